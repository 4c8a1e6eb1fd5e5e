/*
 * Swing panel that draws a clock-tree diagram over a background image and lets the user set
 * oscillator, PLL, USB PLL, peripheral-bus and reference-clock options. Each control's listener
 * forwards the new choice to the inherited _model through updateSymbol, gated by _eventsEnabled,
 * while the *_set methods push model values back into the controls. refreshTextLabels recomputes
 * every derived frequency from the current control state, colours out-of-range values, enables or
 * disables dependent controls and writes the resulting frequencies into the component database.
 * Two auto-calculate dialogs report back through applyDividerChange and applyRefClkChange, which
 * apply the chosen settings with refreshing suppressed, rebuild once and push the result. The
 * flags _canRebuild and _refreshGUI decide whether a refresh runs, and paintComponent and
 * setRefreshGUI(true) re-arm them.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mx1;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.AutoCalculateRefClkDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.AutoCalculateDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.text.DecimalFormat;

/**
 * Extends MXClockViewNoUSB, from which _model and the overridden hooks come, and implements
 * ApplyChangeListener so the two auto-calculate dialogs can hand their results back to this view.
 */
public class MXClockView extends MXClockViewNoUSB 
        implements ApplyChangeListener {

    /**
     * When false, every control listener returns without calling _model.updateSymbol, so values
     * loaded from the model side do not echo back; refreshTextLabels does not look at this flag.
     */
    private boolean _eventsEnabled = true;
    /**
     * Re-entry latch for refreshTextLabels: the method clears it on entry and returns early while
     * it is false, and only paintComponent and setRefreshGUI(true) set it again, so at most one
     * rebuild runs between paints unless a caller re-arms it.
     */
    private boolean _canRebuild = true;
    /**
     * Second gate for refreshTextLabels; the apply* callbacks clear it while they change several
     * controls so that refreshes requested in between return early, then restore it through
     * setRefreshGUI(true).
     */
    private boolean _refreshGUI = true;
    /**
     * Requests one refreshTextLabels from the next paintComponent; it starts true so the first
     * paint fills all labels from the control state.
     */
    private boolean _refocusRefresh = true;
    /**
     * These three values are only handed on to the reference-clock auto-calculate dialog;
     * setI2SClockNeeded zeroes the baud rate and multiplier whenever the clock is reported as not
     * needed.
     */
    private boolean _needI2SClock = false;
    private int _i2sBaudRate = 0;
    private int _i2sMultiplier = 0;
    /**
     * Component database handle fetched once at construction; it is used both to read symbol
     * values and to write calculated frequencies under the "core" component.
     */
    private ComponentManager dB = Database.get().getComponentManager();

    /**
     * The superclass receives the model first; initComponents then creates, places and wires every
     * control.
     */
    public MXClockView(ClockModel model) {
        super(model);
        initComponents();
    }

    /**
     * Painting first re-arms _canRebuild, so a refresh blocked since the last paint may run again.
     * A pending refocus refresh runs here once and the flag is cleared right after; label text
     * changes made during the refresh can request another paint, and clearing the flag keeps that
     * paint from rebuilding again.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Allow the labels to be rebuilt on the next refresh.
        _canRebuild = true;
        if (_refocusRefresh) {
            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * Only arms the flag; the refresh itself happens inside the next paintComponent.
     */
    @Override
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
    }

    /**
     * Turning refreshing on also re-arms _canRebuild, so a following refreshTextLabels call runs
     * even when no paint has happened since the previous rebuild; turning it off leaves the latch
     * as it is.
     */
    @Override
    public void setRefreshGUI(boolean enable) {
        if (enable) {
            _canRebuild = true;
        }
        
        _refreshGUI = enable;
    }

    /* Implements ApplyChangeListener called from AutoCalculateDialog */
    @Override
    public void applyDividerChange(int idiv, int mult, int odiv) {
        // Refreshing is switched off before the three combos change because each setSelectedItem
        // fires its item listener, and a rebuild between them would compute with a mix of old and
        // new dividers. The strings must match combo entries exactly; on these non-editable combos
        // an unmatched string such as "MUL_22" leaves the current selection unchanged. Example:
        // idiv 2, mult 20, odiv 2 selects DIV_2, MUL_20 and DIV_2.
        _refreshGUI = false;
        pllmult.setSelectedItem("MUL_" + String.valueOf(mult));
        pllodiv.setSelectedItem("DIV_" + String.valueOf(odiv));
        pllidiv.setSelectedItem("DIV_" + String.valueOf(idiv));
        // Re-enables refreshing and re-arms _canRebuild, so the following refreshTextLabels call
        // always runs. With FRCPLL selected and the example values it computes (8,000,000 / 2 *
        // 20) / 2 = 40,000,000 Hz.
        setRefreshGUI(true);
        // The rebuild has to finish before the next statement reads lbl_sysClkFreq, because that
        // label text is what gets stored; the rebuild itself also writes SYS_CLK_FREQ through
        // updateSymbolFreq.
        refreshTextLabels();
        // Push calculated value to Database.
        dB.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", lbl_sysClkFreq.getText());
    }

    /* Implements ApplyChangeListener called from AutoCalculateRefClkDialog */
    @Override
    public void applyRefClkChange(int rodivider, int rotrimValue) {
        // Same pattern as applyDividerChange: refreshing is suppressed while the two spinners
        // change, since each setValue fires rodivStateChanged or rotrimStateChanged. The spinner
        // models span 0 to 32767 and 0 to 511; both arguments are boxed as Integer, which keeps
        // the (Integer) casts in calculateRefClkFreq and autoCalculateRefClkActionPerformed valid.
        _refreshGUI = false;
        rodiv.setValue(rodivider);
        rotrim.setValue(rotrimValue);
        setRefreshGUI(true);
        // Runs the single rebuild with both new values, leaving lbl_refClkFreq holding the new
        // output frequency with at most two decimals.
        refreshTextLabels();
        // Push calculated value to Database.
        double refClkFreqDouble = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));
        // The cast truncates toward zero, so 2666666.67 is stored as "2666666". This writes
        // SYS_CLK_REFCLK_FREQ, whereas refreshTextLabels writes CONFIG_SYS_CLK_REFCLK_FREQ.
        long refClkFreq = (long)refClkFreqDouble;
        dB.setSymbolUserValue(null, "core", "SYS_CLK_REFCLK_FREQ", String.valueOf(refClkFreq));
    }

    // This method is called from within the constructor to initialize the form.
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every control is created first and configured afterwards. All widgets go onto
        // jLayeredPane1 at absolute coordinates over the background diagram; a JLayeredPane has no
        // layout manager by default, so setBounds alone positions each one.
        jLayeredPane1 = new javax.swing.JLayeredPane();
        lbl_cosc = new javax.swing.JLabel();
        lbl_UFIN1 = new javax.swing.JLabel();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        lbl_Hz3 = new javax.swing.JLabel();
        lbl_Hz4 = new javax.swing.JLabel();
        lbl_pbClkFreq = new javax.swing.JLabel();
        lbl_usbClkFreq = new javax.swing.JLabel();
        lbl_refClkFreq = new javax.swing.JLabel();
        lbl_sysClkFreq = new javax.swing.JLabel();
        lbl_ufinFreq = new javax.swing.JLabel();
        lbl_upllidiv = new javax.swing.JLabel();
        lbl_pllidiv = new javax.swing.JLabel();
        lbl_pllmult = new javax.swing.JLabel();
        lbl_pllodiv = new javax.swing.JLabel();
        lbl_finFreq = new javax.swing.JLabel();
        lbl_fvcoFreq = new javax.swing.JLabel();
        lbl_fpllFreq = new javax.swing.JLabel();
        lbl_MHz3 = new javax.swing.JLabel();
        lbl_MHz2 = new javax.swing.JLabel();
        lbl_MHz1 = new javax.swing.JLabel();
        lbl_MHz = new javax.swing.JLabel();
        lbl_poscFreq = new javax.swing.JLabel();
        lbl_Hz5 = new javax.swing.JLabel();
        lbl_frcFreq = new javax.swing.JLabel();
        lbl_Hz6 = new javax.swing.JLabel();
        lbl_frcdivFreq = new javax.swing.JLabel();
        lbl_Hz7 = new javax.swing.JLabel();
        lbl_lprcFreq = new javax.swing.JLabel();
        lbl_Hz9 = new javax.swing.JLabel();
        lbl_frcdiv16Freq = new javax.swing.JLabel();
        lbl_Hz8 = new javax.swing.JLabel();
        lbl_soscFreq = new javax.swing.JLabel();
        lbl_Hz10 = new javax.swing.JLabel();
        lbl_upllFreq = new javax.swing.JLabel();
        lbl_Hz20 = new javax.swing.JLabel();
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
        lbl_upll = new javax.swing.JLabel();
        lbl_ToSpi = new javax.swing.JLabel();
        lbl_N = new javax.swing.JLabel();
        lbl_M = new javax.swing.JLabel();
        lbl_poscmod = new javax.swing.JLabel();
        lbl_Fpbdiv = new javax.swing.JLabel();
        fpbdiv = new javax.swing.JComboBox<>();
        lbl_Fpllodiv = new javax.swing.JLabel();
        lbl_Fpllmult = new javax.swing.JLabel();
        lbl_Fpllidiv = new javax.swing.JLabel();
        autoCalculateRefClk = new javax.swing.JButton();
        poscmod = new javax.swing.JComboBox<>();
        refclkiFreq = new javax.swing.JSpinner();
        soscFreq = new javax.swing.JSpinner();
        poscFreq = new javax.swing.JSpinner();
        fsoscen = new javax.swing.JComboBox<>();
        rodiv = new javax.swing.JSpinner();
        pllmult = new javax.swing.JComboBox<>();
        frcdiv = new javax.swing.JComboBox<>();
        upllidiv = new javax.swing.JComboBox<>();
        pllodiv = new javax.swing.JComboBox<>();
        pllidiv = new javax.swing.JComboBox<>();
        ufrcen = new javax.swing.JComboBox<>();
        upllen = new javax.swing.JComboBox<>();
        rosel = new javax.swing.JComboBox<>();
        rotrim = new javax.swing.JSpinner();
        nosc = new javax.swing.JComboBox<>();
        cb_pbclk_enable = new javax.swing.JCheckBox();
        cb_refclk_enable = new javax.swing.JCheckBox();
        cb_refclk_oe = new javax.swing.JCheckBox();
        autoCalculate = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        background = new javax.swing.JLabel();

        // The preferred size 1083 x 1185 matches the fixed size given to jLayeredPane1 in the
        // GroupLayout at the end.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1083, 1185));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setAutoscrolls(true);

        // refreshTextLabels overwrites this text with FRC or POSC for the PLL sources, and with
        // "-" otherwise.
        lbl_cosc.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_cosc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_cosc.setText("FRC");
        jLayeredPane1.add(lbl_cosc);
        lbl_cosc.setBounds(85, 449, 60, 20);

        lbl_UFIN1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Alignment 11 is SwingConstants.TRAILING, which right-aligns the text in a left-to-right
        // layout; the same value is used for the numeric labels below.
        lbl_UFIN1.setHorizontalAlignment(11);
        lbl_UFIN1.setText("UFIN");
        lbl_UFIN1.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
        jLayeredPane1.add(lbl_UFIN1);
        lbl_UFIN1.setBounds(150, 130, 40, 20);

        lbl_Hz.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        jLayeredPane1.add(lbl_Hz);
        lbl_Hz.setBounds(1000, 355, 20, 20);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz1.setText("Hz");
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(990, 690, 20, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz2.setText("Hz");
        lbl_Hz2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(150, 910, 20, 20);

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz3.setText("Hz");
        jLayeredPane1.add(lbl_Hz3);
        lbl_Hz3.setBounds(172, 555, 20, 20);

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_Hz4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz4.setText("Hz");
        jLayeredPane1.add(lbl_Hz4);
        lbl_Hz4.setBounds(970, 605, 20, 20);

        // The first refreshTextLabels replaces this text. Until then
        // autoCalculateRefClkActionPerformed would read it with Long.parseLong, so it has to stay
        // a plain integer string; the same holds for lbl_sysClkFreq, lbl_upllFreq and
        // lbl_fvcoFreq1.
        lbl_pbClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_pbClkFreq.setHorizontalAlignment(11);
        lbl_pbClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_pbClkFreq);
        lbl_pbClkFreq.setBounds(910, 690, 80, 20);

        lbl_usbClkFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_usbClkFreq.setText("USB Clock (48 MHz)");
        lbl_usbClkFreq.setToolTipText("If UFRCEN is set to ON, the USB circuit is driven by FRC (8 MHz).  For proper operation, the USB Clock needs to be at 48 MHz.");
        jLayeredPane1.add(lbl_usbClkFreq);
        lbl_usbClkFreq.setBounds(840, 70, 140, 20);

        // Holds the reference output frequency; applyRefClkChange and
        // autoCalculateRefClkActionPerformed parse it back as a double after swapping a comma for
        // a dot.
        lbl_refClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_refClkFreq.setHorizontalAlignment(11);
        lbl_refClkFreq.setText("10000000");
        jLayeredPane1.add(lbl_refClkFreq);
        lbl_refClkFreq.setBounds(920, 355, 80, 20);

        // Its text is the value pushed as SYS_CLK_FREQ by applyDividerChange, and it is parsed
        // with Long.parseLong when SYSCLK is the reference input.
        lbl_sysClkFreq.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_sysClkFreq.setHorizontalAlignment(11);
        lbl_sysClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq);
        lbl_sysClkFreq.setBounds(880, 605, 90, 20);

        lbl_ufinFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_ufinFreq.setHorizontalAlignment(11);
        lbl_ufinFreq.setText("8.0");
        lbl_ufinFreq.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
        jLayeredPane1.add(lbl_ufinFreq);
        lbl_ufinFreq.setBounds(150, 160, 30, 20);

        // White text, as on the other three divider readouts; refreshTextLabels replaces it with
        // the number parsed from the matching combo, e.g. 12 for DIV_12.
        lbl_upllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllidiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_upllidiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_upllidiv.setText("1");
        jLayeredPane1.add(lbl_upllidiv);
        lbl_upllidiv.setBounds(90, 145, 50, 20);

        lbl_pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllidiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllidiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllidiv.setText("12");
        jLayeredPane1.add(lbl_pllidiv);
        lbl_pllidiv.setBounds(177, 365, 30, 20);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllmult.setText("15");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(293, 366, 30, 20);

        lbl_pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllodiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllodiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllodiv.setText("1");
        jLayeredPane1.add(lbl_pllodiv);
        lbl_pllodiv.setBounds(422, 366, 30, 20);

        // Shown in MHz with one decimal; refreshTextLabels turns it red when the PLL input in Hz
        // falls outside 3,920,000 to 5,000,000, the range given in the tooltip.
        lbl_finFreq.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_finFreq.setHorizontalAlignment(11);
        lbl_finFreq.setText("8.0");
        lbl_finFreq.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_finFreq);
        lbl_finFreq.setBounds(210, 375, 30, 20);
        lbl_finFreq.getAccessibleContext().setAccessibleDescription("null");

        // refreshTextLabels checks Fvco against 60 to 120 MHz and Fpll against 40 to 120 MHz, the
        // ranges given in these tooltips.
        lbl_fvcoFreq.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_fvcoFreq.setHorizontalAlignment(11);
        lbl_fvcoFreq.setText("120.0");
        lbl_fvcoFreq.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fvcoFreq);
        lbl_fvcoFreq.setBounds(335, 375, 30, 20);
        lbl_fvcoFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_fpllFreq.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_fpllFreq.setHorizontalAlignment(11);
        lbl_fpllFreq.setText("120.0");
        lbl_fpllFreq.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fpllFreq);
        lbl_fpllFreq.setBounds(461, 375, 30, 20);
        lbl_fpllFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_MHz3.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_MHz3.setText("MHz");
        lbl_MHz3.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz3);
        lbl_MHz3.setBounds(493, 375, 23, 20);

        lbl_MHz2.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_MHz2.setText("MHz");
        lbl_MHz2.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz2);
        lbl_MHz2.setBounds(368, 375, 23, 20);

        lbl_MHz1.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_MHz1.setText("MHz");
        lbl_MHz1.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_MHz1);
        lbl_MHz1.setBounds(242, 375, 23, 20);

        lbl_MHz.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MHz.setText("MHz");
        lbl_MHz.setToolTipText("For accurate operation of the USB, UFIN has to be 4.0 MHz");
        jLayeredPane1.add(lbl_MHz);
        lbl_MHz.setBounds(185, 160, 27, 20);

        // The labels at x = 590 list system-clock sources and those at x = 610 list
        // reference-clock inputs; refreshTextLabels bolds the one chosen by nosc in the first
        // column and by rosel in the second.
        lbl_poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq.setHorizontalAlignment(11);
        lbl_poscFreq.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq);
        lbl_poscFreq.setBounds(590, 611, 70, 20);

        lbl_Hz5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz5.setText("Hz");
        jLayeredPane1.add(lbl_Hz5);
        lbl_Hz5.setBounds(665, 611, 20, 20);

        lbl_frcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq.setHorizontalAlignment(11);
        lbl_frcFreq.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq);
        lbl_frcFreq.setBounds(590, 672, 70, 20);

        lbl_Hz6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz6.setText("Hz");
        jLayeredPane1.add(lbl_Hz6);
        lbl_Hz6.setBounds(665, 672, 20, 20);

        lbl_frcdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdivFreq.setHorizontalAlignment(11);
        lbl_frcdivFreq.setText("4000000");
        jLayeredPane1.add(lbl_frcdivFreq);
        lbl_frcdivFreq.setBounds(590, 786, 70, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(665, 786, 20, 20);

        lbl_lprcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq.setHorizontalAlignment(11);
        lbl_lprcFreq.setText("31250");
        jLayeredPane1.add(lbl_lprcFreq);
        lbl_lprcFreq.setBounds(590, 893, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(665, 893, 20, 20);

        lbl_frcdiv16Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdiv16Freq.setHorizontalAlignment(11);
        lbl_frcdiv16Freq.setText("50000");
        jLayeredPane1.add(lbl_frcdiv16Freq);
        lbl_frcdiv16Freq.setBounds(590, 731, 70, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(665, 731, 20, 20);

        lbl_soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq.setHorizontalAlignment(11);
        lbl_soscFreq.setText("32768");
        jLayeredPane1.add(lbl_soscFreq);
        lbl_soscFreq.setBounds(590, 956, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(665, 956, 20, 20);

        // Shows 24 times the USB PLL input in Hz; refreshTextLabels writes it and then parses it
        // back for SYS_CLK_UPLL_BEFORE_DIV2_FREQ, so it must remain an integer string.
        lbl_upllFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllFreq.setHorizontalAlignment(11);
        lbl_upllFreq.setText("96000000");
        jLayeredPane1.add(lbl_upllFreq);
        lbl_upllFreq.setBounds(610, 160, 70, 20);

        lbl_Hz20.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz20.setText("Hz");
        jLayeredPane1.add(lbl_Hz20);
        lbl_Hz20.setBounds(680, 160, 20, 20);

        lbl_poscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq1.setHorizontalAlignment(11);
        lbl_poscFreq1.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq1);
        lbl_poscFreq1.setBounds(610, 238, 70, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(680, 238, 20, 20);

        lbl_frcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq1.setHorizontalAlignment(11);
        lbl_frcFreq1.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq1);
        lbl_frcFreq1.setBounds(610, 262, 70, 20);

        lbl_Hz12.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz12.setText("Hz");
        jLayeredPane1.add(lbl_Hz12);
        lbl_Hz12.setBounds(680, 262, 20, 20);

        lbl_lprcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq1.setHorizontalAlignment(11);
        lbl_lprcFreq1.setText("32150");
        jLayeredPane1.add(lbl_lprcFreq1);
        lbl_lprcFreq1.setBounds(610, 287, 70, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(680, 287, 20, 20);

        lbl_soscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq1.setHorizontalAlignment(11);
        lbl_soscFreq1.setText("32768");
        jLayeredPane1.add(lbl_soscFreq1);
        lbl_soscFreq1.setBounds(610, 311, 70, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(680, 311, 20, 20);

        lbl_pbClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pbClkFreq1.setHorizontalAlignment(11);
        lbl_pbClkFreq1.setText("8000000");
        jLayeredPane1.add(lbl_pbClkFreq1);
        lbl_pbClkFreq1.setBounds(610, 388, 70, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(680, 388, 20, 20);

        lbl_sysClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysClkFreq1.setHorizontalAlignment(11);
        lbl_sysClkFreq1.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq1);
        lbl_sysClkFreq1.setBounds(610, 414, 70, 20);

        lbl_Hz16.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz16.setText("Hz");
        jLayeredPane1.add(lbl_Hz16);
        lbl_Hz16.setBounds(680, 414, 20, 20);

        lbl_fvcoFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fvcoFreq1.setHorizontalAlignment(11);
        lbl_fvcoFreq1.setText("80000000");
        jLayeredPane1.add(lbl_fvcoFreq1);
        lbl_fvcoFreq1.setBounds(610, 355, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(680, 355, 20, 20);

        // Whole-Hz PLL output; it reads 0 unless nosc selects FRCPLL or PRIPLL.
        lbl_spllFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_spllFreq1.setHorizontalAlignment(11);
        lbl_spllFreq1.setText("80000000");
        jLayeredPane1.add(lbl_spllFreq1);
        lbl_spllFreq1.setBounds(590, 567, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(660, 567, 20, 20);

        lbl_Hz19.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz19.setText("Hz");
        jLayeredPane1.add(lbl_Hz19);
        lbl_Hz19.setBounds(680, 203, 20, 20);

        lbl_upll.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_upll.setHorizontalAlignment(11);
        lbl_upll.setText("USBPLL");
        lbl_upll.setToolTipText("");
        jLayeredPane1.add(lbl_upll);
        lbl_upll.setBounds(570, 140, 50, 20);

        lbl_ToSpi.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_ToSpi.setText("To: SPI / I2S");
        jLayeredPane1.add(lbl_ToSpi);
        lbl_ToSpi.setBounds(922, 395, 90, 20);

        lbl_N.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_N.setText("(N)");
        lbl_N.setToolTipText("");
        lbl_N.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_N);
        lbl_N.setBounds(872, 370, 30, 20);

        lbl_M.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_M.setText("(M)");
        lbl_M.setToolTipText("");
        lbl_M.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_M);
        lbl_M.setBounds(867, 270, 30, 20);

        lbl_poscmod.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscmod.setText("POSCMOD");
        lbl_poscmod.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_poscmod);
        lbl_poscmod.setBounds(210, 660, 60, 20);

        lbl_Fpbdiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpbdiv.setText("FPBDIV/PBDIV");
        lbl_Fpbdiv.setToolTipText("");
        lbl_Fpbdiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpbdiv);
        lbl_Fpbdiv.setBounds(820, 760, 110, 20);

        // Index 3 selects DIV_8. The selection is made before the item listener is attached, so
        // this initial value is not sent to the model. Entries must keep the DIV_n form because
        // refreshTextLabels strips "DIV_" and parses n.
        fpbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        fpbdiv.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8" }));
        fpbdiv.setSelectedIndex(3);
        fpbdiv.setToolTipText("This configures FPBDIV in DEVCFG1");
        fpbdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        fpbdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fpbdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fpbdiv);
        fpbdiv.setBounds(830, 780, 75, 30);

        lbl_Fpllodiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllodiv.setText("F");
        lbl_Fpllodiv.setToolTipText("This configures FPLLODIV in DEVCFG1");
        lbl_Fpllodiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllodiv);
        lbl_Fpllodiv.setBounds(393, 413, 60, 20);

        lbl_Fpllmult.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllmult.setText("F");
        lbl_Fpllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        lbl_Fpllmult.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllmult);
        lbl_Fpllmult.setBounds(268, 413, 60, 20);

        lbl_Fpllidiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllidiv.setText("F");
        lbl_Fpllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
        lbl_Fpllidiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllidiv);
        lbl_Fpllidiv.setBounds(159, 413, 60, 20);

        autoCalculateRefClk.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculateRefClk.setText("Auto-Calculate");
        autoCalculateRefClk.setToolTipText("Press this to Auto-Calculate RODIV and ROTRIM for a specific Reference Clock Output Frequency");
        autoCalculateRefClk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateRefClkActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculateRefClk);
        autoCalculateRefClk.setBounds(875, 470, 140, 30);

        // Index 3 selects OFF, which makes refreshTextLabels treat the primary oscillator as 0 Hz;
        // as with fpbdiv, the listener is attached after the initial selection, so nothing reaches
        // the model here.
        poscmod.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        poscmod.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "EC", "XT", "HS", "OFF" }));
        poscmod.setSelectedIndex(3);
        poscmod.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                poscmodItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscmod);
        poscmod.setBounds(210, 680, 49, 21);

        refclkiFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Long values: 8,000,000 default, 0 to 100,000,000, step 1000; the (Long) casts in
        // refreshTextLabels and autoCalculateRefClkActionPerformed rely on this number type. It
        // starts disabled, and refreshTextLabels enables it only while rosel is REFCLKI and the
        // reference clock is on.
        refclkiFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000L), Long.valueOf(1000L)));
        refclkiFreq.setEnabled(false);
        refclkiFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                refclkiFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(refclkiFreq);
        refclkiFreq.setBounds(590, 203, 90, 20);

        soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Long model from 32,000 to 100,000 Hz in steps of 1, starting at 32,768; soscFreq_set
        // supplies a Long so the casts in refreshTextLabels keep working.
        soscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        soscFreq.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
        soscFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                soscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(soscFreq);
        soscFreq.setBounds(80, 910, 70, 24);

        poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Long model, 0 to 100,000,000 Hz in steps of 1000; its value is also passed directly to
        // the PLL auto-calculate dialog when nosc is PRIPLL.
        poscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000L), Long.valueOf(1000L)));
        poscFreq.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
        poscFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                poscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscFreq);
        poscFreq.setBounds(80, 555, 90, 24);

        fsoscen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        fsoscen.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "ON", "OFF" }));
        fsoscen.setToolTipText("This configures the FSOSCEN bit in DEVCFG1");
        fsoscen.setPreferredSize(new java.awt.Dimension(75, 21));
        fsoscen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fsoscenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fsoscen);
        fsoscen.setBounds(170, 1010, 50, 21);

        rodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Integer model 0 to 32767; calculateRefClkFreq treats 0 as passing the input frequency
        // through undivided.
        rodiv.setModel(new javax.swing.SpinnerNumberModel(0, 0, 32767, 1));
        rodiv.setToolTipText("This configures the RODIV bits in the REFOCON register");
        rodiv.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rodivStateChanged(evt);
            }
        });
        jLayeredPane1.add(rodiv);
        rodiv.setBounds(820, 390, 80, 24);

        pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The list runs MUL_15 to MUL_21 and then MUL_24; refreshTextLabels parses the number
        // after "MUL_" and applyDividerChange builds strings in the same form.
        pllmult.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_24" }));
        pllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        pllmult.setPreferredSize(new java.awt.Dimension(75, 21));
        pllmult.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllmultItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(260, 430, 110, 30);

        frcdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // These entries have no underscore (DIV1 to DIV256), unlike the other divider combos;
        // refreshTextLabels strips just "DIV", so "DIV16" yields 16 and an FRCDIV source of
        // 500,000 Hz.
        frcdiv.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "DIV1", "DIV2", "DIV4", "DIV8", "DIV16", "DIV32", "DIV64", "DIV256" }));
        frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
        frcdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        frcdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                frcdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(frcdiv);
        frcdiv.setBounds(365, 830, 90, 30);

        upllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        upllidiv.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12" }));
        upllidiv.setToolTipText("This configures the UPLLIDIV bit in DEVCFG2");
        upllidiv.setPreferredSize(new java.awt.Dimension(75, 21));
        upllidiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                upllidivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(upllidiv);
        upllidiv.setBounds(80, 210, 70, 20);

        pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pllodiv.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        pllodiv.setToolTipText("This configures FPLLODIV in DEVCFG1");
        pllodiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllodiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllodivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllodiv);
        pllodiv.setBounds(390, 430, 100, 30);

        pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Index 7 selects DIV_12; with the 8 MHz FRC this gives 666,666 Hz at the PLL input after
        // integer division, which refreshTextLabels flags red as below 3.92 MHz.
        pllidiv.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12" }));
        pllidiv.setSelectedIndex(7);
        pllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
        pllidiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllidiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllidivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllidiv);
        pllidiv.setBounds(150, 430, 90, 30);

        ufrcen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        ufrcen.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "ON", "OFF" }));
        ufrcen.setToolTipText("This configures the UFRCEN bit in the OSCCON");
        ufrcen.setPreferredSize(new java.awt.Dimension(75, 21));
        ufrcen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ufrcenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(ufrcen);
        ufrcen.setBounds(438, 210, 60, 20);

        upllen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        upllen.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "ON", "OFF" }));
        upllen.setToolTipText("This configures the UPLLEN bit in DEVCFG2");
        upllen.setPreferredSize(new java.awt.Dimension(75, 21));
        upllen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                upllenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(upllen);
        upllen.setBounds(382, 210, 50, 20);

        rosel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The nine names are compared verbatim in refreshTextLabels and
        // autoCalculateRefClkActionPerformed to choose the reference input, so a renamed entry
        // must be renamed in both places too.
        rosel.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "REFCLKI", "Fvco", "USBPLL", "SOSC", "LPRC", "FRC", "POSC", "PBCLK", "SYSCLK" }));
        rosel.setToolTipText("This configures the ROSEL bits in the REFOCON register");
        rosel.setPreferredSize(new java.awt.Dimension(75, 21));
        rosel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                roselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(rosel);
        rosel.setBounds(750, 460, 75, 30);

        rotrim.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Integer model 0 to 511; calculateRefClkFreq adds rotrim / 512 to rodiv, so the trim adds
        // less than one whole step to the divisor.
        rotrim.setModel(new javax.swing.SpinnerNumberModel(0, 0, 511, 1));
        rotrim.setToolTipText("This configures the ROTRIM bits in the REFOTRIM register");
        rotrim.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rotrimStateChanged(evt);
            }
        });
        jLayeredPane1.add(rotrim);
        rotrim.setBounds(810, 250, 70, 24);

        nosc.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // refreshTextLabels matches these eight entries with equals to pick the system clock;
        // autoCalculateActionPerformed uses contains and tests "PRIPLL" before "FRCPLL".
        nosc.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "FRC", "FRCDIV", "FRCDIV16", "FRCPLL", "LPRC", "PRI", "PRIPLL", "SOSC" }));
        nosc.setToolTipText("This configures FNOSC in DEVCFG1");
        nosc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                noscItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(nosc);
        nosc.setBounds(770, 1070, 90, 30);

        cb_pbclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        // Selected and disabled at creation, so refreshTextLabels finds it selected and keeps
        // lbl_pbClkFreq enabled unless other code changes the box.
        cb_pbclk_enable.setSelected(true);
        cb_pbclk_enable.setEnabled(false);
        jLayeredPane1.add(cb_pbclk_enable);
        cb_pbclk_enable.setBounds(751, 652, 25, 21);

        // Its state decides in refreshTextLabels whether the reference frequency is computed or
        // forced to 0, and whether rosel, rodiv, rotrim, cb_refclk_oe, lbl_refClkFreq and the
        // reference auto-calculate button are enabled.
        cb_refclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_enable.setToolTipText("This configures the ON bit in the REFOCON register");
        cb_refclk_enable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cb_refclk_enableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(cb_refclk_enable);
        cb_refclk_enable.setBounds(750, 248, 25, 21);

        cb_refclk_oe.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_oe.setToolTipText("This configures the OE bit in the REFOCON register");
        cb_refclk_oe.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cb_refclk_oeItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(cb_refclk_oe);
        cb_refclk_oe.setBounds(935, 250, 30, 21);

        autoCalculate.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculate.setText("Auto-Calculate");
        autoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG1");
        autoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculate);
        autoCalculate.setBounds(360, 470, 140, 30);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        jLabel1.setText("FSOSCEN/SOSCEN");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(140, 990, 170, 20);

        // Added last, so within jLayeredPane1's default layer it sits lowest and every control
        // added earlier paints over the image.
        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mx1/clk_mx.jpg"))); // NOI18N
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }
        });
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1090, 1190);

        // GroupLayout fixes jLayeredPane1 at 1083 x 1185 on both axes, so the diagram keeps its
        // size whatever the surrounding container does.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 1083, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 1185, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Spinner change events carry no value, so the spinner is read directly and the Long is
     * written as its decimal string, e.g. "8000000". This handler does not call refreshTextLabels
     * itself.
     */
    private void poscFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_poscFreqStateChanged
        if(_eventsEnabled){
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", poscFreq.getValue().toString());
        }
    }//GEN-LAST:event_poscFreqStateChanged

    private void pllidivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllidivItemStateChanged
        // A JComboBox fires DESELECTED for the old item and SELECTED for the new one; only the
        // second is forwarded, so the model receives the new entry text, such as "DIV_12", once
        // per change. The other item handlers below filter the same way.
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            _model.updateSymbol("CONFIG_FPLLIDIV", evt.getItem().toString());
        }
    }//GEN-LAST:event_pllidivItemStateChanged

    private void pllmultItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllmultItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // The value is the full entry text including its prefix, e.g. "MUL_20".
            _model.updateSymbol("CONFIG_FPLLMUL", evt.getItem().toString());
        }
    }//GEN-LAST:event_pllmultItemStateChanged

    private void pllodivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllodivItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            _model.updateSymbol("CONFIG_FPLLODIV", evt.getItem().toString());
        }
    }//GEN-LAST:event_pllodivItemStateChanged

    private void roselItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_roselItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // Forwards the full source name, such as "SYSCLK"; the reference frequency itself is
            // recalculated only in refreshTextLabels.
            _model.updateSymbol("CONFIG_SYS_CLK_ROSEL", evt.getItem().toString());
        }
    }//GEN-LAST:event_roselItemStateChanged

    private void noscItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_noscItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // Forwards the oscillator entry; which PLL controls are enabled follows from the next
            // refreshTextLabels.
            _model.updateSymbol("CONFIG_FNOSC", evt.getItem().toString());
        }
    }//GEN-LAST:event_noscItemStateChanged

    private void frcdivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_frcdivItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // Forwards the underscore-free form, e.g. "DIV4".
            _model.updateSymbol("CONFIG_SYS_CLK_FRCDIV", evt.getItem().toString());
        }
    }//GEN-LAST:event_frcdivItemStateChanged

    private void upllidivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_upllidivItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // Forwards the DIV_n text of the USB PLL input divider.
            _model.updateSymbol("CONFIG_UPLLIDIV", evt.getItem().toString());
        }
    }//GEN-LAST:event_upllidivItemStateChanged

    private void upllenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_upllenItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // Forwards "ON" or "OFF".
            _model.updateSymbol("CONFIG_UPLLEN", evt.getItem().toString());
        }
    }//GEN-LAST:event_upllenItemStateChanged

    private void ufrcenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_ufrcenItemStateChanged
        if(_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED){
            // Forwards "ON" or "OFF"; in refreshTextLabels "ON" colours the USB clock label
            // orange.
            _model.updateSymbol("CONFIG_SYS_CLK_UFRCEN", evt.getItem().toString());
        }
    }//GEN-LAST:event_ufrcenItemStateChanged

    private void rodivStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_rodivStateChanged
        if(_eventsEnabled){
            // Writes the Integer as text, e.g. "1"; applyRefClkChange triggers this through
            // setValue while refreshing is suppressed.
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV", rodiv.getValue().toString());
        }
    }//GEN-LAST:event_rodivStateChanged

    private void rotrimStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_rotrimStateChanged
        if(_eventsEnabled){
            // Writes the trim as text, e.g. "256"; like rodiv, it is triggered by
            // applyRefClkChange as well as by the user.
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM", rotrim.getValue().toString());
        }
    }//GEN-LAST:event_rotrimStateChanged

    private void soscFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_soscFreqStateChanged
        if(_eventsEnabled){
            // Writes the Long frequency in Hz as text, e.g. "32768".
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", soscFreq.getValue().toString());
        }
    }//GEN-LAST:event_soscFreqStateChanged

    private void refclkiFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_refclkiFreqStateChanged

        // The REFCLKI input frequency is kept in the view and not written to the model; a change
        // forces _refreshGUI on and rebuilds the labels, which still returns early if _canRebuild
        // has been cleared since the last paint. The rebuild then pushes the derived value as
        // CONFIG_SYS_CLK_REFCLK_FREQ.
        if (_eventsEnabled) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_refclkiFreqStateChanged

    private void cb_refclk_enableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_refclk_enableItemStateChanged
        if (_eventsEnabled) {
            // A check box reports SELECTED or DESELECTED, mapped here to "y" or "n" for the model.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "y");        
            } else {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "n");        
            }
        }

    }//GEN-LAST:event_cb_refclk_enableItemStateChanged

    private void cb_refclk_oeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_refclk_oeItemStateChanged

        // Same "y"/"n" mapping as the enable box, for the output-enable symbol.
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_SYS_CLK_OE", "y");        
            } else {
                _model.updateSymbol("CONFIG_SYS_CLK_OE", "n");        
            }
        }
    }//GEN-LAST:event_cb_refclk_oeItemStateChanged

    private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateActionPerformed
        
        // The default target is 80,000,000 Hz; a processor name containing any string in the first
        // list lowers it to 40,000,000, the second list sets 80,000,000 again, and names in
        // neither list keep the default.
        long initialTargetFrequency = 80000000;
        if ((Configuration.getCurrent().processor.contains("PIC32MX1")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX2")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX530")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX550")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX570")))
        {
            initialTargetFrequency = 40000000;
        } else if ((Configuration.getCurrent().processor.contains("PIC32MX330")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX350")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX370")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX420")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX450")) ||
            (Configuration.getCurrent().processor.contains("PIC32MX470")))
        {
            initialTargetFrequency = 80000000;
        }    
        
        // Only the two PLL sources open the dialog: PRIPLL passes the primary oscillator spinner
        // value and FRCPLL the fixed 8,000,000 Hz FRC. For any other source nothing happens, and
        // after a refresh the button is disabled in that case. The dialog receives this view as
        // its listener, so its choice comes back through applyDividerChange.
        if(nosc.getSelectedItem().toString().contains("PRIPLL")) {
            AutoCalculateDialog.main(null, initialTargetFrequency, (Long) poscFreq.getValue(), this);
        }
        else if (nosc.getSelectedItem().toString().contains("FRCPLL")) {
            AutoCalculateDialog.main(null, initialTargetFrequency, 8000000L, this);
        }    
        
    }//GEN-LAST:event_autoCalculateActionPerformed

    /**
     * Reads the combo's current selection rather than the event item and does not filter on
     * SELECTED, so the deselect and select events of one change both write the newly selected
     * mode.
     */
    private void poscmodItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_poscmodItemStateChanged
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_POSCMOD", poscmod.getSelectedItem().toString());
        }        
    }//GEN-LAST:event_poscmodItemStateChanged

    /**
     * Selecting a different item fires poscmodItemStateChanged, which writes back to the model
     * unless events were disabled first; an unmatched string leaves the selection as is.
     */
    @Override
    public void poscmod_set(String val) {
        poscmod.setSelectedItem(val);
    }

    private void autoCalculateRefClkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateRefClkActionPerformed
        // Collects every possible reference input, then keeps the one named by rosel. Values shown
        // on labels are parsed back from the integer text refreshTextLabels wrote; if rosel
        // matched no name, inputFrequency would stay 0.
        long inputFrequency = 0;
        double targetFrequency = 0;
        long poscFrequency = (Long) poscFreq.getValue();
        long soscFrequency = (Long) soscFreq.getValue();
        // These are the same fixed LPRC and FRC values that refreshTextLabels uses.
        long lprcFrequency = 31250;
        long frcFrequency = 8000000;
        long sysClkFreq = Long.parseLong(lbl_sysClkFreq.getText());
        long frcDiv16 = frcFrequency / 16;
        long fvcoFreq = Long.parseLong(lbl_fvcoFreq1.getText());
        long uplloFreq = Long.parseLong(lbl_upllFreq.getText());
        
        long pbclkFrequency = Long.parseLong(lbl_pbClkFreq.getText());
        
        if (rosel.getSelectedItem().equals("FRC")) {
            inputFrequency = frcFrequency;
        } else if (rosel.getSelectedItem().equals("POSC")) {
            inputFrequency = poscFrequency;
        } else if (rosel.getSelectedItem().equals("LPRC")) {
            inputFrequency = lprcFrequency;
        } else if (rosel.getSelectedItem().equals("Fvco")) {
            inputFrequency = fvcoFreq;
        } else if (rosel.getSelectedItem().equals("USBPLL")) {
            inputFrequency = uplloFreq;
        } else if (rosel.getSelectedItem().equals("SOSC")) {
            inputFrequency = soscFrequency;
        } else if (rosel.getSelectedItem().equals("PBCLK")) {
            inputFrequency = pbclkFrequency;
        } else if (rosel.getSelectedItem().equals("SYSCLK")) {
            inputFrequency = sysClkFreq;
        } else if (rosel.getSelectedItem().equals("REFCLKI")) {
            inputFrequency = (Long) refclkiFreq.getValue();
        }
        
        // The current output frequency becomes the dialog's starting target; a comma decimal
        // separator from the locale is swapped for a dot before parsing.
        targetFrequency = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));
        // The dialog also receives the I2S requirements and the current RODIV and ROTRIM as
        // Integers; its choice returns through applyRefClkChange on this view.
        AutoCalculateRefClkDialog.main(null, 
                _needI2SClock, 
                _i2sBaudRate, 
                _i2sMultiplier,
                targetFrequency, 
                inputFrequency, 
                (Integer) rodiv.getValue(), 
                (Integer) rotrim.getValue(), 
                this
                );
    }//GEN-LAST:event_autoCalculateRefClkActionPerformed

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
    }//GEN-LAST:event_backgroundMousePressed

    private void fpbdivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpbdivItemStateChanged
        // Forwards the DIV_n entry to CONFIG_FPBDIV on SELECTED only.
        if (_eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_FPBDIV", evt.getItem().toString());
        }
    }//GEN-LAST:event_fpbdivItemStateChanged

    private void fsoscenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fsoscenItemStateChanged
        // Besides the usual checks, it returns without writing while _model is null.
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_FSOSCEN", evt.getItem().toString());
        }
    }//GEN-LAST:event_fsoscenItemStateChanged

    /* =============================================================
     * Plugin Symbol Methods
     * ============================================================= */
    /**
     * Set the Events Enabled flag
     * @param b  when true, triggers updatesymbol calls to backing model
     */
    @Override
    public void setEventsEnabled(boolean b) {
        // Affects only the listeners; the *_set methods still change controls while it is false,
        // which lets model values be loaded without being written back.
        _eventsEnabled = b;
    }

    @Override
    public void setI2SBaudAndMultiplier(int baudRate, int multiplier) {
        // Both values are stored as given and read only when the reference auto-calculate dialog
        // opens; no refresh follows.
        _i2sBaudRate = baudRate;
        _i2sMultiplier = multiplier;
    }

    @Override
    public void setI2SClockNeeded(Symbol sym) {
        // Reads the symbol's current value from the "core" component by its ID rather than from
        // the Symbol object; a case-insensitive "true" sets the flag, and any other text clears it
        // together with the stored baud rate and multiplier, so setI2SBaudAndMultiplier must run
        // again to restore them. The value must be non-null for toString.
        if (dB.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true")) {
            _needI2SClock = true;
        } else {
            _needI2SClock = false;
            _i2sBaudRate = 0;
            _i2sMultiplier = 0;
        }
    }

    @Override
    public void refreshTextLabels() {

        // Both gates must be open. Clearing _canRebuild before any work means that any call made
        // during this rebuild, or after it until the next paint or setRefreshGUI(true), returns at
        // once.
        if (!_canRebuild || !_refreshGUI)
            return;
        //Lock out any other work while updating GUI
        _canRebuild = false;
        
        // With POSCMOD set to OFF the primary oscillator counts as 0 Hz for every derived value
        // below, including the USB input and the PRI and PRIPLL system clocks, while the spinner
        // keeps its own value.
        long poscFrequency = (Long) poscFreq.getValue();
        if (poscmod.getSelectedItem().toString().contains("OFF")) {
            poscFrequency = 0;
        }
        
        // With FSOSCEN set to OFF the secondary oscillator counts as 0 Hz for both the system and
        // the reference clock paths.
        long soscFrequency = (Long) soscFreq.getValue();
        if (fsoscen.getSelectedItem().toString().contains("OFF")) {
            soscFrequency = 0;
        }
        
        // LPRC and FRC are fixed at 31,250 Hz and 8,000,000 Hz, so FRCDIV16 is 500,000 Hz.
        // sysClkFreq starts at the POSC value and is replaced by the nosc branch further down.
        long lprcFrequency = 31250;
        long frcFrequency = 8000000;
        long sysClkFreq = poscFrequency;
        long frcDiv16 = frcFrequency / 16;
        long frcDivFreq;
        
        long pbclkFrequency;

        // All three patterns round half-even and use the default locale's decimal separator; the
        // first two keep one decimal and drop a trailing zero, so 4.0 prints as "4", and "#.##"
        // keeps up to two decimals.
        DecimalFormat singleDigitFormat = new DecimalFormat("#.#");
        DecimalFormat threeDigitFormat = new DecimalFormat("###.#");
        DecimalFormat fourDecimalFormat = new DecimalFormat("#.##");

        Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

        // Get divider settings
        int frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV", ""));
        // Each entry is reduced to its number by removing the prefix, so DIV_8 gives 8 and MUL_20
        // gives 20; an entry that does not fit its prefix throws NumberFormatException and aborts
        // the whole rebuild.
        int pbdivVal = Integer.parseInt(fpbdiv.getSelectedItem().toString().replace("DIV_", ""));
        int pllidivVal = Integer.parseInt(pllidiv.getSelectedItem().toString().replace("DIV_", ""));
        int pllmultVal = Integer.parseInt(pllmult.getSelectedItem().toString().replace("MUL_", ""));
        int pllodivVal = Integer.parseInt(pllodiv.getSelectedItem().toString().replace("DIV_", ""));
        int upllidivVal = Integer.parseInt(upllidiv.getSelectedItem().toString().replace("DIV_", ""));
        
        // Integer division: DIV4 gives 8,000,000 / 4 = 2,000,000 Hz and DIV256 gives 31,250 Hz.
        frcDivFreq = frcFrequency / frcdivVal;
        
        // Indicate warnings in fields near acceptable POSC specs for selected mode of operation        
        lbl_poscFreq.setForeground(Color.black);
        lbl_poscFreq1.setForeground(Color.black);
        lbl_poscmod.setForeground(Color.black);
        poscmod.setToolTipText("");
        lbl_poscFreq.setToolTipText("");
        lbl_poscFreq1.setToolTipText("");
        lbl_poscmod.setToolTipText("");

        // XT and EC limits depend on whether nosc is PRIPLL, while HS has one range; OFF matches
        // no branch, and POSC is already 0 in that case. Example: XT at 3,500,000 Hz is accepted
        // without the PLL but turns red with PRIPLL, whose floor is 4,000,000 Hz.
        if (poscmod.getSelectedItem().toString().equals("XT")) {
            if (nosc.getSelectedItem().equals("PRIPLL")) {
                if ((poscFrequency < 4000000) || (poscFrequency > 10000000)) {
                    // Change colors since this frequency is outside the specs
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                    lbl_poscFreq.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                    lbl_poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
                }
            }
            else
            {
                if ((poscFrequency < 3000000) || (poscFrequency > 10000000)) {
                    // Change colors since this frequency is outside the specs
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                    lbl_poscFreq.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
                    lbl_poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");

                }
            }
        } else if (poscmod.getSelectedItem().toString().equals("HS")) {
            if ((poscFrequency < 10000000) || (poscFrequency > 25000000)) {
                // Change colors since this frequency is outside the specs
                lbl_poscFreq.setForeground(Color.red);
                lbl_poscmod.setForeground(Color.red);
                poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
                lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");

            }
        } else if (poscmod.getSelectedItem().toString().equals("EC")) {
            if (nosc.getSelectedItem().equals("PRIPLL")) {
                if ((poscFrequency < 4000000) || (poscFrequency > 120000000)) {
                    // Change colors since this frequency is outside the specs
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
                    lbl_poscFreq.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
                    lbl_poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");

                }
            } else {
                // Without the PLL, EC has no lower bound, so only frequencies above 120,000,000 Hz
                // are flagged.
                if (poscFrequency > 120000000) {
                    // Change colors since this frequency is outside the specs
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
                    lbl_poscFreq.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
                    lbl_poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");

                }
            }
        }

        // Show source frequencies and divider values
        lbl_poscFreq.setText(String.valueOf(poscFrequency));
        lbl_poscFreq1.setText(String.valueOf(poscFrequency));
        lbl_soscFreq.setText(String.valueOf(soscFrequency));
        lbl_soscFreq1.setText(String.valueOf(soscFrequency));
        lbl_lprcFreq.setText(String.valueOf(lprcFrequency));
        lbl_lprcFreq1.setText(String.valueOf(lprcFrequency));
        lbl_frcdiv16Freq.setText(String.valueOf(frcDiv16));
        lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));
        // The four divider readouts show bare numbers, e.g. 12 rather than DIV_12.
        lbl_upllidiv.setText(String.valueOf(upllidivVal));
        lbl_pllidiv.setText(String.valueOf(pllidivVal));
        lbl_pllmult.setText(String.valueOf(pllmultVal));
        lbl_pllodiv.setText(String.valueOf(pllodivVal));

        // Set all corresponding frequencies to fourteen point textbox
        lbl_poscFreq1.setFont(fourteenCalibri);
        lbl_soscFreq1.setFont(fourteenCalibri);
        lbl_lprcFreq1.setFont(fourteenCalibri);
        lbl_frcFreq1.setFont(fourteenCalibri);
        lbl_upllFreq.setFont(fourteenCalibri);
        lbl_fvcoFreq.setFont(fourteenCalibri);
        lbl_pbClkFreq1.setFont(fourteenCalibri);
        lbl_sysClkFreq1.setFont(fourteenCalibri);
        lbl_finFreq.setFont(fourteenCalibri);
        lbl_fvcoFreq.setFont(fourteenCalibri);
        lbl_fpllFreq.setFont(fourteenCalibri);
        lbl_fvcoFreq1.setFont(fourteenCalibri);
        lbl_spllFreq1.setFont(fourteenCalibri);

        // Calculate PLL related Frequencies
        long plliFreq = 0;
        // finFreq, fvcoFreq and fpllFreq are in MHz as float for display and range checks, while
        // plliFreq and spllFreq are whole Hz; all stay 0 unless a PLL source is selected.
        float finFreq = 0;
        float fvcoFreq = 0;
        float fpllFreq = 0;
        long spllFreq = 0;

        // Set default values to black before Specification Value check
        lbl_finFreq.setForeground(Color.BLACK);
        lbl_fvcoFreq.setForeground(Color.BLACK);
        lbl_fpllFreq.setForeground(Color.BLACK);
        lbl_fvcoFreq1.setForeground(Color.BLACK);
        lbl_spllFreq1.setForeground(Color.BLACK);
        lbl_cosc.setText("-");

        // The PLL combos and the PLL auto-calculate button are disabled first and re-enabled only
        // by the FRCPLL and PRIPLL branches, so any other nosc leaves them disabled.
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
            // Example with the default DIV_12, MUL_15, DIV_1: plliFreq = 8,000,000 / 12 = 666,666
            // Hz after truncation, fvcoFreq and fpllFreq about 10.0 MHz, spllFreq = 666,666 * 15 /
            // 1 = 9,999,990 Hz, and all three range checks turn their labels red.
            plliFreq = frcFrequency / pllidivVal;
            finFreq = (float) plliFreq / 1000000;
            fvcoFreq = finFreq * pllmultVal;
            fpllFreq = fvcoFreq / pllodivVal;
            spllFreq = (plliFreq * pllmultVal) / pllodivVal;

            // Check Fin, Fvco, and Fpll value for warnings and change color of relevant textbox
            if ((plliFreq < 3920000) || (plliFreq > 5000000)) {
                lbl_finFreq.setForeground(Color.RED);
            }
            if ((fvcoFreq < 60) || (fvcoFreq > 120)) {
                lbl_fvcoFreq.setForeground(Color.RED);
            }
            if ((fpllFreq < 40) || (fpllFreq > 120)) {
                lbl_fpllFreq.setForeground(Color.RED);
            }

        } else if (nosc.getSelectedItem().equals("PRIPLL")) {
            pllidiv.setEnabled(true);
            pllmult.setEnabled(true);
            pllodiv.setEnabled(true);
            autoCalculate.setEnabled(true);
            lbl_cosc.setText("POSC");
            // Same arithmetic on the POSC value. Example: 8,000,000 Hz with DIV_2, MUL_20, DIV_1
            // gives 4,000,000 Hz in, 80.0 MHz Fvco and Fpll, and 80,000,000 Hz out; with POSCMOD
            // OFF every value is 0 and all three labels turn red.
            plliFreq = poscFrequency / pllidivVal;
            finFreq = (float) plliFreq / 1000000;
            fvcoFreq = finFreq * pllmultVal;
            fpllFreq = fvcoFreq / pllodivVal;
            spllFreq = (plliFreq * pllmultVal) / pllodivVal;

            // Check Fin, Fvco, and Fpll value for warnings and change color of relevant textbox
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
           
        // With no PLL source these three labels print "0".
        lbl_finFreq.setText(singleDigitFormat.format(finFreq));
        lbl_fvcoFreq.setText(threeDigitFormat.format(fvcoFreq));
        lbl_fpllFreq.setText(threeDigitFormat.format(fpllFreq));
        // The Fvco label holds whole Hz, computed from plliFreq. That label text is later parsed
        // as a long by the reference clock auto-calculate.
        long fvcoFreqLong = plliFreq * pllmultVal;
        lbl_fvcoFreq1.setText(String.valueOf(fvcoFreqLong));
        lbl_spllFreq1.setText(String.valueOf(spllFreq));
        
        // Calculate USB Input, USB Output Frequency,etc.
        long uiFreq = (poscFrequency / upllidivVal);

        if ((uiFreq >= 3920000) && (uiFreq <= 5000000)) {
            lbl_ufinFreq.setForeground(Color.BLACK);
            lbl_UFIN1.setForeground(Color.BLACK);
            lbl_usbClkFreq.setForeground(Color.BLACK);
        } else {
            lbl_ufinFreq.setForeground(Color.RED);
            lbl_UFIN1.setForeground(Color.RED);
            lbl_usbClkFreq.setForeground(Color.RED);
        }
        // UFRCEN ON makes the USB clock label orange whatever the UFIN result, while the two UFIN
        // labels keep their red or black.
        if (ufrcen.getSelectedItem().toString().equals("ON")) {
            lbl_usbClkFreq.setForeground(Color.ORANGE);
        }

        float uiFreqFloat = (float) uiFreq / 1000000;
        // The USB PLL output is 24 times its input: 4,000,000 Hz gives 96,000,000 Hz, the value
        // the label shows at start-up.
        long uplloFreq = uiFreq * 24;

        lbl_ufinFreq.setText(singleDigitFormat.format(uiFreqFloat));
        lbl_upllFreq.setText(String.valueOf(uplloFreq));


        // Reset font .. for resetting presently highlighted item
        // Only highlight currently selected items 
        lbl_spllFreq1.setFont(fourteenCalibri);
        lbl_poscFreq.setFont(fourteenCalibri);
        lbl_soscFreq.setFont(fourteenCalibri);
        lbl_lprcFreq.setFont(fourteenCalibri);
        lbl_frcFreq.setFont(fourteenCalibri);
        lbl_frcdivFreq.setFont(fourteenCalibri);
        lbl_frcdiv16Freq.setFont(fourteenCalibri);        
        // Each nosc branch picks the system clock and bolds its source label; the fonts were reset
        // just before, so only the current choice stands out. The PLL branches use the same
        // integer formula as spllFreq, so both values match.
        if (nosc.getSelectedItem().equals("FRC")) {
            sysClkFreq = frcFrequency;
            lbl_frcFreq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("FRCDIV16")) {
            sysClkFreq = frcDiv16;
            lbl_frcdiv16Freq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("FRCDIV")) {
            sysClkFreq = frcDivFreq;
            lbl_frcdivFreq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("LPRC")) {
            sysClkFreq = lprcFrequency;
            lbl_lprcFreq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("PRI")) {
            sysClkFreq = poscFrequency;
            lbl_poscFreq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("SOSC")) {
            sysClkFreq = soscFrequency;
            lbl_soscFreq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("FRCPLL")) {
            // Example: FRCPLL with DIV_2, MUL_20, DIV_2 gives (4,000,000 * 20) / 2 = 40,000,000
            // Hz.
            sysClkFreq = ((frcFrequency / pllidivVal) * pllmultVal) / pllodivVal;
            lbl_spllFreq1.setFont(fourteenCalibriBold);
            // Highlight the PLL values
            lbl_finFreq.setFont(fourteenCalibriBold);
            lbl_fvcoFreq.setFont(fourteenCalibriBold);
            lbl_fpllFreq.setFont(fourteenCalibriBold);
        } else if (nosc.getSelectedItem().equals("PRIPLL")) {
            sysClkFreq = ((poscFrequency / pllidivVal) * pllmultVal) / pllodivVal;
            lbl_spllFreq1.setFont(fourteenCalibriBold);
            // Highlight the PLL values
            lbl_finFreq.setFont(fourteenCalibriBold);
            lbl_fvcoFreq.setFont(fourteenCalibriBold);
            lbl_fpllFreq.setFont(fourteenCalibriBold);
        }

        lbl_sysClkFreq.setText(String.valueOf(sysClkFreq));
        lbl_sysClkFreq1.setText(String.valueOf(sysClkFreq));
        
        // The division is done in double and then truncated, e.g. 31,250 / 8 = 3906.25 becomes
        // 3906, and 40,000,000 / 8 gives 5,000,000.
        double pbclkFreq = sysClkFreq;
        pbclkFreq = pbclkFreq / pbdivVal;
        pbclkFrequency = (long) pbclkFreq;
        lbl_pbClkFreq.setText(String.valueOf(pbclkFrequency));
        lbl_pbClkFreq1.setText(String.valueOf(pbclkFrequency));

        // Enable the pbclk label only when its checkbox is selected
        if (cb_pbclk_enable.isSelected()) {
            lbl_pbClkFreq.setEnabled(true);
        } else {
            lbl_pbClkFreq.setEnabled(false);
        }

        // Calculate REFCLK
        double refClkFrequency = 0;   
        // The REFCLKI spinner is disabled on every rebuild, enabled again only in the REFCLKI
        // branch, and disabled once more below if the reference clock is off. Each other branch
        // bolds its input's label in the reference column, whose fonts were set plain earlier in
        // this rebuild.
        refclkiFreq.setEnabled(false);
        if (rosel.getSelectedItem().equals("FRC")) {
            refClkFrequency = calculateRefClkFreq(frcFrequency);
            lbl_frcFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("POSC")) {
            refClkFrequency = calculateRefClkFreq(poscFrequency);
            lbl_poscFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("LPRC")) {
            refClkFrequency = calculateRefClkFreq(lprcFrequency);
            lbl_lprcFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("USBPLL")) {
            refClkFrequency = calculateRefClkFreq(uplloFreq);
            lbl_upllFreq.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("Fvco")) {
            // Fvco uses the whole-Hz fvcoFreqLong, which is 0 unless a PLL source is selected.
            refClkFrequency = calculateRefClkFreq(fvcoFreqLong);
            lbl_fvcoFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("SOSC")) {
            refClkFrequency = calculateRefClkFreq(soscFrequency);
            lbl_soscFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("PBCLK")) {
            refClkFrequency = calculateRefClkFreq(pbclkFrequency);
            lbl_pbClkFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("SYSCLK")) {
            refClkFrequency = calculateRefClkFreq(sysClkFreq);
            lbl_sysClkFreq1.setFont(fourteenCalibriBold);
        } else if (rosel.getSelectedItem().equals("REFCLKI")) {
            refclkiFreq.setEnabled(true);
            long refclkinputFreq = (Long) refclkiFreq.getValue();
            refClkFrequency = calculateRefClkFreq(refclkinputFreq);
        }

        // A disabled reference clock reports 0 after the input has been chosen, so the label shows
        // "0" and 0 is pushed to the database.
        if (!cb_refclk_enable.isSelected()) {
            refClkFrequency = 0;
        }

        // At most two decimals, e.g. 2,666,666.666... prints as "2666666.67" in a locale using a
        // dot as decimal separator.
        lbl_refClkFreq.setText(fourDecimalFormat.format(refClkFrequency));

        // All reference controls follow the enable box; when it is off the REFCLKI spinner is
        // switched off as well, even if rosel is REFCLKI.
        if (cb_refclk_enable.isSelected()) {
            rosel.setEnabled(true);
            rodiv.setEnabled(true);
            rotrim.setEnabled(true);
            cb_refclk_oe.setEnabled(true);
            lbl_refClkFreq.setEnabled(true);
            autoCalculateRefClk.setEnabled(true);             
        } else {
            refclkiFreq.setEnabled(false);
            rosel.setEnabled(false);
            rodiv.setEnabled(false);
            rotrim.setEnabled(false);
            cb_refclk_oe.setEnabled(false);
            lbl_refClkFreq.setEnabled(false);
            autoCalculateRefClk.setEnabled(false);
        }

        // Push calculated values to Database
        long refClkFreq = (long) refClkFrequency;
        updateSymbolFreq("SYS_CLK_FREQ", sysClkFreq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK_FREQ", refClkFreq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK_FREQ", pbclkFrequency);
        updateSymbolFreq("SYS_CLK_UPLL_BEFORE_DIV2_FREQ", Long.parseLong(lbl_upllFreq.getText()));
    }

    // Push a calculated clock value to the database
    private void updateSymbolFreq(String symName, long freq) {
        // A null name writes nothing. The long is narrowed to int before formatting, so a value
        // above 2,147,483,647 is stored as a wrapped number; every write goes to the "core"
        // component.
        if (symName == null) {
            return;
        }
        dB.setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }

    /**
     * The divisor is 2 * (RODIV + ROTRIM / 512). Example: an 8,000,000 Hz input with RODIV 1 and
     * ROTRIM 256 gives a divisor of 3 and 2,666,666.67 Hz; RODIV 2 with ROTRIM 0 gives a divisor
     * of 4 and 2,000,000 Hz.
     */
    private double calculateRefClkFreq(long inputFrequency) {
        int rodivVal = (Integer) rodiv.getValue();
        int rotrimVal = (Integer) rotrim.getValue();
        double divider = 2 * ((rodivVal) + ((rotrimVal) / 512.0));
        double outputFreq = inputFrequency / divider;

        // When RODIV is 0 the division above can be by zero, which in double arithmetic yields
        // Infinity or NaN rather than an exception; the result is then replaced by the input
        // itself, so RODIV 0 means no division and ROTRIM has no effect.
        if (rodivVal <= 0.0f) {
            outputFreq = inputFrequency;
        }
        return outputFreq;
    }

    /**
     * Writes fpbdiv's current selection, e.g. "DIV_8", to CONFIG_SYS_CLK_PBDIV0_MX, whatever
     * _eventsEnabled holds.
     */
    @Override
    public void fpbdiv0_set(String val) {
        _model.updateSymbol("CONFIG_SYS_CLK_PBDIV0_MX", fpbdiv.getSelectedItem().toString());
    }

    /**
     * The combo setters select the matching entry; an unmatched string leaves the selection
     * unchanged, and an actual change fires the item listener, which writes back to the model only
     * while _eventsEnabled is true.
     */
    @Override
    public void fpbdiv_set(String val) {
        fpbdiv.setSelectedItem(val);
    }

    @Override
    public void fpllidiv_set(String val) {
        // Expects the DIV_n form, e.g. "DIV_2".
        pllidiv.setSelectedItem(val);
    }

    @Override
    public void fpllimult_set(String val) {
        // Expects the MUL_n form, e.g. "MUL_20".
        pllmult.setSelectedItem(val);
    }

    @Override
    public void fpllodiv_set(String val) {
        // Expects the DIV_n form, e.g. "DIV_1".
        pllodiv.setSelectedItem(val);
    }

    /**
     * Expects the DIV_n form used by the USB PLL input divider list.
     */
    public void upllidiv_set(String val) {
        upllidiv.setSelectedItem(val);
    }

    /**
     * Expects "ON" or "OFF".
     */
    public void upllen_set(String val) {
        upllen.setSelectedItem(val);
    }

    @Override
    public void cb_refclk_oe_set(String val) {
        // Selected only for the exact string "true"; any other value clears the box, and val must
        // not be null. A change fires cb_refclk_oeItemStateChanged, which reports "y" or "n" to
        // the model.
        cb_refclk_oe.setSelected(val.equals("true"));
    }

    @Override
    public void cb_refclk_enable_set(String val) {
        // Same "true" rule as the output-enable setter; a change also alters which reference
        // controls the next refreshTextLabels enables.
        cb_refclk_enable.setSelected(val.equals("true"));
    }

    @Override
    public void rosel_set(String val) {
        // Must be one of the nine source names for the selection to change.
        rosel.setSelectedItem(val);
    }

    @Override
    public void nosc_set(String val) {
        // Must be one of the eight oscillator entries for the selection to change.
        nosc.setSelectedItem(val);
    }

    @Override
    public void poscFreq_set(String val) {
        // Parses to a Long so the spinner keeps the number type the (Long) casts expect; a
        // non-numeric string throws NumberFormatException before the spinner changes.
        poscFreq.setValue(Long.parseLong(val));
    }

    @Override
    public void rodiv_set(String val) {
        // Parses to an Integer, matching the (Integer) casts in calculateRefClkFreq and the
        // reference auto-calculate.
        rodiv.setValue(Integer.parseInt(val));
    }

    @Override
    public void rotrim_set(String val) {
        // Parses to an Integer for the same casts as rodiv_set.
        rotrim.setValue(Integer.parseInt(val));
    }

    @Override
    public void soscFreq_set(String val) {
        // Parses to a Long for the same cast reasons as poscFreq_set.
        soscFreq.setValue(Long.parseLong(val));
    }

    @Override
    public void fsoscen_set(String val) {
        // Expects "ON" or "OFF"; OFF makes refreshTextLabels treat SOSC as 0 Hz.
        fsoscen.setSelectedItem(val);
    }

    public void ufrcen_set(String val) {
        // Expects "ON" or "OFF"; ON turns the USB clock label orange on the next rebuild.
        ufrcen.setSelectedItem(val);
    }

    @Override
    public void frcdiv_set(String val) {
        // Expects the underscore-free form, e.g. "DIV16".
        frcdiv.setSelectedItem(val);
    }

    private javax.swing.JButton autoCalculate;
    private javax.swing.JButton autoCalculateRefClk;
    private javax.swing.JLabel background;
    private javax.swing.JCheckBox cb_pbclk_enable;
    private javax.swing.JCheckBox cb_refclk_enable;
    private javax.swing.JCheckBox cb_refclk_oe;
    /**
     * The combo fields use the raw JComboBox type, while initComponents fills them with String
     * models; every reader treats the selected item as a String.
     */
    private javax.swing.JComboBox fpbdiv;
    private javax.swing.JComboBox frcdiv;
    private javax.swing.JComboBox fsoscen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JLabel lbl_Fpbdiv;
    private javax.swing.JLabel lbl_Fpllidiv;
    private javax.swing.JLabel lbl_Fpllmult;
    private javax.swing.JLabel lbl_Fpllodiv;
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
    private javax.swing.JLabel lbl_Hz20;
    private javax.swing.JLabel lbl_Hz3;
    private javax.swing.JLabel lbl_Hz4;
    private javax.swing.JLabel lbl_Hz5;
    private javax.swing.JLabel lbl_Hz6;
    private javax.swing.JLabel lbl_Hz7;
    private javax.swing.JLabel lbl_Hz8;
    private javax.swing.JLabel lbl_Hz9;
    private javax.swing.JLabel lbl_M;
    private javax.swing.JLabel lbl_MHz;
    private javax.swing.JLabel lbl_MHz1;
    private javax.swing.JLabel lbl_MHz2;
    private javax.swing.JLabel lbl_MHz3;
    private javax.swing.JLabel lbl_N;
    private javax.swing.JLabel lbl_ToSpi;
    private javax.swing.JLabel lbl_UFIN1;
    private javax.swing.JLabel lbl_cosc;
    private javax.swing.JLabel lbl_finFreq;
    private javax.swing.JLabel lbl_fpllFreq;
    private javax.swing.JLabel lbl_frcFreq;
    private javax.swing.JLabel lbl_frcFreq1;
    private javax.swing.JLabel lbl_frcdiv16Freq;
    private javax.swing.JLabel lbl_frcdivFreq;
    private javax.swing.JLabel lbl_fvcoFreq;
    private javax.swing.JLabel lbl_fvcoFreq1;
    private javax.swing.JLabel lbl_lprcFreq;
    private javax.swing.JLabel lbl_lprcFreq1;
    private javax.swing.JLabel lbl_pbClkFreq;
    private javax.swing.JLabel lbl_pbClkFreq1;
    private javax.swing.JLabel lbl_pllidiv;
    private javax.swing.JLabel lbl_pllmult;
    private javax.swing.JLabel lbl_pllodiv;
    private javax.swing.JLabel lbl_poscFreq;
    private javax.swing.JLabel lbl_poscFreq1;
    private javax.swing.JLabel lbl_poscmod;
    private javax.swing.JLabel lbl_refClkFreq;
    private javax.swing.JLabel lbl_soscFreq;
    private javax.swing.JLabel lbl_soscFreq1;
    private javax.swing.JLabel lbl_spllFreq1;
    private javax.swing.JLabel lbl_sysClkFreq;
    private javax.swing.JLabel lbl_sysClkFreq1;
    private javax.swing.JLabel lbl_ufinFreq;
    private javax.swing.JLabel lbl_upll;
    private javax.swing.JLabel lbl_upllFreq;
    private javax.swing.JLabel lbl_upllidiv;
    private javax.swing.JLabel lbl_usbClkFreq;
    private javax.swing.JComboBox nosc;
    private javax.swing.JComboBox pllidiv;
    private javax.swing.JComboBox pllmult;
    private javax.swing.JComboBox pllodiv;
    /**
     * poscFreq, refclkiFreq and soscFreq hold Long values, while rodiv and rotrim hold Integer
     * values; the casts throughout this class depend on that split.
     */
    private javax.swing.JSpinner poscFreq;
    private javax.swing.JComboBox poscmod;
    private javax.swing.JSpinner refclkiFreq;
    private javax.swing.JSpinner rodiv;
    private javax.swing.JComboBox rosel;
    private javax.swing.JSpinner rotrim;
    private javax.swing.JSpinner soscFreq;
    private javax.swing.JComboBox ufrcen;
    private javax.swing.JComboBox upllen;
    private javax.swing.JComboBox upllidiv;
    // End of variables declaration//GEN-END:variables
}
