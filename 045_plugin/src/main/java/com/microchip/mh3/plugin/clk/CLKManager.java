/*
 * Owns one floating window holding a CLKBlockView for the component, created lazily by show(true),
 * hidden by show(false) and torn down by destroy. A single event handler, registered in the
 * constructor, reopens the view on a window-manager reset and runs destroy when this manager's own
 * destroy event arrives. Closing the window raises that event later instead of destroying
 * directly. In headless mode show does nothing.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.clk_sam_d09_d10_d11.Manager;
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

	public CLKManager(String path, String componentID) {
		this.COMPONENT_ID = componentID;
		Events.addHandler(eventHandler);
	}
	
	@Override
	public void show(boolean active) {
		if (Core.getInstance().getType() == Core.Type.Headless) {
			return;
		}
		
		if(active) {
			if (null == clkBlockView) {
				// clkWindow survives destroy, so a non-null window here means a re-show after
				// destroy removed the handler; the handler is registered again.
				if (null != clkWindow) {
					Events.addHandler(eventHandler);
				}
				clkBlockView = new CLKBlockView(this, COMPONENT_ID);
				clkWindow = WindowManager.getInstance().createWindowContainer(clkBlockView);
				clkWindow.setClosable(true);
	            clkWindow.setStateListener(new IWindowStateListener() {
					@Override
					public void windowOpened() {
					}
					@Override
					public void windowClosed() {
						Events.raiseEventLater(new CLKManagerDestroyEvent());
					}
				});
				
				WindowManager.getInstance().openFloatingWindow(clkWindow);
        	} else {
        		// The view already exists, so only its window is shown again.
        		WindowManager.getInstance().showWindow(clkWindow.getWindowID());
        	}
		} else {
			if (null != clkBlockView) {
				
				WindowManager.getInstance().hideWindow(clkWindow.getWindowID());
				
			}
		}
	}

	@Override
	public void destroy() {
		// The null check makes repeated calls harmless: the destroy event raised here finds
		// clkBlockView already null when it is handled.
		if (null != clkBlockView) {
			WindowManager.getInstance().closeWindow(clkWindow.getWindowID());
			Events.raiseEventLater(new CLKManagerDestroyEvent());
		    clkBlockView.destroy();
			clkBlockView = null;
			// After this, a ResetEvent no longer reopens the view until the next show adds the
			// handler again.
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
			return this.getClass().getSimpleName();
		}
		
		@Override
		public void handleEvent(Event evt) throws Exception {
			// The manager check below matters because every CLKManager's handler receives every
			// CLKManagerDestroyEvent.
			if (evt instanceof WindowManager.ResetEvent) {
				show(true);					
				
			} else if(evt instanceof CLKManagerDestroyEvent
					&& ((CLKManagerDestroyEvent) evt).manager() == CLKManager.this) {
				destroy();	
			}
		}		
	}
}
