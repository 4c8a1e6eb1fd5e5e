/*
 * Shows a generic dependency as a status circle through GenericCapabilityNode's helpers: green
 * when connected, red when a required one is unconnected, yellow when an optional one is.
 * getTargets maps the attachments that satisfy it back to nodes in the model.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.ElementNode;
import com.microchip.mh3.componentgraph.Model;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPopupMenu;

/**
 * Node for a generic dependency, drawn as a circle. Its targets are the generic capabilities of
 * the active components that satisfy it.
 */
public class GenericDependencyNode extends DependencyAttachmentNode
{
    protected ComponentGenericDependency dependency;

    public GenericDependencyNode(Model model, Element element, ComponentGenericDependency dep)
    {
        super(model, element, dep);
        dependency = dep;
        setPreferredSize(new Dimension(20, 20));
        GenericCapabilityNode.trackHover(this);
        // Registered so other nodes' canBind and bind can find it by owner ID and ID.
        model.addNode(this);
    }

    public ComponentGenericDependency getDependency()
    {
        return dependency;
    }

    @Override
    public Set<ComponentAttachmentNode> getTargets()
    {
        // A set, so a node reached through more than one active component appears once.
        Set<ComponentAttachmentNode> targets = new HashSet<ComponentAttachmentNode>();
        for (IAttachableComponent comp : dependency.satisfy().activeComponents) {
            for (ComponentAttachment atch : comp.satisfyAttachment(dependency)) {
                // Looked up by the owning component's ID and the attachment ID; attachments with
                // no node in the model, or whose node is not an attachment node, are skipped.
                ElementNode node = getModel().findNode(atch.getOwner().getOwnerComponent().getID(), atch.getID());
                if (node instanceof ComponentAttachmentNode)
                    targets.add((ComponentAttachmentNode) node);
            }
        }
        return targets;
    }

    @Override
    public NodeStatus getStatus()
    {
        if (dependency.isConnected())
            return NodeStatus.NS_OK;
        // Unconnected gives an error when the dependency is required, otherwise a warning.
        return dependency.isRequired() ? NodeStatus.NS_ERROR : NodeStatus.NS_WARNING;
    }

    @Override
    public String getText()
    {
        return getType();
    }

    @Override
    public JPopupMenu createContextMenu()
    {
        return GenericCapabilityNode.createMenu(this, "Generic Dependency");
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        NodeStatus status = getStatus();
        GenericCapabilityNode.paintCircle(g, this, status == NodeStatus.NS_OK ? GenericCapabilityNode.Ok
                : status == NodeStatus.NS_ERROR ? GenericCapabilityNode.Error : GenericCapabilityNode.Warning);
    }

    @Override
    public boolean intersects(Point pt)
    {
        return GenericCapabilityNode.inCircle(this, pt);
    }
}
