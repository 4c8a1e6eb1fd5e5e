/*
 * Flattens a PropertyModel into one row list of CategoryNode and Property objects in model order,
 * which the inner JTable overrides and RowModel both index by row number. Each model change calls
 * refresh, which either rebuilds that list or just repaints. An edit in the value column goes back
 * through Property.setValue, which fires the model and so refreshes this table. Column 1 picks its
 * editor and renderer from the row's property type, and a click in column 2 runs the property's
 * button action.
 */
package com.microchip.mh3.property.table;

import com.microchip.mh3.property.basetypes.BooleanProperty;
import com.microchip.mh3.property.basetypes.ComboProperty;
import com.microchip.mh3.property.model.CategoryNode;
import com.microchip.mh3.property.model.Property;
import com.microchip.mh3.property.model.PropertyModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Table of a PropertyModel: a header row for each category, then one row for each of its
 * properties with the name, the value and, when the property has a button action, a "?" button
 * cell. Combo values are edited with a combo box, boolean values with a check box.
 */
public class PropertyTableCombo extends JPanel
{
    private PropertyModel model;
    /**
     * Mixed list: a CategoryNode for each header row, followed by a Property for each row under
     * it.
     */
    private final List<Object> rows = new ArrayList<Object>();
    private final RowModel tableModel = new RowModel();
    private final JTable table;

    public PropertyTableCombo()
    {
        super(new BorderLayout());

        table = new JTable(tableModel)
        {
            @Override
            public TableCellEditor getCellEditor(int row, int column)
            {
                // A new editor is built on each call, so the combo box lists the property's
                // current choices, even after setListValues replaced them.
                Object item = rows.get(row);
                if (column == 1 && item instanceof ComboProperty)
                    return new DefaultCellEditor(new JComboBox<Object>(((ComboProperty)item).getListValues().toArray()));
                if (column == 1 && item instanceof BooleanProperty)
                    return new DefaultCellEditor(new JCheckBox());
                return super.getCellEditor(row, column);
            }

            @Override
            public TableCellRenderer getCellRenderer(int row, int column)
            {
                // Boolean values are drawn with JTable's check box renderer rather than as text.
                if (column == 1 && rows.get(row) instanceof BooleanProperty)
                    return getDefaultRenderer(Boolean.class);
                return super.getCellRenderer(row, column);
            }

            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
            {
                Component c = super.prepareRenderer(renderer, row, column);
                // Header rows are bold on grey. Other unselected rows are reset to the table
                // background because the same renderer is reused for every row, so the grey would
                // otherwise carry over.
                if (rows.get(row) instanceof CategoryNode)
                {
                    c.setFont(c.getFont().deriveFont(Font.BOLD));
                    c.setBackground(Color.LIGHT_GRAY);
                }
                else if (!isRowSelected(row))
                {
                    c.setBackground(getBackground());
                }
                return c;
            }

            @Override
            public String getToolTipText(MouseEvent e)
            {
                // rowAtPoint gives -1 outside the rows; header rows get no tool tip.
                int row = rowAtPoint(e.getPoint());
                if (row >= 0 && rows.get(row) instanceof Property)
                    return ((Property<?>)rows.get(row)).getHelpText();
                return null;
            }
        };
        table.setRowHeight(22);
        // Column 2 holds at most the "?" marker, so it is kept narrow.
        table.getColumnModel().getColumn(2).setMaxWidth(30);
        table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                int row = table.rowAtPoint(e.getPoint());
                // The action runs only for a click in column 2 on a property row; a property
                // without an action ignores the click.
                if (row >= 0 && table.columnAtPoint(e.getPoint()) == 2 && rows.get(row) instanceof Property)
                {
                    PropertyModel.ButtonAction action = ((Property<?>)rows.get(row)).getButtonAction();
                    if (action != null)
                        action.handleButtonAction();
                }
            }
        });

        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public void setModel(PropertyModel model)
    {
        this.model = model;
        // From here on, every change the model fires rebuilds or repaints this table.
        model.addChangeListener(e -> refresh());
        refresh();
    }

    /**
     * Rebuilds the rows when categories or properties were added, else repaints the values.
     */
    private void refresh()
    {
        List<Object> newRows = new ArrayList<Object>();
        for (CategoryNode cat : model.getCategories())
        {
            newRows.add(cat);
            newRows.addAll(cat.getProperties());
        }

        // List equality compares elements with equals, which Property and CategoryNode do not
        // override, so it compares identities. A value change keeps the same objects, so only a
        // repaint is needed; adding a category or property changes the list, so the rows are
        // replaced and the table model fires a full data change.
        if (newRows.equals(rows))
        {
            table.repaint();
            return;
        }

        rows.clear();
        rows.addAll(newRows);
        tableModel.fireTableDataChanged();
    }

    private class RowModel extends AbstractTableModel
    {
        private final String[] columns = {"Name", "Value", ""};

        @Override
        public int getRowCount()
        {
            return rows.size();
        }

        @Override
        public int getColumnCount()
        {
            return columns.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return columns[column];
        }

        @Override
        public Object getValueAt(int row, int column)
        {
            Object item = rows.get(row);
            // Header rows show the category name in column 0 and leave the other cells empty.
            if (item instanceof CategoryNode)
                return column == 0 ? ((CategoryNode)item).getName() : null;

            Property<?> prop = (Property<?>)item;
            switch (column)
            {
                case 0:
                    return prop.getName();
                case 1:
                    return prop.getValue();
                default:
                    // Shows "?" exactly when a button action is set, the same test the mouse
                    // listener applies before running it.
                    return prop.getButtonAction() != null ? "?" : null;
            }
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            // Header rows and the name and button columns are read-only; only property value cells
            // open an editor.
            return column == 1 && rows.get(row) instanceof Property;
        }

        /**
         * The editor's value goes straight to Property.setValue: the combo box returns the chosen
         * String, the check box a Boolean, and ComboProperty ignores strings outside its choices.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void setValueAt(Object value, int row, int column)
        {
            ((Property<Object>)rows.get(row)).setValue(value);
        }
    }
}
