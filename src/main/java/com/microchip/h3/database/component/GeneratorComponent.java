/*
 * Models a component that creates up to 20 numbered instance components from one instance script
 * and acts as their container. Generic attachments go to the inherited attachment map, while
 * direct and multi attachments are kept in a local map. Both maps are searched when matching
 * another attachment, while listing attachments, auto-attaching and disconnecting fan out to the
 * instances. activate binds database interfaces into the Python interpreter, runs the instance
 * script and calls its instantiateComponent function. Saved state nests each instance under an
 * "Instances" node, and loadState matches those nodes back to the instances already in their
 * slots.
 */
package com.microchip.h3.database.component;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseGenerateState;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.scriptinterface.LogInterface;
import com.microchip.h3.database.scriptinterface.module.ModuleInterface;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.utils.odm.DataNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.python.core.Py;
import org.python.core.PyObject;

public class GeneratorComponent extends FrameworkComponent implements IContainerComponent {
	private static final int MAX_INSTANCE = 20;
	/**
	 * Slot array indexed by instance number; a null entry is a free slot, so instances can be
	 * sparse, e.g. slots 0 and 3 filled with 1 and 2 empty.
	 */
	private final InstanceComponent[] instances;
	String instanceScript;
	private String instanceHeaderText;
	private String instanceText;
	/**
	 * Direct, multi-dependency and multi-capability attachments keyed by ID, kept apart from the
	 * inherited generic attachment map.
	 */
	private final Map<String, ComponentAttachment> directAttachments;

	public GeneratorComponent(Module module, String id, String displayName, String path, String sharedScript, String instScript) {
		super(module, id, displayName, path, sharedScript);
		this.instances = new InstanceComponent[MAX_INSTANCE];
		this.instanceScript = instScript;
		this.instanceHeaderText = "Instances";
		this.instanceText = "Instance ${INDEX}";
		this.directAttachments = new HashMap<>();
		// Runs from the constructor, so a new generator starts with every slot empty and no
		// symbols.
		reset();
	}

	public void reset() {
		for (int i = 0; i < MAX_INSTANCE; i++) {
			instances[i] = null;
		}
		symbolList.clear();
		symbolTable.clear();
	}

	/**
	 * Returns the lowest free slot: with slots 0 and 2 filled it returns 1. It returns -1 only
	 * when all 20 slots are filled.
	 */
	private int nextInstanceNum() {
		for (int i = 0; i < MAX_INSTANCE; i++) {
			if (instances[i] == null)
				return i;
		}
		return -1;
	}

	@Override
	public IContainerComponent getParentContainer() {
		return parent;
	}

	public String getSharedScriptPath()
	{
		return instScript;
	}

	@Override
	public void addAttachment(ComponentAttachment atch) {
		// Attachment types outside these two groups fall through both branches and are not stored.
		if ((atch instanceof ComponentGenericDependency) || (atch instanceof ComponentGenericCapability))
			super.addAttachment(atch);
		else if ((atch instanceof ComponentDirectDependency) || (atch instanceof ComponentDirectCapability)
				|| (atch instanceof ComponentMultiDependency) || (atch instanceof ComponentMultiCapability)) {
			directAttachments.put(atch.getID(), atch);
		}
	}

	@Override
	public void removeAttachment(String id) {
		// Only the local direct map is touched, so a generic attachment added through the
		// superclass is not removed by this call.
		if (directAttachments.containsKey(id))
			directAttachments.remove(id);
	}

	@Override
	public void clearAttachments() {
		super.clearAttachments();
		directAttachments.clear();
	}

	@Override
	public Set<ComponentAttachment> getAttachments(String namespace) {
		// Any non-null namespace other than this component's own ID yields null rather than an
		// empty set.
		if ((namespace != null) && (!namespace.equals(this.getID())))
			return null;
		
		// The superclass set is then extended with every attachment reported by each current
		// instance, passing the same namespace down.
		Set<ComponentAttachment> atchs = super.getAttachments(namespace);
		for (Component instComp : this.getInstances()) {
			if (instComp instanceof IAttachableComponent) {
				IAttachableComponent iComp = (IAttachableComponent) instComp;
				Set<ComponentAttachment> childAtchs =iComp.getAttachments(namespace);
				if (childAtchs != null)
					atchs.addAll(childAtchs);
			}
		}

		return atchs;
	}

	public Set<ComponentAttachment> getDirectAttachments() {
		// Returns a fresh set, so callers adding or removing from it leave the map unchanged.
		return new HashSet<>(directAttachments.values());
	}

	/**
	 * Takes the lowest free slot, so after destroying slot 1 the next instance reuses number 1
	 * rather than appending.
	 */
	public InstanceComponent instantiate() throws Exception {
		int instance = nextInstanceNum();
		InstanceComponent comp = new InstanceComponent(this, instance);
		// The parent link and instance script are set before the slot is filled, so the instance
		// is complete once it becomes visible through getInstances.
		comp.parent = this;
		comp.instScript = this.instanceScript;
		this.instances[instance] = comp;
		return comp;
	}

	public InstanceComponent instantiate(Integer idx) throws Exception {
		// An occupied slot yields null and the existing instance is kept. An idx outside 0 to 19
		// throws an array index exception.
		if (this.instances[idx] != null) {
			return null;
		}
		int instance = idx;
		InstanceComponent comp = new InstanceComponent(this, instance);
		comp.parent = this;
		comp.instScript = this.instanceScript;
		this.instances[instance] = comp;
		return comp;
	}

	public void destroyInstance(InstanceComponent comp) {
		for (int i = 0; i < MAX_INSTANCE; i++) {
			// Matches by reference, not equality; a component not in any slot leaves the array
			// unchanged.
			if (instances[i] == comp) {
				instances[i] = null;
				return;
			}
		}
	}

	@Override
	public DataNode createDataNode(DataNode parent) {
		return parent.addChild("GeneratorComponent");
	}

	@Override
	public void activate() throws Exception {
		// Instance connections are dropped before the script runs again.
		disconnectAllAttachments();
		// These names become globals of the interpreter before execfile, so the script can use
		// them at load time.
		interpreter.set("ATDF", module.getDatabase().getATDFInterface());
		interpreter.set("Database", this.getDatabaseInterface());
		interpreter.set("Module", new ModuleInterface(module));
		interpreter.set("Variables", module.getVariables());
		interpreter.set("Peripheral", module.getDatabase().getPeripheralInterface());
		interpreter.set("Interrupt", module.getDatabase().getInterruptInterface());
		interpreter.set("Pin", module.getDatabase().getPinInterface());
		interpreter.set("Register", module.getDatabase().getRegisterInterface());
		interpreter.set("Log", new LogInterface(module.getDatabase()));

		// The instance script is resolved against the module's __MODULE_ROOT variable.
		String scriptPath = module.getVariables().get("__MODULE_ROOT") + File.separator + instScript;
		interpreter.execfile(scriptPath);

		PyObject loadFunc = interpreter.get("instantiateComponent");
		if (loadFunc == null) {
			String msg = String.format(
					"Error loading python module: %s, Couldn't find \"instantiateComponent(component)\" function.",
					scriptPath);
			throw new Exception(msg);
		}
		
		// Unlocked only for the duration of the instantiateComponent call, so the script can
		// change the component while it sets it up.
		locked = false;
		loadFunc.__call__(Py.java2py(this.getInstantiateInterface()));
		locked = true;
	}

	public List<Component> getInstances() {
		List<Component> instanceList = new ArrayList<>();
		// Walks all slots in order and skips empty ones, so list positions are compact and need
		// not equal slot numbers.
		for (InstanceComponent instance : this.instances) {
			if (instance != null) {
				instanceList.add(instance);
			}
		}
		return instanceList;
	}

	public String getInstanceHeaderText() {
		return instanceHeaderText;
	}

	public void setInstanceHeaderText(String text) {
		this.instanceHeaderText = text;
	}

	public String getInstanceText() {
		return instanceText;
	}

	public void setInstanceText(String text) {
		this.instanceText = text;
	}

	@Override
	public void populateState(DatabaseGenerateState state) {
		super.populateState(state);

		// The per-component map is created only if absent, so values written into it earlier are
		// kept.
		if (!state.values.containsKey(this.getID())) {
			state.values.put(this.getID(), new HashMap<>());
		}

		state.values.get(this.getID()).put("__INSTANCE_COUNT", this.getInstances().size());
	}

	@Override
	public boolean canSatisfyAttachment(ComponentAttachment atch) {
		// Both generic and direct attachments are checked; the first match in either map ends the
		// search.
		for (ComponentAttachment myAtch : this.attachments.values()) {
			if (myAtch.canConnectTo(atch))
				return true;
		}
		for (ComponentAttachment myAtch : this.directAttachments.values()) {
			if (myAtch.canConnectTo(atch))
				return true;
		}
		return false;
	}

	@Override
	public Set<ComponentAttachment> satisfyAttachment(ComponentAttachment atch) {
		// Collects every matching attachment from both maps; an empty set means nothing here can
		// connect.
		Set<ComponentAttachment> atchs = new HashSet<>();
		for (ComponentAttachment myAtch : this.attachments.values()) {
			if (myAtch.canConnectTo(atch))
				atchs.add(myAtch);
		}
		for (ComponentAttachment myAtch : this.directAttachments.values()) {
			if (myAtch.canConnectTo(atch))
				atchs.add(myAtch);
		}
		return atchs;
	}

	@Override
	public void autoAttach(ComponentAttachment atch) {
		// Search through each instance module for a matching capability to
		// autoattach.
		for (Component instance : this.getInstances()) {
			for (ComponentAttachment myAtch : ((InstanceComponent) instance).getAttachmentsByType(atch.getType(), null)) {
				// Requires compatibility in both directions, then sends a connect request from the
				// incoming attachment to the first matching instance attachment and stops.
				if (myAtch.canConnectTo(atch) && atch.canConnectTo(myAtch)) {
					RequestConnectMessage msg = new RequestConnectMessage(atch);
					atch.sendMessage(myAtch, msg);
					return;
				}
			}
		}

		// With no match in any instance, the instance module is activated and the whole search
		// runs again.
		Harmony3Library.activateInstanceModule(this.mccModule);
		autoAttach(atch);
	}

	@Override
	public void disconnectAllAttachments() {
		for (Component comp : this.getInstances()) {
			InstanceComponent instance = (InstanceComponent) comp;
			instance.disconnectAllAttachments();
		}
	}

	@Override
	public boolean hasChildComponent(Component comp) {
		// The children are exactly the current instances; the add and remove methods below do
		// nothing, so membership changes only through instantiate and destroyInstance.
		return this.getInstances().contains(comp);
	}

	@Override
	public Set<Component> getChildComponents() {
		return new HashSet<>(this.getInstances());
	}

	@Override
	public int getNumChildComponents() {
		return this.getInstances().size();
	}

	@Override
	public Component findChildComponentByID(String id) {
		for (Component comp : this.getInstances()) {
			if (comp.getID().equals(id))
				return comp;
		}
		return null;
	}

	@Override
	public Set<String> getChildComponentIDs() {
		Set<String> ids = new HashSet<>();
		for (Component comp : this.getInstances()) {
			ids.add(comp.getID());
		}
		return ids;
	}

	@Override
	public int getChildComponentIndex(Component comp) {
		// Gives the position in the compact list, not the slot: with slots 0 and 3 filled, the
		// instance in slot 3 has index 1.
		return this.getInstances().indexOf(comp);
	}

	@Override
	public int getNumDescendentComponents() {
		// Instances have no children of their own here, so descendants are just the direct
		// children.
		return getNumChildComponents();
	}

	@Override
	public Set<Component> getDescendentComponents() {
		return getChildComponents();
	}

	@Override
	public Set<Component> getDescendentComponentsByType(Class clazz) {
		Set<Component> descendents = new HashSet<>();
		for (Component comp : this.getInstances()) {
			if (clazz.isInstance(comp)) {
				descendents.add(comp);
			}
		}
		return descendents;
	}

	@Override
	public Component findDescendentComponentByID(String id) {
		return findChildComponentByID(id);
	}

	@Override
	public boolean canAddChild(Component comp) {
		if (!(comp instanceof InstanceComponent))
			return false;
		InstanceComponent instComp = (InstanceComponent) comp;
		// Accepts only an instance whose generator is this very object.
		return (instComp.getGeneratorComponent() == this);
	}

	@Override
	public boolean isChildRemovable(Component comp) {
		return false;
	}

	@Override
	public void addChildComponent(Component comp) {
	}

	@Override
	public void addChildComponents(Set<Component> comps) {
	}

	@Override
	public boolean removeChildComponent(Component comp) {
		return false;
	}

	@Override
	public void removeChildComponents(Set<Component> comps) {
	}

	@Override
	public boolean isViewable() {
		return false;
	}

	@Override
	public boolean loadState(DataNode componentNode, Map<String, Object> result) throws Exception {
		boolean retVal = super.loadState(componentNode, result);

		// Only the first "Instances" child is read; with none present the superclass result is
		// returned unchanged.
		List<DataNode> instancesNode = componentNode.getChildrenByName("Instances");
		if (instancesNode == null || instancesNode.isEmpty())
			return retVal;

		List<DataNode> instanceCompList = instancesNode.get(0).getChildren();

		// Only slots already filled are restored; saved nodes with no matching live instance are
		// ignored.
		for (int i = 0; i < instances.length; i++) {
			if (instances[i] == null)
				continue;
			String id = instances[i].getID();

			Optional<DataNode> node = instanceCompList.stream()
					.filter(n -> id.equals(n.getAttribute("id") + "_" + n.getAttribute("instance"))).findFirst();
			if(node.isPresent()) {
				boolean val = instances[i].loadState(node.get(), result);
				// A false from any restored instance makes the overall result false.
				retVal = retVal && val;
			}
		}

		return retVal;
	}

	@Override
	public void saveState(DataNode componentNode) throws Exception{
		super.saveState(componentNode);

		// The node is built detached and attached to componentNode only after all instances are
		// written into it.
		DataNode genInstancesNode = new DataNode("Instances");

		for(Component instComp : this.getInstances()) {
			InstanceComponent iComp = (InstanceComponent) instComp;
			DataNode instanceNode = instComp.createDataNode(genInstancesNode);
			iComp.saveState(instanceNode);
		}

		componentNode.addChild(genInstancesNode);
	}

	@Override
	public List<Symbol> getRootNodes() {
		List<Symbol> roots = new ArrayList<>();
		// The roots are this generator's own symbols; instance symbols are reached through
		// getLocalSubComponents.
		roots.addAll(this.getSymbols());
		return roots;
	}

	@Override
	public Set<Component> getLocalSubComponents() {
		// The sub components are the instance components that the generate call recurses into.
		return new HashSet<>(this.getInstances());
	}

	@Override
	public void generateWarnings(List<ConfigurationDatabase.GenerateWarning> warnings) {
		for (String key : this.attachments.keySet()) {
			ComponentAttachment atch = this.attachments.get(key);
			// Any attachment whose ID also appears in the direct map is skipped, so only the
			// generic ones can raise warnings.
			if (this.directAttachments.containsKey(atch.getID()))
				continue;

			if (atch.isRequired() && !atch.isConnected()) {
				ConfigurationDatabase.GenerateWarning warning = new ConfigurationDatabase.GenerateWarning();
				warning.type = "Unsatisfied Dependency";
				// The source takes the form generatorID:attachmentID.
				warning.source = this.getID() + ":" + atch.getID();
				warning.message = this.getDisplayName() + " (" + this.getID()
						+ ") is reporting an unsatisfied required dependency: " + atch.getDisplayType() + " ("
						+ atch.getID() + ")";

				warnings.add(warning);
			}
		}
	}
}
