/*
 * A Swing table of nine clock generators with three columns: the generator number, an
 * output-enable checkbox and the frequency. ClockTableModel reads each row from the symbols
 * GCLK_<row>_OUTPUTENABLE and GCLK_<row>_FREQ of the core component and writes back only the
 * enable column. rebuild(), called by the constructor and on state changes, puts in a fresh model,
 * turns off sorting, fixes row heights and column widths, and attaches the renderers and editors.
 * The enable column's checkbox model is tied to the matching boolean symbol and to the agent.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.commons.model.BooleanCheckBoxModel;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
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

public class IOSettingTable extends GclkIOSettingsTable {

	private String componentID;

	public String getInstanceID(){
		return componentID;
	}

	public void setInstanceID(String instanceID){
		this.componentID = instanceID;
	}

	/**
	 * One entry per column: width becomes the fixed width in setDefaultWidth, editable drives
	 * isCellEditable, and type is returned by getColumnClass.
	 */
	private static class ColumnDefinition {
		String name;
		int width;
		boolean editable;
		Class<?> type;

		public ColumnDefinition(String name, int w, boolean e, Class<?> t) {
			this.name = name;
			this.width = w;
			this.editable = e;
			this.type = t;
		}
	}
	static final String[] columnNames = {
		"<html>Generator</center</html>",
		"<html>Enable</center</html>",
		"<html>Clock Frequency</center</html>"
	};
	/**
	 * The ordinals index columnNames and columnManifest, so the enum order, the array order and
	 * the model's column indexes must all match.
	 */
	static enum ColumnNames {
		GENERATOR,
		ENABLE,
		FREQUENCY
	}
	static final ColumnDefinition[] columnManifest = {
		new ColumnDefinition(columnNames[ColumnNames.GENERATOR.ordinal()], 80, false, String.class),
		new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class),
		new ColumnDefinition(columnNames[ColumnNames.FREQUENCY.ordinal()], 150, false, String.class)
	};

	public ConfigurationDatabase		dB;

	public IOSettingTable(DatabaseAgent agent) {
		super(agent);
		// The default component ID; the two checkbox editors that write AFEC symbols use it, while
		// the model always uses the core component.
		componentID="clock";
		dB = Database.get();
		// Builds the model and columns at once, so the table is usable as soon as it is
		// constructed.
		rebuild();
	}

	/**
	 * Installs itself as both editor and renderer of one column. Each call builds a new empty
	 * combo box with the stored focus border and returns it for every column.
	 */
	public class ClockCombo extends AbstractCellEditor
			implements TableCellRenderer, TableCellEditor, PopupMenuListener {

		/** The table that holds the combo */
		private final JTable table;

		private JLabel renderBox;
		private JComboBox editBox;
		private int mnemonic;
		private Object editorValue;
		private Border focusBorder;
		/**
		 * row is set from the table's editing row when the popup closes, and is read by the
		 * deferred editBoxChanged call.
		 */
		int row, column;

		public ClockCombo(JTable table, int col) {
			this.table = table;
			this.column = col;
			this.renderBox = new JLabel();
			this.editBox = new JComboBox();
			TableColumnModel cm = table.getColumnModel();
			cm.getColumn(col).setCellEditor(this);
			cm.getColumn(col).setCellRenderer(this);
		}

		public Border getFocusBorder() {
			return focusBorder;
		}

		public void setFocusBorder(Border a) {
			focusBorder = a;
			editBox.setBorder(a);
		}

		public int getMnemonic() {
			return mnemonic;
		}

		/**
		 * Doesn't do anything.
		 * @param mnemonic
		 */
		public void setMnemonic(int mnemonic) {
		}

		@Override
		public Object getCellEditorValue() {
			return editorValue;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// Rendering and editing share one path, so both show a freshly built combo box.
			return getTableCellEditorComponent(table, value, isSelected, row, column);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {

			// Translate the row and column into real values in the table in
			// case things are being sorted etc.
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			// Recreate the combo box so it renders
			editBox = new JComboBox();
			editBox.setBorder(focusBorder);

			// Which column are we trying to render this for?
			switch (ColumnNames.values()[column]) {
				case GENERATOR:
				default:
					return editBox;
			}
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
		}

		/**
		 * Notifies the table of the change once the popup has closed, then
		 * stops editing.
		 *
		 * @param pme
		 */
		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
			// The editing row is read before fireEditingStopped(), because once editing stops the
			// table reports -1.
			row = table.getEditingRow();

			// Runs later on the event thread, after editing has stopped and the editor is removed.
			javax.swing.SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					editBoxChanged(row);
				}
			});
			fireEditingStopped();
			// The listener is detached so a later combo box does not report back to this editor.
			editBox.removePopupMenuListener(this);
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent pme) {
			fireEditingStopped();
			editBox.removePopupMenuListener(this);
		}

		public void editBoxChanged(int row) {
			// Delegates to the enclosing table's stateChanged().
			stateChanged();
		}
	}

	/**
	 * Each call builds a new centered label on the window background color and ignores selection
	 * and focus. The text is value + "", so row 3 shows "3" and a null value shows "null".
	 */
	class ClockTableStringRenderer extends DefaultTableCellRenderer {

                              
        JLabel label = new JLabel();
        
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus, int row, int column) 
		{
                    
                    label = new JLabel();
                    label.setOpaque(true);
                    label.setFont(new Font("Tahoma", Font.PLAIN, 11));
                    label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
                    label.setHorizontalAlignment(SwingConstants.CENTER);
                    label.setVerticalAlignment(SwingConstants.CENTER);
                    label.setText( value +"" );
                    label.setBackground(SystemColor.window);
                    
                    return label;
                } 
	}
        
	class ClockTableStringEditor extends AbstractCellEditor implements TableCellEditor {
                              
        JLabel label = new JLabel();
        JTextField textField = new JTextField();
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) 
		{
                    // A new field on each call; the value must be a String or null, or the cast
                    // throws ClassCastException.
                    textField = new JTextField();
                    textField.setOpaque(true);
                    textField.setFont(new Font("Tahoma", Font.PLAIN, 11));
                    textField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
                    textField.setHorizontalAlignment(SwingConstants.CENTER);
                    textField.setText( (String)value );
                    textField.setBackground(SystemColor.window);
                    return textField;
                } 

        @Override
        public Object getCellEditorValue() {
            // Reads the field built by the most recent getTableCellEditorComponent call.
            return textField.getText();
        }
	}
	  
	/**
	 * Only model rows 0 to 5 get a checkbox; higher rows get an empty label. Clicking writes the
	 * AFEC_<row>_SHMR_DUAL symbol of componentID.
	 */
	class ClockTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer,TableCellEditor {

		private Object editorValue;
                int row;

        JCheckBox checkBox = new JCheckBox();
  
        public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
		{
			
                    checkBox = new JCheckBox();
                    checkBox.setModel(new DefaultButtonModel());
                    // The view row is converted to the model row, so labels and symbol keys follow
                    // model order.
                    row = table.convertRowIndexToModel(row);
                    this.row = row;
                    column = table.convertColumnIndexToModel(column);
                    if(row > 5)
                        return new javax.swing.JLabel("");
                    checkBox.setOpaque(true);
                    checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
                    checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
                    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
                    checkBox.setVerticalAlignment(SwingConstants.CENTER);
                    // Row 2 shows "  (CH2, CH8)": the second channel is row plus 6.
                    checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
                    checkBox.setBackground(SystemColor.window);
                    // Boolean.valueOf ignores case, so only "true" selects the box; a null value
                    // throws here.
                    checkBox.setSelected(Boolean.valueOf(value.toString()));

                    checkBox.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                            Object obj = e.getSource();
                            if(obj instanceof javax.swing.JCheckBox){
                                JCheckBox b = (JCheckBox) obj;
                                // The row used is the field, which holds the row from the most
                                // recent render or edit call.
                                updateDualSampleAndHold(b.isSelected(), ClockTableCheckBoxRenderer.this.row);
                            }
                        }
                    });

                    return checkBox;
        } 
        /**
         * Row 2 writes "AFEC_2_SHMR_DUAL" for the current componentID.
         */
        private void updateDualSampleAndHold(boolean b, int row) {
            dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_"+row+"_SHMR_DUAL", b);
        }

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) 
		{
                    // The editor reuses the checkBox field with a fresh button model, so
                    // getCellEditorValue reads the component it returned.
                    checkBox.setModel(new DefaultButtonModel());
                    row = table.convertRowIndexToModel(row);
                    this.row = row;
                    column = table.convertColumnIndexToModel(column);
                    if(row > 5)
                        return new javax.swing.JLabel("");
                    checkBox.setOpaque(true);
                    checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
                    checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
                    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
                    checkBox.setVerticalAlignment(SwingConstants.CENTER);
                    checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
                    checkBox.setBackground(SystemColor.window);
                    checkBox.setSelected(Boolean.valueOf(value.toString()));
                    checkBox.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent e) {
                            Object obj = e.getSource();
                            if(obj instanceof javax.swing.JCheckBox){
                                JCheckBox b = (JCheckBox) obj;
                                updateDualSampleAndHold(b.isSelected(), ClockTableCheckBoxRenderer.this.row);
                            }
                        }
                    });
                    return checkBox;

		}

		@Override
		public Object getCellEditorValue() {
                    if(checkBox.isSelected())
                        return Boolean.TRUE;
                    else
                        return Boolean.FALSE;
            }

	}


        /**
         * A checkbox editor that is also its own renderer and handles its own clicks. Each
         * non-null call builds a new checkbox, and a click writes AFEC_<row>_SHMR_DUAL and then
         * calls stateChanged().
         */
        public class GenTableCellEditor extends DefaultCellEditor implements java.awt.event.ActionListener, TableCellRenderer {

        protected JCheckBox checkBox = null;
        private int row;

        public GenTableCellEditor(JCheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;     
            checkBox.setHorizontalAlignment(SwingConstants.LEFT);
            checkBox.setBackground(java.awt.Color.white);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
		{
            return getTableCellEditorComponent(table, value, isSelected, row, column);
		}

        public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column)
        {
            // A null value returns the current checkbox unchanged, with no conversion or label
            // update.
            if(value == null){
                return checkBox;
            }
            
            checkBox = new JCheckBox();
            checkBox.setHorizontalAlignment(SwingConstants.LEFT);
            checkBox.setBackground(java.awt.Color.white);
            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);
            // As in the renderer above, rows above 5 get an empty label in place of a checkbox.
            if(row > 5)
                return new javax.swing.JLabel("");
            checkBox.setText("  (CH"+row+", CH"+(row+6)+")");
            checkBox.addActionListener(this);

            // The value must be a Boolean; any other type makes the cast throw.
            if((Boolean)value)
                checkBox.setSelected(true);
            else
                checkBox.setSelected(false);
            return checkBox;
        }

        @Override
        public Object getCellEditorValue() {
            if(checkBox.isSelected()) {
                return new Boolean(true);
            }
            else
                return new Boolean(false);
        }

        /** {@inheritDoc} */
        @Override
		public void addCellEditorListener( CellEditorListener l )
        {
        }

        /** {@inheritDoc} */
        @Override
		public void cancelCellEditing()
        {
        }

        /** {@inheritDoc} */
        @Override
		public boolean isCellEditable( EventObject anEvent )
        {
            return true;
        }

        /** {@inheritDoc} */
        @Override
		public void removeCellEditorListener( CellEditorListener l )
        {
        }

        /** {@inheritDoc} */
        @Override
		public boolean shouldSelectCell( EventObject anEvent )
        {
            return true;
        }

        /** {@inheritDoc} */
        @Override
		public boolean stopCellEditing()
        {
            // No listeners are kept, so this reports success without sending any editing-stopped
            // notice to the table.
            return true;
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            Object obj = e.getSource();
            if(obj instanceof javax.swing.JCheckBox){
                JCheckBox b = (JCheckBox) obj;
                boolean isselected = b.isSelected();
                // The row field is the model row from the latest getTableCellEditorComponent call.
                dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_"+row+"_SHMR_DUAL", isselected);
            }
            stateChanged();
        }


    }

	/**
	 * rebuild() installs two separate instances, one as renderer and one as editor. Each call
	 * builds a checkbox whose BooleanCheckBoxModel is tied to the row's output-enable symbol.
	 */
	class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
	{
        JCheckBox checkBox = new JCheckBox();
       
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) 
		{
                  return getTableCellEditorComponent(table, value, isSelected, row, column);
		}

        @Override
        public Object getCellEditorValue() {
            if(checkBox.isSelected())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }

		public Component getTableCellEditorComponent(final JTable table, Object value, 
				boolean isSelected, int row, int column)
        {   
                    // Converts to model indexes so that the symbol lookup and the column test use
                    // model numbering.
                    row = table.convertRowIndexToModel(row);
                    column = table.convertColumnIndexToModel(column);
                    
                    checkBox = new JCheckBox();
                    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
                    checkBox.setBackground(java.awt.Color.white);
                    BooleanSymbol booleanSymbol = null;
                    // Only the enable column binds a symbol: row 4 looks up GCLK_4_OUTPUTENABLE in
                    // the core component. Other columns give the model a null symbol.
                    if(ColumnNames.ENABLE.ordinal() == column) {
                        booleanSymbol = (BooleanSymbol)Database.get().getComponentManager().getSymbolByID(null, "core", "GCLK_"+row+"_OUTPUTENABLE");
                    }
                    // A new model on each call, so the checkbox reflects the value passed in and
                    // not an earlier cell's.
                    BooleanCheckBoxModel booleanCheckBoxModel = new BooleanCheckBoxModel(booleanSymbol, agent);
                    checkBox.setModel(booleanCheckBoxModel);
                    // The model's value is the Boolean from getValueAt; its string form is parsed
                    // back, so "true" selects the box.
                    booleanCheckBoxModel.setSelectedUI(Boolean.valueOf(value.toString()));
                    return checkBox;
        }

	}

	/**
	 * Each call builds a new one-item combo box showing value.toString(); a null value throws.
	 */
	class ClockTableComboRenderer extends DefaultTableCellRenderer {

           JComboBox<String> combo;

            public ClockTableComboRenderer() {
                combo = new JComboBox();
            }

            public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
            {
                        
                         combo = new JComboBox();
                        combo.setOpaque(true);
                        combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
                        combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
                        combo.removeAllItems();
                        combo.addItem(value.toString());
                        combo.setBackground(SystemColor.WHITE);
                
                
                        return combo;
            }
	}


    /**
     * A fixed model of nine rows whose values come straight from the database on each read, so it
     * holds no cached data.
     */
    class ClockTableModel implements TableModel {

		public static final int NUMBER_OF_GENERATORS = 9;
                /**
                 * Listeners are stored and removed here, but this class fires no events itself.
                 */
                List<TableModelListener> _listeners = new ArrayList<>();
		public ClockTableModel() {}

		public int getRowCount() {
			return NUMBER_OF_GENERATORS;
		}

		public int getColumnCount() {
			return columnManifest.length;
		}

		public String getColumnName(int col) {
			return columnManifest[col].name;
		}

		public Class<?> getColumnClass(int col) {
			return columnManifest[col].type;
		}

		public boolean isCellEditable(int row, int col) {
			return columnManifest[col].editable;
		}

		//===========================================================
		//= Real IO stuff
		//===========================================================
		
        public Object getValueAt(int row, int col) {
			// The generator column shows the row number itself, from 0 to 8.
			if(col == ColumnNames.GENERATOR.ordinal())
				return row;

			if(col == ColumnNames.ENABLE.ordinal()){
				// Compares the symbol's string form to "true" exactly, so any other text counts as
				// disabled.
				return dB.getComponentManager().getSymbolValue(null,"core", "GCLK_"+row+"_OUTPUTENABLE").toString().equals("true");
			}

			if(col == ColumnNames.FREQUENCY.ordinal())
						return dB.getComponentManager().getSymbolValue(null, "core", "GCLK_"+row+"_FREQ");
			return null;
        }

        public void setValueAt(Object value, int row, int column) {

            // Only the enable column is written; edits to other columns are ignored.
            if(column == ColumnNames.ENABLE.ordinal()){
                dB.getComponentManager().setSymbolUserValue(null, "core","GCLK_"+row+"_OUTPUTENABLE", value);
            }

		}
		public void addTableModelListener(TableModelListener l) {		
			_listeners.add(l);
		}
		public void removeTableModelListener(TableModelListener l) {
			_listeners.remove(l);
		}
	}

	public void refresh(){
	}

	@Override
	public void rebuild() {
		// A fresh model each time; setModel recreates the columns, so renderers, editors and
		// widths have to be set again after it.
		TableModel tableModel = new ClockTableModel();
		setModel(tableModel);
		setRowSorter(new TableRowSorter<>(tableModel));
		setSelectionModel(new NullSelectionModel());
		getTableHeader().setPreferredSize(new java.awt.Dimension(10, 40));
		getTableHeader().setMinimumSize(new java.awt.Dimension(10, 40));
		getTableHeader().setMaximumSize(new java.awt.Dimension(10000, 40));
		// This sorter replaces the one set above and refuses to sort any column, so view rows
		// always equal model rows.
		setRowSorter(new javax.swing.table.TableRowSorter(getModel())
		{
			public boolean isSortable(int column)
			{
				return false;
			}
		});
		// Sets all nine rows to 22 pixels, one row at a time.
		for (int rowCount = 0; rowCount < getModel().getRowCount();rowCount++)	
			setRowHeight(rowCount, 22);    

		int column = ColumnNames.GENERATOR.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
		setDefaultWidth(column);
                        
		column = ColumnNames.ENABLE.ordinal();
		// The editor and renderer are separate instances, so editing state does not leak into the
		// painting of other cells.
		getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
		getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
		setDefaultWidth(column);

		column = ColumnNames.FREQUENCY.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new ClockTableStringRenderer());
		setDefaultWidth(column);
  	}

	/**
	 * Preferred, minimum, maximum and current width are all set to the manifest width, so the user
	 * cannot resize the column. For example, the frequency column stays at 150 and the other two
	 * at 80 each.
	 */
	private void setDefaultWidth(int column) {
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
	}
}
