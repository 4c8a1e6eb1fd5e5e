package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSModule;
import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Grid of table cells laid out with a null layout; one cell per visible function/pin pair, sized
 * from the visible row and column counts.
 */
public class PPSTableGrid extends JPanel {

    private int _rows;
    private int _cols;

    private List<PPSTableCell> _cells;

    static boolean done;

    public PPSTableGrid() {

        setOpaque(false);
        setLayout(null);

        recreate();
    }

    public void recreate() {
        // One cell per pin function pair across all pins, so rebuild never needs more cells than
        // this even when nothing is hidden.
        _cells = new ArrayList<PPSTableCell>();

        // determine number of function pairs...
        int cellCount = 0;
        Iterator<PPSPin> pinItr = PPSState.getPins().iterator();
        while (pinItr.hasNext()) {
            PPSPin pin = pinItr.next();
            cellCount += pin.functions.size();
        }

        // make enough table cells...
        for (int i = 0; i < cellCount; i++) {
            _cells.add(new PPSTableCell());
        }
    }

    public void rebuild(PPSTableRowHeader row, PPSTableColumnHeader col) {
        _rows = 0;
        _cols = 0;
        removeAll();

        done = false;

        // add cells... (skip hidden stuff)
        Set<PPSModule> modules = PPSState.getModules();
        Iterator<PPSModule> modItr = modules.iterator();
        // Which cell do we have to configure in the _cells list
        // 		depends on how many columns and rows have been processed and how many pins are used
        int next_cell = 0;
        // Go through all pins and find if they support the current function
        // 		if some pins are hidden, this is taken into account accordingly
        while(modItr.hasNext())
        {
            PPSModule mod = modItr.next();

            for (int j = 0; j < mod.functions.size(); j++)
            {
                String name = mod.functions.get(j).getName();
                PPSFunction func = PPSState.getFunction(name);
                if (func != null)
                {
                    // Pins are ordered to take into account hidden peripherals
                    for (int k = 0; k < PPSState.getOrderedPins().size(); k++)
                    {
                        PPSPin pin = PPSState.getOrderedPin(k);
                        if (pin.functions.contains(func))
                        {
                            // next_cell only advances when a cell is actually added, so the
                            // visible cells use the front of the list in module, function, pin
                            // order.
                            PPSTableCell cell = _cells.get(next_cell);
                            // Column index k follows the ordered pin list, so the column header
                            // must be built from the same ordering.
                            PPSTablePin tpin = col.getTablePin(k);
                            PPSTableFunction tfunc = row.getTableFunction(mod.functions.get(j));

                            if (func != null && tfunc.getFunction() != null && !tfunc.getFunction().getHidden())
                            {
                                if (tpin != null && tpin.getPin() != null && !tpin.getPin().getHidden())
                                {
                                    cell.rebuild(tfunc, tpin);
                                    // A cell that the rebuild marks hidden keeps its slot free for
                                    // the next visible pair.
                                    if (!cell.getHidden()) {
                                        add(cell);
                                        next_cell++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // compute the number of visible functions
        modItr = PPSState.getModules().iterator();
        // Rows count visible functions of visible modules; this must match how the row header
        // stacks its labels, or the grid height drifts from the headers.
        while (modItr.hasNext()) {

            PPSModule mod = modItr.next();
            if (!mod.getHidden()) {

                for (int j = 0; j < mod.functions.size(); j++) {
                    PPSFunction func = mod.functions.get(j);

                    if (!func.getHidden()) {
                        _rows++;
                    }
                }
            }
        }

        // compute the number of visible pins
        for (int i = 0; i < PPSState.getPinCount(); i++) {
            PPSTablePin pin = col.getTablePin(i);

            // A table pin with no pin reports not hidden, so an empty column slot still counts as
            // a column.
            if (!pin.getHidden()) {
                _cols++;
            }
        }

        // Size follows the counts, e.g. 3 visible pins and 5 visible functions give a 3 cell by 5
        // cell area.
        setBounds(0, 0, _cols * PPSTable.CellWidth, _rows * PPSTable.CellHeight);
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        g.setColor(Color.DARK_GRAY);

        // draw column divider lines
        for (int r = 1; r < _rows + 1; r++) {
            // The vertical lines are redrawn once per row; the result is the same, only the work
            // grows with rows times columns.
            for (int c = 1; c < _cols + 1; c++) {
                // Lines sit one pixel inside each cell edge, so the last line stays within the
                // panel bounds.
                g.drawLine(c * PPSTable.CellWidth - 1, 0, c * PPSTable.CellWidth - 1, _rows * PPSTable.CellHeight - 1);
            }

            // draw row divider lines
            g.drawLine(0, r * PPSTable.CellHeight - 1, _cols * PPSTable.CellWidth - 1, r * PPSTable.CellHeight - 1);
        }
    }
}
