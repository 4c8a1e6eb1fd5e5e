/*
 * Empty subclass of GenerateInterface; it adds no members of its own.
 */
package com.microchip.mh3.plugin.adc_u2247;

import com.microchip.mh3.generate.GenerateInterface;

public class ADCGeneratorInterface extends GenerateInterface {

}
