package com.microchip.mh3.clock.plugin.clk_pic32mzda;

import com.microchip.mh3.configuration.Configuration;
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
 * Dialog that searches input divider, multiplier and output divider combinations for the system
 * clock closest to the spinner's target, and passes the chosen set to the listener on Apply.
 */
public class AutoCalculateDialog extends javax.swing.JDialog {

	/**
	 * Set only by main(), not by the constructor.
	 */
	static AutoCalculateDialog _instance;

	/**
	 * A return status code - returned if Cancel button has been pressed
	 */
	public static final int RET_CANCEL = 0;
	/**
	 * A return status code - returned if OK button has been pressed
	 */
	public static final int RET_OK = 1;
	/**
	 * Static, so each new dialog replaces the listener that Apply in any open dialog will call.
	 */
	public static ApplyChangeListener _applyChangeListener = null;

	private long _closestFrequency = 0;
	private long _inputFrequency = 0;
	/**
	 * These hold the last accepted combination and start at 0. A search that accepts nothing
	 * leaves them unchanged, so Apply can send zeros or an earlier result.
	 */
	private int _pllidivEstimate = 0;
	private int _pllodivEstimate = 0;
	private int _pllmultEstimate = 0;

	/**
	 * Creates new form AutoCalculateDialog
	 */
	public AutoCalculateDialog(java.awt.Window parent, long initialTargetFrequency, long inputFrequency, ApplyChangeListener listener) {
		super(parent);
		initComponents();
		this.setLocationRelativeTo(parent);
		setIconImage(Utils.getMHCIcon());

		// Escape key will trigger Cancel
		String cancelName = "cancel";
		// Escape is bound on the root pane for the focused-ancestor condition, so it cancels
		// whichever child has focus.
		InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
		ActionMap actionMap = this.getRootPane().getActionMap();
		actionMap.put(cancelName, new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doClose(RET_CANCEL);
			}
		});

		// _inputFrequency must be set before setValue, because the spinner's change listener
		// recalculates with it.
		_inputFrequency = inputFrequency;
		_closestFrequency = initialTargetFrequency;
		_applyChangeListener = listener;
		spn_TargetFrequency.setValue(initialTargetFrequency);
		lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
		// setValue fires no change when the value equals the current one, such as the 32,000 model
		// default, so the search is run here explicitly.
		RecalculateFreqencies();
	}

	/**
	 * @return the return status of this dialog - one of RET_OK or RET_CANCEL
	 */
	public int getReturnStatus() {
		return returnStatus;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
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

        // Closing by the frame button also goes through closeDialog, so it reports RET_CANCEL.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auto-Calculate SPLL Dividers");
        setIconImage(null);
        setName("autoCalculateDialog"); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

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
        // The model holds Long values from 32,000 to 1,000,000,000 in steps of 1,000.
        // RecalculateFreqencies casts getValue() to long, so these must stay Long.
        spn_TargetFrequency.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32000), Long.valueOf(32000), Long.valueOf(1000000000), Long.valueOf(1000)));
        spn_TargetFrequency.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spn_TargetFrequencyStateChanged(evt);
            }
        });
        // This fires for any bound property, not only the value, so the search can run when the
        // value has not changed.
        spn_TargetFrequency.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                spn_TargetFrequencyPropertyChange(evt);
            }
        });

        lbl_DesiredSystemFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_DesiredSystemFrequency.setText("Desired System Frequency");

        lbl_spllInputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_spllInputFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_spllInputFreq.setText("24,000,000");

        lbl_bestOutputFreq.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_bestOutputFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_bestOutputFreq.setText("24,000,000");

        lbl_SPLLInputFrequency.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_SPLLInputFrequency.setText("PLL Input Frequency");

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
                .addGap(28, 28, 28)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lbl_DesiredSystemFrequency)
                    .addComponent(lbl_SPLLInputFrequency)
                    .addComponent(lbl_BestAchievableFrequency)
                    .addComponent(lbl_PercentError))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 16, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btn_apply, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(btn_cancel)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lbl_bestOutputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbl_Hz2))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lbl_percentError, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)
                                .addComponent(lbl_PercentSign)))
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lbl_spllInputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbl_Hz1))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, 138, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lbl_Hz)))
                        .addGap(13, 13, 13))))
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btn_apply, btn_cancel});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(spn_TargetFrequency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbl_DesiredSystemFrequency)
                    .addComponent(lbl_Hz))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_SPLLInputFrequency)
                    .addComponent(lbl_Hz1)
                    .addComponent(lbl_spllInputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_BestAchievableFrequency)
                    .addComponent(lbl_Hz2)
                    .addComponent(lbl_bestOutputFreq, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lbl_PercentError)
                    .addComponent(lbl_PercentSign)
                    .addComponent(lbl_percentError, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 110, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btn_cancel)
                    .addComponent(btn_apply))
                .addContainerGap())
        );

        // Enter presses Apply.
        getRootPane().setDefaultButton(btn_apply);

        pack();
    }

	/**
	 * Sends whatever the last search accepted, then closes with RET_OK.
	 */
	private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {
		// Apply the newly calculated divider and multiplier settings
		if(_applyChangeListener != null) {
			_applyChangeListener.applyDividerChange(_pllidivEstimate,_pllmultEstimate,_pllodivEstimate);
		}
		doClose(RET_OK);
	}

	private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_CANCEL);
	}

	/**
	 * Closes the dialog
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		doClose(RET_CANCEL);
	}
    
	private void spn_TargetFrequencyStateChanged(javax.swing.event.ChangeEvent evt) {
		RecalculateFreqencies();
	}

	private void spn_TargetFrequencyPropertyChange(java.beans.PropertyChangeEvent evt) {
		RecalculateFreqencies();
	}

	/**
	 * Every close path ends here; the status is recorded before the dialog is disposed.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}
    
  	// Variables declaration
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
    // End of variables declaration
	private int returnStatus = RET_CANCEL;



	
	/**
	 * Builds and shows the dialog on the event dispatch thread. Closing this window by its frame
	 * button cancels it, like Cancel and Escape.
	 */
	public static void main(final Window parent, final long initialTargetFrequency, final long inputFrequency, ApplyChangeListener listener) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Until this Runnable runs, instance() returns null or an earlier dialog.
				_instance = new AutoCalculateDialog(parent, initialTargetFrequency, inputFrequency, listener);
				_instance.addWindowListener(new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent e) {
						_instance.doClose(RET_CANCEL);
					}
				});
				_instance.setVisible(true);
			}
		});
	}

	// Returns the dialog most recently created by main()
	public static AutoCalculateDialog instance() {
		return _instance;
	}


	/**
	 * Tries every listed divider, multiplier and output divider for the current device. A
	 * candidate is kept only if Fin, Fvco and the result are in range and it is strictly closer to
	 * the target. On ties the earlier one in loop order wins, and repeated combinations never
	 * replace it.
	 */
	private void RecalculateFreqencies() {
		// This is sort of like an Exhaustive search on a 3-d matrix of PLLIDIV, PLLMULT, and LPLLODIV.
		// Note:  This algorithm does not calculate EVERY possible permutation of values, just the ones within the
		//        pre-defined constraints listed below.
		// The output of this algorithm is the set of PLLIDIV, PLLMULT, and LPLLODIV that most closely results in the
		// System Clock Frequency that matches the "Target Frequency" entered by user.

		int inputDivider = 0;
		int outputDivider = 0;
		int multiplier = 0;
		double tempFrequency = 0;
		double closestFrequency = 0;
		// The cast requires the spinner value to be a Long.
		long targetFrequencyLong = (long) spn_TargetFrequency.getValue();
		double targetFrequency = targetFrequencyLong;
		DecimalFormat formatter = new DecimalFormat("###,###,###.##");
		DecimalFormat singleDecimalFormat = new DecimalFormat("#.#####");
		// Used when the processor name matches none of the checks below. Names are matched as
		// substrings in order, and the first match wins.
		double targetFrequencyUpperLimit = 80000000;


		// PIC32MX1xx, PIC32MX2xx, PIC32MX530, PIC32MX550, PIC32MX570
		if(Configuration.getCurrent().processor.contains("PIC32MX1") || Configuration.getCurrent().processor.contains("PIC32MX2") || Configuration.getCurrent().processor.contains("PIC32MX530") ||
				Configuration.getCurrent().processor.contains("PIC32MX550") || Configuration.getCurrent().processor.contains("PIC32MX570")) {
			// PIC32MX530/550/570 take this 50 MHz limit but are searched in the PIC32MX3 to
			// PIC32MX7 branch below.
			targetFrequencyUpperLimit = 50000000;
		}
		// PIC32MX330, PIC32MX350, PIC32MX370, PIC32MX420, PIC32MX450, PIC32MX470
		else if (Configuration.getCurrent().processor.contains("PIC32MX330") || Configuration.getCurrent().processor.contains("PIC32MX350") || Configuration.getCurrent().processor.contains("PIC32MX370") ||
				Configuration.getCurrent().processor.contains("PIC32MX420") || Configuration.getCurrent().processor.contains("PIC32MX450") || Configuration.getCurrent().processor.contains("PIC32MX470")) {
			targetFrequencyUpperLimit = 120000000;
		}
		// PIC32MZ
		else if (Configuration.getCurrent().processor.contains("PIC32MZ")) {
			targetFrequencyUpperLimit = 200000000;
		}

		// PIC32MX1xx and PIC32MX2xx
		if(Configuration.getCurrent().processor.contains("PIC32MX1") || Configuration.getCurrent().processor.contains("PIC32MX2")) {
			// For PIC32MX1 and PIC32MX2 devices
			// Nested loop to calculate Frequency based on various PLLIDIV, PLLMULT, and LPLLODIV cominations
			// starting with highest values of PLLIDIV (12) to lowest (0)
			for (int iDiv = 11; iDiv >= 0; iDiv--) {
				// Dividers tried are 12, then 10 four times, then 6 down to 0. A divider of 0
				// makes Fin infinite, so it fails the Fin range and is never chosen.
				if ((iDiv >= 7) && (iDiv <= 10)) {
					// Skip PLLIDIV values 7, 8, 9, 10.  Just use 10 instead
					inputDivider = 10;
				}
				else if(iDiv >= 11) {
					// For values above 10, use 12 regardless
					inputDivider = 12;
				}
				else {
					inputDivider = iDiv;
				}

				// Multipliers 15x to 21x, then 24x
				for (int mult = 15; mult <= 24; mult++) {
					// Jumping to 24 and letting the loop add 1 ends the loop, so the multipliers
					// are 15 to 21 and 24.
					if (mult >= 22) {
						mult = 24;
					}

					multiplier = mult;
					// Output "Postscaler" loop
					for (int oDiv = 0; oDiv <= 7; oDiv++) {
						// Output dividers 1, 2, 4, up to 128.
						outputDivider = 1 << oDiv;

						// Calculate candidate System Clock Frequency
						tempFrequency = ((_inputFrequency / (double) inputDivider) * (double) multiplier) / (double) outputDivider;


						// Need to check to see if this is within specs for both Fin and Fvco
						// Calculate Fin (SPLL Input Divided frequency
						double Fin = (double) _inputFrequency / (double) inputDivider;  // Input Divided Frequency
						// Calculate Fvco
						double Fvco = Fin * (double) multiplier;    // Input Divided Frequency * Multiplier


						// closestFrequency == 0 lets the first in-range candidate through whatever
						// its distance. Example with an 8 MHz input and divider 2: Fin is 4 MHz
						// and ×20 gives Fvco 80 MHz. Divided by 1 that is 80 MHz, above the 50 MHz
						// PIC32MX1 limit; divided by 2 it is 40 MHz, which is accepted.
						if(((closestFrequency == 0) || (Math.abs(targetFrequency - tempFrequency) <  Math.abs(targetFrequency - closestFrequency))) &&
								(Fin >= 3920000) && (Fin <= 5000000) &&		// Fin range is 3.92MHz to 5MHz for Internal SPLL
								(Fvco >= 60000000) && (Fvco <= 120000000) && 	// Fvco range is 60MHz to 120 MHz
								(tempFrequency <= targetFrequencyUpperLimit)) {	// Does not exceed maximum allowable System Clock Frequency
							// Strict less-than keeps the earlier candidate when two are equally
							// close.
							closestFrequency = tempFrequency;

							_pllidivEstimate = inputDivider;
							_pllodivEstimate = outputDivider;
							_pllmultEstimate = multiplier;

						}
					}

				}
			}
		}
		// PIC32MX3xx to PIC32MX7xx
		else if((Configuration.getCurrent().processor.contains("PIC32MX3")) ||
				(Configuration.getCurrent().processor.contains("PIC32MX4")) || (Configuration.getCurrent().processor.contains("PIC32MX5")) ||
				(Configuration.getCurrent().processor.contains("PIC32MX6")) || (Configuration.getCurrent().processor.contains("PIC32MX7"))) {
			// For PIC32MX3 to PIC32MX7 devices
			// Nested loop to calculate Frequency based on various PLLIDIV, PLLMULT, and LPLLODIV cominations
			// starting with highest values of PLLIDIV (12) to lowest (0)
			for (int iDiv = 11; iDiv >= 0; iDiv--) {
				// Same search and ranges as the PIC32MX1/2 branch; only targetFrequencyUpperLimit
				// differs.
				if ((iDiv >= 7) && (iDiv <= 10)) {
					// Skip PLLIDIV values 7, 8, 9, 10.  Just use 10 instead
					inputDivider = 10;
				}
				else if(iDiv >= 11) {
					// For values above 10, use 12 regardless
					inputDivider = 12;
				}
				else {
					inputDivider = iDiv;
				}

				// Multipliers 15x to 21x, then 24x
				for (int mult = 15; mult <= 24; mult++) {
					if (mult >= 22) {
						mult = 24;
					}

					multiplier = mult;
					// Output "Postscaler" loop
					for (int oDiv = 0; oDiv <= 7; oDiv++) {
						outputDivider = 1 << oDiv;

						// Calculate candidate System Clock Frequency
						tempFrequency = ((_inputFrequency / (double) inputDivider) * (double) multiplier) / (double) outputDivider;


						// Need to check to see if this is within specs for both Fin and Fvco
						// Calculate Fin (SPLL Input Divided frequency
						double Fin = (double) _inputFrequency / (double) inputDivider;  // Input Divided Frequency
						// Calculate Fvco
						double Fvco = Fin * (double) multiplier;    // Input Divided Frequency * Multiplier


						if(((closestFrequency == 0) || (Math.abs(targetFrequency - tempFrequency) <  Math.abs(targetFrequency - closestFrequency))) &&
								(Fin >= 3920000) && (Fin <= 5000000) &&			// Fin range is 3.92MHz to 5MHz
								(Fvco >= 60000000) && (Fvco <= 120000000) && 	// Fvco range is 60MHz to 120 MHz
								(tempFrequency <= targetFrequencyUpperLimit)) {	// Does not exceed maximum allowable System Clock Frequency
							closestFrequency = tempFrequency;

							_pllidivEstimate = inputDivider;
							_pllodivEstimate = outputDivider;
							_pllmultEstimate = multiplier;

						}
					}

				}
			}
		}
		// PIC32MZ
		else if(Configuration.getCurrent().processor.contains("PIC32MZ")) {
			// For PIC32MZ devices
			// Nested loop to calculate Frequency based on various PLLIDIV, PLLMULT, and LPLLODIV cominations
			// starting with lowest values of PLLIDIV (1) to highest (8).

			for (int iDiv = 1; iDiv <= 8; iDiv++) {
				// Dividers 1 to 8, multipliers 1 to 128.
				inputDivider = iDiv;

				for (int mult = 1; mult <= 128; mult++) {
					multiplier = mult;
					// Output "Postscaler" loop
					for (int oDiv = 0; oDiv <= 5; oDiv++) {
						// oDiv 0 and 1 both give 2, so the output dividers are 2, 2, 4, 8, 16 and
						// 32. The repeat never replaces an earlier pick.
						if((oDiv == 0) || (oDiv == 1)) {
							outputDivider = 2;
						}
						else {
							outputDivider = 1 << oDiv;
						}

						// Calculate candidate System Clock Frequency
						tempFrequency = ((_inputFrequency / (double) inputDivider) * (double) multiplier) / (double) outputDivider;


						// Need to check to see if this is within specs for both Fin and Fvco
						// Calculate Fin (SPLL Input Divided frequency
						double Fin = (double) _inputFrequency / (double) inputDivider;  // Input Divided Frequency
						// Calculate Fvco
						double Fvco = Fin * (double) multiplier;    // Input Divided Frequency * Multiplier


						// Example with a 24 MHz input and divider 3: Fin is 8 MHz, ×50 gives Fvco
						// 400 MHz, and /2 gives 200 MHz, exactly the PIC32MZ limit.
						if(((closestFrequency == 0) || (Math.abs(targetFrequency - tempFrequency) <  Math.abs(targetFrequency - closestFrequency))) &&
								(Fin >= 5000000) && (Fin <= 64000000) &&		// For PIC32MZ, Fin range is 5MHz to 64 MHz
								(Fvco >= 350000000) && (Fvco <= 700000000) && 	// For PIC32MZ, Fvco range is 350MHz to 700 MHz
								(tempFrequency >= 10000000) && 			// For PIC32MZ, System Clock minimum frequency is 10MHz
								(tempFrequency <= targetFrequencyUpperLimit)) {	// Does not exceed maximum allowable System Clock Frequency
							closestFrequency = tempFrequency;

							_pllidivEstimate = inputDivider;
							_pllodivEstimate = outputDivider;
							_pllmultEstimate = multiplier;

						}
					}
					
				}
				
			}
		}

		// If nothing was accepted, closestFrequency is 0 and this shows 100. The spinner minimum
		// of 32,000 keeps the target from being zero. Example: a 200,000,000 target and a
		// 199,000,000 result give 0.5.
		double percentError = Math.abs(closestFrequency - targetFrequency) / targetFrequency * 100.0;

		// Update labels on Form
		lbl_bestOutputFreq.setText(String.valueOf((long)closestFrequency));
		// Shows up to five decimal places.
		lbl_percentError.setText(singleDecimalFormat.format(percentError));
	}
	
	
	/**
	 * The setValue change may recalculate with the old input frequency. The explicit call
	 * afterwards uses the new one.
	 */
	public void setInitialSettings(long initialTargetFrequency, long inputFrequency) {
		spn_TargetFrequency.setValue(initialTargetFrequency);
		_inputFrequency = inputFrequency;
		lbl_spllInputFreq.setText(String.valueOf(inputFrequency));
		RecalculateFreqencies();
	}

}
