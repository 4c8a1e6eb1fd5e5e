/*
 * Applies a text value to a database symbol by parsing it according to the symbol's type name and
 * writing it only when it differs from the current value. The parameters take the symbol ID first
 * and then the component ID.
 */
package com.microchip.mh3.plugin.ptc_manager_c21.xmlreading;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;

public class SymbolSetter {

	public static void setParameterValue(String id, String szComponentID, String value) {
		Symbol sym = Database.get().getComponentManager().getSymbolByID(null, szComponentID, id);
		// The current value is read once here and reused by each branch's comparison.
		Object objPrevious = Database.get().getComponentManager().getSymbolValue(null, szComponentID, id);
		switch (sym.getSymbolType()) {
	        case "Boolean":
				boolean bUpdate = value.equalsIgnoreCase("True");
				boolean bPrevious = (boolean)objPrevious;
				if (bUpdate != bPrevious) {
					Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, bUpdate);
				}
				break;
				
			case "Integer":
			case "Long":
			case "Hex":
				// Hex parses in base 16 after "0x" is stripped, so "0x1F" gives 31. Integer and
				// Long parse in base ten. All three are narrowed to int, so text beyond the int
				// range throws NumberFormatException.
				int nUpdate = Integer.parseInt(value.replace("0x", ""), sym.getSymbolType().equals("Hex") ? 16 : 10);
				// Going through Number lets a stored Integer or Long compare against the parsed
				// int.
				int nPrevious = ((Number) objPrevious).intValue();
				if (nUpdate != nPrevious) {
					Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, nUpdate);
				}
				break;
				
			case "KeyValueSet":
				KeyValueSetSymbol symbol =(KeyValueSetSymbol)Database.get().getComponentManager().getSymbolByID(null, szComponentID, id);
				// The text is the selection index in decimal, so "2" picks the third entry.
				int nUpdate_keyvalue = Integer.parseInt(value);
				int nPrevious_keyvalue = (int) symbol.getValue();
				if (nPrevious_keyvalue != nUpdate_keyvalue) {
					symbol.setUserValue(nUpdate_keyvalue);
				}
				
				break;
	        	
			default:
				// The stored object is compared with the raw string.
				if (!(objPrevious.equals(value))) {
					Database.get().getComponentManager().setSymbolUserValue(null, szComponentID, id, value);
				}
		        break;
		}
	}

}
