/*
 * Shows the component manager's components as a Swing tree and keeps the tree's selection and the
 * manager's selection in step in both directions. When the user selects in the tree, the listener
 * pushes the lead node's component into the manager. When the manager publishes selection,
 * ownership, state or active-group events, handleEvent updates the model, rebuilds the tree
 * selection and recomputes which toolbar buttons are enabled. The shared eventsEnabled flag is
 * cleared around programmatic selection rebuilds, so those rebuilds are not echoed back to the
 * manager. The toolbar buttons call manager operations directly and leave the tree to be refreshed
 * by the events that follow.
 */
package com.microchip.mh3.ui.activetree;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.ui.componentgraph.AddToContainerDialog;
import com.microchip.mh3.utils.Utils;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Registers itself with Events in the constructor and names, through getEventFilters, the event
 * classes it handles.
 */
public final class ActiveTreeUI extends javax.swing.JPanel implements EventHandler {
    /**
     * Created in the constructor after initComponents; rebuildSelectionModel casts its root to
     * ActiveTreeRootNode to find a component's node.
     */
    ActiveTreeModel activeModel;
    /**
     * Starts false and is set true only at the end of the constructor; the handlers set it false
     * while they rewrite the tree selection, so the listener and the handlers ignore the selection
     * events this causes.
     */
    boolean eventsEnabled;

    /**
     * Turns a user's tree selection into a manager selection.
     */
    private class ActiveTreeSelectionListener implements TreeSelectionListener {
        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // The tree selection is being set from code, so the change already matches the manager
            // and must not be sent back.
            if(!eventsEnabled) {
                return;
            }

            // A cleared selection, for example from activeTree.clearSelection() in handleEvent,
            // has no lead path and so selects nothing in the manager.
            if(e.getNewLeadSelectionPath() == null) {
                return;
            }

            // Only the lead path is read, so the manager ends up with just the component at that
            // node. The selection events it fires then reach componentSelectionChanged, which
            // rebuilds the tree selection from the manager.
            ActiveTreeBaseNode node = (ActiveTreeBaseNode) e.getNewLeadSelectionPath().getLastPathComponent();
            Database.get().getComponentManager().clearSelection();
            Database.get().getComponentManager().selectComponent(node.getComponent().getID());



        }
    }

    /** Creates new form ActiveTreeUI */
    public ActiveTreeUI() {
        // Must run first, because activeTree and the buttons are created there and every following
        // line uses activeTree.
        initComponents();
        Events.addHandler(this);
        activeModel = new ActiveTreeModel();
        activeTree.setRootVisible(false);
        activeTree.setShowsRootHandles(true);
        activeTree.setModel(activeModel);
        activeTree.setCellRenderer(new ActiveTreeRenderer());
        // Must be set before rebuildSelectionModel runs, because that method casts the tree's
        // selection model to ActiveTreeSelectionModel.
        activeTree.setSelectionModel(new ActiveTreeSelectionModel());
        activeTree.addTreeSelectionListener(new ActiveTreeSelectionListener());
        // Copies the manager's current selection into the tree while eventsEnabled is still false,
        // so the listener ignores the paths this sets.
        rebuildSelectionModel();
        // From here on, user selections reach the manager and database events are handled.
        eventsEnabled = true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jToolBar1 = new javax.swing.JToolBar();
        removeButton = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        createGroupButton = new javax.swing.JButton();
        disbandGroupButton = new javax.swing.JButton();
        addToGroupButton = new javax.swing.JButton();
        viewGroupButton = new javax.swing.JButton();
        upButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        activeTree = new javax.swing.JTree();

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/delete_icon2.png"))); // NOI18N
        removeButton.setFocusable(false);
        removeButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        removeButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(removeButton);
        jToolBar1.add(jSeparator1);

        createGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_new.png"))); // NOI18N
        createGroupButton.setToolTipText("Create Group");
        createGroupButton.setFocusable(false);
        createGroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        createGroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        createGroupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createGroupButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(createGroupButton);

        disbandGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_delete.png"))); // NOI18N
        disbandGroupButton.setToolTipText("Disband Group");
        // Disband, add-to-group, view and up start disabled; componentSelectionChanged and the
        // ActiveGroupChangedEvent branch of handleEvent enable them.
        disbandGroupButton.setEnabled(false);
        disbandGroupButton.setFocusable(false);
        disbandGroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        disbandGroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        disbandGroupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                disbandGroupButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(disbandGroupButton);

        addToGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_addto.png"))); // NOI18N
        addToGroupButton.setToolTipText("Add Selected To Group");
        addToGroupButton.setEnabled(false);
        addToGroupButton.setFocusable(false);
        addToGroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        addToGroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        addToGroupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addToGroupButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(addToGroupButton);

        viewGroupButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_select.png"))); // NOI18N
        viewGroupButton.setToolTipText("View Selected Group");
        viewGroupButton.setEnabled(false);
        viewGroupButton.setFocusable(false);
        viewGroupButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        viewGroupButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        viewGroupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                viewGroupButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(viewGroupButton);

        upButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/arrowup.png"))); // NOI18N
        upButton.setToolTipText("Select Next Highest Group");
        upButton.setEnabled(false);
        upButton.setFocusable(false);
        upButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        upButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        upButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(upButton);

        activeTree.setRowHeight(24);
        jScrollPane1.setViewportView(activeTree);

        // The toolbar keeps its preferred 24-pixel height above the scroll pane with no gap, and
        // the scroll pane takes all remaining height and width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 281, Short.MAX_VALUE)
            .addComponent(jScrollPane1)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        // Acts on the manager's selection, not on the tree's, so it relies on the two being kept
        // in step.
        Database.get().getComponentManager().deactivateSelectedComponents(true);
    }//GEN-LAST:event_removeButtonActionPerformed

    private void createGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createGroupButtonActionPerformed
        boolean autoAdd = false;

        // The question is only asked when something is selected; with an empty selection autoAdd
        // stays false.
        if(Database.get().getComponentManager().getSelectedComponentCount() > 0) {
            autoAdd = Utils.showChoiceDialog("Create New Group", "Automatically add selected components to the new group?", "Yes", "No");
        }

        Database.get().getComponentManager().createGroup(null, autoAdd);
    }//GEN-LAST:event_createGroupButtonActionPerformed

    private void disbandGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_disbandGroupButtonActionPerformed
        // Disbanding needs exactly one selected component; any other count returns without asking.
        if(Database.get().getComponentManager().getSelectedComponentCount() != 1) {
            return;
        }

        Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();
        // With a one-element set, iterator().next() is that element; a non-group selection is
        // ignored.
        if(!(comps.iterator().next() instanceof GroupComponent)) {
            return;
        }

        GroupComponent grp = (GroupComponent) comps.iterator().next();

        // The confirmation shows the group's ID, and only "Yes" disbands it.
        boolean disband = Utils.showChoiceDialog("Disband Group", String.format("Disband selected group \"%s\"?", grp.getID()), "Yes", "No");

        if(disband) {
            Database.get().getComponentManager().disbandGroup(grp.getID());
        }
    }//GEN-LAST:event_disbandGroupButtonActionPerformed

    private void addToGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addToGroupButtonActionPerformed
        AddToContainerDialog dlg = new AddToContainerDialog();
        dlg.setVisible(true);
        // On a false result nothing is moved; otherwise the selected components go to the group
        // whose ID the dialog left in targetID.
        if(!dlg.getResult()) {
            return;
        }

        Database.get().getComponentManager().addSelectedToGroup(dlg.targetID);
    }//GEN-LAST:event_addToGroupButtonActionPerformed

    private void viewGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_viewGroupButtonActionPerformed
        Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();

        // Guards both a null set and an empty one before the size check.
        if(comps == null || comps.isEmpty()) {
            return;
        }

        // A multi-selection or a single non-group component leaves the active group unchanged.
        if(comps.size() == 1 && comps.iterator().next() instanceof GroupComponent) {
            GroupComponent grp = (GroupComponent) comps.iterator().next();
            Database.get().getComponentManager().setActiveGroup(grp.getID());
        }
    }//GEN-LAST:event_viewGroupButtonActionPerformed

    private void upButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_upButtonActionPerformed
        // Compares by reference with the root group. At the root there is no parent group to climb
        // to, so the button is disabled and nothing changes.
        if(Database.get().getComponentManager().getActiveGroup() == Database.get().getComponentManager().getRootGroup()) {
            upButton.setEnabled(false);
            return;
        }

        GroupComponent grp = Database.get().getComponentManager().getActiveGroup();
        // Climbs one level: the component that owns the active group's parent becomes the active
        // group. The up button's state is otherwise set by the ActiveGroupChangedEvent branch of
        // handleEvent.
        Database.get().getComponentManager().setActiveGroup(grp.getParent().getOwnerComponent().getID());

    }//GEN-LAST:event_upButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTree activeTree;
    private javax.swing.JButton addToGroupButton;
    private javax.swing.JButton createGroupButton;
    private javax.swing.JButton disbandGroupButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton removeButton;
    private javax.swing.JButton upButton;
    private javax.swing.JButton viewGroupButton;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getHandlerName() {
        // The name is the plain class name, "ActiveTreeUI".
        return getClass().getSimpleName();
    }

    /**
     * The event classes this panel handles; handleEvent has a branch for each of these seven.
     */
    private static final Class<?>[] FILTER = {DatabaseEvents.ComponentOwnerChangedEvent.class,
                                              DatabaseEvents.ComponentSelectedEvent.class,
                                              DatabaseEvents.ComponentDeselectedEvent.class,
                                              DatabaseEvents.ComponentGlobalStateResetEvent.class,
                                              DatabaseEvents.ComponentGlobalStateLoadedEvent.class,
                                              DatabaseEvents.ComponentStateChangedEvent.class,
                                              DatabaseEvents.ActiveGroupChangedEvent.class,};

    @Override
    public Class<?>[] getEventFilters() {
        // Returns the shared static array itself, so a caller that writes to it changes the filter
        // for every instance.
        return FILTER;
    }

    @Override
    public void handleEvent(Event evt) throws Exception {
        if(evt instanceof DatabaseEvents.ComponentOwnerChangedEvent) {
            // Clearing the tree selection first fires the listener with a null lead path, so it
            // returns without touching the manager; the selection is rebuilt after the model
            // update.
            activeTree.clearSelection();
            componentOwnerChanged((DatabaseEvents.ComponentOwnerChangedEvent) evt);
        } else if((evt instanceof DatabaseEvents.ComponentSelectedEvent) ||
                  (evt instanceof DatabaseEvents.ComponentDeselectedEvent)) {
            // Selecting and deselecting are handled the same way, by recomputing the tree
            // selection and the button states from the manager.
            componentSelectionChanged();
        } else if((evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent) || (evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent)) {
            activeTree.clearSelection();
            // Replaces the whole model after a global reset or load; the tree selection is not
            // restored in this branch.
            rebuildModel();
        } else if(evt instanceof DatabaseEvents.ComponentStateChangedEvent) {
            // Only the changed component's node is rebuilt, not the whole tree.
            rebuildNode(((DatabaseEvents.ComponentStateChangedEvent) evt).component);
        } else if(evt instanceof DatabaseEvents.ActiveGroupChangedEvent) {
            DatabaseEvents.ActiveGroupChangedEvent grpEvt = (DatabaseEvents.ActiveGroupChangedEvent) evt;
            // The up button is enabled unless the new active group is the root, compared by
            // reference.
            upButton.setEnabled(grpEvt.newGroup != Database.get().getComponentManager().getRootGroup());
        }
    }

    private void componentOwnerChanged(DatabaseEvents.ComponentOwnerChangedEvent evt) {
        // Skips the update while a programmatic rebuild is in progress or before construction has
        // finished.
        if(eventsEnabled == false) {
            return;
        }

        // The model moves the component's node away from its old owner before the selection paths
        // are recomputed, so findNode sees the new position.
        activeModel.componentOwnerChanged(evt.component, evt.oldOwner);
        // Disabled around the rebuild so that setSelectionPaths does not send the lead node back
        // to the manager and replace a multi-selection with a single component.
        eventsEnabled = false;
        rebuildSelectionModel();
        eventsEnabled = true;
    }

    private void componentSelectionChanged() {
        if(eventsEnabled == false) {
            return;
        }

        // Same guard as in componentOwnerChanged: the tree follows the manager here, never the
        // other way round.
        eventsEnabled = false;
        rebuildSelectionModel();
        eventsEnabled = true;

        // Works on a copy of the manager's selection, so changes to the manager's set during the
        // loops below cannot disturb the iteration.
        Set<Component> comps = new HashSet<Component>(Database.get().getComponentManager().getSelectedComponents());

        boolean deactivatable = false;
        boolean moveable = false;
        boolean selectView = false;

        // Determine if any selected component can be deactivated
        for(Component comp : comps) {
            if(comp.isDeactivatable()) {
                deactivatable = true;
                break;
            }
        }

        // One removable component is enough to enable "Add Selected To Group".
        for(Component comp : comps) {
            if(comp.isRemovable()) {
                moveable = true;
                break;
            }
        }

        // Disband and view both need exactly one selected component that is a group; for example,
        // two groups selected leave both disabled.
        if(comps.size() == 1 && (comps.iterator().next() instanceof GroupComponent)) {
            selectView = true;
        }

        addToGroupButton.setEnabled(moveable);
        removeButton.setEnabled(deactivatable);
        disbandGroupButton.setEnabled(selectView);
        viewGroupButton.setEnabled(selectView);
    }

    private void rebuildModel() {
        // Full rebuild from the manager's data, followed by a repaint of the panel.
        activeModel.rebuild();
        repaint();
    }

    private void rebuildNode(Component comp) {
        activeModel.rebuildNode(comp);
    }

    /**
     * Rebuilds the tree selection from the manager's selection. setSelectionPaths fires the
     * listener, so a caller must set eventsEnabled to false first; otherwise the lead node would
     * be sent back to the manager as its only selection.
     */
    public void rebuildSelectionModel() {
        ActiveTreeSelectionModel selectionModel = (ActiveTreeSelectionModel) activeTree.getSelectionModel();
        List<TreePath> selectionPaths = new ArrayList<TreePath>();
        // Clearing first drops paths for components that are no longer selected; the listener sees
        // a null lead path here and returns.
        selectionModel.clearSelection();

        ActiveTreeRootNode root = (ActiveTreeRootNode) activeModel.getRoot();

        Set<Component> selectedComponents = Database.get().getComponentManager().getSelectedComponents();

        for(Component comp : selectedComponents) {
            // A selected component that has no node in this tree is skipped rather than given a
            // path.
            ActiveTreeBaseNode node = root.findNode(comp.getID());
            if(node == null) {
                continue;
            }

            selectionPaths.add(node.getTreePath());
        }

        // Copies the collected paths into the array form that setSelectionPaths takes; with
        // nothing selected the array is empty and the tree selection stays cleared.
        TreePath paths[] = new TreePath[selectionPaths.size()];
        for(int i = 0; i < selectionPaths.size(); i++) {
            paths[i] = selectionPaths.get(i);
        }

        selectionModel.setSelectionPaths(paths);
    }
}
