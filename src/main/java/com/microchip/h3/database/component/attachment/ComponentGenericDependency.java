/*
 * A dependency that links to every generic capability of the same type string, with discovery,
 * activation and disconnection left to the generic base. Cloning passes the required flag to a new
 * owner, then attaches its own Python notifier and info provider; it is serialized as
 * "GenericDependency".
 */
package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.notifier.PythonGenericDependencyNotifier;
import com.microchip.utils.odm.DataNode;

/**
 * Represents the ability of a component to connect with many
 * different generic capabilities in the system.
 *
 */
public class ComponentGenericDependency extends ComponentGenericAttachment {

	protected String targetAttachmentID = null;
	
	public ComponentGenericDependency(IAttachableComponent owner, String id, String type, String displayType, Boolean required) {
		// Passing a null Boolean for required throws NullPointerException when it is unboxed for
		// the superclass.
		super(owner, id, type, displayType, required);
	}

	@Override
	public ComponentGenericDependency clone(IAttachableComponent newOwner) {
		ComponentGenericDependency depz = new ComponentGenericDependency(newOwner, 
				getID(), 
				getType(),
				getDisplayType(),
				this.isRequired());
		copyTo(depz);
		// Set after copyTo, so the clone keeps its own notifier.
		depz.setNotifier(new PythonGenericDependencyNotifier(depz));
		depz.setInfoProvider(new PythonInfoProvider(depz));
		return depz;
	}

	@Override
	public boolean isCompatibleWith(ComponentAttachment atch) {
		// Case-sensitive equals, so type strings must match exactly.
		return (atch instanceof ComponentGenericCapability) && atch.getType().equals(this.getType());
	}

	@Override
	public DataNode createDataNode() {
		return new DataNode("GenericDependency");
	}
}
