/*
 * Shows and edits the I/O settings of each pin: function, direction, latch, open drain, analog
 * mode, change notification and pull-up. The settings are held as PPSPin objects. rebuild() takes
 * the visible pin list from PPSState in port or pin order, installs PPSTableModel over that shared
 * _pins list, and gives most columns a custom renderer or editor. The TRIS, LAT, ANSEL and CNPU
 * editors stop editing on a click and hand the model row, as an ActionEvent command string, to a
 * paired Action that changes the pin. The Function combo and the CNEN check box change the pin
 * themselves. Picking a function locks or unlocks the pin, then sets change notification,
 * direction, latch and pull-up by whether the name looks like "CN<digits>" or "AN<digits>".
 */
package com.microchip.gpio_01166.settings;

import com.microchip.SAMC2xpinmanager.settings.PPSTableStringRenderer;
import com.microchip.gpio_01618.PPSFunction;
import com.microchip.gpio_01618.PPSPin;
import com.microchip.gpio_01618.PPSState;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Pin settings table for devices without peripheral pin select
 * 
 */
public class NonPPSSettingsTable extends PinSettingsTable
{
    // The column manifest is a static data member so that static methods
    // can access the information.

    private static class ColumnDefinition {
	/**
	 * Header text for the column, returned by PPSTableModel.getColumnName. It may hold HTML, so a
	 * "<br>" splits the header over two lines.
	 */
	String name;
	/**
	 * Column width in pixels. rebuild() uses it as both the preferred and the minimum width, and
	 * auto-resize is turned off, so this is the width shown.
	 */
	int width;
	boolean editable;
	/**
	 * Returned by getColumnClass. JTable uses it to choose a default renderer and editor for
	 * columns with no custom ones; for example, ODC is Boolean and gets no custom editor.
	 */
	Class<?> type;

	public ColumnDefinition (String name, int width, boolean editable, Class<?> type) {
	    this.name = name;
	    this.width = width;
	    this.editable = editable;
	    this.type = type;
	}
    }

    /*
     * Column header labels, indexed by ColumnNames
     */
    static final String[] columnNames = { "<html>Pin<br>Number</center</html>",
					  "<html>Pin ID</center</html>",
					  "<html>Voltage<br>Tolerance</html>",
					  "<html>Name</html>",
					  "<html>Function</html>",
					  "<html>Direction<br>(TRIS)</html>",
					  "<html>Latch<br>(LAT)</html>",
					  "<html>Open Drain<br>(ODC)</html>",
					  "<html>Mode<br>(ADPCFG)</html>",
					  "<html>Change Notification<br>(CNEN)</html>",			  
					  "<html>Pull Up<br>(CNPUE)</html>"
    };

    /**
     * Each ordinal is used directly as a column index in the model, the manifest and rebuild(), so
     * this order must match columnNames and columnManifest. Static fields initialize in textual
     * order, and columnManifest reads columnNames, so columnNames must stay declared above
     * columnManifest.
     */
    enum ColumnNames { PIN, ID, VOLTAGE, USERNAME, FUNCTION, TRIS, LAT, ODC, ANSEL, CNEN, CNPU }

    // This is a static data member that is initialized before the constructor
    static final ColumnDefinition[] columnManifest =
    {
	new ColumnDefinition (columnNames[ColumnNames.PIN.ordinal()], 50, false, String.class),
	new ColumnDefinition (columnNames[ColumnNames.ID.ordinal()], 80, false, String.class),
	new ColumnDefinition (columnNames[ColumnNames.VOLTAGE.ordinal()], 80, false, String.class),
	new ColumnDefinition (columnNames[ColumnNames.USERNAME.ordinal()], 140, false, String.class),
	new ColumnDefinition (columnNames[ColumnNames.FUNCTION.ordinal()], 100, true, String.class),
	new ColumnDefinition (columnNames[ColumnNames.TRIS.ordinal()], 80, true, Boolean.class),
	new ColumnDefinition (columnNames[ColumnNames.LAT.ordinal()], 80, true, Boolean.class),
	new ColumnDefinition (columnNames[ColumnNames.ODC.ordinal()], 80, true, Boolean.class),
	new ColumnDefinition (columnNames[ColumnNames.ANSEL.ordinal()], 100, true, Boolean.class),
	new ColumnDefinition (columnNames[ColumnNames.CNEN.ordinal()], 120, true, Boolean.class),
	new ColumnDefinition (columnNames[ColumnNames.CNPU.ordinal()], 80, true, Boolean.class)
    };

    /**
     * PinFunctionTypeCombo - Combo box editor for the "Function" column
     */
    public class PinFunctionTypeCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener
    {
	/**
	 * The table being edited. editBoxChanged reads the pin ID from its column 1 to find the PPSPin
	 * that was changed.
	 */
	private final JTable table;

	private int mnemonic;
	private Border focusBorder;
	private final JLabel renderBox;
	/**
	 * One combo serves every edit in the column. Its model is replaced each time editing starts,
	 * so items from an earlier row never carry over.
	 */
	private final JComboBox editBox;
	private Object editorValue;

	// Marker item that is drawn as a separator line before the BSP functions
	static final String SEPARATOR = "SEPARATOR";
	int row;

	/**
	 * Installs itself as both renderer and editor of the column. rebuild() then sets a
	 * PPSTableStringRenderer on the Function column, so after rebuild this object acts only as the
	 * editor.
	 */
	public PinFunctionTypeCombo (JTable table, int column)
	{
	    this.table = table;

	    renderBox = new JLabel();
	    editBox = new JComboBox();

	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.getColumn(column).setCellRenderer(this);
	    columnModel.getColumn(column).setCellEditor(this);
	}

	public Border getFocusBorder()
	{
	    return focusBorder;
	}

	/**
	 * The border goes only on the edit combo; the render label sets its own empty border on every
	 * paint.
	 */
	public void setFocusBorder(Border focusBorder)
	{
	    this.focusBorder = focusBorder;
	    editBox.setBorder(focusBorder);
	}

	public int getMnemonic()
	{
	    return mnemonic;
	}

	public void setMnemonic(int mnemonic)
	{
	}

	/**
	 * Fills the combo as "Available", the sorted non-BSP functions, a separator if any BSP
	 * functions exist, then the sorted BSP functions. For example, functions RB0, AN2 and CN4 plus
	 * BSP function LED1 give "Available", "AN2", "CN4", "RB0", SEPARATOR, "LED1". The current
	 * function is then preselected.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    editBox.setModel(new DefaultComboBoxModel());

	    // Column 1 is the ID column. Its pin name is the key PPSState uses to look up the PPSPin.
	    String pinName = (String) table.getValueAt(row, 1);
	    PPSPin pin = PPSState.getPin(pinName);

	    List<String> names = new ArrayList<String>();
	    List<String> bspNames = new ArrayList<String>();

	    // Functions whose module is named "BSP" are kept in a separate group below the separator;
	    // all others go in the main group.
	    for (PPSFunction func : pin.getAvailableFunctions(true))
	    {
		if (!func.getModule().getName().equals("BSP"))
		{
		    names.add(func.getName());
		}
		else
		{
		    bspNames.add(func.getName());
		}
	    }

	    // Natural String order, so "AN10" sorts before "AN2".
	    Collections.sort(names);
	    Collections.sort(bspNames);

	    // Inserted after sorting so it stays at index 0. It stands for an unlocked pin, and
	    // SeparatorComboBoxListener's constructor selects index 0 as its fallback.
	    names.add(0, "Available");

	    for (String name : names)
	    {
		editBox.addItem(name);
	    }

	    // The divider is added only when there is a BSP group for it to head.
	    if (!bspNames.isEmpty())
	    {
		editBox.addItem(SEPARATOR);
	    }

	    for (String bspName : bspNames)
	    {
		editBox.addItem(bspName);
	    }

	    // The renderer draws the SEPARATOR item as a gray label, and the listener bounces the
	    // selection back whenever that item is picked.
	    editBox.setRenderer(new SeparatorComboListRenderer());
	    editBox.addActionListener(new SeparatorComboBoxListener(editBox));

	    // Shows the pin's current state, "Available" when unlocked. This selection fires an action
	    // event, so the separator listener records it as its currentItem.
	    if (pin.getLockFunction() == null)
	    {
		editBox.setSelectedItem("Available");
	    }
	    else
	    {
		editBox.setSelectedItem(pin.getLockFunction().getName());
	    }

	    // Removing before adding keeps a single registration even if editing restarts before the
	    // popup closes. Both popup-close handlers remove the listener again.
	    editBox.removePopupMenuListener(this);
	    editBox.addPopupMenuListener(this);

	    return editBox;
	}

	/**
	 * The function choice is applied to the pin in editBoxChanged, not through the model;
	 * PPSTableModel.setValueAt has no Function branch.
	 */
	public Object getCellEditorValue()
	{
	    return editorValue;
	}

	/**
	 * Paints the value as left-aligned text with a 10-pixel left inset, using the table's
	 * selection colors when the row is selected.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value,
							boolean isSelected, boolean hasFocus, int row, int column)
	{
	    renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	    renderBox.setText(value.toString());
	    renderBox.setHorizontalAlignment(SwingConstants.LEFT);
	    renderBox.setOpaque(true);
	    renderBox.setFont(table.getFont());
	    if (isSelected)
	    {
		renderBox.setBackground(table.getSelectionBackground());
		renderBox.setForeground(table.getSelectionForeground());
	    }
	    else
	    {
		renderBox.setBackground(table.getBackground());
		renderBox.setForeground(table.getForeground());
	    }
	    return renderBox;
	}

	/**
	 * Reads the chosen item and the pin's current function, and returns early when they are equal.
	 * "Available" unlocks the pin and resets it to defaults. Any other name locks the pin to that
	 * function, unlocking a different function first. Afterwards the user name is cleared and
	 * fnUpdate_CNEN_CNPU_ColumnValue sets the CN, direction, latch and pull-up fields. For
	 * example, going from "RB0" to "AN3" unlocks RB0, locks AN3, and makes the pin an input with
	 * latch low, CN off and pull-up off.
	 */
	public void editBoxChanged(int row)
	{
	    String pinName = (String) table.getValueAt(row, 1);

	    PPSPin pin = PPSState.getPin(pinName);

	    // A null pin means the name in column 1 did not resolve; the change is logged and dropped.
	    if (pin == null)
	    {
		Log.write("PinMgr", Log.Severity.Error, "NonPPSPinTable:editBoxChanged - Pin not found: " + pinName, Log.Level.DEBUG);
		return;
	    }
	    
	    String name = (String) editBox.getSelectedItem();
	    // Returns "Available" for an unlocked pin, the same string as the combo's first item, so
	    // the equality test also catches reselecting "Available".
	    String szPreviousName = fngetPreviousConfiguredFuntionName( pin );

	    // If the previous name is the same as the current name, there is nothing to do.
	    if( szPreviousName.equals( name ) == true )
	    {
		return;
	    }
    
	    if (name.equals("Available"))
	    {
		pin.unlock(false);
		pin.resetToDefault();
	    }
	    else
	    {
		// The pin must be unlocked from its old function before it is locked to a new one.
		PPSFunction lockFunc = pin.getLockFunction();

		if (lockFunc == null)
		{
		    pin.lock(name, false, -1, true);
		}
		else
		{
		    if (!name.equals(pin.getLockFunction().getName()))
		    {
			pin.unlock(false);
			pin.lock(name, false, -1, true);
		    }
		}
	    }

	    /*
	     * Reset the user name when a new function is selected.
	     */
	    pin.setUserName("");

	    // Additional work for change notification and pull up
	    fnUpdate_CNEN_CNPU_ColumnValue( name, pin );

	}

	
	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
	}

	/**
	 * Closing the popup commits the choice for the row being edited, then ends editing. The row is
	 * read before fireEditingStopped, because once editing stops the table no longer reports an
	 * editing row.
	 */
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
	    editBoxChanged(table.getEditingRow());

	    fireEditingStopped();
	    editBox.removePopupMenuListener(this);
	}

	/**
	 * A cancelled popup ends editing without calling editBoxChanged here.
	 */
	public void popupMenuCanceled(PopupMenuEvent e)
	{
	    fireEditingStopped();
	    editBox.removePopupMenuListener(this);
	}

	/**
	 * A shared list renderer. The SEPARATOR marker gets its own gray label; every other item
	 * reuses this label, recolored for selection.
	 */
	private class SeparatorComboListRenderer extends JLabel implements ListCellRenderer
	{
	    JLabel separator;

	    public SeparatorComboListRenderer()
	    {
		setOpaque(true);
		setBorder(new EmptyBorder(1, 1, 1, 1));

		// Drawn in place of the SEPARATOR entry to head the BSP group in the drop-down list.
		separator = new JLabel("----------BSP----------");
		separator.setForeground(Color.LIGHT_GRAY);
	    }

	    public Component getListCellRendererComponent( JList list, Object value,
						    int index, boolean isSelected, boolean cellHasFocus) {

		// A null item, such as an empty selection, renders as blank text instead of throwing.
		String str = (value == null) ? "" : value.toString();

		if (SEPARATOR.equals(str))
		{
		    return separator;
		}

		if (isSelected)
		{
		    setBackground(list.getSelectionBackground());
		    setForeground(list.getSelectionForeground());
		}
		else
		{
		    setBackground(list.getBackground());
		    setForeground(list.getForeground());
		}

		setFont(list.getFont());
		setText(str);
		return this;
	    }
	}

	/**
	 * Prevents the SEPARATOR marker from remaining selected by restoring the last real item
	 * whenever it is chosen.
	 */
	private class SeparatorComboBoxListener implements ActionListener
	{
	    JComboBox combo;
	    Object currentItem;

	    SeparatorComboBoxListener(JComboBox comboBox)
	    {
		this.combo = comboBox;
		// Index 0 always exists, because "Available" is inserted first. It serves as the fallback
		// until a real selection arrives.
		comboBox.setSelectedIndex(0);
		currentItem = comboBox.getSelectedItem();
	    }

	    public void actionPerformed(ActionEvent e)
	    {
		String tempItem = (String) combo.getSelectedItem();

		// Picking the separator restores the previous item. That restore fires this listener again
		// with a non-separator item, which only re-records the same currentItem.
		if (SEPARATOR.equals(tempItem))
		{
		    combo.setSelectedItem(currentItem);
		} else
		{
		    currentItem = tempItem;
		}
	    }
	}

    }

    /**
     * TRISColumn - Button editor for the direction column.
     */
    public class TRISColumn extends AbstractCellEditor
	implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener 
    {
        /**
         * The table being edited; its editing row becomes the command of the event passed to the
         * action.
         */
        private final JTable table;
        /**
         * Receives an ActionEvent whose command is the model row as a string. TRISAction parses it
         * and toggles that pin's direction.
         */
        private final Action action;

        private int mnemonic;
        private final Border originalBorder;
        private Border focusBorder;

        private final JButton renderButton;
        private final JButton editButton;
        private Object editorValue;
        /**
         * Set on mouse press only when this column's editor is active, so that mouseReleased stops
         * editing only for the column that was being edited.
         */
        private boolean isButtonColumnEditor;

	/**
	 * renderButton paints every cell in the column, and editButton becomes the live component
	 * while a cell is edited. The mouse listener is added to the whole table, so every button
	 * column receives every click and relies on isButtonColumnEditor to tell whether a click is
	 * its own.
	 */
	public TRISColumn(JTable table, Action action, int column)
	{
	    super();
	    this.table = table;
	    this.action = action;

	    renderButton = new JButton();

	    editButton = new JButton();
	    editButton.setFocusPainted(false);
	    editButton.addActionListener(this);
	    // Saved so the renderer can put the normal border back when a cell loses focus.
	    originalBorder = editButton.getBorder();

	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.getColumn(column).setCellRenderer(this);
	    columnModel.getColumn(column).setCellEditor(this);

	    table.addMouseListener(this);
        }

        /**
         *  Get the border of the button when the cell has focus
         *
         *  @return the focus border
         */
        public Border getFocusBorder()
        {
            return focusBorder;
        }

        /**
         *  The border of the button when the cell has focus
         *
         *  @param focusBorder the focus border
         */
        public void setFocusBorder(Border focusBorder)
        {
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }

        public int getMnemonic()
        {
            return mnemonic;
        }

        /**
         *  The mnemonic to activate the button when the cell has focus
         *
         *  @param mnemonic the mnemonic
         */
        public void setMnemonic(int mnemonic)
	{
            this.mnemonic = mnemonic;
            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }

	/**
	 * Returns "In", "Out" or "n/a". A locked pin with no lock function, a GPIO function, or a
	 * function with preferred defaults shows its direction. A pin locked to any other function
	 * shows "In" if analog, otherwise "n/a". An unlocked pin shows "n/a" when it has no potential
	 * functions; otherwise it shows "Out" only when its direction is Out, and "In" for any other
	 * direction.
	 */
	private String getButtonText (PPSPin pin)
	{
	    if (pin.getState() == PPSPin.State.LOCKED)
	    {
		if (pin.getLockFunction() == null ||
		    pin.getLockFunction().isGPIO() ||
		    pin.getLockFunction().getPreferredDefaults())
		{
		    if (pin.getDirection() == PPSPin.Direction.In)
		    {
			return "In";
		    }
		    else
		    {
			return "Out";
		    }
		}
		else
		{
		    if (pin.getAnalog())
		    {
			return "In";
		    }
		    else
		    {
			return "n/a";
		    }
		}
	    }
	    else
	    {

		ArrayList<PPSFunction> functions = pin.getPotentialFunctions(null, true);

		if (functions.size() > 0)
		{
		    if (pin.getDirection() == PPSPin.Direction.Out)
		    {
			return "Out";
		    }
		    else
		    {
			return "In";
		    }
		}
		else
		{
		    return "n/a";
		}
	    }
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    // The row passed in is used directly as an index into _pins.
	    PPSPin pin = _pins.get(row);

	    editButton.setText(getButtonText(pin));
	    editButton.setBorder(BorderFactory.createEtchedBorder());
	    editorValue = value;

	    return editButton;
	}

	public Object getCellEditorValue()
	{
	    return editorValue;
	}

	/**
	 * The text comes from the pin, not from the cell value. The button is disabled where the model
	 * reports the cell as not editable, for example a pin locked to a non-GPIO function.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
							    int row, int column)
	{
	    PPSPin pin = _pins.get(row);
	    ((Boolean)value).booleanValue();

	    boolean editable = table.isCellEditable(row, column);

	    if (isSelected)
	    {
		renderButton.setForeground(table.getSelectionForeground());
		renderButton.setBackground(table.getSelectionBackground());
	    }
	    else
	    {
		renderButton.setForeground(table.getForeground());
		// Unselected cells use the system window color, not the table background, so the button
		// matches the other button columns.
		renderButton.setBackground(SystemColor.window);
	    }

	    if (hasFocus)
	    {
		renderButton.setBorder(focusBorder);
	    }
	    else
	    {
		renderButton.setBorder(originalBorder);
	    }

	    renderButton.setEnabled(editable);
	    renderButton.setText(getButtonText(pin));

	    return renderButton;
	}

        /**
         * The row is read before fireEditingStopped, because stopping the edit clears the table's
         * editing row. It is converted to a model index, which is what the action uses to index
         * _pins.
         */
        public void actionPerformed(ActionEvent e)
	{
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
	    action.actionPerformed(event);
        }

        /**
         * Records whether the press began while this column's editor was active.
         */
        public void mousePressed(MouseEvent e)
	{
            if (table.isEditing() && table.getCellEditor() == this)
                isButtonColumnEditor = true;
        }

        /**
         * Ends an active edit from this column when the mouse is released, so the button does not
         * stay in edit mode after the click; the flag is then cleared for the next press.
         */
        public void mouseReleased(MouseEvent e)
	{
            if (isButtonColumnEditor && table.isEditing())
                table.getCellEditor().stopCellEditing();

            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }

    /**
     * A minimal Action. Only actionPerformed does anything: getValue returns "" for every key,
     * isEnabled is always true, and the other methods do nothing.
     */
    class TRISAction implements Action
    {
	public Object getValue(String key){return "";}
	public void putValue(String key, Object value) {}
	public void setEnabled(boolean b) {}
	public boolean isEnabled(){return true;}
	public void addPropertyChangeListener(PropertyChangeListener listener){}
	public void removePropertyChangeListener(PropertyChangeListener listener){}

	/**
	 * The command is the model row as a decimal string; for example, "3" toggles the direction of
	 * _pins.get(3).
	 */
	public void actionPerformed(ActionEvent e)
	{
	    int row = Integer.valueOf(e.getActionCommand());
	    PPSPin pin = _pins.get(row);
	    if (pin.getDirection() == PPSPin.Direction.In)
	    {
		pin.setDirection(PPSPin.Direction.Out);
	    }
	    else
	    {
		pin.setDirection(PPSPin.Direction.In);
	    }

	    // Reset the latch to low whenever the direction changes.
	    pin.setLatch(PPSPin.Latch.Low);

	    // Redraws the whole table, because the pin was changed directly and no TableModelEvent is
	    // sent.
	    repaint();
	}
    }

    /**
     * A column with buttons to change the latch value
     */
    public class LATColumn extends AbstractCellEditor
	implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener 
    {
        private final JTable table;
        private final Action action;

        private int mnemonic;
        private final Border originalBorder;
        private Border focusBorder;

        private final JButton renderButton;
        private final JButton editButton;
        /**
         * Only stored and returned; the latch change is made by the action, not through
         * getCellEditorValue.
         */
        private Object editorValue;
        private boolean isButtonColumnEditor;

	public LATColumn(JTable table, Action action, int column)
	{
	    super();
	    this.table = table;
	    this.action = action;

	    renderButton = new JButton();

	    editButton = new JButton();
	    editButton.setFocusPainted(false);
	    editButton.addActionListener(this);
	    originalBorder = editButton.getBorder();

	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.getColumn(column).setCellRenderer(this);
	    columnModel.getColumn(column).setCellEditor(this);

	    table.addMouseListener(this);
        }

        /**
         *  Get the border of the button when the cell has focus
         *
         *  @return the focus border
         */
        public Border getFocusBorder()
        {
            return focusBorder;
        }

        /**
         *  The border of the button when the cell has focus
         *
         *  @param focusBorder the focus border
         */
        public void setFocusBorder(Border focusBorder)
	{
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }

        public int getMnemonic()
	{
            return mnemonic;
        }

        /**
         *  The mnemonic to activate the button when the cell has focus
         *
         *  @param mnemonic the mnemonic
         */
        public void setMnemonic(int mnemonic)
	{
            this.mnemonic = mnemonic;
            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }

	/**
	 * A null pin shows empty text. A locked pin with no lock function, a GPIO function, or a
	 * function with preferred defaults shows its latch value as a string; one locked to any other
	 * function shows "n/a". An unlocked pin shows its latch only when its direction is Out,
	 * matching isCellEditable for this column.
	 */
	private String getButtonText (PPSPin pin)
	{
	    if (pin == null)
	    {
		return "";
	    }

	    if (pin.getState() == PPSPin.State.LOCKED)
	    {
		if (pin.getLockFunction() == null ||
		    pin.getLockFunction().isGPIO() ||
		    pin.getLockFunction().getPreferredDefaults())
		{
		    return pin.getLatch().toString();
		}
		else
		{
		    return "n/a";
		}
	    }
	    else
	    {
		if (pin.getDirection() == PPSPin.Direction.Out)
		{
		    return pin.getLatch().toString();
		}
		else
		{
		    return "n/a";
		}
	    }
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    PPSPin pin = _pins.get(row);

	    editButton.setText(getButtonText(pin));
	    editButton.setBorder(BorderFactory.createEtchedBorder());
	    editorValue = value;

	    return editButton;
	}

	public Object getCellEditorValue()
	{
	    return editorValue;
	}

	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
							    int row, int column)
	{
	    // The cell value is not read; the text is built from the pin.
	    PPSPin pin = _pins.get(row);
	    boolean editable = table.isCellEditable(row, column);

	    if (isSelected)
	    {
		renderButton.setForeground(table.getSelectionForeground());
		renderButton.setBackground(table.getSelectionBackground());
	    }
	    else
	    {
		renderButton.setForeground(table.getForeground());
		renderButton.setBackground(SystemColor.window);
	    }

	    if (hasFocus)
	    {
		renderButton.setBorder(focusBorder);
	    }
	    else
	    {
		renderButton.setBorder(originalBorder);
	    }

	    renderButton.setEnabled(editable);
	    renderButton.setText(getButtonText(pin));

	    return renderButton;
	}

        public void actionPerformed(ActionEvent e)
	{
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
	    action.actionPerformed(event);
        }

        public void mousePressed(MouseEvent e)
	{
            if (table.isEditing() && table.getCellEditor() == this)
                isButtonColumnEditor = true;
        }

        public void mouseReleased(MouseEvent e)
	{
            if (isButtonColumnEditor && table.isEditing())
                table.getCellEditor().stopCellEditing();

            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }

    class LATAction implements Action
    {
	public Object getValue(String key){return "";}
	public void putValue(String key, Object value) {}
	public void setEnabled(boolean b) {}
	public boolean isEnabled(){return true;}
	public void addPropertyChangeListener(PropertyChangeListener listener){}
	public void removePropertyChangeListener(PropertyChangeListener listener){}

	/**
	 * Low becomes High; any other latch value becomes Low.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    PPSPin pin = _pins.get(Integer.valueOf(e.getActionCommand()));
	    if (pin.getLatch() == PPSPin.Latch.Low)
	    {
		pin.setLatch(PPSPin.Latch.High);
	    }
	    else
	    {
		pin.setLatch(PPSPin.Latch.Low);
	    }
	}
    }


    /**
     * A column with buttons to change the analog / digital value
     */
    public class ANSELColumn extends AbstractCellEditor
	implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener 
    {
        private final JTable table;
        private final Action action;

        private int mnemonic;
        private final Border originalBorder;
        private Border focusBorder;

        private final JButton renderButton;
        private final JButton editButton;
        private Object editorValue;
        private boolean isButtonColumnEditor;

	public ANSELColumn(JTable table, Action action, int column)
	{
	    super();
	    this.table = table;
	    this.action = action;

	    renderButton = new JButton();

	    editButton = new JButton();
	    editButton.setFocusPainted(false);
	    editButton.addActionListener(this);
	    originalBorder = editButton.getBorder();

	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.getColumn(column).setCellRenderer(this);
	    columnModel.getColumn(column).setCellEditor(this);

	    table.addMouseListener(this);
        }

        /**
         *  Get the border of the button when the cell has focus
         *
         *  @return the focus border
         */
        public Border getFocusBorder()
        {
            return focusBorder;
        }

        /**
         *  The border of the button when the cell has focus
         *
         *  @param focusBorder the focus border
         */
        public void setFocusBorder(Border focusBorder)
	{
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }

        public int getMnemonic()
	{
            return mnemonic;
        }

        /**
         *  The mnemonic to activate the button when the cell has focus
         *
         *  @param mnemonic the mnemonic
         */
        public void setMnemonic(int mnemonic)
	{
            this.mnemonic = mnemonic;
            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }

	/**
	 * A null pin shows empty text. A locked pin shows "Analog" or "Digital" from getAnalog alone.
	 * An unlocked pin shows "Analog" only when it is analog-capable and its analog flag is set.
	 */
	private String getButtonText (PPSPin pin)
	{
	    if (pin == null)
	    {
		return "";
	    }

	    if (pin.getState() == PPSPin.State.LOCKED)
	    {
		if (pin.getAnalog())
		{
		    return "Analog";
		}
		else
		{
		    return "Digital";
		}
	    }
	    else
	    {
		if (pin.getAnalogCapable() && pin.getAnalog())
		{
		    return "Analog";
		}
		else
		{
		    return "Digital";
		}
	    }
	}


	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    PPSPin pin = _pins.get(row);

	    editButton.setText(getButtonText(pin));
	    editButton.setBorder(BorderFactory.createEtchedBorder());
	    editorValue = value;

	    return editButton;
	}

	public Object getCellEditorValue()
	{
	    return editorValue;
	}

	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
							    int row, int column)
	{
	    PPSPin pin = _pins.get(row);
	    ((Boolean)value).booleanValue();

	    // isCellEditable returns false for every ANSEL cell, so this button always renders
	    // disabled and the editor is not opened through the table.
	    boolean editable = table.isCellEditable(row, column);

	    if (isSelected)
	    {
		renderButton.setForeground(table.getSelectionForeground());
		renderButton.setBackground(table.getSelectionBackground());
	    }
	    else
	    {
		renderButton.setForeground(table.getForeground());
		renderButton.setBackground(SystemColor.window);
	    }

	    if (hasFocus)
	    {
		renderButton.setBorder(focusBorder);
	    }
	    else
	    {
		renderButton.setBorder(originalBorder);
	    }

	    renderButton.setEnabled(editable);
	    renderButton.setText(getButtonText(pin));

	    return renderButton;
	}

        public void actionPerformed(ActionEvent e)
	{
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
	    action.actionPerformed(event);
        }

        public void mousePressed(MouseEvent e)
	{
            if (table.isEditing() && table.getCellEditor() == this)
                isButtonColumnEditor = true;
        }

        public void mouseReleased(MouseEvent e)
	{
            if (isButtonColumnEditor && table.isEditing())
                table.getCellEditor().stopCellEditing();

            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }

    class ANSELAction implements Action
    {
	public Object getValue(String key){return "";}
	public void putValue(String key, Object value) {}
	public void setEnabled(boolean b) {}
	public boolean isEnabled(){return true;}
	public void addPropertyChangeListener(PropertyChangeListener listener){}
	public void removePropertyChangeListener(PropertyChangeListener listener){}

	/**
	 * Flips the pin's analog flag.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    PPSPin pin = _pins.get(Integer.valueOf(e.getActionCommand()));
	    pin.setAnalog(!pin.getAnalog());
	}
    }

	/*
	***********************Change Notification In Non PPS table*******************************
	*/
	private String fngetPreviousConfiguredFuntionName( PPSPin pin )
	{
		// Returns the same "Available" string the Function combo uses for an unlocked pin, so
		// editBoxChanged can compare names directly.
		String szName = "Available";

		if( pin.getLockFunction() != null )
		{
			szName = pin.getLockFunction().getName();
		}
		return szName;
	}

	/**
	 * A name of the form "CN<digits>" turns change notification on. A name of the form
	 * "AN<digits>" makes the pin an input with latch low, change notification off and pull-up off.
	 * Any other name only turns change notification off. For example, "CN5" sets CN on, "AN2"
	 * takes the analog path, and "RB0" just clears CN.
	 */
	private void fnUpdate_CNEN_CNPU_ColumnValue( String szName, PPSPin pin )
	{
		//check if the name is CN?? then `change notification` is checked
		if (szName.matches("^CN[0-9]*$"))
		{
			pin.setChangeNotification(true);
		}
		else 
		{
			if(szName.matches("^AN[0-9]*$"))
			{
				//analog function: input, latch low, no change notification and no pull up
				pin.setDirection(PPSPin.Direction.In);
			    pin.setLatch(PPSPin.Latch.Low);
				pin.setChangeNotification(false);
				pin.setPullUp(false);
			}
			else
			{
				pin.setChangeNotification(false);
			}
		}
	}

	/**
	 * Scans all of the pin's function names. String.matches must match the whole string, so "CN7"
	 * and a bare "CN" match, while "CN7A" and "RCN1" do not.
	 */
	public static boolean hasCN( PPSPin pin )
	{
		for (String str : pin.function_names)
		{
			if (str.matches("^CN[0-9]*$"))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Uses the same whole-string test as hasCN, but with the "AN" prefix.
	 */
	public static boolean hasAN( PPSPin pin )
	{
		for (String str: pin.function_names)
		{
			if (str.matches("^AN[0-9]*$"))
			{
				return true;
			}
		}

		return false;
	}
	/**
	 * Uses the lock function's own CN flag, not a test on its name. An unlocked pin gives false.
	 */
	private static boolean lockedToCN (PPSPin pin)
	{
		return (pin.getLockFunction() != null) && pin.getLockFunction().getCN();
	}

	/**
	 * Returns the first function name of the form "CN<digits>", or null when the pin has none. The
	 * early hasCN check means the name list may be scanned twice.
	 */
	private static String getCN (PPSPin pin)
	{
		if (!hasCN(pin))
		{
			return null;
		}

		for (String str : pin.function_names)
		{
			if (str.matches("^CN[0-9]*$"))
			{
				return str;
			}
		}

		// Not reached, hasCN guarantees a match
		return null;
	}

	/**
     * A column with check boxes to change the CN enable flag value
     */
    public class CNENColumn extends AbstractCellEditor
	implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener 
    {
        private final JTable table;
        private final Action action;

        private int mnemonic;
        private final Border originalBorder;
        private Border focusBorder;

        private final JCheckBox renderBox;
        private final JCheckBox editBox;
        /**
         * Returned in place of the check box for cells that should look empty.
         */
        private final JPanel blankPanel;
        private Object editorValue;
        private boolean isButtonColumnEditor;

	/**
	 * Same setup as the button columns, but with check boxes. The edit box's action listener
	 * toggles the pin's change-notification flag directly instead of calling the paired action.
	 */
	public CNENColumn(JTable table, Action action, int column)
	{
	    super();
	    this.table = table;
	    this.action = action;

		blankPanel = new JPanel();
		blankPanel.setBackground(SystemColor.window);

	    renderBox = new JCheckBox();

	    editBox = new JCheckBox();
	    editBox.setFocusPainted(false);
	    editBox.addActionListener(this);
	    originalBorder = editBox.getBorder();

	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.getColumn(column).setCellRenderer(this);
	    columnModel.getColumn(column).setCellEditor(this);

	    table.addMouseListener(this);
        }

        /**
         *  Get the border of the check box when the cell has focus
         *
         *  @return the focus border
         */
        public Border getFocusBorder()
        {
            return focusBorder;
        }

        /**
         *  The border of the check box when the cell has focus
         *
         *  @param focusBorder the focus border
         */
        public void setFocusBorder(Border focusBorder)
        {
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic()
	{
            return mnemonic;
        }

        /**
         *  The mnemonic to activate the check box when the cell has focus
         *
         *  @param mnemonic the mnemonic
         */
        public void setMnemonic(int mnemonic)
	{
            this.mnemonic = mnemonic;
            renderBox.setMnemonic(mnemonic);
            editBox.setMnemonic(mnemonic);
        }

	/**
	 * Shows the current Boolean cell value centered, with the same background as unselected
	 * rendered cells.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    PPSPin pin = _pins.get(row);
		editBox.setHorizontalAlignment(SwingConstants.CENTER);
		editBox.setVerticalAlignment(SwingConstants.CENTER);
		editBox.setBackground(SystemColor.window);
		editBox.setSelected((Boolean)value);
		editorValue = value;

	    return editBox;
	}

	public Object getCellEditorValue()
	{
	    return editorValue;
	}

	/**
	 * When the model says the cell is not editable, a pin with no CN-named function gets a blank
	 * panel and any other pin gets a disabled check box. For this column isCellEditable is always
	 * false, so every CNEN cell is either blank or a disabled box.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
							    int row, int column)
	{
	    PPSPin pin = _pins.get(row);
	    boolean editable = table.isCellEditable(row, column);

	    // The one renderBox paints every cell, so the enabled state is reset first; otherwise a
	    // disabled state from the previous cell would carry over.
	    renderBox.setEnabled(true);

	    if (editable == false)
	    {
			if (hasCN(pin) == false)
			{
				return blankPanel;
			}

			renderBox.setEnabled(false);
	    }

	    if (isSelected)
	    {
		renderBox.setForeground(table.getSelectionForeground());
		renderBox.setBackground(table.getSelectionBackground());
	    }
	    else
	    {
		renderBox.setForeground(table.getForeground());
		renderBox.setBackground(SystemColor.window);
	    }

		if (hasFocus)
		{
			renderBox.setBorder(focusBorder);
		}
		else
		{
			renderBox.setBorder(originalBorder);
		}

	    renderBox.setHorizontalAlignment(SwingConstants.CENTER);
	    renderBox.setVerticalAlignment(SwingConstants.CENTER);
	    renderBox.setSelected((Boolean)value);

	    return renderBox;

	}

        /**
         * Reads the row, stops editing, and sets the pin's change-notification flag to the
         * opposite of the value the table currently shows. The new state comes from the table's
         * value, not from the clicked check box, so after the repaint the cell shows the pin's
         * actual flag.
         */
        public void actionPerformed(ActionEvent e)
	{
		int row = table.convertRowIndexToModel(table.getEditingRow());
        fireEditingStopped();

        // The table value for CNEN is pin.getChangeNotification(), so negating it toggles the
        // flag; true becomes false.
        boolean b = (Boolean) table.getValueAt(row,ColumnNames.CNEN.ordinal());

	    PPSPin pin = _pins.get(row);

		pin.setChangeNotification(!b);

		table.repaint();
	}

        public void mousePressed(MouseEvent e)
	{
            if (table.isEditing() && table.getCellEditor() == this)
                isButtonColumnEditor = true;
        }

        public void mouseReleased(MouseEvent e)
	{
            if (isButtonColumnEditor && table.isEditing())
                table.getCellEditor().stopCellEditing();

            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }

	/**
	 * Returns at once if any pin in PPSState is locked to a function whose CN flag is set.
	 * Otherwise it sets the "SYS_PORTS_CN" symbol in the "core" component to false. It first logs
	 * a user-level notice if the symbol was "true", compared case-insensitively. It checks every
	 * pin, not only the rows shown.
	 */
	private void checkUseCNSymbol ()
	{
		// Disable SYS_PORTS_CN unless some pin is locked to a CN function
		for( PPSPin pin : PPSState.getPins() )
		{
			if (lockedToCN(pin))
			{
				// Do nothing here
				return;
			}
		}

	    if (Database.get().getComponentManager().getSymbolValue(null,"core","SYS_PORTS_CN").toString().equalsIgnoreCase("true"))
	    {
			Log.write
				("PinMgr",
				 Log.Severity.Info,
				 "Automatically disabling port system service setting \"Use Change Notification?\" as a result of this action.",
				 Log.Level.USER);
	    }
	    // Runs even when the symbol was already false; only the log message depends on the earlier
	    // value.
	    Database.get().getComponentManager().setSymbolUserValue(null,"core","SYS_PORTS_CN",false);
	}

	/**
	 * Given to CNENColumn to fill its Action slot. CNENColumn changes the pin itself and does not
	 * call this action.
	 */
	class CNENAction implements Action
	{
		public Object getValue(String key){return "";}
		public void putValue(String key, Object value) {}
		public void setEnabled(boolean b) {}
		public boolean isEnabled(){return true;}
		public void addPropertyChangeListener(PropertyChangeListener listener){}
		public void removePropertyChangeListener(PropertyChangeListener listener){}

		public void actionPerformed(ActionEvent e)
		{
		}
	}

    /**
     * A column with check boxes to change the CN pull up enable flag value
     */
    public class CNPUEColumn extends AbstractCellEditor
	implements TableCellRenderer, TableCellEditor, ActionListener, MouseListener 
    {
        private final JTable table;
        private final Action action;

        private int mnemonic;
        private final Border originalBorder;
        private Border focusBorder;

        private final JCheckBox renderBox;
        private final JCheckBox editBox;
        private final JPanel blankPanel;
        private Object editorValue;
        private boolean isButtonColumnEditor;

	/**
	 * Set up the same way as CNENColumn, but this column's clicks are passed to CNPUEAction with
	 * the model row as the command.
	 */
	public CNPUEColumn(JTable table, Action action, int column)
	{
	    super();
	    this.table = table;
	    this.action = action;

		blankPanel = new JPanel();
		blankPanel.setBackground(SystemColor.window);

	    renderBox = new JCheckBox();

	    editBox = new JCheckBox();
	    editBox.setFocusPainted(false);
	    editBox.addActionListener(this);
	    originalBorder = editBox.getBorder();

	    TableColumnModel columnModel = table.getColumnModel();
	    columnModel.getColumn(column).setCellRenderer(this);
	    columnModel.getColumn(column).setCellEditor(this);

	    table.addMouseListener(this);
        }

        /**
         *  Get the border of the check box when the cell has focus
         *
         *  @return the focus border
         */
        public Border getFocusBorder()
        {
            return focusBorder;
        }

        /**
         *  The border of the check box when the cell has focus
         *
         *  @param focusBorder the focus border
         */
        public void setFocusBorder(Border focusBorder)
	{
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic()
	{
            return mnemonic;
        }

        /**
         *  The mnemonic to activate the check box when the cell has focus
         *
         *  @param mnemonic the mnemonic
         */
        public void setMnemonic(int mnemonic)
	{
            this.mnemonic = mnemonic;
            renderBox.setMnemonic(mnemonic);
            editBox.setMnemonic(mnemonic);
        }

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
	    PPSPin pin = _pins.get(row);
		editBox.setHorizontalAlignment(SwingConstants.CENTER);
		editBox.setVerticalAlignment(SwingConstants.CENTER);
		editBox.setBackground(SystemColor.window);
		editBox.setSelected((Boolean)value);
		editorValue = value;

	    return editBox;
	}

	public Object getCellEditorValue()
	{
	    return editorValue;
	}

	/**
	 * Blank for pins with no CN-named function; otherwise a check box, disabled when the pin is
	 * locked to a non-GPIO function whose CN flag is false, per isCellEditable.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus,
							    int row, int column)
	{
	    PPSPin pin = _pins.get(row);
	    boolean editable = table.isCellEditable(row, column);

	    renderBox.setEnabled(true);

	    if (editable == false)
	    {
			if (hasCN(pin) == false)
			{
				return blankPanel;
			}

			renderBox.setEnabled(false);
	    }

	    if (isSelected)
	    {
		renderBox.setForeground(table.getSelectionForeground());
		renderBox.setBackground(table.getSelectionBackground());
	    }
	    else
	    {
		renderBox.setForeground(table.getForeground());
		renderBox.setBackground(SystemColor.window);
	    }

		if (hasFocus)
		{
			renderBox.setBorder(focusBorder);
		}
		else
		{
			renderBox.setBorder(originalBorder);
		}

	    renderBox.setHorizontalAlignment(SwingConstants.CENTER);
	    renderBox.setVerticalAlignment(SwingConstants.CENTER);
	    renderBox.setSelected((Boolean)value);

	    return renderBox;

	}

        /**
         * The row is read before fireEditingStopped clears it, then passed as a string to
         * CNPUEAction.
         */
        public void actionPerformed(ActionEvent e)
	{
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
	    action.actionPerformed(event);
        }

        public void mousePressed(MouseEvent e)
	{
            if (table.isEditing() && table.getCellEditor() == this)
                isButtonColumnEditor = true;
        }

        public void mouseReleased(MouseEvent e)
	{
            if (isButtonColumnEditor && table.isEditing())
                table.getCellEditor().stopCellEditing();

            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {}
        public void mouseEntered(MouseEvent e){}
        public void mouseExited(MouseEvent e){}
    }

    class CNPUEAction implements Action
    {
	public Object getValue(String key){return "";}
	public void putValue(String key, Object value) {}
	public void setEnabled(boolean b) {}
	public boolean isEnabled(){return true;}
	public void addPropertyChangeListener(PropertyChangeListener listener){}
	public void removePropertyChangeListener(PropertyChangeListener listener){}

	/**
	 * Flips the pull-up flag, then redraws the table because the pin was changed outside the
	 * model.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    PPSPin pin = _pins.get(Integer.valueOf(e.getActionCommand()));
		pin.setPullUp(!pin.getPullUp());

		repaint();
	}
    }

	/**
	 * The model reads and writes the shared _pins list directly: row i is _pins.get(i), and column
	 * layout comes from columnManifest. Changes made through the actions do not pass through this
	 * model.
	 */
	class PPSTableModel implements TableModel
	{
		/**
		 * Listeners registered by the table; only _notifyListeners iterates over them.
		 */
		List<TableModelListener> _listeners;

		public PPSTableModel()
		{
			_listeners = new ArrayList<TableModelListener>();
		}

		public int getRowCount()
		{
			return _pins.size();
		}

		public int getColumnCount()
		{
			return columnManifest.length;
		}

		public String getColumnName(int columnIndex)
		{
			return columnManifest[columnIndex].name;
		}

		public Class<?> getColumnClass(int columnIndex)
		{
			return columnManifest[columnIndex].type;
		}

		/**
		 * Editable per column: PIN, ID, VOLTAGE, ANSEL and CNEN are never editable. FUNCTION and
		 * TRIS depend on potential functions, and LAT on the lock and direction. CNPU depends on
		 * CN support and the lock. USERNAME and ODC fall through to the final branch and are
		 * always editable.
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// Pin number and ID cannot be edited
			PPSPin pin = _pins.get(rowIndex);
			// The pin is looked up before the column is checked, so even fixed columns need a
			// valid row index.
			boolean locked = pin.getState() == PPSPin.State.LOCKED;

			if (columnIndex == ColumnNames.PIN.ordinal())
			{
				return false;
			}
			else if (columnIndex == ColumnNames.ID.ordinal())
			{
				return false;
			}
			else if (columnIndex == ColumnNames.VOLTAGE.ordinal())
			{
				return false;
			}
			else if (columnIndex == ColumnNames.FUNCTION.ordinal())
			{
				// The combo is offered only when the pin has at least one potential function.
				ArrayList<PPSFunction> functions = pin.getPotentialFunctions(null, true);
				if (functions.size() > 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if (columnIndex == ColumnNames.TRIS.ordinal())
			{
				// Pins locked to a non-GPIO function have a fixed direction
				if (locked && pin.getLockFunction() != null && !pin.getLockFunction().isGPIO())
				{
					return false;
				}

				ArrayList<PPSFunction> functions = pin.getPotentialFunctions(null, true);
				if (functions.size() > 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if (columnIndex == ColumnNames.LAT.ordinal())
			{
				// A locked pin allows a latch edit only when it is locked to a GPIO function;
				// then, as for any unlocked pin, the direction must be Out. For example, an
				// unlocked input gives false, and an output locked to a GPIO function gives true.
				if (locked)
				{
					if (pin.getLockFunction() == null)
					{return false;}
					if (pin.getLockFunction().isGPIO() == false)
					{return false;}
				}

				return pin.getDirection() == PPSPin.Direction.Out;
			}
			else if (columnIndex == ColumnNames.ANSEL.ordinal())
			{
				return false;
			}
			else if (columnIndex == ColumnNames.CNEN.ordinal())
			{
				return false;
			}
			else if (columnIndex == ColumnNames.CNPU.ordinal())
			{
				// not hasCN - > false
				if (hasCN(pin) == false)
				{
					return false;
				}

				// With CN support, an unlocked pin or one locked to a GPIO function can change its
				// pull-up.
				if (pin.getLockFunction() == null)
				{
					return true;
				}

				if( pin.getLockFunction().isGPIO() == true )
				{
					return true;
				}
				// hasCN == true, getCN() == false - > false
				return pin.getLockFunction().getCN();
			}
			else
			{
				// Reached for USERNAME and ODC, which are edited through setValueAt.
				return true;
			}
		}

		/**
		 * Builds each cell from the pin. VOLTAGE is "5V" or empty. FUNCTION is the lock name,
		 * "Available" when the pin is unlocked but has potential functions, or empty otherwise.
		 * TRIS is true for In. The rest are the pin's own values.
		 */
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// A row of -1, which the table reports when nothing is being edited, yields null
			// instead of an out-of-range lookup.
			if (rowIndex == -1)
			{
				return null;
			}

			PPSPin pin = _pins.get(rowIndex);

			if (columnIndex == ColumnNames.PIN.ordinal())
			{
				return pin.number();
			}
			else if (columnIndex == ColumnNames.ID.ordinal())
			{
				return pin.getName();
			}
			else if (columnIndex == ColumnNames.VOLTAGE.ordinal())
			{
				if (pin.get5V())
				{
					return "5V";
				}
				else
				{
					return "";
				}
			}
			else if (columnIndex == ColumnNames.USERNAME.ordinal())
			{
				return pin.getDisplayName(false);
			}
			else if (columnIndex == ColumnNames.FUNCTION.ordinal())
			{
				if (pin.getLockFunction() != null)
				{
					return pin.getLockFunction().getName();
				}
				else
				{
					ArrayList<PPSFunction> functions = pin.getPotentialFunctions(null, true);
					if (functions.size() > 0)
					{
						return "Available";
					}
					else
					{
						return "";
					}
				}
			}
			else if (columnIndex == ColumnNames.TRIS.ordinal())
			{
				if (pin.getDirection() == PPSPin.Direction.In)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else if (columnIndex == ColumnNames.LAT.ordinal())
			{
				return pin.getLatch();
			}
			else if (columnIndex == ColumnNames.ODC.ordinal())
			{
				return pin.getDrain();
			}
			else if (columnIndex == ColumnNames.ANSEL.ordinal())
			{
				return pin.getAnalog();
			}
			else if (columnIndex == ColumnNames.CNEN.ordinal())
			{
				return pin.getChangeNotification();
			}
			else if (columnIndex == ColumnNames.CNPU.ordinal())
			{
				return pin.getPullUp();
			}
			else
			{
				return null;
			}
		}

		/**
		 * Handles only the columns that use the table's standard editors: USERNAME, ODC and CNPU.
		 * Values for any other column are ignored here.
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			PPSPin pin = _pins.get(rowIndex);

			if (columnIndex == ColumnNames.USERNAME.ordinal())
			{
				pin.setUserName((String)aValue);
			}
			else if (columnIndex == ColumnNames.ODC.ordinal())
			{
				pin.setDrain((Boolean)aValue);
			}
			else if (columnIndex == ColumnNames.CNPU.ordinal())
			{
				pin.setPullUp((Boolean)aValue);
			}
		}

		public void addTableModelListener(TableModelListener l)
		{
			_listeners.add(l);
		}

		public void removeTableModelListener(TableModelListener l)
		{
			_listeners.remove(l);
		}

	    /**
	     * Sends one cell-level change event, for the given row and column, to each registered
	     * listener in order of registration.
	     */
	    private void _notifyListeners(int row, int col)
	    {
			TableModelEvent evt = new TableModelEvent(this, row, col);

			Iterator<TableModelListener> lItr = _listeners.iterator();

			while (lItr.hasNext())
			{
				lItr.next().tableChanged(evt);
			}
		}
	}

	/**
	 * Reloads _pins, then installs a new model, a selection model, fixed-width layout and 22-pixel
	 * rows, and then sets up each column. The per-column setup must follow setModel, because
	 * JTable re-creates its columns from a new model when auto-creating columns, which would
	 * discard renderers and widths set before.
	 */
	public void rebuild()
	{
		// PORTS mode lists pins in port order; any other mode uses the pin list.
		if (PPSState.getPinOrderMode() == PPSState.PinOrderMode.PORTS)
		{
			_pins = PPSState.getTable().getVisiblePortList();
		}
		else
		{
			_pins = PPSState.getTable().getVisiblePinList();
		}

		setModel(new PPSTableModel());

		// Disable row selection
		setSelectionModel(new NullSelectionModel());
		// Auto-resize is off so each column keeps its manifest width instead of stretching to fit
		// the viewport.
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// Heights are set row by row, for every row now in _pins.
		for (int i = 0; i < _pins.size(); i++)
		{
			setRowHeight(i, 22);
		}

		// Pin column
		int column = ColumnNames.PIN.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// ID column
		column = ColumnNames.ID.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// Voltage column
		column = ColumnNames.VOLTAGE.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// Name column
		column = ColumnNames.USERNAME.ordinal();
		getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// Function column
		column = ColumnNames.FUNCTION.ordinal();
		// The constructor registers the combo as renderer and editor, and the next line replaces
		// only the renderer, so the combo remains the cell editor.
		new PinFunctionTypeCombo(this, column);
		getColumnModel().getColumn(column).setCellRenderer(new PPSTableStringRenderer());
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// Tris column
		column = ColumnNames.TRIS.ordinal();
		// The column object installs itself on the column through the column model; no reference
		// to it is kept here.
		new TRISColumn(this, new TRISAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// LAT column
		column = ColumnNames.LAT.ordinal();
		new LATColumn(this, new LATAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// ODC column
		column = ColumnNames.ODC.ordinal();
		// No custom renderer or editor, so the table uses its defaults for the Boolean column
		// class.
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// ANSEL column
		column = ColumnNames.ANSEL.ordinal();
		new ANSELColumn(this, new ANSELAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// CNEN column
		column = ColumnNames.CNEN.ordinal();
		// The paired CNENAction has an empty actionPerformed; CNENColumn applies the toggle
		// itself.
		new CNENColumn(this, new CNENAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);

		// CNPU column
		column = ColumnNames.CNPU.ordinal();
		new CNPUEColumn(this, new CNPUEAction(), column);
		getColumnModel().getColumn(column).setPreferredWidth(columnManifest[column].width);
		getColumnModel().getColumn(column).setMinWidth(columnManifest[column].width);
	}
}
