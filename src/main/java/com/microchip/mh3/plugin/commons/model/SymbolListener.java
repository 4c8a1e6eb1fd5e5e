/*
 * Callback, usable as a lambda, that is passed the Symbol that changed.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.Symbol;

@FunctionalInterface
public interface SymbolListener{
	void symbolChanged(Symbol symbol);
}
