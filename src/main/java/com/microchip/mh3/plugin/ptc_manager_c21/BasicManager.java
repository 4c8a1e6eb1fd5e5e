/*
 * Shows the manager window for one component ID and creates it only when first needed. The first
 * show(true) registers the event handler, builds a MainView, wraps it in a floating closable
 * window and opens it. Later show(true) calls re-show that window, and show(false) hides it. When
 * the user closes the window, a PTCManagerDestroyEvent is queued, and the handler answers it with
 * destroy(), which closes the window, destroys the view and unregisters the handler. In headless
 * mode show does nothing.
 */
package com.microchip.mh3.plugin.ptc_manager_c21;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

/**
 * Manager that shows the PTC manager window
 *
 */
public class BasicManager implements Manager {

    private MainView mainView;
    private IWindow mainWindow;
    /**
     * A single handler instance, so the add in show and the remove in destroy always refer to the
     * same object.
     */
    private final CLKWindowEventHandler eventHandler = new CLKWindowEventHandler();
    public final String COMPONENT_ID;

    private class PTCManagerDestroyEvent extends Event {
        public String getID() {
            return "PTCManagerDestroy";
        }
    }

    /**
     * Creates a manager for the given component
     *
     * @param componentID id of the component shown by the manager
     */
    public BasicManager(String path, String componentID) {
        COMPONENT_ID = componentID;

    }

    @Override
    public void show(boolean active) {
        // In headless mode nothing is built, so mainView stays null and destroy has nothing to
        // release.
        if (Core.getInstance().getType() == Core.Type.Headless) {
            return;
        }

        if (active) {
            if (null == mainView) {
                // The handler is registered only while a view exists; destroy removes it again.
                Events.addHandler(eventHandler);

                mainView = new MainView(this, COMPONENT_ID);

                mainWindow = WindowManager.getInstance().createWindowContainer(mainView);
                mainWindow.setClosable(true);
                mainWindow.setStateListener(new IWindowStateListener() {
                    @Override
                    public void windowOpened() {
                    }

                    @Override
                    public void windowClosed() {
                        // A close becomes a PTCManagerDestroyEvent raised through raiseEventLater,
                        // and the handler below turns that event into destroy().
                        Events.raiseEventLater(new PTCManagerDestroyEvent());
                    }
                });

                WindowManager.getInstance().openFloatingWindow(mainWindow);
            } else {
                WindowManager.getInstance().showWindow(mainWindow.getWindowID());
            }
        } else {
            // Hiding is skipped when no view has been built, because then there is no window to
            // hide.
            if (null != mainView) {
                WindowManager.getInstance().hideWindow(mainWindow.getWindowID());
            }
        }
    }

    @Override
    public void destroy() {
        // The null check makes repeated calls harmless. Only mainView is cleared, and mainWindow
        // is replaced the next time show(true) builds a view.
        if (null != mainView) {
            WindowManager.getInstance().closeWindow(mainWindow.getWindowID());
            mainView.destroy();
            mainView = null;

            Events.removeHandler(eventHandler);
        }
    }

    class CLKWindowEventHandler implements EventHandler {

        private final Class[] FILTER = {
            WindowManager.ResetEvent.class,
            PTCManagerDestroyEvent.class,};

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
            if (evt instanceof WindowManager.ResetEvent) {
                // Calling show(true) re-shows the existing window, or builds a new one if the view
                // has been cleared.
                show(true);
            } else if (evt instanceof PTCManagerDestroyEvent) {
                destroy();
            }
        }

    };
}
