/*
 * Lets a component's setup script declare, remove and toggle its capabilities and dependencies,
 * and also add plugins and set a help file, on the component held by the base class. Each add call
 * builds an attachment of the chosen kind and gives it a PythonInfoProvider. It also gives it a
 * notifier chosen by that kind, then registers it with the component. The deprecated overloads
 * pass a null display type and false flags to the fullest overload. Remove, enable and lookup
 * calls find an attachment by ID and act only when its class belongs to the family they name, so
 * an ID from the other family is silently ignored.
 */
package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.notifier.PythonDirectCapabilityNotifier;
import com.microchip.h3.database.component.attachment.notifier.PythonDirectDependencyNotifier;
import com.microchip.h3.database.component.attachment.notifier.PythonGenericDependencyNotifier;
import com.microchip.h3.database.component.attachment.notifier.PythonNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ComponentInstantiateInterface extends ComponentBaseInstantiateInterface {

    public ComponentInstantiateInterface(FrameworkComponent comp) {
		super(comp);
	}
	
	@Deprecated
	public void addCapability(String id, String type) {
		// Passes a null display type and generic=false, so this always creates a direct
		// capability.
		addCapability(id, type, null, false);
	}
	
	@Deprecated
	public void addCapability(String id, String type, Boolean generic) {
		addCapability(id, type, null, generic);
	}
	
	/**
	 * The generic flag is unboxed by the if, so a null Boolean throws NullPointerException instead
	 * of choosing a branch.
	 */
	public void addCapability(String id, String type, String displayType, Boolean generic) {
		ComponentAttachment atch;
		// Generic capabilities get the plain PythonNotifier and direct ones get
		// PythonDirectCapabilityNotifier; both kinds share the same info provider.
		if (generic) {
			atch = new ComponentGenericCapability(component, id, type, displayType);
			atch.setInfoProvider(new PythonInfoProvider(atch));
			atch.setNotifier(new PythonNotifier(atch));
		} else {
			atch = new ComponentDirectCapability(component, id, type, displayType);
			atch.setInfoProvider(new PythonInfoProvider(atch));
			atch.setNotifier(new PythonDirectCapabilityNotifier(atch));
		}
		component.addAttachment(atch);
	}
	
	/**
	 * Multi capabilities take no generic flag and always use the plain PythonNotifier, like
	 * generic capabilities.
	 */
	public void addMultiCapability(String id, String type, String displayType) {
		ComponentAttachment atch = new ComponentMultiCapability(component, id, type, displayType);
		atch.setInfoProvider(new PythonInfoProvider(atch));
		atch.setNotifier(new PythonNotifier(atch));
		component.addAttachment(atch);
	}
	
	/**
	 * An unknown ID returns early. An ID that belongs to a dependency matches none of the three
	 * capability classes, so nothing is removed.
	 */
	public void removeCapability(String id) {
		ComponentAttachment atch = component.getAttachmentByID(id, null);
		if (atch == null) return;
		if (atch instanceof ComponentDirectCapability || 
			atch instanceof ComponentGenericCapability || 
			atch instanceof ComponentMultiCapability) {
			component.removeAttachment(id);
		}
	}
	
	/**
	 * Sets the default enabled state through setDefaultEnabled, not the live state that
	 * ComponentLocalSymbolInterface.setAttachmentEnabled changes; multi capabilities qualify here.
	 */
	public void setCapabilityEnabled(String id, Boolean b) {
		ComponentAttachment atch = component.getAttachmentByID(id, null);
		if (atch == null) return;
		if (atch instanceof ComponentDirectCapability ||
			atch instanceof ComponentGenericCapability ||
			atch instanceof ComponentMultiCapability) {
			atch.setDefaultEnabled(b);
		}
	}

	public void clearCapabilities() {
		component.clearCapabilities();
	}
	
	@Deprecated
	public void addDependency(String id, String type) {
		addDependency(id, type, null, false, false);
	}
	
	@Deprecated
	public void addDependency(String id, String type, Boolean generic) {
        addDependency(id, type, null, generic, false);   
	}
	
	@Deprecated
	public void addDependency(String id, String type, Boolean generic, Boolean required) {
        addDependency(id, type, null, generic, required);
	}
	
	/**
	 * The generic flag is unboxed by the if and must not be null; required is handed to the
	 * constructor unchanged.
	 */
	public void addDependency(String id, String type, String displayType, Boolean generic, Boolean required) {
		ComponentAttachment atch;
		// Generic dependencies get PythonGenericDependencyNotifier and direct ones get
		// PythonDirectDependencyNotifier.
		if (generic) {
			atch = new ComponentGenericDependency(component, id, type, displayType, required);
			atch.setInfoProvider(new PythonInfoProvider(atch));
			atch.setNotifier(new PythonGenericDependencyNotifier(atch));
		} else {
			atch = new ComponentDirectDependency(component, id, type, displayType, required);
			atch.setInfoProvider(new PythonInfoProvider(atch));
			atch.setNotifier(new PythonDirectDependencyNotifier(atch));
		}
		component.addAttachment(atch);
	}
	
	/**
	 * Multi dependencies use the plain PythonNotifier rather than either dependency-specific
	 * notifier.
	 */
	public void addMultiDependency(String id, String type, String displayType, Boolean required) {
		ComponentAttachment atch = new ComponentMultiDependency(component, id, type, displayType, required);
		atch.setInfoProvider(new PythonInfoProvider(atch));
		atch.setNotifier(new PythonNotifier(atch));
		component.addAttachment(atch);
	}
	
	/**
	 * Only direct and generic dependencies are removed; a multi dependency's ID is ignored, unlike
	 * removeCapability, which also accepts multi capabilities.
	 */
	public void removeDependency(String id) {
		ComponentAttachment atch = component.getAttachmentByID(id, null);
		if (atch == null) return;
		if (atch instanceof ComponentDirectDependency ||
			atch instanceof ComponentGenericDependency) {
			component.removeAttachment(id);
		}
	}
	
	public void clearDependencies() {
		component.clearDependencies();
	}
	
	/**
	 * Collects the IDs of direct and generic dependencies only, skipping capabilities and multi
	 * dependencies. Order follows the set's iteration, and the result is an empty array when none
	 * match.
	 */
	public String[] getDependencies() {
		Set<ComponentAttachment> attachments = component.getAttachments(null);
		List<String> ids = new ArrayList<>();
		for (ComponentAttachment atch : attachments) {
			if (!(atch instanceof ComponentDirectDependency) && !(atch instanceof ComponentGenericDependency)) continue;
			ids.add(atch.getID());
		}
		return ids.toArray(new String[0]);
	}
	
	/**
	 * Returns null for an unknown ID and for any attachment outside the direct and generic
	 * dependency classes, a multi dependency included.
	 */
	public String getDependencyTypeFromID(String id) {
		ComponentAttachment atch = component.getAttachmentByID(id, null);
		if (atch == null) return null;
		if (atch instanceof ComponentDirectDependency || atch instanceof ComponentGenericDependency) {
			return atch.getType();
		}
		return null;
	}
	
	/**
	 * Uses the same two-class filter as removeDependency and changes only the default enabled
	 * state.
	 */
	public void setDependencyEnabled(String id, Boolean b) {
		ComponentAttachment atch = component.getAttachmentByID(id, null);
		if (atch == null) return;
		if (atch instanceof ComponentDirectDependency ||
			atch instanceof ComponentGenericDependency) {
			atch.setDefaultEnabled(b);
		}
	}

	public void addPlugin(String path) {
		component.addPlugin(path);
	}

	public void setHelpFile(String path) {
		component.setHelpFile(path);
	}
}
