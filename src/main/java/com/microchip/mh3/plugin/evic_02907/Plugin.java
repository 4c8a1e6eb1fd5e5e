/*
 * Hooks the EVIC manager into the host application outside headless mode. load adds a menu item to
 * the window manager and registers an "evic" console command that clicks that item. The first
 * click creates the manager from the plugin path's parent directory and registers a generator
 * interface; later clicks only show it. unload removes the launcher and, only if a manager exists,
 * also removes the command and the generator interface and destroys the manager.
 */
package com.microchip.mh3.plugin.evic_02907;

import com.microchip.evic_02907.NVICManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.execute.Execute;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {
    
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
    public boolean load(final String path) {

        // Headless mode reports success without building a launcher or command; unload checks the
        // same condition.
        if (Core.getInstance().getType() == Core.Type.Headless) {
        	
            return true;
        }

        this.path = path;

        launcher = new JMenuItem("EVIC Configuration");
		launcher.addActionListener(new ActionListener() {
			
            @Override
			public void actionPerformed(ActionEvent ae) {
				
				// Create the manager and register its generator on first use
				if (NVICManager.getInstance() == null) {
					
				    // The parent of the plugin path is used, e.g. "/plugins/evic.jar" gives
				    // "/plugins".
				    NVICManager.create(new File(path).getParent());
				    genIntf = new NVICGeneratorInterface();
	                Generate.addInterface(genIntf);
	            }
				// This runs on every click, so later clicks and the command reshow the same
				// manager.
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
		    
		    // The throwaway command has no launcher and is built only to read its name "evic",
		    // which matches the key load registered.
		    Execute.removeCommand((new NVICCommand(null)).getCommand());
			Generate.removeInterface(genIntf);
			NVICManager.destroy();
		}
		
		return true;
	}
}
