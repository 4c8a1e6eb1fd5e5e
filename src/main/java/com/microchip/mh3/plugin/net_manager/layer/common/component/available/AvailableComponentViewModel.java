package com.microchip.mh3.plugin.net_manager.layer.common.component.available;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.UniqueComponent;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;

import java.util.Objects;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.input.Dragboard;

/**
 * view model of an available Component
 *
 */
public class AvailableComponentViewModel {
	private final LayerViewModel layerViewModel;
	private final Component component;
	private final BooleanProperty selected = new SimpleBooleanProperty(false);

	/**
	 * AvailableComponentViewModel constructor.
	 *
	 * @param layerViewModel the layer viewmodel
	 * @param component the component
	 */
	public AvailableComponentViewModel(final LayerViewModel layerViewModel, final Component component) {
		// Both collaborators are required; a null argument fails here rather than on first use.
		this.layerViewModel = Objects.requireNonNull(layerViewModel);
		this.component = Objects.requireNonNull(component);
	}

	/**
	 * Activates the component, logging any failure
	 *
	 */
	public void activate() {
		// Every failure is caught and logged, so a failed activation never reaches the caller as
		// an exception.
		try {
			layerViewModel.activateComponent(component.getID());
		}
		catch(Exception ex) {
			Log.write("NET MANAGER", Log.Severity.Error, "Unable to activate component ID: " + component.getID(), Log.Level.USER);
			Log.printException(ex);
		}
	}

	/**
	 * Gets the name field of the component
	 *
	 * @return component's name
	 */
	public String getName() {
		return component.getDisplayName();
	}

	/**
	 * Get the id field of the component
	 *
	 * @return component's id
	 */
	public String getComponentID() {
		return component.getID(); 
	}

	/**
	 * Property to track whether the component is selected
	 *
	 * @return selected property
	 */
	public ReadOnlyBooleanProperty selectedProperty() {
		// Exposed read-only so listeners cannot set it; changes go through setSelected.
		return this.selected;
	}

	/**
	 * Get the status of the selected field
	 *
	 * @return selected status
	 */
	public boolean isSelected() {
		return this.selected.get();
	}

	/**
	 * Set whether the component is selected.
	 *
	 * @param selected The boolean to set
	 */
	public void setSelected(final boolean selected) {
		this.selected.set(selected);
	}

	/**
	 * Calls layer viewModel's function to select this component
	 *
	 */
	void selectComponent() {
		// Selection is asked of the layer view model rather than set here, so the layer decides
		// what else gets deselected.
		layerViewModel.selectAvailableComponent(this.getComponentID());
	}

	/**
	 * Calls layer viewModel's function to select this component with CTRL key
	 *
	 */
	void selectComponentWithCtrl() {
		layerViewModel.selectAvailableComponentWithCtrl(this.getComponentID());
	}

	/**
	 * Gets the color from the layer viewModel
	 *
	 * @return color
	 */
	public String getColor() {
		return layerViewModel.getColor();
	}

	/**
	 * Gets the layer class from the layer viewModel
	 *
	 * @return layer class
	 */
	public String getLayerClass() {
		return layerViewModel.getLayerClass();
	}

	/**
	 * Calls layer viewModel's function to drag the component to enable it
	 *
	 * @param db dragboard
	 */
	public void dragDetected(final Dragboard db) {
		// This view model is passed along with the dragboard so the drop target can tell which
		// component is being dragged.
		layerViewModel.dragToActivateDetected(db, this);
	}


	/**
	 * Get the component that is associated with this view model.
	 *
	 * @return component the component
	 */
	public Component getComponent() {
		return component;
	}

	/**
	 * Determines if the component is a generator component
	 *
	 * @return true if it is a generator component, otherwise false
	 */
	public boolean isGeneratorComponent() {
		return component instanceof GeneratorComponent;
	}

	/**
	 * Determines if the component is a unique component
	 *
	 * @return true if it is a unique component, otherwise false
	 */
	public boolean isUniqueComponent() {
		return component instanceof UniqueComponent;
	}

	/**
	 * Determines if the component is a instance component
	 *
	 * @return true if it is a instance component, otherwise false
	 */public boolean isInstanceComponent() {
		return component instanceof InstanceComponent;
	}

	/**
	 * Determines if the component is a PHY layer component
	 *
	 * @return true if it is a PHY layer component, otherwise false
	 */public boolean isPHYComponent() {
		// Layer kind is matched on the exact display-type text, so any change to that text makes
		// these tests return false.
		return "PHY Layer".equals(component.getDisplayType());
	}

	/**
	 * Determines if the component is a MAC layer component
	 *
	 * @return true if it is a MAC layer component, otherwise false
	 */public boolean isMACComponent() {
		return "MAC Layer".equals(component.getDisplayType());
	}
	 
	/**
	* Determines if the component is a NetConfig layer component
	*
	* @return true if it is a NetConfig layer component, otherwise false
	*/public boolean isNetConfigComponent() {
		// Both the display type and the display name must match exactly; a NetConfig name under
		// another type does not count.
		return "TCP/IP Library".equals(component.getDisplayType()) && "NETCONFIG".equals(component.getDisplayName());
	}
}
