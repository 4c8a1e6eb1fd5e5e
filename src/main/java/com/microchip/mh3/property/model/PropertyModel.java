package com.microchip.mh3.property.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A list of property categories shown by a property table. The owner is told when the user
 * changes a property; views are told of every change through their change listeners.
 */
public class PropertyModel
{
    /**
     * The object whose properties the model shows.
     */
    public interface Owner
    {
        PropertyModel getPropertyModel();

        void modelPropertyModified();
    }

    /**
     * An action offered by a button next to a property's value.
     */
    public interface ButtonAction
    {
        enum Type
        {
            Help
        }

        Type getType();

        void handleButtonAction();
    }

    private final Owner owner;
    private final List<CategoryNode> categories = new ArrayList<CategoryNode>();
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public PropertyModel(Owner owner)
    {
        this.owner = owner;
    }

    public CategoryNode addCategory(String id, String name)
    {
        CategoryNode cat = new CategoryNode(this, id, name);
        categories.add(cat);
        // Adding a category refreshes the views but does not tell the owner. Only a changed
        // property value does that.
        fireChanged();
        return cat;
    }

    public List<CategoryNode> getCategories()
    {
        // Returns the live list, so a category added through it fires no change event.
        return categories;
    }

    public void addChangeListener(ChangeListener listener)
    {
        listeners.add(listener);
    }

    void propertyModified()
    {
        // With no owner, a modified value reaches only the views.
        if (owner != null)
            owner.modelPropertyModified();
    }

    void fireChanged()
    {
        ChangeEvent evt = new ChangeEvent(this);
        // Iterates over a copy, so a listener may register another listener while the event is
        // being delivered.
        for (ChangeListener listener : new ArrayList<ChangeListener>(listeners))
            listener.stateChanged(evt);
    }
}
