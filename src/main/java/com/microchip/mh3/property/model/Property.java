/*
 * Holds one typed value with its name, help text and optional button action; category stays null
 * until CategoryNode.addProperty sets it. setValue skips equal values, then runs the subclass hook
 * and, once the property belongs to a category, tells the model's owner before the views.
 */
package com.microchip.mh3.property.model;

/**
 * A named value in a PropertyModel. Setting a new value calls _valueChanged, tells the model's
 * owner and refreshes the views.
 */
public abstract class Property<T>
{
    private final String id;
    private final String name;
    private String helpText;
    private PropertyModel.ButtonAction buttonAction;
    protected T value;
    CategoryNode category;

    protected Property(String id, String name, T value)
    {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public T getValue()
    {
        return value;
    }

    public void setValue(T newValue)
    {
        // Null-safe equality check: setting an equal value, or null over null, returns early, so
        // no hook runs and no listener fires.
        if (newValue == null ? value == null : newValue.equals(value))
            return;

        T oldValue = value;
        value = newValue;

        // The field is already updated here, so the hook may call getValue and see the new value.
        _valueChanged(oldValue, newValue);

        // A property not yet added to a category changes without telling anyone. When it has one,
        // the owner is told first and the views refresh after.
        if (category != null)
        {
            category.getModel().propertyModified();
            category.getModel().fireChanged();
        }
    }

    /**
     * Called after the value changed.
     */
    protected void _valueChanged(T oldValue, T value)
    {
    }

    public String getHelpText()
    {
        return helpText;
    }

    public void setHelpText(String helpText)
    {
        this.helpText = helpText;
    }

    public PropertyModel.ButtonAction getButtonAction()
    {
        return buttonAction;
    }

    public void setButtonAction(PropertyModel.ButtonAction buttonAction)
    {
        this.buttonAction = buttonAction;
    }

    protected void fireChanged()
    {
        if (category != null)
            category.getModel().fireChanged();
    }
}
