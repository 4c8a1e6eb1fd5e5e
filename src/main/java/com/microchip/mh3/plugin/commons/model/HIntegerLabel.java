package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

/**
 * This class is implementation of JLabel, it always represents value in IntegerSymbol.
 * This label is capable to switch the Symbol from which it is taking value
 * Constraints:
 * 1. This label will be used inside a UI with single symbol at a time
 * 2. One UI control can have multiple symbol during different stages.
 * In such case to avoid multiple instantiation of UI control , use this class
 * @see DatabaseAgent  for understading of constraint
 */
public class HIntegerLabel extends JLabel implements SymbolListener {
    private IntegerSymbol symbol;

    /**
     * Creates the label showing the value of the given symbol
     *
     * @param symbol the integer symbol to show
     * @param agent  delegation of interface
     */
    public HIntegerLabel(IntegerSymbol symbol, DatabaseAgent agent) {
        if (symbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
        // The value must be an Integer, or the cast throws ClassCastException. The listener is
        // registered before the first text is shown.
        this.setText(this.symbol.getValue().toString());
    }

    public void destroy() {

    }

    public void switchSymbol(IntegerSymbol newsymbol, DatabaseAgent agent) {
        if (newsymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HIntegerLabel");
        }
        // Removing before adding keeps the label listening to exactly one symbol at a time.
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newsymbol, this);
        symbol = newsymbol;
        setText(symbol.getValue().toString());
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // The text comes from the bound symbol, not the argument, so a late event from another
        // symbol still shows the current value.
        this.setText(this.symbol.getValue().toString());
    }
}
