/*
 * Builds the channel sequence table, with one row per child of the ADC_INPUTCTRL__MUXPOS value
 * group in the ATDF tree. The read-only first column shows a label, and the check-box column is
 * bound to the symbols ADC_SEQCTRL_SEQ<row> of component "adc" plus the instance label. rebuild()
 * installs a fresh model, turns off sorting, and sets the renderers and fixed column widths. On
 * every call, the model reads labels from the ATDF tree and check states from the configuration
 * database, and it writes edits straight back to the symbols through the component manager.
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.adc.InstanceProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Channel Sequence Table for ADC Plugin UI
 */
public class SequenceTable extends ADCSequenceTable {

    /**
     * Set by the constructor and used by the model and renderer to address symbols. setInstanceID
     * replaces it, which changes the component that every later read and write touches.
     */
    private String componentID = null;

    public String getInstanceID() {
        return this.componentID;
    }

    public void setInstanceID(String instanceID) {
        this.componentID = instanceID;
    }

    /**
     * Internal class used for column definitions
     */
    private static class ColumnDefinition {
        String name;
        int width;
        boolean editable;
        Class<?> type;

        public ColumnDefinition(String name, int width, boolean editable, Class<?> type) {
            this.name = name;
            this.width = width;
            this.editable = editable;
            this.type = type;
        }
    }

    /**
     * This array is indexed by ColumnNames ordinals, so its order must match the enum.
     */
    final static String[] columnNames = {
        "<html>Sequence Number</center</html>", "<html>Channel</center</html>"
    };

    /** * Enumeration to maintain the list of columns  */
    enum ColumnNames {
        CHANNEL_SEQUENCE_NUMBER,
        CHANNEL;

    }
    /**
     * Widths are 160 for the label column and 90 for the check-box column. Only the check-box
     * column is editable, so the table starts an editor only there.
     */
    final static ColumnDefinition[] columnManifest = {
        new ColumnDefinition(columnNames[ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal()], 160, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.CHANNEL.ordinal()], 90, true, Boolean.class)
    };

    public ConfigurationDatabase dB;

    /**
     * Creates the sequence table for the given ADC instance.
     *
     */
    public SequenceTable(InstanceProvider instanceProvider) {

        super(instanceProvider);
        // For example, an instance label "1" gives "adc1", and row 3 then addresses symbol
        // ADC_SEQCTRL_SEQ3 of component "adc1".
        this.componentID = "adc" + instanceProvider.getInstanceLabel();
        dB = Database.get();
    }

    /**
     * Custom Renderer
     */
    class ADCTableStringRenderer extends DefaultTableCellRenderer {

        /**
         * One label paints every cell, so each call sets all of its properties again and no state
         * carries over from another row.
         */
        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {

            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            // The cast holds because getValueAt returns a String for this column.
            label.setText((String) value);
            label.setBackground(SystemColor.window);

            return label;
        }
    }

    /**
     * creates checkbox in the cell
     */
    class ADCTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        private Object editorValue;
        JCheckBox checkBox = new JCheckBox();
        /**
         * The check box and this row field are shared by all cells; row holds the model row of the
         * cell that was most recently rendered or edited, and the action listener reads it.
         */
        int row;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // A fresh button model drops the pressed or selected state left by the previously
            // painted cell.
            checkBox.setModel(new DefaultButtonModel());
            // Converting the view index to a model index keeps symbol addressing correct;
            // rebuild() turns off sorting, so the two indexes match.
            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);

            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setVerticalAlignment(SwingConstants.CENTER);
            checkBox.setBackground(SystemColor.window);

            // The symbol value arrives as text, so "true" checks the box and any other text,
            // including "false", leaves it clear.
            checkBox.setSelected(Boolean.valueOf(value.toString()));

            // Removing the old listeners before adding one leaves exactly one listener on the
            // shared box.
            for (ActionListener l : checkBox.getActionListeners()) {
                checkBox.removeActionListener(l);
            }
            checkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    Object source = e.getSource();
                    if (source instanceof JCheckBox) {

                        boolean b = ((JCheckBox) source).isSelected();
                        updateDualSampleAndHold(b, ADCTableCheckBoxRenderer.this.row);
                    }
                }
            });

            return checkBox;
        }

        private void updateDualSampleAndHold(boolean b, int row) {
            // Writes the boolean as the user value of the row's sequence symbol; for example,
            // ticking row 2 sets ADC_SEQCTRL_SEQ2 to true.
            dB.getComponentManager().setSymbolUserValue(null, componentID, "ADC_SEQCTRL_SEQ" + String.valueOf(row), b);

        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            checkBox.setModel(new DefaultButtonModel());
            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);

            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setVerticalAlignment(SwingConstants.CENTER);
            checkBox.setBackground(SystemColor.window);

            checkBox.setSelected(Boolean.valueOf(value.toString()));

            checkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    Object source = e.getSource();
                    if (source instanceof JCheckBox) {

                        boolean b = ((JCheckBox) source).isSelected();
                        updateDualSampleAndHold(b, ADCTableCheckBoxRenderer.this.row);

                    }
                }
            });
            return checkBox;
        }

        @Override
        public Object getCellEditorValue() {
            // Converts the box state to a Boolean, which is the value a table editor hands back
            // when editing stops.
            if (checkBox.isSelected()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Custom TableModel
     */
    class ADCTableModel implements TableModel {

        /**
         * Listeners are only stored and no change events are fired; changes reach the view through
         * rebuild() installing a new model.
         */
        List<TableModelListener> _listeners = new ArrayList<>();

        public ADCTableModel() {
        }

        @Override
        public int getRowCount() {
            // The row count follows the MUXPOS value group, so each child node maps to one
            // sequence symbol index.
            return getMaxRows();
        }

        @Override
        public int getColumnCount() {
            return columnManifest.length;
        }

        @Override
        public String getColumnName(int columnIndex) {
            return columnManifest[columnIndex].name;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return columnManifest[columnIndex].type;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return columnManifest[columnIndex].editable;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal()) {
                // The ATDF tree is queried on every call. Row N shows "Enable " followed by the
                // caption attribute of the group's Nth child.
                ATDFTree.TreeNode node = Database.get().getATDFTree()
                        .getNode("/avr-tools-device-file/modules/module@[name=\"ADC\"]/value-group@[name=\"ADC_INPUTCTRL__MUXPOS\"]");
                List<ATDFTree.TreeNode> children = node.getChildren();
                return "Enable " + children.get(rowIndex).getAttribute("caption");
            } else if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
                // toString() gives the text that the check-box renderer parses back into a
                // boolean.
                return dB.getComponentManager().getSymbolValue(null, componentID, "ADC_SEQCTRL_SEQ" + String.valueOf(rowIndex)).toString();
            }
            return null;

        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

            // Only the check-box column accepts writes. The value goes to the symbol unchanged,
            // typically a Boolean from the cell editor.
            if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, componentID, "ADC_SEQCTRL_SEQ" + String.valueOf(rowIndex), aValue);
            }
        }

        @Override
        public void addTableModelListener(TableModelListener tl) {
            _listeners.add(tl);
        }

        @Override
        public void removeTableModelListener(TableModelListener tl) {
            _listeners.remove(tl);
        }
    }

    public void refresh() {
    }

    /**
     * Initializes the table.
     */
    @Override
    public void rebuild() {

        // A new model makes the table read every cell again. Because setModel recreates the
        // columns by default, the renderers and widths are set again below.
        TableModel model = new ADCTableModel();
        setModel(model);

        // This sorter is replaced a few lines below by one whose isSortable always returns false,
        // so clicking the header never reorders rows and view rows stay equal to model rows.
        setRowSorter(new TableRowSorter<>(model));
        setSelectionModel(new NullSelectionModel());
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));
        setRowSorter(new TableRowSorter(getModel()) {
            @Override
            public boolean isSortable(int columns) {
                return false;
            }
        });
        // Each row gets a height of 22. The loop uses the same count as getRowCount(), so every
        // row is covered.
        for (int i = 0; i < getMaxRows(); i++) {
            setRowHeight(i, 22);
        }
        int col = ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal();
        getColumnModel().getColumn(col).setCellRenderer(new ADCTableStringRenderer());
        setDefaultWidth(col);

        col = ColumnNames.CHANNEL.ordinal();
        // Only a renderer is installed here, so JTable's default editor for the Boolean column
        // class handles clicks and passes the new value to setValueAt.
        getColumnModel().getColumn(col).setCellRenderer(new ADCTableCheckBoxRenderer());
        setDefaultWidth(col);

    }

    /**
     * getRowCount and rebuild both use this method, so they always agree on the number of rows.
     */
    private int getMaxRows() {
        ATDFTree.TreeNode node = Database.get().getATDFTree()
                .getNode("/avr-tools-device-file/modules/module@[name=\"ADC\"]/value-group@[name=\"ADC_INPUTCTRL__MUXPOS\"]");
        List<ATDFTree.TreeNode> children = node.getChildren();
        return children.size();
    }

    private void setDefaultWidth(int col) {
        // Because the preferred, minimum and maximum widths are equal, the column has a fixed
        // width and the user cannot resize it.
        getColumnModel().getColumn(col).setPreferredWidth(columnManifest[col].width);
        getColumnModel().getColumn(col).setMinWidth(columnManifest[col].width);
        getColumnModel().getColumn(col).setMaxWidth(columnManifest[col].width);
        getColumnModel().getColumn(col).setWidth(columnManifest[col].width);
    }
}
