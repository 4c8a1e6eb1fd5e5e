/*
 * Stacks a node's rows vertically, driven by the ElementRow list it was given rather than the
 * container's children. Disabled rows take no space, each enabled row gets the full stack width,
 * and the size ignores the container argument.
 */
package com.microchip.mh3.componentgraph.uniqueelement;

import com.microchip.mh3.componentgraph.element.ElementRow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.List;

public class UniqueElementLayout implements LayoutManager {
    private List<ElementRow> rows;

    public UniqueElementLayout (List<ElementRow> rows) {
        this.rows = rows;
    }
    /**
     * Nothing to record, since positioning comes from the rows list.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {

        // Width is the widest enabled row plus its width padding; height sums each enabled row's
        // height plus padding, skipping zero-height rows. Rows 120+10 wide, 20+4 high and 90+20
        // wide, 16+2 high give 130x42.
        Dimension sz = new Dimension ();

        needsEdgeArea ();

        for (ElementRow row : rows)
        {
            if (!row.isRowEnabled ())
                continue;

            Dimension prefSz = row.getContent ().getPreferredSize ();
            int paddedWidth = prefSz.width + row.getWidthPadding ();

            if (paddedWidth > sz.width)
                sz.width = paddedWidth;
            
            if (prefSz.height > 0)
            {
                sz.height += prefSz.height + row.getHeightPadding ();
            }
        }

        return sz;
    }
    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize (parent);
    }

    @Override
    public void layoutContainer(Container parent)
    {
        Dimension sz = preferredLayoutSize (null);

        int y = 0;

        for (ElementRow row : rows)
        {
            if (!row.isRowEnabled ())
                continue;

            Component comp = row.getContent ();
            Dimension prefSz = comp.getPreferredSize ();

            // The Y inset shifts only this row; the rows below are not moved by it.
            comp.setSize (sz.width, prefSz.height);
            comp.setLocation (0, y + row.getYInset ());

            y += prefSz.height + row.getHeightPadding ();
        }
    }

    /**
     * False for an empty or all-disabled list.
     */
    public boolean needsEdgeArea ()
    {
        for (ElementRow row : rows)
        {
            if (!row.isRowEnabled ())
                continue;

            if (row.needsEdgeArea ())
                return true;
        }

        return false;
    }
} // UniqueElementLayout
