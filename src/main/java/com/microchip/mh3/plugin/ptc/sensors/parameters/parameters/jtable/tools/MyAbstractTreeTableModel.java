package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters.jtable.tools;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree-table models: holds the root and the tree model listeners; the subclasses give
 * the nodes, the columns and their values.
 */
public abstract class MyAbstractTreeTableModel implements MyTreeTableModel {

    /**
     * The subclasses pass a plain Object, which is never a SensorID or SensorData.
     */
    protected Object root;
    /**
     * Holds TreeModelListener entries, keyed by listener class.
     */
    protected EventListenerList listenerList = new EventListenerList();

    public MyAbstractTreeTableModel(Object root) {
        this.root = root;
    }

    /** The column identifiers, in column order. */
    public abstract Object[] getColumns();

    @Override
    public Object getRoot() {
        return root;
    }

    @Override
    public boolean isLeaf(Object node) {
        // Default rule: a node with no children is a leaf. Both subclasses replace it with a type
        // check.
        return getChildCount(node) == 0;
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }
}
