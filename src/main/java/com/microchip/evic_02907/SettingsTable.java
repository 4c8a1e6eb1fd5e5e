/*
 * Displays and edits interrupt vector settings in a Swing table. Its rows come from
 * NVICState.lhmRowandIndexMapping, and its cells read and write configuration database symbols
 * named "EVIC_" plus the row's mapped id plus a suffix such as "_PRIORITY". rebuild installs a
 * fresh NVICTableModel and row sorter, then a renderer, editor and fixed width per column, each
 * indexed by ColumnNames ordinals into columnManifest. Enable and handler edits go through the
 * model's setValueAt. Priority and subpriority edits go through combo-box editors that write the
 * chosen value when their popup closes and then call NVICStateChanged, while *_LOCK symbols decide
 * which cells may be edited.
 */
package com.microchip.evic_02907;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class SettingsTable extends NVICSettingsTable {

    /**
     * Per-column settings read by the table model and setDefaultWidth: header text, fixed pixel
     * width, the editability used when no lock symbol applies, and the column class.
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
     * Header texts indexed by ColumnNames ordinal; the html wrapper lets the header render markup
     * rather than plain text.
     */
    static final String columnNames[] = {
        "<html>Vector Number</center</html>",
        "<html>Vector</center</html>",
        "<html>Use</center</html>",
        "<html><Center>Priority</Center>  (1 = Lowest)</html>",
        "<html>SubPriority </html>",
        "<html>Handler Name</html>"
    };

    /**
     * The ordinals of these constants are the column indexes used everywhere, so their order must
     * match columnNames and columnManifest; reordering one without the others shifts headers,
     * widths and values into the wrong columns.
     */
    enum ColumnNames {
        VECTOR_NUMBER,
        VECTOR,
        ENABLE,
        PRIORITY,
        SUBPRIORITY,
        HANDLER
    }



    /**
     * One entry per column in ColumnNames order. ENABLE uses Boolean.class so JTable's default
     * check-box renderer and editor apply, because rebuild sets no renderer for it. The editable
     * flag is only the fallback of isCellEditable; for the four lockable columns a lock symbol
     * normally decides.
     */
    static final ColumnDefinition columnManifest[] = {
        new ColumnDefinition(columnNames[ColumnNames.VECTOR_NUMBER.ordinal()], 90, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.VECTOR.ordinal()], 290, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 50, true, Boolean.class),
        new ColumnDefinition(columnNames[ColumnNames.PRIORITY.ordinal()], 75, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.SUBPRIORITY.ordinal()], 75, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.HANDLER.ordinal()], 200, true, String.class)
    };
       /**
        * Configuration database fetched once when the table is created; every symbol read and
        * write below goes through its component manager.
        */
       public ConfigurationDatabase dB=Database.get();

    /**
     * Priority column editor: fills a combo box with the row's EVIC_<id>_PRIORITY choices and,
     * when the popup closes, writes the chosen item back to that symbol. Its constructor also
     * installs it as the column's renderer, but rebuild replaces that renderer right afterwards.
     */
    public class InterruptPriorityTypeCombo extends AbstractCellEditor implements javax.swing.table.TableCellRenderer, javax.swing.table.TableCellEditor, javax.swing.event.PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private javax.swing.border.Border focusBorder;
        private final javax.swing.JLabel renderBox;
        private final javax.swing.JComboBox editBox;
        private Object editorValue;
        /**
         * Editing row captured when the popup closes and read later by the deferred editBoxChanged
         * call.
         */
        int row;

        /**
         * Registers itself on the given column as both editor and renderer and disables the table
         * header, so callers need only construct it.
         */
        public InterruptPriorityTypeCombo(javax.swing.JTable table, int column) {
            super();
            this.table = table;
            renderBox = new javax.swing.JLabel();
            editBox = new javax.swing.JComboBox();
            javax.swing.table.TableColumnModel model = table.getColumnModel();
            model.getColumn(column).setCellEditor(this);
            model.getColumn(column).setCellRenderer(this);
            table.getTableHeader().setEnabled(false);
        }

        public javax.swing.border.Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(javax.swing.border.Border focusBorder) {
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
        }

        /**
         * JTable passes this to setValueAt when editing stops, but setValueAt writes nothing for
         * the priority column; the chosen item reaches the database through editBoxChanged
         * instead.
         */
        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }

        /**
         * Renders the cell as a label, using the table's selection colors
         * when selected and its normal colors otherwise.
         */
        @Override
        public java.awt.Component getTableCellRendererComponent(
                javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(SwingConstants.LEFT);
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

        /**
         * When activated, cells within this column are edited with a
         * combo-box filled with the allowed priority values of the row's
         * symbol.
         */
        @Override
        public java.awt.Component getTableCellEditorComponent(
                javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {
            // A fresh empty model for each activation keeps choices from a previously edited row
            // from piling up.
            editBox.setModel(new javax.swing.DefaultComboBoxModel());
          // The symbol id comes from the row index JTable passes in; a mapping entry "X" gives
          // EVIC_X_PRIORITY. The cast requires that symbol to be a ComboSymbol.
          ComboSymbol cbSymbol= (ComboSymbol)dB.getComponentManager().getSymbolByID(null, "core","EVIC_"+NVICState.lhmRowandIndexMapping.get(row)+"_PRIORITY");
          cbSymbol.getValues().forEach((values) -> {
                editBox.addItem(values);
            });

            // Preselects the current cell value; if it is not among the choices, the first added
            // item, which the new model selected automatically, stays selected.
            editBox.setSelectedItem(value);

            // Removing before adding keeps exactly one registration of this listener even when the
            // editor is activated again before a popup closes.
            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);
            return editBox;
        }

        @Override
        public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent pme) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent pme) {
            // The row is read before fireEditingStopped, because once editing stops JTable reports
            // -1 as the editing row.
            row = table.getEditingRow();
            // The database write is deferred until the current event has been handled, so it runs
            // after editing has stopped.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    editBoxChanged(row);
                }
            });
            // Ends the table edit; the listener is then dropped until the next activation adds it
            // again.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(javax.swing.event.PopupMenuEvent pme) {
            // Cancelling stops editing without writing anything to the database.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * Writes the selected choice as text to EVIC_<id>_PRIORITY for the given row, then calls
         * NVICStateChanged. A negative row, as when no cell was being edited, returns without
         * writing.
         */
        public void editBoxChanged(int row) {
            if (row < 0) {
                return;
            }
 String symbolID = NVICState.lhmRowandIndexMapping.get(row);
             dB.getComponentManager().setSymbolUserValue(null, "core","EVIC_"+symbolID+"_PRIORITY",editBox.getSelectedItem().toString());
        
         NVICStateChanged();
        }
    }
    /**
     * Same mechanism as InterruptPriorityTypeCombo, bound to EVIC_<id>_SUBPRIORITY symbols.
     */
    public class InterruptSubPriorityTypeCombo extends AbstractCellEditor implements javax.swing.table.TableCellRenderer, javax.swing.table.TableCellEditor, javax.swing.event.PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private javax.swing.border.Border focusBorder;
        private final javax.swing.JLabel renderBox;
        private final javax.swing.JComboBox editBox;
        private Object editorValue;
        int row;

        public InterruptSubPriorityTypeCombo(javax.swing.JTable table, int column) {
            super();
            this.table = table;
            renderBox = new javax.swing.JLabel();
            editBox = new javax.swing.JComboBox();
            javax.swing.table.TableColumnModel model = table.getColumnModel();
            model.getColumn(column).setCellEditor(this);
            model.getColumn(column).setCellRenderer(this);
            table.getTableHeader().setEnabled(false);
        }

        public javax.swing.border.Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(javax.swing.border.Border focusBorder) {
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
        }

        /**
         * As with priority, setValueAt ignores this column, so the write happens in
         * editBoxChanged.
         */
        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }

        /**
         * Renders the cell as a label, using the table's selection colors
         * when selected and its normal colors otherwise.
         */
        @Override
        public java.awt.Component getTableCellRendererComponent(
                javax.swing.JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(SwingConstants.LEFT);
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

        /**
         * When activated, cells within this column are edited with a
         * combo-box filled with the allowed subpriority values of the row's
         * symbol.
         */
        @Override
        public java.awt.Component getTableCellEditorComponent(
                javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {

            // Cleared on each activation, then refilled with the current row's subpriority
            // choices.
            editBox.setModel(new javax.swing.DefaultComboBoxModel());
             ComboSymbol cbSymbol= (ComboSymbol)dB.getComponentManager().getSymbolByID(null, "core","EVIC_"+NVICState.lhmRowandIndexMapping.get(row)+"_SUBPRIORITY");
          cbSymbol.getValues().forEach((values) -> {
                editBox.addItem(values);
            });

            editBox.setSelectedItem(value);

            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);

            return editBox;
        }
        @Override
        public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent pme) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent pme) {
            // Captured before editing stops, for the same reason as in the priority editor:
            // afterwards the editing row reads -1.
            row = table.getEditingRow();
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    editBoxChanged(row);
                }
            });
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(javax.swing.event.PopupMenuEvent pme) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * Writes the selected subpriority text for the row, skipping negative rows, then calls
         * NVICStateChanged.
         */
        public void editBoxChanged(int row) {
            if (row < 0) {
                return;
            }
            String symbolID = NVICState.lhmRowandIndexMapping.get(row);
             dB.getComponentManager().setSymbolUserValue(null, "core","EVIC_"+symbolID+"_SUBPRIORITY",editBox.getSelectedItem().toString());
        
    
        NVICStateChanged();
        }
    }
  

    /**
     * Text renderer for the vector number, vector and handler columns; it ignores selection and
     * colours each row by its position.
     */
    class NVICTableStringRenderer extends DefaultTableCellRenderer {

        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {

            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(SwingConstants.LEFT);
            label.setVerticalAlignment(SwingConstants.CENTER);
            // The cast means the column's value must be a String or null.
            label.setText((String) value);
            // Rows with index below NVICState.nCoreVectorsCount are light grey and the rest use
            // the window colour; with a count of 3, rows 0 to 2 are grey and rows from 3 on are
            // not.
            if (row > NVICState.nCoreVectorsCount - 1) {
                label.setBackground(SystemColor.window);
            } else {
                label.setBackground(Color.LIGHT_GRAY);
            }
            return label;
        }
    }

    /**
     * Draws priority and subpriority cells as a one-item combo box holding the cell text, so they
     * look like drop-downs before the real editor opens.
     */
    class NVICTableComboRenderer extends DefaultTableCellRenderer {

        JComboBox<String> combo = new JComboBox<String>();

        public NVICTableComboRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            combo.setOpaque(true);
            combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            // One combo is reused for every cell, so it is emptied before the current value is
            // added.
            combo.removeAllItems();
            combo.addItem(value.toString());

            if (isSelected) {
                combo.setBackground(table.getSelectionBackground());
                combo.setForeground(table.getSelectionForeground());
            } else {
                combo.setBackground(table.getBackground());
                combo.setForeground(table.getForeground());
            }
            // Set after the selection branch, so the background is the window colour in every case
            // while the foreground still follows selection.
            combo.setBackground(SystemColor.window);
            return combo;
        }
    }

    /**
     * Reads straight from the database: every getter resolves the row through
     * NVICState.lhmRowandIndexMapping and fetches the symbol on each call, with nothing cached.
     */
    class NVICTableModel implements TableModel {

        /**
         * Listeners are stored and removed here, but this model sends them no events.
         */
        List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

        public NVICTableModel() {
            super();
        }

        @Override
        public int getRowCount() {
            // The row count follows the mapping's current size.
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

        /**
         * For the four lockable columns, editability is the negation of the row's *_LOCK symbol.
         * Any exception, such as unboxing a null lock value or a failed cast, is swallowed and the
         * manifest flag is used instead. Vector number and vector always take that flag, which is
         * false.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            String symbolID = NVICState.lhmRowandIndexMapping.get(rowIndex);
            try {
                if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                    
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_HANDLER_LOCK");
                    // A lock value of true makes the cell read-only; false allows editing.
                    return !lock;
                } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                   
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_ENABLE_LOCK");
                    return !lock;
                } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                   
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_PRIORITY_LOCK");
                    return !lock;

                } else if (columnIndex == ColumnNames.SUBPRIORITY.ordinal()) {
                    Boolean lock = (Boolean) dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_SUBPRIORITY_LOCK");
                    return !lock;
                }
            } catch (Exception ignore) {
            }
            return columnManifest[columnIndex].editable;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            // Each column maps to one symbol suffix; with mapping entry "X", the priority column
            // reads EVIC_X_PRIORITY and returns its text.
            String symbolID = NVICState.lhmRowandIndexMapping.get(rowIndex);
            if (columnIndex == ColumnNames.VECTOR_NUMBER.ordinal()) {
                
                return dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_NUMBER").toString() ;
            } else if (columnIndex == ColumnNames.VECTOR.ordinal()) {
               // The vector column comes from NVICState rather than from a database symbol.
               return NVICState.getInterruptNameDiscription(symbolID);
            } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                // setToolTipText acts on the enclosing table, clearing its tooltip whenever one of
                // these columns is read.
                setToolTipText("");
                // Returned as a Boolean, by comparing the symbol's text with "true", to match the
                // column's Boolean class and its check box.
                return dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_ENABLE").toString().equals("true") ;
            } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_PRIORITY").toString();

            } else if (columnIndex == ColumnNames.SUBPRIORITY.ordinal()) {
                setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_SUBPRIORITY").toString();
            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                setToolTipText("");
                return dB.getComponentManager().getSymbolValue(null, "core","EVIC_"+ symbolID +"_HANDLER").toString();

            }
            // Reached only for a column index outside ColumnNames.
            return null;

        }

        /**
         * Only enable and handler edits are written here, passing the editor's value through as
         * the user value. Priority and subpriority are written by their combo editors, and the
         * vector columns are never editable.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            String symbolID = NVICState.lhmRowandIndexMapping.get(rowIndex);

            if (columnIndex == ColumnNames.ENABLE.ordinal()) {

                dB.getComponentManager().setSymbolUserValue(null, "core","EVIC_"+ symbolID +"_ENABLE",aValue);
            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                        dB.getComponentManager().setSymbolUserValue(null, "core","EVIC_"+ symbolID +"_HANDLER",aValue);

            }
           
        }

        @Override
        public void addTableModelListener(TableModelListener l) {
            _listeners.add(l);
        }

        @Override
        public void removeTableModelListener(TableModelListener l) {
            _listeners.remove(l);
        }
    }

    /**
     * Rebuilds the whole table from current state: a new model and sorter, a 40-pixel header,
     * 22-pixel rows, and per-column renderers, editors and widths. Row count and row heights come
     * from NVICState's mapping as it stands at this call.
     */
    @Override
    public void rebuild() {
        TableModel nvicTableModel = new NVICTableModel();
        setModel(nvicTableModel);

        javax.swing.table.TableRowSorter<TableModel> sorter = new javax.swing.table.TableRowSorter<TableModel>(nvicTableModel);
        setRowSorter(sorter);
        setSelectionModel(new NullSelectionModel());

        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));
        // Heights are set row by row for each entry currently in the mapping.
        for (int i = 0; i < NVICState.lhmRowandIndexMapping.size(); i++) {
            setRowHeight(i, 22);
        }

        int column;
        column = ColumnNames.VECTOR_NUMBER.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
        setDefaultWidth(column);

        column = ColumnNames.VECTOR.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
        setDefaultWidth(column);

        // No renderer is set here, so the Boolean column class gives JTable's default check box.
        column = ColumnNames.ENABLE.ordinal();
        setDefaultWidth(column);

        column = ColumnNames.PRIORITY.ordinal();
        // The constructor attaches itself as this column's editor; the renderer it also attaches
        // is replaced on the next line.
        new InterruptPriorityTypeCombo(this, column);
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableComboRenderer());
        setDefaultWidth(column);
        

        column = ColumnNames.SUBPRIORITY.ordinal();
        // Same pattern as priority: the combo stays the editor and the next line replaces its
        // renderer.
        new InterruptSubPriorityTypeCombo(this, column);
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableComboRenderer());
        setDefaultWidth(column);

        column = ColumnNames.HANDLER.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
        setDefaultWidth(column);

    }

    /**
     * Preferred, minimum and maximum widths all equal the manifest width, so the column cannot be
     * resized; the vector column, for example, stays at 290 pixels.
     */
    private void setDefaultWidth(int column) {
        this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).setWidth(columnManifest[column].width);

    }
}
