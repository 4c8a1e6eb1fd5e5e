/*
 * Backs a Swing combo box with a ComboSymbol. The symbol's string list supplies the items and its
 * current value is the selection, so these are read from the symbol rather than from the list that
 * DefaultComboBoxModel keeps. A user choice is written with setUserValue, and each symbol
 * notification fires a whole-list change so the combo box re-reads everything.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class ComboComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private ComboSymbol symbol;
    
  @Override
  public void symbolChanged(Symbol symbol) {
    fireContentsChanged(this, -1, -1);
  }

    public ComboComboBoxModel(ComboSymbol symbol) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public ComboComboBoxModel(ComboSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with ComboComboBoxModel");
        }

        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
}

    // Intentionally empty: the listener stays registered.
    public void destroy() {
    }

    /**
     * Moves the registration to the new symbol before swapping the field, then fires a change so
     * the view shows the new items at once.
     */
    public void switchSymbol(ComboSymbol newSymbol, DatabaseAgent agent) {
      if (newSymbol == null) {
        throw new IllegalArgumentException("Symbol can't be null to assosiate with ComboComboBoxModel");
      }
      agent.removeSymbolListener(this.symbol, this);

      agent.addSymbolListener(newSymbol, this);
      this.symbol = newSymbol;
      // trigger the callback
      fireContentsChanged(this, -1, -1);
    }

      
  
  /**
   * Returns the item's string form's position in the symbol's value list, or -1 when it is absent.
   */
  public int getSelectedIndex(Object anItem) {
      return symbol.getValues().indexOf(anItem.toString());
  }  
  
  @Override
  public void setSelectedItem(Object anItem) {
      // Writes and notifies only when the chosen string differs from the current value, so
      // reselecting the shown item does nothing.
      if (!((String) symbol.getValue()).equals(anItem.toString())) {
      symbol.setUserValue(anItem.toString());
      // need to notify the UI that the symbol got updated
      fireContentsChanged(this, -1, -1);
  }
  }

  @Override
  public Object getSelectedItem() {
    return symbol.getValue();
  }	
	
	
	@Override
	public int getSize() {
		return symbol.getValues().size();
	}

	@Override
	public Object getElementAt(int index) {
		return symbol.getValues().get(index);
	}


}
