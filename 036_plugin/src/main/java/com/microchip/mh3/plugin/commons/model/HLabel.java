/*
 * Displays the value of any ConfigSymbol as label text, using the value's toString, and refreshes
 * it from the held symbol whenever the agent reports a change. switchSymbol moves the listener
 * from the old symbol to the new one and shows the new value immediately. Both the constructor and
 * switchSymbol reject a null symbol.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HLabel<T extends ConfigSymbol> extends JLabel implements SymbolListener {

    private ConfigSymbol symbol;

    public HLabel(T symbol, DatabaseAgent agent) {
        if (symbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with HLabel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
        this.setText(this.symbol.getValue().toString());
    }

    public void destroy() {
    }

    public void switchSymbol(T newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with HLabel");
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        this.setText(this.symbol.getValue().toString());
    }
    @Override
    public void symbolChanged(Symbol symbol) {
        this.setText(this.symbol.getValue().toString());
    }
}
