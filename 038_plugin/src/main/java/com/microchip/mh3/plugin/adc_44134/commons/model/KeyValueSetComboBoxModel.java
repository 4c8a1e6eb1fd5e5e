/*
 * Combo box model over a KeyValueSetSymbol, a list of key, value and description entries whose
 * integer value is the index of the selected entry. The symbol's display mode picks which of the
 * three strings is shown, both for the items and for the selection. A user choice is mapped back
 * to an index by searching for that string. Size, items and selection are read from the symbol,
 * and each notification fires a whole-list change so the combo box re-reads them.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class KeyValueSetComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private KeyValueSetSymbol symbol;

  @Override
  public void symbolChanged(Symbol symbol) {
      fireContentsChanged(this, -1, -1);
  }
    
    public KeyValueSetComboBoxModel(KeyValueSetSymbol symbol,DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        }

        this.symbol = symbol;
      agent.addSymbolListener(this.symbol, this);
}

    // Intentionally empty: the listener stays registered.
    public void destroy() {
    }

    public void switchSymbol(KeyValueSetSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetComboBoxModel");
        }
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        // trigger the callback
        fireContentsChanged(this, -1, -1);
    }

      
  
  /**
   * Searches linearly by the displayed string, and the first matching entry wins, so duplicate
   * strings resolve to the earliest index. In Description mode with entries described Off then On,
   * the item On gives 1. A mode other than the three throws on the first entry, and no match
   * returns -1.
   */
  public int getSelectedIndex(Object anItem) {
        List<KeyValuePairListAttribute.KeyValuePair> l=symbol.getValues();
        for (KeyValuePairListAttribute.KeyValuePair k : l) {
            switch (symbol.getDisplayMode()) {
                case Key:
                    if (k.key.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Value:
                    if (k.value.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                case Description:
                    if (k.description.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
            }
        }
        return -1;
  }  
  
  @Override
  public void setSelectedItem(Object anItem) {
      // Compares the unboxed current index with the one searched for, so choosing the entry
      // already selected causes no write or event.
      if ((Integer) symbol.getValue()!=getSelectedIndex(anItem)) {
      symbol.setUserValue(getSelectedIndex(anItem));
      // need to notify the UI that the symbol got updated
      fireContentsChanged(this, -1, -1);
  }
  }

  @Override
  public Object getSelectedItem() {
      symbol.getValues();
        // Uses the symbol value as a direct list index; a value outside the list makes get throw.
        KeyValuePairListAttribute.KeyValuePair k=(KeyValuePairListAttribute.KeyValuePair) symbol.getValues().get((Integer) symbol.getValue());
        switch (symbol.getDisplayMode()) {
            case Key:                    
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
        }
  }	
	
	
	@Override
	public int getSize() {
		return symbol.getValues().size();
	}

	@Override
	public Object getElementAt(int index) {
        // Maps a list position to its displayed string with the same mode switch as
        // getSelectedItem.
        KeyValuePairListAttribute.KeyValuePair k=(KeyValuePairListAttribute.KeyValuePair) symbol.getValues().get(index);
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
        }
	}

}
