/*
 * Swing dialog that estimates an output divider and a trim so that input / (2 * (divider + trim /
 * 512)) lands near a target frequency chosen in a spinner. It shows the best achievable frequency
 * and the percent error, and passes divider and trim to an ApplyChangeListener when Apply is
 * pressed. The static main builds a new dialog on the event dispatch thread and stores it in the
 * shared _instance. The spinner's change handler recalculates only once _instance is set and the
 * value differs from the last closest frequency. Each successful recalculation overwrites the
 * stored estimates and enables Apply; a divider outside 0..0xFFFF disables it.
 */
package com.microchip.mh3.clock.plugin.clk_pic32cx_bz;

/**
 * The Auto-Calculate dialog for the reference clock divider and trim
 */
public class AutoCalculateRefClkDialog extends javax.swing.JDialog {

    // Keep a singleton copy around
    static AutoCalculateRefClkDialog _instance;
    // Apply change listener
    public static ApplyChangeListener _applyChangeListener = null; 
    
    /**
     * Return codes stored by doClose: the Cancel button and Esc store RET_CANCEL, and a completed
     * Apply stores RET_OK.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    
    // Closest Frequency needs to remember and pass this back to the UI
    private double _closestFrequency = 0;  
    
    // Keep the REFCLK input frequency around so don't have to keep asking for it
    private long _inputFrequency = 0;  
    
    /**
     * Divider sent to the listener on Apply; it starts as the caller's Divisor and is replaced by
     * each recalculation that finds a divider, including the 0 and 1 results of the
     * above-half-input case.
     */
    private int _rodivEstimate = 0;
    /**
     * Trim sent to the listener on Apply, counted in 1/512 steps of the divider; it starts as the
     * caller's Remainder and is 0 whenever the divider comes out as 0.
     */
    private int _rotrimEstimate = 0;
   
    
    /**
     * Divisor and Remainder seed the values Apply would send, but Apply stays disabled until a
     * recalculation succeeds.
     */
    public AutoCalculateRefClkDialog(java.awt.Window parent, double initialTargetFrequency, 
            long inputFrequency, int Divisor, int Remainder, ApplyChangeListener ApplyListener) {
        super(parent);
        
        // The components must exist before the code below touches the spinner, the labels and the
        // Apply button.
        initComponents();
        
        // Center the dialog in the calling window
        setLocationRelativeTo(parent);
        
        // Set the icon
        setIconImage(com.microchip.mh3.utils.Utils.getMHCIcon());
        
        // Register an <Esc> key to Cancel
        String cancelName = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Esc work from whichever control in the dialog
        // has focus, the spinner included.
        javax.swing.InputMap inputMap = this.getRootPane().getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), cancelName);
        javax.swing.ActionMap actionMap = this.getRootPane().getActionMap();
        actionMap.put(cancelName, new javax.swing.AbstractAction() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        
        // These fields are set before the spinner's setValue below, because that call can fire the
        // change handler, which reads them.
        _rodivEstimate = Divisor;
        _rotrimEstimate = Remainder;
        _inputFrequency = inputFrequency;
        // Making _closestFrequency equal the initial target means the change handler sees no
        // difference on the upcoming setValue, so the dialog opens without recomputing and shows
        // the target itself as the best frequency.
        _closestFrequency = initialTargetFrequency;
        // The listener lives in a static field shared by all dialogs, so the most recently
        // constructed dialog's listener is the one any Apply calls.
        _applyChangeListener = ApplyListener;
        
        // Set the initial Values for the Target Frequency and REFCLK Frequency
        spn_TargetFrequency.setValue(initialTargetFrequency);
        // The input frequency is shown as plain digits, e.g. 24000000, replacing the placeholder
        // text, while the best frequency below gets grouping separators.
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
        java.text.DecimalFormat float_format = new java.text.DecimalFormat("###,###,###.##"); // Format frequencies as 1,234,567.89
        // With this pattern 1000000.0 prints as 1,000,000 and 7001709.4 as 7,001,709.4, because
        // optional fraction digits are dropped when zero.
        lbl_bestOutputFreq.setText( float_format.format( initialTargetFrequency ));    
        // Disable the APPLY button
        btn_apply.setEnabled(false);
        
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        btn_apply = new javax.swing.JButton();
        btn_cancel = new javax.swing.JButton();
        spn_TargetFrequency = new javax.swing.JSpinner();
        lbl_DesiredSystemFrequency = new javax.swing.JLabel();
        lbl_spllInputFreq = new javax.swing.JLabel();
        lbl_bestOutputFreq = new javax.swing.JLabel();
        lbl_SPLLInputFrequency = new javax.swing.JLabel();
        lbl_BestAchievableFrequency = new javax.swing.JLabel();
        lbl_PercentError = new javax.swing.JLabel();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        lbl_PercentSign = new javax.swing.JLabel();
        lbl_percentError = new javax.swing.JLabel();

        // Closing through the title bar disposes the dialog, whereas doClose only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reference Clock Divider and Trim Auto-Calculator");

        btn_apply.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        btn_apply.setText("Apply");
        btn_apply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_applyActionPerformed(evt);
            }
        });

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });

        spn_TargetFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        // The spinner holds Double values from 32,000 to 1,000,000,000 Hz in 1,000 Hz steps; the
        // change handler casts getValue to Double, so the model must keep Double values.
        spn_TargetFrequency.setModel(new javax.swing.SpinnerNumberModel(32000.0d, 32000.0d, 1000000000.0d, 1000.0d));
        spn_TargetFrequency.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spn_TargetFrequencyStateChanged(evt);
            }
        });

        lbl_DesiredSystemFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_DesiredSystemFrequency.setText("Target Reference Frequency");

        lbl_spllInputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_spllInputFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_spllInputFreq.setText("24,000,000");

        lbl_bestOutputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_bestOutputFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_bestOutputFreq.setText("24,000,000");

        lbl_SPLLInputFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_SPLLInputFrequency.setText("REFCLK Input Frequency");

        lbl_BestAchievableFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_BestAchievableFrequency.setText("Best Achievable Frequency");

        lbl_PercentError.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_PercentError.setText("% Error");

        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz.setText("Hz");

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz1.setText("Hz");

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz2.setText("Hz");

        lbl_PercentSign.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_PercentSign.setText("%");

        lbl_percentError.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_percentError.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_percentError.setText("0.0");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(93, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lbl_DesiredSystemFrequency)
                                .addGap(18, 18, 18)
                                .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbl_Hz))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btn_apply)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btn_cancel)))
                        .addGap(13, 13, 13))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lbl_percentError, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(lbl_PercentError)
                                        .addGap(162, 162, 162)))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbl_PercentSign)
                                .addGap(17, 17, 17))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(lbl_spllInputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(lbl_Hz1))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(lbl_SPLLInputFrequency)
                                        .addGap(177, 177, 177))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(lbl_bestOutputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(lbl_Hz2))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(lbl_BestAchievableFrequency)
                                        .addGap(178, 178, 178)))
                                .addContainerGap())))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl_DesiredSystemFrequency)
                    .addComponent(lbl_Hz))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_SPLLInputFrequency)
                    .addComponent(lbl_Hz1)
                    .addComponent(lbl_spllInputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_BestAchievableFrequency)
                    .addComponent(lbl_Hz2)
                    .addComponent(lbl_bestOutputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_PercentError)
                    .addComponent(lbl_PercentSign)
                    .addComponent(lbl_percentError, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_cancel)
                    .addComponent(btn_apply))
                .addContainerGap())
        );

        // Enter presses Apply through the root pane's default button.
        getRootPane().setDefaultButton(btn_apply);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sends the current estimates, whether from the constructor or from the most recent successful
     * recalculation, then hides with RET_OK; with no listener set the dialog still closes.
     */
    private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_applyActionPerformed
        // Pass the divider and trim estimates to the Apply Change Listener
        if (_applyChangeListener != null) {
            _applyChangeListener.applyRefClkChange(_rodivEstimate,_rotrimEstimate);
        }
        doClose(RET_OK);
    }//GEN-LAST:event_btn_applyActionPerformed

    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_cancelActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_btn_cancelActionPerformed

    private void spn_TargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spn_TargetFrequencyStateChanged
 
        // Runs for every spinner change, including the programmatic setValue calls from the
        // constructor and from setInitialSettings.
        double spinnerFreq = ((java.lang.Double)spn_TargetFrequency.getValue()).doubleValue();
        // If Target Frequency has changed, then Recalculate the Divisors
        if (_instance != null) {
            // No recalculation happens before main has stored a dialog in _instance, and choosing
            // exactly the last best achievable frequency leaves the estimates and labels as they
            // are.
            if (spinnerFreq != _closestFrequency) {
                RecalculateFreqencies();
            }
        }
        
    }//GEN-LAST:event_spn_TargetFrequencyStateChanged

    /**
     * Only hides the dialog, so the same object, its estimates and its listener remain for a later
     * setVisible(true).
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        
    }

    /**
    * Creates and shows the dialog on the event dispatch thread.
    */
    public static void main(final java.awt.Window parent, double initialTargetFrequency, long inputFrequency, 
                                                    int dividier, int trimValue, ApplyChangeListener listener) {
        // Construction and display are queued on the event dispatch thread, so this method returns
        // before the dialog exists and instance() can still return the previous dialog or null.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                
                 // Each call builds a fresh dialog and replaces _instance; any earlier dialog is
                 // left as it is.
                 _instance = new AutoCalculateRefClkDialog(parent, initialTargetFrequency, inputFrequency, dividier, trimValue, listener);
                // On a title-bar close this hides the dialog held in _instance at that moment and
                // leaves returnStatus unchanged.
                _instance.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        _instance.setVisible(false);
                    }
                });
                _instance.setVisible(true);
             
                
            }
        });
    }
   
    // Instance of the dialog
    public static AutoCalculateRefClkDialog instance() { return _instance; }

    // Recalculate the Frequency Dividers for the UI
    private void RecalculateFreqencies() {
        
        int refclkOutputDivider = 0;           // Initial Output Divider Result
        int refclkTrimValue = 0;               // Initial Trim Value Result
        double tempNumber = 0;         // Temp number
        long integerPart = 0; 
        double floatPart = 0;
        double tempFrequency = 0;      // temp frequency
        double closestFrequency = 0;   // Closest Achievable Frequency
        double percentError = 0;
        
        // The target is read straight from the spinner, so it is the value that fired the change
        // event.
        double targetFrequency = ((Double)spn_TargetFrequency.getValue()).doubleValue();
        
        java.text.DecimalFormat float_format = new java.text.DecimalFormat("###,###,###.##"); // Format frequencies as 1,234,567.89
        java.text.DecimalFormat percent_format = new java.text.DecimalFormat("#.#####");   // Format percent error as 0.00000

        // Calculate the Divider X.Y  Where X is the integer part and Y is the decimal part

        tempNumber = _inputFrequency / (targetFrequency * 2); // combine REFCLK / (2*RODIV) to one argument divide
        // Truncation splits input / (2 * target) into divider and fraction; for example,
        // 48,000,000 Hz in with a 7,000,000 Hz target gives 3.428571..., so the divider is 3 and
        // the fraction 0.428571...
        integerPart = (long)tempNumber;
        refclkOutputDivider = (int)integerPart;
        floatPart = tempNumber - integerPart; 
         // Calculate RODIV and ROTRIM
        if (refclkOutputDivider > 0x0000 && refclkOutputDivider <= 0xFFFF) {
            // The fraction becomes a trim in 512ths: 0.428571 * 512 = 219.43, truncated to 219.
            tempNumber = floatPart * 512;
            refclkTrimValue = (int)tempNumber;
            
            // The fraction lies in [0, 1), so the trim normally already falls in 0..511; the clamp
            // holds it in that range in any case.
            if (refclkTrimValue > 511) {
                refclkTrimValue = 511;  
            }
            else if (refclkTrimValue < 0) {
                refclkTrimValue = 0;    
            }
            // Save Values for when Apply Button Pressed
            _rodivEstimate = refclkOutputDivider;
            _rotrimEstimate = refclkTrimValue;
            
            // Closest Frequency = Input Frequency / (2 * (RODIV + ROTRIM / 512))
            closestFrequency = (double)_inputFrequency / (2*(refclkOutputDivider + (refclkTrimValue / 512.0)));
            // The result uses the truncated trim, so it can differ from the target: 48,000,000 /
            // (2 * (3 + 219/512)) is about 7,001,709.4 Hz. Storing it lets the change handler
            // ignore a spinner value equal to it.
            _closestFrequency = closestFrequency;
            lbl_bestOutputFreq.setForeground(java.awt.Color.black);
            lbl_percentError.setForeground(java.awt.Color.black); // Black
            btn_apply.setEnabled(true);
        }
        else if (refclkOutputDivider == 0) { 
            // No Divider used
            // No Trim used
            _rodivEstimate = refclkOutputDivider; 
            // Reached when the target exceeds half the input frequency, since input / (2 * target)
            // is then below 1.
            _rotrimEstimate = 0;
            // Special case: a target above half the input frequency and up to 1.5 times
            // that half is served by dividing the input by 2.
            long half = (_inputFrequency / 2);
            // Integer division is used here: for a 48,000,000 Hz input, half is 24,000,000 and the
            // upper bound is 36,000,000.
            long temp = half + (half / 2); // Add 50%
            // A 30,000,000 Hz target falls in the window and maps to divider 1, giving 24,000,000
            // Hz; a 40,000,000 Hz target does not, so it keeps divider 0 with the full 48,000,000
            // Hz as the result.
            if ((targetFrequency > half) && (targetFrequency <= temp)) {
                closestFrequency = (double)half;
                _rodivEstimate = 1; // Divide the input frequency by 2
            }
            else {
                closestFrequency = (double)_inputFrequency;
            }
            _closestFrequency = closestFrequency;
            lbl_bestOutputFreq.setForeground(java.awt.Color.black);
            lbl_percentError.setForeground(java.awt.Color.black); // Black
            btn_apply.setEnabled(true);
        }
        else {
            // No solution was found for this target frequency.
            refclkOutputDivider = 0;           // Initial Output Divider Result
            // Reached for a divider above 0xFFFF or below zero; the estimates from the last
            // success are kept, but Apply is disabled so they cannot be sent.
            refclkTrimValue = 0;  
            // The local closestFrequency stays 0 unless the target equals the stored closest
            // frequency, so in the red case the best frequency shows 0 and the error shows 100;
            // _closestFrequency is not updated in this branch.
            if (_closestFrequency != targetFrequency) {
                // Make the Fields Red to indicate the Target is unattainable
                lbl_bestOutputFreq.setForeground(new java.awt.Color(255,0,0)); // Red
                lbl_percentError.setForeground(new java.awt.Color(255,0,0)); // Red
            }
            else {
                closestFrequency = targetFrequency;
            }
            // Disable the Apply Button if there is no divider/Trim value found.
            btn_apply.setEnabled(false);
        }

        // Calculate % Error between Target and Closest
        percentError = Math.abs(closestFrequency - targetFrequency) / targetFrequency * 100.0;
        // Percent error is |closest - target| / target * 100, printed with at most five decimals;
        // for the 7,000,000 Hz example it shows 0.02442.
        lbl_bestOutputFreq.setText(float_format.format(closestFrequency));
        lbl_percentError.setText( percent_format.format(percentError));
    }

    // Methods
    public void setInitialSettings(double initialTargetFrequency, long inputFrequency) {
        
        // Set the initial values for the Target Frequency and REFCLK Frequency
        // The input frequency is set before the spinner value, so a recalculation fired by
        // setValue uses the new input frequency.
        _inputFrequency = inputFrequency;
        // SpinnerNumberModel fires no change when the new value equals the current one, so an
        // unchanged target with a new input frequency does not recompute; the handler also skips a
        // target equal to _closestFrequency.
        spn_TargetFrequency.setValue(initialTargetFrequency);
        // Unlike the constructor, this leaves _closestFrequency, the estimates and the
        // best-frequency label untouched unless a recalculation runs.
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
        
    } 

    
  
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_apply;
    private javax.swing.JButton btn_cancel;
    private javax.swing.JLabel lbl_BestAchievableFrequency;
    private javax.swing.JLabel lbl_DesiredSystemFrequency;
    private javax.swing.JLabel lbl_Hz;
    private javax.swing.JLabel lbl_Hz1;
    private javax.swing.JLabel lbl_Hz2;
    private javax.swing.JLabel lbl_PercentError;
    private javax.swing.JLabel lbl_PercentSign;
    private javax.swing.JLabel lbl_SPLLInputFrequency;
    private javax.swing.JLabel lbl_bestOutputFreq;
    private javax.swing.JLabel lbl_percentError;
    private javax.swing.JLabel lbl_spllInputFreq;
    private javax.swing.JSpinner spn_TargetFrequency;
    // End of variables declaration//GEN-END:variables

    private int returnStatus = RET_CANCEL;
    
}
