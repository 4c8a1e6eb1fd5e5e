/*
 * One-method contract for turning a name into its mapped counterpart.
 */
package com.microchip.mh3.plugin.adc;

@FunctionalInterface
public interface ShortNameMap {
    public String getMappedValue(String shortName);
}
