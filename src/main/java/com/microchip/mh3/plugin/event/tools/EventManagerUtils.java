/*
 * Reads and writes symbols of one component in the component database, each looked up by ID under
 * EVTBlockView.szcomponentID. A key-value-set symbol stores an integer index into its list of
 * pairs, so the helpers convert between that index and a pair's key, value or description. Other
 * symbols are read through the component manager's plain value lookup. fnfindIdexOfArray is a
 * separate linear search over a string array.
 */
package com.microchip.mh3.plugin.event.tools;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.event.EVTBlockView;

import java.util.ArrayList;
import java.util.List;

public class EventManagerUtils {
	
	/**
	 * Returns one string per pair, in list order: the keys when sztype equals the name of
	 * EVTBlockView.KeyType.key, and the descriptions for any other sztype. The ID must name an
	 * existing key-value-set symbol, since the result is cast and used without a null test.
	 */
	public static String [] getSymbolValues(String szsymbolID, String sztype) {
		
		KeyValueSetSymbol sym = (KeyValueSetSymbol) Database.get().getComponentManager()
				.getSymbolByID(null, EVTBlockView.szcomponentID, szsymbolID);
				
		List<KeyValuePair> list = sym.getValues();
		// A symbol with no pairs yields an empty array.
		String[] values = new String[list.size()];
		
		if (EVTBlockView.KeyType.key.name().equals(sztype))
		{
			for (int i = 0; i < list.size(); i++)
			{
				values[i]=list.get(i).key;
			}
		}
		else
		{
			 for (int i = 0; i < list.size(); i++) 
			{
				values[i]=list.get(i).description;
			}
		}
		
		return values;
	}
	
	/**
	 * Returns null when no symbol has this ID, which ValidSymbols uses as its existence test. For
	 * a KeyValueSet symbol the result is the stored index from getValue, not the key text; every
	 * other symbol type goes through getSymbolValue.
	 */
	public static Object getSymbolParameterValue(String ID) {
		Object value=null;
		Symbol sym = Database.get().getComponentManager().getSymbolByID(null, EVTBlockView.szcomponentID, ID);
			if(sym == null)
				return null;
			
			// For key value pair symbol the actual value is integer
			switch (sym.getSymbolType()) {
			case "KeyValueSet":
			    KeyValueSetSymbol symbol = (KeyValueSetSymbol)  Database.get().getComponentManager().getSymbolByID(null, EVTBlockView.szcomponentID, ID);
				value=symbol.getValue();
				return value;
			}
			
			value=Database.get().getComponentManager().getSymbolValue(null, EVTBlockView.szcomponentID, ID);
		
				
		
		return value;
		
	}
	
	/**
	 * Maps the stored index to its pair and returns that pair's key; for example, a stored value
	 * of 2 returns the key of the third pair. The index must lie within the list of pairs.
	 */
	public static String getKeyValueSymbolSelectedValue(String symbolID)
	{
		KeyValueSetSymbol symbol = (KeyValueSetSymbol)  Database.get().getComponentManager().getSymbolByID(null, EVTBlockView.szcomponentID, symbolID);
		KeyValuePair k =symbol.getValues().get((int)symbol.getValue()); 
		return k.key;
	}
	
	/**
	 * Unlike the other helpers this method is not static. It returns every key of the symbol in
	 * list order.
	 */
	public List<String> getKeyValueSymbolSelectedValues(String symbolID)
	{
		KeyValueSetSymbol symbol = (KeyValueSetSymbol)  Database.get().getComponentManager().getSymbolByID(null, EVTBlockView.szcomponentID, symbolID);
		List<KeyValuePair> l = symbol.getValues();
		List<String> names = new ArrayList<>();
		for (KeyValuePair k : l)
		{
			names.add(k.key);
		}
		
		return names;
	}
	
	/**
	 * Stores the index as given; if no symbol has this ID, the call does nothing.
	 */
	public static void setKeyValueSymbol_ByIndex(String symbolID, int value) {
		KeyValueSetSymbol symbol = (KeyValueSetSymbol)  Database.get().getComponentManager().getSymbolByID(null, EVTBlockView.szcomponentID, symbolID);
		if (symbol != null) symbol.setUserValue(value);
	}
	
	/**
	 * Converts value to an index through getSelectedIndex according to the symbol's display mode,
	 * then stores that index. If nothing matches, the index passed on is -1, and a missing symbol
	 * is skipped.
	 */
	public static void setKeyValueSymbol_ByValue(String symbolID, Object value) {
		KeyValueSetSymbol symbol = (KeyValueSetSymbol)  Database.get().getComponentManager().getSymbolByID(null, EVTBlockView.szcomponentID, symbolID);
		if (symbol != null) symbol.setUserValue(getSelectedIndex(value, symbol));
	}
	
	
	 //"anItem" could be key/value/desc we need to find index of this key/value/desc in kvp list.

	private static int getSelectedIndex(Object anItem, KeyValueSetSymbol symbol)
    {
    	// Compares anItem's text with the pair field picked by the display mode (key, value or
    	// description) and returns the first match's position. For example, in Description mode
    	// with descriptions {"Off","On"}, "On" gives 1. No match gives -1. Any other mode throws
    	// IllegalArgumentException on the first pair, so an empty list returns -1 without checking
    	// the mode.
    	List<KeyValuePair> l = symbol.getValues();
		 for (KeyValuePair k : l)
		 {
			 switch(symbol.getDisplayMode()) {
	            case Key:				     	                
	                if (k.key.equals(anItem.toString()))
	                {
	                	return l.indexOf(k);
	                }	                
	                break;            
	            case Value:
	                if(k.value.equals(anItem.toString()))
	                {
	                	return l.indexOf(k);
	                }	                
	                break;
	            case Description:
	            	if(k.description.equals(anItem.toString()))
	                {
	                	return l.indexOf(k);
	                }	   
	            	break;
	            default:
	                throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
	        }
		        
		 }
		 
		 return -1;
    }

	/**
	 * Returns the first index whose element equals target, or -1 if none does; for example,
	 * {"A","B","B"} with "B" gives 1. Elements must be non-null because equals is called on them,
	 * and a null target matches nothing.
	 */
	public static int fnfindIdexOfArray(String[] a, String target) {
		
	    for (int i = 0; i < a.length; i++) {
	        if (a[i].equals(target)) {
	            return i;
	        }
	    }
	    return -1;
	}
	
}
