/*
 * Builds a Swing "easy view" for configuring one ADC instance. Input widgets are placed at fixed
 * pixel positions over a background diagram image, on a layered pane inside a scroll pane. The
 * constructor creates the widgets, passes each one to Binder.bind with a symbol ID and a
 * per-instance event agent, and then adds symbol listeners. One listener refreshes the
 * conversion-time label. The other enables or disables widgets when the slave-enable symbol
 * changes. Widget handlers show or hide the averaging controls and enable the trigger-dependent
 * controls. Dragging the background pans the scroll viewport. initComponents must run before any
 * binding, because every widget field is null until then.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.peripheral.ATDFTree;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.plugin.adc_u2247.EventAgent;
import com.microchip.mh3.plugin.adc_u2247.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;

/**
 * Serves as window content: getContent returns the panel itself, and the ID and display name are
 * fixed once in the constructor.
 */
public class ADCBlockView extends JPanel implements IWindowContent{

    IWindow window;
    // Window content API
    @Override
    public void destroy() {

    }

    /**
     * Gives the per-instance ID built in the constructor, for example "adc1settings" when the
     * instance label is "1".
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
    //-------------------------

    private final String contentID;
    private final String prettyName;
    private final Manager manager;
    /**
     * Exposes the instance provider; the channel-sequence dialog receives it and reads the label
     * for its title.
     */
    public InstanceProvider getInstanceNumber() {
        return instanceProvider;
    }
    private final InstanceProvider instanceProvider;
    /**
     * Holds the "adc" prefix joined with the instance label, for example "adc1"; it is the same
     * string the event agent is created with.
     */
    public final String COMPONENT_ID;

    /**
     * One agent per view, created for this instance; every bind and listener registration in the
     * constructor goes through it.
     */
    private final ADCEventAgent agent;

    IntegerSymbol integerSymbol = null;
    /**
     * The order of steps matters. Names are derived first, the agent is created next, and the
     * widgets are built before any bind call touches them. The initial enable and divider state is
     * applied last, after the bindings have run.
     */
    public ADCBlockView(final Manager manager, final InstanceProvider instanceProvider,
            String componentID) {
        // With instance label "1", this gives content ID "adc1settings", display name "ADC1 Easy
        // View" and heading "ADC Configuration 1".
        contentID = "adc" + instanceProvider.getInstanceLabel() + "settings";
        prettyName = "ADC" + instanceProvider.getInstanceLabel() + " Easy View";
        this.instanceProvider = instanceProvider;
        COMPONENT_ID = "adc" + instanceProvider.getInstanceLabel();
        this.manager = manager;
        agent = new ADCEventAgent("adc" + instanceProvider.getInstanceLabel());
        initComponents();
        headingADCManager.setText("ADC Configuration " +instanceProvider.getInstanceLabel());

        // The four averaging controls start hidden; resultResolutionActionPerformed shows them
        // only while "16-bit averaging mode" is selected.
        AccumulatedSamplesLabel.setVisible(false);
        rightShiftsLabel.setVisible(false);
        accumulatedSampelsCombo.setVisible(false);
        rightShiftsNumbers.setVisible(false);
        // Each call pairs a widget with the ID of the symbol it is tied to; all calls use the same
        // agent.
        Binder.bind(prescaler, "ADC_CTRLB_PRESCALER", agent);
        Binder.bind(positiveInputCombo, "ADC_INPUTCTRL_MUXPOS", agent);
        Binder.bind(negativeInputCombo, "ADC_INPUTCTRL_MUXNEG", agent);
        Binder.bind(resultResolution, "ADC_CTRLC_RESSEL", agent);
        Binder.bind(conversionTrigger, "ADC_CONV_TRIGGER", agent);

        Binder.bind(referenceCombo, "ADC_REFCTRL_REFSEL", agent);
        Binder.bind(enableResultInterrupt, "ADC_INTENSET_RESRDY", agent);
        Binder.bind(enableResultIEvent, "ADC_EVCTRL_RESRDYEO", agent);
        Binder.bind(accumulatedSampelsCombo, "ADC_AVGCTRL_SAMPLENUM", agent);
        Binder.bind(rightShiftsNumbers, "ADC_AVGCTRL_ADJRES", agent);
        Binder.bind(enableRunInStandby, "ADC_CTRLA_RUNSTDBY", agent);
        Binder.bind(enableOnDemandControl, "ADC_CTRLA_ONDEMAND", agent);

        Binder.bind(enableleft_alignedResult, "ADC_CTRLC_LEFTADJ", agent);

        Binder.bind(enableWinmonInterrupt, "ADC_INTENSET_WINMON", agent);
        Binder.bind(comparsionModeCombo, "ADC_CTRLC_WINMODE", agent);

        Binder.bind(highThreshodSpinner, "ADC_WINUT", agent);
        Binder.bind(lowThreshodSpinner, "ADC_WINLT", agent);
        Binder.bind(enableWinmonEvenOut, "ADC_WINDOW_OUTPUT_EVENT", agent);

        Binder.bind(flushEventInput, "ADC_EVCTRL_FLUSH", agent);
        Binder.bind(startEventInput, "ADC_EVCTRL_START", agent);

        // code to bind the sequcneMode Symbol with enableUserSequenceMode
        Binder.bind(enableUserSequenceMode, "ADC_SEQ_ENABLE", agent);
        // The slave-enable checkbox is bound like the others; whether it is shown is decided below
        // from the device description.
        Binder.bind(sampleLength, "ADC_SAMPCTRL_SAMPLEN", agent);
        Binder.bind(salveEnable, "ADC_CTRLA_SLAVEEN", agent);
        // The symbol must be a CommentSymbol, or the cast throws. Its label wraps the conversion
        // time in fixed text. For example, "**** Conversion Time is 2.5 us ****" becomes "2.5 us"
        // once both fixed parts are removed.
        CommentSymbol convTimeSymbol = (CommentSymbol) agent.getSymbolByID("ADC_SAMPCTRL_SAMPLEN_TIME");
        convTime.setText(convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", ""));
        // The listener ignores the symbol it is given and always re-reads the comment symbol's
        // label. So one instance can be registered on several symbols.
        SymbolListener l = changedSymbol -> {
            String s = convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", "");
            convTime.setText(s);
        };
        // Any change to sample length, prescaler or slave enable refreshes the conversion-time
        // label through the same listener.
        agent.addSymbolListener(agent.getSymbolByID("ADC_SAMPCTRL_SAMPLEN"), l);
        agent.addSymbolListener(agent.getSymbolByID("ADC_CTRLB_PRESCALER"), l);
        agent.addSymbolListener(agent.getSymbolByID("ADC_CTRLA_SLAVEEN"), l);
        // code to Enable or Disable the slave
        ATDFTree.TreeNode node = Database.get().getATDFTree().getNode(
                "/avr-tools-device-file/devices/device/peripherals/module@[name=\"ADC\"]/"
                + "instance@[name=\"ADC" + instanceProvider.getInstanceLabel() +"\"]/parameters");
       List <ATDFTree.TreeNode> children  =  node.getChildren();
       // Each child is checked by name. Only a MASTER_SLAVE_MODE parameter with value exactly "2"
       // shows and enables the slave checkbox; any other value hides and disables it. If no such
       // parameter exists, the checkbox keeps its default state.
       for(ATDFTree.TreeNode child: children){
        if ("MASTER_SLAVE_MODE".equals(child.getAttribute("name"))) {
                    if (child.getAttribute("value").equals("2")) {
                        salveEnable.setVisible(true);
                        salveEnable.setEnabled(true);
                    }else{
                         salveEnable.setVisible(false);
                        salveEnable.setEnabled(false);
                    }
        }
       }
        /* End -- For Enable Slave*/
        Map<Object, String> elementEnableSlave = new HashMap<>();
        elementEnableSlave.put(prescaler, "ADC_CTRLB_PRESCALER");
        elementEnableSlave.put(conversionTrigger, "ADC_CONV_TRIGGER");
        elementEnableSlave.put(startEventInput, "ADC_EVCTRL_START");
        elementEnableSlave.put(flushEventInput, "ADC_EVCTRL_FLUSH");
        elementEnableSlave.put(channelSequenceButton, "ADC_SEQUENCE_MENU");
        elementEnableSlave.put(enableUserSequenceMode, "ADC_SEQUENCE_MENU");
        // Registers one listener on ADC_CTRLA_SLAVEEN. Each change re-applies the visibility of
        // every mapped symbol to its widget.
        enableOrDisableSlave(elementEnableSlave, "ADC_CTRLA_SLAVEEN", agent);
        // Both this trigger logic and the slave listener set the enabled state of the start, flush
        // and sequence widgets. The state shown is whichever of them ran last.
        actionForConversionTrigger();
        // Sets the divider label once for the prescaler selection present at start-up; after that,
        // prescaler actions keep it current.
        setDivider();
    }

    /**
     * Creates every widget field and places each one at absolute coordinates on the layered pane,
     * which has no layout manager, so all positions are fixed pixel bounds. Action listeners
     * forward to the matching handler methods. The background image label is added last. Within a
     * layer of a JLayeredPane, later-added components sit beneath earlier ones, so the image stays
     * behind all the controls.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jLayeredPane = new JLayeredPane();
        channelSequenceButton = new JButton();
        enableUserSequenceMode = new JCheckBox();
        resultResolution = new JComboBox<>();
        prescalerLabel = new JLabel();
        convTime = new JLabel();
        highThreshodSpinner = new JSpinner();
        lowThreshodSpinner = new JSpinner();
        comparsionModeCombo = new JComboBox<>();
        enableWinmonEvenOut = new JCheckBox();
        enableResultIEvent = new JCheckBox();
        enableleft_alignedResult = new JCheckBox();
        referenceCombo = new JComboBox<>();
        positiveInputCombo = new JComboBox<>();
        negativeInputCombo = new JComboBox<>();
        conversionTrigger = new JComboBox<>();
        prescaler = new JComboBox<>();
        AccumulatedSamplesLabel = new JLabel();
        rightShiftsLabel = new JLabel();
        accumulatedSampelsCombo = new JComboBox<>();
        rightShiftsNumbers = new JSpinner();
        enableWinmonInterrupt = new JCheckBox();
        enableOnDemandControl = new JCheckBox();
        enableRunInStandby = new JCheckBox();
        enableResultInterrupt = new JCheckBox();
        startEventInput = new JComboBox<>();
        flushEventInput = new JComboBox<>();
        headingADCManager = new JLabel();
        sampleLength = new JSpinner();
        salveEnable = new JCheckBox();
        JLabel background = new JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        // The scroll pane and layered pane share a preferred size of 1100 by 555, so the viewport
        // scrolls once the panel is smaller than that.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1100, 555));

        jLayeredPane.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane.setPreferredSize(new java.awt.Dimension(1100, 555));

        // Opens the channel-sequence dialog; its enabled state is driven by the conversion trigger
        // and by slave mode.
        channelSequenceButton.setText("Channel Sequence");
        channelSequenceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.channelSequenceButtonActionPerformed(evt);
            }
        });
        jLayeredPane.add(channelSequenceButton);
        channelSequenceButton.setBounds(330, 85, 140, 30);

        enableUserSequenceMode.setBackground(new java.awt.Color(255, 255, 255));
        enableUserSequenceMode.setOpaque(false);
        enableUserSequenceMode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableUserSequenceModeActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableUserSequenceMode);
        enableUserSequenceMode.setBounds(417, 147, 20, 20);

        resultResolution.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.resultResolutionActionPerformed(evt);
            }
        });
        jLayeredPane.add(resultResolution);
        resultResolution.setBounds(240, 294, 150, 20);

        prescalerLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        prescalerLabel.setForeground(new java.awt.Color(255, 255, 255));
        // Starts at "0" until setDivider finds a Divider value matching the prescaler selection.
        prescalerLabel.setText("0");
        jLayeredPane.add(prescalerLabel);
        prescalerLabel.setBounds(790, 120, 30, 30);

        convTime.setFont(new java.awt.Font("Tahoma", 0, 13));
        convTime.setHorizontalAlignment(SwingConstants.RIGHT);
        // Placeholder text; the constructor replaces it with the conversion time taken from the
        // comment symbol.
        convTime.setText("0");
        jLayeredPane.add(convTime);
        convTime.setBounds(290, 470, 90, 20);
        jLayeredPane.add(highThreshodSpinner);
        highThreshodSpinner.setBounds(540, 365, 56, 20);
        jLayeredPane.add(lowThreshodSpinner);
        lowThreshodSpinner.setBounds(540, 446, 56, 20);

        comparsionModeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.comparsionModeComboActionPerformed(evt);
            }
        });
        jLayeredPane.add(comparsionModeCombo);
        comparsionModeCombo.setBounds(530, 490, 170, 20);

        enableWinmonEvenOut.setBackground(new java.awt.Color(255, 255, 255));
        enableWinmonEvenOut.setOpaque(false);
        enableWinmonEvenOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableWinmonEvenOutActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableWinmonEvenOut);
        enableWinmonEvenOut.setBounds(725, 490, 20, 20);

        enableResultIEvent.setBackground(new java.awt.Color(255, 255, 255));
        enableResultIEvent.setOpaque(false);
        enableResultIEvent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableResultIEventActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableResultIEvent);
        enableResultIEvent.setBounds(915, 353, 20, 20);

        enableleft_alignedResult.setBackground(new java.awt.Color(255, 255, 255));
        enableleft_alignedResult.setOpaque(false);
        enableleft_alignedResult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableleft_alignedResultActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableleft_alignedResult);
        enableleft_alignedResult.setBounds(847, 250, 21, 20);
        jLayeredPane.add(referenceCombo);
        referenceCombo.setBounds(340, 498, 140, 20);
        jLayeredPane.add(positiveInputCombo);
        positiveInputCombo.setBounds(130, 320, 130, 20);

        negativeInputCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.negativeInputComboActionPerformed(evt);
            }
        });
        jLayeredPane.add(negativeInputCombo);
        negativeInputCombo.setBounds(130, 498, 130, 20);

        conversionTrigger.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.conversionTriggerActionPerformed(evt);
            }
        });
        jLayeredPane.add(conversionTrigger);
        conversionTrigger.setBounds(240, 210, 140, 20);

        prescaler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.prescalerActionPerformed(evt);
            }
        });
        jLayeredPane.add(prescaler);
        prescaler.setBounds(700, 190, 190, 20);

        // These two labels and their controls are shown only in 16-bit averaging mode.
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
        enableWinmonInterrupt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableWinmonInterruptActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableWinmonInterrupt);
        enableWinmonInterrupt.setBounds(725, 430, 20, 20);

        enableOnDemandControl.setBackground(new java.awt.Color(255, 255, 255));
        enableOnDemandControl.setOpaque(false);
        enableOnDemandControl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableOnDemandControlActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableOnDemandControl);
        enableOnDemandControl.setBounds(610, 173, 20, 20);

        enableRunInStandby.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableRunInStandbyActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableRunInStandby);
        enableRunInStandby.setBounds(580, 150, 20, 20);

        enableResultInterrupt.setBackground(new java.awt.Color(255, 255, 255));
        enableResultInterrupt.setOpaque(false);
        enableResultInterrupt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.enableResultInterruptActionPerformed(evt);
            }
        });
        jLayeredPane.add(enableResultInterrupt);
        enableResultInterrupt.setBounds(915, 270, 21, 30);
        jLayeredPane.add(startEventInput);
        startEventInput.setBounds(120, 80, 160, 20);
        jLayeredPane.add(flushEventInput);
        flushEventInput.setBounds(120, 250, 150, 20);

        // "Heading" is replaced in the constructor by "ADC Configuration" plus the instance label.
        headingADCManager.setFont(new java.awt.Font("Tahoma", 1, 17));
        headingADCManager.setHorizontalAlignment(SwingConstants.CENTER);
        headingADCManager.setText("Heading");
        headingADCManager.setHorizontalTextPosition(SwingConstants.CENTER);
        jLayeredPane.add(headingADCManager);
        headingADCManager.setBounds(100, 60, 880, 20);
        jLayeredPane.add(sampleLength);
        sampleLength.setBounds(270, 498, 60, 20);

        salveEnable.setFont(new java.awt.Font("Tahoma", 0, 16));
        salveEnable.setText("Enable Slave");
        salveEnable.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ADCBlockView.this.salveEnableActionPerformed(evt);
            }
        });
        jLayeredPane.add(salveEnable);
        // Shown or hidden in the constructor according to the MASTER_SLAVE_MODE device parameter.
        salveEnable.setBounds(860, 60, 120, 30);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14));
        background.setHorizontalAlignment(SwingConstants.LEFT);
        // The image is loaded from the classpath next to this package. Absolute widget positions
        // only line up with the diagram drawn in it.
        background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/ADCManager.jpg")));
        background.setVerticalAlignment(SwingConstants.TOP);
        background.setMaximumSize(new java.awt.Dimension(1100, 555));
        background.setMinimumSize(new java.awt.Dimension(21, 21));
        background.setOpaque(true);
        // The background forwards press, drag and release to the panning handlers, so dragging any
        // bare part of the diagram scrolls the view.
        background.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                ADCBlockView.this.backgroundMouseDragged(evt);
            }
        });
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                ADCBlockView.this.backgroundMousePressed(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                ADCBlockView.this.backgroundMouseReleased(evt);
            }
        });
        jLayeredPane.add(background);
        // The image label covers the whole pane from the origin, 1100 by 580, a little taller than
        // the pane's preferred height of 555.
        background.setBounds(0, 0, 1100, 580);

        jScrollPane1.setViewportView(jLayeredPane);

        // The GroupLayout makes the scroll pane fill the panel in both directions, with a
        // preferred height of 575 and no trailing gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                    .addGap(0, 0, 0))
        );
    }

    private void enableWinmonEvenOutActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * The match on the selected text ignores case. Any other resolution hides all four averaging
     * widgets again.
     */
    private void resultResolutionActionPerformed(java.awt.event.ActionEvent evt) {
        if(resultResolution.getSelectedItem().toString().equalsIgnoreCase("16-bit averaging mode")){
            AccumulatedSamplesLabel.setVisible(true);
            rightShiftsLabel.setVisible(true);
            accumulatedSampelsCombo.setVisible(true);
            rightShiftsNumbers.setVisible(true);
        }else{
            AccumulatedSamplesLabel.setVisible(false);
            rightShiftsLabel.setVisible(false);
            accumulatedSampelsCombo.setVisible(false);
            rightShiftsNumbers.setVisible(false);
        }

    }

    /**
     * Lists the three trigger modes in the same order as the indices handled in
     * actionForConversionTrigger.
     */
    enum ConversionTriggers {
        FreeRun,
        SWTrigger,
        HWEventTrigger
    }

    private void conversionTriggerActionPerformed(ActionEvent evt) {
        actionForConversionTrigger();
    }

    /**
     * Works from the selected index, not the item text. Index 0 disables the start and flush event
     * inputs and both sequence controls. Index 1 enables only the sequence controls. Index 2
     * enables all four. Any other index, including -1 for no selection, leaves every widget as it
     * was.
     */
    private void actionForConversionTrigger() {
        switch (conversionTrigger.getSelectedIndex()) {
            case 0:// Free Run
                startEventInput.setEnabled(false);
                flushEventInput.setEnabled(false);
                channelSequenceButton.setEnabled(false);
                enableUserSequenceMode.setEnabled(false);

                break;
            case 1:// SW Trigger
                startEventInput.setEnabled(false);
                flushEventInput.setEnabled(false);
                channelSequenceButton.setEnabled(true);
                enableUserSequenceMode.setEnabled(true);
                break;
            case 2:// HW Event Trigger
                startEventInput.setEnabled(true);
                flushEventInput.setEnabled(true);
                channelSequenceButton.setEnabled(true);
                enableUserSequenceMode.setEnabled(true);
                break;
            default:
                break;
        }
    }

    private void enableUserSequenceModeActionPerformed(java.awt.event.ActionEvent evt) {


    }

    /**
     * The dialog is built on a later turn of the event queue, not inside this handler. It is
     * created with a null owner and the modal flag, then centred over this view.
     */
    private void channelSequenceButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // open the channel sequence dialog
                java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ADCChannelSequence dialog = new ADCChannelSequence(null, true,getInstanceNumber());
                // The title ends with the instance label, for example "ADC-1".
                dialog.setTitle("Channel Sequnce Configuration ADC-"+getInstanceNumber().getInstanceLabel());
                dialog.setLocationRelativeTo(ADCBlockView.this);
                // The dialog is modal, so setVisible blocks until it closes; the window listener
                // is added before that, so closing the dialog reaches its destroy call.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private void comparsionModeComboActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void enableResultIEventActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Holds the eight supported prescaler divisors, from 2 to 256, as decimal strings that
     * setDivider compares against the prescaler selection.
     */
    public enum Divider {

        Two("2"),
        Four("4"),
        Eight("8"),
        Sixteen("16"),
        ThirtyTwo("32"),
        SixtyFour("64"),
        OneTwentyEight("128"),
        TwoFiftySix("256");
        private String value;

        Divider(String value){
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    private void enableleft_alignedResultActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Removes every non-digit character from the selected prescaler text and compares the
     * remaining digits with each Divider value. For example, an item reading "divide by 64" leaves
     * "64", which matches SixtyFour and sets the label to "64". If nothing matches, the label
     * keeps its previous text.
     */
    private void setDivider() {
        for (Divider div : Divider.values()) {
            if (div.getValue().equals(prescaler.getSelectedItem().toString().replaceAll("[^0-9]", ""))) {
                prescalerLabel.setText(div.getValue());
            }
        }
    }

    /**
     * Re-runs the divider lookup so the label follows every prescaler change.
     */
    private void prescalerActionPerformed(java.awt.event.ActionEvent evt) {
        setDivider();
    }

    private void enableWinmonInterruptActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void enableOnDemandControlActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Ends a pan: clearing both start points makes any later drag event return early until the
     * next press.
     */
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {
        dragStartMousePoint = null;
        dragStartViewPoint = null;

        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Records the screen position of the press and the viewport's scroll offset at that moment;
     * each drag is measured against both.
     */
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();

        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    /**
     * Moves the view by the opposite of the mouse travel since the press. For example, with a
     * start view of (100, 50), a press at screen (400, 300) and a drag to (380, 320), the new view
     * is x = 100 + 400 - 380 = 120 and y = 50 + 300 - 320 = 30.
     */
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {
        java.awt.Point p = jScrollPane1.getViewport().getViewPosition();

        // A drag without a recorded press, for example one that began outside the background, does
        // nothing.
        if (dragStartMousePoint == null || dragStartViewPoint == null) {
            return;
        }

        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

        // A negative target on either axis is not applied; that axis keeps its current offset, so
        // the view stops at the top or left edge.
        if (x >= 0) {
            p.x = x;
        }

        if (y >= 0) {
            p.y = y;
        }

        jScrollPane1.getViewport().setViewPosition(p);
    }

    private void negativeInputComboActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void enableRunInStandbyActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void enableResultInterruptActionPerformed(java.awt.event.ActionEvent evt) {

    }

    private void salveEnableActionPerformed(java.awt.event.ActionEvent evt) {


    }

    /**
     * Both points are non-null only between a press and its release on the background.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    /**
     * All widget fields are assigned only in initComponents. conversionTrigger and
     * resultResolution are raw combo boxes; the other combos hold strings.
     */
    private JLabel AccumulatedSamplesLabel;
    private JComboBox<String> accumulatedSampelsCombo;
    private JButton channelSequenceButton;
    private JComboBox<String> comparsionModeCombo;
    private JLabel convTime;
    private JComboBox conversionTrigger;
    private JCheckBox enableOnDemandControl;
    private JCheckBox enableResultIEvent;
    private JCheckBox enableResultInterrupt;
    private JCheckBox enableRunInStandby;
    private JCheckBox enableUserSequenceMode;
    private JCheckBox enableWinmonEvenOut;
    private JCheckBox enableWinmonInterrupt;
    private JCheckBox enableleft_alignedResult;
    private JComboBox<String> flushEventInput;
    public JLabel headingADCManager;
    private JSpinner highThreshodSpinner;
    private JLayeredPane jLayeredPane;
    private JScrollPane jScrollPane1;
    private JSpinner lowThreshodSpinner;
    private JComboBox<String> negativeInputCombo;
    private JComboBox<String> positiveInputCombo;
    private JComboBox<String> prescaler;
    private JLabel prescalerLabel;
    private JComboBox<String> referenceCombo;
    private JComboBox resultResolution;
    private JLabel rightShiftsLabel;
    private JSpinner rightShiftsNumbers;
    private JCheckBox salveEnable;
    private JSpinner sampleLength;
    private JComboBox<String> startEventInput;


    /**
     * Asks, through its filter, only for symbol value change events. handleEvent checks the event
     * type again and reads the changed symbol from it.
     */
    class MyEventHandler implements EventHandler {

        private final Class[] FILTER = {
            DatabaseEvents.SymbolValueChangedEvent.class
        };

        @Override
        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        @Override
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        @Override
        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                Symbol sym = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
            }
        }
    }

    /**
     * Registers a single listener on the symbol named by symbolID. On each notification it walks
     * the whole map, fetches each symbol again by its ID, and enables the widget exactly when that
     * symbol is visible. Keys that are not JComponents are skipped. Nothing runs until the first
     * change, so the initial enabled state comes from elsewhere in the constructor.
     */
    private void enableOrDisableSlave(Map<Object, String> element, String symbolID, EventAgent eventAgent) {
        SymbolListener sListener = (changedSymbol) -> {
            for (Map.Entry<Object, String> entry : element.entrySet()) {
                Symbol symbol = eventAgent.getSymbolByID(entry.getValue());
                if (entry.getKey() instanceof JComponent) {
                    JComponent jb = (JComponent) entry.getKey();
                    jb.setEnabled(symbol.getVisible());
                }
            }
        };
        eventAgent.addSymbolListener(eventAgent.getSymbolByID(symbolID), sListener);
    }
}
