/*
 * Presents interrupt vector settings as a table whose rows follow NVICState.lhmRowandIndexMapping
 * and whose cells are read from and written to configuration symbols named "EVIC_" plus a row's
 * symbol index plus a suffix such as "_PRIORITY". rebuild installs a fresh NVICTableModel, a row
 * sorter, a NullSelectionModel, per-column renderers and fixed widths, and should run after the
 * mapping is filled because row heights are set per mapping entry. Enable and handler edits go
 * through the model's setValueAt, while priority and subpriority edits go through combo editors
 * that write the database when their popup closes and then call NVICStateChanged. Lock symbols
 * decide which cells may be edited.
 */
package com.microchip.evic_01166;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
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

public class SettingsTable extends NVICSettingsTable {

    /**
     * Static description of one column: header text, a width in pixels that setDefaultWidth
     * applies as a fixed size, the editability used when no lock symbol decides it, and the class
     * reported by getColumnClass.
     */
    private static class ColumnDefinition {

        String name;
        int width;
        boolean editable;
        Class type;

        public ColumnDefinition(String name, int width, boolean editable, Class type) {
            this.name = name;
            this.width = width;
            this.editable = editable;
            this.type = type;
        }
    }

    /**
     * Header texts indexed by ColumnNames ordinal, so their order must match the enum constants.
     */
    static final String[] columnNames = {
        "<html>Vector Number</center</html>",
        "<html>Vector</center</html>",
        "<html>Use</center</html>",
        "<html><Center>Priority</Center>  (1 = Lowest)</html>",
        "<html>SubPriority </html>",
        "<html>Handler Name</html>"};

    /**
     * Each constant's ordinal is the column index in columnNames, in columnManifest and in the
     * table's column model, so adding or reordering constants moves columns and must be mirrored
     * in both arrays.
     */
    enum ColumnNames {

        VECTOR_NUMBER,
        VECTOR,
        ENABLE,
        PRIORITY,
        SUBPRIORITY,
        HANDLER;
    };

    /**
     * ENABLE is declared Boolean.class, which makes JTable draw and edit it with its default check
     * box; the other columns report String.
     */
    static final ColumnDefinition[] columnManifest = {
        new ColumnDefinition(columnNames[ColumnNames.VECTOR_NUMBER.ordinal()], 90, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.VECTOR.ordinal()], 290, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 50, true, Boolean.class),
        new ColumnDefinition(columnNames[ColumnNames.PRIORITY.ordinal()], 75, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.SUBPRIORITY.ordinal()], 75, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.HANDLER.ordinal()], 200, true, String.class)
    };
    /**
     * Database handle taken when the table is created; every symbol read and write below goes
     * through its component manager.
     */
    public ConfigurationDatabase dB = Database.get();

    /**
     * Editor for the priority column that offers the values of the row's ComboSymbol; its
     * constructor also registers it as the column renderer, but rebuild then replaces that
     * renderer with NVICTableComboRenderer while this editor stays.
     */
    public class InterruptPriorityTypeCombo
            extends AbstractCellEditor
            implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private final JLabel renderBox;
        private final JComboBox editBox;
        private Object editorValue;
        /**
         * Editing row captured when the popup closes and read later by the deferred editBoxChanged
         * call.
         */
        int row;

        public InterruptPriorityTypeCombo(JTable table, int column) {
            super();
            this.table = table;
            renderBox = new JLabel();
            editBox = new JComboBox();

            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
            // Disables the header of the whole table, not only this column's header.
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

        public Object getCellEditorValue() {
            return editorValue;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            // The value is converted with toString, so the cell must not hold null.
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(JLabel.LEFT);
            renderBox.setOpaque(true);

            if (isSelected) {
                renderBox.setBackground(table.getSelectionBackground());
                renderBox.setForeground(table.getSelectionForeground());
            } else {
                renderBox.setBackground(table.getBackground());
                renderBox.setForeground(table.getForeground());
            }
            return renderBox;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            // A new empty model for each edit keeps the options of the previously edited row from
            // piling up; the options come from the row's own symbol, e.g. symbol index "12_1"
            // looks up "EVIC_12_1_PRIORITY".
            editBox.setModel(new DefaultComboBoxModel());
            ComboSymbol comboSymbol = (ComboSymbol) dB.getComponentManager().getSymbolByID(null, "core", "EVIC_" + NVICState.lhmRowandIndexMapping.get(row).getSymbolIndex() + "_PRIORITY");
            comboSymbol.getValues().forEach(values
                    -> {
                editBox.addItem(values);
            });
            // Preselects the cell's current text so the popup opens on it.
            editBox.setSelectedItem(value);
            // The listener is removed before being added per edit, and removed when the popup closes
            // or is cancelled, so it is attached at most once at a time.
            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);
            return editBox;
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            // The editing row must be read before fireEditingStopped ends the edit, after which
            // JTable reports -1.
            row = table.getEditingRow();
            // The write is deferred to a later event on the dispatch thread, so it runs after this
            // popup event and the editing stop have been handled, using the selection the combo
            // holds at that point.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    editBoxChanged(row);
                }
            });
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        public void popupMenuCanceled(PopupMenuEvent pme) {
            // Cancelling stops the edit without writing anything to the database.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        public void editBoxChanged(int row) {
            // A row of -1 means no cell was being edited when the popup closed, so nothing is
            // written.
            if (row < 0) {
                return;
            }
            // A duplicated vector index gets the value written to all of its instances
            for (DuplicateIndex di : NVICState.duplicateIndex) {
                // Only the part of the symbol index before the first underscore is compared; e.g.
                // index "12_1" against a DuplicateIndex for "12" with getNoOfTimes 3 writes
                // EVIC_12_0_PRIORITY, EVIC_12_1_PRIORITY and EVIC_12_2_PRIORITY, and only the
                // first matching entry is used.
                if (di.getVecindex().equals(NVICState.lhmRowandIndexMapping.get(row).getSymbolIndex().split("_")[0])) {
                    for (int i = 0; i < di.getNoOfTimes(); i++) {
                        dB.getComponentManager().setSymbolUserValue(null, "core", "EVIC_" + di.getVecindex() + "_" + i + "_PRIORITY", editBox.getSelectedItem().toString());
                    }
                    SettingsTable.this.NVICStateChanged();
                    return;
                }
            }
            // No duplicate matched, so only this row's own priority symbol receives the selected
            // value.
            dB.getComponentManager().setSymbolUserValue(null, "core", "EVIC_" + NVICState.lhmRowandIndexMapping.get(row).getSymbolIndex() + "_PRIORITY", editBox.getSelectedItem().toString());
            // The enclosing table is told the NVIC state changed only after the write is done.
            SettingsTable.this.NVICStateChanged();
        }
    }

    /**
     * Same editor as InterruptPriorityTypeCombo, but its option lookup and its writes target the
     * row's _SUBPRIORITY symbols instead of _PRIORITY.
     */
    public class InterruptSubPriorityTypeCombo
            extends AbstractCellEditor
            implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private final JLabel renderBox;
        private final JComboBox editBox;
        private Object editorValue;
        int row;

        public InterruptSubPriorityTypeCombo(JTable table, int column) {
            super();
            this.table = table;
            renderBox = new JLabel();
            editBox = new JComboBox();

            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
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

        public Object getCellEditorValue() {
            return editorValue;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(JLabel.LEFT);
            renderBox.setOpaque(true);
            if (isSelected) {
                renderBox.setBackground(table.getSelectionBackground());
                renderBox.setForeground(table.getSelectionForeground());
            } else {
                renderBox.setBackground(table.getBackground());
                renderBox.setForeground(table.getForeground());
            }
            return renderBox;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {

            editBox.setModel(new DefaultComboBoxModel());
            // Options come from the row's EVIC_<index>_SUBPRIORITY ComboSymbol and are loaded into
            // a fresh model for each edit.
            ComboSymbol comboSymbol = (ComboSymbol) dB.getComponentManager().getSymbolByID(null, "core", "EVIC_" + NVICState.lhmRowandIndexMapping.get(row).getSymbolIndex() + "_SUBPRIORITY");
            comboSymbol.getValues().forEach(values
                    -> {
                editBox.addItem(values);
            });
            editBox.setSelectedItem(value);
            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);
            return editBox;
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            // Read before fireEditingStopped clears the editing row.
            row = table.getEditingRow();
            SwingUtilities.invokeLater(() -> {
                editBoxChanged(row);
            });
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent pme) {
            // Cancel ends the edit with no database write.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        public void editBoxChanged(int row) {
            if (row < 0) {
                return;
            }
            // A duplicated vector index gets the value written to all of its instances
            for (DuplicateIndex di : NVICState.duplicateIndex) {
                // Same duplicate handling as for priority: e.g. index "7_0" with a DuplicateIndex
                // for "7" and getNoOfTimes 2 sets EVIC_7_0_SUBPRIORITY and EVIC_7_1_SUBPRIORITY.
                if (di.getVecindex().equals(NVICState.lhmRowandIndexMapping.get(row).getSymbolIndex().split("_")[0])) {
                    for (int i = 0; i < di.getNoOfTimes(); i++) {
                        dB.getComponentManager().setSymbolUserValue(null, "core", "EVIC_" + di.getVecindex() + "_" + i + "_SUBPRIORITY", editBox.getSelectedItem().toString());
                    }
                    SettingsTable.this.NVICStateChanged();
                    return;
                }
            }
            dB.getComponentManager().setSymbolUserValue(null, "core", "EVIC_" + NVICState.lhmRowandIndexMapping.get(row).getSymbolIndex() + "_SUBPRIORITY", editBox.getSelectedItem().toString());
            SettingsTable.this.NVICStateChanged();
        }
    }

    /**
     * Plain text renderer for the vector number, vector and handler columns; it reuses one label
     * and ignores selection, shading only by row position.
     */
    class NVICTableStringRenderer extends DefaultTableCellRenderer {

        JLabel label;

        public NVICTableStringRenderer() {
            super();
            label = new JLabel();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(SwingConstants.LEFT);
            label.setVerticalAlignment(SwingConstants.CENTER);

            // The cast needs a String; getValueAt returns Strings for each column this renderer is
            // installed on.
            label.setText((String) value);
            // Rows with an index below nCoreVectorsCount are drawn light gray and later rows in
            // the window colour; e.g. with a count of 3, rows 0 to 2 are gray and rows from 3
            // onward are not.
            if (row > NVICState.nCoreVectorsCount - 1) {
                label.setBackground(SystemColor.window);
            } else {
                label.setBackground(Color.LIGHT_GRAY);
            }
            return label;
        }
    }

    /**
     * Renderer that draws the priority and subpriority cells as a one-item combo box, so they look
     * like drop-downs while not being edited.
     */
    class NVICTableComboRenderer extends DefaultTableCellRenderer {

        JComboBox<String> combo;

        public NVICTableComboRenderer() {
            super();
            combo = new JComboBox();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            combo.setOpaque(true);
            combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            // The single item is replaced on each call, so the drawn box shows only this cell's
            // value.
            combo.removeAllItems();
            combo.addItem(value.toString());

            if (isSelected) {
                combo.setBackground(table.getSelectionBackground());
                combo.setForeground(table.getSelectionForeground());
            } else {
                combo.setBackground(table.getBackground());
                combo.setForeground(table.getForeground());
            }
            // The background ends as the window colour whatever the selection; only the foreground
            // follows selection.
            combo.setBackground(SystemColor.window);
            return combo;
        }
    }

    /**
     * Model with no data of its own: the row count comes from the mapping and each cell is fetched
     * from the database when it is asked for, so changed symbols show up the next time a cell is
     * drawn.
     */
    class NVICTableModel implements TableModel {

        List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

        public NVICTableModel() {
        }

        @Override
        public int getRowCount() {
            return NVICState.lhmRowandIndexMapping.size();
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
            // Each of the four editable columns is editable only while its matching _LOCK symbol
            // is false; e.g. EVIC_5_PRIORITY_LOCK set to true makes that row's priority read-only.
            FinalVectorData finalData = NVICState.lhmRowandIndexMapping.get(rowIndex);
            try {
                if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_HANDLER_LOCK");
                    return !lock;
                } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_ENABLE_LOCK");
                    return !lock;
                } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_PRIORITY_LOCK");
                    return !lock;
                } else if (columnIndex == ColumnNames.SUBPRIORITY.ordinal()) {
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_SUBPRIORITY_LOCK");
                    return !lock;
                }
            } catch (Exception e) {
            }
            // Reached for the vector number and vector columns, and when a lock lookup throws (for
            // instance a missing symbol, a non-Boolean value or a null lock on unboxing), in which
            // case the manifest's editable flag decides.
            return columnManifest[columnIndex].editable;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            FinalVectorData finalData = NVICState.lhmRowandIndexMapping.get(rowIndex);

            if (columnIndex == ColumnNames.VECTOR_NUMBER.ordinal()) {
                return dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_NUMBER").toString();
            } else if (columnIndex == ColumnNames.VECTOR.ordinal()) {
                // The vector column is composed from the mapping entry rather than the database,
                // e.g. name "T1" and caption "Timer 1" give "T1 (Timer 1)".
                return finalData.getVecName() + " (" + finalData.getVecCaption() + ")";
            } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                setToolTipText("");
                // Converted to Boolean by string comparison, so the value matches the column's
                // Boolean class; any text other than "true" shows as unchecked.
                return dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_ENABLE").toString().equals("true");
            } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_PRIORITY").toString();
            } else if (columnIndex == ColumnNames.SUBPRIORITY.ordinal()) {
                setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_SUBPRIORITY").toString();
            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_HANDLER").toString();
            }
            // Column indices outside the enum yield null.
            return null;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            FinalVectorData finalData = NVICState.lhmRowandIndexMapping.get(rowIndex);
            // Only enable and handler edits are stored here; priority and subpriority values reach
            // the database through their combo editors' editBoxChanged, so JTable's call here for
            // those columns has no effect.
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_ENABLE", aValue);
            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", "EVIC_" + finalData.getSymbolIndex() + "_HANDLER", aValue);
            }
        }

        @Override
        public void addTableModelListener(TableModelListener tl) {
            // Listeners are kept in a plain list; removing drops only the first matching entry.
            _listeners.add(tl);
        }

        @Override
        public void removeTableModelListener(TableModelListener tl) {
            _listeners.remove(tl);
        }
    }

    @Override
    public void rebuild() {
        // A new model and sorter on every rebuild, so the rows match the mapping as it is now.
        TableModel model = new NVICTableModel();
        setModel(model);
        setRowSorter(new TableRowSorter(model));
        setSelectionModel(new NullSelectionModel());
        // Header height is pinned to 40 pixels through preferred, minimum and maximum size
        // together.
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));

        // Heights are set row by row, so only rows present in the mapping at this point get 22
        // pixels.
        for (int i = 0; i < NVICState.lhmRowandIndexMapping.size(); i++) {
            this.setRowHeight(i, 22);
        }

        int column;

        column = ColumnNames.VECTOR_NUMBER.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
        setDefaultWidth(column);

        column = ColumnNames.VECTOR.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
        setDefaultWidth(column);

        // Enable keeps JTable's default Boolean renderer and editor; only its width is fixed.
        column = ColumnNames.ENABLE.ordinal();
        setDefaultWidth(column);

        column = ColumnNames.PRIORITY.ordinal();
        // The editor registers itself on the column in its constructor, so the instance need not
        // be kept; the following setCellRenderer must come after it to replace the renderer the
        // editor installed.
        new InterruptPriorityTypeCombo(this, column);
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableComboRenderer());
        setDefaultWidth(column);

        column = ColumnNames.SUBPRIORITY.ordinal();
        new InterruptSubPriorityTypeCombo(this, column);
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableComboRenderer());
        setDefaultWidth(column);

        column = ColumnNames.HANDLER.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
        setDefaultWidth(column);
    }

    /**
     * Setting preferred, minimum, maximum and current width to the same manifest value fixes the
     * column's size; e.g. the vector column stays at 290 pixels.
     */
    private void setDefaultWidth(int column) {
        getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
    }
}
