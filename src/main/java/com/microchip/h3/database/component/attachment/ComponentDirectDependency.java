package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.notifier.PythonDirectDependencyNotifier;
import com.microchip.utils.odm.DataNode;

/**
 * Represents a component dependency which can only be supplied by
 * direct or multi capabilities from the same family (type).
 *
 */
public class ComponentDirectDependency extends ComponentDirectAttachment  {
	public ComponentDirectDependency(IAttachableComponent owner, String id, String type, String displayType, Boolean required) {
		super(owner, id, type, displayType, required);
	}

	@Override
	public ComponentDirectDependency clone(IAttachableComponent newOwner) {
		ComponentDirectDependency dep = new ComponentDirectDependency(newOwner, 
				getID(), 
				getType(), 
				getDisplayType(), 
				this.isRequired());
		copyTo(dep);
		// The clone keeps the required flag and gets a notifier and info provider bound to itself
		// instead of the source.
		dep.setNotifier(new PythonDirectDependencyNotifier(dep));
		dep.setInfoProvider(new PythonInfoProvider(dep));
		return dep;
	}

	@Override
	public DataNode createDataNode() {
		return new DataNode("DirectDependency");
	}
	
	@Override
	public boolean isCompatibleWith(ComponentAttachment atch) {
		// Multi-Component can also supply direct dependencies, but only if the two attachments are of the same type.
		return ((atch instanceof ComponentDirectCapability) || (atch instanceof ComponentMultiCapability)) && atch.getType().equals(this.getType());
	}

}
