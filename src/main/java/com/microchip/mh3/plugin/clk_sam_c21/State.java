package com.microchip.mh3.plugin.clk_sam_c21;

/**
 * Indicates that the class exhibits some non-trivial state.
 * Listeners may be registered to respond
 * to state changes.
 */
public interface State {

    /**
     * Adds an object as a listener of state changes in this object.
     *
     * @param l the listener
     */
    void addListener(StateChangeListener l);

    /**
     * Removes the specified listener from this object.  If the specified
     * object is not listening it is ignored.
     *
     * @param l the listener
     */
    void removeListener(StateChangeListener l);
}
