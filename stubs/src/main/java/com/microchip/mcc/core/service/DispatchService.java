// Stand-in for the code-configurator host API: the dispatch service, on the host's JavaFX thread
// once the host has started JavaFX, else on the Swing event thread.
package com.microchip.mcc.core.service;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

/**
 * A task runs at once when there is no display or the caller is already on the UI thread;
 * otherwise it is queued on the UI thread. Blocks nest, and held tasks run in order when the
 * last block is lifted.
 */
class DispatchService implements IDispatchService
{
    volatile boolean fx;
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
        if (fx && !Platform.isFxApplicationThread())
        {
            Platform.runLater(task);
        }
        else if (fx || GraphicsEnvironment.isHeadless() || SwingUtilities.isEventDispatchThread())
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
