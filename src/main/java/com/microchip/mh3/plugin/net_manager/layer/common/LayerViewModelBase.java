/*
 * Mirrors one Layer's components into two JavaFX observable lists: available components that can
 * be activated, and active components that carry a selection flag. The constructor fills both
 * lists from the layer and registers handlers on the EventJet singleton. Those handlers keep the
 * lists in step with activation, deactivation, selection and deselection events for components the
 * layer reports as applicable. User actions such as selecting, activating, deactivating and
 * dragging are passed on to the layer. Activation and deactivation futures are handed to Services
 * so the UI stays masked until they finish. Activation first makes sure "tcpipStack" is active,
 * and deactivation is followed by deactivating generator components left with no instances.
 */
package com.microchip.mh3.plugin.net_manager.layer.common;

import com.microchip.h3.database.DatabaseEvents.ComponentActivatedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentDeactivatedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentDeselectedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentSelectedEvent;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.UniqueComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.plugin.net_manager.ControlDesk;
import com.microchip.mh3.plugin.net_manager.commons.event.EventJet;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;

public abstract class LayerViewModelBase implements LayerViewModel {
    
    protected final Layer layer;

    private final String color;

    /**
     * Holds unique and generator components that are not yet active, plus every active generator
     * component; generators are never removed on activation, so they stay listed.
     */
    private final ObservableList<AvailableComponentViewModel> availableComponentViewModels;

    /**
     * Holds every active component except generators, including instance components; each view
     * model's selected flag mirrors the layer's selection.
     */
    private final ObservableList<ActiveComponentViewModel> activeComponentViewModels;
    
    public LayerViewModelBase(Layer layer, String color){

        this.layer = layer;
        this.color = color;
        // addableAvailableComponentType keeps unique or generator components and rejects instance
        // components.
        this.availableComponentViewModels = layer.availableComponents().stream()
            .filter(component -> addableAvailableComponentType(component))
            .map(this::createAvailableComponentViewModel)
            .collect(Collectors.toCollection(FXCollections::observableArrayList));

        // The FrameworkComponent filter and cast are needed because
        // createAvailableComponentViewModel takes a FrameworkComponent, so an active generator
        // that is not a FrameworkComponent is dropped here.
        layer.activeComponents().stream()
            .filter(e -> e instanceof FrameworkComponent)
            .map(e -> (FrameworkComponent)e)
            .filter(e -> e instanceof GeneratorComponent)
            .map(this::createAvailableComponentViewModel)
            .forEach(availableComponentViewModels::add);
        
        this.activeComponentViewModels = layer.activeComponents().stream()
            .filter(e -> !(e instanceof GeneratorComponent))
            .map(this::createActiveComponentViewModel)
            .collect(Collectors.toCollection(FXCollections::observableArrayList));

        // Selection is restored by matching IDs; an ID with no active view model is ignored.
        List<String> selectedComponentIDs = layer.selectedComponents().stream().map(Component::getID).collect(Collectors.toList());
        this.activeComponentViewModels.stream().filter(activeComponentViewModel -> selectedComponentIDs.contains(activeComponentViewModel.getComponentID())).forEach(component -> component.setSelected(true));;
        
        // The handlers are registered only after both lists exist, because every handler modifies
        // or reads them.
        EventJet.singleton().addEventListener(ComponentActivatedEvent.class, this::handleComponentActivated);
        EventJet.singleton().addEventListener(ComponentDeactivatedEvent.class, this::handleComponentDeactivated);
        EventJet.singleton().addEventListener(ComponentSelectedEvent.class, this::handleComponentSelected);
        EventJet.singleton().addEventListener(ComponentDeselectedEvent.class, this::handleComponentDeselected);

    }
    
    @Override
    public Layer getLayer() {
        return layer;
    }

    @Override
    public String getColor(){
        return color;
    }


    @Override
    public ObservableList<AvailableComponentViewModel> availableComponents() {
        return this.availableComponentViewModels;
    }

    @Override
    public final ObservableList<ActiveComponentViewModel> activeComponents() {
        return this.activeComponentViewModels;
    }

    @Override
    public ObservableList<ActiveComponentViewModel> selectedActiveComponents() {
        // Each call wraps the backing list in a new filtered view whose predicate is each view
        // model's isSelected.
        return this.activeComponentViewModels.filtered(ActiveComponentViewModel::isSelected);
    }

    @Override
    public ObservableList<AvailableComponentViewModel> selectedAvailableComponents() {
        return this.availableComponentViewModels.filtered(AvailableComponentViewModel::isSelected);
    }

    @Override
    public final Optional<ActiveComponentViewModel> findActiveComponentViewModel(Component component) {
        // Matches on component ID, so any view model with that ID satisfies it; it returns empty
        // when none matches.
        return activeComponents().stream().filter(e ->  e.getComponentID().equals(component.getID())).findAny();
    }

    @Override
    public Optional<ActiveComponentViewModel> findActiveComponentViewModel(ComponentAttachment componentAttachment) {
        // An attachment is resolved to the component that owns it, and the lookup then goes by
        // that component's ID.
        return findActiveComponentViewModel(componentAttachment.getOwner().getOwnerComponent());
    }

    @Override
    public ActiveComponentViewModel getActiveComponentViewModel(ComponentAttachment componentAttachment) {
            // Throws instead of returning empty, and the message names the owner component ID and
            // the attachment ID.
            return findActiveComponentViewModel(componentAttachment)
            .orElseThrow(() -> new RuntimeException("Unable to find active component view model for " + componentAttachment.getOwner().getOwnerComponent().getID() + ", AttachementID : " + componentAttachment.getID()));
    }

    /**
     * Example: an activated unique component is added to the active list and removed from the
     * available list. An instance component is added to the active list only. A generator changes
     * neither list, so it stays available.
     */
    private void handleComponentActivated(ComponentActivatedEvent componentActivatedEvent) {
        if (!this.layer.isApplicable(componentActivatedEvent.component)) {
            return;
        }

        if (addableActiveComponentType(componentActivatedEvent.component)) {
            activeComponentViewModels.add(createActiveComponentViewModel(componentActivatedEvent.component));
        }

        if (removableAvailableComponentType(componentActivatedEvent.component)) {
            availableComponentViewModels.removeIf(availableComponentViewModel -> availableComponentViewModel.getComponentID().equals(componentActivatedEvent.component.getID()));
        }
    }

    /**
     * Example: a deactivated unique component leaves the active list and is added back to the
     * available list. An instance component only leaves the active list. A generator changes
     * neither list.
     */
    private void handleComponentDeactivated(ComponentDeactivatedEvent componentDeactivatedEvent) {
        if (!this.layer.isApplicable(componentDeactivatedEvent.component)) {
            return;
        }

        // Only FrameworkComponents are handled here, because createAvailableComponentViewModel
        // needs that type.
        if(!(componentDeactivatedEvent.component instanceof FrameworkComponent)){
            return;
        }

        FrameworkComponent frameworkComponent = (FrameworkComponent) componentDeactivatedEvent.component;

        if (removableActiveComponentType(componentDeactivatedEvent.component)) {
            activeComponentViewModels.removeIf(activeComponentViewModel -> activeComponentViewModel.getComponentID().equals(frameworkComponent.getID()));
        }

        // Generators are excluded because they were never removed from the available list, so
        // adding one would list it twice.
        if (addableAvailableComponentType(componentDeactivatedEvent.component) && !(componentDeactivatedEvent.component instanceof GeneratorComponent)) {
            availableComponentViewModels.add(createAvailableComponentViewModel(frameworkComponent));
        }

    }

    /**
     * Only the selected flag changes; a component with no matching active view model is a no-op.
     */
    private void handleComponentSelected(ComponentSelectedEvent componentSelectedEvent) {

        if(!this.layer.isApplicable(componentSelectedEvent.component)) {
            return;
        }


        activeComponentViewModels.stream()
            .filter(activeComponentViewModel -> componentSelectedEvent.component.getID().equals(activeComponentViewModel.getComponentID()))
            .forEach(component -> component.setSelected(true));
    }

    private void handleComponentDeselected(ComponentDeselectedEvent componentDeselectedEvent) {

        if(!this.layer.isApplicable(componentDeselectedEvent.component)) {
            return;
        }


        activeComponentViewModels.stream()
            .filter(activeComponentViewModel -> componentDeselectedEvent.component.getID().equals(activeComponentViewModel.getComponentID()))
            .forEach(component -> component.setSelected(false));
    }    

    @Override
    public void selectActiveComponent(String componentID){

        layer.selectComponent(componentID);

    }
    @Override
    public void selectActiveComponentWithCtrl(String componentID){

        // The current flag is read before calling the layer to choose between deselect and select,
        // and then it is flipped locally. If the layer also fires the event, the handler sets the
        // same final value.
        for(ActiveComponentViewModel model : this.activeComponentViewModels){
            if(model.getComponentID().equals(componentID)){
                if(model.isSelected()){
                    layer.deselectComponent(componentID);
                }
                else{
                    layer.selectComponentWithCtrl(componentID);
                }
                model.setSelected(!model.isSelected());
            }
        }

    }
    @Override
    public void selectAvailableComponent(String componentID){

        
        // Single selection: the matching entries are selected and every other entry is cleared.
        // Selection in the available list stays local and is never passed to the layer.
        for(AvailableComponentViewModel model : this.availableComponentViewModels){

            
            if(model.getComponentID().equals(componentID)){
                
                model.setSelected(true);
            }
            else{
                model.setSelected(false);
            }
        }
    }
    @Override
    public void selectAvailableComponentWithCtrl(String componentID){

        // Toggles only the matching entries and leaves the rest of the selection as it was.
        for(AvailableComponentViewModel model : this.availableComponentViewModels){
            if(model.getComponentID().equals(componentID)){
                
                model.setSelected(!model.isSelected());
                
            }
            
        }

    }

    private AvailableComponentViewModel createAvailableComponentViewModel(FrameworkComponent frameworkComponent){
        return new AvailableComponentViewModel(this, frameworkComponent);
    }

    private ActiveComponentViewModel createActiveComponentViewModel(Component component){
        return new ActiveComponentViewModel(this, component);
    }

    @Override
    public void activateComponent(String componentID){

        // The layer activation is composed after the core check, so it starts only once the core
        // activation future completes. If that future fails, the layer activation never runs and
        // the returned future completes exceptionally.
        CompletableFuture<Void> future = checkAndActivateTCPIPCore(null).thenCompose((Void) -> layer.activateComponent(componentID));
        // The mask receives the composed future, so it covers both the core activation and the
        // layer activation.
        Services.singleton().maskItTill(future, "Please wait till the component is activated...");
        
        
    }

    @Override
    public void deactivateComponent(String componentID){

        // Generator cleanup is composed after the deactivation, so it counts instances only once
        // the component is gone.
        CompletableFuture<Void> future = layer.deactivateComponent(componentID).thenCompose(this::deactivateGeneratorComponentsIfEmpty);
        Services.singleton().maskItTill(future, "Please wait till the component is deactivated...");

    }
    @Override
    public void deactivateSelectedComponents() {
        // The selected IDs are gathered into a list before deactivation starts.
        List<String> componentsToDeactivate = activeComponentViewModels.stream()
                                                .filter(e -> e.isSelected())
                                                .map(ActiveComponentViewModel::getComponentID)
                                                .collect(Collectors.toList());
        CompletableFuture<Void> future = layer.deactivateComponents(componentsToDeactivate).thenCompose(this::deactivateGeneratorComponentsIfEmpty);
        Services.singleton().maskItTill(future, "Please wait till the selected component(s) are deactivated...");
    }
    
    /**
     * Example: a generator whose last instance was just deactivated reports zero instances, which
     * passes the size < 1 test, so it is deactivated too. When no generator is empty, an empty
     * list is passed to the layer. The Void parameter only lets this method serve as a thenCompose
     * step.
     */
    private CompletableFuture<Void> deactivateGeneratorComponentsIfEmpty(Void s){
        List<String> emptyGeneratorComponents = layer.activeComponents().stream()
                                                    .filter(e -> e instanceof GeneratorComponent)
                                                    .map(e -> (GeneratorComponent)e)
                                                    .filter(e -> e.getInstances().size() < 1)
                                                    .map(Component::getID)
                                                    .collect(Collectors.toList());
        return layer.deactivateComponents(emptyGeneratorComponents);
    }

    @Override
    public void activateSelectedComponents() {
        // The IDs are collected into a list before activation starts.
        List<String> componentsToActivate = selectedAvailableComponents().stream()
                                                .map(AvailableComponentViewModel::getComponentID)
                                                .collect(Collectors.toList());
        CompletableFuture<Void> future = checkAndActivateTCPIPCore(null).thenCompose((Void) -> layer.activateComponents(componentsToActivate));
        Services.singleton().maskItTill(future, "Please wait till the selected component(s) are activated...");
        
    }
    
    /**
     * When "tcpipStack" is already active, this returns a completed future so the composed
     * activation step runs at once. Otherwise "tcpipStack" is activated through the basic config
     * layer, not through this layer. The parameter is not read.
     */
    private CompletableFuture<Void> checkAndActivateTCPIPCore(Void s){
        
        if(!ControlDesk.singleton().isActive("tcpipStack")){

            return Services.singleton().getBasicConfigLayerViewModel().getLayer().activateComponents(Arrays.asList("tcpipStack"));

        }
        else{
            return CompletableFuture.completedFuture(null);
        }

        

    }

    @Override
    public void dragToActivateDetected(Dragboard db, AvailableComponentViewModel availableComponentViewModel){

        ClipboardContent content = new ClipboardContent();
        // With nothing selected, the dragged item's ID is used; otherwise each selected ID is
        // passed to putString and the dragged item itself is not added.
        if(selectedAvailableComponents().isEmpty()){
            content.putString(availableComponentViewModel.getComponentID());
        }
        else{
            selectedAvailableComponents().stream()
                .map(AvailableComponentViewModel::getComponentID)
                .forEach(content::putString);
        }
        db.setContent(content);

    }

    /**
     * The instance check comes first, so a component that is an InstanceComponent is rejected even
     * if it is also unique or generator. Example: a unique component gives true, a generator gives
     * true, and an instance component gives false.
     */
    public boolean addableAvailableComponentType(Component component){

        if(component instanceof InstanceComponent)
            return false;

        if(!((component instanceof UniqueComponent)||(component instanceof GeneratorComponent)))return false;


        return true;

    }
    /**
     * Only unique components that are neither instance nor generator give true. This keeps
     * generators in the available list after activation.
     */
    public boolean removableAvailableComponentType(Component component){
        
        if(component instanceof InstanceComponent)
            return false;

        if(component instanceof GeneratorComponent)
            return false;

        if(component instanceof UniqueComponent)
            return true;

        return false;

    }
    /**
     * Non-generator components that are unique or instance give true; the generator check wins
     * when a component matches both.
     */
    public boolean addableActiveComponentType(Component component){

        if(component instanceof GeneratorComponent)
            return false;

        if(!((component instanceof UniqueComponent)||(component instanceof InstanceComponent)))return false;

        return true;

    }
    /**
     * Uses the same rule as addableActiveComponentType, so any component type the activation
     * handler adds to the active list is removed again on deactivation.
     */
    public boolean removableActiveComponentType(Component component){

        if(component instanceof GeneratorComponent)
            return false;

        if(!((component instanceof UniqueComponent)||(component instanceof InstanceComponent)))return false;

        return true;

    }
    
}
