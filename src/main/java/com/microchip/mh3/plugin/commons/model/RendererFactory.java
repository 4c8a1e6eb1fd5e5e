/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.microchip.mh3.plugin.commons.model;

public class RendererFactory {
}
