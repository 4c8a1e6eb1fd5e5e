/*
 * Shows one row per ADC channel and binds every cell to a configuration database symbol named
 * "ADC_<row>_<suffix>" under this instance's component ID. The constructor reads the channel
 * count, builds the column manifest and calls rebuild. rebuild refreshes the negativeInput flags,
 * installs a fresh ADCTableModel and attaches a renderer and an editor to each column. The model
 * holds no cell data of its own: it reads and writes symbols directly. The renderers and editors
 * share negativeInput, which greys out an odd row whose preceding channel uses it as its negative
 * input. Column indices are ColumnNames ordinals, so the manifest order and the enum order must
 * stay aligned.
 */
package com.microchip.mh3.plugin.adc.table;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.adc.BooleanCheckBoxModel;
import com.microchip.mh3.plugin.adc.ComboComboBoxModel;
import com.microchip.mh3.plugin.adc.GainColValueMap;
import com.microchip.mh3.plugin.adc.GainColumnComboBoxModel;
import com.microchip.mh3.plugin.adc.InstanceProvider;
import com.microchip.mh3.plugin.adc.ShortNameMap;
import com.microchip.mh3.plugin.adc_u2204.EventAgent;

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

public class SettingsTable extends ADCSettingsTable {

    /**
     * Component ID used in every symbol lookup. The constructor sets it to "adc" plus the instance
     * label, and setInstanceID can replace it, after which all later reads and writes go to the
     * new component.
     */
    private String componentID = null;

    /**
     * Channel count, read once from ADC_NUM_CHANNELS; it sizes negativeInput and is the table's
     * row count.
     */
    final private int TOTAL_CHANNELS;

    public String getInstanceID() {
        return componentID;
    }

    public void setInstanceID(String instanceID) {
        this.componentID = instanceID;
    }

    /**
     * Header text, width, editability and value class for one column. ADCTableModel answers name,
     * class and editability from these, and setDefaultWidth applies the width.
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
     * Header texts indexed by ColumnNames ordinal; initColumnManifest picks them by ordinal, so
     * their order must match the enum.
     */
    static final String[] columnNames = new String[]{
        "<html>Channel</center</html>",
        "<html>Enable</center</html>",
        "<html>Signal Name</center</html>",
        "<html>Positive Input</center</html>",
        "<html>Negative Input</center</html>",
        "<html>Interrupt</center</html>",
        "<html>Gain</center</html>",
        "<html>Offset</center</html>"};

    /**
     * Built by initColumnManifest; its length is the model's column count, six or eight entries
     * depending on the product family.
     */
    ColumnDefinition[] columnManifest;

    /**
     * One flag per channel, true when channel i's negative input symbol equals "AN" plus (i + 1).
     * rebuild refreshes it, and each renderer and editor reads entry row - 1 for an odd row to
     * decide whether to disable that row.
     */
    private boolean[] negativeInput;

    /**
     * Set to Database.get() in the constructor and used by the model and the editors for their
     * symbol reads and writes.
     */
    public ConfigurationDatabase dB;
    /**
     * Read from the core PRODUCT_FAMILY symbol while instance fields are initialised, which
     * happens before the constructor body runs, so it is ready when initColumnManifest and rebuild
     * test it.
     */
    private final String deviceFamuily = Database.get().getComponentManager().
            getSymbolValue((String) null, "core", "PRODUCT_FAMILY").toString();

    /**
     * Ordinals double as model column indices; GAIN and OFFSET are real columns only when the
     * manifest adds them.
     */
    enum ColumnNames {

        CHANNEL,
        ENABLE,
        SIGNAL_NAME,
        POSITIVE_INPUT,
        NEGATIVE_INPUT,
        INTERRUPT,
        GAIN,
        OFFSET
    }

    /**
     * Order matters here. The channel count must be known before negativeInput is sized. The
     * component ID must be set before rebuild, because the model and updateNegativeInput look
     * symbols up by it. The manifest must exist before rebuild calls setDefaultWidth.
     */
    public SettingsTable(InstanceProvider instanceProvider, EventAgent agent) {
        super(instanceProvider, agent);

        TOTAL_CHANNELS = ((IntegerSymbol) agent.getSymbolByID("ADC_NUM_CHANNELS")).getValue();

        negativeInput = new boolean[TOTAL_CHANNELS];

        componentID = "adc" + instanceProvider.getInstanceLabel();
        dB = Database.get();

        initColumnManifest();

        this.rebuild();

    }

    /**
     * Builds the manifest in ColumnNames order. The last two columns are added only when the
     * product family equals the literal tested below; with any other family the manifest has six
     * entries, and the GAIN and OFFSET ordinals are not valid column indices.
     */
    private void initColumnManifest() {

        List<ColumnDefinition> manifest = new ArrayList();

        manifest.add(new ColumnDefinition(columnNames[ColumnNames.CHANNEL.ordinal()], 80, false, String.class)); // "Channel"
        manifest.add(new ColumnDefinition(columnNames[ColumnNames.ENABLE.ordinal()], 50, true, Boolean.class)); // "Enable"
        manifest.add(new ColumnDefinition(columnNames[ColumnNames.SIGNAL_NAME.ordinal()], 200, true, String.class)); // "Signal Name"*
        manifest.add(new ColumnDefinition(columnNames[ColumnNames.POSITIVE_INPUT.ordinal()], 100, false, String.class)); // "Positive Input"
        manifest.add(new ColumnDefinition(columnNames[ColumnNames.NEGATIVE_INPUT.ordinal()], 100, true, String.class)); // "Negative Input"*
        manifest.add(new ColumnDefinition(columnNames[ColumnNames.INTERRUPT.ordinal()], 50, true, Boolean.class)); // "Interrupt"
        if (this.deviceFamuily.equals("SAMRH")) {
            manifest.add(new ColumnDefinition(columnNames[ColumnNames.GAIN.ordinal()], 230, true, String.class)); // "Gain"
            manifest.add(new ColumnDefinition(columnNames[ColumnNames.OFFSET.ordinal()], 50, true, Boolean.class)); // "Offset"
        }
        // The sized array is handed to toArray so the result has the ColumnDefinition element
        // type.
        this.columnManifest = new ColumnDefinition[manifest.size()];

        this.columnManifest = manifest.toArray(this.columnManifest);
    }

    /**
     * Combo box editor for the negative input and gain columns. The constructor registers it as
     * its column's editor, and getTableCellEditorComponent builds a new combo bound to the row's
     * symbol. Closing the popup ends the edit and schedules editBoxChanged. The row field holds
     * the editing row captured when the popup closes.
     */
    public class ADCCombo extends AbstractCellEditor implements TableCellRenderer, TableCellEditor, PopupMenuListener {

        private final JTable table;
        private int mnemonic;
        private Border focusBorder;
        private JLabel renderBox;
        private JComboBox editBox;
        private Object editorValue;
        int row, column;

        public ADCCombo(JTable table, int column) {
            super();
            this.table = table;
            this.column = column;
            renderBox = new JLabel();

            editBox = new JComboBox();

            TableColumnModel columnModel = table.getColumnModel();

            // Registration happens here, so rebuild only has to construct the object.
            columnModel.getColumn(column).setCellEditor(this);

        }

        public Border getFocusBorder() {
            return focusBorder;
        }

        /**
         * The border stored here is also applied to each new combo built for an edit.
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
         * JTable reads this when editing stops and passes it to ADCTableModel.setValueAt, which
         * writes it to the row's symbol for the column.
         */
        @Override
        public Object getCellEditorValue() {
            return editBox.getSelectedItem();
        }

        /**
         * Draws a left-aligned green label with the value's text; the value must be non-null
         * because its toString is taken.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            renderBox = new JLabel();

            renderBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
            renderBox.setText(value.toString());
            renderBox.setHorizontalAlignment(SwingConstants.LEFT);
            renderBox.setOpaque(true);
            renderBox.setBackground(Color.GREEN);
            boolean b = false;
            // Only odd rows are checked. Row 3 is disabled when negativeInput[2] is true, meaning
            // channel 2's negative input is AN3, and the tooltip then reads "AN3 is used as
            // negative input of channel 2". Even rows never index the array, so row 0 never reads
            // index -1.
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                renderBox.setEnabled(b);
                if (!b) {
                    renderBox.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return renderBox;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, int row, int column) {

            // View indices are converted to model indices so that symbol IDs use the channel
            // number; the converted column picks the switch case by ColumnNames ordinal.
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            // A fresh combo is built for each edit, with this object as its popup listener. The
            // listener is removed again when the popup closes or is cancelled, so each combo
            // carries it for one edit only.
            editBox = new JComboBox();
            editBox.setBorder(focusBorder);
            editBox.addPopupMenuListener(this);

            // Only the negative input and gain columns get a model; for any other column the combo
            // stays empty.
            switch (ColumnNames.values()[column]) {
                case NEGATIVE_INPUT: {

                    // The combo model wraps the row's negative input symbol, for example
                    // ADC_4_NEG_INP for model row 4.
                    ComboSymbol c2 = (ComboSymbol) dB.getComponentManager().getSymbolByID(
                            null, componentID, "ADC_" + String.valueOf(row) + "_NEG_INP");
                    editBox.setModel(new ComboComboBoxModel(c2));
                    break;
                }
                case GAIN: {
                    // The gain combo wraps the row's ADC_<row>_CGR_GAIN key-value symbol through
                    // GainColumnComboBoxModel.
                    KeyValueSetSymbol c = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(
                            null, componentID, "ADC_" + String.valueOf(row) + "_CGR_GAIN");
                    editBox.setModel(new GainColumnComboBoxModel(c));
                    break;
                }
            }
            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                editBox.setEnabled(b);
                if (!b) {
                    editBox.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return editBox;
        }

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
        }

        /**
         * Closing the popup after a choice ends the edit. The row is captured first, because
         * JTable resets its editing row once the editor is removed. fireEditingStopped then lets
         * the table store the value through setValueAt. editBoxChanged runs afterwards on the
         * event thread through invokeLater and reads the captured row field.
         */
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            this.row = table.getEditingRow();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    editBoxChanged(row);
                }
            });
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * Cancelling the popup also ends the edit, so JTable still stores the combo's selected
         * item, but editBoxChanged is not scheduled.
         */
        @Override
        public void popupMenuCanceled(PopupMenuEvent pme) {
            fireEditingStopped();
            editBox.removePopupMenuListener(this);
        }

        /**
         * For the negative input column, this writes the selected item's text to
         * ADC_<row>_NEG_INP; for any other column it writes nothing. Either way it then calls the
         * inherited stateChanged. The selection must be non-null, since its toString is taken.
         */
        public void editBoxChanged(int row) {
            if (this.column == ColumnNames.NEGATIVE_INPUT.ordinal()) {
                dB.getComponentManager().setSymbolUserValue(
                        (String) null, componentID, "ADC_" + String.valueOf(row) + "_NEG_INP",
                        editBox.getSelectedItem().toString());
            }
            stateChanged();
        }
    }

    /**
     * Centred label renderer for the channel, signal name and positive input columns. The value
     * must be a String because it is cast directly. The row used is the view row, which equals the
     * model row because rebuild makes every column unsortable.
     */
    class ADCTableStringRenderer extends DefaultTableCellRenderer {

        JLabel label = new JLabel();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            label = new JLabel();
            label.setOpaque(true);
            label.setFont(new Font("Tahoma", Font.PLAIN, 11));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setText((String) value);

            label.setBackground(SystemColor.window);
            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                label.setEnabled(b);
                if (!b) {
                    label.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return label;
        }
    }

    /**
     * Text field editor for the signal name column. When editing stops, JTable takes
     * getCellEditorValue, and ADCTableModel.setValueAt writes it to ADC_<row>_NAME.
     */
    class ADCTableStringEditor extends AbstractCellEditor implements TableCellEditor {

        JLabel label = new JLabel();
        JTextField textField = new JTextField();

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // A new text field is built for each edit, so getCellEditorValue reads the field of
            // the current edit.
            textField = new JTextField();
            textField.setOpaque(true);
            textField.setFont(new Font("Tahoma", Font.PLAIN, 11));
            textField.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            textField.setHorizontalAlignment(SwingConstants.CENTER);
            textField.setText((String) value);

            textField.setBackground(SystemColor.window);
            boolean b = false;
            // As in the other cells, an odd row is disabled while the previous channel uses it as
            // its negative input.
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                textField.setEnabled(b);
                if (!b) {
                    textField.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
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
     * Check box for channel pairs. Only model rows 0 to 5 get a box, labelled with the row and the
     * row six above it; row 2, for example, reads "(CH2, CH8)". Rows above 5 show an empty label.
     * Toggling writes the state straight to ADC_<row>_SHMR_DUAL through updateDualSampleAndHold.
     */
    class ADCTableCheckBoxRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        private Object editorValue;
        JCheckBox checkBox = new JCheckBox();
        /**
         * Model row of the latest render or edit call; the action listeners read this field when
         * clicked instead of capturing the row at build time.
         */
        int row;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            checkBox = new JCheckBox();
            checkBox.setModel(new DefaultButtonModel());

            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);
            if (row > 5) {
                return new JLabel("");
            }

            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setVerticalAlignment(SwingConstants.CENTER);
            checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
            checkBox.setBackground(SystemColor.window);

            // Boolean.valueOf on the string gives true only for "true" in any letter case; the
            // value must be non-null for toString.
            checkBox.setSelected(Boolean.valueOf(value.toString()));
            checkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Object source = e.getSource();

                    if (source instanceof JCheckBox) {
                        updateDualSampleAndHold(((JCheckBox) source).isSelected(), ADCTableCheckBoxRenderer.this.row);
                    }
                }

            });

            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                checkBox.setEnabled(b);
                if (!b) {
                    checkBox.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return checkBox;
        }

        /**
         * Writes the boolean directly as the user value of the row's dual symbol, for example
         * ADC_3_SHMR_DUAL for row 3.
         */
        private void updateDualSampleAndHold(boolean b, int row) {
            dB.getComponentManager().setSymbolUserValue((String) null,
                    componentID, "ADC_" + String.valueOf(row) + "_SHMR_DUAL", b);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            // The editor keeps the existing check box and gives it a fresh button model, whereas
            // the renderer builds a new box on every call.
            checkBox.setModel(new DefaultButtonModel());

            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);
            if (row > 5) {
                return new JLabel("");
            }

            checkBox.setOpaque(true);
            checkBox.setFont(new Font("Tahoma", Font.PLAIN, 11));
            checkBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            checkBox.setVerticalAlignment(SwingConstants.CENTER);
            checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
            checkBox.setBackground(SystemColor.window);

            checkBox.setSelected(Boolean.valueOf(value.toString()));
            checkBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Object source = e.getSource();

                    if (source instanceof JCheckBox) {
                        updateDualSampleAndHold(((JCheckBox) source).isSelected(), ADCTableCheckBoxRenderer.this.row);
                    }
                }

            });

            return checkBox;
        }

        /**
         * Reports the box state as a Boolean, which JTable passes to setValueAt when editing
         * stops.
         */
        @Override
        public Object getCellEditorValue() {
            if (checkBox.isSelected()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Check box editor and renderer built on DefaultCellEditor, in which the render path reuses
     * the edit path. The listener methods are empty and stopCellEditing only returns true, so the
     * class reports no edits to the table; actionPerformed writes the dual symbol instead.
     */
    public class GenTableCellEditor extends DefaultCellEditor implements ActionListener, TableCellRenderer {

        protected JCheckBox checkBox = null;
        private int row;

        public GenTableCellEditor(JCheckBox checkBox) {
            super(checkBox);
            this.checkBox = checkBox;
            checkBox.setHorizontalAlignment(SwingConstants.LEFT);
            checkBox.setBackground(Color.white);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Builds the component through the editor method, then disables an odd row whose
            // previous channel is used as a negative input; that component may be the empty label
            // returned for rows above 5.
            Component component = getTableCellEditorComponent(table, value, isSelected, row, column);
            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                component.setEnabled(b);
            }
            return component;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // A null value returns the current check box unchanged, before any row conversion or
            // row test.
            if (value == null) {
                return checkBox;
            }
            checkBox = new JCheckBox();
            checkBox.setHorizontalAlignment(SwingConstants.LEFT);
            checkBox.setBackground(Color.white);
            row = table.convertRowIndexToModel(row);
            this.row = row;
            column = table.convertColumnIndexToModel(column);
            // Rows above 5 show an empty label, the same as in ADCTableCheckBoxRenderer.
            if (row > 5) {
                return new JLabel();
            }
            checkBox.setText("  (CH" + row + ", CH" + (row + 6) + ")");
            checkBox.addActionListener(this);

            // The value must be a Boolean here, because the cast unboxes it.
            if ((Boolean) value) {
                checkBox.setSelected(true);
            } else {
                checkBox.setSelected(false);
            }
            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                checkBox.setEnabled(b);
                if (!b) {
                    checkBox.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return checkBox;
        }

        @Override
        public Object getCellEditorValue() {
            if (checkBox.isSelected()) {
                return new Boolean(true);
            } else {
                return new Boolean(false);
            }
        }

        @Override
        public void addCellEditorListener(CellEditorListener l) {
        }

        @Override
        public void cancelCellEditing() {
        }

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

        @Override
        public boolean stopCellEditing() {
            return true;
        }

        /**
         * Writes the box state to ADC_<row>_SHMR_DUAL for the row stored by the last editor call,
         * then calls the outer table's stateChanged. A source that is not a check box skips the
         * write but still triggers that call.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source instanceof JCheckBox) {
                boolean b = ((JCheckBox) source).isSelected();
                dB.getComponentManager().setSymbolUserValue(
                        (String) null, componentID, "ADC_" + String.valueOf(row) + "_SHMR_DUAL", b);
            }
            SettingsTable.this.stateChanged();
        }
    }

    /**
     * Renderer and editor for the enable and interrupt columns. The render path delegates to the
     * edit path, so both build a new check box whose button model is a BooleanCheckBoxModel
     * wrapping the row's symbol and the agent.
     */
    class CheckBoxTableCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        JCheckBox checkBox = new JCheckBox();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            return this.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        @Override
        public Object getCellEditorValue() {
            if (checkBox.isSelected()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            row = table.convertRowIndexToModel(row);
            column = table.convertColumnIndexToModel(column);
            checkBox = new JCheckBox();
            checkBox.setHorizontalAlignment(JCheckBox.CENTER);
            checkBox.setBackground(Color.white);
            BooleanSymbol booleanSymbol = null;
            // The symbol is chosen by model column: ADC_<row>_CHER for enable and
            // ADC_<row>_IER_EOC for interrupt, for example ADC_5_IER_EOC for row 5 in the
            // interrupt column. Any other column leaves the symbol null.
            if (ColumnNames.ENABLE.ordinal() == column) {
                booleanSymbol
                        = (BooleanSymbol) dB.getComponentManager().getSymbolByID(
                        null, componentID, "ADC_" + String.valueOf(row) + "_CHER");
            } else if (ColumnNames.INTERRUPT.ordinal() == column) {
                booleanSymbol
                        = (BooleanSymbol) dB.getComponentManager().getSymbolByID(
                        null, componentID, "ADC_" + String.valueOf(row) + "_IER_EOC");
            }
            BooleanCheckBoxModel booleanCheckBoxModel
                    = new BooleanCheckBoxModel(booleanSymbol, agent);

            checkBox.setModel(booleanCheckBoxModel);

            // The displayed state comes from the cell value, parsed with Boolean.valueOf on its
            // string, so anything other than "true" in any letter case gives false.
            booleanCheckBoxModel.setSelectedUI(Boolean.valueOf(value.toString()));
            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                checkBox.setEnabled(b);
                if (!b) {
                    checkBox.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return checkBox;
        }
    }

    /**
     * Draws a one-item combo box showing the cell value passed through the ShortNameMap. rebuild
     * gives the negative input column an identity lambda and the gain column a GainColValueMap.
     */
    class ADCTableComboRenderer extends DefaultTableCellRenderer {

        JComboBox<String> combo = new JComboBox<String>();
        ShortNameMap valueMap;

        public ADCTableComboRenderer(ShortNameMap map) {
            this.valueMap = map;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            combo = new JComboBox<String>();
            combo.setOpaque(true);
            combo.setFont(new Font("Tahoma", Font.PLAIN, 11));
            combo.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            // The combo is new on each call, so this clears an empty list, and the single item
            // added is the mapped value.
            combo.removeAllItems();
            combo.addItem(this.valueMap.getMappedValue(value.toString()));
            combo.setBackground(SystemColor.WHITE);
            boolean b = false;
            if (row % 2 == 1) {
                b = !negativeInput[row - 1];
                combo.setEnabled(b);
                if (!b) {
                    combo.setToolTipText("AN" + row
                            + " is used as negative input of channel " + (row - 1));
                }
            }
            return combo;
        }
    }

    /**
     * Model that keeps no cell data. Every read and write goes straight to the configuration
     * database under componentID, with symbol IDs built from the row number and a per-column
     * suffix. The row count is TOTAL_CHANNELS, and the column metadata comes from columnManifest.
     */
    class ADCTableModel implements TableModel {

        /**
         * Listeners are only collected and removed here.
         */
        List<TableModelListener> _listeners = new ArrayList<>();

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

        /**
         * Editability comes only from the manifest. The channel and positive input columns are
         * read-only, so JTable never opens an editor for them.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return columnManifest[columnIndex].editable;
        }

        /**
         * Tests column ordinals in turn. Boolean columns compare the symbol value's text with
         * "true", so a _CHER value whose text is "true" yields true and any other text yields
         * false. An index that matches no ordinal returns null.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex == ColumnNames.CHANNEL.ordinal()) {
                // The channel column is computed, for example "CH3" for row 3, and reads no
                // symbol.
                return "CH" + rowIndex;
            }
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                ComponentManager cm = dB.getComponentManager();
                Object object = cm.getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_CHER");
                object.toString();
                return dB.getComponentManager().getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_CHER").toString().equals("true");
            }
            if (columnIndex == ColumnNames.SIGNAL_NAME.ordinal()) {
                return dB.getComponentManager().getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_NAME").toString();
            }
            if (columnIndex == ColumnNames.POSITIVE_INPUT.ordinal()) {
                return dB.getComponentManager().getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_POS_INP").toString();
            }
            if (columnIndex == ColumnNames.NEGATIVE_INPUT.ordinal()) {
                return dB.getComponentManager().getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_NEG_INP").toString();
            }
            if (columnIndex == ColumnNames.INTERRUPT.ordinal()) {
                return dB.getComponentManager().getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_IER_EOC").toString().equals("true");
            }
            if (columnIndex == ColumnNames.GAIN.ordinal()) {
                // Gain is read from the symbol object rather than from its plain value, so the
                // text shown follows the symbol's display mode through getDisplayValue.
                KeyValueSetSymbol sym = (KeyValueSetSymbol) dB.getComponentManager().getSymbolByID(
                        null, componentID, "ADC_" + String.valueOf(rowIndex) + "_CGR_GAIN");
                return getDisplayValue(sym);
            }
            if (columnIndex == ColumnNames.OFFSET.ordinal()) {
                return dB.getComponentManager().getSymbolValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_COR_OFFSET").toString().equals("true");
            }
            return null;
        }

        /**
         * Writes the edited value unchanged as the user value of the column's symbol. The channel
         * column, and any index that matches no ordinal, is ignored.
         */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if (columnIndex == ColumnNames.ENABLE.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_CHER", aValue);
            } else if (columnIndex == ColumnNames.SIGNAL_NAME.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_NAME", aValue);
            } else if (columnIndex == ColumnNames.POSITIVE_INPUT.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_POS_INP", aValue);
            } else if (columnIndex == ColumnNames.NEGATIVE_INPUT.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_NEG_INP", aValue);
            } else if (columnIndex == ColumnNames.INTERRUPT.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_IER_EOC", aValue);
            } else if (columnIndex == ColumnNames.GAIN.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_CGR_GAIN", aValue);
            } else if (columnIndex == ColumnNames.OFFSET.ordinal()) {
                dB.getComponentManager().setSymbolUserValue((String) null, componentID,
                        "ADC_" + String.valueOf(rowIndex) + "_COR_OFFSET", aValue);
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

        // Returns the key, value or description of the selected entry, depending on the symbol's display mode
        private String getDisplayValue(KeyValueSetSymbol symbol) {
            // The symbol value is treated as an index into its list: a value of 1 in Value mode
            // returns values.get(1).value. A value outside 0 to size - 1 matches no entry, so the
            // case breaks and null is returned. A display mode other than the three listed throws
            // IllegalArgumentException.
            List<KeyValuePairListAttribute.KeyValuePair> values = symbol.getValues();
            switch (symbol.getDisplayMode()) {
                case Key:
                    for (int i = 0; i < values.size(); i++) {
                        if (i == ((Integer) symbol.getValue()).intValue()) {
                            return values.get(i).key;
                        }
                    }
                    break;
                case Value:
                    for (int i = 0; i < values.size(); i++) {
                        if (i == ((Integer) symbol.getValue()).intValue()) {
                            return values.get(i).value;
                        }
                    }
                    break;
                case Description:
                    for (int i = 0; i < values.size(); i++) {
                        if (i == ((Integer) symbol.getValue()).intValue()) {
                            return values.get(i).description;
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("showItemType " + symbol.getDisplayMode().name()
                            + " is not supported");
            }
            return null;
        }
    }

    public void refresh() {
    }

    /**
     * Rebuilds the whole table from the database. It installs a new model, fixes the header and
     * row heights, and sets each column's renderer, editor and width. The flags are refreshed
     * before anything else because the renderers read them as soon as the new model is painted.
     */
    @Override
    public void rebuild() {

        // Update the negative input status
        updateNegativeInput();

        TableModel model = new ADCTableModel();

        setModel(model);
        // This sorter is replaced a few lines below by one whose columns are all unsortable, which
        // keeps view rows equal to model rows as the renderers and the negativeInput indexing
        // expect.
        setRowSorter(new TableRowSorter(model));
        setSelectionModel(new NullSelectionModel());
        // The preferred, minimum and maximum heights are all 40, fixing the header height at 40
        // pixels whatever its width.
        getTableHeader().setPreferredSize(new Dimension(10, 40));
        getTableHeader().setMinimumSize(new Dimension(10, 40));
        getTableHeader().setMaximumSize(new Dimension(10000, 40));

        setRowSorter(new TableRowSorter(this.getModel()) {
            @Override
            public boolean isSortable(int column) {
                return false;
            }
        });

        // Each row's height is set to 22 pixels one by one.
        for (int i = 0; i < getMaxRows(); i++) {
            setRowHeight(i, 22);
        }

        int column = ColumnNames.CHANNEL.ordinal(); // "Channel"
        getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer()); // No editter is needed as this column is not editable
        setDefaultWidth(column);

        column = ColumnNames.ENABLE.ordinal(); // "Enable"
        // The same class serves as both editor and renderer, and each gets its own instance.
        getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
        getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
        setDefaultWidth(column);

        column = ColumnNames.SIGNAL_NAME.ordinal(); // "Signal Name"
        getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
        getColumnModel().getColumn(column).setCellEditor(new ADCTableStringEditor());
        setDefaultWidth(column);

        column = ColumnNames.POSITIVE_INPUT.ordinal(); // "Positive Input"
        getColumnModel().getColumn(column).setCellRenderer(new ADCTableStringRenderer());
        setDefaultWidth(column);

        column = ColumnNames.NEGATIVE_INPUT.ordinal(); // "Negative Input"
        // The combo registers itself as the column's cell editor
        new ADCCombo(this, column);
        getColumnModel().getColumn(column).setCellRenderer(new ADCTableComboRenderer(name -> name));
        setDefaultWidth(column);

        column = ColumnNames.INTERRUPT.ordinal(); // "Interrupt"
        getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
        getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
        setDefaultWidth(column);

        // The gain column exists only when the manifest holds it, so this block repeats the family
        // test from initColumnManifest.
        if (deviceFamuily.equals("SAMRH")) {
            column = ColumnNames.GAIN.ordinal(); // "Gain"
            new ADCCombo(this, column);
            getColumnModel().getColumn(column).setCellRenderer(new ADCTableComboRenderer(new GainColValueMap()));
            setDefaultWidth(column);
            column = ColumnNames.INTERRUPT.ordinal();
            getColumnModel().getColumn(column).setCellEditor(new CheckBoxTableCellEditor());
            getColumnModel().getColumn(column).setCellRenderer(new CheckBoxTableCellEditor());
            setDefaultWidth(column);
        }
    }

    /**
     * Row count, equal to the channel count read in the constructor.
     */
    private int getMaxRows() {
        return TOTAL_CHANNELS;
    }

    /**
     * Applies the manifest width as both preferred and minimum width, so a column can be widened
     * but not narrowed below it.
     */
    private void setDefaultWidth(int column) {
        getColumnModel().getColumn(column).setPreferredWidth(this.columnManifest[column].width);
        getColumnModel().getColumn(column).setMinWidth(this.columnManifest[column].width);
    }

    // Private method for updating the negative input status
    private void updateNegativeInput() {
        ComponentManager c = com.microchip.mh3.database.Database.get().getComponentManager();

        // Channel i is flagged when its negative input symbol's text equals "AN" plus (i + 1). If
        // ADC_2_NEG_INP reads "AN3", negativeInput[2] becomes true, and row 3 is drawn disabled
        // with a tooltip naming AN3 and channel 2.
        for (int i = 0; i < TOTAL_CHANNELS; i++) {
            String val
                    = c.getSymbolValue((String) null, componentID, "ADC_" + String.valueOf(i) + "_NEG_INP").toString();

            negativeInput[i] = (val.equals("AN" + (i + 1)));
        }
    }
}
