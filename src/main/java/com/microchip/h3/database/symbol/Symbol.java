/*
 * Abstract base for every database symbol. Properties live as named Attribute objects in a
 * TreeMap, so saveState and dump visit them in name order. A symbol belongs to a component, sits
 * in a parent/children tree, and can register dependencies in the database's notification graph.
 * The graph later runs execDepenencyCallback, which calls the stored Python callable. saveState
 * and loadState move attributes to and from a DataNode; anonymous symbols are never saved.
 */
package com.microchip.h3.database.symbol;

import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.attribute.Attribute;
import com.microchip.h3.database.attribute.BooleanAttribute;
import com.microchip.h3.database.attribute.StringAttribute;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IConfigurableComponent;
import com.microchip.h3.database.scriptinterface.symbol.SymbolInterface;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.python.core.Py;
import org.python.core.PyObject;

/**
 * Symbols sort by owning component ID first, then by symbol ID.
 */
public abstract class Symbol implements Comparable<Symbol> {

	/**
	 * Set through setComponent, not the constructor; destroy, setEnabled, getLocked and the
	 * dependency methods dereference it.
	 */
	IConfigurableComponent component;
	/**
	 * The Python callable that execDepenencyCallback invokes; null means no callback is run.
	 */
	public PyObject listenerCB;

	public Symbol parent;
	/**
	 * Outside code sees only the read-only view from getChildren, while this class reads the list
	 * directly when walking descendants.
	 */
	public final List<Symbol> children;
	
	public Map<String, Attribute> attributes = new TreeMap<String, Attribute>();
	/**
	 * Local interface, created once by getLocalInterface.
	 */
	private SymbolInterface intf;

	public Symbol(String id, Boolean anonymous) {
		attributes.put("id", new StringAttribute("id", id));
		// The id is kept out of the saved attributes; saveState writes it as a node attribute
		// instead.
		attributes.get("id").setPersistent(false);
		
		attributes.put("help", new StringAttribute("help"));

		// Defaults to false here; VisibleSymbol switches it to true.
		attributes.put("visible", new BooleanAttribute("visible", false));
		attributes.put("enabled", new BooleanAttribute("enabled", true));
		attributes.put("anonymous", new BooleanAttribute("anonymous", anonymous));
		// Not persisted, because saveState skips anonymous symbols entirely.
		attributes.get("anonymous").setPersistent(false);
		
		
		children = new ArrayList<Symbol>();
	}

	public void destroy() {
		// remove listener notification call chains

		getComponent().getDatabase().getNotificationGraph().removeSymbolDependencies(this);
		// Clearing the callback and links after removing the graph dependencies stops stale
		// references from being followed later.
		listenerCB = null;
		parent = null;
		children.clear();
	}

	public boolean getLocked() {
		// Lock state is taken from the owner component of this symbol's component.
		return component.getOwnerComponent().getLocked();
	}

	public String getID() {
		return (String) attributes.get("id").getValue();
	}

	public String getQualifiedID() {
		// A component "core" and ID "X" give "core.X"; with no component, the result is just "X".
		String id = (String) attributes.get("id").getValue();
		if (component == null) {
			return id;
		} else {
			return component.getID() + "." + id;
		}
	}

	public Boolean isAnonymous() {
		return (Boolean) attributes.get("anonymous").getValue();
	}

	public abstract String getSymbolType();

	// manage symbol dependencies and hierarchy
	public Symbol getParent() {
		return parent;
	}

	public Integer getChildIndex() {
		// A root symbol's index is its position in the component's symbol list, or 0 when it has
		// no component. indexOf yields -1 when the symbol is absent.
		if (parent == null) {
			if (component == null) {
				return 0;
			} else {
				component.getSymbols().indexOf(this);
				return component.getSymbols().indexOf(this);
			}
		}
		return parent.children.indexOf(this);
	}

	/**
	 * Counts the visible siblings that come before this symbol. For [A visible, B hidden, this]
	 * the result is 1. It returns -1 when the symbol is detached or not found in the list.
	 */
	public Integer getVisibleChildIndex() {
		int idx = 0;

		if ((parent == null) && (component == null))
			return -1;

		List<Symbol> list;

		if (parent == null) {
			list = component.getSymbols();
		} else {
			list = parent.getChildren();
		}

		if (!list.contains(this))
			return -1;

		for (int i = 0; i < list.size(); i++) {
			Symbol sym = list.get(i);

			if (sym == this)
				return idx;

			if (sym.getVisible())
				idx++;
		}

		return idx;
	}

	public IConfigurableComponent getComponent() {
		return component;
	}

	public void setComponent(IConfigurableComponent component) {
		this.component = component;
	}

	public boolean getReadOnly() {
		return true;
	}

	public boolean setEnabled(boolean b, boolean cb) {
		// Returns false without logging when the attribute's setValue reports no change.
		if (!attributes.get("enabled").setValue(b, cb)) {
			return false;
		}
		String id = (String) attributes.get("id").getValue();
		component.getDatabase()
				.writeDebugMessage(String.format("Setting enabled value %s:%s:%s", component.getID(), id, Boolean.toString(b)), true);
		
		return true;
	}

	public boolean getEnabled() {
		return (Boolean) attributes.get("enabled").getValue();
	}

	public String getHelp() {
		return (String) attributes.get("help").getValue();
	}

	public void setHelp(String help, boolean cb) {
		attributes.get("help").setValue(help, cb);
	}

	public boolean isVisible() {
		// The base class reports not visible and ignores setVisible; VisibleSymbol overrides
		// getVisible and setVisible.
		return false;
	}

	public boolean getVisible() {
		return false;
	}

	public void setVisible(boolean b, boolean cb) {
	}

	public int getChildCount() {
		return children.size();
	}

	public List<Symbol> getChildren() {
		return Collections.unmodifiableList(children);
	}

	// dependency graph
	@SuppressWarnings("rawtypes")
	public boolean setDependencies(PyObject cb, String[] dependencyList) {
		// The old callback is cleared before the graph call, so if registration throws, no
		// callback is left set. The new one is stored only after the graph accepts the dependency
		// list.
		listenerCB = null;

		if (getID().equals("GEN_APP_FILE")) {
			int i = 0;
		}

		getComponent().getDatabase().getNotificationGraph().setSymbolDependencies(this, dependencyList);
		listenerCB = cb;
		return true;
	}

	@SuppressWarnings("rawtypes")
	public void execDepenencyCallback(Symbol dependency) {
		if (listenerCB == null) {
			return; // nothing to call
		}

		if (!(dependency instanceof ConfigSymbol)) {
			return; // can't figure out what to do
		}

		ConfigSymbol sym = (ConfigSymbol) dependency;

		Map<String, Object> vals = new HashMap<String, Object>();

		vals.put("namespace", sym.getComponent().getID());
		vals.put("id", sym.getID());
		vals.put("value", sym.getValue());

		vals.put("symbol", Py.java2py(sym.getLocalInterface()));
		vals.put("source", ((FrameworkComponent) getComponent()).getLocalSymbolInterface());
		vals.put("target", ((FrameworkComponent) sym.getComponent()).getRemoteSymbolInterface((FrameworkComponent) getComponent()));
		listenerCB.__call__(Py.java2py(getLocalInterface()), Py.java2py(vals));
	}

	// hierarchy manipulation functions
	public static boolean isDescendantOf(Symbol sub, Symbol obj) {
		// sub and obj cannot equal null
		if ((sub == null) || (obj == null))
			return false;

		// sub and obj must not be the same symbol
		if (sub == obj)
			return false;

		// check each descendant of obj and recurse to its children
		for (Symbol child : obj.children) {
			if (sub == child)
				return true;

			// The search is depth-first and stops at the first path that reaches sub.
			if (isDescendantOf(sub, child))
				return true;
		}

		return false;
	}

	/**
	 * True only when sub descends from every symbol in the list. If sub is under A but not under
	 * B, the result is false. A null or empty list, or sub itself appearing in the list, also
	 * gives false.
	 */
	public static boolean isDescendantOf(Symbol sub, List<Symbol> objs) {
		if ((objs == null) || (objs.isEmpty()) || (sub == null))
			return false;

		// Starts as true so that the AND across the entries means "descendant of all of them".
		boolean result = true;

		for (Symbol obj : objs) {
			if (obj == sub)
				return false;

			result = result && isDescendantOf(sub, obj);
		}

		return result;
	}

	// SymbolInterface
	abstract protected SymbolInterface createLocalInterface();

	public SymbolInterface getLocalInterface() {
		// Created on first use and reused afterwards, while getRemoteInterface builds a new one on
		// each call.
		if (intf == null) {
			intf = createLocalInterface();
		}
		return intf;
	}

	// SymbolInterface
	abstract protected SymbolInterface createRemoteInterface(Component requester);

	public SymbolInterface getRemoteInterface(Component requester) {
		return createRemoteInterface(requester);
	}

	public void populateState(DatabaseGenerateState state) {
	}
	
	public void saveState(DataNode symbolNode) {
		DataNode attributesNode = new DataNode("Attributes");
		
		// An anonymous symbol writes nothing at all, not even its id.
		if ((Boolean)attributes.get("anonymous").getValue() == true)
			return;
		
		for (Attribute attr : attributes.values()) {
			attr.saveState(attributesNode);
		}

		// The Attributes child is added only if at least one attribute wrote something into it.
		if (attributesNode.getChildCount() > 0)
			symbolNode.addChild(attributesNode);
		
		symbolNode.setAttribute("id", (String)attributes.get("id").getValue());
	}

	public void loadState(DataNode symbolNode) throws Exception {
		// The enabled and visible node attributes are applied first; matching entries in the
		// Attributes child then override by id, and unknown ids are skipped.
		if (symbolNode.hasAttribute("enabled"))
			attributes.get("enabled").setValue(symbolNode.getBooleanAttribute("enabled"), true);

		if (symbolNode.hasAttribute("visible"))
			attributes.get("visible").setValue(symbolNode.getBooleanAttribute("visible"), true);
		
		DataNode attributesNode = symbolNode.getFirstChildByName("Attributes");
		
		if (attributesNode != null) {
			for (DataNode attrNode : attributesNode.getChildren()) {
				String id = attrNode.getAttribute("id");

				if (!attributes.containsKey(id))
					continue;
				
				Attribute attr = attributes.get(id);
				attr.loadState(attrNode);
			}
		}
	}

	// Comparable
	@Override
	public int compareTo(Symbol o) {
		String id = (String) attributes.get("id").getValue();
		String symid = (String) o.attributes.get("id").getValue();
		// Symbols in different components compare by component ID alone; the symbol IDs decide
		// only within the same component.
		if (this.getComponent() != o.getComponent())
			return this.getComponent().getID().compareTo(o.getComponent().getID());
		return id.compareTo(symid);
	}

	public void dump(Map<String, String> values) {
		values.put("symbolType", getSymbolType());

		for (Attribute attr : attributes.values()) {
			String name = attr.getName();
			
			// Tracked attributes get a "*" prefix in the output, so a tracked "value" is dumped
			// under "*value".
			if (attr.getTracked())
				name = "*"+attr.getName();
			
			values.put(name, attr.toString());
		}
	}
}
