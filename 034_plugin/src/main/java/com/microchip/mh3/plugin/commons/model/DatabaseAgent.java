/*
 * Contract through which UI models reach symbol data: look up symbols by ID, add, remove, pause or
 * resume listeners for each symbol, register state listeners, refresh, and report the component ID
 * that Binder uses when logging errors.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.Symbol;

public interface DatabaseAgent {

    public void addStateListener(StateChangeListener listener);

    public void removeStateListener(StateChangeListener listener);

    public void addSymbolListener(Symbol symbol, SymbolListener listener);

    public void removeSymbolListener(Symbol symbol, SymbolListener listener);

    public void disableSymbolListener(Symbol symbol);

    public void enableSymbolListener(Symbol symbol);

    public Symbol getSymbolByID(String symbolID);

    public String getComponentID();

    public void refresh();

}
