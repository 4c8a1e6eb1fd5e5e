/*
 * Builds the table of interrupt vectors for the AIC settings, backed by configuration symbols in
 * the "core" component. Each row index is turned into a symbol ID through
 * AICState.lhmRowandIndexMapping. The description from AICState.getInterruptNameDiscription has
 * the form "name~caption", and the name before the first "~" builds symbol IDs such as name +
 * "_INTERRUPT_ENABLE". AICTableModel reads and writes those symbols. The Source Type and Priority
 * columns use a combo editor whose closing popup ends the edit and later calls AICStateChanged.
 * rebuild() must run to install the model, the renderers, the editors and the fixed column widths.
 */
package com.microchip.AICManager;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;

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
 * All layout and wiring happen in rebuild(), which replaces the model and column setup each time
 * it is called.
 */
public class SettingsTable extends AICSettingsTable {
    /**
     * Holds the header text, the fixed pixel width, an editable flag and the value class for one
     * column; AICTableModel and rebuild() read the name, type and width.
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
     * Header strings indexed by ColumnNames ordinals, so each entry's position must match the enum
     * constant that refers to it.
     */
    static final String[] columnNames = { "<html>Vector</center</html>", "<html>Enable</center</html>", "<html>Handler Name</center</html>",
            "<html>Map Type</center</html>", "<html>Source Type</html>",
            "<html>Priority</html>" };

    // These need to be synchronized with the ordering of the items in `columnNames`!
    enum ColumnNames {
        /**
         * Ordinals index both columnNames and columnManifest and are compared with model column
         * indices throughout, so reordering constants moves columns everywhere at once.
         */
        VECTOR, ENABLE, HANDLER_NAME, MAP_TYPE, SOURCE_TYPE, PRIORITY,
    };

    // These need to be synchronized with the ordering of the items in `columnNames`!
    static final ColumnDefinition[] columnManifest = {    //                           Header Name,      Width, Editable?,      Value Class
            new ColumnDefinition(columnNames[ColumnNames.VECTOR         .ordinal()], 260, false,                    String.class),
            new ColumnDefinition(columnNames[ColumnNames.ENABLE         .ordinal()],  40, false,                   Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.HANDLER_NAME   .ordinal()], 130, true,                     String.class),
            new ColumnDefinition(columnNames[ColumnNames.MAP_TYPE       .ordinal()], 130, false,                    String.class),
            new ColumnDefinition(columnNames[ColumnNames.SOURCE_TYPE    .ordinal()], 405, true,                     String.class),
            new ColumnDefinition(columnNames[ColumnNames.PRIORITY       .ordinal()], 127, true,                     String.class)};

    /**
     * Fetched once per table instance; every symbol read and write in this class goes through its
     * component manager.
     */
    public ConfigurationDatabase dB = Database.get();

    /**
     * Serves as the combo-box editor for one column, either Source Type or Priority, and fills its
     * choices from that row's KeyValueSetSymbol. The renderer half is replaced later in rebuild().
     */
    public class Source_Priority_TypeCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener{
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private final JLabel renderBox;
        private final JComboBox editBox;
        private Object editorValue;

        int row, column;

        /**
         * Registers itself as both editor and renderer of the given column and disables the
         * header, so the header cannot be clicked or dragged.
         */
        public Source_Priority_TypeCombo( final JTable table, int column ) {
            this.table  = table;
            this.renderBox = new JLabel();
            this.editBox = new JComboBox<>();

            TableColumnModel columnModel = table.getColumnModel();
            // Overwritten renderer-wise by the AICTableComboRenderer that rebuild() installs right
            // after construction; only the editor registration lasts.
            columnModel.getColumn( column ).setCellEditor( this );
            columnModel.getColumn( column ).setCellRenderer( this );

            // Disable the table header
            table.getTableHeader().setEnabled(false);
        }
        /**
         * Gets the border painted around the editor component.
         *
         * @return the focus border
         */
        public Border getFocusBorder() {
            return focusBorder;
        }

        /**
         * Sets the border painted around the editor component.
         *
         * @param focusBorder the focus border
         */
        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editBox.setBorder( focusBorder );
        }
        /**
         * Gets the mnemonic for the component.
         *
         * @return the mnemonic
         */
        public int getMnemonic() {
            return mnemonic;
        }

        /**
         * Mnemonics are not supported; the given value is ignored.
         *
         * @param _mnemonic
         */
        public void setMnemonic(int _mnemonic) {
        }

        public Object getCellEditorValue() {
            return editorValue;
        }

        // TableCellRenderer
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Reuses a single label for every cell, resetting border, text and colours on each
            // call so no state leaks between rows; a null value would throw here.
            renderBox.setBorder   ( BorderFactory.createEmptyBorder(0, 10, 0, 0) );
            renderBox.setText     ( value.toString() );
            renderBox.setHorizontalAlignment( SwingConstants.LEFT );
            renderBox.setOpaque( true );
            if( isSelected ) {
                renderBox.setBackground(table.getSelectionBackground());
                renderBox.setForeground(table.getSelectionForeground());
            } else {
                renderBox.setBackground(table.getBackground());
                renderBox.setForeground(table.getForeground());
            }
            return renderBox;
        }


        // TableCellEditor
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The column argument decides which symbol family feeds the combo; any other column
            // leaves the previous model in place.
            if (column == SettingsTable.ColumnNames.SOURCE_TYPE.ordinal()) {
                String symbolID = AICState.lhmRowandIndexMapping.get(row);
                String details = AICState.getInterruptNameDiscription(symbolID);
                // Takes everything before the first "~", e.g. "TC0~Timer Counter 0" gives "TC0"; a
                // description without "~" makes indexOf return -1 and substring throw.
                String name = details.substring(0, details.indexOf("~"));

                // RSTC, PMC and RTC have no symbols of their own and share the SYSC ones, matching
                // how getValueAt maps them.
                if (name.equals("RSTC") || name.equals("PMC") || name.equals("RTC"))
                    name = "SYSC";
                KeyValueSetSymbol ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID( null, "core", name + "_INTERRUPT_SRC_TYPE" );
                // Any peripheral without its own source-type symbol also falls back to the SYSC
                // symbol, so the editor always has a model if SYSC exists.
                if (ks == null)
                    ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID( null, "core", "SYSC_INTERRUPT_SRC_TYPE" );
                editBox.setModel( new KeyValueSetComboBoxModel(ks) );
                // Preselects the symbol's current value so the popup opens on the active choice.
                editBox.setSelectedItem( ks.getValue() );
            } else if (column == SettingsTable.ColumnNames.PRIORITY.ordinal()) {
                String symbolID = AICState.lhmRowandIndexMapping.get(row);
                String details = AICState.getInterruptNameDiscription(symbolID);
                String name = details.substring(0, details.indexOf("~"));
                if (name.equals("RSTC") || name.equals("PMC") || name.equals("RTC"))
                    name = "SYSC";
                KeyValueSetSymbol ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID( null, "core", name + "_INTERRUPT_PRIORITY" );
                if (ks == null)
                    ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID( null, "core", "SYSC_INTERRUPT_PRIORITY" );
                editBox.setModel( new KeyValueSetComboBoxModel(ks) );
                editBox.setSelectedItem( ks.getValue() );
            }

            // Removing before adding keeps exactly one registration even when the same editor is
            // reused for many cells.
            editBox.removePopupMenuListener( this );
            editBox.addPopupMenuListener( this );

            return editBox;
        }



        @SuppressWarnings("unchecked")
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) { }

        /**
         * Runs when a choice is made or the popup closes. The row and column are copied into
         * fields before fireEditingStopped, because JTable clears its editing row and column once
         * editing stops.
         */
        public void popupMenuWillBecomeInvisible( PopupMenuEvent pme ) {
            row = table.getEditingRow();
            column = table.getEditingColumn();
            // Deferred so the state callback runs after the stop-editing event has been processed;
            // the Runnable reads the row and column fields at run time.
            SwingUtilities.invokeLater( new Runnable(){ public void run() { editBoxChanged( row, column ); }});
            // JTable then pulls getCellEditorValue and calls setValueAt, which stores nothing for
            // the Source Type and Priority columns.
            fireEditingStopped();
            editBox.removePopupMenuListener( this );

        }

        /**
         * Cancelling ends the edit but schedules no editBoxChanged, so AICStateChanged is not
         * called.
         */
        public void popupMenuCanceled( PopupMenuEvent pme ) {
            fireEditingStopped();
            editBox.removePopupMenuListener( this );
        }

        /**
         * A negative row means the popup closed with no cell being edited, so nothing is reported.
         */
        public void editBoxChanged( int row, int column ) {

            if( row < 0 )
                return;

            AICStateChanged();
        }

    }

    // TABLE RENDERER FOR TEXT
    class AICTableStringRenderer extends DefaultTableCellRenderer {
        /**
         * One label is shared by all cells of the column and reconfigured on each render.
         */
        JLabel label;
        AICTableStringRenderer() {
            label = new JLabel();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            label.setOpaque( true );
            label.setFont  ( new Font( "Tahoma", Font.PLAIN, 11) );
            label.setBorder( BorderFactory.createEmptyBorder(0, 5, 0, 0) );
            label.setHorizontalAlignment( SwingConstants.CENTER );
            label.setVerticalAlignment( SwingConstants.CENTER );
            // Casts the value to String, so this renderer fits only columns whose model values are
            // strings or null.
            label.setText((String) value );
            // The background is fixed to the window colour whatever the selection, so these
            // columns never show selection highlighting.
            label.setBackground( SystemColor.window );

            return label;
        }
    }

    /**
     * Returns true when the row's symbol ID shares its first "_"-separated token with an ID that
     * appears earlier among the mapping's values. For values "PIOA_1","PIOA_2", the row for
     * "PIOA_2" counts 1 at "PIOA_1" and 2 at itself, so it returns true, while "PIOA_1" counts 1
     * at itself and returns false. Negative rows return false.
     */
    public boolean fnCheckForSubVectors(int row){
        boolean bSubStatus = false;
        if (row < 0){
            return bSubStatus;
        }
        String symbolID = AICState.lhmRowandIndexMapping.get(row);
        // Only the first token is kept, e.g. "PIOA_2" gives the prefix "PIOA_"; an ID without "_"
        // uses the whole ID as its prefix.
        String[] symbolSplit = symbolID.split("_");
        String szCheckString = symbolSplit[0]+"_";
        List<String> list= new ArrayList<String>();
        list.addAll(AICState.lhmRowandIndexMapping.values());
        int nSubCount =0 ;
        for (String check : list) {
            if(check.startsWith(szCheckString)){
                nSubCount++;
                if (check.equals(symbolID)){
                    // A match counted first is the primary entry of its group, so only later
                    // matches are flagged.
                    if (nSubCount != 1)
                        bSubStatus = true;
                }
                // Returns early once the flag is set; without a match the loop runs through every
                // value and returns false.
                if((nSubCount > 1) && (bSubStatus)){
                    return bSubStatus;
                }
            }
        }
        return bSubStatus;
    }
    /**
     * Builds a disabled label with no text for callers that need a blank cell.
     */
    public JLabel fnReturnEmptyLabel(){
        JLabel labl = new JLabel("");
        labl.setEnabled(false);
        return labl;
    }
    // TABLE RENDERER FOR COMBO BOXES
    class AICTableComboRenderer extends DefaultTableCellRenderer {

        /**
         * Shows the cell value as a combo box that holds a single item, so Source Type and
         * Priority cells look like drop-downs without loading every choice.
         */
        JComboBox<String> combo;
        AICTableComboRenderer() {
            combo = new JComboBox<String>();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            combo.setOpaque( true );
            combo.setFont  ( new Font( "Tahoma", Font.PLAIN, 11) );
            combo.setBorder( BorderFactory.createEmptyBorder(0, 5, 0, 0) );
            // Clears the previous cell's item first, otherwise items from earlier rows would pile
            // up in the shared combo.
            combo.removeAllItems();
            combo.addItem(value.toString());
            if( isSelected ) {
                combo.setBackground(table.getSelectionBackground());
                combo.setForeground(table.getSelectionForeground());
            } else {
                combo.setBackground(table.getBackground());
                combo.setForeground(table.getForeground());
            }
            // Overrides the background chosen by either branch above, so only the foreground
            // follows the selection state.
            combo.setBackground( SystemColor.window );

            return combo;
        }
    }

    /**
     * Stateless view over AICState and the configuration database; each call recomputes its answer
     * from the symbols, so values are always read live.
     */
    class AICTableModel implements TableModel {

        List<TableModelListener> _listeners;

        public AICTableModel() {
            _listeners = new ArrayList<TableModelListener>();
        }

        /**
         * The row count follows the mapping size, so rows added to the mapping show up without
         * rebuilding the model.
         */
        public int getRowCount() {
            return AICState.lhmRowandIndexMapping.size();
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
         * Editability is decided here alone; the editable flags in columnManifest are not read.
         * Only Vector and Map Type are read-only, and negative rows are never editable.
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            boolean retState = false;
            if( rowIndex < 0 )
                return false;

            if (columnIndex == ColumnNames.HANDLER_NAME.ordinal()){
                retState = true;
                return retState;
            }
            if (columnIndex == ColumnNames.ENABLE.ordinal()){
                retState = true;
                return retState;
            }
            if (columnIndex == ColumnNames.SOURCE_TYPE.ordinal()){
                retState = true;
                return retState;
            }
            if (columnIndex == ColumnNames.PRIORITY.ordinal()){
                retState = true;
                return retState;
            }
            return retState;
        }
        /**
         * Each branch derives the peripheral name from the row's description and reads the
         * matching "core" symbol; an unknown column returns null.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object      retValue  = null;
            String      symbolID  = AICState.lhmRowandIndexMapping.get(rowIndex);


            //Enable
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                // Calls the enclosing table's setToolTipText, since TableModel has no such method,
                // which clears any tooltip on every cell read.
                setToolTipText("");
                String details = AICState.getInterruptNameDiscription(symbolID);
                // The Enable column keeps the unmapped name, so RSTC, PMC and RTC read their own
                // enable symbols rather than the SYSC one.
                String name = details.substring(0, details.indexOf("~"));

                retValue = dB.getComponentManager().getSymbolValue( null, "core", name + "_INTERRUPT_ENABLE" );

            //Vector
            } else if (columnIndex == ColumnNames.VECTOR.ordinal()) {
                setToolTipText("");


                String details = AICState.getInterruptNameDiscription(symbolID);
                String caption = details.substring(details.indexOf("~")+1);
                String name = details.substring(0, details.indexOf("~"));


                // Produces text like "<indexNumber>) TC0_IRQn - Timer Counter 0", using
                // AICState.indexNumber as the prefix.
                retValue = AICState.indexNumber + ") " + name + "_IRQn - " + caption;

            //Handler Name
            } else if (columnIndex == ColumnNames.HANDLER_NAME.ordinal()) {
                setToolTipText("");
                String details = AICState.getInterruptNameDiscription(symbolID);
                String name = details.substring(0, details.indexOf("~"));

                retValue = dB.getComponentManager().getSymbolValue( null, "core", name + "_INTERRUPT_HANDLER" );

            //Map Type
            } else if (columnIndex == ColumnNames.MAP_TYPE.ordinal()) {
                setToolTipText("");
                String details = AICState.getInterruptNameDiscription(symbolID);
                String name = details.substring(0, details.indexOf("~"));
                // RSTC, PMC and RTC share the SYSC map-type symbol. The Source Type and Priority
                // editors use the SYSC symbols for them as well.
                if (name.equals("RSTC") || name.equals("PMC") || name.equals("RTC"))
                    name = "SYSC";

                retValue = dB.getComponentManager().getSymbolValue( null, "core", name + "_INTERRUPT_MAP_TYPE" );

            //Source Type
            } else if (columnIndex == ColumnNames.SOURCE_TYPE.ordinal()) {
                setToolTipText("");
                String details = AICState.getInterruptNameDiscription(symbolID);

                String name = details.substring(0, details.indexOf("~"));
                if (name.equals("RSTC") || name.equals("PMC") || name.equals("RTC"))
                    name = "SYSC";

                // Unlike the editor, this lookup has no SYSC fallback, so getDisplayValue would
                // receive null for a missing symbol.
                KeyValueSetSymbol ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID( null, "core", name + "_INTERRUPT_SRC_TYPE" );
                retValue = getDisplayValue(ks);

            //Priority
            } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                setToolTipText("");
                String details = AICState.getInterruptNameDiscription(symbolID);

                String name = details.substring(0, details.indexOf("~"));
                if (name.equals("RSTC") || name.equals("PMC") || name.equals("RTC"))
                    name = "SYSC";

                KeyValueSetSymbol ks = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID( null, "core", name + "_INTERRUPT_PRIORITY" );

                retValue = getDisplayValue(ks);
            }
            return retValue;
        }

        /**
         * Writes only the Enable and Handler Name columns as user values; edits to any other
         * column are not written.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            String symbolID = AICState.lhmRowandIndexMapping.get(rowIndex);

            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                String details = AICState.getInterruptNameDiscription(symbolID);
                String name = details.substring(0, details.indexOf("~"));

                dB.getComponentManager().setSymbolUserValue( null, "core", name + "_INTERRUPT_ENABLE", aValue );
            } else if (columnIndex == ColumnNames.HANDLER_NAME.ordinal()) {
                String details = AICState.getInterruptNameDiscription(symbolID);

                String name = details.substring(0, details.indexOf("~"));

                dB.getComponentManager().setSymbolUserValue( null, "core", name + "_INTERRUPT_HANDLER", aValue );
            }
        }

        public void addTableModelListener(TableModelListener tl) {
            _listeners.add(tl);
        }

        public void removeTableModelListener(TableModelListener tl) {
            _listeners.remove(tl);
        }

        /**
         * Uses the symbol's value as an index into its pair list and returns the key, value or
         * description at that index according to the display mode. With pairs [A,B,C], value 1 and
         * mode Key, it returns B's key.
         */
        private String getDisplayValue(KeyValueSetSymbol symbol){
            List<KeyValuePairListAttribute.KeyValuePair> values  = symbol.getValues();
            switch( symbol.getDisplayMode() ) {
                case Key:
                    for( int i = 0; i < values.size(); i++ )
                        if( i == symbol.getValue())
                            return values.get(i).key;
                    break;
                case Value:
                    for( int i = 0; i < values.size(); i++ )
                        if( i == symbol.getValue())
                            return values.get(i).value;
                    break;
                case Description:
                    for( int i = 0; i < values.size(); i++ )
                        if( i == symbol.getValue())
                            return values.get(i).description;
                    break;
                default:
                    // Any display mode other than Key, Value or Description is rejected here
                    // instead of being shown as blank.
                    throw new IllegalArgumentException( "showItemType " + symbol.getDisplayMode().name() + " is not supported" );
            }
            // Reached when the value matches no index, for instance when it is out of range, so
            // the cell shows null.
            return null;
        }
    }


    /**
     * Must run before the table is shown and again whenever the set of rows changes, because row
     * heights are set per existing row.
     */
    public void rebuild(){
        TableModel     model;

        // A fresh model replaces the old one; setModel makes JTable rebuild its columns, which is
        // why all column setup below follows it.
        model = new AICTableModel();
        setModel( model );

        // The sorter wraps the new model, so view and model row indices may differ once sorting is
        // applied.
        setRowSorter( new TableRowSorter<>(model) );


        setSelectionModel( new NullSelectionModel() );
        // Header
        {
            // Fixes the header height at 40 pixels through equal preferred, minimum and maximum
            // heights, leaving space for the HTML header text.
            getTableHeader().setPreferredSize( new Dimension( 10000, 40 ));
            getTableHeader().setMinimumSize  ( new Dimension(    10, 40 ));
            getTableHeader().setMaximumSize  ( new Dimension( 10000, 40 ));
        }


        // Sets the 22-pixel height only for rows that exist now; rows added later keep the default
        // height until rebuild runs again.
        for( int i = 0; i < AICState.lhmRowandIndexMapping.size(); i++ )
            setRowHeight( i, 22 );

        // Setting preferred, minimum, maximum and current width to the same value pins each
        // column, so users cannot resize it; the pinned widths sum to 1092 pixels.
        int column = ColumnNames.VECTOR.ordinal();
        getColumnModel().getColumn( column ).setPreferredWidth  ( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMinWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMaxWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setWidth( columnManifest[column].width );

        // Enable keeps JTable's default renderer and editor for its Boolean class, which show a
        // check box.
        column = ColumnNames.ENABLE.ordinal();
        getColumnModel().getColumn( column ).setPreferredWidth  ( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMinWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMaxWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setWidth( columnManifest[column].width );

        column = ColumnNames.HANDLER_NAME.ordinal();
        getColumnModel().getColumn( column ).setCellRenderer( new AICTableStringRenderer() );
        getColumnModel().getColumn( column ).setPreferredWidth  ( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMinWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMaxWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setWidth( columnManifest[column].width );

        column = ColumnNames.MAP_TYPE.ordinal();
        getColumnModel().getColumn( column ).setCellRenderer( new AICTableStringRenderer() );
        getColumnModel().getColumn( column ).setPreferredWidth  ( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMinWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMaxWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setWidth( columnManifest[column].width );

        column = ColumnNames.SOURCE_TYPE.ordinal();
        // Registers itself as editor (and renderer) of the column
        new Source_Priority_TypeCombo(this,column);
        // Replaces the renderer just installed by the editor, so cells show the single-item combo
        // while the editor supplies the full list.
        getColumnModel().getColumn( column ).setCellRenderer( new AICTableComboRenderer() );
        getColumnModel().getColumn( column ).setPreferredWidth  ( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMinWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMaxWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setWidth( columnManifest[column].width );

        column = ColumnNames.PRIORITY.ordinal();
        // A second, separate editor instance serves the Priority column, so the two columns do not
        // share combo models or saved row and column fields.
        new Source_Priority_TypeCombo(this,column);
        getColumnModel().getColumn( column ).setCellRenderer( new AICTableComboRenderer() );
        getColumnModel().getColumn( column ).setPreferredWidth  ( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMinWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setMaxWidth( columnManifest[column].width );
        getColumnModel().getColumn( column ).setWidth( columnManifest[column].width );



    }


}
