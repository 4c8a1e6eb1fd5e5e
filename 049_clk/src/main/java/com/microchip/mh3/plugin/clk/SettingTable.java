/*
 * Shows the peripheral clock channels in a Swing table, one row per entry of
 * CLKBlockView.channelPeripheralMap, and links each cell to configuration database symbols in the
 * "core" component named "GCLK_ID_<key>_<suffix>". ClockTableModel reads those symbols on every
 * getValueAt call and writes only the CHEN (enable) and GENSEL (source) symbols back through
 * setSymbolUserValue. rebuild installs that model, a sorter that refuses to sort, fixed row
 * heights and column widths, and a renderer or editor for each column. The enable column uses a
 * checkbox model bound to the CHEN symbol, the source column uses a combo model bound to the
 * GENSEL symbol, and the frequency columns format Hz values. The constructor sets dB before
 * calling rebuild because the model and the renderers read the database through that field.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ConfigurationDatabase;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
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
 * Each column position is fixed by ColumnNames order, so columnNames, columnManifest and the enum
 * must list columns in the same sequence.
 */
public class SettingTable extends PeripheralClockSettingsTable {   
    
    /**
     * Defaults to "clock" in the constructor; only the dual sample-and-hold writes
     * ("AFEC_<row>_SHMR_DUAL") use it as the component name, while every GCLK symbol goes to
     * "core".
     */
    private String componentID = null;
    
    public String getInstanceID() {
        return this.componentID;
    }
    
    public void setInstanceID(String instanceID) {
        this.componentID = instanceID;
    }
     
    /**
     * The model returns yellowIcon when a row's _WARNING symbol is true and greenIcon when it is
     * false; both are loaded once per table from the classpath.
     */
    ImageIcon yellowIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"));
    ImageIcon greenIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Green_Tick.png"));
    
    /**
     * One column's header text, fixed pixel width, editability and value class; ClockTableModel
     * answers getColumnName, isCellEditable and getColumnClass straight from these fields.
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
     * Indexed by ColumnNames ordinal, so entry 0 is the peripheral header and entry 5 the
     * exceeded-status header.
     */
    static final String[] columnNames = {"<html>Peripheral</center</html>", 
                                        "<html>Enable</center</html>"  , 
                                        "<html>Source</center</html>" ,                                        
                                        "<html>Peripheral Clock Frequency</center</html>",
                                        "<html>Maximum Clock Frequency</center</html>",
                                        "<html>Maximum Clock Exceeded Status</center</html>"
    };
    /**
     * Ordinals double as model column indexes: getValueAt, setValueAt, rebuild and the combo's
     * switch all compare or index by ordinal(), so reordering constants moves data between
     * columns.
     */
    enum ColumnNames {

        PERIPHERAL, ENABLE, SOURCE, FREQUENCY, MAX_FREQUENCY, MAX_EXCEEDED_STATUS

    }
   
    /**
     * Only ENABLE and SOURCE are editable, which matches the two columns setValueAt writes; every
     * other column is display only.
     */
    static final ColumnDefinition[] columnManifest = {
        new ColumnDefinition(columnNames[ColumnNames.PERIPHERAL.ordinal()], 120, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
        new ColumnDefinition(columnNames[ColumnNames.SOURCE.ordinal()], 90, true, String.class),
        new ColumnDefinition(columnNames[ColumnNames.FREQUENCY.ordinal()], 160, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.MAX_FREQUENCY.ordinal()], 160, false, String.class),
        new ColumnDefinition(columnNames[ColumnNames.MAX_EXCEEDED_STATUS.ordinal()], 40, false, ImageIcon.class)
    };
    
    /**
     * Set from Database.get() before rebuild runs; the model, the renderers and the editors all
     * read symbols through this reference.
     */
    public ConfigurationDatabase dB;

    /**
     * rebuild is called last so that componentID and dB are set before the model and renderers
     * first query the database.
     */
    public SettingTable(DatabaseAgent agent) {
        super(agent);
        this.componentID = "clock";
        this.dB = Database.get();
        rebuild();
    }      
    
    /**
     * Serves as both renderer and editor of the source column: every call builds a fresh
     * JComboBox, and closing its popup ends editing and triggers stateChanged on the outer table.
     */
    public class ClockCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener{
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderBox;
        /**
         * Replaced by a new box on every getTableCellEditorComponent call, so it refers to the box
         * built most recently, whether for painting or editing.
         */
        private JComboBox editBox;
        private Object editorValue;
        /**
         * row is filled in when the popup closes so the deferred stateChanged call can receive it
         * after the table has cleared its editing row.
         */
        int row,column;

        public ClockCombo(JTable table,int column) {

            this.table = table;
            this.column=column;

            renderBox=new JLabel();
            editBox=new JComboBox();
            TableColumnModel columnModel = table.getColumnModel();
            // Registering here means creating the object is enough to take over the column;
            // rebuild relies on this.
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
        }
        
        public Border getFocusBorder(){
            return focusBorder;
            
        }
        
        /**
         * The border is also applied to each new box built in getTableCellEditorComponent, so it
         * persists across the per-call box replacement.
         */
        public void setFocusBorder(Border focusBorder){
            this.focusBorder=focusBorder;
            editBox.setBorder(focusBorder);
            
        }
        
        public int getMnemonic() {
            return mnemonic;
        }
        
        public void setMnemonic(int mnemonic) {
            
        }
        
        @Override
        public Object getCellEditorValue() {
            // Called while the table is still editing, so getEditingRow is valid; it is converted
            // to a model index because channelPeripheralMap is keyed by model row.
            int modelRow = table.convertRowIndexToModel(table.getEditingRow());
            // Returns the GENSEL symbol's current database value, not the combo's selected item,
            // so the value JTable passes to setValueAt is whatever the database holds at that
            // moment.
            editorValue = dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(modelRow).getKey() + "_GENSEL");
            return editorValue;
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            // Painting uses the same component as editing, so an idle cell looks exactly like an
            // open editor and is built from a database-bound combo model on every repaint.
            return getTableCellEditorComponent(table, value, isSelected,row,column);
        }
        
        @Override        
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            
            // Both indexes are converted because channelPeripheralMap and ColumnNames.values() are
            // indexed by model position, which differs from view position once columns are
            // dragged.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            // A new box per call keeps each cell's model and listener separate; the listener added
            // next is removed again when that box's popup closes or is cancelled.
            editBox = new JComboBox();
            editBox.addPopupMenuListener(this);
            editBox.setBorder(focusBorder);
            // Both statements set the same editor component white; the second assumes that
            // component is a JTextField, as it is for the standard combo box editor.
            editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);
            ((JTextField) editBox.getEditor().getEditorComponent()).setBackground(Color.WHITE);
            
            // Only the SOURCE column gets a model; any other column this editor is attached to
            // would show an empty combo.
            switch (ColumnNames.values()[column]) {
                case SOURCE: {
                    // The GENSEL symbol is a key/value set, and KeyValueSetComboBoxModel presents
                    // its choices with the shared agent; e.g. row 0 with key "X" reads
                    // "GCLK_ID_X_GENSEL".
                    KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(row).getKey() + "_GENSEL");                    
                    editBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
                    break;
                }                
                default:
                    break;                                
            }
            return editBox;
        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }
        /**
         * The order matters: the row is captured first, because fireEditingStopped makes JTable
         * remove the editor and reset its editing row to -1.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            row=table.getEditingRow();            
            // stateChanged is deferred to the event queue so it runs after editing has stopped and
            // JTable has called setValueAt, not in the middle of the popup closing.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                   editBoxChanged(row);
                }
            }
            );
            fireEditingStopped();
            // Detaching this editor keeps an old box from reporting popup events to it after a
            // newer box has been created.
            editBox.removePopupMenuListener(this);
        }
        /**
         * Cancelling also ends editing, but it does not schedule stateChanged.
         */
        public void popupMenuCanceled(PopupMenuEvent pme) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
        /**
         * The row argument is not used; it only delegates to the inherited stateChanged.
         */
        public void editBoxChanged( int row) {
            stateChanged();
        }
    }
    
    /**
     * Centers the peripheral name in a fresh label on every call, with a 5-pixel left inset and
     * the text repeated as a tooltip so long names can still be read.
     */
    class ClockTableStringRenderer extends DefaultTableCellRenderer {

        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            label = new JLabel();            
            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);                        
            // The value must be a String (or null); the peripheral column returns the map entry's
            // value, which this cast expects.
            label.setText((String) value);            
            label.setToolTipText((String)value);
            label.setBackground( SystemColor.window );
            return label;
        }
    }
    
    /**
     * Formats frequency values in Hz and uses a zero value to tell a disabled channel from an
     * enabled one that has no clock.
     */
    class ClockTableFrequencyRenderer extends DefaultTableCellRenderer {
        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            // The row is converted to a model index because it is used below to look up
            // channelPeripheralMap.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            label = new JLabel();            
            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            // The value must be a Number whose text parses as an int, since NumberFormat.format
            // also needs a Number; e.g. a value of 48000000 shows as "48,000,000 Hz" in an English
            // locale.
            if(Integer.parseInt(value.toString())==0) {               
                // Zero with the channel enabled (CHEN true) is shown as a red "0 Hz"; zero with it
                // disabled is shown as "--" in black.
                if (dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(row).getKey() + "_CHEN").toString().equals("true")) {
                    label.setText(NumberFormat.getInstance().format(value) + " Hz");
                    label.setForeground( Color.RED );   
                } else {
                    label.setText("--");
                    label.setForeground( Color.BLACK );   
                    
                }
                    
            }else{
            label.setText(NumberFormat.getInstance().format(value) + " Hz");
            label.setForeground( Color.BLACK );
            
            }
            label.setBackground( SystemColor.window );            
            
            return label;
        }
    }
    
    /**
     * Text-field editor that copies the cell's string into a new centered field on each request;
     * getCellEditorValue returns that field's current text.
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
            textField.setText((String)value);
            textField.setBackground( SystemColor.window );
            return textField;
        }
        
        @Override
        public Object getCellEditorValue() {
            return textField.getText();
        }    
    }

        /**
         * Checkbox cell for a per-row dual sample-and-hold flag, written to the
         * "AFEC_<row>_SHMR_DUAL" symbol of componentID whenever the box is clicked.
         */
        class ClockTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
        
        private Object editorValue;
        
        JCheckBox checkBox = new JCheckBox();
        int row;
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                        
            // A fresh checkbox with a plain button model keeps each painted cell independent of
            // the last one.
            checkBox = new JCheckBox();
            checkBox.setModel(new DefaultButtonModel());
            row = table.convertRowIndexToModel(row);
            this.row=row;
            column = table.convertColumnIndexToModel(column);
            // Model rows above 5 show an empty label, so only model rows 0 through 5 get a
            // checkbox.
            if ( row > 5) {                
                return new JLabel (""); 
            }
            
            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setVerticalAlignment(SwingConstants.CENTER);                        
            // The label pairs channel row with row + 6; e.g. model row 2 reads "  (CH2, CH8)".
            checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
            checkBox.setBackground( SystemColor.window );
            
            // The selection is taken from the value's text, so only a value whose toString is
            // "true" (ignoring case) ticks the box.
            checkBox.setSelected(Boolean.valueOf(value.toString()));
            // The listener reads the row field when clicked, so the symbol written is the one for
            // the row most recently passed to this object.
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
        
        private void updateDualSampleAndHold(boolean b, int row) {            
            
            // Example: b = true for row 3 sets "AFEC_3_SHMR_DUAL" to true under componentID.
            dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_SHMR_DUAL", b);

        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
                        
            // Unlike the renderer path, this reuses the existing checkbox and only swaps in a
            // fresh button model, which resets its selected state.
            checkBox.setModel(new DefaultButtonModel());
            row = table.convertRowIndexToModel(row);
            this.row=row;
            column = table.convertColumnIndexToModel(column);
            if ( row > 5) {                
                return new JLabel (""); 
            }
            
            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setVerticalAlignment(SwingConstants.CENTER);                        
            checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
            checkBox.setBackground( SystemColor.window );
            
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
         * Reports the checkbox state as a Boolean, the class the table expects for a Boolean
         * column.
         */
        @Override
        public Object getCellEditorValue() {

            if (checkBox.isSelected()) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    }

    /**
     * DefaultCellEditor around one checkbox that also acts as renderer; clicks write the dual
     * sample-and-hold symbol directly and then call stateChanged.
     */
    public class GenTableCellEditor extends DefaultCellEditor implements ActionListener, TableCellRenderer {
        
        protected JCheckBox checkBox = null;
        private int row;
        
        /**
         * The checkbox passed in is also the one DefaultCellEditor holds as its editor component.
         */
        public GenTableCellEditor(JCheckBox checkBox) {

            super(checkBox);
            this.checkBox = checkBox;
            checkBox.setHorizontalAlignment(SwingConstants.LEFT);
            checkBox.setBackground(Color.white);            
        }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            Component component = getTableCellEditorComponent(table, value, isSelected, row, column);
            
            return component;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            
            // A null value returns the current checkbox unchanged and does not update the stored
            // row.
            if (value == null) {
                return checkBox;
            }
            
            checkBox = new JCheckBox();
            checkBox.setHorizontalAlignment(SwingConstants.LEFT);
            checkBox.setBackground(Color.white);
            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);
            // As in the other checkbox class, model rows above 5 get an empty label, and row n is
            // labelled with channels n and n + 6.
            if (row > 5) {            
                return new JLabel();
            }            
            
            checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
            // This object listens to every new box it creates, so actionPerformed runs for
            // whichever box was clicked.
            checkBox.addActionListener(this);
            // The value must be a Boolean here; any other non-null type fails the cast.
            if ((Boolean) value)
                checkBox.setSelected(true);
            else
                checkBox.setSelected(false);
            return checkBox;
        }
        
        @Override
        public Object getCellEditorValue() {
            
            if(checkBox.isSelected())
                return new Boolean(true);
            else
                return new Boolean(false);
            
        }

        /**
         * Listener registration is ignored and stopCellEditing reports success without notifying
         * anyone, so JTable never gets an editingStopped callback from this editor; the database
         * write happens in actionPerformed instead.
         */
        @Override
        public void addCellEditorListener(CellEditorListener l) {
            
        }

        @Override
        public void cancelCellEditing() {
            
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public void removeCellEditorListener(CellEditorListener l) {
            
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return true;
        }

        @Override
        public boolean stopCellEditing() {
            return true;
        }        

        /**
         * Uses the clicked box's own selected state rather than the checkBox field, but the symbol
         * index comes from the row stored by the most recent component request.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if(source instanceof JCheckBox) {
                boolean b = ((JCheckBox)source).isSelected();
                dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_SHMR_DUAL", b);
            }
            // stateChanged runs even when the event source is not a JCheckBox.
            stateChanged();
        }
    }
    
    /**
     * Enable-column checkbox whose button model is bound to the row's CHEN symbol, so toggling it
     * goes through BooleanCheckBoxModel with the shared agent.
     */
    class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
        
        JCheckBox checkBox = new JCheckBox();
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            // Painting delegates to the editor path, so every repaint builds a new checkbox and a
            // new model bound to the symbol.
            return getTableCellEditorComponent(table, value, isSelected,row,column);
            
        }
        
        /**
         * Returns the state of the checkbox built most recently, which JTable passes to setValueAt
         * for the enable column.
         */
        @Override
        public Object getCellEditorValue() {            
            
                if (checkBox.isSelected()) {                    
                    return Boolean.TRUE;
                }
                else {                    
                    return Boolean.FALSE;                                                            
                }
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            
            // Model indexes are needed for both the channelPeripheralMap lookup and the ENABLE
            // ordinal comparison.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            checkBox = new JCheckBox();
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setBackground(Color.white);
            // For any column other than ENABLE the symbol stays null, and that null is passed to
            // BooleanCheckBoxModel.
            BooleanSymbol s = null;
            if (ColumnNames.ENABLE.ordinal() == column) {                              
                // Fetches the symbol through Database.get() rather than the dB field; e.g. key "X"
                // reads "GCLK_ID_X_CHEN".
                s = (BooleanSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(row).getKey() + "_CHEN");
            }
            
            BooleanCheckBoxModel checkBoxModel = new BooleanCheckBoxModel(s, agent);
            checkBox.setModel(checkBoxModel);
            
            // The displayed state comes from the model value's text, so "true" in any letter case
            // ticks the box.
            checkBoxModel.setSelectedUI(Boolean.valueOf(value.toString()));                         
            
             return checkBox;
        }       
        
    }
    
        /**
         * Draws a one-item combo holding the value's text, giving a combo look with no choices to
         * pick from.
         */
        class ClockTableComboRenderer extends DefaultTableCellRenderer {
        JComboBox<String> combo = new JComboBox ();
        
        public ClockTableComboRenderer() {
            
        }  
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            combo = new JComboBox();
            combo.setOpaque(true);
            combo.setFont(new Font("Tahoma", Font.PLAIN, 11));        
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));        
            combo.removeAllItems();
            // The value must not be null, because toString is called on it.
            combo.addItem(value.toString());
            combo.setBackground( SystemColor.WHITE );        
            return combo;
        }
    }
            
        
    /**
     * Table model with no stored data: every row lookup goes through channelPeripheralMap and the
     * database, so values always reflect current symbol state.
     */
    class ClockTableModel implements TableModel {

        /**
         * Listeners are stored here, but this model raises no events of its own.
         */
        List<TableModelListener> _listeners = new ArrayList<>();

        public ClockTableModel() {
        }
        @Override
        public int getRowCount() {
            // Row count follows the map's size at call time, so rows appear or disappear as the
            // map changes.
            return CLKBlockView.channelPeripheralMap.size();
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

        /**
         * Each column maps to one symbol suffix: ENABLE to _CHEN, SOURCE to _GENSEL, FREQUENCY to
         * _FREQ, MAX_FREQUENCY to _FREQ_MAX, MAX_EXCEEDED_STATUS to _WARNING; an index outside the
         * manifest returns null.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            
            if(columnIndex == ColumnNames.PERIPHERAL.ordinal()) {
                return CLKBlockView.channelPeripheralMap.get(rowIndex).getValue();
            }
            if(columnIndex == ColumnNames.ENABLE.ordinal()) {
                // ENABLE is true only when the symbol's text equals exactly "true", so any other
                // value shows as unchecked.
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_CHEN").toString().equals("true");
            }
            if(columnIndex == ColumnNames.SOURCE.ordinal()) {
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_GENSEL").toString();
            }
            if(columnIndex == ColumnNames.FREQUENCY.ordinal()) {
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_FREQ");
            }
            if(columnIndex == ColumnNames.MAX_FREQUENCY.ordinal()) {
                return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_FREQ_MAX");
            }
            if(columnIndex == ColumnNames.MAX_EXCEEDED_STATUS.ordinal()) {
                // The _WARNING value is cast to boolean, so that symbol must hold a non-null
                // Boolean or this throws.
                boolean bool = (boolean)dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_WARNING");
                if(bool)
                    return yellowIcon;
                else
                    return greenIcon;
            }
            return null;
        }

        /**
         * Writes only the two editable columns; values for any other column are ignored.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if(columnIndex == ColumnNames.ENABLE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_CHEN", aValue);
            }
            else if(columnIndex == ColumnNames.SOURCE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_" + CLKBlockView.channelPeripheralMap.get(rowIndex).getKey() + "_GENSEL", aValue);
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
     * Rebuild the table display/widgets regardless of any incremental changes
     */
    @Override
    public void rebuild() {

        // A fresh model is created on every rebuild, so the table never keeps cell values of its
        // own.
        TableModel model = (TableModel) new ClockTableModel();
        setModel(model);
        setRowSorter(new TableRowSorter<>(
                    model));
        
        // The header gets a fixed 60-pixel height with widths from 10 to 10000, leaving room for
        // the tall column titles.
        setSelectionModel(new NullSelectionModel());
        getTableHeader().setPreferredSize(new Dimension(10, 60));
        getTableHeader().setMinimumSize(new Dimension(10, 60));
        getTableHeader().setMaximumSize(new Dimension(10000, 60));
        // Prevent sorting
        setRowSorter(new TableRowSorter<ClockTableModel>(
                (ClockTableModel) getModel()) {
                    // Replaces the sorter installed just above with one that reports every column
                    // as unsortable, so view and model row order stay the same.
                    @Override
                    public boolean isSortable(
                        int column) {
                        return false;
                    }
                }
        );
        
        // Every current row is set to 22 pixels; rows added after rebuild keep the table's default
        // height.
        for (int i = 0; i < this.getModel().getRowCount(); ++i) {
            setRowHeight(i, 22);
        }
        
        int column = ColumnNames.PERIPHERAL.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
        // setDefaultWidth is used only for the first three columns; the frequency and status
        // columns keep JTable's default sizing.
        setDefaultWidth(column);
        
        column = ColumnNames.ENABLE.ordinal();
        getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
        getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
        setDefaultWidth(column);
        
        column = ColumnNames.SOURCE.ordinal();
        // The constructor registers itself as editor and renderer of the column
        new ClockCombo(this,column);
        
        // The literal 2 equals ColumnNames.SOURCE.ordinal(), so this second instance replaces only
        // the renderer, while the editor stays the instance registered just above.
        getColumnModel().getColumn(column).setCellRenderer(new ClockCombo(this, 2));
        setDefaultWidth(column);
        
        column = ColumnNames.FREQUENCY.ordinal();
        // Both frequency columns share the same formatting and zero handling, but each gets its
        // own renderer instance.
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableFrequencyRenderer());
        
        column = ColumnNames.MAX_FREQUENCY.ordinal();
        getColumnModel().getColumn(column).setCellRenderer(new ClockTableFrequencyRenderer());
    }
    
    /**
     * Setting preferred, minimum, maximum and current width to the same manifest value locks the
     * column; e.g. PERIPHERAL stays at 120 pixels and cannot be resized by dragging.
     */
    private void setDefaultWidth(int column) {
        getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
        getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
    }
}
