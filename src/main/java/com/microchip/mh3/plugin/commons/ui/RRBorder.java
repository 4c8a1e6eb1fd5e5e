/*
 * Paints an antialiased rounded rectangle inset by half the stroke, and reports insets that keep
 * content off the line and corners.
 */
package com.microchip.mh3.plugin.commons.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/**
 * Rounded-rectangle line border of the given color, line thickness and corner radius.
 */
public class RRBorder extends AbstractBorder {

    private final Color color;
    private final int thickness;
    private final int radius;

    public RRBorder(Color color, int thickness, int radius) {
        this.color = color;
        this.thickness = thickness;
        this.radius = radius;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Works on a copy, so the hint, colour and stroke do not carry over to later painting; the
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        g2.setStroke(new BasicStroke(thickness));
        // With thickness 4 on a 100x40 area, the rectangle is drawn at (2,2) with size 96x36, and
        // its centred stroke spans 0 to 100.
        int offset = thickness / 2;
        g2.drawRoundRect(x + offset, y + offset, width - thickness, height - thickness, radius, radius);
        g2.dispose();
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Thickness 2 with radius 12 gives an inset of 5 on every side.
        int inset = thickness + radius / 4;
        insets.set(inset, inset, inset, inset);
        return insets;
    }
}
