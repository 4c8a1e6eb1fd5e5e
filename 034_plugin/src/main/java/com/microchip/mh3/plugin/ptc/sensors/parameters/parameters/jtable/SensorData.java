package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable;

/*
 * Leaf entry of the sensor tree, holding a channel ID
 * */
public class SensorData   {
   /**
    * May be null; toString then returns null.
    */
   private String strchannelID;

   public SensorData(String nchannelID) {
      this.strchannelID = nchannelID;
   }

   public String getstrchannelID() {
      return strchannelID;
   }

   public void setstrchannelID(String id) {
      strchannelID = id;
   }


   public String toString() {
      return strchannelID;
   }
}
