package com.microchip.mh3.plugin.trustzone_manager.gui.memory;

import com.microchip.mh3.plugin.trustzone_manager.tools.TrustZoneUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * One memory region: a coloured box with its size in the middle and, on its right, the address
 * where it ends. The memory views set its height from their sliders.
 */
public class CustomMemoryPanel extends JPanel {

    private final JLabel label = new JLabel("", SwingConstants.CENTER);
    private final JLabel display = new JLabel();

    public CustomMemoryPanel(int top, int left, int bottom, int right) {
        // Defaults: no rule above the end address, and 60 pixels of room for it.
        this(top, left, bottom, right, 0, 60);
    }

    /**
     * @param top, left, bottom, right the region's black border
     * @param displayTop the line above the end address
     * @param displayWidth room for the longest end address
     */
    public CustomMemoryPanel(int top, int left, int bottom, int right, int displayTop, int displayWidth) {
        super(new BorderLayout());
        JPanel box = new JPanel(new BorderLayout());
        box.setBorder(BorderFactory.createMatteBorder(top, left, bottom, right, Color.BLACK));
        box.add(label);
        display.setFont(TrustZoneUtils.hexDisplayLabelFont);
        display.setVerticalAlignment(SwingConstants.BOTTOM);
        display.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(displayTop, 0, 0, 0, Color.BLACK),
                BorderFactory.createEmptyBorder(0, 5, 0, 0)));
        // Only the width counts for the EAST slot of a BorderLayout. The 10 extra pixels cover the
        // 5-pixel left padding with some slack.
        display.setPreferredSize(new Dimension(displayWidth + 10, 0));
        add(box, BorderLayout.CENTER);
        add(display, BorderLayout.EAST);
        setOpaque(false);
        // Of the 140 + displayWidth, displayWidth + 10 goes to the address column, which leaves
        // 130 preferred for the coloured box.
        setPreferredSize(new Dimension(140 + displayWidth, 0));
    }

    public void setBackground(Color background, Color foreground) {
        ((JPanel) label.getParent()).setBackground(background);
        label.setForeground(foreground);
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setDisplayText(String text) {
        display.setText(text);
    }
}
