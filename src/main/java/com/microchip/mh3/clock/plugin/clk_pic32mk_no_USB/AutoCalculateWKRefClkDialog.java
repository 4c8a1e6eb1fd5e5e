/*
 * Swing dialog that computes a reference-clock divider and trim pair (trim 0 to 511) so that input
 * / (2 × (divider + trim/512)) comes out at or near a target frequency. The target comes from a
 * spinner or, when I2S is offered, from the I2S baud rate times its multiplier read from the
 * component database. The static main method runs on the event thread, reuses a still-displayable
 * dialog or builds a new one, and publishes it in the shared _instance field. The spinner and
 * selection handlers recalculate only when that field is non-null and the target differs from
 * _closestFrequency. RecalculateFreqencies updates the divider and trim estimates, the result
 * labels and the Apply button. Apply hands the estimates to the static listener and disposes the
 * dialog; Cancel, Escape or closing the window dispose it without applying.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.mh3.database.Database;
import com.microchip.mh3.utils.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * The two radio buttons are not in a ButtonGroup, so each item handler clears the other one by
 * hand. Clicking the selected button clears it, and with neither selected RecalculateFreqencies
 * falls back to the spinner value.
 */
public class AutoCalculateWKRefClkDialog extends javax.swing.JDialog {
    /**
     * Most recently shown dialog, set only by main after construction, and still non-null after
     * disposal. Handlers require it to be non-null before recalculating, so value changes during
     * the very first construction never trigger a calculation.
     */
    static AutoCalculateWKRefClkDialog _instance = null;
    /**
     * Return codes stored by doClose: Apply records RET_OK, while Cancel, Escape and window
     * closing record RET_CANCEL.
     */
    public final static int RET_CANCEL = 0;
    public final static int RET_OK = 1;
    /**
     * Static, so every constructor call replaces it, and Apply on any instance notifies the
     * listener given to the latest constructed dialog. When it is null, Apply only closes the
     * dialog.
     */
    public static ApplyChangeListener _applyChangeListener = null;
    /**
     * Holds the last best achievable frequency, or the target when a selection handler overwrites
     * it. Handlers skip recalculation when the new target equals it, and the out-of-range branch
     * compares against it to choose red text.
     */
    private double _closestFrequency = 0;
    /**
     * REFCLK input in Hz, supplied by the caller or by setInitialSettings. It is the numerator of
     * every divider calculation, and zero sends every target into the divider-zero branch with a
     * reported frequency of 0.
     */
    private long _inputFrequency = 0;
    /**
     * Divider and trim sent to the listener on Apply. They start as the caller's values and are
     * replaced only by a calculation that also enables Apply.
     */
    private int _rodivEstimate = 0;
    private int _rotrimEstimate = 0;
    /**
     * Creates new form AutoCalculateWKRefClkDialog
     */
    public AutoCalculateWKRefClkDialog(java.awt.Window parent, boolean showI2SClockSelection, double initialTargetFrequency, long inputFrequency, int divider, int trimValue, ApplyChangeListener listener) {
        // JDialog(Window) creates a modeless dialog, so setVisible(true) in main returns at once
        // and the handlers run later on the event thread.
        super(parent);
        initComponents();
        setLocationRelativeTo(parent);
        setIconImage(Utils.getMHCIcon());

        // Binds Escape anywhere inside the dialog to the same RET_CANCEL close as the Cancel
        // button.
        String cancelName = "cancel";
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        
        // The caller's divider and trim become the initial estimates, but Apply stays disabled
        // until a recalculation replaces them.
        _rodivEstimate = divider;
        _rotrimEstimate = trimValue;
        _inputFrequency = inputFrequency;
        _closestFrequency = initialTargetFrequency;
        _applyChangeListener = listener;
        
        // Initialize the dialog box Desired System Frequency
        spn_TargetFrequency.setValue(initialTargetFrequency);
        // Shows the raw input count without grouping, for example 24000000. The result label below
        // uses comma grouping and at most two decimals, so a 32000.0 target shows as 32,000.
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
        
        DecimalFormat twoDecimalFormat = new DecimalFormat("###,###,###.##");
        // Until the first recalculation, the best-frequency label shows the target itself and the
        // error label keeps its initial 0.0.
        lbl_bestOutputFreq.setText(twoDecimalFormat.format(initialTargetFrequency));
        
        // This selection is only shown if I2S is available...
        rbtn_TargetFrequency.setVisible(showI2SClockSelection);
        // Every I2S control and label follows the same flag, so without I2S only the spinner row
        // and the result rows remain visible.
        rbtn_I2STargetFrequency.setVisible(showI2SClockSelection);
        txt_I2STargetFrequency.setVisible(showI2SClockSelection);
        txt_SampleFrequency.setVisible(showI2SClockSelection);
        txt_Multiplier.setVisible(showI2SClockSelection);
        
        // initComponents disables the I2S radio button, so it becomes selectable only when I2S is
        // offered.
        rbtn_I2STargetFrequency.setEnabled(showI2SClockSelection);
        lbl_DesiredI2SFrequency.setVisible(showI2SClockSelection);
        lbl_SampleFrequency.setVisible(showI2SClockSelection);
        lbl_Multiplier.setVisible(showI2SClockSelection);
        lbl_Hz3.setVisible(showI2SClockSelection);
        lbl_Hz4.setVisible(showI2SClockSelection);
        
        // Starting disabled means the caller's initial estimates cannot be applied without a
        // successful recalculation.
        btn_apply.setEnabled(false);

        // The button is already selected by initComponents, so this fires no item event and no
        // recalculation.
        rbtn_TargetFrequency.setSelected(true);
        
        if (showI2SClockSelection){
            try{
                // A missing symbol makes toString throw, and a non-numeric value makes
                // Integer.valueOf throw. Both happen before any field is written, so on failure
                // all three I2S fields keep the 0 from initComponents, and the zero target later
                // stops the I2S handler from recalculating.
                String baudRateString = Database.get().getComponentManager().getSymbolValue(null, "core", "DRV_I2S_BAUD_RATE").toString();
                String modulatorString = Database.get().getComponentManager().getSymbolValue(null, "core", "DRV_I2S_BAUD_RATE_MULTIPLIER").toString();
                
                int baudRate = Integer.valueOf(baudRateString);
                int modulator = Integer.valueOf(modulatorString);
                
                txt_SampleFrequency.setText(String.valueOf(baudRate));
                txt_Multiplier.setText(String.valueOf(modulator));
                // The target is baud rate times multiplier in int arithmetic, for example 48000 ×
                // 256 = 12288000 Hz.
                int i2sTargetFreq = baudRate * modulator;
                txt_I2STargetFrequency.setText(String.valueOf(i2sTargetFreq));
            }
            catch(Exception e){
                // Default back to zeros.
            }
        }
        else{
            txt_SampleFrequency.setText("0");
            txt_Multiplier.setText("0");
            txt_I2STargetFrequency.setText("0");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Each component is created first and configured afterwards. Listeners are attached after
        // each initial value is set, so the setup itself fires no handler.
        rbtn_TargetFrequency = new javax.swing.JRadioButton();
        lbl_DesiredSystemFrequency = new javax.swing.JLabel();
        spn_TargetFrequency = new javax.swing.JSpinner();
        rbtn_I2STargetFrequency = new javax.swing.JRadioButton();
        lbl_DesiredI2SFrequency = new javax.swing.JLabel();
        txt_I2STargetFrequency = new javax.swing.JTextField();
        lbl_SampleFrequency = new javax.swing.JLabel();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz3 = new javax.swing.JLabel();
        txt_SampleFrequency = new javax.swing.JTextField();
        lbl_Hz4 = new javax.swing.JLabel();
        lbl_Multiplier = new javax.swing.JLabel();
        txt_Multiplier = new javax.swing.JTextField();
        lbl_SPLLInputFrequency = new javax.swing.JLabel();
        lbl_BestAchievableFrequency = new javax.swing.JLabel();
        lbl_PercentError = new javax.swing.JLabel();
        lbl_spllInputFreq = new javax.swing.JLabel();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_bestOutputFreq = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        lbl_percentError = new javax.swing.JLabel();
        lbl_PercentSign = new javax.swing.JLabel();
        btn_apply = new javax.swing.JButton();
        btn_cancel = new javax.swing.JButton();

        // Closing the window disposes the dialog, which makes isDisplayable false, so the next
        // main call builds a new instance.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Reference Clock Divider and Trim Auto-Calculator");
        setResizable(false);

        rbtn_TargetFrequency.setSelected(true);
        rbtn_TargetFrequency.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbtn_TargetFrequencyItemStateChanged(evt);
            }
        });
        rbtn_TargetFrequency.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rbtn_TargetFrequencyStateChanged(evt);
            }
        });

        lbl_DesiredSystemFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_DesiredSystemFrequency.setText("Target Reference Frequency");

        // Initial value and minimum are 32000, maximum 100000000 and step 10001, all as Double.
        // The handlers cast getValue to double, which works because the model holds Double values.
        spn_TargetFrequency.setModel(new javax.swing.SpinnerNumberModel(32000.0d, 32000.0d, 100000000.0d, 10001.0d));
        spn_TargetFrequency.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spn_TargetFrequencyStateChanged(evt);
            }
        });

        // Disabled by default; the constructor enables it only when I2S is offered.
        rbtn_I2STargetFrequency.setEnabled(false);
        rbtn_I2STargetFrequency.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbtn_I2STargetFrequencyItemStateChanged(evt);
            }
        });
        rbtn_I2STargetFrequency.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rbtn_I2STargetFrequencyStateChanged(evt);
            }
        });

        lbl_DesiredI2SFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_DesiredI2SFrequency.setText("Target I2S Input Frequency");

        // The three I2S fields are read-only and disabled, and only the constructor writes them.
        // The I2S handler parses this one with Integer.parseInt, so it must always hold an integer
        // string.
        txt_I2STargetFrequency.setEditable(false);
        txt_I2STargetFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        txt_I2STargetFrequency.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txt_I2STargetFrequency.setText("0");
        txt_I2STargetFrequency.setEnabled(false);

        lbl_SampleFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_SampleFrequency.setText("I2S Baud Rate (Audio Sample Rate)");

        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz.setText("Hz");

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz3.setText("Hz");

        txt_SampleFrequency.setEditable(false);
        txt_SampleFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        txt_SampleFrequency.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        txt_SampleFrequency.setText("0");
        txt_SampleFrequency.setEnabled(false);

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz4.setText("Hz");

        lbl_Multiplier.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Multiplier.setText("I2S Baud Rate Multiplier (MCLK)");

        txt_Multiplier.setEditable(false);
        txt_Multiplier.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        txt_Multiplier.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        txt_Multiplier.setText("0");
        txt_Multiplier.setEnabled(false);

        lbl_SPLLInputFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_SPLLInputFrequency.setText("REFCLK Input Frequency");

        lbl_BestAchievableFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_BestAchievableFrequency.setText("Best Achievable Frequency");

        lbl_PercentError.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_PercentError.setText("% Error");

        lbl_spllInputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_spllInputFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // This placeholder and the one in the best-frequency label are replaced by the
        // constructor.
        lbl_spllInputFreq.setText("24000000");

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz1.setText("Hz");

        lbl_bestOutputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_bestOutputFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_bestOutputFreq.setText("24000000");

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz2.setText("Hz");

        lbl_percentError.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_percentError.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_percentError.setText("0.0");

        lbl_PercentSign.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_PercentSign.setText("%");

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

        // GroupLayout needs every component placed in both the horizontal and the vertical group,
        // so a new control must be added to both.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(rbtn_TargetFrequency)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lbl_DesiredSystemFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 198, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(rbtn_I2STargetFrequency)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(lbl_DesiredI2SFrequency, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                            .addComponent(spn_TargetFrequency)
                                            .addComponent(txt_I2STargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 115, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(lbl_Multiplier, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lbl_SampleFrequency, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .addComponent(lbl_BestAchievableFrequency)
                                            .addComponent(lbl_SPLLInputFrequency)
                                            .addGroup(layout.createSequentialGroup()
                                                .addGap(102, 102, 102)
                                                .addComponent(lbl_PercentError)))
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                .addGap(27, 27, 27)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                    .addComponent(txt_Multiplier, javax.swing.GroupLayout.Alignment.TRAILING)
                                                    .addComponent(txt_SampleFrequency)))
                                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 47, Short.MAX_VALUE)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                    .addComponent(lbl_bestOutputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(lbl_spllInputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(lbl_percentError, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                .addGap(2, 2, 2)))))))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(lbl_Hz)
                                        .addComponent(lbl_Hz3, javax.swing.GroupLayout.Alignment.TRAILING))
                                    .addComponent(lbl_Hz4)
                                    .addComponent(lbl_Hz1, javax.swing.GroupLayout.Alignment.TRAILING))
                                .addComponent(lbl_Hz2, javax.swing.GroupLayout.Alignment.TRAILING))
                            .addComponent(lbl_PercentSign, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btn_apply)
                        .addGap(18, 18, 18)
                        .addComponent(btn_cancel)
                        .addGap(23, 23, 23))))
        );
        // Rows from top to bottom: the two target choices beside the spinner and the I2S target,
        // then baud rate, multiplier, input frequency, best frequency and percent error, then the
        // buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(rbtn_TargetFrequency, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lbl_DesiredSystemFrequency))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(rbtn_I2STargetFrequency, javax.swing.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                            .addComponent(lbl_DesiredI2SFrequency, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbl_Hz))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(txt_I2STargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(lbl_Hz3))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbl_SampleFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(txt_SampleFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lbl_Hz4)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(txt_Multiplier, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(lbl_Multiplier, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_SPLLInputFrequency)
                    .addComponent(lbl_spllInputFreq)
                    .addComponent(lbl_Hz1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_BestAchievableFrequency)
                    .addComponent(lbl_bestOutputFreq)
                    .addComponent(lbl_Hz2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_PercentError)
                    .addComponent(lbl_percentError)
                    .addComponent(lbl_PercentSign))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 53, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_apply)
                    .addComponent(btn_cancel))
                .addContainerGap())
        );

        // pack sizes the non-resizable dialog to the layout's preferred size. The constructor
        // centres it on the parent only afterwards.
        pack();
    }//GEN-END:initComponents

    /**
     * Passes the current divider and trim estimates to the static listener, then closes with
     * RET_OK. Apply is enabled only after a recalculation that produced those estimates.
     */
    private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_applyActionPerformed
        // A null listener still lets Apply close the dialog with RET_OK.
        if (_applyChangeListener != null){
            _applyChangeListener.applyRefClkChange(_rodivEstimate, _rotrimEstimate);
        }
        
        doClose(RET_OK);
    }//GEN-LAST:event_btn_applyActionPerformed

    /**
     * Cancel never notifies the listener, so it receives nothing from this dialog.
     */
    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_cancelActionPerformed
        doClose(RET_CANCEL);
    }//GEN-LAST:event_btn_cancelActionPerformed

    private void spn_TargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spn_TargetFrequencyStateChanged
        // The cast unboxes the model's Double; a value of another Number type would throw
        // ClassCastException here.
        double spinnerFreq = (double)spn_TargetFrequency.getValue();

        // The constructor sets _closestFrequency to the value it gives the spinner, so that
        // setValue does not trigger a recalculation. The comparison with _closestFrequency skips
        // recomputing when the value already equals the last best frequency.
        if (_instance != null && spinnerFreq != _closestFrequency){
            RecalculateFreqencies();
        }
    }//GEN-LAST:event_spn_TargetFrequencyStateChanged

    /**
     * Both change handlers are empty. Change events also fire for rollover and pressing, so the
     * selection work lives in the item handlers, which react only to real selection changes.
     */
    private void rbtn_I2STargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_rbtn_I2STargetFrequencyStateChanged
    }//GEN-LAST:event_rbtn_I2STargetFrequencyStateChanged

    private void rbtn_TargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_rbtn_TargetFrequencyStateChanged
    }//GEN-LAST:event_rbtn_TargetFrequencyStateChanged

    private void rbtn_I2STargetFrequencyItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rbtn_I2STargetFrequencyItemStateChanged
        // 1 is ItemEvent.SELECTED. The DESELECTED event caused when the other handler clears this
        // button is ignored.
        if (evt.getStateChange() == 1){
            String I2STargetFreqString = txt_I2STargetFrequency.getText();
            // The field only ever holds an integer string written by the constructor, so parseInt
            // never sees user input.
            int i2sTargetFreq = Integer.parseInt(I2STargetFreqString);
    
            // The buttons are ungrouped, so the spinner choice is cleared by hand. That fires the
            // other handler with a DESELECTED event, which it ignores.
            rbtn_TargetFrequency.setSelected(false);
            
            // A zero target, left when I2S is absent or its symbols could not be read, skips the
            // calculation, which would otherwise divide the input by zero.
            if (_instance != null && i2sTargetFreq != _closestFrequency && i2sTargetFreq != 0){
                RecalculateFreqencies();
                // Storing the requested target after the calculation replaces the computed best
                // frequency, so selecting this same target again does not recompute.
                _closestFrequency = i2sTargetFreq;
            }
        }
    }//GEN-LAST:event_rbtn_I2STargetFrequencyItemStateChanged

    private void rbtn_TargetFrequencyItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rbtn_TargetFrequencyItemStateChanged
        // Same flow as the I2S handler, but for the spinner value and without a zero check.
        if (evt.getStateChange() == 1){
            double spinnerFreq = (double)spn_TargetFrequency.getValue();
    
            rbtn_I2STargetFrequency.setSelected(false);
            if (_instance != null && spinnerFreq != _closestFrequency){
                RecalculateFreqencies();
                // Recording the spinner value means that reselecting this button with the same
                // value skips the calculation, and so does a later spinner change to that value.
                _closestFrequency = spinnerFreq;
            }
        }
    }//GEN-LAST:event_rbtn_TargetFrequencyItemStateChanged
    
    /**
     * Every close path comes here. The status is stored, then dispose releases the window, so
     * instance() may still return this disposed dialog while main builds a new one.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_apply;
    private javax.swing.JButton btn_cancel;
    private javax.swing.JLabel lbl_BestAchievableFrequency;
    private javax.swing.JLabel lbl_DesiredI2SFrequency;
    private javax.swing.JLabel lbl_DesiredSystemFrequency;
    private javax.swing.JLabel lbl_Hz;
    private javax.swing.JLabel lbl_Hz1;
    private javax.swing.JLabel lbl_Hz2;
    private javax.swing.JLabel lbl_Hz3;
    private javax.swing.JLabel lbl_Hz4;
    private javax.swing.JLabel lbl_Multiplier;
    private javax.swing.JLabel lbl_PercentError;
    private javax.swing.JLabel lbl_PercentSign;
    private javax.swing.JLabel lbl_SPLLInputFrequency;
    private javax.swing.JLabel lbl_SampleFrequency;
    private javax.swing.JLabel lbl_bestOutputFreq;
    private javax.swing.JLabel lbl_percentError;
    private javax.swing.JLabel lbl_spllInputFreq;
    private javax.swing.JRadioButton rbtn_I2STargetFrequency;
    private javax.swing.JRadioButton rbtn_TargetFrequency;
    private javax.swing.JSpinner spn_TargetFrequency;
    private javax.swing.JTextField txt_I2STargetFrequency;
    private javax.swing.JTextField txt_Multiplier;
    private javax.swing.JTextField txt_SampleFrequency;
    // End of variables declaration//GEN-END:variables
    private int returnStatus = RET_CANCEL;
    /**
     * Takes the dialog arguments instead of a String array and schedules all dialog work on the
     * event dispatch thread through invokeLater, returning before the dialog appears.
     */
    public static void main(java.awt.Window parent, boolean showI2SClockSelection, double initialTargetFrequency, long inputFrequency, int dividier, int trimValue, ApplyChangeListener listener) {
        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A call constructs the dialog when none exists or the last one was disposed.
                // Otherwise the open instance is reused, and the arguments, including the
                // listener, are ignored. Each call adds another window listener to that instance.
                if (_instance == null || !_instance.isDisplayable()){
                    _instance = new AutoCalculateWKRefClkDialog(parent, showI2SClockSelection, initialTargetFrequency, inputFrequency, dividier, trimValue, listener);
                }
                
                // Closing with the window button runs doClose so the status is RET_CANCEL;
                // DISPOSE_ON_CLOSE would dispose the window anyway.
                _instance.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        _instance.doClose(RET_CANCEL);
                    }
                });
                // The dialog is modeless, so this returns at once. _instance is already set, so
                // later handler events can recalculate.
                _instance.setVisible(true);
            }
        });
    }

    /**
     * Returns null until the first main run completes, and a disposed dialog after it closes.
     * Callers of setInitialSettings need a non-null result.
     */
    public static AutoCalculateWKRefClkDialog instance() {
        return _instance;
    }
    
    /**
     * Solves input / (2 × (divider + trim/512)) = target for divider and trim. For example, input
     * 24000000 and target 7000000 give 1.7142857, so divider 1 and trim 365 (0.7142857 × 512 =
     * 365.7, truncated), a result of about 7005701.25 Hz. Truncating the trim keeps the result at
     * or just above the target.
     */
    private void RecalculateFreqencies(){
        // Calculate the best RODIV and RODTRIM factors using a target frequency spinner and the REFCLK input frequency
        int refclkOutputDivider = 0;
        int refclkTrimValue = 0;
        
        double tempNumber = 0.0;
        long integerPart = 0;
        double floatPart = 0.0;
        double tempFrequency;
        double closestFrequency = 0.0;
        
        // The spinner value is the default target. The I2S field replaces it only while the I2S
        // button is selected, so with neither button selected the spinner is used.
        double targetFrequency = (double)spn_TargetFrequency.getValue();
        // The frequency is shown with comma grouping and up to two decimals; the error has up to
        // five decimals and no grouping.
        DecimalFormat twoDecimalFormat = new DecimalFormat("###,###,###.##");
        DecimalFormat singleDecimalFormat = new DecimalFormat("#.#####");

        // Are we using the I2S endpoint or the Desired Frequency?
        if (rbtn_I2STargetFrequency.isSelected())
            targetFrequency = Double.parseDouble(txt_I2STargetFrequency.getText());
            
        // This is the required divider plus fraction. For example, 24000000 / (32000 × 2) = 375.0
        // gives divider 375, trim 0 and exactly 32000 Hz.
        tempNumber = (double)_inputFrequency / (targetFrequency * 2.0);
        // Truncation toward zero splits the quotient into the whole divider and the fractional
        // part used for the trim.
        integerPart = (long)tempNumber;
        refclkOutputDivider = (int)integerPart;
        floatPart = tempNumber - (double)integerPart;

        // The Output divider of the Ref Clock requires divider values from 1 to 65535.
        if (refclkOutputDivider > 0 && refclkOutputDivider <= 65535){

            // The fraction lies in [0, 1), so scaling it to 512ths and truncating yields 0 to 511.
            // The clamps below only guard the range.
            tempNumber = floatPart * 512.0;
            refclkTrimValue = (int)tempNumber;

            if (refclkTrimValue > 511){
                refclkTrimValue = 511;
            }
            else if (refclkTrimValue < 0){
                refclkTrimValue = 0;
            }

            // Only this branch and the divider-zero branch update the estimates and enable Apply,
            // so Apply sends the pair behind the displayed frequency.
            _rodivEstimate = refclkOutputDivider;
            _rotrimEstimate = refclkTrimValue;

            // Recomputes the frequency that the truncated pair actually gives, which can differ
            // from the target.
            tempFrequency = _inputFrequency / (2.0 * (refclkOutputDivider + (double)refclkTrimValue/512.0));
            closestFrequency = tempFrequency;
            _closestFrequency = closestFrequency;

            // Restores black in case an earlier out-of-range target turned the labels red.
            lbl_bestOutputFreq.setForeground(java.awt.Color.black);
            lbl_percentError.setForeground(java.awt.Color.black);

            btn_apply.setEnabled(true);
        }
        // If the OSC Divider is Zero, there are two possibilities.
        else if (refclkOutputDivider == 0){
            // A zero divider means the quotient is below 1, so the target is above half the input.
            // The trim is 0 here, and the result is either half the input or the input itself.
            _rodivEstimate = refclkOutputDivider;
            _rotrimEstimate = 0;
            // Both thresholds use integer division: for 24000000, half is 12000000 and three
            // quarters is 18000000.
            long half = _inputFrequency / 2;
            long temp = half + half / 2;

            // Is the frequency > half SPLL input frequency and <= 3/4 the SPLL input frequency?
            if (targetFrequency > half && targetFrequency <= temp){
                // Targets in (half, three quarters] get divider 1. For example, 15000000 maps to
                // 12000000 Hz, a 20 % error.
                closestFrequency = half;
                _rodivEstimate = 1;
            }
            // Ok, this must be a value over 3/4 the frequency...
            else{
                // Above three quarters the divider stays 0 and the input frequency itself is
                // reported. For example, 20000000 maps to 24000000 Hz, a 20 % error.
                closestFrequency = _inputFrequency;
            }

            _closestFrequency = closestFrequency;
            lbl_bestOutputFreq.setForeground(java.awt.Color.black);
            lbl_percentError.setForeground(java.awt.Color.black);

            btn_apply.setEnabled(true);
        }
        else{
            // Reached when the divider is above 65535 or negative, for example input 24000000 with
            // an I2S target of 150 Hz gives 80000. The estimates keep their previous values, and
            // Apply is disabled so they cannot be sent.
            refclkOutputDivider = 0;
            refclkTrimValue = 0;

            // Unless the target equals the stored frequency, closestFrequency stays 0.0, so the
            // label shows 0 in red and the error is 100 %.
            if (_closestFrequency != targetFrequency){
                lbl_bestOutputFreq.setForeground(java.awt.Color.red);
                lbl_percentError.setForeground(java.awt.Color.red);
            }
            else{
                // When the target matches the stored frequency, the target itself is shown and the
                // label colour is left as it was.
                closestFrequency = targetFrequency;
            }
            
            btn_apply.setEnabled(false);
        }

        // Relative error against the target in percent. For example, 5701.25 Hz off 7000000 Hz
        // gives 0.08145.
        double percentError = Math.abs(closestFrequency - targetFrequency) / targetFrequency * 100.0;
        lbl_bestOutputFreq.setText(twoDecimalFormat.format(closestFrequency));
        lbl_percentError.setText(singleDecimalFormat.format(percentError));
    }
    
    /**
     * Updates the input frequency and target of an existing dialog, which callers obtain from
     * instance(). The estimates and the best-frequency label change only if the spinner listener
     * recalculates.
     */
    public void setInitialSettings(double initialTargetFrequency, long inputFrequency){
        // If _instance is set, this setValue can fire the spinner listener and recalculate, so
        // the new input frequency is stored first.
        _inputFrequency = inputFrequency;
        spn_TargetFrequency.setValue(initialTargetFrequency);
        // The best-frequency and error labels are not touched here, so without a recalculation
        // they still describe the old input.
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
    }
}
