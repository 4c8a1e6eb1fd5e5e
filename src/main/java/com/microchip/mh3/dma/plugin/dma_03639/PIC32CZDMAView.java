/*
 * Builds the Swing panel for configuring DMA channels: a table of active channels on the left and
 * a settings form for the selected channel on the right. The constructor creates a DatabaseAgent
 * for the component ID and a DMAService on top of it, builds the widgets, then postInit swaps in a
 * ChannelTableModel and registers listeners. Picking a row in the table calls bindSettingsTo,
 * which binds each form control to that channel's symbol IDs through Binder. The add and remove
 * buttons only ask DMAService to change a channel's state. The table is updated in
 * channelListener, which reacts to DMA_ENABLE_CH_ symbol changes reported by the agent.
 */
package com.microchip.mh3.dma.plugin.dma_03639;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.dma.plugin.dma_03639.commons.model.Binder;
import com.microchip.mh3.dma.plugin.dma_03639.commons.model.DatabaseAgent;
import com.microchip.mh3.dma.plugin.dma_03639.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.dma.plugin.dmac_u2503.DMAChannel;
import com.microchip.mh3.dmamanager.DMAView;
import com.microchip.mh3.log.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class PIC32CZDMAView extends DMAView {
    /**
     * Component ID handed to DefaultDatabaseAgent, so every symbol read or bound through this view
     * is looked up under this component.
     */
    public final String COMPONENT_ID;
    private final DatabaseAgent agent;
    private final DMAService dmaService;
    /**
     * Stays null until postInit, so nothing that reads it (RowListener, button handlers,
     * channelListener) may run before then.
     */
    private ChannelTableModel channelTableModel;

    /**
     * Order matters: the agent needs COMPONENT_ID, dmaService needs the agent, and postInit uses
     * widgets that only exist after initComponents.
     */
    public PIC32CZDMAView(final String componentID, final PIC32CZDMAModel pic32CZDMAModel) {
        super(pic32CZDMAModel);
        COMPONENT_ID = componentID;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        dmaService = new DMAService(agent);
        initComponents();
        postInit();
    }

    /**
     * Replaces the table model that initComponents installed with a ChannelTableModel built on the
     * same agent and service. It then sets up the column 1 editor and renderer, selects the first
     * channel if there is one, and starts listening for symbol changes.
     */
    private void postInit() {
        channelTableModel = new ChannelTableModel(agent, dmaService);
        // The linked-list checkbox is bound once here to a symbol ID taken from the table model,
        // not per channel, so it is not part of enableSettings.
        Binder.bind(useLinkedListMode, channelTableModel.getUseLinkedListModeSymbolID(), agent);
        channelTable.setModel(channelTableModel);
        // Must follow setModel: JTable rebuilds its columns when the model changes, which would
        // drop the column 1 editor and renderer if they were set earlier.
        initChannelTable();
        // The form starts disabled. If there is a channel, selecting row 0 fires RowListener,
        // which calls bindSettingsTo and enables the form again.
        disableSettings();
        if (!channelTableModel.getChannelList().isEmpty()) {
            channelTable.getSelectionModel().setSelectionInterval(0, 0);
        }
        // Registered after the first selection, so the startup state is set directly and not
        // through channelListener events.
        agent.addStateListener(this::channelListener);
        refreshAddRemoveButtonStatus();
    }

    /**
     * Channel number example: 3 gives IDs such as "DMA_CHCTRLB_PRI_CH_3". On an out-of-range or
     * inactive channel it only logs a warning and returns, leaving the header, bindings and
     * enabled state from the previous channel unchanged.
     */
    public void bindSettingsTo(final int channelNumber) {
        if (!dmaService.isChannelWithinRange(channelNumber)) {
            // The upper bound shown is total channels minus one, e.g. 16 channels prints "0 to
            // 15".
            Log.write("DMA Manager", Log.Severity.Warning, "DMA Channel number " + channelNumber + " is out of Range. Allowed Channel Range : 0 to " + (dmaService.getTotalChannels() - 1));
            return;
        }
        if (!dmaService.isChannelActive(channelNumber)) {
            Log.write("DMA Manager", Log.Severity.Warning, "DMA Channel number " + channelNumber + " is Inactive. Currently active channels : " + dmaService.activeChannels());
            return;
        }
        settingsHeader.setText("DMA Channel " + channelNumber + " Settings");
        Binder.bind(triggerActionCombo, "DMA_CHCTRLB_CASTEN_CH_" + channelNumber, agent);
        Binder.bind(readAddressSequenceCombo, "DMA_CHCTRLB_RAS_CH_" + channelNumber, agent);
        Binder.bind(writeAddressSequenceCombo, "DMA_CHCTRLB_WAS_CH_" + channelNumber, agent);
        Binder.bind(cellTransferSize, "DMA_CHXSIZ_CSZ_CH_" + channelNumber, agent);
        Binder.bind(priorityLevelCombo, "DMA_CHCTRLB_PRI_CH_" + channelNumber, agent);
        // Enabling comes after all five binds, so the controls become usable only once they point
        // at the new channel.
        enableSettings(true);
    }

    public void disableSettings() {
        settingsHeader.setText("DMA Channel Settings");
        enableSettings(false);
    }

    /**
     * Toggles the five per-channel controls only. The linked-list checkbox and the table stay
     * usable.
     */
    private void enableSettings(final boolean enable) {
        triggerActionCombo.setEnabled(enable);
        readAddressSequenceCombo.setEnabled(enable);
        writeAddressSequenceCombo.setEnabled(enable);
        cellTransferSize.setEnabled(enable);
        priorityLevelCombo.setEnabled(enable);
    }

    /**
     * Both the editor and the renderer for column 1 are ComboSymbolRenderer instances, each with
     * its own JComboBox, so painting other rows does not reuse the combo that is being edited.
     */
    private void initChannelTable() {
        channelTable.getColumnModel().getColumn(1).setCellEditor(new ComboSymbolRenderer(new JComboBox<>()));
        channelTable.getColumnModel().getColumn(1).setCellRenderer(new ComboSymbolRenderer(new JComboBox<>()));
        channelTable.setRowHeight(22);
        // Builds a new bold, centered, bordered label for every header cell. setOpaque is needed
        // for the label background to paint.
        final TableCellRenderer headerRenderer = (table, value, isSelected, hasFocus, row, column) -> {
            final JLabel label = new JLabel((String) value);
            label.setFont(new Font("Tahoma", 1, 12));
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setBorder(BorderFactory.createLineBorder(Color.GRAY));

            return label;
        };
        channelTable.getTableHeader().setDefaultRenderer(headerRenderer);
        // Sets the header to 30 pixels high, taller than the 22 pixel rows.
        channelTable.getTableHeader().setPreferredSize(new Dimension(70, 30));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new JPanel();
        filler6 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        channelTable = new JTable();
        addChannelBtn = new JButton();
        removeChannelBtn = new JButton();
        filler4 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        useLinkedListMode = new JCheckBox();
        jSeparator2 = new JSeparator();
        jPanel5 = new JPanel();
        filler10 = new Box.Filler(new Dimension(100, 0), new Dimension(100, 0), new Dimension(100, 32767));
        settingsHeader = new JLabel();
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        triggerActionCombo = new JComboBox<>();
        filler9 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jPanel8 = new JPanel();
        jLabel4 = new JLabel();
        readAddressSequenceCombo = new JComboBox<>();
        filler8 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jPanel9 = new JPanel();
        jLabel3 = new JLabel();
        writeAddressSequenceCombo = new JComboBox<>();
        filler5 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jPanel10 = new JPanel();
        jLabel5 = new JLabel();
        cellTransferSize = new JSpinner();
        filler3 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jPanel11 = new JPanel();
        jLabel6 = new JLabel();
        priorityLevelCombo = new JComboBox<>();
        filler2 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 32767));
        filler7 = new Box.Filler(new Dimension(20, 0), new Dimension(20, 0), new Dimension(20, 32767));

        setMaximumSize(new Dimension(950, 500));
        setMinimumSize(new Dimension(950, 511));
        setPreferredSize(new Dimension(950, 400));
        setLayout(new BorderLayout());

        jPanel3.setBorder(BorderFactory.createEmptyBorder(10, 1, 1, 1));
        jPanel3.setMinimumSize(new Dimension(950, 511));
        jPanel3.setPreferredSize(new Dimension(950, 400));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.LINE_AXIS));
        jPanel3.add(filler6);

        jPanel1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 30));
        jPanel1.setMaximumSize(new Dimension(400, 400));
        jPanel1.setMinimumSize(new Dimension(310, 0));
        jPanel1.setName(""); // NOI18N
        jPanel1.setPreferredSize(new Dimension(310, 300));

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Active Channels List");

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setMaximumSize(new Dimension(400, 32767));

        // This two-column model is in place only until postInit calls setModel with
        // channelTableModel.
        channelTable.setModel(getChannelTableModel());
        channelTable.setToolTipText("");
        // Single selection lets getSelectedRow name exactly one channel for binding and for
        // removal.
        channelTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener is attached before channelTableModel exists, so no selection may be made
        // before postInit sets that field.
        channelTable.getSelectionModel().addListSelectionListener(new RowListener());
        channelTable.setRowHeight(20);
        channelTable.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(channelTable);

        addChannelBtn.setText("Add Channel");
        addChannelBtn.addActionListener(this::addChannelBtnActionPerformed);

        removeChannelBtn.setText("Remove Selected Channel");
        removeChannelBtn.addActionListener(this::removeChannelBtnActionPerformed);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout: a 10 pixel inset, then the buttons (after an 18 pixel indent), the
        // table and the title stacked at a fixed width of 296.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(addChannelBtn)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeChannelBtn))
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 296, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical layout: title (39 high), table (219 high), then both buttons aligned on their
        // text baseline.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 219, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(removeChannelBtn)
                        .addComponent(addChannelBtn))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.add(jPanel1);
        jPanel3.add(filler4);

        jPanel2.setMinimumSize(new Dimension(475, 500));
        jPanel2.setPreferredSize(new Dimension(575, 500));
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.PAGE_AXIS));

        jPanel6.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel6.setMaximumSize(new Dimension(Integer.MAX_VALUE, 50));
        jPanel6.setLayout(new BorderLayout());

        useLinkedListMode.setFont(new Font("Tahoma", 0, 14));
        useLinkedListMode.setText("Use Linked List Mode");
        useLinkedListMode.setHorizontalAlignment(SwingConstants.LEFT);
        jPanel6.add(useLinkedListMode, BorderLayout.CENTER);

        jPanel2.add(jPanel6);

        jSeparator2.setMaximumSize(new Dimension(32767, 10));
        jPanel2.add(jSeparator2);

        jPanel5.setBorder(BorderFactory.createEmptyBorder(17, 0, 17, 0));
        jPanel5.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
        jPanel5.setLayout(new BoxLayout(jPanel5, BoxLayout.LINE_AXIS));
        jPanel5.add(filler10);

        settingsHeader.setFont(new Font("Tahoma", 1, 18));
        settingsHeader.setHorizontalAlignment(SwingConstants.CENTER);
        settingsHeader.setText("DMA Channel Settings");
        settingsHeader.setVerticalAlignment(SwingConstants.TOP);
        jPanel5.add(settingsHeader);

        jPanel2.add(jPanel5);

        jPanel4.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel4.setMinimumSize(new Dimension(1200, 200));
        jPanel4.setPreferredSize(new Dimension(30, 450));
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.PAGE_AXIS));

        jPanel7.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
        // Each form row is a horizontal box of a label with a preferred width of 165, its control,
        // and a horizontal filler that takes up the leftover width.
        jPanel7.setLayout(new BoxLayout(jPanel7, BoxLayout.LINE_AXIS));

        jLabel7.setFont(new Font("Tahoma", 0, 13));
        jLabel7.setText("Trigger Action:");
        jLabel7.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        jLabel7.setPreferredSize(new Dimension(165, 16));
        jPanel7.add(jLabel7);

        triggerActionCombo.setMaximumSize(new Dimension(500, 20));
        triggerActionCombo.setMinimumSize(new Dimension(500, 20));
        jPanel7.add(triggerActionCombo);
        jPanel7.add(filler9);

        jPanel4.add(jPanel7);

        jPanel8.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
        jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.LINE_AXIS));

        jLabel4.setFont(new Font("Tahoma", 0, 13));
        jLabel4.setText("Read Address Sequence:");
        jLabel4.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        jLabel4.setPreferredSize(new Dimension(165, 16));
        jPanel8.add(jLabel4);

        readAddressSequenceCombo.setMaximumSize(new Dimension(500, 20));
        readAddressSequenceCombo.setMinimumSize(new Dimension(500, 20));
        readAddressSequenceCombo.setPreferredSize(null);
        jPanel8.add(readAddressSequenceCombo);
        jPanel8.add(filler8);

        jPanel4.add(jPanel8);

        jPanel9.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
        jPanel9.setLayout(new BoxLayout(jPanel9, BoxLayout.LINE_AXIS));

        jLabel3.setFont(new Font("Tahoma", 0, 13));
        jLabel3.setText("Write Address Sequence:");
        jLabel3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        jLabel3.setPreferredSize(new Dimension(165, 16));
        jPanel9.add(jLabel3);

        writeAddressSequenceCombo.setMaximumSize(new Dimension(500, 20));
        jPanel9.add(writeAddressSequenceCombo);
        jPanel9.add(filler5);

        jPanel4.add(jPanel9);

        jPanel10.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
        jPanel10.setLayout(new BoxLayout(jPanel10, BoxLayout.LINE_AXIS));

        jLabel5.setFont(new Font("Tahoma", 0, 13));
        jLabel5.setText("Cell Transfer Size:");
        jLabel5.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        jLabel5.setPreferredSize(new Dimension(165, 16));
        jPanel10.add(jLabel5);

        cellTransferSize.setToolTipText("");
        cellTransferSize.setMaximumSize(new Dimension(200, 20));
        cellTransferSize.setMinimumSize(new Dimension(500, 20));
        cellTransferSize.setPreferredSize(new Dimension(200, 20));
        jPanel10.add(cellTransferSize);
        jPanel10.add(filler3);

        jPanel4.add(jPanel10);

        jPanel11.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));
        jPanel11.setLayout(new BoxLayout(jPanel11, BoxLayout.LINE_AXIS));

        jLabel6.setFont(new Font("Tahoma", 0, 13));
        jLabel6.setText("Priority Level:");
        jLabel6.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        jLabel6.setPreferredSize(new Dimension(165, 16));
        jPanel11.add(jLabel6);

        priorityLevelCombo.setMaximumSize(new Dimension(100, 20));
        priorityLevelCombo.setMinimumSize(new Dimension(100, 20));
        priorityLevelCombo.setPreferredSize(new Dimension(200, 20));
        jPanel11.add(priorityLevelCombo);
        jPanel11.add(filler2);

        jPanel4.add(jPanel11);

        jPanel2.add(jPanel4);
        jPanel2.add(filler1);

        jPanel3.add(jPanel2);
        jPanel3.add(filler7);

        add(jPanel3, BorderLayout.PAGE_START);
    }//GEN-END:initComponents

    /**
     * Asks DMAService for the next free channel and activates it. The table is not changed here:
     * the row appears when channelListener sees that channel's DMA_ENABLE_CH_ symbol become true.
     */
    private void addChannelBtnActionPerformed(ActionEvent e) {//GEN-FIRST:event_addChannelBtnActionPerformed
        final Optional<Integer> foundNextAvailableChannelNumber = dmaService.nextAvailableChannel().map(DMAChannel::getChannelNumber);
        if (foundNextAvailableChannelNumber.isPresent()) {
            dmaService.activateChannel(foundNextAvailableChannelNumber.get());
        } else {
            // Reached when nextAvailableChannel yields an empty Optional, i.e. no channel is free.
            Log.write("DMA Manager", Log.Severity.Warning, "No Channel is available to be added.");
        }
    }//GEN-LAST:event_addChannelBtnActionPerformed

    /**
     * Maps the selected row to a channel number and deactivates it. Removing the row and moving
     * the selection happen later, in channelListener.
     */
    private void removeChannelBtnActionPerformed(ActionEvent e) {//GEN-FIRST:event_removeChannelBtnActionPerformed
        int selectedIndex = channelTable.getSelectedRow();
        dmaService.deactivateChannel(channelTableModel.getChannelNumberFromIndex(selectedIndex));
    }//GEN-LAST:event_removeChannelBtnActionPerformed

    /**
     * Column 0 (channel number) is read-only and column 1 (trigger) is editable. Both report
     * String as their class.
     */
    private DefaultTableModel getChannelTableModel() {
        return new DefaultTableModel(new Object[][]{}, new String[]{"Channel Number", "Trigger"}) {
            Class[] types = new Class[]{String.class, String.class};
            boolean[] canEdit = new boolean[]{false, true};

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        };
    }

    /**
     * Binds the settings form to whichever channel is selected. A row index of -1 (no selection)
     * leaves the form as it is.
     */
    private class RowListener implements ListSelectionListener {

        @Override
        public void valueChanged(final ListSelectionEvent e) {
            // Skips intermediate events while a selection is still changing, so binding happens
            // once per final selection.
            if (e.getValueIsAdjusting()) {
                return;
            }

            final int selectedIndex = channelTable.getSelectedRow();
            if (selectedIndex != -1) {
                bindSettingsTo(channelTableModel.getChannelNumberFromIndex(selectedIndex));
            }
        }
    }

    /**
     * Serves as both the editor and the renderer for column 1. Each cell's value is used as a
     * symbol ID, and the combo is bound to that symbol before it is shown.
     */
    class ComboSymbolRenderer extends DefaultCellEditor implements TableCellRenderer {

        public ComboSymbolRenderer(final JComboBox comboBox) {
            super(comboBox);
            comboBox.setOpaque(true);
            comboBox.setFont(new Font("Tahoma", 0, 11));
            comboBox.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected, final int row, final int column) {
            // One click starts editing, not the default double click.
            setClickCountToStart(1);
            final Component component = editorComponent;
            if (component instanceof JComboBox) {
                final JComboBox comboBox = (JComboBox) component;
                // String.valueOf turns a null cell value into the text "null", which is then used
                // as the symbol ID.
                Binder.bind(comboBox, String.valueOf(value), agent);
            }
            return component;
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            // Rendering goes through the editor path, so every painted cell rebinds the renderer's
            // combo to that row's symbol.
            return getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }

    // Channel related Listener.
    private void channelListener(final Symbol symbol) {
        // Symbol IDs look like "DMA_ENABLE_CH_5". Removing the prefix leaves "5", which parses to
        // channel 5. A true value adds a row, a false value removes one.
        if (symbol.getID().startsWith("DMA_ENABLE_CH_")) {
            final BooleanSymbol booleanSymbol = (BooleanSymbol) symbol;
            final int channelNumber = Integer.parseInt(symbol.getID().replace("DMA_ENABLE_CH_", ""));
            if (booleanSymbol.getValue()) {
                channelTableModel.addChannel(channelNumber);
                final int selectionIndex = channelTableModel.indexOf(channelNumber);
                // Selecting the new row fires RowListener, so the settings form switches to the
                // channel just added.
                channelTable.getSelectionModel().setSelectionInterval(selectionIndex, selectionIndex);
            } else {
                // The index is read before removal so the selection can stay in the same place.
                // Example with channels [0,2,5]: removing 2 (index 1) leaves [0,5], and index 1
                // now selects 5. Removing 5 (index 2) fails the first test, so the index drops to
                // 1 and selects 2.
                int selectionIndex = channelTableModel.indexOf(channelNumber);
                channelTableModel.removeChannel(channelNumber);
                // Check For Next Channel.
                if (selectionIndex >= 0 && selectionIndex < channelTableModel.getChannelList().size()) {
                    channelTable.getSelectionModel().setSelectionInterval(selectionIndex, selectionIndex);
                } else if (--selectionIndex >= 0 && selectionIndex < channelTableModel.getChannelList().size()) {
                    channelTable.getSelectionModel().setSelectionInterval(selectionIndex, selectionIndex);
                }
            }
            // Runs for additions and removals alike, so the button states always match the new row
            // count.
            refreshAddRemoveButtonStatus();
        } else if (symbol.getID().startsWith("DMA_CHCTRLB_TRIG_CH_")) {
            // A change to a trigger symbol only needs a repaint, so column 1 re-renders through
            // ComboSymbolRenderer. invokeLater queues the repaint on the Swing event thread.
            SwingUtilities.invokeLater(() -> channelTable.repaint());
        }
    }

    /**
     * Three cases: an empty list disables remove and the form, a full list (e.g. 16 rows of 16
     * channels) disables add, and anything in between enables both buttons.
     */
    private void refreshAddRemoveButtonStatus() {
        if (channelTableModel.getChannelList().isEmpty()) {
            addChannelBtn.setEnabled(true);
            removeChannelBtn.setEnabled(false);
            disableSettings();
        } else if (channelTableModel.getChannelList().size() >= dmaService.getTotalChannels()) {
            addChannelBtn.setEnabled(false);
            removeChannelBtn.setEnabled(true);
        } else {
            removeChannelBtn.setEnabled(true);
            addChannelBtn.setEnabled(true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addChannelBtn;
    private JSpinner cellTransferSize;
    private JTable channelTable;
    private Box.Filler filler1;
    private Box.Filler filler10;
    private Box.Filler filler2;
    private Box.Filler filler3;
    private Box.Filler filler4;
    private Box.Filler filler5;
    private Box.Filler filler6;
    private Box.Filler filler7;
    private Box.Filler filler8;
    private Box.Filler filler9;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator2;
    private JComboBox<String> priorityLevelCombo;
    private JComboBox<String> readAddressSequenceCombo;
    private JButton removeChannelBtn;
    public JLabel settingsHeader;
    private JComboBox<String> triggerActionCombo;
    private JCheckBox useLinkedListMode;
    private JComboBox<String> writeAddressSequenceCombo;
    // End of variables declaration//GEN-END:variables
}
