/*
 * Notice that a link to one target attachment is going away. When ComponentMultiDependency
 * receives this message type, it removes that target from its set and notifies listeners.
 */
package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

public class OnDisconnectionMessage extends AttachmentMessage {
    private ComponentAttachment target;
    public final static String TYPE = "HandleDisconnection";

    public OnDisconnectionMessage(ComponentAttachment target) {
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
