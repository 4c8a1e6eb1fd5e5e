package com.microchip.mh3.plugin.adc;

import java.util.HashMap;

public class BiMap extends HashMap<String, String> {    

    // Stores each pair in both directions: key -> value and value -> key
    @Override
    public String put(String key, String value) {
        super.put(key, value);
        super.put(value, key);
        // Returns the value passed in, not the previous mapping that HashMap.put returns.
        return value;
    }
    
    @Override
    public String get(Object key){
        return super.get(key);
    }    
}
