/*
 * Sets up a JTable for symbol-backed settings: row and header sizing, a custom header renderer,
 * and per-class renderers and editors that bind cells through a DatabaseAgent. Column widths are
 * applied separately from ColumnDefinition entries, and the table can be wrapped in a scroll pane.
 * The preferred viewport size is taken from the table's size at call time, so the rows should
 * already be in place.
 */
package com.microchip.mh3.plugin.adc_44134.settings.tables;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JTableUtil {
    
    public static JTable initTableUI(JTable table, DatabaseAgent agent, ComponentDecorator decorator, boolean optimized) {
        // Default height for the rows
        table.setRowHeight(25);
        table.setBorder(new LineBorder(Color.GRAY, 1));
        // Configuration for headers
        table.getTableHeader().setDefaultRenderer(new HeaderRenderer());
        table.getTableHeader().setPreferredSize(new Dimension(100, 40));
        // rendering setup for components
        table.setDefaultEditor(ComboSymbol.class, new ComboSymbolRenderer(new JComboBox(), agent, decorator, optimized));
        table.setDefaultRenderer(ComboSymbol.class, new ComboSymbolRenderer(new JComboBox(), agent, decorator, optimized));
        table.setDefaultEditor(BooleanSymbol.class, new BooleanSymbolRenderer(new JCheckBox(), agent, decorator, optimized));
        table.setDefaultRenderer(BooleanSymbol.class, new BooleanSymbolRenderer(new JCheckBox(), agent, decorator, optimized));
        // CommentSymbol cells get only a renderer, and plain String cells only a text renderer.
        table.setDefaultRenderer(CommentSymbol.class, new StringSymbolRenderer(new JLabel(), agent, decorator));
        table.setDefaultRenderer(StringSymbol.class, new StringSymbolEditor(new JTextField(), agent, decorator, optimized));
        table.setDefaultEditor(StringSymbol.class, new StringSymbolEditor(new JTextField(), agent, decorator, optimized));
        table.setDefaultRenderer(String.class, new SimpleStringRenderer(decorator, optimized));
        // Viewport sizing; row and cell selection are disabled
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.setFillsViewportHeight(true);
        // Turning off both row and cell selection keeps the isSelected flag passed to renderers
        // and decorators false.
        table.setRowSelectionAllowed(false);
        table.setCellSelectionEnabled(false);
        
        return table;
    }
    
    public static void setPreferredColumnWidth(JTable table, ColumnDefinition[] columnDefinitions) {
        final TableColumnModel tcm = table.getColumnModel();
        for (int i = 0; i < columnDefinitions.length; ++i) {
            // The model must have at least as many columns as there are definitions; otherwise
            // getColumn throws.
            final TableColumn tc = tcm.getColumn(i);
            tc.setPreferredWidth(columnDefinitions[i].width);
            // Setting the minimum after the preferred width raises any smaller preferred width, so
            // a definition width of 50 ends up as 80.
            tc.setMinWidth(80);
            tc.setMaxWidth(Integer.MAX_VALUE);
        }
    }
    
    public static JScrollPane wrapInScrollPane(JTable table) {
        final JScrollPane contentPane = new JScrollPane();
        contentPane.setViewportView(table);
        // Recomputes the viewport size from the table's current preferred size, as initTableUI
        // does.
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.setFillsViewportHeight(true);
        return contentPane;
    }
}
