/*
 * Draws a multi-connect dependency as a small colored square in the component graph and handles
 * the mouse gestures on it. Each left-button drag on a node that is free to bind raises one
 * DragStartEvent, then DragMoveEvents, then a DragEndEvent on release. On a bound node a press
 * starts a one-second timer instead. The square, rebuilt whenever the component is resized, is the
 * hit area for hover and for intersects. The context menu lists framework components that can
 * satisfy the dependency: choosing one activates it if needed and auto-attaches it, and a
 * Disconnect All entry appears while connected. The constructor registers the node with the model,
 * and destroy removes it.
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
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

    /**
     * The same object handed to the superclass, kept with its multi-dependency type for
     * getTargetAttachments, isRequired and handleMessage.
     */
    protected ComponentMultiDependency dependency;
    /**
     * Side of the square in pixels; with the 20x20 preferred size the center is (10,10), so the
     * square spans 4 to 16 on both axes.
     */
    private final static int SQUARE_SIZE = 12;
    /**
     * Bevel colors; paintComponent swaps which edges get highlight and which get shadow when the
     * node is hovered.
     */
    private final static Color highlight = new Color(220, 220, 220);
    private final static Color shadow = new Color(130, 130, 130);
    /**
     * Set by the first left drag of a bindable node, so later drags raise move events instead of
     * start events, and release raises an end event only after a start.
     */
    private boolean dragging;
    private Rectangle iconRect;
    private Polygon square;
    /**
     * Non-null only from a left press on an unbindable node until the release or the timer firing,
     * whichever comes first.
     */
    private DelayedReleaseTimer releaseTimer;
    private final static Color shadowDark = new Color(60, 60, 60);

    /**
     * Fill colors chosen from getStatus in paintComponent.
     */
    private final static Color Error = new Color(255, 124, 124);
    private final static Color Ok = new Color(124, 255, 124);
    private final static Color Warning = new Color(255, 249, 142);

    /**
     * One-shot Swing timer started by a press on a node that cannot bind; drags update pt with the
     * latest screen position and a release sets cancel.
     */
    private class DelayedReleaseTimer implements ActionListener {

        Timer timer;
        Point pt;
        public boolean cancel;

        public DelayedReleaseTimer(Point pt) {
            this.pt = pt;
            // Swing timers call actionPerformed on the event dispatch thread, here after 1000 ms.
            timer = new Timer(1000, this);
            timer.start();
            timer.setRepeats(false);
            this.cancel = false;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Clearing the outer field means a later release finds no timer to cancel.
            releaseTimer = null;
            if (cancel) {
                return;
            }
        }

    }

    public MultiDependencyNode(Model model, Element element, ComponentMultiDependency dep) {
        super(model, element, dep);
        dependency = dep;
        initComponents();
        // Both rebuildShapes and paintComponent center on this preferred size rather than the
        // actual bounds.
        this.setPreferredSize(new Dimension(20, 20));
        dragging = false;

        this.addComponentListener(new ComponentListener() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Builds the square that the mouse handlers and intersects test against, so hit
                // tests depend on a resize having happened.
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
                // Only the left button starts a gesture; other buttons leave dragging and the
                // timer untouched.
                if (e.getButton() != MouseEvent.BUTTON1) {
                    return;
                }
                // Each press starts a fresh gesture, so a stale flag cannot turn the next drag
                // into a move without a start.
                dragging = false;
                if (availableToBind() == false) {
                    releaseTimer = new DelayedReleaseTimer(e.getLocationOnScreen());
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.getButton() != MouseEvent.BUTTON1) {
                    return;
                }
                // The end event is raised only if this gesture raised a DragStartEvent.
                if (dragging) {
                    Events.raiseEventLater(new DragEndEvent(MultiDependencyNode.this));
                }
                if (releaseTimer != null) {
                    // Marks the pending timer as ended by the release before the field is dropped.
                    releaseTimer.cancel = true;
                    releaseTimer = null;
                }
                dragging = false;

            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // Motion events stop once the pointer leaves, so hover must be cleared here or it
                // would stay on.
                if(getHover() == true)
        {
            setHover(false);
        }
            }

        });

        addMouseMotionListener(new MouseMotionListener() {

            @Override
            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    // A node free to bind drags a new connection; the first drag event announces
                    // the start point, later ones report moves, all queued through
                    // raiseEventLater.
                    if (availableToBind()) {
                        if (dragging == false) {
                            Events.raiseEventLater(new DragStartEvent(MultiDependencyNode.this, e.getLocationOnScreen()));
                            dragging = true;
                        } else {
                            Events.raiseEventLater(new DragMoveEvent(MultiDependencyNode.this, e.getLocationOnScreen()));
                        }
                    } else if (releaseTimer != null) {
                        releaseTimer.pt = e.getLocationOnScreen();
                    }
                }
                // Hover is tracked during drags as well as plain moves, and setHover is called
                // only when the state changes.
                boolean hov = square.contains(e.getPoint());
        if(hov != getHover())
        {
            setHover(hov);
        }                
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                 boolean hov = square.contains(e.getPoint());
        if(hov != getHover())
        {
            setHover(hov);
        }
            }

        });

        // Registration comes last, after all listeners exist; destroy undoes it.
        model.addNode(this);
    }

    /**
     * GroupLayout gaps prefer 20 wide and 30 tall, but the constructor then sets the preferred
     * size to 20x20.
     */
    @SuppressWarnings("unchecked")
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

    public void destroy() {
        this.getElement().getModel().removeNode(this);
    }

    public ComponentMultiDependency getDependency() {
        return dependency;

    }

    /**
     * Uses the preferred size, not the current bounds, so with 20x20 the square corners are (4,4),
     * (16,4), (16,16) and (4,16), and iconRect covers the same 12x12 area.
     */
    private void rebuildShapes() {
        Dimension sz = this.getPreferredSize();
        Point center = new Point(sz.width / 2, sz.height / 2);
        square = new Polygon();

        square.addPoint(center.x - (SQUARE_SIZE / 2), center.y - (SQUARE_SIZE / 2));
        square.addPoint(center.x + (SQUARE_SIZE / 2), center.y - (SQUARE_SIZE / 2));
        square.addPoint(center.x + (SQUARE_SIZE / 2), center.y + (SQUARE_SIZE / 2));
        square.addPoint(center.x - (SQUARE_SIZE / 2), center.y + (SQUARE_SIZE / 2));
        iconRect = new Rectangle(center.x - (SQUARE_SIZE / 2), center.y - (SQUARE_SIZE / 2), SQUARE_SIZE, SQUARE_SIZE);
        repaint();
    }

    /**
     * Returns a new set each call, empty when there is no dependency or no target; each target
     * attachment is looked up by its owner component ID and its own ID, and attachments with no
     * node are skipped.
     */
    public Set<ElementNode> getTargetNodes() {
        Set<ElementNode> nodeSet = new HashSet<ElementNode>();
        if (dependency == null || dependency.getTargetAttachments().isEmpty()) {
            return nodeSet;
        }
        Model model = this.getElement().getModel();
        for (ComponentAttachment atch : dependency.getTargetAttachments()) {
            ElementNode node = model.findNode(atch.getOwner().getOwnerComponent().getID(), atch.getID());
            if (node != null) {
                nodeSet.add(node);
            }
        }
        return nodeSet;

    }

    /**
     * With no targets a required dependency is an error and an optional one a warning; one or more
     * targets makes it OK whether or not it is required.
     */
    @Override
    public NodeStatus getStatus() {
        if (dependency.getTargetAttachments().isEmpty()) {
            if (getRequired()) {
                return NodeStatus.NS_ERROR;
            } else {
                return NodeStatus.NS_WARNING;
            }
        } else {
            return NodeStatus.NS_OK;
        }
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        // A node still available to bind reads "Unbound", otherwise "Bound".
        if (this.availableToBind()) {
            return "Unbound";
        } else {
            return "Bound";
        }
    }

    /**
     * Builds a new menu on every call: a header with ID and type, a Satisfiers submenu, and
     * optionally Disconnect All.
     */
    @Override
    public JPopupMenu createContextMenu() {
        final JPopupMenu menu = new JPopupMenu();
        final StringBuilder id = new StringBuilder();
        id.append(getID());
        id.append(" (");
        id.append(getType());
        id.append(")");
        menu.add(new JLabel(" " + id.toString()));
        menu.add(new JLabel(" Multi-Connect Dependency"));
        menu.addSeparator();
        JMenu satisfiersMenu = new JMenu("Satisfiers");
        menu.add(satisfiersMenu);

        // The query splits candidate components into already active ones and ones that are
        // available but not active.
        IAttachableComponentQuery db = attachment.satisfy();

        List<Component> compList = new ArrayList<Component>();

        // Only FrameworkComponent instances are kept; active ones are added before available ones,
        // and the combined list is then sorted by the components' natural order.
        for (IAttachableComponent comp : db.activeComponents) {

            if (!(comp instanceof FrameworkComponent)) {
                continue;
            }

            compList.add((Component) comp);
        }
        for (IAttachableComponent comp : db.availableComponents) {

            if (!(comp instanceof FrameworkComponent)) {
                continue;
            }

            compList.add((Component) comp);
        }

        Collections.sort(compList);

        if (compList.isEmpty()) {

            JLabel noneItem = new JLabel(" No Consumers Available");
            noneItem.setEnabled(false);
            satisfiersMenu.add(noneItem);
        } else {
            for (Component comp : compList) {

                StringBuilder entry = new StringBuilder();
                entry.append(comp.getDisplayName());

                entry.append(" (");
                entry.append(comp.getID());
                entry.append(")");

                // The item's name holds the component ID so the listener can look the component up
                // when clicked.
                final JMenuItem item2 = new JMenuItem(entry.toString());
                item2.setName(comp.getID());
                item2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        try {
                            // Uses the active component if there is one; otherwise activates it by
                            // ID and fetches it again, giving up if activation returns false,
                            // before autoAttach connects it to this dependency.
                            IAttachableComponent targetComp = (IAttachableComponent) (dependency.getOwner().getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(item2.getName()));

                            if (targetComp == null) {
                                boolean res = dependency.getOwner().getOwnerComponent().getDatabase().getComponentManager().activateComponent(item2.getName());
                                if (!res) {
                                    return;
                                }
                                targetComp = (IAttachableComponent) (dependency.getOwner().getOwnerComponent().getDatabase().getComponentManager().getActiveComponent(item2.getName()));
                            }

                            targetComp.autoAttach(dependency);
                        } catch (Exception e1) {
                              
                        }
                    }
                });
                satisfiersMenu.add(item2);
            }
        }
        // Disconnect All appears only while the attachment reports a connection, and it sends a
        // RequestDisconnectAllMessage to the dependency.
        if (attachment.isConnected()) {
            menu.addSeparator();
            final JMenuItem item2 = new JMenuItem("Disconnect All");
            item2.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
                    dependency.handleMessage(msg);

                }
            });
            menu.add(item2);

        }

        return menu;
    }

    /**
     * Recomputes the same square from the preferred size on each paint, fills it by status, then
     * draws a two-tone border whose edge colors swap on hover.
     */
    @Override
    protected void paintComponent(Graphics g) {
        Dimension sz = this.getPreferredSize();

        Point center = new Point(sz.width / 2, sz.height / 2);
        int x1 = center.x - (SQUARE_SIZE / 2), x2 = center.x + (SQUARE_SIZE / 2);
        int y1 = center.y - (SQUARE_SIZE / 2), y2 = center.y + (SQUARE_SIZE / 2);

        Polygon p = new Polygon();
        p.addPoint(x1, y1);
        p.addPoint(x2, y1);
        p.addPoint(x2, y2);
        p.addPoint(x1, y2);

        if (this.getStatus() == NodeStatus.NS_OK) {
            g.setColor(Ok);
        } else if (this.getStatus() == NodeStatus.NS_ERROR) {
            g.setColor(Error);
        } else {
            g.setColor(Warning);
        }
        g.fillPolygon(p);

        if (getHover() == false) {
            // Unhovered, the bottom and right edges are light and the top and left edges dark.
            g.setColor(highlight);
            g.drawLine(x1, y2, x2, y2);
            g.drawLine(x2, y2, x2, y1);
            g.setColor(shadow);
            g.drawLine(x1, y2, x1, y1);
            g.drawLine(x1, y1, x2, y1);
        }
        else
        {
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
        // The point must be in this node's own coordinates, the same space the square was built
        // in.
        if (square.contains(pt)) {
            return true;
        }
        return false;
    }

    public boolean getRequired() {
        return dependency.isRequired();
    }

    /**
     * Like getTargetNodes, but it uses getModel(), casts each found node to
     * ComponentAttachmentNode and assumes the dependency is set.
     */
    @Override
    public Set<ComponentAttachmentNode> getTargets() {
        Set<ComponentAttachmentNode> targets = new HashSet<ComponentAttachmentNode>();
        for (ComponentAttachment atch : dependency.getTargetAttachments()) {
            ComponentAttachmentNode node = (ComponentAttachmentNode) this.getModel().findNode(atch.getOwner().getOwnerComponent().getID(), atch.getID());

            if (node != null) {
                targets.add(node);
            }
        }
        return targets;
    }
}
