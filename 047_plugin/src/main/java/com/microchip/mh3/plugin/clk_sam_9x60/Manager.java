/*
 * Declares the two calls the plugin makes on its manager: show and destroy.
 */
package com.microchip.mh3.plugin.clk_sam_9x60;

public interface Manager {
    void show(boolean bShow);
    void destroy();
}
