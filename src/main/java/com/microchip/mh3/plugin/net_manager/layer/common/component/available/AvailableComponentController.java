/*
 * Backs one button in a list of available components with an AvailableComponentViewModel.
 * initialize copies the component's name, layer style class and ID onto the button. A listener
 * then keeps the "selected" style class in step with the view model's selected property. Selection
 * is delegated to the view model, and the button's look only follows the property afterwards.
 * Starting a drag first selects an unselected component, then begins a MOVE drag with an image and
 * hands the dragboard to the view model.
 */
package com.microchip.mh3.plugin.net_manager.layer.common.component.available;

import com.jfoenix.controls.JFXButton;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;

/**
 * Controller to show Available Components
 *
 */
@FxmlPath("availablecomponent.fxml")
public class AvailableComponentController implements Initializable { 
	/**
	 * Supplied through the constructor before FXML injection, because initialize reads it at once.
	 */
	private final AvailableComponentViewModel componentViewModel;

	@FXML private JFXButton availableComponentUI;
	@FXML private Insets myinsets;

	public AvailableComponentController(AvailableComponentViewModel componentViewModel) {
		this.componentViewModel = componentViewModel;
	}

	@Override
	public void initialize(final URL url, final ResourceBundle rb) {
		availableComponentUI.setText(this.componentViewModel.getName());
		availableComponentUI.getStyleClass().add(this.componentViewModel.getLayerClass());
		// Only later changes reach the style, so a value that is already true when initialize runs
		// is not applied here.
		this.componentViewModel.selectedProperty().addListener((observable, oldValue, newValue) -> { 
			if (newValue) { 
				assignSelected(availableComponentUI);
			} 
			else { 
				removeSelected(availableComponentUI);
			}
		});
		// Puts the component ID on the node itself, so code that holds only the button can still
		// identify the component.
		availableComponentUI.setUserData(this.componentViewModel.getComponentID());
	}

	@FXML private void dragDetected(final MouseEvent mouseEvent) {
		// Dragging an unselected component selects it first. The mouse event is passed on so that
		// a held Ctrl key takes the Ctrl selection path.
		if (!componentViewModel.isSelected()) {
			this.selected(mouseEvent);
		}
		
		final Dragboard db = availableComponentUI.startDragAndDrop(TransferMode.MOVE);
		Image image = new Image(Services.class.getResourceAsStream("components.png"));
		// Half the width and height as offsets centre the image under the cursor, for example 32
		// and 32 for a 64 by 64 image.
		db.setDragView(image, image.getWidth()/2. , image.getHeight()/2.);
		// The layer view model receives both the dragboard and this view model.
		this.componentViewModel.dragDetected(db);
		mouseEvent.consume();
	}

	@FXML private void dragDone(final DragEvent dragEvent) {
		// the drag-and-drop gesture ended
		if (dragEvent.getTransferMode() == TransferMode.MOVE) {}
		dragEvent.consume();
	}

	@FXML private void selected(final MouseEvent event) {
		if (event.isControlDown()) {
			componentViewModel.selectComponentWithCtrl();
		} 
		else {
			componentViewModel.selectComponent();
		}
	}

	private void assignSelected(final Node node) {
		// The guard keeps a single entry, because the style class list accepts duplicates.
		if (!node.getStyleClass().contains("selected")) {
			node.getStyleClass().add("selected");
		 } 
	}

	private void removeSelected(final Node node) {
		node.getStyleClass().remove("selected");
	}
}
