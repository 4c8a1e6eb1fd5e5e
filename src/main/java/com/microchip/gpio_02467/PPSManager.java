package com.microchip.gpio_02467;

/**
 * The pin manager of the GPIO 02467 devices, whose windows are gpio_01618's.
 */
public class PPSManager extends com.microchip.gpio_01618.PPSManager {
}
