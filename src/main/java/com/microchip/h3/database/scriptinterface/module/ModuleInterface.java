/*
 * Wraps a Module for scripts. The getters forward directly to the module. Each Create method has
 * the module build a FrameworkComponent, adds a new HarmonyModule for it to the library instance's
 * module list, and returns the component's module interface. When creation gives null, nothing is
 * added and null is returned.
 */
package com.microchip.h3.database.scriptinterface.module;

import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.module.Module;
import com.microchip.h3.database.scriptinterface.component.ComponentBaseModuleInterface;
import com.microchip.mcc.harmony.HarmonyModule;

/**
 * Script interface to a module
 */
public class ModuleInterface {
	
	/**
	 * The wrapped module is fixed at construction, and every method reads through it.
	 */
	private final Module module;
	
	public ModuleInterface(Module module) {
		this.module = module;
	}

	public String getName() {
		return module.getName();
	}

	public String getID() {
		return module.getID();
	}

	public Integer getMajorVersion() {
		return module.getMajorVersion();
	}

	public Integer getMinorVersion() {
		return module.getMinorVersion();
	}

	public Integer getPatchVersion() {
		return module.getPatchVersion();
	}

	public String[] getDependencies() {
		return module.getDependencies();
	}

	public String getPath() {
		return module.getPath();
	}


	public ComponentBaseModuleInterface CreateComponent(String id, String displayName, String path, String instScript) {
		FrameworkComponent comp = module.CreateComponent(id, displayName, path, instScript);
		if(comp == null)
			return null;
		
		// The wrapper is added only after a non-null component exists, so a failed creation leaves
		// the module list unchanged. It takes the creating module's type and an empty string.
		module.libInstance.modules.add(new HarmonyModule(comp, module.getType(), ""));
		
		return comp.getModuleInterface();
	}

	@Deprecated
	public ComponentBaseModuleInterface CreateSharedComponent(String id, String displayName, String path, String instScript) {
		FrameworkComponent comp = module.CreateSharedComponent(id, displayName, path, instScript);
		if(comp == null)
			return null;
		
		module.libInstance.modules.add(new HarmonyModule(comp, module.getType(), ""));
		
		return comp.getModuleInterface();
	}

	/**
	 * The shared script and the instance script are passed to the module in that order.
	 */
	public ComponentBaseModuleInterface CreateGeneratorComponent(String id, String displayName, String path, String sharedScript, String instScript) {
		FrameworkComponent comp = module.CreateGeneratorComponent(id, displayName, path, sharedScript, instScript);
		if(comp == null)
			return null;
		
		module.libInstance.modules.add(new HarmonyModule(comp, module.getType(), ""));
		
		return comp.getModuleInterface();
	}

}
