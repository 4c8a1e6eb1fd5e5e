/*
 * Cell editor and renderer for StringSymbol cells that binds a text field, through Binder and the
 * agent, to the string form of the cell value. Painting goes through the same method as editing,
 * so every painted cell is bound too. When optimized is set, one text field is reused for all
 * cells; otherwise a new one is built on each call.
 */
package com.microchip.mh3.plugin.adc_44134.settings.tables;

import com.microchip.mh3.plugin.adc_44134.commons.model.Binder;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;

public class StringSymbolEditor extends DefaultCellEditor implements TableCellRenderer {
    
    private final DatabaseAgent agent;
    private final ComponentDecorator decorator;
    private final boolean optimized;
    
    public StringSymbolEditor(JTextField componentSource, DatabaseAgent agent, ComponentDecorator decorator, boolean optimized) {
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
        // A single click starts editing, instead of the two clicks a text-field editor needs by
        // default.
        setClickCountToStart(1);
        JComponent component = optimized ? editorComponent:getNewTextField();
        if (component instanceof JTextField) {
            JTextField textField = (JTextField) component;
            try {
                // If binding fails, a placeholder label with fixed text is returned and the
                // decorator is skipped.
                Binder.bind(textField, String.valueOf(value), agent);
            } catch(IllegalArgumentException iaEx) {
                return new JLabel("IllegelException");
            } catch(BadLocationException ble) {
                return new JLabel("BAD");
            }
        }
        if (decorator != null) {
            // The decorator runs after binding so its per-cell changes override the defaults;
            // enabled is passed as true.
            decorator.decorateComponent(component, table, value, isSelected, true, row, column);
        }
        return component;
    }
    
    private JTextField getNewTextField() {
        JTextField component = new JTextField();
        // application of no-opt style properties
        component.setOpaque(true);
        component.setFont(new Font("Tahoma", 0, 11));
        component.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        return component;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // hasFocus is ignored, so rendering and editing return the same kind of bound component.
        return getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
