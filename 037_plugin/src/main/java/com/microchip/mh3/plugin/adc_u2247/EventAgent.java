/*
 * Declares how state-change listeners and per-symbol listeners are registered and removed, how
 * symbols are looked up by string ID, and how the owning component's ID is read.
 */
package com.microchip.mh3.plugin.adc_u2247;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc.SymbolListener;

public interface EventAgent {
    void addStateListener(StateChangeListener l);
    void removeStateListener(StateChangeListener l);
    void addSymbolListener(Symbol s, SymbolListener l);
    void removeSymbolListener(Symbol s, SymbolListener l);
    
    Symbol getSymbolByID(String id);
    String getComponentID();
}
