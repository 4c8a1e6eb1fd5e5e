/*
 * Attachment message of type "FinalizeDisconnection" that names one target attachment, set at
 * construction and read back through getTarget. Handlers select it by comparing getType with TYPE.
 */
package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

public class FinalizeDisconnectionMessage extends AttachmentMessage {
    private ComponentAttachment target;
    public final static String TYPE = "FinalizeDisconnection";

    public FinalizeDisconnectionMessage(ComponentAttachment target) {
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
