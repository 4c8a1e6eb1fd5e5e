/*
 * Wraps one ADC module's configuration symbols from the database: the module symbol itself is the
 * enable flag, and its children are sorted into fields by substrings of their IDs. Subclasses call
 * this constructor and then scan the same children again for their own symbols. Getters hand out
 * the symbol objects held in the fields, so callers read and change the database symbols directly.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;

/**
 * Class used to represent a ADC module.
 *
 */
public class ADCModule {
    
    /**
     * Position assigned by ModuleModel: dedicated modules count from 0, shared modules from 7.
     */
    protected int number;
    protected BooleanSymbol enable;
    protected StringSymbol name;
    protected LongSymbol clockDividerBits;
    protected KeyValueSetSymbol resolutionBits;
    protected LongSymbol sampleTimeBits;
    protected FloatSymbol tadc;
    protected FloatSymbol conversionRate;

    public ADCModule(Symbol symbol, int number) {
        this.number = number;
        // The cast throws ClassCastException if the module symbol is not a BooleanSymbol.
        this.enable = (BooleanSymbol) symbol;
        for (Symbol sym : symbol.getChildren()) {
            String id = sym.getID();
            // Checks run in this order and stop at the first match, so an ID containing both NAME
            // and SAMC sets only name; each cast assumes the symbol type that goes with its
            // substring, and unmatched children leave fields null.
            if (id.contains("NAME")) {
                this.name = (StringSymbol) sym;
            } else if (id.contains("ADCDIV")) {
                this.clockDividerBits = (LongSymbol) sym;
            } else if (id.contains("SELRES")) {
                this.resolutionBits = (KeyValueSetSymbol) sym;
            } else if (id.contains("SAMC")) {
                this.sampleTimeBits = (LongSymbol) sym;
            } else if (id.contains("TADC")) {
                this.tadc = (FloatSymbol) sym;
            } else if (id.contains("CONV_RATE")) {
                this.conversionRate = (FloatSymbol) sym;
            }
        }
    }

    public int getNumber() {
        return number;
    }

    public BooleanSymbol getEnable() {
        return enable;
    }

    public StringSymbol getName() {
        return name;
    }

    public LongSymbol getClockDividerBits() {
        return clockDividerBits;
    }

    public KeyValueSetSymbol getResolutionBits() {
        return resolutionBits;
    }

    public LongSymbol getSampleTimeBits() {
        return sampleTimeBits;
    }

    public FloatSymbol getTadc() {
        return tadc;
    }

    public FloatSymbol getConversionRate() {
        return conversionRate;
    }
    
}
