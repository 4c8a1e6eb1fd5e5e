package com.microchip.mh3.windowmanager;

import java.awt.Component;

/**
 * Content shown inside a window that the WindowManager places.
 */
public interface IWindowContent
{
    /**
     * @return The unique ID of the content; the window takes it as its ID.
     */
    String getContentID();

    /**
     * @return The name shown on the window's title or tab.
     */
    String getPrettyName();

    /**
     * @return The component to show in the window.
     */
    Component getContent();

    /**
     * Releases what the content holds, such as its event handlers.
     */
    void destroy();
}
