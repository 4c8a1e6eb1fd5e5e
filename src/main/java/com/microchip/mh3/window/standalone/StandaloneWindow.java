/*
 * Wraps one window content component in a docking-library single dockable so the manager can
 * place, stack, float, hide and close it. The dockable is built once in the constructor from the
 * content's ID and name; most other methods read or change it, so they rely on being called before
 * destroy clears it. A closing notice from the dockable is forwarded to an optional state
 * listener.
 */
package com.microchip.mh3.window.standalone;

import bibliothek.gui.dock.common.CLocation;
import bibliothek.gui.dock.common.DefaultSingleCDockable;
import bibliothek.gui.dock.common.event.CVetoClosingEvent;
import bibliothek.gui.dock.common.event.CVetoClosingListener;
import bibliothek.gui.dock.common.mode.ExtendedMode;

import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.mh3.windowmanager.IWindowStateListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

public class StandaloneWindow extends JPanel implements IWindow
{
	// <editor-fold defaultstate="collapsed" desc="Protected members">
	/**
	 * The dockable for this window.
	 */
	DefaultSingleCDockable dockable;

	/**
	 * The window content.
	 */
	IWindowContent content;

	/**
	 * Position and size recorded by the manager when the window is placed; boxed, so they stay
	 * null until then.
	 */
	Double x, y, w, h;

	protected boolean _dirty;
	// </editor-fold>

	private IWindowStateListener _stateListener;

	public StandaloneWindow(IWindowContent content)
	{
		this.content = content;

		_dirty = false;

		setLayout(new BorderLayout());

		// Create the DefaultSingleCDockable for this window.
		dockable = new DefaultSingleCDockable(content.getContentID(), content.getPrettyName());

		dockable.add(content.getContent());
		dockable.setLocation(CLocation.base().normal());
		// When the window is minimized, it goes to the bottom edge of the base area.
		dockable.setDefaultLocation(ExtendedMode.MINIMIZED, CLocation.base().minimalSouth());

		// Attach a closing listener to the dockable to determine what to do about closed window
		// events.
		dockable.addVetoClosingListener(new CVetoClosingListener()
		{
			@Override
			public void closing(CVetoClosingEvent cvce)
			{
				// The listener is optional and is told during the closing step, before the close
				// is final.
				if (_stateListener != null)
				{
					_stateListener.windowClosed();
				}
			}

			@Override
			public void closed(CVetoClosingEvent cvce)
			{

			}
		});
	}

	@Override
	public void destroy()
	{
		dockable = null;
	}

	@Override
	public Component getContent()
	{
		if (content != null)
		{
			return content.getContent();
		}
		else
		{
			return null;
		}
	}

	@Override
	public boolean getClosable()
	{
		return dockable.isCloseable();
	}

	/**
	 * The argument is ignored; the dockable is always set closable.
	 */
	@Override
	public void setClosable(boolean value)
	{
		// Standalone windows are always closable.
		dockable.setCloseable(true);
	}

	@Override
	public String getWindowID()
	{
		return content.getContentID();
	}

	@Override
	public String getDisplayName()
	{
		String name = content.getPrettyName();

		if (_dirty)
		{
			// For example, content named "Main" with the dirty flag set displays as "Main*".
			name = name + "*";
		}

		return name;
	}

	@Override
	public Dimension getPreferredSize()
	{
		return content.getContent().getPreferredSize();
	}

	@Override
	public boolean getDirty()
	{
		return _dirty;
	}

	@Override
	public boolean isHidden()
	{
		// Hidden simply means the dockable is not currently visible, whatever the reason.
		return !dockable.isVisible();
	}

	@Override
	public void setStateListener(IWindowStateListener listener)
	{
		_stateListener = listener;
	}
}
