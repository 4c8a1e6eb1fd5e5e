/*
 * Draws and drives a small square graph node for a dependency that can connect to several targets,
 * colouring the square by whether it has targets and whether it is required. The constructor
 * registers resize, mouse and motion listeners and then adds the node to the model; destroy
 * removes it again. Left-button drags on an unbound node raise drag start, move and end events,
 * while a press on a bound node starts a one-second timer instead. The right-click menu lists
 * framework components that can satisfy the dependency, auto-attaching the chosen one, and offers
 * a disconnect-all action when connected.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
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

public class MultiDependencyNode extends DependencyAttachmentNode {
    protected ComponentMultiDependency dependency;
    private final static int SQUARE_SIZE = 12;

    private static final Color highlight = new Color(220, 220, 220);
    private static final Color shadow = new Color(130, 130, 130);
    private static final Color shadowDark = new Color(60, 60, 60);
    private static final Color Error = new Color(255, 124, 124);
    private static final Color Ok = new Color(124, 255, 124);
    private static final Color Warning = new Color(0xff, 0xf9, 0x8e);

    /**
     * Set on the first left-button drag of an unbound node, so that later drag moves and the
     * release raise move and end events rather than another start.
     */
    private boolean dragging;

    // Bounds of the drawn icon
    private Rectangle iconRect;
    /**
     * Built only in rebuildShapes, which the resize listener calls; hover and intersects tests
     * read it from there.
     */
    private Polygon square;

    // Delayed release timer
    private DelayedReleaseTimer releaseTimer;

    /**
     * Holds the screen point of a press on an already bound node; mouseDragged keeps pt current
     * and mouseReleased sets cancel and drops the reference.
     */
    private class DelayedReleaseTimer implements ActionListener {
        Timer timer;
        Point pt;
        public boolean cancel;

        public DelayedReleaseTimer(Point pt) {
            this.pt = pt;
            // One-second delay; with repeats turned off the timer fires once and then clears the
            // outer releaseTimer field.
            timer = new Timer(1000, this);
            timer.start();
            timer.setRepeats(false);
            cancel = false;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            releaseTimer = null;
            if(cancel)
                return;
        }
    }

    /**
     * Listeners are attached before model.addNode, so the node already reacts to input once the
     * model holds it.
     */
    public MultiDependencyNode(Model model, Element element, ComponentMultiDependency dep) {
        super(model, element, dep);
        this.dependency = dep;
        initComponents();
        setPreferredSize(new Dimension(20, 20));
        dragging = false;

        addComponentListener(new ComponentListener() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The hit-test square must follow size changes, so it is rebuilt on each resize.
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

        // Add a mouse listener that tracks left-button press/release for dragging
        // and clears the node hover state when the mouse leaves the node.
        this.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                if(e.getButton() == MouseEvent.BUTTON1) {
                    dragging = false;
                    // A bound node does not start a drag; it only records the press point in a
                    // delayed release timer.
                    if(!MultiDependencyNode.this.availableToBind())
                        releaseTimer = new DelayedReleaseTimer(e.getLocationOnScreen());
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if(e.getButton() == MouseEvent.BUTTON1) {
                    if(dragging) {
                        // A drag end is raised only if a drag start was raised earlier in this
                        // press, keeping start and end paired.
                        Events.raiseEventLater(new DragEndEvent(MultiDependencyNode.this));
                    }
                    if(releaseTimer != null) {
                        // Marking cancel and dropping the reference stops the pending timer from
                        // being treated as live after the button is up.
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
                if(getHover()) setHover(false);
            }

        });

        // Add a mouse motion listener that updates the node hover state as the
        // mouse enters and leaves the node icon boundaries.
        this.addMouseMotionListener(new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {

                // Raise drag events for left-button drags
                if(SwingUtilities.isLeftMouseButton(e)) {
                    // Unbound nodes raise DragStartEvent on the first drag event and DragMoveEvent
                    // on each one after it, all with screen coordinates.
                    if(MultiDependencyNode.this.availableToBind()) {
                        if(!dragging) {
                            Events.raiseEventLater(new DragStartEvent(MultiDependencyNode.this, e.getLocationOnScreen()));
                            dragging = true;
                        }
                        else {
                            Events.raiseEventLater(new DragMoveEvent(MultiDependencyNode.this, e.getLocationOnScreen()));
                        }
                    }
                    else {
                        if(releaseTimer != null)
                            releaseTimer.pt = e.getLocationOnScreen();
                    }
                }

                // Hover is recomputed during drags too, and setHover is called only when the state
                // flips, not on every event.
                boolean hov = square.contains(e.getPoint());
                if(hov != getHover()) {
                    setHover(hov);
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                boolean hov = square.contains(e.getPoint());
                if(hov != getHover()) {
                    setHover(hov);
                }
            }

        });

        model.addNode(this);
    }

    /**
     * Gaps of up to 20 by 30 pixels, stretchable to Short.MAX_VALUE; the constructor then sets the
     * preferred size to 20 by 20.
     */
    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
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

    /**
     * Reaches the model through the element, which undoes the model.addNode call made in the
     * constructor.
     */
    public void destroy() {
        getElement().getModel().removeNode(this);
    }


    public ComponentMultiDependency getDependency() {
        return dependency;
    }

    /**
     * Uses the preferred size, not the current size: with the 20 by 20 preferred size the centre
     * is (10,10) and the 12-pixel square spans 4 to 16 on both axes.
     */
    private void rebuildShapes() {
        // Square
        Dimension sz = getPreferredSize();
        Point center = new Point(sz.width / 2, sz.height / 2);
        square = new Polygon();
        square.addPoint(center.x-SQUARE_SIZE/2, center.y-SQUARE_SIZE/2);
        square.addPoint(center.x+SQUARE_SIZE/2, center.y-SQUARE_SIZE/2);
        square.addPoint(center.x+SQUARE_SIZE/2, center.y+SQUARE_SIZE/2);
        square.addPoint(center.x-SQUARE_SIZE/2, center.y+SQUARE_SIZE/2);

        // Update the icon rect
        iconRect = new Rectangle(center.x-SQUARE_SIZE/2, center.y-SQUARE_SIZE/2, SQUARE_SIZE, SQUARE_SIZE);

        // Repaint the node
        repaint();
    }

    /**
     * Resolves each target attachment to its graph node by owner component ID and attachment ID;
     * targets with no node in the model are skipped, and a null dependency or empty target list
     * gives an empty set.
     */
    public Set<ElementNode> getTargetNodes() {
        Set<ElementNode> nodeSet = new HashSet<>();
        if(dependency == null || dependency.getTargetAttachments().isEmpty())
            return nodeSet;

        Model model = getElement().getModel();
        for(ComponentAttachment atch : dependency.getTargetAttachments()) {
            ElementNode node = model.findNode(atch.getOwner().getOwnerComponent().getID(), atch.getID());
            if(node != null)
                nodeSet.add(node);
        }
        return nodeSet;
    }

    /**
     * No targets gives NS_ERROR when the dependency is required and NS_WARNING when it is
     * optional; any target at all gives NS_OK.
     */
    @Override
    public NodeStatus getStatus() {
        if (dependency.getTargetAttachments().isEmpty()) {
            if (this.getRequired())
                return NodeStatus.NS_ERROR;

            return NodeStatus.NS_WARNING;
        }

        return NodeStatus.NS_OK;
    }

    /**
     * Reports "Unbound" while availableToBind is true and "Bound" otherwise.
     */
    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        if (this.availableToBind()) {
            return "Unbound";
        } else {
            return "Bound";
        }
    }

    /**
     * The menu is rebuilt from a fresh satisfier query each time it is shown, so it reflects the
     * current database state.
     */
    @Override
    public JPopupMenu createContextMenu() {
        final JPopupMenu menu = new JPopupMenu();
        StringBuilder id = new StringBuilder();
        id.append(getID());
        id.append(" (");
        id.append(getType());
        id.append(")");
        // The header reads as the node ID followed by its type in brackets, for example " id
        // (type)".
        menu.add(new JLabel(" " + id.toString()));
        menu.add(new JLabel(" Multi-Connect Dependency"));

        menu.addSeparator();

        // Create the menu of satisfiers
        JMenu satisfiersMenu = new JMenu("Satisfiers");
        menu.add(satisfiersMenu);
        IAttachableComponentQuery db = attachment.satisfy();

        // Grab all active and available framework components from the satisfier query.
        List<Component> compList = new ArrayList<>();
        // Active components are gathered before available ones, and anything that is not a
        // FrameworkComponent is dropped from both lists.
        for(IAttachableComponent comp : db.activeComponents) {
            if(!(comp instanceof FrameworkComponent))
                continue;
            compList.add((Component) comp);
        }
        for(IAttachableComponent comp : db.availableComponents) {
            if(!(comp instanceof FrameworkComponent))
                continue;
            compList.add((Component) comp);
        }
        // Sorting uses Component's natural ordering, so menu order does not depend on which query
        // list a component came from.
        Collections.sort(compList);

        // If there are no consumers available, display an information menu item
        // to the user.
        if(compList.isEmpty()) {
            final JLabel noneItem = new JLabel(" No Consumers Available");
            noneItem.setEnabled(false);
            satisfiersMenu.add(noneItem);
        }

        // Otherwise, populate the menu with the given list of consumers.
        else {
            for(final Component comp : compList) {
                StringBuilder entry = new StringBuilder();
                entry.append(comp.getDisplayName());
                entry.append(" (");
                entry.append(comp.getID());
                entry.append(")");
                JMenuItem item = new JMenuItem(entry.toString());
                // The component ID is stored as the item name, and the click handler later looks
                // the module up by that name.
                item.setName(comp.getID());

                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Module lookup, loading and attaching all run inside the dispatched task,
                        // not in the menu action itself.
                        ServiceFactory.getDispatchService().dispatchFx(() ->
                        {
                            HarmonyModule module = (HarmonyModule) Harmony3Library.getModuleByName(item.getName());
                            // A name with no matching module leaves the click with no effect.
                            if(module == null)
                                return;

                            // The module is loaded into the project first when needed, so that
                            // autoAttach runs against a loaded module.
                            if(!ServiceFactory.getProjectService().getProject().getModuleService().isModuleLoaded(item.getName())) {
                                ServiceFactory.getProjectService().getProject().getModuleService().loadModule(module);
                            }

                            module.comp.autoAttach(dependency);
                        });
                    }
                });

                satisfiersMenu.add(item);
            }
        }

        // The disconnect option is offered only while the attachment reports a connection.
        if(attachment.isConnected()) {
            menu.addSeparator();
            // Add remove option
            JMenuItem item = new JMenuItem("Disconnect All");
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
                    // Disconnecting is done by sending a RequestDisconnectAllMessage to the
                    // dependency in a dispatched task, not by removing targets here.
                    ServiceFactory.getDispatchService().dispatchFx(() -> dependency.handleMessage(msg));
                }
            });
            menu.add(item);
        }

        return menu;
    }


    /**
     * Recomputes the same square as rebuildShapes from the preferred size, so with 20 by 20 the
     * corners are (4,4) and (16,16) whatever the real component size.
     */
    @Override
    protected void paintComponent(Graphics g) {
        // Square
        Dimension sz = getPreferredSize();
        Point center = new Point(sz.width / 2, sz.height / 2);
        int x1, x2, y1, y2;
        x1 = center.x - SQUARE_SIZE/2;
        x2 = center.x + SQUARE_SIZE/2;
        y1 = center.y - SQUARE_SIZE/2;
        y2 = center.y + SQUARE_SIZE/2;
        Polygon p = new Polygon();
        p.addPoint(x1, y1);
        p.addPoint(x2, y1);
        p.addPoint(x2, y2);
        p.addPoint(x1, y2);

        // Paint the square using fill color based on status
        if(this.getStatus() == NodeStatus.NS_OK)
            g.setColor(Ok);
        else if(this.getStatus() == NodeStatus.NS_ERROR)
            g.setColor(Error);
        else
            g.setColor(Warning);

        g.fillPolygon(p);

        // Draw the bevel
        if(!getHover()) {
            g.setColor(highlight);
            g.drawLine(x1, y2, x2, y2);
            g.drawLine(x2, y2, x2, y1);
            g.setColor(shadow);
            g.drawLine(x1, y2, x1, y1);
            g.drawLine(x1, y1, x2, y1);
        }
        else {
            g.setColor(shadow);
            g.drawLine(x1, y2, x2, y2);
            g.drawLine(x2, y2, x2, y1);
            g.setColor(highlight);
            g.drawLine(x1, y2, x1, y1);
            g.drawLine(x1, y1, x2, y1);
        }
    }

    @Override
    public boolean intersects(Point pt) {
        // Hit-testing uses the cached square from rebuildShapes, not the whole component bounds.
        return square.contains(pt);
    }

    /**
     * Whether a missing target counts as an error in getStatus depends on this flag.
     */
    public boolean getRequired() {
        return dependency.isRequired();
    }


    /**
     * Same lookup as getTargetNodes, but each found node is cast to ComponentAttachmentNode, and
     * the dependency is read without a null check.
     */
    @Override
    public Set<ComponentAttachmentNode> getTargets() {
        Set<ComponentAttachmentNode> targets = new HashSet<>();
        for(ComponentAttachment atch : dependency.getTargetAttachments()) {
            ComponentAttachmentNode node = (ComponentAttachmentNode) getModel().findNode(atch.getOwner().getOwnerComponent().getID(), atch.getID());
            if(node != null)
                targets.add(node);
        }
        return targets;
    }
}
