/*
 * Builds a Swing table of generic clock settings with one row per entry of the core component's
 * GCK_INSTANCE_PID key/value symbol and columns for peripheral name, enable, clock source, divisor
 * and resulting frequency. The table model reads every cell directly from the configuration
 * database, using symbol IDs built from the row entry's key or value. Its setValueAt does nothing,
 * so edits reach the database through the cell editors: the checkbox and combo models are bound to
 * symbols, and the divisor spinner writes its symbol itself. rebuild, run by the constructor,
 * installs the model, a row sorter that never sorts and the renderer and editor for each column.
 * The renderers and editors build a fresh component on every call and disable it when the row's
 * GCKEN symbol is false.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.BooleanCheckBoxModel;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.KeyValueSetComboBoxModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class GenericClockTable extends GenericClockFrequenciesTable {

	/**
	 * Set to "clock" by the constructor and exposed through getInstanceID and setInstanceID.
	 */
	private String componentID = null;

	public String getInstanceID() {
		return this.componentID;
	}

	public void setInstanceID(String instanceID) {
		this.componentID = instanceID;
	}

	/**
	 * One column's header text, fixed width, editability and value class, read by ClockTableModel
	 * and setDefaultWidth.
	 */
	private static class ColumnDefinition {
		String name;
		int width;
		boolean editable;
		Class<?> type;

		// constructor
		public ColumnDefinition(String n, int w, boolean e, Class<?> t) {
			this.name = n;
			this.width = w;
			this.editable = e;
			this.type = t;
		}
	}

	// load names of header
	static final String[] columnNames = { "<html>Peripheral</center</html>", "<html>Enable</center</html>",
			"<html>Source</center</html>", "<html>Divisor</center</html>", "<html>Frequency</center</html>" };

	// Column identifiers of the table
	static enum ColumnNames {
		/**
		 * The declaration order fixes the ordinals, and both columnNames and columnManifest are
		 * indexed by them. ClockTableModel also treats an ordinal as a model column index, so
		 * reordering the constants means reordering both arrays.
		 */
		PERIPHERAL, ENABLE, SOURCE, DIVISIONRATION, FREQUENCY
	}

	/**
	 * Array position equals model column index. isCellEditable, getColumnName, getColumnClass and
	 * setDefaultWidth all index it directly with the column number.
	 */
	static final ColumnDefinition[] columnManifest = {
			new ColumnDefinition(columnNames[ColumnNames.PERIPHERAL.ordinal()], 120, false, String.class),
			new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.SOURCE.ordinal()], 90, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.DIVISIONRATION.ordinal()], 120, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.FREQUENCY.ordinal()], 140, false, String.class) };
	public ConfigurationDatabase dB;
	/**
	 * Each entry's key is shown as the peripheral name and prefixes the "_GENERIC_CLOCK_FREQUENCY"
	 * symbol. Its value is spliced into "PMC_PCR_PID" + value + "_GCKEN", "_GCKCSS" and "_GCKDIV"
	 * symbol IDs. The entry count is the row count.
	 */
	private KeyValueSetSymbol channelPeripheralMap;

	public GenericClockTable(DatabaseAgent agent) {
		super(agent);
		this.componentID = "clock";
		this.dB = Database.get();
		// The map must be loaded before rebuild, because the model's row count and every symbol ID
		// depend on it.
		this.channelPeripheralMap = (KeyValueSetSymbol) this.dB.getComponentManager()
				.getSymbolByID(null, "core", "GCK_INSTANCE_PID");

		rebuild();
	}

	/**
	 * Serves the Source column as both renderer and editor, so a displayed cell and an edited cell
	 * are built by the same code.
	 */
	public class ClockCombo extends AbstractCellEditor
			implements TableCellRenderer, TableCellEditor, PopupMenuListener {

		private final JTable table;
		private int mnemonic;
		private javax.swing.border.Border focusBorder;
		private JComboBox editBox;
		private Object editorValue;
		int row;
		int column;

		/**
		 * Installing itself on the column here means rebuild's later setCellRenderer with this
		 * same instance only repeats the renderer assignment.
		 */
		public ClockCombo(JTable table, final int column) {

			this.table = table;
			this.column = column;

			this.editBox = new JComboBox();

			TableColumnModel columnModel = table.getColumnModel();
			columnModel.getColumn(column).setCellEditor(this);
			columnModel.getColumn(column).setCellRenderer(this);
		}

		public javax.swing.border.Border getFocusBorder() {
			return this.focusBorder;
		}

		public void setFocusBorder(javax.swing.border.Border focusBorder) {
			this.focusBorder = focusBorder;
			this.editBox.setBorder(focusBorder);
		}

		public int getMnemonic() {
			return this.mnemonic;
		}

		public void setMnemonic(int mnemonic) {
		}

		public Object getCellEditorValue() {
			return this.editorValue;
		}

		/**
		 * Rendering goes through the editor path, so every repaint builds a new combo bound to the
		 * live symbol.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {
			return getTableCellEditorComponent(table, value, isSelected, row, column);
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {

			// Converts to model indices, because the row indexes channelPeripheralMap and the
			// column selects a ColumnNames constant.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			// A new combo per call means no selection or listener carries over from another row.
			this.editBox = new JComboBox();
			this.editBox.addPopupMenuListener(this);
			this.editBox.setBorder(this.focusBorder);
			this.editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);
			((JTextField) this.editBox.getEditor().getEditorComponent()).setBackground(Color.WHITE);
			int locColumn = column;
			// Only SOURCE gets a model. For any other column the combo stays empty, and the cell's
			// value argument is never used, which fits getValueAt returning null for this column.
			switch (GenericClockTable.ColumnNames.values()[locColumn]) {
			case SOURCE: {
				KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) GenericClockTable.this.dB
						.getComponentManager()
						.getSymbolByID(null, "core",
								"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
										.getValues().get(row).value + "_GCKCSS");
				// When the row has no GCKCSS symbol the combo keeps its empty default model.
				if (keyValueSetSymbol != null) {
					this.editBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol,
							GenericClockTable.this.agent));
				}
				break;
			}
			}
			// Reads GCKEN through the agent. The combo stays enabled only while the generic clock
			// is on, and is otherwise returned disabled.
			if (((BooleanSymbol) GenericClockTable.this.agent
					.getSymbolByID("PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
							.getValues().get(row).value + "_GCKEN"))
					.getValue().booleanValue()) {
				return this.editBox;
			}
			this.editBox.setEnabled(false);
			return this.editBox;
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
		}

		/**
		 * Ends editing even when nothing was chosen and detaches this listener from the combo that
		 * is being discarded.
		 */
		@Override
		public void popupMenuCanceled(PopupMenuEvent pme) {
			this.fireEditingStopped();
			this.editBox.removePopupMenuListener(this);
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
			// Captures the editing row now, because fireEditingStopped below ends editing before
			// the deferred task runs.
			this.row = this.table.getEditingRow();
			// The deferred task calls stateChanged only after this handler, including
			// fireEditingStopped, has returned.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					GenericClockTable.ClockCombo.this.editBoxChanged(GenericClockTable.ClockCombo.this.row);
				}
			});
			this.fireEditingStopped();
			this.editBox.removePopupMenuListener(this);
		}

		public void editBoxChanged(int row) {
			GenericClockTable.this.stateChanged();
		}
	}

	/**
	 * Plain label renderer for the Peripheral column. The value must be non-null since toString is
	 * called on it, and the full text is also given as a tooltip.
	 */
	class ClockTableStringRenderer extends DefaultTableCellRenderer {

		JLabel label = new JLabel();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {

			label = new JLabel();
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));
			label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);
			label.setText(value.toString());
			label.setToolTipText(value.toString());

			label.setBackground(SystemColor.window);

			return this.label;
		}
	}

	/**
	 * Divisor display. It builds a spinner per call and reads GCKEN with the view row directly,
	 * which matches the model row because rebuild's sorter never sorts.
	 */
	class TableJspinnerRenderer extends DefaultTableCellRenderer {

		JSpinner jSpinner = new JSpinner();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {

			this.jSpinner = new JSpinner();
			this.jSpinner.setOpaque(true);
			this.jSpinner.setFont(new Font("Tahoma", Font.PLAIN, 11));
			this.jSpinner.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			// parseInt requires the cell value to be an integer string, or a NumberFormatException
			// ends the paint.
			this.jSpinner.setValue(Integer.parseInt(value.toString()));
			this.jSpinner.setBackground(SystemColor.window);
			if (((BooleanSymbol) GenericClockTable.this.agent
					.getSymbolByID("PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
							.getValues().get(row).value + "_GCKEN"))
					.getValue().booleanValue()) {
				// A zero cell value on an enabled clock is replaced by a fresh read of the GCKDIV
				// symbol. For example, a cell value of 0 with GCKDIV holding 5 shows 5.
				if (Integer.parseInt(value.toString()) == 0) {
					IntegerSymbol integerSymbol = (IntegerSymbol) Database.get().getComponentManager().getSymbolByID(
							null, "core",
							"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
									.getValues().get(row).value + "_GCKDIV");
					this.jSpinner.setValue(integerSymbol.getValue());
				} else {
					this.jSpinner.setValue(value);
				}
				return this.jSpinner;
			}
			// A disabled clock shows the raw value in a spinner that cannot be used.
			this.jSpinner.setValue(value);
			this.jSpinner.setEnabled(false);
			return this.jSpinner;
		}
	}

	/**
	 * Divisor editor. It writes GCKDIV directly when the spinner steps, on Enter in its text
	 * field, and in stopCellEditing.
	 */
	class TableJSpinnerEditor extends AbstractCellEditor implements TableCellEditor {
		JSpinner jSpinner = new JSpinner();
		/**
		 * Remembers the edited row so stopCellEditing can rebuild the GCKDIV symbol ID.
		 */
		int rowCount = 0;

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row,
				int column) {

			final IntegerSymbol integerSymbol = (IntegerSymbol) GenericClockTable.this.dB.getComponentManager()
					.getSymbolByID(null, "core",
							"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap.getValues()
									.get(row).value + "_GCKDIV");

			this.rowCount = row;
			// The overrides take their step from the cell value captured when editing began, not
			// from the spinner's current value.
			this.jSpinner = new JSpinner() {

				public Object getNextValue() {

					// Steps up only below the symbol maximum, writing the new divisor before
					// returning it. For example, value 3 with max 8 writes and returns 4, while
					// value 8 returns 8 with no write.
					if (Integer.parseInt(value.toString()) < integerSymbol.getMax()) {
						GenericClockTable.this.dB.getComponentManager()
								.setSymbolUserValue(null, "core",
										"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
												.getValues().get(row).value + "_GCKDIV",
										Integer.parseInt(value.toString()) + 1);

						return (Integer.parseInt(value.toString()) + 1);
					} else {
						return (Integer.parseInt(value.toString()));
					}

				}

				public Object getPreviousValue() {
					// Mirror of getNextValue: value 1 with min 1 returns 1 unchanged, and value 4
					// writes and returns 3.
					if (Integer.parseInt(value.toString()) > integerSymbol.getMin()) {
						GenericClockTable.this.dB.getComponentManager()
								.setSymbolUserValue(null, "core",
										"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
												.getValues().get(row).value + "_GCKDIV",
										Integer.parseInt(value.toString()) - 1);
						return (Integer.parseInt(value.toString()) - 1);
					} else {
						return (Integer.parseInt(value.toString()));
					}
				}

			};
			// This is null if the spinner editor is not a DefaultEditor, and the key listener
			// below then cannot be attached.
			final JFormattedTextField text = getTextField(this.jSpinner);
			// Typed text bypasses the spinner model, so this listener writes it straight to the
			// symbol. Non-digit or out-of-range text is ignored, for example "0" when the minimum
			// is 1.
			text.addKeyListener(new KeyAdapter() {
				@Override
				public void keyReleased(KeyEvent e) {
					// Typed text is stored only when Enter is pressed, it is all digits, and it lies
					// within the symbol's minimum and maximum.
					if (e.getKeyCode() == KeyEvent.VK_ENTER && text.getText().matches("[0-9]+")
							&& Integer.parseInt(text.getText()) <= integerSymbol.getMax()
							&& Integer.parseInt(text.getText()) >= integerSymbol.getMin()) {
						try {
							GenericClockTable.this.dB.getComponentManager()
									.setSymbolUserValue(null, "core",
											"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
													.getValues().get(row).value + "_GCKDIV",
											Integer.parseInt(text.getText()));
						} catch (NumberFormatException ex) {
							// do nothing
						}
					}
					// Consumed whether or not the value was stored.
					e.consume();
				}
			});

			this.jSpinner.setOpaque(true);
			this.jSpinner.setFont(new Font("Tahoma", Font.PLAIN, 11));
			this.jSpinner.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			this.jSpinner.setBackground(SystemColor.window);

			// Both branches copy the symbol's min, max and current value into the spinner's number
			// model. They differ only in whether the spinner is left enabled.
			if (((BooleanSymbol) GenericClockTable.this.agent
					.getSymbolByID("PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
							.getValues().get(row).value + "_GCKEN"))
					.getValue().booleanValue()) {
				((SpinnerNumberModel) this.jSpinner.getModel()).setMinimum(integerSymbol.getMin());
				((SpinnerNumberModel) this.jSpinner.getModel()).setMaximum(integerSymbol.getMax());
				this.jSpinner.setValue(integerSymbol.getValue());
				return this.jSpinner;
			}

			((SpinnerNumberModel) this.jSpinner.getModel()).setMinimum(integerSymbol.getMin());
			((SpinnerNumberModel) this.jSpinner.getModel()).setMaximum(integerSymbol.getMax());
			this.jSpinner.setValue(integerSymbol.getValue());
			this.jSpinner.setEnabled(false);
			return this.jSpinner;
		}

		/**
		 * Commits typed text, then writes the spinner value to GCKDIV only when the spinner is
		 * enabled and the value differs from the stored one.
		 */
		@Override
		public boolean stopCellEditing() {
			try {
				// On a parse failure the spinner keeps its last valid value, and that value is
				// what gets compared and written.
				this.jSpinner.commitEdit();
			} catch (ParseException ex) {
			}
			String divId = "PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap.getValues()
					.get(this.rowCount).value + "_GCKDIV";
			int divValue = Integer.parseInt(this.jSpinner.getValue().toString());
			// The comparison is done on strings. A spinner value of 4 against a stored value of 4
			// skips the write, while a stored value of 3 triggers a write of 4.
			if (this.jSpinner.isEnabled() && !String.valueOf(divValue).equals(String.valueOf(
					GenericClockTable.this.dB.getComponentManager().getSymbolValue(null, "core", divId)))) {
				GenericClockTable.this.dB.getComponentManager().setSymbolUserValue(null, "core", divId, divValue);
			}
			// Fires editingStopped. The table then hands the value to ClockTableModel.setValueAt,
			// which ignores it.
			return super.stopCellEditing();
		}

		@Override
		public Object getCellEditorValue() {
			return this.jSpinner.getValue();
		}

		/**
		 * Returns the spinner's text field, or null after logging when its editor is not a
		 * DefaultEditor.
		 */
		private JFormattedTextField getTextField(JSpinner spinner) {
			JComponent ed = spinner.getEditor();
			if (ed instanceof JSpinner.DefaultEditor) {
				return ((JSpinner.DefaultEditor) ed).getTextField();
			} else {
				System.err.println("Unexpected editor type: " + spinner.getEditor().getClass()
						+ " isn't a descendant of DefaultEditor");
				return null;
			}
		}
	}

	/**
	 * Frequency display, formatted with the default locale's grouping and a " Hz" suffix. Example:
	 * 48000000 becomes "48,000,000 Hz" in an English locale.
	 */
	class ClockTableFrequencyRenderer extends DefaultTableCellRenderer {

		JLabel label = new JLabel();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {

			label = new JLabel();
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));
			label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);

			// A zero frequency is singled out because its meaning depends on GCKEN, which is
			// compared as the string "true".
			if (Integer.parseInt(value.toString()) == 0) {
				if ((GenericClockTable.this.dB.getComponentManager().getSymbolValue(null, "core",
						"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap.getValues()
								.get(row).value
						+ "_GCKEN")).toString().equals("true")) {
					// An enabled clock producing 0 Hz is shown in red.
					label.setText(NumberFormat.getInstance().format(value) + " Hz");
					label.setForeground(Color.RED);
				} else {
					// A disabled clock shows "--" instead of a frequency.
					label.setText("--");
					label.setForeground(Color.BLACK);
				}
			} else {
				label.setText(NumberFormat.getInstance().format(value) + " Hz");
				label.setForeground(Color.BLACK);
			}

			label.setBackground(SystemColor.window);

			return this.label;
		}
	}

	/**
	 * Enable column renderer and editor. Each call binds a new checkbox to the row's GCKEN symbol
	 * through BooleanCheckBoxModel, so toggling it writes the symbol.
	 */
	class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

		JCheckBox checkBox = new JCheckBox();

		public CheckBoxTableCellEditor() {

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {
			return getTableCellEditorComponent(table, value, isSelected, row, column);
		}

		/**
		 * Reports the checkbox state as a Boolean when editing stops.
		 */
		public Object getCellEditorValue() {
			if (this.checkBox.isSelected()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected,
				int row, int column) {

			// Converts to model indices so the row selects the right map entry and the column test
			// matches ENABLE.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			this.checkBox = new JCheckBox();
			this.checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			this.checkBox.setBackground(Color.white);

			BooleanSymbol booleanSymbol = null;

			// for channel enable.
			if (GenericClockTable.ColumnNames.ENABLE.ordinal() == column) {
				// The symbol is looked up only for the ENABLE column. For any other column the
				// model is built with a null symbol.
				booleanSymbol = (BooleanSymbol) Database.get().getComponentManager()
						.getSymbolByID(null, "core",
								"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap
										.getValues().get(row).value
										+ "_GCKEN");
			}

			BooleanCheckBoxModel booleanCheckBoxModel = new BooleanCheckBoxModel(booleanSymbol, GenericClockTable.this.agent);

			this.checkBox.setModel(booleanCheckBoxModel);
			// The shown state comes from the cell value, parsed from its string form, so anything
			// other than "true" (ignoring case) shows unchecked.
			booleanCheckBoxModel.setSelectedUI(Boolean.valueOf(value.toString()));

			return this.checkBox;
		}
	}

	/**
	 * Renders any value as a combo holding just that value's text.
	 */
	class ClockTableComboRenderer extends DefaultTableCellRenderer {

		JComboBox<String> combo = new JComboBox<String>();

		public ClockTableComboRenderer() {

		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus,
				int row, int column) {

			// A new combo per call, so removeAllItems and addItem leave exactly one item.
			this.combo = new JComboBox<String>();
			this.combo.setOpaque(true);
			this.combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
			this.combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			this.combo.removeAllItems();
			this.combo.addItem(value.toString());
			this.combo.setBackground(SystemColor.WHITE);

			return this.combo;
		}
	}

	/**
	 * Read-only view over the database. Each cell is fetched live on every getValueAt, so there is
	 * no cached state to invalidate.
	 */
	class ClockTableModel implements TableModel {

		List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

		public ClockTableModel() {
		}

		@Override
		public int getRowCount() {
			// The row count follows the map's current size on each call.
			return GenericClockTable.this.channelPeripheralMap.getValues().size();
		}

		@Override
		public int getColumnCount() {
			return GenericClockTable.columnManifest.length;
		}

		@Override
		public boolean isCellEditable(int r, int c) {

			// Editability depends only on the column, so every row of an editable column is
			// editable, including rows whose clock is disabled.
			return GenericClockTable.columnManifest[c].editable;
		}

		@Override
		public String getColumnName(int c) {
			return GenericClockTable.columnManifest[c].name;
		}

		@Override
		public Class<?> getColumnClass(int c) {
			return GenericClockTable.columnManifest[c].type;
		}

		@Override
		public Object getValueAt(int r, int c) {
			// Dispatches on the column ordinal. PERIPHERAL uses the entry key directly, and the
			// other columns build a symbol ID from the entry's value or key.
			if (c == GenericClockTable.ColumnNames.PERIPHERAL.ordinal()) {
				return GenericClockTable.this.channelPeripheralMap.getValues().get(r).key;
			} else if (c == GenericClockTable.ColumnNames.ENABLE.ordinal()) {
				return GenericClockTable.this.dB.getComponentManager().getSymbolValue(null, "core",
						"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap.getValues()
								.get(r).value
						+ "_GCKEN");
			} else if (c == GenericClockTable.ColumnNames.DIVISIONRATION.ordinal()) {
				return (GenericClockTable.this.dB.getComponentManager().getSymbolValue(null, "core",
						"PMC_PCR_PID" + GenericClockTable.this.channelPeripheralMap.getValues()
								.get(r).value
						+ "_GCKDIV"));
			} else if (c == GenericClockTable.ColumnNames.FREQUENCY.ordinal()) {
				// The frequency symbol ID uses the entry key, not the PID value. For example, a
				// key "X" reads "X_GENERIC_CLOCK_FREQUENCY".
				return (GenericClockTable.this.dB.getComponentManager().getSymbolValue(null, "core",
						GenericClockTable.this.channelPeripheralMap.getValues().get(r).key
								+ "_GENERIC_CLOCK_FREQUENCY"));
			}
			// The SOURCE column reaches here, so its cells hold null, and ClockCombo builds its
			// content from the symbol instead.
			return null;
		}

		/**
		 * Edits are stored by the cell editors and their models, so values passed here are
		 * dropped.
		 */
		@Override
		public void setValueAt(Object value, int r, int c) {
		}

		@Override
		public void addTableModelListener(TableModelListener tl) {
			// The model stores listeners but fires no events itself.
			this._listeners.add(tl);
		}

		@Override
		public void removeTableModelListener(TableModelListener tl) {
			this._listeners.remove(tl);
		}
	}

	public void refresh() {
	}

	/**
	 * Rebuilds the whole table from the current map. With JTable's default automatic column
	 * creation, setModel recreates the columns, so renderers, editors and widths must be installed
	 * after it.
	 */
	@Override
	public void rebuild() {

		TableModel model = new ClockTableModel();
		// A new model instance picks up the current map size through getRowCount.
		setModel(model);
		setRowSorter(new TableRowSorter<TableModel>(model));
		// NullSelectionModel comes from the parent table class and replaces the default row
		// selection.
		setSelectionModel(new GenericClockFrequenciesTable.NullSelectionModel());
		// A 40-pixel header height gives room for the HTML column titles.
		getTableHeader().setPreferredSize(new Dimension(10, 40));
		getTableHeader().setMinimumSize(new Dimension(10, 40));
		getTableHeader().setMaximumSize(new Dimension(10000, 40));
		// Replaces the sorter set two lines above. With isSortable false for every column the view
		// order equals the model order, which the renderers that use view rows rely on.
		setRowSorter(new TableRowSorter<TableModel>(getModel()) {
			@Override
			public boolean isSortable(int column) {
				return false;
			}
		});
		// Per-row heights must be set after setModel, since they are sized to the new model's row
		// count.
		for (int i = 0; i < getModel().getRowCount(); i++) {
			setRowHeight(i, 22);
		}
		int column = GenericClockTable.ColumnNames.PERIPHERAL.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
		setDefaultWidth(column);
		column = GenericClockTable.ColumnNames.ENABLE.ordinal();
		// The ENABLE column uses separate editor and renderer instances. Each call creates its own
		// checkbox, so the two never share a component.
		getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
		getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
		setDefaultWidth(column);
		column = GenericClockTable.ColumnNames.SOURCE.ordinal();
		// The ClockCombo constructor installs this instance as the column's editor as well as its
		// renderer.
		getColumnModel().getColumn(column).setCellRenderer(new ClockCombo(this, column));
		setDefaultWidth(column);
		column = GenericClockTable.ColumnNames.DIVISIONRATION.ordinal();
		getColumnModel().getColumn(column).setCellEditor(new TableJSpinnerEditor());
		getColumnModel().getColumn(column).setCellRenderer(new TableJspinnerRenderer());
		setDefaultWidth(column);
		// FREQUENCY gets no setDefaultWidth call, so its manifest width of 140 is not applied
		// here.
		column = GenericClockTable.ColumnNames.FREQUENCY.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableFrequencyRenderer());
	}

	/**
	 * Setting preferred, min, max and current width to one manifest value locks the column at that
	 * width. The view column index is used as the manifest index, which holds because columns are
	 * in model order right after setModel.
	 */
	private void setDefaultWidth(final int column) {
		getColumnModel().getColumn(column).setPreferredWidth(GenericClockTable.columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(GenericClockTable.columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(GenericClockTable.columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(GenericClockTable.columnManifest[column].width);
	}
}
