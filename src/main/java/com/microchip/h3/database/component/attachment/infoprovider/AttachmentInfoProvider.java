/*
 * Abstract source of a key-value map describing an attachment, given the attachment that asks for
 * it.
 */
package com.microchip.h3.database.component.attachment.infoprovider;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.util.Map;

public abstract class AttachmentInfoProvider {
    public abstract Map<String, Object> getAttachmentInfo(ComponentAttachment requester);
}
