package com.microchip.mh3.plugin.adc_44073;

/**
 * A functional interface that allows users to get updated upon any state changes that might be needed to be triggered
 * by something external of it.
 */
@FunctionalInterface
public interface StateChangeListener {
    /**
     * This method is called by the {@link EventAgent} to notify all of its listeners that a particular state has been
     * changed by it.
     */
    void stateChanged();
}
