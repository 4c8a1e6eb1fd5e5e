/*
 * Contract for an object that can be shown or hidden, then destroyed.
 */
package com.microchip.mh3.plugin.life;

public interface Manager {

	public void show(boolean visible);

	public void destroy();

}
