/*
 * Wraps one database attachment as a node: ID, type, enabled state and whether it is free to bind
 * all come from that attachment. canBind finds the other node in the model by owner ID and ID and
 * asks both attachments whether they accept the connection; bind checks that again before sending
 * a connect request through the node's own attachment. Subclasses supply the text, status, shape
 * and the context menu shown on the platform's popup trigger.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.message.RequestConnectMessage;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.ElementNode;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.utils.event.Event;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Node for one component attachment. Dragging it onto a node it can bind to asks the database to
 * connect the two attachments; a right click shows the node's context menu.
 */
public abstract class ComponentAttachmentNode extends ElementNode
{
    /**
     * Status returned by subclasses from getStatus, which the generic nodes turn into a fill
     * colour.
     */
    public enum NodeStatus { NS_OK, NS_WARNING, NS_ERROR }

    public static class DragStartEvent extends Event {
        public ComponentAttachmentNode node;
        public Point screenPoint;

        public DragStartEvent(ComponentAttachmentNode node, Point screenPoint) {
            this.node = node;
            this.screenPoint = screenPoint.getLocation();
        }
    }

    public static class DragMoveEvent extends Event {
        public ComponentAttachmentNode node;
        public Point screenPoint;

        public DragMoveEvent(ComponentAttachmentNode node, Point screenPoint) {
            this.node = node;
            this.screenPoint = screenPoint.getLocation();
        }
    }

    public static class DragEndEvent extends Event {
        public ComponentAttachmentNode node;
        public Point screenPoint;

        public DragEndEvent(ComponentAttachmentNode node) {
            this.node = node;
        }
    }

    protected ComponentAttachment attachment;

    public ComponentAttachmentNode(Model model, Element element, ComponentAttachment attachment)
    {
        super(model, element);
        this.attachment = attachment;

        addMouseListener(new MouseAdapter() {
            // The popup trigger is checked on both press and release, since platforms differ on
            // which of the two sets it.
            @Override
            public void mousePressed(MouseEvent e) {
                showContextMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showContextMenu(e);
            }
        });
    }

    private void showContextMenu(MouseEvent e)
    {
        // Any press or release that is not the popup trigger is ignored here.
        if (!e.isPopupTrigger())
            return;

        JPopupMenu menu = createContextMenu();
        // A subclass may return null to show no menu.
        if (menu != null)
            menu.show(this, e.getX(), e.getY());
    }

    @Override
    public ComponentAttachment getAttachment()
    {
        return attachment;
    }

    @Override
    public String getID()
    {
        return attachment.getID();
    }

    @Override
    public String getType()
    {
        return attachment.getType();
    }

    public boolean getEnabled()
    {
        return attachment.getEnabled();
    }

    public boolean availableToBind()
    {
        return attachment.isAttachable();
    }

    /**
     * The centre of the node's preferred size, where the node's shape is painted.
     */
    public Point getCenter()
    {
        // Built from the preferred size, so painting and hit testing share one point whatever size
        // layout gives the node; for 20 by 20 the centre is (10, 10).
        Dimension sz = getPreferredSize();
        return new Point(sz.width / 2, sz.height / 2);
    }

    private ComponentAttachment findAttachment(String ownerID, String id)
    {
        // Without a model or a matching node the result is null, which makes canBind false.
        ElementNode node = getModel() == null ? null : getModel().findNode(ownerID, id);
        return node == null ? null : node.getAttachment();
    }

    /**
     * Both attachments must accept the connection, so an attachment that is already taken is never
     * connected over.
     */
    @Override
    public boolean canBind(String ownerID, String id)
    {
        ComponentAttachment target = findAttachment(ownerID, id);
        // No binding to an unknown node or to the node's own attachment.
        if (target == null || target == attachment)
            return false;

        return attachment.canConnectTo(target) && target.canConnectTo(attachment);
    }

    @Override
    public void bind(String ownerID, String id)
    {
        // Checked again here, so a call for a pair that cannot connect sends nothing.
        if (!canBind(ownerID, id))
            return;

        RequestConnectMessage msg = new RequestConnectMessage(findAttachment(ownerID, id));
        // The attachment sends the request to itself, naming the target attachment found in the
        // model.
        attachment.sendMessage(attachment, msg);
    }

    public abstract String getText();

    public abstract NodeStatus getStatus();

    public abstract JPopupMenu createContextMenu();
}
