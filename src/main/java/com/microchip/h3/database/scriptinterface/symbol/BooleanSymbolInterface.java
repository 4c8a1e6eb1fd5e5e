package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.BooleanSymbol;

/**
 * An interface to the BooleanSymbol class for script access
 *  - Access: getDefaultValue
 *  - Access: setDefaultValue
 *  - Access: getValue
 *  - Access: setValue
 */

public abstract class BooleanSymbolInterface extends ConfigSymbolInterface {

	/**
	 * Subclasses decide which component ID a dynamic value is recorded under. This class covers
	 * defaults and reads.
	 */
	public BooleanSymbolInterface(BooleanSymbol sym) {
		super(sym);
	}
	
	/**
	 * Get the default/reset value of this symbol
	 * @return true/false
	 */
	public Boolean getDefaultValue() {
    	return ((BooleanSymbol)symbol).getDefaultValue();
    }
	
	
	/**
	 * Set the default/reset value of this symbol
	 * @param val
	 * @return True if the value was set
	 */
	public boolean setDefaultValue(Boolean val) {
        // While locked, changing the default is refused: a permission error is printed and false
        // returned. setValue only warns in that case.
        if(getLocked()) {
            printPermissionError(this.getClass().getName(), "setDefaultValue");
            return false;
        }
    	((BooleanSymbol)symbol).setDefaultValue(val);
    	// Always true once past the lock check.
    	return true;
    }
	
	
	/**
	 * Get the current value of this symbol
	 * @return true/false
	 */
	public Boolean getValue() {
    	return ((BooleanSymbol)symbol).getValue();
    }

	
	/**
	 * Set the current value of this symbol.  This does not change the default/reset value. 
	 * @param value true/false
	 * @return Returns true if the value was applied
	 */
	public abstract boolean setValue(Boolean value);

	/**
	 * Set the current value of this symbol.  This does not change the default/reset value. 
	 * The "priority" field is ignored; call setValue(Boolean) directly.
	 * @param value true/false
	 * @param priority ignored
	 * @return Returns true if the value was applied
	 */
	@Deprecated
	public abstract boolean setValue(Boolean value, Integer priority);
	
	
}
