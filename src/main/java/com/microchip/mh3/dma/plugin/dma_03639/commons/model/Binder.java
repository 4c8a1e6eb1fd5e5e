/*
 * Attaches Swing controls to database symbols by giving each control a model built on the symbol
 * looked up through a DatabaseAgent. A symbol ID the agent does not know throws, while a symbol of
 * the wrong type is only logged at DEBUG level and leaves the control as it was. Combo boxes and
 * spinners that already hold the matching model type are switched to the new symbol in place.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.LongSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * Static helpers that connect Swing controls to database symbols. A control that is already bound
 * keeps its model, which is pointed at the new symbol.
 */
public class Binder {

    /**
     * Only static methods; the private constructor stops instances being made.
     */
    private Binder() {
    }

    private static Symbol getSymbol(String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        // Unknown IDs throw IllegalArgumentException here, so every bind fails on a mistyped ID
        // before any type check.
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        return symbol;
    }

    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = getSymbol(symbolID, agent);
        if (symbol instanceof BooleanSymbol) {
            // A check box always gets a new BooleanCheckBoxModel, unlike combo boxes and spinners,
            // which reuse a model of the right type.
            jCheckBox.setModel(new BooleanCheckBoxModel((BooleanSymbol) symbol, agent));
        } else {
            Log.write(agent.getComponentID(), Log.Severity.Error, "JCheckBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbolID, Log.Level.DEBUG);
        }
    }

    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = getSymbol(symbolID, agent);
        if (!(symbol instanceof KeyValueSetSymbol)) {
            Log.write(agent.getComponentID(), Log.Severity.Error, "JComboBox can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbolID, Log.Level.DEBUG);
            return;
        }
        ComboBoxModel model = jComboBox.getModel();
        if (model instanceof KeyValueSetComboBoxModel) {
            ((KeyValueSetComboBoxModel) model).switchSymbol((KeyValueSetSymbol) symbol, agent);
        } else {
            jComboBox.setModel(new KeyValueSetComboBoxModel((KeyValueSetSymbol) symbol, agent));
        }
    }

    public static void bind(JSpinner jSpinner, String symbolID, DatabaseAgent agent) {
        Symbol symbol = getSymbol(symbolID, agent);
        // A spinner holding an IntegerSpinnerModel that is bound to a LongSymbol, or the other way
        // round, gets a new model of the matching kind instead of a switch.
        SpinnerModel model = jSpinner.getModel();
        if (symbol instanceof IntegerSymbol) {
            if (model instanceof IntegerSpinnerModel) {
                ((IntegerSpinnerModel) model).switchSymbol((IntegerSymbol) symbol, agent);
            } else {
                jSpinner.setModel(new IntegerSpinnerModel((IntegerSymbol) symbol, agent));
            }
        } else if (symbol instanceof LongSymbol) {
            if (model instanceof LongSpinnerModel) {
                ((LongSpinnerModel) model).switchSymbol((LongSymbol) symbol, agent);
            } else {
                jSpinner.setModel(new LongSpinnerModel((LongSymbol) symbol, agent));
            }
        } else {
            Log.write(agent.getComponentID(), Log.Severity.Error, "JSpinner can't be associated with " + symbol.getClass().getSimpleName() + ": " + symbolID, Log.Level.DEBUG);
        }
    }
}
