package com.microchip.h3.database.component.catalog;

import com.microchip.utils.odm.DataNode;

/**
 * Group information stored in a ComponentCatalog.
 */
public class ComponentGroupCatalogEntry {
	/**
	 * groupID comes from the group component, either the existing one or the newly created one,
	 * not from the node's attribute.
	 */
	public DataNode groupNode;
	public String groupID;
}
