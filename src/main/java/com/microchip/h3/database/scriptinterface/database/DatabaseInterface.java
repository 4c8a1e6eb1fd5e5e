package com.microchip.h3.database.scriptinterface.database;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Database interface for the component scripts
 *  - clearSymbolValue
 *  - setSymbolValue
 *  - satisfyGenericDependency
 *  - sendMessage
 */
public class DatabaseInterface extends DatabaseBaseInterface {
	
	public DatabaseInterface(FrameworkComponent comp) {
		super(comp);
	}

	/**
	 * Clears the value of a symbol that was set by THIS component
	 * @param namespace module name
	 * @param id the symbol id
	 */
	public boolean clearSymbolValue(String namespace, String id) {
		// Clears only the value recorded under this component's ID; other components' values stay.
		// The lookup uses a null module.
		Symbol sym = component.getDatabase().getComponentManager().getSymbolByID(null, namespace, id);
		if(sym != null && sym instanceof ConfigSymbol) {
			((ConfigSymbol)sym).clearDynamicValue(component.getID(), false);
			return true;
		}
		return false;
	}

	/**
	 * Sets the current value for a symbol
	 * DEPRECATED: The priority level is ignored
	 * @param symbolID the symbol id
	 */
	@Deprecated
	public boolean setSymbolValue(String namespace, String symbolID, Object value, Integer priority) {
		// The priority is discarded.
		return setSymbolValue(namespace, symbolID, value);
	}
	
	/**
	 * Sets the current value for a symbol
	 * @param symbolID The id of the symbol
	 * @param value The new value
	 * @return True if value was accepted
	 */
	public boolean setSymbolValue(String namespace, String symbolID, Object value) {
		// Unlike clearSymbolValue, the lookup is scoped by this component's module.
		Symbol sym = component.getDatabase().getComponentManager().getSymbolByID(component.getModule(), namespace, symbolID);
		if(sym != null && sym instanceof ConfigSymbol) {
			// Narrowed to long; values beyond 64 bits wrap.
			if(value instanceof BigInteger) {
				BigInteger bi = (BigInteger) value;
				value = bi.longValue();
			}
			// The value is recorded under this component's ID. The result is the symbol's own
			// accept or reject.
			return ((ConfigSymbol)sym).setDynamicValue(component.getID(), value);
		}
		return false;
	}

	/**
	 * Activates nothing and always returns an empty set.
	 * @param type The type that must be provided by the components
	 * @return An empty set
	 */
	public Set<String> satisfyGenericDependency(String type) {
		// A new empty set is returned on every call, and nothing is activated.
		return new HashSet<>();
	}


	/**
	 * Sends a message to another component
	 * @param componentID the target component
	 * @param messageID the message id
	 * @param args the message arguments
	 * @return the reply, or null if an error occurred
	 */
	public Map<String, Object>sendMessage(String componentID, String messageID, Map<String, Object>args){
		// Any exception is logged and becomes a null return instead of reaching the script.
		try {
			return component.getDatabase().getComponentManager().sendMessage(componentID, messageID, args);
		} catch(Exception ex) {
			component.getDatabase().writeErrorMessage("Error occurred in sendMessage function", ex);			
		}
		return null;
	}
}
