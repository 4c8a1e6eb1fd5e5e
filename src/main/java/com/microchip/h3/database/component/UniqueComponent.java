/*
 * A FrameworkComponent whose saved state goes under a child node named UniqueComponent and whose
 * root symbol nodes are its children; InstanceComponent extends it and writes its own node name
 * instead.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.utils.odm.DataNode;

import java.util.List;

public class UniqueComponent extends FrameworkComponent
{
    public UniqueComponent(Module module, String id, String displayName, String path, String instScript)
    {
        super(module, id, displayName, path, instScript);
    }
    
    @Override
    public DataNode createDataNode(DataNode parent)
    {
        return parent.addChild("UniqueComponent");
    }
    
    @Override
	public List<Symbol> getRootNodes()
	{
        return getChildren();
	}
}
