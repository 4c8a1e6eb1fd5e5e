/*
 * Backs a Swing spinner with a long symbol. getValue reads the symbol live, setValue parses its
 * argument and writes it as a user value, and stepping is bounded by the symbol's min and max.
 * Agent notifications only fire a state change, since listeners that reread getValue then see the
 * new value.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.SpinnerNumberModel;

/**
 * Data model for SpinnerNumberModel associated with an LongSymbol.
 * 
 *
 */
public class LongSpinnerModel extends SpinnerNumberModel implements SymbolListener {

    private LongSymbol symbol;

    public LongSpinnerModel(LongSymbol symbol, DatabaseAgent agent) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with LongSpinnerModel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
        // do nothing
    }

    public void symbolChanged(Symbol symbol) {
        this.fireStateChanged();
    }

    public void switchSymbol(LongSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with LongSpinnerModel");
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        fireStateChanged();
    }

    @Override
    public Object getValue() {
        return symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        if (symbol.getValue().longValue() != Long.parseLong(value.toString())) {
            symbol.setUserValue(Long.parseLong(value.toString()));
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        long i = symbol.getValue();
        if (i + 1 <= symbol.getMax()) {
            // Asking for the next value writes it to the symbol and fires at once, then returns
            // whatever the symbol holds afterwards; at max the current value is returned and
            // nothing is written.
            symbol.setUserValue(i + 1);
            fireStateChanged();
            return symbol.getValue();
        }
        else
            return i;
    }

    @Override
    public Object getPreviousValue() {
        long i = symbol.getValue();
        if (i - 1 >= symbol.getMin()) {
            // Mirrors getNextValue, so with value 5 and min 5 it returns 5 and writes nothing.
            symbol.setUserValue(i - 1);
            fireStateChanged();
            return symbol.getValue();
        }
        else
            return i;
    }

}
