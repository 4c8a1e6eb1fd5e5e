package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.utils.odm.DataNode;

import java.util.List;

/**
 * Upper half of a group attachment pair: faces the targets outside the group and forwards
 * lifecycle events to its paired lower dependency, which faces the grouped attachment.
 */
public class GroupUpperMultiCapability extends ComponentMultiCapability implements
        GroupAttachmentInterface {

    public GroupLowerDirectDependency lower;

    public GroupUpperMultiCapability(IAttachableComponent owner, ComponentAttachment target) {
        // The ID joins the wrapped target's component ID and the target's ID with a colon, so "dev"
        // and "spi" give "dev:spi"; type and display type are copied from the target so
        // compatibility checks match it.
        super(owner, target.getOwner().getOwnerComponent().getID()+":"+target.getID(), target.getType(),
                target.getDisplayType());

        // The lower half is built last because it receives this fully constructed upper as its
        // partner.
        lower = new GroupLowerDirectDependency(owner, this, target);
    }

    @Override
    public void handleMessage(AttachmentMessage msg) {
        switch (msg.getType()) {
            case "RequestConnect":
                RequestConnectMessage conMsg = (RequestConnectMessage) msg;
                if(conMsg.getTarget()!=null){
                    // Connection is not made here: a new request naming this attachment is sent to
                    // the target, so the target side drives the handshake back to us.
                    RequestConnectMessage redMsg = new RequestConnectMessage(this);
                    conMsg.getTarget().sendMessage(conMsg.getTarget(), redMsg);
                }
                break;
            case "HandleConnection":
                // The base class records the connection before the lower half is told, so the
                // lower side sees this upper as connected.
                super.handleMessage(msg);
                lower.handleMessage(new GroupMessages.UpperConnectedMessage());
                break;
            case "HandleDisconnection":
                // On disconnection the order is reversed: the lower half is told first, while this
                // side still holds the target.
                lower.handleMessage(new GroupMessages.UpperDisconnectedMessage());
                super.handleMessage(msg);
                break;
            case "FinalizeConnection":
                GroupMessages.UpperFinalizeConnectionMessage finMsg = new GroupMessages.UpperFinalizeConnectionMessage();
                // Finalization is delegated to the lower half and returns without calling the base
                // class; the base finalize runs only once the lower half reports back with
                // LowerFinalizedDisconnection.
                this.sendMessage(lower, finMsg);

                return;
            case "FinalizeDisconnection":
                GroupMessages.UpperFinalizeDisconnectionMessage finDisMsg = new GroupMessages.UpperFinalizeDisconnectionMessage();
                this.sendMessage(lower, finDisMsg);
                return;
            case "LowerFinalizedDisconnection":
                if (!targets.isEmpty()) {
                    for (ComponentAttachment target : targets) {
                        FinalizeDisconnectionMessage finMsg2 = new FinalizeDisconnectionMessage(target);
                        // Each target is finalized locally first, then the target is told to
                        // finalize its side against this attachment.
                        super.handleMessage(finMsg2);
                        finMsg2 = new FinalizeDisconnectionMessage(this);
                        sendMessage(target, finMsg2);
                    }
                }
                return;
            case "LowerDisconnected":
                if (!targets.isEmpty()) {
                    for (ComponentAttachment target : targets) {
                        OnDisconnectionMessage disMsg = new OnDisconnectionMessage(this);
                        // The target is notified before this side drops it through the base class,
                        // so the target still sees a live connection.
                        target.sendMessage(target, disMsg);
                        OnDisconnectionMessage onDisMsg = new OnDisconnectionMessage(target);
                        super.handleMessage(onDisMsg);
                    }
                }
                return;
            case "RequestDisconnect":
                if (!targets.isEmpty()) {
                    for (ComponentAttachment target : targets) {
                        RequestDisconnectMessage reqDisMsg = new RequestDisconnectMessage(this);
                        // A capability asks every target to disconnect, whatever target the
                        // incoming request named.
                        this.sendMessage(target, reqDisMsg);
                    }
                }
                return;
            case "RequestDisconnectAll":
                if (!targets.isEmpty()) {
                    for (ComponentAttachment target : targets) {
                        // Ask every connected target to disconnect all its attachments
                        RequestDisconnectAllMessage reqDisMsg = new RequestDisconnectAllMessage();
                        this.sendMessage(target, reqDisMsg);

                    }
                }
                return;
            case "RequestRemoteAttachmentInfo":
                // Info requests coming up from the lower half fan out to every target; any other
                // source is passed down to the lower half, so a request never loops back the way
                // it came.
                if (msg.getLast() == lower) {
                    if (!targets.isEmpty()) {
                        for (ComponentAttachment target : targets) {
                            sendMessage(target, msg);
                        }
                    }
                } else {
                    sendMessage(lower, msg);
                }
                return;
            default:
                super.handleMessage(msg);
        }
    }

    @Override
    public ComponentAttachment getProxyTarget(){
        // The proxy target is the one held by the lower half, not by this attachment.
        return lower.proxyTarget;
    }

    /**
     * Reads the "TargetAttachment" children of the "TargetAttachments" node. Each child carries
     * a targetComponentID attribute, the database ID of the component
     * (as noted in {@link com.microchip.h3.database.component.Component}) that this Attachment should
     * connect to, and a targetAttachmentID attribute, the id of the Attachment to connect to.
     * Stops at the first entry that cannot be resolved or is not compatible.
     *
     * @param node the node to read from
     */
    @Override
    public void readData(DataNode node) {
        DataNode targetAttachments = node.getFirstChildByName("TargetAttachments");
        if (targetAttachments == null) {
            return;
        }
        List<DataNode> targetAttachmentNodes = targetAttachments.getChildrenByName("TargetAttachment");

        for (DataNode targetAtch : targetAttachmentNodes) {
            String targetID = targetAtch.getAttribute("targetComponentID");
            String attachmentID = targetAtch.getAttribute("targetAttachmentID");

            // Only active components are searched, so a saved ID for an inactive component is
            // reported as not found.
            Component comp = intf.getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(targetID);
            if (comp == null) {
                // It shouldn't be null -- that means the component doesn't exist
                intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s not found.", targetID), null);
                // Returning here leaves any later entries unread, while entries already handled
                // stay connected.
                return;
            }
            if (!(comp instanceof IAttachableComponent)) {
                // Abort if the component isn't attachable
                intf.getOwnerComponent().getDatabase().writeErrorMessage(
                        String.format("Component %s is not capable of supporting attachments.", targetID),
                        null
                        );
                return;
            }
            IAttachableComponent targetIntf = (IAttachableComponent) comp;
            if (targetIntf.getAttachmentByID(attachmentID, null) == null) {
                // Abort if the component does not have an attachment with that ID.
                intf.getOwnerComponent().getDatabase().writeErrorMessage(
                        String.format("Component %s does not have a dependency called %s.", targetID, attachmentID),
                        null
                        );
                return;
            }
            ComponentAttachment targetAttch = targetIntf.getAttachmentByID(attachmentID, null);
            if (!this.isCompatibleWith(targetAttch)) {
                intf.getOwnerComponent().getDatabase().writeErrorMessage(
                        String.format("Component attachment %s:%s:%s is not compatible with target attachment type %s:%s:%s.",
                        intf.getOwnerComponent().getID(),
                        this.getID(),
                        this.getType(),
                        targetID,
                        attachmentID,
                        targetAttch.getType()),
                        null
                        );

                return;
            }
            // It was found -- so connect
            RequestConnectMessage msg = new RequestConnectMessage(targetAttch);
            // Routed through handleMessage so a loaded connection follows the same request path as
            // a user connection.
            this.handleMessage(msg);



        }
    }

    /**
     * Writes a "TargetAttachments" child holding one "TargetAttachment" element per target,
     * each with the ID of the target's owning {@link com.microchip.h3.database.component.Component}
     * as targetComponentID and the target's id as targetAttachmentID. Writes nothing if there are no targets.
     *
     * @param node the node to write to
     */
    @Override
    public void writeData(DataNode node) {
        // No empty "TargetAttachments" node is written, and readData treats a missing node as no
        // targets.
        if (targets.isEmpty()) {
            return;
        }
        DataNode targetAttachments = node.addChild("TargetAttachments");
        for (ComponentAttachment atch : targets) {
            DataNode targetAttachmentNode = targetAttachments.addChild("TargetAttachment");
            targetAttachmentNode.setAttribute("targetComponentID", atch.getOwner().getOwnerComponent().getID());
            targetAttachmentNode.setAttribute("targetAttachmentID", atch.getID());
        }
    }


}
