/*
 * Declares what a network layer offers: querying available, active and selected components,
 * activating and deactivating them by ID through CompletableFuture results, changing the
 * selection, and deciding which components belong to the layer.
 */
package com.microchip.mh3.plugin.net_manager.layer.common;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public interface Layer {
    
    Set<FrameworkComponent> availableComponents();
    Set<Component> activeComponents();
    Set<Component> selectedComponents();
    
    CompletableFuture<Void> activateComponent(String componentID);
    CompletableFuture<Void> activateComponents(List<String> componentIDs);
    
    CompletableFuture<Void> deactivateComponent(String componentID);
    CompletableFuture<Void> deactivateComponents(List<String> componentIDs);
    
    void selectComponent(String componentID);
    void deselectComponent(String componentID);
    void selectComponentWithCtrl(String componentID);
    
    /**
     * Membership test used to filter the component sets; getLayerID names the layer when
     * components are activated.
     */
    boolean isApplicable(Component component);
    String getLayerID();
}
