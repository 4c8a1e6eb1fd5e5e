/*
 * Single-method callback that receives the changed symbol and can be written as a lambda.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.Symbol;

@FunctionalInterface
public interface StateChangeListener {

	void stateChanged(Symbol symbol);
}
