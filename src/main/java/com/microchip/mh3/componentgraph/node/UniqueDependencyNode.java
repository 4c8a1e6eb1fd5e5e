/*
 * A graph node, drawn as a small diamond, stands for one direct dependency of a component and is
 * colored by whether a target is bound and whether the dependency is required. Left-button drags
 * on a node for which availableToBind() is true raise drag start and move events for this node. On
 * any other node, a press arms a one-second timer; if the button is still held when it fires, the
 * target end is disconnected and a drag is started from the target node. The context menu lists
 * satisfying components or offers a Disconnect item. The constructor registers the node with the
 * model and builds the hit-test diamond, which hover and intersects rely on.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectMessage;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyModule;
import com.microchip.mh3.componentgraph.ComponentElement;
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

public class UniqueDependencyNode extends DependencyAttachmentNode {
    
    /**
     * Holds the same dependency passed to the superclass, kept here with its concrete type for
     * target lookups, status and menu actions.
     */
    protected ComponentDirectDependency dependency;
    
    @Override
    public Set<ComponentAttachmentNode> getTargets() {
        // Holds at most one node, because a direct dependency names a single target component and
        // attachment; the set is empty when the model has no node for those IDs.
        Set<ComponentAttachmentNode> targets = new HashSet<ComponentAttachmentNode>();
        
        ComponentAttachmentNode node = (ComponentAttachmentNode)getModel()
            .findNode(dependency.getTargetComponentID(), dependency.getTargetAttachmentID());
        if(node != null)
            targets.add(node);
        
        return targets;
    }
    
    // Timer used to trigger pick up of drag operation when clicking on a bound element
    private class DelayedReleaseTimer implements ActionListener
    {
        /**
         * Swing timer that fires once, one second after the press.
         */
        Timer           timer;
        /**
         * Screen location where the drag will start; mouseDragged keeps it current so the pickup
         * happens under the pointer.
         */
        Point           pt;
        /**
         * Set by mouseReleased so that a click shorter than the delay never disconnects anything.
         */
        public boolean  cancel;
        
        public DelayedReleaseTimer(Point pt) {
            this.pt = pt;
            timer = new Timer(1000, this);
            // Both this constructor and the timer run on the event dispatch thread, so the first
            // firing cannot come before setRepeats(false) below takes effect.
            timer.start();
            timer.setRepeats(false);
            cancel = false;
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Clears the outer field first while it still holds this timer, so a later mousePressed
            // can arm a fresh timer even when this run stops at the cancel check.
            if(releaseTimer == this)
                releaseTimer = null;
            
            // A cancelled timer only clears the outer reference and does nothing else.
            if(cancel)
                return;

            // Disconnect target end of dependency link
            ComponentAttachmentNode node = (ComponentAttachmentNode)getTargetNode();
            // Asks the target attachment to drop its link to this attachment, which is passed as
            // the sender.
            RequestDisconnectMessage msg = new RequestDisconnectMessage(attachment);
            node.getAttachment().sendMessage(attachment, msg);
            
            // Marks the drag as started so the coming mouseReleased raises the matching
            // DragEndEvent.
            UniqueDependencyNode.this.dragging = true;
            
            // The start and the first move are raised on the target node, not this one, so the
            // link appears to be picked up from its target end at the last pointer position.
            Events.raiseEventLater(new DragStartEvent(node, pt));
            Events.raiseEventLater(new DragMoveEvent(node, pt));
        }
        
    }

    /**
     * The 12x12 diamond sits centered inside the 20x20 preferred size set in the constructor.
     */
    private static final int DIAMOND_WIDTH = 12;
    private static final int DIAMOND_HEIGHT = 12;
    
    /**
     * highlight, shadow and shadowDark draw the bevel edges; Error, Ok and Warning are the fill
     * colors chosen in paintComponent.
     */
    private static final Color highlight = new Color(220, 220, 220);
    private static final Color shadow = new Color(130, 130, 130);
    private static final Color shadowDark = new Color(60, 60, 60);
    private static final Color Error = new Color(0xff, 0x7c, 0x7c);
    private static final Color Ok = new Color(0x7c, 0xff, 0x7c);
    private static final Color Warning = new Color(0xff, 0xf9, 0x8e);

    /**
     * True between the first drag event raised and the button release, so a DragEndEvent is raised
     * only after a matching start.
     */
    private boolean dragging;
    private Rectangle iconRect;
    /**
     * Hit-test shape in this node's own coordinates; null until rebuildShapes first runs.
     */
    private Polygon diamond;
    /**
     * Pending pickup timer, or null when none is armed.
     */
    private DelayedReleaseTimer releaseTimer;
    
    /**
     * Create a new instance of UniqueDependencyNode
     * @param model
     * @param element
     * @param dep
     */
    public UniqueDependencyNode(
        Model model, 
        Element element,
        ComponentDirectDependency dep
    ) {
        super(model, element, dep);
        
        this.dependency = dep;
        
        initComponents();
        
        // Shapes and painting use this preferred size, not the current size, so the center stays
        // at (10,10) however the node is laid out.
        setPreferredSize(new Dimension(20, 20));
        
        dragging = false;
        
        addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Rebuilds the diamond and repaints on every resize.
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
        
        addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Only the left button starts binding or pickup; the right button is left for the
                // context menu.
                if(e.getButton() == MouseEvent.BUTTON1) {
                    
                    dragging = false;
                    
                    // A node for which availableToBind() is false has a target, so a hold arms the
                    // delayed pickup rather than starting a drag at once.
                    if(!availableToBind()) {
                        releaseTimer = new DelayedReleaseTimer(e.getLocationOnScreen());
                    }
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if(e.getButton() == MouseEvent.BUTTON1) {
                    if(dragging) {
                        // A drag started either directly or by the timer is ended here.
                        Events.raiseEventLater(new DragEndEvent(UniqueDependencyNode.this));
                    }
                    
                    // Cancels any pending pickup so a quick click leaves the link intact.
                    if(releaseTimer != null) {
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
                // Clears hover on exit, because motion events stop once the pointer leaves.
                if(getHover())
                    setHover(false);
            }
            
        });
        
        addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {
                if(SwingUtilities.isLeftMouseButton(e)) {
                    // The first drag event raises DragStartEvent and each later one raises
                    // DragMoveEvent, all with screen coordinates.
                    if(availableToBind()) {
                        if(!dragging) {
                            Events.raiseEventLater(new DragStartEvent(UniqueDependencyNode.this, e.getLocationOnScreen()));
                            dragging = true;
                        } else {
                            Events.raiseEventLater(new DragMoveEvent(UniqueDependencyNode.this, e.getLocationOnScreen()));
                        }
                    } else {
                        if(releaseTimer != null) {
                            // Only moves the point the pending timer will use; no drag events are
                            // raised until it fires.
                            releaseTimer.pt = e.getLocationOnScreen();
                        }
                    }
                }
                
                // diamond is non-null here because the constructor calls rebuildShapes before
                // returning.
                boolean hov = diamond.contains(e.getPoint());
                if(hov != getHover())
                    setHover(hov);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                boolean hov = diamond.contains(e.getPoint());
                if(hov != getHover())
                    setHover(hov);
            }
            
        });
        
        // Registers the node so findNode and getTargets can reach it; destroy undoes this.
        model.addNode(this);
        
        rebuildShapes();
    }

    /**
     * The GroupLayout sizes are overridden by the explicit 20x20 preferred size set right after
     * this call.
     */
    private void initComponents() {
        GroupLayout layout;

        layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 20, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );        
    }
    
    public void destroy() {
        // Removes the node from the model it joined in the constructor, reached through its
        // element.
        getElement().getModel().removeNode(this);
    }

    public ComponentDirectDependency getDependency() {
        return dependency;
    }
    
    /**
     * With the 20x20 preferred size the center is (10,10), giving diamond corners (4,10), (10,4),
     * (16,10), (10,16) and a bounding rectangle at (4,4) of size 12x12.
     */
    private void rebuildShapes() {
        Point center = new Point(getPreferredSize().width / 2, getPreferredSize().height / 2);
        diamond = new Polygon();
        diamond.addPoint(center.x - (DIAMOND_WIDTH / 2), center.y);
        diamond.addPoint(center.x, center.y - (DIAMOND_HEIGHT / 2));
        diamond.addPoint(center.x + (DIAMOND_WIDTH / 2), center.y);
        diamond.addPoint(center.x, center.y + (DIAMOND_HEIGHT / 2));
        
        iconRect = new Rectangle(center.x - (DIAMOND_WIDTH / 2), center.y - (DIAMOND_HEIGHT / 2), DIAMOND_WIDTH, DIAMOND_HEIGHT);
        repaint();
    }
    
    private ElementNode getTargetNode() {
        // Looks the target up by component and attachment ID; the result is null when the model
        // holds no such node.
        return getModel().findNode(dependency.getTargetComponentID(), dependency.getTargetAttachmentID());
    }
    
    @Override
    public NodeStatus getStatus() {
        // A null target component ID means the dependency is unbound: NS_ERROR if it is required,
        // NS_WARNING if it is optional; any bound dependency is NS_OK.
        if(dependency.getTargetComponentID() == null) {
            if(getRequired()) {
                return NodeStatus.NS_ERROR;
            } else {
                return NodeStatus.NS_WARNING;
            }
        }
        
        return NodeStatus.NS_OK;
    }
    
    @Override
    public String getText() {
        StringBuilder   text = new StringBuilder();
        if(availableToBind()) {
            // When availableToBind() is true the label shows the dependency type; otherwise it
            // shows the display name of the component that owns the target node.
            text.append(getType());
        } else {
            ElementNode node = getTargetNode();
            ComponentElement compEl = (ComponentElement)node.getElement();
            text.append(compEl.getComponent().getDisplayName());
        }
        
        return text.toString();
    }

    /*
        When a dependency is unmet, add a menu item for each known component that
        can be used to fulfill the dependency.
    */
    private JPopupMenu createUnboundMenu() {
        JPopupMenu                  menu = new JPopupMenu();
        StringBuilder               id;
        
        id = new StringBuilder();
        // Header reads the ID followed by the type in parentheses, for example "id (type)".
        id.append(getID()); id.append(" ("); id.append(getType()); id.append(")");
        menu.add(new JLabel(" " + id.toString()));
        menu.add(new JLabel(" Unsatisfied Direct Dependency"));
        menu.addSeparator();
        
        JMenu   satisfiersMenu = new JMenu("Satisfiers");
        menu.add(satisfiersMenu);
        
        IAttachableComponentQuery   db = attachment.satisfy();
        List<Component>             compList = new ArrayList<>();
        
        // Active components count only when they are framework components but not instance
        // components.
        for(IAttachableComponent comp : db.activeComponents) {
            if((comp instanceof FrameworkComponent) && !(comp instanceof InstanceComponent)) {
                compList.add((Component)comp);
            }
        }
        
        // Every available framework component is offered.
        for(IAttachableComponent comp : db.availableComponents) {
            if(comp instanceof FrameworkComponent) {
                compList.add((Component)comp);
            }
        }
        
        if(compList.isEmpty()) {
            // A disabled label keeps the Satisfiers submenu from being empty.
            JLabel noneItem = new JLabel(" No Satisfiers Available");
            noneItem.setEnabled(false);
            satisfiersMenu.add(noneItem);
        } else {
            // Orders entries by the natural ordering of Component.
            Collections.sort(compList);
            
            for(Component comp : compList) {
                JMenuItem   satisfierItem;
                StringBuilder entry = new StringBuilder();
                entry.append(comp.getDisplayName()); entry.append(" ("); entry.append(comp.getID()); entry.append(")");
                satisfierItem = new JMenuItem(entry.toString());
                // The component ID is kept as the item name and read again in the click handler to
                // find the module.
                satisfierItem.setName(comp.getID());
                satisfierItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The load and attach steps run through the dispatch service, not directly
                        // in the Swing listener.
                        ServiceFactory.getDispatchService().dispatchFx(() -> {
                            HarmonyModule module = (HarmonyModule)Harmony3Library.getModuleByName(satisfierItem.getName());
                            
                            // A name that matches no module does nothing.
                            if (module == null) {
                                return;
                            }
                            
                            // If module is not added to project yet, add it.
                            if (!ServiceFactory.getProjectService().getProject().getModuleService().isModuleLoaded(satisfierItem.getName())) {
                                // The module is loaded into the project before attaching, so
                                // autoAttach works on a loaded module.
                                ServiceFactory.getProjectService().getProject().getModuleService().loadModule(module);
                            }
                            
                            module.comp.autoAttach(dependency);
                        });
                    }
                });
                satisfiersMenu.add(satisfierItem);
            }
        }
        
        return menu;
    }
    
    private JPopupMenu createBoundMenu() {
        JPopupMenu      menu = new JPopupMenu();
        StringBuilder   id;
        
        id = new StringBuilder();
        id.append(getID()); id.append(" ("); id.append(getType()); id.append(")");
        menu.add(new JLabel(" " + id.toString()));
        menu.add(new JLabel(" Satisfied Direct Dependency"));
        menu.addSeparator();
        
        JMenuItem   item = new JMenuItem("Disconnect");
        
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disconnect sends a single disconnect-all message to the dependency itself, not
                // to the target attachment.
                RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
                ServiceFactory.getDispatchService().dispatchFx(() -> {
                    dependency.handleMessage(msg);
                });
            }
        });
        menu.add(item);
        
        return menu;
    }
    
    @Override
    public JPopupMenu createContextMenu() {
        // Picks the menu by the same availableToBind() test used for dragging and for the label.
        if(availableToBind()) {
            return createUnboundMenu();
        } else {
            return createBoundMenu();
        }
    }
    
    /**
     * Paint method
     * @param g
     */
    @Override
    protected void paintComponent(Graphics g) {
        Dimension sz = getPreferredSize();
        // Recomputes the same diamond as rebuildShapes from the preferred size, so painting does
        // not rely on the diamond field.
        Point center = new Point(sz.width / 2, sz.height / 2);
        
        Polygon polygon = new Polygon();
        polygon.addPoint(center.x - (DIAMOND_WIDTH / 2), center.y);
        polygon.addPoint(center.x, center.y - (DIAMOND_HEIGHT / 2));
        polygon.addPoint(center.x + (DIAMOND_WIDTH / 2), center.y);
        polygon.addPoint(center.x, center.y + (DIAMOND_HEIGHT / 2));
        
        // The fill is chosen from the target component object, while getStatus checks the target
        // component ID.
        if(dependency.getTargetComponent() != null) {
            g.setColor(Ok);
        } else {
            if(dependency.isRequired()) {
                g.setColor(Error);
            } else {
                g.setColor(Warning);
            }
        }
        g.fillPolygon(polygon);
        
        // Not hovered: the upper-left edge is light and the lower-right edge dark, giving a raised
        // look.
        if(!getHover()) {
            g.setColor(shadow);
            g.drawLine(center.x - (DIAMOND_WIDTH / 2), center.y, center.x, center.y + (DIAMOND_HEIGHT / 2));
            g.drawLine(center.x, center.y - (DIAMOND_HEIGHT / 2), center.x + (DIAMOND_WIDTH / 2), center.y);
            
            g.setColor(shadowDark);
            g.drawLine(center.x + (DIAMOND_WIDTH / 2), center.y, center.x, center.y + (DIAMOND_HEIGHT / 2));
            
            g.setColor(highlight);
            g.drawLine(center.x - (DIAMOND_WIDTH / 2), center.y, center.x, center.y - (DIAMOND_HEIGHT / 2));
        } else {
            // Hovered: highlight and shadowDark swap edges, so the diamond looks pressed in.
            g.setColor(shadow);
            g.drawLine(center.x - (DIAMOND_WIDTH / 2), center.y, center.x, center.y + (DIAMOND_HEIGHT / 2));
            g.drawLine(center.x, center.y - (DIAMOND_HEIGHT / 2), center.x + (DIAMOND_WIDTH / 2), center.y);
            
            g.setColor(highlight);
            g.drawLine(center.x + (DIAMOND_WIDTH / 2), center.y, center.x, center.y + (DIAMOND_HEIGHT / 2));
            
            g.setColor(shadowDark);
            g.drawLine(center.x - (DIAMOND_WIDTH / 2), center.y, center.x, center.y - (DIAMOND_HEIGHT / 2));
        }
    }

    /**
     * Does this node intersect with the given point
     * @param pt
     * @return
     */
    @Override
    public boolean intersects(Point pt) {
        // Returns false for a null point or before the shapes are built; the point is tested in
        // this node's local coordinates.
        if((pt == null) || (diamond == null))
            return false;
        return diamond.contains(pt);
    }

    /**
     * Is this link required?
     * @return
     */
    public boolean getRequired() {
        // Decides between error and warning status and between the Error and Warning fill colors
        // when no target is bound.
        return dependency.isRequired();
    }
    
}
