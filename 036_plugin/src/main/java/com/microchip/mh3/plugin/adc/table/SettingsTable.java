/*
 * Shows and edits the per-channel settings of one ADC component instance as a Swing table of
 * twelve rows, one per channel, reading and writing configuration symbols through the database
 * component manager. The model stores nothing: for name, positive input and offset it reads live
 * symbol values, and for enable, negative input, gain, interrupt and dual sample/hold it returns
 * symbol ID strings that the bound renderer/editor classes hand to Binder together with agent.
 * Renderers and editors share the negativeInput array and the AFEC_AVAILABLE_CHANNELS list to
 * disable unavailable channels and odd channels claimed as a neighbour's negative input. The
 * constructor installs the model, then configures columns, then calls rebuild, which fills
 * negativeInput.
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.commons.model.AlphaNumericComparator;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.BooleanComparator;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;

/**
 * Table of channel settings for one component instance; the model, the per-column editors and the
 * shared enablement rules are all defined as inner classes so they can reach componentID, dB,
 * agent and negativeInput directly.
 */
public class SettingsTable extends ADCSettingsTable {

	/**
	 * Component instance ID used in every component manager read and write here; the constructor
	 * sets it to "afec" plus the instance number (instance 1 gives "afec1"), and setInstanceID
	 * replaces it for all later lookups.
	 */
	private String componentID = null;

	public String getInstanceID() {
		return componentID;
	}

	public void setInstanceID(String instanceID) {
		this.componentID = instanceID;
	}

	/* Information about each column in the table */
	private static class ColumnDefinition {
		String name;
		/**
		 * Applied by setDefaultWidth as preferred, minimum and maximum width, so the column cannot
		 * be resized away from this value.
		 */
		int width;
		boolean editable;
		/**
		 * Returned by the model's getColumnClass.
		 */
		Class type;

		public ColumnDefinition(String name, int width, boolean editable, Class type) {
			this.name = name;
			this.width = width;
			this.editable = editable;
			this.type = type;
		}
	}

	/**
	 * Header labels indexed by ColumnNames ordinal; reordering this array without reordering the
	 * enum would put a label over the wrong column.
	 */
	final static String[] columnNames = new String[] {
			"<html>Channel</center</html>",
			"<html>Enable</center</html>",
			"<html>Signal Name</center</html>",
			"<html>Positive Input</center</html>",
			"<html>Negative Input</center</html>",
			"<html>Gain</center</html>",
			"<html>Offset</center</html>",
			"<html>Interrupt</center</html>",
			"<html>Dual Sample/Hold</center</html>" };

	/* A convenience enum to avoid having to keep the @columns array index in sync */
	enum ColumnNames {
		/**
		 * Constant order defines the model column index: code converts a model column to a
		 * constant with ColumnNames.values()[column] and compares columns with ordinal(), so
		 * reordering here changes which symbol each column reads and writes.
		 */
		CHANNEL, ENABLE, SIGNAL_NAME, POSITIVE_INPUT, NEGATIVE_INPUT, GAIN, OFFSET, INTERRUPT, SAMPLE_HOLD
	}

	/**
	 * One entry per column in ordinal order; the model takes column count, name, class and
	 * editability from it. For example GAIN is ordinal 5, so entry 5 gives width 80 and editable
	 * true.
	 */
	static final ColumnDefinition[] columnManifest = new ColumnDefinition[] {
			new ColumnDefinition(columnNames[ColumnNames.CHANNEL.ordinal()], 80, false, String.class), /* Channel */
			new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class), /* Enable */
			new ColumnDefinition(columnNames[ColumnNames.SIGNAL_NAME.ordinal()], 200, true, String.class), /* Signal Name */
			new ColumnDefinition(columnNames[ColumnNames.POSITIVE_INPUT.ordinal()], 100, false, String.class), /* Positive Input */
			new ColumnDefinition(columnNames[ColumnNames.NEGATIVE_INPUT.ordinal()], 100, true, String.class), /* Negative Input */
			new ColumnDefinition(columnNames[ColumnNames.GAIN.ordinal()], 80, true, String.class), /* Gain */
			new ColumnDefinition(columnNames[ColumnNames.OFFSET.ordinal()], 80, true, String.class), /* Offset */
			new ColumnDefinition(columnNames[ColumnNames.INTERRUPT.ordinal()], 80, true, Boolean.class), /* Interrupt */
			new ColumnDefinition(columnNames[ColumnNames.SAMPLE_HOLD.ordinal()], 120, true, Boolean.class), /* Sample and Hold */
	};

	/**
	 * Entry i is true when channel i's negative input symbol holds "AN" plus i + 1; an odd row r
	 * is shown disabled when entry r - 1 is true. The length 12 must match getMaxRows and the loop
	 * bound in updateNegativeInput, or row lookups throw ArrayIndexOutOfBoundsException.
	 */
	private boolean[] negativeInput = new boolean[12];

	/**
	 * Database
	 */
	public ConfigurationDatabase dB;

	/**
	 * This is our default constructor. It establishes our ID and our database
	 * reference. The table model (which defines the structure and content of the
	 * table) is then instantiated and initialized.
	 *
	 * @param instanceNumber
	 */
	public SettingsTable(int instanceNumber, DatabaseAgent agent) {
		super(instanceNumber, agent);
		componentID = "afec" + instanceNumber;
		dB = Database.get();
		// The model must be in place before setupModel, which casts getModel() to
		// DefaultTableModel and configures the columns the table built from it.
		setModel(new HTableModel());
		setupModel((DefaultTableModel) getModel());
		// Fills negativeInput before the first paint; renderers index into it on every row.
		rebuild();
	}

	/**
	 * Combined renderer and editor for a combo column that registers itself on the given column.
	 * Each edit builds a new combo box; the chosen value is written to the row's negative input or
	 * gain symbol when its popup closes.
	 */
	public class ADCCombo extends AbstractCellEditor implements
			TableCellRenderer, TableCellEditor, PopupMenuListener {
		private final JTable table;
		private int mnemonic;
		private Border focusBorder;
		private JLabel renderBox;
		private JComboBox editBox;
		private Object editorValue;
		/**
		 * Row captured when the popup closes and read by the deferred editBoxChanged call; column
		 * is the model column given at construction and picks the symbol editBoxChanged writes.
		 */
		int row;
		int column;

		/**
		 * Registers this object as editor and renderer of the given column.
		 *
		 */
		public ADCCombo(JTable table, int column) {
			this.table = table;
			this.column = column;

			renderBox = new JLabel();
			editBox = new JComboBox();

			final TableColumnModel columnModel = table.getColumnModel();
			columnModel.getColumn(column).setCellEditor(this);
			columnModel.getColumn(column).setCellRenderer(this);
		}

		public Border getFocusBorder() {
			return focusBorder;
		}

		public void setFocusBorder(Border focusBorder) {
			this.focusBorder = focusBorder;
			// Also applied to the current editBox; boxes created later in the editor methods pick
			// the border up from this field.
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

		/**
		 * Builds a fresh left-aligned green label per call, showing value.toString(); a null value
		 * throws NullPointerException.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			renderBox = new JLabel();
			renderBox
					.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

			renderBox.setText(value.toString());
			renderBox.setHorizontalAlignment(SwingConstants.LEFT);
			renderBox.setOpaque(true);

			renderBox.setBackground(Color.GREEN);

			// One entry per channel, indexed by row; "False" marks a channel that cannot be
			// configured. The list must hold at least as many entries as the table has rows, or
			// get throws IndexOutOfBoundsException.
			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();

			if (availChannelsArray.get(row).equals("False")) {
				renderBox.setEnabled(false);
				renderBox.setToolTipText("This Channel is unavailable to configure");
			} else {
				boolean flag = false;
				// Only odd rows can be claimed: row 3 is disabled when negativeInput[2] is true,
				// that is when channel 2's negative input is "AN3", giving the tooltip "AN3 is
				// used as negative input of channel 2".
				if (row % 2 == 1) { // Negative Input Channels
					flag = !negativeInput[row - 1];
					renderBox.setEnabled(flag);
					if (!flag) {
						renderBox.setToolTipText("AN" + row
								+ " is used as negative input of channel "
								+ (row - 1));
					}
				}
			}

			return renderBox;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// Converts view indexes to model indexes so symbol IDs and the ColumnNames lookup
			// match the model even if the view is sorted or columns are moved.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			editBox = new JComboBox();

			editBox.setBorder(focusBorder);

			// The symbol ID is "AFEC_" plus the row plus a suffix, so row 4 in the gain column
			// binds to "AFEC_4_CGR_GAIN"; any other column leaves the box unbound.
			switch (ColumnNames.values()[column]) {

			case GAIN:
				Binder.bind(editBox, "AFEC_" + String.valueOf(row)
						+ "_CGR_GAIN", agent);
				break;

			case NEGATIVE_INPUT:
				Binder.bind(editBox, "AFEC_" + String.valueOf(row)
						+ "_NEG_INP", agent);
				break;
			}

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				editBox.setEnabled(false);
				editBox.setToolTipText("This Channel is unavailable to configure");
			}

			else {
				boolean flag = false;
				if (row % 2 == 1) { // Negative Input Channels
					flag = !negativeInput[row - 1];
					editBox.setEnabled(flag);
					if (!flag) {
						editBox.setToolTipText("AN" + row
								+ " is used as negative input of channel "
								+ (row - 1));
					}
				}
			}

			return editBox;
		}

		/**
		 * Variant editor that fills the box itself from the ComboSymbol's value list via the
		 * component manager instead of using Binder, selects the current value and, for enabled
		 * odd rows only, listens for the popup closing so the choice is written back.
		 */
		public Component agetTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			editBox = new JComboBox();

			editBox.setBorder(focusBorder);
			editBox.setModel(new DefaultComboBoxModel());

			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			List<String> values = null;
			switch (ColumnNames.values()[column]) {
			case GAIN:
				values = ((ComboSymbol) dB.getComponentManager().getSymbolByID(
						null, componentID, "AFEC_" + String.valueOf(row)
								+ "_CGR_GAIN")).getValues();
				// Items are cleared before filling so the list matches the symbol's current
				// values; setSelectedItem on a non-editable JComboBox ignores a value that is not
				// among the items.
				editBox.removeAllItems();
				for (String str : values) {
					editBox.addItem(str);
				}
				editBox.setSelectedItem(String.valueOf(value));
				break;

			case NEGATIVE_INPUT:
				values = ((ComboSymbol) dB.getComponentManager().getSymbolByID(
						null, componentID, "AFEC_" + String.valueOf(row)
								+ "_NEG_INP")).getValues();
				editBox.removeAllItems();
				for (String str : values) {
					editBox.addItem(str);
				}
				editBox.setSelectedItem(String.valueOf(value));
				break;

			default:
				// Columns other than gain and negative input have no combo symbol, so the box
				// stays empty and the case is only logged.
				Log.write("ADCMgr", Log.Severity.Warning,
						"ADC Channel Selection Table Column (number " + column
								+ ") is using Combo Renderer", Log.Level.DEBUG);
				break;
			}

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				editBox.setEnabled(false);
				editBox.setToolTipText("This Channel is unavailable to configure");
			}

			else {
				boolean flag = false;
				if (row % 2 == 1) { // Negative Input Channels
					flag = !negativeInput[row - 1];
					editBox.setEnabled(flag);
					if (flag) {
						editBox.addPopupMenuListener(this);
					} else {
						editBox.setToolTipText("AN" + row
								+ " is used as negative input of channel "
								+ (row - 1));
					}
				}
			}

			return editBox;
		}

		// PopupMenuListener methods
		@Override
		public void popupMenuWillBecomeVisible(final PopupMenuEvent arg0) {
		}

		@Override
		public void popupMenuWillBecomeInvisible(final PopupMenuEvent arg0) {
			// The editing row is read before fireEditingStopped, because once editing stops JTable
			// resets its editing row to -1. The write is deferred with invokeLater so it runs
			// after the current popup event has finished.
			row = table.getEditingRow();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					editBoxChanged(row);
				}
			});

			fireEditingStopped();
			// Detaching stops this editor from reacting to later popup events of a box it no
			// longer edits.
			editBox.removePopupMenuListener(this);
		}

		@Override
		public void popupMenuCanceled(final PopupMenuEvent arg0) {
			// A cancelled popup ends editing without writing any symbol.
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}

		// Listener for the edits on this row.
		public void editBoxChanged(int row) {

			if (column == ColumnNames.NEGATIVE_INPUT.ordinal()) {
				dB.getComponentManager().setSymbolUserValue(null,
						componentID,
						"AFEC_" + String.valueOf(row) + "_NEG_INP",
						editBox.getSelectedItem().toString());
			} else if (column == ColumnNames.GAIN.ordinal()) {
				dB.getComponentManager().setSymbolUserValue(
						null,
						componentID,
						"AFEC_" + String.valueOf(row) + "_CGR_GAIN",
						editBox.getSelectedItem().toString());

			}
			stateChanged();
		}

	}

	/**
	 * Centered text renderer used for channel, signal name, positive input and offset; it expects
	 * a String value and disables unavailable channels and claimed odd rows.
	 */
	class ADCTableStringRenderer extends DefaultTableCellRenderer {
		JLabel label;

		public ADCTableStringRenderer() {
			super();
			label = new JLabel();
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			label = new JLabel();
			label.setOpaque(true);

			label.setFont(new Font("Tahoma", Font.PLAIN, 11));
			label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);
			// The cast requires a String; the model returns strings for every column this renderer
			// is installed on.
			label.setText((String) value);
			label.setBackground(SystemColor.window);

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			// An unavailable channel returns here, so the odd-row check below only runs for
			// available channels.
			if (availChannelsArray.get(row).equals("False")) {
				label.setEnabled(false);
				label.setToolTipText("This Channel is unavailable to configure");
				return label;
			}
			boolean flag;
			if (row % 2 == 1) { // Negative Input Channels
				flag = !negativeInput[row - 1];
				label.setEnabled(flag);
				if (!flag) {
					label.setToolTipText("AN" + row
							+ " is used as negative input of channel "
							+ (row - 1));
				}
			}
			return label;
		}
	}

	/**
	 * Text field editor used for signal name and offset. JTable passes getCellEditorValue to the
	 * model's setValueAt when editing stops, which stores the text in the component manager.
	 */
	class ADCTableStringEditor extends AbstractCellEditor implements
			TableCellEditor {
		/**
		 * Replaced on every edit; getCellEditorValue reads whichever field was created last.
		 */
		JTextField textField = new JTextField();

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {

			textField = new JTextField();
			textField.setOpaque(true);

			textField.setFont(new Font("Tahoma", Font.PLAIN, 11));
			textField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			textField.setHorizontalAlignment(SwingConstants.CENTER);
			textField.setText((String) value);
			textField.setBackground(SystemColor.window);

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				textField.setEnabled(false);
				textField.setToolTipText("This Channel is unavailable to configure");
				return textField;
			}
			boolean flag;
			if (row % 2 == 1) { // Negative Input Channels
				flag = !negativeInput[row - 1];
				textField.setEnabled(flag);
				if (!flag) {
					textField.setToolTipText("AN" + row
							+ " is used as negative input of channel "
							+ (row - 1));
				}
			}
			return textField;
		}

		@Override
		public Object getCellEditorValue() {
			return textField.getText();

		}

	}

	/**
	 * Renderer and editor for dual sample/hold checkboxes that label row r with its pair, e.g. row
	 * 2 shows "(CH2, CH8)". A click writes the new state straight to the row's SHMR_DUAL symbol
	 * through updateDualSampleAndHold.
	 */
	class ADCTableCheckBoxRenderer extends AbstractCellEditor implements
			TableCellRenderer, TableCellEditor {

		private Object editorValue;

		JCheckBox checkBox = new JCheckBox();
		/**
		 * Model row of the last render or edit; the action listeners read this field at click time
		 * rather than capturing a value, so they use whichever row was handled last.
		 */
		int row;

		public ADCTableCheckBoxRenderer() {
			super();

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			checkBox = new JCheckBox();
			checkBox.setModel(new DefaultButtonModel());

			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);

			// Channels pair as r and r + 6, so only rows 0 to 5 get a checkbox; with twelve rows,
			// row 5 pairs with 11 and later rows show an empty label.
			if (row > 5) {
				return new JLabel("");
			}

			checkBox.setOpaque(true);

			checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
			checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
			checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
			checkBox.setBackground(SystemColor.window);

			// Boolean.valueOf is true only for text equal to "true" ignoring case; any other text
			// leaves the box unchecked.
			checkBox.setSelected((Boolean.valueOf(value.toString())));
			checkBox.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					if(source instanceof JCheckBox){
						updateDualSampleAndHold(((JCheckBox) source).isSelected(), ADCTableCheckBoxRenderer.this.row);
					}
				}

			});

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				checkBox.setEnabled(false);
				checkBox.setToolTipText("This Channel is unavailable to configure");
				return checkBox;
			}
			boolean flag;
			if (row % 2 == 1) { // Negative Input Channels
				flag = !negativeInput[row - 1];
				checkBox.setEnabled(flag);
				if (!flag) {
					checkBox.setToolTipText("AN" + row
							+ " is used as negative input of channel "
							+ (row - 1));
				}
			}
			return checkBox;
		}

		/**
		 * Update the checkbox value in the symbol
		 * AFEC_%d_SHMR_DUAL
		 *
		 * @param b selected value from checkbox
		 * @param row
		 */
		private void updateDualSampleAndHold(boolean b, int row) {
			// Stores the boolean itself, not its text, under the row's SHMR_DUAL symbol of this
			// component instance.
			dB.getComponentManager()
			.setSymbolUserValue(
					null,
					componentID,
					"AFEC_" + String.valueOf(row)
							+ "_SHMR_DUAL",
					b);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {

			// A fresh button model drops the selection state left from the previous edit on this
			// reused checkbox.
			checkBox.setModel(new DefaultButtonModel());

			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);

			if (row > 5) {
				return new JLabel("");
			}

			checkBox.setOpaque(true);

			checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
			checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
			checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
			checkBox.setBackground(SystemColor.window);

			checkBox.setSelected((Boolean.valueOf(value.toString())));
			checkBox.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					if(source instanceof JCheckBox){
						updateDualSampleAndHold(((JCheckBox) source).isSelected(), ADCTableCheckBoxRenderer.this.row);
					}
				}
			});
			return checkBox;
		}

		/**
		 * Reports the current checkbox state as a Boolean.
		 */
		@Override
		public Object getCellEditorValue() {
			if (checkBox.isSelected()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}

		}
	}

	/**
	 * Checkbox editor that also renders by calling its own editor method, then re-applies the
	 * availability and odd-row checks to the returned component. The listener, cancel and stop
	 * overrides do nothing, so the table receives no editing events from it; changes reach the
	 * database only through actionPerformed.
	 */
	public class GenTableCellEditor extends DefaultCellEditor implements
			ActionListener, TableCellRenderer {
		protected JCheckBox checkBox = null;

		private int row;

		public GenTableCellEditor(JCheckBox checkBox) {
			super(checkBox);

			this.checkBox = checkBox;

			checkBox.setHorizontalAlignment(SwingConstants.LEFT);

			checkBox.setBackground(Color.white);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component comp = getTableCellEditorComponent(table, value,
					isSelected, row, column);

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				comp.setEnabled(false);
				return comp;
			}

			boolean flag = false;
			if (row % 2 == 1) { // Negative Input Channels
				flag = !negativeInput[row - 1];
				comp.setEnabled(flag);
			}

			return comp;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {

			// A null value returns the current checkbox as it is, without row setup or enablement
			// checks.
			if (value == null)
				return (checkBox);

			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);

			checkBox.setBackground(Color.white);
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);

			// Rows above 5 have no dual sample/hold pair, so an empty label is shown instead.
			if (row > 5) {
				return new JLabel();
			}

			checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
			checkBox.addActionListener(this);
			// The value must be a Boolean here; a String value throws ClassCastException.
			checkBox.setSelected(((Boolean) value).booleanValue());

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				checkBox.setEnabled(false);
				checkBox.setToolTipText("This Channel is unavailable to configure");
				return checkBox;
			}
			boolean flag;
			if (row % 2 == 1) { // Negative Input Channels
				flag = !negativeInput[row - 1];
				checkBox.setEnabled(flag);
				if (!flag) {
					checkBox.setToolTipText("AN" + row
							+ " is used as negative input of channel "
							+ (row - 1));
				}
			}
			return checkBox;

		}

		@Override
		public Object getCellEditorValue() {
			return Boolean.valueOf(checkBox.isSelected());

		}

		@Override
		public void addCellEditorListener(CellEditorListener l) {
		}

		@Override
		public void cancelCellEditing() {
		}

		@Override
		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}

		@Override
		public void removeCellEditorListener(CellEditorListener l) {
		}

		@Override
		public boolean shouldSelectCell(EventObject anEvent) {
			return true;
		}

		@Override
		public boolean stopCellEditing() {
			return true;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Writes the selection to the SHMR_DUAL symbol of the row recorded by the latest
			// getTableCellEditorComponent call; stateChanged runs even when the source is not a
			// checkbox.
			Object source = e.getSource();
			if(source instanceof JCheckBox){
				boolean b = ((JCheckBox) source).isSelected();
				dB.getComponentManager().setSymbolUserValue(null,
						componentID,
						"AFEC_" + String.valueOf(row)
								+ "_SHMR_DUAL", b);
			}
			stateChanged();
		}
	}

	/**
	 * Checkbox renderer and editor for the enable and interrupt columns; rendering delegates to
	 * the editor method, which builds a new checkbox per call and binds it to the row's symbol,
	 * e.g. row 3 in the enable column binds to "AFEC_3_CHER".
	 */
	class CheckBoxTableCellEditor extends AbstractCellEditor implements
			TableCellRenderer, TableCellEditor {
		JCheckBox checkBox = new JCheckBox();

		public CheckBoxTableCellEditor() {
			super();
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			return getTableCellEditorComponent(table, value, isSelected, row,
					column);
		}

		@Override
		public Object getCellEditorValue() {
			if (checkBox.isSelected()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}

		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {

			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setBackground(Color.white);
			BooleanSymbol checkBoxBinder = null;

			if(ColumnNames.ENABLE.ordinal() == column){
				Binder.bind(checkBox, "AFEC_" + row + "_CHER", agent);
			}else if(ColumnNames.INTERRUPT.ordinal() == column){
				Binder.bind(checkBox, "AFEC_" + row + "_IER_EOC", agent);
			}

			// Sets the visible state from the value text after binding; as above, only "true"
			// ignoring case gives a checked box.
			checkBox.setSelected((Boolean.valueOf(value.toString())));

			List<String> availChannelsArray = ((ComboSymbol) agent
					.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			if (availChannelsArray.get(row).equals("False")) {
				checkBox.setEnabled(false);
				checkBox.setToolTipText("This Channel is unavailable to configure");
				return checkBox;
			}
			boolean flag;
			if (row % 2 == 1) { // Negative Input Channels
				flag = !negativeInput[row - 1];
				checkBox.setEnabled(flag);
				if (!flag) {
					checkBox.setToolTipText("AN" + row
							+ " is used as negative input of channel "
							+ (row - 1));
				}
			}
			return checkBox;
		}
	}

	/**
	 * Renderer that shows the value as the single item of a new combo box and then applies
	 * decorateEditor's availability and odd-row rules; each call logs the row and column at debug
	 * level.
	 */
	class ADCTableComboRenderer extends DefaultTableCellRenderer {
		JComboBox<String> combo;

		public ADCTableComboRenderer() {
			super();
			combo = new JComboBox<String>();

		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Log.write("AFEC Manager", Log.Severity.Error, "Row: " + row
					+ " col: " + column + " Old Rendering", Log.Level.DEBUG);

			combo = new JComboBox<String>();

			combo.setOpaque(true);

			combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
			combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			combo.removeAllItems();
			combo.addItem((String) value.toString());
			combo.setBackground(SystemColor.WHITE);
			decorateEditor(combo, table, value, isSelected, row, column);
			return combo;
		}
	}

	/**
	 * Used by setupModel for the negative input and gain columns, whose model value is a symbol ID
	 * such as "AFEC_2_NEG_INP"; that string is passed to Binder to tie the wrapped combo box to
	 * the symbol through agent. One instance holds one combo box, which is why setupModel gives
	 * the renderer and editor separate instances.
	 */
	class HComboRenderer extends DefaultCellEditor implements TableCellRenderer {
		public HComboRenderer(JComboBox comboBox) {
			super(comboBox);
			comboBox.setOpaque(true);
			comboBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
			comboBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// A single click starts editing instead of DefaultCellEditor's default click count.
			setClickCountToStart(1);
			Component c = editorComponent;
			if (c instanceof JComboBox) {
				JComboBox jcb = (JComboBox) c;
				// decorateEditor indexes the availability list and negativeInput with this
				// converted model row.
				row = table.convertRowIndexToModel(row);
				column = table.convertColumnIndexToModel(column);
				Binder.bind(jcb, String.valueOf(value), agent);
				decorateEditor(jcb, table, value, isSelected, row, column);
			}
			return c;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			return getTableCellEditorComponent(table, value, isSelected, row,
					column);
		}
	}

	/**
	 * Used for the enable, interrupt and dual sample/hold columns; it binds the wrapped checkbox
	 * to the symbol ID the model returns for the cell and then applies decorateEditor.
	 */
	class HCheckBoxRenderer extends DefaultCellEditor implements TableCellRenderer {
		public HCheckBoxRenderer(JCheckBox checkBox) {
			super(checkBox);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setBackground(Color.white);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// The model returns "" for dual sample/hold on rows 6 to 11, so those cells show a
			// blank label instead of a checkbox; for example row 7 in that column takes this
			// branch.
			if(String.valueOf(value).isEmpty()){
				return new JLabel();
			}
			setClickCountToStart(1);
			Component c = editorComponent;
			if (c instanceof JCheckBox) {
				JCheckBox jcb = (JCheckBox) c;
				row = table.convertRowIndexToModel(row);
				column = table.convertColumnIndexToModel(column);
				Binder.bind(jcb, String.valueOf(value), agent);
				decorateEditor(jcb, table, value, isSelected, row, column);
			}

			return c;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			return getTableCellEditorComponent(table, value, isSelected, row,
					column);
		}
	}

	/**
	 * Text field counterpart of the combo and checkbox classes: it binds the wrapped field to the
	 * symbol ID given as the cell value, logs a BadLocationException from binding, and still
	 * applies decorateEditor.
	 */
	class HTextFieldRenderer extends DefaultCellEditor implements TableCellRenderer {

		public HTextFieldRenderer(JTextField jTextField) {
			super(jTextField);

			jTextField.setOpaque(true);
			jTextField.setFont(new Font("Tahoma", Font.PLAIN, 11));
			jTextField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			setClickCountToStart(1);

			Component c = editorComponent;
			if (c instanceof JTextField) {
				JTextField jcb = (JTextField) c;
				row = table.convertRowIndexToModel(row);
				column = table.convertColumnIndexToModel(column);
				try {
					Binder.bind(jcb, String.valueOf(value), agent);
				} catch (BadLocationException ex) {
					Log.write("AFEC Manager", Log.Severity.Warning,
							"BadLocationException at HTextFieldRenderer", Log.Level.DEBUG);
				}
				decorateEditor(jcb, table, value, isSelected, row, column);
			}
			return c;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			return getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}

	/**
	 * Model that keeps no cell data of its own: row count is fixed by getMaxRows, column structure
	 * comes from columnManifest, and values are read from or written to the component manager on
	 * demand.
	 */
	class HTableModel extends DefaultTableModel {

		@Override
		public int getRowCount() {
			return getMaxRows();
		}

		@Override
		public int getColumnCount() {
			return columnManifest.length;
		}

		@Override
		public String getColumnName(int columnIndex) {
			return (columnManifest[columnIndex].name);
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return (columnManifest[columnIndex].type);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return (columnManifest[columnIndex].editable);
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			Object displayItem = null;

			// For row 3, CHANNEL gives "CH3", ENABLE gives "AFEC_3_CHER" and NEGATIVE_INPUT gives
			// "AFEC_3_NEG_INP"; the three database-backed columns need their symbol to exist with
			// a non-null value, or toString throws NullPointerException.
			if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
				displayItem = "CH" + rowIndex;
			} else if (columnIndex == ColumnNames.ENABLE.ordinal()) {
				displayItem = "AFEC_" + rowIndex + "_CHER";
			} else if (columnIndex == ColumnNames.SIGNAL_NAME.ordinal()) {
				displayItem = dB.getComponentManager().
						getSymbolValue(null,componentID,"AFEC_" + String.valueOf(rowIndex) + "_NAME").toString();
			} else if (columnIndex == ColumnNames.POSITIVE_INPUT.ordinal()) {
				displayItem = dB.getComponentManager().
						getSymbolValue(null,componentID,"AFEC_" + String.valueOf(rowIndex) + "_POS_INP").toString();
			} else if (columnIndex == ColumnNames.NEGATIVE_INPUT.ordinal()) {
				displayItem = "AFEC_" + rowIndex + "_NEG_INP";
			} else if (columnIndex == ColumnNames.GAIN.ordinal()) {
				displayItem = "AFEC_" + rowIndex + "_CGR_GAIN";
			} else if (columnIndex == ColumnNames.OFFSET.ordinal()) {
				displayItem = dB.getComponentManager().
						getSymbolValue(null,componentID,"AFEC_" + String.valueOf(rowIndex) + "_COCR_AOFF").toString();
			} else if (columnIndex == ColumnNames.INTERRUPT.ordinal()) {
				displayItem = ("AFEC_" + rowIndex + "_IER_EOC");
			} else if (columnIndex == ColumnNames.SAMPLE_HOLD.ordinal()) {
				// Only rows 0 to 5 have a dual sample/hold symbol, matching the CH r / CH r + 6
				// pairing; a column index outside the enum's range falls through and returns null.
				if (rowIndex < 6){
					displayItem = ("AFEC_" + rowIndex + "_SHMR_DUAL");
				}
				else{
					displayItem = "";
				}
			}

			return displayItem;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			// Only signal name, positive input and offset are stored here; edits arriving for any
			// other column are ignored by this method.
			if (columnIndex == ColumnNames.SIGNAL_NAME.ordinal()) {
				dB.getComponentManager().setSymbolUserValue(null,
						componentID,
						"AFEC_" + String.valueOf(rowIndex)
								+ "_NAME", aValue);
			} else if (columnIndex == ColumnNames.POSITIVE_INPUT.ordinal()) {
				dB.getComponentManager().setSymbolUserValue(null,
						componentID,
						"AFEC_" + String.valueOf(rowIndex)
								+ "_POS_INP", aValue);

			} else if (columnIndex == ColumnNames.OFFSET.ordinal()) {
				// The offset text is parsed as a decimal integer before storing; empty or
				// non-numeric text is ignored and the stored offset is kept.
				try {
					dB.getComponentManager().setSymbolUserValue(null,
							componentID,
							"AFEC_" + String.valueOf(rowIndex)
									+ "_COCR_AOFF", Integer.parseInt(String.valueOf(aValue)));
				} catch (NumberFormatException e) {
				}
			}

		}
	}

	public void refresh() {
	}

	/**
	 * Recomputes negativeInput from the current negative input symbols and repaints so every cell
	 * re-evaluates its enabled state and tooltip.
	 */
	@Override
	public void rebuild() {
		// Populate array that records whether a channel is associated
		// with a neighbouring differential pair
		updateNegativeInput();
		repaint();
	}

	// Static configuration of the table
	private void setupModel(DefaultTableModel model) {
		TableRowSorter<DefaultTableModel> sorter;

		sorter = new TableRowSorter<DefaultTableModel>(model);

		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(true);

		getTableHeader().setMinimumSize(new Dimension(10, 40));
		getTableHeader().setMaximumSize(new Dimension(10000, 40));
		setRowHeight(22);

		// The channel column gets a renderer only; columnManifest marks it non-editable.
		int column = ColumnNames.CHANNEL.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
		sorter.setComparator(column, new AlphaNumericComparator());
		setDefaultWidth(column);

		column = ColumnNames.ENABLE.ordinal();
		getColumnModel().getColumn(column).setCellEditor( new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer( new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);

		column = ColumnNames.SIGNAL_NAME.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
		getColumnModel().getColumn(column).setCellEditor(new ADCTableStringEditor());
		sorter.setComparator(column, new AlphaNumericComparator());
		setDefaultWidth(column);

		column = ColumnNames.POSITIVE_INPUT.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
		setDefaultWidth(column);

		column = ColumnNames.NEGATIVE_INPUT.ordinal();
		getColumnModel().getColumn(column).setCellEditor( new HComboRenderer(new JComboBox<>()));
		getColumnModel().getColumn(column).setCellRenderer( new HComboRenderer(new JComboBox<>()));
		setDefaultWidth(column);

		column = ColumnNames.GAIN.ordinal();
		getColumnModel().getColumn(column).setCellEditor( new HComboRenderer(new JComboBox<>()));
		getColumnModel().getColumn(column).setCellRenderer( new HComboRenderer(new JComboBox<>()));
		setDefaultWidth(column);

		column = ColumnNames.OFFSET.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
		getColumnModel().getColumn(column).setCellEditor(new ADCTableStringEditor());
		setDefaultWidth(column);

		column = ColumnNames.INTERRUPT.ordinal();
		getColumnModel().getColumn(column).setCellEditor( new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer( new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);

		column = ColumnNames.SAMPLE_HOLD.ordinal();
		getColumnModel().getColumn(column).setCellEditor( new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer( new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);

		// With this off, the sorter does not re-sort when model data changes.
		sorter.setSortsOnUpdates(false);
	}

	/*
	 * This is used by the table model to dictate the number of visible rows in the table
	 */
	private static int getMaxRows() {
		// Twelve rows; negativeInput's length and the loop in updateNegativeInput use the same
		// count.
		return (12);
	}

	private void setDefaultWidth(int column) {
		// Equal preferred, minimum and maximum widths fix the column, e.g. the signal name column
		// stays at 200 pixels.
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
	}

	/*
	 * This simply sets up a collection of boolean values from retrieved from Symbols within this ADC
	 * instance to describe whether a channel has a neighbouring differential pair
	 */
	private void updateNegativeInput() {
		String value;
		ComboSymbol availChannels;
		List<String> availChannelsArray;
		ComponentManager c;

		c = Database.get().getComponentManager();
		availChannels = (ComboSymbol) agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS");
		availChannelsArray = availChannels.getValues();

		for (int i = 0; i < 12; i++) {
			value = c.getSymbolValue(null,componentID,"AFEC_" + String.valueOf(i) + "_NEG_INP").toString();
			negativeInput[i] = value.equals("AN" + (i + 1));
		}
	}

	private synchronized java.awt.Component decorateRenderer(javax.swing.JComponent aComponent, javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Forwards to decorateEditor; hasFocus plays no part in the decoration.
		return (decorateEditor(aComponent, table, value, isSelected, row, column));
	}

	/**
	 * Applies the shared enablement rules to a component and returns it. Unlike the other
	 * per-class checks, it first resets enabled and tooltip for available channels, which matters
	 * because the bound renderer classes reuse one component across cells, so a disabled state
	 * from one row would otherwise carry into the next.
	 */
	private synchronized java.awt.Component decorateEditor(javax.swing.JComponent aComponent, javax.swing.JTable table, java.lang.Object value, boolean isSelected, int row, int column) {
		boolean flag;

//		Check if channel is available
		List<String> availChannelsArray = ((ComboSymbol) agent
				.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
		if (availChannelsArray.get(row).equals("False")) {
			aComponent.setEnabled(false);
			aComponent.setToolTipText("This Channel is unavailable to configure");
			return aComponent;
		}else{
			// Reset before the odd-row check so an even row, or an unclaimed odd row, ends enabled
			// with no tooltip.
			aComponent.setEnabled(true);
			aComponent.setToolTipText(null);
		}
//		Check if channel is indicated as negative input by a neighbouring pair
		flag = false;
		if (row % 2 == 1) { // Negative Input Channels
			// Same rule as elsewhere: odd row r is disabled only when channel r - 1 uses it as its
			// negative input.
			flag = !negativeInput[row - 1];
			aComponent.setEnabled(flag);
			if (flag) {
				aComponent.setToolTipText(null);
			} else {
				aComponent.setToolTipText("AN" + row
						+ " is used as negative input of channel "
						+ (row - 1));
			}
		}
		return aComponent;
	}
}
