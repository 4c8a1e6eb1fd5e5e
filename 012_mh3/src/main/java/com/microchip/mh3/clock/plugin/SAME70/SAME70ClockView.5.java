package com.microchip.mh3.clock.plugin.SAME70;

import com.microchip.h3.database.ConfigurationDatabase;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import java.text.DecimalFormat;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

/**
 * Swing view of the SAME70 clock settings. Each public *_set method copies one configuration
 * symbol value into its widget and quietly drops values that do not parse or do not match.
 */
public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {
    private ConfigurationDatabase dataBase = Database.get();
    private JCheckBox GCLKEnable0;
    private JCheckBox GCLKEnable1;
    private JComboBox mainCLK_CSS;
    private JComboBox mainPrescalarDivider;
    private JComboBox mdiv;
    private JCheckBox mosCrystalEnable;
    private JCheckBox pllackEnable;
    private JSpinner plldiv;
    private JSpinner pllmult;

    private JComboBox mainRCinput;
    private JCheckBox mainckBypass;
    private JSpinner mainckInputFreq;
    private JCheckBox moscRCEnable;
    private JComboBox moscsel;
    private JCheckBox slckBypass;
    private JSpinner slckInputFreq;
    private JSpinner startupTime;
    private JComboBox xtalsel;

    private JCheckBox upllckEnable;
    private JCheckBox usbEnable;
    private JComboBox usbs;
    private JComboBox uplldiv;

    private JLabel lbl_usbdiv;

    private JCheckBox pckEnable0;
    private JCheckBox pckEnable1;
    private JCheckBox pckEnable2;
    private JCheckBox pckEnable3;
    private JCheckBox pckEnable4;
    private JCheckBox pckEnable5;
    private JCheckBox pckEnable6;
    private JCheckBox pckEnable7;
    private JComboBox programmableCLK_CSS0;
    private JComboBox programmableCLK_CSS1;
    private JComboBox programmableCLK_CSS2;
    private JComboBox programmableCLK_CSS3;
    private JComboBox programmableCLK_CSS4;
    private JComboBox programmableCLK_CSS5;
    private JComboBox programmableCLK_CSS6;
    private JComboBox programmableCLK_CSS7;
    private JSpinner pckDiv0;
    private JSpinner pckDiv1;
    private JSpinner pckDiv2;
    private JSpinner pckDiv3;
    private JSpinner pckDiv4;
    private JSpinner pckDiv5;
    private JSpinner pckDiv6;
    private JSpinner pckDiv7;

    private JCheckBox peripheralCLKEnable0;
    private JCheckBox peripheralCLKEnable1;
    private JSpinner pcrDiv0;
    private JSpinner pcrDiv1;
    private JComboBox peripheralCLK_CSS0;
    private JComboBox peripheralCLK_CSS1;

    // Picks the divider (1..16) that brings the input frequency closest to 48 MHz.
    private int recalculateUSBFreqencies(long inputFreq) {

        int _pllidivEstimate = 0;
        int inputDivider = 0;
        double tempFrequency = 0;
        double closestFrequency = 0;
        // 48,000,000 still fits in an int, so the product cannot overflow before it is widened to
        // long.
        long targetFrequencyLong = 48 * 1000 * 1000;
        double targetFrequency = targetFrequencyLong;

        // Example: 300 MHz gives 300/6 = 50 MHz (2 MHz off) and 300/7 ≈ 42.86 MHz (5.14 MHz off),
        // so 6 is returned.
        for (int iDiv = 1; iDiv <= 16; iDiv++) {
            inputDivider = iDiv;
            tempFrequency = ((double) inputFreq) / inputDivider;
            // The zero check seeds the first candidate. The strict < means a tie keeps the smaller
            // divider. If inputFreq is 0, every candidate is 0, so each pass overwrites and the
            // result is 16.
            if ((closestFrequency == 0) || ((Math.abs(targetFrequency - tempFrequency) < (Math.abs(targetFrequency - closestFrequency))))) {
                closestFrequency = tempFrequency;
                _pllidivEstimate = inputDivider;
            }
        }
        double percentError = Math.abs(closestFrequency - targetFrequency) / targetFrequency;
        percentError = percentError * 100;

        // Only the divider leaves this method; the closest frequency and its error stay local.
        return _pllidivEstimate;
    }

    private void updateSymbolFreq(String symName, long freq) {
        Symbol sym = dataBase.getComponentManager().getSymbolByID(null, "core", symName);
        if (sym == null)
            return;
        // The frequency is written as the string of its int value. A symbol that is not in the
        // "core" component is skipped without any write.
        dataBase.getComponentManager().setSymbolUserValue(null, "core", symName, String.valueOf((int) freq));
    }


    public void mainclkxtal_set(String val) {
        try {
            // Turns a Hz string into the MHz number the spinner holds, for example "12000000"
            // becomes "12". replace removes every "000000" run, not only a trailing one.
            mainckInputFreq.setValue(Integer.parseInt(val.replace("000000", "")));
        } catch (Exception e) {
        }
    }

    public void slowclkxtal_set(String val) {
        try {
            // The value is taken as is. A null or non-numeric string leaves the spinner unchanged.
            slckInputFreq.setValue(Integer.parseInt(val));
        } catch (Exception e) {
        }
    }

    public void moscsel_set(String val) {
        try {
            // This is a substring test, so any value containing "true" selects the crystal. A null
            // value throws, which is caught, and the selection stays as it was.
            if (val.contains("true"))
                moscsel.setSelectedItem("Main Crystal");
            else
                moscsel.setSelectedItem("Main RC");
        } catch (Exception e) {
        }
    }

    public void moscrcf_set(String val) {
        try {
            // Any value other than the 4 or 8 MHz names, including an unknown one, selects "12".
            if (val.equals("_4_MHz"))
                mainRCinput.setSelectedItem("4");
            else if (val.equals("_8_MHz"))
                mainRCinput.setSelectedItem("8");
            else
                mainRCinput.setSelectedItem("12");
        } catch (Exception e) {
        }
    }

    public void moscxtby_set(String sym) {
        // Null is ignored. Only the exact string "true" checks the box; every other string clears
        // it.
        if (sym == null)
            return;
        try {
            mainckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void moscrcen_set(String sym) {
        if (sym == null)
            return;
        try {
            moscRCEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void moscxten_set(String sym) {
        if (sym == null)
            return;
        try {
            mosCrystalEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void moscxtst_set(String val) {
        try {
            double value = Double.parseDouble(val);
            double startUpMsec = ((value * 8.0) / 32768.0) * 1000;
            // The spinner gets the raw symbol value, not a time in milliseconds.
            startupTime.setValue(value);
            DecimalFormat df = new DecimalFormat("#0.00");
        } catch (Exception e) {
        }
    }

    public void oscbypass_set(String sym) {
        if (sym == null)
            return;
        try {
            slckBypass.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void xtalsel_set(String val) {
        try {
            // Only the exact string "true" picks the crystal; every other value selects Slow RC.
            if (val.equals("true"))
                xtalsel.setSelectedItem("Crystal");
            else
                xtalsel.setSelectedItem("Slow RC");
        } catch (Exception e) {
        }
    }

    public void pllaEnable_set(String sym) {
        if (sym == null)
            return;
        try {
            pllackEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void pllaDiv_set(String val) {
        try {
            // Strips the "DIV_" prefix, so "DIV_3" becomes 3. Any other text throws inside the try
            // and is ignored.
            plldiv.setValue(Integer.parseInt(val.replace("DIV_", "")));
        } catch (Exception e) {
        }
    }

    public void pllaMul_set(String val) {
        try {
            // Same pattern with the "MUL_" prefix, so "MUL_25" becomes 25.
            pllmult.setValue(Integer.parseInt(val.replace("MUL_", "")));
        } catch (Exception e) {
        }
    }

    public void mckrCSS_set(String val) {
        try {
            mainCLK_CSS.setSelectedItem(mapMCKR_CSS(val));
        } catch (Exception e) {
        }
    }

    public void mckrPRES_set(String val) {
        try {
            // Symbol values use CLK_n and the combo box uses DIV_n, so for example "CLK_4" becomes
            // "DIV_4".
            mainPrescalarDivider.setSelectedItem(val.replace("CLK_", "DIV_"));
        } catch (Exception e) {
        }
    }

    public void mckrMDIV_set(String val) {
        try {
            mdiv.setSelectedItem(mapMasterClkDiv(val));
        } catch (Exception e) {
        }
    }

    // Translates between symbol values and combo box items, in both directions.
    private String mapMasterClkDiv(String val) {
        String div = "DIV_2";
        // A null val throws here. Callers wrap this in try/catch, so the widget simply keeps its
        // selection.
        switch (val) {
            case "EQ_PCK": {
                div = "DIV_1";
                break;
            }
            case "PCK_DIV2": {
                div = "DIV_2";
                break;
            }
            case "PCK_DIV3": {
                div = "DIV_3";
                break;
            }
            case "PCK_DIV4": {
                div = "DIV_4";
                break;
            }
            case "DIV_1": {
                div = "EQ_PCK";
                break;
            }
            case "DIV_2": {
                div = "PCK_DIV2";
                break;
            }
            case "DIV_3": {
                div = "PCK_DIV3";
                break;
            }
            case "DIV_4": {
                div = "PCK_DIV4";
                break;
            }
        }
        return div;
    }

    // Translates clock source names between symbol values, combo box items and indices.
    private String mapMCKR_CSS(String val) {
        // An unknown value falls back to "PLLA_CLK", so a bad symbol value shows up as PLLA rather
        // than leaving the selection alone.
        String rc = "PLLA_CLK";
        switch (val) {
            case "PLLACK": {
                rc = "PLLA_CLK";
                break;
            }
            case "SLCK": {
                rc = "SLOW_CLK";
                break;
            }
            case "MAINCK": {
                rc = "MAIN_CLK";
                break;
            }
            case "UPLLCKDIV": {
                rc = "UPLL_CLK";
                break;
            }
            case "MCK": {
                rc = "MCK";
                break;
            }
            case "PLLA_CLK": {
                rc = "PLLACK";
                break;
            }
            case "SLOW_CLK": {
                rc = "SLCK";
                break;
            }
            case "MAIN_CLK": {
                rc = "MAINCK";
                break;
            }
            case "UPLL_CLK": {
                rc = "UPLLCKDIV";
                break;
            }
            case "0": {
                rc = "SLOW_CLK";
                break;
            }
            case "1": {
                rc = "MAIN_CLK";
                break;
            }
            case "2": {
                rc = "PLLA_CLK";
                break;
            }
            case "3": {
                rc = "UPLL_CLK";
                break;
            }
            case "4": {
                rc = "MCK";
                break;
            }
        }
        return rc;
    }

    public void upllen_set(String sym) {
        if (sym == null)
            return;
        try {
            upllckEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void mckrUpllDIV2_set(String val) {
        try {
            // Only the exact string "true" selects "DIV_2"; any other value selects "DIV_1".
            uplldiv.setSelectedItem(val.equals("true") ? "DIV_2" : "DIV_1");
        } catch (Exception e) {
        }
    }

    public void usbDiv_set(String val) {
        try {
            // The label shows the symbol text verbatim, with no formatting.
            lbl_usbdiv.setText(val);
        } catch (Exception e) {
        }
    }


    public void usbClkEnable_set(String sym) {
        if (sym == null)
            return;
        try {
            usbEnable.setSelected(sym.equals("true"));
        } catch (Exception e) {
        }
    }

    public void usbs_set(String val) {
        try {
            usbs.setSelectedItem(mapUSBS(val));
        } catch (Exception e) {
        }
    }

    /**
     * This is the two-source subset of mapMCKR_CSS: PLLA and UPLL by name in both directions, or
     * by index "0"/"1". Anything else gives "PLLA_CLK".
     */
    private String mapUSBS(String val) {
        String rc = "PLLA_CLK";
        switch (val) {
            case "PLLACK": {
                rc = "PLLA_CLK";
                break;
            }
            case "UPLLCKDIV": {
                rc = "UPLL_CLK";
                break;
            }
            case "PLLA_CLK": {
                rc = "PLLACK";
                break;
            }
            case "UPLL_CLK": {
                rc = "UPLLCKDIV";
                break;
            }
            case "0": {
                rc = "PLLA_CLK";
                break;
            }
            case "1": {
                rc = "UPLL_CLK";
                break;
            }

        }
        return rc;
    }


    public void pcrEnable_set(String pcrId, String sym) {
        if (sym == null)
            return;
        try {
            // Only instances 0 and 1 have widgets; any other id is ignored.
            switch (pcrId) {
                case "PMC_PCR_EN0": {
                    peripheralCLKEnable0.setSelected(sym.equals("true"));
                    break;
                }

                case "PMC_PCR_EN1": {
                    peripheralCLKEnable1.setSelected(sym.equals("true"));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    public void gclkEnable_set(String gclkId, String sym) {
        if (sym == null)
            return;
        try {
            switch (gclkId) {
                case "PMC_PCR_GCLK0EN": {
                    GCLKEnable0.setSelected(sym.equals("true"));
                    break;
                }

                case "PMC_PCR_GCLK1EN": {
                    GCLKEnable1.setSelected(sym.equals("true"));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    public void gclkDiv_set(String gclkDiv, String val) {
        try {
            // An empty value leaves the spinner alone. A non-numeric value throws and is
            // swallowed.
            if (val.isEmpty()) {
                return;
            }
            switch (gclkDiv) {
                case "PMC_PCR_GCLK0DIV": {
                    pcrDiv0.setValue(Integer.parseInt(val));
                    break;
                }

                case "PMC_PCR_GCLK1DIV": {
                    pcrDiv1.setValue(Integer.parseInt(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    public void gclkcss_set(String gclkcss, String val) {
        try {
            switch (gclkcss) {
                case "PMC_PCR_GCLK0CSS": {
                    // The symbol holds a list index, not a name. An index outside the combo box
                    // range throws, and the exception is swallowed.
                    peripheralCLK_CSS0.setSelectedIndex(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCR_GCLK1CSS": {
                    peripheralCLK_CSS1.setSelectedIndex(Integer.parseInt(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    public void scerPck_set(String symID, String sym) {
        if (sym == null)
            return;
        try {
            // Ids outside PCK0..PCK7 fall through with no effect.
            switch (symID) {
                case "PMC_SCER_PCK0": {
                    pckEnable0.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK1": {
                    pckEnable1.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK2": {
                    pckEnable2.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK3": {
                    pckEnable3.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK4": {
                    pckEnable4.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK5": {
                    pckEnable5.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK6": {
                    pckEnable6.setSelected(sym.equals("true"));
                    break;
                }
                case "PMC_SCER_PCK7": {
                    pckEnable7.setSelected(sym.equals("true"));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    public void pckcss_set(String pckcss, String val) {
        try {
            switch (pckcss) {
                case "PMC_PCK0_CSS": {
                    // The programmable clocks share the master clock source mapping, so their
                    // combo boxes must use the same item names, including "MCK".
                    programmableCLK_CSS0.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK1_CSS": {
                    programmableCLK_CSS1.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK2_CSS": {
                    programmableCLK_CSS2.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK3_CSS": {
                    programmableCLK_CSS3.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK4_CSS": {
                    programmableCLK_CSS4.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK5_CSS": {
                    programmableCLK_CSS5.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK6_CSS": {
                    programmableCLK_CSS6.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
                case "PMC_PCK7_CSS": {
                    programmableCLK_CSS7.setSelectedItem(mapMCKR_CSS(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }


    public void pckpres_set(String pckDiv, String val) {
        try {
            // An empty prescaler leaves the spinner unchanged. The value is parsed as a plain
            // integer, so no prefix is stripped here.
            if (val.isEmpty()) {
                return;
            }
            switch (pckDiv) {
                case "PMC_PCK0_PRES": {
                    pckDiv0.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK1_PRES": {
                    pckDiv1.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK2_PRES": {
                    pckDiv2.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK3_PRES": {
                    pckDiv3.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK4_PRES": {
                    pckDiv4.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK5_PRES": {
                    pckDiv5.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK6_PRES": {
                    pckDiv6.setValue(Integer.parseInt(val));
                    break;
                }
                case "PMC_PCK7_PRES": {
                    pckDiv7.setValue(Integer.parseInt(val));
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
