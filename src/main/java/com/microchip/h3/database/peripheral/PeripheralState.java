/*
 * Holds peripheral modules keyed by name, each with its instances keyed by name, in maps that
 * iterate in sorted key order.
 */
package com.microchip.h3.database.peripheral;

import java.util.Map;
import java.util.TreeMap;

public class PeripheralState
{
    public static class Module
    {
        public String name;
        public Integer id;
        public String version;

        public Map<String, Instance> instances = new TreeMap<String, Instance>();
    }
    public static class Instance
    {
        public String name;
    }
    
    public final Map<String, Module> modules = new TreeMap<String, Module>();
}
