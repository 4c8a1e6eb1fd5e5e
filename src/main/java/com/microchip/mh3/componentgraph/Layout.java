package com.microchip.mh3.componentgraph;

import java.awt.Rectangle;

/**
 * Places a new element at the first free spot of the graph, scanning rows from the top left.
 */
public class Layout
{
    private static final int MARGIN = 10;
    private static final int STEP = 20;

    public void arrange(Graph graph, Model model, Element element)
    {
        // The wider of the actual and preferred width is used, so a graph that has not been laid
        // out yet still gets a usable row width.
        int width = Math.max(graph.getWidth(), graph.getPreferredSize().width);
        Rectangle r = new Rectangle(MARGIN, MARGIN, element.getWidth(), element.getHeight());

        // The loop always ends, because a row below every other element has nothing to overlap.
        // Each wrapped row starts again at x=10, 20 pixels lower.
        while (overlaps(model, element, r)) {
            r.x += STEP;
            if (r.x + r.width > width) {
                r.x = MARGIN;
                r.y += STEP;
            }
        }

        element.setLocation(r.x, r.y);
    }

    /**
     * Other elements count with a margin around them, so placed elements never touch.
     */
    private boolean overlaps(Model model, Element element, Rectangle r)
    {
        for (Element other : model.getElements()) {
            if (other == element)
                continue;

            Rectangle bounds = other.getBounds();
            // Example: an element at (100,50) sized 80x40 blocks the area from (90,40) to
            // (190,100).
            bounds.grow(MARGIN, MARGIN);
            if (bounds.intersects(r))
                return true;
        }
        return false;
    }
}
