package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

/**
 * Single-method callback, usable as a lambda, run with no arguments when state changes.
 */
@FunctionalInterface
public interface StateChangeListener {
    void stateChanged();
}
