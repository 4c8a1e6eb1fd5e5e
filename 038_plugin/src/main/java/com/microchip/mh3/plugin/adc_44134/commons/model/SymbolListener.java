/*
 * Per-symbol change callback, registered through DatabaseAgent.addSymbolListener, which the models
 * here implement to resync their views.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.Symbol;

@FunctionalInterface
public interface SymbolListener {
  public void symbolChanged(Symbol symbol);
}
