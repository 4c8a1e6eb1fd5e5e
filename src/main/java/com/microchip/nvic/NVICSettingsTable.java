package com.microchip.nvic;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

/**
 * Base of the interrupt vector table. The constructor builds the table once; later rebuilds come
 * through NVICState, whose listener (the settings window) calls rebuild().
 */
public abstract class NVICSettingsTable extends JTable {

    public NVICSettingsTable() {
        super();
        // This runs before the subclass constructor body and its field initializers, so subclass
        // fields are not yet set during this first rebuild.
        rebuild();
    }

    /**
     * Sets the model, renderers, editors and column widths from the current state.
     */
    public abstract void rebuild();

    /**
     * Called after a cell editor has written a symbol; asks the state to notify its listeners,
     * which rebuild the table with the new values.
     */
    public void NVICStateChanged() {
        NVICState.rebuildNow();
    }

    /**
     * Ends any edit in progress; the window drops the table afterwards.
     */
    public void destroy() {
        if (isEditing()) {
            // Cancelling drops any value typed but not committed; nothing is written back.
            getCellEditor().cancelCellEditing();
        }
    }

    /**
     * A selection model that never selects a row.
     */
    public static class NullSelectionModel extends DefaultListSelectionModel {

        @Override
        public void setSelectionInterval(int index0, int index1) {
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
        }
    }
}
