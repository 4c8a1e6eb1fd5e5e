/*
 * Builds and draws one graph node for a component: a title row, a type row, and one row per
 * generic or single (direct or multi) dependency and capability attachment. The constructor sorts
 * the attachments into four lists and creates rows in that order into the rows list. It hands that
 * same list to UniqueElementLayout, which positions the rows. rebuild must run after rows change;
 * it re-adds enabled row contents as children and resizes the panel to the layout's preferred
 * size. paintComponent draws a beveled three-tone border inside a horizontal margin, and the outer
 * line turns green when the component is selected.
 */
package com.microchip.mh3.componentgraph.uniqueelement;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ComponentRow;
import com.microchip.mh3.componentgraph.element.ElementRow;
import com.microchip.mh3.componentgraph.element.GenericCapabilityNodeRow;
import com.microchip.mh3.componentgraph.element.GenericDependencyNodeRow;
import com.microchip.mh3.componentgraph.element.SingleCapabilityNodeRow;
import com.microchip.mh3.componentgraph.element.SingleDependencyNodeRow;
import com.microchip.mh3.componentgraph.element.TitleRow;
import com.microchip.mh3.componentgraph.element.TypeRow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UniqueElement extends ComponentElement
{
    /**
     * Horizontal gap in pixels left unpainted on each side of the body; for a node 200 wide the
     * body is drawn from x=10 over 180 pixels.
     */
    private static final int NodeMargin = 10;

    /**
     * Kept apart from the other rows so rebuild can add the title and type content first and then
     * drop them from its working copy.
     */
    private TitleRow titleRow;
    private TypeRow typeRow;

    public UniqueElement (Model model, Component comp)
    {
        super (model, comp);
        
        // Runs before any row exists; the null layout it sets is replaced by UniqueElementLayout
        // at the end of the constructor.
        initComponents ();

        titleRow = new TitleRow ();
        titleRow.setText (comp.getDisplayName ());
        rows.add (titleRow);

        typeRow = new TypeRow (this);
        typeRow.setText (comp.getDisplayType ());
        rows.add (typeRow);

        //
        // Add the dependency and capability rows
        //

        Set<ComponentAttachment> atchs = ((FrameworkComponent)comp).getAttachments (null);

        // The cast above throws ClassCastException for a Component that is not a
        // FrameworkComponent; attachments of any type outside the four buckets below fall through
        // every branch and get no row.
        List<ComponentGenericDependency> genDeps = new ArrayList<ComponentGenericDependency> ();
        List<ComponentGenericCapability> genCaps = new ArrayList<ComponentGenericCapability> ();
        List<ComponentAttachment> dirDeps = new ArrayList<ComponentAttachment> ();
        List<ComponentAttachment> dirCaps = new ArrayList<ComponentAttachment> ();

        for (ComponentAttachment atch : atchs)
        {
            if (atch instanceof ComponentGenericDependency)
            {
                genDeps.add ((ComponentGenericDependency)atch);
            }
            else if (atch instanceof ComponentGenericCapability)
            {
                genCaps.add ((ComponentGenericCapability)atch);
            }
            else if ((atch instanceof ComponentDirectDependency) || 
                     (atch instanceof ComponentMultiDependency))
            {
                // Direct and multi dependencies share one bucket and both become
                // SingleDependencyNodeRow; capabilities are grouped the same way below.
                dirDeps.add (atch);
            }
            else if ((atch instanceof ComponentDirectCapability) ||
                     (atch instanceof ComponentMultiCapability))
            {
                dirCaps.add (atch);
            }
        }

        // Sorting uses each attachment's natural ordering, so rows within a bucket follow
        // compareTo order rather than the set's iteration order.
        Collections.sort (genDeps);
        Collections.sort (genCaps);
        Collections.sort (dirDeps);
        Collections.sort (dirCaps);

        // Creation order fixes the rows list, which is the top-to-bottom order UniqueElementLayout
        // uses: title, type, generic dependencies, generic capabilities, single dependencies,
        // single capabilities.
        for (ComponentGenericDependency dep : genDeps)
        {
            GenericDependencyNodeRow row = new GenericDependencyNodeRow (model, this, dep);
            rows.add (row);
        }

        for (ComponentGenericCapability cap : genCaps)
        {
            GenericCapabilityNodeRow row = new GenericCapabilityNodeRow (model, this, cap);
            rows.add (row);
        }

        for (ComponentAttachment dep : dirDeps)
        {
            SingleDependencyNodeRow row = new SingleDependencyNodeRow (model, this, dep);
            rows.add (row);
        }

        for (ComponentAttachment cap : dirCaps)
        {
            SingleCapabilityNodeRow row = new SingleCapabilityNodeRow (model, this, cap);
            rows.add (row);
        }

        // The layout receives the same rows list, not a copy, so later changes to the list are
        // seen by it.
        setLayout (new UniqueElementLayout (rows));
        // The first rebuild adds the child components and sets the initial size; until it runs the
        // panel has no children.
        rebuild ();
    }

    private void initComponents ()
    {
        setBackground (new java.awt.Color (0, 0, 0));
        // Non-opaque so the area outside the painted border, including the NodeMargin strips,
        // shows whatever lies behind the node.
        setOpaque (false);
        setLayout (null);
    } // initComponents

    @Override
    public void rebuild ()
    {
        // Children are rebuilt from scratch on each call, so a row whose enabled state changed is
        // added or dropped accordingly.
        removeAll ();

        add (titleRow.getContent ());
        add (typeRow.getContent ());

        // Working copy that each pass below shrinks as it handles rows, so later passes scan fewer
        // entries and the rows field stays intact.
        List lst = new ArrayList (rows);
        for (ElementRow row : rows)
        {
            // Every row, title and type included, is rebuilt before its preferred size is read for
            // the panel size below.
            row.rebuild ();
        }

        lst.remove (titleRow);
        lst.remove (typeRow);

        //
        // Always do the generic dependercncies first, followed by the single
        // dependendencies, the generic capabilities, and the single capabilities.
        // 

        Iterator<ComponentRow> itr = lst.iterator ();
        // Only enabled rows become children, but disabled rows are still removed from the copy so
        // no later pass sees them. These passes fix the container's child order, which differs
        // from the rows list; vertical positions still come from the rows list in
        // UniqueElementLayout.
        while (itr.hasNext ())
        {
            ComponentRow row = itr.next ();
            if (row instanceof GenericDependencyNodeRow)
            {
                if (row.isRowEnabled ())
                    add (row.getContent ());
                itr.remove ();
            }
        }

        itr = lst.iterator ();
        while (itr.hasNext ())
        {
            ComponentRow row = itr.next ();
            if (row instanceof SingleDependencyNodeRow)
            {
                if (row.isRowEnabled ())
                    add (row.getContent ());
                itr.remove ();
            }
        }

        itr = lst.iterator ();
        while (itr.hasNext ())
        {
            ComponentRow row = itr.next ();
            if (row instanceof GenericCapabilityNodeRow)
            {
                if (row.isRowEnabled ())
                    add (row.getContent ());
                itr.remove ();
            }
        }

        itr = lst.iterator ();
        while (itr.hasNext ())
        {
            ComponentRow row = itr.next ();
            if (row instanceof SingleCapabilityNodeRow)
            {
                if (row.isRowEnabled ())
                    add (row.getContent ());
                itr.remove ();
            }
        }

        // UniqueElementLayout ignores its container argument, so null is accepted; the size counts
        // only enabled rows.
        Dimension sz = new Dimension (getLayout ().preferredLayoutSize (null));

        setPreferredSize (sz);
        // Both the preferred size and the current size are set, so the new size applies at once
        // without waiting for a parent layout pass.
        setSize (sz);

        revalidate ();
        repaint ();
    } // rebuild       

    @Override
    protected void paintComponent (Graphics g)
    {
        super.paintComponent (g);

        Color outerBorder = OUTERBORDER;

        // Only the outer border colour depends on selection; the middle and inner colours never
        // change.
        if (this.getComponent ().getDatabase ().getComponentManager ().isComponentSelected (this.getComponent ()))
            outerBorder = Color.GREEN;

        // Only width and height of the bounds are kept; the origin is reset to local coordinates,
        // then x moves in by NodeMargin and width shrinks by both margins, so a 200x60 node paints
        // in x 10..189.
        Rectangle bounds = getBounds ();
        bounds.x = 0;
        bounds.y = 0;
        bounds.x = NodeMargin;
        bounds.width -= (NodeMargin * 2);
        
        //
        // Fill the element
        //
        g.setColor (FILL);
        // Fill starts 2 pixels in from the left and top; the borders drawn afterwards overwrite
        // its edge pixels. With the 200x60 example it covers x 12..188, y 2..57.
        g.fillRect (bounds.x + 2, 2, bounds.width - 3, bounds.height - 4);

        //
        // Top border
        //

        g.setColor (outerBorder);
        // Each corner is a 3-pixel diagonal bevel built from outer, middle and inner colour lines,
        // the inner one shrunk to a single pixel.
        g.drawLine (bounds.x + 0, 2, bounds.x + 2, 0);
        g.setColor (MIDDLEBORDER);
        g.drawLine (bounds.x + 1, 2, bounds.x + 2, 1);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + 2, 2, bounds.x + 2, 2);

        g.setColor (outerBorder);
        // The straight top edge runs between the two bevels, outer colour at y=0 and inner at y=1;
        // in the example it spans x 13..186.
        g.drawLine (bounds.x + 3, 0,
                    bounds.x + bounds.width - 1 - 3, 0);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + 3, 1,
                    bounds.x + bounds.width - 1 - 3, 1);

        g.setColor (outerBorder);
        g.drawLine (bounds.x + bounds.width - 3, 0,
                    bounds.x + bounds.width - 1, 2);
        g.setColor (MIDDLEBORDER);
        g.drawLine (bounds.x + bounds.width - 3, 1,
                    bounds.x + bounds.width - 2, 2);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + bounds.width - 3, 2,
                    bounds.x + bounds.width - 3, 2);

        //
        // Bottom border
        //

        g.setColor (outerBorder);
        // The bottom mirrors the top, with the outer line on the last row (height-1) and the inner
        // line just above it.
        g.drawLine (bounds.x + 0, bounds.height - 3,
                    bounds.x + 2, bounds.height - 1);
        g.setColor (MIDDLEBORDER);
        g.drawLine (bounds.x + 1, bounds.height - 3,
                    bounds.x + 2, bounds.height - 2);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + 2, bounds.height - 3,
                    bounds.x + 2, bounds.height - 3);

        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + 3, bounds.height - 2,
                    bounds.x + bounds.width - 1 - 3, bounds.height - 2);

        g.setColor (outerBorder);
        g.drawLine (bounds.x + 3, bounds.height - 1,
                    bounds.x + bounds.width - 1 - 3, bounds.height - 1);

        g.setColor (outerBorder);
        g.drawLine (bounds.x + bounds.width - 3, bounds.height - 1,
                    bounds.x + bounds.width - 1, bounds.height - 3);
        g.setColor (MIDDLEBORDER);
        g.drawLine (bounds.x + bounds.width - 3, bounds.height - 2,
                    bounds.x + bounds.width - 2, bounds.height - 3);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + bounds.width - 3, bounds.height - 3,
                    bounds.x + bounds.width - 3, bounds.height - 3);

        //
        // Side borders
        //
        g.setColor (outerBorder);
        // Side lines run from y=3 to height-4 so they meet the corner bevels without overlapping
        // them.
        g.drawLine (bounds.x + 0, 3, bounds.x + 0, bounds.height - 4);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + 1, 3, bounds.x + 1, bounds.height - 4);
        g.setColor (outerBorder);
        g.drawLine (bounds.x + bounds.width - 1, 3,
                    bounds.x + bounds.width - 1, bounds.height - 4);
        g.setColor (INNERBORDER);
        g.drawLine (bounds.x + bounds.width - 2, 3,
                    bounds.x + bounds.width - 2, bounds.height - 4);
    } // paintComponent

    @Override
    public void setZoomLevel (float zoom)
    {
        // Adds no behaviour beyond the superclass.
        super.setZoomLevel (zoom);
    } // setZoomLevel

    @Override
    public void nodeFilterChanged ()
    {
        // Forwards the filter change only to rows that are ComponentElement instances; other rows
        // are not notified here.
        for (ElementRow row : rows)
        {
            if (row instanceof ComponentElement)
            {
                ((ComponentElement)row).nodeFilterChanged ();
            }
        }
    }
} // UniqueElement
