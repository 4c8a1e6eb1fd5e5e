/*
 * Lets callers register and unregister StateChangeListener objects on an implementing state.
 */
package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

public interface State {
    public void addListener(StateChangeListener l);
    public void removeListener(StateChangeListener l);
}
