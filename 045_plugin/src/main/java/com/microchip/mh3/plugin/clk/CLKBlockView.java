/*
 * Builds the clock configuration panel: a scroll pane holds a layered pane, where Swing controls
 * sit at fixed pixel positions over a background image. Each control is tied by Binder to a
 * configuration symbol, read through a DefaultDatabaseAgent for the component ID. The constructor
 * first builds the widgets in initComponents, then binds them. It then registers symbol listeners
 * that redraw derived labels and show warnings, and finally calls agent.refresh(). Frequency
 * labels are HLabel instances whose decorator callbacks colour or blank their text, and settings
 * buttons open dialogs for groups of symbol IDs. Pressing and dragging on the background pans the
 * scroll viewport.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.clk_sam_d09_d10_d11.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HFloatLabel;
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
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as an IWindowContent whose content component is the panel itself, identified by contentID
 * and labelled prettyName through the getters near the end of the class.
 */
@SuppressWarnings("serial")
public class CLKBlockView extends JPanel implements IWindowContent {

    IWindow window;
    private final String contentID = "clocksettings";
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Component ID given to the agent and to each dialog this view opens, so all of them read and
     * write the same component's symbols.
     */
    public final String COMPONENT_ID;
    /**
     * Created in the constructor before initComponents, because the HLabel, HIntegerLabel and
     * HFloatLabel constructors there look up their symbols through it.
     */
    private final DefaultDatabaseAgent agent;
    /**
     * Inclusive bounds, in Hz, for the DPLL reference frequency that updateInputFrequencyLabel
     * shows; outside them isInputFrequencyValid fails and the label turns red.
     */
    private static final int INPUT_MIN_FREQUENCY = 32_768;    // Hz
    private static final int INPUT_MAX_FREQUENCY = 2_000_000; // Hz
    /**
     * Inclusive bounds for the DPLL output checked by decorateFDPLLOutputFrequency;
     * OUTPUT_MIN_FREQUENCY is also the target output used by updateDFLLAutoCalculate.
     */
    private static final int OUTPUT_MIN_FREQUENCY = 48_000_000; // Hz
    private static final int OUTPUT_MAX_FREQUENCY = 96_000_000; // Hz
    /**
     * Order matters here. The agent comes first, because initComponents builds symbol-backed
     * labels with it. initComponents comes before any bind, because every bound field is null
     * until it runs. refresh comes last, after every binding and listener is in place.
     */
    public CLKBlockView(Manager manager, String componentID) {
        COMPONENT_ID = componentID;
        this.manager = manager;
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        initComponents();
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // Keeps cpuDivLabel in step with the CPU divider selection; updateDivLabel derives the
        // text from the chosen entry's key.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);
        Binder.bind(internalOSC8, "CONFIG_CLOCK_OSC8M_ENABLE", agent);
        Binder.bind(internalOSC8Div, "CONFIG_CLOCK_OSC8M_PRES", agent);
        // The OSC8M prescaler label is refreshed from the entry's description rather than its key;
        // see updateOsc8MDivLabel.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_OSC8M_PRES"), this::updateOsc8MDivLabel);
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dfllEnable, "CONFIG_CLOCK_DFLL_ENABLE", agent);
        // The DFLL channel controls use GCLK ID 0 symbols and the FDPLL channel controls use GCLK
        // ID 1 symbols. These match the frequencies read back by updateDFLLAutoCalculate
        // (GCLK_ID_0_FREQ) and updateInputFrequencyLabel (GCLK_ID_1_FREQ).
        Binder.bind(dfllChannelEnable, "GCLK_ID_0_CHEN", agent);
        Binder.bind(dflllChannelSource, "GCLK_ID_0_GENSEL", agent);
        Binder.bind(dfllRefClock, "CONFIG_CLOCK_DFLL_OPMODE", agent);
        // The opmode symbol decides whether the DFLL Auto Calculate button is visible; see
        // updateAutoCalculateButtonStatus.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DFLL_OPMODE"), this::updateAutoCalculateButtonStatus);
        Binder.bind(dfllMultiplier, "CONFIG_CLOCK_DFLL_MUL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"), this::updatedfllMulLabel);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", agent);
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", agent);
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_1_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_1_GENSEL", agent);
        // Generators 0 and 1 have their own fixed controls. Generator 2 starts on the shared
        // gclkGenX controls, which later follow the selected tab.
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        // Generator 0's enable box stays bound so it reflects the symbol, but the user cannot
        // toggle it.
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        // GCLK_CYCLE_FORMED is watched only to raise a warning dialog; see
        // circularDependencyCheck.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);
        // A change to any of these symbols recomputes the DPLL input frequency label through one
        // shared listener. The enable symbol is included because it drives the early blanking
        // return.
        String[] symbolIDs = new String[] {
            "XOSC32K_FREQ",
            "XOSC_FREQ",
            "GCLK_ID_1_FREQ",
            "CONFIG_CLOCK_DPLL_DIVIDER_VALUE",
            "CONFIG_CLOCK_DPLL_REF_CLOCK",
            "CONFIG_CLOCK_DPLL_ENABLE",
        };
        Symbol[] symbols = agent.getSymbolsByID(symbolIDs);
        agent.addSymbolsListener(symbols, this::updateInputFrequencyLabel);
        // Hidden at start; updateAutoCalculateButtonStatus shows it only when the DFLL opmode
        // value is 1.
        dfllAutoCalculate.setVisible(false);
        
        agent.refresh();
       
    }
    
    /**
     * Shows the frequency reaching the DPLL reference input, or blanks the label while
     * CONFIG_CLOCK_DPLL_ENABLE is false. The source comes from the dpllRefClock combo index, not
     * from a symbol. Index 0 uses XOSC32K_FREQ, 1 uses XOSC_FREQ divided by
     * 2*(CONFIG_CLOCK_DPLL_DIVIDER+1), and 2 uses GCLK_ID_1_FREQ.
     */
    public void updateInputFrequencyLabel(Symbol symbol) {
        if (!(boolean) ((BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_ENABLE")).getValue()) {
            dpll96MInputFreq.setText("");
            return;
        }
        int freq = 0;
        // Any index outside 0 to 2, including -1 when nothing is selected, reaches the default
        // branch and throws IllegalStateException, so the combo must offer exactly these three
        // sources in this order.
        switch (dpllRefClock.getSelectedIndex()) {
            case 0:
                freq = (int) ((IntegerSymbol) agent.getSymbolByID("XOSC32K_FREQ")).getValue();
                break;
            case 1:
                freq = (int) ((IntegerSymbol) agent.getSymbolByID("XOSC_FREQ")).getValue();
                // Integer division truncates. With XOSC_FREQ 8,000,000 and divider 1, 8,000,000 /
                // 4 = 2,000,000, exactly the inclusive maximum, so the label stays black. With
                // divider 0, 4,000,000 turns it red.
                freq /= (2 * (((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).getValue() + 1));
                break;
            case 2:
                freq = (int) ((IntegerSymbol) agent.getSymbolByID("GCLK_ID_1_FREQ")).getValue();
                break;
             default:
                 throw new IllegalStateException("DPLL source selection is more than range");
        }
        // Formatted with the default locale's grouping, e.g. 2,000,000 Hz in an English locale,
        // before the range check picks the colour.
        String format = NumberFormat.getInstance().format(freq) + " Hz";
        if (isInputFrequencyValid(freq)) { 
            dpll96MInputFreq.setForeground(Color.BLACK);
        } else {
            dpll96MInputFreq.setForeground(Color.RED);
        }
        dpll96MInputFreq.setText(format);
    }
    
    /**
     * Pops a parentless message dialog each time GCLK_CYCLE_FORMED is delivered as true; false
     * values and non-boolean symbols do nothing.
     */
    public void circularDependencyCheck(Symbol symbol){
          if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            if (  (boolean) bool.getValue() ) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
    }
    
    /**
     * Uses the symbol's current value as an index into its key/value list, and shows
     * HUtils.getSuffixDigits of that pair's key. Symbols of any other type leave the label
     * unchanged.
     */
    public void updateDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            cpuDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues()
                    .get((Integer) kSym.getValue())).key));
        }
        
       
    }
    
    public void updateFdpllInputFrequencyLabel(Symbol symbol){
        
        
    }
    /**
     * Same lookup as updateDivLabel, but the text comes from the selected pair's description
     * rather than its key.
     */
    public void updateOsc8MDivLabel(Symbol symbol){
       if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            internalOSC8DivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues()
                    .get((Integer) kSym.getValue())).description));
        }
    }
    /**
     * Mirrors updateDivLabel for the DFLL multiplier and writes into dfllMulLabel; it acts only
     * when the multiplier symbol is a KeyValueSetSymbol.
     */
    public void updatedfllMulLabel(Symbol symbol){
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            dfllMulLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues()
                    .get((Integer) kSym.getValue())).key));
        }
        
    }
   /**
    * Shows the DFLL Auto Calculate button only while the opmode value is 1, the index
    * updateDFLLAutoCalculate treats as closed loop; any other value hides it.
    */
   public void updateAutoCalculateButtonStatus(Symbol symbol){
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            if((Integer)kSym.getValue()== 1){
                dfllAutoCalculate.setVisible(true);
            }
            
            else
            {
                dfllAutoCalculate.setVisible(false);
            }
        }
    }
   
   /**
    * Sets the DFLL multiplier spinner, which the constructor binds to CONFIG_CLOCK_DFLL_MUL, so
    * the DFLL output aims at OUTPUT_MIN_FREQUENCY (48,000,000 Hz). Every exception inside is
    * caught and logged, so a failed calculation leaves the spinner unchanged and shows nothing to
    * the user.
    */
   public void updateDFLLAutoCalculate(){
      try {
            // Reads the checkbox rather than the enable symbol; when it is clear, only a prompt is
            // shown and nothing is changed.
            if (!dfllEnable.isSelected()) {
                JOptionPane.showMessageDialog(null,"Please Enable DFLL");
                return;
            }
    
	    int nDesiredOutputFreq = OUTPUT_MIN_FREQUENCY;
        if(dfllRefClock.getSelectedIndex() == 1){ //IDX_DFLL_MODE_CLOSEDLOOP
            BooleanSymbol symbol = (BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL_USB");
	        // Objects.nonNull lets devices without a USB symbol fall through to the general
	        // calculation. With USB on, 48,000,000 / 1000 = 48,000 is written.
	        if(Objects.nonNull(symbol) && (boolean) symbol.getValue()){
               dfllMultiplier.setValue(nDesiredOutputFreq / 1000); //GCLK_ID_0 Freq is fixed to 1Khz in case of USB
               return;    
            }
        }
	    // General case: the multiplier is the target divided by GCLK_ID_0_FREQ, using integer
	    // division. For example, 48,000,000 / 32,768 = 1464 (1464.84 truncated), giving an output
	    // of 47,972,352 Hz, just below the target.
	    IntegerSymbol intSymbol = (IntegerSymbol) agent.getSymbolByID("GCLK_ID_0_FREQ");
	    int nRefFrequency = (int) intSymbol.getValue();
	    // A reference frequency of 0 throws ArithmeticException and a missing symbol throws
	    // NullPointerException; both end in the catch below.
	    int nMulValue = (nDesiredOutputFreq) / nRefFrequency;
	    dfllMultiplier.setValue(nMulValue);
	   
	}
	catch(Exception ex){
            Log.Subsystem subsystem = Log.Subsystem.MHC;
            // Failures go to the plugin log at error severity with the exception message appended.
            Log.write(Log.Subsystem.Plugin, Log.Severity.Error, "Unable to update DFLL multiplier value."+ ex.getMessage(), Log.Level.DEBUG);
	}
    
   }//end of DFLLAutoCalculate
    
    /**
     * Decorator for plain frequency labels: writes the value with locale grouping plus " Hz",
     * black when nonzero. Text equal to "0 Hz" turns red and goes to fnCheckForComponentStatus,
     * which blanks it if the label's source is switched off. Disabled sources therefore show
     * nothing, while enabled ones reading zero stand out in red. Components that are not JLabels
     * are ignored.
     */
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if(jComponent instanceof JLabel) {
            String format = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz";
            ((JLabel) jComponent).setText(format);
            if(format.equals("0 Hz")){
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus((JLabel)jComponent,format);
            }else{
                jComponent.setForeground(Color.BLACK);
            }
        }
    }
    //Decorate as output Frequency Label
    public void decorateFDPLLOutputFrequency(JComponent jComponent, Symbol symbol) {
        // Decorator for dpll96MFreq: hides the label while the FDPLL checkbox is clear. Otherwise
        // it shows the value, coloured by isOutputFrequencyValid; for example, 96,000,000 stays
        // black and 100,000,000 turns red. Visibility follows the checkbox, not the enable symbol.
        if(jComponent instanceof JLabel){
            if(!fdpllEnable.isSelected()){
               jComponent.setVisible(false); return;
            }
            jComponent.setVisible(true);
            Integer frequency = (Integer) ((IntegerSymbol) symbol).getValue();
            if(isOutputFrequencyValid(frequency)){
                jComponent.setForeground(Color.BLACK);
            }else{
                jComponent.setForeground(Color.RED);
            }
            String format =  NumberFormat.getInstance().format(frequency) + " Hz";
            ((JLabel) jComponent).setText(format);
        }
        
    }
    /**
     * Blanks a zero-frequency label when the control that enables its source is clear. Labels are
     * matched by identity, since JLabel keeps Object equality. Labels with no branch here, such as
     * mainFreq, gclkGen0Freq and osculp32KFreq, keep their red "0 Hz".
     */
    public void fnCheckForComponentStatus(JLabel jlabel, String stFrequency){ 
        if(jlabel.equals(gclkGen1Freq) && (!gclkGen1Enable.isSelected())){
            jlabel.setText("");    
        }else if(jlabel.equals(gclkGenXFreq) && (!gclkGenXEnable.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(xosc8MFreq) && (!internalOSC8.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(dpll96MFreq) && (!fdpllEnable.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(xoscFreq) && (!crystalOSC.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(osc32KFreq) && (!osc32High32KHzEnable.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(dfllFreq) && (!dfllEnable.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(xosc32KFreq) && (external32KHzOSCMode.getSelectedIndex() == 0 ) && (!osc32CrystalEnable.isSelected())){
            jlabel.setText("");
        }else if(jlabel.equals(xosc32KFreq) && (external32KHzOSCMode.getSelectedIndex() == 1) && (!osc32Crystal32KHzEnable.isSelected())){
            jlabel.setText("");
        }
     
    }
    //To set the frequency display
    public void getFrequencyFormat(JLabel jLabel, Symbol symbol) {
        // Writes the value as text only, with none of the colouring or blanking that
        // setFrequencyFormat applies.
        jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz");
    }
     /**
      * Inclusive at both ends: 32,768 and 2,000,000 pass, while 32,767 and 2,000,001 fail.
      */
     public static boolean isInputFrequencyValid(int frequency) {
        return INPUT_MIN_FREQUENCY <= frequency && frequency <= INPUT_MAX_FREQUENCY;
    }
      /**
       * Inclusive at both ends: 48,000,000 and 96,000,000 pass.
       */
      public static boolean isOutputFrequencyValid(int frequency) {
        return OUTPUT_MIN_FREQUENCY <= frequency && frequency <= OUTPUT_MAX_FREQUENCY;
    }
    
    //common dialog box
    private void openAdvancedSettings(String[] symbolIDs) {
        // Runs later on the event dispatch thread. Every ID is resolved before the dialog is
        // built, and the first one the agent cannot find throws NullPointerException with its
        // name. A list holding any unknown ID therefore opens no dialog. The symbols reach
        // SettingsDialog in the order given, and the dialog is centred relative to this panel.
        EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Symbol[] symbols = new Symbol[symbolIDs.length];
                    for (int i = 0; i < symbols.length; i++) {
                        symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                        if (symbols[i] == null) {
                            throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
                        }
                    }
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
     * Creates every widget, then places each at absolute pixel bounds on jLayeredPane1 so it lines
     * up with the matching spot in the background image. Moving a control on screen means editing
     * its setBounds numbers. Symbol-backed labels are built here with the agent, and each button
     * forwards its click to a private handler further down.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jLayeredPane1 = new JLayeredPane();
        xoscFrequency = new JSpinner();
        internalOSC8 = new JCheckBox();
        internalOSC8Div = new JComboBox<>();
        internalOSC8DivLabel = new JLabel();
        crystalOSC = new JCheckBox();
        externalOSCMode = new JComboBox<>();
        osc8Settings = new JButton();
        // setFrequencyFormat is passed as the HLabel decorator, matching its (JComponent, Symbol)
        // signature; most frequency labels use it.
        xosc8MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC8M_CLOCK_FREQ"),
                agent,this::setFrequencyFormat);
        xoscFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC_FREQ"),
                agent,this::setFrequencyFormat);
        fdpllEnable = new JCheckBox();
        dpllDiv = new JSpinner();
        dpllDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE"), agent);
        dpllRefClock = new JComboBox<>();
        dpllLdrInt = new JSpinner();
        dpllLdrFrac = new JSpinner();
        xosc_settings = new JButton();
        dpllLdrLabel = new HFloatLabel((FloatSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_MULTIPLIER_VALUE"), agent);
        dpll96MFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("DPLL_CLOCK_FREQ"),
                agent,this::decorateFDPLLOutputFrequency);
        dpll96MInputFreq = new JLabel();
        dpll_settings = new JButton();
        fdpllAutoCalculate = new JButton();
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        osc32CrystalEnable = new JCheckBox();
        external32KHzOSCMode = new JComboBox<>();
        osc32KFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("OSC32K_FREQ"),
                agent,this::setFrequencyFormat);
        osculp32KFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"),
                agent,this::setFrequencyFormat);
        xosc32KFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("XOSC32K_FREQ"),
                agent,this::setFrequencyFormat);
        oscFdpllChannelEnable = new JCheckBox();
        oscFdpllChannelSource = new JComboBox<>();
        gclkGen0Enable = new JCheckBox();
        gclkGen0Source = new JComboBox<>();
        gclkGen0Div = new JSpinner();
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);
        gclkGen0_settings = new JButton();
        gclkGen0Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("GCLK_0_FREQ"),
                agent,this::setFrequencyFormat);
        gclkGen1Enable = new JCheckBox();
        gclkGen1Source = new JComboBox<>();
        gclkGen1Div = new JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("GCLK_1_FREQ"),
                agent,this::setFrequencyFormat);
        gclkGen1_settings = new JButton();
        gclkGenXEnable = new JCheckBox();
        gclkGenXSource = new JComboBox<>();
        gclkGenXDiv = new JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"), agent);
        // gclkGenXTabPaneStateChanged later switches this label to the selected tab's GCLK_n_FREQ
        // symbol through Binder.switchSymbol.
        gclkGenXFreq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("GCLK_1_FREQ"),
                agent,this::setFrequencyFormat);
        gclkGenX_settings = new JButton();
        gclkGenXTabPane = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        cpuDiv = new JComboBox<>();
        cpuDivLabel = new JLabel();
        mainFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("CPU_CLOCK_FREQUENCY"),
                agent,this::setFrequencyFormat);
        periClockConfig = new JButton();
        gclkIOConfig = new JButton();
        osc32HighEnable = new JCheckBox();
        xosc32K_settings = new JButton();
        osc32Crystal32KHzEnable = new JCheckBox();
        osc32High32KHzEnable = new JCheckBox();
        osc32K_settings = new JButton();
        dflllChannelSource = new JComboBox<>();
        dfllChannelEnable = new JCheckBox();
        dfllEnable = new JCheckBox();
        dfllRefClock = new JComboBox<>();
        dfllMultiplier = new JSpinner();
        dfllFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DFLL_CLOCK_FREQ"),
                agent,this::setFrequencyFormat);
        dfllMulLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"),agent);
        
        dflll_settings = new JButton();
        dfllAutoCalculate = new JButton();
        background = new JLabel();

        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        // Preferred sizes roughly match the 1460 by 1010 background, which gives the scroll pane
        // its scrollable extent.
        jScrollPane1.setPreferredSize(new Dimension(1462, 1010));

        jLayeredPane1.setBackground(new Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new Dimension(1462, 1020));
        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(150, 160, 120, 20);

        internalOSC8.setBackground(new Color(255, 255, 255));
        // A non-opaque checkbox paints no background, so the diagram shows through around the box.
        internalOSC8.setOpaque(false);
        jLayeredPane1.add(internalOSC8);
        internalOSC8.setBounds(430, 30, 21, 21);

        jLayeredPane1.add(internalOSC8Div);
        internalOSC8Div.setBounds(470, 90, 70, 20);
        
        internalOSC8DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // White text, like the other divider and multiplier labels drawn over the diagram.
        internalOSC8DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(internalOSC8DivLabel);
        internalOSC8DivLabel.setBounds(500, 50, 35, 15);
        

        crystalOSC.setBackground(new Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(460, 140, 21, 21);

        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(480, 198, 117, 20);

        // The icon is loaded from the classpath next to this class; getResource returns null if
        // the image is absent, and ImageIcon then throws.
        osc8Settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc8Settings.setBorderPainted(false);
        osc8Settings.setContentAreaFilled(false);
        osc8Settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                osc8SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc8Settings);
        osc8Settings.setBounds(420, 60, 30, 20);

        xosc8MFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc8MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(xosc8MFreq);
        xosc8MFreq.setBounds(610, 60, 95, 20);

        xoscFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xoscFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(610, 160, 90, 20);

        fdpllEnable.setBackground(new Color(255, 255, 255));
        fdpllEnable.setOpaque(false);
        jLayeredPane1.add(fdpllEnable);
        fdpllEnable.setBounds(570, 250, 21, 21);

        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(180, 410, 80, 20);

        
        dpllDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(220, 354, 35, 20);

        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(270, 410, 80, 20);

        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(340, 360, 80, 20);

        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(430, 360, 80, 20);

        xosc_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(450, 170, 30, 25);

        
        dpllLdrLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllLdrLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(410, 315, 60, 15);

        dpll96MFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dpll96MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(610, 320, 95, 20);

        dpll96MInputFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dpll96MInputFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MInputFreq);
        dpll96MInputFreq.setBounds(300, 300, 100, 20);
        

        dpll_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(570, 420, 30, 25);

        fdpllAutoCalculate.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        fdpllAutoCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdpllAutoCalculate);
        fdpllAutoCalculate.setBounds(410, 390, 110, 50);

        osc32CrystalEnable.setBackground(new Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(353, 907, 21, 21);

        external32KHzOSCMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(460, 970, 120, 20);

        osc32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osc32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(osc32KFreq);
        osc32KFreq.setBounds(610, 770, 95, 20);

        osculp32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osculp32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(610, 840, 95, 20);

        xosc32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(610, 920, 95, 20);

        oscFdpllChannelEnable.setBackground(new Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(86, 340, 21, 21);

        oscFdpllChannelSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oscFdpllChannelSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(4, 314, 80, 20);

        gclkGen0Enable.setBackground(new Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(930, 10, 21, 21);

        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(814, 220, 90, 20);

        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(870, 160, 80, 20);

        
        gclkGen0DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(900, 110, 30, 20);

        gclkGen0_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number, which gclkGen0_settingsActionPerformed
        // passes to getGeneratorSymbols.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(920, 40, 30, 25);

        gclkGen0Freq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGen0Freq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(960, 120, 95, 20);

        gclkGen1Enable.setBackground(new Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        gclkGen1Enable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGen1EnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(930, 280, 21, 21);

        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(810, 490, 90, 20);

        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(870, 440, 80, 20);

        
        gclkGen1DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(900, 380, 40, 20);

        gclkGen1Freq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGen1Freq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(960, 390, 90, 20);

        gclkGen1_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Command "1" makes this button open generator 1's symbol list.
        gclkGen1_settings.setActionCommand("1");
        gclkGen1_settings.setBorderPainted(false);
        gclkGen1_settings.setContentAreaFilled(false);
        gclkGen1_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGen1_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1_settings);
        gclkGen1_settings.setBounds(920, 320, 30, 25);

        gclkGenXEnable.setBackground(new Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(936, 552, 20, 20);

        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(822, 770, 90, 20);

        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(870, 720, 80, 20);

        
        gclkGenXDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(900, 660, 40, 20);

        gclkGenXFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(960, 670, 95, 20);

        gclkGenX_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Starts as "2" for the first tab; gclkGenXTabPaneStateChanged overwrites it on every tab
        // switch.
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(920, 580, 30, 25);

        gclkGenXTabPane.setBackground(new Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(SwingConstants.RIGHT);
        gclkGenXTabPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        
       
        // Registered before the tabs are added: adding the first tab selects it, which fires this
        // listener once during initComponents with the title "GCLK 2".
        gclkGenXTabPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    gclkGenXTabPaneStateChanged(evt);
                }
            });
        
        jPanel1.setLayout(null);
        // Tab titles carry the generator number that gclkGenXTabPaneStateChanged extracts, so
        // renaming a tab changes which symbols the shared controls bind to. The tab panels stay
        // empty; the controls live on jLayeredPane1.
        gclkGenXTabPane.addTab("GCLK 2", jPanel1);

        jPanel2.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 3", jPanel2);

        jPanel3.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 4", jPanel3);

        jPanel4.setLayout(null);
        gclkGenXTabPane.addTab("GCLK 5", jPanel4);

        jLayeredPane1.add(gclkGenXTabPane);
        // The tab strip sits on the right edge beside the shared generator controls, narrow enough
        // to show only the tab labels.
        gclkGenXTabPane.setBounds(958, 544, 50, 247);

        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1140, 150, 90, 20);

        
        cpuDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        cpuDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1180, 110, 35, 15);

        mainFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1270, 120, 90, 20);

        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1150, 430, 110, 40);
        
        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1110, 660, 145, 30);

        osc32HighEnable.setBackground(new Color(255, 255, 255));
        osc32HighEnable.setOpaque(false);
        jLayeredPane1.add(osc32HighEnable);
        osc32HighEnable.setBounds(352, 740, 21, 21);

        xosc32K_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(350, 938, 30, 25);

        osc32Crystal32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(462, 939, 21, 21);

        osc32High32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32High32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High32KHzEnable);
        osc32High32KHzEnable.setBounds(464, 758, 21, 21);

        osc32K_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc32K_settings.setBorderPainted(false);
        osc32K_settings.setContentAreaFilled(false);
        osc32K_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                osc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc32K_settings);
        osc32K_settings.setBounds(348, 774, 30, 25);

        jLayeredPane1.add(dflllChannelSource);
        dflllChannelSource.setBounds(142, 495, 80, 20);

        dfllChannelEnable.setBackground(new Color(255, 255, 255));
        dfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(dfllChannelEnable);
        dfllChannelEnable.setBounds(250, 520, 21, 21);

        dfllEnable.setBackground(new Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(582, 480, 21, 21);

        jLayeredPane1.add(dfllRefClock);
        dfllRefClock.setBounds(370, 560, 70, 20);

        jLayeredPane1.add(dfllMultiplier);
        dfllMultiplier.setBounds(430, 630, 80, 20);

        dfllFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dfllFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(610, 530, 95, 20);

        
        dfllMulLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dfllMulLabel.setForeground(new Color(255, 255, 255));
        dfllMulLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dfllMulLabel);
        dfllMulLabel.setBounds(474, 584, 60, 20);

        dflll_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dflll_settings.setBorderPainted(false);
        dflll_settings.setContentAreaFilled(false);
        dflll_settings.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dflll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dflll_settings);
        dflll_settings.setBounds(330, 630, 30, 25);

        dfllAutoCalculate.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        dfllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        dfllAutoCalculate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dfllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllAutoCalculate);
        dfllAutoCalculate.setBounds(516, 600, 85, 50);

        background.setBackground(new Color(255, 255, 255));
        background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMD09D10D11.jpg"))); // NOI18N
        background.setMaximumSize(new Dimension(1462, 1010));
        background.setMinimumSize(new Dimension(1462, 1010));
        background.setPreferredSize(new Dimension(1465, 1010));
        // Only the background label listens for mouse events, so panning starts only when the
        // press lands on the image and not on a control.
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
        
        // Added last on purpose: JLayeredPane.add without a position puts each new component at
        // the bottom of the default layer, so the image is drawn beneath every control added
        // before it.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1460, 1010);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, BorderLayout.CENTER);
    }
    
    /**
     * Screen point and viewport origin captured at mouse press; both null means no drag is in
     * progress.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
     
    /**
     * Moves the viewport by the pointer's travel since the press, in the opposite direction, so
     * the diagram follows the pointer. For example, with start view (100, 200), press at (500,
     * 400) and pointer now at (560, 380): x = 100 + 500 - 560 = 40 and y = 200 + 400 - 380 = 220.
     */
    private void backgroundMouseDragged(MouseEvent evt) {                                        

        Point p = jScrollPane1.getViewport().getViewPosition();

        if(dragStartMousePoint == null || dragStartViewPoint == null)
            return;

        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

        // Each axis is checked on its own: a negative result keeps the current coordinate on that
        // axis, so the view never scrolls above or left of the origin.
        if(x >= 0){
            p.x = x;
        }

        if(y >= 0){
            p.y = y;
        }

        jScrollPane1.getViewport().setViewPosition(p);

    }                                       

    private void backgroundMousePressed(MouseEvent evt) {                                        

        // Screen coordinates are used rather than component ones, so the delta stays correct while
        // the background moves under the pointer during the drag.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

    }                                       

    private void backgroundMouseReleased(MouseEvent evt) {                                         

        // Clearing both points makes later drag events return early until the next press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        this.setCursor(Cursor.getDefaultCursor());

    }                
    /**
     * Rebinds the shared gclkGenX controls to the selected tab's generator. The suffix
     * HUtils.getSuffixDigits returns for the tab title is spliced into each ID. A suffix of 4
     * gives GCLK_INST_NUM4, GCLK_4_SRC, GCLK_4_DIV, GCLK_4_DIVIDER_VALUE and GCLK_4_FREQ.
     */
    private void gclkGenXTabPaneStateChanged(ChangeEvent evt) {                                             
        
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM"+instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_"+instanceNumber+"_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_"+instanceNumber+"_DIV", agent);
        // Labels are moved with switchSymbol rather than bind; the divider label gets no
        // decorator, while the frequency label keeps setFrequencyFormat.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_"+instanceNumber+"_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_"+instanceNumber+"_FREQ", agent, this::setFrequencyFormat);
        
        // Keeps the settings button pointing at the same generator the controls now show.
        gclkGenX_settings.setActionCommand(instanceNumber);
    }                                            

    /**
     * Opens the peripheral clock dialog later on the event dispatch thread; closing its window
     * calls destroy on the dialog.
     */
    private void periClockConfigActionPerformed(ActionEvent evt) {                                                
        
        EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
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
     * Same pattern as periClockConfigActionPerformed, for the GCLK I/O dialog.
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
     * Each oscillator settings button supplies a fixed list of symbol IDs. openAdvancedSettings
     * shows them in this order and throws if any is absent.
     */
    private void xosc_settingsActionPerformed(ActionEvent evt) {                                              
        String[] symbolIDs = new String[] {
            "CONFIG_CLOCK_XOSC_ENABLE",
            "XOSC_AMPGC",
            "XOSC_OSCILLATOR_MODE",
            "CONFIG_CLOCK_XOSC_FREQUENCY",
            "CONFIG_CLOCK_XOSC_ONDEMAND",
            "CONFIG_CLOCK_XOSC_STARTUP",
            "CONFIG_CLOCK_XOSC_RUNSTDBY",
        };

        openAdvancedSettings(symbolIDs);
    }                                             

    /**
     * IDs for the OSC8M advanced settings dialog, including the prescaler that internalOSC8Div
     * also edits.
     */
    private void osc8SettingsActionPerformed(ActionEvent evt) {                                             
        String[] symbolIDs = new String[] {
            "CONFIG_CLOCK_OSC8M_ENABLE",
            "CONFIG_CLOCK_OSC8M_ONDEMAND",
            "CONFIG_CLOCK_OSC8M_RUNSTDY",
            "CONFIG_CLOCK_OSC8M_FREQ",
            "CONFIG_CLOCK_OSC8M_PRES",
        };

        openAdvancedSettings(symbolIDs);
    }                                            

    /**
     * IDs for the DPLL dialog, including the reference clock and divider that feed
     * updateInputFrequencyLabel.
     */
    private void dpll_settingsActionPerformed(ActionEvent evt) {                                              
        String[] symbolIDs = new String[] {
            "CONFIG_CLOCK_DPLL_ENABLE",
            "CONFIG_CLOCK_DPLL_ONDEMAND",
            "CONFIG_CLOCK_DPLL_RUNSTDY",
            "CONFIG_CLOCK_DPLL_LDR_INTEGER",
            "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION",
            "CONFIG_CLOCK_DPLL_LOCK_BYPASS",
            "CONFIG_CLOCK_DPLL_LOWPOWER_ENABLE",
            "CONFIG_CLOCK_DPLL_WAKEUP_FAST",
            "CONFIG_CLOCK_DPLL_FILTER",
            "CONFIG_CLOCK_DPLL_REF_CLOCK",
            "CONFIG_CLOCK_DPLL_DIVIDER",
        };

        openAdvancedSettings(symbolIDs);
    }                                             

    /**
     * The command is "0" as set in initComponents, so the dialog lists GCLK_INST_NUM0,
     * GCLK_0_RUNSTDBY and the rest of generator 0's symbols.
     */
    private void gclkGen0_settingsActionPerformed(ActionEvent evt) {                                                  
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }                                                 

    /**
     * The command is the fixed "1" set in initComponents.
     */
    private void gclkGen1_settingsActionPerformed(ActionEvent evt) {                                                  
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));

    }                                                 

    /**
     * The command tracks the selected tab, starting at "2".
     */
    private void gclkGenX_settingsActionPerformed(ActionEvent evt) {                                                  
        
       openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }                                                 

    /**
     * FDPLL auto-calculation is left to AutoCalculateDialog; unlike the DFLL button, nothing is
     * computed in this class.
     */
    private void fdpllAutoCalculateActionPerformed(ActionEvent evt) {                                                   
        EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    AutoCalculateDialog dialog = new AutoCalculateDialog(null, true, COMPONENT_ID);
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

    private void gclkGen1EnableActionPerformed(ActionEvent evt) {                                               

        

    }                                              

    /**
     * IDs for the external 32 kHz oscillator, including the mode and EN32K symbols that
     * fnCheckForComponentStatus reads through their checkboxes.
     */
    private void xosc32K_settingsActionPerformed(ActionEvent evt) {                                                 
        String[] symbolIDs = new String[] {
            "CONF_CLOCK_XOSC32K_ENABLE",
            "XOSC32K_OSCILLATOR_MODE",
            "XOSC32K_RUNSTDBY",
            "XOSC32K_ONDEMAND",
            "XOSC32K_EN32K",
            "XOSC32K_STARTUP",
        };

        openAdvancedSettings(symbolIDs);
    }                                                

    /**
     * IDs for the internal 32 kHz oscillator dialog.
     */
    private void osc32K_settingsActionPerformed(ActionEvent evt) {                                                
        String[] symbolIDs = new String[] {
            "CONF_CLOCK_OSC32K_ENABLE",
            "OSC32K_RUNSTDBY",
            "OSC32K_ONDEMAND",
            "OSC32K_EN32K",
            "OSC32K_STARTUP",
        };

        openAdvancedSettings(symbolIDs);
    }                                               

    private void oscFdpllChannelSourceActionPerformed(ActionEvent evt) {                                                      

    }                                                     

    /**
     * Built as a list so CONFIG_CLOCK_DFLL_USB is included only when the ATDF tree holds a module
     * node named USB. On other devices the dialog shows the rest without it.
     */
    private void dflll_settingsActionPerformed(ActionEvent evt) {                                               
        ArrayList<String> symbolList = new ArrayList<>();
        symbolList.add("CONFIG_CLOCK_DFLL_ENABLE");
        symbolList.add("CONFIG_CLOCK_DFLL_OPMODE");
        symbolList.add("CONFIG_CLOCK_DFLL_ONDEMAND");
        symbolList.add("CONFIG_CLOCK_DFLL_RUNSTDY");
        if(Objects.nonNull(Database.get().getATDFTree().getNode("/avr-tools-device-file/modules/module@[name=\"USB\"]"))){ //USB Module check
            symbolList.add("CONFIG_CLOCK_DFLL_USB");
        }
        symbolList.add("CONFIG_CLOCK_DFLL_WAIT_LOCK");
        symbolList.add("CONFIG_CLOCK_DFLL_BYPASS_COARSE");
        symbolList.add("CONFIG_CLOCK_DFLL_QUICK_LOCK");
        symbolList.add("CONFIG_CLOCK_DFLL_CHILL_CYCLE");
        symbolList.add("CONFIG_CLOCK_DFLL_LLAW");
        symbolList.add("CONFIG_CLOCK_DFLL_STABLE");
        symbolList.add("CONFIG_CLOCK_DFLL_COARSE");
        symbolList.add("CONFIG_CLOCK_DFLL_FINE");
        symbolList.add("CONFIG_CLOCK_DFLL_MUL");
        // toArray with an empty array yields a String[] sized to the list.
        openAdvancedSettings(symbolList.toArray(new String[0]));
    }                                              

    private void dfllAutoCalculateActionPerformed(ActionEvent evt) {                                                  
        // Runs the calculation directly on the thread that delivered the click, with no
        // invokeLater.
        updateDFLLAutoCalculate();
    }                                                 
        

  
    /**
     * Builds the nine symbol IDs for one generator from templates. replace swaps every X, and each
     * template holds exactly one, so num "3" gives GCLK_INST_NUM3, GCLK_3_SRC and on to
     * GCLK_3_FREQ. The string is used verbatim, so callers pass the digits from an action command.
     */
    public String [] getGeneratorSymbols(String num){
        String[] symbolIDs = new String[] {
            "GCLK_INST_NUMX",
            "GCLK_X_RUNSTDBY",
            "GCLK_X_SRC",
            "GCLK_X_OUTPUTENABLE",
            "GCLK_X_OUTPUTOFFVALUE",
            "GCLK_X_DIVSEL",
            "GCLK_X_DIV",
            "GCLK_X_IMPROVE_DUTYCYCLE",
            "GCLK_X_FREQ",
        };
        // "X" marks the generator number in each template ID
        for(int i=0;i<symbolIDs.length;i++){
            symbolIDs[i] = symbolIDs[i].replace("X", num);
        }
        // A fresh array is built on each call, so callers may keep or change it.
        return symbolIDs;
    }
                    
                    
     @Override
    public void destroy() {
    }


    @Override
    public String getContentID()
    {
        return contentID;
    }


    @Override
    public Component getContent()
    {
        // The panel itself is the content handed to the window manager.
        return this;
    }


    @Override
    public String getPrettyName() {
        return prettyName;
    }

    
                    
    /**
     * Widget fields, all created in initComponents; the raw JComboBox types leave their items
     * untyped.
     */
    private JLabel background;
    private JComboBox cpuDiv;
    private JLabel cpuDivLabel;
    private JCheckBox crystalOSC;
    private JButton dfllAutoCalculate;
    private JCheckBox dfllChannelEnable;
    private JCheckBox dfllEnable;
    private JLabel dfllFreq;
    private JLabel dfllMulLabel;
    private JSpinner dfllMultiplier;
    private JComboBox dfllRefClock;
    private JComboBox dflllChannelSource;
    private JButton dflll_settings;
    private JLabel dpll96MFreq;
    private JLabel dpll96MInputFreq;
    private JSpinner dpllDiv;
    private JLabel dpllDivLabel;
    private JSpinner dpllLdrFrac;
    private JSpinner dpllLdrInt;
    private JLabel dpllLdrLabel;
    private JComboBox dpllRefClock;
    private JButton dpll_settings;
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
    /**
     * The gclkGenX fields are shared by every tab and rebound to the selected generator on each
     * switch.
     */
    private JSpinner gclkGenXDiv;
    private JLabel gclkGenXDivLabel;
    private JCheckBox gclkGenXEnable;
    private JLabel gclkGenXFreq;
    private JComboBox gclkGenXSource;
    private JTabbedPane gclkGenXTabPane;
    private JButton gclkGenX_settings;
    private JButton gclkIOConfig;
    private JCheckBox internalOSC8;
    private JComboBox internalOSC8Div;
    private JLabel internalOSC8DivLabel;
    private JLayeredPane jLayeredPane1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JLabel mainFreq;
    private JCheckBox osc32Crystal32KHzEnable;
    private JCheckBox osc32CrystalEnable;
    private JCheckBox osc32High32KHzEnable;
    private JCheckBox osc32HighEnable;
    private JLabel osc32KFreq;
    private JButton osc32K_settings;
    private JButton osc8Settings;
    private JCheckBox oscFdpllChannelEnable;
    private JComboBox oscFdpllChannelSource;
    private JLabel osculp32KFreq;
    private JButton periClockConfig;
    private JLabel xosc32KFreq;
    private JButton xosc32K_settings;
    private JLabel xosc8MFreq;
    private JLabel xoscFreq;
    private JSpinner xoscFrequency;
    private JButton xosc_settings;
}
