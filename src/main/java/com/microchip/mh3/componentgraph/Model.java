/*
 * Holds one container's graph elements and the connection nodes they expose. Elements are kept
 * unique by ID and re-sorted after each insertion. The add methods set the model field of each
 * element and node to this model, and the remove methods clear it. Listeners hear of each element
 * added or removed, and node visibility follows the current NodeFilter. addElement rebuilds the
 * new element and then every element. insertElement only registers the element and notifies
 * listeners, so rebuilding waits for a later rebuild call.
 */
package com.microchip.mh3.componentgraph;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.utils.odm.DataNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Model {
    public interface ModelListener {
        void elementAdded(Element element);
        void elementRemoved(Element element);
        void stateChanged();
    }

    private final List<Element> elements;
    /**
     * Kept in a HashSet, so adding the same node twice keeps one entry and iteration order is
     * unspecified.
     */
    private final Set<ElementNode> nodes;

    IContainerComponent container;

    ConfigurationDatabase database;

    private NodeFilter nodeFilter;

    private Set<ModelListener> listeners;

    public Model(IContainerComponent container)
    {
        this.container = container;
        // The database is taken from the container's owner component at construction and is used
        // only by getSelectedElements.
        this.database = container.getOwnerComponent().getDatabase();
        elements = new ArrayList<Element>();
        nodes = new HashSet<ElementNode>();
        listeners = new HashSet<ModelListener>();
    }

    public void addListener(ModelListener l)
    {
        listeners.add(l);
    }

    public void removeListener(ModelListener l)
    {
        listeners.remove(l);
    }

    public IContainerComponent getContainer()
    {
        return container;
    }


    public void setNodeFilter(NodeFilter filter)
    {
        // A null filter makes every node visible; nodeFilter is then null as well, so the identity
        // check below returns before match is ever called.
        if(filter == null)
        {
            nodeFilter = null;
            for(ElementNode node : nodes)
            {
                node.setVisible(true);
            }
        }
        // Passing the same filter instance again skips re-evaluation, so a filter whose fields
        // changed in place needs a new instance to be reapplied.
        if(filter == this.nodeFilter)
        {
            return;
        }
        nodeFilter = filter;

        for(ElementNode node : nodes)
        {
            node.setVisible(filter.match(node));
        }
    }


    public boolean addElement(Element element) {
        if (element == null)
            return false;
        // Duplicate IDs are rejected with false, and the existing element stays in place.
        Element el = findElement(element.getID());
        if (el != null)
            return false;
        elements.add(element);
        element.model = this;
        element.rebuild();

        // Sorting uses Element's natural ordering, and the list is re-sorted after every
        // insertion.
        Collections.sort(elements);

        for (ModelListener l : listeners)
            l.elementAdded(element);
        // Rebuilds all elements, not only the new one, after listeners have been told.
        rebuild();
        return true;
    }

    public boolean insertElement(Element element) {
        if (element == null)
            return false;
        Element el = findElement(element.getID());
        if (el != null)
            return false;
        elements.add(element);
        element.model = this;

        Collections.sort(elements);

        for (ModelListener l : listeners)
            l.elementAdded(element);
        return true;
    }

    public boolean removeElement(String id) {
        Element el = findElement(id);
        if (el != null) {
            el.destroy();
            elements.remove(el);
            el.model = null;
            for (ModelListener l : listeners)
                l.elementRemoved(el);
        }
        // Nodes owned by this ID are dropped even when no element had that ID, and the method
        // returns true either way.
        Iterator<ElementNode> itr = nodes.iterator();
        while (itr.hasNext()) {
            ElementNode node = itr.next();
            if (node.getOwnerID().equals(id)) {
                node.model = null;
                itr.remove();
            }
        }
        return true;
    }

    public boolean removeElement(Element el) {
        return removeElement(el.getID());
    }

    public void removeElements(List<String> list)
    {
        if(list == null || list.isEmpty())
        {
            return;
        }
        for(String id : list)
        {
            removeElement(id);
        }
    }

    public void removeAllElements() {
        // The iterator's remove lets elements be dropped while walking the list; each one is
        // detached and reported to listeners on its own.
        Iterator<Element> itr = elements.iterator();
        while (itr.hasNext()) {
            Element el = itr.next();
            el.model = null;
            itr.remove();
            for (ModelListener l : listeners)
                l.elementRemoved(el);
        }
        for (ElementNode node : nodes) {
            node.model = null;
        }
        nodes.clear();
    }

    public Element findElement(String id) {
        for (Element el : elements) {
            if (el.getID().equals(id))
                return el;
        }
        return null;
    }

    public List<Element> getElements() {
        return Collections.unmodifiableList(elements);
    }

    public List<Element> getSelectedElements()
    {
        List<Component> selectedComps = new ArrayList(database.getComponentManager().getSelectedComponents());
        List<Element> selectedElements = new ArrayList();
        for(Component comp : selectedComps)
        {
            // findElement returns null for a selected component that has no element in this model,
            // so the list may hold nulls.
            selectedElements.add(findElement(comp.getID()));
        }
        return selectedElements;
    }

    public boolean addNode(ElementNode node) {
        nodes.add(node);
        node.model = this;
        return true;
    }

    public void removeNode(ElementNode node) {
        nodes.remove(node);
        node.model = null;
    }

    public ElementNode findNode(String ownerID, String id)
    {
        for (ElementNode node : nodes) {
            if (node.getOwnerID().equals(ownerID) && node.getID().equals(id)) {
                return node;
            }
        }

        // ID not found... could be dynamic
        for (ElementNode node : nodes) {
            // Every node's element is cast to ComponentElement here, so a node belonging to any
            // other kind of element would throw ClassCastException.
            ComponentElement el = (ComponentElement) node.getElement();
            Component comp = el.getComponent();
            if (!(comp instanceof IAttachableComponent))
                continue;
            IAttachableComponent iatch = (IAttachableComponent) comp;

            // This fallback matches a node with the requested ID whose component reports an
            // attachment for that ID and owner, even when the node's own owner ID differs.
            if(iatch.getAttachmentByID(id, ownerID) != null )
            {
                if (node.getID().equals(id)) {
                    ((ComponentElement)node.getElement()).getComponent();
                    return node;
                }
            }
        }
        return null;
    }

    public List<ElementNode> findNodes(Class<?> type)
    {
        List<ElementNode> lst = new ArrayList<ElementNode>();
        for (ElementNode node : nodes)
        {
            // Subclasses match too, so findNodes(ElementNode.class) returns every node.
            if (type.isAssignableFrom(node.getClass()))
            {
                lst.add(node);
            }
        }
        return lst;
    }

    public List<ElementNode> findNodesByOwner(String ownerID)
    {
        List<ElementNode> lst = new ArrayList<ElementNode>();
        for (ElementNode node : nodes)
        {
            if (node.getOwnerID().equals(ownerID))
            {
                lst.add(node);
            }
        }
        return lst;
    }

    public List<ElementNode> findNodes(String excludeOwner)
    {
        List<ElementNode> lst = new ArrayList<ElementNode>();
        for (ElementNode node : nodes)
        {
            // Returns the nodes of every owner except the given one.
            if (!node.getOwnerID().equals(excludeOwner))
            {
                lst.add(node);
            }
        }
        return lst;
    }


    public void rebuild() {
        for (Element elm : elements) {
            elm.rebuild();
        }
    }

    public void saveState(DataNode node) {
    }

    public void loadState(DataNode node) {
    }
}
