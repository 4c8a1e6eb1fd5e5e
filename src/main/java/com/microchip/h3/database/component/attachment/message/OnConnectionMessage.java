package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

/**
 *
 * This message is sent out to notify all subscribed participants that a
 * connection is being created.
 */
public class OnConnectionMessage extends AttachmentMessage {
    private ComponentAttachment target;
    /**
     * Type value differs from the class name; receivers match this string, not the name.
     */
    public final static String TYPE = "HandleConnection";

    public OnConnectionMessage(ComponentAttachment target) {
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
