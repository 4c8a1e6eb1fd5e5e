package com.microchip.h3.database.scriptinterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The interface object that is presented to .jar scripts to allow them access to variables.
 */
public class VariablesInterface {
    private final Map<String, String> variables;

    /**
     * Constructor
     *
     * @param vars  Map of variable IDs to variable values
     */
    public VariablesInterface(Map<String, String> vars) {
        // The map is copied, so later changes to the caller's map are not seen here and scripts
        // cannot change the caller's map through this object.
        variables = new HashMap<String, String>(vars);
    }

    /**
     * Get the names of all of the variables
     *
     * @return    An array of variable names, sorted alphabetically
     */
    public String[] getNames() {
        // The keys are copied into a list, so sorting never touches the map; an empty map gives an
        // empty array, not null.
        List<String> names = new ArrayList<String>(variables.keySet());
        Collections.sort(names);
        return names.toArray(new String[names.size()]);
    }

    /**
     * Gets the value for a variable.
     *
     * @param key   Name of the variable
     * @return      Value of the variable
     */
    public String get(String key) {
        // Returns null for an unknown name, the same as for a name whose stored value is null.
        return variables.get(key);
    }
}
