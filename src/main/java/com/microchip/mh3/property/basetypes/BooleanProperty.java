package com.microchip.mh3.property.basetypes;

import com.microchip.mh3.property.model.Property;

/**
 * A property that is on or off.
 */
public class BooleanProperty extends Property<Boolean>
{
    /**
     * The value is boxed to a Boolean for Property.
     */
    public BooleanProperty(String id, String name, boolean value)
    {
        super(id, name, value);
    }
}
