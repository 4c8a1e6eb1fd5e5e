/*
 * Decides which nodes stay visible while one node is being connected: the node itself, plus any
 * node that it reports it can bind to.
 */
package com.microchip.mh3.componentgraph;

public class NodeFilter
{
    public String type;
    public ElementNode exception;

    public NodeFilter()
    {
    }

    public NodeFilter(ElementNode node)
    {
        exception = node;
        type = node.getType();
    }

    public boolean match(ElementNode node)
    {
        if (node == exception)
        {
            return true;
        }
        return exception.canBind(node);
    }
}
