/*
 * Draws a clock-tree diagram on a background image and lets the user edit oscillator, PLLA, master
 * clock and programmable clock settings through controls placed over it. Data moves two ways: the
 * public xxx_set methods take symbol values as strings and set controls and labels, and the
 * control listeners write user changes back through _model.updateSymbol while _eventsEnabled is
 * true. refreshTextLabels recomputes fonts, enable states and derived labels, guarded by
 * _canRebuild, _refreshGUI and _eventsEnabled; paintComponent re-arms _canRebuild and runs one
 * refresh after setRefocusRefresh(true). The three programmable clocks share one set of frequency
 * labels, and hidden pck_sel radio buttons, driven by the tab pane, pick whose spinner, check box
 * and source combo are shown. The constructor also loads a module list through ATDFParser for the
 * peripheral clock dialog.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g51_g53_g54;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clockmanager.ValueFormat;
import com.microchip.mh3.clock.plugin.clk_sam_g55.ATDFParser;
import com.microchip.mh3.clock.plugin.clk_sam_g55.PLLCKApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_sam_g55.PLLCK_AutoCalculateDialog;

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
import javax.swing.SwingUtilities;

/**
 * Clock configuration view for the SAMG51/G53/G54 families.
 * The xxx_set methods receive symbol values and update the GUI; GUI changes are written back
 * to the database with _model.updateSymbol().
 */
public class SAMG51G53G54ClockView extends ClockView implements PLLCKApplyChangeListener {

    /**
     * Gate for every listener: while false, control changes are not written to the model and
     * refreshTextLabels does nothing. refreshProgrammableClock clears it while it rearranges
     * controls and sets it back to true afterwards, and pckTabStateChanged forces it to true.
     */
    private boolean _eventsEnabled = true;
    /**
     * One-shot permit for refreshTextLabels: each pass clears it at the start, and only
     * paintComponent or setRefreshGUI(true) set it again, so a second refresh before the next
     * repaint returns without doing anything.
     */
    private boolean _canRebuild = true;
    /**
     * Must be true for refreshTextLabels to run; applyPLLCKDividerChange holds it false while it
     * pushes a new multiplier into the controls.
     */
    private boolean _refreshGUI = true;
    /**
     * Asks paintComponent to run refreshTextLabels once; paintComponent clears it after that one
     * call.
     */
    private boolean _refocusRefresh = true;
    private PMCInstanceList _dialog;
    static long pmc_pcer0= 0, pmc_pcer1 = 0;
    /**
     * Static, so each new view replaces the parser held for any earlier instance.
     */
    private static ATDFParser parser ;
    /**
     * Names passed to setPCKClockModule with select true are appended and removed again on
     * deselect; an ArrayList keeps duplicates, so a name selected twice needs two deselects, and
     * remove drops only the first match.
     */
    ArrayList<String> _pmcModules = new ArrayList<String>();
    /**
     * Module list taken from the parser in the constructor and handed to the PMCInstanceList
     * dialog when the peripheral clock button is pressed.
     */
    ArrayList<String>moduleNames;
    /**
     * Database handle used by getPCKClockModule to read symbols of the "core" component.
     */
    private ConfigurationDatabase dataBase = Database.get();

    public SAMG51G53G54ClockView(ClockModel model)
    {
        super(model);
        // Must run first: it creates every control, button group and the background label, and all
        // the steps below dereference those fields.
        initComponents();
        
        parser = new ATDFParser();
        // The module list is read only after parse() has filled the parser.
        parser.parse();
        moduleNames = parser.getModuleList();
        //add the buttons to the buttongroup to pick one at a time
        pckButtonGroup.add(pck_sel0);
        pckButtonGroup.add(pck_sel1);
        pckButtonGroup.add(pck_sel2);
        pckButtonGroup.add(pck_sel3);
        pckButtonGroup.add(pck_sel4);
        pckButtonGroup.add(pck_sel5);
        pckButtonGroup.add(pck_sel6);
        pckButtonGroup.add(pck_sel7);

        // The two I2S radio buttons form their own group, separate from the eight programmable
        // clock selectors above.
        i2sButtonGroup.add(i2s_sel0);
        i2sButtonGroup.add(i2s_sel1);

        // Installs the drag-to-scroll mouse handlers on the background label, which exists only
        // once initComponents has run.
        scrollBackground();
    }


    /**
     * Paints the view and, once after a refocus request, refreshes the text labels.
     * @param g
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Re-arms the refresh permit on every repaint, so the next refreshTextLabels call, from
        // any source, may run one pass.
        _canRebuild = true;

        if (_refocusRefresh) {
            // Runs inside paint, after super.paintComponent, with the permit just granted; the
            // flag is cleared so later paints do not refresh again until setRefocusRefresh(true)
            // is called.
            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * Updates a boolean symbol from a check box state change.
     * @param symVal is keyword
     * @param event is the ItemEvent state change; SELECTED writes "y", anything else "n"
     */
    private void updateEnableSymbol(String symVal, int event)
    {
        // ItemEvent.DESELECTED, or any other state code, falls to the "n" branch.
        if (event == ItemEvent.SELECTED)
        {
            _model.updateSymbol(symVal, "y");
        } else
        {
            _model.updateSymbol(symVal, "n");
        }
    }

    /**
     * Sets whether the text labels are refreshed on the next paint.
     * @param enable true to refresh on the next paint
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
        // Turning the refocus refresh on also sets _refreshGUI and _canRebuild through
        // setRefreshGUI, so the refresh in paintComponent is not blocked by either flag; turning
        // it off leaves _refreshGUI as it was.
        if (enable)
            setRefreshGUI(enable);
    }


    /**
     * Sets whether the refresh GUI method will refresh the GUI after any changes
     * @param enable true to enable the GUI refresh
     */
    public void setRefreshGUI(boolean enable) {
        // Enabling grants one new refresh pass; disabling leaves _canRebuild as it is and only
        // blocks refreshes through _refreshGUI.
        if (enable) _canRebuild = true;
        _refreshGUI = enable;
    }

    /**
     * Enables or disables forwarding of GUI events to the model.
     */
    public void setEventsEnabled(boolean b) {
        _eventsEnabled = b;
    }

    /**
     * Returns whether GUI events are forwarded to the model.
     * @return events
     */
    public boolean getEventsEnabled() {
        return _eventsEnabled;
    }

    /**
     * Writes the flag to the symbol named exactly moduleName ("y" when selected, "n" otherwise)
     * and keeps _pmcModules in step with it.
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
        // Looks the flag up as moduleName + "_CLOCK_ENABLE" in component "core"; for moduleName
        // "UART0" that is "UART0_CLOCK_ENABLE", and a missing symbol yields false.
        Symbol sym = dataBase.getComponentManager().getSymbolByID(null, "core", moduleName+"_CLOCK_ENABLE");
        if (sym == null)
            return false;
       // The value is compared as text, so only the exact string "true" counts as enabled; "y",
       // "TRUE" or any other value gives false.
       String val = dataBase.getComponentManager().getSymbolValue(null, "core", moduleName+"_CLOCK_ENABLE").toString();
       if (!val.equals("true"))
            return false;
        return (val.equals("true"));
    }
    /**
     * Refreshes the labels, fonts and enable states of the controls from their current values.
     */
    public void refreshTextLabels() {
        // Runs only when a pass is permitted, refreshes are allowed and events are on; the permit
        // is dropped at once so calls made while this pass changes controls, or before the next
        // paint, return immediately.
        if (_canRebuild && _refreshGUI && _eventsEnabled) {
            _canRebuild = false;

            // Turns the selected divider item into its number, for example "DIV_16" to 16; every
            // item in the combo has the "DIV_n" form, so the parse succeeds for all of them.
            int mainprescalerDiv = Integer.parseInt(mainPrescalarDivider.getSelectedItem().toString().replace("DIV_", ""));
            long pllack = 0;
            long upllck = 0;
            long mainCk = 0;
            long mainCrystal = 0;
            long mckFreq = 0;
            double startUpMsec = 0;
            
            
            // A plain and a bold 14-point font: every source label is reset to plain first, then
            // the active source is made bold so it stands out on the diagram.
            Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
            Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);
            
            // Resetting all of these labels to plain first means only the sources picked further
            // down end up bold.
            lbl_MainRCOSCFreq.setFont(fourteenCalibri);
            lbl_MainCrystalOSCFreq.setFont(fourteenCalibri);
            lbl_mckr_slckFreq.setFont(fourteenCalibri);
            lbl_mck_mainckFreq.setFont(fourteenCalibri);
            lbl_mck_pllackFreq.setFont(fourteenCalibri);
            lbl_slowRCOscFreq.setFont(fourteenCalibri);
            lbl_slowCrystalOscFreq.setFont(fourteenCalibri);
            
            
            lbl_MainCrystalOSCFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
            
            // The slow clock combo items are "Internal RC Oscillator" and "External 32,768 KHz
            // Oscillator"; only the first contains "RC", so it selects which of the two oscillator
            // labels is bold.
            if (xtalsel.getSelectedItem().toString().contains("RC"))
                lbl_slowRCOscFreq.setFont(fourteenCalibriBold);
            else
                lbl_slowCrystalOscFreq.setFont(fourteenCalibriBold);

            //Startup time
            double value = (Double.parseDouble(startupTime.getValue().toString())*8)/(Double.parseDouble(lbl_slckFreq.getText().replace(",", "")))*1000;

            //for formatting
        NumberFormat formatter = new DecimalFormat("#0.00");
        // The value computed above is the startup count times 8 slow-clock cycles divided by the
        // slow clock frequency taken from lbl_slckFreq with its commas removed, then times 1000
        // for milliseconds; with a count of 1 and "32,768" this gives 8 / 32768 * 1000 = 0.244,
        // shown as "0.24 ms" by the "#0.00" pattern.
        convertStartupTime.setText( formatter.format(value)+" ms");




            // With the main RC oscillator selected, its label shows MAIN_CLOCK_FREQUENCY read from
            // the "core" component and is made bold; otherwise the RC label and its "Hz" unit are
            // blanked and the crystal label becomes the bold one.
            if (moscsel.getSelectedItem().toString().contains("RC")) {
                Long val = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null, "core", "MAIN_CLOCK_FREQUENCY").toString());
                lbl_MainRCOSCFreq.setText(ValueFormat.format(val, 1));
                lbl_MainRCOSCFreq.setFont(fourteenCalibriBold);
                lbl_Hz8.setText("Hz");
            } else
            {
                lbl_MainRCOSCFreq.setText("");
                lbl_Hz8.setText("");
                lbl_MainCrystalOSCFreq.setFont(fourteenCalibriBold);
            }
            // Enable rules for the main oscillator check boxes: on RC the RC enable is locked on
            // while crystal enable and bypass stay editable; on the external source without
            // bypass, crystal enable is locked on; with bypass checked, bypass itself is locked
            // and crystal enable is left editable.
            if (moscsel.getSelectedItem().toString().contains("RC")) {
                moscRCEnable.setEnabled(false); //Always Enable on RC
                // _eventsEnabled is true here because the guard above requires it, so forcing the
                // box on fires its listener and writes CKGR_MOR_MOSCRCEN as "y" to the model.
                if (!moscRCEnable.isSelected())
                    fnSetCheckBoxStatus(moscRCEnable,true);
                mosCrystalEnable.setEnabled(true);
                mainckBypass.setEnabled(true);
            } else {
                moscRCEnable.setEnabled(true);
                if (!mainckBypass.isSelected()) {
                    mosCrystalEnable.setEnabled(false);
                    mainckBypass.setEnabled(true);
                    // Forcing crystal enable on also fires its listener, which writes
                    // CKGR_MOR_MOSCXTEN and clears the bypass box.
                    if (!mosCrystalEnable.isSelected())
                        fnSetCheckBoxStatus(mosCrystalEnable,true);
                } else {
                    mainckBypass.setEnabled(false);
                    mosCrystalEnable.setEnabled(true);
                }
            }
            //PLLA
            if (pllackEnable.isSelected()) {
                pllackAutoCal.setEnabled(true);
                pllaDivEnable.setEnabled(true);
                pllaMul.setEnabled(true);
                lbl_pllaMul.setText(Integer.parseInt(pllaMul.getValue().toString()) +1 +"");
            } else {
                pllaMul.setEnabled(false);
                pllackAutoCal.setEnabled(false);
                pllaDivEnable.setEnabled(false);
            }
            // Bolds the frequency label of the chosen master clock source; the exact strings match
            // the three items of mainCLK_CSS, so any other item bolds nothing.
            if (mainCLK_CSS.getSelectedItem().equals("SLCK")) {
                lbl_mckr_slckFreq.setFont(fourteenCalibriBold);
            } else if (mainCLK_CSS.getSelectedItem().equals("MAINCK")) {
                lbl_mck_mainckFreq.setFont(fourteenCalibriBold);
            } else if (mainCLK_CSS.getSelectedItem().equals("PLLACK")) {
                lbl_mck_pllackFreq.setFont(fourteenCalibriBold);
            }

            // Shows the divider number parsed above, for example "DIV_4" shows "4".
            lbl_prescalerdiv.setText(Integer.toString(mainprescalerDiv));

            // The programmable clock part runs inside the same guarded pass, after the permit has
            // already been dropped.
            refreshProgrammableClock();
        }
    }
 private void fnSetCheckBoxStatus(JCheckBox jcheckbox,boolean bStatus)
 {
      // setSelected fires an ItemEvent only when the state actually changes, and the box's
      // listener then writes its symbol if _eventsEnabled is true.
      jcheckbox.setSelected(bStatus);
 }
    /**
     * Shows the controls of whichever programmable clock is selected by the pck_sel radio buttons;
     * only selectors 0 to 2 have a branch, so with pck_sel3 to pck_sel7 selected every per-clock
     * control stays hidden.
     */
    private void refreshProgrammableClock() {
        Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);
        int settings = 1;
        long pckInput = 0;
        // Spinners hold the raw prescaler value and the label shows it plus one: a spinner value
        // of 0 shows "1", and the model's maximum of 256 shows "257".
        int pck0Div = ((Integer)pckDiv0.getValue()).intValue() +1;
        int pck1Div = ((Integer)pckDiv1.getValue()).intValue() +1;
        int pck2Div = ((Integer)pckDiv2.getValue()).intValue() +1;



 //Reset all Clocks to default first
        lbl_pck_slckFreq.setFont(fourteenCalibri);
        lbl_pck_mainckFreq.setFont(fourteenCalibri);
        lbl_pck_pllackFreq.setFont(fourteenCalibri);
        lbl_pck_mckFreq.setFont(fourteenCalibri);
 

                // Events are switched off while the three control sets are hidden and one is shown
                // again, and switched back on at the end; refreshTextLabels only calls this with
                // events on, so true is the value it had before.
                _eventsEnabled = false;

                // The three spinners, check boxes and source combos are placed on the same bounds
                // in initComponents, so all are hidden first and then only the selected clock's
                // set is shown on top.
                pckDiv0.setVisible(false);
                pckDiv1.setVisible(false);
                pckDiv2.setVisible(false);

                pckEnable0.setVisible(false);
                pckEnable1.setVisible(false);
                pckEnable2.setVisible(false);
                
                programmableCLK_CSS0.setVisible(false);
                programmableCLK_CSS1.setVisible(false);
                programmableCLK_CSS2.setVisible(false);

                // The shared frequency label is reset to black before a branch may turn it red for
                // a zero frequency.
                lbl_pckxFreq.setForeground(Color.BLACK);
                if (pck_sel0.isSelected()) {
                    lbl_pckx.setText("0");
                    pckDiv0.setVisible(true);
                    pckEnable0.setVisible(true);
                    programmableCLK_CSS0.setVisible(true);
                    // Bolds the input label that matches this clock's chosen source; the caller
                    // has already reset those four labels to plain.
                    setprogrammableClockInputFrq(programmableCLK_CSS0.getSelectedItem().toString());
                    pckPeripherals.setText("PCK0");
                    // The shown frequency comes from the model symbol PROG_0_CLOCK_FREQUENCY in
                    // component "core", not from the divider on screen.
                    Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null, "core", "PROG_0_CLOCK_FREQUENCY").toString());
                    lbl_pckxFreq.setText(ValueFormat.format(value, settings));
                    lbl_pckdiv.setText(Integer.toString(pck0Div));
                    // The frequency and its "Hz" unit are hidden while this clock's enable box is
                    // unchecked.
                    if (pckEnable0.isSelected())
                    {
                        lbl_pckxFreq.setVisible(true);
                        lbl_Hz36.setVisible(true);
                    }
                    else
                    {
                        lbl_pckxFreq.setVisible(false);
                        lbl_Hz36.setVisible(false);
                    }
                    // A frequency of exactly 0 is drawn in red.
                    if(value==0)
                        lbl_pckxFreq.setForeground(Color.red);
                    else
                        lbl_pckxFreq.setForeground(Color.black);
                } else if (pck_sel1.isSelected()) {
                    lbl_pckx.setText("1");
                    pckDiv1.setVisible(true);
                    pckEnable1.setVisible(true);
                    programmableCLK_CSS1.setVisible(true);
                    setprogrammableClockInputFrq(programmableCLK_CSS1.getSelectedItem().toString());
                    pckPeripherals.setText("PCK1");
                    Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null, "core", "PROG_1_CLOCK_FREQUENCY").toString());
                    lbl_pckxFreq.setText(ValueFormat.format(value, settings));
                    lbl_pckdiv.setText(Integer.toString(pck1Div));
                    if (pckEnable1.isSelected())
                    {
                        lbl_pckxFreq.setVisible(true);
                        lbl_Hz36.setVisible(true);
                    }
                    else
                    {
                        lbl_pckxFreq.setVisible(false);
                        lbl_Hz36.setVisible(false);
                    }
                    if(value==0)
                        lbl_pckxFreq.setForeground(Color.red);
                    else
                        lbl_pckxFreq.setForeground(Color.black);
                } else if (pck_sel2.isSelected()) {
                    lbl_pckx.setText("2");
                    pckDiv2.setVisible(true);
                    pckEnable2.setVisible(true);
                    programmableCLK_CSS2.setVisible(true);
                    setprogrammableClockInputFrq(programmableCLK_CSS2.getSelectedItem().toString());
                    pckPeripherals.setText("PCK2");
                    lbl_pckdiv.setText(Integer.toString(pck2Div));
                    Long value = Long.parseLong(Database.get().getComponentManager().getSymbolValue(null, "core", "PROG_2_CLOCK_FREQUENCY").toString());
                    lbl_pckxFreq.setText(ValueFormat.format(value, settings));
                    if (pckEnable2.isSelected())
                    {
                        lbl_pckxFreq.setVisible(true);
                        lbl_Hz36.setVisible(true);
                    }
                    else
                    {
                        lbl_pckxFreq.setVisible(false);
                        lbl_Hz36.setVisible(false);
                    }
                    if(value==0)
                        lbl_pckxFreq.setForeground(Color.red);
                    else
                        lbl_pckxFreq.setForeground(Color.black);
                }
                // Listeners write to the model again once the controls are in their final state.
                _eventsEnabled = true;

    }
    private void setprogrammableClockInputFrq(String val)
    {
        Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
        // Matches by substring on the combo items "SLCK", "MAINCK", "PLLACK" and "MCK"; none of
        // the earlier three contain "MCK", so each item bolds exactly one label, and any other
        // text bolds none.
        if(val.contains("SLCK"))
        lbl_pck_slckFreq.setFont(fourteenCalibriBold);
        else if(val.contains("MAINCK"))
        lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
        else if(val.contains("PLLACK"))
        lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
        else if(val.contains("MCK"))
        lbl_pck_mckFreq.setFont(fourteenCalibriBold);
    }


    public void mainclkxtal_set(String val)
    {
        try {
        // Setting a different value fires mainckInputFreqStateChanged, which writes the same
        // number back as MAIN_CLOCK_EXTERNAL_VAL when events are on; a non-numeric value or one
        // beyond int range throws here and the empty catch leaves both controls unchanged.
        mainckInputFreq.setValue(Integer.parseInt(val));
        lbl_MainCrystalOSCFreq.setText(ValueFormat.format(Long.parseLong(val), 1));
        } catch (Exception e) {
        }
    }
    public void slowclkxtal_set(String val)
    {
        try {
            // The spinner is disabled for the user, but a changed value still fires its listener,
            // which writes SLCK_EXTERNAL_VAL back when events are on; unparsable input is ignored.
            slckInputFreq.setValue( Integer.parseInt(val));
        } catch (Exception e) {
        }
    }
    public void moscsel_set(String val)
    {
        try {
            // Any value containing the character "0" selects index 0, the internal RC item; every
            // other value selects the external oscillator, so "0" gives RC and "1" gives external.
            if(val.contains("0"))
                moscsel.setSelectedIndex(0);
            else
            moscsel.setSelectedIndex(1);
        } catch (Exception e) {
        }
    }

    public void moscrcf_set(String val)
    {
        try {

            // "_8_MHz" selects "8" and "_16_MHz" selects "16"; any other string, including
            // "_24_MHz", falls to the default and selects "24", while null makes the switch throw
            // and the catch ignores it.
            switch(val)
            {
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
        public void moscxtby_set(String sym)
        {
        // Null leaves the check box untouched; only the exact string "true" checks it and any
        // other text clears it, which fires the bypass listener when the state changes.
        if (sym == null)
            return;
        try {
            mainckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
        }
        public void moscrcen_set(String sym)
        {
        // Same rule as the bypass setter: null is ignored, "true" checks the RC enable box,
        // anything else clears it.
        if (sym == null)
            return;
        
        try {
            moscRCEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
        }
        public void moscxten_set(String sym)
        {
        // Same rule for the crystal enable box; checking it fires its listener, which also clears
        // the bypass box when events are on.
        if (sym == null)
            return;
        
        try {
            mosCrystalEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
        }
    public void moscxtst_set(String val)
    {
        try {
            // The count is parsed as a double to match the spinner's double model; "8" becomes
            // 8.0, and the spinner listener then writes it back as "8".
            double value = Double.parseDouble(val);
            double startUpMsec = (value*8)/(32768)*1000;
            startupTime.setValue(value);

            NumberFormat formatter = new DecimalFormat("#0.00");
        } catch (Exception e) {
        }
    }
            public void oscbypass_set(String sym)
        {
        // Null is ignored; only "true" checks the slow clock bypass box.
        if (sym == null)
            return;
        try {
            slckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
        }
        public void xtalsel_set(String val)
        {
            try {
                // Only the exact value "1" selects the external slow oscillator; "0", an empty
                // string or anything else selects the internal RC item, and null throws and is
                // ignored.
                if(val.equals("1"))
                    xtalsel.setSelectedItem("External 32,768 KHz Oscillator");
                else
                    xtalsel.setSelectedItem("Internal RC Oscillator");
            } catch (Exception e) {
        }
        }
        
        public void pllaEnable_set(String sym)
        {
        // Null is ignored; only "true" checks the PLLA enable box, and the change reaches the
        // PLLA_ENABLE symbol through its listener when events are on.
        if (sym == null)
            return;
        try {
            pllackEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
        }
        public void pllaFrq_set(String sym)
        {
        // Null is ignored; a non-numeric value throws on the first parse and the catch leaves all
        // three PLLA labels unchanged.
        if (sym == null)
            return;
        try {
        // The same PLLA frequency is shown in three places on the diagram: the PLLA output, the
        // master clock source list and the programmable clock source list.
        lbl_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_mck_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_pllackFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        // Values above 120,000,000 turn all three labels red; exactly 120,000,000 stays black, as
        // does 100,000,000.
        if(Long.parseLong(sym)>120000000)
        {
            lbl_pllackFreq.setForeground(Color.RED);
            lbl_mck_pllackFreq.setForeground(Color.RED);
            lbl_pck_pllackFreq.setForeground(Color.RED);

        }
        else
        {
            lbl_pllackFreq.setForeground(Color.BLACK);
            lbl_mck_pllackFreq.setForeground(Color.BLACK);
            lbl_pck_pllackFreq.setForeground(Color.BLACK);


        }
        } catch (Exception e) {
        }
        }
        public void pllaDivEnable_set(String sym)
        {
        if (sym == null)
            return;
        try {
            // Null is ignored; only "true" checks the PLLA divider box, whose listener writes
            // PMC_MCKR_PLLADIV2.
            pllaDivEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
        }
        public void pllaMul_set(String val)
        {
            try {
                // The spinner holds the raw multiplier and the label shows it plus one: "15" sets
                // the spinner to 15 and the label to "16"; the spinner model allows 8 to 7500.
                pllaMul.setValue(Integer.parseInt(val));
                lbl_pllaMul.setText(Integer.parseInt(val)+1 +"");
            } catch (Exception e) {
        }
        }

            public void mckrCSS_set(String val)
        {
            try {
                // Converts the stored name to the combo's short form before selecting it, for
                // example "PLLA_CLK" to "PLLACK"; a name the combo does not list leaves the
                // selection as it is.
                mainCLK_CSS.setSelectedItem(mapMCKR_CSS(val));
            } catch (Exception e) {
        }
        }
        public void mckrPRES_set(String val)
        {
            try {
                // Stored prescaler names use a "CLK_" prefix and combo items a "DIV_" prefix, so
                // "CLK_4" selects "DIV_4"; mainPrescalarDividerItemStateChanged does the reverse.
                mainPrescalarDivider.setSelectedItem(val.replace("CLK_", "DIV_"));
            } catch (Exception e) {
        }
        }

            //Master value
        private String mapMCKR_CSS(String val)
        {
            // Maps in both directions: short names to stored names ("SLCK" to "SLOW_CLK"), stored
            // names back to short names ("MAIN_CLK" to "MAINCK"), and "MCK" to itself; input with
            // no matching case returns the starting value "PLLA_CLK".
            String rc = "PLLA_CLK";
            switch(val)
            {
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
                    //normal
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
                    //index goes here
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
        //USB values
        private String mapUSBS(String val)
        {
            // Two-way mapping between the description text and the digits "0" and "1", for example
            // "USB_48M input is PLLB" to "1" and "0" to "USB_48M input is PLLA"; unmatched input
            // returns the PLLA description.
            String rc = "USB_48M input is PLLA";
            switch(val)
            {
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

  //updating master clocks
        public void masterClk_set(String sym)
        {
        // Null is ignored, but parsing is outside any try, so a non-numeric value throws out to
        // the caller; the same holds for the other frequency setters below.
        if (sym == null)
            return;
        // The master clock frequency is shown at the MCK output, as a programmable clock source
        // and at the peripheral clock output.
        lbl_mckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_mckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pmcxFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        }
        public void cpuClk_set(String sym)
        {
        if (sym == null)
            return;
        // Formats the processor clock frequency and, as with the PLLA labels, turns it red above
        // 120,000,000 and black otherwise.
        lbl_hclkFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        if(Long.parseLong(sym)>120000000)
            lbl_hclkFreq.setForeground(Color.red);
        else
            lbl_hclkFreq.setForeground(Color.BLACK);
        }
        public void freeRunClk_set(String sym)
        {
        if (sym == null)
            return;
        // Null is ignored; a non-numeric value throws out to the caller.
        lbl_FreeRunFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        }
        public void systickClk_set(String sym)
        {
        if (sym == null)
            return;
        // Null is ignored; a non-numeric value throws out to the caller.
        lbl_sysTickFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        }
        public void slckClk_set(String sym)
        {
        if (sym == null)
            return;
        // lbl_slckFreq is also read back as a number by refreshTextLabels for the startup time and
        // by the PLLA auto-calculate button, so its text must stay a comma-grouped number.
        lbl_slckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_mckr_slckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_slckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        }
        public void slckExternalVal_set(String sym)
        {
            if (sym == null)
            return;
        // Null is ignored; only the external slow oscillator label is updated.
        lbl_slowCrystalOscFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        }
        public void mainck_set(String sym)
        {
            if (sym == null)
            return;
        // The main clock frequency is shown at the main clock output and in both the master and
        // programmable clock source lists.
        lbl_mainckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_mck_mainckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        lbl_pck_mainckFreq.setText(ValueFormat.format(Long.parseLong(sym), 1));
        }


        public void scerPck_set(String symID,String sym)
        {
            // Null is ignored; the symbol ID picks the enable box, IDs other than the three listed
            // change nothing, and a changed box writes its PMC_SCER_PCKn symbol back through its
            // listener when events are on.
            if (sym == null)
                return;
            try {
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
                }
            } catch (Exception e) {
            }
        }
    public void pckcss_set(String pckcss, String val)
    {
        try {
            // The stored source name is converted to the combo's short form, for example
            // "MAIN_CLK" to "MAINCK"; selecting it fires the combo listener, which maps it back
            // and writes "MAIN_CLK" when events are on.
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
            }
        } catch (Exception e) {
        }
    }
        public void pckpres_set(String pckDiv, String val)
        {
            try {
                // An empty value is skipped; null makes isEmpty throw and the catch ignores it,
                // and the spinner receives the raw prescaler number, which the refresh shows plus
                // one.
                if(val.isEmpty())
                return;
            switch(pckDiv)
            {
                case "PMC_PCK0_PRES":
                    pckDiv0.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK1_PRES":
                    pckDiv1.setValue(Integer.parseInt(val));
                    break;
                case "PMC_PCK2_PRES":
                    pckDiv2.setValue(Integer.parseInt(val));
                    break;
            }
            } catch (Exception e) {
        }
        }


    /**
     * Creates the components, their listeners and the layout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // The button groups are filled again in the constructor after this method returns.
        pckButtonGroup = new javax.swing.ButtonGroup();
        i2sButtonGroup = new javax.swing.ButtonGroup();
        // The layered pane holds every control at absolute bounds over the background image; it
        // has no layout manager of its own, so each setBounds call below fixes a control's place
        // on the diagram.
        jLayeredPane1 = new javax.swing.JLayeredPane();
        line1 = new javax.swing.JLabel();
        line2 = new javax.swing.JLabel();
        line3 = new javax.swing.JLabel();
        line4 = new javax.swing.JLabel();
        line5 = new javax.swing.JLabel();
        pckDiv0 = new javax.swing.JSpinner();
        pckDiv1 = new javax.swing.JSpinner();
        pckDiv2 = new javax.swing.JSpinner();
        lbl_pckdiv = new javax.swing.JLabel();
        pckEnable0 = new javax.swing.JCheckBox();
        pckEnable1 = new javax.swing.JCheckBox();
        pckEnable2 = new javax.swing.JCheckBox();
        lbl_pckx = new javax.swing.JLabel();
        programmableCLK_CSS0 = new javax.swing.JComboBox<>();
        programmableCLK_CSS1 = new javax.swing.JComboBox<>();
        programmableCLK_CSS2 = new javax.swing.JComboBox<>();
        lbl_pck_slckFreq = new javax.swing.JLabel();
        lbl_Hz15 = new javax.swing.JLabel();
        lbl_pck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz18 = new javax.swing.JLabel();
        lbl_Hz22 = new javax.swing.JLabel();
        lbl_pck_pllackFreq = new javax.swing.JLabel();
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
        mainCLK_CSS = new javax.swing.JComboBox<>();
        moscsel = new javax.swing.JComboBox<>();
        slckBypass = new javax.swing.JCheckBox();
        mainckBypass = new javax.swing.JCheckBox();
        xtalsel = new javax.swing.JComboBox<>();
        lbl_prescalerdiv = new javax.swing.JLabel();
        mainPrescalarDivider = new javax.swing.JComboBox<>();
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
        lbl_mckr_slckFreq = new javax.swing.JLabel();
        lbl_Hz14 = new javax.swing.JLabel();
        lbl_mck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        lbl_Hz20 = new javax.swing.JLabel();
        lbl_startupTime = new javax.swing.JLabel();
        lbl_pllackFreq = new javax.swing.JLabel();
        lbl_Hz25 = new javax.swing.JLabel();
        lbl_mck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz26 = new javax.swing.JLabel();
        lbl_mckFreq = new javax.swing.JLabel();
        lbl_Hz30 = new javax.swing.JLabel();
        lbl_hclkFreq = new javax.swing.JLabel();
        lbl_Hz34 = new javax.swing.JLabel();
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
        pllaDivEnable = new javax.swing.JCheckBox();
        startupTime = new javax.swing.JSpinner();
        lbl_FreeRunFreq = new javax.swing.JLabel();
        lbl_Hz41 = new javax.swing.JLabel();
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

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1353, 1222));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));

        // Each "line" is a 1-pixel-high label with a black border, drawn as a connector between
        // diagram elements.
        line1.setBackground(new java.awt.Color(255, 255, 255));
        line1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line1);
        line1.setBounds(1029, 417, 53, 1);

        line2.setBackground(new java.awt.Color(255, 255, 255));
        line2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line2);
        line2.setBounds(690, 337, 30, 1);

        line3.setBackground(new java.awt.Color(255, 255, 255));
        line3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line3);
        line3.setBounds(690, 385, 16, 1);

        line4.setBackground(new java.awt.Color(255, 255, 255));
        line4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line4);
        line4.setBounds(690, 438, 15, 1);

        line5.setBackground(new java.awt.Color(255, 255, 255));
        line5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line5);
        line5.setBounds(690, 484, 15, 1);

        pckDiv0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Raw prescaler value from 0 to 256 in steps of 1; the displayed divider is this value
        // plus one.
        pckDiv0.setModel(new javax.swing.SpinnerNumberModel(0, 0, 256, 1));
        pckDiv0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv0StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv0);
        // All three prescaler spinners share these bounds; refreshProgrammableClock makes only the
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

        lbl_pckdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // White text over the diagram image, updated by refreshProgrammableClock with the divider
        // of the selected clock.
        lbl_pckdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pckdiv.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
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
        // The three enable boxes share one position; only the selected clock's box is visible.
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

        lbl_pckx.setBackground(new java.awt.Color(255, 255, 255));
        lbl_pckx.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pckx.setText("0");
        lbl_pckx.setOpaque(true);
        jLayeredPane1.add(lbl_pckx);
        lbl_pckx.setBounds(1020, 289, 10, 20);

        programmableCLK_CSS0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // These four item strings are what setprogrammableClockInputFrq matches and what
        // mapMCKR_CSS converts to stored names.
        programmableCLK_CSS0.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SLCK", "MAINCK", "PLLACK", "MCK" }));
        programmableCLK_CSS0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS0);
        // The three source combos share one position, like the spinners and check boxes.
        programmableCLK_CSS0.setBounds(780, 520, 75, 23);

        programmableCLK_CSS1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SLCK", "MAINCK", "PLLACK", "MCK" }));
        programmableCLK_CSS1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS1);
        programmableCLK_CSS1.setBounds(780, 520, 75, 23);

        programmableCLK_CSS2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SLCK", "MAINCK", "PLLACK", "MCK" }));
        programmableCLK_CSS2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS2);
        programmableCLK_CSS2.setBounds(780, 520, 75, 23);

        lbl_pck_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_slckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // Starting texts are placeholders until the frequency setters replace them with model
        // values.
        lbl_pck_slckFreq.setText("32,768");
        lbl_pck_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_slckFreq);
        lbl_pck_slckFreq.setBounds(700, 336, 80, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(780, 336, 20, 20);

        lbl_pck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mainckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pck_mainckFreq.setText("12,000,000");
        lbl_pck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mainckFreq);
        lbl_pck_mainckFreq.setBounds(710, 385, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(780, 385, 20, 20);

        lbl_Hz22.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz22.setText("Hz");
        jLayeredPane1.add(lbl_Hz22);
        lbl_Hz22.setBounds(780, 440, 20, 20);

        lbl_pck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_pllackFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pck_pllackFreq.setText("160,000,000");
        lbl_pck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_pllackFreq);
        lbl_pck_pllackFreq.setBounds(690, 440, 90, 20);

        lbl_pck_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pck_mckFreq.setText("150,000,000");
        lbl_pck_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mckFreq);
        lbl_pck_mckFreq.setBounds(690, 490, 90, 20);

        lbl_Hz31.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz31.setText("Hz");
        jLayeredPane1.add(lbl_Hz31);
        lbl_Hz31.setBounds(780, 490, 20, 20);

        lbl_pckxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckxFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pckxFreq.setText("150,000,000");
        lbl_pckxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pckxFreq);
        // Shared output label for whichever programmable clock is selected;
        // refreshProgrammableClock sets its text, colour and visibility.
        lbl_pckxFreq.setBounds(1200, 420, 90, 17);

        lbl_Hz36.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz36.setText("Hz");
        jLayeredPane1.add(lbl_Hz36);
        lbl_Hz36.setBounds(1290, 420, 20, 17);

        lbl_To.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_To.setText("To Peripherals:");
        jLayeredPane1.add(lbl_To);
        lbl_To.setBounds(950, 500, 90, 20);

        // Names the selected clock ("PCK0", "PCK1" or "PCK2") and is rewritten by
        // refreshProgrammableClock.
        pckPeripherals.setColumns(2);
        pckPeripherals.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckPeripherals.setLineWrap(true);
        pckPeripherals.setRows(1);
        pckPeripherals.setTabSize(7);
        pckPeripherals.setText("PCK0");
        jScrollPane1.setViewportView(pckPeripherals);

        jLayeredPane1.add(jScrollPane1);
        jScrollPane1.setBounds(910, 520, 140, 40);

        pckTab.setBackground(new java.awt.Color(255, 255, 255));
        // Each tab holds the same image; changing tab calls pckTabStateChanged, which selects the
        // matching hidden pck_sel radio button.
        pckTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pckTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckTabStateChanged(evt);
            }
        });

        pck0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g51_g53_g54/programmable_clock.jpg"))); // NOI18N
        pckTab.addTab("PCK0", pck0);

        pck1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g51_g53_g54/programmable_clock.jpg"))); // NOI18N
        pckTab.addTab("PCK1", pck1);

        pck2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g51_g53_g54/programmable_clock.jpg"))); // NOI18N
        pckTab.addTab("PCK2", pck2);

        jLayeredPane1.add(pckTab);
        pckTab.setBounds(700, 280, 420, 292);

        mainCLK_CSS.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // refreshTextLabels compares against these exact item strings when choosing the bold
        // master clock source label.
        mainCLK_CSS.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "SLCK", "MAINCK", "PLLACK" }));
        mainCLK_CSS.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainCLK_CSSItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainCLK_CSS);
        mainCLK_CSS.setBounds(790, 220, 90, 23);

        moscsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Only the first item contains "RC", which is how the listener and refreshTextLabels tell
        // the two main oscillator sources apart.
        moscsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Internal RC Oscillator", "External Oscillator" }));
        moscsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscsel);
        moscsel.setBounds(300, 630, 150, 20);

        slckBypass.setBackground(new java.awt.Color(255, 255, 255));
        slckBypass.setOpaque(false);
        slckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckBypass);
        slckBypass.setBounds(246, 404, 20, 21);

        mainckBypass.setBackground(new java.awt.Color(255, 255, 255));
        mainckBypass.setOpaque(false);
        mainckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckBypass);
        mainckBypass.setBounds(246, 610, 20, 21);

        xtalsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The external item text must match the string xtalsel_set selects, or that call leaves
        // the selection unchanged.
        xtalsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Internal RC Oscillator", "External 32,768 KHz Oscillator" }));
        xtalsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                xtalselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(xtalsel);
        xtalsel.setBounds(280, 210, 210, 23);

        lbl_prescalerdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_prescalerdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_prescalerdiv.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbl_prescalerdiv.setText("1");
        jLayeredPane1.add(lbl_prescalerdiv);
        lbl_prescalerdiv.setBounds(910, 120, 20, 17);

        mainPrescalarDivider.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Every item has the "DIV_n" form that refreshTextLabels parses and that the listener
        // rewrites to "CLK_n".
        mainPrescalarDivider.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64" }));
        mainPrescalarDivider.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainPrescalarDividerItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainPrescalarDivider);
        mainPrescalarDivider.setBounds(870, 160, 70, 23);

        lbl_pllaMul.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllaMul.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllaMul.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lbl_pllaMul.setText("1");
        jLayeredPane1.add(lbl_pllaMul);
        lbl_pllaMul.setBounds(175, 840, 40, 17);

        pllaMul.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Multiplier spinner starting at 8 and limited to 8 through 7500 for user input.
        pllaMul.setModel(new javax.swing.SpinnerNumberModel(8, 8, 7500, 1));
        pllaMul.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pllaMulStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllaMul);
        pllaMul.setBounds(140, 880, 70, 23);

        slckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Limited to 1 through 32768 and disabled, so this value changes only through
        // slowclkxtal_set.
        slckInputFreq.setModel(new javax.swing.SpinnerNumberModel(32768, 1, 32768, 1));
        slckInputFreq.setEnabled(false);
        slckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                slckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckInputFreq);
        slckInputFreq.setBounds(30, 330, 70, 23);

        mainRCinput.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // These three strings are the cases handled by mainRCinputItemStateChanged and produced by
        // moscrcf_set.
        mainRCinput.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "8", "16", "24" }));
        mainRCinput.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainRCinputItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainRCinput);
        mainRCinput.setBounds(50, 450, 40, 23);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz1.setText("MHz");
        lbl_Hz1.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(90, 450, 30, 20);

        mainckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Minimum 1 and no upper bound, so any positive int entered is written as the external
        // main clock value.
        mainckInputFreq.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        mainckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mainckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckInputFreq);
        mainckInputFreq.setBounds(10, 530, 110, 23);

        lbl_MainCrystalOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainCrystalOSCFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_MainCrystalOSCFreq.setText("12,000,000");
        lbl_MainCrystalOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainCrystalOSCFreq);
        lbl_MainCrystalOSCFreq.setBounds(260, 565, 90, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(290, 580, 20, 20);

        lbl_MainRCOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainRCOSCFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_MainRCOSCFreq.setText("12,000,000");
        lbl_MainRCOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainRCOSCFreq);
        lbl_MainRCOSCFreq.setBounds(230, 480, 90, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(320, 480, 20, 20);

        lbl_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mainckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_mainckFreq.setText("12,000,000");
        lbl_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mainckFreq);
        lbl_mainckFreq.setBounds(420, 533, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(490, 533, 20, 20);

        lbl_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_slckFreq.setText("32,768");
        lbl_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slckFreq);
        lbl_slckFreq.setBounds(390, 340, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(460, 340, 20, 20);

        lbl_slowCrystalOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowCrystalOscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_slowCrystalOscFreq.setText("32,768");
        lbl_slowCrystalOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowCrystalOscFreq);
        lbl_slowCrystalOscFreq.setBounds(270, 360, 50, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(320, 360, 20, 20);

        lbl_mckr_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckr_slckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_mckr_slckFreq.setText("32,768");
        lbl_mckr_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckr_slckFreq);
        lbl_mckr_slckFreq.setBounds(730, 70, 70, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(800, 70, 20, 20);

        lbl_mck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_mainckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_mck_mainckFreq.setText("12,000,000");
        lbl_mck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_mainckFreq);
        lbl_mck_mainckFreq.setBounds(730, 120, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(800, 120, 20, 20);

        lbl_Hz20.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The "* 8" text matches the factor of 8 slow-clock cycles used when refreshTextLabels
        // converts the startup count to milliseconds.
        lbl_Hz20.setText("* 8 SCLK cycles =");
        jLayeredPane1.add(lbl_Hz20);
        lbl_Hz20.setBounds(210, 680, 110, 20);

        lbl_startupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_startupTime.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_startupTime.setText("Start-Up Time:");
        lbl_startupTime.setToolTipText("");
        jLayeredPane1.add(lbl_startupTime);
        lbl_startupTime.setBounds(70, 680, 90, 20);

        lbl_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllackFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pllackFreq.setText("120,000,000");
        lbl_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllackFreq);
        lbl_pllackFreq.setBounds(430, 850, 100, 20);

        lbl_Hz25.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz25.setText("Hz");
        jLayeredPane1.add(lbl_Hz25);
        lbl_Hz25.setBounds(530, 850, 20, 20);

        lbl_mck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_pllackFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_mck_pllackFreq.setText("160,000,000");
        lbl_mck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_pllackFreq);
        lbl_mck_pllackFreq.setBounds(710, 170, 90, 20);

        lbl_Hz26.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz26.setText("Hz");
        jLayeredPane1.add(lbl_Hz26);
        lbl_Hz26.setBounds(800, 170, 20, 20);

        lbl_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_mckFreq.setText("150,000,000");
        lbl_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckFreq);
        lbl_mckFreq.setBounds(1200, 240, 90, 20);

        lbl_Hz30.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz30.setText("Hz");
        jLayeredPane1.add(lbl_Hz30);
        lbl_Hz30.setBounds(1290, 240, 20, 20);

        lbl_hclkFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_hclkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_hclkFreq.setText("300,000,000");
        lbl_hclkFreq.setToolTipText("");
        jLayeredPane1.add(lbl_hclkFreq);
        lbl_hclkFreq.setBounds(1200, 70, 90, 20);

        lbl_Hz34.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz34.setText("Hz");
        jLayeredPane1.add(lbl_Hz34);
        lbl_Hz34.setBounds(1290, 70, 20, 20);

        moscRCEnable.setBackground(new java.awt.Color(51, 153, 200));
        // Starts checked, matching the internal RC source that is the first moscsel item.
        moscRCEnable.setSelected(true);
        moscRCEnable.setOpaque(false);
        moscRCEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscRCEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscRCEnable);
        moscRCEnable.setBounds(140, 450, 20, 21);

        lbl_sysTickFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysTickFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_sysTickFreq.setText("300,000,000");
        lbl_sysTickFreq.setToolTipText("");
        jLayeredPane1.add(lbl_sysTickFreq);
        lbl_sysTickFreq.setBounds(1200, 130, 90, 20);

        lbl_Hz39.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz39.setText("Hz");
        jLayeredPane1.add(lbl_Hz39);
        lbl_Hz39.setBounds(1290, 130, 20, 20);

        pllackAutoCal.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        pllackAutoCal.setText("Auto Calculate");
        pllackAutoCal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllackAutoCalActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllackAutoCal);
        pllackAutoCal.setBounds(440, 910, 140, 30);

        mosCrystalEnable.setBackground(new java.awt.Color(51, 153, 200));
        mosCrystalEnable.setOpaque(false);
        mosCrystalEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mosCrystalEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mosCrystalEnable);
        mosCrystalEnable.setBounds(136, 548, 20, 21);

        convertStartupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        convertStartupTime.setText("0.0 ms");
        jLayeredPane1.add(convertStartupTime);
        convertStartupTime.setBounds(310, 680, 70, 20);

        pllackEnable.setBackground(new java.awt.Color(255, 255, 255));
        // Starts checked, so the PLLA controls begin enabled until the model says otherwise.
        pllackEnable.setSelected(true);
        pllackEnable.setOpaque(false);
        pllackEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllackEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllackEnable);
        pllackEnable.setBounds(127, 788, 100, 21);

        lbl_slowRCOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowRCOscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_slowRCOscFreq.setText("32,768");
        lbl_slowRCOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowRCOscFreq);
        lbl_slowRCOscFreq.setBounds(270, 283, 50, 20);

        lbl_Hz40.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz40.setText("Hz");
        jLayeredPane1.add(lbl_Hz40);
        lbl_Hz40.setBounds(320, 283, 20, 20);

        jButton1.setText("Peripheral Clock Enable");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(jButton1);
        jButton1.setBounds(810, 738, 160, 23);

        lbl_pmcxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pmcxFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pmcxFreq.setText("150,000,000");
        lbl_pmcxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pmcxFreq);
        lbl_pmcxFreq.setBounds(1200, 710, 90, 20);

        lbl_Hz42.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz42.setText("Hz");
        jLayeredPane1.add(lbl_Hz42);
        lbl_Hz42.setBounds(1290, 710, 20, 20);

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
        pllaDivEnable.setBounds(377, 880, 20, 20);

        // A double model, so the value's text looks like "8.0"; startupTimeStateChanged strips
        // ".0" before writing it to the model.
        startupTime.setModel(new javax.swing.SpinnerNumberModel(1.0d, 0.0d, 255.0d, 1.0d));
        startupTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                startupTimeStateChanged(evt);
            }
        });
        jLayeredPane1.add(startupTime);
        startupTime.setBounds(160, 680, 50, 20);

        lbl_FreeRunFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_FreeRunFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_FreeRunFreq.setText("300,000,000");
        lbl_FreeRunFreq.setToolTipText("");
        jLayeredPane1.add(lbl_FreeRunFreq);
        lbl_FreeRunFreq.setBounds(1200, 180, 90, 20);

        lbl_Hz41.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz41.setText("Hz");
        jLayeredPane1.add(lbl_Hz41);
        lbl_Hz41.setBounds(1290, 180, 20, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_sam_g51_g53_g54/SAMG51G53G54.jpg"))); // NOI18N
        jLayeredPane1.add(background);
        // Added after the controls, so within the layered pane it lies below them; its 1350 by
        // 1222 size matches the panel's preferred size.
        background.setBounds(0, 0, 1350, 1222);

        // The radio buttons are placed at y 1222, the bottom edge of the 1222-pixel-high panel and
        // background, and are used only for their selection state.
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

        // The layered pane fills the panel, with a preferred width of 1345 and room to grow
        // horizontally.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1345, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1)
        );
    }// </editor-fold>

    private void slckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {                                           
        if (_model != null && _eventsEnabled) {
            // The spinner value is written as its integer text, for example "32768".
            _model.updateSymbol("SLCK_EXTERNAL_VAL", slckInputFreq.getValue().toString());
        }
    }                                          

    private void mainRCinputItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                // Only the SELECTED event writes, mapping "8" to "_8_MHz", "16" to "_16_MHz" and
                // "24" to "_24_MHz", the inverse of moscrcf_set.
                switch(evt.getItem().toString())
                {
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
    }

    private void mainckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Written whenever the spinner value changes, including changes made by
            // mainclkxtal_set while events are on.
            _model.updateSymbol("MAIN_CLOCK_EXTERNAL_VAL", mainckInputFreq.getValue().toString());
        }
    }

    private void xtalselItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
        {
            // Both DESELECTED and SELECTED events write here, each using the item it reports;
            // switching from RC to external writes 0 for the old item and then 1 for the new one,
            // so the last write matches the new selection.
            if(evt.getItem().toString().contains("RC"))
                updateKeyValueSymbol("SUPC_CR_MDXTALSEL",0);
            else
                updateKeyValueSymbol("SUPC_CR_MDXTALSEL",1);
        }
    }

    private void moscselItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) 
        {
            // As with the slow clock combo, both events of a switch write, the later SELECTED one
            // winning; choosing RC also forces the RC enable box on, and choosing external without
            // bypass forces the crystal enable box on, each writing its own symbol through its
            // listener.
            if(evt.getItem().toString().contains("RC"))
            {
                updateKeyValueSymbol("CKGR_MOR_MOSCSEL", 0);
                fnSetCheckBoxStatus(moscRCEnable, true);
            }
            else
            {
                updateKeyValueSymbol("CKGR_MOR_MOSCSEL", 1);
                if (!mainckBypass.isSelected())
                    fnSetCheckBoxStatus(mosCrystalEnable,true);
            }
        }
    }

    /**
     * Writes an integer value to a key value symbol.
     * @param symVal is keyword
     * @param event is the value written to the symbol
     */
    private void updateKeyValueSymbol(String symVal, int event)
    {
        // The integer is written as its decimal text, for example 1 becomes "1".
        _model.updateSymbol(symVal,event+"");
    }
    
    private void slckBypassItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Writes "y" or "n" for the slow clock bypass according to the check box state.
            updateEnableSymbol("SUPC_MR_OSCBYPASS", evt.getStateChange());
        }
    }

    private void mainckBypassItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Bypass and crystal enable exclude each other: checking bypass clears the crystal
            // box, whose listener then writes CKGR_MOR_MOSCXTEN as "n".
            updateEnableSymbol("CKGR_MOR_MOSCXTBY", evt.getStateChange());
            if (evt.getStateChange() == ItemEvent.SELECTED)
                fnSetCheckBoxStatus(mosCrystalEnable, false);
        }
    }




    private void pllaMulStateChanged(javax.swing.event.ChangeEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Writes the raw spinner value; the value shown beside it is one higher.
            _model.updateSymbol("CKGR_PLLAR_MULA", pllaMul.getValue().toString());

        }
    }

    private void mainCLK_CSSItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
                _model.updateSymbol("PMC_MCKR_CSS",mapMCKR_CSS(evt.getItem().toString()));
    }

    private void mainPrescalarDividerItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
                _model.updateSymbol("PMC_MCKR_PRES", evt.getItem().toString().replace("DIV", "CLK"));
    }

    private void pckEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Each programmable clock enable box writes its own PMC_SCER_PCKn symbol as "y" or
            // "n".
            updateEnableSymbol("PMC_SCER_PCK0",evt.getStateChange());
        }
    }

    private void pckEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK1", evt.getStateChange());
        }
    }

    private void pckEnable2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK2", evt.getStateChange());
        }
    }

    private void pckDiv0StateChanged(javax.swing.event.ChangeEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Writes the raw spinner number, 0 to 256; the divider label shows it plus one.
            _model.updateSymbol("PMC_PCK0_PRES", pckDiv0.getValue().toString());

        }
    }

    private void pckDiv1StateChanged(javax.swing.event.ChangeEvent evt) {
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK1_PRES", pckDiv1.getValue().toString());

        }
    }

    private void pckDiv2StateChanged(javax.swing.event.ChangeEvent evt) {
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK2_PRES", pckDiv2.getValue().toString());

        }
    }


    private void programmableCLK_CSS0ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
                _model.updateSymbol("PMC_PCK0_CSS", mapMCKR_CSS(evt.getItem().toString()));
    }

    private void programmableCLK_CSS1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
                _model.updateSymbol("PMC_PCK1_CSS", mapMCKR_CSS(evt.getItem().toString()));
    }

    private void programmableCLK_CSS2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
                _model.updateSymbol("PMC_PCK2_CSS", mapMCKR_CSS(evt.getItem().toString()));
    }


    private void pckTabStateChanged(javax.swing.event.ChangeEvent evt) {
        int index = pckTab.getSelectedIndex();
            // Forces events on before selecting the radio button, so the radio listener's refresh
            // can run; this also overrides an earlier setEventsEnabled(false).
            _eventsEnabled = true;
        // Tab 0, 1 or 2 selects pck_sel0, pck_sel1 or pck_sel2; any other index selects nothing.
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
            }
    }

    private void i2s_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) 
            {
                // Sets _refreshGUI but not _canRebuild, so the refresh runs only if a paint has
                // re-armed the permit since the last pass.
                _refreshGUI = true;
                refreshTextLabels();
            }
    }

    private void i2s_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED)
            {
                _refreshGUI = true;
                refreshTextLabels();
            }

    }

    private void pck_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    // Selecting a programmable clock re-runs the refresh, which shows that clock's
                    // controls; it still needs the permit from a paint or from
                    // setRefreshGUI(true).
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    private void pck_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    private void pck_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    /**
     * pck_sel3 to pck_sel7 also trigger a refresh, but refreshProgrammableClock has no branch for
     * them and leaves every per-clock control hidden.
     */
    private void pck_sel3ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    private void pck_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    private void pck_sel5ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    private void pck_sel6ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }

    private void pck_sel7ItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled)
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                    _refreshGUI = true;
                    refreshTextLabels();
            }
    }
    private void moscRCEnableItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled) {
            // Writes the RC enable symbol; refreshTextLabels and moscselItemStateChanged also
            // force this box on, which reaches the model through here.
            updateEnableSymbol("CKGR_MOR_MOSCRCEN", evt.getStateChange());
        }
    }

    private void mosCrystalEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled) {
            // Mirror of the bypass rule: checking crystal enable clears bypass, whose listener
            // writes CKGR_MOR_MOSCXTBY as "n".
            updateEnableSymbol("CKGR_MOR_MOSCXTEN", evt.getStateChange());
            if (evt.getStateChange() == ItemEvent.SELECTED)
                fnSetCheckBoxStatus(mainckBypass, false);
        }
    }                                         


    private void pllackAutoCalActionPerformed(java.awt.event.ActionEvent evt) {                                              
        long inputFreq = 0;
        // The slow clock label feeds the PLL calculation as its input; the text "?" means no
        // frequency is known and the button then does nothing.
        String slowCkFreq = lbl_slckFreq.getText();
        int div = 1;
        // With the PLLA divider box checked the dialog is told to divide by 2, otherwise by 1.
        if(pllaDivEnable.isSelected())
            div = 2;
        if (!slowCkFreq.equals("?")) {
            // Commas are removed before parsing, so "32,768" gives 32768.
            inputFreq = Long.parseLong(slowCkFreq.replace(",",""));
            IntegerSymbol sybmol = (IntegerSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", "CKGR_PLLAR_MULA");
            IntegerSymbol minFrq = (IntegerSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", "PLLA_MIN_CLOCK_FREQUENCY");
            IntegerSymbol maxFrq = (IntegerSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", "PLLA_MAX_CLOCK_FREQUENCY");
            // Passes the current PLLA frequency from its label, the input frequency, the divider,
            // this view as the change listener, the "PLLACK" tag, the multiplier symbol's maximum,
            // the current multiplier and the minimum and maximum default frequencies joined as
            // "<min>_<max>"; the chosen multiplier comes back through applyPLLCKDividerChange.
            PLLCK_AutoCalculateDialog dlg = new PLLCK_AutoCalculateDialog(SwingUtilities.getWindowAncestor(this), Long.parseLong(lbl_pllackFreq.getText().replaceAll(",", "")), inputFreq ,div,this, "PLLACK", sybmol.getMax(), Integer.parseInt(pllaMul.getValue().toString()), minFrq.getDefaultValue()+"_"+maxFrq.getDefaultValue());
            dlg.setVisible(true);
        }
    }                                             

    private void pllackEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                              
        if (_model != null && _eventsEnabled)
            updateEnableSymbol("PLLA_ENABLE", evt.getStateChange());
    }                                             

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Opens the peripheral clock dialog with this view and the module names read by the parser
        // in the constructor.
        PMCInstanceList dialog = new PMCInstanceList(SwingUtilities.getWindowAncestor(this), true, this, moduleNames);
        dialog.setVisible(true);
    }                                        

    private void pllaDivEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                               
        if (_model != null && _eventsEnabled)
            updateEnableSymbol("PMC_MCKR_PLLADIV2", evt.getStateChange());
    }                                              

    private void startupTimeStateChanged(javax.swing.event.ChangeEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            // The double value's text has ".0" removed, so 8.0 is written as "8" and 100.0 as
            // "100".
            _model.updateSymbol("CKGR_MOSCXTST", startupTime.getValue().toString().replace(".0", ""));
        }
    }                                        

    
    /**
     * Custom scrolling for JLabel contains Background image
     */
    public void scrollBackground() {
        background.setAutoscrolls(true);
        // One adapter serves both listener types: press and release come through the mouse
        // listener, drag through the motion listener.
        MouseAdapter ma = new MouseAdapter() {

            private Point origin;

            @Override
            public void mousePressed(MouseEvent e) {
                // The press point, in background coordinates, is kept for the whole drag and not
                // updated per event.
                origin = new Point(e.getPoint());
                // Shows a move cursor on the panel while the button is held; mouseReleased
                // restores the default.
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                setCursor(Cursor.getDefaultCursor());
            }

            @Override
            public void mouseDragged(MouseEvent e) {

                if (origin != null) {
                    // Scrolling works only when the background sits inside a viewport; without one
                    // a drag does nothing.
                    JViewport viewPort = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, background);
                    if (viewPort != null) {

                        // The offset is press point minus current point, so dragging 10 pixels
                        // left gives deltaX 10 and moves the view 10 pixels right; event points
                        // are relative to the background, which moves with the view, so the fixed
                        // origin stays usable throughout the drag.
                        int deltaX = origin.x - e.getX();
                        int deltaY = origin.y - e.getY();

                        Rectangle view = viewPort.getViewRect();
                        view.x += deltaX;
                        view.y += deltaY;

                        // Asking the background to make the shifted rectangle visible scrolls the
                        // enclosing viewport; requests beyond the content edge are limited by the
                        // scroll handling.
                        background.scrollRectToVisible(view);
                    }
                }
            }

        };
        background.addMouseListener(ma);
        background.addMouseMotionListener(ma);
    }


    /**
     * Called with the multiplier chosen in the auto-calculate dialog; it applies only when pll
     * contains "PLLACK". Refreshes are blocked while the spinner is set, and the spinner's own
     * listener already writes CKGR_PLLAR_MULA when events are on and the value changes, so the
     * explicit update writes the same value again. The closing refreshTextLabels runs only if a
     * paint or setRefreshGUI(true) has re-armed _canRebuild.
     */
    @Override
    public void applyPLLCKDividerChange(int multiplier, long desiredFreq, String pll) {
        _refreshGUI = false;
        if (pll.contains("PLLACK")) {
            pllaMul.setValue(multiplier);
            if (_model != null && _eventsEnabled)
                _model.updateSymbol("CKGR_PLLAR_MULA", multiplier + "");
        } 
        _refreshGUI = true;
        refreshTextLabels();
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel background;
    /**
     * Shows the startup time in milliseconds, recomputed by refreshTextLabels from the startup
     * spinner and the slow clock label.
     */
    private javax.swing.JLabel convertStartupTime;
    private javax.swing.ButtonGroup i2sButtonGroup;
    private javax.swing.JRadioButton i2s_sel0;
    private javax.swing.JRadioButton i2s_sel1;
    private javax.swing.JButton jButton1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lbl_FreeRunFreq;
    private javax.swing.JLabel lbl_Hz1;
    private javax.swing.JLabel lbl_Hz10;
    private javax.swing.JLabel lbl_Hz11;
    private javax.swing.JLabel lbl_Hz14;
    private javax.swing.JLabel lbl_Hz15;
    private javax.swing.JLabel lbl_Hz17;
    private javax.swing.JLabel lbl_Hz18;
    private javax.swing.JLabel lbl_Hz20;
    private javax.swing.JLabel lbl_Hz22;
    private javax.swing.JLabel lbl_Hz25;
    private javax.swing.JLabel lbl_Hz26;
    private javax.swing.JLabel lbl_Hz30;
    private javax.swing.JLabel lbl_Hz31;
    private javax.swing.JLabel lbl_Hz34;
    private javax.swing.JLabel lbl_Hz36;
    private javax.swing.JLabel lbl_Hz39;
    private javax.swing.JLabel lbl_Hz40;
    private javax.swing.JLabel lbl_Hz41;
    private javax.swing.JLabel lbl_Hz42;
    private javax.swing.JLabel lbl_Hz7;
    private javax.swing.JLabel lbl_Hz8;
    private javax.swing.JLabel lbl_Hz9;
    private javax.swing.JLabel lbl_MainCrystalOSCFreq;
    private javax.swing.JLabel lbl_MainRCOSCFreq;
    private javax.swing.JLabel lbl_To;
    private javax.swing.JLabel lbl_hclkFreq;
    private javax.swing.JLabel lbl_mainckFreq;
    private javax.swing.JLabel lbl_mckFreq;
    private javax.swing.JLabel lbl_mck_mainckFreq;
    private javax.swing.JLabel lbl_mck_pllackFreq;
    private javax.swing.JLabel lbl_mckr_slckFreq;
    private javax.swing.JLabel lbl_pck_mainckFreq;
    private javax.swing.JLabel lbl_pck_mckFreq;
    private javax.swing.JLabel lbl_pck_pllackFreq;
    private javax.swing.JLabel lbl_pck_slckFreq;
    private javax.swing.JLabel lbl_pckdiv;
    private javax.swing.JLabel lbl_pckx;
    private javax.swing.JLabel lbl_pckxFreq;
    private javax.swing.JLabel lbl_pllaMul;
    private javax.swing.JLabel lbl_pllackFreq;
    private javax.swing.JLabel lbl_pmcxFreq;
    private javax.swing.JLabel lbl_prescalerdiv;
    private javax.swing.JLabel lbl_slckFreq;
    private javax.swing.JLabel lbl_slowCrystalOscFreq;
    private javax.swing.JLabel lbl_slowRCOscFreq;
    private javax.swing.JLabel lbl_startupTime;
    private javax.swing.JLabel lbl_sysTickFreq;
    private javax.swing.JLabel line1;
    private javax.swing.JLabel line2;
    private javax.swing.JLabel line3;
    private javax.swing.JLabel line4;
    private javax.swing.JLabel line5;
    /**
     * Master clock source selector whose items "SLCK", "MAINCK" and "PLLACK" are written to
     * PMC_MCKR_CSS as stored names.
     */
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
    private javax.swing.ButtonGroup pckButtonGroup;
    /**
     * Raw prescaler spinners for the three programmable clocks; only one is visible at a time.
     */
    private javax.swing.JSpinner pckDiv0;
    private javax.swing.JSpinner pckDiv1;
    private javax.swing.JSpinner pckDiv2;
    private javax.swing.JCheckBox pckEnable0;
    private javax.swing.JCheckBox pckEnable1;
    private javax.swing.JCheckBox pckEnable2;
    private javax.swing.JTextArea pckPeripherals;
    private javax.swing.JTabbedPane pckTab;
    /**
     * Selection holders for the programmable clock view; the tab pane sets pck_sel0 to pck_sel2,
     * and refreshProgrammableClock reads only those three.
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
    private javax.swing.JComboBox programmableCLK_CSS0;
    private javax.swing.JComboBox programmableCLK_CSS1;
    private javax.swing.JComboBox programmableCLK_CSS2;
    private javax.swing.JCheckBox slckBypass;
    private javax.swing.JSpinner slckInputFreq;
    /**
     * Startup count from 0 to 255 that refreshTextLabels converts to milliseconds and that is
     * written to CKGR_MOSCXTST without its ".0".
     */
    private javax.swing.JSpinner startupTime;
    private javax.swing.JComboBox xtalsel;
    // End of variables declaration

}
