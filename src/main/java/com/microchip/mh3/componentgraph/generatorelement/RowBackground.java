package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.InstanceComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Titled frame drawn behind an instance's rows; pressing it selects that component.
 */
public final class RowBackground extends JPanel
{
	private InstanceComponent comp;
	private JLabel title;
	private boolean hover;

	private static final int TITLE_MARGIN = 10;

	public RowBackground(final InstanceComponent comp)
	{
		this.comp = comp;
		hover = false;

		setOpaque(false);
		// The title text is read once here, so later changes to the instance text are not shown.
		title = new JLabel(comp.getInstanceText());
		title.setFont(new Font("Verdana", Font.PLAIN, 12));
		title.setHorizontalAlignment(SwingConstants.CENTER);

		add(title);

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
				Dimension sz = title.getPreferredSize();

				// Pad out the preferred width a bit to look better visually.
				sz.width += TITLE_MARGIN;

				return sz;

			}

			@Override
			public Dimension minimumLayoutSize(Container parent)
			{
				return preferredLayoutSize(parent);
			}

			@Override
			public void layoutContainer(Container parent)
			{
				// Only the title is placed; the panel's own size is set by RowLayout.
				Dimension sz = parent.getSize();

				Dimension prefSz = title.getPreferredSize();

				// We add a bit here to center in the X.
				prefSz.width += TITLE_MARGIN;
				title.setSize(prefSz);
				title.setLocation(20, 0);
			}
		});

		addMouseListener(new MouseListener()
		{
			public void mouseClicked(MouseEvent e)
			{
			}

			public void mousePressed(MouseEvent e)
			{
				// Selection goes through the component manager; paintComponent checks it to pick
				// the frame colour.
				comp.getDatabase().getComponentManager().selectComponent(comp.getID());
			}

			public void mouseReleased(MouseEvent e)
			{
			}

			public void mouseEntered(MouseEvent e)
			{
				// Hover is shown only when no modifier key or mouse button is held on entry.
				if (e.getModifiersEx() == 0)
				{
					hover = true;
					repaint();
				}
			}

			public void mouseExited(MouseEvent e)
			{
				// Always cleared on exit, even if hover was never set on entry.
				hover = false;
				repaint();
			}
		}
		);
	}

	@Override
	public void paintComponent(Graphics g)
	{
		Dimension sz = getSize();

		// Re-layout the component when we paint because sometimes it doesn't update right at the start.
		Dimension labelSz = title.getSize();

		title.setSize(labelSz);
		title.setLocation(20, 0);

		Point loc = title.getLocation();

		// Hilight the border if we are active or hovered over.

		if (comp.getDatabase().getComponentManager().isComponentSelected(comp))
		{
			g.setColor(Color.green);
		}
		else if (hover)
		{
			g.setColor(Color.yellow);
		}
		else
		{
			g.setColor(Color.darkGray);
		}

		// Draw the border - we do this by hand so that we can transition from horizontal into the title.
		g.drawLine(0, labelSz.height / 2, loc.x, labelSz.height / 2);
		g.drawLine(0, labelSz.height / 2, 0, sz.height - 2);
		// The bottom and right edges use size minus 1 so they stay inside the panel's bounds.
		g.drawLine(0, sz.height - 1, sz.width - 1, sz.height - 1);
		g.drawLine(sz.width - 1, labelSz.height / 2, sz.width - 1, sz.height - 1);
		g.drawLine(loc.x + labelSz.width, labelSz.height / 2, sz.width - 1, labelSz.height / 2);
	}
}
