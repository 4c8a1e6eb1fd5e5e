/*
 * Spinner model whose value lives in an IntegerSymbol: getValue reads the symbol, setValue writes
 * it, and the step methods clamp to the symbol's min and max. SpinnerNumberModel's own copy is
 * refreshed only from notifications, and its setValue fires an event only when the number changes.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.SpinnerNumberModel;

public class IntegerSpinnerModel extends SpinnerNumberModel implements SymbolListener {
     
    private IntegerSymbol symbol;

    public IntegerSpinnerModel(IntegerSymbol symbol,DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
        }

        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }

    // Intentionally empty: the listener stays registered.
    public void destroy() {
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // Uses the argument, so only integer symbols update the stored copy.
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol intSymbol = (IntegerSymbol) symbol;
            super.setValue((intSymbol.getValue()));
        }
    }

    /**
     * Fires directly because the copy is not refreshed here; views re-read getValue, which already
     * reads the new symbol.
     */
    public void switchSymbol(IntegerSymbol newSymbol,DatabaseAgent agent) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with IntegerSpinnerModel");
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
        // Parses the value's string form, so numbers or numeric text both work; an equal value
        // skips the write and the event.
        if (symbol.getValue().intValue()!=Integer.parseInt(value.toString())) {
            symbol.setUserValue(Integer.parseInt(value.toString()));
         fireStateChanged();
        }        
    }
   /**
    * Returns a candidate without writing: with value 7 and max 7 it returns 7, so stepping past
    * the bound keeps the value.
    */
   @Override
    public Object getNextValue() {
        int i=symbol.getValue();
        if(i+1<=symbol.getMax().intValue()) 
            return ++i;
        return i;
    }
    
   @Override
    public Object getPreviousValue() {
        int i = symbol.getValue();
        if(i-1>=symbol.getMin().intValue()) 
            return --i;
        return i;
    }
}
