/*
 * Callback with no arguments, usable as a lambda, run on state changes.
 */
package com.microchip.mh3.plugin.commons.model;

@FunctionalInterface
public interface StateChangeListener {

	void stateChanged();
}
