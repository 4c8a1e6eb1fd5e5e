package com.microchip.mh3.plugin.clk;

import javax.swing.DefaultListSelectionModel;

/**
 * A selection model that never selects a row; the clock tables edit cells in place and show no
 * selection.
 */
public class NullSelectionModel extends DefaultListSelectionModel {

    /**
     * Both overrides drop the request, so neither clicks nor keyboard moves ever change the
     * selection.
     */
    @Override
    public void setSelectionInterval(int index0, int index1) {
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
    }
}
