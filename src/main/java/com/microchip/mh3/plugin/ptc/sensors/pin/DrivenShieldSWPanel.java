/*
 * Provides a Swing panel for configuring the driven shield of self-capacitance touch sensing: a
 * dedicated shield driven by one timer and its wave-output pin, and a "plus" mode where each
 * enabled channel can get its own timer. The panel is built hidden, and when it is shown,
 * initialize reads the stored symbols through SymbolsCollection and replays them by clicking the
 * check boxes. After that, each edit only enables Apply. onApply writes the symbols, updates the
 * feature pin set, sends DS_CSD_MINIMUM, calls DrivenShieldSetting and stores a removed/added
 * timer string in DS_TIMER_APPLY. A "dstimer" script event later reads that string back to set up
 * the added timers. Y-line and channel-count listeners keep the per-channel rows in step with the
 * channel configuration.
 */
package com.microchip.mh3.plugin.ptc.sensors.pin;

import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.commons.model.TouchDatabaseAgent;
import com.microchip.mh3.plugin.ptc.model.custom.Binder_PinSelection;
import com.microchip.mh3.plugin.ptc.sensors.ChannelType;
import com.microchip.mh3.plugin.ptc.sensors.SelfCapChannelManager;
import com.microchip.mh3.plugin.ptc.tools.EventManager;
import com.microchip.mh3.plugin.ptc.tools.PadUtils;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;
import com.microchip.mh3.plugin.ptc_manager_c21.config.DrivenShieldSetting;
import com.microchip.mh3.plugin.ptc_manager_c21.config.SymbolData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class DrivenShieldSWPanel extends javax.swing.JPanel implements SymbolListener, Observer {

    //These are the symbol IDs to be used to access the parameter.
    public static final String PIN_SYMBOL_ID = "DS_DEDICATED_TIMER_PIN";
    /**
     * Its symbol values fill the timer combo in list order. Index 0 acts as the "---" entry that
     * dsDedicatedEnabled selects when the dedicated shield is turned off.
     */
    public static final String TIMER_SYMBOL_ID = "DS_DEDICATED_TIMER";
    //set while restoring the stored timer so that the stored pin gets selected
    private boolean initialize = false;
    //set when the enabled channels change so that the plus channel rows get rebuilt
    private boolean recreatePlus = false;
    /**
     * Created only in initialize, after the stored selections have been replayed. onApply and
     * onScriptEvent use it, so it stays null on devices where initialize returns early.
     */
    private DrivenShieldSetting dsSetting = null;
    /**
     * Set in initialize. timerInstanceActionPerformed passes it to the pin binder, so timer
     * selection events need initialize to have run first.
     */
    private DefaultDatabaseAgent agent = null;

    /**
     * Only the widgets are built here. Symbol data is read when the panel is first shown, through
     * the componentShown listener that calls onShow.
     */
    public DrivenShieldSWPanel() {
        initComponents();
        this.setVisible(false);
    }

    /**
     * Returns at once when the device has no DS_DEDICATED_ENABLE symbol. In that case no listeners
     * are attached, the check boxes are not restored and dsSetting stays null.
     */
    private void initialize() {
        agent = TouchDatabaseAgent.getInstance();
        if (agent.getSymbolByID("DS_DEDICATED_ENABLE") == null) {
            return;
        }

        // The dedicated shield is restored before plus. Both restores work through doClick, which
        // runs the same handlers as a user click, and those handlers enable Apply.
        initializeDedicatedTimer();
        initializePlusTimer();

        //Event Listeners
        agent.addSymbolListener(agent.getSymbolByID("SENSE_TECHNOLOGY"), this::onTechnologyChanges);
        agent.addSymbolListener(agent.getSymbolByID("TOUCH_CHAN_ENABLE_CNT"), this::onChannelChanges);
        agent.addSymbolListener(agent.getSymbolByID("TOUCH_SCRIPT_EVENT"), this::onScriptEvent);
        // Makes this panel an Observer of channel-enable-count events, which are delivered to
        // update(Observable, Object).
        EventManager.instance().registerEvent(EventManager.Id.TOUCH_CHAN_ENABLE_CNT, this);

        allowDrivenShield(MainView.fngetChannelManger() instanceof SelfCapChannelManager); // only for self-capacitance
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(20);

        dsSetting = new DrivenShieldSetting();
        dsSetting.initialize();

        // Disabled last because the doClick replays above enabled it. Without this, restoring
        // stored values would look like an unsaved edit.
        this.apply.setEnabled(false);
    }

    //Initializes the Timer Combo box selection
    private void initializeDedicatedTimer() {
        // Replaces the "---"-only placeholder model with every value of the timer symbol, so combo
        // indexes match symbol value indexes.
        DefaultComboBoxModel tmodel = new DefaultComboBoxModel(SymbolsCollection.getInstance().fngetSymbolValues_Array(TIMER_SYMBOL_ID));
        timerInstance.setModel(tmodel);

        // The box is forced off before doClick so that the click always ends with it selected.
        // dsDedicatedEnabled then sees selected=true and restores the stored timer and pin.
        boolean dedicatedEnabled = (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE");
        if (dedicatedEnabled) {
            dsDedicated.setSelected(false);
            dsDedicated.doClick();
        }
    }

    //Initializes the PLUS selection based on Symbol Value
    private void initializePlusTimer() {
        // doClick toggles the box, so it is only clicked when not yet selected. Clicking a
        // selected box would turn plus off and clear its rows.
        boolean plusdEnabled = (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_PLUS_ENABLE");
        if (plusdEnabled && !dsPlus.isSelected()) {
            dsPlus.doClick();
        }
    }

    /**
     * Lays out, top to bottom, a header, a separator, a scroll pane holding the description texts,
     * the dedicated check box with its timer and pin rows, the plus check box and the plus grid,
     * and then the Apply button below the scroll pane. Both combos start disabled, showing only
     * "---".
     */
    private void initComponents() {
        //GEN-BEGIN:initComponents
        filler20 = new Box.Filler(new Dimension(0, 5), new Dimension(0, 5), new Dimension(32767, 5));
        jLabel5 = new JLabel();
        greenSeparator5 = new JSeparator();
        jScrollPane1 = new JScrollPane();
        jPanel = new JPanel();
        filler21 = new Box.Filler(new Dimension(0, 15), new Dimension(0, 15), new Dimension(32767, 15));
        jLabel1 = new JLabel();
        filler22 = new Box.Filler(new Dimension(0, 15), new Dimension(0, 15), new Dimension(32767, 15));
        dsDedicated = new JCheckBox();
        filler23 = new Box.Filler(new Dimension(0, 5), new Dimension(0, 5), new Dimension(32767, 5));
        jLabel2 = new JLabel();
        filler24 = new Box.Filler(new Dimension(0, 5), new Dimension(0, 5), new Dimension(32767, 5));
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        timerInstance = new JComboBox<String>();
        jPanel2 = new JPanel();
        filler1 = new Box.Filler(new Dimension(24, 0), new Dimension(24, 0), new Dimension(24, 32767));
        jLabel4 = new JLabel();
        shieldPin = new JComboBox<String>();
        filler25 = new Box.Filler(new Dimension(0, 15), new Dimension(0, 15), new Dimension(32767, 15));
        jLabel6 = new JLabel();
        filler26 = new Box.Filler(new Dimension(0, 15), new Dimension(0, 15), new Dimension(32767, 15));
        dsPlus = new JCheckBox();
        filler27 = new Box.Filler(new Dimension(0, 15), new Dimension(0, 15), new Dimension(32767, 15));
        shieldPlusPanel = new JPanel();
        jPanel4 = new JPanel();
        apply = new JButton();

        // Showing the panel is what loads its data, because onShow calls initialize.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent evt) {
                onShow(evt);
            }
        });
        setBackground(new Color(255, 255, 255));
        setMaximumSize(new Dimension(500, 32845));
        setPreferredSize(new Dimension(500, 600));
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        add(filler20);

        jLabel5.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setForeground(new Color(59, 114, 191));
        jLabel5.setText("Driven Shield");
        jLabel5.setAlignmentY(1.0F);
        jLabel5.setBorder(BorderFactory.createEmptyBorder(1, 1, 3, 1));
        add(jLabel5);

        greenSeparator5.setForeground(new Color(51, 204, 0));
        greenSeparator5.setMaximumSize(new Dimension(32767, 2));
        add(greenSeparator5);
        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jScrollPane1.setPreferredSize(new Dimension(500, 363));

        jPanel.setBackground(new Color(255, 255, 255));
        jPanel.setAlignmentX(0.0F);
        // This preferred height is later overwritten by the plus handlers: 300 plus 40 per channel
        // row, or back to 300 when plus is cleared.
        jPanel.setPreferredSize(new Dimension(505, 400));
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
        jPanel.add(filler21);

        jLabel1.setText("<html>To improve noise performance and water tolerance, driven shield can be enabled on self-capacitance sensors. Driven shield can be enabled either on adjacent sensors only or additionally using a dedicated shield sensor. More information can be found Microchip Developer Help page. In this device, PWM signal can be used as Driven Shield. Enabling driven shield will use timer (TC/TCC), DMA and Event system.</html>"); // NOI18N
        jLabel1.setPreferredSize(new Dimension(350, 60));
        jPanel.add(jLabel1);
        jPanel.add(filler22);

        dsDedicated.setBackground(new Color(255, 255, 255));
        dsDedicated.setText("Enable Dedicated Driven Shield");
        dsDedicated.setToolTipText("");
        dsDedicated.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dsDedicatedEnabled(evt);
            }
        });
        jPanel.add(dsDedicated);
        jPanel.add(filler23);

        jLabel2.setText("<html>Any Timer WaveOutput (WO) pin can be used as Driven shield pin.\nSelect the timer and pin for dedicated driven shield.</html>"); // NOI18N
        jPanel.add(jLabel2);
        jPanel.add(filler24);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setAlignmentX(0.0F);
        jPanel1.setMaximumSize(new Dimension(3000, 30));
        jPanel1.setMinimumSize(new Dimension(165, 30));
        jPanel1.setName("");
        jPanel1.setPreferredSize(new Dimension(500, 40));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setText("Timer instance");
        jPanel1.add(jLabel3);

        timerInstance.setBackground(new Color(255, 255, 255));
        timerInstance.setModel(new DefaultComboBoxModel<String>(new String[]{"---"}));
        timerInstance.setEnabled(false);
        timerInstance.setPreferredSize(new Dimension(130, 26));
        timerInstance.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timerInstanceActionPerformed(evt);
            }
        });
        jPanel1.add(timerInstance);

        jPanel.add(jPanel1);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setAlignmentX(0.0F);
        jPanel2.setMaximumSize(new Dimension(3000, 30));
        jPanel2.setMinimumSize(new Dimension(165, 30));
        jPanel2.setName("");
        jPanel2.setPreferredSize(new Dimension(500, 40));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel2.add(filler1);

        jLabel4.setText("Shield pin");
        jLabel4.setToolTipText("");
        jPanel2.add(jLabel4);

        shieldPin.setBackground(new Color(255, 255, 255));
        shieldPin.setModel(new DefaultComboBoxModel<String>(new String[]{"---"}));
        shieldPin.setEnabled(false);
        shieldPin.setPreferredSize(new Dimension(130, 26));
        shieldPin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shieldPinActionPerformed(evt);
            }
        });
        jPanel2.add(shieldPin);

        jPanel.add(jPanel2);
        jPanel.add(filler25);

        jLabel6.setText("<html>“Driven shield Plus” feature configures the PTC pins which are currently not being measured as shield pins. Enabling this feature shows the timer multiplexing option available for each Y lines used in this application. Selecting the timer will add the timer to the project and will be used for touch.It is possible to select timer only for few channels.</html>"); // NOI18N
        jLabel6.setPreferredSize(new Dimension(350, 50));
        jPanel.add(jLabel6);
        jPanel.add(filler26);

        dsPlus.setBackground(new Color(255, 255, 255));
        dsPlus.setText("Enable Driven Shield Plus");
        dsPlus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dsPlusEnabled(evt);
            }
        });
        jPanel.add(dsPlus);
        jPanel.add(filler27);

        shieldPlusPanel.setBackground(new Color(255, 255, 255));
        shieldPlusPanel.setAlignmentX(0.0F);
        // createDSPlusChannels fills this grid with three components per channel row plus one
        // trailing strut. onSignalChanged and update find combos and row counts by that component
        // order.
        shieldPlusPanel.setLayout(new GridBagLayout());
        jPanel.add(shieldPlusPanel);

        jScrollPane1.setViewportView(jPanel);

        add(jScrollPane1);

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setAlignmentX(0.0F);
        jPanel4.setMaximumSize(new Dimension(32767, 50));
        jPanel4.setMinimumSize(new Dimension(400, 50));
        jPanel4.setPreferredSize(new Dimension(400, 50));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 150, 5));

        apply.setBackground(new Color(255, 255, 255));
        apply.setText("Apply");
        apply.setEnabled(false);
        apply.setMaximumSize(new Dimension(100, 32));
        apply.setMinimumSize(new Dimension(100, 32));
        apply.setPreferredSize(new Dimension(100, 32));
        apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onApply(evt);
            }
        });
        jPanel4.add(apply);

        add(jPanel4);
    }//GEN-END:initComponents

    //update gui based on plus selection
    private void dsPlusEnabled(ActionEvent evt) {//GEN-FIRST:event_dsPlusEnabled
        // The model is read after the click has toggled it, so selected is the new state. Nothing
        // is written to symbols here, because writing happens only in onApply.
        AbstractButton abstractButton = (AbstractButton) evt.getSource();
        boolean selected = abstractButton.getModel().isSelected();

        if (selected) {
            // Y-line listeners are attached for the current channel count before the rows are
            // built, so later pad changes can refresh each row's timer options.
            updatePTCSignalChange(true);
            createDSPlusChannels();

        } else {
            //remove from ptc symbolslistener and remove all components            
            updatePTCSignalChange(false);
            shieldPlusPanel.removeAll();
            shieldPlusPanel.revalidate();
            shieldPlusPanel.repaint();
            // Returns the scroll content to the base height used by createDSPlusChannels, now that
            // the plus rows are removed.
            jPanel.setPreferredSize(new Dimension(500, 300));
        }
        this.apply.setEnabled(true);
    }//GEN-LAST:event_dsPlusEnabled

    //fills the pin combo box for the selected timer
    private void timerInstanceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_timerInstanceActionPerformed
        //filter pins containing current timer and add only those values.
        String timer = (String) timerInstance.getSelectedItem();
        // The placeholder timer leaves only the placeholder pin. Any other timer gets its pin list
        // from Binder_PinSelection using the timer name plus "_SIGNAL", so a selection "X" binds
        // "X_SIGNAL".
        if (timer.equals("---")) {
            DefaultComboBoxModel smodel = new DefaultComboBoxModel(new String[]{"---"});
            shieldPin.setModel(smodel);
        } else {
            Binder_PinSelection.bind_DisableType(shieldPin, timer + "_SIGNAL", agent, true);
        }

        // initialize is true only while dsDedicatedEnabled restores the stored timer. In that case
        // the stored pin is selected by its data string. Otherwise the pin index comes from
        // FeaturePinManager.getAvailablePin for this pin symbol and timer, and "---" maps to index
        // 0.
        if (initialize) {
            String signalId = SymbolsCollection.getInstance().getSymbolParameterData(PIN_SYMBOL_ID);
            shieldPin.setSelectedItem(signalId);
        } else {
            int signalID = timer.equals("---") ? 0 : FeaturePinManager.getAvailablePin(PIN_SYMBOL_ID, timer);
            shieldPin.setSelectedIndex(signalID);
        }
        this.apply.setEnabled(true);
    }//GEN-LAST:event_timerInstanceActionPerformed

    /**
     * Once the dedicated shield is enabled in the stored symbols, a pin change is written at once,
     * with the displayed text converted back to its value index. Before that, it only marks the
     * panel as edited.
     */
    private void shieldPinActionPerformed(ActionEvent evt) {//GEN-FIRST:event_shieldPinActionPerformed
        if ((boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE")) {
            String svalue = (String) shieldPin.getSelectedItem();
            SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_DEDICATED_TIMER_PIN", SymbolsCollection.getInstance().getSymbolValueIndex("DS_DEDICATED_TIMER_PIN", svalue));
        } else {
            this.apply.setEnabled(true);
        }
    }//GEN-LAST:event_shieldPinActionPerformed

    /**
     * Runs on every componentShown event.
     */
    private void onShow(ComponentEvent evt) {//GEN-FIRST:event_onShow
        initialize();

    }//GEN-LAST:event_onShow

    /**
     * selected is the state after the toggle, whether from a user click or from a replayed
     * doClick.
     */
    private void dsDedicatedEnabled(ActionEvent evt) {//GEN-FIRST:event_dsDedicatedEnabled
        AbstractButton abstractButton = (AbstractButton) evt.getSource();
        boolean selected = abstractButton.getModel().isSelected();

        if (selected) {
            // The initialize flag is raised only around this selection change, so the timer
            // handler restores the stored pin instead of picking an available one. It is cleared
            // right after so that later user selections auto-pick a pin again.
            int timerIdx = (Integer) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_TIMER");
            initialize = true;
            timerInstance.setSelectedIndex(timerIdx);
            initialize = false;
        } else {
            // Index 0 is the "---" timer, and the timer handler then resets the pin list to the
            // placeholder as well.
            timerInstance.setSelectedIndex(0);
        }
        timerInstance.setEnabled(selected);
        shieldPin.setEnabled(selected);
        this.apply.setEnabled(true);
    }//GEN-LAST:event_dsDedicatedEnabled

    //Apply the dedicated and plus driven shield selections to the symbols
    private void onApply(ActionEvent evt) {//GEN-FIRST:event_onApply

        // viewTimers collects the timers chosen in the widgets, and dataTimers collects the timers
        // stored before this apply overwrites them. manageTimers compares the two to work out what
        // to add and what to remove.
        Set<String> viewTimers = new HashSet();
        Set<String> dataTimers = new HashSet();

        // Read before any enable symbol is written, so it tells whether driven shield was on
        // before this apply.
        boolean isActive = (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_DEDICATED_ENABLE")
                || (boolean) SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_PLUS_ENABLE");

        //Dedicated DS
        boolean dselected = dsDedicated.getModel().isSelected();
        SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_DEDICATED_ENABLE", dselected);

        if (dselected) {
            // Registers the dedicated pin with FeaturePinManager while the dedicated shield is
            // enabled and withdraws it otherwise.
            FeaturePinManager.featurePins.add("DS_DEDICATED_TIMER_PIN");
        } else {
            FeaturePinManager.featurePins.remove("DS_DEDICATED_TIMER_PIN");
        }

        // Added even when the dedicated shield is off. In that state the combo holds "---", which
        // manageTimers discards.
        viewTimers.add((String) timerInstance.getSelectedItem());
        // The stored timer must be read before the next line overwrites it, or the previous timer
        // could never be removed.
        dataTimers.add(SymbolsCollection.getInstance().getSymbolParameterData("DS_DEDICATED_TIMER"));

        SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_DEDICATED_TIMER", timerInstance.getSelectedIndex());
        String svalue = (String) shieldPin.getSelectedItem();
        SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_DEDICATED_TIMER_PIN", SymbolsCollection.getInstance().getSymbolValueIndex("DS_DEDICATED_TIMER_PIN", svalue));

        //Plus DS
        boolean pselected = dsPlus.getModel().isSelected();
        SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_PLUS_ENABLE", pselected);

        if (pselected) {
            // Pinmux options are taken from channel 0's symbol and searched for every channel.
            String[] dsPinmuxs = SymbolsCollection.getInstance().fngetSymbolValues_Array("DSPLUS_TIMER_PINMUX0");
            String yID = SymbolsCollection.getInstance().fngetSelf_Y_ID();

            // Counts only the combo boxes. Because each row holds a single combo in row order, the
            // count equals the channel number in the symbol names.
            int channelId = 0;
            for (Component components : shieldPlusPanel.getComponents()) {
                if (components instanceof JComboBox) {
                    JComboBox timerOptions = (JComboBox) components;
                    String timer = (String) timerOptions.getSelectedItem();
                    viewTimers.add(timer);
                    dataTimers.add(SymbolsCollection.getInstance().getSymbolParameterData(timerOptions.getName()));
                    // The combo's name is its DSPLUS_TIMER_PIN symbol ID, and the selected text is
                    // stored as that symbol's value index.
                    SymbolsCollection.getInstance().fnSetSymbolParameterValue(timerOptions.getName(), SymbolsCollection.getInstance().getSymbolValueIndex(timerOptions.getName(), (String) timerOptions.getSelectedItem()));
                    if (!timer.equals("---")) {
                        //Set Pin_mux index
                        int yIndex = (Integer) SymbolsCollection.getInstance().fnGetSymbolParameterValue(yID + channelId);
                        String yPad = PadUtils.getPtcSignalPad(yIndex);
                        int pinmuxIdx = 0;
                        for (String pinmux : dsPinmuxs) {
                            if (pinmux.startsWith(yPad) && pinmux.contains(timer)) {
                                break;
                            }
                            pinmuxIdx++;
                        }
                        SymbolsCollection.getInstance().fnSetSymbolParameterValue("DSPLUS_TIMER_PINMUX" + channelId, pinmuxIdx);
                    }
                    channelId++;
                }
            }
        } else {//reset each channel timer to index 0 (---)
            // Plus is off, so every enabled channel's stored timer is recorded for removal and its
            // symbol is reset to index 0.
            int channelCt = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
            for (int i = 0; i < channelCt; i++) {
                dataTimers.add(SymbolsCollection.getInstance().getSymbolParameterData("DSPLUS_TIMER_PIN" + i));
                SymbolsCollection.getInstance().fnSetSymbolParameterValue("DSPLUS_TIMER_PIN" + i, 0);
            }
        }

        boolean enabled = dselected || pselected;
        EventManager.instance().sendEvent(EventManager.Id.DS_CSD_MINIMUM, enabled);

        // Passes true only when this apply turns driven shield on from a fully off state. For
        // example, if both were off and dedicated is now checked, enabled is true and isActive is
        // false. An apply that keeps it on passes false.
        dsSetting.applySetting(enabled && !isActive);

        manageTimers(viewTimers, dataTimers);
        this.apply.setEnabled(false);
    }//GEN-LAST:event_onApply

    //store the timers to remove and to add as "[removed]>[added]" in DS_TIMER_APPLY
    private void manageTimers(Set<String> inputs, Set<String> existings) {

        // Mutates both argument sets. The "---" placeholder is never treated as a timer. Stored
        // {A, B} with chosen {B, C} gives toRemove [A] and toAdd [C], and so "[A]>[C]". Empty sets
        // give "[]>[]".
        existings.remove("---");
        inputs.remove("---");

        Set<String> toRemove = new HashSet<>(existings);
        toRemove.removeAll(inputs);

        // After this, existings holds only the timers kept, so toAdd is every chosen timer that
        // was not already stored.
        existings.retainAll(inputs);
        Set<String> toAdd = new HashSet<>(inputs);
        toAdd.removeAll(existings);

        // The HashSet text form, with brackets and ", " separators, is what onScriptEvent strips
        // and splits. The order inside each part is not fixed.
        String applyTimers = toRemove.toString() + ">" + toAdd.toString();

        SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_TIMER_APPLY", applyTimers);
    }

    /**
     * Appends one row per enabled channel to shieldPlusPanel, holding a label, a timer combo and a
     * stretch strut in columns 0 to 2. It does not clear the panel first.
     */
    private void createDSPlusChannels() {
        //based on touch channel enable cnt
        int channelCt = SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
        String yID = SymbolsCollection.getInstance().fngetSelf_Y_ID();

        GridBagConstraints c = new GridBagConstraints();

        for (int i = 0; i < channelCt; i++) {
            // Each channel's Y-line symbol ID is the self Y prefix followed by the channel number.
            int yIndex = (Integer) SymbolsCollection.getInstance().fnGetSymbolParameterValue(yID + i);
            String yPad = PadUtils.getPtcSignalPad(yIndex);
            // Only DS_DEDICATED_TIMER values whose text contains this channel's pad name are
            // offered.
            String[] timers = SymbolsCollection.getInstance().getValueSymbolsContaining("DS_DEDICATED_TIMER", yPad);
            JComboBox timerOptions = new JComboBox(timers);
            timerOptions.setMinimumSize(new Dimension(130, 25));
            timerOptions.setPreferredSize(new Dimension(130, 25));
            timerOptions.setName("DSPLUS_TIMER_PIN" + i);
            //Set value 
            String stimer = SymbolsCollection.getInstance().getSymbolParameterData(timerOptions.getName());
            // The stored timer is selected by its data string before the listener is attached, so
            // restoring does not enable Apply. If the string is not among the options, the combo
            // keeps its first item.
            timerOptions.setSelectedItem(stimer);
            //Add action listener
            timerOptions.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    apply.setEnabled(true);
                }
            });

            JLabel label = new JLabel("Channel " + i);
            label.setHorizontalAlignment(JLabel.RIGHT);
            label.setMinimumSize(new Dimension(80, 25));
            label.setPreferredSize(new Dimension(80, 25));

            c.gridx = 0;
            c.gridy = i;
            c.weightx = 0;
            c.insets = new Insets(5, 5, 5, 5);
            shieldPlusPanel.add(label, c);

            c.gridx++;
            shieldPlusPanel.add(timerOptions, c);

            c.gridx++;
            c.weightx = 1;
            shieldPlusPanel.add(Box.createHorizontalStrut(100), c);

        }
        c.gridx = 0;
        // After the loop, gridy is the last row, so the trailing strut goes one row below it. With
        // zero channels, gridy is still RELATIVE (-1) and becomes row 0. Its weighty of 1 pushes
        // the rows to the top.
        c.gridy++;
        c.weighty = 1;
        c.gridwidth = 3;
        shieldPlusPanel.add(Box.createHorizontalStrut(100), c);

        shieldPlusPanel.revalidate();
        // The scroll content grows 40 pixels per row, so 4 channels give a height of 460.
        jPanel.setPreferredSize(new Dimension(500, 300 + channelCt * 40));
    }

    //update view on plus change based on channel selection.
    public void updateView() {
        // Acts only after onChannelChanges has marked a change. Listeners are detached and
        // reattached using the channel count read now, and then the rows are rebuilt for that
        // count.
        if (recreatePlus) {
            if (dsPlus.getModel().isSelected()) {
                //remove from ptc symbolslistener and remove all components            
                updatePTCSignalChange(false);
                shieldPlusPanel.removeAll();
                updatePTCSignalChange(true);

                createDSPlusChannels();
            }
            // Cleared even when plus is off. In that case there are no rows, and selecting plus
            // later builds them fresh.
            recreatePlus = false;
        }
    }

    //enable gui drivenshield - tech,device based
    private void allowDrivenShield(boolean status) {
        // Only enables or disables the check boxes, leaving their selection unchanged.
        dsPlus.setEnabled(status);
        dsDedicated.setEnabled(status);
    }

    //event for self <-> mutual flow
    private void onTechnologyChanges(Symbol sym) {
        //On tech change, deselect both Dedicated and Plus
        dsPlus.setSelected(false);
        // setSelected, unlike doClick, runs no action listeners. The combos, the plus rows and the
        // symbols are therefore left as they are until the next apply.
        dsDedicated.setSelected(false);
        // Driven shield stays available unless the new technology value's text contains the MUTUAL
        // channel type name.
        allowDrivenShield(!sym.toString().contains(ChannelType.MUTUAL.name()));//self -true
    }

    //mark the plus channel rows for rebuild on any channel enable/disable event
    private void onChannelChanges(Symbol sym) {
        recreatePlus = true;
    }

    //create timers after the script has run
    private void onScriptEvent(Symbol sym) {
        // Any other script event text is ignored.
        if (!sym.toString().equals("dstimer")) {
            return;
        }

        String timers = SymbolsCollection.getInstance().fnGetSymbolParameterValue("DS_TIMER_APPLY").toString();

        // Takes the part after ">" (the added timers) and strips the brackets. "[A]>[B, C]" yields
        // B and C.
        String[] newTimers = timers.split(">")[1].replace("]", "").replace("[", "").split(", ");
        Map<String, Map.Entry<String, String>> tc = new HashMap();
        Map<String, Map.Entry<String, String>> tcc = new HashMap();

        for (int i = 0; i < newTimers.length; i++) {
            String timer = newTimers[i];
            // Each added timer's clock and event-user symbols are read by name, and the pair is
            // filed under the TCC map when the name contains "TCC" and under the TC map otherwise.
            String clockId = SymbolsCollection.getInstance().fnGetSymbolParameterValue(timer + "_CLOCK_INDEX").toString();
            String eventId = SymbolsCollection.getInstance().fnGetSymbolParameterValue(timer + "_EVENT_USER").toString();
            if (timer.contains("TCC")) {
                tcc.put(timer, new AbstractMap.SimpleEntry<>(clockId, eventId));
            } else {
                tc.put(timer, new AbstractMap.SimpleEntry<>(clockId, eventId));
            }
        }

        dsSetting.applyTimerSetting(tc, tcc);
    }

    //add or remove symbol-observers from the Y-line symbols
    private void updatePTCSignalChange(boolean connect, int... channels) {
        // An optional count overrides the enabled channel count, and only its first value is used.
        // update passes the number of rows still on screen once the enable count has dropped to
        // zero.
        DatabaseAgent agent = TouchDatabaseAgent.getInstance();
        String yID = SymbolsCollection.getInstance().fngetSelf_Y_ID();
        int channelCt = channels.length > 0 ? channels[0]
                : SymbolsCollection.getInstance().fngetChannel_Node_EnableCount();
        for (int i = 0; i < channelCt; i++) {
            if (connect) {
                agent.addSymbolListener(agent.getSymbolByID(yID + i), this);
            } else {
                agent.removeSymbolListener(agent.getSymbolByID(yID + i), this);
            }
        }
    }

    @Override
    public void symbolChanged(Symbol symbol) {
        onSignalChanged(symbol);
    }

    //event for PTC Y-selection
    private void onSignalChanged(Symbol symbol) {
        // While a rebuild is pending, the rows may not match the channels, so the change is left
        // for updateView.
        if (recreatePlus) {
            return;
        }
        String symbolId = symbol.getID();
        String yID = SymbolsCollection.getInstance().fngetSelf_Y_ID();
        // The channel number is the text after the Y prefix, so the prefix followed by "2" gives
        // 2. Its combo sits at component 3*2+1 = 7, after the two earlier rows and this row's
        // label.
        int channelIdx = Integer.parseInt(symbolId.split(yID)[1]);
        int yIndex = (Integer) SymbolsCollection.getInstance().fnGetSymbolParameterValue(symbolId);
        String yPad = PadUtils.getPtcSignalPad(yIndex);
        String[] timers = SymbolsCollection.getInstance().getValueSymbolsContaining("DS_DEDICATED_TIMER", yPad);
        int optionIdx = 3 * (channelIdx) + 1;
        JComboBox plusOptions = (JComboBox) shieldPlusPanel.getComponent(optionIdx);

        // Replacing the model drops the previous selection, so the row shows the first option for
        // the new pad until the user picks again.
        DefaultComboBoxModel model = new DefaultComboBoxModel(timers);
        plusOptions.setModel(model);
        this.apply.setEnabled(true);
    }

    //event for touch channel enable count changes
    @Override
    public void update(Observable o, Object arg) {
        // A true argument is ignored, and only false events are handled here.
        boolean type = (Boolean) arg;
        if (type) {
            return;
        }

        int channelCt = (Integer) SymbolData.getParameterValue(MainView.COMPONENT_ID, "TOUCH_CHAN_ENABLE_CNT");

        Set<String> viewTimers = new HashSet();
        Set<String> dataTimers = new HashSet();

        if (dsPlus.getModel().isSelected()) {
            //collect timers; if channel count is 0 remove PTC listeners
            for (Component components : shieldPlusPanel.getComponents()) {
                if (components instanceof JComboBox) {
                    JComboBox timerOptions = (JComboBox) components;
                    String timer = (String) timerOptions.getSelectedItem();
                    viewTimers.add(timer);
                    dataTimers.add(SymbolsCollection.getInstance().getSymbolParameterData(timerOptions.getName()));
                }
            }
            // The enable count is already zero, so the number of rows to detach comes from the
            // panel instead. For example, 10 components give (10 - 1) / 3 = 3 rows.
            if (channelCt == 0) {
                int count = shieldPlusPanel.getComponentCount();
                //each channel row holds three components, plus one trailing strut
                int ctcount = (count - 1) / 3;
                updatePTCSignalChange(false, ctcount);
            }
        }

        if (dsDedicated.getModel().isSelected()) {
            viewTimers.add((String) timerInstance.getSelectedItem());
            if (channelCt == 0) {
                // Reset before the stored timer is read below, so dataTimers then receives the
                // index-0 value.
                SymbolsCollection.getInstance().fnSetSymbolParameterValue("DS_DEDICATED_TIMER", 0);
            }
            dataTimers.add(SymbolsCollection.getInstance().getSymbolParameterData("DS_DEDICATED_TIMER"));
        }

        // Here the stored timers are the inputs and the on-screen timers the existings.
        // DS_TIMER_APPLY therefore gets "[shown but not stored]>[stored but not shown]".
        manageTimers(dataTimers, viewTimers);

        // With no channels left, both check boxes are cleared through their handlers, which enable
        // Apply, and then Apply writes the disabled state. doClick on a disabled button has no
        // effect.
        if (channelCt == 0) {
            if (dsPlus.getModel().isSelected()) {
                dsPlus.doClick();
            }
            if (dsDedicated.getModel().isSelected()) {
                dsDedicated.doClick();
            }
            apply.doClick();
        }
    }

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private Box.Filler filler1;
    private Box.Filler filler20;
    private Box.Filler filler21;
    private Box.Filler filler22;
    private Box.Filler filler23;
    private Box.Filler filler24;
    private Box.Filler filler25;
    private Box.Filler filler26;
    private Box.Filler filler27;
    /**
     * Enabled by any edit or replayed click, and disabled again at the end of initialize and
     * onApply.
     */
    private JButton apply;
    private JCheckBox dsDedicated;
    private JCheckBox dsPlus;
    private JSeparator greenSeparator5;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    /**
     * Its items are bound for the selected timer. The pin is stored as the value index of the
     * selected text.
     */
    private JComboBox<String> shieldPin;
    /**
     * Holds the plus rows in the fixed component order that onSignalChanged and update rely on.
     */
    private JPanel shieldPlusPanel;
    /**
     * The selected index is stored directly as the DS_DEDICATED_TIMER value.
     */
    private JComboBox<String> timerInstance;
    // End of variables declaration//GEN-END:variables
}
