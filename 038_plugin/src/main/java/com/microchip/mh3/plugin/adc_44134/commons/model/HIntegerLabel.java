/*
 * Shows an IntegerSymbol's value as label text and uses the same string as the tooltip. Both are
 * refreshed at construction, on each notification and on a symbol switch.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HIntegerLabel extends JLabel implements SymbolListener {

  private IntegerSymbol symbol;

  public HIntegerLabel(IntegerSymbol symbol, DatabaseAgent agent) {
    if (symbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
    }

    this.symbol = symbol;

    agent.addSymbolListener(this.symbol, this);

 
    this.setText(this.symbol.getValue().toString());
    this.setToolTipText(this.symbol.getValue().toString());
  }

  // Intentionally empty: the listener stays registered.
  public void destroy() {
  }

  public void switchSymbol(IntegerSymbol newSymbol, DatabaseAgent agent) {
    if (newSymbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
    }
    agent.removeSymbolListener(this.symbol, this);
    agent.addSymbolListener(newSymbol, this);
    this.symbol = newSymbol;
    // trigger the callback
    this.setText(this.symbol.getValue().toString()); 
    this.setToolTipText(this.symbol.getValue().toString());
}
  
  /**
   * Reads the bound field rather than the argument, so a notification from any symbol redisplays
   * the current symbol's value.
   */
  @Override
  public void symbolChanged(Symbol symbol) {
    this.setText(this.symbol.getValue().toString());
    this.setToolTipText(this.symbol.getValue().toString());
  }
}
