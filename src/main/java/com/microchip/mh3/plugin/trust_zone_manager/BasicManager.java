package com.microchip.mh3.plugin.trust_zone_manager;

import com.microchip.mh3.Core;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.trust_zone_manager.gui.TrustZontMainView;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowStateListener;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

/**
 * Owns at most one TrustZone window. A non-null mainView means the window exists and eventHandler
 * is registered. Both are set up together in show and torn down together in destroy.
 */
public class BasicManager implements Manager
{	
	public final String COMPONENT_ID;

	/**
	 * The path argument is not stored; only the component ID is kept.
	 */
	public BasicManager(String path, String componentID)
	{
		COMPONENT_ID = componentID;
	}

	private TrustZontMainView mainView;
	private IWindow mainWindow;

	private final TrustZoneWindowEventHandler eventHandler = new TrustZoneWindowEventHandler();


	// Manager Methods
	@Override
	public void show(boolean active)
	{
		// If we are in headless mode, prevent the TrustZone Manager from being created and displayed
		//
		if (Core.getInstance().getType() == Core.Type.Headless)
		{
			// We do not support this operation in headless mode, just early end it
			//
			return;
		}

		if (active)
		{
			// A hidden window keeps mainView, so a later show(true) re-shows that window instead
			// of building a second one.
			if (null == mainView)
			{
				// Always register for events when the UI becomes visible
				//
				Events.addHandler(eventHandler);

				mainView = new TrustZontMainView(this, COMPONENT_ID);
				mainWindow = WindowManager.getInstance().createWindowContainer(mainView);
				mainWindow.setClosable(true);
				// Closing the window only queues a destroy event. The view and handler are
				// released when that event reaches TrustZoneWindowEventHandler.
				mainWindow.setStateListener(new IWindowStateListener()
				{
					@Override
					public void windowOpened() { }

					@Override
					public void windowClosed()
					{
						// Destroy later, after the currently processing event has completed
						//
						Events.raiseEventLater(new TrustZoneManagerDestroyEvent());
					}
				});
				WindowManager.getInstance().openFloatingWindow(mainWindow);
			}
			else
			{
				WindowManager.getInstance().showWindow(mainWindow.getWindowID());
			}
		}
		else if (null != mainView)
		{
			// Hiding keeps the view and the handler registration, unlike destroy.
			WindowManager.getInstance().hideWindow(mainWindow.getWindowID());
		}
	}
	
	@Override
	public void destroy()
	{
                    if (null != mainView)
                    {
                            WindowManager.getInstance().closeWindow(mainWindow.getWindowID());
                            mainView.destroy();
                            // mainWindow is not cleared here. It is only read while mainView is
                            // non-null, so the null check in show and destroy guards both fields.
                            mainView = null;

                            // Always unregister from events when the UI is destroyed
                            //
                            Events.removeHandler(eventHandler);
                    }	   
	}

	private class TrustZoneManagerDestroyEvent extends Event
	{
		@Override
		public String getID()
		{
			return "TrustZoneManagerDestroy";
		}
	}

	class TrustZoneWindowEventHandler implements EventHandler
	{
		/**
		 * Only these two event types reach handleEvent, and only while the view exists.
		 */
		private final Class[] FILTER = { WindowManager.ResetEvent.class, TrustZoneManagerDestroyEvent.class };

		@Override
		public Class<?>[] getEventFilters()
		{
			return FILTER;
		}

		@Override
		public String getHandlerName()
		{
			return this.getClass().getSimpleName();
		}

		@Override
		public void handleEvent(Event evt) throws Exception
		{
			// On a window manager reset, show the window again
			if (evt instanceof WindowManager.ResetEvent)
			{
				// The handler is registered only while mainView is non-null, so this re-shows the
				// existing window rather than creating a new one.
				BasicManager.this.show(true);
			}
			else if (evt instanceof TrustZoneManagerDestroyEvent)
			{
				// The window was closed, so clean up the manager
				//
				BasicManager.this.destroy();
			}
		}
	}

}
