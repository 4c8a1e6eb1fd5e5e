package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.Symbol;

/**
 * The link between the DMA screen's models and the symbols of one component: symbol lookup and
 * change listeners.
 */
public interface DatabaseAgent {

    /**
     * The listener is told of every value change of the component's symbols, with the symbol.
     */
    public void addStateListener(StateChangeListener listener);

    public void addSymbolListener(Symbol symbol, SymbolListener listener);

    public void removeSymbolListener(Symbol symbol, SymbolListener listener);

    /**
     * Null for an unknown ID.
     */
    public Symbol getSymbolByID(String symbolID);

    /**
     * Used by Binder as the source tag when a binding failure is logged.
     */
    public String getComponentID();
}
