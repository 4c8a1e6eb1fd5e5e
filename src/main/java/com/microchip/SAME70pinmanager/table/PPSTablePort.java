/*
 * Draws the header for one port as two rows. A raised label with the port name runs across the
 * top, and a row of pin-number labels sits under it, one per visible pin. The pin labels are
 * created once in the constructor and reused. rebuild re-adds only the labels for visible pins,
 * packed left to right, and shrinks the port label and panel to fit. A right-click on the panel
 * opens a menu that hides or isolates the port, or un-hides others, via PPSState's table.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSPin;
import com.microchip.SAME70pinmanager.PPSPort;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

public class PPSTablePort extends JPanel {

    private PPSPort _port;
    private JLabel _portLabel;

    /**
     * Holds one label per entry of _port.getPins(), at the same index, and is reused by each
     * rebuild.
     */
    private List<JLabel> _portPins;

    class PortPopup extends JPopupMenu {

        PPSPort _port;

        public PortPopup(PPSPort port) {
            super();
            _port = port;

            // add a "Hide" option
            JMenuItem hide = new JMenuItem("Hide");
            hide.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // hide the selected port
                    PPSState.getTable().show(_port, false);
                }
            });
            add(hide);

            // add an "Isolate" option
            JMenuItem isolate = new JMenuItem("Isolate");
            isolate.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // hide all the other ports...
                    PPSState.getTable().isolate(_port);
                }
            });
            add(isolate);

            // add options to un-hide
            PPSState.getTable().fillMenu(this, true);
        }
    }

    public PPSTablePort(PPSPort port) {

        _port = port;
        setLayout(null);

        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {

                // show the popup
                if (evt.getButton() == MouseEvent.BUTTON3) {
                    PortPopup menu = new PortPopup(_port);
                    menu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        });

        _portPins = new ArrayList<JLabel>();

        setBorder(BorderFactory.createLineBorder(Color.black));
        // The initial size covers every pin: 4 pins make the panel 4*CellWidth wide and two cells
        // tall. rebuild narrows it later.
        setSize(PPSTable.CellWidth * _port.getPins().size(), PPSTable.CellHeight * 2);

        _portLabel = new JLabel();
        _portLabel.setHorizontalAlignment(JLabel.CENTER);
        _portLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // The port label fills the top row and stays at 0,0.
        _portLabel.setSize(PPSTable.CellWidth * _port.getPins().size(), PPSTable.CellHeight);
        _portLabel.setText(port.name);
        _portLabel.setName("PortLabel");
        add(_portLabel);

        // These labels get no text or position until rebuild runs.
        for (int i = 0; i < _port.getPins().size(); i++) {
            JLabel pinLabel = new JLabel();
            pinLabel.setHorizontalAlignment(JLabel.CENTER);
            pinLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            pinLabel.setSize(PPSTable.CellWidth, PPSTable.CellHeight);
            _portPins.add(pinLabel);
        }
    }

    public void rebuild() {

        // Clearing first lets hidden pins drop out. The port label is re-added each time.
        removeAll();
        add(_portLabel);

        int x = 0;

        // add pin labels
        for (int i = 0; i < _port.getPins().size(); i++) {

            PPSPin pin = _port.getPins().get(i);

            JLabel pinLabel = _portPins.get(i);
            pinLabel.setName("PinLabel");

            // A hidden pin does not advance x, so visible pins pack without gaps. With pins 0 to 3
            // and pin 1 hidden, pins 0, 2 and 3 land at x = 0, CellWidth and 2*CellWidth.
            if (!pin.getHidden()) {
                // Each label shows the pin's index within the port, not its device name.
                pinLabel.setText(String.valueOf(pin.port_pin));
                pinLabel.setLocation(x, PPSTable.CellHeight);

                add(pinLabel);

                x += PPSTable.CellWidth;
            }
        }

        // The final x is the visible width. If every pin is hidden, the width is 0.
        _portLabel.setSize(x, PPSTable.CellHeight);
        // Only the width is changed, so the two-row height from the constructor stays.
        setSize(x, getHeight());
    }

    public boolean getHidden() {
        return _port.getHidden();
    }

    public PPSPort getPort() {
        return _port;
    }
}
