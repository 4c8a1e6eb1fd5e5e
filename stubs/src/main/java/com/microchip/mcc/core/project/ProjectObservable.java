// Stand-in for the code-configurator host API: keeps the project observers and tells them of device changes.
package com.microchip.mcc.core.project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProjectObservable
{
    private final List<BaseProjectObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(BaseProjectObserver observer)
    {
        observers.add(observer);
    }

    /**
     * Called by the host once the device's library modules are in the project.
     */
    public void deviceLoaded()
    {
        observers.forEach(o -> o.notifyDeviceLoaded(this));
    }

    /**
     * Called by the host when a saved project with this device is opened again.
     */
    public void deviceReloaded()
    {
        observers.forEach(o -> o.notifyDeviceReloaded(this));
    }
}
