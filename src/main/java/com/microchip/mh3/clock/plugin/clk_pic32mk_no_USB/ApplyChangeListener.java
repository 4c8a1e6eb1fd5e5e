/*
 * Callback contract for passing new reference-clock divider and trim values, or a new divider and
 * multiplier set.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

public interface ApplyChangeListener {
    void applyRefClkChange(int rodivider, int rotrimValue);

    void applyDividerChange(int iDivider, int multiplier, int oDivider);
}
