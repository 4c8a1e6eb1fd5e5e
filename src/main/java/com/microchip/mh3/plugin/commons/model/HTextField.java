/*
 * Keeps a Swing text field in step with a StringSymbol: it registers itself with a DatabaseAgent,
 * shows the symbol's value, and reloads that value and fires an action event on each change
 * notification.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JTextField;

public class HTextField extends JTextField implements SymbolListener {

    StringSymbol symbol;

    public HTextField(StringSymbol _symbol, DatabaseAgent agent) {
        if (_symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
        }
        symbol = _symbol;
        agent.addSymbolListener(symbol, this);
        setText(symbol.getValue().toString());
    }

    public void switchSymbol(StringSymbol newSymbol, DatabaseAgent agent) {
        // Rejects null before unregistering, so a failed switch leaves the old listener in place.
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
        }
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        setText(symbol.getValue().toString());
        this.setToolTipText(symbol.getValue().toString());
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // The parameter shadows the field, so this.symbol reads the currently bound symbol.
        setText(this.symbol.getValue().toString());
        // Notifies ActionListeners, as though the user had pressed Enter.
        fireActionPerformed();
    }
}
