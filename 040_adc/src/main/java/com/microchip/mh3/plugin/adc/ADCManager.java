/*
 * Manages the floating window for one ADC component instance, along with the event agent that
 * holds its symbol state. show builds the block view and its window on the first activation, then
 * only shows or hides that window on later calls; on a headless core it does nothing. Closing the
 * window and a window-manager reset both travel through the event bus, and the inner handler turns
 * them into destroy() or show(true). destroy closes the window, drops the view, unregisters the
 * handler and tears down the agent.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.adc_u2204.EventAgent;
import com.microchip.mh3.plugin.adc_u2204.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class ADCManager implements Manager {

    /*----------------------------------------------------------------
     *                          V A R I A B L E S
     * ---------------------------------------------------------------
     */

    private final ComponentManager componentManager;
    /**
     * Created once in the constructor from the component ID and handed out by getState; destroy
     * tears the agent down but leaves the field set.
     */
    private final ADCEventAgent adcState;
    /**
     * Null until the first show(true) and again after destroy(); show and destroy both use it as
     * the test for whether adcWindow exists.
     */
    private ADCBlockView adcBlockView;
    public final String COMPONENT_ID;
    private final InstanceProvider instanceProvider;
    private IWindow adcWindow;
    /**
     * One instance per manager, so the add and remove calls in the constructor, show and destroy
     * all refer to the same registration.
     */
    private final ADCWindowEventHandler eventHandler = new ADCWindowEventHandler();


    /*----------------------------------------------------------------
     *                          C T O R
     * ---------------------------------------------------------------
     */

    public ADCManager(final String path, final String componentID, final InstanceProvider instanceProvider) {
        componentManager = Database.get().getComponentManager();
        COMPONENT_ID = componentID;
        this.instanceProvider = instanceProvider;
        System.out.println("This.COMPONENT_ID" + COMPONENT_ID);
        adcState = new ADCEventAgent(COMPONENT_ID);
        // Registered at construction, so a window-manager reset can build and open the view even
        // if show was never called.
        Events.addHandler(eventHandler);
    }

    /*----------------------------------------------------------------
     *                      O V E R R I D E N  M E T H O D
     * ---------------------------------------------------------------
     */


    @Override
    public void show(final boolean active) {
        // A headless core gets no window: the method returns before touching WindowManager,
        // whether active is true or false.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }
        if (active) {
            if (null == adcBlockView) {
                // destroy() releases the handler; a manager shown again after destroy() registers it again.
                Events.addHandler(eventHandler);
                adcBlockView = new ADCBlockView(this, instanceProvider, COMPONENT_ID);
                adcWindow = WindowManager.getInstance().createWindowContainer(adcBlockView);
                // A closable window lets the user close it, which reaches windowClosed below.
                adcWindow.setClosable(true);
                adcWindow.setStateListener(new IWindowStateListener() {

                    @Override
                    public void windowOpened() {
                        // Do Nothing
                    }

                    @Override
                    public void windowClosed() {
                        // Closing does not call destroy() directly; it raises an
                        // ADCManagerDestroyEvent, which the handler below maps to destroy().
                        Events.raiseEventLater(new ADCManagerDestroyEvent());
                    }
                });
                WindowManager.getInstance().openFloatingWindow(adcWindow);
            } else {
                // The window already exists, so it is shown again by its ID rather than building a
                // second view.
                WindowManager.getInstance().showWindow(adcWindow.getWindowID());
            }
        } else if (null != adcBlockView) {
            // Hiding keeps the view and window so that a later show(true) restores them through
            // showWindow; with no view, show(false) does nothing.
            WindowManager.getInstance().hideWindow(adcWindow.getWindowID());
        }
    }

    @Override
    public void destroy() {
        
        // Clearing adcBlockView means a later show(true) builds a fresh view and window, and a
        // repeated destroy only reaches the event handler and the agent.
        if (null != adcBlockView) {
            // The window is closed before the view it contains is destroyed and cleared.
            WindowManager.getInstance().closeWindow(adcWindow.getWindowID());
            Events.raiseEventLater(new ADCManagerDestroyEvent());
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

    /**
     * An event type whose only role is to route a close request to ADCWindowEventHandler; its ID
     * is "ADCManagerDestroy".
     */
    private class ADCManagerDestroyEvent extends Event {
        @Override
        public String getID() {
            return "ADCManagerDestroy";
        }
    }

    class ADCWindowEventHandler implements EventHandler {

        private final Class[] FILTER = { WindowManager.ResetEvent.class, ADCManagerDestroyEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            // A reset reopens the view: after destroy() the view is null, so show(true) builds a
            // fresh window; otherwise it shows the existing one.
            if (evt instanceof WindowManager.ResetEvent) {
                show(true);
            } else if (evt instanceof ADCManagerDestroyEvent) {
                destroy();
            }
        }
    }
}
