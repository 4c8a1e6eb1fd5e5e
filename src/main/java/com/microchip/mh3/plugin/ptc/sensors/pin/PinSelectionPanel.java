package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.mh3.plugin.ptc.sensors.MutualCapChannelManager;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The "Pin Selection" card: the pin rows of the sensors on the canvas, one Y line (self
 * capacitance) or X/Y pair (mutual capacitance, in the matrix when a surface is dropped) per
 * channel.
 */
public class PinSelectionPanel extends JPanel {

    private final JScrollPane scrollPane = new JScrollPane();
    private PinSelection pinSelection;

    public PinSelectionPanel() {
        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Must run before any other method; until then pinSelection is null and every call throws
     * NullPointerException.
     */
    public void initialize(JPanel sensorPanel) {
        pinSelection = new PinSelection(sensorPanel, scrollPane);
    }

    /**
     * Self capacitance gives "Normal"; mutual capacitance gives "Surface" when nSurfaceCount is 0
     * or more and "Matrix" when it is -1 or less.
     */
    private String getPinSelectionType() {
        if (!(MainView.fngetChannelManger() instanceof MutualCapChannelManager)) {
            return "Normal";
        }
        return SensorsPane.nSurfaceCount > -1 ? "Surface" : "Matrix";
    }

    /** Rebuilds the rows once the sensors changed since they were last shown. */
    public void updateView() {
        pinSelection.fnCheckForNonConfiguredPINStatus();
        pinSelection.fnAddPINData(getPinSelectionType());
    }

    /**
     * The rows are rebuilt first so the action works on the current sensors.
     */
    public void autoAssignPin() {
        pinSelection.fnAddPINData(getPinSelectionType());
        pinSelection.fnPinAutoAssignActionPerformed();
    }

    public void resetPin() {
        pinSelection.fnAddPINData(getPinSelectionType());
        pinSelection.fnResetPinActionPerformed();
    }

    public void clearData() {
        pinSelection.fnClearPINData();
    }

    /**
     * Afterwards every public method but initialize throws NullPointerException until initialize
     * is called again.
     */
    public void destroy() {
        pinSelection.fnClearPINData();
        pinSelection = null;
    }
}
