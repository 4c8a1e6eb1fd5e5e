package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;

import com.microchip.h3.database.ComponentManager;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.database.Database;
import java.awt.Graphics;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * This is the clock view for the PIC32MK variant without USB. It listens for PLL, USB PLL and
 * reference clock changes and writes the resulting frequencies to the "core" symbols of the
 * database.
 */
public class MKClockView extends ClockView implements ApplyChangeListener, USBPApplyChangeListener {

    private boolean _eventsEnabled = true;
    private boolean _canRebuild = true;
    private boolean _refreshGUI = true;
    private boolean _refocusRefresh = true;
    private String refclkixLabel1 = null;
    private String refclkixLabel2 = null;
    private String refclkixLabel3 = null;
    private String refclkixLabel4 = null;
    private boolean _needI2SClock = false;
    private int _i2sBaudRate = 0;
    private int _i2sMultiplier = 0;
    private ComponentManager dB = Database.get().getComponentManager();
    public ResourceBundle bundle =
            ResourceBundle.getBundle("com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/Bundle");
    private ButtonGroup ButtonGroupPeripheralClock;
    private ButtonGroup ButtonGroupReferenceClock;
    private JButton autoCalculate;
    private JButton autoCalculateRefClk;
    private JLabel background;
    private JLabel bg_pbclk1;
    private JLabel bg_pbclk2;
    private JLabel bg_pbclk4;
    private JLabel bg_pbclk6;
    private JLabel bg_refclk1;
    private JLabel bg_refclk2;
    private JLabel bg_refclk3;
    private JLabel bg_refclk4;
    private JCheckBox cb_pbclk_enable1;
    private JCheckBox cb_pbclk_enable2;
    private JCheckBox cb_pbclk_enable4;
    private JCheckBox cb_pbclk_enable6;
    private JCheckBox cb_refclk_enable1;
    private JCheckBox cb_refclk_enable2;
    private JCheckBox cb_refclk_enable3;
    private JCheckBox cb_refclk_enable4;
    private JCheckBox cb_refclkoe1;
    private JCheckBox cb_refclkoe2;
    private JCheckBox cb_refclkoe3;
    private JCheckBox cb_refclkoe4;
    private JComboBox fcksm;
    private JComboBox fnosc;
    private JComboBox fplliclk;
    private JComboBox fpllidiv;
    private JComboBox fpllmult;
    private JComboBox fpllodiv;
    private JComboBox fpllrng;
    private JComboBox frcdiv;
    private JComboBox fsoscen;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane5;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz11;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz15;
    private JLabel lbl_Hz16;
    private JLabel lbl_Hz18;
    private JLabel lbl_Hz19;
    private JLabel lbl_Hz20;
    private JLabel lbl_Hz3;
    private JLabel lbl_Hz4;
    private JLabel lbl_Hz5;
    private JLabel lbl_Hz6;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_Hz9;
    private JLabel lbl_M;
    private JLabel lbl_M1;
    private JLabel lbl_MHz1;
    private JLabel lbl_MHz3;
    private JLabel lbl_MHz6;
    private JLabel lbl_N;
    private JLabel lbl_N2;
    private JLabel lbl_To;
    private JLabel lbl_To1;
    private JLabel lbl_fcksm;
    private JLabel lbl_finMHz;
    private JLabel lbl_fpllMHz;
    private JLabel lbl_frcFreq1;
    private JLabel lbl_frcdivFreq;
    private JLabel lbl_fvcoMHz;
    private JLabel lbl_osciofnc;
    private JLabel lbl_pbclkNum;
    private JLabel lbl_pbclkx;
    private JLabel lbl_pbxdiv;
    private JLabel lbl_plliclk;
    private JLabel lbl_pllinputdiv;
    private JLabel lbl_pllmultiplier;
    private JLabel lbl_plloutputdiv;
    private JLabel lbl_poscFreq;
    private JLabel lbl_poscFreq1;
    private JLabel lbl_poscmod;
    private JLabel lbl_refClkOxFreq;
    private JLabel lbl_refclkNum;
    private JLabel lbl_refclkox;
    private JLabel lbl_rodivx;
    private JLabel lbl_roselx;
    private JLabel lbl_rotrim1;
    private JLabel lbl_tooltip1;
    private JLabel lbl_tooltip2;
    private JLabel lbl_tooltip3;
    private JLabel lbl_tooltip4;
    private JLabel lprc_res;
    private JLabel lprc_res1;
    private JComboBox osciofnc;
    private JLabel pbclk1Freq;
    private JRadioButton pbclk_sel1;
    private JRadioButton pbclk_sel2;
    private JRadioButton pbclk_sel4;
    private JRadioButton pbclk_sel6;
    private JLabel pbclkxFreq;
    private JSpinner peripheralBusClkDiv1;
    private JSpinner peripheralBusClkDiv2;
    private JSpinner peripheralBusClkDiv4;
    private JSpinner peripheralBusClkDiv6;
    private JSpinner poscfrequency;
    private JComboBox poscmod;
    private JRadioButton refclk_sel1;
    private JRadioButton refclk_sel2;
    private JRadioButton refclk_sel3;
    private JRadioButton refclk_sel4;
    private JSpinner refclkix1;
    private JSpinner refclkix2;
    private JSpinner refclkix3;
    private JSpinner refclkix4;
    private JSpinner refoscdiv1;
    private JSpinner refoscdiv2;
    private JSpinner refoscdiv3;
    private JSpinner refoscdiv4;
    private JComboBox rosel1;
    private JComboBox rosel2;
    private JComboBox rosel3;
    private JComboBox rosel4;
    private JLabel sosc_res;
    private JLabel sosc_res1;
    private JSpinner soscfrequency;
    private JLabel spll_res;
    private JLabel spll_res1;
    private JLabel sysclk_res;
    private JLabel sysclk_res1;
    private JTabbedPane tabPane_pb;
    private JTabbedPane tabPane_refclk;
    private JSpinner trimvalue1;
    private JSpinner trimvalue2;
    private JSpinner trimvalue3;
    private JSpinner trimvalue4;
    private JSpinner trimvalue5;
    private JSpinner trimvalue6;
    private JTextArea txt_pbclkPeripherals;
    private JTextArea txt_refclkPeripherals;

    /**
     * Constructor for initializing the GUI
     * @param   model
     */
    public MKClockView(ClockModel model) {
        super(model);

        initComponents();
        // Each button group makes its four radio buttons mutually exclusive. The groups must be
        // created in initComponents() before these calls, or they throw NullPointerException.
        ButtonGroupPeripheralClock.add(pbclk_sel1);
        ButtonGroupPeripheralClock.add(pbclk_sel2);
        ButtonGroupPeripheralClock.add(pbclk_sel4);
        ButtonGroupPeripheralClock.add(pbclk_sel6);

        ButtonGroupReferenceClock.add(refclk_sel1);
        ButtonGroupReferenceClock.add(refclk_sel2);
        ButtonGroupReferenceClock.add(refclk_sel3);
        ButtonGroupReferenceClock.add(refclk_sel4);
    }

    /**
     * Paints the view and, on the first paint after a refocus, refreshes the text labels.
     * @param   g
     * @return  void
     */
    @Override
    public void paintComponent(Graphics g) {

        super.paintComponent(g);
        // A repaint permits a rebuild again. _refocusRefresh makes sure the labels are refreshed
        // only on the first paint after it was set, not on every paint.
        _canRebuild = true;

        if (_refocusRefresh) {

            refreshTextLabels();
            _refocusRefresh = false;
        }
    }

    /**
     * After receiving a notification that there is a change in the plugin,
     * this method called to change the clock value.
     * @param   pllidiv, pllmult, pllodiv
     * @return  void
     */
    @Override
    public void applyDividerChange(int pllidiv, int pllmult, int pllodiv) {

        // While _refreshGUI is false, the combo box changes below are made as one batch.
        // refreshTextLabels() is run once afterwards, so SYS_CLK_FREQ is published from labels
        // that reflect all three dividers together.
        _refreshGUI = false;
        // The items are matched by text such as "MUL_50" or "DIV_2". If a value has no matching
        // item, setSelectedItem leaves the current selection unchanged, and the labels then show
        // the old divider.
        fpllmult.setSelectedItem("MUL_" + String.valueOf(pllmult));
        fpllodiv.setSelectedItem("DIV_" + String.valueOf(pllodiv));
        fpllidiv.setSelectedItem("DIV_" + String.valueOf(pllidiv));

        fnosc.setSelectedItem("SPLL");

        // This cast assumes the spinner holds a Long. Any other Number type throws
        // ClassCastException.
        long poscFreq = (Long) poscfrequency.getValue();
        // Any input selection whose text lacks "POSC" is treated as the fixed 8000000 Hz FRC
        // source.
        long frcFreq = 8000000L;
        float finFreq = 0f;

        if (fplliclk.getSelectedItem().toString().contains("POSC")) {

            // The result is in MHz, so the bands below compare against MHz. For example, a
            // 24000000 Hz POSC with pllidiv 3 gives 8.0.
            finFreq = (float) poscFreq / pllidiv / 1000000f;
        } else {

            finFreq = (float) frcFreq / pllidiv / 1000000f;
        }

        // Exactly one PLL range label is chosen, and the bands are tested in listed order, so
        // where they overlap the lower band wins. With FRC at 8 MHz and DIV_1, finFreq is 8.0,
        // which matches "5-10 Mhz" first, never "8-16 Mhz". The "54-64 Mhz" branch can only be
        // reached by values already caught by "34-64 Mhz", so it is never selected. An input below
        // 5 MHz or above 64 MHz falls through to "Bypass".
        if ((finFreq >= 5.0) && (finFreq <= 10.0)) {

            fpllrng.setSelectedItem("5-10 Mhz");
        } else if ((finFreq >= 8.0) && (finFreq <= 16.0)) {

            fpllrng.setSelectedItem("8-16 Mhz");
        } else if ((finFreq >= 13.0) && (finFreq <= 26.0)) {

            fpllrng.setSelectedItem("13-26 Mhz");
        } else if ((finFreq >= 21.0) && (finFreq <= 42.0)) {

            fpllrng.setSelectedItem("21-42 Mhz");
        } else if ((finFreq >= 34.0) && (finFreq <= 64.0)) {

            fpllrng.setSelectedItem("34-64 Mhz");
        } else if ((finFreq >= 54.0) && (finFreq <= 64.0)) {

            fpllrng.setSelectedItem("54-64 Mhz");
        } else {

            fpllrng.setSelectedItem("Bypass");
        }

        _refreshGUI = true;
        refreshTextLabels();
        // This must come after refreshTextLabels(), because the symbol is copied from the text of
        // sysclk_res.
        dB.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", sysclk_res.getText());
    }

    /**
     * This API is used to call when the USB PLL changes.
     * @param   pllidivVal, pllmultVal, pllodivVal
     * @return  void
     */
    @Override
    public void applyUSBDividerChange(int pllidivVal, int pllmultVal, int pllodivVal) {

        // The USB divider values are not used here. This call only forces SPLL as the system clock
        // source and then refreshes the labels once.
        _refreshGUI = false;

        fnosc.setSelectedItem("SPLL");
        _refreshGUI = true;

        refreshTextLabels();
    }

    /**
     * This API is used to call when the Reference clock changes.
     * @param   rodivider, rotrimValue
     * @return  void
     */
    @Override
    public void applyRefClkChange(int rodivider, int rotrimValue) {

        // Both spinner updates happen while refresh is suppressed. Otherwise, setting the divider
        // alone could trigger a refresh that mixes the new divider with the old trim.
        _refreshGUI = false;

        // The spinners for REFCLK1 are the default when no other reference tab is selected.
        JSpinner rodiv = refoscdiv1;
        JSpinner rotrim = trimvalue1;

        if (refclk_sel2.isSelected()) {

            rodiv = refoscdiv2;
            rotrim = trimvalue2;
        } else if (refclk_sel3.isSelected()) {

            rodiv = refoscdiv3;
            rotrim = trimvalue3;
        } else if (refclk_sel4.isSelected()) {

            rodiv = refoscdiv4;
            rotrim = trimvalue4;
        }

        // The divider and trim are applied to whichever reference clock radio button is currently
        // selected, not to a fixed channel.
        rodiv.setValue(rodivider);
        rotrim.setValue(rotrimValue);

        _refreshGUI = true;
        refreshTextLabels();

        // The label text must parse as a number, or this throws NumberFormatException. The
        // fractional part is truncated by the cast to long. For example, "12000000.7" is published
        // as "12000000".
        double refClkFreqDouble = Double.parseDouble(lbl_refClkOxFreq.getText());
        long refClkFreq = (long) refClkFreqDouble;

        // Only the symbol for the selected channel is written. If no reference button is selected,
        // the divider and trim still go to channel 1, but no symbol is published.
        if (refclk_sel1.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK1_FREQ", String.valueOf(refClkFreq));
        } else if (refclk_sel2.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK2_FREQ", String.valueOf(refClkFreq));
        } else if (refclk_sel3.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK3_FREQ", String.valueOf(refClkFreq));
        } else if (refclk_sel4.isSelected()) {

            dB.setSymbolUserValue(null, "core", "CONFIG_SYS_CLK_REFCLK4_FREQ", String.valueOf(refClkFreq));
        }
    }

}
