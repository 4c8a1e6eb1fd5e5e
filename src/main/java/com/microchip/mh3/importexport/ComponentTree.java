/*
 * Keeps the checked state in its own set of TreePaths, apart from JTree selection. A mouse press
 * on a row flips that path, and recursion through the tree model sets every descendant path to the
 * same state. It then repaints and notifies listeners, with the pressed path as the event source.
 * The renderer reads the same set to tick each row's box.
 */
package com.microchip.mh3.importexport;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree whose nodes carry check boxes. Checking or unchecking a node does the same to all nodes
 * below it; every change is reported to the CheckChangeEventListeners.
 */
public class ComponentTree extends JTree {

    public static class CheckChangeEvent extends EventObject {
        public CheckChangeEvent(Object source) {
            super(source);
        }
    }

    public interface CheckChangeEventListener extends EventListener {
        void checkStateChanged(CheckChangeEvent event);
    }

    /**
     * Insertion order is kept, so getCheckedPaths lists paths in the order they were checked, with
     * each parent before its children for a single press.
     */
    private final Set<TreePath> checkedPaths = new LinkedHashSet<>();
    private final List<CheckChangeEventListener> listeners = new ArrayList<>();

    public ComponentTree(TreeModel model) {
        super(model);
        setRootVisible(true);
        // A toggle click count of 0 stops clicks from expanding or collapsing nodes, so a click
        // only flips the box.
        setToggleClickCount(0);
        setCellRenderer(new CheckBoxRenderer());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                TreePath path = getPathForLocation(e.getX(), e.getY());
                if (path != null) {
                    // The new state is the opposite of the pressed path's own state, regardless of
                    // its children. For example, a checked parent with an unchecked child unchecks
                    // both.
                    setChecked(path, !checkedPaths.contains(path));
                    repaint();
                    fireCheckChanged(path);
                }
            }
        });
        // getRowCount grows as rows expand, so the loop also opens nodes revealed by earlier
        // expansions and ends with the whole tree expanded.
        for (int i = 0; i < getRowCount(); i++) {
            expandRow(i);
        }
    }

    private void setChecked(TreePath path, boolean checked) {
        if (checked) {
            checkedPaths.add(path);
        } else {
            checkedPaths.remove(path);
        }
        Object node = path.getLastPathComponent();
        // Descendant paths are built by extending the pressed path, so they equal, by component,
        // the paths the renderer gets from getPathForRow. Recursion depth equals the subtree's
        // depth.
        for (int i = 0; i < getModel().getChildCount(node); i++) {
            setChecked(path.pathByAddingChild(getModel().getChild(node, i)), checked);
        }
    }

    public void addCheckChangeEventListener(CheckChangeEventListener listener) {
        listeners.add(listener);
    }

    private void fireCheckChanged(TreePath path) {
        // The event source is the pressed TreePath, not the tree itself.
        CheckChangeEvent event = new CheckChangeEvent(path);
        for (CheckChangeEventListener listener : listeners) {
            listener.checkStateChanged(event);
        }
    }

    public TreePath[] getCheckedPaths() {
        // toArray returns a new array, so callers cannot change the checked set through it.
        return checkedPaths.toArray(new TreePath[0]);
    }

    private class CheckBoxRenderer extends JCheckBox implements TreeCellRenderer {

        CheckBoxRenderer() {
            setOpaque(false);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            setText(String.valueOf(value));
            // The renderer is handed only the node, so it looks up the path by row; a null path
            // draws an unchecked box.
            TreePath path = tree.getPathForRow(row);
            setSelected(path != null && checkedPaths.contains(path));
            return this;
        }
    }
}
