package com.microchip.mh3.plugin.clk_sam_c21;

/**
 * Listener that responds to changes in object state.
 */
public interface StateChangeListener {
    /**
     * Called when the state of the object being heard changes.
     */
    void stateChanged();
}
