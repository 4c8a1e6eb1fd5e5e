/*
 * Shows one row per shared analog signal of an ADC module in a Swing table and lets the user edit
 * each signal's settings through cells tied to configuration symbols. For every setting column the
 * table model returns the ID of the symbol behind that cell, or null when the signal has none. The
 * renderers and editors installed in setupModel pass that ID to Binder.bind, so a check box or
 * combo works on the symbol through the inherited agent. The constructor must store the instance
 * ID before it builds the model, and it must install the model before setupModel looks up columns.
 * The other inner renderers build names such as AFEC_<row>_NEG_INP from the row and write through
 * the component manager. They grey out channels marked unavailable and odd channels whose even
 * neighbour is flagged in negativeInput.
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adchs_02508.model.AnalogSignal;
import com.microchip.mh3.plugin.adchs_02508.model.ModuleModel;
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

public class SettingsTable  extends ADCSettingsTable{
	
	/*********************************************************************************************************************************************
	 *	Members
	 ********************************************************************************************************************************************/

	private String componentID = null;
	
	/**
	 * Get the component ID of this instance
	 */
	public String getInstanceID()
	{
		return componentID;
	}

	/**
	 * Set the component ID of this instance
	 */
	public void setInstanceID(String instanceID)
	{
		// Changes the ID used for later symbol lookups and writes. HTableModel.getRowCount also
		// reads this field on every call, but the cell values keep coming from the signal list the
		// model captured when it was created.
		this.componentID = instanceID;
	}
	
	/**
	 * Definition of a table column
	 */
	static private class ColumnDefinition
	{
		String name;
		/**
		 * setDefaultWidth uses this pixel width as the preferred, minimum and maximum width, so it
		 * fixes the column's size.
		 */
		int width;
		/**
		 * HTableModel.isCellEditable returns this flag for every row of the column, so editability
		 * never depends on the row.
		 */
		boolean editable;
		/**
		 * getColumnClass returns this type, but setupModel gives every column its own renderer, so
		 * the type does not choose how the cell is drawn.
		 */
		Class<?> type;

		public ColumnDefinition(String name, int width, boolean editable, Class<?> type)
		{
			this.name = name;
			this.width = width;
			this.editable = editable;
			this.type = type;
		}
	}
	/**
	* Column header names
	*/
	final static String columnNames [] = { 
			"<html>Analog Input</center</html>",
			"<html>Enable</center</html>",
			"<html>Signed Mode</center</html>",
			"<html>Differential Mode</center</html>",
			"<html>Trigger Source</center</html>",
			"<html>Input Scan</center</html>",
			"<html>Interrupt</center</html>"
	};
		
	/**
	 * The ordinals of these constants are the model column indices. columnNames and columnManifest
	 * are indexed by them, and getValueAt and the editors compare column indices against them, so
	 * all three must keep the same order.
	 */
	enum ColumnNames
	{
		CHANNEL,
		ENABLE,
		SIGNED_MODE,
		DIFFERENTIAL_MDOE,
		TRIGGER_SOURCE,
		INPUT_SCAN,
		INTERRUPT
	}
	
	/**
	 * Entry i must describe column ColumnNames.values()[i], and the array length is the table's
	 * column count. For example, ENABLE has ordinal 1, so columnManifest[1] is an editable
	 * 80-pixel Boolean column titled with columnNames[1].
	 */
	final static ColumnDefinition[] columnManifest = 
	{
			new ColumnDefinition(columnNames[ColumnNames.CHANNEL.ordinal()], 100, false, String.class),
			new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.SIGNED_MODE.ordinal()], 100, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.DIFFERENTIAL_MDOE.ordinal()], 120, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.TRIGGER_SOURCE.ordinal()], 150, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.INPUT_SCAN.ordinal()], 80, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.INTERRUPT.ordinal()], 80, true, Boolean.class),
	};
	
	/**
	 * The renderers read negativeInput[row-1] for odd rows to decide whether that channel serves
	 * as negative input of the even channel before it. An odd row must therefore be at most 11, so
	 * the index stays within the 12 entries.
	 */
	private boolean[] negativeInput = new boolean[12];
	
	/**
	 * The inner editors write symbol user values through this database's component manager, keyed
	 * by componentID.
	 */
	public ConfigurationDatabase dB;
	private final ModuleModel model;
	/*********************************************************************************************************************************************
	 *	Constructor and subclasses
	 ********************************************************************************************************************************************/

	@SuppressWarnings({ "serial" })
	public SettingsTable(String componentID, DatabaseAgent dbAgent)
	{
		// The field initializer of componentID runs only after this super call returns and resets
		// the field to null, so the next line is what actually stores the ID in this class.
		super(componentID, dbAgent);
		this.componentID = componentID;
		// HTableModel's field initializer reads componentID, which is why the ID is assigned
		// first. setModel must also come before setupModel, because getColumn there needs the
		// columns created from that model.
		model = ModuleModel.getInstance(componentID);
		
		// - Database
		dB = Database.get();
		
		// - Table model
		setModel(new HTableModel());
		
		// Setup the model
		setupModel((DefaultTableModel)getModel());

		
		// Build
		rebuild();		
		
	}
	
	/**
	 * Custom renderer and cell editor for ADC combos
	 */
	@SuppressWarnings("serial")
	public class ADCCombo
	extends AbstractCellEditor
	implements TableCellRenderer, TableCellEditor, PopupMenuListener 
	{

		// This table
		private final JTable table;
		
		// Mnemonic
		private int mnemonic;
		
		// Combo focus border
		private Border focusBorder;
		
		// Render box
		private JLabel renderBox;
		
		// Edit box
		private JComboBox editBox;
		
		// Value
		private Object editorValue;
		
		// Edit row
		int row;
		
		// Column
		int column;
		
		// Constructor
		public ADCCombo(JTable table, int column) 
		{
			// One instance serves every row of the column: the constructor installs this object as
			// both editor and renderer of the given view column, and each call rebuilds its
			// components.
			this.table = table;
			this.column = column;
			
			// Renderer
			renderBox = new JLabel();
			
			// Editor
			editBox = new JComboBox();
			
			TableColumnModel columnModel = table.getColumnModel();
			columnModel.getColumn(column).setCellEditor(this);
			columnModel.getColumn(column).setCellRenderer(this);
		}
		
		public Border getFocusBorder() {
			return focusBorder;
		}
		
		public void setFocusBorder(Border focusBorder) 
		{
			this.focusBorder = focusBorder;
			// Only the combo that exists now gets the border. getTableCellEditorComponent creates
			// a new combo on every call and applies the stored border to it again.
			editBox.setBorder(focusBorder);
		}

		public int getMnemonic() {
			return mnemonic;
		}
		
		public void setMnemonic(int mnemonic) {
		}
		
		public Object getCellEditorValue() 
		{
			return editorValue;
		}
		
		public Component getTableCellRendererComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        boolean hasFocus, int row, int column) 
		{
			// A new label for every call keeps the disabled state and tooltip set for one row from
			// carrying over to the next row painted. The value must not be null, since toString is
			// called on it directly.
			renderBox = new JLabel();
			renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			
			 renderBox.setText(value.toString());
			 renderBox.setHorizontalAlignment(JLabel.LEFT);
			 renderBox.setOpaque(true);
			 renderBox.setBackground(Color.GREEN);
		
			 // Begin: Enabled/disabled status
			 final List<String> availableChannels = ((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
				
				//If channel is not available
				if ( availableChannels.get(row).equals("False") )
				{
					//Disable the label
					renderBox.setEnabled(false);
					// An unavailable channel returns here, so the negative-input check below never
					// changes its state or tooltip.
					renderBox.setToolTipText("This Channel is unavailable to configure");
					return renderBox;
				}
			
			 //Disable odd channels used as negative input of the preceding channel
			 boolean enabled = false;
			// Only odd rows can be disabled here. Row 3 checks negativeInput[2]; when that flag is
			// set it is greyed out with a tooltip saying AN3 is used as negative input of channel
			// 2. Even rows keep the label's default enabled state.
			if(row%2 == 1)
			{
				enabled = !negativeInput[row-1];
				if ( enabled != true )
				{
					renderBox.setToolTipText("AN" + String.valueOf(row) +" is used as negative input of channel " + (row-1));
				}
				renderBox.setEnabled(enabled);
			}
			
			 return renderBox;
		}
		
		public Component getTableCellEditorComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        int row, int column) 
		{
			// The table passes view indices. Converting them means the symbol names and the switch
			// use model positions, so a sorted view still targets the right channel.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);
			
			// A new combo on every call drops any binding left by the previous edit.
			editBox = new JComboBox();
			editBox.setBorder(focusBorder);
			// The model column picks the symbol: INPUT_SCAN binds AFEC_<row>_CGR_GAIN and
			// TRIGGER_SOURCE binds AFEC_<row>_NEG_INP. For example, model row 4 in the trigger
			// column binds AFEC_4_NEG_INP. Any other column gets an unbound, empty combo.
			switch (ColumnNames.values()[column])
			{
			case INPUT_SCAN:
				Binder.bind(editBox, "AFEC_" + String.valueOf(row) + "_CGR_GAIN", agent);
				break;
			case TRIGGER_SOURCE:
				Binder.bind(editBox, "AFEC_" + String.valueOf(row) + "_NEG_INP", agent);
				break;
			default:break;
			}
			// Begin: Enabled/disabled status
			final List<String> availableChannels = 
					((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			
			//If channel is not available
			if ( availableChannels.get(row).equals("False") )
			{
				//Disable the combo
				editBox.setEnabled(false);
				editBox.setToolTipText("This Channel is unavailable to configure");
				// Like the renderer, this returns before the odd-row check, so an unavailable
				// channel's combo is always disabled whatever negativeInput holds.
				return editBox;
			}
			
			//Disable odd channels used as negative input of the preceding channel
			boolean enabled = false;
			if(row%2 == 1)
			{
				enabled = !negativeInput[row-1];				
				if ( enabled != true )
				{
					editBox.setToolTipText("AN" + String.valueOf(row) +" is used as negative input of channel " + (row-1));
				}
				editBox.setEnabled(enabled);
			}
			
			return editBox;
		}
		
		/**
		 * This other editor path fills the combo from the symbol's value list instead of binding
		 * it, then selects the current cell value. Only an odd row that is enabled registers this
		 * object as popup listener, so closing its popup writes the choice back through
		 * editBoxChanged.
		 */
		public Component agetTableCellEditorComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        int row, int column) 
		{
			editBox = new JComboBox();
			editBox.setBorder(focusBorder);
			editBox.setModel(new DefaultComboBoxModel());
		
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);
		
			List<String> values = null;
			switch (ColumnNames.values()[column])
			{
			case INPUT_SCAN:
				// Looks up the symbol by this table's componentID and the built name, for example
				// AFEC_2_CGR_GAIN for model row 2. The cast requires the symbol to be a
				// ComboSymbol.
				values = ((ComboSymbol) dB.getComponentManager().getSymbolByID(null, componentID, "AFEC_" + String.valueOf(row) + "_CGR_GAIN")).getValues();
				editBox.removeAllItems();

				for (String item: values)
					editBox.addItem(item);
				
				// addItem has already selected the first item. If the value's text is not in the
				// list, the non-editable combo leaves that first item selected.
				editBox.setSelectedItem(String.valueOf(value));	
				break;
			case TRIGGER_SOURCE:
				values = ((ComboSymbol) dB.getComponentManager().getSymbolByID(null, componentID, "AFEC_" + String.valueOf(row) + "_NEG_INP")).getValues();
				editBox.removeAllItems();

				for (String item: values)
					editBox.addItem(item);
				
				editBox.setSelectedItem(String.valueOf(value));				
				break;
			default:
				// Columns other than the two combo columns only log a debug warning and get an
				// empty combo.
				Log.write("ADCMgr", Log.Severity.Warning, "ADC Channel Selection Table Column (number " + column + ") is using Combo Renderer", Log.Level.DEBUG);
				break;
			}
			
			// Begin: Enabled/disabled status
			final List<String> availableChannels = 
					((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			
			//If channel is not available
			if ( availableChannels.get(row).equals("False") )
			{
				//Disable the combo
				editBox.setEnabled(false);
				editBox.setToolTipText("This Channel is unavailable to configure");
				return editBox;
			}

			
			//Disable odd channels used as negative input of the preceding channel
			boolean enabled = false;
			if(row%2 == 1)
			{
				enabled = !negativeInput[row-1];				
				editBox.setEnabled(enabled);
				if ( enabled )
				{
					// This is the only place the listener is added. Both popup callbacks below
					// remove it, so each edit adds and removes it once.
					editBox.addPopupMenuListener(this);
				}
				else
				{
					editBox.setToolTipText("AN" + String.valueOf(row) +" is used as negative input of channel " + (row-1));
				}
			}
		
			
			
			return editBox;
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) 
		{
		}

		public void popupMenuCanceled(PopupMenuEvent pme) 
		{
			// Ends the edit without writing any symbol, so the stored value stays as it was.
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}
		
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) 
		{
			// The row is read before fireEditingStopped, because once editing stops the table
			// reports -1 as its editing row.
			row = table.getEditingRow();
			// The write is queued on the event thread to run after the current event finishes. The
			// runnable reads the row field when it runs, not when it is queued.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					editBoxChanged(row);
				}
			});
			// Stops the table's edit first. The queued write still reads editBox, which keeps the
			// selection the user made.
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}
		
		public void editBoxChanged(int row)
		{
			// column is the view column given to the constructor, compared here with model
			// ordinals. The mapping therefore holds only while that column stays at its original
			// position.
			if (column ==  ColumnNames.TRIGGER_SOURCE.ordinal())//negative input
			{
				// Writes the selected item's text as the user value. For row 5 the symbol is
				// AFEC_5_NEG_INP, and the INPUT_SCAN branch writes AFEC_5_CGR_GAIN instead.
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_NEG_INP", (String)editBox.getSelectedItem().toString());
				
			}
			else if (column ==  ColumnNames.INPUT_SCAN.ordinal())
			{
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_CGR_GAIN", (String)editBox.getSelectedItem().toString());
			}
			
			// stateChanged runs after either write, and also when the column matches neither
			// branch.
			stateChanged();
		}
		
		 
	}
	
	
	/**
	 *	Centered string renderer for the channel column
	 */
	@SuppressWarnings("serial")
	class ADCTableStringRenderer extends DefaultTableCellRenderer
	{
		JLabel label = new JLabel();
		
		// Contructor
		public ADCTableStringRenderer() 
		{
		}
	
		@Override
		public Component getTableCellRendererComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        boolean hasFocus, int row, int column) 
		{
			// A new label per call. The value is cast to String, so this renderer needs String
			// cell values; a null value just leaves the label blank.
			label = new JLabel();
	        label.setOpaque(true);
	        label.setFont(new Font("Tahoma", 0, 11));
	        label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
	        label.setHorizontalAlignment(JLabel.CENTER);
	        label.setVerticalAlignment(JLabel.CENTER);
	        label.setText((String)value);
	        label.setBackground(SystemColor.window);
			return label;
		}
	}
	
	@SuppressWarnings("serial")
	class ADCTableStringEditor extends AbstractCellEditor implements TableCellEditor
	{
		JTextField textField = new JTextField();
		
		// Contructor
		public ADCTableStringEditor() 
		{
		}
	
		@Override
		public Component getTableCellEditorComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        int row, int column) 
		{
			// A new field per edit, filled with the cell text and styled like the string renderer.
			textField = new JTextField();
			textField.setOpaque(true);		
			textField.setFont(new Font("Tahoma", 0, 11));
			textField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			textField.setHorizontalAlignment(JLabel.CENTER);
			textField.setText((String)value);
			textField.setBackground(SystemColor.window);
			return textField;
		}

		@Override
		public Object getCellEditorValue() 
		{
			// Returns the text of the field created by the latest getTableCellEditorComponent
			// call, so the edited text is read from that field.
			return textField.getText();
		}
	}
	
	/**
	 *	Check box renderer and editor for the dual sample and hold setting
	 */
	@SuppressWarnings("serial")
	class ADCTableCheckBoxRenderer extends AbstractCellEditor 
	implements TableCellRenderer, TableCellEditor {
	
		private Object editorValue;
		JCheckBox checkBox = new JCheckBox();
		int row;
		// Contructor
		public ADCTableCheckBoxRenderer() {
		}
	
		@Override
		public Component getTableCellRendererComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        boolean hasFocus, int row, int column) 
		{
			checkBox = new JCheckBox();
			checkBox.setModel(new DefaultButtonModel());
			row = table.convertRowIndexToModel(row);
			// The row is stored in the field so the action listener below can read it when the box
			// is clicked.
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			
			// Only model rows 0 to 5 get a box, each pairing channel row with row+6. Row 2, for
			// example, is labelled (CH2, CH8). Rows above 5 show an empty label.
			if ( row > 5 )
			{
				return new JLabel("");
			}
		
			checkBox.setOpaque(true);	
			checkBox.setFont(new Font("Tahoma", 0, 11));
			checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			checkBox.setHorizontalAlignment(JLabel.CENTER);
			checkBox.setVerticalAlignment(JLabel.CENTER);
			
			checkBox.setText("  (CH"+row+", CH"+ (row + 6) + ")");
			checkBox.setBackground(SystemColor.window);
			// The box is ticked only when the value's text equals true ignoring case; any other
			// text clears it. A null value throws here.
			checkBox.setSelected(Boolean.valueOf(value.toString()));
			// Each call attaches a listener that sends the new state to updateDualSampleAndHold
			// with the stored row.
			checkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					if (source instanceof JCheckBox) 
					{
						updateDualSampleAndHold(((JCheckBox) source).isSelected(), ADCTableCheckBoxRenderer.this.row);
					}
				}
			});
			
			
			 // Begin: Enabled/disabled status
			 final List<String> availableChannels = 
						((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			 
			//If channel is not available
			if ( availableChannels.get(row).equals("False") )
			{
				//Disable the checkbox
				checkBox.setEnabled(false);
				checkBox.setToolTipText("This Channel is unavailable to configure");
				return checkBox;
			}
			
			 //Disable odd channels used as negative input of the preceding channel
			 boolean enabled = false;
			if(row%2 == 1)
			{
				enabled = !negativeInput[row-1];
				checkBox.setEnabled(enabled);
				if ( enabled != true )
				{
					checkBox.setToolTipText("AN" + String.valueOf(row) +" is used as negative input of channel " + (row-1));
				}
			}
			
			return checkBox;
		}
		
		
		private void updateDualSampleAndHold(boolean selected, int row) {
			// Writes a Boolean user value. Ticking the box for row 1, for example, sets
			// AFEC_1_SHMR_DUAL to true.
			dB.getComponentManager().setSymbolUserValue(null, 
					componentID, "AFEC_" + String.valueOf(row) + "_SHMR_DUAL", selected);
		}

		@Override
		public Component getTableCellEditorComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        int row, int column) 
		{
			// Reuses the box held in the field but gives it a new button model. This clears the
			// selected and pressed state carried over from the previous call.
			checkBox.setModel(new DefaultButtonModel());
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			
			if ( row > 5 )
			{
				return new JLabel("");
			}
		
			checkBox.setOpaque(true);	
			checkBox.setFont(new Font("Tahoma", 0, 11));
			checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			checkBox.setHorizontalAlignment(JLabel.CENTER);
			checkBox.setVerticalAlignment(JLabel.CENTER);
			
			checkBox.setText("  (CH"+row+", CH"+ (row + 6) + ")");
			checkBox.setBackground(SystemColor.window);
			checkBox.setSelected(Boolean.valueOf(value.toString()));
			checkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					if (source instanceof JCheckBox) 
					{
						updateDualSampleAndHold(((JCheckBox) source).isSelected(), ADCTableCheckBoxRenderer.this.row);
					}
				}
			});
			
			return checkBox;
		}
		/**
		 * Reports the state of whichever box the latest render or edit call assigned to checkBox.
		 */
		public Object getCellEditorValue() 
		{
			if ( checkBox.isSelected() )
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
	}
	@SuppressWarnings("serial")
	public class GenTableCellEditor extends DefaultCellEditor implements ActionListener, TableCellRenderer {

		// Member variables
		protected JCheckBox checkBox = null;
		private int row;
		
		// Constructor
		public GenTableCellEditor(JCheckBox checkBox) {
			// DefaultCellEditor is built around the given box. Every later edit call with a
			// non-null value replaces the field with a new box.
			super(checkBox); 
			this.checkBox = checkBox;
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);
			checkBox.setBackground(Color.white);
		}
		
		// TableCellRenderer 
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Builds the cell through the editor logic, then runs the availability and
			// negative-input checks again on the component that comes back. Row is the view row
			// here.
			Component c = getTableCellEditorComponent(table, value, isSelected, row, column);
			
			// Begin: Enabled/disabled status
			 final List<String> availableChannels = 
					((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			 
			//If channel is not available
			if ( availableChannels.get(row).equals("False") )
			{
				//Disable the checkbox
				c.setEnabled(false);			
				return c;
			}
			
			 //Disable odd channels used as negative input of the preceding channel
			 boolean enabled = false;
			if(row%2 == 1)
			{
				// For an odd row, the component is enabled only when negativeInput holds false for
				// the even row before it.
				enabled = !negativeInput[row-1];
				
				c.setEnabled(enabled);
			}
			
			return c;
		}
		
		
		public Component getTableCellEditorComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        int row, int column) 
		{
			// A null value returns the current box as it is, without a label, listener or
			// availability check.
			if ( value == null )
				return checkBox;
			
			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);
			checkBox.setBackground(Color.white);									
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			
			// Rows above 5 show an empty label, so only model rows 0 to 5 have a dual setting.
			if ( row > 5 )
			{
				return new JLabel();
			}
		
			checkBox.setText("  (CH"+row+", CH"+ (row + 6) + ")");

			// This editor is the box's action listener, so a click goes to actionPerformed, which
			// uses the row stored above.
			checkBox.addActionListener(this);
			// The value must be a Boolean here; any other type throws ClassCastException.
			checkBox.setSelected(((Boolean)value).booleanValue());
			
			 // Begin: Enabled/disabled status
			 final List<String> availableChannels = 
					((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			 
			//If channel is not available
			if (availableChannels.get(row).equals("False"))
			{
				//Disable the checkbox
				checkBox.setEnabled(false);
				checkBox.setToolTipText("This Channel is unavailable to configure");
				return checkBox;
			}
			
			
			//Disable odd channels used as negative input of the preceding channel
			boolean enabled = false;
			
			if(row%2 == 1)
			{
				enabled = !negativeInput[row-1];
				checkBox.setEnabled(enabled);
				if ( enabled != true )
				{
					checkBox.setToolTipText("AN" + String.valueOf(row) +" is used as negative input of channel " + (row-1));
				}
			}
			
			return checkBox;
		}
		

		// CellEditor 
		public Object getCellEditorValue() {
			return checkBox.isSelected();
		}
		/**
		 * These no-op overrides replace DefaultCellEditor's listener handling. The table is
		 * therefore never told through them that editing stopped or was cancelled, and
		 * stopCellEditing just reports success.
		 */
		public void addCellEditorListener(CellEditorListener l) {}
		public void cancelCellEditing() {}
		public boolean isCellEditable(EventObject anEvent) {return true;}
		public void removeCellEditorListener(CellEditorListener l) {}
		public boolean shouldSelectCell(EventObject anEvent){return true;}
		public boolean stopCellEditing() {return true;}

		// ActionListener
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source instanceof JCheckBox) 
			{
				// Writes the box's state to AFEC_<row>_SHMR_DUAL, using the model row saved by the
				// latest edit call. For row 4 that is AFEC_4_SHMR_DUAL.
				boolean enabled = ((JCheckBox)source).isSelected();
				dB.getComponentManager().setSymbolUserValue(null, 
						componentID, "AFEC_" + String.valueOf(row) + "_SHMR_DUAL", enabled);
			}
			// stateChanged runs even when the event source is not a check box.
			stateChanged();
		}
		
	}
	
	
	@SuppressWarnings("serial")
	class CheckBoxTableCellEditor
	extends AbstractCellEditor 
	implements TableCellRenderer, TableCellEditor 
	{
		JCheckBox checkBox = new JCheckBox();
		
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) 
		{
			// Painting goes through the edit path, so every paint builds a new box and binds it
			// again.
			return getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		public 	Object getCellEditorValue() 
		{
			if ( checkBox.isSelected() )
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected, 
				int row, int column) 
		{
			BooleanSymbol booleanSymbol = null;
			
			// Uses model indices so both the symbol names and the column test match the model's
			// layout.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);
			
			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setBackground(Color.white);
			
			// ENABLE binds AFEC_<row>_CHER and INTERRUPT binds AFEC_<row>_IER_EOC; model row 0 in
			// the interrupt column, for example, binds AFEC_0_IER_EOC. Other columns leave the box
			// unbound.
			if (ColumnNames.ENABLE.ordinal() == column)
				Binder.bind(checkBox, "AFEC_" + row + "_CHER", agent);
			else if (ColumnNames.INTERRUPT.ordinal() == column)
				Binder.bind(checkBox, "AFEC_" + row + "_IER_EOC", agent);
			
			// After binding, the tick is set from the cell text: only true ignoring case ticks it,
			// and a null value throws.
			checkBox.setSelected(Boolean.valueOf(value.toString()));
			
			
			// Begin: Enabled/disabled status
			final List<String> availableChannels = 
					((ComboSymbol)agent.getSymbolByID("AFEC_AVAILABLE_CHANNELS")).getValues();
			 
			//If channel is not available
			if ( availableChannels.get(row).equals("False") )
			{
				//Disable the checkbox
				checkBox.setEnabled(false);
				checkBox.setToolTipText("This Channel is unavailable to configure");
				return checkBox;
			}
			
			 //Disable odd channels used as negative input of the preceding channel
			 boolean enabled = false;
			if(row%2 == 1)
			{
				// An odd row's box is enabled only when its even neighbour's negativeInput flag is
				// false.
				enabled = !negativeInput[row-1];				
				checkBox.setEnabled(enabled);
				if ( enabled != true )
				{
					checkBox.setToolTipText("AN" + String.valueOf(row) +" is used as negative input of channel " + (row-1));
				}
			}			
			
			return checkBox;
		}
	}

	/**
	 * 
	 * Combo box renderer showing the cell value as its only item
	 *
	 */
	@SuppressWarnings({ "serial" })
	class ADCTableComboRenderer extends DefaultTableCellRenderer
	{
		JComboBox<String> combo = new JComboBox<String>();
		
		// Constructor
		public ADCTableComboRenderer()
		{
		}
	
		@Override
		public Component getTableCellRendererComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        boolean hasFocus, int row, int column) 
		{
			// Writes a debug log entry for every cell painted, each time it is painted.
			Log.write("AFEC Manager", Log.Severity.Error, "Row: " + row + " col: " + column + " Old Rendering", Log.Level.DEBUG);
			combo = new JComboBox<String>();
	        combo.setOpaque(true);
	        combo.setFont(new Font("Tahoma", 0, 11));
	        combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
	        combo.removeAllItems();

	        // The combo holds only the value's text as a single item. The value must not be null.
	        combo.addItem(value.toString());
					
	        combo.setBackground(SystemColor.WHITE);
	        
	        // decorateEditor returns the combo unchanged, so it is shown as built above.
	        decorateEditor(combo, table, value, isSelected, row, column);
	        
			return combo;
		}
	}
	
	  /**
	   * Combo box editor and renderer bound to the symbol named by the cell value
	   */
	  @SuppressWarnings({ "serial", "rawtypes" })
	  class HComboRenderer extends DefaultCellEditor implements TableCellRenderer 
	  {
	    public HComboRenderer(JComboBox comboBox) 
	    {
	      // The combo passed to DefaultCellEditor becomes editorComponent, one combo shared by
	      // every row of the column.
	      super(comboBox);
	      comboBox.setOpaque(true);
	      comboBox.setFont(new Font("Tahoma", 0, 11));
	      comboBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
	    }
	    
	    @Override
		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected, 
				int row, int column) 
	    {
			// getValueAt returns null when the signal has no symbol for this column, and such a
			// cell shows a blank label.
			if ( value != null ) 
			{
				((DefaultCellEditor) this).setClickCountToStart(1);
				// The click count was set to 1 just above, so one click starts editing. The cell
				// value is a symbol ID, and binding it points the single shared combo at this
				// row's symbol before it is shown.
				Component component = editorComponent;
			    if ( component instanceof JComboBox) 
			    {
				    JComboBox comboBox = (JComboBox) component;
				    // The converted indices are passed only to decorateEditor, which returns the
				    // component unchanged.
				    row = table.convertRowIndexToModel(row);
				    column = table.convertColumnIndexToModel(column);
				    Binder.bind(comboBox, String.valueOf(value), agent);
					decorateEditor(comboBox, table, value, isSelected, row, column);            
			}
			return component;
	    }
		return new JLabel();
	}
	
	    
	    @Override
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
		    	// Painting goes through the edit path, so every paint binds this renderer's combo
		    	// to the painted row's symbol again.
		    	return getTableCellEditorComponent(table, value, isSelected, row, column);
		}
  }
	
	  /**
	   * Check box editor and renderer bound to the symbol named by the cell value
	   */
	  @SuppressWarnings({ "serial" })
	  class HCheckBoxRenderer extends DefaultCellEditor implements TableCellRenderer 
	  {
	    public HCheckBoxRenderer(JCheckBox checkBox) 
	    {
	      super(checkBox);
	      checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	      checkBox.setBackground(Color.white);
	    }
	    
	    @Override
		public Component getTableCellEditorComponent(
				JTable table, Object value, boolean isSelected, 
				int row, int column) 
	    {
	    	// Catch missing or empty values
			if(value == null)
			{
				// A signal that lacks this setting gives a null value, and its cell shows a blank
				// label.
				return new JLabel();
			}
			
			// An empty ID also shows a blank label, so only a non-empty ID is ever bound.
			if(String.valueOf(value).isEmpty())
			{
				return new JLabel();
			}
			
			((DefaultCellEditor) this).setClickCountToStart(1);
			// editorComponent is the box from the constructor. Each call binds it to the symbol
			// whose ID is the cell value, such as the ID getValueAt takes from getSignalEnable in
			// the ENABLE column.
			Component component = editorComponent;
		    if ( component instanceof JCheckBox) 
		    {
			    JCheckBox checkBox = (JCheckBox) component;
			    row = table.convertRowIndexToModel(row);
			    column = table.convertColumnIndexToModel(column);
			    Binder.bind(checkBox, String.valueOf(value), agent);
			    
			  	decorateEditor(checkBox, table, value, isSelected, row, column);            
		}
		return component;
	    
	   }
	    
	    @Override
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
		    	// Painting uses the edit path, so the renderer's own box is bound again on every
		    	// paint. Its box is separate from the editor's, since setupModel creates two
		    	// instances.
		    	return getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	  }
	  
	
	/**
	 * Custom HTable textfield renderer
	 */
	
	@SuppressWarnings({ "serial" })
	class HTextFieldRenderer extends DefaultCellEditor implements TableCellRenderer
	{
		public HTextFieldRenderer(JTextField jTextField) 
		{
			// The field becomes editorComponent, shared by every row, and its styling is set once
			// here.
			super(jTextField);
			jTextField.setOpaque(true);
			jTextField.setFont(new Font("Tahoma", 0, 11));
			jTextField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		}
		
		@Override
		public Component getTableCellRendererComponent(
				JTable table, Object value, boolean isSelected, 
				boolean hasFocus, int row, int column) {
		    	// Painting uses the edit path, so each paint binds the field again.
		    	return getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		
		@Override
		public Component getTableCellEditorComponent(
		                        JTable table, Object value, boolean isSelected, 
		                        int row, int column) 
		{
			((DefaultCellEditor) this).setClickCountToStart(1);
			Component component = editorComponent;
		    if ( component instanceof JTextField) 
		    {
			    JTextField jTextField = (JTextField) component;
			    
			    row = table.convertRowIndexToModel(row);
			    column = table.convertColumnIndexToModel(column);
			    
			    try {
					// Binding a text field can throw BadLocationException. That exception is only
					// logged at debug level, and the field is still returned unbound.
					Binder.bind(jTextField, String.valueOf(value), agent);
				} catch (BadLocationException ex) {
					Log.write("AFEC Manager", Log.Severity.Warning, "BadLocationException at HTextFieldRenderer", Log.Level.DEBUG);
				}

				decorateEditor(jTextField, table, value, isSelected, row, column);          
			}
			return component;
		}
	}
		
	/**
	 * ADC Table Model
	 */
	@SuppressWarnings("serial")
	class HTableModel extends DefaultTableModel
	{
		
		//Get the list of shared Signals
		List<AnalogSignal> sharedSignals = ModuleModel.getInstance(componentID).getSharedAnalogSignals();
		
		/**
		 * Reads the row count from the module model for the current componentID on every call.
		 * getValueAt instead indexes the list captured in the field above when this model was
		 * created.
		 */
		@Override
		public int getRowCount() {
			return ModuleModel.getInstance(componentID).getSharedAnalogSignals().size();
		}

		@Override
		public int getColumnCount() {
			// The column count is the manifest length, so adding a column means adding an enum
			// constant, a header name and a manifest entry.
			return columnManifest.length;
		}

		@Override
		public String getColumnName(int columnIndex) {
			return columnManifest[columnIndex].name;
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return columnManifest[columnIndex].type;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Editability depends only on the column. The channel column is the only one marked
			// read-only.
			return columnManifest[columnIndex].editable;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			
				// The CHANNEL column gives the signal's name. Every other column gives the ID of
				// the symbol behind the setting, which that column's renderer binds to, or null
				// when the signal has no such symbol.
				if(columnIndex == ColumnNames.CHANNEL.ordinal())
				{
					return sharedSignals.get(rowIndex).getSignalName();
				}
				
				else if	(columnIndex == ColumnNames.ENABLE.ordinal())
				{
					// No null check here, so every shared signal must have an enable symbol.
					return sharedSignals.get(rowIndex).getSignalEnable().getID();
				}
				else if (columnIndex ==ColumnNames.SIGNED_MODE.ordinal())
				{
					// A missing symbol gives null, which HCheckBoxRenderer shows as a blank label;
					// the same pattern repeats for the columns below.
					Symbol symbol = sharedSignals.get(rowIndex).getSignedMode();
					if(symbol == null)
					{
						return null;
					}
					
					else
					{
						return sharedSignals.get(rowIndex).getSignedMode().getID();
					}
					
				}
				else if(columnIndex ==ColumnNames.DIFFERENTIAL_MDOE.ordinal())
				{
					Symbol symbol = sharedSignals.get(rowIndex).getDiffMode();
					if(symbol == null)
					{
						return null;
					}
					else
					{
						return sharedSignals.get(rowIndex).getDiffMode().getID();
					}
				}
				else if (columnIndex ==ColumnNames.TRIGGER_SOURCE.ordinal())
				{
					// This ID goes to HComboRenderer, which binds the column's combo to it.
					Symbol symbol = sharedSignals.get(rowIndex).getTriggerSource();
					if(symbol == null)
					{
						return null;
					}
					
					else
					{
						return sharedSignals.get(rowIndex).getTriggerSource().getID();
					}
				}
				else if (columnIndex == ColumnNames.INPUT_SCAN.ordinal())
				{
					Symbol symbol = sharedSignals.get(rowIndex).getInputScan();
					if(symbol == null)
					{
						return null;
					}
					
					else
					{
						return sharedSignals.get(rowIndex).getInputScan().getID();
					}
				}
				else if (columnIndex == ColumnNames.INTERRUPT.ordinal())
				{
					Symbol symbol = sharedSignals.get(rowIndex).getInterrupt();				
					if(symbol == null)
					{
						return null;
					}
					
					else
					{
						return sharedSignals.get(rowIndex).getInterrupt().getID();
					}
				}
				else
				{
					// Each index below columnManifest.length matches a branch above, so only an
					// out-of-range column reaches this log and returns null.
					Log.write("[ADC Manager]", Log.Severity.Error, "Unable to get proper value at row " + rowIndex + "column " + columnIndex, Log.Level.DEBUG);
					return null;
				}
		}

		/**
		 * Nothing is stored in the model: the cell holds a symbol ID, and edits go to the symbol
		 * the editor is bound to.
		 */
		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		}
		
		
	}
	
		
	public void refresh()
	{
	}
	
	/**
	 * Only repaints. The model and renderers read the symbols again when the cells are painted.
	 */
	@Override
	public void rebuild() 
	{
		// Repaint the table
		repaint();
	}

	
	// Set the correct column widths
	private void setupModel(DefaultTableModel model)
	{
		// Set up the model
		DefaultTableModel tableModel = (DefaultTableModel)model;
		
		// Create the sort
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(tableModel);
		
		// With both row and column selection allowed, a single cell can be selected.
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(true);
		
		// Table properties
		getTableHeader().setMinimumSize(new Dimension(10, 40));
		// The header's minimum and maximum heights are both 40 pixels.
		getTableHeader().setMaximumSize(new Dimension(10000, 40));
		// Sets every row to 22 pixels high.
		setRowHeight(22);
		
		int column = ColumnNames.CHANNEL.ordinal();
			// Channel names are centered by ADCTableStringRenderer, and AlphaNumericComparator is
			// registered on the sorter for this column.
			getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
			sorter.setComparator(column, new AlphaNumericComparator());
			setDefaultWidth(column);
		
		column = ColumnNames.ENABLE.ordinal();
		// The editor and renderer are separate HCheckBoxRenderer instances, each with its own box,
		// so painting other rows never binds the box being edited to a different symbol.
		getColumnModel().getColumn(column).setCellEditor(new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer(new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);
		
		column = ColumnNames.SIGNED_MODE.ordinal();
		getColumnModel().getColumn(column).setCellEditor(new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer(new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);
		
		column = ColumnNames.DIFFERENTIAL_MDOE.ordinal();
		getColumnModel().getColumn(column).setCellEditor(new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer(new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);
		
		column = ColumnNames.TRIGGER_SOURCE.ordinal();
		// The trigger column uses combos bound by symbol ID, and it is the only setting column
		// with no comparator registered.
		getColumnModel().getColumn(column).setCellEditor(new HComboRenderer(new JComboBox()));
		getColumnModel().getColumn(column).setCellRenderer(new HComboRenderer(new JComboBox()));
		setDefaultWidth(column);
		
		column = ColumnNames.INPUT_SCAN.ordinal();
		// INPUT_SCAN is shown as a bound check box here, like the other Boolean columns.
		getColumnModel().getColumn(column).setCellEditor(new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer(new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);
		
		column = ColumnNames.INTERRUPT.ordinal();
		getColumnModel().getColumn(column).setCellEditor(new HCheckBoxRenderer(new JCheckBox()));
		getColumnModel().getColumn(column).setCellRenderer(new HCheckBoxRenderer(new JCheckBox()));
		sorter.setComparator(column, new BooleanComparator(agent));
		setDefaultWidth(column);
		
		// Prevent sorting on updates
		sorter.setSortsOnUpdates(false);
	}

	
	private static int getMaxRows()
	{
		return 39;
	}

	
	/*
	 * Fix the column width to its default so it cannot be resized
	 */
	private void setDefaultWidth(int column)
	{
		// Setting the preferred, minimum and maximum widths to the same value fixes the column.
		// For example, TRIGGER_SOURCE is held at 150 pixels and ENABLE at 80.
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
	}

	
	
	/*********************************************************************************************************************************************
	 *	Support Functions
	 ********************************************************************************************************************************************/

	/*
	 * Decorates a renderer component; delegates to decorateEditor
	 */
	private synchronized Component decorateRenderer(JComponent jComponent, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// Drops hasFocus and passes the rest to decorateEditor, which returns the component
		// unchanged.
		return decorateEditor(jComponent, table, value, isSelected, row, column);
	}
	/*
	 *	Decorates an editor component; currently returns it unchanged
	 */
	private synchronized Component decorateEditor(JComponent jComponent, JTable table, Object value, boolean isSelected, int row, int column) 
	{		
		// Return
		return jComponent;
	}
}
