/*
 * Check box model over a KeyValueSetSymbol whose integer value is an index. The box is checked
 * exactly when that value equals trueIndex, and toggling writes trueIndex or falseIndex. With
 * trueIndex 1 and falseIndex 0, a value of 1 shows checked and a value of 2 shows unchecked;
 * unchecking writes 0 and checking writes 1.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

public class KeyValueSetCheckBoxModel extends JToggleButton.ToggleButtonModel implements ButtonModel, SymbolListener {
    
    private KeyValueSetSymbol symbol;
    private int trueIndex;
    /**
     * Used only as the value written on uncheck; it is never compared with the symbol value.
     */
    private int falseIndex;
    
    public KeyValueSetCheckBoxModel(KeyValueSetSymbol symbol,DatabaseAgent agent,int trueIndex,int falseIndex) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with KeyValueSetCheckBoxModel");
        }
        this.symbol=symbol;
        this.trueIndex=trueIndex;
        this.falseIndex=falseIndex;
        super.setSelected(((Integer) this.symbol.getValue())==this.trueIndex);
        
        agent.addSymbolListener(this.symbol, this);
    }
    
  @Override
  public void symbolChanged(Symbol symbol) {
      super.setSelected(((Integer) this.symbol.getValue()) == trueIndex);
  }

  // Intentionally empty: the listener stays registered.
  public void destroy() {
  }

  public void switchSymbol(KeyValueSetSymbol newSymbol, DatabaseAgent agent,int trueIndex,int falseIndex) {
    if (newSymbol == null) {
      throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
    }
    agent.removeSymbolListener(this.symbol, this);
    agent.addSymbolListener(newSymbol, this);
    this.symbol = newSymbol;
    this.trueIndex=trueIndex;
    this.falseIndex=falseIndex;
    // trigger the callback
    super.setSelected(((Integer) this.symbol.getValue())==this.trueIndex);
}

  @Override
  public void setSelected(boolean b) {
    // Skips when the request already matches what the symbol means, so repeated clicks or echoed
    // notifications do not write again.
    if( ( ( (Integer) symbol.getValue()) == trueIndex) != b) {
    // only if the requested value differs from the symbol value
    // is the symbol updated.
    super.setSelected(b);
    symbol.setUserValue(b?trueIndex:falseIndex);
    }
  }
  
  /**
   * 
   * @param b 
   * This function set the view of the model without setting the value of the model
   */
    public void setSelectedUI(boolean b) {
        // Unlike setSelected this never touches the symbol, so the box can disagree with it until
        // the next notification.
        super.setSelected(b);
    }
  
  @Override
  public boolean isSelected() {
    return super.isSelected();
  }
};
