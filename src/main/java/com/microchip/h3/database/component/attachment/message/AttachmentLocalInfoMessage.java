package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.util.Map;

/**
 *
 * Message used to request extra attachment information from the local
 * attachment itself, such as symbol names.
 */
public class AttachmentLocalInfoMessage extends AttachmentMessage {

    /**
     * Message type string. handleMessage switches on it, so it must stay distinct from the other
     * types.
     */
    public final static String TYPE = "RequestLocalAttachmentInfo";

    /**
     * The attachment this request concerns. It is set once, in the constructor.
     */
    private ComponentAttachment source;
    /**
     * Stays null until the attachment's info provider fills it.
     */
    private Map<String, Object> info;

    public AttachmentLocalInfoMessage(ComponentAttachment source) {
        this.source = source;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public ComponentAttachment getSource() {
        return source;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    /**
     * The info provider is expected to call this. Until it does, getInfo returns null.
     */
    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }
}
