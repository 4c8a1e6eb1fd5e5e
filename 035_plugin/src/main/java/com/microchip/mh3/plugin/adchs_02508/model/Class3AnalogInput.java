/*
 * Analog input fixed to class 3; the AnalogInput constructor derives its name from the label.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;

import java.util.ArrayList;
import java.util.List;

public class Class3AnalogInput extends AnalogInput {

    private List<BooleanSymbol> inputScan = new ArrayList<>();

    public Class3AnalogInput(Symbol symbol) {
        super(symbol, 3);
    }
}
