package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.AbstractSpinnerModel;

/**
 * This class is Commons class
 * This class acts as mediator between DatabaseAgent & JSpinner
 * This class has feature of destroy, switchSymbol to make it reusable at runtime
 */
public class IntegerSpinnerModel extends AbstractSpinnerModel implements SymbolListener {
    private IntegerSymbol symbol;

    /**
     * Constructor of the class
     *
     * @param symbol the integer symbol shown by this model
     * @param agent  agent used to register for symbol changes
     */
    public IntegerSpinnerModel(IntegerSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // Fires so the JSpinner reads getValue again and shows the symbol's new value.
        fireStateChanged();
    }

    public void switchSymbol(IntegerSymbol newsymbol, DatabaseAgent agent) {
        if (newsymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        }
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newsymbol, this);
        symbol = newsymbol;
        fireStateChanged();
    }


    @Override
    public Object getValue() {
        return symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Parses the value's text, so 12 and "12" both store 12; non-numeric text throws
        // NumberFormatException.
        symbol.setUserValue(Integer.parseInt(value.toString()));
        fireStateChanged();
    }

    /**
     * Commits the step to the symbol at once and returns the value read back. The upper bound is
     * inclusive: with max 8, a value of 7 becomes 8, and a value of 8 stays 8.
     */
    @Override
    public Object getNextValue() {
        int i = symbol.getValue();
        if ((i + 1) <= symbol.getMax().intValue()) {
            symbol.setUserValue(i + 1);
            fireStateChanged();
            return symbol.getValue();
        } else {
            return i;
        }
    }

    @Override
    public Object getPreviousValue() {
        int i = symbol.getValue();
        // The lower bound is inclusive: with min 0, a value of 1 becomes 0, and a value of 0 is
        // returned unchanged.
        if ((i - 1) >= symbol.getMin().intValue()) {
            symbol.setUserValue(i - 1);
            fireStateChanged();
            return symbol.getValue();
        } else {
            return i;
        }
    }
}
