package com.microchip.mh3.plugin.clk_sam_a5d2;

/**
 * Any Manager that wants to make use of the plugin loader should implement this
 * interface
 */
public interface Manager {

    /**
     * Shows the manager as modal or non modal window
     *
     * @param modal - true will lead to a modal window
     */
    void show(boolean modal);

    /**
     * Releases all the previously attached resources with this manager
     */
    void destroy();
}
