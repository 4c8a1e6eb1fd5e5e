/*
 * Acts as the controller for one component button loaded from activecomponent.fxml. It shows the
 * component's name with underscores changed to hyphens, applies the layer's style class and
 * toggles a "selected" class when the model's selection changes. It stores the component ID as the
 * button's user data, which the overview uses to remove the button.
 */
package com.microchip.mh3.plugin.net_manager.layer.overview.util;

import com.jfoenix.controls.JFXButton;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;
import com.microchip.mh3.plugin.net_manager.layer.common.component.active.ActiveComponentViewModel;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

@FxmlPath("activecomponent.fxml")
public class ActiveComponentController implements Initializable {

    private final ActiveComponentViewModel componentViewModel;
    @FXML
    private JFXButton activeComponentUI;
    @FXML
    private Insets myinsets;

    public ActiveComponentController(ActiveComponentViewModel componentViewModel) {
        this.componentViewModel = componentViewModel;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // For example, a name "A_B_C" is shown as "A-B-C".
        activeComponentUI.setText(componentViewModel.getName().replace("_", "-"));
        activeComponentUI.getStyleClass().add(componentViewModel.getLayerClass());
        // Only changes after initialize are reflected; the class is added when selection becomes
        // true and removed when it becomes false.
        componentViewModel.selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue) {
                assignSelected(activeComponentUI);
            } else {
                removeSelected(activeComponentUI);
            }
        });
        activeComponentUI.setUserData(componentViewModel.getComponentID());
    }

    @FXML
    private void selected(MouseEvent event) {
        componentViewModel.selectComponent();
    }

    private void assignSelected(Node node) {
        // Style class lists allow duplicates and remove takes out one copy, so the check keeps at
        // most one "selected" entry.
        if (!node.getStyleClass().contains("selected")) {
            node.getStyleClass().add("selected");
        }
    }

    private void removeSelected(Node node) {
        node.getStyleClass().remove("selected");
    }

}
