/*
 * Analog input fixed to class 2, whose name comes from a comment symbol through AnalogInput.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

public class Class2AnalogInput extends AnalogInput {

    private BooleanSymbol inputScan;

    public Class2AnalogInput(Symbol symbol) {
        super(symbol, 2);
    }
}
