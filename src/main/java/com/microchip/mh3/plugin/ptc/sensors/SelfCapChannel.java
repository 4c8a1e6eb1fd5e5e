/*
 * Channel subtype for self capacitance; it is built exactly like Channel.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public class SelfCapChannel extends Channel
{    
  public SelfCapChannel(final int nChannelID)
  {
      super(nChannelID);
  }  
}
