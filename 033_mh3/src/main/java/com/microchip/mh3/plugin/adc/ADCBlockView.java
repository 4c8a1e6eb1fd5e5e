/*
 * Builds a fixed-size panel for one converter instance: controls sit at fixed pixel offsets over a
 * background image inside a scroll pane. The controls are tied to configuration symbols read
 * through an ADCEventAgent keyed by the component ID. The constructor creates the widgets first.
 * It then passes each editable widget to Binder.bind with a symbol ID and attaches listeners that
 * refresh the read-only labels for conversion time, prescaler and clock frequency. Two buttons
 * open separate configuration dialogs, and pressing and dragging the background pans the scroll
 * view. The window manager reads the panel's ID, display name and component through the
 * IWindowContent methods.
 */
package com.microchip.mh3.plugin.adc;

import com.microchip.h3.database.DatabaseEvents;
import com.microchip.h3.database.symbol.CommentSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.ARM_M7_ADCmanager.Manager;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;
import com.microchip.utils.event.Event;
import com.microchip.utils.event.EventHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;

public class ADCBlockView extends javax.swing.JPanel implements IWindowContent {

    IWindow window;
    /**
     * contentID and prettyName embed the instance number, so each instance's window gets its own
     * identity.
     */
    private final String contentID;
    private final String prettyName;
    private final Manager manager;
    private final int instanceNumber;
    /**
     * Public and set once in the constructor; it keys the agent and is passed on to the channel
     * configuration dialog.
     */
    public final String COMPONENT_ID;
    /**
     * Source of every symbol this panel reads or listens to; it is created from COMPONENT_ID, so
     * all lookups are scoped to that component.
     */
    private final ADCEventAgent agent;

    public int getInstanceNumber() {
        return instanceNumber;
    }

    IntegerSymbol integerSymbol = null;

    public ADCBlockView(Manager manager, int instanceNumber, String componentID) {
        // For instance 1 this gives content ID "afec1settings" and display name "AFEC1 Easy View".
        this.contentID = "afec" + instanceNumber + "settings";
        this.prettyName = "AFEC" + instanceNumber + " Easy View";
        this.instanceNumber = instanceNumber;
        this.COMPONENT_ID = componentID;
        this.manager = manager;
        // The agent must exist before the bindings and listeners below, which all look symbols up
        // through it.
        this.agent = new ADCEventAgent(COMPONENT_ID);

        // Creates every widget field; the Binder calls and listeners that follow dereference those
        // fields, so they must come after this call.
        initComponents();

        /* Result Resolution */
        Binder.bind(resultResolution, "AFEC_EMR_RES_VALUE", agent);

        /* Conversion time */
        CommentSymbol convTimeSymbol = (CommentSymbol) agent.getSymbolByID("AFEC_CONV_TIME");
        
        // Shows the current conversion time at once, because the listener below runs only on later
        // changes. The fixed prefix and suffix are stripped, so "**** Conversion Time is 2 us
        // ****" becomes "2 us". The cast throws ClassCastException if the symbol is not a
        // CommentSymbol.
        String s = convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", "");
        convTime.setText(s);
        // Re-reads the conversion-time label rather than using the symbol it is handed, which is
        // the resolution symbol it is registered on.
        SymbolListener convTimeListener = (symbol) -> {
            String s1 = convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", "");
            convTime.setText(s1);
        };
        // Registered on the resolution symbol, not on AFEC_CONV_TIME itself, so the text refreshes
        // when resolution changes; prescaler changes reach the same label through convTimeUpdate.
        agent.addSymbolListener(agent.getSymbolByID("AFEC_EMR_RES_VALUE"), convTimeListener);

        /* Trigger Input */
        Binder.bind(externalTriggerInput, "AFEC_MR_TRGSEL_VALUE", agent);

        /* Signed/Unsigned Conversion mode */
        Binder.bind(resultSign, "AFEC_EMR_SIGNMODE_VALUE", agent);

        /* Conversion Mode */
        Binder.bind(conversionMode, "AFEC_CONV_MODE", agent);

        /* Prescaler */
        Binder.bind(prescaler, "AFEC_MR_PRESCAL", agent);
        // Each prescaler change re-runs convTimeUpdate, which refreshes the prescaler, clock,
        // warning and conversion-time labels together.
        agent.addSymbolListener(agent.getSymbolByID("AFEC_MR_PRESCAL"), ADCBlockView.this::convTimeUpdate);
        // Fills those labels once now, since the listener fires only on later changes.
        convTimeUpdate(agent.getSymbolByID("AFEC_MR_PRESCAL"));

        /* User Sequence Enable */
        Binder.bind(enableUserSequenceMode, "AFEC_MR_USEQ", agent);

        /* Title */
        this.title.setText("AFEC " + instanceNumber + " Configuration");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every widget is created before any is configured or laid out; the fields are declared at
        // the end of the class.
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        title = new javax.swing.JLabel();
        convTime = new javax.swing.JLabel();
        resultSign = new javax.swing.JComboBox<>();
        conversionMode = new javax.swing.JComboBox<>();
        externalTriggerInput = new javax.swing.JComboBox<>();
        prescaler = new javax.swing.JSpinner();
        clockFreq = new javax.swing.JLabel();
        freqWarning = new javax.swing.JLabel();
        prescalerLabel = new javax.swing.JLabel();
        enableUserSequenceMode = new javax.swing.JCheckBox();
        channelSequenceButton = new javax.swing.JButton();
        channelSelectionButton = new javax.swing.JButton();
        resultResolution = new javax.swing.JComboBox<>();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        // BorderLayout lets the scroll pane fill the whole panel.
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        // The preferred size matches the layered pane's fixed 992x535 size, so the full drawing
        // shows when there is room and scrolls when the panel is smaller.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(992, 535));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        // Minimum and maximum are both fixed, so the drawing never stretches; the layout gaps
        // below are pixel offsets into it.
        jLayeredPane1.setMaximumSize(new java.awt.Dimension(992, 535));
        jLayeredPane1.setMinimumSize(new java.awt.Dimension(992, 535));

        title.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        title.setText("AFEC Configuration");

        convTime.setFont(new java.awt.Font("Tahoma", 0, 13));
        convTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder until the constructor copies in the conversion-time label.
        convTime.setText("0");

        resultSign.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultSignActionPerformed(evt);
            }
        });

        conversionMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                conversionModeActionPerformed(evt);
            }
        });

        clockFreq.setBackground(new java.awt.Color(255, 255, 255));
        clockFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        clockFreq.setText("Hz");

        freqWarning.setBackground(new java.awt.Color(255, 255, 255));
        freqWarning.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        prescalerLabel.setFont(new java.awt.Font("Tahoma", 0, 14));
        prescalerLabel.setForeground(new java.awt.Color(255, 255, 255));
        // Placeholder until convTimeUpdate writes the prescaler value.
        prescalerLabel.setText("0");

        enableUserSequenceMode.setBackground(new java.awt.Color(255, 255, 255));
        // Not opaque, so the check box paints no background box over the image behind it.
        enableUserSequenceMode.setOpaque(false);
        enableUserSequenceMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableUserSequenceModeActionPerformed(evt);
            }
        });

        channelSequenceButton.setText("Channel Sequence");
        channelSequenceButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelSequenceButtonActionPerformed(evt);
            }
        });

        channelSelectionButton.setText("Channel Configuration");
        channelSelectionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                channelSelectionButtonActionPerformed(evt);
            }
        });

        resultResolution.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resultResolutionActionPerformed(evt);
            }
        });

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14));
        background.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The image is loaded from the classpath; if the resource is missing, getResource returns
        // null and the ImageIcon constructor throws.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/adc/SAM E70 ADC8.jpg"))); // NOI18N
        background.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        // The drag listener here and the press/release listener below together implement panning
        // of the scroll view.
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

        // Each sequential group places one or a few widgets after a fixed leading gap, so every
        // control sits at an absolute x offset. The background is added as its own member spanning
        // the area.
        javax.swing.GroupLayout jLayeredPane1Layout = new javax.swing.GroupLayout(jLayeredPane1);
        jLayeredPane1.setLayout(jLayeredPane1Layout);
        jLayeredPane1Layout.setHorizontalGroup(
            jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(170, 170, 170)
                .addComponent(title, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(channelSequenceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(freqWarning, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(543, 543, 543)
                .addComponent(enableUserSequenceMode, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(170, 170, 170)
                .addComponent(externalTriggerInput, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(190, 190, 190)
                .addComponent(resultSign, javax.swing.GroupLayout.PREFERRED_SIZE, 250, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(470, 470, 470)
                .addComponent(resultResolution, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(462, 462, 462)
                .addComponent(convTime, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(590, 590, 590)
                .addComponent(clockFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(765, 765, 765)
                .addComponent(prescalerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(735, 735, 735)
                .addComponent(prescaler, javax.swing.GroupLayout.PREFERRED_SIZE, 70, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(360, 360, 360)
                .addComponent(conversionMode, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(250, 250, 250)
                .addComponent(channelSelectionButton, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(background)
        );
        // Vertical placement works the same way. Widgets in one sequential group stack, so
        // resizing one shifts those after it. For example, externalTriggerInput sits 118 px below
        // the user-sequence check box, which itself follows the title group.
        jLayeredPane1Layout.setVerticalGroup(
            jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(title, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(channelSequenceButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(30, 30, 30)
                        .addComponent(freqWarning, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addComponent(enableUserSequenceMode, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(118, 118, 118)
                .addGroup(jLayeredPane1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(externalTriggerInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jLayeredPane1Layout.createSequentialGroup()
                        .addGap(9, 9, 9)
                        .addComponent(resultSign, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(48, 48, 48)
                .addComponent(resultResolution, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(140, 140, 140)
                .addComponent(convTime, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(70, 70, 70)
                .addComponent(clockFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(77, 77, 77)
                .addComponent(prescalerLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(130, 130, 130)
                .addComponent(prescaler, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(150, 150, 150)
                .addComponent(conversionMode, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addGroup(jLayeredPane1Layout.createSequentialGroup()
                .addGap(360, 360, 360)
                .addComponent(channelSelectionButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(background)
        );
        // All widgets, background included, share DEFAULT_LAYER of the layered pane.
        jLayeredPane1.setLayer(title, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(convTime, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(resultSign, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(conversionMode, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(externalTriggerInput, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(prescaler, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(clockFreq, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(freqWarning, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(prescalerLabel, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(enableUserSequenceMode, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(channelSequenceButton, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(channelSelectionButton, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(resultResolution, javax.swing.JLayeredPane.DEFAULT_LAYER);
        jLayeredPane1.setLayer(background, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The layered pane becomes the scrolled view whose position the drag handlers move.
        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Uses invokeLater to defer building the channel configuration dialog until the button's click
     * handling has returned. The dialog gets the instance number and component ID and has no owner
     * frame. Its destroy() is called when the window is closed from its title bar.
     */
    private void channelSelectionButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_channelSelectionButtonActionPerformed
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SAME70ADCChannelSelection dialog = new SAME70ADCChannelSelection(null, true, ADCBlockView.this.getInstanceNumber(), COMPONENT_ID);
                dialog.setTitle("Channel Configuration AFEC-" + ADCBlockView.this.getInstanceNumber());
                dialog.setLocationRelativeTo(ADCBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_channelSelectionButtonActionPerformed

    private void resultResolutionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultResolutionActionPerformed
    }//GEN-LAST:event_resultResolutionActionPerformed

    /**
     * Same pattern as the channel configuration launcher, except that the sequence dialog receives
     * only the instance number, not COMPONENT_ID.
     */
    private void channelSequenceButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_channelSequenceButtonActionPerformed

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                SAME70ADCChannelSequence dialog = new SAME70ADCChannelSequence(null, true, ADCBlockView.this.getInstanceNumber());
                dialog.setTitle("Channel Sequnce Configuration AFEC-" + ADCBlockView.this.getInstanceNumber());
                dialog.setLocationRelativeTo(ADCBlockView.this);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        dialog.destroy();
                    }
                });
                dialog.setVisible(true);
            }
        });
    }//GEN-LAST:event_channelSequenceButtonActionPerformed

    private void enableUserSequenceModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableUserSequenceModeActionPerformed
    }//GEN-LAST:event_enableUserSequenceModeActionPerformed

    private void conversionModeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_conversionModeActionPerformed
    }//GEN-LAST:event_conversionModeActionPerformed

    private void resultSignActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resultSignActionPerformed
    }//GEN-LAST:event_resultSignActionPerformed

    /**
     * Screen position of the press and the view position at that moment; both are null outside a
     * drag, which backgroundMouseDragged checks.
     */
    Point dragStartMousePoint = null;
    Point dragStartViewPoint = null;

    /**
     * Moves the view opposite to the mouse's screen displacement, so the content follows the
     * pointer. Example: the view is at (100,50) when the press is at screen (400,300); dragging to
     * (420,290) gives newX=100+400-420=80 and newY=50+300-290=60. Screen coordinates are used
     * because the background under the mouse moves during the drag.
     */
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged

        Point currrentViewPosition = jScrollPane1.getViewport().getViewPosition();
        if (dragStartMousePoint != null && dragStartViewPoint != null) {
            int newX = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
            int newY = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();

            // A negative result leaves that axis at its current position instead of clamping to
            // zero, so dragging past the left or top edge freezes only that axis.
            if (newX >= 0) {
                currrentViewPosition.x = newX;
            }
            if (newY >= 0) {
                currrentViewPosition.y = newY;
            }
            jScrollPane1.getViewport().setViewPosition(currrentViewPosition);
        }
    }//GEN-LAST:event_backgroundMouseDragged

    /**
     * Records the start of the drag in screen and view terms and switches to the move cursor.
     */
    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    /**
     * Clears both start points so a later drag without a new press does nothing, then restores the
     * default cursor.
     */
    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        setCursor(Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    public void destroy() {
    }

    /**
     * Returns the per-instance ID built in the constructor, for example "afec0settings".
     */
    @Override
    public String getContentID() {
        return contentID;
    }

    /**
     * The panel itself is the component the window container displays.
     */
    @Override
    public Component getContent() {
        return this;
    }

    @Override
    public String getPrettyName() {
        return prettyName;
    }

    /**
     * Its FILTER lets through only symbol value change events; handleEvent takes the changed
     * symbol out of such an event.
     */
    class MyEventHandler implements EventHandler {

        /**
         * getEventFilters returns this array itself, not a copy.
         */
        private final Class[] FILTER = new Class[]{
            DatabaseEvents.SymbolValueChangedEvent.class
        };

        public Class<?>[] getEventFilters() {
            return FILTER;
        }

        /**
         * Reports the simple class name, "MyEventHandler".
         */
        public String getHandlerName() {
            return this.getClass().getSimpleName();
        }

        public void handleEvent(Event evt) throws Exception {
            if (evt instanceof DatabaseEvents.SymbolValueChangedEvent) {
                Symbol sym = ((DatabaseEvents.SymbolValueChangedEvent) evt).sym;
            }
        }
    }

    /**
     * Ignores its argument and re-reads the prescaler, clock, warning and conversion-time symbols,
     * so the result is the same whichever symbol triggered it.
     */
    public void convTimeUpdate(Symbol symbol) {
        CommentSymbol prescalWarningLabel = (CommentSymbol) agent.getSymbolByID("AFEC_PRESCAL_WARNING");

        // Shows the prescaler's boxed value through toString, so 9 displays as "9".
        String prescalerText = ((IntegerSymbol) agent.getSymbolByID("AFEC_MR_PRESCAL")).getValue().toString();
        prescalerLabel.setText(prescalerText);

        // NumberFormat.getInstance groups digits by the default locale, so 12000000 shows as
        // "12,000,000 Hz" in an English locale.
        String clockFreqText = NumberFormat.getInstance().format(((IntegerSymbol) agent.getSymbolByID("AFEC_CLK")).getValue()) + " Hz";
        clockFreq.setText(clockFreqText);

        // The warning symbol's visibility decides the state, not its text. When visible, its label
        // is shown and both labels turn red; when hidden, the warning is cleared and both turn
        // black.
        if (prescalWarningLabel.getVisible()) {
            // The html wrapper lets the JLabel wrap long text. Escaping "<" as "&lt;" keeps a
            // literal less-than sign in the label from being read as a tag.
            freqWarning.setText("<html>" + prescalWarningLabel.getLabel().replace("<", "&lt;") + "</html>");
            freqWarning.setForeground(Color.red);
            clockFreq.setForeground(Color.red);
        } else {
            freqWarning.setText("");
            freqWarning.setForeground(Color.black);
            clockFreq.setForeground(Color.black);
        }

        clockFreq.setText(clockFreqText);

        CommentSymbol convTimeSymbol = (CommentSymbol) agent.getSymbolByID("AFEC_CONV_TIME");

        // Same prefix and suffix stripping as in the constructor; a label without those markers
        // passes through unchanged.
        String convTimeText = convTimeSymbol.getLabel().replace("**** Conversion Time is ", "").replace(" ****", "");
        convTime.setText(convTimeText);
    }

    private javax.swing.JLabel background;
    private javax.swing.JButton channelSelectionButton;
    private javax.swing.JButton channelSequenceButton;
    private javax.swing.JLabel clockFreq;
    private javax.swing.JLabel convTime;
    private javax.swing.JComboBox conversionMode;
    private javax.swing.JCheckBox enableUserSequenceMode;
    private javax.swing.JComboBox externalTriggerInput;
    private javax.swing.JLabel freqWarning;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSpinner prescaler;
    private javax.swing.JLabel prescalerLabel;
    private javax.swing.JComboBox resultResolution;
    private javax.swing.JComboBox resultSign;
    private javax.swing.JLabel title;
    // End of variables declaration//GEN-END:variables
}
