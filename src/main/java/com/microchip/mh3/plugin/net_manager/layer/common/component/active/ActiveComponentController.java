/*
 * Drives the button that shows one active component and keeps its attachment shapes in place
 * beside it. On construction it registers addAttachmentViews with the view model, so the view
 * model can later ask it to add left and right attachment shapes to a pane. initialize fills in
 * the button and mirrors the view model's selected flag as a "selected" style class. Clicks go
 * back to the view model. Each attachment shape's layout position is bound to the button's bounds,
 * converted into the container's coordinates, so the shapes follow the button as it moves.
 */
package com.microchip.mh3.plugin.net_manager.layer.common.component.active;

import com.jfoenix.controls.JFXButton;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.link.util.AttachmentView;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Shape;

import org.reactfx.value.Val;

@FxmlPath("activecomponent.fxml")
public class ActiveComponentController implements Initializable
{
    private final ActiveComponentViewModel componentViewModel;
    
    @FXML
    private JFXButton activeComponentUI;
    @FXML
    private Insets myinsets;

    private Shape left;
    private Shape right;

    public ActiveComponentController(ActiveComponentViewModel componentViewModel)
    {
        this.componentViewModel = componentViewModel;
        // addAttachmentViews and setupAttachments read activeComponentUI, so they work only after
        // FXML injection has filled that field.
        this.componentViewModel.setAttachmentViewsAdder(this::addAttachmentViews);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb)
    {
        // Underscores become hyphens in the label, so a name such as "abc_1" shows as "abc-1".
        activeComponentUI.setText(componentViewModel.getName().replace("_", "-"));
        activeComponentUI.getStyleClass().add(componentViewModel.getLayerClass());
        // The listener reacts only to changes, so the button gets the style class on the next true
        // and loses it on the next false.
        componentViewModel.selectedProperty().addListener((observable, oldValue, newValue) ->
        {
            if (newValue)
            {
                assignSelected(activeComponentUI);
            }
            else
            {
                removeSelected(activeComponentUI);
            }
        });
        activeComponentUI.setUserData(componentViewModel.getComponentID());
    }

    /**
     * A side is added only when AttachmentView.create returns a shape for it. Each shape is added
     * to the container before binding, and the binding then maps positions into that container's
     * coordinates.
     */
    public void addAttachmentViews(Pane container)
    {
        Shape left = AttachmentView.create(componentViewModel.getLeftAttachentViewModel());
        if (left != null)
        {
            container.getChildren().add(left);
            bindAsLeftAttachment(container, left);
        }

        Shape right = AttachmentView.create(componentViewModel.getRightAttachentViewModel());
        if (right != null)
        {
            container.getChildren().add(right);
            bindAsRightAttachment(container, right);
        }
    }

    /**
     * Unlike addAttachmentViews, this binds against the button's current parent rather than a
     * given pane.
     */
    public void setupAttachments(Shape left, Shape right)
    {
        this.left = left;
        this.right = right;

        if (left != null)
        {
            bindAsLeftAttachment(activeComponentUI.getParent(), left);
        }

        if (right != null)
        {
            bindAsRightAttachment(activeComponentUI.getParent(), right);
        }
    }

    /**
     * The chain re-evaluates whenever the button's boundsInParent change. It takes the button's
     * local layout bounds, maps them to scene and then to container coordinates, and anchors the
     * shape at the left edge and the vertical middle. For example, with minX 100, minY 40, height
     * 20 and zero adjustments, the shape sits at (100, 50). The shape must be an AttachmentView,
     * or the cast throws.
     */
    private void bindAsLeftAttachment(Parent container, Shape shape)
    {
        AttachmentView attachmentView = (AttachmentView) shape;
        shape.layoutXProperty().bind(Val.wrap(activeComponentUI.boundsInParentProperty())
            .map(e -> activeComponentUI.getLayoutBounds())
            .map(activeComponentUI::localToScene)
            .map(container::sceneToLocal)
            .map(e -> e.getMinX() + attachmentView.getLeftXAdjustment()));

        shape.layoutYProperty().bind(Val.wrap(activeComponentUI.boundsInParentProperty())
            .map(e -> activeComponentUI.getLayoutBounds())
            .map(activeComponentUI::localToScene)
            .map(container::sceneToLocal)
            .map(e -> e.getMinY() + e.getHeight() / 2.0)
            .map(e -> e + attachmentView.getLeftYAdjustment()));
    }

    /**
     * The anchor is the right edge (minX + width), at the same vertical middle. With minX 100,
     * width 80, minY 40, height 20 and zero adjustments, the shape sits at (180, 50).
     */
    private void bindAsRightAttachment(Parent container, Shape shape)
    {
        AttachmentView attachmentView = (AttachmentView) shape;
        shape.layoutXProperty().bind(Val.wrap(activeComponentUI.boundsInParentProperty())
            .map(e -> activeComponentUI.getLayoutBounds())
            .map(activeComponentUI::localToScene)
            .map(container::sceneToLocal)
            .map(e -> e.getMinX() + e.getWidth() + attachmentView.getRightXAdjustment()));

        shape.layoutYProperty().bind(Val.wrap(activeComponentUI.boundsInParentProperty())
            .map(e -> activeComponentUI.getLayoutBounds())
            .map(activeComponentUI::localToScene)
            .map(container::sceneToLocal)
            .map(e -> e.getMinY() + e.getHeight() / 2.0)
            .map(e -> e + attachmentView.getRightYAdjustment()));
    }

    /**
     * A click with Ctrl held is routed to selectComponentWithCtrl, and any other click to
     * selectComponent. The layer view model decides the resulting selection.
     */
    @FXML
    private void selected(MouseEvent event)
    {
        if (event.isControlDown())
        {
            componentViewModel.selectComponentWithCtrl();
        }
        else
        {
            componentViewModel.selectComponent();
        }
    }
    
    /**
     * A style class list may hold duplicates, and remove drops only the first occurrence, so this
     * check keeps a single removeSelected call enough to clear the class.
     */
    private void assignSelected(Node node)
    {
        if (node.getStyleClass().contains("selected") == false)
        {
            node.getStyleClass().add("selected");
        }
    }

    private void removeSelected(Node node)
    {
        node.getStyleClass().remove("selected");
    }
}
