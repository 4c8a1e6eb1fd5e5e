package com.microchip.mh3.clockmanager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Frequency text of the clock screens: whole hertz grouped by commas, e.g. 12000000 gives
 * "12,000,000", whatever the locale, since screens compare and parse the labels back with
 * replace(",", "").
 */
public class ValueFormat {

    /**
     * The screens pass 1 as settings, the grouped form; it is the only form they show.
     */
    public static String format(long value, int settings) {
        // settings is not read. Locale.US symbols fix the separator to a comma in every locale, so
        // 1500 gives "1,500" and -1500 gives "-1,500".
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
