/*
 * Base for models that track one configuration symbol. The constructor registers the model with
 * the agent, and each change notification calls refresh. switchSymbol moves the registration to a
 * new symbol and then refreshes. destroy must get the same agent to drop the registration.
 */
package com.microchip.mh3.plugin.commons.model;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

public abstract class ConfigSymbolModel<T extends ConfigSymbol> implements SymbolListener{
	
    protected T symbol;
                
    public ConfigSymbolModel(T symbol, DatabaseAgent agent)
    {
        if(symbol == null)
        {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with ConfigSymbolModel");
        }
        this.symbol = symbol;
        agent.addSymbolListener(this.symbol, this);
    }
    
    public void destroy(DatabaseAgent agent)
    {
    	agent.removeSymbolListener(this.symbol, this);
    }
    
    @Override
    public void symbolChanged(Symbol symbol) {
            // Refreshes from the tracked symbol, not from the one passed in.
            refresh(this.symbol);
    }
    
    public void switchSymbol(T newSymbol, DatabaseAgent agent)
    {
            if(newSymbol == null)
            {
                throw new IllegalArgumentException("Symbol can't be null to assosiate with ConfigSymbolModel");
            }
            agent.removeSymbolListener(this.symbol, this);
            agent.addSymbolListener(newSymbol, this);
            symbol = newSymbol;
            refresh(symbol);
    }
    
    public abstract void refresh(Symbol symbol);
}
