package com.microchip.SAMC2xpinmanager.settings;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;

/**
 * The pin settings table in its easy view, where direction and pulls are chosen as such, or its
 * register view of the port's enable bits; each rebuild takes the state's shown pins afresh.
 */
public class PinSettingsTable extends JTable {

    public enum View {EASY, REGISTER}

    private View _view = View.EASY;

    public PinSettingsTable() {
        rebuild();
    }

    public View getTableView() {
        return _view;
    }

    public void setTableView(View view) {
        // Takes effect only at the next rebuild, which builds the model for the chosen view.
        _view = view;
    }

    /**
     * Sets the model of the current view, which puts its renderers and editors on the columns.
     */
    public void rebuild() {
        // Cancels rather than commits, so an edit in progress is dropped before its model is
        // replaced.
        destroy();
        SettingsTableModel model = (_view == View.EASY) ? new EasyViewTableModel(this) : new RegisterViewTableModel(this);
        setModel(model);
        // Set after setModel, so each rebuild gets a fresh model that ignores clicks and rows
        // never show as selected.
        setSelectionModel(new NullSelectionModel());
        getTableHeader().setReorderingAllowed(false);
        setRowHeight(22);
        // Called after setModel, because the columns it reaches exist only once the table has
        // built them from the new model.
        model.setColumnRenderers();
    }

    /**
     * Ends any edit in progress.
     */
    public void destroy() {
        if (isEditing()) {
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
