/*
 * Holds one persistent setting as category, key, value, append flag, delimiter and security type,
 * each stored as a named attribute in the inherited attribute map. Create picks a component-unique
 * ID, and the setters write through those attributes. When the symbol is enabled, populateState
 * copies all six fields into a SettingEntry on the generate state's settings list. loadState lets
 * the base class restore enabled, visible and saved attributes first, then applies a "value"
 * attribute found directly on the node.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.attribute.BooleanAttribute;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.SettingSymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

/**
 *
 * Symbol for storing a persistent setting (a key-value pair) inside the H3
 * database
 *
 */
public class SettingSymbol extends Symbol {

	public SettingSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		// Only security gets an explicit default ("NON_SECURE"); the other attributes are created
		// without one.
		attributes.put("category", new StringAttribute("category"));
		attributes.put("key", new StringAttribute("key"));
		attributes.put("value", new StringAttribute("value"));
		attributes.put("append", new BooleanAttribute("append"));
		attributes.put("delimiter", new StringAttribute("delimiter"));
		attributes.put("security", new StringAttribute("security", "NON_SECURE"));
	}

	@Override
	public String getSymbolType() {
		return "Setting";
	}

	/**
	 * With a null id, the loop tries "__SETTINGSYMBOL_0", "__SETTINGSYMBOL_1" and so on until the
	 * component has no symbol with that ID. If _0 and _1 exist, the result is _2, and the symbol
	 * is marked anonymous. The returned symbol has no component set.
	 */
	public static SettingSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;

		if (id == null) {
			id = "__SETTINGSYMBOL_" + String.valueOf(i++);
			while (comp.getSymbolByID(id) != null) {
				id = "__SETTINGSYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		}

		// A generated ID already passed this test in the loop, so this can only throw for an
		// explicit ID that the component already uses.
		if (comp.getSymbolByID(id) != null) {
			throw new Exception(
					"Error creating setting symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		if (anonymous) {
			comp.getDatabase()
					.writeDebugMessage(String.format("Creating anonymous setting symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating setting symbol %s:%s", comp.getID(), id),
					true);
		}
		return new SettingSymbol(id, anonymous);
	}

	public String getSecurity() {
		return (String) attributes.get("security").getValue();
	}

	/**
	 * The debug message is written only when the attribute's setValue returns true. The component
	 * must be set by then, because the message reads it.
	 */
	public void setSecurity(String security, boolean cb) {
		if (!attributes.get("security").setValue(security, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting SettingSymbol security type %s:%s:%s",
				component.getID(), getID(), security), true);
	}

	public String getCategory() {
		return (String) attributes.get("category").getValue();
	}

	public boolean setCategory(String cat, boolean cb) {
		// Returns true whatever the attribute's setValue reports.
		attributes.get("category").setValue(cat, cb);
		return true;
	}

	public String getKey() {
		return (String) attributes.get("key").getValue();
	}

	public boolean setKey(String key, boolean cb) {
		attributes.get("key").setValue(key, cb);
		return true;
	}

	public String getValue() {
		return (String) attributes.get("value").getValue();
	}

	public void setValue(String value, boolean cb) {
		// Same pattern as setSecurity: an unchanged or rejected value returns early without
		// logging.
		if (!attributes.get("value").setValue(value, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting value %s:%s:%s", component.getID(), getID(), value), true);
	}

	public Boolean getAppend() {
		return (Boolean) attributes.get("append").getValue();
	}

	public void setAppend(Boolean append, String delimiter, boolean cb) {
		// Both attributes are written in one call with the same cb flag, and no debug message is
		// written.
		attributes.get("append").setValue(append, cb);
		attributes.get("delimiter").setValue(delimiter, cb);
	}

	@Override
	public String toString() {
		// Unlike StringSymbol, the string form is empty rather than the stored value.
		return "";
	}

	// SymbolInterface
	@Override
	protected SymbolInterface createLocalInterface() {
		// The local and remote interfaces are both a SettingSymbolInterface over this symbol; the
		// requester is not used.
		return new SettingSymbolInterface(this);
	}

	// SymbolInterface
	@Override
	protected SymbolInterface createRemoteInterface(Component requester) {
		return new SettingSymbolInterface(this);
	}

	@Override
	public void populateState(DatabaseGenerateState state) {
		// A disabled setting adds no entry and also skips the base populateState.
		if (getEnabled() == false)
			return;

		DatabaseGenerateState.SettingEntry setting = new DatabaseGenerateState.SettingEntry();
		setting.category = getCategory();
		setting.key = getKey();
		setting.value = getValue();
		setting.append = getAppend();
		// There are no getters for delimiter or security type here, so they are read straight from
		// the attribute map.
		setting.delimiter = (String)attributes.get("delimiter").getValue();
		setting.security = (String)attributes.get("security").getValue();
		
		state.settings.add(setting);
		
		super.populateState(state);
	}
	
	@Override
	public void loadState(DataNode symbolNode) throws Exception {
		// The base restores the Attributes child first; a "value" attribute on the node itself is
		// then applied and overrides the saved value.
		super.loadState(symbolNode);
		
		if (symbolNode.hasAttribute("value")) {
			attributes.get("value").setValue(symbolNode.getAttribute("value"), true);
		}
	}
}
