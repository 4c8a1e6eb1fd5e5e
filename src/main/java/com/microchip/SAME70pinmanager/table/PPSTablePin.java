/*
 * Shows one pin as a column header cell. The cell's text is the pin's device-specific type when
 * one is set, otherwise its number. The tooltip lists the pin's functions and its name. setPin may
 * be given null, which leaves the label blank and disables its menu. A right-click on a cell with
 * a pin opens a menu that hides or isolates that pin, or un-hides others, through PPSState's
 * table.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSFunction;
import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

public class PPSTablePin extends JLabel {

    private PPSPin _pin;

    /**
     * The class is static, unlike the other popups, so createPinPopup and outside code can build
     * it from just a pin.
     */
    public static class PinPopup extends JPopupMenu {

        PPSPin _pin;

        public PinPopup(PPSPin pin) {
            super();
            _pin = pin;

            // add a "Hide" option
            JMenuItem hide = new JMenuItem("Hide");
            hide.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // hide the selected pin
                    PPSState.getTable().show(_pin, false);
                }
            });
            add(hide);

            // add an "Isolate" option
            JMenuItem isolate = new JMenuItem("Isolate");
            isolate.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // hide all the other pins...
                    PPSState.getTable().isolate(_pin);
                }
            });
            add(isolate);

            // add options to un-hide
            PPSState.getTable().fillMenu(this, true);
        }
    }

    /**
     * Each header label is exactly one cell wide and tall.
     */
    public PPSTablePin() {
        setHorizontalAlignment(JLabel.CENTER);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        setSize(PPSTable.CellWidth, PPSTable.CellHeight);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {

                // show the popup if this is not empty
                if (evt.getButton() == MouseEvent.BUTTON3 && _pin != null) {
                    // Reaching here requires a pin, so the menu always has one to act on.
                    PinPopup menu = new PinPopup(_pin);
                    menu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });
    }

    public PPSPin getPin() {
        return _pin;
    }

    /**
     * A label with no pin reports itself as visible.
     */
    public boolean getHidden() {

        if (_pin == null) {
            return false;
        }

        return _pin.getHidden();
    }

    public void setPin(PPSPin pin) {

        // A null pin blanks the text and skips the tooltip update below.
        if (pin != null) {

            _pin = pin;

            // When the pin has no pin type, the pin number is shown instead.
            if (!_pin.getPin_type().isEmpty()) {
                // should have device-specific pin name (e.g. A4 or E00 etc.)
                setText(_pin.getPin_type());
            } else {
                // otherwise, just a pin num
                setText(_pin.number());
            }
        } else {
            _pin = null;
            setText("");
        }

        if (_pin != null) {

            String tooltip = "";
            // For functions TX and RTS on pin PA4, the tooltip becomes "TX/RTS/PA4 ".
            for (PPSFunction func : _pin.functions) {
                tooltip += (func.getName() + "/");
            }

            tooltip += (_pin.getName() + " ");

            setToolTipText(tooltip);
        }
    }

    /**
     * Lets other components open the same menu for whatever pin is set.
     */
    public PinPopup createPinPopup() {
        return new PinPopup(_pin);
    }
}
