/*
 * Contract for the state object a Manager returns. It registers listeners for overall state
 * changes and for single symbols, looks symbols up by ID and reports its component ID.
 */
package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc.SymbolListener;

public interface EventAgent {
    void addStateListener(StateChangeListener stateListener);
    void removeStateListener(StateChangeListener stateListener);

    void addSymbolListener(Symbol symbol, SymbolListener symbolListener);
    void removeSymbolListener(Symbol symbol, SymbolListener symbolListener);

    Symbol getSymbolByID(String symbolID);

    String getComponentID();
}
