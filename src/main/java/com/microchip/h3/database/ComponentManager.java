/*
 * Tracks which configuration components are available and which are active, and keeps the active
 * ones in a tree of groups under rootGroup, next to a single core component and one
 * activeBSPComponent slot. Activation takes a component out of availableBSPComponents or
 * availableFrameworkComponents and adds it to a target group: the top of targetGroup when that
 * stack is non-empty, otherwise the active group. It then raises database events and marks the
 * database dirty; deactivation undoes these steps. activeNamespaces maps namespace keys to active
 * components and is what the symbol getters and setters resolve through, so it is rebuilt after
 * each activation or deactivation. Selection is a set kept in step with select and deselect
 * events, and grouping, deactivation and dumping all work from it. loadState replays a saved
 * catalog in fixed phases: core, generators, other components, BSP, then attachments, component
 * state and group state.
 */
package com.microchip.h3.database;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.catalog.ComponentCatalog;
import com.microchip.h3.database.component.catalog.ComponentCatalogEntry;
import com.microchip.h3.database.component.catalog.ComponentGroupCatalogEntry;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.BaseGroupableController;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyGroupModuleController;
import com.microchip.mh3.utils.persistence.ComponentNameValidator;
import com.microchip.mh3.utils.persistence.ComponentPersistor;
import com.microchip.utils.odm.DataNode;
import com.microchip.utils.odm.OrderedDataModel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

public class ComponentManager {

    public static class ComponentDependencyResolver {

        public String componentID;
        public String componentDisplayName;
        public boolean unique;
    }

    public static class ComponentDependencyIssue {

        public String componentID;
        public String componentName;
        public String componentDependencyID;
        public String componentDependencyType;
        public List<ComponentDependencyResolver> resolvers;
        public ComponentDependencyResolver resolution;

        /**
         * Returns true only when a resolution is set and resolvers contains it. contains uses
         * equals, which ComponentDependencyResolver does not override, so the match is by object
         * identity and an equal-looking copy does not count. A null resolvers list with a non-null
         * resolution throws NullPointerException.
         */
        public boolean validate() {
            if (resolution == null) {
                return false;
            }
            return resolvers.contains(resolution);
        }

    }

    /**
     * One node of a dependency tree; the constructor always starts it with an empty, mutable child
     * list.
     */
    public static class ComponentDependencyNode {

        public Component component;
        public String dependencyID;
        public String dependencyType;
        List<ComponentDependencyNode> dependencies;

        public ComponentDependencyNode(Component component, String dependencyID, String dependencyType) {
            this.component = component;
            this.dependencyID = dependencyID;
            this.dependencyType = dependencyType;
            this.dependencies = new ArrayList<ComponentDependencyNode>();
        }
    }

    public static class ComponentDependencyGraph {

        public ComponentDependencyNode root;
        public boolean valid;
        public String errorMsg;
        public Set<String> reservedIDs;

        /**
         * The root node wraps the given component with null dependency ID and type; the graph
         * starts valid with no reserved IDs.
         */
        public ComponentDependencyGraph(Component root) {
            this.root = new ComponentDependencyNode(root, null, null);
            this.reservedIDs = new HashSet<String>();
            this.valid = true;
        }

    }

    ConfigurationDatabase database;

    /**
     * Set once through setCoreComponent. getActiveComponent, activateCore, deactivateComponent(s),
     * reset and the clear*Values methods all dereference it, so it must be set before any of them
     * run.
     */
    private FrameworkComponent coreComponent;
    /**
     * TreeMap keyed by component ID, so the list getters return components in ID order; a BSP
     * component leaves this map while it is the active one.
     */
    public final Map<String, FrameworkComponent> availableBSPComponents;
    public FrameworkComponent activeBSPComponent;
    /**
     * Holds framework and generator components not yet active; activation removes an entry and
     * deactivation puts it back under the component's ID.
     */
    public final Map<String, FrameworkComponent> availableFrameworkComponents;
    /**
     * Namespace key to component: "core", "bsp", the BSP's own ID, each active framework
     * component's ID and each generator instance's ID. recalculateNamespaces rebuilds it
     * wholesale, discarding entries put in directly during activation that are not backed by the
     * tree.
     */
    public final Map<String, FrameworkComponent> activeNamespaces;
    /**
     * Identity-based HashSet of selected components, so iteration order (and the order of
     * getSelectedComponentIDs) is unspecified.
     */
    public Set<Component> selectedComponents;
    private GroupComponent rootGroup;
    /**
     * Starts as rootGroup and is only ever set to a GroupComponent, so activations always have a
     * non-null fallback target.
     */
    private GroupComponent activeGroup;
    /**
     * While non-empty, its top overrides activeGroup as the place new components are added;
     * activateComponents pushes and pops one entry around each activation.
     */
    public Stack<GroupComponent> targetGroup;

    /**
     * Package-private; the root group is built with name "__ROOTVIEW", shown as "Root", and is the
     * initial active group.
     */
    ComponentManager(ConfigurationDatabase database) {
        this.database = database;
        availableBSPComponents = new TreeMap<String, FrameworkComponent>();
        availableFrameworkComponents = new TreeMap<String, FrameworkComponent>();
        activeNamespaces = new TreeMap<String, FrameworkComponent>();
        selectedComponents = new HashSet<Component>();
        rootGroup = new GroupComponent(database, "__ROOTVIEW");
        rootGroup.setDisplayName("Root");
        activeGroup = rootGroup;
        targetGroup = new Stack<GroupComponent>();
    }

    /**
     * Empties the three maps and replaces the root group, which also makes the new root the active
     * group; selection, coreComponent, activeBSPComponent and targetGroup are left as they are.
     */
    void destroy() {
        availableBSPComponents.clear();
        availableFrameworkComponents.clear();
        activeNamespaces.clear();
        rootGroup = new GroupComponent(database, "__ROOTVIEW");
        rootGroup.setDisplayName("Root");
        activeGroup = rootGroup;
    }

    public GroupComponent getRootGroup() {
        return rootGroup;
    }

    /**
     * Picks the first free name in the sequence Group0, Group1, Group2 and so on, probing with
     * getActiveComponent. With Group0 and Group1 already taken, the loop ends at Group2 with x
     * equal to 3.
     */
    public GroupComponent createGroup(String parentID, boolean addSelected) {
        String name = "Group0";
        int x = 1;
        while (getActiveComponent(name) != null) {
            name = "Group" + x;
            x++;
        }
        return createGroup(parentID, name, addSelected);
    }

    /**
     * Searches the whole tree below the root and returns whatever component has that ID, group or
     * not.
     */
    public Component getGroupComp(String id) {
        return rootGroup.findDescendentComponentByID(id);
    }

    /**
     * If the name is already used, no group is created. An existing group with that ID is returned
     * as is, and any other component gives null.
     */
    public GroupComponent createGroup(String parentID, String name, boolean addSelected) {
        Component comp = rootGroup.findDescendentComponentByID(name);
        if (comp != null) {
            if (comp instanceof GroupComponent) {
                return (GroupComponent) comp;
            }
            return null;
        }

        GroupComponent group = new GroupComponent(database, name);
        // With no parentID the new group goes under the active group. An unknown parentID yields
        // null, and instanceof is false for null, so the method returns null.
        Component parent = getActiveGroup();
        if (parentID != null) {
            parent = rootGroup.findDescendentComponentByID(parentID);
        }
        if (parent instanceof IContainerComponent == false) {
            return null;
        }

        // With addSelected, the whole selection (nested members included) is moved into the group
        // before the group is attached to its parent.
        if (getSelectedComponentCount() > 0 && addSelected) {
            Set<Component> selectedComps = getSelectedComponents();
            group.addChildComponents(selectedComps);

        }
        IContainerComponent pContainer = (IContainerComponent) parent;
        pContainer.addChildComponent(group);
        database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(group));
        database.raiseUIRefreshEvent();
        database.setDirty(true);

        return group;
    }

    public GroupComponent getActiveGroup() {
        return activeGroup;
    }

    /**
     * A null ID means the root group. An event is raised and the database marked dirty only when
     * the active group actually changes.
     */
    public void setActiveGroup(String id) {
        if (id == null) {
            if (activeGroup != rootGroup) {
                DatabaseEvents.ActiveGroupChangedEvent evt = new DatabaseEvents.ActiveGroupChangedEvent();
                evt.oldGroup = activeGroup;
                evt.newGroup = rootGroup;
                activeGroup = rootGroup;
                database.raiseEvent(evt);
                database.setDirty(true);
            }
            return;
        }

        // The root is matched by its own ID before the tree is searched. IDs that are unknown or
        // not groups are ignored without an event.
        Component comp = rootGroup;
        if (rootGroup.getID().equals(id) == false) {
            comp = rootGroup.findDescendentComponentByID(id);
        }
        if ((comp instanceof GroupComponent) == false) {
            return;
        }
        if (comp == activeGroup) {
            return;
        }
        DatabaseEvents.ActiveGroupChangedEvent evt = new DatabaseEvents.ActiveGroupChangedEvent();
        evt.oldGroup = activeGroup;
        activeGroup = (GroupComponent) comp;
        evt.newGroup = activeGroup;
        database.raiseEvent(evt);
        database.setDirty(true);

    }

    /**
     * Moves the group's children up to its parent, then removes the now-empty group. The root and
     * non-group IDs return false.
     */
    public boolean disbandGroup(String id) {
        Component comp = rootGroup.findDescendentComponentByID(id);
        if (comp == null || (comp instanceof GroupComponent) == false) {
            return false;
        }
        if (rootGroup.getID().equals(id)) {
            return false;
        }

        // Selection is cleared first, so no selected entry keeps referring to the group that is
        // about to be destroyed.
        clearSelection();

        // If the disbanded group was active, activity falls back to the root before the group
        // leaves the tree.
        if (activeGroup.getID().equals(id)) {
            setActiveGroup(rootGroup.getID());
        }

        GroupComponent grp = (GroupComponent) comp;
        IContainerComponent parent = grp.getParent();
        // The children are handed over as a new set built from the group's list, not as the
        // group's own list, while they are re-parented.
        parent.addChildComponents(new HashSet<Component>(grp.getChildComponents()));

        parent.removeChildComponent(grp);

        // Only a group the host made a module for has a controller to unload.
        if (comp.mccModule != null)
            ((HarmonyGroupModuleController) comp.mccModule.getController()).internalUnload(false);

        database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(grp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);

        // destroy runs last, after the group is out of the tree and the deactivated event has been
        // raised with it.
        grp.destroy();
        return true;
    }

    /**
     * Moves the topmost selected components into the target group. An unknown target ID falls back
     * to the root.
     */
    public void addSelectedToGroup(String targetID) {
        Component cmp = rootGroup.findDescendentComponentByID(targetID);
        if (cmp == null) {
            cmp = rootGroup;
        }
        if (cmp == null || (cmp instanceof GroupComponent) == false) {
            return;
        }
        GroupComponent grp = (GroupComponent) cmp;
        // Nested selections collapse to their topmost selected group, the target itself is
        // dropped, and so is any selected group that contains the target. Without that, a group
        // would be placed inside itself. Example: if G1 and A are selected, A lies inside G1 and
        // the target G2 lies inside G1, only G1 is topmost, it is removed as an ancestor, and
        // nothing moves.
        Set<Component> selectedComps = getTopmostSelection();
        if (selectedComps.contains(cmp)) {
            selectedComps.remove(cmp);
        }
        removeAncestors(selectedComps, grp);

        /*Removing unremovable components*/

        Iterator<Component> itr = selectedComps.iterator();
        while (itr.hasNext()) {
            Component comp = itr.next();
            if (!comp.isRemovable()) {
                itr.remove();
            }
        }

        // The selection is cleared before moving, so the moved components end up unselected.
        clearSelection();
        grp.addChildComponents(selectedComps);
    }

    /**
     * Returns a new list in TreeMap key order; changing it does not change the map.
     */
    public ArrayList<FrameworkComponent> getAvailableBSPComponents() {
        ArrayList list = new ArrayList<FrameworkComponent>();
        for (String key : availableBSPComponents.keySet()) {
            list.add(availableBSPComponents.get(key));
        }
        return list;
    }

    public FrameworkComponent getActiveBSPComponent() {
        return activeBSPComponent;
    }

    public ArrayList<FrameworkComponent> getAvailableFrameworkComponents() {
        ArrayList list = new ArrayList<FrameworkComponent>();
        for (String key : availableFrameworkComponents.keySet()) {
            list.add(availableFrameworkComponents.get(key));
        }
        return list;
    }

    /**
     * Matches on each component's getID() instead of the map key, checks BSP components first, and
     * returns null when neither map has it.
     */
    public FrameworkComponent getAvailableComponent(String id) {
        for (String key : availableBSPComponents.keySet()) {
            FrameworkComponent comp = availableBSPComponents.get(key);
            if (comp.getID().equals(id)) {
                return comp;
            }
        }
        for (String key : availableFrameworkComponents.keySet()) {
            FrameworkComponent comp = availableFrameworkComponents.get(key);
            if (comp.getID().equals(id)) {
                return comp;
            }
        }
        return null;
    }

    /**
     * Collects FrameworkComponent descendants of the root into a new set, so callers such as reset
     * can deactivate components while iterating it.
     */
    public Set<FrameworkComponent> getActiveFrameworkComponents() {
        Set<FrameworkComponent> fwComps = new HashSet<FrameworkComponent>();

        Set<Component> comps = rootGroup.getDescendentComponentsByType(FrameworkComponent.class);
        for (Component comp : comps) {
            fwComps.add((FrameworkComponent) comp);
        }

        return fwComps;
    }

    /**
     * Checks map keys only; an active component gives false because activation removes it from the
     * map.
     */
    public boolean componentIsAvailable(String id) {
        if (availableBSPComponents.containsKey(id)) {
            return true;
        }
        if (availableFrameworkComponents.containsKey(id)) {
            return true;
        }
        return false;
    }

    /**
     * "core" and the core's own ID both resolve to the core, and "bsp" resolves to
     * activeBSPComponent, which may be null. Any other ID is searched in the tree. A null id
     * throws NullPointerException at equals.
     */
    public Component getActiveComponent(String id) {
        if (id.equals("core")) {
            return coreComponent;
        }
        if (coreComponent.getID().equals(id)) {
            return coreComponent;
        }
        if (id.equals("bsp")) {
            return activeBSPComponent;
        }

        return rootGroup.findDescendentComponentByID(id);
    }

    public Set<Component> getActiveComponents() {
        List<Component> list = new ArrayList<Component>();
        return rootGroup.getDescendentComponents();
    }

    /**
     * Unlike the BSP path, the core is activated and told activated() before it joins the tree.
     * Failure is rethrown as a new Exception carrying the core ID and the error text. Dirty is not
     * set and namespaces are not rebuilt here; reset rebuilds them afterwards.
     */
    public void activateCore() throws Exception {
        GroupComponent target = getActiveGroup();
        if (!targetGroup.isEmpty()) {
            target = targetGroup.peek();
        }
        try {
            coreComponent.activate();
            coreComponent.activated();
        } catch (Exception ex) {
            throw new Exception(String.format("Failed to instantiate core component: %s.  Error: %s", coreComponent.getID(), ex.toString()));
        }
        target.addChildComponent(coreComponent);
        database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(coreComponent));
        database.raiseUIRefreshEvent();
    }

    /**
     * The new BSP is activated before the old one is touched. If activation fails, the new one is
     * torn down, false is returned and the current BSP stays.
     */
    private boolean activateBSPComponent(String id) throws Exception {
        FrameworkComponent comp = availableBSPComponents.get(id);
        GroupComponent target = getActiveGroup();
        if (!targetGroup.isEmpty()) {
            target = targetGroup.peek();
        }
        try {
            comp.activate();
        } catch (Exception ex) {
            if (comp != null) {
                comp.deactivating();
                comp.deactivate();

            }
            database.writeErrorMessage(String.format("Failed to activate component: %s", comp.getID()), ex);
            return false;
        }

        // Only after success is the previous BSP deactivated, which puts it back into
        // availableBSPComponents. Example: with A active, activating B leaves B active, A
        // available again and B removed from the map.
        if (activeBSPComponent != null) {
            deactivateBSPComponent(true);
        }

        activeBSPComponent = comp;
        availableBSPComponents.remove(comp.getID());
        // Namespaces are rebuilt once activeBSPComponent points at the new component, so "bsp" and
        // its ID resolve to it even before it joins the tree.
        recalculateNamespaces();
        target.addChildComponent(comp);
        comp.activated();
        comp.finalizeComponent();
        database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(activeBSPComponent));
        database.raiseUIRefreshEvent();
        database.setDirty(true);

        return true;
    }

    /**
     * Activates a generator and then its first instance. Failures in either phase are logged and
     * rethrown rather than returned as false, so callers must catch them.
     */
    private boolean activateGeneratorComponent(String id) throws Exception {
        GeneratorComponent genComp = (GeneratorComponent) availableFrameworkComponents.get(id);
        GroupComponent target = getActiveGroup();
        if (!targetGroup.isEmpty()) {
            target = targetGroup.peek();
        }
        // The shared generator script runs only when the generator has one; either way the
        // generator leaves the available map. On failure it goes back there and the namespaces are
        // rebuilt, so its earlier entry in activeNamespaces does not linger.
        try {
            if (genComp.getSharedScriptPath() != null)
                genComp.activate();

            availableFrameworkComponents.remove(id);
            activeNamespaces.put(genComp.getID(), genComp);
            genComp.activated();
        } catch (Exception ex) {
            if (genComp != null) {
                genComp.deactivating();
                genComp.deactivate();
            }
            if (!availableFrameworkComponents.containsKey(id)) {
                availableFrameworkComponents.put(id, genComp);
            }
            recalculateNamespaces();
            database.writeErrorMessage(String.format("Failed to instantiate component: %s", genComp.getID()), ex);
            throw ex;
        }
        // Second phase: the first instance is created, activated and registered under its own ID.
        // On failure both the instance and the generator are torn down, the generator goes back to
        // the available map, and namespaces are rebuilt from the tree.
        FrameworkComponent comp = null;
        try {
            comp = genComp.instantiate();
            comp.activate();
            // The instance's activated event is raised here, before the generator's own activated
            // event further down.
            database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(comp));
            activeNamespaces.put(comp.getID(), comp);
            comp.activated();

        } catch (Exception ex) {
            if (comp != null) {
                comp.deactivating();
                comp.deactivate();
            }
            genComp.deactivating();
            genComp.deactivate();
            if (!availableFrameworkComponents.containsKey(id)) {
                availableFrameworkComponents.put(id, genComp);
            }
            recalculateNamespaces();

            database.writeErrorMessage(String.format("Failed to instantiate component: %s", genComp.getID()), ex);
            throw ex;
        }

        // The generator is finalized before its instance, and only the generator is added to the
        // target group.
        genComp.finalizeComponent();
        comp.finalizeComponent();

        target.addChildComponent(genComp);
        database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(genComp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);

        return true;
    }

    /**
     * Adds one more instance to a generator that is already active. targetGroup is not consulted,
     * exceptions propagate without rollback, and an owner-changed event names rootGroup.
     */
    private boolean instantiateGeneratorComponent(String id) throws Exception {
        GeneratorComponent genComp = (GeneratorComponent) rootGroup.findDescendentComponentByID(id);
        InstanceComponent instComp = genComp.instantiate();
        instComp.activate();

        recalculateNamespaces();
        instComp.activated();

        database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(instComp));
        database.raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(instComp, this.rootGroup));
        database.raiseUIRefreshEvent();
        database.setDirty(true);
        return true;
    }

    /**
     * The component is registered in activeNamespaces before activate(), so lookups made during
     * activation already find it. On failure the entry is removed again, the component is torn
     * down and false is returned.
     */
    private boolean activateUniqueComponent(String id) throws Exception {
        FrameworkComponent comp = availableFrameworkComponents.get(id);
        GroupComponent target = getActiveGroup();
        if (!targetGroup.isEmpty()) {
            target = targetGroup.peek();
        }
        try {
            activeNamespaces.put(id, comp);
            comp.activate();
        } catch (Exception ex) {
            if (comp != null) {
                activeNamespaces.remove(id);
                comp.deactivating();
                comp.deactivate();
            }
            database.writeErrorMessage(String.format("Failed to activate component: %s", comp.getID()), ex);
            return false;
        }

        // An InstanceComponent stays in the available map after activation; any other component
        // leaves it.
        if (comp instanceof InstanceComponent == false) {
            availableFrameworkComponents.remove(comp.getID());
        }
        target.addChildComponent(comp);

        comp.activated();
        comp.finalizeComponent();

        database.raiseEvent(new DatabaseEvents.ComponentActivatedEvent(comp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);

        return true;
    }

    /**
     * Dispatch order: an available BSP, then an available generator (generator plus first
     * instance), then another available framework component, then a generator already in the tree,
     * which gets one more instance. Example: the first call for an available generator "g"
     * activates it; a second call finds it in the tree and instantiates again. Unknown IDs return
     * false.
     */
    public boolean activateComponent(String id) throws Exception {
        Component comp = null;

        if (availableBSPComponents.containsKey(id)) {
            return activateBSPComponent(id);
        } else if (availableFrameworkComponents.containsKey(id)) {
            comp = availableFrameworkComponents.get(id);
            if (comp instanceof GeneratorComponent) {
                return activateGeneratorComponent(id);
            }
            return activateUniqueComponent(id);
        } else if (rootGroup.findDescendentComponentByID(id) != null && rootGroup.findDescendentComponentByID(id) instanceof GeneratorComponent) {
            return instantiateGeneratorComponent(id);
        }
        return false;
    }

    /**
     * Activates available components from ids into the group groupID; a null groupID or the root's
     * ID means the root. It returns false for empty input, an unknown or non-group target, or a
     * veto, and returns true when none of the IDs are available.
     */
    public boolean activateComponents(String[] ids, String groupID, boolean prompt) {

        if (ids == null || ids.length == 0) {
            return false;
        }

        Component cmp = rootGroup;
        if (groupID != null && !groupID.equals(rootGroup.getID())) {
            cmp = rootGroup.findDescendentComponentByID(groupID);
        }

        if (cmp == null || (cmp instanceof GroupComponent) == false) {
            return false;
        }
        DatabaseEvents.ComponentAutoActivationEvent evt = new DatabaseEvents.ComponentAutoActivationEvent();
        for (String id : ids) {

            if (getAvailableComponent(id) != null && !evt.components.contains(id)) {
                evt.components.add(getAvailableComponent(id));
            }
        }
        if (evt.components.isEmpty()) {
            return true;
        }

        // With prompt, listeners see the event synchronously through raiseEventNow and can veto
        // the whole batch before anything is activated.
        if (prompt) {
            database.raiseEventNow(evt);
            if (evt.isVetoed()) {
                return false;
            }
        }

        for (Component comp : evt.components) {
            // Push and pop sit in try/finally so the stack stays balanced when one activation
            // throws. Failures are logged and the loop carries on with the next component.
            try {
                targetGroup.push((GroupComponent) cmp);
                activateComponent(comp.getID());
            } catch (Exception ex) {
                database.writeErrorMessage(String.format("Failed to autoactivate component: %s", comp.getID()), ex);
            } finally {
                targetGroup.pop();
            }
        }
        return true;
    }

    /**
     * Order matters: the field is cleared and the component returned to the available map before
     * clearBSPValues and recalculateNamespaces, so the "bsp" key and BSP-sourced values drop out.
     * deactivate() runs only after that.
     */
    private boolean deactivateBSPComponent(boolean notify) {
        FrameworkComponent comp = activeBSPComponent;
        if (selectedComponents.contains(comp)) {
            deselectComponent(comp.getID());
        }
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(comp));
        comp.deactivating();
        comp.destructor();
        activeBSPComponent = null;
        availableBSPComponents.put(comp.getID(), comp);
        comp.getParent().removeChildComponent(comp);
        clearBSPValues();
        recalculateNamespaces();
        comp.deactivate();
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(comp));
        database.raiseUIRefreshEvent();

        database.setDirty(true);
        return true;
    }

    /**
     * The generator destroys the instance and every component clears dynamic values for the
     * instance's ID. The generator itself stays active, and the owner-changed event names it as
     * the new owner.
     */
    private boolean deactivateInstanceComponent(String id, boolean notify) {
        InstanceComponent comp = (InstanceComponent) rootGroup.findDescendentComponentByID(id);
        if (selectedComponents.contains(comp)) {
            deselectComponent(comp.getID());
        }
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(comp));
        comp.deactivating();
        comp.destructor();
        GeneratorComponent genComp = comp.getGeneratorComponent();
        genComp.destroyInstance(comp);
        clearDynamicValues(comp.getID());
        recalculateNamespaces();
        comp.deactivate();
        database.raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(comp, genComp));
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(comp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);
        return true;
    }

    /**
     * Each instance is torn down before its generator, with namespaces rebuilt after every
     * instance. The generator then goes back to the available map and leaves its parent container.
     */
    private boolean deactivateGeneratorComponent(String id, boolean notify) {
        GeneratorComponent comp = (GeneratorComponent) rootGroup.findDescendentComponentByID(id);

        for (Component instance : comp.getInstances()) {
            InstanceComponent instComp = (InstanceComponent) instance;
            database.raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(instComp));
            instComp.deactivating();
            instComp.destructor();

            instComp.getGeneratorComponent().destroyInstance(instComp);
            clearDynamicValues(instComp.getID());
            recalculateNamespaces();
            instComp.deactivate();
            database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(instComp));
        }

        database.raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(comp));
        comp.destructor();
        availableFrameworkComponents.put(comp.getID(), comp);
        comp.getParentContainer().removeChildComponent(comp);
        clearDynamicValues(comp.getID());
        recalculateNamespaces();

        comp.deactivate();
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(comp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);
        return true;
    }

    /**
     * Cast to FrameworkComponent, so the ID must name a framework component in the tree; a missing
     * ID throws NullPointerException at getID. The teardown mirrors the BSP path with dynamic
     * values in place of BSP values.
     */
    public boolean deactivateUniqueComponent(String id, boolean notify) {
        FrameworkComponent comp = (FrameworkComponent) rootGroup.findDescendentComponentByID(id);
        if (selectedComponents.contains(comp)) {
            deselectComponent(comp.getID());
        }
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(comp));
        comp.deactivating();
        comp.destructor();
        availableFrameworkComponents.put(comp.getID(), comp);
        comp.getParent().removeChildComponent(comp);
        clearDynamicValues(comp.getID());
        recalculateNamespaces();
        comp.deactivate();
        // The module service learns it too, so a later state load or import activates it again.
        ServiceFactory.getModuleService().unloadModule(comp.mccModule);
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(comp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);
        return true;

    }

    /**
     * Only the core is moved up to the parent. Every other child is removed by unloading its
     * module, after its controller's notify flag is set false and its group parent ID cleared. The
     * loop works on a copy, so it is unaffected if unloading changes the group's list.
     */
    private boolean destroyGroupComponent(String id, boolean notify) {
        GroupComponent comp = (GroupComponent) rootGroup.findDescendentComponentByID(id);
        if (comp == null) {
            return false;
        }

        if (activeGroup.getID().equals(id)) {
            setActiveGroup(rootGroup.getID());
        }

        if (selectedComponents.contains(comp)) {
            deselectComponent(comp.getID());
        }
        Set<Component> childs = new HashSet<Component>(comp.getChildComponents());
        for (Component child : childs) {
            if (child.getID().equals("core")) {
                comp.getParentContainer().addChildComponent(child);
                continue;
            }
            ((BaseGroupableController) (Object) child.mccModule.getController()).notify = false;

            ((BaseGroupableController) (Object) child.mccModule.getController()).loadGroupParentId(null);

            ServiceFactory.getProjectService().getProject().getModuleService().unloadModule(child.mccModule);

        }
        database.raiseEvent(new DatabaseEvents.ComponentDeactivatingEvent(comp));
        comp.getParent().removeChildComponent(comp);

        database.raiseEvent(new DatabaseEvents.ComponentDeactivatedEvent(comp));
        database.raiseUIRefreshEvent();
        database.setDirty(true);
        return true;
    }

    /**
     * All or nothing: if any selected component is not deactivatable, nothing is deactivated. An
     * empty selection passes an empty list through.
     */
    public void deactivateSelectedComponents(boolean notify) {

        boolean canDelete = true;
        for (Component comp : database.getComponentManager().getSelectedComponents()) {
            canDelete = comp.isDeactivatable();
            if (!canDelete) {
                break;
            }
        }
        if (!canDelete) {
            return;
        }

        List<String> IDs = new ArrayList<String>();
        for (Component comp : selectedComponents) {
            IDs.add(comp.getID());
        }
        deactivateComponents(IDs, notify);

    }

    /**
     * The BSP is matched by the field before the tree is searched. The core is refused, and
     * unknown IDs give false. The generator and instance checks come before the fallback because
     * both types are also FrameworkComponents: recalculateNamespaces stores instances in a
     * FrameworkComponent map.
     */
    public boolean deactivateComponent(String id, boolean notify) {
        if (activeBSPComponent != null && activeBSPComponent.getID().equals(id)) {
            return deactivateBSPComponent(notify);
        }
        if (coreComponent.getID().equals(id)) {
            return false;
        }

        Component comp = rootGroup.findDescendentComponentByID(id);
        if (comp == null) {
            return false;
        }

        if (comp instanceof GeneratorComponent) {
            return deactivateGeneratorComponent(comp.getID(), notify);
        } else if (comp instanceof InstanceComponent) {
            return deactivateInstanceComponent(comp.getID(), notify);
        } else if (comp instanceof GroupComponent) {
            return destroyGroupComponent(comp.getID(), notify);
        } else {
            return deactivateUniqueComponent(comp.getID(), notify);
        }
    }

    /**
     * Listing the core anywhere rejects the whole batch before anything changes.
     */
    public boolean deactivateComponents(List<String> ids, boolean notify) {
        if (ids.contains(coreComponent.getID())) {
            return false;
        }

        // aboutToDeactivate is what listeners are shown and includes each listed group's
        // descendants. deactivateList is what is actually processed here.
        List<Component> aboutToDeactivate = new ArrayList<Component>();
        List<Component> deactivateList = new ArrayList<Component>();

        for (String id : ids) {
            if (activeBSPComponent != null && activeBSPComponent.getID().equals(id)) {
                aboutToDeactivate.add(activeBSPComponent);
                deactivateList.add(activeBSPComponent);
            }
            Component comp = rootGroup.findDescendentComponentByID(id);
            if (comp != null) {
                aboutToDeactivate.add(comp);
                deactivateList.add(comp);

                if (comp instanceof GroupComponent) {
                    GroupComponent grp = (GroupComponent) comp;
                    aboutToDeactivate.addAll(grp.getDescendentComponents());
                }
            }
        }

        // Instances are always taken out of deactivateList, and an instance whose generator is
        // also listed is dropped from the listing shown to listeners as well.
        Iterator<Component> itr = aboutToDeactivate.iterator();
        while (itr.hasNext()) {
            Component comp = itr.next();
            if (comp instanceof InstanceComponent) {
                GeneratorComponent genComp = ((InstanceComponent) comp).getGeneratorComponent();
                if (aboutToDeactivate.contains(genComp)) {
                    itr.remove();
                }
                deactivateList.remove(comp);
            }
        }

        // The listing is sorted by Component's natural order. A veto from a synchronous listener
        // returns false before any component changes.
        if (notify) {
            Collections.sort(aboutToDeactivate);
            DatabaseEvents.ComponentsAboutToDeactivateEvent evt = new DatabaseEvents.ComponentsAboutToDeactivateEvent(aboutToDeactivate);
            database.raiseEventNow(evt);
            if (evt.isVetoed()) {
                return false;
            }
        }

        // Each is processed with notify false, so no further per-component confirmation is
        // requested.
        for (Component comp : deactivateList) {
            deactivateComponent(comp.getID(), false);
        }

        return true;
    }

    /**
     * Returns true when the component was added to the selection, false for null, unknown or
     * already-selected IDs. An internal instance is always selected alone and replaces the whole
     * selection, even if it was already selected.
     */
    public boolean selectComponent(String id) {
        if (id == null) {
            return false;
        }
        Component comp = rootGroup.findDescendentComponentByID(id);
        if (comp == null) {
            return false;
        }
        if (comp instanceof InstanceComponent) {
            InstanceComponent instComp = (InstanceComponent) comp;
            if (instComp.getInternal()) {
                clearSelection();
                selectedComponents.add(instComp);
                database.raiseEvent(new DatabaseEvents.ComponentSelectedEvent(comp));
            } else if (selectedComponents.contains(comp)) {
                return false;
            } else {
                selectedComponents.add(comp);
                database.raiseEvent(new DatabaseEvents.ComponentSelectedEvent(comp));
            }
        } else {
            if (selectedComponents.contains(comp)) {
                return false;
            }
            if (selectedComponents.size() == 1 && selectedComponents.iterator().next() instanceof InstanceComponent) {
                InstanceComponent instComp = (InstanceComponent) selectedComponents.iterator().next();
                if (instComp.getInternal()) {
                    clearSelection();
                }
            }
            selectedComponents.add(comp);
            database.raiseEvent(new DatabaseEvents.ComponentSelectedEvent(comp));
        }
        return true;
    }

    /**
     * Replaces the selection: old entries get deselect events, and unknown IDs are skipped. An
     * internal instance in the list clears the entries before it.
     */
    public void setSelectedComponents(List<String> ids) {
        clearSelection();
        if (ids == null || ids.isEmpty()) {
            return;
        }
        for (String id : ids) {
            selectComponent(id);
        }
    }

    /**
     * Resolves through getActiveComponent, so "core" and "bsp" work. The deselect event is raised
     * only when the component was actually selected.
     */
    public void deselectComponent(String id) {
        Component comp = getActiveComponent(id);
        if (comp == null) {
            return;
        }
        if (selectedComponents.contains(comp)) {
            selectedComponents.remove(comp);
            database.raiseEvent(new DatabaseEvents.ComponentDeselectedEvent(comp));
        }
    }

    public void clearSelection() {
        if (selectedComponents.isEmpty()) {
            return;
        }

        // Iterates a copy because deselectComponent removes from selectedComponents; iterating the
        // HashSet directly would throw ConcurrentModificationException.
        List<Component> list = new ArrayList<Component>(selectedComponents);
        for (Component comp : list) {
            deselectComponent(comp.getID());
        }

    }

    public FrameworkComponent getCoreComponent() {
        return coreComponent;
    }

    /**
     * Only the first call takes effect. Namespaces are rebuilt so "core" resolves right away.
     */
    public void setCoreComponent(FrameworkComponent component) {
        if (coreComponent != null) {
            return;
        }
        coreComponent = component;
        recalculateNamespaces();
        database.raiseEvent(new DatabaseEvents.ComponentAddedEvent(coreComponent));
    }

    /**
     * Rejects a second component with an already-available ID, or the very object that is
     * currently active. A different object sharing the active BSP's ID is still accepted.
     */
    public boolean addBSPComponent(FrameworkComponent bspComp) {
        if (availableBSPComponents.containsKey(bspComp.getID())) {
            return false;
        }
        if (activeBSPComponent != null) {
            if (activeBSPComponent == bspComp) {
                return false;
            }
        }
        availableBSPComponents.put(bspComp.getID(), bspComp);
        database.raiseEvent(new DatabaseEvents.ComponentAddedEvent(bspComp));

        return true;
    }

    /**
     * Rejects IDs that are already available or already in the tree, so one ID never sits in both
     * places through this method.
     */
    public boolean addFrameworkComponent(FrameworkComponent fwComp) {
        if (availableFrameworkComponents.containsKey(fwComp.getID())) {
            return false;
        }

        if (rootGroup.findDescendentComponentByID(fwComp.getID()) != null) {
            return false;
        }
        availableFrameworkComponents.put(fwComp.getID(), fwComp);
        database.raiseEvent(new DatabaseEvents.ComponentAddedEvent(fwComp));
        return true;
    }

    /**
     * Returns a read-only view, so it reflects later selection changes; callers that change the
     * selection while iterating must copy it first.
     */
    public Set<Component> getSelectedComponents() {
        return Collections.unmodifiableSet(selectedComponents);
    }

    /**
     * True when any group in the set has comp below it; members that are not groups are skipped.
     */
    private static boolean SetContainsAncestor(Set<Component> set, Component comp) {
        for (Component lComp : set) {
            if ((lComp instanceof GroupComponent) == false) {
                continue;
            }
            GroupComponent grp = (GroupComponent) lComp;
            if (grp.findDescendentComponentByID(comp.getID()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * HashSet order is arbitrary, so both orders are handled. Example: with A inside G and both
     * selected, visiting A first adds A, then adding G removes A; visiting G first makes A's check
     * skip it. Either way the result is {G}.
     */
    public Set<Component> getTopmostSelection() {
        Set<Component> selection = new HashSet<Component>();
        for (Component comp : selectedComponents) {
            if (SetContainsAncestor(selection, comp)) {
                continue;
            }
            if (comp instanceof GroupComponent) {
                GroupComponent grp = (GroupComponent) comp;
                Iterator<Component> itr = selection.iterator();
                while (itr.hasNext()) {
                    Component iComp = itr.next();
                    if (grp.findDescendentComponentByID(iComp.getID()) != null) {
                        itr.remove();
                    }
                }
                selection.add(grp);
            } else {
                selection.add(comp);
            }
        }
        return selection;
    }

    /**
     * Removes from set each group that contains grp. The set's iterator must support remove, so
     * the unmodifiable view from getSelectedComponents cannot be passed.
     */
    public void removeAncestors(Set<Component> set, GroupComponent grp) {
        Iterator<Component> itr = set.iterator();
        while (itr.hasNext()) {
            Component cmp = itr.next();
            if (cmp instanceof GroupComponent) {
                GroupComponent grpCmp = (GroupComponent) cmp;
                if (grpCmp.findDescendentComponentByID(grp.getID()) != null) {
                    itr.remove();
                }
            }
        }
    }

    public List<String> getSelectedComponentIDs() {
        List<String> IDs = new ArrayList<String>();
        for (Component comp : selectedComponents) {
            IDs.add(comp.getID());
        }
        return IDs;
    }

    public int getSelectedComponentCount() {
        return selectedComponents.size();
    }

    /**
     * Resolves aliases through getActiveComponent, so "bsp" with no active BSP gives false.
     */
    public boolean isComponentSelected(String id) {
        Component comp = getActiveComponent(id);
        if (comp == null) {
            return false;
        }
        return selectedComponents.contains(comp);
    }

    public boolean isComponentSelected(Component comp) {
        return selectedComponents.contains(comp);
    }

    /**
     * Rebuilds from scratch: core, the BSP under "bsp" and its own ID, each active framework
     * component, and each generator's instances. Later puts overwrite earlier ones sharing a key.
     */
    private void recalculateNamespaces() {
        activeNamespaces.clear();
        activeNamespaces.put("core", coreComponent);
        if (activeBSPComponent != null) {
            activeNamespaces.put("bsp", activeBSPComponent);
            activeNamespaces.put(activeBSPComponent.getID(), activeBSPComponent);
        }
        for (FrameworkComponent comp : getActiveFrameworkComponents()) {
            activeNamespaces.put(comp.getID(), comp);
            if (comp instanceof GeneratorComponent) {
                GeneratorComponent genComp = (GeneratorComponent) comp;
                List<Component> instComps = genComp.getInstances();
                for (Component instComp : instComps) {
                    activeNamespaces.put(instComp.getID(), (InstanceComponent) instComp);
                }
            }
        }
    }

    /**
     * Order: BSP off, then each active framework component, then available generators reset, then
     * the core deactivated, the tree emptied and the core reactivated. deactivateComponent refuses
     * the core, and IDs already removed by earlier steps are not found and return false, so the
     * loop tolerates both.
     */
    void reset() throws Exception {
        if (activeBSPComponent != null) {
            deactivateBSPComponent(false);
        }

        Set<FrameworkComponent> fwComps = getActiveFrameworkComponents();
        for (FrameworkComponent comp : fwComps) {
            deactivateComponent(comp.getID(), false);
        }

        Collection<FrameworkComponent> comps = availableFrameworkComponents.values();
        for (Component comp : comps) {
            if (comp instanceof GeneratorComponent) {
                ((GeneratorComponent) comp).reset();
            }
        }

        coreComponent.deactivate();
        rootGroup.removeAllChildren();
        activateCore();
        recalculateNamespaces();

        database.raiseEvent(new DatabaseEvents.ComponentGlobalStateResetEvent());
        database.setDirty(true);
    }

    /**
     * Returns null for a null namespace, an unknown namespace or an unknown symbol ID.
     */
    public Symbol getSymbolByID(Module source, String namespace, String id) {
        if (namespace == null) {
            return null;
        }
        FrameworkComponent target;
        target = activeNamespaces.get(namespace);
        if (target == null) {
            return null;
        }
        Symbol sym = target.getSymbolByID(id);
        if (sym == null) {
            return null;
        }

        return sym;
    }

    /**
     * Only ConfigSymbol values are returned; any other symbol type gives null, just as an unknown
     * symbol or a null value does.
     */
    public Object getSymbolValue(Module source, String namespace, String id) {
        if (namespace == null) {
            return null;
        }
        FrameworkComponent target;
        target = activeNamespaces.get(namespace);
        if (target == null) {
            return null;
        }

        Symbol sym = target.getSymbolByID(id);
        if (sym == null) {
            return null;
        }
        if (sym instanceof ConfigSymbol) {
            ConfigSymbol configSym = (ConfigSymbol) sym;
            return configSym.getValue();
        }
        return null;
    }

    /**
     * activeNamespaces is a TreeMap, so a null namespace throws NullPointerException here instead
     * of returning false. The write is passed to dispatchFx as a lambda, so true only reports that
     * the namespace was found.
     */
    public boolean setSymbolBSPValue(Module source, String namespace, String id, Object value) {
        FrameworkComponent target = activeNamespaces.get(namespace);
        if (target == null) {
            return false;
        }
        ServiceFactory.getDispatchService().dispatchFx(() -> {
            target.setSymbolBSPValue(id, value);
        });

        return true;
    }
    /**
     * The priority argument is dropped and the call behaves like the four-argument setSymbolValue.
     */
    @Deprecated
    public boolean setSymbolValue(Module source, String namespace, String id, Object value, Integer priority) {
        return setSymbolValue(source, namespace, id, value);
    }

    /**
     * Same contract as setSymbolBSPValue: a null namespace throws, an unknown namespace gives
     * false, and the actual write goes through dispatchFx.
     */
    public boolean setSymbolValue(Module source, String namespace, String id, Object value) {
        FrameworkComponent target;

        target = activeNamespaces.get(namespace);
        if (target == null) {
            return false;
        }

        ServiceFactory.getDispatchService().dispatchFx(() -> {
            target.setSymbolValue(id, value);
        });

        return true;
    }

    public boolean setSymbolUserValue(Module source, String namespace, String id, Object value) {
        FrameworkComponent target;

        target = activeNamespaces.get(namespace);
        if (target == null) {
            return false;
        }
        ServiceFactory.getDispatchService().dispatchFx(() -> {
            target.setSymbolUserValue(id, value);
        });
        return true;
    }

    /**
     * Returns true for every input.
     */
    public boolean validateSymbolDependency(Component source, String id, String target) {
        return true;
    }

    /**
     * Each active framework component appends to one shared list; the order follows HashSet
     * iteration.
     */
    List<ConfigurationDatabase.GenerateWarning> getGenerateWarnings() throws Exception {
        List<ConfigurationDatabase.GenerateWarning> warnings = new ArrayList<ConfigurationDatabase.GenerateWarning>();

        for (FrameworkComponent cmp : getActiveFrameworkComponents()) {
            cmp.generateWarnings(warnings);
        }

        return warnings;
    }

    void populateState(DatabaseGenerateState state) throws Exception {
        for (FrameworkComponent cmp : getActiveFrameworkComponents()) {
            cmp.populateState(state);
        }
    }

    /**
     * Only the root's direct children are written, in natural sort order. The BSP gets a "bsp"
     * attribute, which loadState uses to hold it back for its own phase.
     */
    void saveState(OrderedDataModel model) throws Exception {
        DataNode componentsNode = model.getRootNode().addChild("Components");

        List<Component> sortedComps = new ArrayList<Component>(rootGroup.getChildComponents());
        Collections.sort(sortedComps);

        for (Component comp : sortedComps) {
            DataNode componentNode = comp.createDataNode(componentsNode);
            comp.saveState(componentNode);
            if (comp == activeBSPComponent) {
                componentNode.setBooleanAttribute("bsp", true);
            }
        }
    }

    /**
     * Writes each top-level component in its own "Components" node and persists it separately to
     * configPath with a new ComponentPersistor.
     */
    public void saveState(Path configPath) throws Exception {
        List<Component> sortedComps = new ArrayList<Component>(rootGroup.getChildComponents());
        Collections.sort(sortedComps);

        for (Component comp : sortedComps) {
            DataNode components = new DataNode("Components");
            DataNode componentNode = comp.createDataNode(components);
            comp.saveState(componentNode);
            if (comp == activeBSPComponent) {
                componentNode.setBooleanAttribute("bsp", true);
            }
            new ComponentPersistor(new ComponentNameValidator()).saveComponent(componentNode, configPath);
        }

    }

    /**
     * Saves the selected components, nested ones included, each as its own entry with the same
     * "bsp" marking.
     */
    void saveSelectedComponents(OrderedDataModel model) throws Exception {
        DataNode componentsNode = model.getRootNode().addChild("Components");

        List<Component> sortedComps = new ArrayList<Component>(getSelectedComponents());
        Collections.sort(sortedComps);

        for (Component comp : sortedComps) {
            DataNode componentNode = comp.createDataNode(componentsNode);
            comp.saveState(componentNode);
            if (comp == activeBSPComponent) {
                componentNode.setBooleanAttribute("bsp", true);
            }
        }
    }

    /**
     * Post-order: nested groups get their proxy attachments before their parent. The root is
     * skipped, and an exception for one catalog entry is swallowed so the rest continue.
     */
    void createGroupProxyAttachments(GroupComponent group, ComponentCatalog catalog) {
        for (Component comp : group.getChildComponents()) {
            if (comp instanceof GroupComponent) {
                createGroupProxyAttachments((GroupComponent) comp, catalog);
            }
        }

        if (group != rootGroup) {
            for (ComponentGroupCatalogEntry ent : catalog.groups) {
                if (ent.groupID.equals(group.getID()) == true) {
                    try {
                        group.recreateProxyAttachments(ent.groupNode);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }

    /**
     * Returns true without loading anything when the model has no "Components" category.
     */
    boolean loadState(OrderedDataModel state) throws Exception {
        DataNode componentsNode = state.getCategory("Components");
        if (componentsNode == null) {
            return true;
        }
        ComponentCatalog cat = new ComponentCatalog();
        cat.generateNodeCatalog(componentsNode, this);

        return loadState(cat);
    }

    /**
     * Components are activated by loading their modules while the saved parent group is active, so
     * whatever the load adds lands in that group. setActiveGroup(null) afterwards leaves the root
     * active, and an unknown parentID leaves the current group in place. Each phase marks entries
     * activated so later phases skip them.
     */
    public boolean loadState(ComponentCatalog cat) throws Exception {
        try {

            // The core is restored from the first "core" entry, and only when a core component is
            // already set.
            if (coreComponent != null) {
                for (ComponentCatalogEntry ent : cat.entries) {
                    if ("core".equals(ent.componentID) == false) {
                        continue;
                    }
                    setActiveGroup(ent.parentID);
                    ServiceFactory.getModuleService().loadModule(coreComponent.mccModule);
                    ent.activated = true;
                    setActiveGroup(null);
                    break;
                }
            }

            for (ComponentCatalogEntry ent : cat.entries) {
                if (ent.activated == false && ent.componentType.equals("GeneratorComponent") == true) {
                    // A generator ID that is missing from the available map but present in the
                    // tree was activated earlier and only gets a warning. An ID found in neither
                    // gets a different warning.
                    Component comp = (Component) availableFrameworkComponents.get(ent.componentID);
                    if (comp == null) {
                        comp = rootGroup.findDescendentComponentByID(ent.componentID);
                        if (comp == null) {
                            database.writeWarningMessage(String.format("Could not satisfy component id: %s", ent.componentID));
                            continue;
                        } else {
                            database.writeWarningMessage(String.format("Component \"%s\" already activated by something else.", ent.componentID));
                            continue;
                        }
                    }

                    setActiveGroup(ent.parentID);
                    ServiceFactory.getModuleService().loadModule(comp.mccModule);
                    ent.activated = true;
                    setActiveGroup(null);

                    DataNode instancesNode = ent.componentNode.getFirstChildByName("Instances");
                    if (instancesNode != null) {
                        GeneratorComponent genComp = (GeneratorComponent) comp;

                        if (comp instanceof GeneratorComponent) {
                            List<DataNode> instanceNodes = instancesNode.getChildrenByName("InstanceComponent");

                            // Starts at 1, one call fewer than the saved instance count:
                            // activateGeneratorComponent already creates the first instance with
                            // the generator. With 3 saved InstanceComponent nodes, 2 more instance
                            // modules are activated.
                            for (int i = 1; i < instanceNodes.size(); i++) {
                                Harmony3Library.activateInstanceModule(genComp.mccModule);
                            }
                        }
                    }

                }
            }

            // Every remaining entry without the "bsp" attribute goes through the same lookup and
            // module load; the cast assumes tree matches are FrameworkComponents.
            for (ComponentCatalogEntry ent : cat.entries) {
                if (ent.activated == false && ent.componentNode.hasAttribute("bsp") == false) {
                    FrameworkComponent comp = availableFrameworkComponents.get(ent.componentID);
                    if (comp == null) {
                        comp = (FrameworkComponent) rootGroup.findDescendentComponentByID(ent.componentID);
                        if (comp == null) {
                            database.writeWarningMessage(String.format("Could not satisfy component id: %s", ent.componentID));
                            continue;
                        } else {
                            database.writeWarningMessage(String.format("Component \"%s\" already activated by something else", ent.componentID));
                            continue;
                        }
                    }

                    setActiveGroup(ent.parentID);
                    ServiceFactory.getModuleService().loadModule(comp.mccModule);
                    ent.activated = true;
                    setActiveGroup(null);

                }
            }

            // Only the first unactivated BSP entry is used, and it is marked activated even when
            // no such BSP is available.
            for (ComponentCatalogEntry ent : cat.entries) {
                if (ent.activated == false && ent.componentNode.hasAttribute("bsp") == true) {
                    setActiveGroup(ent.parentID);
                    Component comp = (Component) availableBSPComponents.get(ent.componentID);
                    if (comp != null) {
                        ServiceFactory.getModuleService().loadModule(comp.mccModule);
                    }
                    ent.activated = true;
                    setActiveGroup(null);
                    break;
                }
            }

            // Proxy attachments are rebuilt only after every component is active, and before
            // attachment state is loaded.
            createGroupProxyAttachments(this.rootGroup, cat);

            try {

                // One try wraps the whole loop, so an exception logs an error and skips the
                // remaining entries' attachment state.
                for (ComponentCatalogEntry ent : cat.entries) {
                    String id = ent.componentID;
                    Component comp = getActiveComponent(id);
                    if (comp instanceof IAttachableComponent) {
                        IAttachableComponent atchComp = (IAttachableComponent) comp;
                        atchComp.loadAttachmentState(ent.componentNode);
                    }
                    if (comp == null) {
                        database.writeErrorMessage(String.format("Could not satisfy active component id: %s", ent.componentID), null);
                    }
                }
            } catch (Exception ex) {
                database.writeErrorMessage("Something bad happened.", ex);
            }

            // Every component and group adds to the shared "SymbolList" while loading. The symbols
            // are sorted and announced only after all state is in, so listeners see the final
            // values.
            Map<String, Object> loadStateResult = new HashMap<>();
            List<Symbol> symList = new ArrayList<>();
            loadStateResult.put("SymbolList", symList);
            try {
                for (ComponentCatalogEntry ent : cat.entries) {
                    Component comp = getActiveComponent(ent.componentID);
                    if (comp == null) {
                        database.writeWarningMessage(String.format("Could not restored saved component data.  Component ID \"%s\" is not active or does not exist.", ent.componentID));
                        continue;
                    }
                    comp.loadState(ent.componentNode, loadStateResult);
                }
            } catch (Exception ex) {
                database.writeErrorMessage("Something bad happened.", ex);
            }

            for (ComponentGroupCatalogEntry grpEnt : cat.groups) {
                Component comp = rootGroup.findDescendentComponentByID(grpEnt.groupID);

                if (comp == null || !(comp instanceof GroupComponent)) {
                    continue;
                }
                comp.loadState(grpEnt.groupNode, loadStateResult);

            }
            Collections.sort(symList);
            for (Symbol sym : symList) {
                database.notifySymbolValueChanged(sym);
                // Each symbol's component must have a module whose controller is a
                // BaseGroupableController, or the cast on the next line throws.
                Component comp = (Component) sym.getComponent();
                ((BaseGroupableController) (Object) comp.mccModule.getController()).saveSymToken(sym);
            }

        } catch (Exception ex) {
            throw ex;
        }
        return true;
    }

    /**
     * The core is cleared explicitly and then every active framework component; this runs after
     * the BSP has been taken out.
     */
    public void clearBSPValues() {
        coreComponent.clearBSPValues();
        for (FrameworkComponent comp : getActiveFrameworkComponents()) {
            comp.clearBSPValues();
        }

    }

    /**
     * Passes the ID of the component being removed to the core and to every active framework
     * component.
     */
    public void clearDynamicValues(String id) {
        coreComponent.clearDynamicValues(id);
        for (FrameworkComponent comp : getActiveFrameworkComponents()) {
            comp.clearDynamicValues(id);
        }
    }

    /**
     * Each entry is [source component, source attachment, target component, target attachment],
     * for example ["a","out","b","in"]. Invalid entries are logged and skipped. Null or empty
     * input gives false, while input where no entry is valid gives true.
     */
    public boolean connectAttachments(List<List<String>> connections, boolean prompt) {
        DatabaseEvents.ComponentAutoConnectEvent evt = new DatabaseEvents.ComponentAutoConnectEvent();

        if (connections == null || connections.isEmpty()) {
            return false;
        }

        for (List<String> connection : connections) {
            if (connection.size() != 4) {
                database.writeErrorMessage(String.format("Failed auto-connect operation.  An input array was not the correct length. Expected 4, got %d", connection.size()), null);
                continue;
            }
            Component sourceComp = getActiveComponent(connection.get(0));
            Component destComp = getActiveComponent(connection.get(2));
            if (sourceComp != null && sourceComp instanceof IAttachableComponent) {
                if (destComp != null && destComp instanceof IAttachableComponent) {

                } else {
                    database.writeErrorMessage(String.format("Failed auto-connect operation.  Invalid input component: %s", connection.get(2)), null);
                    continue;
                }
            } else {
                database.writeErrorMessage(String.format("Failed auto-connect operation.  Invalid input component: %s", connection.get(0)), null);
                continue;

            }

            DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection cnt = new DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection();
            cnt.sourceComponentID = connection.get(0);
            cnt.sourceAttachmentID = connection.get(1);
            cnt.targetComponentID = connection.get(2);
            cnt.targetAttachmentID = connection.get(3);
            ComponentAttachment sourceAtch = ((IAttachableComponent) sourceComp).getAttachmentByID(cnt.sourceAttachmentID, null);
            ComponentAttachment destAtch = ((IAttachableComponent) destComp).getAttachmentByID(cnt.targetAttachmentID, null);

            if (sourceAtch == null || destAtch == null) {
                database.writeErrorMessage(String.format("Failed auto-connect operation.  Attachment \"%s\" or \"%s\" does not exist.", connection.get(1), connection.get(3)), null);
                continue;
            }

            // Only pairs that the source attachment accepts are queued, so listeners are never
            // offered an impossible connection.
            if (sourceAtch.canConnectTo(destAtch) == false) {
                database.writeErrorMessage(String.format("Failed auto-connect operation.  %s:%s->%s:%s is not a valid connection", connection.get(0), connection.get(1), connection.get(2), connection.get(3)), null);
                continue;

            }

            evt.connections.add(cnt);

        }
        if (evt.connections.isEmpty()) {
            return true;
        }

        // A veto from a synchronous listener drops the whole batch before any message is sent.
        if (prompt) {
            database.raiseEventNow(evt);

            if (evt.isVetoed()) {
                return false;
            }
        }

        // Components and attachments are looked up again by ID, and the source attachment sends
        // itself a RequestConnectMessage naming the destination.
        for (DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection cnt : evt.connections) {
            Component sourceComp = getActiveComponent(cnt.sourceComponentID);
            Component destComp = getActiveComponent(cnt.targetComponentID);
            ComponentAttachment sourceAtch = ((IAttachableComponent) sourceComp).getAttachmentByID(cnt.sourceAttachmentID, null);
            ComponentAttachment destAtch = ((IAttachableComponent) destComp).getAttachmentByID(cnt.targetAttachmentID, null);

            RequestConnectMessage msg = new RequestConnectMessage(destAtch);
            sourceAtch.sendMessage(sourceAtch, msg);

        }
        return true;
    }

    /**
     * Each entry is [component ID, attachment ID]. Attachments that are not connected are skipped
     * silently. Unlike connectAttachments, the event is raised with prompt even when no
     * disconnections were queued.
     */
    public boolean disconnenctAttachments(List<List<String>> disconnections, boolean prompt) {
        DatabaseEvents.ComponentAutoDisconnectEvent evt = new DatabaseEvents.ComponentAutoDisconnectEvent();

        if (disconnections == null || disconnections.isEmpty()) {
            return false;
        }

        for (List<String> disconnection : disconnections) {
            if (disconnection.size() != 2) {
                database.writeErrorMessage(String.format("Failed auto-disconnect operation.  An input array was not the correct length. Expected 2, got %d", disconnection.size()), null);
                continue;
            }
            Component comp = getActiveComponent(disconnection.get(0));
            if (comp == null || comp instanceof IAttachableComponent == false) {
                database.writeErrorMessage(String.format("Failed auto-disconnect operation.  Component \"%s\" is not a valid attachable component.", disconnection.get(0)), null);
                continue;
            }
            ComponentAttachment atch = ((IAttachableComponent) comp).getAttachmentByID(disconnection.get(1), null);
            if (atch == null) {
                database.writeErrorMessage(String.format("Failed auto-disconnect operation.  Attachment \"%s\" does not exist.", disconnection.get(1)), null);
                continue;
            }
            if (atch.isConnected() == false) {
                continue;
            }
            DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection cnt = new DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection();
            cnt.componentID = disconnection.get(0);
            cnt.dependencyID = disconnection.get(1);

            evt.disconnections.add(cnt);
        }

        if (prompt) {
            database.raiseEventNow(evt);

            if (evt.isVetoed()) {
                return false;
            }
        }

        // The attachment sends itself a RequestDisconnectAllMessage, so all of its connections are
        // requested to drop, not one in particular.
        for (DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection cnt : evt.disconnections) {
            Component comp = getActiveComponent(cnt.componentID);
            ComponentAttachment atch = ((IAttachableComponent) comp).getAttachmentByID(cnt.dependencyID, null);
            RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
            atch.sendMessage(atch, msg);
        }

        return true;
    }

    /**
     * Searches the tree directly, so the "core" and "bsp" aliases are not resolved. Returns null
     * for unknown or non-framework IDs.
     */
    public StringBuilder dumpComponent(String componentID) {
        Component comp = rootGroup.findDescendentComponentByID(componentID);
        if (comp == null || comp instanceof FrameworkComponent == false) {
            return null;
        }
        FrameworkComponent fwComp = (FrameworkComponent) comp;
        StringBuilder dump = new StringBuilder();

        fwComp.dumpSymbols(dump);
        return dump;
    }

    /**
     * Returns an empty builder, not null, when nothing is selected. Components are sorted by
     * lower-cased ID, and non-framework ones such as groups are skipped.
     */
    public StringBuilder dumpSelectedComponents() {
        StringBuilder dump = new StringBuilder();
        if (selectedComponents.isEmpty()) {
            return dump;
        }

        List<Component> comps = new ArrayList<Component>(getSelectedComponents());
        Collections.sort(comps, new Comparator<Component>() {
            @Override
            public int compare(Component o1, Component o2) {
                return o1.getID().toLowerCase().compareTo(o2.getID().toLowerCase());
            }
        });

        for (Component comp : comps) {
            if (comp instanceof FrameworkComponent) {
                FrameworkComponent fwComp = (FrameworkComponent) comp;
                fwComp.dumpSymbols(dump);
            }
        }

        return dump;
    }

    /**
     * Dumps every active framework component in the same case-insensitive ID order as
     * dumpSelectedComponents.
     */
    public StringBuilder dumpAllComponents() {
        StringBuilder dump = new StringBuilder();

        List<FrameworkComponent> comps = new ArrayList<FrameworkComponent>(getActiveFrameworkComponents());
        Collections.sort(comps, new Comparator<Component>() {
            @Override
            public int compare(Component o1, Component o2) {
                return o1.getID().toLowerCase().compareTo(o2.getID().toLowerCase());
            }
        });

        for (FrameworkComponent comp : comps) {
            comp.dumpSymbols(dump);
        }

        return dump;
    }

    /**
     * Resolves aliases through getActiveComponent and returns null for unknown or non-framework
     * IDs; otherwise it returns the component's own reply.
     */
    public Map<String, Object> sendMessage(String componentID, String messageID, Map<String, Object> args) throws Exception {
        Component comp = getActiveComponent(componentID);
        if (comp == null || comp instanceof FrameworkComponent == false) {
            return null;
        }
        FrameworkComponent fwComp = (FrameworkComponent) comp;
        return fwComp.sendMessage(messageID, args);
    }

}
