package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.message.AttachmentMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeConnectionMessage;
import com.microchip.h3.database.component.attachment.message.FinalizeDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnConnectionMessage;
import com.microchip.h3.database.component.attachment.message.OnDisconnectionMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.LowerDisconnectedMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.LowerFinalizeDisconnectionMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperConnectedMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperDisconnectedMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperFinalizeConnectionMessage;
import com.microchip.h3.database.component.groupattachment.GroupMessages.UpperFinalizeDisconnectionMessage;

/**
 * This is the lower attachment class used to proxy messages between the upper
 * GroupUpperDirectCapability class and the internal attachable component.
 */
public class GroupLowerDirectDependency extends ComponentDirectDependency implements GroupAttachmentInterface {

    /** The upper GroupUpperDirectCapability proxy attachment */
    public ComponentAttachment upper;

    /** The actual attachable component that is inside the group */
    public ComponentAttachment proxyTarget;

    /**
     * Constructor sets the owner, uplink target and internal attachable component
     * @param owner the owning attachable component
     * @param upper the upper attachment
     * @param cap the actual attachable component
     */
    public GroupLowerDirectDependency(IAttachableComponent owner, ComponentAttachment upper, ComponentAttachment cap) {
        // Same colon-joined ID scheme as the capability variant; the final false is passed to the
        // dependency constructor, where the upper variant passes target.isRequired() instead.
        super(owner, owner.getOwnerComponent().getID() + ":" + cap.getID(), cap.getType(), "", false);
        this.upper = upper;
        this.proxyTarget = cap;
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
            case UpperConnectedMessage.TYPE:
                // Mirror the connection to the remote attachment
                this.target = proxyTarget;
                // Target is set before OnConnection is sent, so the inner capability sees this
                // proxy as connected while it handles the message.
                sendMessage(proxyTarget, new OnConnectionMessage(this));
                break;

            case UpperDisconnectedMessage.TYPE:
                // Mirror disconnection to the remote attachment
                this.target = null;
                sendMessage(proxyTarget, new OnDisconnectionMessage(this));
                break;

            case UpperFinalizeConnectionMessage.TYPE:
                // Finalize the connections on the two proxied components
                FinalizeConnectionMessage finMsg = new FinalizeConnectionMessage(target);
                sendMessage(this, finMsg);
                finMsg = new FinalizeConnectionMessage(this);
                sendMessage(target, finMsg);
                break;

            case UpperFinalizeDisconnectionMessage.TYPE:
                // Finalize disconnection on remote (handles upper disconnect)
                FinalizeDisconnectionMessage finDisMsg = new FinalizeDisconnectionMessage(this);
                sendMessage(target, finDisMsg);
                break;

            case "FinalizeDisconnection":
                // Finalizing a disconnection on this side
                LowerFinalizeDisconnectionMessage finalizeDisconnection = new LowerFinalizeDisconnectionMessage();
                // Finalization from the inner side is reported to upper, which then finalizes
                // itself and its external peer.
                sendMessage(this.upper, finalizeDisconnection);
                break;

            case "HandleDisconnection":
                // Disconnection on this side
                sendMessage(this.upper, new LowerDisconnectedMessage());
                super.handleMessage(msg);
                break;

            // Either disconnect request is escalated to upper as a disconnect-all, since this
            // proxy has one link.
            case "RequestDisconnect":
            case "RequestDisconnectAll":
                RequestDisconnectAllMessage reqDisMsg = new RequestDisconnectAllMessage();
                // Forward as a disconnect-all request to the upper attachment
                sendMessage(this.upper, reqDisMsg);
                break;

            case "RequestRemoteAttachmentInfo": {
                // Route requests coming from upper to the proxy target
                ComponentAttachment origin = msg.getLast();
                // Direction comes from the last hop: messages from upper go to the inner
                // capability, messages from the target go back up, and others are ignored.
                if(origin == this.upper && this.proxyTarget != null) {
                    sendMessage(this.proxyTarget, msg);
                }
                // Be a proxy for the other side as well.
                else if(origin == this.target && this.target != null){
                    sendMessage(this.upper, msg);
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
        return this.proxyTarget;
    }

    /**
     * This Attachments does not have persistent state
     */
    @Override
    public boolean isSerializable() {
        // This lower proxy holds no saved state; the paired upper attachment persists the link.
        return false;
    }

}
