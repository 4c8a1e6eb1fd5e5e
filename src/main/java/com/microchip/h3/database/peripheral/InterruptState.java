/*
 * Indexes parsed interrupts both by number and by name, with each Interrupt object shared by the
 * two maps.
 */
package com.microchip.h3.database.peripheral;

import java.util.Map;
import java.util.TreeMap;

public class InterruptState
{
    public static class Interrupt
    {
        public Integer index;
        public String name;
        /**
         * Null when the interrupt has no module-instance attribute.
         */
        public String moduleInstance;
        public String desc;
    }
    
    // TreeMaps keep the entries sorted by key
    public Map<Integer, Interrupt> interruptIndices = new TreeMap<Integer, Interrupt>();
    public Map<String, Interrupt> interruptNames = new TreeMap<String, Interrupt>();
}
