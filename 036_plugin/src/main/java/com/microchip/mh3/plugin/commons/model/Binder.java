/*
 * Connects Swing widgets to database symbols by giving each widget a model that reads and writes
 * the symbol through a DatabaseAgent. Each bind method looks the symbol up by ID and throws
 * IllegalArgumentException when no symbol is found. If the widget already carries a matching model
 * from this package, that model is retargeted with switchSymbol, so the widget keeps its own model
 * and listeners. Otherwise a new model is chosen from the symbol's simple class name and
 * installed. Unsupported pairings are logged as errors under the agent's component ID.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;

import javax.swing.ButtonModel;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class Binder {
    /**
     * Throws even when called through reflection, so Binder can be used only through its static
     * methods.
     */
    private Binder() throws IllegalAccessException {
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }

    /**
     * Example: binding a check box to the ID of a BooleanSymbol installs a BooleanCheckBoxModel. A
     * second bind to another boolean ID then retargets that same model.
     */
    public static void bind(JCheckBox jCheckBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        ButtonModel model = jCheckBox.getModel();
        if (model instanceof BooleanCheckBoxModel) {
            ((BooleanCheckBoxModel) model).switchSymbol((BooleanSymbol) symbol, agent);
            return;
        }
        // Matching is on the exact simple class name. A symbol whose class has any other name,
        // even a subclass, falls to the default branch and is only logged.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol":
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JCheckBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    public static void bind(JSpinner jSpinner, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        ((JSpinner.DefaultEditor) jSpinner.getEditor()).getTextField().setEditable(true);
        SpinnerModel model = jSpinner.getModel();
        if (model instanceof IntegerSpinnerModel) {
            ((IntegerSpinnerModel) model).switchSymbol((IntegerSymbol) symbol, agent);
            return;
        }
        switch (symbol.getClass().getSimpleName()) {
            case "IntegerSymbol":
                IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JSpinner can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    public static void bind(JComboBox jComboBox, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        ComboBoxModel model = jComboBox.getModel();
        // Checks for the key-value model before the combo model. The first match is retargeted,
        // with the symbol cast to that model's symbol type.
        if (model instanceof KeyValueSetComboBoxModel) {
            ((KeyValueSetComboBoxModel) model).switchSymbol((KeyValueSetSymbol) symbol, agent);
            return;
        }
        if (model instanceof ComboComboBoxModel) {
            ((ComboComboBoxModel) model).switchSymbol((ComboSymbol) symbol, agent);
            return;
        }
        // Two symbol kinds are supported, and each has its own model class.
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
                Log.write(agent.getComponentID(), Log.Severity.Error, "JComboBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    public static void bind(JTextField jTextField, String symbolID, DatabaseAgent agent) throws BadLocationException {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        // The field's document must be a PlainDocument, because the cast is made before the model
        // check.
        PlainDocument model = (PlainDocument) jTextField.getDocument();
        if (model instanceof StringTextFieldModel) {
            ((StringTextFieldModel) model).switchSymbol((StringSymbol) symbol, agent);
            return;
        }
        switch (symbol.getClass().getSimpleName()) {
            case "StringSymbol":
                StringSymbol stringSymbol = (StringSymbol) symbol;
                jTextField.setDocument(new StringTextFieldModel(stringSymbol, agent));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JTextField can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    /**
     * Unlike the bind methods, this never installs a model; it only retargets an existing
     * HIntegerLabel.
     */
    public static void switchSymbol(JLabel jLabel, String symbolID, DatabaseAgent agent) {
        Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        if (jLabel instanceof HIntegerLabel) {
            ((HIntegerLabel) jLabel).switchSymbol((IntegerSymbol) symbol, agent);
            return;
        }
        // Any other label, including an HLabel, is only logged and keeps its current symbol.
        Log.write(agent.getComponentID(), Log.Severity.Error, "JLable can't switch symbol " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
    }
}
