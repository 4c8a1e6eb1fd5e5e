/*
 * Declares a component that holds other components: access to its parent container and owner,
 * queries over direct children and over all descendants by ID, type, index or count, checks before
 * a child is added or removed, single and bulk add and remove, and whether it is viewable.
 */
package com.microchip.h3.database.component;

import java.util.Set;

public interface IContainerComponent
{
	public IContainerComponent getParentContainer();
	
	public Component getOwnerComponent();
	
	public boolean hasChildComponent(Component component);
	
	public Set<Component> getChildComponents();
	
	public int getNumChildComponents();
	
	public Component findChildComponentByID(String compID);
	
	public Set<String> getChildComponentIDs();
	
	public int getChildComponentIndex(Component component);
	
	public int getNumDescendentComponents();
	
	public Set<Component> getDescendentComponents();
	
	public Set<Component> getDescendentComponentsByType(Class<?> type);
	
	public Component findDescendentComponentByID(String compID);
	
	public Set<Component> getLocalSubComponents();
	
	public boolean canAddChild(Component component);
	
	public boolean isChildRemovable(Component component);
	
	public void addChildComponent(Component component);
	
	public void addChildComponents(Set<Component> components);
	
	public boolean removeChildComponent(Component component);
		
	public void removeChildComponents(Set<Component> components);
		
	public boolean isViewable();
}
