package com.microchip.mh3.property.basetypes;

import java.util.ArrayList;
import java.util.List;

/**
 * A property whose value is the name of one constant of an enum.
 */
public class EnumProperty extends ComboProperty
{
    public EnumProperty(String id, String name, Class<? extends Enum<?>> type, int ordinal)
    {
        // ordinal must be within the enum's constants or this throws. Choices follow declaration
        // order.
        super(id, name, names(type), type.getEnumConstants()[ordinal].name());
    }

    private static List<String> names(Class<? extends Enum<?>> type)
    {
        List<String> names = new ArrayList<String>();
        for (Enum<?> constant : type.getEnumConstants())
            names.add(constant.name());
        return names;
    }
}
