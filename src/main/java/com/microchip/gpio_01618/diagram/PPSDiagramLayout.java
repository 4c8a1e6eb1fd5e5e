package com.microchip.gpio_01618.diagram;

/**
 * How a package is drawn: its name and the number of sides its pins leave the body on.
 */
public class PPSDiagramLayout extends com.microchip.PIC32CZDApinmanager.diagram.PPSDiagramLayout {

    /**
     * sides goes straight to the parent; the parser passes 4 when the file gives none.
     */
    public PPSDiagramLayout(String name, int sides) {
        super(name, sides);
    }
}
