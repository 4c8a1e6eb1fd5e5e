package com.microchip.h3.database.component.attachment.message;

/**
 *
 * Message sent to notify that all connections must be destroyed.
 */
public class RequestDisconnectAllMessage extends AttachmentMessage {

    /**
     * Carries no target; the receiver works out every connection to drop.
     */
    public final static String TYPE = "RequestDisconnectAll";

    public RequestDisconnectAllMessage() { }

    @Override
    public String getType() {
        return TYPE;
    }


}
