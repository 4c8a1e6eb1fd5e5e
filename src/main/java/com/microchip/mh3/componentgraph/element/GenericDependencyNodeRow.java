/*
 * Mirrors the capability row for one generic dependency: its GenericDependencyNode sits at the
 * left of the row, with the label just to its right. The constructor builds both parts, then
 * installs a custom layout over the null layout set in initComponents. Destroying the row
 * unregisters its node from the model.
 */
package com.microchip.mh3.componentgraph.element;

import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.GenericDependencyNode;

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

public class GenericDependencyNodeRow extends ComponentRow
{
    private GenericDependencyNode node;

    private static Font normalFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);
    private static Font italicFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);

    /** Creates a row showing the given generic dependency with its node on the left. */
    public GenericDependencyNodeRow(Model model, Element element, ComponentGenericDependency compDep) {
        super(model);
        initComponents();

        nodeLabel.setText(compDep.getDisplayType());
        nodeLabel.setFont(italicFont);

        node = new GenericDependencyNode(model, element, compDep);
        // The layout reads the icon panel's actual size, so the size is fixed at 20 by 20 before
        // the layout is installed.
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
                nodeIconArea.setLocation(10, 0);
                // With the icon at x 10 and 20 pixels wide, the label starts at x 31 and takes its
                // preferred width and the layout's 20-pixel height.
                nodeLabel.setLocation(nodeIconArea.getLocation().x + nodeIconArea.getWidth() + 1, 0);
                nodeLabel.setSize(nodeLabel.getPreferredSize().width, sz.height);
            }
        });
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
        // This 11 by 17 preferred size, not the 20 by 20 bounds, is what getPreferredSize adds to
        // the label.
        nodeIconArea.setPreferredSize(new java.awt.Dimension(11, 17));
        nodeIconArea.setLayout(new java.awt.BorderLayout());
        add(nodeIconArea);
        nodeIconArea.setBounds(0, 0, 20, 20);

        nodeLabel.setFont(new java.awt.Font("Monospaced", 1, 14));
        nodeLabel.setText("Generic Dependency Row");
        // Pads the text with 5 pixels on the left and 1 pixel on the right.
        nodeLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
        add(nodeLabel);
        nodeLabel.setBounds(50, 20, 180, 28);
    }

    @Override
    public void destroy()
    {
        // Takes the node out of the model's node set and clears its model reference, so model
        // lookups and filters no longer see it.
        model.removeNode(node);
    }

    @Override
    public Dimension getPreferredSize() {
        // A label preferring 90 by 18 gives 101 by 18: the height is the larger of 18 and 17, and
        // the width adds the icon panel's 11.
        Dimension sz = nodeLabel.getPreferredSize();
        Dimension iconSz = nodeIconArea.getPreferredSize();
        Dimension finalSz = sz.getSize();
        if (finalSz.height < iconSz.height)
            finalSz.height = iconSz.height;
        finalSz.width += iconSz.width;
        return finalSz;
    }


    /**
     * Draws nothing itself; the children are still painted.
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
        // The enabled state comes from the dependency node.
        return node.getEnabled();
    }

    private javax.swing.JPanel nodeIconArea;
    private javax.swing.JLabel nodeLabel;

}
