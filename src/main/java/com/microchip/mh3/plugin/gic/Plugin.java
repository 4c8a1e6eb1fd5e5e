/*
 * Adds a "GIC Configuration" menu launcher whose first click creates the GIC manager from the load
 * path's parent directory, registers a generator interface, and then shows the manager. Unload
 * removes the launcher and, if the manager exists, unregisters the interface and destroys the
 * manager. In headless mode, load and unload both return true at once.
 */
package com.microchip.mh3.plugin.gic;

import com.microchip.GICManager.GICManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.generate.Generate;
import com.microchip.mh3.windowmanager.WindowManager;

import java.io.File;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    /**
     * Set only when the launcher first creates the manager; unload passes it to
     * Generate.removeInterface.
     */
    GICGeneratorInterface genIntf;

	String path;

	JMenuItem launcher;

	public String getName() {
		return "gic";
	}

	public String getVersion() {
		return "1.0.0.0";
	}

	public boolean load(String path) {
		if(Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}
		
		this.path = path;

		launcher = new JMenuItem("GIC Configuration");
		launcher.addActionListener(ae -> {
			// The GIC manager is created lazily on first use of the menu item
			if(GICManager.getInstance() == null) {
		        // Uses the parent directory of the load path, so "/a/b/x.jar" gives "/a/b".
		        GICManager.create(new File(path).getParent());
		        
		        genIntf = new GICGeneratorInterface();
		        Generate.addInterface(genIntf);				
			}
	
			GICManager.show(true);
		});
		WindowManager.getInstance().addPluginLauncher(launcher);
		
		return true;
	}

	public boolean unload() {
		if(Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}

		if(launcher != null) {
			WindowManager.getInstance().removePluginLauncher(launcher);
		}

		// This check pairs the interface's removal with the manager's existence, since the
		// launcher creates both together.
		if(GICManager.getInstance() != null) {
	        Generate.removeInterface(genIntf);		
		
			GICManager.destroy();
		}

		return true;
	}
}
