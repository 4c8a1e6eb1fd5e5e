/*
 * Draws a 12 by 12 unmanaged square for one component attachment and uses it to make and break
 * connections. Dragging it with the primary button puts a
 * "CREATE_CONNECTION:componentID:attachmentID" string on the dragboard. Dropping such a string on
 * another square asks the ControlDesk singleton to connect the two attachments, and the
 * "Disconnect All" context menu asks it to disconnect this attachment. Visibility and style
 * classes follow the AttachmentViewModel, and the constructor gives that model a callback that
 * binds line-start coordinates to the square's centre.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.plugin.net_manager.ControlDesk;

import java.util.Arrays;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.collections.ListChangeListener;
import javafx.geometry.Bounds;
import javafx.geometry.Point2D;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.shape.Rectangle;

import org.reactfx.value.Val;

public class MultiAttachmentView extends Rectangle implements AttachmentView {

    private final AttachmentViewModel attachmentViewModel;
    /**
     * Built once in initialize and reused for every context-menu request.
     */
    private final ContextMenu contextMenu = new ContextMenu();

    public MultiAttachmentView(AttachmentViewModel attachmentViewModel) {
        super(12, 12);
        // Unmanaged, so the parent's layout pass neither moves nor resizes the square.
        super.setManaged(false);
        this.attachmentViewModel = attachmentViewModel;
        // The view model keeps this callback and uses it to pin a line end to this square; see
        // bindLineStart.
        this.attachmentViewModel.setBindLineStart(this::bindLineStart);
        initialize();
    }

    private void initialize() {
        visibleProperty().bind(attachmentViewModel.visibleProperty());
        getStyleClass().addAll(attachmentViewModel.styleClassProperty());
        // Keeps the node's style classes in step with the model's list after the initial copy
        // above: added classes are appended and removed ones are taken out.
        attachmentViewModel.styleClassProperty().addListener((ListChangeListener<String>) change -> {
            while (change.next()) {
                if (change.wasAdded()) {
                    change.getAddedSubList().forEach(getStyleClass()::add);
                } else if (change.wasRemoved()) {
                    change.getRemoved().forEach(getStyleClass()::remove);
                }
            }
        });
        setOnDragDetected(event -> dragDetected(event));
        setOnDragOver(event -> dragOver(event));
        setOnDragDropped(event -> dragDropped(event));
        MenuItem disconnect = new MenuItem("Disconnect All");
        disconnect.setOnAction(e -> disconnect());
        contextMenu.getItems().add(disconnect);
        setOnContextMenuRequested(event -> openContextMenu(event));
    }

    private void openContextMenu(ContextMenuEvent event) {
        // The menu only opens while the attachment is connected; otherwise the request is ignored.
        if (!(attachmentViewModel.isConnected())) {
            return;
        }
        contextMenu.show(this, event.getScreenX(), event.getScreenY());
    }

    private void disconnect() {
        ComponentAttachment attachment = attachmentViewModel.getAttachment();
        String destinationComponentID = attachment.getOwner().getOwnerComponent().getID();
        String destinationAttachementID = attachment.getID();
        // A list holding one [componentID, attachmentID] pair, the form disconnectAttachment is
        // given here.
        List<List<String>> connection = Arrays.asList(Arrays.asList(destinationComponentID, destinationAttachementID));
        ControlDesk.singleton().disconnectAttachment(connection);
    }

    private void dragDetected(MouseEvent event) {
        if (!event.getButton().equals(MouseButton.PRIMARY)) {
            return;
        }
        Dragboard dragboard = startDragAndDrop(TransferMode.COPY_OR_MOVE);
        ClipboardContent content = new ClipboardContent();
        // The payload is the prefix, the owning component's ID and the attachment ID, joined by
        // colons, e.g. "CREATE_CONNECTION:c1:a1".
        content.putString("CREATE_CONNECTION:" + attachmentViewModel.getAttachment().getOwner().getOwnerComponent().getID() + ":" + attachmentViewModel.getAttachment().getID());
        dragboard.setContent(content);
    }

    private void dragDropped(DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        if (dragboard.getString() != null && dragboard.getString().startsWith("CREATE_CONNECTION:")) {
            // Splitting "CREATE_CONNECTION:c1:a1" gives tokens[1] "c1" and tokens[2] "a1", which
            // holds only when neither ID contains a colon.
            String[] tokens = dragboard.getString().split(":");
            String sourceComponentID = tokens[1];
            String sourceAttachementID = tokens[2];
            String destinationComponentID = attachmentViewModel.getAttachment().getOwner().getOwnerComponent().getID();
            String destinationAttachementID = attachmentViewModel.getAttachment().getID();
            // One four-element entry: the dragged source attachment first, then this square as the
            // destination.
            List<List<String>> connection = Arrays.asList(Arrays.asList(sourceComponentID, sourceAttachementID, destinationComponentID, destinationAttachementID));
            ControlDesk.singleton().createConnection(connection);
        }
    }

    private void dragOver(DragEvent event) {
        Dragboard dragboard = event.getDragboard();
        // Accepts only COPY. The prefix is checked without the trailing colon that dragDropped
        // requires.
        if (dragboard.getString() != null && dragboard.getString().startsWith("CREATE_CONNECTION")) {
            event.acceptTransferModes(TransferMode.COPY);
        }
    }

    /**
     * -6 is minus half of the 12-unit side set in the constructor; all four adjustments use it.
     */
    @Override
    public double getLeftXAdjustment() {
        return -6;
    }

    @Override
    public double getLeftYAdjustment() {
        return -6;
    }

    @Override
    public double getRightXAdjustment() {
        return -6;
    }

    @Override
    public double getRightYAdjustment() {
        return -6;
    }

    /**
     * Binds both properties to the centre of the square's bounds in its parent, so they update
     * whenever it moves or resizes. For example, bounds from (10,20) to (22,32) give x 16 and y
     * 26.
     */
    public void bindLineStart(DoubleProperty xProperty, DoubleProperty yProperty) {
        xProperty.bind(Val.wrap(boundsInParentProperty())
                .map(this::findMidPoint)
                .map(e -> e.getX()));
        yProperty.bind(Val.wrap(boundsInParentProperty())
                .map(this::findMidPoint)
                .map(e -> e.getY()));
    }

    private Point2D findMidPoint(Bounds bounds) {
        return new Point2D(bounds.getMinX(), bounds.getMinY()).midpoint(bounds.getMaxX(), bounds.getMaxY());
    }

}
