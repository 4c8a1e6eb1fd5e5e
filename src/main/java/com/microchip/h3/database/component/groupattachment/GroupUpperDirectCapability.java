package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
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
 * GroupLowerDirectDependency class and an external attachable component.
 */
public class GroupUpperDirectCapability extends ComponentDirectCapability implements GroupAttachmentInterface {

    /** The lower GroupLowerDirectDependency proxy attachment */
    public GroupLowerDirectDependency lower;

    public GroupUpperDirectCapability(IAttachableComponent owner, ComponentAttachment target) {
        // The ID is the external target's owner component ID and attachment ID joined by a colon,
        // e.g. "dev:spi"; the display type is copied from the target.
        super(owner, target.getOwner().getOwnerComponent().getID() + ":" + (target.getID()), target.getType(), target.getDisplayType());

        // The paired lower dependency is created here and wraps the target passed in, so each
        // upper has exactly one lower for its lifetime.
        this.lower = new GroupLowerDirectDependency(owner, this, target);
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
                // A null target ends handling with no effect and no error.
                RequestConnectMessage conMsg = (RequestConnectMessage)msg;
                if (conMsg.getTarget() == null)
                    return;

                // A request toward a non-group attachment is turned around so the target initiates
                // the connection to this proxy; only group-to-group links connect directly here.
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
                    // The owner component is assumed to be a GroupComponent; any other owner
                    // causes a ClassCastException here.
                    GroupComponent grp = (GroupComponent)this.getOwner().getOwnerComponent();
                    grp.attachmentConnected(this);
                }

                // The base connection completes before the lower side is told, so lower mirrors a
                // connection that already exists.
                super.handleMessage(msg);

                // Mirror the connection to the remote attachment
                // This connects lower to lower.proxyTarget
                lower.handleMessage(new UpperConnectedMessage());

            break;

            case "HandleDisconnection":
                // send disconnection message to lower dep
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

                // The local notice carries this.target, which may be null when there was no peer.
                OnDisconnectionMessage onDisMsg = new OnDisconnectionMessage(this.target);
                super.handleMessage(onDisMsg);
                break;

            case "RequestDisconnect":
                // With no connection there is nothing to disconnect, so the request is dropped.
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

                // Non-group targets get a fresh disconnect-all and handle it themselves; group
                // targets use base handling.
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
        // This delegates to lower, so it returns the inner attachment passed to the constructor.
        return this.lower.getProxyTarget();
    }

    /**
     * Nothing is restored on load; a saved link is re-established from the dependency side in
     * GroupUpperDirectDependency.readData.
     */
    @Override
    public void readData(DataNode node)
    {
        // Nothing is read for this attachment
    }

    /**
     * Saves persistent state of attachment
     *
     * @param node the node to write to
     */
    @Override
    public void writeData(DataNode node)
    {
        // Attributes are written only while connected, so a disconnected proxy saves an empty
        // node.
        if(target != null) {
            node.setAttribute("targetComponentID", getTargetComponentID());
            node.setAttribute("targetAttachmentID", getTargetAttachmentID());
        }
    }
}
