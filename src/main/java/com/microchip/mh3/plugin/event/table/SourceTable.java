/*
 * Keeps a Swing table of event channels in step with configuration database symbols in both
 * directions. Edits to a row's generator or security-mode cell are written back to symbols by a
 * table-model listener. Symbol callbacks (updateChannelEnableSymbol, updateChannelEventSymbol,
 * updateSecurityModeSymbol_Source, updateEventAndUserStatus) insert, remove or refresh rows.
 * Adding or deleting a channel through the UI only sets the EVSYS_CHANNEL_n enable symbol, and the
 * row then follows when updateChannelEnableSymbol is called for it. initializeSourceChannelTable
 * installs the renderers, editors, listener and delete-button column before the table is used.
 */
package com.microchip.mh3.plugin.event.table;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.plugin.event.EVTBlockController;
import com.microchip.mh3.plugin.event.EVTBlockView;
import com.microchip.mh3.plugin.event.EventChannel;
import com.microchip.mh3.plugin.event.table.editor.CustomCellEditor;
import com.microchip.mh3.plugin.event.table.render.CustomCellRenderer;
import com.microchip.mh3.plugin.event.tools.EventManagerUtils;
import com.microchip.mh3.plugin.event.tools.ValidSymbols;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Wraps the channel table; the table model is the shared state, and its channel-number column
 * holds EventChannel objects that are located by the digits in their string form.
 */
public class SourceTable {
    JTable tableSourceEvent;
    EVTBlockView objGUI;
    /**
     * Copied from objGUI.controller at construction, so objGUI must already have its controller
     * set.
     */
    EVTBlockController controller; 
    ConfigurationDatabase dataBase;
    
    
    /**
     * Each ordinal is used directly as a column index, so the constant order must match the
     * table's column layout; DELETE_ROW is last and gets no entry in the row values built by
     * getNewChannelRowValues.
     */
    public  enum ColumnNames_Source {
        CH_NUM_COL_INDEX,
        CHANNEL_EVENT_COL_INDEX,
        SECURITY_MODE,
        Event_Source_Status_Col_Index,
        Event_User_Status_Col_Index,
        DELETE_ROW
    }

    
    public SourceTable (EVTBlockView objGUI,JTable tableSourceEvent,ConfigurationDatabase dataBase){
        this.objGUI = objGUI;
        this.tableSourceEvent = tableSourceEvent;
        this.dataBase = dataBase;
        controller = objGUI.controller;
    }
    
    public void initializeSourceChannelTable()
    {
        // Renderers, editors and widths are applied only when the column model already has
        // columns; the listener, header renderer and delete-button column below are installed
        // either way.
        if (tableSourceEvent.getColumnModel().getColumnCount() > 0) 
        {
            tableSourceEvent.getColumnModel().getColumn(ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).setCellRenderer(getChNumCellRenderer());   
            tableSourceEvent.getColumnModel().getColumn(ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal()).setCellEditor(new CustomCellEditor(objGUI.list_All_Events));
            tableSourceEvent.getColumnModel().getColumn(ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal()).setCellRenderer(new CustomCellRenderer(objGUI.list_All_Events));
            objGUI.fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal(), 80);
            objGUI.fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal(), 140);
            if(EVTBlockView.bTrustZoneSupported) {
                objGUI.addSecurityModeColumn(tableSourceEvent, ColumnNames_Source.SECURITY_MODE.ordinal(),ValidSymbols.getInitialChannelSecurityModeSymbolId());
                objGUI.fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.Event_Source_Status_Col_Index.ordinal(), 40);
                objGUI.fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.Event_User_Status_Col_Index.ordinal(), 40);
            }
            
            else{
            // Without TrustZone the security-mode column stays in the model but is hidden by a
            // zero width.
            objGUI.fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.SECURITY_MODE.ordinal(), 0);
            }
            tableSourceEvent.getTableHeader().setPreferredSize(new Dimension(100, 45));
        }
        // Reacts only to single-column updates; row inserts and fireTableDataChanged report
        // ALL_COLUMNS (-1), so they match neither branch.
        tableSourceEvent.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                
                 int row = e.getFirstRow();
                 int column = e.getColumn();
                 TableModel model = (TableModel)e.getSource();
                
                if(column ==  ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal())
                {
                   int chnlNum = controller.getChannelNumber(model, row);
                   String trigger = (String)model.getValueAt(row, column);   
                   // The chosen event text is turned back into its position in list_All_Events,
                   // which is the value the generator symbol stores.
                   int nSlectedEventIncex = EventManagerUtils.fnfindIdexOfArray(objGUI.list_All_Events, trigger);
                   int  nPreviousIndex = (int) dataBase.getComponentManager().getSymbolValue(null, EVTBlockView.szcomponentID,
                            "EVSYS_CHANNEL_"+ chnlNum + "_GENERATOR");
                   
                   // Writing only on change stops a cell set by updateChannelEventSymbol from
                   // being written straight back to the symbol it came from.
                   if(nPreviousIndex !=  nSlectedEventIncex)
                   {
                      EventManagerUtils.setKeyValueSymbol_ByIndex("EVSYS_CHANNEL_"+ chnlNum+ "_GENERATOR", nSlectedEventIncex);
                   }                      
                }
                else if (column == ColumnNames_Source.SECURITY_MODE.ordinal()) {
                    // The channel number comes from the edited row, so the security symbol name
                    // follows that row's channel, e.g. channel 4 gives EVSYS_NONSEC_4.
                    int chnlNum = controller.getChannelNumber(model, row);
                    String security = (String) model.getValueAt(row, column);
                    controller.updateSecurityMode(security, "EVSYS_NONSEC_" + chnlNum);
                }
            }
        });
         
        tableSourceEvent.getTableHeader().setDefaultRenderer(objGUI.getHeaderRenderer(tableSourceEvent));
    
        Action delete = new AbstractAction() {
            @Override
                public void actionPerformed(ActionEvent e) {
                // The button's action command carries the row index as text, and it is parsed here
                // for the removal routine.
                int modelRow =  Integer.valueOf(e.getActionCommand());
                fnRemoveChannelActionPerfomred(modelRow);
            }
        };
        
        ButtonColumn buttonColumn = new ButtonColumn(tableSourceEvent, delete,    
                                        ColumnNames_Source.DELETE_ROW.ordinal());
        buttonColumn.setMnemonic(KeyEvent.VK_D);
        objGUI.fnSetColumnWidth(tableSourceEvent,ColumnNames_Source.DELETE_ROW.ordinal(), 80);
   }
    
    /**
     * Only Boolean symbol values act: true adds the channel row (a no-op if present), false
     * removes it, and any other value or null is ignored.
     */
    public void updateChannelEnableSymbol(String sym) {
        Object val =  dataBase.getComponentManager().
        getSymbolValue(null, EVTBlockView.szcomponentID, sym);
        if (val instanceof Boolean) {
            Boolean boolVal = (Boolean) val;
            if (boolVal) {
                addChannelToTable(sym);
            } else {
                removeChannelFromTable(sym);
            }
        }
    }
  
    public void fnAddChannelActionPerfomred() {
        DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
        if(model.getRowCount() <= EVTBlockView.MAX_CHANNELS) {
           // The channel is the lowest free number from findFreeChannelToAdd; the row itself
           // appears once the enable symbol's change is passed to updateChannelEnableSymbol.
           int chlNum =   findFreeChannelToAdd();
           dataBase.getComponentManager().setSymbolUserValue(null, EVTBlockView.szcomponentID,
                   ("EVSYS_CHANNEL_"+ chlNum), Boolean.TRUE);
           objGUI.receiverTableObj.fnClearSelection_ReceiverTable();           
        }      
    }
    
    public void fnRemoveChannelActionPerfomred(int rowIndexToRemove) {
     
            // An index of -1 means no row, so nothing happens.
            if (rowIndexToRemove != -1) {
                DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
                String channelNum = model.getValueAt(rowIndexToRemove, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
                if (!fnCheckChannelConfigurationStatus(channelNum)) {
                    objGUI.receiverTableObj.fnClearSelection_ReceiverTable();
                    // All non-digits are stripped from the label, so the number is whatever digits
                    // the channel's text contains.
                    int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));
                    dataBase.getComponentManager().setSymbolUserValue(null, EVTBlockView.szcomponentID, ("EVSYS_CHANNEL_" + chlNum), Boolean.FALSE);
                    // Removal is refused, with an error dialog, while any receiver user still
                    // references this channel.
                    controller.fnClearUserPriorityForChildComponents(chlNum);
                }
            }
     }

    /**
     * Finds the first gap in the channel numbers, relying on rows being sorted ascending from
     * channel 0: rows 0,1,3 stop at index 2 and return 2; rows 0,1,2 end the loop at 3, which is
     * returned only if it is below MAX_CHANNELS, otherwise -1.
     */
    private int findFreeChannelToAdd() {
        int index = 0;
        TableModel model = tableSourceEvent.getModel();
        for (index = 0; index < model.getRowCount(); index++) {
            String chnlName = model.getValueAt(index, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
            int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));
            if (index != chlNum) {
                break;
            }
        }
                index = (index < EVTBlockView.MAX_CHANNELS) ? index : -1;
                return index;
     }

    
    private boolean fnCheckChannelConfigurationStatus(String channelNum) {
        boolean bStatus = false;
        // Matching is exact string equality between this channel's label and the entries of the
        // receiver table's user-channel column.
        ArrayList<String> list = controller.fngetConfiguredUserList(objGUI.tableReceiverEvent, ReceiveUserTable.ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal());
        // A true result blocks deletion in fnRemoveChannelActionPerfomred; the dialog is shown
        // here so the caller need not report it.
        if (list.contains(channelNum)) {
            JOptionPane.showMessageDialog(objGUI,"This \""
                                          + channelNum +"\" Event Channel is being used by User. \n\n" +
                                             "Please make sure that no user has configured the \""+ channelNum + "\"",
                                            "Event Manager", JOptionPane.ERROR_MESSAGE);
            bStatus = true;
        }
        return bStatus;
    }

    public void addRowInChannelTable(String sym) {
        DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
        int ind;
        // Stops at the first row whose EventChannel compares greater than sym, so the new row goes
        // before it; if none does, it is appended, keeping rows ordered by EventChannel.compareTo.
        for (ind = 0; ind < model.getRowCount(); ind++) {
            EventChannel channel = (EventChannel) model.getValueAt(ind, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal());
            if (channel.compareTo(sym) > 0) {
                break;
            }
        }
        model.insertRow(ind, getNewChannelRowValues(sym));
        // The available-channel list is rebuilt after every insert so it includes the new channel.
        fnReUpdateAvaialbleChannelData();
    }

    private Object[] getNewChannelRowValues(String sym) {
        int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        // One value per column except DELETE_ROW, five in all, filled in enum order.
        int nLeght = ColumnNames_Source.values().length - 1;
        int nCount = 0;
        Object[] values = new Object[nLeght];
        values[nCount++] = new EventChannel(sym);
        // The generator symbol holds an index into list_All_Events, and the cell shows that
        // entry's text.
        values[nCount++] = objGUI.list_All_Events[(int) dataBase.getComponentManager().getSymbolValue(null,
                EVTBlockView.szcomponentID, "EVSYS_CHANNEL_" + chnlNum + "_GENERATOR")];
        values[nCount++] = controller.getSecurityModeValue("EVSYS_NONSEC_" + chnlNum);
        // Both status cells start as green or red icons from the current boolean symbol values.
        values[nCount++] = fngetICON_SymbolID("EVSYS_CHANNEL_" + chnlNum + "_GENERATOR_ACTIVE");
        values[nCount++] = fngetICON_SymbolID("EVSYS_CHANNEL_" + chnlNum + "_USER_READY");
        return values;
    }

    public void addChannelToTable(String sym) {
        int index = getChannelRowIndex(sym);
        // A row already present for this channel means nothing is added, so duplicate enable
        // callbacks are harmless.
        if (index == -1) {
            addRowInChannelTable(sym);
            TableModel model = tableSourceEvent.getModel();
            // Reaching exactly MAX_CHANNELS rows disables the add button.
            if (model.getRowCount() == EVTBlockView.MAX_CHANNELS) {
                objGUI.buttonAddChannel.setEnabled(false);
            }
            if (model.getRowCount() > 0) {
                objGUI.disableEnableSettingsCombos(true);
            }
            // The row index is looked up again because the sorted insert decides where the new row
            // landed.
            controller.setSelectedRow(getChannelRowIndex(sym), tableSourceEvent);
        }
    }
  
    private void fnReUpdateAvaialbleChannelData() {
          // Cleared first so channels whose rows were removed drop out of the list.
          objGUI.list_AvailableChannels.clear();
          ArrayList<String> listChannelFromTable =  controller.fngetConfiguredUserList(tableSourceEvent,
          SourceTable.ColumnNames_Source.CH_NUM_COL_INDEX.ordinal());
          for (int i = 0; i < listChannelFromTable.size(); i++) {
               objGUI.list_AvailableChannels.add(listChannelFromTable.get(i));
          }
     }
    private ImageIcon fngetICON_SymbolID(String szID) {

        // True maps to the green icon and false to the red one.
        boolean bStatus = (boolean) dataBase.getComponentManager().getSymbolValue(null, EVTBlockView.szcomponentID, szID);
        if (bStatus) {
            return objGUI.greenIcon;
        }
        else {
            return objGUI.redIcon;
        }
    }
   
    public int getChannelRowIndex(String sym) {
        // Only the digits of sym count, so generator, NONSEC or status symbol names for a channel
        // all find the same row, e.g. EVSYS_CHANNEL_12_USER_READY gives 12; this holds only if the
        // channel number is the sole digit run in the name.
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        int index = -1;
        TableModel model = tableSourceEvent.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {
            String chlName = model.getValueAt(row, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
            int num = Integer.parseInt(chlName.replaceAll("[^0-9]", ""));
            if (num == chlNum) {
                index = row;
                break;
            }
        }
             return index;
    }
 
    public void removeChannelFromTable(String sym) {
        int index = getChannelRowIndex(sym);
        // The index is passed even when it is -1, while the available-channel list is rebuilt only
        // when a row was found.
        controller.fnRemoveRowFromTable(index, tableSourceEvent, EVTBlockView.MAX_CHANNELS, objGUI.buttonAddChannel);
        if (index != -1) {
            fnReUpdateAvaialbleChannelData();
        }    
 
    }
 
    public void updateChannelEventSymbol(String sym) {
       try {
            int rowIndex = getChannelRowIndex(sym);
            if (rowIndex == -1) {
                return;
            }  
            DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
            // sym is the channel's generator symbol; its integer value indexes list_All_Events.
            int val = (int) dataBase.getComponentManager().getSymbolValue(null, EVTBlockView.szcomponentID, sym);
            String value = objGUI.list_All_Events[val];
            if (rowIndex < model.getRowCount()) {
                String szPrviousValue = (String) model.getValueAt(rowIndex, ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal());
                // Setting the cell fires the table listener, whose own comparison then finds the
                // symbol already matches and skips the write-back.
                if (!szPrviousValue.equals(value)) {
                    model.setValueAt(value, rowIndex, ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal());
                }
            }
        }
        catch (Exception e) {
            System.out.println(e);
        }
 
    }
    
    public void updateSecurityModeSymbol_Source(String sym) {
        try {
            int rowIndex = getChannelRowIndex(sym);
            if (rowIndex == -1) {
                return;
            }
            DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
            // The displayed text comes from the key-value symbol's selected entry, the same form
            // the security column's cells hold.
            String value = EventManagerUtils.getKeyValueSymbolSelectedValue(sym);
            if (rowIndex < model.getRowCount()) {
                String szPrviousValue = (String) model.getValueAt(rowIndex, ColumnNames_Source.SECURITY_MODE.ordinal());
                if (!szPrviousValue.equals(value)) {
                    model.setValueAt(value, rowIndex, ColumnNames_Source.SECURITY_MODE.ordinal());
                }
            }
        } catch (Exception e) {
            System.out.println(e);
        }

    }
    
    private DefaultTableCellRenderer getChNumCellRenderer() {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }
    
    public void updateEventAndUserStatus(String sym, String szType) {

        try {            
        	int rowIndex = getChannelRowIndex(sym);
			if (rowIndex == -1) {
				return;
			}
			int nColumnIndex = -1;
			// "Event_Status" selects the source-status column; any other type string selects the
			// user-status column.
			if (szType.equals("Event_Status")) {
				nColumnIndex = ColumnNames_Source.Event_Source_Status_Col_Index.ordinal();
			} else {
				nColumnIndex = ColumnNames_Source.Event_User_Status_Col_Index.ordinal();
			}
            DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();                          
            boolean bStatus = (boolean) dataBase.getComponentManager().getSymbolValue(null,EVTBlockView.szcomponentID, sym);
            // Change detection compares icon descriptions, not icon objects, against the text that
            // goes with the symbol's current state.
            String szPrviousIconDescription =  fngetICON_Description(bStatus);           
            if (rowIndex < model.getRowCount()) {                
                 ImageIcon bPrviousIcon = (ImageIcon) model.getValueAt(rowIndex, nColumnIndex );
                 if (!bPrviousIcon.getDescription().equals(szPrviousIconDescription)) {
                    model.setValueAt(fngetICON(bStatus),rowIndex, nColumnIndex);
                    // The full-table change event repaints the new icon; the table listener
                    // ignores it because it reports ALL_COLUMNS.
                    model.fireTableDataChanged();
                }
            }
        } 
        catch(Exception e) {
            // Errors such as an unset status cell or a non-boolean symbol are printed and the
            // update is skipped.
            System.out.println(e);
        }
  }
   
    /**
     * updateEventAndUserStatus compares this text with the cell icon's getDescription() to decide
     * whether the icon must be replaced.
     */
    private String fngetICON_Description(boolean bstatus) {
        if (bstatus) {
            return objGUI.greenIconText;
        }
        else {
            return objGUI.redIconText;

        }
    }

    /**
     * Returns the same green and red icons fngetICON_SymbolID uses when a row is first built, so
     * refreshed cells look the same.
     */
    private ImageIcon fngetICON(boolean bStatus) {
        if (bStatus) {
            return objGUI.greenIcon;
        } else {
            return objGUI.redIcon;
        }
    }
}
