/*
 * Loads a DMAModel implementation at runtime from a jar named by the core symbol
 * DMA_MANAGER_PLUGIN_SELECT and hosts its view in a floating window. All state is static: create
 * loads the model and registers the event handler, showWindow loads on demand and builds or
 * focuses the window, and destroy closes the window and unregisters the handler. The handler sends
 * window reset events to showWindow, the destroy event raised on window close to destroy,
 * component state changes to refresh, and DMA symbol changes to updateView. refresh and updateView
 * do nothing while no model is loaded.
 */
package com.microchip.mh3.dmamanager;

import com.microchip.h3.database.DatabaseEvents;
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

import java.awt.Dimension;
import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.JPanel;

public class DMAManager {
	/**
	 * Prefix of the class to load; the full name is this prefix, then the jar part, then the class
	 * part, joined by dots.
	 */
	private static final String pluginNamespace = "com.microchip.mh3.dma.plugin";

	private static IWindowContent windowContent;
	private static IWindow dmaContainer;
	private static DMAModel _instance;
	/**
	 * Path passed to create, kept so showWindow can retry loading; its parent directory holds the
	 * dmascreen folder.
	 */
	private static String pluginPath;
	private static final DMAEventHandler eventHandler = new DMAEventHandler();

	/**
	 * Returns null on any failure: symbol missing, malformed value, jar absent, or a class that
	 * cannot be loaded, cast to DMAModel or built through a public no-argument constructor.
	 */
	private static DMAModel loadPlugin (String path) {
		DMAModel model;
		String pluginSelect;

		Object selectValue = Database.get().getComponentManager().getSymbolValue(null, "core", "DMA_MANAGER_PLUGIN_SELECT");
		pluginSelect = selectValue != null ? selectValue.toString() : null;

		if(pluginSelect == null) {
			return null;
		}

		String jar, name;

		// symbol value has the form "<jar>:<class name>"
		try {
			// A value with no colon, such as "foo", makes index 1 throw, and so does "foo:"; with
			// "a:b:c" only a and b are used.
			jar = pluginSelect.split(":")[0];
			name = pluginSelect.split(":")[1];
		} catch (Exception ex) {
			System.out.println("Exception Occured : " + ex);
			return null;
		}

		// Catches values like ":B", which split to an empty jar part and B.
		if (jar == null || jar.isEmpty() || name == null || name.isEmpty()) {
			return null;
		}

		// locating jar file
		File file = new File(new File(path).getParent() + "/dmascreen/" + jar + ".jar");

		// The jar must sit in dmascreen beside the file at path, so a path of /p/dma.jar and a jar
		// part foo give /p/dmascreen/foo.jar.
		if (!file.exists()) {
			Log.write("DMA", Log.Severity.Error, "Failed to locate dma plugin module file - " + file.getAbsolutePath());

			return null;
		}

		Log.write("DMA", Log.Severity.Info, "Loading dma plugin module: " + file.getAbsolutePath());

		model = null;

		try {
			// loading jar in runtime
			URL url = file.toURI().toURL();
			URL[] urls = new URL[] { url };

			// The parent is the loader of DMAModel, so the plugin class resolves this same
			// DMAModel type and the asSubclass check can pass.
			ClassLoader cl = new URLClassLoader(urls, DMAModel.class.getClassLoader());

			Log.write("DMA", Log.Severity.Info, "Loading class: " + pluginNamespace + "." + jar + "." + name);

			// loading and instantiating plugin object
			Class<?> cls = Class.forName(pluginNamespace + "." + jar + "." + name, true, cl);
			// Throws ClassCastException if the class does not implement DMAModel; the catch below
			// logs it and returns null.
			Class<? extends DMAModel> sub = cls.asSubclass(DMAModel.class);

			Constructor<? extends DMAModel> ctor = sub.getConstructor();

			model = ctor.newInstance();
		} catch (Exception ex) {
			Log.write("DMA", Log.Severity.Error, "Failed to create plugin object: " + pluginNamespace + "." + jar + "." + name);
			Log.write("DMA", Log.Severity.Error, ex.getMessage());
			Log.printException(ex);

			return null;
		}

		return model;
	}

	/**
	 * show is not used; the handler is added on every call, even when loading returns null.
	 */
	public static void create(String path, boolean show) {
		pluginPath = path;
		_instance = loadPlugin(pluginPath);
		Events.addHandler(eventHandler);
	}

	/**
	 * Does nothing unless a model is loaded; the window is closed before its content is destroyed,
	 * and removing the handler stops further events from reaching the manager.
	 */
	public static void destroy() {
		if (_instance != null) {
			if (windowContent != null) {
				WindowManager.getInstance().closeWindow(windowContent.getContentID());
				windowContent.destroy();
				windowContent = null;
			}
			Events.removeHandler(eventHandler);
			_instance = null;
		}
	}

	/**
	 * Loads the plugin on demand if it is not loaded yet. If loading still fails, _instance is
	 * null and no window is shown. doReset only reaches create, where it is ignored.
	 */
	public static void showWindow(boolean doReset) {
		if (_instance == null) {
			create(pluginPath, doReset);
			if (_instance == null) {
				return;
			}
		}

		// The window is built once per loaded model; later calls only bring the existing container
		// to the front.
		if (windowContent == null) {
			windowContent = new com.microchip.mh3.dmamanager.Window(_instance.getView());
			
			((JPanel) windowContent).setMinimumSize(new Dimension(765, 400));
			((JPanel) windowContent).setPreferredSize(new Dimension(7, 400));
			
			dmaContainer = WindowManager.getInstance().createWindowContainer(windowContent);
			dmaContainer.setClosable(true);
			dmaContainer.setStateListener(new IWindowStateListener() {
				@Override
				public void windowOpened() {
				}

				@Override
				public void windowClosed() {
					// Teardown goes through the event queue, where DMAEventHandler receives this
					// event and calls destroy.
					Events.raiseEventLater(new DMAManagerDestroyEvent());
				}
			});

			WindowManager.getInstance().openFloatingWindow(dmaContainer);
		} else {
			// Uses the container stored when the window was first built.
			WindowManager.getInstance().focusWindow(dmaContainer.getWindowID());
		}
	}

	public static void refresh() {
		if (_instance != null) {
			_instance.refreshGui();
		}
	}
	
	public static void updateView(Symbol symbol) {
		if (_instance != null) {
			_instance.updateView(symbol);
		}
	}
	
	 private static class DMAManagerDestroyEvent extends Event{
        @Override
        public String getID() {
            return "DMAManagerDestroy";
        }   
    } 
	

	 static class DMAEventHandler implements EventHandler{

        /**
         * handleEvent branches on exactly these four types.
         */
        private final Class[] FILTER = new Class[]{
            WindowManager.ResetEvent.class,
            DMAManagerDestroyEvent.class,
            DatabaseEvents.ComponentStateChangedEvent.class,
            DatabaseEvents.SymbolValueChangedEvent.class

        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
		if (evt instanceof WindowManager.ResetEvent){
			showWindow(true);
		} else if (evt instanceof DMAManagerDestroyEvent){
			destroy();
		} else if (evt instanceof DatabaseEvents.ComponentStateChangedEvent){
			// A failing refresh is logged at debug level and swallowed, so the exception does not
			// leave the handler.
			try {
				refresh();

			} catch (Exception ex) {
				Log.write("DMA", Log.Severity.Error, "Refresh Exception: "
						+ ex.getLocalizedMessage(), Log.Level.DEBUG);

			}

		} else if (evt instanceof DatabaseEvents.SymbolValueChangedEvent){

			final DatabaseEvents.SymbolValueChangedEvent event = (DatabaseEvents.SymbolValueChangedEvent) evt;

			try {

				// Only DMA symbols (DMAC_, XDMAC_, DMA_ ...) are forwarded to the view.
				if (event.sym.getID().contains("DMA")) {

					updateView(event.sym);
				}
			} catch (Exception ex) {
				Log.write("DMA", Log.Severity.Error, "Update configuration Exception: "
						+ ex.getLocalizedMessage(), Log.Level.DEBUG);

			}
		}

		}

        /**
         * Gives the simple class name, DMAEventHandler.
         */
        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

    }

}
