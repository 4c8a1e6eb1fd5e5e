/*
 * The menu item and the evic command lead to one listener. The manager and genIntf it creates on
 * the first click are shared state between load and unload. Unload always drops the launcher, and
 * drops the command, interface and manager only when a manager exists.
 */
package com.microchip.mh3.plugin.evic_01166;

import com.microchip.evic_01166.NVICManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.generate.GenerateInterface;
import com.microchip.mh3.windowmanager.WindowManager;

import java.io.File;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Start of the EVIC manager with shared vectors: the menu item "EVIC Configuration" and the command
 * "evic" create the manager in the parent directory of the plugin path and register an empty
 * generator interface on first use, then show its window.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Set only by the first launcher click; unload hands it to Generate.removeInterface.
     */
    GenerateInterface genIntf;
    JMenuItem launcher;

    final Execute.Command command = new Execute.Command() {
        public String getName() {
            return "evic manager";
        }

        public String getCommand() {
            return "evic";
        }

        public void exec(List<String> args) {
            // Runs the launcher's listener as a click would, and the arguments are ignored; load
            // sets launcher before it registers the command.
            launcher.doClick();
        }
    };

    @Override
    public String getName() {
        return "NVICmanager";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(final String path) {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        launcher = new JMenuItem("EVIC Configuration");
        launcher.addActionListener(ae -> {
            if (NVICManager.getInstance() == null) {
                NVICManager.create(new File(path).getParent());
                genIntf = new GenerateInterface() { };
                Generate.addInterface(genIntf);
            }
            NVICManager.show(true);
        });
        WindowManager.getInstance().addPluginLauncher(launcher);
        Execute.addCommand(command);
        return true;
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        if (launcher != null) {
            WindowManager.getInstance().removePluginLauncher(launcher);
        }
        // Removing the command, the interface and the manager depends on a manager existing, that
        // is, on a launcher click having happened.
        if (NVICManager.getInstance() != null) {
            Execute.removeCommand(command.getCommand());
            Generate.removeInterface(genIntf);
            NVICManager.destroy();
        }
        return true;
    }
}
