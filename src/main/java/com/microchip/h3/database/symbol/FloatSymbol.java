/*
 * Holds a float configuration value bounded by min and max attributes, which default to the full
 * finite float range. setMin and setMax keep min no greater than max and notify the database after
 * a successful change, because the visible value may move. getValue clamps the stored value into
 * the current range on every read, and toString formats that clamped value.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.attribute.FloatAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.FloatSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.FloatSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

public class FloatSymbol extends ConfigSymbol<Float> {

	public FloatSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		defaultValue = 0.0f;
		
		// Float.MIN_VALUE is the smallest positive float, so the lower bound is -Float.MAX_VALUE
		attributes.put("min", new FloatAttribute("min", -Float.MAX_VALUE));
		attributes.put("max", new FloatAttribute("max", Float.MAX_VALUE));
	}

	@Override
	public String getSymbolType() {
		return "Float";
	}
	
	/**
	 * A null ID yields the first free __FLOATSYMBOL_n, starting from 0; an explicit ID already
	 * present in comp throws.
	 */
	public static FloatSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;
		
		if (id == null) {
			id = "__FLOATSYMBOL_" + String.valueOf(i++);
			while(comp.getSymbolByID(id) != null) {
				id = "__FLOATSYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		} 
		if ( (id == null) || (comp.getSymbolByID(id) != null) ) {
			throw new Exception("Error creating float symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		
		if (anonymous) {
			comp.getDatabase().writeDebugMessage(String.format("Creating anonymous float symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating float symbol %s:%s", comp.getID(), id), true);
		}
		
		return new FloatSymbol(id, anonymous);
	}

	public Float getMin() {
		return (Float)attributes.get("min").getValue();
	}

	/**
	 * A bound above the current max is dropped silently, with no notification. For example, with
	 * max 10, setMin(12) leaves min unchanged. Equal bounds are allowed, and a null min throws
	 * NullPointerException on unboxing.
	 */
	public void setMin(Float min, boolean cb) {
		Float maxValue = (Float)attributes.get("max").getValue();
		if (min > maxValue) return;

		if (!attributes.get("min").setValue(min, cb)) {
			return;
		}
		component.getDatabase().notifySymbolValueChanged(this);

		component.getDatabase().writeDebugMessage(String.format("Setting min value %s:%s:%s", component.getID(), getID(), min.toString()), true);
	}

	public Float getMax() {
		return (Float)attributes.get("max").getValue();
	}

	/**
	 * Mirror of setMin: a max below min is ignored, and the database is notified only when
	 * setValue reports success.
	 */
	public void setMax(Float max, boolean cb) {
		Float minValue = (Float)attributes.get("min").getValue();
		if (max < minValue) return;

		if (!attributes.get("max").setValue(max, cb)) {
			return;
		}
		component.getDatabase().notifySymbolValueChanged(this);

		component.getDatabase().writeDebugMessage(String.format("Setting max value %s:%s:%s", component.getID(), getID(), max.toString()), true);
	}

	/**
	 * Clamping happens on read only, and the stored value stays as it was set. With range 0 to 10
	 * and 15 stored, this returns 10; if max later rises to 20, it returns 15 again. NaN fails
	 * both comparisons and is returned unchanged.
	 */
	public Float getValue() {
		Float value = super.getValue();
		if (value < (Float)attributes.get("min").getValue()) return (Float)attributes.get("min").getValue();
		if (value > (Float)attributes.get("max").getValue()) return (Float)attributes.get("max").getValue();
		return value;
	}

	@Override
	public String toString() {
		// String.valueOf gives Java float text, so a value of 1 prints as 1.0.
		Float value = getValue();
		return String.valueOf(value);
	}

	@Override
	protected SymbolInterface createLocalInterface() {
		return new FloatSymbolLocalInterface(this);
	}

	@Override
	protected SymbolInterface createRemoteInterface(Component requestingComponent) {
		return new FloatSymbolRemoteInterface(this, requestingComponent);
	}
	
	/**
	 * Only the base state is loaded; min and max are not read from the node here.
	 */
	@Override
	public void loadState(DataNode symbolNode) throws Exception {
		super.loadState(symbolNode);
	}

	@Override
	protected Object getTypeDefault() {
		return 0L;
	}

	/**
	 * Float.valueOf throws NumberFormatException for text it cannot parse.
	 */
	@Override
	protected Float fromString(String str) {
		return Float.valueOf(str);
	}

}
