/*
 * Backs one selectable tile: the button shows the component's display name, and a click hands that
 * component to the callback given by the tile's creator, such as the wizard's selection handlers.
 */
package com.microchip.mh3.plugin.net_manager.layer.link.util;

import com.jfoenix.controls.JFXButton;
import com.microchip.h3.database.component.Component;
import com.microchip.mh3.plugin.net_manager.javafx.fxml.FxmlPath;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.function.Consumer;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.input.MouseEvent;

@FxmlPath("component.fxml")
public class ComponentController implements Initializable {
    @FXML
    private JFXButton componentButton;
    private final Component component;
    private final Consumer<Component> callBack;

    public ComponentController(Component component, Consumer<Component> callBack) {
        this.component = component;
        this.callBack = callBack;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        componentButton.setText(component.getDisplayName());
    }

    /**
     * Bound from the FXML mouse handler; each click calls the callback again with the same
     * component.
     */
    @FXML
    private void selected(MouseEvent event) {
        callBack.accept(component);
    }
}
