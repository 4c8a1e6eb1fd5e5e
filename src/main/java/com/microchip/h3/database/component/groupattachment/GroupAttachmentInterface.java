package com.microchip.h3.database.component.groupattachment;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

/**
 * This interface is implemented by group-specific component attachments, used to identify
 * these attachments and allow retrieval of the proxy's target.
 */
public interface GroupAttachmentInterface {
    /**
     *
     * @return the ProxyTarget of this group specific component attachment
     */
    public ComponentAttachment getProxyTarget();
}
