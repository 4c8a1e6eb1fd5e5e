/*
 * Shows one row per entry of the core GCLK_INSTANCE_PID key-value set, with columns for
 * peripheral, enable flag, clock source, divisor and resulting frequency. Each cell builds symbol
 * IDs from its row's key (CLK_<key>_GCLKEN, CLK_<key>_GCLKCSS, CLK_<key>_GCLKDIV and
 * <key>_GCLK_FREQUENCY) and reads them from the configuration database whenever it is drawn, so
 * the table keeps no copy of the values. Edits do not pass through the model's setValueAt: the
 * check box and source combo get models built from the symbol and the agent, and the divisor
 * editor writes CLK_<key>_GCLKDIV with setSymbolUserValue. The constructor sets dB and the
 * peripheral map before calling rebuild, which installs the model, turns sorting off and attaches
 * each column's renderer and editor.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Table of per-peripheral generic clock settings; every inner renderer, editor and the model share
 * the dB and channelPeripheralMap fields below.
 */
public class GenericClockTable extends GenericClockFrequenciesTable {	
	// instance id	
	private String componentID = null;		

	/**
	 * dB and channelPeripheralMap must be assigned before rebuild, because rebuild counts rows
	 * through channelPeripheralMap.getValues() and would throw on a null map.
	 */
	public GenericClockTable(DatabaseAgent agent) {
		super(agent);
		componentID = "clock";
		dB = Database.get();		
		// Its value list gives the rows; each KeyValuePair key is a peripheral name that the cells
		// splice into their symbol IDs.
		channelPeripheralMap = (KeyValueSetSymbol)this.dB.getComponentManager().getSymbolByID(null, "core", "GCLK_INSTANCE_PID");
		rebuild();	
	} 
	
	/**
	 * Describes one column: header text, fixed pixel width, whether cells are editable, and the
	 * class the model reports for it.
	 */
	private static class ColumnDefinition { 
		String name; 
		int width; 
		boolean editable; 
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
	 * Headers are indexed by ColumnNames ordinals, so this array must stay in the same order as
	 * that enum.
	 */
	final static String columnNames[] = { 
		"<html>Peripheral</center</html>",				
		"<html>Enable</center</html>",
		"<html>Source</center</html>",
		"<html>Divisor</center</html>",
		"<html>Frequency</center</html>",		
	};	

	/**
	 * Ordinals are the model column indices used by the model, the editors and rebuild.
	 */
	static enum ColumnNames {	
		PERIPHERAL,
		ENABLE, 
		SOURCE, 
		DIVISIONRATION, 
		FREQUENCY
	}
	
	/**
	 * Entry i describes model column i; for example ENABLE at index 1 is 80 pixels wide, editable
	 * and typed Boolean.
	 */
	final static ColumnDefinition columnManifest[] = {
			new ColumnDefinition(columnNames[ColumnNames.PERIPHERAL.ordinal()], 120, false, String.class),
			new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.SOURCE.ordinal()], 120, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.DIVISIONRATION.ordinal()], 120, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.FREQUENCY.ordinal()], 140, false, String.class)
	}; 
	
	public String getInstanceID() {
		return componentID;
	}

	public void setInstanceID(String instanceID) {
		this.componentID = instanceID;
	}	
	
	/**
	 * One instance both renders and edits the SOURCE column; each render or edit call builds a new
	 * JComboBox and stores it in editBox, so the popup listener methods act on the most recently
	 * built box.
	 */
	public class ClockCombo extends AbstractCellEditor implements TableCellRenderer,   
	TableCellEditor, PopupMenuListener {  
		private final JTable table;  
		private int mnemonic;  
		private Border focusBorder;  
		private JComboBox editBox;  
		private Object editorValue;  
		int row, column;  

		public ClockCombo(JTable table, int column) {  
			this.table = table;  
			this.column = column;  
			editBox = new JComboBox();  
			TableColumnModel columnModel = table.getColumnModel();  
			columnModel.getColumn(column).setCellEditor(this);  
			columnModel.getColumn(column).setCellRenderer(this);          
		}

		public Border getFocusBorder() { return focusBorder; }  
		public void setFocusBorder(Border focusBorder) {  
			this.focusBorder = focusBorder;  
			editBox.setBorder(focusBorder);  
		}  
		public int getMnemonic() { return mnemonic; }

		public void setMnemonic(int mnemonic) {  }  
		
		public Object getCellEditorValue() {  
			return editorValue;  
		}

		public Component getTableCellRendererComponent(JTable table, Object value,  
				boolean isSelected, boolean hasFocus, int row, int column) {  
			return getTableCellEditorComponent(table, value, isSelected, row, column);  
		}

		public Component getTableCellEditorComponent(JTable table, Object value,  
				boolean isSelected, int row, int column) {  

			// Converted to model indices because row indexes the peripheral list and column
			// selects the ColumnNames constant.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);	

			editBox = new JComboBox();  
			editBox.addPopupMenuListener(this);
			editBox.setBorder(focusBorder);
			editBox.getEditor().getEditorComponent().setBackground(Color.WHITE);
			((JTextField)editBox.getEditor().getEditorComponent()).setBackground(Color.WHITE);			
			// Only SOURCE gets a model; for any other column, or when the CLK_<key>_GCLKCSS symbol
			// is missing, the box stays empty.
			switch(ColumnNames.values()[column]) {	
			case SOURCE:
				final KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(null, "core",
						"CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKCSS");	
				if (keyValueSetSymbol != null) editBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));	
				break;
			}	
			// Disable the box when the peripheral clock is off.
			final BooleanSymbol booleanSymbol2 = (BooleanSymbol) agent.getSymbolByID("CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKEN");		
			final boolean booleanValue = ((Boolean)booleanSymbol2.getValue()).booleanValue();
			if (!booleanValue) { editBox.setEnabled(false); }  
			return editBox;  
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) { }  

		/**
		 * The editing row is read before fireEditingStopped ends the edit, since JTable reports -1
		 * once no cell is being edited.
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {  
			row = table.getEditingRow();
			// invokeLater runs the enclosing table's stateChanged only after the current popup and
			// edit-stop handling has finished.
			SwingUtilities.invokeLater(new Runnable() {  
				public void run() {  
					editBoxChanged(row);  
				}  
			});  
			fireEditingStopped();  
			// Removing the listener stops this box from triggering another stateChanged if its
			// popup closes again.
			editBox.removePopupMenuListener(this);  
		}  

		public void popupMenuCanceled(PopupMenuEvent pme) {  
			fireEditingStopped();  
			editBox.removePopupMenuListener(this);  
		}  

		public void editBoxChanged(int row) {
			GenericClockTable.this.stateChanged();
		}  
	} 	

	/**
	 * Draws the peripheral name in a new centered label per call, with the same text as tooltip so
	 * a name cut off by the fixed column width can still be read.
	 */
	class ClockTableStringRenderer extends DefaultTableCellRenderer {
		JLabel label = new JLabel();	
		ClockTableStringRenderer(){
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			label = new JLabel();
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));	
			label.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,5,0,0));
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setVerticalAlignment(JLabel.CENTER);	
			label.setText((String) value.toString());
			label.setToolTipText(value.toString());
			label.setBackground(SystemColor.window);	
			return label;
		}	
	}

	/**
	 * Draws the divisor as a spinner; a new JSpinner is built for every cell painted.
	 */
	class TableJspinnerRenderer extends DefaultTableCellRenderer {
		JSpinner jSpinner = new JSpinner();

		TableJspinnerRenderer(){		
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			jSpinner = new JSpinner();

			jSpinner.setOpaque(true);
			jSpinner.setFont(new Font("Tahoma", Font.PLAIN, 11));
			jSpinner.setBorder(javax.swing.BorderFactory.createEmptyBorder(2,2,2,2));
			// A plain JSpinner uses a SpinnerNumberModel over Integer, so the value is parsed to
			// int first; text that is not a whole number throws NumberFormatException.
			jSpinner.setValue(Integer.parseInt(value.toString()));
			jSpinner.setBackground(SystemColor.window);

			// The view row is used directly as the peripheral index; this matches the model row
			// because rebuild turns sorting off.
			final BooleanSymbol booleanSymbol2 = (BooleanSymbol) agent.getSymbolByID("CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKEN");		
			final boolean booleanValue = ((Boolean)booleanSymbol2.getValue()).booleanValue();

			if (booleanValue) {
				// A zero divisor on an enabled clock shows the CLK_<key>_GCLKDIV value read from
				// the database instead; for example value 0 with a stored divisor of 4 draws 4,
				// while value 3 draws 3.
				if ( Integer.parseInt(value.toString())== 0 ) {
					final IntegerSymbol integerSymbol= (IntegerSymbol)Database.get().getComponentManager().getSymbolByID(null, "core",
							"CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKDIV");										
					jSpinner.setValue(integerSymbol.getValue());
				} else {
					jSpinner.setValue(value);					
				} 
				return jSpinner;
			} else{	
				jSpinner.setValue(value);
				jSpinner.setEnabled(false);
				return jSpinner;
			}
		}	
	}


	/**
	 * Edits the divisor column; arrow presses, Enter in the text field and stopCellEditing each
	 * write CLK_<key>_GCLKDIV straight into the database.
	 */
	class TableJSpinnerEditor extends AbstractCellEditor implements TableCellEditor{
		JSpinner jSpinner = new JSpinner();
		/**
		 * Row of the current edit; stopCellEditing builds its divisor ID from it, so
		 * getTableCellEditorComponent must have run first.
		 */
		int rowCount = 0;

		public TableJSpinnerEditor() {			
		}		

		@Override
		public Component getTableCellEditorComponent(JTable table, final Object value, boolean isSelected, final int row, int column) {
			final IntegerSymbol integerSymbol= (IntegerSymbol)(IntegerSymbol)dB.getComponentManager().getSymbolByID(null, "core",
					"CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKDIV");					
			// remember the edited row
			rowCount = row;
			// The arrow buttons ask the spinner for its next and previous values; these overrides
			// step from the cell value captured when editing began and write the result
			// immediately. With value 4, minimum 1 and maximum 255, up writes and returns 5 and
			// down writes and returns 3; at 255, up returns 255 and writes nothing.
			jSpinner = new JSpinner () {							
				public Object getNextValue() {	
					if (Integer.parseInt(value.toString()) < integerSymbol.getMax().intValue()) {
						dB.getComponentManager().setSymbolUserValue(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKDIV" , Integer.parseInt(value.toString()) + 1) ;
						return Integer.parseInt(value.toString()) + 1;
					} else {
						return Integer.parseInt(value.toString());
					}
				}

				public Object getPreviousValue() {
					if (Integer.parseInt(value.toString())  > integerSymbol.getMin().intValue()) {
						dB.getComponentManager().setSymbolUserValue(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKDIV" , Integer.parseInt(value.toString()) - 1) ;
						return Integer.parseInt(value.toString()) - 1;
					} else {
						return Integer.parseInt(value.toString());
					}
				}				
			};				

			// Apply a typed divisor when Enter is released
			final JFormattedTextField text = getTextField(jSpinner);
			// The listener sits on the spinner's text field, so it sees keys typed into the
			// divisor box.
			text.addKeyListener(new KeyAdapter() {
				public void keyReleased(final KeyEvent e) {										
					// Only all-digit text is applied, and only when it lies within the symbol's
					// minimum and maximum.
					if (e.getKeyCode() == KeyEvent.VK_ENTER && text.getText().matches("[0-9]+")) {
						if (Integer.parseInt(text.getText()) <= integerSymbol.getMax().intValue()
								&& Integer.parseInt(text.getText()) >= integerSymbol.getMin().intValue()) {
							try { 
								dB.getComponentManager().setSymbolUserValue(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKDIV" , Integer.parseInt(text.getText()));									
							} catch (NumberFormatException nfe) { }
						}
					}
					// Every key release is consumed, not only Enter.
					e.consume();	
				}
			});

			jSpinner.setOpaque(true);
			jSpinner.setFont(new Font("Tahoma", Font.PLAIN, 11));
			jSpinner.setBorder(javax.swing.BorderFactory.createEmptyBorder(2,2,2,2));				
			jSpinner.setBackground(SystemColor.window);

			final BooleanSymbol booleanSymbol2 = (BooleanSymbol) agent.getSymbolByID("CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKEN");		
			final boolean booleanValue = ((Boolean)booleanSymbol2.getValue()).booleanValue();					

			// Both branches bound the spinner model by the symbol's minimum and maximum and show
			// its current value; a disabled clock only differs in that the spinner is disabled.
			if (booleanValue) {						
				((SpinnerNumberModel)jSpinner.getModel()).setMinimum(integerSymbol.getMin());
				((SpinnerNumberModel)jSpinner.getModel()).setMaximum(integerSymbol.getMax());
				jSpinner.setValue(integerSymbol.getValue());
				return jSpinner;
			} else{	
				((SpinnerNumberModel)jSpinner.getModel()).setMinimum(integerSymbol.getMin());
				((SpinnerNumberModel)jSpinner.getModel()).setMaximum(integerSymbol.getMax());		
				jSpinner.setValue(integerSymbol.getValue());
				jSpinner.setEnabled(false);
				return jSpinner;
			}
		}

		@Override
		public boolean stopCellEditing() {
			try {
				// commitEdit parses the typed text into the spinner value; on a ParseException the
				// spinner keeps its last valid value and that is what gets stored.
				jSpinner.commitEdit();
			} catch (ParseException pe) { }
			String divId = "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(rowCount)).key + "_GCLKDIV";
			int divValue = Integer.parseInt(jSpinner.getValue().toString());
			// Values are compared by their string form, so a spinner value of 8 against a stored 8
			// writes nothing, while 8 against a stored 4 writes 8; a disabled spinner never
			// writes.
			if (jSpinner.isEnabled() && !String.valueOf(divValue).equals(String.valueOf(dB.getComponentManager().getSymbolValue(null, "core", divId)))) {
				dB.getComponentManager().setSymbolUserValue(null, "core", divId, divValue);
			}
			// The superclass fires editingStopped; JTable then passes getCellEditorValue to
			// setValueAt, which the model ignores, so the write above is what takes effect.
			return super.stopCellEditing();
		}

		@Override
		public Object getCellEditorValue() {
			return jSpinner.getValue();
		}

		// Called to access the text field inside the spinner.
		private JFormattedTextField getTextField(JSpinner spinner) {
			// A plain JSpinner's number editor is a DefaultEditor, so spinners created in this
			// editor take the first branch.
			JComponent ed = spinner.getEditor();
			if (ed instanceof JSpinner.DefaultEditor) {
				return ((JSpinner.DefaultEditor)ed).getTextField();
			}
			else {
				System.err.println("Unexpected editor type: "
						+ spinner.getEditor().getClass()
						+ " isn't a descendant of DefaultEditor");
				return null;
			}
		}
	}	

	/**
	 * Shows the frequency as a locale-formatted number with a Hz suffix, using red to flag a zero
	 * frequency on an enabled clock.
	 */
	class ClockTableFrequencyRenderer extends DefaultTableCellRenderer {
		JLabel label = new JLabel();			
		ClockTableFrequencyRenderer(){
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			label = new JLabel();
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));	
			label.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,10));
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setVerticalAlignment(JLabel.CENTER);
			// Zero is shown as red 0 Hz when CLK_<key>_GCLKEN is true and as black -- when it is
			// not; any other value, for example 48000000, shows in black with grouping from the
			// default locale, such as 48,000,000 Hz.
			if (Integer.parseInt(value.toString()) == 0) {
				if (dB.getComponentManager().getSymbolValue(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKEN" ).toString().equals("true")) {
					label.setText(NumberFormat.getInstance().format((Object)value) + " Hz");
					label.setForeground(Color.RED);	
				} else { 
					label.setText("--");
					label.setForeground(Color.BLACK);	
				}
			} else {
				label.setText(NumberFormat.getInstance().format((Object)value) + " Hz");
				label.setForeground(Color.BLACK);	
			}
			label.setBackground(SystemColor.window);	
			return label;
		}	
	}		

	/**
	 * Serves the ENABLE column as both renderer and editor, binding a fresh check box to that
	 * row's CLK_<key>_GCLKEN symbol on every call.
	 */
	class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {  
		JCheckBox checkBox = new JCheckBox();  

		@Override  
		public Component getTableCellRendererComponent(JTable table, Object value,  
				boolean isSelected, boolean hasFocus, int row, int column) {  
			// Each call replaces the checkBox field that getCellEditorValue reads, so rebuild
			// gives the column separate renderer and editor instances.
			return getTableCellEditorComponent(table, value, isSelected, row, column);  
		}  
		@Override  
		public Object getCellEditorValue() {  
			if (this.checkBox.isSelected()) {  
				return Boolean.TRUE;  
			}  
			return Boolean.FALSE;  
		}  

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);	
			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(JLabel.CENTER);
			checkBox.setBackground(Color.white);
			// Stays null for any column other than ENABLE, in which case the model is built
			// without a symbol.
			BooleanSymbol booleanSymbol = null;
			if (ColumnNames.ENABLE.ordinal() == column) {
				booleanSymbol = (BooleanSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(row)).key + "_GCLKEN");   
			}  
			BooleanCheckBoxModel booleanCheckBoxModel = new BooleanCheckBoxModel(booleanSymbol, agent);  
			checkBox.setModel(booleanCheckBoxModel);  
			// Boolean.valueOf gives true only for the text true in any letter case; any other
			// value shows unchecked.
			booleanCheckBoxModel.setSelectedUI((Boolean.valueOf(value.toString())).booleanValue());  
			return checkBox;  
		}  
	}		

	
	/**
	 * Shows a cell's text as the only item of a new combo box, so a value can be displayed without
	 * offering choices.
	 */
	class ClockTableComboRenderer extends DefaultTableCellRenderer {
		JComboBox<String> combo = new JComboBox<String>();

		public ClockTableComboRenderer(){
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			combo = new JComboBox<String>();
			combo.setOpaque(true);
			combo.setFont(new Font("Tahoma", Font.PLAIN, 11));	
			combo.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,5,0,0));
			combo.removeAllItems();	
			combo.addItem(value.toString());
			combo.setBackground(SystemColor.WHITE);

			return combo;
		}
	}	
	
	/**
	 * Read-only view over the database: each call looks symbols up again, so the table shows
	 * current values without being told of changes.
	 */
	class ClockTableModel implements TableModel
	{
		List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

		public ClockTableModel()
		{

		}

		@Override
		public int getRowCount() {
			// Rows follow the peripheral list's current size each time this is called.
			return channelPeripheralMap.getValues().size();	
		}

		@Override
		public int getColumnCount() {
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
			return columnManifest[columnIndex].editable;
		}

		/**
		 * SOURCE has no branch and yields null; ClockCombo reads the CLK_<key>_GCLKCSS symbol
		 * itself.
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			if (columnIndex == ColumnNames.PERIPHERAL.ordinal()) {
				return ((KeyValuePair)channelPeripheralMap.getValues().get(rowIndex)).key;
			}

			if (columnIndex == ColumnNames.ENABLE.ordinal()) {
				return dB.getComponentManager().getSymbolValue(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(rowIndex)).key + "_GCLKEN");
			}

			if(columnIndex == ColumnNames.DIVISIONRATION.ordinal()) {		
				return dB.getComponentManager().getSymbolValue(null, "core", "CLK_" + ((KeyValuePair)channelPeripheralMap.getValues().get(rowIndex)).key + "_GCLKDIV");	
			}

			if(columnIndex == ColumnNames.FREQUENCY.ordinal()){
				// Unlike the other IDs, the frequency symbol has no CLK_ prefix:
				// <key>_GCLK_FREQUENCY.
				return dB.getComponentManager().getSymbolValue(null, "core", ((KeyValuePair)channelPeripheralMap.getValues().get(rowIndex)).key + "_GCLK_FREQUENCY");	
			}
			return null;
		}

		/**
		 * Edits are ignored here because the editors store their values in the database directly.
		 */
		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {	
		}	

		@Override
		public void addTableModelListener(TableModelListener tl) {
			_listeners.add(tl);
		}

		@Override
		public void removeTableModelListener(TableModelListener tl) {
			_listeners.remove(tl);
		}
	}

	public void refresh()
	{
	}	
		
	/**
	 * Recreates the model and reinstalls all column renderers and editors; these must come after
	 * setModel, which can rebuild the column model and drop earlier settings.
	 */
	@Override
	public void rebuild() {
		TableModel model = new ClockTableModel(); 

		setModel(model);
		setRowSorter(new TableRowSorter <TableModel>(model));
		setSelectionModel(new NullSelectionModel());
		// Equal preferred, minimum and maximum heights hold the header at 40 pixels.
		getTableHeader().setPreferredSize(new Dimension(10, 40));
		getTableHeader().setMinimumSize(new Dimension(10, 40));
		getTableHeader().setMaximumSize(new Dimension(10000, 40));
		//Disable sorting
		setRowSorter(new TableRowSorter(getModel()) {
			@Override
			public boolean isSortable(int column) {
				return false;
			}	
		});
		
		// Sets each row to 22 pixels, using the row count of the model just installed.
		for (int i=0; i<getModel().getRowCount(); i++) {
			setRowHeight(i, 22);			
		}
		
		int column;
		// Right after setModel the view columns are in model order, so ordinals address the
		// intended columns.
		column = ColumnNames.PERIPHERAL.ordinal();		
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
		setDefaultWidth(column);	

		column = ColumnNames.ENABLE.ordinal();   
		getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());		
		// A second instance is used for rendering so painting does not replace the check box the
		// editor is reading.
		getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
		setDefaultWidth(column);

		column = ColumnNames.SOURCE.ordinal();
		// The ClockCombo constructor has already installed itself as this column's editor and
		// renderer; this call sets the same renderer again.
		getColumnModel().getColumn(column).setCellRenderer(new ClockCombo(this, column));			
		setDefaultWidth(column);

		// configure divisor column
		column = ColumnNames.DIVISIONRATION.ordinal();
		getColumnModel().getColumn(column).setCellEditor(new TableJSpinnerEditor());
		getColumnModel().getColumn(column).setCellRenderer(new TableJspinnerRenderer());		
		setDefaultWidth(column);

		// configure frequency column
		column = ColumnNames.FREQUENCY.ordinal();
		// No fixed width is applied here, so this column alone follows the table's normal
		// resizing.
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableFrequencyRenderer());
	}
	
	/**
	 * Setting preferred, minimum, maximum and current width to the manifest value fixes the
	 * column; for example PERIPHERAL stays at 120 pixels and the user cannot resize it.
	 */
	private void setDefaultWidth(int column) {
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(columnManifest[column].width);	
	}

	/**
	 * Configuration database shared by the model and every renderer and editor; it is assigned in
	 * the constructor before rebuild.
	 */
	public ConfigurationDatabase dB;	
	
	/**
	 * Peripheral list that defines the rows; every cell looks up its row's entry here to build
	 * symbol IDs.
	 */
	private KeyValueSetSymbol 					  channelPeripheralMap;	
}
