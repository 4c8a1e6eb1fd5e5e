/*
 * Binds a Swing toggle-button model to a BooleanSymbol in both directions: setSelected writes the
 * selection to the symbol's user value, while change notifications from the database agent copy
 * the symbol's value into the selection. switchSymbol moves the listener registration to another
 * symbol.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

public class BooleanCheckBoxModel extends JToggleButton.ToggleButtonModel
        implements ButtonModel, SymbolListener {

    private BooleanSymbol symbol;

    public BooleanCheckBoxModel(BooleanSymbol symbol, DatabaseAgent databaseAgent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        this.symbol = symbol;
        // Registration happens only after the null check, so symbolChanged is always tied to a
        // real symbol.
        databaseAgent.addSymbolListener(this.symbol, this);
    }

    // Mirrors the symbol's value into the model without writing it back to the symbol
    @Override
    public void symbolChanged(Symbol symbol) {
        // Reads the bound field rather than the notified parameter.
        super.setSelected((Boolean) this.symbol.getValue());
    }

    public void destroy() {
    }
    
    public void switchSymbol(BooleanSymbol toSymbol, DatabaseAgent databaseAgent) {
        if (toSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanCheckBoxModel");
        }
        // The old symbol is unregistered before the new one is registered, so notifications come
        // only from the bound symbol.
        databaseAgent.removeSymbolListener(symbol, this);
        databaseAgent.addSymbolListener(toSymbol, this);
        symbol = toSymbol;
        fireStateChanged();
    }

    @Override
    public void setSelected(boolean b) {
        super.setSelected(b);
        // Each selection change routed here is pushed to the symbol.
        symbol.setUserValue(b);
    }

    // Updates only the UI state; the symbol's user value is left unchanged
    public void setSelectedUI(boolean b) {
        super.setSelected(b);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }
}
