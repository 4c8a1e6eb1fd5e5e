/*
 * Manages the floating configuration window and database agent of one ADC component. show(true)
 * builds the block view and window on first use and only reshows them afterwards, and show(false)
 * hides them. destroy() closes the window, releases the view, unregisters the event handler and
 * destroys the agent. Closing the window does not tear down directly: the state listener raises an
 * ADCManagerDestroyEvent later, and the inner handler answers it by calling destroy(). A
 * window-manager reset event is answered with show(true), which rebuilds the window if the view
 * was released, and in headless mode show() does nothing.
 */
package com.microchip.mh3.plugin.adc_44134;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.Core;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.adc.ADCBlockView;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.adc_44134.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class ADCManager implements Manager {
    
    private final ComponentManager componentManager;
    /**
     * Agent bound to COMPONENT_ID, created once in the constructor, returned by getState() and
     * destroyed in destroy().
     */
    private final DatabaseAgent agent;
    //GUI
    private ADCBlockView adcBlockView;
    
    public final String COMPONENT_ID;//ADC Component ID. Ex. "adc","adc1" etc.
    private final InstanceProvider instanceProvider;
    
    /**
     * show() and destroy() check whether adcBlockView is non-null before they use this window.
     */
    private IWindow adcWindow;
    private final ADCWindowEventHandler eventHandler = new ADCWindowEventHandler();

    
    public ADCManager(String path, String componentID, InstanceProvider instanceProvider) {
        this.componentManager = Database.get().getComponentManager();
        this.COMPONENT_ID = componentID;
        this.instanceProvider = instanceProvider;
        this.agent = new DefaultDatabaseAgent(COMPONENT_ID);     
        // Handles window-manager resets and the destroy event raised when the window is closed.
        // The handler is removed in destroy().
        Events.addHandler(eventHandler);
    }

    @Override
    public void show(boolean active) {
        // In case of headless simply return
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }
        if (active) {
            // This branch runs on the first activation, or on the first one after destroy(),
            // because the view is null and a new view and window must be built.
            if (null == adcBlockView) {
                // destroy() releases the handler; a manager shown again after destroy() registers it again.
                Events.addHandler(eventHandler);
                adcBlockView = new ADCBlockView(this, instanceProvider, COMPONENT_ID);

                // The window is closable so the user can reach the windowClosed path below.
                adcWindow = WindowManager.getInstance().createWindowContainer(adcBlockView);
                adcWindow.setClosable(true);
                
                adcWindow.setStateListener(new IWindowStateListener() {
                    @Override
                    public void windowOpened() {}
                    
                    @Override
                    public void windowClosed() {                        
                        // Deferred: destroy() runs afterwards through ADCWindowEventHandler rather
                        // than inside this callback.
                        Events.raiseEventLater(new ADCManagerDestroyEvent());
                    }
                });
                
                WindowManager.getInstance().openFloatingWindow(adcWindow);
            } else {
                // The view already exists, so the existing window is reshown by its ID instead of
                // being rebuilt.
                WindowManager.getInstance().showWindow(adcWindow.getWindowID());
            }
        } else {
            if (null != adcBlockView) {
                // Hiding keeps the view and window, so a later show(true) reshows them.
                WindowManager.getInstance().hideWindow(adcWindow.getWindowID());
            }
        }
    }

    @Override
    public void destroy() {        
        if (null != adcBlockView) {
            // The window is closed first; the view is destroyed and its reference cleared
            // afterwards.
            WindowManager.getInstance().closeWindow(adcWindow.getWindowID());
            
            Events.raiseEventLater(new ADCManagerDestroyEvent());
            
            adcBlockView.destroy();
            // Clearing the view makes the next show(true) rebuild the window and register the
            // handler again.
            adcBlockView = null;
        }
        // This runs even when no window was open, so the handler registered by the constructor is
        // removed either way.
        Events.removeHandler(eventHandler);
        if (null != agent) {
            agent.destroy();
        }
    }

    @Override
    public DatabaseAgent getState() {
        return this.agent;
    }
    
    private class ADCManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "ADCManagerDestroy";
        }
    }
    
    class ADCWindowEventHandler implements EventHandler {
        
        /**
         * Only reset events and destroy events reach handleEvent.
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
                show(true);
            } else if(evt instanceof ADCManagerDestroyEvent){
                destroy();
            }
        }
    }
}
