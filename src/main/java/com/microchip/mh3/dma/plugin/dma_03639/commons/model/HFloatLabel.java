/*
 * Shows a float symbol's value as the label text and keeps that text current. The constructor and
 * switchSymbol register the label with the database agent and then set the text, and every change
 * notification rereads the held symbol.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

/**
 * Custom JLabel to be associated with a {@link FloatSymbol}.
 * 
 */
public class HFloatLabel extends JLabel implements SymbolListener{

    /**
     * The symbol whose value is shown; it is set by the constructor and switchSymbol, both of
     * which reject null.
     */
    private FloatSymbol symbol;

    public HFloatLabel(FloatSymbol symbol, DatabaseAgent agent) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with HFloatLabel");
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
        super.setText(this.symbol.getValue().toString());
    }

    public void destroy() {
        // do nothing
    }

    public void switchSymbol(FloatSymbol newSymbol, DatabaseAgent agent) {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with HFloatLabel");
        // The old registration is removed before the new one is added, so changes to the previous
        // symbol no longer reach this label.
        agent.removeSymbolListener(symbol, this);
        agent.addSymbolListener(newSymbol, this);
        symbol = newSymbol;
        super.setText(symbol.getValue().toString());
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        super.setText(this.symbol.getValue().toString());
    }
}
