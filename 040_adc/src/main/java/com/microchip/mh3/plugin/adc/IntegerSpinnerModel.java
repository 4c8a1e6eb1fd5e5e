/*
 * Backs a JSpinner with an IntegerSymbol, reading the value from the symbol on every call. Typed
 * text is parsed and written as the user value, and arrow steps write the symbol themselves within
 * its min and max. A handler for SymbolValueChangedEvent on this symbol fires state changes, so
 * the spinner refreshes when the value changes elsewhere.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.AbstractSpinnerModel;

/**
 * Maps IntegerSymbol to JSpinner
 */

public class IntegerSpinnerModel extends AbstractSpinnerModel {
    private final IntegerSymbol symbol;
    private EventHandler eventHandler = new MyEventHandler();

    public IntegerSpinnerModel(final IntegerSymbol symbol) {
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
        // The text is parsed from its string form, so "12" becomes 12; text that is not an integer
        // throws a NumberFormatException.
        symbol.setUserValue(Integer.parseInt(value.toString()));
        fireStateChanged();
    }

    @Override
    public Object getNextValue() {
        // The step is committed here, not just proposed: with value 5 and max 5, 6 exceeds the
        // max, so nothing is written and 5 is returned; with max 10, 6 is written and the symbol's
        // value is read back.
        int i = symbol.getValue();
        if (i + 1 <= symbol.getMax().intValue()) {
            symbol.setUserValue(i + 1);
            fireStateChanged();
            return symbol.getValue();
        }
        return i;
    }

    @Override
    public Object getPreviousValue() {
        int i = symbol.getValue();
        // The lower bound is inclusive: with min 0 and value 0, -1 is refused and 0 is returned
        // unchanged.
        if (i - 1 >= symbol.getMin().intValue()) {
            symbol.setUserValue(i - 1);
            fireStateChanged();
            return symbol.getValue();
        }
        return i;
    }

    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = {DatabaseEvents.SymbolValueChangedEvent.class};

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
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                if (((DatabaseEvents.SymbolValueChangedEvent) evt).sym.equals(symbol)) {
                    // Only events for this model's own symbol trigger a refresh; events for other
                    // symbols are ignored.
                    fireStateChanged();
                }
            }
        }
    }
}
