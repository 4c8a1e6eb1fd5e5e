/*
 * Channel subtype for mutual capacitance; it is built exactly like Channel.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public class MutualCapChannel extends Channel
{    
  public MutualCapChannel(final int nChannelID)
  {
      super(nChannelID);
  }  
}
