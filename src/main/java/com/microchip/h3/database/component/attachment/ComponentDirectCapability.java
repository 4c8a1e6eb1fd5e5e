/*
 * A capability that holds at most one connection, through the direct-attachment base, and pairs
 * only with direct or multi dependencies whose type string matches its own exactly. Cloning
 * rebuilds it for a new owner with fresh Python notifier and info provider, and it is serialized
 * under the node name "DirectCapability".
 */
package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.notifier.PythonDirectCapabilityNotifier;
import com.microchip.utils.odm.DataNode;

/**
 * Represents a component capability which can only be received by
 * direct or multi dependencies.
 *
 */
public class ComponentDirectCapability extends ComponentDirectAttachment {
	
	public ComponentDirectCapability(IAttachableComponent comp, String id, String type, String displayType) {
		// Capabilities always pass false, so they are never required.
		super(comp, id, type, displayType, false);
	}
	
	@Override
	public ComponentDirectCapability clone(IAttachableComponent newOwner) {
		ComponentDirectCapability cap = new ComponentDirectCapability(newOwner, 
				getID(), 
				getType(), 
				getDisplayType());
		copyTo(cap);
		// Set after copyTo, so these replace anything copyTo carried over and are bound to the
		// clone.
		cap.setNotifier(new PythonDirectCapabilityNotifier(cap));
		cap.setInfoProvider(new PythonInfoProvider(cap));
		return cap;
	}

	/**
	 * A null argument yields false through instanceof; another capability also yields false, even
	 * with an equal type.
	 */
	@Override
	public boolean isCompatibleWith(ComponentAttachment atch) {
		// Multi-connectivity supports capability / dependency pairs which have the same types.
		return ((atch instanceof ComponentDirectDependency) || (atch instanceof ComponentMultiDependency)) && atch.getType().equals(this.getType());
	}

	@Override
	public DataNode createDataNode() {
		return new DataNode("DirectCapability");
	}
}
