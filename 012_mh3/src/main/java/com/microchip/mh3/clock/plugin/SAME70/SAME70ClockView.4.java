package com.microchip.mh3.clock.plugin.SAME70;
import com.microchip.mh3.clockmanager.ClockView;

import java.awt.Color;
import java.awt.Font;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Clock configuration view for the SAME70. The programmable clock (PCK) panel shows one PCK
 * channel at a time, chosen by the pck_sel radio buttons. Each channel has its own divider, enable
 * and source widgets, and all channels share one set of output labels.
 */
public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {

    /**
     * Cleared while refreshProgrammableClock changes widgets from code, and set back to true at
     * its end. It stays true outside that method.
     */
    private boolean _eventsEnabled = true;

    /*
     * Refreshes the programmable clock (PCK) section: reads the selected PCK source and
     * divider, updates the labels and frequencies, and shows or hides the related controls.
     */
    private void refreshProgrammableClock(long slckFreq, long mainCkFreq, long upllckFreq, long pllackFreq,
            long mckFreq) {
        // Bold marks the clock source currently feeding the selected PCK, and plain is used for
        // all other sources.
        Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
        Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);
        int settings = 1;
        // The input frequency of the selected channel comes from one of the five arguments. It is
        // 0 when the chosen PLL is disabled.
        long pckInput = 0;// Sources

        // Programmable_clock
        int pck0Div = (int) pckDiv0.getValue();
        int pck1Div = (int) pckDiv1.getValue();
        int pck2Div = (int) pckDiv2.getValue();
        int pck3Div = (int) pckDiv3.getValue();
        int pck4Div = (int) pckDiv4.getValue();
        int pck5Div = (int) pckDiv5.getValue();
        int pck6Div = (int) pckDiv6.getValue();
        int pck7Div = (int) pckDiv7.getValue();

        // One result per channel. Only the selected channel's value is computed and published in
        // each call.
        long pb0Freq = 0;
        long pb1Freq = 0;
        long pb2Freq = 0;
        long pb3Freq = 0;
        long pb4Freq = 0;
        long pb5Freq = 0;
        long pb6Freq = 0;
        long pb7Freq = 0;

        // Every source label is first reset to the plain font, so only the source chosen below
        // ends up bold. Without this reset, bold from an earlier selection would remain.
        lbl_pck_slckFreq.setFont(fourteenCalibri);
        lbl_pck_mainckFreq.setFont(fourteenCalibri);
        lbl_pck_upllckFreq.setFont(fourteenCalibri);
        lbl_pck_pllackFreq.setFont(fourteenCalibri);
        lbl_pck_mckFreq.setFont(fourteenCalibri);

        // disable all events
        this._eventsEnabled = false;

        // All per-channel dividers, enables and source combos are hidden here. The selected branch
        // then re-shows only its own channel's three controls, so exactly one channel's widgets
        // are ever visible.
        pckDiv0.setVisible(false);
        pckDiv1.setVisible(false);
        pckDiv2.setVisible(false);
        pckDiv3.setVisible(false);
        pckDiv4.setVisible(false);
        pckDiv5.setVisible(false);
        pckDiv6.setVisible(false);
        pckDiv7.setVisible(false);

        pckEnable0.setVisible(false);
        pckEnable1.setVisible(false);
        pckEnable2.setVisible(false);
        pckEnable3.setVisible(false);
        pckEnable4.setVisible(false);
        pckEnable5.setVisible(false);
        pckEnable6.setVisible(false);
        pckEnable7.setVisible(false);

        programmableCLK_CSS0.setVisible(false);
        programmableCLK_CSS1.setVisible(false);
        programmableCLK_CSS2.setVisible(false);
        programmableCLK_CSS3.setVisible(false);
        programmableCLK_CSS4.setVisible(false);
        programmableCLK_CSS5.setVisible(false);
        programmableCLK_CSS6.setVisible(false);
        programmableCLK_CSS7.setVisible(false);

        // The shared output label is reset to black before a branch recolours it. If no channel is
        // selected, it stays black.
        lbl_pckxFreq.setForeground(Color.BLACK);

        // Only the first selected radio button in the chain from 0 to 7 is handled. If none is
        // selected, every per-channel control stays hidden and no PCKx_CLOCK_FREQUENCY symbol is
        // updated.
        if (pck_sel0.isSelected()) {
            lbl_pckx.setText("0");
            pckDiv0.setVisible(true);
            pckEnable0.setVisible(true);
            programmableCLK_CSS0.setVisible(true);
            // This shared text field names what the selected PCK channel drives, and each branch
            // overwrites it.
            pckPeripherals.setText("GPIO: PCK0 pin");

            // The source is matched by its displayed string. Any item other than SLCK, MAINCK,
            // UPLLCKDIV or PLLACK falls through to the final else and is treated as MCK.
            if (programmableCLK_CSS0.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS0.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS0.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                // When the UPLL is disabled, its labels turn red and show "?", and the PCK input
                // becomes 0. The division below then yields 0, so the PCK output is also shown in
                // red.
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS0.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                // This follows the same rule as the UPLL case. A disabled PLLA marks its labels
                // with "?" in red and gives this PCK a zero input.
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            // The shared divider label shows the selected channel's divider, not a per-channel
            // label.
            lbl_pckdiv.setText(Integer.toString(pck0Div));

            // This is long integer division, so any remainder is dropped. For example, 12000000 /
            // 7 gives 1714285, not 1714285.71.
            pb0Freq = (pckInput / pck0Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb0Freq, settings));
            // The symbol is updated whether or not the channel's enable box is ticked. The enable
            // box only controls whether the output label is visible.
            this.updateSymbolFreq("PCK0_CLOCK_FREQUENCY", pb0Freq);

            // The frequency label and its Hz unit are hidden together when the channel is
            // disabled. The symbol has already been updated either way.
            if (pckEnable0.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            // A zero result comes from a disabled PLL source or from an input smaller than the
            // divider. It is flagged in red, and any nonzero value resets the label to black.
            if (pb0Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel1.isSelected()) {

            // The branches for channels 1 to 7 repeat the channel 0 logic with their own divider,
            // enable, combo and symbol name. A change to one branch must be made in all eight.
            lbl_pckx.setText("1");
            pckDiv1.setVisible(true);
            pckEnable1.setVisible(true);
            programmableCLK_CSS1.setVisible(true);
            pckPeripherals.setText("GPIO: PCK1 pin");
            if (programmableCLK_CSS1.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS1.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS1.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);

                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS1.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }
            lbl_pckdiv.setText(Integer.toString(pck1Div));
            // This is the same truncating long division as for channel 0.
            pb1Freq = (pckInput / pck1Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb1Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK1_CLOCK_FREQUENCY", pb1Freq);

            if (pckEnable1.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb1Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel2.isSelected()) {
            lbl_pckx.setText("2");
            pckDiv2.setVisible(true);
            pckEnable2.setVisible(true);
            programmableCLK_CSS2.setVisible(true);
            pckPeripherals.setText("GPIO: PCK2 pin");
            if (programmableCLK_CSS2.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS2.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS2.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);

                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS2.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck2Div));
            // This is the same truncating long division as for channel 0.
            pb2Freq = (pckInput / pck2Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb2Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK2_CLOCK_FREQUENCY", pb2Freq);

            if (pckEnable2.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (pb2Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel3.isSelected()) {
            lbl_pckx.setText("3");
            pckDiv3.setVisible(true);
            pckEnable3.setVisible(true);
            programmableCLK_CSS3.setVisible(true);
            // Channel 3 lists ETM as its consumer instead of a GPIO pin.
            pckPeripherals.setText("ETM");

            if (programmableCLK_CSS3.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS3.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS3.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);

                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS3.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck3Div));

            // This is the same truncating long division as for channel 0.
            pb3Freq = (pckInput / pck3Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb3Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK3_CLOCK_FREQUENCY", pb3Freq);

            if (pckEnable3.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb3Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel4.isSelected()) {
            lbl_pckx.setText("4");
            pckDiv4.setVisible(true);
            pckEnable4.setVisible(true);
            programmableCLK_CSS4.setVisible(true);
            // Channel 4 lists UARTx/USARTx as its consumers.
            pckPeripherals.setText("UARTx/USARTx");

            if (programmableCLK_CSS4.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS4.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS4.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS4.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }
            lbl_pckdiv.setText(Integer.toString(pck4Div));

            // This is the same truncating long division as for channel 0.
            pb4Freq = (pckInput / pck4Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb4Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK4_CLOCK_FREQUENCY", pb4Freq);

            if (pckEnable4.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb4Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }

        } else if (pck_sel5.isSelected()) {
            lbl_pckx.setText("5");
            pckDiv5.setVisible(true);
            pckEnable5.setVisible(true);
            programmableCLK_CSS5.setVisible(true);
            // Channel 5 lists CANx as its consumer.
            pckPeripherals.setText("CANx");

            if (programmableCLK_CSS5.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS5.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS5.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS5.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck5Div));

            // This is the same truncating long division as for channel 0.
            pb5Freq = (pckInput / pck5Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb5Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK5_CLOCK_FREQUENCY", pb5Freq);

            if (pckEnable5.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }
            if (pb5Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel6.isSelected()) {
            lbl_pckx.setText("6");
            pckDiv6.setVisible(true);
            pckEnable6.setVisible(true);
            programmableCLK_CSS6.setVisible(true);
            // Channel 6 lists TCx as its consumer.
            pckPeripherals.setText("TCx");

            if (programmableCLK_CSS6.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS6.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS6.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS6.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }
            lbl_pckdiv.setText(Integer.toString(pck6Div));
            // This is the same truncating long division as for channel 0.
            pb6Freq = (pckInput / pck6Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb6Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK6_CLOCK_FREQUENCY", pb6Freq);

            if (pckEnable6.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb6Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        } else if (pck_sel7.isSelected()) {
            lbl_pckx.setText("7");
            pckDiv7.setVisible(true);
            pckEnable7.setVisible(true);
            programmableCLK_CSS7.setVisible(true);
            // Channel 7 lists TC0 as its consumer.
            pckPeripherals.setText("TC0");
            if (programmableCLK_CSS7.getSelectedItem().equals("SLCK")) {
                lbl_pck_slckFreq.setFont(fourteenCalibriBold);
                pckInput = slckFreq;
            } else if (programmableCLK_CSS7.getSelectedItem().equals("MAINCK")) {
                lbl_pck_mainckFreq.setFont(fourteenCalibriBold);
                pckInput = mainCkFreq;
            } else if (programmableCLK_CSS7.getSelectedItem().equals("UPLLCKDIV")) {
                lbl_pck_upllckFreq.setFont(fourteenCalibriBold);
                if (!upllckEnable.isSelected()) {
                    lbl_upllckdivFreq.setForeground(Color.red);
                    lbl_upllckFreq.setForeground(Color.red);
                    lbl_pck_upllckFreq.setForeground(Color.red);
                    lbl_upllckdivFreq.setText("?");
                    lbl_upllckFreq.setText("?");
                    lbl_pck_upllckFreq.setText("?");
                    lbl_Hz12.setText("Hz");
                    lbl_Hz13.setText("Hz");
                    lbl_Hz22.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = upllckFreq;
                }
            } else if (programmableCLK_CSS7.getSelectedItem().equals("PLLACK")) {
                lbl_pck_pllackFreq.setFont(fourteenCalibriBold);
                if (!pllackEnable.isSelected()) {
                    lbl_pllackMultFreq.setForeground(Color.red);
                    lbl_pllackFreq.setForeground(Color.red);
                    lbl_pck_pllackFreq.setForeground(Color.red);
                    lbl_pllackMultFreq.setText("?");
                    lbl_pllackFreq.setText("?");
                    lbl_pck_pllackFreq.setText("?");
                    lbl_Hz41.setText("Hz");
                    lbl_Hz25.setText("Hz");
                    lbl_Hz27.setText("Hz");

                    pckInput = 0;
                } else {
                    pckInput = pllackFreq;
                }
            } else {
                lbl_pck_mckFreq.setFont(fourteenCalibriBold);
                pckInput = mckFreq;
            }

            lbl_pckdiv.setText(Integer.toString(pck7Div));

            // This is the same truncating long division as for channel 0.
            pb7Freq = (pckInput / pck7Div);
            lbl_pckxFreq.setText(ValueFormat.format(pb7Freq, settings));

            // The symbol name carries the channel index and must match the selected branch.
            this.updateSymbolFreq("PCK7_CLOCK_FREQUENCY", pb7Freq);

            if (pckEnable7.isSelected()) {
                lbl_pckxFreq.setVisible(true);
                lbl_Hz36.setVisible(true);
            } else {
                lbl_pckxFreq.setVisible(false);
                lbl_Hz36.setVisible(false);
            }

            if (pb7Freq == 0) {
                lbl_pckxFreq.setForeground(Color.red);
            } else {
                lbl_pckxFreq.setForeground(Color.black);
            }
        }
        // enable all events
        this._eventsEnabled = true;
    }

    /**
     * Per-channel enable boxes. Each is visible only while its channel is selected.
     */
    private JCheckBox pckEnable0;
    private JCheckBox pckEnable1;
    private JCheckBox pckEnable2;
    private JCheckBox pckEnable3;
    private JCheckBox pckEnable4;
    private JCheckBox pckEnable5;
    private JCheckBox pckEnable6;
    private JCheckBox pckEnable7;
    /**
     * Unit labels beside the UPLL and PLLA frequency labels. They are reset to "Hz" whenever those
     * frequencies are replaced by "?".
     */
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz22;
    private JLabel lbl_Hz25;
    private JLabel lbl_Hz27;

    /**
     * Unit label for the shared PCK output frequency. It is shown and hidden together with
     * lbl_pckxFreq.
     */
    private JLabel lbl_Hz36;

    private JLabel lbl_Hz41;

    /**
     * Source frequency labels in the PCK panel. The one feeding the selected channel is shown in
     * bold.
     */
    private JLabel lbl_pck_mainckFreq;

    private JLabel lbl_pck_mckFreq;

    private JLabel lbl_pck_pllackFreq;

    private JLabel lbl_pck_slckFreq;

    private JLabel lbl_pck_upllckFreq;

    /**
     * Shared labels for the selected channel's index, divider and output frequency.
     */
    private JLabel lbl_pckdiv;

    private JLabel lbl_pckx;

    private JLabel lbl_pckxFreq;
    private JLabel lbl_pllackFreq;

    private JLabel lbl_pllackMultFreq;

    private JLabel lbl_upllckFreq;

    private JLabel lbl_upllckdivFreq;

    /**
     * Per-channel dividers. Their values are cast to int and used directly as the denominator.
     */
    private JSpinner pckDiv0;
    private JSpinner pckDiv1;
    private JSpinner pckDiv2;
    private JSpinner pckDiv3;
    private JSpinner pckDiv4;
    private JSpinner pckDiv5;
    private JSpinner pckDiv6;
    private JSpinner pckDiv7;
    private JTextField pckPeripherals;
    /**
     * Channel selectors. The refresh checks them in order 0 to 7 and acts on the first one
     * selected.
     */
    private JRadioButton pck_sel0;
    private JRadioButton pck_sel1;
    private JRadioButton pck_sel2;
    private JRadioButton pck_sel3;
    private JRadioButton pck_sel4;
    private JRadioButton pck_sel5;
    private JRadioButton pck_sel6;
    private JRadioButton pck_sel7;
    /**
     * When unticked, any PCK sourced from PLLACK gets a zero input.
     */
    private JCheckBox pllackEnable;
    /**
     * Per-channel source selectors, compared by their item strings.
     */
    private JComboBox programmableCLK_CSS0;
    private JComboBox programmableCLK_CSS1;
    private JComboBox programmableCLK_CSS2;
    private JComboBox programmableCLK_CSS3;
    private JComboBox programmableCLK_CSS4;
    private JComboBox programmableCLK_CSS5;
    private JComboBox programmableCLK_CSS6;
    private JComboBox programmableCLK_CSS7;
    /**
     * When unticked, any PCK sourced from UPLLCKDIV gets a zero input.
     */
    private JCheckBox upllckEnable;
}
