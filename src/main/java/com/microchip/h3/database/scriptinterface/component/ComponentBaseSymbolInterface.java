package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;

/**
 * The base interface object that is presented to .jar scripts to allow them to create symbols
 * and access/modify them.
 */
public class ComponentBaseSymbolInterface {
    /**
     * Component whose interface to proxy.
     */
    public FrameworkComponent component;

    /**
     * Constructor
     * @param comp     The component to proxy
     */
    public ComponentBaseSymbolInterface(FrameworkComponent comp) {
        // The field is public and not final, so callers may swap the proxied component later.
        component = comp;
    }

    /**
     * Gets the component's ID.
     * @return  Component ID
     */
    public String getID() {
        // A null component makes this throw NullPointerException.
        return component.getID();
    }

    /**
     * Gets the component's name as presented to the user.
     * @return  Component's name
     */
    public String getDisplayName() {
        // A null component makes this throw NullPointerException.
        return component.getDisplayName();
    }
}
