package com.microchip.mh3.plugin.dmamanager;

import com.microchip.mh3.Core;
import com.microchip.mh3.dmamanager.Command;
import com.microchip.mh3.dmamanager.DMAManager;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Registers the DMA menu entry and console command in non-headless sessions.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {
    private JMenuItem dmaMenu;
    /**
     * Static so a repeated load can destroy the manager left from the previous load.
     */
    private static DMAManager dmaManager;

    private Command command;

    public Plugin() {
    }

    /**
     * Return the Plugin's name.
     *
     * @return String The name of the plugin
     */
    @Override
    public String getName() {
        return "DMAManager";
    }

    /**
     * Return the version of the plugin.
     *
     * @return String The version of the plugin.
     */
    @Override
    public String getVersion() {
        return "1.0.0.0";
    }

    /**
     * Load the plugin.
     *
     * @param path The path to the plugin.
     * @return True if the plugin was loaded.
     */
    @Override
    public boolean load(String path) {

        // Headless sessions have no window manager UI, so nothing is registered.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        // Releases any window and listeners from an earlier load before replacing the manager.
        if (dmaManager != null) {
            dmaManager.destroy();
            dmaManager = null;
        }

        dmaManager = new DMAManager();
        dmaManager.setPluginPath(path);

        // Register execute plugin
        command = new Command(dmaManager);
        Execute.addCommand(command);

        dmaMenu = new JMenuItem("DMA Configuration");

        dmaMenu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Refers to the static field, so the menu always drives the current manager.
                dmaManager.showWindow(true);
            }
        });

        WindowManager.getInstance().addPluginLauncher(dmaMenu);

        return true;
    }

    /**
     * Unload the plugin.
     *
     * @return True if the plugin was unloaded.
     */
    @Override
    public boolean unload() {
        // Nothing was registered in headless mode, so there is nothing to remove.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }

        WindowManager.getInstance().removePluginLauncher(dmaMenu);

        // Unregister execute plugin
        Execute.removeCommand(command.getCommand());

        if (dmaManager != null) {
            dmaManager.destroy();
            dmaManager = null;
        }

        return true;
    }
}
