// Stand-in for a Java package plugin that a framework package ships in its plugins folder (here the
// stand-in package stubs/framework/gfx): it adds one menu item, which reports the plugin and its
// package in the log when chosen.
package com.microchip.gfx.packageplugin;

import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.packageplugin.PackagePlugin;
import com.microchip.mh3.plugin.packageplugin.PackagePluginManager;
import com.microchip.mh3.plugin.packageplugin.PluginConfiguration;

public class GraphicsPackagePlugin implements PackagePlugin
{
    private PluginConfiguration config;
    private Runnable deregister;

    @Override
    public String getName()
    {
        return config.getName();
    }

    @Override
    public String getVersion()
    {
        return "1.0.0";
    }

    @Override
    public boolean canUse()
    {
        return true;
    }

    @Override
    public String reasonOfFail()
    {
        return "";
    }

    @Override
    public boolean initialize(PluginConfiguration pluginConfiguration)
    {
        config = pluginConfiguration;
        deregister = PackagePluginManager.singleton().registerMenuItem(this, getName(), () -> Log.write(getName(),
                Log.Severity.Info, getName() + " " + getVersion() + " runs from package " + config.getPackagePath()));
        return true;
    }

    @Override
    public boolean close()
    {
        if (deregister != null)
            deregister.run();
        deregister = null;
        return true;
    }

    @Override
    public PluginConfiguration getConfig()
    {
        return config;
    }
}
