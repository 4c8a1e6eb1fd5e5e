/*
 * Presents a BooleanSymbol as a two-entry combo box: index 0 shows trueOption and index 1 shows
 * falseOption. The selection is read from the symbol on every call rather than stored, and
 * choosing an item writes back to the symbol only when it differs from the current value. The
 * model registers with the agent so that changes to the symbol redraw the combo box.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class BooleanComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private BooleanSymbol symbol;
    private String trueOption = null, falseOption = null;

    public BooleanComboBoxModel(BooleanSymbol symbol, DatabaseAgent agent, String trueOption, String falseOption) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanComboBoxModel");
        }

        this.symbol = symbol;
        this.trueOption = trueOption;
        this.falseOption = falseOption;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {

    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // The -1, -1 range marks the whole contents as changed, so the view reads the selection
        // again from the symbol.
        fireContentsChanged(this, -1, -1);
    }

    public void switchSymbol(BooleanSymbol newSymbol, DatabaseAgent agent, String trueOption, String falseOption) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanComboBoxModel");
        }

        // The listener is removed from the old symbol before being added to the new one, so the
        // model listens to exactly one symbol at a time.
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        this.trueOption = trueOption;
        this.falseOption = falseOption;
        fireContentsChanged(this, -1, -1);
    }
    
    public int getSelectedIndex(Object anItem) {
        return (symbol.getValue().booleanValue()) ? 0 : 1;
    }

    private String booleanToString(boolean value) {
        return (value) ? trueOption : falseOption;
    }

    private boolean stringToBoolean(String text) {
        // Any text other than trueOption maps to false, so an unrecognised string sets the symbol
        // to false.
        return text.equals(trueOption);
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // With value true and trueOption "On", selecting "On" matches the shown string, so nothing
        // is written and no event fires.
        if (!booleanToString(symbol.getValue().booleanValue()).equals(anItem.toString())) {
            symbol.setUserValue(stringToBoolean(anItem.toString()));
            fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public Object getSelectedItem() {
        return booleanToString(symbol.getValue().booleanValue());
    }

    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public Object getElementAt(int index) {
        return (index == 0) ? trueOption : falseOption;
    }
}
