/*
 * Builds a shared ADC module and, while reading its children, attaches trigger-source and
 * input-scan symbols to the matching entries of the shared analog-signal list that ModuleModel
 * passes in. Each class 2 input carries its own trigger source and scan flag. Class 3 inputs get a
 * scan flag each and share one trigger source, which is stored on the module. The signal objects
 * are changed in place, so the list must already hold every class 2 and class 3 signal when this
 * runs.
 */
package com.microchip.mh3.plugin.adchs_02508.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.util.HUtils;

import java.util.List;

/**
 * Model class which represents a shared ADC module
 *
 */
public class ADCSharedModule extends ADCModule {

    private KeyValueSetSymbol sharedTriggerSource;

    public ADCSharedModule(Symbol symbol, int number, List<AnalogSignal> sharedAnalogSignals) {
        super(symbol, number);
        for (Symbol sym : symbol.getChildren()) {
            String id = sym.getID();
            if (id.contains("ADCHS_CLASS2_INPUT")) {
                CommentSymbol commentSymbol = (CommentSymbol) sym;
                // The signal number comes from the comment label's suffix; parseInt throws
                // NumberFormatException if that suffix is not a number, and the number must match
                // a listed signal because the lookup result is dereferenced without a check.
                int signalNumber = Integer.parseInt(HUtils.getSuffixDigits(commentSymbol.getLabel()));
                AnalogSignal analogSignal = getAnalogSignalByNumber(sharedAnalogSignals, signalNumber);
                for (Symbol child : sym.getChildren()) {
                    String childId = child.getID();
                    if (childId.contains("TRGSRC")) {
                        analogSignal.setTriggerSource((KeyValueSetSymbol) child);
                    } else if (childId.contains("_CSS")) {
                        analogSignal.setInputScan((BooleanSymbol) child);
                    }
                }
            } else if (id.contains("ADCHS_CLASS3_INPUTS")) {
                for (Symbol child : sym.getChildren()) {
                    String childId = child.getID();
                    if (childId.contains("_CSS")) {
                        // Here the number is taken from the child's own ID rather than from a
                        // label.
                        int signalNumber = Integer.parseInt(HUtils.getSuffixDigits(childId));
                        AnalogSignal analogSignal = getAnalogSignalByNumber(sharedAnalogSignals, signalNumber);
                        analogSignal.setInputScan((BooleanSymbol) child);
                    } else if (childId.contains("TRGSRC")) {
                        this.sharedTriggerSource = (KeyValueSetSymbol) child;
                    }
                }
            }
        }
    }

    /**
     * Linear search returning the first signal whose number equals signalNumber, or null when none
     * matches; the Integer is unboxed, so values are compared, not references.
     */
    private AnalogSignal getAnalogSignalByNumber(List<AnalogSignal> sharedAnalogSignals, int signalNumber) {
        for (AnalogSignal analogSignal : sharedAnalogSignals) {
            if (analogSignal.getSignalNumber() == signalNumber) {
                return analogSignal;
            }
        }
        return null;
    }

    public KeyValueSetSymbol getSharedTriggerSource() {
        return sharedTriggerSource;
    }
}
