/*
 * Builds a Swing panel that shows the settings of one ADC instance over a background picture, with
 * each widget placed at fixed pixel coordinates on a layered pane inside a scroll pane. The
 * constructor derives every symbol ID from the instance label, connects widgets to database
 * symbols through Binder and an ADCEventAgent, and registers symbol listeners that show, hide or
 * enable dependent widgets and refresh the clock, prescaler and conversion-time labels. Action
 * handlers react to user input directly: the trigger mode combo enables the external trigger
 * input, the sleep box toggles the fast wakeup controls, and two buttons open modal channel
 * dialogs. Dragging the background pans the scroll view, using two drag-start points that are set
 * on press and cleared on release. The IWindowContent methods hand the panel to a window manager
 * under its content ID and display name.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.adc_44073.KeyValueSetSymbolUtil;
import com.microchip.mh3.plugin.adc_u2204.Manager;
import com.microchip.mh3.utils.Utils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.Optional;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Panel for a single ADC instance. The window manager gets this same object back from getContent
 * and tells instances apart by the label-based content ID.
 */
public class ADCBlockView extends javax.swing.JPanel implements IWindowContent {
    IWindow window;
    private final String contentID;
    private final String prettyName;
    private final Manager manager;
    private final InstanceProvider instanceProvider;
    /**
     * Holds "adc" plus the instance label, the same string the agent is built with. It is passed
     * to the channel configuration dialog.
     */
    public final String COMPONENT_ID;
    /**
     * Every symbol lookup, listener registration and Binder call in this class goes through this
     * agent, so all of them address the symbols of this one instance.
     */
    private final ADCEventAgent agent;

    /**
     * Returns the provider object itself, not a number. Both dialogs receive it, and the dialog
     * titles read the label from it.
     */
    public InstanceProvider getInstanceNumber() {
        return instanceProvider;
    }

    IntegerSymbol integerSymbol = null;

    /**
     * All IDs are built by appending the instance label. For a label of "1" the content ID is
     * "adc1settings", the display name is "ADC1 Easy View", and both COMPONENT_ID and the agent ID
     * are "adc1".
     */
    public ADCBlockView(Manager manager, InstanceProvider instanceProvider, String componentID) {
        contentID = "adc" + instanceProvider.getInstanceLabel() + "settings";
        prettyName = "ADC" + instanceProvider.getInstanceLabel() + " Easy View";
        this.instanceProvider = instanceProvider;
        COMPONENT_ID = "adc" + instanceProvider.getInstanceLabel();
        this.manager = manager;
        agent = new ADCEventAgent("adc" + instanceProvider.getInstanceLabel());
        // Widgets are null until initComponents runs, so it must come before any binding, listener
        // or visibility call below.
        initComponents();

        // This runs after initComponents because it replaces the background icon and hides
        // widgets. It also needs the agent, which is set above, because one of its branches binds
        // two widgets.
        changeViewForSAMRH();

        // The fast wakeup controls start hidden and only appear once sleep mode is on, either
        // through the sleep listener below or through the checkbox handler.
        FastWakeUp.setVisible(false);
        fastWakeupCombo.setVisible(false);
        // The periodic trigger spinner stays hidden until triggerModeActionPerformed finds the
        // trigger mode symbol at value 4.
        internalPeriodicJspinner.setVisible(false);

        //Enable Disable main UI components and listeners from 44073
        Binder.bind(resultResolution, "ADC_EMR_OSR_VALUE" + instanceProvider.getInstanceLabel(), agent);
        // The cast requires ADC_CONV_TIME<label> to be a CommentSymbol. Its label wraps the time
        // in fixed marker text, which the two replace calls strip off. For example, "****
        // Conversion Time is 1.2 us ****" becomes "1.2 us".
        CommentSymbol convTimeSymbol = (CommentSymbol) agent.getSymbolByID("ADC_CONV_TIME" + instanceProvider.getInstanceLabel());
        convTime.setText(convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", ""));
        // The listener ignores its argument and re-reads the conversion time label each time it
        // fires, so it always shows the latest text of that symbol.
        SymbolListener l = (Symbol symbol) -> {
            String s = convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", "");
            convTime.setText(s);
        };
        // The refresh is tied to ADC_EMR_RES_VALUE, so a change to that symbol redraws the
        // conversion time text. The resolution combo itself is bound to ADC_EMR_OSR_VALUE.
        agent.addSymbolListener(agent.getSymbolByID("ADC_EMR_RES_VALUE" + instanceProvider.getInstanceLabel()), l);

        // The external trigger input is bound here, but it is disabled further down until
        // triggerModeActionPerformed selects one of the external or hardware trigger keys.
        Binder.bind(externalTriggerInput, "ADC_MR_TRGSEL_VALUE" + instanceProvider.getInstanceLabel(), agent);
        Binder.bind(triggerMode, "ADC_TRGR_MODE" + instanceProvider.getInstanceLabel(), agent);
        Binder.bind(prescaler, "ADC_MR_PRESCAL" + instanceProvider.getInstanceLabel(), agent);

        //  Register for notifications from automatic windows Tab ,type and mode
        Binder.bind(lowThreshodSpinner, "ADC_CWR_LOWTHRES_VALUE" + instanceProvider.getInstanceLabel(), agent);
        // The high threshold spinner is bound together with the low one above. Both are enabled
        // and disabled as a group by the comparison window listener.
        Binder.bind(highThreshodSpinner, "ADC_CWR_HIGHTHRES_VALUE" + instanceProvider.getInstanceLabel(), agent);
        Binder.bind(enableAutomaticWindow, "ADC_COMP_WINDOW" + instanceProvider.getInstanceLabel(), agent);
        Binder.bind(enableCompeInterrupt, "ADC_IER_COMPE" + instanceProvider.getInstanceLabel(), agent);

        Binder.bind(comparsionModeCombo, "ADC_EMR_CMPMODE" + instanceProvider.getInstanceLabel(), agent);
        Binder.bind(channelCombo, "ADC_EMR_CMPSEL" + instanceProvider.getInstanceLabel(), agent);

        // The sleep box is bound to ADC_MR_SLEEP, the same symbol the visibility listener below
        // watches, so the box and the listener follow one value.
        Binder.bind(enableSleepMode, "ADC_MR_SLEEP" + instanceProvider.getInstanceLabel(), agent);
        Binder.bind(fastWakeupCombo, "ADC_MR_FWUP" + instanceProvider.getInstanceLabel(), agent);

        // The listener reads ADC_MR_SLEEP rather than the symbol passed in. Its value must be a
        // non-null Boolean, because the cast and unboxing throw on anything else.
        SymbolListener visiableSleepMode = (Symbol symbol) -> {
            BooleanSymbol booleanMode = (BooleanSymbol) agent.getSymbolByID("ADC_MR_SLEEP" + instanceProvider.getInstanceLabel());

            if ((Boolean) booleanMode.getValue()) {
                fastWakeupCombo.setVisible(true);
                FastWakeUp.setVisible(true);
            } else {
                fastWakeupCombo.setVisible(false);
                FastWakeUp.setVisible(false);
            }
        };

        agent.addSymbolListener(agent.getSymbolByID("ADC_MR_SLEEP" + instanceProvider.getInstanceLabel()), visiableSleepMode);

        // Switches all six comparison widgets together from the ADC_COMP_WINDOW value, so none of
        // them can be edited while the window comparison is off.
        SymbolListener enableDisableAutomaticWindow = (Symbol symbol) -> {
            BooleanSymbol booleanMode = (BooleanSymbol) agent.getSymbolByID("ADC_COMP_WINDOW" + instanceProvider.getInstanceLabel());

            if ((Boolean) booleanMode.getValue()) {
                channelCombo.setEnabled(true);
                highThreshodSpinner.setEnabled(true);
                lowThreshodSpinner.setEnabled(true);
                comparsionModeCombo.setEnabled(true);
                comparsionTypeCombo.setEnabled(true);
                enableCompeInterrupt.setEnabled(true);
            } else {
                channelCombo.setEnabled(false);
                highThreshodSpinner.setEnabled(false);
                lowThreshodSpinner.setEnabled(false);
                comparsionModeCombo.setEnabled(false);
                comparsionTypeCombo.setEnabled(false);
                enableCompeInterrupt.setEnabled(false);
            }
        };

        agent.addSymbolListener(agent.getSymbolByID("ADC_COMP_WINDOW" + instanceProvider.getInstanceLabel()), enableDisableAutomaticWindow);

        // Disabling channel sequence button
        channelSequenceButton.setEnabled(false);

        // The Channel Sequence button follows ADC_MR_USEQ. It stays disabled until that symbol is
        // true, and the disabled state above covers the time before the first change.
        SymbolListener visiableChannelSequence = (Symbol symbol) -> {
            BooleanSymbol booleanMode = (BooleanSymbol) agent.getSymbolByID("ADC_MR_USEQ" + instanceProvider.getInstanceLabel());

            if ((Boolean) booleanMode.getValue()) {
                channelSequenceButton.setEnabled(true);

            } else {
                channelSequenceButton.setEnabled(false);
            }
        };

        agent.addSymbolListener(agent.getSymbolByID("ADC_MR_USEQ" + instanceProvider.getInstanceLabel()), visiableChannelSequence);

        // convTimeUpdate is registered on the prescaler symbol and then called once directly, so
        // the prescaler, clock and warning labels hold real values from the start instead of the
        // "0" and "Hz" placeholders.
        agent.addSymbolListener(agent.getSymbolByID("ADC_MR_PRESCAL" + instanceProvider.getInstanceLabel()), this::convTimeUpdate);
        convTimeUpdate(agent.getSymbolByID("ADC_MR_PRESCAL" + instanceProvider.getInstanceLabel()));

        // The user sequence box is bound to ADC_MR_USEQ, the symbol whose listener was registered
        // above to enable the sequence button.
        Binder.bind(enableUserSequenceMode, "ADC_MR_USEQ" + instanceProvider.getInstanceLabel(), agent);

        // external trigger only
        externalTriggerInput.setEnabled(false);
        // The trigger period label is hidden again regardless of device family. Only
        // triggerModeActionPerformed shows it.
        triggerPeriod.setVisible(false);

        // The comparison type combo is bound last. The comparison window listener still enables
        // and disables it together with the other comparison widgets.
        Binder.bind(comparsionTypeCombo, "ADC_EMR_CMPTYPE" + instanceProvider.getInstanceLabel(), agent);

        // scale checkbox icons to the font height
        scaleCheckBoxIcon(enableAutomaticWindow);
    }

    /**
     * Reads PRODUCT_FAMILY from the core component, and toString throws if that value is null. On
     * the family tested here it swaps in another background picture and hides the result sign and
     * periodic trigger widgets, leaving them unbound. For any other family it binds the result
     * sign and the trigger time instead.
     */
    private void changeViewForSAMRH() {
        String deviceFamuily = Database.get().getComponentManager().getSymbolValue(null, "core", "PRODUCT_FAMILY").toString();
        if (deviceFamuily.equals("SAMRH")) {
            // changing the background image
            background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/SAMRH707_ADC_Manager.jpg")));
            // disable trigger period.
            internalPeriodicJspinner.setVisible(false);
            triggerPeriod.setVisible(false);
            // Disable result sign.
            resultSign.setVisible(false);

        } else {
            Binder.bind(resultSign, "ADC_EMR_SIGNMODE_VALUE" + instanceProvider.getInstanceLabel(), agent);
            Binder.bind(internalPeriodicJspinner, "ADC_TRIGGER_TIME" + instanceProvider.getInstanceLabel(), agent);
        }

    }

    /**
     * Rebuilds both checkbox icons at the font height plus 5 pixels, so a font 16 pixels high
     * gives 21x21 icons. It paints the look-and-feel "CheckBox.icon" into an image for each
     * selection state and scales that image. The box's own selection state is changed while this
     * runs and is then restored.
     */
    public static void scaleCheckBoxIcon(JCheckBox checkbox) {
        // preserve "selection state" and ensure we start from "unselected"
        boolean previousState = checkbox.isSelected();
        // The look-and-feel icon draws whatever state the checkbox passed to paintIcon is in, so
        // the box is cleared first to capture the unchecked image.
        checkbox.setSelected(false);

        FontMetrics boxFontMetrics = checkbox.getFontMetrics(checkbox.getFont());

        Icon boxIcon = UIManager.getIcon("CheckBox.icon");
        // An ARGB image keeps the icon's transparent pixels, so the scaled box still shows the
        // background picture around it.
        BufferedImage boxImage = new BufferedImage(
                boxIcon.getIconWidth(), boxIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = boxImage.createGraphics();
        // Disposing in finally releases the Graphics object even if painting throws.
        try {
            boxIcon.paintIcon(checkbox, g, 0, 0);
        } finally {
            g.dispose();
        }
        ImageIcon newBoxImage = new ImageIcon(boxImage);

        // SCALE_SMOOTH favours quality over speed, which matters little because this scaling
        // happens once per call.
        Image finalBoxImage = newBoxImage.getImage().getScaledInstance(
                boxFontMetrics.getHeight() + 5, boxFontMetrics.getHeight() + 5, Image.SCALE_SMOOTH);
        checkbox.setIcon(new ImageIcon(finalBoxImage));

        // now we switch the "selected" state so we can get the icon for the "checked" state
        checkbox.setSelected(true);

        Icon checkedBoxIcon = UIManager.getIcon("CheckBox.icon");
        BufferedImage checkedBoxImage = new BufferedImage(
                checkedBoxIcon.getIconWidth(), checkedBoxIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics checkedGraphics = checkedBoxImage.createGraphics();
        try {
            checkedBoxIcon.paintIcon(checkbox, checkedGraphics, 0, 0);
        } finally {
            checkedGraphics.dispose();
        }
        ImageIcon newCheckedBoxImage = new ImageIcon(checkedBoxImage);

        Image finalCheckedBoxImage = newCheckedBoxImage.getImage().getScaledInstance(
                boxFontMetrics.getHeight() + 5, boxFontMetrics.getHeight() + 5, Image.SCALE_SMOOTH);
        checkbox.setSelectedIcon(new ImageIcon(finalCheckedBoxImage));

        // restore "selection state" as per passed in value
        checkbox.setSelected(false);
        checkbox.setSelected(previousState);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The layered pane has no layout manager, so every widget below is placed only by its
        // setBounds call and does not move when the panel is resized.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane = new javax.swing.JLayeredPane();
        channelSequenceButton = new javax.swing.JButton();
        enableUserSequenceMode = new javax.swing.JCheckBox();
        triggerMode = new javax.swing.JComboBox<>();
        enableSleepMode = new javax.swing.JCheckBox();
        prescaler = new javax.swing.JSpinner();
        externalTriggerInput = new javax.swing.JComboBox<>();
        resultSign = new javax.swing.JComboBox<>();
        resultResolution = new javax.swing.JComboBox<>();
        channelSelectionButton = new javax.swing.JButton();
        clockFreq = new javax.swing.JLabel();
        freqWarning = new javax.swing.JLabel();
        prescalerLabel = new javax.swing.JLabel();
        convTime = new javax.swing.JLabel();
        FastWakeUp = new javax.swing.JLabel();
        fastWakeupCombo = new javax.swing.JComboBox<>();
        enableAutomaticWindow = new javax.swing.JCheckBox();
        channelCombo = new javax.swing.JComboBox<>();
        highThreshodSpinner = new javax.swing.JSpinner();
        lowThreshodSpinner = new javax.swing.JSpinner();
        comparsionModeCombo = new javax.swing.JComboBox<>();
        enableCompeInterrupt = new javax.swing.JCheckBox();
        internalPeriodicJspinner = new javax.swing.JSpinner();
        triggerPeriod = new javax.swing.JLabel();
        comparsionTypeCombo = new javax.swing.JComboBox<>();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        // 1050x535 matches the background bounds, so the scroll pane shows scroll bars whenever
        // the panel is smaller than the picture.
        setPreferredSize(new java.awt.Dimension(1050, 535));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1050, 535));

        jLayeredPane.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane.setPreferredSize(new java.awt.Dimension(1050, 535));

        channelSequenceButton.setText("Channel Sequence");
        channelSequenceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelSequenceButtonActionPerformed(evt);
            }
        });
        // Widgets added to the layered pane without a layer stack below the ones added earlier.
        // Adding the background last therefore keeps it beneath every control.
        jLayeredPane.add(channelSequenceButton);
        channelSequenceButton.setBounds(350, 35, 140, 30);

        enableUserSequenceMode.setBackground(new java.awt.Color(255, 255, 255));
        enableUserSequenceMode.setOpaque(false);
        jLayeredPane.add(enableUserSequenceMode);
        enableUserSequenceMode.setBounds(447, 100, 20, 20);

        triggerMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                triggerModeActionPerformed(evt);
            }
        });
        jLayeredPane.add(triggerMode);
        triggerMode.setBounds(240, 190, 170, 20);

        enableSleepMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableSleepModeActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableSleepMode);
        enableSleepMode.setBounds(610, 90, 21, 20);

        prescaler.setOpaque(false);
        jLayeredPane.add(prescaler);
        prescaler.setBounds(740, 130, 70, 20);
        prescaler.getAccessibleContext().setAccessibleName("");

        jLayeredPane.add(externalTriggerInput);
        externalTriggerInput.setBounds(150, 220, 110, 20);

        resultSign.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultSignActionPerformed(evt);
            }
        });
        jLayeredPane.add(resultSign);
        resultSign.setBounds(670, 170, 250, 20);

        resultResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultResolutionActionPerformed(evt);
            }
        });
        jLayeredPane.add(resultResolution);
        resultResolution.setBounds(300, 290, 180, 20);

        channelSelectionButton.setText("Channel Configuration");
        channelSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelSelectionButtonActionPerformed(evt);
            }
        });
        jLayeredPane.add(channelSelectionButton);
        channelSelectionButton.setBounds(200, 410, 143, 30);

        clockFreq.setBackground(new java.awt.Color(255, 255, 255));
        clockFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockFreq.setText("Hz");
        jLayeredPane.add(clockFreq);
        clockFreq.setBounds(600, 60, 120, 20);

        freqWarning.setBackground(new java.awt.Color(255, 255, 255));
        freqWarning.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLayeredPane.add(freqWarning);
        freqWarning.setBounds(590, 30, 190, 30);

        prescalerLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        prescalerLabel.setForeground(new java.awt.Color(255, 255, 255));
        prescalerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        prescalerLabel.setText("0"); // NOI18N
        jLayeredPane.add(prescalerLabel);
        prescalerLabel.setBounds(765, 62, 35, 30);

        convTime.setFont(new java.awt.Font("Tahoma", 0, 13)); // NOI18N
        convTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        convTime.setText("0"); // NOI18N
        jLayeredPane.add(convTime);
        convTime.setBounds(340, 430, 110, 20);

        FastWakeUp.setForeground(new java.awt.Color(32, 56, 100));
        FastWakeUp.setText("Fast WakeUp"); // NOI18N
        jLayeredPane.add(FastWakeUp);
        FastWakeUp.setBounds(540, 110, 70, 30);

        jLayeredPane.add(fastWakeupCombo);
        fastWakeupCombo.setBounds(610, 113, 70, 20);
        fastWakeupCombo.getAccessibleContext().setAccessibleName("");

        enableAutomaticWindow.setBackground(new java.awt.Color(255, 255, 255));
        enableAutomaticWindow.setMaximumSize(new java.awt.Dimension(30, 30));
        enableAutomaticWindow.setOpaque(false);
        enableAutomaticWindow.setPreferredSize(new java.awt.Dimension(30, 30));
        enableAutomaticWindow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableAutomaticWindowActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableAutomaticWindow);
        enableAutomaticWindow.setBounds(796, 222, 30, 40);

        channelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelComboActionPerformed(evt);
            }
        });
        jLayeredPane.add(channelCombo);
        channelCombo.setBounds(550, 360, 50, 20);

        jLayeredPane.add(highThreshodSpinner);
        highThreshodSpinner.setBounds(548, 314, 56, 20);

        jLayeredPane.add(lowThreshodSpinner);
        lowThreshodSpinner.setBounds(548, 400, 56, 20);

        comparsionModeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comparsionModeComboActionPerformed(evt);
            }
        });
        jLayeredPane.add(comparsionModeCombo);
        comparsionModeCombo.setBounds(570, 445, 110, 20);

        enableCompeInterrupt.setBackground(new java.awt.Color(255, 255, 255));
        enableCompeInterrupt.setOpaque(false);
        enableCompeInterrupt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableCompeInterruptActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableCompeInterrupt);
        enableCompeInterrupt.setBounds(746, 380, 20, 30);

        jLayeredPane.add(internalPeriodicJspinner);
        internalPeriodicJspinner.setBounds(170, 85, 50, 20);

        triggerPeriod.setForeground(new java.awt.Color(32, 56, 100));
        triggerPeriod.setText("Trigger Period (ms)"); // NOI18N
        jLayeredPane.add(triggerPeriod);
        triggerPeriod.setBounds(126, 104, 94, 14);

        jLayeredPane.add(comparsionTypeCombo);
        comparsionTypeCombo.setBounds(712, 302, 107, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14));
        background.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // This is the default picture. changeViewForSAMRH replaces it for the family it tests,
        // after this method has run.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/ARM 44073 ADC.jpg"))); // NOI18N
        background.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        background.setMinimumSize(new java.awt.Dimension(21, 21));
        background.setOpaque(true);
        // The drag listeners sit only on the background label. Pressing on a widget therefore does
        // not start a pan.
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
        // The background covers the whole 1050x535 area at the bottom of the stack, so it receives
        // mouse events wherever no control sits above it.
        jLayeredPane.add(background);
        background.setBounds(0, 0, 1050, 535);

        // The layered pane becomes the scroll pane's view. The drag handlers move this view's
        // position to pan the picture.
        jScrollPane1.setViewportView(jLayeredPane);

        // The GroupLayout lets the scroll pane stretch to fill the panel in both directions with
        // no gaps.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    enum ConversionTriggers {
        FreeRun, SWTrigger, HWEventTrigger
    }

    /**
     * Each constant carries its divisor as text, doubling from 2 up to 512, and getValue returns
     * that text unchanged.
     */
    public enum Divider {
        Two("2"),
        Four("4"),
        Eight("8"),
        Sixteen("16"),
        ThirtyTwo("32"),
        SixtyFour("64"),
        OneTwentyEight("128"),
        TwoFiftySix("256"),
        FiveHundredTwelve("512");

        private String value;

        Divider(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Clearing both points makes any further drag event a no-op until the next press records new
     * start points.
     */
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    /**
     * The press position is stored in screen coordinates because the component moves under the
     * cursor while the view scrolls, which would distort component-relative offsets.
     */
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        // dragging the background scrolls the view
        Point p = jScrollPane1.getViewport().getViewPosition();
        // A drag with no recorded press, for example after a release, leaves the view where it is.
        if (dragStartMousePoint == null || dragStartViewPoint == null) {
            return;
        }
        // The new view position is the start position plus the mouse travel, reversed in sign. For
        // a start view of (100,50), a press at screen (400,300) and a drag to (380,310), x = 100 +
        // 400 - 380 = 120 and y = 50 + 300 - 310 = 40.
        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

        // A negative result leaves that axis at its current position, so dragging past the
        // top-left corner cannot move the view to a negative offset.
        if (x >= 0) {
            p.x = x;
        }
        if (y >= 0) {
            p.y = y;
        }
        jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    private void enableCompeInterruptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableCompeInterruptActionPerformed

    }//GEN-LAST:event_enableCompeInterruptActionPerformed

    private void channelComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_channelComboActionPerformed

    }//GEN-LAST:event_channelComboActionPerformed

    private void enableAutomaticWindowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableAutomaticWindowActionPerformed

    }//GEN-LAST:event_enableAutomaticWindowActionPerformed

    private void channelSelectionButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_channelSelectionButtonActionPerformed
        // Opens a modal dialog with no owner frame. setVisible blocks until the dialog closes, so
        // the icon and close listener are set before it is shown.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The dialog has no owner frame and is modal. It receives the instance provider
                // and COMPONENT_ID so it works on the same ADC instance as this panel.
                ARM44073ADCChannelSelection dialog = new ARM44073ADCChannelSelection(null, true, getInstanceNumber(), COMPONENT_ID);
                dialog.setTitle("Channel Configuration ADC " + getInstanceNumber().getInstanceLabel());
                dialog.setLocationRelativeTo(ADCBlockView.this);
                BufferedImage image = Utils.getMHCIcon();
                dialog.setIconImage(image);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // destroy is called only when the window is closed through its close
                        // control.
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_channelSelectionButtonActionPerformed

    private void resultResolutionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultResolutionActionPerformed

    }//GEN-LAST:event_resultResolutionActionPerformed

    private void resultSignActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultSignActionPerformed

    }//GEN-LAST:event_resultSignActionPerformed

    /**
     * Gives the same show and hide result as the ADC_MR_SLEEP listener, but reads the checkbox
     * directly, so the controls change at once on a click.
     */
    private void enableSleepModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableSleepModeActionPerformed
        if (enableSleepMode.isSelected()) {
            FastWakeUp.setVisible(true);
            fastWakeupCombo.setVisible(true);
        } else {
            FastWakeUp.setVisible(false);
            fastWakeupCombo.setVisible(false);
        }
    }//GEN-LAST:event_enableSleepModeActionPerformed

    private void triggerModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_triggerModeActionPerformed
        // The cast requires a KeyValueSetSymbol. findKey maps the combo's display text back to a
        // symbol key, and getSelectedItem must not be null or toString throws.
        KeyValueSetSymbol triggerModeSymbol = (KeyValueSetSymbol) agent.getSymbolByID("ADC_TRGR_MODE" + instanceProvider.getInstanceLabel());
        Optional<String> foundKey = KeyValueSetSymbolUtil.findKey(triggerModeSymbol, triggerMode.getSelectedItem().toString());

        // The external trigger input is enabled only for the four listed keys. An empty Optional,
        // meaning the display text matched no key, disables it.
        externalTriggerInput.setEnabled(foundKey
                .filter(e ->
                            e.equals("EXT_TRIG_RISE")
                            || e.equals("EXT_TRIG_FALL")
                            || e.equals("EXT_TRIG_ANY")
                            || e.equals("HW_TRIGGER"))
                .isPresent());

        // The spinner's visibility comes from the symbol's integer value, not from the combo
        // index. The value must be an Integer for the cast, and only the value 4 shows the spinner
        // and its label.
        boolean isInternalPeriodicTriggerSelected = (int) triggerModeSymbol.getValue() == 4;
        internalPeriodicJspinner.setVisible(isInternalPeriodicTriggerSelected);
        triggerPeriod.setVisible(isInternalPeriodicTriggerSelected);
    }//GEN-LAST:event_triggerModeActionPerformed

    private void channelSequenceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_channelSequenceButtonActionPerformed
        // Modal as well, so the close listener is added before setVisible blocks.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // This dialog gets only the instance provider, not COMPONENT_ID. Unlike the
                // channel configuration dialog, no window icon is set here.
                ARM44073ADCChannelSequence dialog = new ARM44073ADCChannelSequence(null, true, getInstanceNumber());
                dialog.setTitle("Channel Sequnce Configuration ADC-" + getInstanceNumber().getInstanceLabel());
                dialog.setLocationRelativeTo(ADCBlockView.this);

                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_channelSequenceButtonActionPerformed

    private void comparsionModeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comparsionModeComboActionPerformed

    }//GEN-LAST:event_comparsionModeComboActionPerformed

    /**
     * Drag state shared by the press, drag and release handlers. Both points are null whenever no
     * drag is in progress.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel FastWakeUp;
    private javax.swing.JLabel background;
    private javax.swing.JComboBox<String> channelCombo;
    private javax.swing.JButton channelSelectionButton;
    private javax.swing.JButton channelSequenceButton;
    private javax.swing.JLabel clockFreq;
    private javax.swing.JComboBox<String> comparsionModeCombo;
    private javax.swing.JComboBox<String> comparsionTypeCombo;
    private javax.swing.JLabel convTime;
    private javax.swing.JCheckBox enableAutomaticWindow;
    private javax.swing.JCheckBox enableCompeInterrupt;
    private javax.swing.JCheckBox enableSleepMode;
    private javax.swing.JCheckBox enableUserSequenceMode;
    private javax.swing.JComboBox externalTriggerInput;
    private javax.swing.JComboBox<String> fastWakeupCombo;
    private javax.swing.JLabel freqWarning;
    private javax.swing.JSpinner highThreshodSpinner;
    private javax.swing.JSpinner internalPeriodicJspinner;
    private javax.swing.JLayeredPane jLayeredPane;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSpinner lowThreshodSpinner;
    private javax.swing.JSpinner prescaler;
    private javax.swing.JLabel prescalerLabel;
    private javax.swing.JComboBox resultResolution;
    private javax.swing.JComboBox resultSign;
    private javax.swing.JComboBox triggerMode;
    private javax.swing.JLabel triggerPeriod;
    // End of variables declaration//GEN-END:variables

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

    /**
     * Event handler whose filter admits only SymbolValueChangedEvent. The instanceof test in
     * handleEvent checks that same type again.
     */
    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = new Class[]{
                DatabaseEvents.SymbolValueChangedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            // getClass here refers to the inner class, so the handler name reported is
            // "MyEventHandler".
            return getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                final Symbol sym = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;

            }
        }
    }

    /**
     * Ignores its argument and re-reads the prescaler, ADC_CLK, warning and conversion time
     * symbols. It can therefore be called directly, as the constructor does, as well as from the
     * listener.
     */
    public void convTimeUpdate(Symbol symbol) {
        CommentSymbol prescalWarningLabel = (CommentSymbol) agent.getSymbolByID("ADC_PRESCAL_WARNING" + instanceProvider.getInstanceLabel());
        String s = ((IntegerSymbol) agent.getSymbolByID("ADC_MR_PRESCAL" + instanceProvider.getInstanceLabel())).getValue().toString();
        prescalerLabel.setText(s);
        // The clock value is formatted with the default locale. For example, a value of 1000000
        // shows as "1,000,000 Hz" in an English locale.
        String s2 = NumberFormat
                .getInstance()
                .format(((IntegerSymbol) agent.getSymbolByID("ADC_CLK" + instanceProvider.getInstanceLabel())).getValue()) + " Hz";

        clockFreq.setText(s2);
        // When the warning symbol is visible, its text is shown and both labels turn red.
        // Otherwise the warning is cleared and both return to black, so the colours always follow
        // the symbol's current state.
        if (prescalWarningLabel.getVisible()) {
            // The "<html>" wrapper lets the text wrap inside the 190x30 label. Escaping "<" keeps
            // the warning text from being read as HTML tags, so "a<b" is displayed as written.
            freqWarning.setText("<html>" + prescalWarningLabel.getLabel().replace("<", "&lt;") + "</html>");
            freqWarning.setForeground(Color.red);
            clockFreq.setForeground(Color.red);
        } else {
            freqWarning.setText("");
            freqWarning.setForeground(Color.black);
            clockFreq.setForeground(Color.black);
        }
        clockFreq.setText(s2);
        // Applies the same marker stripping as the constructor, so the conversion time text also
        // updates when the prescaler changes.
        String s3 = ((CommentSymbol) agent.getSymbolByID("ADC_CONV_TIME" + instanceProvider.getInstanceLabel())).getLabel().replace("**** Conversion Time is ", "").replace(" ****", "");
        convTime.setText(s3);
    }
}
