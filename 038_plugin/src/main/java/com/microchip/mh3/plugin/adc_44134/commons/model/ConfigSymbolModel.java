/*
 * Base for models tied to one ConfigSymbol. It registers itself on construction, forwards each
 * notification to the subclass's refresh with its current symbol, and unregisters in destroy.
 * Construction does not call refresh, so the first refresh comes from a notification or from
 * switchSymbol.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

public abstract class ConfigSymbolModel<T extends ConfigSymbol> implements SymbolListener {

  protected T symbol;

  public ConfigSymbolModel(T symbol, DatabaseAgent agent) {
    if (symbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with ConfigSymbolModel");
    }

    this.symbol = symbol;
    agent.addSymbolListener(this.symbol, this);
  }

  public void destroy(DatabaseAgent agent) {
    agent.removeSymbolListener(this.symbol, this);
  }

  @Override
  public void symbolChanged(Symbol symbol) {
    // Passes the field, not the argument, so refresh always sees the symbol currently bound.
    refresh(this.symbol);
  }

  public void switchSymbol(T newSymbol, DatabaseAgent agent) {
    if (newSymbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with ConfigSymbolModel");
    }
    agent.removeSymbolListener(this.symbol, this);
    
    agent.addSymbolListener(newSymbol, this);
    this.symbol = newSymbol;
    // trigger the callback
    refresh(this.symbol); 
  }

  public abstract void refresh(Symbol symbol);
}
