/*
 * Swing pane for low-power settings. initialize(JPanel) must run before the checkbox is used,
 * because it stores the canvas whose sensor panels the checkbox handler reads. It also shows the
 * event-system checkbox only when an ENABLE_EVENT_LP symbol exists, and subscribes to two symbols
 * that can force the checkbox off. initializeConfiguration copies ENABLE_EVENT_LP into the
 * checkbox and then appends a parameter sub-panel whose symbol list depends on that checkbox.
 * Toggling the checkbox writes ENABLE_EVENT_LP, may ask the user to pick one sensor and announce
 * it through EventManager, then rebuilds the sub-panel.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.sensors.gui.ButtonDevicePannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.LumpSensorPannel;
import com.microchip.mh3.plugin.ptc.sensors.gui.SensorPanelInterface;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class LowPowerPanel extends javax.swing.JPanel implements CommonParameterInterface, SymbolListener {

    private javax.swing.JCheckBox eventSystem;
    private javax.swing.Box.Filler filler21;
    private javax.swing.Box.Filler filler22;
    private javax.swing.Box.Filler filler23;
    private javax.swing.Box.Filler filler24;
    private javax.swing.Box.Filler filler25;
    private javax.swing.JSeparator greenSeparator5;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JCheckBox outputLow;
    /**
     * Set only by initialize(JPanel); onEventSystem reads its children, so it must be set before
     * the checkbox is clicked.
     */
    private JPanel canvasPanel = null;

    public LowPowerPanel() {
        initComponents();
    }

    /**
     * This overloads rather than overrides the no-argument initialize. The output-low checkbox,
     * its note and their spacers are always hidden here. Listeners are added only when the
     * event-system checkbox is visible and DS_DEDICATED_ENABLE exists.
     */
    public void initialize(JPanel lcanvasPanel) {
        this.canvasPanel = lcanvasPanel;
        filler23.setVisible(false);
        outputLow.setVisible(false);
        filler24.setVisible(false);
        jLabel2.setVisible(false);
        showEventSystem();
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        if (eventSystem.isVisible()) {
            if (agent.getSymbolByID("DS_DEDICATED_ENABLE") != null) {
                agent.addSymbolListener(agent.getSymbolByID("DS_DEDICATED_ENABLE"), this);
                agent.addSymbolListener(agent.getSymbolByID("DS_PLUS_ENABLE"), this);
            }
        }
    }

    private void showEventSystem() {
        // Visibility depends on whether the symbol exists, not on its value.
        boolean show = TouchDatabaseAgent.getInstance().getSymbolByID("ENABLE_EVENT_LP") != null;
        filler21.setVisible(show);
        eventSystem.setVisible(show);
        filler22.setVisible(show);
        jLabel1.setVisible(show);
    }

    /**
     * Stacks the components top to bottom on a page-axis BoxLayout, ending with the heading and
     * separator. The parameter sub-panel is appended later, below them.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        filler21 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 15), new java.awt.Dimension(0, 15), new java.awt.Dimension(32767, 15));
        eventSystem = new javax.swing.JCheckBox();
        filler22 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 15), new java.awt.Dimension(0, 15), new java.awt.Dimension(32767, 15));
        jLabel1 = new javax.swing.JLabel();
        filler23 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 15), new java.awt.Dimension(0, 15), new java.awt.Dimension(32767, 15));
        outputLow = new javax.swing.JCheckBox();
        filler24 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 15), new java.awt.Dimension(0, 15), new java.awt.Dimension(32767, 15));
        jLabel2 = new javax.swing.JLabel();
        filler25 = new javax.swing.Box.Filler(new java.awt.Dimension(0, 30), new java.awt.Dimension(0, 30), new java.awt.Dimension(32767, 30));
        jLabel5 = new javax.swing.JLabel();
        greenSeparator5 = new javax.swing.JSeparator();

        setBackground(new java.awt.Color(255, 255, 255));
        setAlignmentX(0.0F);
        setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));
        add(filler21);

        eventSystem.setBackground(new java.awt.Color(255, 255, 255));
        eventSystem.setText("Configure event system");
        eventSystem.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onEventSystem(evt);
            }
        });
        add(eventSystem);
        add(filler22);

        jLabel1.setText("<html> When using <b>Low power with event system</b>, the CPU is put into Standby mode and periodic <i>RTC/Timer</i> event triggers a touch sensor measurement on the configured low power sensor. In this mode, only a single button or lump sensor (a single group of buttons/sliders/wheels) can be configured as a low power wakeup sensor.<br><br> When using <b>Low power without event system</b>, a periodic <i>RTC/Timer</i> interrupt wakes up the CPU from Standby mode to trigger a touch measurement on the configured low power sensor. In this mode, a combination of buttons/lump sensors/slider or wheel sensors can be configured as low power wakeup sensor.</html>");
        add(jLabel1);
        add(filler23);

        outputLow.setBackground(new java.awt.Color(255, 255, 255));
        outputLow.setText("Configure all unused pins as output low");
        add(outputLow);
        add(filler24);

        jLabel2.setText("<html> Configuring unused pins as output low helps in reducing power consumption.  When this option is enabled, all GPIO pins other than the pins configured for PTC/application will be set as Output low. </html>");
        add(jLabel2);
        add(filler25);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setForeground(new java.awt.Color(59, 114, 191));
        jLabel5.setText("LOWPOWER CONFIGURATION PARAMETERS");
        jLabel5.setAlignmentY(1.0F);
        jLabel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 3, 1));
        add(jLabel5);

        greenSeparator5.setForeground(new java.awt.Color(51, 204, 0));
        greenSeparator5.setMaximumSize(new java.awt.Dimension(32767, 2));
        add(greenSeparator5);
    }//GEN-END:initComponents

    private void onEventSystem(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onEventSystem
        JCheckBox eventSys = (JCheckBox) evt.getSource();
        if (eventSys.isSelected()) {
            // Only button and lump sensors are offered, keyed by device name. Two panels with the
            // same name collapse to the last one found.
            Map<String, SensorPanelInterface> singleChannelSensors = new HashMap<>();
            Component[] components = canvasPanel.getComponents();
            for (Component component : components) {
                // Every canvas child is cast, so a child that does not implement
                // SensorPanelInterface throws ClassCastException.
                SensorPanelInterface obj = (SensorPanelInterface) component;
                if (obj instanceof ButtonDevicePannel || obj instanceof LumpSensorPannel) {
                    singleChannelSensors.put(obj.fngetDeviceName(), obj);
                }
            }

            // HashMap key order is unspecified, so the listed order and the default choice can
            // vary.
            String[] choices = singleChannelSensors.keySet().toArray(new String[0]);
            // With no button or lump sensors on the canvas, choices is empty, there is no
            // default and the dialog returns null.
            String input = (String) JOptionPane.showInputDialog(null,
                    "If 'With event system' is selected, only one sensor can be \nconfigured as low power. Select the sensor to be configured",
                    "SENSOR SELECTION",
                    JOptionPane.QUESTION_MESSAGE, null,
                    choices,
                    choices.length > 0 ? choices[0] : null);
            // A cancelled dialog unticks the box and returns before the symbol is written or the
            // parameters are rebuilt.
            if (input == null) {
                eventSys.setSelected(false);
                return;
            }
            SymbolData.setParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP", true);
            // The chosen sensor panel itself is sent with the event, not its name.
            EventManager.instance().sendEvent(EventManager.Id.EVENT_SYSTEM_ENABLED, singleChannelSensors.get(input), true);
        } else {
            SymbolData.setParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP", false);
        }
        // Rebuilt because getParameterSymbolIDs reads the checkbox state.
        initializeParameters();
    }//GEN-LAST:event_onEventSystem

    /**
     * True only when the LOW_POWER_KEYS symbol exists and its value prints as a non-empty string.
     * A missing symbol leaves lowpowerInfo empty, which gives false.
     */
    public boolean canBeShown() {
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        String lowpowerInfo = "";
        if (agent.getSymbolByID("LOW_POWER_KEYS") != null) {
            lowpowerInfo = SymbolData.getParameterValue(MainView.COMPONENT_ID, "LOW_POWER_KEYS").toString();
        }
        return !lowpowerInfo.isEmpty();
    }

    /**
     * Selected gives four IDs: LOW_POWER_DET_THRESHOLD, LOW_POWER_PERIOD, TCH_INACTIVE_TIME and
     * DRIFT_WAKE_UP_PERIOD. Unselected gives three: LOW_POWER_TRIGGER_PERIOD plus the last two.
     */
    private String[] getParameterSymbolIDs() {
        List<String> parameters = new ArrayList<String>();
        if (eventSystem.isSelected()) {
            parameters.add("LOW_POWER_DET_THRESHOLD");
            parameters.add("LOW_POWER_PERIOD");
        } else {
            parameters.add("LOW_POWER_TRIGGER_PERIOD");
        }
        parameters.add("TCH_INACTIVE_TIME");
        parameters.add("DRIFT_WAKE_UP_PERIOD");

        return parameters.toArray(new String[0]);
    }

    public void initializeConfiguration() {
        // The checkbox must be synced first, since initializeParameters chooses its symbols from
        // it.
        initializeEventSystem();
        initializeParameters();
    }

    private void initializeParameters() {
        // The current sub-panel is tracked in the "parameters" client property. Removing it before
        // adding the new one stops repeated rebuilds from stacking panels.
        JPanel lpParametersPanel = (JPanel) this.getClientProperty("parameters");
        if (lpParametersPanel != null) {
            this.remove(lpParametersPanel);
        }
        lpParametersPanel = fngetParameters(getParameterSymbolIDs(), TouchDatabaseAgent.getInstance());
        lpParametersPanel.setAlignmentX(LEFT_ALIGNMENT);
        this.add(lpParametersPanel);
        this.putClientProperty("parameters", lpParametersPanel);
    }

    private void initializeEventSystem() {
        // A hidden checkbox means ENABLE_EVENT_LP was absent, so its value is not read and the
        // selection is left as it is.
        if (!eventSystem.isVisible()) {
            return;
        }
        // The unboxing cast requires the stored value to be a Boolean.
        boolean eventSys = (boolean) SymbolData.getParameterValue(MainView.COMPONENT_ID, "ENABLE_EVENT_LP");
        eventSystem.setSelected(eventSys);
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        // Either symbol being true counts as selected.
        boolean selected = (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE")
                || (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_PLUS_ENABLE");
        if (eventSystem.isSelected() && selected) {
            // doClick unticks the box and runs onEventSystem as a user click would, so
            // ENABLE_EVENT_LP becomes false and the parameters are rebuilt before the message
            // appears.
            eventSystem.doClick();
            JOptionPane.showMessageDialog(null, "Low Power is configured without event system.");
        }
        // The checkbox stays disabled while either symbol is true, and becomes usable again once
        // both are false.
        eventSystem.setEnabled(!selected);
    }
}
