/*
 * Swing table model that shows one row per channel sequence, using the list fetched from
 * ChannelSequenceService once at construction. Each row shows the sequence's display name in the
 * first column and its ID string in the second, editable column. The model creates its own
 * DatabaseAgent for the given component and redraws the whole table whenever that agent reports a
 * state change; destroy releases that agent.
 */
package com.microchip.mh3.plugin.adc_44134.channels.sequence;

import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc_44134.channels.ADCChannel;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.adc_44134.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.adc_44134.settings.tables.ColumnDefinition;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ChannelSequenceTableModel extends AbstractTableModel{
    
    private final DatabaseAgent agent;
    private final ChannelSequenceService service;
    /**
     * Fixed at construction, so rows are never added or removed, only redrawn.
     */
    private final List<ChannelSequence> channelList;
       

    /**
     * Index order matches the cases in getValueAt: 0 is the name column and 1 is the ID column.
     * Each entry gives the header text, width, editability and cell class.
     */
    private final ColumnDefinition[] columnDefinitions = new ColumnDefinition[] {        
        new ColumnDefinition("<html>Sequence Number</center</html>", 130, false, String.class), //NOI18N
        new ColumnDefinition("<html>Channel</center</html>", 130, true, ComboSymbol.class)};
        
    
    public ChannelSequenceTableModel(String componentID, ChannelSequenceService service) {
        this.agent = new DefaultDatabaseAgent(componentID);
        this.service = service;
        this.channelList = service.allChannels();
        
        // Any state change reported by the agent refreshes every row at once.
        this.agent.addStateListener(this::channelListener);
    }

    @Override
    public int getRowCount() {
        return channelList.size();
    }

    @Override
    public int getColumnCount() {
        return columnDefinitions.length;
    }
    
    @Override
    public Class<?> getColumnClass(int column) {
        // Out-of-range columns fall back to String here, to not editable and to an empty name in
        // the two methods below.
        if (column >= 0 && column < columnDefinitions.length) {
            return columnDefinitions[column].type;
        } else  {
            return String.class;
        }
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int column) {
        if (column >= 0 && column < columnDefinitions.length) {
            return columnDefinitions[column].editable;
        } else  {
            return false;
        }
    }
    
    @Override
    public String getColumnName(int column) {
        if (column >= 0 && column < columnDefinitions.length) {
            return columnDefinitions[column].name;
        } else  {
            return "";
        }
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ChannelSequence channel = channelList.get(rowIndex);
        
        switch (columnIndex) {
            case 0: //Sequence Number
                return channel.getChannelSequenceName();
            case 1: //Channel
                return channel.getChannelSequenceID();
            // Only columns 0 and 1 exist; any other index throws.
            default: throw new IllegalStateException("Column Sequence Number is more than expected");
        }
    }
    
    public ColumnDefinition[] getColumnDefinitions() {
        return columnDefinitions;
    }
    
    public List<ChannelSequence> getChannelList() {
        return Collections.unmodifiableList(channelList);
    }
    
    public int indexOf(int channelNumber) {
        return channelList.indexOf(new ADCChannel(channelNumber));
    }
    
    public int getChannelSequenceNumberFromIndex(int index) {
        return channelList.get(index).getChannelSequenceNumber();
    }

    public void destroy() {
        agent.destroy();
    }

    private void channelListener(Symbol symbol) {
        fireTableDataChanged();
    }
    
}
