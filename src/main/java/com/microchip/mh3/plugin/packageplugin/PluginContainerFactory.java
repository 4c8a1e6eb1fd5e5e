package com.microchip.mh3.plugin.packageplugin;

/**
 * Chooses the container class from the configuration's "typeOfPlugin" value.
 */
public class PluginContainerFactory {

    public static PluginContainer create(PluginConfiguration pluginConfiguration) {
        // Matching is exact and case-sensitive; any other value throws PluginException.
        switch (pluginConfiguration.getTypeOfPlugin()) {

            case "JAVA":
                return new JavaPluginContainer(pluginConfiguration);

            case "NATIVE_EXECUTABLE":
                return new NativePluginContainer(pluginConfiguration);

            default:
                throw new PluginException("Type of Plugin is unsupported : " + pluginConfiguration.getTypeOfPlugin());
        }
    }
}
