/*
 * Builds one graph row for a single dependency attachment of an instance component: a small icon
 * area holding the dependency node, then a label showing the attachment's display type. The
 * constructor chooses the node class from the attachment type and registers the node with the
 * model, and destroy removes it, so these two calls bracket the node's life in the model. Sizing
 * comes from getPreferredSize, which the custom layout manager reuses, and the enabled state is
 * read from the node.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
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

public class InstanceDependencyNodeRow extends ComponentRow
{
	private ComponentAttachmentNode node;

	private static Font normalFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);

	private static Font italicFont = new Font("Verdana", Font.BOLD | Font.ITALIC, 12);
	private JPanel nodeIconArea;
	private JLabel nodeLabel;

	public InstanceDependencyNodeRow(final Model model, final Element element, final ComponentAttachment compDep)
	{
		super(model);
		initComponents();

		// Replaces the placeholder text and font set by initComponents, so initComponents must run
		// before this.
		nodeLabel.setText(compDep.getDisplayType());
		nodeLabel.setFont(italicFont);

		// Any attachment that is not a ComponentDirectDependency must be a
		// ComponentMultiDependency, or the cast below throws ClassCastException.
		if (compDep instanceof ComponentDirectDependency)
		{
			node = new InstanceDependencyNode(model, element, (ComponentDirectDependency) compDep);
		}
		else
		{
			node = new InstanceMultiDependencyNode(model, element, (ComponentMultiDependency)compDep);
		}
		model.addNode(node);

		// Replaces the 11x17 preferred size from initComponents; getPreferredSize adds this width
		// of 20 and uses 20 as the minimum row height.
		nodeIconArea.setPreferredSize(new Dimension(20, 20));
		nodeIconArea.add(node, BorderLayout.CENTER);

		setLayout(new LayoutManager()
		{
			@Override
			public void addLayoutComponent(String name, Component comp)
			{
			}

			@Override
			public void removeLayoutComponent(Component comp)
			{
			}

			@Override
			public Dimension preferredLayoutSize(Container parent)
			{
				return getPreferredSize();
			}

			@Override
			public Dimension minimumLayoutSize(Container parent)
			{
				return getPreferredSize();
			}

			@Override
			public void layoutContainer(Container parent)
			{
				// The icon area keeps the 20x28 bounds from initComponents, so the label starts 20
				// pixels in and spans the full preferred row height.
				Dimension sz = preferredLayoutSize(null);
				nodeIconArea.setLocation(0, 0);
				nodeLabel.setLocation(nodeIconArea.getWidth(), 0);
				nodeLabel.setSize(nodeLabel.getPreferredSize().width, sz.height);
			}
		});
	}

	private void initComponents()// GEN-BEGIN:initComponents
	{
		nodeIconArea = new JPanel();
		nodeLabel = new JLabel();

		setOpaque(false);
		setLayout(null);

		nodeIconArea.setMaximumSize(new Dimension(11, 17));
		nodeIconArea.setMinimumSize(new Dimension(11, 17));
		nodeIconArea.setOpaque(false);
		nodeIconArea.setPreferredSize(new Dimension(11, 17));
		nodeIconArea.setLayout(new BorderLayout());
		add(nodeIconArea);
		nodeIconArea.setBounds(0, 0, 20, 28);

		nodeLabel.setFont(new Font("Monospaced", 1, 12));
		nodeLabel.setText("Single Dependency Row");
		nodeLabel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
		add(nodeLabel);
		nodeLabel.setBounds(50, 20, 180, 28);

	}// GEN-END:initComponents
	@Override
	public void destroy()
	{
		// Undoes the model.addNode from the constructor before dropping the child components.
		model.removeNode(node);
		removeAll();
	}


	@Override
	public Dimension getPreferredSize()
	{
		// Example: a label preferring 80x16 with the 20x20 icon area gives a row of 100x20.
		Dimension sz = nodeLabel.getPreferredSize();
		Dimension iconSz = nodeIconArea.getPreferredSize();

		// Fix the height of the row to be the height of the icon that we need to draw in the row.
		Dimension finalSz = sz.getSize();
		if (finalSz.height < iconSz.height)
		{
			finalSz.height = iconSz.height;
		}

		// The width allocated is the label width plus the icon width.
		finalSz.width += iconSz.width;
		return finalSz;
	}

	/**
	 * Left empty, so the row paints no background of its own and only its children draw.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
	}

	// Leave 20 pixels on the left side for the edge area.
	@Override
	public int getWidthPadding()
	{
		return 20;
	}

	@Override
	public int getHeightPadding()
	{
		return 0;
	}

	@Override
	public int getYInset()
	{
		return 0;
	}

	@Override
	public boolean needsEdgeArea()
	{
		return true;

	}

	@Override
	public void rebuild()
	{
	}

	@Override
	public boolean isRowEnabled()
	{
		// RowLayout skips rows that are not enabled, so this node state decides whether the row
		// takes space.
		return node.getEnabled();
	}
}
