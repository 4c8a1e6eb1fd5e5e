/*
 * Saves the make configuration of the TrustZone non-secure project. It does so only when the
 * current configuration's TRUSTZONE setting is true. A failed project lookup ends the call
 * quietly.
 */
package com.microchip.mh3.mplx_launcher.project;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;

import java.io.IOException;

import org.netbeans.api.project.Project;

/**
 * Class to do save on TrustZone Non-secure Project configuration
 */
public class TrustZone {

    public static void save()
    {
        Project proj = null;

        // The setting may be absent, so null is checked first; null and false both skip saving.
        Boolean isProjectSecured = Configuration.getCurrent().getBooleanSetting("TRUSTZONE");
        if(isProjectSecured != null && isProjectSecured == true)
        {
            try {
                // An IOException or IllegalArgumentException from the lookup ends the method
                // without saving or telling the caller.
                proj = ProjectIntfAPI.getNonSecureProject();
            } catch (IOException ex) {
                // failure -- just return
                return;
            } catch (IllegalArgumentException ex) {
                // failure -- just return
                return;
            }
        }
        else
            return;
        

        // Reached only when TRUSTZONE is true and the lookup returned without throwing.
        MakeConfigurationBook mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
        mcb.save();
        return;
    }
}
