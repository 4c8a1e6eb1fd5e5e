/*
 * Swing table model that shows and edits DMA channel settings held as symbols of the "core"
 * component, one row per channel. Each row index is built into the symbol IDs for that channel,
 * and the row count comes from the NUM_DMA_CHANS symbol. Reads and writes go straight to the
 * component manager on every call, so the model keeps no channel state beyond its column metadata.
 */
package com.microchip.mh3.dma.plugin.dmac_00735;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.mh3.database.Database;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ChannelTableModel extends AbstractTableModel {

    private static final ComponentManager database = Database.get().getComponentManager();
    private final String[] columnNames = {"<html><center>Channel Number</center></html>",
        "<html><center>Enable</center></html>",
        "<html><center>Trigger</center></html>",
        "<html><center>Priority</center></html>"};
    private Class[] types = new Class[]{
        String.class, Boolean.class, String.class, String.class};
    private boolean[] canEdit = new boolean[]{
        false, true, true, true};

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public int getRowCount() {
        // Parsed on each call, so a non-numeric value throws NumberFormatException.
        return Integer.parseInt(database.getSymbolValue(null, "core", "NUM_DMA_CHANS").toString());
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return types[columnIndex];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "DMAC Channel " + rowIndex;
            case 1:
                Object val = database.getSymbolValue(null, "core", "DMAC_CHAN" + String.valueOf(rowIndex) + "_ENBL");
                // Boolean.valueOf gives true only for "true" in any case; any other text shows as
                // unchecked.
                return Boolean.valueOf(val.toString());
            case 2:
                return database.getSymbolValue(null, "core", "DMAC_REQUEST_" + String.valueOf(rowIndex) + "_SOURCE").toString();
            case 3:
                return convertComboSymbolValueToString("DMAC_" + String.valueOf(rowIndex) + "_PRIORITY");
        }
        // Any other column index yields an empty string.
        return "";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Column 0 is read-only per canEdit, so it needs no case here.
        switch (columnIndex) {
            case 1:
                // The cast unboxes a Boolean, which the Boolean column class leads the table's
                // checkbox editor to supply.
                database.setSymbolUserValue(null, "core", "DMAC_CHAN" + String.valueOf(rowIndex) + "_ENBL", (boolean) aValue);
                break;
            case 2:
                database.setSymbolUserValue(null, "core", "DMAC_REQUEST_" + String.valueOf(rowIndex) + "_SOURCE", aValue.toString());
                break;
            case 3:
                database.setSymbolUserValue(null, "core", "DMAC_" + String.valueOf(rowIndex) + "_PRIORITY", aValue.toString());
                break;
        }
    }

    // The stored value is either an index into the combo's values or already the display text.
    private String convertComboSymbolValueToString(String Symbol) {
        ComboSymbol combo = (ComboSymbol) database.getSymbolByID(null, "core", Symbol);
        List<String> values = combo.getValues();
        String symVal = database.getSymbolValue(null, "core", Symbol).toString();
        try {
            // A stored "2" returns the third combo entry; an index outside the list throws
            // IndexOutOfBoundsException.
            int intVal = Integer.parseInt(symVal);
            return values.get(intVal);
        } catch (NumberFormatException nfe) {
            return symVal;
        }
    }

    /**
     * Returns the display text's position as a string, or "-1" when the text is not among the
     * combo's values.
     */
    private String convertComboSymbolStringToValue(String Symbol, String aValue) {
        ComboSymbol combo = (ComboSymbol) database.getSymbolByID(null, "core", Symbol);
        List<String> values = combo.getValues();
        return String.valueOf(values.indexOf(aValue));
    }
}
