package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

/**
 * This class is “A Binder for Commons on DatabaseAgent & JLabel”
 * It shows the label of a StringSymbol in a JLabel.
 */
public class ABCDLabel {
    JLabel label;

    public ABCDLabel(StringSymbol symbol, JLabel label) {
        this.label = label;
    }

    public void refresh(Symbol symbol) {
        // The cast assumes a StringSymbol; any other symbol throws ClassCastException. The
        // constructor never sets text, so the label stays blank until refresh is called.
        label.setText(((StringSymbol) symbol).getLabel());
    }
}
