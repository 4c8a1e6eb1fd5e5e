/*
 * Shows one ADC instance's conversion sequence as a 12-row table. The first column holds a fixed
 * "Sequence Number n" label, and the second holds the channel, read from and written to the
 * configuration symbol "AFEC_SEQ1R_USCH" plus the row in the component named by componentID.
 * rebuild() builds the table: it installs ADCTableModel and a non-sortable row sorter, fixes the
 * row heights and column widths, then attaches the renderers and the ADCCombo editor. ADCCombo
 * fills its drop-down from the channel symbol's value list. The checkbox helpers write
 * "AFEC_<row>_SHMR_DUAL" for rows 0–5, and each of those rows pairs CHn with CH(n+6).
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;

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
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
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

/**
 * SequenceTable is the JTable which contains the ADC sequence
 * information.
 */

@SuppressWarnings("serial")
public class SequenceTable extends ADCSequenceTable {

    /**
     * Component instance name used in every symbol read and write in this class. The constructor
     * sets it to "afec" plus the instance number, so instance 1 gives "afec1". setInstanceID
     * replaces it, and every later lookup uses the new value.
     */
    private String componentID = null;

    public String getInstanceID() {
        return componentID;
    }

    public void setInstanceID(String instanceID) {
        componentID = instanceID;
    }

    /**
     * Per-column settings held in columnManifest: the header text, a fixed pixel width, whether
     * the model lets the cell be edited, and the class reported to the table.
     */
    private static class ColumnDefinition {
        String name;
        int width;
        boolean editable;
        Class<?> type;

        public ColumnDefinition(String _name, int _width, boolean _editable, Class<?> _type) {
            name = _name;
            width = _width;
            editable = _editable;
            type = _type;
        }
    }

    /**
     * Header strings, indexed by ColumnNames ordinal, so their order must match that enum.
     */
    final static String[] columnNames = {
        "<html>Sequence Number</center</html>", //$NON-NLS-1$
        "<html>Channel</center</html>", //$NON-NLS-1$
    };

    enum ColumnNames {
        CHANNEL_SEQUENCE_NUMBER, CHANNEL
    }

    /**
     * Indexed by ColumnNames ordinal, both here and in the model and setDefaultWidth. Both columns
     * are 130 pixels wide, and only the channel column is editable.
     */
    final static ColumnDefinition[] columnManifest = { new ColumnDefinition(columnNames[ ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal()], 130, false, String.class),
                                                       new ColumnDefinition(columnNames[ ColumnNames.CHANNEL.ordinal()], 130, true, String.class) };

    /**
     * Configuration database, fetched once in the constructor. The model, the editors and the
     * checkbox helpers all use it to get and set symbol values.
     */
    public ConfigurationDatabase dB;

/**
 * Constructor for SequenceTable
 */
    public SequenceTable(int instanceNumber) {
    	super(instanceNumber);
    	componentID = "afec" + instanceNumber;
    	dB = Database.get();
        
   }
	
	/**
	 * Edit box display for ADC Channels.
	 */
	public class ADCCombo extends AbstractCellEditor implements
			javax.swing.table.TableCellRenderer, TableCellEditor,
			PopupMenuListener {

		/**
		 * Table that owns the cell being edited. When the popup closes, it is asked for the
		 * editing row.
		 */
		private final JTable table;
		private int mnemonic;
		private Border focusBorder;

		private final JLabel renderBox;
		/**
		 * A single combo box is reused for every edit. Its model is replaced each time editing
		 * starts, so items from an earlier row do not carry over.
		 */
		private final JComboBox editBox;
		
		/**
		 * Value that JTable receives through getCellEditorValue when editing stops. It is first
		 * the cell's old value, then the item chosen when the popup closes.
		 */
		private Object editorValue;
		
		/**
		 * Fields separate from the same-named method parameters. column is fixed by the
		 * constructor and picks the symbol branch in editBoxChanged. row is only assigned when the
		 * popup closes.
		 */
		int row;
		int column;

		/**
		 * @param table the table
		 * @param column number of the column
		 */
		public ADCCombo(JTable table, int column) {
			super();
			this.table = table;
			this.column = column;

			renderBox = new JLabel();
			editBox = new JComboBox();
			
			TableColumnModel columnModel = table.getColumnModel();
			// Makes this object both editor and renderer for the column, so constructing it is
			// enough to attach it. A later setCellRenderer on the same column replaces only the
			// renderer.
			columnModel.getColumn(column).setCellEditor(this);
			columnModel.getColumn(column).setCellRenderer(this);
		}

		/**
		 * Accessor for the focusBorder property.
		 * @return Border
		 */
		public Border getFocusBorder() {
			return focusBorder;
		}

		/**
		 * Sets the focusBorder property value.
		 * @param focusBorder the Border
		 */
		public void setFocusBorder(Border focusBorder) {
			this.focusBorder = focusBorder;
			// Applies the border to the combo straight away, so the next edit shows it.
			editBox.setBorder(focusBorder);
		}

		/**
		 * Accessor for the mnemonic property.
		 * @return int
		 */
		@SuppressWarnings( "unused" )
		public int getMnemonic() {
			return mnemonic;
		}

		/**
		 * Does nothing; the mnemonic property is not changed.
		 * @param mnemonic the int
		 */
		public void setMnemonic(int mnemonic) {}

		public Object getCellEditorValue() {
			return editorValue;
		}

        @SuppressWarnings( "null" )
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

            // Draws the cell as a left-aligned label with 10 pixels of left padding on a green
            // background, using the value's string form as the text.
            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
    		renderBox.setText(value.toString());
    		renderBox.setHorizontalAlignment(SwingConstants.LEFT);
    		renderBox.setOpaque(true);
    		renderBox.setBackground(Color.GREEN);
    		
			return renderBox;
		}

		@SuppressWarnings( "unused" )
		public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

			// A fresh empty model drops the items loaded for the previous cell before this cell's
			// list is added.
			editBox.setModel(new javax.swing.DefaultComboBoxModel());
			editorValue = value;
			
			// Turns the view row into a model row. The symbol name is built from the model index,
			// so a sorted or filtered view still reaches the right symbol.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			List<String> values = null;
			
			// Only the channel column loads choices. For model row 3, it reads the combo symbol
			// "AFEC_SEQ1R_USCH3" and adds each of its values as an item.
			if (ColumnNames.CHANNEL.ordinal() == column) {
				ComboSymbol symbol = (ComboSymbol) dB.getComponentManager()
						.getSymbolByID(null, componentID,"AFEC_SEQ1R_USCH" + String.valueOf(row));
				values = symbol.getValues();
				editBox.removeAllItems();
				for (String item : values) {
					editBox.addItem(item);
				}
				// Preselects the current value by its string form, so the drop-down opens on the
				// existing channel.
				editBox.setSelectedItem(String.valueOf(value));
			}
			
			// Added on every call. The popup handlers remove it again, which stops listeners from
			// piling up across edits.
			editBox.addPopupMenuListener(this);
			
			return editBox;
		}
		
		/*
		 *  (non-Javadoc)
		 *
		 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent)
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent pme){}

		/*
		 *  (non-Javadoc)
		 *
		 * @see javax.swing.event.PopupMenuListener#popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent)
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {

			// Captures the editing row and the selection before fireEditingStopped ends editing.
			// After that, the table may no longer report a row being edited.
			row = table.getEditingRow();
			editorValue = editBox.getSelectedItem();
			// The symbol write is queued on the event thread. It runs after this handler returns,
			// and so after fireEditingStopped has let JTable take getCellEditorValue and pass it
			// to the model's setValueAt.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					 editBoxChanged(row);
				}
			});			
			fireEditingStopped();
			// Detaching here means the next getTableCellEditorComponent call adds exactly one
			// listener again.
			editBox.removePopupMenuListener(this);
		}

		/*
		 *  (non-Javadoc)
		 *
		 * @see javax.swing.event.PopupMenuListener#popupMenuCanceled(javax.swing.event.PopupMenuEvent)
		 */
		public void popupMenuCanceled(PopupMenuEvent pme) {
			// Cancelling the popup also ends editing. editorValue still holds the value the edit
			// started with, so the cell keeps its old channel.
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}

		/**
		 * Match the change made in the combo box with the symbol values.
		 */
		public void editBoxChanged(int row) {
			
			// Writes the combo's current selection as the channel symbol for the given row, for
			// example "AFEC_SEQ1R_USCH4" for row 4. stateChanged() is then called whichever column
			// this editor serves.
			if (column == ColumnNames.CHANNEL.ordinal()) {
				dB.getComponentManager().setSymbolUserValue(null, componentID,"AFEC_SEQ1R_USCH" + String.valueOf(row), editBox.getSelectedItem().toString());
			}

			stateChanged();
		}
	}

 /**
  *** Table rendering method for displaying string cell values.
  ***/
	class ADCTableStringRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Single label reused for every cell this renderer draws. Each call resets all of its
		 * properties.
		 */
		JLabel  label = new JLabel();

		public Component getTableCellRendererComponent(JTable    table,
													   Object    value,
													   boolean   isSelected,
													   boolean   hasFocus,
													   int       row,
													   int       column)
		{
			label.setOpaque(true);
			label.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,11));
			label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
			
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setVerticalAlignment(JLabel.CENTER);
			// Casts to String, so this renderer expects string cell values, such as the model's
			// "Sequence Number n" text.
			label.setText((String)value);
			label.setBackground(SystemColor.window);
			return label;
		}
	}
	

/**
  *** Table rendering and editing for the dual sample and hold checkboxes.
  ***/
	class ADCTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

		private Object editorValue;

        /**
         * Shared checkbox for both rendering and editing. Its model is replaced on each call, so
         * the selection shown comes only from the cell's value.
         */
        JCheckBox  checkBox = new JCheckBox();

        /**
         * Model row of the most recent render or edit call. The action listener reads it when
         * deciding which dual sample-and-hold symbol to update.
         */
        int row;

/**
 ** Table rendering method for displaying the dual sample and hold checkbox.
 **/

    @SuppressWarnings( "null" )
	public Component getTableCellRendererComponent(JTable    table,
                                                   Object    value,
                                                   boolean   isSelected,
                                                   boolean   hasFocus,
                                                   int       row,
                                                   int       column) {

		checkBox.setModel(new javax.swing.DefaultButtonModel());

		// The local row becomes the model index, and it is also kept in the field for the action
		// listener.
		row = table.convertRowIndexToModel(row);
		this.row = row;
		column = table.convertColumnIndexToModel(column);
			
		// Only rows 0–5 get a checkbox. Rows 6–11 get an empty label because each checkbox already
		// covers CHn together with CH(n+6).
		if(row > 5)
        	return new JLabel("");
        	
        checkBox.setOpaque(true);
        checkBox.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,11));
        checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        
        checkBox.setHorizontalAlignment(JLabel.CENTER);
        checkBox.setVerticalAlignment(JLabel.CENTER);
        // The label names the channel pair. Row 2, for example, reads "  (CH2, CH8)".
        checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
        checkBox.setBackground(SystemColor.window);
        checkBox.setSelected(Boolean.valueOf(value.toString()));
		checkBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				Object source = e.getSource();

				if (source instanceof JCheckBox)
				{
					// Passes the new checked state and the row stored in the enclosing renderer to
					// the symbol update.
					updateDualSampleAndHold(((JCheckBox)source).isSelected(),ADCTableCheckBoxRenderer.this.row);
				}
		  	}
		});
        return checkBox;
	}

/**
 * This will update a symbol, when the dual mode checkbox is changed in the sequence table.
 *
 * @param dualEnabled
 * @param row table row this component appears in
 **/
	private void updateDualSampleAndHold(boolean dualEnabled, int row)
	{
		// Builds the symbol name from the row. Row 2 gives "AFEC_2_SHMR_DUAL", which is set to the
		// checkbox state in the current component.
		dB.getComponentManager().setSymbolUserValue(null , componentID,"AFEC_" + String.valueOf(row)+"_SHMR_DUAL", dualEnabled );
	}
		
	public Component getTableCellEditorComponent(JTable    table,
			Object    value,
			boolean   isSelected,
			int       row,
			int       column)
	{
		checkBox.setModel(new javax.swing.DefaultButtonModel());

		row = table.convertRowIndexToModel(row);
		this.row = row;
		column = table.convertColumnIndexToModel(column);

		// Same rule as rendering: editing rows above 5 gets an empty label and no checkbox.
		if(row > 5)
	    	return new JLabel("");
	
		checkBox.setOpaque(true);
		checkBox.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,11));
		checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		checkBox.setHorizontalAlignment(JLabel.CENTER);
		checkBox.setVerticalAlignment(JLabel.CENTER);
		checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
		checkBox.setBackground(SystemColor.window);
		checkBox.setSelected(Boolean.valueOf(value.toString()));
		checkBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Object source = e.getSource();

				if (source instanceof JCheckBox)
				{
					updateDualSampleAndHold(((JCheckBox)source).isSelected(),ADCTableCheckBoxRenderer.this.row);
				}
		  	}
		});
		return checkBox;
	}		

		/**
		 *	A new symbol value has been requested.
		 */
		public Object getCellEditorValue()
		{
			// Reports the checkbox state as a Boolean. JTable then hands that Boolean to the model
			// when editing stops.
			if (checkBox.isSelected())
				return Boolean.TRUE;
			else
				return  Boolean.FALSE;
		}
		
	}

	/**
	 * Generic table cell editor based on the DefaultCellEditor class capable of
	 * being used with any of the component types.
	 */
	public class GenTableCellEditor
								extends DefaultCellEditor
								implements ActionListener, TableCellRenderer {
									
		/**
		 * Checkbox passed to the constructor and given to DefaultCellEditor. It is used for
		 * rendering as well as editing.
		 */
		protected JCheckBox checkBox = null;
	
		/**
		 * Model row recorded by the last getTableCellEditorComponent call. actionPerformed uses it
		 * to choose the "AFEC_<row>_SHMR_DUAL" symbol.
		 */
		private int row;
	
		/**
		 * Constructor for the GenTableCellEditor class.
		 */
		public GenTableCellEditor(JCheckBox editorComponent)
		{
			super(editorComponent);
			checkBox = editorComponent;
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);
			checkBox.setBackground(Color.white);
		}
	
		/**
		 *  (non-Javadoc)
		 *
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		@SuppressWarnings("unused")
		public Component getTableCellRendererComponent(JTable    table,
                Object    value,
                boolean   isSelected,
                boolean   hasFocus,
                int       row,
                int       column)
		{
			// Rendering reuses the editor path, so a cell is drawn as the same checkbox with the
			// same label and checked state.
			Component component = getTableCellEditorComponent(table, value, isSelected, row, column);
			return component;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
		 */
		@SuppressWarnings("unused")
		public Component getTableCellEditorComponent(JTable  table,
													 Object  value,
													 boolean isSelected,
													 int     row,
													 int     column)
		{
			// A null value returns the checkbox unchanged, before any row conversion or label
			// update.
			if(value == null)
			{
				return checkBox;
			}
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
		
	        // Rows above 5 show a blank label, because the checkbox on row n already covers
	        // CH(n+6).
	        if(row > 5)
	        	return new JLabel();
			
			checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
			// Adds this object as an action listener each time a cell is prepared. actionPerformed
			// then writes the symbol for the stored row.
			checkBox.addActionListener(this);
				
			// The value must be a Boolean, and the checkbox is checked exactly when it is true.
			if(((Boolean)value).booleanValue()==true )
				checkBox.setSelected(true);
			else
				checkBox.setSelected(false);
			return checkBox;
		}	
		
		/*
		 *  (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#getCellEditorValue()
		 */
		public Object getCellEditorValue()
		{
			if(checkBox.isSelected())
				return new Boolean(true);
			else
				return new Boolean(false);
		}
	
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
		 */
		public void addCellEditorListener(CellEditorListener l){}
	
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#cancelCellEditing()
		 */
		public void cancelCellEditing(){}
	
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
		 */
		public boolean isCellEditable(EventObject anEvent)
		{
			return true;
		}
	
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
		 */
		public void removeCellEditorListener(CellEditorListener l){}
	
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
		 */
		public boolean shouldSelectCell(EventObject anEvent)
		{
			return true;
		}
	
		/*
		 * (non-Javadoc)
		 *
		 * @see javax.swing.CellEditor#stopCellEditing()
		 */
		public boolean stopCellEditing()
		{
			return true;
		}
		
		/*
		 *  (non-Javadoc)
		 *
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			Object source = e.getSource();

			if (source instanceof JCheckBox)
			{
				boolean dualEnabled = ((JCheckBox)source).isSelected();
				// Stores the checkbox state in the dual sample-and-hold symbol for the stored row,
				// then calls stateChanged().
				dB.getComponentManager().setSymbolUserValue(null , componentID,"AFEC_" + String.valueOf(row)+"_SHMR_DUAL", dualEnabled );
			}

			stateChanged();
		}
	
	}


   @SuppressWarnings( "unused" )
class ADCTableComboRenderer extends DefaultTableCellRenderer {

        /**
         * Single combo reused to draw each channel cell.
         */
        JComboBox<String> combo = new JComboBox<>();

        public ADCTableComboRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(JTable    table,
                                                       Object    value,
                                                       boolean   isSelected,
                                                       boolean   hasFocus,
                                                       int       row,
                                                       int       column)
        {
           combo.setOpaque(true);
           combo.setFont(new java.awt.Font("Tahoma",java.awt.Font.PLAIN,11));
           combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
           combo.removeAllItems();

           // Holds only the current value, so the cell looks like a drop-down without loading the
           // symbol's full choice list. That list is loaded only in ADCCombo when editing starts.
           combo.addItem(value.toString());
           combo.setBackground(SystemColor.WHITE);

               return combo;
        }
    }
/**
 * Model whose rows are sequence positions 0–11. The first column is computed text, and the channel
 * column is read from and written to the database directly, so no cell values are stored here.
 */
class ADCTableModel implements javax.swing.table.TableModel
	{
		List<javax.swing.event.TableModelListener> _listeners = new ArrayList<>();

		
		public ADCTableModel()
		{
		}
		
		public int getRowCount()
		{
			// Always 12 rows, the value of getMaxRows().
			return getMaxRows();
		}
		
		public int getColumnCount() 
		{
			return columnManifest.length;
		}

		public String getColumnName(int columnIndex){
			return columnManifest[columnIndex].name;
		}

		public Class<?> getColumnClass(int columnIndex) {
			return columnManifest[columnIndex].type;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnManifest[columnIndex].editable;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			// Row 5 in the first column shows "Sequence Number 5".
			if (columnIndex ==  ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal()) {
				return "Sequence Number " + rowIndex;
			} else if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
				// Reads the symbol for this row, such as "AFEC_SEQ1R_USCH0" for row 0, and shows
				// its string form.
				return dB.getComponentManager().getSymbolValue(null, componentID,"AFEC_SEQ1R_USCH" + String.valueOf(rowIndex)).toString();
			}
			 return null;
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
				// Edits to the channel column become user values of the row's symbol. Edits to any
				// other column are ignored.
				dB.getComponentManager().setSymbolUserValue(null, componentID,"AFEC_SEQ1R_USCH" + String.valueOf(rowIndex), aValue);
			}
		}

		public void addTableModelListener(javax.swing.event.TableModelListener l){
			_listeners.add(l);
		}

		public void removeTableModelListener(javax.swing.event.TableModelListener l){
			_listeners.remove(l);
		}
	}
	
	public void refresh(){
	}
	
	/* (non-Javadoc)
	 * 
	 * Inherits Javadoc
	 */
    public void rebuild() {
		
		// Each rebuild makes a new model and sorter, so the table reflects the current componentID
		// and database contents.
		TableModel model = new ADCTableModel();
        setModel(model);
        setRowSorter(new TableRowSorter<>(model));
        // Replaces the selection model with NullSelectionModel.
        setSelectionModel(new NullSelectionModel());
        
        // Fixes the header at 40 pixels high, leaving room for the HTML header text.
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));
        
        // Replaces the sorter set just above with one that reports every column as not sortable,
        // so header clicks do not reorder the sequence rows.
        this.setRowSorter(new javax.swing.table.TableRowSorter(this.getModel()) {
			public boolean isSortable(int column) {
				return false;
			}
		});
        

        // Gives each of the 12 rows a height of 22 pixels.
        for (int i = 0; i < SequenceTable.getMaxRows(); i++) {
			setRowHeight(i, 22);
		}
        
		int column = ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal();
		// The sequence-number column uses the centred string renderer, which matches the String
		// values the model returns for it.
		getColumnModel().getColumn(column).setCellRenderer(new SequenceTable.ADCTableStringRenderer());
		setDefaultWidth(column);
		
		column = ColumnNames.CHANNEL.ordinal();
		// The combo registers itself as the column's editor and renderer
		new ADCCombo(this, column);
		// This replaces the renderer ADCCombo set for itself in its constructor. Cells are then
		// drawn by ADCTableComboRenderer while ADCCombo still edits them.
		getColumnModel().getColumn(column).setCellRenderer(new SequenceTable.ADCTableComboRenderer());
		setDefaultWidth(column);
    }
	
    private static int getMaxRows(){
    	// Fixed count of sequence slots. Both the model's row count and the row-height loop in
    	// rebuild use it.
    	return 12;
    }
	/**
	 * Sets the preferred, minimum and maximum widths to the same manifest value, 130 pixels for
	 * both columns, so the user cannot resize the column.
	 */
	private void setDefaultWidth(int column) {
        (getColumnModel()).getColumn(column).setPreferredWidth(columnManifest[column].width);
        (getColumnModel()).getColumn(column).setMinWidth(columnManifest[column].width);
        (getColumnModel()).getColumn(column).setMaxWidth(columnManifest[column].width);
        (getColumnModel()).getColumn(column).setWidth(columnManifest[column].width);
    }
}
