/*
 * Declares what a configurable component exposes: its ID, database, owner component, root and full
 * symbol lists, and whether it is locked.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;

import java.util.List;

public interface IConfigurableComponent
{
	public String getID();
	
	public ConfigurationDatabase getDatabase();
	
	public Component getOwnerComponent();
	
	public List<Symbol> getRootNodes();
	
	public boolean getLocked();
	
	public List<Symbol> getSymbols();
}
