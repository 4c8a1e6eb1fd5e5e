/*
 * Shows an editable clock diagram for a device without USB and keeps a clock model and the core
 * component's symbols in step with it. The controls built in initComponents write each user change
 * to the model through updateSymbol, and the public *_set methods push values back into those
 * controls. refreshTextLabels recomputes every displayed frequency from the current selections,
 * colors values that fall outside their ranges, and publishes the system, peripheral-bus and
 * reference clock frequencies as core symbol values. Two auto-calculate dialogs return their
 * divider choices through applyDividerChange and applyRefClkChange, which reapply them to the
 * controls and refresh. The _eventsEnabled, _refreshGUI and _canRebuild flags decide when
 * listeners write to the model and when a recompute may run.
 */
package com.microchip.mh3.clock.plugin.clk_pic32mx1;

import com.microchip.h3.database.ComponentManager;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.clockmanager.ClockModel;
import com.microchip.mh3.clockmanager.ClockView;
import com.microchip.mh3.configuration.Configuration;
import com.microchip.mh3.database.Database;
import com.microchip.mh3.clock.plugin.clk_pic32mk_no_USB.AutoCalculateRefClkDialog;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.ApplyChangeListener;
import com.microchip.mh3.clock.plugin.clk_pic32mzda.AutoCalculateDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JLabel;

/**
 * Uses the _model it inherits from ClockView for every updateSymbol call, and implements
 * ApplyChangeListener so that it can be handed to the auto-calculate dialogs as the receiver of
 * their results.
 */
public class MXClockViewNoUSB extends ClockView implements ApplyChangeListener
{
	/**
	 * When false, every control handler skips its model write, and the REFCLKI handler also skips
	 * its refresh. This lets values pushed in through the *_set methods reach the controls without
	 * being written back to the model.
	 */
	private boolean _eventsEnabled = true;
	/**
	 * One-shot permit for refreshTextLabels: each rebuild clears it, and paintComponent and
	 * setRefreshGUI(true) set it again. Without a repaint or one of those calls in between, a
	 * second refreshTextLabels call does nothing.
	 */
	private boolean _canRebuild = true;
	/**
	 * Second condition for refreshTextLabels. The two apply methods clear it while they change
	 * several controls, so any refresh requested part-way through is skipped until they turn it
	 * back on.
	 */
	private boolean _refreshGUI = true;
	/**
	 * When true, the next paintComponent runs refreshTextLabels once and then clears it.
	 * setRefocusRefresh is the only other place that changes it.
	 */
	private boolean _refocusRefresh = true;
	/**
	 * Passed to the reference clock auto-calculate dialog. setI2SClockNeeded sets it from a core
	 * symbol, and when it turns false the baud rate and multiplier below are reset to 0 as well.
	 */
	private boolean _needI2SClock = false;
	/**
	 * I2S baud rate passed to the reference clock auto-calculation.
	 */
	private int _i2sBaudRate = 0;
	/**
	 * I2S multiplier passed to the reference clock auto-calculation.
	 */
	private int _i2sMultiplier = 0;

	/**
	 * Looked up once when the view is built. Every symbol read and write in this class goes
	 * through it to the "core" component, with null as the first argument.
	 */
	private ComponentManager componentManager = Database.get().getComponentManager();
	
	
	/**
	 * After super(model) has run, builds the whole control tree. The labels show their initial
	 * texts until the first refreshTextLabels run replaces them.
	 */
	public MXClockViewNoUSB(final ClockModel model)
	{
		super(model);
		
		initComponents();
	}
	
	
    /**
     * Sets _canRebuild again on every paint, so the next refreshTextLabels call after a repaint
     * may rebuild even if one already ran. A pending refocus refresh uses that permit straight
     * away, but only if _refreshGUI is also true.
     */
    @Override
    public void paintComponent(Graphics g)
    {
    	super.paintComponent( g );
    	// allow the next refresh to rebuild the labels
    	_canRebuild = true;
    	if (_refocusRefresh)
    	{
    		refreshTextLabels(); // Refresh text labels
    		_refocusRefresh = false;
    	}
    }


    /**
     * Asks for one refresh on the next paint; passing false cancels a refresh that has not
     * happened yet.
     */
    public void setRefocusRefresh(boolean enable)
    {
    	_refocusRefresh = enable;
    }

	
    /**
     * Turning refresh on also grants a rebuild permit, so the following refreshTextLabels call
     * runs at once. Turning it off leaves _canRebuild as it is.
     */
    public void setRefreshGUI(boolean enable)
    {
    	if (enable)
    		_canRebuild = true; // we need to rebuild after this to make sure we get all the graphic updates

		_refreshGUI = enable;
    	
    }

    /**
     * Receives the PLL dividers from the auto-calculate dialog. It turns refresh off while the
     * three combo boxes change, then turns it back on with a fresh rebuild permit and recomputes
     * once. That way the labels reflect all three new values together, not one at a time. For
     * example, (2, 20, 2) selects "DIV_2", "MUL_20" and "DIV_2".
     */
    @Override
    public void applyDividerChange(int idiv, int mult, int odiv) //for the Auto-Calculate of PLL Register settings
    {
		_refreshGUI = false;
    	// The combo boxes are not editable, so a value that has no matching item leaves the
    	// selection unchanged; for example, 22 has no match because the multiplier list jumps from
    	// 21 to 24. Each accepted change fires the item listener, which writes the model when
    	// _eventsEnabled is true.
    	pllmult.setSelectedItem("MUL_"+String.valueOf(mult));  // synchronize multiplier combo box value

    	pllodiv.setSelectedItem("DIV_"+String.valueOf(odiv));    // synchronize output combo box value
    	
    	pllidiv.setSelectedItem("DIV_"+String.valueOf(idiv));    // synchronize idiv combo box value
    	setRefreshGUI(true);

		// setRefreshGUI re-armed _canRebuild, so this call runs even with no repaint since the
		// last rebuild.
		refreshTextLabels();
		
		// Publishes the label text that the refresh just above wrote. This is the same symbol name
		// that refreshTextLabels publishes through updateSymbolFreq, so both paths agree after the
		// call.
		componentManager.setSymbolUserValue(null, "core", "SYS_CLK_FREQ", lbl_sysClkFreq.getText());
		
    }

    /**
     * Receives RODIV and ROTRIM from the reference clock dialog and follows the same pattern as
     * applyDividerChange: refresh off, set both spinners, refresh on, recompute. The spinners'
     * change listeners write the model when _eventsEnabled is true.
     */
    @Override
    public void applyRefClkChange(int rodivider, int rotrimValue) //for the Auto-Calculate of RefClk Register settings
    {
		_refreshGUI = false;
    	rodiv.setValue(rodivider);  // synchronize divider spinner value
		rotrim.setValue(rotrimValue);
		setRefreshGUI(true);

		refreshTextLabels();
		
		
		// The label is formatted with DecimalFormat in the default locale, which may use a comma
		// as the decimal separator, so the comma is turned back into a dot before parsing. For
		// example, "2666666,67" parses to 2666666.67 and is stored as 2666666.
		double refClkFreqDouble = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.'));
		long refClkFreq = (long)refClkFreqDouble;
		componentManager.setSymbolUserValue(null, "core", "SYS_CLK_REFCLK_FREQ", String.valueOf(refClkFreq));
		
    }
    
    /**
     * Creates every control, places each one at fixed pixel bounds inside a single JLayeredPane,
     * connects each input to its handler, and then sizes the pane into this panel with a
     * GroupLayout of 1083 by 1185. The pane uses absolute positions, so moving a control means
     * changing its setBounds call.
     */
    @SuppressWarnings("unchecked")
	private void initComponents(){

        jLayeredPane1 = new javax.swing.JLayeredPane();
        lbl_cosc = new javax.swing.JLabel();
        lbl_Hz = new javax.swing.JLabel();
        lbl_Hz1 = new javax.swing.JLabel();
        lbl_Hz2 = new javax.swing.JLabel();
        lbl_Hz3 = new javax.swing.JLabel();
        lbl_Hz4 = new javax.swing.JLabel();
        lbl_pbClkFreq = new javax.swing.JLabel();
        lbl_refClkFreq = new javax.swing.JLabel();
        lbl_sysClkFreq = new javax.swing.JLabel();
        lbl_pllidiv = new javax.swing.JLabel();
        lbl_pllmult = new javax.swing.JLabel();
        lbl_pllodiv = new javax.swing.JLabel();
        lbl_finFreq = new javax.swing.JLabel();
        lbl_fvcoFreq = new javax.swing.JLabel();
        lbl_fpllFreq = new javax.swing.JLabel();
        lbl_MHz3 = new javax.swing.JLabel();
        lbl_MHz2 = new javax.swing.JLabel();
        lbl_MHz1 = new javax.swing.JLabel();
        lbl_poscFreq = new javax.swing.JLabel();
        lbl_Hz5 = new javax.swing.JLabel();
        lbl_frcFreq = new javax.swing.JLabel();
        lbl_Hz6 = new javax.swing.JLabel();
        lbl_frcdivFreq = new javax.swing.JLabel();
        lbl_Hz7 = new javax.swing.JLabel();
        lbl_lprcFreq = new javax.swing.JLabel();
        lbl_Hz9 = new javax.swing.JLabel();
        lbl_frcdiv16Freq = new javax.swing.JLabel();
        lbl_Hz8 = new javax.swing.JLabel();
        lbl_soscFreq = new javax.swing.JLabel();
        lbl_Hz10 = new javax.swing.JLabel();
        lbl_poscFreq1 = new javax.swing.JLabel();
        lbl_Hz11 = new javax.swing.JLabel();
        lbl_frcFreq1 = new javax.swing.JLabel();
        lbl_Hz12 = new javax.swing.JLabel();
        lbl_lprcFreq1 = new javax.swing.JLabel();
        lbl_Hz13 = new javax.swing.JLabel();
        lbl_soscFreq1 = new javax.swing.JLabel();
        lbl_Hz14 = new javax.swing.JLabel();
        lbl_pbClkFreq1 = new javax.swing.JLabel();
        lbl_Hz15 = new javax.swing.JLabel();
        lbl_sysClkFreq1 = new javax.swing.JLabel();
        lbl_Hz16 = new javax.swing.JLabel();
        lbl_fvcoFreq1 = new javax.swing.JLabel();
        lbl_Hz17 = new javax.swing.JLabel();
        lbl_spllFreq1 = new javax.swing.JLabel();
        lbl_Hz18 = new javax.swing.JLabel();
        lbl_Hz19 = new javax.swing.JLabel();
        lbl_ToSpi = new javax.swing.JLabel();
        lbl_N = new javax.swing.JLabel();
        lbl_M = new javax.swing.JLabel();
        lbl_poscmod = new javax.swing.JLabel();
        lbl_Fpbdiv = new javax.swing.JLabel();
        fpbdiv = new javax.swing.JComboBox();
        lbl_Fpllodiv = new javax.swing.JLabel();
        lbl_Fpllmult = new javax.swing.JLabel();
        lbl_Fpllidiv = new javax.swing.JLabel();
        autoCalculateRefClk = new javax.swing.JButton();
        poscmod = new javax.swing.JComboBox();
        refclkiFreq = new javax.swing.JSpinner();
        soscFreq = new javax.swing.JSpinner();
        poscFreq = new javax.swing.JSpinner();
        fsoscen = new javax.swing.JComboBox();
        rodiv = new javax.swing.JSpinner();
        pllmult = new javax.swing.JComboBox();
        frcdiv = new javax.swing.JComboBox();
        pllodiv = new javax.swing.JComboBox();
        pllidiv = new javax.swing.JComboBox();
        rosel = new javax.swing.JComboBox();
        rotrim = new javax.swing.JSpinner();
        nosc = new javax.swing.JComboBox();
        cb_pbclk_enable = new javax.swing.JCheckBox();
        cb_refclk_enable = new javax.swing.JCheckBox();
        cb_refclk_oe = new javax.swing.JCheckBox();
        autoCalculate = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        background = new JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1083, 1185));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setAutoscrolls(true);

        lbl_cosc.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_cosc.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_cosc.setText("FRC");
        jLayeredPane1.add(lbl_cosc);
        lbl_cosc.setBounds(50, 340, 60, 20);

        lbl_Hz.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz.setText("Hz");
        jLayeredPane1.add(lbl_Hz);
        lbl_Hz.setBounds(980, 300, 20, 20);

        lbl_Hz1.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_Hz1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz1.setText("Hz");
        jLayeredPane1.add(lbl_Hz1);
        lbl_Hz1.setBounds(960, 640, 20, 20);

        lbl_Hz2.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz2.setText("Hz");
        lbl_Hz2.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jLayeredPane1.add(lbl_Hz2);
        lbl_Hz2.setBounds(130, 855, 20, 20);

        lbl_Hz3.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz3.setText("Hz");
        jLayeredPane1.add(lbl_Hz3);
        lbl_Hz3.setBounds(150, 503, 20, 20);

        lbl_Hz4.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_Hz4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz4.setText("Hz");
        jLayeredPane1.add(lbl_Hz4);
        lbl_Hz4.setBounds(940, 550, 20, 20);

        lbl_pbClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_pbClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // refreshTextLabels overwrites the initial texts of all the frequency labels, so these
        // strings only show before the first refresh.
        lbl_pbClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_pbClkFreq);
        lbl_pbClkFreq.setBounds(880, 640, 80, 20);

        lbl_refClkFreq.setFont(new java.awt.Font("Calibri", 1, 14)); // NOI18N
        lbl_refClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_refClkFreq.setText("10000000");
        jLayeredPane1.add(lbl_refClkFreq);
        lbl_refClkFreq.setBounds(900, 300, 80, 20);

        lbl_sysClkFreq.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        lbl_sysClkFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_sysClkFreq.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq);
        lbl_sysClkFreq.setBounds(850, 550, 90, 20);

        lbl_pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The three PLL value labels use white text so that they stand out on the darker parts of
        // the background picture. refreshTextLabels sets their text to the parsed divider and
        // multiplier values.
        lbl_pllidiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllidiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllidiv.setText("12");
        jLayeredPane1.add(lbl_pllidiv);
        lbl_pllidiv.setBounds(145, 255, 30, 20);

        lbl_pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllmult.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllmult.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllmult.setText("15");
        jLayeredPane1.add(lbl_pllmult);
        lbl_pllmult.setBounds(260, 255, 30, 20);

        lbl_pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pllodiv.setForeground(new java.awt.Color(255, 255, 255));
        lbl_pllodiv.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_pllodiv.setText("1");
        jLayeredPane1.add(lbl_pllodiv);
        lbl_pllodiv.setBounds(390, 255, 30, 20);

        lbl_finFreq.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_finFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_finFreq.setText("8.0");
        // The range in this tooltip is the same one refreshTextLabels uses to turn this label red,
        // where plliFreq is checked against 3920000 to 5000000 Hz.
        lbl_finFreq.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_finFreq);
        lbl_finFreq.setBounds(180, 268, 30, 20);
        lbl_finFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_fvcoFreq.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_fvcoFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fvcoFreq.setText("120.0");
        lbl_fvcoFreq.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fvcoFreq);
        lbl_fvcoFreq.setBounds(300, 268, 30, 20);
        lbl_fvcoFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_fpllFreq.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_fpllFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fpllFreq.setText("120.0");
        lbl_fpllFreq.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_fpllFreq);
        lbl_fpllFreq.setBounds(426, 268, 30, 20);
        lbl_fpllFreq.getAccessibleContext().setAccessibleDescription("null");

        lbl_MHz3.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_MHz3.setText("MHz");
        lbl_MHz3.setToolTipText("Fpll needs to be between 40 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz3);
        lbl_MHz3.setBounds(456, 268, 23, 20);

        lbl_MHz2.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_MHz2.setText("MHz");
        lbl_MHz2.setToolTipText("Fvco needs to be between 60 MHz and 120 MHz");
        jLayeredPane1.add(lbl_MHz2);
        lbl_MHz2.setBounds(330, 268, 23, 20);

        lbl_MHz1.setFont(new java.awt.Font("Calibri", 0, 12)); // NOI18N
        lbl_MHz1.setText("MHz");
        lbl_MHz1.setToolTipText("Fin needs to be between 3.92 MHz and 5 MHz ");
        jLayeredPane1.add(lbl_MHz1);
        lbl_MHz1.setBounds(210, 268, 23, 20);

        lbl_poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_poscFreq.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq);
        lbl_poscFreq.setBounds(570, 560, 70, 20);

        lbl_Hz5.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz5.setText("Hz");
        jLayeredPane1.add(lbl_Hz5);
        lbl_Hz5.setBounds(640, 560, 20, 20);

        lbl_frcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcFreq.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq);
        lbl_frcFreq.setBounds(570, 620, 70, 20);

        lbl_Hz6.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz6.setText("Hz");
        jLayeredPane1.add(lbl_Hz6);
        lbl_Hz6.setBounds(640, 620, 20, 20);

        lbl_frcdivFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdivFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcdivFreq.setText("4000000");
        jLayeredPane1.add(lbl_frcdivFreq);
        lbl_frcdivFreq.setBounds(570, 732, 70, 20);

        lbl_Hz7.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz7.setText("Hz");
        jLayeredPane1.add(lbl_Hz7);
        lbl_Hz7.setBounds(640, 732, 20, 20);

        lbl_lprcFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_lprcFreq.setText("31250");
        jLayeredPane1.add(lbl_lprcFreq);
        lbl_lprcFreq.setBounds(570, 840, 70, 20);

        lbl_Hz9.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz9.setText("Hz");
        jLayeredPane1.add(lbl_Hz9);
        lbl_Hz9.setBounds(640, 840, 20, 20);

        lbl_frcdiv16Freq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcdiv16Freq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcdiv16Freq.setText("50000");
        jLayeredPane1.add(lbl_frcdiv16Freq);
        lbl_frcdiv16Freq.setBounds(570, 680, 70, 20);

        lbl_Hz8.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz8.setText("Hz");
        jLayeredPane1.add(lbl_Hz8);
        lbl_Hz8.setBounds(640, 680, 20, 20);

        lbl_soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_soscFreq.setText("32768");
        jLayeredPane1.add(lbl_soscFreq);
        lbl_soscFreq.setBounds(570, 904, 70, 20);

        lbl_Hz10.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz10.setText("Hz");
        jLayeredPane1.add(lbl_Hz10);
        lbl_Hz10.setBounds(640, 904, 20, 20);

        lbl_poscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_poscFreq1.setText("8000000");
        jLayeredPane1.add(lbl_poscFreq1);
        lbl_poscFreq1.setBounds(590, 170, 70, 20);

        lbl_Hz11.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz11.setText("Hz");
        jLayeredPane1.add(lbl_Hz11);
        lbl_Hz11.setBounds(660, 170, 20, 20);

        lbl_frcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_frcFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_frcFreq1.setText("8000000");
        jLayeredPane1.add(lbl_frcFreq1);
        lbl_frcFreq1.setBounds(590, 200, 70, 20);

        lbl_Hz12.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz12.setText("Hz");
        jLayeredPane1.add(lbl_Hz12);
        lbl_Hz12.setBounds(660, 200, 20, 20);

        lbl_lprcFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_lprcFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_lprcFreq1.setText("32150");
        jLayeredPane1.add(lbl_lprcFreq1);
        lbl_lprcFreq1.setBounds(590, 230, 70, 20);

        lbl_Hz13.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz13.setText("Hz");
        jLayeredPane1.add(lbl_Hz13);
        lbl_Hz13.setBounds(660, 230, 20, 20);

        lbl_soscFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_soscFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_soscFreq1.setText("32768");
        jLayeredPane1.add(lbl_soscFreq1);
        lbl_soscFreq1.setBounds(590, 262, 70, 17);

        lbl_Hz14.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz14.setText("Hz");
        jLayeredPane1.add(lbl_Hz14);
        lbl_Hz14.setBounds(660, 262, 20, 17);

        lbl_pbClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_pbClkFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_pbClkFreq1.setText("8000000");
        jLayeredPane1.add(lbl_pbClkFreq1);
        lbl_pbClkFreq1.setBounds(590, 337, 70, 20);

        lbl_Hz15.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz15.setText("Hz");
        jLayeredPane1.add(lbl_Hz15);
        lbl_Hz15.setBounds(660, 337, 20, 20);

        lbl_sysClkFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_sysClkFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_sysClkFreq1.setText("80000000");
        jLayeredPane1.add(lbl_sysClkFreq1);
        lbl_sysClkFreq1.setBounds(590, 362, 70, 20);

        lbl_Hz16.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz16.setText("Hz");
        jLayeredPane1.add(lbl_Hz16);
        lbl_Hz16.setBounds(660, 362, 20, 20);

        lbl_fvcoFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_fvcoFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_fvcoFreq1.setText("80000000");
        jLayeredPane1.add(lbl_fvcoFreq1);
        lbl_fvcoFreq1.setBounds(590, 304, 70, 20);

        lbl_Hz17.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz17.setText("Hz");
        jLayeredPane1.add(lbl_Hz17);
        lbl_Hz17.setBounds(660, 304, 20, 20);

        lbl_spllFreq1.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_spllFreq1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lbl_spllFreq1.setText("80000000");
        jLayeredPane1.add(lbl_spllFreq1);
        lbl_spllFreq1.setBounds(570, 514, 70, 20);

        lbl_Hz18.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz18.setText("Hz");
        jLayeredPane1.add(lbl_Hz18);
        lbl_Hz18.setBounds(640, 514, 20, 20);

        lbl_Hz19.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_Hz19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_Hz19.setText("Hz");
        jLayeredPane1.add(lbl_Hz19);
        lbl_Hz19.setBounds(660, 140, 20, 20);

        lbl_ToSpi.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_ToSpi.setText("To: SPI / I2S");
        jLayeredPane1.add(lbl_ToSpi);
        lbl_ToSpi.setBounds(910, 350, 90, 20);

        lbl_N.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_N.setText("(N)");
        lbl_N.setToolTipText("");
        lbl_N.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_N);
        lbl_N.setBounds(856, 320, 30, 20);

        lbl_M.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_M.setText("(M)");
        lbl_M.setToolTipText("");
        lbl_M.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_M);
        lbl_M.setBounds(850, 220, 30, 20);

        lbl_poscmod.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        lbl_poscmod.setText("POSCMOD");
        lbl_poscmod.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_poscmod);
        lbl_poscmod.setBounds(200, 610, 60, 20);

        lbl_Fpbdiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpbdiv.setText("FPBDIV/PBDIV");
        lbl_Fpbdiv.setToolTipText("");
        lbl_Fpbdiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpbdiv);
        lbl_Fpbdiv.setBounds(800, 710, 110, 20);

        fpbdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // refreshTextLabels strips "DIV_" from these items to get the divider, so they must keep
        // that form. Index 3 ("DIV_8") is selected before the listener is attached, so setting the
        // start value does not write to the model.
        fpbdiv.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8" }));
        fpbdiv.setSelectedIndex(3);
        fpbdiv.setToolTipText("This configures FPBDIV in DEVCFG1");
        fpbdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        fpbdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fpbdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fpbdiv);
        fpbdiv.setBounds(810, 730, 75, 30);

        lbl_Fpllodiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllodiv.setText("F");
        lbl_Fpllodiv.setToolTipText("This configures FPLLODIV in DEVCFG1");
        lbl_Fpllodiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllodiv);
        lbl_Fpllodiv.setBounds(358, 303, 60, 20);

        lbl_Fpllmult.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllmult.setText("F");
        lbl_Fpllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        lbl_Fpllmult.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllmult);
        lbl_Fpllmult.setBounds(233, 303, 60, 20);

        lbl_Fpllidiv.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        lbl_Fpllidiv.setText("F");
        lbl_Fpllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
        lbl_Fpllidiv.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLayeredPane1.add(lbl_Fpllidiv);
        lbl_Fpllidiv.setBounds(123, 303, 70, 20);

        autoCalculateRefClk.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculateRefClk.setText("Auto-Calculate");
        autoCalculateRefClk.setToolTipText("Press this to Auto-Calculate RODIV and ROTRIM for a specific Reference Clock Output Frequency");
        autoCalculateRefClk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateRefClkActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculateRefClk);
        autoCalculateRefClk.setBounds(850, 400, 140, 30);

        poscmod.setFont(new java.awt.Font("Arial", 0, 12)); // NOI18N
        poscmod.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "EC", "XT", "HS", "OFF" }));
        // Index 3 is "OFF", which makes refreshTextLabels treat the primary oscillator as 0 Hz. It
        // is selected before the listener is added, so the start value is not written to the
        // model.
        poscmod.setSelectedIndex(3);
        poscmod.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                poscmodItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscmod);
        poscmod.setBounds(200, 630, 49, 21);

        refclkiFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Uses a Long model because autoCalculateRefClk and refreshTextLabels cast its value to
        // Long. It starts disabled, and refreshTextLabels enables it only while "REFCLKI" is the
        // chosen reference source and the reference clock is on.
        refclkiFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000L), Long.valueOf(1000L)));
        refclkiFreq.setEnabled(false);
        refclkiFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                refclkiFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(refclkiFreq);
        refclkiFreq.setBounds(570, 140, 90, 20);

        soscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // A Long model limited to 32000–100000 Hz in steps of 1. The handler writes its toString
        // form, for example "32768", to the model.
        soscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(32768L), Long.valueOf(32000L), Long.valueOf(100000L), Long.valueOf(1L)));
        soscFreq.setToolTipText("This specifies the Secondary Oscillator Frequency for the Clock System Service");
        soscFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                soscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(soscFreq);
        soscFreq.setBounds(60, 855, 70, 24);

        poscFreq.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Same Long model type as refclkiFreq, from 0 to 100 MHz in steps of 1000, so the (Long)
        // casts elsewhere rely on these Long.valueOf arguments staying Long.
        poscFreq.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(8000000L), Long.valueOf(0L), Long.valueOf(100000000L), Long.valueOf(1000L)));
        poscFreq.setToolTipText("This specifies the Primary Oscillator Frequency for the Clock System Service");
        poscFreq.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                poscFreqStateChanged(evt);
            }
        });
        jLayeredPane1.add(poscFreq);
        poscFreq.setBounds(60, 503, 90, 24);

        fsoscen.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        fsoscen.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ON", "OFF" }));
        fsoscen.setToolTipText("This configures the FSOSCEN bit in DEVCFG1");
        fsoscen.setPreferredSize(new java.awt.Dimension(75, 21));
        fsoscen.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                fsoscenItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(fsoscen);
        fsoscen.setBounds(150, 960, 50, 21);

        rodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // An Integer model from 0 to 32767; calculateRefClkFreq and the dialog call cast its value
        // to Integer. The value 0 makes calculateRefClkFreq pass the input straight through.
        rodiv.setModel(new javax.swing.SpinnerNumberModel(0, 0, 32767, 1));
        rodiv.setToolTipText("This configures the RODIV bits in the REFOCON register");
        rodiv.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rodivStateChanged(evt);
            }
        });
        jLayeredPane1.add(rodiv);
        rodiv.setBounds(800, 340, 80, 24);

        pllmult.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Parsed by stripping "MUL_". The list goes 15 to 21 and then 24, so a multiplier of 22 or
        // 23 cannot be selected.
        pllmult.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "MUL_15", "MUL_16", "MUL_17", "MUL_18", "MUL_19", "MUL_20", "MUL_21", "MUL_24" }));
        pllmult.setToolTipText("This configures FPLLMULT in DEVCFG1");
        pllmult.setPreferredSize(new java.awt.Dimension(75, 21));
        pllmult.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllmultItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllmult);
        pllmult.setBounds(220, 320, 110, 30);

        frcdiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // Unlike the PLL lists, these items have no underscore: refreshTextLabels strips only
        // "DIV", so "DIV256" becomes 256 and 8000000/256 gives 31250.
        frcdiv.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "DIV1", "DIV2", "DIV4", "DIV8", "DIV16", "DIV32", "DIV64", "DIV256" }));
        frcdiv.setToolTipText("This configures FRCDIV bits in the OSCCON");
        frcdiv.setPreferredSize(new java.awt.Dimension(75, 21));
        frcdiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                frcdivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(frcdiv);
        frcdiv.setBounds(350, 780, 90, 30);

        pllodiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The output divider has a different list from fpbdiv, up to "DIV_256"; refreshTextLabels
        // parses it the same way by stripping "DIV_".
        pllodiv.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_4", "DIV_8", "DIV_16", "DIV_32", "DIV_64", "DIV_256" }));
        pllodiv.setToolTipText("This configures FPLLODIV in DEVCFG1");
        pllodiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllodiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllodivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllodiv);
        pllodiv.setBounds(350, 320, 100, 30);

        pllidiv.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        pllidiv.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "DIV_1", "DIV_2", "DIV_3", "DIV_4", "DIV_5", "DIV_6", "DIV_10", "DIV_12" }));
        // Index 7 is "DIV_12", and it is selected before the listener is added, so the start value
        // is not written to the model.
        pllidiv.setSelectedIndex(7);
        pllidiv.setToolTipText("This configures FPLLIDIV in DEVCFG1");
        pllidiv.setPreferredSize(new java.awt.Dimension(75, 21));
        pllidiv.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                pllidivItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(pllidiv);
        pllidiv.setBounds(110, 320, 90, 30);

        rosel.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // refreshTextLabels and autoCalculateRefClk compare against these exact strings, including
        // the mixed-case "Fvco", so renaming an item means changing those comparisons too.
        rosel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "REFCLKI", "Fvco", "SOSC", "LPRC", "FRC", "POSC", "PBCLK", "SYSCLK" }));
        rosel.setToolTipText("This configures the ROSEL bits in the REFOCON register");
        rosel.setPreferredSize(new java.awt.Dimension(75, 21));
        rosel.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                roselItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(rosel);
        rosel.setBounds(730, 400, 75, 30);

        rotrim.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // An Integer model from 0 to 511. calculateRefClkFreq divides it by 512, so it adds a
        // fraction between 0 and 511/512 to RODIV.
        rotrim.setModel(new javax.swing.SpinnerNumberModel(0, 0, 511, 1));
        rotrim.setToolTipText("This configures the ROTRIM bits in the REFOTRIM register");
        rotrim.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                rotrimStateChanged(evt);
            }
        });
        jLayeredPane1.add(rotrim);
        rotrim.setBounds(800, 195, 70, 24);

        nosc.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // These eight item strings are compared exactly in refreshTextLabels. Between its two
        // if-chains, every one of them picks a system clock source, and only "FRCPLL" and "PRIPLL"
        // enable the PLL controls.
        nosc.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "FRC", "FRCDIV", "FRCDIV16", "FRCPLL", "LPRC", "PRI", "PRIPLL", "SOSC" }));
        nosc.setToolTipText("This configures FNOSC in DEVCFG1");
        nosc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                noscItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(nosc);
        nosc.setBounds(750, 1020, 90, 30);

        cb_pbclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        // Starts checked and cannot be changed by the user, so in this class the peripheral-bus
        // frequency label always stays enabled.
        cb_pbclk_enable.setSelected(true);
        cb_pbclk_enable.setEnabled(false);
        jLayeredPane1.add(cb_pbclk_enable);
        cb_pbclk_enable.setBounds(736, 600, 25, 21);

        cb_refclk_enable.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_enable.setToolTipText("This configures the ON bit in the REFOCON register");
        cb_refclk_enable.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cb_refclk_enableItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(cb_refclk_enable);
        cb_refclk_enable.setBounds(733, 200, 25, 21);

        cb_refclk_oe.setBackground(new java.awt.Color(255, 255, 255));
        cb_refclk_oe.setToolTipText("This configures the OE bit in the REFOCON register");
        cb_refclk_oe.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cb_refclk_oeItemStateChanged(evt);
            }
        });
        jLayeredPane1.add(cb_refclk_oe);
        cb_refclk_oe.setBounds(918, 200, 30, 21);

        autoCalculate.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        autoCalculate.setText("Auto-Calculate");
        autoCalculate.setToolTipText("Press this to Auto-Calculate FPLLIDIV, FPLLMULT, and FPLLODIV for DEVCFG1");
        autoCalculate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoCalculateActionPerformed(evt);
            }
        });
        jLayeredPane1.add(autoCalculate);
        autoCalculate.setBounds(330, 360, 140, 30);

        jLabel1.setFont(new java.awt.Font("Calibri", 0, 16)); // NOI18N
        jLabel1.setText("FSOSCEN/SOSCEN");
        jLayeredPane1.add(jLabel1);
        jLabel1.setBounds(120, 940, 170, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setFont(new java.awt.Font("Calibri", 0, 14)); // NOI18N
        // The diagram picture is loaded from the classpath next to this class; all other controls
        // are laid out to line up with it.
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/clock/plugin/clk_pic32mx1/mx1_NoUSB.jpg"))); // NOI18N
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }
        });
        // Added last, so within the pane's default layer it sits below every component added
        // before it and is painted underneath them.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1090, 1190);

        // The layered pane is fixed at its preferred size in both directions, matching the
        // preferred size set on this panel above.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 1083, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 1185, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }//GEN-END:initComponents

    /**
     * Writes the spinner's Long value as decimal text, for example "8000000". It does not wait for
     * a refresh; recomputing is left to whatever the model does with the update.
     */
    private void poscFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_primoscFreqStateChanged
    if (_eventsEnabled)
    	_model.updateSymbol("CONFIG_SYS_CLK_CONFIG_PRIMARY_XTAL", poscFreq.getValue().toString()); //update model
    }//GEN-LAST:event_primoscFreqStateChanged

    private void pllidivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllidivItemStateChanged
    // JComboBox fires one event for the item being deselected and one for the item being selected.
    // Writing only on SELECTED sends the new value once instead of first sending the old one.
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)  // only make the change when _eventsEnabled is true and the change was selected
    	_model.updateSymbol("CONFIG_FPLLIDIV", evt.getItem().toString());
    }//GEN-LAST:event_pllidivItemStateChanged

    private void pllmultItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllmultItemStateChanged
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)  // only make the change when _eventsEnabled is true and the change was selected
    	_model.updateSymbol("CONFIG_FPLLMUL", evt.getItem().toString());
    }//GEN-LAST:event_pllmultItemStateChanged
    
    private void pllodivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_pllodivItemStateChanged
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)  // only make the change when _eventsEnabled is true and the change was selected
    	_model.updateSymbol("CONFIG_FPLLODIV", evt.getItem().toString());
    }//GEN-LAST:event_pllodivItemStateChanged

    /**
     * Writes the item text exactly as shown, for example "SYSCLK", so the model side must accept
     * these strings.
     */
    private void roselItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_roselItemStateChanged
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    	_model.updateSymbol("CONFIG_SYS_CLK_ROSEL", evt.getItem().toString());
    }//GEN-LAST:event_roselItemStateChanged

    private void noscItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_noscItemStateChanged
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    	_model.updateSymbol("CONFIG_FNOSC", evt.getItem().toString());
    }//GEN-LAST:event_noscItemStateChanged

    private void frcdivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_frcdivItemStateChanged
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    	_model.updateSymbol("CONFIG_SYS_CLK_FRCDIV", evt.getItem().toString());
    }//GEN-LAST:event_frcdivItemStateChanged

    /**
     * Also fires when rodiv_set or applyRefClkChange changes the value in code, so those changes
     * reach the model too unless _eventsEnabled is false.
     */
    private void rodivStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_rodivStateChanged
    if (_eventsEnabled)
    	_model.updateSymbol("CONFIG_SYS_CLK_RODIV", rodiv.getValue().toString());
    }//GEN-LAST:event_rodivStateChanged

    private void rotrimStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_rotrimStateChanged
    if (_eventsEnabled)
    	_model.updateSymbol("CONFIG_SYS_CLK_ROTRIM", rotrim.getValue().toString());
    }//GEN-LAST:event_rotrimStateChanged

    private void soscFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_soscFreqStateChanged
	if (_eventsEnabled)
    	_model.updateSymbol("CONFIG_SYS_CLK_CONFIG_SECONDARY_XTAL", soscFreq.getValue().toString()); //update model
    }//GEN-LAST:event_soscFreqStateChanged

    /**
     * This spinner has no model symbol of its own; a change only recomputes the labels. Turning
     * _refreshGUI on does not grant a rebuild permit, so the refresh runs only if _canRebuild is
     * still true from the last paint.
     */
    private void refclkiFreqStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_refclkiFreqStateChanged
    if (_eventsEnabled) // frequency has changed, update the GUI
    {
    	_refreshGUI = true;
    	refreshTextLabels();
    }
    }//GEN-LAST:event_refclkiFreqStateChanged

    /**
     * Maps the checkbox state to "y" when selected and "n" otherwise. A change made through
     * cb_refclk_enable_set also arrives here.
     */
    private void cb_refclk_enableItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_refclk_enableItemStateChanged
    	if (_eventsEnabled)  // only make the change to the model when _eventsEnabled is true
    	{
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) // checkbox was selected
                _model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "y");
            else
            	_model.updateSymbol("CONFIG_SYS_CLK_REFCLK_ENABLE", "n");
    	}
    }//GEN-LAST:event_cb_refclk_enableItemStateChanged

    private void cb_refclk_oeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cb_refclk_oeItemStateChanged
    	if (_eventsEnabled)
    	{
            if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) // checkbox was selected
                _model.updateSymbol("CONFIG_SYS_CLK_OE", "y");
            else
            	_model.updateSymbol("CONFIG_SYS_CLK_OE", "n");
	}
    }//GEN-LAST:event_cb_refclk_oeItemStateChanged

    /**
     * Opens the PLL auto-calculate dialog with a target system frequency and a PLL input
     * frequency, and passes this view as the listener that receives the chosen dividers.
     */
    private void autoCalculateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateActionPerformed
    	long initialTargetFrequency = 80000000; // default initial Fsys target frequency
    	// Processor names containing one of the first five family strings lower the target to 40
    	// MHz. The second group sets the same 80 MHz as the default, and any other name keeps 80
    	// MHz.
    	if (Configuration.getCurrent().processor.contains("PIC32MX1") || Configuration.getCurrent().processor.contains("PIC32MX2") 
    			|| Configuration.getCurrent().processor.contains("PIC32MX530") || Configuration.getCurrent().processor.contains("PIC32MX550") || Configuration.getCurrent().processor.contains("PIC32MX570"))
    	{
    		initialTargetFrequency = 40000000;
    	}
    	else if (Configuration.getCurrent().processor.contains("PIC32MX330") || Configuration.getCurrent().processor.contains("PIC32MX350") || Configuration.getCurrent().processor.contains("PIC32MX370")
    			|| Configuration.getCurrent().processor.contains("PIC32MX420") || Configuration.getCurrent().processor.contains("PIC32MX450") || Configuration.getCurrent().processor.contains("PIC32MX470"))
    	{
    		initialTargetFrequency = 80000000;
    	}
    	// Only the two PLL sources open the dialog; for any other oscillator the button does
    	// nothing, and refreshTextLabels disables it in that case anyway. PRIPLL uses the raw
    	// primary oscillator spinner value as the PLL input.
    	if (nosc.getSelectedItem().toString().contains("PRIPLL"))
    	{
    		AutoCalculateDialog.main(null, initialTargetFrequency, (Long)poscFreq.getValue(),this);
    	}
    	else if (nosc.getSelectedItem().toString().contains("FRCPLL"))
    	{
    		// FRCPLL uses a fixed 8 MHz input, the same FRC frequency that refreshTextLabels uses
    		// in its calculations.
    		AutoCalculateDialog.main(null, initialTargetFrequency, 8000000L,this);
    	}
    }//GEN-LAST:event_autoCalculateActionPerformed

    /**
     * Reads the combo's current selection rather than the event item and does not filter by event
     * type, so it runs for both the deselect and the select event of one change.
     */
    private void poscmodItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_poscmodItemStateChanged
    	if (_eventsEnabled)
    	{
    		_model.updateSymbol("CONFIG_POSCMOD", poscmod.getSelectedItem().toString());
    	}
    }//GEN-LAST:event_poscmodItemStateChanged
    
    /**
     * Setting an item that differs from the current one fires poscmodItemStateChanged, which
     * writes back to the model when _eventsEnabled is true.
     */
    public void poscmod_set(String val)
    {
    	poscmod.setSelectedItem(val);
    }

    private void autoCalculateRefClkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoCalculateRefClkActionPerformed
    	// Works out the input frequency of the chosen reference source and opens the reference
    	// clock dialog with it. POSC and SOSC come straight from the spinners, without the "OFF"
    	// zeroing that refreshTextLabels applies. The system, Fvco and peripheral-bus values are
    	// parsed from labels, so they are those of the last refresh.
    	long inputFrequency = 0; // selected input frequency
    	double targetFrequency = 0;  // specified target output frequency of RefClk
    	long poscFrequency = (Long)poscFreq.getValue();
    	long soscFrequency = (Long)soscFreq.getValue();
    	long lprcFrequency = 31250;
    	long frcFrequency = 8000000;
    	long sysClkFreq = Long.parseLong(lbl_sysClkFreq.getText());
    	long frcDiv16 = frcFrequency/16; // this is not used
    	long fvcoFreq = Long.parseLong(lbl_fvcoFreq1.getText());
    	long pbclkFrequency = Long.parseLong(lbl_pbClkFreq.getText());
    	
    	//device with no usb
		if (rosel.getSelectedItem().equals("FRC"))
		{
			inputFrequency = frcFrequency;
		}
		else if (rosel.getSelectedItem().equals("POSC"))
		{
			inputFrequency = (poscFrequency);
		}
		else if (rosel.getSelectedItem().equals("LPRC"))
		{
			inputFrequency = lprcFrequency;
		}
		else if (rosel.getSelectedItem().equals("Fvco"))
		{
			inputFrequency = fvcoFreq;
		}
		else if (rosel.getSelectedItem().equals("SOSC"))
		{
			inputFrequency = soscFrequency;
		}
		else if (rosel.getSelectedItem().equals("PBCLK"))
		{
			inputFrequency = pbclkFrequency;
		}
		else if (rosel.getSelectedItem().equals("SYSCLK"))
		{
			inputFrequency = sysClkFreq;
		}
		else if (rosel.getSelectedItem().equals("REFCLKI"))
		{
			inputFrequency = (Long)refclkiFreq.getValue();
		}

		// The dialog starts from the frequency the reference clock output shows now; it is 0 when
		// the reference clock is disabled.
		targetFrequency = Double.parseDouble(lbl_refClkFreq.getText().replace(',', '.')); // default
		
		// Passes the current I2S settings and the current RODIV and ROTRIM as starting values, and
		// this view as the listener whose applyRefClkChange receives the result.
		AutoCalculateRefClkDialog.main(null, _needI2SClock, _i2sBaudRate, _i2sMultiplier, targetFrequency, inputFrequency, (Integer)rodiv.getValue(), (Integer)rotrim.getValue(), this);

    }//GEN-LAST:event_autoCalculateRefClkActionPerformed

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
    }//GEN-LAST:event_backgroundMousePressed

    /**
     * Writes an item such as "DIV_8" to the model; the peripheral-bus frequency label is updated
     * only by the next refresh.
     */
    private void fpbdivItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fpbdivItemStateChanged
    if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    	_model.updateSymbol("CONFIG_FPBDIV", evt.getItem().toString());
    }//GEN-LAST:event_fpbdivItemStateChanged

    private void fsoscenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_fsoscenItemStateChanged
    // Returns early when there is no model, so an event raised before a model is attached writes
    // nothing.
    if (_model == null)
    	return;
   	if (_eventsEnabled && evt.getStateChange() == java.awt.event.ItemEvent.SELECTED)
    	_model.updateSymbol("CONFIG_FSOSCEN", evt.getItem().toString());
    }//GEN-LAST:event_fsoscenItemStateChanged

    /**
     * Callers that set several controls at once can turn this off first so that the controls'
     * listeners do not write those values back to the model.
     */
    public void setEventsEnabled(boolean b)
    {
    	_eventsEnabled = b;
    }
    
    /** Sets the I2S baud rate and multiplier passed to the reference clock auto-calculation.
     * 
     * @param baudRate The I2S baud rate.
     * @param multiplier The I2S multiplier.
     */
    public void setI2SBaudAndMultiplier (int baudRate, int multiplier)
    {
    	_i2sBaudRate = baudRate;
    	_i2sMultiplier = multiplier;
    }

    /** Sets the I2S clock needed flag from the value of the given symbol.
     * 
     * Also zeros out the baud and multiplier values when the I2S clock is not needed.
     *  
     * @param sym The Symbol whose value is checked.
     */
    public void setI2SClockNeeded (Symbol sym)
    {
    	// Reads the current value of the core symbol with the same ID as sym, rather than sym's
    	// own value, and treats any case of "true" as needed.
    	if (componentManager.getSymbolValue(null, "core", sym.getID()).toString().equalsIgnoreCase("true"))
    		_needI2SClock = true;
    	else 
    	{
    		// With the I2S clock not needed, the baud rate and multiplier are cleared to 0, so a
    		// later setI2SBaudAndMultiplier call is needed to give the dialog non-zero values
    		// again.
    		_needI2SClock = false;
    		_i2sBaudRate = 0;
    		_i2sMultiplier = 0;
    	}
    }

    /**
     * Recomputes every displayed frequency from the current control values, colors out-of-range
     * values, bolds the active clock path, enables only the controls that apply, and publishes
     * three frequencies to core symbols. It runs only when both _canRebuild and _refreshGUI are
     * true, and uses up the rebuild permit.
     */
    public void  refreshTextLabels()
    {
    	// Text labels only need to be created once, then updated
		if (_canRebuild && _refreshGUI)
		{
			// Clearing the permit first means that further refresh requests are ignored until
			// paintComponent or setRefreshGUI(true) sets it again, even though this run changes
			// many labels.
			_canRebuild = false; // disable re-display
			
			// An oscillator marked "OFF" counts as 0 Hz for all later steps: the labels, the PLL
			// from POSC and the system clock. Only the spinner's stored value remains unchanged.
			long poscFrequency = (Long)poscFreq.getValue();
			if (poscmod.getSelectedItem().toString().contains("OFF"))
				poscFrequency = 0;
			long soscFrequency = (Long)soscFreq.getValue();
			if (fsoscen.getSelectedItem().toString().contains("OFF"))
				soscFrequency = 0;
			// The LPRC and FRC sources use these fixed values rather than anything entered by the
			// user. frcDiv16 is therefore always 8000000/16 = 500000.
			long lprcFrequency = 31250;
			long frcFrequency = 8000000;
			// This starting value only matters if nosc holds none of its eight items, because the
			// two chains below set sysClkFreq for every one of them.
			long sysClkFreq = poscFrequency;
			// Remains 0 unless a PLL source is chosen, which makes the Fvco label and any
			// reference clock fed from Fvco show 0.
			long plliFreq = 0; // PLL input frequency after the input divider
			long frcDiv16 = frcFrequency/16; // FRC divided by 16

			// "#.#" and "###.#" both round to at most one decimal and drop a trailing zero, so 4.0
			// shows as "4" and 0.666666 as "0.7". "#.##" keeps at most two decimals.
			DecimalFormat singleDigitFormat = new DecimalFormat("#.#");
			DecimalFormat threeDigitFormat = new DecimalFormat("###.#");
			DecimalFormat fourDecimalFormat = new DecimalFormat("#.##");
			
			Font fourteenCalibriBold = new Font("Calibri", Font.BOLD, 14);
			Font fourteenCalibri = new Font("Calibri", Font.PLAIN, 14);

			// Each selection is turned into a number by removing its prefix: "DIV_12" gives 12,
			// "MUL_24" gives 24, and "DIV256" gives 256. An item without the expected prefix would
			// make parseInt throw.
			int frcdivVal = Integer.parseInt(frcdiv.getSelectedItem().toString().replace("DIV", ""));
			int pbdivVal = Integer.parseInt(fpbdiv.getSelectedItem().toString().replace("DIV_", ""));
			int pllidivVal = Integer.parseInt(pllidiv.getSelectedItem().toString().replace("DIV_", ""));
			int pllmultVal = Integer.parseInt(pllmult.getSelectedItem().toString().replace("MUL_", ""));
			int pllodivVal = Integer.parseInt(pllodiv.getSelectedItem().toString().replace("DIV_", ""));
			// Integer division; with the listed divisors it is exact, for example 8000000/64 =
			// 125000.
			long frcDivFreq = frcFrequency/frcdivVal; // the universal form: divide frc by 1, 2, 4, 8, 16, 32, 64, 256
			
					
			//start legal and configurable ranges section------------------------
			
			lbl_poscFreq.setForeground(Color.black);
			// Colors and tooltips are reset before the mode checks so that a warning from an
			// earlier refresh disappears once the value is back in range.
			lbl_poscFreq1.setForeground(Color.black);
			lbl_poscmod.setForeground(Color.black);
			poscmod.setToolTipText("");
			lbl_poscFreq.setToolTipText("");
			lbl_poscFreq1.setToolTipText("");
			lbl_poscmod.setToolTipText("");
			
			// The checks only color labels and set tooltips; they never change a value. With
			// poscmod "OFF" none of the branches matches, so a zeroed POSC shows no warning.
			if (poscmod.getSelectedItem().toString().equals("XT")) 
			{
				// The crystal range depends on whether the PLL uses POSC: 4–10 MHz with PRIPLL,
				// otherwise 3–10 MHz. For example, 3.5 MHz is flagged only in PRIPLL mode.
				if (nosc.getSelectedItem().equals("PRIPLL"))
				{
					if ((poscFrequency < 4000000) || (poscFrequency > 10000000))
					{
						lbl_poscFreq.setForeground(Color.red);
						lbl_poscmod.setForeground(Color.red);
						poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
						lbl_poscFreq.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
						lbl_poscmod.setToolTipText("When in XTPLL mode, POSC input frequency needs to be between 4 Mhz and 10 Mhz");
					}
				}
				else if ((poscFrequency < 3000000) || (poscFrequency > 10000000))
				{
					lbl_poscFreq.setForeground(Color.red);
					lbl_poscmod.setForeground(Color.red);
					poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
					lbl_poscFreq.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
					lbl_poscmod.setToolTipText("When in XT mode, POSC input frequency needs to be between 3 Mhz and 10 Mhz");
				}
			} // end XT mode
			else if (poscmod.getSelectedItem().toString().equals("HS")) 
			{
				// HS mode has a single range of 10–25 MHz, whichever oscillator is selected.
				if ((poscFrequency < 10000000) || (poscFrequency > 25000000))
				{
					lbl_poscFreq.setForeground(Color.red);
					lbl_poscmod.setForeground(Color.red);
					poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
					lbl_poscFreq.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
					lbl_poscmod.setToolTipText("When in HS mode, POSC input frequency needs to be between 10 Mhz and 25 Mhz");
				}
			}// end HS mode

			else if (poscmod.getSelectedItem().toString().equals("EC")) 
			{
				if (nosc.getSelectedItem().equals("PRIPLL"))
				{
					// External clock mode with PRIPLL needs 4–120 MHz. Without the PLL only the
					// upper limit is checked, so any value down to 0 passes.
					if ( ((poscFrequency < 4000000)) || (poscFrequency > 120000000) )
					{
						lbl_poscFreq.setForeground(Color.red);
						lbl_poscmod.setForeground(Color.red);
						poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
						lbl_poscFreq.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
						lbl_poscmod.setToolTipText("When in ECPLL mode, POSC input frequency needs to be between 4 Mhz and 120 Mhz");
					}
				}
				else if (poscFrequency > 120000000)
				{
					lbl_poscFreq.setForeground(Color.red);
					lbl_poscmod.setForeground(Color.red);
					poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
					lbl_poscFreq.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
					lbl_poscmod.setToolTipText("When in EC mode, POSC input frequency needs to be between DC and 120 Mhz");
				}

			}// end EC mode
			
			// Each source frequency has two labels, one in the oscillator column and one in the
			// reference clock source column, and both get the same value.
			lbl_poscFreq.setText(String.valueOf(poscFrequency));
			lbl_poscFreq1.setText(String.valueOf(poscFrequency));
			lbl_soscFreq.setText(String.valueOf(soscFrequency));
			lbl_soscFreq1.setText(String.valueOf(soscFrequency));
			lbl_lprcFreq.setText(String.valueOf(lprcFrequency));
			lbl_lprcFreq1.setText(String.valueOf(lprcFrequency));
			lbl_frcdiv16Freq.setText(String.valueOf(frcDiv16));
			lbl_frcdivFreq.setText(String.valueOf(frcDivFreq));
			
			// The three white labels on the PLL blocks show the bare numbers parsed above, for
			// example "12" for "DIV_12".
			lbl_pllidiv.setText(String.valueOf(pllidivVal));
			lbl_pllmult.setText(String.valueOf(pllmultVal));
			lbl_pllodiv.setText(String.valueOf(pllodivVal));
			
			//end legal and configurable ranges section ----------------------------------------------------------

			// start of formulas section ===========================================================================
			//reset colors and fonts
			lbl_poscFreq1.setFont(fourteenCalibri);
			// Every label that can be bolded is reset to plain first, so that only the path chosen
			// below ends up bold.
			lbl_soscFreq1.setFont(fourteenCalibri);
			lbl_lprcFreq1.setFont(fourteenCalibri);
			lbl_frcFreq1.setFont(fourteenCalibri);
			lbl_fvcoFreq.setFont(fourteenCalibri);
			lbl_pbClkFreq1.setFont(fourteenCalibri);
			lbl_sysClkFreq1.setFont(fourteenCalibri);
			lbl_finFreq.setFont(fourteenCalibri);
			lbl_fvcoFreq.setFont(fourteenCalibri);
			lbl_fpllFreq.setFont(fourteenCalibri);
			lbl_fvcoFreq1.setFont(fourteenCalibri);
			lbl_spllFreq1.setFont(fourteenCalibri);
						
			//reset defaults

			long fvcoFreq1 = 0;
			// Both PLL branches set these; for any other oscillator they stay 0 and their labels
			// show "0".
			long spllFreq = 0;
			float finFreq = 0, fvcoFreq = 0, fpllFreq = 0;

			
			// Red marks from the previous refresh are cleared here; the PLL branches set them
			// again only when a value is out of range.
			lbl_finFreq.setForeground(Color.BLACK);
			lbl_fvcoFreq.setForeground(Color.BLACK);
			lbl_fpllFreq.setForeground(Color.BLACK);
			lbl_fvcoFreq1.setForeground(Color.BLACK);
			lbl_spllFreq1.setForeground(Color.BLACK);			

			// Shows "-" as the PLL input source unless one of the two PLL branches names FRC or
			// POSC.
			lbl_cosc.setText("-");

			//set active PLL selection non-highlighted default
			pllidiv.setEnabled(false); 
			// The PLL combos and their auto-calculate button start disabled and are enabled only
			// by the PLL branches, so they stay grey whenever the system clock bypasses the PLL.
			pllmult.setEnabled(false);
			pllodiv.setEnabled(false);
			autoCalculate.setEnabled(false);
			
			if (nosc.getSelectedItem().equals("FRCPLL")) // FRC with pll
			{ 
				pllidiv.setEnabled(true); 
				pllmult.setEnabled(true);
				pllodiv.setEnabled(true);
				autoCalculate.setEnabled(true);
				lbl_cosc.setText("FRC");
				// Integer division truncates the input frequency, and the Hz result below is built
				// from this truncated value. For example, DIV_2 gives 4000000, fin "4", MUL_20
				// gives Fvco 80, and DIV_2 gives Fpll 40 and spllFreq 40000000.
				plliFreq = (frcFrequency/pllidivVal); // this will be an intermediate calculated result
				finFreq = ((float)plliFreq/1000000); // display the frequency in MHz
				fvcoFreq = (finFreq * pllmultVal); // display the frequency in MHz
				fpllFreq = (fvcoFreq/pllodivVal);// display the frequency in MHz
				spllFreq = (plliFreq*pllmultVal/pllodivVal);// the master value to display the frequency in Hz
				
				// Checked in Hz against 3.92–5 MHz. The default DIV_12 gives 8000000/12 = 666666,
				// which is shown as "0.7" and colored red.
				if ((plliFreq < 3920000) || (plliFreq > 5000000)) // divided-down freq. freq must be within 3.92 & 5 MHz
				{
					lbl_finFreq.setForeground(Color.RED);
				}
	
				// Checked in MHz against 60–120, using the float Fvco; Fpll below is checked
				// against 40–120 MHz in the same way.
				if ((fvcoFreq < 60) || (fvcoFreq > 120)) // if not within 60 & 120 MHz, set appropriate boxes red
				{
					lbl_fvcoFreq.setForeground(Color.RED);
				}
	
				if ((fpllFreq < 40.0) || (fpllFreq > 120.0)) // if not within 40 & 120 MHz, set appropriate boxes red
				{
					lbl_fpllFreq.setForeground(Color.RED);
				}
				
			} // end FRCPLL
	
	
			else if (nosc.getSelectedItem().equals("PRIPLL")) // primary osc with pll
			{ 
				// Same calculations and range checks as the FRCPLL branch, but the PLL is fed by
				// poscFrequency, which is 0 when poscmod is "OFF", giving 0 for every PLL value.
				pllidiv.setEnabled(true);
				pllmult.setEnabled(true);
				pllodiv.setEnabled(true);
				autoCalculate.setEnabled(true);
				
				lbl_cosc.setText("POSC");
	
				// With a 12 MHz POSC and DIV_3, the input is 4000000, which is inside the 3.92–5
				// MHz range; the default DIV_12 gives 1000000, which is flagged red.
				plliFreq = poscFrequency/pllidivVal; // this will be an intermediate calculated result
				finFreq = ((float)plliFreq/1000000); // display the frequency in MHz
				fvcoFreq = finFreq * pllmultVal; // display the frequency in MHz
				fpllFreq = fvcoFreq/pllodivVal;// display the frequency in MHz
				spllFreq = (plliFreq*pllmultVal/pllodivVal);// the master value to display the frequency in Hz
				
				if ((plliFreq < 3920000) || (plliFreq > 5000000)) // divided-down freq. freq must be within 3.92 & 5 MHz
				{
					lbl_finFreq.setForeground(Color.RED);
				}
	
				if ((fvcoFreq < 60) || (fvcoFreq > 120)) // if not within 60 & 120 MHz, set appropriate boxes red
				{
					lbl_fvcoFreq.setForeground(Color.RED);
				}
	
				if ((fpllFreq < 40.0) || (fpllFreq > 120.0)) // if not within 40 & 120 MHz, set appropriate boxes red
				{
					lbl_fpllFreq.setForeground(Color.RED);
				}
	
			} // end PRIPLL
			
			// Outside the PLL modes all three values are 0 and show "0".
			lbl_finFreq.setText(singleDigitFormat.format(finFreq));
			lbl_fvcoFreq.setText(threeDigitFormat.format(fvcoFreq));
			lbl_fpllFreq.setText(threeDigitFormat.format(fpllFreq));
			// Fvco in Hz is computed from the PLL input frequency in Hz, so no whole-MHz
			// truncation occurs. Fvco on the reference clock uses this value.
			fvcoFreq1 = (plliFreq*pllmultVal);
			// Fvco is shown in Hz as plliFreq times the multiplier, for example 4000000 × 20 =
			// 80000000. The Fvco reference clock source reads the same fvcoFreq1 value.
			lbl_fvcoFreq1.setText(String.valueOf(fvcoFreq1));
			
			lbl_spllFreq1.setText(String.valueOf(spllFreq));
			lbl_spllFreq1.setFont(fourteenCalibri);
			
			// Plain fonts are reset for the oscillator column before the system clock source is
			// chosen and bolded.
			lbl_poscFreq.setFont(fourteenCalibri);
			lbl_soscFreq.setFont(fourteenCalibri);
			lbl_lprcFreq.setFont(fourteenCalibri);
			lbl_frcFreq.setFont(fourteenCalibri);
			lbl_frcdivFreq.setFont(fourteenCalibri);
			lbl_frcdiv16Freq.setFont(fourteenCalibri);

			// The first chain covers the six sources that bypass the PLL and bolds the label of
			// the chosen one; FRCPLL and PRIPLL are handled by the chain after it.
			if (nosc.getSelectedItem().equals("FRC"))
			{
				sysClkFreq = (frcFrequency);
				lbl_frcFreq.setFont(fourteenCalibriBold);
			}
			else if (nosc.getSelectedItem().equals("FRCDIV16"))
			{
				sysClkFreq = (frcDiv16);
				lbl_frcdiv16Freq.setFont(fourteenCalibriBold);
			}
			else if (nosc.getSelectedItem().equals("FRCDIV"))
			{
				sysClkFreq = (frcDivFreq);
				lbl_frcdivFreq.setFont(fourteenCalibriBold);
			}
			else if (nosc.getSelectedItem().equals("LPRC"))
			{
				sysClkFreq = (lprcFrequency);
				lbl_lprcFreq.setFont(fourteenCalibriBold);
			}
			else if (nosc.getSelectedItem().equals("PRI"))
			{
				sysClkFreq = (poscFrequency);
				lbl_poscFreq.setFont(fourteenCalibriBold);
			}
			else if (nosc.getSelectedItem().equals("SOSC"))
			{
				sysClkFreq = (soscFrequency);
				lbl_soscFreq.setFont(fourteenCalibriBold);
			}

			if (nosc.getSelectedItem().equals("FRCPLL"))
			{
				// The same left-to-right integer steps as spllFreq, so the two always match; for
				// example, 8000000/2 = 4000000, × 20 = 80000000, / 2 = 40000000.
				sysClkFreq = (frcFrequency/pllidivVal*pllmultVal/pllodivVal);
				lbl_spllFreq1.setFont(fourteenCalibriBold);
				lbl_finFreq.setFont(fourteenCalibriBold);
				lbl_fvcoFreq.setFont(fourteenCalibriBold);
				lbl_fpllFreq.setFont(fourteenCalibriBold);
			}
			else if (nosc.getSelectedItem().equals("PRIPLL"))
			{
				// With POSC "OFF" this is 0, and the peripheral-bus and reference clock values
				// derived from it become 0 as well.
				sysClkFreq = (poscFrequency/pllidivVal*pllmultVal/pllodivVal);
				lbl_spllFreq1.setFont(fourteenCalibriBold);
				lbl_finFreq.setFont(fourteenCalibriBold);
				lbl_fvcoFreq.setFont(fourteenCalibriBold);
				lbl_fpllFreq.setFont(fourteenCalibriBold);
			}

			// The large result label and its copy in the reference source column both show the
			// system clock in whole Hz.
			lbl_sysClkFreq.setText(String.valueOf(sysClkFreq));
			lbl_sysClkFreq1.setText(String.valueOf(sysClkFreq));
			
			//work from sysClkFreq
			double pbclkFrequency = (double)sysClkFreq/pbdivVal; // don't chop to integer yet
			// Kept as a double and truncated only for display and publishing: with DIV_8, 40000000
			// gives 5000000, while an LPRC system clock gives 31250/8 = 3906.25, shown as "3906".
			lbl_pbClkFreq.setText(String.valueOf((long)pbclkFrequency));
			lbl_pbClkFreq1.setText(String.valueOf((long)pbclkFrequency));
			// This label is dimmed, not cleared, when peripheral-bus output is off; its value is
			// still published below.
			if (cb_pbclk_enable.isSelected()) // if "Enable" PBCLK is checked, display, otherwise not
				lbl_pbClkFreq.setEnabled(true);
			else
				lbl_pbClkFreq.setEnabled(false);
			//end work from sysClkFreq
			
			double refClkFrequency = 0;
			// Disabled by default here and enabled again only in the REFCLKI branch, so the
			// spinner is editable only while it is the chosen source.
			refclkiFreq.setEnabled(false);
			
			// Each source passes its own frequency through calculateRefClkFreq and bolds its label
			// in the source column. REFCLKI has no source label, so nothing is bolded for it.
			if (rosel.getSelectedItem().equals("FRC"))
			{
				refClkFrequency = calculateRefClkFreq(frcFrequency);
				lbl_frcFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("POSC"))
			{
				refClkFrequency = calculateRefClkFreq(poscFrequency);
				lbl_poscFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("LPRC"))
			{
				refClkFrequency = calculateRefClkFreq(lprcFrequency);
				lbl_lprcFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("Fvco"))
			{
				// Uses the Fvco in Hz from above, which is 0 unless a PLL mode is active.
				refClkFrequency = calculateRefClkFreq(fvcoFreq1);
				lbl_fvcoFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("SOSC"))
			{
				refClkFrequency = calculateRefClkFreq(soscFrequency);
				lbl_soscFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("PBCLK"))
			{
				// The truncated peripheral-bus frequency is used, so with 3906.25 Hz the reference
				// clock divides 3906.
				refClkFrequency = calculateRefClkFreq((long)pbclkFrequency);
				lbl_pbClkFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("SYSCLK"))
			{
				refClkFrequency = calculateRefClkFreq(sysClkFreq);
				lbl_sysClkFreq1.setFont(fourteenCalibriBold);
			}
			else if (rosel.getSelectedItem().equals("REFCLKI"))
			{
				// The spinner value is used as is; it is not zeroed like POSC or SOSC when their
				// oscillators are off.
				refclkiFreq.setEnabled(true);
				long refclkinputFreq = (Long)refclkiFreq.getValue();
				refClkFrequency = calculateRefClkFreq(refclkinputFreq);
			}

			// no reference clock output when it is disabled
			if (cb_refclk_enable.isSelected() == false)
				refClkFrequency = 0;
			
			// With the reference clock disabled this shows "0", which is also what
			// autoCalculateRefClk later reads as its starting target.
			lbl_refClkFreq.setText(fourDecimalFormat.format(refClkFrequency));

			//enable/disable related controls
			if (cb_refclk_enable.isSelected()) // if the checkbox is on, "Enable" REFOCON
			{
				// With the reference clock on, all of its settings become editable; the REFCLKI
				// spinner keeps the state set by the source chain above.
				rosel.setEnabled(true);
				rodiv.setEnabled(true);
				rotrim.setEnabled(true);
				cb_refclk_oe.setEnabled(true);
				lbl_refClkFreq.setEnabled(true);
				autoCalculateRefClk.setEnabled(true);
			}
			else
			{
				// With the reference clock off, all of its settings are locked, including the
				// REFCLKI spinner that the source chain may just have enabled.
				refclkiFreq.setEnabled(false);
				rosel.setEnabled(false);
				rodiv.setEnabled(false);
				rotrim.setEnabled(false);
				cb_refclk_oe.setEnabled(false);
				lbl_refClkFreq.setEnabled(false);
				autoCalculateRefClk.setEnabled(false);
			}

			// Truncated to whole Hz before publishing, so 2666666.67 Hz is published as 2666666.
			long refClkFreq = (long)refClkFrequency;
			
			// publish the frequencies in Hz
			updateSymbolFreq("SYS_CLK_FREQ", sysClkFreq);
			// The three frequencies are pushed to the core component on every rebuild, whether or
			// not _eventsEnabled is set.
			updateSymbolFreq("CONFIG_SYS_CLK_REFCLK_FREQ", refClkFreq);
			updateSymbolFreq("CONFIG_SYS_CLK_PBCLK_FREQ", (long)pbclkFrequency);
			
		} //end if _canRebuild && _refreshGUI
		
	}
	
	/**
	 * Calls the setSymbolUserValue method to give a new user value to the symbol with name symName.
	 * 
	 * @param symName The unique ID of the Symbol.
	 * @param freq The frequency in Hz to set the user value.
	 */
	private void updateSymbolFreq(final String symName, final long freq)
	{
		// A null name makes this a no-op, so no symbol update is sent.
		if (symName == null)
		{
			return;
		}
		
		// The frequency is cast to int before being turned into text, so for example 40000000 is
		// sent as "40000000".
		componentManager.setSymbolUserValue(null, "core", symName, String.valueOf((int)freq));
	}
	
	/**
	 * Computes the reference clock output as input / (2 × (RODIV + ROTRIM/512)), using the current
	 * spinner values. For example, 8000000 with RODIV 1 and ROTRIM 256 gives 8000000/3 ≈
	 * 2666666.67, and with RODIV 2 and ROTRIM 0 gives 2000000. A RODIV of 0 returns the input
	 * unchanged, whatever ROTRIM is.
	 */
	private double calculateRefClkFreq(long inputFrequency)
    {
		int rodivVal = ((Integer) rodiv.getValue()).intValue();
		int rotrimVal = ((Integer) rotrim.getValue()).intValue();
		// The 512.0 literal makes this a floating-point division, so ROTRIM adds a fraction
		// instead of being cut to 0 by integer division.
		double divider = 2.0 * (rodivVal + (rotrimVal / 512.0));
		double outputFreq = inputFrequency / divider;
		// if rodiv.getValue() is zero, then refClkFreq is unmodified
		if (rodivVal <= 0.0F)
		outputFreq = inputFrequency;
		// The result stays unrounded; rounding happens only when refreshTextLabels formats it with
		// "#.##".
		return outputFreq;
    }

	/** Updates the PBDIV0_MX symbol from the current FPBDIV selection.
	 * @param val Not used.
	 */
	public void fpbdiv0_set(String val)
	{
		// Writes the current fpbdiv selection, for example "DIV_8", to the model directly, without
		// checking _eventsEnabled.
		_model.updateSymbol("CONFIG_SYS_CLK_PBDIV0_MX", fpbdiv.getSelectedItem().toString());
	}
	
	/**
	 * These combo setters select the item whose text equals val. An unknown value leaves the
	 * selection as it was, and a real change fires the item listener, which may write back to the
	 * model.
	 */
	public void fpbdiv_set(String val)
	{
		fpbdiv.setSelectedItem(val);
	}
	
	public void fpllidiv_set(String val)
	{
		pllidiv.setSelectedItem(val);
	}
	
	public void fpllimult_set(String val)
	{
		pllmult.setSelectedItem(val);
	}
	
	public void fpllodiv_set(String val)
	{
		pllodiv.setSelectedItem(val);
	}
	
	public void cb_refclk_oe_set(String val)
	{
		// Only the exact lowercase string "true" checks the box; "TRUE", "y" or anything else
		// clears it. The checkbox listener then fires if the state changes.
		cb_refclk_oe.setSelected(val.equals("true"));
	}
	
	public void cb_refclk_enable_set(String val)
	{
		cb_refclk_enable.setSelected(val.equals("true"));
	}
	
	public void rosel_set(String val)
	{
		rosel.setSelectedItem(val);
	}
	
	public void nosc_set(String val)
	{
		nosc.setSelectedItem(val);
	}
	
	public void poscFreq_set(String val)
	{
		// The text must parse as a long, or parseLong throws NumberFormatException. The boxed Long
		// matches the spinner's Long model, so the (Long) casts elsewhere keep working.
		poscFreq.setValue(Long.parseLong(val));
	}
		
	public void rodiv_set(String val)
	{
		// Parses to an Integer to match the spinner's Integer model, which calculateRefClkFreq
		// casts back. The change listener then writes the value to the model when _eventsEnabled
		// is true.
		rodiv.setValue(Integer.parseInt(val));
	}
	public void rotrim_set(String val)
	{
		rotrim.setValue(Integer.parseInt(val));
	}
	public void soscFreq_set(String val)
	{
		soscFreq.setValue(Long.parseLong(val));
	}
	public void fsoscen_set(String val)
	{
		fsoscen.setSelectedItem(val);
	}
	public void frcdiv_set(String val)
	{
		frcdiv.setSelectedItem(val);
	}
    
    
	/**
	 * All controls below are created in initComponents. The *_set methods and the apply methods
	 * change them from outside, while refreshTextLabels reads them and overwrites their texts,
	 * colors, fonts and enabled states.
	 */
	private javax.swing.JButton autoCalculate;
	private javax.swing.JButton autoCalculateRefClk;
	private javax.swing.JLabel background;
	private javax.swing.JCheckBox cb_pbclk_enable;
	private javax.swing.JCheckBox cb_refclk_enable;
	private javax.swing.JCheckBox cb_refclk_oe;
	private javax.swing.JComboBox fpbdiv;
	private javax.swing.JComboBox frcdiv;
	private javax.swing.JComboBox fsoscen;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLayeredPane jLayeredPane1;
	private javax.swing.JLabel lbl_Fpbdiv;
	private javax.swing.JLabel lbl_Fpllidiv;
	private javax.swing.JLabel lbl_Fpllmult;
	private javax.swing.JLabel lbl_Fpllodiv;
	private javax.swing.JLabel lbl_Hz;
	private javax.swing.JLabel lbl_Hz1;
	private javax.swing.JLabel lbl_Hz10;
	private javax.swing.JLabel lbl_Hz11;
	private javax.swing.JLabel lbl_Hz12;
	private javax.swing.JLabel lbl_Hz13;
	private javax.swing.JLabel lbl_Hz14;
	private javax.swing.JLabel lbl_Hz15;
	private javax.swing.JLabel lbl_Hz16;
	private javax.swing.JLabel lbl_Hz17;
	private javax.swing.JLabel lbl_Hz18;
	private javax.swing.JLabel lbl_Hz19;
	private javax.swing.JLabel lbl_Hz2;
	private javax.swing.JLabel lbl_Hz3;
	private javax.swing.JLabel lbl_Hz4;
	private javax.swing.JLabel lbl_Hz5;
	private javax.swing.JLabel lbl_Hz6;
	private javax.swing.JLabel lbl_Hz7;
	private javax.swing.JLabel lbl_Hz8;
	private javax.swing.JLabel lbl_Hz9;
	private javax.swing.JLabel lbl_M;
	private javax.swing.JLabel lbl_MHz1;
	private javax.swing.JLabel lbl_MHz2;
	private javax.swing.JLabel lbl_MHz3;
	private javax.swing.JLabel lbl_N;
	private javax.swing.JLabel lbl_ToSpi;
	private javax.swing.JLabel lbl_cosc;
	private javax.swing.JLabel lbl_finFreq;
	private javax.swing.JLabel lbl_fpllFreq;
	private javax.swing.JLabel lbl_frcFreq;
	private javax.swing.JLabel lbl_frcFreq1;
	private javax.swing.JLabel lbl_frcdiv16Freq;
	private javax.swing.JLabel lbl_frcdivFreq;
	private javax.swing.JLabel lbl_fvcoFreq;
	private javax.swing.JLabel lbl_fvcoFreq1;
	private javax.swing.JLabel lbl_lprcFreq;
	private javax.swing.JLabel lbl_lprcFreq1;
	private javax.swing.JLabel lbl_pbClkFreq;
	private javax.swing.JLabel lbl_pbClkFreq1;
	private javax.swing.JLabel lbl_pllidiv;
	private javax.swing.JLabel lbl_pllmult;
	private javax.swing.JLabel lbl_pllodiv;
	private javax.swing.JLabel lbl_poscFreq;
	private javax.swing.JLabel lbl_poscFreq1;
	private javax.swing.JLabel lbl_poscmod;
	private javax.swing.JLabel lbl_refClkFreq;
	private javax.swing.JLabel lbl_soscFreq;
	private javax.swing.JLabel lbl_soscFreq1;
	private javax.swing.JLabel lbl_spllFreq1;
	private javax.swing.JLabel lbl_sysClkFreq;
	private javax.swing.JLabel lbl_sysClkFreq1;
	private javax.swing.JComboBox nosc;
	private javax.swing.JComboBox pllidiv;
	private javax.swing.JComboBox pllmult;
	private javax.swing.JComboBox pllodiv;
	private javax.swing.JSpinner poscFreq;
	private javax.swing.JComboBox poscmod;
	private javax.swing.JSpinner refclkiFreq;
	private javax.swing.JSpinner rodiv;
	private javax.swing.JComboBox rosel;
	private javax.swing.JSpinner rotrim;
	private javax.swing.JSpinner soscFreq;
	

}
