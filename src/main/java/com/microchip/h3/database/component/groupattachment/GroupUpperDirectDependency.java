package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnConnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.LowerDisconnectedMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.LowerFinalizeDisconnectionMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperConnectedMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperDisconnectedMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperFinalizeConnectionMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperFinalizeDisconnectionMessage;
import com.microchip.utils.odm.DataNode;

/**
 * This is the upper attachment class used to proxy messages between the lower
 * GroupLowerDirectCapability class and an external attachable component.
 */
public class GroupUpperDirectDependency extends ComponentDirectDependency implements GroupAttachmentInterface {

    /** The lower GroupLowerDirectCapability proxy attachment */
    public GroupLowerDirectCapability lower;

    public GroupUpperDirectDependency(IAttachableComponent owner, ComponentAttachment target) {
        // The required flag is copied from the wrapped attachment, so the group's external
        // dependency is required only when the inner one is.
        super(owner, target.getOwner().getOwnerComponent().getID() + ":" + (target.getID()), target.getType(), target.getDisplayType(), target.isRequired());

        // The paired lower capability wraps the given target for this upper's lifetime.
        this.lower = new GroupLowerDirectCapability(owner, this, target);
    }

    /**
     * Proxy attachment messages to proper component
     *
     * @param msg the attachment message to be handled
     */
    @Override
    public void handleMessage(AttachmentMessage msg)
    {
        switch(msg.getType()) {
            case "RequestConnect":
                RequestConnectMessage conMsg = (RequestConnectMessage)msg;
                // A null target ends handling silently.
                if (conMsg.getTarget() == null)
                    return;

                // A non-group target is asked to connect back to this proxy, so that side drives
                // the handshake; group targets connect through the base class.
                if (!(conMsg.getTarget() instanceof GroupAttachmentInterface)) {
                    // Do not handle connection directly, if target is not derived from the GroupAttachmentInterface
                    // pass on a RequestConnectMessage to the target
                    RequestConnectMessage redMsg = new RequestConnectMessage(this);
                    conMsg.getTarget().sendMessage(conMsg.getTarget(), redMsg);
                } else {
                    super.handleMessage(msg);
                }
                break;
            case "HandleConnection":
                OnConnectionMessage onConMsg = (OnConnectionMessage)msg;
                if (!(onConMsg.getTarget() instanceof GroupAttachmentInterface)) {
                    // The owner must be a GroupComponent, or this cast throws.
                    GroupComponent grp = (GroupComponent)this.getOwner().getOwnerComponent();
                    grp.attachmentConnected(this);
                }

                // Base handling comes first so the outer link exists before lower mirrors it
                // inward.
                super.handleMessage(msg);

                // Mirror the connection to the remote attachment
                // This connects lower to lower.proxyTarget
                lower.handleMessage(new UpperConnectedMessage());

                break;

            case "HandleDisconnection":
                // send disconnection message to lower cap
                lower.handleMessage(new UpperDisconnectedMessage());
                super.handleMessage(msg);
                break;

            case "FinalizeConnection":
                // Finalize the connections on the two proxied components
                UpperFinalizeConnectionMessage finMsg = new UpperFinalizeConnectionMessage();
                sendMessage(this.lower, finMsg);
                break;

            case "FinalizeDisconnection":
                // Pass the finalize on to the lower attachment
                UpperFinalizeDisconnectionMessage finDis = new UpperFinalizeDisconnectionMessage();
                sendMessage(this.lower, finDis);
                break;

            case LowerFinalizeDisconnectionMessage.TYPE:
                // Finalizing a disconnection on this side
                // We need to pass the disconnect on when lower indicates.
                FinalizeDisconnectionMessage finalizeDisconnection = new FinalizeDisconnectionMessage(this.target);
                super.handleMessage(finalizeDisconnection);
                if(this.target != null) {
                    finalizeDisconnection = new FinalizeDisconnectionMessage(this);
                    sendMessage(this.target, finalizeDisconnection);
                }

                break;

            case LowerDisconnectedMessage.TYPE:
                // Notify both the target and this attachment of the disconnection
                if(this.target != null) {
                    OnDisconnectionMessage disMsg = new OnDisconnectionMessage(this);
                    this.target.sendMessage(this.target, disMsg);
                }

                // The local notice may carry a null target when there was no peer.
                OnDisconnectionMessage onDisMsg = new OnDisconnectionMessage(this.target);
                super.handleMessage(onDisMsg);
                break;

            case "RequestDisconnect":
                // Dropped when there is no connection.
                if (this.target == null)
                    return;

                // Use to request a disconnection from the connected component
                if (!(this.target instanceof GroupAttachmentInterface)) {
                    // Do not handle disconnection directly, if target is not derived from the GroupAttachmentInterface
                    // pass on a RequestDisconnectMessage to the target
                    RequestDisconnectMessage reqDisMsg = new RequestDisconnectMessage(this);
                    sendMessage(this.target, reqDisMsg);
                } else {
                    super.handleMessage(msg);
                }
                break;
            case "RequestDisconnectAll":
                if (this.target == null)
                    return;

                // Non-group targets receive their own disconnect-all request; group targets use
                // base handling.
                if (!(this.target instanceof GroupAttachmentInterface)) {
                    // Do not handle disconnection directly, if target is not derived from the GroupAttachmentInterface
                    // pass on the requestDisconnectAll message to the target
                    RequestDisconnectAllMessage reqDisMsg = new RequestDisconnectAllMessage();
                    sendMessage(this.target, reqDisMsg);
                } else {
                    super.handleMessage(msg);
                }
                break;
            case "RequestRemoteAttachmentInfo": {
                // Route requests coming from lower to the target
                if (msg.getLast() == this.lower && this.target != null) {
                    sendMessage(this.target, msg);
                }
                // Be a proxy for the other side as well.
                else if(msg.getLast() == this.target && this.target != null){
                    sendMessage(this.lower, msg);
                }
                break;
            }

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Gets the ProxyTarget, ie the actual attachable component
     */
    public ComponentAttachment getProxyTarget() {
        // This returns the inner attachment held by lower.
        return this.lower.getProxyTarget();
    }

    @Override
    public void readData(DataNode node)
    {
        // Missing attributes, from a save made while disconnected, are passed on as they are;
        // lookup then finds no component and nothing happens.
        String targetID = node.getAttribute("targetComponentID"),
               atchID = node.getAttribute("targetAttachmentID");

        GroupComponent grp = (GroupComponent)this.getOwner().getOwnerComponent();
        // The target is looked up among the group's siblings, because this external side
        // connects to components next to the group, not inside it.
        Component comp = grp.getParent().findChildComponentByID(targetID);
        if(comp != null && comp instanceof IAttachableComponent) {
            IAttachableComponent iatch = (IAttachableComponent)comp;
            ComponentAttachment atch = iatch.getAttachmentByID(atchID, null);

            if(atch == null)
                return;

            // Request a connection to the stored attachment
            RequestConnectMessage msg = new RequestConnectMessage(atch);
            // Reconnection goes through the same RequestConnect path as at runtime, including the
            // turnaround for non-group targets.
            this.handleMessage(msg);
        }
    }

    /**
     * Saves persistent state of attachment
     *
     * @param node the node to write to
     */
    @Override
    public void writeData(DataNode node)
    {
        // Only a connected proxy writes its peer, and readData uses these two attributes to
        // restore the link.
        if(target != null) {
            node.setAttribute("targetComponentID", getTargetComponentID());
            node.setAttribute("targetAttachmentID", getTargetAttachmentID());
        }
    }
}
