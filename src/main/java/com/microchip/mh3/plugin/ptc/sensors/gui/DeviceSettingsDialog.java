/*
 * Builds the settings form for one slider or wheel as label and value pairs in two columns. The
 * first row is the read-only channel count. After it comes a label and a bound editor for each
 * scroller symbol that the touch database holds. Each symbol id is a base id from the symbol table
 * with the scroller's number appended. addContent, which the surface dialog shares, adds the Close
 * button and packs the dialog, so it must run after every row is in.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Settings of one slider or wheel: its channels, and its scroller parameters (the DEF_SCR_*
 * symbols of its scroller), edited in place.
 */
public class DeviceSettingsDialog extends JDialog {

    public DeviceSettingsDialog(Frame parent, boolean modal, SensorPanelInterface sensor, String type, int nChannels, int nMinChannels, int nAvailableChannels) {
        super(parent, type + " " + sensor.fngetDeviceID() + " Settings", modal);
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("Channels:"));
        // The upper bound is the current count plus the free channels: with 3 channels, a minimum
        // of 2 and 5 free, the row reads "3 (2 to 8)".
        form.add(new JLabel(nChannels + " (" + nMinChannels + " to " + (nChannels + nAvailableChannels) + ")"));
        Integer nScroller = SensorPanelInterface.lhm_Slider_wheel_SymbolID.get(sensor.fngetScrollerID());
        // A null here means no number is mapped to this scroller id, and the form keeps only the
        // channel row.
        if (nScroller != null) {
            DatabaseAgent agent = TouchDatabaseAgent.getInstance();
            for (String id : SymbolsCollection.getInstance().slider_wheel_Symbols_table) {
                // Missing symbols are skipped as a whole pair, so labels and editors stay aligned;
                // base id "ABC" with scroller 1 is looked up as "ABC1".
                if (agent.getSymbolByID(id + nScroller) != null) {
                    form.add(new JLabel(SymbolsCollection.getInstance().fngetDescription(id + nScroller)));
                    form.add(Binder.getDefaultComponent(id + nScroller, agent));
                }
            }
        }
        addContent(this, form);
    }

    /** Puts the form and a Close button into the dialog. */
    static void addContent(JDialog dialog, JPanel form) {
        JButton close = new JButton("Close");
        close.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(close);
        dialog.getContentPane().add(form, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }
}
