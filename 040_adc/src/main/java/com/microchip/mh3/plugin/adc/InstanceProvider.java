/*
 * Holds a component's instance number as given; an empty argument becomes 0 for numeric use and an
 * empty label for display.
 */
package com.microchip.mh3.plugin.adc;

public class InstanceProvider {

    /*----------------------------------------------------------------
     *                      V A R I A B L E 
     * ---------------------------------------------------------------
     */
    private String instanceNumber;
    private String instanceNumberToShow;

    public int getInstanceNumber() {
        // Integer.parseInt turns "3" into 3 and throws a NumberFormatException for text that is
        // not a decimal integer.
        return Integer.parseInt(instanceNumber);
    }

    public String getInstanceLabel() {
        return instanceNumberToShow;
    }

    public InstanceProvider(final String instanceNumber) {
        // A null argument throws a NullPointerException here.
        if (instanceNumber.length() == 0) {
            this.instanceNumber = "0";
            this.instanceNumberToShow = "";
        } else {
            this.instanceNumber = instanceNumber;
            this.instanceNumberToShow = instanceNumber;
        }
    }

}
