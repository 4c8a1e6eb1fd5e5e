// Stand-in for the code-configurator host API: runs work on the host's UI thread.
package com.microchip.mcc.core.service;

public interface IDispatchService
{
    /**
     * Runs the task on the UI thread, or holds it while dispatching is blocked.
     */
    void dispatchFx(Runnable task);

    /**
     * Holds dispatched tasks until the matching unblockDispatch.
     */
    void blockDispatch();

    void unblockDispatch();
}
