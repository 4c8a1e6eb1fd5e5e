/*
 * A white horizontal BoxLayout panel that paints normally, then draws "0x0" nSub pixels left of
 * its right edge. It takes both the x offset and the y position (bounds.y - 20) from getBounds.
 */
package com.microchip.mh3.plugin.trust_zone_manager.gui.memory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class TopPannel extends JPanel{
    int nSub = 0;

    public TopPannel(int nSub) {
        this.nSub = nSub;
        setBackground(Color.WHITE);
        setLayout(new javax.swing.BoxLayout(this, BoxLayout.X_AXIS));
    }
    
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle rect = getBounds();
        int x = rect.x + rect.width - nSub;
        g.drawString("0x0", x, rect.y - 20);
    }
}
