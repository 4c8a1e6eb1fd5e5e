/*
 * Presents peripheral clock settings as a four-column JTable whose rows come from database symbols
 * named GCLK_ID_<n>_NAME, _CHEN, _GENSEL and _FREQ, one row for each index n counted from 0.
 * rebuild creates a ClockTableModel, which counts the rows by probing for _CHEN symbols and reads
 * every cell straight from the symbol values. rebuild then installs a row sorter that cannot sort,
 * fixed row heights and fixed column widths, and a renderer or editor for the peripheral, enable
 * and source columns. The enable column edits its symbol through a BooleanCheckBoxModel and the
 * source column through a KeyValueSetComboBoxModel, and both models are given the agent. Closing a
 * source popup later calls stateChanged.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.BooleanCheckBoxModel;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.KeyValueSetComboBoxModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class SettingTable extends PeripheralClockSettingsTable {

	/**
	 * The constructor overwrites this with "clock". The dual-setting checkbox classes use it as
	 * the component when writing AFEC_<row>_SHMR_DUAL symbols, whereas every GCLK symbol is read
	 * from "core".
	 */
	private String componentID = null;

	public String getInstanceID(){
		return componentID;
	}
	public void setInstanceID(String instanceID){
		componentID = instanceID;
	}


	// Definition for columns of the table.
	private static class ColumnDefinition {
		String name;
		int width;
		boolean editable;
		Class<?> type;

		public ColumnDefinition(String name, int width, boolean editable, Class<?> type) {
			this.name = name;
			this.width = width;
			this.editable = editable;
			this.type = type;
		}
	}

	/**
	 * Header texts in column order. Each position is read through the matching ColumnNames
	 * ordinal.
	 */
	final static String[] columnNames = {
			"<html>Peripheral</center</html>",
			"<html>Enable</center</html>",
			"<html>Source</center</html>",
			"<html>Peripheral Clock Frequency</center</html>"
	};

	/**
	 * The ordinals 0 to 3 are used as model column indices everywhere: PERIPHERAL 0, ENABLE 1,
	 * SOURCE 2, FREQUENCY 3.
	 */
	enum ColumnNames {
		PERIPHERAL,
		ENABLE,
		SOURCE,
		FREQUENCY
	}

	/**
	 * The editable flags feed isCellEditable, so only ENABLE and SOURCE cells ever start an
	 * editor. The types feed getColumnClass, and the widths are applied by setDefaultWidth.
	 */
	final static ColumnDefinition[] columnManifest = new ColumnDefinition[]{
			new ColumnDefinition(columnNames[ColumnNames.PERIPHERAL.ordinal()], 120, false, String.class),
			new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
			new ColumnDefinition(columnNames[ColumnNames.SOURCE.ordinal()], 150, true, String.class),
			new ColumnDefinition(columnNames[ColumnNames.FREQUENCY.ordinal()], 110, false, String.class)
	};

	/**
	 * Every symbol read and write in this class goes through this database's component manager,
	 * with null as the first argument.
	 */
	public ConfigurationDatabase dB;

	// takes the database agent in, so that it can listen to changes.
	public SettingTable(DatabaseAgent agent) {
		super(agent);
		componentID = "clock";
		dB = Database.get();
		// rebuild runs only after dB is assigned, because the model's getValueAt reads through dB
		// as soon as the table paints.
		rebuild();
	}
	

	/**
	 * This class handles the selection boxes
	 */
	public class ClockCombo extends AbstractCellEditor
							implements 	TableCellRenderer, TableCellEditor, PopupMenuListener {

		/**
		 * The table whose column this object serves as both renderer and editor.
		 */
		private final JTable           table;
		
		private int mnemonic;
		private Border focusBorder;
		private JLabel renderBox;
		private JComboBox editBox;
		private Object editorValue;
		/**
		 * Written when a popup closes and read later by the deferred editBoxChanged call.
		 */
		int row;
		int column;



		/**
		 * Registering itself as both editor and renderer of the given column is all it takes to
		 * install the object.
		 */
		public ClockCombo(JTable table, int column) {

			this.table = table;
			this.column = column;

			this.renderBox = new JLabel();
			this.editBox = new JComboBox<String>();

			TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellEditor(this);
            columnModel.getColumn(column).setCellRenderer(this);
		}

		public Border getFocusBorder() {
			return this.focusBorder;
		}
		
		public void setFocusBorder(Border focusBorder) {
			this.focusBorder = focusBorder;
			this.editBox.setBorder(focusBorder);
		}

		public int getMnemonic() {
			return mnemonic;
		}
		
		public void setMnemonic(int mnemonic){
		}

		@Override
		public Object getCellEditorValue() {
			// The value is taken from the database, not from the combo. For example, editing view
			// row 3 reads GCLK_ID_<model row of 3>_GENSEL, and JTable passes that value on to
			// setValueAt.
			editorValue = dB.getComponentManager().getSymbolValue(null, "core", "GCLK_ID_"+table.convertRowIndexToModel(table.getEditingRow())+"_GENSEL");
			return editorValue;
		}
		
		@Override
		public Component getTableCellRendererComponent (JTable table,
														Object value,
														boolean isSelected,
														boolean hasFocus,
														int row,
														int column) {

			// Painting reuses the editor path, so each painted source cell gets a fresh combo
			// bound to its own row's symbol.
			return getTableCellEditorComponent(table, value, isSelected, row, column);
	    }


		// builds a fresh combo box bound to the source symbol of the row.
		@Override
		public Component getTableCellEditorComponent(JTable table,
													 Object value,
													 boolean isSelected,
													 int row,
													 int column) {

			// View indices are converted to model indices so that the symbol IDs match model rows
			// even if the view order differs.
			row = table.convertRowIndexToModel(row);
	        column = table.convertColumnIndexToModel(column);


			// A new combo is built on every call, and the editBox field points at the latest one.
			// The popup handlers remove their listener from this field.
			editBox = new JComboBox<String>();
			editBox.setBorder(this.focusBorder);
			editBox.addPopupMenuListener(this);

			// The model column index is mapped onto ColumnNames. Only SOURCE gets a bound model,
			// so any other column shows an empty combo.
			switch(ColumnNames.values()[column]){
			case SOURCE:
	
					// The cast requires the GENSEL symbol to be a KeyValueSetSymbol. A symbol of
					// any other type throws ClassCastException.
					KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol)dB.getComponentManager().getSymbolByID(null, "core", "GCLK_ID_"+row+"_GENSEL");
					editBox.setModel(new KeyValueSetComboBoxModel(keyValueSetSymbol, agent));
					break;
			default:
			}

			return editBox;
		}



		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {

		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
			// The editing row has to be captured before fireEditingStopped, because once JTable
			// removes the editor, getEditingRow returns -1.
			this.row = table.getEditingRow();
			// Deferring the call lets the notification run after the popup has closed and the
			// editing-stopped handling below has finished.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					editBoxChanged(ClockCombo.this.row);
				}
			});

			// This makes JTable read getCellEditorValue, pass that value to setValueAt and then
			// remove the editor.
			fireEditingStopped();
			editBox.removePopupMenuListener(this);

		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent pme) {

			// A cancelled popup also stops editing rather than cancelling it, so the stored source
			// value is still written back through setValueAt.
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}

		/**
		 * Passes the change on to the enclosing table's stateChanged.
		 */
		public void editBoxChanged(int row) {
			stateChanged();
		}
	}


	/**
	 * Every call creates a new label, so the label field only ever holds the most recent one. The
	 * value is cast to String, so a non-String value throws ClassCastException.
	 */
	class ClockTableStringRenderer extends DefaultTableCellRenderer {

		JLabel label = new JLabel();

		public ClockTableStringRenderer() {}

		@Override
		public  Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			label = new JLabel();
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", 0, 11));
			label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);
			label.setText((String)value);
			label.setBackground(SystemColor.window);
			return label;
		}
	}


	/**
	 * getCellEditorValue reads the text field created by the latest getTableCellEditorComponent
	 * call.
	 */
	class ClockTableStringEditor extends AbstractCellEditor implements TableCellEditor {

		JLabel label = new JLabel();
		JTextField textField = new JTextField();

		public ClockTableStringEditor() {}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			textField = new JTextField();
			textField.setOpaque(true);
			textField.setFont(new Font("Tahoma", 0, 11));
			textField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			textField.setHorizontalAlignment(SwingConstants.CENTER);
			textField.setText((String)value);
			textField.setBackground(SystemColor.window);
			return textField;
		}

		@Override
		public Object getCellEditorValue() {
			return textField.getText();
		}

	}

	/**
	 * Acts as both renderer and editor for a per-row dual setting, writing AFEC_<row>_SHMR_DUAL
	 * under componentID.
	 */
	class ClockTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor{

		private Object editorValue;
		JCheckBox checkBox = new JCheckBox();
		int row;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			checkBox = new JCheckBox();
			checkBox.setModel(new DefaultButtonModel());

			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);

			// Rows with a model index above 5 get an empty label, so only rows 0 to 5 show a
			// checkbox. For example, row 2 is labelled "  (CH2, CH8)", pairing it with row plus 6.
			if(row>5){
				return new JLabel("");
			} else {

				checkBox.setOpaque(true);
				checkBox.setFont(new Font("Tahoma", 0, 11));
				checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);
				checkBox.setVerticalAlignment(SwingConstants.CENTER);
				checkBox.setText("  (CH" + row + ", CH" + (row+6) + ")");
				checkBox.setBackground(SystemColor.window);
				// The value's string form is parsed with Boolean.valueOf, so anything other than
				// "true" (ignoring case) shows as unchecked, and a null value throws
				// NullPointerException.
				checkBox.setSelected(Boolean.valueOf( value.toString() ));
				// The listener reads the shared row field when it fires, which holds the row from
				// the latest call of either get method.
				checkBox.addActionListener ( new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Object source = e.getSource();
						if (source instanceof JCheckBox) {
							boolean b =  ((JCheckBox) source).isSelected();	// dual sample-and-hold

							updateDualSampleAndHold(b, ClockTableCheckBoxRenderer.this.row);
						}
					}
				});
			}

			return checkBox;

		}

		private void updateDualSampleAndHold(boolean b, int row){
			// Writes the user value under componentID, which defaults to "clock", rather than
			// "core".
			dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_"+String.valueOf(row)+"_SHMR_DUAL", b);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			
			// Unlike the renderer path, this reuses the existing checkBox field and only replaces
			// its model.
			checkBox.setModel(new DefaultButtonModel());




			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);

			if(row>5){
				return new JLabel("");
			} else {

				checkBox.setOpaque(true);
				checkBox.setFont(new Font("Tahoma", 0, 11));
				checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
				checkBox.setHorizontalAlignment(SwingConstants.CENTER);
				checkBox.setVerticalAlignment(SwingConstants.CENTER);
				checkBox.setText("  (CH" + row + ", CH" + (row+6) + ")");
				checkBox.setBackground(SystemColor.window);
				checkBox.setSelected(Boolean.valueOf( value.toString() ));
				checkBox.addActionListener ( new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Object source = e.getSource();
						if (source instanceof JCheckBox) {
							boolean b =  ((JCheckBox) source).isSelected();	// dual sample-and-hold

							updateDualSampleAndHold(b, ClockTableCheckBoxRenderer.this.row);
						}
					}
				});
			}

			return checkBox;
		}

		@Override
		public Object getCellEditorValue() {
			// Reports the selected state of whichever checkbox the last get call configured.
			if(checkBox.isSelected()){
				return Boolean.TRUE;
			}else{
				return Boolean.FALSE;
			}

		}



	}

	/**
	 * Table cell editor with a checkbox
	 * @see DefaultCellEditor
	 */
	public class GenTableCellEditor extends DefaultCellEditor implements ActionListener, TableCellRenderer{

	  /**
	   * getCellEditorValue reads this field, and each configuring call replaces it.
	   */
	  protected JCheckBox checkBox = null;// the check box to be inserted
	  private int row;

	 /**
	  * Construct a table cell editor with a checkbox
	  */
	  public GenTableCellEditor(JCheckBox checkBox)
	  {
	      // DefaultCellEditor is given the checkbox as its delegate, but this class overrides the
	      // component, value and listener methods itself.
	      super(checkBox);
	      this.checkBox = checkBox;
	      checkBox.setHorizontalAlignment(JCheckBox.RIGHT);
	      checkBox.setBackground(Color.white);
	  }




		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,	boolean hasFocus, int row, int column) {
			return getTableCellEditorComponent(table, value, isSelected, row,  column);
		}



	  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	  {
	  
		// rows without a value get the current check box unchanged.
		if(value == null){
			return checkBox;
		}		
		  
	// a new checkbox is created for every cell.
		checkBox = new JCheckBox();
		checkBox.setHorizontalAlignment(JCheckBox.RIGHT);
		checkBox.setBackground(Color.white);	  
		  
	    	row = table.convertRowIndexToModel(row);
	        this.row = row;
	        column = table.convertColumnIndexToModel(column);
          // Only model rows 0 to 5 get a checkbox, in the same way as ClockTableCheckBoxRenderer.
          if (row > 5) {
           	return new JLabel();
          } else {
        	  
        	  checkBox.setText("  (CH" + row + ", CH" + (row+6) + ")");
        	  checkBox.addActionListener(this);
        	  
        		// The cast requires a Boolean value, and any other type throws ClassCastException.
        		if ((Boolean) value) {
        			checkBox.setSelected(true);
        		} else {
        			checkBox.setSelected(false);
        		}
 
	    return checkBox;
	      
          }
	 }

	  public Object getCellEditorValue()

	  {
		  if(checkBox.isSelected()){
			  return new Boolean(true);
		  }else{
			  return new Boolean(false);
		  }
	  }


		/**
		 * Listener registration is ignored, so this editor never sends editing-stopped or
		 * editing-cancelled events to the table.
		 */
		@Override
		public void addCellEditorListener(CellEditorListener l) {
		}


		@Override
		public void cancelCellEditing() {
		}


		/**
		 * Any event starts editing, including a single click.
		 */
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


		/**
		 * Returns true without firing an event, so no setValueAt is triggered through the table.
		 */
		@Override
		public boolean stopCellEditing() {
			return true;
		}

		/**
		 * Writes the dual setting for the row stored by the latest editor call, then calls
		 * stateChanged whatever the event source is.
		 */
		@Override
		public void actionPerformed(ActionEvent e){
			Object source = e.getSource();
			if (source instanceof JCheckBox) {
				boolean b =  ((JCheckBox) source).isSelected();	// dual sample-and-hold
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_"+String.valueOf(row)+"_SHMR_DUAL", b);
			}
			stateChanged();
		}
	
	}
	

	/**
	 * rebuild installs two separate instances on the ENABLE column. Painting with the renderer
	 * reassigns its own checkBox field, so the editor's getCellEditorValue keeps reading the
	 * checkbox being edited.
	 */
	class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

		JCheckBox checkBox = new JCheckBox();


		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {

			return getTableCellEditorComponent(table, value, isSelected, row, column);

		}

		@Override
		public Object getCellEditorValue() {
			// When editing stops, JTable passes this state to setValueAt, which writes
			// GCLK_ID_<row>_CHEN.
			if (checkBox.isSelected()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				 Object value,
				 boolean isSelected,
				 int row,
				 int column)
		{

	        row = table.convertRowIndexToModel(row);
	        column = table.convertColumnIndexToModel(column);


			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setBackground(Color.white);

			// For any column other than ENABLE the symbol stays null, and null is what
			// BooleanCheckBoxModel receives.
			BooleanSymbol booleanSymbol = null;

			if (ColumnNames.ENABLE.ordinal() == column ) {
				booleanSymbol =
						(BooleanSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "GCLK_ID_"+row+"_CHEN");
			}

			BooleanCheckBoxModel booleanCheckBoxModel = new BooleanCheckBoxModel(booleanSymbol, agent);
			checkBox.setModel(booleanCheckBoxModel);
			// The cell value's string form is parsed with Boolean.valueOf, so only "true"
			// (ignoring case) counts as selected.
			booleanCheckBoxModel.setSelectedUI(Boolean.valueOf( value.toString() ));			

			return checkBox;
		}

	}

	/**
	 * Shows a combo holding a single item, the value's string form. A null value throws
	 * NullPointerException.
	 */
	class ClockTableComboRenderer extends DefaultTableCellRenderer {

		JComboBox<String> combo = new JComboBox<String>();

		public ClockTableComboRenderer() {}

		@Override
		public  Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			combo = new JComboBox<String>();
			combo.setOpaque(true);
			combo.setFont(new Font("Tahoma", 0, 11));
			combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			combo.removeAllItems();
			combo.addItem(value.toString());
			combo.setBackground(SystemColor.WHITE);
			return combo;
		}
	}


	class ClockTableModel implements TableModel {

	    /**
	     * Fixed when the model is constructed, so a change in the number of channels only shows
	     * after rebuild creates a new model.
	     */
	    private int peripheralCount = 0;

	    /**
	     * Listeners are stored, but the model fires no events, so the table picks up changes
	     * through rebuild.
	     */
	    List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

	    public ClockTableModel(){
	    	
	    	// Count peripherals until no enable symbol is found.
	        int i = -1;
	        Symbol s;
	        ComponentManager componentManager = Database.get().getComponentManager();
	        do {
	            i++;
	            s = componentManager.getSymbolByID(null, "core", "GCLK_ID_"+i+"_CHEN");
	        } while (s != null);

	        this.peripheralCount = i;
	    }


		@Override
		public int getRowCount() {
			return peripheralCount;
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

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			if (columnIndex == ColumnNames.PERIPHERAL.ordinal()) { // Column 1
				return dB.getComponentManager().getSymbolValue(null, "core","GCLK_ID_"+rowIndex+"_NAME").toString();

			} else if (columnIndex == ColumnNames.ENABLE.ordinal()) { // Column 2
				// The enable cell is a Boolean, true only when the symbol's string form equals
				// "true" exactly.
				return dB.getComponentManager().getSymbolValue(null, "core","GCLK_ID_"+rowIndex+"_CHEN").toString().equals("true");

			} else if (columnIndex == ColumnNames.SOURCE.ordinal()) { // Column 3, source
				return dB.getComponentManager().getSymbolValue(null, "core","GCLK_ID_"+rowIndex+"_GENSEL").toString();

			} else if (columnIndex == ColumnNames.FREQUENCY.ordinal()) { // Column 4, frequency
				return dB.getComponentManager().getSymbolValue(null, "core","GCLK_ID_"+rowIndex+"_FREQ").toString();

			}
			// Column indices outside 0 to 3 give null.
			return null;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Only ENABLE and SOURCE are written, matching the editable flags. Writes to the other
			// columns are ignored.
			if(columnIndex == ColumnNames.ENABLE.ordinal()){
				dB.getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_"+rowIndex+"_CHEN", aValue);
			}
			else if(columnIndex == ColumnNames.SOURCE.ordinal()){
				dB.getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_"+rowIndex+"_GENSEL", aValue);
			}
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



	public void refresh() {
	}
	

	
	
	@Override
	public void rebuild() {
        // A new model recounts the rows, so channels that appear or disappear show up after each
        // rebuild.
        TableModel model = new ClockTableModel();
		setModel(model);

		setRowSorter(new TableRowSorter<TableModel>(model));
		
        setSelectionModel(new NullSelectionModel());
        // Giving the same preferred, minimum and maximum height pins the header at 40 pixels.
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));

        // isSortable returns false for every column, so clicking a header never reorders rows, and
        // the view-to-model conversions used by the editors map each index to itself.
        this.setRowSorter(new TableRowSorter<TableModel>(this.getModel()) {
        	@Override
        	public boolean isSortable(int column){
        		return false;
        	}
        });

        // Every row is fixed at 22 pixels.
        for(int i = 0; i < getModel().getRowCount(); i++){
        	this.setRowHeight(i, 22);
        }
        

		int column;

		// FREQUENCY gets no setup here, so it keeps JTable's default String renderer and default
		// width.
		column = ColumnNames.PERIPHERAL.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
		this.setDefaultWidth(column);

		column = ColumnNames.ENABLE.ordinal();
		getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
		getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
		this.setDefaultWidth(column);
		
		column = ColumnNames.SOURCE.ordinal();
		// The constructor installs this instance as both editor and renderer. The next line
		// replaces the renderer with a second instance, where 2 is the SOURCE ordinal, so the
		// object editing a cell and the objects painting cells are distinct.
		new ClockCombo(this, column);
		getColumnModel().getColumn(column).setCellRenderer(new ClockCombo(this, 2));
		this.setDefaultWidth(column);
		
		
		
	}	
	
	/**
	 * Setting the minimum and maximum equal to the preferred width locks the column to its
	 * manifest width, for example 150 pixels for SOURCE.
	 */
	private void setDefaultWidth(int column) {

		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
	}

}
