/*
 * Keeps a JCheckBox's selection and a BooleanSymbol in step in both directions. A click goes
 * through setSelected, which also writes the symbol. A symbol change arrives through
 * symbolChanged, which updates only the button.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc_u2204.EventAgent;

import javax.swing.ButtonModel;
import javax.swing.JToggleButton;

/**
 * Maps BooleanSymbol to JCheckBox
 */

public class BooleanCheckBoxModel extends JToggleButton.ToggleButtonModel implements ButtonModel, SymbolListener {

    private final BooleanSymbol symbol;

    @Override
    public void symbolChanged(final Symbol symbol) {
        // Calls super directly so a change coming from the symbol is not written back as a user
        // value; it reads the field, not the argument.
        super.setSelected((Boolean) this.symbol.getValue());
    }


    public BooleanCheckBoxModel(BooleanSymbol symbol, final EventAgent agent) {
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    @Override
    public void setSelected(boolean b) {
        super.setSelected(b);
        // The button state is updated first, then pushed to the symbol as a user value.
        symbol.setUserValue(b);
    }

    public void setSelectedUI(boolean b) {
        super.setSelected(b);
    }

    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    public void destroy() {

    }
}
