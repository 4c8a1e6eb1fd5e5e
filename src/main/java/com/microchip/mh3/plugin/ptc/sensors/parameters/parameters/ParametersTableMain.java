/*
 * Builds a Swing tree table with one group per configured sensor and one row per channel of that
 * sensor, and binds each parameter cell to a per-channel configuration symbol. Sensor panels from
 * SensorsPane.lhmDev_Postion go through createDataStructure into SensorID root nodes, then into
 * MyDataModel and MyTreeTable, and fnAddRender fits combo-box or spinner editors to the columns by
 * column name. Editor listeners check gain against oversampling, can copy a value to every
 * configured channel, and keep AKS the same across slider, wheel and surface channels. Through
 * update, the class also reacts to charge-share, PTC clock, boost and auto-tune events registered
 * in the constructor.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.IntegerSpinnerModel;
import com.microchip.mh3.plugin.commons.model.KeyValueSetComboBoxModel;
import com.microchip.mh3.plugin.commons.model.KeyValueSetMappedModel;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.Channel;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.sensors.gui.SliderDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.WheelerDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.MyDataModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.SensorData;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.sensor.SensorID;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyAbstractTreeTableModel;
import com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools.MyTreeTable;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.HUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;
import com.microchip.mh3.plugin.ptc_manager_c21.config.TouchInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ParametersTableMain implements Observer {
    JScrollPane scrollpane;   //Hold Table
    JPanel jpanelParent;
    MyAbstractTreeTableModel treeTableModel;
    MyTreeTable myTreeTable;
    /**
     * One SensorID per lhmData entry, in insertion order; stays null until the first build, which
     * is how fnClearTableObjects knows there is nothing to clear.
     */
    List<SensorID> rootNodes;  //Main
    /**
     * Keyed by sensor ID string, so a second panel with the same ID replaces the earlier channel
     * list; the LinkedHashMap keeps the order in which panels were iterated.
     */
    LinkedHashMap<String, List<SensorData>> lhmData; //Sensors Map - Used to creat Tree Table
    DefaultDatabaseAgent agent;
    private ConfigurationDatabase dB;
    /**
     * Static, so it is shared by every instance; fnCreateTable returns early while it is true, and
     * combo listeners ignore events while it is false.
     */
    public static boolean bChannelTableShown = false;   //Used for creation of Cahnnel Table
    public SensorCommonParameters objsensorCommon;
    /**
     * Symbol ID prefixes indexed by model column minus one, so model column k reads prefix k-1 and
     * appends a channel number; also used for header tooltips.
     */
    String[] sensor_Table_parameters_common;
    /**
     * Enum names indexed by model column, filled in fnAddRender and switched on by both cell
     * editors.
     */
    String[] szColumnValues;
    ImageIcon help = new ImageIcon(getClass().getResource("/resources/help.png"));

    public ParametersTableMain(JScrollPane scroll, JPanel jpanelParent) { //Constructor
        this.scrollpane = scroll;
        // Each scroll-arrow step moves 20 pixels.
        scrollpane.getVerticalScrollBar().setUnitIncrement(20);
        this.jpanelParent = jpanelParent;

        agent = TouchDatabaseAgent.getInstance();
        dB = Database.get();
        sensor_Table_parameters_common = SymbolsCollection.getInstance().fngetSensorCommonParameters();  //Refresh column & Component Values
        // Charge-share delay handling is wired only when both symbols exist; the channel-count
        // listener then lets a newly enabled channel get the minimum delay.
        if (agent.getSymbolByID("DEF_TOUCH_CHARGE_SHARE_DELAY0") != null && agent.getSymbolByID("DS_DEDICATED_ENABLE") != null) {
            EventManager.instance().registerEvent(EventManager.Id.DS_CSD_MINIMUM, this);
            agent.addSymbolListener(agent.getSymbolByID("TOUCH_CHAN_ENABLE_CNT"), this::onChannelChanges);
        }
        // These three events are registered whatever the device, and update handles each of them.
        EventManager.instance().registerEvent(EventManager.Id.PTC_CLOCK_FREQ, this); // Register to change in PTC frequency
        EventManager.instance().registerEvent(EventManager.Id.BOOST_ENABLED, this);
        EventManager.instance().registerEvent(EventManager.Id.SENSOR_AUTO_TUNE, this);
    }

    /**
     * Builds the common-parameter panel only once; later calls do nothing until
     * fnSetCommonSensorObjectToNull clears the reference.
     */
    public void fnConfigure_CommonSensorParameters(JScrollPane scrollpane) {
        if (objsensorCommon == null) {
            objsensorCommon = new SensorCommonParameters(agent, scrollpane);
            objsensorCommon.fnAddCommonSensorParameters();
        }
    }

    /**
     * Expects a prior fnConfigure_CommonSensorParameters call, since objsensorCommon is
     * dereferenced directly.
     */
    public void fnSetCommonSensorObjectToNull() {
        objsensorCommon.fnClearObjects();
        objsensorCommon = null;
    }

    
    //Channel Table Creation - Starts Here
    public void fnCreateTable() {
        // While the static flag is set, no rebuild happens; fnClearTableObjects resets the flag,
        // and that is the way to force a fresh table.
        if (bChannelTableShown == true) {
            return;
        }
        // Old data, viewport content and table references are dropped before the new structure is
        // read.
        fnClearTableObjects();
        rootNodes = createDataStructure();
        
        // With no sensor panels nothing is built and the flag stays false, so the next call tries
        // again.
        if (rootNodes.size() < 1) {
            return;
        }
        treeTableModel = new MyDataModel(rootNodes); // Creates ID in Column 1 and Sensor ID in Root
        myTreeTable = new MyTreeTable(treeTableModel);
        fnAddRender();  // Add Render
        HUtils.fnAddTableHeaderToolTip(myTreeTable, sensor_Table_parameters_common, help); //While hovering show tool-tip
        // Starts at 55 pixels; the resize listener below switches between 40 and 55.
        fnSetColumnHeaderHeight(55);
        // Wider than 825 pixels gives a 40-pixel header, otherwise 55; for example, a resize to
        // 900 pixels gives 40 and a resize to 700 gives 55.
        scrollpane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (e.getComponent().getSize().getWidth() > 825) {
                    fnSetColumnHeaderHeight(40);
                } else {
                    fnSetColumnHeaderHeight(55);
                }
            }
        });
        scrollpane.setViewportView(myTreeTable);
        scrollpane.getViewport().setOpaque(false);
        scrollpane.setOpaque(false);

        scrollpane.revalidate();
        scrollpane.repaint();
        // Set only after a successful build, so an empty build never blocks a later one.
        bChannelTableShown = true;
    }

    /**
     * Walks the model's columns in order, storing each enum name at its own index and fitting
     * combo boxes to the seven choice columns and spinners to charge cycles and threshold. Every
     * other column keeps its default rendering. The Combobox and JSpinner_Table constructors
     * already install themselves as renderer and editor.
     */
    private void fnAddRender() {
        MyDataModel.ColumnNames[] columns;
        int column = 0;
        columns = (MyDataModel.ColumnNames[]) treeTableModel.getColumns();  //Return all Column names i.e., columns
        szColumnValues = new String[columns.length];

        //Render columns
        for (MyDataModel.ColumnNames s : columns) {
            // Filled for every column, including those with no custom editor, so array index
            // always equals model column.
            szColumnValues[column] = s.name();   //Returns name like OVERSAMPLES, GAIN etc as String
            switch (s) {
                case OVER_SAMPLES:
                case GAIN:
                case ANALOG_GAIN:
                case SERIES_RESISTOR:
                case HYSTERISIS:
                case SENSOR_AKS:
                case PTC_PRE_SCALER:
                    myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new Combobox(myTreeTable, column));
                    break;
                case ADDITIONAL_CHARGE_CYCLES:
                case THRESHOLD:
                    myTreeTable.getColumnModel().getColumn(column).setCellRenderer(new JSpinner_Table(myTreeTable, column));
                    break;
            }
            column++;
        }
    }

    /**
     * Header width follows the scroll pane's current width, and TOP alignment keeps the header
     * text at the top of a taller header. Any exception is ignored, so a header renderer that is
     * not a DefaultTableCellRenderer keeps its alignment.
     */
    private void fnSetColumnHeaderHeight(int nHeight) {
        try {
            if (myTreeTable == null || scrollpane == null) {
                return;
            }
            myTreeTable.getTableHeader().setPreferredSize(new Dimension(scrollpane.getWidth(), nHeight));
            ((DefaultTableCellRenderer) myTreeTable.getTableHeader().getDefaultRenderer()).setVerticalAlignment(SwingConstants.TOP);
        } catch (Exception ex) {

        }
    }

    public void fnClearTableObjects() {    //Delete old references, if any
        // A null rootNodes means no build has run yet; lhmData is assigned in the same build, so
        // it is non-null whenever rootNodes is.
        if (rootNodes == null) {
            return;
        }
        bChannelTableShown = false;
        lhmData.clear();
        rootNodes.clear();
        // Detaches the table from the viewport before its references are dropped.
        scrollpane.setViewportView(null);
        // Null when the last build found no sensors and returned before a table was made.
        if (myTreeTable == null) {
            return;
        }
        myTreeTable.removeAll();
        myTreeTable = null;
        treeTableModel = null;
    }

    /**
     * For each sensor panel, collects its configured channel IDs as decimal strings under that
     * panel's sensor ID. For example, a panel with channels 3, 4 and 5 adds an entry whose
     * SensorData rows read "3", "4" and "5". The root list then follows lhmData order.
     */
    private List<SensorID> createDataStructure() {
        lhmData = new LinkedHashMap<>();
        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            List<SensorData> sensordata = new ArrayList<>();
            Channel[] channel_array = component.fngetCofniguredChannelsList();
            String szSensor_ID = component.fngetSensorID();   //Return Sensor ID in string format Ex: Button, slider

            for (Channel channel_array1 : channel_array) {
                sensordata.add(new SensorData(Integer.toString(channel_array1.fngetChannelID())));
            }
            lhmData.put(szSensor_ID, sensordata);
        }
        List<SensorID> root = new ArrayList<>();
        lhmData.entrySet().forEach((obj) -> {
            root.add(new SensorID(obj.getKey(), obj.getValue()));   //Create Channel table
        });

        return root;
    }

    private KeyValueSetSymbol fngetComboValue(String szID) {
        // Looks the symbol up in the MainView.COMPONENT_ID component and casts it, so the ID must
        // name a key-value-set symbol.
        return (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szID);
    }
    
    private void fnUpdateAllParameterValues(String szID, Object szValue) {
        // The name has the form prefix>channel as set by the editors; the channel part is dropped
        // and the value goes to that prefix on every configured channel. AKS is left out here
        // because fnCheckForAKSUpdate_Slider_Wheel_Surface handles it. For example,
        // "DEF_DIGI_FILT_GAIN>3" with index 2 writes 2 to DEF_DIGI_FILT_GAIN plus every configured
        // channel number.
        if (szID.startsWith("DEF_NOD_AKS") == false) {
            fnSetKeyValueSetValue(szID.split(">")[0], szValue);
        }
    }

    private IntegerSymbol fngetSpinnerValue(String szID) {
        // Same lookup as fngetComboValue, cast to an integer symbol for spinner models.
        return (IntegerSymbol) dB.getComponentManager().getSymbolByID(null, MainView.COMPONENT_ID, szID);
    }

    /**
     * Reset to false each time a combo editor is built; set true after the first handled selection
     * or before a gain revert, so the events the revert fires are ignored.
     */
    boolean bListnerStatus = false;
    /**
     * Index of the gain value being replaced, restored when the new gain exceeds oversampling.
     */
    int nPreivousGain = 0;
    String szGainID = "DEF_DIGI_FILT_GAIN";
    /**
     * Gain choices come from channel 0's symbol and are used to find indices for every channel.
     */
    String szGainValues[] = SymbolsCollection.getInstance().fngetSymbolValues_Array(szGainID + "0"); //Return Gain values

    /**
     * JComboBox fires DESELECTED for the old item before SELECTED for the new one, so the previous
     * gain index is stored before validation needs it. On SELECTED the steps are validation, then
     * optional copy to all channels, then the AKS group sync, each using the current selected
     * index.
     */
    private void fnAddComboListner(JComboBox cb) {
        cb.addItemListener((ItemEvent ie) -> {
            if (bChannelTableShown == false) {
                return;
            }

            if (ie.getStateChange() == ItemEvent.SELECTED) {
                if (bListnerStatus == true) {
                    return;
                }
                // A gain revert inside this call changes the selection, so the index used below is
                // the restored one.
                fnCheckForValidation(cb, cb.getName(), cb.getSelectedItem());
                // Later selections on this same combo component are ignored until a new editor
                // component is built.
                bListnerStatus = true;

                if (ParametersPane.fngetChangeAllStatus() == true) {
                    // Passes the index, not the item, because key-value symbols are set by
                    // position.
                    fnUpdateAllParameterValues(cb.getName(), cb.getSelectedIndex());
                }
                fnCheckForAKSUpdate_Slider_Wheel_Surface(cb.getName(), cb.getSelectedIndex());

            } else if (ie.getStateChange() == ItemEvent.DESELECTED) {
                fnCheckForGainValue(cb.getName(), ie.getItem().toString());
            }
        });
    }

    private void fnCheckForGainValue(String szID, String szValue) {
        // Once the guard is set, the DESELECTED event from a revert does not overwrite the stored
        // index.
        if (bListnerStatus == true) {
            return;
        }
        if (szID.startsWith(szGainID) == true) {
            // Position of the outgoing value in szGainValues, found with HUtils.fnfindIdexOfArray.
            nPreivousGain = HUtils.fnfindIdexOfArray(szGainValues, szValue);
        }
    }

    private void fnCheckForValidation(JComboBox combo, String szID, Object szValue) {
        // Analog gain above 1 only shows a warning and keeps the value; digital gain is compared
        // as a number with the same channel's oversample count. Both checks need the selected
        // item's text to parse as an integer.
        if (szID.startsWith("DEF_NOD_GAIN_ANA") && Integer.parseInt(szValue.toString()) > 1) {
            JOptionPane.showMessageDialog(null, "Increasing analog gain would result in reduced noise tolerance for touch sensors.");
        } else if (szID.startsWith(szGainID) == true) {

            // The channel number after ">" chooses which oversampling symbol is read.
            String szChannelID = szID.split(">")[1];
            int nSample = fngetSampleValue("DEF_DIGI_FILT_OVERSAMPLING" + szChannelID);
            if (Integer.parseInt(szValue.toString()) > nSample) {
                JOptionPane.showMessageDialog(null, "Gain should be less than oversamples.");
                // Set before setSelectedIndex so the listener skips the events the revert fires.
                bListnerStatus = true;
                if (combo.getSelectedIndex() != nPreivousGain) {
                    combo.setSelectedIndex(nPreivousGain);
                }
            }

        }
    }

    /**
     * Uses the symbol's current value as an index into its entries and keeps only the digits of
     * that entry's description, so a description of 16x gives 16; a description without digits
     * would fail to parse.
     */
    private int fngetSampleValue(String szID) {
        KeyValueSetSymbol symbol;
        symbol = fngetComboValue(szID);   //Return Oversample values
        String szValue = symbol.getValues().get(symbol.getValue()).description;   //Get Description Value for above ID
        szValue = szValue.replaceAll("[^0-9]", "");  //Replace & store Oversample value without characters ex: 4 not 4x
        return Integer.parseInt(szValue);
    }

    private void fnAddJSpinnerListner(JSpinner spinner) {
        spinner.addChangeListener((ChangeEvent e) -> {
            // Only forwards to every channel when change-all is on; the value passed is the
            // spinner's current value object.
            if (ParametersPane.fngetChangeAllStatus() == true) {
                fnUpdateAllParameterValues(spinner.getName(), spinner.getValue());
            }
        });
    }

    //Combo Box Render    
    private class Combobox extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderBox;
        /**
         * Replaced with a new combo on each getTableCellEditorComponent call; setFocusBorder only
         * styles the current one, and new ones take focusBorder when built.
         */
        private JComboBox editBox;
        private Object editorValue;
        int row, column;

        /**
         * Registers itself as both editor and renderer of its column, so painting and editing use
         * the same component-building path.
         */
        public Combobox(JTable table, int column) {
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
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Delegates to the editor path, so every painted cell is a live combo bound to its
            // symbol, with a new listener each time.
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            // Clears the guard so the first selection on this new combo is handled.
            bListnerStatus = false;
            // Converted to model indices because szColumnValues and the prefix array are indexed
            // by model column.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);

            String szChannelID = (String) table.getValueAt(row, MyDataModel.ColumnNames.CHANNEL_ID.ordinal());
            // Rows whose channel cell is null or not all digits get the blank label instead of a
            // combo.
            if (szChannelID == null || szChannelID.matches("\\d+") == false) {
                return renderBox;
            }
            editBox = new JComboBox();
            editBox.setBorder(focusBorder);
            editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);
            ((JTextField) editBox.getEditor().getEditorComponent()).setBackground(Color.WHITE);
            // Model column k binds the symbol prefix[k-1] plus channel, and the combo is named
            // prefix>channel so listeners can split it; for example, channel "3" with prefix
            // DEF_NOD_AKS names the combo DEF_NOD_AKS>3.
            switch (szColumnValues[column]) { //Name of Columns
                case "OVER_SAMPLES":
                    // Oversampling and prescaler use a mapped model built with a LinkedHashMap
                    // from ParametersPane; the other combo columns bind the symbol's own entries.
                    editBox.setModel(new KeyValueSetMappedModel(fngetComboValue(sensor_Table_parameters_common[column - 1] + szChannelID), agent, (LinkedHashMap) ParametersPane.getOversamples()));
                    editBox.setName(sensor_Table_parameters_common[column - 1] + ">" + szChannelID);
                    break;
                case "GAIN":
                case "ANALOG_GAIN":
                case "HYSTERISIS":
                case "SENSOR_AKS":
                    editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue(sensor_Table_parameters_common[column - 1] + szChannelID), agent));
                    editBox.setName(sensor_Table_parameters_common[column - 1] + ">" + szChannelID);
                    break;
                case "PTC_PRE_SCALER":
                    editBox.setModel(new KeyValueSetMappedModel(fngetComboValue(sensor_Table_parameters_common[column - 1] + szChannelID), agent, (LinkedHashMap) ParametersPane.getPtcFrequencies()));
                    editBox.setName(sensor_Table_parameters_common[column - 1] + ">" + szChannelID);
                    // The prescaler is locked when the selected tune mode is 2 and the device does
                    // not support CSD.
                    if ( ((Integer)SymbolData.getParameterValue(MainView.COMPONENT_ID, "TUNE_MODE_SELECTED")).intValue() == 2 
                           && !TouchInfo.isCSDSupported(SymbolsCollection.getInstance().fnReturnDeviceName())){
                        editBox.setEnabled(false);
                    }
                    break;
                case "SERIES_RESISTOR":
                    editBox.setModel(new KeyValueSetComboBoxModel(fngetComboValue(sensor_Table_parameters_common[column - 1] + szChannelID), agent));
                    editBox.setName(sensor_Table_parameters_common[column - 1] + ">" + szChannelID);
                    // The series resistor is locked when the channel manager is the self-cap one.
                    if (MainView.fngetChannelManger() instanceof SelfCapChannelManager) {
                        editBox.setEnabled(false);
                    }
                    break;
            }

            // The listener is attached only after the model and name are set, since the listeners
            // read the name.
            fnAddComboListner(editBox);
            return editBox;
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            // Closing the popup ends editing and detaches this popup listener.
            row = table.getEditingRow();
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent pme) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
    }

    @Override
    public void update(Observable evt, Object data) {
        boolean forceRefresh = false;
        // The boolean in data sets or clears the minimum delay of 4 on channels 0 to the enabled
        // count minus one.
        if (EventManager.getEventId(evt) == EventManager.Id.DS_CSD_MINIMUM) {

            boolean enabled = (boolean) data;
            int channelCt = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();

            for (int i = 0; i < channelCt; i++) {
                updateCSD(enabled, i);
            }
        } else if (EventManager.getEventId(evt) == EventManager.Id.PTC_CLOCK_FREQ) {

            // Update the PTC prescaler of each channel
            Map<Object, Object> freqs = ParametersPane.getPtcFrequencies();

            // The offset is worked out once from channel 0's prescaler symbol and the frequency
            // map, then written to every enabled channel, so all channels end up with the same
            // prescaler.
            KeyValueSetSymbol symbol = fngetComboValue("DEF_NOD_PTC_PRESCALER0");
            int offset = KeyValueSetMappedModel.getOffset(symbol, freqs);

            int noOfChannels = (int) SymbolData.getParameterValue(MainView.COMPONENT_ID, "TOUCH_CHAN_ENABLE_CNT");
            for (int i = 0; i < noOfChannels; i++) {
                SymbolData.setParameterValue(MainView.COMPONENT_ID, "DEF_NOD_PTC_PRESCALER" + i, offset);
            }
            forceRefresh = true;

        } else if (EventManager.getEventId(evt) == EventManager.Id.BOOST_ENABLED) {
            // Needs nothing but the refresh below.
            forceRefresh = true;
        } else if (EventManager.getEventId(evt) == EventManager.Id.SENSOR_AUTO_TUNE) {
            // On CSD devices, enabling auto-tune sets charge-share delay to 20 on every configured
            // channel and disabling sets it to 0.
            if (TouchInfo.isCSDSupported(SymbolsCollection.getInstance().fnReturnDeviceName())) {
                boolean enabled = (boolean) data;
                if (enabled) {
                    fnSetKeyValueSetValue("DEF_TOUCH_CHARGE_SHARE_DELAY", 20);
                } else {
                    fnSetKeyValueSetValue("DEF_TOUCH_CHARGE_SHARE_DELAY", 0);
                }
            }
        }
        // When a table exists, starts editing row 2, column 1 before the repaint below.
        if (forceRefresh && myTreeTable != null) {
            myTreeTable.editCellAt(2, 1);
        }
        // Repaints after every event, including ones with no handler.
        fnRepaintTreeTable();
    }

    private void onChannelChanges(final Symbol symbol) {
        
        // With N channels enabled, only channel N-1 gets the minimum; for example, a count of 5
        // with driven shield on sets the minimum on channel 4, and a jump of several channels at
        // once updates only the highest.
        int channel = (int) SymbolsCollection.getInstance().fnGetSymbolParameterValue("TOUCH_CHAN_ENABLE_CNT");
        boolean dsEnabled = (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE")
                || (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_PLUS_ENABLE");
        // Does nothing when no channels are enabled or neither driven-shield option is on.
        if (channel != 0 && dsEnabled) {
            updateCSD(dsEnabled, channel - 1);
        } else {
            return;
        }

    }
    
    /**
     * Enabling raises a delay below 4 to 4 and sets the symbol minimum to 4, so a value of 2
     * becomes 4 while 10 stays; disabling only lowers the minimum to 0 and leaves the value.
     */
    private void updateCSD(boolean enable, int channel) {
        IntegerSymbol symbol = fngetSpinnerValue("DEF_TOUCH_CHARGE_SHARE_DELAY" + channel);
        if (enable) {
            int value = (int) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DEF_TOUCH_CHARGE_SHARE_DELAY" + channel);
            if (value < 4) {
                SymbolsCollection.getInstance().fnSetSymbolParameterValue("DEF_TOUCH_CHARGE_SHARE_DELAY" + channel, 4);
            }
            symbol.setMin(4, true);
        } else {
            symbol.setMin(0, true);
        }

    }

    //Number Spinner   
    private class JSpinner_Table extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderSpinner;
        /**
         * Replaced with a new spinner each time the editor path runs, as in Combobox.
         */
        private JSpinner editSpinner;
        private Object editorValue;
        int row, column;

        /**
         * Installs itself as editor and renderer of the column, like Combobox.
         */
        public JSpinner_Table(JTable table, int column) {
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
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Painting goes through the editor path, so each painted cell builds a new spinner
            // bound to its symbol.
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);

            String szChannelID = (String) table.getValueAt(row, MyDataModel.ColumnNames.CHANNEL_ID.ordinal());
            // Rows whose channel cell is not a digit string get the blank label.
            if (szChannelID == null || szChannelID.matches("\\d+") == false) {
                return renderSpinner;
            }
            editSpinner = new JSpinner();
            editSpinner.setBorder(new LineBorder(Color.black));
            editSpinner.getEditor().getComponent(0).setBackground(Color.gray);  //Text Field
            editSpinner.setAlignmentX(Component.RIGHT_ALIGNMENT);
            editSpinner.setBackground(Color.gray);   //Spinner Border

            switch (szColumnValues[column]) { //Name of Columns
                case "ADDITIONAL_CHARGE_CYCLES":
                    // Additional charge cycles are locked when the selected tune mode is 2;
                    // threshold stays editable.
                    editSpinner.setModel(new IntegerSpinnerModel(fngetSpinnerValue(sensor_Table_parameters_common[column - 1] + szChannelID), agent));
                    if ( ((Integer)SymbolData.getParameterValue(MainView.COMPONENT_ID, "TUNE_MODE_SELECTED")).intValue() == 2){
                        editSpinner.setEnabled(false);
                    }
                    // Named prefix>channel so the change-all path can strip the channel part.
                    editSpinner.setName(sensor_Table_parameters_common[column - 1] + ">" + szChannelID);
                    break;
                case "THRESHOLD":
                    editSpinner.setModel(new IntegerSpinnerModel(fngetSpinnerValue(sensor_Table_parameters_common[column - 1] + szChannelID), agent));
                    editSpinner.setName(sensor_Table_parameters_common[column - 1] + ">" + szChannelID);
                    break;
            }
            // The cast relies on the spinner using a JSpinner.DefaultEditor for its model.
            JSpinner.DefaultEditor textField = ((JSpinner.DefaultEditor) editSpinner.getEditor());
            textField.getTextField().setHorizontalAlignment(SwingConstants.CENTER); //Text Field
            textField.getTextField().setBackground(new Color(240, 240, 240));  //Text Background

            // Added after the model is set, so only later value changes reach the listener.
            fnAddJSpinnerListner(editSpinner);
            return editSpinner;
        }
    }

    /**
     * Writes the same value to prefix plus channel number for every channel of every configured
     * sensor panel, then repaints; channels not in any panel are left as they are.
     */
    public void fnSetKeyValueSetValue(String szID, Object sValue) {
        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            Channel[] channel_array = component.fngetCofniguredChannelsList();
            for (Channel channel_array1 : channel_array) {
                SymbolsCollection.getInstance().fnSetSymbolParameterValue(szID + channel_array1.fngetChannelID(), sValue);
            }
        }
        fnRepaintTreeTable();
    }

    private void fnCheckForAKSUpdate_Slider_Wheel_Surface(String szID, Object sValue) {
        // Returns when the slider and wheel count plus nSurfaceCount + 1 is below 1.
        int nMultipleChannelsDeviceCount = SensorsPane.fngetTotalSlider_Wheel_Count() + (SensorsPane.nSurfaceCount + 1);
        if (nMultipleChannelsDeviceCount < 1) {
            return;
        }
        if (szID.startsWith("DEF_NOD_AKS") == false) {
            return;
        }
        // For example, a name of DEF_NOD_AKS>5 in a group with channels 4, 5 and 6 writes the
        // value to DEF_NOD_AKS4 and DEF_NOD_AKS6, and channel 5 keeps the value its own combo set.
        int nChannelID = Integer.parseInt(szID.split(">")[1]);
        szID = szID.split(">")[0];
        Channel[] channel_array = fngetSliderWheel_SurfaceChannelList_By_ChannelID(nChannelID);
        // A channel that belongs to no slider, wheel or surface needs no sync.
        if (channel_array == null) {
            return;
        }
        for (Channel channel : channel_array) {
            if (channel.fngetChannelID() != nChannelID) {
                SymbolsCollection.getInstance().fnSetSymbolParameterValue(szID + channel.fngetChannelID(), sValue);
            }
        }
        fnRepaintTreeTable();
    }

    public void fnRepaintTreeTable() {
        // Safe to call before any build, as it returns when no table exists.
        if (myTreeTable == null) {
            return;
        }
        myTreeTable.revalidate();
        myTreeTable.repaint();
    }

    /**
     * Returns the channel list of the first slider, wheel or surface panel that holds the given
     * channel; other panel types are skipped, and null comes back when none matches.
     */
    private Channel[] fngetSliderWheel_SurfaceChannelList_By_ChannelID(int nCheckChannelID) {
        Channel[] channel_array = null;
        for (SensorPanelInterface component : SensorsPane.lhmDev_Postion.keySet()) {
            boolean bChannelFound = false;
            if ((component instanceof SliderDevicePannel) || (component instanceof WheelerDevicePannel) || (component instanceof SurfaceDevicePannel)) {
                channel_array = component.fngetCofniguredChannelsList();

                for (Channel channel : channel_array) {
                    if (channel.fngetChannelID() == nCheckChannelID) {
                        bChannelFound = true;
                        break;
                    }
                }
                if (bChannelFound) {
                    return channel_array; //To Break loop
                } else {
                    // Reset so that a non-matching group is never returned after the loop ends.
                    channel_array = null;
                }
            }

        }
        return channel_array;
    }
}
