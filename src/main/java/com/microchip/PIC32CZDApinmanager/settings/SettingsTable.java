/*
 * Shows pin settings in a Swing table and writes edits back to the pins. rebuild() loads the
 * visible pins from PPSState into the inherited _pins list, installs PPSTableModel, which maps
 * rows to PPSPin objects and columns to pin properties, and attaches per-column renderers and
 * editors. Function and interrupt cells edit through combo boxes applied when the popup closes;
 * direction, latch and analog cells use buttons that stop editing and pass the model row, as an
 * action command, to an Action that toggles the pin. Model, editors and actions index the same
 * _pins list by row, which rebuild replaces along with the model.
 */
package com.microchip.PIC32CZDApinmanager.settings;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSPin;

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
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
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
 * The pin list _pins and the rebuild() contract come from PinSettingsTable; the renderers,
 * editors, actions and model below are inner classes so they can read _pins and call this table's
 * repaint directly.
 */
public class SettingsTable extends PinSettingsTable {
    /**
     * Sentinel item placed in the function combo between ordinary and BSP function names;
     * SeparatorComboListRenderer draws it as a grey divider and SeparatorComboBoxListener refuses
     * to leave it selected. It must not equal any real function name, or that function could never
     * be chosen.
     */
    static final String SEPARATOR = "SEPARATOR";

    /**
     * One entry per table column: header text, preferred and minimum width in pixels, an editable
     * flag and the value class the model reports through getColumnClass.
     * PPSTableModel.isCellEditable does not read the editable flag; editability there comes from
     * pin state.
     */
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
     * Header texts indexed by ColumnNames ordinal, so their order must match that enum and
     * columnManifest; the HTML lets the first title wrap onto two lines inside the 40 pixel header
     * height set in rebuild.
     */
    static final String [] columnNames = {
            "<html>Pin<br>Number</center</html>",
            "<html>Pin ID</center</html>",
            "<html>Name</html>",
            "<html>Function</html>",
            "<html>Direction</html>",
            "<html>Latch</html>",
            "<html>Open Drain</html>",
            "<html>Mode</html>",
            "<html>PIO Interrupt</html>",
            "<html>Pull Up</html>",
            "<html>Pull Down</html>"};

    /**
     * Draws function combo rows: the SEPARATOR item becomes a fixed grey label, and every other
     * item reuses this one opaque label, recoloured with the list's selection or normal colours.
     */
    private static class SeparatorComboListRenderer extends JLabel implements ListCellRenderer {
        JLabel separator;
        public SeparatorComboListRenderer() {
            setOpaque(true);
            setBorder(new EmptyBorder(1,1,1,1));
            separator = new JLabel("----------BSP----------");
            separator.setForeground(Color.LIGHT_GRAY);
        }
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // A null item renders as empty text rather than failing in toString.
            String str = (value == null) ? "" : value.toString();
            if (SEPARATOR.equals(str)) {
                // The separator label is returned unchanged whatever isSelected is, so the divider
                // never shows selection colours.
                return separator;
            } else {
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
    }

    //  listener for the combo box (if the separator is selected, sets the value back to
    //  the previous selection)
    private static class SeparatorComboBoxListener implements ActionListener {
        JComboBox combo;
        /**
         * Last non-separator selection, restored when the user picks the separator.
         */
        Object currentItem;

        /**
         * Selecting index 0 first gives currentItem a real value; in the function combo index 0 is
         * always "Available", so a separator click before any other choice falls back to it.
         */
        SeparatorComboBoxListener(JComboBox combo) {
            this.combo = combo;
            combo.setSelectedIndex(0);
            currentItem = combo.getSelectedItem();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each selection change either remembers the new item or, for the separator, reselects
            // the remembered one; that reselection fires actionPerformed again with a real item,
            // which only re-stores the same value, so the recursion ends after one step.
            String tempItem = (String)combo.getSelectedItem();
            if(SEPARATOR.equals(tempItem)) {
                combo.setSelectedItem(currentItem);;
            } else {
                currentItem = tempItem;
            }
        }
    }

    /**
     * Column order for the whole table; each ordinal indexes columnNames and columnManifest and is
     * compared against model column indexes, so inserting or moving a constant must be mirrored in
     * both arrays.
     */
    enum ColumnNames {
        PIN,
        ID,
        USERNAME,
        FUNCTION,
        TRIS,
        LAT,
        ODC,
        ANSEL,
        PIO_INT,
        CNPU,
        CNPD
    }
    /**
     * Widths are pixel values applied in rebuild as both preferred and minimum width; the declared
     * types decide JTable's default renderer and editor for columns that get no custom one, such
     * as the ODC, CNPU and CNPD check boxes.
     */
    static final ColumnDefinition [] columnManifest = {
            new ColumnDefinition(columnNames[ColumnNames.PIN.ordinal()],50, false, String.class),
            new ColumnDefinition(columnNames[ColumnNames.ID.ordinal()],80, false, String.class),
            new ColumnDefinition(columnNames[ColumnNames.USERNAME.ordinal()],140, false, String.class),
            new ColumnDefinition(columnNames[ColumnNames.FUNCTION.ordinal()],100, true, String.class),
            new ColumnDefinition(columnNames[ColumnNames.TRIS.ordinal()],60, true, Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.LAT.ordinal()],50, true, Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.ODC.ordinal()],60, true, Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.ANSEL.ordinal()],60, true, Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.PIO_INT.ordinal()],100, true, Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.CNPU.ordinal()],60, true, Boolean.class),
            new ColumnDefinition(columnNames[ColumnNames.CNPD.ordinal()],60, true, Boolean.class)};

    /*****************************************************************************
     *
     * ------------------------------------------------------------------------------
     * The FUNCTION column has a pop up menu for editing
     */
    @SuppressWarnings("unchecked")
    public class PinFunctionTypeCombo extends AbstractCellEditor
            implements TableCellRenderer, TableCellEditor, PopupMenuListener {
        private final JTable table;
        private int mnemonic;
        private Border focusBorder;

        private final JLabel renderBox;
        private final JComboBox editBox;
        private Object editorValue;

        /**
         * Editing row captured when the popup closes, read later by the deferred editBoxChanged
         * call.
         */
        int row;

        /**
         * Registers itself as both renderer and editor for the given column; rebuild then swaps in
         * PPSTableComboRenderer for drawing, leaving this object as the column's editor.
         */
        public PinFunctionTypeCombo(JTable table, int column) {
            super();
            this.table = table;
            renderBox = new JLabel();
            editBox = new JComboBox();

            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellRenderer(this);
            columnModel.getColumn(column).setCellEditor(this);
        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
        }

        /************************************************************************
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            return editorValue;
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            // Draws the value as left-aligned text with a 10 pixel left inset, using the table's
            // selection or normal colours.
            renderBox.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(SwingConstants.LEFT);
            renderBox.setOpaque(true);
            if (isSelected) {
                renderBox.setBackground(table.getSelectionBackground());
                renderBox.setForeground(table.getSelectionForeground());
            } else {
                renderBox.setBackground(table.getBackground());
                renderBox.setForeground(table.getForeground());
            }

            return renderBox;
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {

            // A fresh model per edit discards the items of the previously edited pin, since the
            // same combo box serves every row.
            editBox.setModel(new DefaultComboBoxModel());
            // Column 1 is the ID column, whose value is the name PPSState.getPin resolves back to
            // the PPSPin.
            String pinName = (String)table.getValueAt(row,1); //the ID column
            PPSPin pin = PPSState.getPin(pinName);

            List<String> names = new ArrayList<>();
            List<String> bspNames = new ArrayList<>();
            // Splits the pin's available functions by module: names from the module called "BSP"
            // go after the separator, all others before it.
            for (PPSFunction func : pin.getAvailableFunctions(true)) {
                if (!func.getModule().getName().equals("BSP")) {
                    names.add(func.getName());
                } else {
                    bspNames.add(func.getName());
                }
            }
            // Each group is sorted alphabetically before "Available" is put first, so for ordinary
            // functions B and A and BSP function C the list reads Available, A, B, SEPARATOR, C.
            Collections.sort(names);
            Collections.sort(bspNames);
            names.add(0, "Available");
            for (String name : names) {
                editBox.addItem(name);
            }
            // The separator appears only when at least one BSP function exists, so a pin without
            // any shows just Available and its ordinary functions.
            if (!bspNames.isEmpty()) {
                editBox.addItem(SEPARATOR);
            }
            for (String bspName : bspNames) {
                editBox.addItem(bspName);
            }

            editBox.setRenderer(new SeparatorComboListRenderer());
            // The listener's constructor selects index 0, so the preselection below runs afterward
            // and, through the listener, becomes the remembered item.
            editBox.addActionListener(new SeparatorComboBoxListener(editBox));

            // Starts from the pin's current state: a pin with no lock function shows "Available",
            // otherwise its locked function's name.
            if (pin.getLockFunction() == null) {
                editBox.setSelectedItem("Available");
            } else {
                editBox.setSelectedItem(pin.getLockFunction().getName());
            }

            // Removing first keeps this editor registered once even when the cell is edited
            // repeatedly; the popup handlers remove it again when the popup closes.
            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);

            return editBox;
        }

        /* -------------------------------------------------------------------------------------------
         * Events on the combo box
         */
        public void editBoxChanged(int row) {
            //  Find the associated pin. Assuming the table manager is in a consistent state
            String pinName = (String)table.getValueAt(row,1); //the ID column
            // Applies the chosen item: "Available" unlocks the pin, a name locks an unlocked pin,
            // and switching from one function to another unlocks first and then locks the new one.
            // If revert is set on the pin right after that unlock, the method returns before
            // locking, setting the function value or touching the counters. Re-choosing the
            // current function changes no lock but still runs the updates below.
            PPSPin pin = PPSState.getPin(pinName);
            //  got the pin reference
            String name = (String)editBox.getSelectedItem();
            if (name.equals("Available")) {   // potential issue -- coupling with string "Available"
                pin.unlock(false);
            } else {
                PPSFunction lockFunc = pin.getLockFunction();
                if (lockFunc == null) {
                    pin.lock(name, false, -1);
                } else {
                    if (!name.equals(pin.getLockFunction().getName())) {
                        pin.unlock(false);
                        if (pin.revert) {
                            return;
                        }
                        pin.lock(name, false, -1);
                    }
                }

            }
            // The flag passed to both counters is true for any function name and false only for
            // "Available", the same on/off convention the other columns use with
            // updatePinChangedCounter and updateMSKRValue.
            pin.setPIOFuncValue(name);
            if (name.equals("Available")) {
                pin.updatePinChangedCounter(false);
                pin.updateMSKRValue(false);
            } else {
                pin.updatePinChangedCounter(true);
                pin.updateMSKRValue(true);
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            // Nothing to do
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            // This event is fired before the selected item in the combo box
            // changes, so the change is handled later on the event thread.
            row = table.getEditingRow();
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    editBoxChanged(row);
                }
            });
            // The row was read above because stopping the edit resets the table's editing row to
            // -1. The table then passes getCellEditorValue to setValueAt, which ignores the
            // FUNCTION column, so the pin changes only through editBoxChanged.
            fireEditingStopped();
            // Unregisters until the next getTableCellEditorComponent call adds this listener back.
            editBox.removePopupMenuListener(this);
        }

        /**
         * A cancelled popup still ends the cell edit, so the table leaves editing mode instead of
         * keeping the combo box in the cell.
         */
        public void popupMenuCanceled(PopupMenuEvent e) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
    }
    /************************************************************************
     * SUBCLASS : CNEN COLUMN
     * ------------------------------------------------------------------------------
     * The combo box control used by this column, displays
     * text based on conditions in the cells
     *
     */

    @SuppressWarnings("unchecked")
    public class CNENColumn extends AbstractCellEditor
            implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private final JTable table;

        private int mnemonic;
        private Border focusBorder;

        private final JLabel renderBox;
        private final JComboBox editBox;
        private Object editorValue;


        int row;

        /**
         * Like the function editor, installs itself as renderer and editor; rebuild then replaces
         * the renderer with PPSTableComboRenderer for the PIO_INT column.
         */
        public CNENColumn(JTable table, int column) {
            super();
            this.table = table;
            renderBox = new JLabel();
            editBox = new JComboBox();

            TableColumnModel columnModel = table.getColumnModel();
            columnModel.getColumn(column).setCellRenderer(this);
            columnModel.getColumn(column).setCellEditor(this);

        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editBox.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {

            // Same fresh-model approach as the function column, but the six choices are fixed and
            // do not depend on the pin.
            editBox.setModel(new DefaultComboBoxModel());
            String pinName = (String)table.getValueAt(row,1); //the ID column
            PPSPin pin = PPSState.getPin(pinName);

            editBox.addItem("Disabled");
            editBox.addItem("Both Edge");
            editBox.addItem("Raising Edge");
            editBox.addItem("Falling Edge");
            editBox.addItem("Low Level");
            editBox.addItem("High Level");

            // An empty interrupt string on the pin is shown as "Disabled"; any other stored value
            // is selected by its text.
            if (pin.getPIOInterrupt().equals("")) {
                editBox.setSelectedItem("Disabled");
            } else {
                editBox.setSelectedItem(pin.getPIOInterrupt());
            }

            editBox.removePopupMenuListener(this);
            editBox.addPopupMenuListener(this);

            return editBox;
        }

        /************************************************************************
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            return editorValue;
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            renderBox.setBorder(BorderFactory.createEmptyBorder(0,10,0,0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(SwingConstants.LEFT);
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

        /* -------------------------------------------------------------------------------------------
         * Events on the combo box
         */
        public void editBoxChanged(int row) {
            //  Find the associated pin. Assuming the table manager is in a consistent state
            String pinName = (String)table.getValueAt(row,1); //the ID column
            PPSPin pin = PPSState.getPin(pinName);
            //  got the pin reference
            String name = (String)editBox.getSelectedItem();

            // The chosen text is stored verbatim, including "Disabled", so afterwards the pin
            // holds "Disabled" rather than an empty string; getValueAt displays both the same way.
            pin.setPIOInterrupt(name);
            if (name.equals("Disabled")) {
                pin.updatePinChangedCounter(false);
                pin.updateMSKRValue(false);
            } else {
                pin.updatePinChangedCounter(true);
                pin.updateMSKRValue(true);
            }
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            // Nothing to do
        }

        /**
         * Applies the choice at once using the current editing row, which must be read before
         * fireEditingStopped resets it; unlike the function column, the update is not deferred.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            editBoxChanged(table.getEditingRow());
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }
    }

    /************************************************************************
     * SUBCLASS : TRIS COLUMN
     * ------------------------------------------------------------------------------
     * The button control used by this column, displays
     * text based on conditions in the cells
     *
     */
    public class TRISColumn extends AbstractCellEditor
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

        /**
         * Set up as renderer and editor of one column: renderButton draws every cell, while
         * editButton sits in the cell being edited and forwards its click through actionPerformed
         * to the given Action.
         */
        public TRISColumn(JTable table, Action action, int column) {
            super();
            this.table = table;
            this.action = action;

            renderButton = new JButton();

            editButton = new JButton();
            editButton.setFocusPainted(false);
            editButton.addActionListener(this);
            // Saved before any focus border is applied so the renderer can restore the default
            // look on cells without focus.
            originalBorder = editButton.getBorder();

            TableColumnModel columnModel = table.getColumnModel();
            // If the column index does not exist the exception is swallowed and the column keeps
            // its previous renderer and editor; the mouse listener is still added.
            try {
                columnModel.getColumn(column).setCellRenderer(this);
                columnModel.getColumn(column).setCellEditor(this);
            } catch (Exception ex) {

            }

            // Listens on the whole table so a mouse release after pressing on this column's edit
            // button can end editing.
            table.addMouseListener(this);
        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
            this.mnemonic = mnemonic;

            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }

        /**
         * Label for the direction button. Unlocked pins show "Out" only when direction is Out,
         * else "In". Locked pins without a lock function, or locked to a function that is GPIO or
         * has preferred defaults, show In or Out from direction; locked to any other function they
         * show "n/a". For example a pin locked to a non-GPIO function without preferred defaults
         * reads "n/a" even when its direction is Out.
         */
        private String getButtonText(PPSPin pin) {
            String retval = "n/a";
            if (pin.getState() == PPSPin.State.LOCKED) {
                if (pin.getLockFunction() != null) {
                    if (pin.getLockFunction().isGPIO() ||
                            pin.getLockFunction().getPreferredDefaults()) {
                        //  this means the button can be clicked
                        // put in the direction
                        if (pin.getDirection() == PPSPin.Direction.In) {
                            return "In";
                        }
                        return "Out";
                    }
                    return retval;
                } else {
                    if (pin.getDirection() == PPSPin.Direction.In) {
                        return "In";
                    }
                    return "Out";
                }
            } else {
                if (pin.getDirection() == PPSPin.Direction.Out) {
                    return "Out";
                } else {
                    return "In";
                }
            }
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            // Looks up the pin by the row passed in and shows its current label on an etched
            // button while the cell is being clicked.
            PPSPin pin = _pins.get(row);
            editButton.setText(getButtonText(pin));
            editButton.setBorder(BorderFactory.createEtchedBorder());
            // The original cell value is kept so getCellEditorValue hands it back unchanged;
            // setValueAt ignores this column, and the pin changes only through the Action.
            editorValue = value;
            return editButton;
        }

        /************************************************************************
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            return editorValue;
        }
        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            // The text comes from the pin via getButtonText, not from the cell value.
            PPSPin pin = _pins.get(row);

            boolean su = (Boolean)value;
            boolean editable = table.isCellEditable(row, column);
            if (isSelected) {
                renderButton.setForeground(table.getSelectionForeground());
                renderButton.setBackground(table.getSelectionBackground());
            } else {
                renderButton.setForeground(table.getForeground());
                renderButton.setBackground(SystemColor.window);
            }
            if (hasFocus) {
                renderButton.setBorder(focusBorder);
            } else {
                renderButton.setBorder(originalBorder);
            }
            // A cell the model reports as not editable draws a disabled button, matching the fact
            // that JTable will not open the editor there.
            renderButton.setEnabled(editable);
            renderButton.setText(getButtonText(pin));

            return renderButton;
        }

        /************************************************************************
         * @see java.awt.event.ActionListener
         */
        public void actionPerformed(ActionEvent e) {
            // Converted to a model index and read before fireEditingStopped, which resets the
            // editing row to -1; with a sorted or filtered view the view index would point the
            // Action at a different pin.
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            // Invoke the action
            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
            // The row travels as the action command text, for example "5" for model row 5, which
            // the Action parses back with Integer.valueOf.
            action.actionPerformed(event);
        }

        /************************************************************************
         * The button will work with both a single click and a double click.
         *
         * @see java.awt.event.MouseListener
         */
        public void mousePressed(MouseEvent e) {
            // Notes that the press landed while this column's editor was active; the flag pairs
            // the next release with this editor.
            if (table.isEditing() && table.getCellEditor() == this) {
                isButtonColumnEditor = true;
            }
        }

        /**
         * Stopping the edit on release returns the cell to the rendered button, so the edit button
         * does not stay in the cell after a click; the flag is cleared either way for the next
         * press.
         */
        public void mouseReleased(MouseEvent e) {
            if (isButtonColumnEditor && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }

    /************************************************************************
     * SUBCLASS : TRISACTION
     * ------------------------------------------------------------------------------
     * the button click triggers this action
     */
    @SuppressWarnings({ "serial", "rawtypes" })
    class TRISAction implements Action {

        // Only actionPerformed is called by the column editor; the other Action members return
        // fixed values or do nothing, and isEnabled always returns true.
        @Override
        public Object getValue(String key) {
            return "";
        }

        @Override
        public void putValue(String key, Object value) {

        }

        @Override
        public void setEnabled(boolean b) {

        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {

        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {

        }

        /************************************************************************
         * called when the button is clicked
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            //find the pin associated with the selected row
            int row = Integer.valueOf(e.getActionCommand());
            // The row is a model index, so _pins.get yields the clicked pin.
            PPSPin pin = _pins.get(row);

            // Toggles direction: In becomes Out with both counters updated as true; any other
            // direction becomes In with only the changed counter updated as false.
            if (pin.getDirection() == PPSPin.Direction.In) {
                pin.setDirection(PPSPin.Direction.Out);
                pin.updatePinChangedCounter(true);
                pin.updateMSKRValue(true);
            } else {
                pin.setDirection(PPSPin.Direction.In);
                pin.updatePinChangedCounter(false);

            }
            // Every toggle, either way, also sets the latch to Low and records another false
            // change, so a pin switched to Out starts with latch Low.
            pin.setLatch(PPSPin.Latch.Low);
            pin.updatePinChangedCounter(false);

            // Repaints the whole table because the latch column's text and editability depend on
            // the new direction.
            repaint();
        }
    }

    /************************************************************************
     * SUBCLASS : LAT COLUMN
     * ------------------------------------------------------------------------------
     * The button control used by this column, displays
     * text based on conditions in the cells
     *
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

        /**
         * Same structure as TRISColumn, wired to the latch column and LATAction.
         */
        public LATColumn(JTable table, Action action, int column) {
            super();
            this.table = table;
            this.action = action;

            renderButton = new JButton();

            editButton = new JButton();
            editButton.setFocusPainted(false);
            editButton.addActionListener(this);
            originalBorder = editButton.getBorder();

            TableColumnModel columnModel = table.getColumnModel();
            try {
                columnModel.getColumn(column).setCellRenderer(this);
                columnModel.getColumn(column).setCellEditor(this);
            } catch (Exception ex) {

            }

            table.addMouseListener(this);
        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
            this.mnemonic = mnemonic;

            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }

        /**
         * A null pin shows an empty label.
         */
        private String getButtonText(PPSPin pin) {
            String retval = "n/a";
            if (pin == null) {
                return "";
            }
            // A LOCKED pin without a lock function is handled by the null check below. Pins
            // locked to "GPIO" fall through to the direction test.
            if (pin.getState() == PPSPin.State.LOCKED &&
                    (pin.getLockFunction() == null ||
                    !pin.getLockFunction().getName().equals("GPIO"))) {
                // Reached for locked pins whose lock function is missing or not named "GPIO":
                // latch text when the function is GPIO-type or has preferred defaults, "n/a" for
                // any other function, and latch text when there is no lock function.
                if (pin.getLockFunction() != null) {
                    if (pin.getLockFunction().isGPIO() ||
                            pin.getLockFunction().getPreferredDefaults()) {
                        //  this means the button can be clicked
                        // put in the latch
                        return pin.getLatch().toString();
                    }
                    return retval;
                } else {
                    return pin.getLatch().toString();
                }
            } else {
                // Unlocked pins and pins locked to "GPIO" show latch text only when direction is
                // Out, otherwise "n/a"; for example a pin locked to "GPIO" with direction In reads
                // "n/a".
                if (pin.getDirection() == PPSPin.Direction.Out) {
                    return pin.getLatch().toString();
                } else {
                    return retval;
                }
            }
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            // Same editor pattern as the direction column: the pin's current latch label on an
            // etched button, with the original value kept so setValueAt has nothing to apply.
            PPSPin pin = _pins.get(row);
            editButton.setText(getButtonText(pin));
            editButton.setBorder(BorderFactory.createEtchedBorder());
            editorValue = value;
            return editButton;
        }

        /************************************************************************
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            return editorValue;
        }
        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            PPSPin pin = _pins.get(row);

            // Disabled rendering follows isCellEditable, which for this column requires direction
            // Out and, for locked pins with a lock function, a GPIO-type function.
            boolean editable = table.isCellEditable(row, column);
            if (isSelected) {
                renderButton.setForeground(table.getSelectionForeground());
                renderButton.setBackground(table.getSelectionBackground());
            } else {
                renderButton.setForeground(table.getForeground());
                renderButton.setBackground(SystemColor.window);
            }
            if (hasFocus) {
                renderButton.setBorder(focusBorder);
            } else {
                renderButton.setBorder(originalBorder);
            }
            renderButton.setEnabled(editable);
            renderButton.setText(getButtonText(pin));

            return renderButton;
        }

        /************************************************************************
         * @see java.awt.event.ActionListener
         */
        public void actionPerformed(ActionEvent e) {
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            // Invoke the action
            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
            action.actionPerformed(event);
        }

        /************************************************************************
         * The button will work with both a single click and a double click.
         *
         * @see java.awt.event.MouseListener
         */
        public void mousePressed(MouseEvent e) {
            if (table.isEditing() && table.getCellEditor() == this) {
                isButtonColumnEditor = true;
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (isButtonColumnEditor && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }

    /************************************************************************
     * SUBCLASS : LATACTION
     * ------------------------------------------------------------------------------
     * the button click triggers this action
     */
    @SuppressWarnings({ "serial", "rawtypes" })
    class LATAction implements Action {

        @Override
        public Object getValue(String key) {
            return "";
        }

        @Override
        public void putValue(String key, Object value) {

        }

        @Override
        public void setEnabled(boolean b) {

        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {

        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {

        }

        /************************************************************************
         * called when the button is clicked
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            //find the pin associated with the selected row
            PPSPin pin = _pins.get(Integer.valueOf(e.getActionCommand()));

            // Toggles Low to High with both counters updated as true, and any other latch value to
            // Low with only the changed counter updated as false.
            if (pin.getLatch() == PPSPin.Latch.Low) {
                pin.setLatch(PPSPin.Latch.High);
                pin.updatePinChangedCounter(true);
                pin.updateMSKRValue(true);
            } else {
                pin.setLatch(PPSPin.Latch.Low);
                pin.updatePinChangedCounter(false);
            }
        }
    }

    /************************************************************************
     * SUBCLASS : ANSEL COLUMN
     * ------------------------------------------------------------------------------
     * The button control used by this column, displays
     * text based on conditions in the cells
     *
     */
    public class ANSELColumn extends AbstractCellEditor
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

        /**
         * Same structure as TRISColumn, wired to the analog column and ANSELAction.
         */
        public ANSELColumn(JTable table, Action action, int column) {
            super();
            this.table = table;
            this.action = action;

            renderButton = new JButton();

            editButton = new JButton();
            editButton.setFocusPainted(false);
            editButton.addActionListener(this);
            originalBorder = editButton.getBorder();

            TableColumnModel columnModel = table.getColumnModel();
            try {
                columnModel.getColumn(column).setCellRenderer(this);
                columnModel.getColumn(column).setCellEditor(this);
            } catch (Exception ex) {

            }

            table.addMouseListener(this);
        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        public void setFocusBorder(Border focusBorder) {
            this.focusBorder = focusBorder;
            editButton.setBorder(focusBorder);
        }

        public int getMnemonic() {
            return mnemonic;
        }

        public void setMnemonic(int mnemonic) {
            this.mnemonic = mnemonic;

            renderButton.setMnemonic(mnemonic);
            editButton.setMnemonic(mnemonic);
        }

        /**
         * Locked pins show Analog or Digital from the analog flag alone; unlocked pins show Analog
         * only when also analog-capable, so an unlocked pin that is not analog-capable but has the
         * flag set still reads Digital.
         */
        private String getButtonText(PPSPin pin) {
            if (pin.getState() == PPSPin.State.LOCKED) {
                if (pin.getAnalog()) {
                    return "Analog";
                } else {
                    return "Digital";
                }
            } else {
                if (pin.getAnalogCapable() && pin.getAnalog()) {
                    return "Analog";
                } else {
                    return "Digital";
                }
            }
        }

        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellEditorComponent(JTable table,
                                                     Object value, boolean isSelected, int row, int column) {
            // Same editor pattern as the other button columns: current label on an etched button,
            // original value kept.
            PPSPin pin = _pins.get(row);
            editButton.setText(getButtonText(pin));
            editButton.setBorder(BorderFactory.createEtchedBorder());
            editorValue = value;
            return editButton;
        }

        /************************************************************************
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            return editorValue;
        }
        /************************************************************************
         * @see javax.swing.table.TableCellEditor
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column) {
            PPSPin pin = _pins.get(row);

            boolean su = (Boolean)value;
            boolean editable = table.isCellEditable(row, column);
            if (isSelected) {
                renderButton.setForeground(table.getSelectionForeground());
                renderButton.setBackground(table.getSelectionBackground());
            } else {
                renderButton.setForeground(table.getForeground());
                renderButton.setBackground(SystemColor.window);
            }
            if (hasFocus) {
                renderButton.setBorder(focusBorder);
            } else {
                renderButton.setBorder(originalBorder);
            }
            // The button is enabled only for analog-capable pins, since isCellEditable for this
            // column returns getAnalogCapable.
            renderButton.setEnabled(editable);
            renderButton.setText(getButtonText(pin));

            return renderButton;
        }

        /************************************************************************
         * @see java.awt.event.ActionListener
         */
        public void actionPerformed(ActionEvent e) {
            // As in the other button columns, the model row is read before editing stops and
            // passed on as the action command.
            int row = table.convertRowIndexToModel(table.getEditingRow());
            fireEditingStopped();

            // Invoke the action
            ActionEvent event = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, "" + row);
            action.actionPerformed(event);
        }

        /************************************************************************
         * The button will work with both a single click and a double click.
         *
         * @see java.awt.event.MouseListener
         */
        public void mousePressed(MouseEvent e) {
            if (table.isEditing() && table.getCellEditor() == this) {
                isButtonColumnEditor = true;
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (isButtonColumnEditor && table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            isButtonColumnEditor = false;
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }

    /************************************************************************
     * SUBCLASS : ANSELACTION
     * ------------------------------------------------------------------------------
     * the button click triggers this action
     */
    @SuppressWarnings({ "serial", "rawtypes" })
    class ANSELAction implements Action {

        @Override
        public Object getValue(String key) {
            return "";
        }

        @Override
        public void putValue(String key, Object value) {

        }

        @Override
        public void setEnabled(boolean b) {

        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {

        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {

        }

        /************************************************************************
         * called when the button is clicked
         */
        @Override
        public void actionPerformed(ActionEvent e) {

            //find the pin associated with the selected row
            PPSPin pin = _pins.get(Integer.valueOf(e.getActionCommand()));
            // Flips the analog flag in either direction.
            pin.setAnalog(!pin.getAnalog());
            // The function value is set to the analog function's name on both flips, and both
            // counters are updated as true whichever way the flag went.
            pin.setPIOFuncValue(pin.getAnalogFunction().getName());
            pin.updatePinChangedCounter(true);
            pin.updateMSKRValue(true);
        }
    }
    /*****************************************************************************
     * SUBCLASS:  PPSTableStringRenderer
     * ------------------------------------------------------------------------------
     * For use with all "field only" cells which don't have anything
     * else so that we don't have a blank or left over widget after
     * being used with a different object.  This includes
     * Pin Number
     *
     */
    class PPSTableStringRenderer extends DefaultTableCellRenderer {
        /**
         * One label reused for every cell of the PIN, ID and USERNAME columns.
         */
        JLabel label = new JLabel();

        public PPSTableStringRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {

            label.setOpaque(true);
            // Font, left inset, centring and background are reset on each call, so a cell never
            // inherits settings from another; selection colours are not applied and cells keep the
            // window background.
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            // The value is cast to String, matching the String type these columns declare in
            // columnManifest.
            label.setText((String)value);
            label.setBackground(SystemColor.window);

            return label;
        }
    }

    /*****************************************************************************
     * SUBCLASS:  PPSTableComboRenderer
     * ------------------------------------------------------------------------------
     * Shows the cell value in a single-item combo box
     *
     */
    class PPSTableComboRenderer extends DefaultTableCellRenderer {
        /**
         * One combo box reused for every cell drawn in the function and interrupt columns.
         */
        JComboBox<String> combo = new JComboBox<>();
        public PPSTableComboRenderer() {

        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column) {


            combo.setOpaque(true);
            combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
            combo.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));
            // Cleared and refilled with only the cell's text, so the closed combo shows the
            // current value, such as "Available" or "Disabled".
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

    /*****************************************************************************
     * SUBCLASS:  PPSTableModel
     * ------------------------------------------------------------------------------
     * Describes the content of the table, one row per visible pin
     *
     */
    @SuppressWarnings("rawtypes")
    class PPSTableModel implements TableModel {
        /**
         * Listeners are only stored and removed here; pin changes reach the screen through
         * repaints rather than model events.
         */
        List<TableModelListener> _listeners = new ArrayList<TableModelListener>();

        public PPSTableModel() {

        }

        @Override
        public int getRowCount() {
            // Row count follows the list captured at the last rebuild.
            return (_pins.size());
        }

        @Override
        public int getColumnCount() {
            return (columnManifest.length);
        }

        @Override
        public String getColumnName(int columnIndex) {
            // Returns the HTML header text, which the header renders as formatted, possibly
            // two-line titles.
            return (columnManifest[columnIndex].name);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return (columnManifest[columnIndex].type);
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Editability depends on the pin's current state, so the same cell can switch between
            // editable and read-only after other edits.
            PPSPin pin = _pins.get(rowIndex);
            boolean locked = (pin.getState() == PPSPin.State.LOCKED);

            // PIN and ID are always read-only.
            if (columnIndex == ColumnNames.PIN.ordinal()) {
                return false;
            } else if (columnIndex == ColumnNames.ID.ordinal()) {
                return false;
            } else if (columnIndex == ColumnNames.FUNCTION.ordinal()) {
                // The function combo opens only for pins with at least one potential function.
                if (pin.getPotentialFunctions(null, true).size() > 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (columnIndex == ColumnNames.TRIS.ordinal()) {
                // Direction is editable when the pin has potential functions, unless it is locked
                // to a function that is not GPIO; a locked pin without a lock function stays
                // editable.
                if (pin.getPotentialFunctions(null, true).size() > 0) {
                    if (pin.getLockFunction() != null &&
                            locked &&
                            !pin.getLockFunction().isGPIO()) {
                        return false;
                    } else {
                        return true;
                    }
                }
                return false;
            } else if (columnIndex == ColumnNames.LAT.ordinal()) {
                // Latch requires direction Out; a locked pin with a lock function additionally
                // needs a GPIO-type function.
                if (locked &&
                        pin.getLockFunction() != null) {
                    return (pin.getLockFunction().isGPIO() &&
                            pin.getDirection() == PPSPin.Direction.Out);
                } else {
                    return (pin.getDirection() == PPSPin.Direction.Out);
                }
            } else if (columnIndex == ColumnNames.ANSEL.ordinal()) {
                // Analog selection follows analog capability only, regardless of lock state.
                return pin.getAnalogCapable();
            } else if (columnIndex == ColumnNames.ODC.ordinal()) {
                return !pin.getPotentialFunctions(null, true).isEmpty();
            } else if (columnIndex == ColumnNames.PIO_INT.ordinal()) {
                return (pin.getPotentialFunctions(null, true).size() > 0);  //  same logic as odc
            } else if (columnIndex == ColumnNames.CNPU.ordinal()) {
                // Pull up and pull down both need potential functions and exclude each other: a
                // pin with pull down set cannot toggle pull up, and the reverse.
                if (pin.getPotentialFunctions(null, true).isEmpty()) {
                    return false;
                }
                return !pin.getPullDown();
            } else if (columnIndex == ColumnNames.CNPD.ordinal()) {
                if (pin.getPotentialFunctions(null, true).isEmpty()) {
                    return false;
                }
                return !pin.getPullUp();
            }
            // The only column not matched above is USERNAME, so names are editable with the
            // default String editor and reach setValueAt.
            return true;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Each column reads one property of the row's pin on every call; nothing is cached.
            PPSPin pin = _pins.get(rowIndex);

            if (columnIndex == ColumnNames.PIN.ordinal()) {
                return(pin.number());
            } else if (columnIndex == ColumnNames.ID.ordinal()) {
                return(pin.getName());
            } else if (columnIndex == ColumnNames.USERNAME.ordinal()) {
                return(pin.getDisplayName(false));
            } else if (columnIndex == ColumnNames.FUNCTION.ordinal()) {
                // A lock function's name wins; otherwise "Available" if the pin has potential
                // functions, or an empty string if it has none.
                if (pin.getLockFunction() != null) {
                    return(pin.getLockFunction().getName());
                } else if (pin.getPotentialFunctions(null, true).size() > 0) {
                    return("Available");
                } else {
                    return("");
                }
            } else if (columnIndex == ColumnNames.TRIS.ordinal()) {
                // True means direction In; the direction buttons draw their own text and do not
                // use this value.
                return(pin.getDirection() == PPSPin.Direction.In);
            } else if (columnIndex == ColumnNames.LAT.ordinal()) {
                return(pin.getLatch());
            } else if (columnIndex == ColumnNames.ODC.ordinal()) {
                return(pin.getDrain());
            } else if (columnIndex == ColumnNames.ANSEL.ordinal()) {
                return(pin.getAnalog());
            } else if (columnIndex == ColumnNames.PIO_INT.ordinal()) {
                // Pins without potential functions show nothing; an unset interrupt displays as
                // "Disabled".
                if (pin.getPotentialFunctions(null, true).isEmpty()) {
                    return("");
                }
                if (pin.getPIOInterrupt().equals("")) {
                    return("Disabled");
                }
                return(pin.getPIOInterrupt());
            } else if (columnIndex == ColumnNames.CNPU.ordinal()) {
                return(pin.getPullUp());
            } else if (columnIndex == ColumnNames.CNPD.ordinal()) {
                return(pin.getPullDown());
            }
            return(null);
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Only the name and the three check box columns are written here; the other editable
            // columns change the pin through their own editors and actions, whose unchanged
            // returned values this method ignores.
            PPSPin pin = _pins.get(rowIndex);

            if (columnIndex == ColumnNames.USERNAME.ordinal()) {
                pin.setUserName((String)aValue);
            }
            // Each check box writes its flag, then reports the change to both counters with the
            // new value, true when ticked and false when cleared.
            if (columnIndex == ColumnNames.ODC.ordinal()) {
                pin.setDrain((Boolean)aValue);
                if ((Boolean)aValue) {
                    pin.updatePinChangedCounter(true);
                    pin.updateMSKRValue(true);
                } else {
                    pin.updatePinChangedCounter(false);
                    pin.updateMSKRValue(false);
                }
            } else if (columnIndex == ColumnNames.CNPU.ordinal()) {
                pin.setPullUp((Boolean)aValue);
                if ((Boolean)aValue) {
                    pin.updatePinChangedCounter(true);
                    pin.updateMSKRValue(true);
                } else {
                    pin.updatePinChangedCounter(false);
                    pin.updateMSKRValue(false);
                }
            } else if (columnIndex == ColumnNames.CNPD.ordinal()) {
                pin.setPullDown((Boolean)aValue);
                if ((Boolean)aValue) {
                    pin.updatePinChangedCounter(true);
                    pin.updateMSKRValue(true);
                } else {
                    pin.updatePinChangedCounter(false);
                    pin.updateMSKRValue(false);
                }
            }
        }

        @Override
        public void addTableModelListener(TableModelListener l) {
            this._listeners.add(l);
        }

        @Override
        public void removeTableModelListener(TableModelListener l) {
            this._listeners.remove(l);
        }
    }

    /*****************************************************************************
     * (CONSTRUCTOR)
     * ------------------------------------------------------------------------------
     *
     */
    public SettingsTable() {
        super();
    }

    /*****************************************************************************
     * BUILD
     * ------------------------------------------------------------------------------
     *
     */
    @SuppressWarnings("unchecked")
    @Override
    public void rebuild() {
        // Snapshot of the visible pins from PPSState; every row index used by the model, renderers
        // and actions refers to this list until the next rebuild.
        _pins = PPSState.getTable().getVisiblePinList();
        // With JTable's default column auto-creation, a new model recreates the columns from the
        // manifest, which is why every renderer, editor and width is reinstalled below.
        this.setModel(new PPSTableModel());
        this.setSelectionModel(new NullSelectionModel());

        // Header height is fixed at 40 pixels so two-line HTML titles fit; the width range is left
        // wide open.
        this.getTableHeader().setPreferredSize
                (new Dimension(10, 40));
        this.getTableHeader().setMinimumSize
                (new Dimension(10, 40));
        this.getTableHeader().setMaximumSize
                (new Dimension(10000, 40));
        //  Initialize the rows to taller heights (use of combo in function column)
        for (int i=0; i<_pins.size();i++) {
            // 22 pixel rows give the combo renderers room; heights are set per row for the pins
            // present now.
            this.setRowHeight(i, 22);
        }

        // Each column block sets preferred and minimum width from columnManifest; only the
        // renderer and editor setup differs between blocks.
        int column = ColumnNames.PIN.ordinal();
        this.getColumnModel().getColumn(column).
                setCellRenderer(new PPSTableStringRenderer());
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.ID.ordinal();
        this.getColumnModel().getColumn(column).
                setCellRenderer(new PPSTableStringRenderer());
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.USERNAME.ordinal();
        this.getColumnModel().getColumn(column).
                setCellRenderer(new PPSTableStringRenderer());
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.FUNCTION.ordinal();
        // The constructor installs the combo as renderer and editor; the next line replaces only
        // the renderer, so the full combo box appears only while a cell is being edited.
        new SettingsTable.PinFunctionTypeCombo(this, column);
        this.getColumnModel().getColumn(column).setCellRenderer(new PPSTableComboRenderer());
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);


        column = ColumnNames.TRIS.ordinal();
        // The column object is not stored: it stays reachable as the column's renderer and editor
        // and as a table mouse listener, and TRISAction reads _pins at click time, so it sees the
        // list set above.
        new TRISColumn(this, new TRISAction(),column);
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.LAT.ordinal();
        new LATColumn(this, new LATAction(), column);
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        // ODC, CNPU and CNPD get no custom renderer or editor, so their Boolean class gives
        // JTable's default check boxes, whose edits land in PPSTableModel.setValueAt.
        column = ColumnNames.ODC.ordinal();
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.ANSEL.ordinal();
        // Button column for the analog flag, paired with ANSELAction like the direction and latch
        // columns.
        new ANSELColumn(this, new ANSELAction(), ColumnNames.ANSEL.ordinal());
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.PIO_INT.ordinal();
        // Same pattern as the function column: CNENColumn edits, PPSTableComboRenderer draws.
        new CNENColumn(this, column);
        this.getColumnModel().getColumn(column).setCellRenderer(new PPSTableComboRenderer());
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);


        column = ColumnNames.CNPU.ordinal();
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);

        column = ColumnNames.CNPD.ordinal();
        this.getColumnModel().getColumn(column).
                setPreferredWidth(columnManifest[column].width);
        this.getColumnModel().getColumn(column).
                setMinWidth(columnManifest[column].width);
    }
}
