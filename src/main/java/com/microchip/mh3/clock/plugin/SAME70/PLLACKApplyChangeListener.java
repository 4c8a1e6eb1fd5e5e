/*
 * Callback through which the PLLACK dialog reports its chosen divider, multiplier and target.
 */
package com.microchip.mh3.clock.plugin.SAME70;

interface PLLACKApplyChangeListener {
    public void applyPLLACKDividerChange(int pllidiv, int pllmult, long targetFrequency);
}
