/*
 * Builds a scrollable clock-configuration panel in which Swing controls sit at fixed pixel
 * positions over a diagram image, and ties each control to a configuration symbol of one database
 * component. The constructor first creates a DatabaseAgent for COMPONENT_ID, then builds the
 * controls, which already need that agent, and then binds each control to a symbol ID through
 * Binder. Generators 2 to 8 share one set of controls, and selecting a tab rebinds that set to the
 * chosen generator's symbols. Dragging the background pans the scroll viewport, and three buttons
 * open dialogs on the same component.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_c21.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.HIntegerLabel;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;

import javax.swing.GroupLayout;

/**
 * A JPanel that the window manager hosts through IWindowContent; getContent hands out this same
 * instance, so the panel and its bindings live as long as the host keeps it.
 */
public class CLKBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;
    /**
     * Fixed identifier reported by getContentID; the host tells this content apart from other
     * contents by it.
     */
    private final String contentID = "clocksettings";
    /**
     * Human-readable title reported by getPrettyName.
     */
    private final String prettyName = "Clock Easy View";
    private final Manager manager;
    /**
     * Names the database component whose symbols this view edits; the agent and all three dialogs
     * receive it, so they all read and write the same component's symbols.
     */
    public final String COMPONENT_ID;
    /**
     * One agent is shared by every Binder call, the HIntegerLabels, both symbol listeners and the
     * tab-change rebinding; it is assigned once in the constructor and never replaced.
     */
    private final DatabaseAgent agent;

    /**
     * The order of steps matters: agent first, controls second, bindings last, because each step
     * uses what the one before it created.
     */
    public CLKBlockView(Manager manager, String componentID) {
        COMPONENT_ID = componentID;
        this.manager = manager;
        // Must exist before initComponents runs, because that method looks up symbols through
        // agent to construct the HIntegerLabels.
        agent = new DefaultDatabaseAgent(COMPONENT_ID);
        // Creates every control field; the Binder calls below would receive null controls if they
        // ran before this line.
        initComponents();
        // Each Binder.bind pairs one control with one symbol ID of the agent's component; IDs are
        // plain strings, so a misspelt ID is not caught at compile time.
        Binder.bind(cpuDiv, "CONF_CPU_CLOCK_DIVIDER", agent);
        // The CPU divider label has no binding of its own, so this listener rewrites cpuDivLabel
        // from the divider symbol through updateDivLabel; until it fires, the label keeps the "0"
        // set in initComponents.
        agent.addSymbolListener(agent.getSymbolByID("CONF_CPU_CLOCK_DIVIDER"), this::updateDivLabel);
        Binder.bind(xoscFrequency, "CONFIG_CLOCK_XOSC_FREQUENCY", agent);
        Binder.bind(internalOSC48, "CONFIG_CLOCK_OSC48M_ENABLE", agent);

        // The bindings that follow use the same one-control-to-one-symbol pattern; a control
        // listed here keeps its symbol for the life of the panel, except the gclkGenX controls.
        Binder.bind(crystalOSC, "CONFIG_CLOCK_XOSC_ENABLE", agent);
        Binder.bind(externalOSCMode, "XOSC_OSCILLATOR_MODE", agent);
        Binder.bind(cfdEnable, "CONFIG_CLOCK_XOSC_CFDEN", agent);
        Binder.bind(fdpllEnable, "CONFIG_CLOCK_DPLL_ENABLE", agent);
        Binder.bind(dpllDiv, "CONFIG_CLOCK_DPLL_DIVIDER", agent);
        Binder.bind(dpllRefClock, "CONFIG_CLOCK_DPLL_REF_CLOCK", agent);
        Binder.bind(dpllLdrInt, "CONFIG_CLOCK_DPLL_LDR_INTEGER", agent);
        Binder.bind(dpllLdrFrac, "CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION", agent);
        Binder.bind(dpllPrescalar, "CONFIG_CLOCK_DPLL_PRESCALAR", agent);
        // Same scheme as the CPU divider: the prescaler combo box is bound directly, and this
        // listener keeps dpllPrescLabel in step with the prescaler symbol's selected entry.
        agent.addSymbolListener(agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR"), this::updateDpllPrescLabel);
        Binder.bind(osc32HighEnable, "CONF_CLOCK_OSC32K_ENABLE", agent);
        Binder.bind(osc32High32KHzEnable, "OSC32K_EN32K", agent);
        Binder.bind(osc32High1KHzEnable, "OSC32K_EN1K", agent);
        Binder.bind(osc32CFDEnable, "XOSC32K_CFDEN", agent);
        Binder.bind(osc32CrystalEnable, "CONF_CLOCK_XOSC32K_ENABLE", agent);
        Binder.bind(osc32Crystal32KHzEnable, "XOSC32K_EN32K", agent);
        Binder.bind(osc32Crystal1KHzEnable, "XOSC32K_EN1K", agent);
        Binder.bind(external32KHzOSCMode, "XOSC32K_OSCILLATOR_MODE", agent);
        Binder.bind(oscFdpllChannelEnable, "GCLK_ID_23_CHEN", agent);
        Binder.bind(oscFdpllChannelSource, "GCLK_ID_23_GENSEL", agent);
        // Generators 0 and 1 each have their own dedicated enable, source and divider controls, so
        // their bindings never change after construction.
        Binder.bind(gclkGen0Enable, "GCLK_INST_NUM0", agent);
        Binder.bind(gclkGen0Source, "GCLK_0_SRC", agent);
        Binder.bind(gclkGen0Div, "GCLK_0_DIV", agent);
        Binder.bind(gclkGen1Enable, "GCLK_INST_NUM1", agent);
        Binder.bind(gclkGen1Source, "GCLK_1_SRC", agent);
        Binder.bind(gclkGen1Div, "GCLK_1_DIV", agent);
        // The shared gclkGenX controls start on generator 2, which matches the first tab title
        // "GCLK 2"; gclkGenXTabPaneStateChanged moves them to another generator's symbols when a
        // different tab is chosen.
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM2", agent);
        Binder.bind(gclkGenXSource, "GCLK_2_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_2_DIV", agent);
        Binder.bind(rtcClockSource, "CONFIG_CLOCK_RTC_SRC", agent);

    }

    /**
     * Turns a key-value symbol into short label text: getValue() is read as an index into
     * getValues(), that entry's key is taken, and only the digits HUtils.getSuffixDigits extracts
     * from the key are shown. For example, a value of 2 selects the third entry, and the label
     * shows the suffix digits of that entry's key.
     */
    public void updateDivLabel(Symbol symbol) {
        // Any other symbol type is ignored, so the label simply keeps whatever text it showed
        // before.
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            // The cast truncates the symbol's value to an int index, so that value has to lie
            // within the size of the value list for the lookup to succeed.
            cpuDivLabel.setText(HUtils.getSuffixDigits(
                    kSym.getValues().get((int) kSym.getValue()).key));
        }
    }

    /**
     * Works the same way as updateDivLabel, but writes into dpllPrescLabel; it is registered only
     * for the prescaler symbol.
     */
    public void updateDpllPrescLabel(Symbol symbol) {
        if (symbol instanceof KeyValueSetSymbol) {
            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
            dpllPrescLabel.setText(HUtils.getSuffixDigits(
                    kSym.getValues().get((int) kSym.getValue()).key));
        }
    }

    /**
     * Creates every control, styles it, and places it at fixed pixel offsets over the background
     * image, then wraps the layered pane in a scroll pane. Apart from the HIntegerLabels, which
     * receive symbols from agent, nothing here is bound to the database; the constructor does that
     * afterwards.
     */
    @SuppressWarnings({"unchecked", "Convert2Lambda"})
    // //GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        xoscFrequency = new javax.swing.JSpinner();
        internalOSC48 = new javax.swing.JCheckBox();
        crystalOSC = new javax.swing.JCheckBox();

        externalOSCMode = new javax.swing.JComboBox<>();
        cfdEnable = new javax.swing.JCheckBox();
        fdpllEnable = new javax.swing.JCheckBox();
        dpllDiv = new javax.swing.JSpinner();
        // The symbol is cast to IntegerSymbol, so this line fails with a ClassCastException if the
        // divider symbol is of another type; it also needs agent to be non-null already.
        dpllDivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER"), agent);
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
        gclkGen0DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_0_DIV"), agent);
        gclkGen1Enable = new javax.swing.JCheckBox();
        gclkGen1Source = new javax.swing.JComboBox<>();
        gclkGen1Div = new javax.swing.JSpinner();
        gclkGen1DivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_1_DIV"), agent);
        gclkGenXEnable = new javax.swing.JCheckBox();
        gclkGenXSource = new javax.swing.JComboBox<>();
        gclkGenXDiv = new javax.swing.JSpinner();
        // The shared generator label starts on GCLK_2_DIV, matching the first tab, and is later
        // moved with Binder.switchSymbol rather than rebuilt.
        gclkGenXDivLabel = new HIntegerLabel((IntegerSymbol) agent.getSymbolByID("GCLK_2_DIV"), agent);
        // Serves only as a generator selector: its seven tabs carry titles, and the shared
        // gclkGenX controls sit beside the tab pane rather than inside it.
        gclkGenXTabPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();

        // Creation order has no effect on screen position; position comes only from the
        // GroupLayout groups set up further down.
        cpuDiv = new javax.swing.JComboBox<>();
        cpuDivLabel = new javax.swing.JLabel();
        rtcClockSource = new javax.swing.JComboBox<>();
        periClockConfig = new javax.swing.JButton();
        gclkIOConfig = new javax.swing.JButton();
        fdpllAutoCalculate = new javax.swing.JButton();
        // The label that carries the clock diagram image; every other control is positioned in
        // pixel offsets that line up with this image.
        background = new javax.swing.JLabel();

        // White panel with BorderLayout, so the scroll pane added at the end fills all the
        // available space.
        setBackground(new java.awt.Color(255, 255, 255));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        // The minimum size of 1600 by 960 matches the scale of the fixed offsets used in the
        // layout, in which the largest horizontal gap is 1300 and the largest vertical gap is 880.
        jLayeredPane1.setMinimumSize(new java.awt.Dimension(1600, 960));

        internalOSC48.setBackground(new java.awt.Color(255, 255, 255));
        // With setOpaque(false) the check box paints no background, so the diagram shows through
        // around the box; the white background set just above is therefore never painted.
        internalOSC48.setOpaque(false);

        crystalOSC.setBackground(new java.awt.Color(255, 255, 255));
        crystalOSC.setOpaque(false);

        cfdEnable.setBackground(new java.awt.Color(255, 255, 255));
        cfdEnable.setOpaque(false);

        fdpllEnable.setBackground(new java.awt.Color(255, 255, 255));
        fdpllEnable.setOpaque(false);

        // The value labels use white 14-point Tahoma text so they read over the image; "0" is just
        // the initial text until a listener or the label's symbol replaces it.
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

        gclkGenXEnable.setBackground(new java.awt.Color(255, 255, 255));
        gclkGenXEnable.setOpaque(false);

        gclkGenXDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        gclkGenXDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        gclkGenXDivLabel.setText("0");

        gclkGenXTabPane.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs are placed on the right; the pane is only 53 pixels wide in the layout, which
        // leaves room for little more than the tab strip.
        gclkGenXTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        gclkGenXTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // The listener is attached before any tab exists; JTabbedPane selects the first tab it is
        // given, so this rebinding can already run for "GCLK 2" while the components are still
        // being built.
        gclkGenXTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                gclkGenXTabPaneStateChanged(evt);
            }
        });

        // The panels stay empty with no layout manager and exist only so each tab has a title; the
        // digits in each title pick the generator symbols, so renaming a tab changes which symbols
        // it selects.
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

        cpuDivLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        cpuDivLabel.setForeground(new java.awt.Color(255, 255, 255));
        cpuDivLabel.setText("0");

        periClockConfig.setText("Peripheral Clock Configuration");
        // Each button only forwards to its handler method, which defers the dialog onto the event
        // queue.
        periClockConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                periClockConfigActionPerformed(evt);
            }
        });

        gclkIOConfig.setText("GCLK I/O Configuration");
        gclkIOConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                gclkIOConfigActionPerformed(evt);
            }
        });

        fdpllAutoCalculate.setText("FDPLL Auto Calculate");
        fdpllAutoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fdpllAutoCalculateActionPerformed(evt);
            }
        });

        background.setBackground(new java.awt.Color(255, 255, 255));
        // The image is loaded from the classpath; if the resource is missing, getResource returns
        // null and building the icon fails, which aborts construction of the panel.
        background
                .setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMC21_Final_3.jpg"))); // NOI18N
        // Drag listeners are attached only to the background label, so panning starts only when
        // the press lands on the image and not on a control.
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

        // GroupLayout is used here as a way to place controls at absolute positions: each
        // addGap(n, n, n) has equal minimum, preferred and maximum values, so it acts as a fixed
        // pixel offset that never stretches.
        GroupLayout jLayeredPane1Layout = new GroupLayout(jLayeredPane1);
        jLayeredPane1.setLayout(jLayeredPane1Layout);
        // Most parallel branches place one component at an x equal to its leading gap, but a
        // chained branch depends on its predecessor's width. For example, cpuDivLabel sits at 590
        // + width of cfdEnable + 679, so resizing cfdEnable moves cpuDivLabel. The gclkGenXTabPane
        // x is 350 + osc32CrystalEnable width + 474 + max(75 + 80, 170) + 5, which is 170 + 5 past
        // the gap.
        jLayeredPane1Layout
                .setHorizontalGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(590, 590, 590).addComponent(cfdEnable)
                                .addGap(679, 679, 679).addComponent(cpuDivLabel, GroupLayout.PREFERRED_SIZE, 30,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(1250, 1250, 1250).addComponent(cpuDiv,
                                GroupLayout.PREFERRED_SIZE, 90,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(470, 470, 470).addComponent(crystalOSC))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(110, 110, 110)
                                .addComponent(xoscFrequency, GroupLayout.PREFERRED_SIZE, 120,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(920, 920, 920)
                                .addComponent(gclkGen0Div, GroupLayout.PREFERRED_SIZE, 80,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(852, 852, 852)
                                .addComponent(gclkGen0Source, GroupLayout.PREFERRED_SIZE, 170,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(990, 990, 990).addComponent(gclkGen1Enable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(400, 400, 400)
                                .addComponent(dpllLdrLabel, GroupLayout.PREFERRED_SIZE, 70,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(190, 190, 190)
                                .addComponent(dpllDivLabel, GroupLayout.PREFERRED_SIZE, 40,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(90, 90, 90)
                                .addComponent(dpllLdrInt, GroupLayout.PREFERRED_SIZE, 80,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addComponent(dpllLdrFrac, GroupLayout.PREFERRED_SIZE, 80,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(240, 240, 240)
                                .addComponent(dpllRefClock, GroupLayout.PREFERRED_SIZE, 150,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(470, 470, 470).addComponent(osc32High32KHzEnable)
                                .addGap(354, 354, 354)
                                .addComponent(gclkGen1Source, GroupLayout.PREFERRED_SIZE, 170,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(350, 350, 350).addComponent(osc32CrystalEnable)
                                .addGap(474, 474, 474)
                                .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(75, 75, 75).addComponent(gclkGenXDiv,
                                                GroupLayout.PREFERRED_SIZE, 80,
                                                GroupLayout.PREFERRED_SIZE))
                                        .addComponent(gclkGenXSource, GroupLayout.PREFERRED_SIZE, 170,
                                                GroupLayout.PREFERRED_SIZE))
                                .addGap(5, 5, 5)
                                .addComponent(gclkGenXTabPane, GroupLayout.PREFERRED_SIZE, 53,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(147, 147, 147).addComponent(gclkIOConfig))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(500, 500, 500).addComponent(external32KHzOSCMode,
                                GroupLayout.PREFERRED_SIZE, 120,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(997, 997, 997)
                                .addComponent(gclkGenXEnable, GroupLayout.PREFERRED_SIZE, 20,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(350, 350, 350).addComponent(osc32HighEnable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(460, 460, 460).addComponent(internalOSC48))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(960, 960, 960).addComponent(gclkGen0DivLabel,
                                GroupLayout.PREFERRED_SIZE, 40,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(1250, 1250, 1250).addComponent(periClockConfig))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(1250, 1250, 1250).addComponent(fdpllAutoCalculate))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(500, 500, 500).addComponent(dpllPrescalar,
                                GroupLayout.PREFERRED_SIZE, 160,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(480, 480, 480).addComponent(externalOSCMode,
                                GroupLayout.PREFERRED_SIZE, 120,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(920, 920, 920)
                                .addComponent(gclkGen1Div, GroupLayout.PREFERRED_SIZE, 80,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(960, 960, 960).addComponent(gclkGen1DivLabel,
                                GroupLayout.PREFERRED_SIZE, 40,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(470, 470, 470).addComponent(osc32Crystal1KHzEnable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(150, 150, 150)
                                .addComponent(dpllDiv, GroupLayout.PREFERRED_SIZE, 80,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(580, 580, 580).addComponent(osc32CFDEnable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(470, 470, 470).addComponent(osc32High1KHzEnable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(150, 150, 150)
                                .addComponent(oscFdpllChannelEnable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(990, 990, 990).addComponent(gclkGen0Enable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(60, 60, 60)
                                .addComponent(oscFdpllChannelSource, GroupLayout.PREFERRED_SIZE, 170,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(470, 470, 470)
                                .addComponent(osc32Crystal32KHzEnable))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(550, 550, 550).addComponent(dpllPrescLabel,
                                GroupLayout.PREFERRED_SIZE, 30,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(1300, 1300, 1300).addComponent(rtcClockSource,
                                GroupLayout.PREFERRED_SIZE, 80,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(950, 950, 950).addComponent(gclkGenXDivLabel,
                                GroupLayout.PREFERRED_SIZE, 40,
                                GroupLayout.PREFERRED_SIZE))
                        .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(595, 595, 595).addComponent(fdpllEnable))
                        .addComponent(background));
        // The first sequential branch chains many controls vertically, so each y depends on the
        // heights of everything above it. For example, cpuDiv lands at 80 + max(10 + cfdEnable
        // height, cpuDivLabel height) + 19, and gclkGen0Div follows xoscFrequency with a gap of 0.
        // The later branches, such as external32KHzOSCMode at 880, are independent fixed offsets
        // from the top.
        jLayeredPane1Layout.setVerticalGroup(jLayeredPane1Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(80, 80, 80)
                        .addGroup(jLayeredPane1Layout
                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(10, 10, 10).addComponent(cfdEnable))
                                .addComponent(cpuDivLabel))

                        .addGap(19, 19, 19).addComponent(cpuDiv, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10).addComponent(crystalOSC)

                        .addGap(9, 9, 9).addComponent(xoscFrequency, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0).addComponent(gclkGen0Div, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(35, 35, 35).addComponent(gclkGen0Source, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(45, 45, 45).addComponent(gclkGen1Enable).addGap(9, 9, 9).addComponent(dpllLdrLabel).addGap(23, 23, 23)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(dpllDivLabel)
                                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(10, 10, 10)
                                        .addGroup(jLayeredPane1Layout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(dpllLdrInt,
                                                        GroupLayout.PREFERRED_SIZE, -1,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(dpllLdrFrac,
                                                        GroupLayout.PREFERRED_SIZE, -1,
                                                        GroupLayout.PREFERRED_SIZE))))
                        .addGap(30, 30, 30)
                        .addComponent(dpllRefClock, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE)
                        .addGap(90, 90, 90)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(osc32High32KHzEnable)
                                .addComponent(gclkGen1Source, GroupLayout.PREFERRED_SIZE, -1,
                                        GroupLayout.PREFERRED_SIZE))
                        .addGap(66, 66, 66)
                        .addGroup(jLayeredPane1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(173, 173, 173)
                                        .addComponent(osc32CrystalEnable))
                                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(193, 193, 193)
                                        .addComponent(gclkGenXDiv, GroupLayout.PREFERRED_SIZE, -1,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGap(45, 45, 45)
                                        .addComponent(gclkGenXSource, GroupLayout.PREFERRED_SIZE, -1,
                                                GroupLayout.PREFERRED_SIZE))
                                .addComponent(gclkGenXTabPane, GroupLayout.PREFERRED_SIZE, 285,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(233, 233, 233).addComponent(gclkIOConfig,
                                        GroupLayout.PREFERRED_SIZE, 30,
                                        GroupLayout.PREFERRED_SIZE))))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(880, 880, 880).addComponent(external32KHzOSCMode,
                        GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(659, 659, 659).addComponent(gclkGenXEnable,
                        GroupLayout.PREFERRED_SIZE, 20,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(570, 570, 570).addComponent(osc32HighEnable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(30, 30, 30).addComponent(internalOSC48))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(140, 140, 140).addComponent(gclkGen0DivLabel))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(370, 370, 370).addComponent(periClockConfig,
                        GroupLayout.PREFERRED_SIZE, 30,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(330, 330, 330).addComponent(fdpllAutoCalculate,
                        GroupLayout.PREFERRED_SIZE, 30,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(410, 410, 410).addComponent(dpllPrescalar,
                        GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(230, 230, 230).addComponent(externalOSCMode,
                        GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(520, 520, 520).addComponent(gclkGen1Div,
                        GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(450, 450, 450).addComponent(gclkGen1DivLabel))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(910, 910, 910).addComponent(osc32Crystal1KHzEnable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(470, 470, 470).addComponent(dpllDiv,
                        GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(760, 760, 760).addComponent(osc32CFDEnable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(630, 630, 630).addComponent(osc32High1KHzEnable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(690, 690, 690)
                        .addComponent(oscFdpllChannelEnable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(30, 30, 30).addComponent(gclkGen0Enable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(805, 805, 805)
                        .addComponent(oscFdpllChannelSource, GroupLayout.PREFERRED_SIZE, -1,
                                GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(840, 840, 840)
                        .addComponent(osc32Crystal32KHzEnable))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(360, 360, 360).addComponent(dpllPrescLabel))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(740, 740, 740).addComponent(rtcClockSource,
                        GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(782, 782, 782).addComponent(gclkGenXDivLabel))
                .addGroup(jLayeredPane1Layout.createSequentialGroup().addGap(278, 278, 278).addComponent(fdpllEnable))
                .addComponent(background));
        // Every control and the background share DEFAULT_LAYER, so the layer number does not
        // separate them; which one paints on top where they overlap is left to their order within
        // that single layer.
        jLayeredPane1.setLayer(xoscFrequency, javax.swing.JLayeredPane.DEFAULT_LAYER);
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
        jLayeredPane1.setLayer(gclkGenXEnable, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkGenXTabPane, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(cpuDiv, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(cpuDivLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(rtcClockSource, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(periClockConfig, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(gclkIOConfig, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(fdpllAutoCalculate, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(background, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The layered pane becomes the scrollable view, and the drag handlers below move this
        // viewport's position.
        jScrollPane1.setViewportView(jLayeredPane1);

        // BorderLayout.CENTER lets the scroll pane take the whole panel, so the panel's visible
        // size sets how much of the diagram shows at once.
        add(jScrollPane1, java.awt.BorderLayout.CENTER);

    }// //GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    Point dragStartMousePoint = null;
    /**
     * These two fields hold the drag anchor, the mouse position in screen coordinates and the
     * viewport position at the moment of the press; both are null whenever no drag is in progress.
     */
    Point dragStartViewPoint = null;
    private javax.swing.JLabel background;
    private javax.swing.JCheckBox cfdEnable;
    private javax.swing.JComboBox cpuDiv;
    private javax.swing.JLabel cpuDivLabel;
    private javax.swing.JCheckBox crystalOSC;
    private javax.swing.JSpinner dpllDiv;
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
    private javax.swing.JButton fdpllAutoCalculate;
    private javax.swing.JSpinner gclkGen0Div;
    private javax.swing.JLabel gclkGen0DivLabel;
    private javax.swing.JCheckBox gclkGen0Enable;
    private javax.swing.JComboBox gclkGen0Source;
    private javax.swing.JSpinner gclkGen1Div;
    private javax.swing.JLabel gclkGen1DivLabel;
    private javax.swing.JCheckBox gclkGen1Enable;
    private javax.swing.JComboBox gclkGen1Source;
    private javax.swing.JSpinner gclkGenXDiv;
    private javax.swing.JLabel gclkGenXDivLabel;
    private javax.swing.JCheckBox gclkGenXEnable;
    private javax.swing.JComboBox gclkGenXSource;
    private javax.swing.JTabbedPane gclkGenXTabPane;
    private javax.swing.JButton gclkIOConfig;
    private javax.swing.JCheckBox internalOSC48;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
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
    private javax.swing.JSpinner xoscFrequency;
    // End of variables declaration//GEN-END:variables

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {
        // The current view position is read first, so an axis whose new value is rejected below
        // keeps its present position instead of jumping.
        Point p = jScrollPane1.getViewport().getViewPosition();
        // Guards against a drag event that arrives without a recorded press, or after a release
        // has cleared the anchor.
        if (dragStartMousePoint == null || dragStartViewPoint == null)
            return;
        // The view moves opposite to the mouse, so the content follows the pointer. For example,
        // with the view starting at (100, 50), a press at screen (400, 300) and the pointer now at
        // (380, 330), this gives x = 100 + 400 - 380 = 120 and y = 50 + 300 - 330 = 20.
        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
        // A negative result is dropped per axis, so dragging past the top or left edge stops at
        // the current position; no upper limit is applied in this method.
        if (x >= 0)
            p.x = x;
        if (y >= 0)
            p.y = y;
        // Writing the position back scrolls the viewport; the scroll bars follow the new position.
        jScrollPane1.getViewport().setViewPosition(p);
    }

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {
        // Screen coordinates are used because component-relative coordinates would shift as the
        // view scrolls under the pointer, which would distort the delta computed while dragging.
        dragStartMousePoint = evt.getLocationOnScreen();
        // The starting view position is kept so each drag event computes an absolute target from
        // the anchor rather than adding up small steps.
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        // The move cursor is set on the whole panel and stays until the release handler restores
        // the default cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {
        // Clearing both anchors makes any later drag event return early until the next press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }

    private void gclkGenXTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {
        // Tabs are never removed here, so once the first tab has been added the selected index is
        // one of the seven tabs and getTitleAt receives a valid index.
        String tabTitle = gclkGenXTabPane.getTitleAt(gclkGenXTabPane.getSelectedIndex());
        // For a tab titled "GCLK 5", the digits taken from the title give symbol IDs
        // GCLK_INST_NUM5, GCLK_5_SRC and GCLK_5_DIV below, the same ID scheme the constructor uses
        // for generator 2.
        String instanceNumber = HUtils.getSuffixDigits(tabTitle);
        Binder.bind(gclkGenXEnable, "GCLK_INST_NUM" + instanceNumber, agent);
        Binder.bind(gclkGenXSource, "GCLK_" + instanceNumber + "_SRC", agent);
        Binder.bind(gclkGenXDiv, "GCLK_" + instanceNumber + "_DIV", agent);
        // The label is moved to the new divider symbol with switchSymbol, while the three input
        // controls are bound again with bind.
        Binder.switchSymbol(gclkGenXDivLabel, "GCLK_" + instanceNumber + "_DIV", agent);
    }

    /**
     * Opens the peripheral clock dialog for the same component; the other two buttons follow this
     * same pattern.
     */
    private void periClockConfigActionPerformed(java.awt.event.ActionEvent evt) {
        // invokeLater delays building the dialog until the current click event has finished, and
        // still runs that work on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The dialog gets a null owner, true as its second argument and COMPONENT_ID, so
                // it edits the same component's symbols as this panel.
                PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
                dialog.setTitle("Peripheral Clock Configuration");
                // The dialog is centred over this panel, even though it has no owner window.
                dialog.setLocationRelativeTo(CLKBlockView.this);
                // destroy runs only on a window-close request; any other way the dialog is hidden
                // or disposed does not reach this hook.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                // The dialog is shown only after its title, position and close hook are set, so
                // none of them change while it is already visible.
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Same dialog pattern, for the GCLK I/O configuration of COMPONENT_ID.
     */
    private void gclkIOConfigActionPerformed(java.awt.event.ActionEvent evt) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Like the peripheral dialog, it gets a null owner, true and the shared component
                // ID; the close hook below calls its destroy.
                GclkIOSelection dialog = new GclkIOSelection(null, true, COMPONENT_ID);
                dialog.setTitle("GCLK I/O Configuration");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private void fdpllAutoCalculateActionPerformed(java.awt.event.ActionEvent evt) {
        // Same pattern as the other dialogs; Apply writes the DPLL ratio, prescaler, reference and
        // XOSC divider symbols of COMPONENT_ID.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Created with the same arguments as the other two dialogs; only its title and
                // dialog class differ.
                AutoCalculateDialog dialog = new AutoCalculateDialog(null, true, COMPONENT_ID);
                dialog.setTitle("FDPLL Auto Settings Calculation");
                dialog.setLocationRelativeTo(CLKBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    @Override
    public void destroy() {
    }

    /**
     * Returns the fixed content ID "clocksettings"; it does not depend on COMPONENT_ID, so two
     * instances of this panel report the same ID.
     */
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
