/*
 * Builds a clock-tree panel in which Swing widgets sit at fixed pixel positions over a diagram
 * image. Each widget is tied to a configuration symbol of one component through a single
 * DefaultDatabaseAgent. The constructor creates the agent, lays out the widgets and binds them by
 * symbol ID. It also registers listeners that refresh the divider labels, the FDPLL input and
 * output frequencies and the visibility of the 32 kHz crystal spinner. Frequency labels are HLabel
 * instances that call back into setFrequencyFormat or decorateFDPLLOutputFrequency. Settings
 * buttons gather lists of symbol IDs and open dialogs later on the event queue, one tab strip
 * re-points the shared generator widgets, and dragging the background scrolls the view.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_c20_c21.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HFloatLabel;
import com.microchip.mh3.plugin.commons.model.HIntegerLabel;
import com.microchip.mh3.plugin.commons.model.HLabel;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Serves as window content through getContentID, getPrettyName and getContent. Apart from the drag
 * points, its state lives in the widgets and in the symbols reached through agent.
 */
public class CLKBlockView extends JPanel implements IWindowContent {

    IWindow window;
    /**
     * Fixed identifier returned by getContentID; prettyName below is the display title returned by
     * getPrettyName.
     */
    private final String contentID = "clocksettings";
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Component ID used to create the agent and passed to every dialog opened here, so those
     * dialogs work on the same component's symbols as this panel.
     */
    public final String COMPONENT_ID;
    /**
     * The one agent for this view, created in the constructor before initComponents; all bindings,
     * frequency labels and symbol lookups in this class go through it.
     */
    private final DefaultDatabaseAgent agent;
    
    /**
     * Inclusive FDPLL reference range checked by isInputFrequencyValid: 32 × 1024 = 32,768 Hz up
     * to 2,000,000 Hz.
     */
    private static final int INPUT_MIN_FREQUENCY = 32 * 1024;
    private static final int INPUT_MAX_FREQUENCY = 2000000;
    /**
     * Inclusive FDPLL output range checked by isOutputFrequencyValid: 48,000,000 Hz up to
     * 96,000,000 Hz.
     */
    private static final int OUTPUT_MIN_FREQUENCY = 48000000;
    private static final int OUTPUT_MAX_FREQUENCY = 96000000;
    
    /**
     * Creates new form CLKBlockView
     * @param manager
     * @param componentID
     */
    public CLKBlockView(Manager manager, String componentID) {
        // The ID and agent are set before initComponents because that method builds the HLabel
        // widgets by calling agent.getSymbolByID, which would throw a NullPointerException with
        // agent still null.
        COMPONENT_ID = componentID;
        this.manager = manager;
        this.agent = new DefaultDatabaseAgent(COMPONENT_ID);
        
        // Must run before any Binder.bind call below, since until it returns every widget field is
        // still null.
        initComponents();

        // Each widget is handed, with its symbol ID and the agent, to Binder.bind. Where a plain
        // label shows a number derived from the symbol, a symbol listener is added right after the
        // binding so the label follows later value changes.
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // updateDivLabel writes the trailing digits of the selected divider entry's key into
        // cpuDivLabel.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
        
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);
        
        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC48M_ENABLE", agent);
        Binder.bind(internalOSC48Div, "CONFIG_CLOCK_OSC48M_DIV", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_OSC48M_DIV"), this::updateOsc48MDivLabel);
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
        Binder.bind(cfdEnable, "CONFIG_CLOCK_XOSC_CFDEN", agent);
        Binder.bind(internalOscillato_calibrationRow, "CALIBRATION_ROW", agent);
        
        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);
        
        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE",  agent);
        Binder.bind(xosc32KFrequency, "XOSC32K_FREQ_IN", agent);
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K",  agent);
        Binder.bind(osc32High1KHzEnable, "OSC32K_EN1K",  agent);
        Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN",  agent);
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE",  agent); 
        // The crystal enable symbol here and the oscillator mode symbol a few lines below both
        // drive updateXOSC32Kinput, because the spinner's visibility depends on the two together.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CLOCK_XOSC32K_ENABLE"), this::updateXOSC32Kinput);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K",  agent);  
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K",  agent); 
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE",  agent);
        agent.addSymbolListener(agent.getSymbolByID("XOSC32K_OSCILLATOR_MODE"), this::updateXOSC32Kinput);
                
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_0_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_0_GENSEL", agent);
        
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        // Generator 0's checkbox is bound like the others and then disabled, so it shows the
        // symbol value but cannot be toggled from this view.
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        
        // The shared generator-X widgets start on generator 2, matching the first tab "GCLK 2";
        // gclkGenXTabPaneStateChanged later re-binds them to the generator of the selected tab.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        
        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);
        
        //circular dependency check
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);
        
        //input frequency label for fdpll
        String[] symbolIDs = {"XOSC32K_FREQ", "XOSC_FREQ", "GCLK_ID_0_FREQ", "CONFIG_CLOCK_DPLL_DIVIDER_VALUE", "CONFIG_CLOCK_DPLL_REF_CLOCK", "CONFIG_CLOCK_DPLL_ENABLE"};
        // These six symbols feed the FDPLL reference: the three selectable sources, the divider
        // value, the reference selection and the enable flag. A change to any of them recomputes
        // both the input and the calculated output labels.
        Symbol[] symbols = agent.getSymbolsByID(symbolIDs);
        agent.addSymbolsListener(symbols, this::updateInputFrequencyLabel);
        // The output frequency symbol gets its own listener so the calculated label is also
        // refreshed when only that symbol changes.
        agent.addSymbolListener(agent.getSymbolByID("DPLL96M_CLOCK_FREQ"), this::updateInputFrequencyLabel);
        
        // Runs last, once every binding and listener above is registered.
        agent.refresh();        
    } 
    
    /** Returns the current refClock selection source value of FDPLL
     * 
     * @return 
     */
    private int getFDPLLSourceFrequency() {
        int freq = 0;
        // The reference selection index picks the source. Case 1 divides the crystal frequency by
        // 2 × (divider + 1) with integer division: 8,000,000 Hz with divider 1 gives 8,000,000 / 4
        // = 2,000,000 Hz, exactly the top of the valid input range, while divider 0 only halves
        // it.
        switch(dpllRefClock.getSelectedIndex()) {
            case 0:
                freq = ((IntegerSymbol)agent.getSymbolByID("XOSC32K_FREQ")).getValue();
                break;
            case 1:
                freq = ((IntegerSymbol)agent.getSymbolByID("XOSC_FREQ")).getValue();
                freq /= 2 * (((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).getValue() + 1);
                break;
            case 2:
                freq = ((IntegerSymbol)agent.getSymbolByID("GCLK_ID_0_FREQ")).getValue();
                break;
            // Any index outside 0..2, including the -1 that getSelectedIndex returns when nothing
            // is selected, ends in an IllegalStateException.
            default:
                throw new IllegalStateException("DPLL source selection is more than range");    
        }
        return freq;
    }
    
    /** Update the refClock label for selelction source value of FDPLL
     * 
     * @param symbol
     */
    public void updateInputFrequencyLabel(Symbol symbol) {
        // With the FDPLL disabled, both the input and the calculated labels are blanked and the
        // reference selection is never read.
        if (!((BooleanSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_ENABLE")).getValue()) {
            dpll96MInputFreq.setText("");
            dpllCalculatedFreq.setText("");
            return;
        }
        int freq = getFDPLLSourceFrequency();
        // Uses the default locale's NumberFormat, so grouping separators follow the platform;
        // 2000000 appears as "2,000,000 Hz" in an English locale.
        String format = NumberFormat.getInstance().format(freq) + " Hz";
        // Red marks a reference outside 32,768..2,000,000 Hz, but the value is still shown.
        if (isInputFrequencyValid(freq)) {
            dpll96MInputFreq.setForeground(Color.BLACK);
        } else {
            dpll96MInputFreq.setForeground(Color.RED);
        }
        dpll96MInputFreq.setText(format);
        // The output label is recomputed after every input label update, so both reflect the same
        // symbol state.
        updateDPLLCalculatedFrequency();
    }
    
    /**
     * Computes the displayed output as the DPLL96M_CLOCK_FREQ symbol value times the prescaler
     * factor and colours it red outside 48..96 MHz. decorateFDPLLOutputFrequency later copies this
     * label's colour onto the output frequency label.
     */
    public void updateDPLLCalculatedFrequency() {
        KeyValueSetSymbol kSym = (KeyValueSetSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR");
        // The symbol's value indexes its list of entries, and the trailing digits of that entry's
        // key are parsed as the factor. Example: digits "2" with an input of 48,000,000 Hz give
        // 96,000,000 Hz, on the upper bound and therefore black.
        int prescalerValue = Integer.parseInt(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));
        
        int inputFreq = ((IntegerSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ")).getValue();
        int outputFreq = inputFreq * prescalerValue;
        
        String format = NumberFormat.getInstance().format(outputFreq) + " Hz";
        if (isOutputFrequencyValid(outputFreq)) {
            dpllCalculatedFreq.setForeground(Color.BLACK);
        } else {
            dpllCalculatedFreq.setForeground(Color.RED);
        }
        dpllCalculatedFreq.setText(format);
    }
    
    /** Display a popup dialogue of circular dependency has been detected.
     * 
     * @param symbol 
     */
    public void circularDependencyCheck(Symbol symbol) {
        // Only a BooleanSymbol whose value is true brings up the message; false values and other
        // symbol types are ignored. The dialog has no parent component and blocks until it is
        // dismissed.
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol)symbol;
            if (bool.getValue()) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
    }
    
    /** Updates the label of cpuDivision        
     * 
     * @param symbol 
     */
    public void updateDivLabel(Symbol symbol) {
        // Symbols that are not key-value sets are ignored. The label receives only the trailing
        // digits of the selected entry's key, not the whole key.
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol)symbol;
            cpuDivLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /** Updates the label of prescalerlabel in FDPLL  
     * 
     * @param symbol 
     */
    public void updateDpllPrescLabel(Symbol symbol) {
        // Same key-suffix extraction as updateDivLabel, applied to the prescaler label on the
        // FDPLL block.
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol)symbol;
            dpllPrescLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /** Updates the spinner for XOSC32K
     * 
     * @param symbol
     */
    public void updateXOSC32Kinput(Symbol symbol) {
        // Visible only when the oscillator mode is at index 0 and the crystal box is ticked. It
        // reads the widgets rather than the symbol passed in, so it serves both symbols it is
        // registered on.
        xosc32KFrequency.setVisible((external32KHzOSCMode.getSelectedIndex() == 0) &&
                osc32CrystalEnable.isSelected());
    }
    
    public void updateFdpllInputFrequencyLabel(Symbol symbol) {
    }
    
    /** Updates the internal OSC48M divider label
     * 
     * @param symbol 
     */
    public void updateOsc48MDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol)symbol;
            // Same key-suffix extraction as updateDivLabel, shown in the 48 MHz divider label.
            internalOSC48DivLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /** set the frequency format for the frequency labels in easy view
     * 
     * @param jComponent
     * @param symbol 
     */
    public void setFrequencyFormat (JComponent jComponent, Symbol symbol) {
        // Components that are not labels are left untouched. The symbol value is cast to
        // ConfigSymbol and formatted with the default locale.
        if (jComponent instanceof JLabel) {
            String format = NumberFormat.getInstance().format(((ConfigSymbol)symbol).getValue()) + " Hz";
            ((JLabel)jComponent).setText(format);
            // Zero is detected by comparing the formatted text with "0 Hz". Only then is the label
            // turned red and checked against its source's enable state, which may blank it.
            // Example: generator 1 at 0 Hz and disabled ends empty, while an enabled generator 1
            // at 0 Hz shows a red "0 Hz".
            if(format.equals("0 Hz")){
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus((JLabel)jComponent, format);
            }else
                jComponent.setForeground(Color.BLACK);
        }
    }
    
    /** set the fdpll output frequency
     * 
     * @param jComponent
     * @param symbol 
     */
    public void decorateFDPLLOutputFrequency(JComponent jComponent, Symbol symbol){
        // The label is hidden whenever the FDPLL checkbox is unticked. Otherwise it takes
        // dpllCalculatedFreq's current colour, so it reflects whatever the last 48..96 MHz check
        // in updateDPLLCalculatedFrequency decided.
        if (jComponent instanceof JLabel) {
            if(!fdpllEnable.isSelected()){
                jComponent.setVisible(false);
                return;
            }
            else{
                jComponent.setVisible(true);
            }
            jComponent.setForeground(dpllCalculatedFreq.getForeground());
            Integer frequency = ((IntegerSymbol)symbol).getValue();
            String format = NumberFormat.getInstance().format(frequency) + " Hz";
            ((JLabel)jComponent).setText(format);
        }
    }
    
    /** Check for the various component status for frequency
     * i.e Freq will displayed if it is Selected else it will be empty
     * @param jlabel
     * @param stFrequency
     */
    public void fnCheckForComponentStatus(JLabel jlabel, String stFrequency)
    {
        // Each branch pairs one frequency label with the widget that enables its source, and the
        // first match blanks the text. The caller comes here only for zero values, so an enabled
        // source, or a label with no branch, keeps its red "0 Hz".
        if(jlabel.equals(gclkGen1Freq) && gclkGen1Enable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(gclkGenXFreq) && gclkGenXEnable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(xosc48MFreq) && internalOSC48.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(dpll96MFreq) && fdpllEnable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(xoscFreq) && crystalOSC.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(osc32KFreq) && osc32High32KHzEnable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(osc1KFreq) && osc32High1KHzEnable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(xosc32KFreq) && external32KHzOSCMode.getSelectedIndex() == 0 && osc32CrystalEnable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(xosc32KFreq) && external32KHzOSCMode.getSelectedIndex() == 1 && osc32Crystal32KHzEnable.isSelected() == false){
            jlabel.setText("");
        }
        else if(jlabel.equals(xosc1KFreq) && external32KHzOSCMode.getSelectedIndex() == 0){
            jlabel.setText("");
        }
        else if(jlabel.equals(xosc1KFreq) && external32KHzOSCMode.getSelectedIndex() == 1 && osc32Crystal1KHzEnable.isSelected() == false){
            jlabel.setText("");
        }        
    }
    
    /** set the frequency format and display it in easy view
     * 
     * @param jLabel
     * @param symbol
     */
     public void getFrequencyFormat(JLabel jLabel, Symbol symbol)
    {
        // Formats and sets the text only, with none of the colour or enable checks that
        // setFrequencyFormat applies.
        String format = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz";
        jLabel.setText(format);
    }
   
    /** Check for the valid input frequency for fdpll
     * 
     * @param frequency
     * @return 
     */
    public static boolean isInputFrequencyValid(int frequency) {
        // Both bounds are inclusive: 32,768 passes and 32,767 fails.
        return INPUT_MIN_FREQUENCY <= frequency && frequency <= INPUT_MAX_FREQUENCY;
    }
    
    /** Check for the valid output frequency for Fdpll
     * 
     * @param frequency
     * @return 
     */
    public static boolean isOutputFrequencyValid(int frequency) {
        // Both bounds are inclusive: 96,000,000 passes and 96,000,001 fails.
        return OUTPUT_MIN_FREQUENCY <= frequency && frequency <= OUTPUT_MAX_FREQUENCY;
    }

    /** opens advance settings of dpll, osc48m , gclkx etc.    
     * 
     * @param symbolIDs 
     */
    private void openAdvancedSettings(String[] symbolIDs) {

        // Lookup and dialog creation run later on the event dispatch thread, so the click handler
        // that calls this method returns first.
        EventQueue.invokeLater(new Runnable() {

            public void run() {

                // Symbols keep the order of the given IDs. The first unknown ID throws a
                // NullPointerException naming it, and no dialog is created.
                Symbol[] symbols = new Symbol[symbolIDs.length];
                for (int i = 0; i < symbols.length; i++) {
                    symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                    if (symbols[i] == null) {
                        throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
                    }
                }

                // Constructed with the resolved symbols and the component ID, and positioned
                // relative to this panel through CLKBlockView.this, because plain this would be
                // the Runnable.
                SettingsDialog dialog = new SettingsDialog(null, true, symbols, COMPONENT_ID);
                dialog.setTitle("Advanced Settings");
                dialog.setResizable(false);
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
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Widgets are created first. The HLabel, HIntegerLabel and HFloatLabel variants fetch
        // their symbols from the agent here, at construction time.
        jScrollPane1 = new JScrollPane();
        jLayeredPane1 = new JLayeredPane();
        xoscFrequency = new JSpinner();
        internalOSC48 = new JCheckBox();
        internalOSC48Div = new JComboBox<>();
        internalOSC48DivLabel = new JLabel();
        internalOscillato_calibrationRow = new JComboBox<>();
        voltageCalibrationLabel = new JLabel();
        volageCalibrationSeparator = new JSeparator();
        crystalOSC = new JCheckBox();
        externalOSCMode = new JComboBox<>();
        cfdEnable = new JCheckBox();
        osc48Settings = new JButton();
        // HLabel takes a symbol, the agent and a decorator; most frequency labels pass
        // setFrequencyFormat as that decorator.
        xosc48MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC48M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        xoscFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC_FREQ"), agent, this::setFrequencyFormat);
        fdpllEnable = new JCheckBox();
        dpllDiv = new JSpinner();
        // HIntegerLabel and HFloatLabel take a typed symbol and no decorator, so a symbol of
        // another type fails the cast here with a ClassCastException.
        dpllDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE"), agent);
        dpllRefClock = new JComboBox<>();
        dpllLdrInt = new JSpinner();
        dpllLdrFrac = new JSpinner();
        xosc_settings = new JButton();
        dpllLdrLabel = new HFloatLabel((FloatSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_MULTIPLIER_VALUE"), agent);
        dpllPrescalar = new JComboBox<>();
        dpllPrescLabel = new JLabel();
        // The FDPLL output label uses decorateFDPLLOutputFrequency instead, so it hides with the
        // FDPLL checkbox and shares the calculated label's colour.
        dpll96MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ"), agent, this::decorateFDPLLOutputFrequency);
        dpll96MInputFreq = new JLabel();
        dpll_settings = new JButton();
        fdpllAutoCalculate = new JButton();
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        osc32HighEnable = new JCheckBox();
        osc32K_settings = new JButton();
        osc32High32KHzEnable = new JCheckBox();
        osc32High1KHzEnable = new JCheckBox();
        osc32CFDEnable = new JCheckBox();
        osc32CrystalEnable = new JCheckBox();
        osc32Crystal1KHzEnable = new JCheckBox();
        osc32Crystal32KHzEnable = new JCheckBox();
        external32KHzOSCMode = new JComboBox<>();
        xosc32KFrequency = new JSpinner();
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
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);
        gclkGen0_settings = new JButton();
        gclkGen0Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new JCheckBox();
        gclkGen1Source = new JComboBox<>();
        gclkGen1Div = new JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1_settings = new JButton();
        gclkGenXEnable = new JCheckBox();
        gclkGenXSource = new JComboBox<>();
        gclkGenXDiv = new JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"), agent);
        gclkGenXFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_2_FREQ"), agent, this::setFrequencyFormat);
        gclkGenX_settings = new JButton();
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
        mainFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        wdtFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        // eicFreq shows the same OSCULP32K_FREQ symbol as osculp32KFreq.
        eicFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        rtcClockSource = new JComboBox<>();
        rtcFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        periClockConfig = new JButton();
        gclkIOConfig = new JButton();
        dpllCalculatedFreq = new JLabel();
        background = new JLabel();

        // The panel holds a scroll pane whose view is a layered pane. Every widget is placed on
        // that pane with absolute setBounds coordinates that match the diagram image.
        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1600, 900));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1610, 910));
        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(185, 175, 120, 20);

        internalOSC48.setBackground(new java.awt.Color(255, 255, 255));
        internalOSC48.setOpaque(false);
        jLayeredPane1.add(internalOSC48);
        // Checkboxes are made non-opaque so the diagram shows through around them; their white
        // background colour is then not painted.
        internalOSC48.setBounds(480, 30, 21, 21);
        jLayeredPane1.add(internalOSC48Div);
        internalOSC48Div.setBounds(510, 90, 70, 20);

        internalOSC48DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        // White text keeps divider values readable on the diagram; the other divider, multiplier
        // and prescaler labels use the same colour.
        internalOSC48DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(internalOSC48DivLabel);
        internalOSC48DivLabel.setBounds(550, 50, 35, 15);
        jLayeredPane1.add(internalOscillato_calibrationRow);
        internalOscillato_calibrationRow.setBounds(367, 90, 130, 20);

        voltageCalibrationLabel.setForeground(new java.awt.Color(0, 51, 153));
        voltageCalibrationLabel.setText(" Voltage Calibration");
        jLayeredPane1.add(voltageCalibrationLabel);
        voltageCalibrationLabel.setBounds(380, 110, 120, 20);

        volageCalibrationSeparator.setBackground(new java.awt.Color(0, 0, 0));
        volageCalibrationSeparator.setForeground(new java.awt.Color(0, 0, 0));
        volageCalibrationSeparator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        volageCalibrationSeparator.setMinimumSize(new java.awt.Dimension(1, 8));
        jLayeredPane1.add(volageCalibrationSeparator);
        volageCalibrationSeparator.setBounds(430, 84, 1, 8);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(510, 150, 21, 21);
        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(540, 210, 120, 20);

        cfdEnable.setBackground(new java.awt.Color(255, 255, 255));
        cfdEnable.setOpaque(false);
        jLayeredPane1.add(cfdEnable);
        cfdEnable.setBounds(632, 83, 21, 21);

        // Each settings button shows only the icon, with border and fill turned off, and all of
        // them load the same image resource.
        osc48Settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc48Settings.setBorderPainted(false);
        osc48Settings.setContentAreaFilled(false);
        osc48Settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc48SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc48Settings);
        osc48Settings.setBounds(470, 60, 30, 20);

        xosc48MFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xosc48MFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(670, 60, 95, 20);

        xoscFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xoscFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(670, 170, 95, 20);

        fdpllEnable.setBackground(new java.awt.Color(255, 255, 255));
        fdpllEnable.setOpaque(false);
        jLayeredPane1.add(fdpllEnable);
        fdpllEnable.setBounds(640, 260, 21, 21);
        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(210, 430, 80, 20);

        dpllDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dpllDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(250, 380, 35, 15);
        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(300, 430, 80, 20);
        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(380, 380, 80, 20);
        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(470, 380, 80, 20);

        xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(500, 200, 30, 25);

        dpllLdrLabel.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        dpllLdrLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(431, 332, 70, 17);
        jLayeredPane1.add(dpllPrescalar);
        dpllPrescalar.setBounds(600, 380, 60, 20);

        dpllPrescLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dpllPrescLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllPrescLabel);
        dpllPrescLabel.setBounds(620, 335, 30, 15);

        dpll96MFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        dpll96MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(670, 350, 130, 20);

        dpll96MInputFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        dpll96MInputFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MInputFreq);
        dpll96MInputFreq.setBounds(327, 320, 85, 20);

        dpll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(630, 450, 30, 25);

        fdpllAutoCalculate.setFont(new java.awt.Font("Tahoma", 1, 11));
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        fdpllAutoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdpllAutoCalculate);
        fdpllAutoCalculate.setBounds(470, 410, 110, 50);

        osc32HighEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32HighEnable.setOpaque(false);
        jLayeredPane1.add(osc32HighEnable);
        osc32HighEnable.setBounds(400, 530, 21, 21);

        osc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc32K_settings.setBorderPainted(false);
        osc32K_settings.setContentAreaFilled(false);
        osc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc32K_settings);
        osc32K_settings.setBounds(390, 590, 30, 25);

        osc32High32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32High32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High32KHzEnable);
        osc32High32KHzEnable.setBounds(510, 540, 21, 21);

        osc32High1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32High1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High1KHzEnable);
        osc32High1KHzEnable.setBounds(510, 590, 21, 21);

        osc32CFDEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CFDEnable.setOpaque(false);
        jLayeredPane1.add(osc32CFDEnable);
        osc32CFDEnable.setBounds(630, 720, 21, 21);

        osc32CrystalEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(390, 790, 21, 21);

        osc32Crystal1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal1KHzEnable);
        osc32Crystal1KHzEnable.setBounds(510, 850, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(510, 790, 21, 21);

        external32KHzOSCMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(540, 830, 120, 20);
        jLayeredPane1.add(xosc32KFrequency);
        xosc32KFrequency.setBounds(220, 820, 120, 20);

        xosc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(390, 850, 30, 25);

        osc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osc32KFreq);
        osc32KFreq.setBounds(670, 550, 95, 20);

        osc1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osc1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osc1KFreq);
        osc1KFreq.setBounds(670, 610, 95, 20);

        osculp1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osculp1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osculp1KFreq);
        osculp1KFreq.setBounds(670, 650, 95, 20);

        osculp32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osculp32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(670, 710, 95, 20);

        xosc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(670, 790, 95, 20);

        xosc1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc1KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc1KFreq);
        xosc1KFreq.setBounds(670, 870, 95, 20);

        oscFdpllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(110, 360, 21, 21);
        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(20, 330, 80, 20);

        gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(1020, 10, 21, 21);
        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(880, 230, 90, 20);
        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(940, 170, 80, 20);

        gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(960, 115, 60, 20);

        gclkGen0_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number. gclkGen0_settingsActionPerformed hands
        // it to getGeneratorSymbols, so "0" opens generator 0's symbols.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(1020, 40, 30, 25);

        gclkGen0Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGen0Freq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(1050, 130, 95, 20);

        gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(1020, 300, 21, 21);
        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(880, 520, 90, 20);
        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(950, 460, 80, 20);

        gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(960, 405, 60, 20);

        gclkGen1Freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGen1Freq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(1050, 420, 100, 20);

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
        gclkGen1_settings.setBounds(1010, 330, 30, 25);

        gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(1020, 590, 20, 20);
        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(890, 820, 90, 20);
        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(950, 770, 80, 20);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(960, 710, 60, 20);

        gclkGenXFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(1080, 720, 95, 20);

        gclkGenX_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Starts at "2" for the first tab, and gclkGenXTabPaneStateChanged rewrites it to the
        // selected tab's number.
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(1010, 620, 30, 25);

        gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Tab changes re-point the shared generator widgets through gclkGenXTabPaneStateChanged.
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        // The tab panels are empty with null layouts. The pane serves only to choose generators 2
        // to 8, and the state listener reads the generator number back from the tab titles.
        jPanel1.setLayout(null);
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
        // The narrow width leaves room for little more than the right-placed tab strip beside the
        // shared generator widgets.
        gclkGenXTabPane.setBounds(1040, 590, 53, 270);
        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1250, 95, 90, 20);

        cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1285, 50, 35, 15);

        mainFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1380, 70, 90, 20);

        wdtFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        wdtFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1360, 500, 100, 20);

        eicFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        eicFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(eicFreq);
        eicFreq.setBounds(1360, 460, 100, 20);
        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1220, 700, 140, 20);

        rtcFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        rtcFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1350, 610, 100, 20);

        // HTML text splits the caption over two centred lines.
        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1250, 350, 120, 50);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1220, 840, 147, 30);

        dpllCalculatedFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        jLayeredPane1.add(dpllCalculatedFreq);
        dpllCalculatedFreq.setBounds(505, 320, 90, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        // The diagram image is the reference for every widget coordinate set above.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMC21_image.jpg"))); // NOI18N
        // Press, drag and release on the background drive the drag-to-scroll handlers further
        // down.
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
        // Added last at the default layer. In a JLayeredPane a component added later within the
        // same layer lies beneath the earlier ones, so the image stays behind every widget.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1620, 900);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Screen location of the press and the viewport position at that moment; both are null outside
     * a drag.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        // The new position is the start view position plus the mouse travel on screen, moving
        // opposite to the drag. Example: view x 100, pressed at screen x 500 and now at 450 gives
        // x = 150. A negative result is not applied, so that axis keeps its current view position.
        Point p = jScrollPane1.getViewport().getViewPosition();
        if(dragStartMousePoint != null && dragStartViewPoint != null){
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
            if(x >= 0)p.x = x;
            if(y >= 0)p.y = y;
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }//GEN-LAST:event_backgroundMouseDragged

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are used because the background itself moves while the view scrolls,
        // which would shift component-relative coordinates during the drag.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        // Clearing both points turns further drag events into no-ops until the next press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    private void gclkGenXTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_gclkGenXTabPaneStateChanged
        // The tab title's trailing digits give the generator number. "GCLK 5" yields "5", and the
        // widgets are re-bound to GCLK_INST_NUM5, GCLK_5_SRC and GCLK_5_DIV, with the labels moved
        // to GCLK_5_DIVIDER_VALUE and GCLK_5_FREQ.
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);
        // The labels move with Binder.switchSymbol rather than bind. The frequency label keeps
        // setFrequencyFormat as its decorator, while the divider label gets null.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + instanceNumber + "_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_" + instanceNumber + "_FREQ", agent, this::setFrequencyFormat);
        // Keeps the shared settings button in step with the tab, so its next click opens the
        // selected generator's symbols.
        gclkGenX_settings.setActionCommand(instanceNumber);
    }//GEN-LAST:event_gclkGenXTabPaneStateChanged

    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed
        // Opened later on the event queue like the advanced settings. The dialog receives the
        // component ID, so it works on the same component as this view.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true,COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // destroy runs only on a window-close event, so the listener is added
                        // before the modal dialog is shown.
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_periClockConfigActionPerformed

    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkIOConfigActionPerformed
        // Same pattern as the peripheral clock dialog: the close listener that calls destroy is
        // added before setVisible.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                GclkIOSelection dialog = new GclkIOSelection(null, true, COMPONENT_ID);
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

    private void xosc_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xosc_settingsActionPerformed
        // The IDs are resolved and handed to the settings dialog in this order, and each one must
        // exist or openAdvancedSettings throws.
        String[] symbolIDs = {"CONFIG_CLOCK_XOSC_ENABLE", "XOSC_AMPGC", "XOSC_OSCILLATOR_MODE", "CONFIG_CLOCK_XOSC_FREQUENCY", "CONFIG_CLOCK_XOSC_ONDEMAND", "CONFIG_CLOCK_XOSC_STARTUP", "CONFIG_CLOCK_XOSC_RUNSTDBY", "CONFIG_CLOCK_XOSC_CFDEN"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc_settingsActionPerformed

    private void osc48SettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_osc48SettingsActionPerformed
        // Includes the 48 MHz divider, whose changes updateOsc48MDivLabel mirrors in
        // internalOSC48DivLabel.
        String[] symbolIDs = {"CONFIG_CLOCK_OSC48M_ENABLE", "CONFIG_CLOCK_OSC48M_ONDEMAND", "CONFIG_CLOCK_OSC48M_RUNSTDY", "CONFIG_CLOCK_OSC48M_DIV"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_osc48SettingsActionPerformed

    private void dpll_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dpll_settingsActionPerformed
        // Includes the reference selection and divider that getFDPLLSourceFrequency reads, so
        // edits to them reach the FDPLL input label through the listeners set in the constructor.
        String[] symbolIDs = {"CONFIG_CLOCK_DPLL_ENABLE", "CONFIG_CLOCK_DPLL_ONDEMAND", "CONFIG_CLOCK_DPLL_RUNSTDY", "CONFIG_CLOCK_DPLL_LDR_INTEGER", "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", "CONFIG_CLOCK_DPLL_PRESCALAR", "CONFIG_CLOCK_DPLL_LOCK_BYPASS", "CONFIG_CLOCK_DPLL_LOWPOWER_ENABLE", "CONFIG_CLOCK_DPLL_WAKEUP_FAST", "CONFIG_CLOCK_DPLL_FILTER", "CONFIG_CLOCK_DPLL_REF_CLOCK", "CONFIG_CLOCK_DPLL_DIVIDER"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_dpll_settingsActionPerformed

    private void osc32K_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_osc32K_settingsActionPerformed
        // Lists both output enables that the 32K and 1K checkboxes on the diagram are bound to.
        String[] symbolIDs = {"CONF_CLOCK_OSC32K_ENABLE", "OSC32K_RUNSTDBY", "OSC32K_ONDEMAND", "OSC32K_EN1K", "OSC32K_EN32K", "OSC32K_STARTUP"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_osc32K_settingsActionPerformed

    private void xosc32K_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xosc32K_settingsActionPerformed
        // Includes the RTC source symbol alongside the 32 kHz crystal symbols, the same symbol
        // rtcClockSource is bound to.
        String[] symbolIDs = {"CONF_CLOCK_XOSC32K_ENABLE", "XOSC32K_OSCILLATOR_MODE", "XOSC32K_RUNSTDBY", "XOSC32K_ONDEMAND", "XOSC32K_EN1K", "XOSC32K_EN32K", "XOSC32K_STARTUP", "CONFIG_CLOCK_RTC_SRC", "XOSC32K_CFDEN"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc32K_settingsActionPerformed

    private void gclkGen0_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen0_settingsActionPerformed
        // The generator number is the button's action command set in initComponents.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen0_settingsActionPerformed

    private void gclkGen1_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen1_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen1_settingsActionPerformed

    private void gclkGenX_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGenX_settingsActionPerformed
        // For the shared button the command follows the selected tab, so this one handler serves
        // generators 2 to 8.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGenX_settingsActionPerformed

    private void fdpllAutoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fdpllAutoCalculateActionPerformed
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Only the component ID is passed, so the dialog works on the same component's
                // symbols as this view.
                AutoCalculateDialog dialog = new AutoCalculateDialog(null, true,COMPONENT_ID);
                dialog.setTitle("FDPLL Auto Settings Calculation");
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
    }//GEN-LAST:event_fdpllAutoCalculateActionPerformed

    private void external32KHzOSCModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_external32KHzOSCModeActionPerformed
    }//GEN-LAST:event_external32KHzOSCModeActionPerformed

    /**
     * Builds a generator's ID list by replacing every X in each template with num. For "1",
     * GCLK_INST_NUMX becomes GCLK_INST_NUM1 and GCLK_X_DIV becomes GCLK_1_DIV. A new array is
     * built on each call.
     */
    public String[] getGeneratorSymbols(String num) {
        String[] symbolIDs = {"GCLK_INST_NUMX", "GCLK_X_RUNSTDBY", "GCLK_X_SRC", "GCLK_X_OUTPUTENABLE", "GCLK_X_OUTPUTOFFVALUE", "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE", "GCLK_X_FREQ"};
        for (int i = 0; i < symbolIDs.length; i++) {
            symbolIDs[i] = symbolIDs[i].replace("X", num);
        }
        return symbolIDs;
    }

    private JLabel background;
    private JCheckBox cfdEnable;
    private JComboBox cpuDiv;
    private JLabel cpuDivLabel;
    private JCheckBox crystalOSC;
    /**
     * Constructed as an HLabel decorated by decorateFDPLLOutputFrequency, though declared with the
     * JLabel type.
     */
    private JLabel dpll96MFreq;
    private JLabel dpll96MInputFreq;
    private JLabel dpllCalculatedFreq;
    private JSpinner dpllDiv;
    private JLabel dpllDivLabel;
    private JSpinner dpllLdrFrac;
    private JSpinner dpllLdrInt;
    private JLabel dpllLdrLabel;
    private JLabel dpllPrescLabel;
    private JComboBox dpllPrescalar;
    private JComboBox dpllRefClock;
    private JButton dpll_settings;
    private JLabel eicFreq;
    private JComboBox external32KHzOSCMode;
    private JComboBox externalOSCMode;
    private JButton fdpllAutoCalculate;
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
    private JSpinner gclkGenXDiv;
    private JLabel gclkGenXDivLabel;
    private JCheckBox gclkGenXEnable;
    /**
     * Re-pointed to the selected generator's frequency symbol on every tab change.
     */
    private JLabel gclkGenXFreq;
    private JComboBox gclkGenXSource;
    private JTabbedPane gclkGenXTabPane;
    private JButton gclkGenX_settings;
    private JButton gclkIOConfig;
    private JCheckBox internalOSC48;
    private JComboBox internalOSC48Div;
    private JLabel internalOSC48DivLabel;
    private JComboBox<String> internalOscillato_calibrationRow;
    private JLayeredPane jLayeredPane1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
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
    private JSeparator volageCalibrationSeparator;
    private JLabel voltageCalibrationLabel;
    private JLabel wdtFreq;
    private JLabel xosc1KFreq;
    private JLabel xosc32KFreq;
    private JSpinner xosc32KFrequency;
    private JButton xosc32K_settings;
    private JLabel xosc48MFreq;
    private JLabel xoscFreq;
    private JSpinner xoscFrequency;
    private JButton xosc_settings;
    // End of variables declaration//GEN-END:variables

    /** Destroy the easy view
     * 
     */
    public void destroy() {

    }

    /** returns the id of easy view
     * 
     * @return 
     */
    public String getContentID() {
        return contentID;
    }

    /** returns the component of easy view
     * 
     * @return 
     */
    public Component getContent() {
        // The panel itself is the content returned to callers.
        return this;
    }

    /** returns the prettyName of easy view
     * 
     * @return 
     */
    public String getPrettyName() {
        return prettyName;
    }
}
