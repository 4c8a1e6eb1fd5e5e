/*
 * Hooks the clock manager into the application at plugin load. Outside headless mode it creates
 * ClockManager, adds the "clock" command and adds a "Clock Configuration" menu launcher that opens
 * the window. Unload removes these again and destroys the window.
 */
package com.microchip.mh3.plugin.clockmanager;

import com.microchip.mh3.Core;
import com.microchip.mh3.clockmanager.ClockManager;
import com.microchip.mh3.clockmanager.Command;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    JMenuItem clock;

    @Override
    public String getName() {
        return "ClockManager";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path) {
        // A headless run registers nothing, so unload returns early in the same way.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        ClockManager.create(path, false);
        Execute.addCommand(new Command());
        clock = new JMenuItem("Clock Configuration");
        clock.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ClockManager.showWindow(true);
            }
        });
        WindowManager.getInstance().addPluginLauncher(clock);
        return true;
    }

    @Override
    public boolean unload() {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        WindowManager.getInstance().removePluginLauncher(clock);
        // Removal goes by command key, so a new Command yields the same "clock" key that load
        // registered.
        Execute.removeCommand(new Command().getCommand());
        ClockManager.destroy();
        return true;
    }
}
