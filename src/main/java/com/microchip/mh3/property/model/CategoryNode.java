/*
 * Groups properties under one category of a PropertyModel and links each added property back to
 * it, so a later change on that property can reach the model's owner and views through getModel.
 * The constructor is package-private; PropertyModel.addCategory creates categories and fixes their
 * model.
 */
package com.microchip.mh3.property.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of properties in a PropertyModel.
 */
public class CategoryNode
{
    private final PropertyModel model;
    private final String id;
    private final String name;
    private final List<Property<?>> properties = new ArrayList<Property<?>>();

    CategoryNode(PropertyModel model, String id, String name)
    {
        this.model = model;
        this.id = id;
        this.name = name;
    }

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public List<Property<?>> getProperties()
    {
        return properties;
    }

    public void addProperty(Property<?> property)
    {
        // The back link is set before the model is told, so from here on the property's setValue
        // and fireChanged reach this model. Nothing checks for duplicates, so a property added
        // twice shows up in two rows.
        property.category = this;
        properties.add(property);
        model.fireChanged();
    }

    PropertyModel getModel()
    {
        return model;
    }
}
