/*
 * Shows one component capability as a row, with a bold-italic label naming its display type and,
 * at the right edge, a graph node built for that capability and added to the model. The
 * constructor builds the Swing children in initComponents, picks the node class from the
 * capability's runtime type, then swaps the null layout for a custom manager driven by the row's
 * preferred size. destroy removes the node from the model again.
 */
package com.microchip.mh3.componentgraph.element;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.ComponentAttachmentNode;
import com.microchip.mh3.componentgraph.node.MultiCapabilityNode;
import com.microchip.mh3.componentgraph.node.UniqueCapabilityNode;

import java.awt.Font;
import java.awt.Graphics;

/**
 * Represents an unattached Component Capability. That is, a Capability
 *	which has not yet been connected
 */
public class SingleCapabilityNodeRow extends ComponentRow {
	/**
	 * Created and added to the model in the constructor, removed from it in destroy; isRowEnabled
	 * reports this node's enabled flag.
	 */
	private ComponentAttachmentNode node;
	private static Font normalFont = new Font("Verdana",Font.BOLD | Font.ITALIC,12);
	private static Font italicFont = new Font("Verdana",Font.BOLD | Font.ITALIC,12);
	private javax.swing.JPanel nodeIconArea;
        private javax.swing.JLabel nodeLabel;

	public SingleCapabilityNodeRow(Model model,Element element,ComponentAttachment compCap) {
		super(model);
		initComponents();
		// This text and the font set next replace the placeholder text and Monospaced font from
		// initComponents.
		nodeLabel.setText(compCap.getDisplayType());
		nodeLabel.setFont(italicFont);
		// Multi capabilities get a MultiCapabilityNode; any other attachment is cast to
		// ComponentDirectCapability, so an attachment that is neither throws ClassCastException
		// here.
		if(compCap instanceof ComponentMultiCapability) {
			node=new MultiCapabilityNode(model,element,(ComponentMultiCapability)compCap);
		} else {
			node=new UniqueCapabilityNode(model,element,(ComponentDirectCapability)compCap);
		}
		model.addNode(node);
		nodeIconArea.setPreferredSize(new java.awt.Dimension(20,20));
		nodeIconArea.add(node, java.awt.BorderLayout.CENTER);
		// Label sits to the left of the node icon, which is right-aligned
		setLayout(new java.awt.LayoutManager() {
			public void addLayoutComponent(String name, java.awt.Component comp) {}
			public void removeLayoutComponent(java.awt.Component comp) {}
			public java.awt.Dimension preferredLayoutSize(java.awt.Container parent) {
				return getPreferredSize();
			}
			public java.awt.Dimension minimumLayoutSize(java.awt.Container parent) {
				return getPreferredSize();
			}
			public void layoutContainer(java.awt.Container parent) {
				// Positions are worked out right to left. With a parent 200 wide and the 20-wide
				// icon area from initComponents, the icon sits at x=179, and a label 100 wide goes
				// to x=78, one pixel before it. Only the icon area's location changes, so it keeps
				// the size set in initComponents.
				java.awt.Dimension sz=preferredLayoutSize(null);
				nodeIconArea.setLocation(parent.getWidth()-nodeIconArea.getWidth()-1, 0);
				nodeLabel.setSize(nodeLabel.getPreferredSize().width,sz.height);
				nodeLabel.setLocation(nodeIconArea.getLocation().x-nodeLabel.getPreferredSize().width-1, 0);
			}
		});
	}
	
	private void initComponents() {
                nodeIconArea = new javax.swing.JPanel();
                nodeLabel = new javax.swing.JLabel();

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
                nodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
                nodeLabel.setText("Single Capability Row");
                nodeLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 5));
                add(nodeLabel);
                nodeLabel.setBounds(0, 0, 178, 28);

        }

        // The row itself paints no background
        public void paintComponent(Graphics g) {
        }
        
        /**
         * Width is the label's plus the icon area's, and height is the taller of the two: a 100x18
         * label and a 20x20 icon area give 120x20. The custom layout returns this as both
         * preferred and minimum size.
         */
        public java.awt.Dimension getPreferredSize() {
            java.awt.Dimension sz=nodeLabel.getPreferredSize();
        	java.awt.Dimension iconSz=nodeIconArea.getPreferredSize();
        	java.awt.Dimension finalSz=sz.getSize();
        	
        	if(finalSz.height<iconSz.height) {
        		finalSz.height=iconSz.height;
        	}
        	
        	finalSz.width+=iconSz.width;
        	return finalSz;
        }
        
        /**
         * Undoes the model.addNode from the constructor; without it the node stays registered in
         * the model.
         */
        public void destroy() {
        	model.removeNode(node);
        }
        
	public int getWidthPadding() {return 20;}
	public int getHeightPadding() {return 4;}
	public int getYInset() {return 0;}
	public boolean needsEdgeArea() {
		return true;
	}
	public void rebuild() {
		
	}
	public boolean isRowEnabled() {
		return node.getEnabled();
	}
}
