package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

/**
 * Custom JLabel to be associated with an {@link IntegerSymbol}.
 * 
 */
public class HIntegerLabel extends JLabel implements SymbolListener {

    /**
     * Both the text and the tooltip come from this symbol's value, and they are refreshed together
     * on every change.
     */
    private IntegerSymbol symbol;

    /**
     * 
     * @param symbol
     *            a reference to symbol that has to be associated with this
     *            component.
     * @param agent
     *            a database agent managing symbols
     */
    public HIntegerLabel(IntegerSymbol symbol, DatabaseAgent agent) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with HIntegerLabel");
        this.symbol = symbol;
        // The listener is registered before the first text is set, so any change after
        // construction is picked up.
        agent.addSymbolListener(this.symbol, this);
        super.setText(this.symbol.getValue().toString());
        super.setToolTipText(this.symbol.getValue().toString());
    }

    public void destroy() {
        // do nothing
    }

    /**
     * 
     * @param newSymbol
     *            a reference to new symbol that has to be associated.
     * @param agent
     *            Symbol agent responsible for getting notification about the
     *            symbol updates.
     */
    public void switchSymbol(IntegerSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with HIntegerLabel");
        // The old listener is removed before the field is overwritten, because removal needs the
        // previous symbol.
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        super.setText(symbol.getValue().toString());
        super.setToolTipText(symbol.getValue().toString());
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // The passed symbol is ignored and this.symbol is reread, which keeps the label on the
        // current symbol after a switch.
        super.setText(this.symbol.getValue().toString());
        super.setToolTipText(this.symbol.getValue().toString());
    }
}
