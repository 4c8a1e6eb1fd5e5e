package com.microchip.mh3.clock.plugin.SAME70;
import com.microchip.mh3.clockmanager.ClockView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The View Class for the plugin
 */
public class SAME70ClockView extends ClockView implements PLLACKApplyChangeListener {
    
    private JCheckBox GCLKEnable0;
    private JCheckBox GCLKEnable1;
    private JLabel background;
    private JLabel convertStartupTime;
    private JTextArea gClkError;
    private JLabel i2s0;
    private JLabel i2s1;
    private ButtonGroup i2sButtonGroup;
    private JRadioButton i2s_sel0;
    private JRadioButton i2s_sel1;
    private JButton jButton1;
    private JLayeredPane jLayeredPane1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JLabel lbl_Hz;
    private JLabel lbl_Hz1;
    private JLabel lbl_Hz10;
    private JLabel lbl_Hz11;
    private JLabel lbl_Hz12;
    private JLabel lbl_Hz13;
    private JLabel lbl_Hz14;
    private JLabel lbl_Hz15;
    private JLabel lbl_Hz16;
    private JLabel lbl_Hz17;
    private JLabel lbl_Hz18;
    private JLabel lbl_Hz19;
    private JLabel lbl_Hz2;
    private JLabel lbl_Hz20;
    private JLabel lbl_Hz21;
    private JLabel lbl_Hz22;
    private JLabel lbl_Hz23;
    private JLabel lbl_Hz24;
    private JLabel lbl_Hz25;
    private JLabel lbl_Hz26;
    private JLabel lbl_Hz27;
    private JLabel lbl_Hz28;
    private JLabel lbl_Hz29;
    private JLabel lbl_Hz30;
    private JLabel lbl_Hz31;
    private JLabel lbl_Hz32;
    private JLabel lbl_Hz33;
    private JLabel lbl_Hz34;
    private JLabel lbl_Hz35;
    private JLabel lbl_Hz36;
    private JLabel lbl_Hz37;
    private JLabel lbl_Hz38;
    private JLabel lbl_Hz39;
    private JLabel lbl_Hz40;
    private JLabel lbl_Hz41;
    private JLabel lbl_Hz42;
    private JLabel lbl_Hz7;
    private JLabel lbl_Hz8;
    private JLabel lbl_Hz9;
    private JLabel lbl_MainCrystalOSCFreq;
    private JLabel lbl_MainRCOSCFreq;
    private JLabel lbl_To;
    private JLabel lbl_gclkxFreq;
    private JLabel lbl_hclkFreq;
    private JLabel lbl_i2sxFreq;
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
    private JLabel lbl_pckdiv;
    private JLabel lbl_pckx;
    private JLabel lbl_pckxFreq;
    private JLabel lbl_pcr_mainckFreq;
    private JLabel lbl_pcr_mckFreq;
    private JLabel lbl_pcr_pllackFreq;
    private JLabel lbl_pcr_slckFreq;
    private JLabel lbl_pcr_upllckFreq;
    private JLabel lbl_pcrdiv;
    private JLabel lbl_pcrx;
    private JLabel lbl_pllackFreq;
    private JLabel lbl_pllackMultFreq;
    private JLabel lbl_plldiv;
    private JLabel lbl_pllmult;
    private JLabel lbl_pmcxFreq;
    private JLabel lbl_prescalerdiv;
    private JLabel lbl_slckFreq;
    private JLabel lbl_slowCrystalOscFreq;
    private JLabel lbl_slowRCOscFreq;
    private JLabel lbl_startupTime;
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
    private JLabel line1;
    private JLabel line10;
    private JLabel line11;
    private JLabel line12;
    private JLabel line13;
    private JLabel line14;
    private JLabel line2;
    private JLabel line3;
    private JLabel line4;
    private JLabel line5;
    private JLabel line6;
    private JLabel line7;
    private JLabel line8;
    private JLabel line9;
    private JComboBox mainCLK_CSS;

    private void initComponents() {

        pckButtonGroup = new javax.swing.ButtonGroup();
        i2sButtonGroup = new javax.swing.ButtonGroup();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        line1 = new javax.swing.JLabel();
        line2 = new javax.swing.JLabel();
        line3 = new javax.swing.JLabel();
        line4 = new javax.swing.JLabel();
        line5 = new javax.swing.JLabel();
        line6 = new javax.swing.JLabel();
        line7 = new javax.swing.JLabel();
        line8 = new javax.swing.JLabel();
        line9 = new javax.swing.JLabel();
        line10 = new javax.swing.JLabel();
        line11 = new javax.swing.JLabel();
        line12 = new javax.swing.JLabel();
        line13 = new javax.swing.JLabel();
        line14 = new javax.swing.JLabel();
        pcrDiv0 = new javax.swing.JSpinner();
        pcrDiv1 = new javax.swing.JSpinner();
        peripheralCLK_CSS0 = new javax.swing.JComboBox<>();
        peripheralCLK_CSS1 = new javax.swing.JComboBox<>();
        lbl_pcrdiv = new javax.swing.JLabel();
        pckDiv0 = new javax.swing.JSpinner();
        pckDiv1 = new javax.swing.JSpinner();
        pckDiv2 = new javax.swing.JSpinner();
        pckDiv3 = new javax.swing.JSpinner();
        pckDiv4 = new javax.swing.JSpinner();
        pckDiv5 = new javax.swing.JSpinner();
        pckDiv6 = new javax.swing.JSpinner();
        pckDiv7 = new javax.swing.JSpinner();
        lbl_pckdiv = new javax.swing.JLabel();
        pckEnable0 = new javax.swing.JCheckBox();
        pckEnable1 = new javax.swing.JCheckBox();
        pckEnable2 = new javax.swing.JCheckBox();
        pckEnable3 = new javax.swing.JCheckBox();
        pckEnable4 = new javax.swing.JCheckBox();
        pckEnable5 = new javax.swing.JCheckBox();
        pckEnable6 = new javax.swing.JCheckBox();
        pckEnable7 = new javax.swing.JCheckBox();
        lbl_pcr_slckFreq = new javax.swing.JLabel();
        lbl_Hz16 = new javax.swing.JLabel();
        lbl_pcr_mainckFreq = new javax.swing.JLabel();
        lbl_Hz19 = new javax.swing.JLabel();
        peripheralCLKEnable0 = new javax.swing.JCheckBox();
        peripheralCLKEnable1 = new javax.swing.JCheckBox();
        GCLKEnable0 = new javax.swing.JCheckBox();
        GCLKEnable1 = new javax.swing.JCheckBox();
        lbl_pcr_upllckFreq = new javax.swing.JLabel();
        lbl_Hz23 = new javax.swing.JLabel();
        lbl_pcr_pllackFreq = new javax.swing.JLabel();
        lbl_Hz28 = new javax.swing.JLabel();
        lbl_pcr_mckFreq = new javax.swing.JLabel();
        lbl_Hz32 = new javax.swing.JLabel();
        lbl_pckx = new javax.swing.JLabel();
        lbl_pcrx = new javax.swing.JLabel();
        lbl_i2sxFreq = new javax.swing.JLabel();
        lbl_Hz37 = new javax.swing.JLabel();
        pcrTab = new javax.swing.JTabbedPane();
        i2s0 = new javax.swing.JLabel();
        i2s1 = new javax.swing.JLabel();
        programmableCLK_CSS0 = new javax.swing.JComboBox<>();
        programmableCLK_CSS1 = new javax.swing.JComboBox<>();
        programmableCLK_CSS2 = new javax.swing.JComboBox<>();
        programmableCLK_CSS3 = new javax.swing.JComboBox<>();
        programmableCLK_CSS4 = new javax.swing.JComboBox<>();
        programmableCLK_CSS5 = new javax.swing.JComboBox<>();
        programmableCLK_CSS6 = new javax.swing.JComboBox<>();
        programmableCLK_CSS7 = new javax.swing.JComboBox<>();
        lbl_pck_slckFreq = new javax.swing.JLabel();
        lbl_Hz15 = new javax.swing.JLabel();
        lbl_pck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz18 = new javax.swing.JLabel();
        lbl_pck_upllckFreq = new javax.swing.JLabel();
        lbl_Hz22 = new javax.swing.JLabel();
        lbl_pck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz27 = new javax.swing.JLabel();
        lbl_pck_mckFreq = new javax.swing.JLabel();
        lbl_Hz31 = new javax.swing.JLabel();
        lbl_pckxFreq = new javax.swing.JLabel();
        lbl_Hz36 = new javax.swing.JLabel();
        lbl_To = new javax.swing.JLabel();
        pckPeripherals = new javax.swing.JTextField();
        pckTab = new javax.swing.JTabbedPane();
        pck0 = new javax.swing.JLabel();
        pck1 = new javax.swing.JLabel();
        pck2 = new javax.swing.JLabel();
        pck3 = new javax.swing.JLabel();
        pck4 = new javax.swing.JLabel();
        pck5 = new javax.swing.JLabel();
        pck6 = new javax.swing.JLabel();
        pck7 = new javax.swing.JLabel();
        mainCLK_CSS = new javax.swing.JComboBox<>();
        moscsel = new JComboBox<>();
        slckBypass = new JCheckBox();
        mainckBypass = new JCheckBox();
        xtalsel = new JComboBox<>();
        lbl_prescalerdiv = new javax.swing.JLabel();
        mainPrescalarDivider = new javax.swing.JComboBox<>();
        mdiv = new javax.swing.JComboBox<>();
        lbl_mdiv = new javax.swing.JLabel();
        usbEnable = new javax.swing.JCheckBox();
        lbl_usbdiv = new javax.swing.JLabel();
        usbs = new javax.swing.JComboBox<>();
        lbl_uplldiv = new javax.swing.JLabel();
        lbl_upllmult = new javax.swing.JLabel();
        lbl_pllmult = new javax.swing.JLabel();
        lbl_plldiv = new javax.swing.JLabel();
        uplldiv = new javax.swing.JComboBox<>();
        pllmult = new javax.swing.JSpinner();
        plldiv = new javax.swing.JSpinner();
        slckInputFreq = new JSpinner();
        lbl_Hz = new javax.swing.JLabel();
        mainRCinput = new javax.swing.JComboBox<>();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        mainckInputFreq = new javax.swing.JSpinner();
        lbl_MainCrystalOSCFreq = new javax.swing.JLabel();
        lbl_Hz7 = new javax.swing.JLabel();
        lbl_MainRCOSCFreq = new javax.swing.JLabel();
        lbl_Hz8 = new javax.swing.JLabel();
        lbl_mainckFreq = new javax.swing.JLabel();
        lbl_Hz9 = new javax.swing.JLabel();
        lbl_slckFreq = new javax.swing.JLabel();
        lbl_Hz10 = new javax.swing.JLabel();
        lbl_slowCrystalOscFreq = new javax.swing.JLabel();
        lbl_Hz11 = new javax.swing.JLabel();
        lbl_upllckFreq = new javax.swing.JLabel();
        lbl_Hz12 = new javax.swing.JLabel();
        lbl_upllckdivFreq = new javax.swing.JLabel();
        lbl_Hz13 = new javax.swing.JLabel();
        lbl_mckr_slckFreq = new javax.swing.JLabel();
        lbl_Hz14 = new javax.swing.JLabel();
        lbl_mck_mainckFreq = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        upllckEnable = new javax.swing.JCheckBox();
        startupTime = new javax.swing.JSpinner();
        lbl_Hz20 = new javax.swing.JLabel();
        lbl_startupTime = new javax.swing.JLabel();
        lbl_mck_upllckFreq = new javax.swing.JLabel();
        lbl_Hz21 = new javax.swing.JLabel();
        lbl_usb_upllckFreq = new javax.swing.JLabel();
        lbl_Hz24 = new javax.swing.JLabel();
        lbl_pllackFreq = new javax.swing.JLabel();
        lbl_Hz25 = new javax.swing.JLabel();
        lbl_mck_pllackFreq = new javax.swing.JLabel();
        lbl_Hz26 = new javax.swing.JLabel();
        lbl_usb_pllackFreq = new javax.swing.JLabel();
        lbl_Hz29 = new javax.swing.JLabel();
        lbl_mckFreq = new javax.swing.JLabel();
        lbl_Hz30 = new javax.swing.JLabel();
        lbl_usbFSFreq = new javax.swing.JLabel();
        lbl_Hz33 = new javax.swing.JLabel();
        lbl_hclkFreq = new javax.swing.JLabel();
        lbl_Hz34 = new javax.swing.JLabel();
        lbl_usbHSFreq = new javax.swing.JLabel();
        lbl_Hz35 = new javax.swing.JLabel();
        moscRCEnable = new JCheckBox();
        lbl_gclkxFreq = new javax.swing.JLabel();
        lbl_Hz38 = new javax.swing.JLabel();
        lbl_sysTickFreq = new javax.swing.JLabel();
        lbl_Hz39 = new javax.swing.JLabel();
        pllackAutoCal = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        usbErrorNote = new javax.swing.JTextArea();
        mosCrystalEnable = new JCheckBox();
        jScrollPane2 = new javax.swing.JScrollPane();
        usbFSErrorNote = new javax.swing.JTextArea();
        convertStartupTime = new javax.swing.JLabel();
        pllackEnable = new javax.swing.JCheckBox();
        jScrollPane3 = new javax.swing.JScrollPane();
        peripheralClkError = new javax.swing.JTextArea();
        jScrollPane4 = new javax.swing.JScrollPane();
        gClkError = new javax.swing.JTextArea();
        jScrollPane5 = new javax.swing.JScrollPane();
        pllackInputError = new javax.swing.JTextArea();
        lbl_slowRCOscFreq = new javax.swing.JLabel();
        lbl_Hz40 = new javax.swing.JLabel();
        lbl_pllackMultFreq = new javax.swing.JLabel();
        lbl_Hz41 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        lbl_pmcxFreq = new javax.swing.JLabel();
        lbl_Hz42 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        peripheralClkError1 = new javax.swing.JTextArea();
        background = new javax.swing.JLabel();
        i2s_sel0 = new javax.swing.JRadioButton();
        i2s_sel1 = new javax.swing.JRadioButton();
        pck_sel0 = new javax.swing.JRadioButton();
        pck_sel1 = new javax.swing.JRadioButton();
        pck_sel2 = new javax.swing.JRadioButton();
        pck_sel3 = new javax.swing.JRadioButton();
        pck_sel4 = new javax.swing.JRadioButton();
        pck_sel5 = new javax.swing.JRadioButton();
        pck_sel6 = new javax.swing.JRadioButton();
        pck_sel7 = new javax.swing.JRadioButton();

        // The preferred size equals the background image size, so the whole diagram shows without
        // scaling.
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1342, 1222));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));

        line1.setBackground(new java.awt.Color(255, 255, 255));
        line1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line1);
        // Each "line" is a 1-pixel-high label whose black border draws a connector segment over
        // the diagram.
        line1.setBounds(660, 334, 70, 1);

        line2.setBackground(new java.awt.Color(255, 255, 255));
        line2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line2);
        line2.setBounds(660, 373, 70, 1);

        line3.setBackground(new java.awt.Color(255, 255, 255));
        line3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line3);
        line3.setBounds(660, 414, 70, 1);

        line4.setBackground(new java.awt.Color(255, 255, 255));
        line4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line4);
        line4.setBounds(670, 451, 70, 1);

        line5.setBackground(new java.awt.Color(255, 255, 255));
        line5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line5);
        line5.setBounds(705, 487, 30, 1);

        line6.setBackground(new java.awt.Color(255, 255, 255));
        line6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line6);
        line6.setBounds(660, 625, 70, 1);

        line7.setBackground(new java.awt.Color(255, 255, 255));
        line7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line7);
        line7.setBounds(660, 665, 70, 1);

        line8.setBackground(new java.awt.Color(255, 255, 255));
        line8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line8);
        line8.setBounds(660, 708, 70, 1);

        line9.setBackground(new java.awt.Color(255, 255, 255));
        line9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line9);
        line9.setBounds(660, 746, 70, 1);

        line10.setBackground(new java.awt.Color(255, 255, 255));
        line10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line10);
        line10.setBounds(692, 787, 30, 1);

        line11.setBackground(new java.awt.Color(255, 255, 255));
        line11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line11);
        line11.setBounds(690, 595, 30, 1);

        line12.setBackground(new java.awt.Color(255, 255, 255));
        line12.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line12);
        line12.setBounds(1080, 639, 30, 1);

        line13.setBackground(new java.awt.Color(255, 255, 255));
        line13.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLayeredPane1.add(line13);
        line13.setBounds(1080, 704, 30, 1);

        line14.setBackground(new java.awt.Color(255, 255, 255));
        // Only this line is drawn with a 2-pixel border; the others use the default 1 pixel.
        line14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        jLayeredPane1.add(line14);
        line14.setBounds(1062, 427, 20, 1);

        // Font style 0 is plain. The bold labels elsewhere pass 1.
        pcrDiv0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The divider range is 1 to 256 in steps of 1, starting at 1. A divider of zero cannot be
        // entered.
        pcrDiv0.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pcrDiv0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pcrDiv0StateChanged(evt);
            }
        });
        jLayeredPane1.add(pcrDiv0);
        pcrDiv0.setBounds(910, 750, 50, 23);

        pcrDiv1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pcrDiv1.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pcrDiv1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pcrDiv1StateChanged(evt);
            }
        });
        jLayeredPane1.add(pcrDiv1);
        // pcrDiv1 has exactly the same bounds as pcrDiv0, so the two spinners occupy one spot. If
        // both are visible at once, the one added earlier paints on top.
        pcrDiv1.setBounds(910, 750, 50, 23);

        peripheralCLK_CSS0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The peripheral-clock source order is SLCK, MAINCK, PLLACK, UPLLCKDIV, MCK. Reordering
        // these entries changes which index stands for which source.
        peripheralCLK_CSS0.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "UPLLCKDIV", "MCK"}));
        peripheralCLK_CSS0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLK_CSS0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLK_CSS0);
        peripheralCLK_CSS0.setBounds(875, 812, 90, 23);

        peripheralCLK_CSS1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        peripheralCLK_CSS1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "PLLACK", "UPLLCKDIV", "MCK"}));
        peripheralCLK_CSS1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLK_CSS1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLK_CSS1);
        // peripheralCLK_CSS1 overlaps peripheralCLK_CSS0 in the same way. The two I2S instances
        // reuse one on-screen position.
        peripheralCLK_CSS1.setBounds(875, 812, 90, 23);

        lbl_pcrdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcrdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pcrdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pcrdiv.setText("1");
        jLayeredPane1.add(lbl_pcrdiv);
        lbl_pcrdiv.setBounds(935, 698, 30, 17);

        pckDiv0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv0.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv0.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv0StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv0);
        // pckDiv0 through pckDiv7 all use bounds (945, 470, 50, 23), so the eight divider spinners
        // are stacked on one spot.
        pckDiv0.setBounds(945, 470, 50, 23);

        pckDiv1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv1.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv1StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv1);
        pckDiv1.setBounds(945, 470, 50, 23);

        pckDiv2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv2.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv2StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv2);
        pckDiv2.setBounds(945, 470, 50, 23);

        pckDiv3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv3.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv3.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv3StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv3);
        pckDiv3.setBounds(945, 470, 50, 23);

        pckDiv4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv4.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv4.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv4StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv4);
        pckDiv4.setBounds(945, 470, 50, 23);

        pckDiv5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv5.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv5.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv5StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv5);
        pckDiv5.setBounds(945, 470, 50, 23);

        pckDiv6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv6.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv6.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv6StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv6);
        pckDiv6.setBounds(945, 470, 50, 23);

        pckDiv7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckDiv7.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        pckDiv7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckDiv7StateChanged(evt);
            }
        });
        jLayeredPane1.add(pckDiv7);
        pckDiv7.setBounds(945, 470, 50, 23);

        lbl_pckdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pckdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pckdiv.setText("1");
        jLayeredPane1.add(lbl_pckdiv);
        lbl_pckdiv.setBounds(970, 419, 30, 17);

        pckEnable0.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable0);
        // The eight pckEnable check boxes are stacked at (1035, 350) like the divider spinners.
        pckEnable0.setBounds(1035, 350, 20, 21);

        pckEnable1.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable1);
        pckEnable1.setBounds(1035, 350, 20, 21);

        pckEnable2.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable2);
        pckEnable2.setBounds(1035, 350, 20, 21);

        pckEnable3.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable3);
        pckEnable3.setBounds(1035, 350, 20, 21);

        pckEnable4.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable4);
        pckEnable4.setBounds(1035, 350, 20, 21);

        pckEnable5.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable5);
        pckEnable5.setBounds(1035, 350, 20, 21);

        pckEnable6.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable6);
        pckEnable6.setBounds(1035, 350, 20, 21);

        pckEnable7.setBackground(new java.awt.Color(255, 255, 255));
        pckEnable7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pckEnable7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pckEnable7);
        pckEnable7.setBounds(1035, 350, 20, 21);

        lbl_pcr_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_slckFreq.setText("32,768");
        lbl_pcr_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_slckFreq);
        lbl_pcr_slckFreq.setBounds(725, 625, 70, 20);

        lbl_Hz16.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz16.setText("Hz");
        jLayeredPane1.add(lbl_Hz16);
        lbl_Hz16.setBounds(800, 625, 20, 20);

        lbl_pcr_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_mainckFreq.setText("12,000,000");
        lbl_pcr_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_mainckFreq);
        lbl_pcr_mainckFreq.setBounds(725, 665, 70, 20);

        lbl_Hz19.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz19.setText("Hz");
        jLayeredPane1.add(lbl_Hz19);
        lbl_Hz19.setBounds(800, 665, 20, 20);

        peripheralCLKEnable0.setBackground(new java.awt.Color(255, 255, 255));
        peripheralCLKEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLKEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLKEnable0);
        peripheralCLKEnable0.setBounds(985, 665, 20, 21);

        peripheralCLKEnable1.setBackground(new java.awt.Color(255, 255, 255));
        peripheralCLKEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                peripheralCLKEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(peripheralCLKEnable1);
        // The peripheral-clock enables overlap at (985, 665), and the GCLK enables below them
        // overlap at (985, 730).
        peripheralCLKEnable1.setBounds(985, 665, 20, 21);

        GCLKEnable0.setBackground(new java.awt.Color(255, 255, 255));
        GCLKEnable0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                GCLKEnable0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(GCLKEnable0);
        GCLKEnable0.setBounds(985, 730, 20, 21);

        GCLKEnable1.setBackground(new java.awt.Color(255, 255, 255));
        GCLKEnable1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                GCLKEnable1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(GCLKEnable1);
        GCLKEnable1.setBounds(985, 730, 20, 21);

        lbl_pcr_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_upllckFreq.setText("48,000,000");
        lbl_pcr_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_upllckFreq);
        lbl_pcr_upllckFreq.setBounds(715, 710, 80, 20);

        lbl_Hz23.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz23.setText("Hz");
        jLayeredPane1.add(lbl_Hz23);
        lbl_Hz23.setBounds(800, 710, 20, 20);

        lbl_pcr_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_pllackFreq.setText("160,000,000");
        lbl_pcr_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_pllackFreq);
        lbl_pcr_pllackFreq.setBounds(705, 750, 90, 20);

        lbl_Hz28.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz28.setText("Hz");
        jLayeredPane1.add(lbl_Hz28);
        lbl_Hz28.setBounds(800, 750, 20, 20);

        lbl_pcr_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pcr_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pcr_mckFreq.setText("150,000,000");
        lbl_pcr_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pcr_mckFreq);
        lbl_pcr_mckFreq.setBounds(705, 790, 90, 20);

        lbl_Hz32.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz32.setText("Hz");
        jLayeredPane1.add(lbl_Hz32);
        lbl_Hz32.setBounds(800, 790, 20, 20);

        lbl_pckx.setBackground(new java.awt.Color(255, 255, 255));
        lbl_pckx.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pckx.setText("0");
        lbl_pckx.setOpaque(true);
        jLayeredPane1.add(lbl_pckx);
        // These index labels are opaque with a white background so they cover the image's own
        // digit underneath. The text starts at "0", matching the first tab.
        lbl_pckx.setBounds(988, 285, 8, 20);

        lbl_pcrx.setBackground(new java.awt.Color(255, 255, 255));
        lbl_pcrx.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_pcrx.setText("0");
        lbl_pcrx.setOpaque(true);
        jLayeredPane1.add(lbl_pcrx);
        lbl_pcrx.setBounds(930, 573, 8, 20);

        lbl_i2sxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_i2sxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_i2sxFreq.setText("150,000,000");
        lbl_i2sxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_i2sxFreq);
        lbl_i2sxFreq.setBounds(1190, 640, 90, 20);

        lbl_Hz37.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz37.setText("Hz");
        jLayeredPane1.add(lbl_Hz37);
        lbl_Hz37.setBounds(1285, 640, 20, 20);

        pcrTab.setBackground(new java.awt.Color(255, 255, 255));
        // Placing the tabs on the right keeps the tab titles beside the diagram rather than above
        // it.
        pcrTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pcrTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pcrTabStateChanged(evt);
            }
        });

        i2s0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        i2s0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/peripheral_clock.png"))); // NOI18N
        // The tab order sets the tab indices, with I2S0 at 0 and I2S1 at 1. Code that switches on
        // the selected index depends on this order.
        pcrTab.addTab("I2S0", i2s0);

        i2s1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        i2s1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/peripheral_clock.png"))); // NOI18N
        pcrTab.addTab("I2S1", i2s1);

        jLayeredPane1.add(pcrTab);
        pcrTab.setBounds(705, 565, 431, 280);

        programmableCLK_CSS0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The source order here is SLCK, MAINCK, UPLLCKDIV, PLLACK, MCK. PLLACK and UPLLCKDIV are
        // swapped relative to peripheralCLK_CSS, and mainCLK_CSS starts with PLLACK. Any code that
        // maps a selected index to a source has to use the order of the combo box in question.
        programmableCLK_CSS0.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS0);
        // The programmable-clock selectors are stacked at (860, 515). Selector 0 is 90 pixels
        // wide; selectors 1 to 7 are 80.
        programmableCLK_CSS0.setBounds(860, 515, 90, 23);

        programmableCLK_CSS1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS1.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS1);
        programmableCLK_CSS1.setBounds(860, 515, 80, 23);

        programmableCLK_CSS2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS2.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS2);
        programmableCLK_CSS2.setBounds(860, 515, 80, 23);

        programmableCLK_CSS3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS3.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS3);
        programmableCLK_CSS3.setBounds(860, 515, 80, 23);

        programmableCLK_CSS4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS4.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS4);
        programmableCLK_CSS4.setBounds(860, 515, 80, 23);

        programmableCLK_CSS5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS5.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS5);
        programmableCLK_CSS5.setBounds(860, 515, 80, 23);

        programmableCLK_CSS6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS6.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS6);
        programmableCLK_CSS6.setBounds(860, 515, 80, 23);

        programmableCLK_CSS7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        programmableCLK_CSS7.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"SLCK", "MAINCK", "UPLLCKDIV", "PLLACK", "MCK"}));
        programmableCLK_CSS7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                programmableCLK_CSS7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(programmableCLK_CSS7);
        programmableCLK_CSS7.setBounds(860, 515, 80, 23);

        lbl_pck_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_slckFreq.setText("32,768");
        lbl_pck_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_slckFreq);
        lbl_pck_slckFreq.setBounds(725, 335, 70, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(800, 335, 20, 20);

        lbl_pck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_mainckFreq.setText("12,000,000");
        lbl_pck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mainckFreq);
        lbl_pck_mainckFreq.setBounds(725, 375, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(800, 375, 20, 20);

        lbl_pck_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_upllckFreq.setText("48,000,000");
        lbl_pck_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_upllckFreq);
        lbl_pck_upllckFreq.setBounds(715, 415, 80, 20);

        lbl_Hz22.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz22.setText("Hz");
        jLayeredPane1.add(lbl_Hz22);
        lbl_Hz22.setBounds(800, 415, 20, 20);

        lbl_pck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_pllackFreq.setText("160,000,000");
        lbl_pck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_pllackFreq);
        lbl_pck_pllackFreq.setBounds(705, 450, 90, 20);

        lbl_Hz27.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz27.setText("Hz");
        jLayeredPane1.add(lbl_Hz27);
        lbl_Hz27.setBounds(800, 450, 20, 20);

        lbl_pck_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pck_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pck_mckFreq.setText("150,000,000");
        lbl_pck_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pck_mckFreq);
        lbl_pck_mckFreq.setBounds(705, 490, 90, 20);

        lbl_Hz31.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz31.setText("Hz");
        jLayeredPane1.add(lbl_Hz31);
        lbl_Hz31.setBounds(800, 490, 20, 20);

        lbl_pckxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pckxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pckxFreq.setText("150,000,000");
        lbl_pckxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pckxFreq);
        lbl_pckxFreq.setBounds(1190, 430, 90, 20);

        lbl_Hz36.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz36.setText("Hz");
        jLayeredPane1.add(lbl_Hz36);
        lbl_Hz36.setBounds(1285, 430, 20, 20);

        lbl_To.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_To.setText("To Peripherals:");
        jLayeredPane1.add(lbl_To);
        lbl_To.setBounds(980, 500, 90, 20);

        // This field is read-only and only reports where the selected clock goes. It starts at
        // PCK0 because tab 0 is selected first.
        pckPeripherals.setEditable(false);
        pckPeripherals.setBackground(new java.awt.Color(255, 255, 255));
        pckPeripherals.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pckPeripherals.setText("GPIO: PCK0 pin");
        jLayeredPane1.add(pckPeripherals);
        pckPeripherals.setBounds(975, 520, 100, 23);

        pckTab.setBackground(new java.awt.Color(255, 255, 255));
        pckTab.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pckTab.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pckTabStateChanged(evt);
            }
        });

        pck0.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck0.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        // The PCK tabs are added 0 to 7 in order, so the tab index equals the PCK number.
        pckTab.addTab("PCK0", pck0);

        pck1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK1", pck1);

        pck2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK2", pck2);

        pck3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK3", pck3);

        pck4.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK4", pck4);

        pck5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK5", pck5);

        pck6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK6", pck6);

        pck7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pck7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/programmable_clock.png"))); // NOI18N
        pckTab.addTab("PCK7", pck7);

        jLayeredPane1.add(pckTab);
        pckTab.setBounds(710, 275, 410, 281);

        mainCLK_CSS.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The master-clock source list starts with PLLACK, so a fresh combo box selects PLLACK at
        // index 0.
        mainCLK_CSS.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"PLLACK", "SLCK", "MAINCK", "UPLLCKDIV"}));
        mainCLK_CSS.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainCLK_CSSItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainCLK_CSS);
        mainCLK_CSS.setBounds(790, 235, 90, 23);

        moscsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Index 0 is the main RC and index 1 the main crystal.
        moscsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Main RC", "Main Crystal"}));
        moscsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscsel);
        moscsel.setBounds(335, 655, 110, 23);

        slckBypass.setBackground(new java.awt.Color(255, 255, 255));
        slckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                slckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckBypass);
        slckBypass.setBounds(205, 415, 20, 21);

        mainckBypass.setBackground(new java.awt.Color(255, 255, 255));
        mainckBypass.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainckBypassItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckBypass);
        mainckBypass.setBounds(205, 617, 20, 21);

        xtalsel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Index 0 is the slow RC and index 1 the crystal.
        xtalsel.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Slow RC", "Crystal"}));
        xtalsel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                xtalselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(xtalsel);
        xtalsel.setBounds(340, 165, 80, 23);

        lbl_prescalerdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The divider value labels use white text so they read against the dark blocks of the
        // background image. On a white area they would be invisible.
        lbl_prescalerdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_prescalerdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_prescalerdiv.setText("1");
        jLayeredPane1.add(lbl_prescalerdiv);
        lbl_prescalerdiv.setBounds(900, 117, 20, 17);

        mainPrescalarDivider.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The prescaler steps are not all powers of two; DIV_3 sits between DIV_2 and DIV_4. An
        // index is therefore not an exponent of 2.
        mainPrescalarDivider.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64"}));
        mainPrescalarDivider.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainPrescalarDividerItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainPrescalarDivider);
        mainPrescalarDivider.setBounds(865, 165, 70, 23);

        mdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The MCK divider also includes DIV_3, so index and divisor differ: index 2 selects 3.
        mdiv.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2", "DIV_3", "DIV_4"}));
        // Index 1 selects "DIV_2", which agrees with lbl_mdiv's initial text "2". Changing one
        // without the other makes the display disagree at start.
        mdiv.setSelectedIndex(1);
        mdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mdiv);
        mdiv.setBounds(1035, 225, 70, 23);

        lbl_mdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_mdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_mdiv.setText("2");
        jLayeredPane1.add(lbl_mdiv);
        lbl_mdiv.setBounds(1075, 183, 20, 17);

        usbEnable.setBackground(new java.awt.Color(255, 255, 255));
        usbEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usbEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(usbEnable);
        usbEnable.setBounds(970, 990, 20, 21);

        lbl_usbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbdiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_usbdiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_usbdiv.setText("1");
        jLayeredPane1.add(lbl_usbdiv);
        lbl_usbdiv.setBounds(915, 928, 30, 17);

        usbs.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // USB can take its clock only from PLLACK or UPLLCKDIV.
        usbs.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"PLLACK", "UPLLCKDIV"}));
        usbs.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                usbsItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(usbs);
        usbs.setBounds(800, 995, 90, 23);

        lbl_uplldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_uplldiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_uplldiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_uplldiv.setText("1");
        jLayeredPane1.add(lbl_uplldiv);
        lbl_uplldiv.setBounds(385, 893, 30, 17);

        lbl_upllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_upllmult.setHorizontalAlignment(SwingConstants.LEFT);
        // The UPLL multiplier is shown only as a label with no input control. Its initial "40"
        // together with 12 MHz gives the 480,000,000 shown on lbl_upllckdivFreq.
        lbl_upllmult.setText("40");
        jLayeredPane1.add(lbl_upllmult);
        lbl_upllmult.setBounds(180, 893, 20, 17);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_pllmult.setText("2");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(385, 742, 30, 17);

        lbl_plldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_plldiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_plldiv.setHorizontalAlignment(SwingConstants.LEFT);
        lbl_plldiv.setText("1");
        jLayeredPane1.add(lbl_plldiv);
        lbl_plldiv.setBounds(170, 740, 30, 17);

        uplldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The UPLL divider offers only DIV_1 and DIV_2.
        uplldiv.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"DIV_1", "DIV_2"}));
        uplldiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                uplldivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(uplldiv);
        uplldiv.setBounds(350, 940, 70, 23);

        pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The PLLA multiplier spinner is limited to 2..63 and starts at 25.
        pllmult.setModel(new javax.swing.SpinnerNumberModel(25, 2, 63, 1));
        pllmult.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pllmultStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(360, 785, 50, 23);

        plldiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The PLLA divider spinner starts at 1 and ranges 1..256.
        plldiv.setModel(new javax.swing.SpinnerNumberModel(1, 1, 256, 1));
        plldiv.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                plldivStateChanged(evt);
            }
        });
        jLayeredPane1.add(plldiv);
        plldiv.setBounds(145, 785, 50, 23);

        slckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The slow-clock input frequency is capped at 32,768 Hz and floored at 1 Hz. The upper
        // bound is also the starting value.
        slckInputFreq.setModel(new javax.swing.SpinnerNumberModel(32768, 1, 32768, 1));
        slckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                slckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(slckInputFreq);
        slckInputFreq.setBounds(5, 325, 70, 23);

        lbl_Hz.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        lbl_Hz.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz);
        lbl_Hz.setBounds(75, 325, 20, 20);

        mainRCinput.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The main RC frequency choices are given in MHz as strings "4", "8" and "12". Code
        // reading them gets text, not numbers.
        mainRCinput.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"4", "8", "12"}));
        // Index 2 selects "12", matching the 12,000,000 Hz shown on the main RC and MAINCK labels.
        mainRCinput.setSelectedIndex(2);
        mainRCinput.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mainRCinputItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainRCinput);
        mainRCinput.setBounds(35, 450, 50, 23);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz1.setText("MHz");
        lbl_Hz1.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(85, 450, 30, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_Hz2.setText("MHz");
        lbl_Hz2.setVerticalAlignment(SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(70, 525, 30, 20);

        mainckInputFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The main crystal frequency is entered in whole MHz, per the MHz label beside it, from 1
        // to 20 with a default of 12. The 12,000,000 Hz labels show the same default.
        mainckInputFreq.setModel(new javax.swing.SpinnerNumberModel(12, 1, 20, 1));
        mainckInputFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                mainckInputFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(mainckInputFreq);
        mainckInputFreq.setBounds(20, 525, 50, 23);

        lbl_MainCrystalOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainCrystalOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_MainCrystalOSCFreq.setText("12,000,000");
        lbl_MainCrystalOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainCrystalOSCFreq);
        lbl_MainCrystalOSCFreq.setBounds(240, 560, 90, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(290, 575, 20, 20);

        lbl_MainRCOSCFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_MainRCOSCFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_MainRCOSCFreq.setText("12,000,000");
        lbl_MainRCOSCFreq.setToolTipText("");
        jLayeredPane1.add(lbl_MainRCOSCFreq);
        lbl_MainRCOSCFreq.setBounds(225, 475, 90, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(320, 475, 20, 20);

        lbl_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mainckFreq.setText("12,000,000");
        lbl_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mainckFreq);
        lbl_mainckFreq.setBounds(385, 530, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(460, 530, 20, 20);

        lbl_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slckFreq.setText("32,768");
        lbl_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slckFreq);
        lbl_slckFreq.setBounds(385, 335, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(460, 335, 20, 20);

        lbl_slowCrystalOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowCrystalOscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slowCrystalOscFreq.setText("32,768");
        lbl_slowCrystalOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowCrystalOscFreq);
        lbl_slowCrystalOscFreq.setBounds(270, 355, 50, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(325, 355, 20, 20);

        lbl_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_upllckFreq.setText("48,000,000");
        lbl_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_upllckFreq);
        // lbl_upllckFreq is at x = 430, and its "Hz" unit is lbl_Hz13 at x = 525. lbl_Hz12 at x =
        // 295 belongs to lbl_upllckdivFreq.
        lbl_upllckFreq.setBounds(430, 900, 90, 20);

        lbl_Hz12.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz12.setText("Hz");
        jLayeredPane1.add(lbl_Hz12);
        lbl_Hz12.setBounds(295, 900, 20, 20);

        lbl_upllckdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_upllckdivFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_upllckdivFreq.setText("480,000,000");
        lbl_upllckdivFreq.setToolTipText("");
        jLayeredPane1.add(lbl_upllckdivFreq);
        lbl_upllckdivFreq.setBounds(210, 900, 80, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(525, 900, 20, 20);

        lbl_mckr_slckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckr_slckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mckr_slckFreq.setText("32,768");
        lbl_mckr_slckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckr_slckFreq);
        lbl_mckr_slckFreq.setBounds(715, 65, 70, 20);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(790, 65, 20, 20);

        lbl_mck_mainckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_mainckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_mainckFreq.setText("12,000,000");
        lbl_mck_mainckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_mainckFreq);
        lbl_mck_mainckFreq.setBounds(715, 105, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(790, 105, 20, 20);

        // The colour is set, but setOpaque(false) stops the background from being painted, so the
        // picture shows through behind the box.
        upllckEnable.setBackground(new java.awt.Color(51, 153, 200));
        upllckEnable.setOpaque(false);
        upllckEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                upllckEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(upllckEnable);
        upllckEnable.setBounds(140, 890, 20, 21);

        startupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The start-up time uses a double model from 0.0 to 255.0 in steps of 1.0, so getValue
        // returns a Double, not an Integer. Casting it to Integer would throw.
        startupTime.setModel(new javax.swing.SpinnerNumberModel(0.0d, 0.0d, 255.0d, 1.0d));
        startupTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                startupTimeStateChanged(evt);
            }
        });
        jLayeredPane1.add(startupTime);
        startupTime.setBounds(100, 640, 50, 23);

        lbl_Hz20.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The label shows the count as a multiple of 8 slow-clock cycles. At the maximum of 255
        // that is 255 * 8 = 2040 cycles, or about 62.3 ms at 32,768 Hz.
        lbl_Hz20.setText("* 8 SCLK cycles =");
        jLayeredPane1.add(lbl_Hz20);
        lbl_Hz20.setBounds(155, 640, 110, 20);

        lbl_startupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_startupTime.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_startupTime.setText("Start-Up Time:");
        lbl_startupTime.setToolTipText("");
        jLayeredPane1.add(lbl_startupTime);
        lbl_startupTime.setBounds(10, 640, 90, 20);

        lbl_mck_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_upllckFreq.setText("48,000,000");
        lbl_mck_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_upllckFreq);
        lbl_mck_upllckFreq.setBounds(705, 145, 80, 20);

        lbl_Hz21.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz21.setText("Hz");
        jLayeredPane1.add(lbl_Hz21);
        lbl_Hz21.setBounds(790, 145, 20, 20);

        lbl_usb_upllckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usb_upllckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usb_upllckFreq.setText("48,000,000");
        lbl_usb_upllckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usb_upllckFreq);
        lbl_usb_upllckFreq.setBounds(715, 960, 80, 20);

        lbl_Hz24.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz24.setText("Hz");
        jLayeredPane1.add(lbl_Hz24);
        lbl_Hz24.setBounds(800, 960, 20, 20);

        lbl_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pllackFreq.setText("160,000,000");
        lbl_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllackFreq);
        lbl_pllackFreq.setBounds(420, 750, 100, 20);

        lbl_Hz25.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz25.setText("Hz");
        jLayeredPane1.add(lbl_Hz25);
        lbl_Hz25.setBounds(525, 750, 20, 20);

        lbl_mck_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mck_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mck_pllackFreq.setText("160,000,000");
        lbl_mck_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mck_pllackFreq);
        lbl_mck_pllackFreq.setBounds(695, 185, 90, 20);

        lbl_Hz26.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz26.setText("Hz");
        jLayeredPane1.add(lbl_Hz26);
        lbl_Hz26.setBounds(790, 185, 20, 20);

        lbl_usb_pllackFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usb_pllackFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usb_pllackFreq.setText("160,000,000");
        lbl_usb_pllackFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usb_pllackFreq);
        lbl_usb_pllackFreq.setBounds(705, 918, 90, 20);

        lbl_Hz29.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz29.setText("Hz");
        jLayeredPane1.add(lbl_Hz29);
        lbl_Hz29.setBounds(800, 918, 20, 20);

        lbl_mckFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_mckFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_mckFreq.setText("150,000,000");
        lbl_mckFreq.setToolTipText("");
        jLayeredPane1.add(lbl_mckFreq);
        lbl_mckFreq.setBounds(1190, 195, 90, 20);

        lbl_Hz30.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz30.setText("Hz");
        jLayeredPane1.add(lbl_Hz30);
        lbl_Hz30.setBounds(1285, 195, 20, 20);

        lbl_usbFSFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbFSFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usbFSFreq.setText("48,000,000");
        lbl_usbFSFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usbFSFreq);
        lbl_usbFSFreq.setBounds(1210, 935, 70, 20);

        lbl_Hz33.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz33.setText("Hz");
        jLayeredPane1.add(lbl_Hz33);
        // lbl_Hz33 is on the y = 1045 row beside lbl_usbHSFreq, and lbl_Hz35 is on the y = 935 row
        // beside lbl_usbFSFreq.
        lbl_Hz33.setBounds(1285, 1045, 20, 20);

        lbl_hclkFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_hclkFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_hclkFreq.setText("300,000,000");
        lbl_hclkFreq.setToolTipText("");
        jLayeredPane1.add(lbl_hclkFreq);
        lbl_hclkFreq.setBounds(1190, 65, 90, 20);

        lbl_Hz34.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz34.setText("Hz");
        jLayeredPane1.add(lbl_Hz34);
        lbl_Hz34.setBounds(1285, 65, 20, 20);

        lbl_usbHSFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_usbHSFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_usbHSFreq.setText("480,000,000");
        lbl_usbHSFreq.setToolTipText("");
        jLayeredPane1.add(lbl_usbHSFreq);
        lbl_usbHSFreq.setBounds(1200, 1045, 80, 20);

        lbl_Hz35.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz35.setText("Hz");
        jLayeredPane1.add(lbl_Hz35);
        lbl_Hz35.setBounds(1285, 935, 20, 20);

        moscRCEnable.setBackground(new java.awt.Color(51, 153, 200));
        // The main RC oscillator starts enabled, consistent with moscsel defaulting to "Main RC".
        moscRCEnable.setSelected(true);
        moscRCEnable.setOpaque(false);
        moscRCEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                moscRCEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(moscRCEnable);
        moscRCEnable.setBounds(130, 445, 20, 21);

        lbl_gclkxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_gclkxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_gclkxFreq.setText("150,000,000");
        lbl_gclkxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_gclkxFreq);
        lbl_gclkxFreq.setBounds(1190, 705, 90, 20);

        lbl_Hz38.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz38.setText("Hz");
        jLayeredPane1.add(lbl_Hz38);
        lbl_Hz38.setBounds(1285, 705, 20, 20);

        lbl_sysTickFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysTickFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_sysTickFreq.setText("300,000,000");
        lbl_sysTickFreq.setToolTipText("");
        jLayeredPane1.add(lbl_sysTickFreq);
        lbl_sysTickFreq.setBounds(1190, 125, 90, 20);

        lbl_Hz39.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz39.setText("Hz");
        jLayeredPane1.add(lbl_Hz39);
        lbl_Hz39.setBounds(1285, 125, 20, 20);

        pllackAutoCal.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        pllackAutoCal.setText("Auto Calculate");
        pllackAutoCal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pllackAutoCalActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllackAutoCal);
        pllackAutoCal.setBounds(450, 820, 140, 30);

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // Both scroll bars are turned off, so error text longer than the 190 x 70 area is cut off
        // rather than scrollable.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        usbErrorNote.setEditable(false);
        usbErrorNote.setColumns(20);
        usbErrorNote.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        usbErrorNote.setForeground(new java.awt.Color(255, 0, 0));
        usbErrorNote.setLineWrap(true);
        usbErrorNote.setRows(5);
        usbErrorNote.setWrapStyleWord(true);
        usbErrorNote.setBorder(null);
        // Disabled text is white, so the note disappears against the white panel whenever the area
        // is disabled.
        usbErrorNote.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        jScrollPane1.setViewportView(usbErrorNote);

        jLayeredPane1.add(jScrollPane1);
        jScrollPane1.setBounds(100, 930, 190, 70);

        mosCrystalEnable.setBackground(new java.awt.Color(51, 153, 200));
        mosCrystalEnable.setOpaque(false);
        mosCrystalEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                mosCrystalEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(mosCrystalEnable);
        mosCrystalEnable.setBounds(130, 545, 20, 21);

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane2.setBorder(null);
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        usbFSErrorNote.setEditable(false);
        usbFSErrorNote.setColumns(20);
        usbFSErrorNote.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        usbFSErrorNote.setForeground(new java.awt.Color(255, 0, 0));
        usbFSErrorNote.setLineWrap(true);
        usbFSErrorNote.setRows(5);
        usbFSErrorNote.setWrapStyleWord(true);
        usbFSErrorNote.setBorder(null);
        usbFSErrorNote.setDisabledTextColor(new java.awt.Color(255, 255, 255));
        jScrollPane2.setViewportView(usbFSErrorNote);

        jLayeredPane1.add(jScrollPane2);
        jScrollPane2.setBounds(1150, 955, 190, 50);

        convertStartupTime.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // This starts at "0.0 ms" to match the start-up spinner's initial 0.0.
        convertStartupTime.setText("0.0 ms");
        jLayeredPane1.add(convertStartupTime);
        convertStartupTime.setBounds(250, 640, 70, 20);

        pllackEnable.setBackground(new java.awt.Color(51, 153, 200));
        // PLLA starts enabled, consistent with mainCLK_CSS defaulting to PLLACK.
        pllackEnable.setSelected(true);
        pllackEnable.setOpaque(false);
        pllackEnable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllackEnableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllackEnable);
        pllackEnable.setBounds(120, 698, 20, 21);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setBorder(null);
        jScrollPane3.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        peripheralClkError.setEditable(false);
        peripheralClkError.setColumns(20);
        peripheralClkError.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        peripheralClkError.setForeground(new java.awt.Color(255, 0, 0));
        peripheralClkError.setLineWrap(true);
        peripheralClkError.setRows(5);
        peripheralClkError.setWrapStyleWord(true);
        jScrollPane3.setViewportView(peripheralClkError);

        jLayeredPane1.add(jScrollPane3);
        jScrollPane3.setBounds(1150, 565, 180, 50);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setBorder(null);
        jScrollPane4.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        gClkError.setEditable(false);
        gClkError.setColumns(20);
        gClkError.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        gClkError.setForeground(new java.awt.Color(255, 0, 0));
        gClkError.setLineWrap(true);
        gClkError.setRows(5);
        gClkError.setWrapStyleWord(true);
        jScrollPane4.setViewportView(gClkError);

        jLayeredPane1.add(jScrollPane4);
        jScrollPane4.setBounds(1140, 730, 190, 70);

        // Unlike the other error panes, no background colour is set on this one.
        jScrollPane5.setBorder(null);
        jScrollPane5.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        pllackInputError.setEditable(false);
        pllackInputError.setColumns(20);
        pllackInputError.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pllackInputError.setForeground(new java.awt.Color(255, 0, 0));
        pllackInputError.setLineWrap(true);
        pllackInputError.setRows(5);
        pllackInputError.setWrapStyleWord(true);
        jScrollPane5.setViewportView(pllackInputError);

        jLayeredPane1.add(jScrollPane5);
        // At 200 x 40 with no scroll bars, roughly two lines of the PLLA input error are visible.
        jScrollPane5.setBounds(120, 810, 200, 40);

        lbl_slowRCOscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_slowRCOscFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_slowRCOscFreq.setText("32,000");
        lbl_slowRCOscFreq.setToolTipText("");
        jLayeredPane1.add(lbl_slowRCOscFreq);
        lbl_slowRCOscFreq.setBounds(270, 280, 50, 20);

        lbl_Hz40.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz40.setText("Hz");
        jLayeredPane1.add(lbl_Hz40);
        lbl_Hz40.setBounds(325, 280, 20, 20);

        lbl_pllackMultFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllackMultFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pllackMultFreq.setText("160,000,000");
        lbl_pllackMultFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pllackMultFreq);
        lbl_pllackMultFreq.setBounds(210, 750, 100, 20);

        lbl_Hz41.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz41.setText("Hz");
        jLayeredPane1.add(lbl_Hz41);
        lbl_Hz41.setBounds(315, 750, 20, 20);

        jButton1.setText("Peripheral Clock Enable");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(jButton1);
        // The button's bounds end at y = 1208, inside the background image area.
        jButton1.setBounds(775, 1185, 160, 23);

        lbl_pmcxFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pmcxFreq.setHorizontalAlignment(SwingConstants.TRAILING);
        lbl_pmcxFreq.setText("150,000,000");
        lbl_pmcxFreq.setToolTipText("");
        jLayeredPane1.add(lbl_pmcxFreq);
        lbl_pmcxFreq.setBounds(1190, 1150, 90, 20);

        lbl_Hz42.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz42.setText("Hz");
        jLayeredPane1.add(lbl_Hz42);
        lbl_Hz42.setBounds(1285, 1150, 20, 20);

        jScrollPane6.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane6.setBorder(null);
        jScrollPane6.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane6.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        peripheralClkError1.setEditable(false);
        peripheralClkError1.setColumns(20);
        peripheralClkError1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        peripheralClkError1.setForeground(new java.awt.Color(255, 0, 0));
        peripheralClkError1.setLineWrap(true);
        peripheralClkError1.setRows(5);
        peripheralClkError1.setWrapStyleWord(true);
        jScrollPane6.setViewportView(peripheralClkError1);

        jLayeredPane1.add(jScrollPane6);
        // This error area starts at y = 1170 and is 50 pixels tall, so it reaches 1220, just
        // inside the 1222 preferred height.
        jScrollPane6.setBounds(1150, 1170, 180, 50);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/SAME70/SAMV71.png"))); // NOI18N
        // The background image is added after every other visible control. JLayeredPane puts a
        // component added to the same default layer below the ones added before it, so the picture
        // paints behind them. Adding controls after this line would hide them under the image.
        jLayeredPane1.add(background);
        // The image covers exactly the panel's preferred size of 1342 x 1222. The controls'
        // coordinates are picked to line up with points on this picture, so changing the image
        // means re-checking every setBounds call.
        background.setBounds(0, 0, 1342, 1222);

        // Sharing i2sButtonGroup lets at most one of i2s_sel0 and i2s_sel1 be selected. Selecting
        // one fires item events on both, one deselect and one select.
        i2sButtonGroup.add(i2s_sel0);
        i2s_sel0.setText("jRadioButton1");
        i2s_sel0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                i2s_sel0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(i2s_sel0);
        // The selector radio buttons start at y = 1222, just below the 1222-pixel preferred
        // height, so they sit outside the drawn area. They act only as state holders for their
        // ButtonGroup and its item listeners.
        i2s_sel0.setBounds(0, 1222, 93, 23);

        i2sButtonGroup.add(i2s_sel1);
        i2s_sel1.setText("jRadioButton1");
        i2s_sel1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                i2s_sel1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(i2s_sel1);
        i2s_sel1.setBounds(0, 1222, 93, 23);

        // All eight pck_sel buttons share pckButtonGroup, so at most one programmable-clock
        // selector is selected at a time.
        pckButtonGroup.add(pck_sel0);
        pck_sel0.setText("jRadioButton1");
        pck_sel0.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel0ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel0);
        pck_sel0.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel1);
        pck_sel1.setText("jRadioButton1");
        pck_sel1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel1ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel1);
        pck_sel1.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel2);
        pck_sel2.setText("jRadioButton1");
        pck_sel2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel2ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel2);
        pck_sel2.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel3);
        pck_sel3.setText("jRadioButton1");
        pck_sel3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel3ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel3);
        pck_sel3.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel4);
        pck_sel4.setText("jRadioButton1");
        pck_sel4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel4ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel4);
        pck_sel4.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel5);
        pck_sel5.setText("jRadioButton1");
        pck_sel5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel5ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel5);
        pck_sel5.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel6);
        pck_sel6.setText("jRadioButton1");
        pck_sel6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel6ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel6);
        pck_sel6.setBounds(0, 1222, 93, 23);

        pckButtonGroup.add(pck_sel7);
        pck_sel7.setText("jRadioButton1");
        pck_sel7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pck_sel7ItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pck_sel7);
        pck_sel7.setBounds(0, 1222, 93, 23);

        // The layered pane is placed through GroupLayout, but every child inside it is positioned
        // by its own setBounds call. Moving a control means changing its bounds, not the layout
        // groups.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1342, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1)
        );
    }

}
