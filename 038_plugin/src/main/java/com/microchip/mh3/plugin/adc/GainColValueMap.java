/*
 * Maps the four short gain labels to their full descriptions of single-ended and differential
 * gain. Because BiMap stores every pair both ways, getMappedValue also turns a full description
 * back into its short label.
 */
package com.microchip.mh3.plugin.adc;

public class GainColValueMap implements ShortNameMap{

    private BiMap shortNameKeyValueMap = new BiMap();

    public GainColValueMap(){
        this.initMap();
    }

    /**
     *
     * store key= short name , value= full name 
     */

    private void initMap(){

        this.shortNameKeyValueMap.put("SE gain = 1, DIFF gain = 0.5", "Single-ended gain = 1 (ADC_COR.DIFFx = 0), differential gain = 0.5 (ADC_COR.DIFFx = 1)");
        this.shortNameKeyValueMap.put("SE gain = 1, DIFF gain = 1", "Single-ended gain = 1 (ADC_COR.DIFFx = 0), differential gain = 1 (ADC_COR.DIFFx = 1)");    
        this.shortNameKeyValueMap.put("SE gain = 2, DIFF gain = 2", "Single-ended gain = 2 (ADC_COR.DIFFx = 0), differential gain = 2 (ADC_COR.DIFFx = 1)");
        this.shortNameKeyValueMap.put("SE gain = 4, DIFF gain = 2", "Single-ended gain = 4 (ADC_COR.DIFFx = 0), differential gain = 2 (ADC_COR.DIFFx = 1)");    
        
    } 
    
    @Override
    public String getMappedValue(String key){
        // An unknown name makes get return null, so toString then throws NullPointerException.
        return this.shortNameKeyValueMap.get(key).toString();
    }
}
