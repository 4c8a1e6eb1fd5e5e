/*
 * Static helpers that attach Swing controls to database symbols looked up by ID through a
 * DatabaseAgent. Each bind method first resolves the ID and throws IllegalArgumentException when
 * the agent returns null. If the control already has one of the symbol-backed models, that model
 * is moved to the new symbol through its switchSymbol method. Otherwise a new model is chosen from
 * the symbol's runtime class and installed, and combinations that don't match are only logged. The
 * models register themselves with the agent, so after binding the control follows the symbol and
 * user edits are written back to it.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * This class is “A Binder for Commons on DatabaseAgent & UI Control”.
 * It simplifies the functionality of mapping the symbols with UI controls.
 * NOTE
 * 1. This Binder assigns a custom implementations of ButtonModel / SpinnerModel / ComboBoxModel in UI control.
 * 2. According to symbol Type and UI control type this class takes the decision to associate both.
 * Tip: By replacing the implementations of ButtonModel / SpinnerModel / ComboBoxModel of UI control,
 *      we can control whether components should override the default functionality.
 */

public class Binder {
    /**
     * Every member is static, and the constructor throws so that even reflective instantiation
     * fails.
     */
    private Binder() throws IllegalAccessException {
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }

    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        ButtonModel model = jCheckBox.getModel();
        // Reusing the installed model moves its listener registration to the new symbol instead of
        // building another model. The cast requires the ID to name a BooleanSymbol.
        if (model instanceof BooleanCheckBoxModel) {
            ((BooleanCheckBoxModel) model).switchSymbol((BooleanSymbol) symbol, agent);
        } else {
            // The match is on the exact simple class name, so a subclass of BooleanSymbol with a
            // different name falls to the default branch.
            switch (symbol.getClass().getSimpleName()) {
                case "BooleanSymbol":
                    BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                    jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                    break;

                // An unsupported symbol type is only logged. The checkbox keeps its current model
                // and no exception is raised.
                default:
                    Log.write(agent.getComponentID(),
                            Log.Severity.Error,
                            "JCheckBox can't be associated with " + symbol.getClass().getSimpleName(),
                            Log.Level.DEBUG);
            }
        }
    }

    public static void bind(JSpinner jSpinner, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        SpinnerModel model = jSpinner.getModel();
        // The reuse rule for checkboxes applies here too: an existing IntegerSpinnerModel is
        // retargeted, so the symbol must be an IntegerSymbol.
        if (model instanceof IntegerSpinnerModel) {
            ((IntegerSpinnerModel) model).switchSymbol((IntegerSymbol) symbol, agent);
        } else {
            switch (symbol.getClass().getSimpleName()) {
                case "IntegerSymbol":
                    IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                    jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                    break;
                default:
                    Log.write(agent.getComponentID(),
                            Log.Severity.Error,
                            "JSpinner can't be associated with " + symbol.getClass().getSimpleName(),
                            Log.Level.DEBUG);
            }
        }
    }

    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        ComboBoxModel model = jComboBox.getModel();
        // Both combo model kinds are tested before a new model is made. Because of the cast, the
        // new symbol must be the same kind as the installed model.
        if (model instanceof KeyValueSetComboBoxModel) {
            ((KeyValueSetComboBoxModel) model).switchSymbol((KeyValueSetSymbol) symbol, agent);
        } else if (model instanceof ComboComboBoxModel) {
            ((ComboComboBoxModel) model).switchSymbol((ComboSymbol) symbol, agent);
        } else {
            // A KeyValueSetSymbol is shown through its key/value pairs, and a ComboSymbol through
            // its list of string values.
            switch (symbol.getClass().getSimpleName()) {
                case "KeyValueSetSymbol":
                    KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                    jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                    break;
                case "ComboSymbol":
                    ComboSymbol comboSymbol = (ComboSymbol) symbol;
                    jComboBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                    break;
                default:
                    Log.write(agent.getComponentID(),
                            Log.Severity.Error,
                            "JComboBox can't be associated with " + symbol.getClass().getSimpleName(),
                            Log.Level.DEBUG);
            }
        }

    }

    /**
     * Unlike the bind methods, this never installs a model. It only retargets a label that is
     * already an HIntegerLabel, whose symbol must then be an IntegerSymbol, and it logs any other
     * label and leaves it unchanged.
     */
    public static void switchSymbol(JLabel jLabel, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        if (jLabel instanceof HIntegerLabel) {
            ((HIntegerLabel) jLabel).switchSymbol((IntegerSymbol) symbol, agent);
        } else {
            Log.write(agent.getComponentID(),
                    Log.Severity.Error,
                    "JLable can't switch symbol " + symbol.getClass().getSimpleName(),
                    Log.Level.DEBUG);
        }
    }
}
