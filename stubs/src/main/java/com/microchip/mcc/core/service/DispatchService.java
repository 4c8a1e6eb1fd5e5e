// Stand-in for the code-configurator host API: the dispatch service, on the Swing event thread.
package com.microchip.mcc.core.service;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A task runs at once when there is no display or the caller is already on the event thread;
 * otherwise it is queued on the event thread. Blocks nest, and held tasks run in order when the
 * last block is lifted.
 */
class DispatchService implements IDispatchService
{
    private int blocks;
    private final List<Runnable> held = new ArrayList<>();

    @Override
    public void dispatchFx(Runnable task)
    {
        synchronized (this)
        {
            if (blocks > 0)
            {
                held.add(task);
                return;
            }
        }
        if (GraphicsEnvironment.isHeadless() || SwingUtilities.isEventDispatchThread())
        {
            // As on a UI thread, a failing task is reported and does not reach the caller.
            try
            {
                task.run();
            }
            catch (RuntimeException ex)
            {
                BaseLoggingService.Log.LogException(this, "Dispatched task failed", ex);
            }
        }
        else
        {
            SwingUtilities.invokeLater(task);
        }
    }

    @Override
    public synchronized void blockDispatch()
    {
        blocks++;
    }

    @Override
    public void unblockDispatch()
    {
        List<Runnable> tasks;
        synchronized (this)
        {
            if (blocks > 0)
            {
                blocks--;
            }
            if (blocks > 0)
            {
                return;
            }
            tasks = new ArrayList<>(held);
            held.clear();
        }
        tasks.forEach(this::dispatchFx);
    }
}
