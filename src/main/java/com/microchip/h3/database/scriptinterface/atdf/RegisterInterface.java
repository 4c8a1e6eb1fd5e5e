package com.microchip.h3.database.scriptinterface.atdf;

import com.microchip.h3.database.peripheral.RegisterState;

import java.util.Set;

/**
 * The interface object for ATDF register data that is presented to .jar scripts to allow them to get register data.
 */
public class RegisterInterface {
    private final RegisterState state;

    /**
     * Constructor
     *
     * @param state    Register state that is providing the register data
     */
    public RegisterInterface(RegisterState state) {
        this.state = state;
    }

    /**
     * Get the number of register modules
     *
     * @return    Register module count
     */
    public Integer getRegisterModuleCount() {
        return state.modules.size();
    }

    /**
     * Get the names of the register modules
     *
     * @return    Array of register module names
     */
    public String [] getRegisterModuleNames() {
        // No modules gives null rather than an empty array.
        if (state.modules.isEmpty()) return null;
        Set<String> keySet = state.modules.keySet();
        return keySet.toArray(new String[keySet.size()]);
    }

    /**
     * Get the named register module's object
     *
     * @param name   Register module name
     * @return       Register module object
     */
    public RegisterState.RegisterModule getRegisterModule(String name) {
        // The empty check adds nothing to get, which already returns null for a missing name.
        if (state.modules.isEmpty()) return null;
        return state.modules.get(name);
    }
}
