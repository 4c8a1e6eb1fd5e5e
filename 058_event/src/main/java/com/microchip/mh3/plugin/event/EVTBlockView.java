/*
 * Builds a Swing panel that shows and edits an event-system configuration kept as symbols in a
 * configuration database. The panel has a channel table, a user table, and a settings area for the
 * channel selected in the channel table. User actions in the panel write symbol user values.
 * Symbol changes reach the panel through updateEventManagerUI, which updates the tables and
 * controls; it clears _eventsEnabled while doing so, so that item listeners don't write values
 * back. The constructor runs initComponents and then postInit, which reads channel and user counts
 * and option lists before it attaches editors and fills both tables from the current symbol
 * values.
 */
package com.microchip.mh3.plugin.event;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class EVTBlockView extends javax.swing.JPanel implements IWindowContent {

    /**
     * Upper bound on channel-table rows, read from EVSYS_CHANNEL_NUMBER in fnInitDefaultData. It
     * is static, so every instance shares it and the most recently built view sets its value.
     */
    private static int MAX_CHANNELS = 0;
    /**
     * Upper bound on user-table rows, read from EVSYS_USER_NUMBER. Reaching it disables Add User,
     * and dropping below it enables the button again.
     */
    private static int MAX_USERs = 0;

    /**
     * Maps each user name from the device tree to the number used in its symbol id,
     * EVSYS_USER_<number>. Insertion order follows the tree's child order, and that order decides
     * which user fngetAvailableUser offers first.
     */
    LinkedHashMap<String, Integer> lhm_AvaialbleUsers;
    /**
     * Maps a user-table row index to the user name that row held before an edit. The model
     * listener compares against it to detect that the user column changed, and
     * fnReUpdateRowAndUserData rebuilds it after a removal so that its keys again match row
     * positions.
     */
    LinkedHashMap<Integer, String> lhm_Row_User_Data = new LinkedHashMap<>();
    /**
     * Keys of the EVSYS_USER_0 symbol. Each EVSYS_USER_n value is an index into this array, and
     * the code treats the entries "NONE" and "CHANNEL_<n>" specially.
     */
    String list_All_Channels [];
    /**
     * Keys of the EVSYS_CHANNEL_0_GENERATOR symbol. Every channel's generator value is read as an
     * index into this one array, whatever the channel number.
     */
    String list_All_Events [];
    /**
     * Names of the channels currently in the channel table, in table order, rebuilt by
     * fnReUpdateAvaialbleChannelData. It supplies the items of the user-channel combos and the
     * default channel for Add User.
     */
    LinkedHashSet<String> list_AvailableChannels = new LinkedHashSet<>();
    private final ConfigurationDatabase dataBase = Database.get();
    /**
     * Component id passed to every symbol lookup and write in this panel.
     */
    private String szcomponentID = "";

    /**
     * Status icons for the two status columns. fnInitDefaultData gives each a description text, so
     * the state an icon stands for can be read back from the icon alone.
     */
    ImageIcon redIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/event/red.gif"));
    ImageIcon greenIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/event/green.gif"));
	
    /**
     * Icon descriptions, used both to tag the icons and to compare a displayed icon with a
     * symbol's state.
     */
    String redIconText ="Not_Active";
    String greenIconText ="Active";
    
    
    /**
     * Ordinals serve as column indices in the channel model. The fifth column, Remove Channel at
     * index 4, is not listed here and is addressed by its literal index.
     */
    enum ColumnNames_Source {
        CH_NUM_COL_INDEX,
        CHANNEL_EVENT_COL_INDEX,
        Event_Source_Status_Col_Index,
        Event_User_Status_Col_Index,
    }

    /**
     * Ordinals serve as column indices in the user model. The Remove User column sits at index 2
     * and is addressed by its literal index.
     */
    enum ColumnNames_Receive {
        USER_COL_INDEX,
        USER_CHANNEL_COL_INDEX,
    }
    
    /**
     * getSymbolValues tests only for key; any other name, value included, takes the description
     * branch.
     */
    enum KeyType{
        key,
        value,
        description;      
    }
    /**
     * When false, settingsItemStateChanged writes nothing. It is cleared around programmatic
     * control updates so those updates are not written back as user edits.
     */
    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    
    IWindow      window;
    private final String contentID;
    private final String prettyName;
    
    /**
     * initComponents must run before postInit, because postInit names the tables, sets combo
     * models and attaches editors to components that initComponents creates. The content id is the
     * component id with "settings" appended.
     */
    public EVTBlockView(String componentID) {
		contentID = componentID + "settings";
		prettyName = "EVENT0 Easy View";
        szcomponentID = componentID;
        initComponents();
        postInit();                  
    }

    @Override
    public String getContentID() {
		return contentID;
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }
    
    /**
     * Toggles the write guard checked by settingsItemStateChanged.
     */
    public void setEventsEnabled(boolean b) {
        _eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return _eventsEnabled;
    }
    
    
    /**
     * Enables the symbol of the lowest free channel number, for example channel 2 when rows hold
     * channels 0, 1 and 3. No row is inserted here; channel rows enter the table only through
     * updateChannelEnableSymbol and addChannelToTable.
     */
    private void fnAddChannelActionPerfomred(){
        DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
        if (model.getRowCount() <= MAX_CHANNELS) {
            int chlNum = findFreeChannelToAdd();
            // Set Enable Symbol Value
            dataBase.getComponentManager().setSymbolUserValue(null, szcomponentID, "EVSYS_CHANNEL_" + chlNum, true);
            // Ends any edit in the user table without committing it, so an open channel combo does
            // not keep the channel list it was built from.
            fnClearSelection_ReceiverTable();
        }
    }

    private void fnClearSelection_ReceiverTable() {
        tableReceiverEvent.clearSelection();
        // cancelCellEditing drops the edited value instead of storing it into the model.
        if (tableReceiverEvent.getCellEditor() != null) {
            tableReceiverEvent.getCellEditor().cancelCellEditing();
        }
    }
    
    /* Private method - Add Channel Button is clicked - END*/
    
    /* Private method - Remove Channel Button is clicked - START*/
    private void fnRemoveChannelActionPerfomred(int rowIndexToRemove) {
        if (rowIndexToRemove != -1) {
            DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
            String channelNum = model.getValueAt(rowIndexToRemove, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
            // Check the channel entry is not configured under the Receive Table
            if (!fnCheckChannelConfigurationStatus(channelNum)) {
                fnClearSelection_ReceiverTable();
                // Keeps only the digits of the row text, so "Channel 5" gives 5.
                int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));
                // Set Disable Symbol Value
                dataBase.getComponentManager().setSymbolUserValue(null, szcomponentID, "EVSYS_CHANNEL_" + chlNum, false);
                // Runs after the enable symbol is set false, so the channel's setting symbols are
                // reset once it is disabled.
                fnClearUserPriorityForChildComponents(chlNum);
            }
        }
    }
    
    /**
     * Resets user values for the channel's enable symbol and its seven setting symbols, eight ids
     * in all, all built from the same channel number.
     */
    private void fnClearUserPriorityForChildComponents(int chlNum){
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum);
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_GENERATOR");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_PATH");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_EDGE");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_ONDEMAND");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_RUNSTANDBY");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_EVENT");
        fnClearUserSymbolValue("EVSYS_CHANNEL_" + chlNum + "_OVERRUN");
    }
    
    private void fnClearUserSymbolValue(String szID){
        // Symbols that the component manager does not return are skipped through the null check,
        // so an id a device lacks is ignored.
        ConfigSymbol comboSymbol = (ConfigSymbol) dataBase.getComponentManager().getSymbolByID(null, szcomponentID, szID);
        if (comboSymbol != null) {
            comboSymbol.clearUserValue();
        }
    }

    /**
     * Returns true, and shows an error dialog, when the channel text appears in the user table's
     * channel column. A match needs identical text, such as "Channel 3" in both tables.
     */
    private boolean fnCheckChannelConfigurationStatus(String channelNum) {
        boolean bStatus = false;
        ArrayList<String> list = fngetConfiguredUserList(tableReceiverEvent, ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal());
        if (list.contains(channelNum)) {
            JOptionPane.showMessageDialog(EVTBlockView.this, "This \"" + channelNum + "\" Event Channel is being used by User. \n\nPlease make sure that no user has configured the " + "\"" + channelNum + "\"", "Event Manager", JOptionPane.ERROR_MESSAGE);
            bStatus = true;
        }
        return bStatus;
    }

    /* Private method - Remove Channel Button is clicked - END*/
    
    /* Interface method  - This is called whenever any Symbol status is changed.  */
    public void updateChannelEnableSymbol(String sym) {
        Object val = dataBase.getComponentManager().getSymbolValue(null, szcomponentID, sym);
        if (val instanceof Boolean) {
            Boolean boolVal = (Boolean) val;
            if (boolVal) {
                addChannelToTable(sym);
            } else {
                removeChannelFromTable(sym);
            }
        }
    }
    
    /**
     * Adds a row for a user whose symbol value is an index into list_All_Channels other than
     * "NONE", showing for example "CHANNEL_2" as "Channel 2". The map entry is keyed by the
     * current row count before insertRow, so the key equals the new row's index. No row is added
     * once MAX_USERs rows exist.
     */
    public void updateUserSymbol(String sym, String szUser){
        int index = (Integer) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, sym);
        String val = list_All_Channels[index];
        if (!val.equals("NONE")) {
            DefaultTableModel model = (DefaultTableModel) tableReceiverEvent.getModel();
            int row = model.getRowCount();
            if (row<MAX_USERs) {
                Object values[] = {szUser, val.replaceAll("CHANNEL_", "Channel ")};
                lhm_Row_User_Data.put(row, szUser);
                model.insertRow(model.getRowCount(), values);
            } 
            // Checked after the insert, so adding the last permitted row disables Add User
            // straight away.
            if (model.getRowCount() == MAX_USERs){
                buttonAddUser.setEnabled(false);
            }
        }
    }

    /**
     * Does nothing when the channel already has a row. Otherwise it inserts the row in sorted
     * position, updates the Add Channel button and the settings controls, and selects the new row,
     * which loads that channel's settings into the controls.
     */
    private void addChannelToTable(String sym) {
        int index = getChannelRowIndex(sym);
        if (index == -1) {
            addRowInChannelTable(sym);
            TableModel model = tableSourceEvent.getModel();
            if (model.getRowCount() == MAX_CHANNELS) {
                buttonAddChannel.setEnabled(false);
            }
            if (model.getRowCount() > 0) {
                // Enables the controls that setDefaultSettings disabled while the table was empty.
                disableEnableSettingsCombos(true);
            }
            setSelectedRow(getChannelRowIndex(sym), tableSourceEvent);
        }
    }

    /**
     * An index of -1 means the channel has no row; fnRemoveRowFromTable then does nothing, and the
     * channel list is not rebuilt.
     */
    private void removeChannelFromTable(String sym) {
        int index = getChannelRowIndex(sym);
        fnRemoveRowFromTable(index, tableSourceEvent, MAX_CHANNELS, buttonAddChannel);
        if (index != -1) {
            fnReUpdateAvaialbleChannelData();
        }
    }   

    /**
     * After removing the row, selects the row that moved into its place, or the new last row. For
     * example, removing row 2 of 3 leaves 2 rows and selects row 1. It re-enables the add button
     * below the limit and, when the table empties, resets and disables the settings controls.
     */
    private void fnRemoveRowFromTable(int index, JTable table, int MaxRow, JButton addbutton) {
        if (index != -1) {
            DefaultTableModel model = (DefaultTableModel) table.getModel();
            model.removeRow(index);
            model.fireTableDataChanged();
            int newSelIndex = index;
            if (newSelIndex >= model.getRowCount()) {
                newSelIndex = model.getRowCount() - 1;
            }
            // The index is -1 when the table has become empty, so no selection is made in that
            // case.
            if (newSelIndex < model.getRowCount() && newSelIndex >= 0) {
                setSelectedRow(newSelIndex, table);
            }            
            if (model.getRowCount() < MaxRow) {
                addbutton.setEnabled(true);
            }
            if (model.getRowCount() <= 0) {
                setDefaultSettings();
            }
        }
    }

    /**
     * Scans rows in order and inserts before the first row whose EventChannel compares greater
     * than the new symbol, keeping rows in ascending order. findFreeChannelToAdd relies on that
     * order.
     */
    private void addRowInChannelTable(String sym) {
        // Add data at correct position based on channel number
        DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
        int ind;
        for (ind = 0; ind < model.getRowCount(); ind++) {
            EventChannel channel = (EventChannel) model.getValueAt(ind, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal());
            if (channel.compareTo(sym) > 0) {
                break;
            }
        }
        model.insertRow(ind, getNewChannelRowValues(sym));
        // Rebuilt after each insert so that user-channel combos and Add User see the new channel.
        fnReUpdateAvaialbleChannelData();
    }

    /**
     * Needs at least one channel in the table. It assigns the first user not yet in the user table
     * to the first channel in table order by writing that user's symbol; the row is added
     * afterwards by updateUserTableData.
     */
    private void fnAddUserActionPerformed() {
        if (list_AvailableChannels.size() < 1) {
            JOptionPane.showMessageDialog(EVTBlockView.this, "At least one channel is required to configure a User.", "Event Manager", JOptionPane.ERROR_MESSAGE);
            return;
        }
        fnSetUserSymbolValue(fngetAvailableUser(), list_AvailableChannels.iterator().next());
    }

    /**
     * Removes the row and rebuilds the row-to-user map, because every row below the removed one
     * shifts up by one index.
     */
    private void fnRemoveUserFromTable(int removedIndex, JTable table) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if (removedIndex == -1) {
            return;
        }
        model.removeRow(removedIndex);
        model.fireTableDataChanged();        
        if (model.getRowCount() < MAX_USERs) {
            buttonAddUser.setEnabled(true);
        }
        fnReUpdateRowAndUserData();
    }
    
    /**
     * Sets the row's user symbol to the "NONE" entry. The row is removed later, when
     * updateUserTableData sees the NONE value.
     */
    private void fnRemoveUserActionPerformed(int removedIndex, JTable table){
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if (removedIndex == -1) {
            return;
        }
        String szUser = model.getValueAt(removedIndex, ColumnNames_Receive.USER_COL_INDEX.ordinal()).toString();
        fnSetUserSymbolValue(szUser, "NONE");
    }
    
    /**
     * Keys become 0 to n-1 in the current row order of the user column.
     */
    private void fnReUpdateRowAndUserData(){
        lhm_Row_User_Data.clear();
        ArrayList<String> listUserFromTable = fngetConfiguredUserList(tableReceiverEvent, ColumnNames_Receive.USER_COL_INDEX.ordinal());
        for (int i=0; i<listUserFromTable.size();i++){
           lhm_Row_User_Data.put(i,listUserFromTable.get(i));
        }
    }
    
    /**
     * Reads the channel column through fngetConfiguredUserList, which turns EventChannel cells
     * into their channel names.
     */
    private void fnReUpdateAvaialbleChannelData(){
        list_AvailableChannels.clear();
        ArrayList<String> listChannelFromTable = fngetConfiguredUserList(tableSourceEvent, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal());
        for (int i=0; i<listChannelFromTable.size();i++){
           list_AvailableChannels.add(listChannelFromTable.get(i));
        }
        
    }

    /**
     * Only the table named "Source" drives the settings area. A valid index loads that channel's
     * settings, and an out-of-range index on that table resets the controls to their defaults.
     */
    private void setSelectedRow(int index, JTable table) {
        TableModel model = table.getModel();
        if (index >= 0 && index < model.getRowCount()) {
            table.setRowSelectionInterval(index, index);
            table.requestFocus();
            if (table.getName().equals("Source")){
                updateSettings(index);
            }
        } else if (table.getName().equals("Source")){
            setDefaultSettings();
        }
    }

    /**
     * Matches by number, not text. Both "EVSYS_CHANNEL_3" and "EVSYS_CHANNEL_3_EDGE" give 3, which
     * is compared with the digits of each row's channel text. Returns -1 when no row has that
     * number.
     */
    private int getChannelRowIndex(String sym) {
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", "")); // Get the channel number
        int index = -1;
        // Find the row index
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
    
    /**
     * Shows a changed generator symbol in the channel's event cell by reading the index and
     * looking up the event name in list_All_Events. Channels with no row are ignored, and any
     * exception is printed and swallowed.
     */
    public void updateChannelEventSymbol(String sym) {
        try{
        int rowIndex = getChannelRowIndex(sym);
        if (rowIndex == -1) {
            return;
        }
        DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel();
        int val = (Integer) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, sym);
        String value = list_All_Events[val];
        if (rowIndex < model.getRowCount()) {
            String szPrviousValue = (String) model.getValueAt(rowIndex, ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal());
            // setValueAt fires the channel model listener, which writes the generator symbol.
            // Skipping equal text avoids a write for a value that did not change.
            if (!szPrviousValue.equals(value)) {
                model.setValueAt(value, rowIndex, ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal());               
            }
        }
        }catch(Exception e){
            System.out.println(e);
        }
    }
    
    /* Interface method  - This is called whenever any Symbol status is changed. - END */

    /* post Initialize the Event Manager Data - START*/
    private void postInit(){
        // The order matters. The editors attached in the two table initializers take
        // list_All_Events and list_All_Channels in their constructors, so those arrays must be
        // loaded first. Channels are added before users, because addUsersToTable returns at once
        // when no channel exists.
        fnInitDefaultData();        
        initializeSourceChannelTable();
        initializeReceiverChannelTable();
        setDefaultSettings();
        addEnabledChannelsToTable();
        addUsersToTable();
    }

    private void fnInitDefaultData(){
        /* Initialize Event manager data to default */
        // ******** Please be very careful regarding the sequence of intialize jobs - START*******//
        
        tableSourceEvent.setName("Source");
        tableReceiverEvent.setName("Receive");

        // Descriptions are compared later to learn which state an icon in a cell stands for.
        redIcon.setDescription(redIconText);
        greenIcon.setDescription(greenIconText);

        MAX_CHANNELS = (int) dataBase.getComponentManager().getSymbolValue(null, szcomponentID,"EVSYS_CHANNEL_NUMBER");
        // Channel 0's generator keys stand for every channel's event list. Path, edge and user
        // lists are likewise read from the channel 0 and user 0 symbols.
        list_All_Events = getSymbolValues("EVSYS_CHANNEL_0_GENERATOR",KeyType.key.name());

        MAX_USERs = (int) dataBase.getComponentManager().getSymbolValue(null, szcomponentID,"EVSYS_USER_NUMBER");
        lhm_AvaialbleUsers = new LinkedHashMap<>();
        lhm_AvaialbleUsers = fnReadUsersList(lhm_AvaialbleUsers);
        // Its order must match the index values stored in the EVSYS_USER_n symbols, since
        // fnSetUserSymbolValue writes positions in this array.
        list_All_Channels = getSymbolValues("EVSYS_USER_0",KeyType.key.name());
        
        // The settings combos list keys in symbol order, so a combo's selected index equals the
        // key-value index written to the symbol.
        comboPathSelection.setModel(new DefaultComboBoxModel<>(getSymbolValues("EVSYS_CHANNEL_0_PATH",KeyType.key.name())));
        comboEventEdgeSelection.setModel(new DefaultComboBoxModel<>(getSymbolValues("EVSYS_CHANNEL_0_EDGE",KeyType.key.name())));
        // ******** Please be very careful regarding the sequence of initialize jobs - END*******//   
    }    
	
    /* Get the user names */
    private LinkedHashMap<String, Integer> fnReadUsersList(LinkedHashMap<String, Integer> list) {
        // Reads each child of the events/users node of the device tree as a name and an index
        // attribute. A non-numeric index makes parseInt throw.
        ATDFTree.TreeNode node = dataBase.getATDFTree().getNode("/avr-tools-device-file/devices/device/events/users");
        List<ATDFTree.TreeNode> children = node.getChildren();
        for (ATDFTree.TreeNode interrupt : children) {
            list.put(interrupt.getAttribute("name"), Integer.parseInt(interrupt.getAttribute("index")));
        }
        return list;
    }

    /**
     * The event column gets a combo editor and renderer, the widths are fixed, and a model
     * listener turns an edited event name back into a generator index. A ButtonColumn on column 4
     * calls fnRemoveChannelActionPerfomred with the clicked row.
     */
    private void initializeSourceChannelTable() {
        if (tableSourceEvent.getColumnModel().getColumnCount() > 0) {
            tableSourceEvent.getColumnModel().getColumn(ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).setCellRenderer(getChNumCellRenderer());
            tableSourceEvent.getColumnModel().getColumn(ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal()).setCellEditor(new EventCellEditor());
            tableSourceEvent.getColumnModel().getColumn(ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal()).setCellRenderer(new EventCellRenderer());            
            
            fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal(),80);
            fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal(),135);
            fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.Event_Source_Status_Col_Index.ordinal(),50);            
            fnSetColumnWidth(tableSourceEvent, ColumnNames_Source.Event_User_Status_Col_Index.ordinal(),50);
            tableSourceEvent.getTableHeader().setPreferredSize(new Dimension(100, 45));            
        }
        
        tableSourceEvent.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                // Only edits to the event column are handled. Row inserts and deletes report all
                // columns, so they pass through untouched.
                if (column == ColumnNames_Source.CHANNEL_EVENT_COL_INDEX.ordinal()) {
                    TableModel model = (TableModel) e.getSource();
                    String trigger = (String) model.getValueAt(row, column);
                    // The index is the event's position in list_All_Events, the same index order
                    // the generator symbol stores.
                    int nSlectedEventIncex = fnfindIdexOfArray(list_All_Events,trigger);
                    
                    String channel = model.getValueAt(row, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
                    // Takes the text after the channel cell's first eight characters as the
                    // number, so "Channel 12" gives 12.
                    int chnlNum = Integer.parseInt(channel.substring(8));
                    int nPreviousIndex = (int) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, "EVSYS_CHANNEL_"+chnlNum+"_GENERATOR");
                    // Writing only on a real change stops the echo when updateChannelEventSymbol
                    // puts the symbol's own value into the cell.
                    if (nPreviousIndex != nSlectedEventIncex){
                        fnSetKeyValueSymbolValue("EVSYS_CHANNEL_" + chnlNum + "_GENERATOR", nSlectedEventIncex);
                    }                   
                }
            }
        });
        
        tableSourceEvent.getTableHeader().setDefaultRenderer(getHeaderRenderer(tableSourceEvent));
        
        Action delete = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // ButtonColumn's action command carries the row number as text.
                int modelRow = Integer.valueOf(e.getActionCommand());
                fnRemoveChannelActionPerfomred(modelRow);
            }
        };
        // Column 4 is the Remove Channel column, which the model marks editable so its button can
        // be clicked.
        ButtonColumn buttonColumn = new ButtonColumn(tableSourceEvent, delete, 4);
        buttonColumn.setMnemonic(KeyEvent.VK_D);       
    }
    
    /**
     * Setting preferred, minimum and maximum widths to one value locks the column at that width.
     */
    private void fnSetColumnWidth(JTable table, int column, int width) {
        table.getColumnModel().getColumn(column).setPreferredWidth(width);
        table.getColumnModel().getColumn(column).setMinWidth(width);
        table.getColumnModel().getColumn(column).setMaxWidth(width);
        table.getColumnModel().getColumn(column).setWidth(width);
    }
    
    /**
     * The symbol must be a KeyValueSetSymbol, or the cast throws. The index is a position in that
     * symbol's value list.
     */
    private void fnSetKeyValueSymbolValue(String id, int index){
        KeyValueSetSymbol symbol = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, szcomponentID, id);
        symbol.setUserValue(index);
    }

    /**
     * Linear search by equals; returns -1 when the target is absent.
     */
    private int fnfindIdexOfArray(String[] a, String target) {
        for (int i = 0; i < a.length; i++) {
            if (a[i].equals(target)) {
                return i;
            }
        }
        return -1;
    }    
    
    /**
     * Converts table text to the symbol's key form, for example "Channel 4" to "CHANNEL_4", and
     * leaves "NONE" as is. It then writes that key's index in list_All_Channels to
     * EVSYS_USER_<number>, where the number is the user's entry in lhm_AvaialbleUsers.
     */
    private void fnSetUserSymbolValue(String szUser, String szChannel){
        if (!szChannel.equals("NONE")){
            int chnlNum = Integer.parseInt(szChannel.substring(8));
            szChannel = "CHANNEL_" + chnlNum;
        }
        String szID = "EVSYS_USER_" + lhm_AvaialbleUsers.get(szUser);
        fnSetKeyValueSymbolValue(szID, fnfindIdexOfArray(list_All_Channels,szChannel));
    }
    
    /**
     * The user and channel columns get combo editors and renderers. A model listener turns
     * user-column edits into a swap of users and channel-column edits into a reassignment. A
     * ButtonColumn on column 2 removes users.
     */
    private void initializeReceiverChannelTable() {
        if (tableReceiverEvent.getColumnModel().getColumnCount() > 0) {
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_COL_INDEX.ordinal()).setCellEditor(new UserCellEditor());
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_COL_INDEX.ordinal()).setCellRenderer(new UserCellRenderer());
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()).setCellEditor(new UserChannelCellEditor());
            tableReceiverEvent.getColumnModel().getColumn(ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()).setCellRenderer(new UserChannelCellRenderer());
        }
        tableReceiverEvent.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                TableModel model = (TableModel) e.getSource();
                // A changed user name moves the row's channel to the new user, then sets the
                // previous user to NONE, and finally records the new name for this row.
                if (column == ColumnNames_Receive.USER_COL_INDEX.ordinal()) {
                    String szPriviousValue = lhm_Row_User_Data.get(row);
                    String user = (String) model.getValueAt(row, column);     
                    // An unchanged name writes nothing, for example when the editor closes on the
                    // value it opened with.
                    if (szPriviousValue.equals(user)){
                        return;
                    }
                    String channel = model.getValueAt(row, ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()).toString();                    
                    fnSetUserSymbolValue(user, channel);
                    fnSetUserSymbolValue(szPriviousValue, "NONE");
                    lhm_Row_User_Data.put(row, user);
                } else if (column == ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal()) {
                    String user = model.getValueAt(row, ColumnNames_Receive.USER_COL_INDEX.ordinal()).toString();
                    String channel = (String) model.getValueAt(row, column);
                    fnSetUserSymbolValue(user, channel);
                }
            }
        });
        
        tableReceiverEvent.getTableHeader().setDefaultRenderer(getHeaderRenderer(tableReceiverEvent));
        Action delete = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The event source is cast to JTable, and fnRemoveUserActionPerformed reads the
                // row's user name from it.
                JTable table = (JTable) e.getSource();
                int modelRow = Integer.valueOf(e.getActionCommand());
                fnRemoveUserActionPerformed(modelRow, table);
            }
        };

        ButtonColumn buttonColumn = new ButtonColumn(tableReceiverEvent, delete, 2);
        buttonColumn.setMnemonic(KeyEvent.VK_D);   
    }

    /* post Initialize the Event Manager Data to default - END*/
    
    public void destroy(){
        lhm_AvaialbleUsers.clear();
        lhm_Row_User_Data.clear();
        list_AvailableChannels.clear();
        list_All_Channels = null;
        list_All_Events = null;
    }

    /**
     * Builds the empty five-column channel model. Only the event and Remove columns are editable.
     * Declaring ImageIcon as the class of the status columns makes JTable draw them with its icon
     * renderer.
     */
    private DefaultTableModel getSourceEventTableModel() {
        return new DefaultTableModel(
                new Object[][]{

                },
                new String[]{
                    "<html>Channel <br>  Number</html>", "<html>Event Generator</center</html>", "<html> Event <br> Status</html>", "<html> User <br> Ready</html>", "<html>Remove <br> Channel</html>"
                }) {
            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, javax.swing.ImageIcon.class, javax.swing.ImageIcon.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, true, false, false, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        };
    }

    /* Add enabled channels to channel table */
    private void addEnabledChannelsToTable() {
        // Visits channels 0 up to MAX_CHANNELS - 1 in ascending order, adding a row for each
        // channel whose enable symbol is true.
        for (int channelID = 0; channelID < MAX_CHANNELS; channelID++) {
            String symbolId = "EVSYS_CHANNEL_" + channelID;
            updateChannelEnableSymbol(symbolId);
        }
    }
    
    /* Add enabled Users to table */
    private void addUsersToTable() {
        //Set channel for configured user  and add it to receive table and set
        if (list_AvailableChannels.size() < 1) {
            return;
        }
        for (Map.Entry<String, Integer> obj : lhm_AvaialbleUsers.entrySet()) {
            String symbolId = "EVSYS_USER_" + obj.getValue();
            updateUserSymbol(symbolId, obj.getKey());
        }
    }

    /* Find free channel to add in table */
    private int findFreeChannelToAdd() {
        TableModel model = tableSourceEvent.getModel();
        int index;
        // Find free index first
        for (index = 0; index < model.getRowCount(); index++) {
            String chnlName = model.getValueAt(index, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
            int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));
            if (index != chlNum) {
                break;
            }
        }
        index = (index < MAX_CHANNELS) ? index : -1;
        return index;
    }

    /**
     * Enables or disables both combos and all four check boxes together.
     */
    private void disableEnableSettingsCombos(boolean enable) {
        comboEventEdgeSelection.setEnabled(enable);
        comboPathSelection.setEnabled(enable);
        checkbox1_GenericClockOnDemand.setEnabled(enable);
        checkbox2_RunInStandbySleepMode.setEnabled(enable);
        checkbox3_EnableEventDetectionInterrupt.setEnabled(enable);
        checkbox4_EnableOverrunInterrupt.setEnabled(enable);
    }

    /**
     * Resetting the heading to text without digits makes fngetSelectedChannelNumber return "". The
     * item events fired by these resets then write nothing, because settingsItemStateChanged
     * returns on an empty number.
     */
    private void setDefaultSettings() {
        channelSettingHeadingLabel.setText("Channel Settings");
        comboEventEdgeSelection.setSelectedIndex(0);
        comboPathSelection.setSelectedIndex(0);
        checkbox1_GenericClockOnDemand.setSelected(false);
        checkbox2_RunInStandbySleepMode.setSelected(false);
        checkbox3_EnableEventDetectionInterrupt.setSelected(false);
        checkbox4_EnableOverrunInterrupt.setSelected(false);
        disableEnableSettingsCombos(false);
    }
    
    /**
     * Shows or hides both interrupt labels and check boxes together.
     */
    private void fnChangeCheckBoxVisibilty(boolean bStatus){
        enableEventDetectionInterruptLabel.setVisible(bStatus);
        checkbox3_EnableEventDetectionInterrupt.setVisible(bStatus);
        enableOverrunInterruptLabel.setVisible(bStatus);
        checkbox4_EnableOverrunInterrupt.setVisible(bStatus);
    }
    
    /**
     * Changes the header's own default renderer in place to center the headers, then returns that
     * same renderer.
     */
    private TableCellRenderer getHeaderRenderer(JTable table) {
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }
    
    // Set center alignment
    private DefaultTableCellRenderer getChNumCellRenderer() {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }
    
    /**
     * Edits the event cell with a combo of list_All_Events. Closing the popup fires editing
     * stopped, so a choice is committed as soon as it is picked. The listener is removed on close
     * or cancel so that repeated edits don't stack listeners on the shared combo.
     */
    private class EventCellEditor extends DefaultCellEditor implements PopupMenuListener {
        public EventCellEditor() {
            super(new JComboBox(list_All_Events));
        }
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            // Stores the editor combo in the shared comboChange field, where the popup callbacks
            // find it.
            comboChange = (JComboBox) comp;
            comboChange.addPopupMenuListener(this);
            return comboChange;
        }
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            fireEditingStopped();
            comboChange.removePopupMenuListener(this);
        }
        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
            comboChange.removePopupMenuListener(this);
        }
    }

    /**
     * Draws the event cell as a combo showing the cell's value, using the table's colors.
     */
    private class EventCellRenderer extends JComboBox<String> implements TableCellRenderer {
        public EventCellRenderer() {
            super(list_All_Events);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setAlignmentY(JComponent.CENTER_ALIGNMENT);
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Rebuilds the combo on every edit: first the row's current user, then every user not already
     * in the table. Because the current user is in the table, it is not listed twice. Closing the
     * popup commits the choice.
     */
    private class UserCellEditor extends DefaultCellEditor implements PopupMenuListener {
        public UserCellEditor() {
            super(new JComboBox(fngetUsersList()));
        }
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            comp.setEnabled(true);
            comboChange = (JComboBox) comp;
            comboChange.addPopupMenuListener(this);
            comboChange.removeAllItems();
            comboChange.addItem((String) value);
            // Raw List, used only for contains checks against the user names.
            List list = fngetConfiguredUserList(tableReceiverEvent, ColumnNames_Receive.USER_COL_INDEX.ordinal());
            // Offer only users that are not configured yet, so the current user is not listed twice
            for (String obj : lhm_AvaialbleUsers.keySet()) {
                if (!list.contains(obj)) {
                    comboChange.addItem(obj);
                }
            }
            comboChange.setSelectedItem(value);
            return comboChange;
        }
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            fireEditingStopped();
            comboChange.removePopupMenuListener(this);
        }
        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
            comboChange.removePopupMenuListener(this);
        }
    }

    private class UserCellRenderer extends JComboBox<String> implements TableCellRenderer {
        public UserCellRenderer() {
            super(fngetUsersList());
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setAlignmentY(JComponent.CENTER_ALIGNMENT);
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Edits the user's channel with a combo whose items are replaced, on every edit, by the
     * channels currently in the channel table. Closing the popup commits the choice.
     */
    private class UserChannelCellEditor extends DefaultCellEditor implements PopupMenuListener {
        public UserChannelCellEditor() {
            super(new JComboBox(list_All_Channels));
        }
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            comp.setEnabled(true);
            comboChange = (JComboBox) comp;
            comboChange.addPopupMenuListener(this);
            comboChange = fnSetUserChannelCellSettings(comboChange, value);
            return comboChange;
        }
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            fireEditingStopped();
            comboChange.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
            comboChange.removePopupMenuListener(this);
        }
    }

    /**
     * Draws the channel cell by refilling its own item list from list_AvailableChannels on each
     * call and selecting the cell value.
     */
    private class UserChannelCellRenderer extends JComboBox<String> implements TableCellRenderer {
        public UserChannelCellRenderer() {
            super(list_All_Channels);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            comboChange.setAlignmentY(JComponent.CENTER_ALIGNMENT);
            comboChange.setForeground(table.getForeground());
            comboChange.setBackground(table.getBackground());
            comboChange = (JComboBox<String>) this;
            comboChange = fnSetUserChannelCellSettings(comboChange, value);
            return comboChange;
        }
    }

    /**
     * Replaces all items with list_AvailableChannels in table order and then selects the cell
     * value.
     */
    private JComboBox<String> fnSetUserChannelCellSettings(JComboBox<String> comboChange, Object value){
        comboChange.removeAllItems();
        list_AvailableChannels.forEach((obj) -> {
            comboChange.addItem(obj);
        });
        comboChange.setSelectedItem(value);
        return comboChange;
    }           
    
    /**
     * Shared by all editors and renderers. It holds whichever combo was prepared last and is
     * reassigned on each getTableCellEditorComponent and user-channel render call.
     */
    private JComboBox<String>    comboChange = new JComboBox<>();

    private javax.swing.JButton buttonAddChannel;
    private javax.swing.JButton buttonAddUser;
    private javax.swing.JLabel channelSettingHeadingLabel;
    private javax.swing.JCheckBox checkbox1_GenericClockOnDemand;
    private javax.swing.JCheckBox checkbox2_RunInStandbySleepMode;
    private javax.swing.JCheckBox checkbox3_EnableEventDetectionInterrupt;
    private javax.swing.JCheckBox checkbox4_EnableOverrunInterrupt;
    private javax.swing.JComboBox<String> comboEventEdgeSelection;
    private javax.swing.JComboBox<String> comboPathSelection;
    private javax.swing.JLabel enableEventDetectionInterruptLabel;
    private javax.swing.JLabel enableOverrunInterruptLabel;
    private javax.swing.JLabel eventEdgeSelectionLabel;
    private javax.swing.JLabel genericClockOnDemandlabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPasswordField jPasswordField1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel pathSelectionlabel;
    private javax.swing.JLabel runInStandbySleepModeLabel;
    private javax.swing.JTable tableReceiverEvent;
    private javax.swing.JTable tableSourceEvent;

    // Get list of users
    private String[] fngetUsersList() {
        String[] szList = new String[lhm_AvaialbleUsers.size()];
        int i = 0;
        for (String obj : lhm_AvaialbleUsers.keySet()) {
            szList[i] = obj;
            i++;
        }
        return szList;
    }
    
    /**
     * The symbol must be a KeyValueSetSymbol, or the cast throws. Returns the keys when sztype is
     * "key" and the descriptions otherwise, in the symbol's own order, so an array index equals
     * the symbol value index.
     */
    private String[] getSymbolValues(String szsymbolID, String sztype){
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, szcomponentID, szsymbolID);
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
        String values[] = new String[list.size()];
        if (KeyType.key.name().equals(sztype)){
            for (int i=0; i<list.size();i++){
                values[i] = list.get(i).key;
            }
        }else {
            for (int i=0; i<list.size();i++){
                 values[i] = list.get(i).description;
            }
        }       
        return values;
    }
    
    /**
     * Builds the first four cells of a new channel row: the channel, its event name looked up by
     * generator index, and two status icons. The Remove column is left without a value.
     */
    private Object[] getNewChannelRowValues(String sym) {
        int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", "")); // Get the channel number
        Object values[] = new Object[4];
        // Set channel value
        values[0] = new EventChannel(sym);
        // Set Event value
        values[1] = list_All_Events[(int) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, "EVSYS_CHANNEL_" + chnlNum + "_GENERATOR")];
        // Set Event Source status symbol value
        values[2] = fngetICON_SymbolID("EVSYS_CHANNEL_" + chnlNum + "_GENERATOR_ACTIVE");
        // Set user value
        values[3] = fngetICON_SymbolID("EVSYS_CHANNEL_" + chnlNum + "_USER_READY");
        return values;
    }

    /**
     * Reads a Boolean symbol and returns the green icon for true and the red icon for false.
     */
    private ImageIcon fngetICON_SymbolID(String szID) {
        boolean bStatus = (boolean) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, szID);
        if (bStatus) {
            return greenIcon;
        } else {
            return redIcon;
        }
    }
    
    //Get available user to add user and configure it with available channel.
    private String fngetAvailableUser() {
        ArrayList<String> list = fngetConfiguredUserList(tableReceiverEvent, ColumnNames_Receive.USER_COL_INDEX.ordinal());
        for (String obj : lhm_AvaialbleUsers.keySet()) {
            if (!list.contains(obj)) {
                return obj;
            }
        }
        return "";
    }
    
    // Get configured users
    private ArrayList<String> fngetConfiguredUserList(JTable table, int CoulumntIndex) {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < model.getRowCount(); i++) {
            Object value = model.getValueAt(i, CoulumntIndex);
            if (value instanceof String) {
                list.add((String) value);
            } else if (value instanceof EventChannel) {
                list.add(((EventChannel) value).getChannelName());
            }
        }
        return list;
    }

    //UPdate settings for channels
    private void updateSettings(int index) {
        String text = tableSourceEvent.getModel().getValueAt(index, ColumnNames_Source.CH_NUM_COL_INDEX.ordinal()).toString();
        channelSettingHeadingLabel.setText(text + " Settings");
        int channelNum = Integer.parseInt(text.replaceAll("[^0-9]", ""));
        updatePathComboSettings(comboPathSelection, "EVSYS_CHANNEL_" + channelNum + "_PATH");
        updateSettingComboValue(comboEventEdgeSelection, "EVSYS_CHANNEL_" + channelNum + "_EDGE");
        updateSettingCheckBoxStatus(checkbox1_GenericClockOnDemand, "EVSYS_CHANNEL_" + channelNum + "_ONDEMAND");
        updateSettingCheckBoxStatus(checkbox2_RunInStandbySleepMode, "EVSYS_CHANNEL_" + channelNum + "_RUNSTANDBY");
        updateSettingCheckBoxStatus(checkbox3_EnableEventDetectionInterrupt, "EVSYS_CHANNEL_" + channelNum + "_EVENT");
        updateSettingCheckBoxStatus(checkbox4_EnableOverrunInterrupt, "EVSYS_CHANNEL_" + channelNum + "_OVERRUN");
    }

    /**
     * Applies the path value, then hides the two interrupt check boxes while path index 2 is
     * selected and shows them otherwise.
     */
    private void updatePathComboSettings(JComboBox combo, String szKey) {
        // The interrupt check boxes are hidden while path index 2 is selected
        updateSettingComboValue(combo, szKey);
        if (combo.getSelectedIndex() != 2) {
            fnChangeCheckBoxVisibilty(true);
        } else {
            fnChangeCheckBoxVisibilty(false);
        }
    }

    /**
     * Shows a key-value setting symbol in the combo only when it belongs to the channel named in
     * the heading. "EVSYS_CHANNEL_2_EDGE" updates the combo under "Channel 2 Settings" but not
     * under "Channel 5 Settings". Events are disabled so that the setSelectedIndex item events are
     * not written back.
     */
    private void updateSettingComboValue(JComboBox combo, String sym) {
        setEventsEnabled(false);
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", "")); // Get the channel number
        String num = fngetSelectedChannelNumber();
        if (num.length() == 0) {
            return;
        }
        int settingChlNum = Integer.parseInt(num);
        if (chlNum == settingChlNum) {
            Object val = dataBase.getComponentManager().getSymbolValue(null, szcomponentID, sym);
            if (val instanceof Integer) {
                combo.setSelectedIndex((Integer) val);
            }
        }
        setEventsEnabled(true);
    }

    /**
     * Same channel test as updateSettingComboValue, for Boolean setting symbols; a value that is
     * not Boolean is ignored.
     */
    private void updateSettingCheckBoxStatus(JCheckBox checkbox, String sym) {
        setEventsEnabled(false);
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", "")); // Get the channel number
        String num = fngetSelectedChannelNumber();
        if (num.length() == 0) {
            return;
        }
        int settingChlNum = Integer.parseInt(num);
        if (chlNum == settingChlNum) {
            Object val = dataBase.getComponentManager().getSymbolValue(null, szcomponentID, sym);
            if (val instanceof Boolean) {
                checkbox.setSelected((Boolean)val);
            }
        }
        setEventsEnabled(true);
    }
    
    
    /**
     * Shows a status symbol as a green or red icon in the Event Status or User Ready column. The
     * icon is replaced only when its description differs from the symbol's state, and the whole
     * model is then refreshed so the row border is recomputed. Any exception is printed and
     * swallowed.
     */
    private void updateEventAndUserStatus(String sym, String szType){
        try{
        int rowIndex = getChannelRowIndex(sym);
        if (rowIndex == -1) {
            return;
        }
        int nColumnIndex = -1;
        // Any type other than "Event_Status" selects the User Ready column.
        if (szType.equals("Event_Status")) {
            nColumnIndex = ColumnNames_Source.Event_Source_Status_Col_Index.ordinal();
        } else{
            nColumnIndex = ColumnNames_Source.Event_User_Status_Col_Index.ordinal();
        }
        DefaultTableModel model = (DefaultTableModel) tableSourceEvent.getModel(); 
        boolean bStatus = (boolean) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, sym);
        String szPrviousIconDescription = fngetICON_Description(bStatus);
        if (rowIndex < model.getRowCount()) {
            ImageIcon bPrviousIcon = (ImageIcon) model.getValueAt(rowIndex, nColumnIndex);
            if (!bPrviousIcon.getDescription().equals(szPrviousIconDescription)){
                model.setValueAt(fngetICON(bStatus), rowIndex, nColumnIndex);
                model.fireTableDataChanged();
            }            
        }        
        } catch(Exception e){System.out.println(e);}       
    }
    
    /**
     * Picks the icon for a symbol state.
     */
    private ImageIcon fngetICON(boolean bStatus){
        if (bStatus) {
            return greenIcon;
        }
        return redIcon;
    }

    /**
     * Gives the description the matching icon would carry, for comparison with the cell's icon.
     */
    private String fngetICON_Description(boolean bstatus) {
        if (bstatus) {
            return greenIconText;
        }
        return redIconText;
    }
    
    /**
     * Digits of the heading, for example "3" from "Channel 3 Settings", or "" while the heading is
     * the default text.
     */
    private String fngetSelectedChannelNumber() {
        String num = channelSettingHeadingLabel.getText().replaceAll("[^0-9]", "");
        return num;
    }
    
    /**
     * Writes a setting change for the selected channel. It acts on SELECTED events, and on check
     * box deselect events, while listeners are enabled, so combo deselect events and programmatic
     * updates write nothing. Boolean
     * symbols take "y" as true. Key/value symbols take the index as text.
     */
    private void settingsItemStateChanged(ItemEvent evt, String symbolPrefix, String symbolSuffix, String value) {
        if (_eventsEnabled && (evt.getStateChange() == ItemEvent.SELECTED || evt.getSource() instanceof JCheckBox)) {
            String selectedChannelnum = fngetSelectedChannelNumber();
            if (selectedChannelnum.length() == 0) {
                return;
            }
            int settingChlNum = Integer.parseInt(selectedChannelnum);

            String id = symbolPrefix + settingChlNum + symbolSuffix;
            Symbol symType = dataBase.getComponentManager().getSymbolByID(null, szcomponentID, id);
            // Writes by symbol type. Taking the path combo at index 1 on channel 3 as an example,
            // the id is EVSYS_CHANNEL_3_PATH; a KeyValueSet type then receives setUserValue(1), a
            // Boolean type receives true only for "y", and any other type receives the string.
            switch (symType.getSymbolType()) {
                case "Boolean":
                    dataBase.getComponentManager().setSymbolUserValue(null, szcomponentID, id, value.equals("y"));
                    break;
                case "KeyValueSet":
                    KeyValueSetSymbol symbol = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, szcomponentID, id);
                    symbol.setUserValue(Integer.parseInt(value));
                    break;
                default:

                    dataBase.getComponentManager().setSymbolUserValue(null, szcomponentID, id, value);
                    break;
            }
        }
    }

    /* Main Entry - This is called whenever any Symbol status is changed. - START */
    public void updateEventManagerUI(Symbol symbol) {
        String symStr = symbol.getID();
        setEventsEnabled(false);
        if (symStr.startsWith("EVSYS_CHANNEL_") && Character.isDigit(symStr.charAt(symStr.length() - 1))) {
            updateChannelEnableSymbol(symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_GENERATOR")) {
            updateChannelEventSymbol(symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_PATH")) {
            updatePathComboSettings(comboPathSelection, symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_EDGE")) {
            updateSettingComboValue(comboEventEdgeSelection, symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_ONDEMAND")) {
            updateSettingCheckBoxStatus(checkbox1_GenericClockOnDemand, symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_RUNSTANDBY")) {
            updateSettingCheckBoxStatus(checkbox2_RunInStandbySleepMode, symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_EVENT")) {
            updateSettingCheckBoxStatus(checkbox3_EnableEventDetectionInterrupt, symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_OVERRUN")) {
            updateSettingCheckBoxStatus(checkbox4_EnableOverrunInterrupt, symStr);
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_GENERATOR_ACTIVE")) {
            updateEventAndUserStatus(symStr, "Event_Status");
        } else if (symStr.startsWith("EVSYS_CHANNEL_") && symStr.endsWith("_USER_READY")) {
            updateEventAndUserStatus(symStr, "User_Status");
        }else if (symStr.startsWith("EVSYS_USER_")) {
            updateUserTableData(symStr);
        }
        setEventsEnabled(true);
    }
      
    /**
     * Keeps a user's row in line with its symbol. A user already listed gets its channel cell
     * updated, or loses its row when the value is "NONE". A user not listed goes through
     * updateUserSymbol, which adds a row unless the value is "NONE".
     */
    private void updateUserTableData(String symbolID){
        String szUser = fnfindUserName(symbolID); 
        ArrayList<String> listconfig = fngetConfiguredUserList(tableReceiverEvent, ColumnNames_Receive.USER_COL_INDEX.ordinal());
        if (listconfig.contains(szUser)) {
            DefaultTableModel model = (DefaultTableModel) tableReceiverEvent.getModel();
            int index = (int) dataBase.getComponentManager().getSymbolValue(null, szcomponentID, symbolID);
            String val = list_All_Channels[index];
            int row =-1;
            // The row is the user's position in the user column, which matches the model row
            // because the list is read from the model in row order.
            for (int i=0; i<listconfig.size(); i++){
                if (listconfig.get(i).equals(szUser)) {
                    row = i;
                    break;
                }
            }
            if (!val.equals("NONE")) {
                val = val.replaceAll("CHANNEL_", "Channel ");
                model.setValueAt(val, row, ColumnNames_Receive.USER_CHANNEL_COL_INDEX.ordinal());
                return;
            }
            fnRemoveUserFromTable(row, tableReceiverEvent);
            return;
        }
        updateUserSymbol(symbolID, szUser);   
    }
    
    /**
     * Finds the user whose map number equals the digits of the symbol id, so "EVSYS_USER_12" looks
     * up 12. Returns "" when no user has that number.
     */
    private String fnfindUserName(String szSymbolID){
        Integer userIndex = Integer.parseInt(szSymbolID.replaceAll("[^0-9]", ""));        
        for (Map.Entry<String, Integer> obj : lhm_AvaialbleUsers.entrySet()) {
            if (userIndex.equals(obj.getValue())){
                return obj.getKey();
            }
        }
        return "";
    }
    /* Main Entry - This is called whenever any Symbol status is changed. - END*/

    private String updateEnableSymbol(int event){
        if (event == ItemEvent.SELECTED) {
            return "y";
        }
        return "n";
    }
    
    /**
     * Builds the empty three-column user model with every column editable, so the combos and the
     * Remove User button in column 2 can all receive clicks.
     */
    private DefaultTableModel getReceiverEventTableModel() {
        return new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "USER", "Channel Number", "Remove User"
                }) {
            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                true, true, true
            };
            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        };
    }

    /**
     * Loads settings for the selected channel row once a selection change has settled, ignoring
     * the intermediate adjusting events.
     */
    private class RowListener implements ListSelectionListener {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (e.getValueIsAdjusting()) {
                return;
            }
            int selectedIndex = tableSourceEvent.getSelectedRow();
            if (selectedIndex != -1) {
                updateSettings(selectedIndex);
            }
        }
    }
    
    /* Method to set Tool Tip for tableSourceEvent rows - Start*/
    private boolean fngetIcon_To_boolen_Status(ImageIcon icon){
        if (icon.getDescription().equals(greenIconText)){
            return true;
        }
        return false;
    }
    /**
     * True only when both the Event Status and User Ready icons of the row are green.
     */
    private boolean fngetEventAndUserStatus(int row){
        ImageIcon icon = (ImageIcon)tableSourceEvent.getModel().getValueAt(row, ColumnNames_Source.Event_Source_Status_Col_Index.ordinal());
        if (!fngetIcon_To_boolen_Status(icon)){
            return false;
        }
         icon = (ImageIcon)tableSourceEvent.getModel().getValueAt(row, ColumnNames_Source.Event_User_Status_Col_Index.ordinal());
        if (!fngetIcon_To_boolen_Status(icon)){
            return false;
        }
        return true;
    }
     
    /* Method to set Tool Tip for tableSourceEvent rows - End*/
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
     @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPasswordField1 = new javax.swing.JPasswordField();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Channel table whose renderer outlines each row that has a red status icon with a red top
        // and bottom border and sets the table's tooltip, drawing green rows without a border.
        tableSourceEvent = new javax.swing.JTable(){    
    
        private Border outside = new MatteBorder(1, 0, 1, 0, Color.RED);
        private Border inside = new EmptyBorder(0, 1, 0, 1);
        private Border highlight = new CompoundBorder(outside, inside);

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
        {
            Component c = super.prepareRenderer(renderer, row, column);
            JComponent jc = (JComponent)c;
            // Called for every cell, so all cells of a row share the same highlight.
            boolean bstatus = fngetEventAndUserStatus(row);

            if(!bstatus) {
                // setToolTipText is called on the table, not on the cell component.
                setToolTipText("Event_Generator/User_Ready status is false for red coloured rows(Channels)");
                jc.setBorder(highlight);
            } else {
                setToolTipText("");
                jc.setBorder(null);
            }
            return c;
        }
        };
        jScrollPane3 = new javax.swing.JScrollPane();
        tableReceiverEvent =  new javax.swing.JTable();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        buttonAddUser = new javax.swing.JButton();
        buttonAddChannel = new javax.swing.JButton();
        channelSettingHeadingLabel = new javax.swing.JLabel();
        comboPathSelection = new javax.swing.JComboBox<>();
        pathSelectionlabel = new javax.swing.JLabel();
        eventEdgeSelectionLabel = new javax.swing.JLabel();
        comboEventEdgeSelection = new javax.swing.JComboBox<>();
        genericClockOnDemandlabel = new javax.swing.JLabel();
        checkbox1_GenericClockOnDemand = new javax.swing.JCheckBox();
        runInStandbySleepModeLabel = new javax.swing.JLabel();
        checkbox2_RunInStandbySleepMode = new javax.swing.JCheckBox();
        enableEventDetectionInterruptLabel = new javax.swing.JLabel();
        checkbox3_EnableEventDetectionInterrupt = new javax.swing.JCheckBox();
        enableOverrunInterruptLabel = new javax.swing.JLabel();
        checkbox4_EnableOverrunInterrupt = new javax.swing.JCheckBox();

        jPasswordField1.setText("jPasswordField1");

        setMinimumSize(new java.awt.Dimension(23, 23));
        setPreferredSize(new java.awt.Dimension(850, 500));

        jScrollPane2.setBorder(null);

        // The source model is installed here, before postInit, because the initializers attach
        // editors and listeners to this model instance.
        tableSourceEvent.setModel(getSourceEventTableModel());
        tableSourceEvent.setToolTipText("");
        // Clicking a row loads that channel's settings through RowListener.
        tableSourceEvent.getSelectionModel().addListSelectionListener(new RowListener());
        tableSourceEvent.setRowHeight(20);
        // Single selection keeps one channel in the settings area, matching the single number held
        // in the heading.
        tableSourceEvent.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableSourceEvent.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(tableSourceEvent);

        // The receiver model is likewise installed before postInit attaches its listener.
        tableReceiverEvent.setModel(getReceiverEventTableModel());
        tableReceiverEvent.setRowHeight(20);
        tableReceiverEvent.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableReceiverEvent.getTableHeader().setReorderingAllowed(false);
        jScrollPane3.setViewportView(tableReceiverEvent);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel1.setText("Channel Configuration");

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel2.setText("User Configuration");

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Event System Manager");
        jLabel3.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 3, 0, new java.awt.Color(0, 0, 0)));

        buttonAddUser.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        buttonAddUser.setText("Add User");
        buttonAddUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddUserActionPerformed(evt);
            }
        });

        buttonAddChannel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        buttonAddChannel.setText("Add Channel");
        buttonAddChannel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAddChannelActionPerformed(evt);
            }
        });

        channelSettingHeadingLabel.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        channelSettingHeadingLabel.setText("Channel Settings");

        comboPathSelection.setMinimumSize(new java.awt.Dimension(200, 20));
        // Path, edge and check box listeners all forward to settingsItemStateChanged with their
        // symbol suffix.
        comboPathSelection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboPathSelectionItemStateChanged(evt);
            }
        });

        pathSelectionlabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pathSelectionlabel.setText("Path Selection: ");

        eventEdgeSelectionLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        eventEdgeSelectionLabel.setText("Event Edge Selection: ");

        comboEventEdgeSelection.setMinimumSize(new java.awt.Dimension(200, 20));
        comboEventEdgeSelection.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboEventEdgeSelectionItemStateChanged(evt);
            }
        });

        genericClockOnDemandlabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        genericClockOnDemandlabel.setText("Generic Clock On Demand: ");

        checkbox1_GenericClockOnDemand.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                checkbox1_GenericClockOnDemandItemStateChanged(evt);
            }
        });

        runInStandbySleepModeLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        runInStandbySleepModeLabel.setText("Run In Standby Sleep Mode: ");

        checkbox2_RunInStandbySleepMode.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                checkbox2_RunInStandbySleepModeItemStateChanged(evt);
            }
        });

        enableEventDetectionInterruptLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        enableEventDetectionInterruptLabel.setText("Enable Event Detection Interrupt: ");

        checkbox3_EnableEventDetectionInterrupt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                checkbox3_EnableEventDetectionInterruptItemStateChanged(evt);
            }
        });

        enableOverrunInterruptLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        enableOverrunInterruptLabel.setText("Enable Overrun Interrupt: ");

        checkbox4_EnableOverrunInterrupt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                checkbox4_EnableOverrunInterruptItemStateChanged(evt);
            }
        });

        // Fixed-gap GroupLayout that places the channel table, user table and settings controls at
        // set offsets inside jPanel1.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(254, 254, 254)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(channelSettingHeadingLabel)
                .addGap(269, 269, 269))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(140, 140, 140)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 410, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 406, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(eventEdgeSelectionLabel)
                    .addComponent(pathSelectionlabel))
                .addGap(53, 53, 53)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(comboPathSelection, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboEventEdgeSelection, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 157, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(568, 568, 568)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(genericClockOnDemandlabel)
                            .addComponent(runInStandbySleepModeLabel)
                            .addComponent(enableEventDetectionInterruptLabel)
                            .addComponent(enableOverrunInterruptLabel))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(checkbox2_RunInStandbySleepMode)
                                .addComponent(checkbox1_GenericClockOnDemand))
                            .addComponent(checkbox4_EnableOverrunInterrupt)
                            .addComponent(checkbox3_EnableEventDetectionInterrupt)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(437, 437, 437)
                        .addComponent(jLabel3))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(275, 275, 275)
                        .addComponent(buttonAddChannel, javax.swing.GroupLayout.PREFERRED_SIZE, 118, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(258, 258, 258)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(275, 275, 275)
                        .addComponent(buttonAddUser, javax.swing.GroupLayout.PREFERRED_SIZE, 113, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel3)
                        .addGap(30, 30, 30)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 177, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(channelSettingHeadingLabel)
                        .addGap(18, 18, 18)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(pathSelectionlabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(comboPathSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(eventEdgeSelectionLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(comboEventEdgeSelection, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(12, 12, 12)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(checkbox1_GenericClockOnDemand, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addComponent(genericClockOnDemandlabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addComponent(runInStandbySleepModeLabel)
                                .addGap(11, 11, 11))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(checkbox2_RunInStandbySleepMode)
                                .addGap(10, 10, 10)))
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(enableEventDetectionInterruptLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(checkbox3_EnableEventDetectionInterrupt, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(12, 12, 12)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(checkbox4_EnableOverrunInterrupt, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(enableOverrunInterruptLabel))))
                .addGap(16, 16, 16)
                .addComponent(buttonAddChannel)
                .addGap(25, 25, 25)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonAddUser)
                .addContainerGap(345, Short.MAX_VALUE))
        );

        // The whole form sits in a scroll pane, so it can scroll when the panel is smaller than
        // its preferred size.
        jScrollPane2.setViewportView(jPanel1);

        add(jScrollPane2);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the selected path index for the heading's channel. It then sets check box visibility
     * from the new index on every item event, including programmatic ones made while writes are
     * disabled.
     */
    private void comboPathSelectionItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboPathSelectionItemStateChanged
        int nSelectedIndex = comboPathSelection.getSelectedIndex();
        settingsItemStateChanged(evt, "EVSYS_CHANNEL_", "_PATH", Integer.toString(nSelectedIndex));

        if (nSelectedIndex != 2) {
            fnChangeCheckBoxVisibilty(true);
        } else {
            fnChangeCheckBoxVisibilty(false);
        }
        
    }//GEN-LAST:event_comboPathSelectionItemStateChanged

    /**
     * Forwards the Add Channel click to fnAddChannelActionPerfomred.
     */
    private void buttonAddChannelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddChannelActionPerformed
        fnAddChannelActionPerfomred();
    }//GEN-LAST:event_buttonAddChannelActionPerformed

    /**
     * Forwards the Add User click to fnAddUserActionPerformed.
     */
    private void buttonAddUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonAddUserActionPerformed
        fnAddUserActionPerformed();
    }//GEN-LAST:event_buttonAddUserActionPerformed

    /**
     * The selected index is written as text and parsed back to an int for the key-value symbol.
     */
    private void comboEventEdgeSelectionItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboEventEdgeSelectionItemStateChanged
        settingsItemStateChanged(evt, "EVSYS_CHANNEL_", "_EDGE", Integer.toString(comboEventEdgeSelection.getSelectedIndex()));
    }//GEN-LAST:event_comboEventEdgeSelectionItemStateChanged

    /**
     * Each check box handler passes "y" or "n" from the new state. Both selecting and deselecting
     * a check box are written.
     */
    private void checkbox1_GenericClockOnDemandItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_checkbox1_GenericClockOnDemandItemStateChanged
        settingsItemStateChanged(evt, "EVSYS_CHANNEL_", "_ONDEMAND", updateEnableSymbol(evt.getStateChange()));
    }//GEN-LAST:event_checkbox1_GenericClockOnDemandItemStateChanged

    private void checkbox2_RunInStandbySleepModeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_checkbox2_RunInStandbySleepModeItemStateChanged
        settingsItemStateChanged(evt, "EVSYS_CHANNEL_", "_RUNSTANDBY", updateEnableSymbol(evt.getStateChange()));
    }//GEN-LAST:event_checkbox2_RunInStandbySleepModeItemStateChanged

    private void checkbox3_EnableEventDetectionInterruptItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_checkbox3_EnableEventDetectionInterruptItemStateChanged
        settingsItemStateChanged(evt, "EVSYS_CHANNEL_", "_EVENT", updateEnableSymbol(evt.getStateChange()));
    }//GEN-LAST:event_checkbox3_EnableEventDetectionInterruptItemStateChanged

    private void checkbox4_EnableOverrunInterruptItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_checkbox4_EnableOverrunInterruptItemStateChanged
        settingsItemStateChanged(evt, "EVSYS_CHANNEL_", "_OVERRUN", updateEnableSymbol(evt.getStateChange()));
    }//GEN-LAST:event_checkbox4_EnableOverrunInterruptItemStateChanged
}
