package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.Symbol;

/**
 * The link between UI models and the symbol database: symbol lookup, per-symbol change listeners,
 * and the component ID used for logging.
 */
public interface DatabaseAgent {

    public void addStateListener(StateChangeListener listener);

    public void removeStateListener(StateChangeListener listener);

    /**
     * Add a SymbolListener.
     *
     * @param targetSymbol Target symbol which its events need to listen for it
     * @param listener SymbolListener instance which will be invoked upon any event occurs on target symbol
     */
    public void addSymbolListener(Symbol targetSymbol, SymbolListener listener);

    /**
     * Remove a SymbolListener.
     *
     * @param targetSymbol Target symbol which its events need to listen for it
     * @param listener SymbolListener instance which was listening for target symbol
     */
    public void removeSymbolListener(Symbol targetSymbol, SymbolListener listener);

    public void disableSymbolListener(Symbol symbol);

    public void enableSymbolListener(Symbol symbol);

    /**
     * Get a Symbol
     *
     * @param symbolID Symbol ID
     * @return Symbol will return the "Symbol" object into the database by its
     * ID
     */
    public Symbol getSymbolByID(String symbolID);

    /**
     * Used by Binder as the source tag when a binding failure is logged.
     */
    public String getComponentID();

    public void refresh();

    public void destroy();

}
