/*
 * Lays out the pin table's column header in two rows of CellHeight: pin labels in the lower row at
 * CellWidth steps, skipping hidden or missing pins, and above them either one title spanning all
 * shown columns or the port blocks side by side. recreate fixes how many pin labels exist from the
 * state's pin count. rebuild then binds each label to the ordered pin of the same index, so the
 * state's pin order must be set before rebuild.
 */
package com.microchip.SAME70pinmanager.table;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSPort;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The pin columns' header: one label per ordered pin, under a title row in pin order or under
 * their ports' blocks in port order. Hidden pins take no column.
 */
public class PPSTableColumnHeader extends JPanel {
    private List<PPSTablePin> _pins;
    private List<PPSTablePort> _ports;
    private final JLabel _title = new JLabel("Pin Number", JLabel.CENTER);

    public PPSTableColumnHeader() {
        setLayout(null);
        recreate();
    }

    public void recreate() {
        _pins = new ArrayList<>();
        // The labels are reused by every rebuild, so a pin count larger than at creation leaves
        // later pins without a label.
        for (int i = 0; i < PPSState.getPins().size(); i++) {
            _pins.add(new PPSTablePin());
        }
        _ports = new ArrayList<>();
        for (PPSPort port : PPSState.getPorts()) {
            _ports.add(new PPSTablePort(port));
        }
    }

    /**
     * The label of the index-th ordered pin, placed at its column.
     */
    public PPSTablePin getTablePin(int index) {
        return (index < _pins.size()) ? _pins.get(index) : null;
    }

    public void rebuild() {
        removeAll();
        boolean ports = PPSState.getPinOrderMode() == PPSState.PinOrderMode.PORTS;
        int x = 0;
        for (int k = 0; k < _pins.size(); k++) {
            PPSTablePin tpin = _pins.get(k);
            tpin.setPin(PPSState.getOrderedPin(k));
            if ((tpin.getPin() != null) && !tpin.getHidden()) {
                // The lower row, under the title or the port blocks; with CellWidth 40, three
                // shown pins end with x = 120.
                tpin.setLocation(x, PPSTable.CellHeight);
                x += PPSTable.CellWidth;
                if (!ports) {
                    add(tpin);
                }
            }
        }
        if (ports) {
            int px = 0;
            for (PPSTablePort tport : _ports) {
                if (!tport.getHidden()) {
                    tport.rebuild();
                    tport.setLocation(px, 0);
                    add(tport);
                    px += tport.getWidth();
                }
            }
        } else {
            _title.setBounds(0, 0, x, PPSTable.CellHeight);
            add(_title);
        }
        // Two rows high and as wide as the shown columns, 120 by 40 in that example; setSize is
        // needed because the null layout sets no size.
        setPreferredSize(new Dimension(x, 2 * PPSTable.CellHeight));
        setSize(getPreferredSize());
        repaint();
    }
}
