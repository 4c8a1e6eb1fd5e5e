/*
 * Holds two sets of attachable components, active and available, both empty at construction; the
 * base ComponentAttachment.satisfy returns such an empty query.
 */
package com.microchip.h3.database.component;

import java.util.HashSet;
import java.util.Set;

public class IAttachableComponentQuery
{
	public Set<IAttachableComponent> activeComponents;
	public Set<IAttachableComponent> availableComponents;
	
	public IAttachableComponentQuery()
	{
		activeComponents = new HashSet<IAttachableComponent>();
		availableComponents = new HashSet<IAttachableComponent>();
	}
}
