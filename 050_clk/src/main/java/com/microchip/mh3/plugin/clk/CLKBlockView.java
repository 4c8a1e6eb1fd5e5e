/*
 * Builds a Swing clock-configuration panel whose checkboxes, spinners, combo boxes and frequency
 * labels are tied to configuration-database symbols through one DatabaseAgent created for a single
 * component ID. The constructor creates the agent first, then lays out every widget at fixed pixel
 * offsets over a background picture inside a scroll pane, and only then binds each control to its
 * symbol ID and registers listeners that rewrite two divider labels. One set of generator controls
 * is shared by seven tabs, and selecting a tab rebinds those controls to the chosen generator's
 * symbols. Dragging the background pans the scroll pane, buttons open dialogs that work on the
 * same component ID, and the IWindowContent methods hand the panel, its ID and its title to the
 * window manager.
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

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

/**
 * Implements IWindowContent so the window manager can host the panel: getContent returns the panel
 * itself, while getContentID and getPrettyName return the two fixed strings declared below.
 */
public class CLKBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;

    /**
     * Fixed identifier returned by getContentID; every instance reports this same value whatever
     * COMPONENT_ID it was built with.
     */
    private final String contentID = "clocksettings";
    /**
     * Human-readable title returned by getPrettyName for the window manager.
     */
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Component ID that scopes the agent's symbol lookups and is passed on to both dialogs, so the
     * dialogs edit the same component's symbols as this view.
     */
    public final String COMPONENT_ID;

    /**
     * The one agent used for every symbol lookup, binding and listener in this view;
     * initComponents already reads it, so it has to be assigned before initComponents runs.
     */
    private final DatabaseAgent agent;

  //Constructor//
  public CLKBlockView(Manager manager, String componentID) {
    // COMPONENT_ID is stored first because the agent on the next lines is built from it.
    this.COMPONENT_ID = componentID;
    this.manager = manager;
    // The agent is created before initComponents because initComponents calls agent.getSymbolByID
    // to build every HLabel and HIntegerLabel; with a null agent those calls would throw
    // NullPointerException.
    this.agent = new DefaultDatabaseAgent(COMPONENT_ID);

    // Every widget field is null until this call returns, so all the Binder.bind calls and symbol
    // listeners below must stay after it.
    initComponents();
    //CPU Clock Divider
    Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
    // Registers updateDivLabel for changes of the CPU divider symbol; within this class
    // cpuDivLabel's text is otherwise only the "0" placeholder set in initComponents, so this
    // listener is what keeps the label in step with the combo box.
    agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
    //XOSC Frequency Spinner
    Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);
    // The oscillator enables, the crystal mode selector and the failure-detect checkbox each bind
    // to one symbol ID; the IDs are plain strings, so a mistyped ID is not caught at compile time.
    Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC48M_ENABLE", agent);
    Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
    Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
    Binder.bind(cfdEnable, "CONFIG_CLOCK_XOSC_CFDEN", agent);
    //DPLL ENABLE AND DIVIDER CALCULATION
    Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
    // dpllDiv and dpllDivLabel, the HIntegerLabel built in initComponents, both use
    // CONFIG_CLOCK_DPLL_DIVIDER, so the spinner and the label work on one symbol.
    Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
    //DPLL Reference Clock Selection
    Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
    //DPLL LDR INT AND LDR FRAC SPINNER
    Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
    // The LDR integer and fraction parts are bound to two separate symbols and spinners;
    // dpllLdrLabel is not bound anywhere in this class and keeps its "0" text.
    Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
    //DPLL PRESCLAR
    Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
    // Same pattern as the CPU divider: the combo box is bound to the prescaler symbol and
    // updateDpllPrescLabel copies the chosen entry's key digits into dpllPrescLabel.
    agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);
    //OSC32 K
    Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", agent);
    // The OSC32K group has an enable plus separate EN32K and EN1K output checkboxes, each bound to
    // its own symbol ID.
    Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", agent);
    Binder.bind(osc32High1KHzEnable, "OSC32K_EN1K", agent);
    Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN", agent);
    // The XOSC32K group mirrors the OSC32K group with its own enable, EN32K and EN1K symbols plus
    // an oscillator-mode selector; the two groups share no symbol IDs.
    Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
    Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
    Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
    Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
    //GCLK PLL
    Binder.bind(oscFdpllChannelEnable, "GCLK_ID_22_CHEN", agent);
    // Peripheral channel 22 gets an enable and a generator selector; its frequency is shown by
    // gclk_dpllFreq, built in initComponents from GCLK_ID_22_FREQ.
    Binder.bind(oscFdpllChannelSource, "GCLK_ID_22_GENSEL", agent);
    //GCLK0
    Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
    // Disabled right after binding, so the user cannot toggle generator 0's enable from this view.
    gclkGen0Enable.setEnabled(false);    
    // Generators 0 and 1 have their own source, divider, divider-label and frequency widgets;
    // generators 2 to 8 all share the gclkGenX widgets.
    Binder.bind(gclkGen0Source,"GCLK_0_SRC",agent);
    Binder.bind(gclkGen0Div,"GCLK_0_DIV",agent);
    //GCLK1
    Binder.bind(gclkGen1Enable,"GCLK_INST_NUM1",agent);
    Binder.bind(gclkGen1Source,"GCLK_1_SRC",agent);
    Binder.bind(gclkGen1Div,"GCLK_1_DIV",agent);
    //Dynamic Tabs
    Binder.bind(gclkGenXEnable,"GCLK_INST_NUM2",agent);
    Binder.bind(gclkGenXSource,"GCLK_2_SRC",agent);
    Binder.bind(gclkGenXDiv,"GCLK_2_DIV",agent);
    //RTC Clock Source
    Binder.bind(rtcClockSource,"CONFIG_CLOCK_RTC_SRC",agent);
  }

  //For CPU Divider
  public void updateDivLabel(Symbol symbol)
  {
      // Listener for CONF_CPU_CLOCK_DIVIDER: only a KeyValueSetSymbol is handled, and any other
      // symbol type leaves the label unchanged.
      if (symbol instanceof KeyValueSetSymbol) {
        KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
        // The symbol's value is cast to Integer and used as an index into its key/value list; the
        // selected pair's key goes through HUtils.getSuffixDigits and that result becomes the
        // label text. For example, a value of 2 picks the third pair. A value that is not an
        // Integer, or an index outside the list, throws.
        cpuDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
      }
  }
  
  // For Dpll presclar
  public void updateDpllPrescLabel(Symbol symbol)
  {
      // Same steps as updateDivLabel, applied to the DPLL prescaler symbol and dpllPrescLabel; any
      // symbol that is not a KeyValueSetSymbol is ignored.
      if (symbol instanceof KeyValueSetSymbol) {
        KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
        // The value must be an Integer index into the symbol's list, as in updateDivLabel, or the
        // cast or get throws.
        dpllPrescLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
      }
  }

  /**
   * Formatter callback passed to every HLabel and to Binder.switchSymbol: components other than
   * JLabel are ignored; otherwise the symbol's value is formatted with the default-locale
   * NumberFormat and " Hz" is appended. For example, 48000000 becomes "48,000,000 Hz" under an
   * English locale. The symbol must be a ConfigSymbol whose value is a Number, or the cast or
   * NumberFormat.format throws.
   */
  public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
      if (jComponent instanceof JLabel) {
          ((JLabel) jComponent).setText(NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue())+" Hz");
      }
  }
  
  /**
   * Builds the same text as setFrequencyFormat but takes a JLabel directly, so no component type
   * check is done; a null label throws.
   */
  public void getFrequencyFormat(JLabel jLabel,Symbol symbol){
      jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol)symbol).getValue())+" Hz");
  }
  
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Creates every widget first and configures them afterwards; the HLabel and HIntegerLabel
    // constructors already reach the agent, which is why the constructor sets agent before calling
    // this method.
    jScrollPane1 = new javax.swing.JScrollPane();
    jLayeredPane1 = new javax.swing.JLayeredPane();
    xoscFrequency = new javax.swing.JSpinner();
    internalOSC48 = new javax.swing.JCheckBox();
    crystalOSC = new javax.swing.JCheckBox();
    externalOSCMode = new javax.swing.JComboBox<>();
    cfdEnable = new javax.swing.JCheckBox();
    // HLabel gets its symbol, the agent and setFrequencyFormat as its formatter when built; the
    // (ConfigSymbol) cast throws if the ID names a symbol of another type, while a null result
    // passes the cast unchanged.
    xosc48MFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("OSC48M_CLOCK_FREQ")),agent,this::setFrequencyFormat);
    xoscFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("XOSC_FREQ")),agent,this::setFrequencyFormat);
    fdpllEnable = new javax.swing.JCheckBox();
    dpllDiv = new javax.swing.JSpinner();
    // HIntegerLabel reads the same divider symbol that the dpllDiv spinner is bound to in the
    // constructor.
    dpllDivLabel = new HIntegerLabel((IntegerSymbol)(agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")),agent);
    dpllRefClock = new javax.swing.JComboBox<>();
    dpllLdrInt = new javax.swing.JSpinner();
    dpllLdrFrac = new javax.swing.JSpinner();
    xosc_settings = new javax.swing.JButton();
    dpllLdrLabel = new javax.swing.JLabel();
    dpllPrescalar = new javax.swing.JComboBox<>();
    dpllPrescLabel = new javax.swing.JLabel();
    // Same HLabel construction as the oscillator frequency labels, here for the DPLL output and
    // the channel-22 frequency symbols.
    dpll96MFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("DPLL96M_CLOCK_FREQ")),agent,this::setFrequencyFormat);
    gclk_dpllFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("GCLK_ID_22_FREQ")),agent,this::setFrequencyFormat);
    osc32HighEnable = new javax.swing.JCheckBox();
    osc32High32KHzEnable = new javax.swing.JCheckBox();
    osc32High1KHzEnable = new javax.swing.JCheckBox();
    osc32CFDEnable = new javax.swing.JCheckBox();
    osc32CrystalEnable = new javax.swing.JCheckBox();
    osc32Crystal1KHzEnable = new javax.swing.JCheckBox();
    osc32Crystal32KHzEnable = new javax.swing.JCheckBox();
    external32KHzOSCMode = new javax.swing.JComboBox<>();
    // Six HLabels for the 32 kHz and 1 kHz outputs, each built from its own frequency symbol ID
    // with the shared setFrequencyFormat callback.
    osc32KFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("OSC32K_FREQ")),agent,this::setFrequencyFormat);
    osc1KFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("OSC1K_FREQ")),agent,this::setFrequencyFormat);
    osculp1KFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("OSCULP1K_FREQ")),agent,this::setFrequencyFormat);
    osculp32KFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("OSCULP32K_FREQ")),agent,this::setFrequencyFormat);
    xosc32KFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("XOSC32K_FREQ")),agent,this::setFrequencyFormat);
    xosc1KFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("XOSC1K_FREQ")),agent,this::setFrequencyFormat);
    oscFdpllChannelEnable = new javax.swing.JCheckBox();
    oscFdpllChannelSource = new javax.swing.JComboBox<>();
    gclkGen0Enable = new javax.swing.JCheckBox();
    gclkGen0Source = new javax.swing.JComboBox<>();
    gclkGen0Div = new javax.swing.JSpinner();
    // Generator 0's divider label reads GCLK_0_DIV, the symbol the gclkGen0Div spinner is bound to
    // in the constructor.
    gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol)(agent.getSymbolByID("GCLK_0_DIV")),agent);
    gclkGen0Freq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("GCLK_0_FREQ")),agent,this::setFrequencyFormat);
    gclkGen1Enable = new javax.swing.JCheckBox();
    gclkGen1Source = new javax.swing.JComboBox<>();
    gclkGen1Div = new javax.swing.JSpinner();
    gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol)(agent.getSymbolByID("GCLK_1_DIV")),agent);
    gclkGen1Freq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("GCLK_1_FREQ")),agent,this::setFrequencyFormat);
    gclkGenXEnable = new javax.swing.JCheckBox();
    gclkGenXSource = new javax.swing.JComboBox<>();
    gclkGenXDiv = new javax.swing.JSpinner();
    // The shared generator labels start on fixed symbols; gclkGenXTabPaneStateChanged moves both
    // labels to the selected generator's symbols with Binder.switchSymbol.
    gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol)(agent.getSymbolByID("GCLK_2_DIV")),agent);
    gclkGenXFreq = new HLabel<ConfigSymbol>((ConfigSymbol)(agent.getSymbolByID("GCLK_1_FREQ")),agent,this::setFrequencyFormat);
    // The tab pane and its seven panels act only as a selector for the shared gclkGenX controls.
    gclkGenXTabPane = new javax.swing.JTabbedPane();
    jPanel1 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jPanel3 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jPanel5 = new javax.swing.JPanel();
    jPanel6 = new javax.swing.JPanel();
    jPanel7 = new javax.swing.JPanel();
    cpuDiv = new javax.swing.JComboBox<>();
    cpuDivLabel = new javax.swing.JLabel();
    rtcClockSource = new javax.swing.JComboBox<>();
    periClockConfig = new javax.swing.JButton();
    gclkIOConfig = new javax.swing.JButton();
    // background is placed at the pane's origin by the layout below; every other widget is
    // positioned as a pixel offset over the picture it shows.
    background = new javax.swing.JLabel();

    // The panel uses BorderLayout so the scroll pane added at the end of this method fills it.
    setBackground(new java.awt.Color(255, 255, 255));
    setLayout(new java.awt.BorderLayout());

    jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

    jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
    // Minimum size of 1600 by 960 pixels for the layered pane holding the fixed-offset layout.
    jLayeredPane1.setMinimumSize(new java.awt.Dimension(1600, 960));

    internalOSC48.setBackground(new java.awt.Color(255, 255, 255));
    // Checkboxes are made non-opaque so the background picture shows around them; the white
    // background colour set before is then not painted.
    internalOSC48.setOpaque(false);

    crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
    crystalOSC.setOpaque(false);

    cfdEnable.setBackground(new java.awt.Color(255, 255, 255));
    cfdEnable.setOpaque(false);

    // Frequency labels are right-aligned so the numbers end at the right edge of their 80-pixel
    // slots; "0" is the text until the label's symbol sets it.
    xosc48MFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    xosc48MFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    xosc48MFreq.setText("0");

    xoscFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    xoscFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    xoscFreq.setText("0");

    fdpllEnable.setBackground(new java.awt.Color(255, 255, 255));
    fdpllEnable.setOpaque(false);

    dpllDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    // Divider labels use white 14-point text drawn over the background picture.
    dpllDivLabel.setForeground(new java.awt.Color(255, 255, 255));
    dpllDivLabel.setText("0");

    // getResource returns null when the image is not on the classpath, and new ImageIcon with a
    // null URL throws, so setup.png must ship in this package folder.
    xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
    // With no border and no content area painted, only the icon itself is visible over the
    // picture.
    xosc_settings.setBorderPainted(false);
    xosc_settings.setContentAreaFilled(false);
    // The settings icon forwards to xosc_settingsActionPerformed, which opens the GCLK I/O dialog.
    xosc_settings.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        xosc_settingsActionPerformed(evt);
      }
    });

    dpllLdrLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    dpllLdrLabel.setForeground(new java.awt.Color(255, 255, 255));
    dpllLdrLabel.setText("0");

    dpllPrescLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    dpllPrescLabel.setForeground(new java.awt.Color(255, 255, 255));
    dpllPrescLabel.setText("0");

    dpll96MFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    dpll96MFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    dpll96MFreq.setText("0");

    gclk_dpllFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    gclk_dpllFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    gclk_dpllFreq.setText("0");

    osc32HighEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32HighEnable.setOpaque(false);

    osc32High32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32High32KHzEnable.setOpaque(false);

    osc32High1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32High1KHzEnable.setOpaque(false);

    osc32CFDEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32CFDEnable.setOpaque(false);

    osc32CrystalEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32CrystalEnable.setOpaque(false);

    osc32Crystal1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32Crystal1KHzEnable.setOpaque(false);

    osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
    osc32Crystal32KHzEnable.setOpaque(false);

    osc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    osc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    osc32KFreq.setText("0");

    osc1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    osc1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    osc1KFreq.setText("0");

    osculp1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    osculp1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    osculp1KFreq.setText("0");

    osculp32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    osculp32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    osculp32KFreq.setText("0");

    xosc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    xosc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    xosc32KFreq.setText("0");

    xosc1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    xosc1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    xosc1KFreq.setText("0");

    oscFdpllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
    oscFdpllChannelEnable.setOpaque(false);

    gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
    gclkGen0Enable.setOpaque(false);

    gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
    gclkGen0DivLabel.setText("0");

    gclkGen0Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    gclkGen0Freq.setHorizontalAlignment(SwingConstants.RIGHT);
    gclkGen0Freq.setText("0");

    gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
    gclkGen1Enable.setOpaque(false);

    gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
    gclkGen1DivLabel.setText("0");

    gclkGen1Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    gclkGen1Freq.setHorizontalAlignment(SwingConstants.RIGHT);
    gclkGen1Freq.setText("0");

    gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
    gclkGenXEnable.setOpaque(false);

    gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
    gclkGenXDivLabel.setText("0");

    gclkGenXFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
    gclkGenXFreq.setHorizontalAlignment(SwingConstants.RIGHT);
    gclkGenXFreq.setText("0");

    gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
    // Tabs sit on the right edge of a pane only 53 pixels wide; the tab panels use null layout and
    // hold no children.
    gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
    gclkGenXTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    // The listener is registered before any tab is added; adding the first tab selects index 0, so
    // JTabbedPane fires this handler once for "GCLK 2" while initComponents is still running,
    // which needs agent, gclkGenXDivLabel and gclkGenXFreq to exist already.
    gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(javax.swing.event.ChangeEvent evt) {
        gclkGenXTabPaneStateChanged(evt);
      }
    });

    jPanel1.setLayout(null);
    // Tab titles must end with the generator number, because the change handler builds symbol IDs
    // from the title; the seven titles run from "GCLK 2" to "GCLK 8".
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

    cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
    cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
    cpuDivLabel.setText("0");

    // Button label; the matching dialog title is set in periClockConfigActionPerformed.
    periClockConfig.setText("Peripheral Clock Configuration");
    periClockConfig.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        periClockConfigActionPerformed(evt);
      }
    });

    gclkIOConfig.setText("GCLK I/O Configuration");
    gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        gclkIOConfigActionPerformed(evt);
      }
    });

    background.setBackground(new java.awt.Color(255, 255, 255));
    // Same classpath rule as the settings icon: a missing SAMC21_Final_3.jpg makes the ImageIcon
    // constructor throw.
    background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMC21_Final_3.jpg"))); // NOI18N
    // Drag handling sits on the background label only, so presses that land on a widget above it
    // go to that widget and do not start panning.
    background.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseDragged(java.awt.event.MouseEvent evt) {
        backgroundMouseDragged(evt);
      }
    });
    // Press records the start points and release clears them; backgroundMouseDragged only moves
    // the view while both are set.
    background.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mousePressed(java.awt.event.MouseEvent evt) {
        backgroundMousePressed(evt);
      }
      public void mouseReleased(java.awt.event.MouseEvent evt) {
        backgroundMouseReleased(evt);
      }
    });

    // GroupLayout is used here only for absolute placement: in each sequential group a fixed gap
    // sets the first component's offset, and each further gap is measured from the end of the
    // previous component.
    GroupLayout jLayeredPane1Layout = new GroupLayout(jLayeredPane1);
    jLayeredPane1.setLayout(jLayeredPane1Layout);
    // Horizontal offsets: for example gclkGen0Enable's x is 460 plus internalOSC48's preferred
    // width plus 509, so changing the width of an earlier component in a row moves the later ones
    // in that row.
    jLayeredPane1Layout.setHorizontalGroup(
      jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(460, 460, 460)
        .addComponent(internalOSC48)
        .addGap(509, 509, 509)
        .addComponent(gclkGen0Enable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(630, 630, 630)
        .addComponent(xosc48MFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        .addGap(580, 580, 580)
        .addComponent(cpuDivLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(1250, 1250, 1250)
        .addComponent(cpuDiv, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(110, 110, 110)
        .addComponent(xoscFrequency, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
        .addGap(240, 240, 240)
        .addComponent(crystalOSC)
        .addGap(139, 139, 139)
        .addComponent(xoscFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(920, 920, 920)
        .addComponent(gclkGen0Div, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(595, 595, 595)
        .addComponent(fdpllEnable)
        .addGap(236, 236, 236)
        .addComponent(gclkGen0Source, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(550, 550, 550)
        .addComponent(dpllPrescLabel, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
        .addGap(50, 50, 50)
        .addComponent(dpll96MFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        .addGap(540, 540, 540)
        .addComponent(periClockConfig))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(500, 500, 500)
        .addComponent(dpllPrescalar, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(150, 150, 150)
        .addComponent(dpllDiv, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        .addGap(10, 10, 10)
        .addComponent(dpllRefClock, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
        .addGap(570, 570, 570)
        .addComponent(gclkGen1DivLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
        .addGap(30, 30, 30)
        .addComponent(gclkGen1Freq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(920, 920, 920)
        .addComponent(gclkGen1Div, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(350, 350, 350)
        .addComponent(osc32HighEnable)
        .addGap(99, 99, 99)
        .addComponent(osc32High32KHzEnable)
        .addGap(139, 139, 139)
        .addComponent(osc32KFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(200, 200, 200)
        .addComponent(gclk_dpllFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        .addGap(350, 350, 350)
        .addComponent(osc1KFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        .addGap(287, 287, 287)
        .addComponent(gclkGenXEnable, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(150, 150, 150)
        .addComponent(oscFdpllChannelEnable)
        .addGap(459, 459, 459)
        .addComponent(osculp1KFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(580, 580, 580)
        .addComponent(osc32CFDEnable)
        .addGap(29, 29, 29)
        .addComponent(osculp32KFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
        .addGap(590, 590, 590)
        .addComponent(rtcClockSource, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(470, 470, 470)
        .addComponent(osc32Crystal32KHzEnable)
        .addGap(139, 139, 139)
        .addComponent(xosc32KFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(500, 500, 500)
        .addComponent(external32KHzOSCMode, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(470, 470, 470)
        .addComponent(osc32Crystal1KHzEnable)
        .addGap(354, 354, 354)
        .addComponent(gclkGenXSource, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(1030, 1030, 1030)
        .addComponent(gclkGen0Freq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(1020, 1020, 1020)
        .addComponent(gclkGenXTabPane, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(1220, 1220, 1220)
        .addComponent(gclkIOConfig))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(590, 590, 590)
        .addComponent(cfdEnable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(320, 320, 320)
        .addComponent(dpllLdrInt, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(190, 190, 190)
        .addComponent(dpllDivLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(410, 410, 410)
        .addComponent(dpllLdrFrac, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(950, 950, 950)
        .addComponent(gclkGenXDivLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(960, 960, 960)
        .addComponent(gclkGen0DivLabel, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(920, 920, 920)
        .addComponent(gclkGenXDiv, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(596, 596, 596)
        .addComponent(xosc_settings, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(845, 845, 845)
        .addComponent(gclkGen1Source, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(400, 400, 400)
        .addComponent(dpllLdrLabel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(350, 350, 350)
        .addComponent(osc32CrystalEnable))
      .addComponent(background)
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(990, 990, 990)
        .addComponent(gclkGen1Enable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(630, 630, 630)
        .addComponent(xosc1KFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(60, 60, 60)
        .addComponent(oscFdpllChannelSource, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(470, 470, 470)
        .addComponent(osc32High1KHzEnable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(1030, 1030, 1030)
        .addComponent(gclkGenXFreq, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(480, 480, 480)
        .addComponent(externalOSCMode, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
    );
    // Vertically, the first sequential group chains many rows, so each row's y is the sum of all
    // preceding gaps and heights, and changing one gap or height moves every later row in that
    // chain; the remaining groups use a single gap as their absolute y, for example gclkGen0Freq
    // at 155.
    jLayeredPane1Layout.setVerticalGroup(
      jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(30, 30, 30)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(internalOSC48)
          .addComponent(gclkGen0Enable))
        .addGap(29, 29, 29)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(xosc48MFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
          .addComponent(cpuDivLabel))
        .addGap(30, 30, 30)
        .addComponent(cpuDiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(10, 10, 10)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(crystalOSC)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(20, 20, 20)
            .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(xoscFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(xoscFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))))
        .addGap(10, 10, 10)
        .addComponent(gclkGen0Div, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(35, 35, 35)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(13, 13, 13)
            .addComponent(fdpllEnable))
          .addComponent(gclkGen0Source, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(61, 61, 61)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(dpllPrescLabel)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(8, 8, 8)
            .addComponent(dpll96MFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(periClockConfig, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
        .addGap(10, 10, 10)
        .addComponent(dpllPrescalar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(20, 20, 20)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(20, 20, 20)
            .addComponent(dpllDiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(dpllRefClock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addComponent(gclkGen1DivLabel)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(gclkGen1Freq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
        .addGap(30, 30, 30)
        .addComponent(gclkGen1Div, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(30, 30, 30)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(osc32HighEnable)
          .addComponent(osc32High32KHzEnable)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(10, 10, 10)
            .addComponent(osc32KFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
        .addGap(42, 42, 42)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(21, 21, 21)
            .addComponent(gclk_dpllFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
          .addComponent(osc1KFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(17, 17, 17)
            .addComponent(gclkGenXEnable, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
        .addGap(7, 7, 7)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(oscFdpllChannelEnable)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(5, 5, 5)
            .addComponent(osculp1KFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
        .addGap(25, 25, 25)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(20, 20, 20)
            .addComponent(osc32CFDEnable))
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addComponent(osculp32KFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
          .addComponent(rtcClockSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(54, 54, 54)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(5, 5, 5)
            .addComponent(osc32Crystal32KHzEnable))
          .addComponent(xosc32KFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
        .addGap(19, 19, 19)
        .addComponent(external32KHzOSCMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(10, 10, 10)
        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(osc32Crystal1KHzEnable)
          .addGroup(jLayeredPane1Layout.createSequentialGroup()
            .addGap(5, 5, 5)
            .addComponent(gclkGenXSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(155, 155, 155)
        .addComponent(gclkGen0Freq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(657, 657, 657)
        .addComponent(gclkGenXTabPane, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(890, 890, 890)
        .addComponent(gclkIOConfig, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(90, 90, 90)
        .addComponent(cfdEnable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(410, 410, 410)
        .addComponent(dpllLdrInt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(400, 400, 400)
        .addComponent(dpllDivLabel))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(410, 410, 410)
        .addComponent(dpllLdrFrac, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(782, 782, 782)
        .addComponent(gclkGenXDivLabel))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(140, 140, 140)
        .addComponent(gclkGen0DivLabel))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(850, 850, 850)
        .addComponent(gclkGenXDiv, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(10, 10, 10)
        .addComponent(xosc_settings))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(570, 570, 570)
        .addComponent(gclkGen1Source, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(360, 360, 360)
        .addComponent(dpllLdrLabel))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(830, 830, 830)
        .addComponent(osc32CrystalEnable))
      .addComponent(background)
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(330, 330, 330)
        .addComponent(gclkGen1Enable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(922, 922, 922)
        .addComponent(xosc1KFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(805, 805, 805)
        .addComponent(oscFdpllChannelSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(630, 630, 630)
        .addComponent(osc32High1KHzEnable))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(790, 790, 790)
        .addComponent(gclkGenXFreq, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
      .addGroup(jLayeredPane1Layout.createSequentialGroup()
        .addGap(230, 230, 230)
        .addComponent(externalOSCMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Every widget, background included, goes on DEFAULT_LAYER, so the layer setting alone does
    // not lift the controls above the picture.
    jLayeredPane1.setLayer(xoscFrequency, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(internalOSC48, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(crystalOSC, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(externalOSCMode, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(cfdEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(xosc48MFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(xoscFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(fdpllEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllRefClock, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllLdrInt, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllLdrFrac, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(xosc_settings, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllLdrLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllPrescalar, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpllPrescLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(dpll96MFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclk_dpllFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32HighEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32High32KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32High1KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32CFDEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32CrystalEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32Crystal1KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32Crystal32KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(external32KHzOSCMode, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc32KFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osc1KFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osculp1KFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(osculp32KFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(xosc32KFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(xosc1KFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(oscFdpllChannelEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(oscFdpllChannelSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen0Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen0Source, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen0Div, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen0DivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen0Freq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen1Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen1Source, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen1Div, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen1DivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGen1Freq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGenXEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGenXSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGenXDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGenXDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGenXFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkGenXTabPane, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(cpuDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(cpuDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(rtcClockSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(periClockConfig, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(gclkIOConfig, javax.swing.JLayeredPane.DEFAULT_LAYER);
    jLayeredPane1.setLayer(background, javax.swing.JLayeredPane.DEFAULT_LAYER);

    // The layered pane becomes the scroll pane's view; the drag handlers move this view through
    // the viewport.
    jScrollPane1.setViewportView(jLayeredPane1);

    // The scroll pane is placed in the centre of the BorderLayout, so it takes all of the panel's
    // space.
    add(jScrollPane1, java.awt.BorderLayout.CENTER);
  }// </editor-fold>//GEN-END:initComponents

    /**
     * Screen location of the press and viewport position at that moment; both are null whenever no
     * drag is in progress.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    private void backgroundMouseDragged(MouseEvent evt) {
        // Starts from the current view position, so an axis whose target is negative keeps its
        // present coordinate.
        Point p = jScrollPane1.getViewport().getViewPosition();

        // Without a recorded press, the drag changes nothing.
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            // New position = start view + (start mouse - current mouse). For example, start view
            // (100, 50), press at screen (400, 300), drag to (380, 320) gives x = 100 + 400 - 380
            // = 120 and y = 50 + 300 - 320 = 30, so moving the mouse left scrolls the view right.
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
            // Only non-negative targets are applied, per axis: if x is currently 5 and the target
            // is -3, x stays 5 rather than going to 0.
            if (x >= 0) {
                p.x = x;
            }

            if (y >= 0) {
                p.y = y;
            }

            // The adjusted point is written back to the viewport, moving the layered pane under
            // the mouse.
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }

    private void backgroundMousePressed(MouseEvent evt) {
        // Screen coordinates are stored rather than coordinates relative to the label, because the
        // label moves with the view during the drag and relative coordinates would shift under the
        // pointer.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        // The move cursor is set on the whole panel and restored by backgroundMouseReleased.
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    private void backgroundMouseReleased(MouseEvent evt) {
        // Clearing both points makes any later drag event without a new press a no-op.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }

    private void gclkGenXTabPaneStateChanged(ChangeEvent evt) {
         // The handler needs a selected tab: getSelectedIndex returns -1 when none is selected,
         // and getTitleAt(-1) throws.
         String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
         
        // All five symbol IDs below are built by string concatenation with this result; for
        // example a result of "5" gives GCLK_INST_NUM5, GCLK_5_SRC, GCLK_5_DIV and GCLK_5_FREQ.
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);

        // The enable, source and divider controls are rebound through Binder.bind for the selected
        // generator, the same call the constructor uses for generator 2.
        Binder.bind(gclkGenXEnable,"GCLK_INST_NUM"+instanceNumber,agent);
        Binder.bind(gclkGenXSource,"GCLK_"+instanceNumber+"_SRC",agent);
        Binder.bind(gclkGenXDiv,"GCLK_"+instanceNumber+"_DIV",agent);
        //Dynamic div label
        Binder.switchSymbol(gclkGenXDivLabel,"GCLK_"+instanceNumber+"_DIV", agent, null);
        //Dynamic freq
        Binder.switchSymbol(gclkGenXFreq,"GCLK_"+instanceNumber+"_FREQ", agent, this::setFrequencyFormat);
    }

    /**
     * Opens the peripheral clock dialog for this view's COMPONENT_ID.
     */
    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {
          // Deferred with EventQueue.invokeLater, so the dialog is built and shown on the event
          // dispatch thread after the click handler has returned.
          EventQueue.invokeLater(new Runnable() {
      public void run() {
        // Created with a null owner and true as the second argument; COMPONENT_ID gives the dialog
        // the same component's symbols as this view.
        PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
        dialog.setTitle("Peripheral Clock Configuration");
        // Positions the dialog relative to this panel.
        dialog.setLocationRelativeTo(CLKBlockView.this);
         // windowClosing runs only when the user asks to close the window, so the dialog's destroy
         // is called on that path; hiding the dialog any other way does not trigger it.
         dialog.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
            dialog.destroy();
          }
        });
         // setVisible comes last so the title, position and close listener are already in place
         // when the dialog appears.
         dialog.setVisible(true);
      }
    });
    }

    /**
     * Same sequence as periClockConfigActionPerformed, but with the GCLK I/O dialog and its own
     * title.
     */
    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {
           EventQueue.invokeLater(new Runnable() {
      public void run() {
        // The GCLK I/O dialog also receives COMPONENT_ID, so it works on the same component's
        // symbols as this view.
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
     * The settings icon opens the same GCLK I/O dialog as the gclkIOConfig button by calling that
     * button's handler with its own event.
     */
    private void xosc_settingsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_xosc_settingsActionPerformed
        gclkIOConfigActionPerformed(evt);
    }//GEN-LAST:event_xosc_settingsActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JLabel background;
  private javax.swing.JCheckBox cfdEnable;
  private javax.swing.JComboBox cpuDiv;
  private javax.swing.JLabel cpuDivLabel;
  private javax.swing.JCheckBox crystalOSC;
  private javax.swing.JLabel dpll96MFreq;
  private javax.swing.JSpinner dpllDiv;
  private javax.swing.JLabel dpllDivLabel;
  private javax.swing.JSpinner dpllLdrFrac;
  private javax.swing.JSpinner dpllLdrInt;
  private javax.swing.JLabel dpllLdrLabel;
  private javax.swing.JLabel dpllPrescLabel;
  private javax.swing.JComboBox dpllPrescalar;
  private javax.swing.JComboBox dpllRefClock;
  private javax.swing.JComboBox external32KHzOSCMode;
  private javax.swing.JComboBox externalOSCMode;
  private javax.swing.JCheckBox fdpllEnable;
  private javax.swing.JSpinner gclkGen0Div;
  private javax.swing.JLabel gclkGen0DivLabel;
  private javax.swing.JCheckBox gclkGen0Enable;
  private javax.swing.JLabel gclkGen0Freq;
  private javax.swing.JComboBox gclkGen0Source;
  private javax.swing.JSpinner gclkGen1Div;
  private javax.swing.JLabel gclkGen1DivLabel;
  private javax.swing.JCheckBox gclkGen1Enable;
  private javax.swing.JLabel gclkGen1Freq;
  private javax.swing.JComboBox gclkGen1Source;
  private javax.swing.JSpinner gclkGenXDiv;
  private javax.swing.JLabel gclkGenXDivLabel;
  private javax.swing.JCheckBox gclkGenXEnable;
  private javax.swing.JLabel gclkGenXFreq;
  private javax.swing.JComboBox gclkGenXSource;
  /**
   * Selector for the shared gclkGenX controls; its change listener rebinds them to the chosen
   * generator.
   */
  private javax.swing.JTabbedPane gclkGenXTabPane;
  private javax.swing.JButton gclkIOConfig;
  private javax.swing.JLabel gclk_dpllFreq;
  private javax.swing.JCheckBox internalOSC48;
  private javax.swing.JLayeredPane jLayeredPane1;
  /**
   * Empty panels, one per tab "GCLK 2" to "GCLK 8"; only their tab titles are used.
   */
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  /**
   * Scroll pane whose viewport the background drag handlers move.
   */
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JLabel osc1KFreq;
  private javax.swing.JCheckBox osc32CFDEnable;
  private javax.swing.JCheckBox osc32Crystal1KHzEnable;
  private javax.swing.JCheckBox osc32Crystal32KHzEnable;
  private javax.swing.JCheckBox osc32CrystalEnable;
  private javax.swing.JCheckBox osc32High1KHzEnable;
  private javax.swing.JCheckBox osc32High32KHzEnable;
  private javax.swing.JCheckBox osc32HighEnable;
  private javax.swing.JLabel osc32KFreq;
  private javax.swing.JCheckBox oscFdpllChannelEnable;
  private javax.swing.JComboBox oscFdpllChannelSource;
  private javax.swing.JLabel osculp1KFreq;
  private javax.swing.JLabel osculp32KFreq;
  private javax.swing.JButton periClockConfig;
  private javax.swing.JComboBox rtcClockSource;
  private javax.swing.JLabel xosc1KFreq;
  private javax.swing.JLabel xosc32KFreq;
  private javax.swing.JLabel xosc48MFreq;
  private javax.swing.JLabel xoscFreq;
  private javax.swing.JSpinner xoscFrequency;
  private javax.swing.JButton xosc_settings;
  // End of variables declaration//GEN-END:variables

  @Override
  public Component getContent() {
    // Returns the panel itself, so the window manager embeds this instance, with its bindings and
    // listeners, directly.
    return this;
  }

  @Override
  public void destroy() {
  }

  @Override
  public String getContentID() {
    // The same "clocksettings" ID for every instance, independent of COMPONENT_ID.
    return this.contentID;
  }

  @Override
  public String getPrettyName() {
    // The window title "Clock Easy View" for the window manager.
    return this.prettyName;
  }

}
