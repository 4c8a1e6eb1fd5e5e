/*
 * Spinner model whose value lives in an IntegerSymbol rather than in the model. Reads and writes
 * go straight to the symbol, and stepping is capped by the symbol's min and max. A database event
 * handler keeps the superclass value in step when the symbol changes elsewhere. destroy
 * unregisters that handler.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.SpinnerNumberModel;

public class IntegerSpinnerModel extends SpinnerNumberModel {

    private final IntegerSymbol symbol;

    private EventHandler eventHandler = new MyEventHandler();

    public IntegerSpinnerModel(IntegerSymbol symbol) {
        this.symbol = symbol;

        Events.addHandler(eventHandler);
    }

    public void destroy() {
        Events.removeHandler(eventHandler);
    }
    
    @Override
    public Object getValue() {
        return symbol.getValue();
    }

    @Override
    public void setValue(Object value) {
        // Accepts any object whose text parses as an int; other text throws NumberFormatException.
        symbol.setUserValue(Integer.parseInt(value.toString()));
        fireStateChanged();
    }

    @Override
    public Object getNextValue() {        
        int i = symbol.getValue();
        
        // At the limit the current value comes back unchanged, so with max 15 and value 15 the up
        // arrow yields 15 again.
        if ((i + 1) <= symbol.getMax().intValue()) 
            return i + 1;
        else        
            return i;
    }

    @Override
    public Object getPreviousValue() {
        int i = symbol.getValue();
        
        if ((i - 1) >= symbol.getMin().intValue()) 
            return i - 1;
        else        
            return i;
    }

    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = new Class[]{
            DatabaseEvents.SymbolValueChangedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent && ((DatabaseEvents.SymbolValueChangedEvent) evt).sym.equals(symbol)) {
                if (symbol instanceof IntegerSymbol) {
                    IntegerSymbol intSymbol = (IntegerSymbol) symbol;
                    // Calls the superclass setValue so the spinner is notified without writing
                    // back to the symbol, which this class's own setValue would do.
                    IntegerSpinnerModel.super.setValue(intSymbol.getValue());
                } 
            }
        }
    }    
    
}
