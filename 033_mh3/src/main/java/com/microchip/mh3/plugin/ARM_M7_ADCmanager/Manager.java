/*
 * Contract the plugin uses for each instance's window: show toggles visibility, destroy tears it
 * down, and getState returns its EventAgent.
 */
package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

public interface Manager {

    void show(boolean show);

    void destroy();

    EventAgent getState();
}
