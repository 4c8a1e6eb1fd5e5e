/*
 * Carries a request for attachment information between a source attachment and a target
 * attachment, and is identified by the "RequestRemoteAttachmentInfo" type string. The two
 * endpoints are fixed at construction. The info map starts out null and is filled in later through
 * setInfo by the handler that answers.
 */
package com.microchip.h3.database.component.attachment.message;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.util.Map;

/**
 *
 * Message used to request extra attachment information from remote components,
 * such as symbol names.
 */
public class AttachmentRemoteInfoMessage extends AttachmentMessage {

    public final static  String TYPE = "RequestRemoteAttachmentInfo";

    private ComponentAttachment source;
    private ComponentAttachment target;
    private Map<String, Object> info;

    public AttachmentRemoteInfoMessage(ComponentAttachment source, ComponentAttachment target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public ComponentAttachment getSource() {
        return source;
    }

    public ComponentAttachment getTarget() {
        return target;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }
}
