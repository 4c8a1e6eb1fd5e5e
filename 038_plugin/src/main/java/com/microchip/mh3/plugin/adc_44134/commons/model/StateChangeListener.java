/*
 * Callback that receives a symbol, registered through DatabaseAgent.addStateListener.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.Symbol;

@FunctionalInterface
public interface StateChangeListener {
  public void stateChanged(Symbol symbol);
}
