/*
 * Group node of MyDataModel's tree. The model shows its name in column 0, writes edits of that
 * cell through setName, and walks its channel list to count and fetch children.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable;

import java.util.List;

// A named sensor group holding its channel entries.
public class SensorID {

   private String name;
   private List<SensorData> sensorlist;

   public SensorID(String name, List<SensorData> sensorlist) {
      this.name = name;
      this.sensorlist = sensorlist;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   /**
    * Returns the stored list itself, so callers that change it change this group's children.
    */
   public List<SensorData> getsensorlist() {
      return sensorlist;
   }

   public void setsensorlist(List<SensorData> sensorlist) {
      this.sensorlist = sensorlist;
   }

   public String toString() {
      return name;
   }
}
