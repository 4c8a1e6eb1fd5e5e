package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import java.awt.Window;

/**
 * Reference clock auto-calculation as the PIC32MM and PIC32MX screens open it: it shows the
 * RODIV/ROTRIM dialog of this package, which reports the chosen pair through
 * ApplyChangeListener.applyRefClkChange(rodiv, rotrim).
 */
public class AutoCalculateRefClkDialog {

    /**
     * The I2S baud rate and multiplier come from DRV_I2S_BAUD_RATE and
     * DRV_I2S_BAUD_RATE_MULTIPLIER, the symbols the dialog reads itself when needI2SClock is set.
     */
    public static void main(Window parent, boolean needI2SClock, int i2sBaudRate, int i2sMultiplier,
            double targetFrequency, long inputFrequency, int rodiv, int rotrim, ApplyChangeListener listener) {
        // This returns at once. The dialog is built and shown later on the Swing event thread, and
        // the choice reaches the caller only through listener.
        AutoCalculateWKRefClkDialog.main(parent, needI2SClock, targetFrequency, inputFrequency, rodiv, rotrim, listener);
    }
}
