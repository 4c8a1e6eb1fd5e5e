/*
 * Binds a check box to a boolean symbol in both directions. A user click goes through setSelected,
 * which updates the button and writes the symbol's user value. When the symbol changes,
 * symbolChanged updates only the button through super, so the new value is not written back to the
 * symbol.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc_u2247.EventAgent;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * This model associates a {@link javax.swing.JCheckBox} to {@link BooleanSymbol}. It binds the
 * boolean symbol with the {@link JToggleButton.ToggleButtonModel} using the {@link SymbolListener}.
 * 
 */
public class BooleanCheckBoxModel extends JToggleButton.ToggleButtonModel implements ButtonModel, SymbolListener {

    private final BooleanSymbol symbol;

    @Override
    public void symbolChanged(Symbol symbol) {
        // The value is read from the stored field rather than the parameter, and super is called
        // so that the symbol is not written again.
        super.setSelected((Boolean) this.symbol.getValue());
    }

    public BooleanCheckBoxModel(BooleanSymbol symbol, EventAgent agent) {

        this.symbol = symbol;
        // super sets the initial state without pushing it back into the symbol.
        super.setSelected((Boolean) this.symbol.getValue());
        agent.addSymbolListener(this.symbol, this);
    }

    @Override
    public void setSelected(final boolean b) {
        super.setSelected(b);
        symbol.setUserValue(b);
    }

    public void setSelectedUI(final boolean b) {
        super.setSelected(b);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    public void destroy() {
    }
}
