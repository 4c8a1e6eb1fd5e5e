/*
 * Paints table header cells with two reused labels. The first column's header is left-aligned with
 * padding and the others are centered; all are bold on a grey background with a grey line border.
 */
package com.microchip.mh3.plugin.adc_44134.settings.tables;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class HeaderRenderer implements TableCellRenderer {
    
    /**
     * One label per alignment is shared by every header cell of that kind, and only its text
     * changes from call to call.
     */
    private final JLabel leftAligned = new JLabel();
    private final JLabel centerAligned = new JLabel();
    
    public HeaderRenderer() {
        setCommonProperties(leftAligned);
        
        setCommonProperties(centerAligned);
        
        final Border padding = BorderFactory.createEmptyBorder(0, 10, 0, 0);
        final Border border = BorderFactory.createLineBorder(Color.GRAY);
        
        // Replaces the plain line border set by setCommonProperties with the same line plus 10
        // pixels of inner left padding; the centered label keeps the plain border.
        leftAligned.setBorder(BorderFactory.createCompoundBorder(border, padding));
        leftAligned.setHorizontalAlignment(SwingConstants.LEFT);
        
        centerAligned.setHorizontalAlignment(SwingConstants.CENTER);
    }
    
    private void setCommonProperties(JLabel label) {
        label.setFont(new Font("Tahoma", 1, 12));
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setOpaque(true);
        label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        label.setBackground(new Color(204, 204, 204));
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (column == 0) {
            // A null header value throws NullPointerException here.
            leftAligned.setText(value.toString());
            return leftAligned;
        } else {
            centerAligned.setText(value.toString());
            return centerAligned;
        }
    }
}
