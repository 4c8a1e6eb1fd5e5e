package com.microchip.mh3.componentgraph;

import com.microchip.h3.database.component.attachment.ComponentAttachment;

import java.awt.Point;

import javax.swing.JPanel;

/**
 * A connection point drawn inside an element. It is found in the model by its owner ID and ID.
 */
public abstract class ElementNode extends JPanel
{
    Model model;
    private final Element element;
    private boolean hover;

    public ElementNode(Model model, Element element)
    {
        this.model = model;
        this.element = element;
        // Not opaque, so the element behind shows around the node's drawn shape.
        setOpaque(false);
    }

    public Model getModel()
    {
        return model;
    }

    public Element getElement()
    {
        return element;
    }

    /**
     * The ID of the element the node is drawn in; nodes of instance components override it.
     */
    public String getOwnerID()
    {
        return element.getID();
    }

    public boolean getHover()
    {
        return hover;
    }

    public void setHover(boolean hover)
    {
        this.hover = hover;
        // Repainted at once so the hover highlight follows the pointer.
        repaint();
    }

    /**
     * Delegates by owner ID and ID, so the binding rules never depend on node identity.
     */
    public boolean canBind(ElementNode node)
    {
        return canBind(node.getOwnerID(), node.getID());
    }

    public abstract String getID();

    public abstract String getType();

    public abstract ComponentAttachment getAttachment();

    public abstract boolean intersects(Point pt);

    public abstract boolean canBind(String ownerID, String id);

    /**
     * Takes the target's owner ID and ID rather than the node itself.
     */
    public abstract void bind(String ownerID, String id);
}
