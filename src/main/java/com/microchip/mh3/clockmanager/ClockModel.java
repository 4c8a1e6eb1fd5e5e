package com.microchip.mh3.clockmanager;

import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JPanel;

/**
 * Contract a plugin class must meet; it also needs a public no-argument constructor to be loaded.
 */
public interface ClockModel {
    public JPanel getView();
    public void refreshGui();
    public void updateSymbol(String symbol,String value);    
    // Update tree if PIN symbols change on tree 
    public void updateTreeView(Symbol symbol);
}
