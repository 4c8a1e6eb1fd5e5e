/*
 * Gives component scripts database operations on behalf of one FrameworkComponent: reading symbol
 * values, listing active components and their symbols, activating and deactivating components,
 * connecting attachments, and managing groups. Most calls go through the component's database and
 * its component manager. getSymbolValue and group creation go through Harmony3Library instead.
 * Activation, deactivation and attachment changes are refused with false while the database
 * reports that it is loading.
 */
package com.microchip.h3.database.scriptinterface.database;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.scriptinterface.component.ComponentRemoteSymbolInterface;
import com.microchip.h3.database.scriptinterface.component.GroupComponentInterface;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyModule;
import com.microchip.mcc.harmony.HarmonyModuleController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base database interface exposed to component scripts
 * See: DatabaseBSPInterface, DatabaseInterface
 *  - setDefaultHelpID
 *  - getSymbolValue
 */
public class DatabaseBaseInterface {
	
	/**
	 * The component whose database, component manager and module controller every call uses;
	 * subclasses read it as well.
	 */
	protected FrameworkComponent component;
	
	public DatabaseBaseInterface(FrameworkComponent comp) {
		this.component = comp;
	}

	/**
	 * @param id The id of the help page to use if this component does not specify its own
	 */
	public void setDefaultHelpID(String id) {
		component.getDatabase().setDefaultHelpID(id);
	}

	/**
	 * Returns the current value of a symbol, or null if not found
	 * @param namespace module name
	 * @param id the symbol id
	 * @return the symbol value, or null
	 */
	public Object getSymbolValue(String namespace, String id) {
		// The namespace is looked up as a module name, not as a component id. The result is null
		// when the module is not found, when the id names no symbol, or when the symbol is not a
		// ConfigSymbol.
		IModule mod = Harmony3Library.getModuleByName(namespace);
		Symbol sym = null;
		if(mod != null) {
			// The module is cast to HarmonyModule, and its comp field supplies the symbol.
			sym = ((HarmonyModule)mod).comp.getSymbolByID(id);
		}
		if(sym != null && sym instanceof ConfigSymbol) {
			return ((ConfigSymbol)sym).getValue();
		}
		return null;
	}

    /**
     * The remote interface is built with this interface's component as the requester. It returns
     * null when the id is not an active component or is not a FrameworkComponent.
     */
    public ComponentRemoteSymbolInterface getComponentByID(String id) {
        Component remoteComp = component.getDatabase().getComponentManager().getActiveComponent(id);
        if(remoteComp != null && remoteComp instanceof FrameworkComponent) {
            FrameworkComponent fwComp = (FrameworkComponent)remoteComp;
            return fwComp.getRemoteSymbolInterface(component);
        }
        return null;
    }

    public List<String> getActiveComponentIDs() {
        // A new list is built on each call, in the set's iteration order; it is empty when no
        // framework component is active.
        Set<FrameworkComponent> components = component.getDatabase().getComponentManager().getActiveFrameworkComponents();
        List<String> activeIDs = new ArrayList<String>();
        for(Component comp: components) {
            activeIDs.add(comp.getID());
        }
        return activeIDs;
    }
    /**
     * This returns null, not an empty list, when the id is not an active FrameworkComponent. A
     * component with no symbols gives an empty list.
     */
    public List<String> getComponentSymbolIDs(String id) {
        Component comp = component.getDatabase().getComponentManager().getActiveComponent(id);
        if(comp != null && comp instanceof FrameworkComponent) {
            FrameworkComponent fwComp = (FrameworkComponent)comp;
            List<String> symIDs = new ArrayList<String>();
            for(Symbol sym: fwComp.getSymbols()) {
                symIDs.add(sym.getID());
            }
            return symIDs;
        }
        return null;
    }
	/**
	 * The root group is used as the target and the user is prompted. True means only that
	 * multiLoad was called, not that anything was loaded.
	 */
	public boolean activateComponents(String[] ids) {
		if(component.getDatabase().isLoading())
			return false;
		((HarmonyModuleController)component.mccModule.getController()).multiLoad(ids, component.getDatabase().getComponentManager().getRootGroup().getID(), true);
		return true;
	}
	public boolean activateComponents(String[] ids, String groupID) {
		if(component.getDatabase().isLoading())
			return false;
		((HarmonyModuleController)component.mccModule.getController()).multiLoad(ids, groupID, true);
		return true;
	}
	public boolean activateComponents(String[] ids, String groupID, boolean prompt) {
		if(component.getDatabase().isLoading())
			return false;
		((HarmonyModuleController)component.mccModule.getController()).multiLoad(ids, groupID, prompt);
		return true;
	}
	public boolean deactivateComponents(String[] ids) {
		if(component.getDatabase().isLoading())
			return false;
		// A null or empty id array is rejected before the controller is reached.
		if(ids == null || ids.length == 0)
			return false;
		((HarmonyModuleController)component.mccModule.getController()).multiUnload(ids, true);
		return true;
	}
	public boolean deactivateComponents(String[] ids, boolean prompt) {
		if(component.getDatabase().isLoading())
			return false;
		if(ids == null || ids.length == 0)
			return false;
		((HarmonyModuleController)component.mccModule.getController()).multiUnload(ids, prompt);
		return true;
	}
	/**
	 * Dependencies are connected with prompting always on.
	 */
	public boolean connectDependencies(List<List<String>> connections) {
		return connectAttachments(connections, true);
	}
	public boolean disconnenctDependencies(List<List<String>> disconnections) {
		return disconnenctAttachments(disconnections, true);
	}

	/**
	 * Each inner list is passed unchanged to the component manager, whose result is returned.
	 */
	public boolean connectAttachments(List<List<String>> connections, boolean prompt) {
		if (component.getDatabase().isLoading())
			return false;
		
		ComponentManager mgr = component.getDatabase().getComponentManager();
		return mgr.connectAttachments(connections, prompt);
	}

	public boolean disconnenctAttachments(List<List<String>> disconnections, boolean prompt) {
		if (component.getDatabase().isLoading())
			return false;
		
		ComponentManager mgr = component.getDatabase().getComponentManager();
		return mgr.disconnenctAttachments(disconnections, prompt);
	}

	public GroupComponentInterface getRootGroup() {
		return component.getDatabase().getComponentManager().getRootGroup().getInterface();
	}
	
	public GroupComponentInterface createGroup() {
		// The group is created with no parent and no id. A null result from the library gives null
		// here.
		GroupComponent grp = Harmony3Library.createGroup(null, null, false);
		if(grp == null)
			return null;
		return grp.getInterface();
	}

	public GroupComponentInterface createGroup(String parent, String id) {
		GroupComponent grp = Harmony3Library.createGroup(parent, id, false);
		if(grp == null)
			return null;
		return grp.getInterface();
	}
	
	
	public boolean disbandGroup(String id) {
		return component.getDatabase().getComponentManager().disbandGroup(id);
	}

	/**
	 * This returns true whatever the id, because the manager's call gives back no result.
	 */
	public boolean setActiveGroup(String id) {
		component.getDatabase().getComponentManager().setActiveGroup(id);
		return true;
	}
	

	public boolean selectComponent(String id) {
		// The current selection is cleared first, and then the module named by id is made the
		// current module.
		component.getDatabase().getComponentManager().clearSelection();
		ServiceFactory.getModuleService().setCurrentModule(Harmony3Library.getModuleByName(id));
		return true;
	}
	
	public GroupComponentInterface findGroup(String id) {
		Component comp = component.getDatabase().getComponentManager().getRootGroup().findDescendentComponentByID(id);
		// The search runs through the root group's descendants. A missing id also gives null,
		// because instanceof is false for null.
		if(comp instanceof GroupComponent == false) 
			return null;
		GroupComponent grp = (GroupComponent)comp;
		return grp.getInterface();
	}
}
