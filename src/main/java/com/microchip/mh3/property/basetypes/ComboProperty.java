package com.microchip.mh3.property.basetypes;

import com.microchip.mh3.property.model.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * A property whose value is one of a list of strings.
 */
public class ComboProperty extends Property<String>
{
    private List<String> values;

    public ComboProperty(String id, String name, List<String> values, String value)
    {
        super(id, name, value);
        // A copy, so later changes to the caller's list do not alter the choices.
        this.values = new ArrayList<String>(values);
    }

    public List<String> getListValues()
    {
        // Returns the live list. Changes made through it skip fireChanged and the value check.
        return values;
    }

    /**
     * Replaces the choices. A value that is no longer a choice falls back to the first one.
     */
    public void setListValues(List<String> values)
    {
        this.values = new ArrayList<String>(values);
        if (!this.values.contains(value))
            value = this.values.isEmpty() ? null : this.values.get(0);
        // Fires even when the value is unchanged.
        fireChanged();
    }

    /**
     * Values that are not among the choices are ignored.
     */
    @Override
    public void setValue(String value)
    {
        // A null value is ignored unless null is itself a choice.
        if (values.contains(value))
            super.setValue(value);
    }
}
