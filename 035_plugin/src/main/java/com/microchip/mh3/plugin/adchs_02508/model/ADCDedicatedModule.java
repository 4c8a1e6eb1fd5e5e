/*
 * Extends the common ADC module view with the dedicated module's trigger source, input scan flag
 * and input-select symbol. These are found among the same child symbols the base constructor
 * scans, plus the class 1 analog signal that ModuleModel pairs with this module by index.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

/**
 * Model class which represents a dedicated ADC module
 *
 */
public class ADCDedicatedModule extends ADCModule {

    private KeyValueSetSymbol triggerSource;
    private BooleanSymbol inputScan;
    private KeyValueSetSymbol inputSelectBit;
    private AnalogSignal analogSignal;

    public ADCDedicatedModule(Symbol symbol, int number, AnalogSignal analogSignal) {
        super(symbol, number);
        this.analogSignal = analogSignal;
        // The first matching substring wins, so an ID containing both TRGSRC and _CSS is taken as
        // the trigger source; children matching nothing leave their field null.
        for (Symbol sym : symbol.getChildren()) {
            String id = sym.getID();
            if (id.contains("TRGSRC")) {
                triggerSource = (KeyValueSetSymbol) sym;
            } else if (id.contains("_CSS")) {
                inputScan = (BooleanSymbol) sym;
            } else if (id.contains("_SH") && id.contains("ALT")) {
                inputSelectBit = (KeyValueSetSymbol) sym;
            }
        }
    }

    public KeyValueSetSymbol getTriggerSource() {
        return triggerSource;
    }

    public BooleanSymbol getInputScan() {
        return inputScan;
    }

    public AnalogSignal getAnalogSignal() {
        return analogSignal;
    }

    public KeyValueSetSymbol getInputSelectBit() {
        return inputSelectBit;
    }
}
