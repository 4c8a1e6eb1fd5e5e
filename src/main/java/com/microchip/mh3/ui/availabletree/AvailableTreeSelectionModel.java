/*
 * Keeps the tree's selection as an ordered list of paths in which the last entry is the lead and
 * the first is what getSelectionPath returns. Each method that changes the selection first takes
 * the old lead and a copy of the paths it is replacing or removing, then changes the list. It then
 * passes the added and removed paths to generateSelectionEvent, which builds one
 * TreeSelectionEvent and hands it to every registered TreeSelectionListener. Row queries send the
 * selected paths to the RowMapper stored by setRowMapper, so the row methods depend on that mapper
 * having been set.
 */
package com.microchip.mh3.ui.availabletree;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class AvailableTreeSelectionModel implements TreeSelectionModel {
    
    List<PropertyChangeListener> propertyListeners = new ArrayList<PropertyChangeListener>();
    List<TreeSelectionListener> selectionListeners = new ArrayList<TreeSelectionListener>();
    /**
     * Kept in insertion order: getLead reads the last entry and getSelectionPath the first.
     * addSelectionPath and addSelectionPaths do not check for duplicates, so the same path can
     * appear more than once.
     */
    List<TreePath> selectedPaths = new ArrayList<TreePath>();
    /**
     * Turns paths into row numbers for the row queries. It stays null until setRowMapper is
     * called.
     */
    javax.swing.tree.RowMapper mapper;
    
    /*
     * Member Methods.
     */
    private TreePath getLead() {
        // With no entries there is no lead, so event builders and getLeadSelectionPath receive
        // null.
        if (selectedPaths == null    ||
            selectedPaths.isEmpty()) {
            return null;
        }
        
        // The most recently appended path is the lead. Example: add A and then B, and the lead is
        // B; remove B, and the lead falls back to A.
        return selectedPaths.get(selectedPaths.size()-1);
    }

    /*
     * API Methods.
     */
    public void setSelectionMode(int mode) { }

    /**
     * Always reports single selection, because setSelectionMode ignores its argument, even though
     * the add methods can hold several paths.
     */
    public int getSelectionMode() {
        return TreeSelectionModel.SINGLE_TREE_SELECTION; 
    }

    public void setSelectionPath(TreePath path) {
        if (path == null) {
            return;
        }
        // Only base nodes that are neither headers nor folders can replace the selection. A
        // rejected path leaves the current selection as it is and fires no event.
        if (!(path.getLastPathComponent() instanceof AvailableTreeBaseNode)) {
            return;
        }
        if (path.getLastPathComponent() instanceof AvailableTreeHeaderNode) {
            return;
        }
        if (path.getLastPathComponent() instanceof AvailableTreeFolderNode) {
            return;
        }
                
        // The old lead and the copy of the current paths must be taken before clear(), because the
        // event reports them as removed. Example: selection [A,B] and setSelectionPath(C) give C
        // added, A and B removed, old lead B and new lead C.
        TreePath oldLead = getLead();
        List<TreePath> removes = new ArrayList<TreePath>(selectedPaths);
        selectedPaths.clear();
        selectedPaths.add(path);
        List<TreePath> adds = new ArrayList<TreePath>();
        adds.add(path);
        
        generateSelectionEvent(adds,removes,oldLead,path);
    }

    public void setSelectionPaths(TreePath[] paths) {
        // A null or empty array is ignored rather than treated as a request to clear the
        // selection.
        if (paths == null ||
            paths.length == 0) {
            return;
        }
        
        TreePath                    oldLead = getLead();
        List<TreePath>              removes = new ArrayList<TreePath>(selectedPaths);
        selectedPaths.clear();
        
        for (TreePath path : paths) {
            // This filter excludes headers but lets folder nodes through, unlike setSelectionPath.
            Object obj = path.getLastPathComponent();
            if (obj instanceof AvailableTreeBaseNode    &&
                !(obj instanceof AvailableTreeHeaderNode)) {
                selectedPaths.add(path);
            }
        }
        
        TreePath newLead = getLead();
        
        // The live list is passed as the added paths; generateSelectionEvent copies it into an
        // array before any listener runs.
        generateSelectionEvent(selectedPaths,removes,oldLead,newLead);
    }

    public void addSelectionPath(TreePath path) {
        if (path == null) {
            return;
        }
        // Same filter as setSelectionPath except that there is no folder check.
        if (!(path.getLastPathComponent() instanceof AvailableTreeBaseNode)) {
            return;
        }
        if (path.getLastPathComponent() instanceof AvailableTreeHeaderNode) {
            return;
        }
        
        TreePath oldLead = getLead();    
        // Appended with no duplicate check, so this path becomes the new lead.
        selectedPaths.add(path);    
        TreePath newLead = getLead();
        
        List<TreePath> adds = new ArrayList<TreePath>();
        adds.add(path);
        
        // A null remove list makes the event carry only additions.
        generateSelectionEvent(adds,null,oldLead,newLead);
    }

    /**
     * The paths array is not null-checked. Each last component is cast to AvailableTreeBaseNode,
     * so any other node type throws ClassCastException partway through the loop, after earlier
     * paths have already been appended.
     */
    public void addSelectionPaths(TreePath[] paths) {
        TreePath oldLead = getLead();
        List<TreePath> adds = new ArrayList<TreePath>();
        
        // Both branches append every non-header path in array order, so the last one becomes the
        // lead.
        if (selectedPaths.isEmpty()) {
            for (TreePath path : paths) {
                AvailableTreeBaseNode obj = (AvailableTreeBaseNode)path.getLastPathComponent();
                if (obj instanceof AvailableTreeHeaderNode) {
                    continue;
                }
                selectedPaths.add(path);
                adds.add(path);
            }
        } else {
            for (TreePath path : paths) {
                AvailableTreeBaseNode obj = (AvailableTreeBaseNode)path.getLastPathComponent();
                if (obj instanceof AvailableTreeHeaderNode) {
                    continue;
                }
                selectedPaths.add(path);
                adds.add(path);
            }
        }
        
        TreePath newLead = getLead();
        
        generateSelectionEvent(adds,null,oldLead,newLead);
    }

    public void removeSelectionPath(TreePath path) {
        // contains uses TreePath.equals. A path that is not selected produces no change and no
        // event.
        if (!selectedPaths.contains(path)) {
            return;
        }
        
        TreePath oldLead = getLead();
        // List.remove drops only the first equal entry, so a duplicated path remains selected
        // once.
        selectedPaths.remove(path);
        TreePath newLead = getLead();
        
        List<TreePath> removes = new ArrayList<TreePath>();
        removes.add(path);
        
        generateSelectionEvent(null,removes,oldLead,newLead);
    }

    public void removeSelectionPaths(TreePath[] paths) {
        List<TreePath> removes = new ArrayList<TreePath>();
        
        TreePath oldLead = getLead();
        
        // Only paths that are currently selected are recorded as removed. If none match, the
        // remove list stays empty and generateSelectionEvent sends nothing.
        for (TreePath path : paths) {
            if (selectedPaths.contains(path)) {
                removes.add(path);
                selectedPaths.remove(path);
            }
        }
        
        TreePath newLead = getLead();
        
        generateSelectionEvent(null,removes,oldLead,newLead);
    }

    public TreePath getSelectionPath() {
        if (selectedPaths.isEmpty()) {
            return null;
        }
        // Returns the oldest entry, while the lead reported by getLeadSelectionPath is the newest.
        return selectedPaths.get(0);
    }

    public TreePath[] getSelectionPaths() {
        // Returns null, not an empty array, when nothing is selected.
        return getPathArray(selectedPaths);
    }

    public int getSelectionCount() {
        return selectedPaths.size();
    }

    public boolean isPathSelected(TreePath path) {
        for (TreePath tpath : selectedPaths) {
            // Compares the last components by identity, so a different TreePath object ending at
            // the same node object counts as selected.
            if (tpath.getLastPathComponent() == path.getLastPathComponent()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectionEmpty() {
        return selectedPaths.isEmpty();
    }

    public void clearSelection() {
        // Clearing an already empty selection fires no event.
        if (selectedPaths.isEmpty()) {
            return;
        }
        
        TreePath oldLead = getLead();
        List<TreePath> removes = new ArrayList<TreePath>(selectedPaths);
        selectedPaths.clear();
        // Every previous path is reported as removed, with a null new lead.
        generateSelectionEvent(null,removes,oldLead,null);
    }

    public void setRowMapper(javax.swing.tree.RowMapper newMapper) {
        mapper = newMapper;
    }

    public javax.swing.tree.RowMapper getRowMapper() {
        return mapper;
    }

    public int[] getSelectionRows() {
        TreePath[] paths = getPathArray(selectedPaths);
        // With an empty selection, getPathArray yields null, and that null is what goes to the
        // mapper.
        return mapper.getRowsForPaths(paths);
        
    }

    public int getMinSelectionRow() {
        // Starts at a large sentinel that any mapped row replaces. Example: rows {4,2,7} give 2.
        int min = 999999;
        
        if (selectedPaths.isEmpty()) {
            return -1;
        }
        
        TreePath[] paths = getPathArray(selectedPaths);
        int[] rows = mapper.getRowsForPaths(paths);
        for (int row : rows) {
            if (row < min) {
                min = row;
            }            
        }
        
        return min;
    }

    public int getMaxSelectionRow() {
        // Starts at -1 so that any mapped row replaces it. Example: rows {4,2,7} give 7.
        int max = -1;
        
        if (selectedPaths.isEmpty()) {
            return -1;
        }
        
        TreePath[] paths = getPathArray(selectedPaths);
        int[] rows = mapper.getRowsForPaths(paths);
        for (int row : rows) {
            if (row > max) {
                max = row;
            }
        }
        
        return max;
    }

    public boolean isRowSelected(int row) {
        // -1 is the row value for no row, so it never counts as selected.
        if (row == -1) {
            return false;
        }
        
        if (selectedPaths.isEmpty()) {
            return false;
        }
        
        TreePath[] paths = new TreePath[selectedPaths.size()];
        int i = 0;
        for (TreePath path : selectedPaths) {
            paths[i++] = path;
        }
        
        if (paths.length == 0) {
            return false;
        }
        
        // Maps every selected path and reports a match if any mapped row equals the one asked for.
        int[] rows = mapper.getRowsForPaths(paths);
        
        for (int r : rows) {
            if (r == row) {
                return true;
            }
        }
        
        return false;
    }

    public void resetRowSelection() {
    }

    public int getLeadSelectionRow() {
        if (selectedPaths.isEmpty()) {
            return -1;
        }
        TreePath[] paths = new TreePath[1];
        paths[0] = getLead();
        // The lead row is the single entry in the mapper's result for a one-element array.
        return mapper.getRowsForPaths(paths)[0];
    }

    public TreePath getLeadSelectionPath() {
        return getLead();
    }

    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyListeners.add(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyListeners.remove(listener);
    }

    private void notifyPropertyChangeListeners() {
    }

    public void addTreeSelectionListener(TreeSelectionListener x) {
        selectionListeners.add(x);
    }

    public void removeTreeSelectionListener(TreeSelectionListener x) {
        selectionListeners.remove(x);
    }

    /**
     * Builds parallel arrays, with additions first and flagged true, then removals flagged false.
     * Example: adds [C] and removes [A,B] give paths [C,A,B] and flags [true,false,false]. When
     * both lists are null or empty, no event is created.
     */
    private void generateSelectionEvent(List<TreePath> adds, List<TreePath> removes, TreePath oldLead, TreePath newLead) {     
        int pathSize = 0;
        if (adds    != null) { pathSize += adds.size();    }
        if (removes != null) { pathSize += removes.size(); }
        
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
        
        if (pathArray.length == 0) {
            return;
        }
        
        TreeSelectionEvent evt = new TreeSelectionEvent(this,pathArray,boolArray,oldLead,newLead);
        notifySelectionListeners(evt);        
    }

    private void notifySelectionListeners(TreeSelectionEvent evt) {
        // Listeners are called synchronously in registration order. A listener that adds or
        // removes selection listeners during this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (TreeSelectionListener l : selectionListeners) {
            l.valueChanged(evt);
        }
    }
    
    private TreePath[] getPathArray(List<TreePath> list) {
        // Returns null for an empty list, which callers such as getSelectionPaths pass on
        // unchanged.
        if (list.isEmpty()) {
            return null;
        }
        
        TreePath[] paths = new TreePath[list.size()];
        int i = 0;
        for (TreePath path : list) { paths[i++] = path; }
        return paths;
    }
}
