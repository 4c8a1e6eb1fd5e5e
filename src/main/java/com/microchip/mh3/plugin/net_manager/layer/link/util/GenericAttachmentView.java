/*
 * Draws a circle of radius 6 as the marker for a generic attachment, with visibility bound to the
 * model and style classes mirrored from it as the direct marker does. It adds no drag, drop or
 * context menu handling and registers no line-start callback, and all four adjustments are zero.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import javafx.scene.shape.Circle;

public class GenericAttachmentView extends Circle implements AttachmentView {

    private final AttachmentViewModel attachmentViewModel;

    public GenericAttachmentView(AttachmentViewModel attachmentViewModel) {
        super(6);
        // Unmanaged, so the parent's layout does not place it.
        super.setManaged(false);
        this.attachmentViewModel = attachmentViewModel;
        initialize();
    }

    private void initialize() {
        this.visibleProperty().bind(attachmentViewModel.visibleProperty());
        // Copies the model's current classes before listening, so the base and mandatory or
        // optional classes are present from the start.
        this.getStyleClass().addAll(attachmentViewModel.styleClassProperty());
        this.attachmentViewModel.styleClassProperty().addListener((javafx.collections.ListChangeListener.Change<? extends String> change) -> {
            while (change.next()) {
                if (change.wasAdded()) {
                    change.getAddedSubList().forEach(this.getStyleClass()::add);
                } else if (change.wasRemoved()) {
                    change.getRemoved().forEach(this.getStyleClass()::remove);
                }
            }
        });
    }

    @Override
    public double getLeftXAdjustment() {
        return 0.0;
    }

    @Override
    public double getLeftYAdjustment() {
        return 0.0;
    }

    @Override
    public double getRightXAdjustment() {
        return 0.0;
    }

    @Override
    public double getRightYAdjustment() {
        return 0.0;
    }
}
