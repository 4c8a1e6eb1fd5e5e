/*
 * Defines a configuration symbol whose value is a Boolean, using ConfigSymbol's layered default,
 * dynamic, BSP and user values. The constructor sets the default layer to false. Create gives the
 * symbol an ID that is unique in the component, logs the creation and returns the new symbol, but
 * it does not register the symbol with the component. Scripts reach the symbol through local or
 * remote interface objects. fromString turns saved text back into a Boolean.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.BooleanSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.BooleanSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

public class BooleanSymbol extends ConfigSymbol<Boolean>
{        
    public BooleanSymbol(String id, Boolean anonymous) 
    {
        super(id, anonymous);
        this.defaultValue = false;
    }        
    
    public String getSymbolType() {
        return "Boolean";
    }

    /**
     * When id is null, Create tries "__BOOLEANSYMBOL_0", then "_1" and so on until getSymbolByID
     * finds nothing. For example, if _0 and _1 already exist, the ID becomes _2 and the symbol is
     * marked anonymous.
     */
    public static BooleanSymbol Create(FrameworkComponent comp, String id) throws Exception {
        int i = 0;
        boolean anonymous = false;
        if (id == null) {
            id = "__BOOLEANSYMBOL_" + String.valueOf(i++);
            while (comp.getSymbolByID(id) != null) {
                id = "__BOOLEANSYMBOL_" + String.valueOf(i++);
            }
            anonymous = true;
        }
        // A generated ID has already been checked, so this only rejects a caller-supplied ID that
        // another symbol in comp already uses.
        if (comp.getSymbolByID(id) != null) {
            throw new Exception("Error creating boolean symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
        if (anonymous) {
            comp.getDatabase().writeDebugMessage(String.format("Creating anonymous boolean symbol %s:%s", comp.getID(), id), true);
        } else {
            comp.getDatabase().writeDebugMessage(String.format("Creating boolean symbol %s:%s", comp.getID(), id), true);
        }
        return new BooleanSymbol(id, anonymous);
    }     
    
    protected SymbolInterface createLocalInterface() {
        return new BooleanSymbolLocalInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        return new BooleanSymbolRemoteInterface(this, requester);
    } 
    
    public String toString() {
        Boolean val = this.getValue();
        return val.toString();
    }

    @Override
    protected Object getTypeDefault() {
        // getTypeDefault is fixed at FALSE and does not change when setDefaultValue changes the
        // default layer.
        return Boolean.FALSE;
    }

    @Override
    protected Boolean fromString(String str) {
        // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
        // null, gives false.
        return Boolean.valueOf(str);
    }
}
