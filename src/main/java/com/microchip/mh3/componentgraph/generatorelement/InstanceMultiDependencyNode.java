/*
 * Multi-dependency node whose owner ID is the ID of the component that owns the dependency's
 * owner.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.MultiDependencyNode;

public class InstanceMultiDependencyNode extends MultiDependencyNode
{
	public InstanceMultiDependencyNode(Model model, Element element, ComponentMultiDependency dep)
	{
		super(model, element, dep);
	}

	@Override
	public String getOwnerID()
	{
		// Resolved through the dependency's owner chain, not through the element passed to the
		// constructor.
		return dependency.getOwner().getOwnerComponent().getID();
	}
}
