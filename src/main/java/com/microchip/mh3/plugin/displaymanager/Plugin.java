/*
 * Registers a "Display Manager" menu item with the window manager when the core is not headless,
 * and removes it again on unload. Clicking the item shows the display manager, building one in IDE
 * mode if none exists. The field holding the item is set by load and read by unload, so load must
 * run before unload. In headless mode both methods do no GUI work and still report success.
 */
package com.microchip.mh3.plugin.displaymanager;

import com.microchip.gfx.displaymanager.DisplayManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class Plugin extends com.microchip.mh3.plugin.Plugin {

    @Override
    public String getName() {
        return "display manager";
    }

    @Override
    public String getVersion() {
        return "3.1.0.0";
    }

    /**
     * Set only by load outside headless mode; unload passes this same item to removePluginLauncher
     * and then clears it.
     */
    JMenuItem displayManager;

    @Override
    public boolean load(String pluginPath) {

        // NO GUI in headless mode
        if (Core.getInstance().getType() != Core.Type.Headless) {

            // plugin launcher
            displayManager = new JMenuItem("Display Manager");
            displayManager.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Shows the instance returned by getInstance when it is non-null; a new
                    // IDE-mode manager is built only when that call returns null.
                    if (DisplayManager.getInstance() != null)
                        DisplayManager.getInstance().show(true);
                    else {
                        final DisplayManager DM = new DisplayManager(DisplayManager.Mode.IDE);
                        DM.show(true);
                    }
                }
            });

            // add launcher to the window manager
            WindowManager.getInstance().addPluginLauncher(displayManager);

        }

        // Headless mode also returns true, although no launcher was added.
        return true;
    }

    @Override
    public boolean unload() {

        // skip in headless mode
        if (Core.getInstance().getType() != Core.Type.Headless) {

            // remove plugin launcher
            WindowManager.getInstance().removePluginLauncher(displayManager);

            // destroy app first, if it was ever opened
            if (DisplayManager.getInstance() != null)
                DisplayManager.getInstance().destroy();

            displayManager = null; // help GC

        }

        return true;
    }

}
