package com.microchip.mh3.plugin.net_manager.javafx.fxml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

/**
 * A controller together with the view loaded from its class's {@link FxmlPath}.
 */
public class FxmlBox {

    private final Parent view;

    private FxmlBox(Parent view) {
        this.view = view;
    }

    /**
     * Loads the controller's view with the controller set, so its @FXML members are injected and
     * initialize runs before this returns.
     */
    public static FxmlBox of(Object controller) {
        Class<?> type = controller.getClass();
        URL location = type.getResource(type.getAnnotation(FxmlPath.class).value());
        FXMLLoader loader = new FXMLLoader(location);
        loader.setClassLoader(type.getClassLoader());
        loader.setController(controller);
        try {
            return new FxmlBox(loader.load());
        } catch (IOException ex) {
            throw new UncheckedIOException("Unable to load " + location, ex);
        }
    }

    public Parent view() {
        return view;
    }
}
