/*
 * Holds the symbol ID constant for the selected sensor tuning mode.
 */
package com.microchip.mh3.plugin.ptc_manager_c21.config;

public class SymbolID
{
  public static  final String       SENSOR_TUNING                      = "TUNE_MODE_SELECTED";
}
