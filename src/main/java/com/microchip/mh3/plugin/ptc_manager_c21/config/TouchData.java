/*
 * Plain data classes that SnakeYAML fills from touch_info.json in TouchInfo, matching JSON keys to
 * public field names, so renaming a field changes which key is read. TouchInfo.getModuleVersion
 * also looks up VersionInfo fields by name, so its module argument must equal a field name here.
 */
package com.microchip.mh3.plugin.ptc_manager_c21.config;

public class TouchData {
   public static class Mode {
      public String manual;
      public String auto;
   }

   public static class Option {
      public String fingerOne;
      public String fingerTwo;
      public String gesture;
   }

   public static  class AcquisitionVersion {
      public String device;
      public String auto;
      public String manual;
   }

   public static class ClockLimit{
      public String device;
      public String min;
      public String max;
   }

   public static class VersionInfo {
      public String key;
      public String binding;
      public String scroller;
      public Mode frequencyhop;
      public Option surface;
      public AcquisitionVersion[] acquisition;
   }

   public String[] nocsd;
   public ClockLimit[] clock;
   public VersionInfo version;
}
