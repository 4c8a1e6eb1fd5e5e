/*
 * Abstract base for position sensors, holding resolution, deadband, hysteresis and threshold
 * symbols as private fields.
 */
package com.microchip.mh3.plugin.ptc.sensors;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;

public abstract class Scroller extends AbstractSensor 

{

    private KeyValueSetSymbol resolution;
    private KeyValueSetSymbol deadband;
    private IntegerSymbol     positionHysterisis;
    private IntegerSymbol     detectThreashold;
    
}
