/*
 * Empty subtype of GenerateInterface that adds no members or behavior of its own.
 */
package com.microchip.mh3.plugin.ARM_M7_ADCmanager;

import com.microchip.mh3.generate.GenerateInterface;

public class ADCGeneratorInterface extends GenerateInterface {}
