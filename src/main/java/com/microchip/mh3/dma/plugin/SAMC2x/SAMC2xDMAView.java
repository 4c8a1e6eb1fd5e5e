/*
 * A Swing panel that lists the enabled DMA channels in a two-column table (channel and trigger
 * source). It also shows four settings combos for the selected channel and keeps both in step with
 * symbols in the configuration database's "core" component. Database changes come in through
 * updateChannelEnableSymbol, updateChannelTriggerSymbol and the update*Setting methods, which add
 * or remove rows and set combo selections. User edits go out through the table model listeners,
 * the Add Channel and Remove Selected Channel buttons, and the combo item listeners, all of which
 * write user values. The channel whose settings are shown is recovered each time from the digits
 * in settingsHeader's text, so that label is shared state, and _eventsEnabled mutes outgoing combo
 * writes while combos are loaded. initComponents must run before postInit, which installs the
 * trigger cell editors, applies defaults and loads channels 0 to 11.
 */
package com.microchip.mh3.dma.plugin.SAMC2x;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dma.plugin.dmac_u2503.DMAChannel;
import com.microchip.mh3.dmamanager.DMAModel;
import com.microchip.mh3.dmamanager.DMAView;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 *    SAMC2xDMAView - View of the DMA interface
 */

public class SAMC2xDMAView extends DMAView {

    /**
     * When false, settingsItemStateChanged and SettingsItemStateChanged_T0_Checkbox return at
     * once, so selecting combo items while loading a channel's values from the database does not
     * write the same values back as user values.
     */
    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private boolean _refocusRefresh = true;
    /**
     * Obtained once when the view is built; every symbol read and write in this class goes through
     * its component manager, always with component id "core".
     */
    private final ConfigurationDatabase dataBase = Database.get();
    /**
     * Upper bound on rows and channel ids: channels 0 to 11 are probed at start, Add Channel is
     * disabled at 12 rows, and findFreeChannelToAdd maps a next free number of 12 to -1.
     */
    private static final int MAX_CHANNELS = 12;
    /**
     * Trigger names for the trigger column; parseInstance appends names built from peripheral
     * instances, and getTriggerCellValues replaces the whole list with the values of the channel 0
     * trigger symbol.
     */
    List<String> peridList = new ArrayList<>();
    /**
     * Column positions in the model from getChannelTableModel: column 0 holds a DMAChannel object,
     * column 1 the trigger source text.
     */
    private final int CH_NUM_COL_INDEX = 0;
    private final int TRIG_SOURCE_COL_INDEX = 1;
    /**
     * Running maximum kept by fngetLastChanelNumber; it starts at 1 and is only ever raised.
     */
    private int nTempMaxChanelCount = 1;

    /**
     * Creates new form SAMC2xDMAView
     */
    public SAMC2xDMAView(DMAModel model) {
        super(model);
        // initComponents must come first because postInit uses the table, buttons and combos it
        // creates.
        initComponents();
        postInit();
    }

    public void setEventsEnabled(boolean enabled) {

        _eventsEnabled = enabled;
    }

    public boolean getEventsEnabled() {

        return _eventsEnabled;
    }

    /**
     * Change the channel enable symbol, update the table
     * @param sym 
     */
    public void updateChannelEnableSymbol(String sym) {

        // Reads the channel enable symbol, for example DMAC_ENABLE_CH_4; a value that is not a
        // Boolean, including null, leaves the table as it is.
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);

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
     * Adding channel to table based on the symbol id
     * @param sym 
     */
    private void addChannelToTable(String sym) {

        // A row is added only when no row carries this channel number yet, so a repeated true
        // value for the same channel does not create a duplicate row.
        int index = getChannelRowIndex(sym);

        if (index == -1) {
            addRowInChannelTable(sym);
            TableModel model = channelTable.getModel();

            // Reaching 12 rows disables Add Channel, matching the limit that findFreeChannelToAdd
            // enforces.
            if (model.getRowCount() == MAX_CHANNELS) {
                jButton1.setEnabled(false);
            }

            // From the first row onward, Remove becomes usable and the settings combos that
            // setDefaultSettings disabled are enabled again.
            if (model.getRowCount() > 0) {
                jButton2.setEnabled(true);
                disableEnableSettingsCombos(true);
            }

            // Selecting the new row loads its settings and puts its channel into the header, which
            // the combo listeners read to know where to write.
            setSelectedChannel(getChannelRowIndex(sym));
        }
    }

    /**
     * Removing channel from table based on the symbol id
     * @param sym 
     */
    private void removeChannelFromTable(String sym) {

        int index = getChannelRowIndex(sym);

        if (index != -1) {
            DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
            model.removeRow(index);

            // After removeRow the same index points at the following row; if the removed row was
            // last, step back one. Example: with 3 rows, removing index 2 leaves 2 rows, 2 >= 2,
            // so row 1 is selected; removing the only row gives -1 and selects nothing.
            int newSelIndex = index;

            if (newSelIndex >= model.getRowCount()) {
                newSelIndex = model.getRowCount() - 1;
            }

            if (newSelIndex < model.getRowCount() && newSelIndex >= 0) {
                setSelectedChannel(newSelIndex);
            }

            // Below 12 rows Add Channel works again.
            if (model.getRowCount() < MAX_CHANNELS) {
                jButton1.setEnabled(true);
            }

            // Empty table: Remove is disabled, and setDefaultSettings resets the combos, takes the
            // channel number out of the header and disables the combos.
            if (model.getRowCount() <= 0) {
                jButton2.setEnabled(false);
                setDefaultSettings();
            }
        }
    }

    /**
     * Add a row in the table based on the channel symbol id
     * @param sym 
     */
    private void addRowInChannelTable(String sym) {

        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
        int ind;

        // Finds the insertion point as the first row whose DMAChannel compares greater than sym,
        // so rows keep the order DMAChannel.compareTo defines; if no row does, ind equals the row
        // count and the row is appended.
        for (ind = 0; ind < model.getRowCount(); ind++) {
            DMAChannel channel = (DMAChannel) model.getValueAt(ind, CH_NUM_COL_INDEX);

            if (channel.compareTo(sym) > 0) {
                break;
            }
        }

        // insertRow fires an INSERT event whose column is not the trigger column, so neither table
        // model listener writes anything for a new row.
        model.insertRow(ind, getNewChannelRowValues(sym));
        setSelectedChannel(getChannelRowIndex(sym));
    }

    /**
     * Set selection to a selected index
     * @param index 
     */
    private void setSelectedChannel(int index) {

        TableModel model = channelTable.getModel();

        // An out-of-range index, including -1, resets the settings panel instead. Setting the
        // selection interval also notifies RowListener, which loads the same row's settings.
        if (index >= 0 && index < model.getRowCount()) {
            channelTable.setRowSelectionInterval(index, index);
            channelTable.requestFocus();
            updateSettings(index);
        } else {
            setDefaultSettings();
        }
    }

    /**
     * Return the row index for the channel number symbol name
     * @param sym
     * @return 
     */
    private int getChannelRowIndex(String sym) {

        // The channel number is made from all digits in the id, e.g. DMAC_CHCTRLB_TRIGSRC_CH_7
        // gives 7, so enable, trigger and settings symbols all map to the same row; each row's
        // number is read the same way from its first-column text. The result is -1 when no row
        // matches.
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        int index = -1;
        TableModel model = channelTable.getModel();
        for (int row = 0; row < model.getRowCount(); row++) {

            String chlName = model.getValueAt(row, CH_NUM_COL_INDEX).toString();
            int num = Integer.parseInt(chlName.replaceAll("[^0-9]", ""));

            if (num == chlNum) {
                index = row;
                break;
            }
        }

        return index;
    }

    /**
     * Change the channel trigger symbol, update the table
     * @param sym 
     */
    public void updateChannelTriggerSymbol(String sym) {

        // Only channels that already have a row are changed; for any other channel the value read
        // is discarded.
        int row = getChannelRowIndex(sym);
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
        if (row != -1) {
            // setValueAt fires an UPDATE event on the trigger column, which reaches the table
            // model listeners that write trigger symbols.
            channelTable.getModel().setValueAt(val, row, TRIG_SOURCE_COL_INDEX);
        }
    }

    private void postInit() {
        // Defaults are applied before rows are loaded, so the settings combos stay disabled unless
        // addEnabledChannelsToTable adds a row; the cell editor and renderers are in place before
        // any row exists.
        initializeChannelTable();
        setDefaultSettings();
        addEnabledChannelsToTable();
    }

    private void initializeChannelTable() {

        // Column setup runs only when the table's column model has columns; the two-column model
        // set in initComponents supplies them.
        if (channelTable.getColumnModel().getColumnCount() > 0) {
            channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setCellRenderer(getChNumCellRenderer());
            // Trigger cells are edited and drawn through combo boxes whose items are fixed here,
            // once, from getTriggerCellValues.
            channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellEditor(new TriggerCellEditor());
            channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellRenderer(new TriggerCellRenderer());
            channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setPreferredWidth(30);
            channelTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }

        channelTable.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // For an event on the trigger column, the changed row's trigger text and its
                // channel text are read, and DMAC_CHCTRLB_TRIGSRC_CH_<n> is given the trigger as
                // its user value.
                int row = e.getFirstRow();
                int column = e.getColumn();

                if (column == TRIG_SOURCE_COL_INDEX) {

                    try {
                        TableModel model = (TableModel) e.getSource();

                        String trigger = (String) model.getValueAt(row, column);
                        String channel = model.getValueAt(row, CH_NUM_COL_INDEX).toString();
                        // The channel number is parsed from the channel text after its first 13
                        // characters; any exception from this parse or the casts above is caught
                        // and ignored, leaving the symbol unchanged.
                        int chnlNum = Integer.parseInt(channel.substring(13));

                        dataBase.getComponentManager().setSymbolUserValue(null, "core", ("DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum), trigger);
                    } catch (Exception e1) {
                    }
                }
            }
        });
        // getHeaderRenderer changes the header's existing default renderer in place, so every
        // column header is centred.
        channelTable.getTableHeader().setDefaultRenderer(getHeaderRenderer());
    }

    /**
     * Get the table model of channel table
     * @return 
     */
    private DefaultTableModel getChannelTableModel() {

        // Rows start empty. Both columns report String as their class, and only column 1 (trigger)
        // is editable, so the channel cell cannot be edited in place.
        return new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Channel Number", "Trigger"
                }) {
                    Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, true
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
     * Add all enabled channels to the table
     */
    private void addEnabledChannelsToTable() {

        // Probes DMAC_ENABLE_CH_0 to DMAC_ENABLE_CH_11 and adds a row for each one that is true,
        // using the same path as a later enable change.
        for (int channelID = 0; channelID < MAX_CHANNELS; channelID++) {
            String symbolId = "DMAC_ENABLE_CH_" + channelID;
            updateChannelEnableSymbol(symbolId);
        }
    }

    private int findFreeChannelToAdd() {

        int index;
        TableModel model = channelTable.getModel();
        // Finds the lowest channel number missing from the table, on the precondition that rows
        // are in ascending channel order: it stops at the first row whose number differs from its
        // index. Example: rows 0, 1, 3 stop at index 2 and return 2; rows 0, 1, 2 run past the end
        // and return 3.
        for (index = 0; index < model.getRowCount(); index++) {

            String chnlName = model.getValueAt(index, CH_NUM_COL_INDEX).toString();
            int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));

            if (index != chlNum) {
                break;
            }
        }

        // With channels 0 to 11 all present the loop ends at 12, which becomes -1.
        index = (index < MAX_CHANNELS) ? index : -1;

        return index;
    }

    private int fngetLastChanelNumber() {

        // Reads the enabled-channel count and adds one unless it already equals 12; the result can
        // only raise nTempMaxChanelCount, so the returned value never drops. Example: a count of 3
        // with the field at 1 returns 4, and a later count of 2 still returns 4.
        int nPrviousVlaue = (int) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHAN_ENABLE_CNT");

        if (nPrviousVlaue != MAX_CHANNELS) {
            ++nPrviousVlaue;
        }

        if (nTempMaxChanelCount < nPrviousVlaue) {
            nTempMaxChanelCount = nPrviousVlaue;
        }
        return nTempMaxChanelCount;
    }

    private TableCellRenderer getHeaderRenderer() {

        // The header's own default renderer is cast and centred rather than replaced.
        DefaultTableCellRenderer renderer = ((DefaultTableCellRenderer) channelTable.getTableHeader().getDefaultRenderer());

        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * Table Editor method, get all trigger values
     */
    private class TriggerCellEditor extends DefaultCellEditor {

        public TriggerCellEditor() {
            // Editing a trigger cell opens a combo with the trigger names; the chosen text becomes
            // the cell value, which fires the model update that writes the trigger symbol.
            super(new JComboBox(getTriggerCellValues()));
        }
    }

    private DefaultTableCellRenderer getChNumCellRenderer() {

        // Renderer for the channel column that centres the text of each DMAChannel.
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * Table cell renderer method
     */
    private class TriggerCellRenderer extends JComboBox<String> implements TableCellRenderer {

        public TriggerCellRenderer() {
            // A single combo draws every trigger cell: each call sets its colours from the table,
            // selects the cell's value and returns the same component.
            super(getTriggerCellValues());
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setAlignmentY(0.5f);
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Method to updated all combo values
     * @param combo, sym 
     */
    private void updateSettingComboValue(JComboBox combo, String sym) {

        // Events are muted so that selecting the index read from the database does not pass
        // through settingsItemStateChanged and write it back.
        setEventsEnabled(false);
        // Example: DMAC_BTCTRL_BEATSIZE_CH_5 gives 5, and the combo is changed only when the
        // header currently shows channel 5.
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        // A header with no digits, such as "Channel Settings", means no channel is shown, so
        // nothing is loaded.
        if (num.length() == 0) {
            return;
        }

        int settingChlNum = Integer.parseInt(num);

        if (chlNum == settingChlNum) {
            Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
            if (val instanceof Integer) {
                // The Integer value is used directly as the combo index, which fits because the
                // combo items come from the channel 0 symbol's key-value list in the same order.
                combo.setSelectedIndex((int) val);
            }
        }
        setEventsEnabled(true);
    }
    
    /**
     * Method to updated all combo values
     * @param combo, sym 
     */
     private void updateSettingCheckBoxToComboValue(JComboBox combo, String sym) {

        setEventsEnabled(false);
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        if (num.length() == 0) {
            return;
        }

        int settingChlNum = Integer.parseInt(num);

        if (chlNum == settingChlNum) {
            Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
            if (val instanceof Boolean) {
                // True selects index 0 ("Enabled") and false selects index 1 ("Disabled"), the
                // item order set in initComponents; SettingsItemStateChanged_T0_Checkbox applies
                // the reverse mapping when the user picks an item.
                if((Boolean)val){
                    combo.setSelectedIndex(0); 
                }else {
                    combo.setSelectedIndex(1); 
                }    
            }
        }
        setEventsEnabled(true);
    }

    /**
     * Method to enable or disable the Trigger Action Mode status 
     * @param combo, sym 
     */
    private void setEnbaleStatusForTriggerAction(JComboBox combo, String sym) {

        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        if (num.length() == 0) {
            return;
        }

        int settingChlNum = Integer.parseInt(num);

        // The combo is enabled before the channel check, so a call for a channel other than the
        // shown one leaves it enabled.
        combo.setEnabled(true);

        if (chlNum == settingChlNum) {
            // If the shown channel's trigger source is "Only software/event triggers", the trigger
            // action combo is disabled; any other source enables it.
            String szTriggerSource = dataBase.getComponentManager().
                    getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chlNum).toString();
            if (szTriggerSource.equals("Only software/event triggers")) {
                combo.setEnabled(false);
            } else {
                combo.setEnabled(true);
            }
        }
    }

    void updateDestinationAddressIncrementSetting(String sym) {
        updateSettingCheckBoxToComboValue(destinationAddrIncrementCombo, sym);
    }

    void updateSourceAddressIncreamentSetting(String sym) {
        updateSettingCheckBoxToComboValue(SourceAddrIncrementCombo, sym);
    }

    void updateBEATSIZESetting(String sym) {
        updateSettingComboValue(beatSizeCombo, sym);
    }

    /**
     * Trigger action is loaded first, then its enabled state is set from the trigger source of the
     * same channel.
     */
    void updateTRIGACTSetting(String sym) {
        updateSettingComboValue(triggerActionCombo, sym);
        setEnbaleStatusForTriggerAction(triggerActionCombo, sym);
    }

    private class RowListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Intermediate selection events are skipped so settings load once per finished change;
            // an empty selection (-1) leaves the panel as it is.
            if (e.getValueIsAdjusting()) {
                return;
            }

            int selectedIndex = channelTable.getSelectedRow();

            if (selectedIndex != -1) {
                updateSettings(selectedIndex);
            }
        }
    }

    /**
     * Reset all combos to default
     */
    private void setDefaultSettings() {

        // The header is reset first: with no digits in it, the combo listeners return early, so
        // the resets below write nothing to the database even though events stay enabled.
        settingsHeader.setText("Channel Settings");
        // Defaults: both address modes Disabled (index 1), beat size and trigger action at their
        // first item.
        destinationAddrIncrementCombo.setSelectedIndex(1);
        SourceAddrIncrementCombo.setSelectedIndex(1);
        beatSizeCombo.setSelectedIndex(0);
        triggerActionCombo.setSelectedIndex(0);
        disableEnableSettingsCombos(false);
    }

    private void disableEnableSettingsCombos(boolean enable) {

        // All four settings combos are switched together; trigger action can be disabled again by
        // setEnbaleStatusForTriggerAction when a channel loads.
        destinationAddrIncrementCombo.setEnabled(enable);
        SourceAddrIncrementCombo.setEnabled(enable);
        beatSizeCombo.setEnabled(enable);
        triggerActionCombo.setEnabled(enable);
    }

    /**
     * Update all setting options to a specified index
     * @param index 
     */
    private void updateSettings(int index) {

        String text = channelTable.getModel().getValueAt(index, CH_NUM_COL_INDEX).toString();
        // The header must show the channel before the four loaders run, because each of them
        // compares its symbol's channel number with the digits in this text.
        settingsHeader.setText(text + " Settings");

        // Builds each settings symbol id from the row's channel number, e.g. channel 3 loads
        // DMAC_CHCTRLB_TRIGACT_CH_3, DMAC_BTCTRL_SRCINC_CH_3, DMAC_BTCTRL_DSTINC_CH_3 and
        // DMAC_BTCTRL_BEATSIZE_CH_3.
        int channelNum = Integer.parseInt(text.replaceAll("[^0-9]", ""));
        updateTRIGACTSetting("DMAC_CHCTRLB_TRIGACT_CH_" + channelNum);
        updateSourceAddressIncreamentSetting("DMAC_BTCTRL_SRCINC_CH_" + channelNum);
        updateDestinationAddressIncrementSetting("DMAC_BTCTRL_DSTINC_CH_" + channelNum);
        updateBEATSIZESetting("DMAC_BTCTRL_BEATSIZE_CH_" + channelNum);
    }

    /**
     * Update the user value for trigger on user selection.
     * @param tme 
     */
    private void handleTableModelEvent(TableModelEvent tme) {
        // Only UPDATE events on the trigger column are handled; row inserts and deletes pass
        // through untouched.
        if (tme.getType() == TableModelEvent.UPDATE) {

            int rowIndex = tme.getFirstRow();
            int colIndex = tme.getColumn();
            if (colIndex == TRIG_SOURCE_COL_INDEX) {

                String data = channelTable.getModel().getValueAt(rowIndex, colIndex).toString();

                String channel = channelTable.getModel().getValueAt(rowIndex, CH_NUM_COL_INDEX).toString();
                // Here the number comes from all digits of the channel text, e.g. text ending in 3
                // gives DMAC_CHCTRLB_TRIGSRC_CH_3, and the stored value is the cell's toString
                // text.
                String sym = "DMAC_CHCTRLB_TRIGSRC_CH_" + channel.replaceAll("[^0-9]", "");

                dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, data);
            }
        }
    }

    private void parseModules(Element doc) {
        // Walks the first peripherals element, then each module element below it and each instance
        // element below those, adding trigger names to peridList; the element counts are printed
        // to standard output.
        NodeList peripheralList = doc.getElementsByTagName("peripherals");
        System.out.println(peripheralList.getLength());
        Node peripheral = peripheralList.item(0);
        Element periEle = (Element) peripheral;
        NodeList modules = periEle.getElementsByTagName("module");
        System.out.println(modules.getLength());
        for (int i = 0; i < modules.getLength(); i++) {
            parseModule(modules.item(i));
        }
    }

    private void parseModule(Node module) {
        Element moduleEle = (Element) module;
        // getElementsByTagName matches descendants at any depth, not only direct children.
        NodeList instanceList = moduleEle.getElementsByTagName("instance");
        for (int i = 0; i < instanceList.getLength(); i++) {
            parseInstance(instanceList.item(i));
        }
    }

    private void parseInstance(Node instance) {
        Element instEle = (Element) instance;
        NodeList paramList = instEle.getElementsByTagName("param");
        for (int i = 0; i < paramList.getLength(); i++) {
            Element param = (Element) paramList.item(i);
            String name = param.getAttribute("name");
            // A param whose name contains DMAC_ID_ is used, and the text after its first eight
            // characters picks the label, ignoring case: RX gives "<instance>_Receive", TX gives
            // "<instance>_Transmit", Left and Right give "<instance>_Left" and "<instance>_Right";
            // any other suffix adds nothing. Example: instance X with param DMAC_ID_TX adds
            // "X_Transmit".
            if (name.contains("DMAC_ID_")) {
                String suffix = name.substring(8, name.length());
                if (suffix.equalsIgnoreCase("RX")) {
                    peridList.add(instEle.getAttribute("name") + "_Receive");
                }
                if (suffix.equalsIgnoreCase("TX")) {
                    peridList.add(instEle.getAttribute("name") + "_Transmit");
                }
                if (suffix.equalsIgnoreCase("Left")) {
                    peridList.add(instEle.getAttribute("name") + "_Left");
                }
                if (suffix.equalsIgnoreCase("Right")) {
                    peridList.add(instEle.getAttribute("name") + "_Right");
                }
            }
        }
    }

     /**
     * Create the default values for trigger column 
     */ 
    private String[] getTriggerCellValues() {

        // "Software Trigger" is added when the list is empty, then the list is replaced by the
        // values of the DMAC_CHCTRLB_TRIGSRC_CH_0 combo symbol, so every channel's trigger cell
        // offers channel 0's choices.
        if (peridList.isEmpty()) {
            peridList.add("Software Trigger");
        }
        //Use the trigger source values of channel 0
        peridList = ((ComboSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_0")).getValues();
        // A list size is never negative, so size always equals peridList.size() and toArray fills
        // an array of exactly that length.
        int size = (peridList.size() > 0) ? peridList.size() : 0;
        String[] arr = new String[size];
        return peridList.toArray(arr);
    }

    private String[] getBitFieldValues(String symbolPrefixName) {

        // Labels are read from the channel 0 symbol for the prefix, e.g.
        // DMAC_BTCTRL_BEATSIZE_CH_0, as each pair's description in list order, so a combo index
        // equals the pair index that setUserValue later receives.
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", symbolPrefixName + "0");
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = list.get(i).description;
        }
        return values;
    }

    private Object[] getNewChannelRowValues(String sym) {

        // The new row pairs a DMAChannel made from the enable symbol id with the current trigger
        // source text of the same channel, e.g. DMAC_ENABLE_CH_2 reads DMAC_CHCTRLB_TRIGSRC_CH_2.
        int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        Object[] values = new Object[2];
        values[0] = new DMAChannel(sym);
        values[1] = dataBase.getComponentManager().
                getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum).toString();
        return values;
    }

    /**
     * Set user selected value to database as an attribute
     * @param evt
     * @param sysmPrefix
     * @param selectedIndex 
     */
    private void settingsItemStateChanged(java.awt.event.ItemEvent evt, String sysmPrefix, int selectedIndex) {

        // Returns while the view itself is setting combos from the database.
        if (_eventsEnabled == false) {
            return;
        }

        // A JComboBox change fires DESELECTED for the old item and SELECTED for the new one;
        // acting only on SELECTED gives one write per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            String num = settingsHeader.getText().replaceAll("[^0-9]", "");

            if (num.length() == 0) {
                return;
            }

            int settingChlNum = Integer.parseInt(num);
            // Example: prefix DMAC_BTCTRL_BEATSIZE_CH_ with the header showing channel 4 stores
            // the selected index in DMAC_BTCTRL_BEATSIZE_CH_4.
            String sym = sysmPrefix + settingChlNum;
            KeyValueSetSymbol symbol = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", sym);
            symbol.setUserValue(selectedIndex);
        }
    }
    
      private void SettingsItemStateChanged_T0_Checkbox(java.awt.event.ItemEvent evt, String sysmPrefix, int selectedIndex) {

        // Same muting and header check as settingsItemStateChanged, but the combo index is stored
        // as a Boolean.
        if (_eventsEnabled == false) {
            return;
        }

        if (evt.getStateChange() == ItemEvent.SELECTED) {
            String num = settingsHeader.getText().replaceAll("[^0-9]", "");

            if (num.length() == 0) {
                return;
            }

            int settingChlNum = Integer.parseInt(num);
            String sym = sysmPrefix + settingChlNum;
           // Index 0 ("Enabled") stores true and any other index stores false, the reverse of
           // updateSettingCheckBoxToComboValue.
           if(selectedIndex==0){
               dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, Boolean.TRUE);
           }else{
               dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, Boolean.FALSE);
           }
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        channelTable = new javax.swing.JTable();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        destinationAddrIncrementCombo = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        SourceAddrIncrementCombo = new javax.swing.JComboBox<>();
        jLabel5 = new javax.swing.JLabel();
        beatSizeCombo = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();
        triggerActionCombo = new javax.swing.JComboBox<>();
        settingsHeader = new javax.swing.JLabel();

        setPreferredSize(new java.awt.Dimension(615, 310));
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        jScrollPane2.setBorder(null);

        jPanel1.setMaximumSize(new java.awt.Dimension(400, 400));
        jPanel1.setName(""); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(310, 300));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Active Channels List");

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setMaximumSize(new java.awt.Dimension(400, 32767));

        // Single selection means getSelectedRow names the one row that Remove acts on and the one
        // channel whose settings are shown.
        channelTable.setModel(getChannelTableModel());
        channelTable.setToolTipText("");
        channelTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // RowListener loads the settings of a row whenever the selection settles on it.
        channelTable.getSelectionModel().addListSelectionListener(new RowListener());
        channelTable.setRowHeight(20);
        channelTable.getTableHeader().setReorderingAllowed(false);

        // Routes trigger-cell updates to handleTableModelEvent; initializeChannelTable later adds
        // a second listener on the same model that also writes trigger symbols.
        channelTable.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent tme) {
                handleTableModelEvent(tme);
            }
        });
        jScrollPane1.setViewportView(channelTable);

        jButton1.setText("Add Channel");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Remove Selected Channel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGap(18, 18, 18)
                                        .addComponent(jButton1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButton2))
                                .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 219, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jButton2)
                                .addComponent(jButton1))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.add(jPanel1);

        jPanel2.setPreferredSize(new java.awt.Dimension(460, 300));

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jLabel3.setText("Destination Address Mode:");

        // Item order Enabled, Disabled is what the Boolean mapping in
        // updateSettingCheckBoxToComboValue and SettingsItemStateChanged_T0_Checkbox relies on.
        destinationAddrIncrementCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Enabled", "Disabled"}));
        destinationAddrIncrementCombo.setSelectedIndex(1);
        destinationAddrIncrementCombo.setMinimumSize(new java.awt.Dimension(200, 20));
        destinationAddrIncrementCombo.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                destinationAddrIncrementComboItemStateChanged(evt);
            }
        });

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jLabel4.setText("Source Address Mode:");

        SourceAddrIncrementCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Enabled", "Disabled"}));
        SourceAddrIncrementCombo.setSelectedIndex(1);
        SourceAddrIncrementCombo.setMaximumSize(new java.awt.Dimension(200, 32767));
        SourceAddrIncrementCombo.setMinimumSize(new java.awt.Dimension(200, 20));
        SourceAddrIncrementCombo.setPreferredSize(new java.awt.Dimension(200, 20));
        SourceAddrIncrementCombo.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                SourceAddrIncrementComboItemStateChanged(evt);
            }
        });
        SourceAddrIncrementCombo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SourceAddrIncrementComboActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jLabel5.setText("Beat Size:");

        // The items are read from database symbols here, so channel 0's beat size and trigger
        // action symbols must already exist when the view is built.
        beatSizeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_BEATSIZE_CH_")));
        beatSizeCombo.setMaximumSize(new java.awt.Dimension(200, 32767));
        beatSizeCombo.setMinimumSize(new java.awt.Dimension(200, 20));
        beatSizeCombo.setPreferredSize(new java.awt.Dimension(200, 20));
        beatSizeCombo.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                beatSizeComboItemStateChanged(evt);
            }
        });
        beatSizeCombo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beatSizeComboActionPerformed(evt);
            }
        });

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jLabel7.setText("Trigger Action:");

        // Trigger action items come from the DMAC_CHCTRLB_TRIGACT_CH_0 key-value list, so its
        // indexes line up with the values that updateSettingComboValue selects.
        triggerActionCombo.setModel(new javax.swing.DefaultComboBoxModel<>(getBitFieldValues("DMAC_CHCTRLB_TRIGACT_CH_")));
        triggerActionCombo.setMaximumSize(new java.awt.Dimension(200, 32767));
        triggerActionCombo.setMinimumSize(new java.awt.Dimension(200, 20));
        triggerActionCombo.setPreferredSize(new java.awt.Dimension(200, 20));
        triggerActionCombo.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                triggerActionComboItemStateChanged(evt);
            }
        });
        triggerActionCombo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerActionComboActionPerformed(evt);
            }
        });

        // The starting text has no digits, so no channel is treated as shown until a row is
        // selected.
        settingsHeader.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        settingsHeader.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        settingsHeader.setText("Channel Settings ");
        settingsHeader.setPreferredSize(new java.awt.Dimension(400, 29));

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addGap(0, 17, Short.MAX_VALUE)
                                                .addComponent(settingsHeader, javax.swing.GroupLayout.PREFERRED_SIZE, 417, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel4)
                                                        .addComponent(jLabel7))
                                                .addGap(33, 33, 33)
                                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(SourceAddrIncrementCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(triggerActionCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel3)
                                                .addComponent(jLabel5))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(beatSizeCombo, 0, 261, Short.MAX_VALUE)
                                                .addComponent(destinationAddrIncrementCombo, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGap(26, 26, 26))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(settingsHeader, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(triggerActionCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel7))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(SourceAddrIncrementCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel3)
                                .addComponent(destinationAddrIncrementCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel5)
                                .addComponent(beatSizeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(122, Short.MAX_VALUE))
        );


        // The channel list panel and the settings panel sit side by side inside one scroll pane
        // added to this view.
        jPanel3.add(jPanel2);
        jScrollPane2.setViewportView(jPanel3);
        this.add(jScrollPane2);

    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed

        DefaultTableModel model = (DefaultTableModel) channelTable.getModel();

        // Picks the lowest free channel, writes the value from fngetLastChanelNumber to
        // DMAC_CHAN_ENABLE_CNT, then sets that channel's enable symbol to true. This handler
        // writes symbols only; a row is added when updateChannelEnableSymbol finds the enable
        // symbol true.
        if (model.getRowCount() <= MAX_CHANNELS) {
            int chlNum = findFreeChannelToAdd();
            dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_CHAN_ENABLE_CNT", fngetLastChanelNumber());
            dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, true);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

   private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
        int rowIndexToRemove = channelTable.getSelectedRow();

        // With no selection nothing happens; otherwise the selected channel's enable symbol is set
        // to false, and the row is removed when updateChannelEnableSymbol finds it false.
        if (rowIndexToRemove != -1) {
            String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();

            int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));

            dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, false);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

private void triggerActionComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_triggerActionComboItemStateChanged

    // Stores the newly chosen trigger action index for the channel shown in the header.
    settingsItemStateChanged(evt, "DMAC_CHCTRLB_TRIGACT_CH_", triggerActionCombo.getSelectedIndex());
}//GEN-LAST:event_triggerActionComboItemStateChanged

/**
 * No action; beat size changes are written by the item listener.
 */
private void beatSizeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_beatSizeComboActionPerformed
}//GEN-LAST:event_beatSizeComboActionPerformed

private void beatSizeComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_beatSizeComboItemStateChanged
  
    // Stores the newly chosen beat size index for the channel shown in the header.
    settingsItemStateChanged(evt, "DMAC_BTCTRL_BEATSIZE_CH_", beatSizeCombo.getSelectedIndex());
}//GEN-LAST:event_beatSizeComboItemStateChanged

    /**
     * No action; source address changes are written by the item listener.
     */
    private void SourceAddrIncrementComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SourceAddrIncrementComboActionPerformed
    }//GEN-LAST:event_SourceAddrIncrementComboActionPerformed

    private void SourceAddrIncrementComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_SourceAddrIncrementComboItemStateChanged
       // Stores Enabled as true and Disabled as false in DMAC_BTCTRL_SRCINC_CH_<n> for the shown
       // channel.
       SettingsItemStateChanged_T0_Checkbox(evt, "DMAC_BTCTRL_SRCINC_CH_", SourceAddrIncrementCombo.getSelectedIndex());
    }//GEN-LAST:event_SourceAddrIncrementComboItemStateChanged

    private void destinationAddrIncrementComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_destinationAddrIncrementComboItemStateChanged
        // Stores Enabled as true and Disabled as false in DMAC_BTCTRL_DSTINC_CH_<n> for the shown
        // channel.
        SettingsItemStateChanged_T0_Checkbox(evt, "DMAC_BTCTRL_DSTINC_CH_", destinationAddrIncrementCombo.getSelectedIndex());
    }//GEN-LAST:event_destinationAddrIncrementComboItemStateChanged

/**
 * No action; trigger action changes are written by the item listener.
 */
private void triggerActionComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_triggerActionComboActionPerformed
             
}//GEN-LAST:event_triggerActionComboActionPerformed

    //GEN-BEGIN:variables
    private javax.swing.JComboBox<String> SourceAddrIncrementCombo;
    private javax.swing.JComboBox<String> beatSizeCombo;
    /**
     * Rows are the enabled channels; the channel column holds DMAChannel objects and the trigger
     * column holds source text.
     */
    private javax.swing.JTable channelTable;
    private javax.swing.JComboBox<String> destinationAddrIncrementCombo;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Its text carries the shown channel number that every settings load and write parses out of
     * it.
     */
    private javax.swing.JLabel settingsHeader;
    private javax.swing.JComboBox<String> triggerActionCombo;
    //GEN-END:variables
}
