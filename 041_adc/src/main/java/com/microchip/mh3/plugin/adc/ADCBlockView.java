/*
 * Shows one ADC peripheral's configuration as a clickable block diagram and keeps it in step with
 * the configuration database. Widgets are placed at fixed pixel positions over a background image.
 * Each widget is tied to a symbol of the component named by the constructor's ID through Binder
 * and a DatabaseAgent. Symbol listeners rewrite the timing labels (TCLK, TQ, TAD, conversion rate)
 * and bold the active voltage-reference labels. A global handler rewrites the clock-source
 * frequency labels when "core" symbols change. The tabs on the right pick a module instance, and
 * every tab change rebinds the per-instance widgets. Tab index 5 maps to instance 7, which shows a
 * different set of controls.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.ComboSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

/**
 * Window content panel: getContent hands this panel itself to the window manager. All per-instance
 * widgets are shared between tabs and are re-pointed at other symbols on each tab change rather
 * than duplicated.
 */
public class ADCBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;

    /**
     * Holds the GlobalSymbolEventHandler instance that the constructor registers with Events.
     */
    EventHandler eventHandler;

    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = new Class[]{
            DatabaseEvents.SymbolValueChangedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                Symbol sym = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
            }
        }
    }

    private final String contentID;
    private final String prettyName;
    /**
     * Symbols of this component are what the agent reads and writes. The ID is also handed to the
     * channel-selection and sample-rate dialogs so they work on the same component.
     */
    private final Manager manager;
    public final String COMPONENT_ID;
    /**
     * Scoped to COMPONENT_ID. Every Binder.bind call and every getSymbolByID lookup in this class
     * goes through it, so symbol IDs here are relative to that component. "core" symbols are
     * instead fetched through Database directly.
     */
    private final DatabaseAgent agent;
    IntegerSymbol integerSymbol = null;

    /**
     * Shared highlight fonts: the highlight methods set the label that matches the current
     * selection to bold and every other label in its group back to plain, so a selection change
     * never leaves two labels bold.
     */
    private static final Font PLAIN_FONT_11 = new Font("Tahoma", Font.PLAIN, 11);
    private static final Font BOLD_FONT_11 = new Font("Tahoma", Font.BOLD, 11);

    /**
     * Order matters here: the widgets must exist before they are bound, and the listeners fill
     * their labels once by hand. The final tab-change call performs the first per-instance
     * binding.
     */
    public ADCBlockView(Manager manager, String componentID) {
        // Registers the handler that rewrites the four clock frequency labels on later "core"
        // symbol changes. The initial texts are set further down in this constructor.
        eventHandler = new GlobalSymbolEventHandler();
        Events.addHandler(this.eventHandler);

        // The content ID and display name are fixed strings and do not depend on componentID.
        this.contentID = "adchs settings";
        this.prettyName = "ADCHS Easy View";
        this.COMPONENT_ID = componentID;
        this.manager = manager;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        // Creates and lays out every widget; all Binder and label calls below depend on these
        // fields being non-null.
        initComponents();
        // The button stays hidden, but setEnableAllModuleUIElements still toggles its enabled
        // state.
        autoCalculate.setVisible(false);

        // Bind components to the symbols
        Binder.bind(clockSource, "ADCCON3__ADCSEL", agent);
        // These four controls are module-wide, so unlike the per-instance widgets they are bound
        // once here and never rebound on tab change.
        Binder.bind(clockDivider, "ADCCON3__CONCLKDIV", agent);
        Binder.bind(voltageReference, "ADCCON3__VREFSEL", agent);
        Binder.bind(scanTriggerSource, "ADCCON1__STRGSRC", agent);

        // Bind listeners
        agent.addSymbolListener(agent.getSymbolByID("ADCCON3__VREFSEL"), this::updateVoltageReferenceLabels);
        // Each listener is paired with one direct call so the label shows the symbol's value at
        // construction instead of the placeholder text from initComponents.
        updateVoltageReferenceLabels(agent.getSymbolByID("ADCCON3__VREFSEL"));
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TCLK"), this::updateTCLK);
        updateTCLK(agent.getSymbolByID("ADCHS_TCLK"));
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TQ"), this::updateTQ);
        updateTQ(agent.getSymbolByID("ADCHS_TQ"));
        // All six instance symbols feed the same method. updateTADC ignores its argument and
        // re-reads the symbol of the selected tab, so a change on any instance simply refreshes
        // the label for the one on screen.
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC0"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC1"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC2"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC3"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC4"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC7"), this::updateTADC);
        // Null is safe here because updateTADC never reads its parameter.
        updateTADC(null);
        // Same pattern as TAD: any instance's rate change refreshes the label from the selected
        // tab's symbol. The initial call passes null, which the method does not use.
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE0"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE1"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE2"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE3"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE4"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE7"), this::updateConversionRate);
        updateConversionRate(null);

        // Label-to-symbol pairing here must match the cases in GlobalSymbolEventHandler, which
        // rewrites the same labels when these "core" symbols change.
        clockSourceInput1_freq.setText(formatWithHz("CONFIG_SYS_CLK_PBCLK3_FREQ"));
        clockSourceInput2_freq.setText(formatWithHz("SYS_CLK_FREQ"));
        clockSourceInput3_freq.setText(formatWithHz("CONFIG_SYS_CLK_REFCLK3_FREQ"));

        // Find current value of FRCDIV divider
        ComboSymbol kSym = ((ComboSymbol) Database.get().getComponentManager().getSymbolByID(null, "core", "CONFIG_SYS_CLK_FRCDIV"));

        // The divider is the trailing digits of the FRCDIV combo value. For a value ending in "2",
        // divider is 2 and the label reads 8000000/2 = 4000000, grouped by the default locale,
        // e.g. "4,000,000 Hz". Integer division truncates any remainder.
        int divider = Integer.parseInt((HUtils.getSuffixDigits((String)kSym.getValue())));
        clockSourceInput4_freq.setText(NumberFormat.getInstance().format(8000000/divider) + " Hz");

        // Bolds the clock-source label matching the bound combo's current selection, since no
        // action event has fired yet.
        clockSourceActionPerformed(null);

        // Performs the per-instance binding and visibility setup for whichever tab is selected,
        // then refreshes TAD, conversion rate and enable states.
        moduleTabbedPaneStateChanged(null);

        title.setText("ADCHS Configuration");
    }

        /**
         * Reads the "core" symbol's value as text and parses it as a whole number. A value such as
         * 100000000 becomes "100,000,000 Hz" under a comma-grouping locale. Text that is not a
         * plain integer makes parseLong throw NumberFormatException.
         */
        private String formatWithHz(String symbolID) {
        String frequencyText = Database.get().getComponentManager().getSymbolValue(null, "core", symbolID).toString();
        Long frequency = Long.parseLong(frequencyText);
        return NumberFormat.getInstance().format(frequency) + " Hz";
    }

    /**
     * The symbol's value is an Integer index into its key/value pair list. The description of the
     * selected pair is searched for each token, and every label whose token appears is bolded, so
     * a description naming both "AVDD" and "AVSS" bolds two labels. Matching uses the description,
     * not the label text: the VREF+ label is matched by "VREFH".
     */
    private void updateVoltageReferenceLabels(Symbol symbol) {
        KeyValueSetSymbol kSymbol = (KeyValueSetSymbol)symbol;
        String value = ((KeyValuePairListAttribute.KeyValuePair) kSymbol.getValues().get((Integer)kSymbol.getValue())).description;
        avdd.setFont(value.contains("AVDD") ? BOLD_FONT_11 : PLAIN_FONT_11);
        vrefh.setFont(value.contains("VREFH") ? BOLD_FONT_11 : PLAIN_FONT_11);
        avss.setFont(value.contains("AVSS") ? BOLD_FONT_11 : PLAIN_FONT_11);
        vrefl.setFont(value.contains("VREFL") ? BOLD_FONT_11 : PLAIN_FONT_11);
    }

    /**
     * NumberFormat.format(Object) needs a Number, so this relies on the TCLK symbol's value being
     * numeric.
     */
    private void updateTCLK(Symbol symbol) {
        tclk.setText("TCLK = "+NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue())+" ns");
    }

    /**
     * Same formatting as updateTCLK, applied to the TQ symbol.
     */
    private void updateTQ(Symbol symbol) {
        tq.setText("TQ = "+NumberFormat.getInstance().format(((ConfigSymbol)symbol).getValue())+" ns");
    }

    /**
     * The argument is unused; the source symbol is chosen by the selected tab. Tabs 0 to 4 map to
     * the same instance number and tab 5 maps to 7, so tab 5 reads "ADCHS_TADC7".
     */
    private void updateTADC(Symbol symbol) {
        int instanceNumber = moduleTabbedPane.getSelectedIndex();
        instanceNumber = instanceNumber == 5 ? 7 : instanceNumber;
        ConfigSymbol sym = (ConfigSymbol)agent.getSymbolByID("ADCHS_TADC"+instanceNumber);
        tad.setText("TAD = "+NumberFormat.getInstance().format(sym.getValue())+" ns");
    }

    /**
     * The same tab-to-instance mapping as updateTADC. The float rate is cut toward zero by
     * intValue, so 162.9 shows as "162", with no grouping or unit.
     */
    private void updateConversionRate(Symbol symbol) {
        int instanceNumber = moduleTabbedPane.getSelectedIndex();
        instanceNumber = instanceNumber == 5 ? 7 : instanceNumber;
        FloatSymbol sym = (FloatSymbol)agent.getSymbolByID("ADCHS_CONV_RATE"+instanceNumber);
        convRate.setText(sym.getValue().intValue()+"");
    }

    /**
     * Receives every SymbolValueChangedEvent through Events. It acts only on symbols owned by the
     * FrameworkComponent with ID "core", and only on the four clock symbols shown on the diagram.
     */
    class GlobalSymbolEventHandler implements EventHandler {

        /**
         * Event types this handler subscribes to; returned to the event system through
         * getEventFilters.
         */
        private final Class[] FILTER = new Class[]{
            DatabaseEvents.SymbolValueChangedEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                Symbol s = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
                
                // Symbols from non-framework components cannot be "core", so they are dropped
                // before the ID check.
                if (!(s.getComponent() instanceof FrameworkComponent)) {
                    return;
                }
                FrameworkComponent component = (FrameworkComponent) s.getComponent();
                if (!component.getID().equals("core")) {
                    return;
                }
                

                // Symbol IDs not listed here fall out of the switch with no effect.
                switch (s.getID()) {
                                
                    case "CONFIG_SYS_CLK_PBCLK3_FREQ":
                        // The label is rebuilt by re-reading the symbol through formatWithHz, not
                        // from the event's symbol object.
                        clockSourceInput1_freq.setText(formatWithHz("CONFIG_SYS_CLK_PBCLK3_FREQ"));
                        break;
                    case "SYS_CLK_FREQ":
                        clockSourceInput2_freq.setText(formatWithHz("SYS_CLK_FREQ"));
                        break;
                    case "CONFIG_SYS_CLK_REFCLK3_FREQ":
                        clockSourceInput3_freq.setText(formatWithHz("CONFIG_SYS_CLK_REFCLK3_FREQ"));                                
                        break;
                    case "CONFIG_SYS_CLK_FRCDIV":
                        // Unlike the constructor, which parses the combo value string, this path
                        // takes the key of the selected pair (value used as list index) and parses
                        // its trailing digits. Symbols of other types leave the label unchanged.
                        if(s instanceof KeyValueSetSymbol) {
                            KeyValueSetSymbol kSym = ((KeyValueSetSymbol) s);
                            int divider = Integer.parseInt(HUtils.getSuffixDigits(
                                    ((KeyValuePairListAttribute.KeyValuePair)kSym.getValues().get((Integer)kSym.getValue())).key));
                            
                            // Same arithmetic as the constructor: the constant 8000000 divided by
                            // the parsed divider, e.g. 8000000/8 = 1000000.
                            clockSourceInput4_freq.setText(NumberFormat.getInstance().format(8000000/divider) + " Hz");
                        }
                        break;
                     }
            }
        }
    }
    /**
     * Builds the whole widget tree: a scroll pane whose view is a layered pane. Each control is
     * placed with setBounds at fixed pixel positions matching the background image, so moving a
     * widget means adjusting its bounds against that picture.
     */
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        moduleTabbedPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        tclk = new javax.swing.JLabel();
        tq = new javax.swing.JLabel();
        clockSourceInput1 = new javax.swing.JLabel();
        clockSourceInput2 = new javax.swing.JLabel();
        clockSourceInput3 = new javax.swing.JLabel();
        clockSourceInput4 = new javax.swing.JLabel();
        clockSourceInput1_freq = new javax.swing.JLabel();
        clockSourceInput2_freq = new javax.swing.JLabel();
        clockSourceInput3_freq = new javax.swing.JLabel();
        clockSourceInput4_freq = new javax.swing.JLabel();
        clockSource = new javax.swing.JComboBox();
        voltageReference = new javax.swing.JComboBox<>();
        avdd = new javax.swing.JLabel();
        vrefh = new javax.swing.JLabel();
        avss = new javax.swing.JLabel();
        vrefl = new javax.swing.JLabel();
        positivePin1 = new javax.swing.JLabel();
        positivePin2 = new javax.swing.JLabel();
        positivePin3 = new javax.swing.JLabel();
        positivePin4 = new javax.swing.JLabel();
        negativePin1 = new javax.swing.JLabel();
        negativePin2 = new javax.swing.JLabel();
        dots = new javax.swing.JLabel();
        resolutionX = new javax.swing.JComboBox();
        clockDivider = new javax.swing.JSpinner();
        positiveInputX = new javax.swing.JComboBox();
        triggerSourceLabel = new javax.swing.JLabel();
        triggerSource = new javax.swing.JComboBox();
        scanTriggerSource = new javax.swing.JComboBox();
        negativeInputX = new javax.swing.JComboBox();
        channelSelection = new javax.swing.JButton();
        adcData = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        tad = new javax.swing.JLabel();
        channelEnableX = new javax.swing.JCheckBox();
        signedModeX = new javax.swing.JCheckBox();
        inputScanX = new javax.swing.JCheckBox();
        interruptX = new javax.swing.JCheckBox();
        moduleClockDividerX = new javax.swing.JSpinner();
        moduleSampleCountX = new javax.swing.JSpinner();
        autoCalculate = new javax.swing.JButton();
        convRate = new javax.swing.JLabel();
        title = new javax.swing.JLabel();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(992, 535));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setMaximumSize(new java.awt.Dimension(992, 652));
        jLayeredPane1.setMinimumSize(new java.awt.Dimension(992, 652));
        jLayeredPane1.setOpaque(true);

        // Every selection change in the tab strip, including the constructor's explicit call, goes
        // through moduleTabbedPaneStateChanged.
        moduleTabbedPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        moduleTabbedPane.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        moduleTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                moduleTabbedPaneStateChanged(evt);
            }
        });

        // The six panels are empty bodies that only give each tab a place in the strip. Their
        // insertion order sets the tab indices 0 to 5, and the rest of the class depends on index
        // 5 being the "ADC7" tab.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 335, Short.MAX_VALUE)
        );
        moduleTabbedPane.addTab("ADC0 Disabled", jPanel1);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 335, Short.MAX_VALUE)
        );
        moduleTabbedPane.addTab("ADC1 Disabled", jPanel2);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 335, Short.MAX_VALUE)
        );
        moduleTabbedPane.addTab("ADC2 Disabled", jPanel3);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 335, Short.MAX_VALUE)
        );
        moduleTabbedPane.addTab("ADC3 Disabled", jPanel4);

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 335, Short.MAX_VALUE)
        );
        moduleTabbedPane.addTab("ADC4 Disabled", jPanel5);

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 335, Short.MAX_VALUE)
        );
        moduleTabbedPane.addTab("ADC7 Disabled", jPanel6);

        jLayeredPane1.add(moduleTabbedPane);
        // Absolute position in layered-pane pixels; the strip sits at the right edge of the
        // diagram.
        moduleTabbedPane.setBounds(826, 204, 100, 340);

        tclk.setForeground(new java.awt.Color(102, 102, 102));
        tclk.setText("TCLK");
        jLayeredPane1.add(tclk);
        tclk.setBounds(190, 55, 140, 20);

        tq.setForeground(new java.awt.Color(102, 102, 102));
        tq.setText("TQ");
        jLayeredPane1.add(tq);
        tq.setBounds(245, 180, 130, 20);

        clockSourceInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput1.setText("PBCLK3");
        jLayeredPane1.add(clockSourceInput1);
        clockSourceInput1.setBounds(40, 25, 60, 20);

        clockSourceInput2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        clockSourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput2.setText("System Clock (Tcy)");
        jLayeredPane1.add(clockSourceInput2);
        clockSourceInput2.setBounds(0, 50, 110, 20);

        clockSourceInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput3.setText("REFCLK3");
        jLayeredPane1.add(clockSourceInput3);
        clockSourceInput3.setBounds(40, 74, 60, 20);

        clockSourceInput4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput4.setText("FRC");
        jLayeredPane1.add(clockSourceInput4);
        clockSourceInput4.setBounds(40, 98, 60, 20);

        clockSourceInput1_freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder frequency texts; the constructor and the core-symbol handler replace them
        // with formatWithHz output.
        clockSourceInput1_freq.setText("100 MHz");
        jLayeredPane1.add(clockSourceInput1_freq);
        clockSourceInput1_freq.setBounds(43, 35, 110, 20);

        clockSourceInput2_freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput2_freq.setText("200 MHz");
        jLayeredPane1.add(clockSourceInput2_freq);
        clockSourceInput2_freq.setBounds(43, 59, 110, 20);

        clockSourceInput3_freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput3_freq.setText("100 MHz");
        jLayeredPane1.add(clockSourceInput3_freq);
        clockSourceInput3_freq.setBounds(43, 83, 110, 20);

        clockSourceInput4_freq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput4_freq.setText("8 MHz");
        jLayeredPane1.add(clockSourceInput4_freq);
        clockSourceInput4_freq.setBounds(43, 107, 110, 20);

        // Re-runs the clock label highlighting whenever the user or a binding changes the selected
        // clock source.
        clockSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(clockSource);
        clockSource.setBounds(74, 160, 120, 20);
        jLayeredPane1.add(voltageReference);
        voltageReference.setBounds(420, 100, 200, 20);

        avdd.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        avdd.setText("AVDD");
        jLayeredPane1.add(avdd);
        avdd.setBounds(420, 43, 40, 20);

        vrefh.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        vrefh.setText("VREF+");
        jLayeredPane1.add(vrefh);
        vrefh.setBounds(420, 70, 40, 20);

        avss.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        avss.setText("AVSS");
        jLayeredPane1.add(avss);
        avss.setBounds(420, 132, 40, 20);

        vrefl.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        vrefl.setText("VREF-");
        jLayeredPane1.add(vrefl);
        vrefl.setBounds(420, 160, 40, 20);

        positivePin1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        positivePin1.setText("AN0");
        jLayeredPane1.add(positivePin1);
        positivePin1.setBounds(20, 248, 40, 20);

        positivePin2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        positivePin2.setText("AN45");
        jLayeredPane1.add(positivePin2);
        positivePin2.setBounds(20, 276, 40, 20);

        positivePin3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        positivePin3.setText("N/C");
        jLayeredPane1.add(positivePin3);
        positivePin3.setBounds(20, 303, 40, 20);

        positivePin4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        positivePin4.setText("N/C");
        jLayeredPane1.add(positivePin4);
        positivePin4.setBounds(20, 330, 40, 20);

        negativePin1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        negativePin1.setText("VREFL");
        jLayeredPane1.add(negativePin1);
        negativePin1.setBounds(20, 404, 40, 20);

        negativePin2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        negativePin2.setText("AN5");
        jLayeredPane1.add(negativePin2);
        negativePin2.setBounds(20, 430, 40, 20);

        dots.setBackground(new java.awt.Color(255, 255, 255));
        dots.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The image is looked up on the classpath relative to its root; it covers the pin list
        // between the first and last positive-input labels.
        dots.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/adchs_02508_dots.jpg"))); // NOI18N
        dots.setOpaque(true);
        jLayeredPane1.add(dots);
        dots.setBounds(65, 270, 18, 60);

        jLayeredPane1.add(resolutionX);
        resolutionX.setBounds(470, 225, 90, 20);
        jLayeredPane1.add(clockDivider);
        clockDivider.setBounds(200, 160, 90, 20);

        // Keeps the bold positive-pin label in step with the combo selection.
        positiveInputX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                positiveInputXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(positiveInputX);
        positiveInputX.setBounds(97, 367, 60, 20);

        triggerSourceLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        triggerSourceLabel.setForeground(new java.awt.Color(0, 102, 153));
        triggerSourceLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        triggerSourceLabel.setText("Trigger Source");
        jLayeredPane1.add(triggerSourceLabel);
        triggerSourceLabel.setBounds(110, 505, 110, 20);

        // Each trigger-source change re-evaluates whether the scan trigger combo is usable.
        triggerSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(triggerSource);
        triggerSource.setBounds(223, 505, 220, 20);
        jLayeredPane1.add(scanTriggerSource);
        scanTriggerSource.setBounds(223, 585, 220, 20);

        negativeInputX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                negativeInputXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(negativeInputX);
        negativeInputX.setBounds(97, 470, 60, 20);

        // Opens the channel dialog; this button is shown only on the instance-7 tab.
        channelSelection.setText("Channel Selection");
        channelSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelSelectionActionPerformed(evt);
            }
        });
        jLayeredPane1.add(channelSelection);
        channelSelection.setBounds(50, 360, 140, 30);

        adcData.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        adcData.setText("ADCDAT0");
        adcData.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        adcData.setOpaque(true);
        jLayeredPane1.add(adcData);
        adcData.setBounds(665, 342, 100, 40);

        jSeparator1.setForeground(new java.awt.Color(0, 0, 0));
        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jLayeredPane1.add(jSeparator1);
        jSeparator1.setBounds(125, 345, 2, 22);

        jSeparator2.setForeground(new java.awt.Color(0, 0, 0));
        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jLayeredPane1.add(jSeparator2);
        jSeparator2.setBounds(125, 385, 2, 19);

        jSeparator3.setForeground(new java.awt.Color(0, 0, 0));
        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jLayeredPane1.add(jSeparator3);
        jSeparator3.setBounds(125, 451, 2, 19);

        tad.setForeground(new java.awt.Color(102, 102, 102));
        tad.setText("TAD");
        jLayeredPane1.add(tad);
        tad.setBounds(330, 305, 120, 20);

        // Checkboxes put their text on the left and are non-opaque so the diagram image shows
        // around them.
        channelEnableX.setBackground(new java.awt.Color(255, 255, 255));
        channelEnableX.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        channelEnableX.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        channelEnableX.setOpaque(false);
        channelEnableX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelEnableXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(channelEnableX);
        channelEnableX.setBounds(679, 225, 110, 21);

        signedModeX.setBackground(new java.awt.Color(255, 255, 255));
        signedModeX.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        signedModeX.setForeground(new java.awt.Color(0, 102, 153));
        signedModeX.setText("Signed Mode");
        signedModeX.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        signedModeX.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        signedModeX.setOpaque(false);
        signedModeX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                signedModeXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(signedModeX);
        signedModeX.setBounds(680, 245, 110, 23);

        inputScanX.setBackground(new java.awt.Color(255, 255, 255));
        inputScanX.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        inputScanX.setForeground(new java.awt.Color(0, 102, 153));
        inputScanX.setText("Input Scan");
        inputScanX.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        inputScanX.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        inputScanX.setOpaque(false);
        inputScanX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputScanXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(inputScanX);
        inputScanX.setBounds(680, 265, 110, 23);

        interruptX.setBackground(new java.awt.Color(255, 255, 255));
        interruptX.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        interruptX.setForeground(new java.awt.Color(0, 102, 153));
        interruptX.setText("Interrupt");
        interruptX.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        interruptX.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        interruptX.setOpaque(false);
        interruptX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interruptXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(interruptX);
        interruptX.setBounds(680, 285, 110, 23);
        jLayeredPane1.add(moduleClockDividerX);
        moduleClockDividerX.setBounds(330, 323, 120, 20);
        jLayeredPane1.add(moduleSampleCountX);
        moduleSampleCountX.setBounds(330, 368, 120, 20);

        // Opens the sample-rate dialog; the constructor hides this button.
        autoCalculate.setText("Auto Calculate");
        autoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculate);
        autoCalculate.setBounds(330, 403, 120, 30);

        convRate.setBackground(new java.awt.Color(255, 255, 255));
        convRate.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder; updateConversionRate overwrites it with the selected instance's rate.
        convRate.setText("162");
        convRate.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLayeredPane1.add(convRate);
        convRate.setBounds(512, 349, 60, 25);

        title.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        title.setText("ADCHS Configuration");
        jLayeredPane1.add(title);
        title.setBounds(680, 20, 200, 40);

        // The full diagram image. It is added to the layered pane last, which places it beneath
        // every control added before it.
        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/adchs_02508.jpg"))); // NOI18N
        background.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        background.setMaximumSize(new java.awt.Dimension(991, 652));
        background.setMinimumSize(new java.awt.Dimension(991, 652));
        background.setOpaque(true);
        background.setPreferredSize(new java.awt.Dimension(991, 652));
        // Press, drag and release on the background pan the scroll view by hand, using the two
        // drag-start fields.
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
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 990, 650);

        // The layered pane's fixed 992 by 652 size against the scroll pane's 992 by 535 preferred
        // size is what makes vertical scrolling and panning possible.
        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

    /**
     * Both are set on mouse press and cleared on release; a drag only moves the view while both
     * are non-null.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

// Variables declaration - do not modify
    private javax.swing.JLabel adcData;
    private javax.swing.JButton autoCalculate;
    private javax.swing.JLabel avdd;
    private javax.swing.JLabel avss;
    private javax.swing.JLabel background;
    private javax.swing.JCheckBox channelEnableX;
    private javax.swing.JButton channelSelection;
    private javax.swing.JSpinner clockDivider;
    private javax.swing.JComboBox clockSource;
    private javax.swing.JLabel clockSourceInput1;
    private javax.swing.JLabel clockSourceInput1_freq;
    private javax.swing.JLabel clockSourceInput2;
    private javax.swing.JLabel clockSourceInput2_freq;
    private javax.swing.JLabel clockSourceInput3;
    private javax.swing.JLabel clockSourceInput3_freq;
    private javax.swing.JLabel clockSourceInput4;
    private javax.swing.JLabel clockSourceInput4_freq;
    private javax.swing.JLabel convRate;
    private javax.swing.JLabel dots;
    private javax.swing.JCheckBox inputScanX;
    private javax.swing.JCheckBox interruptX;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSpinner moduleClockDividerX;
    private javax.swing.JSpinner moduleSampleCountX;
    private javax.swing.JTabbedPane moduleTabbedPane;
    private javax.swing.JComboBox negativeInputX;
    private javax.swing.JLabel negativePin1;
    private javax.swing.JLabel negativePin2;
    private javax.swing.JComboBox positiveInputX;
    private javax.swing.JLabel positivePin1;
    private javax.swing.JLabel positivePin2;
    private javax.swing.JLabel positivePin3;
    private javax.swing.JLabel positivePin4;
    private javax.swing.JComboBox resolutionX;
    private javax.swing.JComboBox scanTriggerSource;
    private javax.swing.JCheckBox signedModeX;
    private javax.swing.JLabel tad;
    private javax.swing.JLabel tclk;
    private javax.swing.JLabel title;
    private javax.swing.JLabel tq;
    private javax.swing.JComboBox triggerSource;
    private javax.swing.JLabel triggerSourceLabel;
    private javax.swing.JComboBox voltageReference;
    private javax.swing.JLabel vrefh;
    private javax.swing.JLabel vrefl;
// End of variables declaration                   

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {
        // New view position = view at press + (screen point at press − current screen point).
        // Example: view (0,0), press at (500,300), drag to (450,280) gives x=50, y=20, so the
        // content follows the mouse. A negative result leaves that axis where it was instead of
        // scrolling past the top or left edge.
        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }

    /**
     * Screen coordinates are used so the offset stays correct while the background itself moves
     * under the pointer.
     */
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {
        this.dragStartMousePoint = evt.getLocationOnScreen();
        this.dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    /**
     * Clearing the start points stops later drag events from moving the view.
     */
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {
        this.dragStartMousePoint = null;
        this.dragStartViewPoint = null;
        this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Enables or disables every per-instance control to match the instance's enable checkbox.
     */
    private void channelEnableXActionPerformed(java.awt.event.ActionEvent evt) {
        setEnableAllModuleUIElements(channelEnableX.isSelected());
    }

    /**
     * The dialog is built on a later turn of the event queue, with a null owner, true, and this
     * component's ID. It is centered on this panel, and its destroy is called when the user closes
     * its window.
     */
    private void channelSelectionActionPerformed(java.awt.event.ActionEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ADCChannelSelection dialog = new ADCChannelSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Channel Configuration ADC");
                dialog.setLocationRelativeTo(ADCBlockView.this);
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
     * Rebinds the shared per-instance widgets to the selected instance's symbols by building IDs
     * from the instance number. Tab 2 binds "ADCHS_2_ENABLE", "ADC2TIME__SELRES",
     * "ADCTRG1__TRGSRC2" and "ADCIMCON1__DIFF2" with "AN7" and "VREFL". Tab 5 becomes instance 7,
     * which binds only enable, resolution, clock divider and sample count, to ADCCON symbols, and
     * swaps the pin area to a fixed range picture.
     */
    private void moduleTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {

        int instanceNumber = moduleTabbedPane.getSelectedIndex();
        instanceNumber = instanceNumber == 5 ? 7 : instanceNumber;
        // Every instance, including 7, has an enable symbol, so this binding comes before the
        // branch.
        Binder.bind(channelEnableX, "ADCHS_" + instanceNumber + "_ENABLE", agent);
        if (instanceNumber >= 0 && instanceNumber <= 4) {
            Binder.bind(resolutionX, "ADC" + instanceNumber + "TIME__SELRES", agent);
            Binder.bind(moduleClockDividerX, "ADC" + instanceNumber + "TIME__ADCDIV", agent);
            Binder.bind(moduleSampleCountX, "ADC" + instanceNumber + "TIME__SAMC", agent);
            Binder.bind(positiveInputX, "ADCTRGMODE__SH" + instanceNumber + "ALT", agent);
            // For instance 0 the extra arguments are "AN5" and "VREFL"; the number after "AN" is
            // always instance + 5.
            Binder.bind(negativeInputX, "ADCIMCON1__DIFF" + instanceNumber, agent, "AN" + (instanceNumber + 5), "VREFL");
            Binder.bind(signedModeX, "ADCIMCON1__SIGN" + instanceNumber, agent);
            Binder.bind(inputScanX, "ADCCSS1__CSS" + instanceNumber, agent);
            Binder.bind(interruptX, "ADCGIRQEN1__AGIEN" + instanceNumber, agent);
            // Instance 4's trigger source lives under ADCTRG2, while instances 0 to 3 use ADCTRG1.
            if (instanceNumber == 4) {
                Binder.bind(triggerSource, "ADCTRG2__TRGSRC" + instanceNumber, agent);
            } else {
                Binder.bind(triggerSource, "ADCTRG1__TRGSRC" + instanceNumber, agent);
            }

            channelSelection.setVisible(false);
            positiveInputX.setVisible(true);
            negativeInputX.setVisible(true);
            jSeparator1.setVisible(true);
            jSeparator2.setVisible(false);
            jSeparator3.setVisible(true);
            dots.setVisible(false);
            // The pin labels are read back from the combos just bound, so after binding each combo
            // must hold at least two items; getItemAt returns null past the end and toString would
            // then throw.
            positivePin1.setText(positiveInputX.getItemAt(0).toString());
            positivePin2.setText(positiveInputX.getItemAt(1).toString());
            positivePin2.setVisible(true);
            positivePin3.setText("N/C");
            positivePin3.setVisible(true);
            positivePin4.setText("N/C");
            // Item 1 goes to the upper negative label and item 0 to the lower one, the reverse of
            // the positive-pin order.
            negativePin1.setText(negativeInputX.getItemAt(1).toString());
            negativePin2.setText(negativeInputX.getItemAt(0).toString());
            adcData.setText("ADCDAT" + instanceNumber);
            signedModeX.setVisible(true);
            inputScanX.setVisible(true);
            interruptX.setVisible(true);
            triggerSource.setVisible(true);
            triggerSourceLabel.setVisible(true);
            
            // The pin label texts were just rewritten, so the bold highlighting is recomputed
            // against them.
            positiveInputXActionPerformed(null);
            negativeInputXActionPerformed(null);

        } else if (instanceNumber == 7) {
            Binder.bind(resolutionX, "ADCCON1__SELRES", agent);
            Binder.bind(moduleClockDividerX, "ADCCON2__ADCDIV", agent);
            Binder.bind(moduleSampleCountX, "ADCCON2__SAMC", agent);

            channelSelection.setVisible(true);
            positiveInputX.setVisible(false);
            negativeInputX.setVisible(false);
            jSeparator1.setVisible(true);
            jSeparator2.setVisible(true);
            jSeparator3.setVisible(false);
            dots.setVisible(true);
            // This branch never calls the highlight methods, so the fonts are reset to plain by
            // hand; otherwise a bold left over from an instance 0 to 4 tab would remain.
            positivePin1.setText("AN5");
            positivePin1.setFont(PLAIN_FONT_11);
            positivePin2.setVisible(false);
            positivePin3.setVisible(false);
            positivePin4.setText("AN43");
            positivePin4.setFont(PLAIN_FONT_11);
            negativePin1.setText("VREFL");
            negativePin1.setFont(PLAIN_FONT_11);
            negativePin2.setText("AN10");
            negativePin2.setFont(PLAIN_FONT_11);
            adcData.setText("ADCDAT[5-43]");
            signedModeX.setVisible(false);
            inputScanX.setVisible(false);
            interruptX.setVisible(false);
            triggerSource.setVisible(false);
            triggerSourceLabel.setVisible(false);
        }

        // Common tail for every tab: refresh TAD and conversion rate for the new instance. Then
        // set the scan trigger state and apply the enable state read from the now rebound
        // checkbox.
        updateTADC(null);
        updateConversionRate(null);
        triggerSourceActionPerformed(null);
        setEnableAllModuleUIElements(channelEnableX.isSelected());
    }

    /**
     * Bolds whichever of the first two positive-pin labels equals the selected item, ignoring
     * case. The third and fourth labels are never compared.
     */
    private void positiveInputXActionPerformed(java.awt.event.ActionEvent evt) {
        String value = positiveInputX.getSelectedItem().toString();
        positivePin1.setFont(value.equalsIgnoreCase(positivePin1.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        positivePin2.setFont(value.equalsIgnoreCase(positivePin2.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
    }

    /**
     * Each clock label and its frequency label share one test: both are bold when the selected
     * item's text equals the label text, ignoring case. Selecting "frc" bolds the FRC pair; an
     * item whose text matches no label leaves all eight plain.
     */
    private void clockSourceActionPerformed(java.awt.event.ActionEvent evt) {
        String value = clockSource.getSelectedItem().toString();
        clockSourceInput1.setFont(value.equalsIgnoreCase(clockSourceInput1.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput1_freq.setFont(value.equalsIgnoreCase(clockSourceInput1.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput2.setFont(value.equalsIgnoreCase(clockSourceInput2.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput2_freq.setFont(value.equalsIgnoreCase(clockSourceInput2.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput3.setFont(value.equalsIgnoreCase(clockSourceInput3.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput3_freq.setFont(value.equalsIgnoreCase(clockSourceInput3.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput4.setFont(value.equalsIgnoreCase(clockSourceInput4.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        clockSourceInput4_freq.setFont(value.equalsIgnoreCase(clockSourceInput4.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
    }

    private void signedModeXActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void inputScanXActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void interruptXActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Same rule as the positive pins, applied to the two negative-pin labels.
     */
    private void negativeInputXActionPerformed(java.awt.event.ActionEvent evt) {
        String value = negativeInputX.getSelectedItem().toString();
        negativePin1.setFont(value.equalsIgnoreCase(negativePin1.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        negativePin2.setFont(value.equalsIgnoreCase(negativePin2.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
    }

    /**
     * While the per-instance trigger combo is visible (instances 0 to 4), the scan trigger is
     * usable only when it selects exactly "STRIG", with case significant. On the instance-7 tab
     * the combo is hidden and the scan trigger is always enabled here.
     */
    private void triggerSourceActionPerformed(java.awt.event.ActionEvent evt) {
        if (triggerSource.isVisible()) {
            scanTriggerSource.setEnabled(triggerSource.getSelectedItem().toString().equals("STRIG"));
        } else {
            scanTriggerSource.setEnabled(true);
        }
    }

    /**
     * Same dialog pattern as channel selection: built on a later event-queue turn, centered on
     * this panel, and destroyed when its window closes.
     */
    private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SampleRateCalculateDialog dialog = new SampleRateCalculateDialog(null, true, COMPONENT_ID);
                dialog.setTitle("Auto-Calculate SPLL Dividers");
                dialog.setLocationRelativeTo(ADCBlockView.this);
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
     * The scan trigger combo is not set directly from the flag. When enabling, the trigger-source
     * rule decides, so it stays disabled unless "STRIG" is selected; when disabling, it is
     * switched off with everything else.
     */
    private void setEnableAllModuleUIElements(boolean enabled) {
        resolutionX.setEnabled(enabled);
        moduleClockDividerX.setEnabled(enabled);
        moduleSampleCountX.setEnabled(enabled);
        autoCalculate.setEnabled(enabled);
        positiveInputX.setEnabled(enabled);
        negativeInputX.setEnabled(enabled);
        channelSelection.setEnabled(enabled);
        signedModeX.setEnabled(enabled);
        inputScanX.setEnabled(enabled);
        interruptX.setEnabled(enabled);
        triggerSource.setEnabled(enabled);
        if (enabled) {
            triggerSourceActionPerformed(null);
        } else {
            scanTriggerSource.setEnabled(enabled);
        }
    }

    @Override
    public void destroy() {
        // Do nothing
    }

    /**
     * Returns the fixed "adchs settings" ID set in the constructor, the same for every component
     * ID.
     */
    @Override
    public String getContentID() {
        return this.contentID;
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return this.prettyName;
    }

}
