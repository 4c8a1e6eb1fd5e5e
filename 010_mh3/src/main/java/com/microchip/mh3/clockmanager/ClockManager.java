/*
 * Loads a clock model class from a plugin jar chosen by the core symbol CLK_MANAGER_PLUGIN and
 * shows that model's view in a floating window. create must run first: it stores the plugin path,
 * loads the model and registers the database and event-bus listeners. showWindow then builds the
 * window or focuses it. The loaded model, the window content and its container are static state
 * shared by all methods. Database changes are passed on to the model, and closing the window posts
 * an event whose handler tears the window down, so the next showWindow builds a fresh one.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.dbinterface.IComponentListener;
import com.microchip.h3.database.dbinterface.IGlobalSymbolListener;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Event;
import com.microchip.mh3.event.EventBus;
import com.microchip.mh3.event.EventHandler;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import javax.swing.JPanel;

public class ClockManager {

    private static final String pluginNamespace = "com.microchip.mh3.clock.plugin";
    private static final ClockWindowEventHandler eventHandler = new ClockWindowEventHandler();
    /**
     * Set when showWindow builds the window and cleared by destroy; while it is non-null,
     * showWindow focuses the existing window instead of building another.
     */
    private static IWindowContent windowContent = null;
    private static IWindow clockContainer;
    private static ReadListener _listener;
    /**
     * Holds the loaded plugin model, or null when no plugin is selected or loading failed; every
     * method that passes work to it checks for null first.
     */
    private static ClockModel _instance;
    private static GlobalListener _globalListener;
    /**
     * Plugin path given to create; its parent directory locates the clockscreen folder, and
     * showWindow reuses it to retry loading.
     */
    private static String path;

    // When a symbol tree pin changes need to refresh Clockmanager
     private static class GlobalListener implements IGlobalSymbolListener {
        
        @Override
        public void SymbolChanged(Symbol sym) {
            try {    
            // Only symbols of the core component reach the model; any exception from the lookup or
            // the model's update is logged at debug level instead of reaching the database
            // notifier.
            if (sym.getComponent().getID().equals("core")) {
               // Suggest an update to the tree view
              updateTreeView(sym);                              
            }           
            }
            catch (Exception ex) {
              Log.write("Clock", Log.Severity.Error, "Updated configuration tree Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }
    }    
   // Reload Clock GUI on component state changes
    private static class ReadListener implements IComponentListener {

        @Override
        public void componentAdded(Component cmpnt) {

        }

        @Override
        public void componentRemoved(Component cmpnt) {

        }

        @Override
        public void componentActivated(Component cmpnt) {

        }

        @Override
        public void componentDeactivated(Component cmpnt) {

        }

        @Override
        public void componentSelected(Component cmpnt) {

        }

        @Override
        public void componentDeselected(Component cmpnt) {

        }

        @Override
        public void componentOwnerChanged(Component cmpnt) {

        }

        @Override
        public boolean componentsAboutToDeactivate(List<Component> list, List<Component> list1) {
            // Never objects to a pending deactivation.
            return true;
        }

        @Override
        public void componentStateModified(ConfigurationDatabase.ComponentStateModificationReason reason) {
            try {
                // Any component state change makes the model redraw its whole GUI; a failure is
                // logged rather than passed back to the database.
                refresh();
            } catch (Exception ex) {
              Log.write("Clock", Log.Severity.Error, "Refresh Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }

    }   
    // Load high level Clock Model GUI based on the Plugin symbol selection
    private static ClockModel loadPlugin(String path) {
        ClockModel model = null;
        
        // Read symbol 'CLK_MANAGER_PLUGIN' from core to get the plug-in string selection. 
        // It should return a string of the format jar:object
        Object pluginObject = Database.get().getComponentManager().getSymbolValue(null,"core", "CLK_MANAGER_PLUGIN");
        // No plugin selected
        if(pluginObject == null)
            return null;
        String str = pluginObject.toString();
        if(str == null)
            return null;
        
        String plugName = null;
        String groupName = null;
        // Extract Jar and Object names from the 'str'. 
        // If invalid, return null
        try {
          // For "abc:Foo" this gives plugName "abc" and groupName "Foo", and anything after a
          // second colon is dropped. With no colon, or only a trailing one as in "abc:", split
          // yields one element, so index 1 throws and the catch returns null.
          plugName = str.split(":")[0];
          groupName = str.split(":")[1];
        }
        catch (Exception ex) {
          return null;
        }
        // Catches a leading colon: ":Foo" gives an empty plugName.
        if ((plugName==null || plugName.isEmpty()) || (groupName==null || groupName.isEmpty()))
          return null;

        // The jar sits beside the plugin path: for dir/p.jar and plugName abc it is
        // dir/clockscreen/abc.jar.
        File file = new File(new File(path).getParent() + "/clockscreen/" + plugName + ".jar");

        if (!file.exists()) {
            Log.write("Clock", Log.Severity.Error, "Failed to locate clock plugin module file - " + file.getAbsolutePath());
            return null;
        } else {
            Log.write("Clock", Log.Severity.Info, "Loading clock plugin module: " + file.getAbsolutePath());
        }
        try {
            URL url = file.toURI().toURL();
            URL[] urls = new URL[]{url};
            // The parent is the loader of ClockModel, so the plugin's ClockModel reference
            // resolves to this same interface and asSubclass succeeds.
            ClassLoader cl = new URLClassLoader(urls, ClockModel.class.getClassLoader());
            // With the example above, the class loaded and initialized is
            // com.microchip.mh3.clock.plugin.abc.Foo.
            Class<?> cls = Class.forName(pluginNamespace + "." + plugName + "." + groupName, true, cl);
            Class<? extends ClockModel> sub = cls.asSubclass(ClockModel.class);
            // The class must implement ClockModel and have a public no-argument constructor;
            // otherwise the catch below logs the failure and null is returned.
            Constructor<? extends ClockModel> ctor = sub.getConstructor();
            model = ctor.newInstance();
        } catch (Exception e) {
            Log.write("Clock", Log.Severity.Error, "Failed to create plugin object: " + pluginNamespace + "."
                    + plugName + "." + groupName);
            Log.printException(e);
        }
        return model;
    }

    /**
     * Loads the model before adding the listeners and event handler, so notifications that arrive
     * later find _instance already set, or null if loading failed.
     */
    public static void create(String pluginPath, boolean active) {
        path = pluginPath;
        _instance = loadPlugin(path);        
        _listener = new ReadListener();
        _globalListener = new GlobalListener();
        Database.get().addComponentListener(_listener);  
        Database.get().addGlobalSymbolListener(_globalListener);        
        EventBus.addHandler(eventHandler);
    }

    /**
     * Closes and disposes the window but keeps the model, so a later showWindow wraps the same
     * model view in a new Window; does nothing while no window is open.
     */
    public static void destroy() {
        if (_instance != null && windowContent != null) {
            WindowManager.getInstance().closeWindow(windowContent.getContentID());
            windowContent.destroy();
            windowContent = null;
        }
    }

    public static void showWindow(boolean active) {
        //plugin not loaded so create
        if (_instance == null) {
            // If loading fails again, _instance stays null and no window is opened.
            create(path, active);
        }
        if (_instance == null) {
            return;
        }
        // Only the first call after startup or after destroy builds a window.
        if (windowContent == null) {
            windowContent = new Window(_instance.getView());
            ((JPanel) windowContent).setMinimumSize(new Dimension(765, 400));
            ((JPanel) windowContent).setPreferredSize(new Dimension(7, 400));
            clockContainer = WindowManager.getInstance().createWindowContainer(windowContent);
            clockContainer.setClosable(true);
            clockContainer.setStateListener(new IWindowStateListener() {

                @Override
                public void windowOpened() {
                }

                @Override
                public void windowClosed() {
                    // Tear-down is posted as an event raised later rather than done here, so
                    // destroy runs from the event bus after this close callback returns.
                    EventBus.raiseEventLater(new ClockManagerDestroyEvent());
                }
            });
            WindowManager.getInstance().openFloatingWindow(clockContainer);
        } else {
            WindowManager.getInstance().focusWindow(clockContainer.getWindowID());
        }
    }

    public static void refresh() {
        if (_instance != null) {
            _instance.refreshGui();
        }
    }

    public static void updateTreeView(Symbol symbol) {
        if (_instance != null) {
            _instance.updateTreeView(symbol);
        }
    }


    private static class ClockManagerDestroyEvent extends Event {

        @Override
        public String getID() {
            return "ClockManagerDestroy";
        }

    }

    static class ClockWindowEventHandler implements EventHandler {

        /**
         * Only window-manager resets and this class's own destroy event reach handleEvent.
         */
        private final Class[] FILTER = new Class[]{
            WindowManager.ResetEvent.class,
            ClockManagerDestroyEvent.class,
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if ((Object) evt instanceof WindowManager.ResetEvent) {
                // A reset reopens the clock window, loading the plugin first if it is not yet
                // loaded.
                showWindow(true);
            } else if (evt instanceof ClockManagerDestroyEvent) {
                destroy();
            }
        }

    }
}
