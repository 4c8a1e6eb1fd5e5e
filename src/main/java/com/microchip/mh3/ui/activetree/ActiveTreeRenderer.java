/*
 * Draws each tree row as one reused label showing the node's display name, or "Instance N" for
 * instance components, with highlight colors when selected.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.component.InstanceComponent;

import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class ActiveTreeRenderer implements TreeCellRenderer {

    /**
     * The same label is returned for every cell, so each call must set text, tooltip and colors
     * again.
     */
    private final JLabel label = new JLabel();
    private final Font font = new Font("Verdana", Font.PLAIN, 18); //NON-NLS
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        ActiveTreeBaseNode node = (ActiveTreeBaseNode)value;
        
        label.setOpaque(true);
        // Adds 5 pixels of padding on the left and right.
        label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        label.setFont(font);
        String text = node.getComponent().getDisplayName();
        if (node.getComponent() instanceof InstanceComponent) {
            InstanceComponent instComp = (InstanceComponent)node.getComponent();
            // An instance component with instance ID 2 shows as "Instance 2" instead of its
            // display name.
            text = String.format("Instance %d", instComp.getInstanceID()); //NON-NLS
        }
        label.setText(text);
        label.setToolTipText(null);
        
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
