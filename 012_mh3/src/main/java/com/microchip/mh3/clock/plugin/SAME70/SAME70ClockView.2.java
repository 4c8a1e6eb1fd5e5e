package com.microchip.mh3.clock.plugin.SAME70;
import com.microchip.mh3.clockmanager.ClockView;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {

    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private JLabel convertStartupTime;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz21;
    private JLabel lbl_Hz22;
    private JLabel lbl_Hz23;
    private JLabel lbl_Hz24;
    private JLabel lbl_Hz25;
    private JLabel lbl_Hz26;
    private JLabel lbl_Hz27;
    private JLabel lbl_Hz28;
    private JLabel lbl_Hz29;
    private JLabel lbl_Hz33;
    private JLabel lbl_Hz35;
    private JLabel lbl_Hz41;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_MainCrystalOSCFreq;
    private JLabel lbl_MainRCOSCFreq;
    private JLabel lbl_hclkFreq;
    private JLabel lbl_mainckFreq;
    private JLabel lbl_mckFreq;
    private JLabel lbl_mck_mainckFreq;
    private JLabel lbl_mck_pllackFreq;
    private JLabel lbl_mck_upllckFreq;
    private JLabel lbl_mckr_slckFreq;
    private JLabel lbl_mdiv;
    private JLabel lbl_pck_mainckFreq;
    private JLabel lbl_pck_mckFreq;
    private JLabel lbl_pck_pllackFreq;
    private JLabel lbl_pck_slckFreq;
    private JLabel lbl_pck_upllckFreq;
    private JLabel lbl_pcr_mainckFreq;
    private JLabel lbl_pcr_mckFreq;
    private JLabel lbl_pcr_pllackFreq;
    private JLabel lbl_pcr_slckFreq;
    private JLabel lbl_pcr_upllckFreq;
    private JLabel lbl_pllackFreq;
    private JLabel lbl_pllackMultFreq;
    private JLabel lbl_plldiv;
    private JLabel lbl_pllmult;
    private JLabel lbl_prescalerdiv;
    private JLabel lbl_slckFreq;
    private JLabel lbl_slowCrystalOscFreq;
    private JLabel lbl_slowRCOscFreq;
    private JLabel lbl_sysTickFreq;
    private JLabel lbl_upllckFreq;
    private JLabel lbl_upllckdivFreq;
    private JLabel lbl_uplldiv;
    private JLabel lbl_upllmult;
    private JLabel lbl_usbFSFreq;
    private JLabel lbl_usbHSFreq;
    private JLabel lbl_usb_pllackFreq;
    private JLabel lbl_usb_upllckFreq;
    private JLabel lbl_usbdiv;
    private JComboBox mainCLK_CSS;
    private JComboBox mainPrescalarDivider;
    private JComboBox mainRCinput;
    private JCheckBox mainckBypass;
    private JSpinner mainckInputFreq;
    private JComboBox mdiv;
    private JCheckBox mosCrystalEnable;
    private JCheckBox moscRCEnable;
    private JComboBox moscsel;
    private JButton pllackAutoCal;
    private JCheckBox pllackEnable;
    private JTextArea pllackInputError;
    private JSpinner plldiv;
    private JSpinner pllmult;
    private JSpinner slckInputFreq;
    private JSpinner startupTime;
    private JCheckBox upllckEnable;
    private JComboBox uplldiv;
    private JCheckBox usbEnable;
    private JTextArea usbErrorNote;
    private JTextArea usbFSErrorNote;
    private JComboBox usbs;
    private JComboBox xtalsel;

    public void refreshTextLabels() {
        // The guard refuses a new pass unless all three flags are set. The next line clears
        // _canRebuild before any control is touched, so calls to this method caused by the
        // checkbox or enable changes below return at once instead of recursing. Nothing in this
        // method sets the flag back.
        if (_canRebuild && _refreshGUI && _eventsEnabled) {
            // This flag must be cleared before fnSetCheckBoxStatus runs further down, because that
            // call can fire listeners that call this method again.
            _canRebuild = false;

            /*Get control values*/
            //main
            int mainprescalerDiv = Integer.parseInt((mainPrescalarDivider.getSelectedItem().toString()).replace("DIV_", ""));//get the prescalar from prescalar primary
            // Same "DIV_<n>" rule as the prescaler. The parsed value later divides the prescaler
            // output to give the master clock.
            int mDiv = Integer.parseInt((mdiv.getSelectedItem().toString()).replace("DIV_", ""));//get the mck divider from master clock divider on mckr
            int usbDiv = 0;//get the usb divider from usb divider from usb fs clock
            // Same "DIV_<n>" rule. The UPLL divider is shown even when the UPLL is disabled.
            int upllDiv = Integer.parseInt((uplldiv.getSelectedItem().toString()).replace("DIV_", ""));
            long pllack = 0;
            long upllck = 0;
            long usbFSfreq = 0;
            long mainCk = 0;
            long mainCrystal = 0;
            // The spinner value is cast straight to Integer, so the spinner model must hold
            // Integer values.
            int pllmultiplier = (int) pllmult.getValue();
            int plldivider = (int) plldiv.getValue();
            long slckFreq = 0;
            long mckFreq = 0;

            double startUpMsec = 0;

            Font fourteenCalibriBold = new java.awt.Font("Calibri", Font.BOLD, 14);
            Font fourteenCalibri = new java.awt.Font("Calibri", Font.PLAIN, 14);
            /*Start to reset settings*/
            lbl_MainRCOSCFreq.setFont(fourteenCalibri);
            lbl_MainCrystalOSCFreq.setFont(fourteenCalibri);
            lbl_usb_upllckFreq.setFont(fourteenCalibri);
            lbl_usb_pllackFreq.setFont(fourteenCalibri);
            lbl_mckr_slckFreq.setFont(fourteenCalibri);
            lbl_mck_mainckFreq.setFont(fourteenCalibri);
            lbl_mck_upllckFreq.setFont(fourteenCalibri);
            lbl_mck_pllackFreq.setFont(fourteenCalibri);
            lbl_slowRCOscFreq.setFont(fourteenCalibri);
            lbl_slowCrystalOscFreq.setFont(fourteenCalibri);
            lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
            // The USB note is cleared here so that only the UPLL check later in this pass can
            // refill it.
            usbErrorNote.setText("");

            /*End of setting*/
            /*Check SLCK*/
            if ((((xtalsel.getSelectedItem().toString()).contains("RC")))) {
                slckFreq = 32000;
                lbl_slowRCOscFreq.setFont(fourteenCalibriBold);
            } else {
                slckFreq = Long.parseLong(slckInputFreq.getValue().toString());
                lbl_slowCrystalOscFreq.setFont(fourteenCalibriBold);
            }
            //set static value to slckFreq
            lbl_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            lbl_mckr_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            lbl_pck_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            lbl_pcr_slckFreq.setText(ValueFormat.format(slckFreq, 1));
            //set startup value and its equivelent time in milliseconds
            double value = ((((double) startupTime.getValue()) * 8) / slckFreq) * 1000;
            NumberFormat formatter = new DecimalFormat("#0.00");
            convertStartupTime.setText(formatter.format(value) + " ms");

            /*Check MOSCSEL & main crystal oscilator & main RC*/
            if ((moscsel.getSelectedItem().toString()).contains("RC")) {//check main selection if ==RC
                long mainRC;
                if (moscRCEnable.isSelected()) {
                    // The combo holds MHz, and appending six zeros makes Hz. For example, "12"
                    // becomes 12000000.
                    mainRC = Long.parseLong(mainRCinput.getSelectedItem().toString() + "000000");
                    lbl_MainRCOSCFreq.setForeground(Color.black);
                    lbl_MainRCOSCFreq.setText(ValueFormat.format(mainRC, 1));
                    lbl_Hz8.setText("Hz");
                } else {
                    mainRC = 0;
                    lbl_MainRCOSCFreq.setForeground(Color.red);
                    lbl_MainRCOSCFreq.setText("?");
                    lbl_Hz8.setText("Hz");
                }
                // With RC selected, the crystal label still shows the spinner value whenever the
                // crystal or bypass is on. mainCrystal stays 0 because only the RC feeds MAINCK
                // here.
                if ((!mosCrystalEnable.isSelected()) && (!mainckBypass.isSelected())) {
                    mainCrystal = 0;
                    lbl_MainCrystalOSCFreq.setText("");
                    lbl_Hz7.setText("");
                } else {
                    lbl_MainCrystalOSCFreq.setForeground(Color.black);
                    // The crystal label is written in grouped form from ValueFormat. The UPLL
                    // switch below compares against this exact text.
                    lbl_MainCrystalOSCFreq.setText(ValueFormat.format((Long.parseLong(mainckInputFreq.getValue().toString() + "000000")), 1));
                    lbl_Hz7.setText("Hz");
                }
                mainCk = mainRC;
                lbl_MainRCOSCFreq.setFont(fourteenCalibriBold);
            } else {//if ==XTAL
                // With the crystal selected but neither crystal nor bypass on, MAINCK is 0 and the
                // crystal label shows "?". The UPLL section later treats "?" as an invalid input.
                if ((!mosCrystalEnable.isSelected()) && (!mainckBypass.isSelected())) {
                    mainCrystal = 0;
                    lbl_MainCrystalOSCFreq.setForeground(Color.red);
                    lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.CENTER);
                    lbl_MainCrystalOSCFreq.setText("?");
                } else {
                    // The spinner holds MHz, and appending six zeros gives Hz. For example, 16
                    // becomes 16000000.
                    mainCrystal = Long.parseLong(mainckInputFreq.getValue().toString() + "000000");
                    lbl_MainCrystalOSCFreq.setForeground(Color.black);
                    lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
                    lbl_MainCrystalOSCFreq.setText(ValueFormat.format(mainCrystal, 1));
                }
                if (moscRCEnable.isSelected()) {
                    lbl_MainRCOSCFreq.setForeground(Color.black);
                    lbl_MainRCOSCFreq.setText(ValueFormat.format(Long.parseLong(mainRCinput.getSelectedItem().toString() + "000000"), 1));
                    lbl_Hz8.setText("Hz");
                } else {
                    long mainRC = 0;
                    // An empty RC label means the RC is off while it is not the MAINCK source.
                    lbl_MainRCOSCFreq.setText("");
                    lbl_Hz8.setText("");
                }
                mainCk = mainCrystal;
                lbl_MainCrystalOSCFreq.setFont(fourteenCalibriBold);
            }

            /*Enable or disable controllers according to selection*/
            if ((moscsel.getSelectedItem().toString()).contains("RC")) {
                moscRCEnable.setEnabled(false);
                if (!moscRCEnable.isSelected()) {
                    fnSetCheckBoxStatus(moscRCEnable, true);
                }
                mosCrystalEnable.setEnabled(true);
                mainckBypass.setEnabled(true);
            } else {
                moscRCEnable.setEnabled(true);
                // When the crystal is the source and bypass is off, the crystal enable is locked
                // on. When bypass is on, bypass itself is locked and the crystal enable is freed,
                // so one of the two always stays set.
                if (!mainckBypass.isSelected()) {
                    mosCrystalEnable.setEnabled(false);
                    mainckBypass.setEnabled(true);
                    if (!mosCrystalEnable.isSelected()) {
                        fnSetCheckBoxStatus(mosCrystalEnable, true);
                    }
                } else {
                    mainckBypass.setEnabled(false);
                    mosCrystalEnable.setEnabled(true);
                }
            }

            /*Check main CK frequency*/
            if ((mainCk >= 4000000) && (mainCk <= 32000000)) {
                lbl_mainckFreq.setForeground(Color.black);
                lbl_pck_mainckFreq.setForeground(Color.black);
                lbl_pcr_mainckFreq.setForeground(Color.black);
                lbl_mck_mainckFreq.setForeground(Color.black);
            } else {
                lbl_mainckFreq.setForeground(Color.red);
                lbl_pck_mainckFreq.setForeground(Color.red);
                lbl_pcr_mainckFreq.setForeground(Color.red);
                lbl_mck_mainckFreq.setForeground(Color.red);
            }
            if (mainCk == 0) {
                lbl_mainckFreq.setText("?");
                lbl_pck_mainckFreq.setText("?");
                lbl_pcr_mainckFreq.setText("?");
                lbl_mck_mainckFreq.setText("?");
            } else {
                lbl_mainckFreq.setText(ValueFormat.format(mainCk, 1));
                lbl_pck_mainckFreq.setText(ValueFormat.format(mainCk, 1));
                lbl_pcr_mainckFreq.setText(ValueFormat.format(mainCk, 1));
                lbl_mck_mainckFreq.setText(ValueFormat.format(mainCk, 1));
            }
            /*check PLLACK*/
            long pllackDivFreq = 0;
            pllackInputError.setText("");
            lbl_pllackMultFreq.setForeground(Color.black);
            lbl_pllackFreq.setForeground(Color.black);
            lbl_usb_pllackFreq.setForeground(Color.black);
            lbl_pck_pllackFreq.setForeground(Color.black);
            lbl_pcr_pllackFreq.setForeground(Color.black);
            lbl_mck_pllackFreq.setForeground(Color.black);
            if (pllackEnable.isSelected()) {

                // The PLLA input range check, 3 to 20 MHz, only sets a note. The calculation below
                // still runs.
                if ((mainCk >= 3000000) && (mainCk <= 20000000)) {
                    pllackInputError.setText("");
                } else {
                    pllackInputError.setText("PLLA Clock input frequency should be between 3 and 20 MHz");
                }
                pllmult.setEnabled(true);
                plldiv.setEnabled(true);
                pllackAutoCal.setEnabled(true);
                lbl_pllmult.setText(pllmult.getValue().toString());
                lbl_plldiv.setText(plldiv.getValue().toString());
                // The input is divided first with integer division, then multiplied. For example,
                // 12 MHz / 1 * 25 gives 300 MHz, in the 160 to 500 MHz band. A divider larger than
                // MAINCK makes pllackDivFreq 0, and all PLLA labels then show "?".
                pllackDivFreq = mainCk / plldivider;
                pllack = pllackDivFreq * pllmultiplier;
                if ((pllack >= 160000000) && (pllack <= 500000000)) {
                    lbl_pllackFreq.setForeground(Color.black);
                    lbl_pllackMultFreq.setForeground(Color.black);
                    lbl_usb_pllackFreq.setForeground(Color.black);
                    lbl_pck_pllackFreq.setForeground(Color.black);
                    lbl_pcr_pllackFreq.setForeground(Color.black);
                    lbl_mck_pllackFreq.setForeground(Color.black);
                } else {
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_usb_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pcr_pllackFreq.setForeground(Color.red);
                    lbl_mck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setForeground(Color.red);
                }
                if (pllackDivFreq == 0) {
                    lbl_pllackFreq.setText("?");
                    lbl_usb_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_pcr_pllackFreq.setText("?");
                    lbl_mck_pllackFreq.setText("?");
                    lbl_pllackMultFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz26.setText("Hz");
                    lbl_Hz27.setText("Hz");
                    lbl_Hz28.setText("Hz");
                    lbl_Hz29.setText("Hz");
                } else {
                    lbl_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_pllackMultFreq.setText(ValueFormat.format(pllackDivFreq, 1));
                    lbl_usb_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_pck_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_pcr_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_mck_pllackFreq.setText(ValueFormat.format(pllack, 1));
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz26.setText("Hz");
                    lbl_Hz27.setText("Hz");
                    lbl_Hz28.setText("Hz");
                    lbl_Hz29.setText("Hz");
                }
            } else {
                pllmult.setEnabled(false);
                plldiv.setEnabled(false);
                pllackAutoCal.setEnabled(false);
                lbl_pllackMultFreq.setForeground(Color.red);
                lbl_pllackFreq.setForeground(Color.red);
                lbl_usb_pllackFreq.setForeground(Color.red);
                lbl_pck_pllackFreq.setForeground(Color.red);
                lbl_pcr_pllackFreq.setForeground(Color.red);
                lbl_mck_pllackFreq.setForeground(Color.red);
                lbl_pllackMultFreq.setText("");
                lbl_pllackFreq.setText("");
                lbl_usb_pllackFreq.setText("");
                lbl_pck_pllackFreq.setText("");
                lbl_pcr_pllackFreq.setText("");
                lbl_mck_pllackFreq.setText("");
                lbl_Hz41.setText("");
                lbl_Hz25.setText("");
                lbl_Hz26.setText("");
                lbl_Hz27.setText("");
                lbl_Hz28.setText("");
                lbl_Hz29.setText("");
            }

            /*check UPLLCK*/
            long upllmultVal = 0;
            long upllInputFreq = 0;

            lbl_usbFSFreq.setForeground(Color.black);
            lbl_usbHSFreq.setForeground(Color.black);
            lbl_upllckFreq.setForeground(Color.black);
            lbl_usb_upllckFreq.setForeground(Color.black);
            lbl_pck_upllckFreq.setForeground(Color.black);
            lbl_pcr_upllckFreq.setForeground(Color.black);
            lbl_mck_upllckFreq.setForeground(Color.black);
            usbFSErrorNote.setText("");
            lbl_uplldiv.setText(Integer.toString(upllDiv));
            if (upllckEnable.isSelected()) {
                uplldiv.setEnabled(true);
                lbl_usbHSFreq.setVisible(true);
                lbl_Hz33.setVisible(true);
                // The UPLL multiplier is chosen from the crystal label text written earlier in
                // this pass, so that label must be filled first. 12 MHz * 40 and 16 MHz * 30 both
                // give 480 MHz.
                switch (lbl_MainCrystalOSCFreq.getText()) {
                    case "12,000,000": {
                        usbErrorNote.setText("");
                        lbl_upllmult.setText("40");
                        lbl_upllckdivFreq.setText("480,000,000");
                        break;
                    }
                    case "16,000,000": {
                        usbErrorNote.setText("");
                        lbl_upllmult.setText("30");
                        lbl_upllckdivFreq.setText("480,000,000");
                        break;
                    }
                    // For any other crystal text, lbl_upllmult keeps whatever it already holds,
                    // and the next line parses that text.
                    default: {
                        usbErrorNote.setText("Main Crystal oscilator must be enabled and the frequency must be 12 MHz or 16 MHz");
                        break;
                    }
                }
                int mul = Integer.parseInt(lbl_upllmult.getText());
                // A "?" label means the crystal was selected as source but is off. An empty label
                // means the crystal is unused. Each case clears the UPLL chain in its own style.
                if (lbl_MainCrystalOSCFreq.getText().equals("?")) {
                    upllInputFreq = 0;
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_usb_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_pcr_upllckFreq.setForeground(Color.red);
                    lbl_mck_upllckFreq.setForeground(Color.red);
                    lbl_usbHSFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_usb_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_pcr_upllckFreq.setText("?");
                    lbl_mck_upllckFreq.setText("?");
                    lbl_usbHSFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz24.setText("Hz");
                    lbl_Hz23.setText("Hz");
                    lbl_Hz22.setText("Hz");
                    lbl_Hz21.setText("Hz");
                    lbl_Hz33.setText("Hz");
                } else if (lbl_MainCrystalOSCFreq.getText().equals("")) {
                    upllInputFreq = 0;
                    lbl_upllckdivFreq.setText("");
                    lbl_upllckFreq.setText("");
                    lbl_usb_upllckFreq.setText("");
                    lbl_pck_upllckFreq.setText("");
                    lbl_pcr_upllckFreq.setText("");
                    lbl_mck_upllckFreq.setText("");
                    lbl_usbHSFreq.setText("");
                    lbl_Hz12.setText("");
                    lbl_Hz13.setText("");
                    lbl_Hz24.setText("");
                    lbl_Hz23.setText("");
                    lbl_Hz22.setText("");
                    lbl_Hz21.setText("");
                    lbl_Hz33.setText("");
                } else {
                    // The input is reparsed from the spinner in MHz rather than taken from the
                    // formatted label text.
                    upllInputFreq = Long.parseLong(mainckInputFreq.getValue().toString() + "000000");
                    upllmultVal = (upllInputFreq * mul);
                    // Any product other than exactly 480000000 Hz is shown in red, but UPLLCK is
                    // still derived from it.
                    if (upllmultVal != 480000000) {
                        lbl_upllckdivFreq.setForeground(Color.red);
                        lbl_usbHSFreq.setForeground(Color.red);
                    } else {
                        lbl_upllckdivFreq.setForeground(Color.black);
                        lbl_usbHSFreq.setForeground(Color.black);
                    }
                    // The divider comes from "DIV_<n>". For example, 480 MHz / 2 gives 240 MHz. A
                    // zero result marks the whole UPLL chain "?".
                    upllck = (upllmultVal / upllDiv);
                    if (upllck == 0) {
                        lbl_upllckdivFreq.setForeground(Color.red);
                        lbl_usbHSFreq.setForeground(Color.red);
                        lbl_upllckFreq.setForeground(Color.red);
                        lbl_usb_upllckFreq.setForeground(Color.red);
                        lbl_pck_upllckFreq.setForeground(Color.red);
                        lbl_pcr_upllckFreq.setForeground(Color.red);
                        lbl_mck_upllckFreq.setForeground(Color.red);
                        lbl_upllckdivFreq.setText("?");
                        lbl_usbHSFreq.setText("?");
                        lbl_upllckFreq.setText("?");
                        lbl_usb_upllckFreq.setText("?");
                        lbl_pck_upllckFreq.setText("?");
                        lbl_pcr_upllckFreq.setText("?");
                        lbl_mck_upllckFreq.setText("?");
                    } else {
                        lbl_upllckdivFreq.setForeground(Color.black);
                        lbl_usbHSFreq.setForeground(Color.black);
                        lbl_upllckFreq.setForeground(Color.black);
                        lbl_usb_upllckFreq.setForeground(Color.black);
                        lbl_pck_upllckFreq.setForeground(Color.black);
                        lbl_pcr_upllckFreq.setForeground(Color.black);
                        lbl_mck_upllckFreq.setForeground(Color.black);
                        lbl_upllckdivFreq.setText(Long.toString(upllmultVal));
                        lbl_usbHSFreq.setText(ValueFormat.format(upllmultVal, 1));
                        lbl_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_usb_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_pck_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_pcr_upllckFreq.setText(ValueFormat.format(upllck, 1));
                        lbl_mck_upllckFreq.setText(ValueFormat.format(upllck, 1));
                    }
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz24.setText("Hz");
                    lbl_Hz23.setText("Hz");
                    lbl_Hz22.setText("Hz");
                    lbl_Hz21.setText("Hz");
                    lbl_Hz33.setText("Hz");
                }
            } else {
                lbl_upllckdivFreq.setText("");
                lbl_upllckFreq.setText("");
                lbl_usb_upllckFreq.setText("");
                lbl_pck_upllckFreq.setText("");
                lbl_pcr_upllckFreq.setText("");
                lbl_mck_upllckFreq.setText("");
                lbl_Hz12.setText("");
                lbl_Hz13.setText("");
                lbl_Hz24.setText("");
                lbl_Hz23.setText("");
                lbl_Hz22.setText("");
                lbl_Hz21.setText("");
                uplldiv.setEnabled(false);
                lbl_usbHSFreq.setVisible(false);
                lbl_Hz33.setVisible(false);
            }
            /*usb input selector*/
            long usbInput = 0;
            // The USB source is taken from the UPLL or the PLLA. A disabled source gives a USB
            // input of 0, which leaves the FS frequency at 0.
            if (usbs.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_usb_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_usb_upllckFreq.setForeground(Color.red);
                    if (usbEnable.isSelected()) {
                        fnsetUSBclock_Frequenies_Label_Settings("?", "Hz");
                    } else {
                        fnsetUSBclock_Frequenies_Label_Settings("", "");
                    }
                    usbInput = 0;
                } else {
                    usbInput = upllck;
                }
            } else {
                lbl_usb_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_usb_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_usb_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz29.setText("Hz");
                    usbInput = 0;
                } else {
                    usbInput = pllack;
                }
            }
            /*usb divider*/
            //recalculate the USB divider for the selected USB input frequency
            usbDiv = recalculateUSBFreqencies(usbInput);
            if (usbDiv != 0) {
                lbl_usbdiv.setText(Integer.toString(usbDiv));
                usbFSfreq = usbInput / usbDiv;
            }
            // Only exactly 48000000 Hz passes. For example, 480 MHz / 10 gives 48 MHz.
            if (usbFSfreq != 48000000) {
                lbl_usbFSFreq.setForeground(Color.red);
                usbFSErrorNote.setText("USB FS frequency should be always set to 48MHz");
            }
            lbl_usbFSFreq.setText(ValueFormat.format(usbFSfreq, 1));
            if (usbEnable.isSelected() == true) {
                lbl_usbFSFreq.setVisible(true);
                lbl_Hz35.setVisible(true);
            } else {
                lbl_usbFSFreq.setVisible(false);
                lbl_Hz35.setVisible(false);
                usbFSErrorNote.setText("");
            }
            // The symbol is written on every pass, even when the divider is 0 or USB is disabled.
            _model.updateSymbol("PMC_USB_USBDIV", Integer.toString(usbDiv));

            /*mainck selector*/
            long mainCkInput = 0;
            long prescalerFreq = 0;
            long sysTickFreq = 0;

            // The master clock source is chosen by exact combo text. Any text not listed falls
            // into the PLLA branch.
            if (mainCLK_CSS.getSelectedItem().equals("SLCK")) {
                lbl_mckr_slckFreq.setFont(fourteenCalibriBold);
                mainCkInput = slckFreq;
            } else if (mainCLK_CSS.getSelectedItem().equals("MAINCK")) {
                lbl_mck_mainckFreq.setFont(fourteenCalibriBold);
                mainCkInput = mainCk;
            } else if (mainCLK_CSS.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_mck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_mck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_mck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz21.setText("Hz");
                    // In this branch mainCkInput keeps its initial 0, so a disabled UPLL gives an
                    // HCLK of 0.
                    usbInput = 0;
                } else {
                    mainCkInput = upllck;
                }
            } else {
                lbl_mck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_mck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_mck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz26.setText("Hz");
                    mainCkInput = 0;
                } else {
                    mainCkInput = pllack;
                }
            }
            //prescalarPrimary Freq
            lbl_prescalerdiv.setText(Integer.toString(mainprescalerDiv));
            // HCLK is the selected source divided by the prescaler. For example, 300 MHz / 1 gives
            // 300 MHz, which is the highest value still shown in black.
            prescalerFreq = mainCkInput / mainprescalerDiv;
            /*hclk frequency is flagged when zero or above 300MHz*/
            if (((prescalerFreq <= 300000000) && (prescalerFreq != 0))) {
                lbl_hclkFreq.setForeground(Color.black);
            } else {
                lbl_hclkFreq.setForeground(Color.red);
            }
            lbl_hclkFreq.setText(ValueFormat.format(prescalerFreq, 1));

            // sysTick Freq
            sysTickFreq = prescalerFreq / 2;
            if (sysTickFreq == 0) {
                lbl_sysTickFreq.setForeground(Color.red);
            } else {
                lbl_sysTickFreq.setForeground(Color.black);
            }
            lbl_sysTickFreq.setText(ValueFormat.format(sysTickFreq, 1));
            /*mck frequency*/
            lbl_mdiv.setText(Integer.toString(mDiv));
            // MCK is HCLK divided by MDIV. For example, 300 MHz / 2 gives 150 MHz, the highest
            // value shown in black. A zero result is also flagged.
            mckFreq = prescalerFreq / mDiv;
            if (((mckFreq <= 150000000) && (mckFreq != 0))) {
                lbl_mckFreq.setForeground(Color.black);
                lbl_pck_mckFreq.setForeground(Color.black);
                lbl_pcr_mckFreq.setForeground(Color.black);
            } else {
                lbl_mckFreq.setForeground(Color.red);
                lbl_pck_mckFreq.setForeground(Color.red);
                lbl_pcr_mckFreq.setForeground(Color.red);
            }
            lbl_mckFreq.setText(ValueFormat.format(mckFreq, 1));
            lbl_pck_mckFreq.setText(ValueFormat.format(mckFreq, 1));
            lbl_pcr_mckFreq.setText(ValueFormat.format(mckFreq, 1));
            // The symbols are published in Hz after all the labels are set. A zero frequency is
            // published as it is.
            updateSymbolFreq("MASTER_CLOCK_FREQUENCY", mckFreq);
            updateSymbolFreq("CPU_CLOCK_FREQUENCY", prescalerFreq);
            updateSymbolFreq("SYSTICK_CLOCK_FREQUENCY", sysTickFreq);
            /*peripheral and programmable clocks*/
            refreshPeripheralClock(slckFreq, mainCk, upllck, pllack, mckFreq);
            refreshProgrammableClock(slckFreq, mainCk, upllck, pllack, mckFreq);

        }
    }

}
