/*
 * Label showing a float symbol's value as text, kept current by listening to that symbol through
 * the agent. switchSymbol moves the registration to a new symbol and shows its value at once. Each
 * change notification rewrites the text and disables the label while the symbol is read-only.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HFloatLabel extends JLabel implements SymbolListener{
    
    private FloatSymbol symbol;

    public HFloatLabel(FloatSymbol symbol, DatabaseAgent agent) {
        super();
        if(symbol == null)
        {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HFloatLabel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
        // Shows the initial value; since the constructor does not call symbolChanged, the enabled
        // state stays at the JLabel default until a notification.
        this.setText(this.symbol.getValue().toString());
    }
    
	@SuppressWarnings("unused")
	public void destroy()
	{
		
	}
    
    public void switchSymbol(FloatSymbol newSymbol, DatabaseAgent agent)
    {
            if(newSymbol == null)
            {
                throw new IllegalArgumentException("Symbol can't be null to assosiate with HFloatLabel");
            }
            agent.removeSymbolListener(this.symbol, this);
            agent.addSymbolListener(newSymbol, this);
            symbol = newSymbol;
            this.setText(this.symbol.getValue().toString());
    }

    @Override
    public void symbolChanged(Symbol symbol)
    {
        this.setText(this.symbol.getValue().toString());
        this.setEnabled(!symbol.getReadOnly());
    }
}
