/*
 * Adapts the component database to Swing's TreeModel. A header node is the root, folders come from
 * each framework component's slash-separated path, and components are the leaves. rebuild fills
 * the tree from the available BSP and framework components and announces a whole-structure change.
 * componentAdded and componentDeactivated file one component under its folder, while
 * componentActivated removes it and prunes any folders left empty. Listeners are kept in a set and
 * receive insert, remove and structure-changed events built from node paths.
 */
package com.microchip.mh3.ui.availabletree;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.mh3.database.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public final class AvailableTreeModel implements TreeModel {
    /**
     * Package-private root shared by every call; rebuild clears its children but keeps the node
     * itself.
     */
    AvailableTreeHeaderNode headerNode = new AvailableTreeHeaderNode();
    private final Set<TreeModelListener> listeners;

    public AvailableTreeModel() {
        headerNode.text = "Available Components";
        listeners = new HashSet<>();
        // Runs before any listener can register, so its structure-changed event reaches nobody.
        rebuild();
    }

    @Override
    public Object getRoot() {
        return headerNode;
    }

    @Override
    public Object getChild(Object parent, int index) {
        AvailableTreeBaseNode treeNode = (AvailableTreeBaseNode) parent;
        return treeNode.children.get(index);
    }

    @Override
    public int getChildCount(Object parent) {
        AvailableTreeBaseNode treeNode = (AvailableTreeBaseNode) parent;
        return treeNode.children.size();
    }

    @Override
    public boolean isLeaf(Object node) {
        // A header with no children shows as a leaf; folder nodes are never leaves even when
        // empty, and component nodes always are.
        if (node instanceof AvailableTreeHeaderNode) {
            return ((AvailableTreeHeaderNode)node).children.isEmpty();
        } else
        if (node instanceof AvailableTreeComponentNode) {
            return true;
        }
        return false;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {

    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        AvailableTreeBaseNode treeNode = (AvailableTreeBaseNode) parent;
        return treeNode.children.indexOf(child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    /**
     * Ignores components that are not framework components and does not add a component twice to
     * the same folder. With notify false, no event is sent for the component node itself.
     */
    public void componentAdded(Component comp, boolean notify) {
        if (!(comp instanceof FrameworkComponent)) {
            return;
        }

        FrameworkComponent fwComp = (FrameworkComponent)comp;

        // A path such as "/Drivers/USART" splits into "", "Drivers" and "USART". The first segment
        // is then replaced with "/" so createPath starts at the header, giving the folder Drivers
        // and then USART inside it.
        String[] paths = fwComp.getPath().split("/");

        List<String> pathArray = new ArrayList<>();
        pathArray.addAll(Arrays.asList(paths));

        // A path of "/" splits into no segments; it goes under the header like the root marker.
        if (pathArray.isEmpty()) {
            pathArray.add("/");
        } else {
            pathArray.set(0, "/");
        }

        if (comp.getID().equals("usart0")) {
            int i = 0;
        }

        AvailableTreeFolderNode folder = createPath(headerNode, pathArray);

        // createPath returns null when the path names no folder below the header, so the component
        // goes straight under the header.
        if (folder == null) {
            folder = headerNode;
        }

        if (folder.containsComponent(comp.getID()))
            return;

        AvailableTreeComponentNode compNode = new AvailableTreeComponentNode(comp);
        folder.addChild(compNode);

        if (notify)
            notifyNodeInserted(compNode, folder.children.indexOf(compNode));
    }

    /**
     * Finds the node anywhere under the header by component ID, and does nothing if it is absent
     * or has no parent.
     */
    public void componentActivated(Component comp, boolean notify) {
        AvailableTreeBaseNode node = headerNode.findNode(comp.getID());
        if (node == null)
            return;

        if (node.parent == null) {
            return;
        }

        Integer index = node.parent.children.indexOf(node);

        AvailableTreeBaseNode parent = node.parent;

        // The index is read before removal, and each event is sent once the node has left its
        // parent, as listeners expect.
        parent.children.remove(node);

        if (notify)
            notifyNodeRemoved(parent, node, index);

        // clean up any of the folders that no longer have children
        while (parent.children.isEmpty() && parent.parent != null) {
            // Removing the only component in Drivers/USART removes USART, then Drivers if it is
            // now empty. The loop stops at the header because the header's parent is null.
            AvailableTreeBaseNode child = parent;
            parent = child.parent;
            index = parent.children.indexOf(child);
            parent.children.remove(child);
            if (notify)
                notifyNodeRemoved(parent, child, index);
        }
    }

    /**
     * Puts a deactivated framework component back in the tree by the same route as componentAdded;
     * instance components are not put back.
     */
    public void componentDeactivated(Component comp, boolean notify) {
        if (!(comp instanceof FrameworkComponent)) {
            return;
        }

        FrameworkComponent fwComp = (FrameworkComponent)comp;

        if ((Object) fwComp instanceof InstanceComponent)
            return;

        String[] paths = fwComp.getPath().split("/");

        List<String> pathArray = new ArrayList<>();
        pathArray.addAll(Arrays.asList(paths));

        if (pathArray.isEmpty()) {
            pathArray.add("/");
        } else {
            pathArray.set(0, "/");
        }

        AvailableTreeFolderNode folder = createPath(headerNode, pathArray);

        if (folder == null) {
            folder = headerNode;
        }

        if (folder.containsComponent(comp.getID()))
            return;

        AvailableTreeComponentNode compNode = new AvailableTreeComponentNode(comp);
        folder.addChild(compNode);

        if (notify)
            notifyNodeInserted(compNode, folder.children.indexOf(compNode));
    }

    /**
     * Clears the header and refiles every available BSP component, then every framework component,
     * skipping either list when it is null.
     */
    public void rebuild() {
        headerNode.children.clear();

        List<FrameworkComponent> aggregate = new ArrayList<>();

        if (Database.get().getComponentManager().getAvailableBSPComponents() != null) {
            aggregate.addAll(Database.get().getComponentManager().getAvailableBSPComponents());
        }

        if (Database.get().getComponentManager().getAvailableFrameworkComponents() != null) {
            aggregate.addAll(Database.get().getComponentManager().getAvailableFrameworkComponents());
        }

        for (FrameworkComponent fwComp : aggregate) {
            String[] paths = fwComp.getPath().split("/");

            List<String> pathArray = new ArrayList<>();
            pathArray.addAll(Arrays.asList(paths));

            if (pathArray == null || pathArray.isEmpty()) {
                pathArray.add("/");
            } else {
                pathArray.set(0, "/");
            }

            // A component whose path is just "/" goes directly under the header, since createPath
            // would return null for it.
            if (pathArray.size() == 1 && pathArray.get(0).equals("/")) {
                AvailableTreeComponentNode compNode = new AvailableTreeComponentNode(fwComp);
                headerNode.addChild(compNode);
                continue;
            }

            AvailableTreeFolderNode folder = createPath(headerNode, pathArray);

            // Skips a component whose ID already appears in the same folder.
            if (folder.containsComponent(fwComp.getID()))
                continue;

            AvailableTreeComponentNode compNode = new AvailableTreeComponentNode(fwComp);
            folder.addChild(compNode);
        }

        // One structure-changed event lets views reload the whole tree after the per-folder insert
        // events that createPath sent.
        notifyStructureChanged();
    }

    // finds or creates the folder chain for the given segments, consuming the list;
    // returns null when no segments remain below the header
    private AvailableTreeFolderNode createPath(AvailableTreeFolderNode parent, List<String> paths) {
        if (paths == null || paths.isEmpty())
            return null;

        String path = paths.get(0);
        paths.remove(0);

        // The "/" segment is skipped only at the header; deeper down, a segment is matched as a
        // folder label like any other.
        if (path.equals("/") && parent instanceof AvailableTreeHeaderNode) {
            return createPath(parent, paths);
        }

        if (parent.containsFolder(path)) {
            if (paths.isEmpty())
                return parent.getFolder(path);
            return createPath(parent.getFolder(path), paths);
        }

        AvailableTreeFolderNode node = new AvailableTreeFolderNode();
        node.text = path;
        parent.addChild(node);
        // New folders are announced even when the caller passed notify false, because this method
        // has no such flag; the index is read after sorting.
        notifyNodeInserted(node, parent.children.indexOf(node));

        if (paths.isEmpty())
            return node;

        return createPath(node, paths);
    }

    /**
     * The event carries the parent's path, the child's sorted index and the node itself, as Swing
     * insert events expect.
     */
    private void notifyNodeInserted(AvailableTreeBaseNode node, Integer index) {
        TreePath path = node.getParentTreePath();
        TreeModelEvent evt = new TreeModelEvent(this, path, new int[] { index }, new Object[] { node });

        for (TreeModelListener l : listeners) {
            l.treeNodesInserted(evt);
        }
    }

    /**
     * The index must be the one the node held before removal, which every caller reads first.
     */
    private void notifyNodeRemoved(AvailableTreeBaseNode parent, AvailableTreeBaseNode node, Integer index) {
        TreePath path = parent.getTreePath();
        TreeModelEvent evt = new TreeModelEvent(this, path, new int[] { index }, new Object[] { node });

        for (TreeModelListener l : listeners) {
            l.treeNodesRemoved(evt);
        }
    }

    private void notifyStructureChanged() {
        TreePath path = headerNode.getTreePath();
        TreeModelEvent evt = new TreeModelEvent(this, path);

        for (TreeModelListener l : listeners) {
            l.treeStructureChanged(evt);
        }
    }
}
