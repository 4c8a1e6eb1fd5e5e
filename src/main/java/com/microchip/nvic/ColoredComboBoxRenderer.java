package com.microchip.nvic;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box renderer that draws item i in colour i. The closed combo shows no list index, so its
 * item is found by its text in the strings.
 */
public class ColoredComboBoxRenderer extends DefaultListCellRenderer {

    private Color[] colors = new Color[0];
    private String[] strings = new String[0];

    public ColoredComboBoxRenderer(JComboBox combo) {
        super();
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    public void setStrings(String[] strings) {
        this.strings = strings;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // A negative index marks the closed combo's own cell, so the value's text is looked up in
        // strings instead, which gives -1 when absent.
        int item = (index >= 0) ? index : Arrays.asList(strings).indexOf(String.valueOf(value));
        // An item with no matching colour keeps the foreground that the super call set just above.
        if (item >= 0 && item < colors.length) {
            setForeground(colors[item]);
        }
        return this;
    }
}
