/*
 * Empty GenerateInterface subclass registered with Generate while the manager exists.
 */
package com.microchip.mh3.plugin.nvic;

import com.microchip.mh3.generate.GenerateInterface;

public class NVICGeneratorInterface extends GenerateInterface{
}
