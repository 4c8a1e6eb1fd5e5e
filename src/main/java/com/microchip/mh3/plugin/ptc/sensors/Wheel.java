/*
 * Concrete Scroller subclass that adds no fields or behaviour of its own.
 */
package com.microchip.mh3.plugin.ptc.sensors;

public class Wheel extends Scroller
{
}
