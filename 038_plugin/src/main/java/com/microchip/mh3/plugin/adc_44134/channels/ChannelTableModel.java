/*
 * Swing table model with one row for every channel that ADCService reports, and with columns
 * described by the columnDefinitions array. Every cell except the channel name holds a database
 * symbol ID string rather than a value, while getColumnClass reports which symbol type that column
 * refers to. The model keeps its own DatabaseAgent for the component and refreshes the whole table
 * whenever that agent reports a symbol change. destroy() releases that agent.
 */
package com.microchip.mh3.plugin.adc_44134.channels;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.StringSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc_44134.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.adc_44134.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.adc_44134.settings.tables.ColumnDefinition;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ChannelTableModel extends AbstractTableModel {

    private final DatabaseAgent agent;
    private final ADCService adcService;
    private final List<ADCChannel> channelList;
    
    /**
     * The order of these entries must match the case numbers in getValueAt; the editable flags
     * make the channel name and the positive input read-only.
     */
    private final ColumnDefinition[] columnDefinitions = {
        new ColumnDefinition("<html>Channel</center></html>", 80, false, String.class),
        new ColumnDefinition("<html>Enable</center></html>", 80, true, BooleanSymbol.class),
        new ColumnDefinition("<html>Signal Name</center></html>", 200, true, StringSymbol.class),
        new ColumnDefinition("<html>Positive Input</center></html>", 120, false, CommentSymbol.class),
        new ColumnDefinition("<html>Negative Input</center></html>", 120, true, ComboSymbol.class),
        new ColumnDefinition("<html>Interrupt</center></html>", 80, true, BooleanSymbol.class),
    };

    public ChannelTableModel(String componentID, ADCService adcService) {
        this.agent = new DefaultDatabaseAgent(componentID);
        this.adcService = adcService;
        this.channelList = adcService.allChannels();            
        // Any symbol change on the component fires a whole-table data change rather than an update
        // of a single cell.
        agent.addStateListener(this::channelListener);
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
        if (column >= 0 && column < columnDefinitions.length) {
            return columnDefinitions[column].type;
        }
        return String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int column) {
        if (column >= 0 && column < columnDefinitions.length) {
            return columnDefinitions[column].editable;
        }
        return false;
    }

    @Override
    public String getColumnName(int column) {
        if (column >= 0 && column < columnDefinitions.length) {
            return columnDefinitions[column].name;
        }
        return "";
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // The row index is a position in the sorted list, not a channel number; on a device that
        // has channels 30 and 31, the last two rows hold those channels.
        ADCChannel channel = channelList.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return channel.getChannelName();
            case 1:
                return channel.getChannelEnableID();
            case 2:
                return channel.getSignalNameID();
            case 3:
                return channel.getPositiveInputID();
            case 4:
                return channel.getNegativeInputID();
            case 5:
                return channel.getInterruptID();
            default :
                throw new IllegalStateException("Column Number is more than expected");
        }
    }
    
    public ColumnDefinition[] getColumnDefinitions() {
        return columnDefinitions;
    }
    
    public List<ADCChannel> getChannelList() {
        // This view is read-only; rows change only through addChannel and removeChannel, which
        // keep the list sorted and fire the table events.
        return Collections.unmodifiableList(channelList);
    }
    
    public void addChannel(int channelNumber) {
        channelList.add(adcService.createADCChannel(channelNumber));
        // Sorting again after the append keeps row positions in channel-number order.
        Collections.sort(channelList);
        fireTableDataChanged();        
    }
    
    public void removeChannel(int channelNumber) {
        channelList.removeIf(dmaChannel -> dmaChannel.getChannelNumber() == channelNumber);
        Collections.sort(channelList);
        fireTableDataChanged();
    }
    
    public int indexOf(int channelNumber) {
        // A new ADCChannel finds the match because equals compares only channel numbers; the
        // result is -1 when the channel is not listed.
        return channelList.indexOf(new ADCChannel(channelNumber));
    }
    
    public int getChannelNumberFromIndex(int index){
        return channelList.get(index).getChannelNumber();        
    }
    
    public void destroy() {
        agent.destroy();
    }
    
    private void channelListener(Symbol symbol) {
        fireTableDataChanged();
    }
    
}
