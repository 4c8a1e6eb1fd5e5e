/*
 * Draws a floating element over the tree during a drag, moving it with the pointer in response to
 * the three drag events from AvailableTreeUI. A start event looks up the component by ID, adds a
 * DragElement showing its display name and centers it on the pointer. Move events re-center that
 * element, and the end event removes every child and repaints. The start event must arrive first,
 * because move handling uses the element it creates.
 */
package com.microchip.mh3.ui.availabletree;

import com.microchip.h3.database.component.Component;
import com.microchip.mh3.componentgraph.dragelement.DragElement;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Point;

import javax.swing.SwingUtilities;

public class DragOverlayPanel extends javax.swing.JPanel implements EventHandler {
    
    DragElement element;
    boolean dragging;
    
    public DragOverlayPanel() {
        
        // Non-opaque, so the tree underneath stays visible everywhere except where the element is
        // drawn.
        setOpaque(false);
        
        Events.addHandler(this);
        dragging = false;
    }
    
    /*
     * Event Handling
     */
    public String getHandlerName() { return this.getClass().getSimpleName(); }

    private static final Class[] FILTER = new Class[] {
        AvailableTreeUI.DragStartEvent.class,
        AvailableTreeUI.DragMoveEvent.class,
        AvailableTreeUI.DragEndEvent.class,
    };

    public Class<?>[] getEventFilters() { return FILTER; }

    public void handleEvent(Event evt) throws Exception {
        
        if (evt instanceof AvailableTreeUI.DragStartEvent) {
            AvailableTreeUI.DragStartEvent dragEvt = (AvailableTreeUI.DragStartEvent)evt;
            
            if(Database.get() == null)
                return;
            
            Component comp = Database.get().getComponentManager().getAvailableComponent(dragEvt.componentID);
            // An unknown ID creates no element and leaves dragging false.
            if (comp == null) { return; }
            element = new DragElement(null,comp.getDisplayName());
            add(element);
            dragging = true;
            
            Point dragPoint = dragEvt.screenPoint.getLocation();
            // The screen point is converted into this panel's coordinates, then shifted by half
            // the element's size to center it. Example: a point at (100,50) with a 40x20 element
            // places it at (80,40).
            SwingUtilities.convertPointFromScreen(dragPoint,this);
            Point pos = dragPoint.getLocation();
            pos.x -= (element.getBounds().width / 2);
            pos.y -= (element.getBounds().height / 2);
            element.setLocation(pos);
            repaint();
        } else if (evt instanceof AvailableTreeUI.DragMoveEvent) {
            AvailableTreeUI.DragMoveEvent dragEvt = (AvailableTreeUI.DragMoveEvent)evt;
            
            Point dragPoint = dragEvt.screenPoint.getLocation();
            SwingUtilities.convertPointFromScreen(dragPoint,this);
            Point pos = dragPoint.getLocation();
            // Uses the element created by the start event.
            pos.x -= (element.getBounds().width / 2);
            pos.y -= (element.getBounds().height / 2);            
            element.setLocation(pos);
            repaint();
            
        } else if (evt instanceof AvailableTreeUI.DragEndEvent) {
            dragging = false;
            // removeAll takes the element off the panel, and the field is cleared so the next
            // start builds a fresh one.
            removeAll();
            element = null;
            repaint();
        }
    }
    
}
