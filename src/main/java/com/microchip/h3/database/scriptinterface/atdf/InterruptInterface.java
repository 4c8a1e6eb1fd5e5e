package com.microchip.h3.database.scriptinterface.atdf;

import com.microchip.h3.database.peripheral.InterruptState;

/**
 * The interface object for interrupt data that is presented to .jar scripts to allow them to get interrupt data.
 */
public class InterruptInterface {
    private final InterruptState state;

    /**
     * Constructor
     *
     * @param state     Interrupt state that is providing the interrupt data
     */
    public InterruptInterface(InterruptState state) {
        this.state = state;
    }

    /**
     * Test if an interrupt exists based on its name.
     *
     * @param name    Interrupt name
     * @return        True if the interrupt exists.
     */
    public Boolean interruptExists(String name) {
        // Names and indices are checked against two separate maps in the state, so both must be
        // filled for the two lookups to agree.
        return state.interruptNames.containsKey(name);
    }

    /**
     * Test if an interrupt exists based on its ID.
     *
     * @param id   Interrupt ID
     * @return     True if the interrupt exists.
     */
    public Boolean interruptExists(Integer id) {
        return state.interruptIndices.containsKey(id);
    }

    /**
     * Get the minimum interrupt ID.
     *
     * @return    Minimum interrupt ID
     */
    public Integer getMinInterruptID() {
        // Seeds from the first key and then scans all of them; an empty index map makes next()
        // throw NoSuchElementException instead of returning null.
        int id = state.interruptIndices.keySet().iterator().next();
        // Each Integer key is unboxed for the comparison, so a null key would throw
        // NullPointerException.
        for (Integer idx : state.interruptIndices.keySet())
            if (idx < id) id = idx;
        return id;
    }

    /**
     * Get the maximum interrupt ID.
     *
     * @return    Maximum interrupt ID
     */
    public Integer getMaxInterruptID() {
        // Same seed-and-scan as the minimum, and it throws the same way when there are no
        // interrupts.
        int id = state.interruptIndices.keySet().iterator().next();
        for (Integer idx : state.interruptIndices.keySet())
            if (idx > id) id = idx;
        return id;
    }

    /**
     * Gets the index of an interrupt based on its name.
     *
     * @param name   Interrupt name
     * @return       Interrupt index
     */
    public Integer getInterruptIndex(String name) {
        // Unknown names give null, not an exception.
        if (!(state.interruptNames.containsKey(name))) return null;
        return state.interruptNames.get(name).index;
    }

    /**
     * Gets the name of an interrupt based on its index.
     *
     * @param index   Interrupt index
     * @return       Interrupt name
     */
    public String getInterruptName(Integer index) {
        // An unknown index gives null; the later lookups in this class use the same guard.
        if (!(state.interruptIndices.containsKey(index))) return null;
        return state.interruptIndices.get(index).name;
    }

    /**
     * Gets the instance name of an interrupt (i.e. the name of the module instance that owns the specified interrupt)
     * based on its index
     *
     * @param index  Interrupt index
     * @return       Interrupt module instance name
     */
    public String getInterruptInstanceName(Integer index) {
        if (!(state.interruptIndices.containsKey(index))) return null;
        return state.interruptIndices.get(index).moduleInstance;
    }

    /**
     * Gets the description of an interrupt based on its index.
     *
     * @param index    Interrupt index
     * @return         Interrupt description
     */
    public String getInterruptDescription(Integer index) {
        if (!(state.interruptIndices.containsKey(index))) return null;
        return  state.interruptIndices.get(index).desc;
    }

}
