/*
 * Contract for a window that can be shown, destroyed, and asked for its EventAgent.
 */
package com.microchip.mh3.plugin.adc_u2247;

public interface Manager {
    void show(boolean b);
    void destroy();
    EventAgent getState();
}
