/*
 * Contract for a clock manager window that can be shown or destroyed.
 */
package com.microchip.mh3.plugin.clk_sam_d09_d10_d11;

public interface Manager {
    void show(boolean state);
    void destroy();
}
