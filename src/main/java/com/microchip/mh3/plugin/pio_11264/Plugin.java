/*
 * Provides the same pin manager entry point under this package, reusing PPSGeneratorInterface from
 * pio_11004. In a non-headless core, a "Pin Configuration" launcher creates PPSManager on first
 * use and registers the generator hook. Unload removes the launcher and, if a manager exists, the
 * hook and manager.
 */
package com.microchip.mh3.plugin.pio_11264;

import com.microchip.SAME70pinmanager.PPSManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.plugin.pio_11004.PPSGeneratorInterface;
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
        // Headless cores skip all UI setup; success is returned without recording the path.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        this.path = path;
        launcher = new JMenuItem("Pin Configuration");
        launcher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // No manager yet means first use: create it, then attach a fresh generator
                // interface so generation sees its state. Later clicks fall through to show.
                if (PPSManager.getInstance() == null) {
                    // getParent strips the file name, so a plugin at /plugins/pin.jar roots the
                    // manager at /plugins.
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

        // The hook is removed before the manager is destroyed.
        if (PPSManager.getInstance() != null) {
            Generate.removeInterface(genIntf);
            PPSManager.destroy();
        }

        return true;
    }
}
