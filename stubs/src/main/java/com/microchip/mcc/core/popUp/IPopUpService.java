// Stand-in for the code-configurator host API: a modal alert with a set of answer buttons.
package com.microchip.mcc.core.popUp;

public interface IPopUpService
{
    enum AlertType
    {
        ERROR, WARNING, CONFIRMATION
    }

    enum buttonType
    {
        OK, YES, NO, CANCEL
    }

    void createAlert(AlertType type, String message, buttonType... buttons);

    void setTitle(String title);

    /**
     * Shows the alert and waits for an answer.
     */
    void showAndWait();

    /**
     * The button chosen by the last showAndWait, or null if the alert was closed without one.
     */
    buttonType getResult();
}
