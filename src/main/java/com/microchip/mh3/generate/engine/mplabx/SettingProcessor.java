/*
 * Pushes each setting from the generation state into the active project and records it in the
 * current configuration. It can also undo every setting listed in the configuration manifest.
 * process walks state.settings in order and reports progress only when a monitor is given.
 * removeAll reads the manifest's settings rather than the generation state.
 */
package com.microchip.mh3.generate.engine.mplabx;

import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.generate.GenerateState;
import com.microchip.mh3.generate.ProgressMonitor;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.project.ProjectIntf;

public class SettingProcessor {

    public static void process(GenerateState state, ProgressMonitor pm) throws Exception {
        for (GenerateState.Setting set : state.settings) {
            if (pm != null) {
                pm.setStatus(String.format("Processing setting: %s:%s:%s", set.category, set.key, set.value));
            }
            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Modifying project setting \"" + set.category + ":" + set.key + "\" with value \"" + set.value + "\"", Log.Level.USER);

            // The project is changed before the configuration records the setting, so if
            // addSetting throws, that setting is not recorded and the later settings are not
            // processed.
            ProjectIntf.getInstance().addSetting(set);
            Configuration.getCurrent().addProjectSetting(set);
            if (pm != null) {
                pm.settingHandled();
            }
        }
    }

    public static void removeAll() throws Exception {
        for (GenerateState.Setting set : Configuration.getCurrent().manifest.settings) {
            Log.write(Log.Subsystem.MHC, Log.Severity.Info, "Removing project setting \"" + set.category + ":" + set.key + "\" value \"" + set.value + "\"", Log.Level.USER);
            ProjectIntf.getInstance().removeSetting(set);
        }
        // Reached only after every removeSetting call succeeds; an exception leaves the recorded
        // settings in place.
        Configuration.getCurrent().clearProjectSettings();
    }

}
