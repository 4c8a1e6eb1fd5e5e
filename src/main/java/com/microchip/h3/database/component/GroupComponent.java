/*
 * Keeps a set of child components and a set of proxy attachments that let a child's direct
 * dependencies and capabilities be connected at the group level. Children move in through
 * addChildComponent or addChildComponents, which detach them from their old container and cut
 * links that reach outside the group; removing a child also drops every proxy whose target belongs
 * to that child. Proxies are made by createGroupAttachment, and removing one first removes, up the
 * chain of parent groups, any proxy that wraps it. On save the group writes its display name, its
 * sorted children and a record per proxy; on load, recreateProxyAttachments must rebuild the
 * proxies before loadState reconnects them. The constructor registers the group as a database
 * event handler and destroy unregisters it.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.h3.database.component.groupattachment.GroupAttachmentInterface;
import com.microchip.h3.database.component.groupattachment.GroupUpperDirectCapability;
import com.microchip.h3.database.component.groupattachment.GroupUpperDirectDependency;
import com.microchip.h3.database.scriptinterface.component.GroupComponentInterface;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.BaseGroupableController;
import com.microchip.mcc.harmony.HarmonyGroupModuleController;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Groups are containers for multiple components. They also provide proxy attachments
 * for the attachments of their children.
 */
public class GroupComponent extends Component implements IContainerComponent, IAttachableComponent, IConfigurableComponent, EventHandler {

    /**
     * Direct children only, held in a HashSet, so iteration order is undefined; saveState sorts a
     * copy to get a stable output order.
     */
    private Set<Component> children = new HashSet<>();
    /**
     * Proxy attachments created by createGroupAttachment; addAttachment does not add to this set,
     * so createGroupAttachment and recreateProxyAttachments are the only ways in.
     */
    private Set<ComponentAttachment> attachments = new HashSet<>();

    /**
     * Display-name symbol and the only symbol this group exposes; renames and loads change its
     * default value rather than assigning a value.
     */
    StringSymbol name;

    public GroupComponent(ConfigurationDatabase db, String id) {
        super(db, id);

        // The name defaults to the component id, so a new group shows its id until it is renamed.
        name = new StringSymbol("GroupName", false);
        name.setComponent(this);
        name.setLabel("Name", false);
        name.setDefaultValue(id);

        // From here until destroy, handleEvent receives the event types listed in FILTER.
        getDatabase().addEventHandler(this);
    }

    @Override
    public void destroy() {
        // Disconnects and drops every proxy, then stops event delivery; the children stay attached
        // to this group.
        clearAttachments();
        getDatabase().removeEventHandler(this);
    }

    @Override
    public IContainerComponent getParentContainer() {
        return this.parent;
    }

    @Override
    public boolean hasChildComponent(Component comp) {
        return children.contains(comp);
    }

    @Override
    public Set<Component> getChildComponents() {
        // Returns the live set, so changing it directly skips the parent links, events and dirty
        // flag the add and remove methods keep in step.
        return this.children;
    }

    @Override
    public int getNumChildComponents() {
        return children.size();
    }

    @Override
    public Component findChildComponentByID(String id) {
        // Looks only one level down, plus the instances held by GeneratorComponent children;
        // nested groups are not searched, for which findDescendentComponentByID exists.
        Iterator<Component> itr = children.iterator();

        while (itr.hasNext()) {
            Component comp = itr.next();

            if (comp.getID().equals(id)) {
                return comp;
            }

            // Generator instances are not members of children, so they are matched here; the first
            // instance whose id matches wins.
            if (comp instanceof GeneratorComponent) {
                GeneratorComponent genComp = (GeneratorComponent)comp;
                Optional<Component> matchedcomp = genComp.getInstances().stream().filter(com -> id.equals(com.getID())).findFirst();
                if (matchedcomp.isPresent()) {
                    return matchedcomp.get();
                }
            }
        }

        return null;
    }

    @Override
    public Set<String> getChildComponentIDs() {
        Set<String> ids = new HashSet<>();

        Iterator<Component> itr = children.iterator();
        while (itr.hasNext()) {
            Component comp = itr.next();
            ids.add(comp.getID());
        }

        return ids;
    }

    @Override
    public int getChildComponentIndex(Component comp) {
        // Position in the HashSet's iteration order, matched by identity, or -1 when absent; the
        // number can change whenever the set changes.
        int idx = 0;
        Iterator<Component> itr = children.iterator();

        while (itr.hasNext()) {
            Component testComp = itr.next();
            if (testComp == comp) {
                return idx;
            }
            idx++;
        }

        return -1;
    }

    @Override
    public int getNumDescendentComponents() {
        // Counts recursively: two children, one of them a group holding three, gives 2 + 3 = 5.
        int count = children.size();
        Iterator<Component> itr = children.iterator();

        while (itr.hasNext()) {
            Component comp = itr.next();
            if (comp instanceof IContainerComponent) {
                count += ((IContainerComponent)comp).getNumDescendentComponents();
            }
        }

        return count;
    }

    @Override
    public Set<Component> getDescendentComponents() {
        // Flattens the tree depth-first into a fresh set that holds children and everything under
        // container children.
        Set<Component> descendents = new HashSet<>();

        for (Component comp : children) {
            descendents.add(comp);
            if (comp instanceof IContainerComponent) {
                descendents.addAll(((IContainerComponent)comp).getDescendentComponents());
            }
        }

        return descendents;
    }

    @Override
    public Set<Component> getDescendentComponentsByType(Class<?> clazz) {
        // Filters the fresh set in place through the iterator; isAssignableFrom also keeps
        // subclasses, so GroupComponent.class keeps every nested group.
        Set<Component> descendents = getDescendentComponents();
        Iterator<Component> itr = descendents.iterator();

        while (itr.hasNext()) {
            Component comp = itr.next();
            if (!clazz.isAssignableFrom(comp.getClass())) {
                itr.remove();
            }
        }

        return descendents;
    }

    @Override
    public Component findDescendentComponentByID(String id) {
        // Builds the whole descendant set and scans it linearly; null when nothing matches.
        Set<Component> desc = getDescendentComponents();

        for (Component comp: desc) {
            if (comp.getID().equals(id)) {
                return comp;
            }
        }

        return null;
    }

    @Override
    public void addChildComponent(Component comp) {
        // Re-adding an existing child is a no-op and raises no events.
        if (comp.parent == this) {
            return;
        }

        // If this group already sits somewhere under comp, adding comp would make a cycle, so the
        // request is silently dropped.
        if (comp instanceof IContainerComponent) {
            IContainerComponent icont = (IContainerComponent)comp;
            if (icont.findDescendentComponentByID(getID()) != null) {
                return;
            }
        }
        // Links made in the old context are cut before the move; for a nested group this call is a
        // no-op, so its proxies stay connected.
        if (comp instanceof IAttachableComponent) {
            IAttachableComponent atchComp = (IAttachableComponent)comp;
            atchComp.disconnectAllAttachments();
        }

        // oldOwner is only assigned on the failing path, which returns at once, so the
        // owner-changed event raised below always carries null as the old owner.
        Component oldOwner = null;
        if (comp.parent != null) {
            // The old container may refuse, in which case the component stays where it was.
            if (!comp.parent.removeChildComponent(comp)) {
                oldOwner = comp.parent.getOwnerComponent();
                return;
            }
        }
        comp.parent = this;

        children.add(comp);
        // Components backed by an MCC module have their controller told about the new parent
        // group; the cast expects a BaseGroupableController.
        if (null != comp.mccModule) {
            ((BaseGroupableController)comp.mccModule.getController()).setGroupParentId(this.mccModule);
        }

        getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        getDatabase().raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(comp, oldOwner));

        getDatabase().setDirty(true);
    }

    @Override
    public boolean canAddChild(Component comp) {
        // No restriction: every component is accepted, and cycle and duplicate checks happen in
        // the add methods themselves.
        return true;
    }

    @Override
    public boolean isChildRemovable(Component comp) {
        return true;
    }

    /**
     * Batch version of addChildComponent in two passes: the first re-parents, the second prunes
     * outside links. Unlike the single add it does not disconnect all attachments, so links
     * between components moved together survive.
     */
    @Override
    public void addChildComponents(Set<Component> comps) {

        // A null or empty set returns without raising events or marking the database dirty.
        if(comps == null || comps.isEmpty()){
            return;
        }

        // Copied to a list so skipped entries can be dropped without touching the caller's set;
        // the list ends up holding only the components actually moved.
        List<Component> list = new ArrayList<>(comps);
        Iterator<Component> itr = list.iterator();
        while (itr.hasNext()) {
            Component comp = itr.next();
            if (comp.parent == this) {
                itr.remove();
                continue;
            }

            if (comp instanceof IContainerComponent) {
                IContainerComponent icont = (IContainerComponent)comp;
                if (icont.findDescendentComponentByID(getID()) != null) {
                    itr.remove();
                    continue;
                }
            }

            // Always null here, so each owner-changed event in this loop reports no old owner.
            Component oldOwner = null;
            if (comp.parent != null) {
                if (!comp.parent.removeChildComponent(comp)) {
                    itr.remove();
                    continue;
                }
            }
            comp.parent = this;

            children.add(comp);
            getDatabase().raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(comp, oldOwner));
        }

        // The second pass runs only after every component is re-parented, so siblings moved in the
        // same batch already count as inside. Example: A and B are moved together and A links to B
        // and to C elsewhere; the link to B is kept and the link to C gets a disconnect request.
        itr = list.iterator();
        while (itr.hasNext()) {
            Component comp = itr.next();
            if (null != comp.mccModule) {
                ((BaseGroupableController)comp.mccModule.getController()).setGroupParentId(this.mccModule);
            }
            if (!(comp instanceof IAttachableComponent)) {
                continue;
            }

            IAttachableComponent atchComp = (IAttachableComponent)comp;

            Set<ComponentAttachment> atchs = atchComp.getAttachments(null);
            for (ComponentAttachment atch : atchs) {
                Set<ComponentAttachment> targets = atch.getTargetAttachments();
                for (ComponentAttachment target : targets) {
                    IAttachableComponent targetComp = target.getOwner();
                    // A target counts as outside when its owning component's parent is not this
                    // group.
                    if (targetComp != null && targetComp.getOwnerComponent().getParent() != this) {
                        RequestDisconnectMessage msg = new RequestDisconnectMessage(target);
                        // The attachment sends the request to itself, naming the target to drop.
                        atch.sendMessage(atch, msg);
                    }
                }
            }
        }

        getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        getDatabase().setDirty(true);
    }

    /**
     * Returns false when comp is not a child, which makes addChildComponent abort a move.
     */
    @Override
    public boolean removeChildComponent(Component comp) {
        if (children.contains(comp) && comp.parent == this) {
            // Iterate over a copy, removeAttachment modifies the attachment set
            for (ComponentAttachment atch : new ArrayList<>(attachments)) {
                if (atch instanceof GroupAttachmentInterface) {
                    GroupAttachmentInterface iatch = (GroupAttachmentInterface)atch;
                    // Proxies are matched to the child by component id, not by identity.
                    if (iatch.getProxyTarget().getOwner().getOwnerComponent().getID().equals(comp.getID())) {
                        removeAttachment(atch.getID());
                    }
                }
            }

            comp.parent = null;
            children.remove(comp);

            getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
            getDatabase().raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(comp, this));

            getDatabase().setDirty(true);

            return true;
        }
        return false;
    }

    /**
     * Components that are not children are skipped silently; the state event and dirty flag are
     * raised once at the end even if nothing was removed.
     */
    @Override
    public void removeChildComponents(Set<Component> comps) {
        for (Component comp : comps) {
            if (children.contains(comp) && comp.parent == this) {
                for (ComponentAttachment atch : new ArrayList<>(attachments)) {
                    if (atch instanceof GroupAttachmentInterface) {
                        GroupAttachmentInterface iatch = (GroupAttachmentInterface)atch;
                        if (iatch.getProxyTarget().getOwner().getOwnerComponent().getID().equals(comp.getID())) {
                            removeAttachment(atch.getID());
                        }
                    }
                }

                comp.parent = null;
                children.remove(comp);

                getDatabase().raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(comp, this));
            }
        }

        getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        getDatabase().setDirty(true);
    }

    public void removeAllChildren() {
        // Removal goes through the iterator, and removeAttachment touches only the attachment set,
        // so walking the children here is not disturbed.
        Iterator<Component> itr = children.iterator();

        while (itr.hasNext()) {
            Component child = itr.next();
            for (ComponentAttachment atch : new ArrayList<>(attachments)) {
                if (atch instanceof GroupAttachmentInterface) {
                    GroupAttachmentInterface iatch = (GroupAttachmentInterface)atch;
                    if (iatch.getProxyTarget().getOwner().getOwnerComponent().getID().equals(child.getID())) {
                        removeAttachment(atch.getID());
                    }
                }
            }

            itr.remove();
            child.parent = null;

            getDatabase().raiseEvent(new DatabaseEvents.ComponentOwnerChangedEvent(child, this));
        }

        getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        getDatabase().setDirty(true);
    }

    @Override
    public DataNode createDataNode(DataNode parent) {
        // Group entries are saved under a child node named "GroupComponent".
        return parent.addChild("GroupComponent");
    }

    @Override
    public Component getOwnerComponent() {
        // A group is its own owner component, which is what attachment namespace checks compare
        // against.
        return this;
    }

    @Override
    public void addAttachment(ComponentAttachment atch) {
        //This is unsupported because a operation of similar form is
        //handled by createGroupAttachment
    }

    /**
     * Wraps a child's direct dependency or capability in a new proxy and stores it; any other
     * attachment type returns null and nothing is stored. Each call makes a new proxy, even for an
     * attachment that is already wrapped.
     */
    public ComponentAttachment createGroupAttachment(ComponentAttachment atch) {
        if (atch instanceof ComponentDirectDependency) {
            GroupUpperDirectDependency groupDep = new GroupUpperDirectDependency(this, atch);

            attachments.add(groupDep);
            // Raises state and UI events and, unless the database is loading, saves the group
            // attachments through the module.
            attachmentStateUpdated();

            return groupDep;
        }
        else if (atch instanceof ComponentDirectCapability) {
            GroupUpperDirectCapability groupCap = new GroupUpperDirectCapability(this, atch);

            attachments.add(groupCap);
            attachmentStateUpdated();

            return groupCap;
        }

        return null;
    }

    /**
     * Removes the first proxy with this id after removing, through the parent groups, every proxy
     * that wraps it. Removing from the set inside the for-each is followed by break, so iteration
     * never resumes on the changed set. State events are raised even when no id matches.
     */
    @Override
    public void removeAttachment(String id) {
        // Send disconnect message to attachment connections
        for (ComponentAttachment atch : attachments) {
            if (!atch.getID().equals(id)) {
                continue;
            }

            if (parent != null) {
                ((GroupComponent)parent).notifyParentGroupAttachmentRemoving(atch);
            }
            RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
            atch.sendMessage(atch, msg);
            attachments.remove(atch);
            break;
        }

        attachmentStateUpdated();
    }

    /**
     * Finds the proxy that wraps targetAtch by identity, removes its own wrappers higher up first,
     * then disconnects and drops it; at most one proxy is removed per call.
     */
    protected void notifyParentGroupAttachmentRemoving(ComponentAttachment targetAtch) {
        for (ComponentAttachment atch: attachments) {
            if (!(atch instanceof GroupAttachmentInterface)) {
                continue;
            }

            GroupAttachmentInterface iatch = (GroupAttachmentInterface)atch;

            if (iatch.getProxyTarget() == targetAtch) {
                if (parent != null) {
                    ((GroupComponent)parent).notifyParentGroupAttachmentRemoving(atch);
                }

                RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
                atch.sendMessage(atch, msg);

                attachments.remove(atch);
                attachmentStateUpdated();

                break;
            }
        }
    }

    public void attachmentConnected(ComponentAttachment atch) {
        // Once a proxy connects here, the parent group's proxy of it is removed through the same
        // upward chain; the root group is never asked.
        if (this.getParent() != null && this.getParent() != this.getDatabase().getComponentManager().getRootGroup()) {
            ((GroupComponent)this.getParent()).notifyParentGroupAttachmentRemoving(atch);
        }
    }

    @Override
    public void clearAttachments() {
        // Only GroupAttachmentInterface entries are told to disconnect and passed up to the
        // parent, but the clear below drops every entry.
        for (ComponentAttachment atch : attachments) {
            if (!(atch instanceof GroupAttachmentInterface)) {
                continue;
            }

            if (parent != null) {
                ((GroupComponent)parent).notifyParentGroupAttachmentRemoving(atch);
            }

            RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
            atch.sendMessage(atch, msg);
        }

        attachments.clear();
        attachmentStateUpdated();
    }

    /**
     * Groups keep their proxies when asked to disconnect, so moving a nested group leaves its
     * connections in place.
     */
    @Override
    public void disconnectAllAttachments() {
    }

    @Override
    public ComponentAttachment getAttachmentByID(String id, String namespace) {
        for (ComponentAttachment atch : attachments) {
            // With a namespace given, the id of the attachment owner's owner component must equal
            // it; null matches every proxy.
            if (namespace != null && !atch.getOwner().getOwnerComponent().getID().equals(namespace)) {
                continue;
            }

            if (!atch.getID().equals(id)) {
                continue;
            }

            return atch;
        }

        return null;
    }

    @Override
    public Set<ComponentAttachment> getAttachments(String namespace) {
        // Ignores namespace and returns the live set.
        return attachments;
    }

    @Override
    public Set<ComponentAttachment> getAttachmentsByType(String type, String namespace) {
        // Only namespace is used to filter; with a null namespace the result is a copy of every
        // proxy.
        Set<ComponentAttachment> atchs = new HashSet<>();

        for (ComponentAttachment atch : attachments) {
            if (namespace != null) {
                if (atch.getOwner().getOwnerComponent().getID().equals(namespace)) {
                    atchs.add(atch);
                }
            }
            else {
                    atchs.add(atch);
            }
        }

        return atchs;
    }

    @Override
    public boolean canSatisfyAttachment(ComponentAttachment targetAtch) {
        // True as soon as any one proxy can connect to the target.
        for (ComponentAttachment atch : attachments) {
            if (atch.canConnectTo(targetAtch)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Set<ComponentAttachment> satisfyAttachment(ComponentAttachment targetAtch) {
        Set<ComponentAttachment> atchs = new HashSet<>();

        for (ComponentAttachment atch : attachments) {
            if (atch.canConnectTo(targetAtch)) {
                atchs.add(atch);
            }
        }

        return atchs;
    }

    @Override
    public void autoAttach(ComponentAttachment targetAtch) {
        // Every proxy able to connect sends its own connect request, so one target can receive
        // several.
        for (ComponentAttachment atch : attachments) {
            if (atch.canConnectTo(targetAtch)) {
                RequestConnectMessage msg = new RequestConnectMessage(targetAtch);
                atch.sendMessage(atch, msg);
            }
        }
    }

    @Override
    public void notifyAttachmentStateChanged(ComponentAttachment atch) {
        // Groups made outside the host have no module, so for them only the event and the dirty
        // flag apply.
        getDatabase().raiseEvent(new DatabaseEvents.ComponentAttachmentStateChanged(atch));
        // A group made outside the host has no module to save its attachments to.
        if (this.mccModule != null)
            ((HarmonyGroupModuleController)this.mccModule.getController()).saveGroupAttachments();
        getDatabase().setDirty(true);
    }

    /**
     * Intentionally empty: group attachments are restored through recreateProxyAttachments and
     * loadState.
     */
    @Override
    public void loadAttachmentState(DataNode componentNode) throws Exception {
    }

    @Override
    public void saveAttachmentState(DataNode attachmentsNode) throws Exception {
        // Each record stores the wrapped attachment's id and its owner component's id as
        // namespace, the keys recreateProxyAttachments reads back; the cast expects every entry to
        // be a proxy.
        for (ComponentAttachment atch : this.attachments) {
            DataNode attachmentNode = attachmentsNode.addChild("Attachment");
            GroupAttachmentInterface proxyAtch = (GroupAttachmentInterface)atch;

            attachmentNode.setAttribute("id", proxyAtch.getProxyTarget().getID());
            attachmentNode.setAttribute("namespace", proxyAtch.getProxyTarget().getOwner().getOwnerComponent().getID());
            atch.writeData(attachmentNode);
        }
    }

    @Override
    public void saveState(DataNode componentNode) throws Exception {
        super.saveState(componentNode);

        componentNode.setAttribute("displayName", name.getValue());

        // A group with no children writes no Children node and also no Attachments node.
        if (children.isEmpty()) {
            return;
        }

        DataNode componentsNode = componentNode.addChild("Children");

        List<Component> sortedComps = new ArrayList<>(children);
        // Sorting relies on Component's natural ordering and keeps saved output stable across
        // runs.
        Collections.sort(sortedComps);

        for (Component comp : sortedComps) {
            DataNode childNode = comp.createDataNode(componentsNode);
            comp.saveState(childNode);
        }

        // Built detached and attached only when it holds at least one record, so groups without
        // proxies write no Attachments node.
        DataNode attachmentsNode = new DataNode("Attachments");

        for (ComponentAttachment atch : this.attachments) {
            DataNode attachmentNode = attachmentsNode.addChild("Attachment");
            GroupAttachmentInterface proxyAtch = (GroupAttachmentInterface)atch;

            attachmentNode.setAttribute("id", proxyAtch.getProxyTarget().getID());
            attachmentNode.setAttribute("namespace", proxyAtch.getProxyTarget().getOwner().getOwnerComponent().getID());
            atch.writeData(attachmentNode);
        }

        if (attachmentsNode.getChildCount() > 0) {
            componentNode.addChild(attachmentsNode);
        }
    }

    /**
     * Rebuilds proxies from saved records and must run before loadState reconnects them. The set
     * is cleared without sending disconnect messages, and records whose component or attachment
     * cannot be found are skipped.
     */
    public void recreateProxyAttachments(DataNode componentNode) {
        //Clear out existing references.
        attachments.clear();

        DataNode attachmentsNode = componentNode.getFirstChildByName("Attachments");
        if (attachmentsNode == null) {
            return;
        }

        for (DataNode attachmentNode : attachmentsNode.getChildren()) {
            // The namespace is searched among children and generator instances first, then among
            // the active components the component manager knows.
            Component comp = this.findChildComponentByID(attachmentNode.getAttribute("namespace"));
            if(comp == null){
                comp = this.getDatabase().getComponentManager().getActiveComponent(attachmentNode.getAttribute("namespace"));
            }

            if (comp != null && comp instanceof IAttachableComponent) {
                IAttachableComponent iatch = (IAttachableComponent)comp;
                ComponentAttachment atch = iatch.getAttachmentByID(attachmentNode.getAttribute("id"), null);
                if (atch == null) {
                    //The saved attachment no longer exists on the component.
                    continue;
                }

                this.createGroupAttachment(atch);
            }
        }
    }

    public void loadSingleAttachmentState(DataNode attachmentNode)
    {
        // Proxy ids take the form namespace:id, e.g. namespace uart0 and id UART give uart0:UART.
        String id = attachmentNode.getAttribute("namespace") + ":" +  attachmentNode.getAttribute("id");
        String targetID = attachmentNode.getAttribute("targetComponentID");
        String targetAttchID = attachmentNode.getAttribute("targetAttachmentID");

        ComponentAttachment atch = this.getAttachmentByID(id, null);
        if (atch == null) {
            return;
        }

        // The target is looked up among this group's siblings, so the group needs a parent here.
        Component comp = this.getParent().findChildComponentByID(targetID);
        if (comp == null || !(comp instanceof IAttachableComponent)) {
            return;
        }

        IAttachableComponent iatch = (IAttachableComponent)comp;
        ComponentAttachment targetAtch = iatch.getAttachmentByID(targetAttchID, null);

        RequestConnectMessage msg = new RequestConnectMessage(targetAtch);
        atch.sendMessage(atch, msg);
    }

    /**
     * Handles records with many targets; the targets send the connect request naming the proxy,
     * the reverse direction of loadSingleAttachmentState.
     */
    public void loadMultipleAttachmentState(DataNode attachmentNode)
    {
        String id = attachmentNode.getAttribute("namespace") + ":" + attachmentNode.getAttribute("id");
        DataNode targetAttachments = attachmentNode.getFirstChildByName("TargetAttachments");

        if (targetAttachments == null) {
            return;
        }

        List<DataNode> targetAttachmentNodes = targetAttachments.getChildrenByName("TargetAttachment");

        for (DataNode targetAtchNode : targetAttachmentNodes) {
            String targetID = targetAtchNode.getAttribute("targetComponentID");
            String attachmentID = targetAtchNode.getAttribute("targetAttachmentID");

            ComponentAttachment atch = this.getAttachmentByID(id, null);
            // A missing proxy or target component ends the whole record, not just this target,
            // while a missing target attachment only skips this target.
            if (atch == null) {
                return;
            }

            Component comp = this.getParent().findChildComponentByID(targetID);
            if (comp == null || !(comp instanceof IAttachableComponent)) {
                return;
            }

            IAttachableComponent iatch = (IAttachableComponent)comp;
            ComponentAttachment targetAtch = iatch.getAttachmentByID(attachmentID, null);
            if (targetAtch == null) {
                continue;
            }

            RequestConnectMessage msg = new RequestConnectMessage(atch);
            targetAtch.sendMessage(targetAtch, msg);
        }
    }

    /**
     * Restores the display name into the symbol's default and reconnects saved proxies, which must
     * already exist from recreateProxyAttachments. Records with neither targetAttachmentID nor
     * TargetAttachments are ignored, and the method always returns true.
     */
    @Override
    public boolean loadState(DataNode componentNode, Map<String, Object> result) throws Exception {
        super.loadState(componentNode, result);

        if (componentNode.hasAttribute("displayName")) {
            name.setDefaultValue(componentNode.getAttribute("displayName"));
        }

        //Reload Attachments
        DataNode attachmentsNode = componentNode.getFirstChildByName("Attachments");

        if (attachmentsNode != null) {
            for (DataNode attachmentNode : attachmentsNode.getChildren()) {
                if (attachmentNode.hasAttribute("targetAttachmentID")) {
                    this.loadSingleAttachmentState(attachmentNode);
                }
                else if (attachmentNode.getFirstChildByName("TargetAttachments") != null) {
                    this.loadMultipleAttachmentState(attachmentNode);
                }
            }
        }

        return true;
    }

    @Override
    public boolean isViewable() {
        return true;
    }

    /**
     * Collects the children's attachable direct attachments, sorted, as candidates for
     * createGroupAttachment; nested groups' proxies are not direct attachments and are left out.
     */
    public List<ComponentAttachment> getPotentialAttachments() {
        List<ComponentAttachment> atchs = new ArrayList<>();

        for (Component child : children) {
            if (!(child instanceof IAttachableComponent)) {
                continue;
            }

            IAttachableComponent iatch = (IAttachableComponent)child;

            for (ComponentAttachment atch : iatch.getAttachments(null)) {
                if (atch instanceof ComponentDirectAttachment && atch.isAttachable()) {
                    atchs.add(atch);
                }
            }
        }

        Collections.sort(atchs);
        return atchs;
    }

    private void attachmentStateUpdated() {
        (getDatabase()).raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        (getDatabase()).raiseUIRefreshEvent();
        (getDatabase()).setDirty(true);

        // While the database is loading the module save is skipped; the events and dirty flag are
        // still raised.
        if (!getDatabase().loading && this.mccModule != null) {
            ((HarmonyGroupModuleController)this.mccModule.getController()).saveGroupAttachments();
        }
    }

    @Override
    public List<Symbol> getSymbols() {
        return getRootNodes();
    }

    @Override
    public List<Symbol> getRootNodes() {
        List<Symbol> symbols = new ArrayList<>();

        symbols.add(name);

        return symbols;
    }

    /**
     * Only these event types reach handleEvent; attachment state changes pass the filter but
     * handleEvent takes no action on them.
     */
    private static final Class[] FILTER = {
        DatabaseEvents.SymbolValueChangedEvent.class,
        DatabaseEvents.ComponentAttachmentStateChanged.class
    };

    @Override
    public Class<?>[] getEventFilters() {
        return FILTER;
    }

    @Override
    public void handleEvent(Event evt) throws Exception {
        if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
            // Runs on the JavaFX thread and reacts to every symbol change in the database, not
            // only this group's. The display name is saved only when the changed symbol belongs to
            // some group, while the state event for this group is raised every time.
            ServiceFactory.getDispatchService().dispatchFx(() -> {
                if (((DatabaseEvents.SymbolValueChangedEvent)evt).sym.getComponent() instanceof GroupComponent && mccModule != null) {
                    ((HarmonyGroupModuleController)mccModule.getController()).saveGroupDisplayName();
                }
                getDatabase().raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
                getDatabase().raiseUIRefreshEvent();
                getDatabase().setDirty(true);
            });
        }
    }

    @Override
    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getDisplayName() {
        // Reads the symbol's current value, which follows the default that setDisplayName and
        // loadState set.
        return name.getValue();
    }

    @Override
    public void setDisplayName(String displayName) {
        name.setDefaultValue(displayName);

        (getDatabase()).raiseEvent(new DatabaseEvents.ComponentStateChangedEvent(this));
        (getDatabase()).raiseUIRefreshEvent();
        (getDatabase()).setDirty(true);
    }

    public GroupComponentInterface getInterface() {
        // Returns a new wrapper on each call.
        return new GroupComponentInterface(this);
    }

    @Override
    public Set<Component> getLocalSubComponents() {
        // A new empty set on each call; groups report no local subcomponents.
        return new HashSet<Component>();
    }

}
