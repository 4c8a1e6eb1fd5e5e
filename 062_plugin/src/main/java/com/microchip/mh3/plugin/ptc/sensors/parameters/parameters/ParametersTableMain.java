/*
 * Builds a tree table of per-sensor parameters from the button panels in a parent panel and shows
 * it in a scroll pane, or shows the common-parameter panel there instead. createDataStructure
 * scans the parent's children and makes one root node per sensor ID, each holding one channel-ID
 * row. fnCreateTable wraps those roots in a model and table, then attaches combo-box or spinner
 * cell editors to the parameter columns. Each editor finds a database symbol from a
 * column-specific prefix plus the row's channel ID and binds it through the shared agent.
 * bTableShown blocks rebuilding until fnClearTableObjects resets it.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.IntegerSpinnerModel;
import com.microchip.mh3.plugin.commons.model.KeyValueSetComboBoxModel;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.MyAbstractTreeTableModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.MyDataModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.MyTreeTable;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.SensorData;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.SensorID;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ParametersTableMain {
    
    JScrollPane scrollpane;
    JPanel jpanelParent;
    MyAbstractTreeTableModel treeTableModel;
    MyTreeTable myTreeTable;
    List<SensorID> rootNodes;
    /**
     * Keyed by sensor ID in the order the panels are found; a repeated sensor ID replaces the
     * earlier entry, so it yields a single root node.
     */
    LinkedHashMap<String,List<SensorData>> lhmData;
    /**
     * Bound to MainView.COMPONENT_ID and shared by every combo-box and spinner model and by the
     * common-parameter panel.
     */
    DefaultDatabaseAgent agent;
    /**
     * Set only after a table is fully installed; only fnClearTableObjects sets it back to false.
     */
    boolean bTableShown = false;
    SensorCommonParameters objsensorCommon;
    
    public ParametersTableMain(JScrollPane scroll,JPanel jpanelParent){
        this.scrollpane = scroll;
        this.jpanelParent = jpanelParent;
        this.agent = new DefaultDatabaseAgent(MainView.COMPONENT_ID);
        // dB backs the symbol lookups in fngetComboValue and fngetSpinnerValue.
        dB = Database.get();
    }
    
    /**
     * Only the first call builds the panel and puts it in the given scroll pane; later calls
     * return without changes, even with a different scroll pane.
     */
    public void fnConfigure_CommonSensorParameters(JScrollPane scrollpane){
        if (objsensorCommon == null) {
            objsensorCommon = new SensorCommonParameters(agent);
            scrollpane.setViewportView(objsensorCommon);
            scrollpane.revalidate();
            scrollpane.repaint();
        }
    }
    
    public void fnCreateTable() {
        if (bTableShown) {return;}
        rootNodes = createDataStructure();
        // With no button panels there are no rows, so the current view stays and bTableShown stays
        // false, letting a later call try again.
        if(rootNodes.size() < 1){
            return;
        }  
        treeTableModel = new MyDataModel(rootNodes);
        myTreeTable = new MyTreeTable(treeTableModel);
        // Enum ordinals serve as column indices in the freshly built table. Each editor's
        // constructor also sets itself as that column's editor and renderer, so the
        // setCellRenderer call re-sets the same object.
        int column = MyDataModel.ColumnNames.OVER_SAMPLES.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        column = MyDataModel.ColumnNames.GAIN.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        column = MyDataModel.ColumnNames.ANALOG_GAIN.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        column = MyDataModel.ColumnNames.SERIES_RESISTOR.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        column = MyDataModel.ColumnNames.ADDITIONAL_CHARGE_CYCLES.ordinal();
        // The two integer columns, charge cycles and threshold, get spinners; the rest get combo
        // boxes.
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new JSpinner_Table(myTreeTable, column));
        column = MyDataModel.ColumnNames.PTC_PRE_SCALER.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        column = MyDataModel.ColumnNames.THRESHOLD.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new JSpinner_Table(myTreeTable, column));
        column = MyDataModel.ColumnNames.HYSTERISIS.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        column = MyDataModel.ColumnNames.SENSOR_AKS.ordinal();
        myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
        scrollpane.setViewportView(myTreeTable);
        scrollpane.setPreferredSize(new Dimension(800, 800));
        // With the viewport and scroll pane non-opaque, the background behind them shows through
        // around the table.
        scrollpane.getViewport().setOpaque(false);
        scrollpane.setOpaque(false);
        scrollpane.revalidate();
        scrollpane.repaint();
        bTableShown = true;
    }
    
    /**
     * Does nothing before a structure has been built; lhmData is then non-null too, since
     * createDataStructure assigns it first. The scroll pane still shows the old table until the
     * next fnCreateTable replaces it.
     */
    public void fnClearTableObjects() {
        if (rootNodes == null ){return;}
        bTableShown = false;
        lhmData.clear();
        rootNodes.clear();
        myTreeTable = null;
        treeTableModel = null;
    }
    
    /**
     * Only direct children of jpanelParent are inspected. For example, panels with sensor IDs "A"
     * on channel 0 and "B" on channel 1 give roots A with row "0" and B with row "1". The channel
     * ID is stored as a decimal string, which the editors later match with \d+.
     */
    private List<SensorID> createDataStructure() {
        lhmData = new LinkedHashMap<> ();
        Component[] components = jpanelParent.getComponents();
        for (Component component : components) {
            if (component instanceof ButtonDevicePannel) {
                ButtonDevicePannel obj = (ButtonDevicePannel)component;
                int nchannelID = obj.channel.fngetChannelID();
                List<SensorData> sensordata = new ArrayList<>();
                sensordata.add(new SensorData(Integer.toString(nchannelID)));
                lhmData.put(obj.szSensor_ID, sensordata);
            }
        }
        List<SensorID> root = new ArrayList<>();
        lhmData.entrySet().forEach((obj) -> {
            root.add(new SensorID (obj.getKey(),obj.getValue()));
        });
        return root;
    } 
    
    public ConfigurationDatabase dB;
    /**
     * The cast throws ClassCastException if the ID names a symbol of a different type.
     */
    private KeyValueSetSymbol fngetComboValue(String szID){
        KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szID);
        return keyValueSetSymbol;
    }
    
    private IntegerSymbol fngetSpinnerValue(String szID){
        IntegerSymbol integersymbol = (IntegerSymbol)dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szID);
        return integersymbol;
    }
    /**
     * Acts as both renderer and editor for one column. Each call builds a new combo box, so every
     * row gets a model bound to its own channel's symbol. Cells without a numeric channel ID get
     * the plain label.
     */
    private class Combobox extends AbstractCellEditor
                            implements TableCellRenderer, TableCellEditor, PopupMenuListener 
    {
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderBox;
        private JComboBox editBox;
        private Object editorValue;        
        /**
         * row stores the editing row captured when the popup closes, for the deferred
         * editBoxChanged call.
         */
        int row,column;
        public Combobox(JTable table,int column) 
        {
            this.table = table;
            this.column = column;
            renderBox = new JLabel();
            editBox = new JComboBox();
            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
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
            return editorValue;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            // Rendering goes through the editor path, so every painted cell also builds a live
            // combo box from the database; hasFocus is ignored.
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) 
        {
            // The column is mapped to a model index before it selects an enum constant, so a moved
            // column still picks its own symbol prefix.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            // A null or non-numeric channel ID falls through to the empty label.
            String szChannelID = (String)table.getValueAt(row, MyDataModel.ColumnNames.CHANNEL_ID.ordinal());
            if (szChannelID  != null){
                if (szChannelID.matches("\\d+")){
                    editBox = new JComboBox();
                    editBox.setBorder(focusBorder);
                    editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);
                    ((JTextField) editBox.getEditor().getEditorComponent()).setBackground(Color.WHITE);
                    // With channel "3", OVER_SAMPLES resolves symbol DEF_DIGI_FILT_OVERSAMPLING3.
                    // Columns not listed here keep the combo box's empty default model.
                    switch(MyDataModel.ColumnNames.values()[column]){
                        case OVER_SAMPLES:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_DIGI_FILT_OVERSAMPLING"+szChannelID),agent));
                            break;
                        case GAIN:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_DIGI_FILT_GAIN"+szChannelID),agent));
                            break;
                        case ANALOG_GAIN:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_NOD_GAIN_ANA"+szChannelID),agent));
                            break;
                        case SERIES_RESISTOR:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_NOD_SERIES_RESISTOR"+szChannelID),agent));
                            break;
                        case PTC_PRE_SCALER:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_NOD_PTC_PRESCALER"+szChannelID),agent));
                            break;
                        case HYSTERISIS:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_SENSOR_HYST"+szChannelID),agent));
                            break;
                        case SENSOR_AKS:
                            editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue("DEF_NOD_AKS"+szChannelID),agent));
                            break;
                    }
                    return editBox;
                }
            }
            return renderBox;
            
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) 
        {
            
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) 
        {
            // The row is read before fireEditingStopped, because JTable resets its editing row to
            // -1 once editing stops. editBoxChanged is deferred until the current event finishes.
            row = table.getEditingRow();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    editBoxChanged(row);
                }
            });
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        public void editBoxChanged(int row) 
        {
        }

        /**
         * Cancelling ends editing the same way but does not queue editBoxChanged.
         */
        @Override
        public void popupMenuCanceled(PopupMenuEvent pme) 
        {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
    }
    /**
     * Same renderer/editor pattern as Combobox, but for integer symbols shown in a JSpinner.
     */
    private class JSpinner_Table extends AbstractCellEditor
                            implements TableCellRenderer, TableCellEditor
    {
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderSpinner;
        private JSpinner editSpinner;
        private Object editorValue;        
        int row,column;
        public JSpinner_Table(JTable table,int column) 
        {
            this.table = table;
            this.column = column;
            renderSpinner = new JLabel();
            editSpinner = new JSpinner();
            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editSpinner.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
        }

        @Override
        public Object getCellEditorValue() {
            return editorValue;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column) 
        {
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            String szChannelID = (String)table.getValueAt(row, MyDataModel.ColumnNames.CHANNEL_ID.ordinal());
            if (szChannelID !=null){
                if (szChannelID.matches("\\d+")){
                    // A new spinner is built on each call so that each row binds its own channel's
                    // symbol.
                    editSpinner = new JSpinner();

                    editSpinner.setBorder(new LineBorder(Color.black));
                    editSpinner.getEditor().getComponent(0).setBackground(Color.gray);
                    editSpinner.setAlignmentX(1.0F);
                    editSpinner.setBackground(Color.gray);
                    // With channel "2", THRESHOLD resolves DEF_SENSOR_DET_THRESHOLD2. Other
                    // columns keep the spinner's default number model.
                    switch(MyDataModel.ColumnNames.values()[column]) {
                    case ADDITIONAL_CHARGE_CYCLES:
                        editSpinner.setModel(new IntegerSpinnerModel(fngetSpinnerValue("DEF_TOUCH_CHARGE_SHARE_DELAY"+szChannelID),agent));
                        break;
                    case THRESHOLD:
                        editSpinner.setModel(new IntegerSpinnerModel(fngetSpinnerValue("DEF_SENSOR_DET_THRESHOLD"+szChannelID),agent));
                        break;
                    }
                    // setModel replaces the spinner's editor, so the text field is styled only
                    // after the switch.
                    JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor)editSpinner.getEditor();
                    editor.getTextField().setHorizontalAlignment(JTextField.CENTER);
                    editor.getTextField().setBackground(new Color(240, 240, 240));
                    return editSpinner;
                }
            }
            return renderSpinner;
        }
    }
}
