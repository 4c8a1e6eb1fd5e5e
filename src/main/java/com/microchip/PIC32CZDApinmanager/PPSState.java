/*
 * Holds the pin manager's whole state in static fields: pins, ports, peripheral modules,
 * functions, package names, per-package pin counts, the diagram and the table. The constructor
 * parses the pin data, picks a package, counts pins per package, links pins to ports, functions
 * and modules, and orders the pins before creating the diagram and table. A database event handler
 * keeps pins in step with "PIN_" symbols and adds or removes board support functions when a BSP
 * framework component is activated or deactivated. Rebuild requests are merged into one Swing task
 * that rebuilds pins, diagram and table and then notifies state listeners. The static collections
 * are created only by the constructor, so the other static methods expect it to have run.
 */
package com.microchip.PIC32CZDApinmanager;

import com.microchip.PIC32CZDApinmanager.diagram.PPSDiagram;
import com.microchip.PIC32CZDApinmanager.diagram.PPSDiagramLayout;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSGPIOFunction;
import com.microchip.SAME70pinmanager.PPSModule;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.SAME70pinmanager.PPSPort;
import com.microchip.SAME70pinmanager.table.PPSTable;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.Symbol;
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
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

public class PPSState
  {
	
    /**
     * Selected through setPinOrderMode; a change shows every table row, regenerates the ordered
     * pin list and schedules a rebuild.
     */
    public static enum PinOrderMode
      {
	PINS,
	PORTS
      };
     
    /**
     * Registered with Events in the constructor and removed in destroy; it reacts to symbol value
     * changes, component state changes and BSP component activation or deactivation.
     */
    class GlobalSymbolEventHandler
      implements EventHandler
      {
	/**
	 * Event classes reported through getEventFilters, one per branch of handleEvent.
	 */
	private final Class FILTER[] = {DatabaseEvents.SymbolValueChangedEvent.class,
					DatabaseEvents.ComponentActivatedEvent.class,
					DatabaseEvents.ComponentDeactivatedEvent.class,
					DatabaseEvents.ComponentStateChangedEvent.class};


	public Class<?>[] getEventFilters()
	{
	    return FILTER;
	}

	public String getHandlerName()
	{
	    return getClass().getSimpleName();
	}

	public void handleEvent(Event evt)
	  throws Exception
	{
	    // Refreshes only pins in the ordered list, so pins without a number for the current
	    // package are not reread here.
	    if( evt instanceof DatabaseEvents.ComponentStateChangedEvent )
	      {
		    for( PPSPin pin : getOrderedPins())
			       pin.updateFromTree();
		    return; 
	      }

	    if( evt instanceof DatabaseEvents.SymbolValueChangedEvent )
	      {
		  
		  DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;
		  String pinNumber;
		  Symbol sym = event.sym;
		
		  // Lets setTreeNotificationsEnabled(false) mute symbol-driven pin refreshes; component
		  // events below are not affected by this flag.
		  if( !treeChangeNotificationsEnabled )
		    {
			return;
		    }

		  // Only symbols whose ID starts with "PIN_" are mapped to a pin; all others are ignored.
		  String prefix =  "PIN_";
		  if(!(sym.getID().startsWith(prefix)))
		    {
		       return;
		    }
                        
                  String symName = sym.getID(); //Grab the ID string from the symbol that was passed to us from the event.
		  // The ID needs an underscore after the number and the number must parse as an integer,
		  // otherwise substring or valueOf throws. Example: "PIN_12_X" becomes "12_X", then "12",
		  // giving index 11.
		  pinNumber = symName.substring(prefix.length());																	 // extract just the pin number from the string
	          pinNumber = pinNumber.substring(0, pinNumber.indexOf("_")); //extract just the pin number from the string
	          // The one-based number becomes a zero-based index into _pins, whose order depends on
	          // the package last applied by setPackage.
	          int idx = Integer.valueOf(pinNumber).intValue() - 1;
			
		  // getPin returns null for an index outside the list, so numbers with no matching pin are
		  // dropped.
		  PPSPin pin = getPin(idx);
		  if(pin == null)
		    {
		      return;
		    }

		  pin.updateFromTree();
		  return;
	      }

	    if( evt instanceof DatabaseEvents.ComponentActivatedEvent )
	      {
		DatabaseEvents.ComponentActivatedEvent event = (DatabaseEvents.ComponentActivatedEvent) evt;
		
		// Only a framework component whose module is named "BSP" is handled; any other activation
		// returns here.
		if( !(event.component instanceof FrameworkComponent) || !((FrameworkComponent) event.component).getModule().getName().equals("BSP") )
		  return;
		// The BSP module is created only once, so repeated activations reuse the same module.
		if (getModule("BSP") == null) {
		    PPSModule bspPpsModule = new PPSModule();
					    
                
		    bspPpsModule.setName("BSP");
		    bspPpsModule.setDesc("Board Support Package");
		    addModule(bspPpsModule);
		}
		loadBSPfunctions();
		// The table is recreated so rows pick up the newly added BSP functions.
		_table.recreate();
	      }
	    else
	    if( evt instanceof DatabaseEvents.ComponentDeactivatedEvent )
	      {
		DatabaseEvents.ComponentDeactivatedEvent event = (DatabaseEvents.ComponentDeactivatedEvent) evt;
		
		if( !(event.component instanceof FrameworkComponent) || !((FrameworkComponent) event.component).getModule().getName().equals("BSP") )
		  return;
               unloadBSPfunctions();
               
			   // getModules returns the live set, so this removal takes the BSP module out of the
			   // shared state.
			   PPSState.getModules().remove(getModule("BSP"));
			
		    // rebuild only queues work on the Swing thread, while the table recreation runs now.
		    PPSState.rebuild();
		    _table.recreate();
	      }
		    
	    if(evt instanceof DatabaseEvents.ComponentStateChangedEvent) {
                    for( PPSPin pin : getOrderedPins())
                       pin.updateFromTree();
                    return; 
                }

	    return; 
	}
    }

          

    /**
     * Queued by rebuild; the null check lets destroy, which clears _rebuildRunnable, cancel a
     * rebuild that is still waiting on the event queue.
     */
    private static class RebuildRunnable
      implements Runnable
      {
	public void run()
	{
	    if(_rebuildRunnable == null)
	      return;
	    
	    rebuildNow();
	}
      }

    /**
     * All pins, reordered by PackageComparator whenever setPackage applies a new package.
     */
    private static List<PPSPin> _pins = null;
    private static List<String> _packageNames = null;
    /**
     * Package name to the number of pins that list that package in their pin_map.
     */
    private static Map<String, Integer> _packagePinCount = null;
    /**
     * A TreeSet, so modules are kept in their natural order and one that compares equal to an
     * existing module is not added again.
     */
    private static Set<PPSModule> _modules = null;
    private static List<PPSPort> _ports = null;
    private static List<PPSFunction> _functions = null;
    private static PPSDiagram _diagram = null;
    private static Map<String, PPSDiagramLayout> _diagramLayouts = null;
    private static PPSTable _table = null;
    private static String _package = null;
    private static PPSState _instance = null;
    /**
     * Non-null while a rebuild is queued, which lets rebuild ignore further requests until
     * rebuildNow runs.
     */
    private static RebuildRunnable _rebuildRunnable = null;
    /**
     * Cleared by rebuildNow while it works, so rebuild calls made during the rebuild queue
     * nothing.
     */
    private static boolean _rebuildEnabled = false;
    private static boolean _treeWritesEnabled = false;
    private static boolean _ppsDevice = true;
    private static boolean _errorState = false;
    private static boolean treeChangeNotificationsEnabled = false;
    private static String _packageNameSymbol = "COMPONENT_PACKAGE";
    /**
     * Pins that have a number for the current package, sorted by PinComparator; rebuilt by
     * regenerateOrderedPinList.
     */
    private static List<PPSPin> _orderedPins;
    private static PinOrderMode _orderMode;
    private static TreeMap<String, Map> _pinNameFunctionMap;
    private static EventHandler eventHandler;

    private static ConfigurationDatabase dB;

    private static String XMLPath;

    private static Boolean symbolsMigrated;

    public PPSState(String path){
      // With path "/dev" on a Unix system this gives "/dev/pin_xml/", ending in a separator so
      // file names can be appended directly.
      XMLPath = path + File.separator + "pin_xml" + File.separator;
      symbolsMigrated = false;

      dB = Database.get();
      eventHandler = new GlobalSymbolEventHandler();
      Events.addHandler(eventHandler);
      
	_stateListeners = new HashSet<StateChangeListener>();
	_ppsDevice = true;
	_errorState = false;
	_rebuildEnabled = true;
	_treeWritesEnabled = true;
	treeChangeNotificationsEnabled = true;
	
	_packageNames = new ArrayList<String>();
	_modules = new TreeSet<PPSModule>();
	_ports = new ArrayList<PPSPort>();
	_pins = new ArrayList<PPSPin>();
	_functions = new ArrayList<PPSFunction>();
	_diagramLayouts = new HashMap<String, PPSDiagramLayout>();
	_package = null;
	_orderMode = PinOrderMode.PINS;
	

	// Parsing runs after all collections exist; if it fails, _instance stays null, so rebuild
	// requests are ignored.
	PPSParser parser = new ATDFParser();
	
	try {
	    parser.parse();
	} catch( Exception ex ) {
	    Log.write("PinMgr", Log.Severity.Error, "Failed to parse pin xml for device.  Pin management will not be available.", Log.Level.USER);  
	    return;
	}
	
	Symbol packageName = dB.getComponentManager().getSymbolByID(null, "core", _packageNameSymbol);
	
	// _packageNames must hold at least one name here or get(0) throws. rebuild, reached through
	// setPackage, returns at once because _instance is still null.
	if(packageName != null)
	    setPackage(_packageNames.get(0), true);
	// Runs after parsing, since it reads each pin's pin_map.
	calculatePinCount();
	
	try{
	    buildLists();
	} catch (Exception ex) {
	    Log.write("PinMgr", Log.Severity.Error, "Failed to build PPS initial state.", Log.Level.DEBUG);
	    Log.write("PinMgr", Log.Severity.Error, "Pin management will not be available.", Log.Level.USER);
	    Log.printException(ex);   
	    return;
	}
	
	// The ordered list is built only after buildLists, and _instance is set last, so the diagram
	// and table are created before any rebuild is accepted.
	regenerateOrderedPinList();

	_diagram = new PPSDiagram();
	_table = new PPSTable();

	_instance = this;
    }

    /**
     * Counts, for each package key, how many pins list it. Example: pins with keys {A,B}, {A,B}
     * and {A} give A=3 and B=2.
     */
    private void calculatePinCount()
      {
	_packagePinCount = new HashMap();
	for(Iterator<PPSPin> itr = _pins.iterator(); itr.hasNext();)
	  {
	      PPSPin pin = itr.next();
	      for( Iterator<String> pkgItr =pin.pin_map.keySet().iterator(); pkgItr.hasNext();)
		{
		    String key = pkgItr.next();
		    if(!_packagePinCount.containsKey(key))
		      {
			  _packagePinCount.put(key, 1);
			  continue;
		      }
		    int val = _packagePinCount.get(key) + 1;
		    _packagePinCount.put(key, val);
		}
	  }	 
      }
    
    public static void destroy()
      {
	  // Cleared before the instance check so that a queued RebuildRunnable returns without
	  // rebuilding, even when construction failed.
	  _rebuildRunnable = null;
	  if(_instance == null)
	    return;
	  // Each pin, port and module is destroyed before its list is cleared and dropped.
	  Events.removeHandler( eventHandler );
	  if(_pins != null)
	    {
		PPSPin pin;
		for( Iterator<PPSPin> pinItr = _pins.iterator(); pinItr.hasNext();)
		  {
		      pin = pinItr.next();
		      pin.destroy();
		  }		
		_pins.clear();
		_pins = null;
	    }
	  
	  if(_ports != null)
	    {
		PPSPort port;
		for( Iterator<PPSPort> portItr = _ports.iterator(); portItr.hasNext();)
		  {
		      port = portItr.next();
		      port.destroy();
		  }		
		_ports.clear();
		_ports = null;
	    }

	  if(_modules != null)
	    {
		PPSModule mod;
		for( Iterator<PPSModule> modItr = _modules.iterator(); modItr.hasNext();)
		  {
		      mod = modItr.next();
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
	  _packagePinCount.clear();
	  _pinNameFunctionMap.clear();
	  _instance = null;
      }
    
    static boolean treeNotificationsEnabled()
    {
	return treeChangeNotificationsEnabled;
    }

    static void setTreeNotificationsEnabled( boolean enabled )
    {
	treeChangeNotificationsEnabled = enabled;
    }


    public static boolean isPPSDevice()
      {
	return _ppsDevice;
      }

    public static void setPPSDevice(boolean b)
      {
	_ppsDevice = b;
      }

    /**
     * Calls reset on every pin in _pins, including pins without a number for the current package.
     */
    public static void resetPins()
    {

	Iterator<PPSPin> itr = _pins.iterator();

	while(itr.hasNext()) {
			PPSPin pin = itr.next();
			pin.reset();
	}
    }

    /**
     * Linear search by shared name; pins with no shared name are skipped and the first match wins.
     */
    private PPSPin getPPSPin(String name)
    {
	PPSPin pin;
	for( Iterator<PPSPin> itr = _pins.iterator(); itr.hasNext();)
	{
	    pin = itr.next();
	    String ppsName = pin.getSharedName();
	    if(ppsName == null)
	      {
		  continue;
	      }
	    if(ppsName.equals(name))
	      {
		return pin;
	      }
	  }
	return null;
    }
    
    public static void setFuncMap(TreeMap<String, Map> funcMap) {
	_pinNameFunctionMap = funcMap;
    }
    
    /**
     * Returns null for a pin name not in the map; the raw Map stored by setFuncMap is returned as
     * Map<String, String> without a check.
     */
    public static Map<String, String> getFuncValueMap(String pinName)
    {
	return _pinNameFunctionMap.get(pinName);
    }
    
    /**
     * Keeps insertion order and ignores duplicates; the constructor picks the first name added as
     * the starting package.
     */
    public static void addPackage(String pkg)
    {
	if(!_packageNames.contains(pkg))
	  {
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

    public static void setPackage(String id, boolean unlock)
    {	
	//make sure we have this package
	if(_packageNames.contains(id) == false)
	  return;

	//if the packages are the same there's nothing to do
	if( (_package != null) &&
	    _package.equals(id) )
	  {
	      return;
	  }

	String old_package = _package;
	_package = id;
	
	try
	  {
	      // Sorting changes pin indices, so getPin(int), getPinIndex and the handler's "PIN_"
	      // lookups follow the current package.
	      Collections.sort( _pins, new PPSPin.PackageComparator());
	      regenerateOrderedPinList();
	  }
	catch(Exception ex)
	  {
	      Log.write("PinMgr", Log.Severity.Error, "Failed to sort pins: " + _package, Log.Level.DEBUG);
	      Log.write("PinMgr", Log.Severity.Error, "This likely indicates an error with pin XML data.", Log.Level.DEBUG);
	      Log.write("PinMgr", Log.Severity.Error, "Make sure that all pins of package \"" + _package +  "\" have defined a number for this package.", Log.Level.DEBUG);
	      // On a sort failure the previous package is restored; the symbol write and rebuild below
	      // run whether or not the sort succeeded.
	      _package = old_package;
	  }

	//store the requested package in the core component
	dB.getComponentManager().setSymbolUserValue(null, "core", _packageNameSymbol, id);
	rebuild();
    }
    
    /**
     * Linear search by module name; returns the first match or null.
     */
    public static PPSModule getModule(String name)
    {
	for(Iterator<PPSModule> modItr = _modules.iterator(); modItr.hasNext();)
	  {
	      PPSModule mod = modItr.next();
	      if( mod.getName().equals(name))
		return mod;
	  }
	return null;
    }

    public static void addModule(PPSModule mod)
    {
	if(mod != null)
	  _modules.add(mod);  
    }

    public static Set<PPSModule> getModules()
    {
	return _modules;
    }

    /**
     * Returns the first module in set order whose hasFunction accepts the name, or null.
     */
    public static PPSModule getModuleWithFunction(String function)
    {
	for(Iterator<PPSModule> modItr = _modules.iterator(); modItr.hasNext();)
	  {
	      PPSModule mod = modItr.next();
	      if(mod.hasFunction(function))
		return mod;
	  }
	return null;
    }

    public static void addPort(PPSPort port)
    {
    }

    public static PPSPort getPort(String id)
    {
	for( Iterator<PPSPort> portItr = _ports.iterator(); portItr.hasNext();)
	  {
	      PPSPort port = portItr.next();
	      if(port.name.equals(id))
		return port;
	  }
	return null;
    }

    public static List<PPSPort> getPorts()
    {
	return _ports;
    }

    /**
     * Null pins are ignored. Only names that fully match "R" plus letters plus digits, such as
     * "RB3", are checked; a duplicate is logged but still added.
     */
    public static void addPin(PPSPin pin)
    {
	if(pin != null)	
	  {
	      //Verify we are not adding duplicates                                                                                                                 
              //We should not rely on this.  It could indicate XML data is bogus.                                                                                   
	      if(pin.getName().matches("^R[A-Z]+[0-9]+"))
              {
		  for( Iterator<PPSPin> pinItr = _pins.iterator(); pinItr.hasNext();)
		  {
			PPSPin cpin = pinItr.next();if(cpin.getName().equals(pin.getName()))
		    {
			Log.write("PinMgr", Log.Severity.Warning, "Duplicate pin names exist: " + pin.getName() + " - This likely indicates invalid pin XML data.", Log.Level.DEBUG);
		    }
		  }
	      }
	      
	      _pins.add(pin);
	  }
    }

    public static PPSFunction getFunction(String name)
    {
	for(int i = 0; i < _functions.size(); ++i)
	{
	  if(_functions.get(i).getName().equals(name))
	    return _functions.get(i);
	}
	return null;
    }

    public static List<PPSFunction> getFunctions()
    {
	return _functions;
    }

    /**
     * contains uses equals, so an equal function already in the list is not added twice.
     */
    public static void addFunction(PPSFunction func)
    {
	if( _functions.contains(func) ) return;

	_functions.add(func);
    }

    public static void removeFunction(PPSFunction func)
    {
	if( !_functions.contains(func) ) return;

	_functions.remove(func);
    }

    /**
     * Builds ports from pin names, creates one PPSFunction per known function name, links
     * functions to pins and modules, orders each module's functions, locks pins, and finally adds
     * BSP functions when a BSP component is active.
     */
    public static void buildLists()
    {
	boolean pps;
	String procName = "P";
	PPSModule mod;

	//Add the none port
	_ports.add(new PPSPort(PPSPort.None, _pins));
	for(Iterator<PPSPin> pinItr = _pins.iterator(); pinItr.hasNext();)
	  {
	      PPSPin pin = pinItr.next();
	      String name = pin.getName();
	      // Only full names like "PA12" create ports: substring(1) gives "A12", digits become
	      // spaces and trim leaves "A", and each letter is added once.
	      if(name.matches("^" + procName + "[A-Z][0-9]+"))
		{
		    name = name.substring(1).replaceAll("[0-9]"," ").trim();
		    PPSPort chk =  getPort(name);
		    if(chk == null)
		      _ports.add(new PPSPort(name, _pins));
		}
	  }
	Collections.sort(_ports);

	List<String> ignore = new  ArrayList<String>();
	
	for(Iterator<PPSPin> pinItr = _pins.iterator(); pinItr.hasNext();)
	  {
	      PPSPin pin = pinItr.next();
	      if(pin.port == null)
		{
		    Log.write("PinMgr", Log.Severity.Warning, "Pin has no port: " + pin.getName(), Log.Level.DEBUG);
		}
	      
	      for(int j = 0; j < pin.function_names.size(); ++j)
		{
		    PPSFunction func;
		    boolean found = false;
		    pps = false;
		    
		    String name = pin.function_names.get(j);
		    //Check if this is a pps function
		    if(name.matches("^P[a-zA-Z][0-9]+"))
		      {
			pps = true;
			found = true;
		      }
		    
		    if(!pps)
		      {
			//verify that this function exists in a module
			found = false;
			for(Iterator<PPSModule> modItr = _modules.iterator(); modItr.hasNext();)
			  {
			      mod= modItr.next();
			      if(mod.function_names.contains(name))
				{
				    found = true;
				    break;
				}
			  }
		      }
		    if(!found)
		      {
			if(!ignore.contains(name))
			  {
			      ignore.add("Pin Name: " + pin.getName() + "  function: " + name);
			  }
		      }
		    else
		      {
			if(!pps)
			  {
			      func = getFunction(name);
			      
			      if(func == null)
				{
				    func = new PPSFunction();
				    func.setName(name);
				    
				    // Functions named "CN" plus digits, such as "CN5", are marked as PPS.
				    if(name.matches("^CN[0-9]+"))
				      func.setPPS(true);
				    
				    
				    _functions.add(func);
				}
			      //Function should NOT have multiples of the same pin
			      if(!pin.functions.contains(func))
				pin.functions.add(func);
			      func.addPin(pin);
			  }
		      }
		  }
	      
	  }
	
	//log the functions being ignored
	for(Iterator<String> ignItr = ignore.iterator(); ignItr.hasNext();)
	  {
	      String igNm = ignItr.next();
	      Log.write("PinMgr", Log.Severity.Warning, igNm +" has no module.  Ignoring.", Log.Level.DEBUG);
	  }
	
	//Add each function to a module
	for(Iterator<PPSFunction> funcItr = _functions.iterator(); funcItr.hasNext();)
	  {
	      PPSFunction func = funcItr.next();
	      if(func.getModule() != null)
		continue;
	      
	      for(Iterator<PPSModule> modItr = _modules.iterator(); modItr.hasNext();)
		{
		    mod = modItr.next();
		    if(mod.function_names.contains(func.getName()))
		      {
			mod.addFunction(func);
			break;
		      }
		}		
	  }
	
	//print the list of function needing modules
	for(Iterator<PPSFunction> funcItr = _functions.iterator(); funcItr.hasNext();)
	  {
	      PPSFunction func = funcItr.next();
	      if(func.getModule() == null)
		{
		    Log.write("PinMgr", Log.Severity.Warning, "Pin function " + func.getName() + " has no module. This shouldn't happen", Log.Level.DEBUG);
		}
	  }
	
	//Sort the list of functions
	Collections.sort(_functions);

        //Order the functions in each module
	for( Iterator<PPSModule> modItr = _modules.iterator(); modItr.hasNext();)
        {
	    mod = modItr.next();
	    if(mod.functions.isEmpty())
	      continue;
	    
	    // Rebuilds the module's list in function_names order; functions not named there are left
	    // in old and cleared, so they leave mod.functions.
	    List<PPSFunction> old = mod.functions;
	    mod.functions = new ArrayList<PPSFunction>();
	    
	    for( Iterator<String> str_itr = mod.function_names.iterator(); str_itr.hasNext();)
	    {
		String name = str_itr.next();
		int i;
		for( i = 0; i < old.size(); ++i)
		  {
		      if(old.get(i).getName().equals(name))
			{
			    mod.functions.add(old.get(i));
			    old.remove(i);
			    break;
			}
		  }
	    }
	    old.clear();
	}

	//Set the pin lock function for any pins without functions
	for( Iterator<PPSPin> itr = _pins.iterator(); itr.hasNext();)
	  {
	      PPSPin pin = itr.next();
	      if(pin.functions.isEmpty())
		{
                    PPSFunction func = null;
		    pin.lock(func, true, PPSPin.UNUSED_INSTANCE);
		}
	  }
	resetPins();
	
        // After resetPins, each pin is locked to its sysio functions; with several, lock is called
        // once for each.
        for( Iterator<PPSPin> pinItr2 = _pins.iterator(); pinItr2.hasNext();)
        {
	    PPSPin pin = pinItr2.next();
	    for(Iterator<PPSFunction> funcItr = pin.functions.iterator(); funcItr.hasNext();)
	      {
		PPSFunction func = funcItr.next();
		if(func.getSysio())
		  {
		      pin.lock(func, true, PPSPin.UNUSED_INSTANCE);
		  }
	      }
	}
	
	
	// BSP functions are loaded only when the database has an active BSP component; the BSP module
	// is created first if missing.
	if(dB.getComponentManager().getActiveBSPComponent() == null)
	  return;
	
	if (getModule("BSP") == null)
	  {
	      PPSModule bspPpsModule = new PPSModule();
	      
	      
	      bspPpsModule.setName("BSP");
	      bspPpsModule.setDesc("Board Support Package");
	      addModule(bspPpsModule);
	  }
	loadBSPfunctions(); 
	
    }





    /**
     * Indexes _pins, not the ordered list; out-of-range numbers, including negative ones, give
     * null.
     */
    public static PPSPin getPin(int num)
    {
	if(num < 0 || num >= _pins.size())
	  {
	      return null;
	  }
	return _pins.get(num);
    }

    //Removes the BSP functions from the pins and resets pins locked to one of them
    public void unloadBSPfunctions()
    {
	//Remove any BSP Symbols
	dB.getComponentManager().clearBSPValues();

	// The list is shared by all pins in the loop, so each pin's removal pass also covers functions
	// gathered from earlier pins; removeFunction and List.remove ignore ones already gone.
	List<PPSFunction> bspFunctions = new ArrayList<>();

	for(PPSPin pn : _pins)
	{
			for(PPSFunction func : pn.functions)
			  {
				if( func.getModule().getName().equals("BSP") )
				  {
				    bspFunctions.add(func);
				  }	
			  }

		if(!bspFunctions.isEmpty() )
		{
			for(PPSFunction f : bspFunctions)
			{
				removeFunction(f);
				pn.function_names.remove(f.getName());
				pn.functions.remove(f);
		  	}
		}
		
		// A pin locked to a BSP function is unlocked, marked "Available" if it still has
		// functions, reset to input, low latch, digital, interrupt disabled, no open drain and no
		// pulls, then written to the tree at once.
		if(pn.getLockFunction() != null)
		{
			if (pn.getLockFunction().getModule().getName().equals("BSP") )
			{
			//pin was locked to a BSP function, release it
			pn.unlock(true);
			if(pn.getAvailableFunctions(true).isEmpty() != true){
                        pn.setPIOFuncValue("Available");
                    }
			//reset all PIO parameters
			pn.setDirection(PPSPin.Direction.In);
                        pn.setLatch(PPSPin.Latch.Low);
                        pn.setAnalog(false);
                        pn.setPIOInterrupt("Disabled");
                        pn.setDrain(false);
                        pn.setPullDown(false);
                        pn.setPullUp(false);
			pn.updateTreeNow();
			
			}
		}
	
	}
    }

    public static void loadBSPfunctions()
    {
	// BSP_TYPE_SIZE must hold an Integer; with 2 the loop reads the symbols ending in 0 and 1.
	int numCustomTypes = (Integer) dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_TYPE_SIZE");
	PPSModule bspModule = getModule("BSP");
	for(int i = 0; i < numCustomTypes; i++)
	  {
	      PPSGPIOFunction func = new PPSGPIOFunction();
	      func.setName(dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_TYPE" + String.valueOf(i)).toString());

	      //Set PIO Mode
	      String val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_MODE" + String.valueOf(i)).toString();
	      // Each setting compares the exact string; any other value, including a different case,
	      // takes the else branch.
	      if( val.equals("DIGITAL") )
		{
		    func.setDefaultMode(false);
		}
	      else
		{
		    func.setDefaultMode(true);
		}
	      
	      //Set PIO Direction
	      val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_DIR" + String.valueOf(i)).toString();
              if( val.equals("OUT") )
                {
                    func.setDefaultDirection(PPSPin.Direction.Out);
                }
              else
                {
                    func.setDefaultDirection(PPSPin.Direction.In);
                }

	      //set PIO Latch Value
	      val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_LAT" + String.valueOf(i)).toString();
              if( val.equals("HIGH") )
                {
                    func.setDefaultLatch(PPSPin.Latch.High);
                }
              else
                {
                    func.setDefaultLatch(PPSPin.Latch.Low);
                }

	      // open drain latch value
	      val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_OD" + String.valueOf(i)).toString();
              if( val.equals("TRUE") )
                {
                    func.setDefaultDrain(true);
                }
              else
                {
                    func.setDefaultDrain(false);
                }

	      //Enable change notification 
	      val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_CN" + String.valueOf(i)).toString();
              if( val.equals("TRUE") )
                {
                    func.setDefaultCN(true);
                }
              else
                {
                    func.setDefaultCN(false);
                }

	      //Pull up resistor
	      val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_PU" + String.valueOf(i)).toString();
              if( val.equals("TRUE") )
                {
                    func.setDefaultPullUp(true);
                }
              else
                {
                    func.setDefaultPullUp(false);
                }
	      
	      //Pull down resistor
	      val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_PD" + String.valueOf(i)).toString();
              if( val.equals("TRUE") )
                {
                    func.setDefaultPullDown(true);
                }
              else
                {
                    func.setDefaultPullDown(false);
                }

	      //PIO Interrupt
              val = dB.getComponentManager().getSymbolValue(null, "bsp", "BSP_CUSTOM_PIO_INTERRUPT" + String.valueOf(i)).toString();
                // An empty interrupt string becomes "Disabled"; any other text is stored as given.
                if( !(val.equals("")) )
                {
                    func.setDefaultPioInterrupt(val);
                }
                else
                {
                    func.setDefaultPioInterrupt("Disabled");
                }

            // When the BSP module is missing, the function is still added to the global list and
            // to pins.
            if( bspModule != null)
            {
	     	 bspModule.addFunction(func);
            }
	      addFunction(func);
	      for(PPSPin pn : _pins)
	      {
			// Only pins that already have a function receive the BSP function, so pins left
			// without functions by buildLists get none.
			if(!pn.functions.isEmpty() )
			{
		   	func.addPin(pn);
		   	pn.function_names.add(func.getName());
		   	pn.functions.add(func);
			}


	      }
	  }
    }

    /**
     * Index in the current package order, or -1 when the pin is not in _pins.
     */
    public static int getPinIndex(PPSPin pin)
    {
	return _pins.indexOf(pin);
    }


    /**
     * Only the upper bound is checked, so num must not be negative.
     */
    public static PPSPin getOrderedPin(int num)
    {
	if(num >= _orderedPins.size())
	  {
	      return null;
	  }
	return _orderedPins.get(num);
    }
    
    public static List<PPSPin> getPins()
    {
	return _pins;
    }

    public static PPSPin getPin(String name)
    {
	for( Iterator<PPSPin> pinItr = _pins.iterator(); pinItr.hasNext();)
	  {
	      PPSPin pin = pinItr.next();
	      if(pin.getName().equals(name))
		return pin;
	  }
	return null; 
    }

    /**
     * Returns the largest pin count over all packages, or -1 when there are none.
     */
    public static int getMaxPinCount()
      {
	  int max = -1;
	  for( Iterator<String> pkgItr =_packagePinCount.keySet().iterator(); pkgItr.hasNext();)
	    {
		String key = pkgItr.next();
	      if(_packagePinCount.get(key) > max)
		max = _packagePinCount.get(key);
	    }
	  return max;
      }

    public static int getPinCount()
      {
	// _package must be a key in _packagePinCount, otherwise unboxing the missing value throws
	// NullPointerException.
	return _packagePinCount.get(_package);
      }

    public static int getPinCount(String pkg)
    {
	return _packagePinCount.get(pkg);
    }

    public static List<PPSPin> getOrderedPins()
      {
	return _orderedPins;
      }

    public static int pinCount()
      {
	return _pins.size();
      }

    public static void setDiagram(PPSDiagram dg)
    {
	if(dg != null)
	  _diagram = dg;  
    }

    public static PPSDiagram getDiagram()
    {
	return _diagram;
    }
    
    public static void addDiagramLayout(String pkg, PPSDiagramLayout desc)
    {
	_diagramLayouts.put(pkg, desc);  
    }
    
    /**
     * Matches each layout's own name, not the map key used by addDiagramLayout.
     */
    public static PPSDiagramLayout getDiagramLayout(String name)
    {
	for(Iterator<PPSDiagramLayout> layItr = _diagramLayouts.values().iterator(); layItr.hasNext();)
	  {
	      PPSDiagramLayout layout = layItr.next();
	      if(layout.getName().equals(name))
		return layout;
	  }
	return null;
    }

    public static PPSDiagramLayout getDiagramLayout()
    {
	// Looks up the layout stored under the current package name.
	return _diagramLayouts.get(_package);  
    }
    
    public static PPSTable getTable()
    {
	return _table;
    }

    /**
     * Rebuilds only ordered pins, so pins without a number for the current package are skipped.
     */
    public static void rebuildPins()
    {
	if(_orderedPins != null)
	  {
	      for( Iterator<PPSPin> pinItr = _orderedPins.iterator(); pinItr.hasNext();)
		{
		    PPSPin pin = pinItr.next();
		    pin.rebuild();
		}
	  }
    }

    public static void rebuild()
    {

	// Skipped in headless mode, before construction completes, during rebuildNow, and when one is
	// already queued. Three calls before the Swing thread runs queue one RebuildRunnable.
	if(Core.getInstance().getType() == Core.Type.Headless)
	  return;
	if(_instance == null)
	  return;
	if(_rebuildEnabled == false)
	  return;
	if(_rebuildRunnable != null)
	  return;

	_rebuildRunnable = new RebuildRunnable();
	SwingUtilities.invokeLater(_rebuildRunnable);
    }

    public static void rebuildNow()
    {
	// Clearing the marker first lets a rebuild requested from here on queue a new task.
	if(_rebuildRunnable != null)
	  _rebuildRunnable = null;
	
	if(_rebuildEnabled == false)
	  return;
	
	// While false, rebuild calls made by pins, diagram or table queue nothing and a nested
	// rebuildNow returns at once.
	_rebuildEnabled = false;
	rebuildPins();
	if(_diagram != null)
	  _diagram.rebuild();
	if(_table != null)
	  _table.rebuild();
	repaint();
	_rebuildEnabled = true;

	// Listeners run after the flag is restored, so they may request another rebuild.
	_notifyStateChanged();
    }
    
    public static void repaint()
    {
	if(_diagram != null)
	  _diagram.repaint();
	if(_table != null)
	  _table.repaint();
    }
    
    public static void updateTree()
    {
	// Each pin first reads its values from the tree, then writes them back straight away.
	for(PPSPin pin : getPins()) {
	    pin._updateFromTree();
	    pin.updateTreeNow();
	}
    }

    public static PinOrderMode getPinOrderMode()
      {
	  return _orderMode;
      }

    public static void setPinOrderMode(PinOrderMode mode)
      {
	  if(_orderMode != mode)
	    {
		_orderMode = mode;
		_table.showAll();
		regenerateOrderedPinList();
		rebuild();
	    }
      }

    private static void regenerateOrderedPinList()
      {
	  // Iterator.remove deletes pins with no number while iterating, avoiding
	  // ConcurrentModificationException.
	  _orderedPins = new ArrayList<PPSPin>(_pins);
	  /* remove pins without a number */
	  for( Iterator<PPSPin> pinItr = _orderedPins.iterator(); pinItr.hasNext();)
	    {
		PPSPin pin = pinItr.next();
		if(pin.number() == null)
		  pinItr.remove();
	    }
	  
	  Collections.sort(_orderedPins, new PPSPin.PinComparator());
      }
    
    public static boolean getTreeWritesEnabled()
    {
	return _treeWritesEnabled;
    }

    public static interface StateChangeListener
      {
	  public void PPSStateChanged();
      }

    /**
     * Created in the constructor, so listeners can be added only after it runs.
     */
    private static Set<StateChangeListener> _stateListeners = null;
    
    public static void addListener( StateChangeListener l )
      {
	  if( _stateListeners.contains( l ) == false )
	    _stateListeners.add(l);
      }

    public static void removeListener( StateChangeListener l )
      {
	  if( _stateListeners.contains( l ) == true )
	    _stateListeners.remove(l);
      }

    /**
     * Called at the end of each rebuildNow; HashSet iteration order is unspecified, so listeners
     * must not rely on call order.
     */
    private static void _notifyStateChanged()
      {
	  for(StateChangeListener l : _stateListeners)
	    {
		l.PPSStateChanged();
	    }
      }

    public static String getXMLPath(){
        return XMLPath;
    }
}
