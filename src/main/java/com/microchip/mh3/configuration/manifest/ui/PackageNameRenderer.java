/*
 * Paints the table's header cells as bold white text on a blue background, left-aligned in the
 * first column and centred in the others.
 */
package com.microchip.mh3.configuration.manifest.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer for package name table
 */
public class PackageNameRenderer implements TableCellRenderer {

    /**
     * Two labels are built once and reused for every header cell; each call only changes the text
     * before JTable paints the returned label.
     */
    private final JLabel leftAligned = new JLabel();
    private final JLabel centerAligned = new JLabel();

    public PackageNameRenderer() {

        setCommonProperties(leftAligned);
        setCommonProperties(centerAligned);

        leftAligned.setHorizontalAlignment(SwingConstants.LEFT);
        centerAligned.setHorizontalAlignment(SwingConstants.CENTER);
    }

    private void setCommonProperties(JLabel label) {
        label.setFont(new Font("Tahoma", Font.BOLD, 12));
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setOpaque(true);
        label.setForeground(Color.WHITE);
        label.setBackground(new Color(31, 137, 203));
        label.setBorder(BorderFactory.createLineBorder(Color.WHITE));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        if (column == 0) {
            // The leading space keeps the text off the cell's left border, so a header value of
            // Package Name is painted as " Package Name".
            leftAligned.setText(" " + value.toString());
            return leftAligned;
        } else {
            centerAligned.setText(" " + value.toString());
            return centerAligned;
        }
    }
}
