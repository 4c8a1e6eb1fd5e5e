/*
 * Registers an NVIC configuration menu item and an "nvic" console command with the host, except in
 * headless mode, where loading and unloading do nothing. The manager is created lazily on the
 * first menu click, and the command clicks the same item. At that point a generator interface is
 * also registered. Unload removes the launcher and, if a manager exists, the command, the
 * interface and the manager.
 */
package com.microchip.mh3.plugin.nvic;

import com.microchip.mh3.Core;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.nvic.NVICManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Set on the click that creates the manager; unload passes it to Generate.removeInterface.
     */
    NVICGeneratorInterface genIntf;
    
    String path;
    JMenuItem launcher;
    
    @Override
    public String getName() {
        return "NVICmanager";
    }

    @Override
    public String getVersion() {
        return "3.0.0.0";
    }

    @Override
    public boolean load(String path) {
        // Headless hosts get no menu item or command, and unload mirrors this check.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return true;
        }
        
        this.path = path;
        
        launcher = new JMenuItem("NVIC Configuration");
        
        launcher.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (NVICManager.getInstance() == null) {
                    // The manager is rooted at the directory containing the plugin path, e.g.
                    // "/a/b/nvic.jar" gives "/a/b".
                    NVICManager.create(new File(path).getParent());
                    genIntf = new NVICGeneratorInterface();
                    Generate.addInterface(genIntf);
                }
                NVICManager.show(true);
            }
        });
        
        WindowManager.getInstance().addPluginLauncher(launcher);
        
        Execute.addCommand(new NVICCommand(launcher));
        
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
        
        if (NVICManager.getInstance() != null) {
            // A launcher-less command is built only to obtain the "nvic" name that removeCommand
            // takes.
            Execute.removeCommand(new NVICCommand(null).getCommand());
            Generate.removeInterface(genIntf);
            NVICManager.destroy();
        }
        
        return true;
    }
    
}
