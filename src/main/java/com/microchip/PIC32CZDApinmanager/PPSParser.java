package com.microchip.PIC32CZDApinmanager;

/**
 * Reads the device's pin data into PPSState: packages, pins, modules, functions and diagram
 * layouts.
 */
public abstract class PPSParser {
    /**
     * Implementations throw on data they cannot read. PPSState then logs the failure and leaves
     * pin management off.
     */
    public abstract void parse() throws Exception;
}
