/*
 * Adds the AIC/SAIC launcher only on non-headless cores, and unload takes it away again. The
 * manager is created on the first click and reused on later ones.
 */
package com.microchip.mh3.plugin.aic;

import com.microchip.AICManager.AICManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.windowmanager.WindowManager;

import java.io.File;

import javax.swing.JMenuItem;

/**
 * Start of the AIC/SAIC manager: a menu item that creates the manager on first use and shows it.
 */
public class Plugin extends com.microchip.mh3.plugin.Plugin {

	JMenuItem launcher;

	public String getName() {
		return "aic";
	}

	public String getVersion() {
		return "1.0.0.0";
	}

	public boolean load(String path) {
		// A headless core gets no menu item, and load still reports success.
		if(Core.getInstance().getType() == Core.Type.Headless) {
			return true;
		}

		launcher = new JMenuItem("AIC/SAIC Configuration");
		launcher.addActionListener(ae -> {
			if(AICManager.getInstance() == null) {
				// The manager gets the directory holding the plugin path; for example,
				// /x/plugins/aic.jar gives /x/plugins.
				AICManager.create(new File(path).getParent());
			}
			AICManager.show(true);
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
		AICManager.destroy();

		return true;
	}
}
