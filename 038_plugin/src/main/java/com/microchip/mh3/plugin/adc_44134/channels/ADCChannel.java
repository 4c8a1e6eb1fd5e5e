/*
 * Immutable description of one ADC channel. From the channel number alone it derives a display
 * name and the database symbol IDs for the channel's enable, signal name, positive input, negative
 * input and interrupt settings. Identity, hashing and ordering use only the channel number, so two
 * instances with the same number are interchangeable in lists and searches.
 */
package com.microchip.mh3.plugin.adc_44134.channels;

public class ADCChannel implements Comparable<ADCChannel> {

    private final int channelNumber;
    private final String channelName;
    private final String channelEnableID;
    private final String signalNameID;
    private final String positiveInputID;
    private final String negativeInputID;
    private final String interruptID;

    public ADCChannel(int channelNumber) {
        this.channelNumber = channelNumber;
        // For example, channel 5 gives the name CH5, the enable ID ADC_5_CHER and the signal name
        // ID ADC_5_NAME.
        this.channelName = "CH" + channelNumber;
        this.channelEnableID = "ADC_" + channelNumber + "_CHER";
        this.signalNameID = "ADC_" + channelNumber + "_NAME";
        this.positiveInputID = "ADC_" + channelNumber + "_POS_INP";
        this.negativeInputID = "ADC_" + channelNumber + "_NEG_INP";
        this.interruptID = "ADC_" + channelNumber + "_IER_EOC";
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelEnableID() {
        return channelEnableID;
    }

    public String getSignalNameID() {
        return signalNameID;
    }

    public String getPositiveInputID() {
        return positiveInputID;
    }

    public String getNegativeInputID() {
        return negativeInputID;
    }

    public String getInterruptID() {
        return interruptID;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + this.channelNumber;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ADCChannel other = (ADCChannel) obj;
        if (this.channelNumber != other.channelNumber) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(ADCChannel obj) {
        // Orders channels by ascending channel number; comparing channel 3 against channel 7 gives
        // -4, so channel 3 comes first.
        return (channelNumber - obj.getChannelNumber());
    }
}
