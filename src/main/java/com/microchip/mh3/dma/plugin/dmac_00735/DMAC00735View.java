/*
 * Builds a table of DMA channels whose trigger and priority columns use ComboCell as both editor
 * and renderer. Every cell paint and every edit start calls isCellEnabled, which reads the
 * channel's enable and lock symbols from the "core" component. As a result, refresh() only has to
 * fire a data change for the greyed-out state to follow the symbols.
 */
package com.microchip.mh3.dma.plugin.dmac_00735;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dmamanager.DMAModel;
import com.microchip.mh3.dmamanager.DMAView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Panel with the DMA channel table of the 00735 DMA controller (enable, trigger, priority). The
 * trigger and priority combos are greyed out by the channel enable and lock symbols.
 */
public class DMAC00735View extends DMAView {

    /**
     * Fetched once when the view is built; every lookup below passes component "core".
     */
    private final ComponentManager database = Database.get().getComponentManager();
    private JTable channelTable;

    public DMAC00735View(DMAModel model) {
        super(model);
        initComponents();
    }

    /**
     * Called by the model after a DMA symbol change; firing a full data change repaints every row,
     * so ComboCell re-reads the enable and lock symbols. It relies on initComponents having set
     * channelTable.
     */
    void refresh() {
        ((AbstractTableModel) channelTable.getModel()).fireTableDataChanged();
    }

    private void initComponents() {
        JLabel title = new JLabel("DMA Channels List", SwingConstants.CENTER);
        title.setFont(new Font("Tahoma", 1, 18));

        // The column indices below follow the table model's order: column 0 holds the channel
        // label that isCellEnabled parses, column 2 the trigger and column 3 the priority.
        channelTable = new JTable(new ChannelTableModel());
        channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        channelTable.setRowSelectionAllowed(false);
        channelTable.setRowHeight(26);
        channelTable.getTableHeader().setReorderingAllowed(false);
        channelTable.getTableHeader().setPreferredSize(new Dimension(10, 35));

        DefaultTableCellRenderer centered = new DefaultTableCellRenderer();
        centered.setHorizontalAlignment(SwingConstants.CENTER);
        channelTable.getColumnModel().getColumn(0).setCellRenderer(centered);
        // Trigger and priority lists come from channel 0's combo symbols and serve every row.
        ComboCell trigger = new ComboCell(getComboValues("DMAC_REQUEST_0_SOURCE"));
        // One ComboCell instance both edits and paints the column; its editor combo and its
        // separate renderer combo are built from the same value array.
        channelTable.getColumnModel().getColumn(2).setCellEditor(trigger);
        channelTable.getColumnModel().getColumn(2).setCellRenderer(trigger);
        channelTable.getColumnModel().getColumn(2).setPreferredWidth(150);
        ComboCell priority = new ComboCell(getComboValues("DMAC_0_PRIORITY"));
        channelTable.getColumnModel().getColumn(3).setCellEditor(priority);
        channelTable.getColumnModel().getColumn(3).setCellRenderer(priority);

        setLayout(new BorderLayout(0, 10));
        setPreferredSize(new Dimension(600, 350));
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(channelTable), BorderLayout.CENTER);
    }

    private String[] getComboValues(String symbolID) {
        // The cast is unchecked: a missing symbol throws a NullPointerException and a non-combo
        // symbol a ClassCastException, both raised out of initComponents.
        List<String> values = ((ComboSymbol) database.getSymbolByID(null, "core", symbolID)).getValues();
        return values.toArray(new String[0]);
    }

    /**
     * The trigger of a channel can change only while the channel is enabled and its peripheral ID
     * is not locked; the priority needs only the enable.
     */
    private boolean isCellEnabled(JTable table, int row, int column) {
        // Strips every non-digit from the column 0 label. For example, a label "Channel 3" gives
        // 3, which builds the IDs DMAC_CHAN3_ENBL and DMAC_REQUEST_3_PERID_LOCK. A label with no
        // digits makes parseInt throw.
        int num = Integer.parseInt(table.getModel().getValueAt(row, 0).toString().replaceAll("[^0-9]", ""));
        // The casts unbox, so a null symbol value throws a NullPointerException.
        boolean enabled = (Boolean) database.getSymbolValue(null, "core", "DMAC_CHAN" + num + "_ENBL");
        boolean lock = (Boolean) database.getSymbolValue(null, "core", "DMAC_REQUEST_" + num + "_PERID_LOCK");
        // Column 3 ignores the lock. For example, a channel that is enabled and locked gives false
        // for column 2 and true for column 3.
        return column == 2 ? enabled && !lock : enabled;
    }

    /**
     * Editor and renderer of one combo column; the renderer combo paints every cell of it.
     */
    private class ComboCell extends DefaultCellEditor implements TableCellRenderer {

        /**
         * A combo separate from the editor's, so painting other cells never changes the combo that
         * is being edited.
         */
        private final JComboBox<String> rendererCombo;

        ComboCell(String[] values) {
            super(new JComboBox<>(values));
            rendererCombo = new JComboBox<>(values);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The superclass sets the editor combo to the cell value; enabling is decided again at
            // each edit start, so a disabled cell offers a combo the user cannot operate.
            Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
            comp.setEnabled(isCellEnabled(table, row, column));
            return comp;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The single combo paints every cell in turn, so both its selection and its enabled
            // state are set anew on each call.
            rendererCombo.setSelectedItem(value);
            rendererCombo.setEnabled(isCellEnabled(table, row, column));
            return rendererCombo;
        }
    }
}
