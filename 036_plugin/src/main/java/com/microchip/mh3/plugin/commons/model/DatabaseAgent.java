/*
 * Defines how the widget models reach a component's symbols: lookup by ID, listener registration
 * per symbol or for state changes, the component ID used for logging, and teardown.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.Symbol;

public interface DatabaseAgent {
    public void addStateListener(StateChangeListener stateChangeListener);
    public void removeStateListener(StateChangeListener stateChangeListener);
    public void addSymbolListener(Symbol symbol, SymbolListener symbolListener);
    public void removeSymbolListener(Symbol symbol, SymbolListener symbolListener);
    public Symbol getSymbolByID(String symbolID);
    public String getComponentID();
    public void destroy();
}
