package com.microchip.mh3.clock.plugin.clk_pic32mzw;

/**
 * Receives the dividers chosen in BTPLL_AutoCalculateDialog.
 */
interface BTPApplyChangeListener {
  void applyBTDividerChange(int pllidiv, int fbdiv, int odiv);
}
