/*
 * Callback through which a caller receives a reference clock divisor and remainder pair.
 */
package com.microchip.mh3.clock.plugin.clk_pic32cx_bz;

public interface ApplyChangeListener {
    public void applyRefClkChange(int Divisor, int Remainder);
}
