/*
 * Modal Swing dialog that reruns its search whenever the target-frequency spinner changes. It
 * tries every multiplier field value from 8 to the given maximum and computes input × (field + 1)
 * / divider for each. It shows the closest frequency, its percent error and the effective factor,
 * field + 1. The allowed range comes from a "min_max" string in MHz and only decides whether the
 * red warning label shows; it never blocks a result or Apply. Apply hands the raw field value, not
 * the displayed factor, to the listener, together with the spinner value and the title. Fields the
 * search reads must be set before the spinner is, since the spinner's listeners run it.
 */
package com.microchip.mh3.clock.plugin.clk_sam_g55;

import com.microchip.mh3.utils.Utils;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Dialog that lets the user enter a desired PLL output frequency and finds the
 * multiplier giving the closest achievable frequency for the current input
 * frequency and divider.
 */
public class PLLCK_AutoCalculateDialog extends javax.swing.JDialog {
    
    static PLLCK_AutoCalculateDialog _instance;
    
    /**
     * Return status returned for Cancel button.
     */
    public static final int RET_CANCEL = 0;
    /**
     * Return status returned for OK button.
     */
    public static final int RET_OK = 1;
    
    /**
     * Static, so all dialogs share one listener and each new dialog replaces it for all. Apply
     * skips the callback when it is null but still closes.
     */
    public static PLLCKApplyChangeListener _applyChangeListener = null;
    private long _closestFrequency = 0;
    /**
     * PLL input frequency in Hz, the numerator of every candidate; setInitialSettings can replace
     * it.
     */
    private long _inputFrequency = 0;
    /**
     * A return status code - returned if Cancel button has been pressed
     */
    private int returnStatus = RET_CANCEL;
    /**
     * Multiplier field value chosen by the last recalculation, one less than the factor shown in
     * lbl_Multiplier; this is the value Apply passes on.
     */
    private int _pllmultEstimate = 0;
    /**
     * Divisor of every candidate frequency. With zero and a positive input, every candidate is
     * infinite and the first one (field 8) is kept.
     */
    private int _div = 0; // PLL DIV
    private String _title = "";
    /**
     * Inclusive upper bound of the field search. Below 8 the loop never runs, the best frequency
     * stays 0 and the error shows 100 (|0 − t| / t × 100).
     */
    private int _maxMulti=0;
    
    /**
     * Allowed range in Hz, parsed once in the constructor and compared with the spinner value on
     * each recalculation.
     */
    long _minfrq=0;
    long _maxfrq=0;
    
    /**
     * mainMaxFrq holds whole MHz as "min_max": "160_500" becomes 160000000 and 500000000 by
     * appending six zeros before parsing. Without an underscore the [1] index throws, and
     * non-digit text throws NumberFormatException.
     */
    public PLLCK_AutoCalculateDialog(Window parent, long initialTargetFrequency, long inputFrequency, int div, PLLCKApplyChangeListener listener,String title,int maxMulti,int multiplier,String mainMaxFrq) {
        super(parent);
        initComponents();
        setLocationRelativeTo(parent);
        setIconImage(Utils.getMHCIcon());
        setTitle("Auto Calculate" + title);
        _title = title;
        _maxMulti=maxMulti;
        
        _minfrq=Long.parseLong(mainMaxFrq.split("_")[0]+"000000");
        _maxfrq=Long.parseLong(mainMaxFrq.split("_")[1]+"000000");
        lbl_min_max.setText("( "+mainMaxFrq.split("_")[0]+" MHz to "+mainMaxFrq.split("_")[1]+" MHz )");
        lbl_error.setVisible(false);
        String cancelName = "cancel";
        // Escape is bound on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so it cancels
        // whichever child has focus.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        
        // These assignments must come before the spinner is set below, because its change listener
        // runs a recalculation that reads _inputFrequency and _div.
        _inputFrequency = inputFrequency;
        _closestFrequency = initialTargetFrequency;        
        _applyChangeListener = listener;
        _div = div;
        // Setting the spinner fires stateChanged only when the value changes, so one recalculation
        // is run explicitly; it overwrites the multiplier label.
        spn_TargetFrequency.setValue(initialTargetFrequency);
        RecalculateFreqencies();
        // This label is shown only until the next recalculation replaces it.
        lbl_Multiplier.setText(multiplier + "");
        // Shows the raw number, without the digit grouping of the design-time placeholder.
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
    }
    
    private void initComponents() {
        lbl_DesiredSystemFrequency = new javax.swing.JLabel();
        spn_TargetFrequency = new javax.swing.JSpinner();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz3 = new javax.swing.JLabel();
        lbl_spllInputFreq = new javax.swing.JLabel();
        lbl_SPLLInputFrequency = new javax.swing.JLabel();
        lbl_BestAchievableFrequency = new javax.swing.JLabel();
        lbl_PercentError = new javax.swing.JLabel();
        lbl_bestOutputFreq = new javax.swing.JLabel();
        lbl_Hz4 = new javax.swing.JLabel();
        lbl_PercentSign = new javax.swing.JLabel();
        lbl_percentError = new javax.swing.JLabel();
        btn_apply = new javax.swing.JButton();
        btn_cancel = new javax.swing.JButton();
        lbl_min_max = new javax.swing.JLabel();
        lbl_SPLLInputFrequency1 = new javax.swing.JLabel();
        lbl_Multiplier = new javax.swing.JLabel();
        lbl_error = new javax.swing.JLabel();
        // Closing with the window button disposes directly without doClose, so returnStatus keeps
        // its RET_CANCEL default.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auto Calculate PLLACK");
        setMinimumSize(new java.awt.Dimension(420, 280));
        // Being modal, setVisible(true) blocks the caller until Apply, Cancel, Escape or the close
        // button ends the dialog.
        setModal(true);
        setResizable(false);
        lbl_DesiredSystemFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_DesiredSystemFrequency.setText("Desired PLLACK Frequency");
        lbl_DesiredSystemFrequency.setToolTipText("");
        spn_TargetFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        // Model values are Long: start 120 MHz, minimum 10 MHz, no maximum, step 1 MHz. The (Long)
        // casts in RecalculateFreqencies and Apply rely on that type.
        spn_TargetFrequency.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(120000000L), Long.valueOf(10000000L), null, Long.valueOf(1000000L)));
        spn_TargetFrequency.setToolTipText("PLLACK frequency should range between 160 MHz and 500 MHz.");
        // This listener and the property listener below both trigger a recalculation, so one edit
        // may compute more than once. For the same inputs, each run gives the same labels and
        // estimate.
        spn_TargetFrequency.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spn_TargetFrequencyStateChanged(evt);
            }
        });
        spn_TargetFrequency.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                spn_TargetFrequencyPropertyChange(evt);
            }
        });
        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz.setText("Hz");
        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz3.setText("Hz");
        lbl_spllInputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_spllInputFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The value texts set here (input, best frequency, error, range, multiplier) are
        // placeholders; the constructor and each recalculation replace them.
        lbl_spllInputFreq.setText("12,000,000");
        lbl_SPLLInputFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_SPLLInputFrequency.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_SPLLInputFrequency.setText("PLL Input Frequency");
        lbl_BestAchievableFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_BestAchievableFrequency.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_BestAchievableFrequency.setText("Best Achievable Frequency");
        lbl_PercentError.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_PercentError.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_PercentError.setText("% Error");
        lbl_bestOutputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_bestOutputFreq.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_bestOutputFreq.setText("500,000,00");
        lbl_Hz4.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Hz4.setText("Hz");
        lbl_PercentSign.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_PercentSign.setText("%");
        lbl_percentError.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_percentError.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_percentError.setText("0.0");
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
        lbl_min_max.setFont(new java.awt.Font("Calibri", 1, 12)); // NOI18N
        lbl_min_max.setText("(160 MHz to 500 MHz)");
        lbl_SPLLInputFrequency1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_SPLLInputFrequency1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_SPLLInputFrequency1.setText("Multiplier");
        lbl_Multiplier.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Multiplier.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbl_Multiplier.setText("32786");
        lbl_error.setFont(new java.awt.Font("Calibri", 1, 11)); // NOI18N
        // The red warning stays hidden until a recalculation finds the target outside the range.
        lbl_error.setForeground(new java.awt.Color(255, 0, 0));
        lbl_error.setText("Invalid Output Frequency Range ! ! !");
        // GroupLayout needs each component in both the horizontal and the vertical group, or
        // laying out fails, so a new component must be added to both.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(69, 69, 69)
                .addComponent(lbl_SPLLInputFrequency, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(95, 95, 95)
                .addComponent(lbl_spllInputFreq)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_Hz3))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(lbl_Multiplier)
                .addComponent(lbl_bestOutputFreq))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_Hz4))
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(lbl_DesiredSystemFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 185, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20)
                .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lbl_Hz))
                .addGroup(layout.createSequentialGroup()
                .addComponent(lbl_min_max, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lbl_error, javax.swing.GroupLayout.PREFERRED_SIZE, 185, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addGroup(layout.createSequentialGroup()
                .addGap(301, 301, 301)
                .addComponent(lbl_percentError, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbl_PercentSign, javax.swing.GroupLayout.PREFERRED_SIZE, 11, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE)))
                .addGap(4, 4, 4))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(lbl_PercentError)
                .addComponent(btn_apply)
                .addComponent(lbl_BestAchievableFrequency)
                .addComponent(lbl_SPLLInputFrequency1))
                .addGap(6, 6, 6)
                .addComponent(btn_cancel)
                .addGap(114, 114, 114))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(lbl_min_max))
                .addComponent(lbl_DesiredSystemFrequency)
                .addComponent(lbl_Hz))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lbl_Hz3)
                .addComponent(lbl_spllInputFreq))
                .addComponent(lbl_SPLLInputFrequency))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(lbl_SPLLInputFrequency1)
                .addComponent(lbl_Multiplier))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lbl_Hz4)
                .addComponent(lbl_bestOutputFreq)
                .addComponent(lbl_BestAchievableFrequency))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(lbl_PercentSign)
                .addComponent(lbl_percentError)
                .addComponent(lbl_PercentError)))
                .addGroup(layout.createSequentialGroup()
                .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lbl_error)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(btn_apply)
                .addComponent(btn_cancel))
                .addContainerGap())
        );
        // pack() sizes the dialog to its preferred layout, bounded below by the 420 × 280 minimum.
        pack();
    }
    
    private void spn_TargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {
        RecalculateFreqencies();
    }
    
    private void spn_TargetFrequencyPropertyChange(java.beans.PropertyChangeEvent evt) {
        RecalculateFreqencies();
    }

    /**
     * Example: with factor 10 shown, _pllmultEstimate is 9, and 9 is passed with the spinner's
     * target. The dialog then closes with RET_OK whether or not a listener is set.
     */
    private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {
        if (_applyChangeListener != null){
            
            _applyChangeListener.applyPLLCKDividerChange(_pllmultEstimate,
                    (Long) spn_TargetFrequency.getValue(),_title);
            
        }
        doClose(RET_OK);
    }

    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {
        doClose(RET_CANCEL);
    }
    
    
    public static PLLCK_AutoCalculateDialog instance(){
        return _instance;
    }
    
    /**
     * Exhaustive search, e.g. input 12,000,000 Hz, divider 1, target 120,000,000 Hz. Field 8 gives
     * 108 MHz and seeds the best; field 9 gives exactly 120 MHz and replaces it; field 10 gives
     * 132 MHz and is farther away. So factor 10 and 0 % error are shown.
     */
    private void RecalculateFreqencies() {   
        
        int inputDivider = 0;
        int multiplier = 0;
        double tempFrequency = 0;
        double closestFrequency = 0;
        
        // Read the Desired System Frequency from the spinner
        long targetFrequencyLong = (Long) spn_TargetFrequency.getValue();
        double targetFrequency = targetFrequencyLong;
        
        DecimalFormat singleDecimalFormat = new DecimalFormat("#.#####");
        inputDivider = _div;
        
        
        // Out of range only toggles the warning; the search below still runs and Apply still
        // works.
        if (targetFrequency < _minfrq || targetFrequency > _maxfrq) {
            lbl_error.setVisible(true);
        }
        else{
             lbl_error.setVisible(false);
        }
        
        // Field values run from 8 up to _maxMulti inclusive; the candidate factor is field + 1.
        for (int mult = 8; mult <= _maxMulti; mult++) {
            multiplier = mult;
            
            // The double cast makes the whole expression floating point, so dividing by the
            // divider keeps fractions instead of truncating as long division would.
            tempFrequency = _inputFrequency * (double)(multiplier+1) / inputDivider;
            
            // A best of 0 marks the first candidate as unset. The strict < keeps the lower field
            // on ties, e.g. target 126 MHz with a 12 MHz input and divider 1 stays at 120 MHz
            // rather than 132 MHz.
            if (closestFrequency == 0 ||Math.abs((targetFrequency - tempFrequency)) < Math.abs((targetFrequency - closestFrequency)))
            {                              
                closestFrequency = tempFrequency;
                _pllmultEstimate = multiplier;         
                // Shows the factor used in the formula, one above the stored field value.
                lbl_Multiplier.setText(String.valueOf(_pllmultEstimate + 1));
            }
        }
       
        double percentError = Math.abs((closestFrequency - targetFrequency) / targetFrequency) * 100;
        
        // The best frequency is cut to a whole number of Hz for display, dropping any fraction.
        lbl_bestOutputFreq.setText(String.valueOf((long)closestFrequency));
        // The #.##### pattern prints up to five decimals without trailing zeros, e.g. 0 as "0" and
        // 0.25 as "0.25".
        lbl_percentError.setText(singleDecimalFormat.format(percentError));
    }
    
    /**
     * The spinner is set before the new input frequency, so a listener-driven recalculation may
     * use the old input; the final explicit call recomputes with the new one.
     */
    public void setInitialSettings(long initialTargetFrequency, long inputFrequency) {
        spn_TargetFrequency.setValue(initialTargetFrequency);
        _inputFrequency = inputFrequency;
         lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
        RecalculateFreqencies();
    }
    
    /**
     * Records the status, then hides and releases the dialog; on Apply the listener has already
     * been called by this point.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }
    
    private javax.swing.JButton btn_apply;
    private javax.swing.JButton btn_cancel;
    private javax.swing.JLabel lbl_BestAchievableFrequency;
    private javax.swing.JLabel lbl_DesiredSystemFrequency;
    private javax.swing.JLabel lbl_Hz;
    private javax.swing.JLabel lbl_Hz3;
    private javax.swing.JLabel lbl_Hz4;
    /**
     * Shows the effective factor (field + 1), not _pllmultEstimate.
     */
    private javax.swing.JLabel lbl_Multiplier;
    private javax.swing.JLabel lbl_PercentError;
    private javax.swing.JLabel lbl_PercentSign;
    private javax.swing.JLabel lbl_SPLLInputFrequency;
    private javax.swing.JLabel lbl_SPLLInputFrequency1;
    private javax.swing.JLabel lbl_bestOutputFreq;
    private javax.swing.JLabel lbl_error;
    private javax.swing.JLabel lbl_min_max;
    private javax.swing.JLabel lbl_percentError;
    private javax.swing.JLabel lbl_spllInputFreq;
    private javax.swing.JSpinner spn_TargetFrequency;
}
