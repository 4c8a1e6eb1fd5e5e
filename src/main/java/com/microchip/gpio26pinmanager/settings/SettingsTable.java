/*
 * Presents each visible pin as one row of a Swing table, with columns for pin number, pin ID,
 * custom name, function and the pin's electrical settings, and lets the user edit those settings
 * in place. rebuild() loads the inherited _pins list in port or pin order, installs a
 * PPSTableModel that reads every cell straight from its PPSPin, and attaches a renderer or editor
 * object to each column. The column layout comes from three lazily built structures that must
 * agree by position: the header captions, the enum-to-index map and the column manifest. Combo and
 * button editors write their result directly into the PPSPin when a popup closes or a button is
 * pressed. Only the custom name goes through the model's setValueAt.
 */
package com.microchip.gpio26pinmanager.settings;

import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.PIC32CZDApinmanager.settings.PinSettingsTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extends the parent pin table with this device's column set; the parent supplies _pins and the
 * selection model used in rebuild.
 */
public class SettingsTable extends PinSettingsTable {
	
	/**
	 * Marker item placed in the function combo between regular and BSP functions; the renderer
	 * draws it as a divider and the listener refuses to keep it selected, so a function whose name
	 * equals this text would be drawn and handled as the divider.
	 */
	static final String SEPARATOR = "SEPARATOR";

	/**
	 * Fixed description of one column: header text, width in pixels, an editable flag and the
	 * class reported by getColumnClass; per-cell editability is decided in
	 * PPSTableModel.isCellEditable, which does not read this flag.
	 */
	private static class ColumnDefinition {

		String name;
		int width;
		boolean editable;
		Class<?> type;

		public ColumnDefinition(String name, int width, boolean editable, Class<?> type) {
			this.name=name;
			this.width = width;
			this.editable = editable;
			this.type = type;
		}
	}

	private String[] columnNames;

	/**
	 * Builds the header captions once and caches them. The order must match the counter sequence
	 * in getColumnOrdinal, because the manifest indexes this array by that ordinal.
	 */
	private final String[] getColumnNames()
	{
		if (this.columnNames != null)
			return this.columnNames;

		ArrayList<String> colNameList = new ArrayList<String>();
		// The HTML break splits this header over two lines so the narrow 50 pixel column can hold
		// it.
		colNameList.add("<html>" + "Pin"   + "<br>"  + "Number" + "</html>");
		colNameList.add("<html>Pin ID</html>");
		colNameList.add("<html>Custom Name</html>");
		colNameList.add("<html>Function</html>");
		colNameList.add("<html>Direction</html>");
		colNameList.add("<html>Latch</html>");
		colNameList.add("<html>Output Buffer</html>");
		colNameList.add("<html>Polarity</html>");
		colNameList.add("<html>PU/PD</html>");
		colNameList.add("<html>Interrupt</html>");
		colNameList.add("<html>Drive Strength</html>");
		colNameList.add("<html>Slew Rate</html>");

		// toArray fills the cached array in place because its length equals the list size, so
		// every later call returns the same filled array.
		this.columnNames = new String[colNameList.size()];
		return colNameList.toArray(this.columnNames);
	}
	
	/**
	 * Built on first use by getColumnOrdinal and never changed afterwards.
	 */
	private HashMap<ColumnNames, Integer> colIndex;
	/**
	 * Logical column identities; the trailing numbers mirror the positions assigned in
	 * getColumnOrdinal, and only that map, not ordinal(), is used to find a column index.
	 */
	enum ColumnNames
	{
		PIN, //0
		ID,  //1
		USERNAME,     //2
		FUNCTION,  //3
		DIR,       //4
		LAT,       //5
		BUFFER,    //6
		POLARITY,  //7
		PUPD,      //8
		PIO_INT,   //9
		DRIVE_STRENGTH,    //10
		SLEW_RATE
	}

	// Renders the SEPARATOR entry of the function combo as a BSP divider line
	private static class SeparatorComboListRenderer extends JLabel implements ListCellRenderer {

		/**
		 * One shared divider label returned for the SEPARATOR item instead of this renderer, so
		 * the divider keeps its grey text and ignores the selection highlight.
		 */
		JLabel separator;

		public SeparatorComboListRenderer() {
			setOpaque(true);
			setBorder(new EmptyBorder(1, 1, 1, 1));
			separator = new JLabel("----------BSP----------");
			separator.setForeground(Color.LIGHT_GRAY);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			// A null value renders as empty text, which also keeps the SEPARATOR comparison from
			// seeing null.
			String str = (value == null) ? "" : value.toString();
			if (SEPARATOR.equals(str)) {
				return separator;
			}
			// Ordinary items copy the list's own selection colors, so highlighting follows the
			// popup's look.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			setText(str);
			return this;
		}
	}

	// Restores the previous selection whenever the separator gets selected
	private static class SeparatorComboBoxListener implements ActionListener {

		JComboBox combo;
		/**
		 * Last non-separator selection, used to undo a pick of the divider.
		 */
		Object currentItem;

		/**
		 * Selects index 0 before recording it, so the combo must already be filled when this
		 * listener is created; JComboBox throws IllegalArgumentException for index 0 on an empty
		 * list.
		 */
		SeparatorComboBoxListener(JComboBox combo) {
			this.combo = combo;
			combo.setSelectedIndex(0);
			currentItem = combo.getSelectedItem();
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The cast assumes the combo holds only strings, which holds for the function combo
			// built in PinFunctionTypeCombo.
			String tempItem = (String)combo.getSelectedItem();
			if (SEPARATOR.equals(tempItem)) {
				// JComboBox.setSelectedItem fires the action event again, so this method re-enters
				// with the restored item, takes the else branch and stops there.
				combo.setSelectedItem(currentItem);
			} else {
				currentItem = tempItem;
			}
		}
	}

	/**
	 * Maps each column identity to its model index, counting up from 0 in declaration order on
	 * first call, e.g. PIN 0, FUNCTION 3, PIO_INT 9, SLEW_RATE 11. Auto-unboxing the result throws
	 * for a key that was never put, so a new enum constant needs its own entry here.
	 */
	private int getColumnOrdinal(ColumnNames colName)
	{
		if (this.colIndex == null)
		{
			int counter = 0;
			this.colIndex = new HashMap<ColumnNames, Integer>();
			this.colIndex.put(ColumnNames.PIN,  counter ); 
			this.colIndex.put(ColumnNames.ID,   ++counter ); 
			this.colIndex.put(ColumnNames.USERNAME,      ++counter ); 
			this.colIndex.put(ColumnNames.FUNCTION,     ++counter ); 
			this.colIndex.put(ColumnNames.DIR,        ++counter ); 
			this.colIndex.put(ColumnNames.LAT,       ++counter ); 
			this.colIndex.put(ColumnNames.BUFFER,      ++counter ); 
			this.colIndex.put(ColumnNames.POLARITY,  ++counter ); 
			this.colIndex.put(ColumnNames.PUPD,  ++counter ); 
			this.colIndex.put(ColumnNames.PIO_INT, ++counter );
			this.colIndex.put(ColumnNames.DRIVE_STRENGTH,   ++counter );
			this.colIndex.put(ColumnNames.SLEW_RATE,   ++counter );
		}
		return this.colIndex.get(colName);
	}
	
	private ColumnDefinition[] columnManifest;
	/**
	 * Pairs each header caption with width, editable flag and cell class, cached after the first
	 * build. Entries are added in ordinal order so manifest[i] describes model column i, which
	 * rebuild relies on when it reads widths by ordinal.
	 */
	private ColumnDefinition[] getColumnManifest()
	{
		if (this.columnManifest != null)
			return this.columnManifest;

		ArrayList<ColumnDefinition>  columnManifestList = new ArrayList<ColumnDefinition>();
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.PIN)],  50,  false, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.ID)],   80,  false, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.USERNAME)],     140, false, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.FUNCTION)], 100,  true, String.class));
		// DIR and LAT both report Boolean.class, but the model returns a Boolean only for DIR; LAT
		// returns the pin's latch value itself.
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.DIR)],          70,  true, Boolean.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.LAT)],          70,  true, Boolean.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.BUFFER)],      90,  true, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.POLARITY)],     70,  true, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.PUPD)],          90,  true, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.PIO_INT)],     100, true, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.DRIVE_STRENGTH)],       70,  true, String.class));
		columnManifestList.add(new ColumnDefinition(this.getColumnNames()[getColumnOrdinal(ColumnNames.SLEW_RATE)],       70,  true, String.class));

		this.columnManifest = new ColumnDefinition[columnManifestList.size()];
		return columnManifestList.toArray(this.columnManifest);
	}

	/**
	 * Sum of the manifest widths plus a 5 pixel margin; with the current widths
	 * 50+80+140+100+70+70+90+70+90+100+70+70 = 1000, giving 1005.
	 */
	private int calculateTableWidth() {
		int width = 5;  // Start with a little margin at left
		for (int i=0; i<getColumnManifest().length; ++i) {
			width += getColumnManifest()[i].width;
		}
		return width;
	}

	/**
	 * No model is set here, so the table shows nothing until rebuild runs. Auto-resize is off so
	 * columns keep their set widths and the table scrolls horizontally instead of squeezing them.
	 */
	public SettingsTable() {
		this.setPreferredScrollableViewportSize(new Dimension(calculateTableWidth(), 1000));
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Editor for the Function column: refills the combo with the pin's available functions each
	 * time editing starts, and after the popup closes applies the choice by locking, unlocking or
	 * resetting the pin.
	 */
	public class PinFunctionTypeCombo extends AbstractCellEditor
		implements TableCellEditor, PopupMenuListener {
	      private final JTable table;
	      private int mnemonic;
	      private Border focusBorder;
	      private final JLabel renderBox;
	      private final JComboBox editBox;
	      private Object editorValue;

	      /**
	       * Registers itself only as the column's editor; rebuild installs the renderer
	       * separately.
	       */
	      public PinFunctionTypeCombo ( JTable table, int column) {
		      super();
		      this.table = table;
		      renderBox = new JLabel();
		      editBox = new JComboBox<String>();
		      final TableColumnModel columnModel = table.getColumnModel();
		      columnModel.getColumn(column).setCellEditor(this);
	      }

	      public Border getFocusBorder() { return this.focusBorder; }

	      public void setFocusBorder(Border b) {
	          this.editBox.setBorder(b);
		  this.focusBorder = b;
	      }

	      public int getMnemonic() { return this.mnemonic; }

	      public void setMnemonic(int mnemonic) { }
	      
	      
	      //==== TableCellEditor methods =====
	      @Override
	      public Object getCellEditorValue() { return this.editorValue; }

	      @Override
	      public Component getTableCellEditorComponent(final JTable table, final Object value, boolean isSelected, 
	    		  final int row, final int column) {

		  // A fresh empty model discards the items left from the previous row edited with this
		  // shared combo.
		  editBox.setModel(new DefaultComboBoxModel());
		  // Column 1 holds the pin ID, which PPSState resolves back to the PPSPin; rebuild
		  // disables header reordering, which keeps this fixed view index on the ID column.
		  String pinName = (String)table.getValueAt(row, 1);;
		  PPSPin pin = PPSState.getPin(pinName);;
		  
		   List<String> names = new ArrayList<>();
		   List<String> bspNames = new ArrayList<>();
		   // Functions from the module named BSP are collected apart, so the list reads:
		   // Available, sorted regular functions, SEPARATOR (only when any BSP function exists),
		   // sorted BSP functions. Example: GPIO, ADC0 and a BSP function LED0 give Available,
		   // ADC0, GPIO, SEPARATOR, LED0.
		   for (PPSFunction f : pin.getAvailableFunctions(true)) {
			   if (!f.getModule().getName().equals("BSP")) {
				   names.add(f.getName());
			   }
			   else {
				   bspNames.add(f.getName());
			   }
		   }
		   Collections.sort(names);
		   Collections.sort(bspNames);
		   // Inserted after sorting so Available stays first; it is the index 0 item the separator
		   // listener records initially.
		   names.add(0, "Available");
		   
		   for (String name1 : names)
			{
			  this.editBox.addItem(name1);
			}
		   if (!bspNames.isEmpty()) {
			   this.editBox.addItem(SEPARATOR);
		   }
		   for (String name1 : bspNames)
		   {
			  this.editBox.addItem(name1);
		   }
		   // A new renderer per edit start; it turns the SEPARATOR item into the divider line.
		   this.editBox.setRenderer(new SeparatorComboListRenderer());
		   // This listener prevents the selection of the separator from showing up in the combo display
		   this.editBox.addActionListener(new SeparatorComboBoxListener(this.editBox));
		   // Preselects the locked function, or Available when none is locked; the separator
		   // listener is already attached, so this selection becomes its restore point.
		   if (pin.getLockFunction() == null) {
			   this.editBox.setSelectedItem("Available");
		   } else {
			   this.editBox.setSelectedItem(pin.getLockFunction().getName());
		   }

			// Since the AbstractCellEditor does not notify in case the ListBox cell is
			// closed with an "ESC", we listen for the PopupMenu canceling
		   	this.editBox.removePopupMenuListener(this);
		   	// Paired with the removal just above, so this editor stays registered once on the
		   	// combo even though every edit start adds it again.
		   	this.editBox.addPopupMenuListener(this);
		  return editBox;
	      }

	      /**
	       * Applies the combo's selection to the pin of the given row. Available resets the pin to
	       * defaults; a name on a free pin locks it; a different name on a locked pin unlocks
	       * first and then locks the new function, unless the unlock set pin.revert; picking the
	       * already locked function changes nothing.
	       */
	      public void editBoxChanged(int row1) {
	    	  
	    	  String pinName = (String)table.getValueAt(row1, 1);;
	    	  PPSPin pin = PPSState.getPin(pinName);;
	    	  boolean pinLocked = false;
	    	  String name = (String)this.editBox.getSelectedItem();
	    	  // Choosing Available counts as success, so the PIO function value below is set to
	    	  // Available as well.
	    	  if (name.equals("Available")) {
	    		  pin.resetToDefaultSettings();
	    		  pinLocked = true;
	    	  }
	    	  else {
	    		  PPSFunction lockFunc = pin.getLockFunction();
	    		  if (lockFunc == null){
	    			  // The lock result decides whether the PIO function value and custom name are
	    			  // updated below.
	    			  pinLocked = pin.lock(name, false, -1, true);
	    		  } else {
	    			  if (!name.equals(pin.getLockFunction().getName())){
	    				  pin.unlock(false); // Change locked function
	    				  // If the unlock was reverted, keep the restored function
	    				  if (pin.revert)
	    					  return;
	    				  pinLocked = pin.lock(name, false, -1, true);
	    			  }
	    		  }
	    	  }
	    	  // Only after a successful lock or reset does the function value follow the new
	    	  // choice and the custom name get cleared.
	    	  if (pinLocked) {
	    		  pin.setPIOFuncValue(name);
	    		  pin.setUserName("");
	    	  }
	    	  
	    	  // Read again after the changes above: a pin now locked to a GPIO-type function gets
	    	  // the default polarity, matching the model, which makes polarity non-editable for
	    	  // such pins.
	    	  PPSFunction lockFunc = pin.getLockFunction();
	    	  if (lockFunc != null && lockFunc.isGPIO()) {
	    		  pin.setPolarity(PPSPin.Polarity.getDefault());
	    	  }
	      }
	      
	      //==== PopupMenuListener Methods =================
	      @Override
	      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	      }

	      @Override
	      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	      	// -1 means the table is no longer editing a cell, so there is no row to apply the
	      	// choice to.
	      	final int row = table.getEditingRow();
	      	if (row == -1) {
	      		return;
	      	}
	      	// Apply the selection to the pin once editing has stopped
	      	SwingUtilities.invokeLater(new Runnable() {

	      		@Override
	      		public void run() {
	      			editBoxChanged(row);

	      		}           

	      	});			  
	        this.fireEditingStopped();
	        this.editBox.removePopupMenuListener(this);
	      }

	      @Override
	      public void popupMenuCanceled(PopupMenuEvent e) {
	    	// Here we get e.g. when the combo closes itself because of an ESC
	        this.fireEditingStopped();
	        this.editBox.removePopupMenuListener(this);
	      }
	}
	
	/**
	 * Generic combo column: renders the cell as a closed one-item combo showing the current value,
	 * and while editing offers the fixed colValues list, passing the chosen string and the row's
	 * pin to setValue when the popup closes. rebuild uses one instance per settings column, for
	 * buffer, polarity, PU/PD, interrupt, slew rate and drive strength.
	 */
	public class ComboEditorRenderer extends AbstractCellEditor
		implements TableCellEditor, TableCellRenderer, PopupMenuListener {
	      private final JTable table;
	      private int mnemonic;
	      private Border focusBorder;
	      private final JComboBox comboEditor;
	      private final JComboBox comboRenderer;
	      private Object editorValue;
	      int row;
	      private final List<String> colValues;
	      /**
	       * Column-specific writer, e.g. pin.setPUPD, that receives the row's pin and the selected
	       * string.
	       */
	      private final BiConsumer<PPSPin, String> setValue;

	      /**
	       * Installs itself only as the editor; rebuild also sets each instance as the column's
	       * renderer.
	       */
	      public ComboEditorRenderer ( JTable table, int column, List<String> colValues, BiConsumer<PPSPin, String> setValue) {
		      super();
		      this.table = table;
		      comboEditor = new JComboBox();
		      comboRenderer = new JComboBox();
		      final TableColumnModel columnModel = table.getColumnModel();
		      columnModel.getColumn(column).setCellEditor(this);
		      this.colValues = colValues;
		      this.setValue = setValue;
	      }

	      public Border getFocusBorder() { return this.focusBorder; }

	      public void setFocusBorder(Border b) {
		  this.comboRenderer.setBorder(b);
		  this.focusBorder = b;
	      }

	      public int getMnemonic() { return this.mnemonic; }

	      public void setMnemonic(int mnemonic) {
	      }
	      
	      // ----- TableCellRenderer methods ---------
	      @Override
	      public Component getTableCellRendererComponent(JTable table, Object value,
		                                             boolean isSelected, boolean hasFocus, int row, int column) {
		    	  // The renderer combo holds just the current value so it paints like a closed
		    	  // combo; value.toString throws if the model returns null for the cell.
		    	  comboRenderer.setFont(new Font("Tahoma", Font.PLAIN, 11));
		    	  comboRenderer.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
		    	  comboRenderer.removeAllItems();
		    	  comboRenderer.addItem(value.toString());
		    	  boolean editable = table.isCellEditable(row, column);
		    	  if (isSelected) {
		    		  comboRenderer.setBackground(table.getSelectionBackground());
		    		  comboRenderer.setForeground(table.getSelectionForeground());
		    	  } else {
		    		  comboRenderer.setBackground(table.getBackground());
		    		  comboRenderer.setForeground(table.getForeground());
		    	  }		    		  
		    		  // Cells the model reports as not editable are drawn disabled, e.g. PU/PD on
		    		  // an output pin.
		    		  comboRenderer.setEnabled(editable);
		    	  return comboRenderer;
	      }     
	      
	      //==== TableCellEditor methods =====
	      @Override
	      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, 
	    		  int row, int column) {

	    	  
	    	  // Clear and refill with this column's values
	    	  comboEditor.removeAllItems();
	    	  // Items come from colValues on every edit start, so all rows of a column share one
	    	  // fixed list.
	    	  comboEditor.setModel(new DefaultComboBoxModel());
	    	  String pinName = (String)table.getValueAt(row, 1);;
	    	  PPSPin pin = PPSState.getPin(pinName);
	    	  for (String val : colValues) {
	    		  comboEditor.addItem(val);
	    	  }
	    	  // A non-editable JComboBox ignores items not in its list, and the first item added
	    	  // was selected on insert, so a value outside colValues leaves the first entry
	    	  // selected.
	    	  comboEditor.setSelectedItem(value.toString());
	    	  comboEditor.removePopupMenuListener(this);
	    	  comboEditor.addPopupMenuListener(this);
	    	  return comboEditor;
	      }
	      //--------------------------------
	      @Override
	      public Object getCellEditorValue() {
	    	  return editorValue;
	      }
	      
	      /**
	       * Finds the row's pin from the ID in column 1 and hands the combo's current string to
	       * the column's setter.
	       */
	      public void editBoxChanged(int row) {
	    	  
	    	  String val;
	    	  String pinName = (String)table.getValueAt(row, 1);;
	    	  PPSPin pin = PPSState.getPin(pinName);
	    	  val = (String)comboEditor.getSelectedItem();
	    	  setValue.accept(pin, val);

	      }
	      
	      //==== PopupMenuListener Methods =================
	      @Override
	      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	      }
	      @Override
	      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	    	  // Unlike the function editor, the value is applied at once, before
	    	  // fireEditingStopped, while the editing row is still valid.
	    	  int i = table.getEditingRow();
	    	  if (i == -1) return;

	    	  editBoxChanged(table.getEditingRow());			  
	    	  fireEditingStopped();
	    	  comboEditor.removePopupMenuListener(this);
	      }
	      @Override
	      public void popupMenuCanceled(PopupMenuEvent e) {
	    	  fireEditingStopped();
	    	  comboEditor.removePopupMenuListener(this);
	      }
	}
	
	/**
	 * Combo editor for the interrupt setting with six fixed modes, drawn as an indented label,
	 * that writes the choice into the pin when the popup closes; it installs itself as both
	 * renderer and editor of its column.
	 */
	public class PIOInterruptColumn extends AbstractCellEditor
		implements TableCellRenderer, TableCellEditor, PopupMenuListener {
	      private final JTable table;
	      private int mnemonic;
	      private Border focusBorder;
	      private final JLabel renderBox;
	      private final JComboBox editBox;
	      private Object editorValue;
	      int row;

	      public PIOInterruptColumn ( JTable table, int column) {
		      super();
		      this.table = table;
		      renderBox = new JLabel();
		      editBox = new JComboBox<String>();
		      final TableColumnModel columnModel = table.getColumnModel();
		      columnModel.getColumn(column).setCellRenderer(this);
		      columnModel.getColumn(column).setCellEditor(this);
	      }

	      public Border getFocusBorder() { return this.focusBorder; }

	      public void setFocusBorder(Border b) {
	          this.editBox.setBorder(b);
		  this.focusBorder = b;
	      }

	      public int getMnemonic() { return this.mnemonic; }

	      public void setMnemonic(int mnemonic) { }
	      @Override
	      public Component getTableCellEditorComponent(final JTable table, final Object value, boolean isSelected, 
	    		  final int row, final int column) {

		  editBox.setModel(new DefaultComboBoxModel());
		  String pinName = (String)table.getValueAt(row, 1);;
		  PPSPin pin = PPSState.getPin(pinName);;
		   this.editBox.addItem("Disabled");
		   this.editBox.addItem("Low Level");
		   this.editBox.addItem("High Level");
		   this.editBox.addItem("Rising Edge");
		   this.editBox.addItem("Falling Edge");
		   this.editBox.addItem("Either Edge");
		   // A blank stored interrupt is shown as Disabled; a null value would throw at trim.
		   String val = pin.getPIOInterrupt();
		   if (val.trim().isEmpty()) {
			   this.editBox.setSelectedItem("Disabled");
		   } else {
			   this.editBox.setSelectedItem(pin.getPIOInterrupt());
		   }

		   	this.editBox.removePopupMenuListener(this);
		   	this.editBox.addPopupMenuListener(this);
		  return editBox;
	      }
	      @Override
	      public Object getCellEditorValue() { return this.editorValue; }
	      
	      @Override
		  public Component getTableCellRendererComponent(JTable table, Object value, 
				  boolean isSelected,  boolean hasFocus, int row, int column) {
			  // Left-aligned label with a 10 pixel indent, taking the table's selection colors
			  // when selected.
			  renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
			  renderBox.setText(value.toString());
			  renderBox.setHorizontalAlignment(JLabel.LEFT);
			  renderBox.setOpaque(true);
			  renderBox.setFont(table.getFont());
			  if (isSelected) {
			       renderBox.setBackground(table.getSelectionBackground());
			       renderBox.setForeground(table.getSelectionForeground());
			     } else {
			       renderBox.setBackground(table.getBackground());
			       renderBox.setForeground(table.getForeground());
			     }
			  return renderBox;
		  }
	      
	      /**
	       * Writes the selected mode string to the pin of the given row as it stands, with no
	       * translation.
	       */
	      public void editBoxChanged(int row1) {
	    	  
	    	  String pinName = (String)table.getValueAt(row1, 1);;
	    	  PPSPin pin = PPSState.getPin(pinName);;
	    	  String name = (String)this.editBox.getSelectedItem();
	    	  
	    	  pin.setPIOInterrupt(name);
	      }
	      
	      //==== PopupMenuListener Methods =================
	      @Override
	      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	      }

	      @Override
	      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	    	  int i = table.getEditingRow();
	    	  if (i == -1) return;

	    	  editBoxChanged(table.getEditingRow());			  
	        this.fireEditingStopped();
	        this.editBox.removePopupMenuListener(this);
	      }
	      @Override
	      public void popupMenuCanceled(PopupMenuEvent e) {
	    	// Here we get e.g. when the combo closes itself because of an ESC
	        this.fireEditingStopped();
	        this.editBox.removePopupMenuListener(this);
	      }
	}

	/**
	 * Button column for pin direction: each cell is painted as a button whose text comes from the
	 * pin, and a click ends editing and passes the model row to the supplied Action as its
	 * command. A mouse listener on the table stops editing on release after a press on the active
	 * button, so the button does not stay in edit mode.
	 */
	public class DirectionColumn extends AbstractCellEditor
		implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener {
	      private final JTable table;
	      private final Action action;
	      private int mnemonic;
	      private final Border originalBorder;
	      private Border focusBorder;
	      private final JButton renderButton;
	      private final JButton editButton;
	      private Object editorValue;
	      /**
	       * Set on a mouse press while this object is the active editor and cleared on every
	       * release, so only a release that follows such a press stops editing.
	       */
	      private boolean isButtonColumnEditor;

	      public DirectionColumn ( JTable table, Action action, int column) {
		      super();
		      this.table = table;
		      this.action = action;
		      renderButton= new JButton();
		      editButton= new JButton();
		      editButton.setFocusPainted( false );
		      editButton.addActionListener( this );
		      // Kept so the renderer can go back to the normal button border when a cell loses
		      // focus.
		      originalBorder = editButton.getBorder();
		      final TableColumnModel columnModel = table.getColumnModel();
		      try {
		    	  columnModel.getColumn(column).setCellRenderer(this);
		    	  columnModel.getColumn(column).setCellEditor(this);
		      } catch ( Exception e) {
		    	  int i = 0;
		      }
		      // Listens on the whole table, so every press and release anywhere on it reaches
		      // mousePressed and mouseReleased.
		      table.addMouseListener(this);
	      }

	      public Border getFocusBorder() { return this.focusBorder; }

	      public void setFocusBorder(Border b) {
	          this.editButton.setBorder(b);
		  this.focusBorder = b;
	      }

	      public int getMnemonic() { return this.mnemonic; }

	      /**
	       * Applies the mnemonic to both the render and the edit button, so painted and active
	       * cells match.
	       */
	      public void setMnemonic(int mnemonic) {
		  this.mnemonic = mnemonic;
	          this.renderButton.setMnemonic(mnemonic);
	          this.editButton.setMnemonic(mnemonic);
	      }
	      
	      /**
	       * Chooses the button text. A locked pin with a lock function shows In or Out only when
	       * that function is GPIO-type or has preferred defaults, otherwise n/a; every other pin
	       * shows its direction. Example: a pin locked to a non-GPIO function without preferred
	       * defaults shows n/a.
	       */
	      private String getButtonText(PPSPin pin){
	    	  String retval;
	    	  if (pin.getState() == PPSPin.State.LOCKED) {
	    		  if (pin.getLockFunction() != null) {
	    			  if (pin.getLockFunction().isGPIO() || pin.getLockFunction().getPreferredDefaults()) {
	    				  if (pin.getDirection() == PPSPin.Direction.In) {
	    					  retval = PPSPin.Direction.In.toString();
	    				  }
	    				  else {
	    					  retval = PPSPin.Direction.Out.toString();
	    				  }
	    			  }
	    			  else {
	    				  retval = "n/a";
	    			  }
	    		  }
	    		  else {
	    			  retval = pin.getDirection() == PPSPin.Direction.In ? PPSPin.Direction.In.toString() : PPSPin.Direction.Out.toString();
	    		  }
	    	  }
	    	  else {
	    		  if (pin.getDirection() == PPSPin.Direction.Out) {
	    			  retval =  PPSPin.Direction.Out.toString();
	    		  }
	    		  else {
	    			  retval =  PPSPin.Direction.In.toString();
	    		  }	    		  
	    	  }
	    	  return retval;

	      }

		  @Override
		  public Component getTableCellEditorComponent(JTable table, Object value,
		                                               boolean isSelected, int row, int column)
		  {
			  // _pins is indexed with the view row directly, which equals the model row while the
			  // table has no sorter or filter.
			  PPSPin pin = _pins.get(row);
			  this.editButton.setText(getButtonText(pin));
			  this.editButton.setBorder( BorderFactory.createEtchedBorder()); 
			  // The editor value is the unchanged cell value; the direction itself is changed by
			  // DirectionAction, not through setValueAt.
			  this.editorValue = value;
			  return this.editButton;
		  }

		  @Override
		  public Object getCellEditorValue() { return this.editorValue; }

		  
		  @Override
		  public Component getTableCellRendererComponent(JTable table, Object value, 
				  boolean isSelected,  boolean hasFocus, int row, int column) {
			  PPSPin pin = _pins.get(row);
			  // The model supplies a Boolean for this column, true meaning In.
			  boolean isInput = ((Boolean)value).booleanValue();
			  boolean editable = table.isCellEditable(row, column);
	    	  if (isSelected) {
	    		  this.renderButton.setForeground(table.getSelectionForeground());
	    		  this.renderButton.setBackground(table.getSelectionBackground());
	    	  } else {
	    		  this.renderButton.setForeground(table.getForeground());
	    		  // Unselected buttons use the system window color rather than the table
	    		  // background.
	    		  this.renderButton.setBackground(SystemColor.window);
	    	  }
			  if ( hasFocus ) {
				  this.renderButton.setBorder(focusBorder);
			  } else {
				  this.renderButton.setBorder(originalBorder);
			  }
	    	  // Cells that isCellEditable closes for direction are drawn as disabled buttons.
	    	  this.renderButton.setEnabled(editable);

	    	  this.renderButton.setText(getButtonText(pin));
			  return this.renderButton;			  
		  }

		  @Override
		  public void actionPerformed(ActionEvent e)
		  {
			  // Read and converted before fireEditingStopped, because afterwards the table reports
			  // no editing row (-1).
			  int row = table.convertRowIndexToModel(table.getEditingRow());
			  fireEditingStopped();

			  //  Invoke the Action
			  ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
			  // The model row travels as the command text, e.g. "7", which the action parses back
			  // with Integer.valueOf.
			  action.actionPerformed(event);
		  }

		  public void mousePressed(MouseEvent e)
		  {
			  // Remembers that the press landed on this column's active editor.
			  if (table.isEditing()
			  &&  table.getCellEditor() == this)
				  isButtonColumnEditor = true;
		  }

		  public void mouseReleased(MouseEvent e)
		  {
			  // Ends the editing session a press on the button started, so the next click begins a
			  // fresh one.
			  if (isButtonColumnEditor
			  &&  table.isEditing())
				  table.getCellEditor().stopCellEditing();

			  isButtonColumnEditor = false;
		  }

		  public void mouseClicked(MouseEvent e) {}
		  public void mouseEntered(MouseEvent e) {}
		  public void mouseExited(MouseEvent e) {}
	}
	
	/**
	 * Action whose only real method is actionPerformed: it toggles the direction of the pin at the
	 * row given in the command; every key reads as an empty string and it is always enabled.
	 */
	class DirectionAction implements Action	{

		@Override
		public Object getValue(String key) { return ""; }

		@Override
		public void putValue(String key, Object value) {}
		

		@Override
		public void setEnabled(boolean b) {}
		@Override
		public boolean isEnabled() { return true; }


		@Override
		public void addPropertyChangeListener(PropertyChangeListener listener) {}
		@Override
		public void removePropertyChangeListener(PropertyChangeListener listener) {}

		@Override
		public void actionPerformed(ActionEvent e) {
			int row = Integer.valueOf(e.getActionCommand());
			PPSPin pin = _pins.get(row);
			// Going from In to Out also restores PU/PD to its default, matching the model, which
			// closes PU/PD for outputs; any direction other than In becomes In with nothing else
			// changed.
			if (pin.getDirection() == PPSPin.Direction.In) {
				pin.setDirection(PPSPin.Direction.Out);
				pin.setPUPD(PPSPin.PUPD.getDefault());
			}
			else {
				pin.setDirection(PPSPin.Direction.In);
			}
			// The latch returns to Low on every toggle, in both directions.
			pin.setLatch(PPSPin.Latch.Low);

			// A pin whose Function cell shows Available, meaning no lock but some possible
			// function, is put on its GPIO function after the direction change.
			if (getModel().getValueAt(row, getColumnOrdinal(ColumnNames.FUNCTION)).equals("Available")) {
				pin.setGPIOFunction();
			}
			// Repaints the whole table, because direction also changes what the latch, PU/PD and
			// interrupt cells show and whether they are editable.
			repaint();
		}

	}
	

	/**
	 * Same button-column mechanics as DirectionColumn, for the latch: the button shows the latch
	 * level or n/a, and a click sends the model row to LATAction.
	 */
	public class LATColumn extends AbstractCellEditor
		implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener {
	      private final JTable table;
	      private final Action action;
	      private int mnemonic;
	      private final Border originalBorder;
	      private Border focusBorder;
	      private final JButton renderButton;
	      private final JButton editButton;
	      private Object editorValue;
	      private boolean isButtonColumnEditor;

	      public LATColumn ( JTable table, Action action, int column) {
		      super();
		      this.table = table;
		      this.action = action;
		      renderButton= new JButton();
		      editButton= new JButton();
		      editButton.setFocusPainted( false );
		      editButton.addActionListener( this );
		      originalBorder = editButton.getBorder();
		      final TableColumnModel columnModel = table.getColumnModel();
		      try {
		    	  columnModel.getColumn(column).setCellRenderer(this);
		    	  columnModel.getColumn(column).setCellEditor(this);
		      } catch ( Exception e) {
		    	  int i = 0;
		      }
		      table.addMouseListener(this);
	      }

	      public Border getFocusBorder() { return this.focusBorder; }

	      public void setFocusBorder(Border b) {
	          this.editButton.setBorder(b);
		  this.focusBorder = b;
	      }

	      public int getMnemonic() { return this.mnemonic; }

	      public void setMnemonic(int mnemonic) {
		  this.mnemonic = mnemonic;
	          this.renderButton.setMnemonic(mnemonic);
	          this.editButton.setMnemonic(mnemonic);
	      }
	      
		/**
		 * A null pin shows nothing. A pin locked to a function not named exactly "GPIO" shows its
		 * latch only when that function is GPIO-type or has preferred defaults; every other pin,
		 * including one locked to "GPIO", shows its latch only as an output. Example: an unlocked
		 * input pin shows n/a, and the same pin switched to Out shows its latch, e.g. Low.
		 */
		protected String getButtonText(PPSPin pin){
	    	  String retval;
	    	  if (pin == null) {
	    		  retval = "";	    		  
	    	  }
	    	  else if (pin.getState() == PPSPin.State.LOCKED && pin.getLockFunction() != null && !pin.getLockFunction().getName().equals("GPIO")) {
	    			  if (pin.getLockFunction().isGPIO() || pin.getLockFunction().getPreferredDefaults()) {
	    					  retval = pin.getLatch().toString();
	    			  }
	    			  else {
	    				  retval = "n/a";
	    			  }
	    	  }
	    	  else {
	    		  if (pin.getDirection() == PPSPin.Direction.Out) {
	    			  retval = pin.getLatch().toString();
	    		  }
	    		  else {
	    			  retval = "n/a";
	    		  }	    		  
	    	  }
	    	  return retval;

	      }
	      
	      //===== TableCellEditor methods =====
		@Override
		  public Component getTableCellEditorComponent(JTable table, Object value,
		                                               boolean isSelected, int row, int column)
		  {
			  // As in DirectionColumn, the view row indexes _pins directly.
			  PPSPin pin = _pins.get(row);
			  editButton.setText(getButtonText(pin));
			  editButton.setBorder( BorderFactory.createEtchedBorder()); 
			  this.editorValue = value;
			  return editButton;
		  }

		  @Override
		  public Object getCellEditorValue() { return this.editorValue; }

		  
		  @Override
		  public Component getTableCellRendererComponent(JTable table, Object value, 
				  boolean isSelected,  boolean hasFocus, int row, int column) {
			  PPSPin pin = _pins.get(row);
			  boolean editable = table.isCellEditable(row, column);
	    	  if (isSelected) {
	    		  this.renderButton.setForeground(table.getSelectionForeground());
	    		  this.renderButton.setBackground(table.getSelectionBackground());
	    	  } else {
	    		  this.renderButton.setForeground(table.getForeground());
	    		  this.renderButton.setBackground(SystemColor.window);
	    	  }		    		  
			  if ( hasFocus ) {
				  this.renderButton.setBorder(focusBorder);
			  } else {
				  this.renderButton.setBorder(originalBorder);
			  }
	    	  this.renderButton.setEnabled(editable);

	    	  this.renderButton.setText(getButtonText(pin));
			  return this.renderButton;			  
		  }

		  @Override
		  public void actionPerformed(ActionEvent e)
		  {
			  // Converted before fireEditingStopped, which clears the editing row.
			  int row = table.convertRowIndexToModel(table.getEditingRow());
			  fireEditingStopped();

			  //  Invoke the Action
			  ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
			  action.actionPerformed(event);
		  }

		  public void mousePressed(MouseEvent e)
		  {
			  if (table.isEditing()
			  &&  table.getCellEditor() == this)
				  isButtonColumnEditor = true;
		  }

		  public void mouseReleased(MouseEvent e)
		  {
			  if (isButtonColumnEditor
			  &&  table.isEditing())
				  table.getCellEditor().stopCellEditing();

			  isButtonColumnEditor = false;
		  }

		  public void mouseClicked(MouseEvent e) {}
		  public void mouseEntered(MouseEvent e) {}
		  public void mouseExited(MouseEvent e) {}
	}
	
	/**
	 * Action that flips the latch of the row's pin: Low becomes High and any other value becomes
	 * Low.
	 */
	class LATAction implements Action	{

		@Override
		public Object getValue(String key) { return ""; }

		@Override
		public void putValue(String key, Object value) {}
		

		@Override
		public void setEnabled(boolean b) {}
		@Override
		public boolean isEnabled() { return true; }


		@Override
		public void addPropertyChangeListener(PropertyChangeListener listener) {}
		@Override
		public void removePropertyChangeListener(PropertyChangeListener listener) {}

		@Override
		public void actionPerformed(ActionEvent e) {
			PPSPin pin = _pins.get(Integer.valueOf(e.getActionCommand()));
			if (pin.getLatch() == PPSPin.Latch.Low) {
				pin.setLatch(PPSPin.Latch.High);
			}
			else {
				pin.setLatch(PPSPin.Latch.Low);
			}
		}

	}
	
	/**
	 * Centered label renderer with a 5 pixel left indent and window background; it ignores
	 * selection and focus, and the cast requires the cell value to be a String or null.
	 */
	class PPSTableStringRenderer extends DefaultTableCellRenderer {

		/**
		 * One label reused for every cell and fully reconfigured on each call.
		 */
		JLabel label = new JLabel();

		public Component getTableCellRendererComponent(JTable table, Object value,
					   boolean isSelected, boolean hasFocus, int row, int column) {
			label.setOpaque(true);
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));
			label.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			label.setHorizontalAlignment(JLabel.CENTER);
			label.setVerticalAlignment(JLabel.CENTER);
			label.setText((String)value);
			label.setBackground(SystemColor.window);
			return label;
		}
	}
	
	/**
	 * Draws a cell as a closed one-item combo holding the current text, taking the table's
	 * selection colors; rebuild uses it for the Function column.
	 */
	class PPSTableComboRenderer extends DefaultTableCellRenderer {

		JComboBox<String> combo = new JComboBox<String>();

		public Component getTableCellRendererComponent(JTable table, Object value,
					   boolean isSelected, boolean hasFocus, int row, int column) {
			combo.setOpaque(true);
			combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
			combo.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
			combo.removeAllItems();
			combo.addItem(value.toString());
			if (isSelected) {
				combo.setBackground(table.getSelectionBackground());
				combo.setForeground(table.getSelectionForeground());
			} else {
				combo.setBackground(table.getBackground());
				combo.setForeground(table.getForeground());
			}		    		  

			return combo;
		}
	}
	
	/**
	 * Live view over _pins with no copied data: every read goes to the PPSPin. Listeners are added
	 * and removed here, but this class does not notify them, so changes show through the table's
	 * own repaints.
	 */
	class PPSTableModel implements TableModel {

		List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

		public PPSTableModel() {
		}

		@Override
		public int getRowCount() {
			return _pins.size();
		}

		@Override
		public int getColumnCount() {
			return getColumnManifest().length;
		}
		
		@Override
		public String getColumnName(int columnIndex) { return getColumnManifest()[columnIndex].name; }

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return getColumnManifest()[columnIndex].type;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {

			// Per-cell rules checked by ordinal: the identity columns are closed, most others need
			// the pin to have functions, and the latch, PU/PD and interrupt columns follow the
			// current direction.
			PPSPin pin = _pins.get(rowIndex);
			boolean locked = (pin.getState() == PPSPin.State.LOCKED);

			if (columnIndex == getColumnOrdinal(ColumnNames.PIN))  // Column 0 - pin number
				return false;
			if (columnIndex == getColumnOrdinal(ColumnNames.ID))  // Column 1 - pin ID
				return false;
			if (columnIndex == getColumnOrdinal(ColumnNames.USERNAME))  // Column 2 - custom name
			{				
				// A custom name can be edited only while a function is locked.
				return pin.getLockFunction() != null;
			}
			
			if (columnIndex == getColumnOrdinal(ColumnNames.FUNCTION))  // Column 3 - function names
 			{
				// The Function combo opens only for pins with at least one function.
				return pin.functions.size() > 0;
			}
			if (columnIndex == getColumnOrdinal(ColumnNames.DIR))          // Column 4 - direction
			{
				// Direction is editable for pins with functions, except when a pin in the LOCKED
				// state holds a function from a module other than BSP that is not named "GPIO".
				// Examples: locked to "GPIO" gives true, locked to an ADC module function gives
				// false, locked to a BSP function gives true.
				if (pin.functions.size() > 0) {
					if (pin.getLockFunction() != null) {
						if(pin.getLockFunction().getName().equals("GPIO")) {
							return true;
						}
						if (locked && !pin.getLockFunction().getModule().getName().equals("BSP")) {
							return false;
						}
					}
					return true;
				}
				return false;
			}
			
			if (columnIndex == getColumnOrdinal(ColumnNames.LAT))          // Column 5 - latch
			{
				// Latch is editable only for outputs; a locked pin with a lock function also needs
				// that function to be GPIO-type.
				if (locked && pin.getLockFunction() != null){
					return pin.getLockFunction().isGPIO() && pin.getDirection() == PPSPin.Direction.Out;
				}
				return pin.getDirection() == PPSPin.Direction.Out;
			}
			
			if (columnIndex == getColumnOrdinal(ColumnNames.PIO_INT))          // Column 9 - PIO interrupt value list
			{
				// Interrupt needs at least one potential function, an input direction and no
				// analog lock function.
				if (pin.getPotentialFunctions(null, true).isEmpty()) {
					return false;
				}
				if(pin.getDirection().equals(PPSPin.Direction.Out)) {
					return false;
				}
				if (pin.getLockFunction() != null && pin.getLockFunction().getAnalog()) {
					return false;
				}
				return true;
			}
			if (columnIndex == getColumnOrdinal(ColumnNames.BUFFER))          // Column 6 - output buffer
			{
				if (pin.getPotentialFunctions(null, true).isEmpty()) {
					return false;
				}
				return true;
			}
			// PU/PD is closed for outputs, which is why DirectionAction resets it when switching
			// to Out.
			if (columnIndex == getColumnOrdinal(ColumnNames.PUPD)) {
				if (pin.functions.isEmpty()) {
					return false;
				}
				if(pin.getDirection().equals(PPSPin.Direction.Out)) {
					return false;
				}
				return true;
			}
			// Polarity is closed for GPIO-type lock functions; PinFunctionTypeCombo resets
			// polarity to default when one is locked.
			if (columnIndex == getColumnOrdinal(ColumnNames.POLARITY)) {
				if (pin.functions.isEmpty()) {
					return false;
				}
				if (pin.getLockFunction() != null && pin.getLockFunction().isGPIO()) {
					return false;
				}
				return true;
			}
			if (columnIndex == getColumnOrdinal(ColumnNames.SLEW_RATE)) {
				return (pin.functions.size() > 0);
			}
			if (columnIndex == getColumnOrdinal(ColumnNames.DRIVE_STRENGTH)) {
				return (pin.functions.size() > 0);
			}
			// Reached by no current column, since each of the twelve is matched above.
			return true;
		}



		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			// Several branches return the pin's own setting objects (latch, buffer, polarity,
			// PU/PD, slew rate, drive strength), which the renderers show through toString.
			PPSPin pin = _pins.get(rowIndex);
			if (columnIndex == getColumnOrdinal(ColumnNames.PIN))                          // Column 0 - pin number
				return pin.number();
			if (columnIndex == getColumnOrdinal(ColumnNames.ID))                          // Column 1
				return pin.getName();
			if (columnIndex == getColumnOrdinal(ColumnNames.USERNAME))                          // Column 2
			{
				return pin.getTableCustomDisplayName(false);
			}
			// Shows the locked function's name, Available when some function could still be
			// chosen, otherwise an empty string.
			if (columnIndex == getColumnOrdinal(ColumnNames.FUNCTION))          // Column 3
			{
				if (pin.getLockFunction() != null)
					return pin.getLockFunction().getName();
				if (pin.getPotentialFunctions(null, true).size() > 0){
					return "Available";
				}
				else
					return "";
			}
			// true means In; Out and any other direction give false.
			if (columnIndex == getColumnOrdinal(ColumnNames.DIR))          // Column 4
				return pin.getDirection() == PPSPin.Direction.In;

			if (columnIndex ==  getColumnOrdinal(ColumnNames.LAT))          // Column 5
				return pin.getLatch();
			
			if (columnIndex == getColumnOrdinal(ColumnNames.BUFFER))          // Column 6
				return pin.getOutputBuffer();

			if (columnIndex == getColumnOrdinal(ColumnNames.POLARITY))          // Column 7
				return pin.getPolarity();
			
			if (columnIndex == getColumnOrdinal(ColumnNames.PUPD))          // Column 8
				return pin.getPUPD();
			
			if (columnIndex == getColumnOrdinal(ColumnNames.PIO_INT))          // Column 9
			{
				// Reading this cell can change the pin: an output direction or an analog lock
				// function writes Disabled into the stored interrupt, so painting the table alters
				// state. A blank stored value only reads as Disabled and is not written. Example:
				// an input pin set to Rising Edge and then switched to Out stores Disabled on the
				// next repaint.
				if (pin.getPotentialFunctions(null, true).isEmpty()) {
					return "";
				}

				if (pin.getPIOInterrupt().trim().isEmpty()) {
					return "Disabled";
				}
				if(pin.getDirection().equals(PPSPin.Direction.Out)) {
					pin.setPIOInterrupt("Disabled");
					return "Disabled";
				}
				if (pin.getLockFunction() != null) {
					if (pin.getLockFunction().getAnalog()) {
						pin.setPIOInterrupt("Disabled");
						return "Disabled";
					}
				}

				return pin.getPIOInterrupt();
			}			
			if (columnIndex == getColumnOrdinal(ColumnNames.SLEW_RATE))          // Column 11
				return pin.getSlewRate();
			if (columnIndex == getColumnOrdinal(ColumnNames.DRIVE_STRENGTH))          // Column 10
				return pin.getDriveStrength();

			// Unmatched columns yield null; every current column is matched above.
			return null;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Only the custom name is stored through the model, and only if no other pin already
			// uses it, ignoring case; updateTree runs on every call, including rejected names and
			// other columns.
			PPSPin pin = _pins.get(rowIndex);
			if (columnIndex == getColumnOrdinal(ColumnNames.USERNAME))          // Column 2
			{
				String value = (String) aValue;
				if (ValidateCustomName(_pins, value, pin))
				{					
					pin.setUserName(value);
				}
			}
			pin.updateTree();
		}

		@Override
		public void addTableModelListener(TableModelListener l) {
			_listeners.add(l);
		}

		@Override
		public void removeTableModelListener(TableModelListener l) {
			_listeners.remove(l);
		}
	}
	
	/**
	 * Must run before the table is usable, since the constructor sets no model. Reloads _pins in
	 * port or pin order, replaces the model and every column renderer and editor, then widens
	 * columns to their content. Each call creates new column objects, and DirectionColumn and
	 * LATColumn each add another mouse listener to the table.
	 */
	@Override
	public void rebuild() {
		if (PPSState.getPinOrderMode() == PPSState.PinOrderMode.PORTS)
			_pins = PPSState.getTable().getVisiblePortList();
		else
			_pins = PPSState.getTable().getVisiblePinList();


		setModel(new PPSTableModel());
		this.setSelectionModel(new PinSettingsTable.NullSelectionModel());
		// Reordering stays off because the editors find the pin ID at the fixed view column 1.
		this.getTableHeader().setReorderingAllowed(false);
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Set a fixed height for every row
		for (int i = 0; i < _pins.size(); i++) {
			this.setRowHeight(i, 22);					
		}			
		int column;

		column = getColumnOrdinal(ColumnNames.PIN); // Pin Number
		this.getColumnModel().getColumn( column ).setCellRenderer(new PPSTableStringRenderer());		
		// Preferred and minimum width both come from the manifest, so a column cannot be dragged
		// narrower than its listed width; resizeColumnWidth later changes only the preferred
		// width.
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);

		column = getColumnOrdinal(ColumnNames.ID); // Pin ID
		this.getColumnModel().getColumn( column).setCellRenderer(new PPSTableStringRenderer());		
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);

		column = getColumnOrdinal(ColumnNames.USERNAME);
		this.getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);


		column = getColumnOrdinal(ColumnNames.FUNCTION);
		// The editor registers itself on the column in its constructor, so the instance needs no
		// variable.
		new PinFunctionTypeCombo( this, column);
		this.getColumnModel().getColumn(column).setCellRenderer(new PPSTableComboRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);


		column = getColumnOrdinal(ColumnNames.DIR);
		// DirectionColumn installs itself as both renderer and editor for this column.
		new DirectionColumn(this, new DirectionAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);
		
		column = getColumnOrdinal(ColumnNames.LAT);
		// LATColumn likewise installs itself as both renderer and editor.
		new LATColumn(this, new LATAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);

		column = getColumnOrdinal(ColumnNames.BUFFER);
		// ComboEditorRenderer installs itself only as editor, so each instance is also set as the
		// column's renderer explicitly.
		ComboEditorRenderer bufferComboEDR = 
			new ComboEditorRenderer(this, column, getOutputBufferValues(),
					(pin,val)->pin.setOutputBuffer(val));
			getColumnModel().getColumn(column).setCellRenderer(bufferComboEDR);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);

		
		column = getColumnOrdinal(ColumnNames.POLARITY);
		ComboEditorRenderer polarityComboEDR = 
			new ComboEditorRenderer(this, column, getPolarityValues(),
					(pin,val)->pin.setPolarity(val));
		getColumnModel().getColumn(column).setCellRenderer(polarityComboEDR);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);
		
		column = getColumnOrdinal(ColumnNames.PUPD);
		ComboEditorRenderer pupdComboEDR = 
			new ComboEditorRenderer(this, column, getPUPDValues(), 
					(pin,val)->pin.setPUPD(val));
			
		getColumnModel().getColumn(column).setCellRenderer(pupdComboEDR);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);
		
		column = getColumnOrdinal(ColumnNames.PIO_INT);
		// The interrupt column uses the generic combo editor with the same six modes
		// PIOInterruptColumn lists.
		ComboEditorRenderer interruptComboEDR = 
			new ComboEditorRenderer(this, column, getInterruptValues(), 
					(pin,val)->pin.setPIOInterrupt(val));
			
		getColumnModel().getColumn(column).setCellRenderer(interruptComboEDR);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);
		
		column = getColumnOrdinal(ColumnNames.SLEW_RATE);
		ComboEditorRenderer slewComboEDR = 
			new ComboEditorRenderer(this, column, getSlewRateValues(), 
					(pin,val)->pin.setSlewRate(val));
			
		getColumnModel().getColumn(column).setCellRenderer(slewComboEDR);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);

		column = getColumnOrdinal(ColumnNames.DRIVE_STRENGTH);
		ComboEditorRenderer driveStrengthComboEDR = 
			new ComboEditorRenderer(this, column, getDriveStrengthValues(), 
					(pin,val)->pin.setDriveStrength(val));
			
		getColumnModel().getColumn(column).setCellRenderer(driveStrengthComboEDR);
		getColumnModel().getColumn(column).setPreferredWidth(getColumnManifest()[column].width);
		getColumnModel().getColumn(column).setMinWidth(getColumnManifest()[column].width);


		// Runs last, after every renderer is installed, because it measures the cells through
		// those renderers.
		resizeColumnWidth(this);
	}
	/**
	 * Value lists are rebuilt on each call; each string is passed to the pin setter exactly as
	 * listed.
	 */
	private List<String> getOutputBufferValues(){
		List<String> values = new ArrayList<String>();
		values.add("Push Pull");
		values.add("Open Drain");
		return values;
	}
	private List<String> getPolarityValues(){
		List<String> values = new ArrayList<String>();
		values.add("Non-Inverted");
		values.add("Inverted");
		return values;
	}
	private List<String> getPUPDValues(){
		List<String> values = new ArrayList<String>();
		values.add("None");
		values.add("Pull Up");
		values.add("Pull Down");
		values.add("Repeater");
		return values;
	}

	private List<String> getInterruptValues() {
		List<String> values = new ArrayList<String>();
		values.add("Disabled");
		values.add("Low Level");
		values.add("High Level");
		values.add("Rising Edge");
		values.add("Falling Edge");
		values.add("Either Edge");
		return values;
	}
	private List<String> getSlewRateValues(){
		List<String> values = new ArrayList<String>();
		values.add("Slow");
		values.add("Fast");
		return values;
	}
	private List<String> getDriveStrengthValues(){
		List<String> values = new ArrayList<String>();
		values.add("Level0");
		values.add("Level1");
		values.add("Level2");
		values.add("Level3");
		return values;
	}

	/**
	 * Sets each column's preferred width to the widest rendered cell plus 1 pixel, capped at 300;
	 * headers are not measured. TableColumn clamps the preferred width to the minimum set in
	 * rebuild: cells measuring 64, 88 and 71 give 89, which becomes 100 for the Function column.
	 */
	private void resizeColumnWidth(JTable table) {
		final TableColumnModel columnModel = table.getColumnModel();
		for (int column = 0; column < table.getColumnCount(); column++) {
			int width = 0; // Min width
			for (int row = 0; row < table.getRowCount(); row++) {
				TableCellRenderer renderer = table.getCellRenderer(row, column);
				Component comp = table.prepareRenderer(renderer, row, column);
				width = Math.max(comp.getPreferredSize().width + 1 , width);
			}

			if (width>300) width=300;
			columnModel.getColumn(column).setPreferredWidth(width);
		}
	}
	
	/**
	 * Returns false and shows a dialog when another pin, by pin ID, already has checkValue as its
	 * custom name, ignoring case; pins without a name are skipped and the edited pin may keep its
	 * own name. Example: pin B named led makes LED fail for pin A, while B itself may be renamed
	 * LED.
	 */
	public static boolean ValidateCustomName(List<PPSPin> pinsList, String checkValue, PPSPin currentRow) 
	{
		for (PPSPin pin : pinsList)
		{
			String userName = pin.getUserName();
			// Empty names are skipped, so an empty checkValue never matches and always passes.
			if (userName != null && !userName.isEmpty())
			{
				if ((userName.equalsIgnoreCase(checkValue) && !currentRow.getName().equals(pin.getName()))) {
					JOptionPane.showMessageDialog(null, "This custom name is already configured for another pin ID \""
							+ pin.getName()
							+ "\".\n\n Please enter a valid unique custom name.");
					return false;                            
				}
			}			
		}
		return true;
	}

}
