package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

/**
 *
 * This message is used to notify a target it is being connected to from the
 * request.
 */
public class FinalizeConnectionMessage extends AttachmentMessage {
    private ComponentAttachment target;
    /**
     * Type key matched in handleMessage switches; it must not equal any other message type.
     */
    public final static String TYPE = "FinalizeConnection";

    public FinalizeConnectionMessage(ComponentAttachment target) {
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
