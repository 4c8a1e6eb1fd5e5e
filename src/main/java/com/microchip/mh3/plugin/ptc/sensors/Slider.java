/*
 * Scroller sensor that keeps an ordered list of channel objects of type T.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import java.util.ArrayList;
import java.util.List;

public class Slider<T> extends Scroller
{
    List<T> channels = new ArrayList<>();
}
