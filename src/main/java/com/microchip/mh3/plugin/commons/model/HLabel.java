/*
 * Label bound to any configuration symbol. It shows the symbol's value as text, or lets the
 * decorator render it when one is given. The constructor and switchSymbol both reuse symbolChanged
 * to paint the label, so the text and enabled state are set right away.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HLabel<T extends ConfigSymbol> extends JLabel implements
    SymbolListener{

    private ConfigSymbol symbol;
    private ComponentDecorator decorator;
    
    public HLabel(T symbol, DatabaseAgent agent, ComponentDecorator decorator)
    {
        super();
        if(symbol == null)
        {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HLabel");
        }
        this.symbol = symbol;
        this.decorator = decorator;
        agent.addSymbolListener(this.symbol, this);
        symbolChanged(symbol);
    }
	
	@SuppressWarnings("unused")
	public void destroy()
	{
		
	}
    
    public void switchSymbol(T newSymbol, DatabaseAgent agent, ComponentDecorator decorator)
    {
            if(newSymbol == null)
            {
                throw new IllegalArgumentException("Symbol can't be null to assosiate with HLabel");
            }
            
            // The old listener is removed before the field is replaced, because after the
            // assignment the old symbol can no longer be reached.
            agent.removeSymbolListener(this.symbol, this);
            symbol = newSymbol;
            this.decorator = decorator;
            agent.addSymbolListener(newSymbol, this);
            symbolChanged(symbol);
    }

    @Override
    public final void symbolChanged(Symbol symbol)
    {
        if(null == this.decorator)
        {
            this.setText(this.symbol.getValue().toString());
        }
        else
        {
            this.decorator.decorateComponent(this, symbol);
        }
        this.setEnabled(!symbol.getReadOnly());
    }
}
