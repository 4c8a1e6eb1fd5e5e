/*
 * Builds a Swing panel that draws the ADCHS peripheral as a block diagram over a background image
 * and ties its widgets to configuration symbols. The constructor lays out the widgets and binds
 * the clock, reference, scan-trigger and scan-interrupt controls through Binder and a
 * DatabaseAgent for the given component ID. It registers listeners that rewrite the TCLK, TQ, TAD
 * and conversion-rate labels, then adds one tab per module taken from ModuleModel. Selecting a tab
 * rebinds the per-module widgets to that module's symbols and switches between a dedicated layout,
 * with positive and negative input selectors, and a shared layout, with a channel-selection button
 * and a signal range. Mux labels are filled from combo-box items, and the label that matches the
 * current selection is drawn bold. A global event handler refreshes the clock-frequency label when
 * the core component's ADCHS_CLOCK_FREQUENCY symbol changes, and dragging the background scrolls
 * the view.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.adchs_02508.model.ADCDedicatedModule;
import com.microchip.mh3.plugin.adchs_02508.model.ADCModule;
import com.microchip.mh3.plugin.adchs_02508.model.AnalogSignal;
import com.microchip.mh3.plugin.adchs_02508.model.ModuleModel;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel handed to the window manager as IWindowContent: getContent returns this same instance,
 * while getContentID and getPrettyName return the fixed strings that the constructor sets.
 */
public class ADCBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;
    /**
     * Holds the GlobalSymbolEventHandler that the constructor creates and registers with the
     * global event system.
     */
    EventHandler eventHandler;
    private final String contentID;
    private final String prettyName;
    private final Manager manager;
    /**
     * Component ID supplied by the caller; it scopes the DatabaseAgent, selects the ModuleModel
     * instance, and is passed to the channel-selection and sample-rate dialogs.
     */
    public final String COMPONENT_ID;
    /**
     * Agent used for the symbol lookups, symbol listeners and Binder.bind calls in this view;
     * formatWithHz is the exception and reads the core component straight from Database.
     */
    private final DatabaseAgent agent;

    IntegerSymbol integerSymbol = null;
    
    /**
     * Plain and bold variants of the same 11-point font. The bold one marks the label that matches
     * the current selection of a mux or voltage-reference combo box, and the plain one is used for
     * the others.
     */
    private static final Font PLAIN_FONT_11 = new Font("Tahoma", 0, 11);
    private static final Font BOLD_FONT_11 = new Font("Tahoma", 1, 11);

    /**
     * Labels beside the clock-source mux, listed in the order in which initMuxInputs writes combo
     * items into them; the constructor picks that order from the clock-source symbol's values.
     */
    JLabel[] clockSourceInputs = null;
    /**
     * Assigned in both branches of the constructor's clock-source check, and in both cases it
     * holds only clockSourceOutput_freq.
     */
    JLabel[] clockSourceInput_freqs = null;
    /**
     * Positive-input labels, ordered top to bottom. For dedicated modules they receive the
     * positiveInputX items through initMuxInputs. The field stays null until the constructor
     * assigns it, and positiveInputXActionPerformed checks for that.
     */
    JLabel[] positivePins = null;

    private final int MAX_DEDICATED_MODULE_INDEX = 4;
    
    /**
     * Module list for this component. Tab index i in moduleTabbedPane stands for
     * getModules().get(i); initTabs, tabTitleUpdate, updateTADC, updateConversionRate and the tab
     * listener all rely on this mapping.
     */
    private ModuleModel model;

    public enum CLASS_SIGNALS {

        ADCHS_CLASS1_SIGNALS_CONF,
        ADCHS_CLASS2_SIGNALS_CONF,
        ADCHS_CLASS3_SIGNALS_CONF
    }

    public ADCBlockView(final Manager manager, final String componentID) {
        // The handler is added to the global event system, so it receives symbol-value changes
        // from all components and does its own filtering down to the core clock frequency.
        eventHandler = new GlobalSymbolEventHandler();
        com.microchip.mh3.event.Events.addHandler(eventHandler);
        contentID = "adchs settings";
        prettyName = "ADCHS Easy View";
        COMPONENT_ID = componentID;
        this.manager = manager;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        model = ModuleModel.getInstance(COMPONENT_ID);

        // Initialize the GUI components
        initComponents();
        // The button is hidden right after layout, but setEnableAllModuleUIElements still toggles
        // its enabled state along with the other module widgets.
        autoCalculate.setVisible(false);
        
        // Bind common fields
        Binder.bind(clockSource,            "ADCCON3__ADCSEL", agent);
        Binder.bind(clockDivider,           "ADCCON3__CONCLKDIV", agent);
        Binder.bind(voltageReference,       "ADCCON3__VREFSEL", agent);
        Binder.bind(scanTriggerSource,      "ADCCON1__STRGSRC", agent);
        Binder.bind(scanInterrupt,          "ADCCON2__EOSIEN", agent);

        // Initialize the L&F of the voltage reference section
        agent.addSymbolListener(agent.getSymbolByID("ADCCON3__VREFSEL"), this::updateVoltageReferenceLabels);
        // Called once directly so the labels show the stored reference from the start; the
        // listener registered above handles only later changes to the symbol.
        this.updateVoltageReferenceLabels(agent.getSymbolByID("ADCCON3__VREFSEL"));
        
        // Listen to changes in output frequencies
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TCLK"), this::updateTCLK);
        // The same pattern as the voltage reference: register for later changes, then call once so
        // the TCLK and TQ labels are filled immediately.
        this.updateTCLK(agent.getSymbolByID("ADCHS_TCLK"));
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TQ"), this::updateTQ);
        this.updateTQ(agent.getSymbolByID("ADCHS_TQ"));
        // All six TADC symbols share one callback. updateTADC ignores which symbol fired and
        // re-reads the TADC symbol of the module on the selected tab, so a change to any of them
        // refreshes the single TAD label. Unlike TCLK and TQ, these callbacks are not called here,
        // because no tab exists yet.
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC0"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC1"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC2"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC3"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC4"), this::updateTADC);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_TADC7"), this::updateTADC);
        // The conversion-rate symbols follow the same shared-callback scheme; updateConversionRate
        // also resolves the symbol from the selected tab rather than from the argument.
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE0"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE1"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE2"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE3"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE4"), this::updateConversionRate);
        agent.addSymbolListener(agent.getSymbolByID("ADCHS_CONV_RATE7"), this::updateConversionRate);

        // Show the current ADC clock frequency
        this.clockSourceOutput_freq.setText(formatWithHz("ADCHS_CLOCK_FREQUENCY"));

        // Determine the installed clock input options
        KeyValueSetSymbol clockSourceSymbol = (KeyValueSetSymbol) (KeyValueSetSymbol) agent.getSymbolByID("ADCCON3__ADCSEL");
        // The symbol's value list supplies the descriptions that decide the label order below. It
        // needs at least two entries, otherwise get(1) throws IndexOutOfBoundsException.
        List<KeyValuePairListAttribute.KeyValuePair> values = clockSourceSymbol.getValues();
        // Worked example: if the second description contains "FRC", the order is 1,4,3,2, so items
        // 0..3 go to clockSourceInput1, clockSourceInput4, clockSourceInput3 and
        // clockSourceInput2. Item 1 then lands on the bottom label at y=98, the one the layout
        // captions "FRC".
        if (values.get(1).description.contains("FRC")) {
            clockSourceInputs = new JLabel[] { clockSourceInput1, clockSourceInput4, clockSourceInput3, clockSourceInput2 };
            clockSourceInput_freqs = new JLabel[] { clockSourceOutput_freq };
        }
        else {
            clockSourceInputs = new JLabel[] { clockSourceInput1, clockSourceInput2, clockSourceInput3, clockSourceInput4 };
            clockSourceInput_freqs = new JLabel[] { clockSourceOutput_freq };
        }
        // Overwrites the clock labels' design-time captions with the combo items, writes "N/C" on
        // labels that have no item, and bolds the selected one. It reads clockSource's current
        // items, so it runs after the bind above.
        this.initMuxInputs(clockSource, clockSourceInputs);

        // Create list for showing positive inputs
        positivePins = new JLabel[] { positivePin1, positivePin2, positivePin3, positivePin4 };

        // Initialize the tabs
        initTabs();

        // Set the title of each tab
        tabTitleUpdate();

        // Update the display labels
        this.updateTADC(null);
        // Both display updates index the selected tab, so they may only run after initTabs has
        // added tabs. Null is passed because both methods ignore their symbol argument.
        this.updateConversionRate(null);
        
        // Perform the label actions
        this.clockSourceActionPerformed(null);
        // Running the tab handler explicitly binds the per-module widgets for the selected tab and
        // sets the dedicated or shared visibility. clockSourceActionPerformed bolds the clock
        // label that matches the current selection.
        this.moduleTabbedPaneStateChanged(null);     

        // Perform initial mux updates
        if (positiveInputX.getSelectedItem()!=null)
            this.initMuxInputs(positiveInputX, positivePins);

        // Set the title
        title.setText("ADCHS Configuration");
    }

    /**
     * Adds one tab per module in model order, titled for example "ADC0 Enabled" or "ADC7
     * Disabled". Adding the first tab to an empty JTabbedPane selects it and fires the change
     * listener, so moduleTabbedPaneStateChanged can run from inside this loop. That is why
     * positivePins and the common binds must already be set when this is called.
     */
    private void initTabs() {
        for (ADCModule module : this.model.getModules()) {
            // The cast to boolean requires the enable symbol's value to be a Boolean; any other
            // value type throws ClassCastException here.
            String title ="ADC"+module.getNumber()+" "+((boolean)module.getEnable().getValue()?"Enabled":"Disabled");
            moduleTabbedPane.addTab(title, new JPanel());
        }

        this.tabTitleUpdate();
    }

    /**
     * Rewrites the title and colour of every tab from its module's current enable value: green
     * (0,128,0) for enabled, black for disabled. It assumes the tabs were added in the same order
     * and number as getModules(), otherwise setTitleAt throws for a missing index.
     */
    private void tabTitleUpdate() {
        for (int i=0;i<this.model.getModules().size();i++) {
            ADCModule module = (ADCModule) this.model.getModules().get(i);
            String title ="ADC"+module.getNumber()+" "+((boolean)module.getEnable().getValue()?"Enabled":"Disabled");
            moduleTabbedPane.setTitleAt(i, title);
            moduleTabbedPane.setForegroundAt(i, (boolean)module.getEnable().getValue()? new Color(0,128,0) : Color.BLACK);
        }
    }

    // Helper function to get frequency from database, using parameter symbolID
    private String formatWithHz (final String symbolID) {
        // Reads from the "core" component, not from COMPONENT_ID, so the clock frequency comes
        // from the core configuration.
        String valueText = Database.get().getComponentManager().getSymbolValue(null, "core", symbolID).toString();
        // The value's text must be a plain integer such as "100000000"; text like "1.0E8" makes
        // parseLong throw NumberFormatException, which propagates to the caller.
        Long frequency = Long.parseLong(valueText);
        // The default-locale NumberFormat adds grouping, so 100000000 becomes "100,000,000 Hz" in
        // an English locale.
        return NumberFormat.getInstance().format(frequency) + " Hz";
    }
    
    private void updateVoltageReferenceLabels(Symbol symbol) {
        KeyValueSetSymbol kSymbol = (KeyValueSetSymbol) symbol;
        // The symbol's value is used as an index into its value list. For example, value 2 selects
        // the third entry's description. A null or non-numeric value fails the int cast.
        String value = kSymbol.getValues().get((int) kSymbol.getValue()).description;
        // Each of the four labels is bolded independently when the description contains its key,
        // so several can be bold at once. The match is on the description text, not the label
        // text: vrefh displays "VREF+" but is bolded for "VREFH".
        avdd.setFont(value.contains("AVDD") ? BOLD_FONT_11 : PLAIN_FONT_11);
        vrefh.setFont(value.contains("VREFH") ? BOLD_FONT_11 : PLAIN_FONT_11);
        avss.setFont(value.contains("AVSS") ? BOLD_FONT_11 : PLAIN_FONT_11);
        vrefl.setFont(value.contains("VREFL") ? BOLD_FONT_11 : PLAIN_FONT_11);
    }
    
    private void updateTCLK(Symbol symbol) {
        // NumberFormat.format(Object) accepts only Number values, so a value of 10 becomes "TCLK =
        // 10 ns", and a non-Number value throws IllegalArgumentException.
        tclk.setText("TCLK = " + NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue())+" ns");
    }
    
    private void updateTQ(Symbol symbol) {
        tq.setText("TQ = " + NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue())+" ns");
    }
    
    /**
     * Ignores its argument and works from the selected tab, which is why the constructor and the
     * tab handler can call it with null.
     */
    private void updateTADC(Symbol symbol) {
        // getSelectedIndex returns -1 when the pane has no tabs, and get(-1) then throws, so this
        // needs the tabs that initTabs creates.
        int instanceNumber = this.moduleTabbedPane.getSelectedIndex();
        ADCModule module = (ADCModule) this.model.getModules().get(instanceNumber);
        // The tab index is replaced by the module's own number, because the symbol IDs use module
        // numbers. If the sixth tab belongs to module 7, the lookup becomes "ADCHS_TADC7".
        instanceNumber = module.getNumber();
        ConfigSymbol sym = (ConfigSymbol) agent.getSymbolByID("ADCHS_TADC"+instanceNumber);
        this.tad.setText("TAD = " + NumberFormat.getInstance().format(sym.getValue())+" ns");
    }

    private void updateConversionRate(Symbol symbol) {
        int instanceNumber = this.moduleTabbedPane.getSelectedIndex();
        ADCModule module = (ADCModule) this.model.getModules().get(instanceNumber);
        instanceNumber = module.getNumber();
        // Uses the same tab-to-module-number mapping as updateTADC, for example "ADCHS_CONV_RATE7"
        // for module 7.
        FloatSymbol sym = (FloatSymbol) agent.getSymbolByID("ADCHS_CONV_RATE"+instanceNumber);
        // intValue truncates the float, so 162.9 is shown as "162"; no unit is appended.
        this.convRate.setText(sym.getValue().intValue()+ "");
    }

    /**
     * Receives symbol-value-changed events from the global event system and keeps only the core
     * component's ADCHS_CLOCK_FREQUENCY, re-rendering the clock output label from the database.
     */
    class GlobalSymbolEventHandler implements EventHandler {

        /**
         * Event types this handler asks to receive; getEventFilters returns this array.
         */
        private final Class[] FILTER = {DatabaseEvents.SymbolValueChangedEvent.class};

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
            // The type is checked again before the cast, so any other event type is ignored.
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                DatabaseEvents.SymbolValueChangedEvent sysEvent = (DatabaseEvents.SymbolValueChangedEvent) evt;
                Symbol symbol = sysEvent.sym;
                // Symbols whose component is not a FrameworkComponent are skipped, because only a
                // FrameworkComponent's ID is compared below.
                if (!(symbol.getComponent() instanceof FrameworkComponent)) {
                    return;
                }
                FrameworkComponent component = (FrameworkComponent) symbol.getComponent();
                if (component.getID().equals("core")) {
                    String id = symbol.getID();
                    switch (id) {
                        // The only handled ID; formatWithHz re-reads the value from the database
                        // rather than using the event's symbol.
                        case "ADCHS_CLOCK_FREQUENCY":
                            clockSourceOutput_freq.setText(formatWithHz("ADCHS_CLOCK_FREQUENCY"));
                            break;

                    }
                }
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is placed at absolute pixel bounds inside jLayeredPane1, which becomes the
        // scroll pane's view, so positions line up with the background diagram image.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        moduleTabbedPane = new javax.swing.JTabbedPane();
        tclk = new javax.swing.JLabel();
        tq = new javax.swing.JLabel();
        clockSourceInput1 = new javax.swing.JLabel();
        clockSourceInput2 = new javax.swing.JLabel();
        clockSourceInput3 = new javax.swing.JLabel();
        clockSourceInput4 = new javax.swing.JLabel();
        clockSourceOutput_freq = new javax.swing.JLabel();
        clockSource = new javax.swing.JComboBox<>();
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
        resolutionX = new javax.swing.JComboBox<>();
        clockDivider = new javax.swing.JSpinner();
        positiveInputX = new javax.swing.JComboBox<>();
        triggerSourceLabel = new javax.swing.JLabel();
        triggerSource = new javax.swing.JComboBox<>();
        scanTriggerSource = new javax.swing.JComboBox<>();
        negativeInputX = new javax.swing.JComboBox<>();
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
        scanInterrupt = new javax.swing.JCheckBox();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        // The scroll pane prefers 992x535 while the layered pane is 992x652, so the lower part of
        // the diagram is reached by scrolling or by dragging the background.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(992, 535));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setMaximumSize(new java.awt.Dimension(992, 652));
        jLayeredPane1.setMinimumSize(new java.awt.Dimension(992, 652));
        jLayeredPane1.setOpaque(true);
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(993, 653));
        jLayeredPane1.setRequestFocusEnabled(false);

        // Tabs sit on the right edge of the pane, within the 100x340 area set below.
        moduleTabbedPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        moduleTabbedPane.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        // Every selection change, including the first selection made when a tab is added, runs
        // moduleTabbedPaneStateChanged.
        moduleTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                moduleTabbedPaneStateChanged(evt);
            }
        });
        jLayeredPane1.add(moduleTabbedPane);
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
        clockSourceInput1.setBounds(0, 25, 100, 20);

        // clockSourceInput2 starts bold; the constructor recomputes every clock label's font
        // through initMuxInputs.
        clockSourceInput2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        clockSourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput2.setText("System Clock (Tcy)");
        jLayeredPane1.add(clockSourceInput2);
        clockSourceInput2.setBounds(0, 50, 110, 20);

        clockSourceInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput3.setText("REFCLK3");
        jLayeredPane1.add(clockSourceInput3);
        clockSourceInput3.setBounds(0, 74, 100, 20);

        clockSourceInput4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockSourceInput4.setText("FRC");
        jLayeredPane1.add(clockSourceInput4);
        clockSourceInput4.setBounds(0, 98, 100, 20);

        clockSourceOutput_freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The design-time text is replaced in the constructor by the database clock frequency from
        // formatWithHz.
        clockSourceOutput_freq.setText("100 MHz");
        jLayeredPane1.add(clockSourceOutput_freq);
        clockSourceOutput_freq.setBounds(190, 40, 150, 20);

        // Choosing a clock source re-bolds the matching clock label through
        // clockSourceActionPerformed.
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
        // getResource returns null for a missing resource, and the ImageIcon constructor then
        // throws a NullPointerException during layout.
        dots.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/adchs_02508_dots.jpg"))); // NOI18N
        dots.setOpaque(true);
        jLayeredPane1.add(dots);
        dots.setBounds(65, 270, 18, 60);
        jLayeredPane1.add(resolutionX);
        resolutionX.setBounds(470, 225, 90, 20);
        jLayeredPane1.add(clockDivider);
        clockDivider.setBounds(200, 160, 90, 20);

        // Changing the positive input re-bolds the matching positive pin label.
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

        triggerSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(triggerSource);
        triggerSource.setBounds(223, 505, 220, 20);
        jLayeredPane1.add(scanTriggerSource);
        scanTriggerSource.setBounds(223, 585, 220, 20);

        // Changing the negative input re-bolds whichever of the two negative pin labels matches.
        negativeInputX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                negativeInputXActionPerformed(evt);
            }
        });
        jLayeredPane1.add(negativeInputX);
        negativeInputX.setBounds(97, 470, 60, 20);

        channelSelection.setText("Channel Selection");
        channelSelection.setOpaque(false);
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
        // The design-time value is replaced by updateConversionRate once a tab is selected.
        convRate.setText("162");
        convRate.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jLayeredPane1.add(convRate);
        convRate.setBounds(512, 349, 60, 25);

        title.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        title.setText("ADCHS Configuration");
        jLayeredPane1.add(title);
        title.setBounds(680, 20, 200, 40);

        scanInterrupt.setBackground(new java.awt.Color(255, 255, 255));
        scanInterrupt.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        scanInterrupt.setForeground(new java.awt.Color(0, 102, 153));
        scanInterrupt.setText("End Of Scan Interrupt");
        scanInterrupt.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        scanInterrupt.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        scanInterrupt.setOpaque(false);
        scanInterrupt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scanInterruptActionPerformed(evt);
            }
        });
        jLayeredPane1.add(scanInterrupt);
        scanInterrupt.setBounds(468, 592, 180, 23);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The diagram image that all the other widgets are positioned over.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/adchs_02508.jpg"))); // NOI18N
        background.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        background.setMaximumSize(new java.awt.Dimension(991, 652));
        background.setMinimumSize(new java.awt.Dimension(991, 652));
        background.setOpaque(true);
        background.setPreferredSize(new java.awt.Dimension(991, 652));
        // Drag, press and release on the background together implement drag-to-scroll through the
        // three background mouse methods.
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
        // Added last: within one JLayeredPane layer, later-added components sit below earlier
        // ones, so the background is drawn underneath every widget.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 990, 650);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Screen position of the mouse and the viewport position captured at press time; both are null
     * while no drag is in progress.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
    /**
     * The new view position is the starting view plus how far the mouse moved back from its
     * starting screen point, so dragging left scrolls right.
     */
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        Point p = jScrollPane1.getViewport().getViewPosition();
        // Ignores drag events that arrive without a recorded press.
        if(dragStartMousePoint == null || dragStartViewPoint == null)
            return;
        // Example: starting view (100,50), press at screen (400,300), mouse now at (380,310) gives
        // x=120 and y=40.
        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
        // Each axis is applied only if it stays within 0 up to, but not including, the background
        // size minus the scroll pane size; otherwise that axis keeps its current position. If the
        // pane is wider than the background, the range is empty and no horizontal scroll happens.
        if(x >= 0 && x < background.getWidth() - jScrollPane1.getWidth())
            p.x = x;
        if(y >= 0 && y < background.getHeight() - jScrollPane1.getHeight())
            p.y = y;
        jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are used because the background moves with the view, so coordinates
        // relative to the component would shift during the drag itself.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        // Clearing both points stops further drag events from moving the view until the next
        // press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(java.awt.Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    private void channelEnableXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_channelEnableXActionPerformed
        // The module widgets follow the checkbox: unchecked locks them all, checked unlocks them,
        // with the scan trigger source then governed by triggerSourceActionPerformed.
        this.setEnableAllModuleUIElements(channelEnableX.isSelected());

        // Titles and colours are recomputed from each module's enable value so the selected tab
        // reflects the new state.
        this.tabTitleUpdate();
    }//GEN-LAST:event_channelEnableXActionPerformed

    private void channelSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_channelSelectionActionPerformed
        // The dialog is built and shown later on the event queue rather than inside this action
        // handler, with no owner window and this view's component ID.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                final ADCChannelSelection dialog = new ADCChannelSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Channel Configuration ADC");

                dialog.setLocationRelativeTo(ADCBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window through its frame calls the dialog's destroy before
                        // it goes away.
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_channelSelectionActionPerformed

    /**
     * Rebinds the per-module widgets to the module on the newly selected tab and rebuilds the
     * diagram for either a dedicated module or a shared one.
     */
    private void moduleTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_moduleTabbedPaneStateChanged
        // Tab index and module list index coincide, as set up in initTabs.
        int instanceNumber = this.moduleTabbedPane.getSelectedIndex();
        ADCModule module = (ADCModule) this.model.getModules().get(instanceNumber);
        // These four widgets are shared by all modules, so they are rebound here to the selected
        // module's enable, resolution, clock-divider and sample-time symbols.
        Binder.bind(channelEnableX,         module.getEnable(), agent);
        Binder.bind(resolutionX,            module.getResolutionBits(), agent);
        Binder.bind(moduleClockDividerX,    module.getClockDividerBits(), agent);
        Binder.bind(moduleSampleCountX,     module.getSampleTimeBits(), agent);

        // Process the dedicated modules
        if (module instanceof ADCDedicatedModule) {
            // Dedicated modules also get sign, scan, interrupt, trigger and input-select bindings
            // from the module and its analog signal.
            ADCDedicatedModule dedicatedModule = (ADCDedicatedModule) module;
            AnalogSignal analogSignal = dedicatedModule.getAnalogSignal();
            Binder.bind(signedModeX,    analogSignal.getSignedMode(), agent);
            Binder.bind(inputScanX,     dedicatedModule.getInputScan(), agent);
            Binder.bind(interruptX,     analogSignal.getInterrupt(), agent);
            Binder.bind(triggerSource,  dedicatedModule.getTriggerSource(), agent);
            Binder.bind(positiveInputX, dedicatedModule.getInputSelectBit(), agent);
            // Rewrites the positive pin labels from the newly bound input-select items and bolds
            // the selected one, replacing whatever the previous tab left there.
            this.initMuxInputs(positiveInputX, positivePins);

            // Bind the negative input
            Binder.bind(negativeInputX, analogSignal.getDiffMode(), agent, "AN"+(instanceNumber+this.model.getDedicatedAnalogSignals().size()), "VREFL");

            // Set up unique visible elements
            channelSelection.setVisible(false);
            // The negative input is bound with the strings "AN" plus the tab index plus the count
            // of dedicated analog signals, and "VREFL"; with 5 dedicated signals, tab 0 gives
            // "AN5".
            positiveInputX.setVisible(true);
            negativeInputX.setVisible(true);
            jSeparator1.setVisible(true);
            jSeparator2.setVisible(false);
            jSeparator3.setVisible(true);
            dots.setVisible(false);
            positivePin2.setVisible(true);
            positivePin3.setVisible(true);
            // The negative pin labels take the negative combo's items 1 and 0, so that combo must
            // hold at least two items after the bind.
            negativePin1.setText(this.negativeInputX.getItemAt(1).toString());
            negativePin2.setText(this.negativeInputX.getItemAt(0).toString());
            // The data register name uses the tab index, for example "ADCDAT2" for the third tab.
            adcData.setText("ADCDAT"+instanceNumber);
            signedModeX.setVisible(true);
            inputScanX.setVisible(true);
            interruptX.setVisible(true);
            triggerSource.setVisible(true);
            triggerSourceLabel.setVisible(true);

            // Set up highlighting for the inputs
            positiveInputXActionPerformed(null);
            // Highlighting runs after the label texts are set, because both handlers compare the
            // selection against the current label text.
            negativeInputXActionPerformed(null);
        }

        // Process the shared modules
        else {
            // Shared modules have no input selectors; a channel-selection button and the dotted
            // range graphic stand in for them.
            channelSelection.setVisible(true);
            positiveInputX.setVisible(false);
            negativeInputX.setVisible(false);
            jSeparator1.setVisible(true);
            jSeparator2.setVisible(true);
            jSeparator3.setVisible(false);
            dots.setVisible(true);

            // Shared signal numbers are taken to start right after the dedicated ones, so the
            // lowest shared number equals the count of dedicated analog signals.
            int minSharedSignalNumber = this.model.getDedicatedAnalogSignals().size();
            // The highest number comes from the last shared signal, so an empty shared list makes
            // get(-1) throw here.
            int maxSharedSignalNumber = this.model.getSharedAnalogSignals().get(this.model.getSharedAnalogSignals().size()-1).getSignalNumber();

            // Example: with 5 dedicated signals and a last shared signal numbered 43, the labels
            // read "AN5" and "AN43".
            positivePin1.setText("AN"+minSharedSignalNumber);
            // The fonts are forced plain because refreshMuxInputs does not run on this path and
            // would otherwise leave bold from a previous dedicated tab.
            positivePin1.setFont(PLAIN_FONT_11);
            positivePin2.setVisible(false);
            positivePin3.setVisible(false);
            positivePin4.setText("AN"+maxSharedSignalNumber);
            positivePin4.setFont(PLAIN_FONT_11);
            negativePin1.setText("VREFL");
            negativePin1.setFont(PLAIN_FONT_11);
            // The second negative pin label is the fixed text "AN1" for shared modules.
            negativePin2.setText("AN1");
            negativePin2.setFont(PLAIN_FONT_11);
            // With the same numbers the register label reads "ADCDAT[5-43]".
            adcData.setText("ADCDAT["+minSharedSignalNumber+"-"+maxSharedSignalNumber+"]");
            signedModeX.setVisible(false);
            inputScanX.setVisible(false);
            interruptX.setVisible(false);
            triggerSource.setVisible(false);
            triggerSourceLabel.setVisible(false);
        }

        // Update displayed parameters
        this.updateTADC(null);
        // After the labels are refreshed for the new module, the trigger-source check runs, and
        // the enable lock is applied last so that a disabled module disables the scan trigger
        // source even if the trigger check just enabled it.
        this.updateConversionRate(null);

        // Update unique UI elements
        this.triggerSourceActionPerformed(null); // Enable or disable the scan trigger source as required.

        // Lock or Unlock all dependent ports
        this.setEnableAllModuleUIElements(channelEnableX.isSelected());
    }//GEN-LAST:event_moduleTabbedPaneStateChanged

    private void tabActionOLD() {
        int instanceNumber = this.moduleTabbedPane.getSelectedIndex();
        instanceNumber = instanceNumber==5? 7 : instanceNumber; // used to skip #5 and #6
        
        // Bind common fields
        Binder.bind(channelEnableX,         "ADCHS_"+instanceNumber+"_ENABLE", agent);

        if (instanceNumber>=0 && instanceNumber<=4) { // Dedicated Module
            // Bind the common fields
            Binder.bind(resolutionX,            "ADC"+instanceNumber+"TIME__SELRES", agent);
            Binder.bind(moduleClockDividerX,    "ADC"+instanceNumber+"TIME__ADCDIV", agent);
            Binder.bind(moduleSampleCountX,     "ADC"+instanceNumber+"TIME__SAMC", agent);

            // Bind the positive input
            Binder.bind(positiveInputX,         "ADCTRGMODE__SH"+instanceNumber+"ALT", agent);

            // Bind the negative input
            Binder.bind(negativeInputX,         "ADCIMCON1__DIFF"+instanceNumber, agent, "AN"+(instanceNumber+5), "VREFL");

            // Bind the other fields
            Binder.bind(signedModeX,            "ADCIMCON1__SIGN"+instanceNumber, agent);
            Binder.bind(inputScanX,             "ADCCSS1__CSS"+instanceNumber, agent);
            Binder.bind(interruptX,             "ADCGIRQEN1__AGIEN"+instanceNumber, agent);

            // Binder for ADC4 is different from other dedicated modules
            if (instanceNumber==4) {
                Binder.bind(triggerSource, "ADCTRG2__TRGSRC"+instanceNumber, agent);
            }
            else {
                Binder.bind(triggerSource, "ADCTRG1__TRGSRC"+instanceNumber, agent);
            }
            
            // Set up unique visible elements
            channelSelection.setVisible(false);
            positiveInputX.setVisible(true);
            negativeInputX.setVisible(true);
            jSeparator1.setVisible(true);
            jSeparator2.setVisible(false);
            jSeparator3.setVisible(true);
            dots.setVisible(false);
            positivePin1.setText(this.positiveInputX.getItemAt(0).toString());
            positivePin2.setText(this.positiveInputX.getItemAt(1).toString());
            positivePin2.setVisible(true);
            positivePin3.setText("N/C");
            positivePin3.setVisible(true);
            positivePin4.setText("N/C");
            negativePin1.setText(this.negativeInputX.getItemAt(1).toString());
            negativePin2.setText(this.negativeInputX.getItemAt(0).toString());
            adcData.setText("ADCDAT"+instanceNumber);
            signedModeX.setVisible(true);
            inputScanX.setVisible(true);
            interruptX.setVisible(true);
            triggerSource.setVisible(true);
            triggerSourceLabel.setVisible(true);
            
            // Set up highlighting for the inputs
            positiveInputXActionPerformed(null);
            negativeInputXActionPerformed(null);
        }
        else if (instanceNumber==7){ // Shared Module
            Binder.bind(resolutionX,            "ADCCON1__SELRES", agent);
            Binder.bind(moduleClockDividerX,    "ADCCON2__ADCDIV", agent);
            Binder.bind(moduleSampleCountX,     "ADCCON2__SAMC", agent);
            
            // Set up unique visible elements
            channelSelection.setVisible(true);
            positiveInputX.setVisible(false);
            negativeInputX.setVisible(false);
            jSeparator1.setVisible(true);
            jSeparator2.setVisible(true);
            jSeparator3.setVisible(false);
            dots.setVisible(true);
            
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

        // Update displayed parameters
        this.updateTADC(null);
        this.updateConversionRate(null);
        
        // Update unique UI elements
        this.triggerSourceActionPerformed(null); // Enable or disable the scan trigger source as required.

        // Lock or Unlock all dependent ports
        this.setEnableAllModuleUIElements(channelEnableX.isSelected());
    }
    
    private void tabbedPaneStateChanged() {
    }

    private void positiveInputXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_positiveInputXActionPerformed
        // Sometimes, the action is triggered without a list being loaded.
        if ((positiveInputX != null) && (positivePins != null)) {
            // positivePins is null from widget creation until the constructor assigns it, and
            // bindings made before that point can fire this action.
            this.refreshMuxInputs(positiveInputX, positivePins);
        }
    }//GEN-LAST:event_positiveInputXActionPerformed

    private void clockSourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clockSourceActionPerformed
        // Bolds the clock label whose text matches the selected clock source, using the order
        // chosen for clockSourceInputs in the constructor.
        this.refreshMuxInputs(clockSource, clockSourceInputs);
    }//GEN-LAST:event_clockSourceActionPerformed

    private void signedModeXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_signedModeXActionPerformed
        
    }//GEN-LAST:event_signedModeXActionPerformed

    private void inputScanXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputScanXActionPerformed
    }//GEN-LAST:event_inputScanXActionPerformed

    private void interruptXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interruptXActionPerformed
    }//GEN-LAST:event_interruptXActionPerformed

    private void negativeInputXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_negativeInputXActionPerformed
        // Needs a selected item; an empty combo returns null here and toString throws.
        String value = this.negativeInputX.getSelectedItem().toString();
        // A case-insensitive comparison against each pin label's current text, so at most the
        // matching labels turn bold and the rest turn plain.
        negativePin1.setFont(value.equalsIgnoreCase(negativePin1.getText())?BOLD_FONT_11:PLAIN_FONT_11);
        negativePin2.setFont(value.equalsIgnoreCase(negativePin2.getText())?BOLD_FONT_11:PLAIN_FONT_11);
    }//GEN-LAST:event_negativeInputXActionPerformed

    private void triggerSourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_triggerSourceActionPerformed
        // This only works for dedicated modules!
        if (this.triggerSource.isVisible()) {
            String str = this.triggerSource.getSelectedItem().toString();
            // Example: a selection of exactly "STRIG", or any text containing "Scan trigger",
            // enables the scan trigger source; every other selection disables it.
            if (str.equals("STRIG") || str.contains("Scan trigger")) {
                this.scanTriggerSource.setEnabled(true);
            }
            else {
                this.scanTriggerSource.setEnabled(false);
            }
        }
        else { // shared channels don't participate in the lockout with the scan trigger source! 
            // With the trigger selector hidden for a shared module, the scan trigger source is
            // left enabled here.
            this.scanTriggerSource.setEnabled(true);
        }
    }//GEN-LAST:event_triggerSourceActionPerformed

    /**
     * Opens the sample-rate calculation dialog on the event queue with this view's component ID,
     * following the same pattern as the channel-selection dialog.
     */
    private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateActionPerformed
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                final SampleRateCalculateDialog dialog = new SampleRateCalculateDialog(null, true, COMPONENT_ID);
                dialog.setTitle("Auto-Calculate SPLL Dividers");

                dialog.setLocationRelativeTo(ADCBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_autoCalculateActionPerformed

    private void scanInterruptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_scanInterruptActionPerformed
    }//GEN-LAST:event_scanInterruptActionPerformed
    
    /**
     * Enables or disables every per-module widget together, driven by the selected module's enable
     * checkbox.
     */
    private void setEnableAllModuleUIElements(boolean bool) {
        
        this.resolutionX.setEnabled(bool);
        this.moduleClockDividerX.setEnabled(bool);
        this.moduleSampleCountX.setEnabled(bool);
        this.autoCalculate.setEnabled(bool);
        this.positiveInputX.setEnabled(bool);
        this.negativeInputX.setEnabled(bool);
        this.channelSelection.setEnabled(bool);
        this.signedModeX.setEnabled(bool);
        this.inputScanX.setEnabled(bool);
        this.interruptX.setEnabled(bool);
        this.triggerSource.setEnabled(bool);
        
        // This one's funky.  Only work this if we are turning elements on.
        if (bool) {
            // When enabling, the scan trigger source is enabled only if the selected trigger
            // source allows it, as decided by triggerSourceActionPerformed.
            this.triggerSourceActionPerformed(null);
        }
        else {
            // When disabling, the scan trigger source is locked unconditionally, whatever the
            // trigger selection is.
            this.scanTriggerSource.setEnabled(bool);
        }
    }
    
    /**
     * Writes combo items into labels by position and then highlights the selection. Example: 2
     * items and 4 labels give item0, item1, "N/C", "N/C"; items beyond the label count get no
     * label.
     */
    private void initMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        for (int i=0;i<labels.length;i++) {
            if (i<jComboBox.getItemCount()) {
                labels[i].setText(jComboBox.getItemAt(i).toString());
            }
            else {
                labels[i].setText("N/C");
            }
        }
        // Highlighting depends on the texts just written, so it must come after the loop.
        this.refreshMuxInputs(jComboBox, labels);
    }
    
    /**
     * Bolds every label whose text equals the combo's selection, ignoring case, and sets the
     * others plain. If no label matches, all end up plain; duplicate texts all turn bold.
     */
    private void refreshMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        // A combo with no selection returns null here, and toString then throws.
        String value = jComboBox.getSelectedItem().toString();
        for (JLabel jLabel : labels) {
            jLabel.setFont(value.equalsIgnoreCase(jLabel.getText())?BOLD_FONT_11:PLAIN_FONT_11);
        }
    }

    private void refreshMuxInputFreqs(JComboBox jComboBox, JLabel[] labels, JLabel[] freqs) {
        String value = jComboBox.getSelectedItem().toString();
        for (int i=0;i<labels.length;i++) {
            freqs[i].setFont(value.equalsIgnoreCase(labels[i].getText())?BOLD_FONT_11:PLAIN_FONT_11);
        }
    }    
    
    public void destroy() {
    }

    public String getContentID() {
        return contentID;
    }

    /**
     * The window manager displays this panel itself as the window content.
     */
    public Component getContent() {
        return this;
    }

    public String getPrettyName() {
        return prettyName;
    }

    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = {DatabaseEvents.SymbolValueChangedEvent.class};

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
                DatabaseEvents.SymbolValueChangedEvent sysEvent = (DatabaseEvents.SymbolValueChangedEvent) evt;
                Symbol sym = sysEvent.sym;
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JLabel clockSourceInput2;
    private javax.swing.JLabel clockSourceInput3;
    private javax.swing.JLabel clockSourceInput4;
    private javax.swing.JLabel clockSourceOutput_freq;
    private javax.swing.JLabel convRate;
    private javax.swing.JLabel dots;
    private javax.swing.JCheckBox inputScanX;
    private javax.swing.JCheckBox interruptX;
    private javax.swing.JLayeredPane jLayeredPane1;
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
    private javax.swing.JCheckBox scanInterrupt;
    /**
     * Bound once in the constructor, but its enabled state follows the selected module's trigger
     * source and enable checkbox through triggerSourceActionPerformed and
     * setEnableAllModuleUIElements.
     */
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
    // End of variables declaration//GEN-END:variables
}
