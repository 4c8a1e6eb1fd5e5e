package com.microchip.mh3.clock.plugin.clk_pic32mzda;

/**
 * Receives the result chosen in AutoCalculateDialog.
 */
interface ApplyChangeListener {
	void applyRefClkChange(int desiredRefClkFrequency, int postDivider);
	/**
	 * Gets the actual divider and multiplier values, not loop indices.
	 */
	void applyDividerChange(int pllidivChoice, int pllmultChoice, int pllodivChoice);
}
