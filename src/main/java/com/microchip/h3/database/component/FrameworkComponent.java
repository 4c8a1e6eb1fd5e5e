/*
 * Hosts a configuration component whose content is built by a Jython script: each instance owns a
 * PythonInterpreter that activate fills with database globals, then runs the module's
 * instantiation script and calls its instantiateComponent hook. The script adds symbols that are
 * indexed three ways: by ID, in a flat list, and as a parent/child tree from rootSymbols. Optional
 * script hooks (finalizeComponent, destroyComponent, handleMessage) are looked up later in the
 * same interpreter. The inherited locked flag is cleared only while a script hook runs.
 * Attachments are kept in an ID-keyed map, connected and disconnected through request messages,
 * and saved and loaded with the symbol values as DataNode trees.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.DatabaseException;
import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.Utils;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.scriptinterface.LogInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentBaseInstantiateInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentBaseModuleInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentLocalSymbolInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentRemoteSymbolInterface;
import com.microchip.h3.database.scriptinterface.database.DatabaseBSPInterface;
import com.microchip.h3.database.scriptinterface.database.DatabaseBaseInterface;
import com.microchip.h3.database.scriptinterface.database.DatabaseInterface;
import com.microchip.h3.database.scriptinterface.module.ModuleInterface;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.HexSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.harmony.HarmonyModuleController;
import com.microchip.utils.odm.DataNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;

public abstract class FrameworkComponent extends Component implements IAttachableComponent, IConfigurableComponent  {
	public static enum Type {
		Core,
		BSP,
		Framework,
	}
	
	/**
	 * Location given at construction and returned by getPath; activate builds the script path from
	 * the module root instead.
	 */
	protected final String path;
	/**
	 * Symbols added without a parent, in insertion order; populateState walks the tree from here.
	 */
	protected final List<Symbol> rootSymbols;
	
	/**
	 * Every symbol of this component by ID; addSymbol throws on a second symbol with the same ID,
	 * so IDs are unique within one component.
	 */
	protected final Map<String, Symbol> symbolTable;
	/**
	 * Flat list of every added symbol in add order; saveState sorts it in place, so later walks
	 * follow the sorted order.
	 */
	protected final List<Symbol> symbolList;
	
	/**
	 * One interpreter per component, so names defined by the instantiation script stay visible to
	 * every later hook lookup and execfile call.
	 */
	protected PythonInterpreter interpreter;
	protected Module module;

	public Set<String> plugins;

	public String helpFile;

	/**
	 * File name joined to the module's __MODULE_ROOT variable by activate to form the script path.
	 */
	protected String instScript;
	
	/**
	 * Attachments keyed by ID; being a TreeMap, every loop over it runs in ID order, and
	 * addAttachment keeps the first attachment registered under an ID.
	 */
	protected final Map<String, ComponentAttachment> attachments;
	
	/**
	 * Only creates the interpreter; no globals are bound and no script runs until activate.
	 */
	public FrameworkComponent(Module module, String id, String displayName, String path, String instScript) {
		super(module.getDatabase(), id, displayName);
		
		this.path = path;
		this.module = module;
		this.rootSymbols = new ArrayList<>();
		this.interpreter = new PythonInterpreter();
		if(module.getDatabase().getStdOut() != null)
			interpreter.setErr(module.getDatabase().getStdOut());
		if(module.getDatabase().getStdErr() != null)
			interpreter.setOut(module.getDatabase().getStdErr());
		this.symbolTable = new TreeMap<String, Symbol>();
		this.symbolList = new ArrayList<Symbol>();
		this.attachments = new TreeMap<>();
		this.plugins = new HashSet<String>();
		this.instScript = instScript;
		
		this.locked = false;
	}

	/**
	 * Calls the optional destroyComponent hook with the local symbol interface; exceptions from
	 * the hook are logged rather than thrown, and the component is locked again afterwards. With
	 * no hook defined, nothing changes.
	 */
	public void destructor() {
		PyObject destructorFunc = interpreter.get("destroyComponent");
		if(destructorFunc != null) {
			this.locked = false;
			try {
				destructorFunc.__call__(Py.java2py(getLocalSymbolInterface()));
			} catch(Exception ex) {
				this.getDatabase().writeErrorMessage("Exception thrown during 'destroyComponent'", ex);
			}
			this.locked = true;
		}
	}

	@Override
	public void destroy() {
		if(module.getDatabase().getStdOut() != null)
			interpreter.setErr(module.getDatabase().getStdOut());
		if(module.getDatabase().getStdErr() != null)
			interpreter.setOut(module.getDatabase().getStdErr());
		rootSymbols.clear();
		symbolTable.clear();

		disconnectAllAttachments();
		
		for(Symbol sym : symbolList) {
			sym.destroy();
		}
		this.symbolList.clear();
		this.locked = false;
	}
	
	public String getPath() {
		return path;
	}
	
	public Module getModule() {
		return module;
	}

	public List<Symbol> getChildren() {
		return Collections.unmodifiableList(rootSymbols);
	}
	
	public Set<String> getPlugins() {
		return Collections.unmodifiableSet(this.plugins);
	}
	
	public PythonInterpreter getInterpreter() {
		return interpreter;
	}
	
	public void addPlugin(String path) {
		if(!this.plugins.contains(path))
			this.plugins.add(path);
	}
	
	/**
	 * Joins the module path and the stored name, e.g. module path "/m" and helpFile "doc.html"
	 * give "/m" + separator + "doc.html".
	 */
	public String getHelpFile() {
		return this.module.getPath() + File.separator + this.helpFile;
	}

	public void setHelpFile(String path) {
		this.helpFile = path;
	}
	
	@Override
	public Object getUserData(String id) {
		if(!this.userData.containsKey(id))
			return null;
		
		return this.userData.get(id).value;
	}
	
	@Override
	public void setUserData(String id, Object value, boolean persistent) {

		UserData data = this.userData.get(id);
		if (!this.userData.containsKey(id)) {
			data = new UserData();
			data.id = id;
			this.userData.put(id, data);
		}
		data.value = value;
		data.persistent = persistent;
	}
	
	@Override
	public void clearUserData(String id) {
		this.userData.remove(id);
	}
	
	/**
	 * A new wrapper is made on each call; BSP modules get the BSP variant.
	 */
	public DatabaseBaseInterface getDatabaseInterface() {

		if(this.getModule().getType() == Module.Type.BSP)
			return new DatabaseBSPInterface(this);
		else
			return new DatabaseInterface(this);
	}
	
	public ComponentBaseModuleInterface getModuleInterface() {
		return this.module.getComponentModuleInterface(this);
	}
	
	public ComponentBaseInstantiateInterface getInstantiateInterface() {
		return this.module.getComponentInstantiateInterface(this);
	}
	
	public ComponentLocalSymbolInterface getLocalSymbolInterface() {
		return new ComponentLocalSymbolInterface(this);
	}
	
	public ComponentRemoteSymbolInterface getRemoteSymbolInterface(FrameworkComponent requester) {
		return new ComponentRemoteSymbolInterface(this, requester);
	}
	
	@Override
	public boolean isDeactivatable() {
		return this.getDatabase().getComponentManager().getCoreComponent() != this;
	}
	
	@Override
	public void activate() throws Exception {
		
		disconnectAllAttachments();
		
		interpreter.set("ATDF", module.getDatabase().getATDFInterface());
		interpreter.set("Database", getDatabaseInterface());
		interpreter.set("Module", new ModuleInterface(module));
		interpreter.set("Variables", module.getVariables());
		interpreter.set("Peripheral", module.getDatabase().getPeripheralInterface());
		interpreter.set("Interrupt", module.getDatabase().getInterruptInterface());
		interpreter.set("Pin", module.getDatabase().getPinInterface());
		interpreter.set("Register", module.getDatabase().getRegisterInterface());
		interpreter.set("Log", new LogInterface(module.getDatabase()));

		// Example: __MODULE_ROOT "/h3/x" and instScript "config/x.py" give "/h3/x" + separator +
		// "config/x.py".
		String scriptPath = module.getVariables().get("__MODULE_ROOT") + java.io.File.separator + instScript;
		interpreter.execfile(scriptPath);

		PyObject loadFunc = interpreter.get("instantiateComponent");
		if(loadFunc == null) {
			String msg = String.format("Error loading python module: %s, Couldn't find \"instantiateComponent(component)\" function.", scriptPath);
			throw new Exception(msg);
		}

		// Unlocked only for the duration of the hook, then locked.
		this.locked = false;
		loadFunc.__call__(Py.java2py(getInstantiateInterface()));
		this.locked = true;
	}
	
	/**
	 * The hook is optional; exceptions it throws are logged rather than thrown to the caller.
	 */
	public void finalizeComponent() throws Exception {
		
		PyObject loadFunc = interpreter.get("finalizeComponent");
		try {
			if(loadFunc != null) {
				this.locked = false;
				loadFunc.__call__(Py.java2py(getLocalSymbolInterface()));
				this.locked = true;
			}
		} catch(Exception ex) {
			this.getDatabase().writeErrorMessage("Exception in finalizeComponent", ex);
		}
	}
	
	@Override
	public void activated() {
		for(ComponentAttachment atch : this.attachments.values()) {
			atch.resetToDefault();
			atch.activate();
		}
	}

	@Override
	public void deactivating() {
		for(ComponentAttachment atch : this.attachments.values()) {
			atch.deactivate();
		}
	}
	
	/**
	 * Returns false for a null symbol, for a parent not registered in this component, and when
	 * Symbol.isDescendantOf(parent, sym) holds. It throws DuplicateSymbolException for a repeated
	 * ID; this check comes after the parent check. On success the symbol is owned by this
	 * component, indexed, and linked under its parent or as a root. The host module, when present,
	 * gets the key too.
	 */
	public boolean addSymbol(Symbol sym, Symbol parent) throws Exception {
		if(sym == null)
			return false;

		if(parent != null && !this.symbolTable.containsKey(parent.getID()))
			return false;

		if(this.symbolTable.containsKey(sym.getID()))
			throw new DatabaseException.DuplicateSymbolException(sym.getID());

		if(Symbol.isDescendantOf(parent, sym))
			return false;

		sym.setComponent(this);
		symbolTable.put(sym.getID(), sym);
		symbolList.add(sym);
		if(parent != null)
			parent.children.add(sym);
		else
			rootSymbols.add(sym);
		sym.parent = parent;

		// The host's module keeps the symbol keys; outside the host there is no module.
		if(mccModule != null)
			((HarmonyModuleController)mccModule.getController()).addSymbolKey(sym.getID());

		return true;
	}

	public Symbol getSymbolByID(String id) {
		if(!symbolTable.containsKey(id))
			return null;

		return symbolTable.get(id);
	}

	@Override
	public List<Symbol> getSymbols() {
		return rootSymbols;
	}
	
	/**
	 * Null for an unknown ID, for a symbol that is not a ConfigSymbol, and for a config symbol
	 * whose value is null; callers cannot tell these apart.
	 */
	public Object getSymbolValue(String id) {
		Symbol sym = this.symbolTable.get(id);
		if(sym != null && sym instanceof ConfigSymbol) {
			ConfigSymbol configSym = (ConfigSymbol) sym;
			return configSym.getValue();
		}
		return null;
	}

	/**
	 * Accepts only matching pairs: Boolean to BooleanSymbol, String to ComboSymbol or
	 * StringSymbol, Integer to IntegerSymbol, and Integer to HexSymbol widened to Long (e.g. 255
	 * becomes 255L). Any other pairing, such as a Long for a HexSymbol, changes nothing and
	 * returns false.
	 */
	public boolean setSymbolDefaultValue(String id, Object value) {
		Symbol sym = this.symbolTable.get(id);
		if(sym != null && (sym instanceof ConfigSymbol)) {
			ConfigSymbol configSym = (ConfigSymbol) sym;
			
			if(value instanceof Boolean && configSym instanceof BooleanSymbol) {
				configSym.setDefaultValue(value);
				return true;
			} else if(value instanceof String && (configSym instanceof ComboSymbol || configSym instanceof StringSymbol)) {
				configSym.setDefaultValue(value);
				return true;
			} else if(value instanceof Integer && (configSym instanceof IntegerSymbol)) {
				configSym.setDefaultValue(value);
				return true;
			} else if(value instanceof Integer && (configSym instanceof HexSymbol)) {
				Long lvalue = ((Integer)value).longValue();
				configSym.setDefaultValue(lvalue);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same type pairing as setSymbolDefaultValue, applied to the BSP value.
	 */
	public boolean setSymbolBSPValue(String id, Object value) {
		Symbol sym = this.symbolTable.get(id);
		if(sym != null && (sym instanceof ConfigSymbol)) {
			ConfigSymbol configSym = (ConfigSymbol) sym;
			
			if(value instanceof Boolean && configSym instanceof BooleanSymbol) {
				configSym.setBSPValue(value);
				return true;
			} else if(value instanceof String && (configSym instanceof ComboSymbol || configSym instanceof StringSymbol)) {
				configSym.setBSPValue(value);
				return true;
			} else if(value instanceof Integer && (configSym instanceof IntegerSymbol)) {
				configSym.setBSPValue(value);
				return true;
			} else if(value instanceof Integer && (configSym instanceof HexSymbol)) {
				Long lvalue = ((Integer)value).longValue();
				configSym.setBSPValue(lvalue);
				return true;
			}
		}
		return false;
	}

	/**
	 * Delegates to the two-argument form, so it always throws as well.
	 */
	@Deprecated
	public boolean setSymbolValue(String id, Object value, Integer priority) {
		return setSymbolValue(id, value);
	}

	/**
	 * Always throws UnsupportedOperationException with the symbol ID and value in the message.
	 */
	@Deprecated
	public boolean setSymbolValue(String id, Object value) {
		throw new UnsupportedOperationException("Due to missing source component ID, this API is not supported anymore. Symbol : " + id + ", Value : " + value);
	}

	/**
	 * Same type pairing as setSymbolDefaultValue, applied to the user value.
	 */
	public boolean setSymbolUserValue(String id, Object value) {
		Symbol sym = this.symbolTable.get(id);
		if(sym != null && (sym instanceof ConfigSymbol)) {
			ConfigSymbol configSym = (ConfigSymbol) sym;
			if(value instanceof Boolean && configSym instanceof BooleanSymbol) {
				configSym.setUserValue(value);
				return true;
			} else if(value instanceof String && (configSym instanceof ComboSymbol || configSym instanceof StringSymbol)) {
				configSym.setUserValue(value);
				return true;
			} else if(value instanceof Integer && (configSym instanceof IntegerSymbol)) {
				configSym.setUserValue(value);
				return true;
			} else if(value instanceof Integer && (configSym instanceof HexSymbol)) {
				Long lvalue = ((Integer)value).longValue();
				configSym.setUserValue(lvalue);
				return true;
			}
			
		}
		return false;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof FrameworkComponent))
			return false;
		
		FrameworkComponent comp = (FrameworkComponent) obj;
		
		return this.getID().equals(comp.getID());
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 79 * hash + Objects.hashCode(this.getID());
		return hash;
	}
	
	/**
	 * The id argument only appears in error messages; the check is that target names a
	 * ConfigSymbol in this component.
	 */
	public boolean validateSymbolDependency(String id, String target) {
		Symbol targetSym = getSymbolByID(target);
		if(targetSym == null) {
			getDatabase().writeErrorMessage(String.format("Failed to set dependency for Symbol: %s.  Target not found: %s\n", id, target), null);
			return false;
		}
		if(!(targetSym instanceof ConfigSymbol)) {
			getDatabase().writeErrorMessage(String.format("Failed to set dependency for Symbol: %s.  Target not a configuration symbol: %s\n", id, target), null);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Depth-first, parent before children; a disabled symbol cuts off its whole subtree.
	 */
	public void _populateState(Symbol sym, DatabaseGenerateState state) {
		
		if(!sym.getEnabled())
			return;
		
		sym.populateState(state);
		
		for(Symbol child : sym.getChildren())
			_populateState(child, state);
	}
	
	/**
	 * Adds one warning per attachment that is enabled, required and unconnected; the attachments
	 * come from a HashSet, so warning order is not fixed.
	 */
	public void generateWarnings(List<ConfigurationDatabase.GenerateWarning> warnings) {
		for(ComponentAttachment atch : this.getAttachments(null)) {
			if(!atch.getEnabled() || !atch.isRequired() || atch.isConnected())
				continue;
			
			
			ConfigurationDatabase.GenerateWarning warning = new ConfigurationDatabase.GenerateWarning();
			warning.type = "Unsatisfied Dependency";
			// Source is "componentID:attachmentID", e.g. component "c1" and attachment "d1" give
			// "c1:d1".
			warning.source = this.getID() + ":" + atch.getID();
			warning.message = this.getDisplayName() + " (" + this.getID() + ") is reporting an unsatisfied required dependency: " +
				atch.getDisplayType() + " (" + atch.getID() + ")";
			warnings.add(warning);			
		}
	}
	
	/**
	 * Components with no root symbols get no entry; otherwise a fresh empty map is put under this
	 * ID, replacing any earlier one, before the enabled trees are walked.
	 */
	public void populateState(DatabaseGenerateState state) {
		
		if(this.rootSymbols.isEmpty()) {
			return;
		}
		state.values.put(getID(), new HashMap<String, Object>());
		
		for(Symbol sym : this.rootSymbols) {
			if(!sym.getEnabled())
				continue;
			
			_populateState(sym, state);
		}
	}
	
	@Override
	public abstract DataNode createDataNode(DataNode parent);
	
	@Override
	public void saveState(DataNode componentNode) throws Exception {
		
		// Sorting by the symbols' natural order makes the saved order independent of the order the
		// script added them in.
		Collections.sort(this.symbolList);
		
		DataNode symbolsNode = new DataNode("Symbols");		
		for(Symbol sym : this.symbolList) {
			// The node is named by symbol type; loadState skips saved nodes whose name no longer
			// matches the symbol's type.
			DataNode symNode = new DataNode(sym.getSymbolType());
			sym.saveState(symNode);
			
			// Check <= 1 because id is saved as attribute
			if(symNode.getAttributeCount() <= 1 && symNode.getChildCount() <= 0)
				continue;
			
			symbolsNode.addChild(symNode);
		}		
		// The Symbols node is written only when at least one symbol produced content.
		if(symbolsNode.getChildCount() > 0)
			componentNode.addChild(symbolsNode);
		
		super.saveState(componentNode);
	}
	
	@Override
	public boolean loadState(DataNode componentNode, Map<String, Object> result) throws Exception {
		DataNode symbolStates = componentNode.getFirstChildByName("Symbols");
		if(symbolStates != null) {
			List<Symbol> symList = (List<Symbol>) result.get("SymbolList");
			for(DataNode child : symbolStates.getChildren()) {
				Symbol sym = this.symbolTable.get(child.getAttribute("id"));
				if(sym == null) {
					getDatabase().writeWarningMessage(String.format("Attempting to load saved symbol value but target symbol \"%s\" doesn't exist.  Skipping saved symbol.", child.getAttribute("id")));
					continue;
				}
				
				if(!sym.getSymbolType().equals(child.getName())) {
					getDatabase().writeWarningMessage(String.format("Attempting to load saved symbol value but target symbol \"%s\" is the wrong type.  Data indicates type \"%s\" but existing symbol is of type \"%s\".  Skipping saved symbol.", child.getAttribute("id"), child.getName(), sym.getSymbolType()));
					continue;
				}
								
				sym.loadState(child);
				symList.add(sym);
			}
		}
		
		return super.loadState(componentNode, result);
	}
	
	/**
	 * Normalises separators before reading: repeated backslashes collapse to one, backslashes
	 * become slashes, and repeated slashes collapse. For example dir\\sub//x.py becomes
	 * dir/sub/x.py. The file is run in this component's interpreter, so its definitions join the
	 * script's globals.
	 */
	public void execfile(String path) throws Exception {
		do {
			path = path.replace("\\\\", "\\");
		} while(path.contains("\\\\"));
		
		path = path.replace("\\", "/");
		
		do {
			path = path.replace("//", "/");
		} while(path.contains("//"));
		
		String data = Utils.ReadFile(new File(path));
		interpreter.get("usartComponent");
		interpreter.exec(data);
	}
	
	/**
	 * Sets the BSP value of every configuration symbol to null.
	 */
	public void clearBSPValues() {
		for(Symbol sym : this.symbolList) {
			if(sym instanceof ConfigSymbol) {				
				((ConfigSymbol)sym).setBSPValue(null);
			}
		}
	}
	
	public void clearDynamicValues(String id) {
		for(Symbol sym : this.symbolList) {
			if(sym instanceof ConfigSymbol) {		
				((ConfigSymbol)sym).clearDynamicValue(id, false);
			}
		}
	}
	
	/**
	 * Writes symbols in ID order, each as a header "componentID.symbolID (symbolType):" followed
	 * by indented key=value lines and a blank line. The symbolType key is removed so it appears
	 * only in the header.
	 */
	public void dumpSymbols(StringBuilder output) {
		SortedMap<String, Map<String, String>> symbolMap = new TreeMap<>();
		for(Symbol sym : this.symbolList) {
			SortedMap<String, String> symbolData = new TreeMap<>();
			sym.dump(symbolData);
			symbolMap.put(sym.getID(), symbolData);
		}
		
		for(String key : symbolMap.keySet()) {
			Map<String, String> symbolData = symbolMap.get(key);
			
			output.append(this.getID()).append(".").append(key).append(" (").append(symbolData.get("symbolType")).append("):\n");
			symbolData.remove("symbolType");
			
			List<String> keyList = new ArrayList<>(symbolData.keySet());
			Collections.sort(keyList, new Comparator<String>() {
				@Override
				public int compare(String o1, String o2) {
					if(o1.indexOf("*") == 0)
						o1 = o1.substring(1);
					if(o2.indexOf("*") == 0)
						o2 = o2.substring(1);
					
					return o1.compareTo(o2);
				}
			});
			
			for(String dataKey : keyList) {
				String dataValue = symbolData.get(dataKey);
				
				output.append("  ").append(dataKey).append("=").append(dataValue).append("\n");
			}
			
			output.append("\n");
		}
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Object> sendMessage(String id, Map<String, Object> args) throws Exception {
		
		PyObject messageFunc = interpreter.get("handleMessage");
		if(messageFunc == null) {
			this.getDatabase().writeWarningMessage("Failed to deliver message to the receiving component (" + this.getID() + 
					") as it does not implement handleMessage function");
			return Collections.emptyMap();
		}
		
		PyObject result = messageFunc.__call__(Py.java2py(id), Py.java2py(args));
		return (Map<String, Object>) Py.tojava(result, Map.class);
	}

	@Override
	public Component getOwnerComponent() {
		return this;
	}

	@Override
	public void addAttachment(ComponentAttachment atch) {
		if(this.attachments.containsKey(atch.getID()))
			return;
		
		this.attachments.put(atch.getID(), atch);		
	}
	
	@Override
	public void removeAttachment(String id) {
		this.attachments.remove(id);
	}
	
	@Override
	public void clearAttachments() {
		this.attachments.clear();
	}
	
	@Override
	public Set<ComponentAttachment> getAttachments(String namespace) {
		if(namespace != null && !namespace.equals(this.getID()))
			return null;
		
		return new HashSet<>(this.attachments.values());
	}
	
	@Override
	public ComponentAttachment getAttachmentByID(String id, String namespace) {
		
		if(namespace != null && !namespace.equals(this.getID()))
			return null;
				
		return this.attachments.get(id);
	}

	@Override
	public Set<ComponentAttachment> getAttachmentsByType(String type, String namespace) {
		
		if(namespace != null && !namespace.equals(this.getID()))
			return null;
		
		Set<ComponentAttachment> atchs = new HashSet<>();
		
		for(ComponentAttachment atch : this.attachments.values()) {
			if(atch.getType().equals(type))
				atchs.add(atch);
		}
		
		return atchs;
	}

	@Override
	public void disconnectAllAttachments() {
		for(ComponentAttachment atch : this.attachments.values()) {
			RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
			atch.sendMessage(atch, msg);
		}
	}
	
	/**
	 * Iterates over a copy because removing from the map while iterating its values view would
	 * throw ConcurrentModificationException. Each dependency attachment is disconnected before it
	 * is unregistered.
	 */
	public void clearDependencies() {
		List<ComponentAttachment> atchs = new ArrayList<>(this.attachments.values());
		for(ComponentAttachment atch : atchs) {
			if(atch instanceof ComponentDirectDependency || atch instanceof ComponentGenericDependency) {
				RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
				atch.sendMessage(atch, msg);
				this.attachments.remove(atch.getID());
			}
		}
	}
	
	/**
	 * Same steps as clearDependencies, for the three capability kinds.
	 */
	public void clearCapabilities() {
		List<ComponentAttachment> atchs = new ArrayList<>(this.attachments.values());
		for(ComponentAttachment atch : atchs) {
			if(atch instanceof ComponentDirectCapability || atch instanceof ComponentGenericCapability || atch instanceof ComponentMultiCapability) {
				RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
				atch.sendMessage(atch, msg);
				this.attachments.remove(atch.getID());
			}
		}
	}
	
	@Override
	public boolean canSatisfyAttachment(ComponentAttachment atch) {
		for(ComponentAttachment myAtch : this.attachments.values()) {
			if(myAtch.canConnectTo(atch)) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public Set<ComponentAttachment> satisfyAttachment(ComponentAttachment atch) {
		Set<ComponentAttachment> atchs = new HashSet<>();
		for(ComponentAttachment myAtch : this.attachments.values()) {
			if(myAtch.canConnectTo(atch)) {
				atchs.add(myAtch);
			}
		}
		return atchs;
	}
	
	@Override
	public void autoAttach(ComponentAttachment atch) {
		
		List<ComponentAttachment> attchs = new ArrayList<>(this.getAttachmentsByType(atch.getType(), null));
		
		if(attchs.isEmpty())
			return;
		
		Collections.sort(attchs);
		
		for(ComponentAttachment myAtch : attchs) {
			if(myAtch.canConnectTo(atch)) {
				RequestConnectMessage msg = new RequestConnectMessage(atch);
				atch.sendMessage(myAtch, msg);
				break;
			}
		}
	}
	
	@Override
	public void notifyAttachmentStateChanged(ComponentAttachment atch) {
		this.getDatabase().raiseEvent(new DatabaseEvents.ComponentAttachmentStateChanged(atch));
		
		if(mccModule != null)
			((HarmonyModuleController)mccModule.getController()).saveAttachmentState();
		this.getDatabase().setDirty(true);
	}

	@Override
	public void loadAttachmentState(DataNode componentNode) throws Exception {


		DataNode capabilitiesNode = componentNode.getFirstChildByName("Capabilities");
		if(capabilitiesNode != null) {
			List<DataNode> capabilityNodes = capabilitiesNode.getChildren();
			for(DataNode capabilityNode : capabilityNodes) {
				ComponentAttachment atch = this.getAttachmentByID(capabilityNode.getAttribute("id"), null);
				if(atch == null)
					continue;

				atch.readData(capabilityNode);
			}
		}

		DataNode dependenciesNode = componentNode.getFirstChildByName("Dependencies");
		if(dependenciesNode != null) {
			List<DataNode> dependencyNodes = dependenciesNode.getChildren();
			for(DataNode dependencyNode : dependencyNodes) {
				ComponentAttachment atch = this.getAttachmentByID(dependencyNode.getAttribute("id"), null);
				if(atch == null)
					continue;

				atch.readData(dependencyNode);
			}
		}

		DataNode attachmentsNode = componentNode.getFirstChildByName("Attachments");
		if(attachmentsNode != null) {
			List<DataNode> attachmentNodes = attachmentsNode.getChildren();
			for(DataNode attachmentNode : attachmentNodes) {
				ComponentAttachment atch = this.getAttachmentByID(attachmentNode.getAttribute("id"), null);
				if(atch == null)
					continue;

				atch.readData(attachmentNode);
			}
		}
	}
	
	@Override
	public void saveAttachmentState(DataNode componentNode) throws Exception {
		DataNode attachmentsNode = new DataNode("Attachments");
		for(String atchID : this.attachments.keySet()) {

			ComponentAttachment atch = this.attachments.get(atchID);
			DataNode atchNode = atch.createDataNode();
			if(atchNode == null)
				continue;

			atch.writeData(atchNode);
			if(atchNode.getChildCount() == 0)
				continue;

			attachmentsNode.addChild(atchNode);
		}

		if(attachmentsNode.getChildCount() > 0)
			componentNode.addChild(attachmentsNode);
	}
}
