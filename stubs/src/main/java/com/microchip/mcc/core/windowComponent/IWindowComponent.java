// Stand-in for the code-configurator host API: a view placed in one of the host's window areas.
package com.microchip.mcc.core.windowComponent;

public interface IWindowComponent
{
    enum WindowLocation
    {
        MODULE_VIEW, PACKAGE_VIEW, PIN_VIEW
    }

    void open();

    /**
     * Brings the window to the front.
     */
    void activate();

    void close();

    boolean isOpen();
}
