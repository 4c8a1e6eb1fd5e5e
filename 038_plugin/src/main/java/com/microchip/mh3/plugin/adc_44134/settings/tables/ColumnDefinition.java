/*
 * Immutable description of one table column; JTableUtil.setPreferredColumnWidth reads width from
 * the entry whose array index matches the column index.
 */
package com.microchip.mh3.plugin.adc_44134.settings.tables;

public class ColumnDefinition {
    
    public final String name;
    public final int width;
    public final boolean editable;
    public final Class<?> type;
    
    public ColumnDefinition(String name, int width, boolean editable, Class<?> type) {
        this.name = name;
        this.width = width;
        this.editable = editable;
        this.type = type;
    }
}
