package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JToggleButton;

/**
 * Keeps a check box in step with a boolean symbol both ways: a click writes the symbol, a symbol
 * change updates the box.
 */
public class BooleanCheckBoxModel extends JToggleButton.ToggleButtonModel implements SymbolListener {

    private final BooleanSymbol symbol;

    public BooleanCheckBoxModel(BooleanSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        this.symbol = symbol;
        // super.setSelected shows the value without writing it back.
        super.setSelected(symbol.getValue());
        agent.addSymbolListener(symbol, this);
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        super.setSelected(this.symbol.getValue());
    }

    @Override
    public void setSelected(boolean b) {
        // Writes only a different value, so a symbol change does not loop back into a write.
        if (symbol.getValue() != b) {
            super.setSelected(b);
            symbol.setUserValue(b);
        }
    }
}
