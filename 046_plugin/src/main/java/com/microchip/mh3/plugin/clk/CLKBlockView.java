package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_pic32ck_gc_sg.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HIntegerLabel;
import com.microchip.mh3.plugin.commons.model.HLabel;
import com.microchip.mh3.plugin.commons.util.CustomLocale;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Clock Easy View main block View Layer implementation
 */

public class CLKBlockView extends javax.swing.JPanel implements IWindowContent {
    IWindow window;
    /**
     * Identifier returned by getContentID; it is the same fixed string for every instance of this
     * view.
     */
    private final String contentID = "clocksettings";
    /**
     * Display title returned by getPrettyName.
     */
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * ID of the component whose symbols this view edits. The agent and every dialog opened from
     * here get this same ID, so the diagram and its dialogs read and write one symbol set.
     */
    public final String COMPONENT_ID;
    /**
     * Single agent shared by every Binder call, HLabel, HIntegerLabel and symbol listener in this
     * view. It is built before initComponents, because the label constructors there already call
     * agent.getSymbolByID.
     */
    private final DefaultDatabaseAgent agent;

    /**
     * Creates new form BlockView
     *
     * @param manager
     * @param componentID
     */
    public CLKBlockView(Manager manager, String componentID) {
        try {
            // Sets the global UIManager look and feel by class name before any widget exists, so
            // every widget built afterwards uses it. If the class can't be loaded or applied, the
            // exception is only printed and construction continues with the look and feel that was
            // already active.
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.COMPONENT_ID = componentID;
        this.manager = manager;
        // The agent has to exist before initComponents runs, since many labels there are
        // constructed around agent.getSymbolByID lookups.
        this.agent = new DefaultDatabaseAgent(this.COMPONENT_ID);
        // Creates and positions every widget field; all the Binder calls below need these fields
        // to be non-null, so this call must stay ahead of them.
        initComponents();
        
        // Listeners are registered before the first manual recompute, so any later change to a
        // listed symbol keeps the three PLL-derived labels current.
        registerListenersForPLLFreqUpdate();
        // Fills fckrFreqLabel, fpfdFreqLabel and fvcoFreqLabel once, replacing their placeholder
        // text. Passing null is fine because updatePLLFreqLabels never reads its argument.
        updatePLLFreqLabels(null);
        

// DFLL Source Channel settings
        Binder.bind(dfllEnable, "CONFIG_CLOCK_DFLL_ENABLE", agent);

        // DFLL reference-clock mode combo and multiplier spinner; the multiplier symbol is also
        // shown read-only by dfllMulLabel.
        Binder.bind(dfllRefClock, "CONFIG_CLOCK_DFLL_OPMODE", agent);
        Binder.bind(dfllMultiplier, "CONFIG_CLOCK_DFLL_MUL", agent);


        // Under the DFLL heading, the generator selection and enable of peripheral channel 0. Both
        // symbols also trigger updatePLLFreqLabels, which reads GENSEL and CHEN symbols when the
        // PLL takes its reference from a GCLK channel.
        Binder.bind(dflllChannelSource, "GCLK_ID_0_GENSEL", agent);
        Binder.bind(dfllChannelEnable, "GCLK_ID_0_CHEN", agent);

//Main block XOSC fields binding

        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        // Crystal frequency spinner. Its symbol is also one of the PLL-label triggers, so editing
        // it refreshes the PLL input readout.
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
        

//Main block PLL fields binding
        String tabTitle = "PLL0";
        // Only PLL0 appears on this diagram, so the title is a fixed string. Its trailing digits
        // are parsed further down to find the GCLK peripheral channel that can feed the PLL.
        String suffix = HUtils.getSuffixDigits(tabTitle);
        // Each PLL0 ID is built as CONFIG_CLOCK_ plus the title plus a field name, for example
        // CONFIG_CLOCK_PLL0_ENABLE. Changing tabTitle rebinds this whole group, but the PLL
        // divider labels in initComponents use literal PLL0 IDs and would stay where they are.
        Binder.bind(pllEnable, "CONFIG_CLOCK_" + tabTitle + "_ENABLE", agent);
        Binder.bind(pllRefClock, "CONFIG_CLOCK_" + tabTitle + "_REF_CLOCK", agent);
        // Reference divider; updateFpdfFreqLabel and updateFvcoFreqLabel both divide by this
        // value.
        Binder.bind(pllrefdiv, "CONFIG_CLOCK_" + tabTitle + "_PLLREFDIV_REFDIV", agent);
        Binder.bind(plldigitalFilterBWSel, "CONFIG_CLOCK_" + tabTitle + "_BWSEL", agent);
        // Feedback divider; updateFvcoFreqLabel multiplies the reference frequency by it.
        Binder.bind(pllfbdiv, "CONFIG_CLOCK_" + tabTitle + "_PLLFBDIV_FBDIV", agent);
        // Each of the six outputs pairs a post-divider spinner with an output-enable box.
        // fnCheckForComponentStatus empties pllFreqN when the matching pllouten box is unchecked,
        // so each label must stay paired with the box of the same number.
        Binder.bind(pllpostdiv0, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV0", agent);
        Binder.bind(pllouten0, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN0", agent);

        Binder.bind(pllpostdiv1, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV1", agent);
        Binder.bind(pllouten1, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN1", agent);

        Binder.bind(pllpostdiv2, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV2", agent);
        Binder.bind(pllouten2, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN2", agent);

        Binder.bind(pllpostdiv3, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV3", agent);
        Binder.bind(pllouten3, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN3", agent);

        Binder.bind(pllpostdiv4, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV4", agent);
        Binder.bind(pllouten4, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN4", agent);

        Binder.bind(pllpostdiv5, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV5", agent);
        Binder.bind(pllouten5, "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN5", agent);

        //PLL to GCLOCK bindings; the GCLK peripheral channel of PLLn is n + 1
        int index = Integer.parseInt(suffix) + 1;
        // If getSuffixDigits yields "0" for PLL0, index is 1 and these bind GCLK_ID_1_CHEN and
        // GCLK_ID_1_GENSEL, the same channel updatePLLFreqLabels reads. Integer.parseInt throws
        // NumberFormatException if the suffix is not a plain decimal number.
        Binder.bind(plloscFdpllChannelEnable, "GCLK_ID_" + index + "_CHEN", agent);
        Binder.bind(plloscFdpllChannelSource, "GCLK_ID_" + index + "_GENSEL", agent);

//32Khz Oscillator Clock Fields
        Binder.bind(osc32Crystal32KHzEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        // 32 kHz oscillator mode combo. Its selected index decides which of the 32 kHz and 1 kHz
        // frequency labels fnCheckForComponentStatus empties when their value is zero.
        Binder.bind(oscexternal32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN", agent);

//GCLOCK generator 0 fields
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        // Generator 0's enable box is still bound, so it reflects its symbol, but it is disabled,
        // so the user can't switch generator 0 from this view.
        gclkGen0Enable.setEnabled(false);

        // Source combo and divider spinner of generator 0; the divider value is shown separately
        // by gclkGen0DivLabel.
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);

//GCLOCK generator 1 fields
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        // Generator 1 has fixed widgets like generator 0, but its enable box stays editable and
        // also decides whether fnCheckForComponentStatus empties gclkGen1Freq.
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);

//GCLOCK generator x fields
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);

        // GCLK_CYCLE_FORMED is a boolean flag symbol; circularDependencyCheck shows a message
        // whenever it is reported as true.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);
//low power block
        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);


        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);

        // The MCLK divider combo is bound directly to its symbol. A separate listener also copies
        // the divider's digits into mclkCPUDIVLabel through updateDivLabel.
        Binder.bind(mckdiv0, "CONF_MCLK_CLKDIV0", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONF_MCLK_CLKDIV0"), this::updateDivLabel);

        // Called only after every binding and listener is in place.
        agent.refresh();
    }

    /**
     * Registers updatePLLFreqLabels on every symbol that can change the PLL0 reference frequency
     * or its dividers: both PLL reference selectors and their REFDIV and FBDIV, the XOSC and DFLL
     * frequencies, the GENSEL and CHEN of channels 0 and 1, and the sixteen generator frequencies.
     * Each callback recomputes all three derived labels from scratch, so the order in which
     * listeners fire makes no difference to the result.
     */
    private void registerListenersForPLLFreqUpdate() {
        
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_PLL0_REF_CLOCK"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_PLL1_REF_CLOCK"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_XOSC_FREQUENCY"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("DFLL_CLOCK_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLREFDIV_REFDIV"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_PLL1_PLLREFDIV_REFDIV"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLFBDIV_FBDIV"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_PLL1_PLLFBDIV_FBDIV"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_ID_0_GENSEL"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_ID_1_GENSEL"), this::updatePLLFreqLabels);

        agent.addSymbolListener(agent.getSymbolByID("GCLK_ID_0_CHEN"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_ID_1_CHEN"), this::updatePLLFreqLabels);
        
        // Generator frequencies 0 to 15. updatePLLFreqLabels reads GCLK_<sel>_FREQ for whichever
        // generator the channel's GENSEL picks, so a change on any one of them must trigger a
        // refresh.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_0_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_1_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_2_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_3_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_4_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_5_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_6_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_7_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_8_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_9_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_10_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_11_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_12_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_13_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_14_FREQ"), this::updatePLLFreqLabels);
        agent.addSymbolListener(agent.getSymbolByID("GCLK_15_FREQ"), this::updatePLLFreqLabels);

    }


//Booleansymbol used as a flag to check for cyclic dependency
    public void circularDependencyCheck(Symbol symbol) {
        // Symbols of any other type are ignored. The dialog appears on every notification in which
        // the flag is true, not only when it switches from false to true, and showMessageDialog
        // blocks the calling thread until the user dismisses it.
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            if((boolean) bool.getValue()) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
   }
    public void updateDivLabel(Symbol symbol) {
        // Shows the divider chosen in CONF_MCLK_CLKDIV0 as plain digits. The symbol's value is
        // used as an index into its key/value list, and the trailing digits of the selected
        // entry's key, as returned by HUtils.getSuffixDigits, become mclkCPUDIVLabel's text.
        if(symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
             // The ID test keeps this to the MCLK divider even if the same method is registered on
             // other key/value symbols.
             if(symbol.getID().equalsIgnoreCase("CONF_MCLK_CLKDIV0")){
                mclkCPUDIVLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((int) kSym.getValue())).key));
            }
        }
    }
    /**
     * Formatter passed to gclkGenxFreq. It writes the symbol value in Hz but leaves the label
     * empty instead of showing exactly "0 Hz", so a generator with no frequency shows nothing
     * rather than a red zero. Both casts assume a JLabel and a ConfigSymbol; other types throw
     * ClassCastException.
     */
    public void setGCLKFrequency(JComponent jComponent, Symbol symbol) {
        String format = CustomLocale.getNumberFormat().format(((ConfigSymbol)symbol).getValue()) + " Hz";
        if(format.equals("0 Hz")){
            format = "";
        }
        ((JLabel)jComponent).setText(format);
        
    }
    
    // Zero frequencies are shown in red, and cleared when the respective module is disabled
    
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        // Components that are not JLabels are left alone. The text is set before the zero test, so
        // fnCheckForComponentStatus can only replace it with an empty string. Any value other than
        // zero turns the text black again, which undoes an earlier red once the source delivers a
        // frequency. Labels with no branch in fnCheckForComponentStatus, such as mainFreq or
        // rtcFreq, keep a red "0 Hz".
        if (jComponent instanceof JLabel) {
            String format = CustomLocale.getNumberFormat().format(((ConfigSymbol)symbol).getValue()) + " Hz";
            ((JLabel)jComponent).setText(format);
            if(format.equals("0 Hz")){
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus((JLabel) jComponent,format);
            }
            else {
                jComponent.setForeground(Color.BLACK);
            }
        }
    }

    /**
     * Recomputes the PLL0 input frequency and passes it on to the Fpfd and Fvco helpers. The
     * argument is ignored, which is why the constructor can call it with null and why every
     * listener can share it.
     */
    public void updatePLLFreqLabels(Symbol sym) {
        String tabTitle = "PLL0";
        String str = "";
        // PLL0's reference selector is read as an index: 0 takes a GCLK peripheral channel, 1 the
        // XOSC_FREQ symbol, 2 DFLL_CLOCK_FREQ, and any other index gives 0 Hz.
        int selected = (int) ((KeyValueSetSymbol) agent.getSymbolByID("CONFIG_CLOCK_" + tabTitle + "_REF_CLOCK")).getValue();
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        // nID is the peripheral channel that can feed the PLL, the suffix plus one. For PLL0 a
        // suffix of "0" gives channel 1, the same channel the constructor binds to
        // plloscFdpllChannelEnable and plloscFdpllChannelSource.
        int nID = Integer.parseInt(instanceNumber) + 1;
        int freq;
        switch (selected) {
            case 0://GCLK channel
                // A disabled channel feeds nothing, so the input counts as 0 Hz. When the channel
                // is enabled, the GENSEL value is used directly as the generator number: GENSEL 3
                // with GCLK_3_FREQ at 48,000,000 gives freq = 48,000,000.
                if ((boolean) ((BooleanSymbol)agent.getSymbolByID("GCLK_ID_" + nID + "_CHEN")).getValue()) {
                    int sel = (int) ((KeyValueSetSymbol)agent.getSymbolByID("GCLK_ID_" + nID + "_GENSEL")).getValue();
                    freq = ((IntegerSymbol)agent.getSymbolByID("GCLK_" + sel + "_FREQ")).getValue();
                } else {
                    freq = 0;
                }
                break;
            case 1://XOSC
                freq = ((IntegerSymbol)agent.getSymbolByID("XOSC_FREQ")).getValue();
                break;
            case 2://DFLL
                freq = ((IntegerSymbol)agent.getSymbolByID("DFLL_CLOCK_FREQ")).getValue();
                break;
            default:
                freq = 0;
                break;
        }
        // The color test here looks only for exactly "0 Hz"; every nonzero input turns black, and
        // no range check applies at this stage.
        str = CustomLocale.getNumberFormat().format(freq) + " Hz";
        fckrFreqLabel.setText(str);
        if (str.equals("0 Hz")) {
            fckrFreqLabel.setForeground(Color.RED);
        } else {
            fckrFreqLabel.setForeground(Color.BLACK);
        }
        // Both helpers take this same freq, so Fpfd and Fvco never show values from a different
        // reference than fckrFreqLabel.
        updateFpdfFreqLabel(freq, tabTitle);
        updateFvcoFreqLabel(freq, tabTitle);
    }

    private void updateFpdfFreqLabel(int freq, String tabTitle) {
        // Phase-detector frequency: the reference divided by REFDIV in int arithmetic and only
        // then widened to long, so any remainder is dropped. For example 12,000,000 Hz with REFDIV
        // 5 gives 2,400,000 Hz, which is below 4 MHz and turns the label red. REFDIV must be
        // nonzero, since integer division by zero throws ArithmeticException.
        int div = ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_" + tabTitle + "_PLLREFDIV_REFDIV")).getValue();
        long fpdfFreq = freq / div;

        String str = CustomLocale.getNumberFormat().format(fpdfFreq) + " Hz";
        fpfdFreqLabel.setText(str);

        // Inclusive 4 MHz to 60 MHz window, the same limits printed in jLabel1; a value exactly on
        // either bound stays black.
        if (fpdfFreq >= 4000000 && fpdfFreq <= 60000000) {
            fpfdFreqLabel.setForeground(Color.BLACK);
        } else {
            fpfdFreqLabel.setForeground(Color.RED);
        }
    }

    private void updateFvcoFreqLabel(long freq, String tabTitle) {
        int refDiv = ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_" + tabTitle + "_PLLREFDIV_REFDIV")).getValue();
        int fbDiv = ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_" + tabTitle + "_PLLFBDIV_FBDIV")).getValue();
        // freq is a long, so freq * fbDiv is computed in long: 48,000,000 × 100 = 4,800,000,000
        // fits there although it would overflow an int. Dividing last means only one truncation.
        // Example: 12,000,000 Hz, FBDIV 100, REFDIV 1 gives 1,200,000,000 Hz, inside the window,
        // so the text is black. REFDIV 0 would throw ArithmeticException.
        long fvcoFreq = freq * fbDiv / refDiv;

        String str = CustomLocale.getNumberFormat().format(fvcoFreq) + " Hz";
        fvcoFreqLabel.setText(str);                
        // Inclusive 800 MHz to 1600 MHz window matching the Fvco line of jLabel1.
        if (fvcoFreq >= 800000000l && fvcoFreq <= 1600000000l) {
            fvcoFreqLabel.setForeground(Color.BLACK);
        } else {
            fvcoFreqLabel.setForeground(Color.RED);
        }
    }
    
    /**
     * Formatter for the six PLL output labels. The value is formatted in Hz, then the " Hz" suffix
     * is stripped and CustomLocale.getFormattedLong parses the text back into a number, so the
     * range test works on the same value the user sees.
     */
    public void setPLLFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String format = CustomLocale.getNumberFormat().format(((ConfigSymbol)symbol).getValue()) + " Hz";
            ((JLabel)jComponent).setText(format);
            long freq = CustomLocale.getFormattedLong(format.replace(" Hz", ""));
            // Inclusive 12.7 MHz to 1600 MHz window, the PLLx_y line of jLabel1. Values outside
            // it, zero included, turn red and go to fnCheckForComponentStatus, which empties the
            // label if that output's enable box is unchecked.
            if(freq>=12700000l && freq<=1600000000l) {
                 jComponent.setForeground(Color.BLACK);
            } else {
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus((JLabel) jComponent,format);
            }  
        }
    }
    
    /**
     * Decides whether a zero or out-of-range frequency label should be emptied because its source
     * is off. The branches are tested from top to bottom and only the first match runs. Every
     * branch sets empty text, and a label that matches no branch keeps its text and red color.
     * Labels are matched with equals, which for Swing components is identity, so the argument must
     * be one of these exact field instances.
     */
    public void fnCheckForComponentStatus(JLabel jlabel, String stFrequency)
    {
        // Generator 1 and the tabbed generator label are emptied only when their enable box is
        // unchecked; gclkGen0Freq has no branch and always keeps its text.
        if(jlabel.equals(gclkGen1Freq) && !gclkGen1Enable.isSelected())
        {
            jlabel.setText("");
        }
        else if(jlabel.equals(gclkGenXFreq) && !gclkGenXEnable.isSelected())
        {
            jlabel.setText("");
        }
        else if(jlabel.equals(dfllFreq) && !dfllEnable.isSelected())
        {
            jlabel.setText("");
        } else if(jlabel.equals(xoscFreq) && !crystalOSC.isSelected()){
             jlabel.setText("");
        } else if(jlabel.equals(osculp1k_freq) && oscexternal32KHzOSCMode.getSelectedIndex()==0){
            jlabel.setText("");
        } else if(jlabel.equals(osculp1k_freq) && oscexternal32KHzOSCMode.getSelectedIndex()==1){
            jlabel.setText("");
        } else if(jlabel.equals(osculp32k_freq) && oscexternal32KHzOSCMode.getSelectedIndex()==0){
            jlabel.setText("");
        } else if(jlabel.equals(osculp32k_freq) && oscexternal32KHzOSCMode.getSelectedIndex()==1 && !osc32Crystal32KHzEnable.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(osc32k_freq) && oscexternal32KHzOSCMode.getSelectedIndex()==1 && !osc32Crystal32KHzEnable.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(osc1k_freq) && !osc32Crystal32KHzEnable.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(osc1k_freq) && osc32Crystal32KHzEnable.isSelected() && oscexternal32KHzOSCMode.getSelectedIndex()==0){
            jlabel.setText("");
        } else if(jlabel.equals(pllFreq0) && !pllouten0.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(pllFreq1) && !pllouten1.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(pllFreq2) && !pllouten2.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(pllFreq3) && !pllouten3.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(pllFreq4) && !pllouten4.isSelected()){
            jlabel.setText("");
        } else if(jlabel.equals(pllFreq5) && !pllouten5.isSelected()){
            jlabel.setText("");
        }
        
    }

   

    /**
     * Get the raw value of the symbol and format it with locale appropriate decimal separation.
     *
     * @param jLabel the jLabel to set the formatted text
     * @param symbol the symbol to get string from
     */
    public void getFrequencyFormat(JLabel jLabel, Symbol symbol) {
        // Unlike setFrequencyFormat, this sets neither a color nor empty text. The symbol must be
        // a ConfigSymbol or the cast throws ClassCastException.
        jLabel.setText(CustomLocale.getNumberFormat().format(((ConfigSymbol) symbol).getValue()) + " Hz");
    }

    private void openAdvancedSettings(String[] symbolIDs) {
        // Everything is posted with EventQueue.invokeLater, so this returns at once and the lookup
        // and dialog run later on the event dispatch thread. An exception thrown there never
        // reaches the caller.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Symbol[] symbols = new Symbol[symbolIDs.length];

                // Every ID is resolved before any dialog is built. The first ID the agent can't
                // find aborts the dialog with a NullPointerException naming it, so a mistyped ID
                // in any caller's list shows up here.
                for (int i = 0; i < symbols.length; i++) {
                    symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                    if (symbols[i] == null) {
                        throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
                    }
                }

                // Created with no owner frame and then centred on this panel. The symbols array
                // keeps the caller's order, so the lists built by the gear-button handlers decide
                // the order in which the dialog receives the symbols.
                SettingsDialog dialog = new SettingsDialog(null, true, symbols, COMPONENT_ID);
                dialog.setTitle("Advanced Settings");
                // The dialog keeps the size it opens with; the user can't resize it.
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
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        xoscFrequency = new javax.swing.JSpinner();
        crystalOSC = new javax.swing.JCheckBox();
        externalOSCMode = new javax.swing.JComboBox<>();
        // Frequency labels are built around their symbol, the shared agent and a formatter method
        // reference. Most use setFrequencyFormat, the PLL outputs use setPLLFrequencyFormat and
        // gclkGenxFreq uses setGCLKFrequency, which is how each label gets its zero and range
        // rules.
        xoscFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("XOSC_FREQ"), agent, this::setFrequencyFormat);
        dflllChannelSource = new javax.swing.JComboBox<>();
        dfllRefClock = new javax.swing.JComboBox<>();
        dflll_settings = new javax.swing.JButton();
        dfllEnable = new javax.swing.JCheckBox();
        // HIntegerLabel takes an IntegerSymbol and no formatter; this one shows the DFLL
        // multiplier next to the spinner bound to the same symbol.
        dfllMulLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"), agent);
        dfllFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("DFLL_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        dfllMultiplier = new javax.swing.JSpinner();
        pllEnable = new javax.swing.JCheckBox();
        xosc_settings = new javax.swing.JButton();
        pll_settings = new javax.swing.JButton();
        osc32CFDEnable = new javax.swing.JCheckBox();
        osc32Crystal32KHzEnable = new javax.swing.JCheckBox();
        oscexternal32KHzOSCMode = new javax.swing.JComboBox<>();
        xosc32K_settings = new javax.swing.JButton();
        osc1k_freq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("XOSC1K_FREQ"), agent, this::setFrequencyFormat);
        osc32k_freq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("XOSC32K_FREQ"), agent, this::setFrequencyFormat);
        osculp1k_freq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("OSCULP1K_FREQ"), agent, this::setFrequencyFormat);
        osculp32k_freq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        plloscFdpllChannelEnable = new javax.swing.JCheckBox();
        plloscFdpllChannelSource = new javax.swing.JComboBox<>();
        gclkGen0Enable = new javax.swing.JCheckBox();
        gclkGen0Source = new javax.swing.JComboBox<>();
        gclkGen0Div = new javax.swing.JSpinner();
        // Divider readouts for generators 0, 1 and 2. The generator 2 label is later switched to
        // whichever generator tab is selected.
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);
        gclkGen0_settings = new javax.swing.JButton();
        gclkGen0Freq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new javax.swing.JCheckBox();
        gclkGen1Source = new javax.swing.JComboBox<>();
        gclkGen1Div = new javax.swing.JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1_settings = new javax.swing.JButton();
        gclkGenXEnable = new javax.swing.JCheckBox();
        gclkGenXSource = new javax.swing.JComboBox<>();
        gclkGenXDiv = new javax.swing.JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"), agent);
        gclkGenX_settings = new javax.swing.JButton();
        mckdiv0 = new javax.swing.JComboBox<>();
        // Output-side frequency readouts for CPU, watchdog, EIC and RTC; fnCheckForComponentStatus
        // never empties any of them.
        mainFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        wdtFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        // eicFreq reads the same OSCULP32K_FREQ symbol as osculp32k_freq, but without a branch in
        // fnCheckForComponentStatus it keeps a red zero instead of being emptied.
        eicFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        rtcClockSource = new javax.swing.JComboBox<>();
        rtcFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        periClockConfig = new javax.swing.JButton();
        gclkIOConfig = new javax.swing.JButton();
        dfllChannelEnable = new javax.swing.JCheckBox();
        pllRefClock = new javax.swing.JComboBox<>();
        pllrefdiv = new javax.swing.JSpinner();
        plldigitalFilterBWSel = new javax.swing.JComboBox<>();
        pllfbdiv = new javax.swing.JSpinner();
        pllpostdiv0 = new javax.swing.JSpinner();
        pllouten0 = new javax.swing.JCheckBox();
        pllpostdiv1 = new javax.swing.JSpinner();
        pllouten1 = new javax.swing.JCheckBox();
        pllpostdiv2 = new javax.swing.JSpinner();
        pllouten2 = new javax.swing.JCheckBox();
        pllpostdiv3 = new javax.swing.JSpinner();
        pllpostdiv4 = new javax.swing.JSpinner();
        pllpostdiv5 = new javax.swing.JSpinner();
        pllouten3 = new javax.swing.JCheckBox();
        pllouten4 = new javax.swing.JCheckBox();
        pllouten5 = new javax.swing.JCheckBox();
        // The six PLL output labels read PLL0_CLOCK_FREQ0 to PLL0_CLOCK_FREQ5, literal PLL0 IDs
        // that don't follow the constructor's tabTitle.
        pllFreq0 = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("PLL0_CLOCK_FREQ0"), agent, this::setPLLFrequencyFormat);
        pllFreq1 = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("PLL0_CLOCK_FREQ1"), agent, this::setPLLFrequencyFormat);
        pllFreq2 = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("PLL0_CLOCK_FREQ2"), agent, this::setPLLFrequencyFormat);
        pllFreq3 = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("PLL0_CLOCK_FREQ3"), agent, this::setPLLFrequencyFormat);
        pllFreq4 = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("PLL0_CLOCK_FREQ4"), agent, this::setPLLFrequencyFormat);
        pllFreq5 = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("PLL0_CLOCK_FREQ5"), agent, this::setPLLFrequencyFormat);
        gclkTabbedPane = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel13 = new javax.swing.JPanel();
        // gclkGenXFreq (capital X) is fixed on GCLK_2_FREQ with setFrequencyFormat and lives
        // inside the GCLK 11 tab panel. gclkGenxFreq (lower-case x), built further down, is the
        // label the tab handler switches between generators; the two names differ only in that
        // letter.
        gclkGenXFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("GCLK_2_FREQ"), agent, this::setFrequencyFormat);
        // PLL0 divider readouts built from literal PLL0 IDs, mirroring the REFDIV, FBDIV and
        // POSTDIV spinners bound in the constructor.
        pllrefdivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLREFDIV_REFDIV"), agent);
        pllFBDivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLFBDIV_FBDIV"), agent);
        pllPostDivLabel0 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLPOSTDIV_POSTDIV0"), agent);
        pllPostDivLabel1 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLPOSTDIV_POSTDIV1"), agent);
        pllPostDivLabel2 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLPOSTDIV_POSTDIV2"), agent);
        pllPostDivLabel3 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLPOSTDIV_POSTDIV3"), agent);
        pllPostDivLabel4 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLPOSTDIV_POSTDIV4"), agent);
        pllPostDivLabel5 = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_PLL0_PLLPOSTDIV_POSTDIV5"), agent);
        // Plain labels with no symbol: mclkCPUDIVLabel is written by updateDivLabel, and the next
        // three by updatePLLFreqLabels and its two helpers.
        mclkCPUDIVLabel = new javax.swing.JLabel();
        fckrFreqLabel = new javax.swing.JLabel();
        fpfdFreqLabel = new javax.swing.JLabel();
        fvcoFreqLabel = new javax.swing.JLabel();
        // Starts on GCLK_2_FREQ to match the first tab; gclkTabbedPaneStateChanged calls
        // Binder.switchSymbol on it with setGCLKFrequency whenever the tab changes.
        gclkGenxFreq = new HLabel<ConfigSymbol>((ConfigSymbol) agent.getSymbolByID("GCLK_2_FREQ"), agent, this::setGCLKFrequency);
        jLabel1 = new javax.swing.JLabel();
        background = new javax.swing.JLabel();
        // Combo created and placed but given zero size and disabled, so it takes no space and no
        // input.
        dfllhiddenOperationMode = new javax.swing.JComboBox<>();

        setBackground(new java.awt.Color(255, 255, 255));
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The panel and scroll pane prefer 1460 pixels of width while the layered pane below
        // prefers 1600, so at preferred size the right edge is reached by scrolling or by dragging
        // the background.
        setPreferredSize(new java.awt.Dimension(1460, 1300));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setForeground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1460, 1300));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        // JLayeredPane has no layout manager by default, so every child below gets explicit
        // setBounds coordinates that line up with the diagram image.
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1600, 1300));

        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(350, 87, 120, 20);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        // Action listeners forward to handler methods further down, several of which have empty
        // bodies; state changes reach the symbols through the Binder calls in the constructor
        // instead.
        crystalOSC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                crystalOSCActionPerformed(evt);
            }
        });
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(617, 64, 21, 21);

        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(650, 120, 120, 20);

        xoscFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        xoscFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        xoscFreq.setText("xoscFreq");
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(780, 80, 90, 20);

        jLayeredPane1.add(dflllChannelSource);
        dflllChannelSource.setBounds(290, 220, 80, 20);

        dfllRefClock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllRefClockActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllRefClock);
        dfllRefClock.setBounds(490, 260, 240, 20);

        // The gear icon is loaded from the classpath at this path; getResource returns null for a
        // missing resource, and ImageIcon fails on a null URL, so the image must ship with the
        // class.
        dflll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dflll_settings.setBorderPainted(false);
        dflll_settings.setContentAreaFilled(false);
        dflll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dflll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dflll_settings);
        dflll_settings.setBounds(750, 330, 20, 20);

        dfllEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        dfllEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(750, 180, 21, 21);

        dfllMulLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        // White text so the value reads over the dark shapes of the background image rather than
        // over the white panel.
        dfllMulLabel.setForeground(new java.awt.Color(255, 255, 255));
        dfllMulLabel.setText("1");
        dfllMulLabel.setToolTipText("");
        jLayeredPane1.add(dfllMulLabel);
        dfllMulLabel.setBounds(630, 290, 60, 30);

        dfllFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        dfllFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        dfllFreq.setText("dfllfreq");
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(780, 230, 90, 30);

        jLayeredPane1.add(dfllMultiplier);
        dfllMultiplier.setBounds(590, 333, 110, 20);

        pllEnable.setBackground(new java.awt.Color(255, 255, 255));
        pllEnable.setOpaque(false);
        pllEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllEnable);
        pllEnable.setBounds(750, 390, 21, 21);

        xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(617, 110, 20, 20);

        pll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        pll_settings.setBorderPainted(false);
        pll_settings.setContentAreaFilled(false);
        pll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pll_settings);
        pll_settings.setBounds(740, 900, 30, 25);

        osc32CFDEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CFDEnable.setOpaque(false);
        jLayeredPane1.add(osc32CFDEnable);
        osc32CFDEnable.setBounds(730, 1070, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(513, 1140, 21, 21);

        oscexternal32KHzOSCMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                oscexternal32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(oscexternal32KHzOSCMode);
        oscexternal32KHzOSCMode.setBounds(650, 1180, 110, 20);

        xosc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(510, 1190, 30, 25);

        osc1k_freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osc1k_freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        osc1k_freq.setText("osc1k_freq");
        jLayeredPane1.add(osc1k_freq);
        osc1k_freq.setBounds(780, 1210, 90, 20);

        osc32k_freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osc32k_freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        osc32k_freq.setText("osc32k_freq");
        jLayeredPane1.add(osc32k_freq);
        osc32k_freq.setBounds(780, 1140, 90, 20);

        osculp1k_freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osculp1k_freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        osculp1k_freq.setText("osculp1k_freq");
        jLayeredPane1.add(osculp1k_freq);
        osculp1k_freq.setBounds(771, 1010, 100, 20);

        osculp32k_freq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        osculp32k_freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        osculp32k_freq.setText("osculp32k_freq");
        jLayeredPane1.add(osculp32k_freq);
        osculp32k_freq.setBounds(770, 1060, 100, 20);

        plloscFdpllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        plloscFdpllChannelEnable.setContentAreaFilled(false);
        plloscFdpllChannelEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plloscFdpllChannelEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(plloscFdpllChannelEnable);
        plloscFdpllChannelEnable.setBounds(110, 710, 21, 21);

        jLayeredPane1.add(plloscFdpllChannelSource);
        plloscFdpllChannelSource.setBounds(10, 710, 80, 20);

        gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(1070, 10, 21, 21);

        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(950, 340, 90, 20);

        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(1000, 250, 80, 20);

        gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGen0DivLabel.setText("2");
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(1033, 187, 35, 20);

        gclkGen0_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Each generator gear button carries its generator number as action command, but the
        // handlers below use fixed numbers or the selected tab title instead.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(1060, 340, 30, 25);

        gclkGen0Freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gclkGen0Freq.setText("gclkGen0Freq");
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(1100, 200, 80, 20);

        gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        gclkGen1Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1EnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(1070, 410, 21, 21);

        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(940, 740, 90, 20);

        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(1000, 650, 80, 20);

        gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGen1DivLabel.setText("2");
        gclkGen1DivLabel.setToolTipText("");
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(1033, 588, 35, 20);

        gclkGen1Freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(1098, 603, 80, 30);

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
        gclkGen1_settings.setBounds(1060, 740, 30, 25);

        gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        // Unlike the other enable boxes this one uses a ChangeListener, which Swing fires on any
        // button model change such as rollover or press, not only on selection.
        gclkGenXEnable.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkGenXEnableStateChanged(evt);
            }
        });
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(1070, 800, 20, 20);

        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(940, 1150, 90, 20);

        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(1000, 1080, 80, 20);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGenXDivLabel.setText("1");
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(1030, 1016, 40, 30);

        gclkGenX_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(1060, 1150, 30, 25);

        jLayeredPane1.add(mckdiv0);
        mckdiv0.setBounds(1280, 90, 90, 20);

        mainFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1410, 70, 90, 20);

        wdtFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        wdtFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1390, 540, 100, 20);

        eicFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        eicFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(eicFreq);
        eicFreq.setBounds(1408, 500, 85, 20);

        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1310, 750, 140, 20);

        rtcFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        rtcFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1410, 640, 90, 20);

        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1288, 390, 118, 50);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1250, 880, 145, 30);

        dfllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(dfllChannelEnable);
        dfllChannelEnable.setBounds(382, 220, 21, 21);

        // Combo items are placeholders; the entries shown at run time depend on the Binder call in
        // the constructor.
        pllRefClock.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jLayeredPane1.add(pllRefClock);
        pllRefClock.setBounds(200, 770, 80, 20);

        jLayeredPane1.add(pllrefdiv);
        pllrefdiv.setBounds(280, 610, 80, 20);

        plldigitalFilterBWSel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jLayeredPane1.add(plldigitalFilterBWSel);
        plldigitalFilterBWSel.setBounds(450, 610, 80, 20);

        jLayeredPane1.add(pllfbdiv);
        pllfbdiv.setBounds(450, 780, 80, 20);

        jLayeredPane1.add(pllpostdiv0);
        pllpostdiv0.setBounds(650, 440, 70, 20);

        pllouten0.setContentAreaFilled(false);
        pllouten0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllouten0ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllouten0);
        pllouten0.setBounds(743, 440, 20, 20);

        jLayeredPane1.add(pllpostdiv1);
        pllpostdiv1.setBounds(650, 520, 70, 20);

        pllouten1.setContentAreaFilled(false);
        pllouten1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllouten1ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllouten1);
        pllouten1.setBounds(743, 520, 20, 20);

        jLayeredPane1.add(pllpostdiv2);
        pllpostdiv2.setBounds(650, 600, 70, 20);

        pllouten2.setContentAreaFilled(false);
        pllouten2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllouten2ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllouten2);
        pllouten2.setBounds(741, 602, 20, 20);

        jLayeredPane1.add(pllpostdiv3);
        pllpostdiv3.setBounds(650, 680, 70, 20);

        jLayeredPane1.add(pllpostdiv4);
        pllpostdiv4.setBounds(650, 760, 70, 20);

        jLayeredPane1.add(pllpostdiv5);
        pllpostdiv5.setBounds(650, 830, 70, 20);

        pllouten3.setContentAreaFilled(false);
        pllouten3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllouten3ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllouten3);
        pllouten3.setBounds(741, 683, 20, 20);

        pllouten4.setContentAreaFilled(false);
        pllouten4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllouten4ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllouten4);
        pllouten4.setBounds(742, 760, 20, 20);

        pllouten5.setContentAreaFilled(false);
        pllouten5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllouten5ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllouten5);
        pllouten5.setBounds(742, 833, 20, 20);

        pllFreq0.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pllFreq0.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFreq0.setText("dfllfreq");
        jLayeredPane1.add(pllFreq0);
        pllFreq0.setBounds(780, 490, 90, 30);

        pllFreq1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pllFreq1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFreq1.setText("dfllfreq");
        jLayeredPane1.add(pllFreq1);
        pllFreq1.setBounds(780, 570, 90, 30);

        pllFreq2.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pllFreq2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFreq2.setText("dfllfreq");
        jLayeredPane1.add(pllFreq2);
        pllFreq2.setBounds(780, 650, 90, 30);

        pllFreq3.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pllFreq3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFreq3.setText("dfllfreq");
        jLayeredPane1.add(pllFreq3);
        pllFreq3.setBounds(780, 730, 90, 30);

        pllFreq4.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pllFreq4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFreq4.setText("dfllfreq");
        jLayeredPane1.add(pllFreq4);
        pllFreq4.setBounds(780, 810, 90, 30);

        pllFreq5.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        pllFreq5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFreq5.setText("dfllfreq");
        jLayeredPane1.add(pllFreq5);
        pllFreq5.setBounds(780, 880, 90, 30);

        // The tabs sit on the right and, apart from the last one, hold only empty panels; what
        // matters is the title, whose trailing digits give the generator number. Because the
        // change listener is added before the first addTab, inserting "GCLK 2" selects it and runs
        // gclkTabbedPaneStateChanged during construction.
        gclkTabbedPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkTabbedPane.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        gclkTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkTabbedPaneStateChanged(evt);
            }
        });
        // Titles "GCLK 2" to "GCLK 11" map to generators 2 to 11. Any new title needs a numeric
        // suffix, or Integer.parseInt fails in both the tab handler and the gear-button handler.
        gclkTabbedPane.addTab("GCLK 2", jPanel3);
        gclkTabbedPane.addTab("GCLK 3", jPanel4);
        gclkTabbedPane.addTab("GCLK 4", jPanel6);
        gclkTabbedPane.addTab("GCLK 5", jPanel7);
        gclkTabbedPane.addTab("GCLK 6", jPanel8);
        gclkTabbedPane.addTab("GCLK 7", jPanel9);
        gclkTabbedPane.addTab("GCLK 8", jPanel10);
        gclkTabbedPane.addTab("GCLK 9", jPanel11);
        gclkTabbedPane.addTab("GCLK 10", jPanel12);

        gclkGenXFreq.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jPanel13.add(gclkGenXFreq);

        // The last tab's panel is the only one holding a component, the fixed GCLK_2_FREQ label.
        gclkTabbedPane.addTab("GCLK 11", jPanel13);

        jLayeredPane1.add(gclkTabbedPane);
        // A narrow 50-pixel strip, so only the vertical tab titles show next to the shared
        // generator widgets.
        gclkTabbedPane.setBounds(1093, 782, 50, 220);

        pllrefdivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllrefdivLabel.setForeground(new java.awt.Color(255, 255, 255));
        pllrefdivLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllrefdivLabel.setText("1");
        pllrefdivLabel.setToolTipText("");
        jLayeredPane1.add(pllrefdivLabel);
        pllrefdivLabel.setBounds(312, 668, 27, 30);

        pllFBDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllFBDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        pllFBDivLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllFBDivLabel.setText("1");
        pllFBDivLabel.setToolTipText("");
        jLayeredPane1.add(pllFBDivLabel);
        pllFBDivLabel.setBounds(470, 720, 40, 30);

        pllPostDivLabel0.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllPostDivLabel0.setForeground(new java.awt.Color(255, 255, 255));
        pllPostDivLabel0.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllPostDivLabel0.setText("1");
        pllPostDivLabel0.setToolTipText("");
        jLayeredPane1.add(pllPostDivLabel0);
        pllPostDivLabel0.setBounds(675, 470, 30, 30);

        pllPostDivLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllPostDivLabel1.setForeground(new java.awt.Color(255, 255, 255));
        pllPostDivLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllPostDivLabel1.setText("1");
        pllPostDivLabel1.setToolTipText("");
        jLayeredPane1.add(pllPostDivLabel1);
        pllPostDivLabel1.setBounds(675, 548, 30, 30);

        pllPostDivLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllPostDivLabel2.setForeground(new java.awt.Color(255, 255, 255));
        pllPostDivLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllPostDivLabel2.setText("1");
        pllPostDivLabel2.setToolTipText("");
        jLayeredPane1.add(pllPostDivLabel2);
        pllPostDivLabel2.setBounds(675, 633, 30, 30);

        pllPostDivLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllPostDivLabel3.setForeground(new java.awt.Color(255, 255, 255));
        pllPostDivLabel3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllPostDivLabel3.setText("1");
        pllPostDivLabel3.setToolTipText("");
        jLayeredPane1.add(pllPostDivLabel3);
        pllPostDivLabel3.setBounds(675, 713, 30, 30);

        pllPostDivLabel4.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllPostDivLabel4.setForeground(new java.awt.Color(255, 255, 255));
        pllPostDivLabel4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllPostDivLabel4.setText("1");
        pllPostDivLabel4.setToolTipText("");
        jLayeredPane1.add(pllPostDivLabel4);
        pllPostDivLabel4.setBounds(675, 790, 30, 30);

        pllPostDivLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        pllPostDivLabel5.setForeground(new java.awt.Color(255, 255, 255));
        pllPostDivLabel5.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllPostDivLabel5.setText("1");
        pllPostDivLabel5.setToolTipText("");
        jLayeredPane1.add(pllPostDivLabel5);
        pllPostDivLabel5.setBounds(675, 863, 30, 30);

        mclkCPUDIVLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        mclkCPUDIVLabel.setForeground(new java.awt.Color(255, 255, 255));
        mclkCPUDIVLabel.setText("1");
        jLayeredPane1.add(mclkCPUDIVLabel);
        mclkCPUDIVLabel.setBounds(1320, 50, 40, 20);

        fckrFreqLabel.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        fckrFreqLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text, replaced in the constructor by the first updatePLLFreqLabels call.
        fckrFreqLabel.setText("jLabel1");
        jLayeredPane1.add(fckrFreqLabel);
        fckrFreqLabel.setBounds(230, 670, 70, 10);

        fpfdFreqLabel.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        fpfdFreqLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fpfdFreqLabel.setText("jLabel1");
        jLayeredPane1.add(fpfdFreqLabel);
        fpfdFreqLabel.setBounds(340, 670, 60, 11);

        fvcoFreqLabel.setFont(new java.awt.Font("Tahoma", 0, 9)); // NOI18N
        fvcoFreqLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fvcoFreqLabel.setText("jLabel1");
        jLayeredPane1.add(fvcoFreqLabel);
        fvcoFreqLabel.setBounds(570, 670, 70, 11);

        gclkGenxFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gclkGenxFreq.setText("gclk2_freq");
        jLayeredPane1.add(gclkGenxFreq);
        gclkGenxFreq.setBounds(1098, 1040, 80, 30);

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Static legend whose three ranges are the ones coded in updateFpdfFreqLabel,
        // updateFvcoFreqLabel and setPLLFrequencyFormat; changing a limit in the code leaves this
        // text as it is, so both need editing together.
        jLabel1.setText("<html><center>4 MHz &le; <b>Fpfd</b> &le; 60 MHz</center><center>800 MHz &le; <b>Fvco</b> &le; 1600 MHz</center><center>12.7 MHz &le; <b>PLLx_y</b> &le; 1600 MHz </center></html>");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(190, 390, 220, 70);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/PIC32CK_SG_GC.jpg"))); // NOI18N
        background.setPreferredSize(new java.awt.Dimension(1460, 1200));
        // Press, drag and release on the background scroll the view; the three handlers share the
        // two drag fields declared near them.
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
        // Added after the visible widgets, the background gets a higher index in the default layer
        // and is therefore painted beneath them; mouse events reach it only where no widget covers
        // it.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1600, 1250);
        background.getAccessibleContext().setAccessibleDescription("");

        // The hidden combo is added after the background, but with zero bounds it never paints
        // over the diagram.
        dfllhiddenOperationMode.setEnabled(false);
        jLayeredPane1.add(dfllhiddenOperationMode);
        dfllhiddenOperationMode.setBounds(30, 670, 0, 0);

        // The layered pane is the scroll pane's view, so moving the viewport position scrolls the
        // whole diagram and its widgets together.
        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed
        // Deferred to the event dispatch thread like the settings dialogs. The closing listener is
        // attached before setVisible, so destroy runs when the user closes the window with its
        // close control.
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
    }//GEN-LAST:event_periClockConfigActionPerformed

    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkIOConfigActionPerformed
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the peripheral clock dialog: built with this component's ID,
                // centred on the panel, with destroy called when the window is closed.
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
    }//GEN-LAST:event_gclkIOConfigActionPerformed

    private void xosc_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xosc_settingsActionPerformed
        // Ten XOSC symbol IDs in the order the dialog receives them; every one must exist in this
        // component or openAdvancedSettings aborts with a NullPointerException naming it.
        String[] symbolIDs = new String[]{"CONFIG_CLOCK_XOSC_ENABLE", "CONFIG_CLOCK_XOSC_AGC_ENABLE",
            "CONFIG_CLOCK_XOSC_SWBEN", "XOSC_OSCILLATOR_MODE", "CONFIG_CLOCK_XOSC_FREQUENCY",
            "CONFIG_CLOCK_XOSC_ONDEMAND", "CONFIG_CLOCK_XOSC_STARTUP", "CONFIG_CLOCK_XOSC_CFDEN",
            "CONFIG_CLOCK_XOSC_CFDPRESC", "CONFIG_CLOCK_XOSC_USBHSDIV"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc_settingsActionPerformed

    private void pll_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pll_settingsActionPerformed
        String tabTitle = "PLL0";
        // Twenty IDs built from the PLL0 title: six general fields, the two FRACDIV fields that
        // have no widget on the diagram, then a post-divider and output-enable pair for each of
        // the six outputs.
        String[] symbolIDs = new String[]{"CONFIG_CLOCK_" + tabTitle + "_ENABLE", "CONFIG_CLOCK_" + tabTitle + "_ONDEMAND",
            "CONFIG_CLOCK_" + tabTitle + "_BWSEL", "CONFIG_CLOCK_" + tabTitle + "_REF_CLOCK", "CONFIG_CLOCK_" + tabTitle + "_PLLFBDIV_FBDIV",
            "CONFIG_CLOCK_" + tabTitle + "_PLLREFDIV_REFDIV",
            "CONFIG_CLOCK_" + tabTitle + "_FRACDIV_INTDIV", "CONFIG_CLOCK_" + tabTitle + "_FRACDIV_REMDIV",
            "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV0", "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN0",
            "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV1", "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN1",
            "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV2", "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN2",
            "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV3", "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN3",
            "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV4", "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN4",
            "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_POSTDIV5", "CONFIG_CLOCK_" + tabTitle + "_PLLPOSTDIV_OUTEN5"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_pll_settingsActionPerformed

    private void xosc32K_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xosc32K_settingsActionPerformed
        // Twelve 32 kHz oscillator IDs; CONFIG_CLOCK_RTC_SRC is also bound to rtcClockSource on
        // the diagram, so either place changes the same symbol.
        String[] symbolIDs = new String[]{"CONF_CLOCK_XOSC32K_ENABLE", "XOSC32K_OSCILLATOR_MODE",
            "XOSC32K_FREQ_IN", "XOSC32K_ONDEMAND", "XOSC32K_CGM", "XOSC32K_ENSL", "XOSC32K_BOOST",
            "XOSC32K_STARTUP", "CONFIG_CLOCK_RTC_SRC", "XOSC32K_CFDEN", "XOSC32K_CFDPRESC",
            "XOSC32K_SWBACK"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc32K_settingsActionPerformed

    private void gclkGen0_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen0_settingsActionPerformed
        // Generator 0 always gets the full eleven-entry list, since only generators 8 to 11 use
        // the shorter one.
        openAdvancedSettings(getGeneratorSymbols("0"));
    }//GEN-LAST:event_gclkGen0_settingsActionPerformed

    private void gclkGen1_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen1_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols("1"));
    }//GEN-LAST:event_gclkGen1_settingsActionPerformed

    private void gclkGenX_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGenX_settingsActionPerformed
        // The generator number comes from the selected tab's title, so the dialog opens for the
        // same generator the shared X widgets are bound to; tabs 8 to 11 get the shorter symbol
        // list.
        String tabTitle = (String) gclkTabbedPane.getTitleAt(gclkTabbedPane.getSelectedIndex());
        String suffix = HUtils.getSuffixDigits(tabTitle);
        openAdvancedSettings(getGeneratorSymbols(suffix));
    }//GEN-LAST:event_gclkGenX_settingsActionPerformed

    private void oscexternal32KHzOSCModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_oscexternal32KHzOSCModeActionPerformed
    }//GEN-LAST:event_oscexternal32KHzOSCModeActionPerformed

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        // Clearing both points ends the drag; a later drag event without a new press leaves the
        // view where it is.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        this.setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased
    /**
     * Screen point and viewport position captured when the background is pressed; both stay null
     * outside a drag.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are used, not coordinates inside the background, so the reference
        // point doesn't move as the view scrolls under the cursor.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            // The view moves opposite to the mouse so the diagram follows the cursor. Example:
            // start view (100, 50), press at screen (400, 300), mouse now at (380, 320) gives x =
            // 100 + 400 − 380 = 120 and y = 50 + 300 − 320 = 30.
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

            // A negative target is ignored per axis and the current coordinate kept, so dragging
            // past the left or top edge stops there while the other axis still moves.
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }

            jScrollPane1.getViewport().setViewPosition(p);
        }
    }//GEN-LAST:event_backgroundMouseDragged

    private void dflll_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dflll_settingsActionPerformed
        // Eleven DFLL IDs; CONFIG_CLOCK_DFLL_MUL is also bound to the multiplier spinner, so the
        // dialog and the diagram edit the same symbol.
        String[] symbolIDs = new String[]{"CONFIG_CLOCK_DFLL_ENABLE",
            "CONFIG_CLOCK_DFLL_OPMODE", "CONFIG_CLOCK_DFLL_ONDEMAND",
            "CONFIG_CLOCK_DFLL_USB", "CONFIG_CLOCK_DFLL_WAIT_LOCK",
            "CONFIG_CLOCK_DFLL_QUICK_LOCK", "CONFIG_CLOCK_DFLL_CHILL_CYCLE",
            "CONFIG_CLOCK_DFLL_LLAW", "CONFIG_CLOCK_DFLL_STABLE",
            "CONFIG_CLOCK_DFLL_STEP",
            "CONFIG_CLOCK_DFLL_MUL"
        };
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_dflll_settingsActionPerformed

    private void pllEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllEnableActionPerformed
    }//GEN-LAST:event_pllEnableActionPerformed

    private void plloscFdpllChannelEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_plloscFdpllChannelEnableActionPerformed
    }//GEN-LAST:event_plloscFdpllChannelEnableActionPerformed

    private void crystalOSCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_crystalOSCActionPerformed
    }//GEN-LAST:event_crystalOSCActionPerformed

    private void dfllEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dfllEnableActionPerformed
    }//GEN-LAST:event_dfllEnableActionPerformed

    private void dfllRefClockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dfllRefClockActionPerformed
    }//GEN-LAST:event_dfllRefClockActionPerformed

    private void pllouten0ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllouten0ActionPerformed
    }//GEN-LAST:event_pllouten0ActionPerformed

    private void pllouten1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllouten1ActionPerformed
    }//GEN-LAST:event_pllouten1ActionPerformed

    private void pllouten2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllouten2ActionPerformed
    }//GEN-LAST:event_pllouten2ActionPerformed

    private void pllouten3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllouten3ActionPerformed
    }//GEN-LAST:event_pllouten3ActionPerformed

    private void gclkGen1EnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen1EnableActionPerformed
    }//GEN-LAST:event_gclkGen1EnableActionPerformed

    private void gclkGenXEnableStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_gclkGenXEnableStateChanged
        JCheckBox checkbox = (JCheckBox) evt.getSource();
        if (checkbox.isSelected()) {

        }
    }//GEN-LAST:event_gclkGenXEnableStateChanged

    private void pllouten4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllouten4ActionPerformed
    }//GEN-LAST:event_pllouten4ActionPerformed

    private void pllouten5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllouten5ActionPerformed
    }//GEN-LAST:event_pllouten5ActionPerformed

    private void gclkTabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_gclkTabbedPaneStateChanged
        // Runs on every selection change, including the automatic selection of the first tab
        // during construction.
        String tabTitle = (String) gclkTabbedPane.getTitleAt(gclkTabbedPane.getSelectedIndex());
        String suffix = HUtils.getSuffixDigits(tabTitle);

        // Throws NumberFormatException if a title's trailing digits don't parse, which would leave
        // the X widgets on their previous generator.
        int index = Integer.parseInt(suffix);

        // Rebinds the shared X widgets to the selected generator: if the suffix is "5", this binds
        // GCLK_INST_NUM5, GCLK_5_SRC and GCLK_5_DIV and switches the divider label to
        // GCLK_5_DIVIDER_VALUE.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + index, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + index + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + index + "_DIV", agent);
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + index + "_DIVIDER_VALUE", agent, null);

        // gclkGenxFreq keeps setGCLKFrequency as its formatter after the switch, so a zero
        // frequency still shows as empty text.
        Binder.switchSymbol(gclkGenxFreq, "GCLK_" + index + "_FREQ", agent, this::setGCLKFrequency);

        // Read after the rebinding calls; an unchecked enable box hides the frequency text, even a
        // nonzero value.
        if (!gclkGenXEnable.isSelected()) {
            gclkGenxFreq.setText("");
        }

    }//GEN-LAST:event_gclkTabbedPaneStateChanged

    /**
     * Builds the settings-dialog ID list for generator num from a template in which X marks the
     * generator number. The result goes straight to openAdvancedSettings, which aborts if any ID
     * is missing in this component.
     */
    public String[] getGeneratorSymbols(String num) {
        String tabTitle = "PLL0";
        String[] symbolIDs = new String[]{"GCLK_INST_NUMX", "GCLK_X_RUNSTDBY",
            "GCLK_IO_X_FREQ", "GCLK_X_SRC", "GCLK_X_OUTPUTOFFVALUE", "GCLK_IN_X_FREQ",
            "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE", "GCLK_X_OUTPUTENABLE",
            "GCLK_X_FREQ"};

        // num must be a decimal integer string or parseInt throws NumberFormatException. The range
        // check uses the parsed number, while the IDs below use num exactly as given.
        int n = Integer.parseInt(num);

        // Generators 8 to 11 have no I/O symbols
        if (n >= 8 && n <= 11) {
            // For generators 8 to 11 the list drops the I/O frequency, output-off value, input
            // frequency and output-enable IDs, leaving seven entries instead of eleven.
            symbolIDs = new String[]{"GCLK_INST_NUMX", "GCLK_X_RUNSTDBY",
                "GCLK_X_SRC", "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE",
                "GCLK_X_FREQ"};
        }

        for (int i = 0; i < symbolIDs.length; i++) {
            // String.replace swaps every capital X in each template, so a template may contain no
            // other capital X. With num "3", GCLK_INST_NUMX becomes GCLK_INST_NUM3 and
            // GCLK_IO_X_FREQ becomes GCLK_IO_3_FREQ. The array is changed in place and then
            // returned.
            symbolIDs[i] = symbolIDs[i].replace("X", num);
        }

        return symbolIDs;
    }

    @Override
    public void destroy() {

    }

    // <editor-fold defaultstate="collapsed" desc="Window content overrides">
    @Override
    public String getContentID() {
        // Fixed content ID from the field, the same for every instance.
        return contentID;
    }

    @Override
    public Component getContent() {
        // The panel itself is the content, so the window manager displays this instance directly.
        return this;
    }

    @Override
    public String getPrettyName() {
        // Title from the prettyName field.
        return prettyName;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify//GEN-BEGIN:variables">
    private javax.swing.JLabel background;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JCheckBox dfllChannelEnable;
    private javax.swing.JCheckBox dfllEnable;
    private javax.swing.JLabel dfllFreq;
    private javax.swing.JLabel dfllMulLabel;
    private javax.swing.JSpinner dfllMultiplier;
    private javax.swing.JComboBox dfllRefClock;
    private javax.swing.JComboBox dfllhiddenOperationMode;
    private javax.swing.JComboBox dflllChannelSource;
    private javax.swing.JButton dflll_settings;
    private javax.swing.JLabel eicFreq;
    private javax.swing.JComboBox externalOSCMode;
    private javax.swing.JLabel fckrFreqLabel;
    private javax.swing.JLabel fpfdFreqLabel;
    private javax.swing.JLabel fvcoFreqLabel;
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
    /**
     * Capital-X label inside the GCLK 11 tab, fixed on generator 2; compare gclkGenxFreq below,
     * which follows the selected tab.
     */
    private javax.swing.JLabel gclkGenXFreq;
    private javax.swing.JComboBox gclkGenXSource;
    private javax.swing.JButton gclkGenX_settings;
    /**
     * Lower-case-x label moved between generators by gclkTabbedPaneStateChanged.
     */
    private javax.swing.JLabel gclkGenxFreq;
    private javax.swing.JButton gclkIOConfig;
    private javax.swing.JTabbedPane gclkTabbedPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel mainFreq;
    private javax.swing.JComboBox mckdiv0;
    private javax.swing.JLabel mclkCPUDIVLabel;
    private javax.swing.JLabel osc1k_freq;
    private javax.swing.JCheckBox osc32CFDEnable;
    private javax.swing.JCheckBox osc32Crystal32KHzEnable;
    private javax.swing.JLabel osc32k_freq;
    private javax.swing.JComboBox oscexternal32KHzOSCMode;
    private javax.swing.JLabel osculp1k_freq;
    private javax.swing.JLabel osculp32k_freq;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JCheckBox pllEnable;
    private javax.swing.JLabel pllFBDivLabel;
    private javax.swing.JLabel pllFreq0;
    private javax.swing.JLabel pllFreq1;
    private javax.swing.JLabel pllFreq2;
    private javax.swing.JLabel pllFreq3;
    private javax.swing.JLabel pllFreq4;
    private javax.swing.JLabel pllFreq5;
    private javax.swing.JLabel pllPostDivLabel0;
    private javax.swing.JLabel pllPostDivLabel1;
    private javax.swing.JLabel pllPostDivLabel2;
    private javax.swing.JLabel pllPostDivLabel3;
    private javax.swing.JLabel pllPostDivLabel4;
    private javax.swing.JLabel pllPostDivLabel5;
    private javax.swing.JComboBox<String> pllRefClock;
    private javax.swing.JButton pll_settings;
    private javax.swing.JComboBox<String> plldigitalFilterBWSel;
    private javax.swing.JSpinner pllfbdiv;
    private javax.swing.JCheckBox plloscFdpllChannelEnable;
    private javax.swing.JComboBox plloscFdpllChannelSource;
    private javax.swing.JCheckBox pllouten0;
    private javax.swing.JCheckBox pllouten1;
    private javax.swing.JCheckBox pllouten2;
    private javax.swing.JCheckBox pllouten3;
    private javax.swing.JCheckBox pllouten4;
    private javax.swing.JCheckBox pllouten5;
    private javax.swing.JSpinner pllpostdiv0;
    private javax.swing.JSpinner pllpostdiv1;
    private javax.swing.JSpinner pllpostdiv2;
    private javax.swing.JSpinner pllpostdiv3;
    private javax.swing.JSpinner pllpostdiv4;
    private javax.swing.JSpinner pllpostdiv5;
    private javax.swing.JSpinner pllrefdiv;
    private javax.swing.JLabel pllrefdivLabel;
    private javax.swing.JComboBox rtcClockSource;
    private javax.swing.JLabel rtcFreq;
    private javax.swing.JLabel wdtFreq;
    private javax.swing.JButton xosc32K_settings;
    private javax.swing.JLabel xoscFreq;
    private javax.swing.JSpinner xoscFrequency;
    private javax.swing.JButton xosc_settings;
    // End of variables declaration//GEN-END:variables
}
