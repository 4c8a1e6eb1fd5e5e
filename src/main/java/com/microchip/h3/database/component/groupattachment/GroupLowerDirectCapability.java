package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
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
 * GroupUpperDirectDependency class and the internal attachable component.
 */
public class GroupLowerDirectCapability extends ComponentDirectCapability implements GroupAttachmentInterface {

    /** The upper GroupUpperDirectDependency proxy attachment */
    public ComponentAttachment upper;

    /** The actual attachable component that is inside the group */
    public ComponentAttachment proxyTarget;

    /**
     * Constructor sets the owner, uplink target and internal attachable component
     * @param owner the owning attachable component
     * @param upper the upper attachment
     * @param dep the actual attachable component
     */
    public GroupLowerDirectCapability(IAttachableComponent owner, ComponentAttachment upper, ComponentAttachment dep) {
        // The ID joins the group owner's ID and the wrapped attachment's ID with a colon, so an
        // owner "grp" and attachment "uart" give "grp:uart", keeping IDs distinct when several
        // inner components expose the same attachment ID.
        super(owner, owner.getOwnerComponent().getID() + ":" + dep.getID(), dep.getType(), "");
        this.upper = upper;
        this.proxyTarget = dep;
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
                // Setting target before sending means the inner component sees this proxy as
                // already connected when it handles OnConnection.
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
                // This reports back to upper instead of finalizing locally, so the upper
                // attachment drives the final teardown on both sides.
                sendMessage(this.upper, finalizeDisconnection);
                break;

            case "HandleDisconnection":
                // Disconnection on this side
                sendMessage(this.upper, new LowerDisconnectedMessage());
                super.handleMessage(msg);
                break;

            // Both request kinds become a disconnect-all on upper, since this proxy carries a
            // single connection and either request ends it.
            case "RequestDisconnect":
            case "RequestDisconnectAll":
                RequestDisconnectAllMessage reqDisMsg = new RequestDisconnectAllMessage();
                // Forward as a disconnect-all request to the upper attachment
                sendMessage(this.upper, reqDisMsg);
                break;

            case "RequestRemoteAttachmentInfo": {
                // Route requests coming from upper to the proxy target
                ComponentAttachment origin = msg.getLast();
                // The last hop decides direction: from upper it goes inward, from the inner target
                // it goes outward; any other origin is dropped silently.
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
        // Returning false keeps this lower proxy out of saved state; the upper attachment writes
        // the connection instead.
        return false;
    }
}
