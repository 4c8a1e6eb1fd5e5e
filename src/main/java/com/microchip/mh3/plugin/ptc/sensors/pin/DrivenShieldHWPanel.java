/*
 * Builds a panel with a label and a bound editor for each of two fixed driven-shield symbols,
 * skipping any that the touch database does not hold.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The "Driven Shield HW" card, for devices with a dedicated driven shield pin: the DS_DEDICATED_PIN*
 * symbols of the touch component, edited in place.
 */
public class DrivenShieldHWPanel extends JPanel {

    public DrivenShieldHWPanel() {
        setLayout(new BorderLayout());
        JPanel form = new JPanel(new GridLayout(0, 2, 10, 5));
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        // The array order sets the row order: the enable switch sits above the pin choice.
        for (String id : new String[]{"DS_DEDICATED_PIN_ENABLE", "DS_DEDICATED_PIN"}) {
            if (agent.getSymbolByID(id) != null) {
                form.add(new JLabel(SymbolsCollection.getInstance().fngetDescription(id)));
                form.add(Binder.getDefaultComponent(id, agent));
            }
        }
        // Placed at NORTH, the form keeps its preferred height instead of stretching to fill the
        // card.
        add(form, BorderLayout.NORTH);
    }
}
