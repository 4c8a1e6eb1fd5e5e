/*
 * Keeps the tree's selection as a list of paths in the order they were added, with the last entry
 * as the lead. Each change records the old lead, edits the list, reads the new lead, and reports
 * the added and removed paths to the selection listeners in one event. Row queries translate paths
 * to rows through the row mapper, which must be set before they are called.
 */
package com.microchip.mh3.ui.activetree;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ActiveTreeSelectionModel implements TreeSelectionModel {
    List<PropertyChangeListener> propertyListeners = new ArrayList<>();
    List<TreeSelectionListener> selectionListeners = new ArrayList<>();
    /**
     * getSelectionPath returns the first entry while the lead is the last: with [P1, P2], P1 is
     * the selection path and P2 the lead.
     */
    List<TreePath> selectedPaths = new ArrayList<>();
    RowMapper mapper;
    /**
     * Returns null when there is no selection.
     */
    private TreePath getLead() {
        if (selectedPaths == null || selectedPaths.isEmpty())
            return null;
        
        return selectedPaths.get(selectedPaths.size()-1);
    }
    
    @Override
    public void setSelectionMode(int mode) {
    }

    /**
     * Reports single selection whatever mode was requested, since setSelectionMode keeps nothing.
     */
    @Override
    public int getSelectionMode() {
        return TreeSelectionModel.SINGLE_TREE_SELECTION;
    }

    @Override
    public void setSelectionPath(TreePath path) {
        // A null path is ignored rather than clearing the selection; clearSelection does that.
        if (path == null)
            return;

        TreePath oldLead = getLead();
        // Every previous path is reported as removed, even the new one: reselecting P while [P] is
        // selected sends P once as added and once as removed.
        List<TreePath> removes = new ArrayList<>(selectedPaths);
        selectedPaths.clear();
        selectedPaths.add(path);
        List<TreePath> adds = new ArrayList<>();
        adds.add(path);
        generateSelectionEvent(adds, removes, oldLead, path);
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        // Null or empty input leaves the selection unchanged.
        if (paths == null || paths.length == 0)
            return;
        
        TreePath oldLead = getLead();
        List<TreePath> removes = new ArrayList<>(selectedPaths);
        selectedPaths.clear();
        for (TreePath path : paths)
            selectedPaths.add(path);
        
        TreePath newLead = getLead();
        // The live list is passed as the added paths; generateSelectionEvent copies it into an
        // array before the listeners run.
        generateSelectionEvent(selectedPaths, removes, oldLead, newLead);
    }

    @Override
    public void addSelectionPath(TreePath path) {
        if (path == null)
            return;
        
        TreePath oldLead = getLead();
        // A path that is already selected is appended again and becomes the lead.
        selectedPaths.add(path);
        TreePath newLead = getLead();
        List<TreePath> adds = new ArrayList<>();
        adds.add(path);
        generateSelectionEvent(adds, null, oldLead, newLead);
    }

    @Override
    public void addSelectionPaths(TreePath[] paths) {
        TreePath oldLead = getLead();
        List<TreePath> adds = new ArrayList<>();
        if (selectedPaths.isEmpty()) {
            for (TreePath path : paths) {
                ActiveTreeBaseNode obj = (ActiveTreeBaseNode)path.getLastPathComponent();
                if (obj instanceof ActiveTreeBaseNode) 
                    continue;
                selectedPaths.add(path);
                adds.add(path);
            }
        } else {
            for (TreePath path : paths) {
                ActiveTreeBaseNode obj = (ActiveTreeBaseNode)path.getLastPathComponent();
                if (obj instanceof ActiveTreeBaseNode) 
                    continue;
                selectedPaths.add(path);
                adds.add(path);
            }
        }
        TreePath newLead = getLead();
        generateSelectionEvent(adds, null, oldLead, newLead);
    }

    @Override
    public void removeSelectionPath(TreePath path) {
        // Membership uses TreePath equality, and only the first matching entry is removed.
        if (!selectedPaths.contains(path))
            return;

        TreePath oldLead = getLead();
        selectedPaths.remove(path);
        TreePath newLead = getLead();
        List<TreePath> removes = new ArrayList<>();
        removes.add(path);
        generateSelectionEvent(null, removes, oldLead, newLead);
    }

    @Override
    public void removeSelectionPaths(TreePath[] paths) {
        List<TreePath> removes = new ArrayList<>();
        TreePath oldLead = getLead();
        for (TreePath path : paths) {
            // Paths that are not selected are skipped and not reported.
            if (selectedPaths.contains(path)) {
                removes.add(path);
                selectedPaths.remove(path);
            }
        }
        TreePath newLead = getLead();
        generateSelectionEvent(null, removes, oldLead, newLead);
    }

    @Override
    public TreePath getSelectionPath() {
        if (selectedPaths.isEmpty())
            return null;
        return selectedPaths.get(0);
    }

    @Override
    public TreePath[] getSelectionPaths() {
        // Returns null, not an empty array, when nothing is selected.
        return getPathArray(selectedPaths);
    }

    @Override
    public int getSelectionCount() {
        return selectedPaths.size();
    }

    @Override
    public boolean isPathSelected(TreePath path) {
        for (TreePath tpath : selectedPaths) {
            // Compares only the last node, by identity, so any path ending at a selected node
            // counts as selected.
            if (tpath.getLastPathComponent() == path.getLastPathComponent())
                return true;
        }
        return false;
    }

    @Override
    public boolean isSelectionEmpty() {
        return selectedPaths.isEmpty();
    }

    @Override
    public void clearSelection() {
        if (selectedPaths.isEmpty())
            return;
        TreePath oldLead = getLead();
        List<TreePath> removes = new ArrayList<>(selectedPaths);
        selectedPaths.clear();
        generateSelectionEvent(null, removes, oldLead, null);
    }

    @Override
    public void setRowMapper(RowMapper newMapper) {
        mapper = newMapper;
    }

    @Override
    public RowMapper getRowMapper() {
        return mapper;
    }

    @Override
    public int[] getSelectionRows() {
        TreePath[] paths = getPathArray(selectedPaths);
        // Row numbers come from the mapper in the same order as the selected paths.
        return mapper.getRowsForPaths(paths);
    }

    @Override
    public int getMinSelectionRow() {
        // Starts high so any real row is lower: rows [4, 2, 7] give 2.
        int min = 999999;
        if (selectedPaths.isEmpty())
            return -1;
        TreePath[] paths = getPathArray(selectedPaths);
        int[] rows = mapper.getRowsForPaths(paths);
        for (int row : rows) {
            if (row < min)
                min = row;
        }
        return min;
    }

    @Override
    public int getMaxSelectionRow() {
        // Starts at -1 so any real row is higher: rows [4, 2, 7] give 7.
        int max = -1;
        if (selectedPaths.isEmpty())
            return -1;
        
        TreePath[] paths = getPathArray(selectedPaths);
        int[] rows = mapper.getRowsForPaths(paths);
        for (int row : rows) {
            if (row > max)
                max = row;
        }
        return max;
    }

    @Override
    public boolean isRowSelected(int row) {
        // Row -1 or an empty selection is never selected; otherwise each selected path's row is
        // compared with the row asked for.
        if (row == -1 || selectedPaths.isEmpty())
            return false;
        TreePath[] paths = new TreePath[selectedPaths.size()];
        int i = 0;
        for (TreePath path: selectedPaths) 
            paths[i++] = path;
        if (paths.length == 0)
            return false;
        int[] rows = mapper.getRowsForPaths(paths);
        for (int r: rows) {
            if (r == row)
                return true;
        }
        return false;
    }

    @Override
    public void resetRowSelection() {
        int i = 0;
    }

    @Override
    public int getLeadSelectionRow() {
        if (selectedPaths.isEmpty())
            return -1;

        // Maps only the lead, the last path in the list, to its row.
        TreePath[] paths = new TreePath[1];
        paths[0] = getLead();
        return mapper.getRowsForPaths(paths)[0];
    }

    @Override
    public TreePath getLeadSelectionPath() {
        return getLead();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyListeners.add(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyListeners.remove(listener);
    }
    
    private void notifyPropertyChangeListeners() {
    }

    @Override
    public void addTreeSelectionListener(TreeSelectionListener x) {
        selectionListeners.add(x);
    }

    @Override
    public void removeTreeSelectionListener(TreeSelectionListener x) {
        selectionListeners.remove(x);
    }

    /**
     * Builds the event's parallel arrays with added paths first, flagged true, then removed paths,
     * flagged false. Adds [A] and removes [B, C] give paths [A, B, C] and flags [true, false,
     * false]. Either list may be null, and nothing is sent when both are empty.
     */
    private void generateSelectionEvent(List<TreePath> adds, List<TreePath> removes, TreePath oldLead, TreePath newLead) {
        int pathSize = 0;
        if (adds != null)
            pathSize += adds.size();
        if (removes != null)
            pathSize += removes.size();
        TreePath[] pathArray = new TreePath[pathSize];
        boolean[] boolArray = new boolean[pathSize];
        int i = 0;
        if (adds != null) {
            for (TreePath path : adds) {
                pathArray[i] = path;
                boolArray[i] = true;
                i++;
            }
        }
        if (removes != null) {
            for (TreePath path : removes) {
                pathArray[i] = path;
                boolArray[i] = false;
                i++;
            }
        }
        if (pathArray.length == 0)
            return;
        
        TreeSelectionEvent evt = new TreeSelectionEvent(this, pathArray, boolArray, oldLead, newLead);
        notifySelectionListeners(evt);
    }

    private void notifySelectionListeners(TreeSelectionEvent evt) {
        // Listeners run in registration order on the calling thread.
        for (TreeSelectionListener l : selectionListeners) {
            l.valueChanged(evt);
        }
    }

    /**
     * Copies the list in order into an array, or returns null for an empty list.
     */
    private TreePath[] getPathArray(List<TreePath> list) {
        if (list.isEmpty())
            return null;
        TreePath[] paths = new TreePath[list.size()];
        int i = 0;
        for (TreePath path : list)
            paths[i++] = path;
        return paths;
    }
}
