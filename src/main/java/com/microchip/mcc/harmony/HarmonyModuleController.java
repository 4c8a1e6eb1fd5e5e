/*
 * Manages Harmony module activation. Loading activates the module and links it to a group parent.
 * For a generator component, loading also creates, registers and loads a child instance module.
 * Unloading removes those instance modules and deactivates the component. multiLoad and
 * multiUnload match ids by name against unloaded or loaded modules, can ask for confirmation, and
 * then load or unload each match. createGroupProxyAttachments walks a group tree bottom-up and
 * rebuilds proxy attachments from saved group nodes.
 */
package com.microchip.mcc.harmony;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.module.Module;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.popUp.IPopUpService;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mh3.database.Database;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.List;

public class HarmonyModuleController extends BaseGroupableController {

    public HarmonyModuleController() {
        super();
        // Every new controller registers its own observer with the module service.
        ServiceFactory.getModuleService().registerObserver(new HarmonyModuleObserver());
    }

    @Override
    protected void load() {
        Harmony3Library.harmonyInfoLog(this, "Load harmony Module:" + this.module.getName());
        super.load();
        activateModule();

        HarmonyModule mod = (HarmonyModule) this.module;
        // A module with no group gets no parent id; an explicit parent module takes priority over
        // the group's own module.
        if (mod.comp.getGroup() != null) {
            if (mod.getParent() != null) {
                setGroupParentId(mod.getParent());
            } else {
                setGroupParentId(mod.comp.getGroup().mccModule);
            }
        }
        if (true == (mod.comp instanceof GeneratorComponent)) {
            try {
                //create module for instance..
                HarmonyModule instanceModule = new HarmonyModule(((GeneratorComponent) mod.comp).instantiate(), Module.Type.FRAMEWORK, "");
                instanceModule.setParent(this.module);
                ServiceFactory.getModuleService().addModule(instanceModule);
                ServiceFactory.getModuleService().loadModule(instanceModule);
            } catch (Exception ex) {
                Harmony3Library.harmonyExceptionLog(this, "loat instance module Error", ex);
            }
        }
        Harmony3Library.harmonyInfoLog(this, "Load harmony Module ended:" + this.module.getName());
    }

    /**
     * Returns false for null or empty ids, an unknown group, or a NO answer; otherwise true, even
     * when no id matched an unloaded module.
     */
    public boolean multiLoad(String[] ids, String groupID, boolean prompt) {
        if (ids == null || ids.length == 0) {
            return false;
        }
        GroupComponent group = null;
        // The id "__ROOTVIEW" selects the database root group; any other id must match the name of
        // a loaded HarmonyGroupModule.
        if (!("__ROOTVIEW".equals(groupID))) {
            for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules()) {
                if (mod.getName().equals(groupID) && (mod instanceof HarmonyGroupModule)) {
                    group = ((HarmonyGroupModule) mod).comp;
                    break;
                }
            }
        } else {
            group = Database.get().getComponentManager().getRootGroup();
        }
        if (group == null) {
            return false;
        }
        List<HarmonyModule> modulesToLoad = new ArrayList<HarmonyModule>();

        // The nested loops add a module once for each time its name occurs in ids, so a repeated
        // id yields a repeated entry.
        for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getUnloadedModules()) {
            for (String id : ids) {
                if (mod.getName().equals(id)) {
                    modulesToLoad.add((HarmonyModule) mod);
                }
            }
        }
        if (!modulesToLoad.isEmpty()) {
            // No dialog appears while Harmony3Library.stateLoading is set. Only an explicit NO
            // cancels, so any other result goes ahead with the load.
            if (prompt && (!Harmony3Library.stateLoading)) {
                StringBuilder msg = new StringBuilder();
                modulesToLoad.forEach(m
                        -> msg
                                .append(m.getDisplayName())
                                .append(" (")
                                .append(m.getName())
                                .append(")")
                                .append("\n")
                );

                // For example, one match with display name "UART" and name "uart0" produces the
                // line "UART (uart0)" and then this question.
                msg.append("Are you sure you want to activate these components?");
                IPopUpService popup = ServiceFactory.getPopUpService();
                popup.createAlert(IPopUpService.AlertType.CONFIRMATION, msg.toString(), IPopUpService.buttonType.YES, IPopUpService.buttonType.NO);
                popup.setTitle("Components auto-activation");
                popup.showAndWait();
                if (popup.getResult() == IPopUpService.buttonType.NO) {
                    return false;
                }
            }
            // The chosen group stays on top of the targetGroup stack for every load in the batch
            // and is popped once afterwards.
            Database.get().getComponentManager().targetGroup.push(group);
            modulesToLoad.forEach(m
                    -> ServiceFactory.getProjectService().getProject().getModuleService().loadModule(m)
            );
            Database.get().getComponentManager().targetGroup.pop();
        }
        return true;
    }

    @Override
    protected void unload() {
        // The base unload runs first. Each generator instance is then unloaded, removed from the
        // project and reported as changed, in that order.
        super.unload();
        try {
            HarmonyModule mod = (HarmonyModule) this.module;
            if (true == (mod.comp instanceof GeneratorComponent)) {
                ((GeneratorComponent) mod.comp).getInstances().forEach(instance
                        -> {
                    ServiceFactory.getModuleService().unloadModule(instance.mccModule);
                    ServiceFactory.getProjectService().getProject().getModuleService().removeModule(instance.mccModule);
                    ServiceFactory.getModuleService().moduleStateUpdated(instance.mccModule);
                }
                );
            }
            // The group parent id is cleared before the component is deactivated in the database
            // with this controller's notify flag.
            loadGroupParentId(null);
            Database.get().getComponentManager().deactivateComponent(this.module.getName(), this.notify);
        } catch (Exception ex) {
            // Errors in teardown are logged, and the final info log below still runs.
            Harmony3Library.harmonyExceptionLog(this, "unload Error", ex);
        }
        Harmony3Library.harmonyInfoLog(this, "Unload harmony Module ended:" + this.module.getName());
    }

    /**
     * Unlike multiLoad, this does not check stateLoading, so the dialog appears whenever prompt is
     * true. It returns false only on a NO answer.
     */
    public boolean multiUnload(String[] ids, boolean prompt) {
        List<HarmonyModule> modulesToUnload = new ArrayList<HarmonyModule>();
        for (IModule mod : ServiceFactory.getProjectService().getProject().getModuleService().getLoadedModules()) {
            for (String id : ids) {
                if (mod.getName().equals(id)) {
                    modulesToUnload.add((HarmonyModule) mod);
                }
            }
        }
        if (!modulesToUnload.isEmpty()) {
            if (prompt) {
                StringBuilder msg = new StringBuilder();
                modulesToUnload.forEach(m
                        -> msg
                                .append(m.getDisplayName())
                                .append(" (")
                                .append(m.getName())
                                .append(")")
                                .append("\n")
                );

                msg.append("Are you sure you want to deactivate these components?");
                IPopUpService popup = ServiceFactory.getPopUpService();
                popup.createAlert(IPopUpService.AlertType.CONFIRMATION, msg.toString(), IPopUpService.buttonType.YES, IPopUpService.buttonType.NO);
                popup.setTitle("Components auto-deactivation");
                popup.showAndWait();
                if (popup.getResult() == IPopUpService.buttonType.NO) {
                    return false;
                }
            }
            modulesToUnload.forEach(m
                    -> ServiceFactory.getProjectService().getProject().getModuleService().unloadModule(m)
            );
        }
        return true;
    }

    /**
     * Recurses into child groups before handling the current group, so descendants are rebuilt
     * before their ancestors.
     */
    void createGroupProxyAttachments(GroupComponent group, DataNode groupComponentsNode) {
        for (Component comp : group.getChildComponents()) {
            if (comp instanceof GroupComponent) {
                createGroupProxyAttachments((GroupComponent) comp, groupComponentsNode);
            }
        }
        // The root group and a null node are skipped. Each remaining group searches only the
        // direct children of groupComponentsNode.
        if (group != Database.get().getComponentManager().getRootGroup() && groupComponentsNode != null) {
            for (DataNode groupNode : groupComponentsNode.getChildren()) {
                // A node matches when it is named "GroupComponent" and its id attribute equals the
                // group's ID, e.g. id "g1" for group "g1". Every matching node is applied.
                if (groupNode.getName().equals("GroupComponent") && group.getID().equals(groupNode.getAttribute("id"))) {
                    try {
                        group.recreateProxyAttachments(groupNode);
                    } catch (Exception ex) {
                        // A failed rebuild is logged, and the loop continues with the remaining
                        // nodes.
                        Harmony3Library.harmonyExceptionLog(this, "createGroupProxyAttachments Error", ex);
                    }
                }
            }
        }
    }
}
