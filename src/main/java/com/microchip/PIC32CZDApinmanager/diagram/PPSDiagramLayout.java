package com.microchip.PIC32CZDApinmanager.diagram;

/**
 * How a package is drawn: its name and the number of sides its pins leave the body on, two for
 * dual in-line packages and four for quad packages.
 */
public class PPSDiagramLayout {
    private final String _name;
    private final int _sides;

    /**
     * sides divides the pin count in PPSDiagram.layoutPins, so it must be at least 1; a value of 2
     * draws pins on the left and right only.
     */
    public PPSDiagramLayout(String name, int sides) {
        _name = name;
        _sides = sides;
    }

    public String getName() {
        return _name;
    }

    public int getSides() {
        return _sides;
    }
}
