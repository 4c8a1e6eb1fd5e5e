/*
 * Holds a map from string keys to nested string-to-string maps, which starts out empty.
 */
package com.microchip.mh3.plugin.adc;

import java.util.HashMap;
import java.util.Map;

public class ShortNameMap {
    
    Map<String, Map<String, String>> map = new HashMap<String, Map<String, String>>(); 
    
    public ShortNameMap() {
        Map<String, String> m1 = new HashMap<String, String>();
    }
    
    void mapAD1CON1__SSRC() {
        
    }
}
