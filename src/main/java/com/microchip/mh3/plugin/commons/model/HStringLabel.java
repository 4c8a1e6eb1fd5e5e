package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.StringSymbol;

import javax.swing.JLabel;

/**
 * This class is implementation of JLabel, it always represents value in StringSymbol
 */
public class HStringLabel extends JLabel {
    private ABCDLabel abcdLabel;

    /**
     * Creates the label bound to the given symbol
     *
     * @param stringSymbol the string symbol to show
     */
    public HStringLabel(StringSymbol stringSymbol) {
        // The text is shown only when refresh is called with the StringSymbol; ABCDLabel does not
        // set it on construction.
        abcdLabel = new ABCDLabel(stringSymbol, this);
    }
}
