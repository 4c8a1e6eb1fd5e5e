package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

/**
 * An interface to the ConfigSymbol class for script access
 *  - Access: setLabel
 *  - Access: getLabel
 *  - Access: setDescription
 *  - Access: getDescription
 *  - Access: setReadOnly
 *  - Access: getUseSingleDynamicValue
 *  - Access: setUseSingleDynamicValue
 *  - Access: clearValue(String id)
 *  - Access: clearValue()
 *  - Access: clearValues
 */
public class ConfigSymbolInterface extends SymbolInterface {

	/**
	 * Takes any Symbol, but every method casts to ConfigSymbol, so another type fails on the first
	 * call.
	 */
	public ConfigSymbolInterface(Symbol sym) {
		super(sym);
	}
	

	/**
	 * Gets this symbols label
	 * @return The current label text
	 */
	public String getLabel() {
    	return ((ConfigSymbol)symbol).getLabel();
    }
	
	/**
	 * Sets this symbols label
	 * @param lbl The new label text
	 * @return True
	 */
	public boolean setLabel(String lbl) {
		// The setters here share one rule: locked anonymous symbols only get a warning, and the
		// lock state is passed on to the symbol.
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "setLabel");
        }
    	((ConfigSymbol)symbol).setLabel(lbl, getLocked());
    	return true;
    }

	/**
	 * Gets this symbols tooltip text
	 * @return The current tooltip text
	 */
	public String getDescription() {
    	return ((ConfigSymbol)symbol).getDescription();
    }
	/**
	 * Sets this symbols tooltip text
	 * @param desc The new tooltip text
	 * @return True
	 */
	public boolean setDescription(String desc) {
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "setDescription");
        }
    	((ConfigSymbol)symbol).setDescription(desc, getLocked());
    	return true;
    }
	
	/**
	 * Sets this symbol to write protected or not.
	 * @param b  Set true to write protect the symbol
	 */
	public void setReadOnly(boolean b) {
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "setReadOnly");
        }
		((ConfigSymbol)symbol).setReadOnly(b, getLocked());
	}

	
	/**
	 * Always false, and the setter below ignores its argument, so this mode can never be switched
	 * on.
	 */
	public boolean getUseSingleDynamicValue() {
		return false;
	}
	// Intentionally does nothing
	public void setUseSingleDynamicValue(boolean b) {
		
	}
	
	/**
	 * Clear the value set by the given component
	 * @return True if a value was cleared
	 */
	public boolean clearValue(String componentID) {
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "clearValue");
        }
		// The given componentID need not be the owner; any component's value can be cleared this
		// way.
		return ((ConfigSymbol)symbol).clearDynamicValue(componentID, getLocked());
	}
	/**
	 * Clear the value set by the owner component of this symbol
	 * @return True if a value was cleared
	 */
	public boolean clearValue() {
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "clearValue");
        }
		// Passes false for the lock, unlike clearValue(String), so the owner's value is cleared
		// the same way whether locked or not.
		return ((ConfigSymbol)symbol).clearDynamicValue(symbol.getComponent().getOwnerComponent().getID(), false);
	}
	
	/**
	 * Clears all set values of this symbol.
	 */
	public void clearValues() {
		// Forces removal of the values set by every component, not just the owner's.
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "clearValues");
        }
		((ConfigSymbol)symbol).forceClearDynamicValue();
	}
}
