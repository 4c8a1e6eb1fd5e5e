// Stand-in for the code-configurator host API: base of a module's controller, with the module's token store.
package com.microchip.mcc.core.moduleController;

import com.microchip.mcc.core.generation.IGeneratable;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mcc.core.tokenManager.TokenKeys;
import com.microchip.mcc.core.tokenManager.TokenStore;

import java.util.Collection;
import java.util.Collections;

/**
 * The module service makes one controller per module: it sets the module and its name, then calls
 * initializeModuleController, and calls load and unload as the module is loaded and unloaded.
 */
public class BaseSoftwareController
{
    public IModule module;
    public String moduleName;
    public TokenStore tokenStore;
    public TokenKeys tokenKeys;

    public IModule getModule()
    {
        return module;
    }

    /**
     * Makes the token store, then lets the controller register its keys.
     */
    protected void initializeModuleController()
    {
        tokenStore = new TokenStore();
        tokenKeys = new TokenKeys(tokenStore);
        createCustomKeys();
    }

    protected void createCustomKeys()
    {
    }

    protected void load()
    {
    }

    protected void unload()
    {
    }

    /**
     * What the host runs for this module when the user generates code; none unless overridden.
     */
    public Collection<IGeneratable> getGeneratableItems()
    {
        return Collections.emptyList();
    }
}
