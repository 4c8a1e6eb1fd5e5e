/*
 * Draws a white, horizontally laid out panel labelled "0x0" nSub pixels left of its right edge.
 */
package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TopPanel extends JPanel {

    int nSub = 0;

    public TopPanel(int nSub) {
        super();
        this.nSub = nSub;
        setBackground(Color.WHITE);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The panel's own size, in its local coordinates.
        Rectangle rect = new Rectangle(getSize());
        // Width 200 with nSub 30 puts the text at x = 170.
        int x = rect.x + rect.width - nSub;
        // Baseline at the ascent keeps the text's top at the panel's top.
        g.drawString("0x0", x, rect.y + g.getFontMetrics().getAscent());
    }
}
