/*
 * Shows the instances header of a generator element: a centred label between two horizontal lines,
 * with minus and plus buttons toward the right. It keeps only the generator's element ID and looks
 * the component up through the model's owner component database whenever it needs it. The plus
 * button asks the component manager to activate the generator, which adds an instance. The minus
 * button deactivates the last instance, or the whole generator when one instance remains. A custom
 * layout sizes the row from the label and places the buttons measured from the right edge.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ComponentRow;
import com.microchip.mh3.componentgraph.element.ElementRow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class HeaderRow extends ComponentRow {

	private List<ElementRow> rows;
	private String elementID;

	/**
	 * Spacing in pixels: LABEL_PAD widens the label and offsets it, LEFT_MARGIN adds to that
	 * offset, and BUTTON_MARGIN separates the buttons from each other and from the right edge.
	 */
	private static final int LABEL_PAD = 10;
	private static final int LEFT_MARGIN = 4;
	private static final int BUTTON_MARGIN = 10;

	public HeaderRow(Model model, String elementID) {
		super(model);
		this.elementID = elementID;
		initComponents();
		this.plusButton.setPreferredSize(new Dimension(14, 14));
		this.minusButton.setPreferredSize(new Dimension(14, 14));
		// The buttons are made unfocusable, so clicking them does not take keyboard focus.
		this.plusButton.setFocusable(false);
		this.minusButton.setFocusable(false);

		// Stores all the rows for the element
		this.rows = new ArrayList<ElementRow>();

		setLayout(new LayoutManager() {
			public void addLayoutComponent(String name, Component comp) {
			}

			public void removeLayoutComponent(Component comp) {
			}

			// Width is the label's preferred width plus LABEL_PAD plus 34 for margins and buttons,
			// so a 60-pixel label gives 104. Height is the plus button's current height, which is
			// 14 after initComponents sets its bounds.
			public Dimension preferredLayoutSize(Container parent) {
				Dimension sz = instancesLabel.getPreferredSize();

				// add a little padding
				sz.width += LABEL_PAD;
				sz.height = plusButton.getHeight();

				// room for the margins and buttons
				sz.width += 34;

				return sz;
			}

			public Dimension minimumLayoutSize(Container parent) {
				return preferredLayoutSize(parent);
			}

			// The label sits at x 14 (LEFT_MARGIN plus LABEL_PAD), the plus button ends 20 pixels
			// before the right edge, and the minus button sits 10 pixels left of it; in a 250-wide
			// row the plus button is at x 216 and the minus button at x 192.
			public void layoutContainer(Container parent) {
				Dimension prefSz = preferredLayoutSize(null);
				Dimension parentSz = parent.getSize();

				instancesLabel.setSize(new Dimension(instancesLabel.getPreferredSize().width + LABEL_PAD, prefSz.height));
				instancesLabel.setLocation(LEFT_MARGIN + LABEL_PAD, 0);

				// place the buttons at the right side
				plusButton.setLocation(parentSz.width - plusButton.getPreferredSize().width - BUTTON_MARGIN - BUTTON_MARGIN, 0);
				minusButton.setLocation(plusButton.getLocation().x - BUTTON_MARGIN - minusButton.getPreferredSize().width, 0);
			}
		});

		minusButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// remove the last instance, or the whole component if only one is left
				GeneratorComponent comp = getComponent();
				// With one instance left, the generator's own ID is deactivated; otherwise the
				// last entry returned by getInstances is deactivated.
				if (comp.getInstances().size() == 1) {
					comp.getDatabase().getComponentManager().deactivateComponent(comp.getID(), true);
				} else {
					List<com.microchip.h3.database.component.Component> instComps = comp.getInstances();
					comp.getDatabase().getComponentManager().deactivateComponent(instComps.get(instComps.size() - 1).getID(), true);
				}
			}
		});

		plusButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// add an instance
				GeneratorComponent comp = getComponent();
				// Any exception thrown by activation is caught and ignored, so a failed add
				// produces no message from this row.
				try {
					comp.getDatabase().getComponentManager().activateComponent(comp.getID());
				} catch (Exception e1) {
				}
			}
		});
	}

	/**
	 * Resolves the generator from elementID on every call, casting whatever the component manager
	 * reports as active for that ID.
	 */
	private GeneratorComponent getComponent() {
		return (GeneratorComponent) model.getContainer().getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(elementID);
	}

	@Override
	public int getWidthPadding() {
		return 40;
	}

	@Override
	public int getHeightPadding() {
		return 14;
	}

	@Override
	public int getYInset() {
		return 10;
	}

	@Override
	public void destroy() {
	}

	/**
	 * Reloads the header text from the generator, re-adds the children and sizes the row from its
	 * layout, so the text is refreshed each time the generator element rebuilds.
	 */
	@Override
	public void rebuild() {
		GeneratorComponent comp = getComponent();

		this.instancesLabel.setText(comp.getInstanceHeaderText());

		// Calling removeAll and then the three adds keeps the child order fixed: label, minus
		// button, plus button.
		removeAll();
		add(instancesLabel);
		add(minusButton);
		add(plusButton);

		// The parent is passed in, but this layout sizes the row only from the label and the plus
		// button.
		Dimension sz = new Dimension(getLayout().preferredLayoutSize(getParent()));
		setPreferredSize(sz);
		setSize(sz);
		revalidate();
		repaint();
	}

	@Override
	public boolean needsEdgeArea() {
		return false;
	}

	/**
	 * Two one-pixel lines, outer colour above inner colour, run across the vertical middle from x
	 * 10 to the label's left edge and from its right edge to width minus 11, leaving the label
	 * area clear.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Dimension sz = getSize();
		Dimension labelSz = instancesLabel.getSize();
		Point labelLoc = instancesLabel.getLocation();

		// draw the lines to the left and right of the text
		g.setColor(Element.OUTERBORDER);
		g.drawLine(10, sz.height / 2, labelLoc.x, sz.height / 2);
		g.drawLine(labelLoc.x + labelSz.width, sz.height / 2, sz.width - 11, sz.height / 2);

		g.setColor(Element.INNERBORDER);
		g.drawLine(10, sz.height / 2 + 1, labelLoc.x, sz.height / 2 + 1);
		g.drawLine(labelLoc.x + labelSz.width, sz.height / 2 + 1, sz.width - 11, sz.height / 2 + 1);

	}

	@Override
	public boolean isRowEnabled() {
		return true;
	}

	private void plusButtonActionPerformed(ActionEvent evt) {
	}

	/**
	 * Creates the label and buttons with fixed starting bounds; the constructor then installs the
	 * custom layout in place of the null layout set here.
	 */
	private void initComponents() {

		instancesLabel = new JLabel();
		minusButton = new JButton();
		plusButton = new JButton();

		setOpaque(false);
		setLayout(null);

		instancesLabel.setFont(new Font("Verdana", 0, 12)); // NOI18N
		instancesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		instancesLabel.setText("Instances");
		add(instancesLabel);
		instancesLabel.setBounds(0, 0, 90, 16);

		// The icons are loaded from classpath resources when the row is constructed.
		minusButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/minus_16_16.png"))); // NOI18N
		add(minusButton);
		minusButton.setBounds(210, 0, 14, 14);

		plusButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/add_16_16.png"))); // NOI18N
		plusButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				plusButtonActionPerformed(evt);
			}
		});
		add(plusButton);
		// This sets the plus button's 14-pixel height, which preferredLayoutSize later reads
		// through getHeight.
		plusButton.setBounds(230, 0, 14, 14);
	}

	// Variables declaration - do not modify
	private JLabel instancesLabel;
	private JButton minusButton;
	private JButton plusButton;
	// End of variables declaration

}
