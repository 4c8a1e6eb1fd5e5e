package com.microchip.mh3.plugin.ptc_manager_c21.config;

import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.Plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Sets the clocks the touch library needs once a sensor is added: touch_xml/clock.json beside the
 * plugin maps the first 8 characters of the device name to {component: {symbol: value}}; a value
 * that starts with "*" names a key-value-set display value by a part of it. Without settings for
 * the device (or when one fails) bErrorMessageStatus asks the user to configure clocks by hand.
 */
public class ClockLoader {

    public static boolean bErrorMessageStatus = false;
    private Map<String, Map<String, Map<String, String>>> data = null;

    public ClockLoader() {
        String file_path = new File(Plugin.currentPath).getParent() + File.separator + "touch_xml" + File.separator + "clock.json";
        try (InputStream inputStream = new FileInputStream(file_path)) {
            data = new Yaml().loadAs(inputStream, Map.class);
        } catch (Exception e) {
            // A missing or unparsable file leaves data null, so every later update sets
            // bErrorMessageStatus.
            System.out.println(e);
        }
    }

    private Map<String, Map<String, String>> getDeviceSettings() {
        String device = SymbolsCollection.getInstance().fnReturnDeviceName();
        // Only the first 8 characters are the key, so a 12-character device name and any name
        // sharing that prefix get the same settings. Shorter names get none.
        return data == null || device.length() < 8 ? null : data.get(device.substring(0, 8));
    }

    public void fnUpdateClockSymbols() {
        Map<String, Map<String, String>> settings = getDeviceSettings();
        bErrorMessageStatus = settings == null;
        if (settings == null) {
            return;
        }
        try {
            for (Map.Entry<String, Map<String, String>> component : settings.entrySet()) {
                for (Map.Entry<String, String> setting : component.getValue().entrySet()) {
                    // The result goes to the String overload of setParameterValue, which matches
                    // the resolved text by display mode. A fragment with no match yields "", which
                    // is then looked up like any other text.
                    String value = setting.getValue().startsWith("*")
                            ? SymbolData.getKeyValueSetDisplayValue(component.getKey(), setting.getKey(), setting.getValue().substring(1))
                            : setting.getValue();
                    SymbolData.setParameterValue(component.getKey(), setting.getKey(), value);
                }
            }
        } catch (RuntimeException e) {
            // Symbols written before the failure keep their new values.
            bErrorMessageStatus = true;
        }
    }

    /** A reopened configuration keeps its clocks; only the status is worked out again. */
    public void fnUpdateClockSymbols_ReOpen() {
        bErrorMessageStatus = getDeviceSettings() == null;
    }

    public void fnClearXMLObjects() {
        data = null;
    }
}
