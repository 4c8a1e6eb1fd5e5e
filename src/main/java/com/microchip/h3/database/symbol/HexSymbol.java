/*
 * Holds a long configuration value that is shown in hexadecimal, bounded by min and max attributes
 * that span the whole long range by default. The range setters keep min no greater than max and
 * notify the database on a change. getValue clamps on each read, and both toString and
 * populateState render that clamped value. When hexOutputMode is set, populateState overwrites
 * what the base class generated for this symbol with a lowercase hex string.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.attribute.BooleanAttribute;
import com.microchip.h3.database.attribute.LongAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.HexSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.HexSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

public class HexSymbol extends ConfigSymbol<Long> {
	public HexSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		defaultValue = 0L;
		
		attributes.put("min", new LongAttribute("min", Long.MIN_VALUE));
		attributes.put("max", new LongAttribute("max", Long.MAX_VALUE));
		
		// hexOutputMode starts true, so generated output is hex unless a caller turns it off.
		attributes.put("hexOutputMode", new BooleanAttribute("hexOutputMode", true));
	}

	@Override
	public String getSymbolType() {
		return "Hex";
	}
	
	/**
	 * A null ID yields the first free __HEXSYMBOL_n, counting from 0; an explicit ID that is
	 * already taken throws.
	 */
	public static HexSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;
		
		if (id == null) {
			id = "__HEXSYMBOL_" + String.valueOf(i++);
			while(comp.getSymbolByID(id) != null) {
				id = "__HEXSYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		} 
		if ( (id == null) || (comp.getSymbolByID(id) != null) ) {
			throw new Exception("Error creating hex symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		
		if (anonymous) {
			comp.getDatabase().writeDebugMessage(String.format("Creating anonymous hex symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating hex symbol %s:%s", comp.getID(), id), true);
		}
		
		return new HexSymbol(id, anonymous);
	}

	public boolean getHexOutputMode() {
		return (Boolean)attributes.get("hexOutputMode").getValue();
	}

	public void setHexOutputMode(boolean hex, boolean cb) {
		if (attributes.get("hexOutputMode").setValue(hex, cb)) {
			component.getDatabase().writeDebugMessage(String.format("Setting hex output mode %s:%s:%s", component.getID(), getID(), String.valueOf(hex)), true);
		}
	}

	public Long getMin() {
		return (Long)attributes.get("min").getValue();
	}

	/**
	 * A min above the current max is ignored without notice; the database is notified only after
	 * setValue accepts the value.
	 */
	public void setMin(Long min, boolean cb) {
		Long maxValue = (Long)attributes.get("max").getValue();
		if (min > maxValue) return;

		if (!attributes.get("min").setValue(min, cb)) {
			return;
		}
		component.getDatabase().notifySymbolValueChanged(this);

		component.getDatabase().writeDebugMessage(String.format("Setting min value %s:%s:%s", component.getID(), getID(), min.toString()), true);
	}

	public Long getMax() {
		return (Long)attributes.get("max").getValue();
	}

	/**
	 * A max below the current min is ignored; otherwise this follows the same notify-then-log
	 * order as setMin.
	 */
	public void setMax(Long max, boolean cb) {
		Long minValue = (Long)attributes.get("min").getValue();
		if (max < minValue) return;

		if (!attributes.get("max").setValue(max, cb)) {
			return;
		}
		component.getDatabase().notifySymbolValueChanged(this);

		component.getDatabase().writeDebugMessage(String.format("Setting max value %s:%s:%s", component.getID(), getID(), max.toString()), true);
	}

	/**
	 * Reads clamp without storing anything: with min 16 and 5 stored, this returns 16.
	 */
	public Long getValue() {
		Long value = super.getValue();
		if (value < (Long)attributes.get("min").getValue()) return (Long)attributes.get("min").getValue();
		if (value > (Long)attributes.get("max").getValue()) return (Long)attributes.get("max").getValue();
		return value;
	}

	@Override
	public String toString() {
		// Gives uppercase hex with no prefix, so 255 prints as FF. A negative value prints in
		// two's-complement form, so -1 prints as FFFFFFFFFFFFFFFF.
		return Long.toHexString(getValue()).toUpperCase();
	}

	@Override
	protected SymbolInterface createLocalInterface() {
		return new HexSymbolLocalInterface(this);
	}

	@Override
	protected SymbolInterface createRemoteInterface(Component requestingComponent) {
		return new HexSymbolRemoteInterface(this, requestingComponent);
	}
	
	@Override
	public void loadState(DataNode symbolNode) throws Exception {
		super.loadState(symbolNode);
	
		// Bounds are written straight to the attributes, so the ordering check and the
		// notification in setMin and setMax do not run during a load.
		if (symbolNode.hasAttribute("min")) {
			attributes.get("min").setValue(symbolNode.getLongAttribute("min"), true);
		}
		if (symbolNode.hasAttribute("max")) {
			attributes.get("max").setValue(symbolNode.getLongAttribute("max"), true);
		}
	}

	@Override
	protected Object getTypeDefault() {
		return 0L;
	}

	@Override
	protected Long fromString(String str) {
		// Long.valueOf parses decimal text only: "255" works, while "FF" or "0xFF" throws
		// NumberFormatException.
		return Long.valueOf(str);
	}
	
	@Override
	public void populateState(DatabaseGenerateState state) {
		// The base call runs first, so the put below is the later write under this symbol's key.
		// The lookup expects a map for this component's ID to exist, or it throws
		// NullPointerException. Unlike toString, the text is lowercase: 255 is written as ff.
		super.populateState(state);
		if ((Boolean)attributes.get("hexOutputMode").getValue()) {
			Long value = getValue();
			state.values.get(component.getID()).put(getID(), Long.toHexString(value));
		}
	}
}
