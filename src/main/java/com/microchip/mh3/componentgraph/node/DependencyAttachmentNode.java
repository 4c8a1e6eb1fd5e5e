package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;

import java.util.Set;

/**
 * A node for a dependency; the graph draws a line from it to each of its targets.
 */
public abstract class DependencyAttachmentNode extends ComponentAttachmentNode
{
    public DependencyAttachmentNode(Model model, Element element, ComponentAttachment attachment)
    {
        super(model, element, attachment);
    }

    /**
     * The nodes this dependency is drawn to; an empty set draws no line.
     */
    public abstract Set<ComponentAttachmentNode> getTargets();
}
