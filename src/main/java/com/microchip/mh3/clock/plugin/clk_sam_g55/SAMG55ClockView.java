/*
 * Draws an editable clock-tree diagram in which generated Swing controls sit over a background
 * image. Each user edit is written to the clock model through _model.updateSymbol, and the public
 * *_set methods push symbol values back into the controls and frequency labels. One flag,
 * _eventsEnabled, gates every listener's model write and the label refresh, so a value pushed in
 * through a setter is echoed back to the model only while that flag is true. refreshTextLabels
 * recomputes derived text, bolds the active clock path and decides which controls are editable,
 * then redraws the I2S and programmable-clock areas; each run uses up a permit in _canRebuild,
 * which paintComponent and setRefreshGUI(true) restore. The eight programmable clocks and the two
 * I2S blocks share one set of screen positions: a tab change selects a hidden radio button, that
 * radio's listener refreshes, and the refresh shows only the controls for that index.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g55;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clockmanager.ValueFormat;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements PLLCKApplyChangeListener, so the view can be passed to the PLL auto-calculate dialogs
 * as their listener; applyPLLCKDividerChange near the end of the class is that implementation and
 * writes the chosen multiplier into the spinner and the model.
 */
public class SAMG55ClockView extends ClockView implements PLLCKApplyChangeListener {

    /**
     * Master gate. Every listener below checks it before writing to _model, and refreshTextLabels
     * returns early while it is false. The two sub-refresh helpers clear it while they work and
     * set it again at their end, and the two tab listeners force it back to true before they
     * select a radio.
     */
    private boolean _eventsEnabled = true;
    /**
     * One-shot permit for refreshTextLabels. The refresh clears it on entry, so a second call
     * before the next paint or setRefreshGUI(true) returns without doing anything.
     */
    private boolean _canRebuild = true;
    /**
     * Second refresh gate. applyPLLCKDividerChange lowers it while the multiplier spinner changes,
     * and the radio-button listeners raise it before they call the refresh.
     */
    private boolean _refreshGUI = true;
    /**
     * Pending-refresh request for painting. It starts true, so the first paintComponent call fills
     * the labels once, and after that it is cleared until setRefocusRefresh(true) sets it again.
     */
    private boolean _refocusRefresh = true;
    private PMCInstanceList _dialog;
    static long pmc_pcer0 = 0;
    static long pmc_pcer1 = 0;
    /**
     * Held in a static field, so building a second view replaces the parser of the first. The
     * constructor parses once and keeps only the resulting module list.
     */
    private static ATDFParser parser;

    /**
     * Module names ticked through setPCKClockModule, in the order they were added.
     * ArrayList.remove drops only the first matching entry, so a name added twice stays listed
     * until it is removed twice.
     */
    ArrayList<String> _pmcModules = new ArrayList<String>();
    /**
     * Module names from the parser, passed unchanged to the peripheral-clock dialog that jButton1
     * opens.
     */
    ArrayList<String> moduleNames;
    /**
     * Fetched once when the view is built. getPCKClockModule reads symbols through this reference,
     * while the refresh code calls Database.get() again on each pass.
     */
    private ConfigurationDatabase dataBase = Database.get();

    /**
     * Creates new form SAMG55ClockView
     */
    public SAMG55ClockView(ClockModel model) {

        // Passes the model to the base class. The handlers below reach it as _model and skip their
        // writes whenever it is null.
        super(model);
        // Builds every control, sets its model and fixed bounds, and attaches the listeners. Every
        // other statement in the constructor touches widgets that exist only after this returns.
        initComponents();
        parser = new ATDFParser();
        // Parsing runs synchronously inside the constructor, so the module list is complete before
        // the peripheral-clock dialog can be opened.
        parser.parse();
        moduleNames = parser.getModuleList();

        // The button groups make the radios in each group mutually exclusive. Selecting one radio
        // through a tab change therefore deselects the previous one, and the refresh finds at most
        // one selected PCK radio and one selected I2S radio.
        pckButtonGroup.add(pck_sel0);
        pckButtonGroup.add(pck_sel1);
        pckButtonGroup.add(pck_sel2);
        pckButtonGroup.add(pck_sel3);
        pckButtonGroup.add(pck_sel4);
        pckButtonGroup.add(pck_sel5);
        pckButtonGroup.add(pck_sel6);
        pckButtonGroup.add(pck_sel7);
        i2sButtonGroup.add(i2s_sel0);
        i2sButtonGroup.add(i2s_sel1);
        // Installs drag-to-pan on the background image label.
        scrollBackground();
    }

    /**
     * Paints normally, then grants a fresh refresh permit. The labels are recomputed from here
     * only when a refocus refresh has been requested.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        _canRebuild = true;
        // The request is cleared even when refreshTextLabels returned early because _refreshGUI or
        // _eventsEnabled was false. In that case the request is gone until setRefocusRefresh(true)
        // is called again.
        if (_refocusRefresh) {
            refreshTextLabels();
            _refocusRefresh = false;
        }

    }

    // Helpers

    private void updateEnableSymbol(String symVal, int event) {
        // A checkbox event maps to the symbol text "y" for SELECTED and to "n" for any other
        // state. Clearing a box therefore stores "n" through its DESELECTED event. The *_set
        // methods later compare incoming values against "true", not "y".
        if (event == ItemEvent.SELECTED) {
            _model.updateSymbol(symVal, "y");
        } else {
            _model.updateSymbol(symVal, "n");
        }
    }

    /**
     * Requesting a refocus refresh also reopens _refreshGUI and restores the _canRebuild permit,
     * so the next paint can actually run the refresh. Passing false only cancels the pending
     * request and leaves the other two flags as they are.
     */
    public void setRefocusRefresh(boolean enable) {
        this._refocusRefresh = enable;
        if (enable) {
            setRefreshGUI(enable);
        }
    }

    /**
     * Passing true restores the refresh permit as well as the gate, so the next refreshTextLabels
     * call runs in full. Passing false blocks refreshes without touching the permit.
     */
    public void setRefreshGUI(boolean enable) {
        if (enable) {
            this._canRebuild = true;
        }
        this._refreshGUI = enable;
    }

    /**
     * While this is false, every listener skips its model write. Values pushed into the controls
     * through the *_set methods are then not written back to the model, and refreshTextLabels does
     * nothing.
     */
    public void setEventsEnabled(boolean b) {
        _eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return _eventsEnabled;
    }

    /**
     * Writes "y" or "n" to the symbol whose ID is moduleName itself, with nothing appended, and
     * records the choice in _pmcModules. getPCKClockModule, in contrast, reads moduleName with
     * "_CLOCK_ENABLE" appended.
     */
    public void setPCKClockModule(String moduleName, int id, boolean select) {
        if (select) {
            _model.updateSymbol(moduleName, "y");
            _pmcModules.add(moduleName);
        } else {
            _model.updateSymbol(moduleName, "n");
            _pmcModules.remove(moduleName);
        }
    }

    public boolean getPCKClockModule(String moduleName) {

        // A moduleName of "TC0" is looked up as "TC0_CLOCK_ENABLE" in the "core" component. A
        // device without that symbol reports false without reading any value.
        Symbol sym = dataBase.getComponentManager().getSymbolByID(null, "core", moduleName + "_CLOCK_ENABLE");
        if (sym == null) { //If symbol does not exist means that the device does not have the corresponding peripherals
            return false;
        }
        // The value is compared as text. Only a value whose toString is exactly "true" counts as
        // enabled; "y", "TRUE" or "1" all return false.
        String val = dataBase.getComponentManager().getSymbolValue(null, "core", moduleName + "_CLOCK_ENABLE").toString();

        if (!val.equals("true")) {
            return false;
        }
        return val.equals("true");
    }

    // Update label from edit symbol value

    public void refreshTextLabels() {
        // Three gates must all be open: the _canRebuild permit, _refreshGUI and _eventsEnabled. If
        // any one is closed, the whole pass is skipped and no label, font or enable state changes.
        if (!_canRebuild || !_refreshGUI || !_eventsEnabled) {
            return;
        }
        // The permit is cleared before any widget is touched. Any refreshTextLabels call reached
        // through a listener during this pass, such as a radio selection, therefore returns at
        // once instead of nesting.
        _canRebuild = false;

        // Parsed first, from the combo text with "DIV_" removed: "DIV_16" gives 16. The combo
        // items are all of that form, so parseInt succeeds. The result only feeds lbl_prescalerdiv
        // near the end of the pass.
        int mainprescalerDiv = Integer.parseInt(mainPrescalarDivider.getSelectedItem().toString().replace("DIV_", ""));
        long pllack = 0;
        long upllck = 0;
        long mainCk = 0;
        long mainCrystal = 0;
        long mckFreq = 0;
        double startUpMsec = 0.0;
        // Fonts are rebuilt on every pass. Each label group is first reset to plain 14-point
        // Calibri, and then the label on the active clock path in that group is set bold, so the
        // bold value always follows the current selections.
        Font fourteenCalibriBold = new java.awt.Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new java.awt.Font("Calibri", Font.PLAIN, 14);
        lbl_MainRCOSCFreq.setFont(fourteenCalibri);
        lbl_MainCrystalOSCFreq.setFont(fourteenCalibri);
        lbl_usb_pllbckFreq.setFont(fourteenCalibri);
        lbl_usb_pllackFreq.setFont(fourteenCalibri);

        lbl_mckr_slckFreq.setFont(fourteenCalibri);
        lbl_mck_mainckFreq.setFont(fourteenCalibri);
        lbl_mck_pllackFreq.setFont(fourteenCalibri);
        lbl_mck_pllbckFreq.setFont(fourteenCalibri);
        lbl_slowRCOscFreq.setFont(fourteenCalibri);
        lbl_slowCrystalOscFreq.setFont(fourteenCalibri);

        lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // The slow-clock choice is read from the combo text. Any item containing "RC" bolds the RC
        // oscillator value, and every other item bolds the crystal value.
        if (xtalsel.getSelectedItem().toString().contains("RC")) {
            lbl_slowRCOscFreq.setFont(fourteenCalibriBold);
        } else {
            lbl_slowCrystalOscFreq.setFont(fourteenCalibriBold);
        }
        //Start-Up Time
        double value = (Double.parseDouble(startupTime.getValue().toString()) * 8.0) / Double.parseDouble(lbl_slckFreq.getText().replace(",", "")) * 1000;
        // The startup time is the spinner value times 8, divided by the slow clock frequency
        // parsed from lbl_slckFreq with commas removed, times 1000 to give milliseconds. With 1
        // and "32,768" that is 8 / 32768 * 1000 = 0.244..., shown as "0.24 ms"; with 255 it is
        // 62.26 ms. The label must hold a number at this point, or the pass throws.
        NumberFormat formatter = new DecimalFormat("#0.00");
        convertStartupTime.setText(formatter.format(value) + " ms");
        // In RC mode, the RC label shows MAIN_CLOCK_FREQUENCY from the core component and is
        // bolded. Otherwise the RC value and its unit are blanked and the crystal value is bolded
        // instead.
        if (moscsel.getSelectedItem().toString().contains("RC")) {
            Long val = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "MAIN_CLOCK_FREQUENCY").toString());
            lbl_MainRCOSCFreq.setText(ValueFormat.format(val, 1));
            lbl_MainRCOSCFreq.setFont(fourteenCalibriBold);
            lbl_Hz8.setText("Hz");
        } else {
            lbl_MainRCOSCFreq.setText("");
            lbl_Hz8.setText("");
            lbl_MainCrystalOSCFreq.setFont(fourteenCalibriBold);

        }
        // Locks the enable box of the selected main source and forces it on, so the active
        // oscillator cannot be switched off from the diagram. fnSetCheckBoxStatus fires the box's
        // item listener only when the state actually changes, and that listener writes the enable
        // symbol because events are on during this pass.
        if (moscsel.getSelectedItem().toString().contains("RC")) {
            moscRCEnable.setEnabled(false);
            if (!moscRCEnable.isSelected()) {
                fnSetCheckBoxStatus(moscRCEnable, true);
            }
            mosCrystalEnable.setEnabled(true);

            mainckBypass.setEnabled(true);
        } else {
            moscRCEnable.setEnabled(true);
            // In external mode without bypass, the crystal enable is locked on and the bypass box
            // stays editable. With bypass selected, the bypass box is locked and the crystal box
            // becomes editable, so the user leaves bypass only by ticking the crystal box, whose
            // listener clears bypass.
            if (!mainckBypass.isSelected()) {
                mosCrystalEnable.setEnabled(false);
                mainckBypass.setEnabled(true);
                if (!mosCrystalEnable.isSelected()) {
                    fnSetCheckBoxStatus(mosCrystalEnable, true);
                }
            } else {
                // this part of code executed if mainck bypass is selected
                mainckBypass.setEnabled(false);
                mosCrystalEnable.setEnabled(true);
            }
        }
        // The PLLA controls follow its enable box. While PLLA is enabled, the multiplier label
        // shows the spinner value plus one, so the minimum 8 reads as 9. While it is disabled, the
        // label keeps its last text.
        if (pllackEnable.isSelected()) {
            pllackAutoCal.setEnabled(true);
            pllaDivEnable.setEnabled(true);
            pllaMul.setEnabled(true);
            lbl_pllaMul.setText((Integer.parseInt(pllaMul.getValue().toString()) + 1) + "");
        } else {
            pllaMul.setEnabled(false);
            pllackAutoCal.setEnabled(false);
            pllaDivEnable.setEnabled(false);
        }
        // PLLB follows the same rule: a spinner value of 8 shows as 9 in lbl_pllbMul.
        if (pllbckEnable.isSelected()) {
            pllbckAutoCal.setEnabled(true);
            pllbDivEnable.setEnabled(true);
            pllbMul.setEnabled(true);
            lbl_pllbMul.setText((Integer.parseInt(pllbMul.getValue().toString()) + 1) + "");
        } else {
            pllbMul.setEnabled(false);
            pllbckAutoCal.setEnabled(false);
            pllbDivEnable.setEnabled(false);
        }
        // Exact equality with the first USB combo item selects the PLLA path. Any other selection
        // bolds the PLLB value on the USB path.
        if (usbs.getSelectedItem().equals("USB_48M input is PLLA")) {
            lbl_usb_pllackFreq.setFont(fourteenCalibriBold);
        } else {
            lbl_usb_pllbckFreq.setFont(fourteenCalibriBold);
        }
        // The master clock source is matched on the exact item text. The final branch covers
        // "PLLBCK", the only other item in that combo.
        if (mainCLK_CSS.getSelectedItem().equals("SLCK")) {
            lbl_mckr_slckFreq.setFont(fourteenCalibriBold);
        } else if (mainCLK_CSS.getSelectedItem().equals("MAINCK")) {
            lbl_mck_mainckFreq.setFont(fourteenCalibriBold);
        } else if (mainCLK_CSS.getSelectedItem().equals("PLLACK")) {
            lbl_mck_pllackFreq.setFont(fourteenCalibriBold);
        } else {
            lbl_mck_pllbckFreq.setFont(fourteenCalibriBold);
        }
        // Shows the divisor parsed at the top of the pass, for example 16 for "DIV_16".
        lbl_prescalerdiv.setText(Integer.toString(mainprescalerDiv));
        // The I2S and programmable-clock areas are redrawn last, after the checkbox adjustments
        // above. Each sub-refresh mutes events while it works and turns them back on when it
        // returns normally.
        refreshPeripheralClock();
        refreshProgrammableClock();
    }

    /**
     * Thin wrapper around setSelected. A change of state fires the box's item listener, which can
     * write to the model while events are on.
     */
    private void fnSetCheckBoxStatus(JCheckBox jcheckbox, boolean bStatus) {
        jcheckbox.setSelected(bStatus);
    }

    /**
     * Redraws the I2S area. It shows only the selected block's clock-source combo, bolds the
     * source that combo names, and shows that block's frequency. Events are muted during the
     * update, so no listener writes to the model meanwhile.
     */
    private void refreshPeripheralClock() {
        _eventsEnabled = false;
        clkI2s0Combo.setVisible(false);
        clkI2s1Combo.setVisible(false);
        // settings is the second argument passed to ValueFormat.format; every call in this class
        // passes 1.
        int settings = 1;
        Font fourteenCalibriBold = new java.awt.Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new java.awt.Font("Calibri", Font.PLAIN, 14);
        // PCK4 is one of the two I2S clock sources offered by the I2S combos, so its frequency is
        // shown in this area as well as in the programmable-clock area.
        Long valuePck4 = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                "core", "PROG_4_CLOCK_FREQUENCY").toString());
        lbl_pck4Freq.setText(ValueFormat.format(valuePck4, settings));
        lbl_pck4Freq.setFont(fourteenCalibri);
        lbl_phI2scFreq.setFont(fourteenCalibri);
        // When no I2S radio is selected, the else branch runs, so block 1 is what this area shows
        // by default.
        if (i2s_sel0.isSelected()) {
            clkI2s0Combo.setVisible(true);
            // Only the combo of the selected block decides which label is bold. Text containing
            // "PCK4" bolds the PCK4 value, and anything else bolds the peripheral clock value.
            if (clkI2s0Combo.getSelectedItem().toString().contains("PCK4")) {
                lbl_pck4Freq.setFont(fourteenCalibriBold);
            } else {
                lbl_phI2scFreq.setFont(fourteenCalibriBold);
            }
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "I2SC0_CLOCK_FREQUENCY").toString());
            lbl_I2scxFreq.setText(ValueFormat.format(value, settings));
        } else {
            clkI2s1Combo.setVisible(true);
            if (clkI2s1Combo.getSelectedItem().toString().contains("PCK4")) {
                lbl_pck4Freq.setFont(fourteenCalibriBold);
            } else {
                lbl_phI2scFreq.setFont(fourteenCalibriBold);
            }
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "I2SC1_CLOCK_FREQUENCY").toString());
            lbl_I2scxFreq.setText(ValueFormat.format(value, settings));
        }
        // Events are turned back on only after a normal return. If a parse above throws, listeners
        // stay muted until a tab change forces the flag back to true.
        _eventsEnabled = true;
    }

    /**
     * Redraws the programmable-clock area for the selected PCK radio. It hides all eight stacked
     * sets of divider, enable and source controls, then shows the selected set and fills the
     * shared labels from that clock's symbols. With no radio selected, every set stays hidden and
     * the shared labels keep their old text.
     */
    private void refreshProgrammableClock() {
        Font fourteenCalibri = new java.awt.Font("Calibri", Font.PLAIN, 14);
        int settings = 1;
        // Peripheral Clock Area
        // peripheral value
        long pckInput = 0;
        // divider
        int pck0Div = ((Integer) pckDiv0.getValue()) + 1;
        // Each displayed divider is the spinner value plus one, so the spinner range 0 to 256
        // appears as 1 to 257. The casts rely on the spinners holding Integer values, which their
        // SpinnerNumberModel provides.
        int pck1Div = ((Integer) pckDiv1.getValue()) + 1;
        int pck2Div = ((Integer) pckDiv2.getValue()) + 1;
        int pck3Div = ((Integer) pckDiv3.getValue()) + 1;
        int pck4Div = ((Integer) pckDiv4.getValue()) + 1;
        int pck5Div = ((Integer) pckDiv5.getValue()) + 1;
        int pck6Div = ((Integer) pckDiv6.getValue()) + 1;
        int pck7Div = ((Integer) pckDiv7.getValue()) + 1;
        // All five source labels go back to plain. setprogrammableClockInputFrq later bolds the
        // one used by the selected clock.
        lbl_pck_slckFreq.setFont(fourteenCalibri);
        lbl_pck_mainckFreq.setFont(fourteenCalibri);
        lbl_pck_pllbckFreq.setFont(fourteenCalibri);
        lbl_pck_pllackFreq.setFont(fourteenCalibri);
        lbl_pck_mckFreq.setFont(fourteenCalibri);
        // Writes zero first; the PROG_4_CLOCK_FREQUENCY value read a few lines below then replaces
        // it.
        lbl_pck4Freq.setText(ValueFormat.format(0L, settings));
        // Programmable System Clock Area
        _eventsEnabled = false;
        // All eight clocks place their controls in the same screen rectangles, so every set is
        // hidden first and only the selected one is shown again. Without this step, another
        // clock's spinner, box or combo could stay drawn on top of the selected one.
        pckDiv0.setVisible(false);
        pckDiv1.setVisible(false);
        pckDiv2.setVisible(false);
        pckDiv3.setVisible(false);
        pckDiv4.setVisible(false);
        pckDiv5.setVisible(false);
        pckDiv6.setVisible(false);
        pckDiv7.setVisible(false);
        pckEnable0.setVisible(false);
        pckEnable1.setVisible(false);
        pckEnable2.setVisible(false);
        pckEnable3.setVisible(false);
        pckEnable4.setVisible(false);
        pckEnable5.setVisible(false);
        pckEnable6.setVisible(false);
        pckEnable7.setVisible(false);
        programmableCLK_CSS0.setVisible(false);
        programmableCLK_CSS1.setVisible(false);
        programmableCLK_CSS2.setVisible(false);
        programmableCLK_CSS3.setVisible(false);
        programmableCLK_CSS4.setVisible(false);
        programmableCLK_CSS5.setVisible(false);
        programmableCLK_CSS6.setVisible(false);
        programmableCLK_CSS7.setVisible(false);
        // The colour is reset before the branches. Each branch then sets red for a zero frequency
        // and black for any other value.
        lbl_pckxFreq.setForeground(Color.BLACK);
        Long valuePck4 = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                "core", "PROG_4_CLOCK_FREQUENCY").toString());
        lbl_pck4Freq.setText(ValueFormat.format(valuePck4, settings));
        // PCK0 branch. The seven branches below follow the same steps with their own index digit,
        // controls, frequency symbol and peripheral list.
        if (pck_sel0.isSelected()) {
            lbl_pckx.setText("0");
            pckDiv0.setVisible(true);
            pckEnable0.setVisible(true);
            programmableCLK_CSS0.setVisible(true);

            // Bolds the source label whose name appears in this clock's selected source item.
            setprogrammableClockInputFrq(programmableCLK_CSS0.getSelectedItem().toString());

            // The peripheral list is fixed text for each clock and is not read from the database.
            pckPeripherals.setText("PCK0");
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_0_CLOCK_FREQUENCY").toString());
            // PROG_0_CLOCK_FREQUENCY is parsed as a long. A non-numeric value throws, ends the
            // pass and leaves events muted.
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            lbl_pckdiv.setText(Integer.toString(pck0Div));
            // The output frequency and its unit are shown only while this clock's enable box is
            // ticked. While hidden, the value is still written and coloured, so it is current when
            // the box is ticked again.
            if (pckEnable0.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            // Zero is shown in red; any non-zero value, however large, stays black.
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel1.isSelected()) {
            lbl_pckx.setText("1");
            pckDiv1.setVisible(true);
            pckEnable1.setVisible(true);
            programmableCLK_CSS1.setVisible(true);

            setprogrammableClockInputFrq(programmableCLK_CSS1.getSelectedItem().toString());

            pckPeripherals.setText("PCK1");
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_1_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            lbl_pckdiv.setText(Integer.toString(pck1Div));
            if (pckEnable1.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel2.isSelected()) {
            lbl_pckx.setText("2");
            pckDiv2.setVisible(true);
            pckEnable2.setVisible(true);
            programmableCLK_CSS2.setVisible(true);

            setprogrammableClockInputFrq(programmableCLK_CSS2.getSelectedItem().toString());

            pckPeripherals.setText("PCK2");
            // From PCK2 onwards the divider label is written before the frequency. Both statements
            // only set text, so their order does not change the result.
            lbl_pckdiv.setText(Integer.toString(pck2Div));
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_2_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            if (pckEnable2.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel3.isSelected()) {
            lbl_pckx.setText("3");
            pckDiv3.setVisible(true);
            pckEnable3.setVisible(true);
            programmableCLK_CSS3.setVisible(true);

            setprogrammableClockInputFrq(programmableCLK_CSS3.getSelectedItem().toString());

            // PCK3 lists its peripheral as "TC" instead of repeating its own name as PCK0 to PCK2
            // do.
            pckPeripherals.setText("TC");
            lbl_pckdiv.setText(Integer.toString(pck3Div));
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_3_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            if (pckEnable3.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel4.isSelected()) {
            lbl_pckx.setText("4");
            pckDiv4.setVisible(true);
            pckEnable4.setVisible(true);
            programmableCLK_CSS4.setVisible(true);

            setprogrammableClockInputFrq(programmableCLK_CSS4.getSelectedItem().toString());
            // refreshPeripheralClock reads the same PROG_4_CLOCK_FREQUENCY symbol for the I2S
            // area, so both places show the same PCK4 value.
            pckPeripherals.setText("PDMIC,I2SC0/1");
            lbl_pckdiv.setText(Integer.toString(pck4Div));
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_4_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));

            if (pckEnable4.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
                if (value==0) {
                lbl_pckxFreq.setForeground(Color.red);
                }
                else {
                lbl_pckxFreq.setForeground(Color.black);
                }
        } else if (pck_sel5.isSelected()) {
            lbl_pckx.setText("5");
            pckDiv5.setVisible(true);
            pckEnable5.setVisible(true);
            programmableCLK_CSS5.setVisible(true);

            setprogrammableClockInputFrq(programmableCLK_CSS5.getSelectedItem().toString());
            // PCK5 lists "ADCC". From here on the branches differ only in their index, symbol and
            // peripheral text.
            pckPeripherals.setText("ADCC");
            lbl_pckdiv.setText(Integer.toString(pck5Div));
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_5_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            if (pckEnable5.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel6.isSelected()) {
            lbl_pckx.setText("6");
            pckDiv6.setVisible(true);
            pckEnable6.setVisible(true);
            programmableCLK_CSS6.setVisible(true);
            setprogrammableClockInputFrq(programmableCLK_CSS6.getSelectedItem().toString());
            // PCK6 and PCK7 list four FLEXCOM instances each, which the line-wrapping text area
            // spreads over several lines.
            pckPeripherals.setText("FLEXCOM0/1/2/3 (USART/SPI/TWI)");
            lbl_pckdiv.setText(Integer.toString(pck6Div));
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_6_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            if (pckEnable6.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel7.isSelected()) {
            lbl_pckx.setText("7");
            pckDiv7.setVisible(true);
            pckEnable7.setVisible(true);
            programmableCLK_CSS7.setVisible(true);
            setprogrammableClockInputFrq(programmableCLK_CSS7.getSelectedItem().toString());

            pckPeripherals.setText("FLEXCOM4/5/6/7 (USART/SPI/TWI)");
            lbl_pckdiv.setText(Integer.toString(pck7Div));
            Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null,
                    "core", "PROG_7_CLOCK_FREQUENCY").toString());
            lbl_pckxFreq.setText(ValueFormat.format(value, settings));
            if (pckEnable7.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (value == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        }
        // As in refreshPeripheralClock, events are turned back on only after a normal return.
        _eventsEnabled = true;

    }

    /**
     * Tests the item text in the order SLCK, MAINCK, PLLACK, PLLBCK, MCK and bolds the label for
     * the first match. None of the five combo items contains another item's name, so each item
     * lights its own label. Text that matches none leaves all five labels plain.
     */
    private void setprogrammableClockInputFrq(String val) {

        Font fourteenCalibriBold = new java.awt.Font("Calibri", Font.BOLD, 14);
        if (val.contains("SLCK")) {
            lbl_pck_slckFreq.setFont(fourteenCalibriBold);

        } else if (val.contains("MAINCK")) {
            lbl_pck_mainckFreq.setFont(fourteenCalibriBold);

        } else if (val.contains("PLLACK")) {
            lbl_pck_pllackFreq.setFont(fourteenCalibriBold);

        } else if (val.contains("PLLBCK")) {
            lbl_pck_pllbckFreq.setFont(fourteenCalibriBold);

        } else if (val.contains("MCK")) {
            lbl_pck_mckFreq.setFont(fourteenCalibriBold);

        }

    }

    // Method: Refresh editbox value from symbol value   
    public void mainclkxtal_set(String val) {
        // Pushes the external main clock value into the spinner and the crystal label.
        // Integer.parseInt runs first, so text that is not an int, including values above
        // 2,147,483,647, changes neither control, and the exception is swallowed. With events on,
        // a changed spinner value fires mainckInputFreqStateChanged, which writes the value back
        // to the model.
        try {
            mainckInputFreq.setValue(Integer.parseInt(val));
            lbl_MainCrystalOSCFreq.setText(ValueFormat.format(Long.parseLong(val), 1));
        } catch (Exception e) {
        }
    }

    public void slowclkxtal_set(String val) {
        // Same pattern for the slow clock spinner. Text that is not an integer leaves it
        // unchanged. With events on, a changed value is written back as SLCK_EXTERNAL_VAL.
        try {
            slckInputFreq.setValue(Integer.parseInt(val));
        } catch (Exception e) {
        }
    }

    public void moscsel_set(String val) {
        try {
            // Any value containing the character "0" selects the first item, Internal RC
            // Oscillator; everything else, including "1", selects the external oscillator. "10"
            // would therefore also select index 0. A null value throws inside the try and changes
            // nothing.
            if (val.contains("0")) {
                moscsel.setSelectedIndex(0);
            } else {
                moscsel.setSelectedIndex(1);
            }
        } catch (Exception e) {
        }
    }

    public void moscrcf_set(String val) {
        // Maps the symbol key back to the combo text: "_8_MHz" gives "8", "_16_MHz" gives "16",
        // and any other key, not only "_24_MHz", gives "24". mainRCinputItemStateChanged performs
        // the reverse mapping. A null value throws inside the try and is swallowed.
        try {
            switch (val) {
                case "_8_MHz":
                    mainRCinput.setSelectedItem("8");
                    break;
                case "_16_MHz":
                    mainRCinput.setSelectedItem("16");
                    break;
                default:
                    mainRCinput.setSelectedItem("24");
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void moscxtby_set(String sym) {
        // The boolean setters share this shape: null means no update, and any text other than
        // exactly "true", such as "y" or "True", clears the box.
        if (sym == null) {
            return;
        }
        try {
            mainckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void moscrcen_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            // A state change here fires moscRCEnableItemStateChanged, which writes "y" or "n" to
            // CKGR_MOR_MOSCRCEN while events are on.
            moscRCEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void moscxten_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            // A state change here fires mosCrystalEnableItemStateChanged. While events are on,
            // ticking the box also clears the bypass box through that handler.
            mosCrystalEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void moscxtst_set(String val) {
        try {
            // Sets the startup spinner from the parsed number. The millisecond text is recomputed
            // by refreshTextLabels from the spinner and the current slow clock label, not here.
            // Text that cannot be parsed changes nothing.
            double value = Double.parseDouble(val);
            double startUpMsec = ((value * 8.0) / 32768.0) * 1000;
            startupTime.setValue(value);
            DecimalFormat formatter = new DecimalFormat("#0.00");
        } catch (Exception e) {
        }
    }

    public void oscbypass_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            // Drives the slow clock bypass box. Its listener writes SUPC_MR_OSCBYPASS when the
            // state changes and events are on.
            slckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void xtalsel_set(String val) {
        try {
            // Only the exact text "1" selects the external 32,768 Hz item; "0", an empty string or
            // anything else selects the RC item. These strings must match the items in
            // initComponents character for character, because a non-editable combo ignores
            // setSelectedItem for an object that is not in its list.
            if (val.equals("1")) {
                xtalsel.setSelectedItem("External 32,768 KHz Oscillator");
            } else {
                xtalsel.setSelectedItem("Internal RC Oscillator");
            }
        } catch (Exception e) {
        }
    }

    public void pllaEnable_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            pllackEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * The PLLA frequency goes to four labels: the PLL output and its copies on the master-clock,
     * programmable-clock and USB paths.
     */
    public void pllaFrq_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            lbl_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
            lbl_mck_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
            lbl_pck_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
            lbl_usb_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));

            // Above 120,000,000 Hz all four copies turn red; exactly 120,000,000 stays black.
            // Non-numeric text throws before any colour is set, and the labels keep their previous
            // text and colour.
            if (Long.parseLong(sym) > 120000000) {
                lbl_pllackFreq.setForeground(Color.RED);
                lbl_mck_pllackFreq.setForeground(Color.RED);
                lbl_pck_pllackFreq.setForeground(Color.RED);
                lbl_usb_pllackFreq.setForeground(Color.RED);
            } else {
                lbl_pllackFreq.setForeground(Color.BLACK);
                lbl_mck_pllackFreq.setForeground(Color.BLACK);
                lbl_pck_pllackFreq.setForeground(Color.BLACK);
                lbl_usb_pllackFreq.setForeground(Color.BLACK);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The PLLB frequency likewise goes to its four copies on the output, master-clock,
     * programmable-clock and USB paths.
     */
    public void pllbFrq_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            lbl_pllbckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
            lbl_pck_pllbckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
            lbl_usb_pllbckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
            lbl_mck_pllbckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));

            // PLLB uses a 48,000,000 Hz threshold: 48,000,001 turns red and 48,000,000 does not.
            if (Long.parseLong(sym) > 48000000) {
                lbl_pllbckFreq.setForeground(Color.RED);
                lbl_mck_pllbckFreq.setForeground(Color.RED);
                lbl_pck_pllbckFreq.setForeground(Color.RED);
                lbl_usb_pllbckFreq.setForeground(Color.RED);
            } else {
                lbl_pllbckFreq.setForeground(Color.BLACK);
                lbl_mck_pllbckFreq.setForeground(Color.BLACK);
                lbl_pck_pllbckFreq.setForeground(Color.BLACK);
                lbl_usb_pllbckFreq.setForeground(Color.BLACK);
            }

        } catch (Exception e) {
        }
    }

    public void pllbEnable_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            pllbckEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * Drives the PLLA divide-by-two box. pllackAutoCalActionPerformed reads this box and passes 2
     * instead of 1 to its dialog when it is ticked.
     */
    public void pllaDivEnable_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            pllaDivEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * Drives the PLLB divide-by-two box, which pllbckAutoCalActionPerformed reads in the same way.
     */
    public void pllbDivEnable_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            pllbDivEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void pllaMul_set(String val) {
        try {

            // The spinner holds the raw symbol value and the label shows one more: a symbol value
            // of 8 shows "9". With events on, a changed value fires pllaMulStateChanged and is
            // written back as CKGR_PLLAR_MULA.
            pllaMul.setValue(Integer.parseInt(val));
            lbl_pllaMul.setText((Integer.parseInt(val) + 1) + "");
        } catch (Exception e) {
        }
    }

    public void pllbMul_set(String val) {
        try {
            // Same for PLLB: a symbol value of 8 shows "9", and with events on the change is
            // written back as CKGR_PLLBR_MULA.
            pllbMul.setValue(Integer.parseInt(val));
            lbl_pllbMul.setText((Integer.parseInt(val) + 1) + "");
        } catch (Exception e) {
        }
    }

    public void usbDiv_set(String val) {
        try {
            // The USB divider label is the value plus one: 0 shows "1" and 15, the spinner's
            // maximum, shows "16".
            usbDiv.setValue(Integer.parseInt(val));
            lbl_usbdiv.setText((Integer.parseInt(val) + 1) + "");
        } catch (Exception e) {
        }
    }

    public void mckrCSS_set(String val) {
        try {
            // The symbol value is translated to combo text before it is selected: "PLLA_CLK"
            // becomes "PLLACK" and "SLOW_CLK" becomes "SLCK". An unrecognised value maps to the
            // default "PLLA_CLK".
            mainCLK_CSS.setSelectedItem(mapMCKR_CSS(val));
        } catch (Exception e) {
        }
    }

    public void mckrPRES_set(String val) {
        try {
            // Reverses the prescaler naming: the symbol value "CLK_16" becomes the item "DIV_16".
            // mainPrescalarDividerItemStateChanged performs the opposite replacement.
            mainPrescalarDivider.setSelectedItem(val.replace("CLK_", "DIV_"));
        } catch (Exception e) {
        }
    }

    /**
     * Two-way name map shared by the master clock selector and all eight programmable clock
     * selectors. Item names such as "SLCK" map to symbol names such as "SLOW_CLK", and symbol
     * names map back. The digits "0" to "4" map to the symbol names for slow, main, PLLA, PLLB and
     * MCK in that order. "MCK" maps to itself, and any text not listed returns "PLLA_CLK".
     */
    private String mapMCKR_CSS(String val) {
        String rc = "PLLA_CLK";
        switch (val) {
            case "PLLACK":
                rc = "PLLA_CLK";
                break;
            case "SLCK":
                rc = "SLOW_CLK";
                break;
            case "MAINCK":
                rc = "MAIN_CLK";
                break;
            case "PLLBCK":
                rc = "PLLB_CLK";
                break;
            case "MCK":
                rc = "MCK";
                break;
            case "PLLA_CLK":
                rc = "PLLACK";
                break;
            case "SLOW_CLK":
                rc = "SLCK";
                break;
            case "MAIN_CLK":
                rc = "MAINCK";
                break;
            case "PLLB_CLK":
                rc = "PLLBCK";
                break;
            case "0":
                rc = "SLOW_CLK";
                break;
            case "1":
                rc = "MAIN_CLK";
                break;
            case "2":
                rc = "PLLA_CLK";
                break;
            case "3":
                rc = "PLLB_CLK";
                break;
            case "4":
                rc = "MCK";
                break;
        }

        return rc;
    }

    /**
     * Drives the same PLLB enable box as pllbEnable_set, so whichever of the two setters runs last
     * decides its state.
     */
    public void upllen_set(String sym) {
        if (sym == null) {
            return;
        }
        try {
            pllbckEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void usbfsfreq_set(String val) {
        try {
            // Only fills the USB output label. Non-numeric text is ignored, and the label keeps
            // its previous value.
            lbl_usbFSFreq.setText(ValueFormat.format(Long.parseLong(val), 1));
        } catch (Exception e) {
        }
    }

    public void usbs_set(String val) {
        try {
            // The symbol value "0" or "1" is mapped to the matching combo text before it is
            // selected.
            usbs.setSelectedItem(mapUSBS(val));
        } catch (Exception e) {
        }
    }

    /**
     * Two-way map between the USB source combo text and "0"/"1". Any unrecognised input returns
     * the PLLA combo text.
     */
    private String mapUSBS(String val) {
        String rc = "USB_48M input is PLLA";
        switch (val) {
            case "USB_48M input is PLLA":
                rc = "0";
                break;
            case "USB_48M input is PLLB":
                rc = "1";
                break;
            case "0":
                rc = "USB_48M input is PLLA";
                break;
            case "1":
                rc = "USB_48M input is PLLB";
                break;
        }
        return rc;
    }

    public void udpClkI2S0_set(String sym) {
        if (sym == null) {
            return;
        }
        // The symbol value is used directly as the combo index: 0 is the peripheral clock and 1 is
        // PCK4. There is no try block, so non-numeric text, or an index other than -1, 0 or 1,
        // throws to the caller.
        clkI2s0Combo.setSelectedIndex(Integer.parseInt(sym));
    }

    public void udpClkI2S1_set(String sym) {
        if (sym == null) {
            return;
        }
        // Same direct index mapping for the second I2S block, with the same exceptions for bad
        // input.
        clkI2s1Combo.setSelectedIndex(Integer.parseInt(sym));
    }

    public void masterClk_set(String sym) {
        if (sym == null) {
            return;
        }
        // The master clock value goes to four labels: the MCK output, the MCK source of the
        // programmable clocks, the I2S peripheral-clock input and the peripheral clock output.
        // There is no try block here, so non-numeric text throws to the caller.
        lbl_mckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_mckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_phI2scFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pmcxFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));

    }

    public void cpuClk_set(String sym) {
        if (sym == null) {
            return;
        }
        lbl_hclkFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        // A CPU clock above 120,000,000 Hz is shown in red; 120,000,000 or less is shown in black.
        if (Long.parseLong(sym) > 120000000) {
            lbl_hclkFreq.setForeground(Color.red);
        } else {
            lbl_hclkFreq.setForeground(Color.BLACK);
        }
    }

    public void systickClk_set(String sym) {
        if (sym == null) {
            return;
        }
        lbl_sysTickFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
    }

    public void slckClk_set(String sym) {
        if (sym == null) {
            return;
        }
        // The slow clock goes to three labels. lbl_slckFreq is also the input that the
        // startup-time conversion and both auto-calculate buttons parse after removing commas, so
        // its text has to stay numeric.
        lbl_slckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_mckr_slckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_slckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));

    }

    public void slckExternalVal_set(String sym) {
        if (sym == null) {
            return;
        }
        // Updates only the slow crystal oscillator label; nothing shown here changes the RC
        // label's text.
        lbl_slowCrystalOscFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
    }

    public void mainck_set(String sym) {
        if (sym == null) {
            return;
        }
        // The main clock goes to its own label and to its copies on the master-clock and
        // programmable-clock paths.
        lbl_mainckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_mck_mainckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_mainckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));

    }

    public void scerPck_set(String symID, String sym) {
        if (sym == null) {
            return;
        }
        try {
            // symID selects which PCK enable box to set. An ID outside PMC_SCER_PCK0 to
            // PMC_SCER_PCK7 is ignored, and a null symID throws inside the try and is swallowed.
            switch (symID) {
                case "PMC_SCER_PCK0":
                    pckEnable0.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK1":
                    pckEnable1.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK2":
                    pckEnable2.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK3":
                    pckEnable3.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK4":
                    pckEnable4.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK5":
                    pckEnable5.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK6":
                    pckEnable6.setSelected(sym.equals("true"));
                    break;
                case "PMC_SCER_PCK7":
                    pckEnable7.setSelected(sym.equals("true"));
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void pckcss_set(String pckcss, String val) {
        try {
            // Applies the shared name map to the PCK source combo selected by pckcss. For example,
            // val "MAIN_CLK" selects the item "MAINCK". An unknown pckcss changes nothing.
            switch (pckcss) {
                case "PMC_PCK0_CSS":
                    programmableCLK_CSS0.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK1_CSS":
                    programmableCLK_CSS1.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK2_CSS":
                    programmableCLK_CSS2.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK3_CSS":
                    programmableCLK_CSS3.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK4_CSS":
                    programmableCLK_CSS4.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK5_CSS":
                    programmableCLK_CSS5.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK6_CSS":
                    programmableCLK_CSS6.setSelectedItem(mapMCKR_CSS(val));
                    break;
                case "PMC_PCK7_CSS":
                    programmableCLK_CSS7.setSelectedItem(mapMCKR_CSS(val));
                    break;
            }
        } catch (Exception e) {
        }
    }

    public void pckpres_set(String pckDiv, String val) {
        try {
            // Empty text returns before the switch. Non-numeric text throws at parseInt and is
            // swallowed, leaving the spinner unchanged. The value stored is the raw register
            // value, and the refresh shows it plus one.
            if (val.isEmpty()) {
                return;
            }
            switch (pckDiv) {
                case "PMC_PCK0_PRES":
                    pckDiv0.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK1_PRES":
                    pckDiv1.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK2_PRES":
                    pckDiv2.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK3_PRES":
                    pckDiv3.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK4_PRES":
                    pckDiv4.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK5_PRES":
                    pckDiv5.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK6_PRES":
                    pckDiv6.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK7_PRES":
                    pckDiv7.setValue(Integer.parseInt(val));
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is constructed before any is configured. The anonymous listeners added
        // below refer to the fields only when they are invoked.
        pckButtonGroup = new javax.swing.ButtonGroup();
        i2sButtonGroup = new javax.swing.ButtonGroup();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        line1 = new javax.swing.JLabel();
        line2 = new javax.swing.JLabel();
        line3 = new javax.swing.JLabel();
        line4 = new javax.swing.JLabel();
        line5 = new javax.swing.JLabel();
        line6 = new javax.swing.JLabel();
        pckDiv0 = new javax.swing.JSpinner();
        pckDiv1 = new javax.swing.JSpinner();
        pckDiv2 = new javax.swing.JSpinner();
        pckDiv3 = new javax.swing.JSpinner();
        pckDiv4 = new javax.swing.JSpinner();
        pckDiv5 = new javax.swing.JSpinner();
        pckDiv6 = new javax.swing.JSpinner();
        pckDiv7 = new javax.swing.JSpinner();
        lbl_pckdiv = new javax.swing.JLabel();
        pckEnable0 = new javax.swing.JCheckBox();
        pckEnable1 = new javax.swing.JCheckBox();
        pckEnable2 = new javax.swing.JCheckBox();
        pckEnable3 = new javax.swing.JCheckBox();
        pckEnable4 = new javax.swing.JCheckBox();
        pckEnable5 = new javax.swing.JCheckBox();
        pckEnable6 = new javax.swing.JCheckBox();
        pckEnable7 = new javax.swing.JCheckBox();
        lbl_pckx = new javax.swing.JLabel();
        programmableCLK_CSS0 = new javax.swing.JComboBox<>();
        programmableCLK_CSS1 = new javax.swing.JComboBox<>();
        programmableCLK_CSS2 = new javax.swing.JComboBox<>();
        programmableCLK_CSS3 = new javax.swing.JComboBox<>();
        programmableCLK_CSS4 = new javax.swing.JComboBox<>();
        programmableCLK_CSS5 = new javax.swing.JComboBox<>();
        programmableCLK_CSS6 = new javax.swing.JComboBox<>();
        programmableCLK_CSS7 = new javax.swing.JComboBox<>();
        lbl_pck_slckFreq = new javax.swing.JLabel();
        lbl_Hz15 = new javax.swing.JLabel();
        lbl_pck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz18 = new javax.swing.JLabel();
        lbl_pck_pllbckFreq = new javax.swing.JLabel();
        lbl_Hz22 = new javax.swing.JLabel();
        lbl_pck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz27 = new javax.swing.JLabel();
        lbl_pck_mckFreq = new javax.swing.JLabel();
        lbl_Hz31 = new javax.swing.JLabel();
        lbl_pckxFreq = new javax.swing.JLabel();
        lbl_Hz36 = new javax.swing.JLabel();
        lbl_To = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        pckPeripherals = new javax.swing.JTextArea();
        pckTab = new javax.swing.JTabbedPane();
        pck0 = new javax.swing.JLabel();
        pck1 = new javax.swing.JLabel();
        pck2 = new javax.swing.JLabel();
        pck3 = new javax.swing.JLabel();
        pck4 = new javax.swing.JLabel();
        pck5 = new javax.swing.JLabel();
        pck6 = new javax.swing.JLabel();
        pck7 = new javax.swing.JLabel();
        mainCLK_CSS = new javax.swing.JComboBox<>();
        moscsel = new javax.swing.JComboBox<>();
        slckBypass = new javax.swing.JCheckBox();
        mainckBypass = new javax.swing.JCheckBox();
        xtalsel = new javax.swing.JComboBox<>();
        lbl_prescalerdiv = new javax.swing.JLabel();
        mainPrescalarDivider = new javax.swing.JComboBox<>();
        lbl_usbdiv = new javax.swing.JLabel();
        usbs = new javax.swing.JComboBox<>();
        lbl_uplldiv = new javax.swing.JLabel();
        lbl_pllbMul = new javax.swing.JLabel();
        lbl_pllmult = new javax.swing.JLabel();
        lbl_pllaMul = new javax.swing.JLabel();
        pllaMul = new javax.swing.JSpinner();
        slckInputFreq = new javax.swing.JSpinner();
        mainRCinput = new javax.swing.JComboBox<>();
        lbl_Hz1 = new javax.swing.JLabel();
        mainckInputFreq = new javax.swing.JSpinner();
        lbl_MainCrystalOSCFreq = new javax.swing.JLabel();
        lbl_Hz7 = new javax.swing.JLabel();
        lbl_MainRCOSCFreq = new javax.swing.JLabel();
        lbl_Hz8 = new javax.swing.JLabel();
        lbl_mainckFreq = new javax.swing.JLabel();
        lbl_Hz9 = new javax.swing.JLabel();
        lbl_slckFreq = new javax.swing.JLabel();
        lbl_Hz10 = new javax.swing.JLabel();
        lbl_slowCrystalOscFreq = new javax.swing.JLabel();
        lbl_Hz11 = new javax.swing.JLabel();
        lbl_pllbckFreq = new javax.swing.JLabel();
        lbl_Hz13 = new javax.swing.JLabel();
        lbl_mckr_slckFreq = new javax.swing.JLabel();
        lbl_Hz14 = new javax.swing.JLabel();
        lbl_mck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        lbl_Hz20 = new javax.swing.JLabel();
        lbl_startupTime = new javax.swing.JLabel();
        lbl_usb_pllbckFreq = new javax.swing.JLabel();
        lbl_Hz24 = new javax.swing.JLabel();
        lbl_pllackFreq = new javax.swing.JLabel();
        lbl_Hz25 = new javax.swing.JLabel();
        lbl_mck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz26 = new javax.swing.JLabel();
        lbl_usb_pllackFreq = new javax.swing.JLabel();
        lbl_Hz29 = new javax.swing.JLabel();
        lbl_mckFreq = new javax.swing.JLabel();
        lbl_Hz30 = new javax.swing.JLabel();
        lbl_Hz33 = new javax.swing.JLabel();
        lbl_hclkFreq = new javax.swing.JLabel();
        lbl_Hz34 = new javax.swing.JLabel();
        lbl_usbFSFreq = new javax.swing.JLabel();
        moscRCEnable = new javax.swing.JCheckBox();
        lbl_sysTickFreq = new javax.swing.JLabel();
        lbl_Hz39 = new javax.swing.JLabel();
        pllackAutoCal = new javax.swing.JButton();
        mosCrystalEnable = new javax.swing.JCheckBox();
        convertStartupTime = new javax.swing.JLabel();
        pllackEnable = new javax.swing.JCheckBox();
        lbl_slowRCOscFreq = new javax.swing.JLabel();
        lbl_Hz40 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        lbl_pmcxFreq = new javax.swing.JLabel();
        lbl_Hz42 = new javax.swing.JLabel();
        pllbckEnable = new javax.swing.JCheckBox();
        pllbMul = new javax.swing.JSpinner();
        pllbckAutoCal = new javax.swing.JButton();
        pllbDivEnable = new javax.swing.JCheckBox();
        pllaDivEnable = new javax.swing.JCheckBox();
        I2scTab = new javax.swing.JTabbedPane();
        i2sc0 = new javax.swing.JLabel();
        i2sc1 = new javax.swing.JLabel();
        clkI2s0Combo = new javax.swing.JComboBox<>();
        clkI2s1Combo = new javax.swing.JComboBox<>();
        lbl_I2scxFreq = new javax.swing.JLabel();
        lbl_Hz43 = new javax.swing.JLabel();
        lbl_mck_pllbckFreq = new javax.swing.JLabel();
        lbl_Hz28 = new javax.swing.JLabel();
        lbl_Hz37 = new javax.swing.JLabel();
        lbl_pck4Freq = new javax.swing.JLabel();
        lbl_phI2scFreq = new javax.swing.JLabel();
        lbl_Hz44 = new javax.swing.JLabel();
        startupTime = new javax.swing.JSpinner();
        usbDiv = new javax.swing.JSpinner();
        background = new javax.swing.JLabel();
        i2s_sel0 = new javax.swing.JRadioButton();
        i2s_sel1 = new javax.swing.JRadioButton();
        pck_sel0 = new javax.swing.JRadioButton();
        pck_sel1 = new javax.swing.JRadioButton();
        pck_sel2 = new javax.swing.JRadioButton();
        pck_sel3 = new javax.swing.JRadioButton();
        pck_sel4 = new javax.swing.JRadioButton();
        pck_sel5 = new javax.swing.JRadioButton();
        pck_sel6 = new javax.swing.JRadioButton();
        pck_sel7 = new javax.swing.JRadioButton();

        // The preferred size matches the 1350 by 1222 background image label placed further down,
        // so an enclosing viewport has the whole diagram to pan over.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1353, 1222));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));

        // line1 to line6 are one-pixel-high labels with a black border, drawn as connector strokes
        // at fixed pixel positions over the image.
        line1.setBackground(new java.awt.Color(255, 255, 255));
        line1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line1);
        line1.setBounds(1029, 416, 40, 1);

        line2.setBackground(new java.awt.Color(255, 255, 255));
        line2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line2);
        line2.setBounds(690, 337, 30, 1);

        line3.setBackground(new java.awt.Color(255, 255, 255));
        line3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line3);
        line3.setBounds(690, 376, 16, 1);

        line4.setBackground(new java.awt.Color(255, 255, 255));
        line4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line4);
        line4.setBounds(690, 418, 15, 1);

        line5.setBackground(new java.awt.Color(255, 255, 255));
        line5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line5);
        line5.setBounds(690, 455, 15, 1);

        line6.setBackground(new java.awt.Color(255, 255, 255));
        line6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line6);
        line6.setBounds(690, 491, 30, 1);

        pckDiv0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Raw divider range 0 to 256, starting at 0, which the refresh displays as a divider of 1.
        pckDiv0.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv0StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv0);
        // All eight divider spinners share this rectangle; refreshProgrammableClock keeps only the
        // selected clock's spinner visible.
        pckDiv0.setBounds(910, 460, 50, 23);

        pckDiv1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv1.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv1StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv1);
        pckDiv1.setBounds(910, 460, 50, 23);

        pckDiv2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv2.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv2StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv2);
        pckDiv2.setBounds(910, 460, 50, 23);

        pckDiv3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv3.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv3.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv3StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv3);
        pckDiv3.setBounds(910, 460, 50, 23);

        pckDiv4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv4.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv4.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv4StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv4);
        pckDiv4.setBounds(910, 460, 50, 23);

        pckDiv5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv5.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv5.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv5StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv5);
        pckDiv5.setBounds(910, 460, 50, 23);

        pckDiv6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv6.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv6.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv6StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv6);
        pckDiv6.setBounds(910, 460, 50, 23);

        pckDiv7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv7.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv7StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv7);
        pckDiv7.setBounds(910, 460, 50, 23);

        lbl_pckdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pckdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pckdiv.setText("1");
        jLayeredPane1.add(lbl_pckdiv);
        lbl_pckdiv.setBounds(935, 407, 50, 20);

        pckEnable0.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable0);
        // The eight PCK enable boxes are stacked on the same spot, just like the divider spinners.
        pckEnable0.setBounds(1007, 340, 20, 21);

        pckEnable1.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable1);
        pckEnable1.setBounds(1007, 340, 20, 21);

        pckEnable2.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable2);
        pckEnable2.setBounds(1007, 340, 20, 21);

        pckEnable3.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable3);
        pckEnable3.setBounds(1007, 340, 20, 21);

        pckEnable4.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable4);
        pckEnable4.setBounds(1007, 340, 20, 21);

        pckEnable5.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable5);
        pckEnable5.setBounds(1007, 340, 20, 21);

        pckEnable6.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable6);
        pckEnable6.setBounds(1007, 340, 20, 21);

        pckEnable7.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable7);
        pckEnable7.setBounds(1007, 340, 20, 21);

        lbl_pckx.setBackground(new java.awt.Color(255, 255, 255));
        lbl_pckx.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pckx.setText("0");
        lbl_pckx.setOpaque(true);
        jLayeredPane1.add(lbl_pckx);
        lbl_pckx.setBounds(1020, 289, 10, 20);

        programmableCLK_CSS0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // These five items are the names that mapMCKR_CSS and setprogrammableClockInputFrq
        // recognise. Renaming one here needs the same change in both methods.
        programmableCLK_CSS0.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS0);
        // All eight source combos share this rectangle, so only the selected clock's combo can be
        // seen at a time.
        programmableCLK_CSS0.setBounds(780, 520, 75, 23);

        programmableCLK_CSS1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS1);
        programmableCLK_CSS1.setBounds(780, 520, 75, 23);

        programmableCLK_CSS2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS2);
        programmableCLK_CSS2.setBounds(780, 520, 75, 23);

        programmableCLK_CSS3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS3.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS3);
        programmableCLK_CSS3.setBounds(780, 520, 75, 23);

        programmableCLK_CSS4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS4);
        programmableCLK_CSS4.setBounds(780, 520, 75, 23);

        programmableCLK_CSS5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS5.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS5);
        programmableCLK_CSS5.setBounds(780, 520, 75, 23);

        programmableCLK_CSS6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS6.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS6);
        programmableCLK_CSS6.setBounds(780, 520, 75, 23);

        programmableCLK_CSS7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS7.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK", "MCK"}));
        programmableCLK_CSS7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS7);
        programmableCLK_CSS7.setBounds(780, 520, 75, 23);

        lbl_pck_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Initial texts such as "32,768" are shown until the *_set methods replace them. They use
        // comma grouping, which the parsers that strip commas accept.
        lbl_pck_slckFreq.setText("32,768");
        lbl_pck_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_slckFreq);
        lbl_pck_slckFreq.setBounds(700, 336, 80, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(780, 336, 20, 20);

        lbl_pck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_mainckFreq.setText("12,000,000");
        lbl_pck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mainckFreq);
        lbl_pck_mainckFreq.setBounds(710, 376, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(780, 376, 20, 20);

        lbl_pck_pllbckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_pllbckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_pllbckFreq.setText("48,000,000");
        lbl_pck_pllbckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_pllbckFreq);
        lbl_pck_pllbckFreq.setBounds(700, 454, 80, 20);

        lbl_Hz22.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz22.setText("Hz");
        jLayeredPane1.add(lbl_Hz22);
        lbl_Hz22.setBounds(780, 418, 20, 20);

        lbl_pck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_pllackFreq.setText("160,000,000");
        lbl_pck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_pllackFreq);
        lbl_pck_pllackFreq.setBounds(690, 418, 90, 20);

        lbl_Hz27.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz27.setText("Hz");
        jLayeredPane1.add(lbl_Hz27);
        lbl_Hz27.setBounds(780, 454, 20, 20);

        lbl_pck_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_mckFreq.setText("150,000,000");
        lbl_pck_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mckFreq);
        lbl_pck_mckFreq.setBounds(690, 490, 90, 20);

        lbl_Hz31.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz31.setText("Hz");
        jLayeredPane1.add(lbl_Hz31);
        lbl_Hz31.setBounds(780, 490, 20, 20);

        lbl_pckxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pckxFreq.setText("150,000,000");
        lbl_pckxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pckxFreq);
        // The one output label shared by all eight programmable clocks. refreshProgrammableClock
        // rewrites its text, colour and visibility for the selected clock.
        lbl_pckxFreq.setBounds(1170, 420, 90, 17);

        lbl_Hz36.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz36.setText("Hz");
        jLayeredPane1.add(lbl_Hz36);
        lbl_Hz36.setBounds(1260, 420, 20, 17);

        lbl_To.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_To.setText("To Peripherals:");
        jLayeredPane1.add(lbl_To);
        lbl_To.setBounds(950, 500, 90, 20);

        pckPeripherals.setColumns(2);
        pckPeripherals.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckPeripherals.setLineWrap(true);
        pckPeripherals.setRows(1);
        pckPeripherals.setTabSize(7);
        // Text area listing the selected clock's peripherals; refreshProgrammableClock overwrites
        // it for each clock.
        pckPeripherals.setText("PCK0");
        jScrollPane1.setViewportView(pckPeripherals);

        jLayeredPane1.add(jScrollPane1);
        jScrollPane1.setBounds(910, 520, 140, 40);

        pckTab.setBackground(new java.awt.Color(255, 255, 255));
        pckTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        // Tab changes run pckTabStateChanged, which selects the hidden radio with the same index.
        // The tab order 0 to 7 must match the order of pck_sel0 to pck_sel7.
        pckTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckTabStateChanged(evt);
            }
        });

        pck0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // All eight tabs show the same programmable_clock.png image; only their titles differ.
        pck0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK0", pck0);

        pck1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK1", pck1);

        pck2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK2", pck2);

        pck3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK3", pck3);

        pck4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK4", pck4);

        pck5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK5", pck5);

        pck6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK6", pck6);

        pck7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK7", pck7);

        jLayeredPane1.add(pckTab);
        pckTab.setBounds(700, 280, 410, 292);

        mainCLK_CSS.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The master clock combo offers four sources and leaves out MCK. refreshTextLabels treats
        // any item other than the first three as PLLBCK.
        mainCLK_CSS.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "PLLBCK"}));
        mainCLK_CSS.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainCLK_CSSItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainCLK_CSS);
        mainCLK_CSS.setBounds(780, 215, 90, 23);

        moscsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The item texts matter: refreshTextLabels and moscselItemStateChanged test them for the
        // substring "RC", and moscsel_set selects by index 0 or 1.
        moscsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Internal RC Oscillator", "External Oscillator"}));
        moscsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscsel);
        moscsel.setBounds(290, 630, 150, 20);

        slckBypass.setBackground(new java.awt.Color(255, 255, 255));
        slckBypass.setOpaque(false);
        slckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckBypass);
        slckBypass.setBounds(234, 404, 20, 21);

        mainckBypass.setBackground(new java.awt.Color(255, 255, 255));
        mainckBypass.setOpaque(false);
        mainckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckBypass);
        mainckBypass.setBounds(234, 610, 20, 21);

        xtalsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // xtalselItemStateChanged also tests for "RC", and xtalsel_set selects these exact
        // strings.
        xtalsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Internal RC Oscillator", "External 32,768 KHz Oscillator"}));
        xtalsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                xtalselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(xtalsel);
        xtalsel.setBounds(250, 210, 210, 23);

        lbl_prescalerdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_prescalerdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_prescalerdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_prescalerdiv.setText("1");
        jLayeredPane1.add(lbl_prescalerdiv);
        lbl_prescalerdiv.setBounds(890, 120, 20, 17);

        mainPrescalarDivider.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Each item has the form "DIV_n". refreshTextLabels parses n from it, and the handler
        // rewrites it to "CLK_n" for the PMC_MCKR_PRES symbol.
        mainPrescalarDivider.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64"}));
        mainPrescalarDivider.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainPrescalarDividerItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainPrescalarDivider);
        mainPrescalarDivider.setBounds(860, 160, 70, 23);

        lbl_usbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_usbdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_usbdiv.setText("1");
        jLayeredPane1.add(lbl_usbdiv);
        lbl_usbdiv.setBounds(925, 1027, 30, 17);

        usbs.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // refreshTextLabels compares against the first string exactly, and mapUSBS maps the two
        // strings to "0" and "1".
        usbs.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"USB_48M input is PLLA", "USB_48M input is PLLB"}));
        usbs.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usbsItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(usbs);
        usbs.setBounds(750, 1095, 170, 23);

        lbl_uplldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_uplldiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_uplldiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_uplldiv.setText("1");
        jLayeredPane1.add(lbl_uplldiv);
        lbl_uplldiv.setBounds(370, 1000, 30, 17);

        lbl_pllbMul.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllbMul.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllbMul.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pllbMul.setText("1");
        jLayeredPane1.add(lbl_pllbMul);
        lbl_pllbMul.setBounds(155, 1040, 40, 17);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pllmult.setText("2");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(360, 810, 30, 17);

        lbl_pllaMul.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllaMul.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllaMul.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pllaMul.setText("1");
        jLayeredPane1.add(lbl_pllaMul);
        lbl_pllaMul.setBounds(155, 840, 50, 17);

        pllaMul.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Multiplier spinner range 8 to 7500, starting at 8. The auto-calculate dialog receives
        // the database symbol's own maximum, not this bound.
        pllaMul.setModel(new javax.swing.SpinnerNumberModel(8, 8, 7500, 1));
        pllaMul.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pllaMulStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllaMul);
        pllaMul.setBounds(130, 880, 70, 23);

        slckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The slow clock input accepts 1 to 32768 and starts disabled. Nothing in this class
        // enables it, so its value changes only through slowclkxtal_set.
        slckInputFreq.setModel(new javax.swing.SpinnerNumberModel(32768, 1, 32768, 1));
        slckInputFreq.setEnabled(false);
        slckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                slckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckInputFreq);
        slckInputFreq.setBounds(10, 330, 70, 23);

        mainRCinput.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The items are MHz values as text. mainRCinputItemStateChanged and moscrcf_set translate
        // between them and symbol keys such as "_8_MHz".
        mainRCinput.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"8", "16", "24"}));
        mainRCinput.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainRCinputItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainRCinput);
        mainRCinput.setBounds(20, 450, 40, 23);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz1.setText("MHz");
        lbl_Hz1.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(60, 450, 30, 20);

        mainckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Main crystal frequency spinner with a minimum of 1 and no maximum.
        mainckInputFreq.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        mainckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mainckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckInputFreq);
        mainckInputFreq.setBounds(3, 530, 110, 23);

        lbl_MainCrystalOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_MainCrystalOSCFreq.setText("12,000,000");
        lbl_MainCrystalOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainCrystalOSCFreq);
        lbl_MainCrystalOSCFreq.setBounds(240, 565, 90, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(280, 580, 20, 20);

        lbl_MainRCOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainRCOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_MainRCOSCFreq.setText("12,000,000");
        lbl_MainRCOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainRCOSCFreq);
        lbl_MainRCOSCFreq.setBounds(230, 480, 90, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(320, 480, 20, 20);

        lbl_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mainckFreq.setText("12,000,000");
        lbl_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mainckFreq);
        lbl_mainckFreq.setBounds(400, 535, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(470, 535, 20, 20);

        lbl_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slckFreq.setText("32,768");
        lbl_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slckFreq);
        lbl_slckFreq.setBounds(370, 340, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(440, 340, 20, 20);

        lbl_slowCrystalOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowCrystalOscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slowCrystalOscFreq.setText("32,768");
        lbl_slowCrystalOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowCrystalOscFreq);
        lbl_slowCrystalOscFreq.setBounds(270, 360, 50, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(320, 360, 20, 20);

        lbl_pllbckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllbckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pllbckFreq.setText("48,000,000");
        lbl_pllbckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllbckFreq);
        lbl_pllbckFreq.setBounds(410, 1050, 90, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(500, 1050, 20, 20);

        lbl_mckr_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckr_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mckr_slckFreq.setText("32,768");
        lbl_mckr_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckr_slckFreq);
        lbl_mckr_slckFreq.setBounds(715, 69, 70, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(785, 69, 20, 20);

        lbl_mck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_mainckFreq.setText("12,000,000");
        lbl_mck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_mainckFreq);
        lbl_mck_mainckFreq.setBounds(715, 104, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(785, 104, 20, 20);

        lbl_Hz20.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Static text for the conversion shown in convertStartupTime: the spinner counts units of
        // 8 slow clock cycles, matching the factor of 8 in refreshTextLabels.
        lbl_Hz20.setText("* 8 SCLK cycles =");
        jLayeredPane1.add(lbl_Hz20);
        lbl_Hz20.setBounds(180, 690, 110, 20);

        lbl_startupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_startupTime.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_startupTime.setText("Start-Up Time:");
        lbl_startupTime.setToolTipText("");
        jLayeredPane1.add(lbl_startupTime);
        lbl_startupTime.setBounds(40, 690, 90, 20);

        lbl_usb_pllbckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usb_pllbckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usb_pllbckFreq.setText("48,000,000");
        lbl_usb_pllbckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usb_pllbckFreq);
        lbl_usb_pllbckFreq.setBounds(735, 1050, 80, 20);

        lbl_Hz24.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz24.setText("Hz");
        jLayeredPane1.add(lbl_Hz24);
        lbl_Hz24.setBounds(815, 1020, 20, 20);

        lbl_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pllackFreq.setText("120,000,000");
        lbl_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllackFreq);
        lbl_pllackFreq.setBounds(410, 850, 100, 20);

        lbl_Hz25.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz25.setText("Hz");
        jLayeredPane1.add(lbl_Hz25);
        lbl_Hz25.setBounds(510, 850, 20, 20);

        lbl_mck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_pllackFreq.setText("160,000,000");
        lbl_mck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_pllackFreq);
        lbl_mck_pllackFreq.setBounds(695, 145, 90, 20);

        lbl_Hz26.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz26.setText("Hz");
        jLayeredPane1.add(lbl_Hz26);
        lbl_Hz26.setBounds(785, 145, 20, 20);

        lbl_usb_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usb_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usb_pllackFreq.setText("120,000,000");
        lbl_usb_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usb_pllackFreq);
        lbl_usb_pllackFreq.setBounds(725, 1020, 90, 20);

        lbl_Hz29.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz29.setText("Hz");
        jLayeredPane1.add(lbl_Hz29);
        lbl_Hz29.setBounds(815, 1050, 20, 20);

        lbl_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mckFreq.setText("150,000,000");
        lbl_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckFreq);
        lbl_mckFreq.setBounds(1190, 200, 90, 20);

        lbl_Hz30.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz30.setText("Hz");
        jLayeredPane1.add(lbl_Hz30);
        lbl_Hz30.setBounds(1280, 200, 20, 20);

        lbl_Hz33.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz33.setText("Hz");
        jLayeredPane1.add(lbl_Hz33);
        lbl_Hz33.setBounds(1290, 1040, 20, 20);

        lbl_hclkFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_hclkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_hclkFreq.setText("300,000,000");
        lbl_hclkFreq.setToolTipText("");
        jLayeredPane1.add(lbl_hclkFreq);
        lbl_hclkFreq.setBounds(1190, 70, 90, 20);

        lbl_Hz34.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz34.setText("Hz");
        jLayeredPane1.add(lbl_Hz34);
        lbl_Hz34.setBounds(1280, 70, 20, 20);

        lbl_usbFSFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbFSFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usbFSFreq.setText("48,000,000");
        lbl_usbFSFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usbFSFreq);
        lbl_usbFSFreq.setBounds(1180, 1040, 110, 20);

        moscRCEnable.setBackground(new java.awt.Color(51, 153, 200));
        // Ticked before its listener is attached, so this initial state writes nothing to the
        // model.
        moscRCEnable.setSelected(true);
        moscRCEnable.setOpaque(false);
        moscRCEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscRCEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscRCEnable);
        moscRCEnable.setBounds(123, 450, 20, 21);

        lbl_sysTickFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysTickFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_sysTickFreq.setText("300,000,000");
        lbl_sysTickFreq.setToolTipText("");
        jLayeredPane1.add(lbl_sysTickFreq);
        lbl_sysTickFreq.setBounds(1190, 130, 90, 20);

        lbl_Hz39.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz39.setText("Hz");
        jLayeredPane1.add(lbl_Hz39);
        lbl_Hz39.setBounds(1280, 130, 20, 20);

        pllackAutoCal.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        pllackAutoCal.setText("Auto Calculate");
        pllackAutoCal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllackAutoCalActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllackAutoCal);
        pllackAutoCal.setBounds(420, 910, 140, 30);

        mosCrystalEnable.setBackground(new java.awt.Color(51, 153, 200));
        mosCrystalEnable.setOpaque(false);
        mosCrystalEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mosCrystalEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mosCrystalEnable);
        mosCrystalEnable.setBounds(123, 550, 20, 21);

        convertStartupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        convertStartupTime.setText("0.0 ms");
        jLayeredPane1.add(convertStartupTime);
        convertStartupTime.setBounds(280, 690, 70, 20);

        pllackEnable.setBackground(new java.awt.Color(255, 255, 255));
        // Also ticked before its listener is attached, so construction does not write PLLA_ENABLE.
        pllackEnable.setSelected(true);
        pllackEnable.setOpaque(false);
        pllackEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllackEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllackEnable);
        pllackEnable.setBounds(110, 788, 100, 21);

        lbl_slowRCOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowRCOscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slowRCOscFreq.setText("32,768");
        lbl_slowRCOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowRCOscFreq);
        lbl_slowRCOscFreq.setBounds(240, 285, 50, 20);

        lbl_Hz40.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz40.setText("Hz");
        jLayeredPane1.add(lbl_Hz40);
        lbl_Hz40.setBounds(290, 285, 20, 20);

        jButton1.setText("Peripheral Clock Enable");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(jButton1);
        jButton1.setBounds(790, 880, 160, 23);

        lbl_pmcxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pmcxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pmcxFreq.setText("150,000,000");
        lbl_pmcxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pmcxFreq);
        lbl_pmcxFreq.setBounds(1190, 860, 90, 20);

        lbl_Hz42.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz42.setText("Hz");
        jLayeredPane1.add(lbl_Hz42);
        lbl_Hz42.setBounds(1280, 860, 20, 20);

        pllbckEnable.setBackground(new java.awt.Color(255, 255, 255));
        pllbckEnable.setOpaque(false);
        pllbckEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllbckEnableItemStateChanged(evt);
            }
        });
        pllbckEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllbckEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllbckEnable);
        pllbckEnable.setBounds(110, 997, 100, 20);

        pllbMul.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // PLLB multiplier spinner range 8 to 2400, starting at 8.
        pllbMul.setModel(new javax.swing.SpinnerNumberModel(8, 8, 2400, 1));
        pllbMul.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pllbMulStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllbMul);
        pllbMul.setBounds(130, 1090, 70, 23);

        pllbckAutoCal.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        pllbckAutoCal.setText("Auto Calculate");
        pllbckAutoCal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllbckAutoCalActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllbckAutoCal);
        pllbckAutoCal.setBounds(420, 1110, 140, 30);

        pllbDivEnable.setBackground(new java.awt.Color(255, 255, 255));
        pllbDivEnable.setAlignmentY(0.0F);
        pllbDivEnable.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pllbDivEnable.setOpaque(false);
        pllbDivEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllbDivEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllbDivEnable);
        pllbDivEnable.setBounds(367, 1080, 20, 20);

        pllaDivEnable.setBackground(new java.awt.Color(255, 255, 255));
        pllaDivEnable.setAlignmentY(0.0F);
        pllaDivEnable.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pllaDivEnable.setOpaque(false);
        pllaDivEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllaDivEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllaDivEnable);
        pllaDivEnable.setBounds(365, 880, 20, 20);

        I2scTab.setBackground(new java.awt.Color(255, 255, 255));
        I2scTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        I2scTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                I2scTabStateChanged(evt);
            }
        });

        i2sc0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        I2scTab.addTab("I2SC 0", i2sc0);

        i2sc1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        I2scTab.addTab("I2SC 1", i2sc1);

        jLayeredPane1.add(I2scTab);
        // The I2S tabs are small, 50 by 40 pixels. They only choose which block the shared I2S
        // controls describe.
        I2scTab.setBounds(1043, 584, 50, 40);

        // Index 0 is the peripheral clock and index 1 is PCK4. The symbol stores this index, and
        // udpClkI2S0_set selects by the same index.
        clkI2s0Combo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Peripheral Clock", "PCK4"}));
        clkI2s0Combo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                clkI2s0ComboItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(clkI2s0Combo);
        clkI2s0Combo.setBounds(850, 740, 110, 20);

        clkI2s1Combo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Peripheral Clock", "PCK4"}));
        clkI2s1Combo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                clkI2s1ComboItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(clkI2s1Combo);
        // Shares the first combo's rectangle; refreshPeripheralClock shows one of the two.
        clkI2s1Combo.setBounds(850, 740, 110, 20);

        lbl_I2scxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_I2scxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_I2scxFreq.setText("150,000,000");
        lbl_I2scxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_I2scxFreq);
        lbl_I2scxFreq.setBounds(1190, 690, 90, 20);

        lbl_Hz43.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz43.setText("Hz");
        jLayeredPane1.add(lbl_Hz43);
        lbl_Hz43.setBounds(1280, 690, 20, 20);

        lbl_mck_pllbckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_pllbckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_pllbckFreq.setText("48,000,000");
        lbl_mck_pllbckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_pllbckFreq);
        lbl_mck_pllbckFreq.setBounds(695, 180, 90, 20);

        lbl_Hz28.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz28.setText("Hz");
        jLayeredPane1.add(lbl_Hz28);
        lbl_Hz28.setBounds(785, 180, 20, 20);

        lbl_Hz37.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz37.setText("Hz");
        jLayeredPane1.add(lbl_Hz37);
        lbl_Hz37.setBounds(865, 670, 20, 17);

        lbl_pck4Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck4Freq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck4Freq.setText("150,000,000");
        lbl_pck4Freq.setToolTipText("");
        jLayeredPane1.add(lbl_pck4Freq);
        lbl_pck4Freq.setBounds(775, 670, 90, 17);

        lbl_phI2scFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_phI2scFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_phI2scFreq.setText("150,000,000");
        lbl_phI2scFreq.setToolTipText("");
        jLayeredPane1.add(lbl_phI2scFreq);
        lbl_phI2scFreq.setBounds(775, 710, 90, 20);

        lbl_Hz44.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz44.setText("Hz");
        jLayeredPane1.add(lbl_Hz44);
        lbl_Hz44.setBounds(865, 710, 20, 20);

        // Double model from 0 to 255 in steps of 1.0. startupTimeStateChanged removes ".0", so the
        // symbol receives whole numbers such as "3".
        startupTime.setModel(new javax.swing.SpinnerNumberModel(1.0d, 0.0d, 255.0d, 1.0d));
        startupTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                startupTimeStateChanged(evt);
            }
        });
        jLayeredPane1.add(startupTime);
        startupTime.setBounds(130, 690, 50, 20);

        // No lower bound, maximum 15, starting at 0.
        usbDiv.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), null, Integer.valueOf(15), Integer.valueOf(1)));
        usbDiv.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                usbDivStateChanged(evt);
            }
        });
        jLayeredPane1.add(usbDiv);
        usbDiv.setBounds(910, 1070, 50, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setHorizontalAlignment(SwingConstants.TRAILING);
        // The diagram image. scrollBackground attaches the drag-to-pan listeners to this label.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g55/SAMG55.png"))); // NOI18N
        // JLayeredPane places a component added without a position at the bottom of its layer.
        // This image, added after the controls above, is therefore drawn beneath all of them.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1350, 1222);

        // The selector radios sit at y 1222, the bottom edge of the 1222-pixel image. Their item
        // listeners turn a tab change into a refresh for the matching index.
        i2sButtonGroup.add(i2s_sel0);
        i2s_sel0.setText("jRadioButton1");
        i2s_sel0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                i2s_sel0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(i2s_sel0);
        i2s_sel0.setBounds(0, 1222, 93, 23);

        i2sButtonGroup.add(i2s_sel1);
        i2s_sel1.setText("jRadioButton1");
        i2s_sel1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                i2s_sel1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(i2s_sel1);
        i2s_sel1.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel0);
        pck_sel0.setText("jRadioButton1");
        pck_sel0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel0);
        pck_sel0.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel1);
        pck_sel1.setText("jRadioButton1");
        pck_sel1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel1);
        pck_sel1.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel2);
        pck_sel2.setText("jRadioButton1");
        pck_sel2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel2);
        pck_sel2.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel3);
        pck_sel3.setText("jRadioButton1");
        pck_sel3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel3);
        pck_sel3.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel4);
        pck_sel4.setText("jRadioButton1");
        pck_sel4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel4);
        pck_sel4.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel5);
        pck_sel5.setText("jRadioButton1");
        pck_sel5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel5);
        pck_sel5.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel6);
        pck_sel6.setText("jRadioButton1");
        pck_sel6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel6);
        pck_sel6.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel7);
        pck_sel7.setText("jRadioButton1");
        pck_sel7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel7);
        pck_sel7.setBounds(0, 1222, 93, 23);

        // The layered pane fills the panel horizontally from a default width of 1345 and takes its
        // natural height vertically.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1345, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void slckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_slckInputFreqStateChanged
        // Sends the spinner's Integer as text, for example "32768".
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("SLCK_EXTERNAL_VAL", slckInputFreq.getValue().toString());
        }
    }//GEN-LAST:event_slckInputFreqStateChanged

    private void mainRCinputItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_mainRCinputItemStateChanged
        // Only SELECTED events write, so the DESELECTED event for the old item is ignored. The
        // three items map to the symbol keys "_8_MHz", "_16_MHz" and "_24_MHz".
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            switch (evt.getItem().toString()) {
                case "8":
                    _model.updateSymbol("CKGR_MOR_MOSCRCF", "_8_MHz");
                    break;
                case "16":
                    _model.updateSymbol("CKGR_MOR_MOSCRCF", "_16_MHz");
                    break;
                case "24":
                    _model.updateSymbol("CKGR_MOR_MOSCRCF", "_24_MHz");
                    break;
            }
        }
    }// GEN-LAST:event_mainRCinputItemStateChanged

    private void mainckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_mainckInputFreqStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes the main crystal frequency as entered, for example "12000000".
            _model.updateSymbol("MAIN_CLOCK_EXTERNAL_VAL", mainckInputFreq.getValue().toString());
        }
    }//GEN-LAST:event_mainckInputFreqStateChanged

    private void xtalselItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_xtalselItemStateChanged
        // There is no SELECTED check here. Switching from RC to external first handles DESELECTED
        // on the RC item and writes 0, then handles SELECTED on the external item and writes 1.
        // The last write therefore always matches the new selection.
        if (_model != null && _eventsEnabled) {
            if (evt.getItem().toString().contains("RC")) {
                updateKeyValueSymbol("SUPC_CR_MDXTALSEL", 0);
            } else {
                updateKeyValueSymbol("SUPC_CR_MDXTALSEL", 1);
            }
        }
    }//GEN-LAST:event_xtalselItemStateChanged

    private void moscselItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_moscselItemStateChanged
        // RC writes MOSCSEL 0 and ticks the RC enable; external writes 1 and, unless bypass is on,
        // ticks the crystal enable. Each tick that changes a box fires that box's listener, which
        // adds its own enable-symbol write.
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {

            if (evt.getItem().toString().contains("RC")) {
                updateKeyValueSymbol("CKGR_MOR_MOSCSEL", 0);
                fnSetCheckBoxStatus(moscRCEnable, true);
            } else {
                updateKeyValueSymbol("CKGR_MOR_MOSCSEL", 1);
                if (!mainckBypass.isSelected()) {
                    fnSetCheckBoxStatus(mosCrystalEnable, true);
                }
            }
        }
    }//GEN-LAST:event_moscselItemStateChanged

    /**
     * Writes an int as its decimal text; for example, 1 becomes "1".
     */
    private void updateKeyValueSymbol(String symVal, int event) {
        _model.updateSymbol(symVal, event + "");
    }

    private void slckBypassItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_slckBypassItemStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes "y" or "n" for the slow clock bypass box.
            updateEnableSymbol("SUPC_MR_OSCBYPASS", evt.getStateChange());
        }
    }//GEN-LAST:event_slckBypassItemStateChanged

    private void mainckBypassItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_mainckBypassItemStateChanged
        // Bypass and crystal enable exclude each other. Ticking bypass clears the crystal box,
        // whose listener writes MOSCXTEN "n"; mosCrystalEnableItemStateChanged performs the mirror
        // step.
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("CKGR_MOR_MOSCXTBY", evt.getStateChange());
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                fnSetCheckBoxStatus(mosCrystalEnable, false);
            }
        }
    }//GEN-LAST:event_mainckBypassItemStateChanged

    private void pllaMulStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pllaMulStateChanged
        if (_model != null && _eventsEnabled) {
            // Each spinner step writes the raw multiplier. The label shows it plus one after the
            // next refresh.
            _model.updateSymbol("CKGR_PLLAR_MULA", pllaMul.getValue().toString());
        }
    }//GEN-LAST:event_pllaMulStateChanged

    private void mainCLK_CSSItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_mainCLK_CSSItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            // The item is mapped to its symbol name before writing, so "PLLACK" is stored as
            // "PLLA_CLK".
            _model.updateSymbol("PMC_MCKR_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_mainCLK_CSSItemStateChanged

    private void mainPrescalarDividerItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_mainPrescalarDividerItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            // Replaces "DIV" with "CLK", so "DIV_16" is stored as "CLK_16".
            _model.updateSymbol("PMC_MCKR_PRES", evt.getItem().toString().replace("DIV", "CLK"));
        }
    }//GEN-LAST:event_mainPrescalarDividerItemStateChanged

    /**
     * Each PCK enable box writes "y" or "n" to its PMC_SCER_PCKn symbol. The seven handlers that
     * follow differ only in their index.
     */
    private void pckEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable0ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK0", evt.getStateChange());
        }

    }//GEN-LAST:event_pckEnable0ItemStateChanged

    private void pckEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable1ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK1", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable1ItemStateChanged

    private void pckEnable2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable2ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK2", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable2ItemStateChanged

    private void pckEnable3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable3ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK3", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable3ItemStateChanged

    private void pckEnable4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable4ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK4", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable4ItemStateChanged

    private void pckEnable5ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable5ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK5", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable5ItemStateChanged

    private void pckEnable6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable6ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK6", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable6ItemStateChanged

    private void pckEnable7ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pckEnable7ItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK7", evt.getStateChange());
        }
    }//GEN-LAST:event_pckEnable7ItemStateChanged

    /**
     * Each PCK divider writes the raw spinner value to its PMC_PCKn_PRES symbol. The displayed
     * divider is one more than that value.
     */
    private void pckDiv0StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv0StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK0_PRES", pckDiv0.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv0StateChanged

    private void pckDiv1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv1StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK1_PRES", pckDiv1.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv1StateChanged

    private void pckDiv2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv2StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK2_PRES", pckDiv2.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv2StateChanged

    private void pckDiv3StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv3StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK3_PRES", pckDiv3.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv3StateChanged

    private void pckDiv4StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv4StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK4_PRES", pckDiv4.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv4StateChanged

    private void pckDiv5StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv5StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK5_PRES", pckDiv5.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv5StateChanged

    private void pckDiv6StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv6StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK6_PRES", pckDiv6.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv6StateChanged

    private void pckDiv7StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckDiv7StateChanged
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK7_PRES", pckDiv7.getValue().toString());
        }
    }//GEN-LAST:event_pckDiv7StateChanged

    /**
     * Each PCK source combo maps its item with mapMCKR_CSS before writing, so "MCK" stays "MCK"
     * and "SLCK" becomes "SLOW_CLK".
     */
    private void programmableCLK_CSS0ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS0ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK0_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS0ItemStateChanged

    private void programmableCLK_CSS1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS1ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK1_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }

    }//GEN-LAST:event_programmableCLK_CSS1ItemStateChanged

    private void programmableCLK_CSS2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS2ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK2_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS2ItemStateChanged

    private void programmableCLK_CSS3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS3ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK3_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS3ItemStateChanged

    private void programmableCLK_CSS4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS4ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK4_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS4ItemStateChanged

    private void programmableCLK_CSS5ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS5ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK5_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS5ItemStateChanged

    private void programmableCLK_CSS6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS6ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK6_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS6ItemStateChanged

    private void programmableCLK_CSS7ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_programmableCLK_CSS7ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK7_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_programmableCLK_CSS7ItemStateChanged

    private void usbsItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_usbsItemStateChanged
        // Stores "0" for the PLLA item and "1" for the PLLB item.
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_USB_USBS", mapUSBS(evt.getItem().toString()));
        }
    }//GEN-LAST:event_usbsItemStateChanged

    private void pckTabStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pckTabStateChanged
        int index = pckTab.getSelectedIndex();
        // Forces events on before selecting the radio, because the radio's listener refreshes only
        // while _eventsEnabled is true. This also ends any muting left behind by a refresh that
        // threw.
        _eventsEnabled = true;
        // Tab index i selects pck_sel i. An index outside 0 to 7, such as -1 when no tab is
        // selected, changes nothing. Selecting a radio that is already selected fires no item
        // event, so no refresh runs in that case.
        switch (index) {
            case 0:
                pck_sel0.setSelected(true);
                break;
            case 1:
                pck_sel1.setSelected(true);
                break;
            case 2:
                pck_sel2.setSelected(true);
                break;
            case 3:
                pck_sel3.setSelected(true);
                break;
            case 4:
                pck_sel4.setSelected(true);
                break;
            case 5:
                pck_sel5.setSelected(true);
                break;
            case 6:
                pck_sel6.setSelected(true);
                break;
            case 7:
                pck_sel7.setSelected(true);
                break;
        }
    }//GEN-LAST:event_pckTabStateChanged

    private void i2s_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_i2s_sel0ItemStateChanged
        // Only the newly selected radio refreshes. It reopens _refreshGUI, but the refresh still
        // needs a _canRebuild permit, which the next paint restores.
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_i2s_sel0ItemStateChanged

    private void i2s_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_i2s_sel1ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_i2s_sel1ItemStateChanged

    /**
     * Each PCK radio handler repeats this step: a SELECTED event reopens _refreshGUI and
     * refreshes, which shows the controls of that clock.
     */
    private void pck_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel0ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel0ItemStateChanged

    private void pck_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel1ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel1ItemStateChanged

    private void pck_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel2ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel2ItemStateChanged

    private void pck_sel3ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel3ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel3ItemStateChanged

    private void pck_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel4ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel4ItemStateChanged

    private void pck_sel5ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel5ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel5ItemStateChanged

    private void pck_sel6ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel6ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel6ItemStateChanged

    private void pck_sel7ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pck_sel7ItemStateChanged
        if (_model != null && _eventsEnabled && evt.getStateChange() == ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }//GEN-LAST:event_pck_sel7ItemStateChanged

    private void moscRCEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_moscRCEnableItemStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes CKGR_MOR_MOSCRCEN. refreshTextLabels can trigger this handler when it forces
            // the box on in RC mode.
            updateEnableSymbol("CKGR_MOR_MOSCRCEN", evt.getStateChange());
        }
    }//GEN-LAST:event_moscRCEnableItemStateChanged

    private void mosCrystalEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_mosCrystalEnableItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("CKGR_MOR_MOSCXTEN", evt.getStateChange());
            // Ticking the crystal enable clears bypass, which in turn writes MOSCXTBY "n" through
            // the bypass handler.
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                fnSetCheckBoxStatus(mainckBypass, false);
            }
        }
    }//GEN-LAST:event_mosCrystalEnableItemStateChanged

    /**
     * Opens the PLLA auto-calculate dialog. It passes the current PLLA frequency, the slow clock
     * as input, the divider (2 when the divide box is ticked, otherwise 1), this view as listener,
     * the symbol's maximum multiplier and the current spinner value. Nothing opens while the slow
     * clock label reads "?".
     */
    private void pllackAutoCalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllackAutoCalActionPerformed
        long inputFreq = 0;
        String slowCkFreq = lbl_slckFreq.getText();
        int div;
        div = 1;
        if (pllaDivEnable.isSelected()) {
            div = 2;
        }
        if (!slowCkFreq.equals("?")) {
            // The slow clock text loses its commas before parsing, so "32,768" becomes 32768.
            inputFreq = Long.parseLong(slowCkFreq.replace(",", ""));

            // The cast requires CKGR_PLLAR_MULA to be an IntegerSymbol; its getMax supplies the
            // upper multiplier bound given to the dialog.
            IntegerSymbol sybmol = (IntegerSymbol) Database.get().getComponentManager().getSymbolByID(null,
                    "core", "CKGR_PLLAR_MULA");
            PLLCK_AutoCalculateDialog dlg = new PLLCK_AutoCalculateDialog(SwingUtilities.getWindowAncestor(this),
                    Long.parseLong(lbl_pllackFreq.getText().replaceAll(",", "")),
                    inputFreq,
                    div,
                    this,
                    "PLLACK",
                    sybmol.getMax(),
                    Integer.parseInt(pllaMul.getValue().toString()), "48_120");
            dlg.setVisible(true);
        }
    }//GEN-LAST:event_pllackAutoCalActionPerformed

    private void pllackEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllackEnableItemStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes "y" or "n" to PLLA_ENABLE. The next refresh then enables or disables the PLLA
            // controls to match.
            updateEnableSymbol("PLLA_ENABLE", evt.getStateChange());
        }
    }//GEN-LAST:event_pllackEnableItemStateChanged

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Passes this view and the module list parsed in the constructor to the dialog.
        PMCInstanceList dialog = new PMCInstanceList(SwingUtilities.getWindowAncestor(this), true, this, moduleNames);
        dialog.setVisible(true);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void pllbckEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllbckEnableItemStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes "y" or "n" to PLLB_ENABLE; the next refresh enables or disables the PLLB
            // controls.
            updateEnableSymbol("PLLB_ENABLE", evt.getStateChange());
        }
    }//GEN-LAST:event_pllbckEnableItemStateChanged

    private void pllbMulStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pllbMulStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes the raw PLLB multiplier, which the label shows plus one after the next
            // refresh.
            _model.updateSymbol("CKGR_PLLBR_MULA", pllbMul.getValue().toString());
        }
    }//GEN-LAST:event_pllbMulStateChanged

    /**
     * Mirrors the PLLA button for PLLB, using the PLLB frequency label, its divide box, the
     * CKGR_PLLBR_MULA symbol and its own final string argument.
     */
    private void pllbckAutoCalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllbckAutoCalActionPerformed
        long inputFreq = 0;
        String slowCkFreq = lbl_slckFreq.getText();
        int div = 1;
        if (pllbDivEnable.isSelected()) {
            div = 2;
        }
        if (!slowCkFreq.equals("?")) {
            inputFreq = Long.parseLong(slowCkFreq.replace(",", ""));

            IntegerSymbol sybmol = (IntegerSymbol) Database.get().getComponentManager().getSymbolByID(null,
                    "core", "CKGR_PLLBR_MULA");
            PLLCK_AutoCalculateDialog dlg = new PLLCK_AutoCalculateDialog(SwingUtilities.getWindowAncestor(this),
                    Long.parseLong(lbl_pllbckFreq.getText().replaceAll(",", "")),
                    inputFreq,
                    div,
                    this,
                    "PLLBCK",
                    sybmol.getMax(),
                    Integer.parseInt(pllbMul.getValue().toString()), "24_48");
            dlg.setVisible(true);
        }
    }//GEN-LAST:event_pllbckAutoCalActionPerformed

    private void pllbckEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllbckEnableActionPerformed
    }//GEN-LAST:event_pllbckEnableActionPerformed

    private void pllbDivEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllbDivEnableItemStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes "y" or "n" for the PLLB divide-by-two box.
            updateEnableSymbol("PMC_MCKR_PLLBDIV2", evt.getStateChange());
        }
    }//GEN-LAST:event_pllbDivEnableItemStateChanged

    private void pllaDivEnableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllaDivEnableItemStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes "y" or "n" for the PLLA divide-by-two box.
            updateEnableSymbol("PMC_MCKR_PLLADIV2", evt.getStateChange());
        }
    }//GEN-LAST:event_pllaDivEnableItemStateChanged

    private void I2scTabStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_I2scTabStateChanged
        int index = I2scTab.getSelectedIndex();
        // Same pattern as pckTabStateChanged: events are forced on, then i2s_sel0 or i2s_sel1 is
        // selected for tab 0 or tab 1.
        _eventsEnabled = true;
        switch (index) {
            case 0:
                i2s_sel0.setSelected(true);
                break;
            case 1:
                i2s_sel1.setSelected(true);
                break;
        }
    }//GEN-LAST:event_I2scTabStateChanged

    private void clkI2s0ComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_clkI2s0ComboItemStateChanged
        // There is no SELECTED check, so one change writes twice. The DESELECTED and SELECTED
        // events both store the combo's current index, for example "1" twice when moving to PCK4.
        if (_model != null && _eventsEnabled) {
            updateKeyValueSymbol("CLK_I2S0_CLKSEL", clkI2s0Combo.getSelectedIndex());
        }
    }//GEN-LAST:event_clkI2s0ComboItemStateChanged

    private void clkI2s1ComboItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_clkI2s1ComboItemStateChanged
        if (_model != null && _eventsEnabled) {
            updateKeyValueSymbol("CLK_I2S1_CLKSEL", clkI2s1Combo.getSelectedIndex());
        }
    }//GEN-LAST:event_clkI2s1ComboItemStateChanged

    private void startupTimeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_startupTimeStateChanged
        if (_model != null && _eventsEnabled) {
            // The spinner holds a Double, so "3.0" is sent as "3" once ".0" is removed.
            _model.updateSymbol("CKGR_MOSCXTST", startupTime.getValue().toString().replace(".0", ""));
        }
    }//GEN-LAST:event_startupTimeStateChanged

    private void usbDivStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_usbDivStateChanged
        if (_model != null && _eventsEnabled) {
            // Writes the raw USB divider, from 15 down; the label shows it plus one.
            _model.updateSymbol("PMC_USB_USBDIV", usbDiv.getValue().toString());
        }
    }//GEN-LAST:event_usbDivStateChanged

    /**
     * Turns a press-and-drag on the background image into panning of the nearest enclosing
     * JViewport. Without such an ancestor, dragging does nothing.
     */
    public void scrollBackground() {
        background.setAutoscrolls(true);
        MouseAdapter ma = new MouseAdapter() {
            private Point origin;

            @Override
            public void mousePressed(MouseEvent e) {
                // The press point is kept in the image's own coordinates, and the cursor changes
                // to the move shape until the button is released.
                origin = new Point(e.getPoint());
                SAMG55ClockView.this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                SAMG55ClockView.this.setCursor(Cursor.getDefaultCursor());
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // A drag is ignored until a press has recorded an origin.
                if (origin != null) {
                    JViewport viewPort = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, background);
                    if (viewPort != null) {
                        // The image moves with the view, so the point under the pointer stays put.
                        // Pressing at x 100 and dragging to x 90 gives deltaX 10 and moves the
                        // view 10 pixels right, and the next event measures from the same origin
                        // again.
                        int deltaX = origin.x - e.getX();
                        int deltaY = origin.y - e.getY();
                        Rectangle view = viewPort.getViewRect();
                        view.x += deltaX;
                        view.y += deltaY;
                        background.scrollRectToVisible(view);
                    }
                }
            }
        };
        // One adapter handles press, release and drag, so it is registered both as a mouse
        // listener and as a mouse-motion listener.
        background.addMouseListener(ma);
        background.addMouseMotionListener(ma);
    }

    /**
     * Applies the multiplier chosen in the auto calculate dialog to the
     * PLLA or PLLB spinner and symbol, then refreshes the labels.
     */
    @Override
    public void applyPLLCKDividerChange(int multiplier, long desiredFreq,String pll) {
        // _refreshGUI is lowered while the spinner changes, so any refresh reached through
        // listeners during setValue returns early. It is raised again before the single refresh at
        // the end.
        _refreshGUI=false;

        // Any pll string containing "PLLACK" updates PLLA; every other string updates PLLB.
        if(pll.contains("PLLACK")){
            // A changed value fires pllaMulStateChanged, which also writes CKGR_PLLAR_MULA while
            // events are on, so with events on the symbol receives the multiplier from both
            // places.
            pllaMul.setValue(multiplier);
            if (_model != null && _eventsEnabled) {
                _model.updateSymbol("CKGR_PLLAR_MULA", multiplier + "");
            }
        }else{
             pllbMul.setValue(multiplier);
            if (_model != null && _eventsEnabled) {
                _model.updateSymbol("CKGR_PLLBR_MULA", multiplier + "");
            }
        }
        _refreshGUI=true;
         // Runs only when a _canRebuild permit is available and events are on. Otherwise the
         // labels update on the next permitted refresh.
         refreshTextLabels();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTabbedPane I2scTab;
    private javax.swing.JLabel background;
    /**
     * clkI2s0Combo and clkI2s1Combo occupy the same rectangle; refreshPeripheralClock shows only
     * the selected block's combo.
     */
    private javax.swing.JComboBox clkI2s0Combo;
    private javax.swing.JComboBox clkI2s1Combo;
    private javax.swing.JLabel convertStartupTime;
    private javax.swing.ButtonGroup i2sButtonGroup;
    /**
     * Hidden radios that mirror the I2S tabs; the selected one tells refreshPeripheralClock which
     * block to show.
     */
    private javax.swing.JRadioButton i2s_sel0;
    private javax.swing.JRadioButton i2s_sel1;
    private javax.swing.JLabel i2sc0;
    private javax.swing.JLabel i2sc1;
    private javax.swing.JButton jButton1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbl_Hz1;
    private javax.swing.JLabel lbl_Hz10;
    private javax.swing.JLabel lbl_Hz11;
    private javax.swing.JLabel lbl_Hz13;
    private javax.swing.JLabel lbl_Hz14;
    private javax.swing.JLabel lbl_Hz15;
    private javax.swing.JLabel lbl_Hz17;
    private javax.swing.JLabel lbl_Hz18;
    private javax.swing.JLabel lbl_Hz20;
    private javax.swing.JLabel lbl_Hz22;
    private javax.swing.JLabel lbl_Hz24;
    private javax.swing.JLabel lbl_Hz25;
    private javax.swing.JLabel lbl_Hz26;
    private javax.swing.JLabel lbl_Hz27;
    private javax.swing.JLabel lbl_Hz28;
    private javax.swing.JLabel lbl_Hz29;
    private javax.swing.JLabel lbl_Hz30;
    private javax.swing.JLabel lbl_Hz31;
    private javax.swing.JLabel lbl_Hz33;
    private javax.swing.JLabel lbl_Hz34;
    private javax.swing.JLabel lbl_Hz36;
    private javax.swing.JLabel lbl_Hz37;
    private javax.swing.JLabel lbl_Hz39;
    private javax.swing.JLabel lbl_Hz40;
    private javax.swing.JLabel lbl_Hz42;
    private javax.swing.JLabel lbl_Hz43;
    private javax.swing.JLabel lbl_Hz44;
    private javax.swing.JLabel lbl_Hz7;
    private javax.swing.JLabel lbl_Hz8;
    private javax.swing.JLabel lbl_Hz9;
    private javax.swing.JLabel lbl_I2scxFreq;
    private javax.swing.JLabel lbl_MainCrystalOSCFreq;
    private javax.swing.JLabel lbl_MainRCOSCFreq;
    private javax.swing.JLabel lbl_To;
    private javax.swing.JLabel lbl_hclkFreq;
    private javax.swing.JLabel lbl_mainckFreq;
    private javax.swing.JLabel lbl_mckFreq;
    private javax.swing.JLabel lbl_mck_mainckFreq;
    private javax.swing.JLabel lbl_mck_pllackFreq;
    private javax.swing.JLabel lbl_mck_pllbckFreq;
    private javax.swing.JLabel lbl_mckr_slckFreq;
    private javax.swing.JLabel lbl_pck4Freq;
    private javax.swing.JLabel lbl_pck_mainckFreq;
    private javax.swing.JLabel lbl_pck_mckFreq;
    private javax.swing.JLabel lbl_pck_pllackFreq;
    private javax.swing.JLabel lbl_pck_pllbckFreq;
    private javax.swing.JLabel lbl_pck_slckFreq;
    private javax.swing.JLabel lbl_pckdiv;
    /**
     * Shows the digit of the selected programmable clock over the diagram.
     */
    private javax.swing.JLabel lbl_pckx;
    /**
     * The shared programmable-clock output label, recoloured red whenever the selected clock's
     * frequency is zero.
     */
    private javax.swing.JLabel lbl_pckxFreq;
    private javax.swing.JLabel lbl_phI2scFreq;
    private javax.swing.JLabel lbl_pllaMul;
    private javax.swing.JLabel lbl_pllackFreq;
    private javax.swing.JLabel lbl_pllbMul;
    private javax.swing.JLabel lbl_pllbckFreq;
    private javax.swing.JLabel lbl_pllmult;
    private javax.swing.JLabel lbl_pmcxFreq;
    private javax.swing.JLabel lbl_prescalerdiv;
    private javax.swing.JLabel lbl_slckFreq;
    private javax.swing.JLabel lbl_slowCrystalOscFreq;
    private javax.swing.JLabel lbl_slowRCOscFreq;
    private javax.swing.JLabel lbl_startupTime;
    private javax.swing.JLabel lbl_sysTickFreq;
    private javax.swing.JLabel lbl_uplldiv;
    private javax.swing.JLabel lbl_usbFSFreq;
    private javax.swing.JLabel lbl_usb_pllackFreq;
    private javax.swing.JLabel lbl_usb_pllbckFreq;
    private javax.swing.JLabel lbl_usbdiv;
    private javax.swing.JLabel line1;
    private javax.swing.JLabel line2;
    private javax.swing.JLabel line3;
    private javax.swing.JLabel line4;
    private javax.swing.JLabel line5;
    private javax.swing.JLabel line6;
    private javax.swing.JComboBox mainCLK_CSS;
    private javax.swing.JComboBox mainPrescalarDivider;
    private javax.swing.JComboBox mainRCinput;
    private javax.swing.JCheckBox mainckBypass;
    private javax.swing.JSpinner mainckInputFreq;
    private javax.swing.JCheckBox mosCrystalEnable;
    private javax.swing.JCheckBox moscRCEnable;
    private javax.swing.JComboBox moscsel;
    private javax.swing.JLabel pck0;
    private javax.swing.JLabel pck1;
    private javax.swing.JLabel pck2;
    private javax.swing.JLabel pck3;
    private javax.swing.JLabel pck4;
    private javax.swing.JLabel pck5;
    private javax.swing.JLabel pck6;
    private javax.swing.JLabel pck7;
    private javax.swing.ButtonGroup pckButtonGroup;
    /**
     * Raw PCK divider values; the display adds one to each.
     */
    private javax.swing.JSpinner pckDiv0;
    private javax.swing.JSpinner pckDiv1;
    private javax.swing.JSpinner pckDiv2;
    private javax.swing.JSpinner pckDiv3;
    private javax.swing.JSpinner pckDiv4;
    private javax.swing.JSpinner pckDiv5;
    private javax.swing.JSpinner pckDiv6;
    private javax.swing.JSpinner pckDiv7;
    private javax.swing.JCheckBox pckEnable0;
    private javax.swing.JCheckBox pckEnable1;
    private javax.swing.JCheckBox pckEnable2;
    private javax.swing.JCheckBox pckEnable3;
    private javax.swing.JCheckBox pckEnable4;
    private javax.swing.JCheckBox pckEnable5;
    private javax.swing.JCheckBox pckEnable6;
    private javax.swing.JCheckBox pckEnable7;
    private javax.swing.JTextArea pckPeripherals;
    private javax.swing.JTabbedPane pckTab;
    /**
     * Hidden radios that mirror the PCK tabs; the selected one tells refreshProgrammableClock
     * which clock's controls to show.
     */
    private javax.swing.JRadioButton pck_sel0;
    private javax.swing.JRadioButton pck_sel1;
    private javax.swing.JRadioButton pck_sel2;
    private javax.swing.JRadioButton pck_sel3;
    private javax.swing.JRadioButton pck_sel4;
    private javax.swing.JRadioButton pck_sel5;
    private javax.swing.JRadioButton pck_sel6;
    private javax.swing.JRadioButton pck_sel7;
    private javax.swing.JCheckBox pllaDivEnable;
    private javax.swing.JSpinner pllaMul;
    private javax.swing.JButton pllackAutoCal;
    private javax.swing.JCheckBox pllackEnable;
    private javax.swing.JCheckBox pllbDivEnable;
    private javax.swing.JSpinner pllbMul;
    private javax.swing.JButton pllbckAutoCal;
    private javax.swing.JCheckBox pllbckEnable;
    /**
     * Source selectors for the eight programmable clocks, all stacked at one position and
     * translated through mapMCKR_CSS.
     */
    private javax.swing.JComboBox programmableCLK_CSS0;
    private javax.swing.JComboBox programmableCLK_CSS1;
    private javax.swing.JComboBox programmableCLK_CSS2;
    private javax.swing.JComboBox programmableCLK_CSS3;
    private javax.swing.JComboBox programmableCLK_CSS4;
    private javax.swing.JComboBox programmableCLK_CSS5;
    private javax.swing.JComboBox programmableCLK_CSS6;
    private javax.swing.JComboBox programmableCLK_CSS7;
    private javax.swing.JCheckBox slckBypass;
    private javax.swing.JSpinner slckInputFreq;
    private javax.swing.JSpinner startupTime;
    private javax.swing.JSpinner usbDiv;
    private javax.swing.JComboBox usbs;
    private javax.swing.JComboBox xtalsel;
    // End of variables declaration//GEN-END:variables
}
