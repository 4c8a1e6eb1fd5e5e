/*
 * LayerUI that draws a selection rectangle over a JLayer while the mouse is dragged. installUI
 * keeps the layer; the rectangle is then started on press, resized on drag and cleared on release.
 */
package com.microchip.mh3.plugin.commons.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.plaf.LayerUI;

public class RubberBandUI extends LayerUI<JComponent> {

    /**
     * Null whenever no selection is in progress, which is what isSelecting reports.
     */
    private Rectangle rubberband;
    private Point anchor;
    private JLayer<?> layer;

    public boolean isSelecting() {
        return rubberband != null;
    }

    /**
     * Call only while selecting. getBounds is in the sensor's parent coordinates, so the test
     * matches only when they agree with the layer's coordinates.
     */
    public boolean canSelect(final JComponent sensor) {
        return rubberband.intersects(sensor.getBounds());
    }

    @Override
    public void installUI(final JComponent c) {
        super.installUI(c);
        // The UI must be installed on a JLayer, because the start, adjust and end methods all use
        // this reference.
        layer = (JLayer<?>)c;
    }

    @Override
    public void uninstallUI(final JComponent c) {
        super.uninstallUI(c);
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
        super.paint(g, c);
        if (rubberband == null) {
            return;
        }
        final Graphics2D g2 = (Graphics2D) g;
        g2.setColor(Color.BLACK);
        g2.setStroke(new BasicStroke(1f));
        g2.draw(rubberband);
    }

    public void adjustRubberband(final MouseEvent e) {
        if (rubberband == null) {
            return;
        }
        // The rectangle spans the press point and the current point in any drag direction.
        final int width = Math.abs(e.getX() - anchor.x);
        final int height = Math.abs(e.getY() - anchor.y);
        // For example, anchor (10,10) and mouse (4,20) give x 4, y 10, width 6, height 10.
        rubberband.setBounds(Math.min(anchor.x, e.getX()), Math.min(anchor.y, e.getY()), width, height);
        layer.repaint();
    }

    public void startRubberband(MouseEvent e) {
        anchor = e.getPoint();
        // The rectangle starts with zero size at the press point.
        rubberband = new Rectangle(anchor);
        layer.getGlassPane().setVisible(true);
        layer.repaint();
    }

    public void endRubberband() {
        rubberband = null;
        layer.getGlassPane().setVisible(false);
        layer.repaint();
    }

}
