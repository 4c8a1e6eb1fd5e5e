/*
 * Callback that the symbol cell renderers and editors call after styling and binding a cell
 * component, so per-cell changes override the defaults.
 */
package com.microchip.mh3.plugin.adc_44134.settings.tables;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;

@FunctionalInterface
public interface ComponentDecorator {
    
    public Component decorateComponent(JComponent component, JTable table, Object value, boolean isSelected, boolean enabled, int row, int column);
}
