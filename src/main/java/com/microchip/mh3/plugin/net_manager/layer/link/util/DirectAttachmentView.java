/*
 * Draws a 10 by 10 square rotated 45 degrees as the marker for a direct attachment, with
 * visibility and CSS classes mirrored from its AttachmentViewModel. Dragging from an unconnected
 * marker with the primary button puts a "CREATE_CONNECTION:component:attachment" string on the
 * dragboard. Dropping that string onto a marker sends source and destination to
 * ControlDesk.createConnection. On a connected marker, a context menu sends this attachment to
 * ControlDesk.disconnectAttachment. It also registers itself as the model's line-start provider,
 * tying a line's start to its own center.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.plugin.net_manager.ControlDesk;

import java.util.Arrays;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Rotate;

import org.reactfx.value.Val;

public class DirectAttachmentView extends Rectangle implements AttachmentView {

    private final AttachmentViewModel attachmentViewModel;
    private final ContextMenu contextMenu = new ContextMenu();

    public DirectAttachmentView(AttachmentViewModel attachmentViewModel) {
        super(10, 10);
        super.setManaged(false);
        // Rotate with no pivot turns about the local origin (0, 0), not the square's center.
        super.getTransforms().add(new Rotate(45));
        this.attachmentViewModel = attachmentViewModel;
        // Registered before anything can call the model's bindLineStart, which would otherwise
        // find no callback.
        this.attachmentViewModel.setBindLineStart(this::bindLineStart);
        initialize();
    }

    private void initialize() {
        this.visibleProperty().bind(attachmentViewModel.visibleProperty());
        // Copies the current classes first, then mirrors later changes; without the copy, the
        // classes set in the model's constructor would be missing.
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
        setOnDragDetected(this::dragDetected);
        setOnDragOver(this::dragOver);
        setOnDragDropped(this::dragDropped);
        MenuItem disconnect = new MenuItem("Disconnect");
        disconnect.setOnAction(e -> disconnect());
        contextMenu.getItems().add(disconnect);
        setOnContextMenuRequested(this::openContextMenu);
    }

    private void openContextMenu(javafx.scene.input.ContextMenuEvent event) {
        // The menu opens only for connected markers, so Disconnect is reachable only when there is
        // something to disconnect.
        if(!attachmentViewModel.isConnected()) {
            return;
        }
        contextMenu.show(this, event.getScreenX(), event.getScreenY());
    }

    private void disconnect() {
        ComponentAttachment attachment = attachmentViewModel.getAttachment();
        String destinationComponentID = attachment.getOwner().getOwnerComponent().getID();
        String destinationAttachementID = attachment.getID();
        // A list holding one [component ID, attachment ID] pair that names this attachment.
        List<List<String>> connection = Arrays.asList(Arrays.asList(destinationComponentID, destinationAttachementID));
        ControlDesk.singleton().disconnectAttachment(connection);
    }

    private void dragDetected(MouseEvent event) {
        // Connected markers cannot start a drag, and neither can non-primary buttons.
        if(attachmentViewModel.isConnected() || !event.getButton().equals(MouseButton.PRIMARY)) {
            return;
        }
        Dragboard dragboard = startDragAndDrop(TransferMode.COPY_OR_MOVE);
        ClipboardContent content = new ClipboardContent();
        // For component "c1" and attachment "a1" this gives "CREATE_CONNECTION:c1:a1", which
        // dragDropped splits on ':' to read tokens 1 and 2.
        content.putString("CREATE_CONNECTION" + ":" + attachmentViewModel.getAttachment().getOwner().getOwnerComponent().getID() + ":" + attachmentViewModel.getAttachment().getID());
        dragboard.setContent(content);
    }

    private void dragDropped(DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        if(dragboard.getString() == null) {
            return;
        }
        // The source comes from the dragged string and the destination from this marker, giving
        // one four-element list: source component, source attachment, destination component,
        // destination attachment.
        if(dragboard.getString().startsWith("CREATE_CONNECTION:")) {
            String[] tokens = dragboard.getString().split(":");
            String sourceComponentID = tokens[1];
            String sourceAttachementID = tokens[2];
            String destinationComponentID = attachmentViewModel.getAttachment().getOwner().getOwnerComponent().getID();
            String destinationAttachementID = attachmentViewModel.getAttachment().getID();
            List<List<String>> connection = Arrays.asList(Arrays.asList(sourceComponentID, sourceAttachementID, destinationComponentID, destinationAttachementID));
            ControlDesk.singleton().createConnection(connection);
        }
    }

    private void dragOver(DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        if(dragboard.getString() == null) {
            return;
        }
        // Without an accepted transfer mode, JavaFX does not deliver the drop to this node.
        if(dragboard.getString().startsWith("CREATE_CONNECTION")) {
            event.acceptTransferModes(TransferMode.COPY);
        }
    }

    @Override
    public double getLeftXAdjustment() {
        return 0.0;
    }

    @Override
    public double getLeftYAdjustment() {
        // -10 × 0.75 = -7.5, three quarters of the square's side; the right side uses the same
        // value.
        return (-10 * 0.75);
    }

    @Override
    public double getRightXAdjustment() {
        return 0.0;
    }

    @Override
    public double getRightYAdjustment() {
        return (-10 * 0.75);
    }

    /**
     * Binds both properties to the center of this marker's bounds in its parent, which includes
     * the rotation; bounds from (20, 30) to (34, 44) give a start of (27, 37).
     */
    public void bindLineStart(DoubleProperty xProperty, DoubleProperty yProperty) {
        xProperty.bind(Val.wrap(this.boundsInParentProperty()).map(this::findMidPoint).map(e -> e.getX()));
        yProperty.bind(Val.wrap(this.boundsInParentProperty()).map(this::findMidPoint).map(e -> e.getY()));
    }

    private Point2D findMidPoint(Bounds bounds) {
        return new Point2D(bounds.getMinX(), bounds.getMinY()).midpoint(new Point2D(bounds.getMaxX(), bounds.getMaxY()));
    }
}
