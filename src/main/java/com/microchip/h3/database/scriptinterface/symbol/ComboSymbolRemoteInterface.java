/*
 * Combo symbol access given to another component. setValue stores the dynamic value under the
 * requester's ID rather than the owner's, after a warning when the symbol is locked and anonymous.
 * The deprecated overload ignores priority.
 */
package com.microchip.h3.database.scriptinterface.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.symbol.ComboSymbol;

public class ComboSymbolRemoteInterface extends ComboSymbolInterface {
	
	  /**
	   * Set at construction. Its ID keys every value this interface writes, so it has to be
	   * non-null when setValue runs.
	   */
	  private Component requester;

	  public ComboSymbolRemoteInterface(ComboSymbol sym, Component requester) {
			super(sym);
			this.requester = requester;
		}

		@Deprecated
		public boolean setValue(String value, Integer priority) {
			return setValue(value);
		}
		
		public boolean setValue(String value) {
			if(getLocked() && symbol.isAnonymous()) {
	            printAnonymousWarning(this.getClass().getName(), "setValue");
	        }
			return ((ComboSymbol)symbol).setDynamicValue(requester.getID(), value);
		}
	

}
