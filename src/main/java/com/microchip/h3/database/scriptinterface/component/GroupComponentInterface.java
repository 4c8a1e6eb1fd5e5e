/*
 * Lets scripts manage a group component: find its parent group, unload a group module by name, and
 * pull an existing component into the group. Scripts can also expose member components'
 * attachments at group level. The group's potential attachments supply both the available list,
 * keyed by owning component ID, and the matches used by setAttachmentVisible. The visible list is
 * the attachments the group already holds.
 */
package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyGroupModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupComponentInterface {

	private GroupComponent component;
	
	public GroupComponentInterface(GroupComponent grp) {
		component = grp;
	}
	
	public String getID() {
		return component.getID();
	}
	
	public GroupComponentInterface getParentGroup() {
	    // A group whose parent container has no owner is top-level and gets null; otherwise the
	    // cast assumes the owner is a GroupComponent.
	    if (component.getParentContainer().getOwnerComponent() != null) {
	        GroupComponent grp = (GroupComponent) component.getParentContainer().getOwnerComponent();
	        return grp.getInterface();
	    }
	    return null;
	}
	
	public boolean removeGroup(String id) {
	    // Unloads only when the named module is loaded and resolves to a HarmonyGroupModule; every
	    // other case returns false and changes nothing.
	    if (ServiceFactory.getProjectService().getProject().getModuleService().isModuleLoaded(id)) {
	        IModule mod = Harmony3Library.getModuleByName(id);
	        if (!(mod instanceof HarmonyGroupModule)) return false;
            ServiceFactory.getProjectService().getProject().getModuleService().unloadModule(mod);
            return true;
	    }
	    return false;
	}
	
	public boolean addComponent(String id) {
	    // A component already in this group's subtree is rejected first. The search then covers
	    // the whole tree from the root group, and an unknown ID also returns false.
	    if (component.findDescendentComponentByID(id) != null) return false;
	
		Component cmp = component.getDatabase().getComponentManager().getRootGroup().findDescendentComponentByID(id);
		if (cmp == null) return false;
		
		component.addChildComponent(cmp);
		return true;
	}
	
	/**
	 * The first potential attachment whose owner's ID equals namespace and whose own ID equals id
	 * gets a group attachment, and the loop stops there.
	 */
	public boolean setAttachmentVisible(String namespace, String id) {
        for (ComponentAttachment potAtch : component.getPotentialAttachments()) {
            if (potAtch.getOwner().getOwnerComponent().getID().equals(namespace)) {
                if (potAtch.getID().equals(id)) {
                    component.createGroupAttachment(potAtch);
                    return true;
                }
            }
        }	    
        return false;
	}
	
	/**
	 * Groups potential attachment IDs by owning component ID; for example, attachments a and b of
	 * component X and c of Y give {X: [a, b], Y: [c]}. Each list keeps the source order, but the
	 * map's key order is not fixed.
	 */
	public Map<String, List<String>> getAvailableAttachments() {
        Map<String, List<String>> ids = new HashMap<>();
        
		List<ComponentAttachment> potentialAttachments = component.getPotentialAttachments();

        for (ComponentAttachment atch : potentialAttachments) {
            if (!ids.containsKey(atch.getOwner().getOwnerComponent().getID())) {
                ids.put(atch.getOwner().getOwnerComponent().getID(), new ArrayList<String>());
            }
            ids.get(atch.getOwner().getOwnerComponent().getID()).add(atch.getID());
        }

        return ids;
	}
	
	/**
	 * Returns bare IDs without their owner's namespace, so IDs repeated across owners cannot be
	 * told apart.
	 */
	public List<String> getVisibleAttachments() {
        List<String> ids = new ArrayList<>();
        for (ComponentAttachment atch : component.getAttachments(null)) {
            ids.add(atch.getID());
        }
        
        return ids;
	}
}
