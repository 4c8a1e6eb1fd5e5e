/*
 * Shows and edits the per-channel settings of one AFEC instance as a fixed table of twelve channel
 * rows and nine columns. Each cell reads or writes a symbol in the configuration database named
 * "AFEC_<row>_<suffix>" under componentID. rebuild refreshes the negativeInput flags, installs a
 * fresh model, turns off sorting and selection, fixes row heights and column widths, and puts a
 * renderer or editor on each column. Every renderer and editor greys out a row whose entry in
 * AFEC_AVAILABLE_CHANNELS is "False", and an odd row whose pin the even row above uses as its
 * negative input. The negativeInput flags are recomputed only inside rebuild, so that greying
 * follows a negative-input change only after rebuild runs again.
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.ARM_M7_ADCmanager.EventAgent;
import com.microchip.mh3.plugin.adc.BooleanCheckBoxModel;
import com.microchip.mh3.plugin.adc.ComboComboBoxModel;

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

/**
 * Twelve-row channel table for one AFEC instance, built by rebuild from the database symbols of
 * componentID.
 */
public class SettingsTable extends ADCSettingsTable {
	
	/**
	 * Component ID passed to every symbol lookup and write in this table; the constructor sets it
	 * to "afec" plus the instance number.
	 */
	private String componentID = null;
	
	public String getInstanceID ( ) {
		return componentID;
	}

    /**
     * The model and editors read componentID on each call, so later cell reads and writes use the
     * new ID at once. negativeInput keeps the old component's flags until rebuild runs.
     */
    public void setInstanceID ( String InstanceID ) {
    	componentID = InstanceID;
    }

	////////////////////////////////////////////////////////////////////////////
	/// table columns
	private static class ColumnDefinition {
		/**
		 * Header text, taken from columnNames by ordinal.
		 */
		String 	name;
		/**
		 * Width in pixels; setDefaultWidth uses it as the preferred, minimum, maximum and current
		 * width, so the column cannot be resized.
		 */
		int 	width;
		/**
		 * Returned by the model's isCellEditable for the whole column, whatever the row.
		 */
		boolean editable;
		/**
		 * Returned by getColumnClass; the Boolean columns get Boolean values from getValueAt.
		 */
		Class<?> type;

		public ColumnDefinition (String name, int width, boolean editable, Class<?> type) {
			this.name = name;
			this.width = width;
			this.editable = editable;
			this.type = type;
		}
	}
	
	// names of the table columns
	final static String[] columnNames = {	
		"<html>Channel</center</html>",
		"<html>Enable</center</html>",
		"<html>Signal Name</center</html>",
		"<html>Positive Input</center</html>",
		"<html>Negative Input</center</html>",
		"<html>Gain</center</html>",
		"<html>Offset</center</html>",
		"<html>Interrupt</center</html>",
		"<html>Dual Sample/Hold</center</html>",	
	};
	
	/**
	 * Each ordinal is a model column index. columnManifest indexes columnNames by ordinal, and the
	 * model and editors compare column indices with ordinals, so these three lists must keep the
	 * same order and length.
	 */
	enum ColumnNames {
		CHANNEL,	
		ENABLE,
		SIGNAL_NAME,
		POSITIVE_INPUT,
		NEGATIVE_INPUT,
		GAIN,
		OFFSET,
		INTERRUPT,
		SAMPLE_HOLD,
	}
	
	// column widths and editability
	final static ColumnDefinition[] columnManifest = {
		new ColumnDefinition(columnNames[ColumnNames.CHANNEL.ordinal()], 80, false, String.class),  
		new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 80, true, Boolean.class), 
		new ColumnDefinition(columnNames[ColumnNames.SIGNAL_NAME.ordinal()], 200, true, String.class),
		new ColumnDefinition(columnNames[ColumnNames.POSITIVE_INPUT.ordinal()], 100, false, String.class),
		new ColumnDefinition(columnNames[ColumnNames.NEGATIVE_INPUT.ordinal()], 100, true, String.class), 
		new ColumnDefinition(columnNames[ColumnNames.GAIN.ordinal()], 80, true, String.class), 
		new ColumnDefinition(columnNames[ColumnNames.OFFSET.ordinal()], 80, true, String.class),  
		new ColumnDefinition(columnNames[ColumnNames.INTERRUPT.ordinal()], 80, true, Boolean.class),  
		new ColumnDefinition(columnNames[ColumnNames.SAMPLE_HOLD.ordinal()], 120, true, Boolean.class),  
	};
	
	/* Per channel: true when its negative input is the next analog pin (AN<channel+1>) */
	private boolean negativeInput[] = new boolean[12]; 
	
	/**
	 * Database taken in the constructor; the model and editors reach the component manager through
	 * it.
	 */
	public ConfigurationDatabase dB;							 								
	/**
    * Creates the settings table for the given AFEC instance.
    */	
	public SettingsTable ( int instanceNumber, EventAgent agent ) {
		
		// componentID is assigned before rebuild because updateNegativeInput and the model look
		// symbols up under it.
		super( instanceNumber, agent );
		componentID = "afec" + instanceNumber;
		// dB must be set before rebuild, which installs the model that reads through it.
		dB = Database.get();
		// fill in table
		rebuild ( );
	}
	
	/**
	 * Combo-box cell editor for the Negative Input and Gain columns. The constructor installs it
	 * as both editor and renderer, but rebuild then replaces the renderer with
	 * ADCTableComboRenderer. The editor builds a new combo box for each edit, backed by the row's
	 * symbol.
	 */
	public class ADCCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {
		private final JTable table;
		private int mnemonic;
		private Border focusBorder;
		private JLabel renderBox;
		/**
		 * Replaced on every edit, so getCellEditorValue and editBoxChanged always see the most
		 * recently created box.
		 */
		private JComboBox editBox;
		private Object editorValue;
		/**
		 * Editing row, captured when the popup closes and read by the deferred editBoxChanged
		 * call.
		 */
		int row;
		/**
		 * Model column this editor serves, fixed at construction; editBoxChanged uses it to choose
		 * which symbol to write.
		 */
		int column;
		
		public ADCCombo( JTable table, int column) { 
			this.table = table;
			this.column = column;
			renderBox = new JLabel();
			editBox = new JComboBox();
			TableColumnModel columnModel = table.getColumnModel();
			columnModel.getColumn(column).setCellEditor(this);
			columnModel.getColumn(column).setCellRenderer(this);
		}

		public Border getFocusBorder() {
			return focusBorder;
		}

		/**
		 * Also applied to each new editBox made in the editor methods.
		 */
		public void setFocusBorder(Border focusBorder) {
			this.focusBorder = focusBorder;
			editBox.setBorder(focusBorder);
		}

		public int getMnemonic() {
			return mnemonic;
		}

		public void setMnemonic(int mnemonic) {
		}
      
		/**
		 * JTable passes this to the model's setValueAt when editing stops, which writes _NEG_INP
		 * or _CGR_GAIN for the row.
		 */
		public Object getCellEditorValue() {
			return editBox.getSelectedItem();
		}

		/**
		 * Builds a new green label for each cell. The row index is used unconverted; rebuild makes
		 * every column unsortable, so view and model rows match.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, 
														int row, int column) {

			renderBox = new JLabel();
			renderBox.setBorder( BorderFactory.createEmptyBorder(0,10,0,0) );
			renderBox.setText(value.toString());
			renderBox.setHorizontalAlignment(SwingConstants.LEFT);
			renderBox.setOpaque(true);
			renderBox.setBackground(Color.GREEN);
			
	        // The values list is indexed by row and must hold at least twelve entries. A "False"
	        // entry greys the row and returns early, so the negative-input check below is skipped.
	        ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				renderBox.setEnabled( false );
				renderBox.setToolTipText( "This Channel is unavailable to configure" );
				return renderBox;
			}

			// check if this row is for negative input
			boolean enabled = false;
			// Only odd rows can be greyed by this rule. Example: row 3 is disabled when
			// negativeInput[2] is true, that is, when channel 2's _NEG_INP is "AN3". The tooltip
			// then reads "AN3 is used as negative input of channel 2".
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1]; // check if pin is assigned as negative input
				renderBox.setEnabled( enabled );
				if ( !enabled ) { 
		        	renderBox.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
		        }
			}	
			return renderBox;
		}
		
		/**
		 * Converts both indices to model indices before they choose the symbol. A new JComboBox is
		 * made for every edit, so the model of the previous row is not reused.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);
			// recreate editor box
			editBox = new JComboBox();
			editBox.setBorder(focusBorder);
			// set combobox choices according to selected column
			switch (ColumnNames.values()[column]) {
				case GAIN:  
					// The choices come from the row's gain symbol, for example AFEC_5_CGR_GAIN for
					// row 5, wrapped in a ComboComboBoxModel.
					ComboSymbol c = (ComboSymbol)dB.getComponentManager().getSymbolByID( null, componentID, "AFEC_" + String.valueOf(row) + "_CGR_GAIN");
					editBox.setModel(new ComboComboBoxModel(c));
					break;
				
				case NEGATIVE_INPUT:
					ComboSymbol c1 = (ComboSymbol)dB.getComponentManager().getSymbolByID( null, componentID, "AFEC_" + String.valueOf(row) + "_NEG_INP" );
					editBox.setModel(new ComboComboBoxModel(c1));
					break;				
				
				// Any other column keeps an empty combo box.
				default:
					break;
			}
			
	        // This check runs after the model is set, so a disabled box still lists its choices.
	        ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				editBox.setEnabled( false );
				editBox.setToolTipText( "This Channel is unavailable to configure" );
				return editBox;
			}

			// check if this row is for negative input and assigned pin
			boolean enabled = false;
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1]; // check if pin is assigned as negative input
				editBox.setEnabled( enabled );
				if ( !enabled ) { 
		        	editBox.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
		        }
			}
			
			return editBox;
		}
		/**
		 * Variant editor that copies the symbol's values into a plain DefaultComboBoxModel and
		 * selects the current value by its string form. On enabled odd rows it also registers the
		 * popup listener, so closing the popup triggers editBoxChanged.
		 */
		public Component agetTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// recreate editor box
			editBox = new JComboBox();
			editBox.setBorder(focusBorder);
			editBox.setModel(new DefaultComboBoxModel());
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);

			java.util.List<String> values = null;
			switch (ColumnNames.values()[column]) {
				case GAIN:
					values = ( ( ComboSymbol ) dB.getComponentManager().getSymbolByID( null, componentID, "AFEC_" + String.valueOf(row) + "_CGR_GAIN")).getValues();
					editBox.removeAllItems();
					for ( String str : values ) {
						editBox.addItem(str); 
       				}
					editBox.setSelectedItem(String.valueOf(value));
					break;				
				
				case NEGATIVE_INPUT:
					values = ( ( ComboSymbol ) dB.getComponentManager().getSymbolByID(null, componentID, "AFEC_" + String.valueOf(row) + "_NEG_INP" )).getValues();
					editBox.removeAllItems();
					for ( String str : values ) {
						editBox.addItem(str); 
       				}
					editBox.setSelectedItem(String.valueOf(value));
					break;
				
				default:
					// Logs a debug warning that names the column using this editor.
					Log.write("ADCMgr", Log.Severity.Warning, "ADC Channel Selection Table Column (number " + column + ") is using Combo Renderer", Log.Level.DEBUG);
					break;
			}
			
	        ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				editBox.setEnabled( false );
				editBox.setToolTipText( "This Channel is unavailable to configure" );
				return editBox;
			}

			// check if this row is for negative input
			boolean enabled = false;
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1]; 
				editBox.setEnabled( enabled );
				// The popup listener is added only here, on odd rows that are not greyed. Even
				// rows and disabled rows get none.
				if ( enabled ) {
	        		editBox.addPopupMenuListener(ADCCombo.this); // add popup listener
				} else { 
		        	editBox.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
		        }
			}	
			return editBox;
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
		}

		/**
		 * The editing row is read before fireEditingStopped, because JTable resets its editing row
		 * to -1 once the editor is removed.
		 */
		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
			row = table.getEditingRow();
			// add event invoker so can get a return and update things to absorb editor change
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					editBoxChanged(row);
				}
			});
	
			// Lets JTable read getCellEditorValue and call setValueAt before the deferred
			// editBoxChanged runs.
			fireEditingStopped();
			// Removing the listener keeps a reused box from reporting the same close twice.
			editBox.removePopupMenuListener(this); 
      	}

		@Override
		public void popupMenuCanceled(PopupMenuEvent pme) {
			// Cancelling also stops editing rather than cancelling it, so the shown selection is
			// still passed to setValueAt.
			fireEditingStopped();
			editBox.removePopupMenuListener(this); 
		}
		
		/**
    	* Method to handle changes to drop down list.
    	*
    	*   @param      row -  index of channel for which we are handling drop down list change
    	*
    	*   @return     void
		*/
		public void editBoxChanged(int row) {
			 // update symbol value according to column
			if (column == ColumnNames.NEGATIVE_INPUT.ordinal()) {
				// The selected item is stored as its string form under the symbol that matches
				// this editor's column.
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_NEG_INP", editBox.getSelectedItem().toString());
			} else if (column == ColumnNames.GAIN.ordinal()) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_CGR_GAIN", editBox.getSelectedItem().toString());
			}
			// stateChanged runs after either write, and also when the column matches neither.
			stateChanged();
	   	}
	}
	
	/**
	 * Centered text renderer used for the Channel, Signal Name, Positive Input and Offset columns;
	 * it builds a new label for each cell.
	 */
	class ADCTableStringRenderer extends DefaultTableCellRenderer {
		JLabel label = new JLabel();
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
			label = new JLabel();
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));
			label.setBorder( BorderFactory.createEmptyBorder(0,5,0,0) );
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setVerticalAlignment(SwingConstants.CENTER);
			// The cast holds because the model returns Strings for all four columns that use this
			// renderer.
			label.setText( (String) value );
			label.setBackground(SystemColor.window);
			
			ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				label.setEnabled( false );
				label.setToolTipText( "This Channel is unavailable to configure" );
				return label;
			}
			// check if this row is for negative input
			boolean enabled = false;
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1];
				label.setEnabled( enabled );
				if ( !enabled ) { 
		        	label.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
		        }
			}	
			return label;
		}
	}
	
	/**
	 * Text editor for Signal Name and Offset. The typed text is returned as is, and setValueAt
	 * parses Offset with Integer.parseInt, so non-integer offset text is ignored.
	 */
	class ADCTableStringEditor extends AbstractCellEditor implements TableCellEditor {
		JLabel label = new JLabel();
		/**
		 * Replaced on each edit; getCellEditorValue reads the latest field.
		 */
		JTextField textField = new JTextField();
		
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {  
			// A fresh field per edit keeps typed text from one cell out of the next.
			textField = new JTextField();
			textField.setOpaque(true);
			textField.setFont(new Font("Tahoma", Font.PLAIN, 11));
			textField.setBorder( BorderFactory.createEmptyBorder(0,5,0,0) );
			textField.setHorizontalAlignment(SwingConstants.CENTER);
			textField.setText( (String) value );
			textField.setBackground(SystemColor.window);
			
			// A greyed row still returns its field as the editor, only disabled.
			ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				textField.setEnabled( false );
				textField.setToolTipText( "This Channel is unavailable to configure" );
				return textField;
			}
			// check if this row is for negative input
			boolean enabled = false;
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1];
				textField.setEnabled( enabled );
				if ( !enabled ) { 
		        	textField.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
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
	 * Check-box renderer and editor for dual sample/hold. It writes AFEC_<row>_SHMR_DUAL as soon
	 * as the box is clicked, and shows controls only on rows 0 to 5.
	 */
	class ADCTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
	{
		private Object editorValue;
		
		JCheckBox checkBox = new JCheckBox();
		/**
		 * Model row of the latest render or edit call; the action listeners read it when they
		 * fire.
		 */
		int row;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
			checkBox = new JCheckBox();
			checkBox.setModel(new DefaultButtonModel());
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			// Dual sample/hold pairs channel n with n+6, so only rows 0 to 5 get a box. Row 2, for
			// example, shows "(CH2, CH8)", and rows 6 to 11 get a blank label.
			if( row > 5 )
				return new JLabel("");
			checkBox.setOpaque(true);
			checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
			checkBox.setBorder( BorderFactory.createEmptyBorder(0,5,0,0) );
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
			checkBox.setText( "  (CH" + row + ", CH" + (row+6) + ")" );
			checkBox.setBackground(SystemColor.window);
			checkBox.setSelected((Boolean.valueOf(value.toString())).booleanValue());
			// The listener reads this.row when it fires, which is the row of the latest call, not
			// the row at the time it was registered.
			checkBox.addActionListener(new ActionListener ( ) {
				public void actionPerformed (ActionEvent e) {
					Object source = e.getSource();
					if (source instanceof JCheckBox) {
						updateDualSampleAndHold( ((JCheckBox)source).isSelected(), ADCTableCheckBoxRenderer.this.row );
					}
				}
			});
			
			ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				checkBox.setEnabled( false );
				checkBox.setToolTipText( "This Channel is unavailable to configure" );
				return checkBox;
			}
	        
			// check if this row is for negative input and assigned pin
			boolean enabled = false;
	        if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1];
	        	checkBox.setEnabled( enabled );
	        	if ( !enabled ) { 
	        		checkBox.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
	        	}
	        }
	        
	        return checkBox;
		}
		
		private void updateDualSampleAndHold(boolean value, int row) {
			// The boolean is written directly as the user value of the row's _SHMR_DUAL symbol.
			dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_SHMR_DUAL", value);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// The editor keeps the same JCheckBox instance and only swaps in a fresh button model,
			// unlike the renderer, which creates a new box.
			checkBox.setModel(new DefaultButtonModel());
			row = table.convertRowIndexToModel(row);
			this.row = row;
			column = table.convertColumnIndexToModel(column);
			if( row > 5 )
				return new JLabel("");
			checkBox.setOpaque(true);
			checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
			checkBox.setBorder( BorderFactory.createEmptyBorder(0,5,0,0) );
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setVerticalAlignment(SwingConstants.CENTER);
			checkBox.setText( "  (CH" + row + ", CH" + (row+6) + ")" );
			checkBox.setBackground(SystemColor.window);
			
			checkBox.setSelected((Boolean.valueOf(value.toString())).booleanValue());
			checkBox.addActionListener(new ActionListener ( ) {
				public void actionPerformed (ActionEvent e) {
					Object src = e.getSource();
					if ( src instanceof JCheckBox ) {
						updateDualSampleAndHold( ((JCheckBox)src).isSelected(), ADCTableCheckBoxRenderer.this.row );
					}
				}
			} );
			
			return checkBox;
		}
		
		@Override
		public Object getCellEditorValue() {
			// Returned to setValueAt when editing stops.
			if (checkBox.isSelected())
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
	}
	
    /**
     * Check-box editor and renderer installed on the Sample/Hold column. The database is updated
     * in actionPerformed, and again through the table model's setValueAt when editing stops. The
     * listener and stop methods pass JTable's editing events through to DefaultCellEditor.
     */
    public class GenTableCellEditor extends DefaultCellEditor implements ActionListener, TableCellRenderer {
	    /**
	     * Replaced by a new box on each getTableCellEditorComponent call, so getCellEditorValue
	     * reads the newest box rather than the one passed to super.
	     */
	    protected JCheckBox checkBox = null;
	    /**
	     * Model row of the latest editor call; actionPerformed writes the symbol of this row.
	     */
	    private int row;
	   
	    /**
	     * The given box becomes DefaultCellEditor's own component and is returned unchanged when
	     * the value is null.
	     */
	    public GenTableCellEditor(JCheckBox checkBox) { 
	    	super( checkBox );
	    	this.checkBox = checkBox;
	    	checkBox.setHorizontalAlignment(SwingConstants.LEFT);
	    	checkBox.setBackground(Color.white);
	    }

	    public Component getTableCellRendererComponent(JTable table,
	    		   									   Object value, 
	    		   									   boolean isSelected,
	                                                   boolean hasFocus, 
	                                                   int row, 
	                                                   int column) {

	    	// Rendering goes through the editor method. rebuild installs separate instances for
	    	// the renderer and the editor, so the row set while rendering does not change the
	    	// editor's row.
	    	Component c = getTableCellEditorComponent(table, value, isSelected, row, column);
	    	
	    	ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				c.setEnabled( false );
				return c;
			}
	        
			// check if this row is for negative input and assigned pin
			boolean enabled = false;
	        if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1];
				c.setEnabled( enabled );
	        }
	        
	    	return c;
	    }
	    
		public Component getTableCellEditorComponent(JTable table,
				                                     Object value, 
			                                         boolean isSelected,
			                                         int row, 
			                                         int column) { 
			// The model returns a Boolean for this column on every row, so the null path returns
			// the box without changes.
			if (value == null)
				return checkBox;
			
			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.LEFT);
	    	checkBox.setBackground(Color.white);
	        row = table.convertRowIndexToModel (row);
	        this.row = row;
	        column = table.convertColumnIndexToModel (column);
	        // Rows 6 to 11 show a blank label. The model reports true for them, and setValueAt
	        // ignores them.
	        if( row > 5 )
	        	return new JLabel("");
	        checkBox.setText( "  (CH" + row + ", CH" + (row+6) + ")" );
	        // Clicking writes the symbol at once through actionPerformed, before editing stops and
	        // setValueAt writes the same value again.
	        checkBox.addActionListener(this);
	        // The cast relies on the model supplying a Boolean for this column.
	        if( ( ( Boolean ) value ).booleanValue() )
	    		checkBox.setSelected(true);
	        else
	        	checkBox.setSelected(false);
	        
	        ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				checkBox.setEnabled( false );
				checkBox.setToolTipText( "This Channel is unavailable to configure" );
				return checkBox;
			}
			// check if this row is for negative input
			boolean enabled = false;
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1]; // check if pin is assigned as negative input
				checkBox.setEnabled( enabled );
				if ( !enabled ) { 
		        	checkBox.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
		        }
			}	
	        return checkBox;
		} 
		
		public Object getCellEditorValue() {
			
			if (checkBox.isSelected())
				return new Boolean (true);
			else
				return new Boolean (false);
		} 	
		
		/**
		 * Any event starts editing, so one click on the cell opens a live check box.
		 */
		public boolean isCellEditable (EventObject anEvent) {
		    return true;
		}
		
		public boolean shouldSelectCell (EventObject anEvent) { return true; }
		public boolean stopCellEditing ( ) { return super.stopCellEditing(); } 
		public void cancelCellEditing ( ) { super.cancelCellEditing(); }
		public void addCellEditorListener (CellEditorListener l) { super.addCellEditorListener(l); }
		public void removeCellEditorListener (CellEditorListener l) { super.removeCellEditorListener(l); }
		
		/**
		 * Writes the box's state to the _SHMR_DUAL symbol of the stored row. stateChanged runs
		 * even when the source is not a check box.
		 */
		public void actionPerformed (ActionEvent e) {
			Object src = e.getSource();
			if ( src instanceof JCheckBox ) {
				boolean b = ((JCheckBox)src).isSelected();
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(row) + "_SHMR_DUAL", b);
			}
			stateChanged();
		}
	}
	
    /**
     * Check-box renderer and editor for the Enable and Interrupt columns. The box uses a
     * BooleanCheckBoxModel built over the row's symbol, and renderer calls go through the editor
     * method.
     */
    class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
		
		JCheckBox checkBox = new JCheckBox();

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
			return this.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		
		public Object getCellEditorValue() {
			if (checkBox.isSelected())
				return Boolean.TRUE;
			else
				return Boolean.FALSE;
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			row = table.convertRowIndexToModel(row);
			column = table.convertColumnIndexToModel(column);
			
			// A new box per call means getCellEditorValue reads the box of the latest render or
			// edit.
			checkBox = new JCheckBox();
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setBackground(Color.white);

			BooleanSymbol b = null;
			// The model column chooses the symbol: Enable maps to AFEC_<row>_CHER and Interrupt to
			// AFEC_<row>_IER_EOC. Any other column leaves b null.
			if (ColumnNames.ENABLE.ordinal() == column) {
					b = (BooleanSymbol)dB.getComponentManager().getSymbolByID( null, componentID, "AFEC_" + String.valueOf(row) + "_CHER");
			} else if (ColumnNames.INTERRUPT.ordinal() == column) {
					b = (BooleanSymbol)dB.getComponentManager().getSymbolByID( null, componentID, "AFEC_" + String.valueOf(row) + "_IER_EOC");
			}

			BooleanCheckBoxModel bM = new BooleanCheckBoxModel(b, agent);
			checkBox.setModel(bM);

			// The model supplies a Boolean here, so its string form parses back to the same value.
			bM.setSelectedUI(Boolean.valueOf(value.toString()));

			ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				checkBox.setEnabled( false );
				checkBox.setToolTipText( "This Channel is unavailable to configure" );
				return checkBox;
			}
			
			// check if this row is for negative input and assigned pin
			boolean enabled = false;
	        if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1];
	        	checkBox.setEnabled( enabled );
	        	if ( !enabled ) { 
	        		checkBox.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
	        	}
	        }
	        
			return checkBox;
		}
	}

    
	/**
	 * Read-only look for the combo columns: a combo box holding only the current value. The
	 * choices appear only in ADCCombo's editor.
	 */
	class ADCTableComboRenderer extends DefaultTableCellRenderer {
		JComboBox<String> combo = new JComboBox<>();
		
		public ADCTableComboRenderer( ) {
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			combo = new JComboBox<String>();
			combo.setOpaque(true);
			combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
			combo.setBorder( BorderFactory.createEmptyBorder(0,5,0,0) );
			combo.removeAllItems(); // Reset list of items here
			// value comes from the model's toString of the _NEG_INP or _CGR_GAIN symbol.
			combo.addItem( value.toString() );
			combo.setBackground(SystemColor.WHITE);
			
			ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );
	        String avail = ( String )lAvailableChannels.getValues().get( row );
			if ( avail.equals( "False" ) ) {
				combo.setEnabled( false );
				combo.setToolTipText( "This Channel is unavailable to configure" );
				return combo;
			}

			// check if this row is for negative input
			boolean enabled = false;
			if ( row % 2 == 1 ) {
				enabled = !negativeInput [row - 1];
				combo.setEnabled( enabled );
				if ( !enabled ) { 
		        	combo.setToolTipText( "AN" + row + " is used as negative input of channel " + (row - 1) );
		        }
			}	
			return combo;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	class ADCTableModel implements TableModel {
		
		// list of event listener callbacks
		List< TableModelListener > _listeners = new ArrayList< TableModelListener > ( );
		
	    public ADCTableModel ( ) {
	    }
	    
		/**
		 * Always 12, one row per channel.
		 */
		public int getRowCount ( ) {
			return getMaxRows ( );
		}
		
		public int getColumnCount ( ) {
			return columnManifest.length;
		}
		
		public String getColumnName ( int columnIndex ) {
			return columnManifest[ columnIndex ].name;
		}
		
		public Class< ? > getColumnClass ( int columnIndex ) {
			return columnManifest[ columnIndex ].type;
		}
		
		/**
		 * Editability depends on the column only. Row-level blocking comes from the renderers and
		 * editors returning disabled components.
		 */
		public boolean isCellEditable ( int rowIndex, int columnIndex ) {
			return columnManifest[ columnIndex ].editable;
		}
		
		/**
		 * Each column maps to the symbol "AFEC_<row>_<suffix>". Example: row 4 in the Enable
		 * column reads AFEC_4_CHER. Boolean columns return true only when the symbol's string form
		 * equals "true".
		 */
		public Object getValueAt ( int rowIndex, int columnIndex ) {
	    	if ( columnIndex == ColumnNames.CHANNEL.ordinal() ) {
    			// The Channel column has no symbol; row 7, for example, shows "CH7".
    			return "CH"+rowIndex;
			} else if ( columnIndex == ColumnNames.ENABLE.ordinal() ) {
				ComponentManager cm = dB.getComponentManager();
				Object  a = cm.getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_CHER");
				a.toString();
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_CHER").toString().equals( "true" );
			} else if ( columnIndex == ColumnNames.SIGNAL_NAME.ordinal() ) {
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_NAME").toString();
			} else if ( columnIndex == ColumnNames.POSITIVE_INPUT.ordinal() ) {
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_POS_INP").toString();
			} else if ( columnIndex == ColumnNames.NEGATIVE_INPUT.ordinal() ) {	
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_NEG_INP").toString();
			} else if ( columnIndex == ColumnNames.GAIN.ordinal() ) {
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_CGR_GAIN").toString();
			} else if ( columnIndex == ColumnNames.OFFSET.ordinal() ) {
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_COCR_AOFF").toString();
			} else if ( columnIndex == ColumnNames.INTERRUPT.ordinal() ) {
				return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_IER_EOC").toString().equals( "true" );
			} else if ( columnIndex == ColumnNames.SAMPLE_HOLD.ordinal() ) {
				// Rows 0 to 5 report their _SHMR_DUAL value. Rows 6 to 11 always report true, and
				// their cells show a blank label.
				if (rowIndex < 6)
					return (dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_SHMR_DUAL").toString().equals( "true" );
				else {
					(dB.getComponentManager()).getSymbolValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_SHMR_DUAL");
					return true;
				}
			}
			// All nine ordinals are handled above, so null comes back only for an index outside 0
			// to 8.
			return null;
		}
		
		/**
		 * Writes the edited value as the symbol's user value, using the same names as getValueAt.
		 * Channel has no branch, and Positive Input is never edited because its column is
		 * read-only.
		 */
		public void setValueAt ( Object aValue, int rowIndex, int columnIndex ) {
	    	if ( columnIndex == ColumnNames.ENABLE.ordinal() ) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_CHER", aValue);
			} else if ( columnIndex == ColumnNames.SIGNAL_NAME.ordinal() ) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_NAME", aValue);
			} else if ( columnIndex == ColumnNames.POSITIVE_INPUT.ordinal() ) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_POS_INP", aValue);
			} else if ( columnIndex == ColumnNames.NEGATIVE_INPUT.ordinal() ) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_NEG_INP", aValue);
			} else if ( columnIndex == ColumnNames.GAIN.ordinal() ) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_CGR_GAIN", aValue);
			} else if ( columnIndex == ColumnNames.OFFSET.ordinal() ) {
				// Offset is stored as an integer, so the text is parsed here. Empty or non-numeric
				// input is ignored and the stored offset is kept.
				try {
					dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_COCR_AOFF", Integer.parseInt(String.valueOf(aValue)));
				} catch (NumberFormatException e) {
				}
			} else if ( columnIndex == ColumnNames.INTERRUPT.ordinal() ) {
				dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_IER_EOC", aValue);
			} else if ( columnIndex == ColumnNames.SAMPLE_HOLD.ordinal() ) {
				// Rows 6 to 11 have no dual sample/hold control, so their writes are dropped.
				if (rowIndex < 6)
					dB.getComponentManager().setSymbolUserValue(null, componentID, "AFEC_" + String.valueOf(rowIndex) + "_SHMR_DUAL", aValue);
			}
		}
		
		/**
		 * Listeners are only stored and removed here.
		 */
		public void addTableModelListener ( TableModelListener tl ) {
			_listeners.add( tl );
		}

		public void removeTableModelListener ( TableModelListener tl ) {
			_listeners.remove( tl );
		}
	}

	public void refresh ( ) {
	}

	/**
	 * Must be called again for changes to negative inputs to show in the greying. The model is
	 * installed before the sorter because the second sorter is built from getModel().
	 */
	public void rebuild ( ) {
		// Runs first so the flags are current before any renderer draws.
		updateNegativeInput();
		
		TableModel tm = new ADCTableModel ( );
		this.setModel ( tm );
		
		this.setRowSorter( new TableRowSorter ( tm ) );
		this.setSelectionModel( new NullSelectionModel( ) );
		
		// Header height is fixed at 40 px through its preferred, minimum and maximum sizes.
		this.getTableHeader().setPreferredSize(new Dimension(10, 40));
		this.getTableHeader().setMinimumSize(new Dimension(10, 40));
		this.getTableHeader().setMaximumSize(new Dimension(10000, 40));
		
		// Replaces the first sorter with one that sorts no column. This keeps view rows equal to
		// model rows, which the renderers rely on when they use row indices unconverted.
		this.setRowSorter( new TableRowSorter ( this.getModel ( ) ) {
			@Override
			public boolean isSortable (int column) {
				return false;
			}
		}
		);		
		
		// Sets every one of the twelve rows to 22 px.
		for ( int i = 0; i < getMaxRows ( ); i++ ) {
			this.setRowHeight( i, 22 );
		}
		
		int column = ColumnNames.CHANNEL.ordinal();
		this.getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer ( ));
		setDefaultWidth ( column );
		
		column = ColumnNames.ENABLE.ordinal();
		this.getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor ( ));
		this.getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor ( ));
		setDefaultWidth ( column );
		
		column = ColumnNames.SIGNAL_NAME.ordinal();
		this.getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer ( ));
		this.getColumnModel().getColumn(column).setCellEditor(new ADCTableStringEditor ( ));
		setDefaultWidth ( column );
		
		column = ColumnNames.POSITIVE_INPUT.ordinal();
		this.getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer ( ));
		setDefaultWidth ( column );
		
		column = ColumnNames.NEGATIVE_INPUT.ordinal();
		// The ADCCombo constructor installs itself as editor and renderer on this column. The next
		// line replaces the renderer, so it remains only as the editor, referenced by the column
		// model alone.
		new ADCCombo( this, column );
		this.getColumnModel().getColumn(column).setCellRenderer( new ADCTableComboRenderer ( ) );
		setDefaultWidth ( column );
		
		column = ColumnNames.GAIN.ordinal();
		new ADCCombo( this, column );
		this.getColumnModel().getColumn(column).setCellRenderer( new ADCTableComboRenderer ( ) );
		setDefaultWidth ( column );
		
		column = ColumnNames.OFFSET.ordinal();
		this.getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer ( ));
		this.getColumnModel().getColumn(column).setCellEditor(new ADCTableStringEditor ( ));
		setDefaultWidth ( column );
		
		column = ColumnNames.INTERRUPT.ordinal();
		this.getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor ( ));
		this.getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor ( ));
		setDefaultWidth ( column );
		
		column = ColumnNames.SAMPLE_HOLD.ordinal();
		// The editor and the renderer are separate instances, so each keeps its own box and row.
		this.getColumnModel().getColumn(column).setCellEditor(new GenTableCellEditor ( new JCheckBox() ));
		this.getColumnModel().getColumn(column).setCellRenderer(new GenTableCellEditor ( new JCheckBox() ));
		setDefaultWidth ( column );
	}
	
	/**
	 * The row count must stay equal to the size of negativeInput and the loop bound in
	 * updateNegativeInput, which both use 12.
	 */
	private static int getMaxRows ( ) {
		return 12;
	}
	
	/**
	 * Sets preferred, minimum, maximum and current width to the same value, so the user cannot
	 * resize the column. Signal Name, for example, stays at 200 px.
	 */
	private void setDefaultWidth ( int column) {
		this.getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		this.getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
		this.getColumnModel().getColumn(column).setMaxWidth(columnManifest[column].width);
		this.getColumnModel().getColumn(column).setWidth(columnManifest[column].width);
	}
	
	 /**
     * Refreshes, for each channel, whether its negative input is the next analog pin.
     */
    private void updateNegativeInput() {
		// Uses Database.get() directly, the same source the constructor stores in dB.
		ComponentManager c = Database.get().getComponentManager();
		ComboSymbol lAvailableChannels = ( ComboSymbol ) agent.getSymbolByID( "AFEC_AVAILABLE_CHANNELS" );  
    	lAvailableChannels.getValues();
		for (int i=0; i<12; i++) {
				// Channel i is flagged when its _NEG_INP string equals "AN" followed by i+1.
				// Example: channel 0 set to "AN1" sets negativeInput[0], which greys row 1.
				// Channel 11 is compared with "AN12".
				negativeInput[i] = (c.getSymbolValue(null,componentID,"AFEC_" + String.valueOf(i) + "_NEG_INP" ).toString()).equals("AN"+(i+1));
	    }
	}    		
}
