/*
 * Draws a group as a rounded box holding a title row, a "Group" type row and a node row for each
 * dependency and capability attachment of the group. rebuild discards the previous attachment rows
 * and the nodes they put in the model before building new ones, then sizes the element to its
 * layout's preferred size. paintComponent draws the box with three nested borders, the outer one
 * green while the group is selected in the component manager.
 */
package com.microchip.mh3.componentgraph.groupelement;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ElementRow;
import com.microchip.mh3.componentgraph.element.SingleCapabilityNodeRow;
import com.microchip.mh3.componentgraph.element.SingleDependencyNodeRow;
import com.microchip.mh3.componentgraph.element.TitleRow;
import com.microchip.mh3.componentgraph.element.TypeRow;
import com.microchip.mh3.componentgraph.uniqueelement.UniqueElementLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Element for a group: its name, then one row for each attachment the group shows to the outside
 * (set with the group node configuration dialog), dependencies first.
 */
public class GroupElement extends ComponentElement
{
    /**
     * Horizontal gap, in pixels, between the element's edge and the painted box on each side.
     */
    private static final int NodeMargin = 10;

    /**
     * Title and type rows are made once and reused by every rebuild.
     */
    private TitleRow titleRow;
    private TypeRow typeRow;

    public GroupElement(Model model, Component comp)
    {
        super(model, comp);

        setBackground(Color.BLACK);
        // Not opaque, so the panel's background is not filled and only the rounded box painted
        // below shows.
        setOpaque(false);

        titleRow = new TitleRow();
        typeRow = new TypeRow(this);
        typeRow.setText("Group");

        // The layout holds the same rows list that rebuild refills, so it sees the new rows
        // without being replaced.
        setLayout(new UniqueElementLayout(rows));
        rebuild();
    }

    /**
     * The attachment rows are made again each time, because the group's attachments change as
     * nodes are shown or hidden.
     */
    @Override
    public void rebuild()
    {
        // Old rows' nodes leave the model first; otherwise the model would keep nodes of rows that
        // no longer exist.
        destroy();
        rows.clear();
        removeAll();

        titleRow.setText(getComponent().getDisplayName());
        rows.add(titleRow);
        rows.add(typeRow);

        List<ComponentAttachment> deps = new ArrayList<ComponentAttachment>();
        List<ComponentAttachment> caps = new ArrayList<ComponentAttachment>();
        for (ComponentAttachment atch : ((GroupComponent)getComponent()).getAttachments(null)) {
            // Direct and multi dependencies go first, direct and multi capabilities after; an
            // attachment of any other kind gets no row.
            if (atch instanceof ComponentDirectDependency || atch instanceof ComponentMultiDependency)
                deps.add(atch);
            else if (atch instanceof ComponentDirectCapability || atch instanceof ComponentMultiCapability)
                caps.add(atch);
        }
        // Sorted by ComponentAttachment's own ordering, within each of the two kinds.
        Collections.sort(deps);
        Collections.sort(caps);

        for (ComponentAttachment dep : deps)
            rows.add(new SingleDependencyNodeRow(model, this, dep));
        for (ComponentAttachment cap : caps)
            rows.add(new SingleCapabilityNodeRow(model, this, cap));

        for (ElementRow row : rows) {
            row.rebuild();
            // Disabled rows stay in the rows list but add no content to the panel.
            if (row.isRowEnabled())
                add(row.getContent());
        }

        // Both preferred and actual size are set, because elements are placed with absolute
        // positions and Layout.arrange reads getWidth and getHeight.
        Dimension sz = new Dimension(getLayout().preferredLayoutSize(null));
        setPreferredSize(sz);
        setSize(sz);
        revalidate();
        repaint();
    }

    /**
     * Group rows have no filter, so a change of the node filter needs no work here.
     */
    @Override
    public void nodeFilterChanged()
    {
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Color outerBorder = OUTERBORDER;
        if (getComponent().getDatabase().getComponentManager().isComponentSelected(getComponent()))
            outerBorder = Color.GREEN;

        // For a width of 120 the box starts at x 10 and is 100 wide; fill and outer border span 99
        // by height minus 1, and each inner border is inset one more pixel with a corner arc 2
        // smaller.
        int x = NodeMargin;
        int w = getWidth() - NodeMargin * 2;
        int h = getHeight();

        g.setColor(FILL);
        g.fillRoundRect(x, 0, w - 1, h - 1, 8, 8);
        g.setColor(outerBorder);
        g.drawRoundRect(x, 0, w - 1, h - 1, 8, 8);
        g.setColor(MIDDLEBORDER);
        g.drawRoundRect(x + 1, 1, w - 3, h - 3, 6, 6);
        g.setColor(INNERBORDER);
        g.drawRoundRect(x + 2, 2, w - 5, h - 5, 4, 4);
    }
}
