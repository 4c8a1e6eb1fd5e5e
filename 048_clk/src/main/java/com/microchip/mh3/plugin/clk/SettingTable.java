/*
 * Shows one row per peripheral clock channel found in the device description, with columns for the
 * peripheral names, a channel-enable checkbox, a generator-source combo box and the resulting
 * frequency. parse() walks the ATDF tree once at construction and yields a sorted, fixed list of
 * (channel index, peripheral names) pairs. Every cell then reads or writes live
 * configuration-database symbols whose IDs are built as GCLK_ID_<index>_CHEN, _GENSEL or _FREQ.
 * rebuild() installs ClockTableModel, turns off sorting and selection, attaches per-column
 * renderers and editors, and sizes each row to its peripheral text. The checkbox and combo models
 * are bound to those symbols through the inherited agent, and the source combo calls
 * stateChanged() after a pick.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.BooleanCheckBoxModel;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.KeyValueSetComboBoxModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class SettingTable extends PeripheralClockSettingsTable {

    /**
     * Set to "clock" by the constructor; read and written only through the two accessors below.
     */
    private String componentID = null;

    public String getInstanceID() {
        return componentID;
    }

    public void setInstanceID(String instanceID) {
        this.componentID = instanceID;
    }

    /**
     * Per-column header, fixed pixel width, editability and value class, read by ClockTableModel
     * and setDefaultWidth.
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
     * Header labels, indexed by ColumnNames ordinal.
     */
    final static String[] columnNames;

    static {
        columnNames = new String[]{
            "<html>Peripheral</center</html>", //Peripheral
            "<html>Enable</center</html>", //Enable
            "<html>Source</center</html>", //Source
            "<html>Peripheral Clock Frequency</center</html>" //Frequency
        };
    }

    /**
     * The ordinals are the model column indexes used everywhere in this class, so this order must
     * match columnNames and columnManifest.
     */
    enum ColumnNames {
        PERIPHERAL,
        ENABLE,
        SOURCE,
        FREQUENCY
    }

    /**
     * Only ENABLE and SOURCE are editable. rebuild() applies the fixed width to every column
     * except FREQUENCY, so the 245 px entry only sets nothing beyond its header and type.
     */
    final static ColumnDefinition[] columnManifest = {
        new ColumnDefinition(columnNames[ColumnNames.PERIPHERAL.ordinal()], 130, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
        new ColumnDefinition(columnNames[ColumnNames.SOURCE.ordinal()], 90, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.FREQUENCY.ordinal()], 245, false, String.class)
    };

    public ConfigurationDatabase dB;
    /**
     * Each entry pairs a GCLK channel index (key) with the comma-joined peripheral names that use
     * it (value); list position is the model row index.
     */
    private final List<Map.Entry<String, String>> channelPeripheralMap;

    public SettingTable(DatabaseAgent agent) {
        super(agent);
        componentID = "clock";
        dB = Database.get();
        // The list must be filled before rebuild(), because the model's row count and the
        // row-height loop both read it.
        channelPeripheralMap = parse();
        this.rebuild();
    }

    /**
     * Renders and edits the SOURCE column with a combo box whose model is bound to the row's
     * GCLK_ID_<index>_GENSEL symbol; rendering and editing share one component builder, so a cell
     * looks the same in both states.
     */
    public class ClockCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private Border l_focusBorder;
        private JComboBox editBox;
        private Object editorValue; // the value of this cell

        int row, column;

        /**
         * Installs this object as both editor and renderer of the given column.
         */
        public ClockCombo(final JTable table, int column) {
            this.table = table;
            this.column = column;
            editBox = new JComboBox();

            TableColumnModel columns = table.getColumnModel();
            // Install the cell editor
            columns.getColumn(column).setCellEditor(this);
            // Install the cell renderer
            columns.getColumn(column).setCellRenderer(this);
        }

        public Border getFocusBorder() {
            return l_focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.l_focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {

        }

        @Override
        public Object getCellEditorValue() {
            // The value is read back from the GENSEL symbol of the row being edited, after mapping
            // the view row to the model row, not from the combo box itself.
            editorValue = dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(table.convertRowIndexToModel(table.getEditingRow())).getKey() + "_GENSEL");
            return editorValue;
        }

        @Override
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {

            // Delegating to the editor builder draws every cell as a combo box, not only the one
            // being edited.
            return getTableCellEditorComponent(table, value, isSelected, row, column);

        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            // A new combo box is built on each call, so each cell gets a model bound to its own
            // row's symbol; the popup listener lets closing the list end the edit.
            editBox = new JComboBox();
            editBox.addPopupMenuListener(this);
            editBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            editBox.setBorder(l_focusBorder);
            editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);

            KeyValueSetSymbol keyValueSetSymbol = null;
            // Only the SOURCE column gets a symbol-backed model; for any other column the combo
            // box is left empty.
            switch (ColumnNames.values()[column]) {
                case SOURCE:
                    keyValueSetSymbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", "GCLK_ID_" + channelPeripheralMap.get(row).getKey() + "_GENSEL");
                    editBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                    break;
                default:
                    break;
            }

            JPanel pane = new JPanel();
            pane.setBackground(Color.WHITE);
            SpringLayout layout = new SpringLayout();
            pane.setSize(1, 2);
            pane.setLayout(layout);
            // Wrapping the combo in a white SpringLayout panel keeps it at 90 by 20 px instead of
            // stretching it over the whole cell.
            editBox.setPreferredSize(new Dimension(90, 20));
            pane.add(editBox);

            return pane;
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            // The row is captured before fireEditingStopped(), because once the edit ends JTable
            // reports no editing row.
            row = table.getEditingRow();
            // Report the change once the current event has been processed
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    editBoxChanged(row);
                }
            });
            // Stopping the edit makes JTable call getCellEditorValue() and setValueAt() for this
            // cell; the listener is then detached because the next edit builds a new combo box.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent pme) {
            // A cancelled popup also stops rather than cancels the edit, so the current GENSEL
            // value is read and written back as usual.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * Whatever the row, the change is reported through the inherited stateChanged().
         */
        public void editBoxChanged(int row) {
            stateChanged();
        }
    }

    /**
     * Shows the peripheral names in one reused, word-wrapping text area with the full text as its
     * tooltip; the row heights set in rebuild() give wrapped names room.
     */
    class ClockTableStringRenderer extends DefaultTableCellRenderer {

        JTextArea jTextArea = new JTextArea();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            jTextArea.setLineWrap(true);
            jTextArea.setWrapStyleWord(true);
            jTextArea.setToolTipText((String) value);
            jTextArea.setFont(new Font("Tahoma", Font.PLAIN, 11));
            String display_string = (String) value;
            jTextArea.setText(display_string);

            return jTextArea;
        }

    }

    class ClockTableFrequencyRenderer extends DefaultTableCellRenderer {

        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Indices are mapped to the model because channelPeripheralMap is indexed by model
            // row.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            label = new JLabel();
            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);

            // The value must parse as an int. Zero shows as red "0 Hz" when the channel is enabled
            // and as black "--" when it is disabled; any other value is formatted with the default
            // locale, so 48000000 becomes "48,000,000 Hz" in an English locale.
            if (Integer.parseInt(value.toString()) == 0) {

                if (dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(row).getKey() + "_CHEN").toString().equals("true")) {

                    label.setText(NumberFormat.getInstance().format(value) + " Hz");
                    label.setForeground(Color.RED);
                } else {
                    label.setText("--");
                    label.setForeground(Color.BLACK);
                }
            } else {

                label.setText(NumberFormat.getInstance().format(value) + " Hz");
                label.setForeground(Color.BLACK);
            }
            label.setBackground(SystemColor.window);
            return label;
        }

    }

    /**
     * Edits a string cell in a centred plain text field and returns the typed text unchanged.
     */
    class ClockTableStringEditor extends AbstractCellEditor implements TableCellEditor {

        JLabel label = new JLabel();

        JTextField textField = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            textField = new JTextField();
            textField.setOpaque(true);
            textField.setFont(new Font("Tahoma", Font.PLAIN, 11));
            textField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            textField.setHorizontalAlignment(SwingConstants.CENTER);
            textField.setText((String) value);
            textField.setBackground(SystemColor.window);
            return textField;
        }

        @Override
        public Object getCellEditorValue() {
            return textField.getText();
        }

    }

    /**
     * Renders and edits the ENABLE column with a checkbox whose model is bound to the row's
     * GCLK_ID_<index>_CHEN symbol; the renderer reuses the editor builder so every cell shows a
     * live checkbox.
     */
    class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        JCheckBox checkBox = new JCheckBox();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Object getCellEditorValue() {

            if (checkBox.isSelected()) {

                return Boolean.TRUE;

            } else {

                return Boolean.FALSE;

            }
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            checkBox = new JCheckBox();
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setBackground(Color.white);

            BooleanSymbol booleanSymbol = null;
            if (ColumnNames.ENABLE.ordinal() == column) {
                // For any other column booleanSymbol stays null and the model is built without a
                // symbol.
                booleanSymbol = (BooleanSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", "GCLK_ID_" + channelPeripheralMap.get(row).getKey() + "_CHEN");
            }

            BooleanCheckBoxModel booleanCheckBoxModel = new BooleanCheckBoxModel(booleanSymbol, agent);
            checkBox.setModel(booleanCheckBoxModel);
            // The tick comes from the cell value's string form: "true" in any letter case gives a
            // tick, any other string gives none.
            booleanCheckBoxModel.setSelectedUI(Boolean.valueOf(value.toString()));
            return checkBox;
        }
    }

    /**
     * Adapts the row list to JTable. Column metadata comes from columnManifest, while cell values
     * are read from and written to database symbols on every call, so the table always shows the
     * current database state without keeping copies.
     */
    class ClockTableModel implements TableModel {

        List<TableModelListener> _listeners = new ArrayList<>();

        public ClockTableModel() {

        }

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
            return columnManifest[columnIndex].editable;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            if (columnIndex == ColumnNames.PERIPHERAL.ordinal()) {
                // The PERIPHERAL cell is the joined name string built by parse().
                return channelPeripheralMap.get(rowIndex).getValue();
            } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {

                // ENABLE is true only when the CHEN symbol's string form equals "true".
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(rowIndex).getKey() + "_CHEN").toString().equals("true");
            } else if (columnIndex == ColumnNames.SOURCE.ordinal()) {
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(rowIndex).getKey() + "_GENSEL").toString();
            } else if (columnIndex == ColumnNames.FREQUENCY.ordinal()) {
                // FREQUENCY is the raw symbol value; ClockTableFrequencyRenderer parses and
                // formats it.
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(rowIndex).getKey() + "_FREQ");
            }

            return null;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

            // Only the two editable columns are written, each as the user value of its symbol;
            // writes to any other column are ignored.
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(rowIndex).getKey() + "_CHEN", aValue);
            } else if (columnIndex == ColumnNames.SOURCE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_" + channelPeripheralMap.get(rowIndex).getKey() + "_GENSEL", aValue);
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

        TableModel model = new ClockTableModel();

        // Each call builds a fresh model over the same row list.
        setModel(model);
        setRowSorter(new TableRowSorter<TableModel>(model));
        setSelectionModel(new NullSelectionModel());
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));

        // This sorter replaces the one set above and refuses every column, so view rows always
        // equal model rows.
        setRowSorter(new TableRowSorter<TableModel>(getModel()) {
            @Override
            public boolean isSortable(int column) {
                return false;
            }
        });

        int column = ColumnNames.PERIPHERAL.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
        setDefaultWidth(column);

        column = ColumnNames.ENABLE.ordinal();
        getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
        getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
        setDefaultWidth(column);

        column = ColumnNames.SOURCE.ordinal();
        // 2 is the SOURCE ordinal; the ClockCombo constructor also installs itself as that
        // column's editor.
        getColumnModel().getColumn(column).setCellRenderer(new ClockCombo(this, 2));
        setDefaultWidth(column);

        column = ColumnNames.FREQUENCY.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableFrequencyRenderer());

        // A row gets 22 px per full 17 characters of peripheral text, with a minimum of 22 px. For
        // example, 40 characters give floor(40 / 17) = 2, so 44 px; 17 characters or fewer give 22
        // px.
        for (int i = 0; i < getModel().getRowCount(); i++) {
            String peripheralVal = channelPeripheralMap.get(i).getValue();
            double length = peripheralVal.length();
            if (length > 17) {

                int lineCount = (int) Math.floor(length / 17);
                setRowHeight(i, lineCount * 22);
            } else {
                setRowHeight(i, 22);
            }
        }
    }

    // Fix the column to the width given in columnManifest
    private void setDefaultWidth(int column) {
        // Equal preferred, minimum and maximum widths stop the user and the table's auto-resize
        // from changing this column.
        getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
    }

    /**
     * Builds the table rows from the device description. For each module instance that has
     * parameters, every param whose name contains GCLK_ID adds the instance to the channel index
     * held in the param's value.
     */
    public List<Map.Entry<String, String>> parse() {

        Map<String, String> indexSymbolMap = new HashMap<String, String>();
        ATDFTree.TreeNode rootNode = Database.get().getATDFTree().rootNode;
        // Only the first devices, device and peripherals node is read at each level.
        ATDFTree.TreeNode devicesNode = rootNode.getChildrenByName("devices")[0];
        ATDFTree.TreeNode deviceNode = devicesNode.getChildrenByName("device")[0];
        ATDFTree.TreeNode peripheralsNode = deviceNode.getChildrenByName("peripherals")[0];
        ATDFTree.TreeNode[] modules = peripheralsNode.getChildrenByName("module");

        for (ATDFTree.TreeNode module : modules) {

            ATDFTree.TreeNode[] instances = module.getChildrenByName("instance");
            for (ATDFTree.TreeNode instance : instances) {

                // Instances with no parameters block have no clock channel and are skipped.
                if (instance.getChildrenByName("parameters").length != 0) {

                    ATDFTree.TreeNode parameters = instance.getChildrenByName("parameters")[0];
                    ATDFTree.TreeNode[] params = parameters.getChildrenByName("param");

                    for (ATDFTree.TreeNode param : params) {

                        if (param.getAttribute("name").contains("GCLK_ID")) {

                            String indexID = param.getAttribute("value");
                            // The row label is the instance name plus the param name with GCLK_ID
                            // removed; instance SERCOM0 with param GCLK_ID_CORE gives
                            // SERCOM0_CORE.
                            String instanceName = instance.getAttribute("name") + param.getAttribute("name").replace("GCLK_ID", "");

                            // Instances that share a channel index end up in one row; for example,
                            // a second name Y under an index already holding X makes the value "X,
                            // Y".
                            if (indexSymbolMap.containsKey(indexID)) {
                                String value = indexSymbolMap.get(indexID) + ", " + instanceName;
                                indexSymbolMap.put(indexID, value);
                            } else {
                                indexSymbolMap.put(indexID, instanceName);
                            }
                        }

                    }
                }

            }

        }

        // Convert map to list and sort by peripheral
        Set<Map.Entry<String, String>> set = indexSymbolMap.entrySet();
        List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(set);
        // Rows are ordered by their joined peripheral names, compared as plain strings.
        Collections.sort(list, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));
        // The list is wrapped as unmodifiable, so every row index used by the model and renderers
        // stays valid for the table's lifetime.
        return Collections.unmodifiableList(list);
    }
}
