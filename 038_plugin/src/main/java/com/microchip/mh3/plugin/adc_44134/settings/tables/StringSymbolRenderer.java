/*
 * Renders cells as centered labels. Each call builds a new HLabel tied through the DatabaseAgent
 * to the string form of the cell value, styles it, and then lets the decorator adjust it.
 */
package com.microchip.mh3.plugin.adc_44134.settings.tables;

import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.adc_44134.commons.model.HLabel;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class StringSymbolRenderer extends DefaultTableCellRenderer {
    
    private final DatabaseAgent agent;
    private final ComponentDecorator decorator;
    
    public StringSymbolRenderer(JLabel component, DatabaseAgent agent, ComponentDecorator decorator) {
        this.agent = agent;
        this.decorator = decorator;
        // application of no-opt style properties
        component.setOpaque(true);
        component.setFont(new Font("Tahoma", 0, 11));
        component.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        component.setHorizontalAlignment(SwingConstants.CENTER);
        component.setVerticalAlignment(SwingConstants.CENTER);
        component.setBackground(SystemColor.window);
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Nothing is cached: a new HLabel is built for every painted cell, given the agent and a
        // null third argument.
        HLabel component = new HLabel<>(String.valueOf(value), agent, null);
        // application of no-opt style properties
        component.setOpaque(true);
        component.setFont(new Font("Tahoma", 0, 11));
        component.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        // Text is centered both horizontally and vertically, unlike the left-aligned text of
        // SimpleStringRenderer.
        component.setHorizontalAlignment(SwingConstants.CENTER);
        component.setVerticalAlignment(SwingConstants.CENTER);
        component.setBackground(SystemColor.window);
        // Decoration comes after styling, so it can override the font, border or colors; enabled
        // is passed as true.
        if (decorator != null) {
            decorator.decorateComponent(component, table, value, isSelected, true, row, column);
        }
        return component;
    }
}
