/*
 * Splits both strings into alternating digit and non-digit runs and compares them pair by pair,
 * returning at the first pair that differs.
 */
package com.microchip.mh3.plugin.commons.model;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Natural order for names such as AN2 and AN10: runs of digits compare by their number, the rest
 * as text.
 */
public class AlphaNumericComparator implements Comparator<Object> {

    private static final Pattern CHUNK = Pattern.compile("\\d+|\\D+");

    @Override
    public int compare(Object o1, Object o2) {
        Matcher m1 = CHUNK.matcher(o1.toString());
        Matcher m2 = CHUNK.matcher(o2.toString());
        while (m1.find() && m2.find()) {
            String c1 = m1.group();
            String c2 = m2.group();
            int result;
            if (Character.isDigit(c1.charAt(0)) && Character.isDigit(c2.charAt(0))) {
                // BigInteger keeps long digit runs from overflowing; "AN2" against "AN10" compares
                // 2 with 10 and returns a negative result.
                result = new BigInteger(c1).compareTo(new BigInteger(c2));
            } else {
                result = c1.compareTo(c2);
            }
            if (result != 0) {
                return result;
            }
        }
        // Reached when one side runs out of runs with all pairs equal; "AN" against "AN2" gives
        // -1, and "A07" against "A7" gives 1.
        return o1.toString().length() - o2.toString().length();
    }
}
