package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;

/**
 * The interface object for a component that is presented to .jar scripts to allow them to create symbols
 * and access/modify them.
 */
public class ComponentBSPInstantiateInterface extends ComponentBaseInstantiateInterface {

    /**
     * Constructor
     *
     * @param comp    Component to proxy
     */
    public ComponentBSPInstantiateInterface(FrameworkComponent comp) {
        // Adds no members; it offers exactly the symbol-creation calls of the base class under a
        // BSP-specific type.
        super(comp);
    }
}
