package com.microchip.SAME70pinmanager.table;

import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * The cell of one function on one pin, under the pin's column and beside the function's row. It
 * is green while the pin is locked to the function and grey while the function or the pin is
 * taken otherwise; a click locks or unlocks the pair.
 */
public class PPSTableCell extends JLabel {
    private PPSFunction _function;
    private PPSPin _pin;

    public PPSTableCell() {
        setOpaque(true);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a left click locks or unlocks.
                if (evt.getButton() == MouseEvent.BUTTON1) {
                    toggle();
                }
            }
        });
    }

    public void rebuild(PPSTableFunction tfunc, PPSTablePin tpin) {
        _function = tfunc.getFunction();
        _pin = tpin.getPin();
        // Function rows are placed inside their module's block, so the block's y is added. Making
        // the cell one pixel smaller than its slot leaves a gap between cells.
        setBounds(tpin.getX(), tfunc.getParent().getY() + tfunc.getY(), PPSTable.CellWidth - 1, PPSTable.CellHeight - 1);
        setToolTipText(_function.getName() + " on " + _pin.getName());
        // Green when locked to this function. White only when the pin has no lock and the function
        // is among the pin's potential functions. Grey otherwise.
        if (_pin.getLockFunction() == _function) {
            setBackground(new Color(0x4CAF50));
        } else if (_pin.getPotentialFunctions(null, true).contains(_function) && (_pin.getLockFunction() == null)) {
            setBackground(Color.WHITE);
        } else {
            setBackground(Color.LIGHT_GRAY);
        }
    }

    /**
     * A function whose enable constraints do not hold gets no cell.
     */
    public boolean getHidden() {
        return !_function.testAllConstraints();
    }

    /**
     * Locks the pin to the function, taking either from what it had, or unlocks it.
     */
    void toggle() {
        // Unlocking sets the PIO value back to "Available". If lock fails, nothing changes.
        if (_pin.getLockFunction() == _function) {
            _pin.unlock(false);
            _pin.setPIOFuncValue("Available");
        } else if (_pin.lock(_function, false, -1)) {
            _pin.setPIOFuncValue(_function.getName());
        }
    }
}
