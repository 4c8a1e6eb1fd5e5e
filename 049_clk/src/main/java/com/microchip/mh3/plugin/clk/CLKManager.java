/*
 * Manages one floating clock-diagram window for a component, built around a CLKBlockView and
 * driven through the application event bus. In headless mode show does nothing. The first
 * show(true) creates the view and the window, and later calls only show or hide that window.
 * Closing the window raises a deferred destroy event. The nested handler routes that event back to
 * destroy() only for the manager that raised it, and a window-manager reset reopens the window.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.clk_sam_l22.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

public class CLKManager implements Manager {		


	private CLKBlockView clkBlockView;

	private IWindow clkWindow;
	
	private final CLKWindowEventHandler eventHandler = new CLKWindowEventHandler();

	public final String COMPONENT_ID;

	public CLKManager(String filename, String compId) {
		COMPONENT_ID = compId;
		Events.addHandler(eventHandler);
	}

	@Override
	public void show(boolean active) {
		if (Core.getInstance().getType() == Core.Type.Headless)
			return;

		if (active) {
			if (null == clkBlockView) {
				// A window with no view means destroy() ran earlier and removed the handler, so
				// the handler is registered again before the view is rebuilt.
				if (null != clkWindow)
					Events.addHandler(eventHandler);
				clkBlockView = new CLKBlockView(this, COMPONENT_ID);

				clkWindow = WindowManager.getInstance().createWindowContainer(clkBlockView);
				clkWindow.setClosable(true);
				clkWindow.setStateListener(new IWindowStateListener() {
					@Override
					public void windowOpened() {
					}

					@Override
					public void windowClosed() {
						// The destroy is queued as an event rather than called here, so teardown
						// goes through the same event handler as other destroy requests.
						Events.raiseEventLater(new CLKManagerDestroyEvent());
					}
				});
				WindowManager.getInstance().openFloatingWindow(clkWindow);
			} else {
				WindowManager.getInstance().showWindow(clkWindow.getWindowID());
			}
		}
		else {
			if (null != clkBlockView) {
				WindowManager.getInstance().hideWindow(clkWindow.getWindowID());
			}
		}
	}

	@Override
	public void destroy() {
		if (null != clkBlockView) {
			WindowManager.getInstance().closeWindow(clkWindow.getWindowID());
			Events.raiseEventLater(new CLKManagerDestroyEvent());
			clkBlockView.destroy();
			clkBlockView = null;
			Events.removeHandler(eventHandler);
		}
	}					
	
	private class CLKManagerDestroyEvent extends Event {
		@Override
		public String getID() {
			return "ClockManagerDestroy";
		}

		private CLKManager manager() {
			return CLKManager.this;
		}
	}
	
	class CLKWindowEventHandler implements EventHandler {
		private final Class[] FILTER = {
			WindowManager.ResetEvent.class,
			CLKManagerDestroyEvent.class
		};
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
			if (evt instanceof WindowManager.ResetEvent)
				show(true);
			else if (evt instanceof CLKManagerDestroyEvent
					&& ((CLKManagerDestroyEvent) evt).manager() == CLKManager.this)
				destroy();
		}
	}

};
