/*
 * Checked exception raised when a candidate framework directory fails validation, with an optional
 * cause.
 */
package com.microchip.mh3.utils;

public class FrameworkPathException extends Exception {

    public FrameworkPathException(String message) {
        super(message);
    }

    public FrameworkPathException(String message, Throwable cause) {
        super(message, cause);
    }

}
