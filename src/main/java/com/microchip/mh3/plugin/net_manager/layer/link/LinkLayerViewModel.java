/*
 * Keeps an observable list of Connection objects that mirrors the attachment links between
 * components this layer accepts, and keeps MAC and PHY selection in the available-component list
 * from both staying selected. The constructor seeds the list from the attachments of each active
 * component, then listens for attachment state change events. Each event refreshes the connected
 * flag of every active component and re-syncs only the connections that touch the changed
 * attachment. syncUIConnections is the only method that adds or removes entries, which it does by
 * diffing what an attachment now links to against what the list already holds for it.
 */
package com.microchip.mh3.plugin.net_manager.layer.link;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.commons.event.EventJet;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModelBase;
import com.microchip.mh3.plugin.net_manager.layer.common.component.available.AvailableComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.link.util.Connection;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

public class LinkLayerViewModel extends LayerViewModelBase implements LayerViewModel {

    /**
     * Backing list handed out by activeConnections; it changes only through the removeAll/addAll
     * pair in syncUIConnections.
     */
    private final ObservableList<Connection> connections = FXCollections.observableArrayList();

    public LinkLayerViewModel() {
        super(new LinkLayer(),"#27A2DB");
        // Links that already exist when the view model is built are seeded here; later changes
        // arrive only through the listener registered below.
        activeComponents()
                .stream()
                .map(e->e.getComponent())
                .forEach(this::createConnectionsForAComponent);
        EventJet.singleton().addEventListener(DatabaseEvents.ComponentAttachmentStateChanged.class, this::handleConnectionEvent);
    }

    /**
     * The cast requires every active component to be a FrameworkComponent; any other type throws
     * ClassCastException and aborts the constructor.
     */
    private void createConnectionsForAComponent(Component component) {
        ((FrameworkComponent)component).getAttachments(null).stream().forEach(this::syncUIConnections);
    }

    @Override
    public String getLayerClass() {
        return "driver-layer";
    }

    public ObservableList<Connection> activeConnections() {
        return connections;
    }

    /**
     * Active components are refreshed first so their connected styling is current, then only the
     * connections of the attachment named in the event are re-diffed.
     */
    private void handleConnectionEvent(DatabaseEvents.ComponentAttachmentStateChanged attachmentEvent) {
        activeComponents().stream().forEach((e) -> {
            e.refreshConnected();
        });
        syncUIConnections(attachmentEvent.attch);
    }

    private void syncUIConnections(ComponentAttachment attch) {
        // An attachment whose owner is outside this layer returns before any diffing, so entries
        // already in the list for it are left as they are.
        if (!layer.isApplicable(attch.getOwner().getOwnerComponent())) {
            return; //This means we should not be showing any conection here
        }
        // Builds the desired set from each target attachment whose owner the layer accepts; a
        // failing Connection constructor is logged and mapped to null, then filtered out, so one
        // bad pair does not stop the sync.
        Set<Connection> newConnections = attch.getTargetAttachments()
                .stream()
                .filter(e -> layer.isApplicable(e.getOwner().getOwnerComponent()))
                .map(targetAttch -> {
                    try {
                        return new Connection(this,targetAttch, attch);
                    } catch (Exception e) {
                        Log.write("NET MANAGER", Log.Severity.Error, e.getMessage());
                        Log.printException(e);
                        return null;
                    }
                })
                .filter(e -> e != null)
                .collect(Collectors.toSet());
        // Connection equality ignores direction, so a link first reported from the other end still
        // matches here and is not added twice. Example: if A now links to B and C while the list
        // holds A–B and A–D, toAdd is {A–C} and toRemove is {A–D}.
        Set<Connection> existingConnections = findApplicableConnections(attch);
        Set<Connection> toAdd = newConnections.stream()
                .filter(e -> !existingConnections.contains(e))
                .collect(Collectors.toSet());
        Set<Connection> toRemove = existingConnections.stream()
                .filter(e -> !newConnections.contains(e))
                .collect(Collectors.toSet());
        connections.removeAll(toRemove);
        connections.addAll(toAdd);
    }

    private Set<Connection> findApplicableConnections(ComponentAttachment attch) {
        return this.connections.stream()
                .filter(connection -> connection.isApplicable(attch))
                .collect(Collectors.toSet());
    }

    @Override
    public void selectAvailableComponent(String componentID) {
        super.selectAvailableComponent(componentID);
        refreshSelectionMACandPHY(componentID);
    }

    @Override
    public void selectAvailableComponentWithCtrl(String componentID) {
        super.selectAvailableComponentWithCtrl(componentID);
        refreshSelectionMACandPHY(componentID);
    }

    /**
     * If the ID names a MAC entry, every PHY entry is deselected; otherwise (a PHY, any other
     * component, or an ID not in the list) every MAC entry is deselected.
     */
    private void refreshSelectionMACandPHY(String componentID) {
        Optional<AvailableComponentViewModel> foundMAC = availableComponents()
                .stream()
                .filter(e -> e.getComponentID().equals(componentID))
                .filter(e -> e.isMACComponent())
                .findFirst();
        if(foundMAC.isPresent()) {
            availableComponents().stream().filter(e -> e.isPHYComponent()).forEach(e -> {
                e.setSelected(false);
            });
        } else {
            availableComponents().stream().filter(e -> e.isMACComponent()).forEach(e -> {
                e.setSelected(false);
            });
        }
    }

}
