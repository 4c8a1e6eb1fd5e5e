/*
 * Lets a BSP component script write or clear the BSP value of a configuration symbol, which is
 * found by namespace and id through the component manager with no requesting module. Both methods
 * return false when no symbol is found or the symbol is not a ConfigSymbol, and true once the BSP
 * value has been written.
 */
package com.microchip.h3.database.scriptinterface.database;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.math.BigInteger;

/**
 * Database interface for BSP components.
 * Sets and clears the BSP value of symbols.
 *  - setSymbolValue
 *  - clearSymbolValue
 */
public class DatabaseBSPInterface extends DatabaseBaseInterface {

	public DatabaseBSPInterface(FrameworkComponent comp) {
		super(comp);
	}
	
	public boolean setSymbolValue(String namespace, String id, Object value) {
		Symbol sym = component.getDatabase().getComponentManager().getSymbolByID(null, namespace, id);
		if(sym != null && sym instanceof ConfigSymbol) {
			// A BigInteger is narrowed with longValue, which keeps only the low 64 bits; for
			// example 2^64 + 5 is stored as 5.
			if(value instanceof BigInteger) {
				BigInteger bi = (BigInteger) value;
				value = bi.longValue();
			}
			((ConfigSymbol)sym).setBSPValue(value);
			return true;
		}
		return false;
	}
	
	
	public boolean clearSymbolValue(String namespace, String id) {
		Symbol sym = component.getDatabase().getComponentManager().getSymbolByID(null, namespace, id);
		if(sym != null && sym instanceof ConfigSymbol) {
			((ConfigSymbol)sym).setBSPValue(null);
			return true;
		}
		return false;
	}

}
