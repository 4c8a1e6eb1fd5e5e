/*
 * Connects a module in the host tool to a component in the shared Database. It saves component
 * state in the module's token store and restores it from there. Custom keys are registered first:
 * the group-parent key in initializeModuleController, the others in createCustomKeys. saveSymToken
 * writes a symbol's state under a key named by the symbol ID, and loadSymbols reads every stored
 * key back into symbols. The inner observer handles reloads: it activates "core" first, at most
 * once while the static isCoreActive flag stays set, then activates the module's component and
 * places it in a group. internalUnload changes the shared notify field for the length of one
 * unload.
 */
package com.microchip.mcc.harmony;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.core.module.BaseModuleObserver;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.module.ModuleObservable;
import com.microchip.mcc.core.moduleController.BaseSoftwareController;
import com.microchip.mcc.core.popUp.IPopUpService;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.core.tokenManager.CustomKey;
import com.microchip.mcc.core.tokenManager.ITokenKey;
import com.microchip.mh3.database.Database;
import com.microchip.utils.odm.DataNode;
import com.microchip.utils.odm.OrderedDataModel;

public class BaseGroupableController extends BaseSoftwareController {

    /**
     * Holds the parent module's name, or "__ROOTVIEW" when there is no parent. loadSymbols skips
     * this key because its value is not symbol state.
     */
    private ITokenKey groupParentIdKey;
    
    /**
     * Holds the serialized attachment state that saveAttachmentState writes. loadSymbols skips it
     * as well.
     */
    public ITokenKey harmonyAttachmentState;
    
    // core is active only once has to keep track of that
    static boolean isCoreActive = false;
    
    /**
     * Subclasses pass this flag to component deactivation. internalUnload sets it to the caller's
     * value for one unloadModule call, then puts it back to true.
     */
    public boolean notify = true;
    
    
    @Override
    protected void initializeModuleController()
    {
        super.initializeModuleController();
        // The second argument is "__ROOTVIEW", the same marker that setGroupParentId writes for a
        // null parent.
        groupParentIdKey = tokenKeys.addCustomKey("#&__MCC_Group_Parrent_id", "__ROOTVIEW");
    }
    
    /**
     * Registers the attachment-state key. For the module named "core" it also registers the
     * user-data key and stores it in the static Harmony3Library.harmonyUserData, so that shared
     * field is set only after the core controller has run this.
     */
    protected void createCustomKeys() {
        harmonyAttachmentState = tokenKeys.addCustomKey("!@#harmonyAttachmentState");
        if ("core".equals(module.getName())){
            HarmonyModule activeModule = (HarmonyModule)module;       
            Harmony3Library hm = activeModule.comp.getModule().libInstance;
            Harmony3Library.harmonyUserData =  tokenKeys.addCustomKey("!@#harmonyUserData");
            
        }
    }

    /**
     * Restores every stored symbol and always returns true. Failures for single keys are logged
     * inside loadSymbols, not reported here.
     */
    protected boolean updated() {
        loadSymbols();
        return true;
    }
    /**
     * Serializes the symbol into a node named after the module and stores the node's text under
     * the key named by the symbol ID. It writes only if that key was registered, for example
     * through addSymbolKey, and is already present in the store.
     */
    public void saveSymToken(Symbol sym) {
        try {
            DataNode symNode = new DataNode(module.getName());
            sym.saveState(symNode);
 
            // Writes only when saveState left more than one attribute or at least one child on the
            // node. A node with one attribute and no children leaves the stored value as it was.
            if (symNode.getAttributeCount() > 1 || symNode.getChildCount() > 0) {
                CustomKey key;
                key = tokenKeys.getCustomKeyForName(sym.getID());
                if (key != null && tokenStore.hasKey(key)) {
                    tokenStore.setValue(tokenKeys.getCustomKeyForName(sym.getID()), symNode
                        .toString());
                }
            }
        } catch (Exception ex) {
                // Any failure here is logged and swallowed, so callers never see an exception.
                Harmony3Library.harmonyExceptionLog(this, "saveSymToken Error", ex);
        }

    }
   /**
    * Treats every key except the parent-id and attachment keys as a symbol ID of the module's
    * component. For each key it parses the stored text, finds the child named after the module,
    * and loads that child into the symbol. It then tells the Database the symbol's value changed.
    * A key with no matching symbol, a null value or no such child is skipped. An exception on one
    * key is logged, and the loop goes on to the next key.
    */
   public void loadSymbols(){
             tokenStore.getItems().keySet().forEach(key -> {
                try {
                    if (!(key.getName().equals(groupParentIdKey.getName())) && !(key.getName().equals(harmonyAttachmentState.getName()))) {
                    Symbol sym = ((HarmonyModule)module).comp.getSymbolByID(key.getName());
                    if(sym!=null){
                        OrderedDataModel symData = new OrderedDataModel();
                        String  symValue = (String)tokenStore.getValue(key);
                        if(symValue != null) {
                                symData.loadFromString(symValue);
                                // This is the node saveSymToken built with new
                                // DataNode(module.getName()), found as a child of the parsed root.
                                DataNode symDn = symData.getRootNode().getFirstChildByName(module.getName());
                                if (symDn != null) {
                                    sym.loadState(symDn);
                                    Database.get().notifySymbolValueChanged(sym);
                                } 
                        }
                    }
                }
             } catch (Exception ex) {
             Harmony3Library.harmonyExceptionLog(this,"Exception initializing groupable module controller " + this.moduleName, ex);
            }
        });
    
    }
    /**
     * Returns the stored parent name, or null when the key is not in the store.
     */
    public String getGroupParentId() {
        if (tokenStore.hasKey(groupParentIdKey)) {
            return (String)tokenStore.getValue(groupParentIdKey);
        }
        return null;
    }
    
    /**
     * Stores the parent's name, or "__ROOTVIEW" for null, then reparents the module. It does
     * nothing when there is no store or the key has not been stored yet. Failures are logged, not
     * thrown.
     */
    public void setGroupParentId( IModule parent) {
        if(tokenStore!=null){
            if (tokenStore.hasKey(groupParentIdKey)) {            
                try{
                    tokenStore.setValue(groupParentIdKey, (parent == null) ? "__ROOTVIEW" : parent.getName());
                    loadGroupParentId(parent);
                }catch(Exception ex){
                   Harmony3Library.harmonyExceptionLog(this, "st Group Error", ex); 
                }
            }
        }
    }
    /**
     * Changes the module's parent without writing the token store, then reports the updated module
     * state to the module service.
     */
    public void loadGroupParentId( IModule parent){
        module.setParent(parent);
        ServiceFactory.getModuleService().moduleStateUpdated(module);
    }
    /**
     * Stores the component's attachment state as the text of a node named after the module. It
     * returns without writing when there is no store or the attachment key is not in it. The cast
     * assumes the module is a HarmonyModule.
     */
    public void saveAttachmentState() {
        try {  
            if(tokenStore==null)
                return;
            if (!tokenStore.hasKey(harmonyAttachmentState))
                return;
            DataNode dn = new DataNode(module.getName());  
            HarmonyModule activeModule = ((HarmonyModule)module);
            activeModule.comp.saveAttachmentState(dn);
            tokenStore.setValue(harmonyAttachmentState, dn.toString());
                 
        } catch (Exception ex) {
            Harmony3Library.harmonyExceptionLog(this, "saveComponentState Error", ex);
        }
    }
    /**
     * Registers a key named by a symbol ID. saveSymToken writes only to keys made this way that
     * are also present in the store.
     */
    public void addSymbolKey( String id){
        tokenKeys.addCustomKey(id); 
    }
         /**
          * Each callback acts only when the event's module is this controller's own module,
          * compared by reference.
          */
         public class HarmonyModuleObserver extends BaseModuleObserver {
             
             private IModule getModule() {
                return BaseGroupableController.this.module;
            }
            /**
             * When this module becomes current, the Database selection is replaced by its
             * component. If Harmony3Library.graphUserAction is set, the flag is only reset to
             * false and the selection is skipped once.
             */
            public void notifyCurrentModule(ModuleObservable object, IModule module) {
                if (module == getModule()){
                    if (Harmony3Library.graphUserAction){
                        Harmony3Library.graphUserAction = false;
                    }
                     else {
                        Database.get().getComponentManager().selectedComponents.clear();
                        Database.get().getComponentManager().selectComponent(module.getName());
                    }
                }
            }
            public void notifyModuleReloaded(ModuleObservable object, IModule module) {
                if (module == getModule()) {
                    try{    
                        Harmony3Library.harmonyInfoLog(this, "Reloading Module:"+module.getName()); 
                        // Events stay off and the database stays in loading mode until activation
                        // ends; if activation throws, both flags are restored after the error is
                        // logged.
                        Database.get().eventsEnabled = false;
                        Database.get().loading = true;
                        // The core module activates core only if the static flag is clear, then
                        // points its generator at the reloaded module object.
                        if ("core".equals(module.getName())){
                           if(!isCoreActive){
                               Harmony3Library.harmonyInfoLog(this, "Activating Module Core First"); 
                               Database.get().getComponentManager().activateCore();
                               isCoreActive = true;
                           }
                           HarmonyCoreModuleController modC = (HarmonyCoreModuleController)(Object)module.getController();
                           modC.generator.setModule(module);
                        }
                        else{
                            // Any other module makes sure core is active before activating itself.
                            if(!isCoreActive){
                                Harmony3Library.harmonyInfoLog(this, "Activating Module: Core"); 
                                Database.get().getComponentManager().activateCore();
                                isCoreActive = true;
                            }
                            Harmony3Library.harmonyInfoLog(this, "Activating Module: "+module.getName()); 
                            HarmonyModule mod = (HarmonyModule)module;
                            if (mod.comp instanceof InstanceComponent) {
                                // The generator module's name is the instance name without its
                                // last underscore and what follows. For example, "x_0" looks up
                                // "x". A name with no underscore makes substring throw, and the
                                // catch below logs it.
                                HarmonyModule genMod = (HarmonyModule)Harmony3Library.getModuleByName(mod.getName().substring(0,mod.getName().lastIndexOf("_")));
                                if (!(genMod.activated)) {
                                  ((HarmonyModuleController)(Object)genMod.getController()).activateModule();
                                }
                            }
                            // The activated flag stops a repeated reload from activating the same
                            // module twice.
                            if (!mod.activated)
                                BaseGroupableController.this.activateModule();
                         }
                        Database.get().eventsEnabled = true;
                        Database.get().loading = false;                           
                    } catch(Exception ex){
                        Harmony3Library.harmonyExceptionLog(this, "module reloading error", ex); 
                        Database.get().eventsEnabled = true;
                        Database.get().loading = false;
                    }               

                }
            }
        }
         /**
          * Activates the module's component in the Database. For core, it calls activateCore
          * without checking isCoreActive and rebinds the generator. Any exception is logged, and
          * the steps that already ran stay in effect.
          */
         public void activateModule(){
            try{
             
              HarmonyModule mod = ((HarmonyModule)module);
              if ("core".equals(module.getName())) {
                  Database.get().getComponentManager().activateCore();
                  HarmonyCoreModuleController modC = (HarmonyCoreModuleController)(Object)module.getController();
                  modC.generator.setModule(module);
              } else {
                  // A BSP module first unloads every other loaded HarmonyModule of BSP type. It
                  // then becomes the active BSP component and the "bsp" namespace. Any other
                  // module is removed from the available framework components and registered under
                  // its own name.
                  if ((mod.modType != null) && (mod.modType.equals(Module.Type.BSP))) {
                      for (IModule tmod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules()) {
                          if (tmod instanceof HarmonyModule)
                              if ((!mod.getName().equals(tmod.getName())) && (Module.Type.BSP.equals(((HarmonyModule)tmod).modType)))
                                  ServiceFactory.getProjectService().getProject().getModuleService().unloadModule(tmod);
                      } 
                      mod.comp.activate();
                      Database.get().getComponentManager().activeBSPComponent = mod.comp;
                      Database.get().getComponentManager().availableBSPComponents.remove(mod.getName());
                      Database.get().getComponentManager().activeNamespaces.put("bsp", mod.comp);
                  } else {
                      mod.comp.activate();
                      Database.get().getComponentManager().availableFrameworkComponents.remove(mod.getName());
                      Database.get().getComponentManager().activeNamespaces.put(module.getName(), mod.comp);
                  } 
                  mod.comp.activated();
                  mod.activated = true;
                  // The component joins the top of targetGroup without popping it, so later
                  // activations land in the same group. When that stack is empty, it joins the
                  // active group. After that it is finalized and announced.
                  if (!Database.get().getComponentManager().targetGroup.isEmpty()) {
                      Database.get().getComponentManager().targetGroup.peek().addChildComponent(mod.comp);
                  } else {
                      Database.get().getComponentManager().getActiveGroup().addChildComponent(mod.comp);
                  } 
                  mod.comp.finalizeComponent();
                  Database.get().raiseEvent(new DatabaseEvents.ComponentActivatedEvent(mod.comp));
                  Database.get().raiseUIRefreshEvent();
              } 
            
            }catch(Exception ex){
                Harmony3Library.harmonyExceptionLog(this, "Module load error " + module.getName(), ex);
            }
         }
         
        /**
         * Unloads the module only if it is currently loaded. notify holds the given value during
         * the unload and is set back to true afterwards.
         */
        public void internalUnload(boolean notification){
        Harmony3Library.harmonyInfoLog(this, "internalUnload harmony group Module:"+module.getName());
        
        notify = notification;
        if( ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules().contains(module))
            ServiceFactory.getProjectService().getProject().getModuleService().unloadModule(module);
        notify = true;
        Harmony3Library.harmonyInfoLog(this, "internalUnload harmony group Module ended:"+module.getName());
    }
        
    /**
     * Shows a blocking Yes/No confirmation. Only Yes unloads the module and returns true; any
     * other result returns false.
     */
    public boolean graphUnload() {
        IPopUpService popup = ServiceFactory.getPopUpService();
        popup.createAlert(IPopUpService.AlertType.CONFIRMATION, "Are you sure you want to remove module " + module.getDisplayName() + "?", 
            new IPopUpService.buttonType[]{IPopUpService.buttonType.YES, IPopUpService.buttonType.NO});
        popup.setTitle("Remove Module Alert");
        popup.showAndWait();
        if (popup.getResult() == IPopUpService.buttonType.YES) { 
            ServiceFactory.getProjectService().getProject().getModuleService().unloadModule(this.module);
            return true;
        } else {
            return false;
        } 
    }  
}
