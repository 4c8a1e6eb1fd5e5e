package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.Symbol;

/**
 * This interface will delegate the communication with MH3 database to Commons class
 * every binder must have implementation of it for communication with MH3 database
 * component developer should have good understanding of MH3 database to divide the usage of DatabaseAgent
 * based on symbol granularity
 */
public interface DatabaseAgent {
    void addStateListener(StateChangeListener listener);

    void removeStateListener(StateChangeListener listener);

    /**
     * Listeners are registered per symbol; when models switch symbols, they remove themselves from
     * the old symbol first.
     */
    void addSymbolListener(Symbol symbol, SymbolListener listener);

    void removeSymbolListener(Symbol symbol, SymbolListener listener);

    Symbol getSymbolByID(String symbolID);

    String getComponentID();
}
