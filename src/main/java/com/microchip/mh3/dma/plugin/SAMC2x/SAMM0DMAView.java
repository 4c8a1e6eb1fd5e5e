/*
 * A Swing panel that lists enabled DMA channels in a sorted table and edits per-channel settings
 * stored as "core" symbols in the configuration database. The database symbols are the source of
 * truth: the Add and Remove buttons only write enable symbols, and rows are added or removed when
 * updateChannelEnableSymbol is called with such a symbol. Selecting a row copies that channel's
 * trigger action, address-increment and beat-size symbols into the settings combos, and combo
 * changes write back to the channel named in the settings header. The _eventsEnabled flag stops
 * those write-backs while combos are filled from the database.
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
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

public class SAMM0DMAView extends DMAView {

	/**
	 * When false, the settings combo item handlers ignore events; the update helpers clear it
	 * while they set combos from stored values, so that change is not written back as a user edit.
	 */
	private boolean _eventsEnabled = true;
	private boolean _canRebuild = true;
	private boolean _refreshGUI = true;
	private boolean _refocusRefresh = true;
	private final ConfigurationDatabase dataBase = Database.get();
	/**
	 * Channels are numbered 0 to 11; the table holds at most this many rows, and the Add button is
	 * disabled once it is full.
	 */
	private final static int MAX_CHANNELS = 12;
	/**
	 * Trigger source names; parseInstance appends to it, and getTriggerCellValues replaces it with
	 * the values of the channel-0 trigger-source symbol.
	 */
	List<String> peridList = new ArrayList<String>();

	/**
	 * Column 0 holds a DMAChannel object, column 1 the trigger-source string.
	 */
	private final int CH_NUM_COL_INDEX = 0;
	private final int TRIG_SOURCE_COL_INDEX = 1;

	/**
	 * Highest channel count handed out by fngetLastChanelNumber; starts at 1 and only grows.
	 */
	private int nTempMaxChanelCount = 1;

	private JComboBox<String> SourceAddrIncrementCombo;
	private JComboBox<String> beatSizeCombo;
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
	 * Shows the selected channel; its digits are read back as the channel number that every
	 * settings read and write applies to.
	 */
	private JLabel settingsHeader;
	private JComboBox<String> triggerActionCombo;

	/**
	 * Creates new form SAMM0DMAView
	 */
	public SAMM0DMAView(DMAModel model) {

		super(model);
		// initComponents must run first, since postInit configures the table columns and combos it
		// creates and then fills the table from the database.
		initComponents();
		postInit();
	}

	public void setEventsEnabled(boolean b) {

		this._eventsEnabled = b;
	}

	public boolean getEventsEnabled() {

		return this._eventsEnabled;
	}

	/**
	 * Reads a Boolean enable symbol, e.g. DMAC_ENABLE_CH_3, and adds or removes that channel's row
	 * to match; values of any other type are ignored. Also called for channels 0 to 11 at
	 * start-up.
	 */
	public void updateChannelEnableSymbol(String sym) {

		Object val = this.dataBase.getComponentManager().getSymbolValue(null, "core", sym);
		if (val instanceof Boolean) {
			Boolean boolVal = (Boolean) val;
			if (boolVal) {
				this.addChannelToTable(sym);
			} else {
				this.removeChannelFromTable(sym);
			}
		}

	}

	private void addChannelToTable(final String sym) {

		int index = this.getChannelRowIndex(sym);
		// Adds only when the channel has no row, so repeated true notifications for the same
		// channel never create a duplicate row.
		if (index == -1) {
			this.addRowInChannelTable(sym);
			TableModel model = this.channelTable.getModel();
			// After the twelfth row no free channel remains, so Add is disabled.
			if (model.getRowCount() == MAX_CHANNELS) {
				this.jButton1.setEnabled(false);
			}

			// Row count is at least one here, so Remove and the settings combos become usable.
			if (model.getRowCount() > 0) {
				this.jButton2.setEnabled(true);
				this.disableEnableSettingsCombos(true);
			}

			// Selection is set again now that the row exists; this also refreshes the settings
			// panel for the new channel.
			this.setSelectedChannel(this.getChannelRowIndex(sym));
		}
	}

	/**
	 * Removes the row for sym's channel, if present, then moves the selection to the row that took
	 * its place.
	 */
	private void removeChannelFromTable(String sym) {

		int index = this.getChannelRowIndex(sym);

		if (index != -1) {
			DefaultTableModel model = (DefaultTableModel) this.channelTable.getModel();
			model.removeRow(index);

			// Keeps the same index, or the new last row if the last row was removed; e.g. with
			// rows for channels 0, 2 and 5, removing 5 at index 2 leaves two rows and selects
			// index 1. Removing the only row gives -1, which skips selection.
			int newSelIndex = index;
			if (newSelIndex >= model.getRowCount()) {
				newSelIndex = model.getRowCount() - 1;
			}

			if (newSelIndex < model.getRowCount() && newSelIndex >= 0) {
				this.setSelectedChannel(newSelIndex);
			}

			if (model.getRowCount() < MAX_CHANNELS) {
				this.jButton1.setEnabled(true);
			}

			// With no rows left, Remove is disabled and the settings panel returns to its default,
			// disabled state.
			if (model.getRowCount() <= 0) {
				this.jButton2.setEnabled(false);
				this.setDefaultSettings();
			}
		}

	}

	private void addRowInChannelTable(String sym) {

		// Inserts so the table stays sorted: the new row goes before the first row whose
		// DMAChannel compares greater than sym, or at the end. With rows for channels 0 and 2,
		// adding channel 1 stops at index 1. The parse below throws NumberFormatException when sym
		// has no digits, before the table changes.
		int ind;
		// Parse the channel Number
		Integer.parseInt(sym.replaceAll("[^0-9]", ""));

		// Insert row in sorted order by channel number
		DefaultTableModel model = (DefaultTableModel) this.channelTable.getModel();

		for (ind = 0; ind < model.getRowCount(); ind++) {
			DMAChannel channel = (DMAChannel) model.getValueAt(ind, CH_NUM_COL_INDEX); // using getValueAt to get the channel number
			if (channel.compareTo(sym) > 0) {
				break;
			}
		}

		// insertRow fires an INSERT event whose column is ALL_COLUMNS, so the trigger listeners,
		// which react only to column 1, write nothing back.
		model.insertRow(ind, this.getNewChannelRowValues(sym));

		// set selection on the newly added row
		this.setSelectedChannel(this.getChannelRowIndex(sym));
	}

	/**
	 * An index outside 0..rowCount-1 resets the settings panel instead of selecting.
	 */
	private void setSelectedChannel(int index) {

		TableModel model = this.channelTable.getModel();
		if (!(index >= 0 && index < model.getRowCount())) {
			this.setDefaultSettings();
		} else {
			// Changing the selection fires RowListener, which calls updateSettings; the explicit
			// call below also covers a row that was already selected, where no selection event
			// fires.
			this.channelTable.setRowSelectionInterval(index, index);
			this.channelTable.requestFocus();
			this.updateSettings(index);
		}

	}

	/**
	 * Matches on digits only: every non-digit is stripped from sym and from each row's text, so
	 * "DMAC_ENABLE_CH_5" and "DMAC_CHCTRLB_TRIGSRC_CH_5" both find the channel-5 row. Returns -1
	 * when absent. A row's text must contain no digits besides its channel number.
	 */
	private int getChannelRowIndex(String sym) {

		int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));

		int index = -1;

		TableModel model = this.channelTable.getModel();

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
	 * Copies a channel's stored value into its trigger cell, ignored when the channel has no row.
	 * setValueAt fires an UPDATE on column 1, so both table listeners then write the value to that
	 * channel's trigger-source symbol.
	 */
	public void updateChannelTriggerSymbol(String sym) {

		int rowIndex = this.getChannelRowIndex(sym);
		Object val = this.dataBase.getComponentManager().getSymbolValue(null, "core", sym);
		if (rowIndex != -1 && rowIndex < this.channelTable.getModel().getRowCount()) {
			this.channelTable.getModel().setValueAt(val, rowIndex, TRIG_SOURCE_COL_INDEX);
		}
	}

	private void postInit() {

		// Order matters: the renderers and editor need the columns, defaults leave the combos
		// disabled with no channel in the header, and only then are enabled channels loaded, each
		// of which may select a row and re-enable the combos.
		this.initializeChannelTable();
		this.setDefaultSettings();
		this.addEnabledChannelsToTable();

	}

	// ////////////////////////////CHANNEL TABLE
	// RELATED/////////////////////////////////////////////////

	private void initializeChannelTable() {

		// Columns exist once initComponents installs the model, so this guard only skips setup on
		// an empty column model.
		if (this.channelTable.getColumnModel().getColumnCount() > 0) {
			this.channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setCellRenderer(this.getChNumCellRenderer());

			this.channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellEditor(new TriggerCellEditor());
			this.channelTable.getColumnModel().getColumn(TRIG_SOURCE_COL_INDEX).setCellRenderer(new TriggerCellRenderer());
			this.channelTable.getColumnModel().getColumn(CH_NUM_COL_INDEX).setPreferredWidth(30);

			this.channelTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		}

		// Registered in addition to the listener added in initComponents; both react to changes on
		// the trigger column. This one takes the channel number from the channel text after its
		// first 13 characters.
		this.channelTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent e) {

				// For insert and delete events the column is ALL_COLUMNS (-1), so only cell
				// updates pass the check below.
				int row = e.getFirstRow();
				int column = e.getColumn();

				if (column == TRIG_SOURCE_COL_INDEX) {
					try {
						TableModel model = (TableModel) e.getSource();
						String trigger = (String) model.getValueAt(row, column);
						String channel = model.getValueAt(row, CH_NUM_COL_INDEX).toString();
						// Any exception from the casts, this parse or the symbol write is caught
						// and dropped, leaving the table value in place.
						int chnlNum = Integer.parseInt(channel.substring(13));
						SAMM0DMAView.this.dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum, trigger);
						
					} catch (Exception e1) {
					}

				}
			}
		});

		this.channelTable.getTableHeader().setDefaultRenderer(this.getHeaderRenderer());
	}

	/**
	 * Builds the empty two-column model: both columns declared as String, and only the trigger
	 * column is editable, which is what lets the combo editor open.
	 */
	private DefaultTableModel getChannelTableModel() {

		return new DefaultTableModel(new Object[][] {},
				new String[] { "Channel Number", "Trigger" }) {

			Class[] types = new Class[] { String.class, String.class };
			boolean[] canEdit = new boolean[] { false, true };

			@Override
			public Class getColumnClass(int columnIndex) {

				return this.types[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {

				return this.canEdit[columnIndex];
			}
		};
	}

	private void addEnabledChannelsToTable() {

		// Checks DMAC_ENABLE_CH_0 through DMAC_ENABLE_CH_11 and adds a row for each that is true;
		// rows stay sorted because addRowInChannelTable inserts in order.
		for (int channelID = 0; channelID < MAX_CHANNELS; channelID++) {
			String symbolId = "DMAC_ENABLE_CH_" + channelID;
			this.updateChannelEnableSymbol(symbolId);
		}
	}

	/**
	 * Finds the lowest unused channel number, relying on sorted rows: the first row whose channel
	 * number differs from its index marks a gap. With channels 0, 1, 3 it returns 2; with 0, 1, 2
	 * it returns 3; with all twelve present the index reaches 12 and -1 is returned.
	 */
	private int findFreeChannelToAdd() {

		int index;
		TableModel model = this.channelTable.getModel();

		for (index = 0; index < model.getRowCount(); index++) {
			String chnlName = model.getValueAt(index, CH_NUM_COL_INDEX).toString();
			int chlNum = Integer.parseInt(chnlName.replaceAll("[^0-9]", ""));
			if (index != chlNum) {
				break;
			}
		}

		index = index < MAX_CHANNELS ? index : -1; // -1 when all channels are in use

		return index;
	}

	/**
	 * Reads DMAC_CHAN_ENABLE_CNT, adds one unless it is already 12, and returns the larger of that
	 * and the stored maximum. E.g. a count of 3 gives 4; if the count later reads 1, giving 2, the
	 * result stays 4. The symbol value must be an Integer for the cast to unbox.
	 */
	private int fngetLastChanelNumber() {

		int nPrviousVlaue = (int) this.dataBase.getComponentManager()
				.getSymbolValue(null, "core", "DMAC_CHAN_ENABLE_CNT");

		if (nPrviousVlaue != MAX_CHANNELS) {
			nPrviousVlaue++;
		}
		if (this.nTempMaxChanelCount < nPrviousVlaue) {
			this.nTempMaxChanelCount = nPrviousVlaue;
		}

		return this.nTempMaxChanelCount;
	}

	/**
	 * Centers header text by changing the table header's existing default renderer and installing
	 * that same object as the default.
	 */
	private TableCellRenderer getHeaderRenderer() {

		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) this.channelTable.getTableHeader()
				.getDefaultRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return renderer;
	}

	/**
	 * Edits trigger cells with a combo holding the trigger-source choices, taken once at
	 * construction.
	 */
	private class TriggerCellEditor extends DefaultCellEditor {

		public TriggerCellEditor() {

			super(new JComboBox(SAMM0DMAView.this.getTriggerCellValues()));
		}
	}

	private DefaultTableCellRenderer getChNumCellRenderer() {

		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		return renderer;
	}

	/**
	 * One combo instance draws every trigger cell; each call only selects the cell's value and
	 * copies the table colors, so no per-row state is kept.
	 */
	private class TriggerCellRenderer extends JComboBox<String> implements TableCellRenderer {

		public TriggerCellRenderer() {

			super(SAMM0DMAView.this.getTriggerCellValues());
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			this.setAlignmentY(0.5f); // trick to keep comboBox in the center of cell
			this.setForeground(table.getForeground());
			this.setBackground(table.getBackground());
			this.setSelectedItem(value);
			return this;
		}
	}

	/**
	 * Sets the combo to the index stored in an Integer symbol, only when sym's channel is the one
	 * in the settings header; e.g. DMAC_BTCTRL_BEATSIZE_CH_4 applies while the header names
	 * channel 4, channel 2 does not. Events are disabled around the change so the item handler
	 * does not store it again. Returns at once when the header has no digits, as with the default
	 * header.
	 */
	private void updateSettingComboValue(JComboBox combo, String sym) {

		this.setEventsEnabled(false);
		int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		String num = this.settingsHeader.getText().replaceAll("[^0-9]", "");
		if (num.length() == 0) {
			return;
		}
		int settingChlNum = Integer.parseInt(num);
		if (chlNum == settingChlNum) {
			Object val = this.dataBase.getComponentManager().getSymbolValue(null, "core", sym);
			if (val instanceof Integer) {
				combo.setSelectedIndex(((Integer) val).intValue());
			}
		}
		this.setEventsEnabled(true);
	}

	/**
	 * Same channel matching as updateSettingComboValue, for a Boolean symbol shown in a two-item
	 * combo: true selects index 0 ("Enabled"), false selects index 1 ("Disabled").
	 */
	private void updateSettingCheckBoxToComboValue(JComboBox combo, String sym) {

		this.setEventsEnabled(false);
		int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		String num = this.settingsHeader.getText().replaceAll("[^0-9]", "");
		if (num.length() == 0) {
			return;
		}
		int settingChlNum = Integer.parseInt(num);
		if (chlNum == settingChlNum) {
			Object val = this.dataBase.getComponentManager().getSymbolValue(null, "core", sym);
			if (val instanceof Boolean) {
				if (((Boolean) val).booleanValue()) {
					combo.setSelectedIndex(0);
				} else {
					combo.setSelectedIndex(1);
				}
			}
		}
		this.setEventsEnabled(true);
	}

	/**
	 * Enables the combo first, then disables it only when the header's channel is sym's and that
	 * channel's trigger source is exactly "Only software/event triggers"; a symbol for another
	 * channel leaves the combo enabled. _eventsEnabled is not touched, since enabling a combo
	 * fires no item event.
	 */
	private void setEnbaleStatusForTriggerAction(JComboBox combo, String sym) {

		int chlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		String num = this.settingsHeader.getText().replaceAll("[^0-9]", "");
		if (num.length() == 0) {
			return;
		}
		int settingChlNum = Integer.parseInt(num);
		combo.setEnabled(true);
		if (chlNum == settingChlNum) {
			String szTriggerSource = this.dataBase.getComponentManager()
					.getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chlNum).toString();
			if (szTriggerSource.equals("Only software/event triggers")) {
				combo.setEnabled(false);
			} else {
				combo.setEnabled(true);
			}
		}
	}

	void updateDestinationAddressIncrementSetting(String sym) {

		this.updateSettingCheckBoxToComboValue(this.destinationAddrIncrementCombo, sym);
	}

	void updateSourceAddressIncreamentSetting(String sym) {

		this.updateSettingCheckBoxToComboValue(this.SourceAddrIncrementCombo, sym);
	}

	void updateBEATSIZESetting(String sym) {

		this.updateSettingComboValue(this.beatSizeCombo, sym);
	}

	void updateTRIGACTSetting(String sym) {

		// Trigger action is the only setting whose enabled state also depends on the trigger
		// source, so it is recomputed whenever the value is.
		this.updateSettingComboValue(this.triggerActionCombo, sym);
		this.setEnbaleStatusForTriggerAction(this.triggerActionCombo, sym);

	}

	private class RowListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent e) {

			// Skips the intermediate events of a drag selection and acts once on the final one; a
			// cleared selection (-1) leaves the panel as it is.
			if (e.getValueIsAdjusting()) {
				return;
			}

			int selectedIndex = SAMM0DMAView.this.channelTable.getSelectedRow();
			if (selectedIndex != -1) {
				SAMM0DMAView.this.updateSettings(selectedIndex);
			}
		}

	}

	private void setDefaultSettings() {

		// The header is reset first so that item events fired by the selections below find no
		// channel number and write nothing to the database. The indices match the initial combo
		// state: Disabled for both address modes, first option for beat size and trigger action.
		this.settingsHeader.setText("Channel Settings");
		this.destinationAddrIncrementCombo.setSelectedIndex(1);
		this.SourceAddrIncrementCombo.setSelectedIndex(1);
		this.beatSizeCombo.setSelectedIndex(0);
		this.triggerActionCombo.setSelectedIndex(0);
		this.disableEnableSettingsCombos(false);
	}

	private void disableEnableSettingsCombos(boolean enable) {

		this.destinationAddrIncrementCombo.setEnabled(enable);
		this.SourceAddrIncrementCombo.setEnabled(enable);
		this.beatSizeCombo.setEnabled(enable);
		this.triggerActionCombo.setEnabled(enable);
	}

	private void updateSettings(int index) {

		// The header is written before the four updates because each one checks its symbol's
		// channel against the number in the header. E.g. a row for channel 6 reads
		// DMAC_CHCTRLB_TRIGACT_CH_6, DMAC_BTCTRL_SRCINC_CH_6, DMAC_BTCTRL_DSTINC_CH_6 and
		// DMAC_BTCTRL_BEATSIZE_CH_6.
		String text = this.channelTable.getModel().getValueAt(index, CH_NUM_COL_INDEX).toString();
		this.settingsHeader.setText(text + " Settings");
		int channelNum = Integer.parseInt(text.replaceAll("[^0-9]", ""));
		this.updateTRIGACTSetting("DMAC_CHCTRLB_TRIGACT_CH_" + channelNum);
		this.updateSourceAddressIncreamentSetting("DMAC_BTCTRL_SRCINC_CH_" + channelNum);
		this.updateDestinationAddressIncrementSetting("DMAC_BTCTRL_DSTINC_CH_" + channelNum);
		this.updateBEATSIZESetting("DMAC_BTCTRL_BEATSIZE_CH_" + channelNum);
	}

	private void handleTableModelEvent(TableModelEvent tme) {

		// Writes an edited trigger cell to DMAC_CHCTRLB_TRIGSRC_CH_n, taking n from the digits of
		// the row's channel text; inserts and deletes have other types and are ignored.
		if (tme.getType() == TableModelEvent.UPDATE) {
			int rowIndex = tme.getFirstRow(); // we only allow editing on the trigger column
			int colIndex = tme.getColumn();
			if (colIndex == TRIG_SOURCE_COL_INDEX) {
				String data = this.channelTable.getModel().getValueAt(rowIndex, colIndex).toString();
				int chlNum = Integer.parseInt(
						this.channelTable.getModel().getValueAt(rowIndex, CH_NUM_COL_INDEX).toString().replaceAll("[^0-9]", ""));
				String sym = "DMAC_CHCTRLB_TRIGSRC_CH_" + chlNum;
				this.dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, data);
			}
		}
	}

	// Added for parsing XML To get the Periferal Information
	private void parseModules(Element doc) {

		// Only the first peripherals element is used; each module under it is walked, and every
		// instance of each module goes to parseInstance. The two prints write element counts to
		// standard output.
		NodeList peripheralList = doc.getElementsByTagName("peripherals");
		System.out.println(peripheralList.getLength());
		Node peripheral = peripheralList.item(0);
		Element periEle = (Element) peripheral;
		NodeList modules = periEle.getElementsByTagName("module");
		System.out.println(modules.getLength());
		for (int i = 0; i < modules.getLength(); i++) {
			this.parseModule(modules.item(i));
		}
	}

	private void parseModule(Node module) {

		Element moduleEle = (Element) module;
		NodeList instanceList = moduleEle.getElementsByTagName("instance");
		for (int i = 0; i < instanceList.getLength(); i++) {
			this.parseInstance(instanceList.item(i));
		}
	}

	private void parseInstance(Node instance) {

		// For each param whose name contains DMAC_ID_, the text after the first eight characters
		// is compared without case to RX, TX, Left and Right, adding the instance name plus
		// _Receive, _Transmit, _Left or _Right to peridList. E.g. instance A with param DMAC_ID_TX
		// adds A_Transmit; other suffixes add nothing.
		Element instEle = (Element) instance;
		NodeList paramList = instEle.getElementsByTagName("param");
		for (int i = 0; i < paramList.getLength(); i++) {
			Element param = (Element) paramList.item(i);
			String name = param.getAttribute("name");
			if (name.contains("DMAC_ID_")) {
				String suffix = name.substring(8, name.length());
				if (suffix.equalsIgnoreCase("RX")) {
					this.peridList.add(instEle.getAttribute("name") + "_Receive");
				}
				if (suffix.equalsIgnoreCase("TX")) {
					this.peridList.add(instEle.getAttribute("name") + "_Transmit");
				}
				if (suffix.equalsIgnoreCase("Left")) {
					this.peridList.add(instEle.getAttribute("name") + "_Left");
				}
				if (suffix.equalsIgnoreCase("Right")) {
					this.peridList.add(instEle.getAttribute("name") + "_Right");
				}
			}
		}
	}

	private String[] getTriggerCellValues() {

		// The list is overwritten right after, so neither this default nor earlier parsed names
		// are returned; the result is always the choices of the channel-0 trigger-source symbol,
		// and every channel's editor and renderer offer those same choices.
		if (this.peridList.isEmpty()) {
			this.peridList.add("Software Trigger");
		}
		this.peridList = ((ComboSymbol) this.dataBase.getComponentManager()
				.getSymbolByID(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + 0)).getValues();
		int size = this.peridList.size() > 0 ? this.peridList.size() : 0;
		String[] arr = new String[size];
		return this.peridList.toArray(arr);
	}

	private String[] getBitFieldValues(String symbolPrefixName) {

		// Returns the descriptions of the channel-0 key-value symbol for a prefix, in order, so
		// combo index i stands for pair i; settingsItemStateChanged relies on this when it stores
		// the selected index.
		KeyValueSetSymbol sym = (KeyValueSetSymbol) this.dataBase.getComponentManager()
				.getSymbolByID(null, "core", symbolPrefixName + 0);
		List<KeyValuePairListAttribute.KeyValuePair> list = sym.getValues();
		String[] values = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			values[i] = list.get(i).description;
		}
		return values;
	}

	private Object[] getNewChannelRowValues(String sym) {

		// Builds a new row: a DMAChannel for sym, and the channel's current trigger-source value
		// as text.
		int chnlNum = Integer.parseInt(sym.replaceAll("[^0-9]", ""));
		Object[] values = new Object[2];
		values[0] = new DMAChannel(sym);
		values[1] = this.dataBase.getComponentManager()
				.getSymbolValue(null, "core", "DMAC_CHCTRLB_TRIGSRC_CH_" + chnlNum).toString();
		return values;
	}

	/*
	 * This will set the user value to the settings based on the current selected
	 * channel. Based on the symbName
	 */
	private void settingsItemStateChanged(final ItemEvent evt, String sysmPrefix, int selectedIndex) {

		// Writes only user changes and only on SELECTED, since a combo change also fires
		// DESELECTED for the old item. The target is prefix plus the header's channel, e.g.
		// DMAC_BTCTRL_BEATSIZE_CH_ with channel 4 gives DMAC_BTCTRL_BEATSIZE_CH_4, whose user
		// value becomes the combo index.
		if (this._eventsEnabled) {

			if (evt.getStateChange() == ItemEvent.SELECTED) {

				String num = this.settingsHeader.getText().replaceAll("[^0-9]", "");
				if (num.length() == 0) {
					return;
				}
				int settingChlNum = Integer.parseInt(num);
				String sym = sysmPrefix + settingChlNum;
				KeyValueSetSymbol symbol = (KeyValueSetSymbol) this.dataBase.getComponentManager()
						.getSymbolByID(null, "core", sym);
				symbol.setUserValue(selectedIndex);
			}
		}
	}

	private void SettingsItemStateChanged_T0_Checkbox(final ItemEvent evt, String sysmPrefix, int selectedIndex) {

		// Inverse of updateSettingCheckBoxToComboValue: index 0 ("Enabled") stores true and any
		// other index stores false, in the symbol for the header's channel.
		if (this._eventsEnabled) {

			if (evt.getStateChange() == ItemEvent.SELECTED) {

				String num = this.settingsHeader.getText().replaceAll("[^0-9]", "");
				if (num.length() == 0) {
					return;
				}
				int settingChlNum = Integer.parseInt(num);
				String sym = sysmPrefix + settingChlNum;
				if (selectedIndex == 0) {
					this.dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, Boolean.TRUE);
				} else {
					this.dataBase.getComponentManager().setSymbolUserValue(null, "core", sym, Boolean.FALSE);
				}
			}
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		// Combos get their initial selection here before their item listeners are attached, so
		// those selections write nothing; the beat size and trigger action lists come from
		// channel-0 symbols, so the database must already hold them.
		this.jScrollPane2 = new javax.swing.JScrollPane();
		this.jPanel3 = new javax.swing.JPanel();
		this.jPanel1 = new javax.swing.JPanel();
		this.jLabel1 = new javax.swing.JLabel();
		this.jScrollPane1 = new javax.swing.JScrollPane();
		this.channelTable = new javax.swing.JTable();
		this.jButton1 = new javax.swing.JButton();
		this.jButton2 = new javax.swing.JButton();
		this.jPanel2 = new javax.swing.JPanel();
		this.jLabel3 = new javax.swing.JLabel();
		this.destinationAddrIncrementCombo = new javax.swing.JComboBox<String>();
		this.jLabel4 = new javax.swing.JLabel();
		this.SourceAddrIncrementCombo = new javax.swing.JComboBox<String>();
		this.jLabel5 = new javax.swing.JLabel();
		this.beatSizeCombo = new javax.swing.JComboBox<String>();
		this.jLabel7 = new javax.swing.JLabel();
		this.triggerActionCombo = new javax.swing.JComboBox<String>();
		this.settingsHeader = new javax.swing.JLabel();
		this.jSeparator1 = new javax.swing.JSeparator();

		this.setPreferredSize(new java.awt.Dimension(615, 310));
		this.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

		this.jScrollPane2.setBorder(null);

		this.jPanel1.setMaximumSize(new java.awt.Dimension(400, 400));
		this.jPanel1.setName(""); // NOI18N
		this.jPanel1.setPreferredSize(new java.awt.Dimension(310, 300));

		this.jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
		this.jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		this.jLabel1.setText("Active Channels List");

		this.jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
		this.jScrollPane1.setMaximumSize(new java.awt.Dimension(400, 32767));

		// The model is set before listeners are added, because addTableModelListener attaches to
		// whichever model is present at that moment.
		this.channelTable.setModel(this.getChannelTableModel());
		this.channelTable.setToolTipText("");
		this.channelTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// RowListener keeps the settings panel in step with the selected row.
		this.channelTable.getSelectionModel().addListSelectionListener(new RowListener());

		this.channelTable.setRowHeight(20);
		this.channelTable.getTableHeader().setReorderingAllowed(false);
		this.channelTable.getModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(TableModelEvent tme) {

				SAMM0DMAView.this.handleTableModelEvent(tme);
			}
		});
		this.jScrollPane1.setViewportView(this.channelTable);
		this.jButton1.setText("Add Channel");
		this.jButton1.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				SAMM0DMAView.this.jButton1ActionPerformed(evt);
			}
		});

		this.jButton2.setText("Remove Selected Channel");
		this.jButton2.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				SAMM0DMAView.this.jButton2ActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(this.jPanel1);
		this.jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout
				.setHorizontalGroup(
						jPanel1Layout
								.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(
										jPanel1Layout.createSequentialGroup().addContainerGap()
												.addGroup(jPanel1Layout
														.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING,
																false)
														.addGroup(jPanel1Layout.createSequentialGroup().addGap(18, 18, 18)
																.addComponent(this.jButton1)
																.addPreferredGap(
																		javax.swing.LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(this.jButton2))
														.addComponent(this.jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE,
																296, Short.MAX_VALUE)
														.addComponent(this.jScrollPane1,
																javax.swing.GroupLayout.PREFERRED_SIZE, 0,
																Short.MAX_VALUE))
												.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
						.addComponent(this.jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 39,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 219,
								javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
								.addComponent(this.jButton2).addComponent(this.jButton1))
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		this.jPanel3.add(this.jPanel1);

		this.jPanel2.setPreferredSize(new java.awt.Dimension(460, 300));

		this.jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		this.jLabel3.setText("Destination Address Mode:");

		this.destinationAddrIncrementCombo
				.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Enabled", "Disabled" }));
		this.destinationAddrIncrementCombo.setSelectedIndex(1);
		this.destinationAddrIncrementCombo.setMinimumSize(new java.awt.Dimension(200, 20));
		this.destinationAddrIncrementCombo.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {

				SAMM0DMAView.this.destinationAddrIncrementComboItemStateChanged(evt);
			}
		});

		this.jLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		this.jLabel4.setText("Source Address Mode:");

		this.SourceAddrIncrementCombo
				.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Enabled", "Disabled" }));
		this.SourceAddrIncrementCombo.setSelectedIndex(1);
		this.SourceAddrIncrementCombo.setMaximumSize(new java.awt.Dimension(200, 32767));
		this.SourceAddrIncrementCombo.setMinimumSize(new java.awt.Dimension(200, 20));
		this.SourceAddrIncrementCombo.setPreferredSize(new java.awt.Dimension(200, 20));
		this.SourceAddrIncrementCombo.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {

				SAMM0DMAView.this.SourceAddrIncrementComboItemStateChanged(evt);
			}
		});
		this.SourceAddrIncrementCombo.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				SAMM0DMAView.this.SourceAddrIncrementComboActionPerformed(evt);
			}
		});

		this.jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		this.jLabel5.setText("Beat Size:");

		this.beatSizeCombo.setModel(
				new javax.swing.DefaultComboBoxModel<String>(this.getBitFieldValues("DMAC_BTCTRL_BEATSIZE_CH_")));
		this.beatSizeCombo.setMaximumSize(new java.awt.Dimension(200, 32767));
		this.beatSizeCombo.setMinimumSize(new java.awt.Dimension(200, 20));
		this.beatSizeCombo.setPreferredSize(new java.awt.Dimension(200, 20));
		this.beatSizeCombo.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {

				SAMM0DMAView.this.beatSizeComboItemStateChanged(evt);
			}
		});
		this.beatSizeCombo.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				SAMM0DMAView.this.beatSizeComboActionPerformed(evt);
			}
		});

		this.jLabel7.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
		this.jLabel7.setText("Trigger Action:");

		this.triggerActionCombo.setModel(
				new javax.swing.DefaultComboBoxModel<String>(this.getBitFieldValues("DMAC_CHCTRLB_TRIGACT_CH_")));
		this.triggerActionCombo.setMaximumSize(new java.awt.Dimension(200, 32767));
		this.triggerActionCombo.setMinimumSize(new java.awt.Dimension(200, 20));
		this.triggerActionCombo.setPreferredSize(new java.awt.Dimension(200, 20));
		this.triggerActionCombo.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent evt) {

				SAMM0DMAView.this.triggerActionComboItemStateChanged(evt);
			}
		});
		this.triggerActionCombo.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				SAMM0DMAView.this.triggerActionComboActionPerformed(evt);
			}
		});

		this.settingsHeader.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
		this.settingsHeader.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		this.settingsHeader.setText("Channel Settings ");
		this.settingsHeader.setPreferredSize(new java.awt.Dimension(400, 29));

		javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(this.jPanel2);
		this.jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout
				.setHorizontalGroup(
						jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addGroup(jPanel2Layout.createSequentialGroup()
										.addGroup(jPanel2Layout
												.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
												.addComponent(this.jSeparator1, javax.swing.GroupLayout.Alignment.TRAILING,
														javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
												.addGroup(jPanel2Layout.createSequentialGroup().addGap(3, 3, 3)
														.addComponent(this.settingsHeader,
																javax.swing.GroupLayout.PREFERRED_SIZE, 417,
																javax.swing.GroupLayout.PREFERRED_SIZE))

												.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
														.addGroup(jPanel2Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(this.jLabel4).addComponent(this.jLabel7))
														.addGap(33, 33, 33)
														.addGroup(jPanel2Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(this.SourceAddrIncrementCombo,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 243,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(this.triggerActionCombo,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 243,
																		javax.swing.GroupLayout.PREFERRED_SIZE)))

												.addGroup(jPanel2Layout.createSequentialGroup().addContainerGap()
														.addGroup(jPanel2Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(this.jLabel3).addComponent(this.jLabel5))
														.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(jPanel2Layout
																.createParallelGroup(
																		javax.swing.GroupLayout.Alignment.LEADING)
																.addComponent(this.beatSizeCombo,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 153,
																		javax.swing.GroupLayout.PREFERRED_SIZE)
																.addComponent(this.destinationAddrIncrementCombo,
																		javax.swing.GroupLayout.PREFERRED_SIZE, 261,
																		javax.swing.GroupLayout.PREFERRED_SIZE))))
										.addContainerGap()));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						jPanel2Layout.createSequentialGroup().addContainerGap(20, Short.MAX_VALUE)
								.addComponent(this.jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE,
										javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(this.settingsHeader, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(33, 33, 33)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
										.addComponent(this.jLabel7).addComponent(this.triggerActionCombo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.jLabel4).addComponent(this.SourceAddrIncrementCombo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.jLabel3).addComponent(
												this.destinationAddrIncrementCombo,
												javax.swing.GroupLayout.PREFERRED_SIZE, 20,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(11, 11, 11)
								.addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(this.jLabel5).addComponent(this.beatSizeCombo,
												javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE))
								.addGap(97, 97, 97)));

		this.jPanel3.add(this.jPanel2);

		this.jScrollPane2.setViewportView(this.jPanel3);

		this.add(this.jScrollPane2);
	}// </editor-fold>

	/**
	 * Changes no row itself: it picks the lowest free channel, updates DMAC_CHAN_ENABLE_CNT, then
	 * sets that channel's enable symbol to true; the row appears when updateChannelEnableSymbol is
	 * called for that symbol.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultTableModel model = (DefaultTableModel) this.channelTable.getModel();
		if (model.getRowCount() <= MAX_CHANNELS) {
			int chlNum = this.findFreeChannelToAdd();
			this.dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_CHAN_ENABLE_CNT", this.fngetLastChanelNumber());
			this.dataBase.getComponentManager().setSymbolUserValue(null, "core", "DMAC_ENABLE_CH_" + chlNum, Boolean.TRUE);

		}
	}

	/**
	 * Sets the selected channel's enable symbol to false; removing the row is left to
	 * updateChannelEnableSymbol. Nothing happens without a selection.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		DefaultTableModel model = (DefaultTableModel) this.channelTable.getModel();
		int rowIndexToRemove = this.channelTable.getSelectedRow(); // -1 if nothing is selected
		if (rowIndexToRemove != -1) {
			String channelNum = model.getValueAt(rowIndexToRemove, CH_NUM_COL_INDEX).toString();
			int chlNum = Integer.parseInt(channelNum.replaceAll("[^0-9]", ""));
			this.dataBase.getComponentManager().setSymbolUserValue(null, "core",
					"DMAC_ENABLE_CH_" + chlNum, Boolean.FALSE);

		}
	}

	/**
	 * Trigger action and beat size store the combo index in a key-value symbol; the two
	 * address-mode combos store a Boolean instead.
	 */
	private void triggerActionComboItemStateChanged(java.awt.event.ItemEvent evt) {

		this.settingsItemStateChanged(evt, "DMAC_CHCTRLB_TRIGACT_CH_", this.triggerActionCombo.getSelectedIndex());

	}

	/**
	 * Action events from this combo need no handling; its changes are stored by the item listener.
	 */
	private void beatSizeComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void beatSizeComboItemStateChanged(java.awt.event.ItemEvent evt) {

		this.settingsItemStateChanged(evt, "DMAC_BTCTRL_BEATSIZE_CH_", this.beatSizeCombo.getSelectedIndex());
	}

	private void SourceAddrIncrementComboActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void SourceAddrIncrementComboItemStateChanged(java.awt.event.ItemEvent evt) {

		this.SettingsItemStateChanged_T0_Checkbox(evt, "DMAC_BTCTRL_SRCINC_CH_",
				this.SourceAddrIncrementCombo.getSelectedIndex());
	}

	private void destinationAddrIncrementComboItemStateChanged(java.awt.event.ItemEvent evt) {

		this.SettingsItemStateChanged_T0_Checkbox(evt, "DMAC_BTCTRL_DSTINC_CH_",
				this.destinationAddrIncrementCombo.getSelectedIndex());
	}

	private void triggerActionComboActionPerformed(java.awt.event.ActionEvent evt) {
	}
}
