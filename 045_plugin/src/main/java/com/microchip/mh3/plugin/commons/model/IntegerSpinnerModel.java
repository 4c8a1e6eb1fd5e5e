/*
 * Spinner model that reads and writes an IntegerSymbol directly instead of holding its own value.
 * It registers with a DatabaseAgent so that symbol changes reach symbolChanged, and switchSymbol
 * moves that registration to another symbol. Arrow steps write the symbol through setUserValue,
 * within its min and max.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.SpinnerNumberModel;

public class IntegerSpinnerModel extends SpinnerNumberModel implements SymbolListener {

    private IntegerSymbol symbol;

    public IntegerSpinnerModel(IntegerSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    public void destroy() {
    };

    @Override
    public void symbolChanged(Symbol symbol) {
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol intSymbol = (IntegerSymbol) symbol;
            // Calls super.setValue so an external change updates the spinner without being written
            // back to the symbol.
            super.setValue(intSymbol.getValue());
        }
    }

    public void switchSymbol(IntegerSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        }
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        // Listeners must refresh, because getValue now reads the new symbol.
        fireStateChanged();
    }

    @Override
    public Object getValue() {
        return symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Compares parsed text. For example, a symbol at 5 given "5" writes nothing, and a
        // non-integer string throws NumberFormatException.
        if (symbol.getValue().intValue() != Integer.parseInt(value.toString())) {
            symbol.setUserValue(Integer.parseInt(value.toString()));
            fireStateChanged();
        }
    }

    @Override
    public Object getNextValue() {
        int i = symbol.getValue();
        // Stepping writes the symbol immediately. With value 7 and max 7, 8 is out of range, so 7
        // is returned and nothing changes.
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
        // Lower bound mirrors getNextValue: with value 0 and min 0, 0 is returned unchanged.
        if ((i - 1) >= symbol.getMin().intValue()) {
            symbol.setUserValue(i - 1);
            fireStateChanged();
            return symbol.getValue();
        } else {
            return i;
        }
    }
}
