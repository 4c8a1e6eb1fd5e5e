/*
 * Hooks the clock manager into the application. Loading stores the plugin path, adds the clock
 * command, and adds a "Clock Configuration" launcher that opens the clock window; unloading
 * removes the launcher and command and destroys the clock manager. Headless cores skip both steps
 * and still report success.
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

public class Plugin extends com.microchip.mh3.plugin.Plugin
{
    JMenuItem clock;
    
    @Override
    public String getName()
    {
        return "ClockManager";
    }

    @Override
    public String getVersion()
    {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path)
    {
        // A headless core has no windows, so nothing is registered.
        if (Core.getInstance().getType() == Core.Type.Headless)
            return true;
        
        // Only saves the path; the plugin model is loaded when the window is first shown.
        ClockManager.savePath(path);
        Execute.addCommand(new Command());
        clock = new JMenuItem("Clock Configuration");
        
        clock.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ClockManager.showWindow(true);
            }
        });
        
        WindowManager.getInstance().addPluginLauncher(clock);
        
        return true;
    }

    @Override
    public boolean unload()
    {
        if (Core.getInstance().getType() == Core.Type.Headless)
            return true;
        
        WindowManager.getInstance().removePluginLauncher(clock);
        // The command to remove is found by the name that a new Command instance reports.
        Execute.removeCommand(new Command().getCommand());
        
        ClockManager.destroy();
        
        return true;
    }
}
