/*
 * Two-entry combo-box model that shows a BooleanSymbol as a pair of strings, with the true option
 * at index 0 and the false option at index 1. The selected item is never stored: it is computed
 * from the symbol's current value each time, and choosing an entry writes the matching boolean
 * back with setUserValue. A symbol change reported by the agent only fires a contents-changed
 * event so that views read the value again.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class BooleanComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel, SymbolListener {

    private BooleanSymbol symbol;
    
    private String trueOption = null;
    private String falseOption = null;

    public BooleanComboBoxModel(BooleanSymbol symbol, DatabaseAgent agent, String trueOption, String falseOption) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanComboBoxModel");
        }
        this.symbol = symbol;
        this.trueOption = trueOption;
        this.falseOption = falseOption;
        agent.addSymbolListener(this.symbol , this);
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        fireContentsChanged(this, -1, -1);
    }

    public void destroy() {
    }

    public void switchSymbol(BooleanSymbol newSymbol, DatabaseAgent agent, String trueOption, String falseOption) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with BooleanComboBoxModel");
        }

        agent.removeSymbolListener(symbol , this);
        agent.addSymbolListener(newSymbol , this);

        symbol = newSymbol;
        this.trueOption = trueOption;
        this.falseOption = falseOption;
        fireContentsChanged(this, -1, -1);
    }

    public int getSelectedIndex(Object anItem) {
        // Ignores its argument: it returns 0 when the symbol is true and 1 otherwise, matching the
        // order in getElementAt.
        return (symbol.getValue() == true) ? 0 : 1;
    }

    private String booleanToString(boolean b) {
        return (b) ? trueOption : falseOption;
    }

    private boolean stringToBoolean(String str) {
        // Any string other than trueOption maps to false, so an unrecognised item sets the symbol
        // to false.
        return str.equals(trueOption);
    }
    
    @Override
    public void setSelectedItem(Object anItem) {
        // Compares display strings, so picking the entry already shown writes nothing. With the
        // options "On" and "Off" and the symbol false, choosing "On" stores true and fires a
        // change.
        if (!booleanToString(symbol.getValue()).equals(anItem.toString())) {
            symbol.setUserValue(stringToBoolean(anItem.toString()));
            fireContentsChanged(this, -1, -1);
        }
    }

    @Override
    public Object getSelectedItem() {
        return booleanToString(symbol.getValue());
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
