/*
 * Single-method callback that receives three recommended divider values and a VCO frequency.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mzw;

interface EWPApplyChangeListener {
  void applyEWDividerChange (int recommendedInputDivider, int recommendedFeedbackDivider, int recommendedOutputDivider, int vcoFrequency);
}
