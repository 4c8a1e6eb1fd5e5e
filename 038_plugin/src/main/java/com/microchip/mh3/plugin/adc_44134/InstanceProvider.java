/*
 * Holds an ADC instance number both as an index and as a label; empty input means a single
 * unnumbered instance, stored as index 0 with an empty label.
 */
package com.microchip.mh3.plugin.adc_44134;

public class InstanceProvider {
    
    private String instanceNumber;
    private String instanceNumberToShow;
    

    public int getInstanceNumber() {
        return Integer.parseInt(instanceNumber);
    }

    public String getInstanceLabel() {
        return instanceNumberToShow;
    }
    
    public InstanceProvider(String instanceNumber) {
        if(instanceNumber.length() == 0){
            this.instanceNumber = "0";
            this.instanceNumberToShow = "";
        }else{
            this.instanceNumber = instanceNumber;
            this.instanceNumberToShow = instanceNumber;
        }
        
    }
    
}
