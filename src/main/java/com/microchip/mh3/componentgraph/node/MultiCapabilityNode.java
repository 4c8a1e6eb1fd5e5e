/*
 * Draws a small status-coloured square for a multi-connect capability in the component graph.
 * Left-button drags on the square become drag start, move and end events raised through Events,
 * but only while the capability is available to bind. A resize rebuilds the square polygon, which
 * hover tracking and intersects then test against. The context menu lists framework components
 * from the attachment's satisfy query as consumers; choosing one loads its module if needed and
 * auto-attaches it to the capability. Construction registers the node with the model, and destroy
 * removes it.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyModule;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.ElementNode;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.event.Events;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This class defines a node that represents a Harmony3 ComponentMultiCapability object.
 */
public class MultiCapabilityNode extends ComponentAttachmentNode {
    /**
     * The component multi-capability associated with this node. 
     */
    protected ComponentMultiCapability capability;
    
    /**
     * The dimension of the capability square. 
     */
    private static final int SQUARE_SIZE = 12;
    /**
     * The highlight color. 
     */
    private static final Color highlight = new Color(220, 220, 220);
    /**
     * The shadow color. 
     */
    private static final Color shadow= new Color(130, 130, 130);
    /**
     * The Dark shadow color. 
     */    
    private static final Color shadowDark = new Color(60, 60, 60);
    /**
     * The error color. 
     */    
    private static final Color Error = new Color(255, 124, 124);
    /**
     * The OK color. 
     */    
    private static final Color Ok = new Color(124, 255, 124);
    /**
     * The warning color. 
     */    
    private static final Color Warning = new Color(255, 249, 142);

    /**
     * True if the mouse is currently being dragged. 
     */
    private boolean dragging;
    
    /**
     * The icon rectangle. 
     */
    private Rectangle iconRect;
    
    /**
     * The square representing the capability.
     */
    private Polygon square;    
    
    /**
     * Delayed release timer. 
     */    
    private DelayedReleaseTimer releaseTimer;
    
    /**
     * A one-shot, one-second Swing timer created on a left press when the capability is not
     * available to bind. While the button stays down, mouse drags keep pt updated with the latest
     * screen point. A release sets cancel and drops the node's reference to it.
     */
    private class DelayedReleaseTimer implements ActionListener {
        Timer timer;
        Point pt;
        public boolean cancel;
        
        public DelayedReleaseTimer(Point pt) {
            this.pt = pt;
            // The timer fires on the event dispatch thread after 1000 ms. Calling
            // setRepeats(false) after start still takes effect because no firing can run before
            // this constructor returns on the dispatch thread.
            timer = new Timer(1000, this);
            timer.start();
            timer.setRepeats(false);
            cancel = false;
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            // The node's reference is cleared before the cancel check, so a later mouseReleased
            // finds null and leaves this spent timer alone.
            MultiCapabilityNode.this.releaseTimer = null;

            if (cancel)
                return;
        }
    } // DelayedReleaseTimer class
    
    /**
     * The capability goes to the superclass as the generic attachment and is also kept here in its
     * specific type. Listeners are installed before the node is added to the model.
     */
    public MultiCapabilityNode(Model model, Element element, ComponentMultiCapability cap) {
        super(model, element, cap);
        capability = cap;

        initComponents();
        // This fixed 20x20 preferred size overrides the 20x30 that the GroupLayout would report.
        // Both rebuildShapes and paintComponent take their centre from it, (10,10), so the square
        // spans 4..16 on each axis.
        setPreferredSize(new Dimension(20, 20));  

        dragging = false;
        
        this.addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Only a resize builds the square. Until one happens, square stays null, and the
                // hover tests and intersects read it.
                rebuildShapes();
            }
            
            @Override
            public void componentMoved(ComponentEvent e) {
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }

            @Override
            public void componentHidden(ComponentEvent e) {
            }
        });
        this.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Resetting dragging on each left press makes every new gesture start with a
                // DragStartEvent rather than a DragMoveEvent.
                if (e.getButton() == MouseEvent.BUTTON1) {          
                    dragging = false;
                    
                    // If this isn't available to bind, start a delayed release timer.
                    if (!availableToBind()) {
                        // The screen location is recorded because later drag events replace it,
                        // and drags do not start while the node is unavailable.
                        releaseTimer = new DelayedReleaseTimer(e.getLocationOnScreen());                        
                    }   
                }                        
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) {             
                    // A DragEndEvent is raised only if a DragStartEvent was raised, which requires
                    // availableToBind to have been true during the drag.
                    if (dragging) {
                        Events.raiseEventLater( new ComponentAttachmentNode.DragEndEvent( MultiCapabilityNode.this ));
                    }
                    
                    // Cancel the pending release timer
                    if (releaseTimer != null) {
                        // Setting cancel makes the timer return early if it fires anyway. Nulling
                        // the field lets the next press create a fresh timer.
                        releaseTimer.cancel = true;
                        releaseTimer = null;
                    }
                    
                    dragging = false;
                }   
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Remove the hover
                if (getHover()) {
                    // Hover is cleared on exit because mouseMoved stops reporting once the pointer
                    // leaves the component.
                    setHover(false);
                }
            }
        });
        
        this.addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {       
                // If the node is bindable, the first left drag raises a DragStartEvent and later
                // ones raise DragMoveEvents, all with screen coordinates and queued through
                // raiseEventLater. If it is not bindable, the drag only moves the pending timer's
                // point. Hover is updated in both cases.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (availableToBind()) {
                        if (!dragging) {
                            Events.raiseEventLater( new ComponentAttachmentNode.DragStartEvent( MultiCapabilityNode.this, e.getLocationOnScreen() ));
                            dragging = true;                                                
                        }
                        else {
                            // Change the image dragging to the point
                            Events.raiseEventLater( new ComponentAttachmentNode.DragMoveEvent( MultiCapabilityNode.this, e.getLocationOnScreen() ));                           
                        }
                    }   
                    else {
                        // Give the timer the latest point
                        if (releaseTimer != null)
                            releaseTimer.pt = e.getLocationOnScreen();
                    }
                }
                
                // Update the hover state
                boolean hov = square.contains(e.getPoint());
                // The hover test uses component-relative coordinates, the same space as the
                // square. setHover is called only when the state actually changes.
                if (hov != getHover())
                    setHover(hov);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
            	// If the square was hovered over, turn on hover mode
            	boolean hov = square.contains(e.getPoint());
            	// This matches the hover update in mouseDragged, so hover also tracks the pointer
            	// when no button is held.
            	if (hov != getHover())
            		setHover(hov);
            }
        });
        
        // The node is added to the model last, after its fields and listeners are ready.
        model.addNode(this);
    }    
    
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The gaps have minimum 0, preferred 20 wide and 30 high, and maximum Short.MAX_VALUE,
        // giving an empty layout that can stretch freely.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE));
            
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE));
    }
    
    public void destroy() {
        // The node is removed from the model it belongs to through its element. The listeners
        // installed by the constructor stay attached to the component.
        this.getElement().getModel().removeNode(this);
    }
    
    /**
     * Gets the capability associated with this node.
     * @return The capability.
     */
    public ComponentMultiCapability getCapability() {
        return capability;
    }
    
    /**
     * Creates the square shape for this node.
     */
    private void rebuildShapes() {
        // The preferred size is used, not the current bounds, so the square sits at the same spot
        // however the node is resized. With 20x20 and SQUARE_SIZE 12 the corners are (4,4),
        // (16,4), (16,16) and (4,16).
        Dimension sz = this.getPreferredSize();
        // Calculate the center of the square.
        Point center = new Point(sz.width/2, sz.height/2);

        square = new Polygon();
        square.addPoint(center.x - SQUARE_SIZE/2, center.y - SQUARE_SIZE/2);
        square.addPoint(center.x + SQUARE_SIZE/2, center.y - SQUARE_SIZE/2);
        square.addPoint(center.x + SQUARE_SIZE/2, center.y + SQUARE_SIZE/2);
        square.addPoint(center.x - SQUARE_SIZE/2, center.y + SQUARE_SIZE/2);
        
        // iconRect holds the same 12x12 bounds as the square polygon, built from the same centre.
        iconRect = new Rectangle(center.x - SQUARE_SIZE/2, center.y - SQUARE_SIZE/2, SQUARE_SIZE, SQUARE_SIZE);

        repaint();
    }
    
    /**
     * Gets the set of connected attachment nodes.
     * @return The set of nodes that are dependencies of this node.
    */
    public Set<ElementNode> getTargetNodes() {
        Set<ElementNode> nodeSet = new HashSet<ElementNode>();

        // An empty set is returned when there is no capability or it has no targets.
        if ((capability != null) && !capability.getTargets().isEmpty()) {
            Model model = getElement().getModel();

            for (ComponentAttachment atch : capability.getTargets()) {
                // Each target is found by its owner component's ID plus its own attachment ID.
                // Targets with no node in the model are skipped, and the HashSet drops duplicates.
                ElementNode node = model.findNode(atch.getOwner().getOwnerComponent().getID(), atch.getID());
                if (node != null) {
                    nodeSet.add(node);
                }
            }
            return nodeSet;
        } 
        else {
            return nodeSet;
        }
    }
    
    @Override
    public NodeStatus getStatus() {
        // Status is OK once at least one target is connected, and WARNING when there is none or no
        // capability. paintComponent maps these two values to green and yellow.
        if ((capability != null) && (!capability.getTargets().isEmpty())) {
            return NodeStatus.NS_OK;
        }
        else {
            return NodeStatus.NS_WARNING;
        }
    }

    @Override
    public String getText() {
        StringBuilder text = new StringBuilder();
        
        // The label depends only on availableToBind: "Unbound" when it is true, "Bound" otherwise.
        if (availableToBind())
            return "Unbound";
        else
            return "Bound";                    
    }
    
    @Override
    public JPopupMenu createContextMenu() {
        // The menu opens with two disabled-looking header labels, "id (type)" and the capability
        // kind, followed by a separator.
        JPopupMenu menu = new JPopupMenu();
        StringBuilder id = new StringBuilder();
        id.append(getID());
        id.append(" (");
        id.append(getType());
        id.append(")");
        menu.add(new JLabel(" " + id.toString()));

        menu.add(new JLabel(" Multi-Connect Capability"));
        menu.addSeparator();

        JMenu satisfiersMenu = new JMenu("Consumers");
        menu.add(satisfiersMenu);
        
        // Collect the framework components that can satisfy this attachment.
        IAttachableComponentQuery db = attachment.satisfy();
        // Active components are added before available ones, and only FrameworkComponent instances
        // are kept. The list is then sorted by Component's natural ordering, so the query's order
        // does not decide the menu order.
        List<Component> compList = new ArrayList<Component>();

        for (IAttachableComponent comp : db.activeComponents) {
            if (comp instanceof FrameworkComponent) {
                compList.add((Component) comp);
            }
        }
        
        for (IAttachableComponent comp : db.availableComponents) {
            if (comp instanceof FrameworkComponent) {
                compList.add((Component) comp);
            }
        }  

        Collections.sort(compList);

        // With no consumers, the submenu shows a disabled label instead of staying empty.
        if (compList.isEmpty()) {
            JLabel noneItem = new JLabel(" No Consumers Available");
            noneItem.setEnabled( false );
            satisfiersMenu.add(noneItem);     
        }
        else {
            for (Component comp : compList) {
                StringBuilder entry = new StringBuilder();
                entry.append(comp.getDisplayName());
                entry.append(" (");
                entry.append(comp.getID());
                entry.append(")");

                final JMenuItem item = new JMenuItem(entry.toString());
                // The item's name holds the component ID, which the action listener reads back to
                // look up the module.
                item.setName(comp.getID());
            
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The work runs through the dispatch service's FX dispatcher. If no module
                        // has that name, the action does nothing. Otherwise the module is loaded
                        // into the project first when it is not already loaded, because autoAttach
                        // is called on the module's component afterwards.
                        ServiceFactory.getDispatchService().dispatchFx(() -> {
                            HarmonyModule module = (HarmonyModule)Harmony3Library.getModuleByName(item.getName());
                            if (module == null) {
                                return;
                            }                        
                            
                            if (!ServiceFactory.getProjectService().getProject().getModuleService().isModuleLoaded(item.getName())) {
                                ServiceFactory.getProjectService().getProject().getModuleService().loadModule(module);            
                            }
                                          
                            module.comp.autoAttach(capability);
                        });
                    }
                });

                satisfiersMenu.add(item);                
            }
        }
            
        // "Disconnect All" is offered only when the attachment is connected. The action builds a
        // RequestDisconnectAllMessage and passes it to the capability's handleMessage on the FX
        // dispatcher.
        if (attachment.isConnected()) {
            menu.addSeparator();
            JMenuItem disconnectItem = new JMenuItem("Disconnect All");
             disconnectItem.addActionListener(new ActionListener() {
                @Override
                 public void actionPerformed(ActionEvent e) {
                     final RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
                     ServiceFactory.getDispatchService().dispatchFx(() -> capability.handleMessage(msg));
                 }
             });
             menu.add(disconnectItem); 
        }
        
        return menu;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        // The corners are recomputed from the preferred size rather than read from square, so
        // painting works even before any resize has built the polygon. With 20x20 this gives x1 =
        // y1 = 4 and x2 = y2 = 16.
        Dimension sz = this.getPreferredSize();
        // Calculate the corners of the square.
        Point center = new Point(sz.width/2, sz.height/2);

        int x1 = center.x - SQUARE_SIZE/2;
        int x2 = center.x + SQUARE_SIZE/2;
        int y1 = center.y - SQUARE_SIZE/2;
        int y2 = center.y + SQUARE_SIZE/2;
                
        //Fill box 
        Polygon p = new Polygon();
        p.addPoint(x1, y1);
        p.addPoint(x2, y1);
        p.addPoint(x2, y2);
        p.addPoint(x1, y2);        
        

        // NS_OK fills the square green. Every other status fills it yellow.
        if (getStatus() == NodeStatus.NS_OK) {
            g.setColor(MultiCapabilityNode.Ok);
        }
        else {
            g.setColor(MultiCapabilityNode.Warning);
        }

        g.fillPolygon(p);

        // Border for the box 
        if (!getHover())
        {				
            // Highlight the right and bottom edges of square
        	g.setColor(MultiCapabilityNode.highlight);
            // Without hover, the bottom and right edges are light and the top and left are dark,
            // giving a sunken bevel. Hover swaps the two colours to make the square look raised.
            g.drawLine( x1, y2, x2, y2 ); // horizontal // from, to
            g.drawLine( x2, y2, x2, y1 ); // vertical
            
            // Shadow the top and left edges of the square
            g.setColor(MultiCapabilityNode.shadow);
            g.drawLine( x1, y2, x1, y1 ); // vertical
            g.drawLine( x1, y1, x2, y1 ); // horizontal // from, to
        }
        else
        {
        	// Shadow the right and bottom edges of square
        	g.setColor(MultiCapabilityNode.shadow);
        	g.drawLine( x1, y2, x2, y2 ); // horizontal // from, to
        	g.drawLine( x2, y2, x2, y1 ); // vertical

            // Highlight the top and left edges of the square
            g.setColor(MultiCapabilityNode.highlight);
            g.drawLine( x1, y2, x1, y1 ); // vertical
            g.drawLine( x1, y1, x2, y1 ); // horizontal // from, to
        }
    }

    /**
     * Tests to see whether a point intersects the square shape associated
     * with this node.
     * @param pt The point associated with the test.
     * @return true if the point intersects with the square
     * associated with this node.
     */
    @Override
    public boolean intersects(Point pt) {
        // This reads the polygon built by rebuildShapes, in component coordinates, so the point
        // must be relative to this node.
        return square.contains(pt);
    }
}
