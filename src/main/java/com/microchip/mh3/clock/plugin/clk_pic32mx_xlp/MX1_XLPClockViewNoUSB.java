package com.microchip.mh3.clock.plugin.clk_pic32mx_xlp;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.AutoCalculateRefClkDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.USBPApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.AutoCalculateDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

/**
 * Serves both as the panel and as the callback target of the auto-calculate dialogs, which receive
 * this instance and call the apply* methods of the two listener interfaces.
 */
public class MX1_XLPClockViewNoUSB extends ClockView implements ApplyChangeListener, USBPApplyChangeListener
{
    /**
     * When false, every control listener skips its model update, so values loaded through the
     * *_set methods are not echoed back to the model.
     */
    private boolean _eventsEnabled = true;
    /**
     * Cleared at the start of each refreshTextLabels run and set again by paintComponent or
     * setRefreshGUI(true), so frequencies are recomputed at most once between those events.
     */
    private boolean _canRebuild = true;
    /**
     * Second gate for refreshTextLabels; the apply* callbacks clear it while they change several
     * controls, so a refresh call made in the middle does nothing.
     */
    private boolean _refreshGUI = true;
    /**
     * Requests a single refresh on the next paint; paintComponent consumes it and
     * setRefocusRefresh can raise it again.
     */
    private boolean _refocusRefresh = true;
    /**
     * Passed as is to the reference clock dialog, together with the baud rate and multiplier
     * below; setI2SClockNeeded sets or clears it from a symbol value.
     */
    private boolean _needI2SClock = false;
    /**
     * Both stay 0 until setI2SBaudAndMultiplier sets them, and setI2SClockNeeded resets them to 0
     * whenever the clock is not needed.
     */
    private int _i2sBaudRate = 0;
    private int _i2sMultiplier = 0;

    /**
     * Fetched once, when the object is built, from the Database singleton; every direct frequency
     * write to the "core" component goes through it.
     */
    private ComponentManager componentManager = Database.get().getComponentManager();

    /**
     * The superclass receives the model before initComponents runs, because the listeners that
     * initComponents attaches reach the model through _model.
     */
    public MX1_XLPClockViewNoUSB(ClockModel model)
    {
        super(model);
        initComponents();
    }

    /**
     * Every repaint reopens _canRebuild. Labels are recomputed here only when _refocusRefresh asks
     * for it, and that request is then dropped, so ordinary repaints do not redo the calculation.
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // Reopening the gate on each paint means a refreshTextLabels call that was skipped because
        // _canRebuild was false can succeed after the next repaint.
        _canRebuild = true;

        if (_refocusRefresh)
        {
            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * Setting this to true makes the next paintComponent call refresh the labels once.
     */
    public void setRefocusRefresh(boolean enable)
    {
        _refocusRefresh = enable;
    }

    /**
     * Enabling also reopens _canRebuild, so the next refreshTextLabels call recomputes at once
     * without waiting for a paint; disabling only clears _refreshGUI and leaves _canRebuild as it
     * was.
     */
    public void setRefreshGUI(boolean enable)
    {
        if (enable)
        {
            _canRebuild = true;
        }

        _refreshGUI = enable;
    }

    /**
     * Called back by the PLL auto-calculate dialog. Each number is turned into a combo item by
     * adding a prefix: mult 20 selects "MUL_20" and idiv 2 selects "DIV_2". A number with no
     * matching item leaves that combo unchanged, because a non-editable JComboBox ignores items
     * that are not in its list.
     */
    @Override
    public void applyDividerChange(int idiv, int mult, int odiv)
    {
        // Clearing the flag first makes any refresh requested while the three selections change do
        // nothing; each selection still fires its listener and updates the model when events are
        // enabled.
        _refreshGUI = false;

        pllmult.setSelectedItem("MUL_" + String.valueOf(mult));
        pllodiv.setSelectedItem("DIV_" + String.valueOf(odiv));
        pllidiv.setSelectedItem("DIV_" + String.valueOf(idiv));

        // Using setRefreshGUI rather than assigning the flag also reopens _canRebuild, so the
        // refresh on the next line is sure to recompute.
        setRefreshGUI(true);

        refreshTextLabels();

        // Reads the label that the refresh just filled, so this write must come after
        // refreshTextLabels; the label holds whole Hz written with String.valueOf.
        componentManager.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", lbl_sysClkFreq.getText());
    }

    /**
     * Called back by the reference clock dialog with the chosen RODIV and ROTRIM. Setting the
     * spinners fires their change listeners, which store CONFIG_SYS_CLK_RODIV and
     * CONFIG_SYS_CLK_ROTRIM when events are enabled.
     */
    @Override
    public void applyRefClkChange(int rodivider, int rotrimValue)
    {
        _refreshGUI = false;

        rodiv.setValue(rodivider);
        rotrim.setValue(rotrimValue);

        setRefreshGUI(true);

        refreshTextLabels();

        // The label comes from the "#.##" DecimalFormat in refreshTextLabels, which uses the
        // default locale and may use a comma as the decimal mark. Replacing ',' with '.' lets
        // Double.parseDouble read it: "3906,25" becomes 3906.25, and the cast then gives 3906.
        double refClkFreqDouble = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));
        long refClkFreq = (long) refClkFreqDouble;

        // Only the whole-Hz part of the reference frequency is stored, as decimal text.
        componentManager.setSymbolUserValue(null, "core", "SYS_CLK_REFCLK_FREQ", String.valueOf(refClkFreq));
    }

    /**
     * Callback from the USB PLL dialog. Here it switches the system clock source to SPLL and
     * redraws the labels.
     */
    @Override
    public void applyUSBDividerChange(int idiv, int mult, int odiv)
    {
        _refreshGUI = false;

        // Selecting "SPLL" fires noscItemStateChanged, which stores "SPLL" in CONFIG_FNOSC when
        // events are enabled, because mapNOSC passes that value through unchanged.
        nosc.setSelectedItem("SPLL");

        long osc1_poscFreq = Long.parseLong(poscFreq.getValue().toString());
        long frcFreq = 8000000;

        // Assigning the flag directly does not reopen _canRebuild as setRefreshGUI(true) would, so
        // the refresh below recomputes only if _canRebuild is still true from an earlier paint or
        // re-enable.
        _refreshGUI = true;

        refreshTextLabels();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton autoCalculate;
    /**
     * Opens the reference clock dialog; refreshTextLabels enables it only while the reference
     * clock checkbox is selected.
     */
    private javax.swing.JButton autoCalculateRefClk;
    private javax.swing.JLabel background;
    /**
     * Selected and disabled when the panel is built, and nothing in this class changes it, so the
     * PBCLK label stays enabled through each refresh.
     */
    private javax.swing.JCheckBox cb_pbclk_enable;
    private javax.swing.JCheckBox cb_refclk_enable;
    private javax.swing.JCheckBox cb_refclk_oe;
    /**
     * Peripheral bus divider; refreshTextLabels parses the number after "DIV_" and divides the
     * system clock by it.
     */
    private javax.swing.JComboBox fpbdiv;
    /**
     * PLL input source; "PLL_FRC" feeds the fixed 8 MHz FRC into the PLL, and any other selection
     * feeds the POSC frequency.
     */
    private javax.swing.JComboBox fplliclk;
    /**
     * FRC post-divider that sets the frequency used when the system clock source is FRCDIV.
     */
    private javax.swing.JComboBox frcdiv;
    /**
     * When "OFF" is chosen, refreshTextLabels treats the SOSC frequency as 0.
     */
    private javax.swing.JComboBox fsoscen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JLabel lbl_Fpbdiv;
    private javax.swing.JLabel lbl_Hz;
    private javax.swing.JLabel lbl_Hz1;
    private javax.swing.JLabel lbl_Hz10;
    private javax.swing.JLabel lbl_Hz11;
    private javax.swing.JLabel lbl_Hz12;
    private javax.swing.JLabel lbl_Hz13;
    private javax.swing.JLabel lbl_Hz14;
    private javax.swing.JLabel lbl_Hz15;
    private javax.swing.JLabel lbl_Hz16;
    private javax.swing.JLabel lbl_Hz17;
    private javax.swing.JLabel lbl_Hz18;
    private javax.swing.JLabel lbl_Hz19;
    private javax.swing.JLabel lbl_Hz2;
    private javax.swing.JLabel lbl_Hz3;
    private javax.swing.JLabel lbl_Hz4;
    private javax.swing.JLabel lbl_Hz5;
    private javax.swing.JLabel lbl_Hz7;
    private javax.swing.JLabel lbl_Hz9;
    private javax.swing.JLabel lbl_M;
    private javax.swing.JLabel lbl_MHz1;
    private javax.swing.JLabel lbl_MHz2;
    private javax.swing.JLabel lbl_MHz3;
    private javax.swing.JLabel lbl_N;
    private javax.swing.JLabel lbl_ToSpi;
    private javax.swing.JLabel lbl_finFreq;
    /**
     * Shows the PLL output in MHz with at most one decimal digit, and turns red outside 40 to 120.
     */
    private javax.swing.JLabel lbl_fpllFreq;
    private javax.swing.JLabel lbl_frcFreq1;
    private javax.swing.JLabel lbl_frcdivFreq;
    /**
     * Shows the VCO in MHz for the diagram, while lbl_fvcoFreq1 holds the same value in whole Hz
     * for the reference clock path.
     */
    private javax.swing.JLabel lbl_fvcoFreq;
    private javax.swing.JLabel lbl_fvcoFreq1;
    private javax.swing.JLabel lbl_lprcFreq;
    private javax.swing.JLabel lbl_lprcFreq1;
    /**
     * Whole-Hz PBCLK text that autoCalculateRefClkActionPerformed parses back with Long.parseLong.
     */
    private javax.swing.JLabel lbl_pbClkFreq;
    private javax.swing.JLabel lbl_pbClkFreq1;
    private javax.swing.JLabel lbl_plliclk;
    private javax.swing.JLabel lbl_pllidiv;
    private javax.swing.JLabel lbl_pllmult;
    private javax.swing.JLabel lbl_pllodiv;
    private javax.swing.JLabel lbl_poscFreq;
    private javax.swing.JLabel lbl_poscFreq1;
    private javax.swing.JLabel lbl_poscmod;
    /**
     * Formatted with "#.##", so it can hold a fraction and a locale decimal comma; the readers of
     * this label replace ',' before parsing.
     */
    private javax.swing.JLabel lbl_refClkFreq;
    private javax.swing.JLabel lbl_soscFreq;
    private javax.swing.JLabel lbl_soscFreq1;
    private javax.swing.JLabel lbl_spllFreq1;
    /**
     * Holds the system clock in whole Hz; it is parsed back by the reference auto-calculate
     * handler and copied to SYS_CLK_FREQ by applyDividerChange.
     */
    private javax.swing.JLabel lbl_sysClkFreq;
    private javax.swing.JLabel lbl_sysClkFreq1;
    /**
     * System clock source; the UI item "FRCDIV" corresponds to the model value "FRC" through
     * mapNOSC.
     */
    private javax.swing.JComboBox nosc;
    private javax.swing.JComboBox pllidiv;
    private javax.swing.JComboBox pllmult;
    private javax.swing.JComboBox pllodiv;
    /**
     * Its model stores Long values, which the (Long) casts elsewhere depend on.
     */
    private javax.swing.JSpinner poscFreq;
    private javax.swing.JComboBox poscmod;
    /**
     * Frequency of the external reference input; it is used only for display, is enabled only when
     * ROSEL is REFCLKI, and its changes trigger a refresh rather than a model update.
     */
    private javax.swing.JSpinner refclkiFreq;
    /**
     * Integer spinner from 0 to 32767; calculateRefClkFreq casts its value to Integer and treats 0
     * as "no division".
     */
    private javax.swing.JSpinner rodiv;
    /**
     * Selects which of eight clocks drives the reference clock output; the item texts must match
     * the string comparisons in refreshTextLabels and the auto-calculate handler.
     */
    private javax.swing.JComboBox rosel;
    /**
     * Integer spinner from 0 to 511, used as a fraction rotrim/512 added to RODIV.
     */
    private javax.swing.JSpinner rotrim;
    /**
     * Long spinner limited to 32000 to 100000 Hz in steps of 1.
     */
    private javax.swing.JSpinner soscFreq;

    // End of variables declaration

    private void initComponents()
    {

        // Builds every control, places it with absolute bounds on jLayeredPane1 so it lines up
        // with the drawing in the background image, and attaches listeners that forward events to
        // the handler methods below. Default selections are applied before each listener is
        // attached, so building the panel sends nothing to the model.
        jLayeredPane1 = new javax.swing.JLayeredPane();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        lbl_Hz3 = new javax.swing.JLabel();
        lbl_Hz4 = new javax.swing.JLabel();
        lbl_pbClkFreq = new javax.swing.JLabel();
        lbl_refClkFreq = new javax.swing.JLabel();
        lbl_sysClkFreq = new javax.swing.JLabel();
        lbl_pllidiv = new javax.swing.JLabel();
        lbl_pllmult = new javax.swing.JLabel();
        lbl_pllodiv = new javax.swing.JLabel();
        lbl_finFreq = new javax.swing.JLabel();
        lbl_fvcoFreq = new javax.swing.JLabel();
        lbl_fpllFreq = new javax.swing.JLabel();
        lbl_MHz3 = new javax.swing.JLabel();
        lbl_MHz2 = new javax.swing.JLabel();
        lbl_MHz1 = new javax.swing.JLabel();
        lbl_poscFreq = new javax.swing.JLabel();
        lbl_Hz5 = new javax.swing.JLabel();
        lbl_frcdivFreq = new javax.swing.JLabel();
        lbl_Hz7 = new javax.swing.JLabel();
        lbl_lprcFreq = new javax.swing.JLabel();
        lbl_Hz9 = new javax.swing.JLabel();
        lbl_soscFreq = new javax.swing.JLabel();
        lbl_Hz10 = new javax.swing.JLabel();
        lbl_poscFreq1 = new javax.swing.JLabel();
        lbl_Hz11 = new javax.swing.JLabel();
        lbl_frcFreq1 = new javax.swing.JLabel();
        lbl_Hz12 = new javax.swing.JLabel();
        lbl_lprcFreq1 = new javax.swing.JLabel();
        lbl_Hz13 = new javax.swing.JLabel();
        lbl_soscFreq1 = new javax.swing.JLabel();
        lbl_Hz14 = new javax.swing.JLabel();
        lbl_pbClkFreq1 = new javax.swing.JLabel();
        lbl_Hz15 = new javax.swing.JLabel();
        lbl_sysClkFreq1 = new javax.swing.JLabel();
        lbl_Hz16 = new javax.swing.JLabel();
        lbl_fvcoFreq1 = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        lbl_spllFreq1 = new javax.swing.JLabel();
        lbl_Hz18 = new javax.swing.JLabel();
        lbl_Hz19 = new javax.swing.JLabel();
        lbl_ToSpi = new javax.swing.JLabel();
        lbl_N = new javax.swing.JLabel();
        lbl_M = new javax.swing.JLabel();
        lbl_poscmod = new javax.swing.JLabel();
        lbl_Fpbdiv = new javax.swing.JLabel();
        fpbdiv = new javax.swing.JComboBox();
        autoCalculateRefClk = new javax.swing.JButton();
        poscmod = new javax.swing.JComboBox();
        refclkiFreq = new javax.swing.JSpinner();
        soscFreq = new javax.swing.JSpinner();
        poscFreq = new javax.swing.JSpinner();
        fsoscen = new javax.swing.JComboBox();
        rodiv = new javax.swing.JSpinner();
        pllmult = new javax.swing.JComboBox();
        frcdiv = new javax.swing.JComboBox();
        pllodiv = new javax.swing.JComboBox();
        pllidiv = new javax.swing.JComboBox();
        rosel = new javax.swing.JComboBox();
        rotrim = new javax.swing.JSpinner();
        nosc = new javax.swing.JComboBox();
        cb_pbclk_enable = new javax.swing.JCheckBox();
        cb_refclk_enable = new javax.swing.JCheckBox();
        cb_refclk_oe = new javax.swing.JCheckBox();
        autoCalculate = new javax.swing.JButton();
        lbl_plliclk = new javax.swing.JLabel();
        fplliclk = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        background = new javax.swing.JLabel();

        // The panel's preferred size matches the layered pane and the background image, so the
        // diagram is shown without scaling.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1000, 1220));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setAutoscrolls(true);
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1000, 1220));

        // In these Font constructors the style argument 1 is Font.BOLD and 0 is Font.PLAIN.
        lbl_Hz.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        jLayeredPane1.add(lbl_Hz);
        lbl_Hz.setBounds(950, 350, 20, 20);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz1.setText("Hz");
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(940, 770, 20, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz2.setText("Hz");
        lbl_Hz2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(147, 910, 20, 20);

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz3.setText("Hz");
        jLayeredPane1.add(lbl_Hz3);
        lbl_Hz3.setBounds(163, 555, 20, 20);

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_Hz4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz4.setText("Hz");
        jLayeredPane1.add(lbl_Hz4);
        lbl_Hz4.setBounds(910, 600, 20, 20);

        lbl_pbClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_pbClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // The starting texts of the frequency labels are placeholders that the first
        // refreshTextLabels run replaces.
        lbl_pbClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_pbClkFreq);
        lbl_pbClkFreq.setBounds(870, 770, 70, 20);

        lbl_refClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_refClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_refClkFreq.setText("10000000");
        jLayeredPane1.add(lbl_refClkFreq);
        lbl_refClkFreq.setBounds(870, 350, 80, 20);

        lbl_sysClkFreq.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_sysClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_sysClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq);
        lbl_sysClkFreq.setBounds(810, 600, 100, 20);

        lbl_pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllidiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllidiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllidiv.setText("12");
        jLayeredPane1.add(lbl_pllidiv);
        lbl_pllidiv.setBounds(130, 363, 30, 20);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllmult.setText("15");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(247, 363, 30, 20);

        lbl_pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllodiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllodiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllodiv.setText("1");
        jLayeredPane1.add(lbl_pllodiv);
        lbl_pllodiv.setBounds(376, 364, 30, 20);

        lbl_finFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_finFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_finFreq.setText("8.0");
        // These tooltip ranges match the checks in refreshTextLabels: the PLL input must stay
        // within 3.92 to 5 MHz, the VCO within 60 to 120 MHz, and the PLL output within 40 to 120
        // MHz.
        lbl_finFreq.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_finFreq);
        lbl_finFreq.setBounds(170, 370, 30, 20);
        lbl_finFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_fvcoFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fvcoFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fvcoFreq.setText("120.0");
        lbl_fvcoFreq.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fvcoFreq);
        lbl_fvcoFreq.setBounds(290, 370, 40, 20);
        lbl_fvcoFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_fpllFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fpllFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fpllFreq.setText("120.0");
        lbl_fpllFreq.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fpllFreq);
        lbl_fpllFreq.setBounds(410, 370, 40, 20);
        lbl_fpllFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_MHz3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz3.setText("MHz");
        lbl_MHz3.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz3);
        lbl_MHz3.setBounds(420, 388, 27, 20);

        lbl_MHz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz2.setText("MHz");
        lbl_MHz2.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz2);
        lbl_MHz2.setBounds(300, 388, 30, 20);

        lbl_MHz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz1.setText("MHz");
        lbl_MHz1.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_MHz1);
        lbl_MHz1.setBounds(180, 388, 30, 20);

        lbl_poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_poscFreq.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq);
        lbl_poscFreq.setBounds(560, 610, 70, 20);

        lbl_Hz5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz5.setText("Hz");
        jLayeredPane1.add(lbl_Hz5);
        lbl_Hz5.setBounds(630, 610, 20, 20);

        lbl_frcdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdivFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcdivFreq.setText("4000000");
        jLayeredPane1.add(lbl_frcdivFreq);
        lbl_frcdivFreq.setBounds(560, 770, 70, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(630, 770, 20, 20);

        lbl_lprcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_lprcFreq.setText("32768");
        jLayeredPane1.add(lbl_lprcFreq);
        lbl_lprcFreq.setBounds(560, 890, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(630, 890, 20, 20);

        lbl_soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_soscFreq.setText("32768");
        jLayeredPane1.add(lbl_soscFreq);
        lbl_soscFreq.setBounds(560, 960, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(630, 960, 20, 20);

        lbl_poscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_poscFreq1.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq1);
        lbl_poscFreq1.setBounds(560, 216, 70, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(630, 216, 20, 20);

        lbl_frcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcFreq1.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq1);
        lbl_frcFreq1.setBounds(560, 252, 70, 20);

        lbl_Hz12.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz12.setText("Hz");
        jLayeredPane1.add(lbl_Hz12);
        lbl_Hz12.setBounds(630, 252, 20, 20);

        lbl_lprcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_lprcFreq1.setText("32768");
        jLayeredPane1.add(lbl_lprcFreq1);
        lbl_lprcFreq1.setBounds(560, 290, 70, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(630, 290, 20, 20);

        lbl_soscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_soscFreq1.setText("32768");
        jLayeredPane1.add(lbl_soscFreq1);
        lbl_soscFreq1.setBounds(560, 330, 70, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(630, 330, 20, 20);

        lbl_pbClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pbClkFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pbClkFreq1.setText("8000000");
        jLayeredPane1.add(lbl_pbClkFreq1);
        lbl_pbClkFreq1.setBounds(560, 400, 70, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(630, 400, 20, 20);

        lbl_sysClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysClkFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_sysClkFreq1.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq1);
        lbl_sysClkFreq1.setBounds(560, 432, 70, 20);

        lbl_Hz16.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz16.setText("Hz");
        jLayeredPane1.add(lbl_Hz16);
        lbl_Hz16.setBounds(630, 432, 20, 20);

        lbl_fvcoFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fvcoFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fvcoFreq1.setText("80000000");
        jLayeredPane1.add(lbl_fvcoFreq1);
        lbl_fvcoFreq1.setBounds(560, 370, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(630, 370, 20, 20);

        lbl_spllFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_spllFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_spllFreq1.setText("80000000");
        jLayeredPane1.add(lbl_spllFreq1);
        lbl_spllFreq1.setBounds(560, 570, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(630, 570, 20, 20);

        lbl_Hz19.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz19.setText("Hz");
        jLayeredPane1.add(lbl_Hz19);
        lbl_Hz19.setBounds(630, 190, 20, 20);

        lbl_ToSpi.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_ToSpi.setText("To: SPI / I2S");
        jLayeredPane1.add(lbl_ToSpi);
        lbl_ToSpi.setBounds(870, 410, 90, 20);

        lbl_N.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_N.setText("(N)");
        lbl_N.setToolTipText("");
        lbl_N.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_N);
        lbl_N.setBounds(825, 371, 30, 20);

        lbl_M.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_M.setText("(M)");
        lbl_M.setToolTipText("");
        lbl_M.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_M);
        lbl_M.setBounds(820, 270, 30, 20);

        lbl_poscmod.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscmod.setText("POSCMOD");
        lbl_poscmod.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_poscmod);
        lbl_poscmod.setBounds(200, 670, 60, 20);

        lbl_Fpbdiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpbdiv.setText("FPBDIV/PBDIV");
        lbl_Fpbdiv.setToolTipText("This configures FPBDIV in DEVCFG1");
        lbl_Fpbdiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpbdiv);
        lbl_Fpbdiv.setBounds(790, 820, 100, 20);

        fpbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The number after "DIV_" in each item is parsed in refreshTextLabels, so new items must
        // keep that prefix and a positive number.
        fpbdiv.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8" }));
        fpbdiv.setToolTipText("This configures FPBDIV in DEVCFG1");
        fpbdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        // Item listeners receive a DESELECTED event for the old item and a SELECTED event for the
        // new one, and the handler keeps only the SELECTED one.
        fpbdiv.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    fpbdivItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(fpbdiv);
        fpbdiv.setBounds(800, 840, 75, 23);

        autoCalculateRefClk.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculateRefClk.setText("Auto-Calculate");
        autoCalculateRefClk.setToolTipText("Press this to Auto-Calculate RODIV and ROTRIM for a specific Reference Clock Output Frequency");
        autoCalculateRefClk.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    autoCalculateRefClkActionPerformed(evt);
                }
            });
        jLayeredPane1.add(autoCalculateRefClk);
        autoCalculateRefClk.setBounds(820, 460, 140, 30);

        poscmod.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // The item texts are stored in CONFIG_POSCMOD exactly as written, and "OFF" is also
        // checked with contains in refreshTextLabels.
        poscmod.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "EC", "XT", "HS", "OFF" }));
        // Index 3 is "OFF", so the panel starts with POSC treated as 0 Hz until another mode is
        // selected.
        poscmod.setSelectedIndex(3);
        poscmod.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    poscmodItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(poscmod);
        poscmod.setBounds(210, 690, 49, 21);

        refclkiFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Long model with a default of 8000000 and a range of 0 to 100000000 in steps of 1000; it
        // starts disabled and only the REFCLKI branch of refreshTextLabels enables it.
        refclkiFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000), Long.valueOf(0), Long.valueOf(100000000), Long.valueOf(1000)));
        refclkiFreq.setToolTipText("This setting is not a configuration setting.  It is here for reference only."); // NOI18N
        refclkiFreq.setEnabled(false);
        refclkiFreq.addChangeListener(new javax.swing.event.ChangeListener()
            {
                public void stateChanged(javax.swing.event.ChangeEvent evt)
                {
                    refclkiFreqStateChanged(evt);
                }
            });
        jLayeredPane1.add(refclkiFreq);
        refclkiFreq.setBounds(540, 190, 90, 20);

        soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // SOSC is limited to 32000 to 100000 Hz, with 32768 as the default.
        soscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32768), Long.valueOf(32000), Long.valueOf(100000), Long.valueOf(1)));
        soscFreq.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
        soscFreq.addChangeListener(new javax.swing.event.ChangeListener()
            {
                public void stateChanged(javax.swing.event.ChangeEvent evt)
                {
                    soscFreqStateChanged(evt);
                }
            });
        soscFreq.addMouseListener(new java.awt.event.MouseAdapter()
            {
                public void mousePressed(java.awt.event.MouseEvent evt)
                {
                    soscFreqMousePressed(evt);
                }
            });
        jLayeredPane1.add(soscFreq);
        soscFreq.setBounds(75, 910, 70, 24);

        poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // POSC may be set anywhere from 0 to 100000000 Hz in steps of 1000; mode-specific range
        // warnings are shown by refreshTextLabels, not enforced here.
        poscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000), Long.valueOf(0), Long.valueOf(100000000), Long.valueOf(1000)));
        poscFreq.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
        poscFreq.addChangeListener(new javax.swing.event.ChangeListener()
            {
                public void stateChanged(javax.swing.event.ChangeEvent evt)
                {
                    poscFreqStateChanged(evt);
                }
            });
        jLayeredPane1.add(poscFreq);
        poscFreq.setBounds(70, 553, 90, 24);

        fsoscen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The value stored in CONFIG_FSOSCEN is the item text, "ON" or "OFF".
        fsoscen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ON", "OFF" }));
        fsoscen.setToolTipText("This configures the SOSCEN bit in the DEVCFG1");
        fsoscen.setPreferredSize(new java.awt.Dimension(75, 21));
        fsoscen.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    fsoscenItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(fsoscen);
        fsoscen.setBounds(150, 1000, 55, 23);

        rodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Integer model from 0 to 32767 with a default of 0, so the reference output starts equal
        // to its input frequency.
        rodiv.setModel(new javax.swing.SpinnerNumberModel(0, 0, 32767, 1));
        rodiv.setToolTipText("This configures the RODIV bits in the REFOCON register"); // NOI18N
        rodiv.addChangeListener(new javax.swing.event.ChangeListener()
            {
                public void stateChanged(javax.swing.event.ChangeEvent evt)
                {
                    rodivStateChanged(evt);
                }
            });
        jLayeredPane1.add(rodiv);
        rodiv.setBounds(770, 390, 80, 24);

        pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The multiplier choices are 15 to 21 and 24; refreshTextLabels reads the number after
        // "MUL_".
        pllmult.setModel(
            new javax.swing.DefaultComboBoxModel(new String[] { "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_24" }));
        pllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        pllmult.setPreferredSize(new java.awt.Dimension(75, 21));
        pllmult.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    pllmultItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(220, 430, 80, 23);

        frcdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        frcdiv.setModel(
            new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        // Index 1 is "DIV_2", so FRCDIV starts at 8000000 / 2 = 4000000 Hz, which matches the
        // placeholder label.
        frcdiv.setSelectedIndex(1);
        frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
        frcdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        frcdiv.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    frcdivItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(frcdiv);
        frcdiv.setBounds(430, 820, 90, 23);

        pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Same divider list as frcdiv; the number is used as the PLL output divider.
        pllodiv.setModel(
            new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        pllodiv.setToolTipText("This configures FPLLODIV in DEVCFG2");
        pllodiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllodiv.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    pllodivItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(pllodiv);
        pllodiv.setBounds(350, 430, 80, 23);

        pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pllidiv.setModel(
            new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12" }));
        // Index 7 is "DIV_12", so with the 8 MHz FRC the PLL input starts at 8000000 / 12 = 666666
        // Hz (integer division), below the 3.92 MHz limit, and shows red until changed.
        pllidiv.setSelectedIndex(7);
        pllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
        pllidiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllidiv.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    pllidivItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(pllidiv);
        pllidiv.setBounds(100, 430, 80, 23);

        rosel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Each of these items has its own branch in refreshTextLabels and in
        // autoCalculateRefClkActionPerformed.
        rosel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "POSC", "FRC", "LPRC", "SPLL", "SOSC", "PBCLK", "SYSCLK", "REFCLKI" }));
        rosel.setToolTipText("This configures the ROSEL bits in the REFOCON register");
        rosel.setPreferredSize(new java.awt.Dimension(75, 21));
        rosel.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    roselItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(rosel);
        rosel.setBounds(620, 495, 110, 23);

        rotrim.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Integer model from 0 to 511, giving trim steps of 1/512 of a divider unit.
        rotrim.setModel(new javax.swing.SpinnerNumberModel(0, 0, 511, 1));
        rotrim.setToolTipText("This configures the ROTRIM bits in the REFOTRIM register"); // NOI18N
        rotrim.addChangeListener(new javax.swing.event.ChangeListener()
            {
                public void stateChanged(javax.swing.event.ChangeEvent evt)
                {
                    rotrimStateChanged(evt);
                }
            });
        jLayeredPane1.add(rotrim);
        rotrim.setBounds(770, 248, 70, 24);

        nosc.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The items are shown in UI form; "FRCDIV" is stored in the model as "FRC" through
        // mapNOSC.
        nosc.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "FRCDIV", "LPRC", "POSC", "SOSC", "SPLL" }));
        nosc.setToolTipText("This configures FNOSC in DEVCFG1");
        nosc.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    noscItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(nosc);
        nosc.setBounds(690, 1005, 90, 23);

        cb_pbclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        // Selected and disabled when built, so the user cannot switch the PBCLK label off.
        cb_pbclk_enable.setSelected(true);
        cb_pbclk_enable.setEnabled(false);
        cb_pbclk_enable.setOpaque(false);
        jLayeredPane1.add(cb_pbclk_enable);
        cb_pbclk_enable.setBounds(733, 710, 20, 21);

        // Starts unselected, so the reference clock reads 0 and its controls are disabled after
        // the first refresh.
        cb_refclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_enable.setToolTipText("This configures the ON bit in the REFOCON register"); // NOI18N
        cb_refclk_enable.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    cb_refclk_enableItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(cb_refclk_enable);
        cb_refclk_enable.setBounds(703, 250, 25, 21);

        cb_refclk_oe.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_oe.setToolTipText("This configures the OE bit in the REFOCON register"); // NOI18N
        cb_refclk_oe.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    cb_refclk_oeItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(cb_refclk_oe);
        cb_refclk_oe.setBounds(888, 250, 25, 21);

        // refreshTextLabels enables this button on both PLL input branches.
        autoCalculate.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculate.setText("Auto-Calculate");
        autoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG1");
        autoCalculate.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    autoCalculateActionPerformed(evt);
                }
            });
        jLayeredPane1.add(autoCalculate);
        autoCalculate.setBounds(310, 460, 140, 30);

        lbl_plliclk.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_plliclk.setText("FPLLICLK");
        lbl_plliclk.setToolTipText("This configures FPLLICLK in DEVCFG1");
        jLayeredPane1.add(lbl_plliclk);
        lbl_plliclk.setBounds(40, 460, 60, 23);

        fplliclk.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // refreshTextLabels compares against "PLL_FRC" exactly, and the auto-calculate handler
        // checks for "POSC" with contains.
        fplliclk.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "PLL_FRC", "PLL_POSC" }));
        fplliclk.addItemListener(new java.awt.event.ItemListener()
            {
                public void itemStateChanged(java.awt.event.ItemEvent evt)
                {
                    fplliclkItemStateChanged(evt);
                }
            });
        jLayeredPane1.add(fplliclk);
        fplliclk.setBounds(40, 480, 90, 23);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        jLabel1.setText("FSOSCEN/SOSCEN");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(130, 980, 130, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The image is loaded from the class path next to this class; its drawn diagram is what
        // the absolute bounds above are aligned to.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mx_xlp/mx1_xlp_NoUSB.png"))); // NOI18N
        background.setPreferredSize(new java.awt.Dimension(983, 1210));
        // Added last, so within the layered pane's default layer it sits below every earlier
        // component and does not cover them.
        jLayeredPane1.add(background);
        background.setBounds(0, -10, 1000, 1220);

        // The layered pane is held at a fixed width of 1000 and allowed to stretch vertically
        // inside this panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE,
                1000, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Fires on every spinner change, including those made by poscFreq_set; the Long value's
     * decimal text is stored. It updates only the model, and labels are redrawn on a later
     * refresh.
     */
    private void poscFreqStateChanged(javax.swing.event.ChangeEvent evt)
    {// GEN-FIRST:event_poscFreqStateChanged
        if (_eventsEnabled)
        {
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", poscFreq.getValue().toString());
        }
    }// GEN-LAST:event_poscFreqStateChanged

    /**
     * Only SELECTED events pass, so each change of selection sends one update with the new item
     * text, for example "DIV_2".
     */
    private void pllidivItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_pllidivItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_FPLLIDIV", evt.getItem().toString());
        }
    }// GEN-LAST:event_pllidivItemStateChanged

    private void pllmultItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_pllmultItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            // The stored value keeps its prefix, for example "MUL_20".
            _model.updateSymbol("CONFIG_FPLLMUL", evt.getItem().toString());
        }
    }// GEN-LAST:event_pllmultItemStateChanged

    private void pllodivItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_pllodivItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_FPLLODIV", evt.getItem().toString());
        }
    }// GEN-LAST:event_pllodivItemStateChanged

    /**
     * Stores the ROSEL item text unchanged, for example "SPLL".
     */
    private void roselItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_roselItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_SYS_CLK_ROSEL", evt.getItem().toString());
        }
    }// GEN-LAST:event_roselItemStateChanged

    /**
     * The UI item goes through mapNOSC before storing, so choosing "FRCDIV" stores "FRC".
     */
    private void noscItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_noscItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_FNOSC", mapNOSC(evt.getItem().toString()));
        }
    }// GEN-LAST:event_noscItemStateChanged

    /**
     * Swaps "FRCDIV" and "FRC" and returns every other value unchanged. The same mapping works in
     * both directions: the listener turns UI "FRCDIV" into model "FRC", and nosc_set turns model
     * "FRC" back into the "FRCDIV" item.
     */
    private String mapNOSC(String val)
    {
        String rc = val;

        switch (val)
        {
            case "FRCDIV":
                rc = "FRC";
                break;
            case "FRC":
                rc = "FRCDIV";
                break;
        }

        return rc;
    }

    /**
     * Stores the FRCDIV item text, such as "DIV_4".
     */
    private void frcdivItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_frcdivItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_SYS_CLK_FRCDIV", evt.getItem().toString());
        }
    }// GEN-LAST:event_frcdivItemStateChanged

    /**
     * Stores the Integer value as decimal text, for example "2"; ChangeEvents have no selected or
     * deselected state, so every change is sent.
     */
    private void rodivStateChanged(javax.swing.event.ChangeEvent evt)
    {// GEN-FIRST:event_rodivStateChanged
        if (_eventsEnabled)
        {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV", rodiv.getValue().toString());
        }
    }// GEN-LAST:event_rodivStateChanged

    /**
     * Stores ROTRIM as decimal text, from "0" to "511".
     */
    private void rotrimStateChanged(javax.swing.event.ChangeEvent evt)
    {// GEN-FIRST:event_rotrimStateChanged
        if (_eventsEnabled)
        {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM", rotrim.getValue().toString());
        }
    }// GEN-LAST:event_rotrimStateChanged

    /**
     * Stores the SOSC spinner's Long value as decimal text.
     */
    private void soscFreqStateChanged(javax.swing.event.ChangeEvent evt)
    {// GEN-FIRST:event_soscFreqStateChanged
        if (_eventsEnabled)
        {
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", soscFreq.getValue().toString());
        }
    }// GEN-LAST:event_soscFreqStateChanged

    /**
     * The only handler that redraws instead of updating the model, because REFCLKI is not a
     * configuration value. It reopens _refreshGUI but not _canRebuild, so the redraw happens only
     * if _canRebuild is still true.
     */
    private void refclkiFreqStateChanged(javax.swing.event.ChangeEvent evt)
    {// GEN-FIRST:event_refclkiFreqStateChanged
        if (_eventsEnabled)
        {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }// GEN-LAST:event_refclkiFreqStateChanged

    /**
     * Checkbox events carry their state, so selecting stores "y" and clearing stores "n".
     */
    private void cb_refclk_enableItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_cb_refclk_enableItemStateChanged
        if (_eventsEnabled)
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "y");
            }
            else
            {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "n");
            }
        }
    }// GEN-LAST:event_cb_refclk_enableItemStateChanged

    /**
     * Stores the output-enable state as "y" or "n" in the same way as the enable checkbox.
     */
    private void cb_refclk_oeItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_cb_refclk_oeItemStateChanged
        if (_eventsEnabled)
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _model.updateSymbol("CONFIG_SYS_CLK_OE", "y");
            }
            else
            {
                _model.updateSymbol("CONFIG_SYS_CLK_OE", "n");
            }
        }
    }// GEN-LAST:event_cb_refclk_oeItemStateChanged

    /**
     * Opens the PLL auto-calculate dialog with a target system frequency based on the processor
     * name and with the current PLL input frequency. The dialog reports back through
     * applyDividerChange.
     */
    private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt)
    {// GEN-FIRST:event_autoCalculateActionPerformed

        long initialTargetFrequency = 80000000;

        // Names are matched by substring: a name containing any of the first five strings gets a
        // 40000000 Hz target, and any other name keeps 80000000.
        if (Configuration.getCurrent().processor.contains("PIC32MX1") || Configuration.getCurrent().processor.contains("PIC32MX2")
            || Configuration.getCurrent().processor.contains("PIC32MX530") || Configuration.getCurrent().processor.contains("PIC32MX550")
            || Configuration.getCurrent().processor.contains("PIC32MX570"))
        {
            initialTargetFrequency = 40000000;
        }
        else if (Configuration.getCurrent().processor.contains("PIC32MX330") || Configuration.getCurrent().processor.contains("PIC32MX350")
            || Configuration.getCurrent().processor.contains("PIC32MX370") || Configuration.getCurrent().processor.contains("PIC32MX420")
            || Configuration.getCurrent().processor.contains("PIC32MX450") || Configuration.getCurrent().processor.contains("PIC32MX470"))
        {
            initialTargetFrequency = 80000000;
        }

        // When the PLL input is POSC, the POSC spinner value is passed as is; otherwise the fixed
        // 8000000 Hz FRC is used.
        if (fplliclk.getSelectedItem().toString().contains("POSC"))
        {
            AutoCalculateDialog.main(null, initialTargetFrequency, (Long) poscFreq.getValue(), this);
        }
        else
        {
            AutoCalculateDialog.main(null, initialTargetFrequency, 8000000L, this);
        }
    }// GEN-LAST:event_autoCalculateActionPerformed

    /**
     * No SELECTED filter is applied, so one change runs this twice (deselect and select). Both
     * runs read getSelectedItem and send the new mode.
     */
    private void poscmodItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_poscmodItemStateChanged
        if (_eventsEnabled)
        {
            _model.updateSymbol("CONFIG_POSCMOD", poscmod.getSelectedItem().toString());
        }
    }// GEN-LAST:event_poscmodItemStateChanged

    /**
     * Collects the current input frequency for the chosen ROSEL source and the displayed reference
     * frequency, then opens the reference clock dialog. The dialog reports back through
     * applyRefClkChange. Several values come from labels, so they reflect the last
     * refreshTextLabels run.
     */
    private void autoCalculateRefClkActionPerformed(java.awt.event.ActionEvent evt)
    {// GEN-FIRST:event_autoCalculateRefClkActionPerformed
        long inputFrequency = 0;
        double targetFrequency = 0.0;
        // These are the raw spinner values; the OFF zeroing that refreshTextLabels applies for
        // POSC and SOSC is not repeated here.
        long poscFrequency = (Long) poscFreq.getValue();
        long soscFrequency = (Long) soscFreq.getValue();
        long lprcFrequency = 32768;
        long frcFrequency = 8000000;

        // The label is written with String.valueOf(long), so it parses back to the same whole Hz.
        long sysClkFreq = Long.parseLong(lbl_sysClkFreq.getText());

        long frcDiv16 = frcFrequency / 16;

        // This label holds a whole number of Hz, which is the same VCO value that
        // refreshTextLabels uses for an SPLL source.
        long fvcoFreq = Long.parseLong(lbl_fvcoFreq1.getText());
        long pbclkFrequency = Long.parseLong(lbl_pbClkFreq.getText());

        // If no branch matches, inputFrequency stays 0; each of the eight ROSEL items has a
        // branch.
        if (rosel.getSelectedItem().equals("FRC"))
        {
            inputFrequency = frcFrequency;
        }
        else if (rosel.getSelectedItem().equals("POSC"))
        {
            inputFrequency = poscFrequency;
        }
        else if (rosel.getSelectedItem().equals("LPRC"))
        {
            inputFrequency = lprcFrequency;
        }
        else if (rosel.getSelectedItem().equals("SPLL"))
        {
            inputFrequency = fvcoFreq;
        }
        else if (rosel.getSelectedItem().equals("SOSC"))
        {
            inputFrequency = soscFrequency;
        }
        else if (rosel.getSelectedItem().equals("PBCLK"))
        {
            inputFrequency = pbclkFrequency;
        }
        else if (rosel.getSelectedItem().equals("SYSCLK"))
        {
            inputFrequency = sysClkFreq;
        }
        else if (rosel.getSelectedItem().equals("REFCLKI"))
        {
            inputFrequency = (Long) refclkiFreq.getValue();
        }

        // The comma replacement lets a locale-formatted value such as "8000000,5" parse as
        // 8000000.5.
        targetFrequency = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));

        // The dialog receives the current RODIV and ROTRIM as starting values, along with the I2S
        // settings, and this panel as the callback.
        AutoCalculateRefClkDialog.main(null, _needI2SClock, _i2sBaudRate, _i2sMultiplier, targetFrequency, inputFrequency, (Integer) rodiv.getValue(),
            (Integer) rotrim.getValue(), this);
    }// GEN-LAST:event_autoCalculateRefClkActionPerformed

    /**
     * Stores the FPBDIV item text, for example "DIV_8".
     */
    private void fpbdivItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_fpbdivItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_FPBDIV", evt.getItem().toString());
        }
    }// GEN-LAST:event_fpbdivItemStateChanged

    private void soscFreqMousePressed(java.awt.event.MouseEvent evt)
    {// GEN-FIRST:event_soscFreqMousePressed
    }// GEN-LAST:event_soscFreqMousePressed

    /**
     * Stores "ON" or "OFF" as the item text.
     */
    private void fsoscenItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_fsoscenItemStateChanged
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_FSOSCEN", evt.getItem().toString());
        }
    }// GEN-LAST:event_fsoscenItemStateChanged

    /**
     * Unlike the other handlers, this one also checks _model for null before updating.
     */
    private void fplliclkItemStateChanged(java.awt.event.ItemEvent evt)
    {// GEN-FIRST:event_fplliclkItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED)
        {
            _model.updateSymbol("CONFIG_FPLLICLK", evt.getItem().toString());
        }
    }// GEN-LAST:event_fplliclkItemStateChanged

    /**
     * Callers loading values through the *_set methods can turn this off first so that the
     * listener events they cause do not write back into the model.
     */
    public void setEventsEnabled(boolean enabled)
    {
        _eventsEnabled = enabled;
    }

    /**
     * The values are only kept here and given to the reference clock dialog the next time it
     * opens.
     */
    public void setI2SBaudAndMultiplier(int baudRate, int multiplier)
    {
        _i2sBaudRate = baudRate;
        _i2sMultiplier = multiplier;
    }

    /**
     * Looks up the symbol's current value on the "core" component by its ID. Only text equal to
     * "true", in any letter case, marks the clock as needed; any other value also resets the baud
     * rate and multiplier to 0.
     */
    public void setI2SClockNeeded(Symbol sym)
    {
        if (componentManager.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true"))
        {
            _needI2SClock = true;
        }
        else
        {
            _needI2SClock = false;
            _i2sBaudRate = 0;
            _i2sMultiplier = 0;
        }
    }

    /**
     * Recomputes every displayed frequency from the current controls: it validates POSC for the
     * chosen mode, runs the PLL arithmetic, chooses the system clock from NOSC, divides it for
     * PBCLK, computes the reference output from ROSEL, RODIV and ROTRIM, and finally writes three
     * frequency symbols. It does nothing unless both gates are open.
     */
    public void refreshTextLabels()
    {
        if (_canRebuild && _refreshGUI)
        {
            // Closing the gate first means any further call returns at once until paintComponent
            // or setRefreshGUI(true) reopens it.
            _canRebuild = false;

            long poscFrequency = (Long) poscFreq.getValue();

            // With POSCMOD "OFF", POSC counts as 0 Hz everywhere below, including as PLL input.
            if (poscmod.getSelectedItem().toString().contains("OFF"))
            {
                poscFrequency = 0;
            }

            long soscFrequency = (Long) soscFreq.getValue();

            // With SOSC disabled, its frequency counts as 0 for display, NOSC and ROSEL.
            if (fsoscen.getSelectedItem().toString().contains("OFF"))
            {
                soscFrequency = 0;
            }

            // LPRC and FRC are fixed at 32768 Hz and 8000000 Hz.
            long lprcFrequency = 32768;
            long frcFrequency = 8000000;

            // This default is replaced in every NOSC branch below, because each of the five NOSC
            // items has a branch.
            long sysClkFreq = poscFrequency;// Use POSC for Sys_Clk if no bits are set

            long frcDiv16 = frcFrequency / 16;

            // These formats drop trailing zeros and round half-even: "#.#" gives "4" for 4.0 and
            // "3.9" for 3.92, and "#.##" keeps at most two decimals. All of them use the default
            // locale's decimal mark.
            DecimalFormat singleDigitFormat = new DecimalFormat("#.#");
            DecimalFormat threeDigitFormat = new DecimalFormat("###.#");
            DecimalFormat fourDecimalFormat = new DecimalFormat("#.##");

            Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
            Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

            float uinFreq = 0;
            float uvcoFreq = 0;

            // The number after the prefix is parsed from each selection: "DIV_256" gives 256 and
            // "MUL_24" gives 24. Every item carries a positive number, so the divisions below
            // never divide by zero.
            int frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV_", ""));
            int pbdivVal = Integer.parseInt(fpbdiv.getSelectedItem().toString().replace("DIV_", ""));
            int pllidivVal = Integer.parseInt(pllidiv.getSelectedItem().toString().replace("DIV_", ""));
            int pllmultVal = Integer.parseInt(pllmult.getSelectedItem().toString().replace("MUL_", ""));
            int pllodivVal = Integer.parseInt(pllodiv.getSelectedItem().toString().replace("DIV_", ""));

            // Integer division: with DIV_2 this is 4000000 Hz, and with DIV_256 it is 31250 Hz.
            long frcDivFreq = frcFrequency / frcdivVal;

            // Colours and tooltips are reset on every run so that a warning from an earlier POSC
            // setting does not remain once the setting is valid.
            lbl_poscFreq.setForeground(Color.black);
            lbl_poscFreq1.setForeground(Color.black);
            lbl_poscmod.setForeground(Color.black);

            poscmod.setToolTipText("");
            lbl_poscFreq.setToolTipText("");
            lbl_poscFreq1.setToolTipText("");
            lbl_poscmod.setToolTipText("");

            if (poscmod.getSelectedItem().toString().equals("XT"))
            {
                // In XT mode, POSC values from 4000000 to 10000000 Hz inclusive stay black;
                // anything else, for example 12000000, turns the POSC labels red with the 4 to 10
                // MHz tooltip.
                if ((poscFrequency >= 4000000) && (poscFrequency <= 10000000))
                {
                    if ((poscFrequency < 3000000) || (poscFrequency > 10000000))
                    {
                        lbl_poscFreq.setForeground(Color.red);
                        lbl_poscmod.setForeground(Color.red);

                        poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                        lbl_poscFreq.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                        lbl_poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                    }
                }
                else
                {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);

                    poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                    lbl_poscFreq.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                    lbl_poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                }
            }
            else if (poscmod.getSelectedItem().toString().equals("HS"))
            {
                // In HS mode, POSC must lie between 10000000 and 25000000 Hz inclusive; an 8000000
                // Hz crystal, for example, is shown red.
                if ((poscFrequency < 10000000) || (poscFrequency > 25000000))
                {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                    lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                    lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                }
            }
            else if (poscmod.getSelectedItem().toString().equals("EC"))
            {
                // In EC mode, POSC values from 4000000 to 50000000 Hz stay black, and a value such
                // as 2000000 is shown red with the 4 to 50 MHz tooltip. The OFF mode has no check.
                if ((poscFrequency >= 4000000) && (poscFrequency <= 50000000))
                {
                    if (poscFrequency > 50000000)
                    {
                        lbl_poscFreq.setForeground(Color.red);
                        lbl_poscmod.setForeground(Color.red);
                        poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
                        lbl_poscFreq.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
                        lbl_poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
                    }
                }
                else
                {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
                    lbl_poscFreq.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
                    lbl_poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
                }
            }

            // The POSC labels read "0" in OFF mode, whatever the spinner holds.
            if (poscmod.getSelectedItem().toString().contains("OFF"))
            {
                lbl_poscFreq.setText("0");
                lbl_poscFreq1.setText("0");
            }
            else
            {
                lbl_poscFreq.setText(String.valueOf(poscFrequency));
                lbl_poscFreq1.setText(String.valueOf(poscFrequency));
            }

            lbl_soscFreq.setText(String.valueOf(soscFrequency));
            lbl_soscFreq1.setText(String.valueOf(soscFrequency));
            lbl_lprcFreq.setText(String.valueOf(lprcFrequency));
            lbl_lprcFreq1.setText(String.valueOf(lprcFrequency));
            lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));
            lbl_pllidiv.setText(String.valueOf(pllidivVal));
            lbl_pllmult.setText(String.valueOf(pllmultVal));
            lbl_pllodiv.setText(String.valueOf(pllodivVal));
            // All source labels are reset to plain here; the NOSC and ROSEL branches below then
            // bold the label of the active source.
            lbl_poscFreq1.setFont(fourteenCalibri);
            lbl_soscFreq1.setFont(fourteenCalibri);
            lbl_lprcFreq1.setFont(fourteenCalibri);
            lbl_frcFreq1.setFont(fourteenCalibri);
            lbl_fvcoFreq.setFont(fourteenCalibri);
            lbl_pbClkFreq1.setFont(fourteenCalibri);
            lbl_sysClkFreq1.setFont(fourteenCalibri);
            lbl_finFreq.setFont(fourteenCalibri);
            lbl_fvcoFreq.setFont(fourteenCalibri);
            lbl_fpllFreq.setFont(fourteenCalibri);
            lbl_fvcoFreq1.setFont(fourteenCalibri);
            lbl_spllFreq1.setFont(fourteenCalibri);

            long plliFreq = 0;
            float finFreq = 0;
            float fvcoFreq = 0;
            float fpllFreq = 0;
            long spllFreq = 0;

            // The PLL labels are reset to black before the range checks below may colour them red.
            lbl_finFreq.setForeground(Color.BLACK);
            lbl_fvcoFreq.setForeground(Color.BLACK);
            lbl_fpllFreq.setForeground(Color.BLACK);
            lbl_fvcoFreq1.setForeground(Color.BLACK);
            lbl_spllFreq1.setForeground(Color.BLACK);

            pllidiv.setEnabled(false);
            pllmult.setEnabled(false);
            pllodiv.setEnabled(false);
            autoCalculate.setEnabled(false);

            // The PLL input is the 8 MHz FRC for "PLL_FRC" and POSC otherwise. If POSC is OFF, its
            // frequency is 0, so every PLL value becomes 0 and all three range labels turn red.
            if (fplliclk.getSelectedItem().equals("PLL_FRC"))
            {
                pllidiv.setEnabled(true);
                pllmult.setEnabled(true);
                pllodiv.setEnabled(true);
                autoCalculate.setEnabled(true);

                // Worked example with idiv 2, mult 20 and odiv 2: plliFreq is 4000000 Hz, finFreq
                // 4.0 MHz, fvcoFreq 80.0 MHz and fpllFreq 40.0 MHz, and spllFreq is 4000000 * 20 /
                // 2 = 40000000 Hz. All three values are within range.
                plliFreq = frcFrequency / pllidivVal;
                finFreq = plliFreq / 1000000.0F;
                fvcoFreq = finFreq * pllmultVal;
                fpllFreq = fvcoFreq / pllodivVal;
                // Done in long integer Hz, multiplying before dividing, so SPLL carries no float
                // rounding; the largest product, 100000000 * 24, fits in a long.
                spllFreq = (plliFreq * pllmultVal) / pllodivVal;

                // The PLL input is checked in Hz, while the VCO and output below are checked in
                // MHz against 60 to 120 and 40 to 120.
                if ((plliFreq < 3920000) || (plliFreq > 5000000))
                {
                    lbl_finFreq.setForeground(Color.RED);
                }
                if ((fvcoFreq < 60) || (fvcoFreq > 120))
                {
                    lbl_fvcoFreq.setForeground(Color.RED);
                }
                if ((fpllFreq < 40) || (fpllFreq > 120))
                {
                    lbl_fpllFreq.setForeground(Color.RED);
                }
            }
            else
            {
                pllidiv.setEnabled(true);
                pllmult.setEnabled(true);
                pllodiv.setEnabled(true);
                autoCalculate.setEnabled(true);

                // Same arithmetic as the FRC branch, with POSC as the source; for example, 8000000
                // / 2 = 4000000 Hz gives the same values as the FRC example.
                plliFreq = poscFrequency / pllidivVal;
                finFreq = plliFreq / 1000000.0F;
                fvcoFreq = finFreq * pllmultVal;
                fpllFreq = fvcoFreq / pllodivVal;
                spllFreq = (plliFreq * pllmultVal) / pllodivVal;

                if ((plliFreq < 3920000) || (plliFreq > 5000000))
                {
                    lbl_finFreq.setForeground(Color.RED);
                }
                if ((fvcoFreq < 60) || (fvcoFreq > 120))
                {
                    lbl_fvcoFreq.setForeground(Color.RED);
                }
                if ((fpllFreq < 40) || (fpllFreq > 120))
                {
                    lbl_fpllFreq.setForeground(Color.RED);
                }
            }

            // With the example above, these labels read "4", "80" and "40", because the patterns
            // drop a trailing ".0".
            lbl_finFreq.setText(singleDigitFormat.format(finFreq));
            lbl_fvcoFreq.setText(threeDigitFormat.format(fvcoFreq));
            lbl_fpllFreq.setText(threeDigitFormat.format(fpllFreq));
            // Computed in integer Hz from plliFreq, so the fraction of a MHz is kept. For example,
            // 8000000 / 3 = 2666666, then * 15 = 39999990 Hz.
            long fvcoFreqLong = plliFreq * pllmultVal;
            lbl_fvcoFreq1.setText(String.valueOf(fvcoFreqLong));
            lbl_spllFreq1.setText(String.valueOf(spllFreq));
            lbl_spllFreq1.setFont(fourteenCalibri);
            lbl_poscFreq.setFont(fourteenCalibri);
            lbl_soscFreq.setFont(fourteenCalibri);
            lbl_lprcFreq.setFont(fourteenCalibri);
            lbl_frcdivFreq.setFont(fourteenCalibri);

            // The system clock takes the frequency of the selected NOSC source, and that source's
            // label in the first column is bolded.
            if (nosc.getSelectedItem().equals("FRCDIV") || nosc.getSelectedItem().equals("FRC"))
            {
                sysClkFreq = frcDivFreq;
                lbl_frcdivFreq.setFont(fourteenCalibriBold);
            }
            else if (nosc.getSelectedItem().equals("LPRC"))
            {
                sysClkFreq = lprcFrequency;
                lbl_lprcFreq.setFont(fourteenCalibriBold);
            }
            else if (nosc.getSelectedItem().equals("POSC"))
            {
                sysClkFreq = poscFrequency;
                if (poscmod.getSelectedItem().toString().contains("OFF"))
                {
                    sysClkFreq = 0;
                }
                lbl_poscFreq.setFont(fourteenCalibriBold);
            }
            else if (nosc.getSelectedItem().equals("SOSC"))
            {
                sysClkFreq = soscFrequency;
                lbl_soscFreq.setFont(fourteenCalibriBold);
            }
            else if (nosc.getSelectedItem().equals("SPLL"))
            {
                // SPLL as the system clock uses the output after the output divider, for example
                // 40000000 Hz.
                sysClkFreq = spllFreq;
                lbl_spllFreq1.setFont(fourteenCalibriBold);
            }

            // Anything above 72000000 Hz is shown red; 80000000 is, 72000000 is not.
            if (sysClkFreq > 72000000)
            {
                lbl_sysClkFreq.setForeground(Color.red);
            }
            else
            {
                lbl_sysClkFreq.setForeground(Color.black);
            }

            lbl_sysClkFreq.setText(String.valueOf(sysClkFreq));
            lbl_sysClkFreq1.setText(String.valueOf(sysClkFreq));

            // Divided as doubles and then truncated: 40000000 / 8 gives 5000000, and 31250 / 8 =
            // 3906.25 shows as 3906.
            double pbclkFrequency = (double) sysClkFreq / (double) pbdivVal;
            lbl_pbClkFreq.setText(String.valueOf((long) pbclkFrequency));
            lbl_pbClkFreq1.setText(String.valueOf((long) pbclkFrequency));

            if (cb_pbclk_enable.isSelected())
            {
                lbl_pbClkFreq.setEnabled(true);
            }
            else
            {
                lbl_pbClkFreq.setEnabled(false);
            }

            double refClkFrequency = 0;

            // The REFCLKI spinner is disabled by default on each run and enabled again only in the
            // REFCLKI branch.
            refclkiFreq.setEnabled(false);
            // Each ROSEL source feeds calculateRefClkFreq and bolds its label in the second
            // column; the REFCLKI branch has no label to bold.
            if (rosel.getSelectedItem().equals("FRC"))
            {
                refClkFrequency = calculateRefClkFreq(frcFrequency);
                lbl_frcFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("POSC"))
            {
                refClkFrequency = calculateRefClkFreq(poscFrequency);
                lbl_poscFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("LPRC"))
            {
                refClkFrequency = calculateRefClkFreq(lprcFrequency);
                lbl_lprcFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("SPLL"))
            {
                // SPLL as the reference source uses the VCO value in Hz, not
                // spllFreq.
                refClkFrequency = calculateRefClkFreq(fvcoFreqLong);
                lbl_fvcoFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("SOSC"))
            {
                refClkFrequency = calculateRefClkFreq(soscFrequency);
                lbl_soscFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("PBCLK"))
            {
                // PBCLK is passed already truncated to whole Hz, the same value its labels show.
                refClkFrequency = calculateRefClkFreq((long) pbclkFrequency);
                lbl_pbClkFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("SYSCLK"))
            {
                // SYSCLK uses the frequency chosen by the NOSC branches above.
                refClkFrequency = calculateRefClkFreq(sysClkFreq);
                lbl_sysClkFreq1.setFont(fourteenCalibriBold);
            }
            else if (rosel.getSelectedItem().equals("REFCLKI"))
            {
                refclkiFreq.setEnabled(true);
                long refclkinputFreq = (Long) refclkiFreq.getValue();
                refClkFrequency = calculateRefClkFreq(refclkinputFreq);
            }

            // A disabled reference clock is reported as 0 even though its value was computed.
            if (!cb_refclk_enable.isSelected())
            {
                refClkFrequency = 0;
            }

            // Set color of calculated reference clock text
            if (refClkFrequency > 50000000)
            {
                lbl_refClkFreq.setForeground(Color.RED);
            }
            else
            {
                lbl_refClkFreq.setForeground(Color.BLACK);
            }

            // Example: SYSCLK 40000000 with RODIV 2 and ROTRIM 256 gives 8000000.0, shown as
            // "8000000"; a result of 3906.25 shows as "3906.25", or "3906,25" in a comma locale.
            lbl_refClkFreq.setText(fourDecimalFormat.format(refClkFrequency));

            // All reference clock controls follow the enable checkbox, and the REFCLKI spinner is
            // forced off when it is cleared.
            if (cb_refclk_enable.isSelected())
            {
                rosel.setEnabled(true);
                rodiv.setEnabled(true);
                rotrim.setEnabled(true);
                cb_refclk_oe.setEnabled(true);
                lbl_refClkFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
            }
            else
            {
                refclkiFreq.setEnabled(false);
                rosel.setEnabled(false);
                rodiv.setEnabled(false);
                rotrim.setEnabled(false);
                cb_refclk_oe.setEnabled(false);
                lbl_refClkFreq.setEnabled(false);
                autoCalculateRefClk.setEnabled(false);
            }

            // The fraction of the reference frequency is dropped before storing.
            long refClkFreq = (long) refClkFrequency;
            // These writes go directly through the ComponentManager on "core", not through _model,
            // so they do not depend on _eventsEnabled.
            updateSymbolFreq("SYS_CLK_FREQ", sysClkFreq);
            updateSymbolFreq("CONFIG_SYS_CLK_REFCLK_FREQ", refClkFreq);
            updateSymbolFreq("CONFIG_SYS_CLK_PBCLK_FREQ", (long) pbclkFrequency);
        }
    }

    /**
     * Writes a frequency symbol on the "core" component as decimal text, or does nothing if the
     * name is null.
     */
    private void updateSymbolFreq(String name, long freq)
    {
        if (name == null)
        {
            return;
        }

        // The long is narrowed to int before being turned into text; values within int range, such
        // as 40000000, come through unchanged.
        componentManager.setSymbolUserValue(null, "core", name, String.valueOf((int) freq));
    }

    /**
     * Computes input / (2 * (RODIV + ROTRIM / 512)). For example, RODIV 2 and ROTRIM 256 give a
     * divider of 2 * 2.5 = 5, so 40000000 becomes 8000000.0. A RODIV of 0 returns the input
     * unchanged.
     */
    private double calculateRefClkFreq(long inputFrequency)
    {
        int rodivVal = (Integer) rodiv.getValue();
        int rotrimVal = (Integer) rotrim.getValue();

        // Double arithmetic means a zero divider produces Infinity or NaN instead of an exception;
        // the check below replaces that result whenever RODIV is 0.
        double divider = 2.0 * (rodivVal + (rotrimVal / 512.0));
        double outputFreq = inputFrequency / divider;

        // The spinner's minimum is 0, so this branch is taken only when RODIV is 0, whatever
        // ROTRIM holds.
        if (rodivVal <= 0.0F)
        {
            outputFreq = inputFrequency;
        }

        return outputFreq;
    }

    /**
     * Selecting a different mode fires poscmodItemStateChanged, which writes CONFIG_POSCMOD back
     * unless events are disabled; text that is not in the list leaves the selection unchanged.
     */
    public void poscmod_set(String val)
    {
        poscmod.setSelectedItem(val);
    }

    /**
     * Sends the current fpbdiv selection straight to CONFIG_SYS_CLK_PBDIV0_MX through the model,
     * without the _eventsEnabled check that the listeners use.
     */
    public void fpbdiv0_set(String val)
    {
        _model.updateSymbol("CONFIG_SYS_CLK_PBDIV0_MX", fpbdiv.getSelectedItem().toString());
    }

    /**
     * The value must match an item exactly, for example "DIV_4"; any other text leaves the combo
     * as it was.
     */
    public void fpbdiv_set(String val)
    {
        fpbdiv.setSelectedItem(val);
    }

    /**
     * Expects a full item such as "DIV_12", not a bare number.
     */
    public void fpllidiv_set(String val)
    {
        pllidiv.setSelectedItem(val);
    }

    /**
     * Expects a full item such as "MUL_20".
     */
    public void fpllimult_set(String val)
    {
        pllmult.setSelectedItem(val);
    }

    public void fpllodiv_set(String val)
    {
        pllodiv.setSelectedItem(val);
    }

    /**
     * Only the exact text "true" selects the box; any other text, including "y" and "TRUE", clears
     * it.
     */
    public void cb_refclk_oe_set(String val)
    {
        cb_refclk_oe.setSelected(val.equals("true"));
    }

    /**
     * Uses the same exact "true" test. A change fires the listener, which writes "y" or "n" unless
     * events are disabled.
     */
    public void cb_refclk_enable_set(String val)
    {
        cb_refclk_enable.setSelected(val.equals("true"));
    }

    /**
     * The text must be one of the eight ROSEL items to take effect.
     */
    public void rosel_set(String val)
    {
        rosel.setSelectedItem(val);
    }

    /**
     * The model value is mapped to the UI form first, so "FRC" selects the "FRCDIV" item.
     */
    public void nosc_set(String val)
    {
        nosc.setSelectedItem(mapNOSC(val));
    }

    /**
     * The text is parsed as a Long to match the spinner's Long model; text that is not a number
     * throws NumberFormatException.
     */
    public void poscFreq_set(String val)
    {
        poscFreq.setValue(Long.parseLong(val));
    }

    /**
     * Parsed to an Integer because the RODIV model holds Integer values and calculateRefClkFreq
     * casts to Integer.
     */
    public void rodiv_set(String val)
    {
        rodiv.setValue(Integer.parseInt(val));
    }

    /**
     * Parsed to an Integer for the same reason as RODIV.
     */
    public void rotrim_set(String val)
    {
        rotrim.setValue(Integer.parseInt(val));
    }

    /**
     * Parsed to a Long so that the (Long) casts on this spinner keep working.
     */
    public void soscFreq_set(String val)
    {
        soscFreq.setValue(Long.parseLong(val));
    }

    /**
     * Expects "ON" or "OFF"; other text leaves the selection as it was.
     */
    public void fsoscen_set(String val)
    {
        fsoscen.setSelectedItem(val);
    }

    /**
     * Expects an item such as "DIV_2".
     */
    public void frcdiv_set(String val)
    {
        frcdiv.setSelectedItem(val);
    }

    /**
     * Expects "PLL_FRC" or "PLL_POSC".
     */
    public void fplliclk_set(String val)
    {
        fplliclk.setSelectedItem(val);
    }
}
