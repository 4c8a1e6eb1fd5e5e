/*
 * Core module controller that owns one generator, binds it to the module at construction, and
 * returns that generator's items as its generatable items.
 */
package com.microchip.mcc.harmony;

import com.microchip.mcc.core.generation.IGeneratable;

import java.util.Collection;

public class HarmonyCoreModuleController extends HarmonyModuleController
{
    final HarmonyModuleGenerator generator = new HarmonyModuleGenerator();
    public HarmonyCoreModuleController()
    {            
        generator.setModule(getModule());
    }

    public Collection<IGeneratable> getGeneratableItems()
    {
        return generator.getItems();
    }
}
