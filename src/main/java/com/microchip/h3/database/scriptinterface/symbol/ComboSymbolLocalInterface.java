/*
 * Combo symbol access for the symbol's own component. setValue stores a dynamic value keyed by the
 * ID of the owner of the symbol's component, and first warns when the symbol is both locked and
 * anonymous.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.symbol.ComboSymbol;

public class ComboSymbolLocalInterface extends ComboSymbolInterface {

	public ComboSymbolLocalInterface(ComboSymbol sym) {
		super(sym);
	}
	

	@Deprecated
	public boolean setValue(String value, Integer priority) {
		return setValue(value);
	}
	
	
	public boolean setValue(String value) {
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "setValue");
        }
		return ((ComboSymbol)symbol).setDynamicValue(symbol.getComponent().getOwnerComponent().getID(), value);
	}
	

}
