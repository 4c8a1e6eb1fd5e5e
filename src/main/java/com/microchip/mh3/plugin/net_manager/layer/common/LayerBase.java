/*
 * Implements the shared layer behaviour by delegating every call to the ControlDesk singleton,
 * leaving subclasses to supply only isApplicable and getLayerID. The available and active queries
 * pass isApplicable as a filter, so each layer sees only its own components. Selection is global:
 * selectedComponents is not filtered, and select calls pass no layer ID. Activation sends the
 * layer ID along with the component IDs; deactivation sends only the IDs.
 */
package com.microchip.mh3.plugin.net_manager.layer.common;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.mh3.plugin.net_manager.ControlDesk;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public abstract class LayerBase implements Layer {
    
    /**
     * Every layer instance holds the same ControlDesk, so state such as the current selection is
     * shared across layers.
     */
    protected final ControlDesk controlDesk = ControlDesk.singleton();
    
    @Override
    public final Set<FrameworkComponent> availableComponents() {
        // The query methods are final so a subclass can change membership only through
        // isApplicable.
        return controlDesk.availableComponents(this::isApplicable);
    }
    
    @Override
    public final Set<Component> activeComponents() {
        return controlDesk.activeComponents(this::isApplicable);
    }

    @Override
    public final Set<Component> selectedComponents() {
        // Returns the desk-wide selection, which may include components outside this layer.
        return controlDesk.selectedComponents();
    }
    
    @Override
    public CompletableFuture<Void> activateComponent(String componentID) {
        // getLayerID is passed so the desk knows which layer the new component is activated under.
        return controlDesk.activateComponent(getLayerID(), componentID);
    }
    
    @Override
    public CompletableFuture<Void> activateComponents(List<String> componentIDs) {
        return controlDesk.activateComponents(getLayerID(), componentIDs);
    }

    @Override
    public CompletableFuture<Void> deactivateComponent(String componentID) {
        // No layer ID is needed here; the desk is told only the component ID.
        return controlDesk.deactivateComponent(componentID);
    }

    @Override
    public CompletableFuture<Void> deactivateComponents(List<String> componentIDs) {
        return controlDesk.deactivateComponents(componentIDs);
    }

    @Override
    public void selectComponent(String componentID) {
        controlDesk.selectComponent(componentID);
    }

    @Override
    public void deselectComponent(String componentID) {
        controlDesk.deselectComponent(componentID);
    }

    @Override
    public void selectComponentWithCtrl(String componentID) {
        controlDesk.selectComponentWithCtrl(componentID);
    }
    
    @Override
    public abstract boolean isApplicable(Component component);
    
    @Override
    public abstract String getLayerID();
}
