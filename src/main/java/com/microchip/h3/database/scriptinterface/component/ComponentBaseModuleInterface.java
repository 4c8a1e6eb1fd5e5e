package com.microchip.h3.database.scriptinterface.component;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;

/**
 * The base component interface that is presented to .jar scripts to allow them to access/modify a component.
 */
public abstract class ComponentBaseModuleInterface {

    /**
     * Component being proxied by this interface
     */
    public FrameworkComponent component;

    /**
     * Constructor
     *
     * @param comp    The component to proxy
     */
    public ComponentBaseModuleInterface(FrameworkComponent comp) {
        component = comp;
    }

    /**
     * Get the ID of the component.
     *
     * @return  Component ID
     */
    public String getID() {
        return component.getID();
    }

    /**
     * Get the display name of the component.
     *
     * @return  Component display name
     */
    public String getDisplayName() {
        return component.getDisplayName();
    }

    /**
     * Set the description of the component
     *
     * @param desc   Component description
     */
    public void setDescription(String desc) {
        // Passed straight to the component; this method does not check the text.
        component.setDescription(desc);
    }

    /**
     * Set the header text of the instance in the component manager panel
     *
     * @param str   New instance header text
     */
    public void setInstanceHeaderText(String str) {
        // Only GeneratorComponent instances have header text; for any other component type the
        // call does nothing.
        if(component instanceof  GeneratorComponent)
        {
            GeneratorComponent comp = (GeneratorComponent)component;
            comp.setInstanceHeaderText(str);
        }
    }

    /**
     * Set the text of the instance in the component manager panel
     *
     * @param str   New instance text
     */
    public void setInstanceText(String str) {
        // For a component that is not a GeneratorComponent the call does nothing, with no error.
        if(component instanceof  GeneratorComponent)
        {
            GeneratorComponent comp = (GeneratorComponent)component;
            comp.setInstanceText(str);
        }
    }
}
