/*
 * Draws a clock-tree diagram as a background image and places Swing controls on it at fixed pixel
 * positions. Each control is tied to a configuration symbol through Binder and a DatabaseAgent
 * scoped to the component ID. Frequency and divider readouts are HLabel and HIntegerLabel
 * instances built from symbols. HLabels take setFrequencyFormat as their formatter, and a few
 * plain labels are refreshed by symbol listeners. Gear buttons open dialogs listing related
 * symbols, and the right-hand tab pane re-points one shared set of generator controls at
 * generators 2 to 8. The agent must exist before initComponents, and the widgets must exist before
 * any Binder call.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_c20_c21.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HIntegerLabel;
import com.microchip.mh3.plugin.commons.model.HLabel;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * Window content registered under contentID, and also a JPanel, so getContent can hand back this
 * panel itself.
 */
public class CLKBlockView extends JPanel implements IWindowContent{
    IWindow window;
    /**
     * Identifier returned by getContentID; it is constant for every instance of the view.
     */
    private final String contentID = "clocksettings";
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Component ID that scopes the DatabaseAgent and is passed to each configuration dialog, so
     * dialogs edit the same symbol set as this view.
     */
    public final String COMPONENT_ID;
    /**
     * Single agent shared by every binding, label and listener in this view; all symbol lookups go
     * through it.
     */
    private final DatabaseAgent agent;

    /**
     * The order of the body matters. The agent is created first, then the widgets, then the
     * bindings and listeners that need both.
     */
    public CLKBlockView(Manager manager, String componentID) {
        COMPONENT_ID = componentID;
        this.manager = manager;
        // Must precede initComponents, because initComponents builds the HLabel and HIntegerLabel
        // instances by calling agent.getSymbolByID.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        // Creates every widget field; before this call they are all null, so none of the
        // Binder.bind calls below can be moved above it.
        initComponents();
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // Keeps cpuDivLabel's text in step with the CPU divider symbol, because a plain JLabel is
        // not bound by Binder.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);
        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC48M_ENABLE", agent);
        Binder.bind(internalOSC48Div, "CONFIG_CLOCK_OSC48M_DIV", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_OSC48M_DIV"), this::updateOsc48MDivLabel);
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
        Binder.bind(cfdEnable, "CONFIG_CLOCK_XOSC_CFDEN", agent);
        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);
        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", agent);
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", agent);
        Binder.bind(osc32High1KHzEnable, "OSC32K_EN1K", agent);
        Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN", agent);
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_0_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_0_GENSEL", agent);
        // Generator 0's enable box is bound so it shows the symbol's state, then disabled so the
        // user cannot switch that generator off from this view.
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        // Starts the shared generator-X controls on instance 2, matching the first tab "GCLK 2";
        // gclkGenXTabPaneStateChanged rebinds them when another tab is chosen.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        // The RTC source combo is bound here, but the XOSC32K settings dialog also lists
        // CONFIG_CLOCK_RTC_SRC, so both places edit the same symbol.
        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);
    }
    
    /**
     * Listener for the CPU divider symbol. It reads the symbol's current value as an index into
     * its key/value list, passes that entry's key to HUtils.getSuffixDigits, and shows the result
     * in cpuDivLabel. Symbols of any other type are ignored.
     */
    public void updateDivLabel(Symbol symbol){
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol)symbol;
            // The value must be an Integer within the list's range; otherwise the cast or the get
            // throws instead of updating the label.
            cpuDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair)kSym.getValues().get((Integer)kSym.getValue())).key));
        }
    }
    
    /**
     * Same lookup as updateDivLabel, applied to the DPLL prescaler symbol: the selected entry's
     * key goes through HUtils.getSuffixDigits into dpllPrescLabel.
     */
    public void updateDpllPrescLabel(Symbol symbol){
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol)symbol;
            dpllPrescLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair)kSym.getValues().get((Integer)kSym.getValue())).key));
        }
    }
    
    /**
     * Same lookup as updateDivLabel, applied to the OSC48M divider symbol; the result goes into
     * internalOSC48DivLabel.
     */
    public void updateOsc48MDivLabel(Symbol symbol){
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol)symbol;
            internalOSC48DivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair)kSym.getValues().get((Integer)kSym.getValue())).key));
        }
    }
    
    /**
     * Formatter callback handed to each frequency HLabel and to Binder.switchSymbol. It writes the
     * symbol's value with the default-locale NumberFormat plus " Hz". For example, 48000000
     * becomes "48,000,000 Hz" under an English locale. Components that are not JLabels are left
     * unchanged.
     */
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol){    
        // The symbol is cast to ConfigSymbol without a check, and its value must be a number
        // NumberFormat accepts, otherwise formatting throws.
        if (jComponent instanceof JLabel){
            ((JLabel)jComponent).setText(NumberFormat.getInstance().format(((ConfigSymbol)symbol).getValue()) + " Hz");
        }
    }
    
    /**
     * Writes the same "<grouped number> Hz" text as setFrequencyFormat, but takes a JLabel
     * directly and has no type check on the component.
     */
    public void getFrequencyFormat(JLabel jLabel, Symbol symbol){
            jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol)symbol).getValue()) + " Hz");
    }
    
    /**
     * Opens a settings dialog for the given symbol IDs. The whole job is queued onto the
     * event-dispatch thread with EventQueue.invokeLater, so it runs after the current event
     * finishes and any exception surfaces there, not in the caller.
     */
    private void openAdvancedSettings(String[] symbolIDs){
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Every ID is resolved before any dialog is built. A single unknown ID aborts the
                // whole dialog with a NullPointerException naming that ID, rather than showing a
                // partial list.
                Symbol[] symbols = new Symbol[symbolIDs.length];
                for (int i = 0; i < symbols.length; i++) {
                    symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                    if (symbols[i] == null) {
                        throw new NullPointerException("Couldn't find symbol " +
                                symbolIDs[i]);
                    }
                }
                    // The dialog gets no owner frame, the resolved symbols in array order, and the
                    // same component ID as this view.
                    SettingsDialog dialog = new SettingsDialog(null, true,symbols,COMPONENT_ID);
                    dialog.setTitle("Advanced Settings");
                    dialog.setResizable(false);
                    // Centres the dialog over this panel rather than over the screen.
                    dialog.setLocationRelativeTo(CLKBlockView.this);
                    dialog.setVisible(true);
                
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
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

        // NetBeans form-generated layout. Each widget is created, styled, added to the layered
        // pane and given absolute bounds that line up with features drawn in the background image.
        jScrollPane1 = new JScrollPane();
        jLayeredPane1 = new JLayeredPane();
        xoscFrequency = new JSpinner();
        internalOSC48 = new JCheckBox();
        internalOSC48Div = new JComboBox<>();
        internalOSC48DivLabel = new JLabel();
        crystalOSC = new JCheckBox();
        externalOSCMode = new JComboBox<>();
        cfdEnable = new JCheckBox();
        osc48Settings = new JButton();
        // Frequency readouts are HLabels built straight from their symbols, with
        // setFrequencyFormat as the text formatter; the cast assumes each ID resolves to a
        // ConfigSymbol.
        xosc48MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC48M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        xoscFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC_FREQ"), agent, this::setFrequencyFormat);
        fdpllEnable = new JCheckBox();
        dpllDiv = new JSpinner();
        // Divider readouts use HIntegerLabel with the same symbol as the divider spinner, so the
        // label and the spinner track one value.
        dpllDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER"), agent);
        dpllRefClock = new JComboBox<>();
        dpllLdrInt = new JSpinner();
        dpllLdrFrac = new JSpinner();
        xosc_settings = new JButton();
        dpllLdrLabel = new JLabel();
        dpllPrescalar = new JComboBox<>();
        dpllPrescLabel = new JLabel();
        dpll96MFreq =  new HLabel<>((ConfigSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        dpll_settings = new JButton();
        gclk_dpllFreq =  new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_ID_0_FREQ"), agent, this::setFrequencyFormat);
        osc32HighEnable = new JCheckBox();
        osc32K_settings = new JButton();
        osc32High32KHzEnable = new JCheckBox();
        osc32High1KHzEnable = new JCheckBox();
        osc32CFDEnable = new JCheckBox();
        osc32CrystalEnable = new JCheckBox();
        osc32Crystal1KHzEnable = new JCheckBox();
        osc32Crystal32KHzEnable = new JCheckBox();
        external32KHzOSCMode = new JComboBox<>();
        xosc32K_settings = new JButton();
        osc32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC32K_FREQ"), agent, this::setFrequencyFormat);
        osc1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC1K_FREQ"), agent, this::setFrequencyFormat);
        osculp1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP1K_FREQ"), agent, this::setFrequencyFormat);
        osculp32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        xosc32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC32K_FREQ"), agent, this::setFrequencyFormat);
        xosc1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC1K_FREQ"), agent, this::setFrequencyFormat);
        oscFdpllChannelEnable = new JCheckBox();
        oscFdpllChannelSource = new JComboBox<>();
        gclkGen0Enable = new JCheckBox();
        gclkGen0Source = new JComboBox<>();
        gclkGen0Div = new JSpinner();
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_0_DIV"), agent);
        gclkGen0_settings = new JButton();
        gclkGen0Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new JCheckBox();
        gclkGen1Source = new JComboBox<>();
        gclkGen1Div = new JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_1_DIV"), agent);
        gclkGen1Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1_settings = new JButton();
        gclkGenXEnable = new JCheckBox();
        gclkGenXSource = new JComboBox<>();
        gclkGenXDiv = new JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_2_DIV"), agent);
        gclkGenXFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_2_FREQ"), agent, this::setFrequencyFormat);
        gclkGenX_settings = new JButton();
        // The tab pane and its seven panels are created after the generator-X widgets; the tab
        // change handler uses those widgets, and they must exist when the first tab is added.
        gclkGenXTabPane = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        cpuDiv = new JComboBox<>();
        cpuDivLabel = new JLabel();
        mainFreq =  new HLabel<>((ConfigSymbol)agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        wdtFreq =  new HLabel<>((ConfigSymbol)agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        rtcClockSource = new JComboBox<>();
        rtcFreq =  new HLabel<>((ConfigSymbol)agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        periClockConfig = new JButton();
        gclkIOConfig = new JButton();
        background = new JLabel();

        // White background so the areas around the diagram match the image.
        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        // The preferred size equals the background image bounds of 1600x900, so the scroll pane
        // shows scroll bars when the window is smaller.
        jScrollPane1.setPreferredSize(new Dimension(1600, 900));

        jLayeredPane1.setBackground(new Color(255, 255, 255));
        jLayeredPane1.setMinimumSize(new Dimension(1600, 900));
        jLayeredPane1.setPreferredSize(new Dimension(1600, 900));
        // The layered pane has no layout manager, so every child needs an explicit setBounds or it
        // stays zero-sized and invisible.
        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(185, 175, 120, 20);

        internalOSC48.setBackground(new Color(255, 255, 255));
        // Non-opaque check boxes let the diagram show through, leaving only the tick mark visible
        // at the drawn position.
        internalOSC48.setOpaque(false);
        jLayeredPane1.add(internalOSC48);
        internalOSC48.setBounds(450, 25, 21, 21);

        jLayeredPane1.add(internalOSC48Div);
        internalOSC48Div.setBounds(490, 90, 70, 20);

        // Divider value labels use white 14-point text drawn over the diagram image.
        internalOSC48DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        internalOSC48DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(internalOSC48DivLabel);
        internalOSC48DivLabel.setBounds(520, 50, 35, 15);

        crystalOSC.setBackground(new Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(485, 150, 21, 21);

        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(510, 210, 120, 20);

        cfdEnable.setBackground(new Color(255, 255, 255));
        cfdEnable.setOpaque(false);
        jLayeredPane1.add(cfdEnable);
        cfdEnable.setBounds(608, 82, 21, 21);

        // Gear-icon button with border and fill turned off, so only the icon appears over the
        // diagram.
        osc48Settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc48Settings.setBorderPainted(false);
        osc48Settings.setContentAreaFilled(false);
        // The anonymous listener only forwards to the named handler, which defines the OSC48M
        // symbol list.
        osc48Settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc48SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc48Settings);
        osc48Settings.setBounds(440, 60, 30, 20);

        xosc48MFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc48MFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(640, 60, 95, 20);

        xoscFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xoscFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(640, 170, 95, 20);

        fdpllEnable.setBackground(new Color(255, 255, 255));
        fdpllEnable.setOpaque(false);
        jLayeredPane1.add(fdpllEnable);
        fdpllEnable.setBounds(615, 260, 21, 21);

        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(190, 440, 80, 20);

        dpllDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(225, 380, 35, 15);

        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(290, 430, 150, 20);

        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(350, 380, 80, 20);

        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(450, 380, 80, 20);

        xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(480, 195, 30, 25);

        dpllLdrLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllLdrLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(420, 333, 60, 15);

        jLayeredPane1.add(dpllPrescalar);
        dpllPrescalar.setBounds(540, 380, 60, 20);

        dpllPrescLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllPrescLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllPrescLabel);
        dpllPrescLabel.setBounds(562, 336, 30, 15);

        dpll96MFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dpll96MFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(640, 345, 95, 20);

        dpll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(610, 450, 30, 25);

        gclk_dpllFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclk_dpllFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclk_dpllFreq);
        gclk_dpllFreq.setBounds(230, 620, 95, 20);

        osc32HighEnable.setBackground(new Color(255, 255, 255));
        osc32HighEnable.setOpaque(false);
        jLayeredPane1.add(osc32HighEnable);
        osc32HighEnable.setBounds(370, 530, 21, 21);

        osc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc32K_settings.setBorderPainted(false);
        osc32K_settings.setContentAreaFilled(false);
        osc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc32K_settings);
        osc32K_settings.setBounds(365, 593, 30, 25);

        osc32High32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32High32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High32KHzEnable);
        osc32High32KHzEnable.setBounds(488, 534, 21, 21);

        osc32High1KHzEnable.setBackground(new Color(255, 255, 255));
        osc32High1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High1KHzEnable);
        osc32High1KHzEnable.setBounds(488, 592, 21, 21);

        osc32CFDEnable.setBackground(new Color(255, 255, 255));
        osc32CFDEnable.setOpaque(false);
        jLayeredPane1.add(osc32CFDEnable);
        osc32CFDEnable.setBounds(605, 715, 21, 21);

        osc32CrystalEnable.setBackground(new Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(367, 785, 21, 21);

        osc32Crystal1KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal1KHzEnable);
        osc32Crystal1KHzEnable.setBounds(485, 855, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(485, 793, 21, 21);

        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(510, 830, 120, 20);

        xosc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(365, 852, 30, 25);

        osc32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osc32KFreq);
        osc32KFreq.setBounds(640, 550, 95, 20);

        osc1KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osc1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osc1KFreq);
        osc1KFreq.setBounds(640, 610, 95, 20);

        osculp1KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osculp1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osculp1KFreq);
        osculp1KFreq.setBounds(640, 650, 95, 20);

        osculp32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osculp32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(640, 710, 95, 20);

        xosc32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(640, 785, 95, 20);

        xosc1KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc1KFreq);
        xosc1KFreq.setBounds(640, 870, 95, 20);

        oscFdpllChannelEnable.setBackground(new Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(185, 645, 21, 21);

        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(80, 758, 170, 20);

        gclkGen0Enable.setBackground(new Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(990, 10, 21, 21);

        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(850, 230, 90, 20);

        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(920, 170, 80, 20);

        gclkGen0DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(950, 117, 35, 15);

        gclkGen0_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Its action command is the generator number that gclkGen0_settingsActionPerformed passes
        // to getGeneratorSymbols, so the dialog lists the GCLK_0 symbols.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(986, 36, 30, 25);

        gclkGen0Freq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGen0Freq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(1020, 130, 95, 20);

        gclkGen1Enable.setBackground(new Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(990, 300, 21, 21);

        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(850, 520, 90, 20);

        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(920, 470, 80, 20);

        gclkGen1DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(955, 407, 35, 15);

        gclkGen1Freq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGen1Freq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(1015, 420, 100, 20);

        gclkGen1_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Action command "1" makes the shared generator handler build the GCLK_1 symbol list.
        gclkGen1_settings.setActionCommand("1");
        gclkGen1_settings.setBorderPainted(false);
        gclkGen1_settings.setContentAreaFilled(false);
        gclkGen1_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1_settings);
        gclkGen1_settings.setBounds(986, 327, 30, 25);

        gclkGenXEnable.setBackground(new Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(992, 590, 20, 20);

        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(850, 823, 90, 20);

        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(920, 770, 80, 20);

        gclkGenXDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(955, 712, 35, 15);

        gclkGenXFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(1050, 720, 95, 20);

        gclkGenX_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Starts as "2" for the first tab; gclkGenXTabPaneStateChanged overwrites it with the
        // selected generator's number.
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(988, 617, 30, 25);

        // Narrow tab strip of 53 pixels with tabs on the right. It selects which generator from 2
        // to 8 the shared generator-X controls edit. The panels in the tabs are empty and serve
        // only as tab handles.
        gclkGenXTabPane.setBackground(new Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Registered before any tab is added. Adding the first tab selects it, so the handler can
        // already run for "GCLK 2" during initComponents; the generator-X widgets are created
        // above for that reason.
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        jPanel1.setLayout(null);
        // Tab titles must end in the generator number, because the change handler takes the number
        // from the title's trailing digits.
        gclkGenXTabPane.addTab("GCLK 2", jPanel1);

        jPanel2.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 3", jPanel2);

        jPanel3.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 4", jPanel3);

        jPanel4.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 5", jPanel4);

        jPanel5.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 6", jPanel5);

        jPanel6.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 7", jPanel6);

        jPanel7.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 8", jPanel7);

        jLayeredPane1.add(gclkGenXTabPane);
        // Placed next to the generator-X controls so that the tab list reads as part of that block
        // of the diagram.
        gclkGenXTabPane.setBounds(1015, 585, 53, 270);

        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1220, 95, 90, 20);

        cpuDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        cpuDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1257, 50, 30, 15);

        mainFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1350, 65, 90, 20);

        wdtFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        wdtFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1360, 425, 100, 20);

        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1272, 695, 75, 20);

        rtcFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        rtcFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1350, 610, 100, 20);

        // HTML text lets the button label wrap onto two centred lines within its 120-pixel width.
        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1225, 350, 120, 50);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1190, 840, 145, 30);

        // Full-size diagram image. Its mouse listeners implement drag-to-scroll, using the press,
        // drag and release handlers below.
        background.setBackground(new Color(255, 255, 255));
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMC21_Final_5.jpg"))); // NOI18N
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
        // Added last, so it sits at the highest child index in the shared default layer and is
        // painted beneath every control added before it.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1600, 900);

        // The layered pane becomes the scrolled view, and dragging the background moves this
        // viewport.
        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Screen point and view position captured at mouse press; both are null whenever no drag is in
     * progress.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
    /**
     * Scrolls by the distance the mouse has moved on screen since the press. Screen coordinates
     * are used because the background moves with the viewport, which would skew component-relative
     * positions during the drag.
     */
    private void backgroundMouseDragged(MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        // The current position is read first so that an axis whose new value is rejected keeps its
        // present offset.
        Point p = jScrollPane1.getViewport().getViewPosition();
        // Ignores drag events that arrive without a recorded press.
        if (dragStartMousePoint == null || dragStartViewPoint == null) {
            return;
        }
        // For example, a press at screen (400,300) with view (100,50), then the mouse at
        // (380,320), gives x = 100+400-380 = 120 and y = 50+300-320 = 30. Dragging left or up
        // moves the view right or down.
        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
        // A negative result on either axis is dropped, so the view cannot be pushed past the top
        // or left edge.
        if (x >= 0) {
            p.x = x;
        }
        if (y >= 0) {
            p.y = y;
        }
        jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    /**
     * Records the starting points for backgroundMouseDragged and shows a move cursor on this panel
     * during the drag.
     */
    private void backgroundMousePressed(MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    /**
     * Clearing both points makes later drag events no-ops until the next press; the cursor goes
     * back to the default.
     */
    private void backgroundMouseReleased(MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased
    
    /**
     * Re-points the shared generator-X controls at the generator whose tab is selected. For tab
     * "GCLK 5", the suffix digits "5" give GCLK_INST_NUM5, GCLK_5_SRC, GCLK_5_DIV and GCLK_5_FREQ.
     */
    private void gclkGenXTabPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_gclkGenXTabPaneStateChanged
        // Assumes a tab is selected; getSelectedIndex returns -1 only when the pane has no tabs,
        // and initComponents always adds seven.
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM"+instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_"+instanceNumber+"_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_"+instanceNumber+"_DIV", agent);
        // The labels are switched to a new symbol rather than rebound. The divider label passes no
        // formatter, and the frequency label reuses setFrequencyFormat.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_"+instanceNumber+"_DIV", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_"+instanceNumber+"_FREQ", agent, this::setFrequencyFormat);
        
        // Keeps the gear button in step with the tab, so gclkGenX_settingsActionPerformed opens
        // the dialog for the generator being shown.
        gclkGenX_settings.setActionCommand(instanceNumber);
    }//GEN-LAST:event_gclkGenXTabPaneStateChanged

    /**
     * Opens the peripheral clock dialog on the event-dispatch thread, centred on this panel.
     */
    private void periClockConfigActionPerformed(ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true,COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);

                // The closing listener is attached before setVisible, so it is in place before the
                // dialog appears; it calls the dialog's destroy.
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
     * Same pattern as periClockConfigActionPerformed, but for the GCLK I/O dialog: it is built on
     * the event-dispatch thread, destroy is called on window close, and the listener is attached
     * before it is shown.
     */
    private void gclkIOConfigActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gclkIOConfigActionPerformed
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                GclkIOSelection dialog = new GclkIOSelection(null, true,COMPONENT_ID);
                dialog.setTitle("GCLK I/O Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);

                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_gclkIOConfigActionPerformed

    /**
     * Fixed list of crystal oscillator symbols for the advanced dialog. Any ID the agent cannot
     * resolve stops the dialog in openAdvancedSettings.
     */
    private void xosc_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xosc_settingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_XOSC_ENABLE","XOSC_AMPGC", 
        "XOSC_OSCILLATOR_MODE","CONFIG_CLOCK_XOSC_FREQUENCY","CONFIG_CLOCK_XOSC_ONDEMAND",
        "CONFIG_CLOCK_XOSC_STARTUP","CONFIG_CLOCK_XOSC_RUNSTDBY","CONFIG_CLOCK_XOSC_CFDEN"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc_settingsActionPerformed

    /**
     * The OSC48M dialog includes the divider symbol, which is also bound to internalOSC48Div and
     * watched by updateOsc48MDivLabel.
     */
    private void osc48SettingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_osc48SettingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_OSC48M_ENABLE","CONFIG_CLOCK_OSC48M_ONDEMAND",
        "CONFIG_CLOCK_OSC48M_RUNSTDY","CONFIG_CLOCK_OSC48M_DIV"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_osc48SettingsActionPerformed

    /**
     * The DPLL dialog repeats several symbols bound on the diagram itself, including the divider,
     * ratio parts, prescaler and reference clock, so both views edit the same values.
     */
    private void dpll_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_dpll_settingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_DPLL_ENABLE","DPLL_INTERRUPT_MODE","CONFIG_CLOCK_DPLL_ONDEMAND",
        "CONFIG_CLOCK_DPLL_RUNSTDY","CONFIG_CLOCK_DPLL_LDR_INTEGER","CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION",
        "CONFIG_CLOCK_DPLL_PRESCALAR","CONFIG_CLOCK_DPLL_LOCK_BYPASS","CONFIG_CLOCK_DPLL_LOWPOWER_ENABLE",
        "CONFIG_CLOCK_DPLL_WAKEUP_FAST","CONFIG_CLOCK_DPLL_FILTER","CONFIG_CLOCK_DPLL_REF_CLOCK",
        "CONFIG_CLOCK_DPLL_DIVIDER"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_dpll_settingsActionPerformed

    /**
     * The OSC32K dialog includes the enable and both output-enable symbols, which are also bound
     * to check boxes on the diagram.
     */
    private void osc32K_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_osc32K_settingsActionPerformed
        String[] symbolIDs = {"CONF_CLOCK_OSC32K_ENABLE","OSC32K_RUNSTDBY","OSC32K_ONDEMAND", 
        "OSC32K_EN1K","OSC32K_EN32K","OSC32K_STARTUP"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_osc32K_settingsActionPerformed

    /**
     * The XOSC32K dialog list also carries the RTC clock source symbol.
     */
    private void xosc32K_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xosc32K_settingsActionPerformed
        String[] symbolIDs = {"CONF_CLOCK_XOSC32K_ENABLE","XOSC32K_OSCILLATOR_MODE","XOSC32K_RUNSTDBY", 
        "XOSC32K_ONDEMAND","XOSC32K_EN1K","XOSC32K_EN32K","XOSC32K_STARTUP","CONFIG_CLOCK_RTC_SRC",
        "XOSC32K_CFDEN"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc32K_settingsActionPerformed

    /**
     * The generator number comes from the button's action command, which is fixed at "0" for this
     * button.
     */
    private void gclkGen0_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gclkGen0_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen0_settingsActionPerformed

    private void gclkGen1_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gclkGen1_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen1_settingsActionPerformed

    /**
     * The shared generator button's action command follows the selected tab, so this opens the
     * dialog for generators 2 to 8.
     */
    private void gclkGenX_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_gclkGenX_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGenX_settingsActionPerformed
    
    /**
     * Builds the symbol IDs for one clock generator by replacing every uppercase "X" in each
     * template with num. For num "3", "GCLK_INST_NUMX" becomes "GCLK_INST_NUM3" and "GCLK_X_SRC"
     * becomes "GCLK_3_SRC".
     */
    public String[] getGeneratorSymbols(String num){
       // The array is created fresh on each call, so the in-place replacement below never changes
       // the templates for later calls. Each template must contain no uppercase X other than the
       // placeholder.
       String[] symbolIDs = {"GCLK_INST_NUMX","GCLK_X_RUNSTDBY","GCLK_X_SRC", 
            "GCLK_X_OUTPUTENABLE","GCLK_X_OUTPUTOFFVALUE","GCLK_X_DIVSEL",
            "GCLK_X_DIV","GCLK_X_IMPROVE_DUTYCYCLE","GCLK_X_FREQ"};
       for(int i = 0; i < symbolIDs.length; i++){
           // A null num makes String.replace throw, so callers must pass the action command of a
           // button set up in initComponents or by the tab handler.
           symbolIDs[i] = symbolIDs[i].replace("X", num);
       }
       return symbolIDs;
    }

    public void destroy() {
    }

    /**
     * Returns the constant window-content identifier.
     */
    public String getContentID() {
        return contentID;
    }

    /**
     * This panel is itself the window content, so it is returned directly.
     */
    public Component getContent() {
        return this;
    }

    /**
     * Display title for the window content.
     */
    public String getPrettyName() {
        return prettyName;
    }

    // Variables declaration//GEN-BEGIN:variables
    private JLabel background;
    private JCheckBox cfdEnable;
    /**
     * The combo boxes are declared raw, so their item type is left to whatever Binder places in
     * them.
     */
    private JComboBox cpuDiv;
    private JLabel cpuDivLabel;
    private JCheckBox crystalOSC;
    private JLabel dpll96MFreq;
    private JSpinner dpllDiv;
    private JLabel dpllDivLabel;
    private JSpinner dpllLdrFrac;
    private JSpinner dpllLdrInt;
    private JLabel dpllLdrLabel;
    private JLabel dpllPrescLabel;
    private JComboBox dpllPrescalar;
    private JComboBox dpllRefClock;
    private JButton dpll_settings;
    private JComboBox external32KHzOSCMode;
    private JComboBox externalOSCMode;
    private JCheckBox fdpllEnable;
    private JSpinner gclkGen0Div;
    private JLabel gclkGen0DivLabel;
    private JCheckBox gclkGen0Enable;
    private JLabel gclkGen0Freq;
    private JComboBox gclkGen0Source;
    private JButton gclkGen0_settings;
    private JSpinner gclkGen1Div;
    private JLabel gclkGen1DivLabel;
    private JCheckBox gclkGen1Enable;
    private JLabel gclkGen1Freq;
    private JComboBox gclkGen1Source;
    private JButton gclkGen1_settings;
    /**
     * Divider spinner shared by generators 2 to 8; the tab change handler rebinds it to the
     * selected generator's divider symbol.
     */
    private JSpinner gclkGenXDiv;
    private JLabel gclkGenXDivLabel;
    /**
     * Enable box shared by generators 2 to 8, rebound to GCLK_INST_NUM<n> on each tab change.
     */
    private JCheckBox gclkGenXEnable;
    private JLabel gclkGenXFreq;
    private JComboBox gclkGenXSource;
    /**
     * Its tab titles supply the generator number used by every generator-X rebinding.
     */
    private JTabbedPane gclkGenXTabPane;
    private JButton gclkGenX_settings;
    private JButton gclkIOConfig;
    private JLabel gclk_dpllFreq;
    private JCheckBox internalOSC48;
    private JComboBox internalOSC48Div;
    private JLabel internalOSC48DivLabel;
    private JLayeredPane jLayeredPane1;
    /**
     * The first of seven empty null-layout panels used only as tabs of gclkGenXTabPane, one per
     * generator from 2 to 8.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    /**
     * Scroll pane whose viewport backgroundMouseDragged moves to implement drag-to-scroll.
     */
    private JScrollPane jScrollPane1;
    private JLabel mainFreq;
    private JLabel osc1KFreq;
    private JCheckBox osc32CFDEnable;
    private JCheckBox osc32Crystal1KHzEnable;
    private JCheckBox osc32Crystal32KHzEnable;
    private JCheckBox osc32CrystalEnable;
    private JCheckBox osc32High1KHzEnable;
    private JCheckBox osc32High32KHzEnable;
    private JCheckBox osc32HighEnable;
    private JLabel osc32KFreq;
    private JButton osc32K_settings;
    private JButton osc48Settings;
    private JCheckBox oscFdpllChannelEnable;
    private JComboBox oscFdpllChannelSource;
    private JLabel osculp1KFreq;
    private JLabel osculp32KFreq;
    private JButton periClockConfig;
    private JComboBox rtcClockSource;
    private JLabel rtcFreq;
    private JLabel wdtFreq;
    private JLabel xosc1KFreq;
    private JLabel xosc32KFreq;
    private JButton xosc32K_settings;
    private JLabel xosc48MFreq;
    private JLabel xoscFreq;
    private JSpinner xoscFrequency;
    private JButton xosc_settings;
    // End of variables declaration//GEN-END:variables
}
