package com.microchip.PIC32CZDApinmanager.settings;

import com.microchip.SAME70pinmanager.PPSPin;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

/**
 * Base of the pin settings table: one row per pin of _pins, rebuilt from PPSState by the settings
 * window whenever the state changes.
 */
public abstract class PinSettingsTable extends JTable {
    /**
     * This list is replaced by rebuild and stays empty until then, giving no rows.
     */
    protected List<PPSPin> _pins = new ArrayList<>();

    /**
     * Sets the pins, model, renderers, editors and column widths from the current state.
     */
    public abstract void rebuild();

    /**
     * Ends any edit in progress; the window drops the table afterwards.
     */
    public void destroy() {
        if (isEditing()) {
            // The edit is cancelled rather than stopped, so a pending value is never written to a
            // pin.
            getCellEditor().cancelCellEditing();
        }
    }

    /**
     * A selection model that never selects a row.
     */
    public static class NullSelectionModel extends DefaultListSelectionModel {

        /**
         * Ignoring both calls keeps mouse clicks from selecting rows.
         */
        @Override
        public void setSelectionInterval(int index0, int index1) {
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
        }
    }
}
