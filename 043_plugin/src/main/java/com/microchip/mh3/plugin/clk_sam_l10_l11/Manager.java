/*
 * Plugin shows this object with show(true) and releases it with destroy().
 */
package com.microchip.mh3.plugin.clk_sam_l10_l11;

public interface Manager {

    void show(boolean toShow);
    void destroy();
}
