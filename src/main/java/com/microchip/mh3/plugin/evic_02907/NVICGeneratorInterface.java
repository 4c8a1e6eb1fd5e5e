/*
 * Empty subclass of the generator interface with only a no-argument constructor.
 */
package com.microchip.mh3.plugin.evic_02907;

import com.microchip.mh3.generate.GenerateInterface;

public class NVICGeneratorInterface extends GenerateInterface {
	
	public NVICGeneratorInterface() {
	}

}
