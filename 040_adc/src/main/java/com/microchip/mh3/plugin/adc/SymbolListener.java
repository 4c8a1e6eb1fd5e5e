/*
 * Callback for models that react when a symbol changes; BooleanCheckBoxModel implements it.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.symbol.Symbol;

@FunctionalInterface
public interface SymbolListener {
    void symbolChanged(Symbol sym);
}
