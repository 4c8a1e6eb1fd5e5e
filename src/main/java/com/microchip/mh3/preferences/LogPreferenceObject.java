package com.microchip.mh3.preferences;

import javax.swing.JPanel;

/**
 * Registers the log level view under the ID "Log".
 */
public class LogPreferenceObject extends PreferenceObject {

    public LogPreferenceObject() {
        super("Log");
    }

    @Override
    public JPanel getView() {
        return new LogPreferenceView();
    }

}
