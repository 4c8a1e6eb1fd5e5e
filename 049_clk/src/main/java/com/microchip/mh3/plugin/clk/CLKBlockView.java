/*
 * Builds a Swing clock-tree editor panel whose controls are tied to the configuration symbols of
 * one component through a single DefaultDatabaseAgent. The constructor first lays out controls at
 * fixed positions over a background image. It then binds each control to a symbol ID and registers
 * listeners that redraw labels, warning icons and a peripheral-button border when watched symbols
 * change. A static list, sorted by peripheral name, maps each GCLK channel index to the peripheral
 * instances that use it; it is read from the device tree and supplies the peripheral warning IDs.
 * Settings buttons open modal dialogs on the event queue, one set of generator widgets is rebound
 * to generator 2, 3 or 4 as its tab changes, and dragging the background pans the scroll viewport.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.FloatSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.clk_sam_l22.Manager;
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
import java.awt.Font;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Editor view handed to the window manager through the IWindowContent getters at the end.
 * initComponents creates every control, and the constructor then binds and wires it. After that,
 * the view changes only through the symbol listeners and Swing event handlers registered in those
 * two places.
 */
@SuppressWarnings({"serial"})

public class CLKBlockView extends JPanel implements IWindowContent {

    IWindow window;
    // Identifier and title returned by getContentID and getPrettyName. Both are fixed strings, the
    // same for every instance.
    private final String contentID = "clocksettings";
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    // ID of the component whose symbols this view edits. The agent is built with it, and so are
    // the settings, peripheral clock, GCLK I/O and auto-calculate dialogs.
    public final String COMPONENT_ID;
    // The one agent used for every symbol lookup, binding and listener in this view. It is
    // assigned before initComponents runs, because the frequency, divider and multiplier labels
    // are built there from agent lookups.
    private final DefaultDatabaseAgent agent;
    // Fonts that mark multiplexer inputs. refreshMuxInputs gives the label matching the current
    // combo selection the bold font and every other label the plain one.
    private static final Font PLAIN_FONT_11 = new Font("Tahoma", Font.PLAIN, 11);
    private static final Font BOLD_FONT_11 = new Font("Tahoma", Font.BOLD, 11);
    // Label arrays for each multiplexer drawn on the diagram, filled by the constructor once
    // initComponents has created the labels. Element order matters only to initMuxInputs, which
    // writes combo item i into element i. Later selection changes compare label text and do not
    // use the index.
    JLabel[] gclkGen0SourceInputs = null;
    JLabel[] gclkGen1SourceInputs = null;
    JLabel[] gclkGenXSourceInputs = null;
    JLabel[] slcdClockSourceInputs = null;
    JLabel[] rtcClockSourceInputs = null;
    JLabel[] dpllRefClockInputs = null;
    // Number of generator warning symbols watched, GCLK_0_WARNING through GCLK_4_WARNING. This
    // covers generators 0 and 1 plus the three generator tabs, 2 to 4.
    int nTotalGlock_Length = 5;
    // Entries mapping a GCLK channel index to a comma-joined list of peripheral instance names,
    // sorted by name. The field is static and unmodifiable: each constructed view rebuilds and
    // replaces it. The constructor reads it right after building it to make the peripheral warning
    // IDs.
    public static List<Map.Entry<String, String>> channelPeripheralMap;
    // Peripheral channel warning symbols watched by this view.
    private Symbol[] peripheralWarningSymbols = new Symbol[0];

    // Wires the view in a fixed order. The agent comes before initComponents because the labels
    // created there query it. Bindings come after initComponents because the widgets are null
    // until then. The channel map is built before the peripheral warning IDs that read it, and
    // refresh runs last, once every listener is registered.
    public CLKBlockView(Manager manager, String COMPONENT_ID) {
        this.COMPONENT_ID = COMPONENT_ID;
        this.manager = manager;
        this.agent = new DefaultDatabaseAgent(this.COMPONENT_ID);
        initComponents();
        fnUpdatechannelPeripheralMap();
        // Hides all five warning icons. Each one then stays hidden until its warning listener
        // reports true.
        fnSetAlLWaringImageStatus(false);
        // Each Binder.bind ties one widget to one symbol ID through the agent. Some widgets only
        // show an index or key whose meaning needs a second label; for those, an extra symbol
        // listener redraws that label as well.
        Binder.bind(performance_level_combo, "DEVICE_PERFORMANCE_LEVEL", agent);
        Binder.bind(supplyVoltage_combo, "DEVICE_VOLTAGE", agent);
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // The CPU divider combo only holds the selection. updateDivLabel writes the digits that
        // end the selected key into cpuDivLabel on the diagram, and it does so on every change of
        // this symbol.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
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
        Binder.bind(oscDfllChannelSource, "GCLK_ID_0_GENSEL", agent);
        Binder.bind(oscDfllChannelEnable, "GCLK_ID_0_CHEN", agent);
        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);
        Binder.bind(xosc32KFrequency, "XOSC32K_FREQ_IN", agent);
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        // Whether the XOSC32K frequency spinner shows depends on both the enable flag and the
        // oscillator mode. updateXOSC32Kinput is therefore registered on this symbol and again on
        // XOSC32K_OSCILLATOR_MODE just below.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CLOCK_XOSC32K_ENABLE"), this::updateXOSC32Kinput);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        agent.addSymbolListener(agent.getSymbolByID("XOSC32K_OSCILLATOR_MODE"), this::updateXOSC32Kinput);
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_1_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_1_GENSEL", agent);
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        // Generator 0's box stays bound, so it mirrors GCLK_INST_NUM0. Disabling the component
        // keeps the user from toggling it.
        gclkGen0Enable.setEnabled(false);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        // These three widgets start on generator 2. gclkGenXTabPaneStateChanged rebinds them to
        // generator 3 or 4 when another tab is selected, so they never serve more than one
        // generator at a time.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        Binder.bind(slcdClockSource, "CONFIG_CLOCK_SLCD_SRC", agent);
        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);
        // When GCLK_CYCLE_FORMED is reported true, circularDependencyCheck pops up a blocking
        // message.
        agent.addSymbolListener(agent.getSymbolByID("GCLK_CYCLE_FORMED"), this::circularDependencyCheck);

        // A change to any of these recomputes the DPLL input label in updateInputFrequencyLabel:
        // either reference source frequency, the GCLK channel 1 frequency, the divider value, the
        // chosen reference, or either enable flag. The listener ignores which one fired and
        // rereads them all.
        String[] symbolIDs
                = {"XOSC32K_FREQ", "XOSC_FREQ", "GCLK_ID_1_FREQ", "GCLK_ID_0_FREQ", "CONFIG_CLOCK_DPLL_DIVIDER_VALUE",
                    "CONFIG_CLOCK_DPLL_REF_CLOCK", "CONFIG_CLOCK_DPLL_ENABLE", "CONFIG_CLOCK_DFLL_ENABLE"};
        Symbol[] symbols = agent.getSymbolsByID(symbolIDs);
        agent.addSymbolsListener(symbols, this::updateInputFrequencyLabel);

        //GENERATR-0 Multiplexer inputs select based on its combo box
        gclkGen0SourceInputs = new JLabel[]{gclkGen0SourceInput1, gclkGen0SourceInput2, gclkGen0SourceInput3, gclkGen0SourceInput4, gclkGen0SourceInput5, gclkGen0SourceInput6, gclkGen0SourceInput7, gclkGen0SourceInput8};
        // initMuxInputs copies combo item i into label i. Each combo must therefore already hold
        // at least as many items as its label array when this runs; with fewer, getItemAt returns
        // null and the toString call throws.
        initMuxInputs(gclkGen0Source, gclkGen0SourceInputs);
        //GENERATR-1 Multiplexer inputs select based on its combo box
        gclkGen1SourceInputs = new JLabel[]{gclkGen1SourceInput1, gclkGen1SourceInput2, gclkGen1SourceInput3, gclkGen1SourceInput4, gclkGen1SourceInput5, gclkGen1SourceInput6, gclkGen1SourceInput7};
        initMuxInputs(gclkGen1Source, gclkGen1SourceInputs);
        //GENERATR-X Multiplexer inputs select based on its combo box
        gclkGenXSourceInputs = new JLabel[]{gclkGenXSourceInput1, gclkGenXSourceInput2, gclkGenXSourceInput3, gclkGenXSourceInput4, gclkGenXSourceInput5, gclkGenXSourceInput6, gclkGenXSourceInput7, gclkGenXSourceInput8};
        initMuxInputs(gclkGenXSource, gclkGenXSourceInputs);
        //RTC Multiplexer inputs select based on its combo box
        rtcClockSourceInputs = new JLabel[]{rtcClockSourceInput1, rtcClockSourceInput2, rtcClockSourceInput3, rtcClockSourceInput4};
        initMuxInputs(rtcClockSource, rtcClockSourceInputs);
        //SLCD Multiplexer inputs select based on its combo box
        slcdClockSourceInputs = new JLabel[]{slcdClockSourceInput1, slcdClockSourceInput2};
        initMuxInputs(slcdClockSource, slcdClockSourceInputs);
        //DPLL reference clock inputs select based on its combo box
        dpllRefClockInputs = new JLabel[]{dpllRefClockInput1, dpllRefClockInput3, dpllRefClockInput2};
        initMuxInputs(dpllRefClock, dpllRefClockInputs);

//GCLOCK Waring Symabol
        String[] symbolIDs_Waring = new String[nTotalGlock_Length];
        for (int i = 0; i < nTotalGlock_Length; i++) {
            symbolIDs_Waring[i] = ("GCLK_" + i) + "_WARNING";
        }
        Symbol[] symbols_waring = agent.getSymbolsByID(symbolIDs_Waring);
        agent.addSymbolsListener(symbols_waring, this::updateWaringImage_Gclock);

//Peripheral Button Color
        String[] symbolIDs_peripheral = new String[channelPeripheralMap.size()];
        for (int i = 0; i < channelPeripheralMap.size(); i++) {
            symbolIDs_peripheral[i] = "GCLK_ID_" + channelPeripheralMap.get(i).getKey() + "_WARNING";
        }
        Symbol[] symbols_peripheral = agent.getSymbolsByID(symbolIDs_peripheral);
        // Kept in a field so updatePerpheralButtonColor can rescan every channel's warning, not
        // just the one that fired.
        peripheralWarningSymbols = symbols_peripheral;
        agent.addSymbolsListener(symbols_peripheral, this::updatePerpheralButtonColor);

        // The CPU and backup clock warnings share one listener, which picks the icon to update by
        // exact symbol ID.
        String[] symbolIDs_MainCPU = {"CPU_CLOCK_FREQUENCY_WARNING", "BACKUP_CLOCK_FREQUENCY_WARNING"};
        Symbol[] symbols_MainCPU = agent.getSymbolsByID(symbolIDs_MainCPU);
        agent.addSymbolsListener(symbols_MainCPU, this::updateWaringImage_MainCPU);

        // Called after every binding and listener above is registered, so anything it triggers
        // reaches all of them.
        agent.refresh();
    }

    // Listener for all peripheral channel warnings. The red border is shown while any watched
    // warning symbol is true. Non-boolean symbols are ignored.
    public void updatePerpheralButtonColor(Symbol symbol) {
        // The changed symbol only triggers the check. The result comes from scanning every stored
        // warning symbol, so clearing one warning keeps the red border while another channel still
        // warns.
        if (symbol instanceof BooleanSymbol) {
            boolean anyWarning = false;
            for (Symbol warning : peripheralWarningSymbols) {
                // An entry that is null or not a BooleanSymbol fails the instanceof test and
                // counts as no warning.
                if (warning instanceof BooleanSymbol && (Boolean) ((BooleanSymbol) warning).getValue()) {
                    anyWarning = true;
                }
            }
            if (anyWarning) {
                // Both branches set the border on every call, so the last scan always decides
                // whether the red frame shows.
                periClockConfig.setBorder(lineborder);
            } else {
                periClockConfig.setBorder(null);
            }
        } else {
            return;
        }
    }

    // Passes a boolean GCLK_n_WARNING value along with its ID. fnUpdateWarningImageStatus_Gclock
    // uses that ID to choose which icon to update.
    public void updateWaringImage_Gclock(Symbol symbol) {
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            String sz_SymbolID = bool.getID();
            fnUpdateWarningImageStatus_Gclock((Boolean) bool.getValue(), sz_SymbolID);
        } else {
            return;
        }
    }

    // Same forwarding for the CPU and backup clock warnings. Symbols of any other kind return
    // without effect.
    public void updateWaringImage_MainCPU(Symbol symbol) {
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            String sz_SymbolID = bool.getID();
            fnUpdateWarningImageStatus_MainCPU((Boolean) bool.getValue(), sz_SymbolID);
        } else {
            return;
        }
    }

    // Routes a generator warning to its icon by ID prefix. Only GCLK_0 to GCLK_4 are watched, so
    // 'GCLK_1' cannot also match a two-digit generator. Generators 0 and 1 have their own icons.
    // Generators 2 to 4 share jlabel_Yellow_Warning_x, so only the generator on the selected tab
    // may change it.
    private void fnUpdateWarningImageStatus_Gclock(boolean bStatus, String szSymbolID) {

        if (szSymbolID.startsWith("GCLK_0")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_0, "GCLK_0_FREQ_MAX");
        } else if (szSymbolID.startsWith("GCLK_1")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_PeripheralClock, "GCLK_1_FREQ_MAX");
        } else {
            // The instance number comes from the selected tab's title; for 'GCLK 3' the IDs built
            // below need '3'. A warning from an unselected generator is dropped here and picked up
            // by fnUpdateGlcokX_Max_WaringImage when its tab is selected.
            String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
            String instanceNumber = HUtils.getSuffixDigits(tabTitle);
            if (szSymbolID.startsWith("GCLK_" + instanceNumber)) {
                fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_x, "GCLK_" + instanceNumber + "_FREQ_MAX");
            }
        }
    }

    // Shared red border, 2 pixels wide, for the peripheral button. As a field initializer it
    // exists before the constructor body runs, so every listener can use it.
    LineBorder lineborder = (LineBorder) BorderFactory.createLineBorder(Color.red, 2);

    // Matches the ID exactly. Any other ID leaves both icons untouched.
    private void fnUpdateWarningImageStatus_MainCPU(boolean bStatus, String szSymbolID) {
        if (szSymbolID.equals("CPU_CLOCK_FREQUENCY_WARNING")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_MainCPU, "CPU_CLOCK_FREQUENCY_MAX");
        } else if (szSymbolID.equals("BACKUP_CLOCK_FREQUENCY_WARNING")) {
            fnSetLabel_Status(bStatus, jlabel_Yellow_Warning_BackUp, "BACKUP_CLOCK_FREQUENCY_MAX");
        }
    }

    // Shows or hides a warning icon. When the icon is shown, its tooltip quotes the integer limit
    // read from symbolID at that moment. Hiding returns before that lookup, so the limit symbol is
    // read only while a warning is active.
    private void fnSetLabel_Status(boolean bStatus, JLabel label, String symbolID) {
        label.setVisible(bStatus);
        if (!bStatus) {
            return;
        }
        // Plain string concatenation applies no grouping. For example, a limit of 48000000 yields
        // 'The clock is out of recommended range (48000000 Hz)'. The symbol must be an
        // IntegerSymbol or the cast fails.
        int szValue = ((IntegerSymbol) this.agent.getSymbolByID(symbolID)).getValue();
        label.setToolTipText("The clock is out of recommended range (" + szValue + " Hz)");
    }

    // Re-syncs the shared generator 2–4 icon with the stored warning of the newly selected
    // generator. This is needed because warning events for that generator were ignored while its
    // tab was hidden.
    private void fnUpdateGlcokX_Max_WaringImage(String instatinceNumber) {
        fnSetLabel_Status(fnGet_Gclockx_MaxStatus(instatinceNumber), jlabel_Yellow_Warning_x, "GCLK_" + instatinceNumber + "_FREQ_MAX");
    }

    // Reads GCLK_<n>_WARNING directly rather than waiting for an event. The symbol must be a
    // BooleanSymbol with a non-null value, or the cast or unboxing fails.
    private boolean fnGet_Gclockx_MaxStatus(String instatinceNumber) {
        return ((Boolean) ((BooleanSymbol) this.agent.getSymbolByID("GCLK_" + instatinceNumber + "_WARNING")).getValue());
    }

    // Sets all five warning icons at once. The legend label at the top is not one of them and
    // stays visible.
    private void fnSetAlLWaringImageStatus(boolean bStatus) {
        jlabel_Yellow_Warning_0.setVisible(bStatus);
        jlabel_Yellow_Warning_PeripheralClock.setVisible(bStatus);
        jlabel_Yellow_Warning_x.setVisible(bStatus);
        jlabel_Yellow_Warning_MainCPU.setVisible(bStatus);
        jlabel_Yellow_Warning_BackUp.setVisible(bStatus);
    }

    // Computes the frequency entering the DPLL from current symbol values; the symbol passed in is
    // not used. When the DPLL is disabled, the method blanks the input label and returns at once,
    // and nothing further below runs.
    public void updateInputFrequencyLabel(Symbol symbol) {

        // Unboxing the enable flag requires a BooleanSymbol with a non-null value.
        if (!(Boolean) ((BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_ENABLE")).getValue()) {
            dpll96MInputFreq.setText("");
            return;
        }

        // Clears the DFLL frequency text when the DFLL is off, then carries on with the DPLL
        // calculation without returning.
        if (!(Boolean) ((BooleanSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL_ENABLE")).getValue()) {
            dfllFreq.setText("");
        }

        // The index follows the reference combo items: 0 takes XOSC32K_FREQ, 1 takes the divided
        // XOSC_FREQ, and 2 takes GCLK_ID_1_FREQ. Any other index, including -1 when nothing is
        // selected, throws IllegalStateException.
        int freq = 0;
        switch (dpllRefClock.getSelectedIndex()) {
            case 0:
                freq = ((IntegerSymbol) agent.getSymbolByID("XOSC32K_FREQ")).getValue();
                break;
            case 1:
                freq = ((IntegerSymbol) agent.getSymbolByID("XOSC_FREQ")).getValue();
                // The XOSC reference is divided by 2 × (divider + 1) using integer division. For
                // example, 12,000,000 Hz with divider 4 gives 12,000,000 / 10 = 1,200,000 Hz, and
                // 1,000,001 Hz with divider 0 gives 500,000 Hz because the remainder is dropped.
                freq = freq / (2 * (((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).getValue() + 1));
                break;
            case 2:
                freq = ((IntegerSymbol) agent.getSymbolByID("GCLK_ID_1_FREQ")).getValue();
                break;
            default:
                throw new IllegalStateException("DPLL source selection is more than range");
        }
        // Applies locale grouping, so 1200000 shows as '1,200,000 Hz' in an English locale. A zero
        // result formats as '0 Hz' and is drawn in red; any other value is drawn in black.
        String format = NumberFormat.getInstance().format(freq) + " Hz";
        if (format.equals("0 Hz")) {
            dpll96MInputFreq.setForeground(Color.RED);
        } else {
            dpll96MInputFreq.setForeground(Color.BLACK);
        }
        dpll96MInputFreq.setText(format);
    }

    // Builds channelPeripheralMap from the device description tree held by the Database singleton.
    // Each param whose name contains 'GCLK_ID', under an instance with a parameters block,
    // contributes one entry. The param's value becomes the channel key, and the instance name plus
    // the rest of the param name becomes the label.
    private void fnUpdatechannelPeripheralMap() {
        Map<String, String> indexSymbolMap = new HashMap();
        // Descends through the first 'devices', the first 'device' and the first 'peripherals'
        // node, so only the first device described is read.
        ATDFTree.TreeNode rootNode = Database.get().getATDFTree().rootNode;
        ATDFTree.TreeNode devicesNode = rootNode.getChildrenByName("devices")[0];
        ATDFTree.TreeNode deviceNode = devicesNode.getChildrenByName("device")[0];
        ATDFTree.TreeNode peripheralsNode = deviceNode.getChildrenByName("peripherals")[0];
        ATDFTree.TreeNode[] modules = peripheralsNode.getChildrenByName("module");
        for (ATDFTree.TreeNode module : modules) {
            ATDFTree.TreeNode[] instances = module.getChildrenByName("instance");
            for (ATDFTree.TreeNode instance : instances) {
                // Instances with no parameters block have no GCLK params and are skipped.
                if (instance.getChildrenByName("parameters").length == 0) {
                    continue;
                }
                ATDFTree.TreeNode parameters = instance.getChildrenByName("parameters")[0];
                ATDFTree.TreeNode[] params = parameters.getChildrenByName("param");
                for (ATDFTree.TreeNode param : params) {
                    // Example: instance 'TC0' with param 'GCLK_ID' valued '27' maps '27' to 'TC0'.
                    // A param named 'GCLK_ID_CORE' would instead give 'TC0_CORE'.
                    if (!param.getAttribute("name").contains("GCLK_ID")) {
                        continue;
                    }
                    String indexID = param.getAttribute("value");
                    String instanceName = instance.getAttribute("name") + param.getAttribute("name").replace("GCLK_ID", "");
                    // When several instances share a channel, they are joined with ', ' in the
                    // order they are found. For example, '27' maps to 'TC0, TC1'.
                    if (!indexSymbolMap.containsKey(indexID)) {
                        indexSymbolMap.put(indexID, instanceName);
                    } else {
                        String value = indexSymbolMap.get(indexID) + ", " + instanceName;
                        indexSymbolMap.put(indexID, value);
                    }
                }
            }
        }
        // The HashMap's entry order is unspecified; the sort that follows is what fixes the list
        // order.
        Set<Map.Entry<String, String>> set = indexSymbolMap.entrySet();
        List<Map.Entry<String, String>> list = new ArrayList<>(set);
        // Sorts by the joined label with String.compareTo, so the order is case-sensitive and
        // lexicographic: 'TC10' comes before 'TC2'. Channel keys play no part in the order.
        Collections.sort(list, (o1, o2) -> {
            return ((String) o1.getValue()).compareTo((String) o2.getValue());
        });

        // Wraps the list as unmodifiable and stores it in the static field, replacing whatever an
        // earlier view built.
        channelPeripheralMap = Collections.unmodifiableList(list);
    }

    // Shows a blocking message each time GCLK_CYCLE_FORMED is reported true. A false value or a
    // non-boolean symbol does nothing. With a null parent, the message has no owner window.
    public void circularDependencyCheck(Symbol symbol) {
        if (symbol instanceof BooleanSymbol) {
            BooleanSymbol kSym = (BooleanSymbol) symbol;
            if (((Boolean) kSym.getValue())) {
                JOptionPane.showMessageDialog(null, "Circular dependency detected!");
            }
        } else {
            return;
        }
    }

    // The symbol's value is an Integer index into its key/value list, and the label gets the
    // digits that end the selected key. For example, a key ending in '8' shows '8'. Symbols that
    // are not key/value sets are ignored.
    public void updateDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            cpuDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));

        }
    }

    // Same index-to-key lookup as updateDivLabel, written to the backup clock divider label
    // instead.
    public void updateDivLabel_Backup(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            BackupDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
        }
    }

    // Same index-to-key lookup, written to the DPLL prescaler label on the diagram.
    public void updateDpllPrescLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            dpllPrescLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
        }
    }

    // Reads widget state, not the symbol passed in. The frequency spinner shows only while the
    // mode combo is at index 0 and the crystal enable box is checked.
    public void updateXOSC32Kinput(Symbol symbol) {
        xosc32KFrequency.setVisible((external32KHzOSCMode.getSelectedIndex() == 0 && osc32CrystalEnable.isSelected()));
    }

    public void updateFdpllInputFrequencyLabel(Symbol symbol) {
    }

    // Same index-to-key lookup, written to the internal oscillator divider label.
    public void updateOsc48MDivLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            internalOSC16DivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair) kSym.getValues().get((Integer) kSym.getValue())).key));
        }
    }

    // Formatting callback given to every frequency HLabel, together with that label and its
    // symbol. Only JLabels are changed. The value is passed through NumberFormat and ' Hz' is
    // appended.
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String format = NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz";
            ((JLabel) jComponent).setText(format);
            // A zero frequency turns red, and fnCheckForComponentStatus may then blank it if its
            // source is switched off. The result is that a disabled source shows nothing, an
            // enabled source at 0 Hz shows red, and any non-zero value shows in black.
            if (format.equals("0 Hz")) {
                jComponent.setForeground(Color.RED);
                fnCheckForComponentStatus((JLabel) jComponent, format);
            } else {
                jComponent.setForeground(Color.BLACK);
            }
        }

    }

    // Called only for zero frequencies. Labels are matched by identity, since JLabel keeps
    // Object.equals. Each matched label is blanked when the control enabling its source is
    // unchecked. Labels not listed, such as the generator 0 and CPU frequencies, keep their red '0
    // Hz'.
    public void fnCheckForComponentStatus(JLabel jlabel, String stFrequency) {
        if (jlabel.equals(gclkGen1Freq)) {
            if (!gclkGen1Enable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(gclkGenXFreq)) {
            if (!gclkGenXEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xosc48MFreq)) {
            if (!internalOSC48.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(dfllFreq)) {
            if (!dfllEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(dpll96MFreq)) {
            if (!fdpllEnable.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xoscFreq)) {
            if (!crystalOSC.isSelected()) {
                jlabel.setText("");
            }
        } else if (jlabel.equals(xosc32KFreq)) {
            // The 32 kHz output depends on the mode combo. Index 0 checks the crystal enable box,
            // index 1 checks the 32 kHz enable box, and any other index leaves the text as it was.
            if (external32KHzOSCMode.getSelectedIndex() == 0) {
                if (!osc32CrystalEnable.isSelected()) {
                    jlabel.setText("");
                }
            } else if (external32KHzOSCMode.getSelectedIndex() == 1) {
                if (!osc32Crystal32KHzEnable.isSelected()) {
                    jlabel.setText("");
                }
            }
        } else if (jlabel.equals(xosc1KFreq)) {
            // The 1 kHz output is always blanked in mode 0. In mode 1 it is blanked only when its
            // enable box is clear.
            if (external32KHzOSCMode.getSelectedIndex() == 0) {
                jlabel.setText("");
            } else if (external32KHzOSCMode.getSelectedIndex() == 1) {
                if (!osc32Crystal1KHzEnable.isSelected()) {
                    jlabel.setText("");
                }
            }
        }

    }

    public void getFrequencyFormat(JLabel jLabel, Symbol symbol) {
        jLabel.setText(NumberFormat.getInstance().format(((ConfigSymbol) symbol).getValue()) + " Hz");
    }

    // Opens the generic modal settings dialog for a list of symbol IDs. The work is queued on the
    // AWT event queue, so the calling handler returns before the dialog is built.
    private void openAdvancedSettings(String[] symbolIDs) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Every ID is resolved before the dialog exists. A missing one throws, naming the
                // ID, on the event thread, and no dialog appears.
                Symbol[] symbols = new Symbol[symbolIDs.length];
                for (int i = 0; i < symbols.length; i++) {
                    symbols[i] = agent.getSymbolByID(symbolIDs[i]);
                    if (symbols[i] == null) {
                        throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
                    }
                }
                // The dialog is modal, has no owner frame, and is centred over this view.
                SettingsDialog dialog = new SettingsDialog(null, true, symbols,
                        CLKBlockView.this.COMPONENT_ID);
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

    // Creates every widget and places it by absolute bounds on a layered pane inside a scroll
    // pane. Frequency, divider and multiplier labels are built from agent lookups, so the agent
    // must be assigned before this runs. The other controls receive their values only later, from
    // the constructor's bindings.
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        jlabel_Yellow_Warning_Note = new javax.swing.JLabel();
        performance_level_combo = new javax.swing.JComboBox<String>();
        supplyVoltage_combo = new javax.swing.JComboBox<String>();
        xoscFrequency = new javax.swing.JSpinner();
        internalOSC48 = new javax.swing.JCheckBox();
        internalOSC48Div = new javax.swing.JComboBox();
        internalOSC16DivLabel = new javax.swing.JLabel();
        crystalOSC = new javax.swing.JCheckBox();
        externalOSCMode = new javax.swing.JComboBox();
        osc48Settings = new javax.swing.JButton();
        // Each frequency HLabel gets its symbol and setFrequencyFormat as its formatting callback.
        // The callback receives this label and that symbol.
        xosc48MFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("OSC16M_FREQ"), agent, this::setFrequencyFormat);
        xoscFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("XOSC_FREQ"), agent, this::setFrequencyFormat);
        dfllEnable = new javax.swing.JCheckBox();
        // Integer and float labels are built without a callback, unlike the frequency labels.
        dfllMulLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DFLL_MUL"), agent);
        dfll_settings = new javax.swing.JButton();
        dfllMultiplier = new javax.swing.JSpinner();
        dfllMultiplierLabel = new javax.swing.JLabel();
        oscDfllMode = new javax.swing.JComboBox();
        oscDfllChannelSource = new javax.swing.JComboBox();
        oscDfllChannelEnable = new javax.swing.JCheckBox();
        dfllFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("DFLL_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        fdpllEnable = new javax.swing.JCheckBox();
        dpllDiv = new javax.swing.JSpinner();
        dpllDivLabel = new HIntegerLabel(
                (IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE"), agent);
        dpllRefClock = new javax.swing.JComboBox();
        dpllLdrInt = new javax.swing.JSpinner();
        dpllLdrFrac = new javax.swing.JSpinner();
        xosc_settings = new javax.swing.JButton();
        dpllLdrLabel = new HFloatLabel(
                (FloatSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_MULTIPLIER_VALUE"), agent);

        dpllPrescalar = new javax.swing.JComboBox();
        dpllPrescLabel = new javax.swing.JLabel();
        dpll96MFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("DPLL96M_CLOCK_FREQ"), agent, this::setFrequencyFormat);
        dpll96MInputFreq = new javax.swing.JLabel();
        dpll_settings = new javax.swing.JButton();
        dpllRefClockInput1 = new javax.swing.JLabel();
        dpllRefClockInput2 = new javax.swing.JLabel();
        dpllRefClockInput3 = new javax.swing.JLabel();
        fdpllAutoCalculate = new javax.swing.JButton();

        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");

        osc32CrystalEnable = new javax.swing.JCheckBox();
        osc32Crystal1KHzEnable = new javax.swing.JCheckBox();
        osc32Crystal32KHzEnable = new javax.swing.JCheckBox();
        external32KHzOSCMode = new javax.swing.JComboBox();
        xosc32KFrequency = new javax.swing.JSpinner();
        xosc32K_settings = new javax.swing.JButton();
        osculp1KFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("OSCULP1K_FREQ"), agent, this::setFrequencyFormat);
        osculp32KFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        xosc32KFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("XOSC32K_FREQ"), agent, this::setFrequencyFormat);
        xosc1KFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("XOSC1K_FREQ"), agent, this::setFrequencyFormat);
        oscFdpllChannelEnable = new javax.swing.JCheckBox();
        oscFdpllChannelSource = new javax.swing.JComboBox();
        gclkGen0Enable = new javax.swing.JCheckBox();
        gclkGen0SourceInput1 = new javax.swing.JLabel();
        gclkGen0SourceInput2 = new javax.swing.JLabel();
        gclkGen0SourceInput3 = new javax.swing.JLabel();
        gclkGen0SourceInput4 = new javax.swing.JLabel();
        gclkGen0SourceInput5 = new javax.swing.JLabel();
        gclkGen0SourceInput6 = new javax.swing.JLabel();
        gclkGen0SourceInput7 = new javax.swing.JLabel();
        gclkGen0SourceInput8 = new javax.swing.JLabel();
        gclkGen0Source = new javax.swing.JComboBox();
        gclkGen0Div = new javax.swing.JSpinner();
        jlabel_Yellow_Warning_0 = new javax.swing.JLabel();
        jlabel_Yellow_Warning_PeripheralClock = new javax.swing.JLabel();
        jlabel_Yellow_Warning_x = new javax.swing.JLabel();
        jlabel_Yellow_Warning_BackUp = new javax.swing.JLabel();
        jlabel_Yellow_Warning_MainCPU = new javax.swing.JLabel();
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_0_DIVIDER_VALUE"), agent);

        gclkGen0_settings = new javax.swing.JButton();
        gclkGen0Freq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("GCLK_0_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1Enable = new javax.swing.JCheckBox();
        gclkGen1Source = new javax.swing.JComboBox();
        gclkGen1SourceInput1 = new javax.swing.JLabel();
        gclkGen1SourceInput2 = new javax.swing.JLabel();
        gclkGen1SourceInput3 = new javax.swing.JLabel();
        gclkGen1SourceInput4 = new javax.swing.JLabel();
        gclkGen1SourceInput5 = new javax.swing.JLabel();
        gclkGen1SourceInput6 = new javax.swing.JLabel();
        gclkGen1SourceInput7 = new javax.swing.JLabel();
        gclkGen1Div = new javax.swing.JSpinner();
        gclkGen1DivLabel = new HIntegerLabel(
                (IntegerSymbol) agent.getSymbolByID("GCLK_1_DIVIDER_VALUE"), agent);
        gclkGen1Freq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("GCLK_1_FREQ"), agent, this::setFrequencyFormat);
        gclkGen1_settings = new javax.swing.JButton();
        gclkGenXEnable = new javax.swing.JCheckBox();
        gclkGenXSource = new javax.swing.JComboBox();
        gclkGenXSourceInput1 = new javax.swing.JLabel();
        gclkGenXSourceInput2 = new javax.swing.JLabel();
        gclkGenXSourceInput3 = new javax.swing.JLabel();
        gclkGenXSourceInput4 = new javax.swing.JLabel();
        gclkGenXSourceInput5 = new javax.swing.JLabel();
        gclkGenXSourceInput6 = new javax.swing.JLabel();
        gclkGenXSourceInput7 = new javax.swing.JLabel();
        gclkGenXSourceInput8 = new javax.swing.JLabel();
        gclkGenXDiv = new javax.swing.JSpinner();
        gclkGenXDivLabel = new HIntegerLabel(
                (IntegerSymbol) agent.getSymbolByID("GCLK_2_DIVIDER_VALUE"), agent);
        gclkGenXFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("GCLK_2_FREQ"), agent, this::setFrequencyFormat);

        gclkGenX_settings = new javax.swing.JButton();
        gclkGenXTabPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        cpuDiv = new javax.swing.JComboBox();
        cpuDivLabel = new javax.swing.JLabel();
        BackupDivLabel = new javax.swing.JLabel();
        BackupDiv = new javax.swing.JComboBox();
        backupFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("BACKUP_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        mainFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        wdtFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("WDT_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        // eicFreq is built on OSCULP32K_FREQ, the same symbol that osculp32KFreq shows.
        eicFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("OSCULP32K_FREQ"), agent, this::setFrequencyFormat);
        slcdClockSource = new javax.swing.JComboBox();
        slcdClockSourceInput1 = new javax.swing.JLabel();
        slcdClockSourceInput2 = new javax.swing.JLabel();
        slcdFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("SLCD_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        rtcClockSource = new javax.swing.JComboBox();
        rtcClockSourceInput1 = new javax.swing.JLabel();
        rtcClockSourceInput2 = new javax.swing.JLabel();
        rtcClockSourceInput3 = new javax.swing.JLabel();
        rtcClockSourceInput4 = new javax.swing.JLabel();
        rtcFreq = new HLabel<>(
                (ConfigSymbol) agent.getSymbolByID("RTC_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);

        periClockConfig = new javax.swing.JButton();
        gclkIOConfig = new javax.swing.JButton();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        // The scroll pane prefers 1600 × 900, while the layered content prefers 1450 × 980.
        // Content taller than the viewport can therefore be scrolled or panned by dragging the
        // background.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1600, 900));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1450, 980));

        // Legend for the yellow warning icon. It is not one of the five icons that the warning
        // listeners toggle.
        jlabel_Yellow_Warning_Note.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); // NOI18N
        jlabel_Yellow_Warning_Note.setText("<html>Note: This symbol indicates, <br> <b>Frequencies are out of Spec.</b><html>");
        jlabel_Yellow_Warning_Note.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jlabel_Yellow_Warning_Note.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jLayeredPane1.add(jlabel_Yellow_Warning_Note);
        jlabel_Yellow_Warning_Note.setBounds(10, 80, 260, 40);

        jLayeredPane1.add(performance_level_combo);
        performance_level_combo.setBounds(10, 30, 130, 20);

        jLayeredPane1.add(supplyVoltage_combo);
        supplyVoltage_combo.setBounds(160, 30, 110, 20);

        jLayeredPane1.add(xoscFrequency);
        xoscFrequency.setBounds(175, 161, 120, 20);

        internalOSC48.setBackground(new java.awt.Color(255, 255, 255));
        internalOSC48.setOpaque(false);
        jLayeredPane1.add(internalOSC48);
        internalOSC48.setBounds(426, 24, 21, 21);

        internalOSC48Div.setOpaque(false);
        jLayeredPane1.add(internalOSC48Div);
        internalOSC48Div.setBounds(460, 88, 70, 20);

        internalOSC16DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        // Labels drawn over the diagram use white 14-point text. The same settings are repeated
        // for each divider, multiplier and prescaler label below.
        internalOSC16DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(internalOSC16DivLabel);
        internalOSC16DivLabel.setBounds(498, 46, 35, 15);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);
        jLayeredPane1.add(crystalOSC);
        crystalOSC.setBounds(458, 137, 21, 21);

        externalOSCMode.setName(""); // NOI18N
        externalOSCMode.setOpaque(false);
        jLayeredPane1.add(externalOSCMode);
        externalOSCMode.setBounds(480, 199, 120, 20);

        osc48Settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        osc48Settings.setBorderPainted(false);
        osc48Settings.setContentAreaFilled(false);
        // Settings buttons show only their icon, since border and content-area painting are off.
        // Each button's handler builds its own list of symbol IDs for openAdvancedSettings.
        osc48Settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                osc48SettingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(osc48Settings);
        osc48Settings.setBounds(421, 58, 30, 20);

        xosc48MFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc48MFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        xosc48MFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xosc48MFreq);
        xosc48MFreq.setBounds(607, 55, 95, 20);

        xoscFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xoscFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        xoscFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xoscFreq);
        xoscFreq.setBounds(607, 155, 95, 20);

        dfllEnable.setBackground(new java.awt.Color(255, 255, 255));
        dfllEnable.setOpaque(false);
        dfllEnable.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfllEnableActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfllEnable);
        dfllEnable.setBounds(580, 245, 21, 21);

        dfllMulLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dfllMulLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dfllMulLabel);
        dfllMulLabel.setBounds(458, 362, 60, 20);

        dfll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dfll_settings.setBorderPainted(false);
        dfll_settings.setContentAreaFilled(false);
        dfll_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dfll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dfll_settings);
        dfll_settings.setBounds(575, 395, 30, 25);

        jLayeredPane1.add(dfllMultiplier);
        dfllMultiplier.setBounds(438, 400, 80, 20);

        dfllMultiplierLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dfllMultiplierLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dfllMultiplierLabel);
        dfllMultiplierLabel.setBounds(462, 368, 30, 15);

        jLayeredPane1.add(oscDfllMode);
        oscDfllMode.setBounds(320, 322, 230, 20);

        jLayeredPane1.add(oscDfllChannelSource);
        oscDfllChannelSource.setBounds(110, 258, 80, 20);

        oscDfllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        oscDfllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscDfllChannelEnable);
        oscDfllChannelEnable.setBounds(210, 285, 21, 21);

        dfllFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        dfllFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        dfllFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(dfllFreq);
        dfllFreq.setBounds(608, 295, 95, 20);

        fdpllEnable.setBackground(new java.awt.Color(255, 255, 255));
        fdpllEnable.setOpaque(false);
        jLayeredPane1.add(fdpllEnable);
        fdpllEnable.setBounds(578, 440, 21, 21);

        jLayeredPane1.add(dpllDiv);
        dpllDiv.setBounds(173, 595, 80, 20);

        dpllDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dpllDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllDivLabel);
        dpllDivLabel.setBounds(209, 547, 35, 15);

        // Selection changes re-bold the matching DPLL reference input label through
        // refreshMuxInputs.
        dpllRefClock.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpllRefClockActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpllRefClock);
        dpllRefClock.setBounds(260, 595, 80, 20);

        jLayeredPane1.add(dpllLdrInt);
        dpllLdrInt.setBounds(340, 550, 80, 20);

        jLayeredPane1.add(dpllLdrFrac);
        dpllLdrFrac.setBounds(430, 550, 80, 20);

        xosc_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc_settings.setBorderPainted(false);
        xosc_settings.setContentAreaFilled(false);
        xosc_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc_settings);
        xosc_settings.setBounds(453, 185, 30, 25);

        dpllLdrLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dpllLdrLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllLdrLabel);
        dpllLdrLabel.setBounds(405, 505, 100, 17);

        jLayeredPane1.add(dpllPrescalar);
        dpllPrescalar.setBounds(517, 550, 60, 20);

        dpllPrescLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        dpllPrescLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(dpllPrescLabel);
        dpllPrescLabel.setBounds(541, 506, 30, 15);

        dpll96MFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        dpll96MFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        dpll96MFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MFreq);
        dpll96MFreq.setBounds(602, 515, 95, 20);

        dpll96MInputFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        dpll96MInputFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(dpll96MInputFreq);
        dpll96MInputFreq.setBounds(290, 495, 90, 20);

        dpll_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        dpll_settings.setBorderPainted(false);
        dpll_settings.setContentAreaFilled(false);
        dpll_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dpll_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(dpll_settings);
        dpll_settings.setBounds(575, 610, 30, 25);

        dpllRefClockInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput1);
        dpllRefClockInput1.setBounds(68, 460, 95, 20);

        dpllRefClockInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput2);
        dpllRefClockInput2.setBounds(68, 495, 95, 20);

        dpllRefClockInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(dpllRefClockInput3);
        dpllRefClockInput3.setBounds(68, 538, 95, 20);

        fdpllAutoCalculate.setFont(new java.awt.Font("Tahoma", 1, 11));
        fdpllAutoCalculate.setText("<html><center>Auto<br>Calculate</center></html>");
        fdpllAutoCalculate.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(fdpllAutoCalculate);
        fdpllAutoCalculate.setBounds(410, 580, 110, 50);

        osc32CrystalEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);
        jLayeredPane1.add(osc32CrystalEnable);
        osc32CrystalEnable.setBounds(350, 830, 21, 21);

        osc32Crystal1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal1KHzEnable);
        osc32Crystal1KHzEnable.setBounds(459, 890, 21, 21);

        osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);
        jLayeredPane1.add(osc32Crystal32KHzEnable);
        osc32Crystal32KHzEnable.setBounds(459, 833, 21, 21);

        external32KHzOSCMode.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                external32KHzOSCModeActionPerformed(evt);
            }
        });
        jLayeredPane1.add(external32KHzOSCMode);
        external32KHzOSCMode.setBounds(480, 870, 120, 20);

        jLayeredPane1.add(xosc32KFrequency);
        xosc32KFrequency.setBounds(170, 860, 120, 20);

        xosc32K_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        xosc32K_settings.setBorderPainted(false);
        xosc32K_settings.setContentAreaFilled(false);
        xosc32K_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                xosc32K_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(xosc32K_settings);
        xosc32K_settings.setBounds(350, 890, 30, 25);

        osculp1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        osculp1KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        osculp1KFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(osculp1KFreq);
        osculp1KFreq.setBounds(610, 700, 95, 20);

        osculp32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        osculp32KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        osculp32KFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(osculp32KFreq);
        osculp32KFreq.setBounds(610, 750, 95, 20);

        xosc32KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc32KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        xosc32KFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xosc32KFreq);
        xosc32KFreq.setBounds(610, 830, 95, 20);

        xosc1KFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        xosc1KFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        xosc1KFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(xosc1KFreq);
        xosc1KFreq.setBounds(610, 900, 95, 20);

        oscFdpllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);
        jLayeredPane1.add(oscFdpllChannelEnable);
        oscFdpllChannelEnable.setBounds(83, 528, 21, 21);

        jLayeredPane1.add(oscFdpllChannelSource);
        oscFdpllChannelSource.setBounds(0, 502, 80, 20);

        gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen0Enable);
        gclkGen0Enable.setBounds(930, 10, 21, 21);

        gclkGen0SourceInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput1);
        gclkGen0SourceInput1.setBounds(700, 29, 95, 20);

        gclkGen0SourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput2);
        gclkGen0SourceInput2.setBounds(700, 52, 95, 20);

        gclkGen0SourceInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput3);
        gclkGen0SourceInput3.setBounds(700, 77, 95, 20);

        gclkGen0SourceInput4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput4);
        gclkGen0SourceInput4.setBounds(700, 100, 95, 20);

        gclkGen0SourceInput5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput5);
        gclkGen0SourceInput5.setBounds(700, 125, 95, 20);

        gclkGen0SourceInput6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput6);
        gclkGen0SourceInput6.setBounds(700, 150, 95, 20);

        gclkGen0SourceInput7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput7);
        gclkGen0SourceInput7.setBounds(700, 173, 95, 20);

        gclkGen0SourceInput8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen0SourceInput8);
        gclkGen0SourceInput8.setBounds(700, 200, 95, 20);

        // Selection changes re-bold the label of the chosen generator 0 source.
        gclkGen0Source.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0SourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0Source);
        gclkGen0Source.setBounds(810, 215, 90, 20);
        jLayeredPane1.add(gclkGen0Div);
        gclkGen0Div.setBounds(860, 160, 80, 20);

        jlabel_Yellow_Warning_0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); // NOI18N
        // Warning icons get a hand cursor here. Their tooltip is set only when fnSetLabel_Status
        // shows them.
        jlabel_Yellow_Warning_0.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLayeredPane1.add(jlabel_Yellow_Warning_0);
        jlabel_Yellow_Warning_0.setBounds(920, 215, 27, 20);

        jlabel_Yellow_Warning_PeripheralClock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); // NOI18N
        jlabel_Yellow_Warning_PeripheralClock.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLayeredPane1.add(jlabel_Yellow_Warning_PeripheralClock);
        jlabel_Yellow_Warning_PeripheralClock.setBounds(920, 480, 27, 20);

        jlabel_Yellow_Warning_x.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); // NOI18N
        jlabel_Yellow_Warning_x.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLayeredPane1.add(jlabel_Yellow_Warning_x);
        jlabel_Yellow_Warning_x.setBounds(926, 765, 27, 20);

        jlabel_Yellow_Warning_BackUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); // NOI18N
        jlabel_Yellow_Warning_BackUp.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLayeredPane1.add(jlabel_Yellow_Warning_BackUp);
        jlabel_Yellow_Warning_BackUp.setBounds(1357, 192, 27, 20);

        jlabel_Yellow_Warning_MainCPU.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Yellow_Warning.png"))); // NOI18N
        jlabel_Yellow_Warning_MainCPU.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        jLayeredPane1.add(jlabel_Yellow_Warning_MainCPU);
        jlabel_Yellow_Warning_MainCPU.setBounds(1360, 45, 27, 20);

        gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGen0DivLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0DivLabel);
        gclkGen0DivLabel.setBounds(877, 106, 60, 20);

        gclkGen0_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        // The action command carries the generator number, which the handler passes to
        // getGeneratorSymbols. Generator X's command starts at '2' and follows the selected tab.
        gclkGen0_settings.setActionCommand("0");
        gclkGen0_settings.setBorderPainted(false);
        gclkGen0_settings.setContentAreaFilled(false);
        gclkGen0_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen0_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen0_settings);
        gclkGen0_settings.setBounds(925, 35, 30, 25);

        gclkGen0Freq.setFont(new java.awt.Font("Tahoma", 0, 13));
        gclkGen0Freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gclkGen0Freq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen0Freq);
        gclkGen0Freq.setBounds(960, 116, 95, 20);

        gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);
        jLayeredPane1.add(gclkGen1Enable);
        gclkGen1Enable.setBounds(930, 290, 21, 21);

        gclkGen1Source.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1SourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1Source);
        gclkGen1Source.setBounds(810, 480, 90, 20);

        gclkGen1SourceInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput1);
        gclkGen1SourceInput1.setBounds(701, 317, 95, 20);

        gclkGen1SourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput2);
        gclkGen1SourceInput2.setBounds(701, 341, 95, 20);

        gclkGen1SourceInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput3);
        gclkGen1SourceInput3.setBounds(701, 366, 95, 20);

        gclkGen1SourceInput4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput4);
        gclkGen1SourceInput4.setBounds(701, 388, 95, 20);

        gclkGen1SourceInput5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput5);
        gclkGen1SourceInput5.setBounds(701, 413, 95, 20);

        gclkGen1SourceInput6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput6);
        gclkGen1SourceInput6.setBounds(701, 437, 95, 20);

        gclkGen1SourceInput7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGen1SourceInput7);
        gclkGen1SourceInput7.setBounds(701, 463, 95, 20);
        jLayeredPane1.add(gclkGen1Div);
        gclkGen1Div.setBounds(863, 435, 80, 20);

        gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGen1DivLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1DivLabel);
        gclkGen1DivLabel.setBounds(876, 381, 60, 20);

        gclkGen1Freq.setFont(new java.awt.Font("Tahoma", 0, 13));
        gclkGen1Freq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gclkGen1Freq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGen1Freq);
        gclkGen1Freq.setBounds(960, 365, 100, 20);

        gclkGen1_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGen1_settings.setActionCommand("1");
        gclkGen1_settings.setBorderPainted(false);
        gclkGen1_settings.setContentAreaFilled(false);
        gclkGen1_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGen1_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGen1_settings);
        gclkGen1_settings.setBounds(925, 316, 30, 25);

        gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);
        jLayeredPane1.add(gclkGenXEnable);
        gclkGenXEnable.setBounds(940, 560, 20, 20);

        gclkGenXSource.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenXSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenXSource);
        gclkGenXSource.setBounds(818, 765, 90, 20);

        gclkGenXSourceInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput1);
        gclkGenXSourceInput1.setBounds(706, 580, 95, 20);

        gclkGenXSourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput2);
        gclkGenXSourceInput2.setBounds(706, 604, 95, 20);

        gclkGenXSourceInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput3);
        gclkGenXSourceInput3.setBounds(706, 629, 95, 20);

        gclkGenXSourceInput4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput4);
        gclkGenXSourceInput4.setBounds(706, 652, 95, 20);

        gclkGenXSourceInput5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput5);
        gclkGenXSourceInput5.setBounds(706, 676, 95, 20);

        gclkGenXSourceInput6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput6);
        gclkGenXSourceInput6.setBounds(706, 700, 95, 20);

        gclkGenXSourceInput7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput7);
        gclkGenXSourceInput7.setBounds(706, 724, 95, 20);

        gclkGenXSourceInput8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(gclkGenXSourceInput8);
        gclkGenXSourceInput8.setBounds(706, 749, 95, 20);
        jLayeredPane1.add(gclkGenXDiv);
        gclkGenXDiv.setBounds(865, 713, 80, 20);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGenXDivLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXDivLabel);
        gclkGenXDivLabel.setBounds(883, 656, 60, 20);

        gclkGenXFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        gclkGenXFreq.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        gclkGenXFreq.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        jLayeredPane1.add(gclkGenXFreq);
        gclkGenXFreq.setBounds(970, 640, 95, 20);

        gclkGenX_settings.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/setup.png"))); // NOI18N
        gclkGenX_settings.setActionCommand("2");
        gclkGenX_settings.setBorderPainted(false);
        gclkGenX_settings.setContentAreaFilled(false);
        gclkGenX_settings.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkGenX_settingsActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkGenX_settings);
        gclkGenX_settings.setBounds(935, 590, 30, 25);

        // The right-side tabs only select among generators 2, 3 and 4. Their panels are empty, and
        // the generator widgets stay on the layered pane. Titles must end in the generator number,
        // because the state handler turns that number into symbol IDs.
        gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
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

        jLayeredPane1.add(gclkGenXTabPane);
        gclkGenXTabPane.setBounds(960, 557, 53, 230);

        cpuDiv.setOpaque(false);
        jLayeredPane1.add(cpuDiv);
        cpuDiv.setBounds(1140, 90, 90, 20);

        cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(cpuDivLabel);
        cpuDivLabel.setBounds(1178, 46, 35, 15);

        BackupDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        BackupDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(BackupDivLabel);
        BackupDivLabel.setBounds(1180, 193, 35, 15);

        BackupDiv.setOpaque(false);
        jLayeredPane1.add(BackupDiv);
        BackupDiv.setBounds(1140, 235, 90, 20);

        backupFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        backupFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(backupFreq);
        backupFreq.setBounds(1265, 202, 90, 20);

        mainFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        mainFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(mainFreq);
        mainFreq.setBounds(1265, 55, 90, 20);

        wdtFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        wdtFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(wdtFreq);
        wdtFreq.setBounds(1253, 656, 100, 20);

        eicFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        eicFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(eicFreq);
        eicFreq.setBounds(1253, 620, 100, 20);

        slcdClockSource.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                slcdClockSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(slcdClockSource);
        slcdClockSource.setBounds(1110, 567, 140, 20);

        slcdClockSourceInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(slcdClockSourceInput1);
        slcdClockSourceInput1.setBounds(1000, 521, 95, 20);

        slcdClockSourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(slcdClockSourceInput2);
        slcdClockSourceInput2.setBounds(1000, 546, 95, 20);

        slcdFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        slcdFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(slcdFreq);
        slcdFreq.setBounds(1265, 533, 90, 20);

        rtcClockSource.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rtcClockSourceActionPerformed(evt);
            }
        });
        jLayeredPane1.add(rtcClockSource);
        rtcClockSource.setBounds(1110, 788, 140, 20);

        rtcClockSourceInput1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput1);
        rtcClockSourceInput1.setBounds(1000, 691, 95, 20);

        rtcClockSourceInput2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput2);
        rtcClockSourceInput2.setBounds(1000, 717, 95, 20);

        rtcClockSourceInput3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput3);
        rtcClockSourceInput3.setBounds(1000, 742, 95, 20);

        rtcClockSourceInput4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(rtcClockSourceInput4);
        rtcClockSourceInput4.setBounds(1000, 767, 95, 20);

        rtcFreq.setFont(new java.awt.Font("Tahoma", 0, 13));
        rtcFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane1.add(rtcFreq);
        rtcFreq.setBounds(1266, 730, 90, 20);

        // updatePerpheralButtonColor switches this button's border between the red lineborder and
        // none.
        periClockConfig.setText("<html><center>Peripheral Clock<br>Configuration</center></html>");
        periClockConfig.setOpaque(false);
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(periClockConfig);
        periClockConfig.setBounds(1150, 400, 110, 50);

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.setOpaque(false);
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });
        jLayeredPane1.add(gclkIOConfig);
        gclkIOConfig.setBounds(1107, 930, 145, 30);

        // The diagram image is added last, so it is the bottom-most child within the layered
        // pane's default layer and paints beneath every control. Its mouse listeners pan the
        // scroll viewport by dragging.
        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAML22.jpg"))); // NOI18N
        background.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                backgroundMouseDragged(evt);
            }
        });
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }

            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                backgroundMouseReleased(evt);
            }
        });
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1460, 970);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    // Screen point and viewport position captured on mouse press. Both stay null while no drag is
    // in progress, and the drag handler does nothing while they are null.
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    // On each axis, the new view position is the start view plus (press point − current point), so
    // dragging right scrolls left. Example: view (100, 50), press at (400, 300), drag to (430,
    // 290) gives x = 100 + 400 − 430 = 70 and y = 50 + 300 − 290 = 60.
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        Point p = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
            // A negative result leaves that axis at its current position, so the view never moves
            // above or left of the origin.
            if (x >= 0) {
                p.x = x;
            }
            if (y >= 0) {
                p.y = y;
            }
            jScrollPane1.getViewport().setViewPosition(p);
        } else {
            return;
        }
    }//GEN-LAST:event_backgroundMouseDragged

    // Uses screen coordinates, which keep the offset stable. Coordinates relative to the
    // background would shift as the background scrolls under the pointer. The cursor changes to
    // the move shape for the duration of the drag.
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    // Clears the drag state, so a later drag needs a fresh press, and restores the default cursor.
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    // Retargets the shared generator widgets to the selected tab. Title 'GCLK 3' gives '3', so the
    // enable box binds to GCLK_INST_NUM3 and the source and divider bind to GCLK_3_SRC and
    // GCLK_3_DIV.
    private void gclkGenXTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_gclkGenXTabPaneStateChanged
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        //GCLK 2 - GCLK 4

        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);

        // The labels were built around a symbol, so they use switchSymbol, while bind handles the
        // input widgets. The frequency label keeps setFrequencyFormat as its callback; the divider
        // label gets none.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + instanceNumber + "_DIVIDER_VALUE", agent, null);
        Binder.switchSymbol(gclkGenXFreq, "GCLK_" + instanceNumber + "_FREQ", agent, this::setFrequencyFormat);
        // The settings button now opens generator n's symbols, and the shared warning icon is
        // re-read for the same generator.
        gclkGenX_settings.setActionCommand(instanceNumber);
        fnUpdateGlcokX_Max_WaringImage(instanceNumber);

    }//GEN-LAST:event_gclkGenXTabPaneStateChanged

    // Opens the peripheral clock dialog from the event queue. It is modal, has no owner frame, and
    // is centred on this view.
    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                // The closing listener is attached before setVisible(true). A modal dialog's
                // setVisible blocks until the dialog closes, so destroy runs when the user closes
                // the window.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });

    }//GEN-LAST:event_periClockConfigActionPerformed

    // Same queued modal pattern, with destroy on closing, for the GCLK I/O dialog.
    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkIOConfigActionPerformed

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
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

    // External oscillator settings. Each ID must exist in the agent, or openAdvancedSettings
    // throws and shows no dialog.
    private void xosc_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xosc_settingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_XOSC_ENABLE", "XOSC_AMPGC", "CONFIG_CLOCK_XOSC_GAIN",
            "XOSC_OSCILLATOR_MODE", "CONFIG_CLOCK_XOSC_FREQUENCY", "CONFIG_CLOCK_XOSC_ONDEMAND",
            "CONFIG_CLOCK_XOSC_STARTUP", "CONFIG_CLOCK_XOSC_RUNSTDBY"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc_settingsActionPerformed

    // Settings for the internal OSC16M oscillator: enable, on-demand and run-in-standby.
    private void osc48SettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_osc48SettingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_OSC16M_ENABLE", "CONFIG_CLOCK_OSC16M_ONDEMAND",
            "CONFIG_CLOCK_OSC16M_RUNSTDBY"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_osc48SettingsActionPerformed

    // DPLL settings. The list includes the reference clock and divider that also drive the DPLL
    // input frequency label.
    private void dpll_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dpll_settingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_DPLL_ENABLE", "CONFIG_CLOCK_DPLL_ONDEMAND", "CONFIG_CLOCK_DPLL_RUNSTDY",
            "CONFIG_CLOCK_DPLL_LDR_INTEGER", "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", "CONFIG_CLOCK_DPLL_PRESCALAR",
            "CONFIG_CLOCK_DPLL_LOCK_BYPASS", "CONFIG_CLOCK_DPLL_LOWPOWER_ENABLE", "CONFIG_CLOCK_DPLL_WAKEUP_FAST",
            "CONFIG_CLOCK_DPLL_FILTER", "CONFIG_CLOCK_DPLL_REF_CLOCK", "CONFIG_CLOCK_DPLL_DIVIDER"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_dpll_settingsActionPerformed

    // 32 kHz crystal settings. The list also includes CONFIG_CLOCK_RTC_SRC, so the RTC source can
    // be changed from this dialog as well.
    private void xosc32K_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_xosc32K_settingsActionPerformed
        String[] symbolIDs = {"CONF_CLOCK_XOSC32K_ENABLE", "XOSC32K_OSCILLATOR_MODE", "XOSC32K_RUNSTDBY",
            "XOSC32K_ONDEMAND", "XOSC32K_EN1K", "XOSC32K_EN32K", "XOSC32K_STARTUP", "CONFIG_CLOCK_RTC_SRC"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_xosc32K_settingsActionPerformed

    // The pressed button's action command, '0' here, selects the generator whose symbols
    // getGeneratorSymbols lists.
    private void gclkGen0_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen0_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen0_settingsActionPerformed

    private void gclkGen1_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen1_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGen1_settingsActionPerformed

    // The command follows the selected tab, so this opens generator 2, 3 or 4.
    private void gclkGenX_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGenX_settingsActionPerformed
        openAdvancedSettings(getGeneratorSymbols(evt.getActionCommand()));
    }//GEN-LAST:event_gclkGenX_settingsActionPerformed

    // Opens the auto-calculate dialog, using the same queued modal pattern with destroy on close.
    private void fdpllAutoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fdpllAutoCalculateActionPerformed

        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                AutoCalculateDialog dialog = new AutoCalculateDialog(null, true, COMPONENT_ID);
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

    // DFLL settings, including the multiplier that is also bound to the spinner on the diagram.
    private void dfll_settingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dfll_settingsActionPerformed
        String[] symbolIDs = {"CONFIG_CLOCK_DFLL_ENABLE", "CONFIG_CLOCK_DFLL_OPMODE", "CONFIG_CLOCK_DFLL_ONDEMAND",
            "CONFIG_CLOCK_DFLL_RUNSTDY", "CONFIG_CLOCK_DFLL_USB", "CONFIG_CLOCK_DFLL_WAIT_LOCK",
            "CONFIG_CLOCK_DFLL_BYPASS_COARSE", "CONFIG_CLOCK_DFLL_QUICK_LOCK", "CONFIG_CLOCK_DFLL_CHILL_CYCLE",
            "CONFIG_CLOCK_DFLL_LLAW", "CONFIG_CLOCK_DFLL_STABLE", "CONFIG_CLOCK_DFLL_COARSE",
            "CONFIG_CLOCK_DFLL_FINE", "CONFIG_CLOCK_DFLL_MUL"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_dfll_settingsActionPerformed

    // Each source combo handler only re-bolds its input labels to match the new selection.
    private void gclkGen0SourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen0SourceActionPerformed
        refreshMuxInputs(gclkGen0Source, gclkGen0SourceInputs);
    }//GEN-LAST:event_gclkGen0SourceActionPerformed

    private void gclkGen1SourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGen1SourceActionPerformed
        refreshMuxInputs(gclkGen1Source, gclkGen1SourceInputs);
    }//GEN-LAST:event_gclkGen1SourceActionPerformed

    private void gclkGenXSourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkGenXSourceActionPerformed
        refreshMuxInputs(gclkGenXSource, gclkGenXSourceInputs);
    }//GEN-LAST:event_gclkGenXSourceActionPerformed

    private void rtcClockSourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rtcClockSourceActionPerformed
        refreshMuxInputs(rtcClockSource, rtcClockSourceInputs);
    }//GEN-LAST:event_rtcClockSourceActionPerformed

    private void dpllRefClockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dpllRefClockActionPerformed
        refreshMuxInputs(dpllRefClock, dpllRefClockInputs);
    }//GEN-LAST:event_dpllRefClockActionPerformed

    // Hides the DFLL frequency label while the box is unchecked. Only user clicks fire this
    // handler, because a programmatic setSelected sends no action event.
    private void dfllEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dfllEnableActionPerformed
        dfllFreq.setVisible(dfllEnable.isSelected());
    }//GEN-LAST:event_dfllEnableActionPerformed

    private void slcdClockSourceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_slcdClockSourceActionPerformed
        refreshMuxInputs(slcdClockSource, slcdClockSourceInputs);
    }//GEN-LAST:event_slcdClockSourceActionPerformed

    // Writes combo item i into label i, then bolds the selected item. The combo must hold at least
    // labels.length items; any extra items get no label.
    private void initMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        for (int i = 0; i < labels.length; i++) {
            labels[i].setText(jComboBox.getItemAt(i).toString());
        }
        refreshMuxInputs(jComboBox, labels);
    }

    // Bolds every label whose text equals the selection, ignoring case, and sets the rest plain.
    // If no label matches, all are plain. A selection is required, since a null selected item
    // fails on toString.
    private void refreshMuxInputs(JComboBox jComboBox, JLabel[] labels) {
        String value = jComboBox.getSelectedItem().toString();
        for (JLabel jLabel : labels) {
            jLabel.setFont(value.equalsIgnoreCase(jLabel.getText()) ? BOLD_FONT_11 : PLAIN_FONT_11);
        }
    }

    // Builds the advanced-settings ID list for one generator and returns a fresh array on each
    // call. The templates are fixed, and their order sets the order of the symbols handed to the
    // dialog.
    public String[] getGeneratorSymbols(String num) {
        String[] symbolIDs = {"GCLK_INST_NUMX", "GCLK_X_RUNSTDBY", "GCLK_X_SRC", "GCLK_X_OUTPUTENABLE",
            "GCLK_X_OUTPUTOFFVALUE", "GCLK_X_DIVSEL", "GCLK_X_DIV", "GCLK_X_IMPROVE_DUTYCYCLE", "GCLK_X_FREQ"};
        for (int i = 0; i < symbolIDs.length; i++) {
            // Each template holds exactly one capital X, so num '3' gives GCLK_INST_NUM3,
            // GCLK_3_RUNSTDBY, GCLK_3_SRC and so on. A new template containing another capital X
            // would have that one replaced too.
            symbolIDs[i] = symbolIDs[i].replace("X", num);
        }
        return symbolIDs;
    }

    @Override
    public void destroy() {

    }

    // Returns the fixed ID from the field. getContent returns this panel itself, so the window
    // manager shows the view directly.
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

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox BackupDiv;
    private javax.swing.JLabel BackupDivLabel;
    private javax.swing.JLabel background;
    private javax.swing.JLabel backupFreq;
    private javax.swing.JComboBox cpuDiv;
    private javax.swing.JLabel cpuDivLabel;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JCheckBox dfllEnable;
    private javax.swing.JLabel dfllFreq;
    private javax.swing.JLabel dfllMulLabel;
    private javax.swing.JSpinner dfllMultiplier;
    private javax.swing.JLabel dfllMultiplierLabel;
    private javax.swing.JButton dfll_settings;
    private javax.swing.JLabel dpll96MFreq;
    private javax.swing.JLabel dpll96MInputFreq;
    private javax.swing.JSpinner dpllDiv;
    private javax.swing.JLabel dpllDivLabel;
    private javax.swing.JSpinner dpllLdrFrac;
    private javax.swing.JSpinner dpllLdrInt;
    private javax.swing.JLabel dpllLdrLabel;
    private javax.swing.JLabel dpllPrescLabel;
    private javax.swing.JComboBox dpllPrescalar;
    private javax.swing.JComboBox dpllRefClock;
    private javax.swing.JLabel dpllRefClockInput1;
    private javax.swing.JLabel dpllRefClockInput2;
    private javax.swing.JLabel dpllRefClockInput3;
    private javax.swing.JButton dpll_settings;
    private javax.swing.JLabel eicFreq;
    private javax.swing.JComboBox external32KHzOSCMode;
    private javax.swing.JComboBox externalOSCMode;
    private javax.swing.JButton fdpllAutoCalculate;
    private javax.swing.JCheckBox fdpllEnable;
    private javax.swing.JSpinner gclkGen0Div;
    private javax.swing.JLabel gclkGen0DivLabel;
    private javax.swing.JCheckBox gclkGen0Enable;
    private javax.swing.JLabel gclkGen0Freq;
    private javax.swing.JComboBox gclkGen0Source;
    private javax.swing.JLabel gclkGen0SourceInput1;
    private javax.swing.JLabel gclkGen0SourceInput2;
    private javax.swing.JLabel gclkGen0SourceInput3;
    private javax.swing.JLabel gclkGen0SourceInput4;
    private javax.swing.JLabel gclkGen0SourceInput5;
    private javax.swing.JLabel gclkGen0SourceInput6;
    private javax.swing.JLabel gclkGen0SourceInput7;
    private javax.swing.JLabel gclkGen0SourceInput8;
    private javax.swing.JButton gclkGen0_settings;
    private javax.swing.JSpinner gclkGen1Div;
    private javax.swing.JLabel gclkGen1DivLabel;
    private javax.swing.JCheckBox gclkGen1Enable;
    private javax.swing.JLabel gclkGen1Freq;
    private javax.swing.JComboBox gclkGen1Source;
    private javax.swing.JLabel gclkGen1SourceInput1;
    private javax.swing.JLabel gclkGen1SourceInput2;
    private javax.swing.JLabel gclkGen1SourceInput3;
    private javax.swing.JLabel gclkGen1SourceInput4;
    private javax.swing.JLabel gclkGen1SourceInput5;
    private javax.swing.JLabel gclkGen1SourceInput6;
    private javax.swing.JLabel gclkGen1SourceInput7;
    private javax.swing.JButton gclkGen1_settings;
    // The generator X widgets serve generators 2 to 4 one at a time and are rebound on each tab
    // change.
    private javax.swing.JSpinner gclkGenXDiv;
    private javax.swing.JLabel gclkGenXDivLabel;
    private javax.swing.JCheckBox gclkGenXEnable;
    private javax.swing.JLabel gclkGenXFreq;
    private javax.swing.JComboBox gclkGenXSource;
    private javax.swing.JLabel gclkGenXSourceInput1;
    private javax.swing.JLabel gclkGenXSourceInput2;
    private javax.swing.JLabel gclkGenXSourceInput3;
    private javax.swing.JLabel gclkGenXSourceInput4;
    private javax.swing.JLabel gclkGenXSourceInput5;
    private javax.swing.JLabel gclkGenXSourceInput6;
    private javax.swing.JLabel gclkGenXSourceInput7;
    private javax.swing.JLabel gclkGenXSourceInput8;
    private javax.swing.JTabbedPane gclkGenXTabPane;
    private javax.swing.JButton gclkGenX_settings;
    private javax.swing.JButton gclkIOConfig;
    private javax.swing.JLabel internalOSC16DivLabel;
    private javax.swing.JCheckBox internalOSC48;
    private javax.swing.JComboBox internalOSC48Div;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel jlabel_Yellow_Warning_0;
    private javax.swing.JLabel jlabel_Yellow_Warning_BackUp;
    private javax.swing.JLabel jlabel_Yellow_Warning_MainCPU;
    private javax.swing.JLabel jlabel_Yellow_Warning_Note;
    private javax.swing.JLabel jlabel_Yellow_Warning_PeripheralClock;
    // The single warning icon for generators 2 to 4. It reflects only the generator on the
    // selected tab.
    private javax.swing.JLabel jlabel_Yellow_Warning_x;
    private javax.swing.JLabel mainFreq;
    private javax.swing.JCheckBox osc32Crystal1KHzEnable;
    private javax.swing.JCheckBox osc32Crystal32KHzEnable;
    private javax.swing.JCheckBox osc32CrystalEnable;
    private javax.swing.JButton osc48Settings;
    private javax.swing.JCheckBox oscDfllChannelEnable;
    private javax.swing.JComboBox oscDfllChannelSource;
    private javax.swing.JComboBox oscDfllMode;
    private javax.swing.JCheckBox oscFdpllChannelEnable;
    private javax.swing.JComboBox oscFdpllChannelSource;
    private javax.swing.JLabel osculp1KFreq;
    private javax.swing.JLabel osculp32KFreq;
    private javax.swing.JComboBox<String> performance_level_combo;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JComboBox rtcClockSource;
    private javax.swing.JLabel rtcClockSourceInput1;
    private javax.swing.JLabel rtcClockSourceInput2;
    private javax.swing.JLabel rtcClockSourceInput3;
    private javax.swing.JLabel rtcClockSourceInput4;
    private javax.swing.JLabel rtcFreq;
    private javax.swing.JComboBox slcdClockSource;
    private javax.swing.JLabel slcdClockSourceInput1;
    private javax.swing.JLabel slcdClockSourceInput2;
    private javax.swing.JLabel slcdFreq;
    private javax.swing.JComboBox<String> supplyVoltage_combo;
    private javax.swing.JLabel wdtFreq;
    private javax.swing.JLabel xosc1KFreq;
    private javax.swing.JLabel xosc32KFreq;
    private javax.swing.JSpinner xosc32KFrequency;
    private javax.swing.JButton xosc32K_settings;
    private javax.swing.JLabel xosc48MFreq;
    private javax.swing.JLabel xoscFreq;
    private javax.swing.JSpinner xoscFrequency;
    private javax.swing.JButton xosc_settings;
    // End of variables declaration//GEN-END:variables

}
