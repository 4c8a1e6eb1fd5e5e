/*
 * Keeps one source path string, which is always passed through Utils.sanitizeLogicalPath before it
 * is stored, so getPath returns the sanitized form. An enabled symbol adds a SourcePathEntry to
 * the generate state's sourcePaths list during populateState. Create names anonymous instances
 * "__SOURCEPATHSYMBOL_n", using the smallest n that is free in the component.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.Utils;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.scriptinterface.symbol.SourcePathSymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;

/**
 *
 * Symbol for storing a persistent source path inside the H3
 * database
 *
 */
public class SourcePathSymbol extends Symbol {

	public SourcePathSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		attributes.put("path", new StringAttribute("path"));
	}

	@Override
	public String getSymbolType() {
		return "SourcePath";
	}

	/**
	 * A null id makes a generated anonymous ID such as "__SOURCEPATHSYMBOL_0". An explicit ID that
	 * the component already uses throws instead.
	 */
	public static SourcePathSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;

		if (id == null) {
			id = "__SOURCEPATHSYMBOL_" + String.valueOf(i++);
			while (comp.getSymbolByID(id) != null) {
				id = "__SOURCEPATHSYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		}

		if (comp.getSymbolByID(id) != null) {
			throw new Exception(
					"Error creating sourcepath symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		if (anonymous) {
			comp.getDatabase()
					.writeDebugMessage(String.format("Creating anonymous sourcepath symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating sourcepath symbol %s:%s", comp.getID(), id),
					true);
		}
		return new SourcePathSymbol(id, anonymous);
	}

	public String getPath() {
		return (String) attributes.get("path").getValue();
	}

	public void setPath(String path, boolean cb) {
		// Every stored path goes through sanitizeLogicalPath, so callers cannot bypass it by way
		// of setPath.
		attributes.get("path").setValue(Utils.sanitizeLogicalPath(path), cb);
	}

	@Override
	public String toString() {
		// Returns an empty string, not the path.
		return "";
	}

	// SymbolInterface
	@Override
	protected SymbolInterface createLocalInterface() {
		return new SourcePathSymbolInterface(this);
	}

	// SymbolInterface
	@Override
	protected SymbolInterface createRemoteInterface(Component requester) {
		// Both interface kinds wrap this symbol in the same class; the requester is ignored.
		return new SourcePathSymbolInterface(this);
	}

	@Override
	public void populateState(DatabaseGenerateState state) {
		// Disabled symbols contribute no path and skip the base populateState.
		if (getEnabled() == false)
			return;

		DatabaseGenerateState.SourcePathEntry srcPath = new DatabaseGenerateState.SourcePathEntry();
		srcPath.path = getPath();
		state.sourcePaths.add(srcPath);
		
		super.populateState(state);
	}
}
