/*
 * Draws the PIC32MM clock tree as a Swing panel of labels, combo boxes, spinners and check boxes
 * laid over a background image, and keeps it in step with a clock model and the "core" component
 * symbols. Most control listeners write their setting to the model through updateSymbol while
 * _eventsEnabled is true, and the *_set methods go the other way, selecting values in the
 * controls. refreshTextLabels recomputes the oscillator, PLL, system, peripheral-bus and reference
 * clock frequencies from the controls, marks out-of-range values in red and pushes three results
 * to the component manager. It runs only when both _canRebuild and _refreshGUI are true, and
 * paintComponent re-arms _canRebuild, so a recompute normally happens at most once per paint. The
 * two Auto-Calculate buttons open dialogs that hand their results back through applyDividerChange
 * and applyRefClkChange.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mm;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.AutoCalculateRefClkDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.AutoCalculateDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements ApplyChangeListener so the PLL and reference clock dialogs opened from this view can
 * pass the values they picked back into its controls.
 */
public class PIC32MMClockView extends ClockView implements ApplyChangeListener {

    /**
     * When false, every handler that writes to the model returns without doing so, so controls can
     * be set from code (for example through the *_set methods) without echoing each value back as
     * a model update.
     */
    private boolean _eventsEnabled = true;
    /**
     * One-shot guard: refreshTextLabels clears it before recomputing, and paintComponent or
     * setRefreshGUI(true) sets it again, so a burst of change events between paints causes only
     * one recompute.
     */
    private boolean _canRebuild = true;
    /**
     * Second gate on refreshTextLabels; the apply methods clear it while they change several
     * controls and restore it with setRefreshGUI(true) just before their own refresh.
     */
    private boolean _refreshGUI = true;
    /**
     * When true, the next paintComponent runs refreshTextLabels once and then clears this flag;
     * setRefocusRefresh arms it again.
     */
    private boolean _refocusRefresh = true;

    // I2S Support
    private boolean _needI2SClock = false;
    /**
     * Passed unchanged to the reference clock dialog; setI2SClockNeeded sets it back to 0 whenever
     * the I2S symbol is not "true".
     */
    private int _i2sBaudRate = 0;
    /**
     * Same life cycle as _i2sBaudRate: stored by setI2SBaudAndMultiplier, zeroed when I2S is not
     * needed, and only read when the reference clock dialog is opened.
     */
    private int _i2sMultiplier = 0;

    // max system clock frequency in Hz
    public static final double MAX_SYS_CLK_FREQ_HZ = 25000000.0;
    /**
     * Each limit comes as a pair in Hz and MHz because refreshTextLabels compares whole-Hz longs
     * and MHz floats; the system clock check uses MAX_SYS_CLK_FREQ_HZ against sysClkFreq.
     */
    public static final double MAX_SYS_CLK_FREQ_M_HZ = 25.0;

    // min and max freq of PLL input & PLL outputs in Hz.
    public static final double MIN_FIN_FREQ_HZ = 2000000.0;
    /**
     * Fin limits are checked against plliFreq in Hz, so an 8 MHz PLL input passes while POSC set
     * to OFF gives 0 Hz and turns lbl_finFreq red.
     */
    public static final double MIN_FIN_FREQ_M_HZ = 2.0;
    public static final double MAX_FIN_FREQ_HZ = 24000000.0;
    public static final double MAX_FIN_FREQ_M_HZ = 24.0;
    /**
     * Fvco limits are compared in MHz against Fin times the PLL multiplier: 8 MHz × MUL_12 = 96
     * passes, while 8 MHz × MUL_24 = 192 is flagged.
     */
    public static final double MIN_FVCO_FREQ_HZ = 16000000.0;
    public static final double MIN_FVCO_FREQ_M_HZ = 16.0;
    public static final double MAX_FVCO_FREQ_HZ = 96000000.0;
    public static final double MAX_FVCO_FREQ_M_HZ = 96.0;
    /**
     * MAX_SPLL_FREQ_M_HZ is the upper bound on fpllFreq for both PLL inputs; the POSC branch uses
     * MIN_SPLL_FREQ_M_HZ (0) as its lower bound, while the FRC branch uses a literal 1.0.
     */
    public static final double MIN_SPLL_FREQ_HZ = 62500.0;
    public static final double MIN_SPLL_FREQ_M_HZ = 0;
    public static final double MAX_SPLL_FREQ_HZ = 25000000.0;
    public static final double MAX_SPLL_FREQ_M_HZ = 25;

    // max refclk freq
    public static final double MAX_REF_CLK_FREQ_HZ = 25000000.0;
    /**
     * A reference clock output above MAX_REF_CLK_FREQ_HZ turns lbl_refClkFreq red but is still
     * shown and still pushed to the symbol.
     */
    public static final double MAX_REF_CLK_FREQ_M_HZ = 25.0;

    /**
     * Fetched once when the view is built; used to read the I2S symbol and to write SYS_CLK_FREQ,
     * SYS_CLK_REFCLK_FREQ and the other frequency symbols under the "core" component.
     */
    private ComponentManager componentManager = Database.get().getComponentManager();

    // expected USB clock frequency in MHz
    public static final double USB_FREQ_M_HZ = 48.0;

    /**
     * Creates new form PIC32MMClockView
     * @param model the clock model backing this view
     */
    public PIC32MMClockView(ClockModel model) {
        super(model);
        // Builds and wires every control. Default selections are made before the listeners are
        // attached, so these defaults are never written to the model.
        initComponents();
    }

    /**
     * Re-arms _canRebuild on every paint so the next refreshTextLabels call may recompute. A
     * pending refocus refresh runs at once, which uses up that guard again.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        _canRebuild = true; // component can now be rebuilt
        if (_refocusRefresh) {
            // On refocus refresh the textlabels
            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * Arms or disarms the one-time refresh that paintComponent performs on its next call.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
    }

    /**
     * Passing true also sets _canRebuild, so the next refreshTextLabels runs without waiting for a
     * paint; passing false leaves _canRebuild unchanged.
     */
    public void setRefreshGUI(boolean enable) {

        // Force refresh on TRUE
        if (enable == true) {
            _canRebuild = true;
        }

        _refreshGUI = enable;
    }

    /**
     * Callback from AutoCalculateDialog. Values are turned into the combo item strings, so mult 12
     * and odiv 2 select "MUL_12" and "DIV_2"; a number with no matching item leaves that
     * non-editable combo as it was.
     */
    public void applyDividerChange(int idiv, int mult, int odiv) {
        // Keeps refreshTextLabels from running between the two selections, so no result is
        // computed with the new multiplier and the old divider.
        _refreshGUI = false;
        pllmult.setSelectedItem("MUL_" + String.valueOf(mult));
        pllodiv.setSelectedItem("DIV_" + String.valueOf(odiv));
        // Re-enables refreshing and re-arms _canRebuild so the refresh on the next line runs even
        // if no paint has happened since the last one.
        setRefreshGUI(true);
        refreshTextLabels();
        // Need to force the new SYS_CLK to be the current value in the lbl_sysClkFreq label.
        componentManager.setSymbolUserValue(null,"core","SYS_CLK_FREQ",lbl_sysClkFreq.getText());
    }
    
    /**
     * Callback from AutoCalculateRefClkDialog. Setting each spinner fires its ChangeListener,
     * which writes CONFIG_SYS_CLK_RODIV1 and CONFIG_SYS_CLK_ROTRIM1 to the model if events are
     * enabled.
     */
    public void applyRefClkChange(int rodivider, int rotrimValue) {
        _refreshGUI = false;
        rodiv.setValue(rodivider);
        rotrim.setValue(rotrimValue);
        setRefreshGUI(true);
        refreshTextLabels();
        // Need to force the new REF_CLK to be the current value in the lbl_refClkFreq label.
        // Use double to avoid possible INT overflow
        double refClkFreqDouble = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));
        // The cast drops the fraction, so 2666666.67 is stored as 2666666.
        long refClkFreq = (long)refClkFreqDouble;
        componentManager.setSymbolUserValue(null,"core","SYS_CLK_REFCLK_FREQ",String.valueOf(refClkFreq));        
                
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every control is placed by absolute bounds on jLayeredPane1 so that it lines up with the
        // diagram drawn in the background image.
        jLayeredPane1 = new JLayeredPane();
        lbl_Hz = new JLabel();
        lbl_Hz1 = new JLabel();
        lbl_Hz2 = new JLabel();
        lbl_Hz3 = new JLabel();
        lbl_Hz4 = new JLabel();
        lbl_pbClkFreq = new JLabel();
        lbl_refClkFreq = new JLabel();
        lbl_sysClkFreq = new JLabel();
        lbl_pllmult = new JLabel();
        lbl_pllodiv = new JLabel();
        lbl_finFreq = new JLabel();
        lbl_USBFreq = new JLabel();
        lbl_fpllFreq = new JLabel();
        lbl_MHz3 = new JLabel();
        lbl_MHz2 = new JLabel();
        lbl_MHz1 = new JLabel();
        lbl_poscFreq = new JLabel();
        lbl_Hz5 = new JLabel();
        lbl_frcdivFreq = new JLabel();
        lbl_Hz7 = new JLabel();
        lbl_lprcFreq = new JLabel();
        lbl_Hz9 = new JLabel();
        lbl_soscFreq = new JLabel();
        lbl_Hz10 = new JLabel();
        lbl_poscFreq1 = new JLabel();
        lbl_Hz11 = new JLabel();
        lbl_frcFreq1 = new JLabel();
        lbl_Hz12 = new JLabel();
        lbl_lprcFreq1 = new JLabel();
        lbl_Hz13 = new JLabel();
        lbl_soscFreq1 = new JLabel();
        lbl_Hz14 = new JLabel();
        lbl_sysClkFreq1 = new JLabel();
        lbl_Hz16 = new JLabel();
        lbl_fvcoFreq1 = new JLabel();
        lbl_Hz17 = new JLabel();
        lbl_spllFreq1 = new JLabel();
        lbl_Hz18 = new JLabel();
        lbl_Hz19 = new JLabel();
        lbl_N = new JLabel();
        lbl_M = new JLabel();
        lbl_poscmod = new JLabel();
        autoCalculateRefClk = new JButton();
        poscmod = new JComboBox<>();
        refclkiFreq = new JSpinner();
        soscFreq = new JSpinner();
        poscFreq = new JSpinner();
        fsoscen = new JComboBox<>();
        rodiv = new JSpinner();
        pllmult = new JComboBox<>();
        frcdiv = new JComboBox<>();
        pllodiv = new JComboBox<>();
        rosel = new JComboBox<>();
        rotrim = new JSpinner();
        nosc = new JComboBox<>();
        cb_refclk_enable = new JCheckBox();
        cb_refclk_oe = new JCheckBox();
        autoCalculate = new JButton();
        fplliclk = new JComboBox<>();
        lbl_soscsel = new JLabel();
        lbl_soscel1 = new JLabel();
        soscsel = new JComboBox<>();
        lbl_fvcoFreq = new JLabel();
        background = new JLabel();

        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(1022, 1200));

        jLayeredPane1.setBackground(new Color(255, 255, 255));
        jLayeredPane1.setAutoscrolls(true);
        jLayeredPane1.setPreferredSize(new Dimension(1022, 1170));

        lbl_Hz.setFont(new Font("Calibri", 1, 14));
        lbl_Hz.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        jLayeredPane1.add(lbl_Hz);
        lbl_Hz.setBounds(980, 320, 20, 30);

        lbl_Hz1.setFont(new Font("Calibri", 1, 14));
        lbl_Hz1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz1.setText("Hz");
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(980, 880, 20, 20);

        lbl_Hz2.setFont(new Font("Calibri", 0, 14));
        lbl_Hz2.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz2.setText("Hz");
        lbl_Hz2.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(150, 920, 20, 20);

        lbl_Hz3.setFont(new Font("Calibri", 0, 14));
        lbl_Hz3.setText(" Hz");
        jLayeredPane1.add(lbl_Hz3);
        lbl_Hz3.setBounds(160, 570, 20, 20);

        lbl_Hz4.setFont(new Font("Calibri", 1, 16));
        lbl_Hz4.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz4.setText("Hz");
        jLayeredPane1.add(lbl_Hz4);
        lbl_Hz4.setBounds(980, 770, 20, 20);

        lbl_pbClkFreq.setFont(new Font("Calibri", 1, 14));
        lbl_pbClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // refreshTextLabels replaces this text with pbclkFrequency, which equals the system clock.
        lbl_pbClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_pbClkFreq);
        lbl_pbClkFreq.setBounds(910, 880, 70, 20);

        lbl_refClkFreq.setFont(new Font("Calibri", 1, 14));
        lbl_refClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Besides showing the result, this label's text is read back as the starting target by
        // autoCalculateRefClkActionPerformed and parsed by applyRefClkChange.
        lbl_refClkFreq.setText("10000000");
        jLayeredPane1.add(lbl_refClkFreq);
        lbl_refClkFreq.setBounds(900, 320, 80, 30);

        lbl_sysClkFreq.setFont(new Font("Calibri", 1, 16));
        lbl_sysClkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Read back with Long.parseLong by autoCalculateRefClkActionPerformed and pushed as
        // SYS_CLK_FREQ by applyDividerChange, so it must stay a plain integer string;
        // refreshTextLabels writes it with String.valueOf(long).
        lbl_sysClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq);
        lbl_sysClkFreq.setBounds(880, 770, 100, 20);

        lbl_pllmult.setFont(new Font("Calibri", 0, 14));
        lbl_pllmult.setForeground(new Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(SwingConstants.CENTER);
        // Shows only the number part of the PLL multiplier (for example 3 from "MUL_3"), written
        // by refreshTextLabels.
        lbl_pllmult.setText("3");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(180, 310, 40, 30);

        lbl_pllodiv.setFont(new Font("Calibri", 0, 14));
        lbl_pllodiv.setForeground(new Color(255, 255, 255));
        lbl_pllodiv.setHorizontalAlignment(SwingConstants.CENTER);
        // Shows only the number part of the PLL output divider selection, for example 1 from
        // "DIV_1".
        lbl_pllodiv.setText("1");
        jLayeredPane1.add(lbl_pllodiv);
        lbl_pllodiv.setBounds(370, 380, 30, 20);

        lbl_finFreq.setFont(new Font("Calibri", 0, 14));
        lbl_finFreq.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_finFreq.setText("8.0");
        // Shows Fin in MHz with at most one decimal; refreshTextLabels turns it red when the PLL
        // input is outside 2 to 24 MHz.
        lbl_finFreq.setToolTipText("Fin needs to be between 2 MHz and 24 MHz ");
        jLayeredPane1.add(lbl_finFreq);
        lbl_finFreq.setBounds(110, 320, 40, 30);
        lbl_finFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_USBFreq.setFont(new Font("Calibri", 0, 14));
        lbl_USBFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Shows Fvco/2 as a whole number of MHz; any value other than 48 is drawn in red.
        lbl_USBFreq.setText("48");
        lbl_USBFreq.setToolTipText("USB frequence should be 48 MHz");
        jLayeredPane1.add(lbl_USBFreq);
        lbl_USBFreq.setBounds(790, 20, 60, 40);
        lbl_USBFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_fpllFreq.setFont(new Font("Calibri", 0, 14));
        lbl_fpllFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Shows the PLL output (Fvco divided by the output divider) in MHz.
        lbl_fpllFreq.setText("120.0");
        lbl_fpllFreq.setToolTipText("spll needs to be between 1 MHz and  25 MHz");
        jLayeredPane1.add(lbl_fpllFreq);
        lbl_fpllFreq.setBounds(420, 390, 40, 20);
        lbl_fpllFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_MHz3.setFont(new Font("Calibri", 0, 14));
        lbl_MHz3.setText(" MHz");
        lbl_MHz3.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz3);
        lbl_MHz3.setBounds(430, 400, 40, 30);

        lbl_MHz2.setFont(new Font("Calibri", 0, 14));
        lbl_MHz2.setText("MHz");
        lbl_MHz2.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz2);
        lbl_MHz2.setBounds(270, 340, 30, 20);

        lbl_MHz1.setFont(new Font("Calibri", 0, 14));
        lbl_MHz1.setText("MHz");
        lbl_MHz1.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_MHz1);
        lbl_MHz1.setBounds(120, 340, 30, 20);

        // The lbl_*Freq labels in the lower column show the oscillator values feeding the system
        // clock; refreshTextLabels draws the one chosen by NOSC in bold.
        lbl_poscFreq.setFont(new Font("Calibri", 0, 14));
        lbl_poscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_poscFreq.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq);
        lbl_poscFreq.setBounds(570, 630, 70, 20);

        lbl_Hz5.setFont(new Font("Calibri", 0, 14));
        lbl_Hz5.setText(" Hz");
        jLayeredPane1.add(lbl_Hz5);
        lbl_Hz5.setBounds(640, 630, 20, 20);

        lbl_frcdivFreq.setFont(new Font("Calibri", 0, 14));
        lbl_frcdivFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Holds 8 MHz divided by the FRCDIV setting; with the default DIV_2 this is 4000000.
        lbl_frcdivFreq.setText("4000000");
        jLayeredPane1.add(lbl_frcdivFreq);
        lbl_frcdivFreq.setBounds(580, 800, 70, 20);

        lbl_Hz7.setFont(new Font("Calibri", 0, 14));
        lbl_Hz7.setText(" Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(650, 800, 20, 20);

        lbl_lprcFreq.setFont(new Font("Calibri", 0, 14));
        lbl_lprcFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_lprcFreq.setText("32768");
        jLayeredPane1.add(lbl_lprcFreq);
        lbl_lprcFreq.setBounds(570, 900, 70, 20);

        lbl_Hz9.setFont(new Font("Calibri", 0, 14));
        lbl_Hz9.setText(" Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(640, 900, 20, 20);

        lbl_soscFreq.setFont(new Font("Calibri", 0, 14));
        lbl_soscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_soscFreq.setText("32768");
        jLayeredPane1.add(lbl_soscFreq);
        lbl_soscFreq.setBounds(580, 970, 70, 20);

        lbl_Hz10.setFont(new Font("Calibri", 0, 14));
        lbl_Hz10.setText(" Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(650, 970, 20, 20);

        // The lbl_*Freq1 labels in the upper column are the reference clock inputs;
        // refreshTextLabels draws the one chosen by ROSEL in bold.
        lbl_poscFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_poscFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_poscFreq1.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq1);
        lbl_poscFreq1.setBounds(580, 190, 70, 20);

        lbl_Hz11.setFont(new Font("Calibri", 0, 14));
        lbl_Hz11.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(650, 190, 20, 20);

        lbl_frcFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_frcFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        // refreshTextLabels never rewrites this text, because FRC is fixed at 8 MHz; it only
        // switches the font between plain and bold.
        lbl_frcFreq1.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq1);
        lbl_frcFreq1.setBounds(580, 220, 70, 20);

        lbl_Hz12.setFont(new Font("Calibri", 0, 14));
        lbl_Hz12.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz12.setText("Hz");
        jLayeredPane1.add(lbl_Hz12);
        lbl_Hz12.setBounds(650, 220, 20, 20);

        lbl_lprcFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_lprcFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_lprcFreq1.setText("32768");
        jLayeredPane1.add(lbl_lprcFreq1);
        lbl_lprcFreq1.setBounds(570, 250, 70, 20);

        lbl_Hz13.setFont(new Font("Calibri", 0, 14));
        lbl_Hz13.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(640, 250, 20, 20);

        lbl_soscFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_soscFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_soscFreq1.setText("32768");
        jLayeredPane1.add(lbl_soscFreq1);
        lbl_soscFreq1.setBounds(570, 290, 70, 20);

        lbl_Hz14.setFont(new Font("Calibri", 0, 14));
        lbl_Hz14.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(640, 290, 20, 20);

        // Copy of the system clock shown as the SYSCLK input of the reference clock selector.
        lbl_sysClkFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_sysClkFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_sysClkFreq1.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq1);
        lbl_sysClkFreq1.setBounds(580, 380, 70, 20);

        lbl_Hz16.setFont(new Font("Calibri", 0, 14));
        lbl_Hz16.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz16.setText("Hz");
        jLayeredPane1.add(lbl_Hz16);
        lbl_Hz16.setBounds(650, 380, 20, 20);

        // Fvco in whole Hz, computed as plliFreq × multiplier; autoCalculateRefClkActionPerformed
        // parses this text when ROSEL is Fvco.
        lbl_fvcoFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_fvcoFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_fvcoFreq1.setText("80000000");
        jLayeredPane1.add(lbl_fvcoFreq1);
        lbl_fvcoFreq1.setBounds(580, 330, 70, 20);

        lbl_Hz17.setFont(new Font("Calibri", 0, 14));
        lbl_Hz17.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(650, 330, 20, 20);

        // SPLL output in whole Hz, using integer division, so 8000000 × 2 / 64 shows 250000.
        lbl_spllFreq1.setFont(new Font("Calibri", 0, 14));
        lbl_spllFreq1.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_spllFreq1.setText("80000000");
        jLayeredPane1.add(lbl_spllFreq1);
        lbl_spllFreq1.setBounds(570, 580, 70, 20);

        lbl_Hz18.setFont(new Font("Calibri", 0, 14));
        lbl_Hz18.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(640, 580, 20, 20);

        lbl_Hz19.setFont(new Font("Calibri", 0, 14));
        lbl_Hz19.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz19.setText("Hz");
        jLayeredPane1.add(lbl_Hz19);
        // Unit label for the refclkiFreq spinner on the same row.
        lbl_Hz19.setBounds(640, 150, 20, 20);

        lbl_N.setFont(new Font("Calibri", 0, 14));
        lbl_N.setText("(N)");
        lbl_N.setToolTipText("");
        lbl_N.setHorizontalTextPosition(SwingConstants.CENTER);
        jLayeredPane1.add(lbl_N);
        lbl_N.setBounds(850, 330, 20, 30);

        lbl_M.setFont(new Font("Calibri", 0, 14));
        lbl_M.setText(" (M)");
        lbl_M.setToolTipText("");
        lbl_M.setHorizontalTextPosition(SwingConstants.CENTER);
        jLayeredPane1.add(lbl_M);
        lbl_M.setBounds(860, 230, 30, 20);

        lbl_poscmod.setFont(new Font("Calibri", 0, 14));
        lbl_poscmod.setText("POSCMOD");
        lbl_poscmod.setHorizontalTextPosition(SwingConstants.CENTER);
        jLayeredPane1.add(lbl_poscmod);
        lbl_poscmod.setBounds(200, 670, 60, 20);

        autoCalculateRefClk.setFont(new Font("Calibri", 1, 16));
        autoCalculateRefClk.setText("Auto-Calculate");
        // Opens the dialog that searches RODIV and ROTRIM for a wanted reference clock output.
        autoCalculateRefClk.setToolTipText("Press this to Auto-Calculate RODIV and ROTRIM for a specific Reference Clock Output Frequency");
        autoCalculateRefClk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoCalculateRefClkActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculateRefClk);
        autoCalculateRefClk.setBounds(870, 500, 140, 30);

        poscmod.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // Index 3 selects "OFF"; while OFF is selected, refreshTextLabels treats the POSC
        // frequency as 0 in every calculation.
        poscmod.setModel(new DefaultComboBoxModel<>(new String[] { "EC", "XT", "HS", "OFF" }));
        poscmod.setSelectedIndex(3);
        poscmod.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                poscmodItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscmod);
        poscmod.setBounds(210, 690, 48, 21);

        refclkiFreq.setFont(new Font("Calibri", 0, 14));
        // Holds Long values, so the (long) and (Long) casts in refreshTextLabels and
        // autoCalculateRefClkActionPerformed work; an Integer here would throw ClassCastException.
        // It starts disabled and is enabled only while ROSEL is REFCLKI and the reference clock is
        // on.
        refclkiFreq.setModel(new SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000), Long.valueOf(1L)));
        refclkiFreq.setToolTipText("This setting is not a configuration setting.  It is here for reference only.");
        refclkiFreq.setEnabled(false);
        refclkiFreq.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                refclkiFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(refclkiFreq);
        refclkiFreq.setBounds(550, 150, 90, 20);

        soscFreq.setFont(new Font("Calibri", 0, 14));
        // Long model limited to 32000–100000 Hz; refreshTextLabels uses 0 in place of this value
        // whenever SOSCEN is OFF.
        soscFreq.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        soscFreq.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
        soscFreq.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                soscFreqStateChanged(evt);
            }
        });
        // Attached to a handler that does nothing.
        soscFreq.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                soscFreqMousePressed(evt);
            }
        });
        jLayeredPane1.add(soscFreq);
        soscFreq.setBounds(80, 920, 70, 24);

        poscFreq.setFont(new Font("Calibri", 0, 14));
        // Long model from 0 to 100 MHz; the range checks on this value depend on the selected
        // POSCMOD.
        poscFreq.setModel(new SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000), Long.valueOf(1L)));
        poscFreq.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
        poscFreq.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                poscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscFreq);
        poscFreq.setBounds(70, 570, 90, 24);

        fsoscen.setFont(new Font("Calibri", 0, 14));
        // "OFF" makes refreshTextLabels use 0 Hz for SOSC; the selected string is written to
        // CONFIG_SOSCEN unchanged.
        fsoscen.setModel(new DefaultComboBoxModel<>(new String[] { "ON", "OFF" }));
        fsoscen.setToolTipText("This configures the SOSCEN bit in the DEVCFG1");
        fsoscen.setPreferredSize(new Dimension(75, 21));
        fsoscen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                fsoscenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fsoscen);
        fsoscen.setBounds(230, 970, 55, 23);

        rodiv.setFont(new Font("Calibri", 0, 14));
        // Integer model 0–32767; 0 makes calculateRefClkFreq pass its input through undivided.
        rodiv.setModel(new SpinnerNumberModel(0, 0, 32767, 1));
        rodiv.setToolTipText("This configures the RODIV bits in the REFOCON register");
        rodiv.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                rodivStateChanged(evt);
            }
        });
        jLayeredPane1.add(rodiv);
        rodiv.setBounds(790, 360, 80, 24);

        pllmult.setFont(new Font("Calibri", 0, 14));
        // refreshTextLabels strips "MUL_" and parses the rest, so every item must keep that prefix
        // followed by an integer; index 1 is MUL_3.
        pllmult.setModel(new DefaultComboBoxModel<>(new String[] { "MUL_2", "MUL_3", "MUL_4", "MUL_6", "MUL_8", "MUL_12", "MUL_24" }));
        pllmult.setSelectedIndex(1);
        pllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        pllmult.setPreferredSize(new Dimension(75, 21));
        pllmult.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                pllmultItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(160, 390, 80, 23);

        frcdiv.setFont(new Font("Calibri", 0, 14));
        // Default DIV_2 gives an FRCDIV output of 4 MHz; the "DIV_" prefix is stripped before
        // parsing.
        frcdiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        frcdiv.setSelectedIndex(1);
        frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
        frcdiv.setPreferredSize(new Dimension(75, 21));
        frcdiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                frcdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(frcdiv);
        frcdiv.setBounds(360, 840, 90, 23);

        pllodiv.setFont(new Font("Calibri", 0, 14));
        // No index is set, so the first item, DIV_1, is selected by default.
        pllodiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        pllodiv.setToolTipText("This configures FPLLODIV in DEVCFG2");
        pllodiv.setPreferredSize(new Dimension(75, 21));
        pllodiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                pllodivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllodiv);
        pllodiv.setBounds(350, 450, 80, 23);

        rosel.setFont(new Font("Calibri", 0, 14));
        // refreshTextLabels and autoCalculateRefClkActionPerformed branch on these exact strings,
        // so renaming an item breaks the input choice; "REFCLKI", the first item, is the default.
        rosel.setModel(new DefaultComboBoxModel<>(new String[] { "REFCLKI", "POSC", "FRC", "LPRC", "SOSC", "Fvco", "SYSCLK" }));
        rosel.setToolTipText("This configures the ROSEL bits in the REFOCON register");
        rosel.setPreferredSize(new Dimension(75, 21));
        rosel.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                roselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(rosel);
        rosel.setBounds(650, 450, 110, 23);

        rotrim.setFont(new Font("Calibri", 0, 14));
        // 0–511 keeps rotrim/512 below 1, so ROTRIM adds less than one whole step to RODIV in the
        // divider.
        rotrim.setModel(new SpinnerNumberModel(0, 0, 511, 1));
        rotrim.setToolTipText("This configures the ROTRIM bits in the REFOTRIM register");
        rotrim.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                rotrimStateChanged(evt);
            }
        });
        jLayeredPane1.add(rotrim);
        rotrim.setBounds(800, 200, 70, 24);

        nosc.setFont(new Font("Calibri", 0, 14));
        // These are the names shown in the panel; mapNOSC turns "SPLL" and "POSC" into the symbol
        // names before CONFIG_FNOSC is written.
        nosc.setModel(new DefaultComboBoxModel<>(new String[] { "SPLL", "POSC", "FRCDIV", "LPRC", "SOSC" }));
        nosc.setToolTipText("This configures FNOSC in DEVCFG1");
        nosc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                noscItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(nosc);
        nosc.setBounds(760, 1090, 90, 23);

        cb_refclk_enable.setBackground(new Color(255, 255, 255));
        cb_refclk_enable.setToolTipText("This configures the ON bit in the REFOCON register");
        // When unchecked, refreshTextLabels forces the reference clock output to 0 and disables
        // all reference clock controls.
        cb_refclk_enable.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cb_refclk_enableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(cb_refclk_enable);
        cb_refclk_enable.setBounds(730, 210, 25, 21);

        cb_refclk_oe.setBackground(new Color(255, 255, 255));
        cb_refclk_oe.setToolTipText("This configures the OE bit in the REFOCON register");
        cb_refclk_oe.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cb_refclk_oeItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(cb_refclk_oe);
        cb_refclk_oe.setBounds(915, 210, 30, 21);

        autoCalculate.setFont(new Font("Calibri", 1, 16));
        autoCalculate.setText("Auto-Calculate");
        // Opens the PLL dialog, using 24 MHz as the first target and the FRC or POSC frequency as
        // its input.
        autoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG1");
        autoCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                autoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculate);
        autoCalculate.setBounds(350, 250, 140, 30);

        fplliclk.setFont(new Font("Arial", Font.PLAIN, 12)); // NOI18N
        // "POSC" is written to CONFIG_PLLSRC as "PRI" through mapPLLSRC; "FRC" is written
        // unchanged.
        fplliclk.setModel(new DefaultComboBoxModel<>(new String[] { "FRC", "POSC" }));
        fplliclk.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                fplliclkItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fplliclk);
        fplliclk.setBounds(70, 440, 70, 23);

        lbl_soscsel.setFont(new Font("Calibri", 0, 16));
        lbl_soscsel.setText("SOSCSEL");
        jLayeredPane1.add(lbl_soscsel);
        lbl_soscsel.setBounds(140, 1000, 70, 20);

        lbl_soscel1.setFont(new Font("Calibri", 0, 16));
        lbl_soscel1.setText("SOSCEN");
        jLayeredPane1.add(lbl_soscel1);
        lbl_soscel1.setBounds(170, 970, 70, 20);

        soscsel.setFont(new Font("Calibri", 0, 14));
        // Its value changes only the tooltip that refreshTextLabels sets, not any computed
        // frequency.
        soscsel.setModel(new DefaultComboBoxModel<>(new String[] { "ON", "OFF" }));
        soscsel.setToolTipText("");
        soscsel.setPreferredSize(new Dimension(75, 21));
        soscsel.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                soscselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(soscsel);
        soscsel.setBounds(140, 1020, 55, 23);

        lbl_fvcoFreq.setFont(new Font("Calibri", 0, 14));
        lbl_fvcoFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Fvco in MHz with one decimal, marked red outside 16 to 96 MHz.
        lbl_fvcoFreq.setText("120.0");
        lbl_fvcoFreq.setToolTipText("Fvco needs to be between 16 MHz and 96 MHz");
        jLayeredPane1.add(lbl_fvcoFreq);
        lbl_fvcoFreq.setBounds(260, 320, 40, 30);

        background.setBackground(new Color(255, 255, 255));
        background.setFont(new Font("Calibri", 0, 14));
        background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mm/mm.jpg"))); // NOI18N
        background.setPreferredSize(new Dimension(1000, 1220));
        // Added last, so within the default layer it sits beneath the controls added before it and
        // they paint over the image.
        jLayeredPane1.add(background);
        background.setBounds(-50, 30, 1090, 1270);

        // Lets jLayeredPane1 stretch to fill the panel, with 1212 as its preferred height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, GroupLayout.DEFAULT_SIZE, 1212, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes the spinner value as a decimal string, for example "8000000".
     */
    private void poscFreqStateChanged(ChangeEvent evt) {//GEN-FIRST:event_poscFreqStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", poscFreq.getValue().toString());
        }
    }//GEN-LAST:event_poscFreqStateChanged

    /**
     * A combo change fires DESELECTED for the old item and SELECTED for the new one; filtering on
     * SELECTED writes only the new item, prefix included, for example "MUL_12".
     */
    private void pllmultItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_pllmultItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled == true && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PLLMULT_VAL", evt.getItem().toString());
        }
    }//GEN-LAST:event_pllmultItemStateChanged

    /**
     * Writes the full item text, such as "DIV_4", to PLLODIV_VAL.
     */
    private void pllodivItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_pllodivItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled == true && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PLLODIV_VAL", evt.getItem().toString());
        }
    }//GEN-LAST:event_pllodivItemStateChanged

    /**
     * Writes the item text as shown, for example "Fvco" or "SYSCLK".
     */
    private void roselItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_roselItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled == true && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE1", evt.getItem().toString());
        }
    }//GEN-LAST:event_roselItemStateChanged

    /**
     * Converts the shown name into the symbol value before writing it, so "SPLL" is stored as
     * "PLL".
     */
    private void noscItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_noscItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled == true && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_FNOSC", mapNOSC(evt.getItem().toString()));
        }
    }//GEN-LAST:event_noscItemStateChanged

    /**
     * One table used in both directions: the handler turns "SPLL" into "PLL" and "POSC" into
     * "PRI", and nosc_set turns "PLL" and "PRI" back. Any other name, such as "FRCDIV", "LPRC" or
     * "SOSC", passes through unchanged; a null argument throws NullPointerException at the switch.
     */
    private String mapNOSC(String val) {
        String rc = val;

        switch (val) {

            // Translates between the GUI names and the symbol value names (PRI <-> POSC, PLL <-> SPLL).

            case "PRI":
                rc = "POSC";
                break;

            case "POSC":
                rc = "PRI";
                break;

            case "PLL":
                rc = "SPLL";
                break;

            case "SPLL":
                rc = "PLL";
                break;


            default:
                break;
        }

        return rc;
    }

    /**
     * Writes the full "DIV_n" text to CONFIG_SYS_CLK_FRCDIV.
     */
    private void frcdivItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_frcdivItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled == true && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_SYS_CLK_FRCDIV", evt.getItem().toString());
        }
    }//GEN-LAST:event_frcdivItemStateChanged

    /**
     * Writes the Integer spinner value as text, for example "3".
     */
    private void rodivStateChanged(ChangeEvent evt) {//GEN-FIRST:event_rodivStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV1", rodiv.getValue().toString());
        }
    }//GEN-LAST:event_rodivStateChanged

    /**
     * Writes the trim step from 0 to 511 as text.
     */
    private void rotrimStateChanged(ChangeEvent evt) {//GEN-FIRST:event_rotrimStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM1", rotrim.getValue().toString());
        }
    }//GEN-LAST:event_rotrimStateChanged

    /**
     * Writes the SOSC frequency in Hz as text.
     */
    private void soscFreqStateChanged(ChangeEvent evt) {//GEN-FIRST:event_soscFreqStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", soscFreq.getValue().toString());
        }
    }//GEN-LAST:event_soscFreqStateChanged

    /**
     * Unlike the other handlers, this one also sets _refreshGUI and recomputes right away; the
     * recompute still runs only if _canRebuild has been re-armed.
     */
    private void refclkiFreqStateChanged(ChangeEvent evt) {//GEN-FIRST:event_refclkiFreqStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            _refreshGUI = true;
            _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN", refclkiFreq.getModel().getValue().toString());
            refreshTextLabels();
        }
    }//GEN-LAST:event_refclkiFreqStateChanged

    /**
     * Check boxes fire on both check and uncheck, so every toggle writes "y" or "n".
     */
    private void cb_refclk_enableItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cb_refclk_enableItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK1_ENABLE", "y");
            } else {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK1_ENABLE", "n");
            }
        }
    }//GEN-LAST:event_cb_refclk_enableItemStateChanged

    /**
     * Same "y"/"n" mapping as the enable box, for the output enable bit.
     */
    private void cb_refclk_oeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cb_refclk_oeItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK1_OE", "y");
            } else {
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK1_OE", "n");
            }
        }
    }//GEN-LAST:event_cb_refclk_oeItemStateChanged

    /**
     * Passes the raw POSC spinner value even when POSCMOD is OFF, while FRC uses a fixed 8000000
     * Hz; the dialog reports back through applyDividerChange.
     */
    private void autoCalculateActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoCalculateActionPerformed
        long initialTargetFrequency = 24000000;

        if (fplliclk.getSelectedItem().toString().contains("POSC")) {
            // Spawn the dialog
            AutoCalculateDialog.main(null, initialTargetFrequency, (long)poscFreq.getValue(), this);
        } else {
            // The clock selection is FRC for PLL
            // and we want to force the input frequency to FRC frequency
            AutoCalculateDialog.main(null, initialTargetFrequency, 8000000L, this);
        }
    }//GEN-LAST:event_autoCalculateActionPerformed

    /**
     * There is no SELECTED filter here, so one change fires two item events; both read
     * getSelectedItem(), which already returns the new item, so the same value is written twice.
     */
    private void poscmodItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_poscmodItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled) {
            _model.updateSymbol("CONFIG_POSCMOD", poscmod.getSelectedItem().toString());
        }
    }//GEN-LAST:event_poscmodItemStateChanged

    /**
     * Works out the input frequency from ROSEL the same way as refreshTextLabels, but POSC and
     * SOSC come straight from their spinners, without the OFF zeroing, and SYSCLK and Fvco are
     * parsed from their labels. The result comes back through applyRefClkChange.
     */
    private void autoCalculateRefClkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoCalculateRefClkActionPerformed
        long inputFrequency = 0;
        double targetFrequency = 0.0;

        long poscFrequency = (long) poscFreq.getValue();
        long soscFrequency = (long) soscFreq.getValue();
        long lprcFrequency = 32768;
        long frcFrequency = 8000000;
        // Requires lbl_sysClkFreq to hold an integer string; decimal text would throw
        // NumberFormatException.
        long sysClkFreq = Long.parseLong(lbl_sysClkFreq.getText());
        long frcDiv16 = frcFrequency / 16;
        long fvcoFreq = Long.parseLong(lbl_fvcoFreq1.getText());

        if (rosel.getSelectedItem().equals("FRC")) {
            inputFrequency = frcFrequency;
        } else if (rosel.getSelectedItem().equals("POSC")) {
            inputFrequency = poscFrequency;
        } else if (rosel.getSelectedItem().equals("LPRC")) {
            inputFrequency = lprcFrequency;
        } else if (rosel.getSelectedItem().equals("Fvco")) {
            inputFrequency = fvcoFreq;
        } else if (rosel.getSelectedItem().equals("SOSC")) {
            inputFrequency = soscFrequency;
        }
        if (rosel.getSelectedItem().equals("SYSCLK")) {
            inputFrequency = sysClkFreq;
        }
        if (rosel.getSelectedItem().equals("REFCLKI")) {
            inputFrequency = (long)refclkiFreq.getValue();
        }

        // The currently displayed reference clock output is the initial target frequency
        targetFrequency = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));

        // Spawn the dialog
        AutoCalculateRefClkDialog.main(null, _needI2SClock, _i2sBaudRate, _i2sMultiplier, targetFrequency, inputFrequency, (int) rodiv.getValue(), (int) rotrim.getValue(), this);
    }//GEN-LAST:event_autoCalculateRefClkActionPerformed

    /**
     * Empty; pressing the mouse on the SOSC spinner has no effect here.
     */
    private void soscFreqMousePressed(MouseEvent evt) {//GEN-FIRST:event_soscFreqMousePressed
    }//GEN-LAST:event_soscFreqMousePressed

    /**
     * Writes "ON" or "OFF" to CONFIG_SOSCEN.
     */
    private void fsoscenItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_fsoscenItemStateChanged
        // Change the corresponding symbol in the Model
        if (_eventsEnabled == true && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_SOSCEN", evt.getItem().toString());
        }
    }//GEN-LAST:event_fsoscenItemStateChanged

    /**
     * Skips the write when _model is null, and otherwise applies the same SELECTED filter as the
     * other combos.
     */
    private void fplliclkItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_fplliclkItemStateChanged

        if (_model != null) {
            // Change the corresponding symbol in the Model
            if ((_eventsEnabled == true) && evt.getStateChange() == ItemEvent.SELECTED) {
                _model.updateSymbol("CONFIG_PLLSRC", mapPLLSRC(evt.getItem().toString()));
            }
        }
    }//GEN-LAST:event_fplliclkItemStateChanged

    /**
     * Converts between "POSC" shown in the panel and "PRI" stored in the symbol, in both
     * directions; "FRC" and any other value pass through unchanged.
     */
    private String mapPLLSRC(String val) {
        String rc = val;

        switch (val) {

            // Translates between the GUI name and the symbol value name (PRI <-> POSC).

            case "PRI":
                rc = "POSC";
                break;

            case "POSC":
                rc = "PRI";
                break;

            default:
                break;
        }

        return rc;
    }

    /**
     * Writes "ON" or "OFF" to CONFIG_SOSCSEL.
     */
    private void soscselItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_soscselItemStateChanged

        // Change the corresponding symbol in the Model
        if ((_eventsEnabled == true) && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("CONFIG_SOSCSEL", evt.getItem().toString());
        }
    }//GEN-LAST:event_soscselItemStateChanged

    /**
     * Gates all model writes made by the control handlers; the *_set methods trigger those
     * handlers, so this decides whether setting a control also updates the model.
     */
    public void setEventsEnabled(boolean enable) {
        _eventsEnabled = enable;
    }

    /**
     * Stores both values as given; setI2SClockNeeded may later reset them to 0.
     */
    public void setI2SBaudAndMultiplier(int baudRate, int multiplier) {
        // values must be set to 0 if I2S module is disabled

        _i2sBaudRate = baudRate;
        _i2sMultiplier = multiplier;
    }

    /**
     * Looks up the symbol's current value in "core" by its ID. A value of "true" in any letter
     * case sets the flag and keeps the stored baud rate and multiplier; any other value clears the
     * flag and zeroes both.
     */
    public void setI2SClockNeeded(Symbol sym) {
        if (componentManager.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true")) {
            _needI2SClock = true;
        } else {
            _needI2SClock = false;
            _i2sBaudRate = 0;
            _i2sMultiplier = 0;
        }
    }

    /**
     * Order matters: source frequencies first, then the POSC mode check, PLL chain, USB, system
     * clock from NOSC, PBCLK, reference clock from ROSEL, control enabling and last the symbol
     * updates. Later steps read earlier results, such as sysClkFreq for the SYSCLK reference
     * input.
     */
    public void refreshTextLabels() {

        if (_canRebuild && _refreshGUI) {
            // Cleared before any work, so a listener fired by a control changed below cannot start
            // a second, nested recompute.
            _canRebuild = false; // do not rebuild (repaint) the component until repaint called again.

            long pbclkFrequency;
            long frcDivFreq;
            long soscFrequency;
            long lprcFrequency;

            // The spinner holds a Long; casting its Object value to long unboxes it.
            long poscFrequency = (long) poscFreq.getValue();

            if (poscmod.getSelectedItem().toString().contains("OFF")) {
                poscFrequency = 0;
            }

            soscFrequency = (long) soscFreq.getValue();
            if (fsoscen.getSelectedItem().toString().contains("OFF")) {
                soscFrequency = 0;
            }

            // LPRC is treated as a fixed 32768 Hz.
            lprcFrequency = 32768;
            // frc always 8M on this part
            long frcFrequency = 8000000;

            // Only a starting value; the NOSC branch below sets the real system clock.
            long sysClkFreq = poscFrequency;

            // "#.#" and "###.#" both give at most one decimal, while "#.##" gives up to two; none
            // of them groups thousands, and all use the locale's decimal mark.
            DecimalFormat singleDigitFormat = new DecimalFormat("#.#");
            DecimalFormat threeDigitFormat = new DecimalFormat("###.#");
            DecimalFormat fourDecimalFormat = new DecimalFormat("#.##");
            
            Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
            Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

            float uinFreq = 0f;
            float uvcoFreq = 0f;

            // Strips the prefix and parses the number, so "DIV_256" becomes 256; an item with
            // other text would throw NumberFormatException.
            int frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV_", ""));
            int pllmultVal = Integer.parseInt(pllmult.getSelectedItem().toString().replace("MUL_", ""));
            int pllodivVal = Integer.parseInt(pllodiv.getSelectedItem().toString().replace("DIV_", ""));
            // Integer division: 8000000 / 2 = 4000000, and DIV_256 gives 31250.
            frcDivFreq = (frcFrequency / frcdivVal);

            // Warnings are cleared first, so a POSC value that has become valid loses its red
            // colour and tooltip.
            lbl_poscFreq.setForeground(Color.black);
            lbl_poscFreq1.setForeground(Color.black);
            lbl_poscmod.setForeground(Color.black);
            poscmod.setToolTipText("");
            lbl_poscFreq.setToolTipText("");
            lbl_poscFreq1.setToolTipText("");
            lbl_poscmod.setToolTipText("");
            // Valid POSC ranges per mode: XT 3.5–10 MHz, HS 10–32 MHz, EC 4–50 MHz. OFF skips the
            // check because the frequency was already set to 0.
            if (poscmod.getSelectedItem().toString().equals("XT")) {
                if ((poscFrequency < 3500000) || (poscFrequency > 10000000)) {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3.5 Mhz and 10 Mhz");
                    lbl_poscFreq.setToolTipText("When in XT mode, POSC input frequency needs to be between 3.5 Mhz and 10 Mhz");
                    lbl_poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3.5 Mhz and 10 Mhz");
                }
            } else if (poscmod.getSelectedItem().toString().equals("HS")) {
                if ((poscFrequency < 10000000) || (poscFrequency > 32000000)) {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 32 Mhz");
                    lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 32 Mhz");
                    lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 32 Mhz");
                }
            } else if (poscmod.getSelectedItem().toString().equals("EC")) {
                if ((poscFrequency < 4000000) || (poscFrequency > 50000000)) {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
                    lbl_poscFreq.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
                    lbl_poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 50 Mhz");
                } else if (poscFrequency > 50000000) {
                    lbl_poscFreq.setForeground(Color.red);
                    lbl_poscmod.setForeground(Color.red);
                    poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
                    lbl_poscFreq.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
                    lbl_poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 50 Mhz");
                }
            }

            if (poscmod.getSelectedItem().toString().contains("OFF")) {
                lbl_poscFreq.setText("0");
                lbl_poscFreq1.setText("0");

            } else {
                lbl_poscFreq.setText(String.valueOf(poscFrequency));
                lbl_poscFreq1.setText(String.valueOf(poscFrequency));
            }

            // SOSC labels show 0 when SOSCEN is OFF because soscFrequency was zeroed above.
            lbl_soscFreq.setText(String.valueOf(soscFrequency));
            lbl_soscFreq1.setText(String.valueOf(soscFrequency));
            lbl_lprcFreq.setText(String.valueOf(lprcFrequency));
            lbl_lprcFreq1.setText(String.valueOf(lprcFrequency));
            lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));
            lbl_pllmult.setText(String.valueOf(pllmultVal));
            lbl_pllodiv.setText(String.valueOf(pllodivVal));

            // All source labels go back to plain here; the NOSC and ROSEL branches below make the
            // selected ones bold.
            lbl_poscFreq1.setFont(fourteenCalibri);
            lbl_soscFreq1.setFont(fourteenCalibri);
            lbl_lprcFreq1.setFont(fourteenCalibri);
            lbl_frcFreq1.setFont(fourteenCalibri);
            lbl_fvcoFreq.setFont(fourteenCalibri);
            lbl_sysClkFreq1.setFont(fourteenCalibri);

            lbl_finFreq.setFont(fourteenCalibri);
            lbl_USBFreq.setFont(fourteenCalibri);
            lbl_fpllFreq.setFont(fourteenCalibri);
            lbl_fvcoFreq1.setFont(fourteenCalibri);
            lbl_spllFreq1.setFont(fourteenCalibri);
            long plliFreq = 0;
            float finFreq = 0f;
            float fvcoFreq = 0f;
            float fpllFreq = 0f;
            long spllFreq = 0;

            // Colours are reset to black before the range checks, so only values still out of
            // range stay red.
            lbl_finFreq.setForeground(Color.BLACK);
            lbl_fvcoFreq.setForeground(Color.BLACK);
            lbl_USBFreq.setForeground(Color.BLACK);
            lbl_fpllFreq.setForeground(Color.BLACK);
            lbl_fvcoFreq1.setForeground(Color.BLACK);
            lbl_spllFreq1.setForeground(Color.BLACK);

            pllmult.setEnabled(false);

            pllodiv.setEnabled(false);

            autoCalculate.setEnabled(false);    

            // FRC trace with MUL_3 and DIV_1: plliFreq 8000000, finFreq 8.0, fvcoFreq 24.0,
            // fpllFreq 24.0, spllFreq 24000000.
            if (fplliclk.getSelectedItem().equals("FRC")) {
                pllmult.setEnabled(true);
                pllodiv.setEnabled(true);
                autoCalculate.setEnabled(true);

                plliFreq = frcFrequency;

                finFreq = (float) plliFreq / ((float) 1000000);
                fvcoFreq = finFreq * (float) pllmultVal;  // spec
                fpllFreq = fvcoFreq / (float) pllodivVal;
                // Long arithmetic with the multiply done first; the remainder is dropped, so
                // 8000000 × 3 / 256 gives 93750.
                spllFreq = plliFreq * pllmultVal / pllodivVal;

                if ((plliFreq < MIN_FIN_FREQ_HZ) || (plliFreq > MAX_FIN_FREQ_HZ)) {
                    lbl_finFreq.setForeground(Color.RED);
                }
                if ((fvcoFreq < MIN_FVCO_FREQ_M_HZ) || (fvcoFreq > MAX_FVCO_FREQ_M_HZ)) {
                    lbl_fvcoFreq.setForeground(Color.RED);
                }
                // The FRC branch requires fpll of at least 1 MHz and at most 25 MHz.
                if ((fpllFreq < 1.0f) || (fpllFreq > MAX_SPLL_FREQ_M_HZ)) {
                    lbl_fpllFreq.setForeground(Color.RED);
                }

            } else {
                pllmult.setEnabled(true);
                pllodiv.setEnabled(true);
                autoCalculate.setEnabled(true);

                // Uses POSC after the OFF zeroing; with POSCMOD OFF every PLL value becomes 0 and
                // Fin is marked red.
                plliFreq = poscFrequency;

                finFreq = (float) plliFreq / ((float) 1000000);
                fvcoFreq = finFreq * (float) pllmultVal; // spec
                fpllFreq = fvcoFreq / (float) pllodivVal;
                spllFreq = plliFreq * pllmultVal / pllodivVal;

                if ((plliFreq < MIN_FIN_FREQ_HZ) || (plliFreq > MAX_FIN_FREQ_HZ)) {
                    lbl_finFreq.setForeground(Color.RED);
                }
                if ((fvcoFreq < MIN_FVCO_FREQ_M_HZ) | (fvcoFreq > MAX_FVCO_FREQ_M_HZ)) {
                    lbl_fvcoFreq.setForeground(Color.RED);
                }
                // Here the lower bound is MIN_SPLL_FREQ_M_HZ, which is 0, so only the 25 MHz upper
                // limit can mark fpll red.
                if ((fpllFreq < MIN_SPLL_FREQ_M_HZ) || (fpllFreq > MAX_SPLL_FREQ_M_HZ)) {
                    lbl_fpllFreq.setForeground(Color.RED);
                }
            }

                // Fin with one decimal; Fvco and fpll are formatted the same way, so 96.0 shows as
                // "96".
                lbl_finFreq.setText(singleDigitFormat.format(finFreq));
                lbl_fvcoFreq.setText(threeDigitFormat.format(fvcoFreq));
                lbl_fpllFreq.setText(threeDigitFormat.format(fpllFreq));
                // Computed in whole Hz from plliFreq, so a Fvco of 24.5 MHz gives 24500000 Hz.
                // This value also feeds the reference clock when ROSEL is Fvco and is what
                // autoCalculateRefClkActionPerformed reads back from lbl_fvcoFreq1.
                long Fvco_FreqLong = plliFreq * pllmultVal;
                lbl_fvcoFreq1.setText(String.valueOf(Fvco_FreqLong));
                lbl_spllFreq1.setText(String.valueOf(spllFreq));
                
            lbl_spllFreq1.setFont(fourteenCalibri);
   
            // The lower-column source labels go back to plain before the NOSC choice makes one of
            // them bold.
            lbl_poscFreq.setFont(fourteenCalibri);
            lbl_soscFreq.setFont(fourteenCalibri);
            lbl_lprcFreq.setFont(fourteenCalibri);
            lbl_frcdivFreq.setFont(fourteenCalibri);

            // The cast applies to fvcoFreq before the division, so the fraction is dropped and the
            // halving is done on whole numbers: 96.0 gives 48, 24.0 gives 12, and 97.9 gives 48.
            long usbFreq = (long)fvcoFreq/2;

            lbl_USBFreq.setText(threeDigitFormat.format(usbFreq));
            // Compares the whole-MHz long with 48.0; any other result draws the label in red.
            if (usbFreq != USB_FREQ_M_HZ) {
                lbl_USBFreq.setForeground(Color.RED);
            }

            // Picks the system clock source named by NOSC and makes its source label bold.
            if (nosc.getSelectedItem().equals("FRCDIV") || nosc.getSelectedItem().equals("FRC")) {
                sysClkFreq = frcDivFreq;
                lbl_frcdivFreq.setFont(fourteenCalibriBold);
            } else if (nosc.getSelectedItem().equals("LPRC")) {
                sysClkFreq = lprcFrequency;
                lbl_lprcFreq.setFont(fourteenCalibriBold);
            } else if (nosc.getSelectedItem().equals("POSC")) {
                sysClkFreq = poscFrequency;
                
                // POSC is already 0 when OFF, so this check repeats that rule for the system
                // clock.
                if (poscmod.getSelectedItem().toString().contains("OFF")) {
                    sysClkFreq = 0;
                }
                lbl_poscFreq.setFont(fourteenCalibriBold);
            } else if (nosc.getSelectedItem().equals("SOSC")) {
                sysClkFreq = soscFrequency;
                lbl_soscFreq.setFont(fourteenCalibriBold);
            } else if (nosc.getSelectedItem().equals("SPLL")) {
                // SPLL uses the integer Hz value computed in the PLL branch, not the MHz float.
                sysClkFreq = spllFreq;
                lbl_spllFreq1.setFont(fourteenCalibriBold);
            }

            // Only the colour shows the over-limit warning; the value is still displayed and
            // pushed to SYS_CLK_FREQ.
            if (sysClkFreq > MAX_SYS_CLK_FREQ_HZ) {
                lbl_sysClkFreq.setForeground(Color.red);
            } else {
                lbl_sysClkFreq.setForeground(Color.black);
            }

            lbl_sysClkFreq.setText(String.valueOf(sysClkFreq));
            lbl_sysClkFreq1.setText(String.valueOf(sysClkFreq));
            // PBCLK equals the system clock; no divider is applied to it here.
            pbclkFrequency = sysClkFreq;

            lbl_pbClkFreq.setText(String.valueOf(pbclkFrequency));
            lbl_pbClkFreq.setEnabled(true);

            double refClkFrequency = 0.0;
            // Disabled by default and enabled again only in the REFCLKI branch below.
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
            } else if (rosel.getSelectedItem().equals("Fvco")) {
                // Uses the whole-Hz Fvco computed above, not the one-decimal MHz value.
                refClkFrequency = calculateRefClkFreq(Fvco_FreqLong);
                lbl_fvcoFreq1.setFont(fourteenCalibriBold);
            } else if (rosel.getSelectedItem().equals("SOSC")) {
                refClkFrequency = calculateRefClkFreq(soscFrequency);
                lbl_soscFreq1.setFont(fourteenCalibriBold);
            }
            // Uses the sysClkFreq chosen from NOSC above, so it must come after that selection.
            if (rosel.getSelectedItem().equals("SYSCLK")) {
                refClkFrequency = calculateRefClkFreq(sysClkFreq);
                lbl_sysClkFreq1.setFont(fourteenCalibriBold);
            }
            if (rosel.getSelectedItem().equals("REFCLKI")) {
                refclkiFreq.setEnabled(true);
                // The (Long) cast depends on refclkiFreq having a Long-valued model.
                long refclkinputFreq = (Long) (refclkiFreq.getValue());
                refClkFrequency = calculateRefClkFreq(refclkinputFreq);
            }
            // When the reference clock is disabled, its output is 0 whatever the source.
            if (cb_refclk_enable.isSelected() == false) {
                refClkFrequency = 0;
            }
            if (refClkFrequency > MAX_REF_CLK_FREQ_HZ) {
                lbl_refClkFreq.setForeground(Color.RED);
            } else {
                lbl_refClkFreq.setForeground(Color.BLACK);
            }
            // At most two decimals, for example 2666666.666 shows as "2666666.67" and 0 shows as
            // "0".
            lbl_refClkFreq.setText(fourDecimalFormat.format(refClkFrequency));
            // All reference clock controls follow the enable box; refclkiFreq is enabled only when
            // REFCLKI is also selected above.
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

            // "OFF" and "ON" only change which tooltip text is shown.
            if (soscsel.getSelectedItem().toString().equals("OFF")) {
                soscsel.setToolTipText("SOSC pins configured for Crystal mode.");
            } else {
                soscsel.setToolTipText("SCLKI pin configured for Digital mode.");
            }

            //  Notify modules of frequency change
            long refClkFreq = (long)refClkFrequency;
            // The reference clock was truncated to whole Hz above; all three values go through
            // updateSymbolFreq to the "core" symbols.
            updateSymbolFreq("SYS_CLK_FREQ", sysClkFreq);
            updateSymbolFreq("CONFIG_SYS_CLK_REFCLK1_FREQ", refClkFreq);
            updateSymbolFreq("CONFIG_SYS_CLK_PBCLK_FREQ", pbclkFrequency);        
        }
    }

    /**
     * Returns without doing anything for a null name; otherwise the frequency is cast to int and
     * written as a decimal string.
     */
    private void updateSymbolFreq(String symName, long freq) {
        if (symName == null) {
            return;
        }

        // update the module symbol with new values.
        componentManager.setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }
    /**
     * Output is input / (2 × (RODIV + ROTRIM/512)). With RODIV 1 and ROTRIM 256 the divider is 3,
     * so 8000000 Hz gives 2666666.67 Hz; with RODIV 2 and ROTRIM 0 the divider is 4, so 8000000 Hz
     * gives 2000000 Hz.
     */
    private double calculateRefClkFreq(long inputFrequency) {
        int rodivVal = (int) rodiv.getValue();
        int rotrimVal = (int) rotrim.getValue();
        double divider;
        double outputFreq;

        divider = 2 * ((double) rodivVal + ((double) rotrimVal / 512));
        outputFreq = (double) inputFrequency / divider;
        // RODIV 0 means pass-through: the input is returned unchanged, which also replaces the
        // infinite result the division would give when ROTRIM is also 0.
        if (rodivVal <= 0.0f) {
            outputFreq = inputFrequency;
        }
        // We cannot return an integer data type or we may overflow
        return outputFreq;
    }

    /**
     * Each setter below only selects or sets a value in its control; the control's own listener
     * then writes to the model only if _eventsEnabled is true.
     */
    public void poscmod_set(String val) {
        poscmod.setSelectedItem(val);
    }

    /**
     * Expects the full item text such as "MUL_6"; a value that is not in the list leaves the
     * selection unchanged.
     */
    public void fpllimult_set(String val) {
        pllmult.setSelectedItem(val);
    }

    public void fpllodiv_set(String val) {
        pllodiv.setSelectedItem(val);
    }

    /**
     * Only the exact string "true" checks the box; any other value unchecks it.
     */
    public void cb_refclk_oe_set(String val) {
        cb_refclk_oe.setSelected(val.equals("true"));
    }

    /**
     * Parsed as a Long to match the spinner's Long model; text that is not a number throws
     * NumberFormatException.
     */
    public void sp_refclk_value_set(String val) {
        refclkiFreq.setValue(Long.parseLong(val));
    }

    /**
     * Checking or unchecking fires the enable box's listener, which writes "y" or "n" if events
     * are enabled.
     */
    public void cb_refclk_enable_set(String val) {
        cb_refclk_enable.setSelected(val.equals("true"));
    }

    /**
     * Expects one of the exact ROSEL names, such as "POSC" or "SYSCLK".
     */
    public void rosel_set(String val) {
        rosel.setSelectedItem(val);
    }

    /**
     * Turns symbol names into the names shown in the panel, for example "PLL" becomes "SPLL" and
     * "PRI" becomes "POSC".
     */
    public void nosc_set(String val) {
        nosc.setSelectedItem(mapNOSC(val));
    }

    /**
     * Stored as a Long, because the POSC spinner model and its casts need that type.
     */
    public void poscFreq_set(String val) {
        poscFreq.setValue(Long.parseLong(val));
    }

    /**
     * Parsed as an Integer to match the rodiv model; calculateRefClkFreq casts it back to int.
     */
    public void rodiv_set(String val) {
        rodiv.setValue(Integer.parseInt(val));
    }

    /**
     * Parsed as an Integer to match the rotrim model, which allows 0 to 511.
     */
    public void rotrim_set(String val) {
        rotrim.setValue(Integer.parseInt(val));
    }

    /**
     * Stored as a Long to match the SOSC spinner model.
     */
    public void soscFreq_set(String val) {
        soscFreq.setValue(Long.parseLong(val));
    }

    /**
     * Expects "ON" or "OFF"; any other value leaves the selection unchanged.
     */
    public void fsoscen_set(String val) {
        fsoscen.setSelectedItem(val);
    }

    public void soscsel_set(String val) {
        soscsel.setSelectedItem(val);
    }

    /**
     * Expects the full "DIV_n" text, for example "DIV_8".
     */
    public void frcdiv_set(String val) {
        frcdiv.setSelectedItem(val);
    }

    /**
     * Turns the symbol value "PRI" into "POSC" before selecting it; "FRC" passes through
     * unchanged.
     */
    public void fplliclk_set(String val) {
        fplliclk.setSelectedItem(mapPLLSRC(val));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton autoCalculate;
    private JButton autoCalculateRefClk;
    private JLabel background;
    private JCheckBox cb_refclk_enable;
    private JCheckBox cb_refclk_oe;
    /**
     * The combos are declared without a type argument; callers read their values through
     * getSelectedItem().toString() or compare them with equals.
     */
    private JComboBox fplliclk;
    private JComboBox frcdiv;
    private JComboBox fsoscen;
    private JLayeredPane jLayeredPane1;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz11;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz14;
    private JLabel lbl_Hz16;
    private JLabel lbl_Hz17;
    private JLabel lbl_Hz18;
    private JLabel lbl_Hz19;
    private JLabel lbl_Hz2;
    private JLabel lbl_Hz3;
    private JLabel lbl_Hz4;
    private JLabel lbl_Hz5;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz9;
    private JLabel lbl_M;
    private JLabel lbl_MHz1;
    private JLabel lbl_MHz2;
    private JLabel lbl_MHz3;
    private JLabel lbl_N;
    private JLabel lbl_USBFreq;
    private JLabel lbl_finFreq;
    private JLabel lbl_fpllFreq;
    private JLabel lbl_frcFreq1;
    private JLabel lbl_frcdivFreq;
    private JLabel lbl_fvcoFreq;
    private JLabel lbl_fvcoFreq1;
    private JLabel lbl_lprcFreq;
    private JLabel lbl_lprcFreq1;
    private JLabel lbl_pbClkFreq;
    private JLabel lbl_pllmult;
    private JLabel lbl_pllodiv;
    private JLabel lbl_poscFreq;
    private JLabel lbl_poscFreq1;
    private JLabel lbl_poscmod;
    private JLabel lbl_refClkFreq;
    private JLabel lbl_soscFreq;
    private JLabel lbl_soscFreq1;
    private JLabel lbl_soscel1;
    private JLabel lbl_soscsel;
    private JLabel lbl_spllFreq1;
    private JLabel lbl_sysClkFreq;
    private JLabel lbl_sysClkFreq1;
    /**
     * Holds the NOSC names shown in the panel, not the symbol values.
     */
    private JComboBox nosc;
    private JComboBox pllmult;
    private JComboBox pllodiv;
    /**
     * Long-valued spinner read by both refreshTextLabels and the two Auto-Calculate handlers.
     */
    private JSpinner poscFreq;
    private JComboBox poscmod;
    private JSpinner refclkiFreq;
    /**
     * Integer-valued spinner; setting it from code fires rodivStateChanged.
     */
    private JSpinner rodiv;
    private JComboBox rosel;
    private JSpinner rotrim;
    private JSpinner soscFreq;
    /**
     * Only its tooltip depends on the selected value in refreshTextLabels.
     */
    private JComboBox soscsel;
    // End of variables declaration//GEN-END:variables

}
