package com.microchip.mh3.windowmanager;

/**
 * Told when a window is opened or closed.
 */
public interface IWindowStateListener
{
    /**
     * Callbacks take no arguments, so the listener must already know its window.
     */
    void windowOpened();

    void windowClosed();
}
