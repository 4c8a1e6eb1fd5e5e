/*
 * Shows one generic capability as a label, with its connection node pinned near the right edge of
 * the row. The constructor builds the label and a 20-pixel icon panel holding a new
 * GenericCapabilityNode. It then replaces the null layout with a custom one that right-aligns both
 * parts. The row's enabled state is taken from the node.
 */
package com.microchip.mh3.componentgraph.element;

import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.GenericCapabilityNode;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GenericCapabilityNodeRow extends ComponentRow
{
    private GenericCapabilityNode node;

    private static Font normalFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);
    private static Font italicFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);

    /** Creates a row showing the given generic capability with its node on the right. */
    public GenericCapabilityNodeRow(Model model, Element element, ComponentGenericCapability compCap) {
        super(model);
        initComponents();

        // The label text and font set in initComponents are overwritten here with the capability's
        // display type in bold italic Verdana.
        nodeLabel.setText(compCap.getDisplayType());
        nodeLabel.setFont(italicFont);

        node = new GenericCapabilityNode(model, element, compCap);
        // The layout reads the icon panel's actual size, not its preferred size, so the size is
        // fixed at 20 by 20.
        nodeIconArea.setSize(20,20);
        nodeIconArea.add(node, BorderLayout.CENTER);

        setLayout(new LayoutManager() {
            @Override
            public void addLayoutComponent(String name, Component comp) {
            }

            @Override
            public void removeLayoutComponent(Component comp) {
            }

            @Override
            public Dimension preferredLayoutSize(Container parent) {
                Dimension sz = nodeLabel.getPreferredSize();
                sz.width += nodeIconArea.getWidth();
                sz.height = nodeIconArea.getHeight();
                return sz;
            }

            @Override
            public Dimension minimumLayoutSize(Container parent) {
                return preferredLayoutSize(null);
            }

            @Override
            public void layoutContainer(Container parent) {
                Dimension sz = preferredLayoutSize(null);
                // Right-aligns with a 10-pixel gap. In a 200-pixel-wide row with a label 80 wide,
                // the icon sits at x 170 and the label at x 89, one pixel left of it.
                nodeIconArea.setLocation(parent.getWidth() - nodeIconArea.getWidth() - 10, 0);
                nodeLabel.setSize(nodeLabel.getPreferredSize().width, sz.height);
                nodeLabel.setLocation(nodeIconArea.getLocation().x - nodeLabel.getPreferredSize().width-1, 0);
            }
        });
    }

    @Override
    public void destroy() {
    }


    @SuppressWarnings("unchecked")
    private void initComponents() {
        nodeIconArea = new JPanel();
        nodeLabel = new JLabel();

        setOpaque(false);
        setLayout(null);

        nodeIconArea.setMaximumSize(new java.awt.Dimension(11, 17));
        nodeIconArea.setMinimumSize(new java.awt.Dimension(11, 17));
        nodeIconArea.setOpaque(false);
        nodeIconArea.setPreferredSize(new java.awt.Dimension(20, 20));
        nodeIconArea.setLayout(new java.awt.BorderLayout());
        add(nodeIconArea);
        nodeIconArea.setBounds(190, 0, 20, 20);

        nodeLabel.setFont(new java.awt.Font("Monospaced", 1, 14));
        // Alignment 4 is SwingConstants.RIGHT, which keeps the text against the node.
        nodeLabel.setHorizontalAlignment(4);
        nodeLabel.setText("Generic Capability Row");
        nodeLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
        add(nodeLabel);
        nodeLabel.setBounds(0, 0, 190, 22);
    }

    @Override
    public Dimension getPreferredSize() {
        // Replaces the layout's size: a label preferring 90 by 18 yields 110 by 20. The height is
        // the taller of the label and the icon panel, and the width adds the icon width.
        Dimension sz = nodeLabel.getPreferredSize();
        Dimension iconSz = nodeIconArea.getPreferredSize();
        Dimension finalSz = sz.getSize();
        if (finalSz.height < iconSz.height)
            finalSz.height = iconSz.height;
        finalSz.width += iconSz.width;
        return finalSz;
    }


    /**
     * Paints no background of its own; the child label and node are still drawn.
     */
    @Override
    public void paintComponent(Graphics g) {

    }


    @Override
    public int getWidthPadding() {
        return 40;
    }

    @Override
    public int getHeightPadding() {
        return 4;
    }

    @Override
    public int getYInset() {
        return 0;
    }

    @Override
    public boolean needsEdgeArea() {
        return false;
    }

    @Override
    public void rebuild()
    {
    }

    @Override
    public boolean isRowEnabled()
    {
        // The row's enabled state follows the node, unlike isEnabled, which is fixed to true.
        return node.getEnabled();
    }

    private javax.swing.JPanel nodeIconArea;
    private javax.swing.JLabel nodeLabel;

}
