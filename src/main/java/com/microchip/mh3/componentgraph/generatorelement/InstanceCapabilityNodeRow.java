/*
 * Shows one instance capability as a right-aligned label followed by a node icon at the row's
 * right edge. The constructor picks a multi-capability node or a single capability node by the
 * attachment's type, places it in the icon area and registers it with the model, and destroy
 * unregisters it. Preferred size is the label's width plus the icon area's width, with a height
 * equal to the larger of the two. The custom layout positions both parts measured from the right
 * edge, and whether the row counts as enabled follows the node's enabled flag.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ComponentRow;
import com.microchip.mh3.componentgraph.node.ComponentAttachmentNode;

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

public class InstanceCapabilityNodeRow extends ComponentRow {
	private ComponentAttachmentNode node;

	private static Font normalFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);
	private static Font italicFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);

	/**
	 * Creates a row holding the node of an instance capability
	 */
	public InstanceCapabilityNodeRow(Model model, Element element, ComponentAttachment compCap) {
		super(model);

		initComponents();
		this.nodeLabel.setText(compCap.getDisplayType());
		this.nodeLabel.setFont(italicFont);

		// Any attachment that is not a ComponentMultiCapability is cast to
		// ComponentDirectCapability, so callers must pass one of those two kinds.
		if (compCap instanceof ComponentMultiCapability) {
			this.node = new InstanceMultiCapabilityNode(model, element, (ComponentMultiCapability) compCap);
		} else {
			this.node = new InstanceCapabilityNode(model, element, (ComponentDirectCapability) compCap);
		}

		// This 20x20 preferred size replaces the 20x28 set in initComponents, so the icon area
		// adds 20 to the width and sets a 20-pixel minimum row height.
		this.nodeIconArea.setPreferredSize(new Dimension(20, 20));
		this.nodeIconArea.add(node, BorderLayout.CENTER);
		// Registration pairs with removeNode in destroy; a row dropped without destroy leaves its
		// node in the model.
		model.addNode(node);

		setLayout(new LayoutManager() {
			public void addLayoutComponent(String name, Component comp) {
			}

			public void removeLayoutComponent(Component comp) {
			}

			// Delegates to the row's own getPreferredSize override, so the layout and the
			// component report the same size.
			public Dimension preferredLayoutSize(Container parent) {
				return getPreferredSize();
			}

			public Dimension minimumLayoutSize(Container parent) {
				return getPreferredSize();
			}

			// The icon area is kept 1 pixel from the right edge and the label 1 pixel left of it;
			// a 200-wide row with a 20-wide icon area puts the icon area at x 179 and a 100-wide
			// label at x 78.
			public void layoutContainer(Container parent) {
				Dimension sz = preferredLayoutSize(null);

				nodeIconArea.setLocation(parent.getWidth() - nodeIconArea.getWidth() - 1, 0);

				nodeLabel.setSize(nodeLabel.getPreferredSize().width, sz.height);
				nodeLabel.setLocation(nodeIconArea.getLocation().x - nodeLabel.getPreferredSize().width - 1, 0);
			}
		});

	}

	@Override
	public void destroy() {
		model.removeNode(node);
		// just remove all the components from our panel
		removeAll();
	}

	@Override
	public Dimension getPreferredSize() {
		// allow for the component name
		Dimension sz = nodeLabel.getPreferredSize();
		Dimension iconSz = nodeIconArea.getPreferredSize();
		// getSize returns a new Dimension, so adjusting finalSz leaves the label's own preferred
		// size untouched; a 120x16 label with the 20x20 icon area gives 140x20.
		Dimension finalSz = sz.getSize();

		if (finalSz.height < iconSz.height) {
			finalSz.height = iconSz.height;
		}

		// allow for the size of the node icon
		finalSz.width += iconSz.width;

		return finalSz;
	}

	@Override
	public int getWidthPadding() {
		return 20;
	}

	@Override
	public int getHeightPadding() {
		return 0;
	}

	@Override
	public int getYInset() {
		return 0;
	}

	@Override
	public boolean needsEdgeArea() {
		return true;
	}

	@Override
	public void paintComponent(Graphics g) {
	}

	@Override
	public void rebuild() {
	}

	/**
	 * Any check of isRowEnabled follows the node's enabled flag, so the row is shown or skipped
	 * together with its node.
	 */
	@Override
	public boolean isRowEnabled() {
		return node.getEnabled();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		nodeIconArea = new javax.swing.JPanel();
		nodeLabel = new javax.swing.JLabel();

		setOpaque(false);
		setLayout(null);

		nodeIconArea.setMaximumSize(new java.awt.Dimension(11, 17));
		nodeIconArea.setMinimumSize(new java.awt.Dimension(11, 17));
		nodeIconArea.setOpaque(false);
		nodeIconArea.setPreferredSize(new java.awt.Dimension(20, 28));
		nodeIconArea.setLayout(new java.awt.BorderLayout());
		add(nodeIconArea);
		// These starting bounds are overwritten by the custom layout installed in the constructor.
		nodeIconArea.setBounds(190, 0, 20, 28);

		nodeLabel.setFont(new java.awt.Font("Monospaced", 1, 12)); // NOI18N
		nodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		nodeLabel.setText("Single Capability Row");
		nodeLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 5));
		add(nodeLabel);
		nodeLabel.setBounds(0, 0, 157, 28);
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel nodeIconArea;
	private javax.swing.JLabel nodeLabel;
	// End of variables declaration//GEN-END:variables

}
