/*
 * Holds the pin manager's whole model in static fields: packages, groups, modules, ports, pins and
 * functions, plus the diagram and table views. The constructor resets that state, parses the pin
 * XML, reads the project's package from the "core" component, sorts pins and links them to
 * functions and modules through buildLists. It then counts pins per package and, only after all of
 * that succeeds, records the instance. A nested handler reacts to database events by refreshing
 * pins and by adding or removing board support functions. Rebuild requests are merged into one run
 * on the Swing event thread, which refreshes pins, diagram and table and then notifies the
 * listeners.
 */
package com.microchip.gpio_01618;

import com.microchip.gpio_01618.diagram.PPSDiagram;
import com.microchip.gpio_01618.diagram.PPSDiagramLayout;
import com.microchip.gpio_01618.table.PPSTable;
import com.microchip.SAME70pinmanager.PPSGroup;
import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Every field is static, so each construction reinitialises the shared state, and the state lasts
 * until destroy clears it.
 */
public class PPSState {
    private static List<String> _packageNames;
    private static List<PPSGroup> _groups;
    private static Set<PPSModule> _modules;
    private static List<PPSPort> _ports;
    private static List<PPSPin> _pins;
    /**
     * Copy of _pins without the pins whose number() is null, sorted by PPSPin.PinComparator;
     * regenerated whenever _pins is re-sorted or the order mode changes.
     */
    private static List<PPSPin> _orderedPins;
    private static List<PPSFunction> _functions;
    private static PPSDiagram _diagram;
    /**
     * Keyed by package name: getDiagramLayout() looks up the current _package directly, while
     * getDiagramLayout(String) scans the values by each layout's own name.
     */
    private static Map<String, PPSDiagramLayout> _diagramLayouts;
    private static PPSTable _table;
    private static String _package;
    /**
     * For each package key found in any pin's pin_map, the number of pins holding that key; for
     * example, two pins with key A and one with A and B give A=3, B=1. Built once, in the
     * constructor.
     */
    private static Map<String, Integer> _packagePinCount;
    private static ComponentManager dB;
    private static String XMLPath;
    private static EventHandler eventHandler;

    // StateChange Listener
    public interface StateChangeListener {
        public void PPSStateChanged();
    }
    /**
     * Null until the constructor runs, so addListener, removeListener and notification need a
     * constructed instance first.
     */
    private static Set<StateChangeListener> _stateListeners = null;

    /**
     * Set only at the very end of a successful construction, so rebuild() does nothing after a
     * parse or build failure, and destroy() returns early.
     */
    private static PPSState _instance = null;
    private static boolean _ppsDevice = true;
    private static boolean _errorState = false;
    /**
     * ID of the "core" symbol that stores the selected package; read in the constructor and
     * written by setPackage when the package changes.
     */
    private static String _packageNameSymbol = "COMPONENT_PACKAGE";

    public enum PinOrderMode {PINS, PORTS}
    private static PinOrderMode _orderMode;

    private static Boolean symbolsMigrated;

    /**
     * Inner (non-static) handler created by the constructor; it receives only the four database
     * event types listed in FILTER.
     */
    class GlobalSymbolEventHandler implements EventHandler {

        private final Class[] FILTER = {
            DatabaseEvents.SymbolValueChangedEvent.class,
            DatabaseEvents.ComponentActivatedEvent.class,
            DatabaseEvents.ComponentDeactivatedEvent.class,
            DatabaseEvents.ComponentStateChangedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {

            // A component state change refreshes each pin in the ordered list, so pins without a
            // number for the current package are not refreshed here; this path ignores the
            // notification flag.
            if(evt instanceof DatabaseEvents.ComponentStateChangedEvent)
            {
                for(PPSPin pin : getOrderedPins())
                {
                    pin.updateFromTree();
                }
            }
            else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;

                Symbol sym = event.sym;
                // The notification flag gates only symbol value changes; the other three event
                // types are handled regardless of it.
                if (!treeNotificationsEnabled()) {
                    return;
                }
                // This is for PIN symbol updates
                String prefix = "PIN_";
                if (sym.getID().startsWith(prefix) == false) {
                    return;
                }

                // The pin number is the text between "PIN_" and the next underscore: an ID such as
                // PIN_12_X gives "12", then index 11. An ID with no second underscore, or a
                // non-numeric part, makes substring or valueOf throw out of handleEvent.
                String symName = sym.getID();
                String pinNumber = symName.substring(prefix.length());
                pinNumber = pinNumber.substring(0, pinNumber.indexOf("_"));

                int idx = Integer.valueOf(pinNumber) - 1;
                // Pin numbers are 1-based, and the index is into _pins in its package-sorted
                // order, not into _orderedPins; an out-of-range index yields null and the event is
                // ignored.
                PPSPin pin = PPSState.getPin(idx);

                if (pin == null) {
                    return;
                }

                pin.updateFromTree();
            } else if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
                DatabaseEvents.ComponentActivatedEvent event = (DatabaseEvents.ComponentActivatedEvent) evt;

                // Creating the BSP module here first means loadBSPFunctions skips its own search
                // for an active BSP component; the table is recreated at once, not queued.
                if (event.component instanceof FrameworkComponent) {
                    FrameworkComponent comp = (FrameworkComponent)event.component;
                    if (comp.getModule().getName().equals("BSP")) {
                        if (PPSState.getModule("BSP") == null) {
                            PPSModule bspPpsModule = new PPSModule();
                            bspPpsModule.setName("BSP");
                            bspPpsModule.setDesc("Board Support Package");
                            PPSState.addModule(bspPpsModule);
                        }
                        PPSState.loadBSPFunctions();
                        _table.recreate();
                    }
                }
            } else if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
                DatabaseEvents.ComponentDeactivatedEvent event = (DatabaseEvents.ComponentDeactivatedEvent) evt;
                if (event.component instanceof FrameworkComponent) {
                    FrameworkComponent comp = (FrameworkComponent)event.component;
                    if (comp.getModule().getName().equals("BSP")) {
                        // Functions are stripped from the pins before the module leaves _modules;
                        // the rebuild is only queued for the event thread, while the table is
                        // recreated immediately.
                        PPSState.unloadBSPFunctions();
                        if (PPSState.getModule("BSP") != null) {
                            PPSState.getModules().remove(PPSState.getModule("BSP"));
                        }
                        PPSState.rebuild();
                        _table.recreate();
                    }
                }
            }
        }
    }

    /**
     * Runs on the Swing event thread; a null _rebuildRunnable means destroy() or a direct
     * rebuildNow() has already taken the pending request, so this run skips it.
     */
    private static class RebuildRunnable implements Runnable {
        @Override
        public void run() {
            if (PPSState._rebuildRunnable == null) {
                return;
            }
            PPSState.rebuildNow();
        }
    }
    private static RebuildRunnable _rebuildRunnable = null;

    /**
     * All three flags start false and become true in the constructor; _rebuildEnabled also blocks
     * nested rebuilds while rebuildNow is working.
     */
    private static boolean _rebuildEnabled = false;
    private static boolean _treeWritesEnabled = false;
    private static boolean treeChangeNotificationsEnabled = false;

    /**
     * @return whether updating the symbols database is allowed.
     */
    public static boolean getTreeWritesEnabled() {
        return _treeWritesEnabled;
    }

    public PPSState(String path) {
        dB = Database.get().getComponentManager();

        // Uses the platform separator both before and after the folder, for example "/dev" becomes
        // "/dev/pin_xml/".
        XMLPath = path + File.separator + "pin_xml" + File.separator;

        symbolsMigrated = false;

        // Registered before parsing, so it stays registered even when a later failure makes the
        // constructor return early.
        eventHandler = new GlobalSymbolEventHandler();
        Events.addHandler(eventHandler);

        _stateListeners = new HashSet<StateChangeListener>();
        _ppsDevice = true;
        _errorState = false;
        _rebuildEnabled = true;
        _treeWritesEnabled = true;
        treeChangeNotificationsEnabled = true;

        _packageNames = new ArrayList<String>();
        _groups = new ArrayList<PPSGroup>();
        _modules = new TreeSet<PPSModule>();
        _ports = new ArrayList<PPSPort>();
        _pins = new ArrayList<PPSPin>();
        _functions = new ArrayList<PPSFunction>();
        _diagramLayouts = new HashMap<String, PPSDiagramLayout>();
        _package = null;
        _orderMode = PinOrderMode.PINS;

        // On a parse failure only a user-level error is logged and construction stops with
        // _instance still null, so no rebuild can run.
        PPSXmlParser psr = new PPSXmlParser();

        try {
            psr.parse();
        }
        catch (Exception ex)
        {
            Log.write("PinMgr", Log.Severity.Error, "Failed to parse pin xml for device.  Pin management will not be available.", Log.Level.USER);
            return;
        }

        // Set the current project package
        String packageName = dB.getSymbolValue(null, "core", _packageNameSymbol).toString();

        if (_package == null) {
            _package = packageName;
        }

        // Pins must be in package order before buildLists, because getPin(int) indices, which the
        // symbol handler relies on, follow that order.
        sortPinsObject();

        try
        {
            buildLists();
        }
        catch (Exception ex)
        {
            Log.write("PinMgr", Log.Severity.Error, "Failed to build PPS initial state.", Log.Level.DEBUG);
            Log.write("PinMgr", Log.Severity.Error, "Pin management will not be available.", Log.Level.USER);
            Log.printException(ex);
            return;
        }

        // Rebuilt again after buildLists so the ordered list reflects the final _pins.
        regenerateOrderedPinList();

        // Build package pin count map
        _packagePinCount = new HashMap<String, Integer>();

        // Each pin adds one to the count of every package key in its pin_map.
        Iterator<PPSPin> itr = _pins.iterator();
        while (itr.hasNext())
        {
            PPSPin pin = itr.next();
            Iterator<String> pkgItr = pin.pin_map.keySet().iterator();
            while (pkgItr.hasNext()) {
                String key = pkgItr.next();
                if (_packagePinCount.containsKey(key) == false) {
                    _packagePinCount.put(key, 1);
                }
                else {
                    int val = _packagePinCount.get(key);
                    val += 1;
                    _packagePinCount.put(key, val);
                }
            }
        }

        // The views are created only after the model is complete, and _instance is set last so
        // that rebuild() works only after a full success.
        _diagram = new com.microchip.gpio_01618.diagram.PPSDiagram();
        _table = new com.microchip.gpio_01618.table.PPSTable();

        _instance = this;
    }

    /**
     * Looks the ID up in the "bsp" component and returns the string form of what it finds, or null
     * when nothing is found; callers treat null as missing and fall back to defaults.
     */
    private static String getSymbolValue(String sym) {
        Object val = dB.getSymbolByID(null, "bsp", sym);
        if (Objects.nonNull(val)) {
            return val.toString();
        }
        return null;
    }

    /**
     * Clearing _rebuildRunnable first turns any rebuild already queued into a no-op, even when
     * there is no instance to tear down.
     */
    public static void destroy() {
        _rebuildRunnable = null;

        if (_instance == null) {
            return;
        }

        Events.removeHandler(eventHandler);

        // Each group, pin, port and module gets destroy() before its collection is cleared and set
        // to null, so static getters such as getPins() return null afterwards.
        if (_groups != null) {
            Iterator<PPSGroup> groupItr = _groups.iterator();
            while (groupItr.hasNext()) {
                PPSGroup grp = groupItr.next();
                grp.destroy();
            }
            _groups.clear();
            _groups = null;
        }

        if (_pins != null) {
            Iterator<PPSPin> pinItr = _pins.iterator();
            while (pinItr.hasNext()) {
                PPSPin pin = pinItr.next();
                pin.destroy();
            }
            _pins.clear();
            _pins = null;
        }

        if (_ports != null) {
            Iterator<PPSPort> portItr = _ports.iterator();
            while (portItr.hasNext()) {
                PPSPort port = portItr.next();
                port.destroy();
            }
            _ports.clear();
            _ports = null;
        }

        if (_modules != null) {
            Iterator<PPSModule> modItr = _modules.iterator();
            while (modItr.hasNext()) {
                PPSModule mod = modItr.next();
                mod.destroy();
            }
            _modules.clear();
            _modules = null;
        }

        if(_diagram != null)
        {
            _diagram = null;
        }
        
        if(_diagramLayouts != null)
        {
            _diagramLayouts.clear();
            _diagramLayouts = null;
        }
        
        if(_table != null)
        {
            _table = null;
        }

        _package = null;

        _instance = null;
    }

    /**
     * Returns whether this application should be notifying the plugin of a config change.
     */
    static boolean treeNotificationsEnabled() {
        return treeChangeNotificationsEnabled;
    }

    static void setTreeNotificationsEnabled(boolean isEnabled) {
        treeChangeNotificationsEnabled = isEnabled;
    }

    public static boolean isPPSDevice() {
        return _ppsDevice;
    }

    public static void setPPSDevice(boolean b) {
        _ppsDevice = b;
    }


    /**
     * Calls reset() on every pin in _pins; buildLists ends with it once BSP functions are
     * attached. Requires _pins to be non-null.
     */
    public static void resetPins()
    {
        Iterator<PPSPin> itr = _pins.iterator();

        while (itr.hasNext()) {
            PPSPin pin = itr.next();
            pin.reset();
        }
    }

    /**
     * Returns the first pin whose shared name equals name, skipping pins with a null shared name;
     * null when none match.
     */
    private PPSPin getPPSPin(String name)
    {
        Iterator<PPSPin> itr = _pins.iterator();

        while (itr.hasNext()) {
            PPSPin pin = itr.next();
            String ppsName = pin.getSharedName();
            if (ppsName != null && ppsName.equals(name)) {
                return pin;
            }
        }
        return null;
    }

    //------------------------------------------------
    // Package Names
    //------------------------------------------------

    public static void addPackage(String pkg) {
        if (!_packageNames.contains(pkg)) {
            _packageNames.add(pkg);
        }
    }


    public static List<String> getPackageList()
    {
        return _packageNames;
    }


    public static String getPackage()
    {
        return _package;
    }


    /**
     * Unknown IDs and the package already selected are ignored. When reset is true, pins return to
     * their defaults before re-sorting.
     */
    public static void setPackage(String id, boolean reset)
    {
        if (!_packageNames.contains(id)) {
            return;
        }

        if ((_package != null) && (_package.equals(id))) {
            return;
        }
        String old_package = _package;

        _package = id;

        try
        {
            // If sorting throws, the previous package is restored; because it then equals
            // old_package, the project symbol is not rewritten, but a rebuild is still queued.
            if (reset) {
                resetPinsToDefaultValue();
            }
            sortPinsObject();
        }
        catch (Exception ex)
        {
            Log.write("PinMgr", Log.Severity.Error, "Failed to sort pins: " + _package, Log.Level.DEBUG);
            Log.write("PinMgr", Log.Severity.Error, "This likely indicates an error with pin XML data.", Log.Level.DEBUG);
            Log.write("PinMgr", Log.Severity.Error, "Make sure that all pins of package \"" + _package + "\" have defined a number for this package.", Log.Level.DEBUG);
            _package = old_package;
        }

        if (!_package.equals(old_package)) {
            dB.setSymbolUserValue(null, "core", _packageNameSymbol, id);
        }
        PPSState.rebuild();
    }



    /**
     * Sorts _pins with PackageComparator and rebuilds the ordered list from it, so both orders
     * stay in step.
     */
    private static void sortPinsObject() {
        Collections.sort(_pins, new PPSPin.PackageComparator());
        regenerateOrderedPinList();
    }

    public static void resetPinsToDefaultValue() {
        for(PPSPin pin: PPSState.getPins()) {
            pin.resetToDefault();
        }
    }

    //------------------------------------------------
    // Groups
    //------------------------------------------------

    public static void addGroup(PPSGroup grp) {
        if (grp != null) {
            _groups.add(grp);
        }
    }

    public static List<PPSGroup> getGroups() {
        return _groups;
    }

    //------------------------------------------------
    // Modules
    //------------------------------------------------

    public static PPSModule getModule(String name)
    {
        Iterator<PPSModule> modItr = _modules.iterator();

        while (modItr.hasNext())
        {
            PPSModule mod = modItr.next();
            if (mod.getName().equals(name))
            {
                return mod;
            }
        }

        return null;
    }


    /**
     * The TreeSet rejects a module that compares equal to one already present, and null modules
     * are ignored.
     */
    public static void addModule(PPSModule mod)
    {
        if (mod != null) {
            _modules.add(mod);
        }
    }


    public static Set<PPSModule> getModules()
    {
        return _modules;
    }


    /**
     * Returns the first module, in set order, whose hasFunction accepts the name, or null.
     */
    public static PPSModule getModuleWithFunction(String function)
    {
        Iterator<PPSModule> modItr = _modules.iterator();

        while (modItr.hasNext())
        {
            PPSModule mod = modItr.next();
            if (mod.hasFunction(function))
            {
                return mod;
            }
        }

        return null;
    }

    //------------------------------------------------
    // Ports
    //------------------------------------------------

    public static void addPort(PPSPort port)
    {
    }


    /**
     * Exact match on the port's name field; null when no port matches.
     */
    public static PPSPort getPort(String id)
    {
        Iterator<PPSPort> portItr = _ports.iterator();

        while (portItr.hasNext())
        {
            PPSPort port = portItr.next();
            if (port.name.equals(id))
            {
                return port;
            }
        }

        return null;
    }


    public static List<PPSPort> getPorts()
    {
        return _ports;
    }

    //------------------------------------------------
    // Pins
    //------------------------------------------------

    public static void addPin(PPSPin pin)
    {
        if (pin != null)
        {
            if (pin.getName().matches("^R[A-Z]+[0-9]+"))
            {
                Iterator<PPSPin> pinItr = _pins.iterator();
                while (pinItr.hasNext())
                {
                    PPSPin cpin =  pinItr.next();
                    if (cpin.getName().equals(pin.getName()))
                    {
                        Log.write("PinMgr", Log.Severity.Warning, "Duplicate pin names exist: " + pin.getName() + " - This likely indicates invalid pin XML data.", Log.Level.DEBUG);
                    }
                }
            }
            _pins.add(pin);
        }
    }


    //------------------------------------------------
    // Functions
    //------------------------------------------------

    public static PPSFunction getFunction(String name)
    {
        for (int i=0; i<_functions.size(); i++)
        {
            if (_functions.get(i).getName().equals(name))
            {
                return _functions.get(i);
            }
        }

        return null;
    }


    public static List<PPSFunction> getFunctions()
    {
        return _functions;
    }


    /**
     * Duplicates are detected with equals, so the same function is never listed twice.
     */
    public static void addFunction(PPSFunction func)
    {
        if (_functions.contains(func))
        {
            return;
        }

        _functions.add(func);
    }


    public static void removeFunction(PPSFunction func)
    {
        if (!_functions.contains(func))
        {
            return;
        }

        _functions.remove(func);
    }

    //------------------------------------------------
    // Lists
    //------------------------------------------------


    public static void buildLists()
    {
        validateGroupFunctions();

        // Create port name list
        createPortList();

        List<String> ignore = new ArrayList<String>();

        // Update pins function list with context

        Iterator<PPSPin> pinItr = _pins.iterator();
        while (pinItr.hasNext())
        {
            PPSPin pin = pinItr.next();

            if (pin.port == null)
            {
                Log.write("PinMgr", Log.Severity.Warning, "Pin has no port: " + pin.getName(), Log.Level.DEBUG);
            }
            for (int j = 0; j < pin.function_names.size(); j++)
            {
                boolean found = false;
                boolean pps = false;
                String name = pin.function_names.get(j);

                // Names like "RPB12" are remappable pins resolved through groups; any other name
                // must appear in some module's function_names to be kept.
                pps = name.matches("^RP[a-zA-Z][0-9]+");

                if (!pps)
                {
                    // Does name exist in any module's function list
                    Iterator<PPSModule> modItr = _modules.iterator();

                    while (modItr.hasNext())
                    {
                        PPSModule mod = modItr.next();

                        if (mod.function_names.contains(name))
                        {
                            found = true;
                            break;
                        }
                    }
                }
                else
                {
                    found = true;
                }

                if (found == true)
                {
                    if (!pps)
                    {
                        // Create function with default module name
                        PPSFunction func = getFunction(name);
                        // One PPSFunction object is shared by all pins that list the same name; a
                        // name such as "CN7" is also marked PPS.
                        if (func == null)
                        {
                            func = new PPSFunction();
                            func.setName(name);
                            if (name.matches("^CN[0-9]+")) {
                                func.setPPS(true);
                            }
                            _functions.add(func);
                        }
                        pin.functions.add(func);
                        func.addPin(pin);
                    }
                    else
                    {
                        // Every group containing the remappable pin adds all of its functions to
                        // the pin; the first group to create a given function name fixes that
                        // function's group and direction.
                        for (PPSGroup group : _groups)
                        {
                            if (group.containsPin(name))
                            {
                                List<PPSGroup.GroupFunction> functions = group.functions;
                                for(PPSGroup.GroupFunction function : functions)
                                {
                                    // Create function with default module name
                                    PPSFunction func = getFunction(function.name);
                                    if (func == null)
                                    {
                                        func = new PPSFunction();
                                        func.setName(function.name);
                                        func.setGroup(group);
                                        func.setDirection(function.direction);
                                        func.setPPS(true);
                                        _functions.add(func);
                                    }
                                    pin.functions.add(func);
                                    func.addPin(pin);
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Unmatched functions are collected and logged after the loop, one warning per
                    // pin and function.
                    if (ignore.contains(name) == false)
                    {
                        ignore.add("Pin Name: " + pin.getName() + "  function: " + name);
                    }
                }
            }
        }

        Iterator<String> ignItr = ignore.iterator();
        while (ignItr.hasNext())
        {
            String igNm = ignItr.next();
            Log.write("PinMgr", Log.Severity.Warning, "Pin function " + igNm + " has no module.  Ignoring.", Log.Level.DEBUG);
        }

        // Add function to its module
        Iterator<PPSFunction> funcItr = _functions.iterator();
        while (funcItr.hasNext())
        {
            PPSFunction func = funcItr.next();
            if (func.getModule() == null)
            {
                Iterator<PPSModule> modItr = _modules.iterator();
                while (modItr.hasNext())
                {
                    PPSModule mod = modItr.next();
                    if (mod.function_names.contains(func.getName()))
                    {
                        mod.addFunction(func);
                        break;
                    }
                }
            }
        }

        // Functions with null module should never happen
        funcItr = _functions.iterator();
        while (funcItr.hasNext())
        {
            PPSFunction func = funcItr.next();
            if (func.getModule() == null)
            {
                Log.write("PinMgr", Log.Severity.Warning, "Pin function " + func.getName() + " has no module. This shouldn't happen", Log.Level.DEBUG);
            }
        }

        // Sorts by PPSFunction's natural ordering.
        Collections.sort(_functions);

        //At this point, SpecialFunctions, PPSGroups and PPSModules have been built
        //For each module, we want the function_names and the functions lists in the same order

        Iterator<PPSModule> modItr = _modules.iterator();

        // Rebuilds each module's functions in function_names order. For example, names [A,B] with
        // functions [B,C,A] give [A,B]; C is not named, so it is dropped from the module's list by
        // old.clear().
        while(modItr.hasNext()) {
            PPSModule mod = modItr.next();
            if (mod.functions.isEmpty()) {
                continue;
            }
            List<com.microchip.gpio_01618.PPSFunction> old = mod.functions;
            mod.functions = new ArrayList<PPSFunction>();

            for (String name : mod.function_names) {
                for (int k = 0; k < old.size(); k++) {
                    if (old.get(k).getName().equals(name)) {
                        mod.functions.add(old.get(k));
                        old.remove(k);
                        break;
                    }
                }
            }
            old.clear();
        }

        // Lock pins without any function as unused
        for(PPSPin pin: _pins) {
            if (pin.functions.isEmpty()) {
                PPSFunction func = null;
                pin.lock(func, true, PPSPin.UNUSED_INSTANCE, false);
            }
        }

        loadBSPFunctions();

        resetPins();
    }

    /**
     * Adds the None port first, then one port per distinct port letter; none of this needs a
     * particular order because the list is sorted at the end.
     */
    private static void createPortList() {
        _ports.add(new PPSPort(PPSPort.None, _pins));

        Iterator<PPSPin> pinItr = _pins.iterator();

        while (pinItr.hasNext())
        {
            PPSPin pin = pinItr.next();
            String name = pin.getName();

            // Only single-letter names match here. For "RB12": drop the R to get "B12", turn the
            // digits into spaces to get "B  ", trim to "B".
            if (name.matches("^R[A-Z][0-9]+"))
            {
                name = name.substring(1);
                name = name.replaceAll("[0-9]", " ");
                name = name.trim();

                PPSPort port = getPort(name);
                if (port == null)
                {
                    _ports.add(new PPSPort(name, _pins));
                }


            }
        }

        Collections.sort(_ports);
    }


    /**
     * Removes, from each group's function list, any entry that no module recognises via
     * hasFunction, using the iterator so removal is safe mid-loop; buildLists runs it first so
     * groups contribute only module-backed functions.
     */
    private static void validateGroupFunctions()
    {
        Iterator<PPSGroup> grpItr = _groups.iterator();
        while (grpItr.hasNext())
        {
            PPSGroup grp = grpItr.next();

            Iterator<PPSGroup.GroupFunction> funcItr = grp.functions.iterator();
            while (funcItr.hasNext())
            {
                PPSGroup.GroupFunction func = funcItr.next();
                boolean found = false;

                Iterator<PPSModule> modItr = _modules.iterator();
                while (modItr.hasNext())
                {
                    PPSModule mod = modItr.next();
                    if (mod.hasFunction(func.name))
                    {
                        found = true;
                        break;
                    }
                }

                if (!found)
                {
                    funcItr.remove();
                }
            }
        }
    }


   

    /**
     * A missing or non-numeric BSP_TYPE_SIZE means zero custom types, so only the BSP module
     * lookup or creation happens.
     */
    public static void loadBSPFunctions()
    {
        String bspCustomTypesSymbol = getSymbolValue("BSP_TYPE_SIZE");
        int numCustomTypes;

        try {
            numCustomTypes = Integer.parseInt(bspCustomTypesSymbol);
        } catch (Exception ex) {
            numCustomTypes = 0;
        }

        PPSModule bspModule = PPSState.getModule("BSP");
        if (bspModule == null) {
            // The BSP module is created here only when an active framework component's module is
            // named "BSP".
            Optional<FrameworkComponent> foundBSP = Harmony3Library.harmonyPluginInterface().getActiveComponents()
                    .filter(component -> ("BSP").equals(component.getModule().getName()))
                    .findFirst();
            if (foundBSP.isPresent()) {
                bspModule = new PPSModule();
                bspModule.setName("BSP");
                bspModule.setDesc("Board Support Package");
                PPSState.addModule(bspModule);
                Log.write("PinMgr", Log.Severity.Info, "PPSModule is created for BSP", Log.Level.DEBUG);
            }
        }

        // For each index i, defaults come from BSP_CUSTOM_*<i> symbols, compared
        // case-insensitively; a missing or different value falls back to mode true, direction In,
        // latch Low and false for drain, change notification and pulls.
        for (int i = 0; i < numCustomTypes; i++) {
            PPSGPIOFunction func = new PPSGPIOFunction();

            // The name is null when BSP_CUSTOM_TYPE<i> is absent.
            func.setName(getSymbolValue("BSP_CUSTOM_TYPE" + String.valueOf(i)));

            Object val = getSymbolValue("BSP_CUSTOM_MODE" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("DIGITAL")) {
                func.setDefaultMode(false);
            } else {
                func.setDefaultMode(true);
            }

            val = getSymbolValue("BSP_CUSTOM_DIR" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("OUT")) {
                func.setDefaultDirection(PPSPin.Direction.Out);
            } else {
                func.setDefaultDirection(PPSPin.Direction.In);
            }

            val = getSymbolValue("BSP_CUSTOM_LAT" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("HIGH")) {
                func.setDefaultLatch(PPSPin.Latch.High);
            } else {
                func.setDefaultLatch(PPSPin.Latch.Low);
            }

            val = getSymbolValue("BSP_CUSTOM_OD" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("TRUE")) {
                func.setDefaultDrain(true);
            } else {
                func.setDefaultDrain(false);
            }

            val = getSymbolValue("BSP_CUSTOM_CN" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("TRUE")) {
                func.setDefaultCN(true);
            } else {
                func.setDefaultCN(false);
            }

            val = getSymbolValue("BSP_CUSTOM_PU" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("TRUE")) {
                func.setDefaultPullUp(true);
            } else {
                func.setDefaultPullUp(false);
            }

            val = getSymbolValue("BSP_CUSTOM_PD" + String.valueOf(i));
            if (val!=null && val.toString().equalsIgnoreCase("TRUE")) {
                func.setDefaultPullDown(true);
            } else {
                func.setDefaultPullDown(false);
            }

            // Without a BSP module the function is still added to the global list and to the pins,
            // just not to a module.
            if (bspModule != null) {
                bspModule.addFunction(func);
            }

            PPSState.addFunction(func);

            // Attached only to pins that already have at least one function, so pins locked as
            // unused at build time never receive BSP functions.
            for (PPSPin pn : PPSState.getPins()) {
                if (!pn.functions.isEmpty()) {
                    func.addPin(pn);
                    pn.function_names.add(func.getName());
                    pn.functions.add(func);
                }
            }
        }
    }


    /**
     * For each pin, removes functions whose module is named BSP from the global list and from the
     * pin's names and functions. A pin locked to a BSP function is then unlocked and reset to In,
     * Low, no open drain, no pulls and an empty user name.
     */
    public static void unloadBSPFunctions() {
        List<PPSFunction> bspFunctions = new ArrayList<PPSFunction>();
        for (PPSPin pn : PPSState.getPins()) {
            for (PPSFunction func: pn.functions) {
                if (func.getModule().getName().equals("BSP")) {
                    bspFunctions.add(func);
                }
            }
            for (PPSFunction f: bspFunctions) {
                PPSState.removeFunction(f);
                pn.function_names.remove(f.getName());
                pn.functions.remove(f);
            }
            if ((pn.getLockFunction() != null) && (pn.getLockFunction().getModule().getName().equals("BSP"))) {
                pn.unlock(true);
                pn.setUserName("");
                pn.setDirection(PPSPin.Direction.In);
                pn.setLatch(PPSPin.Latch.Low);
                pn.setDrain(false);
                pn.setPullDown(false);
                pn.setPullUp(false);
            }
        }
    }
  

    //------------------------------------------------
    // Pins
    //------------------------------------------------

    public static PPSPin getPin(int num)
    {
        if ((num < 0) || (num >= _pins.size())) {
            return null;
        }
        return _pins.get(num);
    }

    public static int getPinIndex(PPSPin pin)
    {
        return _pins.indexOf(pin);
    }

    /**
     * Only the upper bound is checked, so num must not be negative.
     */
    public static PPSPin getOrderedPin(int num) {
        if (num >= _orderedPins.size()) {return null;}
        return _orderedPins.get(num);
    }

    public static List<PPSPin> getPins()
    {
        return _pins;
    }

    public static PPSPin getPin(String name)
    {
        Iterator<PPSPin> pinItr = _pins.iterator();

        while (pinItr.hasNext())
        {
            PPSPin pin = pinItr.next();

            if (pin.getName().equals(name))
            {
                return pin;
            }
        }

        return null;
    }

    /**
     * Returns -1 when no package has been counted; with A=3 and B=1 it returns 3.
     */
    public static int getMaxPinCount() {
        int max = -1;
        String key;
        Iterator<String> pkgItr = _packagePinCount.keySet().iterator();
        while (pkgItr.hasNext()) {
            key = pkgItr.next();

            if (_packagePinCount.get(key) > max) {
                max = _packagePinCount.get(key);
            }
        }
        return max;
    }

    /**
     * The current _package must be a key of _packagePinCount, or unboxing the missing value
     * throws.
     */
    public static int getPinCount() {
        return _packagePinCount.get(PPSState._package);
    }

    /**
     * The same unboxing rule applies to pkg.
     */
    public static int getPinCount(String pkg) {
        return _packagePinCount.get(pkg);
    }

    public static List<PPSPin> getOrderedPins() {
        return _orderedPins;
    }

    public static int pinCount() {
        return _pins.size();
    }

    //------------------------------------------------
    // Diagram
    //------------------------------------------------

    public static void setDiagram(PPSDiagram dg)
    {
        if(dg != null)
        {
            _diagram = dg;
        }
    }


    public static PPSDiagram getDiagram()
    {
        return _diagram;
    }

    public static void addDiagramLayout(String pkg, PPSDiagramLayout desc)
    {
        _diagramLayouts.put(pkg, desc);
    }

    public static PPSDiagramLayout getDiagramLayout(String name)
    {
        Iterator<PPSDiagramLayout> layItr = _diagramLayouts.values().iterator();
        while(layItr.hasNext())
        {
            PPSDiagramLayout layout = layItr.next();

            if(layout.getName().equals(name))
            {
                return layout;
            }
        }

        return null;
    }

    /**
     * Looks up the layout stored under the current package key, or null when none exists.
     */
    public static PPSDiagramLayout getDiagramLayout()
    {
        return _diagramLayouts.get(_package);
    }

    //------------------------------------------------
    // Table
    //------------------------------------------------

    public static PPSTable getTable()
    {
        return _table;
    }

    //------------------------------------------------
    // Rebuild component
    //------------------------------------------------

    public static void rebuildPins()
    {
        //Rebuild pins first

        if(_orderedPins != null)
        {
            Iterator<PPSPin> pinItr = _orderedPins.iterator();

            while(pinItr.hasNext())
            {
                PPSPin pin = pinItr.next();
                pin.rebuild();
            }
        }
    }

    private static void rebuildNonPPS() {
        // Do nothing
    }

    /**
     * Does nothing in headless mode, before construction, or while a rebuild is running; otherwise
     * it queues at most one pending RebuildRunnable, so repeated calls merge into a single run.
     */
    public static void rebuild()
    {
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }
        //Now go about rebuilding components
        if ((_instance == null) || (_rebuildEnabled == false)) return;

        if (_rebuildRunnable != null) {
            return;
        }

        _rebuildRunnable = new RebuildRunnable();
        SwingUtilities.invokeLater(_rebuildRunnable);
    }

    /**
     * Clearing the pending marker makes an already queued runnable skip its run; an exception
     * before _rebuildEnabled is restored leaves later rebuilds disabled.
     */
    public static void rebuildNow() {
        if (_rebuildRunnable != null) {
            _rebuildRunnable = null;
        }

        if (_rebuildEnabled == false) return;
        _rebuildEnabled = false;

        // The steps run in order: pins, then values read from the symbol tree, then diagram and
        // table, and a repaint last.
        rebuildPins();
        updateTree();

        if(_diagram != null)
        {
            _diagram.rebuild();
        }

        if(_table != null)
        {
            _table.rebuild();
        }

        if (!isPPSDevice()) {
            rebuildNonPPS();
        }
        repaint();

        _rebuildEnabled = true;

        // Listeners are notified after rebuilds are re-enabled, so a listener calling rebuild()
        // queues a fresh run rather than being ignored.
        _notifyStateChanged();
    }

    public static void repaint() {
        if(_diagram != null)
        {
            _diagram.repaint();
        }

        if(_table != null)
        {
            _table.repaint();
        }
    }

    /**
     * Covers every pin in _pins, including those missing from the ordered list.
     */
    public static void updateTree() {
        for (PPSPin pin: PPSState.getPins()) {
            pin._updateFromTree();
            pin.updateFunctionTypeAndMode();
        }
    }

    public static PinOrderMode getPinOrderMode() {
        return _orderMode;
    }

    /**
     * Acts only on a real change: the table shows all rows, the ordered list is regenerated, then
     * a rebuild is queued.
     */
    public static void setPinOrderMode(PinOrderMode mode) {
        if (_orderMode != mode) {
            _orderMode = mode;

            _table.showAll();

            regenerateOrderedPinList();
            rebuild();
        }
    }

    /**
     * Copies _pins, removes pins whose number() is null, then sorts with PinComparator.
     */
    private static void regenerateOrderedPinList() {
        _orderedPins = new ArrayList<PPSPin>(_pins);

        for(Iterator<PPSPin> pinItr = _orderedPins.iterator(); pinItr.hasNext();)
        {
            PPSPin pin = pinItr.next();

            if(pin.number() == null)
            {
                pinItr.remove();
            }
        }
        Collections.sort(_orderedPins, new PPSPin.PinComparator());
    }

    //------------------------------------------------
    // Listener methods
    //------------------------------------------------

    public static void addListener(StateChangeListener l) {
        if (!_stateListeners.contains(l)) {
            _stateListeners.add(l);
        }
    }

    public static void removeListener(StateChangeListener l) {
        if (_stateListeners.contains(l)) {
            _stateListeners.remove(l);
        }
    }

    /**
     * Iterates the live set, so a listener that adds or removes listeners during the callback
     * causes a ConcurrentModificationException.
     */
    private static void _notifyStateChanged() {
        for (StateChangeListener l : _stateListeners) {
            l.PPSStateChanged();
        }
    }


    //------------------------------------------------
    // File locations
    //------------------------------------------------

    public static String getXMLPath() {
        return PPSState.XMLPath;
    }

    //check slew rate symbol are present or not
    public static boolean isSlewRatePresent(){
        Symbol symbol;
        for (int i = 0; i < PPSState.getPins().size(); i++) {
            symbol = Database.get().getComponentManager().getSymbolByID(null,"core", "BSP_PIN_"+i+"_SR");
            if(symbol!=null){
                return true;
            }
        }
        return false;
    }

}
