/*
 * Draws the PIC32CX-BZ clock diagram as Swing widgets placed over a background image, binds each
 * widget to a configuration symbol through a DefaultDatabaseAgent, and recomputes the derived
 * frequencies when bound symbols change. Most symbol listeners registered in the constructor lead
 * to callRefreshTextLabels, which runs refreshTextLabels. That method picks the system clock from
 * the NOSC source and writes it to SYS_CLK_FREQ, then derives the three peripheral bus clocks and
 * six reference clocks from it and writes their frequency symbols. All bus-clock instances share
 * one set of widgets, and all reference-clock instances share another; the tab handlers rebind
 * those widgets to the selected instance and store its number in nSelectedPeriphralIndex or
 * nSelectedReferencyClockIndex, which the update, auto-calculate and apply paths read. Symbol
 * values are read from the component named COMPONENT_ID, while computed frequencies are written to
 * the "core" component.
 */
package com.microchip.mh3.clock.plugin.clk_pic32cx_bz;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HIntegerLabel;
import com.microchip.mh3.plugin.commons.model.HLabel;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.plugin.clk.PeripheralClockSelection;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/**
 * Class to draw UI clock view for PIC32CX-BZ device.
 */
public class MZClockView extends ClockView implements ApplyChangeListener {

    /**
     * Boolean denoting whether events have been disabled or not.
     */
    private boolean _eventsEnabled = true;
    /**
     * Set only by setI2SClockNeeded, from a "core" symbol whose value is compared
     * case-insensitively with "true".
     */
    private boolean _needI2SClock = false;
    /**
     * Member variable holding a private database access agent.
     */
    private ComponentManager dB = Database.get().getComponentManager();
    /**
     * Every Binder.bind, symbol listener and HLabel in this view goes through this agent, which is
     * scoped to COMPONENT_ID. It is created in the constructor before initComponents, because the
     * labels built there read their symbols from it. The direct reads through dB do not use the
     * agent and name COMPONENT_ID explicitly.
     */
    private final DefaultDatabaseAgent agent;
    /**
     * This field is static, so all instances share one value and each constructor call overwrites
     * it. The database reads, the symbol names passed to dB and the peripheral clock dialog all
     * use whichever id was assigned last.
     */
    public static String COMPONENT_ID;
    /**
     * Total peripheral array length
     */
    private final int nPeripheralLength = 3;
    /**
     * Total Reference clock array length
     */
    private final int nReferenceClockLenght = 6;
    /**
     * Array,, which holds peripheral help values
     */
    private final String[] arrayPeripheralHelp = new String[nPeripheralLength];
    /**
     * Variable holds current selected peripheral index. 1 - PBCLK1, 3 - PBCLK3
     */
    private int nSelectedPeriphralIndex = 1;
    /**
     * Variable holds current selected Reference clock index.
     */
    private int nSelectedReferencyClockIndex = 1;
    /**
     * Maximum peripheral freq
     */
    private int nMaximumPeripheralFreq = 100000000;
    /**
     * Minimum SPLL2 freq
     */
    private int nMinSPLL2Freq = 0;
    /**
     * Maximum SPLL2 freq
     */
    private int nMaxSPLL2Freq = 0;
    /**
     * Maximum PBCLK3 freq
     */
    private int nMaxPBCLK3Freq = 0;
    /**
     * denominator value 1000K
     */
    private final int nMegaValue = 1000000;
    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup ButtonGroupPeripheralClock;
    private javax.swing.ButtonGroup ButtonGroupReferenceClock;
    /**
     * Enabled only while the selected reference clock's ENABLE symbol is true (see
     * updateReferenceClockData). Pressing it opens the auto-calculate dialog for that reference
     * clock.
     */
    private javax.swing.JButton autoCalculateRefClk;
    /**
     * Holds the diagram image that covers the whole 1400 by 1290 canvas; every other widget is
     * positioned over it with absolute bounds.
     */
    private javax.swing.JLabel background;
    /**
     * One enable checkbox serves PBCLK1 to PBCLK3. The tab handler rebinds it to the selected bus
     * clock's ENABLE symbol, and updatePeripheralData enables it only when that symbol is not
     * read-only.
     */
    private javax.swing.JCheckBox cb_pbclk_enable1;
    private javax.swing.JCheckBox cb_refclk_enable1;
    /**
     * Bound to the selected reference clock's OE symbol. It is shown only for reference clocks
     * that have such a symbol; cb_refclkoe_dummy takes its place otherwise.
     */
    private javax.swing.JCheckBox cb_refclkoe1;
    /**
     * A disabled checkbox at the same bounds as cb_refclkoe1. It becomes visible instead of
     * cb_refclkoe1 when the selected reference clock has no OE symbol.
     */
    private javax.swing.JCheckBox cb_refclkoe_dummy;
    private javax.swing.JCheckBox checkbox_Sleepmode;
    private javax.swing.JCheckBox checkbox_idlelmode;
    private javax.swing.JLabel clko;
    /**
     * Bound to OSCCON_FRCDIV_VALUE. refreshTextLabels parses the trailing digits of that symbol's
     * value as the FRC divider.
     */
    private javax.swing.JComboBox frcdiv;
    private javax.swing.JLayeredPane jLayeredPane2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JComboBox jcombo_WDTselector;
    private javax.swing.JComboBox jcombo_deepSleepWDTselector;
    /**
     * Bound to OSCCON_NOSC_VALUE. Its value decides which source refreshTextLabels uses as the
     * system clock.
     */
    private javax.swing.JComboBox<String> jcombo_fnosc;

    private javax.swing.JComboBox jcombo_lpclkdiv;
    private javax.swing.JComboBox jcombo_rtcdiv;
    private javax.swing.JComboBox jcombo_rtcntm;
    private javax.swing.JComboBox<String> jcombo_spllSource;
    private javax.swing.JComboBox<String> jcombo_spll_div2;
    private javax.swing.JComboBox jcombo_vbkp_1k;
    private javax.swing.JComboBox jcombo_vbkp_32k;
    private javax.swing.JLabel jlabel_lpclkdiv;
    private javax.swing.JLabel jlabel_rtcdiv;
    private javax.swing.JLabel jlabel_spll_div1Label;
    private javax.swing.JLabel jlabel_spll_div2Label;
    /**
     * Bound to SPLLCON_SPLLPOSTDIV1_VALUE. updateSpllDiv1Label mirrors its value into
     * jlabel_spll_div1Label.
     */
    private javax.swing.JSpinner jspinner_splldiv1;
    private javax.swing.JLabel label_deepSleepFreq;
    private javax.swing.JLabel label_lpckFreq;
    private javax.swing.JLabel label_lpckFreq1;
    private javax.swing.JLabel label_poscFreqInput;
    private javax.swing.JLabel label_rtcFreq;
    private javax.swing.JLabel label_spll1Freq;
    private javax.swing.JLabel label_spll1Freq1;
    private javax.swing.JLabel label_spll2Freq;
    private javax.swing.JLabel label_spll3Freq;
    private javax.swing.JLabel label_spll3Freq1;
    private javax.swing.JLabel label_sysClkFreq1;
    private javax.swing.JLabel label_wdtFreq;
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
    private javax.swing.JLabel lbl_Hz21;
    private javax.swing.JLabel lbl_Hz22;
    private javax.swing.JLabel lbl_Hz23;
    private javax.swing.JLabel lbl_Hz24;
    private javax.swing.JLabel lbl_Hz25;
    private javax.swing.JLabel lbl_Hz26;
    private javax.swing.JLabel lbl_Hz27;
    private javax.swing.JLabel lbl_Hz28;
    private javax.swing.JLabel lbl_Hz29;
    private javax.swing.JLabel lbl_Hz3;
    private javax.swing.JLabel lbl_Hz30;
    private javax.swing.JLabel lbl_Hz31;
    private javax.swing.JLabel lbl_Hz32;
    private javax.swing.JLabel lbl_Hz33;
    private javax.swing.JLabel lbl_Hz34;
    private javax.swing.JLabel lbl_Hz4;
    private javax.swing.JLabel lbl_Hz5;
    private javax.swing.JLabel lbl_Hz6;
    private javax.swing.JLabel lbl_Hz7;
    private javax.swing.JLabel lbl_Hz8;
    private javax.swing.JLabel lbl_Hz9;
    private javax.swing.JLabel lbl_M1;
    private javax.swing.JLabel lbl_N1;
    private javax.swing.JLabel lbl_To1;
    private javax.swing.JLabel lbl_frcFreq1;
    private javax.swing.JLabel lbl_frcdivFreq;
    private javax.swing.JLabel lbl_lpck_1Freq;
    private javax.swing.JLabel lbl_pbclkNum;
    private javax.swing.JLabel lbl_pbclkx;
    private javax.swing.JLabel lbl_pbxdiv;
    private javax.swing.JLabel lbl_poscFreq;
    private javax.swing.JLabel lbl_poscFreq1;
    private javax.swing.JLabel lbl_poscmod;
    /**
     * Shows the frequency symbol of whichever reference clock is selected. It is visible only when
     * that clock is enabled and its OE symbol is true, and applyRefClkChange parses its text.
     */
    private javax.swing.JLabel lbl_refClkO1Freq;
    private javax.swing.JLabel lbl_refClkO2Freq;
    private javax.swing.JLabel lbl_refClkO3Freq;
    private javax.swing.JLabel lbl_refClkO4Freq;
    private javax.swing.JLabel lbl_refClkO5Freq;
    private javax.swing.JLabel lbl_refClkO6Freq;
    private javax.swing.JLabel lbl_refClkOxFreq;
    private javax.swing.JLabel lbl_refclkNum;
    private javax.swing.JLabel lbl_refclkox;
    private javax.swing.JLabel lbl_rodivx;
    private javax.swing.JLabel lbl_roselx;
    private javax.swing.JLabel lbl_rotrim1;
    private javax.swing.JLabel lprc_res;
    private javax.swing.JLabel lprc_res1;
    /**
     * Shows SYSCLK divided by PBDIV1. refreshPeripheralClockDisplay writes it before the enable
     * check, so it keeps a nonzero value even when PBCLK1 is disabled.
     */
    private javax.swing.JLabel pbclk1Freq;
    /**
     * Starts bound to PBCLK1's frequency symbol; switchSymbol moves it to the selected bus clock.
     * Its colour and tooltip flag out-of-range values.
     */
    private javax.swing.JLabel pbclkxFreq;
    private javax.swing.JButton periClockConfig;
    /**
     * Shared divider spinner for the selected bus clock. The tab handler rebinds it to
     * CONFIG_SYS_CLK_PBDIVn, and it is enabled only while that clock is enabled.
     */
    private javax.swing.JSpinner peripheralBusClkDiv1;
    private javax.swing.JSpinner poscfrequency;
    private javax.swing.JComboBox poscmod;
    /**
     * Bound to the REFCLKI pin frequency. Its value is the input for reference clocks whose source
     * contains "REFCLK".
     */
    private javax.swing.JSpinner refclkix1;
    /**
     * Shared RODIV spinner for the selected reference clock. applyRefClkChange writes the divider
     * chosen in the auto-calculate dialog into it.
     */
    private javax.swing.JSpinner refoscdiv1;
    private javax.swing.JComboBox rosel1;
    private javax.swing.JLabel sosc_res;
    private javax.swing.JLabel sosc_res1;
    private javax.swing.JComboBox soscen;
    private javax.swing.JSpinner soscfrequency;
    private javax.swing.JLabel sysclk_res;
    private javax.swing.JLabel sysclk_res1;
    /**
     * Each tab title ends in a bus clock number, and tabPane_pbStateChanged parses that suffix.
     * Titles therefore need trailing digits that match the symbol numbering.
     */
    private javax.swing.JTabbedPane tabPane_pb;
    /**
     * Same rule as tabPane_pb: titles REFCLK1 to REFCLK6 supply the index that selects which
     * symbols the shared reference widgets are bound to.
     */
    private javax.swing.JTabbedPane tabPane_refclk;
    /**
     * Shared ROTRIM spinner for the selected reference clock. The trim adds value/512 to the
     * divider in the reference frequency formula.
     */
    private javax.swing.JSpinner trimvalue1;
    /**
     * Read-only text listing the peripherals on the selected bus clock. updatePeripheralData fills
     * it from arrayPeripheralHelp.
     */
    private javax.swing.JTextArea txt_pbclkPeripherals;
    // End of variables declaration   

    /**
     * Constructor.
     *
     * @param model the clock model being represented by this view.
     * @param componentID the ID of the clock component.
     */
    public MZClockView(ClockModel model, String componentID) {
        // The steps below depend on their order. The static id and the agent must exist before
        // initComponents builds labels from agent symbols, and each widget is bound before its
        // listener is added. Direct calls to the update methods then fill labels that no change
        // event has touched yet.
        super(model);
        this.COMPONENT_ID = componentID;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        // Builds and places all widgets. The HLabel and HIntegerLabel fields it creates take their
        // symbols from the agent created on the line above.
        initComponents();
        // Fills the help array before updatePeripherals(null), further down, indexes into it.
        addToPeripheralsHelpData();
        // The SPLL2 limits are read once here and then used by checkSPLL2FreqRange and the SPLL2
        // tooltip. Both casts require IntegerSymbol.
        nMinSPLL2Freq = ((IntegerSymbol) agent.getSymbolByID("SPLL2_FREQ_MIN")).getValue();
        nMaxSPLL2Freq = ((IntegerSymbol) agent.getSymbolByID("SPLL2_FREQ_MAX")).getValue();

        //SPLL bindings
        Binder.bind(jcombo_spllSource, "SPLLCON_SPLL_BYP_VALUE", agent);
        // Each listener that uses callRefreshTextLabels ignores which symbol fired and recomputes
        // every displayed frequency.
        agent.addSymbolListener(agent.getSymbolByID("SPLLCON_SPLL_BYP_VALUE"), this::callRefreshTextLabels);
        //SPLL DIV1
        Binder.bind(jspinner_splldiv1, "SPLLCON_SPLLPOSTDIV1_VALUE", agent);
        // symbolDiv is reused for several symbols below. Each label updater is also called once
        // directly, so its label is correct before the first change event.
        Symbol symbolDiv = agent.getSymbolByID("SPLLCON_SPLLPOSTDIV1_VALUE");
        agent.addSymbolListener(symbolDiv, this::updateSpllDiv1Label);
        updateSpllDiv1Label(symbolDiv);

        //SPLL DIV2
        Binder.bind(jcombo_spll_div2, "SPLLCON_SPLLPOSTDIV2_VALUE", agent);
        symbolDiv = agent.getSymbolByID("SPLLCON_SPLLPOSTDIV2_VALUE");
        agent.addSymbolListener(symbolDiv, this::updateSpllDiv2Label);
        updateSpllDiv2Label(symbolDiv);
        // The limits are shown in MHz as doubles; for example, a limit of 96000000 divided by 1e6
        // prints as 96.0.
        label_spll2Freq.setToolTipText("SPLL2 has to be between " + nMinSPLL2Freq / 1e6 + " MHz" + " and " + nMaxSPLL2Freq / 1e6 + " MHz");
        // This listener only recolours the SPLL2 label and its Hz unit. Unlike most listeners
        // here, it does not trigger a frequency recompute.
        agent.addSymbolListener(agent.getSymbolByID("SPLL2_FREQ"), this::checkSPLL2FreqRange);
        //FNOSC
        Binder.bind(jcombo_fnosc, "OSCCON_NOSC_VALUE", agent);
        agent.addSymbolListener(agent.getSymbolByID("OSCCON_NOSC_VALUE"), this::callRefreshTextLabels);

        // Primary oscillator Step 1: POSCMOD
        Binder.bind(poscmod, "CONFIG_POSCMOD", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_POSCMOD"), this::callRefreshTextLabels);
        //Primary Oscillator frequency
        Binder.bind(poscfrequency, "CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL"), this::callRefreshTextLabels);
        // The cast requires the PRODUCT_FAMILY symbol to be a ConfigSymbol. Its value is turned
        // into a string for the comparison below.
        ConfigSymbol productFamily_oscmain = (ConfigSymbol) agent.getSymbolByID("PRODUCT_FAMILY");
        String productFamilyValue_oscmain = String.valueOf(productFamily_oscmain.getValue());

        // Secondary oscillator
        if ("PIC32CX_BZ2".equals(productFamilyValue_oscmain)) {
            Binder.bind(soscen, "OSCCON_SOSCEN_VALUE", agent);
            agent.addSymbolListener(agent.getSymbolByID("OSCCON_SOSCEN_VALUE"), this::callRefreshTextLabels);
        } else {
            Binder.bind(soscen, "CONFIG_LPOSCEN", agent);
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_LPOSCEN"), this::callRefreshTextLabels);
        }

        // The secondary crystal frequency is bound the same way for every product family.
        Binder.bind(soscfrequency, "CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL"), this::callRefreshTextLabels);

        // FRCDIV
        Binder.bind(frcdiv, "OSCCON_FRCDIV_VALUE", agent);
        agent.addSymbolListener(agent.getSymbolByID("OSCCON_FRCDIV_VALUE"), this::callRefreshTextLabels);
        // Peripheral Bus Clock
        nMaxPBCLK3Freq = ((IntegerSymbol) agent.getSymbolByID("PBCLK3_FREQ_MAX")).getValue();
        // The initial binding to PBCLK1 matches the initial nSelectedPeriphralIndex of 1.
        // tabPane_pbStateChanged rebinds these widgets when another tab is picked.
        Binder.bind(cb_pbclk_enable1, "CONFIG_SYS_CLK_PBCLK1_ENABLE", agent);
        Binder.bind(peripheralBusClkDiv1, "CONFIG_SYS_CLK_PBDIV1", agent);
        // Covers bus clocks 1 to 3 inclusive. A change to any bus clock's enable or divider symbol
        // refreshes the selected tab, including changes made while another tab is showing.
        for (int i = 1; i <= nPeripheralLength; i++) {
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_PBCLK" + i + "_ENABLE"), this::updatePeripherals);
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_PBDIV" + i), this::updatePeripherals);
        }
        // Fills the help text, enable states and index labels for PBCLK1, then recomputes; the
        // null argument stands for "no triggering symbol".
        updatePeripherals(null);
        // Reference  Clocks
        cb_refclkoe_dummy.setVisible(false);
        Binder.bind(refclkix1, "CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN", agent);
        // Changing the REFCLKI pin frequency refreshes the reference widgets and recomputes, since
        // that pin feeds any source containing "REFCLK".
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN"), this::updateReferencesClock);

        // The initial binding to REFCLK1 matches the initial nSelectedReferencyClockIndex of 1.
        Binder.bind(cb_refclk_enable1, "CONFIG_SYS_CLK_REFCLK1_ENABLE", agent);
        Binder.bind(cb_refclkoe1, "CONFIG_SYS_CLK_REFCLK1_OE", agent);
        Binder.bind(rosel1, "CONFIG_SYS_CLK_REFCLK_SOURCE1", agent);
        Binder.bind(trimvalue1, "CONFIG_SYS_CLK_ROTRIM1", agent);
        Binder.bind(refoscdiv1, "CONFIG_SYS_CLK_RODIV1", agent);
        Binder.bind(checkbox_Sleepmode, "CONFIG_SYS_CLK_REFCLK_RSLP1", agent);
        Binder.bind(checkbox_idlelmode, "CONFIG_SYS_CLK_REFCLK_SIDL1", agent);
        // Covers reference clocks 1 to 6. The OE listener is added only when getPeripheralOESymbol
        // finds an OE symbol for that clock, so no listener is registered for a symbol the agent
        // lacks.
        for (int i = 1; i <= nReferenceClockLenght; i++) {
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK" + i + "_ENABLE"), this::updateReferencesClock);
            if (getPeripheralOESymbol(i) != null) {
                agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK" + i + "_OE"), this::updateReferencesClock);
            }
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK_SOURCE" + i), this::updateReferencesClock);
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_ROTRIM" + i), this::updateReferencesClock);
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_RODIV" + i), this::updateReferencesClock);
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK_RSLP" + i), this::updateReferencesClock);
            agent.addSymbolListener(agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK_SIDL" + i), this::updateReferencesClock);
        }
        // Initial fill of the enable states, visibility and index labels for REFCLK1, followed by
        // a recompute.
        updateReferencesClock(null);

        // RTC Clock conversion factor
        Binder.bind(jcombo_vbkp_32k, "CONFIG_VBKP_32KCSEL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_VBKP_32KCSEL"), this::callRefreshTextLabels);
        //RTCDIV
        Binder.bind(jcombo_rtcdiv, "CONFIG_VBKP_DIVSEL", agent);
        symbolDiv = agent.getSymbolByID("CONFIG_VBKP_DIVSEL");
        agent.addSymbolListener(symbolDiv, this::updateRTCDivLabel);
        // Sets the RTC divider label once from the current symbol value.
        updateRTCDivLabel(symbolDiv);
        // LPCLK
        Binder.bind(jcombo_lpclkdiv, "CONFIG_LPCLK_MOD", agent);
        symbolDiv = agent.getSymbolByID("CONFIG_LPCLK_MOD");
        agent.addSymbolListener(symbolDiv, this::updateLPCLKDivLabel);
        // Sets the LPCLK divider label once from the current symbol value.
        updateLPCLKDivLabel(symbolDiv);

        //RTCNTM
        Binder.bind(jcombo_rtcntm, "CONFIG_RTCNTM_CSEL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_RTCNTM_CSEL"), this::callRefreshTextLabels);
        // RTC 1KCSEL
        Binder.bind(jcombo_vbkp_1k, "CONFIG_VBKP_1KCSEL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_VBKP_1KCSEL"), this::callRefreshTextLabels);
        //Dsleep weakup
        Binder.bind(jcombo_deepSleepWDTselector, "CONFIG_DSWDTOSC", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_DSWDTOSC"), this::callRefreshTextLabels);
        //WDT
        Binder.bind(jcombo_WDTselector, "CONFIG_WDTRMCS", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_WDTRMCS"), this::callRefreshTextLabels);

        // Called last, once every binding and listener is in place.
        agent.refresh();
    }

    /**
     * Checks the SPLL2 Frequency whether within the range or not
     *
     * @param symobl SPLL2 frequency symbol
     */
    private void checkSPLL2FreqRange(Symbol symobl) {
        // Only an IntegerSymbol is checked; any other symbol leaves the colours unchanged. The
        // range is inclusive: with limits of 90000000 and 110000000, a value of 110000000 stays
        // black and 110000001 turns red.
        if (symobl instanceof IntegerSymbol) {
            IntegerSymbol iSym = (IntegerSymbol) symobl;
            int symboValue = iSym.getValue();
            if (symboValue >= nMinSPLL2Freq && symboValue <= nMaxSPLL2Freq) {
                updateLabelColor(label_spll2Freq, lbl_Hz16, Color.black);
            } else {
                updateLabelColor(label_spll2Freq, lbl_Hz16, Color.red);
            }
        }
    }

    /**
     * Checks the PBCLK3 Frequency whether within the range or not
     *
     * @param frequency PBCLK3 frequency
     */
    private void checkPBCLK3FreqRange(long frequency) {
        // The comparison is strict. A frequency exactly equal to nMaxPBCLK3Freq stays black, and
        // only values above it turn red.
        if (frequency > nMaxPBCLK3Freq) {
            updateLabelColor(pbclkxFreq, lbl_Hz3, Color.red);
        } else {
            updateLabelColor(pbclkxFreq, lbl_Hz3, Color.black);
        }
    }

    /**
     * Update all labels colors
     *
     * @param labelMain
     * @param labelHZ
     * @param color
     */
    private void updateLabelColor(JLabel labelMain, JLabel labelHZ, Color color) {
        // The value label and its Hz unit label are recoloured together, so the number and unit
        // always match.
        labelMain.setForeground(color);
        labelHZ.setForeground(color);
    }

    /**
     * UPDATE Peripherals current tab activated tab number
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void updatePeripherals(Symbol symbol) {
        // The selected index is 1-based but the help array is 0-based. PBCLK2 therefore reads
        // arrayPeripheralHelp[1], and an index past the array falls back to "NA". The recompute
        // that follows refreshes every frequency symbol.
        updatePeripheralData(nSelectedPeriphralIndex, nMaximumPeripheralFreq, getHelp(arrayPeripheralHelp, nSelectedPeriphralIndex - 1));
        callRefreshTextLabels(null);
    }

    /**
     * UPDATE Reference clock for current selected tab
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void updateReferencesClock(Symbol symbol) {
        // The symbol argument is ignored. A change to any registered reference symbol refreshes
        // the widgets of the selected tab only, then recomputes everything.
        updateReferenceClockData(nSelectedReferencyClockIndex);
        callRefreshTextLabels(null);
    }

    /**
     * Calls the refresh method to update all the freq and assocated
     * labels
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void callRefreshTextLabels(Symbol symbol) {
        // Catches every Exception, such as a failed number parse, a failed cast or a division by
        // zero, and logs it at debug level. This keeps a failure in a symbol listener from
        // reaching the code that called the listener. The exception message is appended directly
        // after the fixed text.
        try {
            refreshTextLabels();
        } catch (Exception ex) {
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Not able refresh clock symbols." + ex.getMessage(), Log.Level.DEBUG);
        }
    }

    /**
     * updates the label associated with SPLL DIV1 spinner
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void updateSpllDiv1Label(Symbol symbol) {
        // Symbols of any other type leave the label untouched and skip the recompute.
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol Sym = (IntegerSymbol) symbol;
            int spinnerValue = Sym.getValue();
            // Divider values 0 and 1 both display as "1"; any other value, such as 4, is displayed
            // as-is.
            switch (spinnerValue) {
                case 0:
                case 1: {
                    jlabel_spll_div1Label.setText("1");
                    break;
                }
                default:
                    jlabel_spll_div1Label.setText((spinnerValue + ""));
            }
            callRefreshTextLabels(symbol);
        }
    }

    /**
     * updates the label associated with SPLL DIV2 dropdown
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void updateSpllDiv2Label(Symbol symbol) {
        // The divider symbol may be a KeyValueSetSymbol or a ComboSymbol; udapteDivLabel handles
        // both.
        udapteDivLabel(jlabel_spll_div2Label, symbol);

    }

    /**
     * Converts the label format to printable
     *
     * @param label
     * @param symbol
     */
    private void udapteDivLabel(JLabel label, Symbol symbol) {
        // A KeyValueSetSymbol's value is an index into getValues(). For example, value 2 selects
        // the third entry, and that entry's key is formatted for display. A ComboSymbol's value is
        // formatted directly.
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            label.setText(ClockUtils.getCustomDivFormat(kSym.getValues().get(kSym.getValue()).key));
        } else if (symbol instanceof ComboSymbol) {
            ComboSymbol cSym = (ComboSymbol) symbol;
            label.setText(ClockUtils.getCustomDivFormat(cSym.getValue()));
        }
        // The recompute runs for every symbol type, including one that matched neither branch
        // above.
        callRefreshTextLabels(symbol);
    }

    /**
     * updates the label associated with RTC divisor value
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void updateRTCDivLabel(Symbol symbol) {
        udapteDivLabel(jlabel_rtcdiv, symbol);
    }

    /**
     * updates the label associated with LPCLK divisor value
     *
     * @param symbol The symbol representing the new source and value.
     */
    private void updateLPCLKDivLabel(Symbol symbol) {
        udapteDivLabel(jlabel_lpclkdiv, symbol);
    }

    /**
     * Update the peripheral clock help data
     */
    private void addToPeripheralsHelpData() {

        // Entries are ordered PBCLK1, PBCLK2, PBCLK3. The array was sized with nPeripheralLength,
        // so adding a fourth entry would throw ArrayIndexOutOfBoundsException unless that length
        // grows too.
        arrayPeripheralHelp[0] = "ADC, CRU, DMT, EIC, FREQM, NVM, PAC, PFW, PORTA, PORTB, PPS, SERCOM-0, SERCOM-1, CVD, ROT, DAC_CTRL, TC-0, TC-1, TC-2, TC-3, TC-4, TC-5, TC-6, TC-7, TCC-0, TCC-1, TCC-2, WDT";
        arrayPeripheralHelp[1] = "AC, CCL, CMCC, DMAC, DSU, EVSY, HMTX, QSPI, RAM ECC, SERCOM-2";
        arrayPeripheralHelp[2] = "DSCN, RTCC";

    }

    /**
     * Retrieve the help data for particular peripheral
     */
    private String getHelp(String[] array, int index) {
        // An index at or past the end returns "NA"; with three entries, index 3 gives "NA".
        if (index < array.length) {
            return array[index];
        } else {
            return "NA";
        }
    }

    /**
     * ApplyChangeListener callback. It writes the chosen divider and trim into the spinners bound
     * to the selected reference clock, recomputes, and copies the resulting frequency into core's
     * CONFIG_SYS_CLK_REFCLKn_FREQ for that index. For example, with an 8000000 Hz input, divider 4
     * and trim 0, the label reads 1000000 and "1000000" is stored.
     */
    @Override
    public void applyRefClkChange(int rodivider, int rotrimValue) {

        JSpinner rodiv = refoscdiv1;
        JSpinner rotrim = trimvalue1;

        // The spinners are set before the recompute so that the displayed reference frequency
        // reflects the new divider and trim.
        rodiv.setValue(rodivider);
        rotrim.setValue(rotrimValue);
        callRefreshTextLabels(null);
        // The label text must parse as a number. The (long) cast drops any fractional part, so
        // 888888.9 becomes 888888.
        double refClkFreqDouble = Double.parseDouble(lbl_refClkOxFreq.getText());
        long refClkFreq = (long) refClkFreqDouble;
        dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK" + nSelectedReferencyClockIndex + "_FREQ", String.valueOf(refClkFreq));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout. Every widget is added to jLayeredPane2 and placed with absolute
        // setBounds coordinates over the background image.
        ButtonGroupPeripheralClock = new javax.swing.ButtonGroup();
        ButtonGroupReferenceClock = new javax.swing.ButtonGroup();
        jLayeredPane2 = new javax.swing.JLayeredPane();
        // Starts bound to REFCLK1's frequency symbol; tabPane_refclkStateChanged retargets it with
        // Binder.switchSymbol.
        lbl_refClkOxFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK1_FREQ"), agent, null);
        // HIntegerLabel takes an IntegerSymbol, so the cast fails if POSC_OUT_FREQ is a different
        // symbol type.
        lbl_poscFreq = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("POSC_OUT_FREQ"), agent
        );
        clko = new javax.swing.JLabel();
        poscmod = new javax.swing.JComboBox<>();
        frcdiv = new javax.swing.JComboBox<>();
        soscfrequency = new javax.swing.JSpinner();
        poscfrequency = new javax.swing.JSpinner();
        soscen = new javax.swing.JComboBox<>();
        peripheralBusClkDiv1 = new javax.swing.JSpinner();
        refclkix1 = new javax.swing.JSpinner();
        trimvalue1 = new javax.swing.JSpinner();
        refoscdiv1 = new javax.swing.JSpinner();
        rosel1 = new javax.swing.JComboBox<>();
        jScrollPane2 = new javax.swing.JScrollPane();
        txt_pbclkPeripherals = new javax.swing.JTextArea();
        lbl_rotrim1 = new javax.swing.JLabel();
        lbl_rodivx = new javax.swing.JLabel();
        lbl_roselx = new javax.swing.JLabel();
        lbl_refclkNum = new javax.swing.JLabel();
        lbl_refclkox = new javax.swing.JLabel();
        lbl_pbxdiv = new javax.swing.JLabel();
        lbl_pbclkNum = new javax.swing.JLabel();
        lbl_pbclkx = new javax.swing.JLabel();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        lbl_Hz3 = new javax.swing.JLabel();
        lbl_Hz4 = new javax.swing.JLabel();
        lbl_Hz5 = new javax.swing.JLabel();
        lbl_Hz7 = new javax.swing.JLabel();
        lbl_Hz8 = new javax.swing.JLabel();
        lbl_Hz10 = new javax.swing.JLabel();
        lbl_Hz12 = new javax.swing.JLabel();
        lbl_Hz13 = new javax.swing.JLabel();
        lbl_Hz15 = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        lbl_Hz18 = new javax.swing.JLabel();
        lbl_Hz19 = new javax.swing.JLabel();
        lbl_frcFreq1 = new javax.swing.JLabel();
        lbl_poscFreq1 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("POSC_OUT_FREQ"), agent
        );
        // Starts on PBCLK1's frequency symbol, matching the initial selected bus clock.
        pbclkxFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_PBCLK1_FREQ"), agent, null);
        sosc_res = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("SOSC_OUT_FREQ"), agent);
        sosc_res1 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("SOSC_OUT_FREQ"), agent
        );
        sysclk_res = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SYS_CLK_FREQ"), agent, null);
        sysclk_res1 = new javax.swing.JLabel();
        lprc_res = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_CONFIG_LPRC"), agent
        );
        lprc_res1 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_CONFIG_LPRC"), agent
        );
        pbclk1Freq = new javax.swing.JLabel();
        lbl_Hz20 = new javax.swing.JLabel();
        lbl_frcdivFreq = new javax.swing.JLabel();
        lbl_M1 = new javax.swing.JLabel();
        lbl_N1 = new javax.swing.JLabel();
        lbl_To1 = new javax.swing.JLabel();
        lbl_poscmod = new javax.swing.JLabel();
        cb_refclk_enable1 = new javax.swing.JCheckBox();
        cb_refclkoe1 = new javax.swing.JCheckBox();
        autoCalculateRefClk = new javax.swing.JButton();
        tabPane_refclk = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        tabPane_pb = new javax.swing.JTabbedPane();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jcombo_spllSource = new javax.swing.JComboBox<>();
        jspinner_splldiv1 = new javax.swing.JSpinner();
        jcombo_spll_div2 = new javax.swing.JComboBox<>();
        jlabel_spll_div1Label = new javax.swing.JLabel();
        jlabel_spll_div2Label = new javax.swing.JLabel();
        cb_pbclk_enable1 = new javax.swing.JCheckBox();
        periClockConfig = new javax.swing.JButton();
        jcombo_fnosc = new javax.swing.JComboBox<>();
        jcombo_rtcdiv = new javax.swing.JComboBox();
        jcombo_lpclkdiv = new javax.swing.JComboBox();
        jlabel_rtcdiv = new javax.swing.JLabel();
        jlabel_lpclkdiv = new javax.swing.JLabel();
        jcombo_vbkp_32k = new javax.swing.JComboBox();
        jcombo_rtcntm = new javax.swing.JComboBox();
        jcombo_vbkp_1k = new javax.swing.JComboBox();
        // The RTC, LPCLK, SPLL, reference-clock, WDT and deep-sleep labels below display symbol
        // values through the agent. None of them is written directly by this class, apart from
        // setLabelValue zeroing a disabled reference clock label.
        label_rtcFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, null);
        lbl_Hz6 = new javax.swing.JLabel();
        label_lpckFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("LPCLK_FREQ"), agent, null);
        lbl_Hz9 = new javax.swing.JLabel();
        label_spll1Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SPLL1_FREQ"), agent, null);
        lbl_Hz11 = new javax.swing.JLabel();
        label_spll3Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SPLL3_RFPLL_FREQ"), agent, null);
        lbl_Hz14 = new javax.swing.JLabel();
        label_spll2Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SPLL2_FREQ"), agent, null);
        lbl_Hz16 = new javax.swing.JLabel();
        label_spll1Freq1 = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SPLL1_FREQ"), agent, null);
        lbl_Hz21 = new javax.swing.JLabel();
        lbl_refClkO1Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK1_FREQ"), agent, null);
        lbl_Hz22 = new javax.swing.JLabel();
        lbl_refClkO2Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK2_FREQ"), agent, null);
        lbl_Hz23 = new javax.swing.JLabel();
        lbl_refClkO3Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK3_FREQ"), agent, null);
        lbl_Hz24 = new javax.swing.JLabel();
        lbl_refClkO4Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK4_FREQ"), agent, null);
        lbl_Hz25 = new javax.swing.JLabel();
        lbl_refClkO5Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK5_FREQ"), agent, null);
        lbl_Hz26 = new javax.swing.JLabel();
        lbl_refClkO6Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK6_FREQ"), agent, null);
        lbl_Hz27 = new javax.swing.JLabel();
        lbl_lpck_1Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("LPCLK_FREQ"), agent, null);
        lbl_Hz28 = new javax.swing.JLabel();
        label_spll3Freq1 = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SPLL3_RFPLL_FREQ"), agent, null);
        lbl_Hz29 = new javax.swing.JLabel();
        jcombo_WDTselector = new javax.swing.JComboBox();
        label_sysClkFreq1 = new HLabel<>((ConfigSymbol) agent.getSymbolByID("SYS_CLK_FREQ"), agent, null);
        lbl_Hz30 = new javax.swing.JLabel();
        label_lpckFreq1 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_CONFIG_LPRC"), agent
        );
        lbl_Hz31 = new javax.swing.JLabel();
        label_wdtFreq = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent
        );
        lbl_Hz32 = new javax.swing.JLabel();
        label_deepSleepFreq = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("DSWDT_CLOCK_FREQUENCY"), agent
        );
        lbl_Hz33 = new javax.swing.JLabel();
        jcombo_deepSleepWDTselector = new javax.swing.JComboBox();
        label_poscFreqInput = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("POSC_OUT_FREQ"), agent
        );
        lbl_Hz34 = new javax.swing.JLabel();
        cb_refclkoe_dummy = new javax.swing.JCheckBox();
        checkbox_Sleepmode = new javax.swing.JCheckBox();
        checkbox_idlelmode = new javax.swing.JCheckBox();
        background = new javax.swing.JLabel();

        // The preferred size of 1400 by 1290 matches the background image bounds set at the end of
        // this method.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1400, 1290));


        jLayeredPane2.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane2.setAutoscrolls(true);
        jLayeredPane2.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        jLayeredPane2.setPreferredSize(new java.awt.Dimension(1421, 1463));

        lbl_refClkOxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkOxFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkOxFreq);
        lbl_refClkOxFreq.setBounds(930, 440, 80, 20);

        lbl_poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_poscFreq.setToolTipText("If using the USB peripheral, this frequency must be 12 or 24 MHz (determined by \"UPLLFSEL\").");
        jLayeredPane2.add(lbl_poscFreq);
        lbl_poscFreq.setBounds(570, 547, 80, 20);

        clko.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        clko.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clko.setText("CLKO");
        clko.setToolTipText("Can not use this pin for clock output if it is needed for oscillator input (HS mode).");
        jLayeredPane2.add(clko);
        clko.setBounds(130, 520, 50, 20);

        poscmod.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        poscmod.setToolTipText("This configures POSCMOD in DEVCFG1");
        jLayeredPane2.add(poscmod);
        poscmod.setBounds(200, 610, 60, 21);

        frcdiv.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
        jLayeredPane2.add(frcdiv);
        frcdiv.setBounds(500, 660, 80, 20);

        soscfrequency.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Allows 32000 to 100000 Hz in steps of 1, with an initial value of 32768.
        soscfrequency.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        soscfrequency.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
        jLayeredPane2.add(soscfrequency);
        soscfrequency.setBounds(80, 760, 80, 20);
        soscfrequency.getAccessibleContext().setAccessibleName("null");

        poscfrequency.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Allows 1 MHz to 64 MHz in 1000 Hz steps, starting at 24 MHz. The spinner is created
        // disabled.
        poscfrequency.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(24000000L), Long.valueOf(1000000L), Long.valueOf(64000000L), Long.valueOf(1000L)));
        poscfrequency.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
        poscfrequency.setEnabled(false);
        jLayeredPane2.add(poscfrequency);
        poscfrequency.setBounds(100, 500, 100, 19);
        poscfrequency.getAccessibleContext().setAccessibleName("null");

        soscen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        soscen.setToolTipText("This configures the FSOSCEN bit in DEVCFG1");
        soscen.setPreferredSize(new java.awt.Dimension(75, 21));
        jLayeredPane2.add(soscen);
        soscen.setBounds(130, 860, 50, 21);

        peripheralBusClkDiv1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Allows dividers 1 to 128, starting at 2. The spinner itself never offers 0, which the
        // bus clock calculation divides by.
        peripheralBusClkDiv1.setModel(new javax.swing.SpinnerNumberModel(2, 1, 128, 1));
        peripheralBusClkDiv1.setToolTipText("This configures the PBDIV bits in the PB1DIV register");
        peripheralBusClkDiv1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane2.add(peripheralBusClkDiv1);
        peripheralBusClkDiv1.setBounds(900, 720, 50, 22);
        peripheralBusClkDiv1.getAccessibleContext().setAccessibleName("null");

        refclkix1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Allows 32000 Hz to 1000000000 Hz in steps of 1, starting at 32768.
        refclkix1.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));

        jLayeredPane2.add(refclkix1);
        refclkix1.setBounds(380, 100, 130, 20);

        trimvalue1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Allows a trim of 0 to 512. The formula divides the trim by 512, so a trim of 512 adds
        // exactly 1 to the divider.
        trimvalue1.setModel(new javax.swing.SpinnerNumberModel(0, 0, 512, 1));

        jLayeredPane2.add(trimvalue1);
        trimvalue1.setBounds(670, 160, 90, 20);

        refoscdiv1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        // Allows dividers 0 to 32768. A divider of 0 makes refreshReferenceClockDisplay pass the
        // input frequency through unchanged.
        refoscdiv1.setModel(new javax.swing.SpinnerNumberModel(0, 0, 32768, 1));

        jLayeredPane2.add(refoscdiv1);
        refoscdiv1.setBounds(673, 302, 80, 20);

        rosel1.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        rosel1.setMaximumRowCount(9);

        jLayeredPane2.add(rosel1);
        rosel1.setBounds(530, 420, 100, 20);

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setAutoscrolls(true);
        jScrollPane2.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jScrollPane2.setFont(new java.awt.Font("Arial", 0, 10)); // NOI18N
        jScrollPane2.setHorizontalScrollBar(null);
        jScrollPane2.setMaximumSize(new java.awt.Dimension(105, 50));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(105, 50));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(105, 50));
        jScrollPane2.setWheelScrollingEnabled(false);

        txt_pbclkPeripherals.setEditable(false);
        txt_pbclkPeripherals.setColumns(20);
        txt_pbclkPeripherals.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        txt_pbclkPeripherals.setLineWrap(true);
        txt_pbclkPeripherals.setRows(4);
        // This initial text is replaced by the help text when updatePeripherals first runs in the
        // constructor.
        txt_pbclkPeripherals.setText("OSC2");
        txt_pbclkPeripherals.setWrapStyleWord(true);
        txt_pbclkPeripherals.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        txt_pbclkPeripherals.setHighlighter(null);
        txt_pbclkPeripherals.setMargin(new java.awt.Insets(0, 0, 0, 0));
        txt_pbclkPeripherals.setMaximumSize(new java.awt.Dimension(105, 50));
        txt_pbclkPeripherals.setMinimumSize(new java.awt.Dimension(105, 50));
        jScrollPane2.setViewportView(txt_pbclkPeripherals);

        jLayeredPane2.add(jScrollPane2);
        jScrollPane2.setBounds(810, 770, 260, 80);

        lbl_rotrim1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_rotrim1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_rotrim1.setText("1");
        lbl_rotrim1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_rotrim1);
        lbl_rotrim1.setBounds(730, 184, 10, 20);

        lbl_rodivx.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_rodivx.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_rodivx.setText("1");
        lbl_rodivx.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_rodivx);
        lbl_rodivx.setBounds(720, 284, 10, 20);

        lbl_roselx.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_roselx.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_roselx.setText("1");
        lbl_roselx.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_roselx);
        lbl_roselx.setBounds(580, 401, 10, 20);

        lbl_refclkNum.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_refclkNum.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_refclkNum.setText("1");
        lbl_refclkNum.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_refclkNum);
        lbl_refclkNum.setBounds(760, 78, 20, 20);

        lbl_refclkox.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_refclkox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_refclkox.setText("1");
        lbl_refclkox.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_refclkox);
        lbl_refclkox.setBounds(1000, 421, 10, 20);

        lbl_pbxdiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_pbxdiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pbxdiv.setText("1");
        lbl_pbxdiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_pbxdiv);
        lbl_pbxdiv.setBounds(915, 699, 10, 20);

        lbl_pbclkNum.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pbclkNum.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pbclkNum.setText("1");
        lbl_pbclkNum.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_pbclkNum);
        lbl_pbclkNum.setBounds(1040, 570, 10, 20);

        lbl_pbclkx.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_pbclkx.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pbclkx.setText("1");
        lbl_pbclkx.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_pbclkx);
        lbl_pbclkx.setBounds(1050, 630, 10, 20);

        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        lbl_Hz.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz);
        lbl_Hz.setBounds(200, 500, 20, 20);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz1.setText("Hz");
        lbl_Hz1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz1);
        lbl_Hz1.setBounds(160, 760, 20, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz2.setText("Hz");
        lbl_Hz2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz2);
        lbl_Hz2.setBounds(650, 605, 20, 20);

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz3.setText("Hz");
        lbl_Hz3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz3);
        lbl_Hz3.setBounds(1050, 652, 20, 20);

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        lbl_Hz4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz4.setText("Hz");
        lbl_Hz4.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz4);
        lbl_Hz4.setBounds(1030, 535, 20, 20);

        lbl_Hz5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz5.setText("Hz");
        lbl_Hz5.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz5);
        lbl_Hz5.setBounds(650, 805, 20, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz7.setText("Hz");
        lbl_Hz7.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz7);
        lbl_Hz7.setBounds(650, 547, 20, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz8.setText("Hz");
        lbl_Hz8.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz8);
        lbl_Hz8.setBounds(1010, 440, 20, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz10.setText("Hz");
        lbl_Hz10.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz10);
        lbl_Hz10.setBounds(650, 740, 20, 20);

        lbl_Hz12.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz12.setText("Hz");
        lbl_Hz12.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz12);
        lbl_Hz12.setBounds(510, 228, 20, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz13.setText("Hz");
        lbl_Hz13.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz13);
        lbl_Hz13.setBounds(510, 257, 20, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz15.setText("Hz");
        lbl_Hz15.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz15);
        lbl_Hz15.setBounds(510, 140, 20, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz17.setText("Hz");
        lbl_Hz17.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz17);
        lbl_Hz17.setBounds(510, 360, 20, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz18.setText("Hz");
        lbl_Hz18.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz18);
        lbl_Hz18.setBounds(510, 100, 20, 20);

        lbl_Hz19.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz19.setText("Hz");
        lbl_Hz19.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz19);
        lbl_Hz19.setBounds(510, 285, 20, 20);

        lbl_frcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // A fixed "8000000", the same FRC value that the refresh and auto-calculate methods use as
        // a constant. Only its font changes afterwards.
        lbl_frcFreq1.setText("8000000");

        jLayeredPane2.add(lbl_frcFreq1);
        lbl_frcFreq1.setBounds(380, 360, 130, 20);

        lbl_poscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_poscFreq1);
        lbl_poscFreq1.setBounds(430, 285, 80, 20);

        pbclkxFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        pbclkxFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(pbclkxFreq);
        pbclkxFreq.setBounds(970, 652, 80, 20);

        sosc_res.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        sosc_res.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(sosc_res);
        sosc_res.setBounds(580, 805, 70, 20);

        sosc_res1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        sosc_res1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(sosc_res1);
        sosc_res1.setBounds(440, 257, 70, 20);

        sysclk_res.setFont(new java.awt.Font("Calibri", 1, 18)); // NOI18N
        sysclk_res.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Starts at "0". refreshTextLabels writes the system clock here, and
        // autoCalculateRefClkActionPerformed parses this text with Long.parseLong.
        sysclk_res.setText("0");

        jLayeredPane2.add(sysclk_res);
        sysclk_res.setBounds(930, 535, 90, 20);

        sysclk_res1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        sysclk_res1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This initial value is overwritten by refreshTextLabels with the current system clock.
        sysclk_res1.setText("200000000");

        jLayeredPane2.add(sysclk_res1);
        sysclk_res1.setBounds(430, 140, 80, 20);

        lprc_res.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lprc_res.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lprc_res);
        lprc_res.setBounds(580, 740, 70, 20);

        lprc_res1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lprc_res1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lprc_res1);
        lprc_res1.setBounds(440, 228, 70, 20);

        pbclk1Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pbclk1Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This initial value is overwritten by refreshPeripheralClockDisplay with SYSCLK divided
        // by PBDIV1.
        pbclk1Freq.setText("100000000");
        pbclk1Freq.setToolTipText("Peripheral Clock 1-5, and 8 must not be more than 100 MHz.");

        jLayeredPane2.add(pbclk1Freq);
        pbclk1Freq.setBounds(430, 170, 80, 20);

        lbl_Hz20.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz20.setText("Hz");
        lbl_Hz20.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz20);
        lbl_Hz20.setBounds(510, 170, 20, 20);

        lbl_frcdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdivFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_frcdivFreq.setText("8000000");

        jLayeredPane2.add(lbl_frcdivFreq);
        lbl_frcdivFreq.setBounds(520, 605, 130, 20);

        lbl_M1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_M1.setText("(M)");

        jLayeredPane2.add(lbl_M1);
        lbl_M1.setBounds(740, 184, 30, 20);

        lbl_N1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_N1.setText("(N)");

        jLayeredPane2.add(lbl_N1);
        lbl_N1.setBounds(730, 284, 20, 20);

        lbl_To1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_To1.setText("To Peripherals:");

        jLayeredPane2.add(lbl_To1);
        lbl_To1.setBounds(810, 750, 90, 18);

        lbl_poscmod.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscmod.setText("POSCMOD");
        lbl_poscmod.setToolTipText("This configures POSCMOD in DEVCFG1");
        lbl_poscmod.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_poscmod);
        lbl_poscmod.setBounds(200, 590, 60, 20);

        cb_refclk_enable1.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_enable1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        cb_refclk_enable1.setToolTipText("This configures the ON bit in the REFOCONx register");
        cb_refclk_enable1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        cb_refclk_enable1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(cb_refclk_enable1);
        cb_refclk_enable1.setBounds(590, 160, 21, 21);

        cb_refclkoe1.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclkoe1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        cb_refclkoe1.setToolTipText("This configures the OE bit in the REFOCONx register");
        cb_refclkoe1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        cb_refclkoe1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(cb_refclkoe1);
        cb_refclkoe1.setBounds(820, 350, 21, 21);

        autoCalculateRefClk.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculateRefClk.setText("Auto-Calculate");
        autoCalculateRefClk.setToolTipText("Press this to Auto-Calculate Reference Clock Frequency");
        // Opens the auto-calculate dialog for the selected reference clock.
        autoCalculateRefClk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateRefClkActionPerformed(evt);
            }
        });

        jLayeredPane2.add(autoCalculateRefClk);
        autoCalculateRefClk.setBounds(640, 370, 140, 30);

        tabPane_refclk.setBackground(new java.awt.Color(255, 255, 255));
        tabPane_refclk.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        tabPane_refclk.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tabPane_refclk.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        tabPane_refclk.setPreferredSize(new java.awt.Dimension(345, 390));
        // A tab change rebinds the shared reference widgets to the symbols of the newly selected
        // clock.
        tabPane_refclk.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabPane_refclkStateChanged(evt);
            }
        });

        jPanel1.setLayout(null);
        // The trailing digit of each title is the index used in symbol names, so REFCLK1 maps to
        // CONFIG_SYS_CLK_REFCLK1_ENABLE and so on.
        tabPane_refclk.addTab("REFCLK1", jPanel1);

        jPanel2.setLayout(null);
        tabPane_refclk.addTab("REFCLK2", jPanel2);

        jPanel3.setLayout(null);
        tabPane_refclk.addTab("REFCLK3", jPanel3);

        jPanel4.setLayout(null);
        tabPane_refclk.addTab("REFCLK4", jPanel4);

        jPanel5.setLayout(null);
        tabPane_refclk.addTab("REFCLK5", jPanel5);

        jPanel6.setLayout(null);
        tabPane_refclk.addTab("REFCLK6", jPanel6);

        jLayeredPane2.add(tabPane_refclk);
        tabPane_refclk.setBounds(880, 60, 60, 180);
        tabPane_refclk.getAccessibleContext().setAccessibleName("REFCLK");

        tabPane_pb.setBackground(new java.awt.Color(255, 255, 255));
        tabPane_pb.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        tabPane_pb.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        tabPane_pb.setPreferredSize(new java.awt.Dimension(345, 390));
        // A tab change rebinds the shared bus clock widgets to the symbols of the newly selected
        // bus clock.
        tabPane_pb.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabPane_pbStateChanged(evt);
            }
        });

        jPanel7.setLayout(null);
        // As with the reference tabs, the trailing digit in PBCLK1 to PBCLK3 is parsed as the bus
        // clock index.
        tabPane_pb.addTab("PBCLK1", jPanel7);

        jPanel8.setLayout(null);
        tabPane_pb.addTab("PBCLK2", jPanel8);

        jPanel9.setLayout(null);
        tabPane_pb.addTab("PBCLK3", jPanel9);

        jLayeredPane2.add(tabPane_pb);
        tabPane_pb.setBounds(1085, 565, 54, 290);

        jLayeredPane2.add(jcombo_spllSource);
        jcombo_spllSource.setBounds(100, 50, 90, 20);

        jLayeredPane2.add(jspinner_splldiv1);
        jspinner_splldiv1.setBounds(170, 370, 80, 20);

        jLayeredPane2.add(jcombo_spll_div2);
        jcombo_spll_div2.setBounds(170, 220, 80, 20);

        jlabel_spll_div1Label.setBackground(new java.awt.Color(255, 255, 255));
        jlabel_spll_div1Label.setForeground(new java.awt.Color(255, 255, 255));
        jlabel_spll_div1Label.setText("1");

        jLayeredPane2.add(jlabel_spll_div1Label);
        jlabel_spll_div1Label.setBounds(210, 305, 30, 20);

        jlabel_spll_div2Label.setBackground(new java.awt.Color(255, 255, 255));
        jlabel_spll_div2Label.setForeground(new java.awt.Color(255, 255, 255));
        jlabel_spll_div2Label.setText("1");

        jLayeredPane2.add(jlabel_spll_div2Label);
        jlabel_spll_div2Label.setBounds(210, 145, 30, 20);

        cb_pbclk_enable1.setBackground(new java.awt.Color(255, 255, 255));
        cb_pbclk_enable1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Starts selected and disabled. updatePeripheralData later enables it only when the
        // selected bus clock's ENABLE symbol is not read-only.
        cb_pbclk_enable1.setSelected(true);
        cb_pbclk_enable1.setEnabled(false);
        jLayeredPane2.add(cb_pbclk_enable1);
        cb_pbclk_enable1.setBounds(820, 590, 25, 21);

        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        // Opens the peripheral clock selection dialog.
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane2.add(periClockConfig);
        periClockConfig.setBounds(1150, 350, 110, 40);

        jLayeredPane2.add(jcombo_fnosc);
        jcombo_fnosc.setBounds(767, 868, 100, 20);

        jLayeredPane2.add(jcombo_rtcdiv);
        jcombo_rtcdiv.setBounds(745, 925, 80, 20);

        jLayeredPane2.add(jcombo_lpclkdiv);
        jcombo_lpclkdiv.setBounds(745, 1125, 80, 20);

        jlabel_rtcdiv.setBackground(new java.awt.Color(255, 255, 255));
        jlabel_rtcdiv.setForeground(new java.awt.Color(255, 255, 255));
        jlabel_rtcdiv.setText("1");
        jLayeredPane2.add(jlabel_rtcdiv);
        jlabel_rtcdiv.setBounds(770, 965, 30, 20);

        jlabel_lpclkdiv.setBackground(new java.awt.Color(255, 255, 255));
        jlabel_lpclkdiv.setForeground(new java.awt.Color(255, 255, 255));
        jlabel_lpclkdiv.setText("1");
        jLayeredPane2.add(jlabel_lpclkdiv);
        jlabel_lpclkdiv.setBounds(770, 1054, 30, 20);

        jLayeredPane2.add(jcombo_vbkp_32k);
        jcombo_vbkp_32k.setBounds(610, 1135, 90, 20);

        jLayeredPane2.add(jcombo_rtcntm);
        jcombo_rtcntm.setBounds(845, 1107, 90, 20);

        jLayeredPane2.add(jcombo_vbkp_1k);
        jcombo_vbkp_1k.setBounds(900, 900, 90, 20);

        label_rtcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_rtcFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_rtcFreq);
        label_rtcFreq.setBounds(980, 1005, 100, 20);

        lbl_Hz6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz6.setText("Hz");
        lbl_Hz6.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz6);
        lbl_Hz6.setBounds(1080, 1005, 20, 20);

        label_lpckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_lpckFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_lpckFreq);
        label_lpckFreq.setBounds(930, 1130, 150, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz9.setText("Hz");
        lbl_Hz9.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz9);
        lbl_Hz9.setBounds(1080, 1130, 20, 20);

        label_spll1Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_spll1Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_spll1Freq);
        label_spll1Freq.setBounds(430, 313, 80, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz11.setText("Hz");
        lbl_Hz11.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz11);
        lbl_Hz11.setBounds(510, 313, 20, 20);

        label_spll3Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        label_spll3Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_spll3Freq);
        label_spll3Freq.setBounds(430, 200, 80, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz14.setText("Hz");
        lbl_Hz14.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz14);
        lbl_Hz14.setBounds(510, 200, 20, 20);

        label_spll2Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_spll2Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_spll2Freq);
        label_spll2Freq.setBounds(245, 160, 90, 20);

        lbl_Hz16.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz16.setText("Hz");
        lbl_Hz16.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz16);
        lbl_Hz16.setBounds(335, 160, 20, 20);

        label_spll1Freq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_spll1Freq1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_spll1Freq1);
        label_spll1Freq1.setBounds(565, 495, 85, 20);

        lbl_Hz21.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz21.setText("Hz");
        lbl_Hz21.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz21);
        lbl_Hz21.setBounds(650, 495, 20, 20);

        lbl_refClkO1Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkO1Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkO1Freq);
        lbl_refClkO1Freq.setBounds(985, 142, 80, 20);

        lbl_Hz22.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz22.setText("Hz");
        lbl_Hz22.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz22);
        lbl_Hz22.setBounds(1065, 142, 20, 20);

        lbl_refClkO2Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkO2Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkO2Freq);
        lbl_refClkO2Freq.setBounds(985, 180, 80, 20);

        lbl_Hz23.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz23.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz23.setText("Hz");
        lbl_Hz23.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz23);
        lbl_Hz23.setBounds(1065, 180, 20, 20);

        lbl_refClkO3Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkO3Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkO3Freq);
        lbl_refClkO3Freq.setBounds(985, 217, 80, 20);

        lbl_Hz24.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz24.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz24.setText("Hz");
        lbl_Hz24.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz24);
        lbl_Hz24.setBounds(1065, 217, 20, 20);

        lbl_refClkO4Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkO4Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkO4Freq);
        lbl_refClkO4Freq.setBounds(985, 253, 80, 20);

        lbl_Hz25.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz25.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz25.setText("Hz");
        lbl_Hz25.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz25);
        lbl_Hz25.setBounds(1065, 253, 20, 20);

        lbl_refClkO5Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkO5Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkO5Freq);
        lbl_refClkO5Freq.setBounds(985, 293, 80, 20);

        lbl_Hz26.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz26.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz26.setText("Hz");
        lbl_Hz26.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz26);
        lbl_Hz26.setBounds(1065, 293, 20, 20);

        lbl_refClkO6Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_refClkO6Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_refClkO6Freq);
        lbl_refClkO6Freq.setBounds(985, 322, 80, 20);

        lbl_Hz27.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz27.setText("Hz");
        lbl_Hz27.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz27);
        lbl_Hz27.setBounds(1065, 322, 20, 20);

        lbl_lpck_1Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lpck_1Freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(lbl_lpck_1Freq);
        lbl_lpck_1Freq.setBounds(985, 355, 80, 20);

        lbl_Hz28.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz28.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz28.setText("Hz");
        lbl_Hz28.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz28);
        lbl_Hz28.setBounds(1065, 355, 20, 20);

        label_spll3Freq1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        label_spll3Freq1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_spll3Freq1);
        label_spll3Freq1.setBounds(235, 270, 100, 20);

        lbl_Hz29.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz29.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz29.setText("Hz");
        lbl_Hz29.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz29);
        lbl_Hz29.setBounds(335, 270, 20, 20);

        jLayeredPane2.add(jcombo_WDTselector);
        jcombo_WDTselector.setBounds(135, 1140, 90, 20);

        label_sysClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_sysClkFreq1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_sysClkFreq1);
        label_sysClkFreq1.setBounds(40, 1035, 100, 20);

        lbl_Hz30.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz30.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz30.setText("Hz");
        lbl_Hz30.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz30);
        lbl_Hz30.setBounds(140, 1035, 20, 20);

        label_lpckFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_lpckFreq1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_lpckFreq1);
        label_lpckFreq1.setBounds(40, 1085, 100, 20);

        lbl_Hz31.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz31.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz31.setText("Hz");
        lbl_Hz31.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz31);
        lbl_Hz31.setBounds(140, 1085, 20, 20);

        label_wdtFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_wdtFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_wdtFreq);
        label_wdtFreq.setBounds(190, 1060, 70, 20);

        lbl_Hz32.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz32.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz32.setText("Hz");
        lbl_Hz32.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz32);
        lbl_Hz32.setBounds(260, 1060, 20, 20);

        label_deepSleepFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_deepSleepFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_deepSleepFreq);
        label_deepSleepFreq.setBounds(1040, 1200, 110, 20);

        lbl_Hz33.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz33.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz33.setText("Hz");
        lbl_Hz33.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz33);
        lbl_Hz33.setBounds(1150, 1200, 20, 20);

        jLayeredPane2.add(jcombo_deepSleepWDTselector);
        jcombo_deepSleepWDTselector.setBounds(1000, 1258, 80, 20);

        label_poscFreqInput.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        label_poscFreqInput.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        jLayeredPane2.add(label_poscFreqInput);
        label_poscFreqInput.setBounds(220, 550, 80, 20);

        lbl_Hz34.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz34.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz34.setText("Hz");
        lbl_Hz34.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(lbl_Hz34);
        lbl_Hz34.setBounds(300, 550, 20, 20);

        cb_refclkoe_dummy.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclkoe_dummy.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        cb_refclkoe_dummy.setToolTipText("This configures the OE bit in the REFOCONx register");
        cb_refclkoe_dummy.setEnabled(false);
        cb_refclkoe_dummy.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        cb_refclkoe_dummy.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        jLayeredPane2.add(cb_refclkoe_dummy);
        // Uses the same bounds as cb_refclkoe1, so exactly one of the two checkboxes shows at that
        // spot.
        cb_refclkoe_dummy.setBounds(820, 350, 21, 21);

        checkbox_Sleepmode.setBackground(new java.awt.Color(255, 255, 255));
        checkbox_Sleepmode.setText(" Run in Sleep Mode");
        jLayeredPane2.add(checkbox_Sleepmode);
        checkbox_Sleepmode.setBounds(630, 100, 150, 23);

        checkbox_idlelmode.setBackground(new java.awt.Color(255, 255, 255));
        checkbox_idlelmode.setText(" Run in Idle Mode");
        jLayeredPane2.add(checkbox_idlelmode);
        checkbox_idlelmode.setBounds(630, 130, 150, 23);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The diagram image is loaded from the classpath, in the package folder of this class.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32cx_bz/pic32cx_bz.png")));
        background.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        background.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }
        });
        // It is added last to the default layer. JLayeredPane places each later addition at the
        // bottom of its layer, so the image paints beneath every widget added before it.
        jLayeredPane2.add(background);
        background.setBounds(0, 0, 1400, 1290);

        // The layered pane is given a fixed width of 1400 inside the view, and its height can
        // stretch.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(jLayeredPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 1400, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLayeredPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 1302, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reads the bus clock number from the selected tab title; for example, "PBCLK3" gives "3". It
     * then points the shared checkbox, divider spinner and frequency label at that clock's
     * symbols. The index is stored before updatePeripherals runs, because that method reads it.
     */
    private void tabPane_pbStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPane_pbStateChanged
        int index = tabPane_pb.getSelectedIndex();
        String tabTitle = tabPane_pb.getTitleAt(index);
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        // Integer.parseInt throws NumberFormatException if the title has no trailing digits.
        nSelectedPeriphralIndex = Integer.parseInt(instanceNumber);

        //regenerate the UI controls
        Binder.bind(cb_pbclk_enable1, "CONFIG_SYS_CLK_PBCLK" + instanceNumber + "_ENABLE", agent);
        Binder.bind(peripheralBusClkDiv1, "CONFIG_SYS_CLK_PBDIV" + instanceNumber, agent);
        // switchSymbol retargets the existing label to another symbol instead of creating a new
        // label.
        Binder.switchSymbol(pbclkxFreq, "CONFIG_SYS_CLK_PBCLK" + instanceNumber + "_FREQ", agent, null);

        //Update Peripheral data
        updatePeripherals(null);
    }//GEN-LAST:event_tabPane_pbStateChanged

    /**
     * Reads the reference clock number from the tab title, rebinds every shared reference widget
     * to that clock's symbols, and swaps the OE checkboxes based on whether an OE symbol exists.
     * The index is stored first, because the binding names and updateReferencesClock both read it.
     */
    private void tabPane_refclkStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabPane_refclkStateChanged
        // Refresh the references for reference clock
        int index = tabPane_refclk.getSelectedIndex();
        String tabTitle = tabPane_refclk.getTitleAt(index);
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        // Integer.parseInt throws NumberFormatException if the title has no trailing digits.
        nSelectedReferencyClockIndex = Integer.parseInt(instanceNumber);

        //regenerate the UI controls
        Binder.bind(cb_refclk_enable1, "CONFIG_SYS_CLK_REFCLK" + nSelectedReferencyClockIndex + "_ENABLE", agent);
        // Show the OE checkbox only when this reference clock has an OE symbol
        if (getPeripheralOESymbol(nSelectedReferencyClockIndex) != null) {
            Binder.bind(cb_refclkoe1, "CONFIG_SYS_CLK_REFCLK" + nSelectedReferencyClockIndex + "_OE", agent);
            cb_refclkoe1.setVisible(true);
            cb_refclkoe_dummy.setVisible(false);
        } else {
            cb_refclkoe1.setVisible(false);
            cb_refclkoe_dummy.setVisible(true);
        }
        Binder.bind(rosel1, "CONFIG_SYS_CLK_REFCLK_SOURCE" + nSelectedReferencyClockIndex, agent);
        Binder.bind(trimvalue1, "CONFIG_SYS_CLK_ROTRIM" + nSelectedReferencyClockIndex, agent);
        Binder.bind(refoscdiv1, "CONFIG_SYS_CLK_RODIV" + nSelectedReferencyClockIndex, agent);

        Binder.bind(checkbox_Sleepmode, "CONFIG_SYS_CLK_REFCLK_RSLP" + nSelectedReferencyClockIndex, agent);
        Binder.bind(checkbox_idlelmode, "CONFIG_SYS_CLK_REFCLK_SIDL" + nSelectedReferencyClockIndex, agent);
        // The frequency label follows the selected clock, which applyRefClkChange depends on when
        // it parses the label text.
        Binder.switchSymbol(lbl_refClkOxFreq, "CONFIG_SYS_CLK_REFCLK" + nSelectedReferencyClockIndex + "_FREQ", agent, null);

        // Refreshes the enable states, visibility and index labels for the newly selected clock,
        // then recomputes.
        updateReferencesClock(null);
    }//GEN-LAST:event_tabPane_refclkStateChanged

    /**
     * Collects everything the auto-calculate dialog needs for the selected reference clock: its
     * input frequency, chosen from the source symbol; its current divider and trim; and the
     * frequency now shown as the target. It then opens the dialog with this view as the
     * ApplyChangeListener that can receive a chosen divider and trim.
     */
    private void autoCalculateRefClkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateRefClkActionPerformed
        long inputFrequency = 0;
        double targetFrequency = 0;
        long poscFrequency = getPrimariyOSCoutputFreq();
        long soscFrequency = getSecondoryOSCoutputFreq();
        long frcFrequency = 8000000;
        long lprcFrequency = 32768;
        // The system clock is read from the sysclk_res text, not from a symbol, so it reflects the
        // last refreshTextLabels run. Before any refresh the text is "0".
        long sysClkFreq = Long.parseLong(sysclk_res.getText());
        // The cast requires an Integer. The bus clock value is integer division; for example,
        // 64000000 / 2 gives 32000000.
        int pb1div = (Integer) dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_PBDIV1");
        long pbclkFrequency = sysClkFreq / pb1div;

        int rotrim = 0;
        int rodiv = 0;

        // The source, trim and divider are all read from the symbols of the selected reference
        // clock.
        String roselValue = dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_REFCLK_SOURCE" + nSelectedReferencyClockIndex).toString();
        rotrim = (int) dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_ROTRIM" + nSelectedReferencyClockIndex);
        rodiv = (int) dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_RODIV" + nSelectedReferencyClockIndex);

        // The first matching branch wins. Most sources need an exact match, but any value
        // containing "PBCLK" uses SYSCLK divided by PBDIV1, and any value containing "REFCLK" uses
        // the REFCLKI pin. A source that matches no branch leaves the input at 0.
        if (roselValue.equals("FRC")) {
            inputFrequency = frcFrequency;
        } else if (roselValue.equals("POSC")) {
            inputFrequency = poscFrequency;
        } else if (roselValue.equals("LPRC")) {
            inputFrequency = lprcFrequency;
        } else if (roselValue.equals("SOSC")) {
            inputFrequency = soscFrequency;
        } else if (roselValue.contains("PBCLK")) {
            inputFrequency = pbclkFrequency;
        } else if (roselValue.equals("SYSCLK")) {
            inputFrequency = sysClkFreq;
        } else if (roselValue.equals("SPLL1")) {
            // (int) on an Object value casts it to Integer, so the SPLL frequency symbols must
            // hold Integer values.
            inputFrequency = (int) dB.getSymbolValue(null, COMPONENT_ID, "SPLL1_FREQ");
        } else if (roselValue.equals("SPLL3")) {
            inputFrequency = (int) dB.getSymbolValue(null, COMPONENT_ID, "SPLL3_RFPLL_FREQ");
        } else if (roselValue.contains("REFCLK")) {
            inputFrequency = getRefClkIValue();
        }

        // The target starts as the displayed frequency and must parse as a number.
        targetFrequency = Double.parseDouble(lbl_refClkOxFreq.getText());

        AutoCalculateRefClkDialog
                .main(SwingUtilities
                        .getWindowAncestor(MZClockView.this),
                        targetFrequency,
                        inputFrequency,
                        rodiv,
                        rotrim,
                        this);
    }//GEN-LAST:event_autoCalculateRefClkActionPerformed

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
    }//GEN-LAST:event_backgroundMousePressed

    /**
     * Builds and shows the peripheral clock dialog for COMPONENT_ID on a later turn of the event
     * queue. When the user closes the window, the dialog's destroy method runs.
     */
    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed
        // invokeLater defers the dialog until the current button event has finished.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_periClockConfigActionPerformed

    /**
     * Setter method for events enabled.
     *
     * @param b boolean value denoting whether events are allowed or not.
     */
    public void setEventsEnabled(boolean b) {
        // refreshPeripheralClockDisplay and refreshReferenceClockDisplay also write this flag
        // directly: false while they write frequency symbols, true afterwards. If a lookup throws
        // inside their loops, the flag stays false.
        _eventsEnabled = b;
    }

    /**
     * Getter method for events enabled.
     *
     * @return boolean value denoting whether events are allowed or not.
     */
    public boolean getEventsEnabled() {
        return _eventsEnabled;
    }

    /**
     * Setter method to check if we need I2S clock.
     *
     * @param sym symbol whose value tells whether the I2S clock is needed.
     */
    public void setI2SClockNeeded(Symbol sym) {
        // Reads the symbol from the "core" component, not from COMPONENT_ID. Any value other than
        // a case-insensitive "true" clears the flag.
        if (dB.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true")) {
            _needI2SClock = true;
        } else {
            _needI2SClock = false;
        }
    }

    /**
     * Gets the Primary OSC output frequency
     *
     */
    private int getPrimariyOSCoutputFreq() {
        // (int) on the Object value requires an Integer. Callers that store the result in a long
        // widen it with no loss.
        return (int) dB.getSymbolValue(null, COMPONENT_ID, "POSC_OUT_FREQ");
    }

    /**
     * Gets the Secondary OSC output frequency
     *
     */
    private int getSecondoryOSCoutputFreq() {
        // Same Integer requirement as the primary oscillator getter.
        return (int) dB.getSymbolValue(null, COMPONENT_ID, "SOSC_OUT_FREQ");
    }

    /**
     * UPDATE the Peripheral data for current selected data
     *
     * @param int index, int nMaximum, String
     */
    private void updatePeripheralData(int index, int nMaximum, String text) {
        // The help text is set first, then the frequency limit is checked, then the enable state
        // is applied.
        txt_pbclkPeripherals.setText(text);
        //update the maximum freq
        int nfrequency = Integer.parseInt(dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_PBCLK" + index + "_FREQ").toString());

        // The check is strict, so a frequency equal to nMaximum stays unmarked. The red colour and
        // tooltip are not reset here; when the recompute that follows in updatePeripherals
        // completes, refreshPeripheralClockDisplay clears them, and only PBCLK3 is checked again
        // there.
        if (nfrequency > nMaximum) {

            pbclkxFreq.setForeground(Color.red);
            pbclkxFreq.setToolTipText("Maximum frequency of PBCLK" + index + " is 100 MHz");
        }
        // update the enable status
        boolean bEnabled = false;
        // A case-insensitive "true" counts as enabled; any other value disables the frequency
        // label and divider spinner.
        if (dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_PBCLK" + index + "_ENABLE").toString().equalsIgnoreCase("true")) {
            bEnabled = true;
        }
        pbclkxFreq.setEnabled(bEnabled);
        peripheralBusClkDiv1.setEnabled(bEnabled);
        // The checkbox stays usable even when the clock is disabled, so the user can turn it back
        // on. It is locked only when the symbol is read-only.
        cb_pbclk_enable1.setEnabled(!agent.getSymbolByID("CONFIG_SYS_CLK_PBCLK" + index + "_ENABLE").getReadOnly());
        // The three index labels in the diagram show which bus clock the shared widgets now edit.
        lbl_pbclkNum.setText(index + "");
        lbl_pbclkx.setText(index + "");
        lbl_pbxdiv.setText(index + "");

    }

    /**
     * Peripheral clock division factor display
     *
     * @param long noscFreq
     */
    private void refreshPeripheralClockDisplay(long noscFreq) {

        // Writes a frequency symbol for each bus clock, then resets the colour and tooltip of the
        // selected label. Only PBCLK3's range is checked again.
        long pb1Freq = 0;
        int pb1div = 0;
        // The events flag is false while the frequency symbols are written in the loop below.
        _eventsEnabled = false;
        //update all peripherals
        for (int index = 1; index <= nPeripheralLength; index++) {

            // update the freq
            pb1div = (int) dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_PBDIV" + index);
            // Integer division truncates; for example, 64000000 / 3 gives 21333333. A divider
            // symbol of 0 would throw ArithmeticException, which callRefreshTextLabels logs when
            // the refresh comes through it.
            pb1Freq = noscFreq / pb1div;
            if (index == 1) {
                // PBCLK1's display is written before the enable check, so it shows the divided
                // frequency even when the symbol gets 0.
                pbclk1Freq.setText(String.valueOf(pb1Freq));
            }
            //check status of enable
            if (!dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_PBCLK" + index + "_ENABLE").toString().equalsIgnoreCase("true")) {
                // A disabled bus clock has its frequency symbol set to 0.
                pb1Freq = 0;
            }
            //update the freq
            updateSymbolFreq("CONFIG_SYS_CLK_PBCLK" + index + "_FREQ", pb1Freq);
        }
        _eventsEnabled = true;
        //Clear all
        updateLabelColor(pbclkxFreq, lbl_Hz3, Color.black);
        pbclkxFreq.setToolTipText("");
        //Display selected text
        if (nSelectedPeriphralIndex == nPeripheralLength) {
            checkPBCLK3FreqRange(pb1Freq);
            pbclkxFreq.setToolTipText("Maximum frequency of PBCLK3 is " + nMaxPBCLK3Freq / 1e6 + " MHz");
        }

    }

    /**
     * Get the associated OE symbol w.r.t RC control index
     *
     * @param index reference clock index
     */
    private BooleanSymbol getPeripheralOESymbol(int index) {
        // Returns null when the agent has no OE symbol for that index, and callers treat null as
        // "this reference clock has no OE bit". The cast requires a BooleanSymbol when the symbol
        // exists.
        return (BooleanSymbol) agent.getSymbolByID("CONFIG_SYS_CLK_REFCLK" + index + "_OE");
    }

    /**
     * update the reference clock data
     *
     * @param int index
     */
    private void updateReferenceClockData(int index) {
        // Enables the shared reference widgets according to the selected clock's ENABLE symbol,
        // shows its frequency only when both ENABLE and OE are true, and writes the index into the
        // diagram labels.
        boolean isEnabled = false;
        boolean isOEenabled = false;
        if (dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_REFCLK" + index + "_ENABLE").toString().equalsIgnoreCase("true")) {
            isEnabled = true;
        }
        BooleanSymbol symbol = getPeripheralOESymbol(index);
        if (symbol != null && symbol.getValue().toString().equalsIgnoreCase("true")) {
            isOEenabled = true;
        }

        refoscdiv1.setEnabled(isEnabled);
        trimvalue1.setEnabled(isEnabled);
        rosel1.setEnabled(isEnabled);
        checkbox_Sleepmode.setEnabled(isEnabled);
        checkbox_idlelmode.setEnabled(isEnabled);
        cb_refclkoe1.setEnabled(isEnabled);
        lbl_refClkOxFreq.setEnabled(isEnabled);
        autoCalculateRefClk.setEnabled(isEnabled);
        // The frequency and its Hz label are visible only when the clock is enabled and its OE
        // symbol exists and is true. A clock without an OE symbol never shows them.
        if (isEnabled && isOEenabled) {
            lbl_refClkOxFreq.setVisible(true);
            lbl_Hz8.setVisible(true);
        } else {
            lbl_refClkOxFreq.setVisible(false);
            lbl_Hz8.setVisible(false);
        }

        //UI fields for indexes
        lbl_refclkNum.setText(index + "");
        // These labels repeat the selected index next to each shared control in the diagram.
        lbl_rotrim1.setText(index + "");
        lbl_rodivx.setText(index + "");
        lbl_roselx.setText(index + "");
        lbl_refclkox.setText(index + "");
        // Zeroes the per-clock summary labels of any reference clock that is disabled.
        updateLabel_ReferenceClocks();
    }

    /**
     * Gets the reference clock i value
     *
     */
    private int getRefClkIValue() {
        // The cast requires the REFCLKI pin symbol to hold an Integer.
        return (int) getSymbolValue("CONFIG_SYS_CLK_CONFIG_REFCLKI_PIN");
    }

    /**
     * Refresh the reference clock display
     *
     * @param long sysclkFreq
     */
    private void refreshReferenceClockDisplay(long sysclkFreq) {
        // Computes and writes the frequency symbol of all six reference clocks. It also bolds each
        // input label used as a source by any of them, whether or not that clock is enabled.
        long poscFreq = getPrimariyOSCoutputFreq();
        long frcFreq = 8000000;
        long lprcFreq = 32768;
        long soscFreq = getSecondoryOSCoutputFreq();
        // Every source containing "PBCLK" is fed SYSCLK divided by PBDIV1. The divider symbol must
        // hold a nonzero Integer.
        int pb1div = (int) dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_PBDIV1");
        long pbclk1FreqVal = sysclkFreq / pb1div;
        long refclk1InputFreq = 0;

        Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

        // All input labels are reset to plain first; the loop then bolds each one that at least
        // one reference clock uses as its source.
        lbl_poscFreq1.setFont(fourteenCalibri);
        sosc_res1.setFont(fourteenCalibri);
        lprc_res1.setFont(fourteenCalibri);
        lbl_frcFreq1.setFont(fourteenCalibri);
        pbclk1Freq.setFont(fourteenCalibri);
        sysclk_res1.setFont(fourteenCalibri);
        label_spll1Freq.setFont(fourteenCalibri);
        label_spll3Freq.setFont(fourteenCalibri);

        //update all fields
        _eventsEnabled = false;
        String roselValue = "";
        // Loops over indices 1 to 6. Each source is matched in a fixed order: substring checks for
        // PBCLK, POSC, FRC, LPRC and SOSC come first, then exact matches for SPLL1 and SPLL3, then
        // substring checks for SYSCLK and REFCLK. The first match wins.
        for (int index = 1; index <= nReferenceClockLenght; index++) {
            roselValue = dB.getSymbolValue(null, COMPONENT_ID, ("CONFIG_SYS_CLK_REFCLK_SOURCE" + index)).toString();
            // roselValue may contain PBCLK1, PBCLK2,PBCLK3,PBCLK4,...PBCLKx
            if (roselValue.contains("PBCLK")) {
                refclk1InputFreq = pbclk1FreqVal;
                pbclk1Freq.setFont(fourteenCalibriBold);
            } else if (roselValue.contains("POSC")) {
                refclk1InputFreq = poscFreq;
                lbl_poscFreq1.setFont(fourteenCalibriBold);
            } else if (roselValue.contains("FRC")) {
                refclk1InputFreq = frcFreq;
                lbl_frcFreq1.setFont(fourteenCalibriBold);
            } else if (roselValue.contains("LPRC")) {
                refclk1InputFreq = lprcFreq;
                lprc_res1.setFont(fourteenCalibriBold);
            } else if (roselValue.contains("SOSC")) {
                refclk1InputFreq = soscFreq;
                sosc_res1.setFont(fourteenCalibriBold);
            } else if (roselValue.equals("SPLL1")) {
                refclk1InputFreq = (int) dB.getSymbolValue(null, COMPONENT_ID, "SPLL1_FREQ");
                label_spll1Freq.setFont(fourteenCalibriBold);
            } else if (roselValue.equals("SPLL3")) {
                refclk1InputFreq = (int) dB.getSymbolValue(null, COMPONENT_ID, "SPLL3_RFPLL_FREQ");
                label_spll3Freq.setFont(fourteenCalibriBold);
            } else if (roselValue.contains("SYSCLK")) {
                refclk1InputFreq = sysclkFreq;
                sysclk_res1.setFont(fourteenCalibriBold);
            } else if (roselValue.contains("REFCLK")) {
                refclk1InputFreq = getRefClkIValue();
            }

            int ref1div = (int) dB.getSymbolValue(null, COMPONENT_ID, ("CONFIG_SYS_CLK_RODIV" + index));
            int ref1trim = (int) dB.getSymbolValue(null, COMPONENT_ID, ("CONFIG_SYS_CLK_ROTRIM" + index));
            // The output is input / 2 / (divider + trim / 512). For an input of 8000000 with
            // divider 4 and trim 0, that gives 1000000; with trim 256 it gives 8000000 / 2 / 4.5 =
            // 888888.9.
            double refclko1Freq = refclk1InputFreq / 2.0 / (ref1div + (ref1trim / 512.0));

            // A divider of 0 or less bypasses the formula, and the input frequency is passed
            // through unchanged with the trim ignored.
            if (ref1div <= 0) {
                refclko1Freq = refclk1InputFreq;
            }
            // A disabled reference clock gets 0 regardless of its source or divider.
            if (!dB.getSymbolValue(null, COMPONENT_ID, "CONFIG_SYS_CLK_REFCLK" + index + "_ENABLE").toString().equalsIgnoreCase("true")) {
                refclko1Freq = 0;
            }
            // The (long) cast truncates the fraction, so 888888.9 is stored as 888888.
            updateSymbolFreq("CONFIG_SYS_CLK_REFCLK" + index + "_FREQ", (long) refclko1Freq);
        }
        _eventsEnabled = true;
    }

    /**
     * UPDATE the X = 1 to 6 for reference clock labels
     *
     * @param None
     */
    private void updateLabel_ReferenceClocks() {
        // Called after each reference update, so any disabled clock's label shows 0. An enabled
        // clock's label keeps whatever text it already has.
        setLabelValue(lbl_refClkO1Freq, "CONFIG_SYS_CLK_REFCLK1_ENABLE");
        setLabelValue(lbl_refClkO2Freq, "CONFIG_SYS_CLK_REFCLK2_ENABLE");
        setLabelValue(lbl_refClkO3Freq, "CONFIG_SYS_CLK_REFCLK3_ENABLE");
        setLabelValue(lbl_refClkO4Freq, "CONFIG_SYS_CLK_REFCLK4_ENABLE");
        setLabelValue(lbl_refClkO5Freq, "CONFIG_SYS_CLK_REFCLK5_ENABLE");
        setLabelValue(lbl_refClkO6Freq, "CONFIG_SYS_CLK_REFCLK6_ENABLE");

    }

    /**
     * UPDATE the label value according to the symbol status
     *
     * @param JLabel label, String symoblID
     */
    private void setLabelValue(JLabel label, String symoblID) {
        // The cast requires a Boolean value. Only the false case changes the label text.
        boolean bStatus = (boolean) dB.getSymbolValue(null, COMPONENT_ID, symoblID);
        if (!bStatus) {
            label.setText("0");
        }
    }

    /**
     * return value of symbol
     *
     * @param String symbolId
     */
    private Object getSymbolValue(String symbolId) {
        // Reads from the component named by the static COMPONENT_ID.
        return dB.getSymbolValue(null, COMPONENT_ID, symbolId);
    }

    /**
     * return Primary Oscillator mode
     *
     */
    private String getPrimaryOscillatorStatus() {
        // Callers test this string for "HS" and "OFF" using substring checks.
        return getSymbolValue("CONFIG_POSCMOD").toString();
    }

    /**
     * refresh the whole display
     *
     */
    public void refreshTextLabels() {
        //update primary and secondary oscillator freq
        long poscFreq = getPrimariyOSCoutputFreq();
        // The same 8000000 FRC value appears as the fixed text of lbl_frcFreq1 and in the
        // reference clock calculations.
        long frcFreq = 8000000;
        long lprcFreq = 32768;
        // The divider is the trailing digits of the FRCDIV value; a value ending in 4 gives 4, and
        // 8000000 / 4 = 2000000. A value with no trailing digits throws NumberFormatException, and
        // a divider of 0 throws ArithmeticException below. callRefreshTextLabels logs either one.
        int frcdivVal = Integer.parseInt(HUtils.getSuffixDigits(getSymbolValue("OSCCON_FRCDIV_VALUE").toString()));
        long soscFreq = getSecondoryOSCoutputFreq();
        long frcDivFreq = 0;
        Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

        frcDivFreq = frcFreq / frcdivVal;

        lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));

        //Update Primary Oscillator (POSC) Frequency
        // POSC is within the range or mode is not HS. Make labels black
        if (((poscFreq >= 4000000L) && (poscFreq <= 32000000L)) || (!getPrimaryOscillatorStatus().contains("HS"))) {
            // The POSC labels are black when the frequency is within 4000000 to 32000000
            // inclusive, or whenever the mode does not contain "HS". For example, 24000000 is
            // black in any mode, while 40000000 turns red only in an HS mode.
            lbl_poscmod.setForeground(Color.black);
            lbl_poscFreq.setForeground(Color.black);
            lbl_poscFreq1.setForeground(Color.black);

            poscmod.setToolTipText("");
            lbl_poscmod.setToolTipText("");
            lbl_poscFreq.setToolTipText("");
            lbl_poscFreq1.setToolTipText("");
        } else { // POSC is out of range. Make labels red.
            // Out of range in an HS mode. The same message is set on the mode combo and on all
            // three POSC-related labels.
            lbl_poscmod.setForeground(Color.red);
            lbl_poscFreq.setForeground(Color.red);
            lbl_poscFreq1.setForeground(Color.red);

            String message = "When in HS mode, POSC input frequency needs to be between 4 Mhz and 32 Mhz.";
            poscmod.setToolTipText(message);
            lbl_poscmod.setToolTipText(message);
            lbl_poscFreq.setToolTipText(message);
            lbl_poscFreq1.setToolTipText(message);
        }

        //Current NOSC Frequency
        String nosc = getSymbolValue("OSCCON_NOSC_VALUE").toString();
        // If the NOSC value matches no branch below, the system clock stays 0.
        long noscFreq = 0;

        // Resets the source labels to plain; the branch that matches bolds the selected one.
        lbl_poscFreq.setFont(fourteenCalibri);
        sosc_res.setFont(fourteenCalibri);
        lbl_frcdivFreq.setFont(fourteenCalibri);
        lprc_res.setFont(fourteenCalibri);
        //Update the pointers
        if (nosc.contains("SPLL")) {
            // Any NOSC value containing "SPLL" takes SPLL1_FREQ, which must be an Integer.
            noscFreq = (int) dB.getSymbolValue(null, COMPONENT_ID, "SPLL1_FREQ");
        } else if (nosc.equals("POSC")) {
            noscFreq = poscFreq;
            // When the POSC mode contains "OFF", the system clock is 0 even though POSC is
            // selected. Its label is still bolded.
            if (getPrimaryOscillatorStatus().contains("OFF")) {
                noscFreq = 0;
            }
            lbl_poscFreq.setFont(fourteenCalibriBold);
        } else if (nosc.equals("SOSC")) {
            noscFreq = soscFreq;
            sosc_res.setFont(fourteenCalibriBold);
        } else if (nosc.contains("FRC")) {
            // Any NOSC value containing "FRC" uses the FRC frequency after FRCDIV, not the raw
            // 8000000.
            noscFreq = frcDivFreq;
            lbl_frcdivFreq.setFont(fourteenCalibriBold);
        } else if (nosc.equals("LPRC")) {
            noscFreq = lprcFreq;
            lprc_res.setFont(fourteenCalibriBold);
        }
        // autoCalculateRefClkActionPerformed later parses this text as the system clock.
        sysclk_res.setText(String.valueOf(noscFreq));
        // After the labels, SYS_CLK_FREQ is written, then the peripheral and reference clocks are
        // derived from the same noscFreq in that order. An exception in one step skips the steps
        // after it.
        sysclk_res1.setText(String.valueOf(noscFreq));

        //update the symbol for sysclk
        updateSymbolFreq("SYS_CLK_FREQ", noscFreq);
        //Peripheral Clocks
        refreshPeripheralClockDisplay(noscFreq);

        //Reference clocks update
        refreshReferenceClockDisplay(noscFreq);

    }

    /**
     * Updates a frequency symbol of the core component
     *
     * @param symName, freq
     */
    private void updateSymbolFreq(String symName, long freq) {
        // A null name is ignored, and nothing is written.
        if (symName == null) {
            return;
        }
        // Writes to the "core" component, not to COMPONENT_ID. The (int) cast keeps only the low
        // 32 bits, so frequencies above Integer.MAX_VALUE would wrap.
        dB.setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }
}
