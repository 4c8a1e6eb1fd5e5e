/*
 * Loads touch_info.json from the touch_xml folder beside the directory that holds
 * Plugin.currentPath into a shared static TouchData. It then answers device lookups from that
 * data: whether CSD is supported, the PTC clock range and per-module version strings. Devices are
 * matched by substring, and initialize must have loaded data before any query.
 */
package com.microchip.mh3.plugin.ptc_manager_c21.config;

import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.Plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.CustomClassLoaderConstructor;

public class TouchInfo {

   private static TouchData data=null;

   public static void initialize()
   {
      String file_path = new File(Plugin.currentPath).getParent();
      file_path += File.separator + "touch_xml" + File.separator + "touch_info.json";
      InputStream inputStream = null;
      try {
         inputStream = new FileInputStream(new File(file_path));
         // Building the constructor with this class's loader lets SnakeYAML resolve TouchData and
         // its nested classes through the plugin's class loader.
         Yaml yaml = new Yaml(new CustomClassLoaderConstructor(TouchInfo.class.getClassLoader()));
         data = yaml.loadAs(inputStream, TouchData.class );
      }
      catch(Exception e)
      {
         System.out.println(e);
      }
   }

   public static boolean isCSDSupported(String deviceName)
   {
      // A device name that contains any listed fragment is reported as not supporting CSD; every
      // other name gives true.
      for(String device: data.nocsd) {
         if (deviceName.contains(device)) {
            return false;
         }
      }
      return true;
   }

   public static Map<String, String> getPTCClockRange()
   {
      String device = SymbolsCollection.getInstance().fnReturnDeviceName();
      // The defaults "0.1" and "1.0" stay when no clock entry's device fragment occurs in the
      // device name; otherwise the first matching entry replaces both.
      Map<String, String> values = new HashMap<String, String>()
      {{
         put("min", "0.1");
         put("max", "1.0");
      }};

      for(TouchData.ClockLimit limit: data.clock) {
         if (device.contains(limit.device)) {
            values.put("min", limit.min);
            values.put("max", limit.max);
            break;
         }
      }
      return values;
   }


   /**
    * module names a VersionInfo field, which is read by reflection. For "acquisition", infos[0] is
    * "manual" (any other text means auto) and infos[1] is the device name, matched by fragment.
    * "frequencyhop" takes the mode from infos[0]. "surface" maps "finger1" and "finger2" to their
    * fields and anything else to gesture. Other fields return their text, and an unknown field or
    * too few infos is printed and gives "".
    */
   public static String getModuleVersion(String module, String... infos)
   {
      String value="";
      try{
         Class<?> c = data.version.getClass();
         Object result = c.getField(module).get(data.version);
         if(module.equals("acquisition"))
         {
            TouchData.AcquisitionVersion[] acqResults = (TouchData.AcquisitionVersion[])result;
            for(TouchData.AcquisitionVersion acqResult: acqResults)
            {
               if(infos[1].contains(acqResult.device))
               {
                  value = infos[0].equals("manual")?acqResult.manual:acqResult.auto;
                  break;
               }
            }
         }
         else if(module.equals("frequencyhop"))
         {
            TouchData.Mode mode = (TouchData.Mode)result;
            value = infos[0].equals("manual")?mode.manual:mode.auto;
         }
         else if(module.equals("surface"))
         {
            TouchData.Option option = (TouchData.Option)result;
            value = infos[0].equals("finger1")?option.fingerOne:infos[0].equals("finger2")?option.fingerTwo:option.gesture;
         }
         else
         {
            value = result.toString();
         }
      }
      catch (Exception e)
      {
         System.out.println(e.getMessage());
      }
      return value;
   }

}
