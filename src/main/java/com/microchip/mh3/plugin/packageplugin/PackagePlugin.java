/*
 * Contract every package plugin implements: identity, a usability check with its failure reason,
 * configuration access, and initialize and close steps.
 */
package com.microchip.mh3.plugin.packageplugin;

public interface PackagePlugin {

    String getName();
    String getVersion();
    boolean canUse();
    String reasonOfFail();
    boolean initialize(PluginConfiguration pluginConfiguration);
    boolean close();
    PluginConfiguration getConfig();
}
