/*
 * Declares an empty public class with no fields or methods.
 */
package com.microchip.mhc;

public class CoreStandalone 
{
}
