/*
 * Tree node payload that records which kind of component a node stands for and the text the tree
 * shows for it.
 */
package com.microchip.mh3.importexport;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.InstanceComponent;

public class ComponentTreeNode
{
    public static enum ComponentType 
    {
        GENERATOR,
        INSTANCE,
        GROUP,
        UNIQUE;
    }

    private ComponentType compType;
    private String displayText;

    public ComponentTreeNode(Component comp)
    {
        // The first matching instanceof wins, so a component of more than one of these kinds is
        // classed by this order. Anything else is UNIQUE.
        if (comp instanceof GeneratorComponent)
            compType = ComponentType.GENERATOR;
        else if (comp instanceof InstanceComponent)
            compType = ComponentType.INSTANCE;
        else if (comp instanceof GroupComponent)
            compType = ComponentType.GROUP;
        else 
            compType = ComponentType.UNIQUE;

        displayText = comp.getID();
    }

    public ComponentTreeNode(Component comp, String display)
    {
        this(comp);
        displayText = display;
    }

    public ComponentType getType()
    {
        return compType;
    }

    @Override
    public String toString()
    {
        // Serves as the node label, since the tree nodes wrap this object.
        return displayText;
    }
}
