package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc_u2247.EventAgent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

/**
 *
 * This class binds plugin components with the model objects such as Symbols
 * that are maintained by core.
 *
 * the binder is used to generate the appropriate model class to wrap on the model objects
 * of core and provide underlying swing control with the support to bidirectional
 * communication with the model. Currently the binder supports the following associations:
 * <ul>
 * <li>{@link JSpinner} with {@link IntegerSymbol}</li>
 * <li>{@link JComboBox} with {@link KeyValueSetSymbol}</li>
 * <li>{@link JComboBox} with {@link ComboSymbol}</li>
 * <li>{@link JCheckBox} with {@link BooleanSymbol}</li>
 * </ul>
 *
 * @see  SymbolListener
 * @see ADCManager
 *
 */
public class Binder {

    /**
     * disabling the default construction.
     *
     * @throws IllegalAccessException whenever this is called.
     */
    private Binder() throws IllegalAccessException {
        // Throwing here keeps the class static-only, even against reflective construction.
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }

    /**
     * Bind the check box to the specified symbol.
     * @param jCheckBox is a reference to check box
     * @param symbolID is the id of symbol to bind to.
     * @param eventAgent is the eventAgent that contains the symbol.
     */
    public static void bind(JCheckBox jCheckBox, String symbolID, EventAgent eventAgent) {

        // A null result from getSymbolByID makes the getClass() call below throw
        // NullPointerException.
        Symbol symbol = eventAgent.getSymbolByID(symbolID);

        // This matches the exact simple class name. A subclass of BooleanSymbol falls to default,
        // and the check box keeps its current model.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol":
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, eventAgent));
                break;
            default:
                // An unsupported symbol type is only logged. The control stays unbound and no
                // exception is thrown.
                Log.write(eventAgent.getComponentID(), Log.Severity.Error, "JCheckBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }

    }

    /**
     * Bind the spinner to the specified symbol.
     *
     * @param jSpinner is a reference to Spinner
     * @param symbolID is the id of symbol to bind to.
     * @param eventAgent is the eventAgent that contains the symbol.
     */
    public static void bind(JSpinner jSpinner, String symbolID, EventAgent eventAgent) {

        Symbol symbol = eventAgent.getSymbolByID(symbolID);

        // Same exact-name dispatch as the check-box binding, so only a plain IntegerSymbol binds.
        switch (symbol.getClass().getSimpleName()) {
            case "IntegerSymbol":
                IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                // The cast assumes the spinner's editor is a JSpinner.DefaultEditor. A custom
                // editor throws ClassCastException.
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol));
                ((JSpinner.DefaultEditor) jSpinner.getEditor()).getTextField().setEditable(true);
                break;
            default:
                Log.write(eventAgent.getComponentID(), Log.Severity.Error, "JSpinner can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    /**
     * Bind the combo to the specified symbol.
     * @param jComboBox is a reference to combo box
     * @param symbolID is the id of symbol to bind to.
     * @param eventAgent is the eventAgent that contains the symbol.
     */
    public static void bind(JComboBox jComboBox, String symbolID, EventAgent eventAgent) {

        Symbol symbol = eventAgent.getSymbolByID(symbolID);

        // Two symbol kinds can back a combo box, and each gets its own model class.
        switch (symbol.getClass().getSimpleName()) {
            case "KeyValueSetSymbol":
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol));
                break;
            case "ComboSymbol":
                ComboSymbol comboSymbol = (ComboSymbol) symbol;
                jComboBox.setModel(new ComboComboBoxModel(comboSymbol));
                break;
            default:
                Log.write(eventAgent.getComponentID(), Log.Severity.Error, "JComboBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }

    }

}
