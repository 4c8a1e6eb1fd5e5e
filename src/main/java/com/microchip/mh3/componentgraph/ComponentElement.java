/*
 * Turns mouse input on a component's box into graph events. A press raises a select event and,
 * depending on the button, either starts a move or asks for the context menu; left-button drags
 * and releases continue and end the move. Every event carries this element, so listeners of the
 * event system decide what to do with it, and the translate events carry screen coordinates. The
 * wrapped database component is kept for subclasses and for the graph through getComponent.
 */
package com.microchip.mh3.componentgraph;

import com.microchip.h3.database.component.Component;
import com.microchip.mh3.event.Events;
import com.microchip.utils.event.Event;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * An element that shows one database component. Presses, drags and releases on it are raised as
 * events that the graph turns into selection, moves and the context menu.
 */
public abstract class ComponentElement extends Element
{
    /**
     * The database component this element draws; its ID and display name become the element's ID
     * and name in the constructor.
     */
    protected Component component;

    /**
     * Raised on every press, whatever the button, with the Shift and Ctrl state of that press.
     */
    public static class SelectEvent extends Event {
        public ComponentElement element;
        public boolean shiftDown;
        public boolean ctrlDown;

        public SelectEvent(ComponentElement element, boolean shiftDown, boolean ctrlDown) {
            this.element = element;
            this.shiftDown = shiftDown;
            this.ctrlDown = ctrlDown;
        }
    }

    /**
     * Screen coordinates, not element coordinates: the element itself moves during a drag, so only
     * screen positions stay comparable between the start and each move.
     */
    public static class TranslateStartEvent extends Event {
        public ComponentElement element;
        public Point screenPoint;

        public TranslateStartEvent(ComponentElement element, Point screenPoint) {
            this.element = element;
            // getLocation copies the point, so the event keeps its own value even if the caller
            // reuses that Point.
            this.screenPoint = screenPoint.getLocation();
        }
    }

    public static class TranslateMoveEvent extends Event {
        public ComponentElement element;
        public Point screenPoint;

        public TranslateMoveEvent(ComponentElement element, Point screenPoint) {
            this.element = element;
            this.screenPoint = screenPoint.getLocation();
        }
    }

    public static class TranslateEndEvent extends Event {
        public ComponentElement element;

        public TranslateEndEvent(ComponentElement element) {
            this.element = element;
        }
    }

    public static class RightClickEvent extends Event {
        public ComponentElement element;
        public MouseEvent evt;

        public RightClickEvent(ComponentElement element, MouseEvent evt) {
            this.element = element;
            this.evt = evt;
        }
    }

    public ComponentElement(Model model, Component comp)
    {
        super(model, comp.getID(), comp.getDisplayName());
        component = comp;

        // One adapter serves both listener kinds, since mouseDragged arrives only through the
        // motion listener registered below.
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The graph takes the keyboard focus so Delete and space reach it.
                if (getParent() != null) {
                    getParent().requestFocusInWindow();
                }
                // Selection is raised first for every button, before the move start or the menu
                // request.
                Events.raiseEventLater(new SelectEvent(ComponentElement.this, e.isShiftDown(), e.isControlDown()));
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Events.raiseEventLater(new TranslateStartEvent(ComponentElement.this, e.getLocationOnScreen()));
                }
                else if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
                    // Reached for a right button or a popup trigger that is not the left button;
                    // the MouseEvent goes along so the menu can be placed where the press
                    // happened.
                    Events.raiseEventLater(new RightClickEvent(ComponentElement.this, e));
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Only the left button ends a move, matching the left-only start in mousePressed.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Events.raiseEventLater(new TranslateEndEvent(ComponentElement.this));
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    Events.raiseEventLater(new TranslateMoveEvent(ComponentElement.this, e.getLocationOnScreen()));
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public Component getComponent()
    {
        return component;
    }
}
