/*
 * A capability that can be linked to many generic dependencies at once, leaving discovery and
 * activation to the generic base. It pairs only with generic dependencies whose type string
 * matches exactly, and cloning copies state to a new owner before attaching fresh Python helpers.
 */
package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.notifier.PythonNotifier;
import com.microchip.utils.odm.DataNode;

/**
 * Represents the ability of a component to be connected to many
 * generic dependencies.
 */
public class ComponentGenericCapability extends ComponentGenericAttachment {
	public ComponentGenericCapability(IAttachableComponent intf, String id, String type, String displayType) {
		// Always not required.
		super(intf, id, type, displayType, false);
	}
	
	@Override
	public ComponentGenericCapability clone(IAttachableComponent newOwner) {
		ComponentGenericCapability cap = new ComponentGenericCapability(newOwner, 
				getID(), 
				getType(), 
				getDisplayType());
		copyTo(cap);
		// Replaces whatever copyTo carried over.
		cap.setNotifier(new PythonNotifier(cap));
		cap.setInfoProvider(new PythonInfoProvider(cap));
		return cap;
	}

	@Override
	public boolean isCompatibleWith(ComponentAttachment atch) {
		// Null or non-generic attachments give false.
		return (atch instanceof ComponentGenericDependency) && atch.getType().equals(this.getType());
	}

	@Override
	public DataNode createDataNode() {
		return new DataNode("GenericCapability");
	}
}
