/*
 * Shows one floating window holding an ADCBlockView for a component ID, and tears it down on
 * request. The view is built on the first show(true); later calls re-show or hide the same window.
 * Closing the window queues a private destroy event. The inner handler receives it and calls
 * destroy(), which closes the window, destroys the view and releases the handler and the database
 * agent. A WindowManager.ResetEvent makes the handler call show(true). Whether adcBlockView is
 * null decides every branch, and adcWindow is set whenever it is non-null.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class ADCHSManager implements Manager {
    private final ComponentManager componentManager;
    
    /**
     * Database agent bound to COMPONENT_ID; released at the end of destroy().
     */
    private final DatabaseAgent agent;
    // ADCBlockView is created on Demand
    private ADCBlockView adcBlockView;
    public final String COMPONENT_ID;
    /**
     * Container wrapping adcBlockView; every use is guarded by the adcBlockView null check, since
     * both are assigned together.
     */
    private IWindow adcWindow;
    
    /**
     * One handler instance, so the object added in the constructor and in show() is the same one
     * that destroy() removes.
     */
    private final ADCHSWindowEventHandler eventHandler = new ADCHSWindowEventHandler();
    
    public ADCHSManager(String path, String componentID){
        componentManager = Database.get().getComponentManager();
        this.COMPONENT_ID = componentID;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        // Registered at construction, so reset and destroy events reach this manager even before
        // the first show.
        Events.addHandler(eventHandler);
    }
    
    @Override
    public void show(boolean show) {
         // see if ADCBlockView Exists
        if(show){
             // No view yet: build the view and window and open it. Otherwise only the existing
             // window is shown again by its ID.
             if(null == adcBlockView){
                 // destroy() releases the handler; a manager shown again after destroy() registers it again.
                 Events.addHandler(eventHandler);
                 adcBlockView = new ADCBlockView(this,COMPONENT_ID);
                 adcWindow = WindowManager.getInstance().createWindowContainer(adcBlockView);
                 adcWindow.setClosable(true);
                 // Listen for the Close Button and raise event duly
                 adcWindow.setStateListener(new IWindowStateListener() {
                     @Override
                     public void windowOpened() {}
                     @Override
                     public void windowClosed() {
                         // Closing does not tear down directly; the queued event reaches the
                         // handler, which then calls destroy().
                         Events.raiseEventLater(new ADCHSManagerDestroyEvent());
                     }
                 });
                 WindowManager.getInstance().openFloatingWindow(adcWindow);
             } else {
                 WindowManager.getInstance().showWindow(adcWindow.getWindowID());
             }
        } else {
            // Hiding when no view was ever created does nothing.
            if(null != adcBlockView ){
                WindowManager.getInstance().hideWindow(adcWindow.getWindowID());
            }
        }
    }

    @Override
    public void destroy() {
        // Window and view teardown runs only if a view was ever created. The event handler and
        // the agent are released either way.
        if(null != adcBlockView){
            WindowManager.getInstance().closeWindow(adcWindow.getWindowID());
            // The destroy event is queued for later delivery, while the handler is removed further
            // down in this same call.
            Events.raiseEventLater(new ADCHSManagerDestroyEvent());
            adcBlockView.destroy();
            // Clearing the view makes a later show(true) build a fresh view and window, and makes
            // a repeated destroy() skip this block.
            adcBlockView = null;
        }
        Events.removeHandler(eventHandler);
        if(null != agent){
            agent.destroy();
        }
    }

    /**
     * Event type private to the manager, used to route window closing through the handler into
     * destroy().
     */
    private class ADCHSManagerDestroyEvent extends Event{
        @Override
        public String getID() {
            return "ADCHSManagerDestroy";
        }
    }
    
    class ADCHSWindowEventHandler implements EventHandler {
        /**
         * The two event classes this handler subscribes to.
         */
        private final Class[] FILTER = new Class[] { WindowManager.ResetEvent.class,
            ADCHSManagerDestroyEvent.class};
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
            if(evt instanceof WindowManager.ResetEvent){
                // Reset: show(true) builds the window if there is no view, else re-shows it.
                show(true);
            } else if (evt instanceof ADCHSManagerDestroyEvent) {
                destroy();
            }
        }
    }
}
