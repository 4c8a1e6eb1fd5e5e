/*
 * Shows a clock-tree diagram as a Swing panel, with labels, combo boxes and spinners placed at
 * fixed pixel positions on a layered pane over a background image. Each control change is written
 * to the clock model through updateSymbol. The *_set methods let outside code load symbol values
 * into the controls. refreshTextLabels reads every control, derives the oscillator, PLL,
 * peripheral-bus and USB frequencies, colors out-of-range values red and writes three frequency
 * symbols to the component manager. Three flags decide when that refresh may run: _refreshGUI
 * blocks it, _canRebuild lets it run once per paint, and _refocusRefresh asks paintComponent to
 * run it on the next paint.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mx_no_refOsc;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.AutoCalculateDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

/**
 * Implements ApplyChangeListener so that autoCalculateActionPerformed can hand this view to
 * AutoCalculateDialog; applyDividerChange then puts the chosen dividers into the three PLL lists.
 */
public class MXClockView extends ClockView implements ApplyChangeListener {

    /**
     * While false, every handler that writes to the model returns at once, so controls can change
     * without any symbol being updated. Only setEventsEnabled changes it.
     */
    private boolean _eventsEnabled = true;
    /**
     * One-shot permit for refreshTextLabels. Each refresh clears it, and every paint and every
     * setRefreshGUI(true) sets it again, so at most one refresh runs between paints unless
     * something re-arms it.
     */
    private boolean _canRebuild = true;
    /**
     * Master switch for refreshTextLabels: while it is false, the method returns without touching
     * any label. applyDividerChange holds it false while it changes three lists one after another.
     */
    private boolean _refreshGUI = true;
    /**
     * Asks the next paintComponent to run a refresh. It starts true, so the first paint fills the
     * labels from the controls' values; paintComponent then clears it.
     */
    private boolean _refocusRefresh = true;
    /**
     * Fetched once at construction from the Database singleton. It is used to read the USB symbol
     * and to write SYS_CLK_FREQ and the derived frequency symbols of the core component, always
     * with a null first argument.
     */
    private ComponentManager componentManager = Database.get().getComponentManager();

    /** Creates new form MXClockView */
    public MXClockView(ClockModel model) {
        super(model);
        // Builds and places every control and does nothing else, so labels keep their design-time
        // text until the first refresh runs.
        initComponents();
    }

    @Override
    public void applyDividerChange(int idiv, int mult, int odiv) {
        // With the refresh switch off, any refreshTextLabels call made while the three lists
        // change one at a time returns early, so no half-updated divider set is computed. For
        // example, idiv 2, mult 20, odiv 1 selects MUL_20, DIV_1 and DIV_2. A value missing from a
        // list leaves that list as it was, because an uneditable JComboBox ignores setSelectedItem
        // for items it does not hold.
        _refreshGUI = false;
        pllmult.setSelectedItem("MUL_" + String.valueOf(mult));
        pllodiv.setSelectedItem("DIV_" + String.valueOf(odiv));
        pllidiv.setSelectedItem("DIV_" + String.valueOf(idiv));
        setRefreshGUI(true);
        // setRefreshGUI re-armed _canRebuild, so this runs even if a refresh already ran since the
        // last paint.
        refreshTextLabels();
        // Runs after the refresh, so the label already holds the new system clock in Hz; its text
        // is copied unchanged into the SYS_CLK_FREQ symbol of core.
        componentManager.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", lbl_sysClkFreq.getText());
    }

    /**
     * This view holds no control for the reference clock divider or trim, so there is nothing to
     * set.
     */
    @Override
    public void applyRefClkChange(int rodiv, int rotrim) {
        //do nothing
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Every paint re-arms the one-shot permit, so the first refreshTextLabels call after a
        // repaint is allowed to run.
        _canRebuild = true;
        // The flag is cleared after the refresh because the label changes can queue more repaints;
        // without clearing it, each of those paints would refresh again.
        if (_refocusRefresh) {
            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * Arms a refresh for the next paint; passing false cancels one that is still pending.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
    }

    /**
     * Turning refresh on also re-arms _canRebuild, so the next refreshTextLabels runs even if one
     * already ran since the last paint. Turning it off leaves _canRebuild as it is.
     */
    public void setRefreshGUI(boolean enable) {
        if (enable) {
            _canRebuild = true;
        }
        _refreshGUI = enable;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Every control is placed with setBounds in absolute pixels, because a JLayeredPane has no
        // layout manager. Each combo box gets its model and starting selection before
        // addItemListener, so those starting selections fire no handler and write nothing to the
        // model.
        jLayeredPane1 = new JLayeredPane();
        lbl_cosc = new JLabel();
        lbl_UFIN = new JLabel();
        lbl_Hz1 = new JLabel();
        lbl_Hz2 = new JLabel();
        lbl_Hz3 = new JLabel();
        lbl_Hz4 = new JLabel();
        lbl_pbClkFreq = new JLabel();
        lbl_usbClkFreq = new JLabel();
        lbl_sysClkFreq = new JLabel();
        lbl_MHz1 = new JLabel();
        lbl_finFreq = new JLabel();
        lbl_fvcoFreq = new JLabel();
        lbl_MHz2 = new JLabel();
        lbl_fpllFreq = new JLabel();
        lbl_MHz3 = new JLabel();
        lbl_ufinFreq = new JLabel();
        lbl_MHz = new JLabel();
        lbl_poscFreq = new JLabel();
        lbl_Hz5 = new JLabel();
        lbl_frcFreq = new JLabel();
        lbl_Hz6 = new JLabel();
        lbl_frcdiv16Freq = new JLabel();
        lbl_Hz8 = new JLabel();
        lbl_frcdivFreq = new JLabel();
        lbl_Hz7 = new JLabel();
        lbl_lprcFreq = new JLabel();
        lbl_Hz9 = new JLabel();
        lbl_soscFreq = new JLabel();
        lbl_Hz10 = new JLabel();
        lbl_upllidiv = new JLabel();
        lbl_pllidiv = new JLabel();
        lbl_pllmult = new JLabel();
        lbl_pllodiv = new JLabel();
        lbl_Fpllidiv = new JLabel();
        lbl_Fpllmult = new JLabel();
        lbl_Fpllodiv = new JLabel();
        poscmod = new JComboBox<String>();
        lbl_poscmod = new JLabel();
        soscFreq = new JSpinner();
        poscFreq = new JSpinner();
        fsoscen = new JComboBox<String>();
        pllmult = new JComboBox<String>();
        frcdiv = new JComboBox<String>();
        fpbdiv = new JComboBox<String>();
        upllidiv = new JComboBox<String>();
        pllodiv = new JComboBox<String>();
        pllidiv = new JComboBox<String>();
        ufrcen = new JComboBox<String>();
        upllen = new JComboBox<String>();
        nosc = new JComboBox<String>();
        autoCalculate = new JButton();
        background = new JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1048, 1055));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setAutoscrolls(true);
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1500, 1500));

        // In java.awt.Font the style 0 is plain and 1 is bold, and the size is in points.
        lbl_cosc.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_cosc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_cosc.setText("POSC");
        jLayeredPane1.add(lbl_cosc);
        lbl_cosc.setBounds(290, 470, 60, 20);

        lbl_UFIN.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_UFIN.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_UFIN.setText("UFIN");
        lbl_UFIN.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
        jLayeredPane1.add(lbl_UFIN);
        lbl_UFIN.setBounds(410, 130, 40, 20);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz1.setText("Hz");
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(1010, 340, 20, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz2.setText("Hz");
        lbl_Hz2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(210, 795, 20, 20);

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz3.setText("Hz");
        jLayeredPane1.add(lbl_Hz3);
        lbl_Hz3.setBounds(100, 252, 20, 20);

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        lbl_Hz4.setText("Hz");
        jLayeredPane1.add(lbl_Hz4);
        lbl_Hz4.setBounds(960, 515, 20, 20);

        lbl_pbClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_pbClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Design-time placeholder. This text and the other frequency texts below are overwritten
        // by the first refreshTextLabels.
        lbl_pbClkFreq.setText("10000000");
        jLayeredPane1.add(lbl_pbClkFreq);
        lbl_pbClkFreq.setBounds(935, 340, 70, 20);

        lbl_usbClkFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbClkFreq.setText("USB Clock (48 MHz)");
        lbl_usbClkFreq.setToolTipText("If UFRCEN is set to ON, the USB circuit is driven by FRC (8 MHz).  For proper operation, the USB Clock needs to be at 48 MHz.");
        jLayeredPane1.add(lbl_usbClkFreq);
        lbl_usbClkFreq.setBounds(770, 70, 110, 20);

        lbl_sysClkFreq.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        lbl_sysClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Shows the system clock in Hz. applyDividerChange copies this text unchanged into
        // SYS_CLK_FREQ, so whatever format is set here becomes that symbol's value.
        lbl_sysClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq);
        lbl_sysClkFreq.setBounds(850, 515, 110, 20);

        lbl_MHz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz1.setText("MHz");
        lbl_MHz1.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_MHz1);
        lbl_MHz1.setBounds(446, 400, 27, 20);

        lbl_finFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_finFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_finFreq.setText("8.0");
        lbl_finFreq.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_finFreq);
        lbl_finFreq.setBounds(413, 400, 30, 20);

        lbl_fvcoFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fvcoFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fvcoFreq.setText("120.0");
        lbl_fvcoFreq.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fvcoFreq);
        lbl_fvcoFreq.setBounds(538, 400, 40, 20);

        lbl_MHz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz2.setText("MHz");
        lbl_MHz2.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz2);
        lbl_MHz2.setBounds(580, 400, 27, 20);

        lbl_fpllFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fpllFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fpllFreq.setText("120.0");
        lbl_fpllFreq.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fpllFreq);
        lbl_fpllFreq.setBounds(670, 400, 40, 20);

        lbl_MHz3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz3.setText("MHz");
        lbl_MHz3.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz3);
        lbl_MHz3.setBounds(712, 400, 27, 20);

        lbl_ufinFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_ufinFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_ufinFreq.setText("8.0");
        lbl_ufinFreq.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
        jLayeredPane1.add(lbl_ufinFreq);
        lbl_ufinFreq.setBounds(405, 160, 30, 20);

        lbl_MHz.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz.setText("MHz");
        lbl_MHz.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
        jLayeredPane1.add(lbl_MHz);
        lbl_MHz.setBounds(440, 160, 27, 20);

        lbl_poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_poscFreq.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq);
        lbl_poscFreq.setBounds(650, 300, 70, 20);

        lbl_Hz5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz5.setText("Hz");
        jLayeredPane1.add(lbl_Hz5);
        lbl_Hz5.setBounds(720, 300, 20, 20);

        lbl_frcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcFreq.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq);
        lbl_frcFreq.setBounds(650, 542, 70, 20);

        lbl_Hz6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz6.setText("Hz");
        jLayeredPane1.add(lbl_Hz6);
        lbl_Hz6.setBounds(720, 542, 20, 20);

        lbl_frcdiv16Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdiv16Freq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcdiv16Freq.setText("50000");
        jLayeredPane1.add(lbl_frcdiv16Freq);
        lbl_frcdiv16Freq.setBounds(650, 585, 70, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(720, 585, 20, 20);

        lbl_frcdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdivFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcdivFreq.setText("4000000");
        jLayeredPane1.add(lbl_frcdivFreq);
        lbl_frcdivFreq.setBounds(650, 630, 70, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(720, 630, 20, 20);

        lbl_lprcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_lprcFreq.setText("31250");
        jLayeredPane1.add(lbl_lprcFreq);
        lbl_lprcFreq.setBounds(650, 725, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(720, 725, 20, 20);

        lbl_soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_soscFreq.setText("32768");
        jLayeredPane1.add(lbl_soscFreq);
        lbl_soscFreq.setBounds(650, 815, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(720, 815, 20, 20);

        lbl_upllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // White text. This label and the three below echo the parsed divider and multiplier
        // numbers; refreshTextLabels rewrites them from the lists.
        lbl_upllidiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_upllidiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_upllidiv.setText("1");
        jLayeredPane1.add(lbl_upllidiv);
        lbl_upllidiv.setBounds(350, 146, 30, 20);

        lbl_pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllidiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllidiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllidiv.setText("12");
        jLayeredPane1.add(lbl_pllidiv);
        lbl_pllidiv.setBounds(380, 388, 30, 20);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllmult.setText("15");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(500, 388, 30, 20);

        lbl_pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllodiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllodiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllodiv.setText("1");
        jLayeredPane1.add(lbl_pllodiv);
        lbl_pllodiv.setBounds(630, 388, 30, 20);

        lbl_Fpllidiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllidiv.setText("F");
        lbl_Fpllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
        lbl_Fpllidiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllidiv);
        lbl_Fpllidiv.setBounds(355, 440, 60, 20);

        lbl_Fpllmult.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllmult.setText("F");
        lbl_Fpllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        lbl_Fpllmult.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllmult);
        lbl_Fpllmult.setBounds(474, 440, 60, 20);

        lbl_Fpllodiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllodiv.setText("F");
        lbl_Fpllodiv.setToolTipText("This configures FPLLODIV in DEVCFG1");
        lbl_Fpllodiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllodiv);
        lbl_Fpllodiv.setBounds(605, 440, 60, 20);

        poscmod.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Index 3 starts at OFF, which makes refreshTextLabels treat the primary oscillator
        // frequency as 0 Hz.
        poscmod.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"EC", "XT", "HS", "OFF"}));
        poscmod.setSelectedIndex(3);
        poscmod.setToolTipText("This configures POSCMOD in DEVCFG1");
        // Attached after setSelectedIndex, so the starting selection above fires nothing.
        poscmod.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                poscmodItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscmod);
        poscmod.setBounds(190, 370, 49, 21);

        lbl_poscmod.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscmod.setText("POSCMOD");
        lbl_poscmod.setToolTipText("This configures POSCMOD in DEVCFG1");
        lbl_poscmod.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_poscmod);
        lbl_poscmod.setBounds(190, 350, 60, 20);

        soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Holds Long values from 32000 to 100000 Hz in steps of 1 and starts at 32768. The Long
        // type matters because the refresh casts getValue() to Long.
        soscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        soscFreq.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
        soscFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                soscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(soscFreq);
        soscFreq.setBounds(140, 795, 70, 24);

        poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Range is 0 to 100000000 Hz in steps of 1000, starting at 8000000. refreshTextLabels,
        // setUSBNeeded and autoCalculateActionPerformed all cast its value to Long.
        poscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000L), Long.valueOf(1000L)));
        poscFreq.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
        poscFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                poscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscFreq);
        poscFreq.setBounds(10, 252, 90, 24);

        fsoscen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Starts at ON (index 0); OFF makes the refresh treat the secondary oscillator as 0 Hz.
        fsoscen.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"ON", "OFF"}));
        fsoscen.setToolTipText("This configures the SOSCEN bit inDEVCFG1");
        fsoscen.setPreferredSize(new java.awt.Dimension(75, 21));
        fsoscen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fsoscenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fsoscen);
        fsoscen.setBounds(240, 895, 50, 21);

        pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Each entry is MUL_ followed by the multiplier. The refresh strips the prefix and parses
        // the rest, and applyDividerChange builds the same form, so any new entry must keep this
        // pattern. No selection is set, so MUL_15 is the start value.
        pllmult.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_24"}));
        pllmult.setToolTipText("This configures FPLLMULT in DEVCFG2");
        pllmult.setPreferredSize(new java.awt.Dimension(75, 21));
        pllmult.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllmultItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(474, 455, 80, 20);

        frcdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Index 1 starts at DIV_2. The handler sends entries with the underscore removed (DIV_2
        // becomes DIV2) and frcdiv_set puts it back, so these two must stay in step.
        frcdiv.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256"}));
        frcdiv.setSelectedIndex(1);
        frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
        frcdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        frcdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                frcdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(frcdiv);
        frcdiv.setBounds(310, 680, 75, 30);

        fpbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Index 3 starts at DIV_8. With an 80000000 Hz system clock that gives the 10000000 Hz
        // peripheral clock shown before the first refresh.
        fpbdiv.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"DIV_1", "DIV_2", "DIV_4", "DIV_8"}));
        fpbdiv.setSelectedIndex(3);
        fpbdiv.setToolTipText("This configures the PBDIV bits in DEVCFG1");
        fpbdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        fpbdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fpbdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fpbdiv);
        fpbdiv.setBounds(860, 385, 75, 30);

        upllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Offers only 1 to 6, 10 and 12. setUSBNeeded walks exactly these divisors when it looks
        // for a 4000000 Hz USB PLL input.
        upllidiv.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12"}));
        upllidiv.setToolTipText("This configures the UPLLIDIV bit in DEVCFG2");
        upllidiv.setPreferredSize(new java.awt.Dimension(75, 21));
        upllidiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                upllidivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(upllidiv);
        upllidiv.setBounds(340, 210, 70, 20);

        pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Output divider choices in DIV_ form; the refresh divides Fvco by the parsed number.
        pllodiv.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256"}));
        pllodiv.setToolTipText("This configures FPLLODIV in DEVCFG2");
        pllodiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllodiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllodivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllodiv);
        pllodiv.setBounds(605, 455, 75, 20);

        pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pllidiv.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12"}));
        // Same divisor set as upllidiv; index 7 starts at DIV_12.
        pllidiv.setSelectedIndex(7);
        pllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG2");
        pllidiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllidiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllidivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllidiv);
        pllidiv.setBounds(355, 455, 70, 20);

        ufrcen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        ufrcen.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"ON", "OFF"}));
        // Starts at OFF (index 1). When ON, the refresh paints the USB clock label orange,
        // whatever its range check gave.
        ufrcen.setSelectedIndex(1);
        ufrcen.setToolTipText("This configures the UFRCEN bit in the OSCCON");
        ufrcen.setPreferredSize(new java.awt.Dimension(75, 21));
        ufrcen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ufrcenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(ufrcen);
        ufrcen.setBounds(700, 210, 50, 20);

        upllen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        upllen.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"ON", "OFF"}));
        upllen.setToolTipText("This configures the UPLLEN bit in DEVCFG2");
        upllen.setPreferredSize(new java.awt.Dimension(75, 21));
        upllen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                upllenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(upllen);
        upllen.setBounds(640, 210, 50, 20);

        nosc.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The refresh compares against these exact labels and getSysClockValue translates them.
        // FRC/16, POSC and LPFRC differ from the symbol values and are mapped both when reading
        // and when writing. No selection is set, so FRC is the start value.
        nosc.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"FRC", "FRCPLL", "POSC", "PRIPLL", "SOSC", "LPFRC", "FRC/16", "FRCDIV"}));
        nosc.setToolTipText("This configures FNOSC in DEVCFG1");
        nosc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                noscItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(nosc);
        nosc.setBounds(825, 940, 90, 30);

        autoCalculate.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculate.setText("Auto-Calculate");
        autoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG2");
        // This handler has no _eventsEnabled check; it opens the dialog but writes no symbol
        // itself.
        autoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculate);
        autoCalculate.setBounds(350, 330, 140, 30);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The diagram image. This label is added to the pane last, and within one layer of a
        // JLayeredPane later-added components lie beneath earlier ones, so the image stays behind
        // every control.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mx_no_refOsc/mx2.png"))); // NOI18N
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }
        });
        jLayeredPane1.add(background);
        background.setBounds(0, -5, 1080, 1070);

        // The panel's own GroupLayout holds only the layered pane and fixes it at 1070 by 1068
        // pixels, instead of the 1500 by 1500 preferred size set above.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 1070, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.PREFERRED_SIZE, 1068, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * A JComboBox change fires DESELECTED for the old item and SELECTED for the new one. Only
     * SELECTED passes, so the model receives just the new value, here ON or OFF.
     */
    private void fsoscenItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_FSOSCEN", evt.getItem().toString());
            }
        }
    }

    /**
     * Fires on every spinner value change, including each arrow step, and sends the value as
     * decimal text.
     */
    private void poscFreqStateChanged(ChangeEvent evt) {
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", poscFreq.getValue().toString());
        }
    }

    private void pllidivItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // Sends the list text unchanged, such as DIV_12, so the model receives the
                // prefixed form.
                _model.updateSymbol("CONFIG_FPLLIDIV", evt.getItem().toString());
            }
        }
    }

    private void pllmultItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // Sends the prefixed text, such as MUL_20.
                _model.updateSymbol("CONFIG_FPLLMUL", evt.getItem().toString());
            }
        }
    }

    private void pllodivItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_FPLLODIV", evt.getItem().toString());
            }
        }
    }

    private void noscItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // The list label is translated to the symbol's spelling first; for example, POSC
                // is sent as PRI and FRC/16 as FRCDIV16. Other labels pass through unchanged.
                _model.updateSymbol("CONFIG_FNOSC", getSysClockValue(evt.getItem().toString()));
            }
        }
    }

    private void frcdivItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // The underscore is removed, so DIV_16 is sent as DIV16; frcdiv_set reverses this.
                _model.updateSymbol("CONFIG_SYS_CLK_FRCDIV", evt.getItem().toString().replace("_", ""));
            }
        }
    }

    private void upllidivItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // Sent in DIV_ form; setUSBNeeded may change this list, and that change reaches
                // the model through this handler when events are on.
                _model.updateSymbol("CONFIG_UPLLIDIV", evt.getItem().toString());
            }
        }
    }

    private void upllenItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_UPLLEN", evt.getItem().toString());
            }
        }
    }

    private void ufrcenItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_SYS_CLK_UFRCEN", evt.getItem().toString());
            }
        }
    }

    private void fpbdivItemStateChanged(ItemEvent evt) {
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // Sent in DIV_ form, such as DIV_8; the refresh uses the same entry to derive the
                // peripheral-bus clock.
                _model.updateSymbol("CONFIG_FPBDIV", evt.getItem().toString());
            }
        }
    }

    private void soscFreqStateChanged(ChangeEvent evt) {
        if (_eventsEnabled) {
            // Sends the spinner's Long value as decimal text on every change.
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", soscFreq.getValue().toString());
        }
    }

    private void autoCalculateActionPerformed(ActionEvent evt) {
       // The target is a fixed 80000000 Hz system clock. For PRIPLL the spinner's POSC value is
       // the input, and for FRCPLL a fixed 8000000 Hz is used. For any other source nothing
       // happens, and the refresh keeps the button disabled then anyway. "FRCPLL" does not contain
       // "PRIPLL", so the order of the tests does not matter. This view is passed as the
       // ApplyChangeListener.
       if (nosc.getSelectedItem().toString().contains("PRIPLL")) {
           AutoCalculateDialog.main(null, 80000000L, (Long)poscFreq.getValue(), this);
       }
       else if (nosc.getSelectedItem().toString().contains("FRCPLL")) {
           AutoCalculateDialog.main(null, 80000000L, 8000000L, this);
       }
    }

    private void poscmodItemStateChanged(ItemEvent evt) {
        // Unlike the other list handlers, this one has no SELECTED filter. It reads the current
        // selection rather than the event item, so both events of one change send the new value.
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_POSCMOD", poscmod.getSelectedItem().toString());
        }
    }

    private void backgroundMousePressed(MouseEvent evt) {
    }


    /**
     * Governs every model-writing handler. The _set methods below do not touch it, so if it stays
     * on, each _set call that changes a control is sent back to the model through that control's
     * handler.
     */
    public void setEventsEnabled(boolean enabled) {
        _eventsEnabled = enabled;
    }

    public void setUSBNeeded(Symbol sym){
        // The symbol's value in core is read as text and compared with true, ignoring case. Any
        // other value leaves every control as it is.
        if( componentManager.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true")){
            // Set UPLLEN to ON
            upllen.setSelectedItem("ON");

            // Set UFRCEN to OFF
            ufrcen.setSelectedItem("OFF");

            // Find a UPLLIDIV divisor that brings poscFrequency to exactly 4 MHz,
            // stepping only through the divisors offered by the UPLLIDIV list
            long poscFrequency = (Long) poscFreq.getValue();
            // Walks 12, 10, 6, 5, 4, 3, 2, 1; the jumps at 11 and 9 skip divisors the list lacks.
            // With 8000000 Hz, divisors 12 down to 3 give other results and 2 gives 4000000, so
            // DIV_2 is chosen. Division truncates, so 8000001 also matches at 2. If no divisor
            // fits, upllidiv keeps its selection.
            for (int div = 12; div >= 1; div--) {
                if (div == 11) {
                    div = 10;
                }
                if (div == 9) {
                    div = 6;
                }
                if (poscFrequency/ div == (4000000)) {
                    upllidiv.setSelectedItem("DIV_" + String.valueOf(div));
                    break;
                }
            }
        }
    }

    public void refreshTextLabels() {
        // Returns at once when refreshing is switched off or the one-shot permit is spent.
        // Clearing the permit first means a second call before the next paint does nothing.
        if ((_canRebuild == false) || (_refreshGUI == false)) {
            return;
        }
        _canRebuild = false;
        long poscFrequency = (Long) poscFreq.getValue();
        // With POSCMOD OFF, the primary oscillator counts as 0 Hz everywhere below, so PRIPLL,
        // POSC and the USB input are all computed from 0.
        if (poscmod.getSelectedItem().toString().contains("OFF")) {
            poscFrequency = 0;
        }

        long soscFrequency = (Long) soscFreq.getValue();
        // With SOSC disabled, the secondary oscillator shows 0 Hz and selecting SOSC gives a 0 Hz
        // system clock.
        if (fsoscen.getSelectedItem().toString().contains("OFF")) {
            soscFrequency = 0;
        }
        // Fixed internal sources: LPRC is 31250 Hz, FRC is 8000000 Hz and FRC/16 is 500000 Hz.
        // sysClkFreq starts at the POSC value, but each of the eight nosc entries replaces it in
        // the branch chain below.
        long lprcFrequency = 31250;
        long frcFrequency = 8000000;
        long sysClkFreq = poscFrequency;
        long frcDiv16 = 8000000 / 16;
        long frcDivFreq;

        // The pattern #.# keeps at most one decimal and drops a trailing zero: 0.666666 shows as
        // 0.7 and 4.0 as 4. ###.# behaves the same for the MHz values used here.
        DecimalFormat df = new DecimalFormat("#.#");
        DecimalFormat df2 = new DecimalFormat("###.#");
        long plliFreq = 0;
        float finFreq = 0;
        float fvcoFreq = 0;
        float fpllFreq = 0;

        Font f1 = new Font("Calibri", Font.BOLD, 14);
        Font f2 = new Font("Calibri", Font.PLAIN, 14);

        // Each list entry is a prefix followed by digits, so removing the prefix leaves a number;
        // for example, DIV_12 parses to 12.
        int frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV_", ""));
        int pbdivVal = Integer.parseInt(fpbdiv.getSelectedItem().toString().replace("DIV_", ""));
        int pllidivVal = Integer.parseInt(pllidiv.getSelectedItem().toString().replace("DIV_", ""));
        int pllmultVal = Integer.parseInt(pllmult.getSelectedItem().toString().replace("MUL_", ""));
        int pllodivVal = Integer.parseInt(pllodiv.getSelectedItem().toString().replace("DIV_", ""));
        int upllidivVal = Integer.parseInt(upllidiv.getSelectedItem().toString().replace("DIV_", ""));

        // Integer division; for example, 8000000 with DIV_256 gives 31250.
        frcDivFreq = frcFrequency / frcdivVal;
        // Colors and tooltips are reset before the checks, so a warning from an earlier refresh
        // disappears once the value is back in range.
        lbl_poscFreq.setForeground(Color.BLACK);
        lbl_poscmod.setForeground(Color.BLACK);
        poscmod.setToolTipText("");
        lbl_poscFreq.setToolTipText("");
        lbl_poscmod.setToolTipText("");

        // The allowed POSC range depends on the mode and on whether the PLL uses it. XT needs 4 to
        // 10 MHz with PRIPLL and 3 to 10 MHz otherwise, HS 10 to 25 MHz, and EC 4 to 120 MHz with
        // PRIPLL or at most 120 MHz otherwise. OFF is not checked. Bounds are inclusive; for
        // example, HS at 8000000 is flagged red.
        if (poscmod.getSelectedItem().toString().equals("XT")) {
            if (nosc.getSelectedItem().equals("PRIPLL")) {
                if ((poscFrequency < 4000000L) || (poscFrequency > 10000000L)) {
                    lbl_poscFreq.setForeground(Color.RED);
                    lbl_poscmod.setForeground(Color.RED);
                    poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                    lbl_poscFreq.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                    lbl_poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                }
            }
            else {
                if ((poscFrequency < 3000000L) || (poscFrequency > 10000000L)) {
                    lbl_poscFreq.setForeground(Color.RED);
                    lbl_poscmod.setForeground(Color.RED);
                    poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                    lbl_poscFreq.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                    lbl_poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                }
            }
        }
        else if (poscmod.getSelectedItem().toString().equals("HS")) {
            if ((poscFrequency < 10000000L) || (poscFrequency > 25000000L)) {
                lbl_poscFreq.setForeground(Color.RED);
                lbl_poscmod.setForeground(Color.RED);
                poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
            }
        }
        else if (poscmod.getSelectedItem().toString().equals("EC")) {
            if (nosc.getSelectedItem().equals("PRIPLL")) {
                if ((poscFrequency < 4000000L) || (poscFrequency > 120000000L)) {
                    lbl_poscFreq.setForeground(Color.RED);
                    lbl_poscmod.setForeground(Color.RED);
                    poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
                    lbl_poscFreq.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
                    lbl_poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");

                }
            }
            else {
                if (poscFrequency > 120000000L) {
                    lbl_poscFreq.setForeground(Color.RED);
                    lbl_poscmod.setForeground(Color.RED);
                    poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
                    lbl_poscFreq.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
                    lbl_poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");

                }
            }
        }

        lbl_cosc.setText(nosc.getSelectedItem().toString());

        lbl_poscFreq.setText(String.valueOf(poscFrequency));
        lbl_soscFreq.setText(String.valueOf(soscFrequency));
        lbl_lprcFreq.setText(String.valueOf(lprcFrequency));
        lbl_frcdiv16Freq.setText(String.valueOf(frcDiv16));
        lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));

        // Echo the parsed numbers into the white labels, such as 12 for DIV_12.
        lbl_upllidiv.setText(String.valueOf(upllidivVal));
        lbl_pllidiv.setText(String.valueOf(pllidivVal));
        lbl_pllmult.setText(String.valueOf(pllmultVal));
        lbl_pllodiv.setText(String.valueOf(pllodivVal));

        // Every source starts with zero PLL values in black, so sources other than FRCPLL and
        // PRIPLL show 0 for Fin, Fvco and Fpll.
        plliFreq = 0;
        finFreq = 0;
        fvcoFreq = 0;
        fpllFreq = 0;
        lbl_finFreq.setForeground(Color.BLACK);
        lbl_fvcoFreq.setForeground(Color.BLACK);
        lbl_fpllFreq.setForeground(Color.BLACK);
        // lbl_cosc ends as - unless one of the PLL branches below names its input as FRC or POSC.
        lbl_cosc.setText("-");

        // The PLL lists and the auto-calculate button stay disabled unless the source is FRCPLL or
        // PRIPLL.
        pllidiv.setEnabled(false);
        pllmult.setEnabled(false);
        pllodiv.setEnabled(false);
        autoCalculate.setEnabled(false);


        if (nosc.getSelectedItem().equals("FRCPLL")) {
            pllidiv.setEnabled(true);
            pllmult.setEnabled(true);
            pllodiv.setEnabled(true);
            autoCalculate.setEnabled(true);
            lbl_cosc.setText("FRC");
            // Example: DIV_2, MUL_20 and DIV_1 give plliFreq = 8000000 / 2 = 4000000 Hz, finFreq
            // 4.0, fvcoFreq 80.0 and fpllFreq 80.0, all in range. With the starting DIV_12 and
            // MUL_15, plliFreq is 666666 and Fvco is 10.0, so all three show red.
            plliFreq = frcFrequency / pllidivVal;
            finFreq = plliFreq / 1000000.0f;
            fvcoFreq = finFreq * pllmultVal;
            fpllFreq = fvcoFreq / pllodivVal;
            // plliFreq is checked in Hz (3920000 to 5000000), while Fvco and Fpll are compared in
            // MHz (60 to 120 and 40 to 120).
            if ((plliFreq < 3920000) || (plliFreq > 5000000)) {
                lbl_finFreq.setForeground(Color.RED);
            }
            if ((fvcoFreq < 60) || (fvcoFreq > 120)) {
                lbl_fvcoFreq.setForeground(Color.RED);
            }
            if ((fpllFreq < 40) || (fpllFreq > 120)) {
                lbl_fpllFreq.setForeground(Color.RED);
            }
        }
        else if (nosc.getSelectedItem().equals("PRIPLL")) {
            pllidiv.setEnabled(true);
            pllmult.setEnabled(true);
            pllodiv.setEnabled(true);
            autoCalculate.setEnabled(true);
            lbl_cosc.setText("POSC");
            // Same chain as FRCPLL but fed by the POSC value. With POSCMOD OFF that value is 0,
            // which makes all three values 0 and red.
            plliFreq = poscFrequency / pllidivVal;
            finFreq = plliFreq / 1000000.0f;
            fvcoFreq = finFreq * pllmultVal;
            fpllFreq = fvcoFreq / pllodivVal;

            if ((plliFreq < 3920000) || (plliFreq > 5000000)) {
                lbl_finFreq.setForeground(Color.RED);
            }
            if ((fvcoFreq < 60) || (fvcoFreq > 120)) {
                lbl_fvcoFreq.setForeground(Color.RED);
            }
            if ((fpllFreq < 40) || (fpllFreq > 120)) {
                lbl_fpllFreq.setForeground(Color.RED);
            }
        }

        lbl_finFreq.setText(df.format(finFreq));
        lbl_fvcoFreq.setText(df2.format(fvcoFreq));
        lbl_fpllFreq.setText(df2.format(fpllFreq));

        // The USB input is derived from POSC whatever nosc selects. For example, 8000000 with
        // DIV_2 gives 4000000, inside 3920000 to 5000000, so UFIN and the USB label stay black.
        long uiFreq = poscFrequency / upllidivVal;
        if ((uiFreq >= 3920000) && (uiFreq <= 5000000)) {
            lbl_ufinFreq.setForeground(Color.BLACK);
            lbl_UFIN.setForeground(Color.BLACK);
            lbl_usbClkFreq.setForeground(Color.BLACK);
        }
        else {
            lbl_ufinFreq.setForeground(Color.RED);
            lbl_UFIN.setForeground(Color.RED);
            lbl_usbClkFreq.setForeground(Color.RED);
        }


        float uiFreqFloat = uiFreq / 1000000.0f;
        lbl_ufinFreq.setText(df.format(uiFreqFloat));

        // Checked after the range test, so ON always leaves the USB clock label orange.
        if (ufrcen.getSelectedItem().toString().equals("ON")) {
            lbl_usbClkFreq.setForeground(Color.ORANGE);
        }


        // All frequency labels go back to plain first; the branch chain below then bolds only the
        // labels on the selected source's path.
        lbl_poscFreq.setFont(f2);
        lbl_soscFreq.setFont(f2);
        lbl_lprcFreq.setFont(f2);
        lbl_frcFreq.setFont(f2);
        lbl_frcdivFreq.setFont(f2);
        lbl_frcdiv16Freq.setFont(f2);
        lbl_finFreq.setFont(f2);
        lbl_fvcoFreq.setFont(f2);
        lbl_fpllFreq.setFont(f2);


        if (nosc.getSelectedItem().equals("FRC")) {
            sysClkFreq = frcFrequency;
            lbl_frcFreq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("FRC/16")) {
            sysClkFreq = frcDiv16;
            lbl_frcdiv16Freq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("FRCDIV")) {
            sysClkFreq = frcDivFreq;
            lbl_frcdivFreq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("LPFRC")) {
            sysClkFreq = lprcFrequency;
            lbl_lprcFreq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("POSC")) {
            sysClkFreq = poscFrequency;
            lbl_poscFreq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("SOSC")) {
            sysClkFreq = soscFrequency;
            lbl_soscFreq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("FRCPLL")) {
            // Integer arithmetic with the division first. DIV_12, MUL_15 and DIV_1 give 666666 *
            // 15 = 9999990, not 10000000, and this value, not the float shown in the Fpll label,
            // becomes the system clock.
            sysClkFreq = (frcFrequency / pllidivVal) * pllmultVal / pllodivVal;
            lbl_finFreq.setFont(f1);
            lbl_fvcoFreq.setFont(f1);
            lbl_fpllFreq.setFont(f1);
        }
        else if (nosc.getSelectedItem().equals("PRIPLL")) {
            // Example: POSC 8000000 with DIV_2, MUL_20 and DIV_1 gives 4000000 * 20 / 1 =
            // 80000000.
            sysClkFreq = (poscFrequency / pllidivVal) * pllmultVal / pllodivVal;
            lbl_finFreq.setFont(f1);
            lbl_fvcoFreq.setFont(f1);
            lbl_fpllFreq.setFont(f1);
        }


        lbl_sysClkFreq.setText(String.valueOf(sysClkFreq));

        // Divided as a double and truncated when shown and stored: 9999990 / 8 = 1249998.75
        // becomes 1249998.
        double pbclkFrequency = (double) sysClkFreq / pbdivVal;
        lbl_pbClkFreq.setText(String.valueOf((long) pbclkFrequency));

        // Twelve times the USB PLL input, so 4000000 gives 48000000; it is computed from POSC even
        // when UPLLEN is OFF.
        long upllFreq = uiFreq * 12;

        // All three symbols are written on every refresh that gets past the guard, whether or not
        // anything changed.
        updateSymbolFreq("CONFIG_SYS_CLK_FREQ", sysClkFreq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK_FREQ", (long) pbclkFrequency);
        updateSymbolFreq("CONFIG_SYS_CLK_UPLL_BEFORE_DIV2_FREQ", upllFreq);
    }

    /**
     * A null name is ignored. The value is narrowed to int before it becomes the text of the core
     * component's symbol.
     */
    private void updateSymbolFreq(String symName, long freq) {
        if (symName == null) {
            return;
        }
        componentManager.setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }
    /**
     * One method serves both directions because each pair maps both ways: POSC and PRI, FRC/16 and
     * FRCDIV16, and LPFRC and LPRC swap. Any other value, such as FRC or FRCPLL, is returned as
     * given. A null argument throws, since a switch on a String calls hashCode.
     */
    private String getSysClockValue(String val) {
        String rc = val;

        switch (val) {
            case ("PRI"):
                rc = "POSC";
                break;
            case ("POSC"):
                rc = "PRI";
                break;
            case ("FRCDIV16"):
                rc = "FRC/16";
                break;
            case ("FRC/16"):
                rc = "FRCDIV16";
                break;
            case ("LPRC"):
                rc = "LPFRC";
                break;
            case ("LPFRC"):
                rc = "LPRC";
                break;
        }
        return rc;
    }

    public void poscmod_set(String val) {
        // Like the other list setters, a value not in the list leaves the selection unchanged
        // because the combo is not editable. A real change fires the item handler, which writes
        // back to the model unless events are off.
        poscmod.setSelectedItem(val);
    }

    public void fpllidiv_set(String val) {
        // Expects the list form with the prefix, such as DIV_2.
        pllidiv.setSelectedItem(val);
    }

    public void fpllimult_set(String val) {
        // Expects the MUL_ form, such as MUL_20.
        pllmult.setSelectedItem(val);
    }

    public void fpllodiv_set(String val) {
        pllodiv.setSelectedItem(val);
    }

    public void upllidiv_set(String val) {
        upllidiv.setSelectedItem(val);
    }

    public void upllen_set(String val) {
        upllen.setSelectedItem(val);
    }

    public void poscFreq_set(String val) {
        // Long.parseLong throws NumberFormatException for non-numeric text. The Long result keeps
        // the spinner's value type as the casts in the refresh expect.
        poscFreq.setValue(Long.parseLong(val));
    }

    public void soscFreq_set(String val) {
        soscFreq.setValue(Long.parseLong(val));
    }

    public void ufrcen_set(String val) {
        ufrcen.setSelectedItem(val);
    }

    public void frcdiv_set(String val) {
        // Turns symbol text such as DIV16 into the list form DIV_16 by inserting an underscore
        // after the first three characters. Text shorter than three characters throws
        // StringIndexOutOfBoundsException.
        frcdiv.setSelectedItem(val.substring(0, 3) + "_" + val.substring(3, val.length()));
    }

    public void fsoscen_set(String val) {
        fsoscen.setSelectedItem(val);
    }

    public void fpbdiv_set(String val) {
        fpbdiv.setSelectedItem(val);
    }

    public void nosc_set(String val) {
        // Translates the symbol value into the list label first, so PRI selects POSC and LPRC
        // selects LPFRC.
        nosc.setSelectedItem(getSysClockValue(val));
    }
    // Variables declaration
    private JButton autoCalculate;
    private JLabel background;
    private JComboBox fpbdiv;
    private JComboBox frcdiv;
    private JComboBox fsoscen;
    private JLayeredPane jLayeredPane1;
    private JLabel lbl_Fpllidiv;
    private JLabel lbl_Fpllmult;
    private JLabel lbl_Fpllodiv;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz2;
    private JLabel lbl_Hz3;
    private JLabel lbl_Hz4;
    private JLabel lbl_Hz5;
    private JLabel lbl_Hz6;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_Hz9;
    private JLabel lbl_MHz;
    private JLabel lbl_MHz1;
    private JLabel lbl_MHz2;
    private JLabel lbl_MHz3;
    private JLabel lbl_UFIN;
    private JLabel lbl_cosc;
    private JLabel lbl_finFreq;
    private JLabel lbl_fpllFreq;
    private JLabel lbl_frcFreq;
    private JLabel lbl_frcdiv16Freq;
    private JLabel lbl_frcdivFreq;
    private JLabel lbl_fvcoFreq;
    private JLabel lbl_lprcFreq;
    private JLabel lbl_pbClkFreq;
    private JLabel lbl_pllidiv;
    private JLabel lbl_pllmult;
    private JLabel lbl_pllodiv;
    private JLabel lbl_poscFreq;
    private JLabel lbl_poscmod;
    private JLabel lbl_soscFreq;
    private JLabel lbl_sysClkFreq;
    private JLabel lbl_ufinFreq;
    private JLabel lbl_upllidiv;
    private JLabel lbl_usbClkFreq;
    private JComboBox nosc;
    private JComboBox pllidiv;
    private JComboBox pllmult;
    private JComboBox pllodiv;
    private JSpinner poscFreq;
    private JComboBox poscmod;
    private JSpinner soscFreq;
    private JComboBox ufrcen;
    private JComboBox upllen;
    private JComboBox upllidiv;
}
