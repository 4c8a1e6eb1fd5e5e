/*
 * Shows a configuration database's component graphs in a Swing panel, one graph per container, and
 * lets the user switch between them, manage groups and answer the database's confirmation
 * requests. The constructor builds a Graph for the root group and for every viewable descendant
 * container, keys them by container in the graphs map, and shows the one for the active group. The
 * view combo box mirrors viewList, the root followed by the viewable containers sorted by display
 * name. rebuildViewList keeps the two in step and creates graphs for containers that appear later.
 * Toolbar actions go to the component manager, and the panel reacts through handleEvent, where an
 * ActiveGroupChangedEvent swaps the displayed graph via setActiveGraph. The eventsEnabled flag
 * keeps combo changes made by code from being treated as user choices, and dirty records unsaved
 * element moves until a global save.
 */
package com.microchip.mh3.ui.componentgraph;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.h3.database.dbinterface.IDataProvider;
import com.microchip.mh3.Core;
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
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Acts as an event handler, as a data provider whose saveData and stateLoaded store the canvas
 * size in a GraphSettings node, and as a source of dirty state for State.
 */
public final class GraphDesignerUI extends JPanel implements EventHandler, IDataProvider, State.DirtyInterface {
    /**
     * Stays null when the constructor is given a null database, in which case only the toolbar and
     * empty scroll area exist.
     */
    private ConfigurationDatabase database;
    /**
     * Holds one Graph per container, filled in the constructor and by rebuildViewList. Entries are
     * only ever added, so a graph stays here after its container drops out of viewList.
     */
    private Map<IContainerComponent, Graph> graphs;
    /**
     * The graph now inside graphArea, or null until one is shown; the zoom and focus handlers
     * check it for null.
     */
    private Graph currentGraph;
    /**
     * While false, viewComboActionPerformed ignores combo action events, so that refilling or
     * reselecting the combo from code does not change the active group. It keeps its default false
     * when the database is null.
     */
    private boolean eventsEnabled;

    // true if graph has been modified.
    boolean dirty;

    /**
     * Index i of this list is the container behind combo item i. viewComboActionPerformed and
     * setActiveGraph depend on that match, and only rebuildViewList rebuilds the list.
     */
    private List<IContainerComponent> viewList;

    /**
     * Shows the graphs of the database that is currently loaded.
     */
    public GraphDesignerUI() {
        // Uses whatever database Database.get() returns when the panel is created.
        this(Database.get());
    }

    /** Creates new form GraphDesignerUI */
    public GraphDesignerUI(ConfigurationDatabase database) {
        // Runs before the null check so the Swing fields exist even when no database is given.
        initComponents();

        // With no database the panel keeps its bare toolbar: no graphs, no handler or provider
        // registration, and eventsEnabled stays false.
        if (database == null) {
            return;
        }

        this.database = database;

        // Registering here lets State ask getDirtyState, and the data-provider registration on the
        // next step routes project save and load to saveData and stateLoaded.
        State.addDirtyInterface(this);

        database.addDataProvider(this);

        centerViewButton.setVisible(false);

        graphs = new HashMap<>();
        // The root gets a graph whether or not it is viewable. graphArea has not been laid out
        // yet, so the size passed to each Graph is the panel's current size, 0 by 0 for a new
        // panel.
        IContainerComponent cont = database.getComponentManager().getRootGroup();
        graphs.put(cont, new Graph(cont, graphArea.getSize()));

        // Non-viewable containers get no graph here. rebuildViewList leaves them out of viewList
        // as well, so it never creates one for them.
        Set<Component> containers = cont.getDescendentComponentsByType(IContainerComponent.class);

        for (Component containerComp : containers) {
            IContainerComponent container = (IContainerComponent) containerComp;

            // skip components that aren't listed as viewable
            if (!container.isViewable()) {
                continue;
            }

            graphs.put(container, new Graph(container, graphArea.getSize()));
        }

        // If the active group has no graph, for instance a non-viewable container, graphArea stays
        // empty and currentGraph stays null.
        Graph graph = graphs.get(Database.get().getComponentManager().getActiveGroup());

        if (graph != null) {
            graphArea.add(graph, BorderLayout.CENTER);
            currentGraph = graph;
        }

        // The zoom controls are hidden, but their handlers remain wired and act only when
        // currentGraph is non-null.
        zoomInButton.setVisible(false);
        zoomOutButton.setVisible(false);
        zoomSeparator.setVisible(false);
        resetZoomButton.setVisible(false);

        Events.addHandler(this);

        // Passes focus on to the shown graph so that keyboard input reaches it rather than this
        // panel.
        addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (currentGraph != null) {
                    currentGraph.requestFocus();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        graphArea.revalidate();

        dirty = false;

        Events.addHandler(this);

        // Fills viewList and the combo and creates graphs for containers not yet in the map. It
        // also grows graphArea's preferred size to fit the added graph.
        rebuildViewList();

        // From here on, user selections in the combo change the active group.
        eventsEnabled = true;
    }

    /**
     * Call when the panel is discarded so that the event system and the dirty-state registry no
     * longer call into it.
     */
    public void destroy() {
        Events.removeHandler(this);

        State.removeDirtyInterface(this);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        // filler1 can stretch to any width, so it pushes the View label and combo to the right end
        // of the toolbar. filler2 is a fixed 10-pixel gap between the label and the combo.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        jLabel1 = new JLabel();
        filler2 = new Box.Filler(new Dimension(10, 0), new Dimension(10, 0), new Dimension(10, 32767));
        viewCombo = new JComboBox<>();
        scrollContainer = new JPanel();
        graphScroll = new JScrollPane();
        graphArea = new JPanel();

        setPreferredSize(new Dimension(329, 400));

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // Icon paths are resolved from the classpath root through this class's loader.
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/delete_icon2.png"))); // NOI18N
        removeButton.setToolTipText("Delete Selected Components");
        // Enabled by handleEvent only when at least one selected component is deactivatable.
        removeButton.setEnabled(false);
        removeButton.setFocusable(false);
        removeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        removeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(removeButton);
        jToolBar1.add(jSeparator1);

        addContainerButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_new.png"))); // NOI18N
        addContainerButton.setToolTipText("Create Group");
        addContainerButton.setFocusable(false);
        addContainerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addContainerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addContainerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addContainerButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(addContainerButton);

        disbandContainerButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_delete.png"))); // NOI18N
        disbandContainerButton.setToolTipText("Disband Group");
        disbandContainerButton.setEnabled(false);
        disbandContainerButton.setFocusable(false);
        disbandContainerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        disbandContainerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        disbandContainerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                disbandContainerButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(disbandContainerButton);

        containerAddToButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_addto.png"))); // NOI18N
        containerAddToButton.setToolTipText("Add Selected To Group");
        containerAddToButton.setEnabled(false);
        containerAddToButton.setFocusable(false);
        containerAddToButton.setHorizontalTextPosition(SwingConstants.CENTER);
        containerAddToButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        containerAddToButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                containerAddToButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(containerAddToButton);

        viewContainerButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_select.png"))); // NOI18N
        viewContainerButton.setToolTipText("View Selected Group");
        viewContainerButton.setEnabled(false);
        viewContainerButton.setFocusable(false);
        viewContainerButton.setHorizontalTextPosition(SwingConstants.CENTER);
        viewContainerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        viewContainerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viewContainerButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(viewContainerButton);

        groupNodeButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/screen_config.png"))); // NOI18N
        groupNodeButton.setToolTipText("Configure Group Nodes");
        groupNodeButton.setEnabled(false);
        groupNodeButton.setFocusable(false);
        groupNodeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        groupNodeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        groupNodeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                groupNodeButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(groupNodeButton);

        upButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/arrowup.png"))); // NOI18N
        upButton.setToolTipText("Select Next Highest Group");
        upButton.setEnabled(false);
        upButton.setFocusable(false);
        upButton.setHorizontalTextPosition(SwingConstants.CENTER);
        upButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        upButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                upButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(upButton);
        jToolBar1.add(jSeparator3);

        adjustCanvasButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/canvas.png"))); // NOI18N
        adjustCanvasButton.setToolTipText("Adjust Canvas Size");
        adjustCanvasButton.setFocusable(false);
        adjustCanvasButton.setHorizontalTextPosition(SwingConstants.CENTER);
        adjustCanvasButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        adjustCanvasButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                adjustCanvasButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(adjustCanvasButton);

        centerViewButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/center_view.png"))); // NOI18N
        centerViewButton.setToolTipText("Center View");
        centerViewButton.setFocusable(false);
        centerViewButton.setHorizontalTextPosition(SwingConstants.CENTER);
        centerViewButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        centerViewButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                centerViewButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(centerViewButton);
        jToolBar1.add(zoomSeparator);

        zoomInButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/zoom_in.png"))); // NOI18N
        zoomInButton.setToolTipText("Zoom In");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomInButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(zoomInButton);

        zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/zoom_out.png"))); // NOI18N
        zoomOutButton.setToolTipText("Zoom Out");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomOutButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(zoomOutButton);

        resetZoomButton.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/zoom_reset.png"))); // NOI18N
        resetZoomButton.setToolTipText("Reset Zoom");
        resetZoomButton.setFocusable(false);
        resetZoomButton.setHorizontalTextPosition(SwingConstants.CENTER);
        resetZoomButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        resetZoomButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                resetZoomButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(resetZoomButton);
        jToolBar1.add(jSeparator2);
        jToolBar1.add(filler1);

        jLabel1.setText("View:");
        jToolBar1.add(jLabel1);
        jToolBar1.add(filler2);

        // Caps the combo's width at 150 so the toolbar does not stretch it across the free space.
        viewCombo.setMaximumSize(new Dimension(150, 20));
        viewCombo.setPreferredSize(new Dimension(150, 22));
        viewCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                viewComboActionPerformed(evt);
            }
        });
        jToolBar1.add(viewCombo);

        graphScroll.setBorder(null);

        // BorderLayout lets the single graph placed at CENTER fill graphArea, and setActiveGraph
        // replaces that child.
        graphArea.setLayout(new BorderLayout());
        // graphArea is the viewport view, so its preferred size decides when scrollbars appear.
        // For that reason the canvas dialog, stateLoaded and reSizeProjectGraph all work by
        // setting that preferred size.
        graphScroll.setViewportView(graphArea);

        GroupLayout scrollContainerLayout = new GroupLayout(scrollContainer);
        scrollContainer.setLayout(scrollContainerLayout);
        // Zero gaps on both axes make the scroll pane fill scrollContainer edge to edge.
        scrollContainerLayout.setHorizontalGroup(scrollContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(scrollContainerLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(graphScroll)
                .addGap(0, 0, 0))
        );
        scrollContainerLayout.setVerticalGroup(scrollContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(scrollContainerLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(graphScroll, GroupLayout.DEFAULT_SIZE, 406, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
            .addComponent(scrollContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar keeps a fixed height of 28 pixels, with a 1-pixel gap, and the scroll area
        // takes all remaining height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(scrollContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

/**
 * Zoom actions do nothing when no graph is shown.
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

private void removeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
    // Works on the database's current selection rather than on the graph. The panel's own widgets
    // change only through the events listed in FILTER.
    database.getComponentManager().deactivateSelectedComponents(true);
}//GEN-LAST:event_removeButtonActionPerformed

private void adjustCanvasButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_adjustCanvasButtonActionPerformed
    // The current canvas size seeds the dialog. getResult is read as soon as setVisible returns,
    // and a null result leaves the canvas unchanged.
    Dimension sz = graphArea.getPreferredSize();

    CanvasDialog cnv = new CanvasDialog(sz.width, sz.height);
    cnv.setVisible(true);

    Dimension dim = cnv.getResult();

    if (dim == null) {
        return;
    }

    // The chosen size becomes the viewport view's preferred size and is written out later by
    // saveData. Both panels are revalidated so the scroll pane recomputes its scrollbars.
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

private void addContainerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addContainerButtonActionPerformed
    // The user is asked about auto-add only when something is selected; with an empty selection
    // the group is created with autoAdd false.
    boolean autoAdd = false;

    if (Database.get().getComponentManager().getSelectedComponentCount() > 0) {
        autoAdd = Utils.showChoiceDialog("Create New Group",
                "Automatically add selected components to the new group?", "Yes", "No");
    }

    Database.get().getComponentManager().createGroup(null, autoAdd);
}//GEN-LAST:event_addContainerButtonActionPerformed

private void viewComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewComboActionPerformed
    // Ignores action events caused by removeAllItems, addItem or setSelectedIndex calls made from
    // code.
    if (!eventsEnabled) {
        return;
    }

    // The combo index selects the container directly from viewList. For example, with viewList
    // [root, Alpha, Zeta], index 2 makes Zeta's owner component the active group.
    int idx = viewCombo.getSelectedIndex();

    IContainerComponent container = viewList.get(idx);
    // The displayed graph is not swapped here. setActiveGraph is called only from handleEvent,
    // when an ActiveGroupChangedEvent arrives.
    Database.get().getComponentManager().setActiveGroup(container.getOwnerComponent().getID());

    // Resize the project graph to ensure the vertical scrollbar appears (if required).
    reSizeProjectGraph();
}//GEN-LAST:event_viewComboActionPerformed

private void disbandContainerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_disbandContainerButtonActionPerformed
    // Acts only when exactly one component is selected and it is a GroupComponent, which is the
    // same rule handleEvent uses to enable the button.
    if (Database.get().getComponentManager().getSelectedComponentCount() == 1) {
        Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();
        if (comps.iterator().next() instanceof GroupComponent) {
            GroupComponent grp = (GroupComponent) comps.iterator().next();
            // The group is disbanded only after the user picks Yes; its ID is shown in the prompt.
            boolean disband = Utils.showChoiceDialog("Disband Group",
                    String.format("Disband selected group \"%s\"?", grp.getID()), "Yes", "No");
            if (disband) {
                Database.get().getComponentManager().disbandGroup(grp.getID());
            }
        }
    }
}//GEN-LAST:event_disbandContainerButtonActionPerformed

private void upButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_upButtonActionPerformed
    // Already at the root there is no parent to move to, so the button is disabled and nothing
    // else happens. The comparison is by reference.
    if (Database.get().getComponentManager().getActiveGroup() == Database.get().getComponentManager().getRootGroup()) {
        upButton.setEnabled(false);
        return;
    }

    // get the currently highlighted group
    GroupComponent grp = Database.get().getComponentManager().getActiveGroup();

    // highlight the parent group
    Database.get().getComponentManager().setActiveGroup(grp.getParent().getOwnerComponent().getID());
}//GEN-LAST:event_upButtonActionPerformed

private void containerAddToButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_containerAddToButtonActionPerformed
    // The dialog's result is read right after setVisible returns. A false result cancels the
    // action, and otherwise targetID names the group that receives the selection.
    AddToContainerDialog dlg = new AddToContainerDialog();

    dlg.setVisible(true);

    if (!dlg.getResult()) {
        return;
    }

    Database.get().getComponentManager().addSelectedToGroup(dlg.targetID);
}//GEN-LAST:event_containerAddToButtonActionPerformed

private void viewContainerButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_viewContainerButtonActionPerformed
    // A null or empty selection, or any selection other than exactly one GroupComponent, does
    // nothing.
    Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();

    if (comps == null || comps.isEmpty()) {
        return;
    }

    if (comps.size() == 1 && comps.iterator().next() instanceof GroupComponent) {
        GroupComponent grp = (GroupComponent) comps.iterator().next();

        Database.get().getComponentManager().setActiveGroup(grp.getID());
    }
}//GEN-LAST:event_viewContainerButtonActionPerformed

private void groupNodeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_groupNodeButtonActionPerformed
    Set<Component> comps = Database.get().getComponentManager().getSelectedComponents();

    if (comps == null || comps.isEmpty()) {
        return;
    }

    if (comps.size() == 1 && comps.iterator().next() instanceof GroupComponent) {
        GroupComponent grp = (GroupComponent) comps.iterator().next();

        // The dialog is parented to this panel's window; getWindowAncestor returns null when the
        // panel is not inside a window.
        GroupElementConfigureDialog dlg = new GroupElementConfigureDialog(
                SwingUtilities.getWindowAncestor(this), grp);

        dlg.setVisible(true);
    }
}//GEN-LAST:event_groupNodeButtonActionPerformed

    private Box.Filler filler1;
    private Box.Filler filler2;
    private JPanel graphArea;
    private JScrollPane graphScroll;
    private JLabel jLabel1;
    private JToolBar jToolBar1;
    private JButton removeButton;
    private JPanel scrollContainer;
    private JButton addContainerButton;
    private JButton adjustCanvasButton;
    private JButton disbandContainerButton;
    private JButton centerViewButton;
    private JButton resetZoomButton;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    /**
     * Holds display names only, kept in viewList's order, so containers are matched to items by
     * index and selections are restored by name.
     */
    private JComboBox<String> viewCombo;
    private JButton viewContainerButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JToolBar.Separator zoomSeparator;
    private JButton containerAddToButton;
    private JButton upButton;
    private JButton groupNodeButton;
    // End of variables declaration//GEN-END:variables

    private static final Class[] FILTER = {
        DatabaseEvents.ComponentSelectedEvent.class,
        DatabaseEvents.ComponentDeselectedEvent.class,
        DatabaseEvents.ComponentActivatedEvent.class,
        DatabaseEvents.ComponentDeactivatedEvent.class,
        DatabaseEvents.ComponentGlobalStateLoadedEvent.class,
        DatabaseEvents.ComponentStateChangedEvent.class,
        ComponentElement.TranslateMoveEvent.class,
        Core.GlobalSaveEvent.class,
        DatabaseEvents.ActiveGroupChangedEvent.class,
        Graph.PanMoveEvent.class,
        DatabaseEvents.ComponentAutoActivationEvent.class,
        DatabaseEvents.ComponentsAboutToDeactivateEvent.class,
        DatabaseEvents.ComponentAutoConnectEvent.class,
        DatabaseEvents.ComponentAutoDisconnectEvent.class
    };

    /**
     * handleEvent receives only the event classes listed in FILTER.
     */
    @Override
    public Class<?>[] getEventFilters() {
        return FILTER;
    }

    @Override
    public void handleEvent(Event evt) throws Exception {
        // Activating or deactivating components can add or remove containers, so the view list and
        // combo are rebuilt.
        if (evt instanceof DatabaseEvents.ComponentActivatedEvent) {
            rebuildViewList();
        } else if (evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
            rebuildViewList();
        } else if (evt instanceof DatabaseEvents.ComponentSelectedEvent || evt instanceof DatabaseEvents.ComponentDeselectedEvent) {
            // Recomputes the toolbar states from a copy of the whole selection. Remove needs any
            // deactivatable component, add-to-group needs any removable one, and the three group
            // buttons need exactly one selected GroupComponent. For example, selecting one group
            // plus one plain removable component enables remove and add-to but disables the group
            // buttons.
            Set<Component> comps = new HashSet<>(Database.get().getComponentManager().getSelectedComponents());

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

            if (comps.size() == 1 && comps.iterator().next() instanceof GroupComponent) {
                selectView = true;
            }

            containerAddToButton.setEnabled(moveable);
            removeButton.setEnabled(deactivatable);
            disbandContainerButton.setEnabled(selectView);
            viewContainerButton.setEnabled(selectView);
            groupNodeButton.setEnabled(selectView);
        } else if (evt instanceof Graph.PanMoveEvent) {
            Graph.PanMoveEvent moveEvt = (Graph.PanMoveEvent) evt;

            // Each pan delta moves the scroll bar twice as far, in the opposite direction. A
            // deltaX of 5 at scroll value 100 sets 90. JScrollBar's model clamps values that fall
            // outside its range.
            if (moveEvt.deltaX != 0) {
                graphScroll.getHorizontalScrollBar().setValue(
                        graphScroll.getHorizontalScrollBar().getValue() - (moveEvt.deltaX * 2));
            }

            if (moveEvt.deltaY != 0) {
                graphScroll.getVerticalScrollBar().setValue(
                        graphScroll.getVerticalScrollBar().getValue() - (moveEvt.deltaY * 2));
            }
        } else if (evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent) {
            // After a project load the canvas is laid out again and the view list is rebuilt for
            // the loaded containers.
            graphArea.revalidate();
            rebuildViewList();
        } else if (evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent || evt instanceof DatabaseEvents.ComponentStateChangedEvent) {
            rebuildViewList();
        } else if (evt instanceof DatabaseEvents.ActiveGroupChangedEvent) {
            DatabaseEvents.ActiveGroupChangedEvent grpEvt = (DatabaseEvents.ActiveGroupChangedEvent) evt;

            // indexOf gives -1 when the new group is not in viewList, for instance a non-viewable
            // container. setActiveGraph then leaves graphArea empty.
            int idx = viewList.indexOf(grpEvt.newGroup);
            setActiveGraph(idx);

            // The up button is usable for any active group except the root, compared by reference.
            upButton.setEnabled(grpEvt.newGroup != Database.get().getComponentManager().getRootGroup());
        } else if (evt instanceof ComponentElement.TranslateMoveEvent) {
            // Moving an element marks the panel dirty. The DirtyEvent is passed to raiseEventLater
            // instead of being raised from inside this handler.
            dirty = true;
            Events.get().raiseEventLater(new State.DirtyEvent(true));
        } else if (evt instanceof Core.GlobalSaveEvent) {
            dirty = false;
        } else if (evt instanceof DatabaseEvents.ComponentAutoActivationEvent) {
            DatabaseEvents.ComponentAutoActivationEvent acEvt = (DatabaseEvents.ComponentAutoActivationEvent) evt;

            // Any answer other than Yes vetoes the request, including closing the dialog. The same
            // applies to the three branches below.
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

    @Override
    public String getHandlerName() {
        // Uses the simple class name, so it reads GraphDesignerUI.
        return getClass().getSimpleName();
    }

    @Override
    public void saveData(DataNode dataNode) {
        // Writes canvasWidth and canvasHeight from graphArea's preferred size. stateLoaded reads
        // back the same node and attribute names, so they must stay in sync.
        DataNode graphSettingsNode = dataNode.addChild("GraphSettings");

        Dimension sz = graphArea.getPreferredSize();

        graphSettingsNode.setIntegerAttribute("canvasWidth", sz.width);
        graphSettingsNode.setIntegerAttribute("canvasHeight", sz.height);
    }

    @Override
    public void stateLoaded(DataNode dataNode) {
        // A null node, or one without a GraphSettings child, leaves the current canvas size
        // unchanged.
        if (dataNode == null) {
            return;
        }

        DataNode graphSettingsNode = dataNode.getFirstChildByName("GraphSettings");

        if (graphSettingsNode != null) {
            int width = graphSettingsNode.getIntegerAttribute("canvasWidth");
            int height = graphSettingsNode.getIntegerAttribute("canvasHeight");

            // Restores the saved canvas. A later reSizeProjectGraph keeps it unless the graph's
            // contents need more room.
            graphArea.setPreferredSize(new Dimension(width, height));
            graphArea.revalidate();
        }
    }

    @Override
    public boolean getDirtyState() {
        return dirty;
    }

    private void rebuildViewList() {
        // Events stay off while the combo is emptied and refilled, so none of the resulting action
        // events change the active group.
        eventsEnabled = false;

        // Remembers the selection by display name, because the combo holds strings. It is null
        // when the combo is still empty.
        String val = (String) viewCombo.getSelectedItem();

        viewList = new ArrayList<>();
        viewCombo.removeAllItems();

        // The root is always entry 0, even though only the other containers are filtered by
        // isViewable.
        viewList.add(Database.get().getComponentManager().getRootGroup());

        Set<Component> comps = Database.get().getComponentManager().getRootGroup().getDescendentComponentsByType(IContainerComponent.class);

        for (Component comp : comps) {
            // don't dupe root
            if (comp == Database.get().getComponentManager().getRootGroup()) {
                continue;
            }

            IContainerComponent container = (IContainerComponent) comp;

            if (container.isViewable()) {
                viewList.add(container);
            }
        }

        // Puts the root first and orders the rest by their owner's display name. For example,
        // containers named Zeta and Alpha give [root, Alpha, Zeta]. The comparator returns 0 for
        // the root only when it is compared with itself.
        Collections.sort(viewList, new Comparator<IContainerComponent>() {
            @Override
            public int compare(IContainerComponent o1, IContainerComponent o2) {
                // roots first
                if (o1 == Database.get().getComponentManager().getRootGroup()) {
                    return o2 == o1 ? 0 : -1;
                }

                if (o2 == Database.get().getComponentManager().getRootGroup()) {
                    return 1;
                }

                return o1.getOwnerComponent().getDisplayName().compareTo(o2.getOwnerComponent().getDisplayName());
            }
        });

        for (IContainerComponent container : viewList) {
            Component owner = container.getOwnerComponent();

            String name = owner.getDisplayName();

            viewCombo.addItem(name);

            // Creates graphs on demand for containers that joined after construction, sized to
            // graphArea's current size.
            if (!graphs.containsKey(container)) {
                graphs.put(container, new Graph(container, graphArea.getSize()));
            }
        }

        // Attempt to restore the previously selected Graph.
        DefaultComboBoxModel model = (DefaultComboBoxModel) viewCombo.getModel();
        // If the remembered name is gone or was null, the code tries an item literally named Root.
        // If no item has that text, a non-editable JComboBox keeps its current selection, which is
        // the first item added, the root. With duplicate display names the first match is chosen.
        if (model.getIndexOf(val) == -1) {
            viewCombo.setSelectedItem("Root");
        } else {
            viewCombo.setSelectedItem(val);
        }

        eventsEnabled = true;

        // Resize the project graph to ensure the vertical scrollbar appears (if required).
        reSizeProjectGraph();
    }

    /**
     * Changes the active graph.
     *
     * @param idx The index of the graph to choose.
     */
    public void setActiveGraph(int idx) {
        Database.get().getComponentManager().clearSelection();

        try {
            graphArea.removeAll();
            revalidate();
            repaint();
        } catch (Exception ex) {
        }

        // An index of -1 leaves graphArea empty. Other indexes outside viewList also leave it
        // empty, because of the range check below.
        if (idx == -1) {
            return;
        }

        graphArea.removeAll();

        if (idx >= 0 && idx < viewList.size()) {
            Graph graph = graphs.get(viewList.get(idx));
            graphArea.add(graph, BorderLayout.CENTER);
            // Tells the graph it has just been placed on screen.
            graph.showing();
            currentGraph = graph;

            // Selecting the matching combo item with events off keeps viewComboActionPerformed
            // from setting the active group again.
            eventsEnabled = false;
            viewCombo.setSelectedIndex(idx);
            eventsEnabled = true;

            revalidate();
            repaint();
        }
    }

    /**
     * Attempts to re-size the project's main graph panel to ensure the vertical
     * slider appears in the components window (if required).
     *
     */
    private void reSizeProjectGraph() {
        // Finds the right and bottom edges reached by graphArea's nested panels, adds 50 pixels
        // below, and keeps the larger of that and the current preferred size on each axis. For
        // example, contents reaching (300, 420) on a 329 by 400 canvas give (300, 470) and then a
        // 329 by 470 canvas.
        Point point = new Point(0, 0);

        point = calculateRequiredGraphHeight(point, graphArea);

        point.y += 50;

        // A canvas size chosen with Adjust Canvas Size or loaded with the project is kept when it
        // is larger.
        Dimension sz = graphArea.getPreferredSize();
        graphArea.setPreferredSize(new Dimension(Math.max(point.x, sz.width), Math.max(point.y, sz.height)));
        graphArea.revalidate();
    }

    /**
     * @param point The point to check and update.
     * @param jpanelParent The parent component to check.
     * @return The point.
     */
    private Point calculateRequiredGraphHeight(Point point, JPanel jpanelParent) {
        // A child only extends an axis when its far edge lies beyond the current point on that axis.
        // The edge it sets is origin plus size. For example, a point of (0, 0) and a child at (20,
        // 40) sized 100 by 60 give (120, 100).
        Point tempPoint = new Point(0, 0);

        // Descends only into JPanel children that have children of their own. Each child's bounds
        // are in its parent's coordinates and are compared as they are, without adding the
        // parent's origin.
        for (java.awt.Component child: jpanelParent.getComponents()) {
            tempPoint.x = child.getBounds().x;
            tempPoint.y = child.getBounds().y;

            // If we need to extend the width of the point anchor then do so.
            if (tempPoint.x + child.getBounds().width > point.x) {
                point.x = tempPoint.x + child.getBounds().width;
            }

            // If we need to extend the height of the point anchor then do so.
            if (tempPoint.y + child.getBounds().height > point.y) {
                point.y = tempPoint.y + child.getBounds().height;
            }

            // If our new child has children then also check it.
            if (child instanceof JPanel && ((JPanel) child).getComponents().length > 0) {
                point = calculateRequiredGraphHeight(point, (JPanel) child);
            }
        }

        return point;
    }

    private boolean componentsAboutToAutoActivate(List<Component> comps) {
        StringBuilder msg = new StringBuilder();
        int ok;
        int optionType = JOptionPane.QUESTION_MESSAGE;

        msg.append("<html>The database is requesting auto-activation of the following components:<br>");
        msg.append("<br>");

        // Lists each component as its display name followed by its ID in parentheses, indented
        // with non-breaking spaces inside the HTML message.
        for (Component comp : comps) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(comp.getDisplayName()).
                    append(" (").append(comp.getID()).append(")<br>");
        }

        msg.append("<br>");
        msg.append("Are you sure you want to activate these components?<br></html>");

        // The fourth argument is the option type. YES_OPTION and DEFAULT_OPTION are both 0, so the
        // pane shows its default button set. Pressing its first button returns 0, which counts as
        // Yes, while closing the dialog returns CLOSED_OPTION (-1), which counts as No.
        ok = JOptionPane.showOptionDialog(
                WindowManager.getInstance().getRootFrame(),
                msg.toString(),
                "Confirm Component Auto-Activation?",
                JOptionPane.YES_OPTION,
                optionType,
                null, null, null);

        // True only when the pane returns YES_OPTION. handleEvent vetoes the auto-activation
        // otherwise.
        return ok == JOptionPane.YES_OPTION ? true : false;
    }

    private boolean componentsAboutToDeactivate(List<Component> comps) {
        StringBuilder msg = new StringBuilder();
        int ok;
        int optionType = JOptionPane.QUESTION_MESSAGE;

        // Builds the same HTML layout as the auto-activation prompt. A false result makes
        // handleEvent veto the deactivation, including deactivation started by the remove button.
        msg.append("<html>The following components are going to be deactivated:<br>");
        msg.append("<br>");

        for (Component comp : comps) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(comp.getDisplayName()).
                    append(" (").append(comp.getID()).append(")<br>");
        }

        msg.append("<br>");
        msg.append("Are you sure you want to deactivate these components?<br></html>");

        ok = JOptionPane.showOptionDialog(
                WindowManager.getInstance().getRootFrame(),
                msg.toString(),
                "Confirm Component Deactivation?",
                JOptionPane.YES_OPTION,
                optionType,
                null, null, null);

        return ok == JOptionPane.YES_OPTION ? true : false;
    }

    private boolean onAutoConnect(List<DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection> cnts) {
        StringBuilder msg = new StringBuilder();
        int ok;
        int optionType = JOptionPane.QUESTION_MESSAGE;

        msg.append("<html>The database is requesting automatic connection following component attachments:<br>");
        msg.append("<br>");

        // Each connection is shown as source component and attachment, then target component and
        // attachment. For example, IDs a and x to b and y show as a:x -> b:y.
        for (DatabaseEvents.ComponentAutoConnectEvent.ComponentAutoConnection cnt : cnts) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            msg.append(String.format("%s:%s -> %s:%s<br>", cnt.sourceComponentID, cnt.sourceAttachmentID,
                    cnt.targetComponentID, cnt.targetAttachmentID));
        }

        msg.append("<br>");
        msg.append("Are you sure you want to automatically make these connections?<br></html>");

        ok = JOptionPane.showOptionDialog(
                WindowManager.getInstance().getRootFrame(),
                msg.toString(),
                "Confirm Attachment Auto-Connect?",
                JOptionPane.YES_OPTION,
                optionType,
                null, null, null);

        return ok == JOptionPane.YES_OPTION ? true : false;
    }

    private boolean onAutoDisconnect(List<DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection> cnts) {
        StringBuilder msg = new StringBuilder();
        int ok;
        int optionType = JOptionPane.QUESTION_MESSAGE;

        msg.append("<html>The database is requesting to automatically disconnect following component attachments:<br>");
        msg.append("<br>");

        // Each disconnection is shown as component ID and dependency ID joined by a colon, for
        // example c:d.
        for (DatabaseEvents.ComponentAutoDisconnectEvent.ComponentAutoDisconnection cnt : cnts) {
            msg.append("&nbsp;&nbsp;&nbsp;&nbsp;");
            msg.append(String.format("%s:%s<br>", cnt.componentID, cnt.dependencyID));
        }

        msg.append("<br>");
        msg.append("Are you sure you want to automatically disconnect these component attachments?<br></html>");

        ok = JOptionPane.showOptionDialog(
                WindowManager.getInstance().getRootFrame(),
                msg.toString(),
                "Confirm Attachment Auto-Disconnect?",
                JOptionPane.YES_OPTION,
                optionType,
                null, null, null);

        // The same 0 or -1 return values as the other prompts decide whether handleEvent vetoes
        // the auto-disconnect.
        return ok == JOptionPane.YES_OPTION ? true : false;
    }
}
