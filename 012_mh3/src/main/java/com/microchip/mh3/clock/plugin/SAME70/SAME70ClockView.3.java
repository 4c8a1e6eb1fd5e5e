package com.microchip.mh3.clock.plugin.SAME70;
import com.microchip.mh3.clockmanager.ClockView;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

 /**
  * Shows the I2S clock inputs and divided frequencies for the selected instance, and marks
  * out-of-range values in red.
  */
 public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {

	 private boolean _eventsEnabled = true;
	 ArrayList<String> _pmcModules = new ArrayList<String>();
	 private JLabel lbl_pcrdiv;
	 private JLabel lbl_pcrx;
	 private JCheckBox peripheralCLKEnable0;
	 private JCheckBox peripheralCLKEnable1;
	 private JLabel lbl_i2sxFreq;
	 private JLabel lbl_pmcxFreq;
	 private JLabel lbl_gclkxFreq;
	 private JCheckBox GCLKEnable0;
	 private JCheckBox GCLKEnable1;
	 private JLabel lbl_pcr_slckFreq;
	 private JRadioButton i2s_sel0;
	 private JLabel lbl_pcr_mainckFreq;
	 private JLabel lbl_pcr_upllckFreq;
	 private JLabel lbl_pcr_pllackFreq;
	 private JRadioButton i2s_sel1;
	 private JLabel lbl_pcr_mckFreq;
	 private JComboBox peripheralCLK_CSS0;
	 private JComboBox peripheralCLK_CSS1;
	 private JTextArea peripheralClkError;
	 private JTextArea gClkError;
	 private JLabel lbl_upllckdivFreq;
	 private JLabel lbl_upllckFreq;
	 private JLabel lbl_usb_upllckFreq;
	 private JCheckBox pllackEnable;
	 private JCheckBox upllckEnable;
	 private JLabel lbl_pllackMultFreq;
	 private JLabel lbl_pllackFreq;
	 private JSpinner pcrDiv0;
	 private JSpinner pcrDiv1;
	 private JLabel lbl_Hz12;
	 private JLabel lbl_Hz13;
	 private JLabel lbl_Hz23;
	 private JLabel lbl_Hz24;
	 private JLabel lbl_Hz25;
	 private JLabel lbl_Hz28;
	 private JLabel lbl_Hz41;
	 private JLabel lbl_Hz42;
	 private JLabel lbl_Hz37;
	 private JLabel lbl_Hz38;

	 private void fnsetUSBclock_Frequenies_Label_Settings(String szFrequency, String szHzText) {
		 lbl_upllckdivFreq.setText(szFrequency);
		 lbl_upllckFreq.setText(szFrequency);
		 lbl_usb_upllckFreq.setText(szFrequency);
		 lbl_Hz12.setText(szHzText);
		 lbl_Hz13.setText(szHzText);
		 lbl_Hz24.setText(szHzText);
	 }

	 private void fnSetCheckBoxStatus(JCheckBox jcheckbox, boolean bStatus)
	 {
		 jcheckbox.setSelected(bStatus);
	 }

	 /**
	  * Recomputes the I2S clock panel from the given source frequencies in Hz. Only one instance
	  * is shown at a time; if neither selector is chosen, every per-instance control stays hidden
	  * and nothing is published.
	  */
	 private void refreshPeripheralClock (long slckFreq, long mainCkFreq, long upllckFreq, long pllackFreq, long mckFreq)
	 {
		 // Stays 0 when the chosen source is disabled. The divided frequency is then 0, which the
		 // checks below flag in red the same way as an over-range value.
		 long pcrInput = 0;
		 long gclk0Freq = 0;
		 long gclk1Freq = 0;
		 // Both spinners are read and unboxed up front, even though only the divider of the
		 // selected instance is used.
		 int pcr0Div = (Integer)pcrDiv0.getValue();
		 int pcr1Div = (Integer)pcrDiv1.getValue();
		 int settings=1;

		 Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
		 Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

		 /* Initial condition */
		 lbl_pcr_slckFreq.setFont(fourteenCalibri);
		 lbl_pcr_mainckFreq.setFont(fourteenCalibri);
		 lbl_pcr_upllckFreq.setFont(fourteenCalibri);
		 lbl_pcr_pllackFreq.setFont(fourteenCalibri);
		 lbl_pcr_mckFreq.setFont(fourteenCalibri);

		 // Listeners check this flag, so the setVisible and setText calls below don't trigger
		 // another refresh while the panel is rebuilt. It is only set back to true at the end; an
		 // exception in between leaves events off.
		 _eventsEnabled = false;
		 pcrDiv0.setVisible(false);
		 pcrDiv1.setVisible(false);
		 GCLKEnable0.setVisible(false);
		 GCLKEnable1.setVisible(false);
		 peripheralCLKEnable0.setVisible(false);
		 peripheralCLKEnable1.setVisible(false);
		 peripheralCLK_CSS0.setVisible(false);
		 peripheralCLK_CSS1.setVisible(false);

		 // Resets the colours first; each branch below only turns a label red when its check
		 // fails.
		 lbl_i2sxFreq.setForeground(Color.black);
		 lbl_pmcxFreq.setForeground(Color.black);
		 lbl_gclkxFreq.setForeground(Color.black);

		 if ( i2s_sel0.isSelected() ) {
			 lbl_pcrx.setText("0");
			 pcrDiv0.setVisible(true);
			 GCLKEnable0.setVisible(true);
			 peripheralCLKEnable0.setVisible(true);
			 peripheralCLK_CSS0.setVisible(true);
			 // The source is matched on the combo item's text. Any item not listed here, including
			 // MCK, falls through to the MCK case.
			 if ( peripheralCLK_CSS0.getSelectedItem().equals("SLCK") ) {
				 lbl_pcr_slckFreq.setFont(fourteenCalibriBold);
				 pcrInput = slckFreq;
			 }
			 else if ( peripheralCLK_CSS0.getSelectedItem().equals("MAINCK") ) {
				 lbl_pcr_mainckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mainCkFreq;
			 }
			 else if ( peripheralCLK_CSS0.getSelectedItem().equals("UPLLCKDIV") ) {
				 lbl_pcr_upllckFreq.setFont(fourteenCalibriBold);
				 // A disabled UPLL still counts as the chosen source. The chain labels show "?" in
				 // red and the input is treated as 0.
				 if ( ! upllckEnable.isSelected() ) {
					 lbl_upllckdivFreq.setForeground(Color.red);
					 lbl_upllckFreq.setForeground(Color.red);
					 lbl_pcr_upllckFreq.setForeground(Color.red);
					 lbl_upllckdivFreq.setText("?");
					 lbl_upllckFreq.setText("?");
					 lbl_pcr_upllckFreq.setText("?");
					 lbl_Hz12.setText("Hz");
					 lbl_Hz13.setText("Hz");
					 lbl_Hz23.setText("Hz");
					 pcrInput = 0;
				 }
				 else {
					 pcrInput = upllckFreq;
				 }
			 }
			 else if ( peripheralCLK_CSS0.getSelectedItem().equals("PLLACK") ) {
				 lbl_pcr_pllackFreq.setFont(fourteenCalibriBold);
				 if ( ! pllackEnable.isSelected() ) {
					 lbl_pllackMultFreq.setForeground(Color.red);
					 lbl_pllackFreq.setForeground(Color.red);
					 lbl_pcr_pllackFreq.setForeground(Color.red);
					 lbl_pllackMultFreq.setText("?");
					 lbl_pllackFreq.setText("?");
					 lbl_pcr_pllackFreq.setText("?");
					 lbl_Hz41.setText("Hz");
					 lbl_Hz25.setText("Hz");
					 lbl_Hz28.setText("Hz");
					 pcrInput = 0;
				 }
				 else {
					 pcrInput = pllackFreq;
				 }
			 }
			 else {
				 lbl_pcr_mckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mckFreq;
			 }

			 lbl_pcrdiv.setText(Integer.toString(pcr0Div));
			 // Integer division truncates toward zero, so a 12 MHz source with divider 5 gives
			 // 2400000. A divider of 0 throws ArithmeticException, so the spinner must never allow
			 // 0.
			 gclk0Freq = (pcrInput/pcr0Div);
			 lbl_gclkxFreq.setText(ValueFormat.format(gclk0Freq, settings));
			 // The frequency is published even when GCLK is disabled, so the symbol always matches
			 // the divider setting.
			 updateSymbolFreq("I2S0_CLOCK_FREQUENCY", gclk0Freq);

			 if ( GCLKEnable0.isSelected() ) {
				 lbl_gclkxFreq.setVisible(true);
				 lbl_Hz38.setVisible(true);
				 // A frequency of 0 also counts as an error, because it means the source is
				 // disabled or below the divider.
				 if ( (gclk0Freq > 96000000) || (gclk0Freq == 0L) ) {
					 lbl_gclkxFreq.setForeground(Color.red);
					 gClkError.setText("Maximum frequency for I2S is 96 MHz");
				 }
				 else {
					 lbl_gclkxFreq.setForeground(Color.black);
					 gClkError.setText("");
				 }
			 }
			 else {
				 gClkError.setText("");
				 lbl_gclkxFreq.setVisible(false);
				 lbl_Hz38.setVisible(false);
			 }

			 // The peripheral clock path feeds MCK directly, without the PCR divider.
			 lbl_i2sxFreq.setText(ValueFormat.format(mckFreq, settings));
			 lbl_pmcxFreq.setText(ValueFormat.format(mckFreq, settings));
			 // The PMC row is shown only if at least one PMC module was registered. It uses a 150
			 // MHz limit instead of the 96 MHz I2S limit.
			 if ( ! _pmcModules.isEmpty() ) {
				 lbl_pmcxFreq.setVisible(true);
				 lbl_Hz42.setVisible(true);
				 if ( (mckFreq >  150000000) || (mckFreq == 0L) ) {
					 lbl_pmcxFreq.setForeground(Color.red);
				 }
				 else {
					 lbl_pmcxFreq.setForeground(Color.black);
				 }
			 }
			 else {
				 lbl_pmcxFreq.setVisible(false);
				 lbl_Hz42.setVisible(false);
			 }

			 if (peripheralCLKEnable0.isSelected() ) {
				 lbl_i2sxFreq.setVisible(true);
				 lbl_Hz37.setVisible(true);
				 // The same 96 MHz limit is applied to MCK here, because the peripheral clock path
				 // has no divider to lower it.
				 if ( (mckFreq > 96000000) || (mckFreq == 0L) ) {
					 lbl_i2sxFreq.setForeground(Color.red);
					 peripheralClkError.setText("PCK frequency is higher than 96 MHz, select GCLK as clock source for I2S");
				 }
				 else {
					 lbl_i2sxFreq.setForeground(Color.black);
					 peripheralClkError.setText("");
				 }
			 }
			 else {
				 peripheralClkError.setText("");
				 lbl_i2sxFreq.setVisible(false);
				 lbl_Hz37.setVisible(false);
			 }
		 }
		 else if ( i2s_sel1.isSelected() ) {
			 lbl_pcrx.setText("1");
			 pcrDiv1.setVisible(true);
			 GCLKEnable1.setVisible(true);
			 peripheralCLKEnable1.setVisible(true);
			 peripheralCLK_CSS1.setVisible(true);
			 if ( peripheralCLK_CSS1.getSelectedItem().equals("SLCK") ) {
				 lbl_pcr_slckFreq.setFont(fourteenCalibriBold);
				 pcrInput = slckFreq;
			 }
			 else if ( peripheralCLK_CSS1.getSelectedItem().equals("MAINCK") ) {
				 lbl_pcr_mainckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mainCkFreq;
			 }
			 else if ( peripheralCLK_CSS1.getSelectedItem().equals("UPLLCKDIV") ) {
				 lbl_pcr_upllckFreq.setFont(fourteenCalibriBold);
				 if ( ! upllckEnable.isSelected() ) {
					 lbl_upllckdivFreq.setForeground(Color.red);
					 lbl_upllckFreq.setForeground(Color.red);
					 lbl_pcr_upllckFreq.setForeground(Color.red);
					 lbl_upllckdivFreq.setText("?");
					 lbl_upllckFreq.setText("?");
					 lbl_pcr_upllckFreq.setText("?");
					 lbl_Hz12.setText("Hz");
					 lbl_Hz13.setText("Hz");
					 lbl_Hz23.setText("Hz");
					 pcrInput = 0L;
				 }
				 else {
					 pcrInput = upllckFreq;
				 }
			 }
			 else if ( peripheralCLK_CSS1.getSelectedItem().equals("PLLACK") ) {
				 lbl_pcr_pllackFreq.setFont(fourteenCalibriBold);
				 if ( ! pllackEnable.isSelected() ) {
					 lbl_pllackMultFreq.setForeground(Color.red);
					 lbl_pllackFreq.setForeground(Color.red);
					 lbl_pcr_pllackFreq.setForeground(Color.red);
					 lbl_pllackMultFreq.setText("?");
					 lbl_pllackFreq.setText("?");
					 lbl_pcr_pllackFreq.setText("?");
					 lbl_Hz41.setText("Hz");
					 lbl_Hz25.setText("Hz");
					 lbl_Hz28.setText("Hz");
					 pcrInput = 0L;
				 }
				 else {
					 pcrInput = pllackFreq;
				 }
			 }
			 else {
				 lbl_pcr_mckFreq.setFont(fourteenCalibriBold);
				 pcrInput = mckFreq;
			 }

			 lbl_pcrdiv.setText(Integer.toString(pcr1Div));
			 gclk1Freq = (pcrInput/pcr1Div);
			 lbl_gclkxFreq.setText(ValueFormat.format(gclk1Freq, settings));
			 updateSymbolFreq("I2S1_CLOCK_FREQUENCY", gclk1Freq);

			 if ( GCLKEnable1.isSelected() ) {
				 lbl_gclkxFreq.setVisible(true);
				 lbl_Hz38.setVisible(true);
				 if ( (gclk1Freq > 96000000) || (gclk1Freq == 0L) ) {
					 lbl_gclkxFreq.setForeground(Color.red);
					 gClkError.setText("Maximum frequency for I2S is 96 MHz");
				 }
				 else {
					 lbl_gclkxFreq.setForeground(Color.black);
					 gClkError.setText("");
				 }
			 }
			 else {
				 gClkError.setText("");
				 lbl_gclkxFreq.setVisible(false);
				 lbl_Hz38.setVisible(false);
			 }

			 if (peripheralCLKEnable1.isSelected() ) {
				 lbl_i2sxFreq.setVisible(true);
				 lbl_Hz37.setVisible(true);
				 if ( (mckFreq > 96000000) || (mckFreq == 0L) ) {
					 lbl_i2sxFreq.setForeground(Color.red);
					 peripheralClkError.setText("PCK frequency is higher than 96MHz, select GCLK as clock source for I2S");
				 }
				 else {
					 lbl_i2sxFreq.setForeground(Color.black);
					 peripheralClkError.setText("");
				 }
			 }
			 else {
				 peripheralClkError.setText("");
				 lbl_i2sxFreq.setVisible(false);
				 lbl_Hz37.setVisible(false);
			 }
			 // Here the label text is written after the visibility checks, while instance 0 writes
			 // it before them. Both end with the same text.
			 lbl_i2sxFreq.setText(ValueFormat.format(mckFreq, settings));
		 }

		 _eventsEnabled = true;
	 }
}
