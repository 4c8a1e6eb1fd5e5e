/*
 * Shows the DMA channels that are enabled in the "core" configuration component as a two-column
 * table of channel and trigger source, plus a panel that edits the selected channel's transfer
 * settings. Data flows both ways through the configuration database. updateChannelEnableSymbol and
 * updateChannelTriggerSymbol pull symbol values into table rows, and selecting a row pulls that
 * channel's settings into the combos and checkboxes. User edits in the combos, the trigger cells
 * and the buttons write user values back to the per-channel symbols. The number in
 * settingsHeader's text is the shared record of which channel the settings panel belongs to, and
 * _eventsEnabled keeps values loaded from the database from being written straight back. The
 * constructor has to build the widgets before postInit reads the channel count and fills the
 * table.
 */
package com.microchip.mh3.dma.plugin.dmac_u2503;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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

/**
 * View listing the active DMA channels and the settings of the selected channel.
 */
public class SAME5XDMAView extends DMAView
{
	/**
	 * Cleared by updateSettingValue while it pushes database values into widgets, so
	 * settingsItemStateChanged does not echo those changes back as user values.
	 */
	private boolean _eventsEnabled = true;
	private boolean _canRebuild = true;
	private boolean _refreshGUI = true;
	private boolean _refocusRefresh = true;
	private final ConfigurationDatabase dataBase = Database.get();
	/**
	 * Bounds both the channel numbers probed at startup and the row count at which Add Channel is
	 * disabled. postInit replaces the default with DMA_CHANNEL_COUNT.
	 */
	private static int MAX_CHANNELS = 31;
	/**
	 * Trigger source names offered by both the trigger cell editor and the renderer, filled by
	 * getTriggerCellValues.
	 */
	List<String> peridList = new ArrayList<String>();
	/**
	 * Column positions in the table model built by getChannelTableModel: the channel object first,
	 * then the trigger string.
	 */
	private final int CH_NUM_COL_INDEX = 0;
	private final int TRIG_SOURCE_COL_INDEX = 1;

	/**
	 * Creates the view and fills it from the configuration database.
	 *
	 * @param model the datamodel
	 */
	@SuppressWarnings("unchecked")
	public SAME5XDMAView(final DMAModel model)
	{
		// The widgets must exist before postInit, because postInit reads and fills channelTable
		// and the settings combos.
		super(model);
		initComponents();
		postInit();
	}

	/** Event enable setter */
	public void setEventsEnabled(final boolean b)
	{
		_eventsEnabled = b;
	}

	/** Event enable getter */
	public boolean getEventsEnabled()
	{
		return _eventsEnabled;
	}

	/**
	 * Re-reads one DMAC_ENABLE_CH_n symbol and makes the table match it: true adds a row if none
	 * exists, and false removes the row if present. Non-Boolean values, including null, change
	 * nothing. The Add and Remove buttons only change the symbol, so the table follows once this
	 * method runs for that symbol.
	 */
	public void updateChannelEnableSymbol(String sym)
	{

		final Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);

		if (val instanceof Boolean)
		{
			final Boolean boolVal = (Boolean) val;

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

	/**
	 * A no-op when the channel already has a row, so repeated true notifications do not create
	 * duplicates.
	 */
	private void addChannelToTable(String sym)
	{
		int index = getChannelRowIndex(sym);

		if (index == -1)
		{
			addRowInChannelTable(sym);
			TableModel model = channelTable.getModel();
			// Equality is enough here, because adding happens one row at a time and only when the
			// channel is absent.
			if (model.getRowCount() == MAX_CHANNELS)
			{
				jButton1.setEnabled(false);
			}

			if (model.getRowCount() > 0)
			{
				btnRemoveChnl.setEnabled(true);
				// Re-enables the settings widgets, which setDefaultSettings disables while the
				// table is empty.
				disableEnableSettingsCombos(true);
			}

			setSelectedChannel(getChannelRowIndex(sym));
		}
	}

	/**
	 * After removing the row, the selection moves to the row that slid into the same index, or to
	 * the new last row. Example with three rows: removing index 2 gives newSelIndex 2, which is
	 * not below the new count of 2, so row 1 is selected. Removing the only row gives -1, so
	 * nothing is selected, Remove is disabled and the panel resets.
	 */
	private void removeChannelFromTable(String sym)
	{
		int index = getChannelRowIndex(sym);

		if (index != -1)
		{
			DefaultTableModel model = (DefaultTableModel) channelTable.getModel();
			model.removeRow(index);

			int newSelIndex = index;
			// Covers removal of the last row, where the old index now points past the end.
			if (newSelIndex >= model.getRowCount())
			{
				newSelIndex = model.getRowCount() - 1;
			}

			// set the row selection
			if (newSelIndex < model.getRowCount() && newSelIndex >= 0)
			{
				setSelectedChannel(newSelIndex);
			}

			// control add channel button
			if (model.getRowCount() < MAX_CHANNELS)
			{
				jButton1.setEnabled(true);
			}

			if (model.getRowCount() <= 0)
			{
				btnRemoveChnl.setEnabled(false);
				setDefaultSettings();
			}
		}
	}

	/**
	 * Inserts the new row before the first row whose DMAChannel compares greater than sym, so the
	 * table keeps that ordering as channels are added. findFreeChannelToAdd depends on the rows
	 * being in ascending channel order.
	 */
	private void addRowInChannelTable(String sym)
	{
		int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		DefaultTableModel model = (DefaultTableModel) channelTable.getModel();

		int ind = 0;
		for (ind = 0; ind < model.getRowCount(); ind++)
		{
			final DMAChannel channel = (DMAChannel) model.getValueAt(ind, CH_NUM_COL_INDEX);

			if (channel.compareTo(sym) > 0)
			{
				break;
			}
		}

		// insertRow fires a model event for all columns, which the trigger listener in
		// initializeChannelTable ignores because its column is not TRIG_SOURCE_COL_INDEX.
		model.insertRow(ind, getNewChannelRowValues(sym));
		setSelectedChannel(getChannelRowIndex(sym));
	}

	/**
	 * Selecting a valid row also loads that channel into the settings panel. Any out-of-range
	 * index, -1 included, resets the panel instead.
	 */
	private void setSelectedChannel(int index)
	{
		TableModel model = channelTable.getModel();

		if (index >= 0 && index < model.getRowCount())
		{
			channelTable.setRowSelectionInterval(index, index);
			channelTable.requestFocus();

			updateSettings(index);
		}
		else
		{
			setDefaultSettings();
		}
	}

	/**
	 * Matches rows by the digits in the row's channel text against the digits in sym. For example,
	 * "DMAC_ENABLE_CH_5_INTERRUPT" and "DMAC_ENABLE_CH_5" both yield 5. Returns -1 when no row has
	 * that number, and callers use -1 as "not in the table".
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
	 * Copies a DMAC_CHCTRLA_TRIGSRC_CH_n value into that channel's trigger cell. Channels without
	 * a row are skipped.
	 */
	public void updateChannelTriggerSymbol(String sym)
	{
		int rowIndex = getChannelRowIndex(sym);
		Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);

		if (rowIndex != -1)
		{
			if (rowIndex < channelTable.getModel().getRowCount())
			{
				String szPrviousValue = (String) channelTable.getModel().getValueAt(rowIndex, TRIG_SOURCE_COL_INDEX);
				// Writing only on a change avoids a needless model event. When it does write, the
				// model listener sees the cell already equal to the database value and writes
				// nothing back, so no update loop forms.
				if (!szPrviousValue.equals(val))
				{
					channelTable.getModel().setValueAt(val, rowIndex, TRIG_SOURCE_COL_INDEX);
				}
			}
		}
	}

	private void postInit()
	{
		// The channel count has to be read before addEnabledChannelsToTable, which probes channels
		// 0 to MAX_CHANNELS-1. The cast unboxes the symbol's value as an Integer.
		MAX_CHANNELS = (int) dataBase.getComponentManager().getSymbolValue(null, "core", "DMA_CHANNEL_COUNT");
		initializeChannelTable();
		// Runs before any rows exist, so the panel starts with a header containing no digits and
		// its widgets disabled.
		setDefaultSettings();
		addEnabledChannelsToTable();
		// Initializes the linked-list checkbox from DMAC_LL_ENABLE without writing it back.
		updateLinkedListCheckBox("DMAC_LL_ENABLE");
	}

	@SuppressWarnings("rawtypes")
	private void initializeChannelTable()
	{
		// Column renderers and editors are set only if the column model already has columns, which
		// getChannelTableModel's two headers provide.
		if (channelTable.getColumnModel().getColumnCount() > 0)
		{
			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setCellRenderer(getChNumCellRenderer());
			channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellEditor(new TriggerCellEditor());
			channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellRenderer(new TriggerCellRenderer());

			channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setPreferredWidth(30);
			channelTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		}
		// Turns edits of a trigger cell into a user value on DMAC_CHCTRLA_TRIGSRC_CH_n. Events for
		// whole-row inserts and removals report a different column index, so they pass through
		// untouched.
		channelTable.getModel().addTableModelListener(new TableModelListener()
		{
			@Override
			public void tableChanged(TableModelEvent e)
			{
				int row = e.getFirstRow();
				int column = e.getColumn();

				if (column == TRIG_SOURCE_COL_INDEX)
				{
					try
					{
						TableModel model = (TableModel) e.getSource();
						String trigger = (String) model.getValueAt(row, column);
						String channel = model.getValueAt(row, CH_NUM_COL_INDEX).toString();

						// The channel number is read from the row's text after its first 13
						// characters. Any parse, cast or lookup failure lands in the catch below,
						// so that edit is not written.
						final int chnlNum = Integer.parseInt(channel.substring(13));

						// Checking if user value previously set or not
						String szPreviousValue = (String) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + chnlNum);

						// The write is skipped when the database already holds the value, which is
						// the case when the cell was set by updateChannelTriggerSymbol.
						if (!szPreviousValue.equals(trigger))
							dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + chnlNum, trigger);

					}
					catch (Exception e2)
					{
					}
				}

			}
		});

		channelTable.getTableHeader().setDefaultRenderer(getHeaderRenderer());
	}

	@SuppressWarnings("serial")
	private DefaultTableModel getChannelTableModel()
	{
		// A model with no rows and the headers "Channel Number" and "Trigger". Rows are added only
		// through insertRow in addRowInChannelTable.
		return new DefaultTableModel(new Object[][]
			{},
			new String[]
		{ "Channel Number", "Trigger" })
		{
			Class[] types = new Class[]
			{ String.class, String.class };
			// Only the trigger column can be edited in place. The channel number changes only
			// through the Add and Remove buttons.
			boolean[] canEdit = new boolean[]
			{ false, true };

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
	 * Fills the table at startup by treating each channel's enable symbol as if it had just
	 * changed.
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
	 * Returns the lowest channel number that has no row, using the ascending row order: the first
	 * row whose number differs from its index marks the gap. Example: rows for channels 0, 1 and 3
	 * return 2. Rows for 0, 1 and 2 run off the end and return 3, or -1 if 3 is not below
	 * MAX_CHANNELS.
	 */
	private int findFreeChannelToAdd()
	{
		TableModel model = channelTable.getModel();
		int index = 0;

		for (index = 0; index < model.getRowCount(); index++)
		{
			String chnlName = model.getValueAt(index, CH_NUM_COL_INDEX).toString();
			final int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));

			if (index != chlNum)
			{
				break;
			}
		}

		index = (index < MAX_CHANNELS) ? index : -1;
		return index;
	}

	private TableCellRenderer getHeaderRenderer()
	{
		// Adjusts the header's existing default renderer in place rather than making a new one.
		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) channelTable.getTableHeader().getDefaultRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		return renderer;
	}

	@SuppressWarnings({ "unchecked", "serial" })
	private class TriggerCellEditor extends DefaultCellEditor
	{
		public TriggerCellEditor()
		{
			super(new JComboBox(getTriggerCellValues()));
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column)
		{
			Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

			// The channel is read from the row being edited, so the lock check follows that row
			// rather than the current selection.
			String chNumText = table.getModel().getValueAt(row, CH_NUM_COL_INDEX).toString();

			final int num = Integer.parseInt(chNumText.replaceAll("[^0-9]", ""));

			Boolean locked = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + num + "_PERID_LOCK");
			comp.setEnabled((!locked));

			return comp;
		}

	}

	private DefaultTableCellRenderer getChNumCellRenderer()
	{
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);

		return renderer;
	}

	@SuppressWarnings("serial")
	private class TriggerCellRenderer extends JComboBox<String> implements TableCellRenderer
	{
		public TriggerCellRenderer()
		{
			super(getTriggerCellValues());
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column)
		{

			this.setAlignmentY(JComboBox.CENTER_ALIGNMENT);
			this.setForeground(table.getForeground());
			this.setBackground(table.getBackground());
			this.setSelectedItem(value);

			String chNumText = table.getModel().getValueAt(row, CH_NUM_COL_INDEX).toString();

			final int num = Integer.parseInt(chNumText.replaceAll("[^0-9]", ""));

			Boolean locked = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + num + "_PERID_LOCK");
			// Locked channels appear as disabled combos, matching the editor's behavior.
			this.setEnabled(!locked);

			return this;
		}
	}

	@SuppressWarnings("unused")
	private void updateSettingValue(JComponent comp, String sym)
	{

		setEventsEnabled(false);

		final int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		final String num = settingsHeader.getText().replaceAll("[^0-9]", "");

		// A header without digits means no channel is shown, as after setDefaultSettings.
		if (num.length() == 0)
		{
			return;
		}

		final int settingChlNum = Integer.parseInt(num);

		if (chlNum == settingChlNum)
		{
			final Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
			if (val instanceof Integer)
			{
				((JComboBox<String>) comp).setSelectedIndex((Integer) val);
			}
			else if (val instanceof Boolean)
			{
				((JCheckBox) comp).setSelected((Boolean) val);
			}
		}

		setEventsEnabled(true);
	}

	@SuppressWarnings("rawtypes")
	private void setEnbaleStatusForTriggerAction(final JComboBox combo, String sym)
	{
		@SuppressWarnings("unused")
		final int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		final String num = settingsHeader.getText().replaceAll("[^0-9]", "");

		if (num.length() == 0)
		{
			return;
		}
		combo.setEnabled(true);
	}

	/**
	 * These thin wrappers pair each settings widget with the symbol that feeds it, so callers only
	 * pass the per-channel symbol ID.
	 */
	void updateDestinationAddressIncrementSetting(String sym)
	{
		updateSettingValue(destinationAddrIncrementCombo, sym);
	}

	void updateSourceAddressIncreamentSetting(String sym)
	{
		updateSettingValue(SourceAddrIncrementCombo, sym);
	}

	void updateBEATSIZESetting(String sym)
	{
		updateSettingValue(beatSizeCombo, sym);
	}

	void updateTRIGACTSetting(String sym)
	{
		updateSettingValue(triggerActionCombo, sym);
		setEnbaleStatusForTriggerAction(triggerActionCombo, sym);
	}

	void updateBurstLength(String sym)
	{
		updateSettingValue(burstLengthCombo, sym);
	}

	void updateFifoThreshold(String sym)
	{
		updateSettingValue(fifoThresholdCombo, sym);
	}

	void updateTriggerAction(String sym)
	{
		updateSettingValue(triggerActionCombo, sym);
	}

	void updateInterruptEnable(String sym)
	{
		updateSettingValue(interruptCheck, sym);
	}

	/**
	 * Loads the settings panel for whichever row becomes selected. Mid-drag events and cleared
	 * selections are skipped.
	 */
	private class RowListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Bail if an adjust is in progress
			if (e.getValueIsAdjusting())
				return;

			int selectedIndex = channelTable.getSelectedRow();

			if (selectedIndex != -1)
			{
				updateSettings(selectedIndex);
			}
		}
	}

	/**
	 * The header text has no digits, which makes settingsItemStateChanged and updateSettingValue
	 * ignore the panel until a channel is selected. The setSelectedIndex calls can fire item
	 * events, but those writes stop at that empty-number check.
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

	/**
	 * The interrupt checkbox and every settings combo share one enabled state. The linked-list
	 * checkbox is not included, since it is not per-channel.
	 */
	private void disableEnableSettingsCombos(boolean enable)
	{
		interruptCheck.setEnabled(enable);
		destinationAddrIncrementCombo.setEnabled(enable);
		SourceAddrIncrementCombo.setEnabled(enable);
		beatSizeCombo.setEnabled(enable);
		triggerActionCombo.setEnabled(enable);
		burstLengthCombo.setEnabled(enable);
		fifoThresholdCombo.setEnabled(enable);
	}

	/**
	 * The header must be set first: every updateSettingValue call below compares its symbol's
	 * channel with the number in this header text and does nothing on a mismatch.
	 */
	private void updateSettings(int index)
	{
		String text = channelTable.getModel().getValueAt(index, CH_NUM_COL_INDEX).toString();
		settingsHeader.setText(text + " Settings");

		final int channelNum = Integer.parseInt(text.replaceAll("[^0-9]", ""));

		updateTRIGACTSetting("DMAC_CHCTRLA_TRIGACT_CH_" + channelNum);
		updateSourceAddressIncreamentSetting("DMAC_BTCTRL_SRCINC_CH_" + channelNum);
		updateDestinationAddressIncrementSetting("DMAC_BTCTRL_DSTINC_CH_" + channelNum);
		updateBEATSIZESetting("DMAC_BTCTRL_BEATSIZE_CH_" + channelNum);
		updateBurstLength("DMAC_CHCTRLA_BURSTLEN_CH_" + channelNum);
		updateFifoThreshold("DMAC_CHCTRLA_THRESH_CH_" + channelNum);
		updateInterruptEnable("DMAC_ENABLE_CH_" + channelNum + "_INTERRUPT");
	}

	/**
	 * Every channel uses the trigger list of channel 0's DMAC_CHCTRLA_TRIGSRC symbol. peridList is
	 * replaced by that symbol's values, so the default entry added above does not survive the
	 * call.
	 */
	private String[] getTriggerCellValues()
	{
		if (peridList.isEmpty())
		{
			peridList.add("Software Trigger");
		}
		peridList = ((ComboSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + 0)).getValues();

		final int size = peridList.size() > 0 ? peridList.size() : 0;

		String arr[] = new String[size];

		return peridList.toArray(arr);
	}

	/**
	 * Builds one channel-independent combo list from channel 0's symbol with the given prefix. The
	 * symbol's display mode decides whether each entry shows its key, value or description. The
	 * list position is what the rest of the view treats as the setting's value:
	 * settingsItemStateChanged stores the selected index, and updateSettingValue selects the
	 * stored Integer as an index.
	 */
	private String[] getBitFieldValues(final String symbolPrefixName)
	{
		final KeyValueSetSymbol sym = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", symbolPrefixName + 0);
		final List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();

		final String values[] = new String[list.size()];

		for (int i = 0; i < list.size(); i++)
		{
			switch (sym.getDisplayMode())
			{
				case Key:
					values[i] = list.get(i).key;
					break;
				case Value:
					values[i] = list.get(i).value;
					break;
				case Description:
					values[i] = list.get(i).description;
					break;
				default:
					// Any other display mode fails the whole view's construction, because
					// initComponents calls this method for each settings combo.
					throw new IllegalArgumentException("showItemType " + sym.getDisplayMode().name() + " is not supported");
			}
		}

		return values;
	}

	/**
	 * Builds a new row from the channel object for sym and the current text of its TRIGSRC symbol.
	 * The value is converted with toString, which the trigger column's String type and the
	 * equality checks on it expect.
	 */
	private Object[] getNewChannelRowValues(String sym)
	{
		final int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));

		final Object values[] = new Object[2];
		values[0] = new DMAChannel(sym);

		values[1] = dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + chnlNum).toString();

		return values;
	}

	/**
	 * Writes a combo selection to the symbol for the channel named in settingsHeader. For example,
	 * with header digits "4" and prefix "DMAC_BTCTRL_BEATSIZE_CH_", index 2 goes to
	 * DMAC_BTCTRL_BEATSIZE_CH_4. Only SELECTED events count, because a combo change also fires a
	 * DESELECTED event for the old item.
	 */
	private void settingsItemStateChanged(ItemEvent evt, String sysmPrefix, int selectedIndex)
	{
		if (_eventsEnabled)
		{
			if (evt.getStateChange() == ItemEvent.SELECTED)
			{
				String num = settingsHeader.getText().replaceAll("[^0-9]", "");

				if (num.length() == 0)
				{
					return;
				}

				final int settingChlNum = Integer.parseInt(num);
				String sym = sysmPrefix + settingChlNum;

				KeyValueSetSymbol symbol = (KeyValueSetSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", sym);
				symbol.setUserValue(selectedIndex);
			}
		}
	}

	/**
	 * The value is read as text and parsed, so only the text "true", in any letter case, checks
	 * the box.
	 */
	public void updateLinkedListCheckBox(String sym)
	{
		Object val = dataBase.getComponentManager().getSymbolValue(null, "core", sym);
		jCheckBox1.setSelected(new Boolean(val.toString()));
	}

	/**
	 * Writes the checkbox state straight to the global DMAC_LL_ENABLE symbol, which is shared by
	 * all channels.
	 */
	private void linkedListModeAction(ActionEvent evt)
	{
		dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_LL_ENABLE", jCheckBox1.isSelected());
	}

	/**
	 * Builds the widget tree. The settings combo models come from the database here, so the
	 * channel-0 symbols must exist before the view is constructed. Each combo's listeners are
	 * added after setModel, so filling a model does not trigger a database write.
	 */
	private void initComponents()
	{

		jScrollPane2 = new JScrollPane();
		jPanel3 = new JPanel();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		channelTable = new JTable();
		jButton1 = new JButton();
		btnRemoveChnl = new JButton();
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
		jLabel6 = new JLabel();
		jLabel8 = new JLabel();
		burstLengthCombo = new JComboBox<>();
		fifoThresholdCombo = new JComboBox<>();
		jLabel2 = new JLabel();
		interruptCheck = new JCheckBox();

		setMaximumSize(new Dimension(900, 500));
		setPreferredSize(new Dimension(800, 400));
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

		jScrollPane2.setBorder(null);
		jScrollPane2.setPreferredSize(new Dimension(800, 450));

		jPanel3.setPreferredSize(new Dimension(800, 400));

		jPanel1.setMaximumSize(new Dimension(400, 400));
		jPanel1.setMinimumSize(new Dimension(300, 0));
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
		// Row selection drives the settings panel through RowListener. Single selection keeps the
		// panel tied to exactly one channel.
		channelTable.getSelectionModel().addListSelectionListener(new RowListener());
		channelTable.setRowHeight(20);
		channelTable.getTableHeader().setReorderingAllowed(false);
		jScrollPane1.setViewportView(channelTable);

		jButton1.setText("Add Channel");
		jButton1.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		btnRemoveChnl.setText("Remove Selected Channel");
		btnRemoveChnl.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnRemoveChnlActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
						.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(jPanel1Layout.createSequentialGroup().addGap(18, 18, 18).addComponent(jButton1)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnRemoveChnl))

								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

		);
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(btnRemoveChnl).addComponent(jButton1)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		jPanel3.add(jPanel1);

		jPanel2.setMinimumSize(new Dimension(450, 0));
		jPanel2.setPreferredSize(new Dimension(460, 350));

		jLabel3.setFont(new Font("Tahoma", 0, 13)); // NOI18N
		jLabel3.setText("Destination Address Mode:");

		destinationAddrIncrementCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_DSTINC_CH_")));

		destinationAddrIncrementCombo.setMinimumSize(new Dimension(200, 20));
		destinationAddrIncrementCombo.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				destinationAddrIncrementComboItemStateChanged(evt);
			}
		});

		jLabel4.setFont(new Font("Tahoma", 0, 13)); // NOI18N
		jLabel4.setText("Source Address Mode:");

		SourceAddrIncrementCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_SRCINC_CH_")));
		SourceAddrIncrementCombo.setMaximumSize(new Dimension(200, 32767));
		SourceAddrIncrementCombo.setMinimumSize(new Dimension(200, 20));
		SourceAddrIncrementCombo.setPreferredSize(new Dimension(200, 20));
		SourceAddrIncrementCombo.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				SourceAddrIncrementComboItemStateChanged(evt);
			}
		});
		SourceAddrIncrementCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				SourceAddrIncrementComboActionPerformed(evt);
			}
		});

		jLabel5.setFont(new Font("Tahoma", 0, 13)); // NOI18N
		jLabel5.setText("Beat Size:");

		beatSizeCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_BTCTRL_BEATSIZE_CH_")));
		beatSizeCombo.setMaximumSize(new Dimension(200, 32767));
		beatSizeCombo.setMinimumSize(new Dimension(200, 20));
		beatSizeCombo.setPreferredSize(new Dimension(200, 20));
		beatSizeCombo.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				beatSizeComboItemStateChanged(evt);
			}
		});
		beatSizeCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				beatSizeComboActionPerformed(evt);
			}
		});

		jLabel7.setFont(new Font("Tahoma", 0, 13)); // NOI18N
		jLabel7.setText("Trigger Action:");

		triggerActionCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_CHCTRLA_TRIGACT_CH_")));
		triggerActionCombo.setMaximumSize(new Dimension(200, 32767));
		triggerActionCombo.setMinimumSize(new Dimension(200, 20));
		triggerActionCombo.setPreferredSize(new Dimension(200, 20));
		triggerActionCombo.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				triggerActionComboItemStateChanged(evt);
			}
		});
		triggerActionCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				triggerActionComboActionPerformed(evt);
			}
		});

		settingsHeader.setFont(new Font("Tahoma", 1, 18)); // NOI18N
		settingsHeader.setHorizontalAlignment(SwingConstants.CENTER);
		settingsHeader.setText("Channel Settings ");
		settingsHeader.setPreferredSize(new Dimension(400, 29));

		jCheckBox1.setFont(new Font("Tahoma", 0, 14));
		jCheckBox1.setText("Use Linked List Mode");
		jCheckBox1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jCheckBox1ActionPerformed(evt);
			}
		});

		jLabel6.setFont(new Font("Tahoma", 0, 13));
		jLabel6.setText("Burst Length:");

		jLabel8.setFont(new Font("Tahoma", 0, 13));
		jLabel8.setText("FIFO Threshold:");

		burstLengthCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_CHCTRLA_BURSTLEN_CH_")));
		burstLengthCombo.setMaximumSize(new Dimension(200, 32767));
		burstLengthCombo.setMinimumSize(new Dimension(200, 20));
		burstLengthCombo.setPreferredSize(new Dimension(200, 20));
		burstLengthCombo.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				burstLengthComboItemStateChanged(evt);
			}
		});
		burstLengthCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				burstLengthComboActionPerformed(evt);
			}
		});

		fifoThresholdCombo.setModel(new DefaultComboBoxModel<>(getBitFieldValues("DMAC_CHCTRLA_THRESH_CH_")));
		fifoThresholdCombo.setMaximumSize(new Dimension(200, 32767));
		fifoThresholdCombo.setMinimumSize(new Dimension(200, 20));
		fifoThresholdCombo.setPreferredSize(new Dimension(200, 20));
		fifoThresholdCombo.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				fifoThresholdComboItemStateChanged(evt);
			}
		});
		fifoThresholdCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				fifoThresholdComboActionPerformed(evt);
			}
		});

		jLabel2.setFont(new Font("Tahoma", 0, 13));
		jLabel2.setText("Enable Interrupt:");

		interruptCheck.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				interruptCheckActionPerformed(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(jPanel2Layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(jPanel2Layout.createSequentialGroup()
												.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addGroup(jPanel2Layout.createSequentialGroup()
																.addComponent(jLabel5)
																.addGap(105, 105, 105)
																.addComponent(beatSizeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
														.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
																.addGap(0, 0, Short.MAX_VALUE)
																.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																		.addGroup(jPanel2Layout.createSequentialGroup()
																				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																						.addComponent(jLabel3).addComponent(jLabel4, GroupLayout.Alignment.LEADING))
																				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																				.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
																						.addComponent(SourceAddrIncrementCombo, 0, 253, Short.MAX_VALUE)
																						.addComponent(destinationAddrIncrementCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
																		.addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)))))
										.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
												.addGap(0, 0, Short.MAX_VALUE)
												.addComponent(burstLengthCombo, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE))
										.addGroup(jPanel2Layout.createSequentialGroup()
												.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(jCheckBox1)
														.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 412, GroupLayout.PREFERRED_SIZE)
														.addComponent(settingsHeader, GroupLayout.PREFERRED_SIZE, 417, GroupLayout.PREFERRED_SIZE)
														.addComponent(jLabel8)
														.addGroup(jPanel2Layout.createSequentialGroup()
																.addGap(163, 163, 163)
																.addComponent(fifoThresholdCombo, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)))
												.addGap(0, 0, Short.MAX_VALUE)))
								.addContainerGap(33, Short.MAX_VALUE))
						.addGroup(jPanel2Layout.createSequentialGroup()
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(jLabel7)
										.addComponent(jLabel6)
										.addGroup(jPanel2Layout.createSequentialGroup()
												.addGap(164, 164, 164)
												.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(interruptCheck)
														.addComponent(triggerActionCombo, GroupLayout.PREFERRED_SIZE, 253, GroupLayout.PREFERRED_SIZE))))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		jPanel2Layout.setVerticalGroup(
				jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
								.addGap(16, 16, 16)
								.addComponent(jCheckBox1)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addGroup(jPanel2Layout.createSequentialGroup()
												.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
												.addComponent(settingsHeader, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
												.addGap(18, 18, 18)
												.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
										.addComponent(interruptCheck))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel7)
										.addComponent(triggerActionCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel4)
										.addComponent(SourceAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel3)
										.addComponent(destinationAddrIncrementCombo, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel5)
										.addComponent(beatSizeCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel6)
										.addComponent(burstLengthCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
										.addComponent(jLabel8)
										.addComponent(fifoThresholdCombo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(42, Short.MAX_VALUE))
		);

		jPanel3.add(jPanel2);

		jScrollPane2.setViewportView(jPanel3);

		add(jScrollPane2);
	}
	

	/**
	 * Adds a channel by enabling the lowest unused channel number in the database. The row itself
	 * appears when updateChannelEnableSymbol runs for that symbol.
	 */
	private void jButton1ActionPerformed(ActionEvent evt)
	{
		DefaultTableModel model = (DefaultTableModel) channelTable.getModel();

		if (model.getRowCount() <= MAX_CHANNELS)
		{
			final int chlNum = findFreeChannelToAdd();
			dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, Boolean.TRUE);
		}
	}

	/**
	 * Removes the selected channel by disabling its enable symbol and clearing the channel's
	 * user-set values. A channel whose PERID_LOCK symbol is true is kept, and a message is shown
	 * instead.
	 */
	private void btnRemoveChnlActionPerformed(ActionEvent evt)
	{
		DefaultTableModel model = (DefaultTableModel) channelTable.getModel();

		final int rowIndexToRemove = channelTable.getSelectedRow();

		if (rowIndexToRemove != -1)
		{
			final String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();
			final int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));

			Boolean locked = (Boolean) dataBase.getComponentManager().getSymbolValue(null, "core", "DMAC_CHCTRLA_TRIGSRC_CH_" + chlNum + "_PERID_LOCK");
			if (locked)
			{
				JOptionPane.showMessageDialog(this, "This DMA Channel is being used by Driver.", "DMA", JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, Boolean.FALSE);
				fnClearUserPriorityForChildComponents(chlNum);
			}
		}
	}

	private void fnClearUserPriorityForChildComponents(final int chlNum)
	{
		fnClearUserSymbolValue("DMAC_ENABLE_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_CHCTRLA_TRIGSRC_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_CHCTRLB_TRIGACT_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_BTCTRL_SRCINC_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_BTCTRL_DSTINC_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_BTCTRL_BEATSIZE_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_BTCTRL_DSTINC_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_BTCTRL_BEATSIZE_CH_" + chlNum);
		fnClearUserSymbolValue("DMAC_ENABLE_CH_" + chlNum + "_INTERRUPT");
	}

	/**
	 * Drops the user value so the symbol returns to whatever value it would have without one. IDs
	 * with no symbol are skipped.
	 */
	private void fnClearUserSymbolValue(final String szID)
	{
		final ConfigSymbol symbol = (ConfigSymbol) dataBase.getComponentManager().getSymbolByID(null, "core", szID);
		if (symbol != null)
		{
			symbol.clearUserValue();
		}
	}

	private void triggerActionComboItemStateChanged(ItemEvent evt)
	{
		settingsItemStateChanged(evt, "DMAC_CHCTRLA_TRIGACT_CH_", triggerActionCombo.getSelectedIndex());
	}

	/**
	 * The combos' action events do nothing. Writes happen only through the item listeners.
	 */
	private void beatSizeComboActionPerformed(ActionEvent evt)
	{
	}

	private void beatSizeComboItemStateChanged(ItemEvent evt)
	{
		settingsItemStateChanged(evt, "DMAC_BTCTRL_BEATSIZE_CH_", beatSizeCombo.getSelectedIndex());
	}

	private void SourceAddrIncrementComboActionPerformed(ActionEvent evt)
	{
	}

	private void SourceAddrIncrementComboItemStateChanged(ItemEvent evt)
	{
		settingsItemStateChanged(evt, "DMAC_BTCTRL_SRCINC_CH_", SourceAddrIncrementCombo.getSelectedIndex());
	}

	private void destinationAddrIncrementComboItemStateChanged(ItemEvent evt)
	{
		settingsItemStateChanged(evt, "DMAC_BTCTRL_DSTINC_CH_", destinationAddrIncrementCombo.getSelectedIndex());
	}

	private void triggerActionComboActionPerformed(ActionEvent evt)
	{
	}

	private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt)
	{
		linkedListModeAction(evt);
	}

	private void burstLengthComboItemStateChanged(java.awt.event.ItemEvent evt)
	{
		settingsItemStateChanged(evt, "DMAC_CHCTRLA_BURSTLEN_CH_", burstLengthCombo.getSelectedIndex());
	}

	private void burstLengthComboActionPerformed(java.awt.event.ActionEvent evt)
	{
	}

	private void fifoThresholdComboItemStateChanged(java.awt.event.ItemEvent evt)
	{
		settingsItemStateChanged(evt, "DMAC_CHCTRLA_THRESH_CH_", fifoThresholdCombo.getSelectedIndex());
	}

	private void fifoThresholdComboActionPerformed(java.awt.event.ActionEvent evt)
	{
	}

	/**
	 * Takes the channel from the selected table row rather than settingsHeader and writes the
	 * checkbox state to its DMAC_ENABLE_CH_n_INTERRUPT symbol. With no selection, nothing is
	 * written.
	 */
	private void interruptCheckActionPerformed(ActionEvent evt)
	{
		DefaultTableModel model = (DefaultTableModel) channelTable.getModel();

		final int rowIndexToRemove = channelTable.getSelectedRow();

		if (rowIndexToRemove != -1)
		{
			final String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();
			final int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));

			dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum + "_INTERRUPT", interruptCheck.isSelected());
		}

	}

	private javax.swing.JComboBox<String> SourceAddrIncrementCombo;
	private javax.swing.JComboBox<String> beatSizeCombo;
	private javax.swing.JButton btnRemoveChnl;
	private javax.swing.JComboBox<String> burstLengthCombo;
	private javax.swing.JTable channelTable;
	private javax.swing.JComboBox<String> destinationAddrIncrementCombo;
	private javax.swing.JComboBox<String> fifoThresholdCombo;
	private javax.swing.JCheckBox interruptCheck;
	private javax.swing.JButton jButton1;
	private javax.swing.JCheckBox jCheckBox1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JSeparator jSeparator1;
	/**
	 * Besides being the panel title, its text carries the current channel number, which the
	 * settings write and update paths extract with a digit-only regex.
	 */
	public javax.swing.JLabel settingsHeader;
	private javax.swing.JComboBox<String> triggerActionCombo;

}
