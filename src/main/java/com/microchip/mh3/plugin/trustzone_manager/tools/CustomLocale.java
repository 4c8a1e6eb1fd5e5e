/*
 * Parses number strings with a fixed US-format NumberFormat, so a dot marks fractions whatever the
 * JVM's default locale is. Text that cannot be parsed gives -1.
 */
package com.microchip.mh3.plugin.trustzone_manager.tools;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class CustomLocale {
    public static NumberFormat getNumberFormat() {
        return NumberFormat.getInstance(Locale.US);
    }
    
    /**
     * Parses with the fixed US locale. Fractions are truncated ("12.7" gives 12), and unparseable
     * text gives -1.
     */
    public static int getFormattedInteger(String stNumber){
        try {
            // parse reads only a leading number, so "12abc" gives 12.
            return getNumberFormat().parse(stNumber).intValue();
        } catch (ParseException ex) {
            return -1;
        }
    }
    
    public static double getFormattedDouble(String stNumber){
        try {
            return getNumberFormat().parse(stNumber).doubleValue();
        } catch (ParseException ex) {
        }
        // This -1 is the same value that the text "-1" parses to.
        return -1;
    }
    
}
