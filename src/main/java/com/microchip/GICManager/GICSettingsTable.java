package com.microchip.GICManager;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

/**
 * Base of the GIC interrupt table. The constructor builds the table once; symbol changes only
 * repaint it, since the model reads the symbols on every paint.
 */
public abstract class GICSettingsTable extends JTable {

    public GICSettingsTable() {
        super();
        // This runs inside JTable's constructor, before any subclass field initializers, so
        // rebuild() must not rely on fields that a subclass initializes at its declaration.
        rebuild();
    }

    /**
     * Sets the model, renderers, editors and column widths.
     */
    public abstract void rebuild();

    /**
     * Ends any edit in progress; the window drops the table afterwards.
     */
    public void destroy() {
        if (isEditing()) {
            // Cancelling throws away the value being typed instead of writing it.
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
