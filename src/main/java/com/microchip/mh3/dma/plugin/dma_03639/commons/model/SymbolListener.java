/*
 * Callback registered through DatabaseAgent.addSymbolListener; it receives the changed symbol.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.Symbol;

@FunctionalInterface
public interface SymbolListener {
	void symbolChanged(Symbol symbol);
}
