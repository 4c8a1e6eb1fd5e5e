// Stand-in for the code-configurator host API: an alert shown with JOptionPane.
package com.microchip.mcc.core.popUp;

import com.microchip.mcc.core.service.BaseLoggingService;

import javax.swing.JOptionPane;

/**
 * Without a display nobody can answer, so the alert is logged and its first button, the default
 * answer, is taken.
 */
public class PopUp implements IPopUpService
{
    private final boolean headless;
    private AlertType type = AlertType.ERROR;
    private String message = "";
    private String title = "";
    private buttonType[] buttons = {buttonType.OK};
    private buttonType result;

    public PopUp(boolean headless)
    {
        this.headless = headless;
    }

    @Override
    public void createAlert(AlertType type, String message, buttonType... buttons)
    {
        this.type = type;
        this.message = message;
        this.buttons = buttons;
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public void showAndWait()
    {
        if (headless)
        {
            BaseLoggingService.Log.Info(this, type + " " + title + ": " + message);
            result = buttons.length > 0 ? buttons[0] : null;
            return;
        }
        int messageType = type == AlertType.ERROR ? JOptionPane.ERROR_MESSAGE
                : type == AlertType.WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.QUESTION_MESSAGE;
        int choice = JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
                messageType, null, buttons, buttons.length > 0 ? buttons[0] : null);
        result = choice >= 0 ? buttons[choice] : null;
    }

    @Override
    public buttonType getResult()
    {
        return result;
    }
}
