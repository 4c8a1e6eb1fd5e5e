/*
 * Base panel that keeps the ClockModel passed in for subclasses.
 */
package com.microchip.mh3.clockmanager;

import javax.swing.JPanel;

public abstract class ClockView extends JPanel{
    protected ClockModel _model;
    public ClockView(ClockModel model){
        _model=model;
    }
}
