/*
 * Base panel for plugin views that holds a reference to their model.
 */
package com.microchip.mh3.dmamanager;

import javax.swing.JPanel;

public abstract class DMAView extends JPanel {
    protected DMAModel _model;
    
    public DMAView(DMAModel model) {
        _model = model;
    }
}
