package com.microchip.mh3.plugin.net_manager;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.database.Database;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

/**
 * The net manager's one way into the configuration database: component queries answer at once,
 * while changes run on the Swing thread through the component manager, as the component graph and
 * trees make them, and complete the returned future when done.
 */
public class ControlDesk {

    private static ControlDesk instance;

    public static synchronized ControlDesk singleton() {
        if (instance == null) {
            instance = new ControlDesk();
        }
        return instance;
    }

    private ControlDesk() {
    }

    private static ComponentManager manager() {
        return Database.get().getComponentManager();
    }

    public Set<FrameworkComponent> availableComponents(Predicate<Component> filter) {
        return manager().getAvailableFrameworkComponents().stream().filter(filter).collect(Collectors.toSet());
    }

    public Set<Component> activeComponents() {
        return manager().getActiveComponents();
    }

    public Set<Component> activeComponents(Predicate<Component> filter) {
        return activeComponents().stream().filter(filter).collect(Collectors.toSet());
    }

    /**
     * Every framework component, available or active.
     */
    public Set<FrameworkComponent> allComponents() {
        Set<FrameworkComponent> all = new HashSet<>(manager().getAvailableFrameworkComponents());
        all.addAll(manager().getActiveFrameworkComponents());
        return all;
    }

    public Set<Component> selectedComponents() {
        return manager().getSelectedComponents();
    }

    public boolean isActive(String componentID) {
        return manager().getActiveComponent(componentID) != null;
    }

    /**
     * The components, active or not, that can fill the given attachment.
     */
    public Stream<FrameworkComponent> satisfiableComponents(ComponentAttachment attachment) {
        return allComponents().stream().filter(component -> component.canSatisfyAttachment(attachment));
    }

    public CompletableFuture<Void> activateComponent(String layerID, String componentID) {
        return activateComponents(layerID, Arrays.asList(componentID));
    }

    /**
     * Activates each component as the available tree does; a component already active as a
     * generator gets one more instance. The future fails for an ID that names no component.
     */
    public CompletableFuture<Void> activateComponents(String layerID, List<String> componentIDs) {
        return onDispatchThread(() -> {
            for (String id : componentIDs) {
                if (!manager().activateComponent(id) && !isActive(id)) {
                    throw new IllegalArgumentException("Unable to activate " + id + " in " + layerID + ": no such component");
                }
            }
        });
    }

    public CompletableFuture<Void> deactivateComponent(String componentID) {
        return deactivateComponents(Arrays.asList(componentID));
    }

    /**
     * Deactivates each component on its own, so an instance goes without its generator.
     */
    public CompletableFuture<Void> deactivateComponents(List<String> componentIDs) {
        return onDispatchThread(() -> {
            for (String id : componentIDs) {
                manager().deactivateComponent(id, false);
            }
        });
    }

    /**
     * Makes the component the only selected one.
     */
    public void selectComponent(String componentID) {
        onDispatchThread(() -> manager().setSelectedComponents(Arrays.asList(componentID)));
    }

    public void deselectComponent(String componentID) {
        onDispatchThread(() -> manager().deselectComponent(componentID));
    }

    /**
     * Adds the component to the current selection.
     */
    public void selectComponentWithCtrl(String componentID) {
        onDispatchThread(() -> manager().selectComponent(componentID));
    }

    /**
     * Each entry is [source component, source attachment, target component, target attachment].
     */
    public CompletableFuture<Void> createConnection(List<List<String>> connections) {
        return onDispatchThread(() -> manager().connectAttachments(connections, false));
    }

    /**
     * Each entry is [component, attachment]; all connections of that attachment are removed.
     */
    public CompletableFuture<Void> disconnectAttachment(List<List<String>> attachments) {
        return onDispatchThread(() -> manager().disconnenctAttachments(attachments, false));
    }

    private interface Change {
        void run() throws Exception;
    }

    private static CompletableFuture<Void> onDispatchThread(Change change) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                change.run();
                future.complete(null);
            } catch (Exception ex) {
                future.completeExceptionally(ex);
            }
        });
        return future;
    }
}
