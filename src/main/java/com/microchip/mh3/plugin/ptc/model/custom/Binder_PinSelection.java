/*
 * Attaches a pin-selection combo box model to a JComboBox for a symbol looked up by ID through the
 * agent. An unknown ID throws IllegalArgumentException. If the combo already has this model, the
 * model is kept and only switched to the new symbol. Otherwise a new model is set only when the
 * symbol's runtime class is KeyValueSetSymbol, and any other class is logged as an error. The
 * varargs flag is passed on unchanged to the model.
 */
package com.microchip.mh3.plugin.ptc.model.custom;

import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class Binder_PinSelection {

    /**
     * Always throws, so the class is used only through its static method.
     */
    private Binder_PinSelection() throws IllegalAccessException {
        throw new IllegalAccessException("Can't instantiate this Class \"Binder\"");
    }

    @SuppressWarnings("unchecked")
    public static void bind_DisableType(JComboBox jComboBox, String symbolID, DatabaseAgent agent, boolean... padList) {

        Symbol symbol = null;
        symbol = agent.getSymbolByID(symbolID);

        if (symbol == null) {
            throw new IllegalArgumentException("Symbol ID is not valid : " + symbolID);
        } else {
            ComboBoxModel model = jComboBox.getModel();
            // Rebinding reuses the existing model, so its listener moves to the new symbol; the
            // cast requires the symbol to be a KeyValueSetSymbol.
            if (model instanceof KeyValueSetComboBoxModel_PinSelection) { // Already Binded so just change symbol
                ((KeyValueSetComboBoxModel_PinSelection) model).switchSymbol((KeyValueSetSymbol) symbol, agent);
                return;
            }

        }

        // Matches the exact simple class name, so a subclass of KeyValueSetSymbol falls into the
        // default branch and is only logged.
        switch (symbol.getClass().getSimpleName()) {
            case "KeyValueSetSymbol":
                KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) symbol;
                jComboBox.setModel(new KeyValueSetComboBoxModel_PinSelection(keyValueSetSymbol, agent, jComboBox, padList));
                break;
            default:
                Log.write(agent.getComponentID(), Log.Severity.Error, "JComboBox can't be associated with " + symbol.getClass().getSimpleName(), Log.Level.DEBUG);
                break;
        }

    }

}
