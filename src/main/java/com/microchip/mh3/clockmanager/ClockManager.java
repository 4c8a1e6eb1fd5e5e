/*
 * Loads a clock diagram model from a plugin jar chosen by the core component's CLK_MANAGER_PLUGIN
 * symbol, shows its view in a closable floating window, and passes database changes on to it. The
 * saved path, the loaded model, and the window content and container are static, so every caller
 * shares one model and one window. showWindow loads the model on demand through create, which also
 * registers the event handler. Closing the window raises a deferred destroy event that tears down
 * the window and model, so the next showWindow loads them again. Component state changes refresh
 * the model's GUI, and value changes of core symbols update its tree view.
 */
package com.microchip.mh3.clockmanager;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;

public class ClockManager
{
    /**
     * The package prefix of plugin classes; the full class name is prefix.jar.name.
     */
    private static final String pluginNamespace = "com.microchip.mh3.clock.plugin";
    private static IWindowContent windowContent = null;
    private static IWindow clockContainer = null;
    /**
     * The loaded plugin model, or null before loading, after destroy, or when loading failed; the
     * public methods check it before use.
     */
    private static ClockModel _instance = null;
    /**
     * The plugin path given at load time; its parent directory holds the clockscreen folder with
     * the plugin jars.
     */
    private static String path = null;
    /**
     * The same handler object is added in create and removed in destroy.
     */
    private static final ClockEventHandler eventHandler = new ClockEventHandler();
    
    /**
     * Returns null without logging when no plugin is selected or the value is malformed, and with
     * a logged error when the jar is missing or the class cannot be created.
     */
    private static ClockModel loadPlugin(String path)
    {
        String pluginSelect;
        // The symbol value is expected as "jar:class"; a missing value means no plugin.
        Object pluginValue = Database.get().getComponentManager().getSymbolValue(null, "core", "CLK_MANAGER_PLUGIN");
        pluginSelect = pluginValue == null ? null : pluginValue.toString();
        if (pluginSelect == null) return null;
        
        String jar, name;
        try
        {
            // For "abc:Def" this gives jar "abc" and name "Def"; a value without a colon, or
            // "abc:" (split drops trailing empty strings), has no index 1 and throws, which
            // returns null below.
            jar = pluginSelect.split(":")[0];
            name = pluginSelect.split(":")[1];
        }
        catch (Exception ex)
        {
            return null;
        }
        if (jar == null || jar.isEmpty() || name == null || name.isEmpty())
            return null;

        // For a path of /x/plugins/p.jar this gives /x/plugins/clockscreen/abc.jar.
        File file = new File(new File(path).getParent() + "/clockscreen/" + jar + ".jar");
        if (!file.exists())
        {
            Log.write("Clock", Log.Severity.Error, "Failed to locate clock plugin module file - " + file.getAbsolutePath());
            return null;
        }
        Log.write("Clock", Log.Severity.Info, "Loading clock plugin module: " + file.getAbsolutePath());
        ClockModel model = null;
        try
        {
            URL url = file.toURI().toURL();
            URL[] urls = {url};
            // The parent is ClockModel's own loader, so the plugin class sees the same ClockModel
            // type and the asSubclass check below can pass.
            ClassLoader cl = new URLClassLoader(urls, ClockModel.class.getClassLoader());
            // For jar "abc" and name "Def" this loads com.microchip.mh3.clock.plugin.abc.Def and
            // runs its static initializers.
            Class<?> cls = Class.forName(pluginNamespace + "." + jar + "." + name, true, cl);
            // A class that does not extend ClockModel, or that has no public no-argument
            // constructor, throws here; the catch below logs it and null is returned.
            Class<? extends ClockModel> sub = cls.asSubclass(ClockModel.class);
            Constructor<? extends ClockModel> ctor = sub.getConstructor();
            model = ctor.newInstance();
        }
        catch (Exception ex)
        {
            Log.write("Clock", Log.Severity.Error, "Failed to create plugin object: " + pluginNamespace + "." + jar + "." + name);
            Log.printException(ex);
        }
        
        return model;
    }
    
    /**
     * Only stores the path; the model is loaded later, on the first showWindow.
     */
    public static void savePath(String pluginPath)
    {
        path = pluginPath;
    }
    
    /**
     * Replaces the path and the model; the handler is registered whether or not loading succeeded.
     */
    public static void create(String pluginPath, boolean active)
    {
        path = pluginPath;
        _instance = loadPlugin(path);
        Events.addHandler(eventHandler);
    }
    
    /**
     * With no model loaded this does nothing; otherwise it clears the window content and model, so
     * the next showWindow builds both again.
     */
    public static void destroy()
    {
        if(_instance != null)
        {
            Events.removeHandler(eventHandler);
            WindowManager.getInstance().closeWindow(windowContent.getContentID());
            windowContent.destroy();
            windowContent = null;
            _instance = null;
            Events.removeHandler(eventHandler);
        }
    }
    
    /**
     * The first call loads the model and builds the window; while the window exists, later calls
     * only focus it.
     */
    public static void showWindow(boolean active)
    {
        if(_instance == null)
            create(path,active);
        
        // the plugin could not be loaded; the reason has already been logged
        if(_instance == null)
            return;
        
        if(windowContent == null)
        {
            windowContent = new Window(_instance.getView());
            clockContainer = WindowManager.getInstance().createWindowContainer(windowContent);
            clockContainer.setClosable(true);
            clockContainer.setStateListener(new IWindowStateListener(){
                @Override
                public void windowOpened() {}

                @Override
                public void windowClosed() 
                {
                    // Deferred through the event system, so destroy runs outside this close
                    // callback.
                    Events.raiseEventLater(new ClockManagerDestroyEvent());
                }
                
            });
            WindowManager.getInstance().openFloatingWindow(clockContainer);
        }
        else
            WindowManager.getInstance().focusWindow(clockContainer.getWindowID());
    }
    
    static class ClockEventHandler implements EventHandler
    {
        /**
         * Only these event types reach handleEvent.
         */
        private final Class[] FILTER = new Class[]{WindowManager.ResetEvent.class, ClockManagerDestroyEvent.class, DatabaseEvents.ComponentStateChangedEvent.class, DatabaseEvents.SymbolValueChangedEvent.class};
        @Override
        public Class<?>[] getEventFilters()
        {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception
        {
            if(evt instanceof WindowManager.ResetEvent)
            {
                // A window manager reset reopens the clock window, loading the model first if
                // needed.
                showWindow(true);
            }
            else if(evt instanceof ClockManagerDestroyEvent)
            {
                destroy();
            }
            else if(evt instanceof DatabaseEvents.ComponentStateChangedEvent)
            {
                try
                {
                    refresh();
                }
                catch(Exception ex)
                {
                    Log.write("Clock", Log.Severity.Error, "Refresh Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
                }
            }
            else if(evt instanceof DatabaseEvents.SymbolValueChangedEvent)
            {
                DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;
                try
                {
                    // Only symbols owned by a FrameworkComponent whose ID is "core" update the
                    // tree view; other exceptions are logged at debug level and do not stop the
                    // handler.
                    if(event.sym.getComponent() instanceof FrameworkComponent)
                    {
                        FrameworkComponent component = (FrameworkComponent) event.sym.getComponent();
                        if(component.getID().equals("core"))
                            updateTreeView(event.sym);
                    }
                }
                catch(Exception ex)
                {
                    Log.write("Clock", Log.Severity.Error, "Update configuration tree Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
                }
            }
            else if (evt instanceof DatabaseEvents.ComponentStateChangedEvent)
            {
                try
                {
                    refresh();
                }
                catch (Exception ex)
                {
                    Log.write("Clock", Log.Severity.Error, "Refresh Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
                }
            }
            else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent)
            {
                DatabaseEvents.SymbolValueChangedEvent dbEvt = (DatabaseEvents.SymbolValueChangedEvent) evt;
                try
                {
                    if (dbEvt.sym.getComponent().getID().equals("core"))
                        updateTreeView(dbEvt.sym);
                }
                catch (Exception ex)
                {
                    Log.write("Clock", Log.Severity.Error, "Updated configuration tree Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
                }
            }
        }

        @Override
        public String getHandlerName()
        {
            // Gives "ClockEventHandler".
            return getClass().getSimpleName();
        }
    }
    
    /**
     * Does nothing while no model is loaded.
     */
    public static void refresh()
    {
        if(_instance != null)
            _instance.refreshGui();
    }
    
    /**
     * Does nothing while no model is loaded.
     */
    public static void updateTreeView(Symbol symbol)
    {
        if(_instance != null)
            _instance.updateTreeView(symbol);
    }
    
    /**
     * Private, so only the close callback in showWindow raises it.
     */
    private static class ClockManagerDestroyEvent extends Event
    {
        @Override
        public String getID()
        {
            return "ClockManagerDestroy";
        }
    }
}
