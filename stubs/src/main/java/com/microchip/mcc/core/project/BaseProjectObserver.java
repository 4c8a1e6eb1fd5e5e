// Stand-in for the code-configurator host API: told when the project's device is loaded; each method does nothing unless overridden.
package com.microchip.mcc.core.project;

public class BaseProjectObserver
{
    public void notifyDeviceLoaded(ProjectObservable object)
    {
    }

    public void notifyDeviceReloaded(ProjectObservable object)
    {
    }
}
