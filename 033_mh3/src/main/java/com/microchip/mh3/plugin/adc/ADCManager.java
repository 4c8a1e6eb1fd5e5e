/*
 * Manages the window and symbol agent for one converter instance. show(true) builds the
 * ADCBlockView and a closable floating window on its first call and re-shows that window
 * afterwards; show(false) hides it. Under a headless core, show does nothing. Closing the window
 * raises a deferred destroy event that the manager's own handler picks up; the handler checks that
 * it owns the event before calling destroy. destroy closes the window, destroys the view and the
 * agent, and unregisters the handler.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.ARM_M7_ADCmanager.EventAgent;
import com.microchip.mh3.plugin.ARM_M7_ADCmanager.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

/**
 * <p>
 * This class handles the top level GUI for the various AFEC configuration
 * options for a given AFEC instance.
 * 	@see IWindow
 * 	@see IWindowStateListener
 *
 */
public class ADCManager implements Manager {

    private final ComponentManager componentManager;
    private final ADCEventAgent adcState;
    private ADCBlockView adcBlockView;
    public final String COMPONENT_ID;
    private final int instanceNumber;
    private IWindow adcWindow;
    /**
     * Registered in the constructor and removed in destroy; it receives window-reset and destroy
     * events.
     */
    private final AFECWindowEventHandler eventHandler = new AFECWindowEventHandler();

    public ADCManager(String path, String componentID, int instanceNumber) {
        componentManager = Database.get().getComponentManager();
        COMPONENT_ID = componentID;
        this.instanceNumber = instanceNumber;
        adcState = new ADCEventAgent(COMPONENT_ID);
        Events.addHandler(eventHandler);
    }

    @Override
    public void show(boolean active) {

        /* Open or hide the block view */
        
        // HEADLESS
        if(Core.getInstance().getType()==Core.Type.Headless) return;
        
        if (active) {
            /* Open block view as a floating window*/
            if (null == adcBlockView) {
                adcBlockView = new ADCBlockView(this, instanceNumber, COMPONENT_ID);
                adcWindow = WindowManager.getInstance().createWindowContainer(adcBlockView);
                adcWindow.setClosable(true);
                adcWindow.setStateListener(new IWindowStateListener() {
                    @Override
                    public void windowOpened() {
                    }

                    @Override
                    public void windowClosed() {
                        // Goes through the event queue instead of calling destroy directly; the
                        // handler below checks the owner before destroying.
                        Events.raiseEventLater(new AFECManagerDestroyEvent());
                    }
                });
                WindowManager.getInstance().openFloatingWindow(adcWindow);
            } else {
                WindowManager.getInstance().showWindow(adcWindow.getWindowID());
            }

        } else {
            if (null != adcBlockView) {
                WindowManager.getInstance().hideWindow(adcWindow.getWindowID());
            }
        }
    }

    @Override
    public void destroy() {
        // The null check makes a repeated destroy skip the window and view steps. Nulling the view
        // means a later show(true) builds a fresh one.
        if (null != adcBlockView) {
            WindowManager.getInstance().closeWindow(adcWindow.getWindowID());
            Events.raiseEventLater(new AFECManagerDestroyEvent());
            adcBlockView.destroy();
            adcBlockView = null;
        }
        Events.removeHandler(eventHandler);
        if (null != adcState) {
            adcState.destroy();
        }
    }

    @Override
    public EventAgent getState() {
        return adcState;
    }

    private class AFECManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "AFECManagerDestroy";
        }

        private ADCManager getOwner() {
            return ADCManager.this;
        }
    }

    class AFECWindowEventHandler implements EventHandler {

        private final Class[] FILTER = new Class[]{
            WindowManager.ResetEvent.class,
            AFECManagerDestroyEvent.class
        };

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
                // A window-manager reset reopens this manager's window, creating it first if
                // needed.
                ADCManager.this.show(true);
            } else if (evt instanceof AFECManagerDestroyEvent
                    && ((AFECManagerDestroyEvent) evt).getOwner() == ADCManager.this) {
                ADCManager.this.destroy();
            }
        }
    }

}
