/*
 * Shows and edits one ADC instance's conversion sequence as a two-column Swing table whose cells
 * are read from and written to configuration-database symbols. Row n (1-based) pairs a read-only
 * label with the channel held in symbol ADC_SEQR1_USCH<n>, and the row count comes from
 * ADC_CHANNEL_SEQ_NUM. rebuild installs the model, fixed-width columns, renderers and the combo
 * editor. When the editor's popup closes, it writes the chosen channel back to the database and
 * then calls stateChanged. Two checkbox cell classes toggle ADC_<n>_SHMR_DUAL for the first six
 * rows, labelling each with a channel pair.
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.adc.InstanceProvider;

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

public class SequenceTable extends ADCSequenceTable {

	/**
	 * Symbol-owner ID passed to every database lookup; the constructor sets it to "adc" plus the
	 * instance label, so instance label 0 gives "adc0".
	 */
	private String componentID = null;
	/**
	 * Row count cached by getMaxRows; zero means not yet read.
	 */
	private int MAX_SEQUENCE;

	public String getInstanceID()
	{
		return this.componentID;
	}

	public void setInstanceID(String instanceID)
	{
		this.componentID = instanceID;
	}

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
	 * Header texts, indexed by ColumnNames ordinal, so the enum order must match this array and
	 * columnManifest.
	 */
	final static String[] columnNames = { "<html>Sequence Number</center</html>", 
			                              "<html>Channel</center</html>"}; 
	enum ColumnNames {
		CHANNEL_SEQUENCE_NUMBER,
		CHANNEL,
	}

	/**
	 * Both columns are 130 px wide and typed String; only the channel column is editable.
	 */
	final static ColumnDefinition[] columnManifest = {
		new ColumnDefinition(columnNames[ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal()], 130, false, String.class		),
		new ColumnDefinition(columnNames[ColumnNames.CHANNEL.ordinal()]				   , 130, true, String.class		),
	};

	public ConfigurationDatabase dB;
	
	public SequenceTable(InstanceProvider p) {
	        super(p);
		// Set before rebuild, because the model and editors build symbol IDs from componentID.
		componentID = "adc"+p.getInstanceLabel();
		this.dB = Database.get();
		rebuild();
		
	}
	
	/**
	 * Combo editor for the channel column; the constructor registers it as both editor and
	 * renderer of that column, though rebuild then replaces the renderer.
	 */
	public class ADCCombo extends AbstractCellEditor implements TableCellRenderer,TableCellEditor,PopupMenuListener{
		private final JTable table;
		private int mnemonic;
		private Border focusBorder;
		private final JLabel renderBox;
		private final JComboBox editBox;
		private Object editorValue;
		/**
		 * Written only by popupMenuWillBecomeInvisible; the editor method's row and column
		 * parameters shadow these fields and leave them unchanged.
		 */
		int row;
		int column;
		public ADCCombo(JTable table,int column){
		     this.table=table;
		     this.column=column;
			 renderBox=new JLabel();
			 editBox=new JComboBox();
		     TableColumnModel columnModel=table.getColumnModel();
		     columnModel.getColumn(column).setCellEditor(this);
		     columnModel.getColumn(column).setCellRenderer(this);
		}
		
		public Border getFocusBorder(){
			return focusBorder;
		}
		
		public void setFocusBorder(Border focusBorder){
			this.focusBorder=focusBorder;
			editBox.setBorder(focusBorder);
		}
		
		public int getMnemonic(){
			return mnemonic;
		}
		
		public void setMnemonic(int mnemonic){
		}
		
		public Object getCellEditorValue() {
			return editorValue;
		}
		
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,
				int row,int column) {
			// Pads the text 10 px from the left on a green background; this paints only while this
			// object is still the column's renderer.
			renderBox.setBorder(BorderFactory.createEmptyBorder(0,10,0,0)); 
			renderBox.setText(value.toString());
			renderBox.setHorizontalAlignment(SwingConstants.LEFT);
			renderBox.setOpaque(true);
			renderBox.setBackground(Color.GREEN);
			return renderBox;
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				                                                             int row, int column) {
			// Starts from an empty model so entries from a previously edited row do not carry
			// over.
			editBox.setModel(new DefaultComboBoxModel<String>());
			editorValue = value;
			// Converts view indices to model indices, so row 0 reads symbol ADC_SEQR1_USCH1
			// whatever the view order is.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);
			List<String> values = null;
			if(ColumnNames.CHANNEL.ordinal()==column)
			{	
				// The option list is the allowed-values list of that row's combo symbol; the
				// current cell value is then selected.
				ComboSymbol symbol= (ComboSymbol) dB.getComponentManager()
						.getSymbolByID(null, componentID, "ADC_SEQR1_USCH"+String.valueOf(row+1));
				values = symbol.getValues();
				editBox.removeAllItems();
				for (String str : values) {
					editBox.addItem(str);
				}
				editBox.setSelectedItem(String.valueOf(value));	
			}	
			// Added on every edit; the close and cancel handlers remove it again, so only one
			// edit's listener stays attached.
			editBox.addPopupMenuListener(this);
			return editBox;
		}
		
		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
		}
		
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
			// Captures the editing row and selection now, before editing stops and the editing row
			// is no longer reported.
			row = table.getEditingRow();
			editorValue = editBox.getSelectedItem();
			// Defers the database write and stateChanged until the current event has been handled,
			// after fireEditingStopped has run.
			SwingUtilities.invokeLater(new Runnable(){
			public void run(){
					editBoxChanged(row);
				}
			});
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}
		
		public void popupMenuCanceled(PopupMenuEvent pme){
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}
		
		/**
		 * Writes the combo's current selection into the symbol for the given row (row 3 writes
		 * ADC_SEQR1_USCH4), then calls stateChanged.
		 */
		public void editBoxChanged(int row){
			if(column==ColumnNames.CHANNEL.ordinal()){
				dB.getComponentManager()
				.setSymbolUserValue(null, componentID, "ADC_SEQR1_USCH"+String.valueOf(row+1), editBox.getSelectedItem().toString());
			}
			stateChanged();
		}
	}

	/**
	 * Reuses one label for every cell, centred in Tahoma 11 on the window colour.
	 */
	class ADCTableStringRenderer extends DefaultTableCellRenderer {
		JLabel label = new JLabel();
		public Component getTableCellRendererComponent(JTable table, Object value,
				 boolean isSelected,boolean hasFocus,int row,int column) {
			label.setOpaque(true);
			label.setFont(new Font("Tahoma",Font.PLAIN,11));
			label.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);
			label.setText((String) value);
			label.setBackground(SystemColor.window);
			return label;
			}		
	}
	
	/**
	 * Checkbox renderer and editor for dual sample-and-hold; model rows above 5 get an empty
	 * label, so only rows 0 to 5 show a box.
	 */
	class ADCTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
	{
		private Object editorValue;		
		JCheckBox checkBox = new JCheckBox();
		int row;
		
		public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected, boolean hasFocus,
										 int row,int column) {	
			// A fresh button model resets the selected state before the value is applied.
			checkBox.setModel(new DefaultButtonModel());
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);		
			if(row>5)
			{
				return new JLabel("");
			}	
			checkBox.setOpaque(true);
			checkBox.setFont(new Font("Tahoma",Font.PLAIN,11));
			checkBox.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
			// Row r is labelled with channels r and r+6, so row 2 shows "(CH2, CH8)".
			checkBox.setText("  (CH"+row+", CH"+(row+6)+")");	
			checkBox.setBackground(SystemColor.window);
			checkBox.setSelected(Boolean.valueOf(value.toString()));
			// Reads the row through the row field rather than a captured local, so a click uses
			// the row most recently rendered or edited.
			checkBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object obj = e.getSource(); 
				    if(obj instanceof JCheckBox){
					    JCheckBox jCheckBox = (JCheckBox)obj;
					    boolean booleanValue = jCheckBox.isSelected();
					    updateDualSampleAndHold(booleanValue, ADCTableCheckBoxRenderer.this.row);
				    }			
				}
			});
			return checkBox;
		}

		/**
		 * Stores the flag in ADC_<row+1>_SHMR_DUAL, so row 0 writes ADC_1_SHMR_DUAL.
		 */
		private void updateDualSampleAndHold(boolean booleanValue, int row) {
			dB.getComponentManager()
			.setSymbolUserValue(null, componentID, "ADC_"+(String.valueOf(row+1))+"_SHMR_DUAL",booleanValue);

		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                																							 int row, int column) {	
			checkBox.setModel(new DefaultButtonModel());
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			if(row>5)
			{
				return new JLabel("");
			}	
			checkBox.setOpaque(true);
			checkBox.setFont(new Font("Tahoma",Font.PLAIN,11));
			checkBox.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
			checkBox.setText("  (CH"+row+", CH"+(row+6)+")");		
			checkBox.setBackground(SystemColor.window);
			checkBox.setSelected(Boolean.valueOf(value.toString()));
			checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object obj = e.getSource(); 
				    if(obj instanceof JCheckBox){
					    JCheckBox jCheckBox = (JCheckBox)obj;
					    boolean booleanValue = jCheckBox.isSelected();
					    updateDualSampleAndHold(booleanValue, ADCTableCheckBoxRenderer.this.row);
				    }			
				}
			});
			return checkBox;
		}
		
		/**
		 * Returns a Boolean matching the box, not the stored editorValue.
		 */
		public Object getCellEditorValue() {
			if (checkBox.isSelected()) {
				return Boolean.TRUE;
			}
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Checkbox cell that serves as its own renderer and writes the dual sample-and-hold symbol
	 * from actionPerformed.
	 */
	public class GenTableCellEditor extends DefaultCellEditor implements ActionListener,TableCellRenderer {
		protected JCheckBox checkBox = null;
		
		private int row;	
		public GenTableCellEditor(JCheckBox checkBox) {
			super(checkBox);
			this.checkBox = checkBox;
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);
			checkBox.setBackground(Color.white);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus,
				                  int row, int column) {
			
			// Rendering goes through the editor path, so painting a cell also sets the row field
			// and attaches this object as an action listener.
			Component comp = getTableCellEditorComponent(table, value,isSelected, row, column);
			return comp;
		}		
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,int row, int column) {	
			// A null value returns the checkbox with its previous text and state.
			if(value == null){
				return this.checkBox;	
			}			
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			if(row>5)
			{
				return new JLabel();
			}	
			checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
			checkBox.addActionListener(this);
			// Unboxes the value, so a cell value that is not a Boolean throws ClassCastException.
			if((Boolean)value==true){
				checkBox.setSelected(true);
			}
			else {
				checkBox.setSelected(false);
			}
			return this.checkBox;
		}

		@Override
		public Object getCellEditorValue() {
			if (this.checkBox.isSelected()){
				return new Boolean(true);
			}	
			return new Boolean(false);
		}
		
		/**
		 * Listener registration is ignored, and stop and cancel below do nothing, so editor events
		 * never reach the table; the database changes only through actionPerformed.
		 */
		@Override
		public void addCellEditorListener(CellEditorListener listener) {	
		}
		
		@Override
		public void cancelCellEditing() {
		}
		
		@Override
		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}
		
		@Override
		public void removeCellEditorListener(CellEditorListener listener) {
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
			
			Object obj = e.getSource();  
		    if(obj instanceof JCheckBox){
			    JCheckBox jCheckBox = (JCheckBox)obj;
			    boolean booleanValue = jCheckBox.isSelected();
			    // Uses the row field set by the last editor or renderer call; for row 4 this
			    // writes ADC_5_SHMR_DUAL.
			    dB.getComponentManager()
				.setSymbolUserValue(null, componentID, "ADC_"+(String.valueOf(row+1))+"_SHMR_DUAL",booleanValue);
		    }				
			stateChanged();
		}
	}
	
	/**
	 * Draws the channel as a one-item combo box holding the current value, so the column looks
	 * like a drop-down without opening the editor.
	 */
	class ADCTableComboRenderer extends DefaultTableCellRenderer {
		JComboBox<String> combo = new JComboBox<String>();
		public ADCTableComboRenderer()
		{		
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value,
				                                   boolean isSelected,boolean hasFocus,int row,int column) {
			
			combo.setOpaque(true);
			combo.setFont(new Font("Tahoma",Font.PLAIN,11));
			combo.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			combo.removeAllItems();
			combo.addItem(value.toString());
			combo.setBackground(SystemColor.WHITE);
			return combo;					
			}		
	}
	
	/**
	 * Table model with no stored data; every cell read and write goes through the database for
	 * componentID.
	 */
	class ADCTableModel implements TableModel 
	{            
		/**
		 * Listeners are kept here only; the shown model methods never send them events.
		 */
		List<TableModelListener> _listeners = new ArrayList<TableModelListener>();
		
		public ADCTableModel() {
		}
		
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
			if (columnIndex == ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal()) {
				// Numbers rows from 1, so row 0 shows "Sequence Number 1".
				return "Sequence Number "+ (rowIndex+1);
			}
			else if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
				// Row r reads symbol ADC_SEQR1_USCH<r+1> and shows its value's string form.
				return dB.getComponentManager().getSymbolValue(null, componentID, "ADC_SEQR1_USCH"+String.valueOf(rowIndex+1)).toString();				
			}
			
			return null;
		}
		
		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) { 
			// Only the channel column is written; writes to the sequence-number column are
			// dropped.
			if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
				dB.getComponentManager()
				.setSymbolUserValue(null, componentID, "ADC_SEQR1_USCH"+String.valueOf(rowIndex+1), aValue);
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
		TableModel model = new ADCTableModel();
		// The sorter installed here is replaced below by one that reports every column as
		// unsortable, so rows keep their model order.
		setModel(model);
		setRowSorter(new TableRowSorter<TableModel>(model));
		// Installs NullSelectionModel in place of the table's default selection model.
		setSelectionModel(new NullSelectionModel());
		// Fixes the header height at 40 px and lets its width range from 10 to 10000 px.
		this.getTableHeader().setPreferredSize( new Dimension(10,40));
		this.getTableHeader().setMinimumSize( new Dimension(10,40));
		this.getTableHeader().setMaximumSize( new Dimension(10000,40));
		setRowSorter(new TableRowSorter<TableModel>(getModel())
		{
			@Override
			public boolean isSortable(int column)
			{
				return false;                
			}
		});
		// Gives each of the getMaxRows rows a height of 22 px.
		for (int i=0; i< getMaxRows(); i++){
			setRowHeight(i,22);
		}
		int column = ColumnNames.CHANNEL_SEQUENCE_NUMBER.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
		setDefaultWidth(column);

		column = ColumnNames.CHANNEL.ordinal();
		// registers itself as the column's editor
		new ADCCombo(this,column);
		// Set after the ADCCombo constructor, so this renderer replaces the one that ADCCombo
		// registered.
		getColumnModel().getColumn(column).setCellRenderer(new ADCTableComboRenderer());
		setDefaultWidth(column);		
	}
	
	private int getMaxRows() {
		// Queries the database while the cached value is zero, so a symbol value of 0 is read
		// again on every call; the cast throws if the symbol is not an Integer.
		if (MAX_SEQUENCE ==0) {
			MAX_SEQUENCE = (Integer) dB
			.getComponentManager().getSymbolValue(null,componentID,"ADC_CHANNEL_SEQ_NUM");
		}
		return MAX_SEQUENCE;
	}

	/**
	 * Sets preferred, minimum, maximum and current width to the same manifest value, which keeps
	 * the column fixed at 130 px.
	 */
	private void setDefaultWidth(int column) {
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
	}
	
}
