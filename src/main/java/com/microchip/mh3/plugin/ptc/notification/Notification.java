/*
 * Describes one notification through a serial number, a severity type and message text.
 */
package com.microchip.mh3.plugin.ptc.notification;

public class Notification {
    
    public enum Type{
        INFORMATION,
        WARNING
    }
    
    private int serialNumber;
    private Type type;
    private String message;
}
