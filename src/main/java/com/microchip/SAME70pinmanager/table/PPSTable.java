package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSModule;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.SAME70pinmanager.PPSPort;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The pin table: modules and their functions down the side, pins across the top and a cell for
 * each function a pin offers. Pins, ports and modules can be hidden or isolated; a change of what
 * is shown rebuilds the state's views.
 */
public class PPSTable extends JPanel {
    public static int CellHeight = 20;
    public static int CellWidth = 40;
    public static int FunctionHeaderWidth = 130;
    public static int ModuleHeaderWidth = 130;

    private PPSTableRowHeader _rowHeader;
    private PPSTableColumnHeader _columnHeader;
    private PPSTableGrid _grid;
    private final PPSTableScrollContainer _view = new PPSTableScrollContainer();
    private final JScrollPane _scroll = new JScrollPane(_view);

    public PPSTable() {
        super(new BorderLayout());
        // No layout manager: the grid is placed by its own bounds, and the view's preferred size
        // is set in rebuild.
        _view.setLayout(null);
        // One scroll step moves by one cell in each direction.
        _scroll.getHorizontalScrollBar().setUnitIncrement(CellWidth);
        _scroll.getVerticalScrollBar().setUnitIncrement(CellHeight);
        _scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, new JLabel("Module / Function", JLabel.CENTER));
        add(_scroll, BorderLayout.CENTER);
        recreate();
    }

    /**
     * Builds the headers and the grid again for the state's present modules, functions and pins.
     */
    public void recreate() {
        // New headers and grid are needed when the state's pins, ports or modules change. The
        // column header makes its pin labels and port blocks only when created, and rebuild reuses
        // them.
        _rowHeader = new PPSTableRowHeader();
        _columnHeader = new PPSTableColumnHeader();
        _grid = new PPSTableGrid();
        _view.removeAll();
        _view.add(_grid);
        _scroll.setRowHeaderView(_rowHeader);
        _scroll.setColumnHeaderView(_columnHeader);
        rebuild();
    }

    public void rebuild() {
        _rowHeader.rebuild();
        _columnHeader.rebuild();
        // The grid comes after the headers because it is built from them.
        _grid.rebuild(_rowHeader, _columnHeader);
        // The scroll pane sizes from preferred sizes, so the sizes set by the rebuilds are copied
        // there.
        _rowHeader.setPreferredSize(_rowHeader.getSize());
        _view.setPreferredSize(_grid.getSize());
        _scroll.revalidate();
        repaint();
    }

    public void show(PPSPin pin, boolean show) {
        // Each show, isolate and hide action changes flags and then rebuilds every view of the
        // state.
        pin.setHidden(!show);
        PPSState.rebuild();
    }

    public void show(PPSModule module, boolean show) {
        module.setHidden(!show);
        PPSState.rebuild();
    }

    public void show(PPSPort port, boolean show) {
        // A port has no flag of its own; it is hidden when all of its pins are.
        for (PPSPin pin : port.getPins()) {
            pin.setHidden(!show);
        }
        PPSState.rebuild();
    }

    public void isolate(PPSPin pin) {
        for (PPSPin other : PPSState.getPins()) {
            // Only pins change here; hidden modules stay hidden.
            other.setHidden(other != pin);
        }
        PPSState.rebuild();
    }

    public void isolate(PPSModule module) {
        for (PPSModule other : PPSState.getModules()) {
            other.setHidden(other != module);
        }
        PPSState.rebuild();
    }

    public void isolate(PPSPort port) {
        for (PPSPin pin : PPSState.getPins()) {
            pin.setHidden(pin.port != port);
        }
        PPSState.rebuild();
    }

    /**
     * Does not rebuild; the caller must call PPSState.rebuild, as the menu item does.
     */
    public void showAll() {
        for (PPSPin pin : PPSState.getPins()) {
            pin.setHidden(false);
        }
        for (PPSModule module : PPSState.getModules()) {
            module.setHidden(false);
        }
    }

    /**
     * Adds "Show All" to a popup, after a separator if asked.
     */
    public void fillMenu(JPopupMenu menu, boolean separator) {
        if (separator) {
            menu.addSeparator();
        }
        JMenuItem all = new JMenuItem("Show All");
        all.addActionListener(evt -> {
            showAll();
            PPSState.rebuild();
        });
        menu.add(all);
    }

    /**
     * A menu that hides one of the shown modules, or null when none is shown.
     */
    public JMenu buildHideMenu() {
        JMenu menu = new JMenu("Hide");
        for (PPSModule module : PPSState.getModules()) {
            if (!module.getHidden()) {
                JMenuItem item = new JMenuItem(module.getName());
                item.addActionListener(evt -> show(module, false));
                menu.add(item);
            }
        }
        // Null lets the caller leave the menu out.
        return (menu.getItemCount() > 0) ? menu : null;
    }

    /**
     * A menu that shows one of the hidden modules or all, or null when nothing is hidden.
     */
    public JMenu buildShowMenu() {
        JMenu menu = new JMenu("Show");
        for (PPSModule module : PPSState.getModules()) {
            if (module.getHidden()) {
                JMenuItem item = new JMenuItem(module.getName());
                item.addActionListener(evt -> show(module, true));
                menu.add(item);
            }
        }
        // The menu is still offered when only pins are hidden, so "Show All" can bring them back.
        // It is null only when nothing is hidden.
        if ((menu.getItemCount() == 0) && (getVisiblePinList().size() == PPSState.getOrderedPins().size())) {
            return null;
        }
        menu.addSeparator();
        // No second separator, since one was just added.
        fillMenu(menu.getPopupMenu(), false);
        return menu;
    }

    /**
     * The shown pins in the current order.
     */
    public List<PPSPin> getVisiblePinList() {
        List<PPSPin> pins = new ArrayList<>();
        for (PPSPin pin : PPSState.getOrderedPins()) {
            if (!pin.getHidden()) {
                pins.add(pin);
            }
        }
        return pins;
    }

    /**
     * The shown pins by port.
     */
    public List<PPSPin> getVisiblePortList() {
        List<PPSPin> pins = getVisiblePinList();
        // getVisiblePinList returns a new list, so this sort leaves the state's order alone.
        pins.sort(new PPSPin.PinComparator(PPSState.PinOrderMode.PORTS));
        return pins;
    }
}
