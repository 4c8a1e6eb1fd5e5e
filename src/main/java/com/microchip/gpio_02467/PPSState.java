package com.microchip.gpio_02467;

/**
 * The pin state of the GPIO 02467 devices, whose pins gpio_01618's state keeps.
 */
public class PPSState extends com.microchip.gpio_01618.PPSState {

    private PPSState(String path) {
        super(path);
    }
}
