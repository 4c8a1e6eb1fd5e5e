/*
 * Controller for group modules. It creates the group component in the Database on load,
 * deactivates it on unload, and keeps the group's attachments and display name in their own token
 * keys. Its observer, registered when the controller is built, does three things: it applies a
 * stored display name after load, recreates the group at the root on reload, and removes the
 * module from the project once it is unloaded.
 */
package com.microchip.mcc.harmony;

import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.module.ModuleObservable;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.core.tokenManager.ITokenKey;
import com.microchip.mh3.database.Database;
import com.microchip.utils.odm.DataNode;

public class HarmonyGroupModuleController extends BaseGroupableController {
   
    
    public ITokenKey harmonyGroupAttachments;
    public ITokenKey harmonyGroupDysplayName;
    public ITokenKey harmonyGroupName;
    
    /**
     * Every controller built registers a new observer with the module service. Each observer
     * filters events down to its own controller's module.
     */
    public HarmonyGroupModuleController(){
        super();
       
        ServiceFactory.getModuleService().registerObserver(new HarmonyGroupModuleObserver());
    }
   /**
    * Overrides the base method without calling it, so the base attachment-state and user-data keys
    * are not registered here.
    */
   @Override
   protected void createCustomKeys() {
       harmonyGroupAttachments = tokenKeys.addCustomKey("harmonyGroupAttachments");
       harmonyGroupDysplayName = tokenKeys.addCustomKey("harmonyGroupDysplayName");
       harmonyGroupName = tokenKeys.addCustomKey("GroupName");
   }
   
   /**
    * After the base load, it asks the ComponentManager for a group under the parent module's name,
    * or under null when there is no parent, and passes addSelected. The returned component is
    * stored on the module and linked back through mccModule.
    */
   @Override
   protected void load() {
       
       Harmony3Library.harmonyInfoLog(this, "Load harmony Module:"+module.getName()); 
       super.load();
       String parentId = null;
       if (module.getParent() != null) {
           parentId = module.getParent().getName();
       }
       ((HarmonyGroupModule)module).comp = Database.get().getComponentManager().createGroup(parentId, module.getName(), ((HarmonyGroupModule)module).addSelected);
       ((HarmonyGroupModule)module).comp.mccModule = (HarmonyGroupModule)module;
       
       
       Harmony3Library.harmonyInfoLog(this, "Load harmony Module ended:"+module.getName()); 
   }
   
    /**
     * Deactivates the group by module name, passing the notify flag that internalUnload may have
     * changed.
     */
    @Override
   protected void unload() {
       super.unload();       
       Database.get().getComponentManager().deactivateComponent(module.getName(),notify);
      
   }
    /**
     * Returns the stored attachments text. It returns null when nothing is stored or reading
     * fails, and failures are logged.
     */
    public String getHarmonyGroupAttachments(){
        String data = null;
        try{
            if(tokenStore.hasValue(harmonyGroupAttachments))
                data  = (String)tokenStore.getValue(harmonyGroupAttachments);
        
        }catch(Exception ex){
            Harmony3Library.harmonyExceptionLog(this, "get Group State Error", ex);
        }
        return data;
        
    }
    /**
     * Serializes the group's attachments under a node named "Attachments" and stores its text.
     */
    public void saveGroupAttachments(){
        DataNode attachmentsNode = new DataNode("Attachments");
        try {  
            ((HarmonyGroupModule)module).comp.saveAttachmentState(attachmentsNode); 
            tokenStore.setValue(this.harmonyGroupAttachments, attachmentsNode.toString());
                
          }catch(Exception ex){
                Harmony3Library.harmonyExceptionLog(this, "save attachments", ex);
            }
        // The attachment set is not stored when saving threw, so a previously stored value stays.
    }
    
    /**
     * Reads the display-name key the same way getHarmonyGroupAttachments reads the attachments
     * key.
     */
    public String getGroupDisplayName(){
     
        String data = null;
        try{
            if(tokenStore.hasValue(harmonyGroupDysplayName))
                data  = (String)tokenStore.getValue(harmonyGroupDysplayName);
        
        }catch(Exception ex){
            Harmony3Library.harmonyExceptionLog(this, "get Group State Error", ex);
        }
        return data;
    }
    /**
     * Copies the component's current display name into the store, then applies it to the module.
     * If storing throws, the module is not renamed.
     */
    public void saveGroupDisplayName(){

        try{
            String displayName = ((HarmonyGroupModule)module).comp.getDisplayName();

            tokenStore.setValue(harmonyGroupDysplayName, displayName);   
            setGroupDisplayName( displayName);
        }catch(Exception ex){
            Harmony3Library.harmonyExceptionLog(this, "save attachments", ex);
        }
        
        
        
    }
    
    /**
     * Sets the module's display name and harmonyCategory to the same text, then reports the module
     * state change. Failures are logged.
     */
    public void setGroupDisplayName( String displayName){
        try{
            
            module.setDisplayName(displayName);
            ((HarmonyGroupModule)module).harmonyCategory = displayName;
            ServiceFactory.getModuleService().moduleStateUpdated(module);
        }catch(Exception ex){
                Harmony3Library.harmonyExceptionLog(this, "setGroupDisplayName err", ex);
        }
        
    }

        public class HarmonyGroupModuleObserver extends HarmonyModuleObserver {
            /**
             * After load, a stored display name is applied to both the module and the group
             * component, so a renamed group keeps its name. The controller is reached through
             * module.getController(), not through the enclosing instance.
             */
            public void notifyModuleLoaded(ModuleObservable object, IModule module) {
                if (module == HarmonyGroupModuleController.this.getModule()) {
                    if (((HarmonyGroupModuleController)(Object)module.getController()).tokenStore.hasValue(((HarmonyGroupModuleController)(Object)module.getController()).harmonyGroupDysplayName)) {
                        String displayName = (String)((HarmonyGroupModuleController)(Object)module.getController()).tokenStore.getValue(((HarmonyGroupModuleController)(Object)module.getController()).harmonyGroupDysplayName);
                        ((HarmonyGroupModuleController)(Object)module.getController()).setGroupDisplayName(displayName);
                        ((HarmonyGroupModule)module).comp.setDisplayName(displayName);
                    } 
                } 
            }
            /**
             * Unlike load, reload always creates the group at the root with addSelected false.
             * Events and the loading flag are restored both on success and after a logged failure.
             */
            @Override
            public void notifyModuleReloaded(ModuleObservable object, IModule module) {
            if (module == HarmonyGroupModuleController.this.getModule()) {
                try {
                    Harmony3Library.harmonyInfoLog(this, "Reloading group Module:" + module.getName());
                    Database.get().eventsEnabled = false;
                    Database.get().loading = true;

                    ((HarmonyGroupModule)module).comp = Database.get().getComponentManager().createGroup(null, module.getName(), false);
                    ((HarmonyGroupModule)module).comp.mccModule = (HarmonyGroupModule)module;                        

                    Database.get().eventsEnabled = true;
                    Database.get().loading = false;                           
                    Harmony3Library.harmonyInfoLog(this, "Reloading group module ended:" + module.getName());
                } catch (Exception ex) {
                    Harmony3Library.harmonyExceptionLog(this, "module reloading error", ex);
                    Database.get().eventsEnabled = true;
                    Database.get().loading = false;
                } 
            } 
        }
            /**
             * Once this module is unloaded, it is also removed from the project's module service.
             */
            public void notifyModuleUnloaded(ModuleObservable object, IModule module) {
                if (module == HarmonyGroupModuleController.this.getModule()) {
                    ServiceFactory.getProjectService().getProject().getModuleService().removeModule(module);
                }
            }
    }
}
