/*
 * Ties a plugin callback to a Swing menu item. Construction creates the item, sends its clicks to
 * eventHandler and adds it to the window manager's plugin launchers, and deregister removes it
 * again.
 */
package com.microchip.mh3.plugin.packageplugin;

import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

public class MenuHandlerWrapper {

    private final PackagePlugin packagePlugin;
    private final Runnable callback;
    private final JMenuItem menuItem;

    public MenuHandlerWrapper(PackagePlugin packagePlugin, String name, Runnable callback) {
        this.packagePlugin = packagePlugin;
        this.callback = callback;
        this.menuItem = new JMenuItem(name);
        this.menuItem.addActionListener(this::eventHandler);
        Log.write("Package Plugin Manager", Log.Severity.Info, "Adding menu Item to MPLABX " + name + " to Plugin " + packagePlugin.getName());
        WindowManager.getInstance().addPluginLauncher(menuItem);
    }

    public void eventHandler(ActionEvent event) {
        // The callback runs only while the plugin reports it can be used; otherwise the click just
        // logs the plugin's failure reason.
        if (this.packagePlugin.canUse()) {
            this.callback.run();
        } else {
            Log.write("Package Plugin Manager", Log.Severity.Error, "Unable to launch " + packagePlugin.getName() + ": " + packagePlugin.reasonOfFail());
        }
    }

    public void deregister() {
        // Removes the same item object that the constructor added; the wrapper has no way to add
        // it back.
        Log.write("Package Plugin Manager", Log.Severity.Info, "Removing menu Item from MPLABX " + this.menuItem.getText() + " to Plugin " + packagePlugin.getName());
        WindowManager.getInstance().removePluginLauncher(this.menuItem);
    }

}
