/*
 * Backs a JSpinner with an integer symbol and reads the value from the symbol on each request. The
 * spinner is told to refresh through fireStateChanged when the symbol changes, when a value is
 * set, and after switchSymbol moves the listener to a new symbol.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.AbstractSpinnerModel;

public class IntegerSpinnerModel extends AbstractSpinnerModel implements SymbolListener {
    private IntegerSymbol symbol;

    public IntegerSpinnerModel(IntegerSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        fireStateChanged();
    }

    public void switchSymbol(IntegerSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        fireStateChanged();
    }

    @Override
    public Object getValue() {
        return this.symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Parses the value's text, so an Integer 12 and the string "12" both give 12. Non-numeric
        // text throws NumberFormatException.
        this.symbol.setUserValue(Integer.parseInt(value.toString()));
        fireStateChanged();
    }

    @Override
    public Object getNextValue() {
        int i = this.symbol.getValue();
        // Example with max 10: at value 9 the user value becomes 10 and 10 is returned. At value
        // 10, 11 exceeds the max, so 10 comes back unchanged.
        if (i + 1 <= this.symbol.getMax().intValue()) {
            this.symbol.setUserValue(i + 1);
            fireStateChanged();
            return this.symbol.getValue();
        } else {
            return i;
        }
    }

    @Override
    public Object getPreviousValue() {
        int i = this.symbol.getValue();
        // Mirrors getNextValue against getMin: with min 0 and value 0, -1 is below the range, so 0
        // is returned.
        if (i - 1 >= this.symbol.getMin().intValue()) {
            this.symbol.setUserValue(i - 1);
            fireStateChanged();
            return this.symbol.getValue();
        } else {
            return i;
        }
    }
}
