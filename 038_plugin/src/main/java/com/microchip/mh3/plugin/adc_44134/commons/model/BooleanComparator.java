package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;

import java.util.Comparator;

/**
 * Orders symbol IDs so that symbols whose value is true come first, then false ones, then IDs that
 * resolve to no symbol.
 */
public class BooleanComparator implements Comparator<String> {
    private final DatabaseAgent agent;

    public BooleanComparator(DatabaseAgent agent) {
        this.agent = agent;
    }

    @Override
    public int compare(String o1, String o2) {
        BooleanSymbol B1 = (BooleanSymbol) agent.getSymbolByID(o1);
        BooleanSymbol B2 = (BooleanSymbol) agent.getSymbolByID(o2);
        // Same instance, including both IDs unknown, counts as equal; an unknown ID sorts after
        // any known one.
        if(B1==B2) return 0;
        if(B1==null) return 1;
        if(B2==null) return -1;
        // at this point both symbols are not null
        boolean b1=(Boolean)B1.getValue();
        boolean b2=(Boolean)B2.getValue();
        if(b1==b2) return 0;
        if(!b1) return 1; // if b1=false b2=true we want b2 to be first
        if(!b2) return -1; // if b1=true b2=false we want b1 to be first
        // at this point b1 and b2 should have been equal, so this is unreachable
        throw new IllegalArgumentException("BooleanComparator inputs "+o1+" & "+o2);
    }
}
