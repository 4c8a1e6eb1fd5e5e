/*
 * Models one pin function that can be locked to a single pin and, when it belongs to a group,
 * mirrors that assignment into numbered "core" database symbols. lock records the pin, claims an
 * input slot, an output slot or both by writing that index's USE_, FUNCTION_ and PIN_ symbols, and
 * then applies the function's preferred pin defaults. unlock clears the USE_ flag for the slot
 * indexes stored during lock, so lock must come first for the right slot to be released. Enable
 * constraints map symbol IDs to accepted values and are checked against the current symbol values.
 * Each instance registers an event handler when it is built, and destroy removes it.
 */
package com.microchip.gpio_01618;

import com.microchip.SAME70pinmanager.PPSGroup;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances sort by _name alone, so two functions with equal names compare as equal.
 */
public class PPSFunction implements Comparable<PPSFunction> {
	String _name;
	String _programmaticName;
	String _desc;
	List<PPSPin> _pins;
	PPSModule _module;
	boolean _hidden;
	boolean _locked;
	// Variables used for enable behavior
	Map<String, List<String>> _enableConstraints = new HashMap<String, List<String>>();
	List<String> _enabledConstraints;
	private ConfigurationDatabase dB;
	private EventHandler eventHandler;

	// Variables used for the tree
	PPSGroup _group;
	enum Direction {
		IN, OUT, IN_OUT
	}

	enum SpecialMode {
		NONE, DEBUG, CN
	}

	boolean _pps = false;
	/**
	 * Set by lock and cleared by unlock; addToTree reads it for the pin symbol value.
	 */
	PPSPin _lockPin = null;
	/**
	 * Slot index claimed in the database, or -1 until a slot is found; for IN_OUT it is the input
	 * slot.
	 */
	int _ppsTreeInstance = -1;
	/**
	 * Output slot index, used only for IN_OUT functions.
	 */
	int _ppsTreeInstanceAdditional = -1;
	/**
	 * Stays null until setDirection is called; with null, addToTree and removeFromTree write
	 * nothing.
	 */
	Direction _direction;

	// Variables used for default setting behaviour
	boolean _hasPreferredDefaults = false;
	/**
	 * Each preferred flag says whether the matching default below is applied in applyDefaults;
	 * every setDefault setter raises its flag and _hasPreferredDefaults together.
	 */
	boolean preferredDirection = false;
	PPSPin.Direction _defaultDirection = PPSPin.Direction.In;
	boolean preferredLatch = false;
	PPSPin.Latch _defaultLatch = PPSPin.Latch.Low;
	boolean preferredDrain = false;
	boolean _defaultDrain = false;
	boolean preferredMode = false;
	boolean _defaultMode = true;
	boolean preferredCN = false;
	boolean _defaultCN = false;
	boolean preferredPU = false;
	boolean _defaultPullUp = false;
	boolean preferredPD = false;
	boolean _defaultPullDown = false;
	/**
	 * Null unless setDebugConstraint or setName assigns it, in which case both getDebug and getCN
	 * return false.
	 */
	SpecialMode _mode;

	boolean _analog;

	// PPS Symbols
	public static int MaxInstances = 60;
	/**
	 * These prefixes get a slot number appended to form symbol IDs, for example "USE_PPS_INPUT_3".
	 */
	public static String UsePPSInput = "USE_PPS_INPUT_";
	public static String SysPortPPSInputFunction = "SYS_PORT_PPS_INPUT_FUNCTION_";
	public static String SysPortPPSInputPin = "SYS_PORT_PPS_INPUT_PIN_";
	public static String UsePPSOutput = "USE_PPS_OUTPUT_";
	public static String SysPortPPSOutputFunction = "SYS_PORT_PPS_OUTPUT_FUNCTION_";
	public static String SysPortPPSOutputPin = "SYS_PORT_PPS_OUTPUT_PIN_";

	public PPSFunction() {
		_locked = false;
		_hidden = false;
		dB = Database.get();
		_pins = new ArrayList<PPSPin>();
		_enabledConstraints = new ArrayList<String>();
		// Each instance registers its own handler, which destroy removes.
		eventHandler = new GlobalSymbolEventHandler();
		Events.addHandler(eventHandler);
	}
	
	class GlobalSymbolEventHandler implements EventHandler {

		/**
		 * The handler subscribes only to symbol value change events.
		 */
		private final Class[] FILTER = { DatabaseEvents.SymbolValueChangedEvent.class };

		@Override
		public Class<?>[] getEventFilters() {
			return FILTER;
		}

		@Override
		public String getHandlerName() {
			return getClass().getSimpleName();
		}

		@Override
		public void handleEvent(Event evt) throws Exception {
			if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
				DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;
				Symbol sym = event.sym;
				
				if (sym == null) {
					return;
				}
			}
		}
	}  

	/**
	 * After this call _pins and _enabledConstraints are null, so it must be the last call made on
	 * the object.
	 */
	public void destroy() {
		_pins.clear();
		_pins = null;
		_module = null;
		_enabledConstraints.clear();
		_enabledConstraints = null;
		Events.removeHandler(eventHandler);
	}

	public boolean isGPIO() {
		return false;
	}
	public boolean isPPS() {
		return _pps;
	}

	public void setPPS(boolean pps) {
		_pps = pps;
	}

	/**
	 * A preferred default mode overrides the stored analog flag.
	 */
	public boolean getAnalog() {
		if (preferredMode)
			return _defaultMode;
		return _analog;
	}

	public void setAnalog(boolean analog) {
		_analog = analog;
	}

	public boolean getDebug() {
		return (_mode == SpecialMode.DEBUG);
	}

	public boolean getCN() {
		return (_mode == SpecialMode.CN);
	}

	/**
	 * Appends val to the accepted list for key, creating the list when needed, so calls with
	 * ("X","1") and then ("X","2") leave X mapped to [1, 2]. A rebuild is triggered only when key
	 * names an existing core symbol.
	 */
	public void setDebugConstraint(String key, String val) {
		_mode = SpecialMode.DEBUG;
		if (_enableConstraints == null) {
			_enableConstraints = new HashMap<String, List<String>>();
			List<String> vals = new ArrayList<String>();
			vals.add(val);
			_enableConstraints.put(key, vals);
			Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", key);
			if (sym != null) {
				PPSState.rebuild();
			}

		} else {
			List<String> values = _enableConstraints.get(key);
			if (values == null) {
				values = new ArrayList<String>();
				_enableConstraints.put(key, values);
			}
			values.add(val);
			Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", key);
			if (sym != null) {
				PPSState.rebuild();
			}
		}

	}

	/**
	 * The programmatic name wins unless it is null or empty.
	 */
	public String getDisplayName() {
		if ((_programmaticName != null) && !_programmaticName.isEmpty()) {
			return _programmaticName;
		}
		return _name;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		if (!PPSState.isPPSDevice()) {

			// String.matches needs the whole name to match, so "CN12" marks change notification
			// but "CN12A" does not; this check runs only on non-PPS devices.
			if (name.matches("^CN[0-9]+")) {
				_mode = SpecialMode.CN;
			}
		}

		_name = name;
	}

	public String getProgrammaticName() {
		return _programmaticName;
	}

	public void setProgrammaticName(String name) {
		_programmaticName = name;
	}

	public String getDesc() {
		return _desc;
	}

	public void setDesc(String desc) {
		_desc = desc;
	}

	public void addPin(PPSPin pin) {
		_pins.add(pin);
	}

	public List<PPSPin> getPins() {
		return _pins;
	}

	public PPSModule getModule() {
		return _module;
	}

	public void setModule(PPSModule mod) {
		_module = mod;
	}

	/**
	 * A hidden module hides all of its functions, whatever their own flag says.
	 */
	public boolean getHidden() {
		if ((_module != null) && (_module.getHidden())) {
			return true;
		}
		return _hidden;
	}

	public void setHidden(boolean hidden) {
		_hidden = hidden;
	}

	public boolean getLocked() {
		return _locked;
	}

	/**
	 * Returns a new list that leaves out the mask pin and pins with no potential functions, and
	 * leaves out pins already locked to a function when ignoreLocked is set.
	 */
	public List<PPSPin> getPotentialPins(PPSPin mask, boolean ignoreLocked) {
		List<PPSPin> pins = new ArrayList<PPSPin>();
		for (PPSPin pin : getPins()) {
			if (pin == mask || pin.getPotentialFunctions(null, true).size() <= 0) {
				continue;
			}
			if (ignoreLocked && pin.getLockFunction() != null) {
				continue;
			}
			pins.add(pin);
		}
		return pins;
	}

	public PPSPin getLockPin() {
		if (_locked && _lockPin != null) {
			return _lockPin;
		}
		return null;
	}

	// Helper for lock()
	protected void applyDefaults(PPSPin pin, boolean overrideUserSettings) {
		if (_hasPreferredDefaults && _module.getDefaultValuesEnabled()) {
			if (preferredDirection && (pin.getDirection() == PPSPin.Direction.In || overrideUserSettings)
				) {
				pin.setDirection(_defaultDirection);
			}

			if (preferredLatch && (pin.getLatch() == PPSPin.Latch.Low || overrideUserSettings)
				) {
				pin.setLatch(_defaultLatch);
			}

			if (preferredDrain && (!pin.getDrain() || overrideUserSettings) ) {
				pin.setDrain(_defaultDrain);
			}

			if (preferredMode && (!pin.getAnalog() || overrideUserSettings)) {
				pin.setAnalog(_defaultMode);
			}

			if (preferredCN && (!pin.getChangeNotification() || overrideUserSettings)) {
				pin.setChangeNotification(_defaultCN);
			}

			if (preferredPU && (!pin.getPullUp() || overrideUserSettings)) {
				pin.setPullUp(_defaultPullUp);
			}

			if (preferredPD && (!pin.getPullDown() || overrideUserSettings)) {
				pin.setPullDown(_defaultPullDown);
			}
		} else {
			// Without enabled preferred defaults, only the analog setting is applied
			pin.setAnalog(getAnalog());
		}
	}

	/**
	 * A second lock returns at once, so no further slot is claimed. _lockPin must be assigned
	 * before the tree update because it supplies the pin symbol value. An instance of -1 asks for
	 * a free slot, and IN_OUT functions ignore instance.
	 */
	public void lock(PPSPin pin, int instance, boolean overrideUserSettings) {
		if (_locked) {
			return;
		}
		_lockPin = pin;
		_locked = true;
		if (_group != null) {
				if (_direction == Direction.IN_OUT) {
					addToTreeForInOut(pin);
				} else {
					addToTree(instance, pin);
				};
		}
		applyDefaults(pin, overrideUserSettings);
	}

	/**
	 * Clears only the USE_ flags; the pin and function symbols and the stored slot indexes stay as
	 * they are.
	 */
	public void unlock() {
		if (!_locked) {
			return;
		}
		_lockPin = null;
		_locked = false;
		if (_group != null) {
		removeFromTree();
		}
	}

	public void setGroup(PPSGroup group) {
		_group = group;
	}

	/**
	 * Any unrecognised string falls back to IN.
	 */
	public void setDirection(String direction) {
		switch (direction) {
		case "out":
			_direction = Direction.OUT;
			break;
		case "in":
			_direction = Direction.IN;
			break;
		case "in/out":
			_direction = Direction.IN_OUT;
			break;
		default:
			_direction = Direction.IN;
			break;
		}
	}

	public boolean getPreferredDefaults() {
		return _hasPreferredDefaults;
	}

	/**
	 * Also sets the function's own direction; any direction other than In maps to "out", so a
	 * default never yields IN_OUT.
	 */
	public void setDefaultDirection(PPSPin.Direction dir) {
		_hasPreferredDefaults = true;
		preferredDirection = true;
		_defaultDirection = dir;
		if (dir == PPSPin.Direction.In) {
			setDirection("in");
		} else {
			setDirection("out");
		}
	}

	public void setDefaultLatch(PPSPin.Latch latch) {
		_hasPreferredDefaults = true;
		preferredLatch = true;
		_defaultLatch = latch;
	}

	public void setDefaultDrain(boolean drain) {
		_hasPreferredDefaults = true;
		preferredDrain = true;
		_defaultDrain = drain;
	}

	public void setDefaultMode(boolean mode) {
		_hasPreferredDefaults = true;
		preferredMode = true;
		_defaultMode = mode;
	}

	public void setDefaultCN(boolean cn) {
		_hasPreferredDefaults = true;
		preferredCN = true;
		_defaultCN = cn;
	}

	public void setDefaultPullUp(boolean pullUp) {
		_hasPreferredDefaults = true;
		preferredPU = true;
		_defaultPullUp = pullUp;
	}

	public void setDefaultPullDown(boolean pullDown) {
		_hasPreferredDefaults = true;
		preferredPD = true;
		_defaultPullDown = pullDown;
	}

	/**
	 * Converts the text to the symbol's type, and a missing symbol is ignored. A Boolean becomes
	 * true only for "true" in any case. Numeric types drop every "0x" and use Integer.parseInt, so
	 * "0x10" gives 10. A KeyValueSet selects the entry whose key, value or description matches,
	 * depending on its display mode, giving -1 when none does.
	 */
	private void setSymbolValueBasedOnType(String symbolId, String value) {
		Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", symbolId);
		if (sym == null)
			return;
		switch (sym.getSymbolType()) {
		case "Boolean":
			boolean bUpdate = value.equalsIgnoreCase("True");
			dB.getComponentManager().setSymbolUserValue(null, "core", symbolId, bUpdate);
			break;
		case "Integer":
		case "Long":
		case "Hex":
			int nUpdate = Integer.parseInt(value.replace("0x", ""));
			dB.getComponentManager().setSymbolUserValue(null, "core", symbolId, nUpdate);
			break;
		case "KeyValueSet":
			@SuppressWarnings("unchecked")
			KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",
					symbolId);
			symbol.setUserValue(getKeyValueSelectedIndex_ByKey(value, symbol));
			break;
		default:
			dB.getComponentManager().setSymbolUserValue(null, "core", symbolId, value);
			break;
		}
	}

	/**
	 * The symbol must exist; for a KeyValueSet this returns the selected entry's text for its
	 * display mode, and for other types the raw value.
	 */
	private Object getSymbolDisplayValueBasedOnType(String symbolID) {

		Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", symbolID);
		switch (sym.getSymbolType()) {
		case "KeyValueSet":
			@SuppressWarnings("unchecked")
			KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",
					symbolID);
			return getKeyValueSetDisplayValue(symbol);
		default:
			return dB.getComponentManager().getSymbolValue(null, "core", symbolID);
		}
	}

	/**
	 * Returns null when the display mode is null or of an unhandled kind.
	 */
	private Object getKeyValueSetDisplayValue(KeyValueSetSymbol symbol) {
		Object displayValue = null;
		List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
		int index = symbol.getValue();
		KeyValueSetSymbol.DisplayMode dmode = symbol.getDisplayMode();

		if (null != dmode)
			switch (dmode) {
			case Key:
				displayValue = values.get(index).key;
				break;
			case Value:
				displayValue = values.get(index).value;
				break;
			case Description:
				displayValue = values.get(index).description;
				break;
			default:
				break;
			}
		return displayValue;
	}

	/**
	 * Uses two passes. The first reuses a slot already enabled for this function and pin, so
	 * relocking to the same pin gets the same index back. The second returns the lowest disabled
	 * slot; with slots 0 and 1 enabled for others and slot 2 disabled, it returns 2. It returns -1
	 * when no slot qualifies or when the direction is neither IN nor OUT.
	 */
	private int getNextUnusedInstance(PPSPin pin) {
		if (_direction == Direction.IN) {
			for (int i = 0; i < MaxInstances; i++) {
				// Input slots match the function by its displayed text and the pin by its selected
				// index; output slots below do the reverse.
				if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSInput + String.valueOf(i)).toString()
						.equalsIgnoreCase("True")) {
					String fname = getSymbolDisplayValueBasedOnType(SysPortPPSInputFunction + String.valueOf(i))
							.toString();
					if (_name.equals(fname)) {
						@SuppressWarnings("unchecked")
						KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null,
								"core", SysPortPPSInputPin + String.valueOf(i));
						int ind = getKeyValueSelectedIndex_ByKey(pin.getSharedName(), symbol);
						if (symbol.getValue() == ind) {
							return i;
						}
					}
				}
			}
			for (int i = 0; i < MaxInstances; i++) {
				if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSInput + String.valueOf(i)).toString()
						.equalsIgnoreCase("False")) {
					return i;
				}
			}
		} else if (_direction == Direction.OUT) {
			for (int i = 0; i < MaxInstances; i++) {
				if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSOutput + String.valueOf(i)).toString()
						.equalsIgnoreCase("True")) {
					@SuppressWarnings("unchecked")
					KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",
							SysPortPPSOutputFunction + String.valueOf(i));
					int ind = getKeyValueSelectedIndex_ByKey(_name, symbol);
					if (symbol.getValue() == ind) {
						String pName = getSymbolDisplayValueBasedOnType(SysPortPPSOutputPin + String.valueOf(i))
								.toString();
						if (pin.getSharedName().equals(pName)) {
							return i;
						}
					}
				}
			}
			for (int i = 0; i < MaxInstances; i++) {
				if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSOutput + String.valueOf(i)).toString()
						.equalsIgnoreCase("False")) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Same search as the IN branch of getNextUnusedInstance, used for IN_OUT functions.
	 */
	private int getNextUnusedInputInstance(PPSPin pin) {
		for (int i = 0; i < MaxInstances; i++) {
			if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSInput + String.valueOf(i)).toString()
					.equalsIgnoreCase("True")) {
				String fname = getSymbolDisplayValueBasedOnType(SysPortPPSInputFunction + String.valueOf(i)).toString();
				if (_name.equals(fname)) {
					@SuppressWarnings("unchecked")
					KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",
							SysPortPPSInputPin + String.valueOf(i));
					int ind = getKeyValueSelectedIndex_ByKey(pin.getSharedName(), symbol);
					if (symbol.getValue() == ind) {
						return i;
					}
				}
			}
		}
		for (int i = 0; i < MaxInstances; i++) {
			if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSInput + String.valueOf(i)).toString()
					.equalsIgnoreCase("False")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Same search as the OUT branch of getNextUnusedInstance, used for IN_OUT functions.
	 */
	private int getNextUnusedOutputInstance(PPSPin pin) {
		for (int i = 0; i < MaxInstances; i++) {
			if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSOutput + String.valueOf(i)).toString()
					.equalsIgnoreCase("True")) {
				@SuppressWarnings("unchecked")
				KeyValueSetSymbol symbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",
						SysPortPPSOutputFunction + String.valueOf(i));
				int ind = getKeyValueSelectedIndex_ByKey(_name, symbol);
				if (symbol.getValue() == ind) {
					String pName = getSymbolDisplayValueBasedOnType(SysPortPPSOutputPin + String.valueOf(i)).toString();
					if (pin.getSharedName().equals(pName)) {
						return i;
					}
				}
			}
		}
		for (int i = 0; i < MaxInstances; i++) {
			if (dB.getComponentManager().getSymbolValue(null, "core", UsePPSOutput + String.valueOf(i)).toString()
					.equalsIgnoreCase("False")) {
				return i;
			}
		}
		return -1;
	}

	private void addToTree(int instance, PPSPin pin) {

		// Skips the update when the pin already lists this function's name.
		if (pin.function_names.contains(getName()))
			return;

		if (instance == -1) {
			instance = getNextUnusedInstance(pin);
			if (instance == -1)
				return;
		}

		// Stored so that removeFromTree can later clear the same slot.
		_ppsTreeInstance = instance;

		if (_direction == Direction.IN) {
			dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSInput + String.valueOf(instance), true);
			setSymbolValueBasedOnType(SysPortPPSInputPin + String.valueOf(instance), _lockPin.getSharedName());
			setSymbolValueBasedOnType(SysPortPPSInputFunction + String.valueOf(instance), _name);
		} else if (_direction == Direction.OUT) {
			dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSOutput + String.valueOf(instance), true);
			setSymbolValueBasedOnType(SysPortPPSOutputPin + String.valueOf(instance), _lockPin.getSharedName());
			setSymbolValueBasedOnType(SysPortPPSOutputFunction + String.valueOf(instance), _name);
		}
	}

	private void addToTreeForInOut(PPSPin pin) {

		if (pin.function_names.contains(getName()))
			return;

		int inputInstance;
		int outputInstance;

		// Inputs and outputs are numbered separately, so the two slots can differ, for example
		// input 0 and output 3.
		inputInstance = getNextUnusedInputInstance(pin);
		outputInstance = getNextUnusedOutputInstance(pin);
		// Both an input and an output instance are needed; otherwise neither is added.
		if ((inputInstance == -1) || (outputInstance == -1))
			return;

		_ppsTreeInstance = inputInstance;
		_ppsTreeInstanceAdditional = outputInstance;

		dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSInput + String.valueOf(inputInstance), true);
		setSymbolValueBasedOnType(SysPortPPSInputPin + String.valueOf(inputInstance), _lockPin.getSharedName());
		setSymbolValueBasedOnType(SysPortPPSInputFunction + String.valueOf(inputInstance), _name);

		dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSOutput + String.valueOf(outputInstance), true);
		setSymbolValueBasedOnType(SysPortPPSOutputPin + String.valueOf(outputInstance), _lockPin.getSharedName());
		setSymbolValueBasedOnType(SysPortPPSOutputFunction + String.valueOf(outputInstance), _name);
		return;
	}

	/**
	 * Returns the index of the first pair whose key, value or description (chosen by the display
	 * mode) equals anItem.toString(). It returns -1 when nothing matches or the list is empty, and
	 * any other display mode throws.
	 */
	public int getKeyValueSelectedIndex_ByKey(Object anItem, KeyValueSetSymbol symbol) {
		List<KeyValuePairListAttribute.KeyValuePair> pairs = symbol.getValues();
		for (KeyValuePairListAttribute.KeyValuePair pair : pairs) {
			switch (symbol.getDisplayMode()) {
			case Key:
				if (pair.key.equals(anItem.toString())) {
					return pairs.indexOf(pair);
				}
				break;
			case Value:
				if (pair.value.equals(anItem.toString())) {
					return pairs.indexOf(pair);
				}
				break;
			case Description:
				if (pair.description.equals(anItem.toString())) {
					return pairs.indexOf(pair);
				}
				break;
			default:
				throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name() + " is not supported");
			}
		}
		return -1;
	}

	/**
	 * Relies on the slot indexes recorded during lock.
	 */
	private void removeFromTree() {
		if (_direction == Direction.IN) {
			dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSInput + String.valueOf(_ppsTreeInstance),
					false);
		}

		else if (_direction == Direction.OUT) {
			dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSOutput + String.valueOf(_ppsTreeInstance),
					false);
		}

		else if (_direction == Direction.IN_OUT) {
			dB.getComponentManager().setSymbolUserValue(null, "core", UsePPSInput + String.valueOf(_ppsTreeInstance),
					false);
			dB.getComponentManager().setSymbolUserValue(null, "core",
					UsePPSOutput + String.valueOf(_ppsTreeInstanceAdditional), false);
		}
	}

	@Override
	public int compareTo(PPSFunction other) {
		return _name.compareTo(other._name);
	}

	/**
	 * Uses exact, case-sensitive string equality.
	 */
	private boolean testConstraints(String val, List<String> constraints) {
		Iterator<String> itr = constraints.iterator();
		while (itr.hasNext()) {
			String constraintVal = itr.next();
			if (val.equals(constraintVal)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * No constraints means the function is enabled. Otherwise the keys are OR-ed: with {A:[1],
	 * B:[x]}, A=0 and B=x the result is true. Keys that name no symbol are skipped, and the result
	 * is false when no key matches.
	 */
	public boolean testAllConstraints() {
		if (_enableConstraints == null || _enableConstraints.isEmpty()) {
			return true;
		}

		Iterator<String> keyItr = _enableConstraints.keySet().iterator();
		while (keyItr.hasNext()) {
			String key = keyItr.next();
			Symbol mySym = dB.getComponentManager().getSymbolByID(null, "core", key);
			if (mySym != null) {
				String val = dB.getComponentManager().getSymbolValue(null, "core", mySym.getID()).toString();
				if (val != null && testConstraints(val, _enableConstraints.get(key))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Stores the given map itself. A rebuild runs once for each key that resolves to a symbol, so
	 * it can run several times in one call.
	 */
	public void setEnableConstraints(Map<String, List<String>> constraints) {
		_enableConstraints = constraints;
		Iterator<String> itr = _enableConstraints.keySet().iterator();
		while (itr.hasNext()) {
			String id = itr.next();
			Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
			if (sym != null) {
				PPSState.rebuild();
			}
		}
		return;
	}
	
	/**
	 * Returns the raw name, not the programmatic display name.
	 */
	@Override
	public String toString() {
		return _name;
	}

}
