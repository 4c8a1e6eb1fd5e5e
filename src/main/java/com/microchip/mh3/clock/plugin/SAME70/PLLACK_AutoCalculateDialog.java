/*
 * Shows a modal dialog in which the user picks a target PLLACK frequency and sees the closest
 * frequency the PLL input can reach. Each spinner change runs RecalculateFreqencies. It tries
 * every input divider from 1 to 256 with every multiplier from 2 to 63, keeps the pair whose input
 * × multiplier ÷ divider lies nearest the target, and shows that frequency and its percent error.
 * Apply hands the stored divider, multiplier and spinner value to the listener and closes the
 * dialog; Cancel and Escape only close it. The input frequency must be set before a recalculation,
 * because every candidate is scaled by it.
 */
package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.mh3.utils.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;

public class PLLACK_AutoCalculateDialog extends javax.swing.JDialog {

    //<editor-fold defaultstate="collapsed" desc=" JNLP HELP ">
    static PLLACK_AutoCalculateDialog _instance;   // Dialogs Singleton instance
    /**
     * Apply stores RET_OK through doClose; Cancel and Escape store RET_CANCEL, which is also the
     * starting value of returnStatus.
     */
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;
    private int returnStatus = RET_CANCEL;
    //</editor-fold>

    private int _pllidivEstimate = 0;
    /**
     * This multiplier and the divider field before it hold the best pair from the latest
     * RecalculateFreqencies. Both stay 0 until the first search, and Apply sends them as they are.
     */
    private int _pllmultEstimate = 0;
    private long _closestFrequency = 0;
    /**
     * PLL input frequency in hertz; each candidate frequency is this value times the multiplier
     * divided by the divider.
     */
    private long _inputFrequency = 0;
    /**
     * The field is static, so all dialogs share one listener, and constructing a new dialog
     * replaces the listener that earlier dialogs would call on Apply.
     */
    public static PLLACKApplyChangeListener _applyChangeListener = null;



    /**
     * Creates new form PLLACK_AutoCalculateDialog
     */
    public PLLACK_AutoCalculateDialog(java.awt.Window parent,  long initialTargetFrequency, long inputFrequency, PLLACKApplyChangeListener listener)
    {
        super(parent);
        // Builds the widgets first; the spinner and labels used below are null until this runs.
        initComponents();
        // Runs after initComponents has packed the dialog, so the centering uses the dialog's
        // final size.
        this.setLocationRelativeTo(parent);
        this.setIconImage(Utils.getMHCIcon());

        //<editor-fold defaultstate="collapsed" desc=" JNLP HELP ">
        String cancelName = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape close the dialog whichever child holds
        // focus, including the spinner's text field.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
        ActionMap actionMap = getRootPane().getActionMap();
        actionMap.put(cancelName, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose(RET_CANCEL);
            }
        });
        //</editor-fold>

        _inputFrequency = inputFrequency;
        _closestFrequency = initialTargetFrequency;
        _applyChangeListener = listener;
        
        // The input frequency is stored before this call because setValue fires the change
        // listener, which recalculates with it. If the value equals the spinner's current one, no
        // event fires, which is why the explicit call below is still needed. The long argument is
        // boxed as a Long, matching the model.
        spn_TargetFrequency.setValue(initialTargetFrequency);
        // Shows plain digits, for example 12000000, replacing the grouped placeholder text.
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));

        RecalculateFreqencies();

    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Code ">
    @SuppressWarnings({"serial","unchecked","rawtypes"})
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lbl_DesiredSystemFrequency = new JLabel();
        spn_TargetFrequency = new JSpinner();
        lbl_Hz = new JLabel();
        lbl_Hz3 = new JLabel();
        lbl_spllInputFreq = new JLabel();
        lbl_SPLLInputFrequency = new JLabel();
        lbl_BestAchievableFrequency = new JLabel();
        lbl_PercentError = new JLabel();
        lbl_bestOutputFreq = new JLabel();
        lbl_Hz4 = new JLabel();
        lbl_PercentSign = new JLabel();
        lbl_percentError = new JLabel();
        btn_apply = new JButton();
        btn_cancel = new JButton();
        jLabel1 = new JLabel();

        // Closing from the window frame disposes the dialog without doClose, so returnStatus keeps
        // RET_CANCEL and the listener is not called.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auto Calculate PLLACK");
        setMinimumSize(new java.awt.Dimension(420, 280));
        // Modal, so an opener's setVisible(true) call blocks until the dialog is closed.
        setModal(true);
        setPreferredSize(new java.awt.Dimension(420, 280));

        lbl_DesiredSystemFrequency.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_DesiredSystemFrequency.setText("Desired PLLACK Frequency");
        lbl_DesiredSystemFrequency.setToolTipText("");

        spn_TargetFrequency.setFont(new java.awt.Font("Calibri", 0, 16));
        // The range is 160 MHz to 500 MHz in 1 MHz steps, starting at 300 MHz. All values are
        // Long, which the (long) casts on getValue in this class depend on; an Integer value would
        // throw ClassCastException there.
        spn_TargetFrequency.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(300000000L), Long.valueOf(160000000L), Long.valueOf(500000000L), Long.valueOf(1000000L)));
        spn_TargetFrequency.setToolTipText("PLLACK frequency should range between 160 MHz and 500 MHz.");
        // Both this listener and the property listener below recalculate, so one edit can run the
        // full search more than once; each run gives the same result.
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

        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_Hz.setText("Hz");

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_Hz3.setText("Hz");

        lbl_spllInputFreq.setFont(new java.awt.Font("Calibri", 0, 16));
        // Placeholder only; the constructor and setInitialSettings overwrite it.
        lbl_spllInputFreq.setText("12,000,000");

        lbl_SPLLInputFrequency.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_SPLLInputFrequency.setText("PLL Input Frequency");

        lbl_BestAchievableFrequency.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_BestAchievableFrequency.setText("Best Achievable Frequency");

        lbl_PercentError.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_PercentError.setText("% Error");

        lbl_bestOutputFreq.setFont(new java.awt.Font("Calibri", 0, 16));
        // Replaced by the first recalculation.
        lbl_bestOutputFreq.setText("500,000,000");

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_Hz4.setText("Hz");

        lbl_PercentSign.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_PercentSign.setText("%");

        lbl_percentError.setFont(new java.awt.Font("Calibri", 0, 16));
        lbl_percentError.setText("0.0");

        btn_apply.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_apply.setText("Apply");
        btn_apply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_applyActionPerformed(evt);
            }
        });

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Calibri", 1, 12));
        jLabel1.setForeground(new java.awt.Color(0, 0, 255));
        jLabel1.setText("(160 MHz to 500 MHz)");

        // Each horizontal sequential group is one row with fixed pixel gaps, and the vertical
        // groups stack those rows in the same order.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl_DesiredSystemFrequency, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20)
                .addComponent(spn_TargetFrequency, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lbl_Hz))
            .addGroup(layout.createSequentialGroup()
                .addGap(69, 69, 69)
                .addComponent(lbl_SPLLInputFrequency, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                .addGap(84, 84, 84)
                .addComponent(lbl_spllInputFreq)
                .addGap(6, 6, 6)
                .addComponent(lbl_Hz3))
            .addGroup(layout.createSequentialGroup()
                .addGap(39, 39, 39)
                .addComponent(lbl_BestAchievableFrequency)
                .addGap(79, 79, 79)
                .addComponent(lbl_bestOutputFreq)
                .addGap(6, 6, 6)
                .addComponent(lbl_Hz4))
            .addGroup(layout.createSequentialGroup()
                .addGap(157, 157, 157)
                .addComponent(lbl_PercentError)
                .addGap(150, 150, 150)
                .addComponent(lbl_percentError)
                .addGap(6, 6, 6)
                .addComponent(lbl_PercentSign))
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btn_apply)
                .addGap(6, 6, 6)
                .addComponent(btn_cancel)
                .addGap(114, 114, 114))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(spn_TargetFrequency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(3, 3, 3)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(16, 16, 16)
                                .addComponent(jLabel1))
                            .addComponent(lbl_DesiredSystemFrequency)
                            .addComponent(lbl_Hz))))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbl_SPLLInputFrequency)
                    .addComponent(lbl_spllInputFreq)
                    .addComponent(lbl_Hz3))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbl_BestAchievableFrequency)
                    .addComponent(lbl_bestOutputFreq)
                    .addComponent(lbl_Hz4))
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbl_PercentError)
                    .addComponent(lbl_percentError)
                    .addComponent(lbl_PercentSign))
                .addPreferredGap(ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(btn_apply)
                    .addComponent(btn_cancel))
                .addContainerGap())
        );

        // Sizes the dialog from its preferred size, which is set to 420 by 280 above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void spn_TargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spn_TargetFrequencyStateChanged
        RecalculateFreqencies();
    }//GEN-LAST:event_spn_TargetFrequencyStateChanged

    private void spn_TargetFrequencyPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_spn_TargetFrequencyPropertyChange
        RecalculateFreqencies();
    }//GEN-LAST:event_spn_TargetFrequencyPropertyChange

    private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_applyActionPerformed
        // Without a listener, Apply just closes the dialog.
        if (_applyChangeListener != null) {
            // Sends the spinner's target, not the best achievable frequency, together with the
            // pair from the latest search. With a 12000000 input and a target of 301000000 it
            // sends 1, 25 and 301000000, although the PLL would give 300000000.
            _applyChangeListener.applyPLLACKDividerChange(_pllidivEstimate, _pllmultEstimate, (long) spn_TargetFrequency.getValue());
        }

        // The listener runs first, while the dialog is still showing.
        doClose(RET_OK);
    }//GEN-LAST:event_btn_applyActionPerformed

    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_cancelActionPerformed
        doClose(RET_CANCEL);

    }//GEN-LAST:event_btn_cancelActionPerformed
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc=" JNLP HELP ">

    public static PLLACK_AutoCalculateDialog instance() {
        return _instance;
    }

    //</editor-fold>

    private void RecalculateFreqencies()
    {
        // The search reads the spinner and _inputFrequency, writes _pllidivEstimate and
        // _pllmultEstimate, and updates the two result labels.
        int inputDivider = 0;
        int outputDivider = 0;
        int multiplier = 0;
        double tempFrequency = 0;
        // A value of 0 means nothing has been chosen yet, so the first candidate is always taken.
        // With a zero input frequency every candidate is 0 and the test stays true, so the search
        // ends at divider 256 and multiplier 63, showing 0 Hz and 100% error.
        double closestFrequency = 0;

        // Under this spinner's model getValue returns a Long, which the cast unboxes.
        long targetFrequencyLong = (long)spn_TargetFrequency.getValue();

        double targetFrequency = (double) targetFrequencyLong;

        DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");
        // Up to five decimals with no trailing zeros; for example, 0.332225… shows as 0.33223, and
        // 0 shows as 0.
        DecimalFormat singleDecimalFormat = new DecimalFormat("#.#####");


        // 256 dividers × 62 multipliers gives 15,872 candidates. Because the test below uses a
        // strict <, the first of equally close pairs wins, so ties go to the smaller divider and
        // then the smaller multiplier. Example: with a 12000000 input and a target of 301000000,
        // divider 1 with multiplier 25 gives 300000000. No nearer pair exists, because a ratio
        // near 25.08 with a multiplier of at most 63 needs a divider of 1 or 2, and those give
        // only 25, 25.5 or 26.
        for (int iDiv = 1; iDiv <= 256; iDiv++)
        {
            inputDivider = iDiv;

            for (int mult = 2; mult <= 63; mult++)
            {
                multiplier = mult;

                // Computed in double so the division keeps its fraction; for example, 12000000 ×
                // 25 ÷ 7 is 42857142.857….
                tempFrequency = (double) _inputFrequency * (double)multiplier / (double)inputDivider;

                // Check if this frequency is closer than the previous closest one
                if (closestFrequency == 0 || Math.abs(targetFrequency - tempFrequency) < Math.abs(targetFrequency - closestFrequency))
                {
                    // Yes, it is closer
                    closestFrequency = tempFrequency;

                    // Saved on every improvement, so after the loops these hold the winning pair.
                    _pllidivEstimate = inputDivider;
                    _pllmultEstimate = multiplier;

                }
            }
        }

        // Error relative to the target: |300000000 − 301000000| ÷ 301000000 × 100 ≈ 0.33223.
        double percentError = Math.abs(closestFrequency - targetFrequency) / targetFrequency * 100;
        // Truncated to whole hertz and shown without grouping, so 42857142.857 shows as 42857142.
        lbl_bestOutputFreq.setText(String.valueOf((long)closestFrequency));

        // Display decimal numbers in the % Error field.
        lbl_percentError.setText(singleDecimalFormat.format(percentError));

    }

    /**
     * Sets the spinner before _inputFrequency, so the change event recalculates with the old
     * input; the explicit call at the end repeats the search with the new one.
     */
    public void setInitialSettings(long initialTargetFrequency, long inputFrequency) {
        spn_TargetFrequency.setValue(initialTargetFrequency);
        _inputFrequency = inputFrequency;
        lbl_spllInputFreq.setText(String.valueOf(inputFrequency));

        RecalculateFreqencies();
    }

    /**
     * Records the status, hides the dialog so that a blocked modal caller resumes, and disposes
     * it. Apply, Cancel and Escape all close the dialog through here.
     */
    private void doClose(int retStatus) {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    //<editor-fold defaultstate="collapsed" desc=" Generated Variables ">
    // Variables declaration - do not modify
    private JButton btn_apply;
    private JButton btn_cancel;
    private JLabel jLabel1;
    private JLabel lbl_BestAchievableFrequency;
    private JLabel lbl_DesiredSystemFrequency;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz3;
    private JLabel lbl_Hz4;
    private JLabel lbl_PercentError;
    private JLabel lbl_PercentSign;
    private JLabel lbl_SPLLInputFrequency;
    private JLabel lbl_bestOutputFreq;
    private JLabel lbl_percentError;
    private JLabel lbl_spllInputFreq;
    private JSpinner spn_TargetFrequency;
    // End of variables declaration//GEN-END:variables
    //</editor-fold>
}
