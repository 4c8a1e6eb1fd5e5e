package com.microchip.mh3.plugin.trust_zone_manager;

/**
 * The interface that the window management implementation needs to fulfill so that the {@link Plugin}
 * can open and close the UI.
 */
public interface Manager
{	
	/**
	 * Creates and opens the Manager, or shows it again if it already exists. With {@code false} the window is hidden.
	 */
	void show(boolean active);
	
	/**
	 * Tells the implementation to clean up any resources and close any windows that are opened
	 */
	void destroy();
}
