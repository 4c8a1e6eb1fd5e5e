package com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB;
import com.microchip.mh3.clockmanager.ClockView;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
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
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing view for the clock configuration diagram. Every control is placed with absolute bounds on
 * one layered pane that sits over a background image. Moving a widget means changing its setBounds
 * call to match the picture. The class also receives apply-change callbacks through the two
 * listener interfaces it implements.
 */
public class MKClockView extends ClockView implements ApplyChangeListener,USBPApplyChangeListener
{
    /**
     * Labels and tooltips come from this bundle by key. A missing key makes getString throw
     * MissingResourceException while the view is being built, so a renamed key must also be
     * renamed in the properties file.
     */
    public ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/Bundle");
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
    private JComboBox rosel1;

    /**
     * Builds and places every widget, wires each listener to its handler, and then lays out the
     * single layered pane. Controls are added to jLayeredPane1 at the default layer. Within one
     * layer, a component added earlier is painted above one added later. The add order therefore
     * decides what covers what, and reordering these blocks changes which controls sit above the
     * background image.
     */
    private void initComponents() {
        this.ButtonGroupPeripheralClock = new ButtonGroup();
        this.ButtonGroupReferenceClock = new ButtonGroup();
        this.jLayeredPane1 = new JLayeredPane();
        this.refclkix1 = new JSpinner();
        this.refclkix2 = new JSpinner();
        this.refclkix3 = new JSpinner();
        this.refclkix4 = new JSpinner();
        this.lbl_Hz18 = new JLabel();
        this.lbl_poscFreq1 = new JLabel();
        this.lbl_frcFreq1 = new JLabel();
        this.lbl_Hz19 = new JLabel();
        this.lbl_Hz12 = new JLabel();
        this.lprc_res1 = new JLabel();
        this.sosc_res1 = new JLabel();
        this.lbl_Hz13 = new JLabel();
        this.pbclk1Freq = new JLabel();
        this.lbl_Hz20 = new JLabel();
        this.sysclk_res1 = new JLabel();
        this.lbl_Hz15 = new JLabel();
        this.lbl_Hz16 = new JLabel();
        this.spll_res = new JLabel();
        this.lbl_Hz9 = new JLabel();
        this.lbl_refclkNum = new JLabel();
        this.cb_refclk_enable1 = new JCheckBox();
        this.cb_refclk_enable2 = new JCheckBox();
        this.cb_refclk_enable3 = new JCheckBox();
        this.cb_refclk_enable4 = new JCheckBox();
        this.trimvalue1 = new JSpinner();
        this.trimvalue2 = new JSpinner();
        this.trimvalue3 = new JSpinner();
        this.trimvalue4 = new JSpinner();
        this.cb_refclkoe1 = new JCheckBox();
        this.cb_refclkoe2 = new JCheckBox();
        this.cb_refclkoe3 = new JCheckBox();
        this.cb_refclkoe4 = new JCheckBox();
        this.lbl_N = new JLabel();
        this.lbl_M = new JLabel();
        this.refoscdiv1 = new JSpinner();
        this.refoscdiv2 = new JSpinner();
        this.refoscdiv3 = new JSpinner();
        this.refoscdiv4 = new JSpinner();
        this.rosel1 = new JComboBox<>();
        this.rosel2 = new JComboBox<>();
        this.rosel3 = new JComboBox<>();
        this.rosel4 = new JComboBox<>();
        this.lbl_rodivx = new JLabel();
        this.lbl_N2 = new JLabel();
        this.lbl_refclkox = new JLabel();
        this.lbl_refClkOxFreq = new JLabel();
        this.lbl_Hz8 = new JLabel();
        this.autoCalculateRefClk = new JButton();
        this.lbl_pbclkNum = new JLabel();
        this.cb_pbclk_enable1 = new JCheckBox();
        this.cb_pbclk_enable2 = new JCheckBox();
        this.cb_pbclk_enable4 = new JCheckBox();
        this.cb_pbclk_enable6 = new JCheckBox();
        this.lbl_pbxdiv = new JLabel();
        this.pbclkxFreq = new JLabel();
        this.lbl_Hz3 = new JLabel();
        this.lbl_To1 = new JLabel();
        this.lbl_osciofnc = new JLabel();
        this.osciofnc = new JComboBox<>();
        this.peripheralBusClkDiv1 = new JSpinner();
        this.peripheralBusClkDiv2 = new JSpinner();
        this.peripheralBusClkDiv4 = new JSpinner();
        this.peripheralBusClkDiv6 = new JSpinner();
        this.lbl_roselx = new JLabel();
        this.lbl_pbclkx = new JLabel();
        this.lbl_poscmod = new JLabel();
        this.lbl_rotrim1 = new JLabel();
        this.lbl_tooltip1 = new JLabel();
        this.lbl_tooltip2 = new JLabel();
        this.lbl_tooltip3 = new JLabel();
        this.lbl_tooltip4 = new JLabel();
        this.jScrollPane2 = new JScrollPane();
        this.txt_pbclkPeripherals = new JTextArea();
        this.lbl_To = new JLabel();
        this.lbl_M1 = new JLabel();
        this.jScrollPane5 = new JScrollPane();
        this.txt_refclkPeripherals = new JTextArea();
        this.tabPane_pb = new JTabbedPane();
        this.bg_pbclk1 = new JLabel();
        this.bg_pbclk2 = new JLabel();
        this.bg_pbclk4 = new JLabel();
        this.bg_pbclk6 = new JLabel();
        this.tabPane_refclk = new JTabbedPane();
        this.bg_refclk1 = new JLabel();
        this.bg_refclk2 = new JLabel();
        this.bg_refclk3 = new JLabel();
        this.bg_refclk4 = new JLabel();
        this.fnosc = new JComboBox<>();
        this.lbl_fcksm = new JLabel();
        this.fcksm = new JComboBox<>();
        this.soscfrequency = new JSpinner();
        this.lbl_Hz1 = new JLabel();
        this.fsoscen = new JComboBox<>();
        this.lbl_pllinputdiv = new JLabel();
        this.lbl_finMHz = new JLabel();
        this.lbl_MHz3 = new JLabel();
        this.lbl_pllmultiplier = new JLabel();
        this.lbl_fvcoMHz = new JLabel();
        this.lbl_MHz1 = new JLabel();
        this.lbl_plloutputdiv = new JLabel();
        this.lbl_fpllMHz = new JLabel();
        this.fpllrng = new JComboBox<>();
        this.fplliclk = new JComboBox<>();
        this.fpllidiv = new JComboBox<>();
        this.fpllodiv = new JComboBox<>();
        this.autoCalculate = new JButton();
        this.lbl_plliclk = new JLabel();
        this.frcdiv = new JComboBox<>();
        this.poscfrequency = new JSpinner();
        this.lbl_Hz = new JLabel();
        this.fpllmult = new JComboBox<>();
        this.sysclk_res = new JLabel();
        this.poscmod = new JComboBox<>();
        this.lbl_Hz4 = new JLabel();
        this.lbl_poscFreq = new JLabel();
        this.lbl_Hz7 = new JLabel();
        this.lbl_frcdivFreq = new JLabel();
        this.lbl_Hz6 = new JLabel();
        this.sosc_res = new JLabel();
        this.lbl_Hz5 = new JLabel();
        this.spll_res1 = new JLabel();
        this.lbl_Hz11 = new JLabel();
        this.lprc_res = new JLabel();
        this.lbl_Hz10 = new JLabel();
        this.lbl_MHz6 = new JLabel();
        this.background = new JLabel();
        this.pbclk_sel1 = new JRadioButton();
        this.pbclk_sel2 = new JRadioButton();
        this.pbclk_sel4 = new JRadioButton();
        this.pbclk_sel6 = new JRadioButton();
        this.refclk_sel1 = new JRadioButton();
        this.refclk_sel2 = new JRadioButton();
        this.refclk_sel3 = new JRadioButton();
        this.refclk_sel4 = new JRadioButton();
        this.trimvalue5 = new JSpinner();
        this.trimvalue6 = new JSpinner();

        // The sizes pin the view to the 1080 by 1200 area that the absolute coordinates below were
        // chosen for. Shrinking it would clip controls, because nothing here reflows.
        setBackground(new Color(255, 255, 255));
        setMaximumSize(new Dimension(1080, 1200));
        setMinimumSize(new Dimension(1090, 1200));
        setPreferredSize(new Dimension(1080, 1200));

        this.jLayeredPane1.setMaximumSize(new Dimension(1080, 1200));
        this.jLayeredPane1.setMinimumSize(new Dimension(1080, 1200));

        // The four reference-input spinners share one model shape: start 32768 Hz, range 32000 Hz
        // to 1000000000 Hz, step 1. They use Long values, so handlers that read getValue get a
        // Long and must cast to Long, not Integer.
        this.refclkix1.setFont(new Font("Arial", 0, 12));
        this.refclkix1.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        // This starts disabled, so the user cannot edit it until something enables it.
        this.refclkix1.setEnabled(false);
        this.refclkix1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix1);
        // All four refclkix spinners get the same bounds, so they sit exactly on top of each
        // other. Only one of the four should be visible at a time, or the topmost one hides the
        // rest.
        this.refclkix1.setBounds(535, 117, 130, 22);

        this.refclkix2.setFont(new Font("Arial", 0, 12));
        this.refclkix2.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        this.refclkix2.setEnabled(false);
        this.refclkix2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix2);
        this.refclkix2.setBounds(535, 117, 130, 22);

        this.refclkix3.setFont(new Font("Arial", 0, 12));
        this.refclkix3.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        this.refclkix3.setEnabled(false);
        this.refclkix3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix3StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix3);
        this.refclkix3.setBounds(535, 117, 130, 22);

        this.refclkix4.setFont(new Font("Arial", 0, 12));
        this.refclkix4.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(1000000000L), Long.valueOf(1L)));
        this.refclkix4.setEnabled(false);
        this.refclkix4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refclkix4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclkix4);
        this.refclkix4.setBounds(535, 117, 130, 22);

        this.lbl_Hz18.setFont(new Font("Calibri", 0, 14));
        // Alignment constant 0 is SwingConstants.CENTER. 4 is RIGHT, and 2 is LEFT. Right
        // alignment keeps frequency numbers flush against their unit labels.
        this.lbl_Hz18.setHorizontalAlignment(0);
        this.lbl_Hz18.setText(this.bundle.getString("MKClockView.lbl_Hz18.text"));
        this.lbl_Hz18.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz18);
        // Each "Hz" unit label sits just right of the value it belongs to. Here the value box ends
        // at x 665, where this label starts.
        this.lbl_Hz18.setBounds(665, 117, 20, 20);

        this.lbl_poscFreq1.setFont(new Font("Calibri", 0, 14));
        this.lbl_poscFreq1.setHorizontalAlignment(4);
        this.lbl_poscFreq1.setText(this.bundle.getString("MKClockView.lbl_poscFreq1.text"));
        this.jLayeredPane1.add(this.lbl_poscFreq1);
        this.lbl_poscFreq1.setBounds(585, 145, 80, 20);

        this.lbl_frcFreq1.setFont(new Font("Calibri", 0, 14));
        this.lbl_frcFreq1.setHorizontalAlignment(4);
        this.lbl_frcFreq1.setText(this.bundle.getString("MKClockView.lbl_frcFreq1.text"));
        this.jLayeredPane1.add(this.lbl_frcFreq1);
        this.lbl_frcFreq1.setBounds(535, 180, 130, 20);

        this.lbl_Hz19.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz19.setHorizontalAlignment(0);
        this.lbl_Hz19.setText(this.bundle.getString("MKClockView.lbl_Hz19.text"));
        this.lbl_Hz19.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz19);
        this.lbl_Hz19.setBounds(665, 145, 20, 20);

        this.lbl_Hz12.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz12.setHorizontalAlignment(0);
        this.lbl_Hz12.setText(this.bundle.getString("MKClockView.lbl_Hz12.text"));
        this.lbl_Hz12.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz12);
        this.lbl_Hz12.setBounds(665, 180, 20, 20);

        this.lprc_res1.setFont(new Font("Calibri", 0, 14));
        this.lprc_res1.setHorizontalAlignment(4);
        this.lprc_res1.setText(this.bundle.getString("MKClockView.lprc_res1.text"));
        this.jLayeredPane1.add(this.lprc_res1);
        this.lprc_res1.setBounds(595, 215, 70, 20);

        this.sosc_res1.setFont(new Font("Calibri", 0, 14));
        this.sosc_res1.setHorizontalAlignment(4);
        this.sosc_res1.setText(this.bundle.getString("MKClockView.sosc_res1.text"));
        this.jLayeredPane1.add(this.sosc_res1);
        this.sosc_res1.setBounds(595, 250, 70, 20);

        this.lbl_Hz13.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz13.setHorizontalAlignment(0);
        this.lbl_Hz13.setText(this.bundle.getString("MKClockView.lbl_Hz13.text"));
        this.lbl_Hz13.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz13);
        this.lbl_Hz13.setBounds(665, 215, 20, 20);

        this.pbclk1Freq.setFont(new Font("Calibri", 0, 14));
        this.pbclk1Freq.setHorizontalAlignment(4);
        this.pbclk1Freq.setText(this.bundle.getString("MKClockView.pbclk1Freq.text"));
        this.pbclk1Freq.setToolTipText(this.bundle.getString("MKClockView.pbclk1Freq.toolTipText"));
        this.jLayeredPane1.add(this.pbclk1Freq);
        this.pbclk1Freq.setBounds(585, 293, 80, 20);

        this.lbl_Hz20.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz20.setHorizontalAlignment(0);
        this.lbl_Hz20.setText(this.bundle.getString("MKClockView.lbl_Hz20.text"));
        this.lbl_Hz20.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz20);
        this.lbl_Hz20.setBounds(665, 250, 20, 20);

        this.sysclk_res1.setFont(new Font("Calibri", 0, 14));
        this.sysclk_res1.setHorizontalAlignment(4);
        this.sysclk_res1.setText(this.bundle.getString("MKClockView.sysclk_res1.text"));
        this.jLayeredPane1.add(this.sysclk_res1);
        this.sysclk_res1.setBounds(585, 330, 80, 20);

        this.lbl_Hz15.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz15.setHorizontalAlignment(0);
        this.lbl_Hz15.setText(this.bundle.getString("MKClockView.lbl_Hz15.text"));
        this.lbl_Hz15.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz15);
        this.lbl_Hz15.setBounds(665, 293, 20, 20);

        this.lbl_Hz16.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz16.setHorizontalAlignment(0);
        this.lbl_Hz16.setText(this.bundle.getString("MKClockView.lbl_Hz16.text"));
        this.lbl_Hz16.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz16);
        this.lbl_Hz16.setBounds(665, 330, 20, 20);

        this.spll_res.setFont(new Font("Calibri", 0, 14));
        this.spll_res.setHorizontalAlignment(4);
        this.spll_res.setText(this.bundle.getString("MKClockView.spll_res.text"));
        this.jLayeredPane1.add(this.spll_res);
        this.spll_res.setBounds(600, 370, 63, 20);

        this.lbl_Hz9.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz9.setHorizontalAlignment(0);
        this.lbl_Hz9.setText(this.bundle.getString("MKClockView.lbl_Hz9.text"));
        this.lbl_Hz9.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz9);
        this.lbl_Hz9.setBounds(665, 370, 20, 20);

        // Style constant 1 is Font.BOLD and 0 is Font.PLAIN.
        this.lbl_refclkNum.setFont(new Font("Calibri", 1, 16));
        this.lbl_refclkNum.setHorizontalAlignment(0);
        this.lbl_refclkNum.setText(this.bundle.getString("MKClockView.lbl_refclkNum.text"));
        this.lbl_refclkNum.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_refclkNum);
        // Shows which reference clock instance the controls currently stand for.
        this.lbl_refclkNum.setBounds(915, 58, 20, 40);

        // A white background matches the diagram image, so the checkbox box does not show a grey
        // patch.
        this.cb_refclk_enable1.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable1.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable1.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable1.toolTipText"));
        this.cb_refclk_enable1.setHorizontalAlignment(0);
        this.cb_refclk_enable1.setHorizontalTextPosition(0);
        this.cb_refclk_enable1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable1);
        // The four enable checkboxes overlap at one spot, one per reference clock instance. Their
        // visibility has to be switched together with the selected instance, or clicks land on the
        // wrong one.
        this.cb_refclk_enable1.setBounds(730, 195, 20, 21);

        this.cb_refclk_enable2.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable2.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable2.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable2.toolTipText"));
        this.cb_refclk_enable2.setHorizontalAlignment(0);
        this.cb_refclk_enable2.setHorizontalTextPosition(0);
        this.cb_refclk_enable2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable2);
        this.cb_refclk_enable2.setBounds(730, 195, 20, 21);

        this.cb_refclk_enable3.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable3.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable3.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable3.toolTipText"));
        this.cb_refclk_enable3.setHorizontalAlignment(0);
        this.cb_refclk_enable3.setHorizontalTextPosition(0);
        this.cb_refclk_enable3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable3);
        this.cb_refclk_enable3.setBounds(730, 195, 20, 21);

        this.cb_refclk_enable4.setBackground(new Color(255, 255, 255));
        this.cb_refclk_enable4.setFont(new Font("Calibri", 0, 14));
        this.cb_refclk_enable4.setToolTipText(this.bundle.getString("MKClockView.cb_refclk_enable4.toolTipText"));
        this.cb_refclk_enable4.setHorizontalAlignment(0);
        this.cb_refclk_enable4.setHorizontalTextPosition(0);
        this.cb_refclk_enable4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclk_enable4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclk_enable4);
        this.cb_refclk_enable4.setBounds(730, 195, 20, 21);

        // The trim spinners cover 0 to 511, the range of a 9-bit field. trimvalue1 and trimvalue5
        // step by 1, while the others step by 2, so the arrows on those skip odd values. Odd
        // values can still be typed in.
        this.trimvalue1.setFont(new Font("Arial", 0, 12));
        this.trimvalue1.setModel(new SpinnerNumberModel(0, 0, 511, 1));
        this.trimvalue1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue1);
        this.trimvalue1.setBounds(790, 190, 60, 23);

        this.trimvalue2.setFont(new Font("Arial", 0, 12));
        this.trimvalue2.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue2);
        this.trimvalue2.setBounds(790, 190, 60, 23);

        this.trimvalue3.setFont(new Font("Arial", 0, 12));
        this.trimvalue3.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue3StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue3);
        this.trimvalue3.setBounds(790, 190, 60, 23);

        this.trimvalue4.setFont(new Font("Arial", 0, 12));
        this.trimvalue4.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue4);
        this.trimvalue4.setBounds(790, 190, 60, 23);

        // Output-enable checkboxes, one per instance, also stacked at the same bounds.
        this.cb_refclkoe1.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe1.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe1.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe1.toolTipText"));
        this.cb_refclkoe1.setHorizontalAlignment(0);
        this.cb_refclkoe1.setHorizontalTextPosition(0);
        this.cb_refclkoe1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe1);
        this.cb_refclkoe1.setBounds(910, 188, 30, 30);

        this.cb_refclkoe2.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe2.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe2.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe2.toolTipText"));
        this.cb_refclkoe2.setHorizontalAlignment(0);
        this.cb_refclkoe2.setHorizontalTextPosition(0);
        this.cb_refclkoe2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe2);
        this.cb_refclkoe2.setBounds(910, 188, 30, 30);

        this.cb_refclkoe3.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe3.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe3.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe3.toolTipText"));
        this.cb_refclkoe3.setHorizontalAlignment(0);
        this.cb_refclkoe3.setHorizontalTextPosition(0);
        this.cb_refclkoe3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe3);
        this.cb_refclkoe3.setBounds(910, 188, 30, 30);

        this.cb_refclkoe4.setBackground(new Color(255, 255, 255));
        this.cb_refclkoe4.setFont(new Font("Calibri", 0, 14));
        this.cb_refclkoe4.setToolTipText(this.bundle.getString("MKClockView.cb_refclkoe4.toolTipText"));
        this.cb_refclkoe4.setHorizontalAlignment(0);
        this.cb_refclkoe4.setHorizontalTextPosition(0);
        this.cb_refclkoe4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_refclkoe4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_refclkoe4);
        this.cb_refclkoe4.setBounds(910, 188, 30, 30);

        this.lbl_N.setFont(new Font("Calibri", 1, 16));
        this.lbl_N.setHorizontalAlignment(0);
        this.lbl_N.setText(this.bundle.getString("MKClockView.lbl_N.text"));
        this.jLayeredPane1.add(this.lbl_N);
        this.lbl_N.setBounds(823, 264, 20, 20);

        this.lbl_M.setFont(new Font("Calibri", 1, 16));
        this.lbl_M.setHorizontalAlignment(0);
        this.lbl_M.setText(this.bundle.getString("MKClockView.lbl_M.text"));
        this.jLayeredPane1.add(this.lbl_M);
        this.lbl_M.setBounds(850, 255, 20, 20);

        // The divider spinners take 0 to 65534 in steps of 1. Any formula that divides by this
        // value must handle 0 itself, because the model allows it and starts there.
        this.refoscdiv1.setFont(new Font("Arial", 0, 12));
        this.refoscdiv1.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv1);
        this.refoscdiv1.setBounds(795, 332, 80, 23);

        this.refoscdiv2.setFont(new Font("Arial", 0, 12));
        this.refoscdiv2.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv2);
        this.refoscdiv2.setBounds(795, 332, 80, 23);

        this.refoscdiv3.setFont(new Font("Arial", 0, 12));
        this.refoscdiv3.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv3.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv3StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv3);
        this.refoscdiv3.setBounds(795, 332, 80, 23);

        this.refoscdiv4.setFont(new Font("Arial", 0, 12));
        this.refoscdiv4.setModel(new SpinnerNumberModel(0, 0, 65534, 1));
        this.refoscdiv4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.refoscdiv4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refoscdiv4);
        this.refoscdiv4.setBounds(795, 332, 80, 23);

        // Nine visible rows make all eight source choices show without scrolling.
        this.rosel1.setFont(new Font("Arial", 0, 12));
        this.rosel1.setMaximumRowCount(9);
        // The source names must stay in this order. A handler that works from getSelectedIndex
        // maps index 0 to SYSCLK through index 7 to REFCLKI, and inserting an entry would shift
        // every later source.
        this.rosel1.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel1);
        this.rosel1.setBounds(735, 415, 80, 21);

        this.rosel2.setFont(new Font("Arial", 0, 12));
        this.rosel2.setMaximumRowCount(9);
        this.rosel2.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel2);
        this.rosel2.setBounds(735, 415, 80, 21);

        this.rosel3.setFont(new Font("Arial", 0, 12));
        this.rosel3.setMaximumRowCount(9);
        this.rosel3.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel3);
        this.rosel3.setBounds(735, 415, 80, 21);

        this.rosel4.setFont(new Font("Arial", 0, 12));
        this.rosel4.setMaximumRowCount(9);
        this.rosel4.setModel(new DefaultComboBoxModel<>(new String[] { "SYSCLK", "PBCLK1", "POSC", "FRC", "LPRC", "SOSC", "SPLL", "REFCLKI" }));
        this.rosel4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.rosel4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.rosel4);
        this.rosel4.setBounds(735, 415, 80, 21);

        // These small labels are text overlays on the diagram image. Their coordinates are tied to
        // the artwork under them.
        this.lbl_rodivx.setFont(new Font("Calibri", 0, 16));
        this.lbl_rodivx.setHorizontalAlignment(0);
        this.lbl_rodivx.setText(this.bundle.getString("MKClockView.lbl_rodivx.text"));
        this.lbl_rodivx.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_rodivx);
        this.lbl_rodivx.setBounds(847, 314, 20, 20);

        this.lbl_N2.setFont(new Font("Calibri", 0, 16));
        this.lbl_N2.setText(this.bundle.getString("MKClockView.lbl_N2.text"));
        this.jLayeredPane1.add(this.lbl_N2);
        this.lbl_N2.setBounds(862, 314, 20, 20);

        this.lbl_refclkox.setFont(new Font("Calibri", 0, 16));
        this.lbl_refclkox.setHorizontalAlignment(0);
        this.lbl_refclkox.setText(this.bundle.getString("MKClockView.lbl_refclkox.text"));
        this.lbl_refclkox.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_refclkox);
        this.lbl_refclkox.setBounds(982, 279, 20, 20);

        // The computed output frequency of the selected reference clock is shown here, in bold,
        // right-aligned against the Hz label at x 980.
        this.lbl_refClkOxFreq.setFont(new Font("Calibri", 1, 14));
        this.lbl_refClkOxFreq.setHorizontalAlignment(4);
        this.lbl_refClkOxFreq.setText(this.bundle.getString("MKClockView.lbl_refClkOxFreq.text"));
        this.jLayeredPane1.add(this.lbl_refClkOxFreq);
        this.lbl_refClkOxFreq.setBounds(900, 295, 80, 20);

        this.lbl_Hz8.setFont(new Font("Calibri", 1, 14));
        this.lbl_Hz8.setHorizontalAlignment(0);
        this.lbl_Hz8.setText(this.bundle.getString("MKClockView.lbl_Hz8.text"));
        this.lbl_Hz8.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz8);
        this.lbl_Hz8.setBounds(980, 295, 20, 20);

        // This button sits inside the reference clock area, so it has to be placed over the tab
        // pane region at x 520 to 1060.
        this.autoCalculateRefClk.setFont(new Font("Calibri", 1, 16));
        this.autoCalculateRefClk.setText(this.bundle.getString("MKClockView.autoCalculateRefClk.text"));
        this.autoCalculateRefClk.setToolTipText(this.bundle.getString("MKClockView.autoCalculateRefClk.toolTipText"));
        this.autoCalculateRefClk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MKClockView.this.autoCalculateRefClkActionPerformed(evt);
            }
        });
        this.jLayeredPane1.add(this.autoCalculateRefClk);
        this.autoCalculateRefClk.setBounds(805, 100, 140, 30);

        this.lbl_pbclkNum.setFont(new Font("Calibri", 1, 16));
        this.lbl_pbclkNum.setHorizontalAlignment(0);
        this.lbl_pbclkNum.setText(this.bundle.getString("MKClockView.lbl_pbclkNum.text"));
        // Vertical alignment 3 is SwingConstants.BOTTOM, so the number hugs the lower edge of its
        // 20-pixel cell.
        this.lbl_pbclkNum.setVerticalAlignment(3);
        this.lbl_pbclkNum.setHorizontalTextPosition(0);
        this.lbl_pbclkNum.setVerticalTextPosition(3);
        this.jLayeredPane1.add(this.lbl_pbclkNum);
        this.lbl_pbclkNum.setBounds(940, 577, 10, 20);

        // The first peripheral bus clock is always shown as enabled. It is selected and disabled,
        // so the user cannot turn it off. Unlike the others, it has no item listener.
        this.cb_pbclk_enable1.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable1.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable1.setSelected(true);
        this.cb_pbclk_enable1.setEnabled(false);
        this.jLayeredPane1.add(this.cb_pbclk_enable1);
        this.cb_pbclk_enable1.setBounds(725, 590, 21, 20);

        // Enable checkboxes 2, 4 and 6 share one position with enable1. Only the one for the
        // selected bus should be shown.
        this.cb_pbclk_enable2.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable2.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_pbclk_enable2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_pbclk_enable2);
        this.cb_pbclk_enable2.setBounds(725, 590, 21, 20);

        this.cb_pbclk_enable4.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable4.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_pbclk_enable4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_pbclk_enable4);
        this.cb_pbclk_enable4.setBounds(725, 590, 21, 20);

        this.cb_pbclk_enable6.setBackground(new Color(255, 255, 255));
        this.cb_pbclk_enable6.setFont(new Font("Calibri", 0, 14));
        this.cb_pbclk_enable6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.cb_pbclk_enable6ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.cb_pbclk_enable6);
        this.cb_pbclk_enable6.setBounds(725, 590, 21, 20);

        this.lbl_pbxdiv.setFont(new Font("Calibri", 0, 16));
        this.lbl_pbxdiv.setHorizontalAlignment(0);
        this.lbl_pbxdiv.setText(this.bundle.getString("MKClockView.lbl_pbxdiv.text"));
        this.lbl_pbxdiv.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_pbxdiv);
        this.lbl_pbxdiv.setBounds(818, 702, 10, 20);

        this.pbclkxFreq.setFont(new Font("Calibri", 1, 14));
        this.pbclkxFreq.setHorizontalAlignment(4);
        this.pbclkxFreq.setText(this.bundle.getString("MKClockView.pbclkxFreq.text"));
        this.jLayeredPane1.add(this.pbclkxFreq);
        this.pbclkxFreq.setBounds(890, 650, 70, 30);

        this.lbl_Hz3.setFont(new Font("Calibri", 1, 14));
        this.lbl_Hz3.setHorizontalAlignment(0);
        this.lbl_Hz3.setText(this.bundle.getString("MKClockView.lbl_Hz3.text"));
        this.lbl_Hz3.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz3);
        this.lbl_Hz3.setBounds(960, 650, 20, 30);

        this.lbl_To1.setFont(new Font("Calibri", 0, 14));
        this.lbl_To1.setText(this.bundle.getString("MKClockView.lbl_To1.text"));
        this.jLayeredPane1.add(this.lbl_To1);
        this.lbl_To1.setBounds(720, 810, 90, 20);

        this.lbl_osciofnc.setFont(new Font("Calibri", 0, 16));
        this.lbl_osciofnc.setHorizontalAlignment(4);
        // This text is set directly rather than from the bundle, so it is not localized.
        this.lbl_osciofnc.setText("OSCIOFNC");
        this.lbl_osciofnc.setHorizontalTextPosition(0);
        // A mouse press on the label is routed to its own handler, separately from changes in the
        // combo box.
        this.lbl_osciofnc.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.lbl_osciofncMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.lbl_osciofnc);
        this.lbl_osciofnc.setBounds(800, 460, 70, 20);

        this.osciofnc.setFont(new Font("Arial", 0, 12));
        // Index 0 is OFF and index 1 is ON. Code that maps the index to a setting depends on this
        // order.
        this.osciofnc.setModel(new DefaultComboBoxModel<>(new String[] { "OFF", "ON" }));
        this.osciofnc.setToolTipText("This configures OSIOFNC in DEVCFG1");
        this.osciofnc.setMaximumSize(new Dimension(44, 19));
        this.osciofnc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.osciofncItemStateChanged(evt);
            }
        });
        // A press listener on the combo fires on a click, even when the value does not change. The
        // item listener above fires only on an actual change of selection.
        this.osciofnc.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.osciofncMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.osciofnc);
        this.osciofnc.setBounds(810, 480, 49, 20);

        // Bus dividers accept 1 to 128 and start at 1. Because 0 is excluded by the model,
        // dividing by the value is protected against zero.
        this.peripheralBusClkDiv1.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv1.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv1.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv1.toolTipText"));
        this.peripheralBusClkDiv1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv1StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv1);
        this.peripheralBusClkDiv1.setBounds(795, 720, 60, 20);

        this.peripheralBusClkDiv2.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv2.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv2.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv2.toolTipText"));
        this.peripheralBusClkDiv2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv2StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv2);
        this.peripheralBusClkDiv2.setBounds(795, 720, 60, 20);

        this.peripheralBusClkDiv4.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv4.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv4.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv4.toolTipText"));
        this.peripheralBusClkDiv4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv4.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv4StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv4);
        this.peripheralBusClkDiv4.setBounds(795, 720, 60, 20);

        this.peripheralBusClkDiv6.setFont(new Font("Arial", 0, 12));
        this.peripheralBusClkDiv6.setModel(new SpinnerNumberModel(1, 1, 128, 1));
        this.peripheralBusClkDiv6.setToolTipText(this.bundle.getString("MKClockView.peripheralBusClkDiv6.toolTipText"));
        this.peripheralBusClkDiv6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.peripheralBusClkDiv6.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.peripheralBusClkDiv6StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.peripheralBusClkDiv6);
        // The four bus-divider spinners overlap like the other per-instance controls.
        this.peripheralBusClkDiv6.setBounds(795, 720, 60, 20);

        this.lbl_roselx.setFont(new Font("Calibri", 0, 16));
        this.lbl_roselx.setHorizontalAlignment(0);
        this.lbl_roselx.setText(this.bundle.getString("MKClockView.lbl_roselx.text"));
        this.lbl_roselx.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_roselx);
        this.lbl_roselx.setBounds(722, 418, 10, 20);

        this.lbl_pbclkx.setFont(new Font("Calibri", 0, 16));
        this.lbl_pbclkx.setHorizontalAlignment(0);
        this.lbl_pbclkx.setText(this.bundle.getString("MKClockView.lbl_pbclkx.text"));
        this.lbl_pbclkx.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_pbclkx);
        this.lbl_pbclkx.setBounds(948, 634, 20, 20);

        this.lbl_poscmod.setFont(new Font("Calibri", 0, 16));
        // This local variable shadows the bundle field but loads the same base name, so both
        // resolve the same keys. Every getString below uses this local.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/Bundle"); 
        this.lbl_poscmod.setText(bundle.getString("MKClockView.lbl_poscmod.text"));
        this.jLayeredPane1.add(this.lbl_poscmod);
        this.lbl_poscmod.setBounds(205, 575, 70, 20);

        this.lbl_rotrim1.setFont(new Font("Calibri", 0, 16));
        this.lbl_rotrim1.setHorizontalAlignment(0);
        this.lbl_rotrim1.setText(bundle.getString("MKClockView.lbl_rotrim1.text"));
        this.lbl_rotrim1.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_rotrim1);
        this.lbl_rotrim1.setBounds(845, 213, 20, 20);

        this.lbl_tooltip1.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip1.setText(bundle.getString("MKClockView.lbl_tooltip1.text"));
        this.jLayeredPane1.add(this.lbl_tooltip1);
        this.lbl_tooltip1.setBounds(799, 356, 80, 15);

        this.lbl_tooltip2.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip2.setText(bundle.getString("MKClockView.lbl_tooltip2.text"));
        // An empty tooltip string shows no tooltip, the same as null.
        this.lbl_tooltip2.setToolTipText("");
        this.jLayeredPane1.add(this.lbl_tooltip2);
        this.lbl_tooltip2.setBounds(799, 356, 80, 15);

        this.lbl_tooltip3.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip3.setText(bundle.getString("MKClockView.lbl_tooltip3.text"));
        this.jLayeredPane1.add(this.lbl_tooltip3);
        this.lbl_tooltip3.setBounds(799, 356, 80, 15);

        this.lbl_tooltip4.setFont(new Font("Calibri", 0, 12));
        this.lbl_tooltip4.setText(bundle.getString("MKClockView.lbl_tooltip4.text"));
        this.jLayeredPane1.add(this.lbl_tooltip4);
        this.lbl_tooltip4.setBounds(799, 356, 80, 15);

        this.jScrollPane2.setBackground(new Color(255, 255, 255));
        // Policy 31 is HORIZONTAL_SCROLLBAR_NEVER and 21 is VERTICAL_SCROLLBAR_NEVER. The list
        // text must fit the box, because there is no scrolling.
        this.jScrollPane2.setHorizontalScrollBarPolicy(31);
        this.jScrollPane2.setVerticalScrollBarPolicy(21);
        this.jScrollPane2.setAutoscrolls(true);
        // Cursor type 0 is Cursor.DEFAULT_CURSOR.
        this.jScrollPane2.setCursor(new Cursor(0));
        this.jScrollPane2.setFont(new Font("Arial", 0, 10));
        // Removing the horizontal bar along with the NEVER policy keeps the pane from reserving
        // space for one.
        this.jScrollPane2.setHorizontalScrollBar(null);
        this.jScrollPane2.setMaximumSize(new Dimension(105, 50));
        this.jScrollPane2.setMinimumSize(new Dimension(105, 50));
        this.jScrollPane2.setPreferredSize(new Dimension(105, 50));
        this.jScrollPane2.setWheelScrollingEnabled(false);

        // Read-only text that lists the peripherals on the selected bus. Wrapping on word
        // boundaries keeps names whole within the 255-pixel width.
        this.txt_pbclkPeripherals.setEditable(false);
        this.txt_pbclkPeripherals.setColumns(20);
        this.txt_pbclkPeripherals.setFont(new Font("Calibri", 0, 16));
        this.txt_pbclkPeripherals.setLineWrap(true);
        this.txt_pbclkPeripherals.setRows(5);
        this.txt_pbclkPeripherals.setText(bundle.getString("MKClockView.txt_pbclkPeripherals.text"));
        this.txt_pbclkPeripherals.setWrapStyleWord(true);
        this.txt_pbclkPeripherals.setCursor(new Cursor(0));
        // With no highlighter, text cannot be selected, so the area behaves like a label.
        this.txt_pbclkPeripherals.setHighlighter(null);
        this.txt_pbclkPeripherals.setMargin(new Insets(0, 0, 0, 0));
        this.txt_pbclkPeripherals.setMaximumSize(new Dimension(105, 50));
        this.txt_pbclkPeripherals.setMinimumSize(new Dimension(105, 50));
        this.jScrollPane2.setViewportView(this.txt_pbclkPeripherals);

        this.jLayeredPane1.add(this.jScrollPane2);
        this.jScrollPane2.setBounds(720, 830, 255, 110);

        this.lbl_To.setFont(new Font("Calibri", 0, 14));
        this.lbl_To.setText(bundle.getString("MKClockView.lbl_To.text"));
        this.jLayeredPane1.add(this.lbl_To);
        this.lbl_To.setBounds(875, 365, 90, 20);

        this.lbl_M1.setFont(new Font("Calibri", 0, 16));
        this.lbl_M1.setText(bundle.getString("MKClockView.lbl_M1.text"));
        this.jLayeredPane1.add(this.lbl_M1);
        this.lbl_M1.setBounds(860, 213, 23, 20);

        this.txt_refclkPeripherals.setEditable(false);
        this.txt_refclkPeripherals.setColumns(20);
        this.txt_refclkPeripherals.setFont(new Font("Calibri", 0, 14));
        this.txt_refclkPeripherals.setLineWrap(true);
        this.txt_refclkPeripherals.setRows(3);
        this.txt_refclkPeripherals.setText(bundle.getString("MKClockView.txt_refclkPeripherals.text"));
        this.txt_refclkPeripherals.setWrapStyleWord(true);
        this.jScrollPane5.setViewportView(this.txt_refclkPeripherals);

        this.jLayeredPane1.add(this.jScrollPane5);
        this.jScrollPane5.setBounds(875, 385, 120, 60);

        // Tab placement 4 is RIGHT, so the tabs run down the right edge of the diagram.
        this.tabPane_pb.setBackground(new Color(255, 255, 255));
        this.tabPane_pb.setTabPlacement(4);
        this.tabPane_pb.setCursor(new Cursor(0));
        this.tabPane_pb.setFont(new Font("Calibri", 0, 12));
        this.tabPane_pb.setPreferredSize(new Dimension(345, 390));
        // Switching tabs triggers a handler, which is where the per-instance controls that share
        // bounds can be swapped.
        this.tabPane_pb.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.tabPane_pbStateChanged(evt);
            }
        });

        this.bg_pbclk1.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk1.setHorizontalAlignment(4);
        // getResource returns null if the image is missing from the jar. new ImageIcon would then
        // fail while the view is built, so the image path must match the package path exactly.
        this.bg_pbclk1.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk1.setText(bundle.getString("MKClockView.bg_pbclk1.text"));
        this.bg_pbclk1.setHorizontalTextPosition(0);
        this.bg_pbclk1.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk1.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk1.setPreferredSize(new Dimension(288, 395));
        // Tab order is the order of addTab calls: bus 1, 2, 4, then 6. Code that uses the selected
        // tab index relies on this order.
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk1.TabConstraints.tabTitle"), this.bg_pbclk1);

        this.bg_pbclk2.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk2.setHorizontalAlignment(4);
        this.bg_pbclk2.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk2.setText(bundle.getString("MKClockView.bg_pbclk2.text"));
        this.bg_pbclk2.setHorizontalTextPosition(0);
        this.bg_pbclk2.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk2.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk2.setPreferredSize(new Dimension(288, 395));
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk2.TabConstraints.tabTitle"), this.bg_pbclk2);

        this.bg_pbclk4.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk4.setHorizontalAlignment(4);
        this.bg_pbclk4.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk4.setText(bundle.getString("MKClockView.bg_pbclk4.text"));
        this.bg_pbclk4.setHorizontalTextPosition(0);
        this.bg_pbclk4.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk4.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk4.setPreferredSize(new Dimension(288, 395));
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk4.TabConstraints.tabTitle"), this.bg_pbclk4);

        this.bg_pbclk6.setFont(new Font("Calibri", 0, 14));
        this.bg_pbclk6.setHorizontalAlignment(4);
        this.bg_pbclk6.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_pbc.jpg")));
        this.bg_pbclk6.setText(bundle.getString("MKClockView.bg_pbclk6.text"));
        this.bg_pbclk6.setHorizontalTextPosition(0);
        this.bg_pbclk6.setMaximumSize(new Dimension(288, 395));
        this.bg_pbclk6.setMinimumSize(new Dimension(288, 395));
        this.bg_pbclk6.setPreferredSize(new Dimension(288, 395));
        this.tabPane_pb.addTab(bundle.getString("MKClockView.bg_pbclk6.TabConstraints.tabTitle"), this.bg_pbclk6);

        this.jLayeredPane1.add(this.tabPane_pb);
        // The bus tab pane covers the area where the stacked bus controls sit. Since it is added
        // after them, those controls are painted above it.
        this.tabPane_pb.setBounds(702, 575, 340, 375);

        this.tabPane_refclk.setBackground(new Color(255, 255, 255));
        this.tabPane_refclk.setTabPlacement(4);
        this.tabPane_refclk.setCursor(new Cursor(0));
        this.tabPane_refclk.setFont(new Font("Calibri", 0, 12));
        this.tabPane_refclk.setPreferredSize(new Dimension(345, 390));
        this.tabPane_refclk.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.tabPane_refclkStateChanged(evt);
            }
        });

        this.bg_refclk1.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk1.setHorizontalAlignment(0);
        this.bg_refclk1.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        // An alignment of 0.0 aligns the top edge, so the image starts at the top of the tab.
        this.bg_refclk1.setAlignmentY(0.0F);
        this.bg_refclk1.setHorizontalTextPosition(0);
        this.bg_refclk1.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk1.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk1.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk1.TabConstraints.tabTitle"), this.bg_refclk1);

        this.bg_refclk2.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk2.setHorizontalAlignment(0);
        this.bg_refclk2.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk2.setText(bundle.getString("MKClockView.bg_refclk2.text"));
        this.bg_refclk2.setAlignmentY(0.0F);
        this.bg_refclk2.setHorizontalTextPosition(0);
        this.bg_refclk2.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk2.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk2.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk2.TabConstraints.tabTitle"), this.bg_refclk2);

        this.bg_refclk3.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk3.setHorizontalAlignment(0);
        this.bg_refclk3.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk3.setText(bundle.getString("MKClockView.bg_refclk3.text"));
        this.bg_refclk3.setAlignmentY(0.0F);
        this.bg_refclk3.setHorizontalTextPosition(0);
        this.bg_refclk3.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk3.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk3.setPreferredSize(new Dimension(288, 389));
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk3.TabConstraints.tabTitle"), this.bg_refclk3);

        this.bg_refclk4.setFont(new Font("Calibri", 0, 14));
        this.bg_refclk4.setHorizontalAlignment(0);
        this.bg_refclk4.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_rc.jpg")));
        this.bg_refclk4.setText(bundle.getString("MKClockView.bg_refclk4.text"));
        this.bg_refclk4.setAlignmentY(0.0F);
        this.bg_refclk4.setHorizontalTextPosition(0);
        this.bg_refclk4.setMaximumSize(new Dimension(288, 389));
        this.bg_refclk4.setMinimumSize(new Dimension(288, 389));
        this.bg_refclk4.setPreferredSize(new Dimension(288, 389));
        // The reference tabs run in order 1 to 4, which ties tab index 0 to 3 to instances 1 to 4.
        this.tabPane_refclk.addTab(bundle.getString("MKClockView.bg_refclk4.TabConstraints.tabTitle"), this.bg_refclk4);

        this.jLayeredPane1.add(this.tabPane_refclk);
        // This pane spans x 520 to 1060 and y 50 to 450, underneath all the reference clock
        // controls added earlier.
        this.tabPane_refclk.setBounds(520, 50, 540, 400);

        this.fnosc.setFont(new Font("Arial", 0, 12));
        // The order of oscillator names is significant to anything that reads the selected index.
        this.fnosc.setModel(new DefaultComboBoxModel<>(new String[] { "BFRC", "FRCDIV", "SPLL", "POSC", "LPRC", "SOSC" }));
        this.fnosc.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fnoscItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fnosc);
        this.fnosc.setBounds(570, 890, 90, 21);

        this.lbl_fcksm.setFont(new Font("Calibri", 0, 16));
        this.lbl_fcksm.setHorizontalAlignment(2);
        this.lbl_fcksm.setText(bundle.getString("MKClockView.lbl_fcksm.text_1"));
        this.lbl_fcksm.setHorizontalTextPosition(0);
        this.lbl_fcksm.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.lbl_fcksmMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.lbl_fcksm);
        this.lbl_fcksm.setBounds(575, 920, 90, 20);

        this.fcksm.setFont(new Font("Arial", 0, 12));
        this.fcksm.setMaximumRowCount(4);
        // Four fail-safe and clock-switch combinations are shown. Index 3, CSECME, is preselected.
        this.fcksm.setModel(new DefaultComboBoxModel<>(new String[] { "CSDCMD", "CSECMD", "CSDCME", "CSECME" }));
        this.fcksm.setSelectedIndex(3);
        this.fcksm.setToolTipText(bundle.getString("MKClockView.fcksm.toolTipText"));
        this.fcksm.setMaximumSize(new Dimension(74, 19));
        this.fcksm.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fcksmItemStateChanged(evt);
            }
        });
        this.fcksm.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.fcksmMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.fcksm);
        this.fcksm.setBounds(570, 940, 90, 20);

        this.soscfrequency.setFont(new Font("Arial", 0, 12));
        // Secondary oscillator input runs from 32000 Hz to 100000 Hz, starting at 32768. Values
        // are Long, as with the other frequency spinners.
        this.soscfrequency.setModel(new SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        this.soscfrequency.setToolTipText(bundle.getString("MKClockView.soscfrequency.toolTipText"));
        this.soscfrequency.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.soscfrequencyStateChanged(evt);
            }
        });
        this.soscfrequency.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.soscfrequencyMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.soscfrequency);
        this.soscfrequency.setBounds(60, 770, 80, 20);

        this.lbl_Hz1.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz1.setHorizontalAlignment(0);
        this.lbl_Hz1.setText(bundle.getString("MKClockView.lbl_Hz1.text"));
        this.lbl_Hz1.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz1);
        this.lbl_Hz1.setBounds(140, 770, 20, 20);

        this.fsoscen.setFont(new Font("Calibri", 0, 14));
        // Here ON is index 0 and OFF is index 1, the opposite of osciofnc above. Index-based code
        // must handle each combo on its own terms.
        this.fsoscen.setModel(new DefaultComboBoxModel<>(new String[] { "ON", "OFF" }));
        this.fsoscen.setToolTipText("This configures the FSOSCEN bit in DEVCFG1");
        this.fsoscen.setPreferredSize(new Dimension(75, 21));
        this.fsoscen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fsoscenItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fsoscen);
        this.fsoscen.setBounds(125, 870, 50, 21);

        this.lbl_pllinputdiv.setFont(new Font("Calibri", 0, 14));
        // White text, so the label is readable on the dark PLL block in the background image.
        this.lbl_pllinputdiv.setForeground(new Color(255, 255, 255));
        this.lbl_pllinputdiv.setHorizontalAlignment(2);
        this.lbl_pllinputdiv.setText(bundle.getString("MKClockView.lbl_pllinputdiv.text"));
        this.lbl_pllinputdiv.setToolTipText(bundle.getString("MKClockView.lbl_pllinputdiv.toolTipText"));
        this.lbl_pllinputdiv.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_pllinputdiv);
        this.lbl_pllinputdiv.setBounds(170, 275, 30, 17);

        this.lbl_finMHz.setFont(new Font("Calibri", 0, 14));
        this.lbl_finMHz.setHorizontalAlignment(0);
        // This is the initial text only. It shows the PLL input in MHz until a calculation updates
        // it.
        this.lbl_finMHz.setText("8.0");
        this.lbl_finMHz.setToolTipText("Fin has to be between the range specified by PLLRANGE");
        this.jLayeredPane1.add(this.lbl_finMHz);
        this.lbl_finMHz.setBounds(200, 290, 40, 20);

        this.lbl_MHz3.setFont(new Font("Calibri", 0, 14));
        this.lbl_MHz3.setHorizontalAlignment(0);
        this.lbl_MHz3.setText("MHz");
        this.lbl_MHz3.setToolTipText("Fin has to be between the range specified by PLLRANGE");
        this.lbl_MHz3.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_MHz3);
        this.lbl_MHz3.setBounds(200, 300, 40, 20);

        this.lbl_pllmultiplier.setFont(new Font("Calibri", 0, 14));
        this.lbl_pllmultiplier.setForeground(new Color(255, 255, 255));
        this.lbl_pllmultiplier.setText(bundle.getString("MKClockView.lbl_pllmultiplier.text"));
        this.lbl_pllmultiplier.setToolTipText(bundle.getString("MKClockView.lbl_pllmultiplier.toolTipText"));
        // Text position 10 is SwingConstants.LEADING.
        this.lbl_pllmultiplier.setHorizontalTextPosition(10);
        this.jLayeredPane1.add(this.lbl_pllmultiplier);
        this.lbl_pllmultiplier.setBounds(290, 275, 30, 17);

        this.lbl_fvcoMHz.setFont(new Font("Calibri", 0, 14));
        this.lbl_fvcoMHz.setHorizontalAlignment(0);
        this.lbl_fvcoMHz.setText(bundle.getString("MKClockView.lbl_fvcoMHz.text"));
        this.lbl_fvcoMHz.setToolTipText(bundle.getString("MKClockView.lbl_fvcoMHz.toolTipText"));
        this.lbl_fvcoMHz.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_fvcoMHz);
        this.lbl_fvcoMHz.setBounds(330, 290, 40, 20);

        this.lbl_MHz1.setFont(new Font("Calibri", 0, 14));
        this.lbl_MHz1.setHorizontalAlignment(0);
        this.lbl_MHz1.setText("MHz");
        this.lbl_MHz1.setToolTipText(bundle.getString("MKClockView.lbl_MHz1.toolTipText"));
        this.lbl_MHz1.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_MHz1);
        this.lbl_MHz1.setBounds(450, 300, 40, 20);

        this.lbl_plloutputdiv.setFont(new Font("Calibri", 0, 14));
        this.lbl_plloutputdiv.setForeground(new Color(255, 255, 255));
        this.lbl_plloutputdiv.setText(bundle.getString("MKClockView.lbl_plloutputdiv.text"));
        this.lbl_plloutputdiv.setToolTipText(bundle.getString("MKClockView.lbl_plloutputdiv.toolTipText"));
        this.lbl_plloutputdiv.setHorizontalTextPosition(10);
        this.jLayeredPane1.add(this.lbl_plloutputdiv);
        this.lbl_plloutputdiv.setBounds(410, 275, 30, 20);

        this.lbl_fpllMHz.setFont(new Font("Calibri", 0, 14));
        this.lbl_fpllMHz.setHorizontalAlignment(0);
        // The fpll label's text is read from the key of another widget. Editing that key changes
        // this label too.
        this.lbl_fpllMHz.setText(bundle.getString("MKClockView.bg_pbclk7.text"));
        this.lbl_fpllMHz.setToolTipText(bundle.getString("MKClockView.lbl_fpllMHz.toolTipText"));
        this.jLayeredPane1.add(this.lbl_fpllMHz);
        this.lbl_fpllMHz.setBounds(450, 290, 40, 20);

        this.fpllrng.setFont(new Font("Arial", 0, 12));
        // Each input range entry lines up with one index. Index 5, Bypass, means no range applies.
        this.fpllrng.setModel(new DefaultComboBoxModel<>(new String[] { "5-10 Mhz", "8-16 Mhz", "13-26 Mhz", "21-42 Mhz", "34-64 Mhz", "Bypass" }));
        this.fpllrng.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllrngItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllrng);
        this.fpllrng.setBounds(240, 210, 110, 23);

        this.fplliclk.setFont(new Font("Arial", 0, 12));
        this.fplliclk.setModel(new DefaultComboBoxModel<>(new String[] { "POSC", "FRC" }));
        this.fplliclk.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fplliclkItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fplliclk);
        this.fplliclk.setBounds(70, 380, 70, 21);

        this.fpllidiv.setFont(new Font("Arial", 0, 12));
        // Input divider entries DIV_1 to DIV_8 sit at index 0 to 7, so the divisor equals the
        // index plus one. Index 7 is selected, which gives divide by 8.
        this.fpllidiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_7", "DIV_8" }));
        this.fpllidiv.setSelectedIndex(7);
        this.fpllidiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllidivItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllidiv);
        this.fpllidiv.setBounds(130, 340, 70, 23);

        this.fpllodiv.setFont(new Font("Arial", 0, 12));
        // Output divider entries are powers of two starting at 2, so the divisor is 2 raised to
        // the index plus one. Preselected index 4 gives divide by 32.
        this.fpllodiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32" }));
        this.fpllodiv.setSelectedIndex(4);
        this.fpllodiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllodivItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllodiv);
        this.fpllodiv.setBounds(380, 340, 70, 23);

        this.autoCalculate.setFont(new Font("Calibri", 1, 16));
        this.autoCalculate.setText("Auto-Calculate");
        this.autoCalculate.setToolTipText(bundle.getString("MKClockView.autoCalculate.toolTipText"));
        this.autoCalculate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MKClockView.this.autoCalculateActionPerformed(evt);
            }
        });
        this.jLayeredPane1.add(this.autoCalculate);
        this.autoCalculate.setBounds(350, 380, 140, 30);

        this.lbl_plliclk.setFont(new Font("Calibri", 0, 16));
        this.lbl_plliclk.setText("FPLLICLK");
        this.lbl_plliclk.setToolTipText("This configures FPLLICLK in DEVCFG1");
        this.jLayeredPane1.add(this.lbl_plliclk);
        this.lbl_plliclk.setBounds(70, 360, 60, 20);

        this.frcdiv.setFont(new Font("Arial", 0, 12));
        // The FRC divider is not a simple formula of the index. Index 6 is 64, but index 7 jumps
        // to 256, so this combo needs a lookup rather than shifting by the index.
        this.frcdiv.setModel(new DefaultComboBoxModel<>(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        this.frcdiv.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.frcdivItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.frcdiv);
        this.frcdiv.setBounds(370, 710, 80, 21);

        this.poscfrequency.setFont(new Font("Arial", 0, 12));
        // Primary oscillator input ranges from 1000000 Hz to 40000000 Hz in steps of 1000,
        // starting at 12000000. For example, 12000000 divided by 8 (DIV_8) gives 1.5 MHz at the
        // PLL input.
        this.poscfrequency.setModel(new SpinnerNumberModel(Long.valueOf(12000000L), Long.valueOf(1000000L), Long.valueOf(40000000L), Long.valueOf(1000L)));
        this.poscfrequency.setToolTipText(bundle.getString("MKClockView.poscfrequency.toolTipText"));
        this.poscfrequency.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.poscfrequencyStateChanged(evt);
            }
        });
        this.poscfrequency.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                MKClockView.this.poscfrequencyMousePressed(evt);
            }
        });
        this.jLayeredPane1.add(this.poscfrequency);
        this.poscfrequency.setBounds(60, 480, 100, 19);

        this.lbl_Hz.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz.setHorizontalAlignment(0);
        this.lbl_Hz.setText(bundle.getString("MKClockView.lbl_Hz.text"));
        this.lbl_Hz.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz);
        this.lbl_Hz.setBounds(160, 480, 20, 20);

        this.fpllmult.setFont(new Font("Arial", 0, 12));
        // The multiplier equals the index plus one, from MUL_1 to MUL_128. Index 127 is selected,
        // which gives multiply by 128.
        this.fpllmult.setModel(new DefaultComboBoxModel<>(new String[] { "MUL_1", "MUL_2", "MUL_3", "MUL_4", "MUL_5", "MUL_6", "MUL_7", "MUL_8", "MUL_9", "MUL_10", "MUL_11", "MUL_12", "MUL_13", "MUL_14", "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_22", "MUL_23", "MUL_24", "MUL_25", "MUL_26", "MUL_27", "MUL_28", "MUL_29", "MUL_30", "MUL_31", "MUL_32", "MUL_33", "MUL_34", "MUL_35", "MUL_36", "MUL_37", "MUL_38", "MUL_39", "MUL_40", "MUL_41", "MUL_42", "MUL_43", "MUL_44", "MUL_45", "MUL_46", "MUL_47", "MUL_48", "MUL_49", "MUL_50", "MUL_51", "MUL_52", "MUL_53", "MUL_54", "MUL_55", "MUL_56", "MUL_57", "MUL_58", "MUL_59", "MUL_60", "MUL_61", "MUL_62", "MUL_63", "MUL_64", "MUL_65", "MUL_66", "MUL_67", "MUL_68", "MUL_69", "MUL_70", "MUL_71", "MUL_72", "MUL_73", "MUL_74", "MUL_75", "MUL_76", "MUL_77", "MUL_78", "MUL_79", "MUL_80", "MUL_81", "MUL_82", "MUL_83", "MUL_84", "MUL_85", "MUL_86", "MUL_87", "MUL_88", "MUL_89", "MUL_90", "MUL_91", "MUL_92", "MUL_93", "MUL_94", "MUL_95", "MUL_96", "MUL_97", "MUL_98", "MUL_99", "MUL_100", "MUL_101", "MUL_102", "MUL_103", "MUL_104", "MUL_105", "MUL_106", "MUL_107", "MUL_108", "MUL_109", "MUL_110", "MUL_111", "MUL_112", "MUL_113", "MUL_114", "MUL_115", "MUL_116", "MUL_117", "MUL_118", "MUL_119", "MUL_120", "MUL_121", "MUL_122", "MUL_123", "MUL_124", "MUL_125", "MUL_126", "MUL_127", "MUL_128" }));
        // With the defaults, 12 MHz divided by 8 gives 1.5 MHz. Multiplying by 128 gives 192 MHz,
        // and dividing by 32 gives 6 MHz. Changing any default moves this example.
        this.fpllmult.setSelectedIndex(127);
        this.fpllmult.setMinimumSize(new Dimension(63, 22));
        this.fpllmult.setPreferredSize(new Dimension(68, 21));
        this.fpllmult.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.fpllmultItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.fpllmult);
        this.fpllmult.setBounds(250, 340, 90, 23);

        this.sysclk_res.setFont(new Font("Calibri", 1, 18));
        this.sysclk_res.setHorizontalAlignment(4);
        this.sysclk_res.setText(bundle.getString("MKClockView.sysclk_res.text"));
        this.jLayeredPane1.add(this.sysclk_res);
        this.sysclk_res.setBounds(830, 520, 90, 20);

        this.poscmod.setFont(new Font("Arial", 0, 12));
        // The entries are OFF, HS and EC at index 0 to 2.
        this.poscmod.setModel(new DefaultComboBoxModel<>(new String[] { "OFF", "HS", "EC" }));
        this.poscmod.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.poscmodItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.poscmod);
        this.poscmod.setBounds(215, 600, 49, 21);

        this.lbl_Hz4.setFont(new Font("Calibri", 1, 18));
        this.lbl_Hz4.setHorizontalAlignment(0);
        this.lbl_Hz4.setText(bundle.getString("MKClockView.lbl_Hz4.text"));
        this.lbl_Hz4.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz4);
        this.lbl_Hz4.setBounds(920, 520, 30, 20);

        this.lbl_poscFreq.setFont(new Font("Calibri", 0, 14));
        this.lbl_poscFreq.setHorizontalAlignment(4);
        this.lbl_poscFreq.setText(bundle.getString("MKClockView.lbl_poscFreq.text"));
        this.lbl_poscFreq.setToolTipText(bundle.getString("MKClockView.lbl_poscFreq.toolTipText"));
        this.jLayeredPane1.add(this.lbl_poscFreq);
        this.lbl_poscFreq.setBounds(550, 520, 80, 20);

        this.lbl_Hz7.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz7.setHorizontalAlignment(0);
        this.lbl_Hz7.setText(bundle.getString("MKClockView.lbl_Hz7.text"));
        this.lbl_Hz7.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz7);
        this.lbl_Hz7.setBounds(630, 520, 20, 20);

        this.lbl_frcdivFreq.setFont(new Font("Calibri", 0, 14));
        this.lbl_frcdivFreq.setHorizontalAlignment(4);
        this.lbl_frcdivFreq.setText(bundle.getString("MKClockView.lbl_frcdivFreq.text"));
        this.jLayeredPane1.add(this.lbl_frcdivFreq);
        this.lbl_frcdivFreq.setBounds(500, 650, 130, 20);

        this.lbl_Hz6.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz6.setHorizontalAlignment(0);
        this.lbl_Hz6.setText(bundle.getString("MKClockView.lbl_Hz6.text"));
        this.lbl_Hz6.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz6);
        this.lbl_Hz6.setBounds(630, 650, 20, 20);

        this.sosc_res.setFont(new Font("Calibri", 0, 14));
        this.sosc_res.setHorizontalAlignment(4);
        this.sosc_res.setText(bundle.getString("MKClockView.sosc_res.text"));
        this.jLayeredPane1.add(this.sosc_res);
        this.sosc_res.setBounds(560, 815, 70, 20);

        this.lbl_Hz5.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz5.setHorizontalAlignment(0);
        this.lbl_Hz5.setText(bundle.getString("MKClockView.lbl_Hz5.text"));
        this.lbl_Hz5.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz5);
        this.lbl_Hz5.setBounds(630, 815, 20, 20);

        this.spll_res1.setFont(new Font("Calibri", 0, 14));
        this.spll_res1.setHorizontalAlignment(4);
        this.spll_res1.setText(bundle.getString("MKClockView.spll_res1.text"));
        this.jLayeredPane1.add(this.spll_res1);
        this.spll_res1.setBounds(550, 460, 80, 20);

        this.lbl_Hz11.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz11.setHorizontalAlignment(0);
        this.lbl_Hz11.setText(bundle.getString("MKClockView.lbl_Hz11.text"));
        this.lbl_Hz11.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz11);
        this.lbl_Hz11.setBounds(630, 460, 20, 20);

        this.lprc_res.setFont(new Font("Calibri", 0, 14));
        this.lprc_res.setHorizontalAlignment(4);
        this.lprc_res.setText(bundle.getString("MKClockView.lprc_res.text"));
        this.jLayeredPane1.add(this.lprc_res);
        this.lprc_res.setBounds(560, 745, 70, 20);

        this.lbl_Hz10.setFont(new Font("Calibri", 0, 14));
        this.lbl_Hz10.setHorizontalAlignment(0);
        this.lbl_Hz10.setText(bundle.getString("MKClockView.lbl_Hz10.text"));
        this.lbl_Hz10.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_Hz10);
        this.lbl_Hz10.setBounds(630, 745, 20, 20);

        this.lbl_MHz6.setFont(new Font("Calibri", 0, 14));
        this.lbl_MHz6.setHorizontalAlignment(0);
        this.lbl_MHz6.setText(bundle.getString("MKClockView.lbl_MHz6.text"));
        this.lbl_MHz6.setToolTipText(bundle.getString("MKClockView.lbl_MHz6.toolTipText"));
        this.lbl_MHz6.setHorizontalTextPosition(0);
        this.jLayeredPane1.add(this.lbl_MHz6);
        this.lbl_MHz6.setBounds(320, 300, 45, 20);

        this.background.setFont(new Font("Calibri", 0, 14));
        // The full diagram image lies under every control. It is added after most of them, so
        // those added earlier are painted above it.
        this.background.setIcon(new ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mk_no_USB/mk_main.jpg")));
        this.background.setText(bundle.getString("MKClockView.background.text"));
        this.background.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.background.setMaximumSize(new Dimension(1065, 1200));
        this.background.setMinimumSize(new Dimension(1065, 1200));
        this.background.setPreferredSize(new Dimension(1060, 1200));
        this.jLayeredPane1.add(this.background);
        // The image covers 1065 by 1200 from the origin, so all absolute bounds above are in image
        // pixels.
        this.background.setBounds(0, 0, 1065, 1200);

        // Buttons in one group are mutually exclusive. Selecting a bus here deselects the other
        // three.
        this.ButtonGroupPeripheralClock.add(this.pbclk_sel1);
        this.pbclk_sel1.setFont(new Font("Arial", 0, 12));
        // Bus 1 starts selected, matching the first tab.
        this.pbclk_sel1.setSelected(true);
        this.pbclk_sel1.setText(bundle.getString("MKClockView.pbclk_sel1.text"));
        this.pbclk_sel1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel1ItemStateChanged(evt);
            }
        });
        // Only bus 1 also has an action listener. It fires on clicks, while the item listeners
        // fire on each change of selection state, so both can fire for one click.
        this.pbclk_sel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MKClockView.this.pbclk_sel1ActionPerformed(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel1);
        this.pbclk_sel1.setBounds(760, 900, 80, 23);

        this.ButtonGroupPeripheralClock.add(this.pbclk_sel2);
        this.pbclk_sel2.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel2.setText(bundle.getString("MKClockView.pbclk_sel2.text"));
        this.pbclk_sel2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel2);
        this.pbclk_sel2.setBounds(760, 930, 80, 23);

        this.ButtonGroupPeripheralClock.add(this.pbclk_sel4);
        this.pbclk_sel4.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel4.setText(bundle.getString("MKClockView.pbclk_sel4.text"));
        this.pbclk_sel4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel4);
        // sel4 and sel6 share the same bounds.
        this.pbclk_sel4.setBounds(760, 990, 80, 23);

        this.ButtonGroupPeripheralClock.add(this.pbclk_sel6);
        this.pbclk_sel6.setFont(new Font("Arial", 0, 12));
        this.pbclk_sel6.setText(bundle.getString("MKClockView.pbclk_sel6.text"));
        this.pbclk_sel6.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.pbclk_sel6ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.pbclk_sel6);
        this.pbclk_sel6.setBounds(760, 990, 80, 23);

        // The reference clock radio buttons form their own group, separate from the bus buttons.
        // Instance 1 starts selected.
        this.ButtonGroupReferenceClock.add(this.refclk_sel1);
        this.refclk_sel1.setFont(new Font("Arial", 0, 10));
        this.refclk_sel1.setSelected(true);
        this.refclk_sel1.setText(bundle.getString("MKClockView.refclk_sel1.text"));
        this.refclk_sel1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel1ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel1);
        this.refclk_sel1.setBounds(800, 450, 80, 21);

        this.ButtonGroupReferenceClock.add(this.refclk_sel2);
        this.refclk_sel2.setFont(new Font("Arial", 0, 10));
        this.refclk_sel2.setText(bundle.getString("MKClockView.refclk_sel2.text"));
        this.refclk_sel2.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel2ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel2);
        this.refclk_sel2.setBounds(800, 480, 80, 21);

        this.ButtonGroupReferenceClock.add(this.refclk_sel3);
        this.refclk_sel3.setFont(new Font("Arial", 0, 10));
        this.refclk_sel3.setText(bundle.getString("MKClockView.refclk_sel3.text"));
        this.refclk_sel3.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel3ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel3);
        this.refclk_sel3.setBounds(900, 450, 80, 21);

        this.ButtonGroupReferenceClock.add(this.refclk_sel4);
        this.refclk_sel4.setFont(new Font("Arial", 0, 10));
        this.refclk_sel4.setText(bundle.getString("MKClockView.refclk_sel4.text"));
        this.refclk_sel4.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                MKClockView.this.refclk_sel4ItemStateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.refclk_sel4);
        // sel3 and sel4 share the same bounds.
        this.refclk_sel4.setBounds(900, 450, 80, 21);

        this.trimvalue5.setFont(new Font("Arial", 0, 12));
        // These extra trim spinners use the same 0 to 511 range. trimvalue5 steps by 1 and
        // trimvalue6 by 2, placed together at x 800 and y 175.
        this.trimvalue5.setModel(new SpinnerNumberModel(0, 0, 511, 1));
        this.trimvalue5.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue5StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue5);
        this.trimvalue5.setBounds(800, 175, 60, 23);

        this.trimvalue6.setFont(new Font("Arial", 0, 12));
        this.trimvalue6.setModel(new SpinnerNumberModel(0, 0, 511, 2));
        this.trimvalue6.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                MKClockView.this.trimvalue6StateChanged(evt);
            }
        });
        this.jLayeredPane1.add(this.trimvalue6);
        this.trimvalue6.setBounds(800, 175, 60, 23);

        // The group layout only centres the fixed 1080 by 1200 layered pane. The gaps of -1 and
        // 32767 let the container gaps on each side grow so the pane stays centred. Passing -2 for
        // the minimum and maximum pins the pane to its preferred size.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap(-1, 32767)
            .addComponent(this.jLayeredPane1, -2, 1080, -2)
            .addContainerGap(-1, 32767))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, 32767)
            .addComponent(this.jLayeredPane1, -2, 1200, -2)
            .addGap(0, 0, 32767))
        );
    }
}
