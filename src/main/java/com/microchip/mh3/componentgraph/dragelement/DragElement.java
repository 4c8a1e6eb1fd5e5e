/*
 * Draws a temporary element with the fixed ID DRAG_TEMP that shows only a title row, sized from
 * its layout and painted as a beveled box. Changing the text updates the title row and rebuilds,
 * which recomputes the size and lays the row out at once. Node filter changes are ignored.
 */
package com.microchip.mh3.componentgraph.dragelement;

import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ElementRow;
import com.microchip.mh3.componentgraph.element.TitleRow;
import com.microchip.mh3.componentgraph.uniqueelement.UniqueElementLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class DragElement extends Element
{
    protected final List<ElementRow> rows;

    private TitleRow titleRow;
	/**
	 * Horizontal inset, in pixels, of the painted box on each side of the component.
	 */
	private static final int NodeMargin = 10;

    public DragElement(Model model, String text)
    {
        super(model, "DRAG_TEMP", text);
		setBackground(new Color(0,0,0));
        // Not opaque, so the area outside the painted box, including the side margins, shows
        // whatever lies beneath.
        setOpaque(false);
        setLayout(null);

        rows = new ArrayList<ElementRow>();

        // Title row
        titleRow = new TitleRow();
        titleRow.setText(text);
        rows.add(titleRow);

        setLayout(new UniqueElementLayout(rows));

        add(titleRow.getContent());
		
		rebuild();
    }

    public void setText(String text)
    {
        titleRow.setText(text);
        rebuild();
    }

    @Override
    public void  rebuild()
    {
        titleRow.rebuild();
        // The size comes straight from the layout's preferred size and is copied into a new
        // Dimension before it is set as both the preferred and the current size.
        Dimension sz = new Dimension(getLayout().preferredLayoutSize(null));
        setPreferredSize(sz);
        setSize(sz);
        revalidate();
        repaint();
        // Lays the children out now rather than waiting for revalidate to run later, so the title
        // row is positioned before the next paint.
        getLayout().layoutContainer(this);
        titleRow.forceRelayout();
    }

    @Override
    public void paintComponent(Graphics g) {
		super.paintComponent(g);

        Color outerBorder = OUTERBORDER;
		// Coordinates are made local to the component and then shifted by the margin. For a width
		// of 120, the box spans x 10 to 109, and the fill starts at x 12 and is 97 pixels wide.
		Rectangle bounds = getBounds().getBounds();
		bounds.x = 0;
		bounds.y = 0;
		
		bounds.x = NodeMargin;
		bounds.width -= NodeMargin*2;
		
        g.setColor(FILL);
        g.fillRect(bounds.x + 2, 2, bounds.width - 3, bounds.height - 4);

        // Top left edge
        g.setColor(outerBorder);
        // Each corner is cut by three-pixel diagonals in the outer, middle and inner border
        // colors, which gives a rounded look. The straight edges stop three pixels short of each
        // corner.
        g.drawLine(bounds.x + 0, 2, bounds.x + 2, 0);
        g.setColor(MIDDLEBORDER);
        g.drawLine(bounds.x + 1, 2, bounds.x + 2, 1);
		g.setColor(INNERBORDER);
        g.drawLine(bounds.x + 2, 2, bounds.x + 2, 2);

        // Top edge
        g.setColor(outerBorder);
        g.drawLine(bounds.x + 3, 0, bounds.x + bounds.width-1-3, 0);
        g.setColor(INNERBORDER);
        g.drawLine(bounds.x + 3, 1, bounds.x + bounds.width-1-3, 1);

        // Top Right edge
        g.setColor(outerBorder);
        g.drawLine(bounds.x + bounds.width-3, 0, bounds.x + bounds.width-1, 2);
        g.setColor(MIDDLEBORDER);
        g.drawLine(bounds.x + bounds.width-3, 1, bounds.x + bounds.width-2, 2);
		g.setColor(INNERBORDER);
        g.drawLine(bounds.x + bounds.width-3, 2, bounds.x + bounds.width-3, 2);

        // Left Lower edge
        g.setColor(outerBorder);
        g.drawLine(bounds.x + 0, bounds.height-3, bounds.x + 2, bounds.height-1);
        g.setColor(MIDDLEBORDER);
        g.drawLine(bounds.x + 1, bounds.height-3, bounds.x + 2, bounds.height-2);
		g.setColor(INNERBORDER);
        g.drawLine(bounds.x + 2, bounds.height-3, bounds.x + 2, bounds.height-3);

        // Bottom edge
        g.setColor(INNERBORDER);
        g.drawLine(bounds.x + 3, bounds.height-2, bounds.x + bounds.width-1-3, bounds.height-2);
        g.setColor(outerBorder);
        g.drawLine(bounds.x + 3, bounds.height-1, bounds.x + bounds.width-1-3, bounds.height-1);

        // Lower Right edge
        g.setColor(outerBorder);
        g.drawLine(bounds.x + bounds.width-3, bounds.height-1, bounds.x + bounds.width-1, bounds.height-3);
        g.setColor(MIDDLEBORDER);
        g.drawLine(bounds.x + bounds.width-3, bounds.height-2, bounds.x + bounds.width-2, bounds.height-3);
		g.setColor(INNERBORDER);
        g.drawLine(bounds.x + bounds.width-3, bounds.height-3, bounds.x + bounds.width-3, bounds.height-3);

        // Left side edge
        g.setColor(outerBorder);
        g.drawLine(bounds.x + 0, 3, bounds.x + 0, bounds.height-4);
        g.setColor(INNERBORDER);
        g.drawLine(bounds.x + 1, 3, bounds.x + 1, bounds.height-4);

        // Right side edge
        g.setColor(outerBorder);
        g.drawLine(bounds.x + bounds.width-1, 3, bounds.x + bounds.width-1, bounds.height-4);
        g.setColor(INNERBORDER);
        g.drawLine(bounds.x + bounds.width-2, 3, bounds.x + bounds.width-2, bounds.height-4);
    }

    @Override
    public void nodeFilterChanged()
    {
    }

}
