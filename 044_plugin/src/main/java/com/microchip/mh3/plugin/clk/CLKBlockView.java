/*
 * Builds a Swing panel that lays checkboxes, combo boxes, spinners and labels at fixed points over
 * a background picture, each tied to one symbol of a single component through a DatabaseAgent. The
 * constructor creates the agent first, then builds and lays out the widgets in initComponents,
 * then passes each widget with a symbol ID to Binder.bind and registers two symbol listeners that
 * rewrite the CPU divider and DPLL prescaler labels. Generators 2 to 8 share one source combo box,
 * one divider spinner and one divider label; a side tab strip picks the generator, and its change
 * handler rebinds those widgets to that generator's symbols. Mouse presses, drags and releases on
 * the picture share two point fields to pan the scroll pane. Two buttons open dialogs for the same
 * component ID, and the IWindowContent methods hand this panel and its fixed ID and title to the
 * window manager.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.attribute.KeyValuePairListAttribute;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_c21.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;

import javax.swing.event.ChangeEvent;

/**
 * Window-manager content panel. Its bound widgets are fields, and the drag fields near the
 * handlers carry pan state from the press handler to the drag and release handlers.
 */
public class CLKBlockView extends javax.swing.JPanel implements IWindowContent {
    
    IWindow window;
    /**
     * Fixed identifier returned by getContentID. Every instance of this panel reports the same
     * value, whatever component it edits.
     */
    private final String contentID = "clocksettings";
    /**
     * Display title returned by getPrettyName.
     */
    private final String prettyName = "Clock Easy View";
    
    private final Manager manager;
    
    /**
     * Names the component whose symbols this panel edits. The agent and both dialogs receive this
     * same ID, so they all work on that one component's symbols. It is final, so one panel never
     * switches to another component.
     */
    public final String COMPONENT_ID;
    /**
     * One agent is shared by every Binder call, both symbol listeners, the HIntegerLabel
     * constructors in initComponents and the tab handler.
     */
    private final DatabaseAgent agent;

    /**
     * Creates new form CLKBlockView
     */
    public CLKBlockView(Manager manager, String componentID) {
        // Set the component id
        this.COMPONENT_ID = componentID;
        
        this.manager = manager;
        // The agent must be set before initComponents runs. That method already calls
        // agent.getSymbolByID to build the HIntegerLabel widgets, and with these two steps swapped
        // those calls would dereference a null agent and throw.
        this.agent = new DefaultDatabaseAgent(COMPONENT_ID);
        
        // All widget fields are null until this call returns. Every Binder.bind and listener
        // registration below must stay after it.
        initComponents();
        
        // Bind the CPU divider to combobox
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", this.agent);

        // Add call back for updating the divider label
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
        
        // Each call passes a widget, the ID of one symbol of this component and the shared agent.
        // The IDs are plain strings, so the compiler cannot check them, and a typo shows up only
        // when the ID is looked up at run time.
        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC48M_ENABLE", this.agent);
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", this.agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", this.agent);
        Binder.bind(cfdEnable, "CONFIG_CLOCK_XOSC_CFDEN", this.agent);

        // DPLL group: enable box, divider spinner, reference clock combo box, the LDR integer and
        // fraction spinners and the prescaler combo box each get their own symbol ID.
        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", this.agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", this.agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", this.agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", this.agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", this.agent);
        // The prescaler combo box is bound first; the listener that rewrites dpllPrescLabel is
        // then registered on the same CONFIG_CLOCK_DPLL_PRESCALAR symbol.
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", this.agent);
        
        // Add call back for updating the dpll prescalar label
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);
        
        // Two 32 kHz groups follow, each with an enable box and two output boxes. osc32CFDEnable
        // is listed with the first group, but its ID is XOSC32K_CFDEN, a symbol of the crystal
        // group.
        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", this.agent);
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", this.agent);
        Binder.bind(osc32High1KHzEnable, "OSC32K_EN1K", this.agent);
        Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN", this.agent);
        
        // Crystal 32 kHz group: enable box, the 32 kHz and 1 kHz output boxes, and the oscillator
        // mode combo box.
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", this.agent);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", this.agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", this.agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", this.agent);

        // Channel enable box and source combo box, bound to the two symbols for channel ID 23.
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_23_CHEN", this.agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_23_GENSEL", this.agent);
        
        // Generators 0 and 1 each have their own enable box, source combo box and divider spinner.
        // Their divider labels were already tied to GCLK_0_DIV and GCLK_1_DIV when initComponents
        // built them.
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", this.agent);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", this.agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", this.agent);

        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", this.agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", this.agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", this.agent);

        // Generators 2 to 8 get only their own enable box here. Their source and divider are
        // edited through the shared widgets bound below.
        Binder.bind(gclkGen2Enable, "GCLK_INST_NUM2", this.agent);
        Binder.bind(gclkGen3Enable, "GCLK_INST_NUM3", this.agent);
        Binder.bind(gclkGen4Enable, "GCLK_INST_NUM4", this.agent);
        Binder.bind(gclkGen5Enable, "GCLK_INST_NUM5", this.agent);
        Binder.bind(gclkGen6Enable, "GCLK_INST_NUM6", this.agent);
        Binder.bind(gclkGen7Enable, "GCLK_INST_NUM7", this.agent);
        Binder.bind(gclkGen8Enable, "GCLK_INST_NUM8", this.agent);
        
        // The shared source combo box and divider spinner start on generator 2, matching the first
        // tab of gclkGenXTabPane. Selecting another tab rebinds them in
        // gclkGenXTabPaneStateChanged.
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", this.agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", this.agent);
    }
    
    /*
       The call back update function for setting divider value 
    */
    public void updateDivLabel(Symbol symbol) {
        // Listener for CONF_CPU_CLOCK_DIVIDER. Only KeyValueSetSymbol instances are handled; any
        // other symbol type leaves the label text as it was.
        if(symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            
            // The label is filled in three steps. The symbol's current value is used as an index
            // into its list of key-value pairs, the key of that pair is taken, and the label shows
            // whatever HUtils.getSuffixDigits returns for that key. For example, a value of 2
            // selects the third pair. The value must be an Integer inside the list's bounds;
            // otherwise the cast or get throws inside the listener.
            cpuDivLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair)kSym.getValues().get((Integer)kSym.getValue())).key));
        }
    }
    
    /*
       The call back update function for setting dpll prescalar value 
    */
    public void updateDpllPrescLabel(Symbol symbol) {
        // Listener for CONFIG_CLOCK_DPLL_PRESCALAR. It uses the same steps as updateDivLabel, so a
        // change to how the label text is derived has to be made in both methods.
        if(symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            
            // Same index lookup as the CPU divider: for example, a value of 0 selects the first
            // pair, and the digits of its key become the text of dpllPrescLabel.
            dpllPrescLabel.setText(HUtils.getSuffixDigits(((KeyValuePairListAttribute.KeyValuePair)kSym.getValues().get((Integer)kSym.getValue())).key));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All widgets are created before any is configured or laid out. Four of them are
        // HIntegerLabel instances, which need the agent set and a symbol with the given ID, cast
        // to IntegerSymbol.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        internalOSC48 = new javax.swing.JCheckBox();
        crystalOSC = new javax.swing.JCheckBox();
        externalOSCMode = new javax.swing.JComboBox<>();
        cfdEnable = new javax.swing.JCheckBox();
        fdpllEnable = new javax.swing.JCheckBox();
        dpllDiv = new javax.swing.JSpinner();
        // This label gets the DPLL divider symbol directly when it is built, not through Binder.
        // The cast requires that symbol to be an IntegerSymbol; a symbol of another type throws
        // ClassCastException here, while the panel is still being constructed.
        dpllDivLabel = new  com.microchip.mh3.plugin.commons.model.HIntegerLabel((com.microchip.h3.database.symbol.IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER"), agent);
        dpllRefClock = new javax.swing.JComboBox<>();
        dpllLdrInt = new javax.swing.JSpinner();
        dpllLdrFrac = new javax.swing.JSpinner();
        dpllLdrLabel = new javax.swing.JLabel();
        dpllPrescalar = new javax.swing.JComboBox<>();
        dpllPrescLabel = new javax.swing.JLabel();
        osc32HighEnable = new javax.swing.JCheckBox();
        osc32High32KHzEnable = new javax.swing.JCheckBox();
        osc32High1KHzEnable = new javax.swing.JCheckBox();
        osc32CFDEnable = new javax.swing.JCheckBox();
        osc32CrystalEnable = new javax.swing.JCheckBox();
        osc32Crystal1KHzEnable = new javax.swing.JCheckBox();
        osc32Crystal32KHzEnable = new javax.swing.JCheckBox();
        external32KHzOSCMode = new javax.swing.JComboBox<>();
        oscFdpllChannelEnable = new javax.swing.JCheckBox();
        oscFdpllChannelSource = new javax.swing.JComboBox<>();
        gclkGen0Enable = new javax.swing.JCheckBox();
        gclkGen0Source = new javax.swing.JComboBox<>();
        gclkGen0Div = new javax.swing.JSpinner();
        // Tied to GCLK_0_DIV at construction; the same IntegerSymbol cast rule as dpllDivLabel
        // applies.
        gclkGen0DivLabel = new  com.microchip.mh3.plugin.commons.model.HIntegerLabel((com.microchip.h3.database.symbol.IntegerSymbol)agent.getSymbolByID("GCLK_0_DIV"), agent);
        gclkGen1Enable = new javax.swing.JCheckBox();
        gclkGen1Source = new javax.swing.JComboBox<>();
        gclkGen1Div = new javax.swing.JSpinner();
        // Tied to GCLK_1_DIV at construction; the same cast rule applies.
        gclkGen1DivLabel = new  com.microchip.mh3.plugin.commons.model.HIntegerLabel((com.microchip.h3.database.symbol.IntegerSymbol)agent.getSymbolByID("GCLK_1_DIV"), agent);
        gclkGen2Enable = new javax.swing.JCheckBox();
        gclkGen3Enable = new javax.swing.JCheckBox();
        gclkGen4Enable = new javax.swing.JCheckBox();
        gclkGen5Enable = new javax.swing.JCheckBox();
        gclkGen6Enable = new javax.swing.JCheckBox();
        gclkGen7Enable = new javax.swing.JCheckBox();
        gclkGen8Enable = new javax.swing.JCheckBox();
        gclkGenXSource = new javax.swing.JComboBox<>();
        gclkGenXDiv = new javax.swing.JSpinner();
        // Built against GCLK_2_DIV, the generator of the first tab. It is not rebuilt on tab
        // changes; the tab handler moves it to another generator's divider with
        // Binder.switchSymbol.
        gclkGenXDivLabel = new  com.microchip.mh3.plugin.commons.model.HIntegerLabel((com.microchip.h3.database.symbol.IntegerSymbol)agent.getSymbolByID("GCLK_2_DIV"), agent);
        // Holds one tab per generator 2 to 8. The tab titles carry the generator number that the
        // change handler reads.
        gclkGenXTabPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        cpuDiv = new javax.swing.JComboBox<>();
        cpuDivLabel = new javax.swing.JLabel();
        rtcClockSource = new javax.swing.JComboBox<>();
        periClockConfig = new javax.swing.JButton();
        gclkIOConfig = new javax.swing.JButton();
        background = new javax.swing.JLabel();

        // The BorderLayout lets the scroll pane, added at CENTER, fill the whole panel.
        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        // The minimum size sets the area the scroll pane can pan over. The layout offsets below
        // stay inside it: the farthest widget starts 1300 pixels from the left and is 170 wide,
        // and the lowest starts 915 pixels from the top.
        jLayeredPane1.setMinimumSize(new java.awt.Dimension(1600, 960));

        internalOSC48.setBackground(new java.awt.Color(255, 255, 255));
        // With opaque set to false, Swing paints no background rectangle for the checkbox, so only
        // the box shows over the picture; the white background set just before has no visible
        // effect.
        internalOSC48.setOpaque(false);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);

        cfdEnable.setBackground(new java.awt.Color(255, 255, 255));
        cfdEnable.setOpaque(false);

        fdpllEnable.setBackground(new java.awt.Color(255, 255, 255));
        fdpllEnable.setOpaque(false);

        // Value labels use white 14 pt text and show "0" until something rewrites them. For
        // cpuDivLabel and dpllPrescLabel that is the matching symbol listener registered in the
        // constructor.
        dpllDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dpllDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        dpllDivLabel.setText("0");

        dpllLdrLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dpllLdrLabel.setForeground(new java.awt.Color(255, 255, 255));
        dpllLdrLabel.setText("0");

        dpllPrescLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        dpllPrescLabel.setForeground(new java.awt.Color(255, 255, 255));
        dpllPrescLabel.setText("0");

        osc32HighEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32HighEnable.setOpaque(false);

        osc32High32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32High32KHzEnable.setOpaque(false);

        osc32High1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32High1KHzEnable.setOpaque(false);

        osc32CFDEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CFDEnable.setOpaque(false);

        osc32CrystalEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32CrystalEnable.setOpaque(false);

        osc32Crystal1KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal1KHzEnable.setOpaque(false);

        osc32Crystal32KHzEnable.setBackground(new java.awt.Color(255, 255, 255));
        osc32Crystal32KHzEnable.setOpaque(false);

        oscFdpllChannelEnable.setBackground(new java.awt.Color(255, 255, 255));
        oscFdpllChannelEnable.setOpaque(false);

        gclkGen0Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen0Enable.setOpaque(false);

        gclkGen0DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGen0DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGen0DivLabel.setText("0");

        gclkGen1Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen1Enable.setOpaque(false);

        gclkGen1DivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGen1DivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGen1DivLabel.setText("0");

        gclkGen2Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen2Enable.setOpaque(false);

        gclkGen3Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen3Enable.setOpaque(false);

        gclkGen4Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen4Enable.setOpaque(false);

        gclkGen5Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen5Enable.setOpaque(false);

        gclkGen6Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen6Enable.setOpaque(false);

        gclkGen7Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen7Enable.setOpaque(false);

        gclkGen8Enable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGen8Enable.setOpaque(false);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGenXDivLabel.setText("0");

        gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs sit on the right edge. The layout gives the pane a fixed 53 by 285 size, so it
        // appears as a narrow strip of generator tabs over the picture.
        gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The listener is attached before any tab is added. Adding the first tab makes it
        // selected, which fires this listener, so gclkGenXTabPaneStateChanged already runs for
        // "GCLK 2" inside initComponents. The agent and the shared GCLK X widgets are created
        // above and are needed by that call.
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
			public void stateChanged(ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        // The seven tab panels have no layout manager and hold no components; only their titles
        // are used.
        jPanel1.setLayout(null);
        // Titles must end in the generator number. The handler builds symbol IDs from those
        // trailing digits, so a title without them would yield IDs with no generator number.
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

        // Starts at "0"; updateDivLabel replaces it once the CPU divider symbol notifies its
        // listener.
        cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        cpuDivLabel.setText("0");

        periClockConfig.setText("Peripheral Clock Configuration");
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });

        background.setBackground(new java.awt.Color(255, 255, 255));
        // The picture is loaded from the class path. If the resource is missing, getResource
        // returns null and the ImageIcon constructor throws, so the panel cannot be built without
        // this file.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMC2141.jpg"))); // NOI18N
        // Only the background label gets the drag, press and release listeners. A press on any
        // widget over it starts no pan.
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

        // GroupLayout with fixed gaps, where minimum, preferred and maximum are equal, places each
        // widget at a set offset over the picture. Every component must appear in both the
        // horizontal and the vertical group, or GroupLayout throws when laying out, so adding or
        // moving a widget means editing both groups.
        javax.swing.GroupLayout jLayeredPane1Layout = new javax.swing.GroupLayout(jLayeredPane1);
        jLayeredPane1.setLayout(jLayeredPane1Layout);
        // In a sequential group each gap is measured from the end of the item before it. For
        // example, internalOSC48 starts 454 pixels from the left, and gclkGen0Enable starts 515
        // pixels past the right edge of internalOSC48, so its x also depends on that checkbox's
        // preferred width. The background is a plain member of the outer parallel group, at offset
        // 0.
        jLayeredPane1Layout.setHorizontalGroup(
            jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(454, 454, 454)
                .addComponent(internalOSC48)
                .addGap(515, 515, 515)
                .addComponent(gclkGen0Enable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(584, 584, 584)
                .addComponent(cfdEnable)
                .addGap(679, 679, 679)
                .addComponent(cpuDivLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(1246, 1246, 1246)
                .addComponent(cpuDiv, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(454, 454, 454)
                .addComponent(crystalOSC))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(920, 920, 920)
                .addComponent(gclkGen0Div, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(480, 480, 480)
                .addComponent(externalOSCMode, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(845, 845, 845)
                .addComponent(gclkGen0Source, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(990, 990, 990)
                .addComponent(gclkGen1Enable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(385, 385, 385)
                .addComponent(dpllLdrLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(795, 795, 795)
                .addComponent(periClockConfig))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(177, 177, 177)
                .addComponent(dpllDivLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(193, 193, 193)
                .addComponent(dpllLdrFrac, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(dpllPrescalar, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(240, 240, 240)
                .addComponent(dpllRefClock, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(560, 560, 560)
                .addComponent(gclkGen1DivLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(920, 920, 920)
                .addComponent(gclkGen1Div, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(332, 332, 332)
                .addComponent(osc32HighEnable)
                .addGap(105, 105, 105)
                .addComponent(osc32High32KHzEnable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(458, 458, 458)
                .addComponent(osc32High1KHzEnable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(155, 155, 155)
                .addComponent(oscFdpllChannelEnable)
                .addGap(156, 156, 156)
                .addComponent(osc32CrystalEnable)
                .addGap(105, 105, 105)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(osc32Crystal32KHzEnable)
                    .addComponent(osc32Crystal1KHzEnable))
                .addGap(1, 1, 1)
                .addComponent(external32KHzOSCMode, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(320, 320, 320)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(77, 77, 77)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(gclkGen6Enable)
                            .addComponent(gclkGen5Enable)))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(gclkGenXDivLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(gclkGen8Enable))
                    .addComponent(gclkGenXDiv, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(77, 77, 77)
                        .addComponent(gclkGen3Enable))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(77, 77, 77)
                        .addComponent(gclkGen4Enable))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(97, 97, 97)
                        .addComponent(gclkGenXTabPane, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(150, 150, 150)
                .addComponent(gclkIOConfig))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(845, 845, 845)
                .addComponent(gclkGenXSource, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(595, 595, 595)
                .addComponent(fdpllEnable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(997, 997, 997)
                .addComponent(gclkGen7Enable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(70, 70, 70)
                .addComponent(oscFdpllChannelSource, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(951, 951, 951)
                .addComponent(gclkGen0DivLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(535, 535, 535)
                .addComponent(dpllPrescLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(150, 150, 150)
                .addComponent(dpllDiv, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(1300, 1300, 1300)
                .addComponent(rtcClockSource, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(997, 997, 997)
                .addComponent(gclkGen2Enable, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(845, 845, 845)
                .addComponent(gclkGen1Source, javax.swing.GroupLayout.PREFERRED_SIZE, 170, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(580, 580, 580)
                .addComponent(osc32CFDEnable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(320, 320, 320)
                .addComponent(dpllLdrInt, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(background)
        );
        // Vertical positions follow the same rule. The first long sequential group stacks many
        // widgets, so a change to any gap or height in it moves everything below in that group.
        // For example, cpuDiv sits at 30 + the taller of internalOSC48 and gclkGen0Enable + 20 +
        // the taller of (13 + cfdEnable) and cpuDivLabel + 20. Widgets in their own short groups,
        // such as gclkGenXSource at 915, are placed on their own.
        jLayeredPane1Layout.setVerticalGroup(
            jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(internalOSC48)
                    .addComponent(gclkGen0Enable))
                .addGap(20, 20, 20)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addComponent(cfdEnable))
                    .addComponent(cpuDivLabel))
                .addGap(20, 20, 20)
                .addComponent(cpuDiv, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(crystalOSC)
                .addGap(34, 34, 34)
                .addComponent(gclkGen0Div, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(externalOSCMode, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(gclkGen0Source, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(45, 45, 45)
                .addComponent(gclkGen1Enable)
                .addGap(5, 5, 5)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dpllLdrLabel)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(periClockConfig, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(3, 3, 3)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(dpllDivLabel)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(7, 7, 7)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dpllLdrFrac, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(dpllPrescalar, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGap(17, 17, 17)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(13, 13, 13)
                        .addComponent(dpllRefClock, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(gclkGen1DivLabel))
                .addGap(40, 40, 40)
                .addComponent(gclkGen1Div, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(osc32HighEnable)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(osc32High32KHzEnable)))
                .addGap(40, 40, 40)
                .addComponent(osc32High1KHzEnable)
                .addGap(7, 7, 7)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(oscFdpllChannelEnable))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(170, 170, 170)
                        .addComponent(osc32CrystalEnable))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(187, 187, 187)
                        .addComponent(osc32Crystal32KHzEnable)
                        .addGap(44, 44, 44)
                        .addComponent(osc32Crystal1KHzEnable))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(230, 230, 230)
                        .addComponent(external32KHzOSCMode, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(gclkGen6Enable))
                            .addComponent(gclkGen5Enable))
                        .addGap(16, 16, 16)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                                .addGap(13, 13, 13)
                                .addComponent(gclkGenXDivLabel))
                            .addComponent(gclkGen8Enable)))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(190, 190, 190)
                        .addComponent(gclkGenXDiv, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(17, 17, 17)
                        .addComponent(gclkGen3Enable))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(36, 36, 36)
                        .addComponent(gclkGen4Enable))
                    .addComponent(gclkGenXTabPane, javax.swing.GroupLayout.PREFERRED_SIZE, 285, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(230, 230, 230)
                        .addComponent(gclkIOConfig, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(915, 915, 915)
                .addComponent(gclkGenXSource, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(278, 278, 278)
                .addComponent(fdpllEnable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(750, 750, 750)
                .addComponent(gclkGen7Enable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(790, 790, 790)
                .addComponent(oscFdpllChannelSource, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(141, 141, 141)
                .addComponent(gclkGen0DivLabel))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(356, 356, 356)
                .addComponent(dpllPrescLabel))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(470, 470, 470)
                .addComponent(dpllDiv, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(740, 740, 740)
                .addComponent(rtcClockSource, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(659, 659, 659)
                .addComponent(gclkGen2Enable, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(570, 570, 570)
                .addComponent(gclkGen1Source, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(760, 760, 760)
                .addComponent(osc32CFDEnable))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(410, 410, 410)
                .addComponent(dpllLdrInt, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(background)
        );
        // Every widget and the picture go on the same default layer of the layered pane.
        jLayeredPane1.setLayer(internalOSC48, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(crystalOSC, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(externalOSCMode, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(cfdEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(fdpllEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllRefClock, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllLdrInt, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllLdrFrac, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllLdrLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllPrescalar, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(dpllPrescLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32HighEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32High32KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32High1KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32CFDEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32CrystalEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32Crystal1KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(osc32Crystal32KHzEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(external32KHzOSCMode, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(oscFdpllChannelEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(oscFdpllChannelSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen0Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen0Source, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen0Div, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen0DivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen1Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen1Source, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen1Div, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen1DivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen2Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen3Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen4Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen5Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen6Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen7Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGen8Enable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXTabPane, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(cpuDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(cpuDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(rtcClockSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(periClockConfig, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkIOConfig, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(background, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The layered pane is the scroll pane's view, so panning changes where this pane sits
        // inside the viewport.
        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Screen position of the mouse when the button went down on the picture. It is null while no
     * pan is in progress.
     */
    Point dragStartMousePoint = null;
    /**
     * Viewport position at the same moment. It is set and cleared together with
     * dragStartMousePoint.
     */
    Point dragStartViewPoint = null;
    /**
     * Pans so the picture follows the mouse. The new view position is the view position at the
     * press plus (press point minus current point), all in screen coordinates. Screen coordinates
     * are used because the picture moves under the mouse while panning, so coordinates relative to
     * it would shift with every step. Example: view at (100, 50), pressed at screen (400, 300),
     * dragged to (380, 310) gives x = 100 + 20 = 120 and y = 50 - 10 = 40.
     */
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        // Starts from the current view position, so an axis whose computed target is negative
        // keeps its present value.
        Point p = this.jScrollPane1.getViewport().getViewPosition();
        
        // Without a recorded press there is no reference point, so the drag event is ignored and
        // the view stays put.
        if(dragStartMousePoint != null && dragStartViewPoint != null)
        {
            int x = dragStartViewPoint.x + (dragStartMousePoint.x - evt.getXOnScreen());
            int y = dragStartViewPoint.y + (dragStartMousePoint.y - evt.getYOnScreen());
            
            // Each axis is checked on its own. A negative x is dropped while y still moves, and
            // the other way round, so the view never goes above or left of the origin.
            if(x >= 0){
                p.x = x;
            }
            
            if(y >= 0){
                p.y = y;
            }
        }
        else
        {
            return;
        }
        
        // Update the point
        this.jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    /**
     * Records where the pan starts, in screen and view coordinates, and shows the move cursor on
     * this panel.
     */
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = this.jScrollPane1.getViewport().getViewPosition();
        
        this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)); 
    }//GEN-LAST:event_backgroundMousePressed

    /**
     * Ends the pan. With both points cleared, any later drag event returns early until the next
     * press, and the cursor goes back to the default.
     */
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        
        this.setCursor(Cursor.getDefaultCursor()); 
    }//GEN-LAST:event_backgroundMouseReleased

    /**
     * Rebinds the shared generator widgets to the generator named by the newly selected tab.
     */
    private void gclkGenXTabPaneStateChanged(ChangeEvent evt) {//GEN-FIRST:event_gclkGenXTabPaneStateChanged
        // getTitleAt throws for index -1, so this relies on a tab being selected. Tabs are only
        // added, in initComponents, and never removed, so a tab is selected from the first addTab
        // on.
        String tabTitle = this.gclkGenXTabPane.getTitleAt(this.gclkGenXTabPane.getSelectedIndex());
        
        // The generator number comes from the tab title. For example, with the title "GCLK 5" and
        // the trailing digits "5", the IDs built below are GCLK_5_SRC and GCLK_5_DIV.
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);

        // The same source combo box and divider spinner are passed to Binder.bind again, with the
        // new IDs, on every tab change.
        Binder.bind(this.gclkGenXSource, "GCLK_"  + instanceNumber + "_SRC", agent);
        Binder.bind(this.gclkGenXDiv, "GCLK_"  + instanceNumber + "_DIV", agent);
        // The divider label is an HIntegerLabel built once in initComponents, so it is moved to
        // the new symbol with Binder.switchSymbol instead of being rebuilt.
        Binder.switchSymbol(this.gclkGenXDivLabel, "GCLK_"  + instanceNumber + "_DIV", agent);
    }//GEN-LAST:event_gclkGenXTabPaneStateChanged

    /**
     * Opens the peripheral clock dialog for this panel's COMPONENT_ID.
     */
    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_periClockConfigActionPerformed
        // invokeLater queues the dialog work on the event thread, to run after the current button
        // event has finished.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
			public void run() {
                // No owner frame is passed; setLocationRelativeTo places the dialog over this
                // panel instead.
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                
                // destroy is called from windowClosing, the event raised when the user asks to
                // close the dialog through its window frame.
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

    /**
     * Opens the GCLK I/O dialog for COMPONENT_ID, using the same queued creation, placement and
     * close handling as the peripheral clock dialog.
     */
    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_gclkIOConfigActionPerformed
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
			public void run() {
                // Receives the same component ID, so the dialog works on the same symbols as this
                // panel.
                GclkIOSelection dialog = new GclkIOSelection(null, true, COMPONENT_ID);
                dialog.setTitle("GCLK I/O Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                
                // As with the other dialog, destroy runs when the user closes the window through
                // its frame.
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


    @Override
	public void destroy() {
    }

    /**
     * Returns the fixed content ID, the same for every instance.
     */
    @Override
	public String getContentID() {
        return contentID;
    }

    /**
     * This panel itself is the component given to the window manager.
     */
    @Override
	public Component getContent() {
        return this;
    }

    /**
     * Returns the fixed display title.
     */
    @Override
	public String getPrettyName() {
        return prettyName;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel background;
    private javax.swing.JCheckBox cfdEnable;
    /**
     * Bound to CONF_CPU_CLOCK_DIVIDER; updateDivLabel writes the matching text into cpuDivLabel.
     */
    private javax.swing.JComboBox cpuDiv;
    private javax.swing.JLabel cpuDivLabel;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JSpinner dpllDiv;
    /**
     * Declared as JLabel but created as an HIntegerLabel tied to CONFIG_CLOCK_DPLL_DIVIDER.
     */
    private javax.swing.JLabel dpllDivLabel;
    private javax.swing.JSpinner dpllLdrFrac;
    private javax.swing.JSpinner dpllLdrInt;
    private javax.swing.JLabel dpllLdrLabel;
    private javax.swing.JLabel dpllPrescLabel;
    private javax.swing.JComboBox dpllPrescalar;
    private javax.swing.JComboBox dpllRefClock;
    private javax.swing.JComboBox external32KHzOSCMode;
    private javax.swing.JComboBox externalOSCMode;
    private javax.swing.JCheckBox fdpllEnable;
    private javax.swing.JSpinner gclkGen0Div;
    private javax.swing.JLabel gclkGen0DivLabel;
    private javax.swing.JCheckBox gclkGen0Enable;
    private javax.swing.JComboBox gclkGen0Source;
    private javax.swing.JSpinner gclkGen1Div;
    private javax.swing.JLabel gclkGen1DivLabel;
    private javax.swing.JCheckBox gclkGen1Enable;
    private javax.swing.JComboBox gclkGen1Source;
    private javax.swing.JCheckBox gclkGen2Enable;
    private javax.swing.JCheckBox gclkGen3Enable;
    private javax.swing.JCheckBox gclkGen4Enable;
    private javax.swing.JCheckBox gclkGen5Enable;
    private javax.swing.JCheckBox gclkGen6Enable;
    private javax.swing.JCheckBox gclkGen7Enable;
    private javax.swing.JCheckBox gclkGen8Enable;
    /**
     * Shared divider spinner for generators 2 to 8. Which generator's divider it edits depends on
     * the selected tab.
     */
    private javax.swing.JSpinner gclkGenXDiv;
    /**
     * HIntegerLabel moved between the GCLK_n_DIV symbols by Binder.switchSymbol when the tab
     * changes.
     */
    private javax.swing.JLabel gclkGenXDivLabel;
    /**
     * Shared source combo box for generators 2 to 8, rebound on every tab change.
     */
    private javax.swing.JComboBox gclkGenXSource;
    /**
     * Tab strip whose selected title decides which generator the three shared widgets edit.
     */
    private javax.swing.JTabbedPane gclkGenXTabPane;
    private javax.swing.JButton gclkIOConfig;
    private javax.swing.JCheckBox internalOSC48;
    /**
     * Holds all widgets and the picture, and serves as the scroll pane's view.
     */
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    /**
     * Its viewport position is what the drag handlers read and set while panning.
     */
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JCheckBox osc32CFDEnable;
    private javax.swing.JCheckBox osc32Crystal1KHzEnable;
    private javax.swing.JCheckBox osc32Crystal32KHzEnable;
    private javax.swing.JCheckBox osc32CrystalEnable;
    private javax.swing.JCheckBox osc32High1KHzEnable;
    private javax.swing.JCheckBox osc32High32KHzEnable;
    private javax.swing.JCheckBox osc32HighEnable;
    private javax.swing.JCheckBox oscFdpllChannelEnable;
    private javax.swing.JComboBox oscFdpllChannelSource;
    private javax.swing.JButton periClockConfig;
    private javax.swing.JComboBox rtcClockSource;
    // End of variables declaration//GEN-END:variables
}
