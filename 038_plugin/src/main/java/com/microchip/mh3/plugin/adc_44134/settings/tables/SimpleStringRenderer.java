package com.microchip.mh3.plugin.adc_44134.settings.tables;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Extends DefaultTableCellRenderer but always returns its own label, never itself.
 */
public class SimpleStringRenderer extends DefaultTableCellRenderer {
    
    private final JLabel label;
    private final ComponentDecorator decorator;
    private final boolean optimized;
    
    public SimpleStringRenderer(ComponentDecorator decorator, boolean optimized) {
        this.decorator = decorator;
        this.optimized = optimized;
        // Built once for optimized mode. Any styling the decorator applies to this label carries
        // over to later cells unless the decorator resets it.
        label = getNewLabel();
    }
    
    /**
     * Builds a JLabel with the appearance used by this renderer. If there is an
     * object to be cached this method should be used to simplify the process.
     *
     * @return a JLabel with a complete appearance definition but without
     *         capabilities of a regular default cell component.
     */
    private JLabel getNewLabel() {
        JLabel label = new JLabel();
        label.setOpaque(true);
        label.setFont(new Font("Tahoma", Font.PLAIN, 11));
        label.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setBackground(SystemColor.window);
        return label;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // When optimized, the same label is reused for every cell and only its content is
        // updated; otherwise a new label is built for each call.
        JLabel component = optimized ? label:getNewLabel();
        // A null value is shown as "null".
        component.setText(String.valueOf(value));
        if (decorator != null) {
            decorator.decorateComponent(component, table, value, isSelected, true, row, column);
        }
        return component;
    }
    
}
