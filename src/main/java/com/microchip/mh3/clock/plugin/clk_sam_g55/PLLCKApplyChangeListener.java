/*
 * Callback through which the auto-calculate dialog returns its chosen multiplier.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g55;

public interface PLLCKApplyChangeListener {
    
    public void applyPLLCKDividerChange(int multiplierInt, long desiredSystemFrequency, String title);
}
