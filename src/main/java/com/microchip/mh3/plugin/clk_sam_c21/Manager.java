package com.microchip.mh3.plugin.clk_sam_c21;

/**
 * Interface to show/destroy the plugin UI.
 */
public interface Manager {
    /**
     * Shows/Hides the clock manager
     *
     * @param visible show/hide
     */
    void show(boolean visible);

    /**
     * Cleans up the resources associated with the clock configuration
     */
    void destroy();
}
