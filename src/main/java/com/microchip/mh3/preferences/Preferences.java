package com.microchip.mh3.preferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of preference objects keyed by ID; it stays empty until initialize() is called.
 */
public class Preferences {

    private static Map<String, PreferenceObject> objects;

    /**
     * Method to initialize member objects.
     */
    public static void initialize() {
        // Calling this again drops everything registered so far.
        objects = new HashMap<>();

        LogPreferenceObject logPref = new LogPreferenceObject();
        registerObject(logPref);
    }

    /**
     * Method to Register the preference object.
     *
     * @param obj Preference object.
     * @return 'true' if the preference object is registered else 'false'.
     */
    public static boolean registerObject(PreferenceObject obj) {
        // Fails before initialize() or on a duplicate ID; the first registered object for an ID is
        // kept.
        if (objects == null || objects.containsKey(obj.getID())) {
            return false;
        }
        objects.put(obj.getID(), obj);
        return true;
    }

    /**
     * Method to get map of preference objects.
     *
     * @return Preference objects map.
     */
    public static Map<String, PreferenceObject> getPreferenceObjects() {
        // Returns null before initialize(); otherwise a read-only view that reflects later
        // registrations.
        if (objects == null) {
            return null;
        }
        return Collections.unmodifiableMap(objects);
    }
}
