/*
 * Paints every body cell as a label with a green background when the row's entry is EQUAL and a
 * red one otherwise, getting the row's status from ManifestVsLocalPackagesTableModel.isEqual.
 */
package com.microchip.mh3.configuration.manifest.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Table content renderer to render the table cell depending on the
 * model isEqual status.
 */
public class TableContentRenderer implements TableCellRenderer {

    /**
     * One shared label per colour is reused across cells, so text and alignment are set again on
     * each call; otherwise the previous cell's values would remain.
     */
    private final JLabel green = new JLabel();
    private final JLabel red = new JLabel();

    public TableContentRenderer() {
        setCommonProperties(green);
        setCommonProperties(red);
        // Each colour overrides the background applied in setCommonProperties.
        green.setBackground(new Color(199, 235, 172));
        red.setBackground(new Color(246, 145, 130));
    }

    private void setCommonProperties(JLabel label) {
        label.setFont(new Font("Tahoma", Font.PLAIN, 13));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setOpaque(true);
        label.setForeground(Color.BLACK);
        label.setBackground(new Color(246, 145, 130));
        label.setBorder(new EmptyBorder(0, 5, 0, 0));
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        ManifestVsLocalPackagesTableModel model = null;
        if (table.getModel() instanceof ManifestVsLocalPackagesTableModel) {
            model = (ManifestVsLocalPackagesTableModel) table.getModel();
        }

        // The colour depends only on the row, so all three cells of a row share it, and the
        // selection and focus flags are ignored.
        if (model.isEqual(row)) {
            green.setText(value.toString());
            columnBasedProperties(green, column);
            return green;
        } else {
            red.setText(value.toString());
            columnBasedProperties(red, column);
            return red;
        }
    }

    private void columnBasedProperties(JLabel label, int column) {
        // Column 0, the package name, is left-aligned, and the version columns are centred.
        if (column == 0) {
            label.setHorizontalAlignment(SwingConstants.LEFT);
        } else {
            label.setHorizontalAlignment(SwingConstants.CENTER);
        }
    }
}
