/*
 * Interface reporting the total, available and occupied channel counts that ChannelManager also
 * declares.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public interface Technology 
{
    int getTotalNumberOfChannels();
    int getAvailableNumberOfChannels();
    int getOccupiedNumberOfChannels() ;
}
