/*
 * Contract for one row of an element: its content component, padding, inset and enabled state.
 */
package com.microchip.mh3.componentgraph.element;

import java.awt.Component;

public interface ElementRow {
    void destroy();

    Component getContent();
    boolean needsEdgeArea();
    int getWidthPadding();
    int getHeightPadding();
    int getYInset();
    void rebuild();
    boolean isRowEnabled();
}
