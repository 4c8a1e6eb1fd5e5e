package com.microchip.mh3.plugin.adc_44134.settings.tables;

import com.microchip.mh3.plugin.adc_44134.commons.model.Binder;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as both editor and renderer for combo symbols; rendering reuses the editor path.
 */
public class ComboSymbolRenderer extends DefaultCellEditor implements TableCellRenderer {
    
    private final DatabaseAgent agent;
    private final ComponentDecorator decorator;
    /**
     * When true, the constructor's combo box is rebound for every cell. When false, a new combo
     * box is built for each call.
     */
    private final boolean optimized;
    
    public ComboSymbolRenderer(JComboBox componentSource, DatabaseAgent agent, ComponentDecorator decorator, boolean optimized) {
        super(componentSource);
        this.agent = agent;
        this.decorator = decorator;
        this.optimized = optimized;
        // application of no-opt style properties
        componentSource.setOpaque(true);
        componentSource.setFont(new Font("Tahoma", 0, 11));
        componentSource.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
    }
    
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        setClickCountToStart(1);
        JComponent component = optimized ? editorComponent:getNewComboBox();
        if (component instanceof JComboBox) {
            JComboBox comboBox = (JComboBox) component;
            try {
                // If binding throws IllegalArgumentException, the cell shows an empty label and
                // the decorator is not applied.
                Binder.bind(comboBox, String.valueOf(value), agent);
            } catch (IllegalArgumentException iaEx) {
                // binding failed: show an empty cell instead
                return new JLabel();
            }
        }
        if (decorator != null) {
            decorator.decorateComponent(component, table, value, isSelected, true, row, column);
        }
        return component;
    }
    
    /**
     * Builds a JComboBox with the appearance defined in the constructor but without the
     * no-op capabilities of a regular default cell component.
     *
     * @return a JComboBox with a complete appearance definition from the constructor but without
     *         capabilities of a regular default cell component.
     */
    private JComboBox getNewComboBox() {
        JComboBox combo = new JComboBox();
        // application of no-opt style properties
        combo.setOpaque(true);
        combo.setFont(new Font("Tahoma", 0, 11));
        combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        return combo;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Delegates to the editor path, so each rendered cell is a bound combo box.
        return getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
