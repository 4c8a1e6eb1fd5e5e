/*
 * Declares the view model a layer view binds to: the underlying Layer, a display colour and style
 * class, observable lists of available, active and selected components, and commands keyed by
 * component ID for selection, activation and deactivation. LayerController mirrors the available
 * and active lists into its panes through list listeners and sends button and drag actions back
 * through the activation commands.
 */
package com.microchip.mh3.plugin.net_manager.layer.common;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentViewModel;

import java.util.Optional;

import javafx.collections.ObservableList;
import javafx.scene.input.Dragboard;

public interface LayerViewModel {
    
    Layer getLayer();
    String getColor();
    String getLayerClass();
    
    /**
     * LayerController adds or removes one UI box per element change in these two lists, so the UI
     * follows only changes made to the lists themselves.
     */
    ObservableList<AvailableComponentViewModel> availableComponents();
    ObservableList<ActiveComponentViewModel> activeComponents();
    /**
     * LayerController uses emptiness of the selected lists to choose between single and batch
     * activation and to block empty button actions.
     */
    ObservableList<ActiveComponentViewModel> selectedActiveComponents();
    ObservableList<AvailableComponentViewModel> selectedAvailableComponents();
    
    void selectActiveComponent(String componentID);
    void selectAvailableComponent(String componentID);
    void selectActiveComponentWithCtrl(String componentID);
    void selectAvailableComponentWithCtrl(String componentID);
    
    /**
     * Acts on one ID directly, independent of the current selection.
     */
    void activateComponent(String componentID);
    void deactivateComponent(String componentID);
    
    /**
     * Act on whatever the matching selected list currently holds.
     */
    void deactivateSelectedComponents();
    void activateSelectedComponents();
    
    void dragToActivateDetected(Dragboard db, AvailableComponentViewModel availableComponentViewModel);
    
    /**
     * The find methods report absence through an empty Optional, while getActiveComponentViewModel
     * returns the model directly.
     */
    Optional<ActiveComponentViewModel> findActiveComponentViewModel(Component component);
    Optional<ActiveComponentViewModel> findActiveComponentViewModel(ComponentAttachment componentAttachment);
    ActiveComponentViewModel getActiveComponentViewModel(ComponentAttachment componentAttachment);
    
}
