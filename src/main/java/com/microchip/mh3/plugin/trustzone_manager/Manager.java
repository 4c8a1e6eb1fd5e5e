/*
 * Contract for a manager whose window can be shown, hidden and destroyed.
 */
package com.microchip.mh3.plugin.trustzone_manager;

public interface Manager {

    public void show(boolean active);

    public void destroy();

}
