// Stand-in for the code-configurator host API: a library of modules that the host loads for a device.
package com.microchip.mcc.core.library;

import com.microchip.mcc.core.device.DeviceDescription;
import com.microchip.mcc.core.module.IModule;

import java.util.Collection;
import java.util.Optional;

/**
 * The host asks for the devices, picks one through getDeviceDescription, then takes the modules.
 */
public abstract class ALibrary
{
    public abstract Collection<String> getDevices();

    public abstract DeviceDescription getDeviceDescription(String device);

    public abstract Collection<IModule> getModules();

    public abstract Collection<IModule> getModules(DeviceDescription device);

    /**
     * Remakes a module saved in a project from its class name and module name.
     */
    public abstract Optional<IModule> createModule(String className, String moduleName);
}
