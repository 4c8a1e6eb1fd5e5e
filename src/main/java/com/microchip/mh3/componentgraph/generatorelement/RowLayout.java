/*
 * Stacks row contents vertically over an inset background panel, leaving room at the top for the
 * border title. Only enabled rows take space. The rows list is shared with the caller, which fills
 * it after construction.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.element.ElementRow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.List;

import javax.swing.JPanel;

public class RowLayout implements LayoutManager
{
	private ComponentElement element;
	private JPanel	background;
	private List<ElementRow> rows;

	private static final int BackgroundMargin = 10;
	private static final int BorderMargin = 14;

	public RowLayout(ComponentElement element, List<ElementRow> rows, JPanel background)
	{
		this.element = element;
		this.background = background;
		this.rows = rows;
	}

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
		Dimension sz = new Dimension();

		// Leave room above the rows for the border title.
		sz.height = BorderMargin;

		// Here we want the width to be the width of the widest of our rows and the accumulated height of the rows
		// to create the needed height.
		for (ElementRow row : rows)
		{
			if (!row.isRowEnabled())
			{
				continue;
			}

			Dimension prefSz = row.getContent().getPreferredSize();
			// Example: enabled rows of 100x20 with width padding 20 and 80x20 with padding 0 give
			// a width of 120 and a height of 14+20+20 = 54.
			int paddedWidth = prefSz.width + row.getWidthPadding();
			if (paddedWidth > sz.width)
			{
				sz.width = paddedWidth;
			}
			sz.height += prefSz.height + row.getHeightPadding();
		}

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
		Dimension sz = parent.getSize();
		Dimension prefSz = preferredLayoutSize(null);

		int y = BorderMargin;

		// The background is 24 pixels narrower and 2 shorter than the parent, and starts 12 pixels
		// in.
		background.setSize(new Dimension(sz.width - 20 - 4, sz.height - 2));
		background.setLocation(12, 0);


		for (ElementRow row : rows)
		{
			Component comp = row.getContent();

			if (!row.isRowEnabled())
			{
				// Disabled rows are collapsed to nothing at the origin, so they neither show nor
				// take space.
				comp.setSize(0,0);
				comp.setLocation(0,0);
				continue;
			}

			prefSz = comp.getPreferredSize();
			// Each enabled row spans the full parent width; its Y inset shifts only that row and
			// is not added to the running y.
			comp.setSize(sz.width, prefSz.height);
			comp.setLocation(0, y+row.getYInset());

			y += prefSz.height + row.getHeightPadding();
		}
	}
}
