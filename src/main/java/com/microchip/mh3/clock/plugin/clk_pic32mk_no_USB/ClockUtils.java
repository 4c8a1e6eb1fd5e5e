/*
 * Static string helpers: one strips help markers and a leading "help" from text, the other picks a
 * power-of-two I2S multiplier and returns it as text.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

public class ClockUtils {

    public static String getHelpURL(String str) {
        if (str != null) {
            str = str.replace("---help---", "");
            str = str.replace("---endhelp---", "");
            // The markers are removed first, so "---help---help x" becomes "help x", then " x",
            // and "x" after trimming.
            if (str.startsWith("help")) {
                str = str.substring(4);
            }
            str = str.trim();
        }
        return str;
    }

    public static String CalculateI2SMultiplier(String baudRateString, String multiplierString, int maxBaudRateGeneratorFrequency)
    {
        long baudRate = 0;
        long multiplier = 0;

        // An empty baud string returns the multiplier string unchanged; an unparsable number stays
        // 0.
        if (!baudRateString.isEmpty())
        {
            try
            {
                baudRate = Long.parseLong(baudRateString);
            }
            catch(Exception e)
            {
            }

            // Calculate multiplier
            if (!multiplierString.isEmpty())
            {
                try
                {
                    multiplier = Long.parseLong(multiplierString);
                }
                catch(Exception e)
                {
                }
            }

            // The result always starts from 256 and halves down to 1. For example, baud 48000 with
            // a maximum of 10,000,000 gives 12,288,000 at 256, which is too high, so the result is
            // "128".
            if (multiplier != 256)
                multiplier = 256;

            // Reduce the multiplier until the baud rate generator frequency will not exceed its maximum
            while ((baudRate * multiplier) > maxBaudRateGeneratorFrequency && multiplier > 1)
                multiplier = multiplier / 2;

            return String.valueOf(multiplier);
        }

        return multiplierString;
    }

}
