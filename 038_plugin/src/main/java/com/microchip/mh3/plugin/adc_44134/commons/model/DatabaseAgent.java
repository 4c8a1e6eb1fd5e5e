/*
 * Lookup and listener registry the models here depend on: they fetch symbols by id and attach a
 * SymbolListener to one symbol at a time, detaching it before binding another.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.Symbol;

public interface DatabaseAgent {

  public void addStateListener(StateChangeListener listener);
  public void removeStateListener(StateChangeListener listener);
  
  public void addSymbolListener(Symbol symbol, SymbolListener listener);
  public void removeSymbolListener(Symbol symbol, SymbolListener listener);
  
  public Symbol getSymbolByID(String id);
  
  /**
   * 
   * @return component ID
   */
  public String getComponentID();
  public void refresh();
  
  public void destroy();
}
