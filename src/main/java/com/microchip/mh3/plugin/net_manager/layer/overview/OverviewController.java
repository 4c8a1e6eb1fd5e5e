/*
 * Acts as the controller for overview.fxml and fills six FlowPanes, one for each layer view model
 * taken from the Services singleton. In each pane it shows a button box for every active component
 * except GeneratorComponents. A list listener keeps the pane in step as components are added or
 * removed. Removal finds a child whose user data matches the component ID, and
 * ActiveComponentController stores that ID when it initialises.
 */
package com.microchip.mh3.plugin.net_manager.layer.overview;

import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlBox;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.LayerViewModel;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.overview.util.ActiveComponentController;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.collections.ListChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;

@FxmlPath("overview.fxml")
public class OverviewController implements Initializable {

    @FXML
    private VBox overview;
    @FXML
    private FlowPane applicationLayer;
    /**
     * Each set collects the FxmlBoxes created for the pane declared just above it.
     */
    private final Set<FxmlBox> applicationActiveComponentBoxes = new HashSet<>();
    @FXML
    private FlowPane presentationLayer;
    private final Set<FxmlBox> presentationActiveComponentBoxes = new HashSet<>();
    @FXML
    private FlowPane transportLayer;
    private final Set<FxmlBox> transportActiveComponentBoxes = new HashSet<>();
    @FXML
    private FlowPane networkLayer;
    private final Set<FxmlBox> networkActiveComponentBoxes = new HashSet<>();
    @FXML
    private FlowPane driverLayer;
    private final Set<FxmlBox> driverActiveComponentBoxes = new HashSet<>();
    @FXML
    private FlowPane basicConfigurationLayer;
    private final Set<FxmlBox> basicConfigurationActiveComponentBoxes = new HashSet<>();

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Each call pairs one layer view model with its box set and its pane.
        initializeLayerContainers(Services.singleton().getApplicationLayerViewModel(),
                applicationActiveComponentBoxes, applicationLayer);
        initializeLayerContainers(Services.singleton().getPresentationLayerViewModel(),
                presentationActiveComponentBoxes, presentationLayer);
        initializeLayerContainers(Services.singleton().getTransportLayerViewModel(),
                transportActiveComponentBoxes, transportLayer);
        initializeLayerContainers(Services.singleton().getNetworkLayerViewModel(),
                networkActiveComponentBoxes, networkLayer);
        // The link layer view model feeds the pane named driverLayer.
        initializeLayerContainers(Services.singleton().getLinkLayerViewModel(),
                driverActiveComponentBoxes, driverLayer);
        initializeLayerContainers(Services.singleton().getBasicConfigLayerViewModel(),
                basicConfigurationActiveComponentBoxes, basicConfigurationLayer);
    }

    private void initializeLayerContainers(LayerViewModel layerViewModel, Set<FxmlBox> activeComponentBoxes, FlowPane container) {
        // GeneratorComponents are skipped here and again in the listener, so they never get a box.
        layerViewModel.activeComponents().stream()
                .filter(e -> !(e.getComponent() instanceof GeneratorComponent))
                .map(this::createActiveComponentUI)
                .forEach(activeComponentBoxes::add);
        // Boxes are added from a HashSet, so their first order in the pane follows the set's
        // iteration order, not the order of the active-component list.
        activeComponentBoxes.stream()
                .map(FxmlBox::view)
                .forEach(container.getChildren()::add);
        layerViewModel.activeComponents().addListener((ListChangeListener.Change<? extends ActiveComponentViewModel> change) -> {
            while (change.next()) {
                if (change.wasRemoved()) {
                    for (ActiveComponentViewModel comp : change.getRemoved()) {
                        // Matches on the user data that ActiveComponentController set to the
                        // component ID, and takes out every child with that ID.
                        container.getChildren().removeIf(e -> e.getUserData().toString().equals(comp.getComponentID()));
                    }
                }
                if (change.wasAdded()) {
                    // Collects the new boxes into a list so each one is built once and then both
                    // recorded in the set and shown in the pane.
                    List<FxmlBox> activeBoxes = change.getAddedSubList().stream()
                            .filter(e -> !(e.getComponent() instanceof GeneratorComponent))
                            .map(this::createActiveComponentUI)
                            .collect(Collectors.toList());
                    activeComponentBoxes.addAll(activeBoxes);
                    activeBoxes.stream()
                            .map(FxmlBox::view)
                            .forEach(container.getChildren()::add);
                }
            }
        });
    }

    private FxmlBox createActiveComponentUI(ActiveComponentViewModel activeComponentViewModel) {
        // Optional.of throws if the view model is null. orElseThrow fires only when FxmlBox.of
        // returns null, since a constructor cannot yield null.
        return Optional.of(activeComponentViewModel)
                .map(ActiveComponentController::new)
                .map(FxmlBox::of)
                .orElseThrow(NullPointerException::new);
    }

}
