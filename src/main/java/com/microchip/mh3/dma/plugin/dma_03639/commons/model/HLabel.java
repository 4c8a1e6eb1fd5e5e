/*
 * Shows a config symbol on a label, either as plain value text or through a ComponentDecorator.
 * The constructor and switchSymbol register with the database agent and then call symbolChanged
 * once, so the label is filled before any notification arrives.
 */
package com.microchip.mh3.dma.plugin.dma_03639.commons.model;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

/**
 * Custom JLabel to handle updates of a {@link ConfigSymbol}.
 *
 */
public class HLabel<T extends ConfigSymbol> extends JLabel implements SymbolListener {

    private ConfigSymbol symbol;
    /**
     * May be null, in which case the label shows the symbol's value as text.
     */
    private ComponentDecorator decorator;

    public HLabel(T symbol, DatabaseAgent agent, ComponentDecorator decorator) {
        super();
        if (symbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with HLabel");
        this.symbol = symbol;
        this.decorator = decorator;
        agent.addSymbolListener(this.symbol, this);
        symbolChanged(symbol);
    }

    public void destroy() {
        // do nothing
    }

    public void switchSymbol(T newSymbol, DatabaseAgent agent,
            ComponentDecorator decorator) {
        if (newSymbol == null)
            throw new IllegalArgumentException(
                    "Symbol can't be null to assosiate with HLabel");
        agent.removeSymbolListener(symbol, this);
        this.symbol = newSymbol;
        this.decorator = decorator;
        agent.addSymbolListener(newSymbol, this);
        symbolChanged(symbol);
    }

    @Override
    public final void symbolChanged(Symbol symbol) {
    	// Without a decorator the text is read from the held field. With one, the decorator gets
    	// the symbol passed in, which on construction and switching is the held symbol itself.
    	if(null == decorator) {
            super.setText(this.symbol.getValue().toString());
    	}else {
            decorator.decorateComponent(this, symbol);
    	}
    }
}
