/*
 * Holds an int configuration value limited by min and max attributes that default to the full int
 * range. setMin and setMax refuse a bound that would cross the other one, and notify the database
 * when the attribute accepts the change. getValue clamps the stored value into range on every
 * read, and toString prints that clamped value in base 10.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.attribute.IntegerAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.IntegerSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.IntegerSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

public class IntegerSymbol extends ConfigSymbol<Integer> {
	public IntegerSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		defaultValue = 0;
		
		attributes.put("min", new IntegerAttribute("min", Integer.MIN_VALUE));
		attributes.put("max", new IntegerAttribute("max", Integer.MAX_VALUE));
	}

	@Override
	public String getSymbolType() {
		return "Integer";
	}
	
	/**
	 * A null ID yields the first free __INTEGERSYMBOL_n, counting from 0; an explicit ID already
	 * in comp throws.
	 */
	public static IntegerSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;
		
		if (id == null) {
			id = "__INTEGERSYMBOL_" + String.valueOf(i++);
			while(comp.getSymbolByID(id) != null) {
				id = "__INTEGERSYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		} 
		if ( (id == null) || (comp.getSymbolByID(id) != null) ) {
			throw new Exception("Error creating integer symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		
		if (anonymous) {
			comp.getDatabase().writeDebugMessage(String.format("Creating anonymous integer symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating integer symbol %s:%s", comp.getID(), id), true);
		}
		
		return new IntegerSymbol(id, anonymous);
	}

	public Integer getMin() {
		return (Integer)attributes.get("min").getValue();
	}

	/**
	 * A min greater than max is dropped silently; with max 100, setMin(101) changes nothing and
	 * sends no notification, while setMin(100) is accepted.
	 */
	public void setMin(Integer min, boolean cb) {
		Integer maxValue = (Integer)attributes.get("max").getValue();
		if (min > maxValue) return;

		if (!attributes.get("min").setValue(min, cb)) {
			return;
		}
		component.getDatabase().notifySymbolValueChanged(this);

		component.getDatabase().writeDebugMessage(String.format("Setting min value %s:%s:%s", component.getID(), getID(), min.toString()), true);
	}

	public Integer getMax() {
		return (Integer)attributes.get("max").getValue();
	}

	/**
	 * A max below min is dropped the same way; notification and logging happen only when setValue
	 * reports success.
	 */
	public void setMax(Integer max, boolean cb) {
		Integer minValue = (Integer)attributes.get("min").getValue();
		if (max < minValue) return;

		if (!attributes.get("max").setValue(max, cb)) {
			return;
		}
		component.getDatabase().notifySymbolValueChanged(this);

		component.getDatabase().writeDebugMessage(String.format("Setting max value %s:%s:%s", component.getID(), getID(), max.toString()), true);
	}

	/**
	 * The stored value is not changed: with range 1 to 8 and 0 stored, this returns 1, and 9
	 * returns 8.
	 */
	public Integer getValue() {
		Integer value = super.getValue();
		if (value < (Integer)attributes.get("min").getValue()) return (Integer)attributes.get("min").getValue();
		if (value > (Integer)attributes.get("max").getValue()) return (Integer)attributes.get("max").getValue();
		return value;
	}

	@Override
	public String toString() {
		Integer value = getValue();
		// Radix 10 gives plain decimal with a leading minus sign for negatives, for example -42.
		return Integer.toString(value, 10);
	}

	@Override
	protected SymbolInterface createLocalInterface() {
		return new IntegerSymbolLocalInterface(this);
	}

	@Override
	protected SymbolInterface createRemoteInterface(Component requestingComponent) {
		return new IntegerSymbolRemoteInterface(this, requestingComponent);
	}
	
	@Override
	public void loadState(DataNode symbolNode) throws Exception {
		super.loadState(symbolNode);
		
		// Bounds from the node go directly into the attributes, skipping the cross-check and
		// notification that setMin and setMax perform.
		if (symbolNode.hasAttribute("min")) {
			attributes.get("min").setValue(symbolNode.getIntegerAttribute("min"), true);
		}
		if (symbolNode.hasAttribute("max")) {
			attributes.get("max").setValue(symbolNode.getIntegerAttribute("max"), true);
		}
	}

	@Override
	protected Object getTypeDefault() {
		return 0;
	}

	@Override
	protected Integer fromString(String str) {
		// Integer.valueOf throws NumberFormatException for non-decimal text or a number outside
		// the int range.
		return Integer.valueOf(str);
	}
}
