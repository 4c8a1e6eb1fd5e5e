/*
 * Static string helpers: one pulls the trailing run of digits off a string, the other turns a
 * count of hertz into display text.
 */
package com.microchip.mh3.plugin.adc_44134.commons.util;

import java.text.NumberFormat;
import java.util.regex.Pattern;

public class HUtils {
    
    public final static Pattern suffixDigitsPattern = Pattern.compile("(?=\\d+$)");
    
    public static String getSuffixDigits(String str) {
        // The prefix puts a non-digit ahead of any digits, so an all-digit input such as "12"
        // still splits once before its whole run: "K12" gives ["K", "12"]. A null input becomes
        // "Knull", which ends in no digits and yields null.
        str = 'K' + str;
        try {
            String[] parts = suffixDigitsPattern.split(str, 2);
            if (parts.length > 1) {
                return parts[1];
            } else {
                return null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }
    
    public static String formatFrequency(long value) {
        // Grouping follows the default locale, so under an English locale 1000000 becomes
        // "1,000,000 Hz".
        String result = NumberFormat.getInstance().format(value);
        result += " Hz";
        return result;
    }
    
}
