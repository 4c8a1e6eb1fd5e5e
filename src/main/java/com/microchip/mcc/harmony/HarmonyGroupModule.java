/*
 * Module wrapper for a Database group component. The group id serves as the group, harmonyCategory
 * and initial display name, and HarmonyGroupModuleController is the controller class.
 */
package com.microchip.mcc.harmony;

import com.microchip.h3.database.component.GroupComponent;
import com.microchip.mcc.core.module.AModule;

import java.util.Optional;

public class HarmonyGroupModule extends AModule {
    
    public String harmonyCategory;

    boolean addSelected;
    public GroupComponent comp;
    
    public HarmonyGroupModule( String id, GroupComponent comp) {
      
        this.group = id;
        this.harmonyCategory = id;
        this.comp = comp;
        this.displayName = Optional.of(id);
        controllerClass = HarmonyGroupModuleController.class;
    }
    
    public String getDefaultCategory() {
        return category;
    }
    
    public int getSupportLevel()
    {
        return 10;
    }

    /**
     * Always returns a fixed path. getDefaultCategory instead returns the inherited category
     * field, which this constructor does not set.
     */
    public String getCategory()
    {
        return "Libraries/Harmony/";
    }
}
