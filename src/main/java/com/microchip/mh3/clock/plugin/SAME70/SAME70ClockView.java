/*
 * Draws a clock-tree configuration panel and keeps it in step with configuration symbols in both
 * directions. Control handlers push each user edit into the model through _model.updateSymbol,
 * guarded by _eventsEnabled, while the public *_set methods copy symbol values back into the
 * controls. refreshTextLabels recomputes the derived frequencies from the current control values.
 * It works in order from the slow and main clocks through PLLA, UPLL, USB and the master clock,
 * and then the I2S and programmable clocks. Out-of-range labels turn red and results are written
 * back as frequency symbols. A rebuild runs only while _canRebuild, _refreshGUI and _eventsEnabled
 * are all true, and paintComponent re-arms _canRebuild, so rebuilds are paced by repaints.
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clockmanager.ValueFormat;
import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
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
import javax.swing.JTextField;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import javax.swing.SwingConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.SwingUtilities;

/**
 * Extends ClockView, whose inherited _model receives the symbol updates. Implements
 * PLLACKApplyChangeListener so the PLLA auto-calculate dialog opened from
 * pllackAutoCalActionPerformed can hand its chosen divider and multiplier back through
 * applyPLLACKDividerChange. Most behaviour hangs on three flags: _eventsEnabled stops handlers
 * from echoing code-driven widget changes to the model, while _canRebuild and _refreshGUI decide
 * whether refreshTextLabels does any work at all.
 */
public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {

    /**
     * Cleared while refreshProgrammableClock changes widgets from code, and set back to true at
     * its end. It stays true outside that method.
     * Every handler that writes to the model checks this flag. Clearing it lets controls be set
     * from code without echoing the values back as symbol updates.
     */
    private boolean _eventsEnabled = true;
    /**
     * Re-armed by every paintComponent call and by setRefreshGUI(true), and cleared as soon as
     * refreshTextLabels starts its work. Between two paints a further refreshTextLabels call
     * returns at once unless something sets this back to true, so a burst of control changes
     * rebuilds the labels at most once per paint.
     */
    private boolean _canRebuild = true;
    /**
     * Master switch for refreshTextLabels, changed through setRefreshGUI and also written directly
     * by several handlers. The peripheral clock enable handlers leave it false after their own
     * refresh, so later refreshes stay blocked until another caller sets it true again.
     * applyPLLACKDividerChange clears it only while the two PLLA spinners are being set.
     */
    private boolean _refreshGUI = true;
    /**
     * Starts true, so the first paint fills the labels from the initial control values.
     * paintComponent clears it after one refresh, and setRefocusRefresh(true) sets it again so
     * that the next paint recomputes once more.
     */
    private boolean _refocusRefresh = true;
    /**
     * Target PLLA output in Hz; 300000000 is 300 MHz. It is static, so every instance shares it.
     * Target PLLA frequency in Hz (300000000 = 300 MHz) handed to the auto-calculate dialog. It is
     * replaced by the frequency the user last accepted there.
     */
    private static long _desiredPLLAFreq = 300000000;
    private PMCInstanceList _dialog;
    static long pmc_pcer0 = 0;
    static long pmc_pcer1 = 0;
    /**
     * Static, so every instance shares one parser; each constructor call replaces it with a fresh
     * ATDFParser and parses again before the module list is read from it.
     */
    private static ATDFParser parser;
    /**
     * Module names read from the parser in the constructor and handed unchanged to the
     * PMCInstanceList dialog opened by the Peripheral Clock Enable button.
     */
    ArrayList<String> moduleNames;
    /**
     * Names passed to setPCKClockModule with select true and not yet removed. Adding does not
     * check for duplicates, so a name may appear more than once. refreshPeripheralClock only asks
     * whether the list is empty, to show or hide the PMC frequency label in the I2S0 view.
     */
    ArrayList<String> _pmcModules = new ArrayList<String>();
    /**
     * Database handle fetched once at construction; getPCKClockModule and updateSymbolFreq both go
     * through its component manager and address symbols under the component id core.
     */
    private ConfigurationDatabase dataBase = Database.get();
    private JCheckBox GCLKEnable0;
    private JCheckBox GCLKEnable1;
    private JLabel background;
    private JLabel convertStartupTime;
    private JTextArea gClkError;
    private JLabel i2s0;
    private JLabel i2s1;
    private ButtonGroup i2sButtonGroup;
    private JRadioButton i2s_sel0;
    private JRadioButton i2s_sel1;
    private JButton jButton1;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz11;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz14;
    private JLabel lbl_Hz15;
    private JLabel lbl_Hz16;
    private JLabel lbl_Hz17;
    private JLabel lbl_Hz18;
    private JLabel lbl_Hz19;
    private JLabel lbl_Hz2;
    private JLabel lbl_Hz20;
    private JLabel lbl_Hz21;
    private JLabel lbl_Hz22;
    private JLabel lbl_Hz23;
    private JLabel lbl_Hz24;
    private JLabel lbl_Hz25;
    private JLabel lbl_Hz26;
    private JLabel lbl_Hz27;
    private JLabel lbl_Hz28;
    private JLabel lbl_Hz29;
    private JLabel lbl_Hz30;
    private JLabel lbl_Hz31;
    private JLabel lbl_Hz32;
    private JLabel lbl_Hz33;
    private JLabel lbl_Hz34;
    private JLabel lbl_Hz35;
    private JLabel lbl_Hz36;
    private JLabel lbl_Hz37;
    private JLabel lbl_Hz38;
    private JLabel lbl_Hz39;
    private JLabel lbl_Hz40;
    private JLabel lbl_Hz41;
    private JLabel lbl_Hz42;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_Hz9;
    /**
     * Besides displaying a value, this label's text steers the UPLL section of refreshTextLabels.
     * The exact strings 12,000,000 and 16,000,000 pick the multiplier, while ? and the empty
     * string pick the error and blank branches. Any change to how this label is filled therefore
     * changes the UPLL results.
     */
    private JLabel lbl_MainCrystalOSCFreq;
    private JLabel lbl_MainRCOSCFreq;
    private JLabel lbl_To;
    /**
     * One label serves both I2S instances; refreshPeripheralClock fills it from GCLK0 or GCLK1,
     * depending on which I2S radio is selected.
     */
    private JLabel lbl_gclkxFreq;
    private JLabel lbl_hclkFreq;
    private JLabel lbl_i2sxFreq;
    private JLabel lbl_mainckFreq;
    private JLabel lbl_mckFreq;
    private JLabel lbl_mck_mainckFreq;
    private JLabel lbl_mck_pllackFreq;
    private JLabel lbl_mck_upllckFreq;
    private JLabel lbl_mckr_slckFreq;
    private JLabel lbl_mdiv;
    private JLabel lbl_pck_mainckFreq;
    private JLabel lbl_pck_mckFreq;
    private JLabel lbl_pck_pllackFreq;
    private JLabel lbl_pck_slckFreq;
    private JLabel lbl_pck_upllckFreq;
    private JLabel lbl_pckdiv;
    private JLabel lbl_pckx;
    /**
     * One label serves all eight programmable clocks; refreshProgrammableClock overwrites its
     * text, colour and visibility from whichever pck_sel radio is selected.
     */
    private JLabel lbl_pckxFreq;
    private JLabel lbl_pcr_mainckFreq;
    private JLabel lbl_pcr_mckFreq;
    private JLabel lbl_pcr_pllackFreq;
    private JLabel lbl_pcr_slckFreq;
    private JLabel lbl_pcr_upllckFreq;
    private JLabel lbl_pcrdiv;
    private JLabel lbl_pcrx;
    private JLabel lbl_pllackFreq;
    private JLabel lbl_pllackMultFreq;
    private JLabel lbl_plldiv;
    private JLabel lbl_pllmult;
    private JLabel lbl_pmcxFreq;
    private JLabel lbl_prescalerdiv;
    private JLabel lbl_slckFreq;
    private JLabel lbl_slowCrystalOscFreq;
    private JLabel lbl_slowRCOscFreq;
    private JLabel lbl_startupTime;
    private JLabel lbl_sysTickFreq;
    private JLabel lbl_upllckFreq;
    private JLabel lbl_upllckdivFreq;
    private JLabel lbl_uplldiv;
    /**
     * Holds the UPLL multiplier as text. refreshTextLabels sets it to 40 or 30 and then parses it
     * back with Integer.parseInt, so it must always contain digits. initComponents starts it at
     * 40.
     */
    private JLabel lbl_upllmult;
    private JLabel lbl_usbFSFreq;
    private JLabel lbl_usbHSFreq;
    private JLabel lbl_usb_pllackFreq;
    private JLabel lbl_usb_upllckFreq;
    /**
     * Shows the USB divider; refreshTextLabels overwrites it with the divider chosen by
     * recalculateUSBFreqencies, and usbDiv_set can also write it directly.
     */
    private JLabel lbl_usbdiv;
    private JLabel line1;
    private JLabel line10;
    private JLabel line11;
    private JLabel line12;
    private JLabel line13;
    private JLabel line14;
    private JLabel line2;
    private JLabel line3;
    private JLabel line4;
    private JLabel line5;
    private JLabel line6;
    private JLabel line7;
    private JLabel line8;
    private JLabel line9;
    private JComboBox mainCLK_CSS;
    private JComboBox mainPrescalarDivider;
    private JComboBox mainRCinput;
    private JCheckBox mainckBypass;
    /**
     * Main crystal frequency in whole MHz (model starts at 12, range 1 to 20). Every reader
     * appends six zeros to turn it into Hz, so 12 becomes 12000000.
     */
    private JSpinner mainckInputFreq;
    private JComboBox mdiv;
    private JCheckBox mosCrystalEnable;
    private JCheckBox moscRCEnable;
    /**
     * Its item text decides the MAINCK source: any item containing RC (Main RC) selects the RC
     * oscillator, and Main Crystal selects the crystal path.
     */
    private JComboBox moscsel;
    private JLabel pck0;
    private JLabel pck1;
    private JLabel pck2;
    private JLabel pck3;
    private JLabel pck4;
    private JLabel pck5;
    private JLabel pck6;
    private JLabel pck7;
    private ButtonGroup pckButtonGroup;
    /**
     * The eight pckDivN spinners share the same bounds in initComponents, so they occupy one spot.
     * refreshProgrammableClock hides them all and shows only the one whose index matches the
     * selected pck_sel radio.
     */
    private JSpinner pckDiv0;
    private JSpinner pckDiv1;
    private JSpinner pckDiv2;
    private JSpinner pckDiv3;
    private JSpinner pckDiv4;
    private JSpinner pckDiv5;
    private JSpinner pckDiv6;
    private JSpinner pckDiv7;
    private JCheckBox pckEnable0;
    private JCheckBox pckEnable1;
    private JCheckBox pckEnable2;
    private JCheckBox pckEnable3;
    private JCheckBox pckEnable4;
    private JCheckBox pckEnable5;
    private JCheckBox pckEnable6;
    private JCheckBox pckEnable7;
    private JTextField pckPeripherals;
    private JTabbedPane pckTab;
    /**
     * These radios have no visible role of their own. pckTabStateChanged selects the one matching
     * the chosen tab, their item handlers trigger a refresh, and refreshProgrammableClock reads
     * which one is selected to decide which PCK to show.
     */
    private JRadioButton pck_sel0;
    private JRadioButton pck_sel1;
    private JRadioButton pck_sel2;
    private JRadioButton pck_sel3;
    private JRadioButton pck_sel4;
    private JRadioButton pck_sel5;
    private JRadioButton pck_sel6;
    private JRadioButton pck_sel7;
    private JSpinner pcrDiv0;
    private JSpinner pcrDiv1;
    private JTabbedPane pcrTab;
    private JCheckBox peripheralCLKEnable0;
    private JCheckBox peripheralCLKEnable1;
    private JComboBox peripheralCLK_CSS0;
    private JComboBox peripheralCLK_CSS1;
    private JTextArea peripheralClkError;
    private JTextArea peripheralClkError1;
    private JButton pllackAutoCal;
    private JCheckBox pllackEnable;
    private JTextArea pllackInputError;
    private JSpinner plldiv;
    private JSpinner pllmult;
    private JComboBox programmableCLK_CSS0;
    private JComboBox programmableCLK_CSS1;
    private JComboBox programmableCLK_CSS2;
    private JComboBox programmableCLK_CSS3;
    private JComboBox programmableCLK_CSS4;
    private JComboBox programmableCLK_CSS5;
    private JComboBox programmableCLK_CSS6;
    private JComboBox programmableCLK_CSS7;
    private JCheckBox slckBypass;
    /**
     * Slow crystal frequency in Hz, limited by its model to 1 to 32768 and starting at 32768.
     */
    private JSpinner slckInputFreq;
    /**
     * Double-valued model (0.0 to 255.0 in steps of 1.0). This is why refreshTextLabels casts the
     * value to double and startupTimeStateChanged strips the .0 suffix before writing the symbol.
     */
    private JSpinner startupTime;
    private JCheckBox upllckEnable;
    private JComboBox uplldiv;
    private JCheckBox usbEnable;
    private JTextArea usbErrorNote;
    private JTextArea usbFSErrorNote;
    /**
     * Its selected item decides the USB FS input: UPLLCKDIV takes the divided UPLL output and
     * PLLACK takes the PLLA output.
     */
    private JComboBox usbs;
    /**
     * Its item text decides the slow clock: any item containing RC (Slow RC) makes
     * refreshTextLabels use a fixed 32000 Hz, otherwise the slckInputFreq spinner value is used.
     */
    private JComboBox xtalsel;

    /**
     * Builds the widgets first, because the button group calls below need the radio fields that
     * initComponents creates. The parser runs synchronously here, so construction waits for
     * parse() to finish before moduleNames is filled.
     */
    public SAME70ClockView(ClockModel model) {
        super(model);
        initComponents();
        parser = new ATDFParser();
        parser.parse();
        moduleNames = parser.getModuleList();//Get all the module names

        // The group keeps at most one PCK radio selected. refreshProgrammableClock relies on this,
        // since its if-else chain stops at the first selected radio.
        pckButtonGroup.add(pck_sel0);
        pckButtonGroup.add(pck_sel1);
        pckButtonGroup.add(pck_sel2);
        pckButtonGroup.add(pck_sel3);
        pckButtonGroup.add(pck_sel4);
        pckButtonGroup.add(pck_sel5);
        pckButtonGroup.add(pck_sel6);
        pckButtonGroup.add(pck_sel7);

        // The same holds for the two I2S radios read by refreshPeripheralClock.
        i2sButtonGroup.add(i2s_sel0);
        i2sButtonGroup.add(i2s_sel1);
    }

    /**
     * Every repaint re-arms _canRebuild, which is what lets the next refreshTextLabels call do its
     * work instead of returning early.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        _canRebuild = true;
        // Only the first paint after construction, or after setRefocusRefresh(true), recomputes
        // the labels; later paints skip it because the flag is cleared right after the refresh.
        if (_refocusRefresh) {
            refreshTextLabels();
            _refocusRefresh = false;
        }

    }

    /**
     * Turns an ItemEvent state into the y/n text the model expects: ItemEvent.SELECTED (1) writes
     * y and anything else, such as DESELECTED (2), writes n. Several handlers pass 1 or 2 as
     * literals to force a value. For example, xtalselItemStateChanged passes 2 for the RC item, so
     * SUPC_CR_XTALSEL becomes n.
     */
    private void updateEnableSymbol(String symVal, int event) {
        if (event == ItemEvent.SELECTED) {
            _model.updateSymbol(symVal, "y");
        } else {
            _model.updateSymbol(symVal, "n");
        }
    }

    /**
     * Enabling also calls setRefreshGUI(true), which re-arms both _canRebuild and _refreshGUI, so
     * the refresh requested for the next paint is not blocked by a flag a handler left false.
     * Passing false only clears the paint-time request and leaves the other flags untouched.
     */
    public void setRefocusRefresh(boolean enable) {
        _refocusRefresh = enable;
        if (enable) {
            setRefreshGUI(enable);
        }

    }

    /**
     * Turning the refresh on also re-arms _canRebuild, so the next refreshTextLabels call runs
     * without waiting for a paint. Turning it off leaves _canRebuild as it was.
     */
    public void setRefreshGUI(boolean enable) {
        if (enable) {
            _canRebuild = true;
        }
        _refreshGUI = enable;
    }

    /**
     * Public access to the flag that every model-writing handler checks. While it is false,
     * control changes made from code are not echoed back to the model, and refreshTextLabels also
     * returns without work.
     */
    public void setEventsEnabled(boolean b) {
        this._eventsEnabled = b;
    }

    public boolean getEventsEnabled() {
        return this._eventsEnabled;
    }

    /**
     * Writes y or n to the symbol named exactly moduleName, with no suffix added here, and mirrors
     * the choice in _pmcModules. The id argument is not read.
     */
    public void setPCKClockModule(String moduleName, int id, boolean select) {

        if (select) {
            _model.updateSymbol(moduleName, "y");
            // ArrayList.add does not look for an existing entry, so selecting the same module
            // twice stores it twice.
            _pmcModules.add(moduleName);

        } else {
            _model.updateSymbol(moduleName, "n");
            // ArrayList.remove(Object) drops only the first match. After two selects and one
            // deselect the name is still listed, and the PMC frequency label stays visible.
            _pmcModules.remove(moduleName);
        }
    }

    /**
     * Reports whether the core symbol named moduleName followed by _CLOCK_ENABLE exists and its
     * value's string form is exactly true. A missing symbol gives false, and so does any other
     * value text, such as y or TRUE.
     */
    public boolean getPCKClockModule(String moduleName) {
        Symbol sym = dataBase.getComponentManager().getSymbolByID(null, "core", moduleName + "_CLOCK_ENABLE");
        if (null == sym) {
            return false;
        }

        // The value is fetched again by id rather than read from sym, and toString is applied to
        // whatever getSymbolValue returns before the comparison.
        String val = dataBase.getComponentManager().getSymbolValue(null, "core", moduleName + "_CLOCK_ENABLE").toString();
        if (!val.equals("true")) {
            return false;
        } else {
            return val.equals("true");

        }
    }

    /**
     * Recomputes the clock tree from the controls in a fixed order: slow clock, then main clock
     * and its oscillators, PLLA, UPLL and USB. It then works out the processor clock, SysTick and
     * MCK, and passes the frequencies to the I2S and programmable clock helpers. Each stage reads
     * values produced by earlier ones, so moving a block changes the results. With the initial
     * control values, Main RC at 12 MHz times 25 gives PLLA 300000000, and MCK is 300000000 / 2 =
     * 150000000.
     */
    public void refreshTextLabels() {
        // All three flags must hold. A second call before the next paint is skipped because
        // _canRebuild is cleared on the next line.
        if (_canRebuild && _refreshGUI && _eventsEnabled) {
            // Cleared before any widget changes. Any call that reaches refreshTextLabels while
            // this one runs, for example through a handler fired by the checkbox updates below,
            // then returns at once instead of recursing.
            _canRebuild = false;

            /*Get control values*/
            //main
            int mainprescalerDiv = Integer.parseInt((mainPrescalarDivider.getSelectedItem().toString()).replace("DIV_", ""));//get the prescalar from prescalar primary
            // Both combo boxes hold items of the form DIV_n, so stripping DIV_ leaves the number:
            // DIV_4 becomes 4 and DIV_64 becomes 64. The prescaler just above is parsed the same
            // way.
            int mDiv = Integer.parseInt((mdiv.getSelectedItem().toString()).replace("DIV_", ""));//get the mck divider from master clock divider on mckr
            int usbDiv = 0;//get the usb divider from usb divider from usb fs clock
            // uplldiv offers only DIV_1 and DIV_2, so this is 1 or 2, and it later divides the
            // UPLL multiplier output.
            int upllDiv = Integer.parseInt((uplldiv.getSelectedItem().toString()).replace("DIV_", ""));
            long pllack = 0;
            long upllck = 0;
            long usbFSfreq = 0;
            long mainCk = 0;
            long mainCrystal = 0;
            // Spinner values are boxed Integers, and the casts unbox them. The models limit
            // pllmult to 2 to 63 and plldiv to 1 to 256, so the PLLA division below never divides
            // by zero.
            int pllmultiplier = (int) pllmult.getValue();
            int plldivider = (int) plldiv.getValue();
            long slckFreq = 0;
            long mckFreq = 0;

            double startUpMsec = 0;

            // Bold marks the source that feeds each selector. The plain font is applied to every
            // candidate first, so only the current choice ends up bold.
            Font fourteenCalibriBold = new java.awt.Font("Calibri", Font.BOLD, 14);
            Font fourteenCalibri = new java.awt.Font("Calibri", Font.PLAIN, 14);
            /*Start to reset settings*/
            lbl_MainRCOSCFreq.setFont(fourteenCalibri);
            // Resets the source label styles, and the branches below make the chosen ones bold
            // again. The crystal label's alignment is restored here because the XTAL branch
            // centres it when it shows ?.
            lbl_MainCrystalOSCFreq.setFont(fourteenCalibri);
            lbl_usb_upllckFreq.setFont(fourteenCalibri);
            lbl_usb_pllackFreq.setFont(fourteenCalibri);
            lbl_mckr_slckFreq.setFont(fourteenCalibri);
            lbl_mck_mainckFreq.setFont(fourteenCalibri);
            lbl_mck_upllckFreq.setFont(fourteenCalibri);
            lbl_mck_pllackFreq.setFont(fourteenCalibri);
            lbl_slowRCOscFreq.setFont(fourteenCalibri);
            lbl_slowCrystalOscFreq.setFont(fourteenCalibri);
            lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
            // Cleared up front so the UPLL switch below is the only place that can put a message
            // back.
            usbErrorNote.setText("");

            /*End of setting*/
            /*Check SLCK*/
            if ((((xtalsel.getSelectedItem().toString()).contains("RC")))) {
                // The RC path ignores the spinner and uses a fixed 32000 Hz, which also becomes
                // the divisor in the startup-time formula.
                slckFreq = 32000;
                lbl_slowRCOscFreq.setFont(fourteenCalibriBold);
            } else {
                // The crystal path takes the spinner value in Hz, at most 32768 by its model.
                slckFreq = Long.parseLong(slckInputFreq.getValue().toString());
                lbl_slowCrystalOscFreq.setFont(fourteenCalibriBold);
            }
            //set static value to slckFreq
            lbl_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            // The same slow clock value is mirrored on the master, programmable and peripheral
            // selector inputs, so each branch of the tree shows what it would receive.
            lbl_mckr_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            lbl_pck_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            lbl_pcr_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            //set startup value and its equivelent time in milliseconds
            double value = ((((double) startupTime.getValue()) * 8) / slckFreq) * 1000;
            // The value above is the startup cycles times 8, divided by the slow clock, in
            // milliseconds. With Slow RC (32000 Hz) and 255 in the spinner: 255 × 8 = 2040 cycles,
            // 2040 / 32000 = 0.06375 s, shown as 63.75 ms. A setting of 8 gives 64 / 32000 s,
            // shown as 2.00 ms.
            NumberFormat formatter = new DecimalFormat("#0.00");
            convertStartupTime.setText(formatter.format(value) + " ms");

            /*Check MOSCSEL & main crystal oscilator & main RC*/
            if ((moscsel.getSelectedItem().toString()).contains("RC")) {//check main selection if ==RC
                // Main RC is the MAINCK source. mainCk takes the RC frequency, or 0 when the RC
                // oscillator is disabled. The crystal label is still updated for display but does
                // not feed mainCk.
                long mainRC;
                if (moscRCEnable.isSelected()) {
                    // mainRCinput items are 4, 8 or 12, and appending six zeros gives Hz; for
                    // example, 8 becomes 8000000.
                    mainRC = Long.parseLong(mainRCinput.getSelectedItem().toString() + "000000");
                    lbl_MainRCOSCFreq.setForeground(Color.black);
                    lbl_MainRCOSCFreq.setText(ValueFormat.format(mainRC, 1));
                    lbl_Hz8.setText("Hz");
                } else {
                    // A disabled RC yields 0 here. That later turns every MAINCK copy into ?,
                    // makes the PLLA input 0, and triggers the PLLA input-range message.
                    mainRC = 0;
                    lbl_MainRCOSCFreq.setForeground(Color.red);
                    lbl_MainRCOSCFreq.setText("?");
                    lbl_Hz8.setText("Hz");
                }
                // With neither crystal nor bypass enabled, the crystal label is blanked. The UPLL
                // section later reads this as its empty-text case and blanks its own labels.
                if ((!mosCrystalEnable.isSelected()) && (!mainckBypass.isSelected())) {
                    mainCrystal = 0;
                    lbl_MainCrystalOSCFreq.setText("");
                    lbl_Hz7.setText("");
                } else {
                    lbl_MainCrystalOSCFreq.setForeground(Color.black);
                    lbl_MainCrystalOSCFreq.setText(ValueFormat.format((Long.parseLong(mainckInputFreq.getValue().toString() + "000000")), 1));
                    lbl_Hz7.setText("Hz");
                }
                // In RC mode MAINCK is the RC value only, even when the crystal is enabled and
                // displayed.
                mainCk = mainRC;
                lbl_MainRCOSCFreq.setFont(fourteenCalibriBold);
            } else {//if ==XTAL
                // Crystal is the MAINCK source: mainCk comes from the spinner when the crystal
                // oscillator or bypass is on. Otherwise mainCk is 0 and the label shows a red,
                // centred ?, which the UPLL section reads as its error case.
                if ((!mosCrystalEnable.isSelected()) && (!mainckBypass.isSelected())) {
                    mainCrystal = 0;
                    lbl_MainCrystalOSCFreq.setForeground(Color.red);
                    lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.CENTER);
                    lbl_MainCrystalOSCFreq.setText("?");
                } else {
                    // Spinner MHz to Hz; for example, 16 becomes 16000000.
                    mainCrystal = Long.parseLong(mainckInputFreq.getValue().toString() + "000000");
                    lbl_MainCrystalOSCFreq.setForeground(Color.black);
                    lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
                    lbl_MainCrystalOSCFreq.setText(ValueFormat.format(mainCrystal, 1));
                }
                // In crystal mode the RC label is for information only; disabling RC blanks it
                // together with its unit label.
                if (moscRCEnable.isSelected()) {
                    lbl_MainRCOSCFreq.setForeground(Color.black);
                    lbl_MainRCOSCFreq.setText(ValueFormat.format(Long.parseLong(mainRCinput.getSelectedItem().toString() + "000000"), 1));
                    lbl_Hz8.setText("Hz");
                } else {
                    long mainRC = 0;
                    lbl_MainRCOSCFreq.setText("");
                    lbl_Hz8.setText("");
                }
                // Bold marks whichever oscillator feeds MAINCK.
                mainCk = mainCrystal;
                lbl_MainCrystalOSCFreq.setFont(fourteenCalibriBold);
            }

            /*Enable or disable controllers according to selection*/
            if ((moscsel.getSelectedItem().toString()).contains("RC")) {
                // The enable checkboxes are constrained by the selected source. With Main RC
                // selected, the RC enable box is disabled for editing and forced on, so MAINCK is
                // not fed by a switched-off oscillator, while the crystal and bypass boxes stay
                // editable.
                moscRCEnable.setEnabled(false);
                if (!moscRCEnable.isSelected()) {
                    // setSelected fires the checkbox's item listener while _eventsEnabled is true,
                    // so the forced value also reaches PMC_CKGR_MOR_MOSCRCEN through
                    // moscRCEnableItemStateChanged.
                    fnSetCheckBoxStatus(moscRCEnable, true);
                }
                mosCrystalEnable.setEnabled(true);
                mainckBypass.setEnabled(true);
            } else {
                // Crystal selected: the RC box becomes editable. If bypass is off, the crystal
                // enable box is locked and forced on, and its handler writes the symbol. If bypass
                // is on, bypass is locked instead and the crystal box stays free.
                moscRCEnable.setEnabled(true);
                if (!mainckBypass.isSelected()) {
                    mosCrystalEnable.setEnabled(false);
                    mainckBypass.setEnabled(true);
                    if (!mosCrystalEnable.isSelected()) {
                        fnSetCheckBoxStatus(mosCrystalEnable, true);
                    }
                } else {
                    // Locking bypass while it is checked keeps the user from clearing it here. The
                    // crystal box stays usable, and checking it clears bypass through
                    // mosCrystalEnableItemStateChanged.
                    mainckBypass.setEnabled(false);
                    mosCrystalEnable.setEnabled(true);
                }
            }

            /*Check main CK frequency*/
            if ((mainCk >= 4000000) && (mainCk <= 32000000)) {
                // MAINCK is black from 4 to 32 MHz inclusive and red outside, so 12000000 is
                // black, while a 3 MHz crystal or a disabled source (0) turns all four MAINCK
                // copies red.
                lbl_mainckFreq.setForeground(Color.black);
                lbl_pck_mainckFreq.setForeground(Color.black);
                lbl_pcr_mainckFreq.setForeground(Color.black);
                lbl_mck_mainckFreq.setForeground(Color.black);
            } else {
                lbl_mainckFreq.setForeground(Color.red);
                lbl_pck_mainckFreq.setForeground(Color.red);
                lbl_pcr_mainckFreq.setForeground(Color.red);
                lbl_mck_mainckFreq.setForeground(Color.red);
            }
            // Zero means no working source, so the four copies show ? instead of a formatted 0.
            if (mainCk == 0) {
                lbl_mainckFreq.setText("?");
                lbl_pck_mainckFreq.setText("?");
                lbl_pcr_mainckFreq.setText("?");
                lbl_mck_mainckFreq.setText("?");
            } else {
                lbl_mainckFreq.setText(ValueFormat.format(mainCk, 1));
                lbl_pck_mainckFreq.setText(ValueFormat.format(mainCk, 1));
                lbl_pcr_mainckFreq.setText(ValueFormat.format(mainCk, 1));
                lbl_mck_mainckFreq.setText(ValueFormat.format(mainCk, 1));
            }
            /*check PLLACK*/
            long pllackDivFreq = 0;
            // Every PLLA label starts black with no error text; only the branches below may turn
            // them red again.
            pllackInputError.setText("");
            lbl_pllackMultFreq.setForeground(Color.black);
            lbl_pllackFreq.setForeground(Color.black);
            lbl_usb_pllackFreq.setForeground(Color.black);
            lbl_pck_pllackFreq.setForeground(Color.black);
            lbl_pcr_pllackFreq.setForeground(Color.black);
            lbl_mck_pllackFreq.setForeground(Color.black);
            // PLLA enabled: the spinners and the auto-calculate button become usable, the input
            // range is checked, and the output is computed and mirrored on every PLLA copy.
            if (pllackEnable.isSelected()) {

                // The PLLA input must be 3 to 20 MHz inclusive. Outside that range the message is
                // shown, but the output is still computed.
                if ((mainCk >= 3000000) && (mainCk <= 20000000)) {
                    pllackInputError.setText("");
                } else {
                    pllackInputError.setText("PLLA Clock input frequency should be between 3 and 20 MHz");
                }
                // Re-enabled here because the disabled branch below locks them whenever PLLA is
                // switched off.
                pllmult.setEnabled(true);
                plldiv.setEnabled(true);
                pllackAutoCal.setEnabled(true);
                lbl_pllmult.setText(pllmult.getValue().toString());
                lbl_plldiv.setText(plldiv.getValue().toString());
                // Division happens before multiplication, in long integers, so the remainder is
                // dropped first. 12000000 / 1 × 25 gives 300000000, while 12000000 / 7 gives
                // 1714285, and times 25 that is 42857125.
                pllackDivFreq = mainCk / plldivider;
                pllack = pllackDivFreq * pllmultiplier;
                // The output is accepted from 160 to 500 MHz inclusive. 300000000 stays black,
                // while 42857125 turns every PLLA copy red.
                if ((pllack >= 160000000) && (pllack <= 500000000)) {
                    lbl_pllackFreq.setForeground(Color.black);
                    lbl_pllackMultFreq.setForeground(Color.black);
                    lbl_usb_pllackFreq.setForeground(Color.black);
                    lbl_pck_pllackFreq.setForeground(Color.black);
                    lbl_pcr_pllackFreq.setForeground(Color.black);
                    lbl_mck_pllackFreq.setForeground(Color.black);
                } else {
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_usb_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pcr_pllackFreq.setForeground(Color.red);
                    lbl_mck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setForeground(Color.red);
                }
                // A divided frequency of 0 (MAINCK at 0, or a divider larger than the input)
                // prints ? in every PLLA label but keeps the Hz units visible.
                if (pllackDivFreq == 0) {
                    lbl_pllackFreq.setText("?");
                    lbl_usb_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_pcr_pllackFreq.setText("?");
                    lbl_mck_pllackFreq.setText("?");
                    lbl_pllackMultFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz26.setText("Hz");
                    lbl_Hz27.setText("Hz");
                    lbl_Hz28.setText("Hz");
                    lbl_Hz29.setText("Hz");
                } else {
                    lbl_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_pllackMultFreq.setText(ValueFormat.format(pllackDivFreq, 1));
                    lbl_usb_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_pck_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_pcr_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_mck_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz26.setText("Hz");
                    lbl_Hz27.setText("Hz");
                    lbl_Hz28.setText("Hz");
                    lbl_Hz29.setText("Hz");
                }
            } else {
                // PLLA disabled: the controls are locked, the labels turn red and are blanked
                // along with their units, and pllack stays 0 for every later stage that selects
                // it.
                pllmult.setEnabled(false);
                plldiv.setEnabled(false);
                pllackAutoCal.setEnabled(false);
                lbl_pllackMultFreq.setForeground(Color.red);
                lbl_pllackFreq.setForeground(Color.red);
                lbl_usb_pllackFreq.setForeground(Color.red);
                lbl_pck_pllackFreq.setForeground(Color.red);
                lbl_pcr_pllackFreq.setForeground(Color.red);
                lbl_mck_pllackFreq.setForeground(Color.red);
                lbl_pllackMultFreq.setText("");
                lbl_pllackFreq.setText("");
                lbl_usb_pllackFreq.setText("");
                lbl_pck_pllackFreq.setText("");
                lbl_pcr_pllackFreq.setText("");
                lbl_mck_pllackFreq.setText("");
                lbl_Hz41.setText("");
                lbl_Hz25.setText("");
                lbl_Hz26.setText("");
                lbl_Hz27.setText("");
                lbl_Hz28.setText("");
                lbl_Hz29.setText("");
            }

            /*check UPLLCK*/
            long upllmultVal = 0;
            // upllmultVal is the multiplier output before the DIV_1/DIV_2 divider, and
            // upllInputFreq is the crystal frequency in Hz that feeds it.
            long upllInputFreq = 0;

            // Colours and the USB FS note start clean; later stages may turn them red again.
            lbl_usbFSFreq.setForeground(Color.black);
            lbl_usbHSFreq.setForeground(Color.black);
            lbl_upllckFreq.setForeground(Color.black);
            lbl_usb_upllckFreq.setForeground(Color.black);
            lbl_pck_upllckFreq.setForeground(Color.black);
            lbl_pcr_upllckFreq.setForeground(Color.black);
            lbl_mck_upllckFreq.setForeground(Color.black);
            usbFSErrorNote.setText("");
            // The divider label shows 1 or 2 even while UPLL is disabled.
            lbl_uplldiv.setText(Integer.toString(upllDiv));
            // UPLL enabled: the multiplier is chosen from the crystal label text, then the
            // multiplier output and the divided UPLLCK are computed, unless the crystal is unknown
            // or blank.
            if (upllckEnable.isSelected()) {
                uplldiv.setEnabled(true);
                lbl_usbHSFreq.setVisible(true);
                lbl_Hz33.setVisible(true);
                // Only 12 and 16 MHz crystals have a multiplier, and 12 MHz × 40 and 16 MHz × 30
                // both give 480000000. The match is on the label's exact text, so in RC mode it
                // still follows the crystal, as long as the crystal or bypass is enabled.
                switch (lbl_MainCrystalOSCFreq.getText()) {
                    case "12,000,000": {
                        usbErrorNote.setText("");
                        lbl_upllmult.setText("40");
                        lbl_upllckdivFreq.setText("480,000,000");
                        break;
                    }
                    case "16,000,000": {
                        usbErrorNote.setText("");
                        lbl_upllmult.setText("30");
                        lbl_upllckdivFreq.setText("480,000,000");
                        break;
                    }
                    // Any other text leaves lbl_upllmult with whatever it held before (initially
                    // 40) and shows the note. The computation below still runs with that
                    // multiplier.
                    default: {
                        usbErrorNote.setText("Main Crystal oscilator must be enabled and the frequency must be 12 MHz or 16 MHz");
                        break;
                    }
                }
                // Parsed from the label just set, so it is 40, 30 or the earlier value.
                int mul = Integer.parseInt(lbl_upllmult.getText());
                // ? comes only from the crystal path with both crystal and bypass off. Every UPLL
                // copy and the USB HS label then turn red and show ?.
                if (lbl_MainCrystalOSCFreq.getText().equals("?")) {
                    upllInputFreq = 0;
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_usb_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_pcr_upllckFreq.setForeground(Color.red);
                    lbl_mck_upllckFreq.setForeground(Color.red);
                    lbl_usbHSFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_usb_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_pcr_upllckFreq.setText("?");
                    lbl_mck_upllckFreq.setText("?");
                    lbl_usbHSFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz24.setText("Hz");
                    lbl_Hz23.setText("Hz");
                    lbl_Hz22.setText("Hz");
                    lbl_Hz21.setText("Hz");
                    lbl_Hz33.setText("Hz");
                } else if (lbl_MainCrystalOSCFreq.getText().equals("")) {
                    upllInputFreq = 0;
                    lbl_upllckdivFreq.setText("");
                    lbl_upllckFreq.setText("");
                    lbl_usb_upllckFreq.setText("");
                    lbl_pck_upllckFreq.setText("");
                    lbl_pcr_upllckFreq.setText("");
                    lbl_mck_upllckFreq.setText("");
                    lbl_usbHSFreq.setText("");
                    lbl_Hz12.setText("");
                    lbl_Hz13.setText("");
                    lbl_Hz24.setText("");
                    lbl_Hz23.setText("");
                    lbl_Hz22.setText("");
                    lbl_Hz21.setText("");
                    lbl_Hz33.setText("");
                } else {
                    // Uses the spinner rather than the label. A 20 MHz crystal with the previous
                    // multiplier 40 gives 800000000, flagged red because it is not exactly
                    // 480000000.
                    upllInputFreq = Long.parseLong(mainckInputFreq.getValue().toString() + "000000");
                    upllmultVal = (upllInputFreq * mul);
                    // Only exactly 480000000 counts as correct for the multiplier output and the
                    // USB HS label.
                    if (upllmultVal != 480000000) {
                        lbl_upllckdivFreq.setForeground(Color.red);
                        lbl_usbHSFreq.setForeground(Color.red);
                    } else {
                        lbl_upllckdivFreq.setForeground(Color.black);
                        lbl_usbHSFreq.setForeground(Color.black);
                    }
                    // DIV_2 halves the output, so 480000000 / 2 gives a UPLLCK of 240000000, while
                    // DIV_1 keeps 480000000.
                    upllck = (upllmultVal / upllDiv);
                    // Zero is only possible with a zero input; every UPLL copy then shows a red ?.
                    if (upllck == 0) {
                        lbl_upllckdivFreq.setForeground(Color.red);
                        lbl_usbHSFreq.setForeground(Color.red);
                        lbl_upllckFreq.setForeground(Color.red);
                        lbl_usb_upllckFreq.setForeground(Color.red);
                        lbl_pck_upllckFreq.setForeground(Color.red);
                        lbl_pcr_upllckFreq.setForeground(Color.red);
                        lbl_mck_upllckFreq.setForeground(Color.red);
                        lbl_upllckdivFreq.setText("?");
                        lbl_usbHSFreq.setText("?");
                        lbl_upllckFreq.setText("?");
                        lbl_usb_upllckFreq.setText("?");
                        lbl_pck_upllckFreq.setText("?");
                        lbl_pcr_upllckFreq.setText("?");
                        lbl_mck_upllckFreq.setText("?");
                    } else {
                        lbl_upllckdivFreq.setForeground(Color.black);
                        lbl_usbHSFreq.setForeground(Color.black);
                        lbl_upllckFreq.setForeground(Color.black);
                        lbl_usb_upllckFreq.setForeground(Color.black);
                        lbl_pck_upllckFreq.setForeground(Color.black);
                        lbl_pcr_upllckFreq.setForeground(Color.black);
                        lbl_mck_upllckFreq.setForeground(Color.black);
                        lbl_upllckdivFreq.setText(Long.toString(upllmultVal));
                        lbl_usbHSFreq.setText(ValueFormat.format(upllmultVal, 1));
                        lbl_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_usb_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_pck_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_pcr_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_mck_upllckFreq.setText(ValueFormat.format(upllck, 1));
                    }
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz24.setText("Hz");
                    lbl_Hz23.setText("Hz");
                    lbl_Hz22.setText("Hz");
                    lbl_Hz21.setText("Hz");
                    lbl_Hz33.setText("Hz");
                }
            } else {
                // UPLL disabled: the labels are blanked, the multiplier switch is skipped, the
                // divider combo is locked and the USB HS label is hidden. upllck stays 0 for the
                // later stages.
                lbl_upllckdivFreq.setText("");
                lbl_upllckFreq.setText("");
                lbl_usb_upllckFreq.setText("");
                lbl_pck_upllckFreq.setText("");
                lbl_pcr_upllckFreq.setText("");
                lbl_mck_upllckFreq.setText("");
                lbl_Hz12.setText("");
                lbl_Hz13.setText("");
                lbl_Hz24.setText("");
                lbl_Hz23.setText("");
                lbl_Hz22.setText("");
                lbl_Hz21.setText("");
                uplldiv.setEnabled(false);
                lbl_usbHSFreq.setVisible(false);
                lbl_Hz33.setVisible(false);
            }
            /*usb input selector*/
            long usbInput = 0;
            // USB input: UPLLCKDIV takes upllck and the other item (PLLACK) takes pllack, each 0
            // when its PLL is off.
            if (usbs.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_usb_upllckFreq.setFont(fourteenCalibriBold);
                // With UPLL off, the UPLL labels on the USB path turn red. They show ? only when
                // USB is enabled and are blank otherwise, and usbInput is 0.
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_usb_upllckFreq.setForeground(Color.red);
                    if (usbEnable.isSelected()) {
                        fnsetUSBclock_Frequenies_Label_Settings("?", "Hz");
                    } else {
                        fnsetUSBclock_Frequenies_Label_Settings("", "");
                    }
                    usbInput = 0;
                } else {
                    // upllck is 0 whenever the UPLL section did not compute a value, so USB FS is
                    // then flagged below.
                    usbInput = upllck;
                }
            } else {
                // PLLACK input with PLLA off: the PLLA, multiplier and USB copies are forced to a
                // red ? with units, replacing the blanks the PLLA section set.
                lbl_usb_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_usb_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_usb_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz29.setText("Hz");
                    usbInput = 0;
                } else {
                    usbInput = pllack;
                }
            }
            /*usb divider*/
            //recalculate the USB divider for the selected USB input frequency
            usbDiv = recalculateUSBFreqencies(usbInput);
            // recalculateUSBFreqencies returns 1 to 16, even for a zero input, so usbFSfreq
            // becomes the input / divider. PLLA at 300000000 gives divider 6 and 50000000, which
            // is flagged red. UPLLCK at 480000000 gives 10 and exactly 48000000.
            if (usbDiv != 0) {
                lbl_usbdiv.setText(Integer.toString(usbDiv));
                usbFSfreq = usbInput / usbDiv;
            }
            // Anything but exactly 48000000 is flagged, including 0 when the selected PLL is off.
            if (usbFSfreq != 48000000) {
                lbl_usbFSFreq.setForeground(Color.red);
                usbFSErrorNote.setText("USB FS frequency should be always set to 48MHz");
            }
            lbl_usbFSFreq.setText(ValueFormat.format(usbFSfreq, 1));
            // When USB is disabled, the FS value is hidden and the note cleared, but the divider
            // symbol below is still written.
            if (usbEnable.isSelected() == true) {
                lbl_usbFSFreq.setVisible(true);
                lbl_Hz35.setVisible(true);
            } else {
                lbl_usbFSFreq.setVisible(false);
                lbl_Hz35.setVisible(false);
                usbFSErrorNote.setText("");
            }
            // The divider is written to the model on every refresh, whether or not USB is enabled.
            _model.updateSymbol("PMC_USB_USBDIV", Integer.toString(usbDiv));

            /*mainck selector*/
            long mainCkInput = 0;
            // prescalerFreq is the processor clock shown in lbl_hclkFreq, and sysTickFreq is
            // derived from it below.
            long prescalerFreq = 0;
            long sysTickFreq = 0;

            // Master clock source: SLCK and MAINCK pass their frequencies straight through, while
            // UPLLCKDIV and PLLACK pass theirs only when their PLL is enabled.
            if (mainCLK_CSS.getSelectedItem().equals("SLCK")) {
                lbl_mckr_slckFreq.setFont(fourteenCalibriBold);
                mainCkInput = slckFreq;
            } else if (mainCLK_CSS.getSelectedItem().equals("MAINCK")) {
                lbl_mck_mainckFreq.setFont(fourteenCalibriBold);
                mainCkInput = mainCk;
            } else if (mainCLK_CSS.getSelectedItem().equals("UPLLCKDIV")) {
                // With UPLL off, mainCkInput stays 0 and the UPLL labels on the master clock path
                // show a red ?.
                lbl_mck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_mck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_mck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz21.setText("Hz");
                    usbInput = 0;
                } else {
                    mainCkInput = upllck;
                }
            } else {
                // PLLACK is the last remaining mainCLK_CSS item, so this branch covers it. With
                // PLLA off its labels show a red ? and the input is 0.
                lbl_mck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_mck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_mck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz26.setText("Hz");
                    mainCkInput = 0;
                } else {
                    mainCkInput = pllack;
                }
            }
            //prescalarPrimary Freq
            lbl_prescalerdiv.setText(Integer.toString(mainprescalerDiv));
            // Integer division by the DIV_n prescaler: PLLA at 300000000 stays 300000000 with
            // DIV_1 and becomes 100000000 with DIV_3.
            prescalerFreq = mainCkInput / mainprescalerDiv;
            /*hclk frequency is flagged when zero or above 300MHz*/
            if (((prescalerFreq <= 300000000) && (prescalerFreq != 0))) {
                lbl_hclkFreq.setForeground(Color.black);
            } else {
                lbl_hclkFreq.setForeground(Color.red);
            }
            lbl_hclkFreq.setText(ValueFormat.format(prescalerFreq, 1));

            // sysTick Freq
            sysTickFreq = prescalerFreq / 2;
            // SysTick runs at half the processor clock, so 300000000 gives 150000000; zero is
            // flagged red.
            if (sysTickFreq == 0) {
                lbl_sysTickFreq.setForeground(Color.red);
            } else {
                lbl_sysTickFreq.setForeground(Color.black);
            }
            lbl_sysTickFreq.setText(ValueFormat.format(sysTickFreq, 1));
            /*mck frequency*/
            lbl_mdiv.setText(Integer.toString(mDiv));
            // MCK is the processor clock divided by the DIV_n master divider. 300000000 / 2 =
            // 150000000 is the largest value shown black; anything above that, or 0, turns all
            // three copies red.
            mckFreq = prescalerFreq / mDiv;
            if (((mckFreq <= 150000000) && (mckFreq != 0))) {
                lbl_mckFreq.setForeground(Color.black);
                lbl_pck_mckFreq.setForeground(Color.black);
                lbl_pcr_mckFreq.setForeground(Color.black);
            } else {
                lbl_mckFreq.setForeground(Color.red);
                lbl_pck_mckFreq.setForeground(Color.red);
                lbl_pcr_mckFreq.setForeground(Color.red);
            }
            lbl_mckFreq.setText(ValueFormat.format(mckFreq, 1));
            lbl_pck_mckFreq.setText(ValueFormat.format(mckFreq, 1));
            lbl_pcr_mckFreq.setText(ValueFormat.format(mckFreq, 1));
            // The three frequencies are written as symbols on every refresh; updateSymbolFreq
            // skips any symbol the database does not define.
            updateSymbolFreq("MASTER_CLOCK_FREQUENCY", mckFreq);
            updateSymbolFreq("CPU_CLOCK_FREQUENCY", prescalerFreq);
            updateSymbolFreq("SYSTICK_CLOCK_FREQUENCY", sysTickFreq);
            /*peripheral and programmable clocks*/
            refreshPeripheralClock(slckFreq, mainCk, upllck, pllack, mckFreq);
            // Both helpers take the frequencies computed above, so they must run last. Each clears
            // and restores _eventsEnabled around its own widget changes.
            refreshProgrammableClock(slckFreq, mainCk, upllck, pllack, mckFreq);

        }
    }

	 /**
	  * Sets the three UPLL labels used on the USB path to one text and their units to another, for
	  * example ? with Hz, or two empty strings.
	  */
	 private void fnsetUSBclock_Frequenies_Label_Settings(String szFrequency, String szHzText) {
		 lbl_upllckdivFreq.setText(szFrequency);
		 lbl_upllckFreq.setText(szFrequency);
		 lbl_usb_upllckFreq.setText(szFrequency);
		 lbl_Hz12.setText(szHzText);
		 lbl_Hz13.setText(szHzText);
		 lbl_Hz24.setText(szHzText);
	 }

	 /**
	  * Thin wrapper around setSelected. When _eventsEnabled is true, the box's item handler still
	  * fires and writes the matching symbol, and it may uncheck a paired box.
	  */
	 private void fnSetCheckBoxStatus(JCheckBox jcheckbox, boolean bStatus)
	 {
		 jcheckbox.setSelected(bStatus);
	 }

	 /**
	  * Fills the I2S clock section for whichever of i2s_sel0 or i2s_sel1 is selected. It picks the
	  * generic clock source, divides it, writes I2Sn_CLOCK_FREQUENCY, and shows the GCLK and
	  * peripheral clock values against a 96 MHz limit. If neither radio is selected, the
	  * per-instance controls stay hidden and no symbol is written.
	  */
	 private void refreshPeripheralClock (long slckFreq, long mainCkFreq, long upllckFreq, long pllackFreq, long mckFreq)
	 {
		 // gclk0Freq and gclk1Freq start at 0, and only the selected instance's value is computed.
		 long pcrInput = 0;
		 long gclk0Freq = 0;
		 long gclk1Freq = 0;
		 // Both spinners are limited to 1 to 256 by their models, so the divisions below never
		 // divide by zero.
		 int pcr0Div = (Integer)pcrDiv0.getValue();
		 int pcr1Div = (Integer)pcrDiv1.getValue();
		 int settings=1;

		 Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
		 Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

		 /* Initial condition */
		 lbl_pcr_slckFreq.setFont(fourteenCalibri);
		 lbl_pcr_mainckFreq.setFont(fourteenCalibri);
		 lbl_pcr_upllckFreq.setFont(fourteenCalibri);
		 lbl_pcr_pllackFreq.setFont(fourteenCalibri);
		 lbl_pcr_mckFreq.setFont(fourteenCalibri);

		 // Cleared so that showing and hiding widgets below is not echoed to the model; the flag
		 // is set back to true at the end of the method.
		 _eventsEnabled = false;
		 // The two sets of I2S controls share bounds in initComponents; hiding both and then
		 // showing the selected set makes them appear as one editor.
		 pcrDiv0.setVisible(false);
		 pcrDiv1.setVisible(false);
		 GCLKEnable0.setVisible(false);
		 GCLKEnable1.setVisible(false);
		 peripheralCLKEnable0.setVisible(false);
		 peripheralCLKEnable1.setVisible(false);
		 peripheralCLK_CSS0.setVisible(false);
		 peripheralCLK_CSS1.setVisible(false);

		 // The three output colours start black, and the checks below may turn them red.
		 lbl_i2sxFreq.setForeground(Color.black);
		 lbl_pmcxFreq.setForeground(Color.black);
		 lbl_gclkxFreq.setForeground(Color.black);

		 // I2S0 uses the GCLK0 source and divider, and it is the only branch that updates the PMC
		 // frequency label.
		 if ( i2s_sel0.isSelected() ) {
			 lbl_pcrx.setText("0");
			 pcrDiv0.setVisible(true);
			 GCLKEnable0.setVisible(true);
			 peripheralCLKEnable0.setVisible(true);
			 peripheralCLK_CSS0.setVisible(true);
			 // Source names match the peripheralCLK_CSS0 items, and the final else covers MCK.
			 if ( peripheralCLK_CSS0.getSelectedItem().equals("SLCK") ) {
				 lbl_pcr_slckFreq.setFont(fourteenCalibriBold);
				 pcrInput = slckFreq;
			 }
			 else if ( peripheralCLK_CSS0.getSelectedItem().equals("MAINCK") ) {
				 lbl_pcr_mainckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mainCkFreq;
			 }
			 else if ( peripheralCLK_CSS0.getSelectedItem().equals("UPLLCKDIV") ) {
				 lbl_pcr_upllckFreq.setFont(fourteenCalibriBold);
				 // With UPLL off, the UPLL labels on the peripheral path show a red ? and pcrInput
				 // becomes 0.
				 if ( ! upllckEnable.isSelected() ) {
					 lbl_upllckdivFreq.setForeground(Color.red);
					 lbl_upllckFreq.setForeground(Color.red);
					 lbl_pcr_upllckFreq.setForeground(Color.red);
					 lbl_upllckdivFreq.setText("?");
					 lbl_upllckFreq.setText("?");
					 lbl_pcr_upllckFreq.setText("?");
					 lbl_Hz12.setText("Hz");
					 lbl_Hz13.setText("Hz");
					 lbl_Hz23.setText("Hz");
					 pcrInput = 0;
				 }
				 else {
					 pcrInput = upllckFreq;
				 }
			 }
			 else if ( peripheralCLK_CSS0.getSelectedItem().equals("PLLACK") ) {
				 lbl_pcr_pllackFreq.setFont(fourteenCalibriBold);
				 // With PLLA off, the PLLA labels on the peripheral path show a red ? and pcrInput
				 // becomes 0.
				 if ( ! pllackEnable.isSelected() ) {
					 lbl_pllackMultFreq.setForeground(Color.red);
					 lbl_pllackFreq.setForeground(Color.red);
					 lbl_pcr_pllackFreq.setForeground(Color.red);
					 lbl_pllackMultFreq.setText("?");
					 lbl_pllackFreq.setText("?");
					 lbl_pcr_pllackFreq.setText("?");
					 lbl_Hz41.setText("Hz");
					 lbl_Hz25.setText("Hz");
					 lbl_Hz28.setText("Hz");
					 pcrInput = 0;
				 }
				 else {
					 pcrInput = pllackFreq;
				 }
			 }
			 else {
				 // MCK comes unchanged from refreshTextLabels.
				 lbl_pcr_mckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mckFreq;
			 }

			 // The divider label on the diagram shows the active instance's divider.
			 lbl_pcrdiv.setText(Integer.toString(pcr0Div));
			 // For example, MCK 150000000 with divider 2 gives 75000000, and UPLLCK 240000000 with
			 // divider 3 gives 80000000, both under the 96 MHz limit.
			 gclk0Freq = (pcrInput/pcr0Div);
			 lbl_gclkxFreq.setText(ValueFormat.format(gclk0Freq, settings));
			 // Written even when GCLK0 is disabled, so the symbol always follows the divided
			 // source.
			 updateSymbolFreq("I2S0_CLOCK_FREQUENCY", gclk0Freq);

			 // The GCLK value and its unit are shown only while GCLK0 is enabled; otherwise its
			 // message is cleared and both are hidden.
			 if ( GCLKEnable0.isSelected() ) {
				 lbl_gclkxFreq.setVisible(true);
				 lbl_Hz38.setVisible(true);
				 // A GCLK above 96000000, or equal to 0, turns red and shows the message; exactly
				 // 96000000 passes.
				 if ( (gclk0Freq > 96000000) || (gclk0Freq == 0L) ) {
					 lbl_gclkxFreq.setForeground(Color.red);
					 gClkError.setText("Maximum frequency for I2S is 96 MHz");
				 }
				 else {
					 lbl_gclkxFreq.setForeground(Color.black);
					 gClkError.setText("");
				 }
			 }
			 else {
				 gClkError.setText("");
				 lbl_gclkxFreq.setVisible(false);
				 lbl_Hz38.setVisible(false);
			 }

			 // The peripheral-clock path and the PMC label both show MCK itself, not the divided
			 // GCLK.
			 lbl_i2sxFreq.setText(ValueFormat.format(mckFreq, settings));
			 lbl_pmcxFreq.setText(ValueFormat.format(mckFreq, settings));
			 // The PMC label shows MCK only if at least one module was selected through
			 // setPCKClockModule. It turns red above 150 MHz or at 0.
			 if ( ! _pmcModules.isEmpty() ) {
				 lbl_pmcxFreq.setVisible(true);
				 lbl_Hz42.setVisible(true);
				 if ( (mckFreq >  150000000) || (mckFreq == 0L) ) {
					 lbl_pmcxFreq.setForeground(Color.red);
				 }
				 else {
					 lbl_pmcxFreq.setForeground(Color.black);
				 }
			 }
			 else {
				 lbl_pmcxFreq.setVisible(false);
				 lbl_Hz42.setVisible(false);
			 }

			 // With the peripheral clock enabled, MCK above 96 MHz or equal to 0 is flagged. With
			 // the initial settings MCK is 150000000, so it is red and the message suggests GCLK
			 // instead.
			 if (peripheralCLKEnable0.isSelected() ) {
				 lbl_i2sxFreq.setVisible(true);
				 lbl_Hz37.setVisible(true);
				 if ( (mckFreq > 96000000) || (mckFreq == 0L) ) {
					 lbl_i2sxFreq.setForeground(Color.red);
					 peripheralClkError.setText("PCK frequency is higher than 96 MHz, select GCLK as clock source for I2S");
				 }
				 else {
					 lbl_i2sxFreq.setForeground(Color.black);
					 peripheralClkError.setText("");
				 }
			 }
			 else {
				 peripheralClkError.setText("");
				 lbl_i2sxFreq.setVisible(false);
				 lbl_Hz37.setVisible(false);
			 }
		 }
		 else if ( i2s_sel1.isSelected() ) {
			 // I2S1 repeats the I2S0 steps with the GCLK1 controls and symbol. It does not change
			 // the PMC label's text or visibility; that label only gets the black colour reset
			 // above.
			 lbl_pcrx.setText("1");
			 pcrDiv1.setVisible(true);
			 GCLKEnable1.setVisible(true);
			 peripheralCLKEnable1.setVisible(true);
			 peripheralCLK_CSS1.setVisible(true);
			 // Source names match the peripheralCLK_CSS1 items, and the final else covers MCK.
			 if ( peripheralCLK_CSS1.getSelectedItem().equals("SLCK") ) {
				 lbl_pcr_slckFreq.setFont(fourteenCalibriBold);
				 pcrInput = slckFreq;
			 }
			 else if ( peripheralCLK_CSS1.getSelectedItem().equals("MAINCK") ) {
				 lbl_pcr_mainckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mainCkFreq;
			 }
			 else if ( peripheralCLK_CSS1.getSelectedItem().equals("UPLLCKDIV") ) {
				 lbl_pcr_upllckFreq.setFont(fourteenCalibriBold);
				 if ( ! upllckEnable.isSelected() ) {
					 lbl_upllckdivFreq.setForeground(Color.red);
					 lbl_upllckFreq.setForeground(Color.red);
					 lbl_pcr_upllckFreq.setForeground(Color.red);
					 lbl_upllckdivFreq.setText("?");
					 lbl_upllckFreq.setText("?");
					 lbl_pcr_upllckFreq.setText("?");
					 lbl_Hz12.setText("Hz");
					 lbl_Hz13.setText("Hz");
					 lbl_Hz23.setText("Hz");
					 pcrInput = 0L;
				 }
				 else {
					 pcrInput = upllckFreq;
				 }
			 }
			 else if ( peripheralCLK_CSS1.getSelectedItem().equals("PLLACK") ) {
				 lbl_pcr_pllackFreq.setFont(fourteenCalibriBold);
				 if ( ! pllackEnable.isSelected() ) {
					 lbl_pllackMultFreq.setForeground(Color.red);
					 lbl_pllackFreq.setForeground(Color.red);
					 lbl_pcr_pllackFreq.setForeground(Color.red);
					 lbl_pllackMultFreq.setText("?");
					 lbl_pllackFreq.setText("?");
					 lbl_pcr_pllackFreq.setText("?");
					 lbl_Hz41.setText("Hz");
					 lbl_Hz25.setText("Hz");
					 lbl_Hz28.setText("Hz");
					 pcrInput = 0L;
				 }
				 else {
					 pcrInput = pllackFreq;
				 }
			 }
			 else {
				 lbl_pcr_mckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mckFreq;
			 }

			 lbl_pcrdiv.setText(Integer.toString(pcr1Div));
			 // The same rule as GCLK0; for example, MAINCK 12000000 / 4 gives 3000000.
			 gclk1Freq = (pcrInput/pcr1Div);
			 lbl_gclkxFreq.setText(ValueFormat.format(gclk1Freq, settings));
			 // Written even when GCLK1 is disabled.
			 updateSymbolFreq("I2S1_CLOCK_FREQUENCY", gclk1Freq);

			 // Visibility and the 96 MHz check follow GCLK1's own enable box.
			 if ( GCLKEnable1.isSelected() ) {
				 lbl_gclkxFreq.setVisible(true);
				 lbl_Hz38.setVisible(true);
				 if ( (gclk1Freq > 96000000) || (gclk1Freq == 0L) ) {
					 lbl_gclkxFreq.setForeground(Color.red);
					 gClkError.setText("Maximum frequency for I2S is 96 MHz");
				 }
				 else {
					 lbl_gclkxFreq.setForeground(Color.black);
					 gClkError.setText("");
				 }
			 }
			 else {
				 gClkError.setText("");
				 lbl_gclkxFreq.setVisible(false);
				 lbl_Hz38.setVisible(false);
			 }

			 // The same 96 MHz check on MCK for the I2S1 peripheral clock path.
			 if (peripheralCLKEnable1.isSelected() ) {
				 lbl_i2sxFreq.setVisible(true);
				 lbl_Hz37.setVisible(true);
				 if ( (mckFreq > 96000000) || (mckFreq == 0L) ) {
					 lbl_i2sxFreq.setForeground(Color.red);
					 peripheralClkError.setText("PCK frequency is higher than 96MHz, select GCLK as clock source for I2S");
				 }
				 else {
					 lbl_i2sxFreq.setForeground(Color.black);
					 peripheralClkError.setText("");
				 }
			 }
			 else {
				 peripheralClkError.setText("");
				 lbl_i2sxFreq.setVisible(false);
				 lbl_Hz37.setVisible(false);
			 }
			 lbl_i2sxFreq.setText(ValueFormat.format(mckFreq, settings));
		 }

		 // Lets the user's next edits reach the model again.
		 _eventsEnabled = true;
	 }

    /*
     * Refreshes the programmable clock (PCK) section: reads the selected PCK source and
     * divider, updates the labels and frequencies, and shows or hides the related controls.
     */
    private void refreshProgrammableClock(long slckFreq, long mainCkFreq, long upllckFreq, long pllackFreq,
            long mckFreq) {
        // Fonts are reset as in the other sections, and the selected branch below makes its source
        // bold.
        Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);
        int settings = 1;
        long pckInput = 0;// Sources

        // Programmable_clock
        int pck0Div = (int) pckDiv0.getValue();
        // All eight dividers are read up front, although only the selected one is used. Each
        // spinner is limited to 1 to 256, so no division below is by zero.
        int pck1Div = (int) pckDiv1.getValue();
        int pck2Div = (int) pckDiv2.getValue();
        int pck3Div = (int) pckDiv3.getValue();
        int pck4Div = (int) pckDiv4.getValue();
        int pck5Div = (int) pckDiv5.getValue();
        int pck6Div = (int) pckDiv6.getValue();
        int pck7Div = (int) pckDiv7.getValue();

        // Only the selected PCK's value is computed; the others stay 0, and no symbol is written
        // for them.
        long pb0Freq = 0;
        long pb1Freq = 0;
        long pb2Freq = 0;
        long pb3Freq = 0;
        long pb4Freq = 0;
        long pb5Freq = 0;
        long pb6Freq = 0;
        long pb7Freq = 0;

        // Every source label goes back to plain, so only the selected PCK's source ends up bold.
        lbl_pck_slckFreq.setFont(fourteenCalibri);
        lbl_pck_mainckFreq.setFont(fourteenCalibri);
        lbl_pck_upllckFreq.setFont(fourteenCalibri);
        lbl_pck_pllackFreq.setFont(fourteenCalibri);
        lbl_pck_mckFreq.setFont(fourteenCalibri);

        // disable all events
        this._eventsEnabled = false;

        // The divider, enable and source widgets of all eight PCKs share bounds. Hiding every set
        // and showing only the selected index makes the panel look like a single PCK editor.
        pckDiv0.setVisible(false);
        pckDiv1.setVisible(false);
        pckDiv2.setVisible(false);
        pckDiv3.setVisible(false);
        pckDiv4.setVisible(false);
        pckDiv5.setVisible(false);
        pckDiv6.setVisible(false);
        pckDiv7.setVisible(false);

        // Enable boxes are hidden with the same scheme.
        pckEnable0.setVisible(false);
        pckEnable1.setVisible(false);
        pckEnable2.setVisible(false);
        pckEnable3.setVisible(false);
        pckEnable4.setVisible(false);
        pckEnable5.setVisible(false);
        pckEnable6.setVisible(false);
        pckEnable7.setVisible(false);

        // Source selectors are hidden with the same scheme.
        programmableCLK_CSS0.setVisible(false);
        programmableCLK_CSS1.setVisible(false);
        programmableCLK_CSS2.setVisible(false);
        programmableCLK_CSS3.setVisible(false);
        programmableCLK_CSS4.setVisible(false);
        programmableCLK_CSS5.setVisible(false);
        programmableCLK_CSS6.setVisible(false);
        programmableCLK_CSS7.setVisible(false);

        // Reset before the selected branch decides between black and red.
        lbl_pckxFreq.setForeground(Color.BLACK);

        // PCK0. Every branch follows the same steps: show its own widgets, set the peripherals
        // text, and pick the source frequency, which is 0 for a disabled PLL. It then divides by
        // its spinner, writes PCKn_CLOCK_FREQUENCY, shows the value only if enabled, and colours
        // it red when 0.
        if (pck_sel0.isSelected()) {
            lbl_pckx.setText("0");
            pckDiv0.setVisible(true);
            pckEnable0.setVisible(true);
            programmableCLK_CSS0.setVisible(true);
            // Fixed text shown in the read-only peripherals field for this PCK.
            pckPeripherals.setText("GPIO: PCK0 pin");

            // Item names match programmableCLK_CSS0's list, and the final else is MCK.
            if (programmableCLK_CSS0.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS0.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS0.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                // With UPLL off, the UPLL labels on the PCK input show a red ? and the input is 0.
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS0.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                // With PLLA off, the PLLA labels on the PCK input show a red ? and the input is 0.
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                // MCK is the value computed in refreshTextLabels after the master divider.
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            // The diagram's divider label shows the selected PCK's divider.
            lbl_pckdiv.setText(Integer.toString(pck0Div));

            // Integer division: MCK 150000000 / 3 = 50000000, and SLCK 32768 / 256 = 128.
            pb0Freq = (pckInput / pck0Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb0Freq, settings));
            // Written whether or not PCK0 is enabled.
            this.updateSymbolFreq("PCK0_CLOCK_FREQUENCY", pb0Freq);

            // Visibility follows the enable box only; the value is still computed and stored.
            if (pckEnable0.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            // Only zero is flagged; no upper limit is checked for programmable clocks.
            if (pb0Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel1.isSelected()) {

            // PCK1 repeats the PCK0 steps with its own divider, enable box, source selector and
            // symbol.
            lbl_pckx.setText("1");
            pckDiv1.setVisible(true);
            pckEnable1.setVisible(true);
            programmableCLK_CSS1.setVisible(true);
            pckPeripherals.setText("GPIO: PCK1 pin");
            // The same source selection as PCK0, read from programmableCLK_CSS1.
            if (programmableCLK_CSS1.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS1.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS1.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);

                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS1.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }
            lbl_pckdiv.setText(Integer.toString(pck1Div));
            // For example, MAINCK 12000000 / 4 gives 3000000.
            pb1Freq = (pckInput / pck1Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb1Freq, settings));

            // Written even when PCK1 is disabled.
            this.updateSymbolFreq("PCK1_CLOCK_FREQUENCY", pb1Freq);

            if (pckEnable1.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            // As for PCK0, only a zero result is flagged.
            if (pb1Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel2.isSelected()) {
            // PCK2 repeats the same steps with its own widgets and the PCK2 symbol.
            lbl_pckx.setText("2");
            pckDiv2.setVisible(true);
            pckEnable2.setVisible(true);
            programmableCLK_CSS2.setVisible(true);
            // The peripherals field names the PCK2 pin.
            pckPeripherals.setText("GPIO: PCK2 pin");
            if (programmableCLK_CSS2.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS2.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS2.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);

                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS2.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck2Div));
            // For example, PLLA 300000000 / 10 gives 30000000.
            pb2Freq = (pckInput / pck2Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb2Freq, settings));

            // Written whether or not PCK2 is enabled.
            this.updateSymbolFreq("PCK2_CLOCK_FREQUENCY", pb2Freq);

            if (pckEnable2.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (pb2Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel3.isSelected()) {
            // PCK3 repeats the same steps with its own widgets and symbol.
            lbl_pckx.setText("3");
            pckDiv3.setVisible(true);
            pckEnable3.setVisible(true);
            programmableCLK_CSS3.setVisible(true);
            // For this index the peripherals field shows ETM instead of a pin name.
            pckPeripherals.setText("ETM");

            if (programmableCLK_CSS3.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS3.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS3.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);

                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS3.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck3Div));

            // For example, UPLLCK 480000000 / 8 gives 60000000.
            pb3Freq = (pckInput / pck3Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb3Freq, settings));

            this.updateSymbolFreq("PCK3_CLOCK_FREQUENCY", pb3Freq);

            if (pckEnable3.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            // A disabled PLL source yields 0 here, which is the only case turned red.
            if (pb3Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel4.isSelected()) {
            // PCK4 repeats the same steps with its own widgets and symbol.
            lbl_pckx.setText("4");
            pckDiv4.setVisible(true);
            pckEnable4.setVisible(true);
            programmableCLK_CSS4.setVisible(true);
            // For this index the peripherals field shows UARTx/USARTx.
            pckPeripherals.setText("UARTx/USARTx");

            if (programmableCLK_CSS4.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS4.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS4.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS4.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }
            lbl_pckdiv.setText(Integer.toString(pck4Div));

            // For example, MCK 150000000 / 150 gives 1000000.
            pb4Freq = (pckInput / pck4Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb4Freq, settings));

            this.updateSymbolFreq("PCK4_CLOCK_FREQUENCY", pb4Freq);

            // The value and unit are hidden while PCK4's enable box is clear.
            if (pckEnable4.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb4Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel5.isSelected()) {
            // PCK5 repeats the same steps with its own widgets and symbol.
            lbl_pckx.setText("5");
            pckDiv5.setVisible(true);
            pckEnable5.setVisible(true);
            programmableCLK_CSS5.setVisible(true);
            // For this index the peripherals field shows CANx.
            pckPeripherals.setText("CANx");

            if (programmableCLK_CSS5.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS5.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS5.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS5.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck5Div));

            // For example, MAINCK 16000000 / 2 gives 8000000.
            pb5Freq = (pckInput / pck5Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb5Freq, settings));

            this.updateSymbolFreq("PCK5_CLOCK_FREQUENCY", pb5Freq);

            if (pckEnable5.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            // Zero only: no upper limit is checked here.
            if (pb5Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel6.isSelected()) {
            // PCK6 repeats the same steps with its own widgets and symbol.
            lbl_pckx.setText("6");
            pckDiv6.setVisible(true);
            pckEnable6.setVisible(true);
            programmableCLK_CSS6.setVisible(true);
            // For this index the peripherals field shows TCx.
            pckPeripherals.setText("TCx");

            if (programmableCLK_CSS6.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS6.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS6.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS6.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }
            lbl_pckdiv.setText(Integer.toString(pck6Div));
            // For example, SLCK 32000 / 1 stays 32000.
            pb6Freq = (pckInput / pck6Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb6Freq, settings));

            this.updateSymbolFreq("PCK6_CLOCK_FREQUENCY", pb6Freq);

            // Visibility follows PCK6's enable box.
            if (pckEnable6.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb6Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel7.isSelected()) {
            // PCK7 repeats the same steps with its own widgets and symbol.
            lbl_pckx.setText("7");
            pckDiv7.setVisible(true);
            pckEnable7.setVisible(true);
            programmableCLK_CSS7.setVisible(true);
            // For this index the peripherals field shows TC0.
            pckPeripherals.setText("TC0");
            if (programmableCLK_CSS7.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS7.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS7.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS7.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck7Div));

            // For example, PLLA 300000000 / 256 gives 1171875.
            pb7Freq = (pckInput / pck7Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb7Freq, settings));

            this.updateSymbolFreq("PCK7_CLOCK_FREQUENCY", pb7Freq);

            if (pckEnable7.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            // After this branch the event flag is restored, so later user edits reach the model
            // again.
            if (pb7Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        }
        // enable all events
        this._eventsEnabled = true;
    }

    // Picks the divider (1..16) that brings the input frequency closest to 48 MHz.
    private int recalculateUSBFreqencies(long inputFreq) {

        // Brute-force search over dividers 1 to 16 for the one whose quotient lies nearest 48 MHz;
        // refreshTextLabels uses it for the USB FS divider.
        int _pllidivEstimate = 0;
        int inputDivider = 0;
        double tempFrequency = 0;
        double closestFrequency = 0;
        // 48 × 1000 × 1000 is evaluated in int arithmetic and fits easily (48000000), then widens
        // to long.
        long targetFrequencyLong = 48 * 1000 * 1000;
        double targetFrequency = targetFrequencyLong;

        // Every divider is tried in increasing order, using floating-point quotients, so 300000000
        // / 7 is about 42857142.86 rather than a truncated value.
        for (int iDiv = 1; iDiv <= 16; iDiv++) {
            inputDivider = iDiv;
            tempFrequency = ((double) inputFreq) / inputDivider;
            // The first divider is always accepted because closestFrequency starts at 0; after
            // that a strictly smaller distance is needed, so on a tie the smaller divider wins. If
            // inputFreq is 0, every quotient is 0 and closestFrequency stays 0, so each divider
            // replaces the last and the loop ends on 16.
            if ((closestFrequency == 0) || ((Math.abs(targetFrequency - tempFrequency) < (Math.abs(targetFrequency - closestFrequency))))) {
                closestFrequency = tempFrequency;
                _pllidivEstimate = inputDivider;
            }
        }
        double percentError = Math.abs(closestFrequency - targetFrequency) / targetFrequency;
        percentError = percentError * 100;

        // For example, 300000000 gives 6 (50000000, which is 2000000 away) over 7 (about 5.14
        // million away). 240000000 gives exactly 5. 32000 gives 1, because every quotient is below
        // the target and dividing further only moves away.
        return _pllidivEstimate;
    }

    /**
     * Writes a frequency symbol only if the core component already defines it. The value is the
     * decimal string of freq cast to int; for example, 150000000 becomes "150000000".
     */
    private void updateSymbolFreq(String symName, long freq) {
        // A null lookup means this project has no such symbol, and the method returns without
        // writing.
        Symbol sym = dataBase.getComponentManager().getSymbolByID(null, "core", symName);
        if (sym == null)
            return;
        // Sets the user value, as opposed to updating through _model.updateSymbol as the control
        // handlers do.
        dataBase.getComponentManager().setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }


    /**
     * Each *_set method here copies a symbol value into a control, and each swallows exceptions,
     * leaving the control as it was. They neither refresh labels nor check _eventsEnabled. When a
     * value actually changes, the control's handler fires and, while _eventsEnabled is true,
     * writes it back to the model. This setter turns the Hz symbol into whole MHz by removing the
     * six-zero run, so 16000000 becomes 16.
     */
    public void mainclkxtal_set(String val) {
        try {
            mainckInputFreq.setValue(Integer.parseInt(val.replace("000000", "")));
        } catch (Exception e) {
        }
    }

    /**
     * The symbol holds Hz, which goes straight into the slow crystal spinner; non-numeric text
     * fails in parseInt and is ignored.
     */
    public void slowclkxtal_set(String val) {
        try {
            slckInputFreq.setValue(Integer.parseInt(val));
        } catch (Exception e) {
        }
    }

    /**
     * Any value containing true selects Main Crystal, and everything else, including false,
     * selects Main RC. A null value throws inside the try and is swallowed.
     */
    public void moscsel_set(String val) {
        try {
            if (val.contains("true"))
                moscsel.setSelectedItem("Main Crystal");
            else
                moscsel.setSelectedItem("Main RC");
        } catch (Exception e) {
        }
    }

    /**
     * Maps the _4_MHz and _8_MHz symbol values to combo items; any other value, including _12_MHz,
     * selects 12. This is the inverse of mainRCinputItemStateChanged.
     */
    public void moscrcf_set(String val) {
        try {
            if (val.equals("_4_MHz"))
                mainRCinput.setSelectedItem("4");
            else if (val.equals("_8_MHz"))
                mainRCinput.setSelectedItem("8");
            else
                mainRCinput.setSelectedItem("12");
        } catch (Exception e) {
        }
    }

    /**
     * Null is ignored; otherwise only the exact text true checks the bypass box, and any other
     * text clears it.
     */
    public void moscxtby_set(String sym) {
        if (sym == null)
            return;
        try {
            mainckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * Same rule for the main RC enable box: only exactly true checks it.
     */
    public void moscrcen_set(String sym) {
        if (sym == null)
            return;
        try {
            moscRCEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * Same rule for the main crystal enable box; checking it through this setter also clears
     * bypass via its handler while events are enabled.
     */
    public void moscxten_set(String sym) {
        if (sym == null)
            return;
        try {
            mosCrystalEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * Parses the cycle count as a double to match the spinner's double model; for example, 64
     * becomes 64.0.
     */
    public void moscxtst_set(String val) {
        try {
            double value = Double.parseDouble(val);
            double startUpMsec = ((value * 8.0) / 32768.0) * 1000;
            // The spinner change fires startupTimeStateChanged, which writes the value back
            // without the .0 suffix while events are enabled.
            startupTime.setValue(value);
            DecimalFormat df = new DecimalFormat("#0.00");
        } catch (Exception e) {
        }
    }

    /**
     * Slow oscillator bypass follows the same null-check and exact-true rule.
     */
    public void oscbypass_set(String sym) {
        if (sym == null)
            return;
        try {
            slckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * Only exactly true selects Crystal; any other text selects Slow RC.
     */
    public void xtalsel_set(String val) {
        try {
            if (val.equals("true"))
                xtalsel.setSelectedItem("Crystal");
            else
                xtalsel.setSelectedItem("Slow RC");
        } catch (Exception e) {
        }
    }

    /**
     * PLLA enable follows the exact-true rule; unchecking it later locks the PLLA spinners during
     * refresh.
     */
    public void pllaEnable_set(String sym) {
        if (sym == null)
            return;
        try {
            pllackEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * The DIV_ prefix is stripped if present, so DIV_3 becomes 3, and a bare number also works.
     */
    public void pllaDiv_set(String val) {
        try {
            plldiv.setValue(Integer.parseInt(val.replace("DIV_", "")));
        } catch (Exception e) {
        }
    }

    /**
     * The MUL_ prefix is stripped in the same way, so MUL_24 becomes 24.
     */
    public void pllaMul_set(String val) {
        try {
            pllmult.setValue(Integer.parseInt(val.replace("MUL_", "")));
        } catch (Exception e) {
        }
    }

    /**
     * mapMCKR_CSS turns the symbol name into a combo item; for example, MAIN_CLK selects MAINCK. A
     * non-editable JComboBox keeps its selection when given an object not in its list.
     */
    public void mckrCSS_set(String val) {
        try {
            mainCLK_CSS.setSelectedItem(mapMCKR_CSS(val));
        } catch (Exception e) {
        }
    }

    /**
     * CLK_ in the symbol becomes DIV_ in the combo, so CLK_4 selects DIV_4;
     * mainPrescalarDividerItemStateChanged does the reverse.
     */
    public void mckrPRES_set(String val) {
        try {
            mainPrescalarDivider.setSelectedItem(val.replace("CLK_", "DIV_"));
        } catch (Exception e) {
        }
    }

    /**
     * mapMasterClkDiv turns the symbol into a combo item; for example, PCK_DIV2 selects DIV_2.
     */
    public void mckrMDIV_set(String val) {
        try {
            mdiv.setSelectedItem(mapMasterClkDiv(val));
        } catch (Exception e) {
        }
    }

    // Translates between symbol values and combo box items, in both directions.
    private String mapMasterClkDiv(String val) {
        // Unrecognised input in either direction falls back to DIV_2.
        String div = "DIV_2";
        // The first four cases map symbol values to combo items, and the last four map items back
        // to symbol values. The two sets of names are disjoint, so one switch serves both
        // directions; EQ_PCK pairs with DIV_1.
        switch (val) {
            case "EQ_PCK": {
                div = "DIV_1";
                break;
            }
            case "PCK_DIV2": {
                div = "DIV_2";
                break;
            }
            case "PCK_DIV3": {
                div = "DIV_3";
                break;
            }
            case "PCK_DIV4": {
                div = "DIV_4";
                break;
            }
            case "DIV_1": {
                div = "EQ_PCK";
                break;
            }
            case "DIV_2": {
                div = "PCK_DIV2";
                break;
            }
            case "DIV_3": {
                div = "PCK_DIV3";
                break;
            }
            case "DIV_4": {
                div = "PCK_DIV4";
                break;
            }
        }
        return div;
    }

    // Translates clock source names between symbol values, combo box items and indices.
    private String mapMCKR_CSS(String val) {
        // Unrecognised input falls back to PLLA_CLK.
        String rc = "PLLA_CLK";
        // Symbol names such as SLOW_CLK map to combo items such as SLCK and back again; MCK maps
        // to itself in both directions.
        switch (val) {
            case "PLLACK": {
                rc = "PLLA_CLK";
                break;
            }
            case "SLCK": {
                rc = "SLOW_CLK";
                break;
            }
            case "MAINCK": {
                rc = "MAIN_CLK";
                break;
            }
            case "UPLLCKDIV": {
                rc = "UPLL_CLK";
                break;
            }
            case "MCK": {
                rc = "MCK";
                break;
            }
            case "PLLA_CLK": {
                rc = "PLLACK";
                break;
            }
            case "SLOW_CLK": {
                rc = "SLCK";
                break;
            }
            case "MAIN_CLK": {
                rc = "MAINCK";
                break;
            }
            case "UPLL_CLK": {
                rc = "UPLLCKDIV";
                break;
            }
            // Numeric index strings 0 to 4 map to symbol names, not to combo items; for example, 1
            // gives MAIN_CLK and 4 gives MCK.
            case "0": {
                rc = "SLOW_CLK";
                break;
            }
            case "1": {
                rc = "MAIN_CLK";
                break;
            }
            case "2": {
                rc = "PLLA_CLK";
                break;
            }
            case "3": {
                rc = "UPLL_CLK";
                break;
            }
            case "4": {
                rc = "MCK";
                break;
            }
        }
        return rc;
    }

    /**
     * UPLL enable follows the null-check and exact-true rule.
     */
    public void upllen_set(String sym) {
        if (sym == null)
            return;
        try {
            upllckEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * true selects DIV_2 and anything else selects DIV_1. This is the mirror of
     * uplldivItemStateChanged, which writes y for DIV_2.
     */
    public void mckrUpllDIV2_set(String val) {
        try {
            uplldiv.setSelectedItem(val.equals("true") ? "DIV_2" : "DIV_1");
        } catch (Exception e) {
        }
    }

    /**
     * Only the label text changes; the next refreshTextLabels overwrites it with its own
     * recalculated divider.
     */
    public void usbDiv_set(String val) {
        try {
            lbl_usbdiv.setText(val);
        } catch (Exception e) {
        }
    }


    /**
     * The USB clock enable follows the exact-true rule; refresh then shows or hides the FS
     * frequency accordingly.
     */
    public void usbClkEnable_set(String sym) {
        if (sym == null)
            return;
        try {
            usbEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    /**
     * mapUSBS turns the symbol name into a combo item; for example, UPLL_CLK selects UPLLCKDIV.
     */
    public void usbs_set(String val) {
        try {
            usbs.setSelectedItem(mapUSBS(val));
        } catch (Exception e) {
        }
    }

    /**
     * The same two-way scheme as mapMCKR_CSS for the USB source. PLLACK and UPLLCKDIV map to
     * symbol names and back, 0 and 1 give symbol names, and anything else gives PLLA_CLK.
     */
    private String mapUSBS(String val) {
        String rc = "PLLA_CLK";
        switch (val) {
            case "PLLACK": {
                rc = "PLLA_CLK";
                break;
            }
            case "UPLLCKDIV": {
                rc = "UPLL_CLK";
                break;
            }
            case "PLLA_CLK": {
                rc = "PLLACK";
                break;
            }
            case "UPLL_CLK": {
                rc = "UPLLCKDIV";
                break;
            }
            case "0": {
                rc = "PLLA_CLK";
                break;
            }
            case "1": {
                rc = "UPLL_CLK";
                break;
            }

        }
        return rc;
    }


    /**
     * Routes by symbol id to one of the two peripheral clock enable boxes; other ids are ignored.
     */
    public void pcrEnable_set(String pcrId, String sym) {
        if (sym == null)
            return;
        try {
            switch (pcrId) {
                case "PMC_PCR_EN0": {
                    peripheralCLKEnable0.setSelected(sym.equals("true"));
                    break;
                }

                case "PMC_PCR_EN1": {
                    peripheralCLKEnable1.setSelected(sym.equals("true"));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Routes by symbol id to one of the two GCLK enable boxes; checking one through here also
     * clears the paired peripheral clock box via its handler when events are enabled.
     */
    public void gclkEnable_set(String gclkId, String sym) {
        if (sym == null)
            return;
        try {
            switch (gclkId) {
                case "PMC_PCR_GCLK0EN": {
                    GCLKEnable0.setSelected(sym.equals("true"));
                    break;
                }

                case "PMC_PCR_GCLK1EN": {
                    GCLKEnable1.setSelected(sym.equals("true"));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sets the divider spinner of the named GCLK from numeric text.
     */
    public void gclkDiv_set(String gclkDiv, String val) {
        try {
            // An empty value returns early rather than reaching parseInt; a null value throws
            // inside the try and is swallowed.
            if (val.isEmpty()) {
                return;
            }
            switch (gclkDiv) {
                case "PMC_PCR_GCLK0DIV": {
                    pcrDiv0.setValue(Integer.parseInt(val));
                    break;
                }

                case "PMC_PCR_GCLK1DIV": {
                    pcrDiv1.setValue(Integer.parseInt(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The value is an index into peripheralCLK_CSSn, whose items are SLCK, MAINCK, PLLACK,
     * UPLLCKDIV and MCK, so 2 selects PLLACK. This matches the index the CSS handlers write.
     */
    public void gclkcss_set(String gclkcss, String val) {
        try {
            switch (gclkcss) {
                case "PMC_PCR_GCLK0CSS": {
                    // JComboBox.setSelectedIndex throws IllegalArgumentException for an index
                    // outside -1 to 4 here, and that exception is swallowed.
                    peripheralCLK_CSS0.setSelectedIndex(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCR_GCLK1CSS": {
                    peripheralCLK_CSS1.setSelectedIndex(Integer.parseInt(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Routes by symbol id to one of the eight PCK enable boxes, using the exact-true rule.
     */
    public void scerPck_set(String symID, String sym) {
        if (sym == null)
            return;
        try {
            switch (symID) {
                case "PMC_SCER_PCK0": {
                    pckEnable0.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK1": {
                    pckEnable1.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK2": {
                    pckEnable2.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK3": {
                    pckEnable3.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK4": {
                    pckEnable4.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK5": {
                    pckEnable5.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK6": {
                    pckEnable6.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK7": {
                    pckEnable7.setSelected(sym.equals("true"));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses mapMCKR_CSS like the master clock; for example, UPLL_CLK selects UPLLCKDIV on the named
     * PCK's selector.
     */
    public void pckcss_set(String pckcss, String val) {
        try {
            switch (pckcss) {
                case "PMC_PCK0_CSS": {
                    programmableCLK_CSS0.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK1_CSS": {
                    programmableCLK_CSS1.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK2_CSS": {
                    programmableCLK_CSS2.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK3_CSS": {
                    programmableCLK_CSS3.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK4_CSS": {
                    programmableCLK_CSS4.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK5_CSS": {
                    programmableCLK_CSS5.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK6_CSS": {
                    programmableCLK_CSS6.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK7_CSS": {
                    programmableCLK_CSS7.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Routes by symbol id to one of the eight PCK divider spinners.
     */
    public void pckpres_set(String pckDiv, String val) {
        try {
            // An empty value returns early, so parseInt never sees an empty string here.
            if (val.isEmpty()) {
                return;
            }
            switch (pckDiv) {
                case "PMC_PCK0_PRES": {
                    pckDiv0.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK1_PRES": {
                    pckDiv1.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK2_PRES": {
                    pckDiv2.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK3_PRES": {
                    pckDiv3.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK4_PRES": {
                    pckDiv4.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK5_PRES": {
                    pckDiv5.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK6_PRES": {
                    pckDiv6.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK7_PRES": {
                    pckDiv7.setValue(Integer.parseInt(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates every widget and places it on jLayeredPane1 with absolute bounds over the background
     * image. It also sets the initial models and texts and wires listeners to the handler methods
     * further down. The constructor calls it once, before grouping the radios.
     */
    private void initComponents() {

        // The groups are created first so the radios added near the end of this method can join
        // them.
        pckButtonGroup = new javax.swing.ButtonGroup();
        i2sButtonGroup = new javax.swing.ButtonGroup();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        // The line labels are thin bordered labels placed as connector strokes on the diagram.
        line1 = new javax.swing.JLabel();
        line2 = new javax.swing.JLabel();
        line3 = new javax.swing.JLabel();
        line4 = new javax.swing.JLabel();
        line5 = new javax.swing.JLabel();
        line6 = new javax.swing.JLabel();
        line7 = new javax.swing.JLabel();
        line8 = new javax.swing.JLabel();
        line9 = new javax.swing.JLabel();
        line10 = new javax.swing.JLabel();
        line11 = new javax.swing.JLabel();
        line12 = new javax.swing.JLabel();
        line13 = new javax.swing.JLabel();
        line14 = new javax.swing.JLabel();
        pcrDiv0 = new javax.swing.JSpinner();
        pcrDiv1 = new javax.swing.JSpinner();
        peripheralCLK_CSS0 = new javax.swing.JComboBox<>();
        peripheralCLK_CSS1 = new javax.swing.JComboBox<>();
        lbl_pcrdiv = new javax.swing.JLabel();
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
        lbl_pcr_slckFreq = new javax.swing.JLabel();
        lbl_Hz16 = new javax.swing.JLabel();
        lbl_pcr_mainckFreq = new javax.swing.JLabel();
        lbl_Hz19 = new javax.swing.JLabel();
        peripheralCLKEnable0 = new javax.swing.JCheckBox();
        peripheralCLKEnable1 = new javax.swing.JCheckBox();
        GCLKEnable0 = new javax.swing.JCheckBox();
        GCLKEnable1 = new javax.swing.JCheckBox();
        lbl_pcr_upllckFreq = new javax.swing.JLabel();
        lbl_Hz23 = new javax.swing.JLabel();
        lbl_pcr_pllackFreq = new javax.swing.JLabel();
        lbl_Hz28 = new javax.swing.JLabel();
        lbl_pcr_mckFreq = new javax.swing.JLabel();
        lbl_Hz32 = new javax.swing.JLabel();
        lbl_pckx = new javax.swing.JLabel();
        lbl_pcrx = new javax.swing.JLabel();
        lbl_i2sxFreq = new javax.swing.JLabel();
        lbl_Hz37 = new javax.swing.JLabel();
        pcrTab = new javax.swing.JTabbedPane();
        i2s0 = new javax.swing.JLabel();
        i2s1 = new javax.swing.JLabel();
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
        lbl_pck_upllckFreq = new javax.swing.JLabel();
        lbl_Hz22 = new javax.swing.JLabel();
        lbl_pck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz27 = new javax.swing.JLabel();
        lbl_pck_mckFreq = new javax.swing.JLabel();
        lbl_Hz31 = new javax.swing.JLabel();
        lbl_pckxFreq = new javax.swing.JLabel();
        lbl_Hz36 = new javax.swing.JLabel();
        lbl_To = new javax.swing.JLabel();
        pckPeripherals = new javax.swing.JTextField();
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
        moscsel = new JComboBox<>();
        slckBypass = new JCheckBox();
        mainckBypass = new JCheckBox();
        xtalsel = new JComboBox<>();
        lbl_prescalerdiv = new javax.swing.JLabel();
        mainPrescalarDivider = new javax.swing.JComboBox<>();
        mdiv = new javax.swing.JComboBox<>();
        lbl_mdiv = new javax.swing.JLabel();
        usbEnable = new javax.swing.JCheckBox();
        lbl_usbdiv = new javax.swing.JLabel();
        usbs = new javax.swing.JComboBox<>();
        lbl_uplldiv = new javax.swing.JLabel();
        lbl_upllmult = new javax.swing.JLabel();
        lbl_pllmult = new javax.swing.JLabel();
        lbl_plldiv = new javax.swing.JLabel();
        uplldiv = new javax.swing.JComboBox<>();
        pllmult = new javax.swing.JSpinner();
        plldiv = new javax.swing.JSpinner();
        slckInputFreq = new JSpinner();
        lbl_Hz = new javax.swing.JLabel();
        mainRCinput = new javax.swing.JComboBox<>();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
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
        lbl_upllckFreq = new javax.swing.JLabel();
        lbl_Hz12 = new javax.swing.JLabel();
        lbl_upllckdivFreq = new javax.swing.JLabel();
        lbl_Hz13 = new javax.swing.JLabel();
        lbl_mckr_slckFreq = new javax.swing.JLabel();
        lbl_Hz14 = new javax.swing.JLabel();
        lbl_mck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        upllckEnable = new javax.swing.JCheckBox();
        startupTime = new javax.swing.JSpinner();
        lbl_Hz20 = new javax.swing.JLabel();
        lbl_startupTime = new javax.swing.JLabel();
        lbl_mck_upllckFreq = new javax.swing.JLabel();
        lbl_Hz21 = new javax.swing.JLabel();
        lbl_usb_upllckFreq = new javax.swing.JLabel();
        lbl_Hz24 = new javax.swing.JLabel();
        lbl_pllackFreq = new javax.swing.JLabel();
        lbl_Hz25 = new javax.swing.JLabel();
        lbl_mck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz26 = new javax.swing.JLabel();
        lbl_usb_pllackFreq = new javax.swing.JLabel();
        lbl_Hz29 = new javax.swing.JLabel();
        lbl_mckFreq = new javax.swing.JLabel();
        lbl_Hz30 = new javax.swing.JLabel();
        lbl_usbFSFreq = new javax.swing.JLabel();
        lbl_Hz33 = new javax.swing.JLabel();
        lbl_hclkFreq = new javax.swing.JLabel();
        lbl_Hz34 = new javax.swing.JLabel();
        lbl_usbHSFreq = new javax.swing.JLabel();
        lbl_Hz35 = new javax.swing.JLabel();
        moscRCEnable = new JCheckBox();
        lbl_gclkxFreq = new javax.swing.JLabel();
        lbl_Hz38 = new javax.swing.JLabel();
        lbl_sysTickFreq = new javax.swing.JLabel();
        lbl_Hz39 = new javax.swing.JLabel();
        pllackAutoCal = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        usbErrorNote = new javax.swing.JTextArea();
        mosCrystalEnable = new JCheckBox();
        jScrollPane2 = new javax.swing.JScrollPane();
        usbFSErrorNote = new javax.swing.JTextArea();
        convertStartupTime = new javax.swing.JLabel();
        pllackEnable = new javax.swing.JCheckBox();
        jScrollPane3 = new javax.swing.JScrollPane();
        peripheralClkError = new javax.swing.JTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        gClkError = new javax.swing.JTextArea();
        jScrollPane5 = new javax.swing.JScrollPane();
        pllackInputError = new javax.swing.JTextArea();
        lbl_slowRCOscFreq = new javax.swing.JLabel();
        lbl_Hz40 = new javax.swing.JLabel();
        lbl_pllackMultFreq = new javax.swing.JLabel();
        lbl_Hz41 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        lbl_pmcxFreq = new javax.swing.JLabel();
        lbl_Hz42 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        peripheralClkError1 = new javax.swing.JTextArea();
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

        // The preferred size matches the 1342 × 1222 bounds given to the background image.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1342, 1222));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));

        // Each line gets a one-pixel black border and a height of 1, so it draws as a horizontal
        // rule.
        line1.setBackground(new java.awt.Color(255, 255, 255));
        line1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line1);
        line1.setBounds(660, 334, 70, 1);

        line2.setBackground(new java.awt.Color(255, 255, 255));
        line2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line2);
        line2.setBounds(660, 373, 70, 1);

        line3.setBackground(new java.awt.Color(255, 255, 255));
        line3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line3);
        line3.setBounds(660, 414, 70, 1);

        line4.setBackground(new java.awt.Color(255, 255, 255));
        line4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line4);
        line4.setBounds(670, 451, 70, 1);

        line5.setBackground(new java.awt.Color(255, 255, 255));
        line5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line5);
        line5.setBounds(705, 487, 30, 1);

        line6.setBackground(new java.awt.Color(255, 255, 255));
        line6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line6);
        line6.setBounds(660, 625, 70, 1);

        line7.setBackground(new java.awt.Color(255, 255, 255));
        line7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line7);
        line7.setBounds(660, 665, 70, 1);

        line8.setBackground(new java.awt.Color(255, 255, 255));
        line8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line8);
        line8.setBounds(660, 708, 70, 1);

        line9.setBackground(new java.awt.Color(255, 255, 255));
        line9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line9);
        line9.setBounds(660, 746, 70, 1);

        line10.setBackground(new java.awt.Color(255, 255, 255));
        line10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line10);
        line10.setBounds(692, 787, 30, 1);

        line11.setBackground(new java.awt.Color(255, 255, 255));
        line11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line11);
        line11.setBounds(690, 595, 30, 1);

        line12.setBackground(new java.awt.Color(255, 255, 255));
        line12.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line12);
        line12.setBounds(1080, 639, 30, 1);

        line13.setBackground(new java.awt.Color(255, 255, 255));
        line13.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line13);
        line13.setBounds(1080, 704, 30, 1);

        line14.setBackground(new java.awt.Color(255, 255, 255));
        // line14 has a two-pixel border, unlike the other lines.
        line14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jLayeredPane1.add(line14);
        line14.setBounds(1062, 427, 20, 1);

        pcrDiv0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Range 1 to 256 in steps of 1, starting at 1; the same model is used for the second GCLK
        // divider and the eight PCK dividers.
        pcrDiv0.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        // Every change is forwarded to the handler, which writes PMC_PCR_GCLK0DIV while
        // _eventsEnabled is true.
        pcrDiv0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pcrDiv0StateChanged(evt);
            }
        });
        jLayeredPane1.add(pcrDiv0);
        pcrDiv0.setBounds(910, 750, 50, 23);

        pcrDiv1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pcrDiv1.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pcrDiv1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pcrDiv1StateChanged(evt);
            }
        });
        jLayeredPane1.add(pcrDiv1);
        // The same bounds as pcrDiv0, so only the visible one appears in that spot.
        pcrDiv1.setBounds(910, 750, 50, 23);

        peripheralCLK_CSS0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The item order matters: the peripheralCLK_CSS handlers write the selected index and
        // gclkcss_set restores it by index, so reordering items changes what the stored values
        // mean.
        peripheralCLK_CSS0.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "UPLLCKDIV", "MCK"}));
        peripheralCLK_CSS0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLK_CSS0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLK_CSS0);
        peripheralCLK_CSS0.setBounds(875, 812, 90, 23);

        peripheralCLK_CSS1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        peripheralCLK_CSS1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "UPLLCKDIV", "MCK"}));
        peripheralCLK_CSS1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLK_CSS1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLK_CSS1);
        // The same bounds as peripheralCLK_CSS0.
        peripheralCLK_CSS1.setBounds(875, 812, 90, 23);

        lbl_pcrdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Divider labels are drawn in white over the background image.
        lbl_pcrdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pcrdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pcrdiv.setText("1");
        jLayeredPane1.add(lbl_pcrdiv);
        lbl_pcrdiv.setBounds(935, 698, 30, 17);

        pckDiv0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Starts at 1, so each PCK initially passes its source through undivided.
        pckDiv0.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv0StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv0);
        pckDiv0.setBounds(945, 470, 50, 23);

        pckDiv1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv1.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv1StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv1);
        pckDiv1.setBounds(945, 470, 50, 23);

        pckDiv2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv2.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv2StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv2);
        pckDiv2.setBounds(945, 470, 50, 23);

        pckDiv3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv3.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv3.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv3StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv3);
        pckDiv3.setBounds(945, 470, 50, 23);

        pckDiv4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv4.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv4.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv4StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv4);
        pckDiv4.setBounds(945, 470, 50, 23);

        pckDiv5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv5.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv5.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv5StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv5);
        pckDiv5.setBounds(945, 470, 50, 23);

        pckDiv6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv6.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv6.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv6StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv6);
        pckDiv6.setBounds(945, 470, 50, 23);

        pckDiv7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv7.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv7StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv7);
        // The last of eight spinners stacked at identical bounds.
        pckDiv7.setBounds(945, 470, 50, 23);

        lbl_pckdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pckdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pckdiv.setText("1");
        jLayeredPane1.add(lbl_pckdiv);
        // White text over the diagram, updated by refreshProgrammableClock with the selected PCK's
        // divider.
        lbl_pckdiv.setBounds(970, 419, 30, 17);

        pckEnable0.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable0);
        // The eight enable boxes are stacked at the same position.
        pckEnable0.setBounds(1035, 350, 20, 21);

        pckEnable1.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable1);
        pckEnable1.setBounds(1035, 350, 20, 21);

        pckEnable2.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable2);
        pckEnable2.setBounds(1035, 350, 20, 21);

        pckEnable3.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable3);
        pckEnable3.setBounds(1035, 350, 20, 21);

        pckEnable4.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable4);
        pckEnable4.setBounds(1035, 350, 20, 21);

        pckEnable5.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable5);
        pckEnable5.setBounds(1035, 350, 20, 21);

        pckEnable6.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable6);
        pckEnable6.setBounds(1035, 350, 20, 21);

        pckEnable7.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable7);
        pckEnable7.setBounds(1035, 350, 20, 21);

        lbl_pcr_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // The initial texts are placeholders until the first refresh replaces them.
        lbl_pcr_slckFreq.setText("32,768");
        lbl_pcr_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_slckFreq);
        lbl_pcr_slckFreq.setBounds(725, 625, 70, 20);

        lbl_Hz16.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz16.setText("Hz");
        jLayeredPane1.add(lbl_Hz16);
        lbl_Hz16.setBounds(800, 625, 20, 20);

        lbl_pcr_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_mainckFreq.setText("12,000,000");
        lbl_pcr_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_mainckFreq);
        lbl_pcr_mainckFreq.setBounds(725, 665, 70, 20);

        lbl_Hz19.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz19.setText("Hz");
        jLayeredPane1.add(lbl_Hz19);
        lbl_Hz19.setBounds(800, 665, 20, 20);

        peripheralCLKEnable0.setBackground(new java.awt.Color(255, 255, 255));
        peripheralCLKEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLKEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLKEnable0);
        peripheralCLKEnable0.setBounds(985, 665, 20, 21);

        peripheralCLKEnable1.setBackground(new java.awt.Color(255, 255, 255));
        peripheralCLKEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLKEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLKEnable1);
        peripheralCLKEnable1.setBounds(985, 665, 20, 21);

        GCLKEnable0.setBackground(new java.awt.Color(255, 255, 255));
        GCLKEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                GCLKEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(GCLKEnable0);
        GCLKEnable0.setBounds(985, 730, 20, 21);

        GCLKEnable1.setBackground(new java.awt.Color(255, 255, 255));
        GCLKEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                GCLKEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(GCLKEnable1);
        GCLKEnable1.setBounds(985, 730, 20, 21);

        lbl_pcr_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_upllckFreq.setText("48,000,000");
        lbl_pcr_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_upllckFreq);
        lbl_pcr_upllckFreq.setBounds(715, 710, 80, 20);

        lbl_Hz23.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz23.setText("Hz");
        jLayeredPane1.add(lbl_Hz23);
        lbl_Hz23.setBounds(800, 710, 20, 20);

        lbl_pcr_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_pllackFreq.setText("160,000,000");
        lbl_pcr_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_pllackFreq);
        lbl_pcr_pllackFreq.setBounds(705, 750, 90, 20);

        lbl_Hz28.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz28.setText("Hz");
        jLayeredPane1.add(lbl_Hz28);
        lbl_Hz28.setBounds(800, 750, 20, 20);

        lbl_pcr_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_mckFreq.setText("150,000,000");
        lbl_pcr_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_mckFreq);
        lbl_pcr_mckFreq.setBounds(705, 790, 90, 20);

        lbl_Hz32.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz32.setText("Hz");
        jLayeredPane1.add(lbl_Hz32);
        lbl_Hz32.setBounds(800, 790, 20, 20);

        lbl_pckx.setBackground(new java.awt.Color(255, 255, 255));
        // Bold index digit drawn opaque over the image; refreshProgrammableClock writes the
        // selected PCK number here.
        lbl_pckx.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pckx.setText("0");
        lbl_pckx.setOpaque(true);
        jLayeredPane1.add(lbl_pckx);
        lbl_pckx.setBounds(988, 285, 8, 20);

        lbl_pcrx.setBackground(new java.awt.Color(255, 255, 255));
        // The same for the I2S index, written by refreshPeripheralClock.
        lbl_pcrx.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pcrx.setText("0");
        lbl_pcrx.setOpaque(true);
        jLayeredPane1.add(lbl_pcrx);
        lbl_pcrx.setBounds(930, 573, 8, 20);

        lbl_i2sxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_i2sxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_i2sxFreq.setText("150,000,000");
        lbl_i2sxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_i2sxFreq);
        lbl_i2sxFreq.setBounds(1190, 640, 90, 20);

        lbl_Hz37.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz37.setText("Hz");
        jLayeredPane1.add(lbl_Hz37);
        lbl_Hz37.setBounds(1285, 640, 20, 20);

        pcrTab.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs on the right side act as the I2S instance picker; their change handler selects the
        // matching hidden radio.
        pcrTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pcrTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pcrTabStateChanged(evt);
            }
        });

        i2s0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Both tabs show the same peripheral clock image loaded from the classpath.
        i2s0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/peripheral_clock.png"))); // NOI18N
        pcrTab.addTab("I2S0", i2s0);

        i2s1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        i2s1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/peripheral_clock.png"))); // NOI18N
        pcrTab.addTab("I2S1", i2s1);

        jLayeredPane1.add(pcrTab);
        // Placed at fixed bounds over the diagram's I2S area.
        pcrTab.setBounds(705, 565, 431, 280);

        programmableCLK_CSS0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // This item order differs from the peripheral selectors (UPLLCKDIV before PLLACK), which
        // is harmless because these combos are saved by name through mapMCKR_CSS rather than by
        // index.
        programmableCLK_CSS0.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS0);
        programmableCLK_CSS0.setBounds(860, 515, 90, 23);

        programmableCLK_CSS1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS1);
        // The same bounds as programmableCLK_CSS0, slightly narrower.
        programmableCLK_CSS1.setBounds(860, 515, 80, 23);

        programmableCLK_CSS2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS2);
        programmableCLK_CSS2.setBounds(860, 515, 80, 23);

        programmableCLK_CSS3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS3.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS3);
        programmableCLK_CSS3.setBounds(860, 515, 80, 23);

        programmableCLK_CSS4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS4);
        programmableCLK_CSS4.setBounds(860, 515, 80, 23);

        programmableCLK_CSS5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS5.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS5);
        programmableCLK_CSS5.setBounds(860, 515, 80, 23);

        programmableCLK_CSS6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS6.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS6);
        programmableCLK_CSS6.setBounds(860, 515, 80, 23);

        programmableCLK_CSS7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS7.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS7);
        programmableCLK_CSS7.setBounds(860, 515, 80, 23);

        lbl_pck_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_slckFreq.setText("32,768");
        lbl_pck_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_slckFreq);
        lbl_pck_slckFreq.setBounds(725, 335, 70, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(800, 335, 20, 20);

        lbl_pck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_mainckFreq.setText("12,000,000");
        lbl_pck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mainckFreq);
        lbl_pck_mainckFreq.setBounds(725, 375, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(800, 375, 20, 20);

        lbl_pck_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_upllckFreq.setText("48,000,000");
        lbl_pck_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_upllckFreq);
        lbl_pck_upllckFreq.setBounds(715, 415, 80, 20);

        lbl_Hz22.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz22.setText("Hz");
        jLayeredPane1.add(lbl_Hz22);
        lbl_Hz22.setBounds(800, 415, 20, 20);

        lbl_pck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_pllackFreq.setText("160,000,000");
        lbl_pck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_pllackFreq);
        lbl_pck_pllackFreq.setBounds(705, 450, 90, 20);

        lbl_Hz27.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz27.setText("Hz");
        jLayeredPane1.add(lbl_Hz27);
        lbl_Hz27.setBounds(800, 450, 20, 20);

        lbl_pck_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_mckFreq.setText("150,000,000");
        lbl_pck_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mckFreq);
        lbl_pck_mckFreq.setBounds(705, 490, 90, 20);

        lbl_Hz31.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz31.setText("Hz");
        jLayeredPane1.add(lbl_Hz31);
        lbl_Hz31.setBounds(800, 490, 20, 20);

        lbl_pckxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pckxFreq.setText("150,000,000");
        lbl_pckxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pckxFreq);
        lbl_pckxFreq.setBounds(1190, 430, 90, 20);

        lbl_Hz36.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz36.setText("Hz");
        jLayeredPane1.add(lbl_Hz36);
        lbl_Hz36.setBounds(1285, 430, 20, 20);

        lbl_To.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_To.setText("To Peripherals:");
        jLayeredPane1.add(lbl_To);
        lbl_To.setBounds(980, 500, 90, 20);

        // Read-only; its text is replaced per PCK by refreshProgrammableClock.
        pckPeripherals.setEditable(false);
        pckPeripherals.setBackground(new java.awt.Color(255, 255, 255));
        pckPeripherals.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckPeripherals.setText("GPIO: PCK0 pin");
        jLayeredPane1.add(pckPeripherals);
        pckPeripherals.setBounds(975, 520, 100, 23);

        pckTab.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs on the right side pick the PCK index; pckTabStateChanged turns that into a radio
        // selection.
        pckTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pckTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckTabStateChanged(evt);
            }
        });

        pck0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK0", pck0);

        pck1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK1", pck1);

        pck2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK2", pck2);

        pck3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK3", pck3);

        pck4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK4", pck4);

        pck5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK5", pck5);

        pck6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK6", pck6);

        pck7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK7", pck7);

        jLayeredPane1.add(pckTab);
        pckTab.setBounds(710, 275, 410, 281);

        mainCLK_CSS.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The first item, PLLACK, is the initial master clock source; mapMCKR_CSS converts these
        // names to symbol values.
        mainCLK_CSS.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"PLLACK", "SLCK", "MAINCK", "UPLLCKDIV"}));
        mainCLK_CSS.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainCLK_CSSItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainCLK_CSS);
        mainCLK_CSS.setBounds(790, 235, 90, 23);

        moscsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The first item, Main RC, is selected by default, so MAINCK starts from the RC
        // oscillator.
        moscsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Main RC", "Main Crystal"}));
        moscsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscsel);
        moscsel.setBounds(335, 655, 110, 23);

        slckBypass.setBackground(new java.awt.Color(255, 255, 255));
        slckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckBypass);
        slckBypass.setBounds(205, 415, 20, 21);

        mainckBypass.setBackground(new java.awt.Color(255, 255, 255));
        mainckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckBypass);
        mainckBypass.setBounds(205, 617, 20, 21);

        xtalsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Slow RC is the initial slow clock, giving 32000 Hz until Crystal is chosen.
        xtalsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Slow RC", "Crystal"}));
        xtalsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                xtalselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(xtalsel);
        xtalsel.setBounds(340, 165, 80, 23);

        lbl_prescalerdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_prescalerdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_prescalerdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_prescalerdiv.setText("1");
        jLayeredPane1.add(lbl_prescalerdiv);
        lbl_prescalerdiv.setBounds(900, 117, 20, 17);

        mainPrescalarDivider.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The DIV_n items are parsed by stripping DIV_ in refreshTextLabels and converted to CLK_n
        // for the symbol.
        mainPrescalarDivider.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64"}));
        mainPrescalarDivider.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainPrescalarDividerItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainPrescalarDivider);
        mainPrescalarDivider.setBounds(865, 165, 70, 23);

        mdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        mdiv.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4"}));
        // Index 1 is DIV_2. It is set before the item listener is attached, so this default does
        // not write PMC_MCKR_MDIV.
        mdiv.setSelectedIndex(1);
        mdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mdiv);
        mdiv.setBounds(1035, 225, 70, 23);

        lbl_mdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_mdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_mdiv.setText("2");
        jLayeredPane1.add(lbl_mdiv);
        lbl_mdiv.setBounds(1075, 183, 20, 17);

        usbEnable.setBackground(new java.awt.Color(255, 255, 255));
        usbEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usbEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(usbEnable);
        usbEnable.setBounds(970, 990, 20, 21);

        lbl_usbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_usbdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_usbdiv.setText("1");
        jLayeredPane1.add(lbl_usbdiv);
        lbl_usbdiv.setBounds(915, 928, 30, 17);

        usbs.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Two USB sources, converted to symbol names by mapUSBS.
        usbs.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"PLLACK", "UPLLCKDIV"}));
        usbs.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usbsItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(usbs);
        usbs.setBounds(800, 995, 90, 23);

        lbl_uplldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_uplldiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_uplldiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_uplldiv.setText("1");
        jLayeredPane1.add(lbl_uplldiv);
        lbl_uplldiv.setBounds(385, 893, 30, 17);

        lbl_upllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_upllmult.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_upllmult.setText("40");
        jLayeredPane1.add(lbl_upllmult);
        lbl_upllmult.setBounds(180, 893, 20, 17);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pllmult.setText("2");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(385, 742, 30, 17);

        lbl_plldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_plldiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_plldiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_plldiv.setText("1");
        jLayeredPane1.add(lbl_plldiv);
        lbl_plldiv.setBounds(170, 740, 30, 17);

        uplldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // DIV_1 or DIV_2, stored as the y/n symbol PMC_MCKR_UPLLDIV2.
        uplldiv.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2"}));
        uplldiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                uplldivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(uplldiv);
        uplldiv.setBounds(350, 940, 70, 23);

        pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Starts at 25, range 2 to 63; with the 12 MHz default and divider 1 this gives PLLA
        // 300000000.
        pllmult.setModel(new javax.swing.SpinnerNumberModel(25, 2, 63, 1));
        pllmult.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pllmultStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(360, 785, 50, 23);

        plldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Range 1 to 256, starting at 1.
        plldiv.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        plldiv.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                plldivStateChanged(evt);
            }
        });
        jLayeredPane1.add(plldiv);
        plldiv.setBounds(145, 785, 50, 23);

        slckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Starts at 32768 Hz and cannot exceed it.
        slckInputFreq.setModel(new javax.swing.SpinnerNumberModel(32768, 1, 32768, 1));
        slckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                slckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckInputFreq);
        slckInputFreq.setBounds(5, 325, 70, 23);

        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        lbl_Hz.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz);
        lbl_Hz.setBounds(75, 325, 20, 20);

        mainRCinput.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Items in MHz; index 2 selects 12 before the listener is attached, so no symbol is
        // written for the default.
        mainRCinput.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"4", "8", "12"}));
        mainRCinput.setSelectedIndex(2);
        mainRCinput.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainRCinputItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainRCinput);
        mainRCinput.setBounds(35, 450, 50, 23);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz1.setText("MHz");
        lbl_Hz1.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(85, 450, 30, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz2.setText("MHz");
        lbl_Hz2.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(70, 525, 30, 20);

        mainckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Starts at 12 MHz, range 1 to 20.
        mainckInputFreq.setModel(new javax.swing.SpinnerNumberModel(12, 1, 20, 1));
        mainckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mainckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckInputFreq);
        mainckInputFreq.setBounds(20, 525, 50, 23);

        lbl_MainCrystalOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        // Placeholder text matching the 12 MHz default; refresh replaces it, and the UPLL switch
        // reads it.
        lbl_MainCrystalOSCFreq.setText("12,000,000");
        lbl_MainCrystalOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainCrystalOSCFreq);
        lbl_MainCrystalOSCFreq.setBounds(240, 560, 90, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(290, 575, 20, 20);

        lbl_MainRCOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainRCOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_MainRCOSCFreq.setText("12,000,000");
        lbl_MainRCOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainRCOSCFreq);
        lbl_MainRCOSCFreq.setBounds(225, 475, 90, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(320, 475, 20, 20);

        lbl_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mainckFreq.setText("12,000,000");
        lbl_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mainckFreq);
        lbl_mainckFreq.setBounds(385, 530, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(460, 530, 20, 20);

        lbl_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slckFreq.setText("32,768");
        lbl_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slckFreq);
        lbl_slckFreq.setBounds(385, 335, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(460, 335, 20, 20);

        lbl_slowCrystalOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowCrystalOscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slowCrystalOscFreq.setText("32,768");
        lbl_slowCrystalOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowCrystalOscFreq);
        lbl_slowCrystalOscFreq.setBounds(270, 355, 50, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(325, 355, 20, 20);

        lbl_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_upllckFreq.setText("48,000,000");
        lbl_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_upllckFreq);
        lbl_upllckFreq.setBounds(430, 900, 90, 20);

        lbl_Hz12.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz12.setText("Hz");
        jLayeredPane1.add(lbl_Hz12);
        lbl_Hz12.setBounds(295, 900, 20, 20);

        lbl_upllckdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllckdivFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_upllckdivFreq.setText("480,000,000");
        lbl_upllckdivFreq.setToolTipText("");
        jLayeredPane1.add(lbl_upllckdivFreq);
        lbl_upllckdivFreq.setBounds(210, 900, 80, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(525, 900, 20, 20);

        lbl_mckr_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckr_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mckr_slckFreq.setText("32,768");
        lbl_mckr_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckr_slckFreq);
        lbl_mckr_slckFreq.setBounds(715, 65, 70, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(790, 65, 20, 20);

        lbl_mck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_mainckFreq.setText("12,000,000");
        lbl_mck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_mainckFreq);
        lbl_mck_mainckFreq.setBounds(715, 105, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(790, 105, 20, 20);

        upllckEnable.setBackground(new java.awt.Color(51, 153, 200));
        upllckEnable.setOpaque(false);
        upllckEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                upllckEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(upllckEnable);
        upllckEnable.setBounds(140, 890, 20, 21);

        startupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // A double model, unlike the other spinners; readers cast to double accordingly.
        startupTime.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 255.0d, 1.0d));
        startupTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                startupTimeStateChanged(evt);
            }
        });
        jLayeredPane1.add(startupTime);
        startupTime.setBounds(100, 640, 50, 23);

        lbl_Hz20.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The caption between the spinner and convertStartupTime reflects the × 8 factor in the
        // startup-time formula.
        lbl_Hz20.setText("* 8 SCLK cycles =");
        jLayeredPane1.add(lbl_Hz20);
        lbl_Hz20.setBounds(155, 640, 110, 20);

        lbl_startupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_startupTime.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_startupTime.setText("Start-Up Time:");
        lbl_startupTime.setToolTipText("");
        jLayeredPane1.add(lbl_startupTime);
        lbl_startupTime.setBounds(10, 640, 90, 20);

        lbl_mck_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_upllckFreq.setText("48,000,000");
        lbl_mck_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_upllckFreq);
        lbl_mck_upllckFreq.setBounds(705, 145, 80, 20);

        lbl_Hz21.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz21.setText("Hz");
        jLayeredPane1.add(lbl_Hz21);
        lbl_Hz21.setBounds(790, 145, 20, 20);

        lbl_usb_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usb_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usb_upllckFreq.setText("48,000,000");
        lbl_usb_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usb_upllckFreq);
        lbl_usb_upllckFreq.setBounds(715, 960, 80, 20);

        lbl_Hz24.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz24.setText("Hz");
        jLayeredPane1.add(lbl_Hz24);
        lbl_Hz24.setBounds(800, 960, 20, 20);

        lbl_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pllackFreq.setText("160,000,000");
        lbl_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllackFreq);
        lbl_pllackFreq.setBounds(420, 750, 100, 20);

        lbl_Hz25.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz25.setText("Hz");
        jLayeredPane1.add(lbl_Hz25);
        lbl_Hz25.setBounds(525, 750, 20, 20);

        lbl_mck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_pllackFreq.setText("160,000,000");
        lbl_mck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_pllackFreq);
        lbl_mck_pllackFreq.setBounds(695, 185, 90, 20);

        lbl_Hz26.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz26.setText("Hz");
        jLayeredPane1.add(lbl_Hz26);
        lbl_Hz26.setBounds(790, 185, 20, 20);

        lbl_usb_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usb_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usb_pllackFreq.setText("160,000,000");
        lbl_usb_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usb_pllackFreq);
        lbl_usb_pllackFreq.setBounds(705, 918, 90, 20);

        lbl_Hz29.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz29.setText("Hz");
        jLayeredPane1.add(lbl_Hz29);
        lbl_Hz29.setBounds(800, 918, 20, 20);

        lbl_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mckFreq.setText("150,000,000");
        lbl_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckFreq);
        lbl_mckFreq.setBounds(1190, 195, 90, 20);

        lbl_Hz30.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz30.setText("Hz");
        jLayeredPane1.add(lbl_Hz30);
        lbl_Hz30.setBounds(1285, 195, 20, 20);

        lbl_usbFSFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbFSFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usbFSFreq.setText("48,000,000");
        lbl_usbFSFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usbFSFreq);
        lbl_usbFSFreq.setBounds(1210, 935, 70, 20);

        lbl_Hz33.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz33.setText("Hz");
        jLayeredPane1.add(lbl_Hz33);
        lbl_Hz33.setBounds(1285, 1045, 20, 20);

        lbl_hclkFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_hclkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_hclkFreq.setText("300,000,000");
        lbl_hclkFreq.setToolTipText("");
        jLayeredPane1.add(lbl_hclkFreq);
        lbl_hclkFreq.setBounds(1190, 65, 90, 20);

        lbl_Hz34.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz34.setText("Hz");
        jLayeredPane1.add(lbl_Hz34);
        lbl_Hz34.setBounds(1285, 65, 20, 20);

        lbl_usbHSFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbHSFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usbHSFreq.setText("480,000,000");
        lbl_usbHSFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usbHSFreq);
        lbl_usbHSFreq.setBounds(1200, 1045, 80, 20);

        lbl_Hz35.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz35.setText("Hz");
        jLayeredPane1.add(lbl_Hz35);
        lbl_Hz35.setBounds(1285, 935, 20, 20);

        moscRCEnable.setBackground(new java.awt.Color(51, 153, 200));
        // Checked before its listener is attached, so the RC oscillator starts enabled without
        // writing a symbol.
        moscRCEnable.setSelected(true);
        moscRCEnable.setOpaque(false);
        moscRCEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscRCEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscRCEnable);
        moscRCEnable.setBounds(130, 445, 20, 21);

        lbl_gclkxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_gclkxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_gclkxFreq.setText("150,000,000");
        lbl_gclkxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_gclkxFreq);
        lbl_gclkxFreq.setBounds(1190, 705, 90, 20);

        lbl_Hz38.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz38.setText("Hz");
        jLayeredPane1.add(lbl_Hz38);
        lbl_Hz38.setBounds(1285, 705, 20, 20);

        lbl_sysTickFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysTickFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_sysTickFreq.setText("300,000,000");
        lbl_sysTickFreq.setToolTipText("");
        jLayeredPane1.add(lbl_sysTickFreq);
        lbl_sysTickFreq.setBounds(1190, 125, 90, 20);

        lbl_Hz39.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz39.setText("Hz");
        jLayeredPane1.add(lbl_Hz39);
        lbl_Hz39.setBounds(1285, 125, 20, 20);

        pllackAutoCal.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        pllackAutoCal.setText("Auto Calculate");
        // Opens the PLLA auto-calculate dialog.
        pllackAutoCal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pllackAutoCalActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllackAutoCal);
        pllackAutoCal.setBounds(450, 820, 140, 30);

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // Error text areas are read-only and red, sit in scroll panes without scrollbars, and wrap
        // by word so longer messages fit the fixed area.
        usbErrorNote.setEditable(false);
        usbErrorNote.setColumns(20);
        usbErrorNote.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        usbErrorNote.setForeground(new java.awt.Color(255, 0, 0));
        usbErrorNote.setLineWrap(true);
        usbErrorNote.setRows(5);
        usbErrorNote.setWrapStyleWord(true);
        usbErrorNote.setBorder(null);
        usbErrorNote.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        jScrollPane1.setViewportView(usbErrorNote);

        jLayeredPane1.add(jScrollPane1);
        jScrollPane1.setBounds(100, 930, 190, 70);

        mosCrystalEnable.setBackground(new java.awt.Color(51, 153, 200));
        mosCrystalEnable.setOpaque(false);
        mosCrystalEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mosCrystalEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mosCrystalEnable);
        mosCrystalEnable.setBounds(130, 545, 20, 21);

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        usbFSErrorNote.setEditable(false);
        usbFSErrorNote.setColumns(20);
        usbFSErrorNote.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        usbFSErrorNote.setForeground(new java.awt.Color(255, 0, 0));
        usbFSErrorNote.setLineWrap(true);
        usbFSErrorNote.setRows(5);
        usbFSErrorNote.setWrapStyleWord(true);
        usbFSErrorNote.setBorder(null);
        usbFSErrorNote.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        jScrollPane2.setViewportView(usbFSErrorNote);

        jLayeredPane1.add(jScrollPane2);
        jScrollPane2.setBounds(1150, 955, 190, 50);

        convertStartupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        convertStartupTime.setText("0.0 ms");
        jLayeredPane1.add(convertStartupTime);
        convertStartupTime.setBounds(250, 640, 70, 20);

        pllackEnable.setBackground(new java.awt.Color(51, 153, 200));
        // Checked before its listener is attached, so PLLA starts enabled.
        pllackEnable.setSelected(true);
        pllackEnable.setOpaque(false);
        pllackEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllackEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllackEnable);
        pllackEnable.setBounds(120, 698, 20, 21);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setBorder(null);
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        peripheralClkError.setEditable(false);
        peripheralClkError.setColumns(20);
        peripheralClkError.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        peripheralClkError.setForeground(new java.awt.Color(255, 0, 0));
        peripheralClkError.setLineWrap(true);
        peripheralClkError.setRows(5);
        peripheralClkError.setWrapStyleWord(true);
        jScrollPane3.setViewportView(peripheralClkError);

        jLayeredPane1.add(jScrollPane3);
        jScrollPane3.setBounds(1150, 565, 180, 50);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setBorder(null);
        jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        gClkError.setEditable(false);
        gClkError.setColumns(20);
        gClkError.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        gClkError.setForeground(new java.awt.Color(255, 0, 0));
        gClkError.setLineWrap(true);
        gClkError.setRows(5);
        gClkError.setWrapStyleWord(true);
        jScrollPane4.setViewportView(gClkError);

        jLayeredPane1.add(jScrollPane4);
        jScrollPane4.setBounds(1140, 730, 190, 70);

        jScrollPane5.setBorder(null);
        jScrollPane5.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        pllackInputError.setEditable(false);
        pllackInputError.setColumns(20);
        pllackInputError.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pllackInputError.setForeground(new java.awt.Color(255, 0, 0));
        pllackInputError.setLineWrap(true);
        pllackInputError.setRows(5);
        pllackInputError.setWrapStyleWord(true);
        jScrollPane5.setViewportView(pllackInputError);

        jLayeredPane1.add(jScrollPane5);
        jScrollPane5.setBounds(120, 810, 200, 40);

        lbl_slowRCOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowRCOscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slowRCOscFreq.setText("32,000");
        lbl_slowRCOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowRCOscFreq);
        lbl_slowRCOscFreq.setBounds(270, 280, 50, 20);

        lbl_Hz40.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz40.setText("Hz");
        jLayeredPane1.add(lbl_Hz40);
        lbl_Hz40.setBounds(325, 280, 20, 20);

        lbl_pllackMultFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllackMultFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pllackMultFreq.setText("160,000,000");
        lbl_pllackMultFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllackMultFreq);
        lbl_pllackMultFreq.setBounds(210, 750, 100, 20);

        lbl_Hz41.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz41.setText("Hz");
        jLayeredPane1.add(lbl_Hz41);
        lbl_Hz41.setBounds(315, 750, 20, 20);

        jButton1.setText("Peripheral Clock Enable");
        // Opens the PMCInstanceList dialog with the parsed module names.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(jButton1);
        jButton1.setBounds(775, 1185, 160, 23);

        lbl_pmcxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pmcxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pmcxFreq.setText("150,000,000");
        lbl_pmcxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pmcxFreq);
        lbl_pmcxFreq.setBounds(1190, 1150, 90, 20);

        lbl_Hz42.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz42.setText("Hz");
        jLayeredPane1.add(lbl_Hz42);
        lbl_Hz42.setBounds(1285, 1150, 20, 20);

        jScrollPane6.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane6.setBorder(null);
        jScrollPane6.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane6.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        peripheralClkError1.setEditable(false);
        peripheralClkError1.setColumns(20);
        peripheralClkError1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        peripheralClkError1.setForeground(new java.awt.Color(255, 0, 0));
        peripheralClkError1.setLineWrap(true);
        peripheralClkError1.setRows(5);
        peripheralClkError1.setWrapStyleWord(true);
        jScrollPane6.setViewportView(peripheralClkError1);

        jLayeredPane1.add(jScrollPane6);
        jScrollPane6.setBounds(1150, 1170, 180, 50);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The diagram image fills the whole layered pane; the widgets above are positioned over
        // it.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/SAMV71.png"))); // NOI18N
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1342, 1222);

        // These radios are also added to their groups here, before their listeners are attached.
        i2sButtonGroup.add(i2s_sel0);
        i2s_sel0.setText("jRadioButton1");
        i2s_sel0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                i2s_sel0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(i2s_sel0);
        // Placed at y 1222, at the bottom edge of the 1222-pixel background, so they serve as
        // state holders driven by the tabs rather than as visible controls.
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

        // GroupLayout stretches jLayeredPane1 to fill this panel horizontally and vertically.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1342, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1)
        );
    }

    /**
     * Writes the raw Hz value, for example 32768, as CLK_SLOW_XTAL.
     */
    private void slckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {                                           
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("CLK_SLOW_XTAL", slckInputFreq.getValue().toString());
        }
    }     

    /**
     * Only SELECTED events write: 4 gives _4_MHz, 8 gives _8_MHz and anything else _12_MHz, the
     * inverse of moscrcf_set.
     */
    private void mainRCinputItemStateChanged(java.awt.event.ItemEvent evt) {
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            if(evt.getItem().toString().equals("4"))
                _model.updateSymbol("PMC_CKGR_MOR_MOSCRCF", "_4_MHz");
            else if (evt.getItem().toString().equals("8"))
                _model.updateSymbol("PMC_CKGR_MOR_MOSCRCF", "_8_MHz");
            else
                _model.updateSymbol("PMC_CKGR_MOR_MOSCRCF", "_12_MHz");
        } 
    }                                
  
    /**
     * Writes MHz as Hz text, so 12 becomes 12000000; this is the inverse of mainclkxtal_set.
     */
    private void mainckInputFreqStateChanged(javax.swing.event.ChangeEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("CLK_MAIN_XTAL", mainckInputFreq.getValue().toString() + "000000");
        }
    }                                    

    /**
     * The spinner's double, for example 64.0, is written as 64.
     */
    private void startupTimeStateChanged(javax.swing.event.ChangeEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_CKGR_MOR_MOSCXTST", startupTime.getValue().toString().replace(".0", ""));
        }
    }                                        

    /**
     * There is no filter on state, so both the deselect of the old item and the select of the new
     * one arrive here. JComboBox sends the deselect first, so switching to Crystal writes n and
     * then y, and the last write matches the new choice.
     */
    private void xtalselItemStateChanged(java.awt.event.ItemEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            if(evt.getItem().toString().contains("RC")) 
                updateEnableSymbol("SUPC_CR_XTALSEL", 2);                    
            else              
                updateEnableSymbol("SUPC_CR_XTALSEL", 1);                                                     
        }
    }                                        

    /**
     * The same deselect-then-select order applies. Choosing RC also forces the RC enable on, and
     * choosing crystal forces the crystal enable on unless bypass is checked; those forced changes
     * run their own handlers.
     */
    private void moscselItemStateChanged(java.awt.event.ItemEvent evt) {                                         
        if (_model != null && _eventsEnabled) {
            if(evt.getItem().toString().contains("RC")) {             
                updateEnableSymbol("PMC_CKGR_MOR_MOSCSEL", 2);  
                fnSetCheckBoxStatus(moscRCEnable, true);
            } else {              
                updateEnableSymbol("PMC_CKGR_MOR_MOSCSEL", 1);                                                     
                if (!(mainckBypass.isSelected()))
                    fnSetCheckBoxStatus(mosCrystalEnable, true);
            }
        }
    }                                        

    /**
     * The event state goes through updateEnableSymbol directly: checked gives y and unchecked
     * gives n.
     */
    private void slckBypassItemStateChanged(java.awt.event.ItemEvent evt) {  
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("SUPC_MR_OSCBYPASS", evt.getStateChange());
        }
    }                                        

    /**
     * ItemEvent.SELECTED is 1. Checking bypass clears the crystal enable, whose handler writes
     * MOSCXTEN n. mosCrystalEnableItemStateChanged does the reverse, keeping the two mutually
     * exclusive.
     */
    private void mainckBypassItemStateChanged(java.awt.event.ItemEvent evt) {  
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_MOR_MOSCXTBY", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(mosCrystalEnable, false);          
        }
    }                                        

    /**
     * Writes the multiplier as a plain decimal string; pllaMul_set accepts it with or without a
     * MUL_ prefix.
     */
    private void pllmultStateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
                _model.updateSymbol("PMC_CKGR_PLLAR_MULA",Integer.toString((Integer) pllmult.getValue()));          
        }
    }                                    

    /**
     * Writes the divider as a plain decimal string.
     */
    private void plldivStateChanged(javax.swing.event.ChangeEvent evt) {                                    
        if (_model != null && _eventsEnabled) {
                _model.updateSymbol("PMC_CKGR_PLLAR_DIVA", plldiv.getValue().toString());               
        }
    }                                   

    /**
     * Checked gives y and unchecked gives n for the UPLL enable symbol.
     */
    private void upllckEnableItemStateChanged(java.awt.event.ItemEvent evt) { 
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_UCKR_UPLLEN", evt.getStateChange());          
        }
    }                                        

    /**
     * Only SELECTED events write: DIV_2 passes 1 (y) and DIV_1 passes 2 (n) through
     * updateEnableSymbol.
     */
    private void uplldivItemStateChanged(java.awt.event.ItemEvent evt) {   
        if (_model != null && _eventsEnabled) {
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
                if(evt.getItem().toString().equals("DIV_2")) 
                    updateEnableSymbol("PMC_MCKR_UPLLDIV2", 1);                                  
                else
                    updateEnableSymbol("PMC_MCKR_UPLLDIV2", 2);                                   
            }
        }
    }                                      

    /**
     * Converts the item to a symbol name; for example, MAINCK becomes MAIN_CLK.
     */
    private void mainCLK_CSSItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_MCKR_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }                                        
 
    /**
     * DIV_8 becomes CLK_8; mckrPRES_set reverses it.
     */
    private void mainPrescalarDividerItemStateChanged(java.awt.event.ItemEvent evt) {                                                      
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_MCKR_PRES", evt.getItem().toString().replace("DIV", "CLK"));  
        }
    }   

    /**
     * DIV_1 becomes EQ_PCK and DIV_3 becomes PCK_DIV3.
     */
    private void mdivItemStateChanged(java.awt.event.ItemEvent evt) {                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_MCKR_MDIV", mapMasterClkDiv(evt.getItem().toString()));               
        }
    }

    /**
     * Each PCK enable box writes its own PMC_SCER_PCKn symbol, y when checked and n when cleared.
     */
    private void pckEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK0", evt.getStateChange());               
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

    private void pckEnable3ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK3", evt.getStateChange());  
        }
    }                                         

    private void pckEnable4ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK4", evt.getStateChange());  
        }
    }                                         

    private void pckEnable5ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK5", evt.getStateChange());  
        }
    }                                        


    private void pckEnable6ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK6", evt.getStateChange());  
        }
    }                                         

    /**
     * The last of the eight enable handlers, with the same y/n rule.
     */
    private void pckEnable7ItemStateChanged(java.awt.event.ItemEvent evt) {                                             
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_PCK7", evt.getStateChange());  
        }
    }                                        

    /**
     * Each PCK divider spinner writes its own PMC_PCKn_PRES symbol as a decimal string.
     */
    private void pckDiv0StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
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

    private void pckDiv3StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK3_PRES", pckDiv3.getValue().toString()); 
        }
    }                                    

    private void pckDiv4StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK4_PRES", pckDiv4.getValue().toString()); 
        }
    }                                   

    private void pckDiv5StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK5_PRES", pckDiv5.getValue().toString()); 
        }
    }                                    

    private void pckDiv6StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK6_PRES", pckDiv6.getValue().toString());
        }
    }                                   

    private void pckDiv7StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCK7_PRES", pckDiv7.getValue().toString());
        }
    } 

    /**
     * Each PCK selector writes its own PMC_PCKn_CSS symbol name through mapMCKR_CSS; for example,
     * PLLACK becomes PLLA_CLK.
     */
    private void programmableCLK_CSS0ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK0_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }           

    private void programmableCLK_CSS1ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK1_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }    

    private void programmableCLK_CSS2ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK2_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS3ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK3_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS4ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK4_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS5ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK5_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS6ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK6_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    private void programmableCLK_CSS7ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCK7_CSS", mapMCKR_CSS(evt.getItem().toString()));
        }
    }   

    /**
     * Writes the GCLK0 divider as a decimal string.
     */
    private void pcrDiv0StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
             _model.updateSymbol("PMC_PCR_GCLK0DIV",pcrDiv0.getValue().toString()); 
        }
    }                                    

    private void pcrDiv1StateChanged(javax.swing.event.ChangeEvent evt) {                                     
        if (_model != null && _eventsEnabled) {
            _model.updateSymbol("PMC_PCR_GCLK1DIV", pcrDiv1.getValue().toString());           
        }
    }                                   

    /**
     * Writes the item's index rather than its name; PLLACK is index 2 in this list.
     */
    private void peripheralCLK_CSS0ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCR_GCLK0CSS",Integer.toString(peripheralCLK_CSS0.getSelectedIndex()));              
        }
    }                                                    

    private void peripheralCLK_CSS1ItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_PCR_GCLK1CSS", Integer.toString(peripheralCLK_CSS1.getSelectedIndex()));                
        }
    }                                                 

    /**
     * Converts the item to a symbol name, so UPLLCKDIV becomes UPLL_CLK.
     */
    private void usbsItemStateChanged(java.awt.event.ItemEvent evt) {                              
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _model.updateSymbol("PMC_USB_USBS",mapUSBS(evt.getItem().toString())); 
        }
    }                                   

    /**
     * Checked gives y and unchecked gives n for the USB clock symbol.
     */
    private void usbEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                   
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_SCER_USBCLK", evt.getStateChange());
        }
    }                                                         

    /**
     * Enabling the peripheral clock clears GCLK0, and its handler writes PMC_PCR_GCLK0EN n, so at
     * most one of the two stays checked. The labels are then refreshed.
     */
    private void peripheralCLKEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {          
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_EN0", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(GCLKEnable0, false);
            // Forcing _refreshGUI true lets this refresh run even if an earlier handler left it
            // off. It is set false afterwards, so later refreshes wait for setRefreshGUI,
            // setRefocusRefresh or a radio handler. The refresh still needs _canRebuild, which
            // only a paint or setRefreshGUI re-arms.
            _refreshGUI = true;
            refreshTextLabels();
            _refreshGUI = false;
        }
    }                                                      

    /**
     * The same pattern for I2S1: enabling clears GCLK1, then the labels are refreshed.
     */
    private void peripheralCLKEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {          
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_EN1", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(GCLKEnable1, false);
            _refreshGUI = true;
            refreshTextLabels();
            _refreshGUI = false;
        }
    }                                                      

    /**
     * Enabling GCLK0 clears the peripheral clock box. If that box was checked, its deselect runs
     * peripheralCLKEnable0ItemStateChanged, which writes PMC_PCR_EN0 n and refreshes.
     */
    private void GCLKEnable0ItemStateChanged(java.awt.event.ItemEvent evt) {          
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_GCLK0EN", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(peripheralCLKEnable0, false);
        }
    }                                                

    /**
     * The same pairing for GCLK1 and the second peripheral clock box.
     */
    private void GCLKEnable1ItemStateChanged(java.awt.event.ItemEvent evt) {   
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_PCR_GCLK1EN", evt.getStateChange());
            if(evt.getStateChange() == 1)
                fnSetCheckBoxStatus(peripheralCLKEnable1, false);
        }
    }                                              

    /**
     * Maps the tab index to the hidden I2S radio. Selecting it fires that radio's item handler,
     * which refreshes the labels; indices other than 0 and 1 are ignored.
     */
    private void pcrTabStateChanged(javax.swing.event.ChangeEvent evt) {                                    
        int index = pcrTab.getSelectedIndex() ;
        switch(index) {
            case 0:
                i2s_sel0.setSelected(true);
                break;               
            case 1:
                i2s_sel1.setSelected(true);
                break;
            default:
                break;
        }
    }                                       

    /**
     * Maps tabs 0 to 7 to the hidden PCK radios, and selecting a radio triggers its refresh
     * handler.
     */
    private void pckTabStateChanged(javax.swing.event.ChangeEvent evt) {                                    
        int index = pckTab.getSelectedIndex() ;
        switch(index) {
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
            default:
                break;
        }
    }                                       

    /**
     * Only the SELECTED event refreshes, so the deselect of the previously chosen radio does
     * nothing. _refreshGUI is forced true and stays true afterwards.
     */
    private void i2s_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            _refreshGUI = true;
            refreshTextLabels();
        }
    }                                         

    private void i2s_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                         

    /**
     * Each PCK radio handler forces _refreshGUI true and refreshes when its radio becomes
     * selected, as the I2S radios do.
     */
    private void pck_sel0ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                    

    private void pck_sel1ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                    

    private void pck_sel2ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                   

    private void pck_sel3ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void pck_sel4ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void pck_sel5ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                   

    private void pck_sel6ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    private void pck_sel7ItemStateChanged(java.awt.event.ItemEvent evt) {                                          
        if (_model != null && _eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
             _refreshGUI = true;
             refreshTextLabels();
        }
    }                                     

    /**
     * Checked gives y and unchecked gives n for the main RC enable symbol.
     */
    private void moscRCEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                              
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_MOR_MOSCRCEN", evt.getStateChange());
        }
    }                                             

    /**
     * Checking the crystal enable clears bypass, which writes MOSCXTBY n through its handler.
     */
    private void mosCrystalEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                                  
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("PMC_CKGR_MOR_MOSCXTEN", evt.getStateChange());
            if(evt.getStateChange() == 1)
               fnSetCheckBoxStatus(mainckBypass, false);
        }
    }                                                
     
    
    /** 
     * Internally spawns a dialog with a GUI interface for PLL auto calculation 
     * @param evt : Event object. 
     */    
    private void pllackAutoCalActionPerformed(java.awt.event.ActionEvent evt) {                                              

        // Reads MAINCK from the label text rather than recomputing it. ? means there is no valid
        // source, so no dialog opens.
        long inputFreq = 0;
        String mainCkFreq = lbl_mainckFreq.getText();                             
        if(!(mainCkFreq.equals("?")))
        {                         
            // Commas are stripped before parsing, so 12,000,000 becomes 12000000.
            inputFreq = Long.parseLong(mainCkFreq.replace(",",""));
            // The dialog receives the owning window, the last accepted PLLA target, the input
            // frequency and this view as its listener.
            PLLACK_AutoCalculateDialog dlg = new PLLACK_AutoCalculateDialog(SwingUtilities.getWindowAncestor(this), 
                                             _desiredPLLAFreq,inputFreq,this);
            dlg.setVisible(true);
        }
    }                                             

    /**
     * Checked gives y and unchecked gives n for CLK_PLLA_ENABLE.
     */
    private void pllackEnableItemStateChanged(java.awt.event.ItemEvent evt) {                                            
        if (_model != null && _eventsEnabled) {
            updateEnableSymbol("CLK_PLLA_ENABLE", evt.getStateChange());
        }
    }                                           

    /**
     * The dialog receives the owning window, a true flag, this view and the module list read from
     * the parser.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        PMCInstanceList dialog = new PMCInstanceList (SwingUtilities.getWindowAncestor(this), true, this, moduleNames);
        dialog.setVisible(true);
    }

    /**
     * Callback from the auto-calculate dialog: sets the multiplier and divider, remembers the
     * requested frequency and refreshes once. _eventsEnabled is left as it is, so the spinner
     * handlers also write PMC_CKGR_PLLAR_MULA and PMC_CKGR_PLLAR_DIVA.
     */
    @Override
    public void applyPLLACKDividerChange(int inputDivider, int multiplier, long desiredFreq) {

        // Blocks refreshTextLabels during the two setValue calls, so no refresh sees the new
        // multiplier paired with the old divider.
        _refreshGUI = false;
        pllmult.setValue(multiplier);
        plldiv.setValue(inputDivider); 
        // Static, so the next dialog opened by any instance starts from this value.
        _desiredPLLAFreq = desiredFreq;
        // Set directly rather than through setRefreshGUI, so _canRebuild is not re-armed; the
        // refresh below does work only if a paint has happened since the last rebuild.
        _refreshGUI = true;
        refreshTextLabels();
    }
}
