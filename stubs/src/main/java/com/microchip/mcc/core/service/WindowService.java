// Stand-in for the code-configurator host API: the host's windows.
package com.microchip.mcc.core.service;

import com.microchip.mcc.core.windowComponent.SwingWindowComponentBuilder;

import java.awt.GraphicsEnvironment;

public class WindowService
{
    /**
     * True when the host runs without a display.
     */
    public boolean isHeadless()
    {
        return GraphicsEnvironment.isHeadless();
    }

    public SwingWindowComponentBuilder newSwingWindowComponentBuilder()
    {
        return new SwingWindowComponentBuilder(isHeadless());
    }
}
