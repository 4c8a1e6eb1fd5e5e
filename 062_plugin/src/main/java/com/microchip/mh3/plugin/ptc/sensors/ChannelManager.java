package com.microchip.mh3.plugin.ptc.sensors;

import java.util.List;

/**
 * Hands out and tracks channels for one sensing technology.
 */
public interface ChannelManager 
{ 
    /**
     * Returns the channel objects it allocated, one per requested channel while free slots last.
     */
    List<Channel> acquireChannels(final int numberOfChannels);
    boolean releaseChannels(final Sensor sensor);

    public int getTotalNumberOfChannels();
    public int getOccupiedNumberOfChannels();
    public int getAvailableNumberOfChannels();
    
    public void fnSetChannelObjectNull(int nChannel);
    public void fnSetInstanceToNull();
    public void fnResetChannelObjects(Channel[] obj);
    public Channel[] fngetChannelObject();
}
