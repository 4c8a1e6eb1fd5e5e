/*
 * Loads per-device driven-shield settings from drivenshield.json and copies them into configurator
 * symbols through SymbolData.setParameterValue. The file sits in a touch_xml folder beside the
 * directory that holds Plugin.currentPath. The static data map is keyed first by the first eight
 * characters of the device name, then by section ("core", "evsys", "timer"), then by group, and
 * finally by symbol ID to value text. initialize must have loaded it before applyTimerSetting or
 * applySetting runs.
 */
package com.microchip.mh3.plugin.ptc_manager_c21.config;

import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.Plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class DrivenShieldSetting {

   /**
    * Static, so every instance shares the map from the last successful load; it stays null until
    * one succeeds.
    */
   private static Map<String, Map<String, Map<String, Map<String, String>>>> data=null;

   public void initialize()
   {
      String file_path = new File(Plugin.currentPath).getParent();
      file_path += File.separator + "touch_xml" + File.separator + "drivenshield.json";
      InputStream inputStream = null;
      try {
         inputStream = new FileInputStream(new File(file_path));
         Yaml yaml = new Yaml();
         // SnakeYAML reads the JSON file as YAML flow syntax; any read or parse failure is only
         // printed, and data keeps its earlier contents.
         data = yaml.loadAs(inputStream, Map.class);
      }
      catch(Exception e)
      {
         System.out.println(e);
      }
   }

   public void applyTimerSetting(Map<String, Map.Entry<String, String>> tc, Map<String, Map.Entry<String, String>> tcc) {
      String device = SymbolsCollection.getInstance().fnReturnDeviceName();
      // Only the first eight characters key the table; a name shorter than eight characters throws
      // StringIndexOutOfBoundsException.
      device =device.substring(0, 8);
      Map<String, String> csettings = data.get(device).get("core").get("clock");
      Map<String, String> esettings = data.get(device).get("evsys").get("timer");
      // Only the value of the first entry, in the map's iteration order, is written to every evsys
      // symbol below.
      Map.Entry<String, String> esetting = esettings.entrySet().iterator().next();
      Map<String, String> tcsettings = data.get(device).get("timer").get("tc");
      String csetting = csettings.get("tc");
      // Each tc entry maps a component ID, lower-cased before use, to a pair of a core symbol ID
      // and an evsys symbol ID. The core symbol gets the "tc" clock value and the evsys symbol
      // gets the event value, then every tc setting is written into that component.
      for(Map.Entry<String, Map.Entry<String, String>> entry : tc.entrySet())
      {
         SymbolData.setParameterValue("core", entry.getValue().getKey(), csetting);
         SymbolData.setParameterValue("evsys", entry.getValue().getValue(), esetting.getValue());

         Iterator<Map.Entry<String, String>> iterator = tcsettings.entrySet().iterator();
         while(iterator.hasNext()) {
            final Map.Entry<String, String> tcsetting = iterator.next();
            SymbolData.setParameterValue( entry.getKey().toLowerCase(), tcsetting.getKey(), tcsetting.getValue());
         }
      }

      // These are the same steps for tcc instances, using the "tcc" clock value and the tcc
      // settings; the evsys value is shared with the tc loop.
      Map<String, String> tccsettings = data.get(device).get("timer").get("tcc");
      csetting = csettings.get("tcc");
      for(Map.Entry<String, Map.Entry<String, String>> entry : tcc.entrySet())
      {
         SymbolData.setParameterValue("core", entry.getValue().getKey(), csetting);
         SymbolData.setParameterValue("evsys", entry.getValue().getValue(), esetting.getValue());

         Iterator<Map.Entry<String, String>> iterator = tccsettings.entrySet().iterator();
         while(iterator.hasNext()) {
            final Map.Entry<String, String> tccsetting = iterator.next();
            SymbolData.setParameterValue( entry.getKey().toLowerCase(), tccsetting.getKey(), tccsetting.getValue());
         }
      }
   }

   
   public void applySetting(boolean apply) {
      // Nothing is written unless apply is true.
      if(!apply) return;

      String device = SymbolsCollection.getInstance().fnReturnDeviceName();
      device =device.substring(0, 8);

      Map<String, String> dsettings = data.get(device).get("core").get("dma");
      for(final Map.Entry<String, String> dsetting : dsettings.entrySet()) {
         // A value starting with "*" is a fragment: "*ABC" becomes the first option text of that
         // core symbol that contains "ABC", or "" when none does.
         String value = dsetting.getValue().startsWith("*")
                         ? SymbolData.getKeyValueSetDisplayValue("core", dsetting.getKey(), dsetting.getValue().substring(1))
                         : dsetting.getValue();
         SymbolData.setParameterValue("core", dsetting.getKey(), value);
      }

      
      // EVSYS SETTINGS
      Map<String, String> esettings = data.get(device).get("evsys").get("module");
      for(final Map.Entry<String, String> esetting : esettings.entrySet()) {
         SymbolData.setParameterValue("evsys", esetting.getKey(), esetting.getValue());
      }

      // User settings are written after the module settings, and both go into the evsys component
      // as plain text.
      esettings = data.get(device).get("evsys").get("user");
      for(final Map.Entry<String, String> esetting : esettings.entrySet()) {
         SymbolData.setParameterValue("evsys", esetting.getKey(), esetting.getValue());
      }
   }

}
