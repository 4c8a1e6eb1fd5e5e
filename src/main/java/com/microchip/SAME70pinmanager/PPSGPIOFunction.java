/*
 * Presents general-purpose I/O as a function that is never locked, grouped or PPS-routed, and that
 * can go on any device pin carrying at least one function. The module is fixed by a constructor,
 * and lock records nothing; it only pushes the preferred defaults onto the pin.
 */
package com.microchip.SAME70pinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import java.util.ArrayList;
import java.util.List;

public class PPSGPIOFunction extends PPSFunction {
    public PPSGPIOFunction() {
        _module = PPSState.getModule("BSP");
    }

    /**
     * Attaches the module PPSState registers as GPIO, while the no-argument form attaches the BSP
     * module.
     */
    public PPSGPIOFunction(String module) {
        _module = PPSState.getModule("GPIO");
    }

    @Override
    public boolean isPPS() {
        return false;
    }

    @Override
    public boolean isGPIO() {
        return true;
    }

    @Override
    public void setPPS(boolean pps) {}

    @Override
    public List<PPSPin> getPins() {
        // Built anew from PPSState on each call, so edits to the returned list do not reach stored
        // state.
        List<PPSPin> list = new ArrayList<>();
        List<PPSPin> pins = PPSState.getPins();
        for (PPSPin pin : pins) {
            if (!pin.functions.isEmpty())
                list.add(pin);
        }
        return list;
    }

    @Override
    public PPSModule getModule() {
        return _module;
    }

    @Override
    public void setModule(PPSModule mod) {}

    @Override
    public boolean getLocked() {
        return false;
    }

    @Override
    public PPSPin getLockPin() {
        return null;
    }

    @Override
    public void lock(PPSPin pin, int instance, boolean overrideUserSettings) {
        applyDefaults(pin, overrideUserSettings);
    }

    @Override
    public void unlock() {}
    
    @Override
    public void setGroup(PPSGroup grp) {}

}
