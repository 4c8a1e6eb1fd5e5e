/*
 * Names the three capacitive sensing modes by display text; toString returns that text and the
 * equals(String) overload compares a string to it exactly and case-sensitively.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public enum ChannelType {
    SELF("Self Capacitance Sensing"),
    MUTUAL("Mutual Capacitance Sensing"),
    SHIELD("Self-Capacitance Sensing With Driven Shield");

    private final String name;

    ChannelType(String channelName) {
        this.name = channelName;
    }

    public boolean equals(String channelType) {
        return this.name.equals(channelType);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
