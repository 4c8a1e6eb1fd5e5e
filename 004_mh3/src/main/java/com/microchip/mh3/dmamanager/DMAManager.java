/*
 * Loads a DMA configuration view from a plugin jar chosen by the core symbol
 * DMA_MANAGER_PLUGIN_SELECT and shows it in a floating window. showWindow drives the lifecycle: it
 * calls create, which loads the DMAModel and registers a global symbol listener and an event bus
 * handler, then builds the window once and only focuses it on later calls. Symbol changes flow
 * from GlobalListener through updateTreeView into the loaded model. Closing the window raises a
 * DMAManagerDestroyEvent that the handler turns into destroy, which unregisters everything and
 * clears the model and window so the next showWindow loads the plugin again.
 */
package com.microchip.mh3.dmamanager;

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
import java.util.Objects;

import javax.swing.JPanel;

public class DMAManager {

    /**
     * Package prefix of plugin classes; the jar name and the class name from the selection symbol
     * are appended to it.
     */
    private final String pluginNamespace = "com.microchip.mh3.dma.plugin";

    private IWindowContent windowContent;

    private IWindow dmaContainer;

    /**
     * Loaded plugin model; while it is null, showWindow attempts create, and destroy and
     * updateTreeView do nothing.
     */
    private DMAModel _instance;

    /**
     * Path of this plugin; its parent directory holds the dmascreen folder of plugin jars, and
     * create does nothing while it is null.
     */
    private String pluginPath;

    public void setPluginPath(String path) {
        this.pluginPath = path;
    }

    private class GlobalListener implements  IGlobalSymbolListener {

        @Override
        public void SymbolChanged(Symbol sym) {

            try {
                // Symbols whose ID contains BSP are not forwarded to the model.
                if(!sym.getID().contains("BSP")) {
                    updateTreeView(sym);
                }
            }
            catch(Exception ex) {
                // Exceptions are logged at debug level and not rethrown, so a failing model update
                // does not escape into the database's listener notification.
                Log.write("DMA", Log.Severity.Error,"Update configuration tree Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }
    }

    private GlobalListener _globalListener = new GlobalListener();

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
        public void componentStateModified(ConfigurationDatabase.ComponentStateModificationReason csmr) {
            try {
                refresh();
            }
            catch(Exception ex) {
                Log.write("DMA", Log.Severity.Error,"Refresh Exception: " + ex.getLocalizedMessage(), Log.Level.DEBUG);
            }
        }

        @Override
        public boolean componentsAboutToDeactivate(List<Component> list, List<Component> list1) {
            return true;
        }
    };

    private class DMAManagerDestroyEvent extends Event {

        public DMAManagerDestroyEvent() {}

        @Override
        public String getID() {
            return "DMAManagerDestroy";
        }
    }

    class DMAWindowEventHandler implements EventHandler {

        /**
         * Only window manager resets and this manager's own destroy event are delivered to this
         * handler.
         */
        private final Class[] FILTER = {WindowManager.ResetEvent.class, DMAManagerDestroyEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event e) throws Exception {

            if (e instanceof WindowManager.ResetEvent) {
                // After a reset the window is reopened, or focused if it still exists.
                showWindow(true);
            }
            else if (e instanceof DMAManagerDestroyEvent) {
                destroy();
            }
        }
    }


    /**
     * Reads the selection as "jar:Class", for example "abc:Foo", and loads
     * com.microchip.mh3.dma.plugin.abc.Foo from dmascreen/abc.jar beside the given path; any
     * failure returns null so callers treat the plugin as absent.
     */
    private DMAModel loadPlugin(String path)
    {
        String pluginSelect = Database.get().getComponentManager().getSymbolValue(null, "core", "DMA_MANAGER_PLUGIN_SELECT").toString();

        if (pluginSelect == null) {
            return null;
        }

        // Split plugin selection into group
        String jar, name;
        try {
            // A selection without a colon makes index 1 throw, which is caught and returns null;
            // text after a second colon is ignored.
            jar = pluginSelect.split(":")[0];
            name = pluginSelect.split(":")[1];
        }
        catch( Exception ex ) {
            return null;
        }

        if (jar == null || jar.isEmpty() || name == null || name.isEmpty()) {
            return null;
        }

        File file;

        // For a path /x/plugins/dma.jar and jar abc this gives /x/plugins/dmascreen/abc.jar.
        file = new File( new File(path).getParent() + "/dmascreen/" + jar + ".jar");

        if (!file.exists()) {
            Log.write("DMA", Log.Severity.Error,"Failed to locate dma plugin module file - " + file.getAbsolutePath());
            return null;
        }

        Log.write("DMA", Log.Severity.Info,"Loading dma plugin module: " + file.getAbsolutePath());

        DMAModel classObject = null;
        try {
            URL url = file.toURI().toURL();
            URL[] urls = new URL[]{url};
            // The parent loader is the one that loaded DMAModel, so the plugin class resolves the
            // same DMAModel type and asSubclass accepts it.
            ClassLoader cl = new URLClassLoader(urls, DMAModel.class.getClassLoader());
            Log.write("DMA", Log.Severity.Info,"Loading class: " + pluginNamespace + "." + jar + "." + name);
            Class<?> myClass = Class.forName( pluginNamespace + "." + jar + "." + name, true, cl);
            Class<? extends DMAModel> newClass = myClass.asSubclass(DMAModel.class);
            // The plugin class needs a public no-argument constructor; otherwise getConstructor
            // throws and the catch below returns null.
            Constructor<? extends DMAModel> cnstrct = newClass.getConstructor();
            classObject = (DMAModel) cnstrct.newInstance();
        }
        catch(Exception ex) {
            Log.write("DMA", Log.Severity.Error,"Failed to create plugin object: " +
                    pluginNamespace + "." + jar + "." + name);
            Log.write("DMA", Log.Severity.Error, ex.getMessage());
            Log.printException(ex);
            return null;
        }

        return classObject;
    }

    public void create(boolean active) {

        if(Objects.nonNull(pluginPath)) {

            // May leave _instance null; showWindow checks for that right after calling create.
            _instance = loadPlugin(pluginPath);

            Database.get().addGlobalSymbolListener(_globalListener);

            EventBus.addHandler(eventHandler);
        }
    }

    public void destroy() {

        // Teardown runs only while a model is loaded, and ends by clearing _instance so a later
        // showWindow reloads the plugin.
        if (_instance != null) {
            Database.get().removeGlobalSymbolListener(_globalListener);

            WindowManager.getInstance().closeWindow(windowContent.getContentID());

            windowContent.destroy(); windowContent = null;

            EventBus.removeHandler(eventHandler);

            _instance = null;
        }
    }

    private DMAWindowEventHandler eventHandler = new DMAWindowEventHandler();


    public void showWindow(boolean active) {

        if (_instance == null) {
            create(active);
        }

        // No plugin could be loaded, so there is no view to show
        if (_instance == null) {
            return;
        }

        if (windowContent == null) {

            // Window content is built once per loaded model and cast to JPanel to give it a
            // preferred size of 765 by 400.
            windowContent = new Window(_instance.getView());
            ((JPanel) windowContent).setPreferredSize(new Dimension(765, 400));
            dmaContainer = WindowManager.getInstance().createWindowContainer(windowContent);
            dmaContainer.setClosable(true);
            dmaContainer.setStateListener(new IWindowStateListener() {

                                              @Override
                                              public void windowOpened() {
                                              }

                                              @Override
                                              public void windowClosed() {
                                                  // The teardown is queued through raiseEventLater and
                                                  // reaches destroy through DMAWindowEventHandler
                                                  // instead of running inside this close callback.
                                                  EventBus.raiseEventLater(new DMAManagerDestroyEvent());
                                              }
                                          }
            );
            WindowManager.getInstance().openFloatingWindow(dmaContainer);
        }
        else {
            // The window already exists, so it is only brought to the front.
            WindowManager.getInstance().focusWindow(dmaContainer.getWindowID());
        }
    }

    /**
     * Called by GlobalListener for each accepted symbol change; ignored while no model is loaded.
     */
    public void updateTreeView(Symbol symbol) {
        if (_instance != null) {
            _instance.updateTreeView(symbol);
        }
    }
}
