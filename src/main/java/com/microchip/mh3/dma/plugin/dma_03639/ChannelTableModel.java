package com.microchip.mh3.dma.plugin.dma_03639;

import com.microchip.mh3.dma.plugin.dma_03639.commons.model.DatabaseAgent;
import com.microchip.mh3.dma.plugin.dmac_u2503.DMAChannel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The active channels table: column 0 names the channel, column 1 holds the ID of the channel's
 * trigger symbol, which the view's combo cell binds to (the combo writes the symbol itself).
 */
public class ChannelTableModel extends AbstractTableModel {

    /**
     * Both arrays are indexed by column, so getColumnName and getColumnCount follow this array,
     * and column 1 is the only editable one.
     */
    private final String[] columnNames = {"Channel Number", "Trigger"};
    private final List<DMAChannel> channelList;

    public ChannelTableModel(DatabaseAgent agent, DMAService service) {
        // The list is read from the service once; after that it is kept current only through
        // addChannel and removeChannel, which keep it in ascending channel order.
        channelList = service.activeChannels();
    }

    /**
     * One symbol ID shared by all channels, unlike the per-channel IDs built in the view.
     */
    public String getUseLinkedListModeSymbolID() {
        return "DMA_LL_ENABLE";
    }

    public List<DMAChannel> getChannelList() {
        return channelList;
    }

    /**
     * -1 for a row index outside the table, such as -1 for no selection.
     */
    public int getChannelNumberFromIndex(int index) {
        return (index >= 0 && index < channelList.size()) ? channelList.get(index).getChannelNumber() : -1;
    }

    /**
     * Linear scan by channel number; -1 when the channel is not listed, which removeChannel and
     * the view both treat as "nothing to do".
     */
    public int indexOf(int channelNumber) {
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getChannelNumber() == channelNumber) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inserts the channel in channel order; a channel already listed is not added again.
     */
    public void addChannel(int channelNumber) {
        if (indexOf(channelNumber) != -1) {
            return;
        }
        int index = 0;
        // Stops at the first larger channel number, so with channels 0, 2 and 5 listed, channel 3
        // goes to index 2 and the order stays ascending.
        while (index < channelList.size() && channelList.get(index).getChannelNumber() < channelNumber) {
            index++;
        }
        channelList.add(index, new DMAChannel("DMA_ENABLE_CH_" + channelNumber));
        fireTableRowsInserted(index, index);
    }

    public void removeChannel(int channelNumber) {
        int index = indexOf(channelNumber);
        if (index != -1) {
            channelList.remove(index);
            fireTableRowsDeleted(index, index);
        }
    }

    @Override
    public int getRowCount() {
        return channelList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 1;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        int channelNumber = channelList.get(rowIndex).getChannelNumber();
        // Column 1 returns a symbol ID string rather than the trigger value; the view's combo
        // renderer binds to that ID when painting.
        return columnIndex == 0 ? "DMA Channel " + channelNumber : "DMA_CHCTRLB_TRIG_CH_" + channelNumber;
    }
}
