/*
 * Contract for a view the clock plugin can show, hide and tear down.
 */
package com.microchip.mh3.plugin.clk_sam_a7g5;

public interface Manager
{
	public void show(boolean visible);
	public void destroy();
}
