/*
 * Presents the DMA controller's per-channel configuration as a Swing panel, backed by symbols in
 * the "core" component of the configuration database. The panel pairs a table of enabled channels,
 * whose trigger-source column can be edited, with a settings panel for the selected channel. Edits
 * flow out through table-model, item and action listeners that write symbol user values. The
 * public and package-level update methods pull symbol values back into the table and controls.
 * Rows are keyed by the channel number parsed from symbol IDs and kept in channel order, and the
 * settings header text carries the selected channel number that other methods read back.
 */
package com.microchip.mh3.dma.plugin.dmac_u2223;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dma.plugin.dmac_u2503.DMAChannel;
import com.microchip.mh3.dmamanager.DMAModel;
import com.microchip.mh3.dmamanager.DMAView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class SAMM0DMAView extends DMAView {

    /**
     * Cleared while updateSettingValue pushes a database value into a control, so that the item
     * listeners routed through settingsItemStateChanged do not write that same value back as a
     * user value.
     */
    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private boolean _refocusRefresh = true;
    private final ConfigurationDatabase dataBase = Database.get();
    /**
     * Replaced in postInit by the database's DMA_CHANNEL_COUNT. Being static, the value set by the
     * last view built applies to all instances. It bounds the enable-symbol scan, the Add button's
     * enabled state and the result of findFreeChannelToAdd.
     */
    private static int MAX_CHANNELS = 12;
    /**
     * Holds the trigger-source names. getTriggerCellValues overwrites it with the choices of
     * channel 0's trigger-source symbol.
     */
    List<String> peridList = new ArrayList<>();
    /**
     * Column 0 holds a DMAChannel object whose text supplies the channel number; column 1 holds
     * the trigger-source name as a String.
     */
    private final int CH_NUM_COL_INDEX = 0;
    private final int TRIG_SOURCE_COL_INDEX = 1;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox<String> SourceAddrIncrementCombo;
    private JComboBox<String> beatSizeCombo;
    private JTable channelTable;
    private JComboBox<String> destinationAddrIncrementCombo;
    private JCheckBox interruptCheck;
    private JButton jButton1;
    private JButton jButton2;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel settingsHeader;
    private JComboBox<String> triggerActionCombo;
    // End of variables declaration//GEN-END:variables

    public SAMM0DMAView(DMAModel model) {
        super(model);
        // Initialize the View related properties
        initComponents();
        // postInit must follow initComponents, because it configures channelTable, the combos and
        // jCheckBox1, which exist only after initComponents has created them.
        postInit();
    }

    public void setEventsEnabled(boolean b) {
        _eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return _eventsEnabled;
    }

    /**
     * Update Channel Enabled
     */
    public void updateChannelEnableSymbol(String sym) {
        // Symbol values that are not Boolean leave the table untouched. Adding a channel already
        // listed, or removing one not listed, changes nothing, so repeated calls with the same
        // value have no further effect.
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
        if (val instanceof Boolean) {
            Boolean boolVal = ((Boolean) val).booleanValue();
            if (boolVal == true) {
                addChannelToTable(sym);
            } else {
                removeChannelFromTable(sym);
            }
        }

    }

    private void addChannelToTable(String sym) {
        int index = getChannelRowIndex(sym);

        // The -1 check keeps each channel to a single row even when its enable symbol is reported
        // true more than once.
        if (index == -1) {
            addRowInChannelTable(sym);

            TableModel model = channelTable.getModel();

            // Disable the "Add Channel" button once all channels
            // are in use
            if (model.getRowCount() == MAX_CHANNELS) {
                jButton1.setEnabled(false);
            }
            // After an insert the count is at least one, so Remove and the settings controls are
            // switched back on after setDefaultSettings had disabled them.
            if (model.getRowCount() > 0) {
                jButton2.setEnabled(true);
                disableEnableSettingsCombos(true);
            }
            setSelectedChannel(getChannelRowIndex(sym));
        }
    }

    /**
     * Removes the row from table based on Channel to remove
     */
    private void removeChannelFromTable(String sym) {

        int index = getChannelRowIndex(sym);

        if (index != -1) {
            DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
            model.removeRow(index);

            // The selection moves to the row that slid into the removed row's place, or to the new
            // last row. Example: with three rows, removing index 2 leaves two, so 2 is clamped to
            // 1. Removing the only row gives -1, so nothing is selected and the empty-table branch
            // below restores the defaults.
            int newSelIndex = index;
            if (newSelIndex >= model.getRowCount()) {
                newSelIndex = model.getRowCount() - 1;
            }
            if (newSelIndex < model.getRowCount() && newSelIndex >= 0) {
                setSelectedChannel(newSelIndex);
            }
            if (model.getRowCount() < MAX_CHANNELS) {
                jButton1.setEnabled(true);
            }
            // An empty table leaves nothing to remove or edit, so Remove is disabled and the
            // settings panel returns to its defaults and disabled state.
            if (model.getRowCount() <= 0) {
                jButton2.setEnabled(false);
                setDefaultSettings();
            }
        }
    }

    private void addRowInChannelTable(String sym) {
        // Input string should be in form "DMAC_ENABLE_CH_1" and get only "1" as integer
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));

        DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
        // Scans for the first row whose channel compares greater than sym and inserts before it,
        // or appends when none does. If compareTo orders by channel number, rows for channels 0, 2
        // and 5 place channel 3 at index 2. findFreeChannelToAdd relies on rows being in channel
        // order.
        int ind = 0;
        for (ind = 0; ind < model.getRowCount(); ind++) {
            DMAChannel channel = (DMAChannel) model.getValueAt(ind, CH_NUM_COL_INDEX);
            if (channel.compareTo(sym) > 0) {
                break;
            }
        }
        model.insertRow(ind, getNewChannelRowValues(sym));
        setSelectedChannel(getChannelRowIndex(sym));
    }

    private void setSelectedChannel(int index) {
        TableModel model = channelTable.getModel();
        if (index >= 0 && index < model.getRowCount()) {

            // Selecting the row also fires RowListener, which loads the same settings. An
            // out-of-range index, including -1 from an empty table, falls back to the default
            // settings instead.
            channelTable.setRowSelectionInterval(index, index);
            channelTable.requestFocus();
            updateSettings(index);
        } else {
            setDefaultSettings();
        }
    }

    /**
     * Return the Row Index for the input Channel symbol
     */
    private int getChannelRowIndex(String sym) {
        // Only digits are kept from both the symbol ID and the row text. So "DMAC_ENABLE_CH_7",
        // "DMAC_CHCTRLB_TRIGSRC_CH_7" and "DMAC_ENABLE_CH_7_INTERRUPT" all match the row for
        // channel 7. Returns -1 when no row matches.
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
     * Update Channel Trigger Source
     */
    public void updateChannelTriggerSymbol(String sym) {
        int rowIndex = getChannelRowIndex(sym);
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
        // Trigger updates for channels not in the table are dropped; the value is read fresh when
        // the row is created in getNewChannelRowValues.
        if (rowIndex == -1) {
            return;
        }
        if (rowIndex < channelTable.getModel().getRowCount()) {

            String szPrviousValue = (String) channelTable.getModel().getValueAt(rowIndex, TRIG_SOURCE_COL_INDEX);
            // The value is written into the cell only when it differs. That write fires the
            // table-model listener, which compares the cell with the same database symbol, finds
            // them equal and so writes nothing back.
            if (!szPrviousValue.equals(val)) {
                channelTable.getModel().setValueAt(val, rowIndex, TRIG_SOURCE_COL_INDEX);
            }
        }

    }

    private void postInit() {
        // The cast unboxes the symbol value, so DMA_CHANNEL_COUNT has to hold an Integer.
        MAX_CHANNELS = (int) dataBase.getComponentManager().getSymbolValue(null, "core", "DMA_CHANNEL_COUNT");

        // Order matters here: the renderers and the model listener are installed and the controls
        // reset before addEnabledChannelsToTable inserts rows and selects channels.
        initializeChannelTable();
        setDefaultSettings();
        addEnabledChannelsToTable();
        updateLinkedListCheckBox("DMAC_LL_ENABLE");

    }

    /**
     * Initialize the channel table
     */
    private void initializeChannelTable() {

        // The guard skips the custom editor and renderers if the table has no columns; the model
        // from getChannelTableModel supplies two.
        if (channelTable.getColumnModel().getColumnCount() > 0) {
            channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setCellRenderer(getChNumCellRenderer());
            channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellEditor(new TriggerCellEditor());
            channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellRenderer(new TriggerCellRenderer());
            channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setPreferredWidth(30);
            channelTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }
        //Handling the table events onces trigger source is changed.
        this.channelTable.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                // Only edits to the trigger column are pushed to the database. Row inserts and
                // removals report TableModelEvent.ALL_COLUMNS (-1) as the column, so they are
                // skipped.
                if (column == TRIG_SOURCE_COL_INDEX) {
                    try {
                        TableModel model = (TableModel) e.getSource();
                        String trigger = (String) model.getValueAt(row, column);
                        String channel = model.getValueAt(row, CH_NUM_COL_INDEX).toString();
                        // The channel number is taken from the cell text starting at index 13. A
                        // parse failure here ends in the catch below, and the edit is then not
                        // stored.
                        int chnlNum = Integer.parseInt(channel.substring(13));
                        String szPreviousValue = (String) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum);
                        // Writing only on a change avoids a write when updateChannelTriggerSymbol
                        // has just copied the database value into the cell.
                        if (!szPreviousValue.equals(trigger)) {
                            dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum, trigger);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        });

        // Override the default table header renderer to
        // center the header text
        this.channelTable.getTableHeader().setDefaultRenderer(getHeaderRenderer());

    }

    private DefaultTableModel getChannelTableModel() {

        return new DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Channel Number", "Trigger"
                }
        ) {
            // Both columns report String as their class, and only the trigger column is editable,
            // so channel numbers cannot be typed over.
            Class[] types = new Class[]{
                String.class, String.class
            };
            boolean[] canEdit = new boolean[]{
                false, true
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        };
    }

    private void addEnabledChannelsToTable() {

        // Reads the enable symbol of each channel from 0 to MAX_CHANNELS-1. Each enabled channel
        // is inserted and selected in turn, so the highest enabled channel ends up selected.
        for (int channelID = 0; channelID < MAX_CHANNELS; channelID++) {
            String symbolId = "DMAC_ENABLE_CH_" + channelID;
            updateChannelEnableSymbol(symbolId);
        }
    }

    /**
     * Returns the lowest channel number missing from the sorted table: the first row whose channel
     * differs from its row index marks the gap. Rows 0, 1, 4 give 2, and rows 0, 1, 2 give 3. When
     * the count reaches MAX_CHANNELS, for example 12 rows of 12 channels, the result is -1.
     */
    private int findFreeChannelToAdd() {
        int index = 0;
        TableModel model = channelTable.getModel();
        for (index = 0; index < model.getRowCount(); index++) {
            String chnlName = model.getValueAt(index, CH_NUM_COL_INDEX).toString();
            int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));
            if (index != chlNum) {
                break;
            }
        }
        index = (index < MAX_CHANNELS) ? index : -1;
        return index;
    }

    /**
     * Returns default renderer for JTable header. The header will be
     * horizontally aligned at the center.
     *
     * @return
     * <code>TableCellRenderer</code> for the table
     */
    private TableCellRenderer getHeaderRenderer() {
        // Alters the table header's existing default renderer in place and returns that same
        // object.
        DefaultTableCellRenderer renderer
                = (DefaultTableCellRenderer) channelTable.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * Table cell editor for trigger cell column, uses a combo box with the
     * trigger options that is disabled for locked channels
     */
    private class TriggerCellEditor extends DefaultCellEditor {

        public TriggerCellEditor() {
            // The trigger choices are read once, when the editor is built.
            super(new JComboBox(getTriggerCellValues()));
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            // The lock symbol is read on each edit, so a channel locked after the editor was built
            // still gets a disabled combo.
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            String chNumText = table.getModel().getValueAt(row, CH_NUM_COL_INDEX).toString();
            int num = Integer.parseInt(chNumText.replaceAll("[^0-9]", ""));
            Boolean locked = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + num + "_PERID_LOCK");
            comp.setEnabled(locked == true ? false : true);
            return comp;
        }
    }

    /**
     * Returns the renderer for Channel Number column.
     *
     * @return
     * <code>DefaultTableCellRenderer</code> for Channel Number column
     */
    private DefaultTableCellRenderer getChNumCellRenderer() {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(JLabel.CENTER);
        return renderer;
    }

    /**
     * Table Cell Renderer for trigger cell column, displays a combo box with
     * the trigger options
     */
    private class TriggerCellRenderer extends JComboBox<String> implements TableCellRenderer {

        public TriggerCellRenderer() {
            super(getTriggerCellValues());
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // A single combo instance paints every trigger cell. Its colours, selection and
            // enabled state are therefore reset on each call from that row's value and lock
            // symbol.
            setAlignmentY(0.5f);
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            setSelectedItem(value);
            String chNumText = table.getModel().getValueAt(row, CH_NUM_COL_INDEX).toString();
            int num = Integer.parseInt(chNumText.replaceAll("[^0-9]", ""));
            Boolean locked = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + num + "_PERID_LOCK");
            setEnabled(locked == true ? false : true);
            return this;
        }
    }

    /**
     * Copies one database symbol into a control, but only when the symbol's channel number matches
     * the channel shown in settingsHeader. An Integer value becomes the combo's selected index, in
     * the order built by getBitFieldValues; a Boolean value sets the checkbox. Events are disabled
     * around the change so that the listeners do not echo it back.
     */
    private void updateSettingValue(JComponent comp, String sym) {
        this.setEventsEnabled(false);
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        // The default header "Channel Settings" contains no digits, which means no channel is
        // shown, so nothing is loaded.
        if (num.length() == 0) {
            return;
        }

        int settingChlNum = Integer.parseInt(num);
        if (chlNum == settingChlNum) {
            Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
            if (val instanceof Integer) {
                ((JComboBox) comp).setSelectedIndex(((Integer) val).intValue());
            } else if (val instanceof Boolean) {
                ((JCheckBox) comp).setSelected(((Boolean) val).booleanValue());
            }
        }
        this.setEventsEnabled(true);
    }
    
    private void setEnbaleStatusForTriggerAction(JComboBox combo, String sym) {
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        if (num.length() == 0) {
            return;
        }

        int settingChlNum = Integer.parseInt(num);
        // Enable the combobox for all the channels instead of selected channel.
        combo.setEnabled(true);
        if (chlNum == settingChlNum) {
            combo.setEnabled(true);
        }
    }

    void updateDestinationAddressIncrementSetting(String sym) {
        updateSettingValue(destinationAddrIncrementCombo, sym);
    }

    void updateSourceAddressIncreamentSetting(String sym) {
        updateSettingValue(SourceAddrIncrementCombo, sym);
    }

    void updateBEATSIZESetting(String sym) {
        updateSettingValue(beatSizeCombo, sym);
    }

    void updateTRIGACTSetting(String sym) {
        updateSettingValue(triggerActionCombo, sym);
        setEnbaleStatusForTriggerAction(triggerActionCombo, sym);
    }

    void updateInterruptEnable(String sym) {
        updateSettingValue(interruptCheck, sym);
    }

    private class RowListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent e) {
            // Don't respond to changes in the middle
            // of an operation.
            if (e.getValueIsAdjusting()) {
                return;
            }
            // Get the selected rows
            int selectedIndex = channelTable.getSelectedRow();

            // -1 occurs when the selection is cleared, as after removing the last row. The
            // settings are then reset by removeChannelFromTable rather than here.
            if (selectedIndex != -1) {
                updateSettings(selectedIndex);
            }
        }
    }

    private void setDefaultSettings() {
        // The header is reset first so that its text holds no digits. The item events fired by the
        // setSelectedIndex calls below then make settingsItemStateChanged return without writing
        // these defaults into the previously shown channel's symbols.
        settingsHeader.setText("Channel Settings");
        destinationAddrIncrementCombo.setSelectedIndex(1);
        SourceAddrIncrementCombo.setSelectedIndex(1);
        beatSizeCombo.setSelectedIndex(0);
        triggerActionCombo.setSelectedIndex(0);
        // Disable all
        disableEnableSettingsCombos(false);
    }

    private void disableEnableSettingsCombos(boolean enable) {
        interruptCheck.setEnabled(enable);
        destinationAddrIncrementCombo.setEnabled(enable);
        SourceAddrIncrementCombo.setEnabled(enable);
        beatSizeCombo.setEnabled(enable);
        triggerActionCombo.setEnabled(enable);
    }

    private void updateSettings(int index) {

        String text = channelTable.getModel().getValueAt(index, CH_NUM_COL_INDEX).toString();
        // The header must be written before the update calls, because updateSettingValue and
        // settingsItemStateChanged read the channel number back from it.
        settingsHeader.setText(text + " Settings");
        int channelNum = Integer.parseInt(text.replaceAll("[^0-9]", ""));
        this.updateTRIGACTSetting("DMAC_CHCTRLB_TRIGACT_CH_" + channelNum);
        this.updateSourceAddressIncreamentSetting("DMAC_BTCTRL_SRCINC_CH_" + channelNum);
        this.updateDestinationAddressIncrementSetting("DMAC_BTCTRL_DSTINC_CH_" + channelNum);
        this.updateBEATSIZESetting("DMAC_BTCTRL_BEATSIZE_CH_" + channelNum);
        this.updateInterruptEnable("DMAC_ENABLE_CH_" + channelNum + "_INTERRUPT");

    }

    private String[] getTriggerCellValues() {

        if (peridList.isEmpty()) {
            peridList.add("Software Trigger");
        }
        // The trigger column of every channel offers the choices of channel 0's trigger-source
        // symbol, and that list becomes peridList.
        peridList = ((ComboSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_0")).getValues();
        int size = (peridList.size() > 0) ? peridList.size() : 0;
        String[] arr = new String[size];
        return peridList.toArray(arr);
    }

    /*
    Returns the descriptions of the options of the channel 0 symbol with the given prefix
     */
    private String[] getBitFieldValues(String symbolPrefixName) {

        // The combo position of each description equals its index in the symbol's list. That index
        // is the integer that settingsItemStateChanged stores and updateSettingValue reads back.
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", symbolPrefixName + 0);
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();

        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = list.get(i).description;
        }
        return values;
    }

    /*
    Builds the table row values for a DMAC_ENABLE_CH_[ch-num] symbol
     */
    private Object[] getNewChannelRowValues(String sym) {
        int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        Object[] values = new Object[2];
        // The row is [DMAChannel for sym, text of that channel's trigger-source symbol], in the
        // order of CH_NUM_COL_INDEX and TRIG_SOURCE_COL_INDEX.
        values[0] = new DMAChannel(sym);
        values[1] = dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum).toString();
        return values;
    }

    /**
     * Shared by the four settings combos. On a selection it stores the combo index as the user
     * value of the prefix plus the header's channel number, so "DMAC_BTCTRL_BEATSIZE_CH_" with
     * header digits 4 gives DMAC_BTCTRL_BEATSIZE_CH_4. The DESELECTED event that a combo change
     * also fires is ignored, so one change writes one value.
     */
    private void settingsItemStateChanged(java.awt.event.ItemEvent evt, String sysmPrefix, int selectedIndex) {
        if (this._eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {

                String num = settingsHeader.getText().replaceAll("[^0-9]", "");
                if (num.length() == 0) {
                    return;
                }
                int settingChlNum = Integer.parseInt(num);
                String sym = sysmPrefix + settingChlNum;
                KeyValueSetSymbol symbol = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", sym);
                symbol.setUserValue(selectedIndex);
            }
        }
    }

    public void updateLinkedListCheckBox(String sym) {
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
        // new Boolean(String) gives true only for "true" in any letter case, so any other text
        // leaves the box unchecked.
        jCheckBox1.setSelected(new Boolean(val.toString()));
    }

    private void linkedListModeAction(java.awt.event.ActionEvent evt) {
        // Stores the checkbox state as a Boolean user value of the linked-list symbol.
        dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_LL_ENABLE", jCheckBox1.isSelected());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets and GroupLayouts. The channel table gets its model, single-row
        // selection and RowListener here, so initializeChannelTable later attaches its listener to
        // this same model.
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        channelTable = new JTable();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        destinationAddrIncrementCombo = new JComboBox<>();
        jLabel4 = new JLabel();
        SourceAddrIncrementCombo = new JComboBox<>();
        jLabel5 = new JLabel();
        beatSizeCombo = new JComboBox<>();
        jLabel7 = new JLabel();
        triggerActionCombo = new JComboBox<>();
        settingsHeader = new JLabel();
        jCheckBox1 = new JCheckBox();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        interruptCheck = new JCheckBox();

        setMinimumSize(new Dimension(920, 350));
        setPreferredSize(new Dimension(1028, 350));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jPanel1.setName(""); // NOI18N

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Active Channels List");

        jScrollPane1.setBackground(new Color(255, 255, 255));

        channelTable.setModel(getChannelTableModel());
        channelTable.setToolTipText("");
        channelTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        channelTable.getSelectionModel().addListSelectionListener(new RowListener());
        channelTable.setRowHeight(20);
        channelTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(channelTable);

        jButton1.setText("Add Channel");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Remove Selected Channel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGap(10, 10, 10)
                            .addComponent(jButton1)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(jButton2))
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButton2)
                        .addComponent(jButton1))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.add(jPanel1);

        jPanel2.setMaximumSize(new Dimension(465, 300));
        jPanel2.setMinimumSize(new Dimension(465, 300));
        jPanel2.setPreferredSize(new Dimension(520, 300));

        jLabel3.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel3.setText("Destination Address Mode:");

        // Each combo is filled from channel 0's symbol before its item listener is attached, so
        // the initial fill writes nothing to the database.
        destinationAddrIncrementCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_DSTINC_CH_")));
        destinationAddrIncrementCombo.setMinimumSize(new Dimension(200, 20));
        destinationAddrIncrementCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                destinationAddrIncrementComboItemStateChanged(evt);
            }
        });

        jLabel4.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel4.setText("Source Address Mode:");

        SourceAddrIncrementCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_SRCINC_CH_")));
        SourceAddrIncrementCombo.setMaximumSize(new Dimension(200, 32767));
        SourceAddrIncrementCombo.setMinimumSize(new Dimension(200, 20));
        SourceAddrIncrementCombo.setPreferredSize(new Dimension(200, 20));
        SourceAddrIncrementCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                SourceAddrIncrementComboItemStateChanged(evt);
            }
        });
        SourceAddrIncrementCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SourceAddrIncrementComboActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel5.setText("Beat Size:");

        beatSizeCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_BEATSIZE_CH_")));
        beatSizeCombo.setMaximumSize(new Dimension(200, 32767));
        beatSizeCombo.setMinimumSize(new Dimension(200, 20));
        beatSizeCombo.setPreferredSize(new Dimension(200, 20));
        beatSizeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                beatSizeComboItemStateChanged(evt);
            }
        });
        beatSizeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beatSizeComboActionPerformed(evt);
            }
        });

        jLabel7.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel7.setText("Trigger Action:");

        triggerActionCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_CHCTRLB_TRIGACT_CH_")));
        triggerActionCombo.setMaximumSize(new Dimension(200, 32767));
        triggerActionCombo.setMinimumSize(new Dimension(200, 20));
        triggerActionCombo.setPreferredSize(new Dimension(200, 20));
        triggerActionCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                triggerActionComboItemStateChanged(evt);
            }
        });
        triggerActionCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triggerActionComboActionPerformed(evt);
            }
        });

        settingsHeader.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        settingsHeader.setHorizontalAlignment(SwingConstants.CENTER);
        settingsHeader.setText("Channel Settings ");
        settingsHeader.setPreferredSize(new Dimension(400, 29));

        jCheckBox1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jCheckBox1.setText("Use Linked List Mode");
        jCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBox1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        jLabel2.setText("Enable Interrupt:");

        interruptCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interruptCheckActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(20, 20, 20)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(jLabel5)
                            .addGap(105, 105, 105)
                            .addComponent(beatSizeCombo, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(destinationAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                .addGroup(Alignment.TRAILING, jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jCheckBox1)
                                    .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 412, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(settingsHeader, GroupLayout.PREFERRED_SIZE, 417, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel7))
                                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel4))
                                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(SourceAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(interruptCheck)
                                        .addComponent(triggerActionCombo, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))))))
                    .addGap(0, 83, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addGap(16, 16, 16)
                    .addComponent(jCheckBox1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(settingsHeader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jLabel2))
                        .addComponent(interruptCheck))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel7)
                        .addComponent(triggerActionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel4)
                        .addComponent(SourceAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(destinationAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel5)
                        .addComponent(beatSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(54, Short.MAX_VALUE))
        );

        jPanel3.add(jPanel2);

        add(jPanel3);
    }// </editor-fold>//GEN-END:initComponents

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        DefaultTableModel model
                = (DefaultTableModel) channelTable.getModel();
        // Only the enable user value is written here, for the lowest unused channel from
        // findFreeChannelToAdd. The row itself appears when updateChannelEnableSymbol is called
        // and finds that symbol true.
        if (model.getRowCount() <= MAX_CHANNELS) {
            int chlNum = findFreeChannelToAdd();
            dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, true);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        DefaultTableModel model
                = (DefaultTableModel) channelTable.getModel();

        int rowIndexToRemove = channelTable.getSelectedRow();
        //Ensure invalid Channel index is not processed
        if (rowIndexToRemove != -1) {
            String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();
            int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));
            // A channel whose trigger-source lock symbol is true is not removed; the message is
            // shown instead.
            Boolean locked = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chlNum + "_PERID_LOCK");
            if (locked ==  true) {
                JOptionPane.showMessageDialog(this, "This DMA Channel is being used by Driver.", "DMA", JOptionPane.INFORMATION_MESSAGE);
            } else {
                // Disables the channel, then clears the user values of its seven channel symbols,
                // including the enable symbol just written. The row leaves the table when
                // updateChannelEnableSymbol finds the enable symbol false.
                dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, false);
                fnClearUserPriorityForChildComponents(chlNum);
            }
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jCheckBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBox1ActionPerformed
        linkedListModeAction(evt);
    }//GEN-LAST:event_jCheckBox1ActionPerformed

    private void triggerActionComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_triggerActionComboActionPerformed
    }//GEN-LAST:event_triggerActionComboActionPerformed

    private void triggerActionComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_triggerActionComboItemStateChanged
        settingsItemStateChanged(evt, "DMAC_CHCTRLB_TRIGACT_CH_", triggerActionCombo.getSelectedIndex());
    }//GEN-LAST:event_triggerActionComboItemStateChanged

    private void beatSizeComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_beatSizeComboActionPerformed
    }//GEN-LAST:event_beatSizeComboActionPerformed

    private void beatSizeComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_beatSizeComboItemStateChanged
        settingsItemStateChanged(evt, "DMAC_BTCTRL_BEATSIZE_CH_", beatSizeCombo.getSelectedIndex());
    }//GEN-LAST:event_beatSizeComboItemStateChanged

    private void SourceAddrIncrementComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_SourceAddrIncrementComboActionPerformed
    }//GEN-LAST:event_SourceAddrIncrementComboActionPerformed

    private void SourceAddrIncrementComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_SourceAddrIncrementComboItemStateChanged
        settingsItemStateChanged(evt, "DMAC_BTCTRL_SRCINC_CH_", SourceAddrIncrementCombo.getSelectedIndex());
    }//GEN-LAST:event_SourceAddrIncrementComboItemStateChanged

    private void destinationAddrIncrementComboItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_destinationAddrIncrementComboItemStateChanged
        settingsItemStateChanged(evt, "DMAC_BTCTRL_DSTINC_CH_", destinationAddrIncrementCombo.getSelectedIndex());
    }//GEN-LAST:event_destinationAddrIncrementComboItemStateChanged

    private void interruptCheckActionPerformed(ActionEvent evt) {//GEN-FIRST:event_interruptCheckActionPerformed

        DefaultTableModel model
                = (DefaultTableModel) channelTable.getModel();

        // Stores the checkbox for the channel of the selected row; with no row selected, nothing
        // is written.
        int rowIndexToRemove = channelTable.getSelectedRow();
        //Ensure invalid Channel index is not processed
        if (rowIndexToRemove != -1) {
            String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();
            int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));
            dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum + "_INTERRUPT", interruptCheck.isSelected());
        }
    }//GEN-LAST:event_interruptCheckActionPerformed

    /**
     * Covers the seven per-channel symbols this panel edits: enable, trigger source, trigger
     * action, source and destination increment, beat size and interrupt enable.
     */
    private void fnClearUserPriorityForChildComponents(int chlNum) {
        fnClearUserSymbolValue("DMAC_ENABLE_CH_" + chlNum);
        fnClearUserSymbolValue("DMAC_CHCTRLB_TRIGSRC_CH_" + chlNum);
        fnClearUserSymbolValue("DMAC_CHCTRLB_TRIGACT_CH_" + chlNum);
        fnClearUserSymbolValue("DMAC_BTCTRL_SRCINC_CH_" + chlNum);
        fnClearUserSymbolValue("DMAC_BTCTRL_DSTINC_CH_" + chlNum);
        fnClearUserSymbolValue("DMAC_BTCTRL_BEATSIZE_CH_" + chlNum);
        fnClearUserSymbolValue("DMAC_ENABLE_CH_" + chlNum + "_INTERRUPT");
    }

    /**
     * A symbol the lookup does not return is skipped; any other symbol drops its user value
     * through clearUserValue.
     */
    private void fnClearUserSymbolValue(String szID) {
        ConfigSymbol comboSymbol = (ConfigSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", szID);
        if (comboSymbol != null) {
            comboSymbol.clearUserValue();
        }
    }
}
