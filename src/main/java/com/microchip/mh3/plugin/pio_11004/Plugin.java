/*
 * Outside headless mode, adds a "Pin Configuration" menu launcher. The first click creates the
 * PPSManager from the plugin file's directory and registers a generator interface; later clicks
 * only show the window. Unload takes down the launcher, interface and manager.
 */
package com.microchip.mh3.plugin.pio_11004;

import com.microchip.SAME70pinmanager.PPSManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    PPSGeneratorInterface genIntf;
    String path;
    JMenuItem launcher;

    public String getName() {
        return "PinManager";
    }

    public String getVersion() {
        return "3.0.0.0";
    }

    public boolean load(String path) {
        // Headless runs get no launcher, and the path is never stored, yet load still reports
        // success.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        this.path = path;
        launcher = new JMenuItem("Pin Configuration");
        launcher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Setup is lazy and keyed on the manager singleton, so the generator interface is
                // registered once per manager lifetime, not once per click.
                if (PPSManager.getInstance() == null) {
                    // The manager receives the directory holding the plugin file, e.g. a path of
                    // /plugins/pin.jar gives /plugins.
                    PPSManager.create(new File(path).getParent());
                    genIntf = new PPSGeneratorInterface();
                    Generate.addInterface(genIntf);
                }

                PPSManager.show(true);
            }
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

        // Mirrors the lazy creation: the interface registration is undone before the manager it
        // serves is destroyed.
        if (PPSManager.getInstance() != null) {
            Generate.removeInterface(genIntf);
            PPSManager.destroy();
        }

        return true;
    }
}
