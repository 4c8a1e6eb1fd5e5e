/*
 * Keeps one DMA configuration model, loaded at run time from a plugin jar, and passes host
 * lifecycle and database events to it. create loads the model through loadPlugin, shows it and
 * registers two database listeners. Those listeners call refresh and updateTreeView, which reach
 * the model only while one exists. destroy closes the model and, when one exists, unregisters the
 * listeners, so create must run first and destroy undoes it.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.dbinterface.IComponentListener;
import com.microchip.h3.database.dbinterface.IGlobalSymbolListener;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

public class DMAManager
{
    /**
     * Root package of plugin classes; the jar name and the class name from the selection symbol
     * are appended to it to form the full class name.
     */
    private static final String pluginNamespace = "com.microchip.mh3.dma.plugin";

    private static ReadListener _listener;
    /**
     * The single loaded model. It stays null until create loads one, becomes null again after
     * destroy, and is null when no plugin could be loaded; every forwarding method checks it
     * first.
     */
    private static DMAModel _instance;
    private static GlobalListener _globalListener;
    /**
     * Passes each changed global symbol to the model's tree view, except those whose ID contains
     * BSP. Failures are caught and logged at debug level, so they do not reach the database's
     * notification call.
     */
    private static class GlobalListener implements IGlobalSymbolListener
    {
		@Override
		public void SymbolChanged(Symbol sym) {
			try
			{
	            if(!sym.getID().contains("BSP"))
	            {
	            	DMAManager.updateTreeView(sym);
	            }
			}
			catch(Exception ex)
			{
				Log.write("DMA", Log.Severity.Error,"Updatet configuration tree Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
			}
		}
    }

    /**
     * Component listener in which only componentStateModified acts, by refreshing the model's GUI;
     * the other callbacks ignore their events.
     */
    private static class ReadListener implements IComponentListener
    {
    	
		@Override
		public void componentAdded(Component cmpnt)
		{
		}

		@Override
		public void componentRemoved(Component cmpnt)
		{
		}

		@Override
		public void componentActivated(Component cmpnt)
		{
		}

		@Override
		public void componentDeactivated(Component cmpnt)
		{
		}

		@Override
		public void componentSelected(Component cmpnt)
		{
		}

		@Override
		public void componentDeselected(Component cmpnt)
		{
		}

		@Override
		public void componentOwnerChanged(Component cmpnt)
		{
		}

		@Override
		public boolean componentNeedsDependencyResolution(List<ComponentManager.ComponentDependencyIssue> list)
		{
			return false;
		}

		@Override
		public void componentStateModified(ConfigurationDatabase.ComponentStateModificationReason reason)
		{
            try
            {
                DMAManager.refresh();
            }
            catch(Exception ex)
            {
				Log.write("DMA", Log.Severity.Error,"Refresh Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }
    }

        private static DMAModel loadPlugin(String path) {
        
        
        // The plugin choice is read from the DMA_MANAGER_PLUGIN_SELECT symbol of the core
        // component; an absent value means no plugin, and the manager then has no model.
        Object selectValue = Database.get().getComponentManager().getSymbolValue(null, "core", "DMA_MANAGER_PLUGIN_SELECT");
        String pluginSelect = selectValue == null ? null : selectValue.toString();

        Log.write("Plugin Select: " + pluginSelect);
        if (pluginSelect == null) {
            return null;
        }

        String jar, name;
        try {
            //pluginSelect format is "jar:class"
            jar = pluginSelect.split(":")[0];
            // A value without a colon, or with nothing after it such as "dma:", splits into a
            // single-element array, so index 1 throws and the catch returns null; for "a:b:c" only
            // a and b are used.
            name = pluginSelect.split(":")[1];
        }catch(Exception e) {
            System.out.println("Exception Occured : " + e);
            return null;
        }
        // An empty part also means no plugin, as with ":Model", where the jar part is empty.
        if ( (jar == null || jar.isEmpty()) || (name == null || name.isEmpty())) {
            return null;
        }
        
        // Example: a path of /x/plugins/dmamanager.jar and the value foo:Bar give
        // /x/plugins/dmascreen/foo.jar here and, below, the class
        // com.microchip.mh3.dma.plugin.foo.Bar.
        File file = new File(new File(path).getParent() + "/dmascreen/" + jar+".jar");
        if (!file.exists())
        {
            Log.write("DMA", Log.Severity.Error, "Failed to locate dma plugin module file - " + file.getAbsolutePath());
            return null;
        }
        Log.write("DMA", Log.Severity.Info, "Loading dma plugin module: " + file.getAbsolutePath());
        DMAModel plugin = null;
        try{
            /*
            The plugin module is <jar>.jar under the dmascreen folder next to this plugin.
            It must contain the class <pluginNamespace>.<jar>.<class>, a subclass of DMAModel.
            */
            URL url = file.toURI().toURL();
            URL[] urls = new URL[]{url};
            // The parent loader is the one that loaded DMAModel, so the plugin's subclass links
            // against this same DMAModel class and asSubclass can succeed.
            ClassLoader cl = new URLClassLoader(urls, DMAModel.class.getClassLoader());
            Log.write("DMA", Log.Severity.Info, "Loading class: " + pluginNamespace + "." + jar + "." + name);
            Class<?> cls = Class.forName(pluginNamespace + "." + jar + "." + name, true, cl);
            Class<? extends DMAModel> runClass = cls.asSubclass(DMAModel.class);
            // The class needs a public no-argument constructor. A missing class, a class that is
            // not a DMAModel, or a constructor that throws all end in the catch, which logs the
            // error and returns null.
            Constructor<? extends DMAModel> ctor = runClass.getConstructor();

            plugin = (DMAModel)ctor.newInstance();
        }
        catch (Exception ex)
        {
            Log.write("DMA", Log.Severity.Error, "Failed to create plugin object: " + pluginNamespace + "." + jar + "." + name);
            Log.write("DMA", Log.Severity.Error, ex.getMessage());
            Log.printException(ex);
            plugin = null;
        }
        return plugin;
    } 

    public static void create(String path, boolean activate) {

        // A second call only shows the existing model, always activated whatever activate says,
        // and skips loading and listener registration.
        if (_instance != null)
        {
            _instance.show(true);
            return;
        }
        _instance = loadPlugin(path);
        // If show throws, the model is closed through destroy and discarded, leaving the manager
        // without a model.
        try {
            if (_instance != null)
                _instance.show(activate);
        }
        catch (Exception ex) {
            Log.write("DMA", Log.Severity.Error, "Failed to initialize dma manager.  DMA management will be unavailable.", Log.Level.USER);
            if (_instance != null)
            {
                destroy();
                _instance = null;
            }
        }

        // Listeners are added even when no model was loaded; their callbacks then do nothing,
        // because refresh and updateTreeView check for null.
        _listener = new ReadListener();
        _globalListener = new GlobalListener();
        Database.get().addComponentListener(_listener);
        Database.get().addGlobalSymbolListener(_globalListener);
    }

    public static void destroy() 
    {
        // Listeners are unregistered only when a model exists; the listener fields are cleared in
        // every case.
        if(_instance != null)
        {
            Database.get().removeComponentListener(_listener);
            Database.get().removeGlobalSymbolListener(_globalListener);
            _instance.close();
            _instance = null;
        }
        _listener = null;
        _globalListener = null;
    }

    public static void showWindow(boolean activate) 
    {
        if (_instance != null)
        {
            _instance.show(activate);
        }
    }

    public static void hideWindow() {
        if (_instance != null)
            _instance.hide();
    }

    /**
     * Returns null when no model is loaded.
     */
    public static DMAModel instance() {
        return _instance;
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
}
