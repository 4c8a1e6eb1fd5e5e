package com.microchip.mh3.plugin.adc_44134.settings.tables;

import com.microchip.mh3.plugin.adc_44134.commons.model.Binder;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as both cell editor and cell renderer: rendering goes through the editor path, so
 * displayed and edited cells are bound and decorated the same way.
 */
public class BooleanSymbolRenderer extends DefaultCellEditor implements TableCellRenderer {
    
    private final DatabaseAgent agent;
    private final ComponentDecorator decorator;
    /**
     * When true, the single checkbox given to the constructor is rebound for every cell. When
     * false, a new checkbox is built for each call.
     */
    private final boolean optimized;
    
    public BooleanSymbolRenderer(JCheckBox componentSource, DatabaseAgent agent, ComponentDecorator decorator, boolean optimized) {
        super(componentSource);
        this.agent = agent;
        this.decorator = decorator;
        this.optimized = optimized;
        // application of no-opt style properties
        componentSource.setHorizontalAlignment(SwingConstants.CENTER);
        componentSource.setBackground(Color.white);
        componentSource.setOpaque(true);
        componentSource.setFont(new Font("Tahoma", 0, 11));
        componentSource.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // One click starts editing, so a single click toggles the box.
        setClickCountToStart(1); // replication of default checkbox behavior
        JComponent component = optimized ? editorComponent:getNewCheckBox();
        if (component instanceof JCheckBox) {
            JCheckBox checkBox = (JCheckBox) component;
            // A null value is bound as the text "null".
            Binder.bind(checkBox, String.valueOf(value), agent);
        }
        if (decorator != null) {
            // The decorator is optional. It runs after binding and is always passed enabled =
            // true.
            decorator.decorateComponent(component, table, value, isSelected, true, row, column);
        }
        return component;
    }
    
    /**
     * Builds a JCheckBox with the appearance defined in the constructor but without the
     * no-op capabilities of a regular default cell component.
     *
     * @return a JCheckBox with a complete appearance definition from the constructor but without
     *         capabilities of a regular default cell component.
     */
    private JCheckBox getNewCheckBox() {
        JCheckBox check = new JCheckBox();
        // application of no-opt style properties
        check.setHorizontalAlignment(SwingConstants.CENTER); // replication of default checkbox
        check.setBackground(Color.white);
        check.setOpaque(true);
        check.setFont(new Font("Tahoma", 0, 11));
        check.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        return check;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Renders through the editor path, so every row shows a live, bound checkbox.
        return getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
