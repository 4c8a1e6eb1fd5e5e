package com.microchip.mh3.plugin.adc_44073;

import com.microchip.mh3.generate.GenerateInterface;

/**
 * This class will be used to provide a component developer with the required
 * information and past the right context to generate a File.
 */
public class ADCGeneratorInterface extends GenerateInterface {
}
