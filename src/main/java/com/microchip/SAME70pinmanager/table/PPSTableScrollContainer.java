/*
 * A plain JPanel subclass with only a default constructor and no behaviour of its own.
 */
package com.microchip.SAME70pinmanager.table;

import javax.swing.JPanel;

public class PPSTableScrollContainer extends JPanel {

    public PPSTableScrollContainer() {
        super();
    }
}
