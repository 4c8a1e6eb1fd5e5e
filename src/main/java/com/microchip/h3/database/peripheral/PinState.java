/*
 * Holds packages keyed by name in sorted order, each keeping its pins in a list ordered as they
 * were added.
 */
package com.microchip.h3.database.peripheral;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PinState
{
    public static class Pin
    {
        public String position;
        public String pad;
    }
    
    public static class Package
    {
        public String name;
        public List<Pin> pins = new ArrayList<Pin>();
    }
    
    public Map<String, Package> packages = new TreeMap<String, Package>();
}
