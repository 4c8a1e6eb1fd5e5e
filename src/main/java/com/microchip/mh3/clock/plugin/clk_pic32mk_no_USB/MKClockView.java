/*
 * Swing panel that edits a microcontroller clock tree: oscillator sources, the system PLL, four
 * peripheral bus clocks and four reference clock outputs. User edits flow out through event
 * handlers to _model.updateSymbol, with display names mapped to symbol values by the map* helpers.
 * Model values flow back in through the public *_set methods, which use the same helpers in
 * reverse. refreshTextLabels recomputes every frequency from widget state, writes the results to
 * "core" symbols through updateSymbolFreq, and then calls refreshPeripheralClockDisplay and
 * refreshReferenceClockDisplay. The flags _canRebuild and _refreshGUI gate that recompute, and
 * _eventsEnabled stops handlers from echoing the view's own writes back to the model.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import java.awt.Graphics;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.awt.Component;
import javax.swing.SwingUtilities;
import com.microchip.h3.database.symbol.Symbol;
import java.text.DecimalFormat;

/**
 * Clock view for one device family. The two listener interfaces let the auto-calculate dialogs
 * push chosen PLL divider or reference clock settings back into this panel. All widgets sit at
 * absolute positions on one layered pane over a background image. Per-clock controls for PBCLK
 * 1/2/4/6 and REFCLK 1-4 share the same bounds, and the refresh methods hide all of them and then
 * show only the set for the selected radio button.
 */
public class MKClockView extends ClockView implements ApplyChangeListener, USBPApplyChangeListener {

    /**
     * When false, every handler that guards on it ignores control changes. It must be true again
     * before user edits can reach the model.
     * While false, every handler below ignores widget events, so values pushed into widgets from
     * the model do not echo back as symbol updates.
     * Cleared around symbol writes made by this view so that listeners checking getEventsEnabled
     * can skip the changes the view itself causes.
     */
    private boolean _eventsEnabled = true;
    /**
     * One-shot permit for refreshTextLabels. The refresh clears it on entry, and it is set again
     * only by paintComponent or by setRefreshGUI(true). Any refresh triggered while a refresh is
     * already running, for example by a spinner change listener, therefore returns at once instead
     * of recursing.
     */
    private boolean _canRebuild = true;
    /**
     * Second gate for refreshTextLabels. The apply* methods clear it while they set several combo
     * boxes, so no refresh runs on a half-updated PLL setting. They then re-arm it and refresh
     * once.
     */
    private boolean _refreshGUI = true;
    /**
     * When true, the next paintComponent refreshes all labels and then clears the flag.
     * setRefocusRefresh sets it.
     */
    private boolean _refocusRefresh = true;
    /**
     * Last text value of refclkix1 entered with events enabled. refreshTextLabels writes it back
     * into the spinner on every refresh. It stays null until that spinner first changes, and while
     * null the spinner keeps its model default of 32768. The fields for spinners 2 to 4 work the
     * same way.
     */
    private String refclkixLabel1 = null;
    private String refclkixLabel2 = null;
    private String refclkixLabel3 = null;
    private String refclkixLabel4 = null;
    /**
     * Set from the I2S symbol by setI2SClockNeeded. autoCalculateRefClkActionPerformed passes it
     * to the reference clock dialog only when reference clock 1 is selected, and forces false for
     * clocks 2 to 4.
     */
    private boolean _needI2SClock = false;
    /**
     * Stored by setI2SBaudAndMultiplier and reset to 0 together with _i2sMultiplier when
     * setI2SClockNeeded finds the I2S clock is not needed.
     */
    private int _i2sBaudRate = 0;
    private int _i2sMultiplier = 0;
    /**
     * Component manager captured once at construction. Writes from this field go to the "core"
     * component through setSymbolUserValue, while most reads in the *_set methods fetch the
     * manager again through Database.get().
     */
    private ComponentManager dB = Database.get().getComponentManager();
    /**
     * Localized strings for labels, tooltips and tab titles. initComponents also loads a local
     * bundle with the same base name partway through, so both resolve the same keys.
     */
    public ResourceBundle bundle =
            ResourceBundle.getBundle("com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/Bundle");
    /**
     * Makes the four peripheral clock radio buttons mutually exclusive. The selected button
     * decides which PBCLK divider and enable box refreshPeripheralClockDisplay shows.
     * ButtonGroupReferenceClock does the same for the reference clock controls.
     */
    private ButtonGroup ButtonGroupPeripheralClock;
    private ButtonGroup ButtonGroupReferenceClock;
    private JButton autoCalculate;
    private JButton autoCalculateRefClk;
    private JLabel background;
    private JLabel bg_pbclk1;
    private JLabel bg_pbclk2;
    private JLabel bg_pbclk4;
    private JLabel bg_pbclk6;
    private JLabel bg_refclk1;
    private JLabel bg_refclk2;
    private JLabel bg_refclk3;
    private JLabel bg_refclk4;
    private JCheckBox cb_pbclk_enable1;
    private JCheckBox cb_pbclk_enable2;
    private JCheckBox cb_pbclk_enable4;
    private JCheckBox cb_pbclk_enable6;
    private JCheckBox cb_refclk_enable1;
    private JCheckBox cb_refclk_enable2;
    private JCheckBox cb_refclk_enable3;
    private JCheckBox cb_refclk_enable4;
    private JCheckBox cb_refclkoe1;
    private JCheckBox cb_refclkoe2;
    private JCheckBox cb_refclkoe3;
    private JCheckBox cb_refclkoe4;
    private JComboBox fcksm;
    /**
     * Oscillator selection shown with display names. Handlers and fnosc_set translate between
     * those names and symbol values with mapFNOSC, which swaps FRC and FRCDIV.
     */
    private JComboBox fnosc;
    private JComboBox fplliclk;
    private JComboBox fpllidiv;
    /**
     * PLL multiplier combo with items "MUL_1" to "MUL_128". refreshTextLabels strips the "MUL_"
     * prefix to get the integer factor, and applyDividerChange rebuilds the item text from an int.
     */
    private JComboBox fpllmult;
    private JComboBox fpllodiv;
    private JComboBox fpllrng;
    private JComboBox frcdiv;
    private JComboBox fsoscen;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane5;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz11;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz15;
    private JLabel lbl_Hz16;
    private JLabel lbl_Hz18;
    private JLabel lbl_Hz19;
    private JLabel lbl_Hz20;
    private JLabel lbl_Hz3;
    private JLabel lbl_Hz4;
    private JLabel lbl_Hz5;
    private JLabel lbl_Hz6;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_Hz9;
    private JLabel lbl_M;
    private JLabel lbl_M1;
    private JLabel lbl_MHz1;
    private JLabel lbl_MHz3;
    private JLabel lbl_MHz6;
    private JLabel lbl_N;
    private JLabel lbl_N2;
    private JLabel lbl_To;
    private JLabel lbl_To1;
    private JLabel lbl_fcksm;
    private JLabel lbl_finMHz;
    private JLabel lbl_fpllMHz;
    private JLabel lbl_frcFreq1;
    private JLabel lbl_frcdivFreq;
    private JLabel lbl_fvcoMHz;
    private JLabel lbl_osciofnc;
    private JLabel lbl_pbclkNum;
    private JLabel lbl_pbclkx;
    private JLabel lbl_pbxdiv;
    private JLabel lbl_plliclk;
    private JLabel lbl_pllinputdiv;
    private JLabel lbl_pllmultiplier;
    private JLabel lbl_plloutputdiv;
    private JLabel lbl_poscFreq;
    private JLabel lbl_poscFreq1;
    private JLabel lbl_poscmod;
    private JLabel lbl_refClkOxFreq;
    private JLabel lbl_refclkNum;
    private JLabel lbl_refclkox;
    private JLabel lbl_rodivx;
    private JLabel lbl_roselx;
    private JLabel lbl_rotrim1;
    private JLabel lbl_tooltip1;
    private JLabel lbl_tooltip2;
    private JLabel lbl_tooltip3;
    private JLabel lbl_tooltip4;
    private JLabel lprc_res;
    private JLabel lprc_res1;
    private JComboBox osciofnc;
    private JLabel pbclk1Freq;
    private JRadioButton pbclk_sel1;
    private JRadioButton pbclk_sel2;
    private JRadioButton pbclk_sel4;
    private JRadioButton pbclk_sel6;
    private JLabel pbclkxFreq;
    /**
     * Divider spinners for PBCLK1, 2, 4 and 6 all share one position. Their models hold Integer
     * values from 1 to 128, which refreshPeripheralClockDisplay casts straight to Integer.
     */
    private JSpinner peripheralBusClkDiv1;
    private JSpinner peripheralBusClkDiv2;
    private JSpinner peripheralBusClkDiv4;
    private JSpinner peripheralBusClkDiv6;
    /**
     * Primary oscillator frequency in Hz. Its model holds Long values, and several methods rely on
     * that when they cast getValue() to Long or long.
     */
    private JSpinner poscfrequency;
    private JComboBox poscmod;
    private JRadioButton refclk_sel1;
    private JRadioButton refclk_sel2;
    private JRadioButton refclk_sel3;
    private JRadioButton refclk_sel4;
    /**
     * External REFCLKI input frequency for reference clock 1, used only when rosel1 selects
     * "REFCLKI". The four refclkix spinners overlap, and only the selected clock's spinner is made
     * visible.
     */
    private JSpinner refclkix1;
    private JSpinner refclkix2;
    private JSpinner refclkix3;
    private JSpinner refclkix4;
    /**
     * Reference clock divider spinners, Integer 0 to 65534. A value of 0 makes the refresh pass
     * the source frequency through unchanged and shows the matching lbl_tooltip label.
     */
    private JSpinner refoscdiv1;
    private JSpinner refoscdiv2;
    private JSpinner refoscdiv3;
    private JSpinner refoscdiv4;
    /**
     * Reference clock source combos with display names. mapROSEL converts them to and from symbol
     * values, and refreshReferenceClockDisplay matches these names to pick the input frequency.
     */
    private JComboBox rosel1;
    private JComboBox rosel2;
    private JComboBox rosel3;
    private JComboBox rosel4;
    private JLabel sosc_res;
    private JLabel sosc_res1;
    private JSpinner soscfrequency;
    private JLabel spll_res;
    private JLabel spll_res1;
    private JLabel sysclk_res;
    private JLabel sysclk_res1;
    private JTabbedPane tabPane_pb;
    private JTabbedPane tabPane_refclk;
    /**
     * Reference clock trim spinners, Integer 0 to 511. The refresh adds trim/512 to the divider,
     * so each trim step adds a 512th of one divider unit.
     */
    private JSpinner trimvalue1;
    private JSpinner trimvalue2;
    private JSpinner trimvalue3;
    private JSpinner trimvalue4;
    private JSpinner trimvalue5;
    private JSpinner trimvalue6;
    private JTextArea txt_pbclkPeripherals;
    private JTextArea txt_refclkPeripherals;

    /**
     * Constructor for initializing the GUI
     * @param   model
     */
    public MKClockView(ClockModel model) {
        // ClockView receives the model first. The handlers test _model for null, so events fired
        // before it is set are ignored.
        super(model);

        // Creates and places every widget and wires its listeners before the button groups below
        // are filled.
        initComponents();
        // initComponents has already added these radio buttons to the same groups, so this adds
        // them a second time.
        ButtonGroupPeripheralClock.add(pbclk_sel1);
        ButtonGroupPeripheralClock.add(pbclk_sel2);
        ButtonGroupPeripheralClock.add(pbclk_sel4);
        ButtonGroupPeripheralClock.add(pbclk_sel6);

        ButtonGroupReferenceClock.add(refclk_sel1);
        ButtonGroupReferenceClock.add(refclk_sel2);
        ButtonGroupReferenceClock.add(refclk_sel3);
        ButtonGroupReferenceClock.add(refclk_sel4);
    }

    /**
     * Paints the view and, on the first paint after a refocus, refreshes the text labels.
     * @param   g
     * @return  void
     */
    @Override
    public void paintComponent(Graphics g) {

        // Lets Swing paint the background and children before labels are refreshed, so a refresh
        // that changes text only schedules a repaint.
        super.paintComponent(g);
        // Each paint re-arms the one-shot permit, so a model change that was blocked during a
        // refresh is applied no later than the next paint.
        _canRebuild = true;

        // Label refresh runs on only the first paint after setRefocusRefresh(true). Later paints
        // just re-arm _canRebuild.
        if (_refocusRefresh) {

            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * After receiving a notification that there is a change in the plugin,
     * this method called to change the clock value.
     * @param   pllidiv, pllmult, pllodiv
     * @return  void
     */
    @Override
    public void applyDividerChange(int pllidiv, int pllmult, int pllodiv) {

        // Blocks refreshTextLabels while the three PLL combos and fnosc change one by one.
        // Otherwise a callback could compute SPLL from a mix of old and new dividers.
        _refreshGUI = false;
        // Item text is rebuilt from the int, for example pllmult 40 gives "MUL_40". Setting a
        // value that is not in the list leaves a non-editable JComboBox unchanged. Events stay
        // enabled, so each change also reaches the model through its item handler.
        fpllmult.setSelectedItem("MUL_" + String.valueOf(pllmult));
        fpllodiv.setSelectedItem("DIV_" + String.valueOf(pllodiv));
        fpllidiv.setSelectedItem("DIV_" + String.valueOf(pllidiv));

        // A divider result is meant to drive the system clock, so the oscillator is switched to
        // the PLL output at the same time.
        fnosc.setSelectedItem("SPLL");

        // The spinner model holds Long, so this cast matches its value type.
        long poscFreq = (Long) poscfrequency.getValue();
        long frcFreq = 8000000L;
        float finFreq = 0f;

        // The PLL input frequency in MHz is the selected input clock divided by the input divider.
        // For example, POSC 12000000 Hz with pllidiv 2 gives 6.0 MHz.
        if (fplliclk.getSelectedItem().toString().contains("POSC")) {

            finFreq = (float) poscFreq / pllidiv / 1000000f;
        } else {

            finFreq = (float) frcFreq / pllidiv / 1000000f;
        }

        // The ranges overlap and the first match wins. For 9 MHz, 5-10 is chosen before 8-16, and
        // for 12 MHz the first test fails and 8-16 is chosen.
        if ((finFreq >= 5.0) && (finFreq <= 10.0)) {

            fpllrng.setSelectedItem("5-10 Mhz");
        } else if ((finFreq >= 8.0) && (finFreq <= 16.0)) {

            fpllrng.setSelectedItem("8-16 Mhz");
        } else if ((finFreq >= 13.0) && (finFreq <= 26.0)) {

            fpllrng.setSelectedItem("13-26 Mhz");
        } else if ((finFreq >= 21.0) && (finFreq <= 42.0)) {

            fpllrng.setSelectedItem("21-42 Mhz");
        } else if ((finFreq >= 34.0) && (finFreq <= 64.0)) {

            fpllrng.setSelectedItem("34-64 Mhz");
        } else if ((finFreq >= 54.0) && (finFreq <= 64.0)) {

            fpllrng.setSelectedItem("54-64 Mhz");
        } else {

            // Any input below 5 MHz or above 64 MHz selects Bypass. For example, FRC 8000000 Hz
            // with pllidiv 8 gives 1 MHz.
            fpllrng.setSelectedItem("Bypass");
        }

        // Re-arms both _refreshGUI and _canRebuild so the following refresh is sure to run even if
        // an earlier refresh consumed the permit.
        setRefreshGUI(true);
        refreshTextLabels();
        // Publishes the system clock using the text refreshTextLabels has just written into
        // sysclk_res, so the refresh must come first.
        dB.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", sysclk_res.getText());
    }

    /**
     * This API is used to call when the USB PLL changes.
     * @param   pllidivVal, pllmultVal, pllodivVal
     * @return  void
     */
    @Override
    public void applyUSBDividerChange(int pllidivVal, int pllmultVal, int pllodivVal) {

        // The three divider values are not read here. The USB change only forces the oscillator to
        // SPLL, with refreshes blocked while fnosc changes.
        _refreshGUI = false;

        fnosc.setSelectedItem("SPLL");
        // Sets the flag directly rather than through setRefreshGUI, so _canRebuild is not
        // re-armed. The refresh below runs only if a paint or an earlier setRefreshGUI(true) left
        // the permit set.
        _refreshGUI = true;

        refreshTextLabels();
    }

    /**
     * This API is used to call when the Reference clock changes.
     * @param   rodivider, rotrimValue
     * @return  void
     */
    @Override
    public void applyRefClkChange(int rodivider, int rotrimValue) {

        // Blocks refreshes while the divider and trim spinners change, so their change handlers do
        // not recompute with only one of the two values updated.
        _refreshGUI = false;

        // Defaults to reference clock 1. This covers both refclk_sel1 being selected and no button
        // being selected.
        JSpinner rodiv = refoscdiv1;
        JSpinner rotrim = trimvalue1;

        if (refclk_sel2.isSelected()) {

            rodiv = refoscdiv2;
            rotrim = trimvalue2;
        } else if (refclk_sel3.isSelected()) {

            rodiv = refoscdiv3;
            rotrim = trimvalue3;
        } else if (refclk_sel4.isSelected()) {

            rodiv = refoscdiv4;
            rotrim = trimvalue4;
        }

        // setValue fires the spinner's change handler, which sends CONFIG_SYS_CLK_RODIVn and then
        // CONFIG_SYS_CLK_ROTRIMn to the model while events are enabled.
        rodiv.setValue(rodivider);
        rotrim.setValue(rotrimValue);

        // Re-arms the permit and recomputes, so lbl_refClkOxFreq holds the output frequency for
        // the new divider and trim before it is parsed below.
        setRefreshGUI(true);
        refreshTextLabels();

        // The label is formatted with "#.##", whose decimal separator follows the default locale.
        // A comma is replaced so that Double.parseDouble accepts it; for example, "1234,56"
        // becomes 1234.56.
        double refClkFreqDouble = Double.parseDouble(lbl_refClkOxFreq.getText().replace(',', '.'));
        long refClkFreq = (long) refClkFreqDouble;

        // Writes the truncated frequency only to the symbol of the selected reference clock. If no
        // radio button is selected, nothing is written.
        if (refclk_sel1.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK1_FREQ", String.valueOf(refClkFreq));
        } else if (refclk_sel2.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK2_FREQ", String.valueOf(refClkFreq));
        } else if (refclk_sel3.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK3_FREQ", String.valueOf(refClkFreq));
        } else if (refclk_sel4.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK4_FREQ", String.valueOf(refClkFreq));
        }
    }

    /**
     * Builds every widget, sets its model, font and tooltip, attaches listeners, and places it at
     * fixed bounds on jLayeredPane1. Within one layer of a JLayeredPane, components added earlier
     * paint above later ones. The background image added near the end therefore lies beneath the
     * controls added before it.
     */
    private void initComponents() {
        this.ButtonGroupPeripheralClock = new ButtonGroup();
        this.ButtonGroupReferenceClock = new ButtonGroup();
        this.jLayeredPane1 = new JLayeredPane();
        this.refclkix1 = new JSpinner();
        this.refclkix2 = new JSpinner();
        this.refclkix3 = new JSpinner();
        this.refclkix4 = new JSpinner();
        this.lbl_Hz18 = new JLabel();
        this.lbl_poscFreq1 = new JLabel();
        this.lbl_frcFreq1 = new JLabel();
        this.lbl_Hz19 = new JLabel();
        this.lbl_Hz12 = new JLabel();
        this.lprc_res1 = new JLabel();
        this.sosc_res1 = new JLabel();
        this.lbl_Hz13 = new JLabel();
        this.pbclk1Freq = new JLabel();
        this.lbl_Hz20 = new JLabel();
        this.sysclk_res1 = new JLabel();
        this.lbl_Hz15 = new JLabel();
        this.lbl_Hz16 = new JLabel();
        this.spll_res = new JLabel();
        this.lbl_Hz9 = new JLabel();
        this.lbl_refclkNum = new JLabel();
        this.cb_refclk_enable1 = new JCheckBox();
        this.cb_refclk_enable2 = new JCheckBox();
        this.cb_refclk_enable3 = new JCheckBox();
        this.cb_refclk_enable4 = new JCheckBox();
        this.trimvalue1 = new JSpinner();
        this.trimvalue2 = new JSpinner();
        this.trimvalue3 = new JSpinner();
        this.trimvalue4 = new JSpinner();
        this.cb_refclkoe1 = new JCheckBox();
        this.cb_refclkoe2 = new JCheckBox();
        this.cb_refclkoe3 = new JCheckBox();
        this.cb_refclkoe4 = new JCheckBox();
        this.lbl_N = new JLabel();
        this.lbl_M = new JLabel();
        this.refoscdiv1 = new JSpinner();
        this.refoscdiv2 = new JSpinner();
        this.refoscdiv3 = new JSpinner();
        this.refoscdiv4 = new JSpinner();
        this.rosel1 = new JComboBox<>();
        this.rosel2 = new JComboBox<>();
        this.rosel3 = new JComboBox<>();
        this.rosel4 = new JComboBox<>();
        this.lbl_rodivx = new JLabel();
        this.lbl_N2 = new JLabel();
        this.lbl_refclkox = new JLabel();
        this.lbl_refClkOxFreq = new JLabel();
        this.lbl_Hz8 = new JLabel();
        this.autoCalculateRefClk = new JButton();
        this.lbl_pbclkNum = new JLabel();
        this.cb_pbclk_enable1 = new JCheckBox();
        this.cb_pbclk_enable2 = new JCheckBox();
        this.cb_pbclk_enable4 = new JCheckBox();
        this.cb_pbclk_enable6 = new JCheckBox();
        this.lbl_pbxdiv = new JLabel();
        this.pbclkxFreq = new JLabel();
        this.lbl_Hz3 = new JLabel();
        this.lbl_To1 = new JLabel();
        this.lbl_osciofnc = new JLabel();
        this.osciofnc = new JComboBox<>();
        this.peripheralBusClkDiv1 = new JSpinner();
        this.peripheralBusClkDiv2 = new JSpinner();
        this.peripheralBusClkDiv4 = new JSpinner();
        this.peripheralBusClkDiv6 = new JSpinner();
        this.lbl_roselx = new JLabel();
        this.lbl_pbclkx = new JLabel();
        this.lbl_poscmod = new JLabel();
        this.lbl_rotrim1 = new JLabel();
        this.lbl_tooltip1 = new JLabel();
        this.lbl_tooltip2 = new JLabel();
        this.lbl_tooltip3 = new JLabel();
        this.lbl_tooltip4 = new JLabel();
        this.jScrollPane2 = new JScrollPane();
        this.txt_pbclkPeripherals = new JTextArea();
        this.lbl_To = new JLabel();
        this.lbl_M1 = new JLabel();
        this.jScrollPane5 = new JScrollPane();
        this.txt_refclkPeripherals = new JTextArea();
        this.tabPane_pb = new JTabbedPane();
        this.bg_pbclk1 = new JLabel();
        this.bg_pbclk2 = new JLabel();
        this.bg_pbclk4 = new JLabel();
        this.bg_pbclk6 = new JLabel();
        this.tabPane_refclk = new JTabbedPane();
        this.bg_refclk1 = new JLabel();
        this.bg_refclk2 = new JLabel();
        this.bg_refclk3 = new JLabel();
        this.bg_refclk4 = new JLabel();
        this.fnosc = new JComboBox<>();
        this.lbl_fcksm = new JLabel();
        this.fcksm = new JComboBox<>();
        this.soscfrequency = new JSpinner();
        this.lbl_Hz1 = new JLabel();
        this.fsoscen = new JComboBox<>();
        this.lbl_pllinputdiv = new JLabel();
        this.lbl_finMHz = new JLabel();
        this.lbl_MHz3 = new JLabel();
        this.lbl_pllmultiplier = new JLabel();
        this.lbl_fvcoMHz = new JLabel();
        this.lbl_MHz1 = new JLabel();
        this.lbl_plloutputdiv = new JLabel();
        this.lbl_fpllMHz = new JLabel();
        this.fpllrng = new JComboBox<>();
        this.fplliclk = new JComboBox<>();
        this.fpllidiv = new JComboBox<>();
        this.fpllodiv = new JComboBox<>();
        this.autoCalculate = new JButton();
        this.lbl_plliclk = new JLabel();
        this.frcdiv = new JComboBox<>();
        this.poscfrequency = new JSpinner();
        this.lbl_Hz = new JLabel();
        this.fpllmult = new JComboBox<>();
        this.sysclk_res = new JLabel();
        this.poscmod = new JComboBox<>();
        this.lbl_Hz4 = new JLabel();
        this.lbl_poscFreq = new JLabel();
        this.lbl_Hz7 = new JLabel();
        this.lbl_frcdivFreq = new JLabel();
        this.lbl_Hz6 = new JLabel();
        this.sosc_res = new JLabel();
        this.lbl_Hz5 = new JLabel();
        this.spll_res1 = new JLabel();
        this.lbl_Hz11 = new JLabel();
        this.lprc_res = new JLabel();
        this.lbl_Hz10 = new JLabel();
        this.lbl_MHz6 = new JLabel();
        this.background = new JLabel();
        this.pbclk_sel1 = new JRadioButton();
        this.pbclk_sel2 = new JRadioButton();
        this.pbclk_sel4 = new JRadioButton();
        this.pbclk_sel6 = new JRadioButton();
        this.refclk_sel1 = new JRadioButton();
        this.refclk_sel2 = new JRadioButton();
        this.refclk_sel3 = new JRadioButton();
        this.refclk_sel4 = new JRadioButton();
        this.trimvalue5 = new JSpinner();
        this.trimvalue6 = new JSpinner();

        // Fixed panel size that matches the 1080 by 1200 layered pane and the background image
        // bounds set below.
        setBackground(new Color(255, 255, 255));
        setMaximumSize(new Dimension(1080, 1200));
        setMinimumSize(new Dimension(1090, 1200));
        setPreferredSize(new Dimension(1080, 1200));

        this.jLayeredPane1.setMaximumSize(new Dimension(1080, 1200));
        this.jLayeredPane1.setMinimumSize(new Dimension(1080, 1200));

        this.refclkix1.setFont(new Font("Arial", 0, 12));
        // Long-typed model with range 32000 to 1000000000 and step 1, so getValue returns Long.
        // refreshReferenceClockDisplay and autoCalculateRefClkActionPerformed both cast to that
        // type.
        this.refclkix1.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        // Starts disabled. refreshReferenceClockDisplay enables a REFCLKI spinner only when its
        // clock is selected and enabled and its source is "REFCLKI".
        this.refclkix1.setEnabled(false);
        this.refclkix1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix1);
        // All four refclkix spinners use these same bounds. Which one can be seen depends on the
        // visibility set in refreshReferenceClockDisplay.
        this.refclkix1.setBounds(535, 117, 130, 22);

        this.refclkix2.setFont(new Font("Arial", 0, 12));
        this.refclkix2.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        this.refclkix2.setEnabled(false);
        this.refclkix2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix2);
        this.refclkix2.setBounds(535, 117, 130, 22);

        this.refclkix3.setFont(new Font("Arial", 0, 12));
        this.refclkix3.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        this.refclkix3.setEnabled(false);
        this.refclkix3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix3StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix3);
        this.refclkix3.setBounds(535, 117, 130, 22);

        this.refclkix4.setFont(new Font("Arial", 0, 12));
        this.refclkix4.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        this.refclkix4.setEnabled(false);
        this.refclkix4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix4);
        this.refclkix4.setBounds(535, 117, 130, 22);

        this.lbl_Hz18.setFont(new Font("Calibri", 0, 14));
        // Alignment 0 is SwingConstants.CENTER. The value 4 used on the frequency labels is
        // SwingConstants.RIGHT, which keeps the digits flush against their unit label.
        this.lbl_Hz18.setHorizontalAlignment(0);
        this.lbl_Hz18.setText(this.bundle.getString("MKClockView.lbl_Hz18.text"));
        this.lbl_Hz18.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz18);
        this.lbl_Hz18.setBounds(665, 117, 20, 20);

        this.lbl_poscFreq1.setFont(new Font("Calibri", 0, 14));
        this.lbl_poscFreq1.setHorizontalAlignment(4);
        this.lbl_poscFreq1.setText(this.bundle.getString("MKClockView.lbl_poscFreq1.text"));
        this.jLayeredPane1.add(this.lbl_poscFreq1);
        this.lbl_poscFreq1.setBounds(585, 145, 80, 20);

        this.lbl_frcFreq1.setFont(new Font("Calibri", 0, 14));
        this.lbl_frcFreq1.setHorizontalAlignment(4);
        this.lbl_frcFreq1.setText(this.bundle.getString("MKClockView.lbl_frcFreq1.text"));
        this.jLayeredPane1.add(this.lbl_frcFreq1);
        this.lbl_frcFreq1.setBounds(535, 180, 130, 20);

        this.lbl_Hz19.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz19.setHorizontalAlignment(0);
        this.lbl_Hz19.setText(this.bundle.getString("MKClockView.lbl_Hz19.text"));
        this.lbl_Hz19.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz19);
        this.lbl_Hz19.setBounds(665, 145, 20, 20);

        this.lbl_Hz12.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz12.setHorizontalAlignment(0);
        this.lbl_Hz12.setText(this.bundle.getString("MKClockView.lbl_Hz12.text"));
        this.lbl_Hz12.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz12);
        this.lbl_Hz12.setBounds(665, 180, 20, 20);

        this.lprc_res1.setFont(new Font("Calibri", 0, 14));
        this.lprc_res1.setHorizontalAlignment(4);
        this.lprc_res1.setText(this.bundle.getString("MKClockView.lprc_res1.text"));
        this.jLayeredPane1.add(this.lprc_res1);
        this.lprc_res1.setBounds(595, 215, 70, 20);

        this.sosc_res1.setFont(new Font("Calibri", 0, 14));
        this.sosc_res1.setHorizontalAlignment(4);
        this.sosc_res1.setText(this.bundle.getString("MKClockView.sosc_res1.text"));
        this.jLayeredPane1.add(this.sosc_res1);
        this.sosc_res1.setBounds(595, 250, 70, 20);

        this.lbl_Hz13.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz13.setHorizontalAlignment(0);
        this.lbl_Hz13.setText(this.bundle.getString("MKClockView.lbl_Hz13.text"));
        this.lbl_Hz13.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz13);
        this.lbl_Hz13.setBounds(665, 215, 20, 20);

        this.pbclk1Freq.setFont(new Font("Calibri", 0, 14));
        this.pbclk1Freq.setHorizontalAlignment(4);
        this.pbclk1Freq.setText(this.bundle.getString("MKClockView.pbclk1Freq.text"));
        this.pbclk1Freq.setToolTipText(this.bundle.getString("MKClockView.pbclk1Freq.toolTipText"));
        this.jLayeredPane1.add(this.pbclk1Freq);
        this.pbclk1Freq.setBounds(585, 293, 80, 20);

        this.lbl_Hz20.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz20.setHorizontalAlignment(0);
        this.lbl_Hz20.setText(this.bundle.getString("MKClockView.lbl_Hz20.text"));
        this.lbl_Hz20.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz20);
        this.lbl_Hz20.setBounds(665, 250, 20, 20);

        this.sysclk_res1.setFont(new Font("Calibri", 0, 14));
        this.sysclk_res1.setHorizontalAlignment(4);
        this.sysclk_res1.setText(this.bundle.getString("MKClockView.sysclk_res1.text"));
        this.jLayeredPane1.add(this.sysclk_res1);
        this.sysclk_res1.setBounds(585, 330, 80, 20);

        this.lbl_Hz15.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz15.setHorizontalAlignment(0);
        this.lbl_Hz15.setText(this.bundle.getString("MKClockView.lbl_Hz15.text"));
        this.lbl_Hz15.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz15);
        this.lbl_Hz15.setBounds(665, 293, 20, 20);

        this.lbl_Hz16.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz16.setHorizontalAlignment(0);
        this.lbl_Hz16.setText(this.bundle.getString("MKClockView.lbl_Hz16.text"));
        this.lbl_Hz16.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz16);
        this.lbl_Hz16.setBounds(665, 330, 20, 20);

        this.spll_res.setFont(new Font("Calibri", 0, 14));
        this.spll_res.setHorizontalAlignment(4);
        this.spll_res.setText(this.bundle.getString("MKClockView.spll_res.text"));
        this.jLayeredPane1.add(this.spll_res);
        this.spll_res.setBounds(600, 370, 63, 20);

        this.lbl_Hz9.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz9.setHorizontalAlignment(0);
        this.lbl_Hz9.setText(this.bundle.getString("MKClockView.lbl_Hz9.text"));
        this.lbl_Hz9.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz9);
        this.lbl_Hz9.setBounds(665, 370, 20, 20);

        this.lbl_refclkNum.setFont(new Font("Calibri", 1, 16));
        this.lbl_refclkNum.setHorizontalAlignment(0);
        this.lbl_refclkNum.setText(this.bundle.getString("MKClockView.lbl_refclkNum.text"));
        this.lbl_refclkNum.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_refclkNum);
        this.lbl_refclkNum.setBounds(915, 58, 20, 40);

        this.cb_refclk_enable1.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable1.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable1.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable1.toolTipText"));
        this.cb_refclk_enable1.setHorizontalAlignment(0);
        this.cb_refclk_enable1.setHorizontalTextPosition(0);
        // Enable box for reference clock 1. Its handler stores "y" or "n" in
        // CONFIG_SYS_CLK_REFCLK1_ENABLE, and refclkoex_set sets it back from the symbol.
        this.cb_refclk_enable1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable1);
        this.cb_refclk_enable1.setBounds(730, 195, 20, 21);

        this.cb_refclk_enable2.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable2.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable2.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable2.toolTipText"));
        this.cb_refclk_enable2.setHorizontalAlignment(0);
        this.cb_refclk_enable2.setHorizontalTextPosition(0);
        this.cb_refclk_enable2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable2);
        this.cb_refclk_enable2.setBounds(730, 195, 20, 21);

        this.cb_refclk_enable3.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable3.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable3.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable3.toolTipText"));
        this.cb_refclk_enable3.setHorizontalAlignment(0);
        this.cb_refclk_enable3.setHorizontalTextPosition(0);
        this.cb_refclk_enable3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable3);
        this.cb_refclk_enable3.setBounds(730, 195, 20, 21);

        this.cb_refclk_enable4.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable4.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable4.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable4.toolTipText"));
        this.cb_refclk_enable4.setHorizontalAlignment(0);
        this.cb_refclk_enable4.setHorizontalTextPosition(0);
        this.cb_refclk_enable4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable4);
        this.cb_refclk_enable4.setBounds(730, 195, 20, 21);

        this.trimvalue1.setFont(new Font("Arial", 0, 12));
        // Integer model from 0 to 511 with step 1. Spinners 2 to 4 below use the same range with
        // step 2, so their arrows move the trim by 2 at a time.
        this.trimvalue1.setModel(new SpinnerNumberModel(0, 0, 511, 1));
        this.trimvalue1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue1);
        this.trimvalue1.setBounds(790, 190, 60, 23);

        this.trimvalue2.setFont(new Font("Arial", 0, 12));
        this.trimvalue2.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue2);
        this.trimvalue2.setBounds(790, 190, 60, 23);

        this.trimvalue3.setFont(new Font("Arial", 0, 12));
        this.trimvalue3.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue3StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue3);
        this.trimvalue3.setBounds(790, 190, 60, 23);

        this.trimvalue4.setFont(new Font("Arial", 0, 12));
        this.trimvalue4.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue4);
        this.trimvalue4.setBounds(790, 190, 60, 23);

        this.cb_refclkoe1.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe1.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe1.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe1.toolTipText"));
        this.cb_refclkoe1.setHorizontalAlignment(0);
        this.cb_refclkoe1.setHorizontalTextPosition(0);
        this.cb_refclkoe1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe1);
        this.cb_refclkoe1.setBounds(910, 188, 30, 30);

        this.cb_refclkoe2.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe2.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe2.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe2.toolTipText"));
        this.cb_refclkoe2.setHorizontalAlignment(0);
        this.cb_refclkoe2.setHorizontalTextPosition(0);
        this.cb_refclkoe2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe2);
        this.cb_refclkoe2.setBounds(910, 188, 30, 30);

        this.cb_refclkoe3.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe3.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe3.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe3.toolTipText"));
        this.cb_refclkoe3.setHorizontalAlignment(0);
        this.cb_refclkoe3.setHorizontalTextPosition(0);
        this.cb_refclkoe3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe3);
        this.cb_refclkoe3.setBounds(910, 188, 30, 30);

        this.cb_refclkoe4.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe4.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe4.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe4.toolTipText"));
        this.cb_refclkoe4.setHorizontalAlignment(0);
        this.cb_refclkoe4.setHorizontalTextPosition(0);
        this.cb_refclkoe4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe4);
        this.cb_refclkoe4.setBounds(910, 188, 30, 30);

        this.lbl_N.setFont(new Font("Calibri", 1, 16));
        this.lbl_N.setHorizontalAlignment(0);
        this.lbl_N.setText(this.bundle.getString("MKClockView.lbl_N.text"));
        this.jLayeredPane1.add(this.lbl_N);
        this.lbl_N.setBounds(823, 264, 20, 20);

        this.lbl_M.setFont(new Font("Calibri", 1, 16));
        this.lbl_M.setHorizontalAlignment(0);
        this.lbl_M.setText(this.bundle.getString("MKClockView.lbl_M.text"));
        this.jLayeredPane1.add(this.lbl_M);
        this.lbl_M.setBounds(850, 255, 20, 20);

        this.refoscdiv1.setFont(new Font("Arial", 0, 12));
        // Integer divider model from 0 to 65534. The refresh reads it with an (int) cast, and 0
        // means pass-through.
        this.refoscdiv1.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv1);
        this.refoscdiv1.setBounds(795, 332, 80, 23);

        this.refoscdiv2.setFont(new Font("Arial", 0, 12));
        this.refoscdiv2.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv2);
        this.refoscdiv2.setBounds(795, 332, 80, 23);

        this.refoscdiv3.setFont(new Font("Arial", 0, 12));
        this.refoscdiv3.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv3StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv3);
        this.refoscdiv3.setBounds(795, 332, 80, 23);

        this.refoscdiv4.setFont(new Font("Arial", 0, 12));
        this.refoscdiv4.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv4);
        this.refoscdiv4.setBounds(795, 332, 80, 23);

        this.rosel1.setFont(new Font("Arial", 0, 12));
        this.rosel1.setMaximumRowCount(9);
        // Display names for the reference clock sources. "POSC" and "SOSC" are written to the
        // model as "Posc" and "Sosc" by mapROSEL, and all other names are sent unchanged.
        this.rosel1.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel1);
        this.rosel1.setBounds(735, 415, 80, 21);

        this.rosel2.setFont(new Font("Arial", 0, 12));
        this.rosel2.setMaximumRowCount(9);
        this.rosel2.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel2);
        this.rosel2.setBounds(735, 415, 80, 21);

        this.rosel3.setFont(new Font("Arial", 0, 12));
        this.rosel3.setMaximumRowCount(9);
        this.rosel3.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel3);
        this.rosel3.setBounds(735, 415, 80, 21);

        this.rosel4.setFont(new Font("Arial", 0, 12));
        this.rosel4.setMaximumRowCount(9);
        this.rosel4.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel4);
        this.rosel4.setBounds(735, 415, 80, 21);

        this.lbl_rodivx.setFont(new Font("Calibri", 0, 16));
        this.lbl_rodivx.setHorizontalAlignment(0);
        this.lbl_rodivx.setText(this.bundle.getString("MKClockView.lbl_rodivx.text"));
        this.lbl_rodivx.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_rodivx);
        this.lbl_rodivx.setBounds(847, 314, 20, 20);

        this.lbl_N2.setFont(new Font("Calibri", 0, 16));
        this.lbl_N2.setText(this.bundle.getString("MKClockView.lbl_N2.text"));
        this.jLayeredPane1.add(this.lbl_N2);
        this.lbl_N2.setBounds(862, 314, 20, 20);

        this.lbl_refclkox.setFont(new Font("Calibri", 0, 16));
        this.lbl_refclkox.setHorizontalAlignment(0);
        this.lbl_refclkox.setText(this.bundle.getString("MKClockView.lbl_refclkox.text"));
        this.lbl_refclkox.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_refclkox);
        this.lbl_refclkox.setBounds(982, 279, 20, 20);

        this.lbl_refClkOxFreq.setFont(new Font("Calibri", 1, 14));
        this.lbl_refClkOxFreq.setHorizontalAlignment(4);
        this.lbl_refClkOxFreq.setText(this.bundle.getString("MKClockView.lbl_refClkOxFreq.text"));
        this.jLayeredPane1.add(this.lbl_refClkOxFreq);
        this.lbl_refClkOxFreq.setBounds(900, 295, 80, 20);

        this.lbl_Hz8.setFont(new Font("Calibri", 1, 14));
        this.lbl_Hz8.setHorizontalAlignment(0);
        this.lbl_Hz8.setText(this.bundle.getString("MKClockView.lbl_Hz8.text"));
        this.lbl_Hz8.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz8);
        this.lbl_Hz8.setBounds(980, 295, 20, 20);

        this.autoCalculateRefClk.setFont(new Font("Calibri", 1, 16));
        this.autoCalculateRefClk.setText(this.bundle.getString("MKClockView.autoCalculateRefClk.text"));
        this.autoCalculateRefClk.setToolTipText(this.bundle.getString("MKClockView.autoCalculateRefClk.toolTipText"));
        this.autoCalculateRefClk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MKClockView.this.autoCalculateRefClkActionPerformed(evt);
            }
        });
        this.jLayeredPane1.add(this.autoCalculateRefClk);
        this.autoCalculateRefClk.setBounds(805, 100, 140, 30);

        this.lbl_pbclkNum.setFont(new Font("Calibri", 1, 16));
        this.lbl_pbclkNum.setHorizontalAlignment(0);
        this.lbl_pbclkNum.setText(this.bundle.getString("MKClockView.lbl_pbclkNum.text"));
        this.lbl_pbclkNum.setVerticalAlignment(3);
        this.lbl_pbclkNum.setHorizontalTextPosition(0);
        this.lbl_pbclkNum.setVerticalTextPosition(3);
        this.jLayeredPane1.add(this.lbl_pbclkNum);
        this.lbl_pbclkNum.setBounds(940, 577, 10, 20);

        this.cb_pbclk_enable1.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable1.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable1.setSelected(true);
        // PBCLK1 starts selected and disabled, with no listener. Nothing in this class deselects
        // it, so refreshPeripheralClockDisplay keeps PBCLK1 counted as enabled.
        this.cb_pbclk_enable1.setEnabled(false);
        this.jLayeredPane1.add(this.cb_pbclk_enable1);
        this.cb_pbclk_enable1.setBounds(725, 590, 21, 20);

        this.cb_pbclk_enable2.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable2.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_pbclk_enable2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_pbclk_enable2);
        this.cb_pbclk_enable2.setBounds(725, 590, 21, 20);

        this.cb_pbclk_enable4.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable4.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_pbclk_enable4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_pbclk_enable4);
        this.cb_pbclk_enable4.setBounds(725, 590, 21, 20);

        this.cb_pbclk_enable6.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable6.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_pbclk_enable6ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_pbclk_enable6);
        this.cb_pbclk_enable6.setBounds(725, 590, 21, 20);

        this.lbl_pbxdiv.setFont(new Font("Calibri", 0, 16));
        this.lbl_pbxdiv.setHorizontalAlignment(0);
        this.lbl_pbxdiv.setText(this.bundle.getString("MKClockView.lbl_pbxdiv.text"));
        this.lbl_pbxdiv.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_pbxdiv);
        this.lbl_pbxdiv.setBounds(818, 702, 10, 20);

        this.pbclkxFreq.setFont(new Font("Calibri", 1, 14));
        this.pbclkxFreq.setHorizontalAlignment(4);
        this.pbclkxFreq.setText(this.bundle.getString("MKClockView.pbclkxFreq.text"));
        this.jLayeredPane1.add(this.pbclkxFreq);
        this.pbclkxFreq.setBounds(890, 650, 70, 30);

        this.lbl_Hz3.setFont(new Font("Calibri", 1, 14));
        this.lbl_Hz3.setHorizontalAlignment(0);
        this.lbl_Hz3.setText(this.bundle.getString("MKClockView.lbl_Hz3.text"));
        this.lbl_Hz3.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz3);
        this.lbl_Hz3.setBounds(960, 650, 20, 30);

        this.lbl_To1.setFont(new Font("Calibri", 0, 14));
        this.lbl_To1.setText(this.bundle.getString("MKClockView.lbl_To1.text"));
        this.jLayeredPane1.add(this.lbl_To1);
        this.lbl_To1.setBounds(720, 810, 90, 20);

        this.lbl_osciofnc.setFont(new Font("Calibri", 0, 16));
        this.lbl_osciofnc.setHorizontalAlignment(4);
        this.lbl_osciofnc.setText("OSCIOFNC");
        this.lbl_osciofnc.setHorizontalTextPosition(0);
        this.lbl_osciofnc.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.lbl_osciofncMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.lbl_osciofnc);
        this.lbl_osciofnc.setBounds(800, 460, 70, 20);

        this.osciofnc.setFont(new Font("Arial", 0, 12));
        this.osciofnc.setModel(new DefaultComboBoxModel<>(new String[] { "OFF", "ON" }));
        this.osciofnc.setToolTipText("This configures OSIOFNC in DEVCFG1");
        this.osciofnc.setMaximumSize(new Dimension(44, 19));
        this.osciofnc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.osciofncItemStateChanged(evt);
            }
        });
        this.osciofnc.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.osciofncMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.osciofnc);
        this.osciofnc.setBounds(810, 480, 49, 20);

        this.peripheralBusClkDiv1.setFont(new Font("Arial", 0, 12));
        // Integer model from 1 to 128. The lower bound of 1 keeps the refresh divisions away from
        // zero.
        this.peripheralBusClkDiv1.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv1.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv1.toolTipText"));
        this.peripheralBusClkDiv1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv1);
        this.peripheralBusClkDiv1.setBounds(795, 720, 60, 20);

        this.peripheralBusClkDiv2.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv2.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv2.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv2.toolTipText"));
        this.peripheralBusClkDiv2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv2);
        this.peripheralBusClkDiv2.setBounds(795, 720, 60, 20);

        this.peripheralBusClkDiv4.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv4.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv4.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv4.toolTipText"));
        this.peripheralBusClkDiv4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv4);
        this.peripheralBusClkDiv4.setBounds(795, 720, 60, 20);

        this.peripheralBusClkDiv6.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv6.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv6.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv6.toolTipText"));
        this.peripheralBusClkDiv6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv6.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv6StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv6);
        this.peripheralBusClkDiv6.setBounds(795, 720, 60, 20);

        this.lbl_roselx.setFont(new Font("Calibri", 0, 16));
        this.lbl_roselx.setHorizontalAlignment(0);
        this.lbl_roselx.setText(this.bundle.getString("MKClockView.lbl_roselx.text"));
        this.lbl_roselx.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_roselx);
        this.lbl_roselx.setBounds(722, 418, 10, 20);

        this.lbl_pbclkx.setFont(new Font("Calibri", 0, 16));
        this.lbl_pbclkx.setHorizontalAlignment(0);
        this.lbl_pbclkx.setText(this.bundle.getString("MKClockView.lbl_pbclkx.text"));
        this.lbl_pbclkx.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_pbclkx);
        this.lbl_pbclkx.setBounds(948, 634, 20, 20);

        this.lbl_poscmod.setFont(new Font("Calibri", 0, 16));
        // Local bundle with the same base name as the field. It shadows the field for the rest of
        // this method, and both give the same strings.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/Bundle"); 
        this.lbl_poscmod.setText(bundle.getString("MKClockView.lbl_poscmod.text"));
        this.jLayeredPane1.add(this.lbl_poscmod);
        this.lbl_poscmod.setBounds(205, 575, 70, 20);

        this.lbl_rotrim1.setFont(new Font("Calibri", 0, 16));
        this.lbl_rotrim1.setHorizontalAlignment(0);
        this.lbl_rotrim1.setText(bundle.getString("MKClockView.lbl_rotrim1.text"));
        this.lbl_rotrim1.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_rotrim1);
        this.lbl_rotrim1.setBounds(845, 213, 20, 20);

        this.lbl_tooltip1.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip1.setText(bundle.getString("MKClockView.lbl_tooltip1.text"));
        this.jLayeredPane1.add(this.lbl_tooltip1);
        this.lbl_tooltip1.setBounds(799, 356, 80, 15);

        this.lbl_tooltip2.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip2.setText(bundle.getString("MKClockView.lbl_tooltip2.text"));
        this.lbl_tooltip2.setToolTipText("");
        this.jLayeredPane1.add(this.lbl_tooltip2);
        this.lbl_tooltip2.setBounds(799, 356, 80, 15);

        this.lbl_tooltip3.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip3.setText(bundle.getString("MKClockView.lbl_tooltip3.text"));
        this.jLayeredPane1.add(this.lbl_tooltip3);
        this.lbl_tooltip3.setBounds(799, 356, 80, 15);

        this.lbl_tooltip4.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip4.setText(bundle.getString("MKClockView.lbl_tooltip4.text"));
        this.jLayeredPane1.add(this.lbl_tooltip4);
        this.lbl_tooltip4.setBounds(799, 356, 80, 15);

        this.jScrollPane2.setBackground(new Color(255, 255, 255));
        // Policy 31 is HORIZONTAL_SCROLLBAR_NEVER and 21 is VERTICAL_SCROLLBAR_NEVER, so the
        // peripheral list only wraps and never scrolls.
        this.jScrollPane2.setHorizontalScrollBarPolicy(31);
        this.jScrollPane2.setVerticalScrollBarPolicy(21);
        this.jScrollPane2.setAutoscrolls(true);
        this.jScrollPane2.setCursor(new Cursor(0));
        this.jScrollPane2.setFont(new Font("Arial", 0, 10));
        this.jScrollPane2.setHorizontalScrollBar(null);
        this.jScrollPane2.setMaximumSize(new Dimension(105, 50));
        this.jScrollPane2.setMinimumSize(new Dimension(105, 50));
        this.jScrollPane2.setPreferredSize(new Dimension(105, 50));
        this.jScrollPane2.setWheelScrollingEnabled(false);

        this.txt_pbclkPeripherals.setEditable(false);
        this.txt_pbclkPeripherals.setColumns(20);
        this.txt_pbclkPeripherals.setFont(new Font("Calibri", 0, 16));
        this.txt_pbclkPeripherals.setLineWrap(true);
        this.txt_pbclkPeripherals.setRows(5);
        this.txt_pbclkPeripherals.setText(bundle.getString("MKClockView.txt_pbclkPeripherals.text"));
        this.txt_pbclkPeripherals.setWrapStyleWord(true);
        this.txt_pbclkPeripherals.setCursor(new Cursor(0));
        this.txt_pbclkPeripherals.setHighlighter(null);
        this.txt_pbclkPeripherals.setMargin(new Insets(0, 0, 0, 0));
        this.txt_pbclkPeripherals.setMaximumSize(new Dimension(105, 50));
        this.txt_pbclkPeripherals.setMinimumSize(new Dimension(105, 50));
        this.jScrollPane2.setViewportView(this.txt_pbclkPeripherals);

        this.jLayeredPane1.add(this.jScrollPane2);
        this.jScrollPane2.setBounds(720, 830, 255, 110);

        this.lbl_To.setFont(new Font("Calibri", 0, 14));
        this.lbl_To.setText(bundle.getString("MKClockView.lbl_To.text"));
        this.jLayeredPane1.add(this.lbl_To);
        this.lbl_To.setBounds(875, 365, 90, 20);

        this.lbl_M1.setFont(new Font("Calibri", 0, 16));
        this.lbl_M1.setText(bundle.getString("MKClockView.lbl_M1.text"));
        this.jLayeredPane1.add(this.lbl_M1);
        this.lbl_M1.setBounds(860, 213, 23, 20);

        this.txt_refclkPeripherals.setEditable(false);
        this.txt_refclkPeripherals.setColumns(20);
        this.txt_refclkPeripherals.setFont(new Font("Calibri", 0, 14));
        this.txt_refclkPeripherals.setLineWrap(true);
        this.txt_refclkPeripherals.setRows(3);
        this.txt_refclkPeripherals.setText(bundle.getString("MKClockView.txt_refclkPeripherals.text"));
        this.txt_refclkPeripherals.setWrapStyleWord(true);
        this.jScrollPane5.setViewportView(this.txt_refclkPeripherals);

        this.jLayeredPane1.add(this.jScrollPane5);
        this.jScrollPane5.setBounds(875, 385, 120, 60);

        this.tabPane_pb.setBackground(new Color(255, 255, 255));
        // Placement 4 puts the tabs on the right side.
        this.tabPane_pb.setTabPlacement(4);
        this.tabPane_pb.setCursor(new Cursor(0));
        this.tabPane_pb.setFont(new Font("Calibri", 0, 12));
        this.tabPane_pb.setPreferredSize(new Dimension(345, 390));
        // A tab change selects the matching PBCLK radio button. That button's item handler then
        // refreshes the display.
        this.tabPane_pb.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.tabPane_pbStateChanged(evt);
            }
        });

        this.bg_pbclk1.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk1.setHorizontalAlignment(4);
        this.bg_pbclk1.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk1.setText(bundle.getString("MKClockView.bg_pbclk1.text"));
        this.bg_pbclk1.setHorizontalTextPosition(0);
        this.bg_pbclk1.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk1.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk1.setPreferredSize(new Dimension(288, 395));
        // Tabs are added in the order PBCLK1, 2, 4, 6. tabPane_pbStateChanged maps indexes 0 to 3
        // onto the radio buttons in that same order, so reordering the tabs would change which
        // clock each tab selects.
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk1.TabConstraints.tabTitle"), this.bg_pbclk1);

        this.bg_pbclk2.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk2.setHorizontalAlignment(4);
        this.bg_pbclk2.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk2.setText(bundle.getString("MKClockView.bg_pbclk2.text"));
        this.bg_pbclk2.setHorizontalTextPosition(0);
        this.bg_pbclk2.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk2.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk2.setPreferredSize(new Dimension(288, 395));
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk2.TabConstraints.tabTitle"), this.bg_pbclk2);

        this.bg_pbclk4.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk4.setHorizontalAlignment(4);
        this.bg_pbclk4.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk4.setText(bundle.getString("MKClockView.bg_pbclk4.text"));
        this.bg_pbclk4.setHorizontalTextPosition(0);
        this.bg_pbclk4.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk4.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk4.setPreferredSize(new Dimension(288, 395));
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk4.TabConstraints.tabTitle"), this.bg_pbclk4);

        this.bg_pbclk6.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk6.setHorizontalAlignment(4);
        this.bg_pbclk6.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk6.setText(bundle.getString("MKClockView.bg_pbclk6.text"));
        this.bg_pbclk6.setHorizontalTextPosition(0);
        this.bg_pbclk6.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk6.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk6.setPreferredSize(new Dimension(288, 395));
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk6.TabConstraints.tabTitle"), this.bg_pbclk6);

        this.jLayeredPane1.add(this.tabPane_pb);
        this.tabPane_pb.setBounds(702, 575, 340, 375);

        this.tabPane_refclk.setBackground(new Color(255, 255, 255));
        this.tabPane_refclk.setTabPlacement(4);
        this.tabPane_refclk.setCursor(new Cursor(0));
        this.tabPane_refclk.setFont(new Font("Calibri", 0, 12));
        this.tabPane_refclk.setPreferredSize(new Dimension(345, 390));
        this.tabPane_refclk.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.tabPane_refclkStateChanged(evt);
            }
        });

        this.bg_refclk1.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk1.setHorizontalAlignment(0);
        this.bg_refclk1.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk1.setAlignmentY(0.0F);
        this.bg_refclk1.setHorizontalTextPosition(0);
        this.bg_refclk1.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk1.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk1.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk1.TabConstraints.tabTitle"), this.bg_refclk1);

        this.bg_refclk2.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk2.setHorizontalAlignment(0);
        this.bg_refclk2.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk2.setText(bundle.getString("MKClockView.bg_refclk2.text"));
        this.bg_refclk2.setAlignmentY(0.0F);
        this.bg_refclk2.setHorizontalTextPosition(0);
        this.bg_refclk2.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk2.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk2.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk2.TabConstraints.tabTitle"), this.bg_refclk2);

        this.bg_refclk3.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk3.setHorizontalAlignment(0);
        this.bg_refclk3.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk3.setText(bundle.getString("MKClockView.bg_refclk3.text"));
        this.bg_refclk3.setAlignmentY(0.0F);
        this.bg_refclk3.setHorizontalTextPosition(0);
        this.bg_refclk3.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk3.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk3.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk3.TabConstraints.tabTitle"), this.bg_refclk3);

        this.bg_refclk4.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk4.setHorizontalAlignment(0);
        this.bg_refclk4.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk4.setText(bundle.getString("MKClockView.bg_refclk4.text"));
        this.bg_refclk4.setAlignmentY(0.0F);
        this.bg_refclk4.setHorizontalTextPosition(0);
        this.bg_refclk4.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk4.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk4.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk4.TabConstraints.tabTitle"), this.bg_refclk4);

        this.jLayeredPane1.add(this.tabPane_refclk);
        this.tabPane_refclk.setBounds(520, 50, 540, 400);

        this.fnosc.setFont(new Font("Arial", 0, 12));
        // Display names for the oscillator. "FRCDIV" is written to the model as "FRC" through
        // mapFNOSC, and refreshTextLabels also accepts "FRC" as the divided FRC.
        this.fnosc.setModel(new DefaultComboBoxModel<>(new String[] { "BFRC", "FRCDIV", "SPLL", "POSC", "LPRC", "SOSC" }));
        this.fnosc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fnoscItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fnosc);
        this.fnosc.setBounds(570, 890, 90, 21);

        this.lbl_fcksm.setFont(new Font("Calibri", 0, 16));
        this.lbl_fcksm.setHorizontalAlignment(2);
        this.lbl_fcksm.setText(bundle.getString("MKClockView.lbl_fcksm.text_1"));
        this.lbl_fcksm.setHorizontalTextPosition(0);
        this.lbl_fcksm.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.lbl_fcksmMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.lbl_fcksm);
        this.lbl_fcksm.setBounds(575, 920, 90, 20);

        this.fcksm.setFont(new Font("Arial", 0, 12));
        this.fcksm.setMaximumRowCount(4);
        this.fcksm.setModel(new DefaultComboBoxModel<>(new String[] { "CSDCMD", "CSECMD", "CSDCME", "CSECME" }));
        // Index 3 selects "CSECME" as the initial value, before any listener is attached, so no
        // model update happens here.
        this.fcksm.setSelectedIndex(3);
        this.fcksm.setToolTipText(bundle.getString("MKClockView.fcksm.toolTipText"));
        this.fcksm.setMaximumSize(new Dimension(74, 19));
        this.fcksm.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fcksmItemStateChanged(evt);
            }
        });
        this.fcksm.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.fcksmMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.fcksm);
        this.fcksm.setBounds(570, 940, 90, 20);

        this.soscfrequency.setFont(new Font("Arial", 0, 12));
        // Long model from 32000 to 100000 Hz. soscfrequencyStateChanged colors values below 32000
        // red.
        this.soscfrequency.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        this.soscfrequency.setToolTipText(bundle.getString("MKClockView.soscfrequency.toolTipText"));
        this.soscfrequency.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.soscfrequencyStateChanged(evt);
            }
        });
        this.soscfrequency.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.soscfrequencyMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.soscfrequency);
        this.soscfrequency.setBounds(60, 770, 80, 20);

        this.lbl_Hz1.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz1.setHorizontalAlignment(0);
        this.lbl_Hz1.setText(bundle.getString("MKClockView.lbl_Hz1.text"));
        this.lbl_Hz1.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz1);
        this.lbl_Hz1.setBounds(140, 770, 20, 20);

        this.fsoscen.setFont(new Font("Calibri", 0, 14));
        this.fsoscen.setModel(new DefaultComboBoxModel<>(new String[] { "ON", "OFF" }));
        this.fsoscen.setToolTipText("This configures the FSOSCEN bit in DEVCFG1");
        this.fsoscen.setPreferredSize(new Dimension(75, 21));
        this.fsoscen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fsoscenItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fsoscen);
        this.fsoscen.setBounds(125, 870, 50, 21);

        this.lbl_pllinputdiv.setFont(new Font("Calibri", 0, 14));
        this.lbl_pllinputdiv.setForeground(new Color(255, 255, 255));
        this.lbl_pllinputdiv.setHorizontalAlignment(2);
        this.lbl_pllinputdiv.setText(bundle.getString("MKClockView.lbl_pllinputdiv.text"));
        this.lbl_pllinputdiv.setToolTipText(bundle.getString("MKClockView.lbl_pllinputdiv.toolTipText"));
        this.lbl_pllinputdiv.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_pllinputdiv);
        this.lbl_pllinputdiv.setBounds(170, 275, 30, 17);

        this.lbl_finMHz.setFont(new Font("Calibri", 0, 14));
        this.lbl_finMHz.setHorizontalAlignment(0);
        this.lbl_finMHz.setText("8.0");
        this.lbl_finMHz.setToolTipText("Fin has to be between the range specified by PLLRANGE");
        this.jLayeredPane1.add(this.lbl_finMHz);
        this.lbl_finMHz.setBounds(200, 290, 40, 20);

        this.lbl_MHz3.setFont(new Font("Calibri", 0, 14));
        this.lbl_MHz3.setHorizontalAlignment(0);
        this.lbl_MHz3.setText("MHz");
        this.lbl_MHz3.setToolTipText("Fin has to be between the range specified by PLLRANGE");
        this.lbl_MHz3.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_MHz3);
        this.lbl_MHz3.setBounds(200, 300, 40, 20);

        this.lbl_pllmultiplier.setFont(new Font("Calibri", 0, 14));
        this.lbl_pllmultiplier.setForeground(new Color(255, 255, 255));
        this.lbl_pllmultiplier.setText(bundle.getString("MKClockView.lbl_pllmultiplier.text"));
        this.lbl_pllmultiplier.setToolTipText(bundle.getString("MKClockView.lbl_pllmultiplier.toolTipText"));
        this.lbl_pllmultiplier.setHorizontalTextPosition(10);
        this.jLayeredPane1.add(this.lbl_pllmultiplier);
        this.lbl_pllmultiplier.setBounds(290, 275, 30, 17);

        this.lbl_fvcoMHz.setFont(new Font("Calibri", 0, 14));
        this.lbl_fvcoMHz.setHorizontalAlignment(0);
        this.lbl_fvcoMHz.setText(bundle.getString("MKClockView.lbl_fvcoMHz.text"));
        this.lbl_fvcoMHz.setToolTipText(bundle.getString("MKClockView.lbl_fvcoMHz.toolTipText"));
        this.lbl_fvcoMHz.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_fvcoMHz);
        this.lbl_fvcoMHz.setBounds(330, 290, 40, 20);

        this.lbl_MHz1.setFont(new Font("Calibri", 0, 14));
        this.lbl_MHz1.setHorizontalAlignment(0);
        this.lbl_MHz1.setText("MHz");
        this.lbl_MHz1.setToolTipText(bundle.getString("MKClockView.lbl_MHz1.toolTipText"));
        this.lbl_MHz1.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_MHz1);
        this.lbl_MHz1.setBounds(450, 300, 40, 20);

        this.lbl_plloutputdiv.setFont(new Font("Calibri", 0, 14));
        this.lbl_plloutputdiv.setForeground(new Color(255, 255, 255));
        this.lbl_plloutputdiv.setText(bundle.getString("MKClockView.lbl_plloutputdiv.text"));
        this.lbl_plloutputdiv.setToolTipText(bundle.getString("MKClockView.lbl_plloutputdiv.toolTipText"));
        this.lbl_plloutputdiv.setHorizontalTextPosition(10);
        this.jLayeredPane1.add(this.lbl_plloutputdiv);
        this.lbl_plloutputdiv.setBounds(410, 275, 30, 20);

        this.lbl_fpllMHz.setFont(new Font("Calibri", 0, 14));
        this.lbl_fpllMHz.setHorizontalAlignment(0);
        this.lbl_fpllMHz.setText(bundle.getString("MKClockView.bg_pbclk7.text"));
        this.lbl_fpllMHz.setToolTipText(bundle.getString("MKClockView.lbl_fpllMHz.toolTipText"));
        this.jLayeredPane1.add(this.lbl_fpllMHz);
        this.lbl_fpllMHz.setBounds(450, 290, 40, 20);

        this.fpllrng.setFont(new Font("Arial", 0, 12));
        // Display ranges. mapFPLLRNG converts them to and from symbol values such as
        // "RANGE_8_16_MHZ".
        this.fpllrng.setModel(new DefaultComboBoxModel<>(new String[] { "5-10 Mhz", "8-16 Mhz", "13-26 Mhz", "21-42 Mhz", "34-64 Mhz", "Bypass" }));
        this.fpllrng.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllrngItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllrng);
        this.fpllrng.setBounds(240, 210, 110, 23);

        this.fplliclk.setFont(new Font("Arial", 0, 12));
        // PLL input choices. The handler adds the "PLL_" prefix for the model, and fplliclk_set
        // removes it.
        this.fplliclk.setModel(new DefaultComboBoxModel<>(new String[] { "POSC", "FRC" }));
        this.fplliclk.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fplliclkItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fplliclk);
        this.fplliclk.setBounds(70, 380, 70, 21);

        this.fpllidiv.setFont(new Font("Arial", 0, 12));
        this.fpllidiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_7", "DIV_8" }));
        // Initial selections are DIV_8 here, DIV_32 for the output divider and MUL_128 for the
        // multiplier. With the 8 MHz FRC input they give 8000000 * 128 / 32 / 8 = 4000000 Hz.
        this.fpllidiv.setSelectedIndex(7);
        this.fpllidiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllidivItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllidiv);
        this.fpllidiv.setBounds(130, 340, 70, 23);

        this.fpllodiv.setFont(new Font("Arial", 0, 12));
        this.fpllodiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32" }));
        this.fpllodiv.setSelectedIndex(4);
        this.fpllodiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllodivItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllodiv);
        this.fpllodiv.setBounds(380, 340, 70, 23);

        this.autoCalculate.setFont(new Font("Calibri", 1, 16));
        this.autoCalculate.setText("Auto-Calculate");
        this.autoCalculate.setToolTipText(bundle.getString("MKClockView.autoCalculate.toolTipText"));
        this.autoCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MKClockView.this.autoCalculateActionPerformed(evt);
            }
        });
        this.jLayeredPane1.add(this.autoCalculate);
        this.autoCalculate.setBounds(350, 380, 140, 30);

        this.lbl_plliclk.setFont(new Font("Calibri", 0, 16));
        this.lbl_plliclk.setText("FPLLICLK");
        this.lbl_plliclk.setToolTipText("This configures FPLLICLK in DEVCFG1");
        this.jLayeredPane1.add(this.lbl_plliclk);
        this.lbl_plliclk.setBounds(70, 360, 60, 20);

        this.frcdiv.setFont(new Font("Arial", 0, 12));
        // The item suffix is the divide factor. refreshTextLabels strips "DIV_" to get 1 to 256;
        // for example, DIV_256 gives 8000000 / 256 = 31250 Hz.
        this.frcdiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        this.frcdiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.frcdivItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.frcdiv);
        this.frcdiv.setBounds(370, 710, 80, 21);

        this.poscfrequency.setFont(new Font("Arial", 0, 12));
        // Long model from 1 MHz to 40 MHz in 1 kHz steps, starting at 12 MHz.
        this.poscfrequency.setModel(new SpinnerNumberModel(Long.valueOf(12000000L), Long.valueOf(1000000L), Long.valueOf(40000000L), Long.valueOf(1000L)));
        this.poscfrequency.setToolTipText(bundle.getString("MKClockView.poscfrequency.toolTipText"));
        this.poscfrequency.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.poscfrequencyStateChanged(evt);
            }
        });
        this.poscfrequency.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.poscfrequencyMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.poscfrequency);
        this.poscfrequency.setBounds(60, 480, 100, 19);

        this.lbl_Hz.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz.setHorizontalAlignment(0);
        this.lbl_Hz.setText(bundle.getString("MKClockView.lbl_Hz.text"));
        this.lbl_Hz.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz);
        this.lbl_Hz.setBounds(160, 480, 20, 20);

        this.fpllmult.setFont(new Font("Arial", 0, 12));
        this.fpllmult.setModel(new DefaultComboBoxModel<>(new String[] { "MUL_1", "MUL_2", "MUL_3", "MUL_4", "MUL_5", "MUL_6", "MUL_7", "MUL_8", "MUL_9", "MUL_10", "MUL_11", "MUL_12", "MUL_13", "MUL_14", "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_22", "MUL_23", "MUL_24", "MUL_25", "MUL_26", "MUL_27", "MUL_28", "MUL_29", "MUL_30", "MUL_31", "MUL_32", "MUL_33", "MUL_34", "MUL_35", "MUL_36", "MUL_37", "MUL_38", "MUL_39", "MUL_40", "MUL_41", "MUL_42", "MUL_43", "MUL_44", "MUL_45", "MUL_46", "MUL_47", "MUL_48", "MUL_49", "MUL_50", "MUL_51", "MUL_52", "MUL_53", "MUL_54", "MUL_55", "MUL_56", "MUL_57", "MUL_58", "MUL_59", "MUL_60", "MUL_61", "MUL_62", "MUL_63", "MUL_64", "MUL_65", "MUL_66", "MUL_67", "MUL_68", "MUL_69", "MUL_70", "MUL_71", "MUL_72", "MUL_73", "MUL_74", "MUL_75", "MUL_76", "MUL_77", "MUL_78", "MUL_79", "MUL_80", "MUL_81", "MUL_82", "MUL_83", "MUL_84", "MUL_85", "MUL_86", "MUL_87", "MUL_88", "MUL_89", "MUL_90", "MUL_91", "MUL_92", "MUL_93", "MUL_94", "MUL_95", "MUL_96", "MUL_97", "MUL_98", "MUL_99", "MUL_100", "MUL_101", "MUL_102", "MUL_103", "MUL_104", "MUL_105", "MUL_106", "MUL_107", "MUL_108", "MUL_109", "MUL_110", "MUL_111", "MUL_112", "MUL_113", "MUL_114", "MUL_115", "MUL_116", "MUL_117", "MUL_118", "MUL_119", "MUL_120", "MUL_121", "MUL_122", "MUL_123", "MUL_124", "MUL_125", "MUL_126", "MUL_127", "MUL_128" }));
        // Index 127 is MUL_128, the last item.
        this.fpllmult.setSelectedIndex(127);
        this.fpllmult.setMinimumSize(new Dimension(63, 22));
        this.fpllmult.setPreferredSize(new Dimension(68, 21));
        this.fpllmult.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllmultItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllmult);
        this.fpllmult.setBounds(250, 340, 90, 23);

        this.sysclk_res.setFont(new Font("Calibri", 1, 18));
        this.sysclk_res.setHorizontalAlignment(4);
        this.sysclk_res.setText(bundle.getString("MKClockView.sysclk_res.text"));
        this.jLayeredPane1.add(this.sysclk_res);
        this.sysclk_res.setBounds(830, 520, 90, 20);

        this.poscmod.setFont(new Font("Arial", 0, 12));
        // Primary oscillator mode. "OFF" zeroes POSC in every frequency calculation, and "HS"
        // enables the 4 to 32 MHz range warning and the OSCIOFNC warning.
        this.poscmod.setModel(new DefaultComboBoxModel<>(new String[] { "OFF", "HS", "EC" }));
        this.poscmod.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.poscmodItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.poscmod);
        this.poscmod.setBounds(215, 600, 49, 21);

        this.lbl_Hz4.setFont(new Font("Calibri", 1, 18));
        this.lbl_Hz4.setHorizontalAlignment(0);
        this.lbl_Hz4.setText(bundle.getString("MKClockView.lbl_Hz4.text"));
        this.lbl_Hz4.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz4);
        this.lbl_Hz4.setBounds(920, 520, 30, 20);

        this.lbl_poscFreq.setFont(new Font("Calibri", 0, 14));
        this.lbl_poscFreq.setHorizontalAlignment(4);
        this.lbl_poscFreq.setText(bundle.getString("MKClockView.lbl_poscFreq.text"));
        this.lbl_poscFreq.setToolTipText(bundle.getString("MKClockView.lbl_poscFreq.toolTipText"));
        this.jLayeredPane1.add(this.lbl_poscFreq);
        this.lbl_poscFreq.setBounds(550, 520, 80, 20);

        this.lbl_Hz7.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz7.setHorizontalAlignment(0);
        this.lbl_Hz7.setText(bundle.getString("MKClockView.lbl_Hz7.text"));
        this.lbl_Hz7.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz7);
        this.lbl_Hz7.setBounds(630, 520, 20, 20);

        this.lbl_frcdivFreq.setFont(new Font("Calibri", 0, 14));
        this.lbl_frcdivFreq.setHorizontalAlignment(4);
        this.lbl_frcdivFreq.setText(bundle.getString("MKClockView.lbl_frcdivFreq.text"));
        this.jLayeredPane1.add(this.lbl_frcdivFreq);
        this.lbl_frcdivFreq.setBounds(500, 650, 130, 20);

        this.lbl_Hz6.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz6.setHorizontalAlignment(0);
        this.lbl_Hz6.setText(bundle.getString("MKClockView.lbl_Hz6.text"));
        this.lbl_Hz6.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz6);
        this.lbl_Hz6.setBounds(630, 650, 20, 20);

        this.sosc_res.setFont(new Font("Calibri", 0, 14));
        this.sosc_res.setHorizontalAlignment(4);
        this.sosc_res.setText(bundle.getString("MKClockView.sosc_res.text"));
        this.jLayeredPane1.add(this.sosc_res);
        this.sosc_res.setBounds(560, 815, 70, 20);

        this.lbl_Hz5.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz5.setHorizontalAlignment(0);
        this.lbl_Hz5.setText(bundle.getString("MKClockView.lbl_Hz5.text"));
        this.lbl_Hz5.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz5);
        this.lbl_Hz5.setBounds(630, 815, 20, 20);

        this.spll_res1.setFont(new Font("Calibri", 0, 14));
        this.spll_res1.setHorizontalAlignment(4);
        this.spll_res1.setText(bundle.getString("MKClockView.spll_res1.text"));
        this.jLayeredPane1.add(this.spll_res1);
        this.spll_res1.setBounds(550, 460, 80, 20);

        this.lbl_Hz11.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz11.setHorizontalAlignment(0);
        this.lbl_Hz11.setText(bundle.getString("MKClockView.lbl_Hz11.text"));
        this.lbl_Hz11.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz11);
        this.lbl_Hz11.setBounds(630, 460, 20, 20);

        this.lprc_res.setFont(new Font("Calibri", 0, 14));
        this.lprc_res.setHorizontalAlignment(4);
        this.lprc_res.setText(bundle.getString("MKClockView.lprc_res.text"));
        this.jLayeredPane1.add(this.lprc_res);
        this.lprc_res.setBounds(560, 745, 70, 20);

        this.lbl_Hz10.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz10.setHorizontalAlignment(0);
        this.lbl_Hz10.setText(bundle.getString("MKClockView.lbl_Hz10.text"));
        this.lbl_Hz10.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz10);
        this.lbl_Hz10.setBounds(630, 745, 20, 20);

        this.lbl_MHz6.setFont(new Font("Calibri", 0, 14));
        this.lbl_MHz6.setHorizontalAlignment(0);
        this.lbl_MHz6.setText(bundle.getString("MKClockView.lbl_MHz6.text"));
        this.lbl_MHz6.setToolTipText(bundle.getString("MKClockView.lbl_MHz6.toolTipText"));
        this.lbl_MHz6.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_MHz6);
        this.lbl_MHz6.setBounds(320, 300, 45, 20);

        this.background.setFont(new Font("Calibri", 0, 14));
        this.background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_main.jpg")));
        this.background.setText(bundle.getString("MKClockView.background.text"));
        this.background.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.background.setMaximumSize(new Dimension(1065, 1200));
        this.background.setMinimumSize(new Dimension(1065, 1200));
        this.background.setPreferredSize(new Dimension(1060, 1200));
        // Added after most controls, so within the same layer it paints beneath them.
        this.jLayeredPane1.add(this.background);
        this.background.setBounds(0, 0, 1065, 1200);

        // Joins the peripheral clock group here. The constructor adds the same buttons to the same
        // groups again after this method returns.
        this.ButtonGroupPeripheralClock.add(this.pbclk_sel1);
        this.pbclk_sel1.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel1.setSelected(true);
        this.pbclk_sel1.setText(bundle.getString("MKClockView.pbclk_sel1.text"));
        this.pbclk_sel1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel1ItemStateChanged(evt);
            }
        });
        this.pbclk_sel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MKClockView.this.pbclk_sel1ActionPerformed(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel1);
        this.pbclk_sel1.setBounds(760, 900, 80, 23);

        this.ButtonGroupPeripheralClock.add(this.pbclk_sel2);
        this.pbclk_sel2.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel2.setText(bundle.getString("MKClockView.pbclk_sel2.text"));
        this.pbclk_sel2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel2);
        this.pbclk_sel2.setBounds(760, 930, 80, 23);

        this.ButtonGroupPeripheralClock.add(this.pbclk_sel4);
        this.pbclk_sel4.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel4.setText(bundle.getString("MKClockView.pbclk_sel4.text"));
        this.pbclk_sel4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel4);
        this.pbclk_sel4.setBounds(760, 990, 80, 23);

        this.ButtonGroupPeripheralClock.add(this.pbclk_sel6);
        this.pbclk_sel6.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel6.setText(bundle.getString("MKClockView.pbclk_sel6.text"));
        this.pbclk_sel6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel6ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel6);
        this.pbclk_sel6.setBounds(760, 990, 80, 23);

        this.ButtonGroupReferenceClock.add(this.refclk_sel1);
        this.refclk_sel1.setFont(new Font("Arial", 0, 10));
        this.refclk_sel1.setSelected(true);
        this.refclk_sel1.setText(bundle.getString("MKClockView.refclk_sel1.text"));
        this.refclk_sel1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel1);
        this.refclk_sel1.setBounds(800, 450, 80, 21);

        this.ButtonGroupReferenceClock.add(this.refclk_sel2);
        this.refclk_sel2.setFont(new Font("Arial", 0, 10));
        this.refclk_sel2.setText(bundle.getString("MKClockView.refclk_sel2.text"));
        this.refclk_sel2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel2);
        this.refclk_sel2.setBounds(800, 480, 80, 21);

        this.ButtonGroupReferenceClock.add(this.refclk_sel3);
        this.refclk_sel3.setFont(new Font("Arial", 0, 10));
        this.refclk_sel3.setText(bundle.getString("MKClockView.refclk_sel3.text"));
        this.refclk_sel3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel3);
        this.refclk_sel3.setBounds(900, 450, 80, 21);

        this.ButtonGroupReferenceClock.add(this.refclk_sel4);
        this.refclk_sel4.setFont(new Font("Arial", 0, 10));
        this.refclk_sel4.setText(bundle.getString("MKClockView.refclk_sel4.text"));
        this.refclk_sel4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel4);
        this.refclk_sel4.setBounds(900, 450, 80, 21);

        // The change handlers for these two extra trim spinners do nothing, and the refresh
        // methods do not change their visibility.
        this.trimvalue5.setFont(new Font("Arial", 0, 12));
        this.trimvalue5.setModel(new SpinnerNumberModel(0, 0, 511, 1));
        this.trimvalue5.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue5StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue5);
        this.trimvalue5.setBounds(800, 175, 60, 23);

        this.trimvalue6.setFont(new Font("Arial", 0, 12));
        this.trimvalue6.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue6.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue6StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue6);
        this.trimvalue6.setBounds(800, 175, 60, 23);

        // Horizontal: flexible container gaps, using DEFAULT_SIZE (-1) and Short.MAX_VALUE
        // (32767), center the layered pane at its preferred width of 1080 (-2 is PREFERRED_SIZE).
        // Vertical: zero-minimum flexible gaps above and below center its 1200 height.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap(-1, 32767)
            .addComponent(this.jLayeredPane1, -2, 1080, -2)
            .addContainerGap(-1, 32767))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, 32767)
            .addComponent(this.jLayeredPane1, -2, 1200, -2)
            .addGap(0, 0, 32767))
        );
    }
    // End of variables declaration//GEN-END:variables

	private void refclk_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel4ItemStateChanged
        // Acts only on SELECTED, so the DESELECTED event from the previously selected button in
        // the group is ignored. _refreshGUI is set, but the refresh still runs only if _canRebuild
        // is set.
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel4ItemStateChanged

private void refclk_sel3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel3ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel3ItemStateChanged

private void refclk_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel2ItemStateChanged

private void refclk_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_refclk_sel1ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_refclk_sel1ItemStateChanged

/**
 * Same pattern for the PBCLK radio buttons. A new selection refreshes the labels so
 * refreshPeripheralClockDisplay shows that clock's divider, enable box and peripheral list.
 */
private void pbclk_sel6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel6ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel6ItemStateChanged

private void pbclk_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel4ItemStateChanged

private void pbclk_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel2ItemStateChanged

/**
 * Action handler attached to pbclk_sel1 with an empty body. Selection changes are handled by the
 * item listener above.
 */
private void pbclk_sel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pbclk_sel1ActionPerformed
	
}//GEN-LAST:event_pbclk_sel1ActionPerformed

private void pbclk_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pbclk_sel1ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }
        }
}//GEN-LAST:event_pbclk_sel1ItemStateChanged

private void poscmodItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_poscmodItemStateChanged
		if ((_model!=null)&&(_eventsEnabled))
		{
			 // There is no SELECTED filter, so a change fires this on both the DESELECTED and
			 // SELECTED events. By then the combo already holds the new item, so both calls send
			 // the same value.
			 _model.updateSymbol("CONFIG_POSCMOD",poscmod.getSelectedItem().toString());
		}
}//GEN-LAST:event_poscmodItemStateChanged

private void fpllmultItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllmultItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
    	{
    		// The item text such as "MUL_64" is sent without conversion. fpllimult_set receives
    		// the same form back.
    		_model.updateSymbol("CONFIG_FPLLMULT",evt.getItem().toString());
    	}
}//GEN-LAST:event_fpllmultItemStateChanged

private void poscfrequencyMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_poscfrequencyMousePressed
}//GEN-LAST:event_poscfrequencyMousePressed

private void poscfrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_poscfrequencyStateChanged
		if ((_model!=null)&&(_eventsEnabled))
		{
			 // The spinner value is a Long, so toString gives plain digits such as "12000000".
			 _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL",poscfrequency.getValue().toString());
		}
}//GEN-LAST:event_poscfrequencyStateChanged

private void frcdivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_frcdivItemStateChanged
        if ((_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            // Converts the display form to the symbol form, for example "DIV_4" becomes "DIV4".
            // This handler tests only _eventsEnabled and the SELECTED state.
            _model.updateSymbol("CONFIG_SYS_CLK_FRCDIV",mapGRCDIV(evt.getItem().toString()));
        }
}//GEN-LAST:event_frcdivItemStateChanged

private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateActionPerformed
      // Opens the PLL search dialog with a 120000000 Hz target and the current PLL input: the POSC
      // spinner value or the fixed 8000000 Hz FRC. This view is passed as the ApplyChangeListener
      // that receives the divider result.
      if (fplliclk.getSelectedItem().toString().contains("POSC"))
      {
    	  AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this), 120000000L, (long)poscfrequency.getValue(), this );
      }
      else
      {
    	  AutoCalculateDialog.main(SwingUtilities.getWindowAncestor(this), 120000000L, 8000000L, this );
      }
}//GEN-LAST:event_autoCalculateActionPerformed

private void fpllodivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllodivItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
    	{
    		_model.updateSymbol("CONFIG_FPLLODIV",evt.getItem().toString());
    	}
}//GEN-LAST:event_fpllodivItemStateChanged

private void fpllidivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllidivItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
    	{
    		_model.updateSymbol("CONFIG_FPLLIDIV",evt.getItem().toString());
    	}
}//GEN-LAST:event_fpllidivItemStateChanged

private void fplliclkItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fplliclkItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            // Prefixes the item with "PLL_", so "POSC" is sent as "PLL_POSC". fplliclk_set removes
            // the prefix when the symbol comes back.
            _model.updateSymbol("CONFIG_FPLLICLK","PLL_" + evt.getItem().toString());
        }
}//GEN-LAST:event_fplliclkItemStateChanged

private void fpllrngItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpllrngItemStateChanged
	    if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            // Converts the display range to the symbol value, for example "13-26 Mhz" becomes
            // "RANGE_13_26_MHZ".
            _model.updateSymbol("CONFIG_FPLLRNG", mapFPLLRNG(evt.getItem().toString()));
        }
}//GEN-LAST:event_fpllrngItemStateChanged

private void fsoscenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fsoscenItemStateChanged
		if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
		{
			 _model.updateSymbol("CONFIG_FSOSCEN",evt.getItem().toString());
		}
}//GEN-LAST:event_fsoscenItemStateChanged

private void soscfrequencyMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_soscfrequencyMousePressed
        
}//GEN-LAST:event_soscfrequencyMousePressed

private void soscfrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_soscfrequencyStateChanged
	// The red or black coloring runs even when events are disabled, so values pushed in by
	// soscfrequency_set are colored as well. The Long value's text is parsed as an int, which
	// holds any value in the model's range.
	if (Integer.parseInt(soscfrequency.getValue().toString())<32000)
	{
		 Component c = soscfrequency.getEditor().getComponent(0);
         c.setForeground(Color.red);
	}
	else
	{
		Component c = soscfrequency.getEditor().getComponent(0);
        c.setForeground(Color.black);
	}
	// Only the model update is guarded. The editor color above changes whatever the event state.
	if ((_model!=null)&&(_eventsEnabled))
	{
		 _model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL",soscfrequency.getValue().toString());
	}
}//GEN-LAST:event_soscfrequencyStateChanged

private void fcksmMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_fcksmMousePressed
}//GEN-LAST:event_fcksmMousePressed

private void fcksmItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fcksmItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_FCKSM",evt.getItem().toString());
        }
}//GEN-LAST:event_fcksmItemStateChanged

private void lbl_fcksmMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbl_fcksmMousePressed
}//GEN-LAST:event_lbl_fcksmMousePressed

private void fnoscItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fnoscItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))
        {
            // mapFNOSC swaps FRC and FRCDIV, so the display name "FRCDIV" is sent as "FRC". Other
            // names are sent unchanged.
            _model.updateSymbol("CONFIG_FNOSC",mapFNOSC(evt.getItem().toString()));
        }
}//GEN-LAST:event_fnoscItemStateChanged

    // Maps the displayed oscillator name to the symbol value (FRC and FRCDIV are swapped)
    private String mapFNOSC(String val)
    {
        // The swap is its own inverse, so fnosc_set uses this same function to go from symbol
        // value back to display name. Any name other than FRC and FRCDIV is returned unchanged.
        String rc = val;
        switch (val)
        {
            case "FRCDIV":
                rc = "FRC";
                break;
            case "FRC":
                rc = "FRCDIV";
                break;
            default:
                break;   
        }
        return rc;
    }

private void tabPane_refclkStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPane_refclkStateChanged
	// Tab index to radio button: 0 to 3 select reference clocks 1 to 4. setSelected fires the
	// button's item handler, which refreshes the display. An index of -1, meaning no tab, matches
	// no case.
	int index = tabPane_refclk.getSelectedIndex();
        switch (index)
        {
            
            case 0:
                refclk_sel1.setSelected(true);
                break;
            case 1:
                refclk_sel2.setSelected(true);
                break;
            case 2:
                refclk_sel3.setSelected(true);
                    break;
            case 3:
                refclk_sel4.setSelected(true);
                break;
            default:
                break;
        }
    if (_canRebuild==false) 
       {
       }
}//GEN-LAST:event_tabPane_refclkStateChanged

/**
 * Tab indexes 0 to 3 select PBCLK1, 2, 4 and 6 in the order the tabs were added in initComponents.
 */
private void tabPane_pbStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPane_pbStateChanged
      int index = tabPane_pb.getSelectedIndex();
        switch (index)
        {
            case 0:
                pbclk_sel1.setSelected(true);
                break;
            case 1:
                pbclk_sel2.setSelected(true);
                break;
            case 2:
                pbclk_sel4.setSelected(true);
                break;
            case 3:
                pbclk_sel6.setSelected(true);
                break;
            default:
                break;
        }
      if (_canRebuild==false) 
       {
       }
}//GEN-LAST:event_tabPane_pbStateChanged

private void peripheralBusClkDiv6StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv6StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            // The Integer divider value becomes text such as "4".
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV6", peripheralBusClkDiv6.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv6StateChanged

private void peripheralBusClkDiv4StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv4StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV4", peripheralBusClkDiv4.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv4StateChanged

private void peripheralBusClkDiv2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv2StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV2", peripheralBusClkDiv2.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv2StateChanged

private void peripheralBusClkDiv1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_peripheralBusClkDiv1StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            _model.updateSymbol("CONFIG_SYS_CLK_PBDIV1", peripheralBusClkDiv1.getValue().toString());
        }
}//GEN-LAST:event_peripheralBusClkDiv1StateChanged

private void osciofncMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_osciofncMousePressed
}//GEN-LAST:event_osciofncMousePressed

private void osciofncItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_osciofncItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_OSCIOFNC",evt.getItem().toString());
        }
}//GEN-LAST:event_osciofncItemStateChanged

private void lbl_osciofncMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lbl_osciofncMousePressed
}//GEN-LAST:event_lbl_osciofncMousePressed

private void cb_pbclk_enable6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_pbclk_enable6ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            // Passes the raw state. updateEnableSymbol writes "y" for SELECTED and "n" for every
            // other state.
            updateEnableSymbol("CONFIG_SYS_CLK_PBCLK6_ENABLE", evt.getStateChange());
        }
}//GEN-LAST:event_cb_pbclk_enable6ItemStateChanged

    private void cb_pbclk_enable4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_pbclk_enable4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            updateEnableSymbol("CONFIG_SYS_CLK_PBCLK4_ENABLE", evt.getStateChange());
        }
    }//GEN-LAST:event_cb_pbclk_enable4ItemStateChanged

    private void cb_pbclk_enable2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_pbclk_enable2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled))
        {
            updateEnableSymbol("CONFIG_SYS_CLK_PBCLK2_ENABLE", evt.getStateChange());
        }
    }//GEN-LAST:event_cb_pbclk_enable2ItemStateChanged

/**
 * Collects the selected reference clock's current divider, trim and source input frequency, then
 * opens the reference clock dialog. Its result returns through applyRefClkChange.
 */
private void autoCalculateRefClkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateRefClkActionPerformed
        long inputFrequency = 0;
        double targetFrequency = 0;

        long poscFrequency = (long)poscfrequency.getValue();
        long soscFrequency = (long)soscfrequency.getValue();
        long frcFrequency = 8000000;
        long lprcFrequency = 32768;
        // Relies on sysclk_res holding the plain integer text that refreshTextLabels writes into
        // it.
        long sysClkFreq = Long.parseLong(sysclk_res.getText());
        int pb1div = (int) peripheralBusClkDiv1.getValue();
        // PBCLK1 is recomputed here as SYSCLK over its divider with integer division; for example,
        // 120000000 / 3 = 40000000.
        long pbclkFrequency = sysClkFreq/pb1div;     
        int rotrim = 0;
        int rodiv = 0;
        // The I2S target frequency is offered only for reference clock 1. Each branch for clocks 2
        // to 4 sets this back to false.
        boolean showI2STargetFreq = _needI2SClock;
        
        // Starts with clock 1's widgets and replaces them if another reference clock is selected,
        // matching the fallback used in applyRefClkChange.
        JComboBox rosel = rosel1;
        JSpinner refclkiFreq = refclkix1;
        rotrim = (int) trimvalue1.getValue();
        rodiv = (int) refoscdiv1.getValue();
        if (refclk_sel2.isSelected())
        {
            rosel = rosel2;
            refclkiFreq = refclkix2;
            rotrim = (int) trimvalue2.getValue();
            rodiv = (int) refoscdiv2.getValue();
            showI2STargetFreq = false;
        }
        else if (refclk_sel3.isSelected())
        {
            rosel = rosel3;
            refclkiFreq = refclkix3;
            rotrim = (int) trimvalue3.getValue();
            rodiv = (int) refoscdiv3.getValue();
            showI2STargetFreq = false;
        }
        else if (refclk_sel4.isSelected())
        {
            rosel = rosel4;
            refclkiFreq = refclkix4;
            rotrim = (int) trimvalue4.getValue();
            rodiv = (int) refoscdiv4.getValue();
            showI2STargetFreq = false;
        }

        // Compares the selected display name against each source. An unmatched name leaves the
        // input frequency at 0.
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
            // Uses 32768 Hz for LPRC here, while refreshTextLabels and
            // refreshReferenceClockDisplay use 32000 Hz.
            inputFrequency = lprcFrequency;
        }
        else if (rosel.getSelectedItem().equals("SOSC"))
        {
            inputFrequency = soscFrequency;
        }
        else if (rosel.getSelectedItem().equals("PBCLK1"))
        {
            inputFrequency = pbclkFrequency;
        }
        else if (rosel.getSelectedItem().equals("SYSCLK"))
        {
            inputFrequency = sysClkFreq;
        }
        else if (rosel.getSelectedItem().equals("SPLL"))
        {
            inputFrequency = Long.parseLong(spll_res.getText());
        }
        else if (rosel.getSelectedItem().equals("REFCLKI"))
        {
            // For the external input, the frequency comes from the selected clock's REFCLKI
            // spinner, whose value is a Long.
            inputFrequency = (long) refclkiFreq.getValue();
        }
        // The current output frequency from the label becomes the dialog's target. A comma decimal
        // separator is turned into a dot so it parses, as in applyRefClkChange.
        targetFrequency = Double.parseDouble(lbl_refClkOxFreq.getText().replace(',', '.'));

        // The dialog gets no parent window, unlike the PLL dialog, and receives this view as the
        // listener for its result.
        AutoCalculateWKRefClkDialog.main(null, showI2STargetFreq, targetFrequency, inputFrequency, rodiv, rotrim, this);
        
}//GEN-LAST:event_autoCalculateRefClkActionPerformed

    private void rosel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel4ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            // Sends the symbol form of the source, for example "POSC" becomes "Posc".
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE4",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel4ItemStateChanged

    private void rosel3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel3ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE3",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel3ItemStateChanged

    private void rosel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel2ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE2",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel2ItemStateChanged

    private void rosel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rosel1ItemStateChanged
        if ((_model!=null)&&(_eventsEnabled)&&(evt.getStateChange()==ItemEvent.SELECTED))    
        {
            _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_SOURCE1",mapROSEL(evt.getItem().toString()));
        }
    }//GEN-LAST:event_rosel1ItemStateChanged

    private void refoscdiv4StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_refoscdiv4StateChanged
        if ((_model!=null) && (_eventsEnabled))
        {
            // The divider is sent as Integer text. A value of 0 is sent as-is, and the refresh
            // treats it as pass-through.
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV4", refoscdiv4.getValue().toString());
        }
    }//GEN-LAST:event_refoscdiv4StateChanged

    private void refoscdiv3StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV3", this.refoscdiv3.getValue().toString());
        }
    }

    private void refoscdiv2StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV2", this.refoscdiv2.getValue().toString());
        }
    }

    private void refoscdiv1StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_RODIV1", this.refoscdiv1.getValue().toString());
        }
    }

    private void cb_refclkoe4ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK4_OE", evt.getStateChange());
        }
    }

    private void cb_refclkoe3ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK3_OE", evt.getStateChange());
        }
    }

    private void cb_refclkoe2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK2_OE", evt.getStateChange());
        }
    }

    private void cb_refclkoe1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK1_OE", evt.getStateChange());
        }
    }

    private void trimvalue4StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM4", this.trimvalue4.getValue().toString());
        }
    }

    private void trimvalue3StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM3", this.trimvalue3.getValue().toString());
        }
    }

    private void trimvalue2StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM2", this.trimvalue2.getValue().toString());
        }
    }

    private void trimvalue1StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            _model.updateSymbol("CONFIG_SYS_CLK_ROTRIM1", this.trimvalue1.getValue().toString());
        }
    }

    private void cb_refclk_enable4ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK4_ENABLE", evt.getStateChange());
        }
    }

    private void cb_refclk_enable3ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK3_ENABLE", evt.getStateChange());
        }
    }

    private void cb_refclk_enable2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK2_ENABLE", evt.getStateChange());
        }
    }

    private void cb_refclk_enable1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            updateEnableSymbol("CONFIG_SYS_CLK_REFCLK1_ENABLE", evt.getStateChange());
        }
    }

    private void refclkix4StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            // Stores the value as text so that refreshTextLabels can reapply it on each refresh.
            // The refresh call here returns at once if a refresh is already in progress, because
            // _canRebuild is then false.
            refclkixLabel4 = this.refclkix4.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    private void refclkix3StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel3 = this.refclkix3.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    private void refclkix2StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel2 = this.refclkix2.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    private void refclkix1StateChanged(javax.swing.event.ChangeEvent evt) {
        if ((_model != null) && (_eventsEnabled == true)) {
            refclkixLabel1 = this.refclkix1.getValue().toString();
            _refreshGUI = true;
            refreshTextLabels();
        }
    }

    /**
     * Change handler for the extra trim spinner trimvalue5.
     */
    private void trimvalue5StateChanged(javax.swing.event.ChangeEvent evt) {
        // Intentionally does nothing.
    }

    private void trimvalue6StateChanged(javax.swing.event.ChangeEvent evt) {
        // Intentionally does nothing.
    }

    /**
     * ItemEvent.SELECTED has the value 1, so a checked box writes "y". DESELECTED (2) and any
     * other state write "n". _model must be set, which every caller checks first.
     */
    private void updateEnableSymbol(String symVal, int event) {
        if (event == 1) {
            _model.updateSymbol(symVal, "y");
        } else {
            _model.updateSymbol(symVal, "n");
        }
    }

    /**
     * Arms a label refresh for the next paint. Enabling also sets both refresh flags, so an
     * explicit refreshTextLabels call can run before the paint. Disabling leaves the refresh flags
     * unchanged.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
        if (enable) {
            setRefreshGUI(enable);
        }
    }

    /**
     * true sets the one-shot permit and the refresh gate together. false clears only the gate and
     * leaves _canRebuild as it is.
     */
    public void setRefreshGUI(boolean enable) {
        if (enable) {
            _canRebuild = true;
        }
        _refreshGUI = enable;
    }

    /**
     * Maps in both directions between display ranges and symbol values. For example, "8-16 Mhz"
     * becomes "RANGE_8_16_MHZ", and "RANGE_8_16_MHZ" becomes "8-16 Mhz". fpllrng_set therefore
     * uses this same method for symbol-to-display.
     */
    private String mapFPLLRNG(String val) {
        // Any input not listed, including null-free unknown text, returns "Bypass".
        String rc = "Bypass";

        switch (val) {
            case "Bypass":
                rc = "RANGE_BYPASS";
                break;
            case "5-10 Mhz":
                rc = "RANGE_5_10_MHZ";
                break;
            case "8-16 Mhz":
                rc = "RANGE_8_16_MHZ";
                break;
            case "13-26 Mhz":
                rc = "RANGE_13_26_MHZ";
                break;
            case "21-42 Mhz":
                rc = "RANGE_21_42_MHZ";
                break;
            case "34-64 Mhz":
                rc = "RANGE_34_64_MHZ";
                break;
            case "RANGE_BYPASS":
                rc = "Bypass";
                break;
            case "RANGE_5_10_MHZ":
                rc = "5-10 Mhz";
                break;
            case "RANGE_8_16_MHZ":
                rc = "8-16 Mhz";
                break;
            case "RANGE_13_26_MHZ":
                rc = "13-26 Mhz";
                break;
            case "RANGE_21_42_MHZ":
                rc = "21-42 Mhz";
                break;
            case "RANGE_34_64_MHZ":
                rc = "34-64 Mhz";
                break;
        }

        return rc;
    }

    /**
     * Maps USB PLL ranges in both directions like mapFPLLRNG, with two extra ranges, 34-68 and
     * 54-90 MHz. "Bypass" maps to itself, and unknown input returns "Bypass".
     */
    private String mapUPLLRNG(String val) {
        String rc = "Bypass";

        switch (val) {
            case "Bypass":
                rc = "Bypass";
                break;
            case "5-10 Mhz":
                rc = "RANGE_5_10_MHZ";
                break;
            case "8-16 Mhz":
                rc = "RANGE_8_16_MHZ";
                break;
            case "13-26 Mhz":
                rc = "RANGE_13_26_MHZ";
                break;
            case "21-42 Mhz":
                rc = "RANGE_21_42_MHZ";
                break;
            case "34-68 Mhz":
                rc = "RANGE_34_68_MHZ";
                break;
            case "54-90 Mhz":
                rc = "RANGE_54_90_MHZ";
                break;
            case "RANGE_5_10_MHZ":
                rc = "5-10 Mhz";
                break;
            case "RANGE_8_16_MHZ":
                rc = "8-16 Mhz";
                break;
            case "RANGE_13_26_MHZ":
                rc = "13-26 Mhz";
                break;
            case "RANGE_21_42_MHZ":
                rc = "21-42 Mhz";
                break;
            case "RANGE_34_68_MHZ":
                rc = "34-68 Mhz";
                break;
            case "RANGE_54_90_MHZ":
                rc = "54-90 Mhz";
                break;
        }

        return rc;
    }

    /**
     * Maps in both directions between display "DIV_n" and symbol "DIVn". For example, "DIV_16"
     * becomes "DIV16" and "DIV16" becomes "DIV_16". Unknown input returns "DIV_1".
     */
    private String mapGRCDIV(String val) {
        String rc = "DIV_1";

        switch (val) {
            case "DIV_1":
                rc = "DIV1";
                break;
            case "DIV_2":
                rc = "DIV2";
                break;
            case "DIV_4":
                rc = "DIV4";
                break;
            case "DIV_8":
                rc = "DIV8";
                break;
            case "DIV_16":
                rc = "DIV16";
                break;
            case "DIV_32":
                rc = "DIV32";
                break;
            case "DIV_64":
                rc = "DIV64";
                break;
            case "DIV_256":
                rc = "DIV256";
                break;
            case "DIV1":
                rc = "DIV_1";
                break;
            case "DIV2":
                rc = "DIV_2";
                break;
            case "DIV4":
                rc = "DIV_4";
                break;
            case "DIV8":
                rc = "DIV_8";
                break;
            case "DIV16":
                rc = "DIV_16";
                break;
            case "DIV32":
                rc = "DIV_32";
                break;
            case "DIV64":
                rc = "DIV_64";
                break;
            case "DIV256":
                rc = "DIV_256";
                break;
        }

        return rc;
    }

    /**
     * Maps in both directions between "USBCLK" and "USB Input Clock Source 1". "FRC" maps to
     * itself, and unknown input returns "USBCLK".
     */
    private String mapUFRCEN(String val) {
        String rc = "USBCLK";

        switch (val) {
            case "FRC":
                rc = "FRC";
                break;
            case "USBCLK":
                rc = "USB Input Clock Source 1";
                break;
            case "USB Input Clock Source 1":
                rc = "USBCLK";
                break;
        }

        return rc;
    }

    /**
     * Sets one output-enable box from its boolean symbol. A value is read as true only when its
     * text equals "true", ignoring case.
     */
    public void refclkoe_set(String sym) {

        if (sym == null) {
            return;
        }

        try {
            // Any exception here, such as a missing symbol or a null value, is swallowed and
            // leaves the box unchanged. setSelected fires the box's item handler, so unless the
            // caller has disabled events, the value is written back to the model as "y" or "n".
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

            switch (sym) {
                case "CONFIG_SYS_CLK_REFCLK1_OE":

                    cb_refclkoe1.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK2_OE":

                    cb_refclkoe2.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK3_OE":

                    cb_refclkoe3.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK4_OE":

                    cb_refclkoe4.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as refclkoe_set, but for the four reference clock enable boxes. A change
     * re-enters through their item handlers unless events are disabled.
     */
    public void refclkoex_set(String sym) {

        if (sym == null) {
            return;
        }

        try {
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();

            switch (sym) {
                case "CONFIG_SYS_CLK_REFCLK1_ENABLE":

                    cb_refclk_enable1.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK2_ENABLE":

                    cb_refclk_enable2.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK3_ENABLE":

                    cb_refclk_enable3.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                case "CONFIG_SYS_CLK_REFCLK4_ENABLE":

                    cb_refclk_enable4.setSelected(symValue.equalsIgnoreCase("true"));
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sets a PBCLK 2, 4 or 6 enable box from its symbol and mirrors the symbol's read-only flag
     * into the box's enabled state. PBCLK1 has no case and stays as initComponents left it.
     */
    public void pbclkoex_set(String sym) {

        if (sym == null) {
            return;
        }

        try {
            String symValue = Database.get().getComponentManager().getSymbolValue(null, "core", sym).toString();
            // If the symbol is missing, the read-only lookup throws, and the catch below leaves
            // the box unchanged.
            Symbol symbol = Database.get().getComponentManager().getSymbolByID(null, "core", sym);
            
            switch (sym) {
                case "CONFIG_SYS_CLK_PBCLK2_ENABLE":
                    
                    cb_pbclk_enable2.setSelected(symValue.equalsIgnoreCase("true"));
                    cb_pbclk_enable2.setEnabled(!symbol.getReadOnly());
                    break;
                case "CONFIG_SYS_CLK_PBCLK4_ENABLE":
                    
                    cb_pbclk_enable4.setSelected(symValue.equalsIgnoreCase("true"));
                    cb_pbclk_enable4.setEnabled(!symbol.getReadOnly());                    
                    break;
                case "CONFIG_SYS_CLK_PBCLK6_ENABLE":
                    
                    cb_pbclk_enable6.setSelected(symValue.equalsIgnoreCase("true"));
                    cb_pbclk_enable6.setEnabled(!symbol.getReadOnly());
                    break;                    
                default:
                    break;
            }

        } catch (Exception e) {
        }
    }    
    
    
    /**
     * The text must parse as a long. Unparsable text, such as an empty string, is caught and the
     * spinner keeps its old value.
     */
    public void poscfrequency_set(String val) {
        try {
            poscfrequency.setValue(Long.parseLong(val));
        } catch (Exception e) {
        }
    }

    public void soscfrequency_set(String val) {
        try {
            soscfrequency.setValue(Long.parseLong(val));
        } catch (Exception e) {
        }
    }

    public void osciofnc_set(String val) {
        try {
            osciofnc.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    /**
     * Returns false when no change is needed and true after an attempted change. The comparison
     * uses the raw symbol value before mapFNOSC. For example, displayed "SPLL" with val "SPLL"
     * returns false, while "FRC" versus displayed "FRCDIV" proceeds to set the mapped name and
     * returns true.
     */
    public boolean fnosc_set(String val) {
        if (fnosc.getSelectedItem().equals(val)) {
            return false;
        }

        try {
            fnosc.setSelectedItem(mapFNOSC(val));
        } catch (Exception e) {
        }

        return true;
    }

    /**
     * Same contract as fnosc_set for the secondary oscillator enable, with no name mapping.
     */
    public boolean fnoscen_set(String val) {
        if (fsoscen.getSelectedItem().equals(val)) {
            return false;
        }

        try {
            fsoscen.setSelectedItem(val);
        } catch (Exception e) {
        }

        return true;
    }

    public void fpllimult_set(String val) {
        try {
            fpllmult.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    public void fpllidiv_set(String val) {
        try {
            fpllidiv.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    public void fpllodiv_set(String val) {
        try {
            fpllodiv.setSelectedItem(val);
        } catch (Exception e) {
        }
    }

    /**
     * Symbol values carry a "PLL_" prefix that the combo items do not, so "PLL_FRC" selects "FRC".
     */
    public void fplliclk_set(String val) {
        try {
            fplliclk.setSelectedItem(val.replace("PLL_", ""));
        } catch (Exception e) {
        }
    }


    /**
     * Ignores an empty value. Otherwise it enables the spinner unless the symbol is read-only,
     * then sets the parsed divider. Bad text or a missing symbol is caught.
     * refreshPeripheralClockDisplay resets the enabled states of all four spinners on its next
     * run.
     */
    public void peripheralBusClkDiv1_set(String symbolVal, String val) {
        try {
            // An empty string is skipped before parsing, so Integer.parseInt is not given "".
            if (!val.isEmpty()) {
                peripheralBusClkDiv1.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv1.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }

    public void peripheralBusClkDiv2_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                peripheralBusClkDiv2.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv2.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }

    public void peripheralBusClkDiv4_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                peripheralBusClkDiv4.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv4.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }

    public void peripheralBusClkDiv6_set(String symbolVal, String val) {
        try {
            if (!val.isEmpty()) {
                peripheralBusClkDiv6.setEnabled(!Database.get().getComponentManager().getSymbolByID(null, "core", symbolVal).getReadOnly());
                peripheralBusClkDiv6.setValue(Integer.parseInt(val));
            }
        } catch (Exception exception) {
        }
    }


    /**
     * Routes the value to the matching divider spinner by symbol name. An unknown name does
     * nothing. setValue fires that spinner's change handler, which sends the value back to the
     * model unless events are disabled.
     */
    public void rodiv_set(String rodiv, String val) {
        try {
            if (val.isEmpty()) return;
            switch (rodiv) {
                case "CONFIG_SYS_CLK_RODIV1":
                    refoscdiv1.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_RODIV2":
                    refoscdiv2.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_RODIV3":
                    refoscdiv3.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_RODIV4":
                    refoscdiv4.setValue(Integer.parseInt(val));
                    break;
            }
        } catch (Exception exception) {
        }
    }

    public void rotrim_set(String rotrim, String val) {
        try {
            if (val.isEmpty()) return;
            switch (rotrim) {
                case "CONFIG_SYS_CLK_ROTRIM1":
                    trimvalue1.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_ROTRIM2":
                    trimvalue2.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_ROTRIM3":
                    trimvalue3.setValue(Integer.parseInt(val));
                    break;
                case "CONFIG_SYS_CLK_ROTRIM4":
                    trimvalue4.setValue(Integer.parseInt(val));
                    break;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Converts the symbol form to the display name before selecting it. For example, "Posc"
     * selects "POSC". An unknown value maps to "System Clock SYSCLK", which is not in the list, so
     * the selection stays as it was.
     */
    public void rosel_set(String refclkx, String val) {
        try {
            switch (refclkx) {
                case "CONFIG_SYS_CLK_REFCLK_SOURCE1":
                    this.rosel1.setSelectedItem(mapROSEL(val));
                    break;
                case "CONFIG_SYS_CLK_REFCLK_SOURCE2":
                    this.rosel2.setSelectedItem(mapROSEL(val));
                    break;
                case "CONFIG_SYS_CLK_REFCLK_SOURCE3":
                    this.rosel3.setSelectedItem(mapROSEL(val));
                    break;
                case "CONFIG_SYS_CLK_REFCLK_SOURCE4":
                    this.rosel4.setSelectedItem(mapROSEL(val));
                    break;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Converts "DIV16" to "DIV_16" before selecting it.
     */
    public void frcdiv_set(String val) {
        try {
            this.frcdiv.setSelectedItem(mapGRCDIV(val));
        } catch (Exception exception) {
        }
    }

    public void fcksm_set(String val) {
        try {
            this.fcksm.setSelectedItem(val);
        } catch (Exception exception) {
        }
    }

    public void fpllrng_set(String val) {
        try {
            this.fpllrng.setSelectedItem(mapFPLLRNG(val));
        } catch (Exception exception) {
        }
    }

    public void poscmod_set(String val) {
        try {
            this.poscmod.setSelectedItem(val);
        } catch (Exception exception) {
        }
    }

    /**
     * Lets callers that push model values into widgets turn off the handlers first, so those
     * values are not sent back as symbol updates.
     */
    public void setEventsEnabled(boolean b) {
        this._eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return this._eventsEnabled;
    }

    /**
     * Stores the I2S values. setI2SClockNeeded clears both values when the I2S clock is turned
     * off.
     */
    public void setI2SBaudAndMultiplier(int baudRate, int multiplier) {
        this._i2sBaudRate = baudRate;
        this._i2sMultiplier = multiplier;
    }

    /**
     * Reads the given symbol's current value from the "core" component. Only text equal to "true",
     * ignoring case, marks the I2S clock as needed. Any other value also clears the stored baud
     * rate and multiplier.
     */
    public void setI2SClockNeeded(Symbol sym) {
        if (dB.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true")) {
            this._needI2SClock = true;
            return;
        }
        this._needI2SClock = false;
        this._i2sBaudRate = this._i2sMultiplier = 0;
    }

    public void setUSBNeeded(Symbol sym) {
    }

    /**
     * Maps in both directions between display and symbol source names. Only POSC and SOSC differ:
     * "POSC" becomes "Posc" and "Posc" becomes "POSC". All other listed names map to themselves,
     * and unknown input returns "System Clock SYSCLK".
     */
    private String mapROSEL(String val) {
        String rc = "System Clock SYSCLK";
        switch (val) {
            case "PBCLK1":
                rc = "PBCLK1";
                break;
            case "POSC":
                rc = "Posc";
                break;
            case "FRC":
                rc = "FRC";
                break;
            case "LPRC":
                rc = "LPRC";
                break;
            case "SOSC":
                rc = "Sosc";
                break;
            case "SPLL":
                rc = "SPLL";
                break;
            case "UPLL":
                rc = "UPLL";
                break;
            case "REFCLKI":
                rc = "REFCLKI";
                break;
            case "SYSCLK":
                rc = "SYSCLK";
                break;
            case "Posc":
                rc = "POSC";
                break;
            case "Sosc":
                rc = "SOSC";
                break;
        }
        return rc;
    }

    /**
     * Derives the four peripheral bus frequencies from the system clock, publishes them with
     * events off, then shows only the selected PBCLK's divider, enable box, frequency and
     * peripheral list.
     */
    private void refreshPeripheralClockDisplay(long noscFreq) {
        int pb1div = ((Integer) this.peripheralBusClkDiv1.getValue());
        int pb2div = ((Integer) this.peripheralBusClkDiv2.getValue());
        int pb4div = ((Integer) this.peripheralBusClkDiv4.getValue());
        int pb6div = ((Integer) this.peripheralBusClkDiv6.getValue());

        long pb1Freq = 0L, pb2Freq = 0L, pb4Freq = 0L, pb6Freq = 0L;
        // Integer division truncates; for example, 120000000 / 7 = 17142857. A clock whose enable
        // box is cleared reports 0 instead.
        pb1Freq = noscFreq / pb1div;
        if(cb_pbclk_enable1.isSelected() == false) pb1Freq = 0;
        pb2Freq = noscFreq / pb2div;
        if(cb_pbclk_enable2.isSelected() == false) pb2Freq = 0;		
        pb4Freq = noscFreq / pb4div;
        if(cb_pbclk_enable4.isSelected() == false) pb4Freq  = 0;
        pb6Freq = noscFreq / pb6div;
        if(cb_pbclk_enable6.isSelected() == false) pb6Freq = 0;		
                
        // Events stay off while the frequencies are written, so changes caused by these symbol
        // writes are not sent back by this view's handlers.
        this._eventsEnabled = false;
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK1_FREQ", pb1Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK2_FREQ", pb2Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK4_FREQ", pb4Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_PBCLK6_FREQ", pb6Freq);       
        this._eventsEnabled = true;
        
        this.pbclk1Freq.setText(String.valueOf(pb1Freq));

        // Hides and disables every divider and enable box first. The branch below then shows only
        // the selected clock's controls, because all of them occupy the same bounds.
        this.peripheralBusClkDiv1.setVisible(false);
        this.peripheralBusClkDiv2.setVisible(false);
        this.peripheralBusClkDiv4.setVisible(false);
        this.peripheralBusClkDiv6.setVisible(false);
        this.cb_pbclk_enable1.setVisible(false);
        this.cb_pbclk_enable2.setVisible(false);
        this.cb_pbclk_enable4.setVisible(false);
        this.cb_pbclk_enable6.setVisible(false);
        
        this.peripheralBusClkDiv1.setEnabled(false);
        this.peripheralBusClkDiv2.setEnabled(false);
        this.peripheralBusClkDiv4.setEnabled(false);
        this.peripheralBusClkDiv6.setEnabled(false);
        
        this.pbclkxFreq.setForeground(Color.black);
        this.pbclkxFreq.setToolTipText("");
        this.osciofnc.setToolTipText("");
        this.lbl_osciofnc.setToolTipText("");
        
        // Warns when POSC is in HS mode while OSCIOFNC is ON. Otherwise the label goes back to
        // black and the tooltips stay cleared.
        if((poscmod.getSelectedItem().toString().contains("HS")) && osciofnc.getSelectedItem().toString().contains("ON")){
            this.lbl_osciofnc.setForeground(Color.red);
            this.osciofnc.setToolTipText("Primary Oscillator must be disabled or configured for the External Clock mode (EC) for the CLKO to be active");
            this.lbl_osciofnc.setToolTipText("Primary Oscillator must be disabled or configured for the External Clock mode (EC) for the CLKO to be active");            
        }else{
            this.lbl_osciofnc.setForeground(Color.black);            
        }
        
        // The product family picks the peripheral list text for PBCLK1, 2 and 4. PBCLK6 uses one
        // list for every family.
        String productFamily = Database.get().getComponentManager().getSymbolValue(null, "core", "PRODUCT_FAMILY").toString();
        
        if (this.pbclk_sel1.isSelected()) {
            this.lbl_pbclkNum.setText("1");
            this.lbl_pbclkx.setText("1");
            this.lbl_pbxdiv.setText("1");
            this.peripheralBusClkDiv1.setVisible(true);
            if(("PIC32MK1690".equals(productFamily))) {
            this.txt_pbclkPeripherals.setText("CFG, PMD, CLKO, CRU, \nDMT, Flash, ICD, PPS, WDT, \nHLVD");
            } else {			
            this.txt_pbclkPeripherals.setText("CLKO, CRU, \nDMT, Flash, ICD, PPS, WDT, \nHLVD");
            }
            this.cb_pbclk_enable1.setVisible(true);
            this.pbclkxFreq.setText(String.valueOf(pb1Freq));
            // PBCLK1, 2 and 4 turn red above 120000000 Hz, and PBCLK6 below uses 30000000 Hz. The
            // color and tooltip were reset to black and empty above, so the warning clears once
            // the frequency drops.
            if(pb1Freq > 120000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK1 is 120 MHz");                
            }
            if(cb_pbclk_enable1.isSelected()){
                this.peripheralBusClkDiv1.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }
        } else if (this.pbclk_sel2.isSelected()) {
            this.lbl_pbclkNum.setText("2");
            this.lbl_pbclkx.setText("2");
            this.lbl_pbxdiv.setText("2");
            this.peripheralBusClkDiv2.setVisible(true);
            if(("PIC32MK1690".equals(productFamily))) {
            this.txt_pbclkPeripherals.setText("Comparator 1-3, CTMU, CDAC1, \nIC1-IC4, OC1-OC4, OPAMP1-OPAMP3, \nSPI1-SPI2,TIMER1-TIMER5, \nUART1-UART2 ,CLC1, I2C1-I2C2"); 
            } else {			
            this.txt_pbclkPeripherals.setText("Comparator 1-5, CTMU, CDAC1-CDAC2, \n IC1-IC9, OC1-OC9, OPAMP 1,2,3,5, \nSPI1-SPI2,TIMER1-TIMER9, \nUART1-UART2 ,CLC1-4 ,I2C1-I2C2");
            }
            this.cb_pbclk_enable2.setVisible(true);		
            this.pbclkxFreq.setText(String.valueOf(pb2Freq));
            if(pb2Freq > 120000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK2 is 120 MHz");                
            }
            if(cb_pbclk_enable2.isSelected()){
                this.peripheralBusClkDiv2.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }    
        } else if (this.pbclk_sel4.isSelected()) {
            this.lbl_pbclkNum.setText("4");
            this.lbl_pbclkx.setText("4");
            this.lbl_pbxdiv.setText("4");
            this.peripheralBusClkDiv4.setVisible(true);
            if(("PIC32MK1690".equals(productFamily))) {
            this.txt_pbclkPeripherals.setText("PORTA-PORTD");
            } else {			
            this.txt_pbclkPeripherals.setText("PORTA-PORTG");
            }
            this.cb_pbclk_enable4.setVisible(true);
            this.pbclkxFreq.setText(String.valueOf(pb4Freq));
            if(pb4Freq > 120000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK4 is 120 MHz");               
            }
            if(cb_pbclk_enable4.isSelected()){
                this.peripheralBusClkDiv4.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }           
        } else if (this.pbclk_sel6.isSelected()) {
            this.lbl_pbclkNum.setText("6");
            this.lbl_pbclkx.setText("6");
            this.lbl_pbxdiv.setText("6");
            this.peripheralBusClkDiv6.setVisible(true);
            this.txt_pbclkPeripherals.setText("RTCC");
            this.cb_pbclk_enable6.setVisible(true);
            this.pbclkxFreq.setText(String.valueOf(pb6Freq));
            if(pb6Freq > 30000000) {
                this.pbclkxFreq.setForeground(Color.red);                
                this.pbclkxFreq.setToolTipText("Maximum frequency of PBCLK6 is 30 MHz");
            }
            if(cb_pbclk_enable6.isSelected()){
                this.peripheralBusClkDiv6.setEnabled(true);                
                this.pbclkxFreq.setEnabled(true);
            } else {
                this.pbclkxFreq.setEnabled(false);
            }  
        } 
    }
    
    
    
    /**
     * Computes the four reference clock output frequencies from their selected
     * sources, dividers and trims, publishes them to the symbols, and shows or
     * enables the controls of the selected reference clock.
     *
     * @param sysclkFreq the system clock frequency
     * @param spllFreq the system PLL frequency
     */
    private void refreshReferenceClockDisplay(long sysclkFreq, long spllFreq) {
        // These locals are boxed Longs and are unboxed in the arithmetic below.
        Long poscFreq =0L ;
        Long frcFreq = 0L;
        Long sysClkFreq = 0L; 
        Long spllFreqVal = 0L; 
        int pb1ClkDiv;
        long pbclk1FreqVal = 0L; 
        long refClk1InputFreq = 0L; 
        long refClk2InputFreq = 0L; 
        long refClk3InputFreq = 0L; 
        long refClk4InputFreq = 0L; 
        double refClkO1Freq = 0L; 
        double refClkO2Freq = 0L; 
        double refClkO3Freq = 0L; 
        double refClkO4Freq = 0L; 
        Long lpr_Freq = 32000L;
        Long soscFreq = 0L;
        
        
        // A disabled primary oscillator feeds 0 Hz to any reference clock that uses it. The same
        // applies to SOSC when FSOSCEN is OFF.
        poscFreq = (Long) poscfrequency.getValue();
        if(poscmod.getSelectedItem().toString().contains("OFF")){
            poscFreq = 0L; 
        }
        frcFreq = 8000000L; 
        soscFreq = (Long) soscfrequency.getValue();
        if(fsoscen.getSelectedItem().toString().contains("OFF")){
            soscFreq = 0L; 
        }
        sysClkFreq = sysclkFreq;
        spllFreqVal  = spllFreq;
        pb1ClkDiv = (int) peripheralBusClkDiv1.getValue(); 
        // PBCLK1 is SYSCLK over the PBCLK1 divider, with integer division, even when the PBCLK1
        // enable box is cleared.
        pbclk1FreqVal = sysClkFreq/pb1ClkDiv; 
       
        DecimalFormat df = new DecimalFormat("#");
        // Two-decimal pattern for the output label. Its decimal separator follows the default
        // locale, which is why the parsers elsewhere replace a comma with a dot.
        DecimalFormat df1 = new DecimalFormat("#.##");

        Font font0 = new Font("Calibri", Font.BOLD, 14);
        Font font1 = new Font("Calibri", Font.PLAIN, 14);
        Font font2 = new Font("Calibri", Font.BOLD, 16);
        Font font3 = new Font("Calibri", Font.PLAIN, 16);
        
        // All source labels are reset to plain first. Each block below then bolds only the source
        // of the reference clock whose radio button is selected.
        lbl_poscFreq1.setFont(font1);
        sosc_res1.setFont(font1);
        lprc_res1.setFont(font1);
        lbl_frcFreq1.setFont(font1);
        pbclk1Freq.setFont(font1);
        sysclk_res1.setFont(font1);
        spll_res.setFont(font1);
        
   
        // Source names are tested in order with contains. "FRC" uses equals, so the other names do
        // not need to be kept apart from it. A name that matches nothing leaves the input at 0.
        if (rosel1.getSelectedItem().toString().contains("PBCLK1")) {
            refClk1InputFreq = pbclk1FreqVal;
            if (refclk_sel1.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("POSC")) {
            refClk1InputFreq = poscFreq;
            if (refclk_sel1.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().equals("FRC")) {
            refClk1InputFreq = frcFreq;
            if (refclk_sel1.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("LPRC")) {
            refClk1InputFreq = lpr_Freq;
            if (refclk_sel1.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("SOSC")) {
            refClk1InputFreq = soscFreq;
            if (refclk_sel1.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("SPLL")) {
            refClk1InputFreq = spllFreqVal;
            if (refclk_sel1.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("SYSCLK")) {
            refClk1InputFreq = sysClkFreq;
            if (refclk_sel1.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel1.getSelectedItem().toString().contains("REFCLKI")) {
            // The external input uses this clock's REFCLKI spinner. No source label is bolded for
            // it.
            refClk1InputFreq = (Long) refclkix1.getValue();
            
        }

        double freqRoDiv =0.0, freqRoTrim = 0.0;
         
        freqRoDiv = (int) refoscdiv1.getValue();
        freqRoTrim = (int) trimvalue1.getValue();
                
        // Output = input / 2 / (divider + trim/512). For example, 8000000 with divider 2 and trim
        // 256 gives 8000000 / 2 / 2.5 = 1600000 Hz, and divider 1 with trim 0 gives 4000000 Hz.
        refClkO1Freq = refClk1InputFreq / 2.00 / (freqRoDiv + (freqRoTrim / 512.00));
        
        // A divider of 0 would divide by zero or by a tiny trim fraction. This branch replaces
        // that result with the undivided input frequency.
        if(freqRoDiv <=0){
            refClkO1Freq = refClk1InputFreq;
        }
        // A disabled reference clock reports 0 Hz, whatever its source and divider.
        if (!cb_refclk_enable1.isSelected()) {
            refClkO1Freq = 0.0;
        }
        // Clock 2 repeats clock 1's source selection, formula, pass-through and enable rules with
        // its own widgets. Clocks 3 and 4 below do the same.
        if (rosel2.getSelectedItem().toString().contains("PBCLK1")) {
            refClk2InputFreq = pbclk1FreqVal;
            if (refclk_sel2.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("POSC")) {
            refClk2InputFreq = poscFreq;
            if (refclk_sel2.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().equals("FRC")) {
            refClk2InputFreq = frcFreq;
            if (refclk_sel2.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("LPRC")) {
            refClk2InputFreq = lpr_Freq;
            if (refclk_sel2.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("SOSC")) {
            refClk2InputFreq = soscFreq;
            if (refclk_sel2.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("SPLL")) {
            refClk2InputFreq = spllFreqVal;
            if (refclk_sel2.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("SYSCLK")) {
            refClk2InputFreq = sysClkFreq;
            if (refclk_sel2.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel2.getSelectedItem().toString().contains("REFCLKI")) {
            refClk2InputFreq = (Long) refclkix2.getValue();
        }
      
        
        freqRoDiv = (int) refoscdiv2.getValue();
        freqRoTrim = (int) trimvalue2.getValue();
        
        refClkO2Freq = refClk2InputFreq / 2.00 / (freqRoDiv + (freqRoTrim / 512.00)); 
        
        if(freqRoDiv <=0){
            refClkO2Freq = refClk2InputFreq;
        }
        if (!cb_refclk_enable2.isSelected()) {
            refClkO2Freq = 0.0;
        }
        if (rosel3.getSelectedItem().toString().contains("PBCLK1")) {
            refClk3InputFreq = pbclk1FreqVal;
            if (refclk_sel3.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("POSC")) {
            refClk3InputFreq = poscFreq;
            if (refclk_sel3.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().equals("FRC")) {
            refClk3InputFreq = frcFreq;
            if (refclk_sel3.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("LPRC")) {
            refClk3InputFreq = lpr_Freq;
            if (refclk_sel3.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("SOSC")) {
            refClk3InputFreq = soscFreq;
            if (refclk_sel3.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("SPLL")) {
            refClk3InputFreq = spllFreqVal;
            if (refclk_sel3.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("SYSCLK")) {
            refClk3InputFreq = sysClkFreq;
            if (refclk_sel3.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel3.getSelectedItem().toString().contains("REFCLKI")) {
            refClk3InputFreq = (Long) refclkix3.getValue();
        }

        
        freqRoDiv = (int) refoscdiv3.getValue();
        freqRoTrim = (int) trimvalue3.getValue();
        
        refClkO3Freq = refClk3InputFreq / 2.00 / (freqRoDiv + (freqRoTrim / 512.00));
        
        if(freqRoDiv <=0){
            refClkO3Freq = refClk3InputFreq;
        }
        if (!cb_refclk_enable3.isSelected()) {
            refClkO3Freq = 0.0;
        }
        if (rosel4.getSelectedItem().toString().contains("PBCLK1")) {
            refClk4InputFreq = pbclk1FreqVal;
            if (refclk_sel4.isSelected()) {
                pbclk1Freq.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("POSC")) {
            refClk4InputFreq = poscFreq;
            if (refclk_sel4.isSelected()) {
                lbl_poscFreq1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().equals("FRC")) {
            refClk4InputFreq = frcFreq;
            if (refclk_sel4.isSelected()) {
                lbl_frcFreq1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("LPRC")) {
            refClk4InputFreq = lpr_Freq;
            if (refclk_sel4.isSelected()) {
                lprc_res1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("SOSC")) {
            refClk4InputFreq = soscFreq;
            if (refclk_sel4.isSelected()) {
                sosc_res1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("SPLL")) {
            refClk4InputFreq = spllFreqVal;
            if (refclk_sel4.isSelected()) {
                spll_res.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("SYSCLK")) {
            refClk4InputFreq = sysClkFreq;
            if (refclk_sel4.isSelected()) {
                sysclk_res1.setFont(font0);
            }
        } else if (rosel4.getSelectedItem().toString().contains("REFCLKI")) {
            refClk4InputFreq = (Long) refclkix4.getValue();
        }
        
      
        freqRoDiv = (int) refoscdiv4.getValue();
        freqRoTrim = (int) trimvalue4.getValue();
        
        refClkO4Freq = refClk4InputFreq / 2.00 / (freqRoDiv + (freqRoTrim / 512.00));
        
        if(freqRoDiv <=0){
            refClkO4Freq = refClk4InputFreq;
        }
        if (!cb_refclk_enable4.isSelected()) {
            refClkO4Freq = 0.0;
        }

        // The four output frequencies are written with events off. The double values are truncated
        // to long here and then to int in updateSymbolFreq.
        _eventsEnabled = false;

        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK1_FREQ", (long) refClkO1Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK2_FREQ", (long) refClkO2Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK3_FREQ", (long) refClkO3Freq);
        updateSymbolFreq("CONFIG_SYS_CLK_REFCLK4_FREQ", (long) refClkO4Freq);

        //
        // Enable events again
        //
        _eventsEnabled = true;
        
        // Every per-clock control is hidden and disabled first. The selected branch below re-shows
        // its own set, and enables it only when that clock's enable box is checked.
        cb_refclkoe1.setVisible(false);
        cb_refclkoe2.setVisible(false);
        cb_refclkoe3.setVisible(false);
        cb_refclkoe4.setVisible(false);
        
        cb_refclkoe1.setEnabled(false);
        cb_refclkoe2.setEnabled(false);
        cb_refclkoe3.setEnabled(false);
        cb_refclkoe4.setEnabled(false);
        
        refoscdiv1.setVisible(false);
        trimvalue1.setVisible(false);
 
        refoscdiv1.setEnabled(false);
        trimvalue1.setEnabled(false);
               
        
        
        
        rosel1.setVisible(false);
        rosel1.setEnabled(false);
        
        refclkix1.setVisible(false);
        refclkix1.setEnabled(false);
               
        refoscdiv2.setVisible(false);
        trimvalue2.setVisible(false);
        
     
        refoscdiv2.setEnabled(false);
        trimvalue2.setEnabled(false);
           
    
        
        
        rosel2.setVisible(false);
        rosel2.setEnabled(false);
        
        refclkix2.setVisible(false);
        refclkix2.setEnabled(false);
    
        
        refoscdiv3.setVisible(false);
        trimvalue3.setVisible(false);
        refoscdiv3.setEnabled(false);
        trimvalue3.setEnabled(false);
        rosel3.setVisible(false);
        rosel3.setEnabled(false);
        refclkix3.setVisible(false);
        refclkix3.setEnabled(false);
        
       
        refoscdiv4.setVisible(false);
        trimvalue4.setVisible(false);
        refoscdiv4.setEnabled(false);
        trimvalue4.setEnabled(false);
       
        
        rosel4.setVisible(false);
        rosel4.setEnabled(false);
        
        refclkix4.setVisible(false);
        refclkix4.setEnabled(false);
        
        
        // The auto-calculate button stays disabled unless the selected reference clock is enabled.
        autoCalculateRefClk.setEnabled(false);
           
        // Shows clock 1's controls, number labels and peripheral list, and puts its output
        // frequency in the shared label.
        if (refclk_sel1.isSelected()) {
            lbl_refclkNum.setText("1");
            lbl_refclkox.setText("1");
            lbl_rodivx.setText("1");
            lbl_roselx.setText("1");
            lbl_rotrim1.setText("1");
            txt_refclkPeripherals.setText("PPS, SPI1-SPI2, UART");                         
            refoscdiv1.setVisible(true);
            
            // A divider of 0 shows the hint label under the divider spinner. refreshTextLabels
            // hides all four hints before this runs.
            if(refoscdiv1.getValue().toString().equals("0")){
                lbl_tooltip1.setVisible(true);
            }else{
                lbl_tooltip1.setVisible(false);
            }
            
            trimvalue1.setVisible(true);
                    
            rosel1.setVisible(true);
            refclkix1.setVisible(true);
           
            
            cb_refclk_enable1.setVisible(true);
            cb_refclk_enable2.setVisible(false);
            cb_refclk_enable3.setVisible(false);
            cb_refclk_enable4.setVisible(false);
            
            cb_refclkoe1.setVisible(true);
            
            // Formatted with up to two decimals; for example, 1600000.0 becomes "1600000".
            lbl_refClkOxFreq.setText(df1.format(refClkO1Freq));
            if(cb_refclk_enable1.isSelected()){
                refoscdiv1.setEnabled(true);
                trimvalue1.setEnabled(true);
                
                rosel1.setEnabled(true);
                
                cb_refclkoe1.setEnabled(true);

                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                // The external-input spinner is editable only when this clock is enabled and its
                // source is REFCLKI.
                if (rosel1.getSelectedItem().equals("REFCLKI")) {
                    refclkix1.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix1.setEnabled(false);
            }
            
            
  
        }else if(refclk_sel2.isSelected()){
            
            lbl_refclkNum.setText("2");
            lbl_refclkox.setText("2");
            lbl_rodivx.setText("2");
            lbl_roselx.setText("2");
            lbl_rotrim1.setText("2");
            txt_refclkPeripherals.setText("PPS");                         
            refoscdiv2.setVisible(true);
  
            if(refoscdiv2.getValue().toString().equals("0")){
                lbl_tooltip2.setVisible(true);
            }else{
                lbl_tooltip2.setVisible(false);
            }
            trimvalue2.setVisible(true);
            
            rosel2.setVisible(true);
            refclkix2.setVisible(true);
            
    
            cb_refclk_enable1.setVisible(false);
            cb_refclk_enable2.setVisible(true);
            cb_refclk_enable3.setVisible(false);
            cb_refclk_enable4.setVisible(false);
            
            cb_refclkoe2.setVisible(true);
            String temp = refClkO2Freq+""; 
    
            lbl_refClkOxFreq.setText(df1.format(refClkO2Freq));
            if(cb_refclk_enable2.isSelected()){
                refoscdiv2.setEnabled(true);
                trimvalue2.setEnabled(true);
                rosel2.setEnabled(true);
                cb_refclkoe2.setEnabled(true);
    
                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                if (rosel2.getSelectedItem().equals("REFCLKI")) {
                     refclkix2.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix2.setEnabled(false);
            }
                 
       }else if(refclk_sel3.isSelected()){

            lbl_refclkNum.setText("3");
            lbl_refclkox.setText("3");
            lbl_rodivx.setText("3");
            lbl_roselx.setText("3");
            lbl_rotrim1.setText("3");
            txt_refclkPeripherals.setText("ADC1-ADC7, PPS");                         
            refoscdiv3.setVisible(true);
             
            if(refoscdiv3.getValue().toString().equals("0")){
                lbl_tooltip3.setVisible(true);
            }else{
                lbl_tooltip3.setVisible(false);
            }
           
            trimvalue3.setVisible(true);
            
            rosel3.setVisible(true);
            refclkix3.setVisible(true);
            
            cb_refclk_enable1.setVisible(false);
            cb_refclk_enable2.setVisible(false);
            cb_refclk_enable3.setVisible(true);
            cb_refclk_enable4.setVisible(false);
            
            cb_refclkoe3.setVisible(true);
            

            lbl_refClkOxFreq.setText(df1.format(refClkO3Freq));
            if(cb_refclk_enable3.isSelected()){
                refoscdiv3.setEnabled(true);
                trimvalue3.setEnabled(true);
                rosel3.setEnabled(true);
                cb_refclkoe3.setEnabled(true);
   
                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                if (rosel3.getSelectedItem().equals("REFCLKI")) {
                     refclkix3.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix3.setEnabled(false);
            }

  
        }else if(refclk_sel4.isSelected()){
            lbl_refClkOxFreq.setText(df1.format(refClkO4Freq));

            lbl_refclkNum.setText("4");
            lbl_refclkox.setText("4");
            lbl_rodivx.setText("4");
            lbl_roselx.setText("4");
            lbl_rotrim1.setText("4");
            txt_refclkPeripherals.setText("CAN1,PPS");                         
            refoscdiv4.setVisible(true);
            
            if(refoscdiv4.getValue().toString().equals("0")){
                lbl_tooltip4.setVisible(true);
            }else{
                lbl_tooltip4.setVisible(false);
            }
            
            trimvalue4.setVisible(true);

            rosel4.setVisible(true);

            refclkix4.setVisible(true);

            cb_refclk_enable1.setVisible(false);
            cb_refclk_enable2.setVisible(false);
            cb_refclk_enable3.setVisible(false);
            cb_refclk_enable4.setVisible(true);
            
            cb_refclkoe4.setVisible(true);
            

            lbl_refClkOxFreq.setText(df1.format(refClkO4Freq));

            if(cb_refclk_enable4.isSelected()){
                refoscdiv4.setEnabled(true);
                trimvalue4.setEnabled(true);
                rosel4.setEnabled(true);
                cb_refclkoe4.setEnabled(true);
       
                lbl_refClkOxFreq.setEnabled(true);
                autoCalculateRefClk.setEnabled(true);
                if (rosel4.getSelectedItem().equals("REFCLKI")) {
                   refclkix4.setEnabled(true);
                }
            }else{
                lbl_refClkOxFreq.setEnabled(false);
                refclkix4.setEnabled(false);
            }
       
        }
       
    }

    /**Refresh all the text labels in the GUI based on the model changes.
     */
    public void refreshTextLabels(){
        // Runs only when both flags are set. The permit is cleared at once, so any refresh
        // triggered by widget or symbol updates during this pass returns immediately. It is set
        // again by the next paint or by setRefreshGUI(true).
        if((_canRebuild == true) && (_refreshGUI == true)) {
            _canRebuild = false;

            long spllFreq;
            long frcFreq, frcdivFreq, soscFreq, lprcFreq, poscFreq, noscFreq;
            int pllmult,pllidiv,pllodiv,frcdivVal;
            float finFreq, fvcoFreq;
            long bfrcFreq, upllFreq;
            float uinFreq = 0;
            float uvcoFreq = 0;

            frcdivFreq = 0;
            finFreq = 0;
            fvcoFreq = 0;

            DecimalFormat oneDigitFmt = new DecimalFormat("#.#");
            DecimalFormat threeDigitFmt = new DecimalFormat("###.#");

            Font f14Bold = new Font("Calibri", Font.BOLD, 14);
            Font f14 = new Font("Calibri",Font.PLAIN,14);

            // These casts rely on the spinner models holding Long values, as set in
            // initComponents.
            poscFreq = (Long) poscfrequency.getValue();
            upllFreq = poscFreq;
            soscFreq = (Long) soscfrequency.getValue();
            frcFreq = 8000000;
            lprcFreq = 32000;
            // Parses the factor from the item text; for example, "MUL_50" becomes 50. The divider
            // combos are parsed the same way with "DIV_".
            pllmult = Integer.parseInt(fpllmult.getSelectedItem().toString().replace("MUL_", ""));


            pllidiv = Integer.parseInt(fpllidiv.getSelectedItem().toString().replace("DIV_", ""));

            pllodiv = Integer.parseInt(fpllodiv.getSelectedItem().toString().replace("DIV_", ""));
            bfrcFreq = 8000000;

            // The FRC divider text gives factors from 1 to 256; for example, "DIV_64" becomes 64.
            frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV_", ""));
        
            
            // #####
            // Default status of the Frequency Display  
            // #####
            
            if (refclkixLabel1 != null) {
                // Restores each REFCLKI spinner from its stored text. setValue fires the change
                // handler, which stores the same value again and calls this method, which returns
                // at once because the permit is already cleared.
                refclkix1.setValue(Long.parseLong(refclkixLabel1));
            }
            if (refclkixLabel2 != null) {
                refclkix2.setValue(Long.parseLong(refclkixLabel2));
            }
            if (refclkixLabel3 != null) {
                refclkix3.setValue(Long.parseLong(refclkixLabel3));
            }
            if (refclkixLabel4 != null) {
                refclkix4.setValue(Long.parseLong(refclkixLabel4));
            }

            // PLL Multiplier
            lbl_pllmultiplier.setText(fpllmult.getSelectedItem().toString().replace("MUL_", ""));
            
            // PLL Input Divider
            lbl_pllinputdiv.setText(fpllidiv.getSelectedItem().toString().replace("DIV_", ""));
            
            // PLL Output Divider
            lbl_plloutputdiv.setText(fpllodiv.getSelectedItem().toString().replace("DIV_", ""));

            // POSC Frequency Display
            if(poscmod.getSelectedItem().toString().contains("OFF"))
            {
                // With POSC disabled, both POSC labels show 0. The spinner value is still used for
                // the HS check and the PLL input below.
                lbl_poscFreq.setText("0");
                lbl_poscFreq1.setText("0");
            }
            else
            {
                lbl_poscFreq.setText(poscfrequency.getValue().toString());
                lbl_poscFreq1.setText(poscfrequency.getValue().toString());
            }

            // Hiding Tooltips
            lbl_tooltip1.setVisible(false);
            // Hides all divider-zero hints. refreshReferenceClockDisplay shows only the selected
            // clock's hint, and only when its divider is 0.
            lbl_tooltip2.setVisible(false);
            lbl_tooltip3.setVisible(false);
            lbl_tooltip4.setVisible(false);
             
            
            lbl_poscFreq.setFont(f14);
            sosc_res.setFont(f14);
            lprc_res.setFont(f14);
            lbl_frcdivFreq.setFont(f14);
            lbl_finMHz.setFont(f14);
            lbl_fvcoMHz.setFont(f14);
            lbl_fpllMHz.setFont(f14);
        
            // #####
            // Frequency Diplays
            // #####
            //update FRCDIV Freq
            frcdivFreq = frcFreq/(frcdivVal);
            // Integer division of the 8000000 Hz FRC; for example, DIV_256 gives 31250 Hz.
            lbl_frcdivFreq.setText(String.valueOf(frcdivFreq));

            //is SOSC ON?
            String tmpSOSCON = fsoscen.getSelectedItem().toString();

            // A disabled secondary oscillator shows 0 and also zeroes soscFreq, so SOSC as the
            // system clock source gives 0 Hz.
            if(tmpSOSCON.equals("ON"))
            {
                sosc_res.setText(soscfrequency.getValue().toString());
                sosc_res1.setText(soscfrequency.getValue().toString());               
            }
            else
            {
                sosc_res.setText("0");
                sosc_res1.setText("0");
                soscFreq = 0;
            }
            
            // Provide warning if POSC is out of range
            if(((poscFreq < 4000000 || poscFreq > 32000000) && (poscmod.getSelectedItem().toString().contains("HS"))))
            {
                // HS mode needs POSC between 4000000 and 32000000 Hz. Outside that range, the mode
                // and frequency labels turn red and get the tooltip, and the else branch clears
                // both.
                lbl_poscmod.setForeground(Color.red);
                lbl_poscFreq.setForeground(Color.red);
                lbl_poscFreq1.setForeground(Color.red);

                poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz."); 
            	lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz."); 
                lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz.");   
                lbl_poscFreq1.setToolTipText("When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz.");    
            }
            else
            {
                lbl_poscmod.setForeground(Color.black);
                lbl_poscFreq.setForeground(Color.black);
                lbl_poscFreq1.setForeground(Color.black);
                poscmod.setToolTipText("");
            	lbl_poscmod.setToolTipText("");
                lbl_poscFreq.setToolTipText("");
                lbl_poscFreq1.setToolTipText("");
            }
        
            //is PLL input POSC or FRC?
            String temp = fplliclk.getSelectedItem().toString();

            // The multiplication comes first, then each long division truncates in turn. For
            // example, 8000000 * 50 / 4 / 3 = 100000000 / 3 = 33333333 Hz. The float fin value is
            // computed without truncation, so 8 MHz / 3 gives 2.67 MHz.
            if(temp.contains("POSC"))
            {
                //POSC is the input clock
                spllFreq = poscFreq*pllmult/pllodiv/pllidiv;
                finFreq = (float)poscFreq/pllidiv/1000000;
            }
            else
            {
                //FRC is the input clock
                spllFreq = frcFreq*pllmult/pllodiv/pllidiv;
                finFreq = (float)frcFreq/pllidiv/1000000;
            }

            // VCO frequency in MHz is fin times the multiplier; for example, 12 MHz * 40 = 480
            // MHz.
            fvcoFreq = finFreq*pllmult;
            

            lbl_finMHz.setText(oneDigitFmt.format(finFreq));

            lbl_fvcoMHz.setText(threeDigitFmt.format(fvcoFreq));
            

            //Change color depending on boundaries
            String pllrange = fpllrng.getSelectedItem().toString();

            // The selected range name is matched with contains, and fin turns red outside that
            // range. Bypass and any other name leave it black.
            if(pllrange.contains("5-10 Mhz"))
            {
                if ((finFreq < 5) || (finFreq > 10))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("8-16 Mhz")){
                if ((finFreq < 8) || (finFreq > 16))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("13-26 Mhz")){
                 if ((finFreq < 13) || (finFreq > 26))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("21-42 Mhz")){
                if((finFreq < 21) || (finFreq > 42))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("34-64 Mhz")){
               if((finFreq < 34) || (finFreq > 64))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else if(pllrange.contains("54-64 Mhz")){
                if((finFreq < 54) || (finFreq > 64))
                {
                    lbl_finMHz.setForeground(Color.red);
                }
                else
                {
                    lbl_finMHz.setForeground(Color.black);
                }
            }
            else
            {
                lbl_finMHz.setForeground(Color.black);
            }

            //Change color depending on boundaries
            if((fvcoFreq < 350) || (fvcoFreq > 700))
            {
                // The VCO is flagged red outside 350 to 700 MHz, whatever range is selected.
                lbl_fvcoMHz.setForeground(Color.red);
            }
            else
            {
                lbl_fvcoMHz.setForeground(Color.black);
            }

            float fpllFreq = spllFreq/1000000f;
            
            // PLL output in MHz, shown with one decimal place. Red outside 10 to 120 MHz. The
            // SYSCLK labels turn red only when SPLL is the selected oscillator, and turn black
            // again whenever the PLL is in range.
            lbl_fpllMHz.setText(threeDigitFmt.format(fpllFreq));

            String nosc = fnosc.getSelectedItem().toString();

            //Change color depending on boundaries
            if((fpllFreq < 10) || (fpllFreq > 120))
            {
                lbl_fpllMHz.setForeground(Color.red);
                spll_res.setForeground(Color.red);
                spll_res1.setForeground(Color.red);
                
                if(nosc.equals("SPLL"))
                {
                    sysclk_res.setForeground(Color.red);
                    sysclk_res1.setForeground(Color.red);
                }
            }
            else
            {
                lbl_fpllMHz.setForeground(Color.black);
                spll_res.setForeground(Color.black);
                spll_res1.setForeground(Color.black);
                
                 sysclk_res.setForeground(Color.black);
                sysclk_res1.setForeground(Color.black);
            }

            // The SPLL labels show the integer Hz result, whether or not SPLL drives the system
            // clock.
            spll_res.setText(String.valueOf(spllFreq));
            spll_res1.setText(String.valueOf(spllFreq));
            
            // Stays 0 if the oscillator name matches none of the branches below.
            noscFreq = 0;
            
             // SPLL
            spll_res1.setFont(f14);
            lbl_finMHz.setFont(f14);
            lbl_fvcoMHz.setFont(f14);
            lbl_fpllMHz.setFont(f14);
            // POSC
            lbl_poscFreq.setFont(f14);
            // SOSC
            sosc_res.setFont(f14);
            // FRCDIV
            lbl_frcdivFreq.setFont(f14);
            // LPRC
            lprc_res.setFont(f14);

             //Update NOSC Frequency
            if(nosc.equalsIgnoreCase("SPLL"))
            {
                // SPLL as the source copies the PLL result and bolds the PLL labels. Each other
                // branch bolds only its own source label, after the fonts were all reset to plain
                // above.
                noscFreq = spllFreq;
                
                spll_res1.setFont(f14Bold);
                lbl_finMHz.setFont(f14Bold);
                lbl_fvcoMHz.setFont(f14Bold);
                lbl_fpllMHz.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("BFRC"))
            {
                noscFreq = bfrcFreq;
            }
            else if(nosc.equalsIgnoreCase("POSC"))
            {
                noscFreq = poscFreq;
                
                if(poscmod.getSelectedItem().toString().contains("OFF"))
                {
                    noscFreq = 0;
                }
                
                lbl_poscFreq.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("SOSC"))
            {
                noscFreq = soscFreq;
                sosc_res.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("FRCDIV") || nosc.equalsIgnoreCase("FRC"))
            {
                // Both "FRCDIV" and "FRC" use the divided FRC frequency, so either spelling gives
                // the same SYSCLK.
                noscFreq = frcdivFreq;
                lbl_frcdivFreq.setFont(f14Bold);
            }
            else if(nosc.equalsIgnoreCase("LPRC"))
            {
                noscFreq = lprcFreq;
                lprc_res.setFont(f14Bold);
            } 
            
            //Update SYSCLK display
            sysclk_res.setText(String.valueOf(noscFreq));
            // Both SYSCLK labels get the same integer Hz text, which
            // autoCalculateRefClkActionPerformed and applyDividerChange later read back.
            sysclk_res1.setText(String.valueOf(noscFreq));

            // SYSCLK is published first, and then the peripheral and reference displays are
            // derived from the same noscFreq and spllFreq, so all symbols in one pass agree.
            updateSymbolFreq("SYS_CLK_FREQ", noscFreq);
            refreshPeripheralClockDisplay(noscFreq);
            refreshReferenceClockDisplay(noscFreq, spllFreq);
        }
    }

    private void updateSymbolFreq(String symName, long freq) {
        if (symName == null) {
            return;
        }
        // The frequency is cast to int and written as text; for example, 120000000 becomes
        // "120000000". A null symbol name is skipped above.
        dB.setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }

}
