package com.microchip.mh3.utils;

/**
 * Utility methods for working with Booleans
 */
public class Booleans {

    /**
     * Return the given value, or true if given value is null
     * @param value
     * @return
     */
    public static boolean trueIfNull(Boolean value){
        return nullSafe(value, true);
    }

    /**
     * Return the given value, or false if given value is null
     * @param value
     * @return
     */
    public static boolean falseIfNull(Boolean value){
        return nullSafe(value, false);
    }

    /**
     * Return the given value if it is not null. Else then given a default value
     * @param value
     * @param defaultWhenNull
     * @return
     */
    public static boolean nullSafe(Boolean value, boolean defaultWhenNull){
        // Unboxing happens only on the non-null branch, so a null value never throws.
        return value == null ? defaultWhenNull : value;
    }
}
