package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;

/**
 * The base interface object that is presented to .jar scripts to allow them to access/modify a component.
 */
public class ComponentBaseInterface {
    /**
     * Component being proxied by this interface
     */
    public FrameworkComponent component;

    /**
     * Constructor
     * @param comp     The component to proxy
     */
    public ComponentBaseInterface(FrameworkComponent comp) {
        // The field is public and not final, so the proxied component can be replaced after
        // construction.
        component = comp;
    }

    /**
     * Get the ID of the component
     *
     * @return  ID of the component
     */
    public String getID() {
        // Every call goes through to the current component, so a null component throws
        // NullPointerException here.
        return component.getID();
    }

    /**
     * Get the display name of the component
     *
     * @return  Display name of the component
     */
    public String getDisplayName() {
        return component.getDisplayName();
    }
}
