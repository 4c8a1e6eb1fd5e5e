package com.microchip.mplab.modules.mhc.clock.plugin.mzw1;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class CustomLocale {
    
    /**
     * Wrappers around the i18n number formatting classes, using the
     * current default locale. The parse methods return -1 when the
     * value cannot be parsed.
     */
    
    public static NumberFormat getNumberFormat() {
        return NumberFormat.getInstance();
    }
    
    public static DecimalFormat getDecimalFormat(String value) {
        // An invalid pattern throws IllegalArgumentException instead of returning a value.
        return new DecimalFormat(value);
    }
    
    public static int getFormattedInteger(String value) {
        try {
            // Parses only the leading number for the current locale, so "12,5" may give 12 or 125
            // depending on the locale.
            return NumberFormat.getInstance().parse(value).intValue();
        } catch (ParseException ex) {
        }
        // A real -1 in the input cannot be told apart from a parse failure.
        return -1;
    }
    
    public static double getFormattedDouble(String value) {
        try {
            return NumberFormat.getInstance().parse(value).doubleValue();
        } catch (ParseException ex) {
        }
        return -1;
    }
    
}
