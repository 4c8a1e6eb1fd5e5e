/*
 * Request to link the handling attachment to one target attachment. ComponentMultiDependency sends
 * it to itself when restoring saved links and passes it to the superclass through its default
 * branch.
 */
package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

/**
 *
 * Sent by attachments to request for a connection to happen.
 */
public class RequestConnectMessage extends AttachmentMessage {
    private ComponentAttachment target;
    public final static String TYPE = "RequestConnect";

    public RequestConnectMessage(ComponentAttachment target) {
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
