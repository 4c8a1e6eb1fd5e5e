/*
 * Compares two files through an external diff command, which it reads from the DIFF_CMD option;
 * the first instance created also becomes the shared instance and registers the diff preferences.
 */
package com.microchip.mh3.core.standalone;

import com.microchip.mh3.diff.DiffInterface;
import com.microchip.mh3.diff.DiffPreferenceObject;
import com.microchip.mh3.options.Options;
import com.microchip.mh3.preferences.Preferences;

import java.io.File;

public class StandaloneDiffInterface extends DiffInterface
{
    public StandaloneDiffInterface()
    {
        super();
        
        // Only the first construction sets _instance and registers preferences, so later instances
        // never register them twice.
        if (_instance == null)
        {
            _instance = this; 
            
            Preferences.registerObject(new DiffPreferenceObject());
        }
    }

    /** {@inheritDoc} */
    @Override
    public String diffFiles(File oldFile, File newFile) throws Exception
    {
        return diffExternalFile(oldFile, newFile);
    }

    /** {@inheritDoc} */
    @Override
    public String getExternalDiffCommand()
    { 
        String executable = Options.get("DIFF_CMD");
        // A missing or empty option yields an empty string, never null.
        if(executable != null && !executable.isEmpty())
        {
            return executable;
        }
        else
        {
            return "";
        }
    }
}
