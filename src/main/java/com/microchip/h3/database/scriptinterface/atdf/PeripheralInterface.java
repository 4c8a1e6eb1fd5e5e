package com.microchip.h3.database.scriptinterface.atdf;

import com.microchip.h3.database.peripheral.PeripheralState;

import java.util.Set;

/**
 * The interface object for ATDF peripheral data that is presented
 * to .jar scripts to allow them to get peripheral data.
 */
public class PeripheralInterface {
    private PeripheralState state;

    /**
     * Constructor
     *
     * @param state   Peripheral state that provides the peripheral data
     */
    public PeripheralInterface(PeripheralState state) {
        this.state = state;
    }

    /**
     * Test whether a module does exist based on its name
     *
     * @param name      name of the module
     * @return          true if the module named by name exists, else, false
     */
    public Boolean moduleExists(String name) {
        // Module names match exactly, as map keys, with no case folding.
        return state.modules.containsKey(name);
    }

    /**
     * Get the ID of a module
     *
     * @param name    Module name
     * @return        Module ID
     */
    public Integer getModuleID(String name) {
        // Every getter below checks that the module exists first and gives null for an unknown
        // name.
        if (!moduleExists(name)) return null;
        return state.modules.get(name).id;
    }

    /**
     * Get the version of a module
     *
     * @param name    Module name
     * @return        Module version
     */
    public String getModuleVersion(String name) {
        if (!moduleExists(name)) return null;
        return state.modules.get(name).version;
    }

    /**
     * Get the instance count of the named module.
     *
     * @param name    Module name
     * @return        Number of instances of the module
     */
    public Integer getModuleInstanceCount(String name) {
        if (!moduleExists(name)) return null;
        // The count is the size of the instance map, so instance names that are the same are
        // counted once.
        return state.modules.get(name).instances.size();
    }

    /**
     * Get all of the instances of the named module
     *
     * @param name  Name of the module
     * @return      Array of strings representing the named module's instances
     */
    public String[] getModuleInstanceNames(String name) {
        if (!moduleExists(name)) return null;
        // Instance names come back in the map's own order, which is not sorted.
        Set<String> keySet = state.modules.get(name).instances.keySet();
        return keySet.toArray(new String[keySet.size()]);
    }

    /**
     * Tests if an instance of a module exists
     *
     * @param moduleName    Module name
     * @param instName      Module instance name
     * @return              True if the instance exists
     */
    public Boolean instanceExists(String moduleName, String instName) {
        // Unlike the getters, an unknown module gives false here, not null.
        if (!moduleExists(moduleName)) return false;
        PeripheralState.Module module = state.modules.get(moduleName);
        return module.instances.containsKey(instName);
    }
}
