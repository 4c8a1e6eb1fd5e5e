/*
 * Makes a null-layout white panel the scroll pane's view and sends mouse presses and drags into
 * selection and moving of sensor panels. Events come from the panel itself and from every child
 * added later. A press hides the popups, hit-tests the sensor under the pointer, updates selection
 * flags, decides whether a drag may start and refreshes the command states. A drag moves every
 * selected sensor by the pointer's movement, never past the left or top edge, and writes the new
 * locations into the caller's position map. Both initialize and initializeMouseEvents must run
 * before the canvas takes input.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The canvas the sensors are dropped on. A click selects the sensor under the mouse (with CTRL
 * held, adds it to or removes it from the selection), a click on free space clears the selection,
 * and dragging moves the selected sensor. The delete, lump and low power commands follow the
 * selection.
 */
public class CanvasPanel extends JPanel {

    /**
     * Map supplied by the caller; drags store each moved sensor's new location in it, so it
     * follows the panels on screen.
     */
    private LinkedHashMap<SensorPanelInterface, Point> positions;
    private ConfigureLump configureLump;
    private ConfigureLowPower configureLowPower;
    /**
     * Pointer position of the last press or drag event in canvas coordinates; null means no drag
     * is under way.
     */
    private Point dragStart;

    public void initialize(JScrollPane scrollPane) {
        // With no layout manager, children keep the bounds set through setBounds and setLocation.
        setLayout(null);
        setBackground(Color.WHITE);
        scrollPane.setViewportView(this);
    }

    public void initializeMouseEvents(LinkedHashMap<SensorPanelInterface, Point> positions, ConfigureLump configureLump, ConfigureLowPower configureLowPower) {
        this.positions = positions;
        this.configureLump = configureLump;
        this.configureLowPower = configureLowPower;
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                onPressed(evt);
            }

            @Override
            public void mouseDragged(MouseEvent evt) {
                onDragged(evt);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        // The sensor panels get the same listener, as the mouse events over them go to them.
        addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent e) {
                // Only children added after initializeMouseEvents get the listener; presses over
                // them still reach onPressed.
                e.getChild().addMouseListener(mouse);
                e.getChild().addMouseMotionListener(mouse);
            }
        });
    }

    private SensorPanelInterface sensorAt(Point point) {
        for (Component component : getComponents()) {
            // Swing paints lower indexes on top, so where sensors overlap the topmost one is
            // returned.
            if (component instanceof SensorPanelInterface && component.getBounds().contains(point)) {
                return (SensorPanelInterface) component;
            }
        }
        return null;
    }

    private void onPressed(MouseEvent evt) {
        SymbolsCollection.getInstance().fnHidePopUps();
        // The event point is relative to whichever child received it, so it is converted to canvas
        // coordinates before the hit test.
        Point point = SwingUtilities.convertPoint(evt.getComponent(), evt.getPoint(), this);
        SensorPanelInterface sensor = sensorAt(point);
        // Plain click on a sensor: clear, then select it. Ctrl-click on an unselected sensor: keep
        // the others and select it. Ctrl-click on a selected one: keep the others and deselect it.
        // Any click on free space clears everything.
        if (sensor == null || !evt.isControlDown()) {
            clearSelection();
        }
        if (sensor != null) {
            sensor.fnShowSelectionStatus(!evt.isControlDown() || !sensor.fnGetSelectionStatus());
        }
        // A drag starts only from a sensor left selected, so a Ctrl-click that deselects it starts
        // none.
        dragStart = sensor != null && sensor.fnGetSelectionStatus() ? point : null;
        updateCommands();
    }

    private void onDragged(MouseEvent evt) {
        if (dragStart == null) {
            return;
        }
        Point point = SwingUtilities.convertPoint(evt.getComponent(), evt.getPoint(), this);
        for (Component component : getComponents()) {
            if (component instanceof SensorPanelInterface && ((SensorPanelInterface) component).fnGetSelectionStatus()) {
                Point location = component.getLocation();
                // Each axis is clamped at minus the current coordinate: at x = 5 a move of -20
                // becomes -5, leaving x at 0.
                location.translate(Math.max(-location.x, point.x - dragStart.x), Math.max(-location.y, point.y - dragStart.y));
                component.setLocation(location);
                positions.put((SensorPanelInterface) component, location);
            }
        }
        // The next delta is measured from this event, so small moves add up along the drag.
        dragStart = point;
        repaint();
    }

    private void updateCommands() {
        boolean selected = false;
        for (Component component : getComponents()) {
            // ORs every sensor's flag, so delete is enabled when any sensor is selected.
            selected |= component instanceof SensorPanelInterface && ((SensorPanelInterface) component).fnGetSelectionStatus();
        }
        MainView.fnSetDeleteSensorsStatus(selected);
        // Lump and low-power creation are re-enabled after every press whatever the selection;
        // each is skipped if it was passed as null.
        if (configureLump != null) {
            configureLump.enableLumpCreation();
        }
        if (configureLowPower != null) {
            configureLowPower.enableLowPowerCreation();
        }
        repaint();
    }

    /**
     * Deselects every sensor; true when the canvas holds none.
     */
    public boolean clearSelection() {
        for (Component component : getComponents()) {
            if (component instanceof SensorPanelInterface) {
                ((SensorPanelInterface) component).fnShowSelectionStatus(false);
            }
        }
        repaint();
        // Reports whether the canvas has no children at all, not whether anything was deselected.
        return getComponentCount() == 0;
    }
}
