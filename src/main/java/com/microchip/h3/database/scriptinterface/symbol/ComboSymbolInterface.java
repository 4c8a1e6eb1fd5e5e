package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.ComboSymbol;

/**
 * An interface to the ComboSymbol class for script access
 *  - Access: getDefaultValue
 *  - Access: setDefaultValue
 *  - Access: getValue
 *  - Access: getValues
 *  - Access: setRange
 */
public abstract class ComboSymbolInterface extends ConfigSymbolInterface {

	public ComboSymbolInterface(ComboSymbol sym) {
		super(sym);
	}
	
	
	/**
	 * Get the default/reset value of this symbol
	 * @return the default value
	 */
	public String getDefaultValue() {
    	return ((ComboSymbol)symbol).getDefaultValue();
    }
	
	
	/**
	 * Set the default/reset value of this symbol
	 * @param val
	 * @return True if the value was set
	 */
	public boolean setDefaultValue(String val) {
        // While locked, the default is not changed; a permission error is printed and false
        // returned.
        if(getLocked()) {
            printPermissionError(this.getClass().getName(), "setDefaultValue");
            return false;
        }
    	((ComboSymbol)symbol).setDefaultValue(val);
    	return true;
    }
	
	
	/**
	 * Get the current value of this symbol
	 * @return the current value
	 */
	public String getValue() {
    	return ((ComboSymbol)symbol).getValue();
    }

	public String[] getValues() {
		// Returns an array built from the values collection, so a script changing it does not
		// change the symbol.
		return ((ComboSymbol)symbol).getValues().toArray(new String[] {});
	}
	public boolean setRange(String[] range) {
        // Same lock rule as setDefaultValue.
        if(getLocked()) {
            printPermissionError(this.getClass().getName(), "setRange");
            return false;
        }
		// getLocked() is always false here, because the locked case returned above.
		return ((ComboSymbol)symbol).setRange(range, getLocked());
	}
	
}
