/*
 * Spinner model that keeps its value in a LongSymbol instead of in SpinnerNumberModel's own
 * fields. getValue reads the symbol, and setValue and the step methods write to it. The symbol's
 * change events reach the spinner as state changes through the listener registered with the agent.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.SpinnerNumberModel;

public class LongSpinnerModel extends SpinnerNumberModel implements SymbolListener {

    private LongSymbol symbol;

    public LongSpinnerModel(LongSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with LongSpinnerModel");
        }

        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {

    }

    @Override
    public void symbolChanged(Symbol symbol) {
        fireStateChanged();
    }

    public void switchSymbol(LongSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with LongSpinnerModel");
        }

        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        // Firing here makes the spinner show the new symbol's value straight away.
        fireStateChanged();
    }

    @Override
    public Object getValue() {
        return symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        // The value is parsed from its string form, so any object whose toString gives a decimal
        // long works; non-numeric text throws NumberFormatException. Equal values write nothing.
        if (symbol.getValue().longValue() != Long.parseLong(value.toString())) {
            symbol.setUserValue(Long.parseLong(value.toString()));
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        long i = symbol.getValue().longValue();
        // Steps only within the symbol's max: with value 10 and max 10 it returns 10 and writes
        // nothing, while value 9 writes and returns 10.
        if ((i + 1) <= symbol.getMax()) {
            symbol.setUserValue(i + 1);
            fireStateChanged();
            return symbol.getValue();
        } else {
            return i;
        }
    }

    @Override
    public Object getPreviousValue() {
        long i = symbol.getValue().longValue();
        // Mirrors the upper bound: with value 0 and min 0 it returns 0 unchanged.
        if ((i - 1) >= symbol.getMin()) {
            symbol.setUserValue(i - 1);
            fireStateChanged();
            return symbol.getValue();
        } else {
            return i;
        }
    }

}
