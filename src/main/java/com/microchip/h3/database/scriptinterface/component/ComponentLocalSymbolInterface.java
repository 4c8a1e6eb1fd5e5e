/*
 * Gives a component's own script access to its attachments and configuration symbols. Attachment
 * calls look up by ID and change the live enabled state. The dependency and capability variants
 * share one code path and never check the attachment's kind. Symbol writes and clears are keyed by
 * this component's own ID. getDependencyComponent returns the connected target's remote interface
 * with this component as requester, so writes made through it are keyed by the caller rather than
 * the target.
 */
package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

public class ComponentLocalSymbolInterface {

    /**
     * Public so that subclasses, and any holder of this interface, can reach the component; the
     * instance subclasses cast it to InstanceComponent.
     */
    public FrameworkComponent component;

    public ComponentLocalSymbolInterface(FrameworkComponent comp) {
        component = comp;
    }
    
    public String getID() {
    	return component.getID();
    }
    
    public String getDisplayName() {
    	return component.getDisplayName();    	
    }
    
    /* Attachments ********************************************************************************/
    
    public Boolean getAttachmentEnabled(String id) {
        // An unknown ID reads as false rather than null, so it cannot be told apart from a
        // disabled attachment.
        ComponentAttachment atch = component.getAttachmentByID(id, null);
        if (atch == null) return false;
        return atch.getEnabled();
    }
    
    public void setAttachmentEnabled(String id, Boolean b) {
    	ComponentAttachment atch = component.getAttachmentByID(id, null);
        if (atch == null) return;
        atch.setEnabled(b);
    }
    
    /**
     * Gets no dependency check, so a capability's ID works here just as well.
     */
    public Boolean getDependencyEnabled(String id) {
    	return getAttachmentEnabled(id);
    }
    
    public void setDependencyEnabled(String id, Boolean b) {
    	setAttachmentEnabled(id, b);
    }
    
    public Boolean getCapabilityEnabled(String id) {
    	return getAttachmentEnabled(id);
    }
    
    public void setCapabilityEnabled(String id, Boolean b) {
    	setAttachmentEnabled(id, b);
    }

    public String[] getDependencies() {
    	return null;
    }
    
    public String getDependencyType(String id) {
    	ComponentAttachment atch = component.getAttachmentByID(id, null);
    	if (atch == null) return null;
    	return atch.getType();
    }
    
    /**
     * Returns null unless the attachment is a direct dependency with a target ID whose target is a
     * FrameworkComponent; generic, multi and unconnected dependencies all give null.
     */
    public ComponentRemoteSymbolInterface getDependencyComponent(String id) {
    	ComponentAttachment atch = component.getAttachmentByID(id, null);
    	if (atch != null && atch instanceof ComponentDirectDependency) {
    		ComponentDirectDependency dep = (ComponentDirectDependency) atch;
    		if (dep.getTargetComponentID() == null) return null;
    		Component comp = dep.getTargetComponent();
    		if (!(comp instanceof FrameworkComponent)) return null;
    		// This component is passed as requester, so values the script sets on the target are
    		// recorded under this component's ID.
    		return ((FrameworkComponent) comp).getRemoteSymbolInterface(component);
    	}
    	
    	return null;
    }
    
    /* Symbols ***********************************************************************************/
   
    public SymbolInterface getSymbolByID(String id) {
        Symbol sym = component.getSymbolByID(id);
        if (sym != null) return sym.getLocalInterface();
        return null;
    }
    
    /**
     * A symbol that is not a ConfigSymbol yields null, the same as an unknown ID.
     */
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
    
    /**
     * Returns false for an unknown or non-config symbol, and otherwise returns whatever
     * setDynamicValue reports for the value keyed by this component's ID.
     */
    @SuppressWarnings("deprecation")
	public boolean setSymbolValue(String id, Object value) {
    	Symbol sym = component.getSymbolByID(id);
    	if (sym == null) return false;
    	if (!(sym instanceof ConfigSymbol)) return false;
    	ConfigSymbol configSym = (ConfigSymbol) sym;
    	
    	/* Local component can only set dynamic values */
    	return configSym.setDynamicValue(component.getID(), value);
    }
    
    /**
     * Returns true for any config symbol, even when this component had set no dynamic value on it.
     */
    public boolean clearSymbolValue(String id) {
    	Symbol sym = component.getSymbolByID(id);
    	if (sym == null) return false;
    	if (!(sym instanceof ConfigSymbol)) return false;
    	ConfigSymbol configSym = (ConfigSymbol) sym;
    	configSym.clearDynamicValue(component.getID(), false);
    	return true;
    }
}
