/*
 * Checked exception that carries, next to its message, the plugin configuration whose dependency
 * failed and the ID of that dependency, both fixed at construction and readable through getters.
 */
package com.microchip.mh3.plugin.packageplugin;

public class DependencyException extends Exception {

    private final PluginConfiguration pluginConfiguration;
    private final String dependencyID;

    public DependencyException(PluginConfiguration pluginConfiguration, String dependencyID, String message) {
        super(message);

        this.pluginConfiguration = pluginConfiguration;
        this.dependencyID = dependencyID;
    }

    public PluginConfiguration getPluginConfiguration() {
        return pluginConfiguration;
    }

    public String getDependencyID() {
        return dependencyID;
    }
    
}
