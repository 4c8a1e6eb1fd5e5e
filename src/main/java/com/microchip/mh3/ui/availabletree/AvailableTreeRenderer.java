/*
 * Draws each tree cell with one shared label that is reconfigured on every call. Nodes get their
 * text, and component nodes also get an HTML tooltip with display name, ID, type and an optional
 * description. Colours follow the selection state, and values that are not tree nodes get a fresh
 * empty label.
 */
package com.microchip.mh3.ui.availabletree;

import com.microchip.h3.database.component.GeneratorComponent;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class AvailableTreeRenderer implements TreeCellRenderer {
    /**
     * Reused for every cell, so each call must reset every property it touches.
     */
    private final JLabel label = new JLabel();
    private final Font font = new Font("Verdana", Font.PLAIN, 18);

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (!(value instanceof AvailableTreeBaseNode))
            return new JLabel();

        AvailableTreeBaseNode node = (AvailableTreeBaseNode)value;

        // Made opaque so the background colour set below is actually painted.
        label.setOpaque(true);
        label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        label.setFont(font);
        // Cleared first so folder cells don't keep the tooltip of the last component drawn.
        label.setToolTipText(null);

        if (node instanceof AvailableTreeComponentNode) {
            label.setText(node.text);

            com.microchip.h3.database.component.Component comp = ((AvailableTreeComponentNode)node).component;

            StringBuilder tooltip = new StringBuilder();
            tooltip.append("<HTML>");

            tooltip.append("<b>").append(comp.getDisplayName()).append("</b><br>");
            tooltip.append("  ID: ").append(comp.getID()).append("<br>");

            // Generator components are shown as Generator; every other kind is shown as Unique.
            if (comp instanceof GeneratorComponent) {
                tooltip.append("  Type: ").append("Generator").append("<br>");
            } else {
                tooltip.append("  Type: ").append("Unique").append("<br>");
            }

            if (comp.getDescription() != null) {
                tooltip.append("<br>");
                tooltip.append(comp.getDescription());
            }

            tooltip.append("</HTML>");

            label.setToolTipText(tooltip.toString());
        } else
        if (node instanceof AvailableTreeFolderNode) {
            label.setText(node.text);
        } else
        if (node instanceof AvailableTreeHeaderNode) {
            label.setText(node.text);
        }

        // Selected cells use the system highlight colours; the others use the window and control
        // text colours.
        if (selected) {
            label.setBackground(SystemColor.textHighlight);
            label.setForeground(SystemColor.textHighlightText);
        } else {
            label.setBackground(SystemColor.window);
            label.setForeground(SystemColor.controlText);
        }

        return label;
    }
}
