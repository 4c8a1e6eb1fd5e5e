/*
 * Base for symbols that really report visibility. The constructor turns the inherited visible
 * attribute on without firing a callback, and getVisible reads that attribute. When setVisible
 * changes the value, it logs, raises a SymbolVisualChangedEvent and marks the database dirty.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseEvents;

public abstract class VisibleSymbol extends Symbol {

	public VisibleSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		attributes.get("visible").setValue(true, false);
	}

	// visible
	@Override
	public boolean getVisible() {
		return (Boolean) attributes.get("visible").getValue();
	}

	@Override
	public void setVisible(boolean b, boolean cb) {
		// An unchanged value returns here, so no event is raised and the database is not marked
		// dirty.
		if (!attributes.get("visible").setValue(b, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting visible value %s:%s:%s", component.getID(), getID(), Boolean.toString(b)), true);
		component.getDatabase().raiseEvent(new DatabaseEvents.SymbolVisualChangedEvent(this));
		component.getDatabase().setDirty(true);
	}
}
