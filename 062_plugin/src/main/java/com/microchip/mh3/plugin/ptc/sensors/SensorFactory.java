/*
 * Picks the shared channel manager for the requested channel type and asks it to acquire the given
 * number of channels.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;

public class SensorFactory 
{
    
    public static ButtonDevicePannel createButton(ChannelType channelType ,int nChannelCount)
    {
        ChannelManager channelManager = null ;
        switch (channelType)
        {
            case SELF_CAP:
              channelManager=SelfCapChannelManager.getInstance();
            break;
            case MUTUAL_CAP:
              channelManager=MutualCapChannelManager.getInstance();
            break;
            default:
             throw new IllegalArgumentException("Channel Type is Unknown");
        }
        
        // The acquired list is not kept here, but the channels stay recorded in the manager's
        // table.
        channelManager.acquireChannels(nChannelCount);
        
        return null;
    }
}
