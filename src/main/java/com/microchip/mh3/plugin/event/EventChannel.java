/*
 * Wraps a channel symbol name and derives a channel number and display name from it. Every digit
 * in the name is joined and parsed, so "CHANNEL_12" gives 12 and "Channel 12". Equality compares
 * symbol names ignoring case, and compareTo compares against the digits of a plain symbol string.
 */
package com.microchip.mh3.plugin.event;

public class EventChannel implements Comparable<String>{
    
    /**
     * Represents a channel number
     */
    private int channelNumber;
    
    /**
     * string version of channel number
     */
    private String channelName;
    
    private String symbolName;
    
    /**
     * constructor to store channel name
     */
    public EventChannel(String symbolName){
        
        this.symbolName = symbolName;
        // A name with no digits makes parseInt throw NumberFormatException.
        this.channelNumber = Integer.parseInt(symbolName.replaceAll("[^0-9]", ""));
        this.channelName = "Channel "+channelNumber;
    }
    
    @Override
    public String toString(){
        
        return channelName;
    }
    
    public String getChannelName() {
        
        return channelName;
    }
    
    public int getChannelNumber() {
        
        return channelNumber;
    }
    
    @Override
    public boolean equals(Object obj) {
        
        if (obj instanceof EventChannel) {
            
            return symbolName.equalsIgnoreCase(((EventChannel) obj).symbolName);

        }
        
        return false;
    }
    
    /**
     * The result is negative, zero or positive as this channel number is below, equal to or above
     * the number taken from the string, e.g. 3 against "CHANNEL_5" gives -2.
     */
    @Override
    public int compareTo(String sym) {
        
        int chNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        
        return channelNumber - chNum;
    }
}
