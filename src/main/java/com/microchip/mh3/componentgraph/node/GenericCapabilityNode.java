/*
 * Paints a generic capability as a small circle whose fill shows its status, green when connected
 * and yellow otherwise, and tracks hover only while the pointer is over the circle. Its static
 * helpers for hover tracking, hit testing, circle painting and the context menu are shared with
 * GenericDependencyNode. The constructor registers the node with the model, so findNode can return
 * it, as GenericDependencyNode.getTargets needs.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPopupMenu;

/**
 * Node for a generic capability, drawn as a circle. Generic attachments connect by themselves to
 * every compatible attachment, so the node is never dragged.
 */
public class GenericCapabilityNode extends ComponentAttachmentNode
{
    /**
     * Circle diameter in pixels, inside the node's 20 by 20 preferred size.
     */
    private static final int CIRCLE_SIZE = 12;
    /**
     * Package-private so GenericDependencyNode paints with the same colours.
     */
    static final Color Error = new Color(255, 124, 124);
    static final Color Ok = new Color(124, 255, 124);
    static final Color Warning = new Color(255, 249, 142);
    private static final Color highlight = new Color(220, 220, 220);
    private static final Color shadow = new Color(130, 130, 130);

    protected ComponentGenericCapability capability;

    public GenericCapabilityNode(Model model, Element element, ComponentGenericCapability cap)
    {
        super(model, element, cap);
        capability = cap;
        setPreferredSize(new Dimension(20, 20));
        trackHover(this);
        model.addNode(this);
    }

    static void trackHover(final ComponentAttachmentNode node)
    {
        MouseAdapter hoverListener = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // Tested against the circle, not the panel, so the corners of the square node
                // never count as hover.
                boolean hov = node.intersects(e.getPoint());
                // setHover repaints, so it is called only when the state flips rather than on
                // every mouse move.
                if (hov != node.getHover())
                    node.setHover(hov);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                if (node.getHover())
                    node.setHover(false);
            }
        };
        node.addMouseListener(hoverListener);
        node.addMouseMotionListener(hoverListener);
    }

    static boolean inCircle(ComponentAttachmentNode node, Point pt)
    {
        // With the 20 by 20 size the centre is (10, 10) and the radius 6: (14, 14) is about 5.7
        // away and hits, (15, 15) is about 7.1 away and misses. A null point never hits.
        return pt != null && pt.distance(node.getCenter()) <= CIRCLE_SIZE / 2.0;
    }

    /**
     * A filled circle with a bevel that turns inward while hovered.
     */
    static void paintCircle(Graphics g, ComponentAttachmentNode node, Color fill)
    {
        Point center = node.getCenter();
        // For the centre (10, 10) the circle's bounding square runs from (4, 4) to (16, 16).
        int x = center.x - CIRCLE_SIZE / 2;
        int y = center.y - CIRCLE_SIZE / 2;

        g.setColor(fill);
        g.fillOval(x, y, CIRCLE_SIZE, CIRCLE_SIZE);
        // The arc from 225 degrees over 180 covers the lower-right half and the next one the
        // upper-left half; without hover the lower right is light and the upper left dark, and
        // hover swaps them.
        g.setColor(node.getHover() ? shadow : highlight);
        g.drawArc(x, y, CIRCLE_SIZE, CIRCLE_SIZE, 225, 180);
        g.setColor(node.getHover() ? highlight : shadow);
        g.drawArc(x, y, CIRCLE_SIZE, CIRCLE_SIZE, 45, 180);
    }

    /**
     * The menu names the attachment and lists the active components it is connected to.
     */
    static JPopupMenu createMenu(ComponentAttachmentNode node, String kind)
    {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JLabel(" " + node.getID() + " (" + node.getType() + ")"));
        menu.add(new JLabel(" " + kind));
        menu.addSeparator();

        // The disabled "Not Connected" line is added only when the attachment has no connection;
        // owners of the satisfying active components follow, by display name and ID.
        if (!node.getAttachment().isConnected()) {
            JLabel noneItem = new JLabel(" Not Connected");
            noneItem.setEnabled(false);
            menu.add(noneItem);
        }
        for (IAttachableComponent comp : node.getAttachment().satisfy().activeComponents) {
            menu.add(new JLabel(" " + comp.getOwnerComponent().getDisplayName() + " (" + comp.getOwnerComponent().getID() + ")"));
        }
        return menu;
    }

    public ComponentGenericCapability getCapability()
    {
        return capability;
    }

    @Override
    public NodeStatus getStatus()
    {
        // A capability never reports an error: unconnected is only a warning.
        return capability.isConnected() ? NodeStatus.NS_OK : NodeStatus.NS_WARNING;
    }

    @Override
    public String getText()
    {
        return getType();
    }

    @Override
    public JPopupMenu createContextMenu()
    {
        return createMenu(this, "Generic Capability");
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // No super call; only the circle is painted.
        paintCircle(g, this, getStatus() == NodeStatus.NS_OK ? Ok : Warning);
    }

    @Override
    public boolean intersects(Point pt)
    {
        return inCircle(this, pt);
    }
}
