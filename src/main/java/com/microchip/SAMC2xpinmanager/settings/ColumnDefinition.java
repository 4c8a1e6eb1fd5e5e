/*
 * Fixed description of one table column: its identifier, HTML header text, preferred width,
 * editability and cell value class.
 */
package com.microchip.SAMC2xpinmanager.settings;

public class ColumnDefinition {
    final String id;
    final String name;
    final int width;
    final boolean editable;
    final Class<?> type;

    public ColumnDefinition(String id, String name, int width, boolean editable, Class<?> type) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.editable = editable;
        this.type = type;
    }
}
