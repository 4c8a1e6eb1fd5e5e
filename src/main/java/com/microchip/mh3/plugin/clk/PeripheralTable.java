/*
 * Shows a two-column Swing table that lists each device peripheral with a clock ID next to a
 * checkbox for its "<name>_CLOCK_ENABLE" symbol in the configuration database. The constructor
 * sets the instance ID, takes the database and parses the ATDF device tree into a sorted,
 * unmodifiable list of (clock ID, peripheral names) entries. It then calls rebuild to install the
 * model, renderers and fixed widths. The model reads and writes each symbol under component
 * "core", while the checkbox's own listener writes under getInstanceID(). Row indices are
 * positions in that list.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class PeripheralTable extends PeripheralClockSettingsTable {

    /**
     * Component ID that the checkbox listener passes when writing enable symbols; the constructor
     * sets it to "clock".
     */
    private String componentID = null;

    public String getInstanceID() {
        return componentID;
    }

    public void setInstanceID(String instanceID) {
        componentID = instanceID;
    }

    /**
     * Describes one column; entries are indexed by the ColumnNames ordinal.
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
     * Header strings are looked up by ColumnNames ordinal, so their order must match the enum
     * constants.
     */
    static final String[] columnNames = {"<html>Peripheral</center</html>", "<html>Enable</center</html>"};


    /**
     * Ordinals double as column indices in the model, the manifest and the column model, so
     * reordering constants reorders the columns.
     */
    enum ColumnNames {
        PERIPHERAL, ENABLE

    }


    /**
     * Width 155 is applied as preferred, minimum, maximum and current width by setDefaultWidth, so
     * neither column can be resized.
     */
    static final ColumnDefinition[] columnManifest = {
            new ColumnDefinition(columnNames[ColumnNames.PERIPHERAL.ordinal()], 155, false, String.class),
            new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 155, true, Boolean.class)
    };

    public PeripheralTable(DatabaseAgent agent) {
        super(agent);
        setInstanceID("clock");

        dB = Database.get();

        // The final list must be assigned before rebuild, because rebuild reads the row count
        // through the model, which reads this list.
        this.channelPeripheralMap = parse(); // parse the peripherals that have a clock ID
        rebuild();
    }

    class ClockTableStringRenderer extends DefaultTableCellRenderer {

        JLabel label;

        public ClockTableStringRenderer() {
            label = new JLabel();
        }

        /**
         * Builds a new label on each call; the cast means values in this column must be Strings,
         * and the full text is repeated as a tooltip.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            label = new JLabel();
            label.setOpaque(true);
            label.setFont(new Font("Tahoma", 0, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setVerticalAlignment(JLabel.CENTER);
            label.setText((String) value);
            label.setToolTipText((String) value);
            label.setBackground(SystemColor.window);
            return label;
        }
    }

    /**
     * One instance serves as both renderer and editor for the Enable column; the row field holds
     * the model row of the last cell handed to the editor.
     */
    class ClockTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        private Object editorValue;
        JCheckBox checkBox;
        int row;

        public ClockTableCheckBoxRenderer() {
            checkBox = new JCheckBox();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            checkBox = new JCheckBox();
            checkBox.setModel(new DefaultButtonModel());
            // The parameter shadows the field, so only the local copy changes; the listener added
            // below reads the field, which only getTableCellEditorComponent sets.
            row = table.convertRowIndexToModel(row);
            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", 0, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(JLabel.CENTER);
            checkBox.setVerticalAlignment(JLabel.CENTER);
            checkBox.setBackground(SystemColor.window);
            // Boolean.valueOf(String) yields true only for "true" in any case; a null value throws
            // NullPointerException at toString.
            checkBox.setSelected(Boolean.valueOf(value.toString()));
            checkBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object source = e.getSource();
                    if (source instanceof JCheckBox) {
                        updateDualSampleAndHold(((JCheckBox) source).isSelected(), ClockTableCheckBoxRenderer.this.row);
                    }
                }
            });
            return checkBox;
        }

        /**
         * Builds the symbol name from the row's joined peripheral names, e.g. "ADC0" becomes
         * "ADC0_CLOCK_ENABLE" and "TC0, TC1" becomes "TC0, TC1_CLOCK_ENABLE".
         */
        private void updateDualSampleAndHold(boolean enabled, int row) {
            dB.getComponentManager().setSymbolUserValue(null, getInstanceID(), channelPeripheralMap.get(row).getValue() + "_CLOCK_ENABLE", enabled);
        }

        /**
         * Reuses the checkbox made in the constructor; the fresh DefaultButtonModel drops the
         * state left from the previous edit before the current value is applied.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            checkBox.setModel(new DefaultButtonModel());
            row = table.convertRowIndexToModel(row);
            // Stored so the action listener writes to the model row, not the view row.
            this.row = row;
            column = table.convertColumnIndexToModel(column);
            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", 0, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(JLabel.CENTER);
            checkBox.setVerticalAlignment(JLabel.CENTER);
            checkBox.setBackground(SystemColor.window);
            checkBox.setSelected(Boolean.valueOf(value.toString()));
            checkBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object source = e.getSource();
                    if (source instanceof JCheckBox) {
                        updateDualSampleAndHold(((JCheckBox) source).isSelected(), ClockTableCheckBoxRenderer.this.row);
                    }
                }
            });
            return checkBox;
        }

        /**
         * JTable reads this when editing stops and passes it on to setValueAt.
         */
        public Object getCellEditorValue() {
            if (checkBox.isSelected()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
    }


    /**
     * Holds no copies of values: every row count and cell read goes to the list or to the database
     * on each call.
     */
    class ClockTableModel implements TableModel {

        List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

        @Override
        public int getRowCount() {
            return channelPeripheralMap.size();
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
            if (columnIndex == ColumnNames.PERIPHERAL.ordinal()) {
                return false;
            }
            // Editability follows the read-only flag of the row's symbol in component "core".
            if (columnIndex == ColumnNames.ENABLE.ordinal())
                return !dB.getComponentManager().getSymbolByID(null, "core", channelPeripheralMap.get(rowIndex).getValue() + "_CLOCK_ENABLE").getReadOnly();
            return false;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == ColumnNames.PERIPHERAL.ordinal()) {
                return channelPeripheralMap.get(rowIndex).getValue();
            }
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                // Returns the raw symbol value; the checkbox turns it into a boolean through its
                // string form.
                return dB.getComponentManager().getSymbolValue(null, "core", channelPeripheralMap.get(rowIndex).getValue()+ "_CLOCK_ENABLE");
            }
            return null;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Only the Enable column writes back; the Peripheral column is never editable.
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", channelPeripheralMap.get(rowIndex).getValue() + "_CLOCK_ENABLE", aValue);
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

    @Override
    public void rebuild() {
        // A new model is made on each call, so the renderers and widths below must be set again
        // each time.
        TableModel model = new ClockTableModel();
        setModel(model);
        setRowSorter(new TableRowSorter<TableModel>(model));
        setSelectionModel(new NullSelectionModel());
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));

        // Replaces the sorter installed above with one that never sorts, so view rows stay in list
        // order and match model rows.
        setRowSorter(new TableRowSorter(getModel()) {
            @Override
            public boolean isSortable(int column) {
                return false;
            }
        });
        // Heights are set per row, so a rebuild is needed for a change in row count to get height
        // 22.
        for (int i = 0; i < getModel().getRowCount(); i++)
            setRowHeight(i, 22);
        int column = ColumnNames.PERIPHERAL.ordinal();
        // Renderers go on the columns in the column model, which setModel has just recreated.
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
        setDefaultWidth(column);
        column = ColumnNames.ENABLE.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableCheckBoxRenderer());
        setDefaultWidth(column);
    }

    /**
     * Sets all four width properties to the manifest width, which pins the column at that size.
     */
    private void setDefaultWidth(int column) {
        getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setWidth(columnManifest[column].width);

    }

    /**
     * Set in the constructor from Database.get(); the model and the checkbox listener use it for
     * all symbol access.
     */
    public ConfigurationDatabase dB;
    /**
     * Each entry maps a clock ID to a comma-joined list of peripheral names, sorted by those
     * names.
     */
    private final List<Map.Entry<String, String>> channelPeripheralMap;


    /**
     * Walks devices, device and peripherals, taking the first child of each, so a tree without one
     * of these nodes throws ArrayIndexOutOfBoundsException. Every param whose name contains
     * "CLOCK_ID" under an instance's parameters adds that instance to its clock ID's entry.
     */
    public List<Map.Entry<String, String>> parse() {
        Map<String, String> indexSymbolMap = new HashMap<String, String>();
        final ATDFTree.TreeNode rootNode = Database.get().getATDFTree().rootNode;
        ATDFTree.TreeNode devicesNode = rootNode.getChildrenByName("devices")[0];
        ATDFTree.TreeNode deviceNode = devicesNode.getChildrenByName("device")[0];
        ATDFTree.TreeNode peripheralsNode = deviceNode.getChildrenByName("peripherals")[0];
        ATDFTree.TreeNode[] modules = peripheralsNode.getChildrenByName("module");
        for (ATDFTree.TreeNode module : modules) {
            ATDFTree.TreeNode[] instances = module.getChildrenByName("instance");
            for (ATDFTree.TreeNode instance : instances) {
                // Skips instances without parameters, which would otherwise fail on index 0 of an
                // empty array.
                if (instance.getChildrenByName("parameters").length == 0)
                    continue;
                ATDFTree.TreeNode parameters = instance.getChildrenByName("parameters")[0];
                ATDFTree.TreeNode[] params = parameters.getChildrenByName("param");
                for (ATDFTree.TreeNode param : params) {
                    if (param.getAttribute("name").contains("CLOCK_ID")) {
                        String indexID = param.getAttribute("value");
                        // Instance name plus param name with "CLOCK_ID" removed, e.g. instance
                        // "TC0" with param "CLOCK_ID" gives "TC0", and with "CH0_CLOCK_ID" gives
                        // "TC0CH0_".
                        String instanceName = instance.getAttribute("name") + param.getAttribute("name").replace("CLOCK_ID", "");
                        // instances sharing a clock ID are listed together in one row
                        if (indexSymbolMap.containsKey(indexID)) {
                            // Appends in tree traversal order, e.g. TC0 and TC1 sharing ID value
                            // "5" give "TC0, TC1".
                            String value = indexSymbolMap.get(indexID) + ", " + instanceName;
                            indexSymbolMap.put(indexID, value);
                        } else {
                            indexSymbolMap.put(indexID, instanceName);
                        }

                    }
                }

            }
        }

        Set<Map.Entry<String, String>> set = indexSymbolMap.entrySet();
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(set);
        // Sorts by the joined names with String.compareTo, so uppercase comes before lowercase;
        // the stable sort keeps HashMap order for equal names.
        Collections.sort(list, (o1, o2) -> (o1.getValue()).compareTo(o2.getValue()));
        // Rows are addressed by index, so the list is fixed once the constructor assigns it.
        return Collections.unmodifiableList(list);
    }

}
