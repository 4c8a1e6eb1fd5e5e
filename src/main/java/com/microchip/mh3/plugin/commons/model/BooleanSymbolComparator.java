/*
 * Orders BooleanSymbols directly: true before false and null last. Equal values, or the same
 * reference passed twice, compare as 0.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;

import java.util.Comparator;

public class BooleanSymbolComparator implements Comparator<BooleanSymbol> {
    @Override
    public int compare(BooleanSymbol o1, BooleanSymbol o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return 1;
        }
        if (o2 == null) {
            return -1;
        }
        boolean b1 = o1.getValue();
        boolean b2 = o2.getValue();
        if (b1 == b2) {
            return 0;
        }
        // A false first symbol against a true second one returns 1, which sorts the false symbol
        // after.
        if (!b1) {
            return 1;
        }
        if (!b2) {
            return -1;
        }
        throw new IllegalArgumentException("BooleanSymbolComparator inputs " + o1 + " & " + o2);
    }
}
