// Stand-in for the code-configurator host API: keeps the module observers and tells them of changes.
package com.microchip.mcc.core.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Observers may register while others are being told, for example a controller made during a
 * load; they hear from the next change on.
 */
public class ModuleObservable
{
    private final List<BaseModuleObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(BaseModuleObserver observer)
    {
        observers.add(observer);
    }

    protected void notifyObservers(BiConsumer<BaseModuleObserver, ModuleObservable> call)
    {
        observers.forEach(o -> call.accept(o, this));
    }
}
