package com.microchip.mh3.plugin.event;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.mh3.plugin.event.table.SourceTable;
import com.microchip.mh3.plugin.event.tools.EventManagerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Connects an EVTBlockView to the configuration database, reading ATDF event users and changing
 * the EVSYS symbols behind the source and user tables.
 */
public class EVTBlockController {
    
    EVTBlockView objGUI;
    ConfigurationDatabase dataBase;
    
    /**
     * * Constructor to initiate the class
     * 
     * @param objGUI
     */
    public EVTBlockController(EVTBlockView objGUI, ConfigurationDatabase dataBase) {
        
        this.objGUI = objGUI;
        this.dataBase = dataBase;
    }
    
    /**
     * * Fills the given map with the event user names from the ATDF as keys
     * and their indices as values
     * 
     */
    public TreeMap<String, Integer> fnReadUsersList(TreeMap<String, Integer> list
    ) {
        
        //Treenode holding the device specific event users
        ATDFTree.TreeNode node = dataBase.getATDFTree().getNode("/avr-tools-device-file/devices/device/events/users");
        
        // The users node is assumed present; a missing node would give null here and fail on
        // getChildren.
        List<ATDFTree.TreeNode> children = node.getChildren();
        
        //Iterate through each element in the node which is a list from ATDF
        for (ATDFTree.TreeNode interrupt : children) {
            
            // name attribute is unique for each element 
            list.put(interrupt.getAttribute("name"), Integer.parseInt(interrupt.getAttribute("index")));
        }
        
        // The caller's map is filled and returned, so entries already in it stay unless a name
        // overwrites them.
        return list;
    }
    
    /**
     * Function is called if any rows are to be removed
     *
     * @param index
     */
    public void fnRemoveRowFromTable(int index, JTable table, int MaxRow, JButton addbutton) {
        
        // A value of -1 means no row is selected, and then nothing is removed.
        if (index != -1) {
            
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            model.removeRow(index);
            model.fireTableDataChanged();
            // The selection stays at the same position, which now holds the row after the removed
            // one; if the last row was removed it moves up one, so 3 rows with index 2 removed
            // leaves 2 rows and row 1 selected.
            int newSelIndex = index;
            
            if (newSelIndex >= model.getRowCount()) {
                
                newSelIndex = model.getRowCount() - 1;
            }
            
            // An emptied table gives -1 here, so no row is selected.
            if (newSelIndex < model.getRowCount() && newSelIndex >= 0) {
                
                setSelectedRow(newSelIndex, table);
            }
            
            // Removing a row frees a slot under the limit, so adding is possible again.
            if (model.getRowCount() < MaxRow) {
                
                addbutton.setEnabled(true);
            }
            
            // With no rows left the settings panel goes back to its defaults, since no source row
            // remains to show.
            if (model.getRowCount() <= 0) {
                
                objGUI.setDefaultSettings();
            }
            
        }
    }
    
    /**
     * Sets the row to be selected by {@link ListSelectionModel},
     *
     * @param index
     */
    public void setSelectedRow(int index, JTable table) {
        
        TableModel model = table.getModel();
        
        if (index >= 0 && index < model.getRowCount()) {
            
            table.setRowSelectionInterval(index, index);
            table.requestFocus();
            
            // Only the table named "Source" drives the settings panel; other tables just change
            // their selection. A table with no name would throw here.
            if (table.getName().equals("Source")) {
                
                objGUI.updateSettings(index);
            }
        } else {
            
            if (table.getName().equals("Source")) {
                
                objGUI.setDefaultSettings();
            }
        }
    }
    
    /**
     * Clears the user values of all symbols belonging to the given channel
     *
     * @param chlNum
     */
    public void fnClearUserPriorityForChildComponents(int chlNum) {
        
        // Clears every per-channel symbol so the channel goes back to its default configuration;
        // any symbol that does not exist is skipped.
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum);
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_GENERATOR");
        fnClearUserSymbolValue("EVSYS_NONSEC_" + chlNum);
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_PATH");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_EDGE");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_ONDEMAND");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_RUNSTANDBY");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_EVENT");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_OVERRUN");
    }
    
    /**
     * Clears the user values of the USER symbols of the given user index
     *
     * @param nID
     */
    public void clearReceiverUserSymbol(int nID) {
        
        fnClearUserSymbolValue("EVSYS_USER_" + nID);
        fnClearUserSymbolValue("EVSYS_USER_NONSEC_" + nID);
    }
    
    /**
     * Function to clear the value of the symbol
     *
     * @param szID
     */
    private void fnClearUserSymbolValue(String szID) {
        
        ConfigSymbol comboSymbol = (ConfigSymbol) dataBase.getComponentManager()
                .getSymbolByID(null, EVTBlockView.szcomponentID, szID);
        
        // Symbols may be absent, for example the NONSEC ones without TrustZone, so a null lookup
        // is ignored.
        if (comboSymbol != null) {
            
            comboSymbol.clearUserValue();
        }
    }
    
    /**
     * Function returns the configured values in the table
     *
     * @param table
     * @param CoulumntIndex
     * @return
     */
    public ArrayList<String> fngetConfiguredUserList(JTable table, int CoulumntIndex) {
        
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        ArrayList<String> list = new ArrayList<>();
        
        for (int i = 0; i < model.getRowCount(); i++) {
            
            Object value = model.getValueAt(i, CoulumntIndex);
            
            // Cells hold either plain strings or EventChannel objects, and a channel is listed by
            // its display name; null or any other type is left out.
            if (value instanceof String) {
                
                list.add((String) value);
            } else if (value instanceof EventChannel) {
                
                list.add(((EventChannel) value).getChannelName());
            }
            
        }
        
        return list;
    }
    
    /**
     * Without TrustZone support there is no security column, so an empty string is returned.
     */
    public String getSecurityModeValue(String symbolID) {
        
        if (EVTBlockView.bTrustZoneSupported) {
            
            return EventManagerUtils.getKeyValueSymbolSelectedValue(symbolID);
        }
        
        return "";
    }
    
    public void updateSecurityMode(String security, String symbolID) {
        
        String previousValue = EventManagerUtils.getKeyValueSymbolSelectedValue(symbolID);
        
        // The symbol is written only when the value changes, which avoids a needless change event.
        if (!security.equals(previousValue)) {
            
            EventManagerUtils.setKeyValueSymbol_ByValue(symbolID, security);
        }
    }
    
    public int getChannelNumber(TableModel model, int row) {
        
        String channel = model.getValueAt(row, SourceTable.ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
        // The cell text is expected to look like "Channel 5": the 8-character "Channel " prefix is
        // cut off and 5 is parsed.
        return Integer.parseInt(channel.substring(8));
    }
}
