/*
 * Label bound to any ConfigSymbol, given directly or looked up by id. It either shows the value's
 * string form or, when a ComponentDecorator is supplied, lets the decorator style the label on
 * each change. Both constructors register the listener and then run the callback once, so the
 * label is filled before the first notification.
 */
package com.microchip.mh3.plugin.adc_44134.commons.model;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.Symbol;

import javax.swing.JLabel;

public class HLabel<T extends ConfigSymbol> extends JLabel implements SymbolListener{

	private ConfigSymbol symbol ;
        private ComponentDecorator decorator;

        public HLabel(T symbol,DatabaseAgent agent,ComponentDecorator decorator) {
            if (symbol == null) {
                throw new IllegalArgumentException("Symbol can't be null to assosiate with HLabel");
            }

    		this.symbol = symbol;
                this.decorator=decorator;
                
                agent.addSymbolListener(this.symbol, this);
                symbolChanged(symbol);
    	}
    	
    	/**
    	 * An id the agent cannot resolve makes this return early, leaving the label blank with no
    	 * symbol and no listener. A symbol that is not a ConfigSymbol fails the cast.
    	 */
    	public HLabel(String symbolID,DatabaseAgent agent,ComponentDecorator decorator) {
                    Symbol symbol = agent.getSymbolByID(symbolID);
    		if(symbol==null) {
    			return;
    		}
                this.symbol = (ConfigSymbol) symbol;
                this.decorator=decorator;

                agent.addSymbolListener(this.symbol, this);
                symbolChanged(symbol);
    	}

  // Intentionally empty: the listener stays registered.
  public void destroy() {
  }

    public void switchSymbol(T newSymbol, DatabaseAgent agent, ComponentDecorator decorator) {
        if (newSymbol == null) {
            throw new IllegalArgumentException("Symbol can't be null to assosiate with HLabel");
        }
        agent.removeSymbolListener(this.symbol, this);
        this.symbol = newSymbol;
        this.decorator=decorator;
        agent.addSymbolListener(newSymbol, this);
        // trigger the callback
        symbolChanged(this.symbol);
    }
  
  /**
   * Final, so a subclass cannot replace the callback that the constructors run. The default branch
   * reads the bound field, while a decorator receives the argument.
   */
  @Override
  public final void symbolChanged(Symbol symbol) {
    if(null==decorator)
        this.setText(this.symbol.getValue().toString());
    else 
        decorator.decorateComponent(this, symbol);    
  }
}
