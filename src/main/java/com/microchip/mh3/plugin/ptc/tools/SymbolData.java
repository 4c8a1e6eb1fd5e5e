/*
 * Writes user values to database symbols, which are found by component ID and symbol ID through
 * the component manager. Each overload looks the symbol up first and then branches on its type
 * name. The Object overload writes an already-typed value, and only when it differs from the
 * current one. The String overload parses the text according to the symbol's type and writes it
 * without comparing.
 */
package com.microchip.mh3.plugin.ptc.tools;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;

import java.util.List;

public class SymbolData {
	/**This routine is used to update a symbol only if its data is different than the current symbol value
	 */
	public static void setParameterValue(String szComponentID, String id, Object value) {
		Symbol sym = Database.get().getComponentManager().getSymbolByID(null, szComponentID, id);
		// The type name picks the comparison. Only KeyValueSet gets its own branch, and every
		// other type falls through to an equals check.
		switch (sym.getSymbolType()) {
	        
		case "KeyValueSet":
			KeyValueSetSymbol symbol =(KeyValueSetSymbol)Database.get().getComponentManager().getSymbolByID(null, szComponentID, id);
			// The casts need value to be a boxed Integer that holds the selection index. Any other
			// boxed type throws ClassCastException here.
			int nUpdateValue = (int) value;
			int nPrevious = (int) symbol.getValue();
			if (nPrevious != nUpdateValue) {
				symbol.setUserValue(nUpdateValue);
			}
			
			break;
	        	
		default:
			Object nPrevious_default = Database.get().getComponentManager().getSymbolValue(null, szComponentID, id);
			// The equals check is type-sensitive, so an Integer 5 against a stored Long 5 counts
			// as different and is still written.
			if (!(nPrevious_default.equals(value))) {
				Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, value);
			}
	        break;
		}
	}
	
	/**This routine converts a string value to the symbol's type and sets it as the user value
	 */
	public static void setParameterValue(String szComponentID, String id, String value) {
		Symbol sym = Database.get().getComponentManager().getSymbolByID(null, szComponentID, id);
		// Unknown IDs are ignored, so nothing is written.
		if (sym == null){
			return;
		}
			
		switch (sym.getSymbolType()) {
        case "Boolean":
			// Any text other than "true" in any letter case, such as "1" or "yes", gives false.
			boolean bUpdate = value.equalsIgnoreCase("True");
			Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, bUpdate);
			break;
		case "Integer":
			// Stripping "0x" and then parsing in base ten turns "0x10" into 10, not 16.
			int nUpdate = Integer.parseInt(value.replace("0x", ""));
			Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, nUpdate);
			break;
		case "Long":
		case "Hex":
			// Text with a leading "0x" is parsed as hexadecimal, otherwise as decimal.
			long lUpdate = (value.startsWith("0x") || value.startsWith("0X"))
					? Long.parseLong(value.substring(2), 16) : Long.parseLong(value);
			((ConfigSymbol) sym).setUserValue(lUpdate);
			break;
			
		case "KeyValueSet":
			KeyValueSetSymbol symbol =(KeyValueSetSymbol)Database.get().getComponentManager().getSymbolByID(null, szComponentID, id);
			KeyValueSetSymbol.DisplayMode mode = symbol.getDisplayMode();
			int index=0;
			List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
			// The loop matches the text against the key, value or description, depending on the
			// display mode, and stops at the first match. If nothing matches, index ends equal to
			// values.size().
			for(index=0; index < values.size(); index++) {
				if (mode == KeyValueSetSymbol.DisplayMode.Key && values.get(index).key.equals(value))
					break;
				if (mode == KeyValueSetSymbol.DisplayMode.Value &&  values.get(index).value.equals(value))
					break;
				if (mode == KeyValueSetSymbol.DisplayMode.Description &&  values.get(index).description.equals(value))
					break;
			}
			// The symbol stores the list position of the matched pair, not the text.
			symbol.setUserValue(index);
			break;
		default:
			// Other types store the raw string unchanged.
			Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, value);
			break;
		}
	}
}
