/*
 * Combo box model that reads its items and its selection directly from a key-value set symbol
 * instead of storing them, so the list always mirrors the symbol. Each item shown is the key,
 * value or description of a pair, depending on the symbol's display mode. Selecting an item maps
 * its text back to a pair index and writes that index as the symbol's user value. A handler on the
 * global event bus fires a contents-changed notice when this symbol's value changes, so destroy
 * must be called to unregister it.
 */
package com.microchip.GICManager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public class KeyValueSetComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel {

    private final KeyValueSetSymbol symbol;
    private EventHandler eventHandler = new MyEventHandler();

    public KeyValueSetComboBoxModel(KeyValueSetSymbol symbol) {
        this.symbol = symbol;

        // An empty symbol is rejected here because getSelectedItem indexes the value list by the
        // symbol's current value.
        if (symbol.getValues().size() <= 0) {
            throw new IllegalArgumentException("symbol size = " + symbol.getValues().size());
        }
        Events.addHandler(eventHandler);
    }

    public void destroy() {
        Events.removeHandler(eventHandler);
    }

    /**
     * Returns the index of the first pair whose field for the current display mode equals anItem's
     * text, or -1 if nothing matches. For example, in Key mode with keys A, B and C, passing B
     * gives 1.
     */
    public int getSelectedIndex(Object anItem){//index of the entry whose displayed text matches anItem
    	List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
    	for(KeyValuePairListAttribute.KeyValuePair k : l){
    		switch (symbol.getDisplayMode()) {
    		case Key:
    			if(k.key.equals(anItem.toString()))
    				return l.indexOf(k);
    			break;
    		case Value:
    			if(k.value.equals(anItem.toString()))
    				return l.indexOf(k);
    			break;
    		case Description:
    			if(k.description.equals(anItem.toString()))
    				return l.indexOf(k);
    			break;
    		default:
    			throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported"); 
    	}
    }
    	return -1;
    }

    @Override
    public void setSelectedItem(Object anItem) {
    	// If the text matches no pair, -1 is stored as the user value.
    	symbol.setUserValue(getSelectedIndex(anItem));//Only changing the user value, not the value
    	// Passing -1 for both indices tells listeners that the selection changed, rather than a
    	// range of items.
    	fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
    	List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
        if (values.size() <= 0) {
            Log.write("JANE", Log.Severity.Error, "list of keyvaluepair is zero", Log.Level.USER);
        }
        // The selection comes from getValue, not from the user value written by setSelectedItem,
        // so the shown item follows whatever the symbol reports as its value.
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(symbol.getValue());
        
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }

    @Override
    public int getSize() {
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(index);
        switch (symbol.getDisplayMode()) {
            case Key:
                return k.key;
            case Value:
                return k.value;
            case Description:
                return k.description;
            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }

    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = {
            DatabaseEvents.SymbolValueChangedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                // Only changes to this model's own symbol trigger a refresh; changes to other
                // symbols are ignored.
                if (((DatabaseEvents.SymbolValueChangedEvent) evt).sym.equals(KeyValueSetComboBoxModel.this.symbol)) {
                    KeyValueSetComboBoxModel.this.fireContentsChanged(this, -1, -1);
                }
            }
        }

    }

}
