package com.microchip.mh3.plugin.adc_44073;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc.SymbolListener;

/**
 * Event agent for ADC.
 */
public interface EventAgent {

    /**
     * Register a listener tracking changes that happen in the entire plugin.
     */
    void addStateListener(StateChangeListener stateChangeListener);

    /**
     * Remove a state change listener.
     */
    void removeStateListener(StateChangeListener stateChangeListener);

    /**
     * Register a symbol listener.
     */
    void addSymbolListener(Symbol target, SymbolListener symbolListener);

    /**
     * Remove a symbol listener.
     */
    void removeSymbolListener(Symbol target, SymbolListener symbolListener);

    /**
     * Get symbol by its unique ID.
     * <b>DO NOT</b> add any listener to the target symbol.
     */
    Symbol getSymbolByID(String symbolID);

    /**
     * Get the unique ID of ADC component.
     */
    String getComponentID();

}
