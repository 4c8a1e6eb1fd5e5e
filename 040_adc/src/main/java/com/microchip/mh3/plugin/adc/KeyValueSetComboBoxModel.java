/*
 * Shows a KeyValueSetSymbol's pairs in a JComboBox. The symbol's value is an index into its pair
 * list, and the display mode chooses whether the key, value or description text is shown. Reads go
 * to the symbol on every call, and a selection maps the displayed text back to an index that is
 * stored as the user value. A handler for SymbolValueChangedEvent refreshes listeners until
 * destroy() removes it.
 */
package com.microchip.mh3.plugin.adc;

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

/**
 * Maps KeyValueSetSymbol to JComboBox
 */

public class KeyValueSetComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel {

    private final KeyValueSetSymbol symbol;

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
                    fireContentsChanged(this, -1, -1);
                }
            }
        }
    }

    private EventHandler eventHandler = new MyEventHandler();

    public KeyValueSetComboBoxModel(final KeyValueSetSymbol symbol) {
        this.symbol = symbol;
        // An empty pair list is rejected at construction, for example size 0 gives "symbol size =
        // 0", so the list has at least one pair when the model is built.
        if (symbol.getValues().size() <= 0) {
            throw new IllegalArgumentException("symbol size = " + symbol.getValues().size());
        }
        Events.addHandler(eventHandler);
    }
    
    public void destroy() {
        Events.removeHandler(eventHandler);
    }

    /**
     * A linear search that compares the item's string with the field chosen by the display mode
     * and returns the first match: with pairs (A,1) and (B,2) in Key mode, "B" gives 1, and
     * unmatched text gives -1.
     */
    public int getSelectedIndex(Object anItem) {

        List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
        for (KeyValuePairListAttribute.KeyValuePair k : l) {
            switch (symbol.getDisplayMode()) {
                case Key -> {
                    if (k.key.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                }
                case Value -> {
                    if (k.value.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                }
                case Description -> {
                    if (k.description.equals(anItem.toString())) {
                        return l.indexOf(k);
                    }
                }
                // An unsupported display mode throws on the first pair; an empty list returns -1
                // without checking the mode.
                default ->
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
            }
        }
        return -1;
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // The symbol stores a position rather than text, so the displayed string is translated to
        // its index before it is written.
        symbol.setUserValue(getSelectedIndex(anItem));
        fireContentsChanged(this, -1, -1);
    }

    @Override
    public Object getSelectedItem() {
        final List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
        if (values.size() <= 0) {
            Log.write("ALEX", Log.Severity.Error, "list of keyvaluepair is zero", Log.Level.USER);
        }
        // The symbol's value is used as a list index, so value 2 selects the third pair, and that
        // pair's field for the display mode is returned.
        final KeyValuePairListAttribute.KeyValuePair k =
                (KeyValuePairListAttribute.KeyValuePair) symbol.getValues().get((Integer) symbol.getValue());
        switch (symbol.getDisplayMode()) {
            case Key -> {
                return k.key;
            }
            case Value -> {
                return k.value;
            }
            case Description -> {
                return k.description;
            }
            default ->
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }

    @Override
    public int getSize() {
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {
        // Swing asks for indexes from 0 to getSize() - 1, and each one maps to the field of the
        // pair that the display mode selects.
        final KeyValuePairListAttribute.KeyValuePair k =
                (KeyValuePairListAttribute.KeyValuePair) symbol.getValues().get(index);
        switch (symbol.getDisplayMode()) {
            case Key -> {
                return k.key;
            }
            case Value -> {
                return k.value;
            }
            case Description -> {
                return k.description;
            }
            default ->
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
    }
}
