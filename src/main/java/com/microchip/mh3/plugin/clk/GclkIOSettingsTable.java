package com.microchip.mh3.plugin.clk;

import com.microchip.mh3.plugin.commons.model.DatabaseAgent;

import javax.swing.JTable;

/**
 * Base of the generator output table (GCLK_<n>_OUTPUTENABLE). The cells read the symbols through the agent's component; the
 * dialog holding the table rebuilds it when the agent reports a state change. The constructor does
 * not build the table: a subclass calls rebuild() once its own fields are set.
 */
public abstract class GclkIOSettingsTable extends JTable {

    /**
     * The cell models are registered through this agent. destroy() ends the agent, so the table
     * must not be used after destroy().
     */
    protected final DatabaseAgent agent;

    public GclkIOSettingsTable(DatabaseAgent agent) {
        this.agent = agent;
    }

    /**
     * Reads the current values again.
     */
    public abstract void refresh();

    /**
     * Sets the model, renderers, editors and column widths from the current symbols.
     */
    public abstract void rebuild();

    /**
     * Called by the cell editors after they have written a symbol: the cells are read again from
     * the database.
     */
    public void stateChanged() {
        // The cells read their symbols while painting, so a repaint shows the new values.
        repaint();
    }

    /**
     * Ends any edit in progress and unregisters the cell models from the agent's events.
     */
    public void destroy() {
        if (isEditing()) {
            // The edit is cancelled rather than stopped, so a pending value is dropped rather than
            // committed.
            getCellEditor().cancelCellEditing();
        }
        agent.destroy();
    }
}
