/*
 * Keeps one process-wide EventBus behind static methods. initialize creates the bus with a
 * listener that sends the bus's messages and exceptions to the log, and destroy shuts it down. The
 * add, remove and raise methods pass through to the bus, but do nothing while it is null, which is
 * before initialize or after destroy.
 */
package com.microchip.mh3.event;

import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventBus;
import com.microchip.utils.event.EventHandler;

public class Events
{

    private static class EventMessageListener implements EventBus.LogInterface
    {
        public void handleMessage(String msg)
        {
            Log.write("Event", Log.Severity.Info, msg, Log.Level.ALL);
        }

        public void handleException(String msg, Exception ex)
        {
            Log.write("Event", Log.Severity.Error, msg, Log.Level.ALL);
            Log.printException(ex);
        }
    }

    private static boolean initialized = false;

    public static void initialize()
    {
        // Repeated calls keep the existing bus, so handlers registered earlier stay in place.
        if (initialized)
        {
            return;
        }

        bus = new EventBus(new EventMessageListener());

        initialized = true;
    }

    public static void destroy()
    {
        if (!initialized)
        {
            return;
        }

        bus.destroy();
        // Clearing the field turns later add, remove and raise calls into no-ops, and makes get
        // return null.
        bus = null;

        initialized = false;
    }

    private static EventBus bus;

    public static EventBus get()
    {
        return bus;
    }

    public static void addHandler(EventHandler hndlr)
    {
        if (bus == null)
        {
            return;
        }
        bus.addHandler(hndlr);
    }

    public static void removeHandler(EventHandler hndlr)
    {
        if (bus == null)
        {
            return;
        }
        bus.removeHandler(hndlr);
    }

    public static void raiseEvent(Event evt)
    {
        if (bus == null)
        {
            return;
        }
        bus.raiseEvent(evt);
    }
    
    public static void raiseEventLater(Event evt)
    {
        if (bus == null)
        {
            return;
        }
        bus.raiseEventLater(evt);
    }
}
