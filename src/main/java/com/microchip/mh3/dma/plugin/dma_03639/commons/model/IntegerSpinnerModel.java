/*
 * Backs a Swing spinner with an integer symbol. Reads come straight from the symbol, edits are
 * parsed and written as user values, and stepping stays within the symbol's min and max. Agent
 * notifications push the new value into the base model.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.SpinnerNumberModel;

/**
 * Data model for SpinnerNumberModel associated with an IntegerSymbol.
 * 
 */
public class IntegerSpinnerModel extends SpinnerNumberModel implements SymbolListener {

    private IntegerSymbol symbol;

    public IntegerSpinnerModel(IntegerSymbol symbol, DatabaseAgent agent) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with IntegerSpinnerModel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
        // do nothing
    }

    /**
     * Symbol Update handler for integer symbol.
     */
    public void symbolChanged(Symbol symbol) {
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol intSymbol = (IntegerSymbol) symbol;
            // The base class setValue only stores the value and fires when it differs from the
            // last one held; the override is bypassed, so nothing is written back to the symbol.
            super.setValue(intSymbol.getValue());
        }
    }

    public void switchSymbol(IntegerSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with IntegerSpinnerModel");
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
        // The value is parsed from its string form, so both Integer 7 and the text "7" work; if it
        // equals the current value, nothing is written or fired.
        if (symbol.getValue().intValue() != Integer.parseInt(value.toString())) {
            symbol.setUserValue(Integer.parseInt(value.toString()));
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        int i = symbol.getValue();
        // At the bound the current value is returned instead of null, so value 10 with max 10
        // gives 10.
        if (i + 1 <= symbol.getMax().intValue())
            return i + 1;
        else
            return i;
    }

    @Override
    public Object getPreviousValue() {
        int i = symbol.getValue();
        if (i - 1 >= symbol.getMin().intValue())
            return i - 1;
        else
            return i;
    }

}
