/*
 * Builds and runs an interactive clock diagram: a background picture with combos, spinners,
 * checkboxes and frequency labels placed at fixed pixel positions in a layered pane, inside a
 * scroll pane that can be panned by dragging the picture. The constructor first creates every
 * widget, then builds the static channel-to-peripheral list from the device tree, binds each
 * widget to a configuration symbol through Binder and a DefaultDatabaseAgent scoped to the
 * component ID, and registers symbol listeners. Those listeners rewrite divider labels, the DPLL
 * input frequency, yellow warning icons and the red border of the peripheral button. One set of
 * widgets serves generators 2 to 8 and is rebound whenever another tab is selected. Settings
 * buttons open dialogs on the event queue with the symbols they edit.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.clk_sam_l21.Manager;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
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
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CLKBlockView extends JPanel implements IWindowContent{

    IWindow window;
    /**
     * Returned by getContentID and paired with prettyName, which getPrettyName returns, as this
     * view's identity through IWindowContent.
     */
    private final String contentID = "clocksettings";
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Passed to the agent and to every dialog opened from this view, so each dialog receives the
     * same component ID as the agent.
     */
    public final String COMPONENT_ID;
    /**
     * Every symbol lookup, binding and listener in this class goes through this agent. The
     * frequency labels built in initComponents already call it, which is why the constructor
     * assigns it before initComponents runs.
     */
    private final DefaultDatabaseAgent agent;
    /**
     * Plain and bold forms of one font; refreshMuxInputs sets the label that names the selected
     * multiplexer input in bold and every other input label of that multiplexer in plain.
     */
    private static final Font PLAIN_FONT_11 = new Font("Tahoma", Font.PLAIN, 11); // NOI18N
    private static final Font BOLD_FONT_11 = new Font("Tahoma", Font.BOLD, 11); // NOI18N
    /**
     * Input labels of each source multiplexer, filled in the constructor after initComponents.
     * Index i names item i of the matching combo, because initMuxInputs copies the combo items
     * into the labels in that order.
     */
    JLabel[] gclkGen0SourceInputs = null;
    JLabel[] gclkGen1SourceInputs = null;
    JLabel[] gclkGenXSourceInputs = null;
    JLabel[] rtcClockSourceInputs = null;
    JLabel[] dpllRefClockInputs = null;
    /**
     * Count of generator warning symbols watched: the constructor builds GCLK_0_WARNING through
     * GCLK_8_WARNING from it, covering generator 0, generator 1 and the seven tabs GCLK 2 to GCLK
     * 8.
     */
    int nTotalGlock_Length = 9;
    /**
     * Shared by all instances and replaced on each construction. It holds an unmodifiable list
     * mapping a GCLK_ID parameter value to comma-joined instance names, sorted by those names; the
     * constructor reads its size and keys to build the peripheral warning IDs.
     */
    public static List<Map.Entry<String,String>> channelPeripheralMap;
    // Peripheral channel warning symbols watched by this view.
    private Symbol[] peripheralWarningSymbols = new Symbol[0];
    /**Creates new form CLKBlockView */
    public CLKBlockView(Manager manager, String componentID) {        
        this.COMPONENT_ID = componentID;
        this.manager = manager;
        this.agent = new DefaultDatabaseAgent(COMPONENT_ID);

        // Creates every widget; each Binder.bind and listener below needs the fields set here to
        // be non-null. Adding the first tab to gclkGenXTabPane inside it also runs
        // gclkGenXTabPaneStateChanged once.
        initComponents();      
        // Must run before the peripheral warning IDs are built further down, since they are
        // derived from channelPeripheralMap.
        fnUpdatechannelPeripheralMap();
        // Starts with all six yellow warning icons hidden, whatever state initComponents left them
        // in; the warning listeners registered below set them from then on. The note label that
        // explains the icon is not among the six and stays visible.
        fnSetAlLWaringImageStatus(false);
        
        // Each Binder.bind call links one widget to the symbol with that ID through the agent.
        Binder.bind(performance_level_combo, "DEVICE_PERFORMANCE_LEVEL", agent);
        Binder.bind(supplyVoltage_combo, "DEVICE_VOLTAGE", agent);

        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // The listener rewrites cpuDivLabel from the selected entry of the divider symbol, as
        // described at updateDivLabel. The same pattern follows for the low power, backup, OSC16M
        // and DPLL prescaler combos.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);

        Binder.bind(LowPowerDiv, "CONF_LP_CLOCK_DIVIDER", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONF_LP_CLOCK_DIVIDER"), this::updateDivLabel_LowPwer);

        Binder.bind(BackupDiv, "CONF_BUP_CLOCK_DIVIDER", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONF_BUP_CLOCK_DIVIDER"), this::updateDivLabel_Backup);


        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);

        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC16M_ENABLE", agent);
        Binder.bind(internalOSC48Div, "CONFIG_CLOCK_OSC16M_FREQSEL", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_OSC16M_FREQSEL"), this::updateOsc48MDivLabel);

        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);

        Binder.bind(dfllEnable, "CONFIG_CLOCK_DFLL_ENABLE", agent);
        Binder.bind(oscDfllMode, "CONFIG_CLOCK_DFLL_OPMODE", agent);
        Binder.bind(dfllMultiplier, "CONFIG_CLOCK_DFLL_MUL", agent);
        // Generator selection and enable of channel GCLK_ID_0, shown on the oscDfll channel
        // widgets.
        Binder.bind(oscDfllChannelSource, "GCLK_ID_0_GENSEL", agent);
        Binder.bind(oscDfllChannelEnable, "GCLK_ID_0_CHEN", agent);

        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);

        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", agent);
        Binder.bind(xosc32KFrequency, "XOSC32K_FREQ_IN", agent);
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", agent);
        Binder.bind(osc32High1KHzEnable, "OSC32K_EN1K", agent);

        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        // Both the XOSC32K enable and its oscillator mode call updateXOSC32Kinput, so the
        // visibility of the xosc32KFrequency spinner follows a change to either one.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CLOCK_XOSC32K_ENABLE"), this::updateXOSC32Kinput);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        agent.addSymbolListener(agent.getSymbolByID("XOSC32K_OSCILLATOR_MODE"), this::updateXOSC32Kinput);

        // Channel GCLK_ID_1, whose frequency GCLK_ID_1_FREQ is the third DPLL reference choice in
        // updateInputFrequencyLabel.
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_1_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_1_GENSEL", agent);

        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);

        // Generator 0 stays bound to its symbol, but its enable checkbox is disabled, so the user
        // cannot switch it from this view.
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);

        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);

        // Starts the shared generator widgets on instance 2, the first tab;
        // gclkGenXTabPaneStateChanged rebinds them to whichever tab is selected later.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);

        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);
        // A true GCLK_CYCLE_FORMED makes circularDependencyCheck show a message dialog.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);
        
        // A change to any of these eight symbols reruns updateInputFrequencyLabel. The handler
        // ignores which symbol changed and recomputes the DPLL input text from the agent and the
        // reference combo.
        String [] symbolIDs = new String [] {"XOSC32K_FREQ","XOSC_FREQ","GCLK_ID_1_FREQ","GCLK_ID_0_FREQ",
                    "CONFIG_CLOCK_DPLL_DIVIDER_VALUE","CONFIG_CLOCK_DPLL_REF_CLOCK","CONFIG_CLOCK_DPLL_ENABLE","CONFIG_CLOCK_DFLL_ENABLE"};
        Symbol[] symbols = agent.getSymbolsByID(symbolIDs);
        agent.addSymbolsListener(symbols, this::updateInputFrequencyLabel);
       
        // No array may be longer than its combo's item list, since initMuxInputs reads item i for
        // label i; this is why it runs after the Binder.bind calls above. Generator 0 and the
        // shared generator have nine inputs, generator 1 has eight, and the RTC has six.
        gclkGen0SourceInputs = new JLabel[] { gclkGen0SourceInput1, gclkGen0SourceInput2, gclkGen0SourceInput3,
            gclkGen0SourceInput4, gclkGen0SourceInput5, gclkGen0SourceInput6, gclkGen0SourceInput7, gclkGen0SourceInput8,
            gclkGen0SourceInput9 };
        initMuxInputs(gclkGen0Source, gclkGen0SourceInputs);
        gclkGen1SourceInputs = new JLabel[] { gclkGen1SourceInput1, gclkGen1SourceInput2, gclkGen1SourceInput3,
            gclkGen1SourceInput4, gclkGen1SourceInput5, gclkGen1SourceInput6, gclkGen1SourceInput7, gclkGen1SourceInput8 };
        initMuxInputs(gclkGen1Source, gclkGen1SourceInputs);
        gclkGenXSourceInputs = new JLabel[] { gclkGenXSourceInput1, gclkGenXSourceInput2, gclkGenXSourceInput3,
            gclkGenXSourceInput4, gclkGenXSourceInput5, gclkGenXSourceInput6, gclkGenXSourceInput7, gclkGenXSourceInput8,
            gclkGenXSourceInput9 };
        initMuxInputs(gclkGenXSource, gclkGenXSourceInputs);
        rtcClockSourceInputs = new JLabel[] { rtcClockSourceInput1, rtcClockSourceInput2, rtcClockSourceInput3,
            rtcClockSourceInput4, rtcClockSourceInput5, rtcClockSourceInput6 };
        initMuxInputs(rtcClockSource, rtcClockSourceInputs);
        // Listed as input 1, input 3, input 2: combo item 0 names the label drawn at y 460, item 1
        // the one at y 538 and item 2 the one at y 495.
        dpllRefClockInputs = new JLabel[] { dpllRefClockInput1, dpllRefClockInput3, dpllRefClockInput2 };
        initMuxInputs(dpllRefClock, dpllRefClockInputs);
        
        // Builds GCLK_0_WARNING to GCLK_8_WARNING; all nine feed updateWaringImage_Gclock, which
        // routes each one by its prefix.
        String[] symbolIDs_Waring = new String[nTotalGlock_Length];
        for (int i = 0; i < nTotalGlock_Length; i++) {
            symbolIDs_Waring[i] = "GCLK_" + i + "_WARNING";
        }
        Symbol[] symbols_waring = agent.getSymbolsByID(symbolIDs_Waring);
        agent.addSymbolsListener(symbols_waring, this::updateWaringImage_Gclock);
     
        // One warning ID per channel in the sorted list; an entry with key 18 gives
        // GCLK_ID_18_WARNING. The resolved array is kept in peripheralWarningSymbols so that each
        // update can rescan every channel, not just the one that changed.
        String[] symbolIDs_peripheral = new String[channelPeripheralMap.size()];
        for(int i = 0;i < channelPeripheralMap.size(); i++){
            symbolIDs_peripheral[i] = "GCLK_ID_"+channelPeripheralMap.get(i).getKey() + "_WARNING"; 
        }
        Symbol[] symbols_peripheral = agent.getSymbolsByID(symbolIDs_peripheral);
        peripheralWarningSymbols = symbols_peripheral;
        agent.addSymbolsListener(symbols_peripheral, this::updatePerpheralButtonColor);
        
        // CPU, low power and backup frequency warnings, matched by exact ID in
        // fnUpdateWarningImageStatus_MainCPU.
        String[] symbolIDs_MainCPU = new String[] {"CPU_CLOCK_FREQUENCY_WARNING","LOWPOWER_CLOCK_FREQUENCY_WARNING","BACKUP_CLOCK_FREQUENCY_WARNING"};
        Symbol[] symbols_MainCPU = agent.getSymbolsByID(symbolIDs_MainCPU);
        agent.addSymbolsListener(symbols_MainCPU, this::updateWaringImage_MainCPU);
        
        // Runs last, after every binding and listener above is in place.
        agent.refresh();
        
    }
    
    /**
     * A red border on the peripheral button flags a channel warning. The border is shown while
     * any watched channel symbol is true.
     */
    public void updatePerpheralButtonColor(Symbol symbol){
        if(symbol instanceof BooleanSymbol){
            boolean anyWarning = false;
            // Rescans all channels instead of trusting the changed symbol. Suppose channels A and
            // B both warn and then B clears: the loop still finds A true, so the border stays
            // until A clears too. A change reported by a symbol that is not a BooleanSymbol leaves
            // the border as it is.
            for (Symbol warning : peripheralWarningSymbols) {
                if (warning instanceof BooleanSymbol && ((BooleanSymbol) warning).getValue().booleanValue()) {
                    anyWarning = true;
                }
            }
            if(anyWarning){
                periClockConfig.setBorder(lineborder);
            }else
                periClockConfig.setBorder(null);
        }
    }
        
    /**
     * Passes the changed generator warning's ID and value on to the routing method; symbols of any
     * other type are ignored.
     */
    public void updateWaringImage_Gclock(Symbol symbol) {

        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            String sz_SymbolID = bool.getID();
            fnUpdateWarningImageStatus_Gclock(bool.getValue().booleanValue(), sz_SymbolID);
        }
    }

    /**
     * Same hand-off as updateWaringImage_Gclock, for the three CPU-domain warnings.
     */
    public void updateWaringImage_MainCPU(Symbol symbol) {

        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            String sz_SymbolID = bool.getID();
            fnUpdateWarningImageStatus_MainCPU(bool.getValue().booleanValue(), sz_SymbolID);
        }
    }

    private void fnUpdateWarningImageStatus_Gclock(boolean bStatus, String szSymbolID) {
        // An ID starting with GCLK_0 drives the icon beside generator 0's source combo, and one
        // starting with GCLK_1 drives the icon beside generator 1's. Any other ID belongs to a tab
        // generator. Those generators share one icon, so it is updated only if the ID matches the
        // selected tab. With instance number 4 read from the title, GCLK_4_WARNING updates the
        // icon and GCLK_6_WARNING is dropped. gclkGenXTabPaneStateChanged rereads the dropped
        // state when that tab is selected.
        if (szSymbolID.startsWith("GCLK_0")) {            
            fnSetLabel_Status(bStatus,jlabel_Yellow_Warning_0,"GCLK_0_FREQ_MAX");
        } else if (szSymbolID.startsWith("GCLK_1")) {
             fnSetLabel_Status(bStatus,jlabel_Yellow_Warning_PeripheralClock,"GCLK_1_FREQ_MAX");
        } else {
            String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
            String instanceNumber = HUtils.getSuffixDigits(tabTitle);
            if (szSymbolID.startsWith("GCLK_"+instanceNumber)) {
                 fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_x, "GCLK_"+instanceNumber+"_FREQ_MAX");
            }            
        }
    } 
    
    /**
     * One red border, 2 pixels wide, reused whenever the peripheral button has to show a channel
     * warning.
     */
    LineBorder lineborder = (LineBorder)BorderFactory.createLineBorder(Color.red, 2);
    
    private void fnUpdateWarningImageStatus_MainCPU(boolean bStatus, String szSymbolID) {
        // Exact-ID match to the icons beside the CPU, low power and backup frequencies; each
        // tooltip reads the matching *_MAX symbol. Any other ID changes nothing.
        if (szSymbolID.equals("CPU_CLOCK_FREQUENCY_WARNING")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_MainCPU, "CPU_CLOCK_FREQUENCY_MAX");
        } else if (szSymbolID.equals("LOWPOWER_CLOCK_FREQUENCY_WARNING")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_LowPower, "LOWPOWER_CLOCK_FREQUENCY_MAX");
        } else if (szSymbolID.equals("BACKUP_CLOCK_FREQUENCY_WARNING")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_BackUp, "BACKUP_CLOCK_FREQUENCY_MAX");
        }
    }

    /**
     * Shows or hides the icon, and only when showing does it read the integer limit and set the
     * tooltip. With a limit of 12000000 the tooltip reads: The clock is out of recommended range
     * (12000000 Hz). The number is joined unformatted, unlike the frequency labels. A limit symbol
     * that is missing or not an IntegerSymbol makes the lookup fail.
     */
    private void fnSetLabel_Status(boolean bStatus,JLabel label,String symbolID){
        label.setVisible(bStatus);
        if(!bStatus)
        return; 
        int szValue =((IntegerSymbol)agent.getSymbolByID(symbolID)).getValue();
        label.setToolTipText("The clock is out of recommended range ("+szValue+" Hz)");
    }
    
    /**
     * Reads the current warning of the newly selected generator directly, since its last change
     * may have been dropped while another tab was selected.
     */
    private void fnUpdateGlcokX_Max_WaringImage(String instatinceNumber) {
        fnSetLabel_Status(fnGet_Gclockx_MaxStatus(instatinceNumber), jlabel_Yellow_Warning_x, "GCLK_"+instatinceNumber+"_FREQ_MAX");
    }   
    
    /**
     * The warning symbol for that instance must exist and be a BooleanSymbol.
     */
    private boolean fnGet_Gclockx_MaxStatus(String instatinceNumber){        
        return  ((BooleanSymbol)agent.getSymbolByID("GCLK_"+instatinceNumber+"_WARNING")).getValue().booleanValue();                
    }
    
    /**
     * Covers the six frequency warning icons: generator 0, generator 1, the shared tab generator,
     * CPU, low power and backup.
     */
    private void fnSetAlLWaringImageStatus(boolean bStatus) {
        jlabel_Yellow_Warning_PeripheralClock.setVisible(bStatus);
        jlabel_Yellow_Warning_x.setVisible(bStatus);
        jlabel_Yellow_Warning_MainCPU.setVisible(bStatus);
        jlabel_Yellow_Warning_LowPower.setVisible(bStatus);
        jlabel_Yellow_Warning_BackUp.setVisible(bStatus);
        jlabel_Yellow_Warning_0.setVisible(bStatus);
    }
    
    /**
     * Computes the DPLL reference frequency shown in dpll96MInputFreq from the agent, whatever
     * symbol triggered it. With the DPLL off, the text is cleared and nothing else runs. With the
     * DPLL on and the DFLL off, dfllFreq is also cleared before the computation.
     */
    public void updateInputFrequencyLabel(Symbol symbol){
        if(!((BooleanSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_ENABLE")).getValue().booleanValue()){
            dpll96MInputFreq.setText("");
            return;
        }
        else{
            if(!((BooleanSymbol)agent.getSymbolByID("CONFIG_CLOCK_DFLL_ENABLE")).getValue().booleanValue()){
                dfllFreq.setText("");
            }
        }
        int freq = 0;
        // The case is chosen by the reference combo's index, so the item order must stay 0, 1, 2
        // as below. Index 1 divides XOSC_FREQ by 2 × (divider + 1) using integer division:
        // 16000000 with divider 3 gives 16000000 / 8 = 2000000 Hz, and 12000000 with divider 4
        // gives 1200000 Hz. No selection (index -1) or a fourth item throws.
        switch (dpllRefClock.getSelectedIndex()) {
            case 0: freq = ((IntegerSymbol)agent.getSymbolByID("XOSC32K_FREQ")).getValue();
                break;
            case 1: freq = ((IntegerSymbol)agent.getSymbolByID("XOSC_FREQ")).getValue();
                freq /= 2 * (((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).getValue()+1);
                break;
            case 2: freq = ((IntegerSymbol)agent.getSymbolByID("GCLK_ID_1_FREQ")).getValue();
                break;
            default: throw new IllegalStateException("DPLL source selection is more than range");
        }
        // Locale-grouped text, such as 2,000,000 Hz in an English locale; a zero result is shown
        // in red and anything else in black.
        String format = NumberFormat.getInstance().format(freq) + " Hz";
        if(format.equals("0 Hz"))
            dpll96MInputFreq.setForeground(Color.RED);
        else
            dpll96MInputFreq.setForeground(Color.BLACK);
        dpll96MInputFreq.setText(format);
    }
    
    /**
     * Walks the device tree through the first devices, device and peripherals nodes, then every
     * instance of every module that has a parameters node. If any of those first three nodes is
     * absent, the [0] index throws ArrayIndexOutOfBoundsException.
     */
    private void fnUpdatechannelPeripheralMap(){
        Map<String,String> indexSymbolMap = new HashMap<String,String>();
        ATDFTree.TreeNode rootNode = Database.get().getATDFTree().rootNode;
        ATDFTree.TreeNode devicesNode = rootNode.getChildrenByName("devices")[0];
        ATDFTree.TreeNode deviceNode = devicesNode.getChildrenByName("device")[0];
        ATDFTree.TreeNode peripheralsNode = deviceNode.getChildrenByName("peripherals")[0];
        ATDFTree.TreeNode[] modules = peripheralsNode.getChildrenByName("module");
        for(ATDFTree.TreeNode module:modules){
            ATDFTree.TreeNode[] instances = module.getChildrenByName("instance");
            for(ATDFTree.TreeNode instance:instances){
                if(instance.getChildrenByName("parameters").length != 0){
                    ATDFTree.TreeNode parameters = instance.getChildrenByName("parameters")[0];
                    ATDFTree.TreeNode[] params = parameters.getChildrenByName("param");
                    for(ATDFTree.TreeNode param:params){
                        // Matches by contains, so every param whose name holds GCLK_ID counts.
                        // Instance ABC0 with param GCLK_ID_CORE of value 18 gives key 18 →
                        // ABC0_CORE; a second match of value 18 on instance ABC1 turns that into
                        // ABC0_CORE, ABC1_CORE, joined in traversal order.
                        if(param.getAttribute("name").contains("GCLK_ID")){
                            String indexID = param.getAttribute("value");
                            String instanceName = instance.getAttribute("name") + param.getAttribute("name").replace("GCLK_ID","");
                            if(indexSymbolMap.containsKey(indexID)){
                                String value = indexSymbolMap.get(indexID)+", "+instanceName;
                                indexSymbolMap.put(indexID,value);
                            }else
                                indexSymbolMap.put(indexID,instanceName);
                        }
                    }
                }
            }   
        }
        Set<Map.Entry<String,String>> set = indexSymbolMap.entrySet();
        List<Map.Entry<String,String>> list = new ArrayList<Map.Entry<String,String>>(set);
        // HashMap order is arbitrary, so the list is sorted by the joined names in case-sensitive
        // String order, which fixes the order of the peripheral warning IDs built from it.
        Collections.sort( list, (o1, o2) ->{
            return ((String)o1.getValue()).compareTo((String)o2.getValue());
        });
        // Wrapped as unmodifiable before it is published in the static field.
        channelPeripheralMap = Collections.unmodifiableList(list);
    }
    
    /**
     * Shows a modal message each time it is called with the flag true. With a null parent, the
     * dialog is centred on the screen rather than on this view.
     */
    public void circularDependencyCheck(Symbol symbol){
        if(symbol instanceof BooleanSymbol){
            BooleanSymbol bool = (BooleanSymbol)symbol;
            if (bool.getValue()) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        }
    }         
    
    /**
     * KeyValueSetSymbol.getValue is used as an index into getValues, and the label shows the text
     * HUtils.getSuffixDigits returns for that entry's key. The value must index an existing entry.
     */
    public void updateDivLabel(Symbol symbol){
        if(symbol instanceof KeyValueSetSymbol){
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol)symbol);
            cpuDivLabel.setText( com.microchip.mh3.plugin.commons.util.HUtils.getSuffixDigits(
                    kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /**
     * Same lookup as updateDivLabel, written to LowPowerDivLabel.
     */
    public void updateDivLabel_LowPwer(Symbol symbol){
        if(symbol instanceof KeyValueSetSymbol){
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol)symbol);
            LowPowerDivLabel.setText( com.microchip.mh3.plugin.commons.util.HUtils.getSuffixDigits(
                    kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /**
     * Same lookup as updateDivLabel, written to BackupDivLabel.
     */
    public void updateDivLabel_Backup(Symbol symbol){
        if(symbol instanceof KeyValueSetSymbol){
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol)symbol);
            BackupDivLabel.setText( com.microchip.mh3.plugin.commons.util.HUtils.getSuffixDigits(
                    kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /**
     * Same lookup as updateDivLabel, written to dpllPrescLabel.
     */
    public void updateDpllPrescLabel(Symbol symbol){
        if(symbol instanceof KeyValueSetSymbol){
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol)symbol);
            dpllPrescLabel.setText( com.microchip.mh3.plugin.commons.util.HUtils.getSuffixDigits(
                    kSym.getValues().get(kSym.getValue()).key));
        }
    }
    /**
     * The xosc32KFrequency spinner is visible only while the oscillator mode combo is on its first
     * item and the crystal enable is ticked. It reads the two widgets, not the symbol passed in.
     */
    public void updateXOSC32Kinput(Symbol symbol){
        xosc32KFrequency.setVisible((external32KHzOSCMode.getSelectedIndex()==0)&& osc32CrystalEnable.isSelected());
    }
    public void updateFdpllInputFrequencyLabel(Symbol symbol){
        
    }
    
    /**
     * Same lookup as updateDivLabel, written to internalOSC16DivLabel.
     */
    public void updateOsc48MDivLabel(Symbol symbol){
        if(symbol instanceof KeyValueSetSymbol){
            KeyValueSetSymbol kSym = ((KeyValueSetSymbol)symbol);
            internalOSC16DivLabel.setText( com.microchip.mh3.plugin.commons.util.HUtils.getSuffixDigits(
                    kSym.getValues().get(kSym.getValue()).key));
        }
    }
    
    /**
     * Callback handed to every frequency HLabel in initComponents and to switchSymbol for
     * gclkGenXFreq. The value is formatted with the default locale's NumberFormat, so 32768
     * becomes 32,768 Hz in an English locale; a non-numeric value makes format throw
     * IllegalArgumentException. Zero is painted red and then passed to fnCheckForComponentStatus,
     * which may blank it; any other value is black. Components that are not JLabels are ignored.
     */
    public void setFrequencyFormat(JComponent jComponent,Symbol symbol){ 
        if(jComponent instanceof JLabel){
            String format = NumberFormat.getInstance().format(((ConfigSymbol)symbol).getValue()) + " Hz";
            ((JLabel)jComponent).setText(format);
            if(format.equals("0 Hz")){
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus((JLabel)jComponent, format);
            }
            else               
            jComponent.setForeground(Color.BLACK);
        }
    }
    /**
     * Called from setFrequencyFormat for a 0 Hz label. It blanks the text when the block feeding
     * that label is switched off in the view, so a disabled block shows nothing while an enabled
     * one keeps the red 0 Hz. The first matching branch wins, and labels are compared by identity.
     * The two crystal labels depend on the oscillator mode: on item 0, xosc1KFreq is always
     * blanked and xosc32KFreq only when the crystal is off; on item 1, each is blanked when its
     * own 32K or 1K enable is off.
     */
    public void fnCheckForComponentStatus(JLabel jlabel,String stFrequency){
        
        if((jlabel.equals(gclkGen1Freq)&& (!gclkGen1Enable.isSelected())))
            jlabel.setText("");
        else if(jlabel.equals(gclkGenXFreq)&& (!gclkGenXEnable.isSelected()))
           jlabel.setText("");
        else if(jlabel.equals(xosc48MFreq)&&(!internalOSC48.isSelected()))
            jlabel.setText("");
        else if(jlabel.equals(dfllFreq)&&(!dfllEnable.isSelected()))
           jlabel.setText("");
        else if(jlabel.equals(dpll96MFreq)&&(!fdpllEnable.isSelected()))
            jlabel.setText("");
        else if(jlabel.equals(xoscFreq)&&(!crystalOSC.isSelected()))
            jlabel.setText("");
        else if(jlabel.equals(osc32KFreq)&&(!osc32High32KHzEnable.isSelected()))
           jlabel.setText("");
        else if(jlabel.equals(osc1KFreq)&&(!osc32High1KHzEnable.isSelected()))
           jlabel.setText("");
        else if(jlabel.equals(xosc32KFreq)&&(external32KHzOSCMode.getSelectedIndex()==0)&&(!osc32CrystalEnable.isSelected()))
           jlabel.setText("");
        else if(jlabel.equals(xosc32KFreq)&&(external32KHzOSCMode.getSelectedIndex()==1)&&(!osc32Crystal32KHzEnable.isSelected()))
           jlabel.setText("");
        else if(jlabel.equals(xosc1KFreq)&&(external32KHzOSCMode.getSelectedIndex()==0))
           jlabel.setText("");
        else if(jlabel.equals(xosc1KFreq)&&(external32KHzOSCMode.getSelectedIndex()==1)&&(!osc32Crystal1KHzEnable.isSelected()))
           jlabel.setText("");
        
    }
    
    /**
     * Formats the symbol's value the way setFrequencyFormat does, but writes the text with no
     * colour change or blanking.
     */
    public void getFrequencyFormat(JLabel jLabel,Symbol symbol){
        Object frequency = ((ConfigSymbol)symbol).getValue();
        String stFreq = NumberFormat.getInstance().format(frequency)+" Hz";
        jLabel.setText(stFreq);
    }
    
    /**
     * Builds and shows a settings dialog later on the event dispatch thread. Every ID is resolved
     * through the agent first; the first missing one throws NullPointerException carrying its
     * name, and no dialog is created. The dialog is placed relative to this view.
     */
    private void openAdvancedSettings(String[] symbolIDs) {
        EventQueue.invokeLater(new Runnable() {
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
                    public void windowClosing(WindowEvent e) {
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

        jScrollPane1 = new JScrollPane();
        // A JLayeredPane has no layout manager by default, so every widget below is placed with
        // setBounds in pixel coordinates of the background picture, which sits at 0, 0.
        jLayeredPane1 = new JLayeredPane();
        jlabel_Yellow_Warning_Note = new JLabel();
        supplyVoltage_combo = new JComboBox<>();
        performance_level_combo = new JComboBox<>();
        xoscFrequency = new JSpinner();
        internalOSC48 = new JCheckBox();
        internalOSC48Div = new JComboBox<>();
        internalOSC16DivLabel = new JLabel();
        voltageCalibrationLabel = new JLabel();
        crystalOSC = new JCheckBox();
        externalOSCMode=new JComboBox<>();
        osc48Settings = new JButton();
        // Frequency labels are HLabels built with their symbol, the agent and setFrequencyFormat
        // as the callback. A symbol of another type than ConfigSymbol makes the cast throw here,
        // during construction.
        xosc48MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC16M_FREQ"),agent,this::setFrequencyFormat);
        xoscFreq=new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC_FREQ"),agent,this::setFrequencyFormat);
        dfllEnable = new JCheckBox();
        // Divider and multiplier values are shown through HIntegerLabel or HFloatLabel tied to
        // their symbol, not through a listener registered in the constructor.
        dfllMulLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"),agent);
        dfll_settings = new JButton();
        dfllMultiplier =  new JSpinner();
        dfllMultiplierLabel = new JLabel();
        oscDfllMode = new JComboBox<>();
        oscDfllChannelSource = new JComboBox<>();
        oscDfllChannelEnable = new JCheckBox();
        dfllFreq=new HLabel<>((ConfigSymbol)agent.getSymbolByID("DFLL_CLOCK_FREQ"),agent,this::setFrequencyFormat);
        fdpllEnable = new JCheckBox();
        dpllDiv = new JSpinner();
        dpllDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE"),agent);
        dpllRefClock = new JComboBox<>();
        dpllLdrInt = new JSpinner();
        dpllLdrFrac = new JSpinner();
        xosc_settings = new JButton();
        dpllLdrLabel = new HFloatLabel((FloatSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_MULTIPLIER_VALUE"),agent);
        dpllPrescalar = new JComboBox<>();
        dpllPrescLabel = new JLabel();
        dpll96MFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ"),agent,this::setFrequencyFormat);
        dpll96MInputFreq = new JLabel();
        dpll_settings = new JButton();
        dpllRefClockInput1 = new JLabel();
        dpllRefClockInput2 = new JLabel();
        dpllRefClockInput3 = new JLabel();
        fdpllAutoCalculate = new JButton();
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        
        osc32HighEnable = new JCheckBox();
        osc32K_settings = new JButton();
        osc32High32KHzEnable = new JCheckBox();
        osc32High1KHzEnable = new JCheckBox();
        
        osc32CrystalEnable = new JCheckBox();
        osc32Crystal1KHzEnable = new JCheckBox();
        osc32Crystal32KHzEnable = new JCheckBox();
        external32KHzOSCMode = new JComboBox<>();
        xosc32KFrequency=new JSpinner();
        xosc32K_settings = new JButton();
        osc32KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC32K_FREQ"),agent,this::setFrequencyFormat);
        osc1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSC1K_FREQ"),agent,this::setFrequencyFormat);
        osculp1KFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP1K_FREQ"),agent,this::setFrequencyFormat);
        osculp32KFreq=new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"),agent,this::setFrequencyFormat);
        xosc32KFreq=new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC32K_FREQ"),agent,this::setFrequencyFormat);
        xosc1KFreq=new HLabel<>((ConfigSymbol)agent.getSymbolByID("XOSC1K_FREQ"),agent,this::setFrequencyFormat);
        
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
        gclkGen0SourceInput9 = new JLabel();
        gclkGen0Source = new JComboBox<>();
        gclkGen0Div = new JSpinner();
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"),agent);
        gclkGen0_settings = new JButton();
        gclkGen0Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_0_FREQ"),agent,this::setFrequencyFormat);
        jlabel_Yellow_Warning_0 =new JLabel();
        gclkGen1Enable = new JCheckBox();
        gclkGen1Source = new JComboBox<>();
        gclkGen1SourceInput1 = new JLabel();
        gclkGen1SourceInput2 = new JLabel();
        gclkGen1SourceInput3 = new JLabel();
        gclkGen1SourceInput4 = new JLabel();
        gclkGen1SourceInput5 = new JLabel();
        gclkGen1SourceInput6 = new JLabel();
        gclkGen1SourceInput7 = new JLabel();
        gclkGen1SourceInput8 = new JLabel();
        gclkGen1Div = new JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"),agent);
        gclkGen1Freq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"),agent,this::setFrequencyFormat);
        gclkGen1_settings = new JButton();
        jlabel_Yellow_Warning_PeripheralClock = new JLabel();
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
        gclkGenXSourceInput9 = new JLabel();
        gclkGenXDiv = new JSpinner();
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol)agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"),agent);
        gclkGenXFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("GCLK_1_FREQ"),agent,this::setFrequencyFormat);
        gclkGenX_settings = new JButton();
        jlabel_Yellow_Warning_x = new JLabel();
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
        mainFreq =new HLabel<>((ConfigSymbol)agent.getSymbolByID("CPU_CLOCK_FREQUENCY"),agent,this::setFrequencyFormat);
        jlabel_Yellow_Warning_MainCPU =new JLabel();
        LowPowerDiv = new JComboBox<>();
        LowPowerDivLabel = new JLabel();
        LowPowerFreq =new HLabel<>((ConfigSymbol)agent.getSymbolByID("LOWPOWER_CLOCK_FREQUENCY"),agent,this::setFrequencyFormat);
        jlabel_Yellow_Warning_LowPower =new JLabel(); 
        BackupDivLabel = new JLabel();
        BackupDiv = new JComboBox<>();
        BackupFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("BACKUP_CLOCK_FREQUENCY"),agent,this::setFrequencyFormat);
        jlabel_Yellow_Warning_BackUp =new JLabel();
        
        wdtFreq= new HLabel<>((ConfigSymbol)agent.getSymbolByID("WDT_CLOCK_FREQUENCY"),agent,this::setFrequencyFormat);
        eicFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("OSCULP32K_FREQ"),agent,this::setFrequencyFormat);
        rtcClockSource = new JComboBox<String>();
        rtcClockSourceInput1 = new JLabel();
        rtcClockSourceInput2 = new JLabel();
        rtcClockSourceInput3 = new JLabel();
        rtcClockSourceInput4 = new JLabel();
        rtcClockSourceInput5 = new JLabel();
        rtcClockSourceInput6 = new JLabel();
        rtcFreq = new HLabel<>((ConfigSymbol)agent.getSymbolByID("RTC_CLOCK_FREQUENCY"),agent,this::setFrequencyFormat);
        periClockConfig = new JButton();
        gclkIOConfig = new JButton();
        background = new JLabel();

        setBackground(new Color(255, 255, 255));
        setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 255));
        jScrollPane1.setPreferredSize(new Dimension(1600, 900));

        jLayeredPane1.setBackground(new Color(255, 255, 255));
        // The pane is taller than the scroll pane's preferred 1600 × 900, so both the scroll bars
        // and the background drag handler can pan over it.
        jLayeredPane1.setPreferredSize(new Dimension(1610, 1128));
        
        // Legend for the yellow icon; it is not one of the icons toggled by
        // fnSetAlLWaringImageStatus, so it stays on screen.
        jlabel_Yellow_Warning_Note.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); 
        jlabel_Yellow_Warning_Note.setText("<html>Note: This symbol indicates, <br> <b>Frequencies are out of Spec.</b><html>");
        jlabel_Yellow_Warning_Note.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jlabel_Yellow_Warning_Note.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_Note);
        jlabel_Yellow_Warning_Note.setBounds(10, 80, 260, 40);
        
        jLayeredPane1.add(supplyVoltage_combo);
        supplyVoltage_combo.setBounds(160, 30, 110, 20);

        jLayeredPane1.add(performance_level_combo);
        performance_level_combo.setBounds(10, 30, 130, 20);

        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(175, 165, 120, 20);
        

        internalOSC48.setBackground(new Color(255, 255, 255));
        internalOSC48.setOpaque(false);
        jLayeredPane1.add(internalOSC48);
        internalOSC48.setBounds(430, 27, 21, 21);

        jLayeredPane1.add(internalOSC48Div);
        internalOSC48Div.setBounds(460, 90, 70, 20);

        internalOSC16DivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        internalOSC16DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(internalOSC16DivLabel);
        internalOSC16DivLabel.setBounds(500, 50, 35, 15);

        voltageCalibrationLabel.setForeground(new Color(0, 51, 153));
        voltageCalibrationLabel.setText(" Voltage Calibration");
        jLayeredPane1.add(voltageCalibrationLabel);
        voltageCalibrationLabel.setBounds(380, 110, 120, 20);

        crystalOSC.setBackground(new Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(462, 140, 21, 21);

        externalOSCMode.setName(""); 
        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(485, 200, 120, 20);

        osc48Settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); 
        osc48Settings.setBorderPainted(false);
        osc48Settings.setContentAreaFilled(false);
        osc48Settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                osc48SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc48Settings);
        osc48Settings.setBounds(425, 63, 30, 20);

        xosc48MFreq .setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        xosc48MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xosc48MFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(610, 60, 95, 20);
        
        xoscFreq.setFont(new Font("Tahoma", Font.PLAIN, 13));
        xoscFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xoscFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(610, 160, 95, 20);

        dfllEnable.setBackground(new Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        dfllEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dfllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(585, 250, 21, 21);

        dfllMulLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        dfllMulLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dfllMulLabel);
        dfllMulLabel.setBounds(460, 365, 60, 20);

        dfll_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dfll_settings.setBorderPainted(false);
        dfll_settings.setContentAreaFilled(false);
        dfll_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dfll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfll_settings);
        dfll_settings.setBounds(580, 400, 30, 25);

        jLayeredPane1.add(dfllMultiplier);
        dfllMultiplier.setBounds(440, 403, 80, 20);

        dfllMultiplierLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        dfllMultiplierLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dfllMultiplierLabel);
        dfllMultiplierLabel.setBounds(462, 368, 30, 15);

       
        jLayeredPane1.add(oscDfllMode);
        oscDfllMode.setBounds(320, 330, 230, 20);

        jLayeredPane1.add(oscDfllChannelSource);
        oscDfllChannelSource.setBounds(110, 262, 80, 20);

        oscDfllChannelEnable.setBackground(new Color(255, 255, 255));
        oscDfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscDfllChannelEnable);
        oscDfllChannelEnable.setBounds(213, 290, 21, 21);

        dfllFreq.setFont(new Font("Tahoma", Font.PLAIN, 13));
        dfllFreq.setHorizontalAlignment(SwingConstants.LEFT);
        dfllFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(610, 300, 95, 20);

        fdpllEnable.setBackground(new Color(255, 255, 255));
        fdpllEnable.setOpaque(false);
        jLayeredPane1.add(fdpllEnable);
        fdpllEnable.setBounds(580, 445, 21, 21);

        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(173, 600, 80, 20);

        dpllDivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        dpllDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(210, 550, 35, 15);

        dpllRefClock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dpllRefClockActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(260, 600, 80, 20);

        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(340, 550, 80, 20);

        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(430, 550, 80, 20);

        xosc_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(457, 190, 30, 25);

        dpllLdrLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        dpllLdrLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(410, 510, 100, 17);

        jLayeredPane1.add(dpllPrescalar);
        dpllPrescalar.setBounds(520, 550, 60, 20);

        dpllPrescLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        dpllPrescLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(dpllPrescLabel);
        dpllPrescLabel.setBounds(540, 510, 30, 15);

        dpll96MFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        dpll96MFreq.setHorizontalAlignment(SwingConstants.LEFT);
        dpll96MFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(610, 520, 95, 20);

        dpll96MInputFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        dpll96MInputFreq.setHorizontalAlignment(SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MInputFreq);
        dpll96MInputFreq.setBounds(290, 495, 90, 20);
        
        dpll_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(575, 610, 30, 25);

        dpllRefClockInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput1);
        dpllRefClockInput1.setBounds(68, 460, 95, 20);

        dpllRefClockInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput2);
        dpllRefClockInput2.setBounds(68, 495, 95, 20);

        dpllRefClockInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput3);
        dpllRefClockInput3.setBounds(68, 538, 95, 20);

        fdpllAutoCalculate.setFont(new Font("Tahoma", Font.BOLD, 11)); 
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        fdpllAutoCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdpllAutoCalculate);
        fdpllAutoCalculate.setBounds(410, 580, 110, 50);
        
        osc32HighEnable.setBackground(new Color(255, 255, 255));
        osc32HighEnable.setOpaque(false);
        jLayeredPane1.add(osc32HighEnable);
        osc32HighEnable.setBounds(353, 680, 21, 21);

        osc32K_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc32K_settings.setBorderPainted(false);
        osc32K_settings.setContentAreaFilled(false);
        osc32K_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                osc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc32K_settings);
        osc32K_settings.setBounds(350, 740, 30, 25);
        
        osc32High32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32High32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High32KHzEnable);
        osc32High32KHzEnable.setBounds(465, 685, 21, 21);
        
        osc32High1KHzEnable.setBackground(new Color(255, 255, 255));
        osc32High1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32High1KHzEnable);
        osc32High1KHzEnable.setBounds(465, 739, 21, 21);

        osc32CrystalEnable.setBackground(new Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
       
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(353, 918, 21, 21);
        
        osc32Crystal1KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal1KHzEnable);
        osc32Crystal1KHzEnable.setBounds(462, 982, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(462, 924, 21, 21);

        external32KHzOSCMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(485, 960, 120, 20);

        jLayeredPane1.add(xosc32KFrequency);
        xosc32KFrequency.setBounds(175, 948, 120, 20);
        
        xosc32K_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(350, 980, 30, 25);

        osc32KFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        osc32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        osc32KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(osc32KFreq);
        osc32KFreq.setBounds(610, 698, 95, 20);

        osc1KFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        osc1KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        osc1KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(osc1KFreq);
        osc1KFreq.setBounds(610, 750, 95, 20);

        osculp1KFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        osculp1KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        osculp1KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(osculp1KFreq);
        osculp1KFreq.setBounds(610, 795, 95, 20);

        osculp32KFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        osculp32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        osculp32KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(610, 845, 95, 20);

        xosc32KFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        xosc32KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xosc32KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(610, 920, 95, 20);

        xosc1KFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); 
        xosc1KFreq.setHorizontalAlignment(SwingConstants.LEFT);
        xosc1KFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(xosc1KFreq);
        xosc1KFreq.setBounds(610, 995, 95, 20);

        oscFdpllChannelEnable.setBackground(new Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(87, 530, 21, 21);

        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(0, 508, 80, 20);

        gclkGen0Enable.setBackground(new Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(935, 10, 21, 21);
        
        gclkGen0SourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput1);
        gclkGen0SourceInput1.setBounds(700, 33, 95, 20);

        gclkGen0SourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput2);
        gclkGen0SourceInput2.setBounds(700, 56, 95, 20);

        gclkGen0SourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput3);
        gclkGen0SourceInput3.setBounds(700, 81, 95, 20);

        gclkGen0SourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput4);
        gclkGen0SourceInput4.setBounds(700, 104, 95, 20);

        gclkGen0SourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput5);
        gclkGen0SourceInput5.setBounds(700, 129, 95, 20);

        gclkGen0SourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput6);
        gclkGen0SourceInput6.setBounds(700, 154, 95, 20);

        gclkGen0SourceInput7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput7);
        gclkGen0SourceInput7.setBounds(700, 177, 95, 20);

        gclkGen0SourceInput8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput8);
        gclkGen0SourceInput8.setBounds(700, 201, 95, 20);

        gclkGen0SourceInput9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput9);
        gclkGen0SourceInput9.setBounds(700, 228, 95, 20);

        gclkGen0Source.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGen0SourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(820, 240, 90, 20);
        
        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(862, 170, 80, 20);
       
        gclkGen0DivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(880, 109, 60, 20);

        gclkGen0_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number to gclkGen0_settingsActionPerformed,
        // which turns it into symbol IDs through getGeneratorSymbols. Generators 1 and 2 get 1 and
        // 2 in the same way.
        gclkGen0_settings.setActionCommand("0"); // NOI18N
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(930, 35, 30, 25);

        gclkGen0Freq.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        gclkGen0Freq.setHorizontalAlignment(SwingConstants.LEFT);
        gclkGen0Freq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(960, 120, 95, 20);
        
        jlabel_Yellow_Warning_0.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png")));
        // Warning icons use a hand cursor; their tooltip text is written by fnSetLabel_Status when
        // they are shown.
        jlabel_Yellow_Warning_0.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_0);
        jlabel_Yellow_Warning_0.setBounds(920, 240, 27, 20);

        gclkGen1Enable.setBackground(new Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(935, 340, 21, 21);

        gclkGen1Source.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGen1SourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(820, 560, 90, 20);

        gclkGen1SourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput1);
        gclkGen1SourceInput1.setBounds(701, 370, 95, 20);

        gclkGen1SourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput2);
        gclkGen1SourceInput2.setBounds(701, 394, 95, 20);

        gclkGen1SourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput3);
        gclkGen1SourceInput3.setBounds(701, 419, 95, 20);

        gclkGen1SourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput4);
        gclkGen1SourceInput4.setBounds(701, 441, 95, 20);

        gclkGen1SourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput5);
        gclkGen1SourceInput5.setBounds(701, 466, 95, 20);

        gclkGen1SourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput6);
        gclkGen1SourceInput6.setBounds(701, 490, 95, 20);

        gclkGen1SourceInput7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput7);
        gclkGen1SourceInput7.setBounds(701, 516, 95, 20);

        gclkGen1SourceInput8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput8);
        gclkGen1SourceInput8.setBounds(701, 540, 95, 20);

        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(868, 500, 80, 20);

        gclkGen1DivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(880, 450, 60, 20);

        gclkGen1Freq .setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        gclkGen1Freq.setHorizontalAlignment(SwingConstants.LEFT);
        gclkGen1Freq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(960, 435, 100, 20);

        gclkGen1_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGen1_settings.setActionCommand("1"); // NOI18N
        gclkGen1_settings.setBorderPainted(false);
        gclkGen1_settings.setContentAreaFilled(false);
        gclkGen1_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGen1_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1_settings);
        gclkGen1_settings.setBounds(930, 365, 30, 25);
        
        jlabel_Yellow_Warning_PeripheralClock.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png")));
        jlabel_Yellow_Warning_PeripheralClock.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_PeripheralClock);
        jlabel_Yellow_Warning_PeripheralClock.setBounds(920, 560, 27, 20);

        gclkGenXEnable.setBackground(new Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(940, 650, 20, 20);

        gclkGenXSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGenXSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(825, 883, 90, 20);

        gclkGenXSourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput1);
        gclkGenXSourceInput1.setBounds(707, 670, 95, 20);

        gclkGenXSourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput2);
        gclkGenXSourceInput2.setBounds(707, 694, 95, 20);

        gclkGenXSourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput3);
        gclkGenXSourceInput3.setBounds(707, 719, 95, 20);

        gclkGenXSourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput4);
        gclkGenXSourceInput4.setBounds(707, 742, 95, 20);

        gclkGenXSourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput5);
        gclkGenXSourceInput5.setBounds(707, 766, 95, 20);

        gclkGenXSourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput6);
        gclkGenXSourceInput6.setBounds(707, 790, 95, 20);

        gclkGenXSourceInput7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput7);
        gclkGenXSourceInput7.setBounds(707, 814, 95, 20);

        gclkGenXSourceInput8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput8);
        gclkGenXSourceInput8.setBounds(707, 839, 95, 20);

        gclkGenXSourceInput9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput9);
        gclkGenXSourceInput9.setBounds(707, 866, 95, 20);

        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(870, 810, 80, 20);

        gclkGenXDivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(886, 746, 60, 20);

        gclkGenXFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        gclkGenXFreq.setHorizontalAlignment(SwingConstants.LEFT);
        gclkGenXFreq.setHorizontalTextPosition(SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(1020, 730, 95, 20);

        gclkGenX_settings.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGenX_settings.setActionCommand("2"); // NOI18N
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(935, 675, 30, 25);
        
        jlabel_Yellow_Warning_x.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png")));
        jlabel_Yellow_Warning_x.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_x);
        jlabel_Yellow_Warning_x.setBounds(930, 880, 27, 20);

        gclkGenXTabPane.setBackground(new Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); // NOI18N
        // This listener is added before the first addTab, and JTabbedPane selects its first tab
        // when that tab is added. As a result, gclkGenXTabPaneStateChanged already runs inside
        // initComponents, binding the shared widgets to instance 2 and switching gclkGenXFreq to
        // GCLK_2_FREQ. Every widget it touches must therefore be created before this point.
        gclkGenXTabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        jPanel1.setLayout(null);
        // The seven tab panels stay empty; only the tab titles matter, because the instance number
        // of the shared generator widgets is read from the selected title.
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
        // At 53 pixels wide and with tabs placed on the right, the tabbed pane leaves little room
        // beyond its strip of titles beside the shared generator widgets.
        gclkGenXTabPane.setBounds(962, 647, 53, 262);
        
        cpuDiv.setOpaque(false);
        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1140, 93, 90, 20);

        cpuDivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        cpuDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1180, 50, 35, 15);
        
        mainFreq .setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        mainFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1280, 70, 120, 20);
        
        jlabel_Yellow_Warning_MainCPU.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png")));
        jlabel_Yellow_Warning_MainCPU.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_MainCPU);
        jlabel_Yellow_Warning_MainCPU.setBounds(1420, 48, 27, 20);
        
        LowPowerDiv.setOpaque(false);
        jLayeredPane1.add(LowPowerDiv);
        LowPowerDiv.setBounds(1140, 228, 90, 20);

        LowPowerDivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        LowPowerDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(LowPowerDivLabel);
        LowPowerDivLabel.setBounds(1178, 185, 35, 15);
        
        LowPowerFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        LowPowerFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(LowPowerFreq);
        LowPowerFreq.setBounds(1270, 200, 120, 20);
        
        jlabel_Yellow_Warning_LowPower.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png")));
        jlabel_Yellow_Warning_LowPower.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_LowPower);
        jlabel_Yellow_Warning_LowPower.setBounds(1420, 180, 27, 20);
        
        BackupDivLabel.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        BackupDivLabel.setForeground(new Color(255, 255, 255));
        jLayeredPane1.add(BackupDivLabel);
        BackupDivLabel.setBounds(1178, 328, 35, 15);
        
        BackupDiv.setOpaque(false);
        jLayeredPane1.add(BackupDiv);
        BackupDiv.setBounds(1140, 370, 90, 20);
        
        BackupFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        BackupFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(BackupFreq);
        BackupFreq.setBounds(1270, 340, 120, 20);
        
        jlabel_Yellow_Warning_BackUp.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png")));
        jlabel_Yellow_Warning_BackUp.setCursor(new Cursor(Cursor.HAND_CURSOR)); 
        jLayeredPane1.add(jlabel_Yellow_Warning_BackUp);
        jlabel_Yellow_Warning_BackUp.setBounds(1410, 320, 27, 20);

        wdtFreq .setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        wdtFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1320, 750, 100, 20);

        eicFreq.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        eicFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(eicFreq);
        eicFreq.setBounds(1320, 710, 100, 20);

        rtcClockSource.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rtcClockSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1180, 930, 140, 20);

        rtcClockSourceInput1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput1);
        rtcClockSourceInput1.setBounds(1070, 780, 95, 20);

        rtcClockSourceInput2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput2);
        rtcClockSourceInput2.setBounds(1070, 810, 95, 20);

        rtcClockSourceInput3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput3);
        rtcClockSourceInput3.setBounds(1070, 830, 95, 20);

        rtcClockSourceInput4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput4);
        rtcClockSourceInput4.setBounds(1070, 860, 95, 20);

        rtcClockSourceInput5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput5);
        rtcClockSourceInput5.setBounds(1070, 880, 95, 20);

        rtcClockSourceInput6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput6);
        rtcClockSourceInput6.setBounds(1070, 910, 95, 20);

        rtcFreq .setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        rtcFreq.setHorizontalAlignment(SwingConstants.RIGHT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1340, 850, 90, 20);

        // Its border turns red through updatePerpheralButtonColor while any channel warning is
        // set.
        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>"); // NOI18N
        periClockConfig.setOpaque(false);
        periClockConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1218, 570, 110, 50);

        gclkIOConfig.setText("GCLK I/O Configuration"); // NOI18N
        gclkIOConfig.setOpaque(false);
        gclkIOConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1180, 1060, 145, 30);

        background.setBackground(new Color(255, 255, 255));
        background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAML21.jpg"))); // NOI18N
        // Dragging the background pans the scroll pane. Widgets laid over the picture receive
        // their own mouse events, so a drag starts only on the picture itself.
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
        // Added last, so it is the bottommost component of the default layer and every widget
        // added earlier paints over the picture.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1533, 1116);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void backgroundMouseDragged(MouseEvent evt)//GEN-FIRST:event_backgroundMouseDragged
    {//GEN-HEADEREND:event_backgroundMouseDragged
        // The new view position is the start position moved by how far the mouse travelled on
        // screen, in the opposite direction. From view (100, 50) with the press at screen (400,
        // 300), a drag to (430, 320) gives (70, 30). A negative result on an axis keeps that axis
        // at its current value instead of setting it. The null check skips drags with no recorded
        // press.
        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            int x = dragStartViewPoint.x + (dragStartMousePoint.x - evt.getXOnScreen());
            int y = dragStartViewPoint.y + (dragStartMousePoint.y - evt.getYOnScreen());
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }
            jScrollPane1.getViewport().setViewPosition(p);
        }
    }//GEN-LAST:event_backgroundMouseDragged

    private void backgroundMousePressed(MouseEvent evt){//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are stored rather than component ones, so the reference point does
        // not shift as the view scrolls under the mouse.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    
    private void backgroundMouseReleased(MouseEvent evt)
    {//GEN-HEADEREND:event_backgroundMouseReleased
        // Clearing both points ends the drag; backgroundMouseDragged does nothing until the next
        // press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    /**
     * Rebinds the one set of shared widgets to the generator whose tab is now selected. The
     * enable, source and divider are bound with Binder.bind, while the divider value and frequency
     * labels switch symbol, the frequency keeping setFrequencyFormat as its callback.
     */
    private void gclkGenXTabPaneStateChanged(ChangeEvent evt){//GEN-FIRST:event_gclkGenXTabPaneStateChanged
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + instanceNumber + "_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_" + instanceNumber + "_FREQ", agent, this::setFrequencyFormat);

        // The settings button then opens the symbols of this generator, and the warning icon is
        // reset from the generator's own warning symbol.
        gclkGenX_settings.setActionCommand(instanceNumber);
        fnUpdateGlcokX_Max_WaringImage(instanceNumber);
       
    }//GEN-LAST:event_gclkGenXTabPaneStateChanged

    private void periClockConfigActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_periClockConfigActionPerformed
        // Deferred with invokeLater like the other dialog openers; the dialog receives the
        // component ID, and destroy is called from its closing listener.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                // This is modal, so setVisible returns only when the dialog closes. The closing
                // listener is therefore registered before it.
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {
                        // windowClosing is delivered when the user asks to close the window from
                        // its frame controls, not when it is disposed from code.
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
        
    }//GEN-LAST:event_periClockConfigActionPerformed

    /**
     * Same pattern as periClockConfigActionPerformed, for the GCLK I/O dialog.
     */
    private void gclkIOConfigActionPerformed(ActionEvent evt){//GEN-FIRST:event_gclkIOConfigActionPerformed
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
    }//GEN-LAST:event_gclkIOConfigActionPerformed

    private void xosc_settingsActionPerformed(ActionEvent evt){//GEN-FIRST:event_xosc_settingsActionPerformed
        // Every ID listed for a settings dialog must exist in the agent, or openAdvancedSettings
        // throws before the dialog appears. The same holds for the lists of the other settings
        // buttons.
        String [] symbolIDs = new String[]{"CONFIG_CLOCK_XOSC_ENABLE","XOSC_AMPGC",
            "CONFIG_CLOCK_XOSC_GAIN","XOSC_OSCILLATOR_MODE","CONFIG_CLOCK_XOSC_FREQUENCY",
            "CONFIG_CLOCK_XOSC_ONDEMAND","CONFIG_CLOCK_XOSC_STARTUP","CONFIG_CLOCK_XOSC_RUNSTDBY"};
        openAdvancedSettings(symbolIDs);
       
    }//GEN-LAST:event_xosc_settingsActionPerformed

    private void osc48SettingsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_osc48SettingsActionPerformed
        String [] symbolIDs = new String[]{"CONFIG_CLOCK_OSC16M_ENABLE","CONFIG_CLOCK_OSC16M_ONDEMAND","CONFIG_CLOCK_OSC16M_RUNSTDBY"};
        openAdvancedSettings(symbolIDs);
        
    }//GEN-LAST:event_osc48SettingsActionPerformed

    private void dpll_settingsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_dpll_settingsActionPerformed
        String [] symbolIDs = new String[]{"CONFIG_CLOCK_DPLL_ENABLE","CONFIG_CLOCK_DPLL_ONDEMAND","CONFIG_CLOCK_DPLL_RUNSTDY",
            "CONFIG_CLOCK_DPLL_LDR_INTEGER", "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION","CONFIG_CLOCK_DPLL_PRESCALAR",
            "CONFIG_CLOCK_DPLL_LOCK_BYPASS","CONFIG_CLOCK_DPLL_LOWPOWER_ENABLE",
            "CONFIG_CLOCK_DPLL_WAKEUP_FAST","CONFIG_CLOCK_DPLL_FILTER","CONFIG_CLOCK_DPLL_REF_CLOCK","CONFIG_CLOCK_DPLL_DIVIDER"};
        openAdvancedSettings(symbolIDs);
       
    }//GEN-LAST:event_dpll_settingsActionPerformed

    private void osc32K_settingsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_osc32K_settingsActionPerformed
        String [] symbolIDs = new String[]{"CONF_CLOCK_OSC32K_ENABLE","OSC32K_RUNSTDBY",
            "OSC32K_ONDEMAND","OSC32K_EN1K","OSC32K_EN32K","OSC32K_STARTUP"};
        openAdvancedSettings(symbolIDs);
        
    }//GEN-LAST:event_osc32K_settingsActionPerformed

    private void xosc32K_settingsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_xosc32K_settingsActionPerformed
        // Besides the XOSC32K symbols, this list also carries the RTC source selection.
        String [] symbolIDs = new String[]{"CONF_CLOCK_XOSC32K_ENABLE","XOSC32K_OSCILLATOR_MODE",
            "XOSC32K_RUNSTDBY","XOSC32K_ONDEMAND","XOSC32K_EN1K","XOSC32K_EN32K","XOSC32K_STARTUP",
            "CONFIG_CLOCK_RTC_SRC"};
        openAdvancedSettings(symbolIDs);
       
    }//GEN-LAST:event_xosc32K_settingsActionPerformed

    private void gclkGen0_settingsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_gclkGen0_settingsActionPerformed
        // The command is 0, set in initComponents, so getGeneratorSymbols returns generator 0's
        // IDs, from GCLK_INST_NUM0 to GCLK_0_FREQ.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));        
    }//GEN-LAST:event_gclkGen0_settingsActionPerformed

    private void gclkGen1_settingsActionPerformed(ActionEvent evt){//GEN-FIRST:event_gclkGen1_settingsActionPerformed
        // The command is 1, so the dialog shows generator 1's symbols.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen1_settingsActionPerformed

    private void gclkGenX_settingsActionPerformed(ActionEvent evt){//GEN-FIRST:event_gclkGenX_settingsActionPerformed
        // The command is the instance number last written by gclkGenXTabPaneStateChanged, so the
        // dialog opens the symbols of the generator whose tab is selected; with 5, they run from
        // GCLK_INST_NUM5 to GCLK_5_FREQ.
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGenX_settingsActionPerformed

    private void fdpllAutoCalculateActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_fdpllAutoCalculateActionPerformed
        // Opens the FDPLL calculation dialog with the same deferred pattern and destroy-on-close
        // listener as the peripheral clock dialog.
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
        
    }//GEN-LAST:event_fdpllAutoCalculateActionPerformed

    private void external32KHzOSCModeActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_external32KHzOSCModeActionPerformed
        
    }//GEN-LAST:event_external32KHzOSCModeActionPerformed

    private void dfll_settingsActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_dfll_settingsActionPerformed
       String [] symbolIDs = new String [] { "CONFIG_CLOCK_DFLL_ENABLE", "CONFIG_CLOCK_DFLL_OPMODE", "CONFIG_CLOCK_DFLL_ONDEMAND",
            "CONFIG_CLOCK_DFLL_RUNSTDY", "CONFIG_CLOCK_DFLL_USB", "CONFIG_CLOCK_DFLL_WAIT_LOCK", "CONFIG_CLOCK_DFLL_BYPASS_COARSE",
            "CONFIG_CLOCK_DFLL_QUICK_LOCK", "CONFIG_CLOCK_DFLL_CHILL_CYCLE", "CONFIG_CLOCK_DFLL_LLAW", "CONFIG_CLOCK_DFLL_STABLE", 
            "CONFIG_CLOCK_DFLL_COARSE", "CONFIG_CLOCK_DFLL_FINE", "CONFIG_CLOCK_DFLL_MUL" };
        openAdvancedSettings(symbolIDs);
        
    }//GEN-LAST:event_dfll_settingsActionPerformed

    private void gclkGen0SourceActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_gclkGen0SourceActionPerformed
        // Re-bolds the label that names the newly selected source; the same applies to the other
        // source combos below.
        refreshMuxInputs(gclkGen0Source, gclkGen0SourceInputs);
        
    }//GEN-LAST:event_gclkGen0SourceActionPerformed

    private void gclkGen1SourceActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_gclkGen1SourceActionPerformed
        refreshMuxInputs(gclkGen1Source, gclkGen1SourceInputs);
        
    }//GEN-LAST:event_gclkGen1SourceActionPerformed

    private void gclkGenXSourceActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_gclkGenXSourceActionPerformed
        refreshMuxInputs(gclkGenXSource, gclkGenXSourceInputs);
        
    }//GEN-LAST:event_gclkGenXSourceActionPerformed

    private void rtcClockSourceActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_rtcClockSourceActionPerformed
        refreshMuxInputs(rtcClockSource, rtcClockSourceInputs);
        
    }//GEN-LAST:event_rtcClockSourceActionPerformed

    private void dpllRefClockActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_dpllRefClockActionPerformed
        refreshMuxInputs(dpllRefClock, dpllRefClockInputs);
        
    }//GEN-LAST:event_dpllRefClockActionPerformed

    /**
     * ActionEvents come from user clicks or doClick, not from setSelected, so only those change
     * dfllFreq's visibility.
     */
    private void dfllEnableActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_dfllEnableActionPerformed
        dfllFreq.setVisible(dfllEnable.isSelected());
        
    }//GEN-LAST:event_dfllEnableActionPerformed

    /**
     * Copies item i's text into label i, then bolds the selected one. The combo needs at least as
     * many items as there are labels, since a missing item makes getItemAt return null.
     */
    private void initMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        for (int i = 0; i < labels.length; i++) {
            labels[i].setText(jComboBox.getItemAt(i).toString());
        }
        refreshMuxInputs(jComboBox, labels);
    }

    /**
     * Compares the selected item's text with each label ignoring case, so every label that matches
     * is bold. The combo must have a selection, or toString fails on null.
     */
    private void refreshMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        String value = jComboBox.getSelectedItem().toString();
        for (JLabel jLabel : labels) {
            jLabel.setFont(value.equalsIgnoreCase(jLabel.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        }
    }

    /**
     * Screen point and view position recorded at a background press; both are null whenever no
     * drag is in progress.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
    
    /**
     * Replaces every X in each template with num, so 4 turns GCLK_INST_NUMX into GCLK_INST_NUM4
     * and GCLK_X_DIV into GCLK_4_DIV. Any new template must contain no other capital X. A new
     * array is built on each call.
     */
    public String[]getGeneratorSymbols(String num){
        String [] symbolIDs = new String[]{"GCLK_INST_NUMX","GCLK_X_RUNSTDBY","GCLK_X_SRC","GCLK_X_OUTPUTENABLE",
                "GCLK_X_OUTPUTOFFVALUE","GCLK_X_DIVSEL","GCLK_X_DIV","GCLK_X_IMPROVE_DUTYCYCLE","GCLK_X_FREQ"};
        for(int i = 0;i < symbolIDs.length;i++){
            symbolIDs[i] = symbolIDs[i].replace("X",num);
        }
        return symbolIDs;
    }
    public void destroy() {
        //Dont perform any operation
    }

    /**
     * Identity used by IWindowContent; the value is fixed in the field.
     */
    public String getContentID() {
        return contentID;
    }

    /**
     * The panel itself is the content handed to the window.
     */
    public Component getContent() {
        return this;
    }

    public String getPrettyName() {
        return prettyName;
    }
    
   
    private javax.swing.JLabel background;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JComboBox<String> performance_level_combo;
    private javax.swing.JComboBox<String> supplyVoltage_combo;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel jlabel_Yellow_Warning_Note;
    private javax.swing.JComboBox LowPowerDiv;
    private javax.swing.JLabel LowPowerDivLabel;
    private javax.swing.JComboBox BackupDiv;
    private javax.swing.JLabel BackupDivLabel;
    private javax.swing.JComboBox externalOSCMode;
    private javax.swing.JButton fdpllAutoCalculate;
    private javax.swing.JCheckBox fdpllEnable;
    private javax.swing.JComboBox gclkGen0Source;
    private javax.swing.JLabel gclkGen0SourceInput1;
    private javax.swing.JLabel gclkGen0SourceInput2;
    private javax.swing.JLabel gclkGen0SourceInput3;
    private javax.swing.JLabel gclkGen0SourceInput4;
    private javax.swing.JLabel gclkGen0SourceInput5;
    private javax.swing.JLabel gclkGen0SourceInput6;
    private javax.swing.JLabel gclkGen0SourceInput7;
    private javax.swing.JLabel gclkGen0SourceInput8;
    private javax.swing.JLabel gclkGen0SourceInput9;
    private javax.swing.JCheckBox gclkGen0Enable;
    private javax.swing.JSpinner gclkGen0Div;
    private javax.swing.JLabel gclkGen0DivLabel;
    private javax.swing.JLabel gclkGen0Freq;
    private javax.swing.JButton gclkGen0_settings;
    private javax.swing.JComboBox gclkGen1Source;
    private javax.swing.JLabel gclkGen1SourceInput1;
    private javax.swing.JLabel gclkGen1SourceInput2;
    private javax.swing.JLabel gclkGen1SourceInput3;
    private javax.swing.JLabel gclkGen1SourceInput4;
    private javax.swing.JLabel gclkGen1SourceInput5;
    private javax.swing.JLabel gclkGen1SourceInput6;
    private javax.swing.JLabel gclkGen1SourceInput7;
    private javax.swing.JLabel gclkGen1SourceInput8;
    private javax.swing.JCheckBox gclkGen1Enable;
    private javax.swing.JSpinner gclkGen1Div;
    private javax.swing.JLabel gclkGen1DivLabel;
    private javax.swing.JLabel gclkGen1Freq;
    private javax.swing.JButton gclkGen1_settings;
    private javax.swing.JLabel jlabel_Yellow_Warning_0;
    private javax.swing.JLabel jlabel_Yellow_Warning_PeripheralClock;
    private javax.swing.JLabel jlabel_Yellow_Warning_x;
    private javax.swing.JLabel jlabel_Yellow_Warning_MainCPU;
    private javax.swing.JLabel jlabel_Yellow_Warning_LowPower;
    private javax.swing.JLabel jlabel_Yellow_Warning_BackUp;

    private javax.swing.JCheckBox gclkGenXEnable;
    private javax.swing.JComboBox gclkGenXSource;
    private javax.swing.JLabel gclkGenXSourceInput1;
    private javax.swing.JLabel gclkGenXSourceInput2;
    private javax.swing.JLabel gclkGenXSourceInput3;
    private javax.swing.JLabel gclkGenXSourceInput4;
    private javax.swing.JLabel gclkGenXSourceInput5;
    private javax.swing.JLabel gclkGenXSourceInput6;
    private javax.swing.JLabel gclkGenXSourceInput7;
    private javax.swing.JLabel gclkGenXSourceInput8;
    private javax.swing.JLabel gclkGenXSourceInput9;
    private javax.swing.JLabel internalOSC16DivLabel;
    private javax.swing.JCheckBox internalOSC48;
    private javax.swing.JComboBox internalOSC48Div;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JComboBox rtcClockSource;
    private javax.swing.JLabel rtcClockSourceInput1;
    private javax.swing.JLabel rtcClockSourceInput2;
    private javax.swing.JLabel rtcClockSourceInput3;
    private javax.swing.JLabel rtcClockSourceInput4;
    private javax.swing.JLabel rtcClockSourceInput5;
    private javax.swing.JLabel rtcClockSourceInput6;
    private javax.swing.JLabel rtcFreq;
    private javax.swing.JLabel voltageCalibrationLabel;
    private javax.swing.JComboBox oscDfllMode;
    private javax.swing.JLabel osculp1KFreq;
    private javax.swing.JLabel osculp32KFreq;
    private javax.swing.JLabel xoscFreq;
    private javax.swing.JSpinner xoscFrequency;
    private javax.swing.JButton osc48Settings;
    private javax.swing.JLabel dfllMulLabel;
    private javax.swing.JButton dfll_settings;
    private javax.swing.JSpinner dfllMultiplier;
    private javax.swing.JLabel dfllMultiplierLabel;
    private javax.swing.JCheckBox dfllEnable;
    private javax.swing.JComboBox oscDfllChannelSource;
    private javax.swing.JCheckBox oscDfllChannelEnable;
    private javax.swing.JLabel dfllFreq;
    private javax.swing.JSpinner dpllDiv;
    private javax.swing.JLabel dpllDivLabel;
    private javax.swing.JComboBox dpllRefClock;
    private javax.swing.JLabel dpllRefClockInput1;
    private javax.swing.JLabel dpllRefClockInput2;
    private javax.swing.JLabel dpllRefClockInput3;
    private javax.swing.JSpinner dpllLdrFrac;
    private javax.swing.JSpinner dpllLdrInt;
    private javax.swing.JButton xosc_settings;
    private javax.swing.JLabel dpllLdrLabel;
    private javax.swing.JComboBox dpllPrescalar;
    private javax.swing.JLabel dpllPrescLabel;
    private javax.swing.JLabel dpll96MFreq;
    private javax.swing.JLabel dpll96MInputFreq;
    private javax.swing.JButton dpll_settings;
    private javax.swing.JComboBox oscFdpllChannelSource;
    private javax.swing.JSpinner gclkGenXDiv;
    private javax.swing.JLabel gclkGenXDivLabel;
    private javax.swing.JLabel gclkGenXFreq;
    /**
     * Its action command follows the selected tab, written by gclkGenXTabPaneStateChanged.
     */
    private javax.swing.JButton gclkGenX_settings;
    private javax.swing.JCheckBox oscFdpllChannelEnable;
    private javax.swing.JLabel xosc48MFreq;
    private javax.swing.JCheckBox osc32CrystalEnable;
    private javax.swing.JSpinner xosc32KFrequency;
    private javax.swing.JLabel osc32KFreq;
    private javax.swing.JButton osc32K_settings;
    private javax.swing.JCheckBox osc32HighEnable;
    private javax.swing.JCheckBox osc32High1KHzEnable;
    private javax.swing.JCheckBox osc32High32KHzEnable;
    private javax.swing.JCheckBox osc32Crystal1KHzEnable;
    private javax.swing.JCheckBox osc32Crystal32KHzEnable;
    private javax.swing.JLabel xosc1KFreq;
    private javax.swing.JComboBox external32KHzOSCMode;
    private javax.swing.JLabel xosc32KFreq;
    private javax.swing.JButton xosc32K_settings;
    private javax.swing.JLabel osc1KFreq;
    private javax.swing.JComboBox cpuDiv;
    private javax.swing.JLabel cpuDivLabel;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JLabel eicFreq;
    private javax.swing.JLabel wdtFreq;
    private javax.swing.JLabel mainFreq;
    private javax.swing.JLabel LowPowerFreq;
    private javax.swing.JLabel BackupFreq;
    private javax.swing.JButton gclkIOConfig;
    /**
     * Its selected tab decides which generator instance the shared widgets edit.
     */
    private javax.swing.JTabbedPane gclkGenXTabPane;
    private javax.swing.JPanel jPanel1;
    // End of variables declaration//GEN-END:variables
    
}
