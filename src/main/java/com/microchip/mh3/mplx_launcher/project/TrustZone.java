/*
 * Saves the current project's make configuration, or, when the current configuration's TRUSTZONE
 * setting is true, saves the non-secure project and then the secure project.
 */
package com.microchip.mh3.mplx_launcher.project;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.mplab.nbide.embedded.makeproject.api.configurations.MakeConfigurationBook;

import java.io.IOException;

import org.netbeans.api.project.Project;

public class TrustZone {

    public static void save() {
        Project proj;
        MakeConfigurationBook mcb;
        // The setting comes back as a Boolean, so it can be null.
        Boolean isProjectSecured = Configuration.getCurrent().getBooleanSetting("TRUSTZONE");

        // A null or false setting takes the single-project path.
        if (isProjectSecured == null || !isProjectSecured)
        {
            proj = HotProject.getProject();
            mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
            mcb.save();
            return;
        }

        // TrustZone projects consist of a non-secure and a secure project; save both
        try {
            proj = ProjectIntfAPI.getNonSecureProject();
            mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
            mcb.save();

            proj = ProjectIntfAPI.getSecureProject();
            mcb = MakeConfigurationBook.getMakeConfigurationDescriptor(proj);
            mcb.save();
        } catch (IOException ex) {
            return;
        } catch (IllegalArgumentException ex) {
            return;
        }
    }
}
