/*
 * Record of one cataloged component: its node, ID, type, parent group and activation flag.
 */
package com.microchip.h3.database.component.catalog;

import com.microchip.utils.odm.DataNode;

public class ComponentCatalogEntry {
	public DataNode componentNode;
	public String componentID;
	public String componentType;
	public String parentID;
	public boolean activated = false;
}
