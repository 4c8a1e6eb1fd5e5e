/*
 * A grey, round-capped, mouse-transparent line drawn either between two nodes or from a moving
 * point to a fixed point. The node form binds each end to a node's bounds converted into the
 * container's coordinates, so the line follows either node when it moves. hide unbinds all ends
 * and parks the line away from the usual drawing area.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.StrokeLineCap;

import org.reactfx.value.Val;

public class ConnectionLine extends Line {

    public ConnectionLine() {
        // Unmanaged so the parent's layout neither positions nor sizes it; its coordinates come
        // only from the bindings or setters.
        super.setManaged(false);
        this.setStroke(Color.web("#737373"));
        this.setStrokeWidth(3);
        this.setStrokeLineCap(StrokeLineCap.ROUND);
        this.setMouseTransparent(true);
    }

    public Line bindLine(Pane container, Node from, Node to) {
        // Both nodes need non-null user data, or toString throws before any binding is made.
        this.setUserData(from.getUserData().toString()+to.getUserData().toString());
        // The start is the right edge and vertical middle of from, the end the left edge and
        // vertical middle of to. Example: from bounds at x 10, width 40, y 0, height 20 in
        // container space give a start of (50, 10). The parent-bounds property only triggers
        // recomputation; the value is rebuilt from layout bounds.
        startXProperty().bind(Val.wrap(from.boundsInParentProperty())
                .map(e -> from.getLayoutBounds())
                .map(from::localToScene)
                .map(container::sceneToLocal)
                .map(e -> e.getMinX() + e.getWidth()));
        startYProperty().bind(Val.wrap(from.boundsInParentProperty())
                .map(e -> from.getLayoutBounds())
                .map(from::localToScene)
                .map(container::sceneToLocal)
                .map(e -> e.getMinY() + e.getHeight() / 2));
        endXProperty().bind(Val.wrap(to.boundsInParentProperty())
                .map(e -> to.getLayoutBounds())
                .map(to::localToScene)
                .map(container::sceneToLocal)
                .map(e -> e.getMinX()));
        endYProperty().bind(Val.wrap(to.boundsInParentProperty())
                .map(e -> to.getLayoutBounds())
                .map(to::localToScene)
                .map(container::sceneToLocal)
                .map(e -> e.getMinY() + e.getHeight() / 2));
        container.getChildren().add(this);
        return this;
    }

    /**
     * Only the start follows the property; the end is set once from the given point, and the line
     * is not added to any container here.
     */
    public void bindLine(ReadOnlyObjectProperty<Point2D> from, Point2D to) {
        startXProperty().bind(Val.map(from, e -> from.getValue().getX()));
        startYProperty().bind(Val.map(from, e -> from.getValue().getY()));
        endXProperty().set(to.getX());
        endYProperty().set(to.getY());
    }

    public void hide() {
        startXProperty().unbind();
        startYProperty().unbind();
        endXProperty().unbind();
        endYProperty().unbind();
        // Unbinding above must come first because setting a bound property throws; all ends at
        // -100 leave a zero-length line at (-100, -100).
        startXProperty().set(-100);
        startYProperty().set(-100);
        endXProperty().set(-100);
        endYProperty().set(-100);
    }

    public void setGreen() {
        this.setStroke(Color.web("limegreen"));
    }

    public void setOrange() {
        this.setStroke(Color.web("#EBB900"));
    }
}
