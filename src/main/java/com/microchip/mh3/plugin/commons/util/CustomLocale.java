/*
 * Parses and formats numbers with the JVM's default-locale NumberFormat, so separators follow that
 * locale; each parse helper returns -1 when no number can be read.
 */
package com.microchip.mh3.plugin.commons.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class CustomLocale {
    public static NumberFormat getNumberFormat(){
        return NumberFormat.getInstance();
    }

    public static DecimalFormat getDecimalFormat(String pattern){
        return new DecimalFormat(pattern);
    }

    public static int getFormattedInteger(String stNumber){
        try {
            // parse reads only a leading number and ignores trailing text, so "12abc" gives 12;
            // intValue truncates fractions, so "3.7" gives 3 in an English locale.
            return NumberFormat.getInstance().parse(stNumber).intValue();
        } catch (final ParseException ex) {
            return -1;
        }
    }

    public static long getFormattedLong(String stNumber){
        try {
            return NumberFormat.getInstance().parse(stNumber).longValue();
        } catch (final ParseException ex) {
            return -1;
        }

    }

    public static double getFormattedDouble(String stNumber){
        try {
            return NumberFormat.getInstance().parse(stNumber).doubleValue();
        } catch (final ParseException ex) {
            return -1;
        }

    }

}
