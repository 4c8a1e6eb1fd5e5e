/*
 * Builds a scrollable clock-diagram panel for one component ID. Input widgets and read-only labels
 * sit at fixed pixel positions over a background image and follow configuration symbols read
 * through a DefaultDatabaseAgent. The constructor creates the agent and builds the widgets in
 * initComponents, where several frequency labels already need the agent. It then binds each input
 * to a symbol ID and registers listeners that bold the selected source label, show divider values,
 * or enable fields that only matter for a crystal. Choosing a PCLK tab rebinds the shared
 * programmable-clock widgets to that instance, and dragging the background pans the view.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_9x60.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HLabel;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements IWindowContent by returning itself from getContent, so the same panel is both the
 * Swing component and the window content.
 */
public class CLKBlockView extends JPanel implements IWindowContent {

    IWindow window;
    /**
     * Fixed to "clocksettings" in the constructor and returned by getContentID.
     */
    private final String contentID;
    /**
     * Title text returned by getPrettyName.
     */
    private final String prettyName;
    private final Manager manager;
    /**
     * Passed to the database agent and to both configuration dialogs, so all of them address the
     * same component's symbols.
     */
    public final String COMPONENT_ID;
    /**
     * Per-component symbol access used by every binding, listener and frequency label in this
     * view.
     */
    private final DefaultDatabaseAgent agent;

    /**
     * Together with the bold font below, this marks the selected source in a label group: every
     * label in the group is reset to plain 12-point, then the chosen one gets bold 14-point.
     */
    private final Font fontCalibriPlain = new Font("Calibri", Font.PLAIN, 12);
    private final Font fontCalibriBold = new Font("Calibri", Font.BOLD, 14);
    /**
     * Creates new form CLKBlockView
     */
    public CLKBlockView(Manager manager, String componentID) {
        contentID = "clocksettings";
        prettyName = "Clock Easy View";
        COMPONENT_ID = componentID;
        this.manager = manager;
        // Must come before initComponents, because the HLabel frequency labels built there call
        // agent.getSymbolByID while they are constructed.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        initComponents();

        // CLK_TD_OSCSEL and CLK_OSC32BYP share one listener, so the bypass frequency spinner is
        // re-evaluated when either the oscillator selection or the bypass checkbox changes.
        Binder.bind(clk_td_oscsel, "CLK_TD_OSCSEL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CLK_TD_OSCSEL"), this::enableDisableFrqclk_osc32byp_freq);

        Binder.bind(clk_osc32byp, "CLK_OSC32BYP", agent);
        agent.addSymbolListener(agent.getSymbolByID("CLK_OSC32BYP"), this::enableDisableFrqclk_osc32byp_freq);
        Binder.bind(clk_osc32byp_freq, "CLK_OSC32BYP_FREQ", agent);
        // Each Binder.bind call pairs a widget with the symbol whose ID is the widget field name
        // in upper case.
        Binder.bind(clk_osc32en, "CLK_OSC32EN", agent);
        Binder.bind(clk_moscrcen, "CLK_MOSCRCEN", agent);
        Binder.bind(clk_moscxten, "CLK_MOSCXTEN", agent);
        Binder.bind(clk_moscxtst, "CLK_MOSCXTST", agent);
        Binder.bind(clk_moscxt_freq, "CLK_MOSCXT_FREQ", agent);
        Binder.bind(clk_moscsel, "CLK_MOSCSEL", agent);
        // Enables the crystal frequency and startup-time spinners only while the main oscillator
        // selection is XTAL.
        agent.addSymbolListener(agent.getSymbolByID("CLK_MOSCSEL"), this::enableDisableFrqClk_Moscsel);
        Binder.bind(clk_pll_mul, "CLK_PLL_MUL", agent);
        Binder.bind(clk_pll_divpmc, "CLK_PLL_DIVPMC", agent);
        Binder.bind(clk_pll_fracr, "CLK_PLL_FRACR", agent);
        Binder.bind(clk_pll_en, "CLK_PLL_EN", agent);
        Binder.bind(clk_upll_mul, "CLK_UPLL_MUL", agent);
        Binder.bind(clk_upll_fracr, "CLK_UPLL_FRACR", agent);
        Binder.bind(clk_upll_en, "CLK_UPLL_EN", agent);
        Binder.bind(clk_cpu_ckr_css, "CLK_CPU_CKR_CSS", agent);
        Binder.bind(clk_cpu_ckr_pres, "CLK_CPU_CKR_PRES", agent);
        // The prescaler and master divider labels show the digits at the end of the chosen entry's
        // key, not its list index.
        agent.addSymbolListener(agent.getSymbolByID("CLK_CPU_CKR_PRES"), this::update_processorPreslabel);
        Binder.bind(clk_cpu_ckr_mdiv, "CLK_CPU_CKR_MDIV", agent);
        agent.addSymbolListener(agent.getSymbolByID("CLK_CPU_CKR_MDIV"), this::update_processorMdivLabel);
        Binder.bind(clk_usb_en, "CLK_USB_EN", agent);
        Binder.bind(clk_usb_usbdiv, "CLK_USB_USBDIV", agent);
        Binder.bind(clk_usb_usbs, "CLK_USB_USBS", agent);
        Binder.bind(clk_ddr_enable, "CLK_DDR_ENABLE", agent);
        Binder.bind(clk_qspiclk_enable, "CLK_QSPICLK_ENABLE", agent);

        // The programmable-clock widgets start on instance 0, matching the first tab "PCLK 0";
        // pclkTabPaneStateChanged later points the same widgets at whichever instance is selected.
        Binder.bind(clk_pckx_css, "CLK_PCK0_CSS", agent);
        Binder.bind(clk_pckx_pres, "CLK_PCK0_PRES", agent);
        Binder.bind(clk_pckx_en, "CLK_PCK0_EN", agent);

        // highlight the selected clock source labels in the quick view
        agent.addSymbolListener(agent.getSymbolByID("CLK_CPU_CKR_CSS"), this::update_clk_cpu_ckr_css_labels);
        // Source selections for the CPU clock, programmable clock 0 and the USB clock each re-bold
        // one label group on the diagram.
        agent.addSymbolListener(agent.getSymbolByID("CLK_PCK0_CSS"), this::update_clk_pckx_csslabels);
        agent.addSymbolListener(agent.getSymbolByID("CLK_USB_USBS"), this::update_clk_usb_usbslabels);

        // These three listeners show the stored value plus one, so a stored 0 reads as a divider
        // of 1.
        agent.addSymbolListener(agent.getSymbolByID("CLK_PLL_DIVPMC"), this::update_pllaDivPmcLabellabels);
        agent.addSymbolListener(agent.getSymbolByID("CLK_USB_USBDIV"), this::update_usbDivPmcLabellabels);
        agent.addSymbolListener(agent.getSymbolByID("CLK_PCK0_PRES"), this::update_pckPresPmcLabellabels);

        // Runs last, once every binding and listener above has been registered.
        agent.refresh();
    }
    /**
     * Bolds the processor clock source label at the CLK_CPU_CKR_CSS index: 0 MD_SLCK, 1 MAINCK, 2
     * PLLACK, 3 UPLLCK. All four are reset to plain first, so at most one stays bold. An index
     * outside 0 to 3 leaves all four plain, and symbols of any other type change nothing.
     */
    public void update_clk_cpu_ckr_css_labels(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol iSym = (KeyValueSetSymbol) symbol;
            processClkSlowLabel0.setFont(fontCalibriPlain);
            processClkMainLabel1.setFont(fontCalibriPlain);
            processClkPllLabel2.setFont(fontCalibriPlain);
            processClkUpllLabel3.setFont(fontCalibriPlain);
            // The value is cast to int and used as the selection index; for example, value 2 bolds
            // the PLLACK label.
            switch ((int) iSym.getValue()) {
                case 0:
                    processClkSlowLabel0.setFont(fontCalibriBold);
                    break;
                case 1:
                    processClkMainLabel1.setFont(fontCalibriBold);
                    break;
                case 2:
                    processClkPllLabel2.setFont(fontCalibriBold);
                    break;
                case 3:
                    processClkUpllLabel3.setFont(fontCalibriBold);
                    break;
                default:
                    // do nothing
            }
        }
    }
    /**
     * Uses the same reset-then-bold scheme for the programmable clock source over six labels: 0
     * MD_SLCK, 1 TD_SLCK, 2 MAINCK, 3 MCK, 4 PLLACK, 5 UPLLCK. It runs as a listener and is also
     * called directly from pclkTabPaneStateChanged for the newly selected instance.
     */
    public void update_clk_pckx_csslabels(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol iSym = (KeyValueSetSymbol) symbol;
            programClkSlowLbl0.setFont(fontCalibriPlain);
            programClkTdSlowLbl1.setFont(fontCalibriPlain);
            programClkMainLbl2.setFont(fontCalibriPlain);
            programClkMckLbl3.setFont(fontCalibriPlain);
            programClkPllLbl4.setFont(fontCalibriPlain);
            programClkUpllLbl5.setFont(fontCalibriPlain);
            switch ((int) iSym.getValue()) {
                case 0:
                    programClkSlowLbl0.setFont(fontCalibriBold);
                    break;
                case 1:
                    programClkTdSlowLbl1.setFont(fontCalibriBold);
                    break;
                case 2:
                    programClkMainLbl2.setFont(fontCalibriBold);
                    break;
                case 3:
                    programClkMckLbl3.setFont(fontCalibriBold);
                    break;
                case 4:
                    programClkPllLbl4.setFont(fontCalibriBold);
                    break;
                case 5:
                    programClkUpllLbl5.setFont(fontCalibriBold);
                    break;
                default:
                    // do nothing
            }
        }
    }
    /**
     * Uses the same scheme for the USB clock source with three labels: 0 PLLACK, 1 UPLLCK, 2
     * MAINXTALCK. Any other index leaves all three plain.
     */
    public void update_clk_usb_usbslabels(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol iSym = (KeyValueSetSymbol) symbol;
            usbClkPllLbl0.setFont(fontCalibriPlain);
            usbClkUpllLbl1.setFont(fontCalibriPlain);
            usbClkMainLbl2.setFont(fontCalibriPlain);
            switch ((int) iSym.getValue()) {
                case 0:
                    usbClkPllLbl0.setFont(fontCalibriBold);
                    break;
                case 1:
                    usbClkUpllLbl1.setFont(fontCalibriBold);
                    break;
                case 2:
                    usbClkMainLbl2.setFont(fontCalibriBold);
                    break;

                default:
                    // do nothing
            }
        }
    }
    /**
     * Shows the CLK_USB_USBDIV value plus one, so a stored 5 appears as "6" beside the "/" label.
     * Non-integer symbols are ignored.
     */
    public void update_usbDivPmcLabellabels(Symbol symbol) {
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol iSym = (IntegerSymbol) symbol;
            usbDivLabel.setText("" + ((int) iSym.getValue() + 1));
        }
    }

    /**
     * Shows the same plus-one value for the selected programmable clock's prescaler; a stored 0
     * reads "1", matching the label's initial text.
     */
    public void update_pckPresPmcLabellabels(Symbol symbol) {
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol iSym = (IntegerSymbol) symbol;
            programmableClkPressLabel.setText("" + ((int) iSym.getValue() + 1));
        }
    }

    /**
     * Shows the same plus-one value for CLK_PLL_DIVPMC in the large centred label over the PLL
     * divider. The initial text "0" stays until the first update.
     */
    public void update_pllaDivPmcLabellabels(Symbol symbol) {
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol iSym = (IntegerSymbol) symbol;
            pllaDivPmcLabel.setText("" + ((int) iSym.getValue() + 1));
        }
    }

    /**
     * Enables clk_osc32byp_freq only when the TD oscillator selection is XTAL and the bypass
     * checkbox is ticked. The symbol that fired supplies one condition and the other widget's
     * current state supplies the second, so the outcome is the same whichever of the two changed
     * last.
     */
    public void enableDisableFrqclk_osc32byp_freq(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            // The stored value is an index into getValues(), and that entry's key is compared to
            // XTAL ignoring case.
            if (kSym.getValues().get((int) kSym.getValue()).key.equalsIgnoreCase("XTAL") && clk_osc32byp.isSelected()) {
                clk_osc32byp_freq.setEnabled(true);
            } else {
                clk_osc32byp_freq.setEnabled(false);
            }

        } else if (symbol instanceof BooleanSymbol) {
            // This branch handles CLK_OSC32BYP; here the combo box's selected item must equal
            // "XTAL" exactly for the spinner to be enabled.
            BooleanSymbol bSym = (BooleanSymbol) symbol;
            if ((Boolean) bSym.getValue() && clk_td_oscsel.getSelectedItem().equals("XTAL")) {
                clk_osc32byp_freq.setEnabled(true);
            } else {
                clk_osc32byp_freq.setEnabled(false);
            }
        }
    }
    /**
     * Turns the main crystal frequency and startup-time spinners on or off together, depending on
     * whether the selected CLK_MOSCSEL entry's key is XTAL. Other symbol types change nothing.
     */
    public void enableDisableFrqClk_Moscsel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            if (kSym.getValues().get((int) kSym.getValue()).key.equalsIgnoreCase("XTAL")) {
                clk_moscxt_freq.setEnabled(true);
                clk_moscxtst.setEnabled(true);
            } else {
                clk_moscxt_freq.setEnabled(false);
                clk_moscxtst.setEnabled(false);
            }

        }
    }
    /**
     * Shows the digits at the end of the selected prescaler entry's key, so the label follows the
     * entry's name rather than its position in the list.
     */
    public void update_processorPreslabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            processorPresLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get((int) kSym.getValue()).key));
        }
    }
    /**
     * Shows the master divider's key digits and, in processorClkDiv, that divisor halved.
     * Examples: "2" shows 1, "3" shows 1.5, "4" shows 2. DecimalFormat("##.##") keeps at most two
     * fraction digits and drops trailing zeros.
     */
    public void update_processorMdivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            String divValue = HUtils.getSuffixDigits(kSym.getValues().get((int) kSym.getValue()).key);
            processorMdivLabel.setText(divValue);
            NumberFormat nf = new DecimalFormat("##.##");

            // A divisor of 1 is shown as 1 directly, because halving it would display 0.5.
            if (divValue.equals("1")) {
                processorClkDiv.setText("1");
            } else {
                // Precondition: the key must end in digits; an empty or non-numeric suffix makes
                // Double.parseDouble throw NumberFormatException.
                processorClkDiv.setText(nf.format(Double.parseDouble(divValue) / 2));
            }
        }
    }
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is added to jLayeredPane1 and placed with setBounds, because a JLayeredPane
        // has no layout manager. Moving a widget on the diagram therefore means changing its
        // bounds here.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        clk_pll_divpmc = new javax.swing.JSpinner();
        clk_upll_en = new javax.swing.JCheckBox();
        clk_ddr_enable = new javax.swing.JCheckBox();
        clk_pckx_en = new javax.swing.JCheckBox();
        clk_pll_en = new javax.swing.JCheckBox();
        clk_usb_usbs = new javax.swing.JComboBox<>();
        clk_usb_usbdiv = new javax.swing.JSpinner();
        clk_upll_mul = new javax.swing.JSpinner();
        clk_upll_fracr = new javax.swing.JSpinner();
        clk_pll_fracr = new javax.swing.JSpinner();
        clk_cpu_ckr_css = new javax.swing.JComboBox<>();
        clk_usb_en = new javax.swing.JCheckBox();
        clk_td_oscsel = new javax.swing.JComboBox<>();
        clk_qspiclk_enable = new javax.swing.JCheckBox();
        clk_osc32byp_freq = new javax.swing.JSpinner();
        clk_moscrcen = new javax.swing.JCheckBox();
        clk_osc32en = new javax.swing.JCheckBox();
        clk_moscsel = new javax.swing.JComboBox<>();
        clk_cpu_ckr_pres = new javax.swing.JComboBox<>();
        clk_cpu_ckr_mdiv = new javax.swing.JComboBox<>();
        clk_moscxtst = new javax.swing.JSpinner();
        clk_moscxten = new javax.swing.JCheckBox();
        clk_pll_mul = new javax.swing.JSpinner();
        pclkTabPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        clk_osc32byp = new javax.swing.JCheckBox();
        // Frequency labels are HLabels built from a symbol, the agent and setFrequencyFormat as
        // the formatter. The cast requires the ID to resolve to a ConfigSymbol.
        slowClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("TD_SLOW_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        processClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        ddfClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("DDRCLK_FREQUENCY"), agent, this::setFrequencyFormat);
        masterClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("MCK_FREQUENCY"), agent, this::setFrequencyFormat);
        periClockConfig = new javax.swing.JButton();
        clk_moscxt_freq = new javax.swing.JSpinner();
        clk_pckx_css = new javax.swing.JComboBox<>();
        clk_pckx_pres = new javax.swing.JSpinner();
        processClkSlowLabel0 = new javax.swing.JLabel();
        processClkMainLabel1 = new javax.swing.JLabel();
        processClkPllLabel2 = new javax.swing.JLabel();
        processClkUpllLabel3 = new javax.swing.JLabel();
        programClkSlowLbl0 = new javax.swing.JLabel();
        programClkTdSlowLbl1 = new javax.swing.JLabel();
        programClkMainLbl2 = new javax.swing.JLabel();
        programClkMckLbl3 = new javax.swing.JLabel();
        programClkPllLbl4 = new javax.swing.JLabel();
        programClkUpllLbl5 = new javax.swing.JLabel();
        usbClkPllLbl0 = new javax.swing.JLabel();
        usbClkUpllLbl1 = new javax.swing.JLabel();
        usbClkMainLbl2 = new javax.swing.JLabel();
        pllaDivPmcLabel = new javax.swing.JLabel();
        qspiclkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("QSPICLK_FREQUENCY"), agent, this::setFrequencyFormat);
        progrramblrClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PCK0_FREQUENCY"), agent, this::setFrequencyFormat);
        mainClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("MAINCK_FREQUENCY"), agent, this::setFrequencyFormat);
        monitoringClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("MD_SLOW_CLK_FREQUENCY"), agent, this::setFrequencyFormat);
        pllaClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("PLLA_FREQUENCY"), agent, this::setFrequencyFormat);
        upllClkFrq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("UPLL_FREQUENCY"), agent, this::setFrequencyFormat);
        programmableClkPressLabel = new javax.swing.JLabel();
        processorPresLabel = new javax.swing.JLabel();
        processorMdivLabel = new javax.swing.JLabel();
        usbDivLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        processorClkDiv = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        // jLabel10 is a frequency label for CLK_UHP48M, built the same way as the other HLabels.
        jLabel10 = new HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_UHP48M"), agent, this::setFrequencyFormat);
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        // The panel prefers 1200x700 while the layered pane prefers 1430x1545, so the diagram is
        // normally larger than the visible area and is reached by scrolling or dragging.
        setPreferredSize(new java.awt.Dimension(1200, 700));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1430, 1545));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1430, 1545));
        jLayeredPane1.add(clk_pll_divpmc);
        clk_pll_divpmc.setBounds(390, 960, 80, 20);

        clk_upll_en.setBackground(new java.awt.Color(255, 255, 255));
        // Checkboxes are made non-opaque so the diagram image shows through around each box.
        clk_upll_en.setOpaque(false);
        jLayeredPane1.add(clk_upll_en);
        clk_upll_en.setBounds(533, 1310, 21, 20);

        clk_ddr_enable.setBackground(new java.awt.Color(255, 255, 255));
        clk_ddr_enable.setOpaque(false);
        jLayeredPane1.add(clk_ddr_enable);
        clk_ddr_enable.setBounds(1290, 290, 20, 20);

        clk_pckx_en.setBackground(new java.awt.Color(255, 255, 255));
        clk_pckx_en.setOpaque(false);
        jLayeredPane1.add(clk_pckx_en);
        clk_pckx_en.setBounds(1085, 1120, 20, 21);

        clk_pll_en.setBackground(new java.awt.Color(255, 255, 255));
        clk_pll_en.setOpaque(false);
        jLayeredPane1.add(clk_pll_en);
        clk_pll_en.setBounds(497, 910, 20, 20);

        jLayeredPane1.add(clk_usb_usbs);
        clk_usb_usbs.setBounds(860, 1438, 80, 20);

        jLayeredPane1.add(clk_usb_usbdiv);
        clk_usb_usbdiv.setBounds(950, 1420, 60, 20);
        jLayeredPane1.add(clk_upll_mul);
        clk_upll_mul.setBounds(110, 1370, 80, 20);
        jLayeredPane1.add(clk_upll_fracr);
        clk_upll_fracr.setBounds(290, 1370, 110, 20);
        jLayeredPane1.add(clk_pll_fracr);
        clk_pll_fracr.setBounds(250, 970, 100, 20);

        jLayeredPane1.add(clk_cpu_ckr_css);
        clk_cpu_ckr_css.setBounds(810, 310, 80, 20);

        clk_usb_en.setBackground(new java.awt.Color(255, 255, 255));
        clk_usb_en.setOpaque(false);
        jLayeredPane1.add(clk_usb_en);
        clk_usb_en.setBounds(1046, 1400, 20, 20);

        jLayeredPane1.add(clk_td_oscsel);
        clk_td_oscsel.setBounds(350, 295, 70, 20);

        clk_qspiclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        clk_qspiclk_enable.setOpaque(false);
        jLayeredPane1.add(clk_qspiclk_enable);
        clk_qspiclk_enable.setBounds(1290, 350, 20, 20);
        jLayeredPane1.add(clk_osc32byp_freq);
        clk_osc32byp_freq.setBounds(110, 323, 110, 20);

        clk_moscrcen.setBackground(new java.awt.Color(255, 255, 255));
        clk_moscrcen.setOpaque(false);
        jLayeredPane1.add(clk_moscrcen);
        clk_moscrcen.setBounds(120, 460, 20, 20);

        clk_osc32en.setBackground(new java.awt.Color(255, 255, 255));
        clk_osc32en.setOpaque(false);
        jLayeredPane1.add(clk_osc32en);
        clk_osc32en.setBounds(128, 249, 20, 20);

        jLayeredPane1.add(clk_moscsel);
        clk_moscsel.setBounds(350, 660, 70, 20);

        jLayeredPane1.add(clk_cpu_ckr_pres);
        clk_cpu_ckr_pres.setBounds(890, 270, 100, 20);

        jLayeredPane1.add(clk_cpu_ckr_mdiv);
        clk_cpu_ckr_mdiv.setBounds(1040, 300, 90, 20);
        jLayeredPane1.add(clk_moscxtst);
        clk_moscxtst.setBounds(220, 630, 70, 20);

        clk_moscxten.setBackground(new java.awt.Color(255, 255, 255));
        clk_moscxten.setOpaque(false);
        jLayeredPane1.add(clk_moscxten);
        clk_moscxten.setBounds(120, 587, 20, 20);

        clk_pll_mul.setName(""); // NOI18N
        jLayeredPane1.add(clk_pll_mul);
        clk_pll_mul.setBounds(80, 970, 70, 20);

        pclkTabPane.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs sit on the right and scroll instead of wrapping, which keeps the tab strip inside
        // its small 53x60 bounds.
        pclkTabPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        pclkTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pclkTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Registered before any tab is added, so adding the first tab, which selects it, already
        // runs pclkTabPaneStateChanged for that tab.
        pclkTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pclkTabPaneStateChanged(evt);
            }
        });

        jPanel1.setMaximumSize(new java.awt.Dimension(120, 20));
        jPanel1.setMinimumSize(new java.awt.Dimension(120, 20));
        jPanel1.setPreferredSize(new java.awt.Dimension(120, 20));
        // The tab panels hold nothing; only their titles matter, because pclkTabPaneStateChanged
        // takes the instance number from the selected tab's title.
        jPanel1.setLayout(null);
        pclkTabPane.addTab("PCLK 0", jPanel1);

        jPanel2.setMaximumSize(new java.awt.Dimension(120, 20));
        jPanel2.setMinimumSize(new java.awt.Dimension(120, 20));
        jPanel2.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel2.setLayout(null);
        pclkTabPane.addTab("PCLK 1", jPanel2);

        jLayeredPane1.add(pclkTabPane);
        pclkTabPane.setBounds(1127, 980, 53, 60);
        // POPUP_LAYER lifts the tab pane above the default layer, which holds the other widgets
        // and the background image.
        jLayeredPane1.setLayer(pclkTabPane, javax.swing.JLayeredPane.POPUP_LAYER);

        jButton2.setText("Peripheral Clock Configuration");
        jButton2.setToolTipText("");
        jButton2.setInheritsPopupMenu(true);
        // Opens the PeripheralClockSelection dialog through jButton2ActionPerformed.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(jButton2);
        jButton2.setBounds(900, 590, 180, 50);

        clk_osc32byp.setBackground(new java.awt.Color(255, 255, 255));
        clk_osc32byp.setOpaque(false);
        jLayeredPane1.add(clk_osc32byp);
        clk_osc32byp.setBounds(278, 315, 20, 20);

        slowClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        slowClkFrq.setText("Slow Clock Frq");
        jLayeredPane1.add(slowClkFrq);
        slowClkFrq.setBounds(520, 170, 90, 20);

        processClkFrq.setText("Process Clk Frq");
        jLayeredPane1.add(processClkFrq);
        processClkFrq.setBounds(1340, 200, 90, 14);

        ddfClkFrq.setText("DDR Clk Frq");
        jLayeredPane1.add(ddfClkFrq);
        ddfClkFrq.setBounds(1340, 250, 90, 14);

        masterClkFrq.setText("Master Clk Frq");
        jLayeredPane1.add(masterClkFrq);
        masterClkFrq.setBounds(1340, 360, 100, 14);

        // HTML text centres a two-line caption on the button.
        periClockConfig.setText("<html><center>Generic Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(950, 850, 118, 50);
        jLayeredPane1.add(clk_moscxt_freq);
        clk_moscxt_freq.setBounds(100, 660, 110, 20);

        jLayeredPane1.add(clk_pckx_css);
        clk_pckx_css.setBounds(860, 1190, 120, 20);

        jLayeredPane1.add(clk_pckx_pres);
        clk_pckx_pres.setBounds(990, 1150, 60, 20);

        processClkSlowLabel0.setText("MD_SLCK");
        jLayeredPane1.add(processClkSlowLabel0);
        processClkSlowLabel0.setBounds(740, 174, 60, 20);

        processClkMainLabel1.setText("MAINCK");
        jLayeredPane1.add(processClkMainLabel1);
        processClkMainLabel1.setBounds(740, 200, 60, 14);

        processClkPllLabel2.setText("PLLACK");
        jLayeredPane1.add(processClkPllLabel2);
        processClkPllLabel2.setBounds(740, 220, 60, 20);

        processClkUpllLabel3.setText("UPLLCK");
        jLayeredPane1.add(processClkUpllLabel3);
        processClkUpllLabel3.setBounds(740, 244, 60, 20);

        programClkSlowLbl0.setText("MD_SLCK");
        jLayeredPane1.add(programClkSlowLbl0);
        programClkSlowLbl0.setBounds(790, 1020, 60, 14);

        programClkTdSlowLbl1.setText("TD_SLCK");
        jLayeredPane1.add(programClkTdSlowLbl1);
        programClkTdSlowLbl1.setBounds(790, 1040, 60, 14);

        programClkMainLbl2.setText("MAINCK");
        jLayeredPane1.add(programClkMainLbl2);
        programClkMainLbl2.setBounds(790, 1060, 60, 14);

        programClkMckLbl3.setText("MCK");
        jLayeredPane1.add(programClkMckLbl3);
        programClkMckLbl3.setBounds(790, 1080, 60, 14);

        programClkPllLbl4.setText("PLLACK");
        jLayeredPane1.add(programClkPllLbl4);
        programClkPllLbl4.setBounds(790, 1100, 60, 14);

        programClkUpllLbl5.setText("UPLLCK");
        jLayeredPane1.add(programClkUpllLbl5);
        programClkUpllLbl5.setBounds(790, 1120, 60, 20);

        usbClkPllLbl0.setText("PLLACK");
        usbClkPllLbl0.setToolTipText("");
        jLayeredPane1.add(usbClkPllLbl0);
        usbClkPllLbl0.setBounds(764, 1340, 90, 14);

        usbClkUpllLbl1.setText("UPLLCK");
        jLayeredPane1.add(usbClkUpllLbl1);
        usbClkUpllLbl1.setBounds(764, 1360, 90, 20);

        usbClkMainLbl2.setText("MAINXTALCK");
        jLayeredPane1.add(usbClkMainLbl2);
        usbClkMainLbl2.setBounds(764, 1383, 90, 14);

        pllaDivPmcLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        pllaDivPmcLabel.setText("0");
        jLayeredPane1.add(pllaDivPmcLabel);
        pllaDivPmcLabel.setBounds(402, 854, 60, 70);

        qspiclkFrq.setText("QSPICLK Frq");
        jLayeredPane1.add(qspiclkFrq);
        qspiclkFrq.setBounds(1340, 310, 90, 14);

        progrramblrClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        progrramblrClkFrq.setText("progrramblr Clk Frq");
        jLayeredPane1.add(progrramblrClkFrq);
        progrramblrClkFrq.setBounds(1140, 1070, 140, 15);

        mainClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        mainClkFrq.setText("Main Clk Frq");
        jLayeredPane1.add(mainClkFrq);
        mainClkFrq.setBounds(520, 540, 110, 20);

        monitoringClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        monitoringClkFrq.setText("Monitoring Clk Frq");
        jLayeredPane1.add(monitoringClkFrq);
        monitoringClkFrq.setBounds(520, 70, 100, 15);

        pllaClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        pllaClkFrq.setText("Plla Clk Frq");
        jLayeredPane1.add(pllaClkFrq);
        pllaClkFrq.setBounds(550, 870, 110, 15);

        upllClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        upllClkFrq.setText("Upll Clk Frq");
        jLayeredPane1.add(upllClkFrq);
        upllClkFrq.setBounds(590, 1260, 100, 15);

        // Initial texts on these value labels show until the matching listener first updates them.
        programmableClkPressLabel.setText("1");
        jLayeredPane1.add(programmableClkPressLabel);
        programmableClkPressLabel.setBounds(1010, 1084, 50, 20);

        processorPresLabel.setText("0");
        jLayeredPane1.add(processorPresLabel);
        processorPresLabel.setBounds(940, 210, 50, 20);

        processorMdivLabel.setText("0");
        jLayeredPane1.add(processorMdivLabel);
        processorMdivLabel.setBounds(1080, 370, 60, 14);

        usbDivLabel.setText("1");
        jLayeredPane1.add(usbDivLabel);
        usbDivLabel.setBounds(970, 1370, 50, 14);

        // The "/" labels sit beside the divider value labels so each pair reads as a division on
        // the diagram.
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("/");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(380, 853, 80, 70);

        jLabel2.setText("/");
        jLayeredPane1.add(jLabel2);
        jLabel2.setBounds(963, 1370, 10, 14);

        jLabel3.setText("/");
        jLayeredPane1.add(jLabel3);
        jLabel3.setBounds(1002, 1086, 4, 14);

        jLabel4.setText("/");
        jLayeredPane1.add(jLabel4);
        jLabel4.setBounds(933, 204, 4, 30);

        jLabel5.setText("/");
        jLayeredPane1.add(jLabel5);
        jLabel5.setBounds(1072, 370, 4, 14);

        processorClkDiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        processorClkDiv.setText("1");
        jLayeredPane1.add(processorClkDiv);
        processorClkDiv.setBounds(1050, 250, 80, 40);

        jLabel6.setText("/");
        jLayeredPane1.add(jLabel6);
        jLabel6.setBounds(1078, 260, 5, 20);

        jLabel7.setText("Startup Time");
        jLayeredPane1.add(jLabel7);
        jLabel7.setBounds(222, 650, 70, 14);

        jLabel8.setText("External Clock Frequency");
        jLayeredPane1.add(jLabel8);
        jLabel8.setBounds(103, 343, 130, 14);

        jLabel9.setText("External Clock /XTAL Frequency");
        jLayeredPane1.add(jLabel9);
        jLabel9.setBounds(80, 680, 170, 14);

        jLabel10.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel10.setText("UHP48M Frq");
        jLayeredPane1.add(jLabel10);
        jLabel10.setBounds(1130, 1345, 110, 15);

        background.setBackground(new java.awt.Color(255, 255, 255));
        // The diagram image is loaded from the classpath, so the image file must be present at
        // this resource path.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAM9X60_clock.jpg"))); // NOI18N
        // A press, drag and release on the background drive the panning handlers further down.
        background.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                backgroundMouseDragged(evt);
            }
        });
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                backgroundMouseReleased(evt);
            }
        });
        // Added last, so it is lowest in paint order within its layer and is drawn beneath every
        // widget added earlier.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1620, 1550);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
/**
 * These hold the mouse's screen position and the viewport position at the last press on the
 * background. Both are null when no drag is active, and backgroundMouseDragged then does nothing.
 */
Point dragStartMousePoint = null;
Point dragStartViewPoint = null;
    private javax.swing.JLabel background;
    private javax.swing.JComboBox clk_cpu_ckr_css;
    private javax.swing.JComboBox clk_cpu_ckr_mdiv;
    private javax.swing.JComboBox clk_cpu_ckr_pres;
    private javax.swing.JCheckBox clk_ddr_enable;
    private javax.swing.JCheckBox clk_moscrcen;
    private javax.swing.JComboBox clk_moscsel;
    private javax.swing.JSpinner clk_moscxt_freq;
    private javax.swing.JCheckBox clk_moscxten;
    private javax.swing.JSpinner clk_moscxtst;
    private javax.swing.JCheckBox clk_osc32byp;
    private javax.swing.JSpinner clk_osc32byp_freq;
    private javax.swing.JCheckBox clk_osc32en;
    private javax.swing.JComboBox clk_pckx_css;
    private javax.swing.JCheckBox clk_pckx_en;
    private javax.swing.JSpinner clk_pckx_pres;
    private javax.swing.JSpinner clk_pll_divpmc;
    private javax.swing.JCheckBox clk_pll_en;
    private javax.swing.JSpinner clk_pll_fracr;
    private javax.swing.JSpinner clk_pll_mul;
    private javax.swing.JCheckBox clk_qspiclk_enable;
    private javax.swing.JComboBox clk_td_oscsel;
    private javax.swing.JCheckBox clk_upll_en;
    private javax.swing.JSpinner clk_upll_fracr;
    private javax.swing.JSpinner clk_upll_mul;
    private javax.swing.JCheckBox clk_usb_en;
    private javax.swing.JSpinner clk_usb_usbdiv;
    private javax.swing.JComboBox clk_usb_usbs;
    private javax.swing.JLabel ddfClkFrq;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel mainClkFrq;
    private javax.swing.JLabel masterClkFrq;
    private javax.swing.JLabel monitoringClkFrq;
    private javax.swing.JTabbedPane pclkTabPane;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JLabel pllaClkFrq;
    private javax.swing.JLabel pllaDivPmcLabel;
    private javax.swing.JLabel processClkFrq;
    private javax.swing.JLabel processClkMainLabel1;
    private javax.swing.JLabel processClkPllLabel2;
    private javax.swing.JLabel processClkSlowLabel0;
    private javax.swing.JLabel processClkUpllLabel3;
    private javax.swing.JLabel processorClkDiv;
    private javax.swing.JLabel processorMdivLabel;
    private javax.swing.JLabel processorPresLabel;
    private javax.swing.JLabel programClkMainLbl2;
    private javax.swing.JLabel programClkMckLbl3;
    private javax.swing.JLabel programClkPllLbl4;
    private javax.swing.JLabel programClkSlowLbl0;
    private javax.swing.JLabel programClkTdSlowLbl1;
    private javax.swing.JLabel programClkUpllLbl5;
    private javax.swing.JLabel programmableClkPressLabel;
    private javax.swing.JLabel progrramblrClkFrq;
    private javax.swing.JLabel qspiclkFrq;
    private javax.swing.JLabel slowClkFrq;
    private javax.swing.JLabel upllClkFrq;
    private javax.swing.JLabel usbClkMainLbl2;
    private javax.swing.JLabel usbClkPllLbl0;
    private javax.swing.JLabel usbClkUpllLbl1;
    private javax.swing.JLabel usbDivLabel;
    // End of variables declaration//GEN-END:variables

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
// The view moves opposite to the mouse: new position = start view + start mouse - current mouse,
// in screen coordinates. Example: the view starts at (100, 200), the press is at (500, 500) and
// the drag reaches (520, 490), giving (80, 210). A negative result leaves that axis where it is
// instead of moving past the left or top edge.
Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null){
            int x = (int)(dragStartViewPoint.x+dragStartMousePoint.x-evt.getXOnScreen());
            int y = (int)(dragStartViewPoint.y+dragStartMousePoint.y-evt.getYOnScreen());
            if(x >= 0)p.x = x;
            if(y >= 0 )p.y = y;
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }//GEN-LAST:event_backgroundMouseDragged

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are stored because they stay fixed while the viewport scrolls under
        // the mouse; component-relative coordinates would shift with the view.
        dragStartMousePoint = evt.getLocationOnScreen();

        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();


        // The move cursor marks an active drag until backgroundMouseReleased restores the default.
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        // Clearing both points ends the drag, so any later drag event is ignored until the next
        // press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed

        // The dialog is created later on the event dispatch thread with no owner frame and is
        // placed relative to this panel. Closing it through the window's close control calls its
        // destroy method.
        EventQueue.invokeLater(() -> {
            PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
            dialog.setTitle("Peripheral Clock Configuration");
            dialog.setLocationRelativeTo(this);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    dialog.destroy();
                }
            });
            dialog.setVisible(true);
        });

    }//GEN-LAST:event_jButton2ActionPerformed

    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed
        // Follows the same pattern as the peripheral dialog, for the Generic Clock Configuration
        // button.
        EventQueue.invokeLater(() -> {
            GenericClockSelection dialog = new GenericClockSelection(null, true, COMPONENT_ID);
            dialog.setTitle("Generic Clock Configuration");
            dialog.setLocationRelativeTo(this);
            dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    dialog.destroy();
                }
            });
            dialog.setVisible(true);
        });
    }//GEN-LAST:event_periClockConfigActionPerformed

    /**
     * Re-points the shared programmable-clock widgets and the frequency label at CLK_PCK<n>_CSS,
     * _PRES, _EN and _FREQUENCY, where n is the digit suffix of the selected tab's title. The two
     * label updaters are called directly first so the labels show the new instance at once. They
     * are then registered as listeners on that instance's symbols.
     */
    private void pclkTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pclkTabPaneStateChanged
        // Precondition: a tab must be selected, because getTitleAt rejects index -1.
        String tabTitle = pclkTabPane.getTitleAt(pclkTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        Binder.bind(clk_pckx_css, "CLK_PCK" + instanceNumber + "_CSS", agent);
        Binder.bind(clk_pckx_pres, "CLK_PCK" + instanceNumber + "_PRES", agent);
        Binder.bind(clk_pckx_en, "CLK_PCK" + instanceNumber + "_EN", agent);
        update_clk_pckx_csslabels(agent.getSymbolByID("CLK_PCK" + instanceNumber + "_CSS"));
        update_pckPresPmcLabellabels(agent.getSymbolByID("CLK_PCK" + instanceNumber + "_PRES"));

        Binder.switchSymbol(progrramblrClkFrq, "CLK_PCK" + instanceNumber + "_FREQUENCY", agent, this::setFrequencyFormat);

        agent.addSymbolListener(agent.getSymbolByID("CLK_PCK" + instanceNumber + "_PRES"), this::update_pckPresPmcLabellabels);
        agent.addSymbolListener(agent.getSymbolByID("CLK_PCK" + instanceNumber + "_CSS"), this::update_clk_pckx_csslabels);
    }//GEN-LAST:event_pclkTabPaneStateChanged
    /**
     * Formats a ConfigSymbol's numeric value with the default locale's NumberFormat and appends "
     * Hz". A formatted value of exactly "0" turns the text red and anything else black. For
     * example, 400000000 shows as "400,000,000 Hz" in a US locale. Components that are not JLabels
     * are left untouched.
     */
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {

            String value = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue());
            if(value.equals("0"))
           ((JLabel) jComponent).setForeground(Color.RED);
            else
                 ((JLabel) jComponent).setForeground(Color.BLACK);
            ((JLabel) jComponent).setText(value + " Hz");
        }
    }

    /**
     * Shows the description of the currently selected entry instead of a number; the casts require
     * a KeyValueSetSymbol whose value is a valid index into getValues().
     */
    public void setFrequencyFormat1(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {

            String format = ((KeyValueSetSymbol) symbol).getValues().get((int) ((KeyValueSetSymbol) symbol).getValue()).description;
            ((JLabel) jComponent).setText(format);
        }
    }

    /**
     * Applies the same locale number formatting as setFrequencyFormat, without the unit or the
     * colour change.
     */
    public void setMultiplierFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {

            String format = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue());
            ((JLabel) jComponent).setText(format);
        }
    }

    /**
     * Has an empty body, so calling it leaves all bindings and listeners as they are.
     */
    public void destroy() {
    }

    @Override
    public String getContentID() {
        // Returns the fixed identifier set in the constructor.
        return this.contentID;
    }

    @Override
    public Component getContent() {
        // Returns this panel itself as the window content.
        return this;
    }

    @Override
    public String getPrettyName() {
        return this.prettyName;
    }
}
