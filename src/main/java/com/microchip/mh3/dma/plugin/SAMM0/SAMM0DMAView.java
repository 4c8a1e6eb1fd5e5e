/*
 * Shows a Swing panel where a user picks which of twelve DMA channels are enabled and edits each
 * enabled channel's trigger source, trigger action, address increments and beat size, all kept in
 * step with symbols of the "core" component in the configuration database. Buttons and combos only
 * write symbols such as DMAC_ENABLE_CH_n or DMAC_CHCTRLB_TRIGSRC_CH_n; the table and settings
 * panel change when the public and package-level update methods are called with a symbol id, read
 * it back and add, remove or refresh rows and combos. The channel whose settings are shown is held
 * only as the digits in the settings header label: combo writes build their symbol id from those
 * digits, and combo refreshes apply only when the symbol's channel matches them. An events flag
 * mutes the combo handlers while database values are pushed into the combos, so those values are
 * not written back.
 */
package com.microchip.mh3.dma.plugin.SAMM0;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ComboSymbol;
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
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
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

public class SAMM0DMAView extends DMAView 
{

    /**
     * While false, the combo item handlers ignore selection changes, so values loaded from the
     * database by the updateSetting methods are not written back as user values.
     */
    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private boolean _refocusRefresh = true;
    private final ConfigurationDatabase dataBase = Database.get();
    /**
     * Number of channels this view handles: addEnabledChannelsToTable polls channels 0 to 11, the
     * Add button is disabled at this many rows, and findFreeChannelToAdd returns -1 once no lower
     * number is free.
     */
    private static final int MAX_CHANNELS = 12; 
    /**
     * Trigger source names; parseInstance appends to it, and getTriggerCellValues replaces it with
     * the values of channel 0's trigger source symbol.
     */
    List<String> peridList = new ArrayList<>();
    /**
     * Column 0 holds DMAChannel objects; their toString text is the label from which channel
     * digits are parsed throughout.
     */
    private final int CH_NUM_COL_INDEX = 0;
    private final int TRIG_SOURCE_COL_INDEX = 1; 

    /**
     * Largest enable count fngetLastChanelNumber has returned; it only grows, so removing channels
     * never lowers the count the Add button writes.
     */
    private int nTempMaxChanelCount = 1;
    /**
     * Creates new form SAMM0DMAView
     *
     * @param model
     */
    public SAMM0DMAView(DMAModel model) 
    {
        super(model);        
        // initComponents must run before postInit, which configures the table and combos it
        // creates; the dataBase field is already set here because field initializers run right
        // after super() and before this body.
        initComponents();
        postInit();
    }

    public void setEventsEnabled(boolean enabled) 
    {
        _eventsEnabled = enabled;
    }

    public boolean getEventsEnabled() 
    {
        return _eventsEnabled;
    }
   
    /**
     * Reads the Boolean value of an enable symbol such as DMAC_ENABLE_CH_3 and adds or removes
     * that channel's row; a non-Boolean value changes nothing. Repeating the same value is
     * harmless because add and remove both look the row up first.
     */
    public void updateChannelEnableSymbol(String sym)
    {
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core",sym);
        if (val instanceof Boolean) 
        {
            Boolean boolVal = (Boolean) val;
            if (boolVal) 
            {
                addChannelToTable(sym);
            }
            else 
            {
                removeChannelFromTable(sym);
            }
        }
    }


    private void addChannelToTable(String sym) 
    {
        // A channel already in the table is skipped, so a second true for the same symbol adds no
        // duplicate row.
        int index = getChannelRowIndex(sym);        
        if (index == -1) 
        {            
            addRowInChannelTable(sym);
            TableModel model = channelTable.getModel();
            // At MAX_CHANNELS rows no free channel is left to add.
            if (model.getRowCount() == MAX_CHANNELS) 
            {
                jButton1.setEnabled(false);
            }
            if (model.getRowCount() > 0) 
            {
                jButton2.setEnabled(true);
                disableEnableSettingsCombos(true);
            }            
            // disableEnableSettingsCombos(true) turns the trigger action combo on even for a
            // software-only trigger; selecting again afterwards reruns updateSettings, which
            // disables it again in that case, so this order matters.
            setSelectedChannel(getChannelRowIndex(sym));
        }
    }

    /**
     * Removes the row and keeps the selection at the same position, or on the new last row when
     * the removed row was last. Example: rows for channels 0, 2 and 5 with channel 5 at index 2
     * removed leave two rows, so index 2 becomes 1 and channel 2 is selected.
     */
    private void removeChannelFromTable(String sym)
    {       
        int index = getChannelRowIndex(sym);
        if (index != -1) 
        {            
            DefaultTableModel model = (DefaultTableModel) channelTable.getModel();                                    
            
            model.removeRow(index);
           
            //maintain selection
            int newSelIndex = index;
            if (newSelIndex >= model.getRowCount()) 
            {
                newSelIndex = model.getRowCount() - 1;
            }
            if (newSelIndex < model.getRowCount() && newSelIndex >= 0) 
            {
                setSelectedChannel(newSelIndex);
            }            
            if (model.getRowCount() < MAX_CHANNELS) 
            {
                jButton1.setEnabled(true);
            }            
            // With no rows left newSelIndex is -1, nothing was selected above, so the panel is
            // reset and its combos disabled here.
            if(model.getRowCount() <= 0)
            {
                jButton2.setEnabled(false);
                setDefaultSettings();
            }
        }
    }

    /**
     * Walks rows until the first DMAChannel that compares greater than sym and inserts before it,
     * or appends when none does; the ordering itself comes from DMAChannel.compareTo.
     */
    private void addRowInChannelTable(String sym) 
    {
        int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));  
        DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
        //find where to add a new row. make sure to add it in order of channel number
        int ind = 0;
        while (ind < model.getRowCount()) 
        {
            DMAChannel channel = (DMAChannel) (model.getValueAt(ind, CH_NUM_COL_INDEX));
            if (channel.compareTo(sym) > 0) 
            {
                break;
            }
            ind++;
        }
        // insertRow fires an INSERT event whose column is ALL_COLUMNS, so neither table model
        // listener writes a trigger symbol for a new row.
        model.insertRow(ind, getNewChannelRowValues(sym));  
        setSelectedChannel(getChannelRowIndex(sym));
    }

    /**
     * Any out-of-range index, including -1 from a failed lookup, resets the settings panel to its
     * defaults instead of selecting.
     */
    private void setSelectedChannel(int index) 
    {
        TableModel model = channelTable.getModel();
        if (index >= 0 && index < model.getRowCount()) 
        {
            channelTable.setRowSelectionInterval(index, index);
            channelTable.requestFocus();
            // Changing the selection also makes RowListener load the settings; this explicit call
            // covers a row that was already selected, where no selection event fires.
            updateSettings(index);
        }
        else 
        {
            setDefaultSettings();
        }
    }

    /**
     * Matches by number, not text: the digits of sym and of each row label are compared as ints,
     * so "DMAC_ENABLE_CH_10" and "DMAC_CHCTRLB_TRIGSRC_CH_10" both find the row whose label digits
     * read 10. Returns -1 when no row matches; a sym with no digits makes parseInt throw
     * NumberFormatException.
     */
    private int getChannelRowIndex(String sym) 
    {
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        int index = -1;
        TableModel model = channelTable.getModel();
        for (int row = 0; row < model.getRowCount(); row++) 
        {
            String chlName = model.getValueAt(row, CH_NUM_COL_INDEX).toString(); 
            int num = Integer.parseInt(chlName.replaceAll("[^0-9]", ""));
            if (num == chlNum) 
            {
                index = row;
                break;
            }
        }
        return index;
    }
    /**
     * Copies the current trigger source symbol into that channel's trigger cell, or does nothing
     * without a row. setValueAt fires a cell update, so both table model listeners then write the
     * same value back as the symbol's user value.
     */
    public void updateChannelTriggerSymbol(String sym)
    {
        int rowIndex = getChannelRowIndex(sym);
        Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
        if (rowIndex != -1) 
        {
             channelTable.getModel().setValueAt(val, rowIndex, TRIG_SOURCE_COL_INDEX);
        }
      
    }

    /**
     * This view has no linked-list control, so a DMAC_LL_ENABLE change leaves it as it is.
     */
    void updateLinkedListCheckBox(String sym)
    {
    }

    private void postInit() 
    {
        // Renderers, editor and listeners are installed before defaults are set and before enabled
        // channels are loaded, since loading inserts and selects rows.
        initializeChannelTable();
        setDefaultSettings();
        addEnabledChannelsToTable();
    }


    //init cells and rendering
    private void initializeChannelTable() 
    {
        // Skips column setup when the model has no columns; getChannelTableModel supplies two.
        if (channelTable.getColumnModel().getColumnCount() > 0) 
        {
            channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setCellRenderer(getChNumCellRenderer());
            channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellEditor(new TriggerCellEditor());
            channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellRenderer(new TriggerCellRenderer());
            channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setPreferredWidth(30);
            channelTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }
        // Reacts only to events naming the trigger column, which cell edits and setValueAt
        // produce; row inserts and removals carry ALL_COLUMNS and are ignored. The channel number
        // is taken from the row label after its first 13 characters; if that tail does not parse,
        // the NumberFormatException is swallowed and no symbol is written.
        channelTable.getModel().addTableModelListener(new TableModelListener() 	{
			@Override
			public void tableChanged(TableModelEvent e) {
				int row = e.getFirstRow();
				int column = e.getColumn();
				if(column == TRIG_SOURCE_COL_INDEX) {
					try {
						TableModel model = (TableModel)e.getSource();
						System.out.println(model.getValueAt(row, column));
						String trigger = (String)model.getValueAt(row, column);
						String channel = model.getValueAt(row, CH_NUM_COL_INDEX).toString();						
						int chnlNum = Integer.parseInt(channel.substring(13));
						dataBase.getComponentManager().setSymbolUserValue(null, "core","DMAC_CHCTRLB_TRIGSRC_CH_"+ chnlNum, trigger );
						
					} catch(NumberFormatException e1) {
						
					}
				}
			}
        	
        });

        channelTable.getTableHeader().setDefaultRenderer(getHeaderRenderer());
    }

    
    /**
     * Column 0 is read-only; only the trigger column can be edited, through the combo editor
     * installed in initializeChannelTable.
     */
    private DefaultTableModel getChannelTableModel() 
    {


        return  new DefaultTableModel(new Object[][]{}, new String[]{"Channel Number", "Trigger"}) 
        {
            Class[] types = new Class[]{String.class, String.class};
            boolean[] canEdit = new boolean[]{false, true};
            
            @Override
            public Class getColumnClass(int columnIndex)
            {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) 
            {
                return canEdit[columnIndex];
            }
        };
    }
    
    /**
     * Polls DMAC_ENABLE_CH_0 to DMAC_ENABLE_CH_11 so channels already enabled in the database
     * appear at start; each is selected as it is inserted, leaving the highest enabled channel
     * selected.
     */
    private void addEnabledChannelsToTable() 
    {
        for (int channelID = 0; channelID < MAX_CHANNELS; channelID++) 
        {
            String symbolId = "DMAC_ENABLE_CH_" + channelID;
            updateChannelEnableSymbol(symbolId);
        }
    }
    /**
     * Returns the lowest channel number missing from the table, relying on rows sorted ascending
     * with labels carrying the channel number. Row i is compared with i: rows 0, 1, 3 stop at
     * index 2 and return 2; rows 0, 1, 2 run out and return 3; with all twelve present the index
     * reaches 12 and -1 comes back.
     */
    private int findFreeChannelToAdd() 
    {
        int index = 0;
        TableModel model = channelTable.getModel();        
        while (index < model.getRowCount()) 
        {
            String chnlName = model.getValueAt(index, CH_NUM_COL_INDEX).toString();
            int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));
            if(index != chlNum) {
                break;
            }
            index++;
        }        
        index = index < MAX_CHANNELS ? index : -1;
        return index;
    }
    
    /**
     * Reads DMAC_CHAN_ENABLE_CNT (the cast needs an Integer value), adds one unless it already
     * equals MAX_CHANNELS, and returns the larger of that and every earlier result. Example: a
     * count of 3 gives 4; if channels are later removed and the count reads 1, 2 is computed but 4
     * is still returned.
     */
    private int fngetLastChanelNumber()
    {
        int nPrviousVlaue = (int)dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHAN_ENABLE_CNT");
        if(nPrviousVlaue != MAX_CHANNELS)
        {
            nPrviousVlaue ++;
        }
        if(nTempMaxChanelCount < nPrviousVlaue)
        {
            nTempMaxChanelCount = nPrviousVlaue;
        }
        return nTempMaxChanelCount;
    }

    /**
     * Changes the alignment on the header's own default renderer instance and returns that same
     * instance, so setDefaultRenderer in initializeChannelTable reinstalls it with centered text.
     */
    private TableCellRenderer getHeaderRenderer() 
    {
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) channelTable.getTableHeader().getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }


    /**
     * Editing a trigger cell shows a combo built from getTriggerCellValues; the chosen string
     * becomes the cell value that the table model listeners write to the channel's trigger source
     * symbol.
     */
    private class TriggerCellEditor extends DefaultCellEditor 
    {        
        public TriggerCellEditor() 
        {
            super(new JComboBox(getTriggerCellValues()));
        }
    }

    private DefaultTableCellRenderer getChNumCellRenderer() 
    {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * One combo instance paints every trigger cell: for each cell it takes the table's colors and
     * that cell's value and is returned for painting. Since the combo is not editable, a value
     * missing from its list leaves the previous selection shown.
     */
    private class TriggerCellRenderer extends JComboBox<String> implements TableCellRenderer 
    {
        
        public TriggerCellRenderer() 
        {
            super(getTriggerCellValues());            
        }

        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
        {
            setAlignmentY(Component.CENTER_ALIGNMENT);
            
            setForeground(table.getForeground());
            setBackground(table.getBackground());
            setSelectedItem(value);
            
            return this;
        }
    }


    /**
     * Pushes an Integer symbol value into a combo as its selected index, but only when the
     * symbol's channel equals the one in the settings header; updates for other channels change
     * nothing. Example: with channel 4 shown, DMAC_BTCTRL_BEATSIZE_CH_4 holding 2 selects the
     * third entry. Events are muted around the change so the item handler does not write it back.
     */
    private void updateSettingComboValue(JComboBox combo, String sym)
    {
        setEventsEnabled(false);
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        if (num.length() == 0) 
        {
            return;
        }
        int settingChlNum = Integer.parseInt(num);
        if (chlNum == settingChlNum) 
        {
            Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
            if (val instanceof Integer) 
            {
                combo.setSelectedIndex((Integer) val);
            }
        }
        setEventsEnabled(true);
    }


    /**
     * Maps a Boolean symbol onto the two-entry Enabled/Disabled combos: true selects index 0 and
     * false index 1, matching what SettingsItemStateChanged_T0_Checkbox writes back. The channel
     * check and muting work as in updateSettingComboValue.
     */
    private void updateSettingCheckBoxToComboValue(JComboBox combo, String sym) 
    {
        setEventsEnabled(false);
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        if (num.length() == 0) 
        {
            return;
        }
        int settingChlNum = Integer.parseInt(num);
        if (chlNum == settingChlNum) 
        {
            Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
            if (val instanceof Boolean) 
            {
                if ((Boolean) val) 
                {
                    combo.setSelectedIndex(0);
                }
                else 
                {
                    combo.setSelectedIndex(1);
                }
            }
        }
        setEventsEnabled(true);
    }
    
    /**
     * The combo is enabled first whatever channel sym names; then, if sym is for the channel
     * shown, it is disabled while that channel's trigger source reads "Only software/event
     * triggers". A header without digits returns before the combo is touched.
     */
    private void setEnbaleStatusForTriggerAction(JComboBox combo,String sym) 
    {
        int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        String num = settingsHeader.getText().replaceAll("[^0-9]", "");
        if (num.length() == 0) 
        {
            return;
        }
        int settingChlNum = Integer.parseInt(num);
        combo.setEnabled(true);
        if (chlNum == settingChlNum) 
        {
            String szTriggerSource = dataBase.getComponentManager().getSymbolValue(null, "core","DMAC_CHCTRLB_TRIGSRC_CH_"+chlNum).toString();
            if(szTriggerSource.equals("Only software/event triggers"))
            {
                combo.setEnabled(false);
            }
            else
            {
                combo.setEnabled(true);
            }
        }        
    }

    // Symbols update 
    void updateDestinationAddressIncrementSetting(String sym) 
    {
        updateSettingCheckBoxToComboValue(destinationAddrIncrementCombo, sym);
    }

    void updateSourceAddressIncreamentSetting(String sym) 
    {
        updateSettingCheckBoxToComboValue(SourceAddrIncrementCombo, sym);
    }

    void updateBEATSIZESetting(String sym) 
    {
        updateSettingComboValue(beatSizeCombo, sym);
    }

    /**
     * The index is set before the enabled state, so the combo shows the stored action even when it
     * then gets disabled.
     */
    void updateTRIGACTSetting(String sym) 
    {
        updateSettingComboValue(triggerActionCombo, sym);
        setEnbaleStatusForTriggerAction(triggerActionCombo,sym);
    }
 
    /**
     * The header gets digit-free text first: the combo resets below fire item events, and the
     * handlers return early when the header has no digits, so these defaults are never written to
     * any channel's symbols. All combos stay disabled until a channel is added.
     */
    private void setDefaultSettings() 
    {
        settingsHeader.setText("Channel Settings");        
        destinationAddrIncrementCombo.setSelectedIndex(1);        
        SourceAddrIncrementCombo.setSelectedIndex(1);        
        beatSizeCombo.setSelectedIndex(0);        
        triggerActionCombo.setSelectedIndex(0);
        disableEnableSettingsCombos(false);
    }

    private void disableEnableSettingsCombos(boolean enable) 
    {
        destinationAddrIncrementCombo.setEnabled(enable);
        SourceAddrIncrementCombo.setEnabled(enable);
        beatSizeCombo.setEnabled(enable);
        triggerActionCombo.setEnabled(enable);
    }

    /**
     * Ignores events while the selection is still adjusting and a cleared selection of -1;
     * otherwise loads the newly selected row's settings.
     */
    private class RowListener implements ListSelectionListener
    {
        @Override
        public void valueChanged(ListSelectionEvent e) 
        {
            if (e.getValueIsAdjusting()) 
            {
                return;
            }
            int selectedIndex = channelTable.getSelectedRow();
            if (selectedIndex != -1) 
            {
                updateSettings(selectedIndex);
            }
        }
    }

    /**
     * The header must change first, since each update method below compares its symbol's channel
     * with the header digits. Example: a row whose label carries 4 reads
     * DMAC_CHCTRLB_TRIGACT_CH_4, DMAC_BTCTRL_SRCINC_CH_4, DMAC_BTCTRL_DSTINC_CH_4 and
     * DMAC_BTCTRL_BEATSIZE_CH_4. Trigger action goes first, so its enabled state is settled before
     * the others load.
     */
    private void updateSettings(int index) 
    {
        String text = channelTable.getModel().getValueAt(index, CH_NUM_COL_INDEX).toString();
        settingsHeader.setText(text + " Settings");
        int channelNum = Integer.parseInt(text.replaceAll("[^0-9]", ""));
        updateTRIGACTSetting("DMAC_CHCTRLB_TRIGACT_CH_" + channelNum);
        updateSourceAddressIncreamentSetting("DMAC_BTCTRL_SRCINC_CH_" + channelNum);
        updateDestinationAddressIncrementSetting("DMAC_BTCTRL_DSTINC_CH_" + channelNum);
        updateBEATSIZESetting("DMAC_BTCTRL_BEATSIZE_CH_" + channelNum);
    }

    private void handleTableModelEvent(TableModelEvent tme)    //set trigger source user value for the edited channel
    {
        // Registered in initComponents, this runs alongside the listener from
        // initializeChannelTable; for a trigger cell update both write the same symbol, this one
        // using the cell's toString and the digits of the row label. Only UPDATE events on the
        // trigger column pass.
        if (tme.getType() == TableModelEvent.UPDATE) 
        {
            int rowIndex = tme.getFirstRow();
            int colIndex = tme.getColumn();
            if (colIndex == TRIG_SOURCE_COL_INDEX) 
            {
                String data = channelTable.getModel().getValueAt(rowIndex, colIndex).toString();
                String chlName = channelTable.getModel().getValueAt(rowIndex, CH_NUM_COL_INDEX).toString();
                int chlNum = Integer.parseInt(chlName.replaceAll("[^0-9]", ""));
                String sym = "DMAC_CHCTRLB_TRIGSRC_CH_" + chlNum;
                dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, data);
            }        
        }
    }
    
    
    
   /**
    * Takes the first "peripherals" element, so at least one must exist, and passes every "module"
    * element beneath it, at any depth, to parseModule.
    */
   private void parseModules(Element doc) {
		NodeList peripheralList = doc.getElementsByTagName("peripherals");
		System.out.println(peripheralList.getLength());
		Node peripheral = peripheralList.item(0);
		Element periEle = (Element)peripheral;
		NodeList modules = periEle.getElementsByTagName("module");
		System.out.println(modules.getLength());
		for(int i=0;i<modules.getLength();i++)
		{
			parseModule(modules.item(i));
		}
    }

    /**
     * Every "instance" element below the module, at any depth, goes to parseInstance.
     */
    private void parseModule(Node module) {		
    	Element moduleEle = (Element)module;
    	
    	NodeList instanceList = moduleEle.getElementsByTagName("instance");
    	for(int i=0;i<instanceList.getLength();i++)
    	{
    		parseInstance(instanceList.item(i));
    	}
    }

    /**
     * For each "param" whose name contains "DMAC_ID_", the text after its first 8 characters, the
     * length of that prefix, is matched case-insensitively against RX, TX, Left and Right, and one
     * trigger name is appended per match. Example: instance "UART1" with param "DMAC_ID_TX" adds
     * "UART1_Transmit"; other suffixes add nothing.
     */
    private void parseInstance(Node instance) {
    	Element instEle = (Element)instance;
    	NodeList paramList = instEle.getElementsByTagName("param");
    	for(int i=0;i<paramList.getLength();i++)
    	{
    		Element param = (Element)paramList.item(i);
    		String name = param.getAttribute("name");
    		if(name.contains("DMAC_ID_"))
    		{
    			String suffix = name.substring(8, name.length());
    			if(suffix.equalsIgnoreCase("RX"))
    			{
    				peridList.add(instEle.getAttribute("name")+"_Receive");
    			}
    			if(suffix.equalsIgnoreCase("TX"))
    			{
    				peridList.add(instEle.getAttribute("name")+"_Transmit");
    			}
    			if(suffix.equalsIgnoreCase("Left"))
    			{
    				peridList.add(instEle.getAttribute("name")+"_Left");
    			}
    			if(suffix.equalsIgnoreCase("Right"))
    			{
    				peridList.add(instEle.getAttribute("name")+"_Right");
    			}
    			
    		}
    	}
    	
    }

    private String[] getTriggerCellValues() {		
    	if(peridList.isEmpty())
    	{
    		peridList.add("Software Trigger");
    	}
    	// The list comes from channel 0's trigger source ComboSymbol and replaces peridList, so
    	// every channel offers the same choices; the cast means that symbol must exist with this
    	// type when the view is built.
    	ComboSymbol triggerSymbol = (ComboSymbol) dataBase.getComponentManager().getSymbolByID(null,"core","DMAC_CHCTRLB_TRIGSRC_CH_0");
    	peridList  = triggerSymbol.getValues();
    	int size = 0;
    	if(peridList.size() > 0)
    	{
    		size = peridList.size();
    	}
        String[] arr = new String[size];        
        return peridList.toArray(arr);
    }

    /**
     * Lists the descriptions of channel 0's key-value pairs for the given prefix, in stored order.
     * The beat size and trigger action combos depend on that order: a combo index is written as
     * the symbol's user value and read back as the index to select, so position i must stand for
     * pair i.
     */
    private String[] getBitFieldValues(String symbolPrefixName) 
    {
        KeyValueSetSymbol sym = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", symbolPrefixName + "0");
        List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
        String[] values = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            values[i] = list.get(i).description;
        }
        return values;
    }

    /**
     * Builds a new row: a DMAChannel made from sym, such as "DMAC_ENABLE_CH_3", and the toString
     * of that channel's trigger source symbol, here DMAC_CHCTRLB_TRIGSRC_CH_3.
     */
    private Object[] getNewChannelRowValues(String sym) {
    	int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
        Object[] values = new Object[2];
        values[0] = new DMAChannel(sym);
        values[1] = dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum).toString();
        return values;
    }

    /**
     * Writes the selected index of a pair-list combo to the shown channel's symbol. Only SELECTED
     * events count, since a combo change also fires DESELECTED for the old item; nothing is
     * written while events are muted or when the header has no digits. Example: header digits 2
     * with prefix "DMAC_BTCTRL_BEATSIZE_CH_" set DMAC_BTCTRL_BEATSIZE_CH_2.
     */
    private void settingsItemStateChanged(ItemEvent evt,String sysmPrefix,int selectedIndex) 
    {
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) 
        {
            String num = settingsHeader.getText().replaceAll("[^0-9]", "");
            if (num.length() == 0) 
            {
                return;
            }
            int settingChlNum = Integer.parseInt(num);
            String sym = sysmPrefix+ settingChlNum;
            KeyValueSetSymbol symbol = (KeyValueSetSymbol)dataBase.getComponentManager().getSymbolByID(null, "core", sym);
            symbol.setUserValue(selectedIndex);
            
        }
    }
    
    /**
     * Same gating as settingsItemStateChanged, for the two-entry combos, writing a Boolean
     * instead: index 0, "Enabled", gives true and any other index false.
     */
    private void SettingsItemStateChanged_T0_Checkbox(ItemEvent evt,String sysmPrefix,int selectedIndex) 
    {
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) 
        {
            String num = settingsHeader.getText().replaceAll("[^0-9]", "");
            if (num.length() == 0) 
            {
                return;
            }
            int settingChlNum = Integer.parseInt(num);
            String sym = sysmPrefix + settingChlNum;
            
            if(selectedIndex == 0)
            {
                dataBase.getComponentManager().setSymbolUserValue(null, "core",sym,true);
            }
            else
            {
                dataBase.getComponentManager().setSymbolUserValue(null, "core",sym,false);    
            }                
        }
    }
    
  
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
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
        jSeparator1 = new JSeparator();

        setPreferredSize(new Dimension(615, 310));
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jScrollPane2.setBorder(null);

        jPanel1.setMaximumSize(new Dimension(400, 400));
        jPanel1.setName(""); // NOI18N
        jPanel1.setPreferredSize(new Dimension(310, 300));

        jLabel1.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Active Channels List");

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setMaximumSize(new Dimension(400, 32767));

        channelTable.setModel(getChannelTableModel());
        channelTable.setToolTipText("");
        channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Single selection keeps exactly one channel's settings shown, and RowListener loads them
        // whenever the selection settles.
        channelTable.getSelectionModel().addListSelectionListener(new RowListener());
        channelTable.setRowHeight(20);
        channelTable.getTableHeader().setReorderingAllowed(false);
        // The model listener is added here on the model installed just above; replacing the model
        // later would drop it and the one added in initializeChannelTable.
        channelTable.getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent tme) {
                handleTableModelEvent(tme);
            }
        });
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
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2))
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.add(jPanel1);

        jPanel2.setPreferredSize(new Dimension(460, 300));

        jLabel3.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setText("Destination Address Mode:");

        destinationAddrIncrementCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Enabled", "Disabled" }));
        destinationAddrIncrementCombo.setSelectedIndex(1);
        destinationAddrIncrementCombo.setMinimumSize(new Dimension(200, 20));
        // The handler is attached after the initial Disabled selection, so building the combo
        // fires no write; the same order holds for the other combos.
        destinationAddrIncrementCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                destinationAddrIncrementComboItemStateChanged(evt);
            }
        });

        jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("Source Address Mode:");

        SourceAddrIncrementCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Enabled", "Disabled" }));
        SourceAddrIncrementCombo.setSelectedIndex(1);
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

        jLabel5.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setText("Beat Size:");

        // Entries follow channel 0's beat size pairs; their positions are the indexes read from
        // and written to each channel's symbol.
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

        jLabel7.setFont(new Font("Tahoma", 0, 14)); // NOI18N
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
        // The starting header has no digits, so the settings handlers write nothing until a
        // channel is selected.
        settingsHeader.setText("Channel Settings ");
        settingsHeader.setPreferredSize(new Dimension(400, 29));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addComponent(settingsHeader, GroupLayout.PREFERRED_SIZE, 417, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4)
                            .addComponent(jLabel7))
                        .addGap(33, 33, 33)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(SourceAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)
                            .addComponent(triggerActionCombo, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(beatSizeCombo, GroupLayout.PREFERRED_SIZE, 153, GroupLayout.PREFERRED_SIZE)
                            .addComponent(destinationAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(20, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(settingsHeader, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(33, 33, 33)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7)
                    .addComponent(triggerActionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(SourceAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(destinationAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(beatSizeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(97, 97, 97))
        );

        jPanel3.add(jPanel2);

        jScrollPane2.setViewportView(jPanel3);

        add(jScrollPane2);        
    }

    
   /**
    * Only writes symbols: it picks the lowest free channel, raises DMAC_CHAN_ENABLE_CNT, then sets
    * that channel's enable symbol true. The row itself appears when updateChannelEnableSymbol is
    * called for that symbol.
    */
   private void jButton1ActionPerformed(ActionEvent evt) {
       
       DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
       if(model.getRowCount()<=MAX_CHANNELS)
       {
           int chlNum = findFreeChannelToAdd();
           dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_CHAN_ENABLE_CNT", fngetLastChanelNumber());
           dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, true);

       }    }

   /**
    * Clears the enable symbol of the selected channel; its row goes only when
    * updateChannelEnableSymbol later reads false. With nothing selected nothing is written.
    */
   private void jButton2ActionPerformed(ActionEvent evt) {
       DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
       int rowIndexToRemove = channelTable.getSelectedRow();
       if (rowIndexToRemove != -1) 
       {
           String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();
           int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));
           dataBase.getComponentManager().setSymbolUserValue(null, "core",  "DMAC_ENABLE_CH_" + chlNum, false);           
           
       }
    }

   private void triggerActionComboItemStateChanged(ItemEvent evt) 
   {
       // The combo's new index is read when the event arrives; the shared handler decides whether
       // it is written.
       settingsItemStateChanged(evt,"DMAC_CHCTRLB_TRIGACT_CH_",triggerActionCombo.getSelectedIndex());
    }

   private void beatSizeComboActionPerformed(ActionEvent evt) {

    }

   private void beatSizeComboItemStateChanged(ItemEvent evt) {
        settingsItemStateChanged(evt,"DMAC_BTCTRL_BEATSIZE_CH_",beatSizeCombo.getSelectedIndex());
    }

   private void SourceAddrIncrementComboActionPerformed(ActionEvent evt) {

    }

   private void SourceAddrIncrementComboItemStateChanged(ItemEvent evt) {
        // Both increment combos go through the Boolean handler, while beat size and trigger action
        // use the index handler.
        SettingsItemStateChanged_T0_Checkbox(evt,"DMAC_BTCTRL_SRCINC_CH_",SourceAddrIncrementCombo.getSelectedIndex());
    }

   private void destinationAddrIncrementComboItemStateChanged(ItemEvent evt) {
        SettingsItemStateChanged_T0_Checkbox(evt,"DMAC_BTCTRL_DSTINC_CH_",destinationAddrIncrementCombo.getSelectedIndex());
    }
    
   private void triggerActionComboActionPerformed(ActionEvent evt) {

    }
    private JComboBox<String> SourceAddrIncrementCombo;
    private JComboBox<String> beatSizeCombo;
    /**
     * Its model is the one from getChannelTableModel, with one row per enabled channel ordered by
     * DMAChannel comparison.
     */
    private JTable channelTable;
    private JComboBox<String> destinationAddrIncrementCombo;
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    /**
     * Holds the shown channel's label plus " Settings"; its digits are the only record of which
     * channel the settings combos belong to.
     */
    private JLabel settingsHeader;
    private JComboBox<String> triggerActionCombo;
}
