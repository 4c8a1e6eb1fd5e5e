/*
 * Declares how a sensor type reserves, counts and releases channel slots and clears their pin
 * symbols. Implementations keep a Channel array returned by fngetChannelObject and occupied and
 * available counters kept up to date by the increment and decrement calls.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import java.util.List;

public interface ChannelManager {

    public List<Channel> acquireChannels(int nChannelCount);

    public List<Channel> acquireChannels_ReOpen(int nChannelCount, int nStartID);

    public int getTotalNumberOfChannels();

    public int getOccupiedNumberOfChannels();

    public int getAvailableNumberOfChannels();

    public void fnSetChannelObjectNull(int nChannelID);

    public void fnSetChannelObjectNull();

    public void fnCreateChannelObject();

    public void fnClearPinSymbol(int nChannelID);

    public void fnIncrementOccupiedNumberOfChannels();

    public void fnAutoAssignPin();

    public void fnClearPinObjectData();

    public Channel[] fngetChannelObject();

    public void fnDecrementOccupiedNumboerOfChannels();

    /**
     * Disables each non-null channel and nulls its slot in the passed array itself; counters and
     * pin data are left to the caller.
     */
    public default void fnSetAllChannelObjectToNull(Channel[] objChannels) {
        for (int i = 0; i < objChannels.length; i++) {
            if (objChannels[i] != null) {
                objChannels[i].fnDisableChannel_Node();
                objChannels[i] = null;
            }
        }

    }

}
