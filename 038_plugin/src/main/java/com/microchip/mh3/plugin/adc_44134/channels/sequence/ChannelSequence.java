/*
 * Holds one ADC channel sequence slot, identified only by its number, with a display name and an
 * ID string derived from that number at construction. Equality, hashing and ordering all use the
 * number alone, so two instances with the same number act as the same element in sets, maps and
 * sorted lists.
 */
package com.microchip.mh3.plugin.adc_44134.channels.sequence;

public class ChannelSequence implements Comparable<ChannelSequence> {

    private final int       channelSequenceNumber;
    private final String channelSequenceName;
    private final String channelSequenceID;
    
    /**
     * For number 3 this gives the name "Sequence Number 3" and the ID "ADC_SEQR1_USCH3".
     */
    public ChannelSequence(int channelSequenceNumber) {
        this.channelSequenceNumber = channelSequenceNumber;
        this.channelSequenceName = "Sequence Number " + channelSequenceNumber;
        this.channelSequenceID = "ADC_SEQR1_USCH" + channelSequenceNumber;
    }

    public int getChannelSequenceNumber() {
        return channelSequenceNumber;
    }

    public String getChannelSequenceName() {
        return channelSequenceName;
    }

    public String getChannelSequenceID() {
        return channelSequenceID;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + this.channelSequenceNumber;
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
        final ChannelSequence other = (ChannelSequence) obj;
        if (this.channelSequenceNumber != other.channelSequenceNumber) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(ChannelSequence obj) {
        // Orders by ascending number: comparing sequence 2 with sequence 5 gives -3, so 2 sorts
        // first.
        return this.channelSequenceNumber - obj.getChannelSequenceNumber();
    }
}
