/*
 * Models one peripheral function that can be routed to device pins, holding its candidate pins,
 * owning module, enable constraints and optional default pin settings. A pin assignment goes
 * through lock: it records the chosen pin, places the function in the PPS instance tree when it
 * belongs to a group, and then pushes the function's preferred defaults onto the pin through
 * applyDefaults. unlock reverses the lock. Enable constraints map core symbol IDs to accepted
 * values and are checked by testAllConstraints against the live configuration database. Setting
 * them asks PPSState to rebuild whenever a keyed symbol exists. Each instance registers a database
 * event handler when it is constructed, and destroy removes it.
 */
package com.microchip.SAME70pinmanager;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ordering through compareTo uses _name alone, with case-sensitive String ordering, so two
 * functions with the same name compare as equal.
 */
public class PPSFunction implements Comparable<PPSFunction> {
    String _name;
    String _pioType;
    String _programmaticName;
    String _desc;
    List<PPSPin> _pins;
    PPSModule _module;
    boolean _hidden;
    boolean _locked;
    /**
     * Maps a core symbol ID to the values that enable this function; testAllConstraints treats a
     * null or empty map as enabled.
     */
    Map<String, List<String>> _enableConstraints = new HashMap<>();
    List<String> _enabledConstraints;
    /**
     * When set, lock and unlock also place the function in, or take it out of, the PPS instance
     * tree.
     */
    PPSGroup _group;
    
    /**
     * Stored in _direction and set only by setDirection; it decides whether getNextUnusedInstance
     * scans input or output symbols, and while it is null no instance can be found.
     */
    enum Direction {IN, OUT};
    /**
     * _mode becomes DEBUG in setDebugConstraint and CN in setName; until one of them runs it is
     * null, and both getDebug and getCN return false.
     */
    enum SpecialMode {NONE, DEBUG, CN};
    
    boolean _pps = false;
    /**
     * Meaningful only while _locked is true; getLockPin returns null otherwise.
     */
    PPSPin _lockPin = null;
    /**
     * Stays -1 until addToTree records the instance it placed the function in.
     */
    int _ppsTreeInstance = -1;
    Direction _direction;
    
    // Default values
    boolean _hasPreferredDefaults = false;
    /**
     * Each preferred flag records that its setDefault method ran, and the default value next to it
     * is what applyDefaults writes to a pin.
     */
    boolean preferredDirection = false;
    PPSPin.Direction _defaultDirection = PPSPin.Direction.In;
    boolean preferredLatch = false;
    PPSPin.Latch _defaultLatch = PPSPin.Latch.Low;
    boolean preferredDrain = false;
    boolean _defaultDrain = false;
    boolean preferredMode = false;
    /**
     * Once setDefaultMode has run, getAnalog returns this value instead of _analog.
     */
    boolean _defaultMode = true;
    boolean preferredCN = false;
    boolean _defaultCN = false;
    boolean preferredPU = false;
    boolean _defaultPullUp = false;
    boolean preferredPD = false;
    boolean _defaultPullDown = false;
    boolean preferredPioInt = false;
    String _defaultPioInt = "Both Edge";
        
    SpecialMode _mode;
    boolean _analog;
    boolean _sysio;
    
    /**
     * Bound of the instance scan: getNextUnusedInstance tries indices 0 through 59.
     */
    public static int MaxInstances = 60;
    /**
     * Symbol ID prefixes completed by an instance number, e.g. USE_PPS_INPUT_ with 3 gives
     * USE_PPS_INPUT_3; getNextUnusedInstance writes the two USE_PPS prefixes as literals, so those
     * must stay identical to these.
     */
    public static String UsePPSInput = "USE_PPS_INPUT_";
    public static String InputPin = "INPUT_PIN_";
    public static String InputFunc = "INPUT_FUNC_";
    public static String SysPortPPSInputFunction = "SYS_PORT_PPS_INPUT_FUNCTION_";
    public static String SysPortPPSInputPin = "SYS_PORT_PPS_INPUT_PIN_";
    public static String UsePPSOutput = "USE_PPS_OUTPUT_";
    public static String OutputPin = "OUTPUT_PIN_";
    public static String OutputFunc = "OUTPUT_FUNC_";
    public static String SysPortPPSOutputFunction = "SYS_PORT_PPS_OUTPUT_FUNCTION_";
    public static String SysPortPPSOutputPin = "SYS_PORT_PPS_OUTPUT_PIN_";

    private ConfigurationDatabase dB;
    private static EventHandler eventHandler;
    
    /**
     * Starts unlocked and unhidden with empty pin and constraint lists, takes the shared
     * configuration database, and registers an event handler that destroy later removes.
     */
    public PPSFunction() {
            _locked = false;
            _hidden = false;
        dB = Database.get();
        _pins = new ArrayList<>();
        _enabledConstraints = new ArrayList<>();
        eventHandler = new GlobalSymbolEventHandler();
        Events.addHandler(eventHandler);
        }

    class GlobalSymbolEventHandler implements EventHandler {
        /**
         * The filter limits delivery to symbol value change events; handleEvent still checks the
         * type before casting.
         */
        private final Class[] FILTER = new Class[]{
            DatabaseEvents.SymbolValueChangedEvent.class
        };
        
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
     * Drops the pin list, module and constraint list and unregisters the handler; later calls that
     * touch _pins or _enabledConstraints will throw, so the object must not be reused.
     */
    public void destroy() {
            _pins.clear();
            _pins = null;
            _module = null;
            _enabledConstraints.clear();
            _enabledConstraints = null;
        Events.removeHandler(eventHandler);
        }
    
    /**
     * Base functions report false; PPSGPIOFunction overrides this to return true.
     */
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
     * A mode default set through setDefaultMode takes precedence: with preferredMode true this
     * returns _defaultMode whatever setAnalog stored.
     */
    public boolean getAnalog() {
        if (preferredMode)
            return _defaultMode;
        else
            return _analog;
    }
    
    public void setAnalog(boolean analog) {
        _analog = analog;
    }
    
    public void setSysio(boolean sysio) {
        _sysio = sysio;
    }
    
    public boolean getSysio() {
        return _sysio;
    }

    public boolean getDebug() {
        return (_mode == SpecialMode.DEBUG);
    }
    
    public boolean getCN() {
        return (_mode == SpecialMode.CN);
    }
    
    /**
     * Marks the function as a debug function and adds val to the accepted values for symbol key.
     * It then asks PPSState to rebuild when key names an existing core symbol, so pin availability
     * reflects the new constraint.
     */
    public void setDebugConstraint(String key, String val) {
        _mode = SpecialMode.DEBUG;
        if (_enableConstraints == null)
        {
            List<String> vals = new ArrayList<String>();
            vals.add(val);
            _enableConstraints.put(key,vals);
            Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", key);
            if (sym != null) {
                PPSState.rebuild();
            }
        }
        else
        {
            // Values collect per key and a repeated value is stored again; testConstraints stops
            // at the first match, so duplicates do not change its result.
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
     * Falls back to _name when no programmatic name is set or it is empty.
     */
    public String getDisplayName() {
            if ((_programmaticName == null) || _programmaticName.isEmpty())
                    return _name;
            return _programmaticName;
    }

    public String getName() {
            return _name;
    }
    public void setName(String name) {
        // On devices without PPS, a name that fully matches CN followed by digits marks the
        // function as CN; matches needs the whole string, so CN12 qualifies but CN12A does not.
        if (!PPSState.isPPSDevice() && (name.matches("^CN[0-9]+")))
            _mode = SpecialMode.CN;
        _name = name;
    }
    public void setType(String type) {
            _pioType = type;
    }
    public String getType() {
            return _pioType;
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
     * A hidden module hides every one of its functions regardless of the function's own flag.
     */
    public boolean getHidden() {
            if ((_module != null) && _module.getHidden())
                    return true;
            return _hidden;
    }
    public void setHidden(boolean hidden) {
            _hidden = hidden;
    }
    public boolean getLocked() {
            return _locked;
    }
    /**
     * Collects the pins other than mask whose getPotentialFunctions(null, true) is non-empty; with
     * ignoreLocked true, pins already locked to some function are left out as well.
     */
    public List<PPSPin> getPotentialPins(PPSPin mask, boolean ignoreLocked) {
            List<PPSPin> pins = new ArrayList<>();
            for (final PPSPin pin : getPins()) {
                    if (pin == mask)
                            continue;
                    if (pin.getPotentialFunctions(null, true).size() > 0) {
                            if (!ignoreLocked || (pin.getLockFunction() == null))
                                    pins.add(pin);
                    }
            }

            return pins;
    }
    
    /**
     * Returns the recorded pin only while locked.
     */
    public PPSPin getLockPin() {
            if (_locked && (_lockPin != null))
                    return _lockPin;
            return null;
    }
    
    /**
     * Copies the preferred defaults onto pin, but only when some default was set and the module
     * has default values enabled; _module must be set by then. Each property is written only if
     * its preferred flag is set and either the pin still holds the base value tested below or
     * overrideUserSettings is true. Mode and CN defaults are not written here.
     */
    protected void applyDefaults(PPSPin pin, boolean overrideUserSettings) {
            if (_hasPreferredDefaults && _module.getDefaultValuesEnabled()) {
                    // Example: with default direction Out, a pin at In is switched to Out; with
                    // default In, a pin the user set to Out keeps Out unless overrideUserSettings
                    // is true.
                    if (preferredDirection && ((pin.getDirection() == PPSPin.Direction.In) || overrideUserSettings))
                            pin.setDirection(_defaultDirection);
                    if (preferredLatch && ((pin.getLatch() == PPSPin.Latch.Low) || overrideUserSettings))
                            pin.setLatch(_defaultLatch);
                    if (preferredDrain && (!pin.getDrain() || overrideUserSettings))
                            pin.setDrain(_defaultDrain);
                    if (preferredPU && (!pin.getPullUp() || overrideUserSettings))
                            pin.setPullUp(_defaultPullUp);
                    if (preferredPD && (!pin.getPullDown() || overrideUserSettings))
                            pin.setPullDown(_defaultPullDown);
                    if (preferredPioInt && (pin.getPIOInterrupt().equals("") || overrideUserSettings))
                        pin.setPIOInterrupt(_defaultPioInt);
            }
    }
    
    /**
     * Locking again while already locked does nothing, so the first pin stays recorded until
     * unlock. With a group, instance -1 lets addToTree pick the first free instance. Defaults are
     * applied after the lock is recorded.
     */
    public void lock(PPSPin pin, int instance, boolean overrideUserSettings) {
            if (_locked)
                    return;
            _lockPin = pin;
            _locked = true;

            if (_group != null) {
                    addToTree(instance);
            }
            applyDefaults(pin, overrideUserSettings);
    }
    
    /**
     * Clears the lock and, for grouped functions, removes the tree entry; calling it while
     * unlocked does nothing.
     */
    public void unlock() {
            if (!_locked)
                    return;
            _lockPin = null;
            _locked = false;

            if (_group != null)
                    removeFromTree();
    }
    
    public void setGroup(PPSGroup grp) {
            _group = grp;
    }

    /**
     * Only the exact lowercase string out selects OUT; anything else, including OUT in capitals,
     * selects IN.
     */
    public void setDirection(String direction) {
            if (direction.equals("out"))
                    _direction = Direction.OUT;
            else
                    _direction = Direction.IN;
    }
    
    // Default value setters
    
    public boolean getPreferredDefaults() {
            return _hasPreferredDefaults;
    }
    
    /**
     * Besides recording the default, this sets _direction to match, so instance lookup uses the
     * input or output symbols that agree with the default.
     */
    public void setDefaultDirection(PPSPin.Direction dir) {
            _hasPreferredDefaults = true;
            preferredDirection = true;
            _defaultDirection = dir;
            if (dir == PPSPin.Direction.In)
                    setDirection("in");
            else
                    setDirection("out");
    }
    
    /**
     * Like the other default setters, this sets _hasPreferredDefaults and its own preferred flag,
     * and applyDefaults needs both before it writes the value.
     */
    public void setDefaultLatch(PPSPin.Latch lat) {
            _hasPreferredDefaults = true;
            preferredLatch = true;
            _defaultLatch = lat;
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
    
    public void setDefaultCN(boolean cn){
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
    
    public void setDefaultPioInterrupt(String pio) {
        _hasPreferredDefaults = true;
        preferredPioInt = true;
        _defaultPioInt = pio;
}
    
    /**
     * Returns the first index whose USE_PPS_INPUT_ or USE_PPS_OUTPUT_ symbol, chosen by
     * _direction, reads false. It returns -1 when none of the 60 does or _direction is unset.
     * Example: for an input with instances 0 and 1 reading true and 2 reading false, the result is
     * 2.
     */
    private int getNextUnusedInstance() {
            if (_direction == Direction.IN) {
                    for (int i = 0; i < MaxInstances; ++i) {
                            if (dB.getComponentManager().getSymbolValue(null, "core","USE_PPS_INPUT_" + String.valueOf(i)).equals("false"))
                                    return i;
                    }
            }
            else if (_direction == Direction.OUT) {
                    for (int i = 0; i < MaxInstances; ++i) {
                            if (dB.getComponentManager().getSymbolValue(null, "core","USE_PPS_OUTPUT_" + String.valueOf(i)).equals("false"))
                                    return i;
                    }
            }
            return -1;
    }
    
    /**
     * A supplied instance is used as is, while -1 asks getNextUnusedInstance. If that finds none,
     * the method returns early and _ppsTreeInstance keeps its previous value.
     */
    private void addToTree(int instance) {
            if (instance == -1) {
                    instance = getNextUnusedInstance();
                    if (instance == -1)
                            return;
            }

            _ppsTreeInstance = instance;
            String func;
            if (_direction == Direction.IN) {
                    // The direction marker is removed from the name: INPUT_FUNC_ plus FOO (in)
                    // becomes INPUT_FUNC_FOO after replace and trim.
                    func = "INPUT_FUNC_" + _name;
                    if (func.contains("(in)"))
                        func = func.replace("(in)", "").trim();
            }
            else if (_direction == Direction.OUT) {
                    func = "OUTPUT_FUNC_" + _name;
                    if (func.contains("(out)"))
                        func = func.replace("(out)", "").trim();
            }
    }
    
    private void removeFromTree() {
    }
    
    @Override
    public int compareTo(PPSFunction other) {
            return _name.compareTo(other._name);
    }
    
    /**
     * True when val equals any entry of constraints, by exact case-sensitive match.
     */
    private boolean testConstraints(String val, List<String> constraints) {
            for (final String constraintVal : constraints) {
                    if (val.equals(constraintVal))
                            return true;
            }
            return false;
    }
    
    /**
     * Enabled when there are no constraints; otherwise enabled as soon as one key's current symbol
     * value is in its accepted list, so keys combine with OR. Keys without a matching core symbol
     * are skipped, and if none match the result is false. Example: with A accepting x or y and B
     * accepting z, A reading y gives true even if B reads w.
     */
    public boolean testAllConstraints() {
            if ((_enableConstraints == null) || _enableConstraints.isEmpty())
                    return true;

            for (final String key : _enableConstraints.keySet()) {
                    Symbol mySym = dB.getComponentManager().getSymbolByID(null, "core",key);

                    if (mySym != null) {
                            String val = dB.getComponentManager().getSymbolValue(null, "core", mySym.getID()).toString();
                            if (val != null) {
                                    if (testConstraints(val, _enableConstraints.get(key)))
                                            return true;
                            }
                    }
            }
            return false;
    }
    
    /**
     * Keeps the given map itself rather than a copy, then requests a PPSState rebuild once for
     * each key that names an existing core symbol.
     */
    public void setEnableConstraints(Map<String, List<String>> constraints) {
        _enableConstraints = constraints;

        for(final String id : _enableConstraints.keySet()) {

            Symbol sym = dB.getComponentManager().getSymbolByID(null, "core", id);
            if (sym != null) {
                PPSState.rebuild();
            }
        }
        }

}
