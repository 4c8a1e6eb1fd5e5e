package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;

/**
 * The BSP component interface that is presented to .jar scripts to allow them to access/modify a BSP component.
 */
public class ComponentBSPModuleInterface extends ComponentBaseModuleInterface {

    /**
     * Constructor
     *
     * @param comp     The component to proxy
     */
    public ComponentBSPModuleInterface(FrameworkComponent comp) {
        // Adds no members; it offers the base module calls under a BSP-specific type.
        super(comp);
    }
}
