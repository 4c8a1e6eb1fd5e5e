/*
 * Swing combo box model backed by a KeyValueSetSymbol. The list items and the selection come from
 * the symbol, and its display mode decides whether each pair's key, value or description is used.
 * Each text taken from the symbol goes through GainColValueMap before it is shown. A chosen label
 * goes through the map again before matching, which works because the map holds both directions.
 * Selecting an item writes its index back to the symbol as the user value. A database event for
 * the same symbol makes the model fire a contents change. destroy unregisters that event handler.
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

public class GainColumnComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel {

    private final KeyValueSetSymbol symbol;

    private EventHandler eventHandler = new MyEventHandler();
    private GainColValueMap valueMap;
    
    public GainColumnComboBoxModel(KeyValueSetSymbol symbol) {
        this.valueMap = new GainColValueMap();
        this.symbol = symbol;

        // Rejects an empty symbol, so the list lookups below start out with at least one entry.
        if (symbol.getValues().size() > 0) {
        } else {
            throw new IllegalArgumentException("symbol size = " + symbol.getValues().size());
        }

        Events.addHandler(eventHandler);
    }

    public void destroy() {
        Events.removeHandler(eventHandler);
    }

    /**
     * Maps the chosen label back through the map and returns the index of the first pair whose
     * key, value or description, per display mode, equals it, or -1 when none matches. For
     * example, in Key mode "SE gain = 2, DIFF gain = 2" maps to its full description, and if that
     * equals the key of the third pair the result is 2.
     */
    public int getSelectedIndex(Object anItem) {        
    
        String mappedValue = this.valueMap.getMappedValue(anItem.toString());
        
        List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();

        for (KeyValuePairListAttribute.KeyValuePair k : l) {

            switch (symbol.getDisplayMode()) {
                case Key:  
                    if (k.key.equals(mappedValue)) {
                        return l.indexOf(k);
                    }                                           
                    break;

                case Value:
                    if (k.value.equals(mappedValue)) {
                        return l.indexOf(k);
                    }                    
                    break;

                case Description:
                    if (k.description.equals(mappedValue)) {
                        return l.indexOf(k);
                    }                    
                    break;

                default:
                    // Thrown on the first pair for any other display mode.
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
            }
        }

        return -1;
    }    
    
    @Override
    public void setSelectedItem(Object anItem) {            
        // Stores the index, not the text, as the symbol's user value.
        symbol.setUserValue(getSelectedIndex(anItem));            
        fireContentsChanged(this, -1, -1);
    }
 
    @Override
    public Object getSelectedItem() {       
        List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();

        if (values.size() <= 0) {
            Log.write("ADC", Log.Severity.Error, "list of keyvaluepair is zero" , Log.Level.USER);
        }

        // The symbol's value is used as an index into its pair list.
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(symbol.getValue());
        String item = "";
        
        switch (symbol.getDisplayMode()) {
            case Key:  
                item = k.key;                
                break;

            case Value:
                item = k.value;
                break;

            case Description:
                item = k.description;
                break;

            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }        
        
        // The raw text is mapped again, so the combo shows the same label form as getElementAt.
        return this.valueMap.getMappedValue(item);
    }

    @Override
    public int getSize() {
        return symbol.getValues().size();
    }

    @Override
    public Object getElementAt(int index) {                
        KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(index);

        String element = "";
            
        switch (symbol.getDisplayMode()) {
            case Key:  
                element = k.key;            
                break;

            case Value:
                element = k.value;                
                break;

            case Description:
                element = k.description;                    
                break;

            default:
                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
        }
        
        return valueMap.getMappedValue(element);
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
                // Refreshes the whole list, index -1 to -1, whenever this symbol's value changes,
                // whatever changed it.
                fireContentsChanged(this, -1, -1);
            }
        }
    }
    
}
