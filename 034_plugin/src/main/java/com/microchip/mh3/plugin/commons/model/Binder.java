/*
 * Connects Swing controls to symbols looked up through a DatabaseAgent by installing models backed
 * by those symbols. Each method first resolves the symbol ID and throws IllegalArgumentException
 * when the agent returns null. If the control already has a matching symbol-backed model, the bind
 * methods point that model at the new symbol; otherwise they choose a new model by the symbol's
 * simple class name. getDefaultComponent uses the same choice but can also create the control
 * itself. Pairings the code does not handle are written to the log instead of thrown.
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
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

/**
 * Holds only static methods. The private constructor throws, so no instance can be made, not even
 * through reflection.
 */
public class Binder {

    private Binder() throws IllegalAccessException {
        throw new IllegalAccessException("Can\'t instantiate this Class \"Binder\"");
    }

    /**
     * Associate to a JCheckBox
     * <p>
     * Acceptable parameter: BooleanSymbol
     * </p>
     *
     * @param jCheckBox
     * @param symbolID
     * @param agent
     */
    public static void bind(final JCheckBox jCheckBox, final String symbolID,
                            final DatabaseAgent agent) {
        // A null result means the agent knows no symbol with this ID, so the caller gets an
        // exception rather than a log entry.
        final Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        final ButtonModel model = jCheckBox.getModel();
        // An existing BooleanCheckBoxModel is kept and pointed at the new symbol rather than
        // replaced. The cast requires the symbol to be a BooleanSymbol; any other symbol type ends
        // in ClassCastException here, not in the logged error below.
        if (model instanceof BooleanCheckBoxModel) {
            ((BooleanCheckBoxModel)model).switchSymbol((BooleanSymbol)symbol, agent);
        } else {
            // The match is on the exact simple class name, so a symbol class with any other name,
            // a subclass included, falls to the default branch.
            switch (symbol.getClass().getSimpleName()) {
                case "BooleanSymbol": {
                    final BooleanSymbol booleanSymbol = (BooleanSymbol)symbol;
                    jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                    break;
                }
                default: {
                    // The check box keeps whatever model it had, and the caller is not told the
                    // bind failed.
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                                "JCheckBox can\'t be associated with " + symbol.getClass().getSimpleName(),
                                Log.Level.DEBUG);
                    break;
                }
            }
        }
    }

    /**
     * Associate to a JSpinner
     * <p>
     * Acceptable parameter: IntegerSymbol
     * </p>
     *
     * @param jSpinner
     * @param symbolID
     * @param agent
     */
    public static void bind(final javax.swing.JSpinner jSpinner, final String symbolID,
                            final DatabaseAgent agent) {
        final Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        ((JSpinner.DefaultEditor)jSpinner.getEditor()).getTextField().setEditable(true);
        final SpinnerModel model = jSpinner.getModel();
        // As with check boxes, an IntegerSpinnerModel already in place is pointed at the new
        // symbol, and the symbol must then be an IntegerSymbol.
        if (model instanceof IntegerSpinnerModel) {
            ((IntegerSpinnerModel)model).switchSymbol((IntegerSymbol)symbol, agent);
        } else {
            switch (symbol.getClass().getSimpleName()) {
                case "IntegerSymbol": {
                    final IntegerSymbol integerSymbol = (IntegerSymbol)symbol;
                    jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                    break;
                }
                default: {
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                                "JSpinner can\'t be associated with " + symbol.getClass().getSimpleName(),
                                Log.Level.DEBUG);
                    break;
                }
            }
        }
    }

    /**
     * Associate to a JComboBox
     * <p>
     * Acceptable parameter: KeyValueSetSymbol, ComboSymbol
     * </p>
     *
     * @param jComboBox
     * @param symbolID
     * @param agent
     */
    public static void bind(final JComboBox jComboBox, final String symbolID,
                            final DatabaseAgent agent) {
        final Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }

        // Two model kinds can already be in place, and each is pointed at the new symbol only when
        // the symbol has that model's own type. For example, a KeyValueSetComboBoxModel given a
        // ComboSymbol ends in ClassCastException.
        final ComboBoxModel model = jComboBox.getModel();
        if (model instanceof KeyValueSetComboBoxModel) {
            ((KeyValueSetComboBoxModel)model).switchSymbol((KeyValueSetSymbol)symbol, agent);
        } else if (model instanceof ComboComboBoxModel) {
            ((ComboComboBoxModel)model).switchSymbol((ComboSymbol)symbol, agent);
        } else {

            // Only reached when the combo box still has a model this class did not install; the
            // symbol's kind then decides which of the two models to create.
            switch (symbol.getClass().getSimpleName()) {
                case "KeyValueSetSymbol": {
                    final KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol)symbol;
                    jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                    break;
                }
                case "ComboSymbol": {
                    final ComboSymbol comboSymbol = (ComboSymbol)symbol;
                    jComboBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                    break;
                }
                default: {
                    Log.write(agent.getComponentID(), Log.Severity.Error,
                                "JComboBox can\'t be associated with " + symbol.getClass().getSimpleName(),
                                Log.Level.DEBUG);
                    break;
                }
            }
        }
    }

    /**
     * Associate to a JLabel
     * <p>
     * Acceptable parameter: IntegerSymbol
     * </p>
     *
     * @param jLabel
     * @param symbolID
     * @param agent
     */

    public static void switchSymbol(final javax.swing.JLabel jLabel, final String symbolID,
                                    final DatabaseAgent agent,
                                    final ComponentDecorator decorator) {

        // Unlike the bind methods, no model is installed here: only the two label subclasses can
        // change their symbol, and both casts require an IntegerSymbol.
        final Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }

        // HIntegerLabel is tested first, so a label that matches both types gets the two-argument
        // switch and the decorator is not passed.
        if (jLabel instanceof HIntegerLabel) {
            ((HIntegerLabel)jLabel).switchSymbol((IntegerSymbol)symbol, agent);
        } else if (jLabel instanceof HLabel) {
            ((HLabel)jLabel).switchSymbol((IntegerSymbol)symbol, agent, decorator);
        } else {
            // A plain JLabel is left as it is; only a log entry records the attempt.
            Log.write(agent.getComponentID(), Log.Severity.Error,
                        "JLable can\'t switch symbol " + symbol.getClass().getSimpleName(),
                        Log.Level.DEBUG);
        }
    }

    /**
     * Get the default corresponding UI component for the @symbolID
     * <p>
     * Default component:
     * <p>
     * equivalent to
     * <p>
     * BooleanSymbol -> JCheckBox
     * <p>
     * IntegerSymbol -> JSpinner
     * <p>
     * KeyValueSetSymbol -> JComboBox
     * <p>
     * ComboSymbol -> JComboBox
     * <p>
     * To read data from the component, using symbol.getValue(), to write data from outside of the UI, using symbol.setUserValue(aValue)
     *
     * @param symbolID
     * @param agent
     * @param component can be set to null if don't have one yet
     * @return
     */
    public static JComponent getDefaultComponent(final String symbolID,
                                                 final DatabaseAgent agent,
                                                 final JComponent component) {
        // Unlike bind, this always installs a fresh model, even when the given component already
        // has one backed by a symbol.
        final Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        }
        JComponent result;
        // The passed component is cast to the control type this symbol kind calls for. For
        // example, a JSpinner passed with a BooleanSymbol ID ends in ClassCastException.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol": {
                final BooleanSymbol booleanSymbol = (BooleanSymbol)symbol;

                // A null component means a new control is created here, and either way the
                // returned control is the one given the model.
                final JCheckBox jCheckBox = (component == null)? new javax.swing.JCheckBox() : (JCheckBox)component;
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, agent));
                result = jCheckBox;
                break;
            }

            case "IntegerSymbol": {
                final IntegerSymbol integerSymbol = (IntegerSymbol)symbol;
                final JSpinner jSpinner = (component == null)? new javax.swing.JSpinner() : (JSpinner)component;
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol, agent));
                result = jSpinner;
                break;
            }
            case "KeyValueSetSymbol": {
                final KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol)symbol;
                final JComboBox jComboBox = (component == null)? new javax.swing.JComboBox<>() : (JComboBox)component;
                jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                result = jComboBox;
                break;
            }
            case "ComboSymbol": {
                final ComboSymbol comboSymbol = (ComboSymbol)symbol;
                final JComboBox jComboBox = (component == null)? new javax.swing.JComboBox<>() : (JComboBox)component;
                jComboBox.setModel(new ComboComboBoxModel(comboSymbol, agent));
                result = jComboBox;
                break;
            }
            // For any symbol kind not listed, the method returns null and leaves a passed
            // component untouched, so callers must check the result before adding it to a UI.
            default: {
                Log.write(agent.getComponentID(), Log.Severity.Error,
                            "UI component is currently available for " + symbol.getClass().getSimpleName(),
                            Log.Level.DEBUG);
                result = null;
            }
        }
        return result;
    }

}
