package com.microchip.mcc.harmony;

import com.microchip.mcc.core.generation.IGeneratable;
import com.microchip.mcc.core.module.IModule;
import com.microchip.mh3.generate.Generate;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * The host's generation item for the Harmony modules, owned by the core module's controller. It
 * runs a headless generation of the current configuration.
 */
public class HarmonyModuleGenerator implements IGeneratable
{
    private IModule module;

    public void setModule(IModule module)
    {
        this.module = module;
    }

    public Collection<IGeneratable> getItems()
    {
        // The generator lists itself as its only item.
        return Collections.singletonList(this);
    }

    /**
     * Nothing is generated until the core module is set.
     */
    @Override
    public boolean generate()
    {
        if (module == null)
        {
            return false;
        }
        try
        {
            // Each run gets a fresh, empty argument map. Any exception is logged and turned into
            // false, so callers never see it thrown.
            Generate.generateHeadless(new HashMap<>());
            return true;
        }
        catch (Exception ex)
        {
            Harmony3Library.harmonyExceptionLog(this, "Generation Error", ex);
            return false;
        }
    }
}
