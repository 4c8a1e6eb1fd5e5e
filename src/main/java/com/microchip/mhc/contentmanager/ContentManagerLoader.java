/*
 * Shows the content manager's path window on the JavaFX thread through a shared instance that is
 * made on first use. The JavaFX runtime is started on first use, and an open stage is reused
 * rather than a second one being opened.
 */
package com.microchip.mhc.contentmanager;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Opens the content manager's framework path window (PathView.fxml with {@link PathController}).
 */
public class ContentManagerLoader {

    private static ContentManagerLoader instance;

    private Stage stage;

    public static ContentManagerLoader getInstanace() {
        if (instance == null) {
            instance = new ContentManagerLoader();
        }
        return instance;
    }

    /**
     * Starts JavaFX when it is not running yet and shows the window on its thread.
     */
    public void open() {
        try {
            // Platform.startup throws IllegalStateException when the runtime is already started;
            // the catch then queues show on the running JavaFX thread instead.
            Platform.startup(this::show);
        } catch (IllegalStateException alreadyRunning) {
            Platform.runLater(this::show);
        }
    }

    private void show() {
        // A stage that is already showing is brought to the front, so repeated open calls keep a
        // single window.
        if (stage != null && stage.isShowing()) {
            stage.toFront();
            return;
        }
        try {
            // The FXML file is found relative to this class's package.
            FXMLLoader loader = new FXMLLoader(ContentManagerLoader.class.getResource("PathView.fxml"));
            Parent root = loader.load();
            stage = new Stage();
            stage.setTitle("Content Manager - Framework Path");
            stage.setScene(new Scene(root));
            ((PathController) loader.getController()).setParentWindow(stage);
            stage.show();
        } catch (IOException ex) {
            // A load failure is logged and no window opens.
            Logger.getLogger(ContentManagerLoader.class.getName()).log(Level.SEVERE, "Unable to open the content manager", ex);
        }
    }
}
