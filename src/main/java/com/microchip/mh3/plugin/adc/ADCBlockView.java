/*
 * Shows an ADC configuration diagram as a Swing panel, with controls placed at fixed coordinates
 * over a background image and tied to the ADC symbols of one component through a database agent.
 * During construction, key/value symbols first have their keys replaced by short names read from a
 * bundled XML file. The widgets are then built and bound, and symbol listeners are registered and
 * each run once to set fonts, enablement and visibility from the stored values. Bold fonts mark
 * the currently selected clock input, reference pins and negative pins. A global event handler
 * rewrites the peripheral-clock frequency label when that core value changes, and dragging the
 * background pans the scroll viewport.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents.SymbolValueChangedEvent;
import com.microchip.h3.database.attribute.KeyValuePairListAttribute.KeyValuePair;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.event.Events;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.adc.model.ShortNames;
import com.microchip.mh3.plugin.adc.model.Value;
import com.microchip.mh3.plugin.adc.model.ValueGroup;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.life.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

/**
 * The panel is also the window content: getContent returns the instance itself, and the content ID
 * and pretty name are fixed strings set in the constructor.
 */
public class ADCBlockView extends JPanel implements IWindowContent {

    IWindow window;

    /**
     * Holds the handler registered with Events in the constructor, so this view keeps a reference
     * to the instance it added.
     */
    EventHandler eventHandler;

    private final String contentID;
    private final String prettyName;

    private final Manager manager;
    /**
     * ID of the component whose symbols the agent resolves; it is also passed to the channel-scan
     * dialog.
     */
    public final String COMPONENT_ID;

    /**
     * Lookups, bindings and listeners for COMPONENT_ID go through this agent; the core clock value
     * is read from the database directly in formatWithHz.
     */
    private final DatabaseAgent agent;

    IntegerSymbol integerSymbol = null;

    /**
     * Bold marks a selected input or reference label and plain marks the rest; each highlight
     * method in this class switches between only these two fonts.
     */
    private final static Font PLAIN_FONT_11 = new Font("Tahoma", Font.PLAIN, 11);
    private final static Font BOLD_FONT_11 = new Font("Tahoma", Font.BOLD, 11);

    /**
     * Parallel arrays: clockSourceInputs[i] and clockSourceInput_freqs[i] describe the same clock
     * input, which refreshMuxInputFreqs relies on.
     */
    JLabel[] clockSourceInputs = null;
    JLabel[] clockSourceInput_freqs = null;

    /**
     * positiveInputBActionPerformed refreshes fonts only while this array is non-null.
     */
    JLabel[] positivePins = null;
    /**
     * Lazy cache, filled on the first getInputScanSymbols call and returned unchanged after that.
     */
    Symbol[] inputScans = null;

    private final int MAX_DEDICATED_MODULE_INDEX = 4;

    public ADCBlockView(final Manager manager, final String componentID) {
        eventHandler = new GlobalSymbolEventHandler();
        Events.addHandler(eventHandler);

        // Setup View
        this.contentID = "adc settings";
        this.prettyName = "ADC Easy View";

        this.COMPONENT_ID = componentID;
        this.manager = manager;
        // Created before initShortNamesForAllSymbols, which looks up symbols through it.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);

        //UPDATE ALL KVP dropdowns with short names where needed
        initShortNamesForAllSymbols();

        // Key rewriting has already happened at this point, and every widget field must exist
        // before the Binder calls and listener setup that follow.
        initComponents();

        //------------------------------------------------------------------------------------------

        Binder.bind(clockSource, "AD1CON3__ADRC", agent);
        // Each widget is bound to one symbol ID of this component; several of these IDs are read
        // again by the listeners below, so renaming one means changing it in both places.
        Binder.bind(clockDivider, "AD1CON3__ADCS", agent);

        Binder.bind(voltageReference, "AD1CON2__VCFG", agent);

        Binder.bind(conversionTriggerSource, "AD1CON1__SSRC", agent);

        Binder.bind(positiveInputA, "AD1CHS__CH0SA", agent);
        Binder.bind(positiveInputB, "AD1CHS__CH0SB", agent);

        Binder.bind(negativeInputA, "AD1CHS__CH0NA", agent);
        Binder.bind(negativeInputB, "AD1CHS__CH0NB", agent);

        Binder.bind(scanEnable, "AD1CON2__CSCNA", agent, "Input Scan", "Do not Scan");

        Binder.bind(alternateInputSampleMode, "AD1CON2__ALTS", agent);
        Binder.bind(interrupt, "ADC_INTERRUPT", agent);

        Binder.bind(sampleConversionSequence, "AD1CON2__SMPI", agent);

        Binder.bind(resultBufferMode, "AD1CON2__BUFM", agent);
        Binder.bind(outputFormat, "AD1CON1__FORM", agent);

        Binder.bind(stopInIdleMode, "AD1CON1__SIDL", agent, 1, 0);

        Binder.bind(autoSampling, "AD1CON1__ASAM", agent);

        Binder.bind(stopAutoSamplingAfter1stConversionSequence, "AD1CON1__CLRASAM", agent);
        Binder.bind(moduleSampleCount, "AD1CON3__SAMC", agent);

        //------------------------------------------------------------------------------------------
        clockSourceInputs = new JLabel[]{clockSourceInput1, clockSourceInput2};
        // Built after initComponents created the labels and before initMuxInputs reads them; index
        // 0 is the upper clock row and index 1 the lower row laid out in initComponents.
        clockSourceInput_freqs = new JLabel[]{clockSourceInput1_freq, clockSourceInput2_freq};

        // Reads the live core PBCLK value; GlobalSymbolEventHandler repeats this call whenever
        // that core symbol changes.
        clockSourceInput1_freq.setText(formatWithHz("CONFIG_SYS_CLK_PBCLK_FREQ"));
        // The second clock input shows a fixed 8,000,000 Hz, formatted with the default locale's
        // grouping like the first.
        clockSourceInput2_freq.setText(NumberFormat.getInstance().format(8000000L) + " Hz");

        // Replaces both label texts with the combo's own items, so the case-insensitive matching
        // in the refresh methods compares strings that come from the same source.
        initMuxInputs(clockSource, clockSourceInputs);
        // prime the font display based on current selection
        refreshMuxInputFreqs(clockSource, clockSourceInputs, clockSourceInput_freqs);

        // This listener uses the symbol it is passed, while the other listeners here ignore their
        // argument and look their symbol up again.
        agent.addSymbolListener(agent.getSymbolByID("AD1CON2__VCFG"), this::updateVoltageReferenceLabels);

        // prime the font display based on current selection
        updateVoltageReferenceLabels(agent.getSymbolByID("AD1CON2__VCFG"));

        // The alternate-sample and scan-enable symbols drive the same refresh, because
        // refreshInputBlock reads both no matter which one changed.
        agent.addSymbolListener(agent.getSymbolByID("AD1CON2__ALTS"), this::refreshInputBlock);
        agent.addSymbolListener(agent.getSymbolByID("AD1CON2__CSCNA"), this::refreshInputBlock);

        // prime the input block based on current selection
        refreshInputBlock(agent.getSymbolByID("AD1CON2__CSCNA"));

        agent.addSymbolListener(agent.getSymbolByID("AD1CON1__SSRC"), this::conversionTriggerSourceListener);

        // prime the visibility based on current selection
        conversionTriggerSourceListener(agent.getSymbolByID("AD1CON1__SSRC"));

        agent.addSymbolListener(agent.getSymbolByID("AD1CON1__ASAM"), this::autoSamplingEnableListener);

        // prime the visibility based on current selection
        autoSamplingEnableListener(agent.getSymbolByID("AD1CON1__ASAM"));

        // ADC_TCLK is read as a float symbol; each change rewrites the TAD label.
        agent.addSymbolListener(agent.getSymbolByID("ADC_TCLK"), this::updateTAD);

        updateTAD(agent.getSymbolByID("ADC_TCLK"));

        // prime the font display for negative inputs based on current selection
        updateNegativeInputLabels();

        // Also fills the inputScans cache, which the channel-scan dialog later receives.
        setMaximumANLabel();

        title.setText("ADC Configuration");
    }

    /**
     * Every group in the XML must name a KeyValueSetSymbol of this component, because its ID is
     * cast without a check. The display mode is switched to Key, and each pair's key is replaced
     * by the name that the group gives the pair's description. After this, getSelectedKey returns
     * these short names, and the substring tests in the listeners below are matched against them,
     * so changing a name in the XML can change which branch a listener takes.
     */
    private void initShortNamesForAllSymbols() {
        // INITIALISE THE KEY/VALUE PAIRS FROM THE XML FILE
        final ShortNames shortNames = fetchShortNames();
        final List<ValueGroup> vgList = shortNames.getValueGroups();
        for (final ValueGroup valueGroup : vgList) {
            final KeyValueSetSymbol symbol = (KeyValueSetSymbol) agent.getSymbolByID(valueGroup.getId());
            symbol.setDisplayMode(KeyValueSetSymbol.DisplayMode.Key, true);
            final List<Value> values = valueGroup.getValues();

            // we are shifting the useful save data (value.name) into KeyValuePair.key.
            // Down at the database level (where the changes are saved), it only looks at keys
            // so this effectively will ensure that if anyone saves it will be the value.name
            // field that is saved.
            for (final KeyValuePair pair : symbol.getValues()) {
                pair.key = valueGroup.getName(pair.description);
            }
        }
    }

    /**
     * Fetch the short key/values strings from the XML file
     *
     * @return local instance of XML elements
     */
    private ShortNames fetchShortNames() {
        // Returns null when the resource cannot be read or unmarshalled; the exception is only
        // logged.
        ShortNames shortNames = null;
        try {
            JAXBContext context = JAXBContext.newInstance(ShortNames.class);
            Unmarshaller um = context.createUnmarshaller();
            // Loaded from the classpath, so the XML must be packaged at this resource path.
            shortNames = (ShortNames) um.unmarshal(getClass().getResourceAsStream("/com/microchip/mh3/plugin/adc/adc_short_names.xml"));
        } catch (Exception e) {
            Log.write("ADC Manager", Log.Severity.Error, "JAXB Exception " + e, Log.Level.ALL);
        }
        return shortNames;
    }

    /**
     * The argument is ignored; ALTS and CSCNA are both read again, so the result is the same
     * whichever listener fired. A mode key that contains neither phrase leaves the enablement of
     * the B inputs as it was.
     */
    private void refreshInputBlock(Symbol symbol) {
        KeyValueSetSymbol alternateSampleSym = (KeyValueSetSymbol) this.agent.getSymbolByID("AD1CON2__ALTS");
        String mode = getSelectedKey(alternateSampleSym);

        if (mode.contains("Sample A and B input")) {
            this.positiveInputB.setEnabled(true);
            this.negativeInputB.setEnabled(true);
        } else if (mode.contains("Sample A input")) {
            this.positiveInputB.setEnabled(false);
            this.negativeInputB.setEnabled(false);
        }

        BooleanSymbol inputScanEnable = (BooleanSymbol) agent.getSymbolByID("AD1CON2__CSCNA");
        boolean inputScanEnabled = inputScanEnable.getValue();
        // With scanning on, positive inputs are chosen through the channel-scan button, so the A
        // positive selector is disabled; with scanning off, it is the other way round.
        if (inputScanEnabled) {
            this.channelSelection.setEnabled(true);
            this.positiveInputA.setEnabled(false);
        } else {
            this.channelSelection.setEnabled(false);
            this.positiveInputA.setEnabled(true);
        }

        // Runs last because the bolding depends on whether negative input B was just enabled or
        // disabled above.
        updateNegativeInputLabels();
    }

    /**
     * The symbol's value is used as an index into its pair list: a value of 2 returns the key of
     * the third pair, which after initShortNamesForAllSymbols is that pair's short name.
     */
    private String getSelectedKey(KeyValueSetSymbol symbol) {
        KeyValuePair pair = symbol.getValues().get(symbol.getValue());
        return pair.key;
    }

    private void conversionTriggerSourceListener(Symbol symbol) {
        KeyValueSetSymbol sampleEventSymbol = (KeyValueSetSymbol) agent.getSymbolByID("AD1CON1__SSRC");
        String value = getSelectedKey(sampleEventSymbol);
        // Only a trigger key containing this phrase shows the sample-time spinner and its label;
        // every other key hides both.
        if (value.contains("Internal counter")) {
            this.moduleSampleCount.setVisible(true);
            this.autoSampleTimeLbl.setVisible(true);
        } else {
            this.moduleSampleCount.setVisible(false);
            this.autoSampleTimeLbl.setVisible(false);
        }
    }

    private void autoSamplingEnableListener(Symbol symbol) {
        BooleanSymbol autoSamplingSymbol = (BooleanSymbol) agent.getSymbolByID("AD1CON1__ASAM");
        Boolean value = autoSamplingSymbol.getValue();
        // The stop-after-first-sequence checkbox is visible exactly when auto-sampling is on.
        stopAutoSamplingAfter1stConversionSequence.setVisible(value);
    }

    /**
     * Reads a core component value by symbol ID; its string form must parse as a long. For
     * example, 100000000 becomes "100,000,000 Hz" in a locale that groups digits with commas. A
     * non-numeric value throws NumberFormatException out of this method.
     */
    private String formatWithHz(String symbolID) {
        final Object value = Database.get().getComponentManager().getSymbolValue(null, "core", symbolID);
        final String str = value.toString();
        final Long l = Long.parseLong(str);
        return NumberFormat.getInstance().format(l) + " Hz";
    }

    /**
     * Bolds each reference label whose text appears anywhere in the selected key. A key containing
     * both AVDD and VREF- bolds avdd and vrefl and sets the other two plain.
     */
    private void updateVoltageReferenceLabels(Symbol symbol) {
        KeyValueSetSymbol kSymbol = (KeyValueSetSymbol) symbol;
        KeyValuePair pair = kSymbol.getValues().get(kSymbol.getValue());
        String value = pair.key;
        avdd.setFont((value.contains("AVDD")) ? BOLD_FONT_11 : PLAIN_FONT_11);
        vrefh.setFont((value.contains("VREF+")) ? BOLD_FONT_11 : PLAIN_FONT_11);
        avss.setFont((value.contains("AVSS")) ? BOLD_FONT_11 : PLAIN_FONT_11);
        vrefl.setFont((value.contains("VREF-")) ? BOLD_FONT_11 : PLAIN_FONT_11);
    }

    /**
     * Writes the highest AN number found among the scan-select labels to the second positive pin
     * label. For example, labels "Select AN3 for Input Scan" and "Select AN27 for Input Scan" give
     * "AN27"; with no matching labels the result is "AN0". A label whose middle part is not an
     * integer is logged and skipped.
     */
    private void setMaximumANLabel() {
        int max = 0;

        for (Symbol symbol : getInputScanSymbols()) {
            if (symbol instanceof BooleanSymbol) {
                BooleanSymbol bSym = (BooleanSymbol) symbol;
                if (bSym.getLabel().contains("Select AN")) {
                    String str = bSym.getLabel();
                    try {
                        int i = Integer.parseInt(str.replace("Select AN", "").replace(" for Input Scan", ""));
                        max = (i > max) ? i : max;
                    } catch (NumberFormatException nfe) {
                        Log.write("ADC Manager", Log.Severity.Error, "NumberFormatException : " + str, Log.Level.ALL);
                    }
                }
            }
        }
        positivePin2.setText("AN" + max);
    }

    /**
     * Ignores its argument and reads ADC_TCLK again. A value of 62.5 shows "TAD = 62.5 ns"; the
     * default NumberFormat keeps at most three fraction digits.
     */
    private void updateTAD(Symbol symbol) {
        FloatSymbol sym = (FloatSymbol) agent.getSymbolByID("ADC_TCLK");

        tad.setText("TAD = " + NumberFormat.getInstance().format(sym.getValue()) + " ns");
    }

    /**
     * Generate an XML file containing description / short comment pairs for all the key values pairs in the MX ADC
     * Easy View
     *
     */
    @SuppressWarnings("unused")
    private void generateXML() {
        // Builds one value group for each key/value child of ADC_MENU. Each group lists the pair
        // descriptions as captions with empty names. The method then writes a schema through
        // MySchemaOutputResolver and the formatted XML to fixed files, in the same ShortNames form
        // that fetchShortNames reads.
        ShortNames s = new ShortNames();
        List<ValueGroup> valueGroups = new ArrayList<>();
        s.setValueGroups(valueGroups);

        Symbol symbol = agent.getSymbolByID("ADC_MENU");
        // A menu with no children gives an empty group list, which is still written.
        if (symbol.getChildCount() > 0) {
            for (Symbol child : symbol.getChildren()) {
                if (child instanceof KeyValueSetSymbol) {
                    KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) child;
                    ValueGroup group = createValueGroup(keyValueSetSymbol);
                    valueGroups.add(group);
                }
            }
        }
        try {
            JAXBContext context = JAXBContext.newInstance(ShortNames.class);
            Marshaller m = context.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            SchemaOutputResolver sor = new MySchemaOutputResolver();
            // The schema is generated before marshalling; a failure in either step is caught and
            // only logged.
            context.generateSchema(sor);

            m.marshal(s, new File("C:\\Users\\developer\\Documents\\Projects\\Cortex\\H3_MX_ADC\\adc_short_names.xml"));
        } catch (Exception e) {
            Log.write("ADC Manager", Log.Severity.Error, "JAXB Exception " + e, Log.Level.ALL);
        }
    }

    /**
     * Collects the IDs of the key/value children of ADC_MENU in child order, or returns an empty
     * array when there are none.
     */
    private String[] getKeyValueSymbolIds() {
        List<String> ids = new LinkedList<>();
        Symbol symbol = agent.getSymbolByID("ADC_MENU");
        if (symbol.getChildCount() > 0) {
            for (Symbol child : symbol.getChildren()) {
                if (child instanceof KeyValueSetSymbol) {
                    KeyValueSetSymbol keyValueSetSymbol = (KeyValueSetSymbol) child;
                    ids.add(keyValueSetSymbol.getID());
                }
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    private boolean updateShortValueGroup(ValueGroup shortValueGroup) {
        return false;
    }

    /**
     * Sends the generated schema to one fixed .xsd file, whatever the namespace or suggested name,
     * and sets that file's URL as the system ID.
     */
    class MySchemaOutputResolver extends SchemaOutputResolver {

        @Override
        public Result createOutput(String namespaceURI, String suggestedFileName) throws IOException {
            File file = new File("C:\\Users\\developer\\Documents\\Projects\\Cortex\\H3_MX_ADC\\adc_short_names.xsd");
            StreamResult result = new StreamResult(file);
            result.setSystemId(file.toURI().toURL().toString());
            return result;
        }
    }

    /**
     * Creates one Value per pair, in the symbol's order, with the caption taken from the pair
     * description and the name set to an empty string.
     */
    private ValueGroup createValueGroup(KeyValueSetSymbol symbol) {
        ValueGroup valueGroup = new ValueGroup();
        valueGroup.setId(symbol.getID());
        List<Value> values = new ArrayList<>();
        List<KeyValuePair> pairs = symbol.getValues();
        for (KeyValuePair pair : pairs) {
            Value value = new Value();
            value.setCaption(pair.description);
            value.setName("");
            values.add(value);
        }
        valueGroup.setValues(values);
        return valueGroup;
    }

    /**
     * Receives symbol value changes from every component. It acts only on a change to the core
     * component's PBCLK frequency symbol, by rewriting the first clock input's frequency label.
     */
    class GlobalSymbolEventHandler implements EventHandler {

        /**
         * Limits delivery to SymbolValueChangedEvent; handleEvent still checks the type before
         * casting.
         */
        private final Class[] FILTER = new Class[]{SymbolValueChangedEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof SymbolValueChangedEvent) {
                SymbolValueChangedEvent event = (SymbolValueChangedEvent) evt;
                Symbol s = event.sym;
                // Symbols whose component is not a FrameworkComponent are skipped before the cast
                // on the next line.
                if (!(s.getComponent() instanceof FrameworkComponent)) {
                    return;
                }
                FrameworkComponent component = (FrameworkComponent) s.getComponent();
                if (component.getID().equals("core")) {
                    // Any other core symbol ID matches no case and is ignored.
                    switch (s.getID()) {
                        case "CONFIG_SYS_CLK_PBCLK_FREQ":
                            clockSourceInput1_freq.setText(formatWithHz("CONFIG_SYS_CLK_PBCLK_FREQ"));
                            break;

                    }
                }
            }
        }
    }

    /**
     * Creates every widget, gives it absolute bounds on the layered pane, and connects action and
     * mouse listeners to the handlers further down. The background image sits at 0,0, so every
     * coordinate here is also a position on the drawn diagram, and moving a control means matching
     * it to the drawing.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new JScrollPane();
        jLayeredPane1 = new JLayeredPane();
        clockSourceInput1 = new JLabel();
        clockSourceInput2 = new JLabel();
        clockSourceInput1_freq = new JLabel();
        clockSourceInput2_freq = new JLabel();
        clockSource = new JComboBox<>();
        voltageReference = new JComboBox<>();
        avdd = new JLabel();
        vrefh = new JLabel();
        avss = new JLabel();
        vrefl = new JLabel();
        positivePin1 = new JLabel();
        positivePin2 = new JLabel();
        positivePin3 = new JLabel();
        positivePin4 = new JLabel();
        positivePin5 = new JLabel();
        negativePin1 = new JLabel();
        negativePin2 = new JLabel();
        dots = new JLabel();
        clockDivider = new JSpinner();
        positiveInputA = new JComboBox<>();
        positiveInputB = new JComboBox<>();
        negativeInputA = new JComboBox<>();
        negativeInputB = new JComboBox<>();
        scanEnable = new JComboBox<>();
        triggerSourceLabel = new JLabel();
        alternateInputSampleMode = new JComboBox<>();
        conversionTriggerSource = new JComboBox<>();
        channelSelection = new JButton();
        tad = new JLabel();
        resultBufferModeLbl = new JLabel();
        resultBufferMode = new JComboBox<>();
        outputFormatLbl = new JLabel();
        outputFormat = new JComboBox<>();
        stopInIdleMode = new JCheckBox();
        interrupt = new JCheckBox();
        sampleConversionSequenceLbl = new JLabel();
        sampleConversionSequence = new JComboBox<>();
        moduleSampleCount = new JSpinner();
        autoSampleTimeLbl = new JLabel();
        autoSampling = new JCheckBox();
        stopAutoSamplingAfter1stConversionSequence = new JCheckBox();
        title = new JLabel();
        outputControlPane = new JPanel();
        background = new JLabel();

        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(1080, 750));

        jLayeredPane1.setBackground(new Color(255, 255, 255));
        jLayeredPane1.setMaximumSize(new Dimension(1080, 750));
        jLayeredPane1.setMinimumSize(new Dimension(1080, 750));
        jLayeredPane1.setOpaque(true);
        jLayeredPane1.setPreferredSize(new Dimension(1085, 755));
        jLayeredPane1.setRequestFocusEnabled(false);

        clockSourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; initMuxInputs in the constructor replaces it with the clock combo's
        // first item.
        clockSourceInput1.setText("PBCLK");
        jLayeredPane1.add(clockSourceInput1);
        clockSourceInput1.setBounds(90, 50, 60, 20);

        clockSourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        clockSourceInput2.setText("FRC");
        jLayeredPane1.add(clockSourceInput2);
        clockSourceInput2.setBounds(90, 90, 60, 20);

        clockSourceInput1_freq.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder; the constructor overwrites it with the live PBCLK frequency, and the FRC
        // label below with 8,000,000 Hz.
        clockSourceInput1_freq.setText("100 MHz");
        jLayeredPane1.add(clockSourceInput1_freq);
        clockSourceInput1_freq.setBounds(40, 60, 110, 20);

        clockSourceInput2_freq.setHorizontalAlignment(SwingConstants.RIGHT);
        clockSourceInput2_freq.setText("8 MHz");
        jLayeredPane1.add(clockSourceInput2_freq);
        clockSourceInput2_freq.setBounds(40, 100, 110, 20);

        // Each selection change bolds the matching clock input and frequency labels again;
        // clockSourceInputs must already be assigned when this fires.
        clockSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clockSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(clockSource);
        clockSource.setBounds(280, 160, 90, 20);

        jLayeredPane1.add(voltageReference);
        voltageReference.setBounds(580, 100, 200, 20);

        avdd.setHorizontalAlignment(SwingConstants.RIGHT);
        avdd.setText("AVDD");
        jLayeredPane1.add(avdd);
        avdd.setBounds(585, 44, 40, 20);

        vrefh.setHorizontalAlignment(SwingConstants.RIGHT);
        vrefh.setText("VREF+");
        jLayeredPane1.add(vrefh);
        vrefh.setBounds(585, 70, 40, 20);

        avss.setHorizontalAlignment(SwingConstants.RIGHT);
        avss.setText("AVSS");
        jLayeredPane1.add(avss);
        avss.setBounds(585, 133, 40, 20);

        vrefl.setHorizontalAlignment(SwingConstants.RIGHT);
        vrefl.setText("VREF-");
        jLayeredPane1.add(vrefl);
        vrefl.setBounds(585, 161, 40, 20);

        positivePin1.setHorizontalAlignment(SwingConstants.RIGHT);
        positivePin1.setText("AN0");
        jLayeredPane1.add(positivePin1);
        positivePin1.setBounds(147, 237, 40, 20);

        positivePin2.setHorizontalAlignment(SwingConstants.RIGHT);
        // Replaced in the constructor by setMaximumANLabel with the highest scan-selectable AN
        // number.
        positivePin2.setText("AN27");
        jLayeredPane1.add(positivePin2);
        positivePin2.setBounds(147, 282, 40, 20);

        positivePin3.setHorizontalAlignment(SwingConstants.RIGHT);
        positivePin3.setText("IVREF");
        jLayeredPane1.add(positivePin3);
        positivePin3.setBounds(147, 303, 40, 20);

        positivePin4.setHorizontalAlignment(SwingConstants.RIGHT);
        positivePin4.setText("CTMUT");
        jLayeredPane1.add(positivePin4);
        positivePin4.setBounds(147, 324, 40, 20);

        positivePin5.setHorizontalAlignment(SwingConstants.RIGHT);
        positivePin5.setText("Open");
        jLayeredPane1.add(positivePin5);
        positivePin5.setBounds(147, 345, 40, 20);

        negativePin1.setHorizontalAlignment(SwingConstants.RIGHT);
        negativePin1.setText("VREFL");
        jLayeredPane1.add(negativePin1);
        negativePin1.setBounds(10, 530, 40, 20);

        negativePin2.setHorizontalAlignment(SwingConstants.RIGHT);
        negativePin2.setText("AN1");
        jLayeredPane1.add(negativePin2);
        negativePin2.setBounds(10, 503, 40, 20);

        dots.setBackground(new Color(255, 255, 255));
        dots.setHorizontalAlignment(SwingConstants.CENTER);
        dots.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/adchs_02508_dots.jpg"))); // NOI18N
        dots.setOpaque(true);
        jLayeredPane1.add(dots);
        dots.setBounds(188, 254, 18, 30);

        jLayeredPane1.add(clockDivider);
        clockDivider.setBounds(190, 60, 90, 20);

        jLayeredPane1.add(positiveInputA);
        positiveInputA.setBounds(80, 445, 70, 20);

        // The positive B and both negative combos run the pin-label highlighting again on every
        // action.
        positiveInputB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                positiveInputBActionPerformed(evt);
            }
        });
        jLayeredPane1.add(positiveInputB);
        positiveInputB.setBounds(235, 428, 70, 20);

        negativeInputA.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                negativeInputAActionPerformed(evt);
            }
        });
        jLayeredPane1.add(negativeInputA);
        negativeInputA.setBounds(25, 645, 80, 20);

        negativeInputB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                negativeInputBActionPerformed(evt);
            }
        });
        jLayeredPane1.add(negativeInputB);
        negativeInputB.setBounds(120, 645, 80, 20);

        jLayeredPane1.add(scanEnable);
        scanEnable.setBounds(135, 483, 90, 20);

        triggerSourceLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        triggerSourceLabel.setForeground(new Color(0, 102, 153));
        triggerSourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        triggerSourceLabel.setText("Alternate Input Sample Mode");
        jLayeredPane1.add(triggerSourceLabel);
        triggerSourceLabel.setBounds(320, 680, 170, 20);

        jLayeredPane1.add(alternateInputSampleMode);
        alternateInputSampleMode.setBounds(210, 700, 280, 20);

        jLayeredPane1.add(conversionTriggerSource);
        conversionTriggerSource.setBounds(440, 633, 220, 20);

        // HTML text lets the button show two centered bold lines.
        channelSelection.setText("<html><b><center>Channel<br>Scan</center></b></html>");
        channelSelection.setOpaque(false);
        channelSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                channelSelectionActionPerformed(evt);
            }
        });
        jLayeredPane1.add(channelSelection);
        channelSelection.setBounds(30, 390, 120, 50);

        tad.setForeground(new Color(102, 102, 102));
        tad.setText("TAD");
        jLayeredPane1.add(tad);
        tad.setBounds(350, 70, 120, 20);

        resultBufferModeLbl.setBackground(new Color(255, 255, 255));
        resultBufferModeLbl.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        resultBufferModeLbl.setForeground(new Color(0, 102, 153));
        resultBufferModeLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        resultBufferModeLbl.setText("Result Buffer Mode");
        jLayeredPane1.add(resultBufferModeLbl);
        resultBufferModeLbl.setBounds(710, 275, 130, 20);

        jLayeredPane1.add(resultBufferMode);
        resultBufferMode.setBounds(860, 275, 150, 20);

        outputFormatLbl.setBackground(new Color(255, 255, 255));
        outputFormatLbl.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        outputFormatLbl.setForeground(new Color(0, 102, 153));
        outputFormatLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        outputFormatLbl.setText("Output Format");
        jLayeredPane1.add(outputFormatLbl);
        outputFormatLbl.setBounds(710, 250, 130, 20);

        jLayeredPane1.add(outputFormat);
        outputFormat.setBounds(860, 250, 150, 20);

        stopInIdleMode.setBackground(new Color(255, 255, 255));
        stopInIdleMode.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        stopInIdleMode.setForeground(new Color(0, 102, 153));
        stopInIdleMode.setText("Stop in Idle Mode");
        stopInIdleMode.setHorizontalAlignment(SwingConstants.RIGHT);
        stopInIdleMode.setHorizontalTextPosition(SwingConstants.LEFT);
        stopInIdleMode.setIconTextGap(15);
        stopInIdleMode.setOpaque(false);
        jLayeredPane1.add(stopInIdleMode);
        stopInIdleMode.setBounds(447, 275, 140, 23);

        interrupt.setBackground(new Color(255, 255, 255));
        interrupt.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        interrupt.setForeground(new Color(0, 102, 153));
        interrupt.setText("Interrupt");
        interrupt.setHorizontalAlignment(SwingConstants.RIGHT);
        interrupt.setHorizontalTextPosition(SwingConstants.LEFT);
        interrupt.setIconTextGap(15);
        interrupt.setOpaque(false);
        jLayeredPane1.add(interrupt);
        interrupt.setBounds(457, 225, 130, 23);

        sampleConversionSequenceLbl.setBackground(new Color(255, 255, 255));
        sampleConversionSequenceLbl.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        sampleConversionSequenceLbl.setForeground(new Color(0, 102, 153));
        sampleConversionSequenceLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        sampleConversionSequenceLbl.setText("Samples per Interrupt");
        jLayeredPane1.add(sampleConversionSequenceLbl);
        sampleConversionSequenceLbl.setBounds(360, 250, 200, 20);

        jLayeredPane1.add(sampleConversionSequence);
        sampleConversionSequence.setBounds(570, 250, 140, 20);

        moduleSampleCount.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLayeredPane1.add(moduleSampleCount);
        moduleSampleCount.setBounds(570, 480, 70, 22);

        autoSampleTimeLbl.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        autoSampleTimeLbl.setForeground(new Color(0, 102, 153));
        autoSampleTimeLbl.setHorizontalAlignment(SwingConstants.RIGHT);
        autoSampleTimeLbl.setText("Auto Sample Time (nTAD)");
        jLayeredPane1.add(autoSampleTimeLbl);
        autoSampleTimeLbl.setBounds(410, 480, 150, 20);

        autoSampling.setBackground(new Color(255, 255, 255));
        autoSampling.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        autoSampling.setForeground(new Color(0, 102, 153));
        autoSampling.setText("Enable Auto Sample");
        autoSampling.setHorizontalAlignment(SwingConstants.RIGHT);
        autoSampling.setHorizontalTextPosition(SwingConstants.LEFT);
        autoSampling.setOpaque(false);
        jLayeredPane1.add(autoSampling);
        autoSampling.setBounds(410, 410, 230, 23);

        stopAutoSamplingAfter1stConversionSequence.setBackground(new Color(255, 255, 255));
        stopAutoSamplingAfter1stConversionSequence.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        stopAutoSamplingAfter1stConversionSequence.setForeground(new Color(0, 102, 153));
        stopAutoSamplingAfter1stConversionSequence.setText("<html><center>Stop Auto Sampling after<br>1st Conversion Sequence</center></html>");
        stopAutoSamplingAfter1stConversionSequence.setHorizontalAlignment(SwingConstants.RIGHT);
        stopAutoSamplingAfter1stConversionSequence.setHorizontalTextPosition(SwingConstants.LEFT);
        stopAutoSamplingAfter1stConversionSequence.setOpaque(false);
        jLayeredPane1.add(stopAutoSamplingAfter1stConversionSequence);
        stopAutoSamplingAfter1stConversionSequence.setBounds(410, 430, 230, 50);

        title.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        title.setText("ADC Configuration");
        jLayeredPane1.add(title);
        title.setBounds(870, 10, 170, 40);

        outputControlPane.setBackground(new Color(255, 255, 255));
        outputControlPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        outputControlPane.setForeground(new Color(255, 255, 255));
        // Added after the output format and buffer mode controls, so it has a higher index in the
        // layer and is drawn beneath them as a framed box around both.
        jLayeredPane1.add(outputControlPane);
        outputControlPane.setBounds(725, 243, 300, 60);

        background.setBackground(new Color(255, 255, 255));
        background.setFont(new Font("Calibri", 0, 14)); // NOI18N
        background.setHorizontalAlignment(SwingConstants.LEFT);
        background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/adc_00755.jpg"))); // NOI18N
        background.setVerticalAlignment(SwingConstants.TOP);
        background.setMaximumSize(new Dimension(1080, 750));
        background.setMinimumSize(new Dimension(1080, 750));
        background.setOpaque(true);
        background.setPreferredSize(new Dimension(1080, 750));
        // Pressing records where a drag starts, dragging pans the viewport, and releasing clears
        // the start points.
        background.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                backgroundMouseDragged(evt);
            }
        });
        background.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                backgroundMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                backgroundMouseReleased(evt);
            }
        });
        // Added last, so within the default layer it has the highest index and is painted beneath
        // every control; a control added after this line would be hidden under the image.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1080, 740);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, BorderLayout.CENTER);
    }//GEN-END:initComponents
    /**
     * Screen position of the press and viewport position at that moment; both are non-null only
     * between press and release, and the drag handler does nothing while either is null.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox alternateInputSampleMode;
    private JLabel autoSampleTimeLbl;
    private JCheckBox autoSampling;
    private JLabel avdd;
    private JLabel avss;
    private JLabel background;
    private JButton channelSelection;
    private JSpinner clockDivider;
    private JComboBox clockSource;
    private JLabel clockSourceInput1;
    private JLabel clockSourceInput1_freq;
    private JLabel clockSourceInput2;
    private JLabel clockSourceInput2_freq;
    private JComboBox conversionTriggerSource;
    private JLabel dots;
    private JCheckBox interrupt;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane1;
    private JSpinner moduleSampleCount;
    private JComboBox negativeInputA;
    private JComboBox negativeInputB;
    private JLabel negativePin1;
    private JLabel negativePin2;
    private JPanel outputControlPane;
    private JComboBox outputFormat;
    private JLabel outputFormatLbl;
    private JComboBox positiveInputA;
    private JComboBox positiveInputB;
    private JLabel positivePin1;
    private JLabel positivePin2;
    private JLabel positivePin3;
    private JLabel positivePin4;
    private JLabel positivePin5;
    private JComboBox resultBufferMode;
    private JLabel resultBufferModeLbl;
    private JComboBox sampleConversionSequence;
    private JLabel sampleConversionSequenceLbl;
    private JComboBox scanEnable;
    private JCheckBox stopAutoSamplingAfter1stConversionSequence;
    private JCheckBox stopInIdleMode;
    private JLabel tad;
    private JLabel title;
    private JLabel triggerSourceLabel;
    private JComboBox voltageReference;
    private JLabel vrefh;
    private JLabel vrefl;
// End of variables declaration//GEN-END:variables

    private void backgroundMouseDragged(MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        // Starts from the current position, so an axis that fails its range check keeps its old
        // coordinate.
        Point p = jScrollPane1.getViewport().getViewPosition();

        if ((dragStartMousePoint == null) || (dragStartViewPoint == null)) {
            return;
        }

        // compute the relative movements
        int x = (dragStartViewPoint.x + dragStartMousePoint.x) - evt.getXOnScreen();
        // Both axes use the same formula, and the view moves opposite to the mouse: with view x
        // 100, a press at screen x 500 and the mouse now at 450, x = 100 + 500 - 450 = 150, so the
        // view shifts 50 pixels right as the mouse moves left.
        int y = (dragStartViewPoint.y + dragStartMousePoint.y) - evt.getYOnScreen();

        // move the viewport
        if ((x >= 0) && (x < (background.getWidth() - jScrollPane1.getWidth()))) {
            // Only positions from 0 up to, but not including, background size minus scroll pane
            // size are applied; a 1080-pixel background in an 800-pixel pane accepts x from 0 to
            // 279.
            p.x = x;
        }

        if ((y >= 0) && (y < (background.getHeight() - jScrollPane1.getHeight()))) {
            p.y = y;
        }

        jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    private void backgroundMousePressed(MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // save the mouse position

        dragStartMousePoint = evt.getLocationOnScreen();

        // save the viewport position
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();

        // The move cursor stays for the whole drag; backgroundMouseReleased restores the default
        // cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseReleased(MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    private void channelSelectionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_channelSelectionActionPerformed
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Built later on the event thread, given the cached scan symbols and this
                // component's ID, and positioned relative to this view.
                InputScanSettings dialog = new InputScanSettings(null, true, getInputScanSymbols(), COMPONENT_ID);
                dialog.setTitle("ADC Input Channel Scan Configuration");
                dialog.setResizable(false);
                dialog.setLocationRelativeTo(ADCBlockView.this);
                dialog.setVisible(true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {

                    }
                });
            }
        });
    }//GEN-LAST:event_channelSelectionActionPerformed

    /**
     * Selects the children of the scan-enable symbol that are BooleanSymbols with "CSSL" in their
     * ID, in child order. The array is built only once, so children added to the symbol after the
     * first call are not included.
     */
    private Symbol[] getInputScanSymbols() {
        if (inputScans == null) {
            List<Symbol> list = new ArrayList<>();
            Symbol symbol = agent.getSymbolByID("AD1CON2__CSCNA");
            if (symbol.getChildCount() > 0) {
                for (Symbol child : symbol.getChildren()) {
                    String str = child.getID();
                    if (str.contains("CSSL") && (child instanceof BooleanSymbol)) {
                        list.add(child);
                    }
                }
            }
            inputScans = new Symbol[list.size()];
            inputScans = list.toArray(inputScans);
        }
        return inputScans;
    }

    private void positiveInputBActionPerformed(ActionEvent evt) {// GEN-FIRST:event_positiveInputBActionPerformed
        // Refreshes only when both the combo and the positivePins array are non-null; otherwise
        // the event has no effect.
        if ((positiveInputB != null) && (positivePins != null)) {
            refreshMuxInputs(positiveInputB, positivePins);
        }
    }// GEN-LAST:event_positiveInputBActionPerformed

    private void clockSourceActionPerformed(ActionEvent evt) {// GEN-FIRST:event_clockSourceActionPerformed
        // Two passes: the input labels are bolded by their own text, then each frequency label by
        // the text of the input label at the same index.
        refreshMuxInputs(clockSource, clockSourceInputs);
        refreshMuxInputFreqs(clockSource, clockSourceInputs, clockSourceInput_freqs);
    }// GEN-LAST:event_clockSourceActionPerformed

    private void negativeInputBActionPerformed(ActionEvent evt) {// GEN-FIRST:event_negativeInputBActionPerformed
        updateNegativeInputLabels();
    }// GEN-LAST:event_negativeInputBActionPerformed

    /**
     * Bolds a negative pin label whose text equals, ignoring case, the selection of negative input
     * A, or of B while B is enabled. For example, A = "VREFL" and B = "an1" with B enabled bolds
     * both labels; with B disabled, only VREFL is bold. Both combos need a selected item, because
     * toString is called on it.
     */
    private void updateNegativeInputLabels() {
        String valueA = negativeInputA.getSelectedItem().toString();
        String valueB = negativeInputB.getSelectedItem().toString();
        if (negativeInputB.isEnabled()) {
            negativePin1.setFont((valueA.equalsIgnoreCase(negativePin1.getText()) || valueB.equalsIgnoreCase(negativePin1.getText())) ? BOLD_FONT_11 : PLAIN_FONT_11);
            negativePin2.setFont((valueA.equalsIgnoreCase(negativePin2.getText()) || valueB.equalsIgnoreCase(negativePin2.getText())) ? BOLD_FONT_11 : PLAIN_FONT_11);
        } else {
            negativePin1.setFont((valueA.equalsIgnoreCase(negativePin1.getText())) ? BOLD_FONT_11 : PLAIN_FONT_11);
            negativePin2.setFont((valueA.equalsIgnoreCase(negativePin2.getText())) ? BOLD_FONT_11 : PLAIN_FONT_11);
        }
    }

    private void negativeInputAActionPerformed(ActionEvent evt) {// GEN-FIRST:event_negativeInputAActionPerformed
        updateNegativeInputLabels();
    }// GEN-LAST:event_negativeInputAActionPerformed

    /**
     * Copies combo items into the labels by index and writes "N/C" for labels past the item count;
     * a one-item combo with two labels gives the item's text and "N/C". It then bolds the label
     * that matches the current selection.
     */
    private void initMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        for (int i = 0; i < labels.length; i++) {
            if (i < jComboBox.getItemCount()) {
                labels[i].setText(jComboBox.getItemAt(i).toString());
            } else {
                labels[i].setText("N/C");
            }
        }
        refreshMuxInputs(jComboBox, labels);
    }

    /**
     * Sets every label, bolding those equal to the selection ignoring case and making the others
     * plain, so bold left from an earlier selection is cleared.
     */
    private void refreshMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        final String value = jComboBox.getSelectedItem().toString();
        for (final JLabel jLabel : labels) {
            jLabel.setFont((value.equalsIgnoreCase(jLabel.getText())) ? BOLD_FONT_11 : PLAIN_FONT_11);
        }
    }

    /**
     * freqs[i] is bolded when labels[i] matches the selection, so freqs must be at least as long
     * as labels.
     */
    private void refreshMuxInputFreqs(JComboBox jComboBox, JLabel[] labels, JLabel[] freqs) {
        String value = jComboBox.getSelectedItem().toString();
        for (int i = 0; i < labels.length; i++) {
            freqs[i].setFont((value.equalsIgnoreCase(labels[i].getText())) ? BOLD_FONT_11 : PLAIN_FONT_11);
        }
    }

    /*
     *  IWindowContent Interface
     */
    @Override
    public void destroy() {
    }

    @Override
    public String getContentID() {
        return contentID;
    }

    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }

}
