/*
 * Shows the child components of one container as movable elements on a Swing panel and lets the
 * user drop new components in, pan, move elements, select them and link attachment nodes. The
 * container's children become elements through createElement and are held in the Model, which
 * calls back elementAdded and elementRemoved to add or remove them as Swing children. Input
 * reaches the panel through its own listeners and through the Events bus, whose handleEvent
 * dispatches to handlers that share the State field and mostly ignore events unless this graph's
 * container is the active group. Element positions are written by saveData and restored by
 * stateLoaded. The first rebuild is queued on the event thread and is cancelled if loadState runs
 * first.
 */
package com.microchip.mh3.componentgraph;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.GroupComponent;
import com.microchip.h3.database.component.IContainerComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.UniqueComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.dbinterface.IDataProvider;
import com.microchip.mh3.Core;
import com.microchip.mh3.componentgraph.dragelement.DragElement;
import com.microchip.mh3.componentgraph.generatorelement.GeneratorElement;
import com.microchip.mh3.componentgraph.groupelement.GroupElement;
import com.microchip.mh3.componentgraph.node.ComponentAttachmentNode;
import com.microchip.mh3.componentgraph.node.DependencyAttachmentNode;
import com.microchip.mh3.componentgraph.uniqueelement.UniqueElement;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.ui.availabletree.AvailableTreeUI;
import com.microchip.mh3.windowmanager.WindowManager;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;
import com.microchip.utils.odm.DataNode;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Ordered by the IDs of the containers' owner components, so a sorted collection of graphs follows
 * those IDs.
 */
public class Graph extends JPanel implements IDataProvider, EventHandler, Model.ModelListener, Comparable<Graph> {
    /**
     * The component whose children are drawn here; handlers compare it with the active group to
     * decide whether this graph should react.
     */
    IContainerComponent container;
    /**
     * Taken from the owner component in the constructor and used for selection, activation and
     * data-provider registration.
     */
    ConfigurationDatabase database;
    
    private Model model;
    private Layout layout;
    /**
     * Non-null only while a node connection is being dragged; paint draws the rubber-band line
     * only when it is set.
     */
    private ConnectionState connectionState;
    
    boolean dragging;
    DragElement dragElement;
    /**
     * Drop position in panel coordinates, kept after a drag ends so componentActivated can place
     * the newly activated element where it was dropped.
     */
    Point dragPoint;
    Point dropPoint;
    /**
     * Component being dragged in from the tree; cleared by componentActivated once the dropped
     * component's activation event arrives.
     */
    Component dragComponent;
    
    private ComponentElement translateElement;
    /**
     * Screen location of the last translate event; each move applies only the difference from this
     * point.
     */
    private Point translatePointLast;
    
    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGHT = 400;
    
    private Cursor openHandCursor;
    private Cursor closedHandCursor;
    /**
     * Screen location of the last pan drag, used to compute PanMoveEvent deltas.
     */
    private Point panPointLast;
    
    /**
     * Interaction mode that gates mouse, key and node events so pan, translate and connect
     * gestures cannot overlap.
     */
    private State state;
    
    /**
     * Pending deferred rebuild; setting it to null cancels the queued run.
     */
    private RebuildRequest rebuildRequest;
    
    /* Event Declarations */
    public static class RepaintEvent extends Event {
        @Override public String getID() { return "Graph.RepaintEvent"; }
    }
    
    /**
     * Carries the pointer movement in screen pixels since the previous pan drag event.
     */
    public static class PanMoveEvent extends Event {
        public int deltaX;
        public int deltaY;
        @Override public String getID() { return "Graph.PanMoveEvent"; }
    }
    
    @Override
    public int compareTo(Graph o) {
        // Throws if either container's owner component or ID is null.
        return container.getOwnerComponent().getID().compareTo(o.container.getOwnerComponent().getID());
    }
    
    /**
     * Spacebar moves NONE to PAN_READY, a left press moves on to PAN_DOWN and release returns to
     * PAN_READY; releasing space returns to NONE. TRANSLATING and CONNECTING are entered only from
     * NONE.
     */
    private enum State {
        NONE,
        TRANSLATING,
        PAN_READY,
        PAN_DOWN,
        CONNECTING,
        CONTEXT_MENU
    }
    
    /**
     * Runs on the event thread after construction; it rebuilds with auto-arrange unless loadState
     * has since cleared the field.
     */
    private class RebuildRequest implements Runnable {
        @Override
        public void run() {
            if(rebuildRequest == null)
                return;
            
            // Cleared before rebuilding so a second run of the same request does nothing.
            rebuildRequest = null;
            rebuild(true);
        }
    }
    
    public Graph(IContainerComponent comp, Dimension sz) {
        container = comp;
        database = comp.getOwnerComponent().getDatabase();
        
        // No layout manager, so element locations set through setLocation or by Layout are kept as
        // they are.
        setLayout(null);
        setSize(sz);
        
        addMouseListener(new PanelMouseListener());
        addKeyListener(new PanelKeyListener());
        addMouseMotionListener(new PanelMouseMotionListener());
        
        // Only viewable containers take part in saving and loading; destroy checks the same
        // condition before unregistering.
        if(comp.isViewable()) { database.addDataProvider(this); }
        model = new Model(comp);
        model.addListener(this);
        layout = new Layout();
        setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        
        // Either cursor may be null if the image cannot be read.
        openHandCursor = createCustomCursor("/com/microchip/mh3/resources/open_hand_icon.png", new Point(0,0), "MHC_OPEN_HAND");
        closedHandCursor = createCustomCursor("/com/microchip/mh3/resources/closed_hand_icon.png", new Point(0,0), "MHC_CLOSE_HAND");
        
        setBackground(new Color(100, 100, 100));
        
        // Queued rather than run now, so that if saved state is loaded before the event queue gets
        // here, loadState can cancel the auto-arranged rebuild.
        rebuildRequest = new RebuildRequest();
        SwingUtilities.invokeLater(rebuildRequest);
        
        state = State.NONE;
        
        // Registers with the event bus; destroy must be called to remove this handler again.
        Events.addHandler(this);
    }
    
    /**
     * Undoes the registrations made in the constructor; call it when the graph is discarded, or it
     * keeps receiving events.
     */
    public void destroy() {
        if(container.isViewable() && database != null) { database.removeDataProvider(this); }
        Events.removeHandler(this);
    }
    
    /**
     * Resets the mode so a gesture interrupted by switching views does not carry over.
     */
    public void showing() {
        state = State.NONE;
    }
    
    public void hiding() {
        state = State.NONE;
    }
    
    /**
     * Loads the image from the classpath through Core's class and turns it into a cursor with the
     * given hotspot; an IOException while reading gives null instead of a cursor.
     */
    private Cursor createCustomCursor(String resource, Point hotspot, String name) {
        InputStream imgStream = Core.getInstance().getClass().getResourceAsStream(resource);
        BufferedImage img = null;
        try { img = ImageIO.read(imgStream); }
        catch(IOException ex) { return null; }
        return Toolkit.getDefaultToolkit().createCustomCursor(img, hotspot, name);
    }
    
    private class PanelMouseListener implements MouseListener {    
        public void mouseClicked(MouseEvent evt) { }
        /**
         * A left press on the empty background clears the selection when idle or translating; in
         * PAN_READY it starts a pan instead.
         */
        public void mousePressed(MouseEvent evt) {
            if(evt.getButton() == MouseEvent.BUTTON1) {
                if(state == State.TRANSLATING || state == State.NONE) {
                    database.getComponentManager().clearSelection();
                }
                else if(state == State.PAN_READY) {
                    state = State.PAN_DOWN;
                    setCursor(closedHandCursor);
                    // Screen coordinates are used so the deltas do not depend on where the panel
                    // currently sits.
                    panPointLast = evt.getLocationOnScreen();
                }
            }
        }
        
        public void mouseReleased(MouseEvent evt) {
            // Space is still held here, so the graph goes back to ready-to-pan, not to NONE.
            if(evt.getButton() == MouseEvent.BUTTON1 && state == State.PAN_DOWN) {
                state = State.PAN_READY;
                setCursor(openHandCursor);
            }
        }
        public void mouseEntered(MouseEvent evt) { }
        public void mouseExited(MouseEvent evt) { }
    }
    
    private class PanelKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e) { }
        public void keyPressed(KeyEvent e) {
            // Delete deactivates the selected components in any state; space starts pan mode only
            // from NONE, so it cannot interrupt a translate or connect.
            if(e.getKeyCode() == KeyEvent.VK_DELETE) {
                database.getComponentManager().deactivateSelectedComponents(true);
            }
            else if(state == State.NONE && e.getKeyCode() == KeyEvent.VK_SPACE) {
                state = State.PAN_READY;
                setCursor(openHandCursor);
            }
        }
        
        public void keyReleased(KeyEvent e) {
            // Releasing space ends panning whether or not the mouse button is still down.
            if((state == State.PAN_READY || state == State.PAN_DOWN) && e.getKeyCode() == KeyEvent.VK_SPACE) {
                state = State.NONE;
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }
    
    private class PanelMouseMotionListener implements MouseMotionListener {
        public void mouseDragged(MouseEvent evt) {
            // For example, with the last point (100,200) and the pointer now at (110,195), the
            // event carries deltaX 10 and deltaY -5, and (110,195) becomes the new last point.
            if(state == State.PAN_DOWN) {
                PanMoveEvent moveEvt = new PanMoveEvent();
                moveEvt.deltaX = evt.getLocationOnScreen().x - panPointLast.x;
                moveEvt.deltaY = evt.getLocationOnScreen().y - panPointLast.y;
                panPointLast = evt.getLocationOnScreen().getLocation();
                Events.raiseEvent(moveEvt);
            }
        }
        
        public void mouseMoved(MouseEvent evt) { }
    }
    
    /**
     * Generator components are tested first. Instance components get no element of their own and
     * return null without a log entry; any other unknown type is logged and also returns null.
     */
    private ComponentElement createElement(Component comp) {
        if(comp instanceof GeneratorComponent) {
            return new GeneratorElement(model, (GeneratorComponent)comp);
        }
        else if(!(comp instanceof InstanceComponent)) {
            if(comp instanceof UniqueComponent) {
                return new UniqueElement(model, comp);
            }
            else if(comp instanceof GroupComponent) {
                return new GroupElement(model, comp);
            }
            else {
                Log.write("Graph", Log.Severity.Error, String.format("Unknown component type: %s", comp.getClass().getSimpleName()));
            }
        }
        
        return null;
    }
    
    /**
     * Model callback: the element becomes a Swing child before Layout arranges it, since its
     * position is set on that child.
     */
    public void elementAdded(Element el) {
        add(el);
        layout.arrange(this, model, el);
        Events.raiseEventLater(new RepaintEvent());
    }

    /**
     * Model callback: removes the element's Swing child and queues a repaint event for other
     * views.
     */
    public void elementRemoved(Element el) {
        Events.raiseEventLater(new RepaintEvent());
        remove(el);
    }

    /**
     * Repaints this panel directly and also notifies other views through a queued RepaintEvent.
     */
    public void stateChanged() {
        Events.raiseEventLater(new RepaintEvent());
        repaint();
    }
    
    /**
     * Discards all Swing children and model elements, then creates one element per child
     * component. autoArrange chooses model.addElement; otherwise model.insertElement is used, as
     * when positions are about to be restored from saved data.
     */
    private void rebuild(boolean autoArrange) {
        removeAll();
        model.removeAllElements();
        
        for(Component comp: container.getChildComponents()) {
            if(autoArrange) { model.addElement(createElement(comp)); }
            else { model.insertElement(createElement(comp)); }
        }
        
        Events.raiseEventLater(new RepaintEvent());
    }
    
    /**
     * The GraphState child is always added, even when there is no model to fill it.
     */
    public void saveState(DataNode node) {
        DataNode graphNode = node.addChild("GraphState");
        if(model != null) {
            model.saveState(graphNode);
        }
    }
    
    public void loadState(DataNode node) {
        if(node == null) { return; }
        
        // Cancels the queued initial rebuild so it cannot replace the state being loaded.
        rebuildRequest = null;
        
        // May be null if the saved data has no GraphState child; that value is passed to the model
        // as it is.
        DataNode graphNode = node.getFirstChildByName("GraphState");
        if(model != null) {
            model.loadState(graphNode);
        }
        
        repaint();
    }
    
    /**
     * Writes a ComponentGraph node tagged with the owner component's ID, holding one
     * ElementPosition per element; for example two elements give two children, each with its id, x
     * and y.
     */
    public void saveData(DataNode dataNode) {
        DataNode graphUINode = dataNode.addChild("ComponentGraph");
        graphUINode.setAttribute("id", container.getOwnerComponent().getID());
        
        // Built detached and attached only when non-empty, so an empty graph writes no
        // ElementPositions node, which stateLoaded later reads as a request to auto-arrange.
        DataNode positionsNode = new DataNode("ElementPositions");
        for(Element el: model.getElements()) {
            DataNode elementPositionNode = positionsNode.addChild("ElementPosition");
            elementPositionNode.setAttribute("id", el.getID());
            elementPositionNode.setIntegerAttribute("x", el.getX());
            elementPositionNode.setIntegerAttribute("y", el.getY());
        }
        
        if(positionsNode.getChildCount() > 0) {
            graphUINode.addChild(positionsNode);
        }
    }
    
    /**
     * Scans every saved position; if several share the element's ID, the last one wins, and an
     * element with no match keeps its current location.
     */
    private void loadElementPosition(List<DataNode> positions, Element el) {
        for(DataNode node: positions) {
            if(node.hasAttribute("id") && node.getAttribute("id").equals(el.getID())) {
                int x = node.getIntegerAttribute("x");
                int y = node.getIntegerAttribute("y");
                el.setLocation(x, y);
            }
        }
    }
    
    public void stateLoaded(DataNode dataNode) {
        if(dataNode == null) { return; }
        
        //Load the viewer's state.
        loadState(dataNode);
        
        // The first ComponentGraph node that either has no id or matches this graph's owner is
        // used; a node without an id matches any graph.
        List<DataNode> graphNodes = dataNode.getChildrenByName("ComponentGraph");
        DataNode graphUINode = null;
        for(DataNode node: graphNodes) {
            if(!node.hasAttribute("id") || node.getAttribute("id").equals(container.getOwnerComponent().getID())) {
                graphUINode = node;
                break;
            }
        }
        
        if(graphUINode != null) {
            DataNode elementPositionsNode = graphUINode.getFirstChildByName("ElementPositions");
            // Auto-arranges only when no positions were saved; otherwise elements are inserted and
            // then moved to their saved spots below.
            rebuild(elementPositionsNode == null);
            
            if(elementPositionsNode != null) {
                List<DataNode> positions = elementPositionsNode.getChildrenByName("ElementPosition");

                for(Element el: model.getElements()) {
                    ComponentElement compEl = (ComponentElement)el;
                    loadElementPosition(positions, compEl);
                }
            }
        }
        
        // Children were replaced, so the panel's layout is marked invalid.
        revalidate();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    public String getHandlerName() { return getClass().getSimpleName(); }
    
    /**
     * Event types the bus delivers to handleEvent; a type missing here never reaches its branch
     * below.
     */
    private static final Class[] FILTER = new Class[] { AvailableTreeUI.DragStartEvent.class,
                                                        AvailableTreeUI.DragMoveEvent.class,
                                                        AvailableTreeUI.DragEndEvent.class,
                                                        DatabaseEvents.ComponentActivatedEvent.class,
                                                        DatabaseEvents.ComponentDeactivatedEvent.class,
                                                        DatabaseEvents.ComponentSelectedEvent.class,
                                                        DatabaseEvents.ComponentDeselectedEvent.class,
                                                        DatabaseEvents.ComponentStateChangedEvent.class,
                                                        DatabaseEvents.ComponentOwnerChangedEvent.class,
                                                        DatabaseEvents.ComponentGlobalStateResetEvent.class,
                                                        DatabaseEvents.ComponentGlobalStateLoadedEvent.class,
                                                        DatabaseEvents.ComponentAttachmentStateChanged.class,
                                                        ComponentAttachmentNode.DragStartEvent.class,
                                                        ComponentAttachmentNode.DragMoveEvent.class,
                                                        ComponentAttachmentNode.DragEndEvent.class,
                                                        ComponentElement.TranslateStartEvent.class,
                                                        ComponentElement.TranslateMoveEvent.class,
                                                        ComponentElement.TranslateEndEvent.class,
                                                        ComponentElement.SelectEvent.class,
                                                        ComponentElement.RightClickEvent.class
                                                      };
    
    public Class<?>[] getEventFilters() { return FILTER; }
    
    /**
     * Dispatches each event by its type to the matching handler; events of any other type are
     * ignored.
     */
    public void handleEvent(Event evt) throws Exception {
        if(evt instanceof AvailableTreeUI.DragStartEvent) {
            handleDragStart((AvailableTreeUI.DragStartEvent)evt);
        }
        else if(evt instanceof AvailableTreeUI.DragMoveEvent) {
            handleDragMove((AvailableTreeUI.DragMoveEvent)evt);
        }
        else if(evt instanceof AvailableTreeUI.DragEndEvent) {
            handleDragEnd((AvailableTreeUI.DragEndEvent)evt);
        }
        else if(evt instanceof DatabaseEvents.ComponentActivatedEvent) {
            componentActivated(((DatabaseEvents.ComponentActivatedEvent)evt).component);
        }
        else if(evt instanceof DatabaseEvents.ComponentDeactivatedEvent) {
            componentDeactivated(((DatabaseEvents.ComponentDeactivatedEvent)evt).component);
        }
        else if(evt instanceof DatabaseEvents.ComponentSelectedEvent) {
            componentSelected(((DatabaseEvents.ComponentSelectedEvent)evt).component);
        }
        else if(evt instanceof DatabaseEvents.ComponentDeselectedEvent) {
            componentDeselected(((DatabaseEvents.ComponentDeselectedEvent)evt).component);
        }
        else if(evt instanceof DatabaseEvents.ComponentStateChangedEvent) {
            componentStateChanged(((DatabaseEvents.ComponentStateChangedEvent)evt).component);
        }
        else if(evt instanceof DatabaseEvents.ComponentGlobalStateResetEvent) {
            componentStateReset();
        }
        else if(evt instanceof DatabaseEvents.ComponentGlobalStateLoadedEvent) {
            componentStateLoaded();
        }
        else if(evt instanceof DatabaseEvents.ComponentAttachmentStateChanged) {
            componentAttachmentStateChanged(((DatabaseEvents.ComponentAttachmentStateChanged)evt).attch);
        }
        else if(evt instanceof DatabaseEvents.ComponentOwnerChangedEvent) {
            componentOwnerChanged(((DatabaseEvents.ComponentOwnerChangedEvent)evt).component);
        }
        else if(evt instanceof ComponentAttachmentNode.DragStartEvent) {
            nodeDragStarted((ComponentAttachmentNode.DragStartEvent)evt);
        }
        else if(evt instanceof ComponentAttachmentNode.DragMoveEvent) {
            nodeDragMoved((ComponentAttachmentNode.DragMoveEvent)evt);
        }
        else if(evt instanceof ComponentAttachmentNode.DragEndEvent) {
            nodeDragEnded((ComponentAttachmentNode.DragEndEvent)evt);
        }
        else if(evt instanceof ComponentElement.TranslateStartEvent) {
            translateNodeStart((ComponentElement.TranslateStartEvent)evt);
        }
        else if(evt instanceof ComponentElement.TranslateMoveEvent) {
            translateNodeMove((ComponentElement.TranslateMoveEvent)evt);
        }
        else if(evt instanceof ComponentElement.TranslateEndEvent) {
            translateNodeEnd((ComponentElement.TranslateEndEvent)evt);
        }
        else if(evt instanceof ComponentElement.SelectEvent) {
            handleSelectEvent((ComponentElement.SelectEvent)evt);
        }
        else if(evt instanceof ComponentElement.RightClickEvent) {
            handleRightClickEvent(((ComponentElement.RightClickEvent)evt).evt);
        }
    }
    
    /**
     * The export item is added only when the click came from something other than the panel
     * itself, such as an element; the menu appears at the click point in that source's
     * coordinates.
     */
    private void handleRightClickEvent(MouseEvent e) {
        JPopupMenu menu = new JPopupMenu();
        
        ImageIcon exportIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/export.png"));
        if(!(e.getComponent() instanceof Graph)) {
            JMenuItem exportMenu = new JMenuItem("Export Component", exportIcon);
            exportMenu.addActionListener(new ExportComponentAction());
            menu.add(exportMenu);
        }
        
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
    
    private void handleDragStart(AvailableTreeUI.DragStartEvent evt) {
        // Only the graph whose container is the active group starts a drag ghost.
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        AvailableTreeUI.DragStartEvent dragEvt = evt;

        if(Database.get() == null) { return; }
        Component comp = Database.get().getComponentManager().getAvailableComponent(dragEvt.componentID);
        if(comp == null) { return; }
        
        // A placeholder element showing the component's name follows the cursor until the drag
        // ends.
        dragElement = new DragElement(null, comp.getDisplayName());
        dragComponent = comp;
        model.addElement(dragElement);
        dragging = true;
        dragPoint = dragEvt.screenPoint.getLocation();
        SwingUtilities.convertPointFromScreen(dragPoint, this);
        
        // Centres the ghost on the pointer: with dragPoint (200,150) and a 80x20 ghost, its
        // location becomes (160,140).
        Point pos = dragPoint.getLocation();
        pos.x -= (dragElement.getBounds().width / 2);
        pos.y -= (dragElement.getBounds().height / 2);
    
        dragElement.setLocation(pos);
        WindowManager.getInstance().setStatusMessage("Drag into the Design Graph Window and release to add this component.");
        repaint();
    }
    
    private void handleDragMove(AvailableTreeUI.DragMoveEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        AvailableTreeUI.DragMoveEvent dragEvt = evt;
        // Converted from screen to panel coordinates, and the ghost is centred on it the same way
        // as at drag start.
        dragPoint = dragEvt.screenPoint.getLocation();
        
        SwingUtilities.convertPointFromScreen(dragPoint, this);
        Point pos = dragPoint.getLocation();
        pos.x -= (dragElement.getBounds().width / 2);
        pos.y -= (dragElement.getBounds().height / 2);
        dragElement.setLocation(pos);
        repaint();
    }
    
    private void handleDragEnd(AvailableTreeUI.DragEndEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        // The ghost is always removed first, whether or not the drop is accepted.
        model.removeElement(dragElement);
        dragElement = null;

        // A drop outside the visible area is abandoned and dragPoint is cleared.
        if(!getVisibleRect().contains(dragPoint)) {
            dragPoint = null;
            return;
        }

        /* Activate the component */
        try {
            // Failures are logged, not rethrown; placing the new element happens later in
            // componentActivated.
            database.getComponentManager().activateComponent(dragComponent.getID());
        }
        catch(Exception ex) { Log.printException(ex); }

        repaint();
    }
    
    /**
     * For an instance, only its generator's element is refreshed, and if that element is absent
     * the method returns before any drop placement. For a pending drop, the new element is centred
     * horizontally on the drop point and placed 10 pixels above it: with dragPoint (200,150) and
     * width 100 it goes to (150,140).
     */
    private void componentActivated(Component comp) {
        if(comp instanceof InstanceComponent) {
            Element el = model.findElement(((InstanceComponent)comp).getGeneratorComponent().getID());
            if(el == null) { return; }
            GeneratorElement genEl = (GeneratorElement)el;
            genEl.componentUpdated();
        }
        
        if(dragComponent != null) {
            try {
                ComponentElement el = (ComponentElement)model.findElement(dragComponent.getID());
                el.setLocation(new Point(dragPoint.x - (el.getWidth() / 2), dragPoint.y - 10)); //TODO: place elements more intelligently
            }
            catch(Exception e) {}
            dragComponent = null;
        }
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    /**
     * An instance refreshes its generator's element; any other component has its element removed,
     * if it has one.
     */
    private void componentDeactivated(Component comp) {
        if(comp instanceof InstanceComponent) {
            Element el = model.findElement(((InstanceComponent)comp).getGeneratorComponent().getID());
            if(el == null) { return; }
            GeneratorElement genEl = (GeneratorElement)el;
            genEl.componentUpdated();
        }
        else {
            Element el = model.findElement(comp.getID());
            if(el == null) { return; }
            model.removeElement(comp.getID());
        }
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    /**
     * Selection changes only repaint, and only in the active group's graph.
     */
    private void componentSelected(Component comp) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    private void componentDeselected(Component comp) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    /**
     * Not limited to the active group: any graph holding this component's element rebuilds that
     * element.
     */
    private void componentStateChanged(Component comp) {
        ComponentElement el = (ComponentElement)model.findElement(comp.getID());
        if(el == null) { return; }
        el.rebuild();
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    /**
     * Compares parent owner IDs: the element is removed when the component has no parent or now
     * belongs to another container, and is created when it has just moved into this one; otherwise
     * nothing changes but the repaint.
     */
    private void componentOwnerChanged(Component comp) {
        ComponentElement el = (ComponentElement)model.findElement(comp.getID());
        
        if(el != null && (comp.getParent() == null || !comp.getParent().getOwnerComponent().getID().equals(container.getOwnerComponent().getID()))) {
            model.removeElement(el);
        }
        else if(el == null && comp.getParent() != null && comp.getParent().getOwnerComponent().getID().equals(container.getOwnerComponent().getID())) {
            model.addElement(createElement(comp));
        }
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    /**
     * A global reset re-creates every element and auto-arranges them.
     */
    private void componentStateReset() {
        rebuild(true);
    }
    
    /**
     * A global load re-creates elements with insertElement instead of auto-arranging them.
     */
    private void componentStateLoaded() {
        rebuild(false);
    }
    
    private void componentAttachmentStateChanged(ComponentAttachment attch) {
        Component comp = attch.getOwner().getOwnerComponent();
        // Instances have no element of their own, so the change is shown on their generator's
        // element.
        if(comp instanceof InstanceComponent) { comp = ((InstanceComponent)comp).getGeneratorComponent(); }
        
        Element el = model.findElement(comp.getID());
        if(el == null) { return; }
        ComponentElement compEl = (ComponentElement)el;
        compEl.rebuild();
        
        repaint();
        Events.raiseEventLater(new RepaintEvent());
    }
    
    public void zoomIn() { }
    public void zoomOut() { }
    public void zoomReset() { }
    
    /**
     * Starts a connection only from NONE. The start point is the node's centre in panel
     * coordinates, the current point is the pointer converted from the screen, and the model gets
     * a NodeFilter built from the start node.
     */
    private void nodeDragStarted(ComponentAttachmentNode.DragStartEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        if(state == State.NONE) {
            connectionState = new ConnectionState();
            connectionState.startNode = evt.node;
            connectionState.startPoint = SwingUtilities.convertPoint(evt.node, evt.node.getCenter(), this);
            connectionState.currentPoint = evt.screenPoint.getLocation();
            SwingUtilities.convertPointFromScreen(connectionState.currentPoint, this);
            model.setNodeFilter(new NodeFilter(evt.node));
            
            state = State.CONNECTING;
            repaint();
            Events.raiseEventLater(new RepaintEvent());
        }
    }
    
    private void nodeDragMoved(ComponentAttachmentNode.DragMoveEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        if(state == State.CONNECTING) {
            connectionState.currentPoint = evt.screenPoint.getLocation();
            SwingUtilities.convertPointFromScreen(connectionState.currentPoint, this);
            
            // Finds the innermost Swing component under the pointer to test it as a possible end
            // node.
            java.awt.Component comp = SwingUtilities.getDeepestComponentAt(this, connectionState.currentPoint.x, connectionState.currentPoint.y);
            
            //Determine if this is a valid connection end point.
            if(comp instanceof ComponentAttachmentNode) {
                ComponentAttachmentNode compNode = (ComponentAttachmentNode)comp;
                
                // A new end node is accepted only if it is not the start node, not already the end
                // node, and the start node reports it can bind to it.
                if(comp != connectionState.startNode && comp != connectionState.endNode && 
                   connectionState.startNode.canBind(compNode.getOwnerID(), compNode.getID())) {
                    if(connectionState.endNode != null) {
                        connectionState.endNode.setHover(false);
                    }
                    
                    connectionState.endNode = (ElementNode)comp;
                }
                else if(comp != connectionState.endNode && connectionState.endNode != null) {
                    connectionState.endNode.setHover(false);
                    connectionState.endNode = null;
                }
                
                // Hover is shown only when the pointer lies inside the end node's own shape, not
                // just over its bounds.
                if(connectionState.endNode != null && connectionState.endNode.intersects(SwingUtilities.convertPoint(this, connectionState.currentPoint, connectionState.endNode)))  {
                    connectionState.endNode.setHover(true);
                }
            }
            else {
                // Leaving every node clears the end node.
                if(connectionState.endNode != null) {
                    connectionState.endNode.setHover(false);
                    connectionState.endNode = null;
                }
            }
            
            repaint();
            Events.raiseEventLater(new RepaintEvent());
        }
    }
    
    private void nodeDragEnded(ComponentAttachmentNode.DragEndEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        if(state == State.CONNECTING) {
            state = State.NONE;
            
            // A binding is made only if an end node was recorded; either way the filter and
            // connection state are cleared.
            if(connectionState.endNode != null) {
                connectionState.endNode.setHover(false);
                connectionState.startNode.bind(connectionState.endNode.getOwnerID(), connectionState.endNode.getID());
            }
            
            model.setNodeFilter(null);
            connectionState = null;
            repaint();
            Events.raiseEventLater(new RepaintEvent());
        }
    }
    
    /**
     * Translation starts only from NONE, so it cannot begin during a pan or a connection.
     */
    private void translateNodeStart(ComponentElement.TranslateStartEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        if(state == State.NONE) {
            translateElement = evt.element;
            translatePointLast = evt.screenPoint;
            state = State.TRANSLATING;
        }
    }
    
    /**
     * Moves every selected element by the pointer delta and clamps it to x in 0..width-30 and y in
     * 0..height-15: with width 400, an element at x 360 moved by +20 stops at 370.
     */
    private void translateNodeMove(ComponentElement.TranslateMoveEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        // Size is read once, so every element in this move is clamped against the same bounds.
        Dimension dim = getSize();
        
        if(state == State.TRANSLATING) {
            Point delta = evt.screenPoint.getLocation();
            delta.x -= translatePointLast.x;
            delta.y -= translatePointLast.y;
            
            List<Element> selectedElements = model.getSelectedElements();
            if(selectedElements != null) {
                for(Element el: selectedElements) {
                    Point loc = el.getLocation();
                    loc.x += delta.x;
                    loc.y += delta.y;
                    if(loc.x < 0)
                        loc.x = 0;
                    
                    if(loc.y < 0)
                        loc.y = 0;
                    
                    if(loc.x >= dim.width - 30)
                        loc.x = dim.width - 30;
                    if(loc.y >= dim.height - 15)
                        loc.y = dim.height - 15;
                    el.setLocation(loc);
                }
            }
            
            // Stored even when no elements were moved, so the next delta is measured from here.
            translatePointLast = evt.screenPoint.getLocation();
            repaint();
            Events.raiseEventLater(new RepaintEvent());
        }
    }
    
    /**
     * Ends translation and drops the references kept for it, returning the mode to NONE.
     */
    private void translateNodeEnd(ComponentElement.TranslateEndEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        if(state == State.TRANSLATING) {
            state = State.NONE;
            translateElement = null;
            translatePointLast = null;
        }
    }
    
    private void handleSelectEvent(ComponentElement.SelectEvent evt) {
        if(!Database.get().getComponentManager().getActiveGroup().equals(container)) { return; }
        
        if(state == State.NONE) {
            // A plain click replaces the selection with this element, unless it is already the
            // only selected one, in which case nothing changes.
            if(!evt.shiftDown && !evt.ctrlDown) {
                if(database.getComponentManager().getSelectedComponentCount() > 1 || !database.getComponentManager().isComponentSelected(evt.element.getID())) {
                    database.getComponentManager().clearSelection();
                    database.getComponentManager().selectComponent(evt.element.getID());
                }
            }
            else if(evt.shiftDown) {
                database.getComponentManager().selectComponent(evt.element.getID());
            }
            else if(evt.ctrlDown) {
                database.getComponentManager().deselectComponent(evt.element.getID());
            }
            else if(evt.shiftDown && evt.ctrlDown) {
                if(database.getComponentManager().isComponentSelected(evt.element.getID())) {
                    database.getComponentManager().deselectComponent(evt.element.getID());
                }
                else {
                    database.getComponentManager().selectComponent(evt.element.getID());
                }
            }
        }
    }
    
    /**
     * Runs after super.paint has drawn the children, so connection and dependency lines appear on
     * top of the elements.
     */
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D)g;
        
        if(connectionState != null) {
            // The wide grey stroke under the narrower line gives it a border; the line turns green
            // only while the pointer is inside a valid end node.
            g2.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g2.setColor(Color.GRAY);
            g2.drawLine(connectionState.startPoint.x, connectionState.startPoint.y, connectionState.currentPoint.x, connectionState.currentPoint.y);
            
            g2.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            if(connectionState.endNode != null && connectionState.endNode.intersects(SwingUtilities.convertPoint(this, connectionState.currentPoint, connectionState.endNode))) {
                g2.setColor(Color.GREEN);
            }
            else {
                g2.setColor(Color.WHITE);
            }
            g2.drawLine(connectionState.startPoint.x, connectionState.startPoint.y, connectionState.currentPoint.x, connectionState.currentPoint.y);
        }
        
        // For each connected dependency node, draws a thin white line from each non-null target's
        // centre to the node's centre, both converted into panel coordinates.
        List<ElementNode> nodeList = model.findNodes(DependencyAttachmentNode.class);        
        g2.setColor(Color.WHITE);
        g2.setStroke(new BasicStroke(1));
        
        for(ElementNode node: nodeList) {
            DependencyAttachmentNode depNode = (DependencyAttachmentNode)node;
            
            if(!depNode.getAttachment().isConnected()) {
                continue;
            }
            
            Point center = depNode.getCenter();
            java.awt.Component parent = depNode.getParent();
            while(parent != null) {
                Point p = parent.getLocation();
                center.x += p.x;
                center.y += p.y;
                parent = parent.getParent();
            }
            
            Point depCenter = SwingUtilities.convertPoint(depNode, depNode.getCenter(), this);
            
            for(ComponentAttachmentNode target: depNode.getTargets()) {
                if(target == null) { continue; }
                
                Point capCenter = SwingUtilities.convertPoint(target, target.getCenter(), this);
                g2.drawLine(capCenter.x, capCenter.y, depCenter.x, depCenter.y);
            }
        }        
    }
    
    /**
     * startPoint is fixed when the drag begins and currentPoint follows the pointer, both in panel
     * coordinates; endNode stays null until a node that can be bound is under the pointer.
     */
    private static class ConnectionState {
        public ElementNode startNode;
        public ElementNode endNode;
        
        public Point startPoint;
        public Point currentPoint;
    }
}
