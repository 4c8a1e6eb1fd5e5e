/*
 * Adds nothing to GenerateInterface; the plugin registers an instance of it with Generate.
 */
package com.microchip.mh3.plugin.gic;

import com.microchip.mh3.generate.GenerateInterface;

public class GICGeneratorInterface extends GenerateInterface {

}
