/*
 * Wraps one analog signal's symbols: the signal symbol serves as the enable flag and supplies the
 * name, and its children give the signed, differential and interrupt flags. Trigger source and
 * input scan are not read here. ADCSharedModule supplies them through the setters, and until a
 * setter is called they stay null.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;

/**
 * Class used to represent a analog signal
 *
 */
public class AnalogSignal {

    private ClassType classType;
    private String signalName;
    /**
     * Number parsed by ModuleModel from the symbol ID; ADCSharedModule looks signals up by it.
     */
    private Integer signalNumber;
    private BooleanSymbol signalEnable;
    private BooleanSymbol signedMode;
    private BooleanSymbol diffMode;
    private BooleanSymbol interrupt;
    private KeyValueSetSymbol triggerSource;
    private BooleanSymbol inputScan;

    public AnalogSignal(Symbol symbol, ClassType classType, Integer signalNumber) {
        this.classType = classType;
        this.signalName = symbol.getID();
        this.signalNumber = signalNumber;
        this.signalEnable = (BooleanSymbol) symbol;
        for (Symbol sym : symbol.getChildren()) {
            String id = sym.getID();
            // SIGN is tested first, so an ID containing both SIGN and DIFF sets signedMode only;
            // unmatched children are ignored.
            if (id.contains("SIGN")) {
                this.signedMode = (BooleanSymbol) sym;
            } else if (id.contains("DIFF")) {
                this.diffMode = (BooleanSymbol) sym;
            } else if (id.contains("AGIEN")) {
                this.interrupt = (BooleanSymbol) sym;
            }
        }
    }

    public KeyValueSetSymbol getTriggerSource() {
        return triggerSource;
    }

    public void setTriggerSource(KeyValueSetSymbol triggerSource) {
        this.triggerSource = triggerSource;
    }

    public BooleanSymbol getInputScan() {
        return inputScan;
    }

    public void setInputScan(BooleanSymbol inputScan) {
        this.inputScan = inputScan;
    }

    public ClassType getClassType() {
        return classType;
    }

    public String getSignalName() {
        return signalName;
    }

    public Integer getSignalNumber() {
        return signalNumber;
    }

    public BooleanSymbol getSignalEnable() {
        return signalEnable;
    }

    public BooleanSymbol getSignedMode() {
        return signedMode;
    }

    public BooleanSymbol getDiffMode() {
        return diffMode;
    }

    public BooleanSymbol getInterrupt() {
        return interrupt;
    }
}
