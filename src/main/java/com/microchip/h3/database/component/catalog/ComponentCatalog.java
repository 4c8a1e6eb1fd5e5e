package com.microchip.h3.database.component.catalog;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a flat list of components, associated with a group structure representing all of the 
 * groups in a configuration.  This allows us to keep track of which components belong in which
 * group.
 */
public class ComponentCatalog {
	public List<ComponentCatalogEntry> entries = new ArrayList<ComponentCatalogEntry>();
	public List<ComponentGroupCatalogEntry> groups = new ArrayList<ComponentGroupCatalogEntry>();
	
	/**
	 * Generate a catalog for the specified data node.
	 *
	 * @param componentsNode DataNode containing a collection of component elements.  Contained components will be iterated over and added to the catalog.
	 * @param compManager  The ComponentManager that will be used to create the desired components, this is needed so we can parse groups.
	 * @return  This catalog.
	 * @throws Exception
	 */
	public ComponentCatalog generateNodeCatalog(DataNode componentsNode, ComponentManager compManager) throws Exception {
		// The children are copied into a new list before iterating, so changes made to the node's
		// child list while adding entries do not disturb this loop.
		List<DataNode> componentNodes = new ArrayList<DataNode>(componentsNode.getChildren());
		
		for(DataNode compNode : componentNodes) {
			addCompCatalogEntry(compNode, compManager);
		}
		
		return this;
	}
	
	/**
	 * Adds a new component entry to the catalog.  If the entry is a group, further parsing will be done to catalog
	 * the entire group structure.
	 *
	 * @param compNode  The node to parse for addition to the catalog.
	 * @param compManager ComponentManager that will be used to generate group components.
	 * @return This catalog.
	 * @throws Exception
	 */
	public ComponentCatalog addCompCatalogEntry(DataNode compNode, ComponentManager compManager) throws Exception {
		// Top-level groups are parsed with a null parent ID. Any other component becomes a flat
		// entry with no parentID.
		if (compNode.getName().equals("GroupComponent")) {
			parseGroupComponent(compNode, null, compManager);
		} else {
			ComponentCatalogEntry ent = new ComponentCatalogEntry();
			ent.componentNode = compNode;
			ent.componentID = compNode.getAttribute("id");
			ent.componentType = compNode.getName();
			
			this.entries.add(ent);
			
			if (compNode.getName().equals("GeneratorComponent")) {
				DataNode instancesNode = compNode.getFirstChildByName("Instances");
				// This assumes every GeneratorComponent has an Instances child; if it is missing,
				// instancesNode is null and this loop throws. Instance entries are marked
				// activated, and their IDs combine both attributes, for example id "uart" with
				// instance "1" gives "uart_1".
				for (DataNode instanceNode : instancesNode.getChildrenByName("InstanceComponent")) {
					ComponentCatalogEntry instEnt = new ComponentCatalogEntry();
					instEnt.componentNode = instanceNode;
					instEnt.componentID = instanceNode.getAttribute("id") + "_" + instanceNode.getAttribute("instance");
					instEnt.componentType = instanceNode.getName();
					instEnt.activated = true;
					
					this.entries.add(instEnt);
				}
			}
		}
		
		return this;
	}
	
	/**
	 * When a catalog is created or parsed, the group nodes must be registered before the 
	 * group components are created.  This is to account for the dependence on group-path
	 * information whenever a group component is added to a group.
	 * 
	 * @param groupNode The group node to register.
	 * @throws Exception
	 */
	public void parseGroupComponent(DataNode groupNode, String parentID, ComponentManager compManager) throws Exception {
		// An existing group with this ID is reused, so parsing a catalog twice does not create
		// duplicate groups. A new group is created only when the lookup returns null.
		GroupComponent grp = (GroupComponent)(compManager.getGroupComp(groupNode.getAttribute("id")));
		
		if (grp == null) {
			grp = compManager.createGroup(parentID, groupNode.getAttribute("id"), false);
		}
		
		ComponentGroupCatalogEntry grpEntry = new ComponentGroupCatalogEntry();
		grpEntry.groupID = grp.getID();
		grpEntry.groupNode = groupNode;
		// Each group is inserted at the front, so nested groups end up ahead of their parents, and
		// the last group parsed comes first.
		this.groups.add(0,grpEntry);
		
		DataNode childrenNode = groupNode.getFirstChildByName("Children");
		if (childrenNode != null) {
			List<DataNode> childList = childrenNode.getChildren();
			
			for(DataNode compNode : childList) {
				// Only direct children of a group get parentID set. Nested groups recurse and set
				// parentID on their own children, and a GeneratorComponent inside a group does not
				// have its instances expanded here.
				if (compNode.getName().equals("GroupComponent")) {
					parseGroupComponent(compNode, grp.getID(), compManager);
				} else {
					ComponentCatalogEntry ent = new ComponentCatalogEntry();
					ent.componentNode = compNode;
					ent.componentID = compNode.getAttribute("id");
					ent.componentType = compNode.getName();
					ent.parentID = grp.getID();
					
					this.entries.add(ent);
				}
			}
		}
	}
	
	
	/**
	 * Combine the entries in the passed in catalog with the ones in this one.  This operation will modify
	 * the current catalog to append the data.
	 *
	 * @param cat The other catalog from which to pull data.
	 * @return This catalog.
	 */
	public ComponentCatalog appendCatalog(ComponentCatalog cat) {
		// Entries are appended without removing duplicates, so the same component ID can appear
		// more than once. The lists now share the other catalog's entry objects.
		this.entries.addAll(cat.entries);
		this.groups.addAll(cat.groups);
		return this;
	}
}
