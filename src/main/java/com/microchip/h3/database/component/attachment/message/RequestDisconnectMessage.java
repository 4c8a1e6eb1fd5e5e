/*
 * Request to unlink one target attachment. ComponentMultiDependency issues one per connected
 * target while handling a disconnect-all request, and passes each to the superclass through its
 * default branch.
 */
package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

/**
 *
 * Message sent which is used to request disconnection
 */
public class RequestDisconnectMessage extends AttachmentMessage {
    private ComponentAttachment target;
    public final static String TYPE = "RequestDisconnect";

    public RequestDisconnectMessage(ComponentAttachment target) {
        this.target = target;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public ComponentAttachment getTarget() {
        return target;
    }

}
