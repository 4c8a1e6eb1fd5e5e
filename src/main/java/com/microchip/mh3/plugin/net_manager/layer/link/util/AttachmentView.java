/*
 * Defines the marker shapes drawn for attachments on the link layer and a factory that picks the
 * shape matching the attachment's cardinality. Each implementor reports left and right x and y
 * adjustment values.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import javafx.scene.shape.Shape;

public interface AttachmentView {
    /**
     * A null model gives null; each of the three Cardinality values maps to its own shape.
     */
    public static Shape create(AttachmentViewModel attachmentViewModel) {
        if(attachmentViewModel == null) {
            return null;
        }
        switch(attachmentViewModel.getCardinality()) {
            case DIRECT:
                return new DirectAttachmentView(attachmentViewModel);
            case GENERIC:
                return new GenericAttachmentView(attachmentViewModel);
            case MULTIPLE:
                return new MultiAttachmentView(attachmentViewModel);
            default:
                return null;
        }
    }

    public double getLeftXAdjustment();
    public double getLeftYAdjustment();
    public double getRightXAdjustment();
    public double getRightYAdjustment();
}
