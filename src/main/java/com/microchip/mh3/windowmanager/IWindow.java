package com.microchip.mh3.windowmanager;

import java.awt.Component;
import java.awt.Dimension;

/**
 * A window container created by the WindowManager for an IWindowContent.
 */
public interface IWindow
{
    /**
     * The key under which the manager stores and looks up this window.
     */
    String getWindowID();

    String getDisplayName();

    Component getContent();

    Dimension getPreferredSize();

    boolean getDirty();

    boolean isHidden();

    boolean getClosable();

    void setClosable(boolean value);

    void setStateListener(IWindowStateListener listener);

    void destroy();
}
