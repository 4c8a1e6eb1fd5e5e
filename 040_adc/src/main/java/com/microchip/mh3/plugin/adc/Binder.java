/*
 * Static helpers that attach Swing controls to database symbols by installing a model backed by
 * the symbol. Each overload looks up the symbol through the event agent and chooses a model from
 * the symbol's runtime simple class name. When the type does not fit the control, it logs an error
 * and leaves the control's model unchanged.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc_u2204.EventAgent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

public class Binder {
    /**
     * The private constructor throws, so the class cannot be instantiated, even through
     * reflection.
     */
    private Binder() throws IllegalAccessException {
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }

    public static void bind(final JCheckBox jCheckBox, final String symbolID, final EventAgent eventAgent) {
        // If getSymbolByID returns null, symbol.getClass() throws a NullPointerException.
        final Symbol symbol = eventAgent.getSymbolByID(symbolID);
        // Matching on the simple name is exact, so a subclass of BooleanSymbol with its own class
        // name falls into the default branch.
        switch (symbol.getClass().getSimpleName()) {
            case "BooleanSymbol" -> {
                BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
                // The agent is passed because the checkbox model registers itself with the agent
                // as a listener for this symbol.
                jCheckBox.setModel(new BooleanCheckBoxModel(booleanSymbol, eventAgent));
            }
            default -> Log.write(eventAgent.getComponentID(), Log.Severity.Error,
                    "JCheckBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    public static void bind(final JSpinner jSpinner, final String symbolID, final EventAgent eventAgent) {
        final Symbol symbol = eventAgent.getSymbolByID(symbolID);
        switch (symbol.getClass().getSimpleName()) {
            case "IntegerSymbol" -> {
                IntegerSymbol integerSymbol = (IntegerSymbol) symbol;
                jSpinner.setModel(new IntegerSpinnerModel(integerSymbol));
                ((JSpinner.DefaultEditor) jSpinner.getEditor()).getTextField().setEditable(true);
            }
            default -> Log.write(eventAgent.getComponentID(), Log.Severity.Error,
                    "JSpinner can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }

    public static void bind(final JComboBox jComboBox, final String symbolID, final EventAgent eventAgent) {
        final Symbol symbol = eventAgent.getSymbolByID(symbolID);
        switch (symbol.getClass().getSimpleName()) {
            // Each combo symbol type gets its own model, because the two store their selection
            // differently.
            case "KeyValueSetSymbol" -> {
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                jComboBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol));
            }
            case "ComboSymbol" -> {
                ComboSymbol comboSymbol = (ComboSymbol) symbol;
                jComboBox.setModel(new ComboComboBoxModel(comboSymbol));
            }
            default -> Log.write(eventAgent.getComponentID(), Log.Severity.Error,
                    "JComboBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
        }
    }
}
