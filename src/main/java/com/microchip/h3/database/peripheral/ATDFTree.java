/*
 * Copies a DOM element tree into lightweight TreeNode objects holding each element's tag name,
 * attributes and element children, then finds nodes by slash-separated paths. populate must run
 * before getNode, which otherwise returns null. Each path segment after the root is matched among
 * the direct children of the node reached so far, optionally filtered by attribute qualifiers
 * parsed in findNode.
 */
package com.microchip.h3.database.peripheral;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ATDFTree
{
    public static class TreeNode
    {
        private String name;
        private List<String> attributeNames;
        private Map<String, String> attributes;
        private List<TreeNode> children;

        /**
         * Builds the node and, recursively, all descendant elements, so the whole subtree is
         * copied at construction; text, comment and other non-element children are dropped.
         */
        public TreeNode(Element element)
        {
            name = element.getNodeName();
            NamedNodeMap attribMap = element.getAttributes();
            // A TreeMap keeps attribute names sorted, which fixes the order that getAttributeList
            // returns.
            attributes = new TreeMap<String, String>();
            attributeNames = new ArrayList<String>();
            for (int i = 0; i < attribMap.getLength(); ++i)
            {
                Node node = attribMap.item(i);
                attributeNames.add(node.getNodeName());
                attributes.put(node.getNodeName(), element.getAttribute(node.getNodeName()));
            }

            NodeList nodeList = element.getChildNodes();
            children = new ArrayList<TreeNode>();
            for (int i = 0; i < nodeList.getLength(); ++i)
            {
                if (nodeList.item(i) instanceof Element)
                {
                    TreeNode childNode = new TreeNode((Element) nodeList.item(i));
                    children.add(childNode);
                }
            }
        }
        
        public String getName()
        {
            return name;
        }
        
        public String[] getAttributeList()
        {
            List<String> names = new ArrayList<String>();
            for (String attrName : attributes.keySet()) names.add(attrName);
            return names.toArray(new String [ 0 ] );
        }
        
        public String getAttribute(String name)
        {
            if (!attributes.containsKey(name)) return null;
            return attributes.get(name);
        }
        
        public List<TreeNode> getChildren()
        {
            // Returns a read-only view of the child list, so callers can iterate, but any add or
            // remove throws UnsupportedOperationException.
            return Collections.unmodifiableList(children);
        }
        
        /**
         * Matches direct children only, in document order, and returns an empty array when none
         * match.
         */
        public TreeNode[] getChildrenByName(String name)
        {
            List<TreeNode> childList = new ArrayList<TreeNode>();
            for (TreeNode child : children)
            {
                if (child.name.equals(name)) childList.add(child);
            }
            
            return childList.toArray(new TreeNode[0]);
        }
    }
    
    public TreeNode rootNode = null;
    
    /**
     * Replaces any previously built tree.
     */
    public void populate(Element root)
    {
        rootNode = new TreeNode(root);
    }
    
    /**
     * Resolves one path segment against the direct children of parent. For the token
     * pin@[pad="PA00",position="1"], the text between the first [ and the last ] is split on
     * commas, and each part is split on =, keeping the text between its quotes. That gives {pad:
     * PA00, position: 1} and the name pin. A part without exactly one = returns null, so values
     * cannot hold commas or equals signs.
     */
    private TreeNode findNode(TreeNode parent, String token)
    {
        Map<String, String> qualifiers = new HashMap<String, String>();
    
        // Split qualifiers off into their own hash table
        if (token.contains("@"))
        {
            String qualifierString = token.substring(token.indexOf("@"));
            qualifierString = qualifierString.substring(qualifierString.indexOf("[") + 1, qualifierString.lastIndexOf("]"));
            String[] qualifierArray = qualifierString.split(",");
    
            for (String qualifier : qualifierArray)
            {
                String[] tokens = qualifier.split("=");
                if (tokens.length != 2) return null;
                qualifiers.put(tokens[0], tokens[1].substring(tokens[1].indexOf("\"") + 1, tokens[1].lastIndexOf("\"")));
            }
            
            token = token.substring(0, token.indexOf("@"));
        }
    
        for (TreeNode child : parent.children)
        {
            if (child.name.equals(token))
            {
                if (qualifiers.isEmpty()) return child;
    
                // A qualifier rejects only a child whose attribute exists with a different value;
                // a child lacking the attribute still matches. The first matching child in
                // document order wins.
                boolean match = true;
                for (String qualifier : qualifiers.keySet())
                {
                    if (child.attributes.containsKey(qualifier))
                    {
                        if (!child.attributes.get(qualifier).equals(qualifiers.get(qualifier))) match = false;
                    }
                }
    
                if (match) return child;
            }
        }
        
        return null;
    }

    /**
     * Get a node in the tree
     * @param path - The unix-style path of the node to retrieve.
     *               A segment may carry attribute qualifiers: Tag@[Attribute="Value",...]
     * 
     * @return If the path exists within the tree then this is the node.  Else, it is null.
     */
    public TreeNode getNode(String path)
    {
        if (rootNode == null) return null;

        // Path must be absolute and can't be empty
        if (path == null || path.isEmpty() || !path.startsWith("/") || path.endsWith("/")) return null;

        // Remove leading slash
        path = path.substring(1);

        // Example: /avr-tools-device-file/devices/device becomes three tokens; the first is
        // compared as plain text to the root name, so it cannot carry qualifiers, then devices and
        // device are resolved in turn. A / inside a qualifier value would split the segment here.
        String[] tokens = path.split("/");
        if (tokens == null || tokens.length == 0) return null;

        if (!tokens[0].equals(rootNode.name)) return null;

        TreeNode targetNode = rootNode;
        for (int i = 1; i < tokens.length; ++i)
        {
            targetNode = findNode(targetNode, tokens[i]);
            if (targetNode == null) return null;
        }

        return targetNode;
    }
}
