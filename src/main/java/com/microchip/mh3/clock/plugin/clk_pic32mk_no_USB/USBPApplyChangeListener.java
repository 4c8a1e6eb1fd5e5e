/*
 * Callback contract through which implementers receive three integer settings when a change is
 * applied.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

public interface USBPApplyChangeListener{
    /**
     * All three parameters are int, so callers must keep this argument order.
     */
    abstract void applyUSBDividerChange(int pllIdivider, int pplMultiplier, int pllOutputDivider);
}
