/*
 * Builds a Swing panel that shows the clock tree as a background picture, with spinners, combo
 * boxes, check boxes and frequency labels placed at fixed coordinates on top of it. Each widget is
 * tied to a configuration symbol of one component through a DefaultDatabaseAgent. The constructor
 * creates the agent before the widgets, because many labels are built from agent symbols. It then
 * binds each widget to a symbol ID and registers listener methods that recompute label text,
 * colour and visibility when symbols change. Three tabbed panes choose which oscillator, FDPLL or
 * GCLK generator instance the shared widgets show; their handlers read the trailing digits of the
 * selected tab title and rebind the widgets to that instance's symbol IDs. Settings buttons gather
 * instance-specific symbol IDs and open modal dialogs on the event queue, dragging the background
 * pans the scroll view, and the IWindowContent methods hand the panel to the window manager.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.clk_sam_e5x.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;

/**
 * CLK easy view to display the symbols and its frequencies
 */

public class CLKBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;
    /**
     * Returned unchanged by getContentID; the value is fixed for every instance of this view.
     */
    private final String contentID = "clocksettings";
    /**
     * Title text returned by getPrettyName.
     */
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Identifies the component whose symbols this view edits; it is passed to the agent and to
     * every dialog the view opens, so all of them work on the same component.
     */
    public final String COMPONENT_ID;
    /**
     * Every bind, listener registration and symbol lookup in this class goes through this agent,
     * except the two writes to the "core" component in the FDPLL handlers, which go straight to
     * the Database component manager.
     */
    private final DefaultDatabaseAgent agent;

    /**
     * Creates new form CLKBlockView
     *
     * @param manager
     * @param componentID
     */
    public CLKBlockView(Manager manager, String componentID) {
        try {
            // Asks for the Windows look and feel before any widget is created, so the widgets
            // built in initComponents pick it up; where that look and feel is not available the
            // exception is printed and construction carries on with the current one.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The ID and the agent must be set before initComponents, because several labels created
        // there call agent.getSymbolByID in their constructors and would otherwise hit a null
        // agent.
        this.COMPONENT_ID = componentID;
        this.manager = manager;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);

        // Creates every widget field; all Binder calls and listener registrations below depend on
        // those fields no longer being null.
        initComponents();

        // The CPU divider combo and its label are kept in step: the combo is bound to the divider
        // symbol and updateDivLabel rewrites the label each time that symbol changes.
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);

        // Turning on the DFLL USB option drives the multiplier and hidden operation-mode combo
        // through updateUSBFrq; turning it off has no handler effect.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DFLL_USB"), this::updateUSBFrq);
        //DFLL
        Binder.bind(dfllEnable, "CONFIG_CLOCK_DFLL_ENABLE", agent);
        // The DFLL section uses GCLK channel ID 0, while FDPLL n uses channel ID n + 1 (see
        // fdpllTabPaneStateChanged).
        Binder.bind(dfllChannelEnable, "GCLK_ID_0_CHEN", agent);
        Binder.bind(dflllChannelSource, "GCLK_ID_0_GENSEL", agent);
        // dfllRefClock and the hidden dfllhiddenOperationMode combo are both bound to
        // CONFIG_CLOCK_DFLL_OPMODE, so a change made through either one goes to the same symbol.
        Binder.bind(dfllRefClock, "CONFIG_CLOCK_DFLL_OPMODE", agent);
        Binder.bind(dfllMultiplier, "CONFIG_CLOCK_DFLL_MUL", agent);

        // The XOSC widgets start on instance 0 to match the first tab, "XOSC CTRL 0";
        // xoscCtrlTabPaneStateChanged moves them to the instance of the selected tab.
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC0_FREQUENCY", agent);
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC0_ENABLE", agent);
        // Both enable symbols feed the same handler, and updateXocsFrq reads only the currently
        // selected tab, so a change to the hidden instance just refreshes the visible one.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_XOSC0_ENABLE"), this::updateXocsFrq);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_XOSC1_ENABLE"), this::updateXocsFrq);

        Binder.bind(externalOSCMode, "XOSC0_OSCILLATOR_MODE", agent);
        //Fractional PLL/DPLL
        Binder.bind(fdllEnable, "CONFIG_CLOCK_DPLL0_ENABLE", agent);
        // The FDPLL widgets also start on instance 0, matching the first tab "FDPLL 0";
        // fdpllTabPaneStateChanged rebinds them when another tab is chosen.
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL0_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL0_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL0_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL0_LDRFRAC_FRACTION", agent);

        // GCLK_ID_1 is the channel of FDPLL 0, by the n + 1 rule used throughout the FDPLL
        // handlers.
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_1_GENSEL", agent);
        //XOSC32K
        Binder.bind(xosc32KFrequency, "XOSC32K_FREQ_IN", agent);
        Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN", agent);
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        // The 32 kHz frequency spinner depends on two symbols, the enable and the oscillator mode,
        // so updateXOSC32Kinput is registered on both.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CLOCK_XOSC32K_ENABLE"), this::updateXOSC32Kinput);

        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        agent.addSymbolListener(agent.getSymbolByID("XOSC32K_OSCILLATOR_MODE"), this::updateXOSC32Kinput);
        //GCLK generators
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        // Generator 0 stays bound so it still shows its state, but the check box is disabled, so
        // the user cannot toggle it from this view.
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);

        // The GCLK X widgets start on generator 2, matching the first tab "GCLK 2";
        // gclkGenXTabPaneStateChanged moves them to generators 2 to 11.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);
        // Whenever the GCLK_CYCLE_FORMED symbol changes, circularDependencyCheck shows a warning
        // if it has become true.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);

        // This combo has zero size and is disabled, so it is never seen or used directly; it
        // exists so updateUSBFrq can set the DFLL operation mode through a bound widget.
        Binder.bind(dfllhiddenOperationMode, "CONFIG_CLOCK_DFLL_OPMODE", agent);
        // Every symbol that can change the FDPLL input frequency, for both DPLL instances, so the
        // input label is recomputed whichever source, divider or enable changes.
        String[] symbolIDs = {"XOSC32K_FREQ", "XOSC0_FREQ", "XOSC1_FREQ", "GCLK_ID_1_FREQ", "GCLK_ID_2_FREQ", "CONFIG_CLOCK_DPLL0_DIVIDER_VALUE", "CONFIG_CLOCK_DPLL0_REF_CLOCK", "CONFIG_CLOCK_DPLL1_DIVIDER_VALUE", "CONFIG_CLOCK_DPLL1_REF_CLOCK", "CONFIG_CLOCK_DPLL0_ENABLE", "CONFIG_CLOCK_DPLL1_ENABLE"};
        Symbol[] symbols = agent.getSymbolsByID(symbolIDs);

        // One listener covers the whole array; updateInputFrequencyLabel ignores which symbol
        // fired and recomputes from the selected FDPLL tab.
        agent.addSymbolsListener(symbols, this::updateInputFrequencyLabel);
        // Called last, after every bind and listener is in place, so any notifications it triggers
        // reach the complete set of handlers.
        agent.refresh();

    }

    /**
     * Computes the frequency that enters the FDPLL shown in the selected tab and writes it to
     * dpll96MInputFreq. The symbol argument is never read, which is why fdpllTabPaneStateChanged
     * can call this with null. The tab title must end in digits, because they are parsed as an
     * integer below; any other title throws NumberFormatException.
     */
    public void updateInputFrequencyLabel(Symbol symbol) {

        String tabTitle2 = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
        String instanceNumber_fdpll = HUtils.getSuffixDigits(tabTitle2);
        // A disabled DPLL blanks the input label and stops here, so the switch below only runs for
        // an enabled instance.
        if (!(boolean) ((BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNumber_fdpll + "_ENABLE")).getValue()) {
            dpll96MInputFreq.setText("");
            return;
        }
        // The GCLK channel of DPLL n is n + 1; for the title "FDPLL 1" the digits are 1 and the
        // reference is read from GCLK_ID_2_FREQ.
        int nFreqencyID = Integer.parseInt(instanceNumber_fdpll) + 1;
        int freq = 0;
        // The source is chosen by the combo's selected index, not by reading the REF_CLOCK symbol:
        // 0 is XOSC32K, 1 is XOSC0, 2 is XOSC1 and 3 is the DPLL's GCLK channel.
        switch (dpllRefClock.getSelectedIndex()) {
            case 0:
                freq = ((IntegerSymbol) agent.getSymbolByID("XOSC32K_FREQ")).getValue();
                break;
            case 1:
                freq = ((IntegerSymbol) agent.getSymbolByID("XOSC0_FREQ")).getValue();
                // Crystal sources pass through the DPLL divider as freq / (2 * (DIVIDER + 1)),
                // using integer division. For example, 12,000,000 Hz with DIVIDER 2 gives
                // 12,000,000 / 6 = 2,000,000 Hz, and 10,000,000 Hz with DIVIDER 2 truncates to
                // 1,666,666 Hz.
                freq /= 2 * (((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNumber_fdpll + "_DIVIDER")).getValue() + 1);
                break;
            case 2:
                freq = ((IntegerSymbol) agent.getSymbolByID("XOSC1_FREQ")).getValue();
                freq /= 2 * (((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNumber_fdpll + "_DIVIDER")).getValue() + 1);
                break;
            case 3:
                freq = ((IntegerSymbol) agent.getSymbolByID("GCLK_ID_" + nFreqencyID + "_FREQ")).getValue();
                break;
            default:
                // Any index outside 0 to 3, including -1 when the combo has no selection, throws
                // here before the label is touched.
                throw new IllegalStateException("DPLL source selection is more than range");

        }
        // Formatting uses the default locale's grouping, so 2000000 appears as "2,000,000 Hz" in
        // an English locale; zero formats as "0 Hz", which is the only case coloured red.
        String format = NumberFormat.getInstance().format(freq) + " Hz";
        if (format.equals("0 Hz")) {
            dpll96MInputFreq.setForeground(Color.RED);
        } else {
            dpll96MInputFreq.setForeground(Color.BLACK);
        }
        dpll96MInputFreq.setText(format);
    }

    /**
     * Warns with a modal message box, parented to no window, each time the notified symbol is a
     * BooleanSymbol whose value is true; a false value or any other symbol type does nothing.
     */
    public void circularDependencyCheck(Symbol symbol) {
        BooleanSymbol bool;
        if (symbol instanceof BooleanSymbol) {
            bool = (BooleanSymbol) symbol;
            if ((Boolean) bool.getValue()) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
    }

    /**
     * When the DFLL USB symbol becomes true, sets the spinner bound to CONFIG_CLOCK_DFLL_MUL to
     * 48000 and selects index 1 in the hidden combo bound to CONFIG_CLOCK_DFLL_OPMODE. A false
     * value leaves both widgets as they are.
     */
    public void updateUSBFrq(Symbol symbol) {
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol boolSym = (BooleanSymbol) symbol;
            if ((Boolean) boolSym.getValue()) {
                dfllMultiplier.setValue(48000);
                dfllhiddenOperationMode.setSelectedIndex(1);
            }
        }
    }

    /**
     * Shows only the numeric suffix of the chosen divider's key, for a KeyValueSetSymbol
     * notification. The symbol's value is used as an index into its values list, so it must be an
     * Integer within the list's range, or the cast or get throws.
     */
    public void updateDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            cpuDivLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get((Integer) kSym.getValue()).key));//Shows the numeric suffix of the selected CPU divider key
        }
    }

    /**
     * The spinner for entering the external 32 kHz frequency is visible only when the oscillator
     * mode combo is at index 0 and the crystal enable box is ticked; both widget states are read
     * from the screen, not from the passed symbol, which may be null.
     */
    public void updateXOSC32Kinput(Symbol symbol) {

        xosc32KFrequency.setVisible(((external32KHzOSCMode.getSelectedIndex() == 0) && (osc32CrystalEnable.isSelected())));
    }

    /**
     * Points xoscFreq at the frequency symbol of the instance in the selected XOSC tab, with
     * setFrequencyFormat as its formatter, and shows the label only while the crystal enable box
     * is ticked. The argument is ignored, so xoscCtrlTabPaneStateChanged can call this with null.
     */
    public void updateXocsFrq(Symbol symbol) {
        String tabTitle = xoscCtrlTabPane.getTitleAt(xoscCtrlTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);

        Binder.switchSymbol(xoscFreq, "CONFIG_CLOCK_XOSC" + instanceNumber + "_FREQUENCY", agent, this::setFrequencyFormat);
        xoscFreq.setVisible(crystalOSC.isSelected());
    }

    /**
     * Same suffix display as updateDivLabel, but for internalOSC48DivLabel; it has the same
     * requirement that the symbol's value is an Integer index into its key list.
     */
    public void updateOsc48MDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            internalOSC48DivLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get((Integer) kSym.getValue()).key));//Shows the numeric suffix of the selected divider key

        }
    }

    /**
     * Formatter callback for the HLabel frequency labels: writes the value as "<number> Hz" and
     * colours it black, or red when it is zero. A zero value is also passed to
     * fnCheckForComponentStatus, which may blank the label when its block is switched off.
     * Non-JLabel components are ignored, and the symbol's value must be a Number or
     * NumberFormat.format throws IllegalArgumentException.
     */
    public void setFrequencyFormat(javax.swing.JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof javax.swing.JLabel) {
            String format = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz";
            ((javax.swing.JLabel) jComponent).setText(format);
            if (format.equals("0 Hz")) {
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus(((javax.swing.JLabel) jComponent), format);
            } else {
                jComponent.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * DFLL variant of setFrequencyFormat, used only for dfllFreq. For example, 48,000,001 Hz is
     * shown in red and, like zero, is then passed to fnCheckForComponentStatus, which clears the
     * text if dfllEnable is unticked.
     */
    public void setDFLLFrequencyFormat(javax.swing.JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof javax.swing.JLabel) {
            String format = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz";
            ((javax.swing.JLabel) jComponent).setText(format);
            // Above 48,000,000 Hz the DFLL label turns red too. The symbol value itself is
            // compared, so the locale's grouping separator does not matter.
            if (format.equals("0 Hz") || (((Number) ((ConfigSymbol) symbol).getValue()).longValue()
            > 48000000)) {
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus(((javax.swing.JLabel) jComponent), format);
            } else {
                jComponent.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * Blanks a red frequency label when the block that feeds it is switched off, so a disabled
     * clock shows nothing rather than "0 Hz". Labels are matched with equals, which Swing
     * components inherit from Object as identity, and the first branch that matches wins. Labels
     * that appear in no branch, such as mainFreq or rtcFreq, keep their text. The stFrequency
     * argument is never read.
     */
    public void fnCheckForComponentStatus(javax.swing.JLabel jlabel, String stFrequency) {

        if (jlabel.equals(gclkGen1Freq)) {
            if (!gclkGen1Enable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(gclkGenXFreq)) {
            if (!gclkGenXEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(dfllFreq)) {
            if (!dfllEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xoscFreq)) {
            if (!crystalOSC.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xosc32KFreq) && external32KHzOSCMode.getSelectedIndex() == 0) {
            if (!osc32CrystalEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xosc32KFreq) && external32KHzOSCMode.getSelectedIndex() == 1) {
            if (!osc32Crystal32KHzEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xosc1KFreq) && external32KHzOSCMode.getSelectedIndex() == 0) {
            jlabel.setText("");
        } else if (jlabel.equals(xosc1KFreq) && external32KHzOSCMode.getSelectedIndex() == 1) {
            if (!osc32Crystal1KHzEnable.isSelected()) {
                jlabel.setText("");
            }
        }

    }

    /**
     * Writes the formatted frequency with " Hz" but, unlike setFrequencyFormat, sets no colour and
     * never blanks the label.
     */
    public void getFrequencyFormat(javax.swing.JLabel jLabel, Symbol symbol) {
        jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz");
    }

    /**
     * Opens the generic SettingsDialog for the given symbol IDs. The work is queued with
     * EventQueue.invokeLater, so the caller returns at once and the dialog is built on the event
     * dispatch thread. The array is final so the queued Runnable can capture it.
     */
    private void openAdvancedSettings(final String[] symbolIDs) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {

                // Every ID is resolved before the dialog is created, so a single unknown ID throws
                // a NullPointerException naming it, and no dialog opens at all.
                Symbol[] symbols = new Symbol[symbolIDs.length];
                for (int i = 0; i < symbols.length; i++) {
                    symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                    if (symbols[i] == null) {
                        throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
                    }
                }
                // Modal with no owner window, so setVisible below blocks this queued task until
                // the dialog closes; position comes from setLocationRelativeTo, which centres it
                // over this panel.
                SettingsDialog dialog = new SettingsDialog(null, true, symbols, COMPONENT_ID);
                dialog.setTitle("Advanced Settings");
                dialog.setResizable(false);

                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.setVisible(true);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                    }

                });
            }
        });

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form code. The frequency labels are HLabel, HIntegerLabel or HFloatLabel
        // objects built straight from agent symbols, which is why the agent must exist first. The
        // instance-specific ones start on instance 0 or generator 2 and are switched later by the
        // tab handlers.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        xoscFrequency = new javax.swing.JSpinner();
        internalOSC48DivLabel = new javax.swing.JLabel();
        crystalOSC = new javax.swing.JCheckBox();
        externalOSCMode = new javax.swing.JComboBox<>();
        xosc48MFreq = new javax.swing.JLabel();
        // Starts on XOSC0's frequency; updateXocsFrq and xoscCtrlTabPaneStateChanged switch it to
        // the selected tab's instance.
        xoscFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("CONFIG_CLOCK_XOSC0_FREQUENCY"), agent, this::setFrequencyFormat);
        fdllEnable = new javax.swing.JCheckBox();
        dpllDiv = new javax.swing.JSpinner();
        dpllDivLabel = new com.microchip.mh3.plugin.commons.model.HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL0_DIVIDER_VALUE"), agent);
        dpllRefClock = new javax.swing.JComboBox<>();
        dpllLdrInt = new javax.swing.JSpinner();
        dpllLdrFrac = new javax.swing.JSpinner();
        xosc_settings = new javax.swing.JButton();
        dpllLdrLabel = new com.microchip.mh3.plugin.commons.model.HFloatLabel((FloatSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL0_MULTIPLIER_VALUE"), agent);
        // Formatted by setFrequencyFormat; fdpllTabPaneStateChanged switches it to
        // DPLL<n>_CLOCK_FREQ and hides it while that DPLL is disabled.
        dpll96MFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("DPLL0_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        dpll_settings = new javax.swing.JButton();
        fdpllAutoCalculate = new javax.swing.JButton();
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        osc32CFDEnable = new javax.swing.JCheckBox();
        osc32CrystalEnable = new javax.swing.JCheckBox();
        osc32Crystal1KHzEnable = new javax.swing.JCheckBox();
        osc32Crystal32KHzEnable = new javax.swing.JCheckBox();
        external32KHzOSCMode = new javax.swing.JComboBox<>();
        xosc32KFrequency = new javax.swing.JSpinner();
        xosc32K_settings = new javax.swing.JButton();
        osc32KFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        osculp1KFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("OSCULP1K_FREQ"), agent, this::setFrequencyFormat);
        xosc32KFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("XOSC32K_FREQ"), agent, this::setFrequencyFormat);
        xosc1KFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("XOSC1K_FREQ"), agent, this::setFrequencyFormat);
        oscFdpllChannelEnable = new javax.swing.JCheckBox();
        oscFdpllChannelSource = new javax.swing.JComboBox<>();
        gclkGen0Enable = new javax.swing.JCheckBox();
        gclkGen0Source = new javax.swing.JComboBox<>();
        gclkGen0Div = new javax.swing.JSpinner();
        gclkGen0DivLabel = new com.microchip.mh3.plugin.commons.model.HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);
        gclkGen0_settings = new javax.swing.JButton();
        gclkGen0Freq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new javax.swing.JCheckBox();
        gclkGen1Source = new javax.swing.JComboBox<>();
        gclkGen1Div = new javax.swing.JSpinner();
        gclkGen1DivLabel = new com.microchip.mh3.plugin.commons.model.HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1_settings = new javax.swing.JButton();
        gclkGenXEnable = new javax.swing.JCheckBox();
        gclkGenXSource = new javax.swing.JComboBox<>();
        gclkGenXDiv = new javax.swing.JSpinner();
        gclkGenXDivLabel = new com.microchip.mh3.plugin.commons.model.HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"), agent);
        gclkGenXFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("GCLK_2_FREQ"), agent, this::setFrequencyFormat);
        gclkGenX_settings = new javax.swing.JButton();
        gclkGenXTabPane = new javax.swing.JTabbedPane();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        cpuDiv = new javax.swing.JComboBox<>();
        cpuDivLabel = new javax.swing.JLabel();
        mainFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        wdtFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        // eicFreq is built on the same OSCULP32K_FREQ symbol as osc32KFreq, so both labels show
        // the same value.
        eicFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        rtcClockSource = new javax.swing.JComboBox<>();
        rtcFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        periClockConfig = new javax.swing.JButton();
        gclkIOConfig = new javax.swing.JButton();
        dflllChannelSource = new javax.swing.JComboBox<>();
        dfllChannelEnable = new javax.swing.JCheckBox();
        dfllRefClock = new javax.swing.JComboBox<>();
        dfllMultiplier = new javax.swing.JSpinner();
        dflll_settings = new javax.swing.JButton();
        dfllEnable = new javax.swing.JCheckBox();
        dfllMulLabel = new com.microchip.mh3.plugin.commons.model.HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"), agent);
        // The only label using setDFLLFrequencyFormat, so it is the only one that also turns red
        // above 48,000,000 Hz.
        dfllFreq = new com.microchip.mh3.plugin.commons.model.HLabel((ConfigSymbol) agent.getSymbolByID("DFLL_CLOCK_FREQ"), agent, this::setDFLLFrequencyFormat);
        // A plain JLabel, not symbol-backed; its text and colour come only from
        // updateInputFrequencyLabel.
        dpll96MInputFreq = new javax.swing.JLabel();
        xoscCtrlTabPane = new javax.swing.JTabbedPane();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        fdpllTabPane = new javax.swing.JTabbedPane();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        background = new javax.swing.JLabel();
        dfllhiddenOperationMode = new javax.swing.JComboBox<>();

        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The panel holds just the scroll pane in its centre; all widgets sit on jLayeredPane1
        // inside it.
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1460, 800));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        // The layered pane is larger than the scroll pane's preferred size (1020 against 800
        // high), which gives the vertical room that dragging the background scrolls through.
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1460, 1020));
        // jLayeredPane1 has no layout manager, so every widget needs the explicit setBounds that
        // follows its add; a widget added without bounds would have zero size and not be seen.
        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(195, 115, 120, 20);

        internalOSC48DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        internalOSC48DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(internalOSC48DivLabel);
        internalOSC48DivLabel.setBounds(520, 20, 35, 15);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        crystalOSC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                crystalOSCActionPerformed(evt);
            }
        });
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(445, 90, 21, 21);
        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(477, 151, 120, 20);

        xosc48MFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xosc48MFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(700, 20, 95, 20);

        xoscFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xoscFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(640, 110, 90, 20);

        fdllEnable.setBackground(new java.awt.Color(255, 255, 255));
        fdllEnable.setOpaque(false);
        fdllEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fdllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdllEnable);
        fdllEnable.setBounds(576, 450, 21, 21);
        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(190, 620, 80, 20);

        dpllDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dpllDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(235, 560, 30, 15);

        dpllRefClock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpllRefClockActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(280, 610, 80, 20);
        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(390, 560, 80, 20);
        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(490, 560, 80, 20);

        xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(440, 140, 30, 20);

        dpllLdrLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dpllLdrLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(470, 516, 70, 17);

        dpll96MFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        dpll96MFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(640, 530, 140, 20);

        dpll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(575, 620, 30, 25);

        fdpllAutoCalculate.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        fdpllAutoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdpllAutoCalculate);
        fdpllAutoCalculate.setBounds(430, 590, 110, 50);

        osc32CFDEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CFDEnable.setOpaque(false);
        jLayeredPane1.add(osc32CFDEnable);
        osc32CFDEnable.setBounds(570, 810, 21, 21);

        osc32CrystalEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(360, 872, 21, 21);

        osc32Crystal1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal1KHzEnable);
        osc32Crystal1KHzEnable.setBounds(464, 933, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(464, 872, 21, 21);

        external32KHzOSCMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(490, 910, 118, 20);
        jLayeredPane1.add(xosc32KFrequency);
        xosc32KFrequency.setBounds(150, 905, 120, 20);

        xosc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(360, 930, 30, 25);

        osc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osc32KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(osc32KFreq);
        osc32KFreq.setBounds(620, 805, 110, 20);

        osculp1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osculp1KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(osculp1KFreq);
        osculp1KFreq.setBounds(620, 750, 110, 20);

        xosc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xosc32KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(620, 880, 120, 20);

        xosc1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xosc1KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xosc1KFreq);
        xosc1KFreq.setBounds(620, 950, 120, 20);

        oscFdpllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        oscFdpllChannelEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oscFdpllChannelEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(94, 540, 21, 21);
        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(10, 518, 80, 20);

        gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(930, 43, 21, 21);
        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(806, 270, 90, 20);
        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(860, 200, 80, 20);

        gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(890, 140, 60, 20);

        gclkGen0_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number; gclkGen0_settingsActionPerformed passes
        // it to getGeneratorSymbols, so "0" here yields GCLK_INST_NUM0, GCLK_0_SRC and the other
        // generator 0 IDs.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(920, 270, 30, 25);

        gclkGen0Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGen0Freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(960, 150, 130, 20);

        gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(930, 313, 21, 21);
        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(810, 520, 90, 20);
        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(860, 470, 80, 20);

        gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(893, 414, 60, 20);

        gclkGen1Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGen1Freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(960, 430, 120, 20);

        gclkGen1_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGen1_settings.setActionCommand("1");
        gclkGen1_settings.setBorderPainted(false);
        gclkGen1_settings.setContentAreaFilled(false);
        gclkGen1_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1_settings);
        gclkGen1_settings.setBounds(920, 520, 30, 25);

        gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        gclkGenXEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenXEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(930, 610, 20, 20);
        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(815, 805, 90, 20);
        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(870, 760, 80, 20);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(893, 696, 60, 20);

        gclkGenXFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(1020, 710, 120, 20);

        gclkGenX_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Starts at "2" to match the first tab; gclkGenXTabPaneStateChanged rewrites it to the
        // selected generator's number, so the settings button always opens the generator on
        // screen.
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(920, 800, 30, 25);

        gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel5.setText("jLabel5");
        // Each tab title ends in the generator number (2 to 11), because
        // gclkGenXTabPaneStateChanged builds symbol IDs from the trailing digits of the selected
        // title.
        gclkGenXTabPane.addTab("GCLK 2", jLabel5);

        jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel6.setText("jLabel6");
        gclkGenXTabPane.addTab("GCLK 3", jLabel6);

        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel7.setText("jLabel7");
        gclkGenXTabPane.addTab("GCLK 4", jLabel7);

        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel8.setText("jLabel8");
        gclkGenXTabPane.addTab("GCLK 5", jLabel8);

        jLabel9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel9.setText("jLabel9");
        gclkGenXTabPane.addTab("GCLK 6", jLabel9);

        jLabel10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel10.setText("jLabel10");
        gclkGenXTabPane.addTab("GCLK 7", jLabel10);

        jLabel11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel11.setText("jLabel11");
        gclkGenXTabPane.addTab("GCLK 8", jLabel11);

        jLabel12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel12.setText("jLabel12");
        gclkGenXTabPane.addTab("GCLK 9", jLabel12);

        jLabel13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel13.setText("jLabel13");
        gclkGenXTabPane.addTab("GCLK 10", jLabel13);

        jLabel14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/GClk.jpg"))); // NOI18N
        jLabel14.setText("jLabel14");
        gclkGenXTabPane.addTab("GCLK 11", jLabel14);

        jLayeredPane1.add(gclkGenXTabPane);
        gclkGenXTabPane.setBounds(735, 580, 280, 260);
        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1140, 120, 90, 20);

        cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1180, 78, 30, 20);

        mainFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1270, 100, 140, 20);

        wdtFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        wdtFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1270, 504, 90, 20);

        eicFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        eicFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(eicFreq);
        eicFreq.setBounds(1270, 470, 80, 20);
        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1120, 684, 140, 20);

        rtcFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        rtcFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1270, 607, 90, 20);

        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1144, 370, 118, 50);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1110, 820, 145, 30);
        jLayeredPane1.add(dflllChannelSource);
        dflllChannelSource.setBounds(110, 238, 80, 20);

        dfllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(dfllChannelEnable);
        dfllChannelEnable.setBounds(210, 260, 21, 21);

        dfllRefClock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllRefClockActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllRefClock);
        dfllRefClock.setBounds(320, 300, 240, 20);
        jLayeredPane1.add(dfllMultiplier);
        dfllMultiplier.setBounds(430, 380, 90, 20);

        dflll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dflll_settings.setBorderPainted(false);
        dflll_settings.setContentAreaFilled(false);
        dflll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dflll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dflll_settings);
        dflll_settings.setBounds(570, 375, 30, 20);

        dfllEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        dfllEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(580, 220, 21, 21);

        dfllMulLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dfllMulLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dfllMulLabel);
        dfllMulLabel.setBounds(460, 340, 60, 20);

        dfllFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        dfllFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(620, 280, 130, 20);

        dpll96MInputFreq.setToolTipText("");
        jLayeredPane1.add(dpll96MInputFreq);
        dpll96MInputFreq.setBounds(310, 504, 100, 20);

        xoscCtrlTabPane.setBackground(new java.awt.Color(255, 255, 255));
        xoscCtrlTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        xoscCtrlTabPane.setMaximumSize(new java.awt.Dimension(500, 180));
        xoscCtrlTabPane.setMinimumSize(new java.awt.Dimension(500, 180));
        xoscCtrlTabPane.setPreferredSize(new java.awt.Dimension(500, 180));
        xoscCtrlTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                xoscCtrlTabPaneStateChanged(evt);
            }
        });

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Crystal Oscillator.jpg"))); // NOI18N
        jLabel1.setToolTipText("");
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        jLabel1.setInheritsPopupMenu(false);
        jLabel1.setPreferredSize(new java.awt.Dimension(400, 400));
        // The XOSC instance number is read from the end of these titles, so "XOSC CTRL 1" selects
        // the CONFIG_CLOCK_XOSC1_* symbols.
        xoscCtrlTabPane.addTab("XOSC CTRL 0", jLabel1);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Crystal Oscillator.jpg"))); // NOI18N
        jLabel2.setToolTipText("");
        jLabel2.setMaximumSize(new java.awt.Dimension(400, 400));
        jLabel2.setMinimumSize(new java.awt.Dimension(400, 400));
        jLabel2.setPreferredSize(new java.awt.Dimension(400, 400));
        xoscCtrlTabPane.addTab("XOSC CTRL 1", jLabel2);

        jLayeredPane1.add(xoscCtrlTabPane);
        xoscCtrlTabPane.setBounds(190, 21, 520, 180);

        fdpllTabPane.setBackground(new java.awt.Color(255, 255, 255));
        fdpllTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        fdpllTabPane.setMinimumSize(new java.awt.Dimension(90, 23));
        fdpllTabPane.setPreferredSize(new java.awt.Dimension(90, 23));
        fdpllTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                fdpllTabPaneStateChanged(evt);
            }
        });

        jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/fdll.jpg"))); // NOI18N
        jLabel3.setText("jLabel3");
        // FDPLL titles end in 0 and 1, and the handlers parse these digits with Integer.parseInt,
        // so a title without trailing digits would throw.
        fdpllTabPane.addTab("FDPLL 0", jLabel3);

        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/fdll.jpg"))); // NOI18N
        jLabel4.setText("jLabel4");
        fdpllTabPane.addTab("FDPLL 1", jLabel4);

        jLayeredPane1.add(fdpllTabPane);
        fdpllTabPane.setBounds(7, 447, 673, 210);
        fdpllTabPane.getAccessibleContext().setAccessibleName("FDPLL 0");

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAM E5x.jpg"))); // NOI18N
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
        // Added after every widget so that, within the layered pane's default layer, it is painted
        // beneath them; it also receives the mouse press, drag and release events used for
        // panning.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1457, 1017);

        dfllhiddenOperationMode.setEnabled(false);
        jLayeredPane1.add(dfllhiddenOperationMode);
        // Zero width and height keep this bound combo invisible on the diagram.
        dfllhiddenOperationMode.setBounds(30, 670, 0, 0);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    //for drag panning of the background
    Point dragStartMousePoint = null;
    /**
     * Screen point and view position captured at mouse press; both are null while no drag is in
     * progress, and backgroundMouseDragged does nothing until they are set.
     */
    Point dragStartViewPoint = null;
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel background;
    private javax.swing.JComboBox cpuDiv;
    private javax.swing.JLabel cpuDivLabel;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JCheckBox dfllChannelEnable;
    private javax.swing.JCheckBox dfllEnable;
    private javax.swing.JLabel dfllFreq;
    private javax.swing.JLabel dfllMulLabel;
    private javax.swing.JSpinner dfllMultiplier;
    private javax.swing.JComboBox dfllRefClock;
    /**
     * Bound to the DFLL operation mode symbol but never shown; updateUSBFrq uses it to set that
     * mode.
     */
    private javax.swing.JComboBox dfllhiddenOperationMode;
    private javax.swing.JComboBox dflllChannelSource;
    private javax.swing.JButton dflll_settings;
    private javax.swing.JLabel dpll96MFreq;
    /**
     * Filled only by updateInputFrequencyLabel, which blanks it when the selected DPLL is
     * disabled.
     */
    private javax.swing.JLabel dpll96MInputFreq;
    private javax.swing.JSpinner dpllDiv;
    private javax.swing.JLabel dpllDivLabel;
    private javax.swing.JSpinner dpllLdrFrac;
    private javax.swing.JSpinner dpllLdrInt;
    private javax.swing.JLabel dpllLdrLabel;
    private javax.swing.JComboBox dpllRefClock;
    private javax.swing.JButton dpll_settings;
    private javax.swing.JLabel eicFreq;
    private javax.swing.JComboBox external32KHzOSCMode;
    private javax.swing.JComboBox externalOSCMode;
    private javax.swing.JCheckBox fdllEnable;
    private javax.swing.JButton fdpllAutoCalculate;
    private javax.swing.JTabbedPane fdpllTabPane;
    private javax.swing.JSpinner gclkGen0Div;
    private javax.swing.JLabel gclkGen0DivLabel;
    private javax.swing.JCheckBox gclkGen0Enable;
    private javax.swing.JLabel gclkGen0Freq;
    private javax.swing.JComboBox gclkGen0Source;
    private javax.swing.JButton gclkGen0_settings;
    private javax.swing.JSpinner gclkGen1Div;
    private javax.swing.JLabel gclkGen1DivLabel;
    private javax.swing.JCheckBox gclkGen1Enable;
    private javax.swing.JLabel gclkGen1Freq;
    private javax.swing.JComboBox gclkGen1Source;
    private javax.swing.JButton gclkGen1_settings;
    private javax.swing.JSpinner gclkGenXDiv;
    private javax.swing.JLabel gclkGenXDivLabel;
    private javax.swing.JCheckBox gclkGenXEnable;
    private javax.swing.JLabel gclkGenXFreq;
    private javax.swing.JComboBox gclkGenXSource;
    private javax.swing.JTabbedPane gclkGenXTabPane;
    private javax.swing.JButton gclkGenX_settings;
    private javax.swing.JButton gclkIOConfig;
    private javax.swing.JLabel internalOSC48DivLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel mainFreq;
    private javax.swing.JCheckBox osc32CFDEnable;
    private javax.swing.JCheckBox osc32Crystal1KHzEnable;
    private javax.swing.JCheckBox osc32Crystal32KHzEnable;
    private javax.swing.JCheckBox osc32CrystalEnable;
    private javax.swing.JLabel osc32KFreq;
    private javax.swing.JCheckBox oscFdpllChannelEnable;
    private javax.swing.JComboBox oscFdpllChannelSource;
    private javax.swing.JLabel osculp1KFreq;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JComboBox rtcClockSource;
    private javax.swing.JLabel rtcFreq;
    private javax.swing.JLabel wdtFreq;
    private javax.swing.JLabel xosc1KFreq;
    private javax.swing.JLabel xosc32KFreq;
    private javax.swing.JSpinner xosc32KFrequency;
    private javax.swing.JButton xosc32K_settings;
    private javax.swing.JLabel xosc48MFreq;
    private javax.swing.JTabbedPane xoscCtrlTabPane;
    private javax.swing.JLabel xoscFreq;
    private javax.swing.JSpinner xoscFrequency;
    private javax.swing.JButton xosc_settings;
    // End of variables declaration//GEN-END:variables

    private void gclkGenXTabPaneStateChanged(ChangeEvent evt) {
        // Moves every GCLK X widget to the generator of the selected tab. For the title "GCLK 5"
        // the digits are 5, so the widgets go to GCLK_INST_NUM5, GCLK_5_SRC, GCLK_5_DIV,
        // GCLK_5_DIVIDER_VALUE and GCLK_5_FREQ, and the settings button's command becomes "5".
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);

        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);
        // The divider label is switched with no formatter, unlike the frequency label below, which
        // keeps setFrequencyFormat so zero values stay red.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + instanceNumber + "_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_" + instanceNumber + "_FREQ", agent, this::setFrequencyFormat);
        gclkGenX_settings.setActionCommand(instanceNumber);

    }

    /**
     * Opens the modal peripheral clock dialog later on the event dispatch thread, centred over
     * this panel, and calls its destroy method when it is closed through the window's close
     * control.
     */
    private void periClockConfigActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The dialog is modal, so the windowClosing listener is added before setVisible,
                // which returns only once the dialog has closed.
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Same pattern as periClockConfigActionPerformed, for the GCLK I/O dialog: queued on the event
     * queue, modal, and destroyed on window closing.
     */
    private void gclkIOConfigActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                GclkIOSelection dialog = new GclkIOSelection(null, true, COMPONENT_ID);
                dialog.setTitle("GCLK I/O Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Opens advanced settings for the XOSC instance of the selected tab. For "XOSC CTRL 1" the
     * list starts with CONFIG_CLOCK_XOSC1_ENABLE and XOSC1_ENALC; all eleven IDs must exist, or
     * openAdvancedSettings throws before showing anything.
     */
    private void xosc_settingsActionPerformed(ActionEvent evt) {

        String tabTitle = xoscCtrlTabPane.getTitleAt(xoscCtrlTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        final String[] symbolIDs = {"CONFIG_CLOCK_XOSC" + instanceNumber + "_ENABLE", "XOSC" + instanceNumber + "_ENALC", "XOSC" + instanceNumber + "_LOWBUFGAIN", "XOSC" + instanceNumber + "_SWBEN", "XOSC" + instanceNumber + "_OSCILLATOR_MODE", "CONFIG_CLOCK_XOSC" + instanceNumber + "_FREQUENCY", "CONFIG_CLOCK_XOSC" + instanceNumber + "_ONDEMAND", "CONFIG_CLOCK_XOSC" + instanceNumber + "_STARTUP", "CONFIG_CLOCK_XOSC" + instanceNumber + "_RUNSTDBY", "CONFIG_CLOCK_XOSC" + instanceNumber + "_CFDEN", "CONFIG_CLOCK_XOSC" + instanceNumber + "_CFDPRESC"};
        openAdvancedSettings(symbolIDs);
    }

    /**
     * Opens advanced settings for the DPLL of the selected FDPLL tab. The IDs are built from the
     * digits of the tab title, not from dpll_settings' action command, so the list always matches
     * the tab shown.
     */
    private void dpll_settingsActionPerformed(ActionEvent evt) {

        String tabTitle = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        final String[] symbolIDs = {
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_ENABLE",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_ONDEMAND",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_RUNSTDY",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_LDR_INTEGER",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_LDRFRAC_FRACTION",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_LOCK_BYPASS",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_DCOEN",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_DCOFILTER",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_WAKEUP_FAST",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_FILTER",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_REF_CLOCK",
            "CONFIG_CLOCK_DPLL" + instanceNumber + "_DIVIDER"
        };

        openAdvancedSettings(symbolIDs);
    }

    private void xosc32K_settingsActionPerformed(ActionEvent evt) {
        // XOSC32K has a single instance, so this list is fixed and does not depend on any tab.
        final String[] symbolIDs = {"CONF_CLOCK_XOSC32K_ENABLE", "XOSC32K_OSCILLATOR_MODE", "XOSC32K_RUNSTDBY", "XOSC32K_ONDEMAND", "XOSC32K_EN1K", "XOSC32K_EN32K", "XOSC32K_CGM", "XOSC32K_STARTUP", "XOSC32K_CFDEN", "XOSC32K_CFDPRESC", "XOSC32K_SWBACK"};
        openAdvancedSettings(symbolIDs);

    }

    private void gclkGen0_settingsActionPerformed(ActionEvent evt) {
        // The generator number comes from this button's action command, which is fixed at "0".
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));

    }

    private void gclkGen1_settingsActionPerformed(ActionEvent evt) {
        // The action command is fixed at "1", so this always opens generator 1's symbols.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));

    }

    private void gclkGenX_settingsActionPerformed(ActionEvent evt) {
        // The action command is kept in step with the selected GCLK X tab, so this opens the
        // settings of generator 2 to 11 as shown.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));

    }

    /**
     * Opens the FDPLL auto-calculation dialog for the DPLL of the selected tab, passing the
     * instance digits as a string; the tab is read inside the queued task, so it reflects the
     * selection when the task runs rather than when the button was pressed.
     */
    private void fdpllAutoCalculateActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                String tabTitle = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
                String instanceNumber = HUtils.getSuffixDigits(tabTitle);
                AutoCalculateDialog dialog = new AutoCalculateDialog(null, true, COMPONENT_ID, instanceNumber);
                dialog.setTitle("FDPLL Auto Settings Calculation");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);

            }
        });
    }

    private void external32KHzOSCModeActionPerformed(ActionEvent evt) {
    }

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        // Ends the drag: clearing both start points makes later drag events no-ops until the next
        // press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are used, not coordinates in the background label, because the label
        // moves under the mouse as the view scrolls.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        // The current view position is the fallback for any axis whose new value would be
        // negative.
        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            // The view moves opposite to the mouse from where it started. For example, a view at
            // (100, 50) with the press at (500, 400) and the mouse now at (520, 380) gives x = 100
            // + 500 - 520 = 80 and y = 50 + 400 - 380 = 70.
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
            // A negative result on either axis keeps that axis at its current position instead of
            // scrolling past the top or left edge; only the lower bound is checked here.
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }//GEN-LAST:event_backgroundMouseDragged

    private void dflll_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dflll_settingsActionPerformed
        // DFLL has one instance, so its settings list is fixed and includes the multiplier that
        // updateUSBFrq may have set.
        final String[] symbolIDs = {"CONFIG_CLOCK_DFLL_ENABLE", "CONFIG_CLOCK_DFLL_OPMODE", "CONFIG_CLOCK_DFLL_ONDEMAND", "CONFIG_CLOCK_DFLL_RUNSTDY", "CONFIG_CLOCK_DFLL_USB", "CONFIG_CLOCK_DFLL_WAIT_LOCK", "CONFIG_CLOCK_DFLL_BYPASS_COARSE", "CONFIG_CLOCK_DFLL_QUICK_LOCK", "CONFIG_CLOCK_DFLL_CHILL_CYCLE", "CONFIG_CLOCK_DFLL_LLAW", "CONFIG_CLOCK_DFLL_STABLE", "CONFIG_CLOCK_DFLL_COARSE", "CONFIG_CLOCK_DFLL_FINE", "CONFIG_CLOCK_DFLL_MUL"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_dflll_settingsActionPerformed

    private void fdpllTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_fdpllTabPaneStateChanged
        // Rebinds every FDPLL widget to the DPLL of the selected tab. For "FDPLL 1", instance 1
        // uses CONFIG_CLOCK_DPLL1_* symbols and GCLK channel nID = 2.
        String tabTitle = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        int nID = Integer.parseInt(instanceNumber) + 1;

        Binder.bind(fdllEnable, "CONFIG_CLOCK_DPLL" + instanceNumber + "_ENABLE", agent);
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_" + nID + "_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_" + nID + "_GENSEL", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL" + instanceNumber + "_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL" + instanceNumber + "_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL" + instanceNumber + "_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL" + instanceNumber + "_LDRFRAC_FRACTION", agent);
        Binder.switchSymbol(dpllDivLabel, "CONFIG_CLOCK_DPLL" + instanceNumber + "_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(dpllLdrLabel, "CONFIG_CLOCK_DPLL" + instanceNumber + "_MULTIPLIER_VALUE", agent, null);
        Binder.switchSymbol(dpll96MFreq, "DPLL" + instanceNumber + "_CLOCK_FREQ", agent, this::setFrequencyFormat);
        // The output label's visibility follows the DPLL enable symbol of the newly selected
        // instance, the same rule fdllEnableActionPerformed applies when the box is clicked.
        dpll96MFreq.setVisible((Boolean) ((BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNumber + "_ENABLE")).getValue());
        dpll_settings.setActionCommand(instanceNumber);
        // A tab change is not a symbol change, so the input frequency label is refreshed by hand
        // for the new instance.
        updateInputFrequencyLabel(null);

    }//GEN-LAST:event_fdpllTabPaneStateChanged

    private void dpllRefClockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dpllRefClockActionPerformed
        String tabTitle = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        int nID = Integer.parseInt(instanceNumber) + 1;
        // Reads the REF_CLOCK symbol rather than the combo; when it is 3, the GCLK source, the
        // DPLL's GCLK channel (ID n + 1) is switched on in the "core" component. Choosing any
        // other source leaves the channel setting untouched.
        if (((Integer) ((KeyValueSetSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNumber + "_REF_CLOCK")).getValue()).intValue() == 3) {//GCLK reference: enable the DPLL's GCLK channel
            Database.get().getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_" + nID + "_CHEN", true);
        }
    }//GEN-LAST:event_dpllRefClockActionPerformed

    private void fdllEnableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_fdllEnableActionPerformed
        String tabTitle = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        // Visibility comes from the enable symbol of the selected instance, not from the check box
        // state.
        dpll96MFreq.setVisible((Boolean) ((BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNumber + "_ENABLE")).getValue());
    }//GEN-LAST:event_fdllEnableActionPerformed

    private void oscFdpllChannelEnableActionPerformed(ActionEvent evt) {//GEN-FIRST:event_oscFdpllChannelEnableActionPerformed
        String tabTitle = fdpllTabPane.getTitleAt(fdpllTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        int nID = Integer.parseInt(instanceNumber) + 1;
        // Writes the check box state as a user value for GCLK_ID_<n+1>_CHEN in the "core"
        // component directly, in addition to the Binder binding of the same box.
        Database.get().getComponentManager().setSymbolUserValue(null, "core", "GCLK_ID_" + nID + "_CHEN", oscFdpllChannelEnable.isSelected());
    }//GEN-LAST:event_oscFdpllChannelEnableActionPerformed

    private void xoscCtrlTabPaneStateChanged(ChangeEvent evt) { //GEN-FIRST:event_xoscCtrlTabPaneStateChanged

        // Moves the XOSC widgets to the instance of the selected tab, then lets updateXocsFrq
        // refresh the frequency label and its visibility for that instance.
        String tabTitle = xoscCtrlTabPane.getTitleAt(xoscCtrlTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);

        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC" + instanceNumber + "_FREQUENCY", agent);
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC" + instanceNumber + "_ENABLE", agent);

        Binder.bind(externalOSCMode, "XOSC" + instanceNumber + "_OSCILLATOR_MODE", agent);

        Binder.switchSymbol(xoscFreq, "CONFIG_CLOCK_XOSC" + instanceNumber + "_FREQUENCY", agent, this::setFrequencyFormat);
        // Called with null because updateXocsFrq ignores its argument and reads the selected tab
        // itself.
        updateXocsFrq(null);
        xosc_settings.setActionCommand(instanceNumber);
    }//GEN-LAST:event_xoscCtrlTabPaneStateChanged

    private void gclkGenXEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGenXEnableActionPerformed

    }//GEN-LAST:event_gclkGenXEnableActionPerformed

    private void crystalOSCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_crystalOSCActionPerformed

    }//GEN-LAST:event_crystalOSCActionPerformed

    private void dfllEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dfllEnableActionPerformed

    }//GEN-LAST:event_dfllEnableActionPerformed

    private void dfllRefClockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dfllRefClockActionPerformed

    }//GEN-LAST:event_dfllRefClockActionPerformed

    /**
     * Returns the symbol IDs of the given GCLK generator number.
     *
     * @param num is the number of the GCLK generator for which the symbols need
     * to be taken
     * @return SymbolIDs of the specified GCLK generator number
     */
    public String[] getGeneratorSymbols(String num) {
        String[] symbolIDs = {"GCLK_INST_NUMX", "GCLK_X_RUNSTDBY", "GCLK_IO_X_FREQ", "GCLK_X_SRC", "GCLK_X_OUTPUTENABLE", "GCLK_X_OUTPUTOFFVALUE", "GCLK_IN_X_FREQ", "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE", "GCLK_X_FREQ"};
        // The number is compared as text, so only the exact strings "8" to "11" choose the short
        // list; "08" or " 8" would fall back to the full one.
        if (num.equals("8") || num.equals("9") || num.equals("10") || num.equals("11")) {
            String[] allsymbols = {"GCLK_INST_NUMX", "GCLK_X_RUNSTDBY", "GCLK_X_SRC", "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE", "GCLK_X_FREQ"};
            symbolIDs = allsymbols;
        }

        // The literal arrays are created anew on each call, so replacing the entries in place does
        // not change the templates for later calls.
        for (int i = 0; i < symbolIDs.length; i++) {
            symbolIDs[i] = symbolIDs[i].replace("X", num);
        }
        return symbolIDs;
    }

    public void destroy() {

    }

    @Override
    public String getContentID() {
        // Returns the fixed ID "clocksettings" for this content.
        return contentID;
    }

    @Override
    public Component getContent() {
        // The panel itself is the content handed to the window manager.
        return this;
    }

    @Override
    public String getPrettyName() {
        // Returns "Clock Easy View" as the display name.
        return prettyName;
    }
}
