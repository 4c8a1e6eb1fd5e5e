/*
 * Lists the interrupts read from the ATDF tree in a Swing table and lets the user view and edit
 * each one's settings, which are held as symbols in the "core" component. Each row's symbol IDs
 * are the interrupt name plus a fixed suffix: for a row named N, N_INTERRUPT_ENABLE,
 * N_INTERRUPT_HANDLER, N_INTERRUPT_CONFIG, N_INTERRUPT_PRIORITY and N_INTERRUPT_SECURITY.
 * rebuild() must run first, because it creates interruptList and installs the model, renderers and
 * editors. The model reads the database on every getValueAt call and writes edits with
 * setSymbolUserValue. The configuration and security combo editors also write the chosen item
 * directly once their popup closes.
 */
package com.microchip.GICManager;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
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

/**
 * interruptList stays null until rebuild() calls initInterrupMapFromATDF, so the model and
 * editors, which all read it, need rebuild() to run before the table is shown.
 */
public class SettingsTable extends GICSettingsTable {

    /**
     * List of interrupts obtained by parsing the ATDF.
     */
    private List<InterruptRowData> interruptList;

    /**
     * Minimum interrupt index value to be selected.
     */
    private final static int MIN_INTERRUPT_INDEX = 15;

    /**
     * Maximum interrupt index value to be selected.
     */
    private final static int MAX_INTERRUPT_INDEX = 256;

    /**
     * Describes one column: its header text, its fixed pixel width, an editable flag and the class
     * reported to JTable; the array of these is indexed by ColumnNames ordinal.
     */
    private static class ColumnDefinition {

        String name;
        /**
         * setDefaultWidth uses this as the preferred, minimum, maximum and current width, so the
         * user cannot resize the column.
         */
        int width;
        boolean editable;
        /**
         * getColumnClass returns this; Boolean for ENABLE lets JTable choose its standard
         * check-box renderer and editor for that column.
         */
        Class<?> type;

        public ColumnDefinition(String name, int width, boolean editable,
                Class<?> type) {
            this.name = name;
            this.width = width;
            this.editable = editable;
            this.type = type;
        }
    }

    //The names of columns
    final static String[] columnNames = {
        "<html>Id</center</html>",
        "<html>Type</center</html>",
        "<html>Name</center</html>",
        "<html>Enable</center</html>",
        "<html>Handler</html>",
        "<html>configuration</html>",
        "<html>Priority</html>",
        "<html>Security</html>"
    };

    //The column indexes
    //They need to match with the below columnManifest
    enum ColumnNames {
        /**
         * Each ordinal is used directly as the model column index by getValueAt, setValueAt, the
         * editors and rebuild, and as the index into columnNames, so the order of the constants
         * fixes the order of the columns.
         */
        ID,
        TYPE,
        NAME,
        ENABLE,
        HANDLER,
        CONFIGURATION,
        PRIORITY,
        SECURITY
    };

    /**
     * The widths add up to 40+40+130+40+200+100+70+100 = 720 pixels; only the entries from ENABLE
     * onward are built as editable.
     */
    static final ColumnDefinition[] columnManifest = 
    {
        new ColumnDefinition(columnNames[ColumnNames.ID.ordinal()], 40, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.TYPE.ordinal()], 40, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.NAME.ordinal()], 130, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 40, true, Boolean.class),
        new ColumnDefinition(columnNames[ColumnNames.HANDLER.ordinal()], 200, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.CONFIGURATION.ordinal()], 100, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.PRIORITY.ordinal()], 70, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.SECURITY.ordinal()], 100, true, String.class)
    };

    /**
     * A single handle through which the model and both combo editors read and write every symbol;
     * it is taken from Database.get() when the table is constructed.
     */
    public ConfigurationDatabase dB = Database.get();

    /**
     * Edits the PRIORITY column with a JSpinner while reusing the stop and cancel event handling
     * of DefaultCellEditor; the JTextField passed to super is never the component shown.
     */
    public class IntegerSymbolTypeColEditor extends DefaultCellEditor {

        JSpinner spinner;
        JSpinner.DefaultEditor editor;
        JTextField textField;
        /**
         * True when editing began with a key press; it stops the cell value from overwriting the
         * typed character and moves the caret to after that character.
         */
        boolean valueSet;
        int row;
        int column;

        public IntegerSymbolTypeColEditor() {
            super(new JTextField());

            spinner = new JSpinner();
            editor = ((JSpinner.DefaultEditor) spinner.getEditor());
            textField = editor.getTextField();
            // Losing focus commits the edit, so clicking elsewhere keeps the typed number instead
            // of leaving the edit open.
            textField.addFocusListener(new FocusListener() {

                public void focusGained(FocusEvent fe) {
                    // Deferred so the caret is placed after pending focus events are handled;
                    // position 1 is just after the single character seeded by isCellEditable.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (valueSet) {
                                textField.setCaretPosition(1);
                            }
                        }
                    });
                }

                public void focusLost(FocusEvent fe) {
                    stopCellEditing();
                }
            });
            // Pressing Enter in the text field commits the edit the same way.
            textField.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent ae) {
                    stopCellEditing();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // When editing started from a key, the cell value is not loaded, so a typed first
            // digit replaces the old priority instead of being overwritten.
            if (!valueSet) {
                spinner.setValue(value);
            }
            // Focus is requested later because JTable adds the returned spinner to itself only
            // after this method returns.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    textField.requestFocus();
                }
            });
            return spinner;
        }

        @Override
        public boolean isCellEditable(EventObject eo) {
            // Every event starts editing. A key event also seeds the text with its character:
            // typing 7 on a cell that holds 3 opens the editor showing 7.
            if (eo instanceof KeyEvent) {
                KeyEvent ke = (KeyEvent) eo;
                textField.setText(String.valueOf(ke.getKeyChar()));
                valueSet = true;
            } else {
                valueSet = false;
            }
            return true;
        }

        @Override
        public Object getCellEditorValue() {
            // This spinner value is what setValueAt compares with the current priority symbol
            // before writing.
            return spinner.getValue();
        }

        @Override
        public boolean stopCellEditing() {
            // The editor's commitEdit parses the text into the spinner model. If the text does not
            // parse, a dialog is shown and editing still stops, carrying the spinner's previous
            // value.
            try {
                editor.commitEdit();
                spinner.commitEdit();
            } catch (java.text.ParseException e) {
                // Edited value is invalid, the spinner keeps its last valid value
                JOptionPane.showMessageDialog(null, "Invalid value, discarding.");
            }
            return super.stopCellEditing();
        }
    }

    /**
     * The cell editor
     *
     */
    public class Source_TypeCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private int mnemonic;
        private Border focusBorder;
        /**
         * Kept so that the editing row and column can be read when the popup closes.
         */
        private final JTable table;
        /**
         * Refilled at the start of each edit with the options of the edited row's symbol.
         */
        private final JComboBox editBox;
        /**
         * A separate box used only for rendering, so painting other cells never disturbs the box
         * that is open for editing.
         */
        private final JComboBox combo = new JComboBox();
        private Object editorValue;
        int row;
        int column;

        /**
         * Installs itself as both the renderer and the editor of the given column, so constructing
         * it is enough; rebuild makes one for each combo column and keeps no reference.
         */
        public Source_TypeCombo(JTable table, int column) {
            this.table = table;

            //Create the combo box for editing
            editBox = new JComboBox();

            //Get the current column model
            TableColumnModel columnModel = table.getColumnModel();

            //Add editors to the table
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);

            //Do not allow to move or resize the columns
            table.getTableHeader().setEnabled(false);
        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
        }

        @Override
        public Object getCellEditorValue() {
            // Stores the selected item's text, or null when nothing is selected.
            editorValue = editBox.getSelectedItem() != null ? editBox.getSelectedItem().toString() : null;
            return editorValue;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {

            // The box holds only the current value as a single item, so the cell looks like a
            // drop-down without loading the symbol's options.
            combo.setOpaque(true);
            combo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            combo.removeAllItems();
            combo.addItem(value.toString());

            if (isSelected) {
                combo.setBackground(table.getSelectionBackground());
                combo.setForeground(table.getSelectionForeground());
            } else {
                combo.setBackground(table.getBackground());
                combo.setForeground(table.getForeground());
            }
            // The window colour set here replaces either background chosen above, so only the
            // foreground differs between selected and unselected rows.
            combo.setBackground(java.awt.SystemColor.window);
            return combo;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, final int row, final int column) {
            KeyValueSetSymbol ks;
            ComboSymbol comboSymbol;
            final InterruptRowData rowData = interruptList.get(row);

            //If the click is on configuration, then select from the combo
            if (column == ColumnNames.CONFIGURATION.ordinal()) {
                // Looks up the configuration symbol for this row; for a row named N this is
                // N_INTERRUPT_CONFIG in the core component.
                ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", rowData.getName() + "_INTERRUPT_CONFIG");
                editBox.setModel(new KeyValueSetComboBoxModel(ks));
                // The box starts on the symbol's current value.
                editBox.setSelectedItem(ks.getValue());
            } else if (column == ColumnNames.SECURITY.ordinal()) { //If security, fill from the security symbol values
                // The security options are copied one by one into a fresh empty model, so no
                // entries from a previously edited row remain.
                comboSymbol = (ComboSymbol) dB.getComponentManager().getSymbolByID(null, "core", rowData.getName() + "_INTERRUPT_SECURITY");
                editBox.setModel(new DefaultComboBoxModel());
                comboSymbol.getValues().forEach((values) -> {
                    editBox.addItem(values);
                });
                editBox.setSelectedItem(comboSymbol.getValue());

            }
            //Get notified when a user has selected a value and the popup
            //has become invisible
            editBox.removePopupMenuListener(this);
            // Removing the listener before adding it keeps exactly one registration when the same
            // box serves consecutive edits; a duplicate would run the write more than once.
            editBox.addPopupMenuListener(this);

            //Return the populated combo box
            return editBox;
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            // The row and column are captured now, while the table is still editing; once editing
            // stops, JTable reports -1 for both.
            row = table.getEditingRow();
            column = table.getEditingColumn();

            // The direct write runs after the editing stop below has been processed;
            // editBoxChanged skips it if the captured row is negative.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    editBoxChanged(row, column);
                }
            });
            // JTable responds by passing getCellEditorValue to the model's setValueAt, so the same
            // symbol is also written through the model.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * Cancelling still stops editing, so the table stores whatever item the box currently
         * holds.
         */
        @Override
        public void popupMenuCanceled(PopupMenuEvent pme) {
            //If the popup was cancelled it's only becaue the user wants to not
            //select anything.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * Writes the selected item's text as the user value of the row's security or configuration
         * symbol; any other column is ignored. A negative row means the table was not editing when
         * the popup closed.
         */
        public void editBoxChanged(int row, int column) {
            if (row < 0) {
                return;
            }
            InterruptRowData rowData = interruptList.get(row);
            if (column == ColumnNames.SECURITY.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_SECURITY", editBox.getSelectedItem().toString());
            } else if (column == ColumnNames.CONFIGURATION.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_CONFIG", editBox.getSelectedItem().toString());
            }

        }
    }

    /**
     * Reuses one label for every cell it paints. The text is centred and the background is always
     * the window colour, whatever the selection state.
     */
    class GICTableStringRenderer extends DefaultTableCellRenderer {

        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            label.setOpaque(true);
            label.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setVerticalAlignment(JLabel.CENTER);
            label.setText(value.toString());
            label.setBackground(java.awt.SystemColor.window);
            return label;
        }
    }

    /**
     * Each call creates a new disabled label with empty text.
     */
    public javax.swing.JLabel fnReturnEmptyLabel() {
        javax.swing.JLabel labl = new javax.swing.JLabel("");
        labl.setEnabled(false);
        return labl;
    }

    /**
     * Paints a cell as a one-item combo that shows the value text. The window background is
     * applied last, so selection changes only the foreground.
     */
    class GICTableComboRenderer extends DefaultTableCellRenderer {

        JComboBox<String> combo = new JComboBox<>();

        public GICTableComboRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            combo.setOpaque(true);
            combo.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 11));
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            combo.removeAllItems();
            combo.addItem(value.toString());

            if (isSelected) {
                combo.setBackground(table.getSelectionBackground());
                combo.setForeground(table.getSelectionForeground());
            } else {
                combo.setBackground(table.getBackground());
                combo.setForeground(table.getForeground());
            }
            combo.setBackground(java.awt.SystemColor.window);
            return combo;
        }
    }

    /**
     * Holds no cell data of its own: rows come from interruptList, and each settings cell is read
     * from or written to a core symbol on every call, so the table shows the database's current
     * values.
     */
    class GICTableModel implements TableModel {

        /**
         * Listeners are stored here, but the shown model never notifies them; repainting after an
         * edit comes from JTable's own editing path.
         */
        List<TableModelListener> _listeners = new ArrayList<>();

        public GICTableModel() {
            super();
        }

        public int getRowCount() {
            return interruptList.size();
        }

        public int getColumnCount() {
            return columnManifest.length;
        }

        public String getColumnName(int columnIndex) {
            return columnManifest[columnIndex].name;
        }

        public Class<?> getColumnClass(int columnIndex) {
            return columnManifest[columnIndex].type;
        }

        /**
         * ID, TYPE and NAME come from the ATDF and stay read-only; every other column is editable
         * for any row that is not negative.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            if (rowIndex < 0) {
                return false;
            }
            if (columnIndex == ColumnNames.ID.ordinal() || columnIndex == ColumnNames.TYPE.ordinal()
             || columnIndex == ColumnNames.NAME.ordinal()) 
            {
                return false;
            }
            return true;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            KeyValueSetSymbol ks;
            ComboSymbol ks1;
            IntegerSymbol sym;

            InterruptRowData rowData = interruptList.get(rowIndex);

            if (rowData == null) {
                Log.write("Plugins", Log.Severity.Error, "GIC Config: Not able to fetch data from ATDF");
            }

            if (columnIndex == ColumnNames.ID.ordinal()) {
                SettingsTable.this.setToolTipText("");
                return rowData.getId();
            } else if (columnIndex == ColumnNames.TYPE.ordinal()) {
                // The id text is parsed as a decimal integer on each call: 33 shows SPI, while 32
                // and 16 show PPI.
                if (Integer.parseInt(rowData.getId()) > 32) {
                    return "SPI";
                } else {
                    return "PPI";
                }
            } else if (columnIndex == ColumnNames.NAME.ordinal()) {
                return rowData.getName();
            } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                // The enable value is returned as the database gives it; the column is declared
                // Boolean for rendering.
                return dB.getComponentManager().getSymbolValue(null, "core", rowData.getName() + "_INTERRUPT_ENABLE");
            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                SettingsTable.this.setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core", rowData.getName() + "_INTERRUPT_HANDLER");
            } else if (columnIndex == ColumnNames.CONFIGURATION.ordinal()) {
                SettingsTable.this.setToolTipText("");
                ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", rowData.getName() + "_INTERRUPT_CONFIG");
                // The configuration symbol stores an index, so it is converted to text according
                // to the symbol's display mode.
                return getDisplayValue(ks);
            } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                SettingsTable.this.setToolTipText("");
                sym = (IntegerSymbol) dB.getComponentManager().getSymbolByID(null, "core", rowData.getName() + "_INTERRUPT_PRIORITY");
                return sym.getValue();
            } else if (columnIndex == ColumnNames.SECURITY.ordinal()) {
                SettingsTable.this.setToolTipText("");
                ks1 = (ComboSymbol) dB.getComponentManager().getSymbolByID(null, "core", rowData.getName() + "_INTERRUPT_SECURITY");
                return ks1.getValue().toString();
            }
            // Reached only for a column index that no ColumnNames constant covers.
            return null;
        }

        /**
         * Writes for ID, TYPE and NAME fall through every branch and are ignored, which matches
         * isCellEditable.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            InterruptRowData rowData = interruptList.get(rowIndex);
            IntegerSymbol sym;

            if (columnIndex == ColumnNames.ENABLE.ordinal()) {

                dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_ENABLE", aValue);

            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {

                dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_HANDLER", aValue);
            } else if (columnIndex == ColumnNames.CONFIGURATION.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_CONFIG", aValue);
            } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                sym = (IntegerSymbol) dB.getComponentManager().getSymbolByID(null, "core", rowData.getName() + "_INTERRUPT_PRIORITY");
                // The priority is written only when it differs, so committing the spinner
                // unchanged leaves the user value as it is.
                if (!sym.getValue().equals(aValue)) {
                    dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_PRIORITY", aValue);
                }
            } else if (columnIndex == ColumnNames.SECURITY.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", rowData.getName() + "_INTERRUPT_SECURITY", aValue);
            } 
        }

        public void addTableModelListener(TableModelListener tl) {
            _listeners.add(tl);
        }

        public void removeTableModelListener(TableModelListener tl) {
            _listeners.remove(tl);
        }

        /**
         * Treats the symbol's value as an index into its list of pairs. With value 1 and mode
         * Value, it returns the value text of the second pair. It returns null if the index is
         * outside the list, and throws for any other display mode.
         */
        private String getDisplayValue(KeyValueSetSymbol symbol) {
            List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();

            switch (symbol.getDisplayMode()) {
                case Key:
                    for (int i = 0; i < values.size(); i++) {
                        if (i == symbol.getValue()) {
                            return values.get(i).key;
                        }
                    }
                    break;
                case Value:
                    for (int i = 0; i < values.size(); i++) {
                        if (i == symbol.getValue()) {
                            return values.get(i).value;
                        }
                    }
                    break;
                case Description:
                    for (int i = 0; i < values.size(); i++) {
                        if (i == symbol.getValue()) {
                            return values.get(i).description;
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name()
                            + " is not supported");
            }
            return null;
        }
    }

    /**
     * Parsing the Interrupt entries from ATDF.
     */
    private void initInterrupMapFromATDF() {

        // The list is built only once; later calls to rebuild reuse it without reading the tree
        // again.
        if (interruptList == null) {
            interruptList = new ArrayList<>();
            ATDFTree tree = Database.get().getATDFTree();
            // Every child of this interrupts node supplies an index attribute and a name
            // attribute.
            ATDFTree.TreeNode node = tree.getNode("/avr-tools-device-file/devices/device/interrupts");
            List<ATDFTree.TreeNode> children = node.getChildren();
            for (int index = 0; index < children.size(); index++) {
                ATDFTree.TreeNode interrupt = children.get(index);

                String indexStr = interrupt.getAttribute("index");
                String name = interrupt.getAttribute("name");

                // The index text is parsed as decimal, and an index that is not numeric throws
                // NumberFormatException. For example, 15 and 256 are dropped while 16 and 255 are
                // kept.
                if ((Integer.parseInt(indexStr) > MIN_INTERRUPT_INDEX) && (Integer.parseInt(indexStr) < MAX_INTERRUPT_INDEX)) {//only interrupts strictly between the index limits are listed
                    interruptList.add(new InterruptRowData(indexStr, name));
                }
            }
        }
    }

    /**
     * The interrupt row.
     */
    public class InterruptRowData {

        /**
         * The id is kept as the text read from the ATDF; the TYPE column parses it each time the
         * cell is shown.
         */
        private String id = null;
        private String name = null;

        public InterruptRowData(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Fills interruptList, then installs the model, a row sorter, the parent class's
     * NullSelectionModel, the header size and each column's renderer, editor and width. The
     * per-column setup must follow setModel, because JTable can recreate its columns when the
     * model changes.
     */
    @Override
    public void rebuild() {
        int column;
        initInterrupMapFromATDF();
        //**start the creation of the table
        TableModel model = new GICTableModel();
        this.setModel(model);
        this.setRowSorter(new TableRowSorter(model));
        this.setSelectionModel(new GICSettingsTable.NullSelectionModel());
        // The header is fixed at 40 pixels high; the width limits of 10 to 10000 pixels leave its
        // width unconstrained.
        this.getTableHeader().setPreferredSize(new java.awt.Dimension(10000, 40));
        this.getTableHeader().setMinimumSize(new java.awt.Dimension(10, 40));
        this.getTableHeader().setMaximumSize(new java.awt.Dimension(10000, 40));
        // Each row is set to 22 pixels separately.
        for (int i = 0; i < interruptList.size(); i++) {
            this.setRowHeight(i, 22);
        }
        column = ColumnNames.ID.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new GICTableStringRenderer());
        setDefaultWidth(column);

        column = ColumnNames.TYPE.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new GICTableStringRenderer());
        setDefaultWidth(column);
        
        column = ColumnNames.NAME.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new GICTableStringRenderer());
        setDefaultWidth(column);
        
        // ENABLE keeps JTable's default Boolean renderer and editor, so only its width is set.
        column = ColumnNames.ENABLE.ordinal();
        setDefaultWidth(column);

        column = ColumnNames.HANDLER.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new GICTableStringRenderer());
        setDefaultWidth(column);

        column = ColumnNames.CONFIGURATION.ordinal();
        // The constructor attaches the combo to this column, so the new object needs no variable.
        new Source_TypeCombo(this, column);
        setDefaultWidth(column);

        column = ColumnNames.PRIORITY.ordinal();
        // Priority is edited with the spinner but painted as centred text.
        getColumnModel().getColumn(column).setCellEditor(new IntegerSymbolTypeColEditor());
        getColumnModel().getColumn(column).setCellRenderer(new GICTableStringRenderer());
        setDefaultWidth(column);
    
        column = ColumnNames.SECURITY.ordinal();
        new Source_TypeCombo(this, column);
        setDefaultWidth(column);
    
    }

    /**
     * Setting the preferred, minimum, maximum and current widths to the same manifest value pins
     * the column; HANDLER, for example, stays at 200 pixels.
     */
    private void setDefaultWidth(int column) {
        getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
    }
}
