/*
 * Models a dependency-style attachment that can be linked to any number of capability targets at
 * once, held in a set. Links are driven by messages. handleMessage adds or removes targets when
 * connection and disconnection notices arrive, and passes other messages to the superclass.
 * readData replays saved links as connect requests, and writeData stores each target by component
 * ID and attachment ID. canConnectTo and isCompatibleWith decide which links are allowed, and
 * satisfy searches the owner's group and the available framework components for providers.
 */
package com.microchip.h3.database.component.attachment;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.infoprovider.PythonInfoProvider;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.OnConnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.h3.database.component.attachment.notifier.PythonNotifier;
import com.microchip.utils.odm.DataNode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * This class is meant to hide the details of what it means for a component to
 * connect to several direct capabilities. The main solution to this problem is
 * the idea of the MultiDependency and MultiCapability attachments. The set
 * of MultiDependency attachments will be the set of all 'dependency like'
 * attachments that have more than one target (eg an interrupt handler would
 * have many interrupt capabilities).
 *
 * As an example, if we wanted to implement an interrupt handler, we would need
 * an attachment point (let's call it Interrupts) that can handle an
 * arbitrary amount of connections. We would create a MultiDependency attachment
 * point and set the filter to 'InterruptCapability'. Any number of interrupt handlers
 * can be connected to the MultiDependency attachment (hence a MultiDependency
 * attachment).
 */
public class ComponentMultiDependency extends ComponentAttachment {

    /**
     * Each entry represents one capability that this is depending on.
     */
    protected Set<ComponentAttachment> targets = new HashSet<>();

    public ComponentMultiDependency(IAttachableComponent comp, String id, String type, String displayType, boolean required) {
        super(comp, id, type, displayType, required);
    }

    @Override
    public ComponentMultiDependency clone(IAttachableComponent newOwner) {
        // The copy keeps this attachment's ID, type, display type and required flag, but it is
        // owned by newOwner.
        ComponentMultiDependency dep = new ComponentMultiDependency(newOwner, this.getID(), this.getType(), this.getDisplayType(), this.isRequired());

        this.copyTo(dep);

        // The notifier and info provider are made fresh so they refer to dep rather than this.
        // PythonInfoProvider casts the owner's component to FrameworkComponent, so newOwner must
        // belong to one.
        dep.setNotifier(new PythonNotifier(dep));
        dep.setInfoProvider(new PythonInfoProvider(dep));

        return dep;
    }

    @Override
    public boolean isCompatibleWith(ComponentAttachment atch) {
        // Only capability-side attachments with exactly the same type string match. A dependency
        // of type "INT" accepts a direct or multi capability of type "INT", but not one of type
        // "int" and not another dependency.
        return (atch instanceof ComponentDirectCapability ||
                atch instanceof ComponentMultiCapability) &&
                atch.getType().equals(getType());
    }

    @Override
    public DataNode createDataNode() {
        return new DataNode("MultiCapability");
    }

    @Override
    public boolean canConnectTo(ComponentAttachment atch) {
        // A target already in the set is refused, so the same capability cannot be linked twice. A
        // disabled attachment accepts nothing.
        return getEnabled() && isCompatibleWith(atch) && !targets.contains(atch);
    }

    @Override
    public void readData(DataNode node) throws Exception {
        super.readData(node);

        // A missing TargetAttachments node means no links were saved, which matches writeData
        // writing none for an empty set.
        DataNode targetAttachments = node.getFirstChildByName("TargetAttachments");

        if(targetAttachments == null) {
            return;
        }

        List<DataNode> targetAttachmentNodes = targetAttachments.getChildrenByName("TargetAttachment");

        for(DataNode targetAtch : targetAttachmentNodes) {
            String targetID = targetAtch.getAttribute("targetComponentID");
            String attachmentID = targetAtch.getAttribute("targetAttachmentID");

            // Each entry must name an active component that supports attachments and owns a
            // compatible attachment with the given ID. The first entry that fails is logged and
            // ends the read, so links made by earlier entries stay and later entries are skipped.
            Component comp = intf.getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(targetID);

            if(comp == null) {
                intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s not found.", targetID), null);
                return;
            }

            if(!(comp instanceof IAttachableComponent)) {
                intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s is not capable of supporting attachments.", targetID), null);
                return;
            }

            IAttachableComponent targetIntf = (IAttachableComponent) comp;

            if(targetIntf.getAttachmentByID(attachmentID, null) == null) {
                intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s does not have a dependency called %s.", targetID, attachmentID), null);
                return;
            }

            ComponentAttachment targetAttch = targetIntf.getAttachmentByID(attachmentID, null);

            if(!this.isCompatibleWith(targetAttch)) {
                intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component attachment %s:%s:%s is not compatible with target attachment type %s:%s:%s.", intf.getOwnerComponent().getID(), this.getID(), this.getType(), targetID, attachmentID, targetAttch.getType()), null);
                return;
            }

            // The link is requested through handleMessage rather than by adding to targets
            // directly. The default branch hands the request to the superclass, and targets
            // changes when an OnConnectionMessage is handled.
            RequestConnectMessage msg = new RequestConnectMessage(targetAttch);
            this.handleMessage(msg);
        }
    }

    @Override
    public void writeData(DataNode node) {
        super.writeData(node);

        // An unconnected attachment writes no TargetAttachments node at all.
        if(targets.isEmpty()) {
            return;
        }

        DataNode targetAttachments = node.addChild("TargetAttachments");

        // Entries follow HashSet iteration order, so the saved order is not fixed. Each entry
        // stores the two attributes that readData looks up.
        for(ComponentAttachment atch : targets) {
            DataNode targetAttachmentNode = targetAttachments.addChild("TargetAttachment");
            targetAttachmentNode.setAttribute("targetComponentID", atch.getOwner().getOwnerComponent().getID());
            targetAttachmentNode.setAttribute("targetAttachmentID", atch.getID());
        }
    }

    /**
     * Retrieve a list of all connected targets
     * @return Set of targets
     */
    public Set<ComponentAttachment> getTargets() {
        // Returns the live set, so any change the caller makes alters this attachment's
        // connections. getTargetAttachments returns a copy instead.
        return this.targets;
    }

    @Override
    public boolean isConnected() {
        // Counts as connected as soon as one target is present.
        return !targets.isEmpty();
    }

    @Override
    public boolean isAttachable() {
        return true;
    }

    @Override
    public Set<ComponentAttachment> getTargetAttachments() {
        // Returns a copy, so callers can iterate over it while connections change.
        return new HashSet<>(this.targets);
    }

    @Override
    public IAttachableComponentQuery satisfy() {
        IAttachableComponentQuery db = new IAttachableComponentQuery();

        GroupComponent group;

        // For an instance component, the search group is its generator component's parent.
        // Otherwise it is the owner's own parent.
        if(this.intf.getOwnerComponent() instanceof InstanceComponent) {
            InstanceComponent instComp = (InstanceComponent) this.intf.getOwnerComponent();
            group = (GroupComponent) instComp.getGeneratorComponent().getParent();
        } else {
            group = (GroupComponent) this.intf.getOwnerComponent().getParent();
        }

        /*
         * Check if the local group can provide a result
         */
        for(Component comp : group.getChildComponents()) {
            // The owner itself is skipped so that a component is never offered as a provider for
            // its own dependency. Matches found here go to activeComponents.
            if(comp != this.intf.getOwnerComponent() &&
               comp instanceof IAttachableComponent) {

                IAttachableComponent iatch = (IAttachableComponent) comp;

                if(iatch.canSatisfyAttachment(this)) {
                    db.activeComponents.add(iatch);
                }
            }
        }

        /*
         * Find all framework components that provide a result
         */
        for(FrameworkComponent comp : this.intf.getOwnerComponent().getDatabase().getComponentManager().getAvailableFrameworkComponents()) {
            // Framework components that could be added go to availableComponents, kept apart from
            // the group members that are already active.
            if(comp.canSatisfyAttachment(this)) {
                db.availableComponents.add(comp);
            }
        }

        return db;
    }

    @Override
    public void handleMessage(AttachmentMessage msg) {
        switch(msg.getType()) {
            case OnConnectionMessage.TYPE:
                OnConnectionMessage conMsg = (OnConnectionMessage) msg;

                // A repeated connection notice returns before notifying listeners, so a
                // state-change event fires once per real change.
                if(targets.contains(conMsg.getTarget()))
                    return;

                targets.add(conMsg.getTarget());

                intf.notifyAttachmentStateChanged(this);
                break;
            case OnDisconnectionMessage.TYPE:
                OnDisconnectionMessage disMsg = (OnDisconnectionMessage) msg;

                // A notice about a target that is not in the set is likewise ignored, with no
                // notification.
                if(!targets.contains(disMsg.getTarget()))
                    return;

                targets.remove(disMsg.getTarget());

                intf.notifyAttachmentStateChanged(this);
                break;
            case RequestDisconnectAllMessage.TYPE:
                if(targets.isEmpty())
                    return;

                // Each pass takes the current first element afresh because the set shrinks during
                // the loop. The loop ends once targets is empty, so each disconnect request must
                // lead to its target being removed.
                while(!targets.isEmpty()) {
                    RequestDisconnectMessage disMsg2 = new RequestDisconnectMessage(targets.iterator().next());
                    this.handleMessage(disMsg2);
                }

                // Listeners are notified once more after the loop. The clear that follows changes
                // nothing if the loop already emptied the set.
                intf.notifyAttachmentStateChanged(this);
                targets.clear();
                break;
            default:
                // Single connect or disconnect requests, and any other message type, go to the
                // superclass.
                super.handleMessage(msg);
                break;
        }
    }

}
