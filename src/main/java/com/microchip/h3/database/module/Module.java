/*
 * Represents a loadable module identified by id and major.minor.patch version, each with its own
 * Jython interpreter for running its configuration script. ParseModule reads module.xml with
 * variable substitution and builds the module. If a config script is named, ParseModule runs it,
 * exposes ATDF, Module, Variables, Peripheral and Register objects to it and calls its loadModule
 * function. parseCspModule first loads the processor's ATDF data into the shared Database state,
 * locates the processor's arch XML and records directory variables, then loads the core module
 * through ParseModule. The Create* methods register new components with the database's component
 * manager according to module type.
 */
package com.microchip.h3.database.module;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.UniqueComponent;
import com.microchip.h3.database.parser.CSPModuleXML;
import com.microchip.h3.database.parser.CSPXML;
import com.microchip.h3.database.parser.ModuleXML;
import com.microchip.h3.database.peripheral.ATDFParser;
import com.microchip.h3.database.scriptinterface.VariablesInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentBaseInstantiateInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentBaseModuleInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentInstantiateInterface;
import com.microchip.h3.database.scriptinterface.component.ComponentModuleInterface;
import com.microchip.h3.database.scriptinterface.module.ModuleInterface;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mh3.database.Database;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.python.core.PyObject;
import org.python.util.PythonInterpreter;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.filter.MapFilter;

public class Module implements Comparable<Module>
{
	public enum Type
	{
		CSP,
		BSP,
		FRAMEWORK,
		PERIPHERAL
	};
	
	
	protected Type type;

	private final String name;
	private final String id;
	private String path;
	
	private final int majorVersion;
	private final int minorVersion;
	private final int patchVersion;
	
	/**
	 * Ids of modules this one depends on; a set, so adding the same id twice keeps one entry.
	 */
	private Set<String> dependencies = new HashSet<>();
	
	/**
	 * Absolute form of path, set by ParseModule and exported to the variables map as
	 * __MODULE_ROOT.
	 */
	private String moduleRoot;

	/**
	 * Script path relative to moduleRoot, taken from module.xml; stays null when module.xml names
	 * no config root.
	 */
	private String configRoot;
	PythonInterpreter interpreter;
	
	/**
	 * Set only after a config script has been found and executed, so modules without one return
	 * null from getVariables.
	 */
	private VariablesInterface variables;
	
	private final ModuleInterface moduleInterface;
	
	/**
	 * Assigned only in ParseModule; the Create* methods dereference it, so they require a module
	 * built there.
	 */
	private ConfigurationDatabase database;
        
        public Harmony3Library libInstance;

	public Module(Type type, String name, String id, int major, int minor, int patch, StringWriter stdOut, StringWriter stdErr, Harmony3Library libInstance)
	{
                this.libInstance = libInstance;
		this.type  = type;
		this.name = name;
		this.id = id;
		this.majorVersion = major;
		this.minorVersion = minor;
		this.patchVersion = patch;
	
		// cyclic dependencies - have to init here
		this.moduleInterface = new ModuleInterface(this);

		// create the python interpreter used to run the module's scripts
		
		this.interpreter = new PythonInterpreter();	
		// Either writer may be null, in which case the interpreter keeps its default stream on
		// that side.
		if (stdOut != null)
		{
			interpreter.setErr(stdOut);			
		}
		if (stdErr != null)
		{
			interpreter.setOut(stdErr);
                }
                
	}
	
	/**
	 * Destroy the module and clear all resources
	 */
	public void destroy()
	{
		dependencies.clear();
		interpreter = null;
	}
	
	/**
	 * Activate the module
	 */
	public boolean activate()
	{
		return false;
	}

	/**
	 * Deactivate the module.
	 */
	public boolean deactivate()
	{
		return false;
	}
	
	/**
	 * Get the modules type
	 * @return CSP, BSP, FRAMEWORK or PERIPHERAL
	 */
	public Type getType()
	{
		return this.type;
	}
	
	/**
	 * Get the modules name
	 * @return Modules name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Get the modules ID
	 * @return The modules ID
	 */
	public String getID()
	{
		return this.id;
	}

	/**
	 * Get the full path to the module root directory
	 * @return Modules path
	 */
	public String getPath()
	{
		// Appends the platform separator unless the path already ends in a backslash, e.g.
		// "mods/core" becomes "mods/core" plus File.separator. path is set only by ParseModule.
		if (!path.endsWith("\\"))
			return path + File.separator;
		else
			return path;
	}
	
	/**
	 * Get the modules config root
	 * @return The modules config root
	 */
	public String getConfigRoot()
	{
		return this.configRoot;
	}
	
	public int getMajorVersion()
	{
		return this.majorVersion;
	}

	public int getMinorVersion()
	{
		return this.minorVersion;
	}
	
	public int getPatchVersion()
	{
		return this.patchVersion;
	}
	
	/**
	 * Check if mods is a compatible module, compatibles means same major version
	 * @param mod
	 * @return 
	 */
	public boolean isCompatible(Module mod)
	{
		// Only the major number matters: 1.4.0 and 1.9.2 are compatible, 2.0.0 is not compatible
		// with either.
		return (this.majorVersion == mod.majorVersion);
	}
	
	/**
	 * Checks if this module is dependent on module denoted by id
	 * @param id
	 * @return 
	 */
	public boolean isDependent(String id)
	{
		return dependencies.contains(id);
	}
	
	public void addDependency(String id)
	{
		dependencies.add(id);
	}
	
	public void removeDependency(String id)
	{
		dependencies.remove(id);
	}
	
	/**
	 * Returns a new array each call; element order follows HashSet iteration, not the order in
	 * which dependencies were added.
	 */
	public String[] getDependencies()
	{
		String[] arr = new String[]{};
		return dependencies.toArray(arr);
	}
	
	public ConfigurationDatabase getDatabase()
	{
		return this.database;
	}
	
	public ModuleInterface getInterface()
	{
		return this.moduleInterface;
	}
	
	public ComponentBaseInstantiateInterface getComponentInstantiateInterface(FrameworkComponent comp)
	{
		return new ComponentInstantiateInterface(comp);
	}
	
	public ComponentBaseModuleInterface getComponentModuleInterface(FrameworkComponent comp)
	{
		return new ComponentModuleInterface(comp);
	}
	
	/**
	 * Gets access to the module variables
	 * @return The Modules variables
	 */
	public VariablesInterface getVariables()
	{
		return this.variables;
	}

	/**
	 * For internal use, used to create a UniqueComponent
	 * @param id
	 * @param displayName
	 * @param path
	 * @param instScript
	 * @return 
	 */
	public FrameworkComponent CreateComponent(String id, String displayName, String path, String instScript)
	{
        // BSP modules register through addBSPComponent and always get the component back.
        // Framework modules register through addFrameworkComponent; a duplicate id only logs a
        // debug message and the unregistered component is still returned. CSP and PERIPHERAL
        // modules get null.
        FrameworkComponent component;
        
		if (type == Type.BSP)
		{
			component = new UniqueComponent(this, id, displayName, Harmony3Library.sanitisedPath(path), instScript);
			this.database.getComponentManager().addBSPComponent(component);  // should be a more generic mehtod and not hand off to the component manager.
			return component;
		}
		else if (type == Type.FRAMEWORK)
		{
			component = new UniqueComponent(this, id, displayName, Harmony3Library.sanitisedPath(path), instScript);
			if (!this.database.getComponentManager().addFrameworkComponent(component))
			{
				this.database.writeDebugMessage(String.format("Failed to create component: %s.  A component with that ID already exists.\n", id), false);
			}
			return component;
		}
		
		return null;
	}

	/**
	 * Creates and returns a UniqueComponent that is referencable by other modules but the component is owned and controlled by this module.
	 * @param id  The unique ID denoting this component
	 * @param displayName  The name to display to the end user
	 * @param path  The relative path to the component script
	 * @param instScript  The file name of the primary script
	 * @return Returns the new component or null if it failed to create for some reason.
	 */
	@Deprecated
	public FrameworkComponent CreateSharedComponent(String id, String displayName, String path, String instScript)
	{
		FrameworkComponent component;

		// The core module may create exactly one core component; once one is set, further calls
		// return null. Other framework modules behave as in CreateComponent but log duplicates as
		// errors. Non-framework modules get null.
		if (type == Type.FRAMEWORK)
		{
			if (Harmony3Library.isCoreModule(this))
			{
				if (this.database.getComponentManager().getCoreComponent() != null)
				{
					return null;
				}
				
				component = new UniqueComponent(this, id, displayName, Harmony3Library.sanitisedPath(path), instScript);
				this.database.getComponentManager().setCoreComponent(component);
				return component;
			}
			else
			{
				component = new UniqueComponent(this, id, displayName, Harmony3Library.sanitisedPath(path), instScript);
				if (!this.database.getComponentManager().addFrameworkComponent(component))
				{
					this.database.writeErrorMessage(String.format("Failed to create component: %s.  A component with that ID already exists.\n", id), null);				
				}
				return component;
			}
		}

		return null;
	}
	
	/**
	 *
	 * @param id
	 * @param displayName
	 * @param path
	 * @param sharedScript
	 * @param instScript
	 * @return
	 */
	public FrameworkComponent CreateGeneratorComponent(String id, String displayName, String path, String sharedScript, String instScript)
	{
                FrameworkComponent component;
		
		// Only non-core framework modules may create generator components; on a duplicate id the
		// error is logged and the component is still returned.
		if (type == Type.FRAMEWORK && !(Harmony3Library.isCoreModule(this)))
		{
			component = new GeneratorComponent(this, id, displayName, Harmony3Library.sanitisedPath(path), sharedScript, instScript);
			
			if (!this.database.getComponentManager().addFrameworkComponent(component))
			{
				this.database.writeErrorMessage(String.format("Failed to create component: %s.  A component with that ID already exists.\n", id), null);				
			}
			return component;
		}
		return null;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// A null argument fails the instanceof check and yields false. Equality uses id and all
		// three version numbers but not name, matching the fields hashCode combines.
		if (!(obj instanceof Module))
		{
			return false;
		}

		Module mod = (Module)obj;
		return this.id.equals(mod.getID()) &&
				this.majorVersion == mod.majorVersion &&
				this.minorVersion == mod.minorVersion &&
				this.patchVersion == mod.patchVersion;
	}
	
	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 79 * hash + Objects.hashCode(this.id);
		hash = 79 * hash + this.majorVersion;
		hash = 79 * hash + this.minorVersion;
		hash = 79 * hash + this.patchVersion;
		return hash;
	}

	@Override
	public int compareTo(Module mod)
	{
		// Orders by name only, so two modules that differ under equals can still compare as 0.
		return this.name.compareTo(mod.name);
	}
	
	public static Module ParseModule(ConfigurationDatabase database, Harmony3Library libInstance, Map<String, String> variables, String path) throws Exception
	{
		// MapFilter fills variable placeholders in module.xml from the map before the fields are
		// read.
		Serializer serializer = new Persister(new MapFilter(variables));
		ModuleXML parser = serializer.read(ModuleXML.class, new File(path + File.separator + "module.xml"));
		// Version text needs at least three dot-separated integers, e.g. "3.2.1" gives 3, 2, 1.
		// Fewer or non-numeric parts throw at construction, which lies outside the try block, so
		// the exception reaches the caller.
		String[] nums = parser.version.split("\\.");
		
		Type modType;

		// A missing type defaults to framework, and matching is case-insensitive. Any other value,
		// including "csp", maps to FRAMEWORK, e.g. "BSP" becomes BSP and "csp" becomes FRAMEWORK.
		if (parser.type == null)
		{
			parser.type = "framework";
		}
		else
		{
			parser.type = parser.type.toLowerCase();
		}
		
		modType = "bsp".equals(parser.type) ? Type.BSP : "peripheral".equals(parser.type) ? Type.PERIPHERAL : Type.FRAMEWORK;

                Module mod = new Module(modType, parser.name, parser.id, Integer.valueOf(nums[0]), Integer.valueOf(nums[1]), Integer.valueOf(nums[2]), database.getStdOut(), database.getStdErr(), libInstance);
		mod.database = database;
		mod.path = path;
		mod.moduleRoot = new File(path).getAbsolutePath();
		// The caller's map is modified, and the same map is later wrapped in VariablesInterface
		// for the script.
		variables.put("__MODULE_ROOT", mod.moduleRoot);

		// Without a config root, the module is returned as-is: no script runs and variables stays
		// null.
		if (parser.configRoot != null)
		{
			mod.configRoot = parser.configRoot.path;
			try
			{
				// A blank config path or a missing script file yields null without any log
				// message.
				if (mod.configRoot == null || mod.configRoot.trim().isEmpty())
				{
					return null;
				}
				File f = new File(mod.moduleRoot + File.separator + mod.configRoot);
				if (!f.exists())
				{
					return null;
				}
				
				// The script runs before the globals below are set, so its top-level code cannot
				// use ATDF, Module and the others. They become visible when loadModule is called
				// afterwards.
				mod.interpreter.execfile(mod.moduleRoot + File.separator + mod.configRoot);
				mod.variables = new VariablesInterface(variables);
			
				mod.interpreter.set("ATDF", mod.getDatabase().getATDFInterface());
				mod.interpreter.set("Module", mod.moduleInterface);
				mod.interpreter.set("Variables", mod.variables);
				mod.interpreter.set("Peripheral", mod.getDatabase().getPeripheralInterface());
				mod.interpreter.set("Register", mod.getDatabase().getRegisterInterface());
			
				// A script that defines no loadModule function makes the whole parse fail with
				// null after a debug log entry.
				PyObject loadFunc = mod.interpreter.get("loadModule");
				if (loadFunc != null)
				{
					loadFunc.__call__();				
				}
				else
				{
                                        Harmony3Library.harmonyDebugLog(mod, "Error loading python module: " + mod.moduleRoot + File.separator + mod.configRoot + ", Couldn't find \"loadModule\" function.");
                                        return null;
				}
			}
			catch (Exception ex)
			{
                                // Any exception from the script or its setup is logged against
                                // this module, and the parse returns null.
                                Harmony3Library.harmonyExceptionLog(mod, String.format("Failed to load module: %s.  An exception was thrown while trying to parse the module's configuration script.\n", path), ex);
				return null;
			}
		}
		return mod;
	}
	
	/**
	 * Requires __DFP_PACK_DIR and __PROCESSOR in the map; processor "P" reads <pack>/atdf/P.atdf.
	 * It also adds __CSP_DIR, __ARCH_DIR, __CORE_DIR, __DATASHEET_NAME and __MODULE_ROOT to the
	 * caller's map.
	 */
	public static Module parseCspModule(File file, Map<String, String> variables, Harmony3Library libInstance)
	{
		try
		{
			variables.put("__CSP_DIR", file.getParent());

			ATDFParser.parse(
				new File(variables.get("__DFP_PACK_DIR") + File.separator + "atdf" + File.separator + variables.get("__PROCESSOR") + ".atdf"), 
				Database.get().getATDFTree(), 
				Database.get().getPeripheralState(),
				Database.get().getInterruptState(),
				Database.get().getPinState(),
				Database.get().getRegisterState());

			Type modType;
			
			Serializer serializer = new Persister(new MapFilter(variables));
			CSPModuleXML parser = serializer.read(CSPModuleXML.class, new File(variables.get("__CSP_DIR") + File.separator + "module.xml"));

			String[] nums = parser.version.split("\\.");
			
			modType = Type.CSP;
			
			new Module(
				modType,
				parser.name,
				parser.id,
				Integer.valueOf(nums[0]),
				Integer.valueOf(nums[1]),
				Integer.valueOf(nums[2]),
				Database.get().getStdOut(),
				Database.get().getStdErr(),
                                libInstance);

			String archPath = null;

			List<String> paths = new ArrayList<>();
			// Collects every .xml file under the arch root; the first one named "<processor>.xml"
			// wins. The search order follows File.listFiles, which has no guaranteed order.
			walk(variables.get("__CSP_DIR") + File.separator + parser.archRoot.path, paths);
			for (String path : paths)
				if (new File(path).getName().equals(variables.get("__PROCESSOR") + ".xml"))
				{
					archPath = path;
					break;
				}
            
			// This exception is caught below, so a missing arch file ends in a logged error and a
			// null result.
			if (archPath == null)
			{
				throw new Exception("Failed to find arch file: " + variables.get("__PROCESSOR") + ".xml");
			}

			variables.put("__ARCH_DIR", new File(archPath).getParent());
				
			File cspFile = new File(archPath);
			Serializer serializer2 = new Persister(new MapFilter(variables));
			CSPXML parser2 = serializer2.read(CSPXML.class, cspFile);
			
			// A relative core path is resolved against the process working directory; a path that
			// is absolute after substitution is kept as is.
			variables.put("__CORE_DIR", new File(parser2.coreModule.path).getAbsolutePath());
			variables.put("__DATASHEET_NAME", parser2.dataSheet.name);

                        // Waits for the library's interpreter thread to finish before the core
                        // module's script runs; an interruption is caught below and yields null.
                        if (libInstance.tInterpreter.isAlive())
                        {
                            libInstance.tInterpreter.join();
			}

                        // The returned module is the core module parsed from __CORE_DIR, so its
                        // type comes from that directory's module.xml.
                        return ParseModule(Database.get(), libInstance, variables, variables.get("__CORE_DIR"));	
		}
		catch (Exception ex)
		{
                        // The error is logged on the UI thread through dispatchFx, while this
                        // method returns null immediately.
                        ServiceFactory.getDispatchService().dispatchFx(() -> Harmony3Library.harmonyExceptionLog(null, "initializeModules Error", ex));
			return null;
		}
	}

	/**
	 * Recursive depth-first walk. A path that is not a readable directory makes listFiles return
	 * null and adds nothing. The match is case-sensitive, so "a.XML" is skipped.
	 */
	private static void walk(String path, List<String> paths)
	{
		File root = new File(path);
		File[] list = root.listFiles();
	
		if (list == null) return;

		for (File f : list)
		{
			if (f.isDirectory())
			{
				walk(f.getAbsolutePath(), paths);
			}
			else if (f.getName().matches(".*\\.xml"))
			{
				paths.add(f.getAbsolutePath());
			}
		}

		return;
	}
}
