/*
 * Holds an analog input's class number and a signal name taken from the label of its comment
 * symbol.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

public class AnalogInput {

    protected int classNumber;
    protected String signalName;
    protected KeyValueSetSymbol triggerSource;

    public AnalogInput(Symbol symbol, int classNumber) {
        this.classNumber = classNumber;
        CommentSymbol sym = (CommentSymbol) symbol;
        // The pattern's dot matches any one character, so a label " CLASS 3 Input X " becomes "X"
        // after trimming; labels without that prefix are kept whole.
        this.signalName = sym.getLabel().trim().replaceFirst("CLASS . Input ", "");
    }
}
