/*
 * Capability node for an instance row: it behaves as a UniqueCapabilityNode but reports, as its
 * owner ID, the ID of the component that owns the capability's owner.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.UniqueCapabilityNode;

public class InstanceCapabilityNode extends UniqueCapabilityNode {

	public InstanceCapabilityNode(Model model, Element element, ComponentDirectCapability cap) {
		super(model, element, cap);
	}

	@Override
	public String getOwnerID() {
		return capability.getOwner().getOwnerComponent().getID();
	}
}
