/*
 * Builds a panel with a toolbar add button and a tree of available components, with a transparent
 * drag overlay stacked above the tree. When a database exists, the constructor installs the tree
 * model, renderer, the restricted selection model and the mouse, expansion and resize listeners. A
 * double-click on a component row, or the add button, asks the database's component manager to
 * activate that component. A left-button drag that starts on a component row raises a start event
 * and then move events, and releasing the mouse raises an end event; the overlay listens for all
 * three through the shared Events bus. The panel also subscribes to database component events and
 * passes them to the model.
 */
package com.microchip.mh3.ui.availabletree;

import com.microchip.h3.database.DatabaseEvents.ComponentActivatedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentAddedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentDeactivatedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentDeselectedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentGlobalStateLoadedEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentGlobalStateResetEvent;
import com.microchip.h3.database.DatabaseEvents.ComponentSelectedEvent;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.GroupLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class AvailableTreeUI extends javax.swing.JPanel implements EventHandler {

    // ===========================================================
    
    private class AvailableTreeSelectionListener implements TreeSelectionListener {

        /**
         * The button is disabled first, so clearing the selection or moving the lead to any
         * non-component node leaves it off. It is re-enabled only when the new lead is a component
         * node.
         */
        public void valueChanged(TreeSelectionEvent e) {
            addButton.setEnabled(false);
            
            if (e.getNewLeadSelectionPath() == null) {
                return;
            }
            AvailableTreeBaseNode node = (AvailableTreeBaseNode)e.getNewLeadSelectionPath().getLastPathComponent();
            if (!(node instanceof AvailableTreeComponentNode)) {
                return;
            }            
            addButton.setEnabled(true);
        }
        
    }
    
    // ===========================================================    

    AvailableTreeModel availableModel;
    /**
     * True from the first drag event over a component row until the mouse is released. The mouse
     * listener and the motion listener share it to tell a start from a move.
     */
    boolean dragging = false;
    
    public AvailableTreeUI()
    {
        initComponents();
        
        // With no database, setup stops here: the tree keeps its placeholder model, no overlay is
        // created and no listeners or event handlers are registered.
        if(Database.get() == null)
            return;

        dragging = false;
        
        Events.addHandler(this);
        
        availableModel = new AvailableTreeModel();
        
        availableTree.setRootVisible(false);
        availableTree.setShowsRootHandles(true);
        availableTree.setModel(availableModel);
        
        availableTree.setCellRenderer(new AvailableTreeRenderer());
        // With this model, header rows can never be selected, and folder rows cannot be chosen
        // through single-path selection.
        availableTree.setSelectionModel(new AvailableTreeSelectionModel());
        availableTree.addTreeSelectionListener(new AvailableTreeSelectionListener());
        
        overlayPanel = new DragOverlayPanel();
        // Added at index 0 of a container with a null layout; in Swing the lowest index is painted
        // on top, so the overlay draws over the scroll pane.
        treeContainer.add(overlayPanel,0);
        
        // Register for tool tips.
        ToolTipManager.sharedInstance().registerComponent(availableTree);
        
        // adding the component
        availableTree.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e) {
                
                if(Database.get() == null) {
                    return;
                } 
                
                // Only the second click of a double-click continues. The row check comes before
                // the cast, because a click outside any row yields row -1 and a null path.
                if (e.getClickCount() != 2) {
                    return;
                }
                
                int selRow = availableTree.getRowForLocation(e.getX(),e.getY());                
                TreePath selPath = availableTree.getPathForLocation(e.getX(),e.getY());                
                
                if (selRow == -1) {
                    return;
                }                
                if (!SwingUtilities.isLeftMouseButton(e)) {             
                    return;
                }
                
                AvailableTreeBaseNode node = (AvailableTreeBaseNode)selPath.getLastPathComponent();
                if (!(node instanceof AvailableTreeComponentNode)) {
                    return;
                }
                
                AvailableTreeComponentNode compNode = (AvailableTreeComponentNode)node;                    
                
                try {
                    // Activation is by component ID, and any failure is logged rather than passed
                    // on to Swing.
                    Database.get().getComponentManager().activateComponent(compNode.component.getID());
                } catch(Exception ex) {
                    Log.printException(ex);
                }
            }
            
            public void mouseReleased(MouseEvent e) {
                // An end event is raised only when a drag was actually started, so ordinary clicks
                // raise none.
                if (dragging) {
                    Events.raiseEvent(new DragEndEvent());
                    dragging = false;
                }
            }
        });
        
        availableTree.addMouseMotionListener(new MouseMotionListener() {
            public void mouseDragged(MouseEvent e) { 
                // While no drag is active, every drag event re-tests the node under the pointer.
                // Example: a press on a header row followed by moving onto a component row starts
                // the drag at that row.
                if (!dragging) {            
                    int selRow = availableTree.getRowForLocation(e.getX(),e.getY());                
                    TreePath selPath = availableTree.getPathForLocation(e.getX(),e.getY());
                    
                    if (selRow == -1) {
                        return;
                    }                
                    if (!SwingUtilities.isLeftMouseButton(e)) {             
                        return;
                    }

                    AvailableTreeBaseNode node = (AvailableTreeBaseNode)selPath.getLastPathComponent();                
                    if (!(node instanceof AvailableTreeComponentNode)) {
                        return;
                    }
                    dragging = true;
                    AvailableTreeComponentNode compNode = (AvailableTreeComponentNode)node;                    
                    // Screen coordinates are sent so the overlay can convert them to its own
                    // space.
                    Events.raiseEvent(new DragStartEvent(compNode.component.getID(),e.getLocationOnScreen()));
                } else {
                    Events.raiseEvent(new DragMoveEvent(e.getLocationOnScreen()));
                }
            }
            public void mouseMoved(MouseEvent e) { }
            
        });
        
        availableTree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) { }
            // When a header node collapses, row 0 is expanded again; with the root hidden, row 0
            // is the first top-level row.
            public void treeCollapsed(TreeExpansionEvent event) {                            
                AvailableTreeBaseNode node = (AvailableTreeBaseNode)event.getPath().getLastPathComponent();
                
                if (node instanceof AvailableTreeHeaderNode) {
                    availableTree.expandRow(0);
                }
            }
        });
        
        addComponentListener(new ComponentAdapter() {
            public void componentMoved (ComponentEvent e) {  }
            // The container has a null layout, so on each resize the scroll pane and the overlay
            // are sized by hand to fill it.
            public void componentResized (ComponentEvent e) { 
                treeScroll.setSize(treeContainer.getSize());
                treeScroll.revalidate();
                overlayPanel.setSize(treeContainer.getSize());
            }
            
        });
    }
    
    public void destroy() {
        Events.removeHandler(this);
    }
    
    /*
     * Swing Code
     */
    private javax.swing.JButton addButton;
    private javax.swing.JTree availableTree;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JPanel treeContainer;
    private javax.swing.JScrollPane treeScroll;
    
    private DragOverlayPanel overlayPanel;
    
    /**
     * Creates the widgets and a placeholder tree model with a single root node. The constructor
     * replaces that model when a database exists.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jToolBar2 = new javax.swing.JToolBar();
        addButton = new javax.swing.JButton();
        treeContainer = new javax.swing.JPanel();
        treeScroll = new javax.swing.JScrollPane();
        availableTree = new javax.swing.JTree();

        setPreferredSize(new java.awt.Dimension(329, 400));
        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);
        addButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/resources/add_icon.png")));
        addButton.setEnabled(false);
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        jToolBar2.add(addButton);

        // The null layout lets the overlay and the scroll pane occupy the same bounds, one on top
        // of the other.
        treeContainer.setLayout(null);

        treeScroll.setPreferredSize(new java.awt.Dimension(101, 204));
        availableTree.setFont(new java.awt.Font("Verdana", 0, 18));
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("root");
        availableTree.setModel(new DefaultTreeModel(rootNode));
        availableTree.setRowHeight(24);
        treeScroll.setViewportView(availableTree);

        treeContainer.add(treeScroll);
        // The height 374 is the preferred panel height 400 minus the 25-pixel toolbar and the
        // 1-pixel gap.
        treeScroll.setBounds(0, 0, 329, 374);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jToolBar2, GroupLayout.DEFAULT_SIZE, 329, Short.MAX_VALUE)
                .addComponent(treeContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addGap(1, 1, 1)
                    .addComponent(treeContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void addButtonActionPerformed(ActionEvent evt) {
        // getSelectionPath returns the first selected path from the selection model, which is the
        // oldest entry rather than the lead that enables the button.
        TreePath path = availableTree.getSelectionPath();    
        if(Database.get() == null)
             return;
        if (path == null) { return; }
        if (path.getLastPathComponent() == null) { return; }
        if (!(path.getLastPathComponent() instanceof AvailableTreeComponentNode)) { return; }
        
        AvailableTreeComponentNode node = (AvailableTreeComponentNode)path.getLastPathComponent();
        
        try {
            Database.get().getComponentManager().activateComponent(node.component.getID());
        } catch(Exception ex) {
            Log.printException(ex);
        }
    }
    
    /*
     * Events
     */
    public static class DragStartEvent extends Event {

        public DragStartEvent(String id, Point pt) {
            componentID = id;
            // getLocation stores a copy, so later changes to the caller's Point do not move this
            // event's point.
            screenPoint = pt.getLocation();
        }
        
        public String getID() {
            return "AvailableTreeDragStart";
        }

        /**
         * DragOverlayPanel uses this ID to look up the component it draws.
         */
        public String componentID;
        public Point screenPoint;
    }
    
    public static class DragMoveEvent extends Event {

        public DragMoveEvent(Point pt) {
            screenPoint = pt.getLocation();
        }
        
        public String getID() {
            return "AvailableTreeDragMove";
        }
        
        public Point screenPoint;
    }
    
    public static class DragEndEvent extends Event {

        public DragEndEvent() { }
        
        public String getID() {
            return "AvailableTreeDragStart";
        }
    }
    
    /*
     * Event Handling
     */
    public String getHandlerName() { return this.getClass().getSimpleName(); }

    /**
     * Database event classes this handler is registered to receive; handleEvent picks its action
     * by checking the event's type.
     */
    private static final Class[] FILTER = new Class[] {
        ComponentActivatedEvent.class,
        ComponentDeactivatedEvent.class,
        ComponentAddedEvent.class,
        ComponentSelectedEvent.class,
        ComponentDeselectedEvent.class,
        
        ComponentGlobalStateResetEvent.class,
        ComponentGlobalStateLoadedEvent.class,
    };

    public Class<?>[] getEventFilters() { return FILTER; }

    /**
     * Activated, deactivated and added events update the model for one component each; a reset or
     * a load rebuilds the whole model. Other filtered events fall through with no action.
     */
    public void handleEvent(Event evt) throws Exception {
        
        if (evt instanceof ComponentActivatedEvent) {
            availableModel.componentActivated(((ComponentActivatedEvent)evt).component,true);
        } else if (evt instanceof ComponentDeactivatedEvent) {
            availableModel.componentDeactivated(((ComponentDeactivatedEvent)evt).component,true);
        } else if (evt instanceof ComponentAddedEvent) {
            availableModel.componentAdded(((ComponentAddedEvent)evt).component,true);
        } else if (evt instanceof ComponentGlobalStateResetEvent ||
                   evt instanceof ComponentGlobalStateLoadedEvent) {
            availableModel.rebuild();
        }
    }
}
