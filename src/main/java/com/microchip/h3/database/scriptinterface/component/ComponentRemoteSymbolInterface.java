/*
 * Gives another component's script access to this component's symbols on behalf of a requesting
 * component. Reads return the symbol's remote interface or a config symbol's value. Writes and
 * clears are keyed by the requester's ID, so each requester owns its own dynamic value on a
 * symbol. sendMessage relays a message through the component manager.
 */
package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.Map;

public class ComponentRemoteSymbolInterface extends ComponentBaseSymbolInterface {

	/**
	 * Its ID keys every dynamic value this interface sets or clears.
	 */
	FrameworkComponent requester;
	
	public ComponentRemoteSymbolInterface(FrameworkComponent comp, FrameworkComponent requester) {
		super(comp);
		this.requester = requester;
	}

	public SymbolInterface getSymbolByID(String id) {
		Symbol sym = component.getSymbolByID(id);
		if (sym == null) return null;
		// The remote interface is built for the requester, not for the owning component.
		return sym.getRemoteInterface(requester);
	}
	
	public Object getSymbolValue(String id) {
        Symbol sym = component.getSymbolByID(id);
        if (sym == null) return null;
        if (!(sym instanceof ConfigSymbol)) return null;
        ConfigSymbol configSym = (ConfigSymbol) sym;
        return configSym.getValue();
    }
    
    /*
     * The priority is ignored; the call is forwarded to setSymbolValue(id, value).
     */
    @Deprecated
    public boolean setSymbolValue(String id, Object value, Integer priority) {
    	return setSymbolValue(id, value);
    }
    
	public boolean setSymbolValue(String id, Object value) {
    	Symbol sym = component.getSymbolByID(id);
    	if (sym == null) return false;
    	if (!(sym instanceof ConfigSymbol)) return false;
    	ConfigSymbol configSym = (ConfigSymbol) sym;
    	
    	// Keyed by the requester's ID, so one requester cannot overwrite another requester's
    	// dynamic value through this call.
    	return configSym.setDynamicValue(requester.getID(), value);
    }
    
    /**
     * Returns true for any config symbol, whether or not the requester had set a value on it.
     */
    public boolean clearSymbolValue(String id) {
    	Symbol sym = component.getSymbolByID(id);
    	if (sym == null) return false;
    	if (!(sym instanceof ConfigSymbol)) return false;
    	ConfigSymbol configSym = (ConfigSymbol) sym;
    	configSym.clearDynamicValue(requester.getID(), false);
    	return true;
    }
    
	public Map<String, Object> sendMessage(String id, Map<String, Object> args) {
    	try {
    		// Passes this component's ID first and the given id second; any exception on the way
    		// is caught and yields null, so a failure looks the same as a null reply.
    		return component.getDatabase().getComponentManager().sendMessage(component.getID(), id, args);
    	} catch(Exception ex) {
    		return null;
    	}
    }
    
}
