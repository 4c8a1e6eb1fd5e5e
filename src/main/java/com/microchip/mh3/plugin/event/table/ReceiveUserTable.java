/*
 * Drives the receiver table, where each row holds an event user, the channel it listens to, its
 * security mode and a delete button. Edits in the table are written to the EVSYS_USER_<index> and
 * EVSYS_USER_NONSEC_<index> symbols, with the index looked up in objGUI.trm_AvaialbleUsers. Rows
 * are added, updated or removed only in updateUserTableData, when a symbol value comes back. The
 * add and delete actions just write or clear symbols. objGUI.lhm_Row_User_Data maps row positions
 * to user names and must follow the table order. The cell listener uses it to find the user that a
 * row held before an edit.
 */
package com.microchip.mh3.plugin.event.table;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.mh3.plugin.event.EVTBlockController;
import com.microchip.mh3.plugin.event.EVTBlockView;
import com.microchip.mh3.plugin.event.table.editor.UserCellEditor;
import com.microchip.mh3.plugin.event.table.editor.UserChannelCellEditor;
import com.microchip.mh3.plugin.event.table.render.UserCellRenderer;
import com.microchip.mh3.plugin.event.table.render.UserChannelCellRenderer;
import com.microchip.mh3.plugin.event.tools.EventManagerUtils;
import com.microchip.mh3.plugin.event.tools.ValidSymbols;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class ReceiveUserTable {
    
    JTable tableReceiverEvent;
    EVTBlockView objGUI;
    EVTBlockController controller;
    ConfigurationDatabase dataBase;
    
    /**
     * *
     * Columns of the receiver (user) table
     */
    public enum ColumnNames_Receive {
        
        /**
         * Ordinals are used as column indices, so the order must match the table's columns;
         * DELETE_ROW must stay last because updateUserSymbol builds rows without it.
         */
        USER_COL_INDEX,
        USER_CHANNEL_COL_INDEX,
        SECURITY_MODE,
        DELETE_ROW;
        
    }
    
    public ReceiveUserTable(EVTBlockView objGUI, JTable tableReceiverEvent, ConfigurationDatabase dataBase) {
        
        this.objGUI = objGUI;
        this.tableReceiverEvent = tableReceiverEvent;
        this.dataBase = dataBase;
        // The controller is read from the view here, so the view must already hold its controller
        // when this table is built.
        this.controller = objGUI.controller;
    }
    
    public void initializeReceiverChannelTable() {

        // Renderers and Editor for user combo in receiver table
        if (tableReceiverEvent.getColumnModel().getColumnCount() > 0) {
            
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_COL_INDEX.ordinal()).
                    setCellEditor(new UserCellEditor(objGUI));
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_COL_INDEX.ordinal()).
                    setCellRenderer(new UserCellRenderer(objGUI));
            
            // Renderers and Editor for channel combo in receiver table
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()).
                    setCellEditor(new UserChannelCellEditor(objGUI));
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()).
                    setCellRenderer(new UserChannelCellRenderer(objGUI));
            
            // Without TrustZone the security column is hidden by giving it zero width rather than
            // removing it, so all column ordinals stay valid.
            if (EVTBlockView.bTrustZoneSupported) {
                
                objGUI.addSecurityModeColumn(tableReceiverEvent,
                        ColumnNames_Receive.SECURITY_MODE.ordinal(),
                        ValidSymbols.getInitialUserSecurityModeSymbolId());
            } else {
                objGUI.fnSetColumnWidth(tableReceiverEvent,
                        ColumnNames_Receive.SECURITY_MODE.ordinal(), 0);
            }
        }

        //apply listener in tablemodel
        tableReceiverEvent.getModel().addTableModelListener((TableModelEvent e) -> {
            // Row inserts, removals and fireTableDataChanged report TableModelEvent.ALL_COLUMNS
            // (-1) as the column, so they match no branch below; only single-cell updates are
            // acted on.
            int row = e.getFirstRow();
            int column = e.getColumn();
            TableModel model = (TableModel) e.getSource();
            
            // if user in which cell is changed respond
            if (column == ReceiveUserTable.ColumnNames_Receive.USER_COL_INDEX.ordinal()) {
                
                // Reads the user this row held before the edit; if the cell was set to the same
                // user, nothing is written.
                String szPriviousValue = objGUI.lhm_Row_User_Data.get(row);
                
                // user now selected in the row
                String user = getSelectedUser(model, row);
                
                if (szPriviousValue.equals(user)) {
                    
                    return;
                }
                
                String channel = model.getValueAt(row,
                        ReceiveUserTable.ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()).toString();
                
                // The new user is assigned to the row's channel first, then the previous user is
                // released by passing NONE, which clears its symbols. Example: row 0 going from A
                // to B on "Channel 2" sets B's user symbol to CHANNEL_2 and clears A's symbols.
                fnSetUserSymbolValue(user, channel);
                fnSetUserSymbolValue(szPriviousValue, "NONE");
                
                objGUI.lhm_Row_User_Data.put(row, user);
                
                // refresh the security mode shown for the newly selected user
                if (EVTBlockView.bTrustZoneSupported) {
                    
                    // The security cell must now show the new user's NONSEC symbol value instead
                    // of the old user's.
                    updateSecurityModeSymbol_Receive("EVSYS_USER_NONSEC_" + objGUI.trm_AvaialbleUsers.get(user));
                }
                
            } else if (column == ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()) {
                // if channel in which cell is changed respond
                
                String channel = (String) model.getValueAt(row, column);
                // A channel edit only rewrites this row's user symbol; passing "NONE" would clear
                // the user instead.
                fnSetUserSymbolValue(getSelectedUser(model, row), channel);
                
            } else if (column == ReceiveUserTable.ColumnNames_Receive.SECURITY_MODE.ordinal()) {
                // if security mode in which cell is changed respond
                
                String security = (String) model.getValueAt(row, column);
                // The security symbol is chosen by the row user's index and written only when the
                // selected value differs.
                String symbolID = "EVSYS_USER_NONSEC_" + objGUI.trm_AvaialbleUsers.get(getSelectedUser(model, row));
                String previousValue = EventManagerUtils.getKeyValueSymbolSelectedValue(symbolID);
                
                if (!security.equals(previousValue)) {
                    
                    EventManagerUtils.setKeyValueSymbol_ByValue(symbolID, security);
                }
            }
        });
        
        // header cell renderer for the column names
        tableReceiverEvent.getTableHeader().setDefaultRenderer(
                objGUI.getHeaderRenderer(tableReceiverEvent));
        
        // action to remove the user of the row whose delete button is clicked
        Action delete = new AbstractAction() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                
                // The button column's action command carries the row index as text.
                JTable table = (JTable) e.getSource();
                int modelRow = Integer.valueOf(e.getActionCommand());
                fnRemoveUserActionPerformed(modelRow, table);
            }
        };
        
        // Installs the delete buttons in the DELETE_ROW column, with D as the keyboard mnemonic.
        ButtonColumn buttonColumn = new ButtonColumn(tableReceiverEvent, delete,
                ReceiveUserTable.ColumnNames_Receive.DELETE_ROW.ordinal());
        
        buttonColumn.setMnemonic(KeyEvent.VK_D);
        
    }
    
    /**
     * Returns the user cell's text, which is the name used as the key into trm_AvaialbleUsers.
     */
    private String getSelectedUser(TableModel model, int row) {
        
        return model.getValueAt(row,
                ReceiveUserTable.ColumnNames_Receive.USER_COL_INDEX.ordinal()).toString();
    }
    
    /**
     * Clears the selection and cancels any active cell editing
     */
    public void fnClearSelection_ReceiverTable() {
        
        // Cancels any open editor as well, so a half-finished edit is not committed into a row
        // afterwards.
        tableReceiverEvent.clearSelection();
        
        if (tableReceiverEvent.getCellEditor() != null) {
            
            tableReceiverEvent.getCellEditor().cancelCellEditing();
        }
    }
    
    /**
     * Adds a row for the user when its symbol is assigned to a channel
     * @param sym
     * @param szUser
     */
    public void updateUserSymbol(String sym, String szUser){
        
        // The symbol value is an index into list_All_Channels; a stored entry such as "CHANNEL_3"
        // is shown in the table as "Channel 3".
        int index = (int)dataBase.getComponentManager().
                getSymbolValue(null, EVTBlockView.szcomponentID, sym);
            
            String val = objGUI.list_All_Channels[index];
            
            // if the channel current value is not None get it to the table
            if(!val.equals("NONE")){
                
                DefaultTableModel model = (DefaultTableModel) tableReceiverEvent.getModel();

                // insert row only if the count has not exceeded
                int row = model.getRowCount();

                // Rows are capped at MAX_USERs; once the table reaches that count the add button
                // is disabled.
                if(row<EVTBlockView.MAX_USERs){

                    int nCount = 0;

                    // Array is of string values, length is total enum length - 1(1 extra row to be added as button)
                    int nLeght = ColumnNames_Receive.values().length-1;


                    // Holds one entry per column except the delete column, filled in order with
                    // user, channel and security mode; the security entry is "" when TrustZone is
                    // not supported.
                    Object[] values = new Object[nLeght];

                    //user name
                    values[nCount++] = szUser;

                    //channel as assigned to symbol from config
                    values[nCount++] = val.replaceAll("CHANNEL_", "Channel ");
                    
                    values[nCount++] = controller.getSecurityModeValue("EVSYS_USER_NONSEC_"
                            +objGUI.trm_AvaialbleUsers.get(szUser));

                    // update internal map
                    objGUI.lhm_Row_User_Data.put(row, szUser);
                    // The row is appended at the end, so its index equals the previous row count
                    // that was just stored in the row map.
                    model.insertRow(model.getRowCount(), values);   
                }

                if(model.getRowCount() == EVTBlockView.MAX_USERs){

                    objGUI.buttonAddUser.setEnabled(false);
                }
            }
    }
    
    /**
     * Returns the first user, in the map's iteration order, that is not yet in the table, or ""
     * when every user is already configured.
     */
    private String fngetAvailableUser() {
        
        ArrayList<String> list = objGUI.controller.
                fngetConfiguredUserList(tableReceiverEvent,
                        ColumnNames_Receive.USER_COL_INDEX.ordinal());
        
        for (String obj : objGUI.trm_AvaialbleUsers.keySet()) {
            
            if (!list.contains(obj)) {
                
                return obj;
            }
            
        }
        
        return "";
    }
    
    /**
     * Function to set the symbol value
     *
     * @param szUser
     * @param szChannel
     */
    private void fnSetUserSymbolValue(String szUser, String szChannel) {
        
        // a channel other than NONE assigns the user to it, NONE clears the user symbols
        if (!szChannel.equals("NONE")) {
            
            // Expects "Channel N" text: "Channel " is 8 characters, so "Channel 3".substring(8)
            // gives "3", which is rebuilt as "CHANNEL_3" and looked up in list_All_Channels.
            int chnlNum = Integer.parseInt(szChannel.substring(8));
            szChannel = "CHANNEL_" + chnlNum;
            
            String szID = "EVSYS_USER_" + objGUI.trm_AvaialbleUsers.get(szUser);
            
            // set key value symbol will find the index first and then set the symbol value
            EventManagerUtils.setKeyValueSymbol_ByIndex(
                    szID,
                    EventManagerUtils.fnfindIdexOfArray(objGUI.list_All_Channels, szChannel));
        } else {
            
            // NONE clears both the USER and the USER_NONSEC symbols of this user through the
            // controller.
            controller.clearReceiverUserSymbol(objGUI.trm_AvaialbleUsers.get(szUser));
        }
        
    }
    
    /**
     *
     * @param removedIndex
     */
    private void fnRemoveUserActionPerformed(int removedIndex, JTable table) {
        
        // Only the user's symbols are cleared here; the row is removed by updateUserTableData
        // through fnRemoveUserFromTable once the symbol reads NONE.
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        
        if (removedIndex == -1) {
            
            return;
        }
        
        String szUser = (model.getValueAt(removedIndex, ColumnNames_Receive.USER_COL_INDEX.ordinal())).toString();
        
        controller.clearReceiverUserSymbol(objGUI.trm_AvaialbleUsers.get(szUser));
    }
    
    private void fnReUpdateRowAndUserData() {
        
        // Rebuilds the row map from the current table order, because rows below a removed row move
        // up. Example: removing row 1 from A, B, C leaves {0: A, 1: C}.
        objGUI.lhm_Row_User_Data.clear();
        ArrayList<String> listUserFromTable = controller.fngetConfiguredUserList(tableReceiverEvent,
                ColumnNames_Receive.USER_COL_INDEX.ordinal());
        
        for (int i = 0; i < listUserFromTable.size(); i++) {
            
            objGUI.lhm_Row_User_Data.put(i, listUserFromTable.get(i));
        }
        
    }
    
    public void fnAddUserActionPerformed() {
        
        // A user cannot be configured without a channel, so the action stops with an error dialog.
        if (objGUI.list_AvailableChannels.size() < 1) {
            
            JOptionPane.showMessageDialog(objGUI, "At least one channel is required to configure a User.",
                    "Event Manager", JOptionPane.ERROR_MESSAGE);
            
            return;
        }
        
        // Assigns the first free user to the first available channel; the matching row appears
        // when that symbol change comes back through updateUserTableData.
        fnSetUserSymbolValue(fngetAvailableUser(),
                objGUI.list_AvailableChannels.iterator().next());
    }
    
    /**
     * Function is called if any rows are to be removed
     *
     * @param removedIndex
     */
    private void fnRemoveUserFromTable(int removedIndex, JTable table) {
        
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        
        if (removedIndex == -1) {
            return;
        }
        
        // After the removal the add button is re-enabled below the cap, and the row map is rebuilt
        // so it follows the new row order.
        model.removeRow(removedIndex);
        model.fireTableDataChanged();
        
        if (model.getRowCount() < EVTBlockView.MAX_USERs) {
            
            objGUI.buttonAddUser.setEnabled(true);
        }
        
        fnReUpdateRowAndUserData();
    }
    
    /**
     *
     * @param symbolID
     */
    public void updateUserTableData(String symbolID) {
        
        // Three cases follow. A user already in the table with a channel other than NONE gets its
        // channel cell updated. A user in the table whose channel is NONE loses its row. A user
        // not in the table is passed to updateUserSymbol, which adds a row unless the channel is
        // NONE.
        String szUser = fnfindUserName(symbolID);
        
        ArrayList<String> listconfig = controller.
                fngetConfiguredUserList(tableReceiverEvent,
                        ColumnNames_Receive.USER_COL_INDEX.ordinal());
        
        if (listconfig.contains(szUser)) {
            
            DefaultTableModel model = (DefaultTableModel) tableReceiverEvent.getModel();
            
            int index = (int) dataBase.getComponentManager().
                    getSymbolValue(null, EVTBlockView.szcomponentID, symbolID);
            
            String val = objGUI.list_All_Channels[index];
            
            // find index
            int row = -1;
            
            // The configured list follows the table's row order, so a user's position in it is its
            // row index.
            for (int i = 0; i < listconfig.size(); i++) {
                
                if (listconfig.get(i).equals(szUser)) {
                    
                    row = i;
                    break;
                }
            }
            
            // if the channel current value is not None get it to the table
            if (!val.equals("NONE")) {
                
                val = val.replaceAll("CHANNEL_", "Channel ");
                model.setValueAt(val, row, ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal());
            } else {
                
                // if channel value is NONE then remove the user from table
                fnRemoveUserFromTable(row, tableReceiverEvent);
            }
            
        } else {
            
            updateUserSymbol(symbolID, szUser);
        }
        
    }
    
    /**
     *
     * @param szSymbolID
     * @return
     */
    private String fnfindUserName(String szSymbolID) {
        
        // All digits in the ID are joined, so "EVSYS_USER_12" and "EVSYS_USER_NONSEC_12" both give
        // 12 and resolve to the same user; "" is returned when no user has that index.
        Integer userIndex = (Integer.parseInt(szSymbolID.replaceAll("[^0-9]", "")));
        
        for (Map.Entry<String, Integer> obj : objGUI.trm_AvaialbleUsers.entrySet()) {
            
            // Objects.equals boxes the int and compares it with the map's Integer value, so
            // matching is by number.
            if (Objects.equals(obj.getValue(), userIndex.intValue())) {
                
                return obj.getKey();
            }
        }
        
        return "";
    }
    
    /**
     *
     * @param sym
     */
    public void updateSecurityModeSymbol_Receive(String sym) {
        
        // Any exception while refreshing the cell is printed and swallowed, so the calling symbol
        // update carries on.
        try {
            
            String szUser = fnfindUserName(sym);
            
            ArrayList<String> listconfig = controller.
                    fngetConfiguredUserList(tableReceiverEvent,
                            ColumnNames_Receive.USER_COL_INDEX.ordinal());
            
            if (listconfig.contains(szUser)) {
                
                DefaultTableModel model = (DefaultTableModel) tableReceiverEvent.getModel();
                
                // find index
                int row = -1;
                
                for (int i = 0; i < listconfig.size(); i++) {
                    
                    if (listconfig.get(i).equals(szUser)) {
                        
                        row = i;
                        break;
                    }
                }
                
                String value = EventManagerUtils.getKeyValueSymbolSelectedValue(sym);
                
                // The cell is written only when its value differs; the resulting cell event then
                // finds the symbol already holding that value, so the listener writes nothing
                // back.
                if (row < model.getRowCount()) {
                    
                    String szPrviousValue = (String) model.getValueAt(row,
                            ColumnNames_Receive.SECURITY_MODE.ordinal());
                    
                    if (!szPrviousValue.equals(value)) {
                        
                        model.setValueAt(value, row, ColumnNames_Receive.SECURITY_MODE.ordinal());
                    }
                }
            }
        } catch (Exception e) {
            
            System.out.println(e);
        }
    }
    
}
