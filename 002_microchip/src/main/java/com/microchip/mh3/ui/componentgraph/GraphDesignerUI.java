/*
 * Shows one component graph per viewable group container in a scrollable area, and lets the user
 * switch between them, restructure groups, resize the canvas and launch plugins from a combo box.
 * The constructor builds a Graph for the root group and for each viewable descendant container,
 * then registers the panel as event handler, dirty-state source and data provider. Most toolbar
 * actions hand database changes to the dispatch service's dispatchFx. The database events that
 * follow arrive in handleEvent, which rebuilds the combo boxes, swaps the displayed graph, enables
 * buttons to match the selection and asks the user to confirm automatic activation, deactivation,
 * connection and disconnection. The eventsEnabled flag mutes the combo box handlers while code
 * fills or selects them. Canvas width and height are saved and restored through a GraphSettings
 * data node.
 */
package com.microchip.mh3.ui.componentgraph;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.h3.database.dbinterface.IDataProvider;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.BaseGroupableController;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.Graph;
import com.microchip.mh3.componentgraph.GroupElementConfigureDialog;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.dialog.CanvasDialog;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.state.State;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;
import com.microchip.utils.odm.DataNode;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Graph Designer
 */
public final class GraphDesignerUI extends JPanel implements EventHandler, IDataProvider, State.DirtyInterface {
    /**
     * One Graph per container, reused whenever that container is shown again. Entries are added in
     * the constructor and in rebuildViewList, and nothing in this class removes them, so a graph
     * outlives a change of view.
     */
    private Map<IContainerComponent, Graph> graphs;
    /**
     * Graph that the zoom buttons and the focus listener act on; each reader checks it for null
     * before use.
     */
    private Graph currentGraph;
    /**
     * False while code changes a combo box, because removeAllItems, addItem and setSelected* fire
     * action events. The combo handlers return early while it is false, so filling a list cannot
     * launch a plugin or switch the active group.
     */
    private boolean eventsEnabled;
    /**
     * Set when an element is dragged and cleared when a SaveEvent arrives; getDirtyState reports
     * it to State.
     */
    boolean dirty;
    /**
     * Kept index-aligned with viewCombo: item i of the combo box names container i of this list.
     * That is why viewComboActionPerformed and setActiveGraph can use a combo index directly as a
     * list index. The root group is always at index 0.
     */
    private List<IContainerComponent> viewList;

    /**
     * Layout widgets must exist before any graph is sized or added, so initComponents runs first;
     * graphs are built next, then the combo lists, and eventsEnabled turns true only at the end.
     */
    public GraphDesignerUI() {
        initComponents();

        //
        // Register Plugin/External Object Dirty checks
        State.addDirtyInterface(this);
        // Registering as data provider routes saveData and stateLoaded here, so the canvas size is
        // stored with the project.
        Database.get().addDataProvider(this);

        //
        // Buttons invisible
        centerViewButton.setVisible(false);

        // Keyed by container identity; the same container objects later come back from
        // getDescendentComponentsByType in rebuildViewList and must map to these graphs.
        graphs = new HashMap<IContainerComponent, Graph>();
        //
        // Create graph for root group
        IContainerComponent cont = Database.get().getComponentManager().getRootGroup();
        graphs.put(cont, new Graph(cont, graphArea.getSize()));

        //
        // Create graph for ViewableGroup
        Set<Component> containers = cont.getDescendentComponentsByType(IContainerComponent.class);
        // Only viewable containers get a graph, the same filter rebuildViewList applies. An active
        // group that is not viewable therefore finds no graph below, and the area stays empty.
        for (Component containerComp : containers) {
            IContainerComponent container = (IContainerComponent) containerComp;
            if (!container.isViewable()) {
                continue;
            }
            graphs.put(container, new Graph(container, graphArea.getSize()));
        }

        //
        // Load the current group
        Graph graph = graphs.get(Database.get().getComponentManager().getActiveGroup());
        // graphs.get returns null when the active group has no graph, and adding null to a panel
        // would fail, hence the check.
        if (graph != null) {
            graphArea.add(graph, BorderLayout.CENTER);
        }

        //
        // Hide zoom controls
        zoomInButton.setVisible(false);
        zoomOutButton.setVisible(false);
        zoomSeparator.setVisible(false);
        resetZoomButton.setVisible(false);

        Events.addHandler(this);

        // When we get focus, give focus to graph so keypresses work
        this.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (currentGraph != null) {
                    currentGraph.requestFocus();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Don't care
            }
        });

        this.graphArea.revalidate();
        // The setup above is not a user edit, so the panel starts clean whatever happened during
        // construction.
        dirty = false;

        Events.addHandler(this);

        // Both rebuild methods disable and then re-enable eventsEnabled themselves; the assignment
        // after them is what leaves the handlers live for user input.
        rebuildPluginsList();
        rebuildViewList();
        
        eventsEnabled = true;
    }

    /**
     * Undoes the Events and State registrations made in the constructor, so that a discarded panel
     * no longer receives events or is polled for dirty state.
     */
    public void destroy() {
        Events.removeHandler(this);
        State.removeDirtyInterface(this);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The buttons that depend on the selection (delete, disband, add-to, view, configure, up)
        // start disabled; handleEvent enables them from the selection and the active group.
        jToolBar1 = new JToolBar();
        removeButton = new JButton();
        jSeparator1 = new JToolBar.Separator();
        addContainerButton = new JButton();
        disbandContainerButton = new JButton();
        containerAddToButton = new JButton();
        viewContainerButton = new JButton();
        groupNodeButton = new JButton();
        upButton = new JButton();
        jSeparator3 = new JToolBar.Separator();
        adjustCanvasButton = new JButton();
        centerViewButton = new JButton();
        zoomSeparator = new JToolBar.Separator();
        zoomInButton = new JButton();
        zoomOutButton = new JButton();
        resetZoomButton = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jLabel2 = new JLabel();
        pluginsComboBox1 = new JComboBox<String>();
        jToolBar2 = new JToolBar();
        // Its maximum width of 32767 lets it absorb spare toolbar width, which pushes the View
        // label and combo box to the right edge.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jLabel1 = new JLabel();
        // A fixed 10-pixel gap between the View label and its combo box.
        filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        viewCombo = new JComboBox<String>();
        scrollContainer = new JPanel();
        graphScroll = new JScrollPane();
        graphArea = new JPanel();

        setPreferredSize(new Dimension(329, 400));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/delete_icon2.png")));
        removeButton.setToolTipText("Delete Selected Components");
        removeButton.setEnabled(false);
        removeButton.setFocusable(false);
        removeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        removeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(removeButton);
        jToolBar1.add(jSeparator1);

        addContainerButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_new.png")));
        addContainerButton.setToolTipText("Create Group");
        addContainerButton.setFocusable(false);
        addContainerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addContainerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addContainerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addContainerButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(addContainerButton);

        disbandContainerButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_delete.png")));
        disbandContainerButton.setToolTipText("Disband Group");
        disbandContainerButton.setEnabled(false);
        disbandContainerButton.setFocusable(false);
        disbandContainerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        disbandContainerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        disbandContainerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                disbandContainerButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(disbandContainerButton);

        containerAddToButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_addto.png")));
        containerAddToButton.setToolTipText("Add Selected To Group");
        containerAddToButton.setEnabled(false);
        containerAddToButton.setFocusable(false);
        containerAddToButton.setHorizontalTextPosition(SwingConstants.CENTER);
        containerAddToButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        containerAddToButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                containerAddToButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(containerAddToButton);

        viewContainerButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_select.png")));
        viewContainerButton.setToolTipText("View Selected Group");
        viewContainerButton.setEnabled(false);
        viewContainerButton.setFocusable(false);
        viewContainerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        viewContainerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        viewContainerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewContainerButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(viewContainerButton);

        groupNodeButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_config.png")));
        groupNodeButton.setToolTipText("Configure Group Nodes");
        groupNodeButton.setEnabled(false);
        groupNodeButton.setFocusable(false);
        groupNodeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        groupNodeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        groupNodeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                groupNodeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(groupNodeButton);

        upButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/arrowup.png")));
        upButton.setToolTipText("Select Next Highest Group");
        upButton.setEnabled(false);
        upButton.setFocusable(false);
        upButton.setHorizontalTextPosition(SwingConstants.CENTER);
        upButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(upButton);
        jToolBar1.add(jSeparator3);

        adjustCanvasButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/canvas.png")));
        adjustCanvasButton.setToolTipText("Adjust Canvas Size");
        adjustCanvasButton.setFocusable(false);
        adjustCanvasButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adjustCanvasButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adjustCanvasButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adjustCanvasButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(adjustCanvasButton);

        centerViewButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/center_view.png")));
        centerViewButton.setToolTipText("Center View");
        centerViewButton.setFocusable(false);
        centerViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        centerViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        centerViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                centerViewButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(centerViewButton);
        jToolBar1.add(zoomSeparator);

        zoomInButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/zoom_in.png")));
        zoomInButton.setToolTipText("Zoom In");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zoomInButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(zoomInButton);

        zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/zoom_out.png")));
        zoomOutButton.setToolTipText("Zoom Out");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zoomOutButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(zoomOutButton);

        resetZoomButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/zoom_reset.png")));
        resetZoomButton.setToolTipText("Reset Zoom");
        resetZoomButton.setFocusable(false);
        resetZoomButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetZoomButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetZoomButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetZoomButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetZoomButton);
        jToolBar1.add(jSeparator2);

        jLabel2.setText("Plugins:   ");
        jToolBar1.add(jLabel2);

        // Fixed 150 by 20 preferred and maximum size keeps the plugin launcher from stretching
        // inside the toolbar.
        pluginsComboBox1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        pluginsComboBox1.setMaximumSize(new Dimension(150, 20));
        pluginsComboBox1.setMinimumSize(new Dimension(33, 20));
        pluginsComboBox1.setPreferredSize(new Dimension(150, 20));
        pluginsComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pluginsComboBox1ActionPerformed(evt);
            }
        });
        jToolBar1.add(pluginsComboBox1);

        jToolBar2.setRollover(true);
        jToolBar1.add(jToolBar2);
        jToolBar1.add(filler1);

        jLabel1.setText("View:");
        jToolBar1.add(jLabel1);
        jToolBar1.add(filler2);

        viewCombo.setMaximumSize(new Dimension(150, 20));
        viewCombo.setPreferredSize(new Dimension(150, 22));
        viewCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                viewComboActionPerformed(evt);
            }
        });
        jToolBar1.add(viewCombo);

        graphScroll.setBorder(null);

        graphArea.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                graphAreaMouseClicked(evt);
            }
        });
        graphArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                graphAreaKeyPressed(evt);
            }
        });
        // BorderLayout with the graph added at CENTER makes the single Graph fill graphArea
        // completely.
        graphArea.setLayout(new BorderLayout());
        // graphArea is the scroll viewport's content, so its preferred size sets the scrollable
        // extent; adjustCanvas, stateLoaded and reSizeProjectGraph all change that size.
        graphScroll.setViewportView(graphArea);

        GroupLayout scrollContainerLayout = new GroupLayout(scrollContainer);
        scrollContainer.setLayout(scrollContainerLayout);
        scrollContainerLayout.setHorizontalGroup(
            scrollContainerLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(scrollContainerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(graphScroll, GroupLayout.DEFAULT_SIZE, 1265, Short.MAX_VALUE)
                    .addContainerGap())
        );
        scrollContainerLayout.setVerticalGroup(
            scrollContainerLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(scrollContainerLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(graphScroll, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // The toolbar is fixed at 28 pixels high, then comes a 1-pixel gap, and the scroll
        // container takes all remaining height and width.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(scrollContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .addGap(1, 1, 1)
                    .addComponent(scrollContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

/**
 * Reached only if the zoom buttons are shown again, since the constructor hides them.
 */
private void zoomInButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomInButtonActionPerformed
    if (currentGraph != null) {
        currentGraph.zoomIn();
    }

}//GEN-LAST:event_zoomInButtonActionPerformed

private void zoomOutButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_zoomOutButtonActionPerformed
    if (currentGraph != null) {
        currentGraph.zoomOut();
    }

}//GEN-LAST:event_zoomOutButtonActionPerformed

/**
 * The cast requires the current module's controller to be a BaseGroupableController; any other
 * controller raises ClassCastException inside the dispatched task.
 */
private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
    // Unloading goes through the current module's controller
    ServiceFactory.getDispatchService().dispatchFx(() -> ((BaseGroupableController) ServiceFactory.getProjectService()
            .getProject().getModuleService().getCurrentModule().getController()).graphUnload());

}//GEN-LAST:event_removeButtonActionPerformed

/**
 * The dialog opens with the current preferred size. A null result means the user cancelled and
 * nothing changes. Both panels are revalidated so the viewport and the scroll bars pick up the new
 * extent. A later rebuildViewList recalculates the size through reSizeProjectGraph and replaces
 * this value.
 */
private void adjustCanvasButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adjustCanvasButtonActionPerformed
    Dimension sz = graphArea.getPreferredSize();
    CanvasDialog cnv = new CanvasDialog(sz.width, sz.height);
    cnv.setVisible(true);
    Dimension dim = cnv.getResult();
    if (dim == null) {
        return;
    }

    graphArea.setPreferredSize(dim);
    graphArea.revalidate();
    scrollContainer.revalidate();
    repaint();
}//GEN-LAST:event_adjustCanvasButtonActionPerformed

private void centerViewButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_centerViewButtonActionPerformed
}//GEN-LAST:event_centerViewButtonActionPerformed

private void resetZoomButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resetZoomButtonActionPerformed
    if (currentGraph != null) {
        currentGraph.zoomReset();
    }

}//GEN-LAST:event_resetZoomButtonActionPerformed

/**
 * The user is asked about adding only when something is selected; with an empty selection autoAdd
 * stays false and an empty group is created.
 */
private void addContainerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addContainerButtonActionPerformed
    boolean autoAdd = false;

    //
    // Get any selected components
    if (Database.get().getComponentManager().getSelectedComponentCount() > 0) {
        autoAdd = Utils.showChoiceDialog("Create New Group", "Automatically add selected components to the new group?", "Yes", "No");
    }
    // Lambdas may capture only effectively final locals, and autoAdd is reassigned above, so a
    // final copy is taken.
    final boolean finalAutoAdd = autoAdd;

    ServiceFactory.getDispatchService().dispatchFx(() -> {
        Harmony3Library.createGroup(null, null, finalAutoAdd);
    });
}//GEN-LAST:event_addContainerButtonActionPerformed

/**
 * A programmatic selection change while eventsEnabled is false is ignored here. Otherwise the
 * chosen index selects the container from viewList and its owner component's ID becomes the active
 * group. The graph on screen does not change in this method; it changes when an
 * ActiveGroupChangedEvent reaches handleEvent.
 */
private void viewComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewComboActionPerformed
    if (!eventsEnabled) {
        return;
    }

    int idx = viewCombo.getSelectedIndex();
    IContainerComponent container = viewList.get(idx);
    ServiceFactory.getDispatchService().dispatchFx(() -> {
        Database.get().getComponentManager().setActiveGroup(container.getOwnerComponent().getID());
    });
}//GEN-LAST:event_viewComboActionPerformed

/**
 * Acts only when exactly one component is selected and it is a GroupComponent; any other selection
 * does nothing. handleEvent keeps the button disabled in those cases too.
 */
private void disbandContainerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_disbandContainerButtonActionPerformed
    if (Database.get().getComponentManager().getSelectedComponentCount() == 1) {
        Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();
        if (comps.iterator().next() instanceof GroupComponent) {
            final GroupComponent grp = ((GroupComponent) comps.iterator().next());
            boolean disband = Utils.showChoiceDialog("Disband Group", String.format("Disband selected group \"%s\"?", grp.getID()), "Yes", "No");
            if (disband) {
                ServiceFactory.getDispatchService().dispatchFx(() -> {
                    Database.get().getComponentManager().disbandGroup(grp.getID());
                });
            }
        }
    }
}//GEN-LAST:event_disbandContainerButtonActionPerformed

/**
 * At the root there is no parent to climb to, so the button is disabled and nothing is dispatched.
 */
private void upButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_upButtonActionPerformed
    if (Database.get().getComponentManager().getActiveGroup() == Database.get().getComponentManager().getRootGroup()) {
        upButton.setEnabled(false);
        return;
    }

    // The group is read before dispatching, so the lambda moves up from the group that was active
    // when the button was clicked, even if the active group changes before the task runs.
    final GroupComponent grp = Database.get().getComponentManager().getActiveGroup();
    ServiceFactory.getDispatchService().dispatchFx(() -> {
        Database.get().getComponentManager().setActiveGroup(grp.getParent().getOwnerComponent().getID());
    });

}//GEN-LAST:event_upButtonActionPerformed

/**
 * getResult false means the dialog was cancelled. targetID is read inside the dispatched lambda,
 * after the modal dialog has closed.
 */
private void containerAddToButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_containerAddToButtonActionPerformed
    // Move selected components to another group
    AddToContainerDialog dlg = new AddToContainerDialog();
    dlg.setVisible(true);
    if (!dlg.getResult()) {
        return;
    }

    ServiceFactory.getDispatchService().dispatchFx(() -> {
        Database.get().getComponentManager().addSelectedToGroup(dlg.targetID);
    });
}//GEN-LAST:event_containerAddToButtonActionPerformed

/**
 * The selection is made the active group only when it is exactly one GroupComponent; a null, empty
 * or multiple selection leaves the view unchanged.
 */
private void viewContainerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewContainerButtonActionPerformed
    Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();
    if (comps == null || comps.isEmpty()) {
        return;
    }
    if (comps.size() == 1) {
        if (comps.iterator().next() instanceof GroupComponent) {
            final GroupComponent grp = (GroupComponent) comps.iterator().next();
            ServiceFactory.getDispatchService().dispatchFx(() -> {
                Database.get().getComponentManager().setActiveGroup(grp.getID());
            });
        }
    }
}//GEN-LAST:event_viewContainerButtonActionPerformed

/**
 * Follows the same single-group rule as viewing; the configure dialog is owned by this panel's
 * window so it stays on top of it.
 */
private void groupNodeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_groupNodeButtonActionPerformed
    Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();
    if (comps == null || comps.isEmpty()) {
        return;
    }
    if (comps.size() == 1) {
        if (comps.iterator().next() instanceof GroupComponent) {
            final GroupComponent grp = (GroupComponent) comps.iterator().next();
            GroupElementConfigureDialog dlg = new GroupElementConfigureDialog(SwingUtilities.getWindowAncestor(this), grp);
            dlg.setVisible(true);
        }
    }
}//GEN-LAST:event_groupNodeButtonActionPerformed

private void graphAreaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_graphAreaKeyPressed
}//GEN-LAST:event_graphAreaKeyPressed

private void graphAreaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_graphAreaMouseClicked
}//GEN-LAST:event_graphAreaMouseClicked

/**
 * The combo box works as a launcher menu, not as a setting: the picked name is read, then the
 * selection is cleared so the same plugin can be picked again.
 */
private void pluginsComboBox1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pluginsComboBox1ActionPerformed
    if (!eventsEnabled) {
        return;
    }

    //
    // Launch Plugin
    String name = pluginsComboBox1.getSelectedItem().toString();
    pluginsComboBox1.setSelectedIndex(-1);

    ServiceFactory.getDispatchService().dispatchFx(() -> {
        // Finds the launcher menu item whose text equals the chosen name and calls each of its
        // ActionListeners directly with a null event, as if the menu item had been clicked. The
        // names in the combo box come from the same launcherItems keys in rebuildPluginsList.
        JMenuItem menuItem = Database.get().getComponentManager().getCoreComponent().getModule().libInstance.wm.launcherItems.
                keySet().stream().
                filter(k -> k.getText().equals(name)).
                findFirst().orElse(null);
        if(menuItem.getActionListeners().length > 0) {
            for (ActionListener listener : menuItem.getActionListeners()) {
                listener.actionPerformed(null);
            }
        }
    });

}//GEN-LAST:event_pluginsComboBox1ActionPerformed

    /**
     * Event types this handler subscribes to through getEventFilters; handleEvent branches on them
     * with instanceof.
     */
    private static final Class[] FILTER = {
        DatabaseEvents.ComponentSelectedEvent.class,
        DatabaseEvents.ComponentDeselectedEvent.class,
        DatabaseEvents.ComponentActivatedEvent.class,
        DatabaseEvents.ComponentDeactivatedEvent.class,
        DatabaseEvents.ComponentGlobalStateLoadedEvent.class,
        DatabaseEvents.ComponentStateChangedEvent.class,
        ComponentElement.TranslateMoveEvent.class,
        State.SaveEvent.class,
        DatabaseEvents.ActiveGroupChangedEvent.class,
        Graph.PanMoveEvent.class,
        DatabaseEvents.ComponentAutoActivationEvent.class,
        DatabaseEvents.ComponentsAboutToDeactivateEvent.class,
        DatabaseEvents.ComponentAutoConnectEvent.class,
        DatabaseEvents.ComponentAutoDisconnectEvent.class,
        DatabaseEvents.PluginActivatedEvent.class,
    };

    /**
     * Get Event Filters for Handler.
     *
     * @return Class List of Filter.
     */
    @Override
    public Class<?>[] getEventFilters() {
        // The same shared static array is returned on every call.
        return FILTER;
    }

    /**
     * Handle Event.
     *
     * @param evt Event to handle
     * @throws Exception If unable to handle Event
     */
    @Override
    public void handleEvent(Event evt) throws Exception {
        // PluginActivatedEvent is tested in its own if, outside the else-if chain below, so its
        // plugin-list rebuild does not block any branch of the chain.
        if (evt instanceof DatabaseEvents.PluginActivatedEvent) {
            rebuildPluginsList();
        }
        if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
            rebuildPluginsList();
            rebuildViewList();
        } else if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
            rebuildPluginsList();
            rebuildViewList();
        } else if ((evt instanceof DatabaseEvents.ComponentSelectedEvent)
                || (evt instanceof DatabaseEvents.ComponentDeselectedEvent)) {
            // The selection is copied into a new set, and the loops below iterate over that
            // snapshot.
            Set<Component> comps = new HashSet<>(Database.get().getComponentManager().getSelectedComponents());
            // Deletion needs at least one deactivatable component, and moving to a group needs at
            // least one removable one. Disband, view and configure need exactly one
            // GroupComponent. For example, two groups selected enables delete and add-to but
            // disables the three group buttons.
            boolean deactivatable = false;
            boolean moveable = false;
            boolean selectView = false;
            for (Component comp : comps) {
                if (comp.isDeactivatable()) {
                    deactivatable = true;
                    break;
                }
            }
            for (Component comp : comps) {
                if (comp.isRemovable()) {
                    moveable = true;
                    break;
                }
            }
            if (comps.size() == 1) {
                if (comps.iterator().next() instanceof GroupComponent) {
                    selectView = true;
                }
            }
            containerAddToButton.setEnabled(moveable);
            removeButton.setEnabled(deactivatable);
            disbandContainerButton.setEnabled(selectView);
            viewContainerButton.setEnabled(selectView);
            groupNodeButton.setEnabled(selectView);
        } else if (evt instanceof Graph.PanMoveEvent) {
            Graph.PanMoveEvent moveEvt = (Graph.PanMoveEvent) evt;
            if (moveEvt.deltaX != 0) {
                // Each pan delta is doubled and subtracted, so dragging 5 pixels right (deltaX 5)
                // moves the horizontal scroll value 10 to the left. A zero delta skips that axis.
                graphScroll.getHorizontalScrollBar().setValue(graphScroll.getHorizontalScrollBar().getValue() - (moveEvt.deltaX * 2));
            }
            if (moveEvt.deltaY != 0) {
                graphScroll.getVerticalScrollBar().setValue(graphScroll.getVerticalScrollBar().getValue() - (moveEvt.deltaY * 2));
            }
        } else if (evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent) {
            graphArea.revalidate();
            rebuildPluginsList();
            rebuildViewList();
        } else if ((evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent)
                || (evt instanceof DatabaseEvents.ComponentStateChangedEvent)) {
            rebuildPluginsList();
            rebuildViewList();
        } else if (evt instanceof DatabaseEvents.ActiveGroupChangedEvent) {
            DatabaseEvents.ActiveGroupChangedEvent grpEvt = (DatabaseEvents.ActiveGroupChangedEvent) evt;
            // indexOf returns -1 when the new group is not listed, for example after it was
            // removed; setActiveGraph(-1) then leaves the graph area empty.
            int idx = viewList.indexOf(grpEvt.newGroup);
            setActiveGraph(idx);
            // Compared by identity with the root group, matching the check in
            // upButtonActionPerformed.
            upButton.setEnabled(grpEvt.newGroup != Database.get().getComponentManager().getRootGroup());
        } else if (evt instanceof ComponentElement.TranslateMoveEvent) {
            dirty = true;
            // The DirtyEvent is raised later, not during this handler, so State is told about the
            // unsaved move.
            Events.get().raiseEventLater(new State.DirtyEvent(true));
        } else if (evt instanceof State.SaveEvent) {
            dirty = false;
        } else if (evt instanceof DatabaseEvents.ComponentAutoActivationEvent) {
            // These four branches follow one pattern: the confirmation dialog runs while the event
            // is being handled, and a false answer vetoes the event so the database does not go
            // ahead.
            DatabaseEvents.ComponentAutoActivationEvent acEvt = (DatabaseEvents.ComponentAutoActivationEvent) evt;
            if (!componentsAboutToAutoActivate(acEvt.components)) {
                acEvt.veto();
            }
        } else if (evt instanceof DatabaseEvents.ComponentsAboutToDeactivateEvent) {
            DatabaseEvents.ComponentsAboutToDeactivateEvent deacEvt = (DatabaseEvents.ComponentsAboutToDeactivateEvent) evt;
            if (!componentsAboutToDeactivate(deacEvt.components)) {
                deacEvt.veto();
            }
        } else if (evt instanceof DatabaseEvents.ComponentAutoConnectEvent) {
            DatabaseEvents.ComponentAutoConnectEvent acEvt = (DatabaseEvents.ComponentAutoConnectEvent) evt;
            if (!onAutoConnect(acEvt.connections)) {
                acEvt.veto();
            }
        } else if (evt instanceof DatabaseEvents.ComponentAutoDisconnectEvent) {
            DatabaseEvents.ComponentAutoDisconnectEvent deacEvt = (DatabaseEvents.ComponentAutoDisconnectEvent) evt;
            if (!onAutoDisconnect(deacEvt.disconnections)) {
                deacEvt.veto();
            }
        }
    }

    /**
     * Get Event Handler Name.
     *
     * @return Name of Handler
     */
    @Override
    public String getHandlerName() {
        // The simple class name, GraphDesignerUI, identifies this handler.
        return getClass().getSimpleName();
    }

    /**
     * The canvas size is taken from graphArea's preferred size, which is the size the canvas
     * dialog or reSizeProjectGraph last set.
     */
    @Override
    public void saveData(DataNode dataNode) {
        DataNode graphSettingsNode = dataNode.addChild("GraphSettings");

        Dimension sz = graphArea.getPreferredSize();
        graphSettingsNode.setIntegerAttribute("canvasWidth", sz.width);
        graphSettingsNode.setIntegerAttribute("canvasHeight", sz.height);
    }

    /**
     * Missing data or a missing GraphSettings node leaves the current canvas size unchanged, so
     * projects saved without these settings still load.
     */
    @Override
    public void stateLoaded(DataNode dataNode) {
        if (dataNode == null) {
            return;
        }

        DataNode graphSettingsNode = dataNode.getFirstChildByName("GraphSettings");
        if (graphSettingsNode != null) {
            int width = graphSettingsNode.getIntegerAttribute("canvasWidth");
            int height = graphSettingsNode.getIntegerAttribute("canvasHeight");
            graphArea.setPreferredSize(new Dimension(width, height));
            graphArea.revalidate();
        }
    }

    /**
     * State calls this when it checks for unsaved changes; only element moves and saves change the
     * value.
     */
    @Override
    public boolean getDirtyState() {
        return dirty;
    }
    // <editor-fold defaultstate="collapsed" desc="Helper Functions">

    private void rebuildPluginsList() {
        // Items are the texts of the launcherItems keys, in the order keySet yields them. The
        // selection is cleared so no plugin appears chosen, and events stay muted throughout so
        // none of these changes launches a plugin.
        eventsEnabled = false;
        // Refresh plugins list
        pluginsComboBox1.removeAllItems();
        Database.get().getComponentManager().getCoreComponent().getModule().libInstance.wm.launcherItems.
                keySet().forEach(k -> {
            pluginsComboBox1.addItem(k.getText());
        });
        pluginsComboBox1.setSelectedIndex(-1);
        eventsEnabled = true;

    }

    /**
     * Remembers the selected item's text, refills viewList and viewCombo together so their indexes
     * match, then selects the same name again. If that name is gone it selects the item whose text
     * is Root.
     */
    private void rebuildViewList() {
        eventsEnabled = false;

        String val = (String) viewCombo.getSelectedItem();
        viewList = new ArrayList<IContainerComponent>();
        viewCombo.removeAllItems();

        //
        // First Root
        viewList.add(Database.get().getComponentManager().getRootGroup());

        //
        // Get ViewableGroup's and sort
        Set<Component> comps = Database.get().getComponentManager().getRootGroup().
                getDescendentComponentsByType(IContainerComponent.class);
        for (Component comp : comps) {
            // Skipped in case the descendant set contains the root itself, which would otherwise
            // appear twice.
            if (comp == Database.get().getComponentManager().getRootGroup()) {
                continue;
            }
            IContainerComponent container = (IContainerComponent) comp;
            if (container.isViewable()) {
                viewList.add(container);
            }
        }

        //
        // Sort, keeping root first
        Collections.sort(viewList, new Comparator<IContainerComponent>() {
            @Override
            public int compare(IContainerComponent o1, IContainerComponent o2) {
                if (o1 == Database.get().getComponentManager().getRootGroup()) {
                    return -1;
                }
                if (o2 == Database.get().getComponentManager().getRootGroup()) {
                    return 1;
                }
                return o1.getOwnerComponent().getDisplayName().compareTo(o2.getOwnerComponent().getDisplayName());
            }
        });

        // Items are added in list order, which keeps combo index i equal to viewList index i.
        for (IContainerComponent container : viewList) {
            Component owner = container.getOwnerComponent();
            String name = owner.getDisplayName();
            viewCombo.addItem(name);

            //
            // This will new up missing graphs
            if (!graphs.containsKey(container)) {
                graphs.put(container, new Graph(container, graphArea.getSize()));
            }

        }

        // getIndexOf returns -1 when the previously selected name is no longer among the rebuilt
        // items, for example after that group was removed.
        DefaultComboBoxModel model = (DefaultComboBoxModel) viewCombo.getModel();
        if (model.getIndexOf(val) == -1) {
            viewCombo.setSelectedItem("Root");
        } else {
            viewCombo.setSelectedItem(val);
        }
        eventsEnabled = true;
        // The canvas is resized after the list is rebuilt, from the bounds of whatever is in
        // graphArea at that moment.
        reSizeProjectGraph();
    }

    /**
     * Called with a viewList index, usually from an ActiveGroupChangedEvent. The selection is
     * cleared through the dispatch service and the area is emptied. An index of -1 leaves it
     * empty. A valid index shows that container's graph and moves viewCombo to match, with events
     * muted so the move does not set the active group again.
     */
    public void setActiveGraph(int idx) {

        ServiceFactory.getDispatchService().dispatchFx(() -> {
            Database.get().getComponentManager().clearSelection();
        });
        // Any exception while clearing and repainting is ignored, and the method continues.
        try {
            graphArea.removeAll();
            revalidate();
            repaint();
        } catch (Exception e) {
        }
        //
        // Current Group is removed
        if (idx == -1) {
            return;
        }

        graphArea.removeAll();
        if (idx >= 0 && idx < viewList.size()) {
            Graph graph = graphs.get(viewList.get(idx));
            graphArea.add(graph, BorderLayout.CENTER);
            // The graph is told it is now on screen after it has been added to graphArea.
            graph.showing();

            eventsEnabled = false;
            viewCombo.setSelectedIndex(idx);
            eventsEnabled = true;

            revalidate();
            repaint();
    }
    }
    
    //calculate the extent of the project graph and re-size the canvas to fit it
    private void reSizeProjectGraph(){

        // Starts from (0, 0) and grows to the farthest right and bottom edges of graphArea's
        // descendants, then adds a 50-pixel margin below only. Example: one child at (20, 30)
        // sized 100 by 40 gives (120, 70), so the canvas becomes 120 by 120.
        Point point = new Point(0, 0);
        point = calculateRequiredGraphHeight(point, graphArea);

        point.y = point.y + 50;
        graphArea.setPreferredSize(new Dimension(point.x, point.y));
        graphArea.revalidate();
    }

    /**
     * Updates and returns the same Point. Each child's right edge (x plus width) and bottom edge
     * (y plus height) raise point.x and point.y when larger. JPanel children that have children of
     * their own are visited recursively. Both width and height are computed, despite the method
     * name.
     */
    private Point calculateRequiredGraphHeight (Point point, JPanel jpanelParent) {

        Point tempPoint = new Point(0, 0);

        for(java.awt.Component child : jpanelParent.getComponents()){
            tempPoint.x = child.getBounds().x ;
            tempPoint.y = child.getBounds().y ;
            if(tempPoint.x + child.getBounds().width > point.x){
                point.x = tempPoint.x + child.getBounds().width;
            }

            if(tempPoint.y + child.getBounds().height > point.y){
                point.y = tempPoint.y + child.getBounds().height ;
            }
            if( child instanceof  JPanel && ((JPanel) child).getComponents().length > 0){
                point = calculateRequiredGraphHeight(point, (JPanel) child);
            }
        }

        return point;
    }

    /**
     * Function sends a Dialog requesting whether auto-activated components should be activated or not
     */
    private boolean componentsAboutToAutoActivate(List<Component> comps) {
        // Each component is listed as indented "display name (ID)" in an HTML message. Only the
        // Yes button counts as consent: No, or closing the dialog, which returns CLOSED_OPTION,
        // gives false and the caller vetoes the activation.
        StringBuilder msg = new StringBuilder();
        int optionType = JOptionPane.QUESTION_MESSAGE;
        msg.append("<html>The database is requesting auto-activation of the following components:<br>");
        msg.append("<br>");
        for (Component comp : comps) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(comp.getDisplayName()).append(" (").append(comp.getID()).append(")<br>");
        }
        msg.append("<br>");
        msg.append("Are you sure you want to activate these components?<br></html>");

        int ok = JOptionPane.showOptionDialog(WindowManager.getInstance().getRootFrame(), msg.toString(), "Confirm Component Auto-Activation?", JOptionPane.YES_NO_OPTION, optionType, null, null, null);

        return (ok == JOptionPane.YES_OPTION);
    }

    /**
     * Function shows a dialog asking the user if it is OK to proceed with deactivation of indicated components.
     *
     * @param comps Components to be removed.
     * @return do the deactivation?
     */
    private boolean componentsAboutToDeactivate(List<Component> comps) {

        // The message uses the same HTML layout as the activation dialog, and again anything but
        // Yes returns false, so closing the window cancels the deactivation.
        StringBuilder msg = new StringBuilder();
        int optionType = JOptionPane.QUESTION_MESSAGE;

        msg.append("<html>The following components are going to be deactivated:<br>");
        msg.append("<br>");
        for (Component comp : comps) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(comp.getDisplayName()).append(" (").append(comp.getID()).append(")<br>");
        }
        msg.append("<br>");
        msg.append("Are you sure you want to deactivate these components?<br></html>");


        int ok = JOptionPane.showOptionDialog(WindowManager.getInstance().getRootFrame(),
                msg.toString(),
                "Confirm Component Deactivation?",
                JOptionPane.YES_NO_OPTION,
                optionType,
                null,
                null,
                null);

        return (ok == JOptionPane.YES_OPTION);
    }

    /**
     * Function sends a Dialog requesting whether auto-connected connections should occur or not
     */
    private boolean onAutoConnect(List<DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection> cnts) {
        // Each connection is shown as "sourceComponent:sourceAttachment ->
        // targetComponent:targetAttachment". Anything but Yes returns false, and handleEvent
        // vetoes the connection.
        StringBuilder msg = new StringBuilder();
        int optionType = JOptionPane.QUESTION_MESSAGE;
        msg.append("<html>The database is requesting automatic connection following component attachments:<br>");
        msg.append("<br>");
        for (DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection cnt : cnts) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            msg.append(String.format("%s:%s -> %s:%s<br>", cnt.sourceComponentID, cnt.sourceAttachmentID, cnt.targetComponentID, cnt.targetAttachmentID));
        }
        msg.append("<br>");
        msg.append("Are you sure you want to automatically make these connections?<br></html>");

        int ok = JOptionPane.showOptionDialog(WindowManager.getInstance().getRootFrame(), msg.toString(), "Confirm Attachment Auto-Connect?", JOptionPane.YES_NO_OPTION, optionType, null, null, null);
        return (ok == JOptionPane.YES_OPTION);
    }

    /**
     * Function sends a Dialog requesting whether auto-disconnected connections should occur or not
     */
    private boolean onAutoDisconnect(List<DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection> cnts) {
        // Each entry is shown as "componentID:dependencyID". Anything but Yes returns false, and
        // the disconnection is vetoed.
        StringBuilder msg = new StringBuilder();
        int optionType = JOptionPane.QUESTION_MESSAGE;
        msg.append("<html>The database is requesting to automatically disconnect following component attachments:<br>");
        msg.append("<br>");
        for (DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection cnt : cnts) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            msg.append(String.format("%s:%s<br>", cnt.componentID, cnt.dependencyID));
        }
        msg.append("<br>");
        msg.append("Are you sure you want to automatically disconnect these component attachments?<br></html>");

        int ok = JOptionPane.showOptionDialog(WindowManager.getInstance().getRootFrame(), msg.toString(), "Confirm Attachment Auto-Disconnect?", JOptionPane.YES_NO_OPTION, optionType, null, null, null);
        return (ok == JOptionPane.YES_OPTION);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Variable Declarations">//GEN-BEGIN:variables
    private JButton addContainerButton;
    private JButton adjustCanvasButton;
    private JButton centerViewButton;
    private JButton containerAddToButton;
    private JButton disbandContainerButton;
    private Box.Filler filler1;
    private Box.Filler filler2;
    /**
     * Viewport content that holds at most one Graph at a time, because each path that adds a graph
     * empties the panel first.
     */
    private JPanel graphArea;
    /**
     * Its scroll bars are moved directly by Graph.PanMoveEvent, in addition to normal scrolling.
     */
    private JScrollPane graphScroll;
    private JButton groupNodeButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    /**
     * A launcher rather than a setting: its selection is reset to -1 after each pick and after
     * each rebuild.
     */
    private JComboBox<String> pluginsComboBox1;
    private JButton removeButton;
    private JButton resetZoomButton;
    private JPanel scrollContainer;
    private JButton upButton;
    /**
     * Parallel to viewList. Its action handler uses the selected index as a viewList index, so the
     * two must always be rebuilt together.
     */
    private JComboBox<String> viewCombo;
    private JButton viewContainerButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JToolBar.Separator zoomSeparator;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

}
