/*
 * Subclasses GenerateInterface without adding or overriding any members.
 */
package com.microchip.mh3.plugin.afec_11147;

import com.microchip.mh3.generate.GenerateInterface;

public class ADCGeneratorInterface extends GenerateInterface {
}
