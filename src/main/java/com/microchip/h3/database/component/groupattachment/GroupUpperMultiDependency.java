/*
 * Exposes a wrapped target attachment as a multi-dependency of the owner and pairs it with a
 * GroupLowerDirectCapability built on the same target, so outside attachments connect to this
 * upper half while the lower half faces the wrapped target. handleMessage is the hub: connection
 * and disconnection events from the base class are relayed to lower as group messages, and lower's
 * LowerDisconnected and LowerFinalizedDisconnection replies are fanned out to every connected
 * target and also fed back into the base class. readData and writeData persist the current targets
 * as TargetAttachments nodes, and readData rebuilds each link through the RequestConnect path of
 * handleMessage.
 */
package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.utils.odm.DataNode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupUpperMultiDependency extends ComponentMultiDependency implements
        GroupAttachmentInterface {

    /**
     * The lower half whose proxyTarget is returned by getProxyTarget; RequestRemoteAttachmentInfo
     * compares the sender against this reference to tell which side the message came from.
     */
    public GroupLowerDirectCapability lower;

    public GroupUpperMultiDependency(IAttachableComponent owner, ComponentAttachment target) {
        // With component "uart" and target attachment "tx", the ID becomes "uart:tx"; the type,
        // display type and required flag are taken from the target so this attachment matches the
        // one it wraps.
        super(owner, target.getOwner().getOwnerComponent().getID()+":"+target.getID(), target.getType(),
                target.getDisplayType(), target.isRequired());


        // Passing this lets the lower half route messages back to this upper half.
        lower = new GroupLowerDirectCapability(owner, this, target);

    }

    @Override
    public void handleMessage(AttachmentMessage msg) {
        switch (msg.getType()) {
            case "RequestConnect":
                // A connect request is not completed here: a new RequestConnectMessage naming this
                // is delivered through the requested target's own sendMessage, so that side starts
                // the handshake; a null target is ignored.
                RequestConnectMessage conMsg = (RequestConnectMessage) msg;
                if(conMsg.getTarget()!=null){
                    RequestConnectMessage redMsg = new RequestConnectMessage(this);
                    conMsg.getTarget().sendMessage(conMsg.getTarget(), redMsg);
                }
                break;

            case "HandleConnection":
                super.handleMessage(msg);
                // The lower half is told only when this is the first target after the base class has
                // handled the connection.
                if(targets.size() == 1)
                    lower.handleMessage(new GroupMessages.UpperConnectedMessage());
                break;
            case "HandleDisconnection":
                // Lower is told before the base class drops the connection, and there is no target
                // count check here, so each disconnection notifies lower.
                lower.handleMessage(new GroupMessages.UpperDisconnectedMessage());
                super.handleMessage(msg);
                break;
            case "FinalizeConnection":
                GroupMessages.UpperFinalizeConnectionMessage finMsg = new GroupMessages.UpperFinalizeConnectionMessage();
                // The base class never sees FinalizeConnection; lower is asked to finalize
                // instead.
                this.sendMessage(lower, finMsg);

                return;
            case "FinalizeDisconnection":
                GroupMessages.UpperFinalizeDisconnectionMessage finDisMsg = new GroupMessages.UpperFinalizeDisconnectionMessage();
                this.sendMessage(lower, finDisMsg);
                return;
            case "LowerFinalizedDisconnection":
                // Each connected target is finalized on both ends: the base class handles a
                // FinalizeDisconnection naming the target, then the target receives one naming
                // this.
                if (!targets.isEmpty()) {
                    for (ComponentAttachment target : targets) {
                        FinalizeDisconnectionMessage finMsg2 = new FinalizeDisconnectionMessage(target);
                        super.handleMessage(finMsg2);
                        finMsg2 = new FinalizeDisconnectionMessage(this);
                        sendMessage(target, finMsg2);
                    }
                }
                return;
            case "LowerDisconnected":
                if (!targets.isEmpty()) {
                    // Each target is told this attachment disconnected, through the target's own
                    // sendMessage, and the base class then handles the matching OnDisconnection
                    // for that target.
                    for (ComponentAttachment target : targets) {
                        OnDisconnectionMessage disMsg = new OnDisconnectionMessage(this);
                        target.sendMessage(target, disMsg);
                        OnDisconnectionMessage onDisMsg = new OnDisconnectionMessage(target);
                        super.handleMessage(onDisMsg);
                    }
                }
                return;
            case "RequestDisconnect":
                // Only a target that is the same object as the request's target gets a
                // RequestDisconnect naming this, and the loop stops at that match; with targets A
                // and B and a request naming B, only B is asked, and nothing is sent when no
                // target matches.
                RequestDisconnectMessage reqMsg = (RequestDisconnectMessage) msg;
                if (!targets.isEmpty()) {
                    for (ComponentAttachment target : targets) {
                        if(target!= reqMsg.getTarget()){ continue; }
                        RequestDisconnectMessage reqDisMsg = new RequestDisconnectMessage(this);
                        this.sendMessage(target, reqDisMsg);
                        return;
                    }
                }
                return;
            case "RequestDisconnectAll":
                if (!targets.isEmpty()) {
                    //Make a copy so we can remove attachments from the actual list
                    Set<ComponentAttachment> targetSet = new HashSet<>(targets);
                    for (ComponentAttachment target : targetSet) {
                        // Ask every connected target to disconnect all its attachments
                        RequestDisconnectAllMessage reqDisMsg = new RequestDisconnectAllMessage();
                        this.sendMessage(target, reqDisMsg);

                    }
                }
                return;
            case "RequestRemoteAttachmentInfo":
                // A message that last passed through lower came from the wrapped side and is
                // forwarded unchanged to every connected target; any other sender's message is
                // passed down to lower.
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
                // All other message types go to the base multi-dependency.
                super.handleMessage(msg);
        }
    }

    @Override
    public ComponentAttachment getProxyTarget(){
        // Read from lower at each call, so it follows lower's current proxyTarget.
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
        // A missing TargetAttachments child means nothing was saved, so no connection is
        // attempted.
        if (targetAttachments == null) {
            return;
        }
        List<DataNode> targetAttachmentNodes = targetAttachments.getChildrenByName("TargetAttachment");

        for (DataNode targetAtch : targetAttachmentNodes) {
            String targetID = targetAtch.getAttribute("targetComponentID");
            String attachmentID = targetAtch.getAttribute("targetAttachmentID");

            // Each failed check below writes an error and returns, so entries after a bad one are
            // never read while entries before it stay connected.
            Component comp = intf.getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(targetID);
            if (comp == null) {
                // It shouldn't be null -- that means the component doesn't exist
                intf.getOwnerComponent().getDatabase().writeErrorMessage(String.format("Component %s not found.", targetID), null);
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
            // The same lookup is repeated here, now known to be non-null.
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
            // Going through handleMessage takes the RequestConnect branch, so the target receives
            // a RequestConnect naming this rather than the link being made directly here.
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
        // With no targets no TargetAttachments child is written, which readData later treats as
        // nothing to restore.
        if (targets.isEmpty()) {
            return;
        }
        DataNode targetAttachments = node.addChild("TargetAttachments");
        for (ComponentAttachment atch : targets) {
            DataNode targetAttachmentNode = targetAttachments.addChild("TargetAttachment");
            // The attribute names match the ones readData reads, so each saved target can be
            // looked up again by component ID and attachment ID.
            targetAttachmentNode.setAttribute("targetComponentID", atch.getOwner().getOwnerComponent().getID());
            targetAttachmentNode.setAttribute("targetAttachmentID", atch.getID());
        }
    }


}
