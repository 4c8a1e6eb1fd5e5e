/*
 * Shows an integer symbol's value as label text and keeps the text current. The label registers as
 * a listener through the agent, and on each reported change it rereads the symbol it holds.
 * switchSymbol moves the registration from the old symbol to the new one, then shows the new value
 * at once.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HIntegerLabel extends JLabel implements SymbolListener {

    private IntegerSymbol symbol;

    public HIntegerLabel(IntegerSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
        this.setText(this.symbol.getValue().toString());
    }

    public void destroy() {
    }

    public void switchSymbol(IntegerSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null) throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
        agent.removeSymbolListener(this.symbol, this);
        agent.addSymbolListener(newSymbol, this);
        this.symbol = newSymbol;
        this.setText(this.symbol.getValue().toString());
    }
    @Override
    public void symbolChanged(Symbol symbol) {
        // Reads the held symbol rather than the argument, so the text always follows the bound
        // symbol.
        this.setText(this.symbol.getValue().toString());
    }
}
