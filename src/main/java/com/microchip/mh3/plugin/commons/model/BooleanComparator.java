/*
 * Orders symbol IDs by the value of the BooleanSymbols they name, looking each one up through the
 * agent. IDs of true symbols sort first, false ones next, and IDs with no symbol last.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;

import java.util.Comparator;

public class BooleanComparator implements Comparator<String> {

    private final DatabaseAgent agent;

    public BooleanComparator(DatabaseAgent agent) {
        this.agent = agent;
    }

    @Override
    public int compare(String o1, String o2) {
        BooleanSymbol B1 = (BooleanSymbol) agent.getSymbolByID(o1);
        BooleanSymbol B2 = (BooleanSymbol) agent.getSymbolByID(o2);
        // Two IDs that both have no symbol give null twice and compare as equal.
        if (B1 == B2) {
            return 0;
        }
        if (B1 == null) {
            return 1;
        }
        if (B2 == null) {
            return -1;
        }
        boolean b1 = B1.getValue();
        boolean b2 = B2.getValue();
        if (b1 == b2) {
            return 0;
        }
        // Example: with o1 true and o2 false, the result is -1, which places o1 first.
        if (!b1) {
            return 1;
        }
        if (!b2) {
            return -1;
        }
        throw new IllegalArgumentException("BooleanComparator inputs " + o1 + " & " + o2);
    }
}
