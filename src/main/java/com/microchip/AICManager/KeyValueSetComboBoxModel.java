/*
 * Adapts a KeyValueSetSymbol to a Swing combo-box model, taking the list straight from the symbol
 * on every call. The display mode chooses whether key, value or description is shown and compared.
 * Choosing an item writes its index back with setUserValue. The constructor registers an event
 * handler that refreshes views when this symbol's value changes. destroy() must be called to
 * unregister it.
 */
package com.microchip.AICManager;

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

public class KeyValueSetComboBoxModel extends DefaultComboBoxModel implements ComboBoxModel{
	private final KeyValueSetSymbol symbol;
	private EventHandler eventHandler = new MyEventHandler();

	public KeyValueSetComboBoxModel(KeyValueSetSymbol symbol) {
		this.symbol = symbol;
		// An empty value list is rejected here, because getSelectedItem indexes into it.
		if(symbol.getValues().size()<= 0)
			throw new IllegalArgumentException("symbol size = "+symbol.getValues().size());
		Events.addHandler(eventHandler);	
	}
	
	public void destroy(){
		Events.removeHandler(eventHandler);	
	}
	
	/**
	 * Compares anItem.toString() with the field picked by the display mode and returns its
	 * position, or -1 if nothing matches. For mode Value with pairs (a,x),(b,y), "y" gives 1.
	 * indexOf returns the first equal pair when pairs are duplicated. An unsupported mode throws
	 * on the first pair; an empty list returns -1 without checking the mode.
	 */
	public int getSelectedIndex(Object anItem){
		List<KeyValuePairListAttribute.KeyValuePair> l = symbol.getValues();
		for(KeyValuePairListAttribute.KeyValuePair k : l){
			switch(symbol.getDisplayMode()){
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
					throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
			}
		}
		return -1;
	}
	
	@Override
	public void setSelectedItem(Object anItem) {
		// A -1 from getSelectedIndex is passed to setUserValue unchanged.
		symbol.setUserValue(getSelectedIndex(anItem));
		// Indices -1,-1 tell listeners that the selection changed rather than a specific range of
		// items.
		fireContentsChanged(KeyValueSetComboBoxModel.this, -1, -1);
	}

	@Override
	public Object getSelectedItem(){
        List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
        // Only logs; with an empty list the get below then throws IndexOutOfBoundsException.
        if (values.size() <= 0)
        	Log.write("KVSComboModel",Log.Severity.Error,"list of keyvaluepair is zero",Log.Level.USER);
        
		// The symbol's current value is used directly as the position in its own value list.
		KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(symbol.getValue());
		switch(symbol.getDisplayMode()){
			case Key:
				return k.key;
			case Value:
				return k.value;
			case Description:
				return k.description;
			default:
				throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
		}
	}

	@Override
	public int getSize() {
		return symbol.getValues().size();
	}

	@Override
	public Object getElementAt(int index) {
		KeyValuePairListAttribute.KeyValuePair k = symbol.getValues().get(index);
		switch(symbol.getDisplayMode()){
			case Key:
				return k.key;
			case Value:
				return k.value;
			case Description:
				return k.description;
			default:
				throw new IllegalArgumentException("showItemType "+symbol.getDisplayMode().name()+" is not supported");
		}
	}
	
	/**
	 * Listens for symbol value changes so a change made elsewhere in the database also updates
	 * this combo box.
	 */
	class MyEventHandler implements EventHandler{
		private final Class[] FILTER = new Class[] {DatabaseEvents.SymbolValueChangedEvent.class};
		
		@Override
		public Class<?>[] getEventFilters() {
			return FILTER;
		}

		@Override
		public String getHandlerName() {
			return MyEventHandler.this.getClass().getSimpleName();
		}

		@Override
		public void handleEvent(Event evt) throws Exception {
			if(evt instanceof DatabaseEvents.SymbolValueChangedEvent){
				DatabaseEvents.SymbolValueChangedEvent s = (DatabaseEvents.SymbolValueChangedEvent)evt;
				// Only changes to this model's own symbol are passed on; the handler, not the
				// model, is reported as the event source.
				if(s.sym.equals(symbol))
					fireContentsChanged(MyEventHandler.this, -1, -1);
			}
		}
	}
}
