/*
 * Wraps a Database framework component as a module of the host tool. The first constructor wraps
 * an existing component, links it back through mccModule, and sets the display name, category and
 * controller. The second builds an instance from an id such as "x_2": it splits the id into
 * generator name "x" and index 2, instantiates from that generator module, and makes the generator
 * module the parent. Controllers set activated once the component is active.
 */
package com.microchip.mcc.harmony;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.module.Module;
import com.microchip.mcc.core.device.DeviceDescription;
import com.microchip.mcc.core.module.AModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class HarmonyModule extends AModule {
    public FrameworkComponent comp;
    public Module.Type modType = Module.Type.FRAMEWORK;
    public boolean activated = false;
    public String instanceModuleCategory; 
    public List<FrameworkComponent> instances = new ArrayList<>();
    
  /**
   * An instance component gets "_" plus its instance text added to its display name. The id "core"
   * maps to the System category and the core controller. Any other id goes under a sanitised form
   * of the component path.
   */
  public HarmonyModule(FrameworkComponent comp, Module.Type modType, String groupParentId) {
      
    this.comp = comp;
    this.modType = modType;
    comp.mccModule = this;
    this.group = comp.getID();
    
    String displayName = comp.getDisplayName();
      if (comp instanceof InstanceComponent)
      {
          displayName += "_" + ((InstanceComponent)comp).getInstanceText();
      }
    this.displayName = Optional.of(displayName);
    this.category = comp.getID().equals("core") ? "System" : ("Libraries/Harmony" + Harmony3Library.sanitisedPath(comp.getPath()));
    this.controllerClass = comp.getID().equals("core") ? HarmonyCoreModuleController.class : HarmonyModuleController.class;
  }
    public HarmonyModule(String instanceId)  {     
        try{ 
            HarmonyModule genMod = (HarmonyModule)Harmony3Library.getModuleByName((instanceId).substring(0,instanceId.lastIndexOf("_")));                     
            comp = ((GeneratorComponent)genMod.comp).instantiate((Integer.parseInt(instanceId.substring(instanceId.lastIndexOf("_") + 1))));
            comp.mccModule = this;
            group = comp.getID();
            String displayName = comp.getDisplayName();
            this.displayName = Optional.of(displayName + "_" + ((InstanceComponent)comp).getInstanceText());
            category = "Libraries/Harmony" +  Harmony3Library.sanitisedPath(comp.getPath());
            setParent(genMod);
           
        }catch (Exception ex) {
            // If building the instance fails, for example because there is no underscore, the
            // suffix is not numeric or the generator is missing, the raw id becomes the group and
            // display name, and the category is built from it.
            group = instanceId;
            this.displayName = Optional.of(instanceId);
            category = "Libraries/Harmony/" + instanceId;            
        }              
        controllerClass = HarmonyModuleController.class;
    }
    

    public String getDefaultCategory() {
        return category;
    }
    
    /**
     * A set instanceModuleCategory takes precedence over the category computed in the constructor.
     */
    public String getCategory() {
        return (instanceModuleCategory != null) ? instanceModuleCategory : category;
    }
    public int getSupportLevel() {
        return 10;
    }
    /**
     * A device is supported when its name is a key in the component library's device map.
     */
    public boolean supports(DeviceDescription device) {
        return comp.getModule().libInstance.deviceNameList.containsKey(device.getName());
    }
    /**
     * Instance components and the core component cannot be removed by the user.
     */
    public boolean isRemovableByUser() {
         return !(comp instanceof InstanceComponent) && !"core".equals(comp.getID());
    }  
}
