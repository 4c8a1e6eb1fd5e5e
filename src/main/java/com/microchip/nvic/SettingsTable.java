/*
 * Shows the interrupt vector settings as a Swing table. Its rows come from
 * NVICState.lhmRowandIndexMapping, which maps row indexes to symbol IDs, and its cells read and
 * write database symbols named "NVIC_" + ID + suffix in the "core" component. rebuild installs a
 * fresh NVICTableModel, the fixed widths from the static ColumnManifest, and the renderers and
 * editors for each column. The model writes the Enable and Handler columns through setValueAt. The
 * Priority and Security Mode combo editors write their symbols directly from popup listeners and
 * then call NVICStateChanged. The Security Mode column exists only when
 * Environment.isTrustzoneEnabled() is true, and both ColumnManifest and rebuild check this.
 */
package com.microchip.nvic;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings({ "CallToPrintStackTrace", "ResultOfObjectAllocationIgnored" })
public class SettingsTable extends NVICSettingsTable
{
    /*
     * Hard implementation of column names, labels, etc start here.
     */
    static final String[] columnNames= 
        {"<html>Vector Number</center</html>",
         "<html>Vector</center</html>",
         "<html>Enable</center</html>",
         "<html>Priority <br> (0 = Highest)</html>",
         "<html>Handler Name</html>",
         "<html>Security Mode</html>"};
    
    // Database handle used by the instance methods and inner classes; the static
    // getSecurityTypeValues cannot reach it and calls Database.get() itself.
    public ConfigurationDatabase dB = Database.get();

    // Delegates to the base constructor; column setup is done in rebuild.
    public SettingsTable() {
        super();
    }
    
    // Built once when the class is initialized, after the static columnNames array above, which
    // its constructor reads. Because it is static, its TrustZone check runs only at that moment
    // and fixes whether every later rebuild has five or six columns.
    private static ColumnManifest columnManifest = new ColumnManifest();
    
    //Return the combo box index based on the selected item
    public int getSelectedIndex(Object anItem,KeyValueSetSymbol symbol)
    {
        // Compares anItem's text with each pair's key, value or description, chosen by the
        // symbol's display mode, and returns the position of the first match. An empty list
        // returns -1 without consulting the mode, and any other mode throws on the first pair.
        // Example: in Key mode with keys [A, B] and anItem "B", the result is 1.
        List<KeyValuePair> values = symbol.getValues();
        
        for(KeyValuePair pair : values){
            switch(symbol.getDisplayMode()){
                case Key: if(pair.key.equals(anItem.toString()))
                              return values.indexOf(pair);
                          break;
                case Value: if(pair.value.equals(anItem.toString()))
                                return values.indexOf(pair);
                            break;
                case Description: if(pair.description.equals(anItem.toString()))
                                      return values.indexOf(pair);
                                  break;
                default: throw new IllegalArgumentException("showItemType "+ symbol.getDisplayMode().name() +" is not supported");
            }
        }        
        
        return -1;  
    }
    
    //To get the Current Selection Value from 'Security Mode" Column
    public String getSecurityTypeSelectedValue(int row)
    {
        // The SECURITY_TYPE symbol's current value is used as an index into its pair list, and
        // that pair's key is returned, which is the same text the combo items carry.
        String symbolID = NVICState.lhmRowandIndexMapping.get(row);
        
        KeyValueSetSymbol symbol =(KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null,
                                                            "core", "NVIC_" +symbolID +"_SECURITY_TYPE");
        
        KeyValuePair pair = symbol.getValues().get(symbol.getValue());
        return pair.key;
    } 
    
    // Lists the keys of the row's SECURITY_TYPE pairs in list order, so each item's position in a
    // combo built from it equals the symbol's value index.
    public static List<String> getSecurityTypeValues(int row)
    {
        String symbolID = NVICState.lhmRowandIndexMapping.get(row);
        KeyValueSetSymbol symbol =(KeyValueSetSymbol) Database.get().getComponentManager().getSymbolByID(null,
                                                            "core", "NVIC_" +symbolID +"_SECURITY_TYPE");
        List<KeyValuePair> values = symbol.getValues();
        ArrayList<String> names = new ArrayList<String>();
        for(KeyValuePair pair : values)
        {
            names.add(pair.key);
        }
        return names;
    } 
    /*Checks whether the selected vector is a 2nd or later
    occurrence among the sub-vectors sharing its vector number.
    */
    public boolean fnCheckForSubVectors(int row) 
    {
        boolean bSubStatus = false;
        // JTable reports -1 when no row applies, and such rows return false before the map lookup.
        if(row <0)
        {
            return bSubStatus;
        }
         
        String symbolID = NVICState.lhmRowandIndexMapping.get(row);
        // The prefix is the text before the first underscore plus the underscore, so "1_" matches
        // "1_0" but not "15_0". Scanning the map's values in iteration order, the flag is set only
        // when the row's own ID comes after another ID with the same prefix. Example: with "5_0"
        // then "5_1", row "5_1" is counted second and returns true. Row "5_0" is counted first and
        // returns false after a full scan.
        String szCheckString = symbolID.split("_")[0] + "_"; 
        int nSubCount = 0; 
        for(String mappedID : NVICState.lhmRowandIndexMapping.values())
        {
            if(mappedID.startsWith(szCheckString))
            {
                nSubCount++;
                if(mappedID.equals(symbolID) && nSubCount != 1)
                {
                    bSubStatus = true;
                }
                // A true result ends the scan early; a false result always needs the whole map.
                if(nSubCount > 1 && bSubStatus == true )
                {
                    break;
                }
            }             
        }
       return bSubStatus;
    }
    
    // Gives a blank, disabled label that can serve as a cell component showing nothing.
    public JLabel fnReturnEmptyLabel()
    {
        JLabel labl = new JLabel("");
        labl.setEnabled(false);
        return labl;
    }
            
    private boolean IsCoreVector(int row)
    {
        int nRowNumber = row;
        // Rows 0 to nCoreVectorsCount-1 count as core vectors. For example, with a count of 16,
        // rows 0-15 are core and row 16 is not, so core vectors must occupy the first rows of the
        // mapping.
        return nRowNumber <= NVICState.nCoreVectorsCount-1 ? true : false;
    }
    @Override
	public void rebuild() {
    	
        // A new model and sorter are created on every call, so the row count is read from the
        // mapping as it stands at that moment.
        NVICTableModel model = new NVICTableModel();
        this.setModel(model);
        this.setRowSorter(new TableRowSorter(model)); 
        this.setSelectionModel(new NVICSettingsTable.NullSelectionModel());
                
        // Fixing the header height at 40 pixels through its preferred, minimum and maximum sizes
        // leaves room for the two-line Priority heading.
        this.getTableHeader().setPreferredSize(new Dimension(10,40));
        this.getTableHeader().setMinimumSize(new Dimension(10,40));
        this.getTableHeader().setMaximumSize(new Dimension(10000,40));

        //Set the Row heights
        for(int i = 0; i < NVICState.lhmRowandIndexMapping.size(); i++)
        {
            // Every mapped row gets 22 pixels. The loop bound comes from the same mapping that
            // gives the model its getRowCount.
            this.setRowHeight(i,22);
        }

         // Column indexes are the ColumnNames ordinals, which also index columnNames and
         // ColumnManifest, so all three must keep the same order. Setting the preferred, minimum,
         // maximum and current width to one manifest value makes each column fixed-width.
         int column = ColumnNames.VECTOR_NUMBER.ordinal();
         
         this.getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
         this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMinWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMaxWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setWidth(columnManifest.getColumn(column).width);
         
         column = ColumnNames.VECTOR.ordinal();
         this.getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
         this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMinWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMaxWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setWidth(columnManifest.getColumn(column).width);
         
         // No renderer is set for Enable. getColumnClass reports Boolean, so JTable's default
         // Boolean renderer and editor, a checkbox, apply.
         column = ColumnNames.ENABLE.ordinal();
         this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMinWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMaxWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setWidth(columnManifest.getColumn(column).width);
         
         column = ColumnNames.PRIORITY.ordinal();
         // The constructor registers this object as both editor and renderer of the Priority
         // column and disables the table header. The renderer set on the next line replaces its
         // renderer, so it acts only as the editor.
         InterruptPriorityTypeCombo interruptPriorityTypeCombo = new InterruptPriorityTypeCombo(this, column);
        
         this.getColumnModel().getColumn(column).setCellRenderer(new NVICTableComboRenderer());
         this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMinWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMaxWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setWidth(columnManifest.getColumn(column).width);

         column = ColumnNames.HANDLER.ordinal();
         this.getColumnModel().getColumn(column).setCellRenderer(new NVICTableStringRenderer());
         this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMinWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setMaxWidth(columnManifest.getColumn(column).width);
         this.getColumnModel().getColumn(column).setWidth(columnManifest.getColumn(column).width);

         // This check must agree with the one in ColumnManifest, which decides whether a sixth
         // column exists; asking the column model for Security Mode when only five columns exist
         // would fail in getColumn.
         if(com.microchip.mh3.environment.Environment.isTrustzoneEnabled())
         {
             column = ColumnNames.SECURITY_MODE.ordinal();
             SecurityTypeColumn securityTypeColumn = new SecurityTypeColumn(this, column); 

             // As with Priority, SecurityTypeColumn installs itself as renderer and editor, and
             // this line then hands rendering to SecurityComboRenderer, passing it the same green
             // and red colors the editor uses.
             this.getColumnModel().getColumn(column).setCellRenderer(new SecurityComboRenderer(securityTypeColumn.comboFontColors));

             this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest.getColumn(column).width);
             this.getColumnModel().getColumn(column).setMinWidth(columnManifest.getColumn(column).width);
             this.getColumnModel().getColumn(column).setMaxWidth(columnManifest.getColumn(column).width);
             this.getColumnModel().getColumn(column).setWidth(columnManifest.getColumn(column).width);
         }
    }    
    
    // Reads every cell from the database each time it is asked rather than keeping copies, so
    // symbol changes show on the table's next repaint.
    class NVICTableModel implements TableModel
    {
        /**
         * Listeners are only stored and removed; this model raises no change events of its own.
         */
        List<TableModelListener> _listeners = new ArrayList<>();
        
        public NVICTableModel() { }

        @Override
        public int getRowCount() 
        {
            // The row count equals the number of mapped symbol IDs, so the mapping must be filled
            // before the table is built.
            return NVICState.lhmRowandIndexMapping.size();
        }

        @Override
        public int getColumnCount() 
        {
            return columnManifest.getLength();
        }

        @Override
        public String getColumnName(int columnIndex) 
        {
            return columnManifest.getColumn(columnIndex).name;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) 
        {
            return columnManifest.getColumn(columnIndex).type;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            if(rowIndex < 0)
            {
                return false;
            }
            String symbolID = NVICState.lhmRowandIndexMapping.get(rowIndex);
            
            // Handler, Enable and Priority are editable unless the matching _LOCK symbol, read as
            // a Boolean and unboxed, is true.
            if(columnIndex == ColumnNames.HANDLER.ordinal())
            {
                Boolean lock = (Boolean)dB.getComponentManager().getSymbolValue(null,"core", "NVIC_" +symbolID + "_HANDLER_LOCK");
                return !lock;                                   
            } 
            else if(columnIndex == ColumnNames.ENABLE.ordinal())
            {
                Boolean lock = (Boolean)dB.getComponentManager().getSymbolValue(null,"core", "NVIC_" +symbolID + "_ENABLE_LOCK");
                return !lock;
            }
            else if(columnIndex == ColumnNames.PRIORITY.ordinal())
            {
                Boolean lock = (Boolean)dB.getComponentManager().getSymbolValue(null,"core", "NVIC_" +symbolID + "_PRIORITY_LOCK");
                return !lock;
            }
            else if(columnIndex == ColumnNames.SECURITY_MODE.ordinal())
            {
                // Security Mode is editable on every row after the core vectors. Vector Number and
                // Vector fall through to false, and ColumnDefinition's editable flag is not
                // consulted here.
                return !IsCoreVector(rowIndex);
            }
            
            return false;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            
            // Each branch also sets or clears the whole table's tooltip text as a side effect, so
            // the tooltip follows whichever cell was read last.
            String symbolID = NVICState.lhmRowandIndexMapping.get(rowIndex);
            Object aValue;
            if (columnIndex == ColumnNames.VECTOR_NUMBER.ordinal())
            {   
                SettingsTable.this.setToolTipText("");
                aValue = dB.getComponentManager().getSymbolValue(null,"core", "NVIC_" +symbolID + "_NUMBER").toString();
                return aValue;
            }
            else if (columnIndex == ColumnNames.VECTOR.ordinal())
            {
                String strS = com.microchip.nvic.NVICState.getInterruptNameDiscription(symbolID);
                String strDisc = null;
                String strName = null;
                
                // A name of the form "name~description" is split at the first tilde: "ABC~Some
                // text" is shown as "ABC (Some text)" with "Some text" as the tooltip. Text
                // without a tilde is shown and used as the tooltip unchanged.
                if(!strS.contains("~"))
                {
                    SettingsTable.this.setToolTipText(strS);
                    return strS;
                }
                else
                {
                    strDisc = strS.substring(strS.indexOf("~")+1, strS.length());
                    strName = strS.substring(0, strS.indexOf("~"));
                    SettingsTable.this.setToolTipText(strDisc);
                    return strName + " (" + strDisc+ ")";
                }
            } else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                SettingsTable.this.setToolTipText("");
                aValue = dB.getComponentManager().getSymbolValue(null, "core", "NVIC_" + symbolID + "_ENABLE").toString();
                // The symbol's text is compared with "true", so the Boolean column gets a real
                // Boolean for its checkbox.
                return aValue.equals("true") ? true : false;
            } else if (columnIndex == ColumnNames.PRIORITY.ordinal()) {
                SettingsTable.this.setToolTipText("");

                // The vector number is parsed from the ID's text before the first underscore and
                // replaces rowIndex; it must be an integer or parseInt throws. Numbers below -12
                // skip the database: -15 gives "-3", -14 gives "-2", -13 gives "-1", and anything
                // under -15 gives "NA". From -12 upward, the PRIORITY symbol is read.
                rowIndex = Integer.parseInt(symbolID.split("_")[0]);
                if(rowIndex < -12)
                {
                    switch(rowIndex)
                    {
                        case -15:
                            return "-3";
                        case -14:
                            return "-2";
                        case -13:
                            return "-1";
                        default:
                            return "NA";
                    }            
                }
                else
                    return dB.getComponentManager().getSymbolValue(null,"core", "NVIC_" +symbolID + "_PRIORITY").toString();
            } else if (columnIndex == ColumnNames.HANDLER.ordinal()) {
                SettingsTable.this.setToolTipText("");
                aValue = dB.getComponentManager().getSymbolValue(null,"core", "NVIC_" +symbolID + "_HANDLER").toString();
                return aValue;            
            } else if (columnIndex == ColumnNames.SECURITY_MODE.ordinal()) {
                SettingsTable.this.setToolTipText("");
                // Core rows show "---" with a tooltip instead of reading a SECURITY_TYPE symbol;
                // other rows return the selected key.
                if(SettingsTable.this.IsCoreVector(rowIndex))
                {
                    SettingsTable.this.setToolTipText("This vector is available on both Secure and Non-secure side");
                    aValue = "---";
                    return aValue;
                }
                else
                    {
                aValue = getSecurityTypeSelectedValue(rowIndex);
                return aValue;}
            }
                   
            // A column index outside ColumnNames yields null.
            return null;
        }
        
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
        {
            // Only Enable and Handler are written here. JTable passes getCellEditorValue when
            // editing stops, but this method ignores Priority and Security Mode, because their
            // editors have already written the database from their popup listeners.
            String symbolID = NVICState.lhmRowandIndexMapping.get(rowIndex);
            
            if(columnIndex == ColumnNames.ENABLE.ordinal())
            {
                // For Enable the value is the checkbox editor's Boolean; for Handler it is the
                // edited text.
                dB.getComponentManager().setSymbolUserValue(null,"core", "NVIC_" +symbolID + "_ENABLE", aValue);
            }
            else if(columnIndex == ColumnNames.HANDLER.ordinal())
            {
                dB.getComponentManager().setSymbolUserValue(null,"core", "NVIC_" +symbolID + "_HANDLER", aValue);
            }
        }

        @Override
        public void addTableModelListener(TableModelListener listener) 
        {
            _listeners.add(listener);
        }

        @Override
        public void removeTableModelListener(TableModelListener listener)
        {
            _listeners.remove(listener);
        }     
    }
    

    // Draws a cell as a one-item combo box holding the cell's text; rebuild uses it for Priority.
    class NVICTableComboRenderer extends DefaultTableCellRenderer 
    {
        /**
         * One combo serves every cell and is refilled on each call, since a renderer draws one
         * cell at a time.
         */
        JComboBox<String> combo = new JComboBox<>();
        
        public NVICTableComboRenderer() { }
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {          
            combo.setOpaque(true); 
            combo.setFont(new java.awt.Font("Tahoma", 0, 11)); 
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            combo.removeAllItems();
            // value.toString() needs a non-null value; the Priority branch of getValueAt returns a
            // String in every case.
            combo.addItem(value.toString());
            
            if (isSelected) 
            {    
                combo.setBackground(table.getSelectionBackground());
                combo.setForeground(table.getSelectionForeground());
            } 
            else 
            {
                combo.setBackground(table.getBackground());
                combo.setForeground(table.getForeground());
            }
            // This final call overrides the background chosen above, so only the foreground
            // depends on selection.
            combo.setBackground(SystemColor.window);
            return combo;
        }
    }
    
     // Renders the text columns left-aligned in an 11-point font, shading core-vector rows light
     // gray.
     class NVICTableStringRenderer extends DefaultTableCellRenderer 
    {
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            
            setOpaque(true); 
            setFont(new java.awt.Font("Tahoma", 0, 11)); 
            setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            setHorizontalAlignment(SwingConstants.LEFT);
            setVerticalAlignment(SwingConstants.CENTER);
            // The cast requires String values, which the Vector Number, Vector and Handler
            // branches of getValueAt return.
            setText((String)value);
           
            // The same core-vector test that blocks Security Mode editing also picks the gray
            // background here.
            if (SettingsTable.this.IsCoreVector(row)) {
                setBackground(Color.LIGHT_GRAY);
            } else {
                setBackground(SystemColor.window);
            }
            
            return this;
        }
    }
          
    // Combo-box editor for Security Mode: picking an item and closing the popup stores the item's
    // index in the row's SECURITY_TYPE symbol and ends editing.
    public class SecurityTypeColumn extends AbstractCellEditor implements TableCellRenderer, 
            TableCellEditor, PopupMenuListener
    {
        //Variable Declaration
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private final JComboBox editBox;
        private Object editorValue;
        int row;
        /**
         * Index 0 is drawn green and index 1 red. The editor indexes this array by selected
         * position, so the symbol must offer at most two choices and have one selected.
         */
        public Color comboFontColors[] = {Color.GREEN.darker(), Color.RED};
        ColoredComboBoxRenderer comRenderer;

        /**
         * Registers this object as both renderer and editor of the given column; rebuild then
         * replaces the renderer.
         */
        public SecurityTypeColumn(JTable table, int column)
        {
            this.table = table; 
            this.editBox = new JComboBox();
            comRenderer = new ColoredComboBoxRenderer(editBox);
            comRenderer.setColors(comboFontColors);
            
            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellRenderer(this);
            columnModel.getColumn(column).setCellEditor(this);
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
        
        public void setMnemonic(int mnemonic) 
        {
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
        {
            
            // A new model is built for each edit from the row's own keys, since every row has its
            // own SECURITY_TYPE symbol.
            editBox.setModel(new DefaultComboBoxModel());
            List<String> names = SettingsTable.getSecurityTypeValues(row);
            for(String name : names)
            {
                editBox.addItem(name);
            }
            comRenderer.setStrings(names.toArray(new String[0]));
            editBox.setRenderer(comRenderer);
            editBox.setSelectedItem(SettingsTable.this.getSecurityTypeSelectedValue(row));
            // Removing before adding means repeated edits never register this listener twice.
            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);                                      
            if (isSelected) 
            {     
                editBox.setForeground(comboFontColors[editBox.getSelectedIndex()]);
                editBox.setBackground(table.getSelectionBackground());
            } 
            else 
            {       
                editBox.setForeground(comboFontColors[editBox.getSelectedIndex()]);
                editBox.setBackground(SystemColor.window);
            }
            return editBox;
        }
                
        @Override
        public Object getCellEditorValue()
        {
            return editorValue;
        }    

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        { 
            // Builds a new disabled combo for each call, listing the row's keys with the current
            // one selected, so it shows the choice without reacting to clicks.
            JComboBox<String> combo = new JComboBox<>();
            TableColumn col = table.getColumnModel().getColumn(column);          
            combo.setPreferredSize(new Dimension(col.getPreferredWidth(),table.getRowHeight(row)));
                        
            combo.setOpaque(true); 
            combo.setFont(new java.awt.Font("Tahoma", 0, 11)); 
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            combo.removeAllItems();
            List<String> names = SettingsTable.getSecurityTypeValues(row);
            for(String name : names)
            {
                combo.addItem(name);
            }
            combo.setSelectedItem(SettingsTable.this.getSecurityTypeSelectedValue(row));
            combo.setEnabled(false);
            
            return combo;                        
        }
        
        //On Change in Security Mode Selection
        public void editBoxChanged (int row)
        {  
            if(row<0)
            {
                return;
            }
            String symbolID = NVICState.lhmRowandIndexMapping.get(row);
            
            KeyValueSetSymbol symbol =(KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null,
                                                            "core", "NVIC_" +symbolID +"_SECURITY_TYPE");
                        
            // The chosen key text is turned back into its list index by getSelectedIndex, that
            // index becomes the symbol's user value, and NVICStateChanged follows.
            symbol.setUserValue(getSelectedIndex(editBox.getSelectedItem().toString(), symbol));
            NVICStateChanged();
        }
               
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e){ }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {     
            // When no cell is being edited, getEditingRow gives -1; the closing popup is then
            // ignored and the listener stays attached.
            int rowIndex = table.getEditingRow();
            if(rowIndex == -1)
            {
                return;
            }
            // The write comes before fireEditingStopped, so the database already holds the new
            // value when JTable calls setValueAt and repaints the cell.
            editBoxChanged(rowIndex);
            
            fireEditingStopped();           
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e)
        {
            // Cancelling ends editing without any database write, so the cell keeps showing the
            // symbol's current value.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        } 
    }  
    
    
    // Combo-box editor for Priority, offering levels 0 to nMaxPriorityLevel-1. A choice is written
    // to every sub-vector that shares the row's vector number.
    public class InterruptPriorityTypeCombo extends AbstractCellEditor implements TableCellRenderer, 
            TableCellEditor, PopupMenuListener
    {

        //Variable Declaration
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private final JLabel renderBox;
        private final JComboBox editBox;
        private Object editorValue;
        int row;

        public InterruptPriorityTypeCombo(JTable table, int column)
        {
            this.table = table; 
            this.renderBox = new JLabel();
            this.editBox = new JComboBox();
            
            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
            // Installing the editor also disables the table header.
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

        public void setMnemonic(int mnemonic) 
        {
        }

        @Override
        public Object getCellEditorValue()
        {
            return editorValue;
        }    

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        { 

            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(SwingConstants.LEFT);
            renderBox.setOpaque(true);
           
            if (isSelected) 
            {    
                renderBox.setBackground(table.getSelectionBackground());
                renderBox.setForeground(table.getSelectionForeground());
               
            } 
            else 
            {
                renderBox.setBackground(table.getBackground());
                renderBox.setForeground(table.getForeground());
            }
            return renderBox;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
        {
            editBox.setModel(new DefaultComboBoxModel());
            
            // Items are Integers; with nMaxPriorityLevel 8, for example, the list runs 0 through
            // 7.
            for(int i=0; i<= NVICState.nMaxPriorityLevel -1 ; i++)
            {
                editBox.addItem(i);
            }
            
            // The cell value is a String, so the Integer item with the same text is selected.
            for(int i=0; i< editBox.getItemCount(); i++)
            {
                // If no item text matches, as with "NA" or "-1", item 0 stays selected, since
                // adding the first item to an empty DefaultComboBoxModel selects it.
                if(editBox.getItemAt(i).toString().equals(String.valueOf(value)))
                {
                    editBox.setSelectedIndex(i);
                }
            }
            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);
           
            return editBox;
        }
        
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) { }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) 
        {   
            // The row is kept in a field and editBoxChanged is deferred with invokeLater, so it
            // runs after fireEditingStopped below has ended the edit. The combo's selection is
            // still intact then, because its model is only replaced at the next edit.
            row = table.getEditingRow();
            SwingUtilities.invokeLater(
                    new Runnable() {
                        @Override
                        public void run() 
                        {
                            editBoxChanged(row);
                        }
                    }
            );
            
            fireEditingStopped();           
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent pme)
        {
            // Cancelling ends editing without writing any priority.
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
                   
        public void editBoxChanged (int row)
        {
            if(row<0)
            {
            return;
            }
            
            String symbolID = NVICState.lhmRowandIndexMapping.get(row);

            //set the value of all to selected
            String szCheckString = symbolID.split("_")[0] + "_";
            // Every mapped ID starting with the same prefix receives the chosen text, so
            // sub-vectors share one priority. Example: choosing 3 on row "5_1" writes "3" to
            // NVIC_5_0_PRIORITY and NVIC_5_1_PRIORITY, while vector 15 is untouched because the
            // prefix includes the underscore.
            for(String mappedID : NVICState.lhmRowandIndexMapping.values())
            {
                if(mappedID.startsWith(szCheckString))
                {
                    dB.getComponentManager().setSymbolUserValue(null,"core", "NVIC_" +mappedID + "_PRIORITY", editBox.getSelectedItem().toString());
                }
            }
            
            // Called once, after all sub-vectors have been written.
            NVICStateChanged();
        }     
    }
 
    // Ordered list of column definitions whose positions are the ColumnNames ordinals. The model
    // takes its column count, names and classes from it, and rebuild takes the widths.
    private static class ColumnManifest {

        private ArrayList<ColumnDefinition> columns;

        public ColumnManifest() {

            columns = new ArrayList<ColumnDefinition>();

            addColumnDefinitions();
        }

        private void addColumnDefinitions() {

            columns.add(new ColumnDefinition(SettingsTable.columnNames[ColumnNames.VECTOR_NUMBER.ordinal()], 100, false, String.class));
            
            columns.add(new ColumnDefinition(SettingsTable.columnNames[ColumnNames.VECTOR.ordinal()], 250, false, String.class));

            columns.add(new ColumnDefinition(SettingsTable.columnNames[ColumnNames.ENABLE.ordinal()], 50, true, Boolean.class));

            columns.add(new ColumnDefinition(SettingsTable.columnNames[ColumnNames.PRIORITY.ordinal()], 80, false, String.class));

            columns.add(new ColumnDefinition(SettingsTable.columnNames[ColumnNames.HANDLER.ordinal()], 200, true, String.class));
            
            // Security Mode is appended last, so leaving it out drops only the final index and
            // keeps the other ordinals valid.
            if(com.microchip.mh3.environment.Environment.isTrustzoneEnabled())
            {
                columns.add(new ColumnDefinition(SettingsTable.columnNames[ColumnNames.SECURITY_MODE.ordinal()], 100, true, String.class));
            }
        }

        public int getLength() {
            return columns.size();
        }

        public ColumnDefinition getColumn(int index) {
            return columns.get(index);
        }
    }
    
    // Ordinals serve as column indexes; adding or reordering constants needs matching changes in
    // columnNames and addColumnDefinitions.
    enum ColumnNames
    {
        VECTOR_NUMBER,
        VECTOR,
        ENABLE,
        PRIORITY,
        HANDLER,
        SECURITY_MODE,
        
    }

    // One column's header text, fixed pixel width, editable flag and value class. getColumnClass
    // reports that class, and JTable uses it to pick the default renderer for columns that get
    // none.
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
}
