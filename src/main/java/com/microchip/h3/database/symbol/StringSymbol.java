/*
 * A ConfigSymbol specialised for text, whose default is the empty string both as defaultValue and
 * as getTypeDefault. Create gives anonymous instances IDs "__STRINGSYMBOL_n". Local and remote
 * script access use different interface classes, and only the remote one is told which component
 * is asking.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.StringSymbolLocalInterface;
import com.microchip.h3.database.scriptinterface.symbol.StringSymbolRemoteInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

public class StringSymbol extends ConfigSymbol<String> {

	public StringSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		this.defaultValue = "";
	}

	@Override
	public String getSymbolType() {
		return "String";
	}

	/**
	 * Same unique-ID scheme as the other symbol types: null gives the first free
	 * "__STRINGSYMBOL_n", and an explicit ID already in the component throws.
	 */
	public static StringSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;

		if (id == null) {
			id = "__STRINGSYMBOL_" + String.valueOf(i++);
			while (comp.getSymbolByID(id) != null) {
				id = "__STRINGSYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		}

		if (comp.getSymbolByID(id) != null) {
			throw new Exception(
					"Error creating string symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		if (anonymous) {
			comp.getDatabase()
					.writeDebugMessage(String.format("Creating anonymous string symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating string symbol %s:%s", comp.getID(), id),
					true);
		}
		return new StringSymbol(id, anonymous);
	}

	// SymbolInterface
	@Override
	protected SymbolInterface createLocalInterface() {
		return new StringSymbolLocalInterface(this);
	}

	// SymbolInterface
	@Override
	protected SymbolInterface createRemoteInterface(Component requester) {
		// The remote interface is built fresh with the requesting component each time; the local
		// one is cached by Symbol.
		return new StringSymbolRemoteInterface(this, requester);
	}

	@Override
	public String toString() {
		// The string form is the current value as returned by getValue.
		return getValue();
	}

	@Override
	protected Object getTypeDefault() {
		return "";
	}

	/**
	 * Keeps non-empty strings and maps everything else to null: "abc" gives "abc", while "", null
	 * or a non-string gives null.
	 */
	private static Object fromEmptyString(Object obj) {
		if (obj != null && obj instanceof String) {
			String str = (String) obj;

			if (!str.isEmpty())
				return obj;

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Non-empty strings and "" both come back as strings, while null or any non-string becomes
	 * null.
	 */
	private static Object toEmptyString(Object obj) {
		if (obj != null && obj instanceof String) {
			String str = (String) obj;

			if (!str.isEmpty())
				return obj;

			return "";
		} else {
			return null;
		}
	}
}
