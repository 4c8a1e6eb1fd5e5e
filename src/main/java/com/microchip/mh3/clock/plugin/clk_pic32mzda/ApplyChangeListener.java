package com.microchip.mh3.clock.plugin.clk_pic32mzda;

/**
 * Receives the result chosen in AutoCalculateDialog. It extends the listener of the reference
 * clock dialogs, so one screen can hand itself to both dialogs.
 */
public interface ApplyChangeListener extends com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.ApplyChangeListener {
	void applyRefClkChange(int desiredRefClkFrequency, int postDivider);
	/**
	 * Gets the actual divider and multiplier values, not loop indices.
	 */
	void applyDividerChange(int pllidivChoice, int pllmultChoice, int pllodivChoice);
}
