/*
 * Interface the plugin uses to show its manager and to tear it down.
 */
package com.microchip.mh3.plugin.eventsystem;

public interface Manager {
	public void show(boolean enable);
	public void destroy();
}
