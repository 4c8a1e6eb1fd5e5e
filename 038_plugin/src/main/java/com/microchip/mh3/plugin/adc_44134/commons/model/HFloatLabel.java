/*
 * Shows a FloatSymbol's value as label text. The text is set at construction and again on each
 * notification or symbol switch, and it always comes from the bound symbol, not the notifying one.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HFloatLabel extends JLabel implements SymbolListener {

  private FloatSymbol symbol;

  public HFloatLabel(FloatSymbol symbol, DatabaseAgent agent) {
    if (symbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with HFloatLabel");
    }

    this.symbol = symbol;

    agent.addSymbolListener(this.symbol, this);

    this.setText(this.symbol.getValue().toString());
  }

  // Intentionally empty: the listener stays registered.
  public void destroy() {
  }

  /**
   * Re-registers on the new symbol before replacing the field, then sets the text directly because
   * no notification is involved.
   */
  public void switchSymbol(FloatSymbol newSymbol, DatabaseAgent agent) {
    if (newSymbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with HFloatLabel");
    }
    agent.removeSymbolListener(this.symbol, this);
    agent.addSymbolListener(newSymbol, this);
    this.symbol = newSymbol;
    // trigger the callback
    this.setText(this.symbol.getValue().toString()); 
    }
  
  @Override
  public void symbolChanged(Symbol symbol) {
      this.setText(this.symbol.getValue().toString());
  }
}
