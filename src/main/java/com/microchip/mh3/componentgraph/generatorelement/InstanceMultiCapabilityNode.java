/*
 * Multi-capability node whose owner ID is the ID of the component that owns the capability's
 * owner.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.MultiCapabilityNode;

public class InstanceMultiCapabilityNode extends MultiCapabilityNode
{
	public InstanceMultiCapabilityNode(Model model, Element element, ComponentMultiCapability cap)
	{
		super(model, element, cap);
	}

	@Override
	public String getOwnerID()
	{
		// Resolved through the capability's owner chain, not through the element passed to the
		// constructor.
		return capability.getOwner().getOwnerComponent().getID();
	}
}
