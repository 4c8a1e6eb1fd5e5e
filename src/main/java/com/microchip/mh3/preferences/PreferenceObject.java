package com.microchip.mh3.preferences;

import javax.swing.JPanel;

/**
 * A named preference page; the ID is the key in the Preferences registry.
 */
public abstract class PreferenceObject {

    /**
     * Constructor.
     *
     * @param id Preference object name.
     */
    public PreferenceObject(String id) {
        this.id = id;
    }

    /**
     * Getter for preference object name.
     *
     * @return Name of preference object.
     */
    public String getID() {
        return id;
    }

    /**
     * Getter for Preference view.
     *
     * @return Preference View.
     */
    public abstract JPanel getView();
    private final String id;  

}
