/*
 * Dependency node for an instance row: it behaves as a UniqueDependencyNode but reports, as its
 * owner ID, the ID of the component that owns the dependency's owner.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.UniqueDependencyNode;

public class InstanceDependencyNode extends UniqueDependencyNode {

	public InstanceDependencyNode(Model model, Element element, ComponentDirectDependency dep) {
		super(model, element, dep);
	}

	@Override
	public String getOwnerID() {
		return dependency.getOwner().getOwnerComponent().getID();
	}
}
