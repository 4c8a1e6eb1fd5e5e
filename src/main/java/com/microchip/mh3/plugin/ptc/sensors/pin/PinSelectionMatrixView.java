/*
 * Declares an empty public class with no fields or methods.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

public class PinSelectionMatrixView {
}
