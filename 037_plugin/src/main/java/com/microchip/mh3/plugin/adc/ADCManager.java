/*
 * Manages the floating block-view window of one ADC component and the event agent that holds its
 * state. show(true) builds the view and window on first use and re-shows them afterwards, while
 * show(false) only hides them. Window events reach this manager through the inner handler: a close
 * raises a deferred destroy event that ends in destroy(), and a window-manager reset calls
 * show(true). destroy() closes the window, drops the view, unregisters the handler and destroys
 * the state agent.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.adc_u2247.EventAgent;
import com.microchip.mh3.plugin.adc_u2247.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class ADCManager implements Manager {

    private final ComponentManager componentManager;
    private final ADCEventAgent adcState;
    private ADCBlockView adcBlockView;
    public final String COMPONENT_ID;
    private final InstanceProvider instanceProvider;
    private IWindow adcWindow;
    private final ADCWindowEventHandler eventHandler = new ADCWindowEventHandler();

    public ADCManager(final String path, final String componentID, final InstanceProvider instanceProvider) {
        this.componentManager = Database.get().getComponentManager();
        this.COMPONENT_ID = componentID;
        this.instanceProvider = instanceProvider;

        // The state agent is created once per manager, getState() returns it, and destroy() ends
        // it.
        this.adcState = new ADCEventAgent(this.COMPONENT_ID);

        // Registering here lets reset and destroy events reach the manager before the view is
        // first shown.
        Events.addHandler(eventHandler);

    }

    @Override
    public void show(final boolean active) {
        // In headless runs no window is ever created, so show() returns without doing anything.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }

        if (active) {
            if (null == adcBlockView) {
                // destroy() releases the handler; a manager shown again after destroy() registers it again.
                Events.addHandler(eventHandler);
                adcBlockView = new ADCBlockView(this, instanceProvider, COMPONENT_ID);
                adcWindow = WindowManager.getInstance().createWindowContainer(adcBlockView);
                adcWindow.setClosable(true);
                adcWindow.setStateListener(new IWindowStateListener() {
                    @Override
                    public void windowOpened() {
                        // nothing
                    }

                    @Override
                    public void windowClosed() {
                        // The destroy event is raised for later handling, so destroy() runs after
                        // this windowClosed callback returns rather than inside it.
                        Events.raiseEventLater(new ADCManagerDestroyEvent());
                    }
                });
                WindowManager.getInstance().openFloatingWindow(adcWindow);
            } else {
                // Showing again reuses the window built earlier and finds it by its ID.
                WindowManager.getInstance().showWindow(adcWindow.getWindowID());
            }

        } else {
            if (null != adcBlockView) {
                // Hiding keeps the view and window alive, so a later show(true) takes the
                // showWindow branch.
                WindowManager.getInstance().hideWindow(adcWindow.getWindowID());
            }
        }
    }

    @Override
    public void destroy() {
        // The window part of teardown runs only while a view exists, so a repeated destroy() skips
        // it. The event handler is released either way.
        if (null != adcBlockView) {
            WindowManager.getInstance().closeWindow(adcWindow.getWindowID());
            Events.raiseEventLater(new ADCManagerDestroyEvent());
            adcBlockView.destroy();
            // Clearing the view makes the next show(true) build a fresh view and window instead of
            // trying to show the closed one.
            adcBlockView = null;
        }
        Events.removeHandler(eventHandler);

        if (null != adcState) {
            adcState.destroy();
        }
    }

    @Override
    public EventAgent getState() {
        return this.adcState;
    }

    //*** Event-handling Details ***//
    private class ADCManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "ADCManagerDestroy";
        }

    }

    class ADCWindowEventHandler implements EventHandler {

        /**
         * The filter limits handleEvent to window-manager reset events and ADCManagerDestroyEvent
         * instances.
         */
        private final Class[] FILTER = {WindowManager.ResetEvent.class, ADCManagerDestroyEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof WindowManager.ResetEvent) {
                // A reset goes through the normal show path, which either builds the window or
                // shows the existing one.
                ADCManager.this.show(true);
            } else if (evt instanceof ADCManagerDestroyEvent) {
                ADCManager.this.destroy();
            }
        }

    }

}
