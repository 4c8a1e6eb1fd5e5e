/*
 * Keeps two lists that rebuild takes from PPSState: the shown pins in the current order and the
 * functions of the shown modules. The grid's model reads those lists, so row r is function r and
 * column c, after the name column, is pin c-1. A left click in a pin cell locks or unlocks the
 * pair; a right click on a name or a pin header opens a Hide / Isolate / Show All popup. Hide and
 * isolate set the hidden flags and then call PPSState.rebuild.
 */
package com.microchip.gpio_01618.table;

import com.microchip.gpio_01618.PPSFunction;
import com.microchip.gpio_01618.PPSModule;
import com.microchip.gpio_01618.PPSPin;
import com.microchip.gpio_01618.PPSState;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The pin table: a row per function of the shown modules, a column per shown pin, and a cell
 * where the pin offers the function, green while the pin is locked to it and grey while the
 * function or the pin is taken otherwise. A click in a cell locks or unlocks the pair; the pin
 * headers and the function names have popups that hide or isolate their pin or module.
 */
public class PPSTable extends JPanel {
    private final JTable _grid = new JTable();
    private List<PPSFunction> _functions = new ArrayList<>();
    /**
     * Both lists are replaced, never edited, by rebuild; the model and the renderer read them at
     * each call.
     */
    private List<PPSPin> _pins = new ArrayList<>();

    public PPSTable() {
        super(new BorderLayout());
        // Columns keep their set widths and the grid scrolls sideways instead of squeezing many
        // pins into the view.
        _grid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _grid.setRowSelectionAllowed(false);
        _grid.getTableHeader().setReorderingAllowed(false);
        // The model declares no column classes, so every cell goes through this renderer.
        _grid.setDefaultRenderer(Object.class, new CellRenderer());
        _grid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                int row = _grid.rowAtPoint(evt.getPoint());
                int column = _grid.columnAtPoint(evt.getPoint());
                // A click outside every row or column gives -1 and is ignored.
                if ((row < 0) || (column < 0)) {
                    return;
                }
                PPSFunction func = _functions.get(row);
                // Only these two cases act: a right click on a name opens the module popup, a left
                // click on a pin cell toggles the lock.
                if ((column == 0) && (evt.getButton() == MouseEvent.BUTTON3)) {
                    popup(() -> show(func.getModule(), false), () -> isolate(func.getModule())).show(_grid, evt.getX(), evt.getY());
                } else if ((column > 0) && (evt.getButton() == MouseEvent.BUTTON1)) {
                    toggle(func, _pins.get(column - 1));
                }
            }
        });
        _grid.getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                int column = _grid.columnAtPoint(evt.getPoint());
                // The name column's header has no pin, and a click beyond the last header gives
                // -1; the check skips both.
                if ((column > 0) && (evt.getButton() == MouseEvent.BUTTON3)) {
                    PPSPin pin = _pins.get(column - 1);
                    popup(() -> show(pin, false), () -> isolate(pin)).show(_grid.getTableHeader(), evt.getX(), evt.getY());
                }
            }
        });
        add(new JScrollPane(_grid), BorderLayout.CENTER);
        // Builds the first model so the grid has its columns before any state change.
        rebuild();
    }

    /**
     * Takes the state's present functions and pins afresh.
     */
    public void recreate() {
        rebuild();
    }

    public void rebuild() {
        // A hidden pin gives no column and a hidden module no rows, whatever its functions.
        _pins = getVisiblePinList();
        _functions = new ArrayList<>();
        for (PPSModule module : PPSState.getModules()) {
            if (!module.getHidden()) {
                _functions.addAll(module.functions);
            }
        }
        // With a new model JTable recreates its columns and drops their widths, so the widths are
        // set again below.
        _grid.setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return _functions.size();
            }

            @Override
            public int getColumnCount() {
                return _pins.size() + 1;
            }

            @Override
            public String getColumnName(int column) {
                return (column == 0) ? "Module / Function" : _pins.get(column - 1).number();
            }

            @Override
            public Object getValueAt(int row, int column) {
                PPSFunction func = _functions.get(row);
                // Pin cells hold no value; the renderer colours them from the two lists.
                return (column == 0) ? func.getModule().getName() + ": " + func.getName() : null;
            }
        });
        _grid.getColumnModel().getColumn(0).setPreferredWidth(200);
        for (int column = 1; column < _grid.getColumnCount(); column++) {
            _grid.getColumnModel().getColumn(column).setPreferredWidth(36);
        }
        repaint();
    }

    /**
     * The flag is the inverse of show; show(pin, false) hides the pin.
     */
    public void show(PPSPin pin, boolean show) {
        pin.setHidden(!show);
        PPSState.rebuild();
    }

    public void show(PPSModule module, boolean show) {
        module.setHidden(!show);
        PPSState.rebuild();
    }

    /**
     * Hides every pin of the state but this one, compared by identity, including pins already
     * hidden.
     */
    public void isolate(PPSPin pin) {
        for (PPSPin other : PPSState.getPins()) {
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

    /**
     * Unlike hide and isolate, this does not call PPSState.rebuild; the Show All item calls it
     * after.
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
        // getVisiblePinList returns a fresh list, so this sort leaves the table's own column order
        // alone.
        List<PPSPin> pins = getVisiblePinList();
        pins.sort(new PPSPin.PinComparator(PPSState.PinOrderMode.PORTS));
        return pins;
    }

    /**
     * The caller binds hide and isolate to one pin or one module; Show All clears the flags of
     * both kinds.
     */
    private JPopupMenu popup(Runnable hide, Runnable isolate) {
        JPopupMenu menu = new JPopupMenu();
        menu.add(new JMenuItem("Hide")).addActionListener(evt -> hide.run());
        menu.add(new JMenuItem("Isolate")).addActionListener(evt -> isolate.run());
        menu.addSeparator();
        menu.add(new JMenuItem("Show All")).addActionListener(evt -> {
            showAll();
            PPSState.rebuild();
        });
        return menu;
    }

    private void toggle(PPSFunction func, PPSPin pin) {
        // A cell whose pin does not offer the function does nothing when clicked.
        if (!pin.functions.contains(func)) {
            return;
        }
        // Clicking the locked pair unlocks it; clicking any other offered function of the pin
        // locks that one instead.
        if (pin.getLockFunction() == func) {
            pin.unlock(false);
        } else {
            pin.lock(func, false, -1, true);
        }
    }

    /**
     * Colours each cell by how its pin and function stand to each other.
     */
    private class CellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // Passing false for selection and focus keeps the selection colours from overriding
            // the background set below.
            super.getTableCellRendererComponent(table, value, false, false, row, column);
            if (column > 0) {
                PPSFunction func = _functions.get(row);
                PPSPin pin = _pins.get(column - 1);
                // The checks run in order, so a pin locked to one function shows green in that row
                // and light grey in every other row it offers.
                if (!pin.functions.contains(func)) {
                    setBackground(new Color(0xE6E6E6));
                } else if (pin.getLockFunction() == func) {
                    setBackground(new Color(0x4CAF50));
                } else if ((pin.getLockFunction() == null) && pin.getPotentialFunctions(null, true).contains(func)) {
                    setBackground(Color.WHITE);
                } else {
                    setBackground(Color.LIGHT_GRAY);
                }
                setToolTipText(func.getName() + " on " + pin.getName());
            } else {
                // The name column takes the header's colour.
                setBackground(table.getTableHeader().getBackground());
            }
            return this;
        }
    }
}
