/*
 * Boolean symbol access given to another component. setValue stores the dynamic value under the
 * requester's ID, not the owner's, after a warning when the symbol is locked and anonymous. The
 * deprecated overload ignores its priority.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.BooleanSymbol;

public class BooleanSymbolRemoteInterface extends BooleanSymbolInterface {
	
	/**
	 * The component that asked for this interface. Its ID keys every value written through
	 * setValue.
	 */
	private Component requester;

	public BooleanSymbolRemoteInterface(BooleanSymbol sym, Component requester) {
		super(sym);
		this.requester = requester;
	}
	
	
	@Deprecated
	public boolean setValue(Boolean value, Integer priority) {
		return setValue(value);
	}
	
	
	public boolean setValue(Boolean value) {
		if(getLocked() && symbol.isAnonymous()) {
            printAnonymousWarning(this.getClass().getName(), "setValue");
        }
		return ((BooleanSymbol)symbol).setDynamicValue(requester.getID(), value);
	}
	

}
