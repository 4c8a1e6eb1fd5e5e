/*
 * Callback with no arguments, registered through EventAgent.addStateListener.
 */
package com.microchip.mh3.plugin.adc_u2247;

@FunctionalInterface
public interface StateChangeListener {
    void stateChanged();
}
