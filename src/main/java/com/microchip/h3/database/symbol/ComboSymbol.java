/*
 * Defines a string configuration symbol whose allowed choices are kept in the "comboValues"
 * StringListAttribute. The first choice also serves as the default value. The user, dynamic and
 * BSP setters drop any string that is not in the list and otherwise pass it to ConfigSymbol's
 * priority logic. setRange replaces the list and resets the default to the new first entry, and
 * getValues exposes the current choices read-only.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.attribute.StringListAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.ComboSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.ComboSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

import java.util.Collections;
import java.util.List;

public final class ComboSymbol extends ConfigSymbol<String>
{
    public ComboSymbol(String id, Boolean anonymous, String[] values) 
    {        
        super(id, anonymous);
        // A null array becomes a single "None" choice, so values[0] exists for the default.
        if (values == null)
        {
            values = new String[]{"None"};
        }
        this.attributes.put("comboValues", new StringListAttribute("comboValues", values));
        this.defaultValue = values[0];
    }        
    
    public String getSymbolType() {
        return "Combo";
    } 

    /**
     * Uses the same unique-ID scheme as the other Create methods, with the prefix
     * "__COMBOSYMBOL_". The values array is passed to the constructor unchanged.
     */
    public static ComboSymbol Create(FrameworkComponent comp, String id, String[] values) throws Exception {
        int i = 0;
        boolean anonymous = false;
        if (id == null) {
            id = "__COMBOSYMBOL_" + String.valueOf(i++);
            while (comp.getSymbolByID(id) != null) {
                id = "__COMBOSYMBOL_" + String.valueOf(i++);
            }
            anonymous = true;
        }
        if (comp.getSymbolByID(id) != null) {
            throw new Exception("Error creating combo symbol.  The ID string must be \"None\" or must be unique to this component.");
        }
        if (anonymous) {
            comp.getDatabase().writeDebugMessage(String.format("Creating anonymous combo symbol %s:%s", comp.getID(), id), true);
        } else {
            comp.getDatabase().writeDebugMessage(String.format("Creating combo symbol %s:%s", comp.getID(), id), true);
        }
        return new ComboSymbol(id, anonymous, values);
    }     
    
    /**
     * A null or empty range returns false and leaves both the list and the default alone.
     * Otherwise the default follows range[0] and cb is passed on to the attribute. User, BSP and
     * dynamic values that are already set are not checked against the new range here.
     */
    public boolean setRange(String[] range, boolean cb) {
        if (range == null || range.length == 0) {
            return false;
        }
        this.defaultValue = range[0];                
        this.attributes.get("comboValues").setValue(range, cb);
        return true;
    }
    
    /**
     * A string that is not in the list is ignored without notice. An accepted string goes to
     * ConfigSymbol.setUserValue, which applies it inside a dispatchFx task.
     */
    public void setUserValue(String val) {
        StringListAttribute attr = (StringListAttribute) this.attributes.get("comboValues");
        if (!attr.containsString(val)) {
            return;
        }
        super.setUserValue(val);
    }
    
    /**
     * Unknown strings return false. Otherwise the base result is returned, which is also false
     * when a dynamic value from another ID is already in place.
     */
    public boolean setDynamicValue(String id, String val) {
        StringListAttribute attr = (StringListAttribute) this.attributes.get("comboValues");
        if (!attr.containsString(val)) {
            return false;
        }
        return super.setDynamicValue(id, val);        
    }
    
    /**
     * An unknown string is ignored, so a BSP value can only be one of the current choices.
     */
    public void setBSPValue(String val) {
        StringListAttribute attr = (StringListAttribute) this.attributes.get("comboValues");
        if (!attr.containsString(val)) {
            return;
        }
        super.setBSPValue(val);
    }
    
    protected SymbolInterface createLocalInterface() {
        return new ComboSymbolLocalInterface(this);
    }

    protected SymbolInterface createRemoteInterface(Component requester) {
        return new ComboSymbolRemoteInterface(this, requester);
    }

    @Override
    protected Object getTypeDefault() {
        // Reads index 0 of the choice list, which matches defaultValue once the constructor or
        // setRange has run.
        StringListAttribute attr = (StringListAttribute) this.attributes.get("comboValues");
        return attr.getValueForIndex(0);
    }
    
    public List<String> getValues() {
        StringListAttribute attr = (StringListAttribute) this.attributes.get("comboValues");
        // The result is wrapped as unmodifiable, so callers cannot change the choices through it.
        return Collections.unmodifiableList(attr.getValue());
    }
}
