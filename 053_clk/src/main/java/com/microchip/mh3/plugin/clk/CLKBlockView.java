/*
 * Builds a Swing clock-configuration panel that places controls at fixed pixel positions over a
 * diagram image and ties each control to a configuration symbol of one component through Binder
 * and a DefaultDatabaseAgent. The constructor first builds the widgets, then binds them. It also
 * registers symbol listeners that rewrite divider labels, show or hide the auto-calculate button
 * and report a generator cycle, and it calls agent.refresh() last. Frequency labels are HLabel
 * instances that format their symbol through setFrequencyFormat, and settings buttons open dialogs
 * listing groups of symbols by ID. One set of generator controls is rebound among generators 2 to
 * 8 by a tab strip, and dragging the background pans the scroll pane.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_d20.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
* @class CLKBlockView
* @brief below class defines the GUI.
*/
public class CLKBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;
    /**
     * Fixed identifier returned by getContentID to satisfy the IWindowContent contract.
     */
    private final String contentID = "clocksettings";
    /**
     * Title text returned by getPrettyName.
     */
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Component identifier given to the database agent and to all three dialog types opened from
     * this panel (SettingsDialog, PeripheralClockSelection, GclkIOSelection), so each is created
     * for the same component.
     */
    public final String COMPONENT_ID;
    /**
     * Every symbol lookup, binding and symbol listener in this class goes through this agent. It
     * is created in the constructor before initComponents because the HLabel and HIntegerLabel
     * widgets look up their symbols through it while they are being built.
     */
    private final DefaultDatabaseAgent agent;

    /**
     * Creates new form CLKBlockView
     * @Param COMPONENT_ID
     */
    public CLKBlockView(Manager manager, String COMPONENT_ID) {
        this.COMPONENT_ID = COMPONENT_ID;
        this.manager = manager;
        // Must come before initComponents, because the generated form code calls
        // agent.getSymbolByID to construct its frequency and divider labels and would otherwise
        // dereference a null agent.
        agent = new DefaultDatabaseAgent(this.COMPONENT_ID);

        // Creates every widget field. The Binder calls below dereference those fields, so binding
        // can only happen after this returns.
        initComponents();
/*-------------------------------------------------------------------------------------*/
        /**
         * This code bind the spinner with symbol, here spinner updates the value of
         * symbol initially
         * agent.addSymbolListener updates the label with symbol description
         * "drop down" is used to update label update the symbol value
         */
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // Each time the CPU divider symbol notifies, updateDivLabel rewrites cpuDivLabel from the
        // key of the selected entry.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
        /*------------------------------XTAL Configuration------------------------------ */
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);

        // Besides its own symbol, the state of this checkbox decides in fnCheckForComponentStatus
        // whether a zero reading on xosc48MFreq is blanked.
        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC8M_ENABLE", agent);

        Binder.bind(internalOSC48Div, "CONFIG_CLOCK_OSC8M_PRES", agent);
        // The prescaler label is rebuilt by updateOsc48MDivLabel from the description of the
        // selected entry, not from its key as the CPU divider label is.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_OSC8M_PRES"), this::updateOsc48MDivLabel);

        // crystalOSC likewise decides whether a zero reading on xoscFreq is blanked.
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);

        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
        /*------------------------------DFLL Configuration------------------------------ */

        Binder.bind(dfllEnable, "CONFIG_CLOCK_DFLL_ENABLE", agent);

        Binder.bind(dfllChannelEnable, "GCLK_ID_0_CHEN", agent);

        Binder.bind(dflllChannelSource, "GCLK_ID_0_GENSEL", agent);

        Binder.bind(dfllRefClock, "CONFIG_CLOCK_DFLL_OPMODE", agent);
        // The operating-mode listener controls the visibility of dfllAutoCalculate: value 1 shows
        // it and any other value hides it.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DFLL_OPMODE"), this::updateAutoCalculateButtonStatus);
        Binder.bind(dfllMultiplier, "CONFIG_CLOCK_DFLL_MUL", agent);
        // updatedfllMulLabel changes dfllMulLabel only when this symbol is a KeyValueSetSymbol.
        // dfllMulLabel itself is created in initComponents as an HIntegerLabel over the same
        // CONFIG_CLOCK_DFLL_MUL symbol.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"), this::updatedfllMulLabel);

        /*------------------------------OSC32K Configuration---------------------------- */
        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", agent);

        // osc32High32KHzEnable also decides whether a zero reading on osc32KFreq is blanked.
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", agent);

        // osc32CrystalEnable and osc32Crystal32KHzEnable, together with the mode combo
        // external32KHzOSCMode, decide in fnCheckForComponentStatus whether a zero xosc32KFreq
        // label is blanked.
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONF_CLOCK_XOSC32K_ENABLE"), this::updateXOSC32Kinput);

        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);

        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        agent.addSymbolListener(agent.getSymbolByID("XOSC32K_OSCILLATOR_MODE"), this::updateXOSC32Kinput);
        /*------------------------------GCLK Configuration------------------------------ */
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        // The checkbox is disabled right after binding, so generator 0 cannot be switched on or
        // off from this view.
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        // The generator X controls start bound to generator 2. This matches the first tab "GCLK 2"
        // and the "2" action command given to gclkGenX_settings in initComponents.
        // gclkGenXTabPaneStateChanged later rebinds them to other generators.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        // circularDependencyCheck shows a dialog whenever this cycle flag symbol reports true.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"),this::circularDependencyCheck);

        // The auto-calculate button starts hidden. The only call that makes it visible again is in
        // updateAutoCalculateButtonStatus.
        dfllAutoCalculate.setVisible(false);

        // Runs last, after every binding and symbol listener above has been registered.
        agent.refresh();
    }

    /**
     *
     * @param symbol
     * @brief checks for circular dependency
     */
    public void circularDependencyCheck(Symbol symbol) {
        // Only a BooleanSymbol is handled; a symbol of any other type is ignored.
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            // Each notification carrying true opens a new modal message with no parent window, so
            // repeated true notifications show repeated dialogs. The cast unboxes the value, so
            // the symbol must hold a Boolean.
            if ((Boolean) bool.getValue()) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
    }

    /**
     * @param symbol
     * @Brief updates the CPU divider label based on the division selected
     */
    public void updateDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            // The symbol's integer value is used as an index into its list of key/value pairs. The
            // selected pair's key goes through HUtils.getSuffixDigits, and that result becomes the
            // label text. A value outside the list's range makes get throw.
            cpuDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
        }
    }

    public void updateXOSC32Kinput(Symbol symbol) {
        

    }

    public void updateFdpllInputFrequencyLabel(Symbol symbol) {
        
    }
    /**
     * 
     * @param symbol
     * @brief updates OSC8M division label based on selected prescaler value
     */
    public void updateOsc48MDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            // Same index lookup as updateDivLabel, but the pair's description rather than its key
            // is passed to getSuffixDigits.
            internalOSC48DivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).description));
        }
    }
    /**
     * @param symbol
     * @brief updates the DFLL Multiplier label based on the selected value of mutliplication factor
     */
    public void updatedfllMulLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            // Same index lookup, using the key. Nothing changes when the multiplier symbol is not
            // a KeyValueSetSymbol.
            dfllMulLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
        }
    }
    /**
     * @param symbol
     * @brief makes dfllAutoCalculate button visible only when the DFLL operating mode value is 1
     */
    public void updateAutoCalculateButtonStatus(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
        // Only the exact value 1 shows the button; 0 or 2, for example, hide it. The cast unboxes
        // the value, so the symbol must hold an Integer.
        if ((Integer) kSym.getValue() == 1) {
                dfllAutoCalculate.setVisible(true);
            } else {
                dfllAutoCalculate.setVisible(false);
            }
         
        }
    }
    /**
     * @brief calculates the mutliplication factor based on the required frequency of DFLL and REF CLOCK frequency 
     */
    public void updateDFLLAutoCalculate() {
        // When the DFLL checkbox is unchecked, the method only shows a warning and leaves the
        // multiplier unchanged.
        if (!dfllEnable.isSelected()) {
            JOptionPane.showMessageDialog(null, "Please Enable DFLL");
            return;
        }
        // Target output frequency in hertz, fixed at 48 MHz.
        int nDesiredOutputFreq = 48000000;
        // The reference frequency is read from the GCLK_ID_0_FREQ symbol, and the cast requires
        // that symbol to be an IntegerSymbol.
        IntegerSymbol intSymbol = (IntegerSymbol) agent.getSymbolByID("GCLK_ID_0_FREQ");
        int nRefFrequency = (int) intSymbol.getValue();
        // Integer division truncates. With a 32768 Hz reference, 48000000 / 32768 is 1464.84, so
        // 1464 is written, giving 47972352 Hz rather than exactly 48 MHz. A zero reference
        // frequency makes this division throw ArithmeticException.
        int nMulValue = nDesiredOutputFreq / nRefFrequency;
        // The result goes into the spinner that the constructor bound to CONFIG_CLOCK_DFLL_MUL,
        // not into the symbol directly.
        dfllMultiplier.setValue(nMulValue);
    }
    
    /**
     * Formatter handed to every HLabel frequency widget built in initComponents and to the
     * generator X label on each tab switch. Components that are not JLabels are left untouched.
     */
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        
        if (jComponent instanceof JLabel) {
                // The symbol value is formatted with the default locale's NumberFormat and " Hz"
                // is appended; in a US locale, 48000000 becomes "48,000,000 Hz". The cast requires
                // a ConfigSymbol.
                String format = (NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz");
                ((JLabel) jComponent).setText(format);
                // A zero reading is detected by comparing the finished text with "0 Hz" and is
                // painted red. Any other value sets the colour back to black, so a label recovers
                // once its frequency becomes non-zero.
                if(format.equals("0 Hz"))
                {
                    jComponent.setForeground(Color.RED);
                    // A red zero label may then be blanked when the clock it belongs to is
                    // switched off.
                    fnCheckForComponentStatus((JLabel) jComponent,format);
                }
                else
                {
                    jComponent.setForeground(Color.BLACK);
                }
                
        }
    }
    
    /**
     * Clears the text of a zero-frequency label when the control that enables its clock is
     * unselected, so a disabled source shows nothing rather than a red "0 Hz". Labels not listed
     * here, such as mainFreq, gclkGen0Freq and osculp32KFreq, keep the red text. Matching uses
     * JLabel equals, which is identity inherited from Object.
     */
    public void fnCheckForComponentStatus(JLabel jlabel,String stFrequency)
    {
        if(jlabel.equals(gclkGen1Freq))
        {
            if(!gclkGen1Enable.isSelected())
                jlabel.setText("");
        }
        else if(jlabel.equals(gclkGenXFreq))
        {
            if(!gclkGenXEnable.isSelected())
                jlabel.setText("");
        }
        else if(jlabel.equals(xosc48MFreq))
        {
            if(!internalOSC48.isSelected())
                jlabel.setText("");
        }
        else if(jlabel.equals(xoscFreq))
        {
            if(!crystalOSC.isSelected())
                jlabel.setText("");
        }
        else if(jlabel.equals(osc32KFreq))
        {
            if(!osc32High32KHzEnable.isSelected())
                jlabel.setText("");
        }
        else if(jlabel.equals(dfllFreq))
        {
            if(!dfllEnable.isSelected())
                jlabel.setText("");
        }
        else if(jlabel.equals(xosc32KFreq))
        {
            // For the 32 kHz crystal label, the mode combo's index picks which checkbox decides:
            // index 0 checks osc32CrystalEnable, index 1 checks osc32Crystal32KHzEnable, and any
            // other index leaves the text as it is.
            if(external32KHzOSCMode.getSelectedIndex() == 0)
            {
                if(!osc32CrystalEnable.isSelected())
                    jlabel.setText("");
            }
            else if(external32KHzOSCMode.getSelectedIndex() == 1)
            {
                 if(!osc32Crystal32KHzEnable.isSelected())
                    jlabel.setText("");
            }
        }
        
    }
    
    /**
     * Writes the same "<number> Hz" text as setFrequencyFormat, but without the red colouring or
     * the blanking of zero readings; the cast requires a ConfigSymbol.
     */
    public void getFrequencyFormat(JLabel jLabel, Symbol symbol) {
        jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz");
    }

    /**
     * 
     * @param symbolIDs 
     * @brief creates a new window which takes the list of symbol as an input and displays it
     */
    private void openAdvancedSettings(final String[] symbolIDs) {
        // The dialog is built later on the event-dispatch thread, so this method returns at once.
        // A missing symbol therefore surfaces as an exception on that thread, not in the caller.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // All IDs are resolved before the dialog exists. For an ID the agent does not
                // know, the NullPointerException names that ID and no dialog is shown.
                Symbol[] symbols = new Symbol[symbolIDs.length];
                for (int i = 0; i < symbols.length; i++) {
                    symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                    if (symbols[i] == null) {
                        throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
                    }
                }
                // SettingsDialog receives the resolved symbols in the order the caller listed
                // them, plus the component ID.
                SettingsDialog dialog = new SettingsDialog(null, true, symbols,COMPONENT_ID);
                dialog.setTitle("Advanced Settings");
                dialog.setResizable(false);
                // Placed relative to this panel even though the owner argument is null.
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
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        xoscFrequency = new javax.swing.JSpinner();
        internalOSC48 = new javax.swing.JCheckBox();
        internalOSC48Div = new javax.swing.JComboBox<String>();
        internalOSC48DivLabel = new javax.swing.JLabel();
        crystalOSC = new javax.swing.JCheckBox();
        externalOSCMode = new javax.swing.JComboBox<String>();
        osc48Settings = new javax.swing.JButton();
        // Frequency readouts are HLabel widgets tied to a ConfigSymbol looked up by ID, with
        // setFrequencyFormat as their formatter. They are created here, which is why the agent
        // must exist before initComponents runs.
        xosc48MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC8M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        xoscFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC_FREQ"), agent, this::setFrequencyFormat);
        xosc_settings = new javax.swing.JButton();
        osc32CrystalEnable = new javax.swing.JCheckBox();
        external32KHzOSCMode = new javax.swing.JComboBox<String>();
        osc32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC32K_FREQ"), agent, this::setFrequencyFormat);
        osculp32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"),agent,this::setFrequencyFormat);
        xosc32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC32K_FREQ"), agent,this::setFrequencyFormat);
        gclkGen0Enable = new javax.swing.JCheckBox();
        gclkGen0Source = new javax.swing.JComboBox<String>();
        gclkGen0Div = new javax.swing.JSpinner();
        // Divider readouts are HIntegerLabel widgets over each generator's divider-value symbol;
        // the generator X one is retargeted by gclkGenXTabPaneStateChanged.
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);
        gclkGen0_settings = new javax.swing.JButton();
        gclkGen0Freq = new HLabel<>((ConfigSymbol) agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new javax.swing.JCheckBox();
        gclkGen1Source = new javax.swing.JComboBox<String>();
        gclkGen1Div = new javax.swing.JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"), agent,this::setFrequencyFormat);
        gclkGen1_settings = new javax.swing.JButton();
        gclkGenXEnable = new javax.swing.JCheckBox();
        gclkGenXSource = new javax.swing.JComboBox<String>();
        gclkGenXDiv = new javax.swing.JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"),agent);
        gclkGenXFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_2_FREQ"),agent, this::setFrequencyFormat);
        gclkGenX_settings = new javax.swing.JButton();
        // Seven tabs, one each for generators 2 to 8, drive the shared generator X controls. The
        // tab panels have no children added and act purely as selectors.
        gclkGenXTabPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        cpuDiv = new javax.swing.JComboBox<String>();
        cpuDivLabel = new javax.swing.JLabel();
        mainFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("CPU_CLOCK_FREQUENCY"),agent,this::setFrequencyFormat);
        periClockConfig = new javax.swing.JButton();
        gclkIOConfig = new javax.swing.JButton();
        osc32HighEnable = new javax.swing.JCheckBox();
        xosc32K_settings = new javax.swing.JButton();
        osc32Crystal32KHzEnable = new javax.swing.JCheckBox();
        osc32High32KHzEnable = new javax.swing.JCheckBox();
        osc32K_settings = new javax.swing.JButton();
        dfllFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DFLL_CLOCK_FREQ"),agent,this::setFrequencyFormat);
        dfllEnable = new javax.swing.JCheckBox();
        dfllMultiplier = new javax.swing.JSpinner();
        dfllRefClock = new javax.swing.JComboBox<String>();
        dfllChannelEnable = new javax.swing.JCheckBox();
        dflllChannelSource = new javax.swing.JComboBox<String>();
        dfllMulLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"),agent);
        dflll_settings = new javax.swing.JButton();
        dfllAutoCalculate = new javax.swing.JButton();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1300, 850));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1300, 860));
        // All controls sit in a JLayeredPane with absolute bounds, so each setBounds call places a
        // widget at a pixel position over the diagram image added at the end.
        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(10, 155, 100, 20);

        internalOSC48.setBackground(new java.awt.Color(255, 255, 255));
        internalOSC48.setOpaque(false);
        jLayeredPane1.add(internalOSC48);
        internalOSC48.setBounds(265, 25, 21, 21);

        jLayeredPane1.add(internalOSC48Div);
        internalOSC48Div.setBounds(300, 87, 70, 20);

        internalOSC48DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        internalOSC48DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(internalOSC48DivLabel);
        internalOSC48DivLabel.setBounds(335, 46, 35, 15);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(300, 137, 21, 21);

        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(315, 195, 120, 20);

        // Settings buttons show only the setup.png icon, with border painting and content-area
        // filling turned off.
        osc48Settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc48Settings.setBorderPainted(false);
        osc48Settings.setContentAreaFilled(false);
        osc48Settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc48SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc48Settings);
        osc48Settings.setBounds(260, 55, 30, 20);

        xosc48MFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc48MFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(440, 60, 95, 20);

        xoscFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xoscFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(440, 160, 90, 20);

        xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(290, 170, 30, 25);

        osc32CrystalEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(189, 747, 21, 21);

        external32KHzOSCMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(290, 810, 120, 20);

        osc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        osc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osc32KFreq);
        osc32KFreq.setBounds(450, 620, 95, 20);

        osculp32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        osculp32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(450, 690, 95, 20);

        xosc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc32KFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(450, 770, 95, 20);

        gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        gclkGen0Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0EnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(757, 7, 21, 21);

        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(655, 215, 90, 20);

        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(700, 160, 80, 20);

        gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(732, 104, 40, 20);

        gclkGen0_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number; getGeneratorSymbols substitutes it for
        // X when the button is pressed.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(745, 30, 30, 25);

        gclkGen0Freq.setFont(new java.awt.Font("Tahoma", 0, 13));
        gclkGen0Freq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(800, 120, 95, 20);

        gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        gclkGen1Enable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1EnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(766, 277, 21, 21);

        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(655, 480, 90, 20);

        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(700, 430, 80, 20);

        gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(736, 375, 40, 20);

        gclkGen1Freq.setFont(new java.awt.Font("Tahoma", 0, 13));
        gclkGen1Freq.setHorizontalAlignment (SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(800, 390, 80, 20);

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
        gclkGen1_settings.setBounds(755, 300, 30, 25);

        gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(763, 550, 20, 20);

        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(657, 767, 90, 20);

        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(700, 710, 80, 20);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(736, 656, 40, 20);

        gclkGenXFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        gclkGenXFreq.setHorizontalAlignment (SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(800, 680, 95, 20);

        gclkGenX_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Starts as "2" and is replaced with the selected tab's number in
        // gclkGenXTabPaneStateChanged, so this one button serves generators 2 to 8.
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(750, 580, 30, 25);

        gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs on the right side of a 50-pixel-wide pane form a vertical selector next to the
        // generator X controls.
        gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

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
        gclkGenXTabPane.setBounds(793, 540, 50, 247);

        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(980, 150, 90, 20);

        cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1020, 106, 35, 15);

        mainFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        mainFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1100, 120, 90, 20);

        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(985, 420, 110, 40);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(950, 657, 145, 30);

        osc32HighEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32HighEnable.setOpaque(false);
        jLayeredPane1.add(osc32HighEnable);
        osc32HighEnable.setBounds(188, 580, 21, 21);

        xosc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(184, 780, 30, 25);

        osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        osc32Crystal32KHzEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc32Crystal32KHzEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(298, 778, 21, 21);

        osc32High32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32High32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High32KHzEnable);
        osc32High32KHzEnable.setBounds(302, 598, 21, 21);

        osc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc32K_settings.setBorderPainted(false);
        osc32K_settings.setContentAreaFilled(false);
        osc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc32K_settings);
        osc32K_settings.setBounds(184, 613, 30, 25);

        dfllFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        dfllFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(450, 370, 95, 20);

        dfllEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(420, 320, 21, 21);
        jLayeredPane1.add(dfllMultiplier);
        dfllMultiplier.setBounds(260, 470, 80, 20);

        jLayeredPane1.add(dfllRefClock);
        dfllRefClock.setBounds(200, 400, 80, 20);

        dfllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(dfllChannelEnable);
        dfllChannelEnable.setBounds(87, 360, 21, 21);

        jLayeredPane1.add(dflllChannelSource);
        dflllChannelSource.setBounds(4, 330, 80, 20);

        dfllMulLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dfllMulLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dfllMulLabel);
        dfllMulLabel.setBounds(312, 423, 35, 20);

        dflll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dflll_settings.setBorderPainted(false);
        dflll_settings.setContentAreaFilled(false);
        dflll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dflll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dflll_settings);
        dflll_settings.setBounds(160, 470, 30, 25);

        dfllAutoCalculate.setFont(new java.awt.Font("Tahoma", 1, 11));
        dfllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        dfllAutoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllAutoCalculate);
        dfllAutoCalculate.setBounds(352, 440, 85, 50);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMD20.jpg"))); // NOI18N
        background.setMaximumSize(new java.awt.Dimension(1462, 1010));
        background.setMinimumSize(new java.awt.Dimension(1462, 1010));
        background.setPreferredSize(new java.awt.Dimension(1300, 850));
        // Mouse press, drag and release on the backdrop implement hand-panning of the scroll pane
        // through backgroundMousePressed, backgroundMouseDragged and backgroundMouseReleased.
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
        // Added last, so in the default layer it takes the bottommost position and is painted
        // behind every control added before it.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1300, 850);

        // The layered pane is the scroll pane's view, and its position in the viewport is what
        // backgroundMouseDragged moves.
        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    Point dragStartMousePoint = null;
    /**
     * Screen and viewport positions captured on mouse press, shared by the three backdrop mouse
     * handlers. Both are null when no drag is in progress.
     */
    Point dragStartViewPoint = null;
    private javax.swing.JLabel background;
    private javax.swing.JComboBox<String> cpuDiv;
    private javax.swing.JLabel cpuDivLabel;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JButton dfllAutoCalculate;
    private javax.swing.JCheckBox dfllChannelEnable;
    private javax.swing.JCheckBox dfllEnable;
    private javax.swing.JLabel dfllFreq;
    private javax.swing.JLabel dfllMulLabel;
    private javax.swing.JSpinner dfllMultiplier;
    private javax.swing.JComboBox<String> dfllRefClock;
    private javax.swing.JComboBox<String> dflllChannelSource;
    private javax.swing.JButton dflll_settings;
    private javax.swing.JComboBox<String> external32KHzOSCMode;
    private javax.swing.JComboBox<String> externalOSCMode;
    private javax.swing.JSpinner gclkGen0Div;
    private javax.swing.JLabel gclkGen0DivLabel;
    private javax.swing.JCheckBox gclkGen0Enable;
    private javax.swing.JLabel gclkGen0Freq;
    private javax.swing.JComboBox<String> gclkGen0Source;
    private javax.swing.JButton gclkGen0_settings;
    private javax.swing.JSpinner gclkGen1Div;
    private javax.swing.JLabel gclkGen1DivLabel;
    private javax.swing.JCheckBox gclkGen1Enable;
    private javax.swing.JLabel gclkGen1Freq;
    private javax.swing.JComboBox<String> gclkGen1Source;
    private javax.swing.JButton gclkGen1_settings;
    private javax.swing.JSpinner gclkGenXDiv;
    private javax.swing.JLabel gclkGenXDivLabel;
    private javax.swing.JCheckBox gclkGenXEnable;
    private javax.swing.JLabel gclkGenXFreq;
    private javax.swing.JComboBox<String> gclkGenXSource;
    private javax.swing.JTabbedPane gclkGenXTabPane;
    private javax.swing.JButton gclkGenX_settings;
    private javax.swing.JButton gclkIOConfig;
    private javax.swing.JCheckBox internalOSC48;
    private javax.swing.JComboBox<String> internalOSC48Div;
    private javax.swing.JLabel internalOSC48DivLabel;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel mainFreq;
    private javax.swing.JCheckBox osc32Crystal32KHzEnable;
    private javax.swing.JCheckBox osc32CrystalEnable;
    private javax.swing.JCheckBox osc32High32KHzEnable;
    private javax.swing.JCheckBox osc32HighEnable;
    private javax.swing.JLabel osc32KFreq;
    private javax.swing.JButton osc32K_settings;
    private javax.swing.JButton osc48Settings;
    private javax.swing.JLabel osculp32KFreq;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JLabel xosc32KFreq;
    private javax.swing.JButton xosc32K_settings;
    private javax.swing.JLabel xosc48MFreq;
    private javax.swing.JLabel xoscFreq;
    private javax.swing.JSpinner xoscFrequency;
    private javax.swing.JButton xosc_settings;
    // End of variables declaration//GEN-END:variables

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {                                        

        // JViewport.getViewPosition returns a new Point, so changing p below does not move the
        // view until setViewPosition is called.
        Point p = jScrollPane1.getViewport().getViewPosition();

        // A drag event that arrives with no recorded press is ignored.
        if (dragStartMousePoint == null || dragStartViewPoint == null) {
            return;
        }

        // The new origin is the start view plus the start mouse position minus the current mouse
        // position, so moving the mouse left scrolls right. For a view at (100, 50), a press at
        // screen (400, 300) and a drag to (350, 320), the result is x = 150, y = 30.
        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

        // Each axis is handled on its own: a negative result is dropped and that coordinate keeps
        // its current value. For example, x = -20 leaves p.x unchanged while y may still move.
        if (x >= 0) {
            p.x = x;
        }

        if (y >= 0) {
            p.y = y;
        }

        jScrollPane1.getViewport().setViewPosition(p);
    }                                       

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {                                        
        // Screen coordinates are used for both press and drag, so the offset does not depend on
        // the component under the pointer while the view moves.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        // The move cursor is set on this whole panel and is reset on release.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }                                       

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {                                         
        // Clearing both points ends the drag, so later drag events do nothing until the next
        // press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        this.setCursor(Cursor.getDefaultCursor());
    }                                        

    /**
     * Rebinds the shared generator X controls and labels to the generator named by the newly
     * selected tab.
     */
    private void gclkGenXTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {                                             
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        // HUtils.getSuffixDigits is applied to a title such as "GCLK 5", and its result is
        // inserted into every symbol ID built below.
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        
        // The checkbox, source combo and divider spinner are rebound with Binder.bind. The divider
        // and frequency labels are retargeted with Binder.switchSymbol instead, the frequency
        // label keeping setFrequencyFormat as its formatter.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);
        Binder.switchSymbol(gclkGenXDivLabel,"GCLK_" +instanceNumber +"_DIVIDER_VALUE",agent,null);
		Binder.switchSymbol(gclkGenXFreq, "GCLK_" + instanceNumber + "_FREQ", agent,this::setFrequencyFormat);
				
        // Keeps the settings button in step with the tab, so its dialog lists the symbols of the
        // generator currently shown.
        gclkGenX_settings.setActionCommand(instanceNumber);

    }                                            

    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // Opening is deferred to the event-dispatch thread, and the dialog receives the component
        // ID rather than a list of symbols.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                // The closing listener calls destroy on the dialog. It is attached before
                // setVisible(true), which matters if that call blocks for a modal dialog.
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

    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {                                             
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Same deferred open-and-destroy pattern as the peripheral clock dialog, here for
                // the GCLK I/O configuration.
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

    private void xosc_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                              
        // These IDs are handed to openAdvancedSettings in this order. Each must exist in the
        // agent, or the dialog is not shown and a NullPointerException is thrown on the event
        // thread.
        String[] symbolIDs = {"CONFIG_CLOCK_XOSC_ENABLE",
            "XOSC_AMPGC",
            "XOSC_OSCILLATOR_MODE",
            "CONFIG_CLOCK_XOSC_FREQUENCY",
            "CONFIG_CLOCK_XOSC_ONDEMAND",
            "CONFIG_CLOCK_XOSC_STARTUP",
            "CONFIG_CLOCK_XOSC_RUNSTDBY"};
        openAdvancedSettings(symbolIDs);
    }                                             

    private void osc48SettingsActionPerformed(java.awt.event.ActionEvent evt) {                                              
        // Same pattern for the internal oscillator's settings.
        String[] symbolIDs = {"CONFIG_CLOCK_OSC8M_ENABLE",
            "CONFIG_CLOCK_OSC8M_ONDEMAND",
            "CONFIG_CLOCK_OSC8M_RUNSTDY",
            "CONFIG_CLOCK_OSC8M_PRES"
        };
        openAdvancedSettings(symbolIDs);
    }                                             

    private void gclkGen0_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        // The number comes from the pressed button's action command, which initComponents fixes at
        // "0" for this button.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }                                                 

    private void gclkGen1_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }                                                 

    private void gclkGenX_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        // Uses the action command last set by gclkGenXTabPaneStateChanged, so the dialog follows
        // the selected tab.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }                                                 

    private void external32KHzOSCModeActionPerformed(java.awt.event.ActionEvent evt) {                                                     
    }                                                    

    private void gclkGen1EnableActionPerformed(java.awt.event.ActionEvent evt) {                                               
    }                                              

    private void xosc32K_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        // Same pattern for the 32 kHz crystal oscillator's settings.
        String[] symbolIDs = {"CONF_CLOCK_XOSC32K_ENABLE",
            "XOSC32K_OSCILLATOR_MODE",
            "XOSC32K_RUNSTDBY",
            "XOSC32K_ONDEMAND",
            "XOSC32K_EN32K",
            "XOSC32K_STARTUP"};
        openAdvancedSettings(symbolIDs);
    }                                                

    private void osc32K_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // Same pattern for the 32 kHz internal oscillator's settings.
        String[] symbolIDs = {"CONF_CLOCK_OSC32K_ENABLE",
            "OSC32K_RUNSTDBY",
            "OSC32K_ONDEMAND",
            "OSC32K_EN32K",
            "OSC32K_STARTUP"};
        openAdvancedSettings(symbolIDs);
    }                                               

    private void gclkGen0EnableActionPerformed(java.awt.event.ActionEvent evt) {                                               
    }                                              

    private void osc32Crystal32KHzEnableActionPerformed(java.awt.event.ActionEvent evt) {                                                        
    }                                                       

    private void dflll_settingsActionPerformed(java.awt.event.ActionEvent evt) {                                               
        // The list includes CONFIG_CLOCK_DFLL_MUL, the same symbol that the auto-calculate button
        // changes through the multiplier spinner.
        String[] symbolIDs = {"CONFIG_CLOCK_DFLL_ENABLE",
            "CONFIG_CLOCK_DFLL_OPMODE",
            "CONFIG_CLOCK_DFLL_ONDEMAND",
            "CONFIG_CLOCK_DFLL_RUNSTDY",
            "CONFIG_CLOCK_DFLL_QUICK_LOCK",
            "CONFIG_CLOCK_DFLL_CHILL_CYCLE",
            "CONFIG_CLOCK_DFLL_LLAW",
            "CONFIG_CLOCK_DFLL_STABLE",
            "CONFIG_CLOCK_DFLL_COARSE",
            "CONFIG_CLOCK_DFLL_FINE",
            "CONFIG_CLOCK_DFLL_MUL"
        };
        openAdvancedSettings(symbolIDs);
    }                                              

    private void dfllAutoCalculateActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        // Reachable only while the button is visible, which updateAutoCalculateButtonStatus allows
        // only when the DFLL operating-mode value is 1.
        updateDFLLAutoCalculate();
    }                                                 

    /**
     * Builds one generator's symbol IDs by replacing the uppercase X in a template list. For num
     * "3", the list becomes GCLK_INST_NUM3, GCLK_3_RUNSTDBY, GCLK_3_SRC and so on.
     */
    public String[] getGeneratorSymbols(String num) {
        String[] symbolIDs = {"GCLK_INST_NUMX",
            "GCLK_X_RUNSTDBY",
            "GCLK_X_SRC",
            "GCLK_X_OUTPUTENABLE",
            "GCLK_X_OUTPUTOFFVALUE",
            "GCLK_X_DIVSEL",
            "GCLK_X_DIV",
            "GCLK_X_IMPROVE_DUTYCYCLE",
            "GCLK_X_FREQ"};

        for (int i = 0; i < symbolIDs.length; i++) {
            // String.replace swaps every occurrence, so a template may contain an uppercase X only
            // where the number belongs; none of the templates here has any other. A new array is
            // built on each call.
            symbolIDs[i] = symbolIDs[i].replace("X", num);
        }
        return symbolIDs;
    }

    /**
     * Does no work in this class.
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
        // The panel itself is the content handed to the window manager.
        return this;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }
}
