/*
 * Builds the surface settings dialog with three read-only rows: the horizontal and vertical
 * channel counts and the per-side channel figures. After them comes a label and a bound editor for
 * each common surface parameter that the touch database holds. DeviceSettingsDialog.addContent
 * then adds the Close button and packs the dialog.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Settings of the 2D surface: its horizontal and vertical channels, and the surface position
 * parameters, edited in place.
 */
public class DeviceSettingsDialog_Surface extends JDialog {

    public DeviceSettingsDialog_Surface(Frame parent, boolean modal, SensorPanelInterface sensor, int nHorizontal, int nVertical, int nMinChannels, int nAvailableChannels) {
        super(parent, "Surface Settings", modal);
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        form.add(new JLabel("Horizontal Channels:"));
        form.add(new JLabel(String.valueOf(nHorizontal)));
        form.add(new JLabel("Vertical Channels:"));
        form.add(new JLabel(String.valueOf(nVertical)));
        form.add(new JLabel("Channels each:"));
        // With a minimum of 2 and 4 free channels, this row reads "2 or more, 4 free".
        form.add(new JLabel(nMinChannels + " or more, " + nAvailableChannels + " free"));
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        // Unlike in the slider and wheel dialog, these ids get no scroller suffix and are looked
        // up as they stand.
        for (String id : SymbolsCollection.getInstance().sz_surfce_common_parameters) {
            if (agent.getSymbolByID(id) != null) {
                form.add(new JLabel(SymbolsCollection.getInstance().fngetDescription(id)));
                form.add(Binder.getDefaultComponent(id, agent));
            }
        }
        DeviceSettingsDialog.addContent(this, form);
    }
}
