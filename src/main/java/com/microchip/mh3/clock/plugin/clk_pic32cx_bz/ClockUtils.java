/*
 * Static helpers for the clock plugin: reading the keys of a core KeyValueSet symbol, formatting
 * divider names, cleaning help text and choosing an I2S master-clock multiplier.
 */
package com.microchip.mh3.clock.plugin.clk_pic32cx_bz;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;

import java.util.List;

public class ClockUtils {
    /**
     * Casts the core symbol to KeyValueSetSymbol and copies each pair's key in list order; the
     * pair values are not included.
     */
    public static String[] fngetSymbolValues_Array(String szsymbolID) {
        KeyValueSetSymbol sym = (KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", szsymbolID);
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
        String[] values = new String[list.size()];
        for (int i=0;i< list.size(); i++) {
            values[i] = list.get(i).key;
        }
        return values;
    }
    
    /**
     * Any text that does not split into two or three underscore parts, e.g. "4" or "A_B_C_D", is
     * returned unchanged.
     */
    public static String getCustomDivFormat(String divValue)
    {
       // split DIV_4 -> "4", DIV_4_5 -> "4.5"
       String[] data = divValue.split("_");
       if(data.length == 2)
       {
           return data[1];
       }
       else if (data.length == 3)
       {
           return data[1] + "." + data[2];
       }
       return divValue;
    }
    
    public static String getHelpURL(String s){
        if(s != null){
            s = s.replace("---help---", "");
            s = s.replace("---endhelp---", "");
            // The help prefix is removed only when it sits at the very start, before trimming, so
            // leading whitespace keeps it; a null input is returned as null.
            if (s.startsWith("help")){
                s = s.substring(4);
            }
            s = s.trim();
        }
        return s;
    }
  
    
    public static String CalculateI2SMultiplier(String baudRateString, String multiplierString, int maxBaudRateGeneratorFrequency) {
            long baudRate = 0;
            long multiplier = 0;

            // An empty baud rate returns the multiplier text unchanged; an unparsable baud rate
            // leaves 0, which keeps the multiplier at 256.
            if (baudRateString.isEmpty() == false) {
                try {
                    baudRate = Long.parseLong(baudRateString);
                } catch (Exception e) {
                }

                if (multiplierString.isEmpty() == false) {
                    try {
                        multiplier = Long.parseLong(multiplierString);
                    } catch (Exception e) {
                    }
                }

                // Whatever was parsed, the search starts at 256 and halves: baud 192,000 with a
                // 24,000,000 limit gives 49,152,000, then 24,576,000, then 12,288,000 at
                // multiplier 64.
                if (multiplier != 256)
                    multiplier = 256;

                // Halve the multiplier until the generated clock fits the maximum
                while( (baudRate*multiplier)  > maxBaudRateGeneratorFrequency && multiplier > 1)
                {
                    multiplier = multiplier / 2;
                }
                return String.valueOf(multiplier);
            }
            return multiplierString;
        }
    }
