/*
 * Shows the slider and wheel sensors in a tree table whose resolution, deadband, position
 * hysteresis and detect threshold columns edit database symbols directly. fnCreateTable builds the
 * rows from SensorsPane's sensor map, then installs combo box editors on two columns and spinner
 * editors on the other two. The static bScrollerTableShown flag turns later calls into no-ops
 * until fnClearTableObjects resets it. Each editor finds the row's slider/wheel number and binds a
 * fresh widget to the symbol named by a scroller_wheel_common prefix plus that number.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.IntegerSpinnerModel;
import com.microchip.mh3.plugin.commons.model.KeyValueSetComboBoxModel;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SliderDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.WheelerDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.ScrollerWheelDataModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.SensorData;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.SensorID;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyAbstractTreeTableModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyTreeTable;
import com.microchip.mh3.plugin.ptc.tools.HUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ScrollerParametersTableMain {
    
    JScrollPane scrollpane;
    JPanel jpanelParent;
    /**
     * Model and table exist only between a successful fnCreateTable and the next
     * fnClearTableObjects.
     */
    MyAbstractTreeTableModel treeTableModel;
    MyTreeTable myTreeTable;
    
    /**
     * Top-level rows, one per slider or wheel sensor, built from lhmData. It stays null until the
     * first build, which makes fnClearTableObjects do nothing before then.
     */
    List<SensorID> rootNodes;
    
    LinkedHashMap<String, List<SensorData>> lhmData;
    
    // Data Base
    DefaultDatabaseAgent agent ;
    
    // Configuration Database
    public ConfigurationDatabase dB;
    
    /**
     * Static, so it is shared by every instance: once any instance shows the table, fnCreateTable
     * returns at once on all of them until fnClearTableObjects runs.
     */
    public static boolean bScrollerTableShown = false;
    
    /**
     * Symbol ID prefixes indexed by model column minus one; the editors append the slider/wheel
     * number to form the full symbol ID.
     */
    String[] scroller_wheel_common;
    
    ImageIcon help;
    
    /**
     * Both editor classes write this each time a cell is painted or edited, so it holds only the
     * number of the last cell processed. Each method reads it right after setting it.
     */
    private int nCurrentSliderWheelID ;
    
    public ScrollerParametersTableMain(JScrollPane scroll, JPanel jpanelParent){
        
        // The help icon comes from the classpath and is used for the header tooltips.
        help = new ImageIcon(getClass().getResource("/resources/help.png"));
        this.scrollpane = scroll;
        // A 20 px unit increment makes each scroll step move 20 px instead of the default 1.
        this.scrollpane.getVerticalScrollBar().setUnitIncrement(20);
        this.jpanelParent = jpanelParent;
        agent= TouchDatabaseAgent.getInstance();
        dB=Database.get();
        // The editors index into this array by column, so its order has to follow the model's
        // column order.
        scroller_wheel_common = SymbolsCollection.getInstance().slider_wheel_Symbols_table;
        
    }
    
	   public void fnCreateTable()
	    {
        if (bScrollerTableShown)
        {
            return;
        }
	        
	        // Drops any previous table and row data before the rows are rebuilt.
	        fnClearTableObjects();
	        
	        rootNodes  = createDataStructure();
	        // With no slider or wheel sensor nothing is shown and the flag stays false, so the
	        // next call tries again.
	        if(rootNodes.size() < 1) return;
	        
	        treeTableModel = 
	            new ScrollerWheelDataModel(rootNodes);

	        myTreeTable = new MyTreeTable(treeTableModel);

	        int nColumn =   ScrollerWheelDataModel.ColumnNames.SCROLLER_RESOLUTION.ordinal();
	        
	        // The Combobox constructor already registers the instance as both renderer and editor
	        // of the column, so this call only sets the renderer again. The spinner columns below
	        // work the same way.
	        myTreeTable.getColumnModel().getColumn(nColumn).setCellRenderer(new Combobox(myTreeTable,nColumn));
	        
	        nColumn =   ScrollerWheelDataModel.ColumnNames.SCROLLER_DEADBAND.ordinal();
	        
	        myTreeTable.getColumnModel().getColumn(nColumn).setCellRenderer(new Combobox(myTreeTable,nColumn));
	        
	        nColumn =   ScrollerWheelDataModel.ColumnNames.SCROLLER_POSTION_HYSTERISIS.ordinal();
	        
	        myTreeTable.getColumnModel().getColumn(nColumn).setCellRenderer(new JSpinner_Table(myTreeTable,nColumn));
	        
	        nColumn =   ScrollerWheelDataModel.ColumnNames.SCROLLER_DETECT_THRESHOLD.ordinal();
	        
	        myTreeTable.getColumnModel().getColumn(nColumn).setCellRenderer(new JSpinner_Table(myTreeTable,nColumn));
	        
	        // Add the Tooltip to the Table Header
	        HUtils.fnAddTableHeaderToolTip(myTreeTable,scroller_wheel_common,help);
	        
	        // Header height is 40 px; the width is whatever the scroll pane has at this moment.
	        myTreeTable.getTableHeader().setPreferredSize(new Dimension(scrollpane.getWidth(),40));
	        
	        scrollpane.setViewportView(myTreeTable);
	        
	        scrollpane.setPreferredSize(new Dimension(825,505));
	         
	        // Making both the viewport and the scroll pane non-opaque lets the parent's background
	        // show around the table.
	        scrollpane.getViewport().setOpaque(false);
	        
	        scrollpane.setOpaque(false);
	        
	        scrollpane.revalidate();

	        scrollpane.repaint();
	        
	        // Set last, so any early return above leaves the table marked as not shown.
	        bScrollerTableShown=true;

	    }

	   public void fnClearTableObjects()
	    {
	    	// rootNodes is null until the first build. Once it is set, lhmData is non-null too,
	    	// because createDataStructure sets both.
	    	if (rootNodes==null)
	    	{
	    		return;
	    	}
	    	bScrollerTableShown=false;
	    	
	    	lhmData.clear();
	    	
	    	rootNodes.clear();
	    	
	    	scrollpane.setViewportView(null);
	    	
	        // myTreeTable is null when the last build stopped at the empty-row check. rootNodes is
	        // still set in that case, so the lists above still need clearing.
	        if (myTreeTable == null)
	        {
	            return;
	        }

	        myTreeTable.removeAll();

	        // Dropping the references makes the next fnCreateTable build a new model and table.
	        myTreeTable=null;
	        
	        treeTableModel=null;
	         
	    }

    // Builds the table rows from the slider and wheel sensors
    private List<SensorID> createDataStructure() {
        
        // A new map on each build, keyed by sensor ID in the iteration order of
        // SensorsPane.lhmDev_Postion. A repeated sensor ID replaces the earlier list but keeps its
        // first position.
        lhmData = new LinkedHashMap<String, List<SensorData>>();

        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            
        	List<SensorData> sensordata= new ArrayList<SensorData>();
        	
            if (!(component instanceof SliderDevicePannel || component instanceof WheelerDevicePannel)) continue;
            
            String szName = component.fngetScrollerID();
            
            // Each sensor gets exactly one child row, holding its scroller ID.
            sensordata.add(new SensorData(szName));
            
            lhmData.put(component.fngetSensorID(),sensordata );
        }

        List<SensorID> root = new ArrayList<SensorID>();
        // One root node per map entry, in map order.
        lhmData.entrySet().forEach((obj)->root.add(new SensorID(obj.getKey(),obj.getValue())));

        return root;

    }
    
    private KeyValueSetSymbol fngetComboValue(String szID)
    {
    	// Casts without a check: a symbol of another type throws ClassCastException, while a
    	// missing symbol passes through as null.
    	KeyValueSetSymbol cacheComboValueList = (KeyValueSetSymbol)dB
    			.getComponentManager()
    			.getSymbolByID(null, MainView.COMPONENT_ID, szID);

    	return cacheComboValueList;
    }
    
    private IntegerSymbol fngetSpinnerValue(String szID) {
    	
    	IntegerSymbol integersymbol;
    	// Same lookup as fngetComboValue, cast to IntegerSymbol for the spinner columns.
    	integersymbol = (IntegerSymbol) dB
    			.getComponentManager()
    			.getSymbolByID(null,MainView.COMPONENT_ID,szID);
        
    	return integersymbol;
    }


    /**
     * Acts as both renderer and editor: painting a cell builds the same combo box used for
     * editing, so every cell shows a live drop-down bound to its symbol.
     */
    private class Combobox extends AbstractCellEditor implements TableCellRenderer, TableCellEditor,
    PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderBox;
        private JComboBox editBox;
        private Object editorValue;
        int row;
        int column;

        public Combobox(JTable table, int column) {
            this.table = table;
            this.column = column;
            this.renderBox = new JLabel();
            this.editBox = new JComboBox();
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

        public Object getCellEditorValue() {
            return editorValue;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {

            row = table.convertRowIndexToModel(row);
            // The column becomes a model index, so the switch and the prefix lookup follow the
            // model's column order even if the view reorders columns.
            column = table.convertColumnIndexToModel(column);
            String szSrollerID = (String)(table.getValueAt(row,ScrollerWheelDataModel.ColumnNames.SCROLELR_ID.ordinal()));
            // Rows without a scroller ID, or whose ID is not in lhm_Slider_wheel_SymbolID, get a
            // blank label.
            if (szSrollerID==null)return renderBox;
            if(SensorPanelInterface.lhm_Slider_wheel_SymbolID.containsKey(szSrollerID))
            {
            	nCurrentSliderWheelID = SensorPanelInterface.lhm_Slider_wheel_SymbolID.get(szSrollerID).intValue(); 
            }
            else
            {
            	return renderBox;
            }
            
            // A new combo box on each call, so each cell gets its own widget and model instead of
            // reusing the previous row's.
            editBox = new JComboBox();
            editBox.setBorder(focusBorder);
            editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);
            ((JTextField)editBox.getEditor().getEditorComponent()).setBackground(Color.WHITE);

           switch (ScrollerWheelDataModel.ColumnNames.values()[column])
            {
                case SCROLLER_RESOLUTION:
                case SCROLLER_DEADBAND:	
                       // For model column 2 and slider/wheel number 3, the symbol ID is
                       // scroller_wheel_common[1] followed by "3". The model links the combo box
                       // to that KeyValueSetSymbol through the agent.
                       editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue(scroller_wheel_common[column-1]+nCurrentSliderWheelID), agent));
                	break;
                // Other columns get a combo box with no model set.
                default: 
                	break;
            }

            return editBox;
        }

        // PopupMenuListener

        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        /**
         * Closing the popup records the editing row and ends the edit. Both this path and cancel
         * detach the listener from the current editBox.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            row = table.getEditingRow();
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        public void popupMenuCanceled(PopupMenuEvent pme) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
    }
    
    /**
     * Uses the same renderer-as-editor scheme as Combobox, but builds a JSpinner bound to an
     * IntegerSymbol for the hysteresis and detect threshold columns.
     */
    private class JSpinner_Table extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderSpinner;
        private JSpinner editSpinner;
        private Object editorValue;
        int row;
        int column;

        public JSpinner_Table(JTable table, int column) {
            this.table = table;
            this.column = column;
            this.renderSpinner = new JLabel();
            this.editSpinner = new JSpinner();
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

        public Object getCellEditorValue() {
            return editorValue;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
        boolean isSelected, int row, int column) {

            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);

            String szSrollerID = (String)(table.getValueAt(row,ScrollerWheelDataModel.ColumnNames.SCROLELR_ID.ordinal()));
            // As in Combobox, a missing or unknown scroller ID yields a blank label.
            if (szSrollerID==null)return renderSpinner;
            if(SensorPanelInterface.lhm_Slider_wheel_SymbolID.containsKey(szSrollerID))
            {
            	nCurrentSliderWheelID = SensorPanelInterface.lhm_Slider_wheel_SymbolID.get(szSrollerID).intValue(); 
            }
            else
            {
            	return renderSpinner;
            }
            // A fresh spinner per call, so rows do not share a widget or model.
            editSpinner = new JSpinner();
            editSpinner.setBorder(new LineBorder(Color.black));
            // These settings style the spinner's first editor. setModel below can replace that
            // editor, which is why the text field is styled again after the switch.
            editSpinner.getEditor().getComponent(0).setBackground(Color.gray);
            editSpinner.setAlignmentX(Component.RIGHT_ALIGNMENT);
            editSpinner.setBackground(Color.gray);
          
	          switch (ScrollerWheelDataModel.ColumnNames.values()[column])
	          {

                  // Both columns fall through to one branch, where the symbol ID is the column's
                  // prefix plus the slider/wheel number.
                  case SCROLLER_POSTION_HYSTERISIS:

                      case SCROLLER_DETECT_THRESHOLD:
                      	editSpinner.setModel(new IntegerSpinnerModel(fngetSpinnerValue(scroller_wheel_common[column-1] +
                      			nCurrentSliderWheelID), agent));
                      	              	
                      	break;
          		default: 
          			break;
	         }
	          
	        // The cast holds for the editors JSpinner creates itself, which all extend
	        // DefaultEditor.
	        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) editSpinner.getEditor();
            editor.getTextField().setHorizontalAlignment(SwingConstants.CENTER);
            editor.getTextField().setBackground(new Color(240,240,240));
	        return editSpinner;
	    }

    }


}
