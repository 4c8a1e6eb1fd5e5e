/*
 * Presents a ComboSymbol's value list to a JComboBox without storing any items of its own: size,
 * elements and selection are read from the symbol on each call. Selecting an item writes its
 * string as the symbol's user value. A SymbolValueChangedEvent for this symbol makes listeners
 * refresh, from the constructor's registration until destroy().
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class ComboComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel {

    private final ComboSymbol symbol;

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
                    // The index range -1, -1 tells Swing listeners that the selection changed, not
                    // specific rows.
                    fireContentsChanged(this, -1, -1);
                }
            }
        }
    }

    private EventHandler eventHandler = new MyEventHandler();

    public ComboComboBoxModel(final ComboSymbol symbol) {
        this.symbol = symbol;
        Events.addHandler(eventHandler);
    }
    
    public void destroy() {
        Events.removeHandler(eventHandler);
    }

    public int getSelectedIndex(Object anItem) {
        // Returns -1 when the item's string is not in the list; a null item throws a
        // NullPointerException.
        return symbol.getValues().indexOf(anItem.toString());
    }
    
    @Override
    public void setSelectedItem(Object anItem) {
        // The symbol holds strings, so the item is stored as its toString() form.
        symbol.setUserValue(anItem.toString());
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        return symbol.getValue();
    }

    @Override
    public int getSize() {
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {
        return symbol.getValues().get(index);
    }
}
