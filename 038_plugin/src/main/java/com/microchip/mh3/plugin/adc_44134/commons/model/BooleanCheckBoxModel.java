/*
 * Check-box button model that mirrors a BooleanSymbol: the selected state is read from the symbol
 * at construction and whenever the agent reports a symbol change, and user clicks are written back
 * through setUserValue. switchSymbol moves the listener registration from the old symbol to the
 * new one before adopting it.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

public class BooleanCheckBoxModel extends JToggleButton.ToggleButtonModel implements ButtonModel, SymbolListener{
    
    private BooleanSymbol symbol;

    public BooleanCheckBoxModel(BooleanSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        this.symbol = symbol;
        // super.setSelected bypasses the override below, so the initial sync never writes back to
        // the symbol.
        super.setSelected(this.symbol.getValue());
        
        agent.addSymbolListener(this.symbol , this);
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // Reads the stored symbol rather than the argument.
        super.setSelected(this.symbol.getValue());
    }

    public void destroy() {
    }
    
    public void switchSymbol(BooleanSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        
        agent.removeSymbolListener(symbol , this);
        agent.addSymbolListener(newSymbol , this);
        
        symbol = newSymbol;
        super.setSelected(symbol.getValue());
    }

    @Override
    public void setSelected(boolean b) {
        // Skips both the button update and the write when the symbol already holds b.
        if (symbol.getValue() != b) {
            super.setSelected(b);
            symbol.setUserValue(b);
        }
    }

    public void setSelectedUI(boolean b) {
        super.setSelected(b);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }
}
