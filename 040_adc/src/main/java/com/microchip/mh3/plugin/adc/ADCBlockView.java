/*
 * Builds one ADC instance's settings screen as a Swing panel that a window manager hosts through
 * IWindowContent. Controls are placed at fixed coordinates over a background image inside a
 * scrollable layered pane. The constructor runs in a fixed order: derive the instance IDs, create
 * the widgets, hide the averaging controls, pair each widget with a symbol ID through Binder and
 * one shared ADCEventAgent, start tracking the conversion-time text, then apply the trigger and
 * prescaler display rules once. After that, widget action handlers keep those display rules
 * current, and dragging the background pans the view.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.adc_u2204.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Cursor;
import java.awt.Point;

public class ADCBlockView extends javax.swing.JPanel implements IWindowContent {

    /**
     * Package-visible and never assigned anywhere in this class.
     */
    IWindow window;
    /**
     * Window-manager ID for this content, for example "adc0settings" when the instance label is
     * "0".
     */
    private final String contentID;
    /**
     * Human-readable title, for example "ADC0 Easy View" for instance label "0".
     */
    private final String prettyName;
    private final Manager manager;
    private final InstanceProvider instanceProvider;
    /**
     * Public per-instance component ID such as "adc0"; it is the same string that is passed to the
     * agent below.
     */
    public final String COMPONENT_ID;
    /**
     * Single agent shared by every Binder.bind call, the symbol lookups and the listener
     * registrations in the constructor.
     */
    private final ADCEventAgent agent;
 
    /**
     * @return the instanceNumber
     */
    public InstanceProvider getInstanceNumber() {
        // Returns the provider object itself, not a number; callers can read the instance label
        // through it.
        return instanceProvider;
    }
    IntegerSymbol integerSymbol = null;

    /**
     * Creates new ADCBlockView form
     *
     * @param manager
     * @param instanceProvider
     * @param componentID
     */
    public ADCBlockView(Manager manager, InstanceProvider instanceProvider, String componentID) {

        //Panel ID and title
        contentID = "adc" + instanceProvider.getInstanceLabel() + "settings";
        // All three IDs and the agent name are built from the same instance label, so one label
        // change renames the content, the title and the symbol scope together.
        prettyName = "ADC" + instanceProvider.getInstanceLabel() + " Easy View";

        //Manager
        this.instanceProvider = instanceProvider;
        // Formatted like contentID but without the "settings" suffix.
        COMPONENT_ID = "adc" + instanceProvider.getInstanceLabel();
        this.manager = manager;
        // The agent is keyed by the same "adc"+label string as COMPONENT_ID, so symbol IDs such as
        // "ADC_CTRLB_RESSEL" are looked up within this instance.
        this.agent = new ADCEventAgent("adc" + instanceProvider.getInstanceLabel());

        //Create Manager UI please leave this command here
        initComponents();

        // Every widget field stays null until initComponents runs, so this call, the visibility
        // changes and all the bindings below must come after it. This text replaces the "Heading"
        // placeholder set during layout.
        headingADCManager.setText("ADC Configuration " + instanceProvider.getInstanceLabel());
        //Interface
        AccumulatedSamplesLabel.setVisible(false);
        // The four averaging controls start hidden. resultResolutionActionPerformed shows them
        // only while the resolution combo reads "For averaging mode output".
        rightShiftsLabel.setVisible(false);
        accumulatedSampelsCombo.setVisible(false);
        rightShiftsNumbers.setVisible(false);

        
        //Binding using Binder implementation:
        //ADC_EVCTRL_START, ADC_EVCTRL_FLUSH, ADC_CONV_TRIGGER, ADC_CTRLA_RUNSTDBY, ADC_INPUTCTRL_MUXPOS, ADC_INPUTCTRL_MUXNEG, ADC_INPUTCTRL_GAIN, ADC_CTRLB_RESSEL, ADC_SAMPCTRL_SAMPLEN, ADC_REFCTRL_REFSEL, ADC_AVGCTRL_SAMPLENUM
        //ADC_AVGCTRL_ADJRES, ADC_INTENSET_RESRDY, ADC_EVCTRL_RESRDYEO, ADC_CTRLB_LEFTADJ, ADC_CTRLB_PRESCALER, ADC_INTENSET_WINMON, ADC_WINCTRL_WINMODE, ADC_WINUT, ADC_WINLT, ADC_WINDOW_OUTPUT_EVENT
        
        Binder.bind(startEventInput, "ADC_EVCTRL_START", agent);
        // Each call pairs a widget with a symbol ID through the shared agent. The ID string must
        // match the symbol name exactly.
        Binder.bind(flushEventInput, "ADC_EVCTRL_FLUSH", agent);
        Binder.bind(conversionTrigger, "ADC_CONV_TRIGGER", agent);
        Binder.bind(enableRunInStandby, "ADC_CTRLA_RUNSTDBY", agent);

        // Input selection group: positive mux, negative mux and gain.
        Binder.bind(positiveInputCombo, "ADC_INPUTCTRL_MUXPOS", agent);
        Binder.bind(negativeInputCombo, "ADC_INPUTCTRL_MUXNEG", agent);
        Binder.bind(selectGain, "ADC_INPUTCTRL_GAIN", agent);

        // The sample count and right-shift controls are bound even while hidden, so their symbols
        // stay paired whether or not they are visible.
        Binder.bind(resultResolution, "ADC_CTRLB_RESSEL", agent);
        Binder.bind(sampleLength, "ADC_SAMPCTRL_SAMPLEN", agent);
        Binder.bind(referenceCombo, "ADC_REFCTRL_REFSEL", agent);
        Binder.bind(accumulatedSampelsCombo, "ADC_AVGCTRL_SAMPLENUM", agent);
        Binder.bind(rightShiftsNumbers, "ADC_AVGCTRL_ADJRES", agent);

        Binder.bind(enableResultInterrupt, "ADC_INTENSET_RESRDY", agent);
        Binder.bind(enableResultIEvent, "ADC_EVCTRL_RESRDYEO", agent);
        Binder.bind(enableleft_alignedResult, "ADC_CTRLB_LEFTADJ", agent);
        Binder.bind(prescaler, "ADC_CTRLB_PRESCALER", agent);

        Binder.bind(enableWinmonInterrupt, "ADC_INTENSET_WINMON", agent);
        Binder.bind(comparsionModeCombo, "ADC_WINCTRL_WINMODE", agent);
        Binder.bind(highThreshodSpinner, "ADC_WINUT", agent);
        Binder.bind(lowThreshodSpinner, "ADC_WINLT", agent);
        Binder.bind(enableWinmonEvenOut, "ADC_WINDOW_OUTPUT_EVENT", agent);
        
        // The scan count and scan offset spinners sit in the upper part of the image, next to each
        // other.
        Binder.bind(inputToSacn, "ADC_INPUTCTRL_INPUTSCAN", agent);
        Binder.bind(scanStartOffset, "ADC_INPUTCTRL_INPUTOFFSET", agent);

        //Comment box Code Begin 
        CommentSymbol convTimeSymbol = (CommentSymbol) agent.getSymbolByID("ADC_SAMPCTRL_SAMPLEN_TIME");
        // The conversion-time text is the symbol label with the fixed prefix and suffix stripped.
        // For example, "**** Conversion Time is X ****" becomes "X". A label without those markers
        // is shown unchanged. The ID must resolve to a CommentSymbol, or the cast above throws.
        convTime.setText(convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", ""));

        // One listener serves two symbols. It ignores which symbol fired and always re-reads the
        // conversion-time comment symbol's label.
        SymbolListener l = new SymbolListener() {

            @Override
            public void valueChanged(Symbol symbol1) {
                // The same stripping as in the constructor. The two copies must stay in step, or
                // the initial text and the refreshed text will differ.
                String strLabel = convTimeSymbol.getLabel();
                String s = strLabel.replace("**** Conversion Time is ", "").replace(" ****", "");
                convTime.setText(s);
            }
        };

        //adding symbol Listener
        agent.addSymbolListener(agent.getSymbolByID("ADC_SAMPCTRL_SAMPLEN"), l);
        // A conversion-time refresh is requested when either the sample length or the prescaler
        // changes. The calls after this one set the trigger-dependent enable state and the
        // prescaler label from whatever selection the controls hold once binding is done.
        agent.addSymbolListener(agent.getSymbolByID("ADC_CTRLB_PRESCALER"), l);

        //Comment Box code ends here 
        actionForConversionTrigger();

        //division box shows text
        setDivider();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The scroll pane wraps a JLayeredPane that uses no layout manager. Every control is
        // positioned by setBounds in pixel coordinates that line up with the background image.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane = new javax.swing.JLayeredPane();
        resultResolution = new javax.swing.JComboBox();
        prescalerLabel = new javax.swing.JLabel();
        convTime = new javax.swing.JLabel();
        highThreshodSpinner = new javax.swing.JSpinner();
        lowThreshodSpinner = new javax.swing.JSpinner();
        comparsionModeCombo = new javax.swing.JComboBox<>();
        enableWinmonEvenOut = new javax.swing.JCheckBox();
        enableResultIEvent = new javax.swing.JCheckBox();
        enableleft_alignedResult = new javax.swing.JCheckBox();
        referenceCombo = new javax.swing.JComboBox<>();
        positiveInputCombo = new javax.swing.JComboBox<>();
        negativeInputCombo = new javax.swing.JComboBox<>();
        conversionTrigger = new javax.swing.JComboBox();
        prescaler = new javax.swing.JComboBox<>();
        AccumulatedSamplesLabel = new javax.swing.JLabel();
        rightShiftsLabel = new javax.swing.JLabel();
        accumulatedSampelsCombo = new javax.swing.JComboBox<>();
        rightShiftsNumbers = new javax.swing.JSpinner();
        enableWinmonInterrupt = new javax.swing.JCheckBox();
        enableRunInStandby = new javax.swing.JCheckBox();
        enableResultInterrupt = new javax.swing.JCheckBox();
        headingADCManager = new javax.swing.JLabel();
        sampleLength = new javax.swing.JSpinner();
        selectGain = new javax.swing.JComboBox<>();
        inputToSacn = new javax.swing.JSpinner();
        scanStartOffset = new javax.swing.JSpinner();
        startEventInput = new javax.swing.JCheckBox();
        flushEventInput = new javax.swing.JCheckBox();
        // The background label is local because only its mouse listeners need it after setup.
        javax.swing.JLabel background = new javax.swing.JLabel();

        // White backgrounds on the panel, scroll pane and layered pane match the image's edges
        // when the view is larger than the image.
        setBackground(new java.awt.Color(255, 255, 255));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1100, 555));

        jLayeredPane.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane.setPreferredSize(new java.awt.Dimension(1100, 555));

        // Changing the resolution choice re-evaluates whether the averaging controls are shown.
        resultResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultResolutionActionPerformed(evt);
            }
        });
        jLayeredPane.add(resultResolution);
        resultResolution.setBounds(240, 294, 170, 20);

        // White text on the image; it shows the divider digits that setDivider extracts from the
        // prescaler choice.
        prescalerLabel.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        prescalerLabel.setForeground(new java.awt.Color(255, 255, 255));
        prescalerLabel.setText("0");
        jLayeredPane.add(prescalerLabel);
        prescalerLabel.setBounds(790, 120, 30, 30);

        // Right-aligned so the stripped conversion-time value ends at a fixed x position (290 +
        // 90).
        convTime.setFont(new java.awt.Font("Tahoma", 0, 13));
        convTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        convTime.setText("0");
        jLayeredPane.add(convTime);
        convTime.setBounds(290, 470, 90, 20);
        jLayeredPane.add(highThreshodSpinner);
        highThreshodSpinner.setBounds(540, 365, 56, 20);
        jLayeredPane.add(lowThreshodSpinner);
        lowThreshodSpinner.setBounds(540, 446, 56, 20);

        comparsionModeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comparsionModeComboActionPerformed(evt);
            }
        });
        jLayeredPane.add(comparsionModeCombo);
        comparsionModeCombo.setBounds(530, 490, 170, 20);

        // Checkboxes on the image are made non-opaque so the picture shows through behind the box.
        enableWinmonEvenOut.setBackground(new java.awt.Color(255, 255, 255));
        enableWinmonEvenOut.setOpaque(false);
        enableWinmonEvenOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableWinmonEvenOutActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableWinmonEvenOut);
        enableWinmonEvenOut.setBounds(725, 490, 20, 20);

        enableResultIEvent.setBackground(new java.awt.Color(255, 255, 255));
        enableResultIEvent.setOpaque(false);
        enableResultIEvent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableResultIEventActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableResultIEvent);
        enableResultIEvent.setBounds(915, 353, 20, 20);

        enableleft_alignedResult.setBackground(new java.awt.Color(255, 255, 255));
        enableleft_alignedResult.setOpaque(false);
        enableleft_alignedResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableleft_alignedResultActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableleft_alignedResult);
        enableleft_alignedResult.setBounds(847, 250, 21, 20);
        jLayeredPane.add(referenceCombo);
        referenceCombo.setBounds(340, 500, 140, 20);
        jLayeredPane.add(positiveInputCombo);
        positiveInputCombo.setBounds(130, 320, 130, 20);

        negativeInputCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                negativeInputComboActionPerformed(evt);
            }
        });
        jLayeredPane.add(negativeInputCombo);
        negativeInputCombo.setBounds(130, 500, 130, 20);

        // Changing the trigger mode re-runs actionForConversionTrigger to enable or disable the
        // event-input checkboxes.
        conversionTrigger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                conversionTriggerActionPerformed(evt);
            }
        });
        jLayeredPane.add(conversionTrigger);
        conversionTrigger.setBounds(240, 210, 140, 20);

        // Changing the prescaler re-runs setDivider so the divider label follows the choice.
        prescaler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prescalerActionPerformed(evt);
            }
        });
        jLayeredPane.add(prescaler);
        prescaler.setBounds(700, 190, 190, 20);

        // The label and right-shift texts only appear when averaging mode is selected.
        AccumulatedSamplesLabel.setText("Accumulated Sampels");
        AccumulatedSamplesLabel.setToolTipText("");
        jLayeredPane.add(AccumulatedSamplesLabel);
        AccumulatedSamplesLabel.setBounds(290, 320, 110, 20);

        rightShiftsLabel.setText("Right Shifts");
        jLayeredPane.add(rightShiftsLabel);
        rightShiftsLabel.setBounds(290, 352, 60, 14);
        jLayeredPane.add(accumulatedSampelsCombo);
        accumulatedSampelsCombo.setBounds(400, 320, 85, 20);
        jLayeredPane.add(rightShiftsNumbers);
        rightShiftsNumbers.setBounds(350, 350, 80, 20);

        enableWinmonInterrupt.setBackground(new java.awt.Color(255, 255, 255));
        enableWinmonInterrupt.setOpaque(false);
        enableWinmonInterrupt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableWinmonInterruptActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableWinmonInterrupt);
        enableWinmonInterrupt.setBounds(725, 430, 20, 20);

        enableRunInStandby.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableRunInStandbyActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableRunInStandby);
        enableRunInStandby.setBounds(580, 150, 20, 20);

        enableResultInterrupt.setBackground(new java.awt.Color(255, 255, 255));
        enableResultInterrupt.setOpaque(false);
        enableResultInterrupt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableResultInterruptActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableResultInterrupt);
        enableResultInterrupt.setBounds(915, 270, 21, 30);

        headingADCManager.setFont(new java.awt.Font("Tahoma", 1, 17)); // NOI18N
        headingADCManager.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        headingADCManager.setText("Heading");
        headingADCManager.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane.add(headingADCManager);
        headingADCManager.setBounds(100, 60, 880, 20);

        jLayeredPane.add(sampleLength);
        sampleLength.setBounds(270, 500, 60, 20);

        jLayeredPane.add(selectGain);
        selectGain.setBounds(210, 460, 60, 20);
        jLayeredPane.add(inputToSacn);
        inputToSacn.setBounds(329, 95, 50, 20);
        jLayeredPane.add(scanStartOffset);
        scanStartOffset.setBounds(400, 95, 50, 20);

        startEventInput.setBackground(new java.awt.Color(255, 255, 255));
        startEventInput.setOpaque(false);
        startEventInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startEventInputActionPerformed(evt);
            }
        });
        jLayeredPane.add(startEventInput);
        startEventInput.setBounds(145, 120, 21, 20);

        flushEventInput.setBackground(new java.awt.Color(255, 255, 255));
        flushEventInput.setOpaque(false);
        flushEventInput.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                flushEventInputActionPerformed(evt);
            }
        });
        jLayeredPane.add(flushEventInput);
        flushEventInput.setBounds(145, 215, 21, 20);

        // The background is an opaque image label. Its mouse handlers implement drag-to-pan for
        // the whole view.
        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The image is loaded from the classpath next to this class. getResource returns null if
        // the file is missing, and ImageIcon then fails.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/ADCManager.jpg"))); // NOI18N
        background.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        background.setMaximumSize(new java.awt.Dimension(1100, 555));
        background.setMinimumSize(new java.awt.Dimension(21, 21));
        background.setOpaque(true);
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
        // Added last into the same default layer, so it sits behind all the earlier controls
        // instead of covering them. It is 580 high, 25 more than the layered pane's preferred
        // height.
        jLayeredPane.add(background);
        background.setBounds(0, 0, 1100, 580);

        // The layered pane becomes the scrolled view, so the viewport position is what the drag
        // handlers move.
        jScrollPane1.setViewportView(jLayeredPane);

        // The scroll pane fills the panel horizontally. Vertically its preferred height is 575 and
        // it can stretch without limit.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void enableWinmonEvenOutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableWinmonEvenOutActionPerformed
    }//GEN-LAST:event_enableWinmonEvenOutActionPerformed

    /**
     * Shows or hides the four averaging controls together, so they are always visible or hidden as
     * one group.
     */
    private void resultResolutionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultResolutionActionPerformed
        // The comparison ignores case but needs the exact text. A selection is required, because
        // getSelectedItem().toString() fails when nothing is selected.
        if (resultResolution.getSelectedItem().toString().equalsIgnoreCase("For averaging mode output")) {
            AccumulatedSamplesLabel.setVisible(true);
            rightShiftsLabel.setVisible(true);
            accumulatedSampelsCombo.setVisible(true);
            rightShiftsNumbers.setVisible(true);
        } else {
            AccumulatedSamplesLabel.setVisible(false);
            rightShiftsLabel.setVisible(false);
            accumulatedSampelsCombo.setVisible(false);
            rightShiftsNumbers.setVisible(false);
        }
    }//GEN-LAST:event_resultResolutionActionPerformed

    /**
     * The declaration order FreeRun, SWTrigger, HWEventTrigger matches the indexes 0, 1 and 2 that
     * actionForConversionTrigger switches on; the switch itself uses the raw index.
     */
    enum ConversionTriggers {
        FreeRun,//free run
        SWTrigger, //sw trigger
        HWEventTrigger//hw trigger
    }

    /**
     * Delegates so the constructor can apply the same rule without an event.
     */
    private void conversionTriggerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_conversionTriggerActionPerformed
        actionForConversionTrigger();
    }//GEN-LAST:event_conversionTriggerActionPerformed

    /**
     * Sets the enable state of the start and flush event-input checkboxes from the trigger combo's
     * index. They are enabled only for index 2; indexes 0 and 1 disable both.
     */
    private void actionForConversionTrigger() {
        // An index outside 0 to 2, such as -1 when nothing is selected, matches no case, so both
        // checkboxes keep their previous state.
        switch (conversionTrigger.getSelectedIndex()) {
            case 0://free run mode selected
                //disable start event input and flush event input
                startEventInput.setEnabled(false);
                flushEventInput.setEnabled(false);
                break;
            case 1: //sw trigger mode selected
                //disble start event input and flush event input
                startEventInput.setEnabled(false);
                flushEventInput.setEnabled(false);
                break;
            case 2: //hw event trigger mode selected
                //enable start event input and flush event input
                startEventInput.setEnabled(true);
                flushEventInput.setEnabled(true);
                break;
        
        }
    }

    private void comparsionModeComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_comparsionModeComboActionPerformed
    }//GEN-LAST:event_comparsionModeComboActionPerformed

    private void enableResultIEventActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableResultIEventActionPerformed
    }//GEN-LAST:event_enableResultIEventActionPerformed

    /**
     * The digit strings that setDivider accepts, powers of two from 2 to 512. A prescaler choice
     * whose digits are not in this list leaves the label unchanged.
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

        /**
         * The text compared against the digit-only form of the prescaler choice and then shown in
         * prescalerLabel.
         */
        private String value;

        Divider(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private void enableleft_alignedResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableleft_alignedResultActionPerformed
    }//GEN-LAST:event_enableleft_alignedResultActionPerformed

    /**
     * Removes every non-digit from the selected prescaler text and looks for a Divider with
     * exactly that digit string. For example, an item "DIV16" becomes "16", matches Sixteen, and
     * sets the label to "16". With no match, the label keeps its earlier text, initially "0". A
     * selected item must exist.
     */
    private void setDivider() {
        for (Divider div : Divider.values()) {
            // Digits are joined, not parsed, so an item containing two numbers, such as "1 to 16",
            // becomes "116" and matches nothing.
            if (div.getValue().equals(prescaler.getSelectedItem().toString().replaceAll("[^0-9]", ""))) {
                prescalerLabel.setText(div.getValue());
            }
        }
    }
    private void prescalerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prescalerActionPerformed
        setDivider();
    }//GEN-LAST:event_prescalerActionPerformed

    private void enableWinmonInterruptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableWinmonInterruptActionPerformed
    }//GEN-LAST:event_enableWinmonInterruptActionPerformed

    /**
     * Clearing both points ends the drag, so later drag events return early until the next press.
     */
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    /**
     * Records where the drag began in screen coordinates and where the viewport was. Screen
     * coordinates keep the offset stable while the content moves under the cursor.
     */
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    /**
     * Moves the viewport opposite to the mouse so the content follows the cursor.
     */
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        Point p = jScrollPane1.getViewport().getViewPosition();
        // Guards against drag events with no recorded press, for example after the release handler
        // cleared the points.
        if (dragStartMousePoint == null || dragStartViewPoint == null) {
            return;
        }
        // New position = start view + (start mouse - current mouse). Example: view (100,50), press
        // at (400,300), drag to (380,310) gives x = 100+400-380 = 120 and y = 50+300-310 = 40.
        int x = (int) (dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen());
        int y = (int) (dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen());

        // A negative result leaves that axis at the current position instead of moving it to 0, so
        // the view never goes above or left of the content's origin. The code sets no limit on the
        // far edges.
        if (x >= 0) {
            p.x = x;
        }
        if (y >= 0) {
            p.y = y;
        }

        // Writes back the current position with only the accepted axes changed.
        jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    private void negativeInputComboActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_negativeInputComboActionPerformed
    }//GEN-LAST:event_negativeInputComboActionPerformed

    private void enableRunInStandbyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableRunInStandbyActionPerformed
    }//GEN-LAST:event_enableRunInStandbyActionPerformed

    private void enableResultInterruptActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableResultInterruptActionPerformed
    }//GEN-LAST:event_enableResultInterruptActionPerformed

    private void startEventInputActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_startEventInputActionPerformed
    }//GEN-LAST:event_startEventInputActionPerformed

    private void flushEventInputActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_flushEventInputActionPerformed
    }//GEN-LAST:event_flushEventInputActionPerformed

    /**
     * Screen point of the last press on the background, or null when no drag is active.
     */
    Point dragStartMousePoint = null;
    /**
     * Viewport position at that press; set and cleared together with dragStartMousePoint.
     */
    Point dragStartViewPoint = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel AccumulatedSamplesLabel;
    private javax.swing.JComboBox<String> accumulatedSampelsCombo;
    private javax.swing.JComboBox<String> comparsionModeCombo;
    private javax.swing.JLabel convTime;
    private javax.swing.JComboBox conversionTrigger;
    private javax.swing.JCheckBox enableResultIEvent;
    private javax.swing.JCheckBox enableResultInterrupt;
    private javax.swing.JCheckBox enableRunInStandby;
    private javax.swing.JCheckBox enableWinmonEvenOut;
    private javax.swing.JCheckBox enableWinmonInterrupt;
    private javax.swing.JCheckBox enableleft_alignedResult;
    private javax.swing.JCheckBox flushEventInput;
    /**
     * Public, unlike the other widgets, so code outside this class can read or change the heading
     * after construction.
     */
    public javax.swing.JLabel headingADCManager;
    private javax.swing.JSpinner highThreshodSpinner;
    private javax.swing.JSpinner inputToSacn;
    private javax.swing.JLayeredPane jLayeredPane;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSpinner lowThreshodSpinner;
    private javax.swing.JComboBox<String> negativeInputCombo;
    private javax.swing.JComboBox<String> positiveInputCombo;
    private javax.swing.JComboBox<String> prescaler;
    private javax.swing.JLabel prescalerLabel;
    private javax.swing.JComboBox<String> referenceCombo;
    private javax.swing.JComboBox resultResolution;
    private javax.swing.JLabel rightShiftsLabel;
    private javax.swing.JSpinner rightShiftsNumbers;
    private javax.swing.JSpinner sampleLength;
    private javax.swing.JSpinner scanStartOffset;
    private javax.swing.JComboBox<String> selectGain;
    private javax.swing.JCheckBox startEventInput;
    // End of variables declaration//GEN-END:variables

    /**
     * Destroys this component.
     */
    @Override
    public void destroy() {

    }

    /**
     * Returns the content ID of this component.
     *
     * @return Content ID.
     */
    @Override
    public String getContentID() {
        // Returns the "adc"+label+"settings" string fixed in the constructor.
        return contentID;
    }

    /**
     * Returns the content.
     *
     * @return Content.
     */
    @Override
    public java.awt.Component getContent() {
        // The panel itself is the hosted component.
        return this;
    }

    /**
     * Gets the pretty name of this content.
     *
     * @return Pretty name.
     */
    @Override
    public String getPrettyName() {
        // Returns the "ADC"+label+" Easy View" title fixed in the constructor.
        return prettyName;
    }

//  ================ My Event Handler ==================
    class MyEventHandler implements EventHandler {

        /**
         * The filter lists only SymbolValueChangedEvent, so only that event type is requested from
         * the dispatcher.
         */
        private final Class[] FILTER = {DatabaseEvents.SymbolValueChangedEvent.class};

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            // Returns the simple class name of the runtime class, "MyEventHandler" for this class.
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            // Checks the type again before casting, so an event that gets past the filter cannot
            // cause a ClassCastException.
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                Symbol sym = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
            }
        }
    }
}
