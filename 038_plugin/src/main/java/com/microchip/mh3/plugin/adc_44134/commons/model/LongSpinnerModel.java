/*
 * Spinner model that reads and writes a LongSymbol. Notifications only fire a change event,
 * because the value is always read from the symbol and never copied into SpinnerNumberModel.
 * Unlike in a plain spinner model, the step methods write the symbol themselves.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.SpinnerNumberModel;

public class LongSpinnerModel extends SpinnerNumberModel implements SymbolListener {
    
    private LongSymbol symbol;

    public LongSpinnerModel(LongSymbol symbol,DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with LongSpinnerModel");
        }

        this.symbol = symbol;

        agent.addSymbolListener(this.symbol, this);
}

    // Intentionally empty: the listener stays registered.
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
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        // trigger the callback
        fireStateChanged();
    }

    @Override
    public Object getValue() {
        return symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Parses the value from its string form; an equal value skips the write and the event.
        if (symbol.getValue().longValue()!=Long.parseLong(value.toString())) {
            symbol.setUserValue(Long.parseLong(value.toString()));
            fireStateChanged();
        }        
    }
   /**
    * Stepping writes the symbol at once and returns what the symbol then holds. Value 5 with max
    * 10 stores 6 and returns it, while at the max nothing is written and the same value is
    * returned.
    */
   @Override
    public Object getNextValue() {
        long i=symbol.getValue();
        if(i+1<=symbol.getMax()) { 
            symbol.setUserValue(++i);
            fireStateChanged();
            return symbol.getValue();
        }
        return i;
    }
    
   @Override
    public Object getPreviousValue() {
        // Mirrors getNextValue against the minimum.
        long i = symbol.getValue();
        if(i-1>=symbol.getMin()) 
        {
            symbol.setUserValue(--i);
            fireStateChanged();
            return symbol.getValue();
        }
        return i;
    }
}
