/*
 * Shows a clock configuration diagram for one component: a background image inside a scrolling
 * layered pane, with spinners, check boxes, combo boxes and frequency labels placed at fixed pixel
 * positions over it. Each control is tied to a configuration symbol through Binder or an HLabel.
 * The constructor creates the DefaultDatabaseAgent first, because initComponents builds frequency
 * labels from its symbols. It then binds the controls, adds symbol listeners that rewrite derived
 * text, builds the source-highlight label groups, and calls agent.refresh last. Combo box handlers
 * restyle source labels, settings buttons open dialogs for a named group of symbol IDs, the GCLK
 * tab strip rebinds the shared generator controls to another generator number, and dragging the
 * background pans the view.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_pic32cm_le00_ls00.Manager;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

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
 * Serves as the window content itself: getContent returns this panel, while getContentID and
 * getPrettyName return the fixed strings held below.
 */
public class CLKBlockView extends JPanel implements IWindowContent {

    IWindow window;

    /**
     * Returned by getContentID as the identifier the window manager receives for this view.
     */
    private final String contentID = "clocksettings";

    /**
     * Returned by getPrettyName as the title text for this view.
     */
    private final String prettyName = "Clock Easy View";

    private final Manager manager;

    /**
     * Scopes the agent to one component and is passed to every dialog opened here, so those
     * dialogs address the same component's symbols as this panel.
     */
    public final String COMPONENT_ID;

    /**
     * Every symbol lookup, binding and listener in this class goes through this one agent, so it
     * must be assigned before initComponents runs.
     */
    private final DefaultDatabaseAgent agent;

    /**
     * Shared by refreshMuxInputs: the label matching a multiplexer's current selection gets the
     * bold font and the others get the plain one, both at the same size.
     */
    private static final Font PLAIN_FONT_11 = new Font( "Tahoma", Font.PLAIN, 11 );
    private static final Font BOLD_FONT_11 = new Font( "Tahoma", Font.BOLD, 11 );

    /**
     * Creates new form CLKBlockView
     */
    public CLKBlockView(Manager manager, String componentID) {
        COMPONENT_ID = componentID;
        this.manager = manager;
        
        // Must come before initComponents, which calls agent.getSymbolByID to construct the
        // HLabel, HIntegerLabel and HFloatLabel fields; reversing the order would dereference a
        // null agent.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        
        // All control fields are null until this call creates them, so every Binder.bind and every
        // array of labels below has to follow it.
        initComponents();
       
        // cpuDiv and cpuDivider are separate combo boxes bound to two different symbols; the text
        // under the divider is kept by the listener that follows, not by the binding.
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        Binder.bind(cpuDivider,"MCLK_SRC" ,agent);
        
        // Whenever the CPU divider symbol changes, cpuDivLabel is rewritten from the key of the
        // newly selected entry.
        agent.addSymbolListener(
                agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"),
                (symbol) -> {
                    updateDivLabel(symbol);
                }
        );

        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);

        // The internal oscillator check box and divider combo box are bound here; the label
        // showing the resulting divided value is maintained by the listener below through
        // updateOsc48MDivLabel.
        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC16M_ENABLE", agent);
        Binder.bind(internalOSC48Div, "CONFIG_CLOCK_OSC16M_FREQSEL", agent);
        agent.addSymbolListener(
                agent.getSymbolByID("CONFIG_CLOCK_OSC16M_FREQSEL"),
                (symbol) -> {
                    updateOsc48MDivLabel(symbol);
                }
        );

        // Crystal oscillator enable and mode; xoscFreq displays the resulting XOSC_FREQ symbol
        // through its HLabel rather than through a binding.
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);

        Binder.bind(dfllEnable, "CONFIG_CLOCK_DFLL_ENABLE", agent);
        Binder.bind(dfllRatio, "CONFIG_CLOCK_DFLL_RATIO", agent);

        // The DFLL channel source and enable address the symbols of GCLK channel 2.
        Binder.bind(oscDfllChannelSource, "GCLK_ID_2_GENSEL", agent);
        Binder.bind(oscDfllChannelEnable, "GCLK_ID_2_CHEN", agent);

        Binder.bind(dfll48MHzEnable, "CONFIG_CLOCK_DFLL48M_ENABLE", agent);
        Binder.bind(osc48MHzDfllMode, "CONFIG_CLOCK_DFLL48M_OPMODE", agent);
        Binder.bind(dfll48MHzMultiplier, "CONFIG_CLOCK_DFLL48M_MUL", agent);
        
        // These two controls address the GCLK channel 0 symbols, the same pair bound again to
        // oscFdpllChannelEnable and oscFdpllChannelSource further down, so both pairs show one
        // setting.
        Binder.bind(osc48MHzDfllChannelSource, "GCLK_ID_0_GENSEL", agent);
        Binder.bind(osc48MHzDfllChannelEnable, "GCLK_ID_0_CHEN", agent);

        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
        // Keeps dpllPrescLabel in step with the DPLL prescaler selection in the same way
        // cpuDivLabel follows the CPU divider.
        agent.addSymbolListener( agent.getSymbolByID( "CONFIG_CLOCK_DPLL_PRESCALAR" ), ( symbol ) -> {
            updateDpllPrescLabel(symbol);
        });

        Binder.bind(xosc32KFrequency, "XOSC32K_FREQ_IN", agent);
        // Both the crystal enable symbol and the oscillator mode symbol trigger
        // updateXOSC32Kinput, because the frequency spinner's visibility depends on the two
        // together.
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent); 
        agent.addSymbolListener(
                agent.getSymbolByID( "CONF_CLOCK_XOSC32K_ENABLE" ),
                ( symbol ) -> {
                    updateXOSC32Kinput( symbol );
                });
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        agent.addSymbolListener(
                agent.getSymbolByID( "XOSC32K_OSCILLATOR_MODE" ),
                ( symbol ) -> {
                    updateXOSC32Kinput( symbol );
                });
        
        // Second binding of the GCLK channel 0 enable and source, this time for the controls
        // placed beside the FDPLL section of the diagram.
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_0_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_0_GENSEL", agent);
         
        // Generator 0's enable box stays bound, so it still reflects the symbol, but
        // setEnabled(false) stops the user from toggling it.
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        
        // The shared generator X controls start on generator 2, matching the first tab "GCLK 2";
        // gclkGenXTabPaneStateChanged rebinds them when another tab is chosen.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);

        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);

        // Pops up a warning each time the GCLK_CYCLE_FORMED symbol changes to true.
        agent.addSymbolListener(
                agent.getSymbolByID("GCLK_CYCLE_FORMED"),
                (symbol) -> {
                    circularDependencyCheck(symbol);
                }
        );
        
        // One listener covers all eight symbols that affect the DPLL reference frequency,
        // including the reference selection, divider and enables, so a change to any of them
        // recomputes dpll96MInputFreq.
        String[] symbolIDs = {
            "XOSC32K_FREQ", "XOSC_FREQ", "GCLK_ID_1_FREQ", "GCLK_ID_0_FREQ",
            "CONFIG_CLOCK_DPLL_DIVIDER_VALUE", "CONFIG_CLOCK_DPLL_REF_CLOCK",
            "CONFIG_CLOCK_DPLL_ENABLE", "CONFIG_CLOCK_DFLL_ENABLE"
        };
        Symbol[] symbols = agent.getSymbolsByID(symbolIDs);

        agent.addSymbolsListener(symbols, (symbol) -> {
            updateInputFrequencyLabel(symbol);
        });

        // Each array lists its labels in the same order as the items of the matching combo box,
        // since initMuxInputs copies item i into label i.
        gclkGen0SourceInputs = new JLabel[] {
            gclkGen0SourceInput1, gclkGen0SourceInput2, gclkGen0SourceInput3, gclkGen0SourceInput4,
            gclkGen0SourceInput5, gclkGen0SourceInput6, gclkGen0SourceInput7, gclkGen0SourceInput8
        };
        // initComponents adds no items to these combo boxes, so the items read here must already
        // be present when this runs; getItemAt returns null for an index past the end, and calling
        // toString on it would throw.
        initMuxInputs( gclkGen0Source, gclkGen0SourceInputs );

        gclkGen1SourceInputs = new JLabel[] {
            gclkGen1SourceInput1, gclkGen1SourceInput2, gclkGen1SourceInput3,
            gclkGen1SourceInput4, gclkGen1SourceInput5, gclkGen1SourceInput6,
            gclkGen1SourceInput7
        };
        // Generator 1 has seven input labels against eight for generator 0 and generator X, so
        // only the first seven items of its combo box get a label.
        initMuxInputs( gclkGen1Source, gclkGen1SourceInputs );

        gclkGenXSourceInputs = new JLabel[] {
            gclkGenXSourceInput1, gclkGenXSourceInput2, gclkGenXSourceInput3,
            gclkGenXSourceInput4, gclkGenXSourceInput5, gclkGenXSourceInput6,
            gclkGenXSourceInput7, gclkGenXSourceInput8
        };
        initMuxInputs( gclkGenXSource, gclkGenXSourceInputs );
        
        rtcClockSourceInputs = new JLabel[] {
            rtcClockSourceInput1, rtcClockSourceInput2, rtcClockSourceInput3,
            rtcClockSourceInput4
        };
        initMuxInputs( rtcClockSource, rtcClockSourceInputs );

        slcdClockSourceInputs = new JLabel[] {
            slcdClockSourceInput1, slcdClockSourceInput2
        };
        
        // Input1, Input3, Input2 in that order: item 0 is labelled at y 697, item 1 at y 777 and
        // item 2 at y 735 on the diagram.
        dpllRefClockInputs = new JLabel[] {
            dpllRefClockInput1, dpllRefClockInput3, dpllRefClockInput2
        };

        initMuxInputs( dpllRefClock, dpllRefClockInputs );
        
        // Runs only after every binding and listener above has been registered.
        agent.refresh();

    }

    /**
     * Recomputes the DPLL reference input frequency from whichever source the dpllRefClock combo
     * box currently selects, then formats it into dpll96MInputFreq. The symbol argument is
     * ignored; the method reads the widget's index and fresh symbol values every time. As a side
     * step it also clears dfll48MHzFreq when the DFLL48M enable symbol is false.
     */
    public void updateInputFrequencyLabel(Symbol symbol) {
        // Clears the DFLL48M frequency text whenever the DFLL48M enable symbol reads false at the
        // moment any of the eight listened symbols changes.
        if( !( Boolean )((BooleanSymbol) agent.getSymbolByID( "CONFIG_CLOCK_DFLL48M_ENABLE" ) ).getValue() ) {
            dfll48MHzFreq.setText( "" );
        }
        // Integer arithmetic throughout, so the displayed frequency is always a whole number of
        // hertz.
        int freq = 0;
        // The index is read from the widget, not from CONFIG_CLOCK_DPLL_REF_CLOCK, so the result
        // depends on the combo box already showing the symbol's selection.
        switch ( dpllRefClock.getSelectedIndex() ) {
            case 0:
                freq = ( Integer )((IntegerSymbol) agent.getSymbolByID( "XOSC32K_FREQ" ) ).getValue();
                break;
            case 1:
                freq = ( Integer )((IntegerSymbol) agent.getSymbolByID( "XOSC_FREQ" ) ).getValue();
                // The crystal frequency is divided by 2 × (divider + 1) with truncation: XOSC_FREQ
                // 12000000 and divider 2 give 12000000 / 6 = 2000000 Hz, and 8000000 with divider
                // 2 gives 1333333 Hz.
                freq /= 2 * ( ( ( Integer )((IntegerSymbol) agent.getSymbolByID( "CONFIG_CLOCK_DPLL_DIVIDER" ) ).getValue() ) + 1 );
                break;
            case 2:
                freq = ( Integer )((IntegerSymbol) agent.getSymbolByID( "GCLK_ID_0_FREQ" ) ).getValue();
                break;
            // Any index outside 0 to 2 lands here, including -1 when the combo box has no
            // selection, and the exception leaves the label unchanged.
            default:
                throw new IllegalStateException( "DPLL source selection is more than range" );
        }

        // NumberFormat.getInstance uses the default locale's grouping, so 2000000 becomes
        // "2,000,000 Hz" in an English locale; a zero result formats as "0 Hz".
        String format = NumberFormat.getInstance().format( freq ) + " Hz";
        // A zero reference frequency is shown in red and any other value in black, the same
        // convention setFrequencyFormat applies to the HLabel fields.
        if( format.equals( "0 Hz" ) ) {
            dpll96MInputFreq.setForeground( Color.RED );
        } else {
            dpll96MInputFreq.setForeground( Color.BLACK );
        }
        dpll96MInputFreq.setText( format );
    }

    /**
     * Listener for GCLK_CYCLE_FORMED: only a BooleanSymbol whose value is true raises the message,
     * and a false value or any other symbol type does nothing. The dialog has a null parent, so
     * Swing centres it on the screen rather than on this panel.
     */
    public void circularDependencyCheck(Symbol symbol) {
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = ((BooleanSymbol) symbol);
            if ((bool.getValue())) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
    }

    /**
     * For a KeyValueSetSymbol, the current value is used as the index into the list from
     * getValues, and the label shows whatever HUtils.getSuffixDigits returns for that entry's key.
     * Symbols of any other type leave cpuDivLabel unchanged.
     */
    public void updateDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol) symbol);
            cpuDivLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /**
     * Same lookup as updateDivLabel, applied to the DPLL prescaler symbol and written into
     * dpllPrescLabel.
     */
    public void updateDpllPrescLabel(Symbol symbol) {
       
        if (symbol instanceof KeyValueSetSymbol) {
             KeyValueSetSymbol kSym = ((KeyValueSetSymbol) symbol);
             dpllPrescLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /**
     * Reads the two widgets instead of the symbol it receives: the crystal frequency spinner is
     * shown only while the 32 kHz oscillator mode is at index 0 and the crystal enable box is
     * checked, and is hidden in every other combination.
     */
    public void updateXOSC32Kinput(Symbol symbol)
    {
        xosc32KFrequency.setVisible( (external32KHzOSCMode.getSelectedIndex() == 0) && (osc32CrystalEnable.isSelected()) );
    }
    
    public void updateFdpllInputFrequencyLabel(Symbol symbol){
        
    }
    
    /**
     * Shows the internal oscillator's divided frequency as 16.0 divided by the numeric key of the
     * selected entry. The key must parse as a number, or Double.parseDouble throws
     * NumberFormatException.
     */
    public void updateOsc48MDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol) symbol);
            // The pattern ".##" allows no forced integer digit and at most two fraction digits.
            DecimalFormat df = new DecimalFormat(".##");
            // A key of 3 gives 16.0 / 3 = 5.333…, shown as "5.33"; a key of 4 gives 4.0, shown as
            // "4"; a key of 32 gives 0.5, shown as ".5" because the pattern forces no leading
            // zero.
            internalOSC16DivLabel.setText(df.format(16.0/Double.parseDouble(kSym.getValues().get(((Integer)(kSym.getValue())).intValue()).key)));
        }
    }

    /**
     * Formatter passed to each HLabel in initComponents: it writes the symbol's value with the
     * default locale's grouping plus " Hz", turns the text red for zero and black otherwise, and
     * for zero lets fnCheckForComponentStatus blank the label if its source is switched off.
     * Components that are not JLabels are ignored.
     */
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            // The cast requires a ConfigSymbol; a value of 48000000 becomes "48,000,000 Hz" in an
            // English locale.
            String format = NumberFormat.getInstance().format( ( ( ConfigSymbol ) symbol ).getValue() ) + " Hz";
            ( ( JLabel ) jComponent ).setText( format );

            if( format.equals( "0 Hz" ) ) {
                jComponent.setForeground( Color.RED );
                // Only a zero frequency reaches this check, so a disabled source showing a
                // non-zero value keeps its text.
                fnCheckForComponentStatus( ( JLabel ) jComponent, format );
            } else {
                jComponent.setForeground( Color.BLACK );
            }
        }
    }

    /**
     * Blanks a zero-frequency label when the control that enables its source is unchecked, so a
     * disabled block shows nothing rather than a red "0 Hz". Labels not named in this chain, such
     * as the GCLK 0, CPU or RTC labels, keep the red "0 Hz".
     */
    public void fnCheckForComponentStatus(JLabel jlabel, String stFrequency) {
        // JLabel does not override equals, so each comparison is an identity test against one
        // specific field.
        if ( jlabel.equals( gclkGen1Freq ) ) {
            if (!gclkGen1Enable.isSelected()) {
                jlabel.setText( "" );
            }
        } 
        else if ( jlabel.equals( gclkGenXFreq ))  {
            if (!gclkGenXEnable.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( xosc48MFreq ))  {
            if (!internalOSC48.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( dfllFreq ))  {
            if (!dfllEnable.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( dfll48MHzFreq ))  {
            if (!dfll48MHzEnable.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( dpll96MFreq ))  {
            if (!fdpllEnable.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( xoscFreq ))  {
            if (!crystalOSC.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( xosc32KFreq ))  {
            // The 32 kHz crystal label depends on the oscillator mode: at index 0 the crystal
            // enable box decides, at index 1 the 32 kHz output box decides, and any other index
            // never blanks it.
            if ((external32KHzOSCMode.getSelectedIndex() == 0) && !osc32CrystalEnable.isSelected()) {
                jlabel.setText( "" );
            }
            else if ((external32KHzOSCMode.getSelectedIndex() == 1) && !osc32Crystal32KHzEnable.isSelected()) {
                jlabel.setText( "" );
            }
        }
        else if ( jlabel.equals( xosc1KFreq ))  {
            // The 1 kHz label is always blanked at mode index 0 and, at index 1, only when the 1
            // kHz output box is unchecked.
            if (external32KHzOSCMode.getSelectedIndex() == 0) {
                jlabel.setText( "" );
            }
            else if ((external32KHzOSCMode.getSelectedIndex() == 1) && !osc32Crystal1KHzEnable.isSelected()) {
                jlabel.setText( "" );
            }
        }
    }

    /**
     * Writes the same "value Hz" text as setFrequencyFormat but without the colour change or the
     * check for a disabled source.
     */
    public void getFrequencyFormat(JLabel jLabel, Symbol symbol) {
        jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz");
    }

    /**
     * Resolves the given IDs and opens a SettingsDialog titled "Advanced Settings" for those
     * symbols, centred on this panel. The work is posted with EventQueue.invokeLater, so it runs
     * on the event dispatch thread after the current event finishes and the caller returns at
     * once.
     */
    private void openAdvancedSettings(String[] symbolIDs) {
        EventQueue.invokeLater( new Runnable() {
            public void run() {
                // Every ID is looked up before the dialog is built; the first unknown ID throws a
                // NullPointerException naming it, on the event dispatch thread, and no dialog
                // appears.
                Symbol[] symbols = new Symbol[symbolIDs.length];
                for( int i = 0; i < symbols.length; i++ ) {
                    symbols[i] = agent.getSymbolByID( symbolIDs[i] );
                    if( symbols[i] == null )
                        throw new NullPointerException( "Couldn't find symbol " + symbolIDs[i] );
                }
                // The resolved symbols are passed in the same order as the ID array, so the order
                // of IDs in each caller is the order in which the dialog receives them.
                SettingsDialog dialog = new SettingsDialog( null, true, symbols, COMPONENT_ID );
                dialog.setTitle("Advanced Settings");
                dialog.setResizable(false);
                dialog.setLocationRelativeTo( CLKBlockView.this );
                dialog.setVisible( true );
                dialog.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                    }

                });
            }
        } );
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
   
    @SuppressWarnings("unchecked")
   // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The order of construction matters: HLabel fields read their symbol from the agent here,
        // and the GCLK tab pane's listener, attached below before its tabs are added, reads
        // gclkGenXSourceInput7, gclkGenXEnable and the other generator X fields, all of which are
        // created above it.
        jScrollPane1 = new JScrollPane();
        jLayeredPane1 = new JLayeredPane();
        xoscFrequency = new JSpinner();
        internalOSC48 = new JCheckBox();
        internalOSC48Div = new JComboBox<>();
        internalOSC16DivLabel = new JLabel();
        crystalOSC = new JCheckBox();
        externalOSCMode = new JComboBox<>();
        osc48Settings = new JButton();
        // Each HLabel takes its symbol, the agent and this::setFrequencyFormat, which formats the
        // frequency text and applies the red zero-frequency colouring.
        xosc48MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC16M_FREQ"), agent, this::setFrequencyFormat);
        xoscFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC_FREQ"), agent, this::setFrequencyFormat);
        dfllEnable = new JCheckBox();
        // The ratio label is an HIntegerLabel on the same symbol the dfllRatio spinner is bound to
        // later, so both show one value.
        dfllRatiolLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL_RATIO"), agent);
        dfll_settings = new JButton();
        dfllRatio = new JSpinner();
        dfllMultiplierLabel = new JLabel();
        oscDfllChannelSource = new JComboBox<>();
        oscDfllChannelEnable = new JCheckBox();
        dfllFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DFLL_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        fdpllEnable = new JCheckBox();
        dpllDiv = new JSpinner();
        dpllDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE"), agent);
        dpllRefClock = new JComboBox<>();
        dpllLdrInt = new JSpinner();
        dpllLdrFrac = new JSpinner();
        xosc_settings = new JButton();
        dpllLdrLabel = new HFloatLabel((FloatSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_MULTIPLIER_VALUE"), agent);
        dpllPrescalar = new JComboBox<>();
        dpllPrescLabel = new JLabel();
        dpll96MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        dpll96MInputFreq = new JLabel();
        dpll_settings = new JButton();
        dpllRefClockInput1 = new JLabel();
        dpllRefClockInput2 = new JLabel();
        dpllRefClockInput3 = new JLabel();
        fdpllAutoCalculate = new JButton();
        // The HTML text centres the two words on separate lines of the button; the same text is
        // set again in the button's layout block below.
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        osc32CrystalEnable = new JCheckBox();
        osc32Crystal1KHzEnable = new JCheckBox();
        osc32Crystal32KHzEnable = new JCheckBox();
        external32KHzOSCMode = new JComboBox<>();
        xosc32KFrequency = new JSpinner();
        xosc32K_settings = new JButton();
        osculp1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP1K_FREQ"), agent, this::setFrequencyFormat);
        osculp32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat); 
        xosc32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC32K_FREQ"), agent, this::setFrequencyFormat);
        xosc1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC1K_FREQ"), agent, this::setFrequencyFormat);
        oscFdpllChannelEnable = new JCheckBox();
        oscFdpllChannelSource = new JComboBox<>();
        gclkGen0Enable = new JCheckBox();
        gclkGen0SourceInput1 = new JLabel();
        gclkGen0SourceInput2 = new JLabel();
        gclkGen0SourceInput3 = new JLabel();
        gclkGen0SourceInput4 = new JLabel();
        gclkGen0SourceInput5 = new JLabel();
        gclkGen0SourceInput6 = new JLabel();
        gclkGen0SourceInput7 = new JLabel();
        gclkGen0SourceInput8 = new JLabel();
        gclkGen0Source = new JComboBox<>();
        gclkGen0Div = new JSpinner();
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);
        gclkGen0_settings = new JButton();
        gclkGen0Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new JCheckBox();
        gclkGen1Source = new JComboBox<>();
        gclkGen1SourceInput1 = new JLabel();
        gclkGen1SourceInput2 = new JLabel();
        gclkGen1SourceInput3 = new JLabel();
        gclkGen1SourceInput4 = new JLabel();
        gclkGen1SourceInput5 = new JLabel();
        gclkGen1SourceInput6 = new JLabel();
        gclkGen1SourceInput7 = new JLabel();
        gclkGen1Div = new JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1_settings = new JButton();
        gclkGenXEnable = new JCheckBox();
        gclkGenXSource = new JComboBox<>();
        gclkGenXSourceInput1 = new JLabel();
        gclkGenXSourceInput2 = new JLabel();
        gclkGenXSourceInput3 = new JLabel();
        gclkGenXSourceInput4 = new JLabel();
        gclkGenXSourceInput5 = new JLabel();
        gclkGenXSourceInput6 = new JLabel();
        gclkGenXSourceInput7 = new JLabel();
        gclkGenXSourceInput8 = new JLabel();
        gclkGenXDiv = new JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"), agent);
        // gclkGenXFreq starts on GCLK_1_FREQ; gclkGenXTabPaneStateChanged switches it to
        // GCLK_n_FREQ for whichever generator tab is selected.
        gclkGenXFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGenX_settings = new JButton();
        gclkGenXTabPane = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        cpuDiv = new JComboBox<>();
        cpuDivLabel = new JLabel();
        mainFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        wdtFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        // eicFreq is built on OSCULP32K_FREQ, the same symbol as osculp32KFreq, so the two labels
        // always show the same value.
        eicFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        slcdClockSourceInput1 = new JLabel();
        slcdClockSourceInput2 = new JLabel();
        rtcClockSource = new JComboBox<>();
        rtcClockSourceInput1 = new JLabel();
        rtcClockSourceInput2 = new JLabel();
        rtcClockSourceInput3 = new JLabel();
        rtcClockSourceInput4 = new JLabel();
        rtcFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        periClockConfig = new JButton();
        gclkIOConfig = new JButton();
        cpuDivider = new JComboBox<>();
        osc48MHzDfllChannelSource = new JComboBox<>();
        osc48MHzDfllChannelEnable = new JCheckBox();
        dfll48MHzEnable = new JCheckBox();
        dfll48MHzFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DFLL48M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        dfl48MHzl_settings = new JButton();
        dfll48MHzMultiplier = new JSpinner();
        dfll48MHzMulLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL48M_MUL"), agent);
        osc48MHzDfllMode = new JComboBox<>();
        background = new JLabel();

        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        // The scroll pane asks for 1600×900, smaller than the 1450×1220 layered pane below it in
        // height, so the diagram scrolls vertically and can also be panned by dragging the
        // background.
        jScrollPane1.setPreferredSize(new Dimension(1600, 900));

        jLayeredPane1.setBackground(new Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new Dimension(1450, 1220));

        // JLayeredPane has no layout manager by default, so every control keeps the pixel bounds
        // set after it is added and must be moved together with the background image if that image
        // changes.
        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(175, 161, 120, 20);

        internalOSC48.setBackground(new Color(255, 255, 255));
        internalOSC48.setOpaque(false);
        jLayeredPane1.add(internalOSC48);
        internalOSC48.setBounds(426, 24, 21, 21);

        internalOSC48Div.setOpaque(false);
        jLayeredPane1.add(internalOSC48Div);
        internalOSC48Div.setBounds(470, 90, 70, 20);

        internalOSC16DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // White text is used for the value labels drawn over the diagram, while the frequency
        // labels created with setFrequencyFormat switch between black and red.
        internalOSC16DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(internalOSC16DivLabel);
        internalOSC16DivLabel.setBounds(498, 46, 35, 15);

        crystalOSC.setBackground(new Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(458, 137, 21, 21);

        externalOSCMode.setName("");
        externalOSCMode.setOpaque(false);
        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(484, 199, 120, 20);

        // The icon is loaded from the classpath next to this class; every settings button uses the
        // same setup.png image with border and fill turned off, so only the icon is visible.
        osc48Settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc48Settings.setBorderPainted(false);
        osc48Settings.setContentAreaFilled(false);
        osc48Settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc48SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc48Settings);
        osc48Settings.setBounds(421, 58, 30, 20);

        xosc48MFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc48MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xosc48MFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(610, 55, 100, 20);

        xoscFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xoscFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xoscFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(610, 155, 110, 20);

        dfllEnable.setBackground(new Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        // Unlike most check boxes, this one also has a click handler, which shows or hides
        // dfllFreq directly.
        dfllEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(580, 245, 21, 21);

        dfllRatiolLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dfllRatiolLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dfllRatiolLabel);
        dfllRatiolLabel.setBounds(460, 362, 60, 20);

        dfll_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dfll_settings.setBorderPainted(false);
        dfll_settings.setContentAreaFilled(false);
        dfll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfll_settings);
        dfll_settings.setBounds(575, 395, 30, 25);

        jLayeredPane1.add(dfllRatio);
        dfllRatio.setBounds(438, 400, 80, 20);

        dfllMultiplierLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dfllMultiplierLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dfllMultiplierLabel);
        dfllMultiplierLabel.setBounds(462, 368, 30, 15);

        jLayeredPane1.add(oscDfllChannelSource);
        oscDfllChannelSource.setBounds(100, 270, 80, 20);

        oscDfllChannelEnable.setBackground(new Color(255, 255, 255));
        oscDfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscDfllChannelEnable);
        oscDfllChannelEnable.setBounds(218, 290, 21, 21);

        dfllFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dfllFreq.setHorizontalAlignment(SwingConstants.LEFT);
        dfllFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(615, 295, 120, 20);

        fdpllEnable.setBackground(new Color(255, 255, 255));
        fdpllEnable.setOpaque(false);
        jLayeredPane1.add(fdpllEnable);
        fdpllEnable.setBounds(590, 680, 21, 21);

        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(180, 840, 80, 20);

        dpllDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(220, 787, 35, 15);

        // JComboBox fires action events for selection changes made by code as well as by the user,
        // so the bold highlight follows the selection either way.
        dpllRefClock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpllRefClockActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(270, 840, 80, 20);

        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(350, 790, 75, 20);

        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(440, 790, 75, 20);

        xosc_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(453, 185, 30, 25);

        dpllLdrLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllLdrLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(412, 743, 100, 17);

        jLayeredPane1.add(dpllPrescalar);
        dpllPrescalar.setBounds(530, 790, 60, 20);

        dpllPrescLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dpllPrescLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllPrescLabel);
        dpllPrescLabel.setBounds(550, 743, 30, 15);

        dpll96MFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dpll96MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        dpll96MFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(620, 760, 120, 20);

        dpll96MInputFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dpll96MInputFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MInputFreq);
        dpll96MInputFreq.setBounds(300, 730, 90, 20);

        dpll_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(580, 850, 30, 25);

        // Right alignment lines the input names up against the multiplexer drawn to their right on
        // the diagram.
        dpllRefClockInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput1);
        dpllRefClockInput1.setBounds(80, 697, 95, 20);

        dpllRefClockInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput2);
        dpllRefClockInput2.setBounds(80, 735, 95, 20);

        dpllRefClockInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput3);
        dpllRefClockInput3.setBounds(80, 777, 95, 20);

        fdpllAutoCalculate.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        fdpllAutoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdpllAutoCalculate);
        fdpllAutoCalculate.setBounds(420, 820, 110, 50);

        osc32CrystalEnable.setBackground(new Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(362, 1100, 21, 21);

        osc32Crystal1KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal1KHzEnable);
        osc32Crystal1KHzEnable.setBounds(470, 1160, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(470, 1100, 21, 21);

        external32KHzOSCMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(495, 1140, 120, 20);

        jLayeredPane1.add(xosc32KFrequency);
        xosc32KFrequency.setBounds(180, 1130, 120, 20);

        xosc32K_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(360, 1160, 30, 25);

        osculp1KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osculp1KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        osculp1KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(osculp1KFreq);
        osculp1KFreq.setBounds(620, 980, 95, 20);

        osculp32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        osculp32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        osculp32KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(620, 1030, 95, 20);

        xosc32KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xosc32KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(620, 1110, 95, 20);

        xosc1KFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        xosc1KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xosc1KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xosc1KFreq);
        xosc1KFreq.setBounds(620, 1180, 95, 20);
        
        oscFdpllChannelEnable.setBackground(new Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(96, 770, 21, 21);

        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(10, 740, 80, 20);

        gclkGen0Enable.setBackground(new Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(930, 10, 21, 21);

        gclkGen0SourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput1);
        gclkGen0SourceInput1.setBounds(700, 10, 95, 20);

        gclkGen0SourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput2);
        gclkGen0SourceInput2.setBounds(700, 34, 95, 20);

        gclkGen0SourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput3);
        gclkGen0SourceInput3.setBounds(700, 57, 95, 20);

        gclkGen0SourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput4);
        gclkGen0SourceInput4.setBounds(700, 80, 95, 20);

        gclkGen0SourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput5);
        gclkGen0SourceInput5.setBounds(700, 105, 95, 20);

        gclkGen0SourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput6);
        gclkGen0SourceInput6.setBounds(700, 130, 95, 20);

        gclkGen0SourceInput7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput7);
        gclkGen0SourceInput7.setBounds(700, 154, 95, 20);

        gclkGen0SourceInput8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput8);
        gclkGen0SourceInput8.setBounds(700, 180, 95, 20);

        gclkGen0Source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0SourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(810, 230, 90, 20);

        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(860, 160, 80, 20);

        gclkGen0DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new Color(255, 255, 255));
        gclkGen0DivLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(877, 106, 60, 20);

        gclkGen0_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number that gclkGen0_settingsActionPerformed
        // passes to getGeneratorSymbols; generators 1 and 2 use "1" and "2" below.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(925, 35, 30, 25);

        gclkGen0Freq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGen0Freq.setHorizontalAlignment(SwingConstants.LEFT);
        gclkGen0Freq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(960, 116, 95, 20);

        gclkGen1Enable.setBackground(new Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(930, 310, 21, 21);

        gclkGen1Source.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1SourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(810, 500, 90, 20);

        gclkGen1SourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput1);
        gclkGen1SourceInput1.setBounds(705, 310, 95, 20);

        gclkGen1SourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput2);
        gclkGen1SourceInput2.setBounds(705, 335, 95, 20);

        gclkGen1SourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput3);
        gclkGen1SourceInput3.setBounds(705, 360, 95, 20);

        gclkGen1SourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput4);
        gclkGen1SourceInput4.setBounds(705, 383, 95, 20);

        gclkGen1SourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput5);
        gclkGen1SourceInput5.setBounds(705, 405, 95, 20);

        gclkGen1SourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput6);
        gclkGen1SourceInput6.setBounds(705, 430, 95, 20);

        gclkGen1SourceInput7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput7);
        gclkGen1SourceInput7.setBounds(705, 455, 95, 20);

        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(870, 460, 80, 20);

        gclkGen1DivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new Color(255, 255, 255));
        gclkGen1DivLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(885, 405, 60, 20);

        gclkGen1Freq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGen1Freq.setHorizontalAlignment(SwingConstants.LEFT);
        gclkGen1Freq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(965, 415, 100, 20);

        gclkGen1_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGen1_settings.setActionCommand("1");
        gclkGen1_settings.setBorderPainted(false);
        gclkGen1_settings.setContentAreaFilled(false);
        gclkGen1_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1_settings);
        gclkGen1_settings.setBounds(925, 340, 30, 25);

        gclkGenXEnable.setBackground(new Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(940, 650, 20, 20);

        gclkGenXSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenXSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(820, 860, 90, 20);

        gclkGenXSourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput1);
        gclkGenXSourceInput1.setBounds(710, 650, 95, 20);

        gclkGenXSourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput2);
        gclkGenXSourceInput2.setBounds(710, 670, 95, 20);

        gclkGenXSourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput3);
        gclkGenXSourceInput3.setBounds(710, 695, 95, 20);

        gclkGenXSourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput4);
        gclkGenXSourceInput4.setBounds(710, 720, 95, 20);

        gclkGenXSourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput5);
        gclkGenXSourceInput5.setBounds(710, 745, 95, 20);

        gclkGenXSourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput6);
        gclkGenXSourceInput6.setBounds(710, 770, 95, 20);

        gclkGenXSourceInput7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput7);
        gclkGenXSourceInput7.setBounds(710, 790, 95, 20);

        gclkGenXSourceInput8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput8);
        gclkGenXSourceInput8.setBounds(710, 820, 95, 20);

        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(870, 800, 80, 20);

        gclkGenXDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new Color(255, 255, 255));
        gclkGenXDivLabel.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(885, 745, 60, 20);

        gclkGenXFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(SwingConstants.LEFT);
        gclkGenXFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(975, 755, 95, 20);

        gclkGenX_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // Starts as "2" to match the first tab and is replaced by gclkGenXTabPaneStateChanged with
        // the number of the selected tab.
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(935, 680, 30, 25);

        gclkGenXTabPane.setBackground(new Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Because the listener is attached before any tab exists, adding the first tab, which
        // JTabbedPane selects automatically, can already run gclkGenXTabPaneStateChanged for "GCLK
        // 2" while initComponents is still running.
        gclkGenXTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        // Each tab holds an empty panel; the tab strip serves only to choose which generator
        // number, 2 through 7, the shared generator X controls address.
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

        jLayeredPane1.add(gclkGenXTabPane);
        // The strip is 53 pixels wide with tabs on the right, so only the vertical tab titles are
        // visible beside the generator X block.
        gclkGenXTabPane.setBounds(965, 643, 53, 252);

        cpuDiv.setOpaque(false);
        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1220, 100, 90, 20);

        cpuDivLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        cpuDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1260, 60, 35, 15);

        mainFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1360, 80, 90, 20);

        wdtFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        wdtFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1260, 510, 100, 20);

        eicFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        eicFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(eicFreq);
        eicFreq.setBounds(1260, 470, 100, 20);

        slcdClockSourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(slcdClockSourceInput1);
        slcdClockSourceInput1.setBounds(1000, 521, 95, 20);

        slcdClockSourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(slcdClockSourceInput2);
        slcdClockSourceInput2.setBounds(1000, 546, 95, 20);

        rtcClockSource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rtcClockSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1150, 660, 110, 20);

        rtcClockSourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput1);
        rtcClockSourceInput1.setBounds(1010, 520, 95, 20);

        rtcClockSourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput2);
        rtcClockSourceInput2.setBounds(1010, 550, 95, 20);

        rtcClockSourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput3);
        rtcClockSourceInput3.setBounds(1010, 570, 95, 20);

        rtcClockSourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput4);
        rtcClockSourceInput4.setBounds(1010, 600, 95, 20);

        rtcFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        rtcFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1270, 590, 90, 20);

        // HTML centres the two-line caption; clicking opens the peripheral clock dialog.
        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setBorderPainted(false);
        periClockConfig.setOpaque(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1150, 280, 110, 50);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.setOpaque(false);
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1110, 850, 145, 30);

        jLayeredPane1.add(cpuDivider);
        cpuDivider.setBounds(1140, 120, 70, 20);

        jLayeredPane1.add(osc48MHzDfllChannelSource);
        osc48MHzDfllChannelSource.setBounds(110, 470, 80, 20);

        osc48MHzDfllChannelEnable.setBackground(new Color(255, 255, 255));
        osc48MHzDfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(osc48MHzDfllChannelEnable);
        osc48MHzDfllChannelEnable.setBounds(217, 500, 21, 21);

        dfll48MHzEnable.setBackground(new Color(255, 255, 255));
        dfll48MHzEnable.setOpaque(false);
        dfll48MHzEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfll48MHzEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfll48MHzEnable);
        dfll48MHzEnable.setBounds(590, 460, 21, 21);

        dfll48MHzFreq.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        dfll48MHzFreq.setHorizontalAlignment(SwingConstants.LEFT);
        dfll48MHzFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(dfll48MHzFreq);
        dfll48MHzFreq.setBounds(612, 510, 95, 20);

        dfl48MHzl_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dfl48MHzl_settings.setBorderPainted(false);
        dfl48MHzl_settings.setContentAreaFilled(false);
        dfl48MHzl_settings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfl48MHzl_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfl48MHzl_settings);
        dfl48MHzl_settings.setBounds(580, 610, 30, 25);

        jLayeredPane1.add(dfll48MHzMultiplier);
        dfll48MHzMultiplier.setBounds(440, 610, 80, 20);

        dfll48MHzMulLabel.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        dfll48MHzMulLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dfll48MHzMulLabel);
        dfll48MHzMulLabel.setBounds(462, 572, 60, 20);

        jLayeredPane1.add(osc48MHzDfllMode);
        osc48MHzDfllMode.setBounds(320, 540, 230, 20);

        background.setBackground(new Color(255, 255, 255));
        // The diagram image is loaded from the classpath; every control above is positioned
        // relative to this image's layout.
        background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/PIC32CM_LE_LS.jpg"))); // NOI18N
        background.setDoubleBuffered(true);
        background.setMaximumSize(new Dimension(1460, 1208));
        background.setMinimumSize(new Dimension(1460, 1208));
        background.setPreferredSize(new Dimension(1460, 1208));
        // Dragging on the background pans the scroll view; press records the start, drag moves the
        // view, release ends the pan.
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
        // Added after every control; JLayeredPane places a plain add at the bottom of its layer,
        // so the image lies beneath all the controls instead of hiding them.
        jLayeredPane1.add(background);
        background.setBounds(10, 0, 1460, 1210);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Both points are set together on mouse press and cleared together on release; a drag event
     * without a prior press finds them null and moves nothing.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    /**
     * Moves the view by the distance the mouse has travelled on screen since the press, in the
     * opposite direction, so the diagram follows the pointer.
     */
    private void backgroundMouseDragged(MouseEvent evt) {
        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            // Start view (100, 50), press at screen (400, 300), drag to (450, 280): x = 100 + 400
            // − 450 = 50 and y = 50 + 300 − 280 = 70.
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

            // A negative coordinate is dropped for that axis only, so dragging past the left or
            // top edge keeps the view at its current position on that axis while the other axis
            // still moves.
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }

    private void backgroundMousePressed(MouseEvent evt) {
        // Screen coordinates are used rather than coordinates relative to the component, because
        // the background itself moves while the view is panned.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        // The move cursor is set on this panel and restored to the default on release.
        setCursor( Cursor.getPredefinedCursor( Cursor.MOVE_CURSOR ) );
    }

    private void backgroundMouseReleased(MouseEvent evt) {
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Rebinds the shared generator X controls to the generator named by the selected tab title.
     * The digits from the title are spliced into every symbol ID, so the title "GCLK 3" must yield
     * "3" to reach GCLK_INST_NUM3, GCLK_3_SRC, GCLK_3_DIV, GCLK_3_DIVIDER_VALUE and GCLK_3_FREQ.
     */
    private void gclkGenXTabPaneStateChanged(ChangeEvent evt) {
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);

        // The seventh source label shows the input pin of the selected generator; refreshMuxInputs
        // compares against this new text, so it is bolded only when the selected item reads
        // exactly "GCLK_IN[n]".
        gclkGenXSourceInput7.setText("GCLK_IN[" + instanceNumber + "]");

        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);
        // Labels are moved to the new generator's symbols with switchSymbol rather than bind; the
        // frequency label keeps setFrequencyFormat as its formatter, while the divider label is
        // given none.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + instanceNumber + "_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_" + instanceNumber + "_FREQ", agent, this::setFrequencyFormat);
        // Keeps the settings button in step with the tab, so its dialog lists the symbols of the
        // generator now on screen.
        gclkGenX_settings.setActionCommand( instanceNumber );
    }

    /**
     * Opens the peripheral clock dialog on the event dispatch thread, centred on this panel, and
     * calls its destroy method when the user closes the window.
     */
    private void periClockConfigActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater( new Runnable() {
            @Override
            public void run() {
                PeripheralClockSelection dialog = new PeripheralClockSelection( null, true, COMPONENT_ID );
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo( CLKBlockView.this );
                // The close listener is attached before setVisible(true), so it is already in
                // place when the dialog appears.
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible( true );
            }
        });
    }

    /**
     * Same pattern as the peripheral dialog: built on the event dispatch thread for this
     * component, centred on this panel, with destroy called on window close.
     */
    private void gclkIOConfigActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater( new Runnable() {
            @Override
            public void run() {
                GclkIOSelection dialog = new GclkIOSelection( null, true, COMPONENT_ID );
                dialog.setTitle( "GCLK I/O Configuration" );
                dialog.setLocationRelativeTo( CLKBlockView.this );
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible( true );
            }
        });
    }

    /**
     * The IDs name the crystal oscillator symbols shown in the advanced dialog, in this order;
     * openAdvancedSettings throws for any ID the agent cannot find.
     */
    private void xosc_settingsActionPerformed(ActionEvent evt) {
        String[] symbolIDs = { "CONFIG_CLOCK_XOSC_ENABLE", "XOSC_AMPGC", "XOSC_OSCILLATOR_MODE", "CONFIG_CLOCK_XOSC_FREQUENCY", "CONFIG_CLOCK_XOSC_ONDEMAND",
            "CONFIG_CLOCK_XOSC_STARTUP", "CONFIG_CLOCK_XOSC_RUNSTDBY", "CONFIG_CLOCK_XOSC_CFDEN"
        };
        openAdvancedSettings( symbolIDs );
    }

    /**
     * Three symbols for the internal oscillator dialog.
     */
    private void osc48SettingsActionPerformed(ActionEvent evt) {
        String[] symbolIDs = { "CONFIG_CLOCK_OSC16M_ENABLE", "CONFIG_CLOCK_OSC16M_ONDEMAND", "CONFIG_CLOCK_OSC16M_RUNSTDBY"};
        openAdvancedSettings(symbolIDs);
    }

    /**
     * Twelve DPLL symbols, including the reference clock and divider that also drive the input
     * frequency shown by updateInputFrequencyLabel.
     */
    private void dpll_settingsActionPerformed(ActionEvent evt) {
        String[] symbolIDs = {"CONFIG_CLOCK_DPLL_ENABLE", "CONFIG_CLOCK_DPLL_ONDEMAND", "CONFIG_CLOCK_DPLL_RUNSTDY", "CONFIG_CLOCK_DPLL_LDR_INTEGER",
            "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION","CONFIG_CLOCK_DPLL_PRESCALAR","CONFIG_CLOCK_DPLL_LOCK_BYPASS","CONFIG_CLOCK_DPLL_LOWPOWER_ENABLE",
            "CONFIG_CLOCK_DPLL_WAKEUP_FAST","CONFIG_CLOCK_DPLL_FILTER","CONFIG_CLOCK_DPLL_REF_CLOCK","CONFIG_CLOCK_DPLL_DIVIDER"
        };
        openAdvancedSettings(symbolIDs);
    }

    /**
     * Besides the 32 kHz crystal symbols, this group includes CONFIG_CLOCK_RTC_SRC, the symbol
     * also bound to the RTC source combo box.
     */
    private void xosc32K_settingsActionPerformed(ActionEvent evt) {
        String[] symbolIDs = {"CONF_CLOCK_XOSC32K_ENABLE", "XOSC32K_OSCILLATOR_MODE", "XOSC32K_RUNSTDBY", "XOSC32K_ONDEMAND",
            "XOSC32K_EN1K","XOSC32K_EN32K","XOSC32K_STARTUP","CONFIG_CLOCK_RTC_SRC","XOSC32K_CFDEN"
        };
        openAdvancedSettings(symbolIDs);
    }

    /**
     * The action command set in initComponents supplies the generator number, so the symbol list
     * is built by getGeneratorSymbols rather than written out here.
     */
    private void gclkGen0_settingsActionPerformed(ActionEvent evt) {
        //generator 0
        openAdvancedSettings( getGeneratorSymbols( evt.getActionCommand() ) );
    }

    private void gclkGen1_settingsActionPerformed(ActionEvent evt) {
        //generator 1
        openAdvancedSettings( getGeneratorSymbols( evt.getActionCommand() ) );
    }

    /**
     * Uses whatever action command the last tab change stored, so the dialog follows the selected
     * generator tab.
     */
    private void gclkGenX_settingsActionPerformed(ActionEvent evt) {
        openAdvancedSettings( getGeneratorSymbols( evt.getActionCommand() ) );
    }

    /**
     * Opens the FDPLL auto-calculation dialog for this component on the event dispatch thread,
     * destroying it when its window is closed.
     */
    private void fdpllAutoCalculateActionPerformed(ActionEvent evt) {
        EventQueue.invokeLater( new Runnable() {
            @Override
            public void run() {
                AutoCalculateDialog dialog = new AutoCalculateDialog( null, true, COMPONENT_ID );
                dialog.setTitle("FDPLL Auto Settings Calculation");
                dialog.setLocationRelativeTo( CLKBlockView.this );
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible( true );
            }
        });
    }

    private void external32KHzOSCModeActionPerformed(ActionEvent evt) {
    }

    private void dfll_settingsActionPerformed(ActionEvent evt) {
        String[] symbolIDs = { "CONFIG_CLOCK_DFLL_ENABLE", "CONFIG_CLOCK_DFLL_ONDEMAND", "CONFIG_CLOCK_DFLL_RUNSTDY", "CONFIG_CLOCK_DFLL_DITHER",
            "CONFIG_CLOCK_DFLL_SAFE", "CONFIG_CLOCK_DFLL_BINSE", "CONFIG_CLOCK_DFLL_DITHER_PERIOD", "CONFIG_CLOCK_DFLL_RATIO",
            "CONFIG_CLOCK_DFLL_DITHER_STEP", "CONFIG_CLOCK_DFLL_DIV"
        };
        openAdvancedSettings( symbolIDs );
    }

    /**
     * Each source combo box handler restyles only its own label group, using the arrays built in
     * the constructor.
     */
    private void gclkGen0SourceActionPerformed(ActionEvent evt) {
        refreshMuxInputs( gclkGen0Source, gclkGen0SourceInputs );
    }

    private void gclkGen1SourceActionPerformed(ActionEvent evt) {
        refreshMuxInputs( gclkGen1Source, gclkGen1SourceInputs );
    }

    private void gclkGenXSourceActionPerformed(ActionEvent evt) {
        refreshMuxInputs( gclkGenXSource, gclkGenXSourceInputs);
    }

    private void rtcClockSourceActionPerformed(ActionEvent evt) {
        refreshMuxInputs( rtcClockSource, rtcClockSourceInputs);
    }

    /**
     * Only the highlight is updated here; the DPLL input frequency text is recalculated by the
     * symbol listener when CONFIG_CLOCK_DPLL_REF_CLOCK changes.
     */
    private void dpllRefClockActionPerformed(ActionEvent evt) {
        refreshMuxInputs( dpllRefClock, dpllRefClockInputs);
    }

    /**
     * ActionListener fires on clicks, not on a plain setSelected call, so this visibility toggle
     * follows user clicks on the box.
     */
    private void dfllEnableActionPerformed(ActionEvent evt) {
        dfllFreq.setVisible( dfllEnable.isSelected() );
    }

    /**
     * Same visibility rule for the DFLL48M frequency label, driven by clicks on its enable box.
     */
    private void dfll48MHzEnableActionPerformed(ActionEvent evt) {
        dfll48MHzFreq.setVisible(dfll48MHzEnable.isSelected() );
    }

    private void dfl48MHzl_settingsActionPerformed(ActionEvent evt) {
        String[] symbolIDs = {"CONFIG_CLOCK_DFLL48M_ENABLE", "CONFIG_CLOCK_DFLL48M_OPMODE", "CONFIG_CLOCK_DFLL48M_ONDEMAND",
            "CONFIG_CLOCK_DFLL48M_RUNSTDY", "CONFIG_CLOCK_DFLL48M_USB", "CONFIG_CLOCK_DFLL48M_WAIT_LOCK",
            "CONFIG_CLOCK_DFLL48M_BYPASS_COARSE", "CONFIG_CLOCK_DFLL48M_QUICK_LOCK", "CONFIG_CLOCK_DFLL48M_CHILL_CYCLE",
            "CONFIG_CLOCK_DFLL48M_LLAW","CONFIG_CLOCK_DFLL48M_STABLE","CONFIG_CLOCK_DFLL48M_COARSE",
            "CONFIG_CLOCK_DFLL48M_FINE","CONFIG_CLOCK_DFLL48M_MUL"
        };
        openAdvancedSettings(symbolIDs);
    }

    /** style components to show currently selected source
     *
     * @param jComboBox
     */
    private void initMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        // Copies the text of combo box item i into label i, so the label count must not exceed the
        // item count, while extra items simply get no label; it then applies the initial
        // highlight.
        for( int i = 0; i < labels.length; i++ ) {
            labels[i].setText( jComboBox.getItemAt( i ).toString() );
        }
        refreshMuxInputs( jComboBox, labels );
    }

    /**
     * Bolds every label whose text equals the selected item's text, ignoring case, and sets all
     * others plain; two labels with the same text would both turn bold. A combo box with no
     * selection makes getSelectedItem return null, and toString would then throw.
     */
    private void refreshMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        String value = jComboBox.getSelectedItem().toString();
        for (JLabel jLabel : labels) {
            jLabel.setFont( value.equalsIgnoreCase( jLabel.getText() ) ? BOLD_FONT_11 : PLAIN_FONT_11 );
        }
    }

    /**
     * Builds the nine symbol IDs for one generator's advanced dialog by filling its number into
     * each template. The array is created fresh on each call, so earlier substitutions never carry
     * over.
     */
    public String[] getGeneratorSymbols(String num) {
        String[] symbolIDs = { "GCLK_INST_NUMX", "GCLK_X_RUNSTDBY", "GCLK_X_SRC", "GCLK_X_OUTPUTENABLE", "GCLK_X_OUTPUTOFFVALUE", "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE", "GCLK_X_FREQ" };
        for( int i = 0; i < symbolIDs.length; i++) {
            // Every capital X in a template is replaced: for "1" this yields GCLK_INST_NUM1,
            // GCLK_1_RUNSTDBY, GCLK_1_SRC and so on; no template contains any other capital X.
            symbolIDs[i] = symbolIDs[i].replace( "X", num );
        }
        return symbolIDs;
    }

    public void destroy() {}

    /**
     * Returns the fixed content ID, the same value on every call.
     */
    @Override
    public String getContentID() {
        return contentID;
    }

    /**
     * The panel itself is the content, so the window manager places this instance directly.
     */
    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        // Fixed display title for this view.
        return prettyName;
    }

    private JLabel background;
    private JComboBox cpuDiv;
    private JLabel cpuDivLabel;
    private JComboBox cpuDivider;
    private JCheckBox crystalOSC;
    private JButton dfl48MHzl_settings;
    private JCheckBox dfll48MHzEnable;
    private JLabel dfll48MHzFreq;
    private JLabel dfll48MHzMulLabel;
    private JSpinner dfll48MHzMultiplier;
    private JCheckBox dfllEnable;
    private JLabel dfllFreq;
    private JLabel dfllMultiplierLabel;
    private JSpinner dfllRatio;
    private JLabel dfllRatiolLabel;
    private JButton dfll_settings;
    private JLabel dpll96MFreq;
    private JLabel dpll96MInputFreq;
    private JSpinner dpllDiv;
    private JLabel dpllDivLabel;
    private JSpinner dpllLdrFrac;
    private JSpinner dpllLdrInt;
    private JLabel dpllLdrLabel;
    private JLabel dpllPrescLabel;
    private JComboBox dpllPrescalar;
    private JComboBox dpllRefClock;
    private JLabel dpllRefClockInput1;
    private JLabel dpllRefClockInput2;
    private JLabel dpllRefClockInput3;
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
    private JLabel gclkGen0SourceInput1;
    private JLabel gclkGen0SourceInput2;
    private JLabel gclkGen0SourceInput3;
    private JLabel gclkGen0SourceInput4;
    private JLabel gclkGen0SourceInput5;
    private JLabel gclkGen0SourceInput6;
    private JLabel gclkGen0SourceInput7;
    private JLabel gclkGen0SourceInput8;
    private JButton gclkGen0_settings;
    private JSpinner gclkGen1Div;
    private JLabel gclkGen1DivLabel;
    private JCheckBox gclkGen1Enable;
    private JLabel gclkGen1Freq;
    private JComboBox gclkGen1Source;
    private JLabel gclkGen1SourceInput1;
    private JLabel gclkGen1SourceInput2;
    private JLabel gclkGen1SourceInput3;
    private JLabel gclkGen1SourceInput4;
    private JLabel gclkGen1SourceInput5;
    private JLabel gclkGen1SourceInput6;
    private JLabel gclkGen1SourceInput7;
    private JButton gclkGen1_settings;
    private JSpinner gclkGenXDiv;
    private JLabel gclkGenXDivLabel;
    private JCheckBox gclkGenXEnable;
    private JLabel gclkGenXFreq;
    private JComboBox gclkGenXSource;
    private JLabel gclkGenXSourceInput1;
    private JLabel gclkGenXSourceInput2;
    private JLabel gclkGenXSourceInput3;
    private JLabel gclkGenXSourceInput4;
    private JLabel gclkGenXSourceInput5;
    private JLabel gclkGenXSourceInput6;
    private JLabel gclkGenXSourceInput7;
    private JLabel gclkGenXSourceInput8;
    private JTabbedPane gclkGenXTabPane;
    private JButton gclkGenX_settings;
    private JButton gclkIOConfig;
    private JLabel internalOSC16DivLabel;
    private JCheckBox internalOSC48;
    private JComboBox internalOSC48Div;
    private JLayeredPane jLayeredPane1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JLabel mainFreq;
    private JCheckBox osc32Crystal1KHzEnable;
    private JCheckBox osc32Crystal32KHzEnable;
    private JCheckBox osc32CrystalEnable;
    private JCheckBox osc48MHzDfllChannelEnable;
    private JComboBox osc48MHzDfllChannelSource;
    private JComboBox osc48MHzDfllMode;
    private JButton osc48Settings;
    private JCheckBox oscDfllChannelEnable;
    private JComboBox oscDfllChannelSource;
    private JCheckBox oscFdpllChannelEnable;
    private JComboBox oscFdpllChannelSource;
    private JLabel osculp1KFreq;
    private JLabel osculp32KFreq;
    private JButton periClockConfig;
    private JComboBox rtcClockSource;
    private JLabel rtcClockSourceInput1;
    private JLabel rtcClockSourceInput2;
    private JLabel rtcClockSourceInput3;
    private JLabel rtcClockSourceInput4;
    private JLabel rtcFreq;
    private JLabel slcdClockSourceInput1;
    private JLabel slcdClockSourceInput2;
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

    JLabel[] gclkGen0SourceInputs = null;
    /**
     * These arrays stay null until the constructor fills them after initComponents, so a combo box
     * action event arriving earlier would reach refreshMuxInputs with a null array.
     */
    JLabel[] gclkGen1SourceInputs = null;
    JLabel[] gclkGenXSourceInputs = null;
    JLabel[] slcdClockSourceInputs = null;
    JLabel[] rtcClockSourceInputs = null;
    JLabel[] dpllRefClockInputs = null;
}
