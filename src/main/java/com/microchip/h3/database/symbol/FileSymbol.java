/*
 * Describes one file that code generation should emit, and keeps every setting in named attributes
 * that the constructor registers with defaults. The setters route values through those attributes
 * and write a debug message only when the attribute's setValue reports success. populateState
 * reads the attributes back and turns them into either a string entry or a file entry on the
 * generation state. The source location is resolved against the owning module's path in both
 * populateState and getSourceFilePath, so those two must stay in step.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.Utils;
import com.microchip.h3.database.attribute.BooleanAttribute;
import com.microchip.h3.database.attribute.KeyObjectMapAttribute;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.scriptinterface.symbol.FileSymbolInterface;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.mh3.utils.PathUtil;
import com.microchip.utils.odm.DataNode;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class FileSymbol extends Symbol {
	public FileSymbol(String id, Boolean anonymous) {
		super(id, anonymous);
		
		// attributes
		attributes.put("source", new StringAttribute("source"));
		// relative defaults to true, so a source path is read against the owning module's
		// directory unless a caller clears the flag; STRING files ignore the flag.
		attributes.put("relative", new BooleanAttribute("relative", true));
		attributes.put("dest", new StringAttribute("dest"));
		attributes.put("project", new StringAttribute("project"));
		attributes.put("name", new StringAttribute("name"));
		// type starts as SOURCE, one of the five names setType accepts; for non-STRING files
		// populateState converts it with LogicalType.valueOf.
		attributes.put("type", new StringAttribute("type", "SOURCE"));
		attributes.put("overwrite", new BooleanAttribute("overwrite", true));
		attributes.put("markup", new BooleanAttribute("markup", false));
		attributes.put("tracked", new BooleanAttribute("tracked", true));
		attributes.put("markupVars", new KeyObjectMapAttribute("markupVars"));
		attributes.put("security", new StringAttribute("security", "NON_SECURE"));
	}
	
	@Override
	public String getSymbolType() {
		return "File";
	}
	
	/**
	 * Returns a new symbol that is not added to comp: comp is used only to find or verify a free
	 * ID and to log. The inherited component field, which every setter dereferences, is not set
	 * here.
	 */
	public static FileSymbol Create(FrameworkComponent comp, String id) throws Exception {
		int i = 0;
		boolean anonymous = false;
		
		// A null ID makes the symbol anonymous: the counter probes __FILESYMBOL_0, __FILESYMBOL_1
		// and so on until comp has no symbol by that name; with _0 and _1 taken, the result is
		// __FILESYMBOL_2.
		if (id == null) {
			id = "__FILESYMBOL_" + String.valueOf(i++);
			while(comp.getSymbolByID(id) != null) {
				id = "__FILESYMBOL_" + String.valueOf(i++);
			}
			anonymous = true;
		} 
		// For a caller-supplied ID this is the duplicate check; for a generated ID it cannot trip,
		// because the loop above stopped on a free one.
		if (comp.getSymbolByID(id) != null) {
			throw new Exception("Error creating file symbol.  The ID string must be \"None\" or must be unique to this component.");
		}
		
		if (anonymous) {
			comp.getDatabase().writeDebugMessage(String.format("Creating anonymous file symbol %s:%s", comp.getID(), id), true);
		} else {
			comp.getDatabase().writeDebugMessage(String.format("Creating file symbol %s:%s", comp.getID(), id), true);
		}
		
		return new FileSymbol(id, anonymous);
	}

	public String getSourcePath() {
		return (String)attributes.get("source").getValue();
	}

	public void setSourcePath(String path, boolean cb) {
		// The attribute stores the sanitized path, but the debug message below logs the raw
		// argument, so the two can differ; nothing is logged when setValue returns false.
		if (!attributes.get("source").setValue(Utils.sanitizeLogicalPath(path), cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting file source path %s:%s:%s", component.getID(), getID(), path), true);		
	}

	public boolean getRelative() {
		return (Boolean)attributes.get("relative").getValue();
	}

	public void setRelative(boolean b, boolean cb) {
		if (!attributes.get("relative").setValue(b, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting file relative path flag %s:%s:%s", component.getID(), getID(), b), true);		
	}

	public String getDestPath() {
		return (String)attributes.get("dest").getValue();
	}

	public void setDestPath(String path, boolean cb) {
		if (!attributes.get("dest").setValue(Utils.sanitizeLogicalPath(path), cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting file destination path %s:%s:%s", component.getID(), getID(), path), true);		
	}
	
	public String getProjectPath() {
		return (String)attributes.get("project").getValue();
	}

	/**
	 * Unlike the source and destination setters, this stores the project path exactly as given,
	 * without sanitizeLogicalPath.
	 */
	public void setProjectPath(String path, boolean cb) {
		if (!attributes.get("project").setValue(path, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting file project path %s:%s:%s", component.getID(), getID(), path), true);		
	}
	
	public String getSecurity() {
		return (String)attributes.get("security").getValue();
	}

	public void setSecurity(String security, boolean cb) {
		if (!attributes.get("security").setValue(security, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting file security type %s:%s:%s", component.getID(), getID(), security), true);		
	}	

	public String getOutputName() {
		return (String)attributes.get("name").getValue();
	}

	public void setOutputName(String name, boolean cb) {
		if (!attributes.get("name").setValue(name, cb)) {
			return;
		}
		component.getDatabase().writeDebugMessage(String.format("Setting file output name %s:%s:%s", component.getID(), getID(), name), true);		
	}
	
	public String getType() {
		return (String)attributes.get("type").getValue();
	}

	/**
	 * Any name outside the five listed returns false and leaves the attribute untouched. Matching
	 * is case-sensitive, so "source" is rejected, and a null type throws NullPointerException. An
	 * accepted name returns true even when setValue reports no change; in that case only the log
	 * is skipped.
	 */
	public boolean setType(String type, boolean cb) {
		if (   !type.equals("SOURCE")
			&& !type.equals("HEADER")
			&& !type.equals("LINKER")
			&& !type.equals("IMPORTANT")
			&& !type.equals("STRING")
			)

		{
			return false;
		}
		if (attributes.get("type").setValue(type, cb)) {
			component.getDatabase().writeDebugMessage(String.format("Setting file output type %s:%s:%s", component.getID(), getID(), type), true);		
		}
		return true;
	}
	
	public boolean getOverwrite() {
		return (Boolean)attributes.get("overwrite").getValue();
	}

	public void setOverwrite(Boolean b, boolean cb) {
		if (attributes.get("overwrite").setValue(b, cb)) {
			component.getDatabase().writeDebugMessage(String.format("Setting file overwrite flag %s:%s:%s", component.getID(), getID(), b), true);		
		}
	}

	public boolean getMarkup() {
		return (Boolean)attributes.get("markup").getValue();
	}

	public void setMarkup(Boolean b, boolean cb) {
		if (attributes.get("markup").setValue(b, cb)) {
			component.getDatabase().writeDebugMessage(String.format("Setting file markup flag %s:%s:%s", component.getID(), getID(), b), true);		
		}
	}
	
	/**
	 * Markup variable edits go straight to the map attribute and, unlike the scalar setters, write
	 * no debug message.
	 */
	public void addMarkupVariable(String key, Object value, boolean cb) {
		KeyObjectMapAttribute attr = (KeyObjectMapAttribute)attributes.get("markupVars");
		attr.addValue(key, value, cb);
	}
	
	public void removeMarkupVariable(String key, boolean cb) {
		KeyObjectMapAttribute attr = (KeyObjectMapAttribute)attributes.get("markupVars");
		attr.removeValue(key, cb);
	}
	
	public void clearMarkupVariables(boolean cb) {
		KeyObjectMapAttribute attr = (KeyObjectMapAttribute)attributes.get("markupVars");
		attr.clearValues(cb);
	}
	
	public boolean getTracked() {
		return (Boolean)attributes.get("tracked").getValue();
	}
	
	public void setTracked(Boolean b, boolean cb) {
		if (attributes.get("tracked").setValue(b, cb)) {
			component.getDatabase().writeDebugMessage(String.format("Setting file tracked flag %s:%s:%s", component.getID(), getID(), b), true);		
		}
	}
	
	@Override
	public String toString() {
		return "";
	}

	@Override
	protected SymbolInterface createLocalInterface() {
		return new FileSymbolInterface(this);
	}

	@Override
	protected SymbolInterface createRemoteInterface(Component requestingComponent) {
		return new FileSymbolInterface(this);
	}

	/**
	 * Adds exactly one entry to state, chosen by type: STRING goes to fileStrings and every other
	 * type to files. The base class then adds its own state.
	 */
	@Override
	public void populateState(DatabaseGenerateState state) {
		String sourcePath = (String)attributes.get("source").getValue();

		if (attributes.get("type").getValue().equals("STRING")) {
			DatabaseGenerateState.FileStringEntry file = new DatabaseGenerateState.FileStringEntry();
			file.id = getID();
			// STRING files always resolve against the owning module's path, whatever the relative
			// flag says. For example, module path /m and source tpl/../a.txt normalize to
			// /m/a.txt. The cast assumes that the owner component is a FrameworkComponent.
			file.sourcePath = Paths.get(
				((FrameworkComponent) component.getOwnerComponent()).getModule().getPath(), 
				sourcePath)
			.normalize();
			file.markup = (Boolean)attributes.get("markup").getValue();
			file.namespace = component.getID();
			file.targetName = (String)attributes.get("name").getValue();
			file.security = (String)attributes.get("security").getValue();
			// Components that are not InstanceComponent get instance -1, here and in the file
			// branch below.
			if (component instanceof InstanceComponent) {
				file.instance = ((InstanceComponent)component).getInstanceID();
			} else {
				file.instance = -1;
			}
			state.fileStrings.add(file);
		} else {
			DatabaseGenerateState.FileEntry file = new DatabaseGenerateState.FileEntry();
			file.id = getID();
			// Relative sources are joined to the module path; otherwise the stored source is only
			// normalized.
			if ((Boolean)attributes.get("relative").getValue()) {
				file.sourcePath = Paths.get(
					((FrameworkComponent) component.getOwnerComponent()).getModule().getPath(), 
					sourcePath)
				.normalize();
			} else {
				file.sourcePath = Paths.get(sourcePath).normalize();
			}

			// dest goes through PathUtil.getAsRelative, while project is wrapped by Paths.get as
			// it stands.
			file.destPath = PathUtil.getAsRelative((String)attributes.get("dest").getValue());
			file.projectPath = Paths.get((String)attributes.get("project").getValue());
			file.overwrite = (Boolean)attributes.get("overwrite").getValue();
			file.markup = (Boolean)attributes.get("markup").getValue();
			file.tracked = (Boolean)attributes.get("tracked").getValue();
			// valueOf throws IllegalArgumentException if the stored type text is not the name of a
			// LogicalType constant.
			file.type = DatabaseGenerateState.LogicalType.valueOf((String)attributes.get("type").getValue());
			file.namespace = component.getID();
			file.name = (String)attributes.get("name").getValue();
			// The markup variable map is handed over as the attribute returns it, through a raw
			// Map cast.
			file.markupVars = (Map)attributes.get("markupVars").getValue();
			file.security = (String)attributes.get("security").getValue();
			
			if (component instanceof InstanceComponent) {
				file.instance = ((InstanceComponent)component).getInstanceID();
			} else {
				file.instance = -1;
			}
			state.files.add(file);
		}

		
		super.populateState(state);
	}

	@Override
	public void loadState(DataNode symbolNode) throws Exception {
		super.loadState(symbolNode);
		
		// If the node has no name attribute, the current output name is left untouched.
		if (symbolNode.hasAttribute("name")) {
			attributes.get("name").setValue(symbolNode.getAttribute("name"), true);
		}
	}
	
	public Path getSourceFilePath() {
		String sourcePath = (String)attributes.get("source").getValue();
		
		Path sourceFile = null;
		
		// Mirrors the source resolution in populateState; if one changes and not the other, the
		// path reported here will differ from the path used during generation.
		if (attributes.get("type").getValue().equals("STRING")) {
			sourceFile = Paths.get(((FrameworkComponent)component.getOwnerComponent()).getModule().getPath(), sourcePath).normalize();
		} else {
			
			if ((Boolean)attributes.get("relative").getValue()) {
				sourceFile = Paths.get(((FrameworkComponent)component.getOwnerComponent()).getModule().getPath(), sourcePath).normalize();
			} else {
				sourceFile = Paths.get(sourcePath).normalize();
			}			
		}
		
		return sourceFile;
	}
}
