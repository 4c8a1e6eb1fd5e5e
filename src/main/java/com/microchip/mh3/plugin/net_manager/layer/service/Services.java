/*
 * Holds one view model for each of six layers, plus the state of a masking overlay that callers
 * observe through read-only properties. Callers reach it through one lazily created instance.
 * getLayerName checks a component against the layers in a fixed order. maskItTill shows the
 * overlay with a message, and when the given future finishes, normally or with an error, it logs
 * any error, restores the default message and hides the overlay on the JavaFX application thread.
 */
package com.microchip.mh3.plugin.net_manager.layer.service;

import com.microchip.h3.database.component.Component;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.net_manager.layer.application.ApplicationLayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.basicconfig.BasicConfigLayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.link.LinkLayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.network.NetworkLayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.presentation.PresentationLayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.transport.TransportLayerViewModel;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;

public class Services {
    private static Services instance;

    /**
     * The instance is built on the first call, and every later call returns that same object.
     */
    public static Services singleton() {
        if (instance == null) {
            instance = new Services();
        }
        return instance;
    }

    private final ApplicationLayerViewModel applicationLayerViewModel;
    private final PresentationLayerViewModel presentationLayerViewModel;
    private final TransportLayerViewModel transportLayerViewModel;
    private final NetworkLayerViewModel networkLayerViewModel;
    private final LinkLayerViewModel linkLayerViewModel;
    private final BasicConfigLayerViewModel basicConfigLayerViewModel;
    private static final String DEFAULT_MASKER_PANE_MESSAGE = "Please Wait...";

    /**
     * The overlay starts hidden and shows the default message, and only this class writes these
     * two wrappers.
     */
    private final ReadOnlyBooleanWrapper maskerPaneVisibilityProperty = new ReadOnlyBooleanWrapper(false);
    private final ReadOnlyStringWrapper maskerPaneMessageProperty = new ReadOnlyStringWrapper(DEFAULT_MASKER_PANE_MESSAGE);

    /**
     * The constructor is private, so each layer view model is created once, here, and shared
     * through the getters.
     */
    private Services() {
        applicationLayerViewModel = new ApplicationLayerViewModel();
        presentationLayerViewModel = new PresentationLayerViewModel();
        transportLayerViewModel = new TransportLayerViewModel();
        networkLayerViewModel = new NetworkLayerViewModel();
        linkLayerViewModel = new LinkLayerViewModel();
        basicConfigLayerViewModel = new BasicConfigLayerViewModel();
    }

    public ApplicationLayerViewModel getApplicationLayerViewModel() {
        return applicationLayerViewModel;
    }

    public PresentationLayerViewModel getPresentationLayerViewModel() {
        return presentationLayerViewModel;
    }

    public TransportLayerViewModel getTransportLayerViewModel() {
        return transportLayerViewModel;
    }

    public NetworkLayerViewModel getNetworkLayerViewModel() {
        return networkLayerViewModel;
    }

    public LinkLayerViewModel getLinkLayerViewModel() {
        return linkLayerViewModel;
    }

    public BasicConfigLayerViewModel getBasicConfigLayerViewModel() {
        return basicConfigLayerViewModel;
    }
    /**
     * Each call builds a new stream in this fixed order, so when more than one layer matches a
     * component, the earliest one wins in getLayerName. For example, a FrameworkComponent with
     * display type "Transport Layer" gives "TRANSPORT LAYER" unless an application or presentation
     * layer also matches it. A component that matches no layer gives its own display type.
     */
    public Stream<LayerViewModel> getAllLayerViewModel() {
        return Stream.of(
            applicationLayerViewModel,
            presentationLayerViewModel,
            transportLayerViewModel,
            networkLayerViewModel,
            linkLayerViewModel,
            basicConfigLayerViewModel
        );
    }

    /**
     * Returns the layer name. If layer is not found, return the displayType
     * of the component.
     * @param component messages component
     * @return layer name / component display type
     */
    public String getLayerName(Component component) {
        // return the first layerViewModel layerId when applicable, otherwise the component's display type
        return getAllLayerViewModel()
            .filter(e -> e.getLayer().isApplicable(component))
            .map(e -> e.getLayer().getLayerID())
            .findFirst().orElse(component.getDisplayType());
    }

    /**
     * Mask the screen until the completable future is completed.
     *
     * @param message String message to display at when masked.
     */
    public <T> void maskItTill(CompletableFuture<T> completableFuture, String message) {
        // The message is set before the overlay is shown, so anyone watching visibility already
        // sees the new text when it turns true.
        maskerPaneMessageProperty.set(message);
        maskerPaneVisibilityProperty.set(true);
        // Using Platform::runLater as the executor runs the reset on the JavaFX application
        // thread. It runs on both normal and exceptional completion, and t is null on success. The
        // stage that whenCompleteAsync returns is not kept, so the caller's future keeps its own
        // result.
        completableFuture.whenCompleteAsync((i, t) -> maskerPaneComplete(t), Platform::runLater);
    }

    /**
     * Unmasks the screen
     */
    private void maskerPaneComplete(Throwable t) {
        // t is non-null only when the future finished exceptionally. The overlay is still cleared
        // after the error is logged.
        if (t != null) { // has exception
            Log.write(
                "net-manager",
                Log.Severity.Error,
                "Error while completing background task",
                Log.Level.USER);
            Log.printThrowable(t);
        }
        // The default message is restored before the overlay is hidden, the reverse of the order
        // used in maskItTill.
        maskerPaneMessageProperty.set(DEFAULT_MASKER_PANE_MESSAGE);
        maskerPaneVisibilityProperty.set(false);
    }

    /**
     * Outside code receives only a read-only view, so the overlay can be shown or hidden only
     * through maskItTill and its completion.
     */
    public ReadOnlyBooleanProperty maskerPaneVisibilityProperty() {
        return maskerPaneVisibilityProperty.getReadOnlyProperty();
    }

    public ReadOnlyStringProperty maskerPaneMessageProperty() {
        return maskerPaneMessageProperty.getReadOnlyProperty();
    }
}
