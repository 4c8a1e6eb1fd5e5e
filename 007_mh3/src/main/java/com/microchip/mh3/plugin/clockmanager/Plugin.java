package com.microchip.mh3.plugin.clockmanager;

import com.microchip.mh3.Core;
import com.microchip.mh3.clockmanager.ClockManager;
import com.microchip.mh3.clockmanager.Command;
import com.microchip.mh3.core.standalone.StandaloneCore;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.launch.LaunchMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Clock manager plugin
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
    * @return The name of the plugin
    */
    @Override
    public String getName() {
        return "ClockManager";
    }

    /**
    * @return The version of the plugin
    */
    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    /**
    * 
    * @param path The path of the plugin jar
    * @return Was the plugin loaded
    */
    @Override
    public boolean load(String path) {

        // Headless cores have no window or menu, so loading is reported as done without creating
        // the manager.
        if (Core.getInstance().getType() == Core.Type.Headless) return true;
        
        // Create the clock manager and register the command
        ClockManager.create(path, false);
        Execute.addCommand(new Command());
        
        // The cast assumes every non-headless core is a StandaloneCore and throws otherwise.
        StandaloneCore standaloneCore = ((StandaloneCore)Core.getInstance());

        JMenu menu = standaloneCore.getMainWindow().getLaunchMenu();
        JMenuItem clock = new JMenuItem("Clock Configuration");
        clock.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The menu passes true and create passes false for the same active flag.
                ClockManager.showWindow(true);
            }
        });
        menu.add(clock);

        return true;
    }

    /**
     * @return Was the plugin unloaded
     */
    @Override
    public boolean unload() {

        if (Core.getInstance().getType() == Core.Type.Headless) return true;
        
        // The label must stay identical to the one used to build the menu item in load, or the
        // item is not found.
        LaunchMenu.removeItem("Clock Configuration");
        // Builds a new Command only to get its command name for removal, since the registered
        // instance is not kept.
        Execute.removeCommand(new Command().getCommand());
        ClockManager.destroy();

        return true;
    }   
}
