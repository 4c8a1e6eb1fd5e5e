package com.microchip.mhc.contentmanager;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

/**
 * The content manager's message boxes.
 */
public class CustomAlert {

    /**
     * Asks with OK and Cancel; closing the box counts as Cancel.
     */
    public static Optional<ButtonType> showConfirmation(String message) {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION, message, ButtonType.OK, ButtonType.CANCEL);
        alert.setTitle("Confirmation");
        // A null header removes the header area, so only the message text is shown.
        alert.setHeaderText(null);
        return alert.showAndWait();
    }

    public static void showError(String message) {
        Alert alert = new Alert(Alert.AlertType.ERROR, message, ButtonType.OK);
        alert.setTitle("Error");
        alert.setHeaderText(null);
        // showAndWait blocks until the box is closed and has to be called on the JavaFX
        // application thread.
        alert.showAndWait();
    }
}
