/*
 * Outside headless mode, registers a "Pin Configuration" launcher for the SAMC2xpinmanager
 * PPSManager, paired with pio_11004's PPSGeneratorInterface for code generation. The launcher's
 * listener creates the manager and registers the generator interface only while
 * PPSManager.getInstance() is null. It shows the manager on every click. Unload removes the
 * launcher and, if a manager exists, unregisters the interface before destroying the manager.
 */
package com.microchip.mh3.plugin.port_u2210;

import com.microchip.SAMC2xpinmanager.PPSManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.plugin.pio_11004.PPSGeneratorInterface;
import com.microchip.mh3.windowmanager.WindowManager;

import java.io.File;

import javax.swing.JMenuItem;

/**
 * The pin manager of PORT devices, on the pattern of pio_11004's plugin: its "Pin Configuration"
 * launcher creates the manager on the first click, with the folder of the plugin's jar.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Assigned only when the listener creates the manager, so unload's removeInterface sees it set
     * whenever an instance exists.
     */
    PPSGeneratorInterface genIntf;
    JMenuItem launcher;

    public String getName() {
        return "PinManager";
    }

    public String getVersion() {
        return "3.0.0.0";
    }

    public boolean load(String path) {
        // Headless load does nothing yet returns true; unload has the matching guard.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        launcher = new JMenuItem("Pin Configuration");
        launcher.addActionListener(evt -> {
            if (PPSManager.getInstance() == null) {
                // The manager receives the load path's parent directory: plugins/gpio.jar gives
                // plugins, and a bare file name gives null.
                PPSManager.create(new File(path).getParent());
                genIntf = new PPSGeneratorInterface();
                Generate.addInterface(genIntf);
            }
            PPSManager.show(true);
        });
        WindowManager.getInstance().addPluginLauncher(launcher);
        return true;
    }

    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        if (launcher != null) {
            WindowManager.getInstance().removePluginLauncher(launcher);
        }
        if (PPSManager.getInstance() != null) {
            // Teardown runs in reverse of setup: the interface goes before the manager it belongs
            // to.
            Generate.removeInterface(genIntf);
            PPSManager.destroy();
        }
        return true;
    }
}
