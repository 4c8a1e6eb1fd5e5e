package com.microchip.mh3.plugin;

/**
 * An Harmony Plugin takes the form of a JAR file in which a class named {@code Plugin} exists, and inherits from this class. 
 * The basic rules are as follows:
 * <ul>
 *     <li> In the JAR file, there exists a class extending from this class, which must be named {@code com.microchip.mh3.plugin.&lt;my_plugin_name&gt;.Plugin},
 *          where &lt;my_plugin_name&gt; is the JAR file name without ".jar".
 *     <li> Your plugin must implement all abstract methods from this class.
 *     <li> The class must have a public constructor that takes no arguments.
 * </ul>
 */
public abstract class Plugin {
    
    /**
     * Get the name of this plugin.
     */
    public abstract String getName();
    
    /**
     * Get the version of this plugin.
     */
    public abstract String getVersion();
    
    /**
     * Called when the plugin is loaded.
     * Note: The plugin is loaded when a framework component using the plugin
     *        is activated.
     * @param pluginPath path of the plugin JAR file
     */
    public abstract boolean load(String pluginPath);
    
    /**
     * Called when the plugin is about to be dropped from memory.
     */
    public abstract boolean unload();
}
