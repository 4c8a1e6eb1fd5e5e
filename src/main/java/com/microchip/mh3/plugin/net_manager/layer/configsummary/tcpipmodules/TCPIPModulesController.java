/*
 * Builds a live summary of the TCP/IP stack: six Text nodes show, per layer, the names of its
 * active components, and two more list every active component's mandatory and optional
 * dependencies. The layer texts stay current through bindings to each layer's active-component
 * list. The dependency texts are rebuilt on demand: an initial call plus listeners for component
 * attachment, activation and deactivation events each queue a rebuild onto the JavaFX thread,
 * which refreshes attachments, recomputes both lists and colours them.
 */
package com.microchip.mh3.plugin.net_manager.layer.configsummary.tcpipmodules;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.mh3.plugin.net_manager.commons.event.EventJet;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;
import com.microchip.mh3.plugin.net_manager.layer.service.Services;

import java.net.URL;
import java.util.Optional;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.text.Text;

import org.reactfx.collection.LiveList;

@FxmlPath("tcpipmodules.fxml")
public class TCPIPModulesController implements Initializable {

    @FXML
    private Text applicationModules;
    @FXML
    private Text presentationModules;
    @FXML
    private Text transportModules;
    @FXML
    private Text networkModules;
    @FXML
    private Text datalinkModules;
    @FXML
    private Text basicConfigModules;
    @FXML
    private Text mandatoryDependencies;
    @FXML
    private Text optionalDependencies;

    @Override
    public void initialize(final URL location, final ResourceBundle resources) {
        bindModules(applicationModules, Services.singleton().getApplicationLayerViewModel().activeComponents());
        bindModules(presentationModules, Services.singleton().getPresentationLayerViewModel().activeComponents());
        bindModules(transportModules, Services.singleton().getTransportLayerViewModel().activeComponents());
        bindModules(networkModules, Services.singleton().getNetworkLayerViewModel().activeComponents());
        bindModules(datalinkModules, Services.singleton().getLinkLayerViewModel().activeComponents());
        bindModules(basicConfigModules, Services.singleton().getBasicConfigLayerViewModel().activeComponents());

        // Fills the dependency texts once before any event arrives; the event argument is ignored,
        // so null is accepted.
        refreshDependencies(null);
        // All three component events share one handler, and each initialize call registers another
        // set of listeners.
        EventJet.singleton().addEventListener(DatabaseEvents.ComponentAttachmentStateChanged.class, this::refreshDependencies);
        EventJet.singleton().addEventListener(DatabaseEvents.ComponentActivatedEvent.class, this::refreshDependencies);
        EventJet.singleton().addEventListener(DatabaseEvents.ComponentDeactivatedEvent.class, this::refreshDependencies);

    }

    private void bindModules(final Text text, final ObservableList<ActiveComponentViewModel> activeComponents) {
        // Names are joined with ", ", so components A, B and C show "A, B, C"; an empty list
        // reduces to no value and the text shows "None" instead.
        text.textProperty().bind(LiveList.map(activeComponents, ActiveComponentViewModel::getName)
                .reduce((s1, s2) -> s1 + ", " + s2).orElseConst("None"));
    }

    private void refreshDependencies(final DatabaseEvents.ComponentEvent componentEvent) {
        // Defers the rebuild to the JavaFX application thread, where the Text nodes may be
        // changed.
        Platform.runLater(this::refreshDependencies);
    }

    private void refreshDependencies() {
        // Attachments of every active component in every layer are refreshed first so the two
        // dependency reads below reflect the event that triggered this run.
        Services.singleton().getAllLayerViewModel()
                .flatMap(layerViewModel -> layerViewModel.activeComponents().stream())
                .forEach(ActiveComponentViewModel::refreshAttachements);

        // Each component adds at most one string; present ones are joined by newlines, so "x" and
        // "y" give "x\ny", and if none is present the text is "None".
        mandatoryDependencies.setText(Services.singleton().getAllLayerViewModel()
                .flatMap(layerViewModel -> layerViewModel.activeComponents().stream())
                .map(ActiveComponentViewModel::getMandatoryDependencies)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .reduce((t, u) -> t + "\n" + u)
                .orElse("None"));
        // The colour is picked by comparing the final text with "None"; clearing first removes
        // every style class, including any set in FXML, so only one colour class remains.
        if ("None".equals(mandatoryDependencies.getText())) {
            mandatoryDependencies.getStyleClass().clear();
            mandatoryDependencies.getStyleClass().add("green");
        } else {
            mandatoryDependencies.getStyleClass().clear();
            mandatoryDependencies.getStyleClass().add("red");
        }
        // Built the same way as the mandatory list, but a non-empty result is styled orange
        // instead of red.
        optionalDependencies.setText(Services.singleton().getAllLayerViewModel()
                .flatMap(layerViewModel -> layerViewModel.activeComponents().stream())
                .map(ActiveComponentViewModel::getOptionalDependencies)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .reduce((t, u) -> t + "\n" + u)
                .orElse("None"));
        if ("None".equals(optionalDependencies.getText())) {
            optionalDependencies.getStyleClass().clear();
            optionalDependencies.getStyleClass().add("green");
        } else {
            optionalDependencies.getStyleClass().clear();
            optionalDependencies.getStyleClass().add("orange");
        }
    }
}
