/*
 * Declares an empty class with no fields or methods.
 */
package com.microchip.h3.database.parser;

public class PortParser {
}
