/*
 * Shows one component dependency as a row, with a graph node built for the dependency at the left
 * edge and a bold-italic label with its display type to its right. The constructor builds the
 * Swing children, picks the node class from the dependency's runtime type and adds the node to the
 * model. It then swaps the null layout for a custom manager driven by the row's preferred size.
 * destroy removes the node from the model again.
 */
package com.microchip.mh3.componentgraph.element;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.node.ComponentAttachmentNode;
import com.microchip.mh3.componentgraph.node.MultiDependencyNode;
import com.microchip.mh3.componentgraph.node.UniqueDependencyNode;

import java.awt.Font;
import java.awt.Graphics;

/**
 * Represents an unattached Component Dependency. That is, a Dependency
 *	which has not yet been connected
 */
public class SingleDependencyNodeRow extends ComponentRow {
	/**
	 * Created for the dependency in the constructor; the row's enabled state is this node's
	 * enabled flag.
	 */
	private ComponentAttachmentNode node;
	private static Font normalFont = new Font("Verdana",Font.BOLD | Font.ITALIC,12);
	private static Font italicFont = new Font("Verdana",Font.BOLD | Font.ITALIC,12);
        private javax.swing.JPanel nodeIconArea;
        private javax.swing.JLabel nodeLabel;
	
	public SingleDependencyNodeRow(Model model,Element element,ComponentAttachment compDep) {
		super(model);
		initComponents();
		nodeLabel.setText(compDep.getDisplayType());
		nodeLabel.setFont(italicFont);
		// Multi dependencies get a MultiDependencyNode; any other attachment is cast to
		// ComponentDirectDependency and throws ClassCastException if it is not one.
		if(compDep instanceof ComponentMultiDependency) {
			node=new MultiDependencyNode(model,element,(ComponentMultiDependency)compDep);
		} else {
			node=new UniqueDependencyNode(model,element,(ComponentDirectDependency)compDep);
		}
		model.addNode(node);
		// Replaces the 11x17 preferred size from initComponents, so getPreferredSize counts 20
		// pixels for the icon.
		nodeIconArea.setPreferredSize(new java.awt.Dimension(20,20));
		nodeIconArea.add(node, java.awt.BorderLayout.CENTER);
		// Node icon on the left, label directly to its right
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
				java.awt.Dimension sz = preferredLayoutSize(null);
				nodeIconArea.setLocation(0, 0);
				// The label starts at the icon area's actual width, which is 20 from the bounds
				// set in initComponents, not its preferred width. The label keeps its preferred
				// width and takes the row's full preferred height, replacing the bounds
				// initComponents gave it.
				nodeLabel.setLocation(nodeIconArea.getWidth(),0);
				nodeLabel.setSize(nodeLabel.getPreferredSize().width,sz.height);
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
                nodeIconArea.setPreferredSize(new java.awt.Dimension(11, 17));
                nodeIconArea.setLayout(new java.awt.BorderLayout());

                add(nodeIconArea);
                nodeIconArea.setBounds(0, 0, 20, 28);

                nodeLabel.setFont(new java.awt.Font("Monospaced", 1, 14));
                nodeLabel.setText("Single Dependency Row");
                nodeLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));
                add(nodeLabel);
                nodeLabel.setBounds(50, 20, 180, 28);

        }
        
        /**
         * Label width plus icon width, with the taller of the two as the height: a 90x18 label and
         * the 20x20 icon area give 110x20.
         */
        public java.awt.Dimension getPreferredSize() {
            java.awt.Dimension sz = nodeLabel.getPreferredSize();
        	java.awt.Dimension iconSz=nodeIconArea.getPreferredSize();
        	java.awt.Dimension finalSz=sz.getSize();
        	
        	if(finalSz.height<iconSz.height) {
        		finalSz.height=iconSz.height;
        	}
        	
        	finalSz.width+=iconSz.width;
        	return finalSz;
        }
        
        // The row itself paints no background
        public void paintComponent(Graphics g) {
        }
        
        /**
         * Pairs with model.addNode in the constructor.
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
